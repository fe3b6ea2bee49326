/*
 * Request envelope pairing a payload of type T with a HeaderEntity; it only holds the two values.
 */
package com.brivetro.student1.data.remote.base;

public class BaseRequestEntity<T> {
   
    private T data;
     
    private HeaderEntity header;

    public T getData() {
        return data;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

}
