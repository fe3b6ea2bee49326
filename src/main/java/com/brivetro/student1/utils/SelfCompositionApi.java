/*
 * Wraps the composition and self-subscription HTTP endpoints. Each public request method first
 * checks connectivity using the stored context. It then builds a JSON body with one of the
 * build*Params helpers, posts it to a UrlString endpoint, and reports the outcome through its own
 * callback interface. Every response is read the same way: a JSON envelope whose "status" field
 * decides success and whose "info" field holds either the payload or an error message. Success
 * payloads go through ResponseDecryptor.decrypt (except in uploadTestImg), are trimmed, and are
 * then handed over as text or mapped to an entity with Gson. The class keeps no per-request state
 * between calls.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionTestInfoBean;
import com.brivetro.student1.entity.CompositionUploadTestImgBean;
import com.brivetro.student1.entity.SelfApplyListBean;
import com.brivetro.student1.entity.SubmitCompositionCheckBean;
import com.brivetro.student1.entity.SubmitCompositionSelfCheckBean;
import com.brivetro.student1.entity.UrlString;

import java.io.File;
import java.util.Map;

import com.google.gson.Gson;
import app.net.callback.OssUploadCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCompositionApi {
    
    /**
     * Read only by the connectivity checks at the top of each request method.
     */
    private Context appContext;
    
    public SelfCompositionApi(Context context) {
        // Stored as given, with no switch to the application context, so this instance holds
        // whatever context the caller passed for as long as the instance is reachable.
        this.appContext = context;
    }
    
    /**
     * 保存作文试题
     *
     * @param testId              试卷 id
     * @param titleText           题目文本
     * @param titleImgUrl         题目图片 url
     * @param answerContent       学生答案
     * @param answerContentImgUrl 学生答案图片 url
     * @param callback            提交结果回调
     */
    public void addCompositionTest(String testId, String titleText, String titleImgUrl,
                                 String answerContent, String answerContentImgUrl, 
                                 SaveCompositionCallback callback) {
        // Fails fast before any body is built. When NetworkUtils reports no connection, the
        // callback gets the connection message and nothing is posted. The same guard opens every
        // request method in this class.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // Argument order matters here. The five strings map in order to id, title_text,
        // title_img_url, answer_content and answer_content_img_url, and a null argument drops its
        // key from the body.
        Map<String, Object> request = buildSaveCompositionParams(testId,titleText,titleImgUrl,answerContent,answerContentImgUrl);
        
        // The overrides below handle the two outcomes that OssUploadCallback reports: a Throwable
        // in onError and the response text in onSuccess.
        HttpUtils.post2(UrlString.ADD_SAVE_COMPOSITION_TEST(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                // Runs the base handling first, then replaces the exception with a fixed
                // user-facing message, so callers never receive the Throwable itself.
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Logs the whole envelope at error level under the "msg" tag, before any
                // decryption.
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    // A body that is not a JSON object, such as an HTML error page, stops here
                    // with the parse-error message and goes no further.
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                // optString never returns null. A missing key yields an empty string and a number
                // is converted to text. So a JSON status of 1 or "1" both match "1" below, while
                // 0, "" or a missing status fall into the error branch.
                String status = json.optString("status");
                String info = json.optString("info");
                
                // Only status "1" counts as success. In the error branch, info is forwarded as
                // received, with no decryption, so the server's error text reaches the caller
                // directly; it is an empty string if info was absent.
                if ("1".equals(status)) {
                    
                    try {
                        // Replaces info with its decrypted form, using the application name as the
                        // first argument. If decrypt throws, the exception is only printed, and
                        // info keeps its raw value, which is then trimmed and delivered like a
                        // decrypted one.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // On success, the callback runs only when info is non-empty after decryption.
                    // When it is empty, neither onSuccess nor onError is called for this request.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        // trim() removes only leading and trailing whitespace. For example, "
                        // ok\n" becomes "ok" while inner text is left as is.
                        String msg = info.trim();
                        callback.onSuccess(msg);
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
     * 保存回调
     */
    public interface SaveCompositionCallback {
        /**
         * Receives the decrypted, trimmed info text from a status "1" response whose info is
         * non-empty.
         */
        void onSuccess(String msg);
        
        /**
         * Receives one of three things: a fixed message for no connection, transport failure or an
         * unparsable body; or the server's raw info text when status is not "1".
         */
        void onError(String msg);
    }
    
    /**
     * 上传图片文件
     *
     * @param file     图片文件
     * @param callback 上传结果回调
     */
    public void uploadTestImg(File file, UploadTestImgCallback callback) {
        // Same connectivity guard as the other methods; when offline, the file is never handed to
        // HttpUtils.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // The upload body carries only userId and a fixed temp entry; the file itself is passed to
        // HttpUtils.uploadFile as a separate argument.
        Map<String, Object> request = buildUploadTempParams();
        
        // Sends the file together with the wrapped parameters to the image-upload endpoint. The
        // response envelope is read as in the post2 calls, with one difference noted in onSuccess.
        HttpUtils.uploadFile(file, UrlString.UPLOAD_TEST_IMG(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                // Unlike every other success branch in this class, info is not passed through
                // ResponseDecryptor here; it is trimmed and parsed as JSON directly.
                if ("1".equals(status)) {
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        // Gson maps the trimmed info JSON onto CompositionUploadTestImgBean;
                        // fields absent from the JSON keep their Java defaults.
                        CompositionUploadTestImgBean beanData = new Gson().fromJson(msg, CompositionUploadTestImgBean.class);
                        callback.onImageUploaded(beanData);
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
     * 上传图片回调
     */
    public interface UploadTestImgCallback {
        /**
         * Receives the parsed upload result; it is called only for status "1" with non-empty info.
         */
        void onImageUploaded(CompositionUploadTestImgBean o);
        
        /**
         * Gets the same fixed messages as the other callbacks, or the server's info text on a
         * non-success status.
         */
        void onError(String msg);
    }
    
    
    /**
     * 扣减自动批改次数
     *
     * @param practiceRecordId 练习记录 id
     * @param testRecordId     试卷记录 id
     * @param correctMode      批改类型
     * @param callback         扣减结果回调
     */
    public void deleteCompositionAiNum(String practiceRecordId, String testRecordId, String correctMode, DeleteAiNumCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // Identifies the count to deduct by practice record id, test record id and correction
        // mode. A null id leaves its key out of the body.
        Map<String, Object> request = buildDeleteAiNumParams(practiceRecordId,testRecordId,correctMode);
        
        // Posts to the deduction endpoint for record-based compositions. The self-subscription
        // variant below sends a test id instead of the two record ids.
        HttpUtils.post2(UrlString.DEL_COMPOSITION_AI_NUM(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        // Decrypted like the other text responses. The resulting message is passed
                        // to onSuccess without parsing, so its format is left to the caller.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        callback.onSuccess(msg);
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
     * 扣减次数回调
     */
    public interface DeleteAiNumCallback {
        /**
         * Receives the decrypted, trimmed server message after a successful deduction.
         */
        void onSuccess(String msg);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    
    /**
     * 扣减自主订阅的自动批改次数
     *
     * @param testId       试卷 id
     * @param correctMode  批改类型
     * @param callback     扣减结果回调
     */
    public void deleteCompositionAiNumSelf(String testId, String correctMode, DeleteAiNumSelfCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // Sends only test_id and correct_mode, the same key set that buildSelfSubmitParams and
        // buildSelfSubmitCheckParams produce.
        Map<String, Object> request = buildSelfDeleteAiNumParams(testId,correctMode);
        
        // Uses a different endpoint from deleteCompositionAiNum; everything after the post follows
        // the same status and info handling.
        HttpUtils.post2(UrlString.DEL_COMPOSITION_AI_NUM_SELF(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        // A failed decryption is only printed, so the raw info may reach
                        // onSuccess.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        callback.onSuccess(msg);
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
     * 扣减次数回调
     */
    public interface DeleteAiNumSelfCallback {
        /**
         * Receives the decrypted, trimmed message for a successful self-subscription deduction.
         */
        void onSuccess(String msg);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    /**
     * 构建保存作文试题请求参数
     *
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildSaveCompositionParams(String id,String title_text,String title_img_url,
                                                          String answer_content,String answer_content_img_url) {
        // Every builder in this class starts with userId from MyApplication, adds its own keys,
        // and wraps the JSON text with StuHttpManager.buildRequestParams.
        JSONObject jObject = new JSONObject();
        // put with a null value removes the key instead of storing JSON null. For example, a null
        // title_img_url leaves that key out of the body entirely.
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("id", id);
            jObject.put("title_text", title_text);
            jObject.put("title_img_url", title_img_url);
            jObject.put("answer_content", answer_content);
            jObject.put("answer_content_img_url", answer_content_img_url);
            
        } catch (JSONException e) {
            // A JSONException is only printed, and the method still returns params built from the
            // keys added before the failure.
            e.printStackTrace();
        }
        // The map is built from the serialized string, so later changes to jObject would not reach
        // the request.
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    
    /**
     * 获取作文试题详情
     *
     * @param testId 试卷 id
     * @param callback    获取详情结果回调
     */
    public void getCompositionTestInfo(String testId, TestInfoCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // The detail request sends the test id under the key "id", the same key the save request
        // uses, rather than "test_id".
        Map<String, Object> request = buildTestInfoParams(testId);
        
        // Fetches the test detail. The decrypted info is parsed into CompositionTestInfoBean
        // before the callback runs.
        HttpUtils.post2(UrlString.GET_COMPOSITION_TEST_INFO(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        // As elsewhere, a decryption failure is only printed, and the raw info
                        // continues to the Gson parse.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        // A new Gson is created for each response. Its default settings map JSON
                        // keys to Java fields of the same name.
                        CompositionTestInfoBean beanData = new Gson().fromJson(msg, CompositionTestInfoBean.class);
                        callback.onTestInfoLoaded(beanData);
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
     * 获取详情回调
     */
    public interface TestInfoCallback {
        /**
         * Receives the parsed detail; it is not called when the decrypted info is empty.
         */
        void onTestInfoLoaded(CompositionTestInfoBean compositionTestInfoBean);
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    /**
     * 构建获取详情请求参数
     *
     * @param testId 试卷 id
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildTestInfoParams(String testId) {
        // The body holds userId and id; with a null testId, only userId is sent.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    
    /**
     * 构建上传图片请求参数
     *
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildUploadTempParams() {
        // The body holds userId and a constant temp entry. No argument changes it, so every upload
        // request carries the same body for a given user.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    
    /**
     * 构建 test_id 请求参数（用于删除）
     *
     * @param testId 试卷 id
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildTestIdParams(String testId) {
        // Uses the key "test_id", whereas buildTestInfoParams sends the same kind of id as "id".
        // deleteSelfApply is the caller here.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建分页请求参数（用于获取列表）
     *
     * @param page 页码
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildPageParams(int page) {
        // page is stored as a JSON number, not a string, so page 2 is serialized as "page":2.
        // There is no range check, so 0 or negative values are sent unchanged.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建订阅版提交检查请求参数
     *
     * @param testId      试卷 id
     * @param correctMode 批改类型
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildSelfSubmitCheckParams(String testId, String correctMode) {
        // Produces the same keys as buildSelfSubmitParams and buildSelfDeleteAiNumParams. Both
        // submitSelfCheck and submitSelfCheckOnlyAi use it, so those two requests differ only by
        // endpoint.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("test_id", testId);
            jObject.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建订阅版提交请求参数
     *
     * @param testId      试卷 id
     * @param correctMode 批改类型
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildSelfSubmitParams(String testId, String correctMode) {
        // Used by submitSelfApply; its output is identical to the check builder above for the same
        // arguments.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("test_id", testId);
            jObject.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建仅 AI 提交检查请求参数
     *
     * @param practiceRecordId 练习记录 id
     * @param testRecordId     试卷记录 id
     * @param correctMode      批改类型
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildSubmitCheckOnlyAiParams(String practiceRecordId, String testRecordId, String correctMode) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("practice_record_id", practiceRecordId);
            jObject.put("test_record_id", testRecordId);
            jObject.put("correct_mode", correctMode);
            // only_ai is added with an empty string value, and it is the one key that sets this
            // body apart from buildDeleteAiNumParams.
            jObject.put("only_ai", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建扣减次数参数
     *
     * @param practiceRecordId 练习记录 id
     * @param testRecordId     试卷记录 id
     * @param correctMode      批改类型
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildDeleteAiNumParams(String practiceRecordId, String testRecordId, String correctMode) {
        // Used by deleteCompositionAiNum; it has the same keys as buildSubmitCheckOnlyAiParams
        // except only_ai.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("practice_record_id", practiceRecordId);
            jObject.put("test_record_id", testRecordId);
            jObject.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    /**
     * 构建扣减次数参数
     *
     * @param testId      试卷 id
     * @param correctMode 批改类型
     * @return 返回包装好的请求参数
     */
    public Map<String, Object> buildSelfDeleteAiNumParams(String testId, String correctMode) {
        // Used by deleteCompositionAiNumSelf, where test_id stands in place of the two record ids.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", MyApplication.getUserId());
            jObject.put("test_id", testId);
            jObject.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jObject.toString());
    }
    
    
    
    
    
    
    
    /**
     * 删除自主订阅
     *
     * @param testId            自主订阅使用的试卷 id
     * @param callback         删除结果回调
     */
    public void deleteSelfApply(String testId, DeleteSelfApplyCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // Deletion sends the id under "test_id" via buildTestIdParams.
        Map<String, Object> request = buildTestIdParams(testId);
        
        // Posts the delete; on status "1", the decrypted info text is handed to onSuccess as plain
        // text.
        HttpUtils.post2(UrlString.SELF_APPLY_DEL(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        // If decryption throws, the exception is only printed and the raw info is
                        // used.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        callback.onSuccess(msg);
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
     * 删除回调
     */
    public interface DeleteSelfApplyCallback {
        /**
         * Receives the decrypted, trimmed message after a successful delete.
         */
        void onSuccess(String msg);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    /**
     * 获取自主订阅列表
     *
     * @param page             页码
     * @param callback       获取列表结果回调
     */
    public void getSelfApplyList(int page, SelfApplyListCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // page is passed straight to buildPageParams with no adjustment.
        Map<String, Object> request = buildPageParams(page);
        
        HttpUtils.post2(UrlString.SELF_APPLY_LIST(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        // Each page is a separate request that produces its own SelfApplyListBean.
                        // Nothing here keeps earlier pages, so callers merge results themselves.
                        SelfApplyListBean beanData = new Gson().fromJson(msg, SelfApplyListBean.class);
                        callback.onSelfApplyListLoaded(beanData);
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
     * 获取列表回调
     */
    public interface SelfApplyListCallback {
        /**
         * Receives one parsed page; it is not called when the decrypted info is empty.
         */
        void onSelfApplyListLoaded(SelfApplyListBean bean);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    
    /**
     * 提交自主订阅
     *
     * @param testId            自主订阅使用的试卷 id
     * @param correctMode       批改类型
     * @param callback         提交结果回调
     */
    public void submitSelfApply(String testId, String correctMode, SubmitSelfApplyCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // The submit body matches the check body: userId, test_id and correct_mode.
        Map<String, Object> request = buildSelfSubmitParams(testId,correctMode);
        
        // Only the decrypted message text is returned; no entity is parsed for a submit.
        HttpUtils.post2(UrlString.SELF_SUBMIT(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        callback.onSuccess(msg);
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
     * 提交回调
     */
    public interface SubmitSelfApplyCallback {
        /**
         * Receives the decrypted, trimmed message after a successful submit.
         */
        void onSuccess(String msg);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    
    /**
     * 自主订阅提交检查
     *
     * @param testId      自主订阅使用的试卷 id
     * @param correctMode 批改模式
     * @param callback    提交检查结果回调
     */
    public void  submitSelfCheck(String testId, String correctMode, SelfCheckCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // Same body as submitSelfCheckOnlyAi; only the endpoint below differs.
        Map<String, Object> request = buildSelfSubmitCheckParams(testId,correctMode);
        
        // Posts to the regular self-subscription check endpoint.
        HttpUtils.post2(UrlString.SELF_SUBMIT_CHECK(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        // Both self check methods parse into SubmitCompositionSelfCheckBean and
                        // report through the shared SelfCheckCallback, so one implementation can
                        // serve either request.
                        SubmitCompositionSelfCheckBean beanData = new Gson().fromJson(msg, SubmitCompositionSelfCheckBean.class);
                        callback.onSelfCheckResult(beanData);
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
     * 自主订阅提交检查（仅 AI）
     *
     * @param testId      试卷 id
     * @param correctMode 批改类型
     * @param callback    提交检查结果回调
     */
    public void submitSelfCheckOnlyAi(String testId, String correctMode, SelfCheckCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // The body carries no only_ai key, unlike submitCompositionCheckOnlyAi; the only-AI
        // behaviour here is chosen by the endpoint alone.
        Map<String, Object> request = buildSelfSubmitCheckParams(testId,correctMode);
        
        // Posts to the only-AI check endpoint; response handling is identical to submitSelfCheck.
        HttpUtils.post2(UrlString.SELF_SUBMIT_CHECK_ONLY_AI(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        SubmitCompositionSelfCheckBean beanData = new Gson().fromJson(msg, SubmitCompositionSelfCheckBean.class);
                        callback.onSelfCheckResult(beanData);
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
     * 提交检查回调
     */
    public interface SelfCheckCallback {
        /**
         * Shared by submitSelfCheck and submitSelfCheckOnlyAi; it is called only for status "1"
         * with non-empty decrypted info.
         */
        void onSelfCheckResult(SubmitCompositionSelfCheckBean bean);
        
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    
    /**
     * 提交作文批改检查（仅 AI）
     *
     * @param practiceRecordId 练习记录 id
     * @param testRecordId     试卷记录 id
     * @param correctMode      批改模式
     * @param callback         提交检查结果回调
     */
    public void submitCompositionCheckOnlyAi(String practiceRecordId, String testRecordId, String correctMode, SubmitCheckOnlyAiCallback callback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            callback.onError("网络连接异常");
            return;
        }
        
        // This is the record-based only-AI check: the body includes the practice and test record
        // ids, correct_mode and an only_ai key.
        Map<String, Object> request = buildSubmitCheckOnlyAiParams(practiceRecordId,testRecordId,correctMode);
        
        // Posts to the record-based only-AI endpoint; the result type differs from the
        // self-subscription check.
        HttpUtils.post2(UrlString.SUBMIT_COMPOSITION_CHECK_ONLY_AI(), request, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean b) {
                super.onError(ex, b);
                ex.printStackTrace();
                
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("msg", "result = " + s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                
                String status = json.optString("status");
                String info = json.optString("info");
                
                if ("1".equals(status)) {
                    
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String msg = info.trim();
                        // Parsed into SubmitCompositionCheckBean, a different type from the one
                        // the self-subscription check methods deliver.
                        SubmitCompositionCheckBean beanData = new Gson().fromJson(msg, SubmitCompositionCheckBean.class);
                        callback.onSubmitCheckResult(beanData);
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
     * check_only_ai检查结果
     */
    public interface SubmitCheckOnlyAiCallback {
        /**
         * Receives the parsed check result for a status "1" response with non-empty decrypted
         * info.
         */
        void onSubmitCheckResult(SubmitCompositionCheckBean bean);
        /**
         * Receives a fixed message, or the server's info when status is not "1".
         */
        void onError(String msg);
    }
    
    
}
