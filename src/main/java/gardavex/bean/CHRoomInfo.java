package gardavex.bean;

import org.json.JSONObject;

/**
 * The "room" object of the room check answer: the room's serial (its id) and its type.
 */
public class CHRoomInfo {
    public String mRoomId;
    public int mRoomType;

    public CHRoomInfo(JSONObject room) {
        mRoomId = room.optString("serial");
        mRoomType = room.optInt("roomtype");
    }
}
