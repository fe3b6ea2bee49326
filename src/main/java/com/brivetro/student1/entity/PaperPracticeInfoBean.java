/*
 * Holds one JSON response about a practice paper, mapped by Gson through the @SerializedName key
 * on each field. Parsing fills a tree: the root keeps two strings plus paper_info, which splits
 * into a single paper record and main_types, and main_types holds three lists whose entry types
 * differ only in a few extra keys. Every leaf value is a String, so numeric JSON values arrive as
 * text and callers must parse them. No method does more than read or write one field and nothing
 * is validated, so absent keys leave nulls that reach callers unchanged. Every class in the tree
 * implements Serializable, so the whole parsed object can be written with Java serialization.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor and writes the fields by
 * reflection rather than through the setters, so any logic added to a setter would not run while
 * parsing.
 */
public class PaperPracticeInfoBean implements Serializable {


    /**
     * When paper_info is missing or null in the JSON this stays null, so a chained call such as
     * getPaperInfo().getPaper() throws a NullPointerException.
     */
    @SerializedName(value = "paper_info")
    private PaperInfoBean paperInfo;
    /**
     * The underscore-prefixed keys _ip and _server are matched literally. Renaming the Java field
     * changes nothing, but changing the annotation value makes parsing quietly leave the field
     * null.
     */
    @SerializedName(value = "_ip")
    private String ip;
    @SerializedName(value = "_server")
    private String server;

    /**
     * Getters return the stored reference as it is, null included, with no default value
     * substituted.
     */
    public String getIp() {
        return ip;
    }

    public PaperInfoBean getPaperInfo() {
        return paperInfo;
    }

    public String getServer() {
        return server;
    }

    /**
     * Setters only replace the reference. A later Gson toJson call writes whatever they last
     * stored, under the annotated key.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPaperInfo(PaperInfoBean paperInfo) {
        this.paperInfo = paperInfo;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static, so Gson can create it without an enclosing PaperPracticeInfoBean, because a
     * non-static inner class needs the outer instance in its constructor. It is Serializable
     * because Java serialization writes nested objects along with the outer one. A nested type
     * that is not Serializable would make writeObject fail with NotSerializableException.
     */
    public static class PaperInfoBean implements Serializable {

        /**
         * main_types and paper are read independently, so either can be null while the other is
         * filled.
         */
        @SerializedName(value = "main_types")
        private MainTypesBean mainTypes;

        @SerializedName(value = "paper")
        private PaperBean paper;

        public MainTypesBean getMainTypes() {
            return mainTypes;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public void setMainTypes(MainTypesBean mainTypes) {
            this.mainTypes = mainTypes;
        }

        public void setPaper(PaperBean paper) {
            this.paper = paper;
        }

        /**
         * Fourteen string fields for one paper. Numbers come back as text: a JSON value 85 for
         * score is read into "85", and Integer.parseInt on it gives 85. The value 85.0 becomes
         * "85.0", on which parseInt throws a NumberFormatException. A missing key gives null, and
         * parseInt throws on that too.
         */
        public static class PaperBean implements Serializable {

            @SerializedName(value = "average_score")
            private String averageScore;
            @SerializedName(value = "id")
            private String id;
            @SerializedName(value = "type")
            private String type;
            /**
             * practice_times here and practice_time further down are two separate keys held in two
             * separate fields. Mixing up getPracticeTimes and getPracticeTime still compiles, but
             * it reads the other value.
             */
            @SerializedName(value = "practice_times")
            private String practiceTimes;
            @SerializedName(value = "unit_id")
            private String unitId;
            @SerializedName(value = "knowledge_num")
            private String knowledgeNum;
            @SerializedName(value = "version_id")
            private String versionId;
            /**
             * score and average_score are both stored as given. Nothing here relates one to the
             * other or checks that either is numeric.
             */
            @SerializedName(value = "score")
            private String score;
            @SerializedName(value = "test_num")
            private String testNum;
            @SerializedName(value = "paper_order")
            private String paperOrder;
            @SerializedName(value = "practice_time")
            private String practiceTime;
            @SerializedName(value = "kind")
            private String kind;
            @SerializedName(value = "grade_id")
            private String gradeId;
            @SerializedName(value = "name")
            private String name;

            /**
             * No getter supplies a fallback, so callers must handle null for any key the response
             * omitted.
             */
            public String getAverageScore() {
                return averageScore;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getPracticeTimes() {
                return practiceTimes;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getKnowledgeNum() {
                return knowledgeNum;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getScore() {
                return score;
            }

            public String getTestNum() {
                return testNum;
            }

            public String getPaperOrder() {
                return paperOrder;
            }

            public String getPracticeTime() {
                return practiceTime;
            }

            public String getKind() {
                return kind;
            }

            public String getGradeId() {
                return gradeId;
            }


            public String getName() {
                return name;
            }

            /**
             * Setters overwrite without validation. An empty string is kept as given and is not
             * turned into null.
             */
            public void setAverageScore(String averageScore) {
                this.averageScore = averageScore;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPracticeTimes(String practiceTimes) {
                this.practiceTimes = practiceTimes;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setKnowledgeNum(String knowledgeNum) {
                this.knowledgeNum = knowledgeNum;
            }

            public void setVersionId(String versionId) {
                this.versionId = versionId;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTestNum(String testNum) {
                this.testNum = testNum;
            }

            public void setPaperOrder(String paperOrder) {
                this.paperOrder = paperOrder;
            }

            public void setPracticeTime(String practiceTime) {
                this.practiceTime = practiceTime;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

        /**
         * Each list comes from a JSON array. Gson fills a List field with an ArrayList in array
         * order, and an empty array becomes an empty list. An absent key leaves the field null, so
         * callers should check for null before iterating.
         */
        public static class MainTypesBean implements Serializable {

            /**
             * These keys are camelCase, unlike the snake_case keys elsewhere in the tree. The
             * annotation value happens to equal the Java name, but Gson still reads the
             * annotation.
             */
            @SerializedName(value = "classMainTypes")
            private List<ClassMainTypesBean> classMainTypes;

            @SerializedName(value = "gradeMainTypes")
            private List<GradeMainTypesBean> gradeMainTypes;

            @SerializedName(value = "userMainTypes")
            private List<UserMainTypesBean> userMainTypes;

            /**
             * Returns the live list itself, so adding or removing through it changes this bean's
             * contents.
             */
            public List<ClassMainTypesBean> getClassMainTypes() {
                return classMainTypes;
            }

            public List<GradeMainTypesBean> getGradeMainTypes() {
                return gradeMainTypes;
            }

            public List<UserMainTypesBean> getUserMainTypes() {
                return userMainTypes;
            }

            /**
             * Stores the caller's list reference without copying, so later changes to that list
             * show up through this bean.
             */
            public void setClassMainTypes(List<ClassMainTypesBean> classMainTypes) {
                this.classMainTypes = classMainTypes;
            }

            public void setGradeMainTypes(List<GradeMainTypesBean> gradeMainTypes) {
                this.gradeMainTypes = gradeMainTypes;
            }

            public void setUserMainTypes(List<UserMainTypesBean> userMainTypes) {
                this.userMainTypes = userMainTypes;
            }

            /**
             * Shares ten keys with the other two entry types: id, ascore, wrong_num, score,
             * average_score, right_num, test_practice_time, practice_id, main_type and
             * practice_type. It adds class_id. The three classes have no common supertype, so code
             * that handles all of them must repeat each access per type.
             */
            public static class ClassMainTypesBean implements Serializable {
                @SerializedName(value = "id")
                private String id;
                @SerializedName(value = "ascore")
                private String ascore;
                /**
                 * wrong_num and right_num are separate strings, and nothing checks that they are
                 * numeric. A caller working out right/(right+wrong) must parse both and guard
                 * against a zero sum. With "0" and "0" the int division throws an
                 * ArithmeticException.
                 */
                @SerializedName(value = "wrong_num")
                private String wrongNum;
                @SerializedName(value = "score")
                private String score;
                @SerializedName(value = "average_score")
                private String averageScore;
                @SerializedName(value = "right_num")
                private String rightNum;
                /**
                 * Kept as the raw response string, with no date or number parsing applied.
                 */
                @SerializedName(value = "test_practice_time")
                private String testPracticeTime;
                @SerializedName(value = "practice_id")
                private String practiceId;
                @SerializedName(value = "class_id")
                private String classId;
                @SerializedName(value = "main_type")
                private String mainType;
                @SerializedName(value = "practice_type")
                private String practiceType;

                /**
                 * As in the paper record, these getters return null for any key the entry lacked.
                 */
                public String getId() {
                    return id;
                }

                public String getAscore() {
                    return ascore;
                }

                public String getWrongNum() {
                    return wrongNum;
                }

                public String getScore() {
                    return score;
                }

                public String getAverageScore() {
                    return averageScore;
                }

                public String getRightNum() {
                    return rightNum;
                }

                public String getTestPracticeTime() {
                    return testPracticeTime;
                }

                public String getPracticeId() {
                    return practiceId;
                }

                public String getClassId() {
                    return classId;
                }

                public String getMainType() {
                    return mainType;
                }

                public String getPracticeType() {
                    return practiceType;
                }

                /**
                 * Gson does not call these setters during parsing. They matter only to code that
                 * builds or edits entries by hand.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public void setWrongNum(String wrongNum) {
                    this.wrongNum = wrongNum;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setAverageScore(String averageScore) {
                    this.averageScore = averageScore;
                }

                public void setRightNum(String rightNum) {
                    this.rightNum = rightNum;
                }

                public void setTestPracticeTime(String testPracticeTime) {
                    this.testPracticeTime = testPracticeTime;
                }

                public void setPracticeId(String practiceId) {
                    this.practiceId = practiceId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                public void setMainType(String mainType) {
                    this.mainType = mainType;
                }

                public void setPracticeType(String practiceType) {
                    this.practiceType = practiceType;
                }
            }

            /**
             * Adds grade, school_id, school_store_state and term to the shared keys. score is
             * declared after term, which has no effect on parsing, because Gson matches by key and
             * not by position.
             */
            public static class GradeMainTypesBean implements Serializable {
                @SerializedName(value = "id")
                private String id;
                @SerializedName(value = "ascore")
                private String ascore;
                @SerializedName(value = "wrong_num")
                private String wrongNum;
                @SerializedName(value = "grade")
                private String grade;
                @SerializedName(value = "average_score")
                private String averageScore;
                @SerializedName(value = "right_num")
                private String rightNum;
                @SerializedName(value = "school_id")
                private String schoolId;
                /**
                 * school_store_state is stored as a plain string. No set of allowed values is
                 * enforced here.
                 */
                @SerializedName(value = "school_store_state")
                private String schoolStoreState;
                @SerializedName(value = "test_practice_time")
                private String testPracticeTime;
                @SerializedName(value = "practice_id")
                private String practiceId;
                @SerializedName(value = "term")
                private String term;
                @SerializedName(value = "main_type")
                private String mainType;
                @SerializedName(value = "score")
                private String score;
                @SerializedName(value = "practice_type")
                private String practiceType;

                /**
                 * Getters pass stored values through unchanged. An entry whose JSON object lacked
                 * grade or term gives null for them.
                 */
                public String getId() {
                    return id;
                }

                public String getAscore() {
                    return ascore;
                }

                public String getWrongNum() {
                    return wrongNum;
                }

                public String getGrade() {
                    return grade;
                }

                public String getAverageScore() {
                    return averageScore;
                }

                public String getRightNum() {
                    return rightNum;
                }

                public String getSchoolId() {
                    return schoolId;
                }

                public String getSchoolStoreState() {
                    return schoolStoreState;
                }

                public String getTestPracticeTime() {
                    return testPracticeTime;
                }

                public String getPracticeId() {
                    return practiceId;
                }

                public String getTerm() {
                    return term;
                }

                public String getMainType() {
                    return mainType;
                }

                public String getScore() {
                    return score;
                }

                public String getPracticeType() {
                    return practiceType;
                }

                /**
                 * Setters overwrite one field each and leave the others as they are.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public void setWrongNum(String wrongNum) {
                    this.wrongNum = wrongNum;
                }

                public void setGrade(String grade) {
                    this.grade = grade;
                }

                public void setAverageScore(String averageScore) {
                    this.averageScore = averageScore;
                }

                public void setRightNum(String rightNum) {
                    this.rightNum = rightNum;
                }

                public void setSchoolId(String schoolId) {
                    this.schoolId = schoolId;
                }

                public void setSchoolStoreState(String schoolStoreState) {
                    this.schoolStoreState = schoolStoreState;
                }

                public void setTestPracticeTime(String testPracticeTime) {
                    this.testPracticeTime = testPracticeTime;
                }

                public void setPracticeId(String practiceId) {
                    this.practiceId = practiceId;
                }

                public void setTerm(String term) {
                    this.term = term;
                }

                public void setMainType(String mainType) {
                    this.mainType = mainType;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setPracticeType(String practiceType) {
                    this.practiceType = practiceType;
                }
            }

            /**
             * Adds user_id and type_name to the shared keys. type_name appears in no other entry
             * type, so code written against the class or grade entries cannot read it.
             */
            public static class UserMainTypesBean implements Serializable {
                @SerializedName(value = "id")
                private String id;
                @SerializedName(value = "ascore")
                private String ascore;
                @SerializedName(value = "wrong_num")
                private String wrongNum;
                @SerializedName(value = "score")
                private String score;
                @SerializedName(value = "user_id")
                private String userId;
                @SerializedName(value = "type_name")
                private String typeName;
                @SerializedName(value = "average_score")
                private String averageScore;
                @SerializedName(value = "right_num")
                private String rightNum;
                @SerializedName(value = "test_practice_time")
                private String testPracticeTime;
                @SerializedName(value = "practice_id")
                private String practiceId;
                @SerializedName(value = "main_type")
                private String mainType;
                @SerializedName(value = "practice_type")
                private String practiceType;

                /**
                 * Returns the parsed value or null. Numeric-looking values such as wrong_num still
                 * need parsing by the caller.
                 */
                public String getId() {
                    return id;
                }

                public String getAscore() {
                    return ascore;
                }

                public String getWrongNum() {
                    return wrongNum;
                }

                public String getScore() {
                    return score;
                }

                public String getUserId() {
                    return userId;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getAverageScore() {
                    return averageScore;
                }

                public String getRightNum() {
                    return rightNum;
                }

                public String getTestPracticeTime() {
                    return testPracticeTime;
                }

                public String getPracticeId() {
                    return practiceId;
                }

                public String getMainType() {
                    return mainType;
                }

                public String getPracticeType() {
                    return practiceType;
                }

                /**
                 * Like the setters of the other entry types, these only matter when entries are
                 * built or edited by hand.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public void setWrongNum(String wrongNum) {
                    this.wrongNum = wrongNum;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public void setAverageScore(String averageScore) {
                    this.averageScore = averageScore;
                }

                public void setRightNum(String rightNum) {
                    this.rightNum = rightNum;
                }

                public void setTestPracticeTime(String testPracticeTime) {
                    this.testPracticeTime = testPracticeTime;
                }

                public void setPracticeId(String practiceId) {
                    this.practiceId = practiceId;
                }

                public void setMainType(String mainType) {
                    this.mainType = mainType;
                }

                public void setPracticeType(String practiceType) {
                    this.practiceType = practiceType;
                }
            }
        }
    }
}
