/*
 * Gson-mapped reply carrying a server name, an ip and a list of stored answer records, each record
 * holding one item's answer, scores, comment, audio link and optional answer images.
 * @SerializedName on every field binds it to its exact JSON key, so renaming a Java field is
 * harmless but changing a key string breaks parsing of that value. Records nest AnswerImgUrl
 * lists, and the three toString methods chain so printing the outer bean prints every record and
 * image entry.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestsRecordBean {
    /**
     * _server and _ip use the same key names as TestWorkTimeBean in this package.
     */
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    /**
     * A missing ts_test_record key leaves this null, not an empty list, so loop only after a null
     * check.
     */
    @SerializedName("ts_test_record")
    private List<TsTestRecord> tsTestRecord;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<TsTestRecord> getTsTestRecord() {
        return tsTestRecord;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTsTestRecord(List<TsTestRecord> list) {
        this.tsTestRecord = list;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, which in turn calls TsTestRecord.toString
        // for each element.
        return "TestsRecordBean{" +
                "server='" + server + '\'' +
                ", ip='" + ip + '\'' +
                ", tsTestRecord=" + tsTestRecord +
                '}';
    }

    /**
     * Static nested class, so records can be created and parsed without an enclosing
     * TestsRecordBean instance.
     */
    public static class TsTestRecord {
        @SerializedName("answer")
        private String answer;
        /**
         * Scores come in as String; Gson's string handling also accepts a JSON number here and
         * stores its text, so numeric work needs a parse such as Float.parseFloat, which throws
         * NumberFormatException on non-numeric text.
         */
        @SerializedName("ascore")
        private String ascore;
        @SerializedName("comment")
        private String comment;
        @SerializedName("id")
        private String id;
        @SerializedName("item_order")
        private String itemOrder;
        /**
         * Typed Object, so Gson picks the value's form from the JSON: a string stays String, a
         * number becomes Double by default, an object becomes a LinkedTreeMap.
         */
        @SerializedName("knowledge_id")
        private Object knowledgeId;
        /**
         * Key matching is case-sensitive, so only the capitalised key Mp3 fills this field.
         */
        @SerializedName("Mp3")
        private String mp3;
        @SerializedName("practice_record_id")
        private String practiceRecordId;
        @SerializedName("qsnum")
        private String qsnum;
        @SerializedName("qstype")
        private String qstype;
        /**
         * score sits beside ascore as a second text score; both are read as raw strings and never
         * combined here.
         */
        @SerializedName("score")
        private String score;
        /**
         * temp1 to temp3 are untyped text carried through as received.
         */
        @SerializedName("temp1")
        private String temp1;
        @SerializedName("temp2")
        private String temp2;
        @SerializedName("temp3")
        private String temp3;
        @SerializedName("test_id")
        private String testId;
        @SerializedName("test_type")
        private String testType;
        @SerializedName("user_id")
        private String userId;
        /**
         * Boxed Integer: null when the key is absent, so compare with equals or null-check before
         * unboxing.
         */
        @SerializedName("is_answer_img")
        private Integer isAnswerImg;

        /**
         * Each element holds a pair of URLs; the list stays null when the key is missing.
         */
        @SerializedName("answer_img_url")
        private List<AnswerImgUrl> answerImgUrl;

        public String getAnswer() {
            return answer;
        }

        public List<AnswerImgUrl> getAnswerImgUrl() {
            return answerImgUrl;
        }

        public String getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public String getId() {
            return id;
        }

        public Integer getIsAnswerImg() {
            return isAnswerImg;
        }

        public String getItemOrder() {
            return itemOrder;
        }

        public Object getKnowledgeId() {
            return knowledgeId;
        }

        public String getMp3() {
            return mp3;
        }

        public String getPracticeRecordId() {
            return practiceRecordId;
        }

        public String getQsnum() {
            return qsnum;
        }

        public String getQstype() {
            return qstype;
        }

        public String getScore() {
            return score;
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

        public String getTestId() {
            return testId;
        }

        public String getTestType() {
            return testType;
        }

        public String getUserId() {
            return userId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerImgUrl(List<AnswerImgUrl> answerImgUrl) {
            this.answerImgUrl = answerImgUrl;
        }

        public void setAscore(String ascore) {
            this.ascore = ascore;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAnswerImg(Integer isAnswerImg) {
            this.isAnswerImg = isAnswerImg;
        }

        public void setItemOrder(String itemOrder) {
            this.itemOrder = itemOrder;
        }

        public void setKnowledgeId(Object knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public void setPracticeRecordId(String practiceRecordId) {
            this.practiceRecordId = practiceRecordId;
        }

        public void setQsnum(String qsnum) {
            this.qsnum = qsnum;
        }

        public void setQstype(String qstype) {
            this.qstype = qstype;
        }

        public void setScore(String score) {
            this.score = score;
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

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setTestType(String testType) {
            this.testType = testType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Lists fields in a different order from their declaration, with knowledgeId and
            // isAnswerImg printed without quotes and answerImgUrl through the list's own toString.
            return "TsTestRecord{" +
                    "id='" + id + '\'' +
                    ", practiceRecordId='" + practiceRecordId + '\'' +
                    ", testType='" + testType + '\'' +
                    ", testId='" + testId + '\'' +
                    ", qstype='" + qstype + '\'' +
                    ", itemOrder='" + itemOrder + '\'' +
                    ", qsnum='" + qsnum + '\'' +
                    ", answer='" + answer + '\'' +
                    ", ascore='" + ascore + '\'' +
                    ", score='" + score + '\'' +
                    ", comment='" + comment + '\'' +
                    ", mp3='" + mp3 + '\'' +
                    ", userId='" + userId + '\'' +
                    ", knowledgeId=" + knowledgeId +
                    ", temp1='" + temp1 + '\'' +
                    ", temp2='" + temp2 + '\'' +
                    ", temp3='" + temp3 + '\'' +
                    ", answerImgUrl=" + answerImgUrl +
                    ", isAnswerImg=" + isAnswerImg +
                    '}';
        }

        /**
         * Static nested holder for two URL strings bound to bg_url and img_url.
         */
        public static class AnswerImgUrl{
            @SerializedName("bg_url")
            private String bgUrl;
            @SerializedName("img_url")
            private String imgUrl;

            public String getBgUrl() {
                return bgUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setBgUrl(String bgUrl) {
                this.bgUrl = bgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            @Override
            public String toString() {
                // Prints imgUrl before bgUrl, the reverse of field order.
                return "AnswerImgUrl{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", bgUrl='" + bgUrl + '\'' +
                        '}';
            }
        }
    }
}
