/*
 * Holds the details of an order before payment as plain fields, almost all of them Strings, with
 * one getter and setter per field. Only total_fee is numeric: a float that reads 0.0 when unset.
 * Ids, times, status and counts stay as text for callers to parse. The class implements
 * Serializable and its fields are all Strings or a float, so it can be written with Java object
 * streams. It computes nothing; each getter returns exactly what was last set.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * 课程支付前的相关信息的实体
 **/

public class RecordPayCourseBean implements Serializable {
    private String create_time;
    private String create_user_id;
    /**
     * deliver_fee is text while total_fee is a float. Nothing here adds them or checks one against
     * the other.
     */
    private String deliver_fee;
    private String end_time;
    /**
     * The order id is text, not an int as in RecordCourseBean.
     */
    private String id;
    private String is_weixin_fee;
    private String order_title;
    private String order_type;
    private String pay_type;
    /**
     * product_num is a count stored as text, so it is not checked to be numeric.
     */
    private String product_num;
    private String start_time;
    /**
     * status and order_type are stored as raw text. This class defines no allowed values, so any
     * string, null included, is kept.
     */
    private String status;
    private String status_update_time;
    private float total_fee;
    private String user_id;
    /**
     * vip_end_time and vip_title sit beside the order times with no link enforced between them.
     */
    private String vip_end_time;
    private String vip_title;
    /**
     * _ip and _server keep their leading underscore, which gives the accessor names get_ip and
     * set_ip. Renaming these fields would change the key a name-based mapper looks for.
     */
    private String _ip;
    private String _server;

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getIs_weixin_fee() {
        return is_weixin_fee;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_update_time() {
        return status_update_time;
    }

    public float getTotal_fee() {
        return total_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getVip_title() {
        return vip_title;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDeliver_fee(String deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_weixin_fee(String is_weixin_fee) {
        this.is_weixin_fee = is_weixin_fee;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_update_time(String status_update_time) {
        this.status_update_time = status_update_time;
    }

    public void setTotal_fee(float total_fee) {
        this.total_fee = total_fee;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public void setVip_title(String vip_title) {
        this.vip_title = vip_title;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Prints fields in single quotes, the float total_fee included, e.g. total_fee='9.9'.
     * is_weixin_fee, _ip and _server are not printed, so logs do not show them.
     */
    @Override
    public String toString() {
        return "RecordPayCourseBean{" +
                "create_time='" + create_time + '\'' +
                ", status_update_time='" + status_update_time + '\'' +
                ", product_num='" + product_num + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", order_title='" + order_title + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_user_id='" + create_user_id + '\'' +
                ", status='" + status + '\'' +
                ", order_type='" + order_type + '\'' +
                ", deliver_fee='" + deliver_fee + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", id='" + id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", vip_end_time='" + vip_end_time + '\'' +
                ", vip_title='" + vip_title + '\'' +
                '}';
    }
}
