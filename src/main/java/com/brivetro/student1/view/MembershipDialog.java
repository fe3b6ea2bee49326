/*
 * Shows a purchase dialog that cannot be cancelled, for a one-year course membership, filled from
 * the first entry of a WeikeCourseBean. showMembershipDialog sets the layout, fills in the old
 * price, current price, end date and pay label, and wires the close icon and the pay button.
 * Paying calls CourseRecordApi.addMingshiForUser with the entry's id; on success a local record is
 * deleted through CompositionRepository and the dialog closes.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.WeikeCourseBean;
import com.brivetro.student1.entity.addMingshiForUserBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.CourseRecordApi;

/*
 * 微课会员购买弹窗
 */
public class MembershipDialog extends Dialog {

    private Context context;
    private CourseRecordApi purchaseApi;

    public MembershipDialog(Activity context) {
        this(context, R.style.DialogTheme);
    }

    public MembershipDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        purchaseApi = new CourseRecordApi(context);
    }

    /**
     * Views are looked up on this instance while the layout is set on the argument, so the views
     * are found only when dialog is this same object, which is also returned.
     */
    public MembershipDialog showMembershipDialog(WeikeCourseBean weikeCourse, MembershipDialog dialog) {
        dialog.setContentView(R.layout.user_dialog_pay);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps are disabled, so within this class only the close icon or
        // a successful purchase closes the dialog.
        dialog.setCancelable(false);

        TextView tv_vip_name = findViewById(R.id.txtUserVipInfo);
        SpannableString s = new SpannableString("一年期微课会员");
        // Colors the span from index 0 to 3, so exactly the first three characters get the color.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D25")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前三个字的颜色
        tv_vip_name.setText(s);

        TextView tv_vip_price_cost = findViewById(R.id.user_vip_cost);
        TextView tv_vip_price_now = findViewById(R.id.user_vip_price_now);
        TextView tv_vip_month = findViewById(R.id.user_vip_month);
        TextView tv_pay = findViewById(R.id.txtUrlBuy);
        ImageView iv_close = findViewById(R.id.user_dialog_pay_close);

        // Only the first list entry is shown; an empty list throws here.
        WeikeCourseBean.ListBean bean = weikeCourse.getList().get(0);

        // Concatenating with an empty string converts the prices to text for the views.
        tv_vip_price_cost.setText(""+bean.getPriceOld());
        tv_vip_price_now.setText(""+bean.getPrice());
        tv_vip_month.setText(bean.getEndTime()+" 到期");
        tv_pay.setText("￥"+bean.getPrice()+"  去支付");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                purchaseApi.addMingshiForUser(bean.getId(), new CourseRecordApi.AddMingshiCallback() {
                    @Override
                    public void onLoaded(addMingshiForUserBean result) {
                        // Deletes local record 1 through CompositionRepository, then closes the
                        // dialog.
                        new CompositionRepository(context).deleteLocalRecord(1);
                        dismiss();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });

            }
        });
        dialog.show();
        return dialog;
    }
}
