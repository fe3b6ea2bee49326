/*
 * Builds JSON payloads for small-blackboard and room-private signalling, and sends or deletes them
 * through the room interface's pubMsg and delMsg. Each message passes its name as both the first
 * and second argument, except the per-peer image message, whose second argument appends the peer
 * id. Every publish passes true, and most also pass "smallBlackBoardState" as a later argument.
 * The two clear methods use the same names as the state and private publishers. JSON errors are
 * caught and logged, so callers get no failure signal.
 */
package com.ralvovo.util;

import gardavex.room.CHRoomInterface;

import com.ralvovo.role.BroadcastTarget;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomMessages {
    public static void clearSmallBoardState() {
        CHRoomInterface.getInstance().delMsg(
                "smallBlackBoardState", "smallBlackBoardState", BroadcastTarget.__all.name(), "");
    }

    public static void clearRoomPrivate() {
        CHRoomInterface.getInstance().delMsg(
                "RoomPrivate", "RoomPrivate", BroadcastTarget.__all.name(), "");
    }

    public static void publishSmallBoardState(double x, double y, double scale, String imageUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            // State 2 is sent with position, scale and image, while publishSmallBoardStop sends
            // only state 3 under the same names.
            jsonObject.put("state", 2);
            // JSONObject.put rejects NaN or infinite doubles with a JSONException; the catch below
            // swallows it, so nothing is published.
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("scale", scale);
            jsonObject.put("imageUrl", imageUrl);

            CHRoomInterface.getInstance().pubMsg(
                    "smallBlackBoardState",
                    "smallBlackBoardState",
                    BroadcastTarget.__all.name(),
                    jsonObject.toString(), true, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publishSmallBoardStop() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", 3);

            CHRoomInterface.getInstance().pubMsg(
                    "smallBlackBoardState",
                    "smallBlackBoardState",
                    BroadcastTarget.__all.name(),
                    jsonObject.toString(), true, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publishRoomPrivate(String peerId, String receiver) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray JSONArray = new JSONArray();
            JSONArray.put(peerId);
            JSONArray.put(receiver);
            // The array holds the sender first and the receiver second, for example
            // {"privateId":["p1","p2"]}.
            jsonObject.put("privateId", JSONArray);

            CHRoomInterface.getInstance().pubMsg(
                    "RoomPrivate", "RoomPrivate",
                    BroadcastTarget.__all.name(), jsonObject.toString(),
                    true, "smallBlackBoardState", peerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publishSmallBoardImage(String instanceId, String peerId, String imageUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("instanceId", instanceId);
            jsonObject.put("peerId", peerId);
            jsonObject.put("imageUrl", imageUrl);

            CHRoomInterface.getInstance().pubMsg(
                    "setSmallBlackBoardImage",
                    "setSmallBlackBoardImage_" + peerId,
                    BroadcastTarget.__allExceptSender.name(), jsonObject.toString().replaceAll("\\\\", ""),
                    true, "smallBlackBoardState", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publishUserSmallBoard(String peerId, String imageUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("peerId", peerId);
            jsonObject.put("imageUrl", imageUrl);

            CHRoomInterface.getInstance().pubMsg(
                    "showUserSmallBlackBoard",
                    "showUserSmallBlackBoard",
                    BroadcastTarget.__all.name(), jsonObject.toString(),
                    true, "smallBlackBoardState", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
