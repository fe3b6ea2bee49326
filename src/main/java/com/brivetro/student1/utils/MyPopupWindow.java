/*
 * Builds a score-confirmation popup from the test_homework layout. It shows the earned score, the
 * full score and the minutes used, picks the confirm label by test style, and sends both button
 * taps to one MyListenerInterface.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student11.R;

/**
 * Full-screen confirmation popup for submitting a test. initPopupWindow must run before
 * popupWindowShow or popupWindowDismiss, and setMyListener must run before a button is tapped.
 */
public class MyPopupWindow {
    private View myPopupView;
    /**
     * Public so callers can work with the window directly; it stays null until initPopupWindow
     * runs.
     */
    public PopupWindow myPopupWindow;
    private Context context;
    private MyListenerInterface myListenerInterface;

    public MyPopupWindow(Context context) {
        this.context = context;
    }

    public void popupWindowDismiss() {
        myPopupWindow.dismiss();
    }

    public void popupWindowShow() {
        myPopupWindow.showAtLocation(myPopupView, Gravity.CENTER, 0, 0);
    }

    public void setMyListener(MyListenerInterface myListenerInterface) {
        this.myListenerInterface=myListenerInterface;
    }


    public void initPopupWindow(int testStyle, float totalScore, float ascore, int min) {
        myPopupView = LayoutInflater.from(context).inflate(R.layout.test_homework, null);
        // Fills the screen and is focusable (last argument true), so it takes key and touch input.
        myPopupWindow = new PopupWindow(myPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Set together with setOutsideTouchable so that outside touches can close the popup.
        myPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        myPopupWindow.setOutsideTouchable(true);
        TextView test_homework_score = (TextView) myPopupView.findViewById(R.id.test_homework_score);
        TextView test_homework_ascore = (TextView) myPopupView.findViewById(R.id.test_homework_ascore);
        TextView test_homework_time = (TextView) myPopupView.findViewById(R.id.test_homework_time);
        TextView test_homework_cancel = (TextView) myPopupView.findViewById(R.id.test_homework_cancel);
        TextView test_homework_sure = (TextView) myPopupView.findViewById(R.id.test_homework_sure);
        // Converts the float to text, e.g. 85.5f shows "85.5" and 90f shows "90.0".
        test_homework_score.setText(totalScore + "");
        test_homework_ascore.setText("总分：" + ascore + "分");
        test_homework_time.setText("用时：" + min + "分");
        test_homework_cancel.setText("取消");
        // testStyle 1 hides the is_not_best notice and labels the button "提交"; any other value
        // shows the notice and labels it "仍要提交".
        if (testStyle == 1) {
            ((TextView) myPopupView.findViewById(R.id.is_not_best)).setVisibility(View.GONE);
            test_homework_sure.setText("提交");
        } else {
            ((TextView) myPopupView.findViewById(R.id.is_not_best)).setVisibility(View.VISIBLE);
            test_homework_sure.setText("仍要提交");
        }
        test_homework_cancel.setOnClickListener(new mylistener());
        test_homework_sure.setOnClickListener(new mylistener());

    }

    private class mylistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id, so both buttons can share this one class.
            switch (v.getId()) {
                case R.id.test_homework_cancel:
                    myListenerInterface.cancel();
                    break;
                case R.id.test_homework_sure:
                    myListenerInterface.sure();
                    break;
            }
        }
    }

    public interface MyListenerInterface {
        public void cancel();

        public void sure();
    }
}
