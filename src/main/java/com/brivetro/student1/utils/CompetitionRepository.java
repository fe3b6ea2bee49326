/*
 * Wraps the app's competition endpoints behind callback methods. Each request method checks
 * connectivity, builds a parameter map from a JSON body, sends it, and reports the outcome through
 * its own single-purpose callback interface. Nine of the eleven requests go through
 * HttpClient.post2. Their raw response is read as an envelope with status and info; on status "1"
 * the info text is decrypted with ResponseDecryptor and parsed with org.json or Gson into values
 * handed to the caller. Editing and video upload use the Retrofit service with an Rx transformer
 * and a BaseObserver instead, and register their subscriptions with RxDisposableManagerImpl.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompetitionInfoBean;
import com.brivetro.student1.entity.CompetitionScoreBean;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.UploadCompetitionPhotoBean;
import com.brivetro.student1.entity.UploadCompetitionPhotoBeanTwo;
import com.brivetro.student1.entity.UrlString;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞赛数据仓库 - 处理所有竞赛相关的网络请求
 */
public class CompetitionRepository {
    
    /**
     * The only instance state. It is read by the connectivity check in every request method, by
     * the string-resource lookup in submitAnswer, and by the Rx transformer in editCompetition and
     * uploadCompetitionVideo.
     */
    private Context context;
    
    public CompetitionRepository(Context context) {
        this.context = context;
    }
    
    // ==================== 回调接口定义 ====================
    
    /**
     * 竞赛列表回调接口
     */
    public interface CompetitionListCallback {
        /**
         * Receives null instead of a list when the server answers status "0" with the info text
         * 没有学校和年级信息 (no school and grade information). It can also receive null when the decrypted
         * payload lacks competitions: optString then yields "", and Gson returns null for empty
         * input.
         */
        void onCompetitionsLoaded(List<CompetitionInfoBean> competitions);
        /**
         * Receives either one of the fixed Chinese messages from this class or the server's plain
         * info text.
         */
        void onError(String error);
    }
    
    /**
     * 竞赛分数回调接口
     */
    public interface ScoreCallback {
        /**
         * The list is null when the decrypted payload has no score key, because Gson returns null
         * for the empty string that optString yields.
         */
        void onScoresLoaded(List<CompetitionScoreBean> scores);
        void onError(String error);
    }
    
    /**
     * 竞赛跳转图标回调接口
     */
    public interface JumpIconCallback {
        /**
         * Arguments arrive as image, banner, type. They are read from jumpIcon.image,
         * gangyaoBanner and jumpIcon.type, and each is an empty string when its field is absent.
         */
        void onIconLoaded(String jumpIcon, String gangyaoBanner, String jumpIconType);
        void onError(String error);
    }
    
    /**
     * 竞赛时间检查回调接口
     */
    public interface CheckTimeCallback {
        /**
         * Called for every decrypted reply whatever its inner status, so the allow-or-deny
         * decision is left to the implementer. The implementer reads status and msg, both taken
         * from the decrypted object rather than the envelope.
         */
        void onAllowed(String status, String msg);
        void onError(String error);
    }
    
    /**
     * 开始竞赛回调接口
     */
    public interface StartCallback {
        /**
         * Gets the whole decrypted payload mapped onto StartCompetitionBean by Gson.
         */
        void onStarted(StartCompetitionBean competition);
        void onError(String error);
    }
    
    /**
     * 参加竞赛回调接口
     */
    public interface JoinCallback {
        /**
         * jump is null when the decrypted reply is not a JSON object, and info then holds the
         * whole decrypted text. For an object reply, both values come from its info and jump
         * fields and are empty strings when missing.
         */
        void onJoined(String info, String jump);
        void onError(String error);
    }
    
    /**
     * 竞赛提交回调接口
     */
    public interface SubmitCallback {
        /**
         * Carries no payload. The decrypted reply is only logged before this fires.
         */
        void onSuccess();
        void onError(String error);
    }
    
    /**
     * 上传照片回调接口
     */
    public interface PhotoUploadCallback {
        /**
         * On a successful reply exactly one of onUploaded and onCosUploaded fires. The origin_type
         * field chooses which: "cos" selects onCosUploaded, and every other value, including a
         * missing field, selects onUploaded.
         */
        void onUploaded(UploadCompetitionPhotoBean uploadResult);
        void onCosUploaded(UploadCompetitionPhotoBeanTwo uploadResult);
        void onError(String error);
    }
    
    /**
     * 我的竞赛列表回调接口
     */
    public interface MyCompetitionListCallback {
        /**
         * Same parsing as the competition list, except that no status "0" message is turned into a
         * null list.
         */
        void onMyCompetitionsLoaded(List<CompetitionInfoBean> competitions);
        void onError(String error);
    }
    
    /**
     * 编辑回调接口
     */
    public interface EditCallback {
        /**
         * Gets the response string as BaseObserver delivers it; this class applies no envelope
         * check or decryption to it.
         */
        void onSuccess(String response);
        void onError(String error);
    }
    
    /**
     * 视频上传回调接口
     */
    public interface VideoUploadCallback {
        /**
         * Like EditCallback, it receives the string passed on by BaseObserver unchanged.
         */
        void onSuccess(String response);
        void onError(String error);
    }
    
    
    // ==================== 核心业务方法 ====================
    
    /**
     * 获取竞赛列表
     */
    public void getCompetitionList(CompetitionListCallback callback) {
        // The callback must be non-null. When offline it is invoked directly, while the response
        // handlers below check for null first.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // The body carries the current user id under both userId and user_id.
        Map<String, Object> params = buildCompetitionListParams();
        // Transport failures reach onError and map to one fixed network message. Whatever the
        // server answers, including its own error replies, reaches onSuccess as raw text and is
        // sorted by the envelope status.
        HttpClient.post2(UrlString.GET_COMPETITION_LIST(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                // Envelope layout: with status "1", info holds encrypted payload text; with status
                // "0", info is a plain message shown to the caller or compared literally.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        // An empty info under status "1" reaches no callback, so the caller gets
                        // neither a list nor an error.
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            // The decrypted text is itself JSON and is trimmed before parsing. The
                            // list sits under competitions; optString returns its JSON text, which
                            // Gson then parses.
                            JSONObject object = new JSONObject(resInfo);
                            String competitionsJson = object.optString("competitions");
                            
                            // 使用泛型解析
                            com.google.gson.reflect.TypeToken<List<CompetitionInfoBean>> token = 
                                new com.google.gson.reflect.TypeToken<List<CompetitionInfoBean>>(){};
                            // The anonymous TypeToken subclass keeps the element type
                            // List<CompetitionInfoBean>. Without it Gson would build generic maps
                            // instead of beans.
                            Type type = token.getType();
                            List<CompetitionInfoBean> competitions = 
                                new com.google.gson.Gson().fromJson(competitionsJson, type);
                            
                            // The callback runs inside the try block. If the implementation
                            // throws, that exception is caught below and reported through onError
                            // after the list was already delivered.
                            if (callback != null) {
                                callback.onCompetitionsLoaded(competitions);
                            }
                        }
                    } else if ("0".equals(status)) {
                        // Only this exact info text becomes a null list, an empty state rather
                        // than an error. Any other status "0" message goes to onError. A status
                        // that is neither "1" nor "0" triggers no callback.
                        if ("没有学校和年级信息".equals(info)) {
                            if (callback != null) {
                                callback.onCompetitionsLoaded(null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(info);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 获取竞赛分数列表
     */
    public void getCompetitionScore(String competitionId, ScoreCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // The body holds the current user's userId and the given competition_id.
        Map<String, Object> params = buildCompetitionScoreParams(competitionId);
        HttpClient.post2(UrlString.GET_COMPETITION_SCORE(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    // Unlike getCompetitionList, every status other than "1" goes to onError with
                    // the raw info, even when info is empty.
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            JSONObject object = new JSONObject(resInfo);
                            // Scores are nested under score. Apart from the key and the bean type,
                            // parsing mirrors the competition list.
                            String scoreJson = object.optString("score");
                            
                            // 使用泛型解析
                            com.google.gson.reflect.TypeToken<List<CompetitionScoreBean>> token = 
                                new com.google.gson.reflect.TypeToken<List<CompetitionScoreBean>>(){};
                            Type type = token.getType();
                            List<CompetitionScoreBean> scores = 
                                new com.google.gson.Gson().fromJson(scoreJson, type);
                            
                            if (callback != null) {
                                callback.onScoresLoaded(scores);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 获取竞赛跳转图标
     */
    public void getJumpIcon(JumpIconCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // Same userId and user_id body as the competition list.
        Map<String, Object> params = buildJumpIconParams();
        HttpClient.post2(UrlString.GET_JUMP_ICON(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            JSONObject object = new JSONObject(resInfo);
                            // optString returns JSON text whether jumpIcon is sent as a nested
                            // object or as a string holding JSON, and that text is parsed once for
                            // image and once for type. A missing jumpIcon yields "", which fails
                            // to parse and ends in the parse-error message.
                            String jumpIconDes = object.optString("jumpIcon");
                            String jumpIcon = new JSONObject(jumpIconDes).optString("image");
                            String jumpIconType = new JSONObject(jumpIconDes).optString("type");
                            // Read as a raw string. If the server sends an object here, its JSON
                            // text is passed on unchanged.
                            String gangyaoBanner = object.optString("gangyaoBanner");
                            
                            if (callback != null) {
                                callback.onIconLoaded(jumpIcon, gangyaoBanner, jumpIconType);
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 检查竞赛时间
     */
    public void checkCompetitionTime(int userId, String paperId, CheckTimeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // Unlike most builders, the user id here comes from the argument, not from MyApplication.
        Map<String, Object> params = buildCheckTimeParams(userId, paperId);
        HttpClient.post2(UrlString.CHECK_COMPETITION_TIME(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            resInfo = resInfo.trim();
                            
                            // The decrypted object has its own status and msg, separate from the
                            // envelope's. Both go to onAllowed as strings and are "" when absent.
                            JSONObject object = new JSONObject(resInfo);
                            String resultStatus = object.optString("status");
                            String msg = object.optString("msg");
                            
                            if (callback != null) {
                                callback.onAllowed(resultStatus, msg);
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 开始竞赛
     */
    public void startCompetition(String stageId, String id, String paperId, StartCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // stageId is sent as stage_id, id as id and paperId as paper_id, together with the current
        // user id.
        Map<String, Object> params = buildStartParams(stageId, id, paperId);
        HttpClient.post2(UrlString.GET_START_COMPETITION(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            // Gson maps the whole decrypted payload onto the bean. Malformed text
                            // throws a JsonSyntaxException, which lands in the generic catch below
                            // and becomes the parse-error message.
                            StartCompetitionBean competition = 
                                new com.google.gson.Gson().fromJson(resInfo, StartCompetitionBean.class);
                            
                            if (callback != null) {
                                callback.onStarted(competition);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 参加竞赛
     */
    public void joinCompetition(String competitionId, String freeJoin, String weixinStatus, 
                               String teacherName, JoinCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // teacherName must be non-null. The builder calls equals on it, and the resulting
        // NullPointerException is not caught there.
        Map<String, Object> params = buildJoinParams(competitionId, freeJoin, weixinStatus, teacherName);
        HttpClient.post2(UrlString.GET_JOIN_COMPETITION(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String careResInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            // The decrypted reply can be either an object with info and jump, or a
                            // bare value. Gson's JsonParser decides which. Text it cannot parse at
                            // all throws into the generic catch below.
                            Log.d("TAG", "onSuccess: " + careResInfo);
                            
                            // 检查是否为 JSON 对象
                            if (new com.google.gson.JsonParser().parse(careResInfo).isJsonObject()) {
                                JSONObject object = new JSONObject(careResInfo.trim());
                                String jumpInfo = object.optString("info");
                                String jumpUrl = object.optString("jump");
                                
                                if (callback != null) {
                                    callback.onJoined(jumpInfo, jumpUrl);
                                }
                            } else {
                                // 直接返回信息
                                if (callback != null) {
                                    // Non-object replies are passed whole as the info argument,
                                    // with no jump target.
                                    callback.onJoined(careResInfo, null);
                                }
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 提交竞赛答案
     */
    public void submitAnswer(int userId, String stageId, String paperId, int scoreId, 
                            float score, List<Map<String, String>> testRecord, String durationTime,
                            SubmitCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // A null or empty record list is rejected before any request is sent. The error text is a
        // fixed Chinese message plus the mistake_upload string resource.
        if (testRecord == null || testRecord.size() == 0) {
            if (callback != null) {
                callback.onError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0403 \n" + 
                    context.getResources().getString(R.string.mistake_upload));
            }
            return;
        }
        
        // 处理 Mp3 字段
        for (int i = 0; i < testRecord.size(); i++) {
            // get returns null both for an absent Mp3 key and for one mapped to null, and either
            // case is set to "" so every record serializes with the key. This writes into the
            // caller's maps: they must be mutable, or put throws UnsupportedOperationException,
            // and the caller sees the added key afterwards.
            if (testRecord.get(i).get("Mp3") == null) {
                testRecord.get(i).put("Mp3", "");
            }
        }
        
        // 使用 RequestParamsBuilder 构建请求参数
        Map<String, Object> params = buildSubmitAnswerParams(userId, stageId, paperId, scoreId, score, testRecord, durationTime);
        
        // The parameter map already holds the serialized records, so later changes to testRecord
        // do not affect this request.
        HttpClient.post2(UrlString.SUBMIT_ANSWER(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            // The decrypted payload is only logged. Success therefore means status
                            // "1" with a non-empty info, whatever the payload says.
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else if ("0".equals(status)) {
                        // Status "0" forwards the server's message; any other non-"1" status gets
                        // the fixed server-problem text.
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 上传竞赛照片
     */
    public void uploadCompetitionPhoto(String stageId, String paperId, String type, PhotoUploadCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // The body carries only the ids, the type and the user id; no file content is part of this
        // request.
        Map<String, Object> params = buildUploadPhotoParams(stageId, paperId, type);
        HttpClient.post2(UrlString.UPLOAD_COMPETITION_PHOTO(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 获取解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            
                            // optString never returns null here, so equals is safe to call. A
                            // missing origin_type reads as "" and falls to the default bean.
                            String originType = new JSONObject(resInfo).optString("origin_type");
                            
                            if (originType.equals("cos")) {
                                // COS 上传方式
                                UploadCompetitionPhotoBeanTwo cosBean = 
                                    new com.google.gson.Gson().fromJson(resInfo, UploadCompetitionPhotoBeanTwo.class);
                                
                                if (callback != null) {
                                    callback.onCosUploaded(cosBean);
                                }
                            } else {
                                // Any origin_type other than "cos" uses the first bean type and
                                // onUploaded.
                                UploadCompetitionPhotoBean photoBean = 
                                    new com.google.gson.Gson().fromJson(resInfo, UploadCompetitionPhotoBean.class);
                                
                                if (callback != null) {
                                    callback.onUploaded(photoBean);
                                }
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 获取我的竞赛列表
     */
    public void getMyCompetitionList(MyCompetitionListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        
        // Same userId and user_id body as the competition list, but sent to a different endpoint.
        Map<String, Object> params = buildMyCompetitionListParams();
        HttpClient.post2(UrlString.GET_MY_COMPETITION_LIST(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
            
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // 解密数据
                            String resInfo = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + resInfo);
                            
                            JSONObject object = new JSONObject(resInfo);
                            String competitionsJson = object.optString("competitions");
                            
                            // 使用泛型解析
                            com.google.gson.reflect.TypeToken<List<CompetitionInfoBean>> token = 
                                new com.google.gson.reflect.TypeToken<List<CompetitionInfoBean>>(){};
                            Type type = token.getType();
                            List<CompetitionInfoBean> competitions = 
                                new com.google.gson.Gson().fromJson(competitionsJson, type);
                            
                            if (callback != null) {
                                callback.onMyCompetitionsLoaded(competitions);
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
    
    /**
     * 编辑参赛信息
     */
    public void editCompetition(String competitionId, String teacherName, EditCallback callback) {
        // The offline message here is the transport-failure text the HttpClient methods use, not
        // their connectivity text. The callback must be non-null in this branch.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        
        Map<String, Object> params = buildEditParams(competitionId, teacherName);
        
        // The request goes through the Retrofit service, with the context passed to the shared Rx
        // transformer. BaseObserver decides when onSuccess or onFailure fires.
        RetrofitHandler.init().editCompetitionUser(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                    
                    @Override
                    protected void onFailure(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }
                    
                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Every call registers its subscription under the same key,
                        // editCompetitionUser, so it can be reached through
                        // RxDisposableManagerImpl by that key.
                        RxDisposableManagerImpl.getInstance().add("editCompetitionUser", disposable);
                    }
                });
    }
    
    /**
     * 上传竞赛视频
     */
    public void uploadCompetitionVideo(String act, String cid, String filename, String prid, VideoUploadCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        
        // prid is left out of the body when it is null or empty; act, cid and filename are always
        // added.
        Map<String, Object> params = buildUploadVideoParams(act, cid, filename, prid);
        
        RetrofitHandler.init().uploadCompetitionVideo(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                    
                    @Override
                    protected void onFailure(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }
                    
                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // The key includes the .html suffix as written, and any code that disposes
                        // this subscription by key must use the same string.
                        RxDisposableManagerImpl.getInstance().add("uploadCompetitionVideo.html", disposable);
                    }
                });
    }
    
    // ==================== 参数构建方法 ====================
    
    /**
     * 构建竞赛列表请求参数
     */
    private static Map<String, Object> buildCompetitionListParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId and user_id carry the same value. A JSONException from put is only printed,
            // and the map is still built from whatever keys were added before it.
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Every builder ends the same way: the JSON body is serialized to text, and
        // StuHttpManager.buildRequestParams turns that text into the parameter map passed to the
        // client.
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建检查竞赛时间请求参数
     */
    private static Map<String, Object> buildCheckTimeParams(int userId, String paperId) {
        // Gson's JsonObject is used here instead of org.json. addProperty declares no checked
        // exception, so the catch only covers unchecked failures.
        com.google.gson.JsonObject jsonBuilder = new com.google.gson.JsonObject();
        try {
            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.addProperty("paper_id", paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }
    
    /**
     * 构建竞赛分数请求参数
     */
    private static Map<String, Object> buildCompetitionScoreParams(String competitionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            // With org.json, putting a null value removes the key, so a null competitionId simply
            // leaves competition_id out of the body.
            jsonObject.put("competition_id", competitionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建竞赛跳转图标请求参数
     */
    private static Map<String, Object> buildJumpIconParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建开始竞赛请求参数
     */
    private static Map<String, Object> buildStartParams(String actId, String competitionId, String paperId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            // The parameter actId is sent as stage_id and competitionId as id. A null argument
            // omits its key rather than sending JSON null.
            jsonObject.put("stage_id", actId);
            jsonObject.put("id", competitionId);
            jsonObject.put("paper_id", paperId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建参加竞赛请求参数
     */
    private static Map<String, Object> buildJoinParams(String competitionId, String freeJoin, String weixinStatus, 
                                                       String teacherName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("competition_id", competitionId);
            jsonObject.put("free_join", freeJoin);
            jsonObject.put("weixin_status", weixinStatus);
            // The literal value "1" keeps teacher_name out of the body; every other value is sent.
            // Because this catch only handles JSONException, a null teacherName throws out of the
            // builder.
            if (!teacherName.equals("1")) {
                jsonObject.put("teacher_name", teacherName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    
    /**
     * 构建提交答案请求参数
     */
    private static Map<String, Object> buildSubmitAnswerParams(int userId, String stageId, String paperId,
                                                                int scoreId, float score, 
                                                                List<Map<String, String>> testRecord,
                                                                String durationTime) {
        com.google.gson.JsonObject jsonBuilder = new com.google.gson.JsonObject();
        try {
            // 构建 test_record 数组
            com.google.gson.JsonArray testRecordArray = new com.google.gson.JsonArray();
            // Each record map becomes a JSON object through StuHttpManager.mapToJson, in list
            // order. A null list would throw a NullPointerException here that the generic catch
            // prints, leaving an empty body; submitAnswer rules that out by rejecting null and
            // empty lists first.
            for (int i = 0; i < testRecord.size(); i++) {
                Map<String, String> item = testRecord.get(i);
                testRecordArray.add(StuHttpManager.mapToJson(item));
            }
            
            // 构建提交答案的JSON
            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.addProperty("stage_id", stageId);
            jsonBuilder.addProperty("paper_id", paperId);
            // score_id and score are written as JSON numbers. A float score such as 87.5f appears
            // as 87.5, and duration_time stays a string.
            jsonBuilder.addProperty("score_id", scoreId);
            jsonBuilder.addProperty("score", score);
            // The record array is nested as real JSON, not as an escaped string, so the server
            // receives an array of objects under test_record.
            jsonBuilder.add("test_record", testRecordArray);
            jsonBuilder.addProperty("duration_time", durationTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }
    
    /**
     * 构建上传照片请求参数
     */
    private static Map<String, Object> buildUploadPhotoParams(String stageId, String paperId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("stage_id", stageId);
            jsonObject.put("paper_id", paperId);
            // The type argument is sent unchanged under the key type, next to stage_id and
            // paper_id.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建我的竞赛列表请求参数
     */
    private static Map<String, Object> buildMyCompetitionListParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is the same as for buildCompetitionListParams and buildJumpIconParams; only
            // the endpoint chosen by the caller differs.
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建编辑参赛信息请求参数
     */
    public Map<String, Object> buildEditParams(String competitionId, String teacherName) {
        // Public and non-static, unlike the private static builders. Every key is always put, and
        // a null argument leaves its key out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
            jsonObject.put("competition_id", competitionId);
            jsonObject.put("teacher_name", teacherName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    
    /**
     * 构建上传竞赛视频请求参数
     */
    public Map<String, Object> buildUploadVideoParams(String act, String cid, String filename, String prid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id goes in under both key spellings. act, cid and filename follow, and prid
            // is added only when TextUtils reports it non-empty.
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
            jsonObject.put("act", act);
            jsonObject.put("cid", cid);
            jsonObject.put("filename", filename);
            if (!TextUtils.isEmpty(prid)) {
                jsonObject.put("prid", prid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

}
