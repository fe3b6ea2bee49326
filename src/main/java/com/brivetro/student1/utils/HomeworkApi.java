/*
 * Fetches a practice result and the number of unsubmitted homework items from the server, and
 * builds the parameter maps for these calls. Each request method first checks connectivity with
 * the stored context. It then builds its parameters by filling a JSONObject, led by the user id
 * from MyApplication, and passing its text to StuHttpManager.buildRequestParams, and posts them
 * with HttpClient.post2. The reply is parsed as JSON: status "1" sends the info field through
 * ResponseDecryptor and Gson into a bean for onSuccess, and any other status hands info to
 * onError. buildResultParams builds a further parameter set from the version, grade and unit the
 * application holds.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.entity.UnSubmitHomeworkNumBean;
import com.brivetro.student1.entity.UrlString;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkApi {

    /**
     * Read only by the connectivity checks that open each request method.
     */
    private Context context;
    public  HomeworkApi(Context context){
        this.context = context;
    }


    /** 测验结果 **/
    /**
     * 构建查询测验结果参数
     */
    public Map<String, Object> buildResultParams(String mainType, String knowledgeId, int originType) {
        // Puts the user id under both user_id and userId, then the origin type and the
        // application's current version, grade and unit. mainType and knowledgeId are added only
        // when they are non-null and not empty, so a missing value leaves its key out.
        JSONObject jsonObject = new JSONObject();
        try {
            //参数
            jsonObject.put("user_id", MyApplication.getUserId());
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("origin_type", originType);
            jsonObject.put("version_id", MyApplication.getInstance().getVersionId());
            jsonObject.put("grade_id", MyApplication.getInstance().getGradeId());
            jsonObject.put("unit_id", MyApplication.getInstance().getUnitId());
            if (mainType != null && !mainType.equals("")) {
                jsonObject.put("main_type", mainType);
            }
            if (knowledgeId != null && !knowledgeId.equals("")) {
                jsonObject.put("knowledge_id", knowledgeId);
            }
        } catch(JSONException e) {
            // A JSONException is only logged, so the map is still built from whatever fields were
            // put before it.
            e.printStackTrace();
        }

        // StuHttpManager.buildRequestParams turns the JSON text into the map that the request
        // methods pass to HttpClient.post2.
        Map<String, Object> map = StuHttpManager.buildRequestParams(jsonObject.toString());

        return map;
    }


    /**
     * Reports the outcome of requestPracticeResult; at most one of the two methods runs per
     * request, and neither runs when status is "1" but the decrypted info is empty.
     */
    public interface PracticeResultCallback {
        public void onSuccess(PracticeResultBean practiceResultBean);
        public void onError(String error);
    }

    /**
     * 获取测试结果
     */
    public void requestPracticeResult(int originType, String mainType, List<Integer> knowledgeIdList, final PracticeResultCallback callback) {
        // The callback is used here without a null check, so it must be non-null; the reply
        // handlers below do check for null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildPracticeParams(originType, mainType, knowledgeIdList);
        // Whatever post2 reports to onError becomes a fixed network message, and a reply body
        // reaches onSuccess as text.
        HttpClient.post2(UrlString.GET_PRACTICE_RESULT_INFO(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if(callback != null) callback.onError("网络异常，请检查网络后重试");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject resultJsonObject = null;
                // A body that is not a JSON object ends with a parse-error message and no further
                // work.
                try {
                    resultJsonObject = new JSONObject(result);
                } catch(JSONException e) {
                    e.printStackTrace();
                    if(callback != null) callback.onError("参数解析异常");
                    return;
                }

                // optString never returns null, so a reply without status takes the error branch
                // below.
                String status = resultJsonObject.optString("status");
                String info = resultJsonObject.optString("info");

                if("1".equals(status)) {
                    try {
                        // If decryption throws, onError is called and parsing stops.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch(Exception e) {
                        e.printStackTrace();
                        if(callback != null) callback.onError("参数解析异常");
                        return;
                    }

                    // Only a non-empty decrypted info is trimmed and parsed; with empty info or a
                    // null callback nothing is reported.
                    if(callback != null && !TextUtils.isEmpty(info)) {
                        Log.v("PracticeResultBean", "info = " + info);
                        info = info.trim();

                        // Gson fills PracticeResultBean from the trimmed JSON text by matching
                        // field names.
                        Gson gsonParser = new Gson();
                        PracticeResultBean bean = gsonParser.fromJson(info, PracticeResultBean.class);

                        callback.onSuccess(bean);
                    }

                } else {
                    // On any status other than "1", the server's info text, undecrypted, becomes
                    // the error message.
                    if(callback != null) callback.onError(info);
                }
            }
        });
    }

    /**
     * 构建请求参数
     */
    public Map<String, Object> buildPracticeParams(int originType, String mainType, List<Integer> knowledgeIdList) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends userId and type=mainType, then an id whose form depends on originType.
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("type", mainType);
            // originType 0 takes the ids from knowledgeIdList; any other value is itself sent as
            // id, so originType 5 gives "id":5 and the list is ignored.
            if(originType == 0){
                if(knowledgeIdList != null){
                    // A single id is sent as its digits in text, so [12] gives "12". An empty or
                    // longer list is sent as a JSON array, and a null list sends no id.
                    if(knowledgeIdList.size() == 1){
                        StringBuilder kids = new StringBuilder();
                        for(Integer _id : knowledgeIdList){
                            kids.append(_id.intValue());
                        }
                        kids.toString();
                        jsonObject.put("id", kids);
                    }else{
                        jsonObject.put("id", new JSONArray(knowledgeIdList));
                    }
                }
            }else{
                jsonObject.put("id", originType);
            }


        } catch(JSONException e) {
            e.printStackTrace();
        }

        // As in buildResultParams, a JSONException only drops the fields after it before the map
        // is built.
        Map<String, Object> map = StuHttpManager.buildRequestParams(jsonObject.toString());

        return map;
    }



    /** 获取未完成作业数 **/

    public interface UnsubmitCallback {
        public void onSuccess(UnSubmitHomeworkNumBean unSubmitHomeworkNumBean);
        public void onError(String error);
    }

    /**
     * 获取未完成作业数
     */
    public void requestUnsubmitHomeworkNum(final UnsubmitCallback callback) {
        // Same precondition as requestPracticeResult: the callback must be non-null when the
        // network is down.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildUnsubmitParams();
        // The reply is handled as in requestPracticeResult, with UnSubmitHomeworkNumBean as the
        // target type.
        HttpClient.post2(UrlString.GET_UNSUBMIT_HOMEWORK_NUM(), params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if(callback != null) callback.onError("网络异常，请检查网络后重试");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject resultJsonObject = null;
                try {
                    resultJsonObject = new JSONObject(result);
                } catch(JSONException e) {
                    e.printStackTrace();
                    if(callback != null) callback.onError("参数解析异常");
                    return;
                }

                String status = resultJsonObject.optString("status");
                String info = resultJsonObject.optString("info");

                // This works as in requestPracticeResult: a failed decryption calls onError,
                // and an empty info reaches no callback.
                if("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch(Exception e) {
                        e.printStackTrace();
                        if(callback != null) callback.onError("参数解析异常");
                        return;
                    }

                    if(callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();

                        Gson gsonParser = new Gson();
                        UnSubmitHomeworkNumBean bean = gsonParser.fromJson(info, UnSubmitHomeworkNumBean.class);

                        callback.onSuccess(bean);
                    }

                } else {
                    if(callback != null) callback.onError(info);
                }
            }
        });
    }

    /**
     * 构建请求参数
     */
    public Map<String, Object> buildUnsubmitParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends userId and a fixed temp field holding "123"; no argument is taken.
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("temp", "123");
        } catch(JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = StuHttpManager.buildRequestParams(jsonObject.toString());

        return map;
    }
}
