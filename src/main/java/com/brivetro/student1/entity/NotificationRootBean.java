/*
 * Read-only notification body: a content string plus an Extra holding an image string; getExtra()
 * may be null, so check it before calling getImage().
 */
package com.brivetro.student1.entity;

public class NotificationRootBean {

    private String content;
    private Extra extra;

    public String getContent() {
        return content;
    }

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
