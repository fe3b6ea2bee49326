/*
 * Displays a full-screen popup with a course's alias and its start and end time, dimming the host
 * window while it shows. The popup and its texts are built once in the constructor from the given
 * course, so later changes to that object do not appear. Tapping confirm notifies the optional
 * callback and then closes the popup. dismissPopup closes it and restores full window opacity.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BoundSnForAppBean;

public class CourseInfoPopup {
    private PopupWindow popup;
    private Context context;
    private View contentView;
    /**
     * Public, and also set by setListener, which returns this so calls can be chained.
     */
    public CourseInfoConfirmCallback listener;
    private BoundSnForAppBean courseInfo;
    private TextView courseAliasView, courseTimeView, confirmView;

    public CourseInfoPopup(Context context, BoundSnForAppBean courseInfo) {
        this.context = context;
        this.courseInfo = courseInfo;
        // Built eagerly; createPopup also fills the view fields that bindClick and show rely on.
        this.popup = createPopup();
    }

    private void bindClick() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplete();
                }
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }

    private PopupWindow createPopup() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_course_info, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Not focusable and not closed by outside touches; the confirm button and dismissPopup
        // close it.
        popupWindow.setFocusable(false);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.courseAliasView = contentView.findViewById(R.id.tv_course_alias);
        this.courseTimeView = contentView.findViewById(R.id.tv_course_time);
        this.confirmView = contentView.findViewById(R.id.tv_confirm);
        this.courseAliasView.setText(courseInfo.getCourseAlias());
        this.courseTimeView.setText(courseInfo.getCourseStartTime() + " ~ " + courseInfo.getCourseEndTime());

        // Runs after the views are found, because the listener attaches to confirmView.
        bindClick();
        return popupWindow;
    }


    /**
     * 设置屏幕透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The context must be an Activity or this cast fails. Alpha 1 removes the dim flag and any
        // other value adds it: showAt passes 0.3 to dim the window, and dismissPopup passes 1 to
        // restore it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void dismissPopup() {
        // Guarded so a repeat call, or one made before showing, changes nothing, including the
        // window alpha.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            setWindowAlpha(1f);
        }
    }

    public CourseInfoPopup setListener(CourseInfoConfirmCallback callbackListener) {
        this.listener = callbackListener;
        return this;
    }

    public void showAt(View view) {
        popup.showAsDropDown(view, 0, 0, Gravity.CENTER);
        setWindowAlpha(0.3f);
    }

    public void show() {
        showAt(contentView);
    }
}
