package com.gardavex.whiteboardsdk.listener;

import org.json.JSONObject;

/**
 * Callbacks for local signal text, remote JSON signals with sender and dept, and peer state or
 * departure.
 */
public interface SignalListener {

    void onSignal(String text);

    void onRemoteSignal(String from, String dept, JSONObject signal);

    void onPeerState(String peerId, String action);

    void onPeerLeft(String peerId, String action);
}
