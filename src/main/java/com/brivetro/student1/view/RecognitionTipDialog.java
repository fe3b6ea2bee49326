/*
 * A non-cancelable tip dialog whose layout and message depend on a correction mode given as the
 * string "true" or "false". It is built with the two-argument constructor, then setupAndShow picks
 * the layout, looks up the views, fills in the text, makes the confirm button dismiss and shows
 * the dialog. Any other mode sets no layout.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

public class RecognitionTipDialog extends Dialog {

    private TextView tipView;
    private TextView confirmButton;
    private String correctionMode;


    /**
     * Applies the shared Dialog theme, then stores the mode, which is compared as a string rather
     * than parsed.
     */
    public RecognitionTipDialog(Context context, String correctionMode) {
        this(context, R.style.Dialog);
        this.correctionMode = correctionMode;
    }

    /**
     * A mode other than "true" or "false" leaves the tip empty.
     */
    private void updateTipText() {
        String tipText = "";
        if ("false".equals(this.correctionMode)) {
            tipText = "建议您识别图片文字后手动修正识别后的文字。您也可以直接使用当前图片提交作业，将由平台批改老师核对您的作文内容。";
        } else if ("true".equals(this.correctionMode)) {
            tipText = "为避免增加老师工作负担，建议您识别图片文字后手动修正识别后的文字。您也可以直接使用当前图片提交作业，将由本班老师核对您的作文内容。";
        }
        tipView.setText(tipText);
    }

    /**
     * Returns the same dialog it was given, after showing it.
     */
    public RecognitionTipDialog setupAndShow(RecognitionTipDialog dialog) {
        if ("false".equals(this.correctionMode)) {
            dialog.setContentView(R.layout.dialog_recog_result_tip_2);
        } else if ("true".equals(this.correctionMode)) {
            dialog.setContentView(R.layout.dialog_recog_result_tip_3);
        }

        // Views are looked up on this instance, so the dialog passed in needs to be this instance
        // for the lookups to find the layout set above.
        tipView = (TextView) findViewById(R.id.tipTV);
        confirmButton = (TextView) findViewById(R.id.confirmBtn);
        LinearLayout btnsLayout;
        if ("false".equals(this.correctionMode)) {
            btnsLayout = (LinearLayout) findViewById(R.id.btnsLayout);
        }

        // Neither a touch outside nor the back key closes it; only the confirm button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        updateTipText();

        confirmButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    public RecognitionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
