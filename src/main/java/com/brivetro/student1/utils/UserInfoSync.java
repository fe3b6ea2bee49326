/*
 * Fetches the user's detail record and copies its region, version, grade, unit and device values
 * into MyApplication and local storage, filling in defaults where the record is incomplete.
 * startSync stores the callback and begins the request. onComplete is called after the values are
 * stored, after a request error, and when setting up the request throws. Values are taken from the
 * response in a fixed order, and the defaults and overrides are applied before anything is
 * written.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UserDetailInfoBean;

public class UserInfoSync {
    private Context context;
    private SyncCallback callback;
    
    public interface SyncCallback {
        void onComplete();
    }
    
    public UserInfoSync(Context context) {
        this.context = context;
    }
    
    public void startSync(SyncCallback callback) {
        this.callback = callback;
        syncUserInfo();
    }
    
    private void syncUserInfo() {
        MyApplication application = MyApplication.getInstance();
        PreferenceStore preferenceStore = new PreferenceStore(context);
        DataSyncHelper syncHelper = new DataSyncHelper(context);
        int userId = MyApplication.getUserId();
        try {
            StuHttpManager stuHttpManager = new StuHttpManager(context);
            // 获取用户详细信息
            stuHttpManager.getUserDetailInfo(1, new StuHttpManager.UserDetailCallback() {
                @Override
                public void onUserDetail(UserDetailInfoBean response) {
                    String sn = "";
                    UserDetailInfoBean.UserInfo userInfo = response.getUserInfo();
                    // The parsed value is discarded, but a missing or non-numeric book id still
                    // throws here and stops the rest of the handler, as the other parseInt calls
                    // do.
                    Integer.parseInt(userInfo.getBookId());
                    int versionid = Integer.parseInt(userInfo.getVersionId());
                    int gradeid = Integer.parseInt(userInfo.getGradeId());
                    String unitid = userInfo.getUnitId();
                    int schoolType = Integer.parseInt(userInfo.getVersionSchoolType());
                    int aliasId = Integer.parseInt(userInfo.getVersionAliasId());
                    String provinceId = userInfo.getPid();
                    String cityid = userInfo.getCid();
                    int zid = Integer.parseInt(userInfo.getZid());

                    try {
                        if (userInfo.getSns() != null) {
                            // Every entry is checked, so when several entries match this user the
                            // last match supplies the sn.
                            for(int i = 0; i < userInfo.getSns().size(); i++) {
                                if(userInfo.getSns().get(i).getUserId().equals(""+ userId)) {
                                    sn = userInfo.getSns().get(i).getSn();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(sn)) {
                        sn = "A3E";
                    }
                    // If any one of these five values is missing, all five are replaced together,
                    // so a partial record never mixes server and default values.
                    if (versionid == -1 || gradeid == -1 || TextUtils.isEmpty(unitid) || TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityid)) {
                        versionid = 2;
                        gradeid = 13;
                        unitid = "00000201";
                        provinceId = "18";
                        cityid = "261";
                    }
                    // Runs after the defaults, so a version of 0 from the server is replaced by
                    // the application's stored version id when one exists; that id must be numeric
                    // or valueOf throws.
                    if (versionid == 0 && !TextUtils.isEmpty(MyApplication.getInstance().getVersionId())) {
                        versionid = Integer.valueOf(MyApplication.getInstance().getVersionId());
                    }
                    application.setProvinceId(provinceId);
                    // 设置城市ID
                    application.setCityId(cityid);
                    application.setVersionId(String.valueOf(versionid));
                    application.setGradeId(String.valueOf(gradeid));
                    application.setUnitId(unitid);
                    application.setSchoolType(schoolType);
                    preferenceStore.putString2("sn", sn);

                    // 设置Zoneid
                    application.setZoneId(zid);

                    // 设置versionAliasId
                    application.setVersionAliasId(aliasId);
                    // Province and city are also written through DataSyncHelper, in addition to
                    // being set on the application.
                    syncHelper.saveConfigValue(provinceId, "provinceId");
                    syncHelper.saveConfigValue(cityid, "cityId");
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // 即使出错也要调用回调
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // 发生异常时也要调用回调
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
