/*
 * Builds the request parameters for a composition homework practice list. A JSON object holding
 * the current user id and the given id is turned into text and passed to the inherited
 * getPublicParametersMap.
 */
package com.brivetro.student1.entity;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import com.google.gson.JsonObject;

import java.util.Map;

public class CompositionData extends ObservableManager {

    public Map<String, Object> getComHomeworkPracticeListMap(String id) {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("userId", MyApplication.getUserId());

        jsonBuilder.addProperty("id", id);

        return getPublicParametersMap(jsonBuilder.toString());
    }

}
