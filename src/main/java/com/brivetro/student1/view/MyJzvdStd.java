/*
 * Extends the JzvdStd video player so it restyles its controls for the screen mode whenever setUp
 * runs, and so it can tell an optional listener that playback finished on its own. setUp lets the
 * base class prepare first and then applies a layout for currentScreen 2 (shrink icon, title,
 * back, battery and clarity shown) or for 0 and 1 (enlarge icon, those hidden). onAutoCompletion
 * runs the base handling, then the listener, then hides the thumbnail.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivetro.student11.R;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {

    /**
     * Callback invoked from onAutoCompletion after the base class has handled the end of playback.
     */
    public interface CompleteListener {
        void onComplete();
    }
    /**
     * Optional; while null, completion is handled without any callback.
     */
    private  MyJzvdStd.CompleteListener completeListener;
    public MyJzvdStd(Context context) {
        super(context);
    }


    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(cn.jzvd.JZDataSource mediaInterface, int screen) {
        super.setUp(mediaInterface, screen);
        // The title is set for every screen value but is only made visible for screen 2.
        titleTextView.setText(mediaInterface.title);
        if (this.currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.jz_shrink_normal);
            backButton.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);
            tinyBackImageView.setVisibility(INVISIBLE);
            batteryTimeLayout.setVisibility(VISIBLE);
            // With a single URL entry there is nothing to switch to, so the clarity label is
            // hidden; otherwise it shows the current key.
            if(mediaInterface.urlsMap.size()==1){
                clarity.setVisibility(GONE);
            }else{
                clarity.setText(mediaInterface.getCurrentKey().toString());
                clarity.setVisibility(VISIBLE);
            }
            // Start button size comes from dimension resources: sp_40 here, sp_50 for screens 0
            // and 1; other screen values keep what the base setUp left.
            changeStartButtonSize((int) getResources().getDimension(R.dimen.sp_40));
        } else if (this.currentScreen == 0 || this.currentScreen == 1) {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge_normal);
            backButton.setVisibility(GONE);
            titleTextView.setVisibility(GONE);
            tinyBackImageView.setVisibility(INVISIBLE);
            changeStartButtonSize((int) getResources().getDimension(R.dimen.sp_50));
            batteryTimeLayout.setVisibility(GONE);
            clarity.setVisibility(GONE);



        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if(completeListener!=null){
            completeListener.onComplete();
        }
        thumbImageView.setVisibility(GONE);
    }
    /**
     * Start button and replay text are always toggled together, here and in showExtraViews.
     */
    public void hideExtraViews() {
        startButton.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
    }
    public void showExtraViews() {
        startButton.setVisibility(VISIBLE);
        replayTextView.setVisibility(VISIBLE);
    }

    public void setCompleteListener(MyJzvdStd.CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
