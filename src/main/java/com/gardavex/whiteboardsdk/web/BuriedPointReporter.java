/*
 * Builds a JSON analytics event from device data, client identifiers and the caller's event type,
 * description and extra data, and hands it to WhiteboardClient.reportEvent. One shared instance is
 * reached through getInstance. withSource and withUserRole store identity fields that later report
 * calls reuse, while report sets the per-event fields and sends at once. reset drops the shared
 * instance, so the next getInstance builds a fresh one with the default role "-1".
 */
package com.gardavex.whiteboardsdk.web;

import android.os.Build;
import android.text.TextUtils;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointReporter {

    private static BuriedPointReporter instance;

    public static BuriedPointReporter getInstance() {
        synchronized (BuriedPointReporter.class) {
            if (instance == null) {
                instance = new BuriedPointReporter();
            }
        }
        return instance;
    }

    private CoursewareEventType eventType;

    private String roomTag;

    private String sourceId;

    private String nickname;

    private String userRole = "-1";

    private String description;

    private String extraData;

    SimpleDateFormat timestampFormat;

    public BuriedPointReporter() {
        this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public BuriedPointReporter withSource(String roomTag, String sourceId) {
        this.roomTag = roomTag;
        this.sourceId = sourceId;
        return this;
    }

    public BuriedPointReporter withUserRole(int userRole, String nickname) {
        this.userRole = String.valueOf(userRole);
        this.nickname = nickname;
        return this;
    }

    /**
     * Clears role and event type on this object and discards the shared instance; callers still
     * holding this object keep its other fields.
     */
    public void reset() {
        this.userRole = null;
        this.eventType = null;
        if (instance != null) {
            instance = null;
        }
    }

    public void report(CoursewareEventType eventType, String description, String extraData) {
        this.eventType = eventType;
        this.description = description;
        this.extraData = extraData;
        sendEvent();
    }

    /**
     * eventType must already be set, as report does, because its name is read here. A
     * JSONException while building is only printed, and the partly built object is still reported.
     */
    public void sendEvent() {
        JSONObject jso = new JSONObject();
        try {
            jso.put("version", "android-sdk-" + Build.VERSION.RELEASE);
            jso.put("platform", "android");
            jso.put("company_id", "");
            jso.put("company_mode", "");
            jso.put("serial", WhiteboardClient.getInstance().getUserId());
            jso.put("roomtype", "");
            jso.put("user_id", WhiteboardClient.getInstance().getRoomId());

            // An empty or null nickname falls back to the client's session id.
            jso.put("nickname", TextUtils.isEmpty(nickname) ? WhiteboardClient.getInstance().getSessionId() : nickname);
            jso.put("user_role", userRole);
            jso.put("target_user_id", "");
            jso.put("state", "");
            jso.put("event", eventType.name());
            jso.put("description", description);
            jso.put("extra_data", extraData);
            jso.put("client_ip", "");
            jso.put("cpu", Build.CPU_ABI);
            jso.put("device", Build.DEVICE);
            jso.put("os_version", "");
            jso.put("sdk_date", "");
            jso.put("sdk_version", "");
            // The time is formatted in GMT to whole seconds and parsed back, so ts is epoch
            // milliseconds with the sub-second part dropped: a send at 12:00:00.789 gives a value
            // ending in 000. A ParseException leaves ts out of the event.
            timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String ts = timestampFormat.format(new Date());
            Date date;
            try {
                date = timestampFormat.parse(ts);
                ts = String.valueOf(date.getTime());
                jso.put("ts", ts);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
        WhiteboardClient.getInstance().reportEvent(jso.toString());
    }
}
