/*
 * Wraps the app's homework and practice HTTP endpoints for one Android context, covering listing,
 * fetching paper details or records, saving answers, submitting, and uploading answer images. Each
 * public request method first checks connectivity, then builds a JSON body with a private builder,
 * hands it to StuHttpManager.buildRequestParams, and posts it with HttpUtils. The integer type
 * picks between two endpoint families (0 or 1). Responses are JSON with a status and an info
 * field; on status "1", info is passed through ResponseDecryptor, trimmed, usually parsed with
 * Gson, and delivered through a per-call callback interface. The column-letter helpers turn the
 * 1-based option numbers kept locally into letters before answers are saved.
 */
package com.brivetro.student1.allobject;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HomeworkAllSubjectBean;
import com.brivetro.student1.entity.HomeworkXnSubjectBean;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.entity.PracticeListAllSubjectBean;
import com.brivetro.student1.entity.UploadAnswerImgBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.HomeworkAllSubjectEvent;
import com.brivetro.student1.utils.HttpUtils;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.StuHttpManager;
import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import app.net.callback.OssUploadCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the context, so one instance can serve any number of concurrent requests,
 * each with its own callback.
 */
public class HomeworkRemoteClient {

    /**
     * Used for the connectivity check before each request and as the host for the upload success
     * toast.
     */
    private Context context;

    /**
     * The context is stored as given and is not replaced later.
     */
    public HomeworkRemoteClient(Context context) {
        this.context = context;
    }

    /**
     * Fetches one page of homework; type 1 yields an HomeworkXnSubjectBean via onXnSubjectSuccess,
     * any other type an HomeworkAllSubjectBean via onAllSubjectSuccess, and failures arrive
     * through onError with a message string.
     */
    public void getHomeworkList(final int type, int status, int page, int subject, int time,
                                final HomeworkListCallback callback) {
        // When offline, the callback gets a fixed message and no request is built or sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }
        // The type is also passed to the builder because type 1 adds paging and time fields that
        // type 0 does not send.
        Map<String, Object> params = buildListParams(type, status, page, subject, time);
        String strUrl = "";
        // Only 0 and 1 select an endpoint; any other type leaves strUrl empty.
        if (type == 0) {
            strUrl = UrlString.GET_HOMEWORK_LIST_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.GET_SUB_HOMEWORK_LIST();
        }
        // The anonymous callback captures type and callback, which is why both are declared final.
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonResult = null;
                try {
                    // A body that is not valid JSON ends here with a fixed parse-error message, so
                    // the fields below are only read from a parsed object.
                    jsonResult = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                // This local status shadows the method parameter and holds the server's status
                // string, not the filter that was sent.
                String status = jsonResult.optString("status");
                String info = jsonResult.optString("info");
                try {
                    // Only the exact string "1" counts as success; anything else, including a
                    // missing status (optString gives ""), forwards the raw info text to onError.
                    if ("1".equals(status)) {
                        // Decryption is keyed by MyApplication.appName; any exception it or Gson
                        // throws is caught below and reported as the fixed parse-error message.
                        String secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        // Only a non-empty decrypted payload reaches the success callbacks.
                        if (!TextUtils.isEmpty(secretInfo)) {
                            Log.e("msg", "info = " + secretInfo);
                            secretInfo = secretInfo.trim();
                            if (callback != null) {
                                // The bean type is chosen from the requested type, not from the
                                // response, so the endpoint picked above must match the bean
                                // parsed here.
                                if (type == 1) {
                                    HomeworkXnSubjectBean bean = new Gson().fromJson(secretInfo, HomeworkXnSubjectBean.class);
                                    callback.onXnSubjectSuccess(bean);
                                } else {
                                    HomeworkAllSubjectBean bean = new Gson().fromJson(secretInfo, HomeworkAllSubjectBean.class);
                                    callback.onAllSubjectSuccess(bean);
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                }
            }

            // Transport failures from HttpUtils land here and are reported with a fixed
            // network-error message rather than the exception text.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Loads the practice list for one homework id; both endpoint families parse into the same
     * PracticeListAllSubjectBean.
     */
    public void getPracticeList(final int type, String hid, final PracticeListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The body carries only the user id and hid; type affects nothing but the URL.
        Map<String, Object> params = buildPracticeListParams(hid);
        String strUrl = "";
        if (type == 0) {
            strUrl = UrlString.GET_PRACTICE_LIST_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.GET_PRACTICE_LIST_OUTSIDE();
        }
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonResult.optString("status");
                String info = jsonResult.optString("info");
                String secretInfo;
                try {
                    // Unlike getHomeworkList, info is decrypted before status is checked, so a
                    // decryption failure on an error response also ends in the generic parse-error
                    // message.
                    secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(secretInfo)) {
                            secretInfo = secretInfo.trim();

                            if (callback != null) {
                                PracticeListAllSubjectBean bean = new Gson().fromJson(secretInfo, PracticeListAllSubjectBean.class);
                                callback.onSuccess(bean);
                            }
                        }
                    } else {
                        // On a non-"1" status the decrypted info, not the raw text, is passed to
                        // onError.
                        if (callback != null) {
                            callback.onError(secretInfo);
                        }
                    }
                } catch (Exception e) {
                    // Covers both decryption and Gson failures.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Uploads one image file for an answer and delivers the parsed UploadAnswerImgBean.
     */
    public void uploadAnswerImg(File file, final UploadCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The upload uses the static builder, so the body holds only the user id and a fixed temp
        // value.
        Map<String, Object> params = buildUploadParams();
        HttpUtils.uploadFile(file, UrlString.UPLOAD_ANSWER_IMG(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("\u53c2\u6570\u89e3\u6790\u5f02\u5e38");
                    }
                    return;
                }
                String status = jsonResult.optString("status");
                String info = jsonResult.optString("info");
                String secretInfo;
                try {
                    // A decryption failure is not fatal here: secretInfo falls back to the raw
                    // info so the error branch still has a message to report.
                    secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    secretInfo = info;
                    e.printStackTrace();
                }

                // Unlike the list methods, a Gson failure on this path is not caught inside this
                // method.
                if ("1".equals(status)) {
                    if (callback != null) {
                        if (!TextUtils.isEmpty(secretInfo)) {
                            Log.e("msg", "info = " + secretInfo);
                            secretInfo = secretInfo.trim();
                            UploadAnswerImgBean bean = new Gson().fromJson(secretInfo, UploadAnswerImgBean.class);
                            // The toast is shown before the callback runs, so it appears even if
                            // the caller's onSuccess throws.
                            Toast.makeText(context, "\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_SHORT).show();
                            callback.onSuccess(bean);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onError(secretInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    /**
     * Implemented by callers of getHomeworkList; exactly one of the two success methods is used
     * per request, chosen by the type argument.
     */
    public interface HomeworkListCallback {
        void onXnSubjectSuccess(HomeworkXnSubjectBean bean);

        void onAllSubjectSuccess(HomeworkAllSubjectBean bean);

        void onError(String msg);
    }

    /**
     * Implemented by callers of getPracticeList.
     */
    public interface PracticeListCallback {
        void onSuccess(PracticeListAllSubjectBean bean);

        void onError(String msg);
    }

    /**
     * Implemented by callers of uploadAnswerImg.
     */
    public interface UploadCallback {
        void onSuccess(UploadAnswerImgBean bean);

        void onError(String msg);
    }

    /**
     * Builds the list request body; status, page and subject are always sent, for example type 1
     * with time 2 adds page_num 1 and time_type 2.
     */
    private Map<String, Object> buildListParams(int type, int status, int page, int subject, int time) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("status", status);
            object.put("page", page);
            object.put("subject_type", subject);
            // page_num is always 1 for type 1, and time is ignored for any other type.
            if (type == 1) {
                object.put("page_num", 1);
                object.put("time_type", time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized JSON string, not the JSONObject, is handed to StuHttpManager to wrap into
        // request parameters.
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * hid is sent as given, so a null hid is simply not stored by JSONObject.put.
     */
    private Map<String, Object> buildPracticeListParams(String hid) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("hid", hid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Public and static, so it can build the upload body without an instance.
     */
    public static Map<String, Object> buildUploadParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            // The temp field is a constant and does not depend on the file being uploaded.
            object.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }


    /**
     * Fetches a practice paper for one homework id; results arrive through
     * PracticeDetailCallback.onSuccess with a PracticeAllObjectBean or onFail with a message.
     */
    public void getPracticeDetail(String hid, final int type, final PracticeDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFail("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // Only hid and userId are sent; type only chooses the endpoint.
        Map<String, Object> params = buildPracticeParams(hid);
        String strUrl = "";
        if (type == 0) {
            strUrl = UrlString.GET_PRACTICE_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.GET_PRACTICE_OUTSIDE();
        }

        // Response handling here differs from the list methods: an empty body and status "0" have
        // their own branches, and any other non-empty status produces no callback.
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("RemoteDataUtils", "\u8fd4\u56de\u7ed3\u679c\uff1a" + result);
                // An empty or null body is reported with a fixed message instead of being handed
                // to the JSON parser.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // A missing status field falls through with no callback.
                        if (!TextUtils.isEmpty(status)) {
                            // Decryption and Gson only run for status "1"; their exceptions are
                            // caught below and reported with a fixed failure message.
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(secretInfo)) {
                                    secretInfo = secretInfo.trim();
                                    Log.i("RemoteDataUtils", "\u6210\u529f\u8fd4\u56de\uff1a" + secretInfo);
                                    if (callback != null) {
                                        PracticeAllObjectBean bean = new Gson().fromJson(secretInfo, PracticeAllObjectBean.class);
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                // For status "0" the raw info text is passed to onFail without
                                // decryption.
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches JSON parsing, decryption and Gson errors alike.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u53c2\u6570\u5f02\u5e38");
                        }
                    }
                } else {
                    // Reached when the server returns an empty body.
                    if (callback != null) {
                        callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // This handler calls onFail directly, so a null callback would throw here.
                callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            }

            // Adds nothing beyond the superclass behaviour.
            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Fetches a previously recorded attempt of a paper, identified by hid and precord_id, and
     * parses it into the same PracticeAllObjectBean as getPracticeDetail.
     */
    public void getPaperRecord(String hid, String precord_id, final int type, final PracticeDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFail("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // hid and precord_id must be decimal integer strings; the builder parses them and only
        // catches JSONException, so a NumberFormatException propagates out of this method before
        // any request is sent.
        Map<String, Object> params = buildRecordParams(hid, precord_id);
        String strUrl = "";
        if (type == 0) {
            strUrl = UrlString.PAPER_RECORD_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.PAPER_RECORD_OUTSIDE();
        }
        // Success, "0", empty-body and exception handling follow the same pattern as
        // getPracticeDetail.
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("RemoteDataUtils", "\u8fd4\u56de\u7ed3\u679c\uff1a" + result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            // On status "1" the decrypted payload is parsed with a fresh Gson
                            // instance.
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(secretInfo)) {
                                    secretInfo = secretInfo.trim();
                                    Log.i("RemoteDataUtils", "\u6210\u529f\u8fd4\u56de\uff1a" + secretInfo);
                                    if (callback != null) {
                                        Gson parser = new Gson();
                                        PracticeAllObjectBean bean = parser.fromJson(secretInfo, PracticeAllObjectBean.class);
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u53c2\u6570\u5f02\u5e38");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }

            // Adds nothing beyond the superclass behaviour.
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            }
        });
    }

    // Converts column letters ("A", "Z", "AA", ...) to a 1-based number.
    public int columnLetterToNumber(String columnStr) {
        // Each letter is weighted by a power of 26 from the right; for "AB", 'B' gives 2 * 1 and
        // 'A' gives 1 * 26, so the result is 28.
        int result = 0;
        // An empty string skips the loop and returns 0.
        int lens = columnStr.length();
        for (int i = 0; i < lens; i++) {
            // Letters are measured from 'A', so only upper-case A to Z give meaningful digits;
            // other characters produce values outside 1 to 26.
            result += (int) ((columnStr.charAt(lens - i - 1) - 'A' + 1) * Math.pow(26, i));
        }
        // Math.pow returns a double, so each term is cast back to int before summing.
        return result;
    }


    // Converts a 1-based number to column letters ("A", "Z", "AA", ...).
    public String numberToColumnLetter(int columnNumber) {
        // Zero and negative numbers have no column letter and yield an empty string; the
        // save-answer builder relies on this for an answer of "0".
        if (columnNumber <= 0) {
            return "";
        }
        String columnStr = "";
        // Working with columnNumber - 1 makes 'A' map to 0; tracing 28 gives rest 27, mod 1 so
        // "B", rest 1, then the extra decrement makes rest 0 and prepends 'A', giving "AB".
        int rest = columnNumber - 1;
        do {
            if (columnStr.length() > 0) {
                rest--;  // 10의 자리수 이상에서부터 동일하게 적용된다는 것을 알 수 있다.
            }
            int mod = rest % 26; // mod는 나눈 나머지.
            int code = mod + 'A'; //나머지가 26이하는 동일하게  'A' 로 부터 +  'Z'     까지
            columnStr = (char) (code) + columnStr;
            rest = (rest - mod) / 26; // 몫은 연속해서 처리된다.
        } while (rest > 0);

        // Inverse of columnLetterToNumber, for example 26 gives "Z" and 27 gives "AA".
        return columnStr;
    }

    /**
     * Submits or saves an attempt; isSubmit adds a setting flag to the body, and success is
     * reported with no payload.
     */
    public void submitHomework(String hid, String precord_id, final int type, boolean isSubmit, final SubmitHomeworkCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFail("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // hid and precord_id are sent as strings here, unlike buildRecordParams which converts
        // them to ints.
        Map<String, Object> params = buildSubmitParams(hid, precord_id, isSubmit);
        String strUrl = "";
        if (type == 0) {
            strUrl = UrlString.SUBMIT_HOMEWORK_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.SUBMIT_HOMEWORK_OUTSIDE();
        }
        // The anonymous class reads hid from the enclosing method, so it must stay effectively
        // final.
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("RemoteDataUtils", "\u8fd4\u56de\u7ed3\u679c\uff1a" + result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            // Only status "1" counts as success; status "0" reports info and any
                            // other status does nothing.
                            if ("1".equals(status)) {
                                // The event is posted on the default EventBus before decryption,
                                // so subscribers are notified even if the decrypted payload is
                                // empty and onSuccess is not called.
                                EventBus.getDefault().post(new HomeworkAllSubjectEvent(hid));
                                String info = jsonObject.optString("info");
                                // The decrypted payload is only logged and checked for emptiness;
                                // it is not passed to the callback.
                                String secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(secretInfo)) {
                                    secretInfo = secretInfo.trim();
                                    Log.i("RemoteDataUtils", "\u6210\u529f\u8fd4\u56de\uff1a" + secretInfo);
                                    if (callback != null) {
                                        // Runs only when the decrypted text is non-empty.
                                        callback.onSuccess();
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u53c2\u6570\u5f02\u5e38");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            }


            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Saves the current answers of a paper; testListBeans supplies each question's local answer
     * and the decrypted server text is delivered to onSuccess.
     */
    public void saveAnswer(String hid, String durationTime, List<PracticeAllObjectBean.TestArrBean.TestListBean> testListBeans, int type, final SaveAnswerCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFail("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            return;
        }

        // The body is built synchronously on the calling thread, so answer conversion happens
        // before the request is sent.
        Map<String, Object> params = buildSaveAnswerParams(hid, durationTime, testListBeans);
        String strUrl = "";
        if (type == 0) {
            strUrl = UrlString.SAVE_ANSWER_ALL_SUBJECT();
        } else if (type == 1) {
            strUrl = UrlString.SAVE_ANSWER_OUTSIDE();
        }
        // Response handling mirrors getPracticeDetail, except that the success payload stays a
        // string.
        HttpUtils.post2(strUrl, params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("RemoteDataUtils", "\u8fd4\u56de\u7ed3\u679c\uff1a" + result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String secretInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(secretInfo)) {
                                    secretInfo = secretInfo.trim();
                                    Log.i("RemoteDataUtils", "\u6210\u529f\u8fd4\u56de\uff1a" + secretInfo);
                                    if (callback != null) {
                                        // Delivered as the trimmed decrypted text, not parsed into
                                        // a bean.
                                        callback.onSuccess(secretInfo);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u53c2\u6570\u5f02\u5e38");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.onFail("\u8bf7\u6c42\u5931\u8d25\uff0c\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Field order differs from buildPracticeListParams, but the JSON keys are the same.
     */
    private Map<String, Object> buildPracticeParams(String hid) {
        JSONObject object = new JSONObject();
        try {
            object.put("hid", hid);
            object.put("userId", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Both ids are parsed to ints so they are sent as JSON numbers, for example "12" becomes 12.
     */
    private Map<String, Object> buildRecordParams(String hid, String precord_id) {
        JSONObject object = new JSONObject();
        try {
            // Non-numeric or null input throws NumberFormatException, which the JSONException
            // catch below does not handle.
            int hidVal = Integer.parseInt(hid);
            int precordIdVal = Integer.parseInt(precord_id);
            object.put("hid", hidVal);
            object.put("precord_id", precordIdVal);
            object.put("userId", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * setting is present only when isSubmit is true; when false the key is omitted rather than
     * sent as 0.
     */
    private Map<String, Object> buildSubmitParams(String hid, String precord_id, boolean isSubmit) {
        JSONObject object = new JSONObject();
        try {
            object.put("hid", hid);
            object.put("precord_id", precord_id);
            object.put("userId", MyApplication.getUserId());
            // For example isSubmit true gives a body with hid, precord_id, userId and setting 1.
            if (isSubmit){
                object.put("setting", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Builds the answer-saving body with two maps keyed by question id: answer holds each
     * converted answer and answerMode holds the mode for question types 4 and 5 only.
     */
    private Map<String, Object> buildSaveAnswerParams(String hid, String durationTime, List<PracticeAllObjectBean.TestArrBean.TestListBean> testListBeans) {
        JSONObject object = new JSONObject();
        try {
            object.put("hid", hid);
            object.put("userId", MyApplication.getUserId());
            object.put("durationTime", durationTime);
            // One entry per question id, so a duplicated id in the list keeps only the last value
            // written.
            JSONObject answer = new JSONObject();
            // Stays empty unless a type 4 or 5 question is present, and is still sent as an empty
            // object.
            JSONObject answerMode = new JSONObject();
            // Iterates the list in order; a null list throws NullPointerException, which is not
            // caught here.
            for (int position = 0; position < testListBeans.size(); position++) {
                PracticeAllObjectBean.TestArrBean.TestListBean itemBean = testListBeans.get(position);
                // The local type picks the conversion below; values other than 1 to 5 add nothing
                // to either map.
                int subjectType = itemBean.getLocalType();
                itemBean.getAnswer_type();
                String[] localUserAnswer = itemBean.getLocalUserAnswer();
                String type_id = itemBean.getId();
                String localAnswerMode = itemBean.getLocalAnswerMode();
                try {
                    // A question with no local answer is sent with an empty string instead of
                    // being left out.
                    if (localUserAnswer == null) {
                        answer.put(type_id, "");
                        continue;
                    }
                    // Single choice (1) and multiple choice (2) convert 1-based option numbers to
                    // letters; the other cases send the raw strings joined by "|".
                    switch (subjectType) {
                        case 1:
                            // Only the first element is used for a single-choice answer.
                            String one_answer = localUserAnswer[0];
                            // An answer of "3" becomes "C"; an empty entry becomes "", and a
                            // non-numeric entry throws and is handled by the per-question catch.
                            String saveAnswer = TextUtils.isEmpty(one_answer) ? "" : numberToColumnLetter(Integer.parseInt(one_answer));
                            answer.put(type_id, saveAnswer);
                            break;
                        case 2:
                            // Keeps positions aligned with the local array, so an unanswered slot
                            // becomes "" rather than being removed.
                            String[] saveAnswerArr = new String[localUserAnswer.length];
                            for (int i = 0; i < localUserAnswer.length; i++) {
                                if (!TextUtils.isEmpty(localUserAnswer[i])) {
                                    saveAnswerArr[i] = numberToColumnLetter(Integer.parseInt(localUserAnswer[i]));
                                } else {
                                    saveAnswerArr[i] = "";
                                }
                            }
                            // Sent as a JSON array of letters, for example ["1","3"] becomes
                            // ["A","C"].
                            JSONArray jsonArr = new JSONArray(saveAnswerArr);
                            answer.put(type_id, jsonArr);
                            break;
                        // Sends the joined text without an entry in answerMode.
                        case 3:
                            answer.put(type_id, joinAnswers(localUserAnswer));
                            break;
                        // Types 4 and 5 also record the local answer mode under the same id.
                        case 4:
                            answer.put(type_id, joinAnswers(localUserAnswer));
                            answerMode.put(type_id, localAnswerMode);
                            break;
                        case 5:
                            answer.put(type_id, joinAnswers(localUserAnswer));
                            answerMode.put(type_id, localAnswerMode);
                            break;
                    }
                } catch (Exception e) {
                    // Any conversion error for one question stores an empty answer for it and
                    // moves on to the next question.
                    answer.put(type_id, "");
                }
            }
            // Both maps are attached after the loop, so every question has been processed first.
            object.put("answer", answer);
            object.put("answerMode", answerMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Joins answers with "|", for example ["x","y"] gives "x|y"; a null or empty array gives "".
     */
    private String joinAnswers(String[] answers) {
        String outStr = "";
        // The trailing separator is appended unconditionally in the loop and stripped afterwards.
        if (answers != null && answers.length > 0) {
            StringBuffer strBuf = new StringBuffer();
            for (String answer : answers) {
                // String concatenation turns a null element into the text "null".
                strBuf.append(answer + "" + "|");
            }
            outStr = strBuf.toString();
            // Removes only the one "|" added after the last element.
            if (!TextUtils.isEmpty(outStr) && outStr.endsWith("|")) {
                outStr = outStr.substring(0, outStr.length() - 1);
            }
        }
        return outStr;
    }

    /**
     * Implemented by callers of submitHomework; onSuccess carries no data.
     */
    public interface SubmitHomeworkCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Shared by getPracticeDetail and getPaperRecord, both of which deliver a
     * PracticeAllObjectBean.
     */
    public interface PracticeDetailCallback {
        void onSuccess(PracticeAllObjectBean bean);

        void onFail(String msg);
    }

    /**
     * Implemented by callers of saveAnswer; onSuccess receives the decrypted response text.
     */
    public interface SaveAnswerCallback {
        void onSuccess(String msg);

        void onFail(String msg);
    }
}
