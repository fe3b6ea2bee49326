/*
 * Holds one composition entry: chapter and part ids and names, a nav label, the express, templet
 * and sample texts, and an isCurrent flag. It has no JSON annotations, and toString lists every
 * field except isCurrent.
 */
package com.brivetro.student1.entity;

public class Composition {

    /**
     * These fields start with a capital letter, so each setter can assign without this, because
     * its lowercase parameter does not shadow the field.
     */
    private long RecNo;
    private long Id;
    private long ChapterId;
    private String ChapterName;
    private long PartId;
    private String PartName;
    private String Nav;
    private String Express;
    private String Templet;
    private String Sample;
    /**
     * The only field with a lowercase name and the one left out of toString, so two entries that
     * differ only here print identically.
     */
    private boolean isCurrent;


    public long getChapterId() {
        return ChapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public String getExpress() {
        return Express;
    }

    public long getId() {
        return Id;
    }

    public String getNav() {
        return Nav;
    }

    public long getPartId() {
        return PartId;
    }

    public String getPartName() {
        return PartName;
    }

    public long getRecNo() {
        return RecNo;
    }

    public String getSample() {
        return Sample;
    }

    public String getTemplet() {
        return Templet;
    }


    /**
     * The accessor pair for the flag is isCurrent() and setCurrent(), so bean tools see a property
     * called current.
     */
    public boolean isCurrent() {
        return isCurrent;
    }


    public void setChapterId(long chapterId) {
        ChapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public void setCurrent(boolean current) {
        this.isCurrent = current;
    }

    public void setExpress(String express) {
        Express = express;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setNav(String nav) {
        Nav = nav;
    }

    public void setPartId(long partId) {
        PartId = partId;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public void setRecNo(long recNo) {
        RecNo = recNo;
    }

    public void setSample(String sample) {
        Sample = sample;
    }

    public void setTemplet(String templet) {
        Templet = templet;
    }

    @Override
    public String toString() {
        // Null String fields print as the text null through concatenation rather than throwing,
        // for example "ChapterName=null".
        return "Composition [RecNo=" + RecNo + ", Id=" + Id + ", ChapterId="
                + ChapterId + ", ChapterName=" + ChapterName + ", PartId="
                + PartId + ", PartName=" + PartName + ", Nav=" + Nav
                + ", Express=" + Express + ", Templet=" + Templet + ", Sample="
                + Sample + "]";
    }


}
