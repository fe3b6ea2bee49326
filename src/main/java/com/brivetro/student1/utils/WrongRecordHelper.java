/*
 * Fetches the current user's test records for a given tid and delivers them as a
 * WrongTestRecordBean. It also offers small UI helpers for a popup and two filter labels. The
 * fetch checks connectivity and posts the user id, tid and a count through HttpUtils; on status
 * "1" it decrypts the info field with ResponseDecryptor before Gson binds it. The other helpers
 * act only on the views passed in: closing a PopupWindow on outside touch, Back or click,
 * switching a filter label between its selected and plain look, and resetting two filter labels.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.WrongTestRecordBean;

import com.google.gson.Gson;
import app.net.callback.OssUploadCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongRecordHelper {

    private Context context;
    private SharedPrefsHelper prefs;
    private SQLiteDatabase database;

    /**
     * mode is only written to the log. The count sent with a request comes from the mode argument
     * of getUserTestRecords.
     */
    public WrongRecordHelper(Context context, int mode) {
        this.context = context;
        Log.e("msg","mode = " + mode);
        prefs = new SharedPrefsHelper(context);
        database = MyApplication.getInstance().getWriteDatabase();
    }

    // 构建请求参数
    private Map<String, Object> buildRecordParams(String tid, int numCount) {
        // num is sent as a string; for example, numCount 3 becomes "3".
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("tid", tid);
            paramsJson.put("num", numCount + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    /**
     * The mode argument becomes the num field of the request.
     */
    public void getUserTestRecords(String tid, int mode, WrongRecordCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // 构建参数
        Map<String, Object> params = buildRecordParams(tid, mode);

        HttpUtils.post(UrlString.GET_USER_TEST_RECORDS(), params, new OssUploadCallback<String>() {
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
                JSONObject responseJson = null;
                Log.e("msg","result = " + result);
                try {
                    // A reply that is not JSON stops here with the parse-error message, and
                    // nothing after this runs.
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = responseJson.optString("status");
                String info = responseJson.optString("info");
                try {
                    if ("1".equals(status)) {
                        // With status "1" but an empty info, the method returns without calling
                        // either callback method, so the caller receives no result at all.
                        if (TextUtils.isEmpty(info)) {
                            return;
                        } else {
                            // Any exception from decryption, trimming or Gson is caught below and
                            // reported with the parse-error message. Gson runs only when a
                            // callback exists.
                            String data = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.e("msg","data = " + data);
                            if (callback != null) {
                                WrongTestRecordBean bean = new Gson().fromJson(data, WrongTestRecordBean.class);
                                callback.onRecordsLoaded(bean);
                            }
                        }
                    } else {
                        // Unlike ReportDataLoader, a status other than "1" forwards the server's
                        // info text as the error, and that text may be empty.
                        if (callback != null) {
                            callback.onError(info);
                        }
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
     * @desc 为PopupWindow选项点击外面和Back键关闭
     */
    public void attachPopupDismiss(View view, final PopupWindow popupWindow) {
        // Outside touches close the popup. The view is made focusable in touch mode so it can
        // receive the Back key.
        popupWindow.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes the popup but returns false, so the key event is not consumed.
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click on the view also closes the popup.
                popupWindow.dismiss();
            }
        });
    }

    public void setFilterTextStyle(TextView tv, boolean isSelected) {
        // Selected shows the blue text with the first icon; unselected shows the dark grey text
        // with the second icon. The icon is always placed at the right end of the text.
        if (isSelected) {
            tv.setTextColor(Color.parseColor("#0FA2FF"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.timu_shaixuan_2x);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without this, the icon has empty bounds and is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.timu_shixuan_black_2x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable,  null);
        }
    }


    public void resetFilters(int type, TextView mfilterTime, TextView mfilterScore){
        prefs.getInt("selectTime" + type, 0);
        String unitText = prefs.getString("unitText"+ type);
        if (unitText != null) {
            "".equals(unitText);
        }
        // Both labels return to their "all" texts, whatever type is passed.
        mfilterTime.setText("全部时间");
        mfilterScore.setText("全部来源");
    }


    /**
     * onError receives the offline message, the fixed network or parse messages, or the server's
     * info text.
     */
    public interface WrongRecordCallback {
        void onRecordsLoaded(WrongTestRecordBean bean);
        void onError(String message);
    }
}
