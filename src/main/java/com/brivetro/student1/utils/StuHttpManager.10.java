package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.ClassOutsideBean;
import com.brivetro.student1.entity.CompositionCourseUseDetailBean;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionImageInfoBean;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.EditUserBean;
import com.brivetro.student1.entity.EnglishOCRBean;
import com.brivetro.student1.entity.GroupQrcodeBean;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.ListeningClassroomInfoBean;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.PracticeTestsCompositionBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.RegisterSuccessInfoBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.entity.SubmitHomeworkBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserAgreementBean;
import com.brivetro.student1.entity.UserBuyInfo;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;
import com.brivetro.student1.entity.UserCompositionCourseBean;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.entity.UserLineStatusBean;
import com.brivetro.student1.entity.UserWrongCountChangeBean;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 学生端网络请求管理类
 */
public class StuHttpManager {
    /**
     * Static, so all instances share it. joinClass and leaveClass each overwrite it with their
     * newest request, so it holds whichever of those calls was assigned last.
     */
    private static Callback.Cancelable requestHandle;
    DataSyncHelper dataHelper;
    String account;
    private String cachedToken;
    /**
     * Defaults to true, and the constructor that takes only a Context also passes true.
     */
    boolean enabled = true;
    protected Context context;

    public interface BooleanIntErrorCallback {
        void onUsernameChecked(boolean b);
        void onError(int code, String msg);
    }

    public interface StringResultCallback {
        void onSuccess(String result);
        void onError(int code, String errorMsg);
    }

    public interface CompositionDetailCallback {
        void onDetail(CompositionDetailBean bean);
        void onError(String errorMsg);
    }


    public interface UserCompositionCourseCallback {
        void onCourseLoaded(UserCompositionCourseBean bean);
        void onError(String errorMsg);
    }

    public interface CompositionCourseUseCallback {
        void onUseDetailLoaded(CompositionCourseUseDetailBean bean);
        void onError(String errorMsg);
    }

    public interface PracticeTestsCallback {
        void onPracticeTests(PracticeTestsCompositionBean bean);
        void onError(String errorMsg);
    }

    public interface UserDetailCallback {
        void onUserDetail(UserDetailInfoBean bean);
        void onError(String errorMsg);
    }

    public interface UserLineInfoCallback {
        void onLineInfo(UserLineInfoBean bean);
        void onError(String errorMsg);
    }

    public interface LineStatusCallback {
        void onLineStatus(UserLineStatusBean bean);
        void onError(String errorMsg);
    }

    public interface CompositionRecordCallback {
        void onRecord(CompositionRecordBean bean);
        void onError(String errorMsg);
    }

    public interface CompositionStatusCallback {
        void onStatus(CompositionStatusBean bean);
        void onError(String errorMsg);
    }

    public interface CompositionImageInfoCallback {
        void onImageInfo(CompositionImageInfoBean bean);
        void onError(String errorMsg);
    }

    public interface UploadPracticeRecordCallback {
        void onUploaded(UploadPracticeRecordBean bean);
        void OnHttpError(String errorMsg);
    }

    public interface CorrectRecordCallback {
        void onCorrectRecords(CorrectRecordByTypeBean bean);
        void onError(String errorMsg);
    }

    public interface CancelUserCallback {
        void onSuccess(String result);
        void onFailure(int code, String msg);
    }

    public interface ChangeAvatarCallback {
        void onAvatarChanged(String avatarUrl);
        void OnHttpError(String error);
    }

    /**
     * 英语练习OCR结果
     */
    public interface EnglishOcrCallback {
        void onOcrResult(EnglishOCRBean bean);
        void onError(String errorMsg);
    }

    public interface GroupQrcodeCallback {
        void onGroupQrcode(GroupQrcodeBean bean);
        void OnHttpError(String error);
    }

    /**
     * 用户错题总数变动
     */
    public interface UserWrongCountCallback {
        void onWrongCountChanged(UserWrongCountChangeBean bean);
        void OnHttpError(String error);
    }

    public interface ReadOverDataCallback {
        void onReadOverData(ReadOverDataBean bean);
        void onError(String errorMsg);
    }

    public interface ActionCallback2 {
        void onSuccess();
        void onError();
    }


    public interface BooleanResultCallback {
        void onResult(boolean allCompleted);
        void onError(String error);
    }

    public interface AddTestCallback {
        void OnHttpSuccess(AddTestToBankBean multiInfoInfoBean);
        void OnHttpError(String errorMsg);
    }

    /**
     * 错题本移出试题回调
     */
    public interface RemoveTestFromBankCallback {
        void OnHttpSuccess(RemoveTestFromBankBean multiInfoInfoBean);
        void OnHttpError(String errorMsg);
    }

    public interface StringResultCallback2 {
        void onSuccess(String result);
        void onError(String error);
    }

    public interface SpeakResultCallback {
        void onResult(boolean hasCorrect, SpeakResultBean speakResultBean);
        void onError(int errorCode, String error);
    }

    public interface CourseCityAliasCallback {
        void onFailure(int errorCode, String msg);
    }

    public interface ModifyNameCallback {
        void onSuccess();
        void onError(String error);
    }

    /**
     * 注册回调
     */
    public interface RegisterCallback {
        void onRegistered(RegisterSuccessInfoBean bean);
        void onError(String error);
    }

    public interface ErrorPairCallback {
        void onSuccess(String udid, String classid);
        void onError(int errorCode, String errorMsg);
    }

    /**
     * 绑定机器号回调
     */
    public interface BoundSnForAppCallback {
        void onBound(BoundSnForAppBean bean);
        void OnHttpError(String error);
    }

    public interface ChangeBookCallback {
        void onBookChanged();
        void OnHttpError(String error);
    }

    public interface StaticClassesCallback {
        void onStaticClasses(StaticClassesBean bean);
        void onError(String error);
    }
    public interface ClassApplyQrcodeCallback {
        void onQrcode(UserClassApplyQrcodeBean bean);
        void onError(String error);
    }

    public interface OperationCallback {
        void onSuccess();
        void onError(int code, String msg);
    }

    /**
     * 用户协议授权协议
     */
    public interface UserAgreementCallback {
        void onAgreement(UserAgreementBean bean);
        void onError(int errorCode, String errorMsg);
    }

    public interface ErrorBooleanSuccessCallback {
        void onFamilyResult(boolean isFamily);
        void onFamilyFailed(int errorCode, String msg);
    }

    public interface ErrorStringSuccessCallback {
        void onClassIdReceived(String classId);
        void onFailure(int errorCode, String msg);
    }

    public interface IntErrorVoidCallback {
        void onSuccess();
        void onError(int errorCode, String error);
    }

    /**
     * 离开班级
     */
    public interface LeaveClassCallback {
        void onClassLeft(LeaveClassBean bean);
        void OnHttpError(String error);
    }

    public interface UserBuyInfoCallback {
        void onBuyInfo(UserBuyInfo info);
        void OnHttpError(String error);
        void onNotice(String msg);
    }

    public interface ErrorVoidCallback {
        void onSuccess();
        void onError(String error);
    }

    public interface HttpErrorVoidCallback {
        void onSuccess();
        void OnHttpError(String errorMessage);
    }

    public interface HttpErrorActionCallback {
        void onComplete();
        void OnHttpError(String errorMsg);
    }

    public interface PracticeMainTypeCallback {
        void onMainType(PracticeMainTypeByIdAndTypeBean bean);
        void onFail(String errorMsg);
    }

    public interface ClassOutsideCallback {
        void onClassOutside(ClassOutsideBean bean);
        void onError(int errorCode, String errorMsg);
    }

    public interface ErrorBooleanCallback {
        void onResult(boolean found);
        void onError(int errorCode, String errorMsg);
    }

    public interface ActionResultCallback {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
    }

    public interface SubmitHomeworkCallback {
        void onSubmitted(SubmitHomeworkBean bean);
        void OnHttpError(String errorMsg);
    }

    public interface ErrorPairSuccessCallback {
        void onSuccess(String yearMsg, String monthMsg);
        void onError(int errorCode, String msg);
    }

    public interface ClassApplyQrcodeCallback2 {
        void onError(int errorCode, String msg);
        void onComplete();
    }

    public interface HttpErrorTextCallback {
        void onText(String text);
        void OnHttpError(String errorMessage);
    }

    public interface ActionCallback {
        void onSuccess();
        void onError(int errorCode, String msg);
    }

    public interface ErrorCallback {
        void onError(int errorCode, String msg);
    }

    public interface HttpErrorListCallback {
        void onList(List<String> list);
        void OnHttpError(String error);
    }

    public interface HttpErrorNameCallback {
        void onSyncSuccess(String message);
        void OnHttpError(String error);
    }

    public interface HttpErrorMessageCallback {
        void onMessage(String message);
        void OnHttpError(String error);
    }

    public interface JoinClassCallback {
        void onClassJoined(JoinClassBean bean);
        void OnHttpError(String errorMsg);
    }
    public interface JoinClassCallback2 {
        void onSuccess();
        void onError(int code, String error);
    }
    public interface StringOnlyCallback {
        void onResult(String cardNo);
    }
    public interface StringPairCallback {
        void onSuccess(String classId);
        void onStatusError(String status, String msg);
    }

    public interface EditUserCallback {
        void onUserEdited(EditUserBean bean);
        void onFailure();
    }

    /**
     * 微课练习回调
     */
    public interface WeiKeHomeworkCallback {
        void onHomework(WeiKeHomeworkBean bean);
        void onFailure(int errorCode, String msg);
    }

    public interface ListeningClassroomCallback {
        void onClassroomInfo(ListeningClassroomInfoBean bean);
        void onError(String error);
    }

    public interface UploadWordLevelCallback {
        void onUploaded(UploadWordLevelBean bean);
        void onFailure();
    }

    public interface HomeworkListCallback {
        void onHomeworkList(CompositionHomeworkPracticeListBean bean);
        void onError(String errorMsg);
    }

    public interface CorrectRecordCallback2 {
        void onCorrectRecordLoaded(CorrectRecordDetailBean bean);
        void onError(String error);
    }

    public interface CheckVersionCallback {
        void onVersionLoaded(CheckVersionBean version);
        void onVersionFailed(int errorCode, String errorMessage);
    }




    /**
     * Loads the user's composition course. Only status "1" with a non-empty decrypted info reaches
     * onCourseLoaded. Any other status sends the raw info text to onError.
     */
    public void loadUserCompositionCourse(UserCompositionCourseCallback callback) {
        // With no network, onError fires at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildUserIdJson();

        // The handle returned here is not kept, so requestHandle never points at this request.
        HttpUtils.request(UrlString.GET_USER_COMPOSITION_COURSE(), params, new OssUploadCallback<String>(){



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.e("msg", "result = " + s);

                JSONObject object = null;

                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (callback != null){
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = object.optString("status");
                String info = object.optString("info");

                if ("1".equals(status)){
                    // If decryption throws, the exception is only printed. info then keeps the
                    // undecrypted server value, which is still handed to Gson below.
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {

                        // An empty info ends the call here, and neither onCourseLoaded nor onError
                        // is invoked.
                        if (TextUtils.isEmpty(info)){
                            return;
                        }

                        Log.e("msg", "info = " + info);

                        info = info.trim();

                        Gson parser = new Gson();
                        UserCompositionCourseBean bean = parser.fromJson(info, UserCompositionCourseBean.class);

                        callback.onCourseLoaded(bean);
                    }
                }

                else {
                    // Any status other than "1", including a missing one (optString then yields
                    // ""), reports info as the error text. Info is not decrypted on this path.
                    if (callback != null){
                        callback.onError(info);
                    }
                }

            }
        });
    }

    /**
     * Queries an outside teacher by id. The int code tells failures apart: 0 means no network or a
     * transport error, 1 means server status "0" with its info as the message, 2 means a JSON or
     * decryption exception, and 3 means an empty body. A status other than "1" or "0", or an empty
     * decrypted info, ends with no callback at all.
     */
    public void loadOutsideTeacherInfo(String methodKey, StringResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }

        Map<String, Object> params = buildTeacherParams2(methodKey);

        HttpUtils.request(UrlString.GET_OUTSIDE_TEACHER_INFO(), params, new OssUploadCallback<String>(){

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.i("StuHttpManager", "返回结果:查询校外教师信息" + s);

                if (!TextUtils.isEmpty(s)){
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)){
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");

                                // A decryption exception here is caught below and reported with
                                // code 2, unlike loadUserCompositionCourse, which swallows it.
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    // Removes every double quote, not only the enclosing pair, so
                                    // a JSON string value such as "\"abc\"" arrives as abc.
                                    info = info.replace("\"", "");

                                    Log.i("StuHttpManager", "成功返回：" + info);

                                    if (callback != null){
                                        callback.onSuccess(info);
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                // The failure info is passed on without decryption.
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.onError(1, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.onError(2, "请求失败，参数异常");
                        }
                    }
                }

                else {
                    if (callback != null){
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                }
            }
        });
    }




    /**
     * Same flow as loadUserCompositionCourse, except info is decrypted before the status check. On
     * failure, onError therefore gets the decrypted text, or the raw text if decryption throws.
     */
    public void loadCompositionCourseUseRecord(String id, CompositionCourseUseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildIdParams(id);

        HttpUtils.request(UrlString.GET_USER_COMPOSITION_COURSE_USE_RECORD(), params, new OssUploadCallback<String>(){



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.e("msg", "result = " + s);

                JSONObject object = null;

                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (callback != null){
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = object.optString("status");
                String info = object.optString("info");

                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)){
                    if (callback != null) {

                        // Status "1" with an empty info ends silently, with no callback.
                        if (TextUtils.isEmpty(info)){
                            return;
                        }

                        Log.e("msg", "info = " + info);

                        info = info.trim();

                        Gson parser = new Gson();
                        CompositionCourseUseDetailBean bean = parser.fromJson(info, CompositionCourseUseDetailBean.class);

                        callback.onUseDetailLoaded(bean);
                    }
                }

                else {
                    if (callback != null){
                        callback.onError(info);
                    }
                }
            }
        });
    }




    /**
     * Puts the logged-in user id under "userId" and methodKey under "teacher_id", then passes the
     * JSON text to buildRequestParams. For example, methodKey "12" gives
     * {"userId":<id>,"teacher_id":"12"}.
     */
    public Map<String, Object> buildTeacherParams2(String methodKey) {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", MyApplication.getUserId());
            root.put("teacher_id", methodKey);
        } catch (JSONException e) {
            // A JSONException skips the remaining puts, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }






    /**
     * Sends a class-join application built from methodstr and method, and keeps the handle in the
     * shared requestHandle. Only status "1" with a non-empty decrypted info reaches onClassJoined.
     */
    public void joinClass(String methodstr, Map<String, String> method, JoinClassCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请求失败，网络连接异常");
            }
            return;
        }

        Map<String, Object> params = buildClassApplyParams(methodstr, method);

        requestHandle = HttpUtils.request(UrlString.JOIN_CLASS(), params, new OssUploadCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);


                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.i("StuHttpManager", "返回json：："+s);

                // An empty body produces no callback.
                if (!TextUtils.isEmpty(s)){
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");

                                // A decryption exception, or a Gson failure on info, falls to the
                                // catch below and is reported as "请求失败，参数异常".
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    Log.i("StuHttpManager", "加入班级返回json：："+ info);

                                    if (callback != null){
                                        callback.onClassJoined(new Gson().fromJson(info, JoinClassBean.class));
                                    }
                                }

                                else {
                                    // Status "1" with an empty info is reported with the
                                    // network-error text, not a parse error.
                                    if (callback != null){
                                        callback.OnHttpError("请求失败，网络连接异常");
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                // The failure info is not decrypted.
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the same user id under both "userId" and "user_id".
     */
    public Map<String, Object> buildUserIdParams4() {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", MyApplication.getUserId());
            root.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }

    /**
     * Mirrors joinClass against LEAVE_CLASS. Status "1" with an empty info reports "请求失败，参数异常",
     * and exceptions report "请求失败，参数处理异常".
     */
    public void leaveClass(String methodstr, Map<String, String> method, LeaveClassCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请求失败，网络连接异常");
            }
            return;
        }

        Map<String, Object> params = buildClassApplyParams2(methodstr, method);

        requestHandle = HttpUtils.request(UrlString.LEAVE_CLASS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.i("StuHttpManager", "返回：" + s);

                // An empty body produces no callback.
                if (!TextUtils.isEmpty(s)) {
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)){
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)){
                                    info = info.trim();
                                    Log.i("StuHttpManager", "成功返回：" + info);

                                    if (callback != null){
                                        callback.onClassLeft(new Gson().fromJson(info, LeaveClassBean.class));
                                    }
                                }

                                else {
                                    if (callback != null){
                                        callback.OnHttpError("请求失败，参数异常");
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.OnHttpError("请求失败，参数处理异常");
                        }
                    }
                }
            }
        });
    }

    /**
     * userId comes from the caller rather than MyApplication, and type goes out as a number under
     * "ptype". For example, ("u", "p1", 2) yields {"userId":"u","pid":"p1","ptype":2}.
     */
    public Map<String, Object> buildPidParams(String userId, String pid, int type) {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", userId);
            root.put("pid", pid);
            root.put("ptype", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }













    /**
     * context is assigned after this(true) returns, so the delegated constructor runs while
     * context is still null.
     */
    public StuHttpManager(Context ctx) {
        this(true);
        this.context = ctx;
    }

    /**
     * Same as the constructor above, with enabled passed through instead of true.
     */
    public StuHttpManager(Context ctx, boolean enabled) {
        this(enabled);
        this.context = ctx;
    }
}
