/*
 * Offers a bottom popup of action buttons for cloud wrong-question practice and forwards each tap
 * to a matching listener. showPopup builds the view once and hides buttons by mode; show then dims
 * the activity and displays the popup, and every dismissal resets the alpha to 1. The fetch button
 * calls fetch. When the presenter reports a login, fetch posts a count event and shows a delay
 * notice on the UI thread. Otherwise it closes the popup and asks a lazily created
 * MicroLectureHelper to show the cloud-question popup.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import de.greenrobot.event.EventBus;

/**
 * 云错题弹窗类
 */

public class WrongQuestionPopup {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private ProgressDialog progressDialog;
    private FirstActionListener firstListener;
    private SecondActionListener secondListener;
    private ThirdActionListener thirdListener;
    private FetchActionListener fetchListener;
    private FourthActionListener fourthListener;
    private MicroLectureHelper microLectureHelper;
    /**
     * Created in the constructor and used only by fetch, to choose between the delayed notice and
     * the helper popup.
     */
    private final PracticeSubmitPresenter presenter;

    public WrongQuestionPopup(Context context) {
        this.context = context;
        this.presenter = new PracticeSubmitPresenter(context);
    }

    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Posts CountEvent(100) to the default EventBus from the calling thread, then switches to the
     * UI thread. There, a mode of 0 also closes this popup, the progress dialog is closed if it is
     * showing, and a long centered toast says the cloud homework is about to be sent, may be
     * delayed, and can be checked later by refreshing the assessment module.
     */
    private void showDelayedNotice(final int mode) {
        // 提示用户
        EventBus.getDefault().post(new CountEvent(100));
        final Activity activity = ((Activity) context);
        if (this.context != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mode==0) {
                        dismissPopup();
                    }
                    dismissProgress();
                    if (context != null) {
                        Toast toast = Toast.makeText(context, "云错题作业即将发出，可能存在延迟，\r\n请您稍后刷新测评模块查看", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * Sets the activity window's alpha and adds the dim-behind flag for any value other than
     * exactly 1f, clearing the flag for 1f. For example, show's 0.5f dims the window and the
     * dismiss listener's 1f undoes it. A null context skips everything.
     */
    private void setWindowAlpha(float alpha) {
        if (this.context != null) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();//创建当前界面的一个参数对象
            lp.alpha = alpha;
            //背景黑暗度
            if (alpha == 1f) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                //设置window的背景变暗
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public void fetch(int mode) {
        // When isLoggedIn is true, only the delayed notice runs, and mode decides whether it
        // closes the popup. Otherwise the popup closes here, and the helper is created on first
        // use and reused afterward.
        if (presenter.isLoggedIn()) {
            // 后台已有生成作业行为
            showDelayedNotice(mode);
        } else {
            // 去掉弹窗
            dismissPopup();
            // 开始获取作业
            if (microLectureHelper == null) {
                microLectureHelper = new MicroLectureHelper(context);
            }
            microLectureHelper.showCloudQuestionPopup();
        }
    }

    public void showPopup(final int mode) {
        // The view is built only on the first call and later calls return at once, so the mode
        // given first fixes which buttons stay visible.
        if (contentView == null || popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_wrong_question, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);

            TextView firstTextView = contentView.findViewById(R.id.text_btn_first);
            TextView secondTextView = contentView.findViewById(R.id.text_btn_second);
            TextView thirdTextView = contentView.findViewById(R.id.text_btn_third);
            TextView fetchTextView = contentView.findViewById(R.id.text_btn_fetch);
            TextView fourthTextView = contentView.findViewById(R.id.text_btn_forth);
            // Mode 0 hides the second and third buttons, mode 2 hides only the third, and mode 1
            // or any other value keeps all five.
            switch (mode) {
                case 0:
                    secondTextView.setVisibility(View.GONE);
                    thirdTextView.setVisibility(View.GONE);
                    break;
                case 1:
                    break;
                case 2:
                    thirdTextView.setVisibility(View.GONE);
                    break;
            }

            // 处理字体大小及颜色
            String string = "获取云错题\n\r分析云端全网对错，智能生成您的个性作业";
            SpannableStringBuilder ssb = new SpannableStringBuilder(string);
            // The string is 26 characters long: indices 0 to 4 hold the five-character title, 5
            // and 6 the line-break pair, and 7 to 25 the subtitle. The blue 16dp spans therefore
            // cover 0 to 5, and the grey 12dp spans cover 6 to 26, the end of the string.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#21A3FB")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#B2B2B2")), 6, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 6, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fetchTextView.setText(ssb);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            firstTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    if (firstListener != null) {
                        firstListener.onAction();
                    }
                }
            });
            secondTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    if (secondListener != null) {
                        secondListener.onAction();
                    }
                }
            });
            thirdTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    if (thirdListener != null) {
                        thirdListener.onAction();
                    }
                }
            });
            // Unlike the other buttons, this one does not dismiss directly; fetch(0) closes the
            // popup on both of its paths before the listener runs.
            fetchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetch(0);
                    if (fetchListener != null) {
                        fetchListener.onAction();
                    }
                }
            });
            fourthTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    if (fourthListener != null) {
                        fourthListener.onAction();
                    }
                }
            });
        }
    }

    /**
     * Closing fires the dismiss listener, which restores full window alpha.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Requires showPopup to have run first, since it uses the popup and view built there. The
     * window is dimmed to 0.5 before the popup is anchored at the bottom.
     */
    public void show() {
        setWindowAlpha(0.5f);
        this.popupWindow.showAtLocation(this.contentView, Gravity.BOTTOM, 0, 0);
    }

    public void setFirstListener(FirstActionListener firstListener) {
        this.firstListener = firstListener;
    }

    public void setSecondListener(SecondActionListener secondListener) {
        this.secondListener = secondListener;
    }

    public void setThirdListener(ThirdActionListener thirdListener) {
        this.thirdListener = thirdListener;
    }

    public interface FirstActionListener {
        void onAction();
    }

    public interface SecondActionListener {
        void onAction();
    }

    public interface ThirdActionListener {
        void onAction();
    }

    public interface FetchActionListener {
        void onAction();
    }

    public interface FourthActionListener {
        void onAction();
    }
}
