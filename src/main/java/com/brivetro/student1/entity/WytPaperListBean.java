/*
 * Maps a paper list response through Gson's @SerializedName keys into the _ip and _server values
 * and a list of papers. Each paper has a name; ids for region, grade, unit and version; score
 * figures; counts; and a display flag. Both classes are Serializable, so a list or a single paper
 * can go through Java serialization. Numeric-looking values such as score, average_score, test_num
 * and knowledge_num are kept as Strings, so callers parse them and must handle null or non-numeric
 * text.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one, and copies
 * serialized before the change no longer read back.
 */
public class WytPaperListBean implements Serializable {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("papers")
    private List<PapersBean> papers;

    public String getIp() {
        return ip;
    }

    public List<PapersBean> getPapers() {
        return papers;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPapers(List<PapersBean> papers) {
        this.papers = papers;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class PapersBean implements Serializable {

        @SerializedName("city_id")
        private String cityId;
        @SerializedName("name")
        private String name;             //标题
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("paper_order")
        private String paperOrder;
        @SerializedName("kind")
        private String kind;
        @SerializedName("score")
        private String score;            //总分
        /**
         * id and paperId come from separate keys, id and paper_id, and nothing here requires them
         * to match.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("average_score")
        private String average_score;
        /**
         * practice_times and practiceTime map two keys one letter apart, and their Java names
         * differ in style too, so getPractice_times and getPracticeTime are easy to confuse.
         */
        @SerializedName("practice_times")
        private String practice_times;
        @SerializedName("practice_time")
        private String practiceTime;
        /**
         * Sits beside type, and the code keeps no mapping between the two.
         */
        @SerializedName("type_name")
        private String type_name;
        @SerializedName("test_num")
        private String testNum;
        @SerializedName("knowledge_num")
        private String knowledgeNum;
        @SerializedName("province_id")
        private String provinceId;
        @SerializedName("zone_id")
        private String zoneId;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("unit_id")
        private String unitId;
        @SerializedName("version_id")
        private String versionId;

        /**
         * A primitive, so it defaults to false when the isShow key is absent and is never null,
         * unlike every String field here.
         */
        @SerializedName("isShow")
        private boolean isShow;

        public String getAverage_score() {
            return average_score;
        }

        public String getCityId() {
            return cityId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getId() {
            return id;
        }

        public String getKind() {
            return kind;
        }

        public String getKnowledgeNum() {
            return knowledgeNum;
        }

        public String getName() {
            return name;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getPaperOrder() {
            return paperOrder;
        }

        public String getPracticeTime() {
            return practiceTime;
        }

        public String getPractice_times() {
            return practice_times;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getScore() {
            return score;
        }

        public String getTestNum() {
            return testNum;
        }

        public String getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getZoneId() {
            return zoneId;
        }

        /**
         * Named isShow() with the setter setShow(), following the boolean convention, so
         * bean-style tools see a property called show. Gson ignores the accessors and reads the
         * field directly under the key isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setAverage_score(String average_score) {
            this.average_score = average_score;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setKnowledgeNum(String knowledgeNum) {
            this.knowledgeNum = knowledgeNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPaperOrder(String paperOrder) {
            this.paperOrder = paperOrder;
        }

        public void setPracticeTime(String practiceTime) {
            this.practiceTime = practiceTime;
        }

        public void setPractice_times(String practice_times) {
            this.practice_times = practice_times;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShow(boolean show) {
            this.isShow = show;
        }

        public void setTestNum(String testNum) {
            this.testNum = testNum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }
}
