/*
 * Reads a JSON object whose keys are the strings "0" to "3" into four fixed slots, each a grade id
 * and name pair, plus the _ip and _server strings. The four nested classes have the same shape but
 * are distinct types, so code that handles every grade must call each getter separately; there is
 * no list or map to loop over.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 听课年级
 */

public class ListeningClassroomGradeBean {
    /**
     * The keys are fixed at "0" through "3": a fifth entry under "4" has no field to land in and
     * Gson skips it, while a missing key leaves the matching getter returning null.
     */
    @SerializedName("0")
    private Grade0Bean grade0;
    @SerializedName("1")
    private Grade1Bean grade1;
    @SerializedName("2")
    private Grade2Bean grade2;
    @SerializedName("3")
    private Grade3Bean grade3;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public Grade0Bean getGrade0() {
        return grade0;
    }

    public Grade1Bean getGrade1() {
        return grade1;
    }

    public Grade2Bean getGrade2() {
        return grade2;
    }

    public Grade3Bean getGrade3() {
        return grade3;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setGrade0(Grade0Bean grade0) {
        this.grade0 = grade0;
    }

    public void setGrade1(Grade1Bean grade1) {
        this.grade1 = grade1;
    }

    public void setGrade2(Grade2Bean grade2) {
        this.grade2 = grade2;
    }

    public void setGrade3(Grade3Bean grade3) {
        this.grade3 = grade3;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Same two fields as Grade1Bean, Grade2Bean and Grade3Bean; a change to one shape has to be
     * repeated in all four classes to keep the slots consistent.
     */
    public static class Grade0Bean {
        /**
         * gradeId is a boxed Integer here, unlike the String grade ids in the other listening
         * beans, so matching the two needs a conversion: String.valueOf(3) equals "3".
         */
        @SerializedName("grade_id")
        private Integer gradeId;
        @SerializedName("grade_name")
        private String gradeName;

        public Integer getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }

    /**
     * Shape copy of Grade0Bean, filled from the "1" key.
     */
    public static class Grade1Bean {
        @SerializedName("grade_id")
        private Integer gradeId;
        @SerializedName("grade_name")
        private String gradeName;

        public Integer getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }

    public static class Grade2Bean {
        @SerializedName("grade_id")
        private Integer gradeId;
        @SerializedName("grade_name")
        private String gradeName;

        public Integer getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }

    public static class Grade3Bean {
        @SerializedName("grade_id")
        private Integer gradeId;
        @SerializedName("grade_name")
        private String gradeName;

        public Integer getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
