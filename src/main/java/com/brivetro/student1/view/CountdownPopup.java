/*
 * Shows a centred popup that closes itself about two seconds after it appears. The constructor
 * inflates the content and creates the PopupWindow once. showPopup displays it and starts an
 * RxJava countdown that runs on the computation scheduler, delivers ticks on the main thread and
 * calls dismissPopup when the count reaches zero.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brivetro.student1.R;

import java.util.concurrent.TimeUnit;

public class CountdownPopup {
    private Context context;
    private View contentView;

    /**
     * Created in the constructor and never recreated, so showPopup can display the same window
     * again after it is dismissed.
     */
    private PopupWindow popupWindow;

    public CountdownPopup(Context context) {
        this.context = context;

        Activity activity = (Activity) this.context;

        setupPopup();
    }

    /**
     * Guarded so that dismissing a popup that is already closed, for instance by the user, does
     * nothing.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The popup exists from construction; the countdown starts when showPopup shows it.
     */
    private void setupPopup() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_countdown, null);

        // A focusable popup (the last argument is true) sized to wrap its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void startCountdown() {
        // 每秒倒数一次，数到0时关闭弹窗
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(3L)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 2 - aLong;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e("msg", "aLong = " + aLong);
                        // Only the last tick, about two seconds after showing, closes the popup.
                        if (0 == aLong) {
                            dismissPopup();
                        }

                    }
                });

    }

    public void showPopup() {
        // Skipped while the popup is visible, so repeated calls do not start a second countdown.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            startCountdown();
        }
    }
}
