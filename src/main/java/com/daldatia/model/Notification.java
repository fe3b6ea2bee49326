/*
 * Provides an abstract Notification whose one nested type, NotificationItem, holds display text
 * together with a read flag and a tag.
 */
package com.daldatia.model;

public abstract class Notification {
    public static class NotificationItem extends Notification {
        private String title;
        private String subtitle;
        private String footer;
        private boolean read;
        private String tag;

        /**
         * Parameters are stored under other names: type becomes the title, typeTitle the subtitle
         * and time the footer, while read starts false and tag null until their setters run.
         */
        public NotificationItem(String type, String typeTitle, String time) {
            title = type;
            subtitle = typeTitle;
            footer = time;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getFooter() {
            return footer;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
