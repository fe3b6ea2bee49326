/*
 * Gson target for a response whose "info" object holds a single "tests" object describing one
 * entry: its text, voice_path, meaning, two phonetic strings, score and time, plus a "words"
 * array. Each element of "words" becomes a WordsBean, and each word may carry a "choice_list"
 * array whose elements use the choice type nested under PracticeTestsBean. Every class here
 * implements Serializable, so a parsed instance can also go through Java object serialization,
 * which then requires the word lists and choice elements to be serializable too. Reading the first
 * word's text runs getInfo().getTests().getWords().get(0).getText(), with a null possible at each
 * step when a key is missing.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java serialization identity is derived from class
 * structure and shifts whenever a field is added, removed or retyped.
 */
public class PracticeTestsDcBean implements Serializable{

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

    public static class InfoBean implements Serializable{

        /**
         * A single object, not an array: a payload with a JSON array under "tests" fits
         * PracticeTestsDcGdBean, not this type, and Gson would fail here on it.
         */
        @SerializedName("tests")
        private TestsBean tests;

        public TestsBean getTests() {
            return tests;
        }

        public void setTests(TestsBean tests) {
            this.tests = tests;
        }

        public static class TestsBean implements Serializable{

            @SerializedName("id")
            private String id;
            @SerializedName("text")
            private String text;
            @SerializedName("voice_path")
            private String voicePath;
            /**
             * score and time are boxed Integer, so they read null when absent instead of 0;
             * unboxing them without a null check throws NullPointerException.
             */
            @SerializedName("score")
            private Integer score;
            @SerializedName("meaning")
            private String meaning;
            /**
             * phonetic_am and phonetic_en are two separate string keys; neither is filled from the
             * other.
             */
            @SerializedName("phonetic_am")
            private String phoneticAm;
            /**
             * The getter returns the stored list as is, so changes through it alter this bean; a
             * missing "words" key leaves it null rather than empty.
             */
            @SerializedName("words")
            private List<WordsBean> words;
            @SerializedName("phonetic_en")
            private String phoneticEn;
            @SerializedName("time")
            private Integer time;

            public String getId() {
                return id;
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

            public Integer getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public Integer getTime() {
                return time;
            }

            public String getVoicePath() {
                return voicePath;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public void setId(String id) {
                this.id = id;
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

            public void setScore(Integer score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(Integer time) {
                this.time = time;
            }

            public void setVoicePath(String voicePath) {
                this.voicePath = voicePath;
            }

            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            /**
             * One word of the entry; level and practice_type are Integer and null when absent,
             * while answer, compare_content, category_id and last_time are strings kept exactly as
             * sent.
             */
            public static class WordsBean implements Serializable{

                @SerializedName("id")
                private String id;
                @SerializedName("text")
                private String text;
                /**
                 * WordsBean carries only phonetic_en; there is no phonetic_am key at word level.
                 */
                @SerializedName("phonetic_en")
                private String phoneticEn;
                @SerializedName("level")
                private Integer level;
                @SerializedName("practice_type")
                private Integer practiceType;
                @SerializedName("answer")
                private String answer;
                @SerializedName("compare_content")
                private String compareContent;
                @SerializedName("category_id")
                private String categoryId;
                /**
                 * last_time is text; no date format is parsed or checked.
                 */
                @SerializedName("last_time")
                private String lastTime;
                /**
                 * The element type belongs to PracticeTestsBean, so changing the fields or keys of
                 * that nested class changes how choice_list parses here too, and its elements must
                 * be serializable for this bean to serialize.
                 */
                @SerializedName("choice_list")
                private List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean> choiceList;

                public String getAnswer() {
                    return answer;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean> getChoiceList() {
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

                public Integer getLevel() {
                    return level;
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

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public void setChoiceList(List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean> choiceList) {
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
}
