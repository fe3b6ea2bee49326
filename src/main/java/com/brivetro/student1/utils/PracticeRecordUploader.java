/*
 * Uploads a practice record together with its test records. submitPracticeRecord checks and
 * normalises the caller's map and list in place. sendPracticeRecord then posts the body built by
 * buildUploadParams through RetrofitHandler, delivering results through RxTransformerHelper's
 * IO-to-main transformer. The outcome goes to the UploadCallback. On success,
 * PracticeRecordSubmitter clears the stored submit counts for the returned record before the
 * callback runs.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.ObservableManager;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.QuestionDetailBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;

import java.util.List;
import java.util.Map;

public class PracticeRecordUploader extends ObservableManager {
    private Context context;

    /**
     * Receives the upload outcome; onFail gets either one of submitPracticeRecord's own messages
     * or the failure text passed on by BaseObserver.
     */
    public interface UploadCallback {
        void onFail(String message);

        void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean);
    }

    public PracticeRecordUploader(Context context) {
        this.context = context;
    }

    private void sendPracticeRecord(Map<String, String> map, List<Map<String, String>> list, boolean withSetting, QuestionDetailBean[] questionDetailBeanArr, final UploadCallback uploadCallback) {
        RetrofitHandler.init().uploadPracticeRecord(buildUploadParams(map, list, withSetting, questionDetailBeanArr)).compose(RxTransformerHelper.observableIO2Main(this.context)).subscribe(new BaseObserver<UploadPracticeRecordBean>() {

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                RxDisposableManagerImpl.getInstance().add("uploadPracticeRecord", disposable);
            }

            @Override
            protected void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                // Runs before the caller's onSuccess, and uses the observer's own mContext rather
                // than this class's context field.
                new PracticeRecordSubmitter(mContext).clearSubmitTimes(uploadPracticeRecordBean);
                UploadCallback callback = uploadCallback;
                if (callback != null) {
                    callback.onSuccess(uploadPracticeRecordBean);
                }
            }

            @Override
            protected void onFailure(String message) {
                UploadCallback callback = uploadCallback;
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }

    /**
     * The body sends userId as a string. ts_practice_record is a one-element array built from map.
     * ts_test_record has one element per list entry. group is always "S". levels has one element
     * per question. setting is 1 only when withSetting is true. An exception stops filling, and the
     * fields set so far are still sent.
     */
    public Map<String, Object> buildUploadParams(Map<String, String> map, List<Map<String, String>> list, boolean withSetting, QuestionDetailBean[] questionDetailBeanArr) {
        com.google.gson.JsonObject jsonBuilder = new com.google.gson.JsonObject();
        String userId = "" + MyApplication.getUserId();
        // This conversion sits outside the try, so an exception from it reaches the caller instead
        // of producing a partial body.
        com.google.gson.JsonObject mapToJsonForConfig = ObservableManager.mapToJsonForConfig(map);
        try {
            com.google.gson.JsonArray jsonArrayBuilder = new com.google.gson.JsonArray();
            jsonArrayBuilder.add(mapToJsonForConfig);
            com.google.gson.JsonArray jsonArrayBuilder2 = new com.google.gson.JsonArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArrayBuilder2.add(ObservableManager.mapToJson(list.get(i)));
            }
            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.add("ts_practice_record", jsonArrayBuilder);
            jsonBuilder.add("ts_test_record", jsonArrayBuilder2);
            jsonBuilder.addProperty("group", "S");
            com.google.gson.JsonArray jsonArrayBuilder3 = new com.google.gson.JsonArray();
            // A null questionDetailBeanArr throws here and is caught, so levels and setting are
            // then left out of the body.
            for (QuestionDetailBean questionDetailBean : questionDetailBeanArr) {
                jsonArrayBuilder3.add(new com.google.gson.Gson().toJsonTree(questionDetailBean));
            }
            jsonBuilder.add("levels", jsonArrayBuilder3);
            if (withSetting) {
                jsonBuilder.addProperty("setting", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getPublicParametersMap, inherited from ObservableManager, turns the JSON text into the
        // parameter map that uploadPracticeRecord receives.
        return getPublicParametersMap(jsonBuilder.toString());
    }

    public void submitPracticeRecord(Map<String, String> map, List<Map<String, String>> list, boolean withSetting, QuestionDetailBean[] questionDetailBeanArr, UploadCallback uploadCallback) {
        // A null or empty list ends here without any request. The log records the practice
        // record's localid when the map is present, and the callback gets a failure message ending
        // with the service_qq string resource.
        if (list == null || list.size() == 0) {
            Log.i("TestRecordUploadUtils", "缺少ts_test_record数据");
            if (map != null) {
                Log.i("TestRecordUploadUtils", "ts_practice_record_localid:" + map.get("localid"));
            }
            if (uploadCallback != null) {
                uploadCallback.onFail("服务器异常，无法同步练习数据，请联系客服了解详情。0x0403 \n" + this.context.getResources().getString(R.string.service_qq));
                return;
            }
            return;
        }
        try {
            // A missing or empty config, or the literal text "[]", is replaced by an empty string
            // before the map is serialised.
            String config = map.get("config");
            if (TextUtils.isEmpty(config) || config.equals("[]")) {
                map.put("config", "");
            }
        } catch (Exception e) {
            map.put("config", "");
        }
        try {
            // Test records without an Mp3 value get an empty string, so each element of
            // ts_test_record holds that key.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("Mp3") == null) {
                    list.get(i).put("Mp3", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadCallback != null) {
                uploadCallback.onFail("提交失败");
            }
        }
        if (map == null || list == null) {
            if (uploadCallback != null) {
                uploadCallback.onFail("map为null");
            }
        } else {
            sendPracticeRecord(map, list, withSetting, questionDetailBeanArr, uploadCallback);
        }
    }
}
