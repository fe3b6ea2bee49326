/*
 * Carries three change sets plus several timestamp-like strings and flags, all read-only. Each
 * change set maps a string key to a list of rows, and each row is a map from string keys to
 * untyped values. No field is assigned here, so each getter returns null unless the object was
 * filled reflectively.
 */
package com.brivetro.student1.entity;

import java.util.List;
import java.util.Map;

public class UpdateDataBean {

    /**
     * Row values are typed Object, so callers must cast or convert each one themselves.
     */
    private Map<String, List<Map<String, Object>>> insert;
    private Map<String, List<Map<String, Object>>> update;
    private Map<String, List<Map<String, Object>>> delete;
    private String startUpdateTime;
    private String lastUpdateTime;
    private String classUpdateTime;
    private String configUpdateTime;
    private String importantUpdateTime;
    private String ts_course_auth;
    private String level;
    private String updateEnded;

    public Map<String, List<Map<String, Object>>> getInsert() {
        return insert;
    }

    public Map<String, List<Map<String, Object>>> getUpdate() {
        return update;
    }

    public Map<String, List<Map<String, Object>>> getDelete() {
        return delete;
    }

    public String getStartUpdateTime() {
        return startUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getClassUpdateTime() {
        return classUpdateTime;
    }

    public String getConfigUpdateTime() {
        return configUpdateTime;
    }

    public String getImportantUpdateTime() {
        return importantUpdateTime;
    }

    public String getTs_course_auth() {
        return ts_course_auth;
    }

    public String getLevel() {
        return level;
    }

    public String getUpdateEnded() {
        return updateEnded;
    }
}
