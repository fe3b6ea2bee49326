/*
 * Floating bar for an injected media stream. It inflates a layout with a seek bar, name and time
 * labels, and play and close icons, and sends play, seek and close actions to the CHRoomInterface
 * singleton, keyed by the url taken from the info map. setVideoData supplies that map, which must
 * hold "url", an Integer "duration" in milliseconds, and "filename". updateProgress then redraws
 * progress, icon, time and name from a millisecond position. Dragging the bar moves it inside a
 * parent whose size comes from setParentSize, done by rewriting its RelativeLayout margins. Seek
 * bar drags are held until the finger lifts, then sent as one seek.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.quabetra.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class CHMp3Controller extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private Context context;
    private View rootView;
    private TextView timeText;
    private SeekBar progressBar;
    private TextView nameText;
    private ImageView playButton;
    private ImageView closeButton;
    /**
     * seeking is true only between a user-driven progress change and onStopTrackingTouch. paused
     * changes only through setPaused.
     */
    private boolean seeking = false, paused = false;
    private int seekProgress = 0;
    private Map<String, Object> info;
    private String url;
    private int progress;
    private String videoName;
    public float touchStartX;
    public float touchStartY;
    /**
     * Parent width and height; while either is 0, dragging does nothing.
     */
    private int[] parentSize = {0, 0};
    private boolean moving;
    /**
     * Last position given to updateProgress, reused by setPaused and setVideoData to redraw.
     */
    private long position;

    public CHMp3Controller(Context context) {
        this(context, null);
    }

    public CHMp3Controller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(ControllerListener listener) {
    }

    public CHMp3Controller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_mp3_controller, this, true);
        progressBar = findViewById(R.id.ys_mp3_progress);
        nameText = findViewById(R.id.ys_mp3_name);
        timeText = findViewById(R.id.ys_mp3_time);
        playButton = findViewById(R.id.iv_mp3_play);
        closeButton = findViewById(R.id.iv_mp3_close);
        rootView.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(this);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the local paused flag. The icon changes only when
                // setPaused is later called with the new state.
                CHRoomInterface.getInstance().pauseInjectStreamUrl(url, !paused);
            }
        });

        closeButton.setOnClickListener(view -> removeStream());
    }

    private void moveByOffset(int offsetX, int offsetY) {
        if (parentSize[0] == 0 || parentSize[1] == 0)
            return;
        // left and top are the dragged position, and right and bottom are the space left to the
        // parent's far edges. For example, with a parent 1000 wide, a view at left 900 and width
        // 80, and a drag of 50, left is 950 and right is -30. Right is then clamped to 0 and left
        // to 920.
        int left = getLeft() + offsetX;
        int top = getTop() + offsetY;
        int right = parentSize[0] - getRight() - offsetX;
        int bottom = parentSize[1] - getBottom() - offsetY;
        // LayoutParams here is RelativeLayout.LayoutParams, so the parent must be a RelativeLayout
        // or the cast throws.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (left <= 0) {
            left = 0;
            right = parentSize[0] - getWidth();
        }
        if (top <= 0) {
            top = 0;
            bottom = parentSize[1] - getHeight();
        }
        if (right <= 0) {
            right = 0;
            left = parentSize[0] - getWidth();
        }
        if (bottom <= 0) {
            bottom = 0;
            top = parentSize[1] - getHeight();
        }
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        // Pins the current size so that setting all four margins moves the view without resizing
        // it.
        params.width = getWidth();
        params.height = getHeight();
        setLayoutParams(params);
    }

    private void removeStream() {
        CHRoomInterface.getInstance().removeInjectStreamUrl(url);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateProgress(position);
    }

    public void limitNameEms() {
        if (nameText != null) {
            nameText.setMaxEms(8);
        }
    }

    public interface ControllerListener {

    }

    public void setVideoData(String videoName, Map<String, Object> info) {
        this.videoName = videoName;
        this.info = info;
        // info must not be null, since it is read at once.
        this.url = CommonUtils.toJsonString(info.get("url"));
        updateProgress(position);
    }

    public void updateProgress(long position) {
        this.position = position;
        //更新值
        if (null != progressBar &&info!=null) {
            // Percent of duration. For example, a position of 30000 with a duration of 120000
            // gives 25. The cast needs "duration" to be an Integer.
            progress = (int) (position / (double) ((int) info.get("duration")) * 100);
            progressBar.setProgress(progress);
        }

        if (null != playButton) {
            if (!paused) {
                playButton.setImageResource(R.mipmap.icon_play_file);
            } else {
                playButton.setImageResource(R.mipmap.icon_pause_file);
            }
        }
        if (timeText != null&&info!=null) {
            // Minutes and seconds in UTC, so 75000 ms prints "01:15 ". Because mm covers only 0 to
            // 59, an hour or more wraps.
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss ");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(position);
            Date durationDate = new Date((int) info.get("duration"));
            String currentTime = formatter.format(date);
            String totalTIme = formatter.format(durationDate);
            // Produces text such as "01:15 / 02:00 ".
            timeText.setText(currentTime + "/ " + totalTIme);
        }

        if (nameText != null&&info!=null) {
            nameText.setText((String) info.get("filename"));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls from setProgress in updateProgress arrive with fromUser false and are ignored, so
        // only finger moves are recorded.
        if (fromUser) {
            seeking = fromUser;
            seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seeking && info != null) {
            // Reverses the percent mapping. For example, 25 of a max of 100 with a duration of
            // 120000 seeks to 30000 ms.
            double d = seekProgress / (double) seekBar.getMax() * ((int) info.get("duration"));
            CHRoomInterface.getInstance().seekInjectStreamUrl(url, (long) d);
        }
        seeking = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this view. After each move the view shifts under the
                // finger, so the distance from this down point is the step since the last move.
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveXPos = event.getX();
                float moveYPos = event.getY();
                int mDisX = (int) (moveXPos - this.touchStartX);
                int mDisY = (int) (moveYPos - this.touchStartY);
                moving = true;
                moveByOffset(mDisX, mDisY);
                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                break;
        }
        // Consumes every event so the drag keeps getting move events.
        return true;
    }

    /**
     * Keeps the caller's array itself, so later changes to it take effect.
     */
    public void setParentSize(int[] parentSize) {
        this.parentSize = parentSize;
    }

    public void setProgress(int position) {
        progressBar.setProgress(position);
    }

    public void setVideoName(String name) {
        nameText.setText(name);
    }

    public void setVideoTime(String time) {
        timeText.setText(time);
    }
}
