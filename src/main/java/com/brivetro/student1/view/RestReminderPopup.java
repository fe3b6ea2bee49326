/*
 * Shows a full-screen rest reminder over an Activity with a countdown on its skip button, dims the
 * Activity window while it is up, and reports the close to a RestDismissListener. The constructor
 * builds the popup once, choosing a background and a message from stored settings. showPopup
 * resets the button, attaches the popup to the decor view and starts a one-second Handler tick
 * counting down from 120000 ms. Skip taps count only once 90 seconds or less remain, and at zero
 * the popup closes itself. Each dismissal runs the popup's dismiss listener, which zeroes the
 * countdown, restores the window alpha and notifies the listener.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.PreferenceStore;

import java.util.Random;

/**
 * 休息提醒弹窗组件。<br/>
 * 弹窗包含背景图、休息提醒文案（根据设置的间隔时间动态变化）和「跳过」按钮。<br/>
 * 弹出后启动 120 秒倒计时，到 90 秒时按钮变大显示「跳过」倒计时，结束后自动消失；
 * 用户也可提前点击「跳过」关闭弹窗。<br/>
 * 弹窗显示时窗口透明度降低至 0.5，消失后恢复为 1.0。
 */
public class RestReminderPopup {
    private static final String logTag = "g1";//日志TAG
    private Context context;//上下文对象
    private PopupWindow popupWindow;//弹窗实例
    private View contentView;//弹窗内容视图
    private TextView skipButton;//「跳过」按钮
    private TextView tipText;//休息提醒文案
    private RestDismissListener dismissListener;//弹窗消失回调监听器

    private PreferenceStore preferenceStore;//偏好存储，用于读取间隔时间设置和背景图位置
    private String restTimeDuration;//休息时长设定值（单位：分钟）

    private Handler countdownHandler;//倒计时处理器
    /**
     * Set to 120000 by startCountdown and to 0 by the dismiss listener; both the skip button and
     * the tick handler read it.
     */
    private int remainingMillis;//弹窗剩余倒计时（毫秒）

    public RestReminderPopup(Context context) {
        this.context = context;
        popupWindow = createPopup();
    }

    /**
     * 创建并初始化弹窗实例。<br/>
     * 设置背景图、文案（根据间隔时间）、窗口属性和消失监听。
     *
     * @return 初始化完成的 PopupWindow
     */
    private PopupWindow createPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.rest_reminder_popup, null);
        // -1 equals MATCH_PARENT, so the popup covers the whole anchor window.
        int devicesWidth = -1;//窗口宽度（MATCH_PARENT）
        int devicesHeight = -1;//窗口高度（MATCH_PARENT）
        PopupWindow popupWindow = new PopupWindow(contentView, devicesWidth, devicesHeight, true);
        // 外部不可点击关闭
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);

        // pickImagePosition returns either a stored index or a random one from 0 to 5, and the
        // drawable is applied before the popup is ever shown.
        int imgPositionResult = pickImagePosition();
        setBackGround(imgPositionResult, popupWindow);

        skipButton = contentView.findViewById(R.id.skipClick);
        tipText = contentView.findViewById(R.id.time_post);

        // Starts in the narrow state that matches the initial "120s" label.
        shrinkSkipButton();

        preferenceStore = new PreferenceStore(context);
        // The stored minutes select the message; any value other than 30, 60, 90 or 120, including
        // null, leaves the layout's default text.
        restTimeDuration = preferenceStore.getString3("interval_time");
        if ("30".equals(restTimeDuration)) {
            tipText.setText("“已经学习半小时了，需要休息一下眼睛了！”");
        } else if ("60".equals(restTimeDuration)) {
            tipText.setText("“已经学习一个小时了，需要休息一下眼睛了！”");
        } else if ("90".equals(restTimeDuration)) {
            tipText.setText("“已经学习一个半小时了，需要休息一下眼睛了！”");
        } else if ("120".equals(restTimeDuration)) {
            tipText.setText("“已经学习两个小时了，需要休息一下眼睛了！”");
        }
        skipButton.setText("120s");

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Zeroing the counter makes the next pending tick compute -1000 and fall into the
                // final branch, where the popup is no longer showing, so the tick chain ends after
                // dismissal.
                remainingMillis = 0;
                //灰色消失
                setWindowAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onRestDismiss();
                }
            }
        });
        //跳过
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored during the first 30 seconds (remaining above 90000 ms); from 90000 ms
                // down a tap dismisses, which runs the dismiss listener.
                if (RestReminderPopup.this.popupWindow != null && RestReminderPopup.this.popupWindow.isShowing() && remainingMillis <= 90 * 1000) {
                    //直接消失
                    RestReminderPopup.this.popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }

    /**
     * 启动 120 秒倒计时。<br/>
     * 每秒递减一次，到 90 秒时按钮变大并显示「跳过」倒计时文案；
     * 倒计时归零后自动关闭弹窗。
     */
    private void startCountdown() {
        // Each call restarts from 120000 ms with a new Handler; Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the main thread.
        remainingMillis = 120000;
        countdownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0xb0) {
                    // Removes any queued tick before scheduling the next, so one tick at most is
                    // pending.
                    countdownHandler.removeMessages(0xb0);
                    remainingMillis = remainingMillis - 1000;
                    // Trace: the first tick gives 119000, showing "119s" narrow; the tick that
                    // reaches 90000 shows "跳过(90s)" widened; 1000 shows "跳过(1s)"; the next tick
                    // gives 0 and the final branch dismisses.
                    if (remainingMillis > 0 && remainingMillis <= 90 * 1000) {
                        enlargeSkipButton();
                        skipButton.setText("跳过(" + remainingMillis / 1000 + "s)");
                        countdownHandler.sendEmptyMessageDelayed(0xb0, 1000);
                    } else if (remainingMillis > 90 * 1000 && remainingMillis <= 120000) {
                        shrinkSkipButton();
                        skipButton.setText(remainingMillis / 1000 + "s");
                        countdownHandler.sendEmptyMessageDelayed(0xb0, 1000);
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            }
        };
        countdownHandler.sendEmptyMessageDelayed(0xb0, 1000);
    }

    /**
     * 将「跳过」按钮放大（倒计时 ≤ 90 秒时使用）。
     */
    private void enlargeSkipButton() {
        // Widths are set in pixels through the layout params; when isArchimedesDevice() returns
        // true the narrower value is used (110 here, 80 when shrunk).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        if (MyApplication.getInstance().isArchimedesDevice() == false) {
            params.width = 180;
        } else {
            params.width = 110;
        }
        skipButton.setLayoutParams(params);
    }

    /**
     * 将「跳过」按钮缩小（弹窗刚弹出、120 秒倒计时阶段使用）。
     */
    private void shrinkSkipButton() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        if (MyApplication.getInstance().isArchimedesDevice() == false) {
            params.width = 120;
        } else {
            params.width = 80;
        }
        skipButton.setLayoutParams(params);
    }

    /**
     * 确定背景图片位置。<br/>
     * 若用户已手动指定背景图位置则使用用户选择，否则随机选择一个位置。
     *
     * @return 背景图片位置索引
     */
    private int pickImagePosition() {
        //获取用户点击保存的位置
        preferenceStore = new PreferenceStore(context);
        // Both -1 (nothing saved) and 0 lead to a random index 0-5, so a saved 0 is treated like
        // no choice; saved values 1-5 are used as is.
        int imgPosition = preferenceStore.getInt2("image_position", -1);
        if (imgPosition == -1 || imgPosition == 0) {
            //如果没有保存过
            Random rand = new Random();
            //随机获取一个（0-5）位置的图片
            imgPosition = rand.nextInt(6);
        }
        return imgPosition;
    }

    /**
     * 设置弹窗背景图片。<br/>
     * 根据位置索引加载对应的背景资源。
     *
     * @param position    背景图片位置（0-5）
     * @param popupWindow 目标弹窗实例
     */
    private void setBackGround(int position, PopupWindow popupWindow) {

        // An index outside 0-5 sets no background drawable.
        if (position == 0) {
            //默认加载一张图片
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drawable_7f0806c2));
        } else if (position == 1) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_eye_222));
        } else if (position == 2) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_eye_333));
        } else if (position == 3) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_eye_444));
        } else if (position == 4) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_eye_555));
        } else if (position == 5) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iv_eye_666));
        }
    }

    /**
     * 显示休息提醒弹窗并启动 120 秒倒计时。
     */
    public void showPopup() {
        Log.i(logTag, "ShowPopupWindows: " + context.getClass().getSimpleName());
        // Rebuilds only if the field is null; the constructor always assigns it.
        if (popupWindow == null) {
            popupWindow = createPopup();
        }
        View rootview = ((Activity) context).getWindow().getDecorView(); // 这里的view代表popupWindow需要依附的view

        // Resets the button before showing so a reused popup starts again from the narrow "120s"
        // state.
        shrinkSkipButton();
        skipButton.setText("120s");

        //在指定位置显示
        popupWindow.showAtLocation(rootview, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        //开启定时器（120秒）
        startCountdown();
        //灰色
        setWindowAlpha(0.5f);
    }

    /**
     * 设置 Activity 窗口透明度。<br/>
     * 弹窗显示时设为 0.5（半透明背景），消失后恢复为 1.0。
     *
     * @param alpha 透明度（1.0 ~ 0.5）
     */
    public void setWindowAlpha(float alpha) {
        // Alpha 1.0 clears FLAG_DIM_BEHIND and any other value adds it; the attributes are written
        // back with setAttributes so the change takes effect.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 隐藏弹窗。<br/>
     * 关闭弹窗并将窗口透明度恢复为 1.0。
     */
    public void hidePopup() {
        // Does nothing when not showing; the dismiss also runs the dismiss listener, which sets
        // the alpha to 1.0 as well.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setWindowAlpha(1f);
        }
    }

    /**
     * 判断弹窗是否正在显示。
     *
     * @return 是否正在显示
     */
    public boolean isPopupShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * 休息弹窗消失监听调用。
     */
    public interface RestDismissListener {
        void onRestDismiss();
    }

    /**
     * 设置弹窗消失监听器。
     *
     * @param l 回调接口
     */
    public void setDismissListener(RestDismissListener l) {
        this.dismissListener = l;
    }

}
