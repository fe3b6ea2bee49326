/*
 * Polls the message-list endpoint in a Handler loop that starts from onStartCommand, and saves
 * every returned message through MessageDao without raising alerts or tracking unread counts.
 * onStartCommand turns the stored receive_time into epoch milliseconds, or uses the current time
 * when none is stored, and sends the first request. Each response callback then reposts
 * mSyncRunnable after update_interval seconds, and the runnable resends from mReceiveTime. The
 * mDestroyed flag, set in onDestroy, stops callbacks that arrive afterwards from reposting, and
 * the binder exposes no methods.
 */
package com.brivetro.student1.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MessageDetailBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.Md5Utils;
import com.brivetro.student1.utils.MessageDao;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.PreferenceStore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.net.callback.OssUploadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class MessageService extends Service {
    private MessageBinder mBinder=new MessageBinder();
    private Handler mHandler=new Handler();
    /**
     * Volatile flag set in onDestroy and checked before every repost, so a response that arrives
     * after removeCallbacks cannot restart the loop.
     */
    private volatile boolean mDestroyed;
    /**
     * In seconds, 120 until the first successful response replaces it with the server's
     * update_interval. Every repost parses it.
     */
    private String mUpdateInterval="120";
    /**
     * The time the next poll asks from: the lastTime of the latest request, replaced by the
     * server's receive_time after a successful response.
     */
    private String mReceiveTime;
    private PreferenceStore mPreferences;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class MessageBinder extends Binder{

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MessageService", "stopMessageService");
        // removeCallbacks clears only a pending post; a request already in flight is handled by
        // mDestroyed, which its callbacks check.
        mHandler.removeCallbacks(mSyncRunnable);
        mDestroyed=true;
    }

    /**
     * Every start command sends a new first request, so each one adds another polling loop next to
     * any loop already running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SimpleDateFormat sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        long sdf=System.currentTimeMillis();
        Date dts=new Date(sdf);
        mPreferences=new PreferenceStore(this);
        String receiveTime=null;
        // A stored value is parsed as yyyy/MM/dd HH:mm:ss and sent as epoch milliseconds, and if
        // it does not parse no request is made and no loop starts. With nothing stored, the
        // request asks from the current time.
        if(mPreferences.getString3("receive_time")!=null){
            receiveTime=mPreferences.getString3("receive_time");
            try {
                Date date1=sd.parse(receiveTime);
                receiveTime=""+date1.getTime();
                syncMessages(receiveTime);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }else {
            receiveTime=""+System.currentTimeMillis();
            syncMessages(receiveTime);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    private Runnable mSyncRunnable=new Runnable() {
        @Override
        public void run() {
            // Later polls pass the server's receive_time as received, without the millisecond
            // conversion done in onStartCommand. Until the server sends one, they ask from the
            // same time as the request before.
            syncMessages(mReceiveTime);
        }
    };

    /**
     * Records lastTime as the cursor before posting, so after a failure mSyncRunnable retries from
     * the same time.
     */
    private void syncMessages(String lastTime){
        mReceiveTime=lastTime;
        Map<String, Object> paramMap = buildMessageListParams(String.valueOf(MyApplication.getUserId()), lastTime);
        HttpClient.post2(UrlString.GET_MESSAGE_LIST(), paramMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable e, boolean ab) {
                super.onError(e, ab);
                e.printStackTrace();
                // Retries after the current interval unless the service is destroyed; for example
                // "120" gives 120,000 ms.
                if(!mDestroyed && mUpdateInterval!=null) mHandler.postDelayed(mSyncRunnable,Integer.valueOf(mUpdateInterval)*1000);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)){
                    String resultContent=result.trim();
                    try {
                        JSONObject jsonObject=new JSONObject(resultContent);
                        String status=jsonObject.optString("status");
                        if(!TextUtils.isEmpty(status)){
                            if("1".equals(status)){
                                String data=jsonObject.optString("info");
                                String resultData=ResponseDecryptor.decrypt(MyApplication.appName, data);
                                if(!TextUtils.isEmpty(resultData)){
                                    Log.i("MessageService", "onSuccess: "+resultData);
                                    JSONObject resultObject=new JSONObject(resultData);
                                    mUpdateInterval=resultObject.optString("update_interval");
                                    mReceiveTime=resultObject.optString("receive_time");
                                    // Saved under the key onStartCommand reads, so a later start
                                    // resumes from this time.
                                    mPreferences.putString2("receive_time",mReceiveTime);
                                    if(resultObject.optJSONArray("messages") instanceof JSONArray){
                                        //存消息
                                        resultData=resultData.trim();
                                        MessageDao message_dao=new MessageDao();
                                        // Each element is bound to MessageDetailBean and saved as
                                        // received, with no check of its type or alert fields.
                                        JsonArray list=new com.google.gson.JsonParser().parse(resultData).getAsJsonObject().getAsJsonArray("messages");
                                        if(list.size()>0){
                                            for (JsonElement item : list) {
                                                MessageDetailBean knowledgeModelBean=new Gson().fromJson(item,MessageDetailBean.class);
                                                message_dao.saveMessage(knowledgeModelBean);
                                            }
                                        }
                                    }
                                }
                                // Reposts even when info decrypted to empty, keeping the loop
                                // alive with the current interval.
                                if(!mDestroyed) mHandler.postDelayed(mSyncRunnable,Integer.valueOf(mUpdateInterval)*1000);
                            }else if("0".equals(status)){
                                String msg=jsonObject.optString("info");
                                System.out.println("Info--->"+msg);
                                if(!mDestroyed) mHandler.postDelayed(mSyncRunnable,Integer.valueOf(mUpdateInterval)*1000);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same payload layout as the message request in ForceOfflineService: MD5 of the plaintext
     * JSON, the encrypted json field, and jsonLength taken from the encrypted text.
     */
    private Map<String, Object> buildMessageListParams(String userId, String lastUpdateTime) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId", userId);
            params.addProperty("lastupdatetime", lastUpdateTime);
            params.addProperty("group", "S");
            params.addProperty("origin", "Android");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String json = params.toString().trim();
        Log.i("MessageService", "getMessageListMap: "+json);
        String md5 = Md5Utils.md5(json);
        String jsonStr = null;
        try {
            jsonStr = ResponseDecryptor.encrypt( MyApplication.appName,json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", jsonStr);
        map.put("jsonLength", jsonStr.length());
        map.put("md5", md5);
        map.put("fileNum", 0);
        map.put("createTime", 0);
        map.put("origin", "Android");
        map.put("NotForceUpdate", "0");
        map.put("SpecialVersion", "0");
        map.put("requestType", "SET");
        return map;
    }
}
