/*
 * Plain holder of seven String fields describing one item, with matching getters and setters;
 * unlike HappyBean.MenuDTO it has no Gson annotations and keeps type as a String.
 */
package com.brivetro.student1.entity;

public class HappyToHearBean {

    private String gradeId;
    private String id;
    /**
     * The field is spelled iTemOrder but its accessors are getItemOrder and setItemOrder, so a
     * mapper that reads fields by name sees iTemOrder while one using accessors sees itemOrder.
     */
    private String iTemOrder;
    private String LinkInfo;
    private String partType;
    private String title;

    private String type;

    public String getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public String getItemOrder() {
        return iTemOrder;
    }

    public String getLinkInfo() {
        return LinkInfo;
    }

    public String getPartType() {
        return partType;
    }

    public String getTitle() {
        return title;
    }


    public String getType() {
        return type;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemOrder(String iTemOrder) {
        this.iTemOrder = iTemOrder;
    }

    public void setLinkInfo(String LinkInfo) {
        this.LinkInfo = LinkInfo;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(String type) {
        this.type = type;
    }

}
