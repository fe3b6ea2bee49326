/*
 * Defines event value types as static nested subclasses of an abstract Event that has no members
 * of its own, so any of them can be held as an Event. Each subtype is filled in by its constructor
 * and read through getters. Only LeaveEvent and JoinEvent have setters, for token and verified,
 * which start as null and false until set.
 */
package com.daldatia.model;

public abstract class Event {
    public static class StatusEvent extends Event {

        private String id;
        private String name;
        private boolean active;
        private boolean ready;
        private String extra;

        /**
         * Constructor for a status carrying extra data: ready starts equal to active, and name
         * stays null.
         */
        public StatusEvent(String id, boolean active, String extra) {
            this.id = id;
            this.extra = extra;
            this.active = active;
            this.ready = active;
        }


        public String getExtra() {
            return extra;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isReady() {
            return ready;
        }

        /**
         * Constructor for a named status: extra stays null and ready stays false whatever active
         * is, e.g. new StatusEvent("a", "n", true) gives isActive true but isReady false.
         */
        public StatusEvent(String id, String name, boolean active) {
            this.id = id;
            this.name = name;
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class NoticeEvent extends Event {
        private String id;
        private String name;
        private String avatar;
        private String url;
        private boolean online;
        private String title;

        /**
         * Takes id, name, avatar, url, the online flag and title, in the same order as
         * MessageEvent.
         */
        public NoticeEvent(String id, String name, String avatar, String url, boolean online, String title) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.url = url;
            this.online = online;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }


        public String getAvatar() {
            return avatar;
        }

        public boolean isOnline() {
            return online;
        }
    }

    public static class MessageEvent extends Event {
        private String id;
        private String name;
        private String avatar;
        private String url;
        private boolean online;
        private String title;

        public MessageEvent(String id, String name, String avatar, String url, boolean online, String title) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.url = url;
            this.online = online;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }


        public String getAvatar() {
            return avatar;
        }

        public boolean isOnline() {
            return online;
        }
    }

    public static class LeaveEvent extends Event {
        private String id;
        private String name;
        private String avatar;
        private String url;
        private String title;
        private boolean online;
        private String token;
        private String reason;
        private boolean verified;

        /**
         * Takes title before online, unlike NoticeEvent and MessageEvent, and adds reason at the
         * end; token and verified come only from their setters.
         */
        public LeaveEvent(String id, String name, String avatar, String url, String title, boolean online, String reason) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.url = url;
            this.title = title;
            this.online = online;
            this.reason = reason;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }

        public boolean isVerified() {
            return verified;
        }

        public boolean isOnline() {
            return online;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class JoinEvent extends Event {
        private String id;
        private String name;
        private String avatar;
        private String url;
        private String title;
        private boolean online;
        private String token;
        private boolean verified;

        /**
         * Same argument order as LeaveEvent without the reason; token and verified come only from
         * their setters.
         */
        public JoinEvent(String id, String name, String avatar, String url, String title, boolean online) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.url = url;
            this.title = title;
            this.online = online;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }


        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }

        public boolean isVerified() {
            return verified;
        }

        public boolean isOnline() {
            return online;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class CountEvent extends Event {
        private String label;
        private int count;
        private String key;

        /**
         * Arguments arrive as key, count, label, the reverse of the field declarations, so callers
         * must follow this constructor order.
         */
        public CountEvent(String key, int count, String label) {
            this.label = label;
            this.count = count;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }
    }
}
