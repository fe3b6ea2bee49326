/*
 * Runs two self-rescheduling polling loops on the service's Handler for a bound client. One loop
 * sends the user id and token to an endpoint and, when the server answers status "0", can tell the
 * ForceOfflineListener to take the user offline. The other fetches messages newer than the stored
 * receive time, stores them through MessageDao, raises alerts through AlertListener and updates
 * the unread flag. Both loops start only when the client calls scheduleBackgroundSync on the
 * LocalBinder, and each response callback then reposts its own runnable after the server-supplied
 * update_interval. Every request body is encrypted JSON sent with an MD5 of the plaintext, and
 * onDestroy removes both pending runnables.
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
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.Md5Utils;
import com.brivetro.student1.utils.MessageDao;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.UserRoleManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.net.callback.OssUploadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForceOfflineService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Created with the looper of the thread that constructs the service, so every posted runnable
     * and every repost runs on that thread.
     */
    private Handler mHandler=new Handler();
    private LocalBinder mBinder=new LocalBinder();
    /**
     * Its startSync(null) is called on every offline-check tick, whether or not a token exists.
     */
    private PracticeRecordSubmitter mOfflineStatusManager=new PracticeRecordSubmitter(this);
    private StuHttpManager mMessageRepository=new StuHttpManager(this);
    /**
     * Message poll delay in seconds, kept as a string and parsed on each repost, so "120" means
     * 120 * 1000 = 120,000 ms until a successful response overwrites it with update_interval.
     */
    private String mMessageInterval="120";
    /**
     * Offline-check delay in seconds: 1800 * 1000 = 1,800,000 ms (30 minutes) until a status-1
     * response replaces it.
     */
    private String mOfflineInterval="1800";
    /**
     * Latest receive_time returned by the message endpoint, also written to preferences under the
     * key syncMessages reads at its start.
     */
    private String mReceiveTime=null;
    /**
     * Assigned at the start of each syncMessages call that has a network, and used by its success
     * callback to persist receive_time.
     */
    private PreferenceStore mPreferences;
    /**
     * Filled by buildOfflineStatusParams from the app's version name and sent as productVersion;
     * it keeps its earlier value (null at first) if reading the version throws.
     */
    private String mProductVersion;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TAG","stop");
        mHandler.removeCallbacks(mOfflineCheckRunnable);
        mHandler.removeCallbacks(mSyncRunnable);
    }

    /**
     * Called with the status string "0" when the offline check decides to force the user off.
     */
    private ForceOfflineListener mOfflineListener; //自定义listener

    public void setOfflineListener(ForceOfflineListener listener){
        mOfflineListener=listener;
    }

    public interface ForceOfflineListener{
        void onForceOffline(String status);
    }

    /**
     * Receives the alert category (1 or 2), the message id and the URLs read from an unread alert
     * message's eventData.
     */
    private AlertListener mAlertListener;

    public void setAlertListener(AlertListener listener){
        mAlertListener=listener;
    }

    public interface AlertListener{
        void onAlert(int type,int messageId,String alert_url, String myUrl);
    }

    /**
     * 内部类，开放方法给调用者
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a bound client reach the service instance to register its listeners.
         */
        public ForceOfflineService getService(){
            return ForceOfflineService.this;
        }

        /**
         * Runs one message sync at once; with syncOnce true no path reposts mSyncRunnable, so this
         * neither starts nor duplicates the polling loop.
         */
        public void syncNow() {
            syncMessages(true);
        }
        /**
         * 开始后台消息更新和强制下线请求
         */
        public void scheduleBackgroundSync() {
            // Both first ticks come 60,000 ms after the call, and each call posts another copy of
            // each runnable, so call it once per service lifetime.
            mHandler.postDelayed(mOfflineCheckRunnable,60*1000);
            mHandler.postDelayed(mSyncRunnable,60*1000);
        }
    }
    //强制下线
    private Runnable mOfflineCheckRunnable=new Runnable() {
        @Override
        public void run() {
            // Without a token no request is sent, and only requestOfflineStatus's callbacks repost
            // this runnable, so the offline loop stays idle until something posts it again.
            if(MyApplication.getInstance().getToken()!=null){
                requestOfflineStatus(MyApplication.getInstance().getToken());
            }
            // Practice records are submitted on every tick, independently of the token check.
            mOfflineStatusManager.startSync(null);
        }
    };
    /**
     * Posts the encrypted uid/token payload and schedules the next check from the response
     * callback, so each delay starts when the response arrives, not when the request is sent.
     */
    private void  requestOfflineStatus(String token){
        HttpClient.post2(UrlString.TEST(), buildOfflineStatusParams(token), new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable e, boolean ab) {
                super.onError(e, ab);

                // On a failed request, retry after the current interval, for example 1,800,000 ms
                // if no response has changed it yet.
                mHandler.postDelayed(mOfflineCheckRunnable,Integer.parseInt(mOfflineInterval)*1000);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("infoss","result:"+result);
                super.onSuccess(result);
                // The next check is posted from only the two status branches below; an empty body,
                // another status value, or an exception caught below posts nothing.
                if(!TextUtils.isEmpty(result)){
                    String resultContent=result.trim();
                    try {
                        JSONObject jsonObject=new JSONObject(resultContent);
                        String status=jsonObject.optString("status");
                        System.out.println("status-->"+status);
                        if(!TextUtils.isEmpty(status)){
                            // Status 1: the payload in info is decrypted and its update_interval,
                            // in seconds, becomes the new check delay.
                            if("1".equals(status)){
                                String info=jsonObject.optString("info");
                                String decryptedJson= ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if(!TextUtils.isEmpty(decryptedJson)){
                                    decryptedJson.trim();
                                    Log.i("ForceOfflineService", "onSuccess: "+decryptedJson);
                                    JSONObject jsonObject2=new JSONObject(decryptedJson);
                                    mOfflineInterval=jsonObject2.optString("update_interval");

                                }
                                Log.d("update_intervals","update_intervals:"+mOfflineInterval);
                                // A new update_interval of "600", for example, makes the next
                                // check run after 600 * 1000 = 600,000 ms.
                                mHandler.postDelayed(mOfflineCheckRunnable,Integer.parseInt(mOfflineInterval)*1000);
                            }else if("0".equals(status)){
                                Log.e("info","status:"+status);
                                boolean isFirst=MyApplication.getInstance().isFirstLaunch();
                                boolean push=MyApplication.getInstance().isPushEnabled();
                                // The listener fires only when the first-launch flag is false and
                                // push is disabled, and the flag is set to true first. Later
                                // status-0 replies therefore keep polling without firing again
                                // until something clears the flag.
                                if(!isFirst && !push){
                                    MyApplication.getInstance().setFirstLaunch(true);
                                    mOfflineListener.onForceOffline(status);
                                }
                                // Polling continues after a forced offline, using the unchanged
                                // interval.
                                mHandler.postDelayed(mOfflineCheckRunnable,Integer.parseInt(mOfflineInterval)*1000);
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
     * Builds the form fields for the offline check. The plaintext JSON {uid, token} is hashed with
     * MD5 and encrypted for the json field, and jsonLength is the length of the encrypted string,
     * not of the plaintext.
     */
    public Map<String, Object> buildOfflineStatusParams(String token) {
        try {
            mProductVersion = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with "" sends uid as a JSON string rather than a number.
            jsonObject.put("uid", MyApplication.getUserId() + "");
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The hash is taken over the plaintext before it is encrypted.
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
        // fileNum and createTime are always sent as fixed zeros.
        map.put("fileNum", 0);
        map.put("createTime", 0);
        map.put("productVersion", mProductVersion);
        map.put("origin", "Android");

        return map;
    }

    //消息轮询部分
    private Runnable mSyncRunnable=new Runnable() {
        @Override
        public void run() {
            // Polling ticks pass false, so syncMessages reposts this runnable after it handles the
            // response.
            syncMessages(false);
        }
    };

    //后台更新，成功或失败后五分钟再次执行
    private Runnable mBackgroundUpdateRunnable=new Runnable() {
        @Override
        public void run() {
            mMessageRepository.runInBackground("2", false, new StuHttpManager.HttpErrorVoidCallback() {
                @Override
                public void OnHttpError(String error) {
                    // Removing any pending copy before posting keeps at most one queued, so
                    // repeated callbacks cannot stack timers.
                    mHandler.removeCallbacks(mBackgroundUpdateRunnable);
                    mHandler.postDelayed(mBackgroundUpdateRunnable,5*60*1000);
                }

                @Override
                public void onSuccess() {
                    mHandler.removeCallbacks(mBackgroundUpdateRunnable);
                    mHandler.postDelayed(mBackgroundUpdateRunnable,5*60*1000);
                }
            });
            Log.i("TAG","后台更新");
        }
    };

    /**
     * 同步消息
     * @param syncOnce 若Once=true，则只作立即刷新一次，否则按设定时间轮询
     */
    private void syncMessages(final boolean syncOnce){
        // With no network, polling mode tries again in a fixed 2 * 60 * 1000 = 120,000 ms whatever
        // mMessageInterval is, while a one-off sync just returns.
        if(!NetworkUtils.isConnected(this)){
            if(!syncOnce) {
                mHandler.postDelayed(mSyncRunnable, 2 * 60 * 1000);
            }
            return;
        }
        // The stored receive_time is parsed with the slash pattern and re-sent with the dash
        // pattern, so yyyy/MM/dd becomes yyyy-MM-dd with the time unchanged.
        SimpleDateFormat sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //上次更新时间为空则为从一年前开始,不为空继续更新
        mPreferences=new PreferenceStore(this);
        String receiveTime=null;
        // Any failure while reading the preference is swallowed and treated like an empty value,
        // which leads to the one-year-back default.
        try{
             receiveTime=mPreferences.getString3("receive_time");
        }catch (Exception e){

        }
        if(!TextUtils.isEmpty(receiveTime)){
            Date date1=null;
            try {
                date1=sd.parse(receiveTime);
                receiveTime=sf.format(date1);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }else {
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR,-1);
            receiveTime=sf.format(calendar.getTime());
        }
        Map<String, Object> paramMap = buildMessageListParams(String.valueOf(MyApplication.getUserId()), receiveTime);
        HttpClient.post2(UrlString.GET_MESSAGE_LIST(), paramMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable e, boolean ab) {
                super.onError(e, ab);
                e.printStackTrace();
                if(!syncOnce){
                    // A failed request is retried only in polling mode, after the current interval
                    // (120 s until a response changes it).
                    mHandler.postDelayed(mSyncRunnable,Integer.valueOf(mMessageInterval)*1000);
                }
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
                                    Log.i("ForceOfflineService", "onSuccess: "+resultData);
                                    JSONObject resultObject=new JSONObject(resultData);
                                    mMessageInterval=resultObject.optString("update_interval");
                                    mReceiveTime=resultObject.optString("receive_time");
                                    // The cursor is saved under receive_time, the key read at the
                                    // top of this method, so the next call asks only for messages
                                    // after it.
                                    mPreferences.putString2("receive_time",mReceiveTime);
                                    if(resultObject.optJSONArray("messages") instanceof JSONArray){
                                        resultData=resultData.trim();
                                        MessageDao message_dao=new MessageDao();
                                        // The decrypted text is parsed a second time with Gson so
                                        // that each element can be bound to MessageDetailBean.
                                        JsonArray list=new com.google.gson.JsonParser().parse(resultData).getAsJsonObject().getAsJsonArray("messages");
                                        if(list.size()>0){
                                            for (JsonElement item : list) {
                                                MessageDetailBean knowledgeModelBean=new Gson().fromJson(item,MessageDetailBean.class);
                                                // Type-10 messages are skipped, so they are neither
                                                // alerted nor saved.
                                                if(10==knowledgeModelBean.getMessageType()){
                                                    knowledgeModelBean.getEventType().intValue();
                                                    continue;
                                                }
                                                String url="";
                                                String alert_url = "";
                                                int messageId = 0;
                                                // Only unread messages with alertType 1 and a
                                                // nonzero alertCategory raise an alert. Category 1
                                                // passes only the eventData url, with alert_url left
                                                // as "", and category 2 passes both alert_url and
                                                // url.
                                                if(1==knowledgeModelBean.getAlertType() && knowledgeModelBean.getHaveRead()==0 && 0 !=knowledgeModelBean.getAlertCategory()){
                                                    if("1".equals(knowledgeModelBean.getAlertCategory().toString())){
                                                        JSONObject jsonObject1=new JSONObject(knowledgeModelBean.getEventData());

                                                        url=jsonObject1.optString("url");
                                                        messageId= knowledgeModelBean.getMessageId();
                                                        mAlertListener.onAlert(1,messageId,alert_url, url);
                                                        // The bean is saved with alertType 2 once its alert
                                                        // has fired.
                                                        knowledgeModelBean.setAlertType(2);
                                                    }else if("2".equals(knowledgeModelBean.getAlertCategory().toString())){
                                                        JSONObject jsonObject1=new JSONObject(knowledgeModelBean.getEventData());
                                                            messageId= knowledgeModelBean.getMessageId();
                                                            alert_url=jsonObject1.optString("alert_url");
                                                            url=jsonObject1.optString("url");
                                                            mAlertListener.onAlert(2,messageId,alert_url, url);
                                                            knowledgeModelBean.setAlertType(2);
                                                    }

                                                }
                                                message_dao.saveMessage(knowledgeModelBean);
                                            }
                                        }
                                        // The unread flag is recomputed from the whole message
                                        // store after saving, not only from this batch.
                                        int count=message_dao.countUnread();
                                        if(count>0){
                                            UserRoleManager.setMessage(true);
                                        }else {
                                            UserRoleManager.setMessage(false);
                                        }
                                    }
                                }
                                // Reposts even when info decrypted to empty or held no messages
                                // array, using whatever interval is current.
                                if(!syncOnce){
                                    mHandler.postDelayed(mSyncRunnable,Integer.parseInt(mMessageInterval)*1000);
                                }
                            }else if("0".equals(status)){
                                String msg=jsonObject.optString("info");
                                System.out.println("Info--->"+msg);
                                if(!syncOnce){
                                    mHandler.postDelayed(mSyncRunnable,Integer.parseInt(mMessageInterval)*1000);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //获取消息列表
    private Map<String, Object> buildMessageListParams(String userId, String lastUpdateTime) {
        // Builds the message-list form the same way as buildOfflineStatusParams: MD5 of the
        // plaintext JSON, the encrypted json field and its length. It adds the fixed flags
        // NotForceUpdate, SpecialVersion and requestType.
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
        // The MD5 covers this exact trimmed string, which is the same text that gets encrypted.
        String json = params.toString().trim();
        Log.i("ForceOfflineService", "getMessageListMap: "+json);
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
