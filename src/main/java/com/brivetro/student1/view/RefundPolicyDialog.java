/*
 * Displays a modal notice listing the refund rules for purchased courses, which can be closed only
 * through its close icon. The public constructor applies the AppCompat dialog theme. showNotice
 * builds the content view, turns off back-key and outside-touch cancelling, fills the notice text
 * from an HTML string and shows the dialog.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;

public class RefundPolicyDialog extends Dialog {
    /**
     * Kept separately so showNotice can inflate the layout with it.
     */
    private Context context;

    public RefundPolicyDialog(Context context) {
        this(context, R.style.Theme_AppCompat_Dialog);
    }

    private RefundPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showNotice() {

        // Inflated on every call, so each showNotice replaces the content view rather than reusing
        // an earlier one.
        View view = LayoutInflater.from(context).inflate(R.layout.refund_policy_dialog_layout, null);
        this.setContentView(view);
        // With both cancel paths turned off, the close icon's listener is the only way to dismiss
        // the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        TextView noticeTv = this.findViewById(R.id.refunp_notice_tv);
        ImageView closeBtn = this.findViewById(R.id.refunp_notice_colose);


        // Html.fromHtml renders five numbered clauses, each wrapped in the same font colour and
        // separated by line breaks.
        noticeTv.setText(Html.fromHtml("<font color=\"#BD8850\">1、用户订单内购买的名师课堂课程，一经售出不支持退款；</font>" +
                "<br>" +
                "<font color=\"#BD8850\">2、因个人原因导致无法观看课程时，外语通不会进行任何补偿或退款；</font>" +
                "<br>" +
                "<font color=\"#BD8850\">3、用户升级资源时若使用单独购买的VIP课程进行抵扣，则课程有效期从永久有效变至资源有限期内有效；</font>" +
                "<br>" +
                "<font color=\"#BD8850\">4、用户购买名师课堂全套课程，若该全套课程后续补充单节课程，补充课程将免费赠送用户；</font>" +
                "<br>" +
                "<font color=\"#BD8850\">5、因活动促销、节假日等原因可能导致课程价格有所浮动，支付金额以用户当时购买的数额为准，后续涨价或降价都不会收取或退还费用。</font>"
        ));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundPolicyDialog.this.dismiss();
            }
        });

        // Shown last, after the content and the close listener are in place.
        this.show();
    }

}
