/*
 * Serializable holder for one message record: title and text, numeric level, type and status, a
 * page count, a sender, an image URL, and tag and image lists that are created on first add. Each
 * getter/setter pair uses the same field, but several of those fields are named differently from
 * their accessors, so trace a value by method rather than by field name.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageRecord implements Serializable {
    /**
     * 标题
     */
    private String pageCount;
    /**
     * 消息内容
     */
    private String summary;
    /**
     * 消息提要
     */
    private String content;
    private int type;
    /**
     * 消息类型
     */
    private int level;
    private int pageCount2;
    /**
     * 消息标签
     */
    List<String> tags;

    /**
     * 消息图片
     */
    List<String> images;

    /**
     * 发送人
     */
    private String sender;
    private int status;
    private String imageUrl;

    /**
     * getPageCount/setPageCount use the int field pageCount2, while the String field pageCount
     * holds the title through getTitle/setTitle.
     */
    public int getPageCount() {
        return pageCount2;
    }

    public String getSummary() {
        return content;
    }

    /**
     * getLevel/setLevel share the field type, and getType/setType share the field level.
     */
    public int getLevel() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return level;
    }

    public String getTitle() {
        return pageCount;
    }

    /**
     * getContent/setContent use summary, and getSummary/setSummary use content.
     */
    public String getContent() {
        return summary;
    }

    public void setImageUrl(String image) {
        imageUrl = image;
    }

    public void setPageCount(int count) {
        pageCount2 = count;
    }

    public void setSummary(String s) {
        content = s;
    }

    public void setLevel(int t) {
        type = t;
    }

    /**
     * The list is created on the first add, so a record that never received a tag keeps tags null;
     * images works the same way.
     */
    public void addTag(String tag) {
        if (tags == null) tags = new ArrayList<>();
        tags.add(tag);
    }

    public void addImage(String img) {
        if (images == null) images = new ArrayList<>();
        images.add(img);
    }

    public void setStatus(int s) {
        status = s;
    }

    public void setType(int t) {
        level = t;
    }

    public void setFlag(int f) {

    }

    public void setSender(String s) {
        sender = s;
    }

    public void setTitle(String title) {
        pageCount = title;
    }

    public void setContent(String c) {
        summary = c;
    }

}
