package com.gardavex.whiteboardsdk.listener;

import com.gardavex.whiteboardsdk.model.DocumentPage;

/**
 * Room-level callbacks: room info and leaving, session key-value updates, connection state,
 * errors, and published or deleted messages. WhiteboardManager keeps the one passed to joinRoom
 * and calls its document callbacks from updateDocument only when the notify flag is true.
 */
public interface RoomEventListener {

    void onRoomInfo(String userId, String nick);

    void onRoomLeft();

    void onSessionUpdate(String key, String value);

    /**
     * 删除了单个文档
     */
    void onDocumentRemoved(String fileId);

    void onClosed();

    /**
     * 添加文档时回调 单个文档
     */
    void onDocumentAdded(DocumentPage documentPage);

    void onConnectionStateChanged(int connectionStateCode);

    void onDelMsg(String fromId, String msgId, String name, String to, String msg, String dataCache, long version, long timestamp, String order);

    /**
     * 错误回调
     *
     * @param error     错误码
     * @param errorInfo 错误信息
     */
    void onError(int error, String errorInfo);

    /**
     * Has the same parameter order as WhiteboardListener.onPubMsg, ending with the
     * media-courseware flag.
     */
    void onPubMsg(String fromId, String msgId, String name, String to, String msg, String dataCache, String extra, long version, long timestamp, String order, boolean isMediaCourseware);

}
