/*
 * Presents two options and reports the tapped one through ModeListener, then dismisses itself. The
 * constructor inflates the layout and shows the dialog at once, then sets the title from the type
 * and binds the clicks. setListener can be called after construction because the listener is read
 * only when an option is tapped.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

/**
 * 模式选择弹窗组件。<br/>
 * 根据模式类型（试卷模式/作业模式）动态设置提示文字，
 * 点击选项后通过 ModeListener 回调通知调用方。
 */
public class ModeSelectDialog extends Dialog {

    private Context context;
    private View rootView;
    private RelativeLayout examOption;
    private RelativeLayout homeworkOption;
    private ModeListener listener;
    private int modeType;//模式类型：0=试卷模式，1=作业模式
    private TextView titleText;//标题文字控件

    /**
     * Type 0 and 1 select the two titles; any other value keeps the title text from the layout.
     */
    public ModeSelectDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.modeType = type;
        initViews();
        setTitle();
        bindClicks();
    }

    /**
     * 根据模式类型设置标题文字。
     */
    private void setTitle() {
        if (modeType == 0) {
            titleText.setText("— 请选择试卷模式 —");
        } else if (modeType == 1) {
            titleText.setText("— 请选择作业模式 —");
        }
    }

    /**
     * 初始化弹窗视图。
     */
    private void initViews() {
        // show() runs inside the constructor, so the dialog is visible as soon as it is created,
        // before the title is set.
        rootView = View.inflate(context, R.layout.mode_select_dialog, null);
        examOption = (RelativeLayout) rootView.findViewById(R.id.original_team);
        homeworkOption = (RelativeLayout) rootView.findViewById(R.id.yuan_team);
        titleText = (TextView) rootView.findViewById(R.id.text);
        setContentView(rootView);
        show();
    }

    /**
     * 绑定选项点击事件。
     */
    private void bindClicks() {
        // With no listener set, a tap only dismisses the dialog without notifying anyone.
        examOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExamSelected();
                }
                dismiss();
            }
        });

        homeworkOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeworkSelected();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置模式选择监听器。
     *
     * @param listener 模式选择回调
     */
    public void setListener(ModeListener listener) {
        this.listener = listener;
    }

    /**
     * 模式选择回调接口。
     */
    public interface ModeListener {
        /** 用户选择了考试模式 */
        void onExamSelected();
        /** 用户选择了作业模式 */
        void onHomeworkSelected();
    }
}
