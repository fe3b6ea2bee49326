/*
 * Models a nested JSON response that Gson fills through @SerializedName. The root has info, _ip
 * and _server; info holds auth with a status, plus a tests wrapper. That wrapper holds a list
 * whose entries each hold a second list, and each entry of that second list holds its ctrl
 * entries. The key "tests" appears at three depths, so ctrl is reached by
 * getInfo().getTests().getTests().get(i).getTests().get(j).getCtrl(). Any level is null when its
 * key is missing or null in the JSON, so each step needs a null check. Every class implements
 * Serializable because Java serialization of the root walks into each nested object.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UnitSingleItemBean implements Serializable {

    @SerializedName("info")
    private InfoBean info;
    /**
     * The _ip and _server keys map to ip and server; the leading underscore exists only on the
     * JSON side.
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
     * The nested classes are static, so Gson and callers can create them without an enclosing
     * UnitSingleItemBean instance.
     */
    public static class InfoBean implements Serializable {

        /**
         * Despite the plural name, this field is a single TestsBean object; the list lives one
         * level down in TestsBean.tests.
         */
        @SerializedName("tests")
        private TestsBean tests;
        @SerializedName("auth")
        private AuthBean auth;

        /**
         * auth and tests are independent, so either may be null while the other is filled.
         */
        public AuthBean getAuth() {
            return auth;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public static class AuthBean implements Serializable {
            /**
             * status is a boxed Integer, so an absent status stays null, and comparing it with ==
             * against an int unboxes it and throws NullPointerException.
             */
            @SerializedName("status")
            private Integer status;

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }

        public TestsBean getTests() {
            return tests;
        }

        public void setTests(TestsBean tests) {
            this.tests = tests;
        }

        /**
         * Wraps the JSON object {"tests": [...]}. Gson fails with a syntax error if an array
         * arrives directly in its place.
         */
        public static class TestsBean implements Serializable {
            /**
             * Gson builds this as an ArrayList in JSON order. An empty array gives an empty list,
             * and a missing key gives null.
             */
            @SerializedName("tests")
            private List<TestsBean1> tests;

            public List<TestsBean1> getTests() {
                return tests;
            }

            public void setTests(List<TestsBean1> tests) {
                this.tests = tests;
            }

            /**
             * One entry of the outer tests list, with its own id, order, name and times and an
             * inner list of TestsBean2 under another "tests" key.
             */
            public static class TestsBean1 implements Serializable {

                @SerializedName("id")
                private String id;
                /**
                 * struct_order and struct_id are Strings. Gson accepts a JSON number for them and
                 * keeps its text, so ordering by structOrder is textual, with "10" before "2".
                 */
                @SerializedName("struct_order")
                private String structOrder;
                @SerializedName("name")
                private String name;
                /**
                 * InsertTime keeps a capital first letter in the field name, matching its JSON
                 * key. setInsertTime assigns it without this. because the parameter is the
                 * lowercase insertTime.
                 */
                @SerializedName("InsertTime")
                private String InsertTime;
                /**
                 * UpdateTime is typed Object, so Gson stores whatever JSON value arrives as a
                 * String, a number, a List, a Map or null, and callers must check its type before
                 * casting.
                 */
                @SerializedName("UpdateTime")
                private Object UpdateTime;
                @SerializedName("struct_id")
                private String structId;
                @SerializedName("tests")
                private List<TestsBean2> tests;

                public String getId() {
                    return id;
                }

                public String getInsertTime() {
                    return InsertTime;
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

                public List<TestsBean2> getTests() {
                    return tests;
                }

                public Object getUpdateTime() {
                    return UpdateTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInsertTime(String insertTime) {
                    InsertTime = insertTime;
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

                public void setTests(List<TestsBean2> tests) {
                    this.tests = tests;
                }

                public void setUpdateTime(Object updateTime) {
                    UpdateTime = updateTime;
                }

                /**
                 * One item inside a TestsBean1, holding ids, type codes, text content, scores and
                 * its ctrl entries.
                 */
                public static class TestsBean2 implements Serializable {

                    @SerializedName("id")
                    private String id;
                    @SerializedName("struct_part_id")
                    private String structPartId;
                    /**
                     * is_store, level and test_order are boxed Integers that stay null when
                     * absent. A JSON number with a fraction, such as 2.5, makes Gson fail on these
                     * fields.
                     */
                    @SerializedName("is_store")
                    private Integer isStore;
                    /**
                     * question_num, main_type and sub_type are Strings, so a numeric JSON value is
                     * kept as its text, e.g. 4 becomes "4".
                     */
                    @SerializedName("question_num")
                    private String questionNum;
                    @SerializedName("main_type")
                    private String mainType;
                    @SerializedName("sub_type")
                    private String subType;
                    @SerializedName("level")
                    private Integer level;
                    @SerializedName("test_order")
                    private Integer testOrder;
                    
                    /**
                     * stem, main_idea, hint and question_content are free text, kept exactly as
                     * received.
                     */
                    @SerializedName("stem")
                    private String stem;
                    @SerializedName("main_idea")
                    private String mainIdea;
                    @SerializedName("hint")
                    private String hint;
                    /**
                     * lastTime is typed Object like UpdateTime, so its runtime type depends on the
                     * JSON value received.
                     */
                    @SerializedName("last_time")
                    private Object lastTime;
                    @SerializedName("question_content")
                    private String questionContent;
                    /**
                     * score is a list of Strings; numeric array elements are kept as text and must
                     * be parsed before summing.
                     */
                    @SerializedName("score")
                    private List<String> score;
                    /**
                     * ctrl holds the innermost entries. A missing key leaves it null rather than
                     * empty, so loops need a null check.
                     */
                    @SerializedName("ctrl")
                    private List<CtrlBean> ctrl;

                    public List<CtrlBean> getCtrl() {
                        return ctrl;
                    }

                    public String getHint() {
                        return hint;
                    }

                    public String getId() {
                        return id;
                    }

                    public Integer getIsStore() {
                        return isStore;
                    }

                    public Object getLastTime() {
                        return lastTime;
                    }

                    public Integer getLevel() {
                        return level;
                    }

                    public String getMainIdea() {
                        return mainIdea;
                    }

                    public String getMainType() {
                        return mainType;
                    }

                    public String getQuestionContent() {
                        return questionContent;
                    }

                    public String getQuestionNum() {
                        return questionNum;
                    }

                    public List<String> getScore() {
                        return score;
                    }

                    public String getStem() {
                        return stem;
                    }

                    public String getStructPartId() {
                        return structPartId;
                    }

                    public String getSubType() {
                        return subType;
                    }

                    public Integer getTestOrder() {
                        return testOrder;
                    }

                    public void setCtrl(List<CtrlBean> ctrl) {
                        this.ctrl = ctrl;
                    }

                    public void setHint(String hint) {
                        this.hint = hint;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setIsStore(Integer isStore) {
                        this.isStore = isStore;
                    }

                    public void setLastTime(Object lastTime) {
                        this.lastTime = lastTime;
                    }

                    public void setLevel(Integer level) {
                        this.level = level;
                    }

                    public void setMainIdea(String mainIdea) {
                        this.mainIdea = mainIdea;
                    }

                    public void setMainType(String mainType) {
                        this.mainType = mainType;
                    }

                    public void setQuestionContent(String questionContent) {
                        this.questionContent = questionContent;
                    }

                    public void setQuestionNum(String questionNum) {
                        this.questionNum = questionNum;
                    }

                    public void setScore(List<String> score) {
                        this.score = score;
                    }

                    public void setStem(String stem) {
                        this.stem = stem;
                    }

                    public void setStructPartId(String structPartId) {
                        this.structPartId = structPartId;
                    }

                    public void setSubType(String subType) {
                        this.subType = subType;
                    }

                    public void setTestOrder(Integer testOrder) {
                        this.testOrder = testOrder;
                    }

                    /**
                     * One control entry of a TestsBean2. Every field is a String, including the
                     * orders, the wait time and the is_test flag.
                     */
                    public static class CtrlBean implements Serializable {

                        @SerializedName("id")
                        private String id;
                        @SerializedName("test_ctrl_id")
                        private String testCtrlId;
                        /**
                         * block_order, item_order and qs_index are text, so sorting by them is
                         * lexicographic, putting "10" before "9", unless they are parsed to
                         * numbers first.
                         */
                        @SerializedName("block_order")
                        private String blockOrder;
                        @SerializedName("item_order")
                        private String itemOrder;
                        @SerializedName("qs_index")
                        private String qsIndex;
                        /**
                         * mp3_type and mp3_path are passed through as text; nothing here checks or
                         * resolves the path.
                         */
                        @SerializedName("mp3_type")
                        private String mp3Type;
                        @SerializedName("mp3_path")
                        private String mp3Path;
                        /**
                         * wait_time is stored as text with no unit or parsing. Numeric use needs
                         * Integer.parseInt or similar, which throws NumberFormatException on empty
                         * or non-numeric text.
                         */
                        @SerializedName("wait_time")
                        private String waitTime;
                        /**
                         * is_test is a String, not a boolean, so callers compare its text; Gson
                         * stores a JSON true or false as "true" or "false".
                         */
                        @SerializedName("is_test")
                        private String isTest;
                        @SerializedName("title")
                        private String title;
                        @SerializedName("act_type")
                        private String actType;
                        /**
                         * This hint is separate from TestsBean2.hint; each level maps its own
                         * "hint" key.
                         */
                        @SerializedName("hint")
                        private String hint;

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
                    }
                }
            }
        }
    }

}
