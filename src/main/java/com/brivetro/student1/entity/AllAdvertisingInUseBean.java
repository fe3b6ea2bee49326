/*
 * Read-only result holding a list of AdImages entries plus an ip value, which Gson takes from the
 * JSON key "_ip". Each AdImages entry carries string fields and an optional nested AppModule that
 * has only an id.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AllAdvertisingInUseBean {

    private List<AdImages> adImages;
    /**
     * Gson maps the JSON name "_ip" to this field. Without the annotation it would look for the
     * key "ip" instead.
     */
    @SerializedName("_ip")
    private String ip;

    public List<AdImages> getAdImages() {
        return adImages;
    }

    public String getIp() {
        return ip;
    }

    public static class AdImages {

        private String id;
        private String adType;
        private String url;
        /**
         * This is a nested object rather than a string, and it is null when absent, so
         * getAppModule().getId() needs a null check.
         */
        private AppModule appModule;
        private String dialogStatus;
        private String dialogText;
        private String imageUrl;
        /**
         * isVip and canBuy are kept as strings, not booleans, so any check on them compares text.
         */
        private String mpUsername;
        private String isVip;
        private String canBuy;

        public String getId() {
            return id;
        }

        public String getAdType() {
            return adType;
        }

        public String getUrl() {
            return url;
        }

        public AppModule getAppModule() {
            return appModule;
        }

        public String getDialogStatus() {
            return dialogStatus;
        }

        public String getDialogText() {
            return dialogText;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMpUsername() {
            return mpUsername;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getCanBuy() {
            return canBuy;
        }

        public static class AppModule {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
