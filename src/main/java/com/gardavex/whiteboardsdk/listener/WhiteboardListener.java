package com.gardavex.whiteboardsdk.listener;

/**
 * Engine-level callbacks. WhiteboardClient.setListener stores the listener and also passes it to
 * the relay. Of these methods, WhiteboardClient itself calls only onRoomFile, from fetchRoomFile,
 * passing the parsed room file or null. The other methods carry error, room, session, message,
 * connection and history events.
 */
public interface WhiteboardListener {

    void onError(int error, String errorInfo);

    void onDocAddr(String userId, String nick);

    void onRoomLeft();

    void onRoomInfo(String userId, String nick);

    void onSessionUpdate(String key, String value);

    void onPubMsg(String fromId, String msgId, String name, String to, String msg, String dataCache, String extra, long version, long timestamp, String order, boolean isMediaCourseware);

    void onRoomFile(Object roomFile);

    void onDelMsg(String fromId, String msgId, String name, String to, String msg, String dataCache, long version, long timestamp, String order);

    void onConnectionStateChanged(int connectionStateCode);

    void onHistoryDataReady();

}
