/*
 * Shows one shared tools popup next to a video view, filled with a base, admin or student widget
 * set, and reports dismissal to a state listener. Each show method returns early if init has not
 * run, if the popup is already showing, or if the class has not begun. Otherwise it configures the
 * tools view with the anchor's peer, source and stream ids and hands off to positionPopup. release
 * drops the shared instance so the next getInstance builds a new one.
 */
package com.daldatia.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.daldatia.base.AnswerPopupWindow;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.listener.OnYSWidgetClickListener;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.view.CHPopToolsView;
import com.daldatia.view.video.CHVideoView;
import com.ralvovo.util.ScreenHelper;
import com.ralvovo.util.ViewUtils;

public class VideoToolsPopupManager {
    private static VideoToolsPopupManager instance;
    private AnswerPopupWindow popupWindow;
    private CHPopToolsView toolsView;
    private OnPopupDismissListener dismissListener;
    private int currentState = -1;

    private VideoToolsPopupManager() {
    }

    public static synchronized VideoToolsPopupManager getInstance() {
        if (instance == null) {
            instance = new VideoToolsPopupManager();
        }

        return instance;
    }

    /**
     * Places the popup relative to the anchor using the measured tools size; the anchor's position
     * in its window decides which side has room.
     */
    private void positionPopup(View anchor, boolean isVideo) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        int[] toolsWidthHeight = ViewUtils.measureView(toolsView);
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        int xOffset = 0;
        int yOffset = 0;

        if (anchor instanceof CHVideoView) {
            if (!((CHVideoView) anchor).isVideoScaleToLarge() && !((CHVideoView) anchor).isSplitScreen() && !((CHVideoView) anchor).isFreeVideo()) {

                // When the tools fit inside the video, video mode puts them left of it and
                // vertically centred; e.g. a 200x150 anchor and 80x60 tools give x -80 and y
                // -(150+60)/2 = -105, whose centre lands on the anchor's centre. Otherwise the
                // tools are centred under the anchor.
                if (toolsWidthHeight[0] < anchorWidth && toolsWidthHeight[1] < anchorHeight) {
                    //工具宽度小于视频宽度, 同时工具高度小于视频高度
                    xOffset = isVideo ? -toolsWidthHeight[0] : -(toolsWidthHeight[0] - anchorWidth) / 2;
                    yOffset = isVideo ? -(anchorHeight + toolsWidthHeight[1]) / 2 : 0;
                } else {
                    if (isVideo) {
                        // Compares the space below the anchor with the space above it: more room
                        // below aligns the popup's top with the anchor's top, otherwise the
                        // popup's bottom aligns with the anchor's bottom.
                        int rightSpace = ScreenHelper.getInstance().getScreenSize()[1] - location[1] - anchorHeight;
                        if (rightSpace > location[1]) {
                            xOffset = -toolsWidthHeight[0];
                            yOffset = -anchorHeight;
                        } else {
                            xOffset = -toolsWidthHeight[0];
                            yOffset = -toolsWidthHeight[1];
                        }
                    } else {

                        int rightSpace = ScreenHelper.getInstance().getScreenSize()[0] - location[0] - anchorWidth;

                        // Half the extra width, tools/2 - anchor/2, must fit on both sides to
                        // centre the popup. With room only on the left the right edges align, and
                        // with too little on the left the popup moves to the window's left edge;
                        // e.g. 300 px tools on a 100 px anchor at x 50 need 100 px, so x becomes
                        // -50.
                        if ((location[0] > (toolsWidthHeight[0] / 2 - anchorWidth / 2) && rightSpace > toolsWidthHeight[0] / 2 - anchorWidth / 2)) {
                            xOffset = (-(toolsWidthHeight[0] / 2 - anchorWidth / 2));
                        } else if (location[0] >= toolsWidthHeight[0] / 2 - anchorWidth / 2) {
                            xOffset = rightSpace < (toolsWidthHeight[0] / 2 - anchorWidth / 2) ? -(toolsWidthHeight[0] - anchorWidth) : 0;
                        } else {
                            xOffset = -location[0];
                        }

                        // Opens above the anchor when less space lies below it than above,
                        // otherwise directly below.
                        yOffset = (ScreenHelper.getInstance().getScreenSize()[1] - location[1] - anchorHeight < location[1]) ? -(anchorHeight + toolsWidthHeight[1]) : 0;
                    }
                }
                popupWindow.showAsDropDown(anchor, xOffset, yOffset);
            } else {
                // A scaled, split-screen or free video gets the tools centred over it in window
                // coordinates instead of a drop-down.
                int xPos = location[0] + (anchorWidth - toolsWidthHeight[0]) / 2;
                int yPos = location[1] + (anchorHeight - toolsWidthHeight[1]) / 2;

                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
            }
        } else {
            // A non-video anchor gets the tools centred horizontally just below it.
            int left = -(toolsWidthHeight[0] - anchorWidth) / 2;
            popupWindow.showAsDropDown(anchor, left, yOffset);
        }
    }

    public void dismiss() {
        if (popupWindow != null && toolsView != null) {
            popupWindow.dismiss();
        }
    }

    public void init(Context context) {
        popupWindow = new AnswerPopupWindow(context);
        toolsView = new CHPopToolsView(context);
        popupWindow.setContent(toolsView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // currentState is reported and reset only when a listener is set.
                if (dismissListener != null) {
                    dismissListener.onDismissed(currentState);
                    currentState = -1;
                }
            }
        });
    }

    /**
     * Unlike dismiss, this needs only the popup to exist.
     */
    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        instance = null;
    }

    public void setWidgetClickListener(OnYSWidgetClickListener widgetClickListener) {
        toolsView.setOnYSWidgetClickListener(widgetClickListener);
    }

    public void setStateListener(OnPopupDismissListener itemListener) {
        this.dismissListener = itemListener;
    }

    public void showForVideo(CHVideoView anchor, boolean isVideo) {
        if (popupWindow == null || popupWindow.isShowing() || !LiveRoomObserver.classBegun) {
            return;
        }

        toolsView.setup(isVideo, anchor.getPeerId(), anchor.getSourceId(), anchor.getStreamId());
        toolsView.addBaseWidgets();

        positionPopup(anchor, isVideo);
    }

    public void showVideoAtState(CHVideoView anchor, boolean isVideo, int state) {
        if (popupWindow == null || popupWindow.isShowing() || !LiveRoomObserver.classBegun) {
            return;
        }

        toolsView.setup(isVideo, anchor.getPeerId(), anchor.getSourceId(), anchor.getStreamId());
        toolsView.addAdminWidgets(anchor.isMoved(), state);

        positionPopup(anchor, isVideo);
    }

    public void showVideoWithLayout(CHVideoView anchor, boolean isVideo, int layout) {
        if (popupWindow == null || popupWindow.isShowing() || !LiveRoomObserver.classBegun) {
            return;
        }

        toolsView.setup(isVideo, anchor.getPeerId(), anchor.getSourceId(), anchor.getStreamId());
        toolsView.addStudentWidgets(anchor.isMoved(), layout);

        positionPopup(anchor, isVideo);
    }
}
