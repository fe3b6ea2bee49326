/*
 * Carries a list of menu entries plus _server and _ip strings; Gson's @SerializedName maps each
 * JSON key onto its field, and each menu element becomes a MenuDTO mapped the same way. Every
 * method is a plain getter or setter, so values are kept exactly as set.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**开心听话 菜单实体类
 *  */

public class HappyBean {

    /**
     * The Java field names differ from the JSON keys, so renaming a field is harmless, but
     * changing an annotation value changes which key Gson reads.
     */
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("menu")
    private List<MenuDTO> menu;

    public String getIp() {
        return ip;
    }

    public List<MenuDTO> getMenu() {
        return menu;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMenu(List<MenuDTO> menu) {
        this.menu = menu;
    }

    public void setServer(String server) {
        this.server = server;
    }




    /**
     * Static nested, so each list element can be created on its own with no enclosing HappyBean.
     */
    public static class MenuDTO {
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("id")
        private String id;
        @SerializedName("info")
        private String info;
        @SerializedName("title")
        private String title;
        /**
         * type is a boxed Integer, so a missing key leaves it null, and using getType() where an
         * int is expected then throws NullPointerException on unboxing.
         */
        @SerializedName("type")
        private Integer type;
        @SerializedName("item_order")
        private String itemOrder;
        @SerializedName("part_type")
        private String partType;
        private int practice_times;
        private double practise_maxScore;

        public String getGradeId() {
            return gradeId;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getItemOrder() {
            return itemOrder;
        }

        public String getPartType() {
            return partType;
        }

        public int getPractice_times() {
            return practice_times;
        }

        public double getPractise_maxScore() {
            return practise_maxScore;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setItemOrder(String itemOrder) {
            this.itemOrder = itemOrder;
        }

        public void setPartType(String partType) {
            this.partType = partType;
        }

        public void setPractice_times(int practice_times) {
            this.practice_times = practice_times;
        }

        public void setPractise_maxScore(double practise_maxScore) {
            this.practise_maxScore = practise_maxScore;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
