/*
 * Holds a username string that callers can only read, since there is no setter.
 */
package com.brivetro.student1.entity;

public class AccountInfoBean {

    private String username;

    public String getUsername() {
        return username;
    }
}
