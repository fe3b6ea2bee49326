package com.brivetro.student1.data.remote.base;

/**
 * Reply envelope of the backend: status "1" with the enciphered JSON in info, or status "0" with
 * the message in info.
 */
public class BaseResponseEntity {

    private String status;

    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
