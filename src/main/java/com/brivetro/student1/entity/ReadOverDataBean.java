/*
 * Holds a graded result as data: top-level score and rank strings, a comment, and two String-keyed
 * maps, one of error entries and one of per-type test tallies, plus _server and _ip. Each error
 * entry lists knowledge items, and the two nested entry types are non-static inner classes, so
 * each needs an enclosing instance. Every type is Serializable, so the whole result can be written
 * out as one object graph. There is no logic beyond get and set.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReadOverDataBean implements Serializable {
    /**
     * The top-level results are all Strings, so any arithmetic on sum, score, rank, allrank or
     * ascore needs parsing by the caller.
     */
    private String sum;
    private String score;
    private String rank;
    private String name;
    private String allrank;
    private String ascore;
    private String comment;
    private String is_comment;
    /**
     * Both maps are keyed by String and kept by reference. Nothing here ties an errors key to a
     * tests key, or to the test_id inside an entry.
     */
    private Map<String, ReadOverErrorsBean> errors;
    private Map<String, ReadOverTestsBean> tests;
    private String tname;
    private String _server;
    private String _ip;

    public String getAllrank() {
        return allrank;
    }

    public String getAscore() {
        return ascore;
    }

    public String getComment() {
        return comment;
    }

    public Map<String, ReadOverErrorsBean> getErrors() {
        return errors;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getSum() {
        return sum;
    }

    public Map<String, ReadOverTestsBean> getTests() {
        return tests;
    }

    public String getTname() {
        return tname;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setAllrank(String allrank) {
        this.allrank = allrank;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setErrors(Map<String, ReadOverErrorsBean> errors) {
        this.errors = errors;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setTests(Map<String, ReadOverTestsBean> tests) {
        this.tests = tests;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * A non-static inner class: creating one needs a ReadOverDataBean instance, and serializing
     * one also writes that enclosing bean.
     */
    public class ReadOverErrorsBean implements Serializable {
        /**
         * test_id is an int here but a String in ReadOverKnowledgeBean, so matching a knowledge
         * item to its error entry needs a conversion on one side.
         */
        private int test_id;
        private String qstype;
        private String testtype;
        private List<ReadOverKnowledgeBean> knowledges;
        /**
         * Reads 0 until set; 0 cannot be told apart from a value that was never filled in.
         */
        private int qs_num;

        public List<ReadOverKnowledgeBean> getKnowledges() {
            return knowledges;
        }

        public int getQs_num() {
            return qs_num;
        }

        public String getQstype() {
            return qstype;
        }

        public int getTest_id() {
            return test_id;
        }

        public String getTesttype() {
            return testtype;
        }

        public void setKnowledges(List<ReadOverKnowledgeBean> knowledges) {
            this.knowledges = knowledges;
        }

        public void setQs_num(int qs_num) {
            this.qs_num = qs_num;
        }

        public void setQstype(String qstype) {
            this.qstype = qstype;
        }

        public void setTest_id(int test_id) {
            this.test_id = test_id;
        }

        public void setTesttype(String testtype) {
            this.testtype = testtype;
        }

        /**
         * Nested inside ReadOverErrorsBean, so creating one needs an error entry instance, written
         * entry.new ReadOverKnowledgeBean().
         */
        public class ReadOverKnowledgeBean implements Serializable {
            private String knowledge_id;
            private String knowledge_type;
            private String test_id;
            private String text;

            public String getKnowledge_id() {
                return knowledge_id;
            }

            public String getKnowledge_type() {
                return knowledge_type;
            }

            public String getTest_id() {
                return test_id;
            }

            public String getText() {
                return text;
            }

            public void setKnowledge_id(String knowledge_id) {
                this.knowledge_id = knowledge_id;
            }

            public void setKnowledge_type(String knowledge_type) {
                this.knowledge_type = knowledge_type;
            }

            public void setTest_id(String test_id) {
                this.test_id = test_id;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Also a non-static inner class of ReadOverDataBean, so it carries a reference to its
     * enclosing bean, which is serialized along with it.
     */
    public class ReadOverTestsBean implements Serializable {
        /**
         * Counts are ints that default to 0. Nothing enforces wrong_num <= total_num, so a derived
         * right count such as total_num - wrong_num (10 - 3 = 7) can go negative if the data does.
         */
        private int total_num;
        private int wrong_num;
        private String mainType;
        private String mainTypeTitle;

        public String getMainType() {
            return mainType;
        }

        public String getMainTypeTitle() {
            return mainTypeTitle;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getWrong_num() {
            return wrong_num;
        }

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public void setMainTypeTitle(String mainTypeTitle) {
            this.mainTypeTitle = mainTypeTitle;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setWrong_num(int wrong_num) {
            this.wrong_num = wrong_num;
        }
    }
}
