/*
 * Lets the user correct the local camera image. It previews the camera on a renderer, turns drags
 * on that renderer into keystone corrections, and offers buttons to reset the correction, flip the
 * image, switch cameras and finish. The host supplies the camera id with setCameraId and a
 * listener; the preview, keystone and flip calls are skipped while the id is empty. The renderer's
 * surface callback records the view size, which onTouch uses to turn pixel positions into
 * fractions between 0 and 1. Preview starts in onStart and stops in onStop or when the finish
 * button is pressed.
 */
package com.daldatia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;

import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.view.widget.CHIconWidget;
import com.quabetra.parse.toast.ToastUtil;

/**
 * 功能：校正视频Fragment
 */
public class EditVideoFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, SurfaceHolder.Callback {

    // 画布显示器
    private RtcSurfaceViewRenderer renderer;
    // 当前的摄像头id
    private String cameraId;
    /**
     * Told through onEditFinished after the finish button has stopped the preview.
     */
    private EditVideoListener listener;
    // 水平翻转
    private boolean flipHorizontal;
    // 垂直翻转
    private boolean flipVertical;
    // 上下文
    private Context context;

    // 显示器宽度
    private int viewWidth;
    /**
     * Height companion of viewWidth; both stay 0 until surfaceChanged reports a size, and onTouch
     * ignores touches until then.
     */
    private int viewHeight;
    // 上次位置
    private float lastX;
    /**
     * lastX and lastY hold the previous touch as fractions of the view size, not as pixels.
     */
    private float lastY;

    public static EditVideoFragment newInstance() {
        return new EditVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_video;
    }

    /**
     * 开始Preview
     *
     * @param yes true开启本地画面，false关闭本地画面
     */
    public void setPreview(boolean yes) {
        // Preview needs the local user, a bound renderer and a camera id; if any is missing the
        // call silently does nothing, for stopping as well as starting.
        RoomUser myself = CHRoomInterface.getInstance().getMySelf();
        if (myself == null) {
            return;
        }
        if (renderer == null) {
            return;
        }
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }
        if (yes) {
            CHRoomInterface.getInstance().startPlayLocalVideo(cameraId, renderer, 2, 2);
        } else {
            CHRoomInterface.getInstance().stopPlayLocalVideo(cameraId);
        }
    }

    public void setListener(EditVideoListener listener) {
        this.listener = listener;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ev_over) {
            setPreview(false);
            if (listener != null) {
                listener.onEditFinished();
            }
        } else if (id == R.id.tv_ev_reset) {
            resetKeystoning();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setPreview(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // On removal the finish button has already stopped the preview, and the activity has
        // restarted its own view on the same camera.
        if (!isRemoving()) {
            setPreview(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false before the surface has a size leaves the touch unconsumed and avoids
        // dividing by zero.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 缓存上一次位置
                lastX = event.getX() / viewWidth;
                lastY = event.getY() / viewHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                // 1：缓存当前位置
                float curX = event.getX() / viewWidth;
                float curY = event.getY() / viewHeight;
                // 2：处理点都不在边上
                if (curX <= 0 || curX >= 1 || curY <= 0 || curY >= 1) {
                    return true;
                }
                // 3：触发梯形修正
                if (Math.abs(curX - lastX) > 0.001 || Math.abs(curY - lastY) > 0.001) {
                    correctKeystoning(lastX, lastY, curX, curY);
                    // 4：储存新位置，后面继续调整
                    lastX = curX;
                    lastY = curY;
                }
                break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored for onTouch's normalisation; this is the only place the size is set.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 修正梯形
     *
     * @param x0 初始坐标X
     * @param y0 初始坐标Y
     * @param x1 结束坐标X
     * @param y1 结束坐标Y
     */
    private void correctKeystoning(float x0, float y0, float x1, float y1) {
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }
        // Sends the segment from the previous point to the current one, both as fractions of the
        // view size.
        CHRoomInterface.getInstance().correctCameraKeystoning(cameraId, x0, y0, x1, y1);
    }

    /**
     * 重置梯形
     */
    private void resetKeystoning() {
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }
        CHRoomInterface.getInstance().resetCameraKeystoning(cameraId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View view) {
        renderer = view.findViewById(R.id.sf_video);
        LinearLayout llContainer = view.findViewById(R.id.ll_ev_tools);
        TextView btnOver = view.findViewById(R.id.tv_ev_over);
        TextView btnReset = view.findViewById(R.id.tv_ev_reset);

        // Places the renderer's surface above its window so the camera image is not covered by the
        // fragment's other views.
        renderer.setZOrderOnTop(true);
        renderer.setZOrderMediaOverlay(true);

        btnOver.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        renderer.setOnTouchListener(this);
        renderer.getHolder().addCallback(this);

        // Without a context the tool icons are not built, though finish, reset, touch and the
        // surface callback are already wired.
        if ((context = getContext()) == null) {
            return;
        }
        // 切换摄像头
        CHIconWidget switchCameraWidget = new CHIconWidget(context);
        switchCameraWidget.setIconRes(R.mipmap.icon_ev_camera);
        switchCameraWidget.setText("");
        llContainer.addView(switchCameraWidget);
        switchCameraWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                switchCamera();
            }
        });

        // 水平翻转
        CHIconWidget flipHorizontalWidget = new CHIconWidget(context);
        flipHorizontalWidget.setIconRes(R.mipmap.icon_horizontal);
        flipHorizontalWidget.setText("");
        llContainer.addView(flipHorizontalWidget);
        flipHorizontalWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                // Each toggle flips one flag and then sends both flags together, so each call
                // carries the full flip state.
                flipHorizontal = !flipHorizontal;
                applyFlipMode();
            }
        });

        // 垂直翻转
        CHIconWidget flipVerticalWidget = new CHIconWidget(context);
        flipVerticalWidget.setIconRes(R.mipmap.icon_vertical);
        flipVerticalWidget.setText("");
        llContainer.addView(flipVerticalWidget);
        flipVerticalWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                flipVertical = !flipVertical;
                applyFlipMode();
            }
        });
    }

    /**
     * 翻转视频
     */
    private void applyFlipMode() {
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }
        CHRoomInterface.getInstance().setCameraFlipMode(cameraId, flipHorizontal, flipVertical);
    }

    // 切换摄像头
    private void switchCamera() {
        // 多路视频时不切换，只有一个摄像头时直接切换
        if (CHRoomInterface.getInstance().enableMultiCamera()) {
            return;
        }
        // 简单摄像头（自动切换）
        RoomUser me = CHRoomInterface.getInstance().getMySelf();
        // Switching applies only to a user with exactly one camera id; none or several leaves the
        // camera as it is.
        if (me == null || me.mCameraIds == null || me.mCameraIds.size() != 1) {
            return;
        }
        // 检测当前的设备有没有摄像头
        if (me.mCameraInfos.get(me.mCameraIds.get(0)).vfail == 0) {
            CHRoomInterface.getInstance().switchCamera();
        } else {
            ToastUtil.show(context, context.getString(R.string.tips_camera));
        }
    }

    public interface EditVideoListener {
        void onEditFinished();
    }
}
