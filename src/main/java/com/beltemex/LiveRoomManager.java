/*
 * Holds one process-wide listener slot behind a lazily created singleton. setListener stores the
 * listener and ignores its context argument, and clearListener drops it.
 */
package com.beltemex;

import android.content.Context;

import com.daldatia.callback.OnSelectListener;

public class LiveRoomManager {

    private static LiveRoomManager instance;
    private OnSelectListener liveRoomListener;
    private String status = "0";

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    public void setListener(Context context, OnSelectListener listener) {
        this.liveRoomListener = listener;
    }

    public void clearListener() {
        if (liveRoomListener != null) {
            liveRoomListener = null;
        }
    }

}
