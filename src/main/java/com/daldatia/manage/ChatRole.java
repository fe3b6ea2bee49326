package com.daldatia.manage;

import com.daldatia.model.Credentials;
import com.daldatia.model.Notification;
import com.quabetra.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's notices (notice board and informs) and questions, shared by the room screens and
 * their tabs.
 */
public class ChatRole {
    public static List<Notification> notices = new ArrayList<>();
    public static List<Credentials> questions = new ArrayList<>();

    private static ChatRole instance;

    public static synchronized ChatRole getInstance() {
        if (instance == null) {
            instance = new ChatRole();
        }
        return instance;
    }

    /**
     * Adds a received room message: LiveQuestions to the questions (a reply when it carries
     * replyMsg), LiveNoticeBoard and LiveNoticeInform to the notices. ts is in seconds.
     */
    public void addNotice(String msgName, long ts, String data) {
        String time = CommonUtils.formatHourMinute(ts);
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        if ("LiveQuestions".equals(msgName)) {
            String id = CommonUtils.optStringSafe(json, "id");
            String content = CommonUtils.optStringSafe(json, "content");
            String nickname = CommonUtils.optStringSafe(json, "nickname");
            if (json.has("replyMsg")) {
                questions.add(new Credentials.TokenCredentials(id, content, nickname, CommonUtils.optStringSafe(json, "replyMsg"), time));
            } else {
                questions.add(new Credentials.VerifiedCredentials(id, content, nickname, time, json.optBoolean("hasPassed")));
            }
        } else {
            String text = json.has("text") ? CommonUtils.optStringSafe(json, "text") : data;
            notices.add(new Notification.NotificationItem(msgName, text, time));
        }
    }

    public void clearNotices() {
        notices.clear();
    }

    public void reset() {
        notices.clear();
        questions.clear();
    }
}
