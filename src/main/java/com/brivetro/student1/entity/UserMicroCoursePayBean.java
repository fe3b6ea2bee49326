/*
 * Holds the reply to a micro-course payment request: a message, an int status, two
 * underscore-prefixed strings and a nested order. The fields carry no @SerializedName, so a
 * name-based JSON mapper such as Gson would bind each one to the key equal to its name,
 * underscores included; renaming a field changes its key. Neither class implements Serializable.
 */
package com.brivetro.student1.entity;

/**
 * 用户微课支付的相关数据
 */

public class UserMicroCoursePayBean {

    private String msg;
    /**
     * Null when no order is present; check it before calling order getters.
     */
    private OrderBean order;
    /**
     * An int, so an absent status reads as 0 and cannot be told apart from a status that really is
     * 0.
     */
    private int status;
    private String _ip;
    private String _server;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The accessors keep the field names, underscore included, e.g. get_ip and set_ip.
     */
    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Static, so it can be created without an outer instance. Each field is independent: nothing
     * here relates total_fee to deliver_fee, product_num or percentage, and times are kept as
     * plain Strings.
     */
    public static class OrderBean {

        private String create_time;
        private String create_user_id;
        private int deliver_fee;
        private String end_time;
        /**
         * A long, so ids above Integer.MAX_VALUE (2147483647) still fit.
         */
        private long id;
        private String order_title;
        private int order_type;
        private int pay_type;
        /**
         * The int fields deliver_fee, order_type, pay_type, percentage, product_num and status all
         * read 0 when unset.
         */
        private int percentage;
        private int product_num;
        private String start_time;
        private int status;
        private String status_update_time;
        /**
         * total_fee is a String while deliver_fee is an int, so combining the two needs the String
         * parsed first, and the standard parse methods throw on text that is not a number.
         */
        private String total_fee;
        private String user_id;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(String create_user_id) {
            this.create_user_id = create_user_id;
        }

        public int getDeliver_fee() {
            return deliver_fee;
        }

        public void setDeliver_fee(int deliver_fee) {
            this.deliver_fee = deliver_fee;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrder_title() {
            return order_title;
        }

        public void setOrder_title(String order_title) {
            this.order_title = order_title;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getProduct_num() {
            return product_num;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_update_time() {
            return status_update_time;
        }

        public void setStatus_update_time(String status_update_time) {
            this.status_update_time = status_update_time;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
