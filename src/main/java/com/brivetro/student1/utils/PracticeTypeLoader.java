/*
 * Builds a JSON body for one of three server queries, posts it through HttpUtils.post2 wrapped by
 * StuHttpManager.buildRequestParams, and has the private request method unwrap the reply into the
 * bean class the caller asks for. request needs status "1", deciphers "info" with
 * MyApplication.appName through ResponseDecryptor and parses the plain text with Gson. Every
 * failure along that path reaches the caller's onError with isOnCallback false, while cancel and
 * finish pass straight through. loadSixMessage takes the book and unit from SharedPrefsHelper, and
 * no state is kept between calls.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MainTypeMessage;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.SixMessageBean;
import com.brivetro.student1.entity.UrlString;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Loads the question types of a practice and the rank and type statistics of the user's book.
 * Replies come in the app envelope ({"status":"1","info":enciphered json}); the decoded info is
 * handed to the callback as the requested bean.
 */
public class PracticeTypeLoader {
    /** onSuccess with the parsed reply, onError on a failure or refused request, then onFinished. */
    public interface MainTypeCallback<T> extends Callback.CommonCallback<T> {
    }

    /**
     * Adds no members, so a LoadCallback can be passed anywhere a MainTypeCallback is expected.
     */
    public interface LoadCallback<T> extends MainTypeCallback<T> {
    }

    /** Question types of a practice (paper or homework id, practice type). */
    public void loadMainTypes(Context context, String practiceId, int practiceType,
                              MainTypeCallback<PracticeMainTypeByIdAndTypeBean> callback) {
        JSONObject json = new JSONObject();
        // The user id comes from the app's current user, not from a parameter, and is sent as a
        // string.
        put(json, "userId", String.valueOf(MyApplication.getUserId()));
        put(json, "pid", practiceId);
        // ptype is put as an int, so the body carries a JSON number, not a quoted string.
        put(json, "ptype", practiceType);
        request(UrlString.GET_PRACTICE_MAICTYPE_BY_ID_AND_TYPE(), json, PracticeMainTypeByIdAndTypeBean.class, callback);
    }

    /**
     * loadMainType, fetchMainTypes and load all forward their arguments unchanged to loadMainTypes
     * and send the same request.
     */
    public void loadMainType(Context context, String practiceId, int practiceType,
                             MainTypeCallback<PracticeMainTypeByIdAndTypeBean> callback) {
        loadMainTypes(context, practiceId, practiceType, callback);
    }

    public void fetchMainTypes(Context context, String practiceId, int practiceType,
                               MainTypeCallback<PracticeMainTypeByIdAndTypeBean> callback) {
        loadMainTypes(context, practiceId, practiceType, callback);
    }

    public void load(Context context, String practiceId, int practiceType,
                     MainTypeCallback<PracticeMainTypeByIdAndTypeBean> callback) {
        loadMainTypes(context, practiceId, practiceType, callback);
    }

    /** Personal, class and grade ranks in the given units and practice types. */
    public void loadRanks(String userId, String versionId, String gradeId, String unitIds, String mainTypes,
                          String classIds, MainTypeCallback<SixMessageBean> callback) {
        JSONObject json = new JSONObject();
        put(json, "userId", userId);
        put(json, "versionId", versionId);
        put(json, "gradeId", gradeId);
        put(json, "unitIds", unitIds);
        put(json, "mainTypes", mainTypes);
        // classIds may be empty; loadSixMessage sends "".
        put(json, "classIds", classIds);
        request(UrlString.GET_BOOKCLASS_AND_GRADERANK(), json, SixMessageBean.class, callback);
    }

    /** The six study items (types 6,7,8,9,10,30) of the book and unit chosen by the user. */
    public void loadSixMessage(Context context, MainTypeCallback<SixMessageBean> callback) {
        SharedPrefsHelper prefs = new SharedPrefsHelper(context);
        // Main types are fixed to the six item ids and class ids are empty; version, grade and
        // unit are whatever the stored preferences return.
        loadRanks(String.valueOf(MyApplication.getUserId()), prefs.getString("versionId"), prefs.getString("gradeId"),
                prefs.getString("unitId"), "6,7,8,9,10,30", "", callback);
    }

    /** Average scores per question type of the user, the class and the grade. */
    public void loadMainTypeMessage(String userId, int practiceType, String versionId, String gradeId, int dimension,
                                    MainTypeCallback<MainTypeMessage> callback) {
        JSONObject json = new JSONObject();
        put(json, "userId", userId);
        put(json, "ptype", practiceType);
        put(json, "versionId", versionId);
        put(json, "gradeId", gradeId);
        // dimension is put as a JSON number.
        put(json, "dimension", dimension);
        request(UrlString.GET_PRACTICE_MAINTYPE_BY_BOOK_AND_TYPE(), json, MainTypeMessage.class, callback);
    }

    /**
     * A JSONException is printed and swallowed, so that key is left out of the body and the
     * request is still sent.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the raw String reply into an instance of type for the caller's typed callback.
     */
    private <T> void request(String url, JSONObject json, final Class<T> type, final MainTypeCallback<T> callback) {
        HttpUtils.post2(url, StuHttpManager.buildRequestParams(json.toString()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Trimming lets leading or trailing whitespace pass; a reply that is not JSON
                    // throws here and ends in the catch below.
                    JSONObject reply = new JSONObject(result.trim());
                    // optString gives "" when the key is missing, so a missing status also counts
                    // as refused.
                    String info = reply.optString("info");
                    // For example, {"status":"0","info":"busy"} reaches onError with message
                    // "busy", and nothing is deciphered.
                    if (!"1".equals(reply.optString("status"))) {
                        callback.onError(new Exception(info), false);
                        return;
                    }
                    String data = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    // Empty deciphered text is reported as an error instead of being parsed into a
                    // null bean.
                    if (TextUtils.isEmpty(data)) {
                        callback.onError(new Exception("empty reply"), false);
                    } else {
                        // A reply whose shape does not match type throws from Gson and is caught
                        // below, and so does any exception thrown by the caller's own onSuccess,
                        // which then also receives onError.
                        callback.onSuccess(new Gson().fromJson(data.trim(), type));
                    }
                } catch (Exception e) {
                    callback.onError(e, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures are passed on with the flag xUtils gave.
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
