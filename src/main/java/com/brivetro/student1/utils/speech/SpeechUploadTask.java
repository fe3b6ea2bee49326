/*
 * Runs one spoken-answer scoring job over HTTP in three stages, each started from the previous
 * stage's success callback. First, start posts the type and content and receives a task id. Next,
 * the recorded byte arrays are merged and uploaded one at a time with a 1-based index. Finally,
 * the names returned by the uploads are posted for recognition, and the parsed result goes to the
 * SpeakListener. Responses to the start request are handled by StartSpeakCallback, which calls
 * back into startSpeak to retry. A static list keeps every created task so that it can be
 * cancelled later, either by index or all at once.
 */
package com.brivetro.student1.utils.speech;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.AudioRecorder;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.StuHttpManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.net.callback.OssUploadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

// 语音上传/启动任务执行器
// 功能：启动识别任务、逐块发送录音数据到服务器、提交识别结果
public class SpeechUploadTask {
    /**
     * Package-private so that StartSpeakCallback can log under the same tag.
     */
    static final String TAG = SpeechUploadTask.class.getSimpleName();

    /**
     * Every task made by create stays here until cancelAll or cancelInstance removes it, so
     * indexes from indexOfInstance shift after a removal.
     */
    private static List<SpeechUploadTask> instances = new ArrayList<>();
    /**
     * Each request this task sends overwrites this field, so cancelRequest stops only the request
     * most recently sent.
     */
    private Callback.Cancelable pendingRequest;
    private SpeakListener listener;
    private int requestCode;

    /**
     * Package-private because StartSpeakCallback passes it to the login it triggers.
     */
    Context context;
    private String content;
    /**
     * Holds the names returned by successful chunk uploads, in upload order; they become the audio
     * array of the recognition request.
     */
    private List<String> uploadedIds;
    private List<byte[]> audioChunks;
    private String taskId;
    /**
     * Counts acknowledged uploads and also selects the next chunk to send.
     */
    private int sentCount;
    /**
     * Holds the size of the merged list; it stays -1 until beginSending receives a non-null list.
     */
    private int chunkCount = -1;

    private SpeechUploadTask(Context context) {
        this.context = context;
    }

    // 发送单个音频块：组装请求参数后上传MP3数据
    private void sendChunk(Context context, String taskId, String index, final byte[] chunk, final StuHttpManager.ErrorPairCallback callback) {

        // When offline, the method stops with 520 before any request is made; with a null callback
        // nothing further happens for this chunk.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        JSONObject j = new JSONObject();
        try {
            j.put("apiVersion", "1.0.1");
            j.put("id", taskId);
            j.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        Log.i(TAG, "上传mp3发送::" + j.toString());
        // The JSON metadata is sent as the content string beside the raw bytes, and uploadMP3
        // starts its attempt count at 0.
        uploadMP3(0, j.toString().trim(), chunk, callback);

    }


    // 创建新实例并加入实例列表
    public static SpeechUploadTask create(Context ctx) {

        SpeechUploadTask target = new SpeechUploadTask(ctx);
        // The task is registered before start runs, so it can be cancelled even before any request
        // exists, because cancelRequest ignores a null pendingRequest.
        instances.add(target);
        return target;
    }

    // 获取实例在列表中的索引
    public static int indexOfInstance(SpeechUploadTask task) {

        if ((instances != null) && (instances.size() > 0)) {
            for (int i = 0; i < instances.size(); i++) {
                // Entries are matched by hashCode rather than by reference; the method returns -1
                // when the task is absent or the list is empty.
                if (instances.get(i).hashCode() == task.hashCode()) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 合并多个音频块：将多个byte[]合并为一个
    private List<byte[]> mergeChunks(List<byte[]> chunks) {
        // All arrays are joined in order into one, so chunks of 3 and 2 bytes become a single
        // 5-byte array and only one upload follows. A null or empty input returns null, and a
        // merged length of 0 returns an empty list.
        byte[] merged = null;
        if ((chunks != null) && (chunks.size() > 0)) {
            for (int i = 0; i < chunks.size(); i++) {
                if (i == 0) {

                    merged = chunks.get(i);
                } else {

                    merged = AudioRecorder.concatBytes(merged, chunks.get(i));
                }
            }
        } else {
            return null;
        }
        List<byte[]> result = new ArrayList<>();
        if (merged.length > 0) {
            result.add(merged);
        }
        return result;
    }

    // 取消所有上传任务
    public static boolean cancelAll() {
        if ((instances != null) && (instances.size() > 0)) {
            for (int i = 0; i < instances.size(); i++) {
                SpeechUploadTask task = instances.get(i);
                // The listener is cleared before the request is cancelled, so late callbacks that
                // check for a listener report nothing.
                task.clearListener();
                task.cancelRequest();
            }
            instances.clear();
        }
        return true;
    }

    // 通过索引取消指定上传任务
    public static boolean cancelInstance(int index) {
        // An out-of-range index is ignored, and the method returns true either way.
        if ((instances != null) && (instances.size() > index) && (index >= 0)) {
            SpeechUploadTask task = instances.get(index);
            task.clearListener();
            task.cancelRequest();
            instances.remove(index);
        }
        return true;
    }

    // 发送开始口语识别请求到服务器（带重试）
    final void startSpeak(long attempt, String requestBody,
                          final StuHttpManager.StringOnlyCallback callback,
                          final StuHttpManager.ErrorCallback errorCallback) {
        // The counter is raised before sending, so the StartSpeakCallback for the first send holds
        // 1, and its retry limits are measured against that value.
        attempt++;
        Log.i(TAG, "开始口语发送次数：：" + attempt);

        pendingRequest = HttpClient.postForAndroidHead(
                UrlString.NEW_ASR, requestBody,
                new StartSpeakCallback(this, errorCallback, attempt, requestBody, callback));
    }

    // 提交识别任务到服务器：获取识别结果（带重试机制）
    private void submitRecognition(Context context, String taskId, List<String> idList, final StuHttpManager.SpeakResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        // The body carries apiVersion, the ordered upload names as the audio array, the task id
        // and type mp3.
        JsonObject j = new JsonObject();
        try {
            j.addProperty("apiVersion", "1.0.1");

            JsonArray ja = new JsonArray();
            for (int i = 0; i < idList.size(); i++) {
                ja.add(idList.get(i));
            }
            j.add("audio", ja);
            j.addProperty("id", taskId);
            j.addProperty("type", "mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = j.toString();
        Log.i(TAG, "识别任务上传：：" + json);

        requestRecognition(0, json, callback);
    }

    // 请求识别：重试提交直到获取结果或达到次数上限
    private void requestRecognition(long attempt, final String body, final StuHttpManager.SpeakResultCallback callback) {
        // A retry happens while nextAttempt is below 20. Starting from 0, the request is sent at
        // most 20 times before onResult(true, null) reports that there is no result.
        final long nextAttempt = attempt + 1;

        pendingRequest = HttpClient.postForAndroidHead(UrlString.RECOGNIZE_MP3, body, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // Network failures count against the same limit as empty or rejected responses.
                if (nextAttempt < 20) {
                    requestRecognition(nextAttempt, body, callback);
                } else {
                    callback.onResult(true, null);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i(TAG, "识别结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (nextAttempt < 20) {
                            requestRecognition(nextAttempt, body, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(true, null);
                            }
                        }
                        return;
                    }
                    // Only a response with status "1" is parsed into SpeakResultBean; any other
                    // status, unparsable text or empty body is retried.
                    if ("1".equals(json.optString("status"))) {
                        if (callback != null) {
                            SpeakResultBean bean = new Gson().fromJson(result, SpeakResultBean.class);
                            callback.onResult(true, bean);
                        }
                    } else {
                        if (nextAttempt < 20) {
                            requestRecognition(nextAttempt, body, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(true, null);
                            }
                        }
                    }
                } else {
                    if (nextAttempt < 20) {
                        requestRecognition(nextAttempt, body, callback);
                    } else {
                        if (callback != null) {
                            callback.onResult(true, null);
                        }
                    }
                }
            }
        });
    }

    // 合并音频并开始逐块发送
    private void beginSending(List<byte[]> chunks) {
        // The merge result replaces any earlier chunk list, and the counters and uploadedIds are
        // reset, so a repeated start begins again from the first chunk.
        audioChunks = mergeChunks(chunks);
        if (audioChunks != null) {
            chunkCount = audioChunks.size();
        }
        sentCount = 0;
        if (uploadedIds == null) {
            uploadedIds = new ArrayList();
        } else {
            uploadedIds.clear();
        }
        sendAudioChunks(audioChunks);
    }

    // 逐块发送音频，全部发送后提交识别
    private void sendAudioChunks(final List<byte[]> chunks) {

        // A null list here means mergeChunks received no input, which is reported as 8211.
        if (chunks == null) {
            if (listener != null) {
                listener.onError(requestCode, 8211, "数据为空");
            }
            return;
        }
        Log.i(TAG, "恢复：发送数据到后台： recordSendBumber=" + sentCount + "  recordMp3List.size()=" + chunks.size());
        if (sentCount < chunks.size()) {
            // Sends the chunk at sentCount with index sentCount + 1. The next chunk is sent only
            // from this upload's success callback, which keeps the uploads strictly ordered.
            sendChunk(context, taskId, (sentCount + 1) + "", chunks.get(sentCount), new StuHttpManager.ErrorPairCallback() {
                @Override
                public void onError(int code, String msg) {
                    // An upload failure ends the job: its code is replaced by 8212, and no
                    // recognition is submitted.
                    if (listener != null) {
                        listener.onError(requestCode, 8212, msg);
                    }

                }

                @Override
                public void onSuccess(String sessionId, String id) {
                    // The increment must come before the recursive call so that the next chunk is
                    // chosen; the stored id is the name field that uploadMP3 passes on.
                    sentCount++;
                    // 保存识别到的ID
                    uploadedIds.add(id);
                    // 递归调用内部循环继续发送下一个数据块
                    sendAudioChunks(chunks);
                }
            });
        } else if ((sentCount == chunks.size()) && (sentCount != chunkCount)) {
            // This branch is taken only when the list size differs from chunkCount, and it calls
            // the method again without sending anything.
            Log.i(TAG, "恢复：等待台： recordSendBumber=" + sentCount + "  recordMp3List.size()=" + chunks.size());
            sendAudioChunks(chunks);
        } else {
            Log.i(TAG, "恢复：结果到后台： recordSendBumber=" + sentCount + "  recordMp3List.size()=" + chunks.size());

            // Runs once every chunk is acknowledged; with an empty merged list it runs immediately
            // with an empty audio array.
            submitRecognition(context, taskId, uploadedIds, new StuHttpManager.SpeakResultCallback() {
                @Override
                public void onResult(boolean isLast, SpeakResultBean beanResult) {
                    if (listener != null) {
                        listener.onResult(requestCode, isLast, beanResult);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        // Recognition errors are mapped to 8213; in this class they come only from
                        // the offline check in submitRecognition.
                        listener.onError(requestCode, 8213, msg);
                    }
                }
            });
        }
    }


    // 取消当前请求
    public void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    public void clearListener() {
        listener = null;
    }


    // 开始任务：初始化并启动识别
    public void start(final int requestCode, String voiceType, String content, final List<byte[]> chunks, final SpeakListener listener) {
        // These fields are set before the start request so that every later callback reports with
        // this requestCode and listener.
        this.requestCode = requestCode;
        this.content = content;
        this.listener = listener;

        requestStartSpeak(context, voiceType, content, new StuHttpManager.StringOnlyCallback() {
            @Override
            public void onResult(String taskId) {
                // The task id is stored on the instance because the chunk uploads and the
                // recognition request read it from the field.
                SpeechUploadTask.this.taskId = taskId;
                beginSending(chunks);
            }
        }, new StuHttpManager.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Start failures keep their own codes, such as 520 when offline or 521 once the
                // network retries run out.
                if (listener != null) {
                    Log.i(TAG, "OnStartSpeakHttpError:请求失败了 ");
                    listener.onError(requestCode, errorCode, errorMsg);
                }

            }
        });
    }

    // 结果回调接口
    public interface SpeakListener {
        /**
         * isLast comes from requestRecognition, which passes true in every case, including when
         * result is null after the retries run out.
         */
        void onResult(int requestCode, boolean isLast, SpeakResultBean result);

        void onError(int requestCode, int errorCode, String errorMsg);
    }


    // 开始口语发送：发送开始识别请求到服务器
    private void requestStartSpeak(Context context, String type, String content, final StuHttpManager.StringOnlyCallback callback, final StuHttpManager.ErrorCallback errorCallback) {
        // When offline, the method reports 520 and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (errorCallback != null) {
                Log.i(TAG, "DoStartSpeak: 开始判分网络判断" + content);
                errorCallback.onError(520, "网络连接失败");
            }
            return;
        }
        JSONObject j = new JSONObject();
        try {
            j.put("apiVersion", "1.0.1");
            j.put("type", type);
            j.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // startSpeak receives 0 and raises it to 1 before sending.
        startSpeak(0, j.toString().trim(), callback, errorCallback);
    }

    // 上传mp3块：发送单个数据块到服务器
    private void uploadMP3(final long attempt, final String content, final byte[] chunk, final StuHttpManager.ErrorPairCallback callback) {
        // Both retry limits use one shared counter from 0. Network errors allow one resend, so at
        // most 2 sends, while empty, unparsable or unknown-status responses allow up to 5 sends in
        // total.
        final long nextAttempt = attempt + 1;
        pendingRequest = HttpClient.uploadStream(UrlString.UPLOAD_MP3, content, chunk, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // 网络错误时重试，超过次数则回调错误
                if (nextAttempt < 2) {
                    uploadMP3(nextAttempt, content, chunk, callback);
                } else {
                    if (callback != null) {
                        callback.onError(521, "网络异常");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i(TAG, "上传mp3 ::" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (nextAttempt < 5) {
                            uploadMP3(nextAttempt, content, chunk, callback);
                        } else {
                            if (callback != null) {
                                callback.onError(5, "上传失败，服务器参数异常");
                            }
                        }
                        return;
                    }
                    String status = json.optString("status");

                    // Status "1" returns the response id as sessionId and the name field as the
                    // uploaded id.
                    if ("1".equals(status)) {
                        String sessionId = json.optString("id");
                        String id = json.optString("name");
                        if (callback != null) {
                            callback.onSuccess(sessionId, id);
                        }

                    } else if ("0".equals(status)) {
                        // When end is "0", the upload is resent without checking the counter; any
                        // other end value reports error 4 with the server's content text.
                        String end = json.optString("end");
                        if ("0".equals(end)) {
                            uploadMP3(nextAttempt, content, chunk, callback);
                        } else {
                            String msg = json.optString("content");
                            if (callback != null) {
                                callback.onError(4, msg);
                            }
                        }

                    } else {
                        if (nextAttempt < 5) {
                            uploadMP3(nextAttempt, content, chunk, callback);
                        } else {
                            if (callback != null) {
                                callback.onError(7, "判分失败，服务器参数异常");
                            }
                        }
                    }
                } else {
                    if (nextAttempt < 5) {
                        uploadMP3(nextAttempt, content, chunk, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(8, "判分失败，服务器参数异常");
                        }
                    }
                }
            }
        });
    }


}
