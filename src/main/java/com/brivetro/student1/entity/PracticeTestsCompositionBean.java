/*
 * Gson target for a nested JSON response, kept Serializable at every level so a parsed instance
 * can also be written with Java object serialization. Data flows from root to leaf: the root's
 * "info" object splits into "auth" (AuthBean) and "tests" (TestsBean), and TestsBean holds a
 * "config" object (ConfigBean) and a "tests" array of groups (TestsCompositionBean). Each group
 * holds another "tests" array of items (TestsBeans). The key "tests" thus appears at three depths
 * with three shapes, an object, an array of groups and an array of items, so each annotation must
 * stay on the type expecting that shape. A full read of one item's title is
 * getInfo().getTests().getTests().get(0).getTests().get(0).getTitle(), and any step may be null
 * when its key is missing.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's structure, and adding, removing or retyping a field makes previously serialized
 * instances fail to deserialize.
 */
public class PracticeTestsCompositionBean implements Serializable{

    /**
     * Holds the whole "info" subtree; it is null when the response has no "info" key, and then
     * auth, config and every test list are unreachable.
     */
    @SerializedName("info")
    private InfoBean info;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public InfoBean getInfo() {
        return info;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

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
     * Every nested class implements Serializable because Java serialization writes the whole
     * object graph; if the class of any non-null nested object lacked it, writing the root would
     * throw NotSerializableException.
     */
    public static class InfoBean implements Serializable{

        /**
         * auth sits beside tests inside info; the two are parsed independently and neither is
         * derived from the other.
         */
        @SerializedName("auth")
        private AuthBean auth;
        /**
         * Here "tests" is a JSON object, not an array; its own "tests" field one level down is the
         * array.
         */
        @SerializedName("tests")
        private TestsBean tests;

        public AuthBean getAuth() {
            return auth;
        }

        public TestsBean getTests() {
            return tests;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public void setTests(TestsBean tests) {
            this.tests = tests;
        }

        public static class TestsBean implements Serializable{

            /**
             * config and tests are siblings inside the same object, so a response may carry either
             * without the other, and each getter must be checked on its own.
             */
            @SerializedName("config")
            private ConfigBean config;
            /**
             * Array of test groups; the stored List instance must itself be serializable for the
             * root to serialize, and the getter hands out this same list, not a copy.
             */
            @SerializedName("tests")
            private List<TestsCompositionBean> tests;

            public ConfigBean getConfig() {
                return config;
            }

            public List<TestsCompositionBean> getTests() {
                return tests;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public void setTests(List<TestsCompositionBean> tests) {
                this.tests = tests;
            }

            /**
             * One group: name is read as a string alongside the group's own "tests" array, whose
             * elements keep the order they have in the JSON array.
             */
            public static class TestsCompositionBean implements Serializable {

                @SerializedName("name")
                private String name;
                @SerializedName("tests")
                private List<TestsBeans> tests;

                public String getName() {
                    return name;
                }

                /**
                 * Items come back as the same list instance the bean holds; a null here means the
                 * group had no "tests" key.
                 */
                public List<TestsBeans> getTests() {
                    return tests;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTests(List<TestsBeans> tests) {
                    this.tests = tests;
                }

                /**
                 * One test item; every field, including the has_ flags, status, is_publish and
                 * both times, is a String, so Gson keeps them as text and callers must compare or
                 * parse them as strings, since none is converted to a number or date here.
                 */
                public static class TestsBeans implements Serializable {

                    /**
                     * id and user_id are held as strings, so comparisons need equals rather than
                     * ==, which tests object identity.
                     */
                    @SerializedName("id")
                    private String id;
                    @SerializedName("user_id")
                    private String userId;
                    /**
                     * Title, main idea and hint each come as four keys, a _type key, the content,
                     * an _img key and a has_ key, all separate strings with nothing here tying one
                     * to another.
                     */
                    @SerializedName("title_type")
                    private String titleType;
                    @SerializedName("type")
                    private String type;
                    @SerializedName("title")
                    private String title;
                    @SerializedName("title_img")
                    private String titleImg;
                    @SerializedName("has_title")
                    private String hasTitle;
                    @SerializedName("main_idea_type")
                    private String mainIdeaType;
                    @SerializedName("main_idea")
                    private String mainIdea;
                    @SerializedName("main_idea_img")
                    private String mainIdeaImg;
                    @SerializedName("has_main_idea")
                    private String hasMainIdea;
                    @SerializedName("hint_type")
                    private String hintType;
                    @SerializedName("hint")
                    private String hint;
                    @SerializedName("hint_img")
                    private String hintImg;
                    @SerializedName("has_hint")
                    private String hasHint;
                    /**
                     * create_time and update_time are kept exactly as the payload sends them; no
                     * format is assumed or checked.
                     */
                    @SerializedName("create_time")
                    private String createTime;
                    @SerializedName("update_time")
                    private String updateTime;
                    @SerializedName("is_publish")
                    private String isPublish;
                    @SerializedName("status")
                    private String status;
                    /**
                     * Unlike the snake_case keys around it, this key is camelCase, so the
                     * annotation string must stay exactly "questionIndex" to match the payload.
                     */
                    @SerializedName("questionIndex")
                    private String questionIndex;
                    @SerializedName("main_type")
                    private String mainType;

                    public String getCreateTime() {
                        return createTime;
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

                    public String getId() {
                        return id;
                    }

                    public String getIsPublish() {
                        return isPublish;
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

                    public String getMainType() {
                        return mainType;
                    }

                    public String getQuestionIndex() {
                        return questionIndex;
                    }

                    public String getStatus() {
                        return status;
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

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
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

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setIsPublish(String isPublish) {
                        this.isPublish = isPublish;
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

                    public void setMainType(String mainType) {
                        this.mainType = mainType;
                    }

                    public void setQuestionIndex(String questionIndex) {
                        this.questionIndex = questionIndex;
                    }

                    public void setStatus(String status) {
                        this.status = status;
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
                }
            }

            /**
             * Settings object under tests.config; its keys are camelCase and every value is a
             * boxed Integer, so a missing key reads null, and getIsTest() == 1 then throws
             * NullPointerException because the comparison unboxes null.
             */
            public static class ConfigBean implements Serializable{

                @SerializedName("homeworkModel")
                private Integer homeworkModel;
                @SerializedName("isTest")
                private Integer isTest;
                @SerializedName("isVIP")
                private Integer isVIP;
                @SerializedName("isWritten")
                private Integer isWritten;
                /**
                 * practiceTimes here is read from the config object and is separate from
                 * user_practice_times in AuthBean; nothing in these classes relates the two.
                 */
                @SerializedName("practiceTimes")
                private Integer practiceTimes;
                @SerializedName("scoreDisplay")
                private Integer scoreDisplay;
                @SerializedName("selfCorrect")
                private Integer selfCorrect;

                public Integer getHomeworkModel() {
                    return homeworkModel;
                }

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

                public void setHomeworkModel(Integer homeworkModel) {
                    this.homeworkModel = homeworkModel;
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
        }

        /**
         * Values from the "auth" object under info, all under snake_case keys and held as boxed
         * Integer; as in ConfigBean, each is null when absent, so unbox only after a null check.
         */
        public static class AuthBean implements Serializable{

            @SerializedName("is_free_user")
            private Integer isFreeUser;
            @SerializedName("status")
            private Integer status;
            @SerializedName("practice_is_vip")
            private Integer practiceIsVip;
            @SerializedName("user_practice_times")
            private Integer userPracticeTimes;

            public Integer getIsFreeUser() {
                return isFreeUser;
            }

            public Integer getPracticeIsVip() {
                return practiceIsVip;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getUserPracticeTimes() {
                return userPracticeTimes;
            }

            public void setIsFreeUser(Integer isFreeUser) {
                this.isFreeUser = isFreeUser;
            }

            public void setPracticeIsVip(Integer practiceIsVip) {
                this.practiceIsVip = practiceIsVip;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setUserPracticeTimes(Integer userPracticeTimes) {
                this.userPracticeTimes = userPracticeTimes;
            }
        }
    }
}
