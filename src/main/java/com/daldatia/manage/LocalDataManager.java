package com.daldatia.manage;

import android.app.Activity;
import android.content.Context;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.config.ConnectionConfig;
import com.daldatia.config.ServerUrls;
import com.loopj.android.http.RequestParams;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Room data kept on the device: the class clock and the roster pages asked from the room server.
 * Times are in seconds.
 */
public class LocalDataManager {
    public static int pageSize = 20;
    public static int pageOffset;
    public static long classStartTime;
    public static long classDuration;
    public static long currentTime;
    public static long updateTime;
    public static long groupDuration;
    /** Local clock minus server clock. */
    public static long serverTimeOffset;

    private static LocalDataManager instance;
    private Context context;

    public static synchronized LocalDataManager getInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }
        return instance;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() / 1000 - serverTimeOffset;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void clear() {
        pageOffset = 0;
        context = null;
    }

    /**
     * Fetches the first roster page once the local user is in the room.
     */
    public void loadUserData(String serial, String peerId, Context context) {
        this.context = context;
        pageOffset = 0;
        requestPage();
    }

    /**
     * A big room keeps its roster on the server, so the shown page is asked again.
     */
    public void handleBigRoom(Activity activity) {
        this.context = activity;
        requestPage();
    }

    public void update(Activity activity) {
        handleBigRoom(activity);
    }

    public void clearUsers(Context context) {
        this.context = context;
        clearSearch();
    }

    public void clearSearch() {
        pageOffset = 0;
    }

    private void requestPage() {
        HashMap<String, Object> sortMap = new HashMap<>();
        sortMap.put("ts", "asc");
        sortMap.put("role", "asc");
        requestUsers(new int[]{1, 2}, pageOffset, pageSize, null, sortMap);
    }

    /**
     * Asks the room server for the users with the given roles, from start, at most max of them,
     * whose name contains key (all when key is null), in the given order. The answer goes to the
     * room listeners as a user list.
     */
    public void requestUsers(int[] roles, int start, int max, String key, HashMap<String, Object> order) {
        JSONArray roleArray = new JSONArray();
        for (int role : roles) {
            roleArray.put(role);
        }
        RequestParams params = new RequestParams();
        params.put("serial", RoomConfig.getInstance().getSerial());
        params.put("role", roleArray.toString());
        params.put("start", start);
        params.put("max", max);
        if (key != null) {
            params.put("keyword", key);
        }
        params.put("order", new JSONObject(order).toString());
        String url = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + ServerUrls.roomUsersPath;
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject body) {
                if (body == null || body.optInt("result") != 0) {
                    return;
                }
                ArrayList<RoomUser> users = new ArrayList<>();
                JSONArray array = body.optJSONArray("users");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        users.add(new RoomUser(CommonUtils.optStringSafe(item, "id"), item.optJSONObject("properties")));
                    }
                }
                LiveRoomObserver.getInstance().notifyUserList(0, users);
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject body) {
            }
        });
    }

    /**
     * Gives each user one more gift.
     */
    public void sendAward(HashMap<String, RoomUser> users) {
        for (Map.Entry<String, RoomUser> entry : users.entrySet()) {
            RoomUser user = entry.getValue();
            int gifts = user.properties.containsKey("giftnumber") ? CommonUtils.toInt(user.properties.get("giftnumber")) : 0;
            CHRoomInterface.getInstance().changeUserProperty(entry.getKey(), BroadcastTarget.__all.name(), "giftnumber", gifts + 1);
        }
    }
}
