/*
 * Describes a paper to start: ids for the stage, paper and score, a total time, a mode and text
 * flags, and a tree of tests where each parent group holds child questions and each child a list
 * of Ctrl steps. Every class in the tree implements Serializable, so the whole object can go
 * through Java serialization together.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes earlier serialized forms fail to read back.
 */
public class StartCompetitionBean implements Serializable {

    /**
     * If any type in this tree lacked Serializable, serializing this object would throw
     * NotSerializableException.
     */
    private List<TestParentBean> parentTestList;
    private String stageId;
    private String paperId;
    private String jump;
    private String info;
    private String needPhoto;
    private String noteImage;
    /**
     * totalTime and scoreId are ints and read 0 when absent, while the other fields are strings
     * and read null.
     */
    private int totalTime;
    private String mode;
    private int scoreId;

    public List<TestParentBean> getParentTestList() {
        return parentTestList;
    }

    public String getStageId() {
        return stageId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getJump() {
        return jump;
    }

    public String getInfo() {
        return info;
    }

    public String getNeedPhoto() {
        return needPhoto;
    }

    public String getNoteImage() {
        return noteImage;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getMode() {
        return mode;
    }

    public int getScoreId() {
        return scoreId;
    }

    public static class TestParentBean implements Serializable {

        private String name;
        private List<TestChildBean> childTestList;

        public String getName() {
            return name;
        }

        public List<TestChildBean> getChildTestList() {
            return childTestList;
        }

        public static class TestChildBean implements Serializable {

            private List<Ctrl> ctrl;
            private String id;
            private String mainType;
            private String subType;
            private String questionContent;
            private String questionNum;
            private String hint;
            private String mainIdea;
            private String stem;
            /**
             * Scores come as a list of strings per child question, so each entry needs parsing
             * before numeric use.
             */
            private List<String> score;

            public List<Ctrl> getCtrl() {
                return ctrl;
            }

            public String getId() {
                return id;
            }

            public String getMainType() {
                return mainType;
            }

            public String getSubType() {
                return subType;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public String getQuestionNum() {
                return questionNum;
            }

            public String getHint() {
                return hint;
            }

            public String getMainIdea() {
                return mainIdea;
            }

            public String getStem() {
                return stem;
            }

            public List<String> getScore() {
                return score;
            }

            public static class Ctrl implements Serializable {

                private String actType;
                /**
                 * Kept as text, so any numeric use of the wait time needs parsing first.
                 */
                private String waitTime;

                public String getActType() {
                    return actType;
                }

                public String getWaitTime() {
                    return waitTime;
                }
            }
        }
    }
}
