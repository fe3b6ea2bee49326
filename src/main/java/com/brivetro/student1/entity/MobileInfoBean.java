/*
 * Read-only wrapper around a nested Mobile holding one string; check getMobile() for null before
 * reading its value.
 */
package com.brivetro.student1.entity;

public class MobileInfoBean {

    private Mobile mobile;

    public Mobile getMobile() {
        return mobile;
    }

    public static class Mobile {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
