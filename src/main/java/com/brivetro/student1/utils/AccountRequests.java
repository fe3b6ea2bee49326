/*
 * Wraps the app's account endpoints behind one method each: password change and reset,
 * verification-code sending and checking, mobile binding and unbinding, code-based login and
 * bound-mobile lookup. Each request method first checks NetworkUtils.isNetworkAvailable, builds a
 * JSON body in a private builder, turns it into a map with StuHttpManager.buildRequestParams, and
 * posts it with HttpUtils.post2 to a URL from UrlString. Replies are read as JSON with a status
 * field where "1" marks success. On success some handlers pass the info field through
 * ResponseDecryptor.decrypt and parse the result; otherwise info is forwarded as the error text.
 * Results reach the caller only through a per-call callback carrying an integer error code, and
 * the login handler also writes the auth bean and token into the MyApplication instance.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AccountInfoBean;
import com.brivetro.student1.entity.AppAuthBean;
import com.brivetro.student1.entity.MobileInfoBean;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Instances hold no fields, so one object can be shared across calls or created per request; the
 * only shared value is the static log tag.
 */
public class AccountRequests {
    /**
     * Tag under which raw replies, one request body and decrypted payloads are written with Log.i.
     */
    private static final String logTag = "x3";
    /**
     * 修改密码
     */
    public void changePassword(final Context context, String oldPassword, String newPassword, final ChangePasswordCallback callback) {
        // Sends hashes of the old and new passwords for the current user. Codes seen by the
        // callback: 1 when no network is available (checked before any request), 3 for a failed
        // request or an unparseable reply, 2 with the server's info text when status is "0".
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        // The builder hashes both passwords before they enter the body; see
        // buildChangePasswordParams.
        Map<String, Object> map = buildChangePasswordParams(oldPassword, newPassword);

        // post2 reports back only through this anonymous callback; each override calls super first
        // and then forwards to the caller's callback.
        HttpUtils.post2(UrlString.CHANGE_PASSWORD(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A transport failure maps to code 3, the same code used for parse failures below,
                // so the two cases share one code.
                if (null != callback) {
                    callback.onError(3, "请求失败，网络连接异常");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status is compared as text, so a numeric 1 and a string "1" in the reply
                    // both match.
                    String status = jsonObject.optString("status")+"";
                    // Only "1" and "0" are handled; any other status, including a missing one read
                    // as "", reaches no callback.
                    if ("1".equals(status)) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } else if ("0".equals(status)) {
                        String info = jsonObject.optString("info");
                        if (null != callback) {
                            callback.onError(2, info);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed reply JSON lands here; the broader catch below covers anything
                    // else thrown while handling the reply, with the same code and text.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(3, "参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(3, "参数解析异常");
                    }
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(final Context context, String mobile, String password, final ResetPasswordCallback callback) {
        // Sets a new password for the given mobile and returns the account record. Codes: 1 for no
        // network and for any parse failure, 3 for a failed request, 2 with info when status is
        // "0".
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildResetPasswordParams(mobile, password);
        // The URL comes from UrlString.GET_RESET_PASSWORD_SUBMIT(); the body holds the user id,
        // mobile and password hash.
        HttpUtils.post2(UrlString.GET_RESET_PASSWORD_SUBMIT(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (null != callback) {
                    callback.onError(3, "请求失败，网络连接异常");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    AccountInfoBean accountInfo;
                    JSONObject jsonObject = new JSONObject(response);
                    // Both fields are read up front because info carries the encrypted payload on
                    // success and the error text otherwise.
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)) {
                        // The decrypted text is trimmed before parsing so leading or trailing
                        // whitespace does not reach JSONObject.
                        String dataDec = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        Log.d("info","info:"+dataDec.trim());
                        JSONObject dataObj = new JSONObject(dataDec.trim());
                        // Only the user member is mapped to AccountInfoBean; optString returns ""
                        // when it is absent, and Gson returns null for empty input, so the
                        // callback can receive a null account.
                        String user = dataObj.optString("user");
                        Gson gsonParser = new Gson();
                        accountInfo = gsonParser.fromJson(user, AccountInfoBean.class);

                        if (null != callback) {
                            callback.onSuccess(accountInfo);
                        }
                    } else if ("0".equals(status)) {
                        if (null != callback) {
                            callback.onError(2, info);
                        }
                    }
                } catch (JSONException e) {
                    // Unlike changePassword, parse failures here are reported with code 1, the
                    // same code as the missing-network case.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindMobile(final Context context, String mobile, String code, String verifyHasBound, final BindMobileCallback callback) {
        // Binds mobile using the received code; verifyHasBound is forwarded unchanged. Codes: 1
        // for no network or a reply that is not JSON, 4 for a failed request, 3 with the server's
        // info for any status other than "1".
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildBoundMobileParams(mobile, code, verifyHasBound);
        // Posted to UrlString.GET_BOUND_MOBILE(); the reply is expected to carry no payload beyond
        // status and info.
        HttpUtils.post2(UrlString.GET_BOUND_MOBILE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The raw reply is logged before any parsing.
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    // Parsing is isolated so a bad reply returns early with code 1; afterwards
                    // only optString is used, which does not throw.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    // Every status other than "1", including a missing one, is treated as failure
                    // here, unlike changePassword which only reacts to "0".
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 动态密码登录
     */
    public void dynamicLogin(final Context context, String mobile, String code, final DynamicLoginCallback callback) {
        // Logs in with mobile and a one-time code. A successful reply updates MyApplication with
        // the auth bean and token before the callback runs, so listeners can read them from there.
        // Codes used: 1, 3, 4, 258, 261, 272 and -101.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildDynamicLoginParams(mobile, code);
        // The body carries mobile, code and the device flag, but no user id; see
        // buildDynamicLoginParams.
        HttpUtils.post2(UrlString.GET_DYNAMIC_LOGIN(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)) {
                        // The decrypted text is trimmed before the emptiness check, so
                        // whitespace-only data counts as empty and takes the code 258 branch.
                        String dataDec = ResponseDecryptor.decrypt(MyApplication.appName,info).trim();
                        if (!TextUtils.isEmpty(dataDec)) {
                            JSONObject dataObj = new JSONObject(dataDec);
                            // app_auth is stored before uid is checked, so the auth bean is
                            // replaced even when the uid reports a failed login. A missing
                            // app_auth reads as "", Gson returns null and the stored bean is left
                            // as it was.
                            String appAuth = dataObj.optString("app_auth");
                            Gson gsonParser = new Gson();
                            AppAuthBean appAuthBean = gsonParser.fromJson(appAuth, AppAuthBean.class);
                            if (null!= appAuthBean) {
                                MyApplication.getInstance().setAuthBean(appAuthBean);
                            }
                            String strUid = dataObj.optString("uid");
                            // Integer.valueOf throws NumberFormatException for a missing or
                            // non-numeric uid; that is not a JSONException, so it is caught by the
                            // generic handler and reported as code 261.
                            int uid = Integer.valueOf(strUid).intValue();
                            // A positive uid means a login; zero and listed negatives select a
                            // message. For example uid "-3" yields code 272 with the password text
                            // plus the service_phone string, "-101" yields code -101, and an
                            // unlisted value such as "-9" yields 272 with the server message.
                            if (uid > 0) {
                                String token = dataObj.optString("token");
                                // The token is saved before the callback so code reacting to
                                // onSuccess already sees it in MyApplication.
                                MyApplication.getInstance().setToken(token);
                                if (null != callback) {
                                    // The whole decrypted text is passed as the first argument,
                                    // together with the token taken from it.
                                    callback.onSuccess(dataDec,token);
                                }
                            } else if (uid == 0) {
                                if (null != callback) {
                                    callback.onError(272, "用户名或密码错误！请重新输入。");
                                }
                            } else if (uid == -1) {
                                if (null != callback) {
                                    callback.onError(272, "用户不存在！请先注册。");
                                }
                            } else if (uid == -2) {
                                if (null != callback) {
                                    callback.onError(272, "用户被禁用！请联系客服。");
                                }
                            } else if (uid == -3) {
                                if (null != callback) {
                                    callback.onError(272, "密码错误。如遗忘密码，请联系客服处理。\n" + context.getResources().getString(com.brivetro.student1.R.string.service_phone));
                                }
                            } else if (uid == -4) {
                                if (null != callback) {
                                    callback.onError(272, "登录失败，请使用正确的学生账号登录");
                                }
                            } else if (uid == -5) {
                                if (null != callback) {
                                    callback.onError(272, "登录失败！账号已在电脑同步训练登录");
                                }
                            } else if (uid == -101) {
                                if (null != callback) {
                                    callback.onError(-101, "账号未授权");
                                }
                            } else {
                                if (null != callback) {
                                    callback.onError(272, "服务器异常，无法同步练习数据，0x0107。请联系客服了解详情。\n" + context.getResources().getString(com.brivetro.student1.R.string.service_phone));
                                }
                            }
                        } else {
                            // Reached when the decrypted data is empty or only whitespace.
                            if (null != callback) {
                                callback.onError(258, "服务器异常，无法登录，0x0102。请联系客服了解详情。\n" + context.getResources().getString(com.brivetro.student1.R.string.service_phone));
                            }
                        }
                    } else {
                        // On a non-success status, info may be a plain message or a JSON object;
                        // only the object form is searched for app_auth and uid.
                        if (isJsonObject(info)) {
                            // Parsed a second time after isJsonObject succeeded, so this
                            // constructor is expected not to throw here.
                            JSONObject dataObj = new JSONObject(info);
                            String appAuth = dataObj.optString("app_auth");
                            Gson gsonParser = new Gson();
                            AppAuthBean appAuthBean = gsonParser.fromJson(appAuth, AppAuthBean.class);
                            if (null!= appAuthBean) {
                                MyApplication.getInstance().setAuthBean(appAuthBean);
                            }

                            String uid = dataObj.optString("uid");
                            // Here uid is compared as text and only "-101" gets its own code;
                            // every other value, or none, falls through to code 3 with the raw
                            // info.
                            if (!TextUtils.isEmpty(uid)) {
                                if ("-101".equals(uid)) {
                                    if (null != callback) {
                                        callback.onError(-101, "账号未授权");
                                    }
                                    return;
                                }
                            }
                            if (null != callback) {
                                // The JSON text itself is passed as the message, not a field from
                                // it.
                                callback.onError(3, info);
                            }

                        } else {
                            if (null != callback) {
                                callback.onError(3, info);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or decrypted JSON yields code 1; Gson's own parse errors
                    // are not JSONException and take the branch below.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        // context is read again for the service_phone resource, so it must still
                        // be usable when the reply arrives.
                        callback.onError(261, "服务器异常，无法登录，0x0105。请联系客服了解详情。\n" + context.getResources().getString(com.brivetro.student1.R.string.service_phone));
                    }
                }
            }
        });
    }

    /**
     * 绑定手机号时发送验证码
     */
    public void sendBoundCode(final Context context, String mobile, String verifyHasBound, String needSendCode, final BoundCodeCallback callback) {
        // Requests a verification code for binding; needSendCode also decides the userId sent (see
        // buildBoundCodeParams). Codes: 1 for no network or a non-JSON reply, 4 for a failed
        // request, 3 with info for any other status.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildBoundCodeParams(mobile, verifyHasBound, needSendCode);
        // Posted to UrlString.GET_BOUND_CODE(); nothing in the reply is decrypted.
        HttpUtils.post2(UrlString.GET_BOUND_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                // status alone decides the outcome; info is used only as error text.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 发送动态密码
     */
    public void sendDynamicPasswordCode(final Context context, String mobile, final DynamicPasswordCodeCallback callback) {
        // Requests the one-time code used by dynamicLogin; the body carries only the mobile, with
        // no user id. Codes: 1, 3 and 4 as in bindMobile, plus 2 described below.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildDynamicPasswordCodeParams(mobile);
        // The builder logs the JSON body before it is converted to the request map.
        HttpUtils.post2(UrlString.GET_DYNAMIC_PASSWORD_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    // The try wraps only the caller's onSuccess; an exception thrown from that
                    // callback is printed and turned into onError code 2, so a caller can receive
                    // both calls for one reply.
                    try {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.onError(2, "参数解析异常");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 修改用户信息时发送验证码
     */
    public void sendModifyUserInfoCode(final Context context, String mobile, final ModifyUserInfoCodeCallback callback) {
        // Requests a code for changing user info, tied to the current user id. Codes follow
        // bindMobile: 1, 4, and 3 with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildModifyUserInfoCodeParams(mobile);
        // Posted to UrlString.GET_MODIFY_USERINFO_CODE(); the reply carries no data for the
        // caller.
        HttpUtils.post2(UrlString.GET_MODIFY_USERINFO_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                // status is read as text, so a numeric 1 in the reply also counts as success.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 重置密码时发送验证码
     */
    public void sendResetPasswordCode(final Context context, String mobile, final ResetPasswordCodeCallback callback) {
        // Requests a code for the reset flow; like sendDynamicPasswordCode, the body holds only
        // the mobile, sent under two keys.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildResetPasswordCodeParams(mobile);
        HttpUtils.post2(UrlString.GET_RESET_PASSWORD_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                // Success carries no data to the caller; only the fact of success is reported.
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 解除绑定手机号时发送验证码
     */
    public void unbindMobile(final Context context, String mobile, final UnboundCodeCallback callback) {
        // Posts the user id and mobile to UrlString.GET_UNBOUD_CODE(); removeBoundMobile sends
        // mobile together with a code to a separate URL. Codes: 1, 4, and 3 with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildUnboundCodeParams(mobile);
        // The reply is handled exactly as in the other code-sending methods.
        HttpUtils.post2(UrlString.GET_UNBOUD_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 解除绑定手机号
     */
    public void removeBoundMobile(final Context context, String mobile, String code, final RemoveBoundMobileCallback callback) {
        // Sends user id, mobile and code to UrlString.GET_REMOVE_BOUND_MOBILE(). Codes: 1 for no
        // network or a non-JSON reply, 4 for a failed request, 3 with info otherwise.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildRemoveBoundMobileParams(mobile, code);
        HttpUtils.post2(UrlString.GET_REMOVE_BOUND_MOBILE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                // Any status other than "1" is treated as failure and its info is forwarded.
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 验证修改用户信息
     */
    public void verifyModifyUserInfo(final Context context, String mobile, String code, final VerifyModifyUserInfoCallback callback) {
        // Checks a mobile and code against the current user id; success reports nothing beyond the
        // call itself. Codes: 1, 4, and 3 with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildVerifyModifyUserInfoParams(mobile, code);
        // Posted to UrlString.GET_VERIFY_MODIFY_USERINFO_SUBMIT(); the body is built by
        // buildVerifyModifyUserInfoParams.
        HttpUtils.post2(UrlString.GET_VERIFY_MODIFY_USERINFO_SUBMIT(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 验证重置密码
     */
    public void verifyResetPassword(final Context context, String mobile, String code, final VerifyResetPasswordCallback callback) {
        // Verifies mobile and code with no user id in the body, unlike verifyModifyUserInfo.
        // Codes: 1, 4, and 3 with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildVerifyResetPasswordParams(mobile, code);
        // Posted to UrlString.GET_VERIFY_RESET_PASSWORD_SUBMIT().
        HttpUtils.post2(UrlString.GET_VERIFY_RESET_PASSWORD_SUBMIT(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * 校验验证码是否正确接口
     */
    public void checkVerifyCode(final Context context, String mobile, final CheckCodeCallback callback) {
        // Uses its own code table: 0 for no network or a failed request, 1 with info when status
        // is "0", 2 for any exception while parsing, 3 for an empty reply. Unlike the other
        // methods, it also checks the callback for null before the network check.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != callback) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }

        Map<String, Object> map = buildCheckCodeParams(mobile);
        // The body is the current user id plus mobile; see buildCheckCodeParams.
        HttpUtils.post2(UrlString.GET_IS_CHECK_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw result is logged with a fixed prefix before any checks.
                Log.i(logTag,"返回结果：1111 "+result);
                // TextUtils.isEmpty treats null and "" alike, so both are reported as code 3.
                if (!TextUtils.isEmpty(result)) {
                    // Trimmed first so surrounding whitespace does not break JSONObject parsing.
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");
                        // A missing status reads as "" and ends the handler with no callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                // On success info is the encrypted payload; its decrypted JSON
                                // holds the res member.
                                String dataDec = ResponseDecryptor.decrypt(MyApplication.appName,info);
                                if (!TextUtils.isEmpty(dataDec)) {
                                    dataDec = dataDec.trim();
                                    JSONObject jsonObject1 = new JSONObject(dataDec);
                                    String res = jsonObject1.optString("res");
                                    // res is compared as text: a boolean true or the string "true"
                                    // both give onResult(true); any other value, or none, gives
                                    // false.
                                    if ("true".equals(res)) {
                                        if (null != callback) {
                                            callback.onResult(true);
                                        }
                                    } else {
                                        if (null != callback) {
                                            callback.onResult(false);
                                        }
                                    }
                                }
                            } else if ("0".equals(status)) {
                                if (null != callback) {
                                    callback.onError(1, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches JSONException and anything thrown by decrypt alike, all reported
                        // as code 2.
                        e.printStackTrace();
                        if (null != callback) {
                            callback.onError(2, "请求失败，参数异常");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Body for checkVerifyCode: current user id plus mobile. If put throws, the exception is
     * printed and the map is built from the properties added so far.
     */
    public Map<String, Object> buildCheckCodeParams(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    /**
     * 获取用户绑定的手机号
     */
    public void getUserMobile(final Context context, final UserMobileCallback callback) {
        // Fetches the mobile bound to the current user. Codes: 1 for no network or a non-JSON
        // reply, 4 for a failed request, 2 for any failure while decrypting or reading the
        // payload, 3 with info for a status other than "1".
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        Map<String, Object> map = buildUserMobileParams();
        // Posted to UrlString.GET_USER_MOBILE(); the body is the user id and a fixed entry from
        // buildUserMobileParams.
        HttpUtils.post2(UrlString.GET_USER_MOBILE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i(logTag, response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    try {
                        // On success info holds the encrypted payload; the decrypted text is
                        // logged before parsing.
                        String dataDec = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        Log.i(logTag,dataDec);
                        JSONObject infoObj = new JSONObject(dataDec.trim());
                        // getString throws when mobile is absent, which lands in the catch below
                        // as code 2. When present, its value is returned as text even if it is an
                        // array or object.
                        String mobile = infoObj.getString("mobile");
                        // The text is tokenized again to tell whether the server sent an array or
                        // an object for mobile.
                        JSONTokener jsonTokener2 = new JSONTokener(mobile);
                        Object object = jsonTokener2.nextValue();
                        // Example: {"mobile":[]} yields an empty JSONArray and onSuccess(null), so
                        // callers must handle a null MobileInfoBean.
                        if (object instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) object;
                            if(jsonArray.length() < 1){
                                if (null != callback) {
                                    callback.onSuccess(null);
                                }
                            }

                        } else if (object instanceof JSONObject) {
                            // For the object form, the whole decrypted payload, not only the
                            // mobile member, is mapped to MobileInfoBean.
                            Gson gsonParser = new Gson();
                            MobileInfoBean mobileInfoBean = gsonParser.fromJson(dataDec.trim(), MobileInfoBean.class);
                            if (null != callback) {
                                callback.onSuccess(mobileInfoBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.onError(2, "参数解析异常");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }

    /**
     * Body for verifyResetPassword: mobile and code, no user id. Gson's JsonObject.addProperty
     * throws no checked exception, so the catch only covers runtime failures.
     */
    private Map<String, Object> buildVerifyResetPasswordParams(String mobile, String code) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Returns true only when content parses as a JSON object; an array such as "[1]", plain text,
     * or any other exception thrown while parsing gives false. dynamicLogin uses it to decide
     * whether an error info is structured.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Body for changePassword. Both passwords are hashed with Md5Utils.md5 and lower-cased, so the
     * server receives the hashes in one letter case and never the plain text; the current user id
     * identifies the account.
     */
    private Map<String, Object> buildChangePasswordParams(String oldPassword, String newPassword) {
        String oldhashpsd = Md5Utils.md5(oldPassword);
        String newhashpsd = Md5Utils.md5(newPassword);
        String oppass = oldhashpsd.toLowerCase();
        String pass = newhashpsd.toLowerCase();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("oldPassword", oppass);
            jsonObject.put("password", pass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    /**
     * Body for resetPassword: user id, mobile and the lower-cased Md5Utils hash of the new
     * password, the same treatment changePassword applies.
     */
    private Map<String, Object> buildResetPasswordParams(String mobile, String password) {
        String pwMD5 = Md5Utils.md5(password);
        pwMD5 = pwMD5.toLowerCase();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", pwMD5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    /**
     * Body for sendBoundCode; verifyHasBound and needSendCode are forwarded as strings under
     * snake_case keys.
     */
    private Map<String, Object> buildBoundCodeParams(String mobile, String verifyHasBound, String needSendCode) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            // needSendCode selects the user id: "0" sends the literal -1, any other value,
            // including null, sends MyApplication.getUserId(). For example needSendCode "1" sends
            // the logged-in user's id.
            if ("0".equals(needSendCode)) {
                jsonBuilder.addProperty("userId", -1);
            } else {
                jsonBuilder.addProperty("userId", MyApplication.getUserId());
            }
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("verify_has_bound", verifyHasBound);
            jsonBuilder.addProperty("need_send_code", needSendCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for bindMobile: user id, mobile, code and the verify_has_bound flag as given.
     */
    private Map<String, Object> buildBoundMobileParams(String mobile, String code, String verifyHasBound) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("code", code);
            jsonBuilder.addProperty("verify_has_bound", verifyHasBound);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for dynamicLogin. mobile and code are trimmed, so a null for either throws inside the
     * try; the exception is printed and the request goes out with only the properties added before
     * it.
     */
    private Map<String, Object> buildDynamicLoginParams(String mobile, String code) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("mobile", mobile.trim());
            jsonBuilder.addProperty("code", code.trim());
            // Only "2" is rewritten; any other value passes through unchanged, so "1" stays "1".
            String deviceType = MyApplication.getInstance().getDeviceType();
            // 设备类型为 "2" 时按 "1" 上报
            jsonBuilder.addProperty("isPad", ("2".equals(deviceType) ? "1" : deviceType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for sendDynamicPasswordCode: the same mobile under both mobile and mobile1, with no
     * user id.
     */
    private Map<String, Object> buildDynamicPasswordCodeParams(String mobile) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("mobile1", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dataJson = jsonBuilder.toString();
        Log.i(logTag,"getDynamicPasswordCodeMap: "+dataJson);
        return StuHttpManager.buildRequestParams(dataJson);
    }

    /**
     * Body for sendModifyUserInfoCode: current user id and mobile.
     */
    private Map<String, Object> buildModifyUserInfoCodeParams(String mobile) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for unbindMobile: user id and mobile, the same shape as buildModifyUserInfoCodeParams
     * but posted to a different URL.
     */
    private Map<String, Object> buildUnboundCodeParams(String mobile) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for sendResetPasswordCode, the same shape as buildDynamicPasswordCodeParams but without
     * the log line.
     */
    private Map<String, Object> buildResetPasswordCodeParams(String mobile) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("mobile1", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for removeBoundMobile: user id, mobile and code.
     */
    private Map<String, Object> buildRemoveBoundMobileParams(String mobile, String code) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for getUserMobile: the current user id plus a fixed "placeholder" key and value.
     */
    private Map<String, Object> buildUserMobileParams() {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("placeholder", "placeholder");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Body for verifyModifyUserInfo: user id, mobile and code.
     */
    private Map<String, Object> buildVerifyModifyUserInfoParams(String mobile, String code) {
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.addProperty("mobile", mobile);
            jsonBuilder.addProperty("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * Receives changePassword results: onSuccess with no data, or onError with code 1, 2 or 3.
     */
    public interface ChangePasswordCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives resetPassword results; onSuccess may get a null AccountInfoBean when the decrypted
     * payload has no user member, and errors use 1, 2 or 3.
     */
    public interface ResetPasswordCallback {
        void onSuccess(AccountInfoBean accountInfo);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives bindMobile results; errors use 1, 3 or 4.
     */
    public interface BindMobileCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * onSuccess gets the whole decrypted login payload and the token already stored in
     * MyApplication; onError codes are 1, 3, 258, 261, 272 and -101.
     */
    public interface DynamicLoginCallback {
        void onSuccess(String info, String token);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives sendBoundCode results; errors use 1, 3 or 4.
     */
    public interface BoundCodeCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives sendDynamicPasswordCode results; besides 1, 3 and 4, code 2 follows an exception
     * thrown from onSuccess itself.
     */
    public interface DynamicPasswordCodeCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives sendModifyUserInfoCode results; errors use 1, 3 or 4.
     */
    public interface ModifyUserInfoCodeCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives sendResetPasswordCode results; errors use 1, 3 or 4.
     */
    public interface ResetPasswordCodeCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives unbindMobile results; errors use 1, 3 or 4.
     */
    public interface UnboundCodeCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives removeBoundMobile results; errors use 1, 3 or 4.
     */
    public interface RemoveBoundMobileCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives verifyResetPassword results; errors use 1, 3 or 4.
     */
    public interface VerifyResetPasswordCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Receives verifyModifyUserInfo results; errors use 1, 3 or 4.
     */
    public interface VerifyModifyUserInfoCallback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * onResult carries whether res was "true"; onError uses codes 0 to 3, a table different from
     * the other callbacks.
     */
    public interface CheckCodeCallback {
        void onResult(boolean falg);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * onSuccess receives null when the server returns an empty mobile array; errors use codes 1 to
     * 4.
     */
    public interface UserMobileCallback {
        void onSuccess(MobileInfoBean mobileInfo);

        void onError(int errorCode, String errorMessage);
    }
}
