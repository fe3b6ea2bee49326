/*
 * Flat mutable record of twenty-one fields whose names keep their underscore spelling, so a mapper
 * binding by field name matches keys such as order_title and _server without annotations. No
 * constructor, validation or derived value exists: each setter stores its argument and the paired
 * getter returns it.
 */
package com.brivetro.student1.entity;

public class TrailCourseBean {

    private String agent_deliver_id;
    private String agent_id;
    private String comment;
    private String create_time;
    private String create_user_id;
    private String deliver_address_id;
    /**
     * deliver_fee is an int while total_fee is a String, so adding or comparing the two needs
     * total_fee parsed first, and Integer.parseInt or Float.parseFloat throw NumberFormatException
     * on non-numeric text.
     */
    private int deliver_fee;
    /**
     * deliver_status is text while status is an int; the two are stored separately and never
     * reconciled here.
     */
    private String deliver_status;
    private String id;
    private String order_title;
    /**
     * order_type, pay_type and status are bare int codes accepted without range checks; an unset
     * value reads as 0, the same as a real code 0.
     */
    private int order_type;
    private int pay_type;
    /**
     * Any int is accepted, including values outside 0 to 100.
     */
    private int percentage;
    private String phone;
    /**
     * A primitive int, so an unset value cannot be told apart from an explicit 0.
     */
    private int product_num;
    private String remark;
    private int status;
    /**
     * Text, not a number; see deliver_fee for the parse rule.
     */
    private String total_fee;
    private String user_id;
    private String _ip;
    private String _server;

    public String getAgent_deliver_id() {
        return agent_deliver_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDeliver_address_id() {
        return deliver_address_id;
    }

    public int getDeliver_fee() {
        return deliver_fee;
    }

    public String getDeliver_status() {
        return deliver_status;
    }

    public String getId() {
        return id;
    }

    public String getOrder_title() {
        return order_title;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getPhone() {
        return phone;
    }

    public int getProduct_num() {
        return product_num;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setAgent_deliver_id(String agent_deliver_id) {
        this.agent_deliver_id = agent_deliver_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDeliver_address_id(String deliver_address_id) {
        this.deliver_address_id = deliver_address_id;
    }

    public void setDeliver_fee(int deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public void setDeliver_status(String deliver_status) {
        this.deliver_status = deliver_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }
}
