/*
 * Wraps a list of ListBean entries, each one answer with its question title, optional image
 * strings, a creation time, three composition texts, a summary, a score and text statistics. Every
 * field is a String, numeric ones included, so any arithmetic first needs parsing and must cope
 * with null or non-numeric text. Only answer, answerImg, title, titleImg and composition1 have
 * setters; the rest are read-only here.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SelfApplyListBean {

    /**
     * No setter exists, so this stays null unless filled from outside; getList hands back the
     * stored list itself, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Answer and title each have a companion Img string held separately, so either can be set
         * without touching the other.
         */
        private String answer;
        private String answerImg;
        private String title;
        private String titleImg;
        private String createTime;
        private String composition1;
        private String composition2;
        private String composition3;
        private String summary;
        private String score;
        private String id;
        /**
         * Word-level counts and averages kept as text, for example "120" rather than the int 120;
         * Integer.parseInt throws on null or non-numeric text, so check first.
         */
        private String wordCount;
        private String avgWordLen;
        private String uniqueWord;
        private String conjunctionWordCount;
        private String sentenceCount;
        private String avgSentenceLen;
        /**
         * The sentence counts by kind sit next to sentenceCount but are separate strings; nothing
         * here keeps them consistent with it.
         */
        private String sentenceSimpleCount;
        private String sentenceCompoundCount;
        private String sentenceComplexCount;
        private String sentenceCompoundComplexCount;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        public void setAnswerImg(String answerImg) {
            this.answerImg = answerImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getComposition1() {
            return composition1;
        }

        public void setComposition1(String composition1) {
            this.composition1 = composition1;
        }

        public String getComposition2() {
            return composition2;
        }

        public String getComposition3() {
            return composition3;
        }

        public String getSummary() {
            return summary;
        }

        public String getScore() {
            return score;
        }

        public String getId() {
            return id;
        }

        public String getWordCount() {
            return wordCount;
        }

        public String getAvgWordLen() {
            return avgWordLen;
        }

        public String getUniqueWord() {
            return uniqueWord;
        }

        public String getConjunctionWordCount() {
            return conjunctionWordCount;
        }

        public String getSentenceCount() {
            return sentenceCount;
        }

        public String getAvgSentenceLen() {
            return avgSentenceLen;
        }

        public String getSentenceSimpleCount() {
            return sentenceSimpleCount;
        }

        public String getSentenceCompoundCount() {
            return sentenceCompoundCount;
        }

        public String getSentenceComplexCount() {
            return sentenceComplexCount;
        }

        public String getSentenceCompoundComplexCount() {
            return sentenceCompoundComplexCount;
        }
    }
}
