/*
 * Describes a response of two envelope strings and a list of per-word records, each a DataBean.
 * The @SerializedName annotations tell Gson which JSON key fills each field, so _ip and _server
 * land in ip and server, and snake_case keys land in camelCase fields. Every DataBean value,
 * counts and level included, is kept as a String, so callers parse numbers themselves.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserWordpartLevelsBean {

    /**
     * Keys missing from the input leave their fields null, since nothing here sets defaults.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Null rather than empty when data is absent, so check before iterating; getData returns the
     * stored list itself, and edits through it change this bean.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static, so an entry can be created without an enclosing UserWordpartLevelsBean.
     */
    public static class DataBean {

        @SerializedName("id")
        private String id;
        /**
         * practice_times, right_times and level stay strings, so compare them only after parsing:
         * as text "10" sorts before "9", while Integer.parseInt gives 10 > 9.
         */
        @SerializedName("practice_times")
        private String practiceTimes;
        /**
         * last_time is kept as the raw text; no date parsing happens here.
         */
        @SerializedName("last_time")
        private String lastTime;
        @SerializedName("right_times")
        private String rightTimes;
        @SerializedName("level")
        private String level;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("word_id")
        private String wordId;
        /**
         * temp1, temp2 and temp3 are carried through unchanged; nothing in this class reads them.
         */
        @SerializedName("temp1")
        private String temp1;
        @SerializedName("temp2")
        private String temp2;
        @SerializedName("type")
        private String type;
        @SerializedName("temp3")
        private String temp3;
        @SerializedName("item_order")
        private String itemOrder;

        public String getId() {
            return id;
        }

        public String getItemOrder() {
            return itemOrder;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getLevel() {
            return level;
        }

        public String getPracticeTimes() {
            return practiceTimes;
        }

        public String getRightTimes() {
            return rightTimes;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getTemp2() {
            return temp2;
        }

        public String getTemp3() {
            return temp3;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getWordId() {
            return wordId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemOrder(String itemOrder) {
            this.itemOrder = itemOrder;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPracticeTimes(String practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setRightTimes(String rightTimes) {
            this.rightTimes = rightTimes;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public void setTemp3(String temp3) {
            this.temp3 = temp3;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }
    }
}
