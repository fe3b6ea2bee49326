/*
 * Keeps one room member's identity, role, publish state and device states, driven by property maps
 * from the room server. Properties from the constructor and from callers both go through update.
 * It stores each value raw in properties and copies the known keys into typed fields, while other
 * keys stay only in the map. Values may arrive as numbers, booleans, strings or nested JSON, so
 * the helpers toInt and toJson accept several forms.
 */
package gardavex.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user in the live room: who it is, its role, what it publishes and the properties the room
 * server keeps for it ("role", "nickname", "publishstate", "candraw", "cameras", "mic" ...).
 */
public class RoomUser {
    public static final int ROLE_TYPE_TEACHER = 0;
    public static final int ROLE_TYPE_ASSISTANT = 1;
    public static final int ROLE_TYPE_STUDENT = 2;
    public static final int ROLE_TYPE_HIDDEN = 4;

    public static final int PUBLISH_STATE_NONE = 0;
    public static final int PUBLISH_STATE = 1;

    public String peerId = "";
    public String nickName = "";
    /**
     * A user whose properties never set role counts as a student.
     */
    public int role = ROLE_TYPE_STUDENT;
    public int publishstate = PUBLISH_STATE_NONE;
    public boolean canDraw;
    /** Whether the user's video is shown mirrored (property "isVideoMirror"). */
    public boolean isVideoMirror;
    /** The camera map as sent to the server, {"cameraId":{"mute":0,"vfail":0}}. */
    public String mCameras = "";
    /**
     * The camera ids and their states are rebuilt together from the "cameras" property and hold
     * the same ids after each update.
     */
    public ArrayList<String> mCameraIds = new ArrayList<>();
    public HashMap<String, CameraInfo> mCameraInfos = new HashMap<>();
    public Mic mic = new Mic();
    /**
     * ConcurrentHashMap rejects null values, so update throws NullPointerException on a null
     * entry. Maps built with JSONObject.opt hold JSONObject.NULL instead.
     */
    public ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();

    public RoomUser() {
    }

    /**
     * Builds a user from the properties the server sends when the user joins.
     */
    public RoomUser(String peerId, JSONObject props) {
        this.peerId = peerId;
        if (props != null) {
            Map<String, Object> all = new HashMap<>();
            Iterator<String> keys = props.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns the stored value, so nested objects arrive as JSONObject and JSON
                // null arrives as JSONObject.NULL.
                all.put(key, props.opt(key));
            }
            update(all);
        }
    }

    public CameraInfo getCameraInfo(String cameraId) {
        CameraInfo info = mCameraInfos.get(cameraId);
        // An unknown id gets a new zeroed CameraInfo that is not stored, so changes to it are
        // lost.
        return info != null ? info : new CameraInfo();
    }

    /**
     * Stores the given properties and refreshes the fields that mirror them.
     */
    public void update(Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            properties.put(key, value);
            switch (key) {
                case "role":
                    role = toInt(value, role);
                    break;
                case "nickname":
                    nickName = String.valueOf(value);
                    break;
                case "publishstate":
                    publishstate = toInt(value, publishstate);
                    break;
                case "candraw":
                    // Only a Boolean or the text "true" enables drawing; 1 or "yes" gives false.
                    canDraw = value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
                    break;
                case "isVideoMirror":
                    isVideoMirror = value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
                    break;
                case "mic":
                    JSONObject micJson = toJson(value);
                    // A mic value that is not JSON leaves the previous mute and afail in place.
                    if (micJson != null) {
                        mic.afail = micJson.optInt("afail");
                        mic.mute = micJson.optInt("mute");
                    }
                    break;
                case "cameras":
                    JSONObject cameras = toJson(value);
                    if (cameras != null) {
                        // A new cameras object replaces the old list whole. A camera whose entry
                        // is not an object is kept with mute and vfail 0.
                        mCameras = cameras.toString();
                        mCameraIds.clear();
                        mCameraInfos.clear();
                        Iterator<String> ids = cameras.keys();
                        while (ids.hasNext()) {
                            String id = ids.next();
                            JSONObject cam = cameras.optJSONObject(id);
                            CameraInfo info = new CameraInfo();
                            if (cam != null) {
                                info.mute = cam.optInt("mute");
                                info.vfail = cam.optInt("vfail");
                            }
                            mCameraIds.add(id);
                            mCameraInfos.put(id, info);
                        }
                    }
                    break;
            }
        }
    }

    private static int toInt(Object value, int def) {
        if (value instanceof Number) {
            // A number is truncated, so 2.9 gives 2. Text like "2" is parsed, and anything else,
            // "null" included, keeps def.
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JSONObject toJson(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        try {
            // Text that is not a JSON object yields null, and the caller then skips the update.
            return value == null ? null : new JSONObject(String.valueOf(value));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * State of one camera: muted by the user, or failed (vfail, a device error code, 0 = fine).
     */
    public static class CameraInfo {
        public int mute;
        public int vfail;
    }

    /**
     * State of the microphone: muted, or failed (afail, a device error code, 0 = fine).
     */
    public static class Mic {
        public int afail;
        public int mute;

        @Override
        public String toString() {
            // Builds the JSON text by hand; afail 0 and mute 1 give {"afail":0,"mute":1}.
            return "{\"afail\":" + afail + ",\"mute\":" + mute + "}";
        }
    }
}
