/*
 * Read-only order summary of title, id, creation time, status and total fee, all strings;
 * total_fee must be parsed before any arithmetic.
 */
package com.brivetro.student1.entity;

public class OrderInfoBean {

    private String order_title;
    private String id;
    private String create_time;
    private String status;
    private String total_fee;

    public String getOrder_title() {
        return order_title;
    }

    public String getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
