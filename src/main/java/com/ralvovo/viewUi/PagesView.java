/*
 * Draggable page bar for a whiteboard that shows "current / total" and updates the icons and
 * enabled state of its previous, next, zoom and full-screen buttons. It turns their clicks into
 * calls on a WhiteboardController or a CustomWhiteView. setController registers this view as the
 * controller's page status listener, which makes the ViewListener methods reachable. Each change
 * to the previous or next button is followed by updatePermissionState, which may disable the
 * buttons again for students. Dragging moves the bar within the bounds set by setViewSize. After a
 * reload, a Timer locks the reload button for five seconds, and that timer is cancelled when the
 * view is detached.
 */
package com.ralvovo.viewUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.listener.ViewListener;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.ralvovo.R;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;

import java.util.Timer;
import java.util.TimerTask;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * Class for paging
 */
public class PagesView extends SkinCompatFrameLayout implements View.OnClickListener, ViewListener {
    private ImageView reloadImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView pageNumText;
    private ImageView largeImage;
    private ImageView smallImage;
    private ImageView fullScreenImage;
    private ImageView resetMaxImage;
    private ImageView closeWindowImage;
    /**
     * Last value passed to setMaxWindow. When full screen ends, it decides whether the reset and
     * close buttons come back.
     */
    private boolean maxWindow;
    private boolean fullScreen = false;
    /**
     * Set true by lockClicks and cleared to false later from the Timer's own thread.
     */
    private boolean clickLocked = false;
    /**
     * Parent bounds that moveView keeps the bar inside. Both are 0 until setViewSize is called.
     */
    private int viewWidth;
    private int viewHeight;
    private WhiteboardController controller;
    private RoomListener stateCallback;
    /**
     * Touch position at ACTION_DOWN, in this view's own coordinates.
     */
    public float downX;
    public float downY;
    private Timer timer;
    private TimerTask timerTask;
    private CustomWhiteView whiteboardView;

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /***
     * move view
     * @param xDiff move length x
     * @param yDiff move length y
     */
    private void moveView(int xDiff, int yDiff) {
        // Shifts all four edges by the same amount, then clamps each axis into 0 to viewWidth or
        // viewHeight while keeping the current size. With viewWidth 1000, width 200 and left 850,
        // an xDiff of 100 gives right 1150, which becomes right 1000 and left 800.
        int left = getLeft() + xDiff;
        int top = getTop() + yDiff;
        int right = getRight() + xDiff;
        int bottom = getBottom() + yDiff;
        if (left < 0) {
            left = 0;
            right = getWidth();
        }

        if (top < 0) {
            top = 0;
            bottom = getHeight();
        }

        if (right > viewWidth) {
            right = viewWidth;
            left = right - getWidth();
        }

        if (bottom > viewHeight) {
            bottom = viewHeight;
            top = bottom - getHeight();
        }

        layout(left, top, right, bottom);
    }

    /***
     * Set the view to full screen or not full screen state
     * @param visible is full screen
     */
    private void setMaxView(boolean visible) {
        // The close and reset buttons are shown only when FeatureFlags.isFlag150() is on, visible
        // is true and the local user is a teacher. Every other case hides them, including when
        // there is no local user yet.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (FeatureFlags.isFlag150() && visible && mySelf != null && mySelf.role == RoomUser.ROLE_TYPE_TEACHER) {
            closeWindowImage.setVisibility(VISIBLE);
            resetMaxImage.setVisibility(VISIBLE);
        } else {
            closeWindowImage.setVisibility(GONE);
            resetMaxImage.setVisibility(GONE);
        }
    }

    @Override
    public void setZoom(float zoom) {
        // Uses exact float comparison. A zoom of 1 disables the small button and 3 disables the
        // large one; any other value, such as 2 or 1.5, enables both.
        if (zoom == 1) {
            largeImage.setImageResource(R.drawable.selector_page_large);
            smallImage.setImageResource(R.mipmap.icon_page_small_disable);
            largeImage.setEnabled(true);
            smallImage.setEnabled(false);
        } else if (zoom == 3) {
            largeImage.setImageResource(R.mipmap.icon_page_large_disable);
            smallImage.setImageResource(R.drawable.selector_page_small);
            largeImage.setEnabled(false);
            smallImage.setEnabled(true);
        } else {
            largeImage.setImageResource(R.drawable.selector_page_large);
            smallImage.setImageResource(R.drawable.selector_page_small);
            largeImage.setEnabled(true);
            smallImage.setEnabled(true);
        }
    }

    /***
     * Set the enable state of the "<" button
     * @param enable button state
     */
    @Override
    public void setReadOnly(boolean enable) {
        if (enable) {
            leftImage.setImageResource(R.drawable.selector_page_left);
            leftImage.setEnabled(true);
        } else {
            leftImage.setImageResource(R.mipmap.icon_page_left_disable);
            leftImage.setEnabled(false);
        }

        // Runs after the change, so a student's permission rules can disable the button again even
        // when enable is true.
        updatePermissionState();
    }

    /***
     * Set the visibility of buttons "+" and "-"
     * @param private_canvas private_canvas == true hide buttons "+" and "-"
     *                    else show buttons "+" and "-"
     */
    @Override
    public void setPanEnabled(boolean private_canvas) {
        if (private_canvas) {
            largeImage.setVisibility(GONE);
            smallImage.setVisibility(GONE);
        } else {
            largeImage.setVisibility(VISIBLE);
            smallImage.setVisibility(VISIBLE);
        }
    }

    /***
     * Set the enable state of the ">" button
     * @param enable button state
     */
    @Override
    public void setEraserMode(boolean enable) {
        if (enable) {
            rightImage.setImageResource(R.drawable.selector_page_right);
            rightImage.setEnabled(true);
        } else {
            rightImage.setImageResource(R.mipmap.icon_page_right_disable);
            rightImage.setEnabled(false);
        }
        // As with the left button, permission rules run last and may override enable.
        updatePermissionState();
    }

    /***
     * Update the page number bar
     * @param currentIndex current page number
     * @param totalCount total page number
     */
    @Override
    public void onViewportChanged(int currentIndex, int totalCount) {
        String pages = currentIndex + " / " + totalCount;
        pageNumText.setText(pages);
        // Resetting the width to WRAP_CONTENT lets the text view resize as the string changes
        // length, for example from "9 / 9" to "10 / 12".
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) pageNumText.getLayoutParams();
        pp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        pageNumText.setLayoutParams(pp);
    }

    /***
     * Lock button "reload" five seconds
     */
    public void lockClicks() {
            // Cancels any earlier timer first, so an older task cannot clear the lock before the
            // new five-second wait ends.
            cancelTimers();
        clickLocked = true;
        timer = new Timer();
        TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            };
            timerTask = task;
        // The task runs on the Timer's background thread, not the UI thread, and only clears the
        // flag.
        timer.schedule(task, 5000);
    }

    /***
     * Disable the "<" and ">" buttons on the page
     */
    public void disablePageButtons() {
        // Only disables the buttons. In this class, only setReadOnly and setEraserMode enable the
        // left and right buttons again.
        if (leftImage != null && rightImage != null) {
            leftImage.setImageResource(R.mipmap.icon_page_left_disable);
            rightImage.setImageResource(R.mipmap.icon_page_right_disable);
            leftImage.setEnabled(false);
            rightImage.setEnabled(false);
        }
    }

    /***
     * Set click listeners for the page buttons: reload, left, right, large, small, fullScreen,
     * reset max window, close window
     */
    public void setClickListeners() {
        // All eight buttons share this view's onClick, which tells them apart by view id.
        reloadImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        largeImage.setOnClickListener(this);
        smallImage.setOnClickListener(this);
        fullScreenImage.setOnClickListener(this);
        resetMaxImage.setOnClickListener(this);
        closeWindowImage.setOnClickListener(this);
    }

    protected void initView(Context context) {

        // Inflated with attachToRoot true, so the layout becomes this frame's child and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pages_view, this, true);

        reloadImage = view.findViewById(R.id.page_iv_reload);
        leftImage = view.findViewById(R.id.page_iv_left);
        pageNumText = view.findViewById(R.id.page_tv_nums);
        rightImage = view.findViewById(R.id.page_iv_right);
        largeImage = view.findViewById(R.id.page_iv_large);
        smallImage = view.findViewById(R.id.page_iv_small);
        fullScreenImage = view.findViewById(R.id.page_iv_full_screen);
        resetMaxImage = view.findViewById(R.id.page_iv_reset_max_window);
        closeWindowImage = view.findViewById(R.id.page_iv_close_window);
        // Shows "1 / 1" until onViewportChanged reports real numbers.
        Integer firstPage = 1;
        pageNumText.setText(String.format("%s / %s", firstPage, firstPage));
        // With the flag off, the reset and close buttons start hidden. With it on, they keep the
        // layout's visibility until setMaxView runs.
        if (!FeatureFlags.isFlag150()) {
            resetMaxImage.setVisibility(GONE);
            closeWindowImage.setVisibility(GONE);
        }

        setClickListeners();
    }

    /***
     * Disable the page buttons for students who may not turn pages
     */
    public void updatePermissionState() {
        // Affects students only, and only by disabling; other roles keep the state the caller set,
        // and a missing local user changes nothing. Before class begins, a student's buttons are
        // disabled unless FeatureFlags.isFlag38() is on. Once class has begun and that flag is on,
        // they are disabled when the student cannot draw or a lecture is active. Without the flag,
        // they are always disabled.
        CHRoomInterface roomInterface = CHRoomInterface.getInstance();
        RoomUser mySelf = roomInterface.getMySelf();

        if (mySelf == null) {
            return;
        }

        if (mySelf.role == RoomUser.ROLE_TYPE_STUDENT) {
            if (!MessageDispatcher.classBegun) {
                if (!FeatureFlags.isFlag38()) {
                    disablePageButtons();
                }
                return;
            }

            if (FeatureFlags.isFlag38()) {
                if (!mySelf.canDraw || MessageDispatcher.lectureActive) {
                    disablePageButtons();
                }
            } else {
                disablePageButtons();
            }
        }
    }

    /***
     * Page buttons click listener
     * @param view button reload, left, right, large, small, fullScreen, reset max window, close window
     */
    @Override
    public void onClick(View view) {
        // Every controller or whiteboardView call is skipped while its target is null. Reload
        // applies the same check to the controller inside reload.
        int id = view.getId();
        if (id == R.id.page_iv_reload) {
            reload();
        } else if (id == R.id.page_iv_left) {
            if (controller != null) {
                controller.hideBoard();
            }
        } else if (id == R.id.page_iv_right) {
            if (controller != null) {
                controller.resumeBoard();
            }
        } else if (id == R.id.page_iv_large) {
            if (controller != null) {
                controller.setToolbarVisible(true);
            }
        } else if (id == R.id.page_iv_small) {
            if (controller != null) {
                controller.setToolbarVisible(false);
            }
        } else if (id == R.id.page_iv_full_screen) {
            // The toggle always happens. The whiteboard id and the new state are reported through
            // stateCallback.onMessageReceived only when both stateCallback and controller are set.
            setFullScreen(!fullScreen);
            if (stateCallback != null && controller != null) {
                stateCallback.onMessageReceived(controller.getWhiteboardId(), fullScreen);
            }
        } else if (id == R.id.page_iv_reset_max_window) {
            if (whiteboardView != null) {
                whiteboardView.setFullMode(false);
            }
        } else if (id == R.id.page_iv_close_window) {
            if (whiteboardView != null) {
                whiteboardView.close();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reload-lock timer so that no task fires after the view leaves the window.
        cancelTimers();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float xDiff = moveX - downX;
                float yDiff = moveY - downY;
                moveView((int) xDiff, (int) yDiff);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return true;
    }

    /***
     * set reload button selected
     * @param selected button state
     */
    public void setReloadSelected(final boolean selected) {
        // Posting runs the change on the UI thread, so this can be called from any thread.
        reloadImage.post(new Runnable() {
            @Override
            public void run() {
                reloadImage.setSelected(selected);
            }
        });
    }

    public void resetReloadSelected() {
        setReloadSelected(false);
    }

    /***
     * Cancel Timer
     */
    public void cancelTimers() {
        // Cancels and clears both the Timer and its task. When nothing is scheduled, it does
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /***
     * Set full screen button icon and window state
     * @param full full is true
     */
    public void setFullScreen(boolean full) {
        // Entering full screen hides the reset and close buttons. Leaving it shows them again
        // through setMaxView(true) only when the window was marked maximised, and otherwise leaves
        // their visibility as it is. The new state is also passed to whiteboardView when one is
        // set.
        fullScreen = full;
        if (fullScreen) {
            fullScreenImage.setImageResource(R.drawable.selector_page_exit_fullscreen);
            setMaxView(false);
        } else {
            if (maxWindow) {
                setMaxView(true);
            }
            fullScreenImage.setImageResource(R.drawable.selector_page_fullscreen);
        }

        if (whiteboardView != null) {
            whiteboardView.setFullScreen(full);
        }
    }

    /***
     * Set the window effect of this view
     * @param maxWindow whether the window is maximized
     */
    public void setMaxWindow(boolean maxWindow) {
        this.maxWindow = maxWindow;
        setMaxView(maxWindow);
    }

    public void setStateCallBack(RoomListener stateCallback) {
        this.stateCallback = stateCallback;
    }

    /***
     * Handle the reload button, then lock it for five seconds
     */
    public void reload() {
        // Clicks during the five-second lock are ignored. With a controller, the button is shown
        // selected and removeCurrentPage is called. The lock starts even when there is no
        // controller.
        if (clickLocked) return;
        if (controller != null) {
            setReloadSelected(true);
            controller.removeCurrentPage();
        }
        lockClicks();
    }

    /***
     * Set the size of the parent control
     * @param width
     * @param height
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /***
     * Set control and listener
     * @param controller
     * @param whiteboardView
     */
    public void setController(WhiteboardController controller, CustomWhiteView whiteboardView) {
        this.controller = controller;
        this.whiteboardView = whiteboardView;
        // A null controller clears both references but registers nothing.
        if (controller != null) {
            controller.setPageStatusListener(this);
        }
    }
}
