/*
 * Lazily created shared holder of room settings, filled by parseRoomInfo from a JSON object with a
 * nested "room" object, plus user queries over CHRoomInterface's current user map. Until
 * parseRoomInfo runs, getters return defaults such as 4:3 video and -1 for room type and max
 * video. Parsing snaps the video aspect to 4:3 or 16:9 and copies chairman control text into
 * FeatureFlags, which isRoleRestricted reads back. reset restores only some defaults; start time,
 * group room and video settings keep their parsed values.
 */
package com.ralvovo.role;

import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.ralvovo.dispatch.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomConfig {
    private int videoHeight = 3;

    /**
     * Created under the class lock in getInstance and set back to null by clearInstance.
     */
    private static RoomConfig instance;

    private String roomName;
    private Long endTime, startTime;
    private int roomType = -1;
    private String serial;

    private int videoWidth = 4;
    private int videoFrameRate;
    private int roomMode;
    private String voiceFile, whiteboardColor, groupRoom, classDocServerAddr, docServerAddrBackup, companyId;
    /**
     * maxVideo starts at -1, but after parsing it is 0 when "maxvideo" is absent, because optInt
     * defaults to 0.
     */
    private int roomRole, maxVideo = -1, warmupFrequency, roomLayout ,liveType;
    private int pollingMinCount;
    private boolean muteDisabled;

    /**
     * Filled only for room type 3 when all three auto_video levels exist; otherwise its levels
     * keep earlier values or stay null.
     */
    private RoomVideoConfig videoSettings = new RoomVideoConfig();

    public static RoomConfig getInstance() {
        // Locking on the class means concurrent first calls still create one instance.
        synchronized (RoomConfig.class) {
            if (instance == null) {
                instance = new RoomConfig();
            }
            return instance;
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Video size, max video, type and layout return to their defaults and serial, name and company
     * id are cleared; every other field keeps its parsed value.
     */
    public void reset() {
        videoWidth = 4;
        videoHeight = 3;
        maxVideo = -1;
        roomType = -1;
        roomLayout = 0;

        serial = null;
        roomName = null;
        companyId = null;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getMaxVideo() {
        return maxVideo;
    }

    /**
     * Skips self and any role other than 1 or 2, then orders role 1 first (only when included),
     * then role 2 with publishstate above 0, then other role 2 users. Example: A (role 2, publish
     * 0), B (role 1), C (role 2, publish 3) gives [B, C, A], or [C, A] without devices.
     */
    public ArrayList<RoomUser> getSortedUsers(boolean includeDeviceUser) {
        List<RoomUser> students = new ArrayList<>();
        List<RoomUser> devices = new ArrayList<>();
        List<RoomUser> audiences = new ArrayList<>();
        for (RoomUser u : CHRoomInterface.getInstance().getUsers().values()) {
            if (!u.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId) && (u.role == 2 || u.role == 1)) {
                if (u.role == 1) {
                    if (includeDeviceUser) {
                        devices.add(u);
                    }
                } else {
                    if (u.publishstate > 0) {
                        students.add(u);
                    } else {
                        audiences.add(u);
                    }
                }
            }
        }
        ArrayList<RoomUser> arrayList = new ArrayList<>();
        arrayList.addAll(devices);
        arrayList.addAll(students);
        arrayList.addAll(audiences);
        return arrayList;
    }

    /**
     * Uses the same filter as getSortedUsers, so it equals that list's size for the same user map;
     * insertion order has no effect on the count.
     */
    public int countUsers(boolean includeDeviceUser) {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser u : CHRoomInterface.getInstance().getUsers().values()) {
            if (!u.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId) && (u.role == 2 || u.role == 1)) {
                if (u.role == 1) {
                    if (includeDeviceUser) {
                        list.add(0, u);
                    }
                } else {
                    list.add(u);
                }
            }
        }
        return list.size();
    }

    public int getRoomRole() {
        return roomRole;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public RoomVideoConfig getVideoSettings() {
        return videoSettings;
    }

    public String getSerial() {
        return serial;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getWarmupFrequency() {
        return warmupFrequency;
    }

    public String getWhiteboardColor() {
        return whiteboardColor;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public String getClassDocServerAddr() {
        return classDocServerAddr;
    }

    /**
     * The fewest students that keeps the video polling going.
     */
    public int getPollingMinCount() {
        return pollingMinCount;
    }

    public boolean isMuteDisabled() {
        return muteDisabled;
    }

    public int getRoomLayout() {
        return roomLayout;
    }

    public boolean isGroupRoom() {
        // True only for the exact string "2"; a missing key gives null and so false.
        return groupRoom != null && groupRoom.equals("2");
    }

    public boolean isRoleRestricted() {
        // True only when maxVideo is exactly 2 and FeatureFlags.isFlag137 returns false.
        return maxVideo == 2 && !FeatureFlags.isFlag137();
    }

    public void clearInstance() {
        // The caller keeps its reference to this object; the next getInstance builds a fresh one
        // with defaults.
        if (instance != null) {
            instance = null;
        }
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public void parseRoomInfo(JSONObject jsonObject) {
        // Null input or a missing "room" object returns early and leaves every field unchanged.
        if (jsonObject == null) {
            return;
        }
        String GroupChat;
        JSONObject room = jsonObject.optJSONObject("room");
        if (room == null) {
            return;
        }
        // A missing key gives 0, so roomType leaves its -1 default.
        roomType = room.optInt("roomtype");
        // Type 3 takes sizes from auto_video and sets videoWidth and videoHeight from the high
        // level; if auto_video or any level is missing, both keep their earlier values.
        if (roomType == 3) {
            JSONObject autoVideo = room.optJSONObject("auto_video");
            if (autoVideo != null) {
                JSONObject high = autoVideo.optJSONObject("high");
                JSONObject middle = autoVideo.optJSONObject("middle");
                JSONObject lower = autoVideo.optJSONObject("lower");
                if (high != null && middle != null && lower != null) {
                    videoWidth = high.optInt("videowidth", 4);
                    videoHeight = high.optInt("videoheight", 3);
                    RoomVideoConfig.HighDpi length = new RoomVideoConfig.HighDpi(videoWidth, videoHeight);
                    videoSettings.setHigh(length);

                    int width = middle.optInt("videowidth", 4);
                    int height = middle.optInt("videoheight", 3);
                    RoomVideoConfig.MiddleDpi width_scale = new RoomVideoConfig.MiddleDpi(width, height);
                    videoSettings.setMiddle(width_scale);

                    int lowerWidth = lower.optInt("videowidth", 4);
                    int lowerHeight = lower.optInt("videoheight", 3);
                    RoomVideoConfig.LowerDpi lowerDpi = new RoomVideoConfig.LowerDpi(lowerWidth, lowerHeight);
                    videoSettings.setLower(lowerDpi);
                }
            }
        } else {
            videoWidth = room.optInt("videowidth", 4);
            videoHeight = room.optInt("videoheight", 3);
        }
        GroupChat = CommonUtils.optStringOrNull(room, "grouproom");
        groupRoom = GroupChat;
        roomLayout = room.optInt("roomlayout", 0);
        classDocServerAddr = CommonUtils.optStringOrNull(jsonObject, "ClassDocServerAddr");
        docServerAddrBackup = CommonUtils.optStringOrNull(jsonObject, "DocServerAddrBackup");
        // Snaps to the nearer of 4:3 and 16:9, with ties going to 4:3. Example: 1280x720 gives
        // 1.778, distance 0.444 from 1.333 and 0 from 1.778, so 16:9; 640x480 gives 4:3.
        if (Math.abs(((double) videoWidth / videoHeight) - 4.0 / 3.0) > Math.abs(((double) videoWidth / videoHeight) - 16.0 / 9.0)) {
            videoWidth = 16;
            videoHeight = 9;
        } else {
            videoWidth = 4;
            videoHeight = 3;
        }
        String chairmanControl = CommonUtils.optStringOrNull(room, "chairmancontrol");
        // Empty or missing text leaves the earlier FeatureFlags.flags in place.
        if (!TextUtils.isEmpty(chairmanControl)) {
            FeatureFlags.flags = chairmanControl;
        }
        // These three fields change only when their key exists; the fields read after them are
        // overwritten on every parse, with 0 or null when absent.
        if (room.has("voicefile")) {
            voiceFile = room.optString("voicefile", "");
        }
        if (room.has("roomname")) {
            roomName = CommonUtils.optStringOrNull(room, "roomname");
        }
        if (room.has("whiteboardcolor")) {
            whiteboardColor = CommonUtils.optStringOrNull(room, "whiteboardcolor");
        }
        warmupFrequency = room.optInt("warmupfrequency");
        videoFrameRate = room.optInt("videoframerate");
        maxVideo = room.optInt("maxvideo");
        // Serial, roomrole and the two document server addresses come from the outer object, not
        // from "room".
        serial = CommonUtils.optStringOrNull(jsonObject, "serial");
        this.companyId = CommonUtils.optStringOrNull(room, "companyid");
        // optLong gives 0 when the key is missing, so startTime becomes 0 rather than staying
        // null.
        startTime = room.optLong("starttime");
        endTime = room.optLong("endtime");
        roomRole = jsonObject.optInt("roomrole");
        liveType = room.optInt("live_type");
        pollingMinCount = room.optInt("pollingmincount");
        // Only the exact value 1 disables muting.
        muteDisabled = room.optInt("disablemute") == 1;
    }
}
