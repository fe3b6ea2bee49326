/*
 * Holds a response with an ai_semester_gifts string, the _ip and _server strings, and three lists
 * of row beans under table1 to table3. Gson maps each key through @SerializedName. Each row bean
 * holds only strings under list1 and list2, plus list3 in the third table, so each table is a list
 * of rows whose cells are those strings.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompositionBuyRuleInfoBean implements Serializable {

    /**
     * A single string; any structure inside it is left to the caller.
     */
    @SerializedName("ai_semester_gifts")
    private String aiSemesterGifts;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * table1 and table2 use two distinct classes with the same two fields, so a list of Table1Bean
     * cannot be passed where a list of Table2Bean is expected.
     */
    @SerializedName("table1")
    private List<Table1Bean> table1;
    @SerializedName("table2")
    private List<Table2Bean> table2;
    @SerializedName("table3")
    private List<Table3Bean> table3;

    public String getAiSemesterGifts() {
        return aiSemesterGifts;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<Table1Bean> getTable1() {
        return table1;
    }

    public List<Table2Bean> getTable2() {
        return table2;
    }

    public List<Table3Bean> getTable3() {
        return table3;
    }

    public void setAiSemesterGifts(String aiSemesterGifts) {
        this.aiSemesterGifts = aiSemesterGifts;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTable1(List<Table1Bean> table1) {
        this.table1 = table1;
    }

    public void setTable2(List<Table2Bean> table2) {
        this.table2 = table2;
    }

    public void setTable3(List<Table3Bean> table3) {
        this.table3 = table3;
    }

    /**
     * A row of two cells. Despite their names, list1 and list2 are single strings, not lists, so a
     * JSON array under those keys fails to parse.
     */
    public static class Table1Bean {

        @SerializedName("list1")
        private String list1;
        @SerializedName("list2")
        private String list2;

        public String getList1() {
            return list1;
        }

        public String getList2() {
            return list2;
        }

        public void setList1(String list1) {
            this.list1 = list1;
        }

        public void setList2(String list2) {
            this.list2 = list2;
        }
    }

    public static class Table2Bean {

        @SerializedName("list1")
        private String list1;
        @SerializedName("list2")
        private String list2;

        public String getList1() {
            return list1;
        }

        public String getList2() {
            return list2;
        }

        public void setList1(String list1) {
            this.list1 = list1;
        }

        public void setList2(String list2) {
            this.list2 = list2;
        }
    }

    /**
     * Same shape as the other row beans plus a third cell, list3; a row that omits it leaves list3
     * null.
     */
    public static class Table3Bean {

        @SerializedName("list1")
        private String list1;
        @SerializedName("list2")
        private String list2;
        @SerializedName("list3")
        private String list3;

        public String getList1() {
            return list1;
        }

        public String getList2() {
            return list2;
        }

        public String getList3() {
            return list3;
        }

        public void setList1(String list1) {
            this.list1 = list1;
        }

        public void setList2(String list2) {
            this.list2 = list2;
        }

        public void setList3(String list3) {
            this.list3 = list3;
        }
    }
}
