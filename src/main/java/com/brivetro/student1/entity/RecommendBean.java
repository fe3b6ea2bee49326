/*
 * Models one recommendation response as parsed by Gson: flags about the user and server plus two
 * lists, homework entries and paper entries, each element a static nested bean. Data flows one
 * way, from the JSON keys named in @SerializedName into private fields and out through plain
 * getters; nothing is computed, validated or converted after parsing. Boxed Boolean and Integer
 * fields stay null when their key is absent, and the list getters hand out the stored lists
 * themselves, so a caller that changes a returned list changes this bean.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendBean {


    /**
     * The JSON keys carry a leading underscore, _ip and _server, that the Java names drop; a field
     * can be renamed only while its annotation keeps the underscored key.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Boolean, not boolean: an absent is_free_user key gives null, so if (getIsFreeUser()) would
     * throw NullPointerException; callers must check for null or use Boolean.TRUE.equals before
     * branching.
     */
    @SerializedName("is_free_user")
    private Boolean isFreeUser;
    @SerializedName("is_buy_course")
    private Boolean isBuyCourse;
    /**
     * Null, not an empty list, when the homework key is missing or null, so a loop over
     * getHomework() needs a null check first.
     */
    @SerializedName("homework")
    private List<HomeworkBean> homework;
    @SerializedName("paper")
    private List<PaperBean> paper;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public Boolean getIsFreeUser() {
        return isFreeUser;
    }

    public Boolean getIsBuyCourse() {
        return isBuyCourse;
    }

    /**
     * Returns the stored list itself; adding or removing elements through it changes this bean's
     * state.
     */
    public List<HomeworkBean> getHomework() {
        return homework;
    }

    public List<PaperBean> getPaper() {
        return paper;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setIsFreeUser(Boolean isFreeUser) {
        this.isFreeUser = isFreeUser;
    }

    public void setIsBuyCourse(Boolean isBuyCourse) {
        this.isBuyCourse = isBuyCourse;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getHomework.
     */
    public void setHomework(List<HomeworkBean> homework) {
        this.homework = homework;
    }

    public void setPaper(List<PaperBean> paper) {
        this.paper = paper;
    }

    /**
     * Static nested, so Gson can construct it without a RecommendBean instance; each annotated
     * field is filled from the key named in its annotation.
     */
    public static class HomeworkBean {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("sender_id")
        private String senderId;
        @SerializedName("sender_type")
        private String senderType;
        /**
         * Typed Integer while senderType is a String; a non-numeric sender_type_name value makes
         * Gson throw JsonSyntaxException during parsing.
         */
        @SerializedName("sender_type_name")
        private Integer senderTypeName;
        private String show_time;
        /**
         * receiver_num and all_testnum arrive as Strings, so callers must parse them:
         * Integer.parseInt("12") gives 12, while a null or non-numeric value throws
         * NumberFormatException.
         */
        @SerializedName("receiver_num")
        private String receiverNum;
        @SerializedName("status")
        private String status;
        @SerializedName("all_testnum")
        private String allTestnum;
        @SerializedName("kcount")
        private Integer kcount;
        /**
         * expectTime and expectTimeS are separate Integer fields for separate keys; nothing here
         * converts one into the other or keeps them consistent.
         */
        @SerializedName("expect_time")
        private Integer expectTime;
        @SerializedName("expect_time_s")
        private Integer expectTimeS;
        /**
         * practiceTimes is an Integer, while practiceTime is a String from a different key; their
         * getters differ only by a trailing s.
         */
        @SerializedName("practice_times")
        private Integer practiceTimes;
        @SerializedName("practice_time")
        private String practiceTime;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("update_time")
        private String updateTime;
        /**
         * struct_id and structure_id are two different keys stored in two independent fields,
         * structId and structureId.
         */
        @SerializedName("struct_id")
        private String structId;
        @SerializedName("struct_type")
        private String structType;
        @SerializedName("work_type")
        private String workType;
        @SerializedName("data_type")
        private String dataType;

        @SerializedName("power_type")
        private String powerType;
        @SerializedName("paper_type")
        private String paperType;
        @SerializedName("config")
        private String config;
        @SerializedName("score")
        private String score;
        @SerializedName("structure_id")
        private String structureId;
        @SerializedName("kind")
        private String kind;
        @SerializedName("practice_type")
        private String practiceType;
        @SerializedName("unit_ids")
        private String unitIds;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("grade_id")
        private String gradeId;
        /**
         * Typed Integer, so knowledge_list must hold a number or a numeric string; a JSON array or
         * object there makes parsing fail.
         */
        @SerializedName("knowledge_list")
        private Integer knowledgeList;
        /**
         * These four keys are camelCase and identical to the field names, unlike the snake_case
         * keys above them.
         */
        @SerializedName("isVIP")
        private Integer isVIP;
        @SerializedName("selfCorrect")
        private Integer selfCorrect;
        @SerializedName("homeworkModel")
        private Integer homeworkModel;
        @SerializedName("homeworkBtnModel")
        private Integer homeworkBtnModel;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderType() {
            return senderType;
        }

        public Integer getSenderTypeName() {
            return senderTypeName;
        }

        /**
         * The getter and setter keep the field's underscore, unlike the camelCase accessors around
         * them.
         */
        public String getShow_time() {
            return show_time;
        }

        public String getReceiverNum() {
            return receiverNum;
        }

        public String getStatus() {
            return status;
        }

        public String getAllTestnum() {
            return allTestnum;
        }

        public Integer getKcount() {
            return kcount;
        }

        public Integer getExpectTime() {
            return expectTime;
        }

        public Integer getExpectTimeS() {
            return expectTimeS;
        }

        public Integer getPracticeTimes() {
            return practiceTimes;
        }

        public String getPracticeTime() {
            return practiceTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getStructId() {
            return structId;
        }

        public String getStructType() {
            return structType;
        }

        public String getWorkType() {
            return workType;
        }

        public String getDataType() {
            return dataType;
        }

        public String getPowerType() {
            return powerType;
        }

        public String getPaperType() {
            return paperType;
        }

        public String getConfig() {
            return config;
        }

        public String getScore() {
            return score;
        }

        public String getStructureId() {
            return structureId;
        }

        public String getKind() {
            return kind;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public String getUnitIds() {
            return unitIds;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public Integer getKnowledgeList() {
            return knowledgeList;
        }

        public Integer getIsVIP() {
            return isVIP;
        }

        public Integer getSelfCorrect() {
            return selfCorrect;
        }

        public Integer getHomeworkModel() {
            return homeworkModel;
        }

        public Integer getHomeworkBtnModel() {
            return homeworkBtnModel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }

        public void setSenderTypeName(Integer senderTypeName) {
            this.senderTypeName = senderTypeName;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setReceiverNum(String receiverNum) {
            this.receiverNum = receiverNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAllTestnum(String allTestnum) {
            this.allTestnum = allTestnum;
        }

        public void setKcount(Integer kcount) {
            this.kcount = kcount;
        }

        public void setExpectTime(Integer expectTime) {
            this.expectTime = expectTime;
        }

        public void setExpectTimeS(Integer expectTimeS) {
            this.expectTimeS = expectTimeS;
        }

        public void setPracticeTimes(Integer practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setPracticeTime(String practiceTime) {
            this.practiceTime = practiceTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setStructId(String structId) {
            this.structId = structId;
        }

        public void setStructType(String structType) {
            this.structType = structType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setPowerType(String powerType) {
            this.powerType = powerType;
        }

        public void setPaperType(String paperType) {
            this.paperType = paperType;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStructureId(String structureId) {
            this.structureId = structureId;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setPracticeType(String practiceType) {
            this.practiceType = practiceType;
        }

        public void setUnitIds(String unitIds) {
            this.unitIds = unitIds;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setKnowledgeList(Integer knowledgeList) {
            this.knowledgeList = knowledgeList;
        }

        public void setIsVIP(Integer isVIP) {
            this.isVIP = isVIP;
        }

        public void setSelfCorrect(Integer selfCorrect) {
            this.selfCorrect = selfCorrect;
        }

        public void setHomeworkModel(Integer homeworkModel) {
            this.homeworkModel = homeworkModel;
        }

        public void setHomeworkBtnModel(Integer homeworkBtnModel) {
            this.homeworkBtnModel = homeworkBtnModel;
        }

    }

    /**
     * Element type of the paper list; like HomeworkBean, it is static nested and only carries
     * parsed values, with no behaviour of its own.
     */
    public static class PaperBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("unit_id")
        private String unitId;
        @SerializedName("kind")
        private String kind;
        @SerializedName("paper_num")
        private String paperNum;
        @SerializedName("package_order")
        private String packageOrder;
        @SerializedName("application")
        private String application;
        /**
         * No annotation, so under Gson's default naming it binds to the key is_new_package by
         * field name, and it is held as a String, not a Boolean.
         */
        private String is_new_package;
        /**
         * practice_num, not_practice_num, practice_number and not_practice_number are four
         * distinct keys in four fields; nothing here derives one pair from the other or checks
         * that they agree.
         */
        @SerializedName("practice_num")
        private Integer practiceNum;
        @SerializedName("not_practice_num")
        private Integer notPracticeNum;
        @SerializedName("not_practice_number")
        private Integer notPracticeNumber;
        @SerializedName("practice_number")
        private Integer practiceNumber;
        /**
         * new_num is a String while level is an Integer, so numeric-looking values are not typed
         * uniformly; check each field's type before comparing or doing arithmetic.
         */
        @SerializedName("new_num")
        private String newNum;
        @SerializedName("level")
        private Integer level;
        @SerializedName("school_type")
        private String schoolType;
        /**
         * bshow is stored and returned as the raw parsed String; the class applies no
         * interpretation to it.
         */
        @SerializedName("bshow")
        private String bshow;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getKind() {
            return kind;
        }

        public String getPaperNum() {
            return paperNum;
        }

        public String getPackageOrder() {
            return packageOrder;
        }

        public String getApplication() {
            return application;
        }

        /**
         * Returns the raw string as parsed; the class never treats it as true or false.
         */
        public String getIs_new_package() {
            return is_new_package;
        }

        public Integer getPracticeNum() {
            return practiceNum;
        }

        public Integer getNotPracticeNum() {
            return notPracticeNum;
        }

        public Integer getNotPracticeNumber() {
            return notPracticeNumber;
        }

        public Integer getPracticeNumber() {
            return practiceNumber;
        }

        public String getNewNum() {
            return newNum;
        }

        public Integer getLevel() {
            return level;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public String getBshow() {
            return bshow;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setPaperNum(String paperNum) {
            this.paperNum = paperNum;
        }

        public void setPackageOrder(String packageOrder) {
            this.packageOrder = packageOrder;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public void setIs_new_package(String is_new_package) {
            this.is_new_package = is_new_package;
        }

        public void setPracticeNum(Integer practiceNum) {
            this.practiceNum = practiceNum;
        }

        public void setNotPracticeNum(Integer notPracticeNum) {
            this.notPracticeNum = notPracticeNum;
        }

        public void setNotPracticeNumber(Integer notPracticeNumber) {
            this.notPracticeNumber = notPracticeNumber;
        }

        public void setPracticeNumber(Integer practiceNumber) {
            this.practiceNumber = practiceNumber;
        }

        public void setNewNum(String newNum) {
            this.newNum = newNum;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public void setBshow(String bshow) {
            this.bshow = bshow;
        }

    }
}
