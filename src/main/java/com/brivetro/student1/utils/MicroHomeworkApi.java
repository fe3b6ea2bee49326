/*
 * Tells the server that playback of a micro-lesson homework has finished. The static
 * requestMicroHomeworkFinish checks connectivity with the context it is given, builds parameters
 * with buildMicroHomeworkParams and StuHttpManager.buildRequestParams, posts them with
 * HttpClient.post2, and reduces the reply to its status field. The constructor stores the
 * application's write and read database handles in the instance fields.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroHomeworkApi {

    private SQLiteDatabase writeDatabase;
    private SQLiteDatabase readDatabase;

    public MicroHomeworkApi(Context context){
        MyApplication application = MyApplication.getInstance();
        writeDatabase = application.getWriteDatabase();
        readDatabase = application.getReadDatabase();

    }

    // 构建请求参数
    private static Map<String, Object> buildMicroHomeworkParams(int playType, String homeworkId) {
        // homeworkId goes out as hid and playType as wid, next to the user id; a JSONException is
        // only logged and the map is built from what was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("hid", homeworkId);
            jsonObject.put("wid", playType);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = StuHttpManager.buildRequestParams(jsonObject.toString());

        return map;
    }

    public interface MicroHomeworkCallback {
        public void onSuccess();
        public void onError(String error);
    }

    /**
     * 微课作业结束
     */
    public static void requestMicroHomeworkFinish(Context mContext, int playType, String homeworkId, final MicroHomeworkCallback callback) {
        // The callback must be non-null here; the reply handlers below check for null.
        if(!NetworkUtils.isNetworkAvailable(mContext)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        Map<String, Object> params = buildMicroHomeworkParams(playType, homeworkId);
        HttpClient.post2(UrlString.GET_MICRO_HOMEWORK_PLAY_FINISH(), params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if(callback != null) callback.onError("网络异常，请检查网络后重试");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject resultJsonObject = null;
                try {
                    resultJsonObject = new JSONObject(result);
                } catch(JSONException e) {
                    e.printStackTrace();
                    if(callback != null) callback.onError("参数解析异常");
                    return;
                }

                // Only status is read; the rest of the reply is ignored.
                String status = resultJsonObject.optString("status");

                // Status "1" means success; any other status, including a missing one, gives a
                // fixed server-error message rather than the server's own text.
                if("1".equals(status)) {
                    if(callback != null) callback.onSuccess();
                } else {
                    if(callback != null) callback.onError("服务器出现问题，请稍后重试");
                }
            }
        });
    }
}
