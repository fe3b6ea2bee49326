/*
 * Shows a full-screen focusable popup that counts down 3, 2, 1 once per second and dims the host
 * activity while it is visible. show() opens the popup and starts an RxJava interval; when the
 * count reaches 0 it sets finished and dismisses the popup. One dismiss hook restores the
 * activity's alpha. It then reports onCompleted if the count finished, or disposes the interval
 * and reports onCancelled if the popup closed early.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class NextLectureCountdownPopup {

    private PopupWindow popupWindow;
    private View contentView;

    private Activity mActivity;
    private Context context;
    private io.reactivex.disposables.Disposable disposable;
    private PopupCallback listener;
    private boolean finished = false;

    /**
     * The context is cast to Activity, so it must be one. The popup and its dismiss hook are built
     * here, but nothing appears until show().
     */
    public NextLectureCountdownPopup(Context act) {
        this.context = act;
        this.mActivity = (Activity) act;

        setupCountdown();
    }

    private void setupCountdown() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_countdown, null);

        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        final TextView countdown = (TextView) contentView.findViewById(R.id.count_down_txt);


        // listener is called without a null check, so setListener must be called before the popup
        // can be dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(mActivity, 1.0f);

                if (finished) {
                    listener.onCompleted();
                } else {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }

                    listener.onCancelled();
                }
            }
        });


    }

    private void startCountdown() {
        final TextView countdown = (TextView) contentView.findViewById(R.id.count_down_txt);
        // interval with zero initial delay emits 0, 1, 2 and so on. take(4) keeps 0 to 3, and the
        // map turns them into 3, 2, 1, 0, delivered on the main thread so the TextView can be
        // updated. The final 0 arrives about three seconds after show().
        disposable = io.reactivex.Observable.interval(0L, 1, TimeUnit.SECONDS)
                .take(3 + 1)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return (3 - aLong);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //aLong : 3 2 1 0
                        Log.e("msg", "aLong = " + aLong);
                        if (0 == aLong) {
                            finished = true;
                            dismissPopup();
                        } else {
                            // Each visible number resets finished, so a dismissal before 0 counts
                            // as a cancel.
                            finished = false;
                            countdown.setText(aLong + "");
                        }
                    }
                });


    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void setListener(PopupCallback mListener) {
        this.listener = mListener;
    }


    public interface PopupCallback {
        void onCompleted();

        void onCancelled();
    }

    /**
     * Does nothing while already showing, so repeated calls do not start a second interval. The
     * dimming to 0.3 is undone by the dismiss hook.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            startCountdown();

            StringUtils.setWindowAlpha(mActivity, 0.3f);

        }
    }

}
