/*
 * Wraps the server endpoints used to set up a student's profile and to recover an account. These
 * cover the location lookups (province, city, zone, school), the teacher lookup, saving the base
 * profile, and the find-account steps from search through password reset. Each public call builds
 * a request map with one of the private helpers, posts it asynchronously through HttpUtils, and
 * reports back only through the callback interface passed with that call. Location lookups post
 * with postForAjax and read the body as a bare JSON list. The other calls encode a JSON object
 * with StuHttpManager.buildRequestParams, post with post2, and read a status/info envelope whose
 * info is decrypted with ResponseDecryptor on success.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AccountInfoBean;
import com.brivetro.student1.entity.AccountResultBean;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.FindOutsideBean;
import com.brivetro.student1.entity.GetTeacherBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.ZoneBean;

import app.net.callback.OssUploadCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state, so overlapping calls do not interfere here; each response reaches
 * only the callback object given to the call that started it.
 */
public class AccountApi {

    /**
     * Read only by NetworkUtils.isNetworkAvailable in the post2-based methods; the location
     * loaders post without consulting it.
     */
    private Context context;

    /**
     * The context is stored as given and is needed only for the connectivity precheck.
     */
    public AccountApi(Context context){
        this.context = context;
    }

    /*
    获取学校接口参数
     */
    private Map<String,Object> schoolParams(String zoneId,String schoolType){
        // A plain map posted as-is by postForAjax; unlike the JSON-based helpers below, it is not
        // passed through StuHttpManager.buildRequestParams.
        Map<String,Object> map = new HashMap<>();
        map.put("zoneId",zoneId);
        map.put("schoolType",schoolType);
        return map;
    }

    /*
    获取老师信息接口参数
     */
    private Map<String,Object> teacherParams(String school,String gradeId){
        // Fields go into a JSONObject that is serialized and handed to buildRequestParams. If a
        // put throws, the exception is only printed and the map is still built from whatever was
        // already added, so the request goes out regardless. Every JSON helper in this class
        // follows this pattern.
        JSONObject object = new JSONObject();
        try {
            object.put("school",school);
            object.put("grade_id",gradeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    获取区县接口参数
     */
    private Map<String,Object> cityParams(String cityId){
        // Plain map for the zone lookup; the city id selects which zones the server returns.
        Map<String,Object> map = new HashMap<>();
        map.put("cityId",cityId);
        return map;
    }

    /*
    查找账号接口参数
     */
    private Map<String,Object> searchExpandParams(String name,String school,String gradeId,String teacherId){
        // userId is sent as the fixed -1 rather than a caller value, as in mobileCodeParams; only
        // name, school, grade and teacher come from the caller.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",-1);
            object.put("name",name);
            object.put("school",school);
            object.put("grade_id",gradeId);
            object.put("teacher_id",teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    获取城市接口参数
     */
    private Map<String,Object> provinceParams(String provinceId){
        // Plain map for the city lookup, keyed by the province id.
        Map<String,Object> map = new HashMap<>();
        map.put("provinceId",provinceId);
        return map;
    }

    /*
    找回账号，确认登录接口参数
     */
    private Map<String,Object> confirmLoginParams(String userId,String loginTimeId,String loginDay){
        // The id is sent under user_id only, unlike the helpers that write it under both userId
        // and user_id.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
            object.put("login_time_id",loginTimeId);
            object.put("login_day",loginDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，确认购买课程接口参数
     */
    private Map<String,Object> confirmOrderParams(String userId,String courseHistoryId,String payDay){
        // Same shape as confirmLoginParams: the user id plus the chosen course record id and its
        // pay day.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
            object.put("course_history_id",courseHistoryId);
            object.put("pay_day",payDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，确定校外班级接口参数
     */
    private Map<String,Object> confirmOutsideParams(String userId,String[] classIds){
        JSONObject object = new JSONObject();
        try {
            // The same id is written under both userId and user_id, as in accountInfoParams,
            // outsideParams, matchNameParams and buildFillParams.
            object.put("userId",userId);
            object.put("user_id",userId);
            // Each element of classIds becomes one element of the JSON array, in order; for
            // example {"7","9"} is sent as "class_ids":["7","9"].
            object.put("class_ids",new org.json.JSONArray(classIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号获取账户信息接口参数
     */
    private Map<String,Object> accountInfoParams(String userId){
        // Body is identical to outsideParams; only the endpoint it is posted to differs.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号获取校外班级接口参数
     */
    private Map<String,Object> outsideParams(String userId){
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，匹配姓名接口参数
     */
    private Map<String,Object> matchNameParams(String userId,String classId,String[] names){
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("user_id",userId);
            // The names array keeps the caller's element order; it is sent next to class_id in the
            // same object.
            org.json.JSONArray array = new org.json.JSONArray(names);
            object.put("class_id",classId);
            object.put("names",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，获取手机验证码接口参数
     */
    private Map<String,Object> mobileCodeParams(String mobile){
        // Only the mobile number varies; userId is the fixed -1, as in searchExpandParams.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",-1);
            object.put("mobile",mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    获取省份接口参数
     */
    private Map<String,Object> emptyParams(){
        // Used only by loadProvinces, which sends no filter, yet its body still goes through
        // buildRequestParams like the other JSON helpers.
        JSONObject object = new JSONObject();
        try {
            object.put("","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，填写手机号接口参数
     */
    private Map<String,Object> recordMobileParams(String userId,String mobile,String code){
        // Carries the verification code together with the mobile number and user id in one body.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
            object.put("mobile",mobile);
            object.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /*
    找回账号，重置密码接口参数
     */
    private Map<String,Object> resetPwdParams(String userId,String password){
        // The password is hashed with Md5Utils.md5 and lowercased before serialization, so the
        // plain text never enters the request body; lowercasing keeps the digest in one case
        // whatever case md5 returns.
        String md5Password = Md5Utils.md5(password).toLowerCase();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
            object.put("password",md5Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 加载学校接口回调
     */
    public interface SchoolCallback {
        /**
         * size is "1", "0" or "", as worked out in loadSchools, telling which of the response's
         * two lists the beans came from.
         */
        void onSchools(List<SchoolBean> beans,String size);
        /**
         * Fires only on a transport failure; an empty or unparseable body produces no callback at
         * all.
         */
        void onEmpty();
    }

    /**
     * 加载学校接口方法
     */
    public void loadSchools(String zoneId, String schoolType, final SchoolCallback callback){
        // The callback is used without a null check in both the error and success handlers, so
        // callers must pass a non-null one.
        Map<String,Object> map = schoolParams(zoneId,schoolType);
        HttpUtils.postForAjax(UrlString.GET_SCHOOL(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Any transport failure is reported as an empty result, with no message to the
                // caller.
                callback.onEmpty();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // "1"有数据时为"1"，否则"0"有数据时为"0"，都没有时为空串
                String size = "1";
                String fallbackSize = "0";
                // An empty body ends here with neither onSchools nor onEmpty called.
                if(!TextUtils.isEmpty(result)){
                    result = result.trim();
                    JSONArray array = new JSONArray();
                    try {
                        JSONObject json = new JSONObject(result);
                        // json.get throws when the key is absent, and the catch below swallows it,
                        // so both "0" and "1" must appear in the object (a null value is fine) for
                        // onSchools to run.
                        if(json.get("0") != json.NULL && !json.isNull("0")){
                            array = json.getJSONArray("0");
                        }else{
                            fallbackSize = "";
                        }
                        // A non-null "1" list replaces any list taken from "0", so "1" wins when
                        // both are present.
                        if(json.get("1") != json.NULL && !json.isNull("1")){
                            array = json.getJSONArray("1");
                        }else{
                            // Traced: {"0":[a],"1":null} gives array [a] with size "0";
                            // {"0":null,"1":[b]} gives [b] with size "1"; both null leaves the
                            // empty array with size "".
                            size = fallbackSize;
                        }

                        Type type = new TypeToken<List<SchoolBean>>() {}.getType();
                        // When both keys are null the fresh JSONArray serializes to [], so beans
                        // is an empty list rather than null.
                        List<SchoolBean> beans = new Gson().fromJson(array.toString(),type);
                        callback.onSchools(beans,size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加载城市接口回调
     */
    public interface CityCallback {
        void onCities(List<CityBean> beans);
        void onEmpty();
    }

    /**
     * 加载城市列表
     */
    public void loadCities(String provinceId, final CityCallback callback){
        // Unlike the account calls, there is no connectivity precheck and no status envelope: the
        // body must itself be the JSON list of cities.
        Map<String,Object> map = provinceParams(provinceId);

        HttpUtils.postForAjax(UrlString.GET_CITY(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Transport failures become onEmpty; callback is dereferenced here without a null
                // check.
                callback.onEmpty();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        Type type = new TypeToken<List<CityBean>>() {}.getType();
                        // Gson maps the trimmed body straight onto List<CityBean>; a body that is
                        // not an array throws and is only printed, so the caller hears nothing.
                        List<CityBean> beans = new Gson().fromJson(result,type);
                        callback.onCities(beans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加载省份接口
     */
    public interface ProvinceCallback{
        void onProvinces(List<ProvinceBean> beans);
        void onEmpty();
    }

    /**
     * 加载省份列表
     */
    public void loadProvinces(final ProvinceCallback callback){
        // Unlike loadCities and loadZones, this loader null-checks the callback and also reports a
        // parse failure as onEmpty; an empty body still yields no callback.
        Map<String,Object> map = emptyParams();
        HttpUtils.postForAjax(UrlString.GET_PROVINCE(),map,new OssUploadCallback<String>(){
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if(callback != null){
                    callback.onEmpty();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)){
                    result = result.trim();

                    try {
                        Type type = new TypeToken<List<ProvinceBean>>(){}.getType();
                        List<ProvinceBean> beans = new Gson().fromJson(result,type);
                        if(callback != null){
                            callback.onProvinces(beans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onEmpty();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载地区接口回调
     */
    public interface ZoneCallback {
        void onZones(List<ZoneBean> beans);
        void onEmpty();
    }

    /**
     * 加载地区接口，加载所选城市的详细地区列表，如咸阳市的各个区
     */
    public void loadZones(String cityId, final ZoneCallback callback){
        // Same flow as loadCities, keyed by city id instead of province id; parse failures are
        // printed without a callback.
        Map<String,Object> map = cityParams(cityId);
        HttpUtils.postForAjax(UrlString.GET_ZONE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                callback.onEmpty();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)) {
                    result = result.trim();

                    try {
                        Type type = new TypeToken<List<ZoneBean>>() {}.getType();
                        // The trimmed body is read directly as a list of ZoneBean, with no
                        // envelope or decryption.
                        List<ZoneBean> beans = new Gson().fromJson(result,type);
                        callback.onZones(beans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 加载老师接口回调
     */
    public interface TeacherCallback{
        /**
         * Receives the single decoded GetTeacherBean, not a list.
         */
        void onTeacher(GetTeacherBean bean);
        /**
         * msg is either a fixed local message or the server's plain info text on a non-"1" status.
         */
        void onError(String msg);
    }

    /**
     * 加载老师信息
     */
    public void loadTeachers(String school, String gradeId, final TeacherCallback callback){
        // Checked before any request is built; when offline the callback gets onError at once and
        // nothing is posted. callback is dereferenced here without a null check, even though the
        // response handlers check it.
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = teacherParams(school,gradeId);
        // post2 carries the encoded map; the handlers below expect the status/info envelope.
        HttpUtils.post2(UrlString.GET_TEACHERS(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    // Transport failures always map to one fixed retry message, whatever the
                    // throwable was.
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    // Outer envelope: status "1" means success and info holds an encrypted
                    // payload; any other status leaves info as plain text to show.
                    JSONObject object = new JSONObject(result);
                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        // Decrypted with MyApplication.appName as the first argument; the result
                        // must be the JSON of a GetTeacherBean.
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        // An empty decryption result returns silently, so neither onTeacher nor
                        // onError fires.
                        if(TextUtils.isEmpty(info)){
                            return;
                        }else{
                            info = info.trim();

                            if(callback != null) {
                                // Parsing happens only when a callback exists, so a null callback
                                // skips the Gson work entirely.
                                GetTeacherBean bean = new Gson().fromJson(info, GetTeacherBean.class);
                                callback.onTeacher(bean);
                            }
                        }
                    }else{
                        if(callback != null){
                            // A failure status forwards the server's info unchanged as the error
                            // text.
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    /**
     * 填写基本信息接口回调
     */
    public interface FillBaseCallback{
        /**
         * Carries no data: the server's success reply has nothing read from it.
         */
        void onSuccess();
        void onError(String msg);
    }

    /**
     * 填写基本信息
     * @param provinceId 省份ID
     * @param cityId 城市ID
     * @param zoneId 区县ID
     * @param school 学校ID
     * @param schoolName 学校名称
     * @param schoolType 学校类型
     * @param gradeId 年级ID
     * @param classId 班级ID
     * @param bookVersionId 教材版本ID
     */
    public void fillBase(String provinceId, String cityId, String zoneId, String school, String schoolName, String schoolType, String gradeId, String classId, String bookVersionId, String versionAliasId, final FillBaseCallback callback){
        // Same offline short-circuit as loadTeachers; callback must be non-null here.
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        // Fields are assembled by the public buildFillParams, which also adds the current user id
        // itself.
        Map<String,Object> map = buildFillParams(provinceId,cityId,zoneId,school,schoolName,schoolType,gradeId,classId,bookVersionId,versionAliasId);

        HttpUtils.post2(UrlString.FILL_BASE(), map, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);
                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    // Success needs only status "1"; info is neither decrypted nor parsed on this
                    // path.
                    if("1".equals(status)){
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface ConfirmLoginCallback{
        /**
         * status and message come from the decrypted inner payload and are passed through
         * uninterpreted; onError covers offline, transport, non-"1" outer status and parse
         * failures.
         */
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * Shares its request and response pipeline with confirmOrder, confirmOutside, matchName,
     * recordMobile and resetPassword; only the parameters and endpoint differ.
     */
    public void confirmLogin(String userId, String loginTimeId, String loginDay, final ConfirmLoginCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = confirmLoginParams(userId,loginTimeId,loginDay);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_CONFIRM_LOGIN(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        // The success payload is nested twice: the decrypted text is a JSON object
                        // whose "info" field is itself a JSON string holding status and message.
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        // Traced: decrypted text {"info":"{\"status\":\"1\",\"message\":\"ok\"}"}
                        // yields backStatus "1" and backMessage "ok"; a missing inner key gives ""
                        // from optString.
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            // onResult fires for any inner status, including failure ones, so the
                            // caller must test backStatus itself.
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }


    /**
     * 选择课程时的回调
     */
    public interface ConfirmOrderCallback{
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * Handles the reply exactly as confirmLogin does, including the double nesting of the
     * decrypted info.
     */
    public void confirmOrder(String userId, String courseHistoryId, String payDay, final ConfirmOrderCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = confirmOrderParams(userId,courseHistoryId,payDay);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_CONFIRM_ORDER(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    /**
     * 创建fill_base接口参数
     * @param provinceId 省份ID
     * @param cityId 城市ID
     * @param zoneId 区县ID
     * @param school 学校ID
     * @param schoolName 学校名称
     * @param schoolType 学校类型
     * @param gradeId 年级ID
     * @param classId 班级ID
     * @param bookVersionId 教材版本ID
     */
    public Map<String,Object> buildFillParams(String provinceId,String cityId,String zoneId,String school,String schoolName,String schoolType,String gradeId,String classId,String bookVersionId,String versionAliasId){
        // Public so the same body can be built outside fillBase. A null argument leaves its key
        // out, because org.json's put removes the mapping for a null value.
        JSONObject object = new JSONObject();
        try {
            // The user id comes from MyApplication.getUserId(), not from the arguments, and is
            // written under both userId and user_id.
            object.put("userId",MyApplication.getUserId());
            object.put("user_id",MyApplication.getUserId());
            object.put("province_id",provinceId);
            object.put("city_id",cityId);
            object.put("zone_id",zoneId);
            object.put("school",school);
            object.put("school_name",schoolName);
            object.put("school_type",schoolType);
            object.put("grade_id",gradeId);
            object.put("class_id",classId);
            object.put("book_version_id",bookVersionId);
            object.put("version_alias_id",versionAliasId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    public interface ConfirmOutsideCallback{
        /**
         * Receives the inner status and message, passed on uninterpreted as in confirmLogin.
         */
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * Sends the user id and the selected class ids; the reply is read like confirmLogin's.
     */
    public void confirmOutside(String userId,String[] classIds,final ConfirmOutsideCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = confirmOutsideParams(userId,classIds);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_CONFIRM_OUTSIDE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface AccountInfoCallback{
        /**
         * bean comes from the "user" field of the decrypted inner payload.
         */
        void onAccountInfo(AccountInfoBean bean);
        void onError(String msg);
    }

    /**
     * Same pipeline as confirmLogin, except the inner object is read for its "user" field instead
     * of status and message.
     */
    public void getAccountInfo(String userId,final AccountInfoCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = accountInfoParams(userId);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_GET_INFO(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        // If the inner object has no "user" field, optString returns "" and that
                        // empty string is what Gson receives.
                        String infoTemp = new JSONObject(info1.trim()).optString("user");

                        AccountInfoBean bean = new Gson().fromJson(infoTemp,AccountInfoBean.class);
                        if(callback != null) {
                            callback.onAccountInfo(bean);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface OutsideListCallback{
        /**
         * beans is parsed from the "options" field of the decrypted inner payload.
         */
        void onOutsideList(List<FindOutsideBean> beans);
        void onError(String msg);
    }

    /**
     * Returns the list stored under the inner payload's "options" field, parsed into
     * FindOutsideBean objects.
     */
    public void getOutside(String userId,final OutsideListCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = outsideParams(userId);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_GET_OUTSIDE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        // Same double nesting as confirmLogin, but the inner object is read for
                        // "options" rather than status and message.
                        String infoTemp = new JSONObject(info1.trim()).optString("options");

                        // The TypeToken carries the List<FindOutsideBean> generic type, which Gson
                        // needs to build typed elements from the array.
                        Type type = new TypeToken<List<FindOutsideBean>>(){}.getType();
                        List<FindOutsideBean> beans = new Gson().fromJson(infoTemp,type);
                        if(callback != null) {
                            callback.onOutsideList(beans);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface MatchNameCallback{
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * Sends the user id, the chosen class and the names array; the result is the inner
     * status/message pair, as in confirmLogin.
     */
    public void matchName(String userId,String classId,String[] names,final MatchNameCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = matchNameParams(userId,classId,names);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_MATCH_NAME(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface MobileCodeCallback{
        /**
         * Carries no data: success is decided from the outer status alone.
         */
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Unlike the other recovery calls, success needs only status "1", and info is never decrypted.
     */
    public void getMobileCode(String mobile,final MobileCodeCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = mobileCodeParams(mobile);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_GET_MOBILE_CODE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface RecordMobileCallback{
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * Posts the mobile number, the code and the user id together; the reply is read like
     * confirmLogin's.
     */
    public void recordMobile(String userId,String mobile,String code,final RecordMobileCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = recordMobileParams(userId,mobile,code);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_RECORD_MOBILE(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    public interface ResetPwdCallback{
        void onResult(String status,String message);
        void onError(String msg);
    }

    /**
     * The password is hashed inside resetPwdParams before sending; the reply is read like
     * confirmLogin's.
     */
    public void resetPassword(String userId,String password,final ResetPwdCallback callback){
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = resetPwdParams(userId,password);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_RESET_PWD(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        if(callback != null) {
                            callback.onResult(backStatus,backMessage);
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }


    public interface SearchExpandCallback{
        /**
         * bean is non-null only when the inner status is "1"; other inner statuses deliver status
         * and message with a null bean.
         */
        void onResult(String status,String message,AccountResultBean bean);
        void onError(String msg);
    }

    /**
     * 扩展搜索接口
     * @param name 姓名
     * @param school 学校ID
     * @param gradeId 年级ID
     * @param teacherId 老师ID
     */
    public void searchExpand(String name, String school, String gradeId, String teacherId, final SearchExpandCallback callback){
        // Same offline short-circuit; callback must be non-null here.
        if(!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }
        Map<String,Object> map = searchExpandParams(name,school,gradeId,teacherId);

        HttpUtils.post2(UrlString.FIND_ACCOUNT_SEARCH_EXPAND(), map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if(callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg","result = " + result);

                String status;
                String info;
                try {
                    JSONObject object = new JSONObject(result);

                    status = object.optString("status");
                    info = object.optString("info");
                    if("1".equals(status)){
                        info = ResponseDecryptor.decrypt(MyApplication.appName,info);
                        // As in confirmLogin, the decrypted text holds a JSON string under "info"
                        // that is parsed a second time.
                        String info1 = new JSONObject(info.trim()).optString("info");
                        JSONObject json = new JSONObject(info1.trim());

                        String backStatus = json.optString("status");
                        String backMessage = json.optString("message");

                        // Only an inner "1" parses the "user" field; any other inner status still
                        // goes to onResult, with the bean left null.
                        if("1".equals(backStatus)) {
                            String backInfo = json.optString("user");

                            info = backInfo;
                            // Gson maps the "user" JSON text onto AccountResultBean; a malformed
                            // value throws and lands in the generic catch as a parse error.
                            AccountResultBean bean = new Gson().fromJson(info,AccountResultBean.class);
                            if(callback != null) {
                                callback.onResult(backStatus,backMessage,bean);
                            }
                        }else{
                            if(callback != null) {
                                callback.onResult(backStatus,backMessage,null);
                            }
                        }
                    }else{
                        if(callback != null){
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }
}
