/*
 * Holds a Gson-bound payload with two nested groups: ClassInfoBean with class-level counts, a name
 * and an average score, and UserInfoBean with per-type counts and an average score. In both groups
 * the counts are strings and the averages are boxed Double, so a count needs parsing before
 * numeric work while an average needs a null check before unboxing. The outer class and both
 * nested classes implement Serializable, which Java serialization of the outer object needs
 * because it holds instances of both.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompositionStatisticInfoBean implements Serializable {

    @SerializedName("_ip")
    private String ip;
    /**
     * Null when class_info is absent or JSON null; check before calling getters on it, and
     * likewise for userInfo.
     */
    @SerializedName("class_info")
    private ClassInfoBean classInfo;
    @SerializedName("user_info")
    private UserInfoBean userInfo;
    @SerializedName("_server")
    private String server;

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class ClassInfoBean implements Serializable {

        /**
         * A count held as text; Integer.parseInt("32") gives 32, while null throws
         * NumberFormatException, and the same applies to the other count strings here.
         */
        @SerializedName("stu_num")
        private String stuNum;
        @SerializedName("class_name")
        private String className;
        @SerializedName("data_num_all")
        private String dataNumAll;
        @SerializedName("max_num")
        private String maxNum;
        /**
         * Boxed Double, so an absent average is null rather than 0.0; unboxing a null one, e.g.
         * getAvgScore() * 2, throws NullPointerException.
         */
        @SerializedName("avg_score")
        private Double avgScore;
        /**
         * data_num2 and data_num1 are bound by key, so their order here has no effect on how Gson
         * fills them.
         */
        @SerializedName("data_num2")
        private String dataNum2;
        @SerializedName("data_num1")
        private String dataNum1;

        public Double getAvgScore() {
            return avgScore;
        }

        public String getClassName() {
            return className;
        }

        public String getDataNum1() {
            return dataNum1;
        }

        public String getDataNum2() {
            return dataNum2;
        }

        public String getDataNumAll() {
            return dataNumAll;
        }

        public String getMaxNum() {
            return maxNum;
        }

        public String getStuNum() {
            return stuNum;
        }

        public void setAvgScore(Double avgScore) {
            this.avgScore = avgScore;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setDataNum1(String dataNum1) {
            this.dataNum1 = dataNum1;
        }

        public void setDataNum2(String dataNum2) {
            this.dataNum2 = dataNum2;
        }

        public void setDataNumAll(String dataNumAll) {
            this.dataNumAll = dataNumAll;
        }

        public void setMaxNum(String maxNum) {
            this.maxNum = maxNum;
        }

        public void setStuNum(String stuNum) {
            this.stuNum = stuNum;
        }
    }

    /**
     * Shares the avg_score key name with ClassInfoBean but is a separate object, so the two
     * averages come from different JSON branches and may differ.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * all_num and the three typeN_num counts are independent strings; nothing here checks that
         * the three add up to all_num.
         */
        @SerializedName("all_num")
        private String allNum;
        @SerializedName("type1_num")
        private String type1Num;
        @SerializedName("type2_num")
        private String type2Num;
        @SerializedName("type3_num")
        private String type3Num;
        @SerializedName("avg_score")
        private Double avgScore;

        public String getAllNum() {
            return allNum;
        }

        public Double getAvgScore() {
            return avgScore;
        }

        public String getType1Num() {
            return type1Num;
        }

        public String getType2Num() {
            return type2Num;
        }

        public String getType3Num() {
            return type3Num;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public void setAvgScore(Double avgScore) {
            this.avgScore = avgScore;
        }

        public void setType1Num(String type1Num) {
            this.type1Num = type1Num;
        }

        public void setType2Num(String type2Num) {
            this.type2Num = type2Num;
        }

        public void setType3Num(String type3Num) {
            this.type3Num = type3Num;
        }
    }
}
