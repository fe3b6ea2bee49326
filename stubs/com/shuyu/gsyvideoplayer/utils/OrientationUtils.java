// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (library not served):
// turns the activity between portrait and landscape, by the fullscreen button or by the sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationEventListener;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mIsLand;
    /** After a click the sensor is ignored until the device is held the way the click chose. */
    private boolean mClick;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Both landscape ranges request SCREEN_ORIENTATION_LANDSCAPE in this stub, so
                // getScreenType never gives reverse landscape; GSYVideoPlayer turns to
                // SCREEN_ORIENTATION_REVERSE_LANDSCAPE for one of the two sides.
                boolean land = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                boolean port = rotation <= 30 || rotation >= 330;
                if (!land && !port) {
                    return;
                }
                if (mClick) {
                    mClick = land != mIsLand;
                } else if (land != mIsLand) {
                    setLand(land);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    public void resolveByClick() {
        mClick = true;
        setLand(!mIsLand);
    }

    private void setLand(boolean land) {
        mIsLand = land;
        mScreenType = land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mActivity.setRequestedOrientation(mScreenType);
        ImageView button = mVideoPlayer.getFullscreenButton();
        int res = land ? mVideoPlayer.getShrinkImageRes() : mVideoPlayer.getEnlargeImageRes();
        if (button != null && res != -1) {
            button.setImageResource(res);
        }
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1) */
    public int getScreenType() {
        return mScreenType;
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
