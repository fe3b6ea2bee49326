/*
 * Read-only order detail: type, title, id, creation, pay, start and end times, total fee, a status
 * code and a display status string.
 */
package com.brivetro.student1.entity;

public class OrderDetailBean {

    private int order_type;
    private String order_title;
    private String id;
    private String create_time;
    /**
     * Held as an int, while OrderInfoBean holds total_fee as a String.
     */
    private int total_fee;
    /**
     * status is the raw value and status_str a separate text form; this class does not derive one
     * from the other.
     */
    private String status;
    private String status_str;
    private String pay_time;
    private String opd_id;
    private String end_time;
    private String start_time;

    public int getOrder_type() {
        return order_type;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getOpd_id() {
        return opd_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }
}
