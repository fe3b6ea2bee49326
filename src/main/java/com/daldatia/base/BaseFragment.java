/*
 * Base fragment that inflates its layout once, reuses that view on later onCreateView calls, and
 * receives two cache event types while attached. onAttach registers for 103 and 118, and onDetach
 * removes the listener. Each event is moved to the UI thread, and its positional payload is cast
 * and passed to onRoomEvent or onMediaEvent for subclasses to override.
 */
package com.daldatia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldatia.animation.ResourceStrings;
import com.ralvovo.dispatch.ObserverCache;

public abstract class BaseFragment extends Fragment implements ObserverCache.CacheListener {

    public View fragmentView;

    @Override
    public void onCacheEvent(final int cacheType, final Object... payload) {
        // Events that arrive while no activity is attached are dropped, because the UI thread is
        // reached through the activity.
        if (payload == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hard casts at fixed indexes: case 103 skips index 3 and case 118 skips index 7,
                // and both need at least nine entries. Other types are ignored.
                switch (cacheType) {
                    case 103: {
                        String roomSid = (String) payload[0];
                        String state = (String) payload[1];
                        long remoteTimestamp = (long) payload[2];
                        Object details = payload[4];
                        boolean isUser = (boolean) payload[5];
                        String version = (String) payload[6];
                        String type = (String) payload[7];
                        String port = (String) payload[8];
                        onRoomEvent(roomSid, state, remoteTimestamp, details, isUser, version, type, port);
                        break;
                    }
                    case 118: {

                        String roomId = (String) payload[0];
                        String userId = (String) payload[1];
                        String userSid = (String) payload[2];
                        String trackSid = (String) payload[3];
                        String kind =  (String) payload[4];
                        String state =  (String) payload[5];
                        long remoteTimestamp = (long) payload[6];
                        String details = (String) payload[8];
                        onMediaEvent(roomId, userId, userSid, trackSid, kind, state, remoteTimestamp, details);

                        break;
                    }
                }
            }
        });
    }

    

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ObserverCache.getInstance().register(this, 103);

        ObserverCache.getInstance().register(this, 118);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(getLayoutId(), container, false);

        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned for the new one.
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null) {
                parent.removeView(fragmentView);
            }
        }

        // Runs both on first inflation and on reuse, so implementations must cope with being
        // called again on the same views.
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObserverCache.getInstance().removeObserver(this);
    }

    public abstract int getLayoutId();


    public abstract void initViews(View view);

    public void onRoomEvent(String roomSid, String state, long remoteTimestamp, Object details, boolean isUser, String version, String type, String port) {
    }

    public void onMediaEvent(String roomId, String userId, String userSid, String trackSid, String kind, String state, long remoteTimestamp, String details) {
    }

    public String getStringRes(int resId) {
        // getActivity() is null when the fragment is detached, so call this only while it is
        // attached.
        return ResourceStrings.getResourceString(getActivity(), resId);
    }

}
