/*
 * Groups one sentence, typed as CompositionDetailBean's nested SentenceBean, with the list of
 * QuestionsBean entries for it and an int pid; the sentence and the list are read and written
 * through accessors.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SentencesCorrectBean {

    private CompositionDetailBean.DetailsBean.SentencesBean.SentenceBean sentenceBean;
    private List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> list;
    /**
     * Has only a setter, so once written the value cannot be read back through this class.
     */
    private int pid;

    public CompositionDetailBean.DetailsBean.SentencesBean.SentenceBean getSentenceBean() {
        return sentenceBean;
    }

    public void setSentenceBean(CompositionDetailBean.DetailsBean.SentencesBean.SentenceBean sentenceBean) {
        this.sentenceBean = sentenceBean;
    }

    public List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> getList() {
        return list;
    }

    public void setList(List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> list) {
        this.list = list;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
