/*
 * Holds a list of purchasable course items, each a ComboInfoBean whose fields are mostly text as
 * received, plus four boolean flags. The outer bean only stores and returns the list, while the
 * inner class carries the data and selection state of each item through its getters and setters.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class BuyComboBean {



    /**
     * Stays null until setCourses is called. The getter returns this same list reference, so edits
     * made through it change the bean.
     */
    private List<ComboInfoBean> courses;

    public List<ComboInfoBean> getCourses() {
        return courses;
    }

    public void setCourses(List<ComboInfoBean> courses) {
        this.courses = courses;
    }

    /**
     * This is a non-static inner class, so code that creates one needs an enclosing instance, as
     * in outer.new ComboInfoBean().
     */
    public class ComboInfoBean {
        /**
         * The explicit false on isSelected matches the default, and the other three flags also
         * start false.
         */
        private boolean isDefault,isFirst,isDuraCour,isSelected=false;//是否默认，是否是第一节课，是否有连续性课程,是否选中
        /**
         * An id that was never set reads as 0.
         */
        private int id;//订购项目的id
        /**
         * Price and the counts are kept as strings, so callers must parse them. A non-numeric
         * value makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
         */
        private String book_count,version_id,course_limit,term_count,course_type,grade_type,school_type,
                price,description,end_time,name,yingkao,isDuraCont;


        public String getBook_count() {
            return book_count;
        }

        public String getCourse_limit() {
            return course_limit;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGrade_type() {
            return grade_type;
        }

        public int getId() {
            return id;
        }

        public String getIsDuraCont() {
            return isDuraCont;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSchool_type() {
            return school_type;
        }

        public String getTerm_count() {
            return term_count;
        }

        public String getVersion_id() {
            return version_id;
        }

        public String getYingkao() {
            return yingkao;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isDuraCour() {
            return isDuraCour;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setBook_count(String book_count) {
            this.book_count = book_count;
        }

        public void setCourse_limit(String course_limit) {
            this.course_limit = course_limit;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        /**
         * This is the bean-style pair for the isDefault field: the getter is isDefault() and the
         * setter is setDefault, with no "Is" in its name.
         */
        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuraCour(boolean duraCour) {
            isDuraCour = duraCour;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public void setGrade_type(String grade_type) {
            this.grade_type = grade_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * isDuraCont is a String kept apart from the boolean isDuraCour, and setting one leaves
         * the other unchanged.
         */
        public void setIsDuraCont(String isDuraCont) {
            this.isDuraCont = isDuraCont;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        /**
         * Only writes this item's flag; nothing here clears isSelected on other items in the list.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTerm_count(String term_count) {
            this.term_count = term_count;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public void setYingkao(String yingkao) {
            this.yingkao = yingkao;
        }
    }
}
