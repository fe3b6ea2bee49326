/*
 * Wraps the server calls behind a composition correction feature, each public request method
 * reporting back through its own small callback interface. Every request method first checks
 * network availability with the stored context, then builds a parameter map from a JSON object via
 * a matching build method and StuHttpManager.buildRequestParams. Most calls go through HttpUtils
 * and read a JSON envelope whose status value "1" marks success; the info text is then decrypted
 * with ResponseDecryptor, trimmed and, where a bean type exists, parsed with Gson. The practice
 * list call instead goes through RetrofitHandler and an Rx observer. The context field is the only
 * state kept across calls.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.AddCompositionCourseOrderBean;
import com.brivetro.student1.entity.CompositionBuyRuleInfoBean;
import com.brivetro.student1.entity.CompositionCourseBean;
import com.brivetro.student1.entity.CompositionData;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.SubmitCompositionCheckBean;
import com.brivetro.student1.entity.UrlString;
import app.net.callback.OssUploadCallback;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作文批改
 */

public class CompositionCorrectionApi {

    /**
     * Held for the object's lifetime and read only by the network checks and by the Rx transformer
     * in getHomeworkPracticeList.
     */
    private Context context;

    /**
     * Each callback interface pairs its own success method, named by what it delivers, with
     * onError(String). onError receives either a fixed local message or the server's info text when
     * status is not "1".
     */
    public interface AddCourseOrderCallback {
        /**
         * Receives the bean Gson builds from the decrypted, trimmed info text; it is not called
         * when that text is empty.
         */
        void onCourseOrderAdded(AddCompositionCourseOrderBean courseOrderBean);

        void onError(String msg);
    }

    public interface UploadImgCallback {
        void onImageUploaded(CompositionUploadImgBean uploadImgBean);

        void onError(String msg);
    }

    public interface EditAnswerCallback {
        /**
         * Gets the decrypted, trimmed info as raw text; nothing here parses it, so the receiver
         * decides how to read it.
         */
        void onSuccess(String data);

        void onError(String msg);
    }

    public interface EnglishOcrCallback {
        /**
         * Gets both the parsed bean and the exact trimmed JSON text it was parsed from, so the
         * receiver can read the raw form as well.
         */
        void onOcrResult(EnglishOcrByUrlBean ocrByUrlBean, String info);

        void onError(String msg);
    }

    public interface HomeworkPracticeListCallback {
        /**
         * Driven by BaseObserver rather than the status/info handling used elsewhere, so onError
         * carries whatever message BaseObserver.onFailure supplies.
         */
        void onPracticeList( CompositionHomeworkPracticeListBean practiceListBean);

        void onError(String msg);
    }

    public interface BuyRuleInfoCallback {
        void onBuyRuleInfo(CompositionBuyRuleInfoBean ruleInfoBean);

        void onError(String msg);
    }

    public interface CompositionCourseCallback {
        void onCompositionCourse(CompositionCourseBean courseBean);

        void onError(String msg);
    }

    public interface CompositionCourse2Callback {
        /**
         * Carries the same bean type as CompositionCourseCallback, but it is filled from the
         * GET_COMPOSITION_COURSE2 endpoint for an explicitly passed user id.
         */
        void onUserCompositionCourse(CompositionCourseBean courseBean);

        void onError(String msg);
    }

    public interface CompositionDetailCallback {
        void onScoreDetail(CompositionDetailBean detailBean);

        void onError(String msg);
    }

    public interface ExpandedVocabularyCallback{
        void onExpandedVocabulary(ExpandedVocabularyBean expandedVocabularyBean);
        void onError(String msg);
    }
    public interface IsReadRuleCallback{
        /**
         * Like EditAnswerCallback, onSuccess receives the decrypted, trimmed info as unparsed
         * text.
         */
        void onSuccess(String data);
        void onError(String msg);
    }
    public interface SubmitCheckCallback{
        void onCheckSubmitted(SubmitCompositionCheckBean data);
        void onError(String msg);
    }

    /**
     * Stores the context exactly as given; every request method depends on it being non-null for
     * its network check.
     */
    public CompositionCorrectionApi(Context context) {
        this.context = context;
    }

    /**
     * 添加作文课程订单
     *
     * @param courseId    课程id
     */

    public void addCompositionCourseOrder(String courseId, String imgCourseId, final AddCourseOrderCallback callback) {
        // The check runs before any parameters are built, so an offline device sends nothing;
        // callback is called directly on this path, so it must be non-null here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // Carries the current user id from MyApplication plus both course ids; a null id drops its
        // key from the JSON rather than sending a null.
        Map<String, Object> paramsMap = buildAddCourseOrderParams(courseId,imgCourseId);
        // post2 delivers transport failures to onError and the raw response body, as text, to
        // onSuccess.
        HttpUtils.post2(UrlString.ADD_COMPOSITION_COURSE_ORDER(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The super call comes first, so OssUploadCallback's own handling of the failure
                // runs before the caller is told.
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    // The caller gets a fixed local message rather than the exception text; the
                    // Throwable itself is only printed.
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    // The body must be a JSON object; an empty body or a top-level array fails
                    // here, reports a fixed parse message and stops.
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                // optString returns an empty string for a missing key, so a body without status
                // falls into the else branch; a numeric status also works, since {"status":1}
                // reads as "1", while {"status":0,"info":"x"} sends "x" to onError.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if ("1".equals(status)) {
                    try {
                        // The app name is the decryption input; if decryption throws, the
                        // exception is only printed and info keeps its original server text, which
                        // then goes on to Gson.
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If info is empty after decryption, neither onCourseOrderAdded nor onError is
                    // called, and the caller hears nothing back.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // A new Gson is built per response, and any exception it throws for
                        // malformed info is not caught in this method.
                        AddCompositionCourseOrderBean courseOrderBean = new Gson().fromJson(info, AddCompositionCourseOrderBean.class);
                        callback.onCourseOrderAdded(courseOrderBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }
    /**
     * 作文上传图片文件
     *
     * @param file    图片文件
     */

    public void uploadCompositionImg(File file, final UploadImgCallback callback) {
        // Same offline early return as the other request methods; callback is used without a null
        // check on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The upload shares buildHomeworkParams, so alongside the file it sends only the user id
        // and the fixed temp value.
        Map<String, Object> paramsMap = buildHomeworkParams();
        // uploadFile sends the file together with the parameter map to COMPOSITION_UPLOAD_IMG and
        // reports through the same two callback methods as post2.
        HttpUtils.uploadFile(file,UrlString.COMPOSITION_UPLOAD_IMG(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                // Unlike the other HttpUtils success branches, info is not run through
                // ResponseDecryptor here; it is trimmed and parsed as plain JSON.
                if ("1".equals(status)) {
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionUploadImgBean uploadImgBean = new Gson().fromJson(info, CompositionUploadImgBean.class);
                        callback.onImageUploaded(uploadImgBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }
    /**
     * 编辑答案
     *
     * @param practiceRecordId    作文练习记录id
     * @param answerText 答案(我的作文)
     * @param answerImg 图片url
     */

    public void editAnswer(String practiceRecordId, String answerText, String answerImg, final EditAnswerCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // Sends the practice record id, answer text and image url; any of them passed as null is
        // left out of the JSON entirely.
        Map<String, Object> paramsMap = buildEditAnswerParams(practiceRecordId,answerText,answerImg);
        HttpUtils.post2(UrlString.EDIT_ANSWER(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Only status "1" leads to decryption and onSuccess; any other status sends the
                // server's undecrypted info to onError.
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The decrypted answer response is handed over as text, so no bean type or
                        // Gson step is involved for this call.
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }
    /**
     * 英语图片ocr识别
     *
     * @param type    类型
     * @param testId 作文id
     * @param imgUrl 图片url
     */

    public void englishOcrByUrl(String type, String testId, String imgUrl, final EnglishOcrCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // testId is sent under the key test_id and imgUrl under img_url, together with type and
        // the current user id.
        Map<String, Object> paramsMap = buildEnglishOcrParams(type,testId,imgUrl);
        HttpUtils.post2(UrlString.ENGLISH_OCR_BY_URL(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The same trimmed string is used to build the bean and is then passed to
                        // the callback alongside it.
                        EnglishOcrByUrlBean ocrByUrlBean = new Gson().fromJson(info, EnglishOcrByUrlBean.class);
                        callback.onOcrResult(ocrByUrlBean,info);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Example: courseId "5" and imgCourseId "9" give userId, course_id "5" and
     * composition_img_course_id "9". A null argument removes that key, because org.json put with a
     * null value drops the mapping. On JSONException the trace is printed and the keys set so far
     * are still sent.
     */
    public Map<String, Object> buildAddCourseOrderParams(String courseId,String imgCourseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("course_id", courseId);
            json.put("composition_img_course_id", imgCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * 获取作文练习列表
     *
     * @param test_record_id 作文记录id
     */
    public void getHomeworkPracticeList(String test_record_id, final HomeworkPracticeListCallback callback) {
        // CompositionData builds the request map from test_record_id; it is created before the
        // network check, even though it is used only when online.
        CompositionData compositionData = new CompositionData();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
        } else {
            // This path uses RetrofitHandler and Rx instead of HttpUtils, so no status check,
            // decryption or Gson step happens in this method; BaseObserver picks between onSuccess
            // and onFailure, and the transformer built from context is applied before subscribing.
            RetrofitHandler.init().getComHomeworkPracticeList(compositionData.getComHomeworkPracticeListMap(test_record_id))
                    .compose(RxTransformerHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver<CompositionHomeworkPracticeListBean>() {
                        @Override
                        protected void onSuccess(CompositionHomeworkPracticeListBean data) {
                            // The typed bean arrives already parsed; callback is called without a
                            // null check throughout this method.
                            callback.onPracticeList( data);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            callback.onError(msg);
                        }

                        @Override
                        protected void onMySubscribe(Disposable d) {
                            // The subscription is registered under the fixed key
                            // getComHomeworkPracticeInfo, so code that disposes by that key
                            // reaches this request.
                            RxDisposableManagerImpl.getInstance().add("getComHomeworkPracticeInfo", d);
                        }
                    });
        }
    }

    /**
     * Takes no ids; the user comes from MyApplication.getUserId through buildBuyRuleParams.
     */
    public void getCompositionBuyRuleInfo(final BuyRuleInfoCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The request body is only the user id and the fixed temp value.
        Map<String, Object> paramsMap = buildBuyRuleParams();
        HttpUtils.post2(UrlString.GET_COMPOSITION_BUY_RULE_INFO(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if(TextUtils.isEmpty(info)){
                    callback.onError("\u8fd4\u56de\u7684info\u4e3a\u7a7a");
                }

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The decrypted, trimmed info is parsed into CompositionBuyRuleInfoBean;
                        // as elsewhere, Gson failures are not caught here.
                        CompositionBuyRuleInfoBean ruleInfoBean = new Gson().fromJson(info, CompositionBuyRuleInfoBean.class);
                        callback.onBuyRuleInfo(ruleInfoBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Sends the current user id with temp set to "123"; buildHomeworkParams and
     * buildReadRuleParams build the same two keys.
     */
    public Map<String, Object> buildBuyRuleParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Fetches composition courses filtered by img_type and mode for the current user. The
     * decrypted info is parsed into CompositionCourseBean and delivered through onCompositionCourse.
     */
    public void getCompositionCourse(String img_type, String mode, final CompositionCourseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // img_type and mode are sent under those exact keys with the current user id; a null value
        // omits its key.
        Map<String, Object> paramsMap = buildCourseParams(img_type,mode);
        HttpUtils.post2(UrlString.GET_COMPOSITION_COURSE(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionCourseBean courseBean = new Gson().fromJson(info, CompositionCourseBean.class);
                        callback.onCompositionCourse(courseBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Unlike getCompositionCourse, the user id comes from the argument rather than from
     * MyApplication, and no filter values are sent.
     */
    public void getCompositionCourse2(String userId, final CompositionCourse2Callback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        Map<String, Object> paramsMap = buildCourse2Params(userId);
        HttpUtils.post2(UrlString.GET_COMPOSITION_COURSE2(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The response is parsed into CompositionCourseBean, the same type
                        // getCompositionCourse produces, but it is delivered through
                        // onUserCompositionCourse.
                        CompositionCourseBean courseBean = new Gson().fromJson(info, CompositionCourseBean.class);
                        callback.onUserCompositionCourse(courseBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * The given id is written under both userId and user_id, and aaa is set to the literal "aaa";
     * a null userId drops both id keys, so only aaa remains.
     */
    public Map<String, Object> buildCourse2Params(String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("user_id", userId);
            json.put("aaa", "aaa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Example: img_type "1" and mode "2" give userId, img_type "1" and mode "2" as JSON strings,
     * since both arguments are Strings.
     */
    public Map<String, Object> buildCourseParams(String img_type, String mode) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("img_type", img_type);
            json.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * 获取作文评分的详情内容
     *
     * @param test_record_id 作文记录id
     */
    public void getCompositionScoreDetail(String test_record_id, int correct_mode, final CompositionDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // correct_mode is an int here, so it travels as a JSON number rather than a string.
        Map<String, Object> paramsMap = buildScoreDetailParams(test_record_id, correct_mode);
        HttpUtils.post2(UrlString.GET_COMPOSITION_SCORE_DETAIL(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if(TextUtils.isEmpty(info)){
                    callback.onError("\u8fd4\u56de\u7684info\u4e3a\u7a7a");
                }

                // Success needs status "1"; the decrypted info is then parsed into
                // CompositionDetailBean.
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionDetailBean detailBean = new Gson().fromJson(info, CompositionDetailBean.class);
                        callback.onScoreDetail(detailBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Example: test_record_id "88" and correct_mode 2 give
     * {"userId":...,"test_record_id":"88","correct_mode":2}, with correct_mode as an unquoted
     * number. buildMoreRelatedParams builds the identical shape.
     */
    public Map<String, Object> buildScoreDetailParams(String test_record_id, int correct_mode) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("test_record_id", test_record_id);
            json.put("correct_mode",correct_mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Used by uploadCompositionImg; it holds only the user id and temp "123", since the file
     * itself travels separately through uploadFile.
     */
    public Map<String, Object> buildHomeworkParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * answer_text and answer_img are put as given, so an empty string is sent as "" while null
     * removes the key.
     */
    public Map<String, Object> buildEditAnswerParams(String practiceRecordId, String answerText, String answerImg) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("practice_record_id", practiceRecordId);
            json.put("answer_text", answerText);
            json.put("answer_img", answerImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Each argument maps to a snake_case key, for example testId to test_id, next to the current
     * user id.
     */
    public Map<String, Object> buildEnglishOcrParams(String type, String testId, String imgUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("type", type);
            json.put("test_id", testId);
            json.put("img_url", imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     *拓展词汇
     *
     */
    public void getMoreRelated(String test_record_id, int correct_mode, final ExpandedVocabularyCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // Builds the same test_record_id and numeric correct_mode body as the score detail call,
        // but posts it to GET_MORE_RELATED.
        Map<String, Object> paramsMap = buildMoreRelatedParams(test_record_id, correct_mode);
        HttpUtils.post2(UrlString.GET_MORE_RELATED(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if(TextUtils.isEmpty(info)){
                    callback.onError("\u8fd4\u56de\u7684info\u4e3a\u7a7a");
                }

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The decrypted, trimmed info is parsed into ExpandedVocabularyBean before
                        // it is delivered.
                        ExpandedVocabularyBean expandedVocabularyBean = new Gson().fromJson(info, ExpandedVocabularyBean.class);
                        callback.onExpandedVocabulary(expandedVocabularyBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Keys and value types match buildScoreDetailParams exactly; only the endpoint that receives
     * the map differs.
     */
    public Map<String, Object> buildMoreRelatedParams(String test_record_id, int correct_mode) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("test_record_id", test_record_id);
            json.put("correct_mode",correct_mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * 判断是否已经阅读作文规则
     */
    public void  checkReadRule(final IsReadRuleCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The body names no rule or record, only the current user id and the fixed temp value.
        Map<String, Object> paramsMap = buildReadRuleParams();
        HttpUtils.post2(UrlString.IS_READ_RULE(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if(TextUtils.isEmpty(info)){
                    callback.onError("\u8fd4\u56de\u7684info\u4e3a\u7a7a");
                }

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // The decrypted read-rule answer reaches the caller as plain text; this
                        // method does not interpret it.
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * Same two keys and values as buildBuyRuleParams and buildHomeworkParams.
     */
    public Map<String, Object> buildReadRuleParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     *提交作文批改
     *
     */
    public void  submitCompositionCheck(String practice_record_id,String test_record_id,String correctMode,final  SubmitCheckCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // correctMode is passed as a String here, unlike the int correct_mode of the score detail
        // and vocabulary calls.
        Map<String, Object> paramsMap = buildSubmitCheckParams(practice_record_id,test_record_id,correctMode);
        HttpUtils.post2(UrlString.SUBMIT_COMPOSITION_CHECK(), paramsMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        // On status "1" the decrypted, trimmed info is parsed into
                        // SubmitCompositionCheckBean; any other status forwards the raw info to
                        // onError.
                        SubmitCompositionCheckBean submitCompositionCheckBean = new Gson().fromJson(info, SubmitCompositionCheckBean.class);
                        callback.onCheckSubmitted(submitCompositionCheckBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * correct_mode is stored as a JSON string, so passing "2" sends "correct_mode":"2", whereas
     * buildScoreDetailParams with 2 sends the number 2; both record ids sit next to it under their
     * snake_case keys.
     */
    public Map<String, Object> buildSubmitCheckParams(String practice_record_id, String test_record_id, String correctMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("practice_record_id", practice_record_id);
            json.put("test_record_id", test_record_id);
            json.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }
}
