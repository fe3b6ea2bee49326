/*
 * Maps a JSON response onto a tree of Gson-bound objects. The root holds info plus the _ip and
 * _server strings, and info holds one tests object. That object holds a list of test groups and a
 * list of resources, each group holds a list of questions, and each question holds a list of ctrl
 * entries. Gson fills the fields by reflection using the @SerializedName keys, so the getters and
 * setters serve only callers. Nothing here validates or links the levels, and since every field is
 * a reference type, any key absent from the JSON leaves its field null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassicLddwsTestBean {

    /**
     * Entry point into the nested tree; it is null when the response has no info key, so callers
     * walking down to the questions must null-check each level in turn.
     */
    @SerializedName("info")
    private InfoBean info;
    /**
     * The JSON key is _ip with its leading underscore; the annotation alone fixes the key, so the
     * Java field can be renamed without changing what is read.
     */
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
     * The key "tests" occurs at three depths in this tree: here it is an object (TestsBean),
     * inside that an array of groups, and inside each group an array of questions. Each level's
     * declared type must match the JSON shape at that depth, or Gson fails with a syntax
     * exception, for example on an array where an object is expected.
     */
    public static class InfoBean {

        @SerializedName("tests")
        private TestsBean tests;


        public TestsBean getTests() {
            return tests;
        }

        public void setTests(TestsBean tests) {
            this.tests = tests;
        }

        /**
         * Holds two lists read from the same JSON object; nothing here ties a resource to a group,
         * apart from values such as test_id inside ResourcesBean, which this class never matches
         * up.
         */
        public static class TestsBean {

            /**
             * The element type is spelled through the outer class path, but it is the same
             * TestsBeans1 type that the getter and setter use.
             */
            @SerializedName("tests")
            private List<TestsBean.TestsBeans1> tests;

            @SerializedName("resources")
            private List<ResourcesBean> resources;


            public List<ResourcesBean> getResources() {
                return resources;
            }

            public List<TestsBeans1> getTests() {
                return tests;
            }

            public void setResources(List<ResourcesBean> resources) {
                this.resources = resources;
            }

            public void setTests(List<TestsBeans1> tests) {
                this.tests = tests;
            }

            /**
             * Every field is a String, including test_id and version_id; Gson reads a JSON number
             * into a String field as its text, so 12 arrives as "12".
             */
            public static class ResourcesBean {

                @SerializedName("name")
                private String name;
                @SerializedName("origin")
                private String origin;
                @SerializedName("test_id")
                private String testId;
                @SerializedName("type")
                private String type;
                @SerializedName("version_id")
                private String versionId;

                public String getName() {
                    return name;
                }

                public String getOrigin() {
                    return origin;
                }

                public String getTestId() {
                    return testId;
                }

                public String getType() {
                    return type;
                }

                public String getVersionId() {
                    return versionId;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public void setTestId(String testId) {
                    this.testId = testId;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setVersionId(String versionId) {
                    this.versionId = versionId;
                }
            }

            /**
             * One group of questions. struct_order is a String, so sorting groups by it compares
             * text, placing "10" before "9", unless the caller parses it to a number first.
             */
            public static class TestsBeans1 {
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String name;
                @SerializedName("struct_id")
                private String structId;
                @SerializedName("struct_order")
                private String structOrder;


                /**
                 * The questions of this group: null if the group's JSON omits the key, empty if it
                 * sends [].
                 */
                @SerializedName("tests")
                private List<TestsBean.TestsBeans1.TestsBeans> tests;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getStructId() {
                    return structId;
                }

                public String getStructOrder() {
                    return structOrder;
                }

                public List<TestsBean.TestsBeans1.TestsBeans> getTests() {
                    return tests;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStructId(String structId) {
                    this.structId = structId;
                }

                public void setStructOrder(String structOrder) {
                    this.structOrder = structOrder;
                }

                public void setTests(List<TestsBean.TestsBeans1.TestsBeans> tests) {
                    this.tests = tests;
                }

                /**
                 * One question. test_order, level and is_store are Integer, so a missing or null
                 * key gives null, and auto-unboxing that into an int throws NullPointerException;
                 * the remaining fields are Strings, lists or an Object.
                 */
                public static class TestsBeans {

                    @SerializedName("id")
                    private String id;
                    @SerializedName("stem")
                    private String stem;
                    @SerializedName("sub_type")
                    private String subType;
                    @SerializedName("main_idea")
                    private String mainIdea;
                    @SerializedName("test_order")
                    private Integer testOrder;
                    @SerializedName("question_num")
                    private String questionNum;
                    @SerializedName("question_content")
                    private String questionContent;
                    @SerializedName("struct_part_id")
                    private String structPartId;
                    @SerializedName("level")
                    private Integer level;
                    @SerializedName("hint")
                    private String hint;
                    @SerializedName("main_type")
                    private String mainType;
                    /**
                     * Declared as Object, so Gson picks the runtime type from the JSON value: a
                     * string stays a String, a number becomes a Double by default, and an object
                     * becomes a map. Callers must check the type before casting.
                     */
                    @SerializedName("last_time")
                    private Object lastTime;
                    @SerializedName("is_store")
                    private Integer isStore;
                    /**
                     * A list of strings, so a JSON array [1, 2] arrives as ["1", "2"]; arithmetic
                     * on scores needs parsing.
                     */
                    @SerializedName("score")
                    private List<String> score;
                    /**
                     * The ctrl entries of this question. The getter and setter spell the type with
                     * the full nested path, but it is the same CtrlBean.
                     */
                    @SerializedName("ctrl")
                    private List<TestsBeans.CtrlBean> ctrl;

                    public String getId() {
                        return id;
                    }

                    public String getStem() {
                        return stem;
                    }

                    public String getSubType() {
                        return subType;
                    }

                    public String getMainIdea() {
                        return mainIdea;
                    }

                    public Integer getTestOrder() {
                        return testOrder;
                    }

                    public String getQuestionNum() {
                        return questionNum;
                    }

                    public String getQuestionContent() {
                        return questionContent;
                    }

                    public String getStructPartId() {
                        return structPartId;
                    }

                    public Integer getLevel() {
                        return level;
                    }

                    public String getHint() {
                        return hint;
                    }

                    public String getMainType() {
                        return mainType;
                    }

                    /**
                     * Returns whatever object Gson produced for last_time, unchanged, or null.
                     */
                    public Object getLastTime() {
                        return lastTime;
                    }

                    public Integer getIsStore() {
                        return isStore;
                    }

                    public List<String> getScore() {
                        return score;
                    }

                    public List<TestsBean.TestsBeans1.TestsBeans.CtrlBean> getCtrl() {
                        return ctrl;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setStem(String stem) {
                        this.stem = stem;
                    }

                    public void setSubType(String subType) {
                        this.subType = subType;
                    }

                    public void setMainIdea(String mainIdea) {
                        this.mainIdea = mainIdea;
                    }

                    public void setTestOrder(Integer testOrder) {
                        this.testOrder = testOrder;
                    }

                    public void setQuestionNum(String questionNum) {
                        this.questionNum = questionNum;
                    }

                    public void setQuestionContent(String questionContent) {
                        this.questionContent = questionContent;
                    }

                    public void setStructPartId(String structPartId) {
                        this.structPartId = structPartId;
                    }

                    public void setLevel(Integer level) {
                        this.level = level;
                    }

                    public void setHint(String hint) {
                        this.hint = hint;
                    }

                    public void setMainType(String mainType) {
                        this.mainType = mainType;
                    }

                    public void setLastTime(Object lastTime) {
                        this.lastTime = lastTime;
                    }

                    public void setIsStore(Integer isStore) {
                        this.isStore = isStore;
                    }

                    public void setScore(List<String> score) {
                        this.score = score;
                    }

                    public void setCtrl(List<TestsBean.TestsBeans1.TestsBeans.CtrlBean> ctrl) {
                        this.ctrl = ctrl;
                    }

                    /**
                     * All twelve fields are Strings, including wait_time, qs_index, block_order
                     * and item_order, so any arithmetic or ordering on them needs parsing by the
                     * caller. Integer.parseInt accepts "3" but throws NumberFormatException on an
                     * empty string or null.
                     */
                    public static class CtrlBean {

                        @SerializedName("id")
                        private String id;
                        @SerializedName("test_ctrl_id")
                        private String testCtrlId;
                        @SerializedName("is_test")
                        private String isTest;
                        @SerializedName("qs_index")
                        private String qsIndex;
                        @SerializedName("mp3_path")
                        private String mp3Path;
                        @SerializedName("title")
                        private String title;
                        @SerializedName("hint")
                        private String hint;
                        @SerializedName("act_type")
                        private String actType;
                        @SerializedName("wait_time")
                        private String waitTime;
                        @SerializedName("block_order")
                        private String blockOrder;
                        @SerializedName("item_order")
                        private String itemOrder;
                        @SerializedName("mp3_type")
                        private String mp3Type;

                        public String getId() {
                            return id;
                        }

                        public String getTestCtrlId() {
                            return testCtrlId;
                        }

                        public String getIsTest() {
                            return isTest;
                        }

                        public String getQsIndex() {
                            return qsIndex;
                        }

                        public String getMp3Path() {
                            return mp3Path;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getHint() {
                            return hint;
                        }

                        public String getActType() {
                            return actType;
                        }

                        public String getWaitTime() {
                            return waitTime;
                        }

                        public String getBlockOrder() {
                            return blockOrder;
                        }

                        public String getItemOrder() {
                            return itemOrder;
                        }

                        public String getMp3Type() {
                            return mp3Type;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setTestCtrlId(String testCtrlId) {
                            this.testCtrlId = testCtrlId;
                        }

                        public void setIsTest(String isTest) {
                            this.isTest = isTest;
                        }

                        public void setQsIndex(String qsIndex) {
                            this.qsIndex = qsIndex;
                        }

                        public void setMp3Path(String mp3Path) {
                            this.mp3Path = mp3Path;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public void setHint(String hint) {
                            this.hint = hint;
                        }

                        public void setActType(String actType) {
                            this.actType = actType;
                        }

                        public void setWaitTime(String waitTime) {
                            this.waitTime = waitTime;
                        }

                        public void setBlockOrder(String blockOrder) {
                            this.blockOrder = blockOrder;
                        }

                        public void setItemOrder(String itemOrder) {
                            this.itemOrder = itemOrder;
                        }

                        public void setMp3Type(String mp3Type) {
                            this.mp3Type = mp3Type;
                        }
                    }
                }
            }
        }
    }
}
