/*
 * Provides a floating window that holds one whiteboard or media document inside a parent
 * FrameLayout, can be dragged and pinch-resized, and broadcasts its position and size to other
 * room members. Subclasses supply the layout, the views and the listeners through abstract hooks
 * that the constructor calls. setWhiteboardParentView must then be called to compute sizes from
 * the card, place the window and publish an "init" creation message. Geometry lives in shared
 * fields (posX/posY, curWidth/curHeight, ratioX/ratioY, scaleX/scaleY) that updateLayout,
 * animateMove, resize and the touch handlers read and write. Drag and pinch gestures move a
 * temporary outline view and change the window itself only when the fingers are released, and
 * notifyState then publishes those fields.
 */
package com.ralvovo.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.util.CommonUtils;
import com.ralvovo.R;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.document.MediaUtils;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

/**
 * Serves as click listener for the title bar buttons and as touch listener for the title bar's
 * action area, which drives dragging.
 */
public abstract class BaseMultiWhiteboard extends SkinCompatLinearLayout implements View.OnClickListener, View.OnTouchListener {
    protected WhiteboardController whiteBoard;
    protected WhiteBoardView whiteBoardView;

    /**
     * Finger position at ACTION_DOWN in action-bar coordinates; later MOVE positions are measured
     * against it to get the drag offset.
     */
    public float touchX;
    public float touchY;
    //标题栏高度
    protected int titleBarHeight = 44;

    //视图
    private View childView;
    /**
     * Content area size given to onChildSizeChanged; it is the window size minus titleBarHeight
     * whenever a title bar is shown.
     */
    protected int childWidth;
    protected int childHeight;
    /**
     * Told onRoomStarted when the maximize button is clicked.
     */
    protected RoomListener stateCallback;
    /**
     * Container the window sits in; null until setWhiteboardParentView and again after resetState,
     * and then isTopChild returns false, getHierarchy returns 0 and close does nothing.
     */
    protected FrameLayout parentView;
    /**
     * Outline view added to parentView during a drag or pinch; while it is non-null, activate does
     * not reorder windows.
     */
    private View dragView;
    private LinearLayout actionBar;
    protected Context context;
    //定位信息
    private int dragX;
    private int dragY;

    //当前窗口尺寸
    protected int curWidth;
    protected int curHeight;
    /**
     * Card size taken from DialogSizer; it is both the area the window is clamped into and the
     * size used in full modes.
     */
    protected int screenWidth;
    protected int screenHeight;
    //实例信息
    protected String instanceId;
    //文档的实际起始位置
    protected int posX;
    /**
     * Pixel top-left of the window in windowed mode, used as layout margins by updateLayout.
     */
    protected int posY;
    /**
     * Position as a share of the free space, e.g. screenWidth 1000, curWidth 600, posX 200 gives
     * 200/400 = 0.5; sent as "x"/"y" so setRelativePosition can rebuild it on another screen size.
     */
    protected double ratioX; // 0..1
    protected double ratioY; // 0..1
    /**
     * Window size as a share of the card, e.g. curWidth 600 of 1000 gives 0.6; sent as
     * "width"/"height".
     */
    protected double scaleX; // 0..1
    protected double scaleY; // 0..1
    //根据文档类型区分不同类型展示： MP3 MP4 课件 默认打开课件窗口
    protected String baseFileId;
    protected MediaUtils.MediaType2 documentType = MediaUtils.MediaType2.WHITEBOARD;
    //白板尺寸
    protected int maxHeight;
    /**
     * Default windowed size from loadScreenSize; setFullMode(false) restores it and pinching
     * cannot make the window narrower than smallWidth.
     */
    protected int smallWidth, smallHeight;
    //是否开启全屏模式
    private boolean fullScreen;
    //双指缩放标记
    private float scale = -1; // 双指缩放比率
    /**
     * Finger distance when the second finger went down, the baseline for pinch scaling.
     */
    private float startDistance;
    private boolean scaling = false;
    //拖动标记
    private boolean dragging = false;
    /**
     * Label sent as "type" in the next state message; "init" messages are dropped for instances
     * already in the whiteboard order.
     */
    private String eventType = "init"; // "full", "small", "drag", "resize"

    /**
     * When true the window fills the card as in full mode, drag results are dropped, and users
     * whose role is not 0 reach its content even when it is not on top.
     */
    private boolean defaultWhiteboard;
    //全屏
    private boolean full;


    /**
     * init runs from here, so the abstract getLayoutId, findViews and initListeners execute before
     * any subclass constructor body or field initializer has run.
     */
    public BaseMultiWhiteboard(Context context , String instanceId) {
        super(context);
        this.instanceId = instanceId;
        this.context = context;
        init();
    }

    /**
     * Works out sizes and the random start position, then applies the windowed border drawn as the
     * top window.
     */
    private void initSize() {
        initDimensions();
        setBackground(true);
    }
    /**
     * The pivot at the top-left makes the outline grow right and down from the window's corner,
     * which matches resize, where the margins stay fixed.
     */
    private void applyScale(View v, float scale) {
        if (v == null || scale == -1) {
            return;
        }
        v.setPivotX(0);
        v.setPivotY(0);
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
    /**
     * Picks bounds for one of three cases (fullScreen, full or default, windowed), writes them to
     * the FrameLayout params and also measures and lays out at once so getLeft/getTop are current
     * before the next layout pass.
     */
    private void updateLayout() {
        int left, top, width, height;

        if (fullScreen) {
            left = 0;
            top = 0;
            width = screenWidth;
            height = screenHeight;
            clearBackground();
            setTitleBarVisible(false);
        } else if (full ||defaultWhiteboard) {
            left = 0;
            top = 0;
            width = screenWidth;
            height = screenHeight;
            clearBackground();
            // In full or default mode the title bar is made visible only for MP4 documents or for
            // whiteboard documents whose instance is not "default".
            if ((MediaUtils.isWhiteboard(documentType)&&!"default".equals(instanceId))||MediaUtils.isMp4(documentType)) {
                setTitleBarVisible(true);
            } else {
                setTitleBarVisible(false);
            }
        } else {
            left = posX;
            top = posY;
            width = curWidth;
            height = curHeight;
            setBackground(isTopChild());
            setTitleBarVisible(false);
            // scaleX/scaleY are recomputed only here in windowed mode, so while full they keep the
            // last windowed shares.
            scaleX = curWidth / (double) screenWidth;
            scaleY = curHeight / (double) screenHeight;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        measure(width, height);
        layout(left, top, left + width, top + height);
        // The bar is always removed first so repeated calls never stack two bars; MP3 and the full
        // modes get no bar, and the content takes the whole height.
        if (fullScreen || full || defaultWhiteboard || MediaUtils.isMp3(documentType)) {
            removeTitleBar();
            childWidth = width;
            childHeight = height;
        } else {
            removeTitleBar();
            addTitleBar();
            childWidth = width;
            // With a bar at index 0 the content loses titleBarHeight, e.g. a 540 px window leaves
            // 540 - titleBarHeight for the content.
            childHeight = height - titleBarHeight;
        }
        onChildSizeChanged(childWidth, childHeight);
    }

    /**
     * Moves the outline by translation only, so nothing is laid out again; bringToFront keeps it
     * above the other windows, and a zero offset is ignored.
     */
    private void moveView(View view, int offsetX, int offsetY) {
        if (view == null || (offsetX == 0 && offsetY == 0)) {
            return;
        }

        view.bringToFront();
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
    }
    /**
     * Pulls the right and bottom edges back onto the card and then derives the ratios, e.g.
     * screenWidth 1000, curWidth 600, posX 500 becomes posX 400 and ratioX 1.0.
     */
    private void clampPosition() {
        if (posX + curWidth > screenWidth) {
            posX = screenWidth - curWidth;
        }
        if (posY + curHeight > screenHeight) {
            posY = screenHeight - curHeight;
        }
        ratioX = posX / (double) (screenWidth - curWidth);
        ratioY = posY / (double) (screenHeight - curHeight);
    }
    /**
     * Tests the edges shifted by the offset against the card; e.g. getLeft 50 with dragX -80 gives
     * left -30, so dragX becomes -50 and the window lands at 0. The right check runs after the
     * left one, so it wins if both hit.
     */
    private void clampDragOffset() {
        int left = getLeft() + dragX;
        int top = getTop() + dragY;
        int right = getRight() + dragX;
        int bottom = getBottom() + dragY;

        if (left <= 0) {
            dragX = -getLeft();
        }
        if (right >= screenWidth) {
            dragX = screenWidth - getRight();
        }
        if (top <= 0) {
            dragY = -getTop();
        }
        if (bottom >= screenHeight) {
            dragY = screenHeight - getBottom();
        }
    }
    /**
     * Picks a random start that leaves 100 px to the right and bottom, e.g. screenWidth 1000 and
     * curWidth 600 limit posX to the range 0..300; when there is no room, posX/posY keep their
     * earlier values.
     */
    private void initPosition() {
        int availableWidth = screenWidth - curWidth - 100;
        int availableHeight = maxHeight - curHeight - 100;

        if (availableWidth > 0 && availableHeight > 0) {
            posX = CommonUtils.randomInt(0, availableWidth);
            posY = CommonUtils.randomInt(0, availableHeight);
        }
    }

    /**
     * 限制缩放比例
     */
    private void clampScale() {
        // Caps scale so the scaled window still fits right and below its current corner, then
        // raises it to at least smallWidth; the minimum runs last and wins. Example: curHeight
        // 400, getTop 300, screenHeight 900 allow at most 600/400 = 1.5.
        int availableHeight = screenHeight - getTop();
        int availableWidth = screenWidth - getLeft();

        if (curHeight * scale > availableHeight) {
            scale = availableHeight / (float) curHeight;
        }
        if (curWidth * scale > availableWidth) {
            scale = availableWidth / (float) curWidth;
        }
        if (curWidth * scale < smallWidth) {
            scale = smallWidth / (float) curWidth;
        }
    }
    /**
     * Also resets the window to its default size, so any caller of this (refreshLayout,
     * initDimensions) loses pinch or remote sizes.
     */
    private void loadScreenSize() {
        DialogSizer.getInstance().getContentWidth();
        maxHeight = DialogSizer.getInstance().getContentHeight();

        screenWidth = DialogSizer.getInstance().getCardWidth();
        screenHeight = DialogSizer.getInstance().getCardHeight();

        // Default window height is 60% of the card and width is 5:3 of that, e.g. card height 900
        // gives 540 x 900.
        curHeight = (screenHeight * 6) / 10;

        curWidth = (curHeight * 5) / 3;


        smallWidth = curWidth;
        smallHeight = curHeight;
    }
    /**
     * Copies this window's margins and size so the outline starts exactly over it; it lives in
     * parentView and must be removed from there, which requires parentView to be set.
     */
    private View createDragView() {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.win_border_translation);
        parentView.addView(view);

        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        viewParams.height = parentParams.height;
        viewParams.width = parentParams.width;
        viewParams.leftMargin = parentParams.leftMargin;
        viewParams.topMargin = parentParams.topMargin;
        view.setLayoutParams(viewParams);
        return view;
    }
    /* ---------- 初始化 ---------- */
    private void init() {
        setOrientation(VERTICAL);
        setFocusable(false);

        // With attachToRoot true, inflate returns the root, so childView is this window itself and
        // the click listener is set on the window.
        childView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        childView.setOnClickListener(this);

        findViews();
        initListeners();
        if(getResources()!=null) {
            // The dimension resource replaces the initial 44, which stays only if getResources
            // returns null.
            titleBarHeight = (int) getResources().getDimension(R.dimen.dp_22);
        }
    }
    /**
     * Size comes first because the position ranges depend on it; clamping last also fills
     * ratioX/ratioY.
     */
    private void initDimensions() {
        loadScreenSize();
        initPosition();
        clampPosition();
    }
    // 判断是否是最上层窗口
    public boolean isTopChild() {
        // Compares this window's index with the highest child index once trailing GONE children
        // are skipped.
        if (parentView == null) {
            return false;
        }
        int myIdx = parentView.indexOfChild(this);
        int topIdx = parentView.getChildCount() - 1;
        // GONE children above the last visible child are skipped, so minimized windows are not
        // counted when deciding which window is on top.
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            View v = parentView.getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                break;
            }
            topIdx--;
        }
        return myIdx == topIdx;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Switching back to windowed restores smallWidth/smallHeight, which drops any pinched or
     * remote size, then publishes a "full" event.
     */
    public void setFullMode(boolean isFull) {
        full = isFull;

        curWidth = isFull ? screenWidth : smallWidth;
        curHeight = isFull ? screenHeight : smallHeight;

        updateLayout();

        eventType = "full";
        notifyState();
    }

    /**
     * Only publishes "small"; visibility is not changed here, and the message's "small" flag
     * follows the current visibility.
     */
    public void setSmall() {
        eventType = "small";
        notifyState();
    }

    /**
     * The animation only shifts the drawing; the real move happens in onAnimationEnd, where the
     * margins are rewritten, and a zero offset does nothing at all.
     */
    public void animateMove(final int offsetX, final int offsetY, final boolean notify) {
        if (offsetX == 0 && offsetY == 0) {
            return;
        }

        TranslateAnimation animation = new TranslateAnimation(0, offsetX, 0, offsetY);
        animation.setDuration(300);
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                // In full modes the offset is dropped and the margins stay as they were.
                if (full || fullScreen || defaultWhiteboard) {
                    return;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                int x = params.leftMargin + offsetX;
                int y = params.topMargin + offsetY;
                int rt = screenWidth - curWidth - x;
                int bt = screenHeight - curHeight - y;
                int bm = 0;
                // Clamps x to 0..screenWidth - curWidth and y in the same way while deriving
                // right/bottom margins, e.g. screenWidth 1000, curWidth 600, leftMargin 350,
                // offset 100 gives x 450, rt -50, then x 400, rt 0.
                if (x <= 0) {
                    rt = screenWidth - curWidth;
                    x = 0;
                }
                if (y <= 0) {
                    bt = screenHeight - curHeight;
                    y = 0;
                }
                if (rt <= 0) {
                    x = screenWidth - curWidth;
                    rt = 0;
                }
                if (bt <= 0) {
                    y = screenHeight - curHeight;
                } else {
                    bm = bt;
                }

                posX = x;
                posY = y;

                ratioX = x / (double) (screenWidth - curWidth);
                ratioY = y / (double) (screenHeight - curHeight);

                params.leftMargin = x;
                params.topMargin = y;
                params.rightMargin = rt;
                params.bottomMargin = bm;

                params.width = curWidth;
                params.height = curHeight;

                setLayoutParams(params);
                // setRelativePosition passes false, so moves driven from outside publish nothing
                // back; user drags pass true and send "drag".
                if (notify) {
                    eventType = "drag";
                    notifyState();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //position :ratio
    public void setRelativePosition(double[] position, boolean immediately) {
        // Takes ratios of the free space; a negative entry means skip. E.g. free width 400 and
        // ratio 0.5 give posX 200. Without immediately the window animates from its current
        // margins, and nothing happens in full modes.
        if (position == null || position[0] < 0 || position[1] < 0) {
            return;
        }

        double relativeX = position[0];
        double relativeY = position[1];

        posX = (int) ((screenWidth - curWidth) * relativeX);
        posY = (int) ((screenHeight - curHeight) * relativeY);

        if (immediately) {
            updateLayout();
        } else if (!full && !fullScreen) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            int offsetX = posX - params.leftMargin;
            int offsetY = posY - params.topMargin;
            animateMove(offsetX, offsetY, false);
        }
    }

    /**
     * 通知状态变化
     */
    public void notifyState() {
        // Sends the current ratios with the label set by the last action.
        sendStateMessage(eventType, ratioX, ratioY);  // 处理全屏或拖动事件
    }
    /* ---------- 状态消息 ---------- */
    public void sendStateMessage(String eventType, double x, double y) {
        // Publishes nothing before class has begun, when FeatureFlags.isFlag150 is false, or when
        // the room role is not 0.
        if (!MessageDispatcher.classBegun || !FeatureFlags.isFlag150() || RoomConfig.getInstance().getRoomRole() != 0) {
            return;
        }
        if ("init".equals(eventType) && MultiWhiteboardManager.getInstance().getWhiteboardOrder().contains(this.instanceId)) {
            return;
        }

        // A minimized window is GONE, so "small" reflects the minimize button.
        boolean small = getVisibility() == View.GONE;
        try {
            DocumentPage file = WhiteboardManager.getInstance().getDocument(baseFileId);
            if (file != null) {
                JSONObject file_info = CoursewareJson.toJson(file);
                JSONObject msg = new JSONObject();
                msg.put("fileInfo", file_info);
                msg.put("type", eventType);
                msg.put("small", small);
                msg.put("full", full);
                msg.put("x", x);
                msg.put("y", y);
                msg.put("width", scaleX);
                msg.put("height", scaleY);
                msg.put("instanceId", instanceId);
                // Published as "MoreWhiteboardState" under an id suffixed with instanceId, to
                // everyone except the sender.
                WhiteboardManager.getInstance().publishMessage("MoreWhiteboardState", "MoreWhiteboardState_" + instanceId, BroadcastTarget.__allExceptSender.name(), msg.toString(), true, "CreateMoreWB_" + instanceId, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* ---------- 生命周期 ---------- */
    public void releaseWhiteBoard() {
        // Only refreshes the controller's page status; the window stays attached.
        if(whiteBoard!=null) {

            whiteBoard.refreshPageStatus();
        }
    }

    /**
     * Clears the mode flags, removes any outline and drops the parent and child references, after
     * which close, isTopChild and getHierarchy act as if detached until setWhiteboardParentView
     * runs again.
     */
    public void resetState() {
        fullScreen = false;
        full = false;
        scaling = false;

        if (dragView != null && parentView != null) {
            parentView.removeView(dragView);
            dragView = null;
        }

        if (parentView != null) {
            parentView = null;
        }

        if (childView != null) {
            childView = null;
        }

    }

    /**
     * Assumes the title bar is child 0 and the content is another child; with one child or fewer
     * nothing is removed.
     */
    public void removeTitleBar() {
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
    }

    public void restore() {
        setFullMode(false);
    }

    /**
     * Scales from the current layout params while the margins stay fixed, then trims each side to
     * the card separately, e.g. 600 x 360 at 1.5 is 900 x 540, and with leftMargin 200 on a 1000
     * card the width becomes 800. ratioX/ratioY are not recomputed.
     */
    protected void resize(float scale, boolean immediately) {
        if (scale == -1) {
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        curHeight = (int) (params.height * scale);
        curWidth = (int) (params.width * scale);
        if (curWidth + leftMargin > screenWidth) {
            curWidth = screenWidth - leftMargin;
        }
        if (curHeight + topMargin > screenHeight) {
            curHeight = screenHeight - topMargin;
        }

        scaleX = curWidth / (double) screenWidth;
        scaleY = curHeight / (double) screenHeight;

        params = (FrameLayout.LayoutParams) getLayoutParams();
        params.height = curHeight;
        params.width = curWidth;
        setLayoutParams(params);
        childWidth = curWidth;
        childHeight = curHeight - titleBarHeight;
        onChildSizeChanged(childWidth, childHeight);

        if (immediately) {
            eventType = "resize";
            notifyState();
        }
    }

    /**
     * full can only be set to true here, never cleared; the "default" instance is forced full
     * while class has not begun.
     */
    public void setDocumentType(MediaUtils.MediaType2 type, boolean full) {
        this.documentType = type;

        if ("default".equals(instanceId) && !MessageDispatcher.classBegun) {
            this.full = true;
        }
        if (full) {
            this.full = true;
        }
    }

    /**
     * Only size[1] sets the size and the width follows at 5:3, e.g. screenHeight 900 and 0.6 give
     * 540 x 900. Without immediately the change goes through resize without publishing, and
     * nothing happens in full modes.
     */
    public void setRelativeSize(double[] size, boolean immediately) {
        if (size == null || size[0] < 0 || size[1] < 0) {
            return;
        }

        curHeight = (int) (screenHeight * size[1]);
        curWidth = (curHeight * 5) / 3;

        if (immediately) {
            updateLayout();
        } else if (!full && !fullScreen) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            float scale = (float) curHeight / params.height;
            resize(scale, false);
        }
    }

    /**
     * With enabled true only role 0 may send; with enabled false the role is not checked. Skips
     * instances already in the whiteboard order and unknown documents, then sends an "init"
     * message with the current geometry.
     */
    public void sendCreate(String fileInfo, boolean enabled) {
        if (!MessageDispatcher.classBegun || !FeatureFlags.isFlag150() || (RoomConfig.getInstance().getRoomRole() != 0 && enabled)) {
            return;
        }
        if (MultiWhiteboardManager.getInstance().getWhiteboardOrder().contains(this.instanceId)) {
            return;
        }
        DocumentPage file = WhiteboardManager.getInstance().getDocument(baseFileId);
        if (file == null) {
            return;
        }


        boolean isSmall = getVisibility() == View.GONE;
        try {
            JSONObject file_info = CoursewareJson.toJson(file);

            JSONObject msg = new JSONObject();
            msg.put("fileInfo", file_info);
            msg.put("type", "init");
            msg.put("small", isSmall);
            msg.put("full", full);
            msg.put("x", ratioX);
            msg.put("y", ratioY);
            msg.put("width", scaleX);
            msg.put("height", scaleY);
            msg.put("instanceId", instanceId);
            if (file_info != null) {
                // The file type comes from the "filetype" field of the document JSON; MP3 and MP4
                // creates also carry the local peerId in the sender argument.
                MediaUtils.MediaType2 type = MediaUtils.parseMediaType(CommonUtils.optStringSafe(file_info, "filetype"));
                switch (type) {
                    case MP3:
                    case MP4:
                        String fromId = CHRoomInterface.getInstance().getMySelf().peerId;
                        WhiteboardManager.getInstance().publishMessage("CreateMoreWB", "CreateMoreWB_" + fileInfo, BroadcastTarget.__allExceptSender.name(), msg.toString(), true, "", fromId, "");
                        break;
                    default:
                        WhiteboardManager.getInstance().publishMessage("CreateMoreWB", "CreateMoreWB_" + fileInfo, BroadcastTarget.__allExceptSender.name(), msg.toString(), true, "", "", "");
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until addTitleBar has set actionBar; dark is passed to setBackground as the
     * top-window flag, so the border is opaque, and the bar is fully opaque instead of 0.8.
     */
    public void updateTheme(boolean dark) {
        if (context == null || actionBar == null) {
            return;
        }
        setBackground(dark);
        int color = SkinCompatResources.getColor(context, R.color.ch_color2);
        actionBar.setBackgroundColor(color);
        if (dark) {
            actionBar.setAlpha(1f);
        } else {
            actionBar.setAlpha(0.8f);
        }
    }

    /**
     * Reloads the card size, which also resets the window to its default size, keeps the current
     * position clamped and lays out again.
     */
    public void refreshLayout() {
        loadScreenSize();
        clampPosition();
        updateLayout();
    }

    /**
     * 处理窗口分发处理触摸消息
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Users whose role is not 0 reach the content only on the top window or the default one,
        // and other windows report false; a null user or role 0 activates the window on every
        // touch and gets pinch handling.
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role != 0) {

            if (isTopChild() || defaultWhiteboard) {
                boolean superBack = super.dispatchTouchEvent(event);
                return superBack;
            } else {
                return false;
            }
        } else {
            activate(true);
        }

        // ACTION_MASK strips the pointer index so POINTER_DOWN/UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger starts a pinch only in windowed mode and creates the outline that
            // previews the new size.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!full && !fullScreen) {
                    scaling = true;
                    startDistance = CommonUtils.getPointerDistance(event);
                    if (dragView == null) {
                        dragView = createDragView();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    double distance = CommonUtils.getPointerDistance(event);
                    double offset = distance - startDistance;
                    // The scale comes from the change in finger distance relative to the width,
                    // e.g. curWidth 600 and distance +150 give 750/600 = 1.25.
                    scale = ((float) (curWidth + offset)) / curWidth;
                    clampScale();
                    applyScale(dragView, scale);
                }
                break;
            // Lifting either finger commits the size through resize with immediately true, which
            // publishes "resize", then resets scale to -1 and removes the outline.
            case MotionEvent.ACTION_POINTER_UP:
                if (scaling) {
                    clampScale();
                    resize(scale, true);
                    scaling = false;
                    scale = -1;
                    if (dragView != null) {
                        dragView.setScaleX(1);
                        dragView.setScaleY(1);
                        parentView.removeView(dragView);
                        dragView = null;
                    }
                }
                break;
        }

        // While pinching the event is consumed and not passed to children, so the content does not
        // also react to the two fingers.
        if (scaling) {
            return true;
        } else {
            boolean superback = super.dispatchTouchEvent(event);
            return superback;
        }
    }

    public String getBaseFileID() {
        return baseFileId;
    }

    protected abstract int getLayoutId();

    public View getChildView() {
        return childView;
    }
    protected abstract void initListeners();
    protected abstract void findViews();

    public int getChildViewHeight() {
        return childHeight;
    }

    public int getChildViewWidth() {
        return childWidth;
    }

    public MediaUtils.MediaType2 getDocument_type() {
        return documentType;
    }

    /**
     * Index within the parent, where larger means higher; a detached window reports 0, the same as
     * the bottom one.
     */
    public int getHierarchy() {
        if (parentView == null) {
            return 0;
        }
        int depth = parentView.indexOfChild(this);
        return depth;
    }

    public WhiteboardController getWhiteBoard() {
        if(this.whiteBoard!=null) {
            return this.whiteBoard;
        }
        return null;
    }

    public String getWhiteInstanceId() {
        return instanceId;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addTitleBar() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_whiteboard_bar, null);
        actionBar = view.findViewById(R.id.wb_actionbar);
        TextView textView = view.findViewById(R.id.tv_wb_title);
        ImageView close = view.findViewById(R.id.iv_wb_close);
        ImageView max = view.findViewById(R.id.iv_wb_max);
        ImageView min = view.findViewById(R.id.iv_wb_min);
        actionBar.setOnTouchListener(this);
        close.setOnClickListener(this);
        max.setOnClickListener(this);
        min.setOnClickListener(this);

        DocumentPage wbFile = WhiteboardManager.getInstance().getDocument(baseFileId);
        if (wbFile != null && textView != null) {
            textView.setText(wbFile.getFileName());
        }
        if (RoomConfig.getInstance().getRoomRole() != 0) {
            close.setVisibility(GONE);
            max.setVisibility(GONE);
            min.setVisibility(GONE);
        }


        addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));
    }

    public void setCanDraw(boolean isDraw) {
        if(this.whiteBoardView!=null) {
            this.whiteBoardView.setCandraw(isDraw);

        }
    }

    @Override
    public void onClick(View v) {
        if (RoomConfig.getInstance().getRoomRole() != 0) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_wb_close) {
            close();

        } else if (viewId == R.id.iv_wb_max) {
            setFullMode(true);
            if (stateCallback != null) {
                stateCallback.onRoomStarted();
            }

        } else if (viewId == R.id.iv_wb_min) {
            setVisibility(View.GONE);
            eventType = "small";
            notifyState();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (RoomConfig.getInstance().getRoomRole() != 0) {
            return true;
        }
        if (scaling) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                if (dragView == null) {
                    dragView = createDragView();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();
                // E.g. down at x 100 and move to x 160 give dragX 60 before clamping.
                dragX = (int) (x - touchX);
                dragY = (int) (y - touchY);
                if (Math.abs(dragX) > 0 || Math.abs(dragY) > 0) {
                    dragging = true;

                    clampDragOffset();
                    //moving dragging view
                    moveView(dragView, dragX, dragY);

                }

                break;
            case MotionEvent.ACTION_UP:
                // A release after movement animates the real window by the clamped offset and
                // publishes "drag"; a tap without movement only removes the outline.
                if (dragging) {
                    clampDragOffset();
                    animateMove(dragX, dragY, true);
                    dragging = false;
                    dragX = dragY = 0;
                }
                if (dragView != null) {
                    parentView.removeView(dragView);
                    dragView = null;
                }
                break;
        }
        return true;

    }

    /**
     * Does nothing when not attached; otherwise it detaches, runs the onRemove hook, deletes the
     * manager records for this file and instance, and then clears state.
     */
    public void close() {
        if (parentView == null) {
            return;
        }
        parentView.removeView(this);
        onRemove();
        MultiWhiteboardManager.getInstance().deleteWhiteboard(baseFileId, instanceId);
        WhiteboardManager.getInstance().removeBoard(instanceId);
        resetState();


    }

    /**
     * MP3 and the full modes get no border; windowed mode uses the skin border, opaque on top and
     * alpha 204 below, with 1 dp padding so the content leaves the border visible.
     */
    protected void setBackground(boolean isTopChild) {
        if (documentType == MediaUtils.MediaType2.MP3 || full || fullScreen || defaultWhiteboard) {
            clearBackground();
        } else {
            Drawable bg = SkinCompatResources.getDrawable(context, R.drawable.win_border);
            if (isTopChild) {
                bg.setAlpha(255);
            } else {
                bg.setAlpha(204);
            }
            setBackground(bg);
            if(getResources()!=null) {
                int margin = (int) getResources().getDimension(R.dimen.dp_1);
                setPadding(margin, margin, margin, margin);
            }
        }
    }
    private void clearBackground() {
        // null cannot be a boolean, so this resolves to View.setBackground(Drawable) and not to
        // the boolean overload above.
        setBackground(null);
        setPadding(0, 0, 0, 0);
    }

    public void setCurrentFileID(String fileId) {
        this.baseFileId = fileId;
    }

    /**
     * Only stores the flag; it takes effect at the next updateLayout.
     */
    public void setFullScreen(boolean fullModel) {
        fullScreen = fullModel;
    }

    public void setStateCallBack(RoomListener stateCallback) {
        this.stateCallback = stateCallback;
    }

    /**
     * 设置白板画布的背景颜色
     */
    public void setWhiteBoardColor(int color) {
        // Sets the canvas color on the view, then clears the controller's canvas.
        if(this.whiteBoardView!=null) {
            this.whiteBoardView.setWhiteBoardColor(color);
        }
        if(this.whiteBoard!=null)
            this.whiteBoard.clearCanvas();
    }

    public void setWhiteBoardDrawable(Drawable drawable) {
        if(this.whiteBoardView!=null) {
            whiteBoardView.setWhiteBoardDrawable(drawable);
        }
        if(this.whiteBoard!=null)
            this.whiteBoard.clearCanvas();
    }

    public void setWhiteBoardWindowsBgColor(int color) {
        if(this.whiteBoardView!=null) {
            this.whiteBoardView.setWhiteWindowsBgColor(color);
        }
        if(this.whiteBoard!=null)
            this.whiteBoard.clearCanvas();
    }

    /**
     * 资源回调
     */
    public abstract void onFileSelected(String url, boolean fromHistory);
    /**
     * Empty lifecycle hooks for subclasses; onRemove is the only one called here, by close.
     */
    public void onClose() {
    }
    public void onRemove() {
    }

    public void onResumeView() {
    }

    public void onPause() {
    }
    public void onStop() {
    }
    public void onAttach() {
    }

    public void onRestore() {

    }

    /**
     * Called by updateLayout and resize with the content area size.
     */
    public void onChildSizeChanged(int width, int height) {
    }

    /**
     * The parent must be set first because the border choice and later outlines use it, and the
     * window must already have FrameLayout.LayoutParams because updateLayout casts them;
     * instanceId is passed as sendCreate's fileInfo argument.
     */
    public void setWhiteboardParentView(FrameLayout parentView) {
        this.parentView = parentView;
        initSize();
        updateLayout();
        //通知添加摸个whiteboard
        sendCreate(this.instanceId, true);
    }
    public abstract void onMessage(String key, Map<String, Object> data);
    public void setDocParams(Map<String, Object> params) {
    }
    public void setdefaultWhiteboard(boolean defaultWhiteboard) {
        this.defaultWhiteboard = defaultWhiteboard;
    }
    /**
     * Skipped in fullScreen and while an outline exists; the "default" instance is not brought to
     * front, but it is still registered as current.
     */
    public void activate(boolean isToFront) {

        if ((!fullScreen) && dragView == null) {
            if (!"default".equals(instanceId)) {
                bringToFront();
            }


            MultiWhiteboardManager.getInstance().setCurrentWhiteboard(instanceId, isToFront);
        }

    }

    /**
     * No-op defaults for tool settings that subclasses may override.
     */
    public void setToolsType(DrawTool toolType) {}
    public void setToolsSize(int size) {}
    public void setToolsColor(int color) {}
    /**
     * Empty hook that updateLayout calls with the visibility it wants for the title bar.
     */
    public void setTitleBarVisible(boolean visible) {
    }

}
