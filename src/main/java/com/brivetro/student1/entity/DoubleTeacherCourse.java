/*
 * Holds one page of a paged list: several int counters, a page_str string and an items list of
 * DoubleCourseBean entries. Each entry holds string ids, times, teacher and room fields, plus its
 * own list of CourseMaterialBean. Nothing here computes the counters or checks them against each
 * other or against items.size(); they hold whatever was set. Printing nests: the page's toString
 * prints items, that prints each DoubleCourseBean, and each of those prints its materialList
 * through CourseMaterialBean.toString.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class DoubleTeacherCourse {
    /**
     * The counters default to 0 and none is derived here. With total 45 and pageSize 20, pages
     * stays 0 unless something sets it to 3.
     */
    private int total;
    /**
     * The getter returns the stored reference. When items was never set, the getter returns null
     * and toString prints items=null.
     */
    private List<DoubleCourseBean> items;
    private int pageNumber;
    private int pageSize;
    private int pages;
    private int size;
    private int count;
    /**
     * page_str is kept as a string alongside the int counters, and nothing here formats or parses
     * it.
     */
    private String page_str;

    public int getCount() {
        return count;
    }

    public List<DoubleCourseBean> getItems() {
        return items;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPage_str() {
        return page_str;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<DoubleCourseBean> items) {
        this.items = items;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage_str(String page_str) {
        this.page_str = page_str;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * DoubleCourseBean is a non-static inner class, so each instance holds a reference to an
     * enclosing DoubleTeacherCourse. Outside code must create one with outer.new
     * DoubleCourseBean().
     */
    public class DoubleCourseBean {
        private String scheduleId;
        /**
         * The lson-prefixed fields keep their names as they stand in the accessors (getLsonId,
         * getLsonSlot, getLsonTitle).
         */
        private String lsonId;
        private String lsonSlot;
        private String lsonTitle;
        /**
         * beginTime and endTime are stored apart from beginTimeStr and endTimeStr. Nothing here
         * keeps each pair consistent, so setting one leaves the other unchanged.
         */
        private String beginTime;
        private String endTime;
        private String teacherNick;
        private String teacherAvatar;
        private String status;
        private String classId;
        private String className;
        private String roomNumber;
        private String recordUrl;
        private String need_class;
        private String beginTimeStr;
        private String endTimeStr;
        /**
         * The getter returns the stored list reference, which stays null until setMaterialList is
         * called.
         */
        private List<CourseMaterialBean> materialList;

        public String getBeginTime() {
            return beginTime;
        }

        public String getBeginTimeStr() {
            return beginTimeStr;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getLsonId() {
            return lsonId;
        }

        public String getLsonSlot() {
            return lsonSlot;
        }

        public String getLsonTitle() {
            return lsonTitle;
        }

        public List<CourseMaterialBean> getMaterialList() {
            return materialList;
        }

        public String getNeed_class() {
            return need_class;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getStatus() {
            return status;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTeacherNick() {
            return teacherNick;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setBeginTimeStr(String beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setLsonId(String lsonId) {
            this.lsonId = lsonId;
        }

        public void setLsonSlot(String lsonSlot) {
            this.lsonSlot = lsonSlot;
        }

        public void setLsonTitle(String lsonTitle) {
            this.lsonTitle = lsonTitle;
        }

        public void setMaterialList(List<CourseMaterialBean> materialList) {
            this.materialList = materialList;
        }

        public void setNeed_class(String need_class) {
            this.need_class = need_class;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public void setTeacherNick(String teacherNick) {
            this.teacherNick = teacherNick;
        }

        /**
         * The print order differs from the declaration order: className comes after need_class
         * here. materialList prints through each CourseMaterialBean.toString, for example
         * materialList=[CourseMaterialBean{id='7', materialName='x', materialUrl='u',
         * materialProperty='p'}].
         */
        @Override
        public String toString() {
            return "DoubleCourseBean{" +
                    "scheduleId='" + scheduleId + '\'' +
                    ", lsonId='" + lsonId + '\'' +
                    ", lsonSlot='" + lsonSlot + '\'' +
                    ", lsonTitle='" + lsonTitle + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", teacherNick='" + teacherNick + '\'' +
                    ", teacherAvatar='" + teacherAvatar + '\'' +
                    ", status='" + status + '\'' +
                    ", classId='" + classId + '\'' +
                    ", roomNumber='" + roomNumber + '\'' +
                    ", recordUrl='" + recordUrl + '\'' +
                    ", materialList=" + materialList +
                    ", need_class='" + need_class + '\'' +
                    ", className='" + className + '\'' +
                    ", beginTimeStr='" + beginTimeStr + '\'' +
                    ", endTimeStr='" + endTimeStr + '\'' +
                    '}';
        }
    }

    /**
     * Prints every counter bare and page_str quoted. items prints through each
     * DoubleCourseBean.toString, so one call can produce very long output when there are many
     * entries and materials.
     */
    @Override
    public String toString() {
        return "DoubleTeacherCourse{" +
                "total=" + total +
                ", items=" + items +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                ", pages=" + pages +
                ", size=" + size +
                ", count=" + count +
                ", page_str='" + page_str + '\'' +
                '}';
    }
}
