/*
 * Holds an identity as an id and a name, with three nested variants that add display fields.
 * EmptyCredentials has a null id and name, and its protected constructor limits creation to
 * subclasses and code in this package. VerifiedCredentials takes avatar, url and the verified flag
 * in its constructor and gets its title only through setTitle. TokenCredentials takes avatar, url
 * and title up front and gets its token only through setToken. id and name have no setters, so
 * they are fixed once an object is built.
 */
package com.daldatia.model;

public class Credentials {
    private String id;
    private String name;

    public Credentials(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class EmptyCredentials extends Credentials {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        protected EmptyCredentials() {
            super(null, null);
        }
    }

    public static class VerifiedCredentials extends Credentials {
        private String avatar;
        private String url;
        private String title;
        private boolean verified;

        public VerifiedCredentials(String id, String name, String avatar, String url, boolean verified) {
            super(id, name);
            this.avatar = avatar;
            this.url = url;
            this.verified = verified;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class TokenCredentials extends Credentials {

        private String token;
        private String avatar;
        private String url;
        private String title;

        public TokenCredentials(String id, String name, String avatar, String url, String title) {
            super(id, name);
            this.avatar = avatar;
            this.url = url;
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns null until setToken has been called.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
