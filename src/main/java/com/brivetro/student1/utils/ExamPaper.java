/*
 * Holds one exam paper as plain mutable state: a subject, an image URL, a title, several string
 * lists, a list of string maps, and the raw question XML and built HTML page. Setters store the
 * caller's references and getters return them as they are, so a list changed by one holder is
 * changed for all. toString prints the id, the image, the list fields and the map list, and leaves
 * out subject, title, qsContent and html.
 */
package com.brivetro.student1.utils;

import java.util.List;
import java.util.Map;

/**
 * 试卷对象
 */
public class ExamPaper {
    /**
     * Has a setter but no getter; the value is read back only through toString.
     */
    private String testId; //id
    private String subject;
    private String imageUrl;
    private String title;
    private List<String> titleList1;
    private List<String> qsList1;
    private List<String> titleList2;
    private List<String> qs2List;
    private List<String> solList;
    /**
     * Each element maps string keys to string values; no key set is fixed here, so readers must
     * agree with whoever fills it.
     */
    private List<Map<String ,String>> saList;
    private List<String> laList;
    /**
     * The question's xml, read by Recite_DomparseXml.RecordandRelate.
     */
    private String qsContent;
    /**
     * The page Recite_DomparseXml.get1621htmlString built.
     */
    private String html;

    public String getQsContent() {
        return qsContent;
    }

    public void setQsContent(String qsContent) {
        this.qsContent = qsContent;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getSubject() {
        return subject;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getLaList() {
        return laList;
    }

    public List<String> getQs2List() {
        return qs2List;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getQsList1() {
        return qsList1;
    }

    public List<Map<String, String>> getSaList() {
        return saList;
    }

    public List<String> getSolList() {
        return solList;
    }

    public List<String> getTitleList1() {
        return titleList1;
    }

    public List<String> getTitleList2(){
        return titleList2;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLaList(List<String> laList) {
        this.laList = laList;
    }

    public void setQs2List(List<String> qs2List) {
        this.qs2List = qs2List;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQsList1(List<String> qsList1) {
        this.qsList1 = qsList1;
    }

    /**
     * Like every setter here, it stores the given list itself rather than a copy, and it accepts
     * null, which toString prints as "null".
     */
    public void setSaList(List<Map<String, String>> saList) {
        this.saList = saList;
    }

    public void setSolList(List<String> solList) {
        this.solList = solList;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTitleList1(List<String> titleList1) {
        this.titleList1 = titleList1;
    }

    public void setTitleList2(List<String> titleList2) {
        this.titleList2 = titleList2;
    }

    @Override
    public String toString() {
        // Lists and maps print through their own toString, such as [a, b] or [{k=v}]; a null field
        // prints as null.
        return "testId=" + testId + "\n img=" + imageUrl
                + "\n title1list=" + titleList1 + "\n Qslist=" + qsList1
                + "\n title2list="+titleList2+"\n Qs2list="+qs2List
                + "\n Solist=" + solList + "\n Salist="
                + saList + "\n Lalist=" + laList;
    }

}
