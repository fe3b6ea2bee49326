/*
 * Models a nested JSON document as serializable beans that Gson fills by reflection: the root
 * holds an "info" object and two underscore-prefixed strings, and "info" splits into an "auth"
 * block and a "tests" block. The "tests" block holds a config object, a paper object, a resource
 * list, a string-keyed map of word entries, a word-data list with choices, and question groups
 * whose questions nest knowledge and ctrl lists. Each class is only fields with a getter and
 * setter per field, each touching only its own field. Fields and their @SerializedName tags, not
 * accessor names, fix the JSON keys, and getters return nested objects and collections by
 * reference.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Root of the tree. Only the three annotated fields are read from or written to JSON; Gson ignores
 * any other top-level key, and a missing key leaves its field null. Implementing Serializable
 * makes Java serialization walk the whole tree, so every nested class implements it too, and the
 * List and Map objects placed in the fields must be serializable as well. No serialVersionUID is
 * declared, so the JVM derives one from each class's members, and changing a class's fields or
 * methods makes previously serialized copies fail to read back.
 */
public class PracticeTestsBean implements Serializable{

    /**
     * Holds the entire payload; when the document has no "info" key this stays null, so reaching
     * into getInfo().getTests() needs a null check first.
     */
    @SerializedName("info")
    private InfoBean info;
    /**
     * The field is named without the key's leading underscore, so this tag is the only thing
     * binding "_ip" to it; without the tag Gson would look for a key spelled like the field.
     */
    @SerializedName("_ip")
    private String ip;
    /**
     * Bound to "_server" in the same way; kept as a plain string with no parsing or checks
     * applied.
     */
    @SerializedName("_server")
    private String server;

    /**
     * Returns the live nested object rather than a copy, so edits made through it change what
     * every other holder of this root sees.
     */
    public InfoBean getInfo() {
        return info;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    /**
     * Accepts null and replaces the whole subtree at once; nothing else on this object depends on
     * the old value.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Splits the payload into the account block and the test block. It also declares CoursesBean
     * as a member, which is what lets AuthBean name that class by its simple name even though
     * CoursesBean is not nested inside AuthBean.
     */
    public static class InfoBean implements Serializable{

        /**
         * Object under "auth"; null if the key is absent, in which case none of the defaults set
         * inside AuthBean apply because no AuthBean exists.
         */
        @SerializedName("auth")
        private AuthBean auth;
        /**
         * The key "tests" appears three levels deep with different shapes: here it is an object
         * read as TestsBean, inside TestsBean it is an array of groups, and inside each group an
         * array of questions. A JSON value of the wrong shape at any of these levels makes Gson
         * throw during parsing.
         */
        @SerializedName("tests")
        private TestsBean tests;

        public AuthBean getAuth() {
            return auth;
        }

        /**
         * Returns the same TestsBean held here; null when "tests" was absent, so chained calls
         * such as getTests().getPaper() must check it first.
         */
        public TestsBean getTests() {
            return tests;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public void setTests(TestsBean tests) {
            this.tests = tests;
        }

        /**
         * Mixes primitive, boxed and pre-initialised fields, so a missing key reads differently
         * per field. Gson builds this class through its implicit no-argument constructor, so the
         * initialisers on status and code run first and survive when those keys are absent.
         * Example: an "auth" object of just {"is_free_user":0} yields isCanVip false,
         * practiceTimes null, isFreeUser 0, status 1 and code "1".
         */
        public static class AuthBean implements Serializable{
            /**
             * A primitive, so a missing key and an explicit false both read as false; callers
             * cannot tell the two cases apart.
             */
            @SerializedName("is_can_vip")
            private boolean isCanVip;
            /**
             * Boxed, so it stays null when the key is missing; assigning getPracticeIsVip() to an
             * int then throws NullPointerException on unboxing.
             */
            @SerializedName("practice_is_vip")
            private Integer practiceIsVip;
            /**
             * Same null rule as the field above; nothing here relates it to the config block's
             * separately keyed practiceTimes.
             */
            @SerializedName("practice_times")
            private Integer practiceTimes;
            /**
             * Boxed and nullable; no check ties it to practiceTimes, so any value, larger or
             * smaller, is stored exactly as given.
             */
            @SerializedName("user_practice_times")
            private Integer userPracticeTimes;
            /**
             * Starts at 1, which remains unless the JSON carries "status" or setStatus is called.
             */
            @SerializedName("status")
            private Integer status = 1;
            /**
             * Starts as the string "1"; being a String, compare it with equals, because a value
             * Gson parsed is a separate object and == against the literal does not test its
             * content.
             */
            @SerializedName("code")
            private String code = "1";
            /**
             * Boxed and nullable like the other Integer flags in this block, so it needs a null
             * check before unboxing.
             */
            @SerializedName("is_free_user")
            private Integer isFreeUser;
            /**
             * JSON array parsed in order into CoursesBean entries; null, not an empty list, when
             * the key is absent.
             */
            @SerializedName("courses")
            private List<CoursesBean> courses;

            private String weixin_url;

            public String getCode() {
                return code;
            }

            /**
             * Hands out the stored list itself; adding or removing entries through it changes this
             * bean's contents.
             */
            public List<CoursesBean> getCourses() {
                return courses;
            }

            /**
             * Named with a get prefix although the field is a boolean; returns false whenever the
             * key was missing.
             */
            public boolean getIsCanVip() {
                return isCanVip;
            }

            public Integer getIsFreeUser() {
                return isFreeUser;
            }

            public Integer getPracticeIsVip() {
                return practiceIsVip;
            }

            public Integer getPracticeTimes() {
                return practiceTimes;
            }

            /**
             * Returns 1 by default; null only after setStatus(null) or an explicit null for
             * "status" in the JSON.
             */
            public Integer getStatus() {
                return status;
            }

            public Integer getUserPracticeTimes() {
                return userPracticeTimes;
            }

            public String getWeixin_url() {
                return weixin_url;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Stores the given list itself, so later changes the caller makes to that list show up
             * here; null is accepted.
             */
            public void setCourses(List<CoursesBean> courses) {
                this.courses = courses;
            }

            public void setIsCanVip(boolean isCanVip) {
                this.isCanVip = isCanVip;
            }

            public void setIsFreeUser(Integer isFreeUser) {
                this.isFreeUser = isFreeUser;
            }

            public void setPracticeIsVip(Integer practiceIsVip) {
                this.practiceIsVip = practiceIsVip;
            }

            public void setPracticeTimes(Integer practiceTimes) {
                this.practiceTimes = practiceTimes;
            }

            /**
             * Accepts null, which replaces the default of 1; afterwards unboxing getStatus() into
             * an int throws NullPointerException.
             */
            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setUserPracticeTimes(Integer userPracticeTimes) {
                this.userPracticeTimes = userPracticeTimes;
            }

            public void setWeixin_url(String weixin_url) {
                this.weixin_url = weixin_url;
            }

        }

        /**
         * Holds the test content. Lists here keep the order of their JSON arrays, and each of the
         * six fields is null, not empty, when its key is missing.
         */
        public static class TestsBean implements Serializable{
            /**
             * A JSON object whose member names become the map keys, each value parsed as a
             * WordsBean. The key is not stored inside the WordsBean, so a value taken out of the
             * map on its own no longer carries which key it was under. A key repeated within the
             * same JSON object makes Gson's map parsing throw.
             */
            @SerializedName("words")
            private Map<String, WordsBean> words;
            /**
             * A structured object here, unlike the plain string that PaperBean reads from its own
             * "config" key one level down.
             */
            @SerializedName("config")
            private ConfigBean config;
            @SerializedName("paper")
            private PaperBean paper;
            /**
             * Array of resource entries; element order follows the JSON array and nothing here
             * sorts or filters them.
             */
            @SerializedName("resources")
            private List<Resources> resources;
            /**
             * The field name differs from its key "tests"; the tag, not the field name, drives the
             * mapping, so the field can be renamed freely but the tag text cannot.
             */
            @SerializedName("tests")
            private List<TestParent> testParentList;
            /**
             * Keyed "wordData" in camel case, unlike the snake-case keys elsewhere; the tag
             * matches the field name exactly.
             */
            @SerializedName("wordData")
            private List<WordDataBean> wordData;

            public ConfigBean getConfig() {
                return config;
            }

            public PaperBean getPaper() {
                return paper;
            }

            public List<Resources> getResources() {
                return resources;
            }

            /**
             * Returns the group list in JSON array order; each group also carries its own
             * struct_order string, which nothing here uses to sort.
             */
            public List<TestParent> getTestParentList() {
                return testParentList;
            }

            public List<WordDataBean> getWordData() {
                return wordData;
            }

            /**
             * Returns the map as it was set or built by Gson; its iteration order comes from that
             * map implementation, not from anything in this class.
             */
            public Map<String, WordsBean> getWords() {
                return words;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public void setPaper(PaperBean paper) {
                this.paper = paper;
            }

            public void setResources(List<Resources> resources) {
                this.resources = resources;
            }

            public void setTestParentList(List<TestParent> testParentList) {
                this.testParentList = testParentList;
            }

            public void setWordData(List<WordDataBean> wordData) {
                this.wordData = wordData;
            }

            /**
             * Stores the caller's map as is, so later changes to it are visible here; null is
             * accepted.
             */
            public void setWords(Map<String, WordsBean> words) {
                this.words = words;
            }

            /**
             * Flags and settings for the test, read from the "config" object. The first three
             * fields carry no tag, so their exact Java names are the JSON keys; the tagged fields
             * use the same text as their names, so those tags only pin the keys against a rename.
             * Most fields are Integer but isPhonetic and compositionScore are String, so the same
             * kind of check has to be written differently per field.
             */
            public static class ConfigBean implements Serializable{
                /**
                 * Untagged, so filled from the key "isExamModeWholeScore" by field name; renaming
                 * the field changes which JSON key fills it, and likewise for the next two fields.
                 */
                private Integer isExamModeWholeScore;
                private Integer isFreeModeWholeScore;
                /**
                 * Text, not a number; arithmetic needs parsing first, and Integer.parseInt(null)
                 * throws NumberFormatException.
                 */
                private String compositionScore;
                @SerializedName("scoreDisplay")
                private Integer scoreDisplay;
                /**
                 * Held as a String while the sibling flags are Integer, so testing it against one
                 * needs "1".equals(getIsPhonetic()) rather than a numeric comparison.
                 */
                @SerializedName("isPhonetic")
                private String isPhonetic;
                @SerializedName("isWritten")
                private Integer isWritten;
                @SerializedName("selfCorrect")
                private Integer selfCorrect;
                @SerializedName("isVIP")
                private Integer isVIP;
                @SerializedName("isTest")
                private Integer isTest;
                /**
                 * Keyed "practiceTimes" in camel case, a different key from the auth block's
                 * "practice_times"; the two are filled independently and nothing keeps them equal.
                 */
                @SerializedName("practiceTimes")
                private Integer practiceTimes;


                public String getCompositionScore() {
                    return compositionScore;
                }

                public Integer getIsExamModeWholeScore() {
                    return isExamModeWholeScore;
                }

                public Integer getIsFreeModeWholeScore() {
                    return isFreeModeWholeScore;
                }

                public String getIsPhonetic() {
                    return isPhonetic;
                }

                /**
                 * Returns null when the key was missing; unboxing that null into an int throws
                 * NullPointerException.
                 */
                public Integer getIsTest() {
                    return isTest;
                }

                public Integer getIsVIP() {
                    return isVIP;
                }

                public Integer getIsWritten() {
                    return isWritten;
                }

                public Integer getPracticeTimes() {
                    return practiceTimes;
                }

                public Integer getScoreDisplay() {
                    return scoreDisplay;
                }

                public Integer getSelfCorrect() {
                    return selfCorrect;
                }

                public void setCompositionScore(String compositionScore) {
                    this.compositionScore = compositionScore;
                }

                public void setIsExamModeWholeScore(Integer isExamModeWholeScore) {
                    this.isExamModeWholeScore = isExamModeWholeScore;
                }

                public void setIsFreeModeWholeScore(Integer isFreeModeWholeScore) {
                    this.isFreeModeWholeScore = isFreeModeWholeScore;
                }

                public void setIsPhonetic(String isPhonetic) {
                    this.isPhonetic = isPhonetic;
                }

                public void setIsTest(Integer isTest) {
                    this.isTest = isTest;
                }

                public void setIsVIP(Integer isVIP) {
                    this.isVIP = isVIP;
                }

                public void setIsWritten(Integer isWritten) {
                    this.isWritten = isWritten;
                }

                public void setPracticeTimes(Integer practiceTimes) {
                    this.practiceTimes = practiceTimes;
                }

                public void setScoreDisplay(Integer scoreDisplay) {
                    this.scoreDisplay = scoreDisplay;
                }

                public void setSelfCorrect(Integer selfCorrect) {
                    this.selfCorrect = selfCorrect;
                }
            }

            /**
             * Describes the paper. Every field is a String, including ones whose names suggest
             * counts, scores or ids, so numeric use needs explicit parsing: "12" parses to 12,
             * while null or "12.5" makes Integer.parseInt throw NumberFormatException.
             */
            public static class PaperBean implements Serializable{

                @SerializedName("id")
                private String id;
                @SerializedName("type")
                private String type;
                @SerializedName("name_type")
                private String nameType;
                @SerializedName("school_type")
                private String schoolType;
                @SerializedName("grade_id")
                private String gradeId;
                @SerializedName("version_id")
                private String versionId;
                @SerializedName("unit_id")
                private String unitId;
                @SerializedName("kind")
                private String kind;
                /**
                 * Stored as text; summing or comparing scores needs conversion first, e.g. "85"
                 * and "9" compare as text with "85" first.
                 */
                @SerializedName("score")
                private String score;
                @SerializedName("practice_time")
                private String practiceTime;
                /**
                 * Text, so any ordering of papers by it must parse the value; nothing in this
                 * class compares it.
                 */
                @SerializedName("paper_order")
                private String paperOrder;
                @SerializedName("application")
                private String application;
                @SerializedName("struct_id")
                private String structId;
                @SerializedName("knowledge_num")
                private String knowledgeNum;
                /**
                 * A string here, unlike the InfoBean keyed by the same word at the top level; a
                 * JSON object at this position makes Gson throw instead of filling the field.
                 */
                @SerializedName("info")
                private String info;
                @SerializedName("md5")
                private String md5;
                @SerializedName("name")
                private String name;
                @SerializedName("paper_type")
                private String paperType;
                @SerializedName("name_gbk")
                private String nameGbk;
                @SerializedName("bshow")
                private String bshow;
                /**
                 * Text, not a count taken from the question lists; nothing here checks it against
                 * the number of parsed questions.
                 */
                @SerializedName("test_num")
                private String testNum;
                /**
                 * Also a string, separate from the ConfigBean that TestsBean reads from its own
                 * "config" key; the two keys sit at different levels and never fill each other.
                 */
                @SerializedName("config")
                private String config;

                public String getApplication() {
                    return application;
                }

                public String getBshow() {
                    return bshow;
                }

                public String getConfig() {
                    return config;
                }

                public String getGradeId() {
                    return gradeId;
                }

                public String getId() {
                    return id;
                }

                public String getInfo() {
                    return info;
                }

                public String getKind() {
                    return kind;
                }

                public String getKnowledgeNum() {
                    return knowledgeNum;
                }

                public String getMd5() {
                    return md5;
                }

                public String getName() {
                    return name;
                }

                public String getNameGbk() {
                    return nameGbk;
                }

                public String getNameType() {
                    return nameType;
                }

                public String getPaperOrder() {
                    return paperOrder;
                }

                public String getPaperType() {
                    return paperType;
                }

                public String getPracticeTime() {
                    return practiceTime;
                }

                public String getSchoolType() {
                    return schoolType;
                }

                public String getScore() {
                    return score;
                }

                public String getStructId() {
                    return structId;
                }

                public String getTestNum() {
                    return testNum;
                }

                public String getType() {
                    return type;
                }

                public String getUnitId() {
                    return unitId;
                }

                public String getVersionId() {
                    return versionId;
                }

                public void setApplication(String application) {
                    this.application = application;
                }

                public void setBshow(String bshow) {
                    this.bshow = bshow;
                }

                public void setConfig(String config) {
                    this.config = config;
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

                public void setKind(String kind) {
                    this.kind = kind;
                }

                public void setKnowledgeNum(String knowledgeNum) {
                    this.knowledgeNum = knowledgeNum;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNameGbk(String nameGbk) {
                    this.nameGbk = nameGbk;
                }

                public void setNameType(String nameType) {
                    this.nameType = nameType;
                }

                public void setPaperOrder(String paperOrder) {
                    this.paperOrder = paperOrder;
                }

                public void setPaperType(String paperType) {
                    this.paperType = paperType;
                }

                public void setPracticeTime(String practiceTime) {
                    this.practiceTime = practiceTime;
                }

                public void setSchoolType(String schoolType) {
                    this.schoolType = schoolType;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setStructId(String structId) {
                    this.structId = structId;
                }

                public void setTestNum(String testNum) {
                    this.testNum = testNum;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUnitId(String unitId) {
                    this.unitId = unitId;
                }

                public void setVersionId(String versionId) {
                    this.versionId = versionId;
                }
            }

            /**
             * One resource entry. The key "name" fills fileName and "type" fills fileType, so the
             * JSON and the code use different words for the same value.
             */
            public static class Resources implements Serializable{
                @SerializedName("name")
                private String fileName;
                @SerializedName("type")
                private String fileType;
                @SerializedName("version_id")
                private String versionId;
                @SerializedName("origin")
                private String origin;
                @SerializedName("test_id")
                private String testId;

                public String getFileName() {
                    return fileName;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getOrigin() {
                    return origin;
                }

                public String getTestId() {
                    return testId;
                }

                public String getVersionId() {
                    return versionId;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public void setTestId(String testId) {
                    this.testId = testId;
                }

                /**
                 * Writes fileType despite its name; it pairs with getFileType, and this class has
                 * no getType.
                 */
                public void setType(String fileType) {
                    this.fileType = fileType;
                }

                public void setVersionId(String versionId) {
                    this.versionId = versionId;
                }
            }

            /**
             * One group of questions. The key "name" fills typeText and "tests" fills
             * testChildList, and the group's id, struct_id and struct_order are all kept as
             * strings.
             */
            public static class TestParent implements Serializable{
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String typeText;
                @SerializedName("struct_id")
                private String structId;
                /**
                 * Text, so sorting groups by it as strings puts "10" before "9"; it must be parsed
                 * for numeric order.
                 */
                @SerializedName("struct_order")
                private String structOrder;
                /**
                 * The innermost "tests" array, holding one TestChild per question in JSON order;
                 * null when the key is absent.
                 */
                @SerializedName("tests")
                private List<TestChild> testChildList;

                public String getId() {
                    return id;
                }

                public String getStructId() {
                    return structId;
                }

                public String getStructOrder() {
                    return structOrder;
                }

                /**
                 * Returns the live list; removing a question through it removes it from this group
                 * for every holder.
                 */
                public List<TestChild> getTestChildList() {
                    return testChildList;
                }

                public String getTypeText() {
                    return typeText;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setStructId(String structId) {
                    this.structId = structId;
                }

                public void setStructOrder(String structOrder) {
                    this.structOrder = structOrder;
                }

                public void setTestChildList(List<TestChild> testChildList) {
                    this.testChildList = testChildList;
                }

                public void setTypeText(String typeText) {
                    this.typeText = typeText;
                }

                /**
                 * One question. Five fields are primitive ints, so a missing key reads as 0 and
                 * cannot be told apart from an explicit 0; the rest are Strings, one nullable
                 * Integer and two lists that stay null when absent. The id field is reached
                 * through getTestId and setTestId, not through getId.
                 */
                public static class TestChild implements Serializable{
                    /**
                     * Filled from "id" but exposed under the test-id accessor names; there is no
                     * getId on this class.
                     */
                    @SerializedName("id")
                    private String id;
                    @SerializedName("type")
                    private String type;
                    /**
                     * Text here, unlike AuthBean's Integer status, so "1" and 1 need different
                     * comparisons in the two places.
                     */
                    @SerializedName("status")
                    private String status;
                    /**
                     * A primitive int: 0 when "main_type" is missing, and the same holds for
                     * sub_type below.
                     */
                    @SerializedName("main_type")
                    private int mainType;
                    @SerializedName("sub_type")
                    private int subType;
                    @SerializedName("title")
                    private String title;
                    @SerializedName("hint")
                    private String hint;
                    @SerializedName("stem")
                    private String stem;
                    /**
                     * A JSON array of strings, not a single value; each entry needs parsing before
                     * arithmetic, and the list is null when absent.
                     */
                    @SerializedName("score")
                    private List<String> score;
                    @SerializedName("is_publish")
                    private String isPublish;
                    @SerializedName("update_time")
                    private String updateTime;
                    @SerializedName("hasTitle")
                    private String hasTitle;
                    @SerializedName("hasHint")
                    private String hasHint;
                    @SerializedName("hasMainIdea")
                    private String hasMainIdea;
                    @SerializedName("title_type")
                    private String titleType;
                    @SerializedName("hint_type")
                    private String hintType;
                    @SerializedName("hint_img")
                    private String hintImg;
                    @SerializedName("title_img")
                    private String titleImg;
                    /**
                     * Boxed, so null when the key is missing, unlike the int fields beside it that
                     * fall back to 0.
                     */
                    @SerializedName("is_store")
                    private Integer isStore;
                    @SerializedName("questionContent")
                    private String questionContent;
                    /**
                     * A primitive int, 0 when absent; nothing checks it against the size of the
                     * ctrl list or against questionNum.
                     */
                    @SerializedName("answer_num")
                    private int answerNum;
                    @SerializedName("questionIndex")
                    private String questionIndex;
                    /**
                     * Kept as the raw string from the JSON; no date parsing or format check is
                     * applied here or on the other time fields.
                     */
                    @SerializedName("create_time")
                    private String createTime;
                    @SerializedName("user_id")
                    private String userId;
                    @SerializedName("main_idea")
                    private String mainIdea;
                    @SerializedName("main_idea_img")
                    private String mainIdeaImg;
                    @SerializedName("main_idea_type")
                    private String mainIdeaType;
                    @SerializedName("last_time")
                    private String lastTime;
                    @SerializedName("question_num")
                    private int questionNum;
                    /**
                     * An int here but an Integer in WordDataBean under the same key, so a missing
                     * "level" reads as 0 here and as null there.
                     */
                    @SerializedName("level")
                    private int level;
                    /**
                     * Text, so ordering questions by it must parse the value first; "10" sorts
                     * before "2" as a string.
                     */
                    @SerializedName("test_order")
                    private String testOrder;
                    @SerializedName("struct_part_id")
                    private String structPartId;
                    /**
                     * Tags attached to this question, in JSON order; null, not empty, when
                     * "knowledges" is absent.
                     */
                    @SerializedName("knowledges")
                    private List<Knowledges> knowledges;
                    /**
                     * Control entries for this question, in JSON order; null when "ctrl" is
                     * absent.
                     */
                    @SerializedName("ctrl")
                    private List<Ctrl> ctrl;

                    public int getAnswerNum() {
                        return answerNum;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    /**
                     * Returns the live list, so changes through it alter this question directly.
                     */
                    public List<Ctrl> getCtrl() {
                        return ctrl;
                    }

                    public String getHasHint() {
                        return hasHint;
                    }

                    public String getHasMainIdea() {
                        return hasMainIdea;
                    }

                    public String getHasTitle() {
                        return hasTitle;
                    }

                    public String getHint() {
                        return hint;
                    }

                    public String getHintImg() {
                        return hintImg;
                    }

                    public String getHintType() {
                        return hintType;
                    }

                    public String getIsPublish() {
                        return isPublish;
                    }

                    public Integer getIsStore() {
                        return isStore;
                    }

                    public List<Knowledges> getKnowledges() {
                        return knowledges;
                    }

                    public String getLastTime() {
                        return lastTime;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public String getMainIdea() {
                        return mainIdea;
                    }

                    public String getMainIdeaImg() {
                        return mainIdeaImg;
                    }

                    public String getMainIdeaType() {
                        return mainIdeaType;
                    }

                    public int getMainType() {
                        return mainType;
                    }

                    public String getQuestionContent() {
                        return questionContent;
                    }

                    public String getQuestionIndex() {
                        return questionIndex;
                    }

                    public int getQuestionNum() {
                        return questionNum;
                    }

                    /**
                     * Returns the live list of score strings; entries may be null or non-numeric,
                     * since nothing here checks them.
                     */
                    public List<String> getScore() {
                        return score;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getStem() {
                        return stem;
                    }

                    public String getStructPartId() {
                        return structPartId;
                    }

                    public int getSubType() {
                        return subType;
                    }

                    /**
                     * Returns the field id, which Gson fills from the JSON key "id".
                     */
                    public String getTestId() {
                        return id;
                    }

                    public String getTestOrder() {
                        return testOrder;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getTitleImg() {
                        return titleImg;
                    }

                    public String getTitleType() {
                        return titleType;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public String getUserId() {
                        return userId;
                    }

                    public void setAnswerNum(int answerNum) {
                        this.answerNum = answerNum;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setCtrl(List<Ctrl> ctrl) {
                        this.ctrl = ctrl;
                    }

                    public void setHasHint(String hasHint) {
                        this.hasHint = hasHint;
                    }

                    public void setHasMainIdea(String hasMainIdea) {
                        this.hasMainIdea = hasMainIdea;
                    }

                    public void setHasTitle(String hasTitle) {
                        this.hasTitle = hasTitle;
                    }

                    public void setHint(String hint) {
                        this.hint = hint;
                    }

                    public void setHintImg(String hintImg) {
                        this.hintImg = hintImg;
                    }

                    public void setHintType(String hintType) {
                        this.hintType = hintType;
                    }

                    public void setIsPublish(String isPublish) {
                        this.isPublish = isPublish;
                    }

                    public void setIsStore(Integer isStore) {
                        this.isStore = isStore;
                    }

                    public void setKnowledges(List<Knowledges> knowledges) {
                        this.knowledges = knowledges;
                    }

                    public void setLastTime(String lastTime) {
                        this.lastTime = lastTime;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public void setMainIdea(String mainIdea) {
                        this.mainIdea = mainIdea;
                    }

                    public void setMainIdeaImg(String mainIdeaImg) {
                        this.mainIdeaImg = mainIdeaImg;
                    }

                    public void setMainIdeaType(String mainIdeaType) {
                        this.mainIdeaType = mainIdeaType;
                    }

                    public void setMainType(int mainType) {
                        this.mainType = mainType;
                    }

                    public void setQuestionContent(String questionContent) {
                        this.questionContent = questionContent;
                    }

                    public void setQuestionIndex(String questionIndex) {
                        this.questionIndex = questionIndex;
                    }

                    public void setQuestionNum(int questionNum) {
                        this.questionNum = questionNum;
                    }

                    public void setScore(List<String> score) {
                        this.score = score;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public void setStem(String stem) {
                        this.stem = stem;
                    }

                    public void setStructPartId(String structPartId) {
                        this.structPartId = structPartId;
                    }

                    public void setSubType(int subType) {
                        this.subType = subType;
                    }

                    /**
                     * Writes id, the field filled from "id", so if this bean is written back with
                     * Gson the new value appears under "id".
                     */
                    public void setTestId(String testId) {
                        this.id = testId;
                    }

                    public void setTestOrder(String testOrder) {
                        this.testOrder = testOrder;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setTitleImg(String titleImg) {
                        this.titleImg = titleImg;
                    }

                    public void setTitleType(String titleType) {
                        this.titleType = titleType;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }

                    public void setUserId(String userId) {
                        this.userId = userId;
                    }

                    /**
                     * One tag attached to a question: three strings keyed "type", "id" and "text",
                     * each null when missing.
                     */
                    public static class Knowledges implements Serializable{

                        @SerializedName("type")
                        private String type;
                        @SerializedName("id")
                        private String id;
                        @SerializedName("text")
                        private String text;

                        public String getId() {
                            return id;
                        }

                        public String getText() {
                            return text;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }
                    }

                    /**
                     * One control entry of a question, every field a String. The wait_time field
                     * is declared after the methods; where a field sits in the class body changes
                     * neither Java access nor Gson's key mapping.
                     */
                    public static class Ctrl implements Serializable{

                        @SerializedName("id")
                        private String id;
                        /**
                         * Text, so ordering entries by it or by block_order needs parsing; "10"
                         * sorts before "2" as a string.
                         */
                        @SerializedName("item_order")
                        private String itemOrder;
                        @SerializedName("test_ctrl_id")
                        private String testCtrlId;
                        @SerializedName("hint")
                        private String hint;
                        @SerializedName("title")
                        private String title;
                        @SerializedName("act_type")
                        private String actType;
                        @SerializedName("is_test")
                        private String isTest;
                        @SerializedName("qs_index")
                        private String qsIndex;
                        /**
                         * Raw text from "mp3_path"; nothing here resolves, loads or checks it.
                         */
                        @SerializedName("mp3_path")
                        private String mp3Path;
                        @SerializedName("block_order")
                        private String blockOrder;
                        @SerializedName("mp3_type")
                        private String mp3Type;

                        public String getActType() {
                            return actType;
                        }

                        public String getBlockOrder() {
                            return blockOrder;
                        }

                        public String getHint() {
                            return hint;
                        }

                        public String getId() {
                            return id;
                        }

                        public String getIsTest() {
                            return isTest;
                        }

                        public String getItemOrder() {
                            return itemOrder;
                        }

                        public String getMp3Path() {
                            return mp3Path;
                        }

                        public String getMp3Type() {
                            return mp3Type;
                        }

                        public String getQsIndex() {
                            return qsIndex;
                        }

                        public String getTestCtrlId() {
                            return testCtrlId;
                        }

                        public String getTitle() {
                            return title;
                        }

                        /**
                         * Reads waitTime, declared at the end of the class; it is a String, so a
                         * numeric wait needs parsing, e.g. Integer.parseInt("3") gives 3 and
                         * parsing null throws NumberFormatException.
                         */
                        public String getWaitTime() {
                            return waitTime;
                        }

                        public void setActType(String actType) {
                            this.actType = actType;
                        }

                        public void setBlockOrder(String blockOrder) {
                            this.blockOrder = blockOrder;
                        }

                        public void setHint(String hint) {
                            this.hint = hint;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setIsTest(String isTest) {
                            this.isTest = isTest;
                        }

                        public void setItemOrder(String itemOrder) {
                            this.itemOrder = itemOrder;
                        }

                        public void setMp3Path(String mp3Path) {
                            this.mp3Path = mp3Path;
                        }

                        public void setMp3Type(String mp3Type) {
                            this.mp3Type = mp3Type;
                        }

                        public void setQsIndex(String qsIndex) {
                            this.qsIndex = qsIndex;
                        }

                        public void setTestCtrlId(String testCtrlId) {
                            this.testCtrlId = testCtrlId;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setWaitTime(String waitTime) {
                            this.waitTime = waitTime;
                        }

                        /**
                         * Tagged like the other fields; its position below the methods has no
                         * effect on how it maps.
                         */
                        @SerializedName("wait_time")
                        private String waitTime;
                    }
                }
            }

            /**
             * A value in TestsBean's words map. Every field is a String, including ids and order
             * fields, and the map key itself is not a field here, so it is lost when only this
             * value is passed on.
             */
            public static class WordsBean implements Serializable{
                @SerializedName("id")
                private String id;
                @SerializedName("test_id")
                private String testId;
                @SerializedName("work_rec_id")
                private String workRecId;
                @SerializedName("work_id")
                private String workId;
                @SerializedName("test_order")
                private String testOrder;
                /**
                 * Three text slots kept exactly as given; no method here reads them apart from
                 * their own getters.
                 */
                @SerializedName("temp1")
                private String temp1;
                @SerializedName("temp2")
                private String temp2;
                @SerializedName("temp3")
                private String temp3;
                @SerializedName("work_type")
                private String workType;
                /**
                 * Text, so sorting entries by it needs parsing; "10" sorts before "9" as a string.
                 */
                @SerializedName("word_order")
                private String wordOrder;
                @SerializedName("test_type")
                private String testType;
                @SerializedName("update_time")
                private String updateTime;

                public String getId() {
                    return id;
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

                public String getTestOrder() {
                    return testOrder;
                }

                public String getTestType() {
                    return testType;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public String getWordOrder() {
                    return wordOrder;
                }

                public String getWorkId() {
                    return workId;
                }

                public String getWorkRecId() {
                    return workRecId;
                }

                public String getWorkType() {
                    return workType;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setTestOrder(String testOrder) {
                    this.testOrder = testOrder;
                }

                public void setTestType(String testType) {
                    this.testType = testType;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setWordOrder(String wordOrder) {
                    this.wordOrder = wordOrder;
                }

                public void setWorkId(String workId) {
                    this.workId = workId;
                }

                public void setWorkRecId(String workRecId) {
                    this.workRecId = workRecId;
                }

                public void setWorkType(String workType) {
                    this.workType = workType;
                }
            }

            /**
             * One entry of the wordData list. Text fields sit beside two boxed Integers,
             * practiceType and level, which stay null when absent, and a nested list of choices.
             */
            public static class WordDataBean implements Serializable{

                @SerializedName("text")
                private String text;
                @SerializedName("phonetic_en")
                private String phoneticEn;
                @SerializedName("phonetic_am")
                private String phoneticAm;
                @SerializedName("meaning")
                private String meaning;
                @SerializedName("compare_content")
                private String compareContent;
                @SerializedName("practice_type")
                private Integer practiceType;
                @SerializedName("last_time")
                private String lastTime;
                @SerializedName("voice_path")
                private String voicePath;
                /**
                 * Stored as a plain string; nothing here compares it with the choices' text or
                 * ids, so any matching is done by callers.
                 */
                @SerializedName("answer")
                private String answer;
                @SerializedName("id")
                private String id;
                @SerializedName("category_id")
                private String categoryId;
                @SerializedName("level")
                private Integer level;
                /**
                 * Array of ChoiceListBean entries in JSON order; null, not empty, when
                 * "choice_list" is absent.
                 */
                @SerializedName("choice_list")
                private List<ChoiceListBean> choiceList;

                public String getAnswer() {
                    return answer;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                /**
                 * Returns the live list of choices; reordering it changes the order every holder
                 * of this entry sees.
                 */
                public List<ChoiceListBean> getChoiceList() {
                    return choiceList;
                }

                public String getCompareContent() {
                    return compareContent;
                }

                public String getId() {
                    return id;
                }

                public String getLastTime() {
                    return lastTime;
                }

                /**
                 * Returns null when "level" was missing; unboxing that into an int throws
                 * NullPointerException.
                 */
                public Integer getLevel() {
                    return level;
                }

                public String getMeaning() {
                    return meaning;
                }

                public String getPhoneticAm() {
                    return phoneticAm;
                }

                public String getPhoneticEn() {
                    return phoneticEn;
                }

                /**
                 * Boxed and nullable, like the practiceType field on each choice.
                 */
                public Integer getPracticeType() {
                    return practiceType;
                }

                public String getText() {
                    return text;
                }

                public String getVoicePath() {
                    return voicePath;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public void setChoiceList(List<ChoiceListBean> choiceList) {
                    this.choiceList = choiceList;
                }

                public void setCompareContent(String compareContent) {
                    this.compareContent = compareContent;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLastTime(String lastTime) {
                    this.lastTime = lastTime;
                }

                public void setLevel(Integer level) {
                    this.level = level;
                }

                public void setMeaning(String meaning) {
                    this.meaning = meaning;
                }

                public void setPhoneticAm(String phoneticAm) {
                    this.phoneticAm = phoneticAm;
                }

                public void setPhoneticEn(String phoneticEn) {
                    this.phoneticEn = phoneticEn;
                }

                public void setPracticeType(Integer practiceType) {
                    this.practiceType = practiceType;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setVoicePath(String voicePath) {
                    this.voicePath = voicePath;
                }

                /**
                 * A choice reuses six keys of WordDataBean with the same field types. Keys in the
                 * JSON that this class does not declare, such as "meaning" or "answer", are
                 * skipped by Gson rather than causing a failure.
                 */
                public static class ChoiceListBean implements Serializable {
                    @SerializedName("category_id")
                    private String categoryId;
                    @SerializedName("compare_content")
                    private String compareContent;
                    @SerializedName("id")
                    private String id;
                    @SerializedName("phonetic_en")
                    private String phoneticEn;
                    @SerializedName("practice_type")
                    private Integer practiceType;
                    @SerializedName("text")
                    private String text;

                    public String getCategoryId() {
                        return categoryId;
                    }

                    public String getCompareContent() {
                        return compareContent;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getPhoneticEn() {
                        return phoneticEn;
                    }

                    public Integer getPracticeType() {
                        return practiceType;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setCategoryId(String categoryId) {
                        this.categoryId = categoryId;
                    }

                    public void setCompareContent(String compareContent) {
                        this.compareContent = compareContent;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setPhoneticEn(String phoneticEn) {
                        this.phoneticEn = phoneticEn;
                    }

                    public void setPracticeType(Integer practiceType) {
                        this.practiceType = practiceType;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }
                }
            }
        }

        /**
         * One course entry listed under AuthBean's "courses" key. Prices are held as text, so
         * Double.parseDouble("19.90") yields 19.9 and drops the trailing zero, while new
         * BigDecimal("19.90") keeps both decimals.
         */
        public static class CoursesBean implements Serializable{

            @SerializedName("sn")
            private String sn;
            @SerializedName("content")
            private String content;
            /**
             * Kept separate from price; nothing here checks that one is at least the other.
             */
            @SerializedName("original_price")
            private String originalPrice;
            @SerializedName("price")
            private String price;
            @SerializedName("alias")
            private String alias;
            @SerializedName("course_id")
            private String courseId;
            /**
             * Boxed, so null when "is_recommend" is missing and unboxing it then throws
             * NullPointerException.
             */
            @SerializedName("is_recommend")
            private Integer isRecommend;
            @SerializedName("course_type")
            private String courseType;

            public String getAlias() {
                return alias;
            }

            public String getContent() {
                return content;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCourseType() {
                return courseType;
            }

            public Integer getIsRecommend() {
                return isRecommend;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            /**
             * Returns the price text as given; empty or null values reach the caller unchanged.
             */
            public String getPrice() {
                return price;
            }

            public String getSn() {
                return sn;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public void setIsRecommend(Integer isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }
        }
    }


}
