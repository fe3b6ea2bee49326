/*
 * Callback contract for room events: joins and changes carry a DocumentPage, messages carry an id
 * and drop flag.
 */
package com.ralvovo.callback;

import com.gardavex.whiteboardsdk.model.DocumentPage;

public interface RoomListener {
    void onUserJoined(DocumentPage user);

    void onUserChanged(DocumentPage user);

    void onRoomStarted();

    void onDisconnected();

    void onMessageReceived(String dataTransId, boolean isDrop);
}
