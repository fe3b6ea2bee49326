/*
 * Shows a centered popup with a question count and a percentage read from PreferenceStore for the
 * given mode, dimming the host Activity while open. All values are read once in the constructor,
 * so an instance shows the stats as they were when it was built. showAtCenter opens it and sets
 * the window alpha to 0.3; both the clear button and any other dismissal run the dismiss listener,
 * which sets the alpha back to 1.0.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.StringUtils;

/**
 * 题库弹窗组件。<br/>
 * 展示指定题库（精题库/错题库）的题目数量和正确率。<br/>
 * 界面可居中显示，显示时窗口透明度降低至 0.3，消失后恢复。
 */
public class QuestionBankPopup {
    private Context context;//上下文对象
    private Activity activity;//Activity 引用，用于设置窗口透明度
    private PopupWindow popupWindow;//弹窗实例
    private View contentView;//弹窗内容视图
    private int mode;//题库模式：2=精题库，3=错题库
    private PreferenceStore preferenceStore;//偏好存储，用于读取题库统计信息

    /**
     * The context must be an Activity, since the cast throws ClassCastException otherwise.
     */
    public QuestionBankPopup(Context context, int mode) {
        this.context = context;
        activity = (Activity) context;
        this.mode = mode;
        preferenceStore = new PreferenceStore(context);
        setupView();
    }

    /**
     * 隐藏弹窗。
     */
    private void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化弹窗视图和数据。<br/>
     * 加载题库数量、正确率等统计信息，设置标题和按钮事件。
     */
    private void setupView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.question_bank_popup, null);

        // Sized to its content and created focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 获取控件
        TextView title = contentView.findViewById(R.id.exam_title);
        TextView number = contentView.findViewById(R.id.exam_num);
        TextView correctionRate = contentView.findViewById(R.id.correction_rate);
        ImageView clear = contentView.findViewById(R.id.exam_clear);

        // The count key is "mode" plus the mode number, e.g. mode 3 reads "mode3", and shows 0
        // when nothing is stored.
        String mode_ = "" + preferenceStore.getInt2("mode" + mode, 0);

        // Stored as a string: null shows "0%", otherwise a percent sign is appended, e.g. "85"
        // becomes "85%".
        String qLevel = preferenceStore.getString3("avglevels" + mode);
        // Only modes 3 and 2 get a title; any other mode keeps the layout's default title text.
        if (mode == 3) {
            title.setText("错题库");
        } else if (mode == 2) {
            title.setText("精题库");
        }
        number.setText(mode_);
        if (qLevel != null) {
            correctionRate.setText(qLevel + "%");
        } else {
            correctionRate.setText("0%");
        }

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
            }
        });

        // 设置窗口隐藏时监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Popup窗口关闭时，activity窗口变亮
                StringUtils.setWindowAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * 在屏幕中心显示弹窗。<br/>
     * 显示时设置窗口透明度为 0.3（半透明遮罩效果）。
     */
    public void showAtCenter() {
        // Ignores the call when already showing, so the alpha is lowered only once per display.
        if (popupWindow == null || popupWindow.isShowing()) return;

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha(activity, 0.3f);
    }
}
