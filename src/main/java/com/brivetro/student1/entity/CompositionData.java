package com.brivetro.student1.entity;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import e.d.a.o;

import java.util.Map;

public class CompositionData extends ObservableManager {

    /**
     * Reads the user id from MyApplication on every call and passes the built string to
     * getPublicParametersMap.
     */
    public Map<String, Object> getComHomeworkPracticeListMap(String id) {
        o jsonBuilder = new o();
        jsonBuilder.n("userId", MyApplication.getUserId());

        jsonBuilder.o("id", id);

        return getPublicParametersMap(jsonBuilder.toString());
    }

}
