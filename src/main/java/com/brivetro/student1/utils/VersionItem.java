/*
 * Groups a version district's code, name and list position with three string lists that the add
 * methods append to.
 */
package com.brivetro.student1.utils;

import java.util.List;

/**
 * Represents version district info.
 */
public class VersionItem {

    // major infos，code、name and list position
    private String code;
    private String name;
    private int position;

    /**
     * Package-private and returned directly by the getters, so changes made through a returned
     * list show up in this object.
     */
    List<String> items;
    List<String> options;
    List<String> answers;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void addItem(String unit) {
        items.add(unit);
    }

    /**
     * options has no getter, so it is reachable only through this method and through code in the
     * same package.
     */
    public void addOption(String option) {
        options.add(option);
    }

    public void addAnswer(String answer) {
        answers.add(answer);
    }
}
