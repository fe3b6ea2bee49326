/*
 * Keeps whiteboard permission and appearance settings as plain fields on a FrameLayout. Setters
 * only store the value: none checks it, invalidates the view or notifies anyone, so callers read
 * the current value when they need it. privateMode, ownShapesOnly and textToolActive have only
 * getters, so nothing here changes them from false. Defaults allow drawing, disallow courseware
 * handling, use a 16:9 ratio and transparent colours.
 */
package com.gardavex.whiteboardsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WhiteBoardView extends FrameLayout {

    private boolean candraw = true; // 是否校验画笔权限，上来默认为可画
    private boolean canHandleCourseware = false;//是否可以操作PPT
    private boolean brushcontrol = false;// 是否同步打开聚焦与画笔
    private boolean showWriteUpTheName = false;
    /**
     * setCanvasRatio accepts any value, including zero or a negative number.
     */
    private double canvasRatio = 1.777777777;//白板画布默认16/9
    /**
     * 0x00000000 is fully transparent in ARGB, and whiteBoardColor starts the same way.
     */
    private int whiteWindowsBgColor = 0x00000000;
    private int whiteBoardColor = 0x00000000;
    /**
     * null means no drawable has been set.
     */
    private Drawable whiteBoardDrawable = null;
    /**
     * Both publish flags start true and are read and written independently.
     */
    private boolean allowPptPubVideo = true;
    private boolean allowPptPubAideo = true;
    private boolean privateMode = false;//是否私聊模式，只发给自己
    private boolean ownShapesOnly = false;//是否只能选择自己的图形
    private boolean textToolActive = false;//是否正在用文字工具

    public boolean isAllowPptPubAideo() {
        return allowPptPubAideo;
    }

    public boolean isAllowPptPubVideo() {
        return allowPptPubVideo;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public boolean isOwnShapesOnly() {
        return ownShapesOnly;
    }

    public boolean isTextToolActive() {
        return textToolActive;
    }

    public boolean isBrushcontrol() {
        return brushcontrol;
    }

    public boolean canDraw() {
        return candraw;
    }

    public boolean isCanHandleCourseware() {
        return canHandleCourseware;
    }

    public boolean isShowWriteUpTheName() {
        return showWriteUpTheName;
    }

    public double getCanvasRatio() {
        return canvasRatio;
    }

    public int getWhiteBoardColor() {
        return whiteBoardColor;
    }

    public Drawable getWhiteBoardDrawable() {
        return whiteBoardDrawable;
    }

    public int getWhiteWindowsBgColor() {
        return whiteWindowsBgColor;
    }

    public void setAllowPptPubAideo(boolean allowPptPubAideo) {
        this.allowPptPubAideo = allowPptPubAideo;
    }

    public void setAllowPptPubVideo(boolean allowPptPubVideo) {
        this.allowPptPubVideo = allowPptPubVideo;
    }

    public void setBrushcontrol(boolean brushcontrol) {
        this.brushcontrol = brushcontrol;
    }

    public void setCanHandleCourseware(boolean canHandleCourseware) {
        this.canHandleCourseware = canHandleCourseware;
    }

    public void setCandraw(boolean candraw) {
        this.candraw = candraw;
    }

    public void setCanvasRatio(double canvasRatio) {
        this.canvasRatio = canvasRatio;
    }


    public void setShowWriteUpTheName(boolean isShowWriteUpTheName) {
        showWriteUpTheName = isShowWriteUpTheName;
    }

    public void setWhiteBoardColor(int whiteBoardColor) {
        this.whiteBoardColor = whiteBoardColor;
    }

    public void setWhiteBoardDrawable(Drawable whiteBoardDrawable) {
        this.whiteBoardDrawable = whiteBoardDrawable;
    }

    public void setWhiteWindowsBgColor(int whiteWindowsBgColor) {
        this.whiteWindowsBgColor = whiteWindowsBgColor;

    }


    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Not focusable, so it does not take focus from other views.
        setFocusable(false);
    }


    public void setProLoad(boolean isProLoad) {
    }
}
