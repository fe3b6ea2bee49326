/*
 * Holds a scored result as a tree: the top level has an mp3 string and a resultBean, which gives a
 * count, an overall score and a list of textBean sentences; each sentence has its text, score,
 * index and a list of wordBean words with their own score and content.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SpeakResultBean {

    private resultBean result;
    private String mp3;

    public resultBean getResult() {
        return result;
    }

    public String getMp3() {
        return mp3;
    }

    /**
     * The nested class names start in lower case and are the return types of the getters, so
     * renaming one means changing those signatures too.
     */
    public static class resultBean {

        private String count;
        private List<textBean> text;
        private String score;

        public String getCount() {
            return count;
        }

        public List<textBean> getText() {
            return text;
        }

        public String getScore() {
            return score;
        }

        public static class textBean {

            private String sen;
            /**
             * Scores at every level are strings, for example "85", so averaging or comparing them
             * needs parsing first.
             */
            private String score;
            private List<wordBean> word;
            private String index;

            public String getSen() {
                return sen;
            }

            public String getScore() {
                return score;
            }

            public List<wordBean> getWord() {
                return word;
            }

            public String getIndex() {
                return index;
            }

            public static class wordBean {

                private String score;
                private String content;

                public String getScore() {
                    return score;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
