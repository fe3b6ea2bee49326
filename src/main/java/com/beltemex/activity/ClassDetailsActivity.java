/*
 * Shows the recorded playback of one lesson picked from a list. onCreate reads the lesson and the
 * date from the intent and attaches an adapter holding an empty CalenderResponse. It then loads
 * from the teacher period-info endpoint when the stored user type is 2, and from the student
 * playback endpoint otherwise. Both loads send a signed request, turn the reply's teacher name,
 * start time, lesson name and video array into a new CalenderResponse, and pass it to the adapter.
 * Tapping a replay in the adapter opens VideoActivity with the item's name and path.
 */
package com.beltemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.view.barview.TitleBar;
import com.quabetra.http.HttpClient;
import com.quabetra.http.HttpCallback;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.adapter.ClassDetailAdapter;
import com.beltemex.base.BaseActivity;
import com.beltemex.model.CalenderResponse;
import com.beltemex.model.ClassListItem;
import com.beltemex.sign.SessionManager;
import com.beltemex.sign.SignUtils;
import com.ralvovo.util.NetworkUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassDetailsActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private ClassDetailAdapter adapter;
    private String date;
    /**
     * Starts empty so the adapter has a non-null group before any reply arrives. Each successful
     * load replaces it.
     */
    private CalenderResponse classDetail = new CalenderResponse();
    private ClassListItem classData = new ClassListItem();

    private void loadPlaybackList() {
        // Checked before the network test, so a missing lesson returns silently without a toast.
        if (null == classData) return;
        if (NetworkUtils.isNetworkDisconnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.unable_connect_network));
            return;
        }

        // 发请求
        HashMap<String, Object> fieldMap = new HashMap<>();

        // The request field and the ClassListItem getter it reads have different names. This pairing
        // is what the endpoint receives.
        fieldMap.put("toteachid", classData.getCapacity());

        RequestParams params = HttpClient.getInstance().buildParams(fieldMap);

        String startTime = String.valueOf(System.currentTimeMillis());
        // The key, the token and one timestamp are combined with the same fieldMap that becomes
        // params. The timestamp is also sent as the starttime header, so both carry the same
        // value.
        String sign = SignUtils.sign(fieldMap, ApiConfig.getKey(this), startTime, ApiConfig.getToken(this));
        HttpClient.getInstance().getClient().addHeader("sign", sign);
        HttpClient.getInstance().getClient().addHeader("starttime", startTime);
        HttpClient.getInstance().getClient().addHeader("token", ApiConfig.getToken(this));

        HttpClient.getInstance().request(ApiConfig.getPlaybackUrl(this), params, new HttpCallback() {
            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                // Transport or HTTP failures only show a toast with the status code and error
                // message, and the list is left as it was.
                ToastUtil.show(ClassDetailsActivity.this, "getPlaybackList error: " + statusCode + " _ " + error.getMessage());
            }

            @Override
            public void success(int statusCode, JSONObject response) {

                Log.e("@@@", "getPlaybackList success: " + statusCode + ", " + response);

                if (response == null) {
                    ToastUtil.show(ClassDetailsActivity.this, "getPlaybackList:  no response");
                    return;
                }

                final int code = response.optInt("code");
                String info = CommonUtils.optStringSafe(response, "info");
                // 被踢下线
                if (code == -40666) {
                    ToastUtil.show(ClassDetailsActivity.this, ClassDetailsActivity.this.getString(R.string.kickout));
                    SessionManager.getInstance().logout();
                    return;
                }

                // Any nonzero code other than the kick-out code shows the code and info, and keeps
                // the previous list.
                if (code != 0) {
                    ToastUtil.show(ClassDetailsActivity.this, "getPlaybackList: " + code + " _ " + info);
                    return;
                }

                // A missing data object ends the callback without a message, so the adapter keeps
                // whatever group it already has.
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return;
                }
                String teachername = data.optString("teachername");
                String starttime = data.optString("starttime");
                String lessonsname = data.optString("lessonsname");

                JSONArray video = data.optJSONArray("video");

                // A fresh object is built rather than the old one edited. It is handed to the
                // adapter through setReplayGroup below, because the adapter was constructed with
                // the earlier object in onCreate.
                classDetail = new CalenderResponse();
                classDetail.setInfo(teachername);
                classDetail.setSign(starttime);
                classDetail.setMessage(lessonsname);
                List<CalenderResponse.ScheduleItem> items = new ArrayList<>();
                // A missing video array gives an empty item list. Every entry is kept here, with
                // no filter on size or address, and a missing size reads as 0 through optLong.
                if (video != null) {
                    for (int i = 0; i < video.length(); i++) {
                        JSONObject videoItem = video.optJSONObject(i);
                        String playpath = videoItem.optString("playpath");
                        String https_playpath = videoItem.optString("https_playpath");
                        String duration = videoItem.optString("duration");
                        String part = videoItem.optString("part");
                        long size = videoItem.optLong("size");
                        items.add(new CalenderResponse.ScheduleItem(playpath, https_playpath, duration, part, size));
                    }
                }
                classDetail.setItems(items);
                // This runs in the response callback, after onCreate assigned the adapter, so
                // adapter is set by this point.
                adapter.setReplayGroup(classDetail);
            }
        });
    }

    /**
     * Sends the lesson's time slot, its ids and the date taken from the intent to the period-info
     * endpoint. Here the network check comes before the null check, the reverse of the student
     * load.
     */
    private void loadTeacherPlaybackList() {
        if (NetworkUtils.isNetworkDisconnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.unable_connect_network));
            return;
        }

        if (null == classData) return;

        // 发请求
        HashMap<String, Object> fieldMap = new HashMap<>();

        // Each field reads the ClassListItem getter shown, whose name differs from the field's. Keep
        // this pairing as the endpoint expects it.
        fieldMap.put("toteachtimeid", classData.getStatus());
        fieldMap.put("id", classData.getDuration());
        fieldMap.put("starttime", classData.getId());
        fieldMap.put("endtime", classData.getSubtitle());
        // date is the intent's date extra and is null when the caller did not supply one.
        fieldMap.put("date", date);
        // onCreate calls this method only when the user type is 2, so type is 2 on this path.
        fieldMap.put("type", ApiConfig.getUserType(this));

        RequestParams params = HttpClient.getInstance().buildParams(fieldMap);

        String startTime = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.sign(fieldMap, ApiConfig.getKey(this), startTime, ApiConfig.getToken(this));
        HttpClient.getInstance().getClient().addHeader("sign", sign);
        HttpClient.getInstance().getClient().addHeader("starttime", startTime);
        HttpClient.getInstance().getClient().addHeader("token", ApiConfig.getToken(this));

        HttpClient.getInstance().request(ApiConfig.getPeriodInfoUrl(this), params, new HttpCallback() {
            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                ToastUtil.show(ClassDetailsActivity.this, "teacher PlaybackList error: " + statusCode + " _ " + error.getMessage());
            }

            @Override
            public void success(int statusCode, JSONObject response) {

                Log.e("@@@", "get teach PlaybackList success: " + statusCode + ", " + response);
                // A null reply returns without a toast, unlike the student load.
                if (response == null) return;
                final int code = response.optInt("code");
                String info = response.optString("info");

                // 被踢下线
                if (code == -40666) {
                    ToastUtil.show(ClassDetailsActivity.this, ClassDetailsActivity.this.getString(R.string.kickout));
                    SessionManager.getInstance().logout();
                    return;
                }

                if (code != 0) {
                    ToastUtil.show(ClassDetailsActivity.this, "teacher PlaybackList: " + code + " _ " + info);
                    return;
                }

                // The list sits two levels down, at data.playback.data. If any level is missing,
                // data stays null and the callback returns without changing the adapter.
                JSONObject dataData = response.optJSONObject("data");
                JSONObject data = null;
                if (dataData != null) {
                    JSONObject playback = dataData.optJSONObject("playback");
                    if (playback != null) {
                        data = playback.optJSONObject("data");
                    }
                }
                if (data == null) {
                    return;
                }

                String teachername = data.optString("teachername");
                String starttime = data.optString("starttime");
                String lessonsname = data.optString("lessonsname");

                JSONArray video = data.optJSONArray("video");

                classDetail = new CalenderResponse();
                classDetail.setInfo(teachername);
                classDetail.setSign(starttime);
                classDetail.setMessage(lessonsname);
                List<CalenderResponse.ScheduleItem> items = new ArrayList<>();
                if (video != null) {
                    for (int i = 0; i < video.length(); i++) {
                        JSONObject videoItem = video.optJSONObject(i);
                        String playpath = videoItem.optString("playpath");
                        String https_playpath = videoItem.optString("https_playpath");
                        String duration = videoItem.optString("duration");
                        String part = videoItem.optString("part");
                        long size = videoItem.optLong("size");
                        // 只保留有大小且有 https 地址的视频
                        if (size != 0 && !TextUtils.isEmpty(https_playpath)) {

                            items.add(new CalenderResponse.ScheduleItem(playpath, https_playpath, duration, part, size));
                        }
                    }
                }
                classDetail.setItems(items);
                adapter.setReplayGroup(classDetail);
            }
        });
    }

    /**
     * The back arrow finishes the activity.
     */
    private void initData(){
        titleBar.setTitle(getResources().getString(R.string.class_view_course));
        titleBar.setTitleColor(getResources().getColor(R.color.pub_grey));
        titleBar.setLeftImageResource(R.mipmap.icon_activity_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);

        // getSerializableExtra returns null when "data" is absent. This replaces the default
        // ClassListItem, which is why the loads check for null.
        date = getIntent().getStringExtra("date");
        classData = (ClassListItem) getIntent().getSerializableExtra("data");
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerview);

        applyImmersiveBar(titleBar);
        initData();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The adapter gets the possibly null lesson and the empty placeholder group. It must exist
        // before either load runs, since both callbacks pass their result to it.
        adapter = new ClassDetailAdapter(this, classData, classDetail);
        recyclerView.setAdapter(adapter);
        adapter.setOnReplayClickListener(new ClassDetailAdapter.OnReplayClickListener() {
            @Override
            public void onReplayClick(String name, String videoPath) {
                // The video screen receives the name and the path chosen by the adapter, under the
                // keys name and playpath.
                Intent intent = new Intent(ClassDetailsActivity.this, VideoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("playpath", videoPath);
                ClassDetailsActivity.this.startActivity(intent);
            }
        });

        // Any user type other than 2, including the default 0, takes the student playback
        // endpoint.
        if (ApiConfig.getUserType(this) == 2) {
            loadTeacherPlaybackList();
        } else {
            loadPlaybackList();
        }
    }
}
