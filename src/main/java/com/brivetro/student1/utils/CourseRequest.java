/*
 * Fetches practice-test data over HTTP POST, either by a test id or by a version and grade pair,
 * and hands a parsed bean or an error string to a callback supplied by the caller. Both request
 * methods run the same pipeline. It checks the connection, builds parameters with the shared
 * PracticeRequestParams and posts to a UrlString endpoint. It then parses the JSON reply envelope,
 * decrypts its info field when status is "1", and maps the decrypted text with Gson. Network,
 * envelope and decryption failures end in an onError call when the callback is set. Nothing is
 * returned directly.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassicLddwsBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;
import app.request.params.PracticeRequestParams;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：课程试题网络请求类
 */
public class CourseRequest {
    /**
     * Only used for the connectivity check that runs before each request.
     */
    private Context context;
    /**
     * One builder serves both request methods and turns their arguments into the POST parameter
     * map.
     */
    private PracticeRequestParams paramBuilder;

    public CourseRequest(Context context) {
        this.context = context;
        this.paramBuilder = new PracticeRequestParams();
    }

    /**
     * 功能：获取试题数据
     */
    public void requestPracticeTests(String tid, PracticeTestCallback callback) {
        // Being offline ends the call here with a connectivity message and no request is made. The
        // callback is used directly, so it must be non-null on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
		Map<String, Object> params = paramBuilder.getTidParams(tid);
        // The method returns nothing. Results reach the caller only through the two overrides
        // below.
        HttpUtils.post(
                UrlString.GET_CLASS_ICLLDDW_TEST(),
                params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport failures, as opposed to error replies from the server, map to
                        // a generic retry message. The throwable itself is only printed.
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
                        // A body that is not a JSON object is reported as a parse error and stops
                        // here, so jsonObject is non-null below.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                            	callback.onError("参数解析异常");
                            }
                            return;
                        }
                        // optString yields an empty string for a missing key. A reply without
                        // status therefore falls to the error branch, and one without info passes
                        // an empty message.
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");

                        // Only status "1" counts as success. Any other value, such as "0",
                        // forwards the server's plain info text as the error message.
                        if ("1".equals(status)) {
                        	try {
                        		// On success info holds encoded text, replaced here by the
                        		// decrypted form produced with the application name. Any exception
                        		// from decryption becomes the parse-error message.
                        		info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        		if (callback != null) {
                        			callback.onError("参数解析异常");
                        		}
                        		return;
                        	}
                            // An empty decrypted payload is reported as a parse error rather than
                            // handed to Gson. Non-empty text is trimmed so surrounding whitespace
                            // never reaches the parser.
                            if (callback != null && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                PracticeTestsBean testsBean = new Gson().fromJson(info, PracticeTestsBean.class);
                                callback.onPracticeTestsLoaded(testsBean);
                            } else if (callback != null) {
                            	callback.onError("参数解析异常");
                            }
                        } else {
                            if (callback != null) {
                            	callback.onError(info);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 功能：按版本和年级获取试题数据
     */
    public void requestClassicLddws(String version, String grade, ClassicCallback callback) {
        // Same pipeline as requestPracticeTests, differing only in the parameters, the endpoint
        // and the bean type produced. When offline, callback must be non-null here too.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
		Map<String, Object> params = paramBuilder.getVersionGradeParams(version, grade);
        HttpUtils.post(
                UrlString.GET_CLASS_ICLLDDWS(),
                params,
                new OssUploadCallback<String>() {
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
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                            	callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");

                        if ("1".equals(status)) {
                        	try {
                        		// The decrypted text maps to ClassicLddwsBean. Decryption failures
                        		// and empty results both surface as the parse-error message.
                        		info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        		if (callback != null) {
                        			callback.onError("参数解析异常");
                        		}
                        		return;
                        	}
                            if (callback != null && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                ClassicLddwsBean classicLddwsBean = new Gson().fromJson(info, ClassicLddwsBean.class);
                                callback.onClassicLddwsLoaded(classicLddwsBean);
                            } else if (callback != null) {
                            	callback.onError("参数解析异常");
                            }
                        } else {
                            if (callback != null) {
                            	callback.onError(info);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Result contract for requestPracticeTests: a loaded bean on success, otherwise a readable
     * message for display.
     */
    public interface PracticeTestCallback {
        void onPracticeTestsLoaded(PracticeTestsBean bean);
        void onError(String message);
    }

    /**
     * Result contract for requestClassicLddws, with the same split between a bean and a message.
     */
    public interface ClassicCallback {
        void onClassicLddwsLoaded(ClassicLddwsBean bean);
        void onError(String message);
    }

}
