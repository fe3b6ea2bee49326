/*
 * Wraps one nested GaotuGiftLog holding a haveReceived Integer.
 */
package com.brivetro.student1.entity;

public class GaotuGiftLogBean {

    private GaotuGiftLog gaotuGiftLog;

    public GaotuGiftLog getGaotuGiftLog() {
        return gaotuGiftLog;
    }

    public static class GaotuGiftLog {

        /**
         * This is a boxed Integer, so it is null when unset, and unboxing it to int then throws
         * NullPointerException.
         */
        private Integer haveReceived;

        public Integer getHaveReceived() {
            return haveReceived;
        }
    }
}
