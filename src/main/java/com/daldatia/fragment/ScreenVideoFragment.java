/*
 * Shows a single remote video stream in a zoomable, aspect-fit renderer held by one shared
 * fragment instance. Callers fetch the fragment through getInstance and give it a stream id with
 * setStreamId. Playback of that stream starts in onStart and stops only when stopPlayback is
 * called. Destroying the view clears the shared instance, so the next getInstance builds a new
 * fragment.
 */
package com.daldatia.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;

import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.ralvovo.zoom.ZoomController;

import org.chwebrtc.RendererCommon;

public class ScreenVideoFragment extends BaseFragment {
    private static ScreenVideoFragment instance;

    private RtcSurfaceViewRenderer videoRenderer;
    private String streamId;

    public static ScreenVideoFragment getInstance() {
        ScreenVideoFragment fragment;
        synchronized ("") {
            if (instance == null) {
                instance = new ScreenVideoFragment();
            }
            fragment = instance;
        }

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen_ys;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Does nothing when no stream id was set; onStop does not stop playback, so callers must call
     * this themselves.
     */
    public void stopPlayback() {
        if (streamId != null) {
            CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared reference makes the next getInstance create a fresh fragment rather
        // than return this one, whose view is gone.
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (streamId != null) {
            CHRoomInterface.getInstance().startPlayRemoteVideo(streamId, videoRenderer, 2, 2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initViews(View view) {
        RelativeLayout rootLayout = (RelativeLayout) fragmentView.findViewById(R.id.root_layout);
        videoRenderer = (RtcSurfaceViewRenderer) fragmentView.findViewById(R.id.suf_mp4);
        videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        // Zoom is only turned on when create returns a controller; a null result leaves the
        // renderer without zoom.
        ZoomController controller = ZoomController.create(getActivity(), rootLayout, videoRenderer);
        if (controller != null) {
            controller.setZoomEnabled(true);
        }
    }
}
