/*
 * Plays one video full screen: onCreate removes the title and status bars, then gives the player
 * view the "playpath" and "name" extras, and onStop stops the view's timer.
 */
package com.beltemex.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.beltemex.R;
import com.beltemex.base.BaseActivity;
import com.beltemex.view.VideoControllerView;

public class VideoActivity extends BaseActivity {

    private VideoControllerView videoControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, or it throws, so
        // these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        String url = getIntent().getStringExtra("playpath");
        String name = getIntent().getStringExtra("name");

        videoControl = (VideoControllerView) findViewById(R.id.video_control);
        videoControl.setVideoPath(url);
        videoControl.setVideoName(name);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoControl != null) {
            videoControl.stopTimer();
        }
    }
}
