/*
 * Shows an injected audio stream as a small draggable window whose look depends on the user's
 * role. onMessage stores the file attributes and the stream URL. updateProgress then redraws the
 * progress bar, play icon, time and name for role 0, or starts and stops the animated GIF for
 * other roles. onChildSizeChanged fixes the window size and the area that moveLayout keeps the
 * window inside while onTouch drags it.
 */
package com.ralvovo.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.quabetra.util.CommonUtils;
import com.quabetra.dialog.DialogSizer;
import com.ralvovo.R;
import com.ralvovo.role.RoomConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class CustomMp3View extends BaseMultiWhiteboard implements SeekBar.OnSeekBarChangeListener {

    public CustomMp3View(Context context, String streamId) {
        super(context, streamId);

    }

    private RelativeLayout rootLayout;//整个布局
    private ImageView gifView;
    private SeekBar progressBar;
    private TextView nameText, timeText;
    private ImageView playButton, closeButton;
    private String fileKey;
    /**
     * Identifier passed to the room interface to pause or remove the stream; it is null until
     * onMessage has run.
     */
    private String streamUrl;
    /**
     * updateProgress reads "duration" as an Integer and "filename" as a String from this map, so
     * onMessage must set it before progress is shown.
     */
    private Map<String, Object> fileInfo;
    /**
     * Last playback position in milliseconds, kept so onMessage and setPlaying can redraw without
     * a new position.
     */
    private long position;

    private int progressPercent;
    /**
     * 控制器是否显示在播放状态
     */
    private boolean playing = false;
    private int seekProgress = 0;
    private boolean userSeeking = false;

    public float touchStartX;
    public float touchStartY;
    /**
     * Both values stay zero until onChildSizeChanged runs, and moveLayout does nothing while
     * either is zero.
     */
    private int[] screenSize = {0, 0};
    private int[] childSize = {0, 0};//小窗口时的宽高

    /**
     * Rewrites all four margins to shift the window, pulling it back inside the area when an edge
     * would leave it. With area width 1000, window width 45, left 950, right 995 and offsetX 20, l
     * is 970 and r is 1000-995-20=-15. r is then set to 0 and l to 1000-45=955, so the window sits
     * flush on the right edge.
     */
    private void moveLayout(int offsetX, int offsetY) {
        if (screenSize[0] == 0 || screenSize[1] == 0) {
            return;
        }
        int l = getLeft() + offsetX;
        int t = getTop() + offsetY;
        int r = screenSize[0] - getRight() - offsetX;
        int b = screenSize[1] - getBottom() - offsetY;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (l <= 0) {
            l = 0;
            r = screenSize[0] - childSize[0];
        }
        if (t <= 0) {
            t = 0;
            b = screenSize[1] - childSize[1];
        }
        // The right and bottom checks run after the left and top ones, so the far edge wins when
        // the window is larger than the area.
        if (r <= 0) {
            r = 0;
            l = screenSize[0] - childSize[0];
        }
        if (b <= 0) {
            b = 0;
            t = screenSize[1] - childSize[1];
        }
        params.leftMargin = l;
        params.topMargin = t;
        params.rightMargin = r;
        params.bottomMargin = b;
        params.width = childSize[0];
        params.height = childSize[1];
        setLayoutParams(params);
    }

    /**
     * 移除音频流
     */
    private void removeStream() {
        CHRoomInterface.getInstance().removeInjectStreamUrl(streamUrl);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        removeStream();
    }

    /**
     * The area comes from DialogSizer's card size. Role 0 gets the given width with a dp_35 tall
     * bar, and other roles get a dp_45 square. The size is copied into childSize for dragging.
     */
    @Override
    public void onChildSizeChanged(int width, int height) {
        super.onChildSizeChanged(width, height);
        screenSize = new int[]{DialogSizer.getInstance().getCardWidth(), DialogSizer.getInstance().getCardHeight()};
        if (getChildView() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getChildView().getLayoutParams();
            if (RoomConfig.getInstance().getRoomRole() == 0) {
                params.width = width;
                params.height = (int) context.getResources().getDimension(R.dimen.dp_35);
            } else {
                params.width = (int) context.getResources().getDimension(R.dimen.dp_45);
                params.height = (int) context.getResources().getDimension(R.dimen.dp_45);
            }
            childSize[0] = params.width;
            childSize[1] = params.height;
            getChildView().setLayoutParams(params);
        }
    }

    /**
     * The url entry is turned into a JSON string and becomes the stream identifier, then the
     * display is redrawn at the last known position.
     */
    @Override
    public void onMessage(String msg_key, Map<String, Object> msg_attr) {
        fileKey = msg_key;
        fileInfo = msg_attr;
        streamUrl = CommonUtils.toJsonString(fileInfo.get("url"));
        updateProgress(position);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateProgress(position);
    }

    public void updateProgress(long position) {
        this.position = position;
        if (CHRoomInterface.getInstance().getMySelf().role == 0) {
            if (progressBar != null) {
                // With position 30000 and duration 120000 this is 25. A zero duration gives
                // infinity, or NaN at position 0, which the int cast turns into Integer.MAX_VALUE
                // or 0.
                progressPercent = (int) ((double) position / (Integer) fileInfo.get("duration") * 100);
                progressBar.setProgress(progressPercent);
            }
            
            if (playButton != null) {
                if (!playing) {
                    playButton.setImageResource(R.mipmap.icon_play_file);
                } else {
                    playButton.setImageResource(R.mipmap.icon_pause_file);
                }
            }
            
            if (timeText != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss ");
                // The position is formatted as a moment after the epoch, so UTC keeps the zone
                // offset out. A position of 75000 with a duration of 200000 shows "01:15 / 03:20
                // ". An hour or more loses the hour part.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date positionDate = new Date(position);
                Date durationDate = new Date((Integer) fileInfo.get("duration"));
                String posStr = simpleDateFormat.format(positionDate);
                String durStr = simpleDateFormat.format(durationDate);
                String totalTime = posStr + "/ " + durStr;
                timeText.setText(totalTime);
            }

            if (nameText != null) {
                String fileName = (String) fileInfo.get("filename");
                nameText.setText(fileName);
            }
        } else {
            // Glide loads the GIF asynchronously in findViews, so the drawable can still be null
            // here; once loaded it is the GifDrawable this cast expects.
            GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
            if (gifDrawable != null) {
                if (!playing) {
                    gifDrawable.start();
                } else {
                    if (gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    }
                }
            }

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_mp3;
    }

    /**
     * The play button sends the inverse of playing without changing it, so the icon switches only
     * when setPlaying is called.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.iv_mp3_play) {
            CHRoomInterface.getInstance().pauseInjectStreamUrl(streamUrl, !playing);
        } else if (i == R.id.iv_mp3_close) {
            removeStream();
        }
    }

    /**
     * The setProgress call in updateProgress reports fromUser as false, so redraws are not taken
     * for a seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            userSeeking = fromUser;
            seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (userSeeking && fileInfo != null) {
            int max = seekBar.getMax();
            int duration = (Integer) fileInfo.get("duration");
        }
    }

    /**
     * The offset is measured from the down point in coordinates relative to the touched layout,
     * which moves with this view. Returning true keeps the move events arriving after the down.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = motionEvent.getX();
                touchStartY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                moveLayout((int) (x - touchStartX), (int) (y - touchStartY));
                break;

        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void findViews() {
        rootLayout = findViewById(R.id.rel_mp3);
        gifView = findViewById(R.id.iv_stu_mp3);
        progressBar = findViewById(R.id.ys_mp3_progress);
        nameText = findViewById(R.id.ys_mp3_name);
        timeText = findViewById(R.id.ys_mp3_time);
        playButton = findViewById(R.id.iv_mp3_play);
        closeButton = findViewById(R.id.iv_mp3_close);


        rootLayout.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Other roles get only the GIF, loaded with asGif so updateProgress can start and stop it.
        if (CHRoomInterface.getInstance().getMySelf().role == 0) {
            rootLayout.setBackgroundResource(R.drawable.shape_video_control_bg);
            gifView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            Glide.with(this).asGif().load(R.drawable.icon_mp3).into(gifView);
        }

    }

    @Override
    public void onFileSelected(String fileId, boolean selected) {

    }
    @Override
    protected void initListeners() {

    }
}
