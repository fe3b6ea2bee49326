/*
 * Shows a purchase dialog for a practice test whose layout and prices depend on type. Type 1 shows
 * two course options side by side, type 2 the second course alone, and type 3 a bundle with a note
 * about free AI essay marking. configure stores the type, description and courses, fills the views
 * and then calls bindClickListeners, whose handlers read that stored state. The pay area passes a
 * course's text and the description to ShareHelper.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.utils.ShareHelper;

import java.util.List;

public class PurchaseTestDialog extends Dialog {
    private RelativeLayout option1Layout, option2Layout, singleLayout,pairLayout;
    private TextView price1Text, price2Text, payText,singlePriceText;
    private ImageView closeButton;
    private TextView titleText,bundleNoteText, bundlePriceText;
    private RelativeLayout payButtonLayout,extraLayout;
    /**
     * Kept for the share helpers started from the pay button.
     */
    private Context appContext;
    private int type;
    private String description;
    /**
     * Loaded from a string resource when the dialog is constructed.
     */
    private String paymentTitle;
    /**
     * The handlers index this list directly, so it must hold the entries each type needs.
     */
    private List<PracticeTestsBean.InfoBean.CoursesBean> courses;
    private LinearLayout bundleLayout;
    public PurchaseTestDialog(Context context) {
        super(context);
        appContext=context;
        paymentTitle=context.getString(R.string.purchase_title_desc);
    }
    /**
     * Type 1 and type 2 read index 1, so they need at least two courses; type 3 needs one. Any
     * other type leaves every section at its layout default. essayCount is inserted twice into the
     * bundle note, as the number of questions and as the number of free AI corrections. Returns
     * the dialog that was passed in.
     */
    public PurchaseTestDialog configure(PurchaseTestDialog dialog, int type, String description, List<PracticeTestsBean.InfoBean.CoursesBean> courses, int essayCount) {
        this.type = type;
        this.description = description;
        this.courses = courses;
        dialog.setContentView(R.layout.dialog_purchase_test);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A transparent window background lets only the layout's own artwork show around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Background 0x00000000

        titleText=findViewById(R.id.course_title);

        option1Layout=findViewById(R.id.option1);
        option2Layout=findViewById(R.id.option2);
        price1Text=findViewById(R.id.price1);
        price2Text=findViewById(R.id.price2);
        payText=findViewById(R.id.pay);
        closeButton=findViewById(R.id.close);

        singleLayout=findViewById(R.id.single_layout);
        pairLayout=findViewById(R.id.pair_layout);
        payButtonLayout=findViewById(R.id.pay_layout);

        singlePriceText=findViewById(R.id.single_price);

        bundleLayout=findViewById(R.id.bundle_layout);
        RelativeLayout optionLayout=findViewById(R.id.option_layout);
        extraLayout=findViewById(R.id.extra_layout);
        bundlePriceText=findViewById(R.id.bundlePrice);
        bundleNoteText=findViewById(R.id.bundleNote);

        // The first option starts out selected, so the title and pay label use course 0.
        if (type == 1){
            singleLayout.setVisibility(View.GONE);
            pairLayout.setVisibility(View.VISIBLE);
            bundleLayout.setVisibility(View.GONE);
            bundleNoteText.setVisibility(View.GONE);

            titleText.setText(courses.get(0).getContent());

            price1Text.setText(courses.get(0).getPrice()+"(VIP）");
            payText.setText(courses.get(0).getPrice()+"  去支付");
            price2Text.setText(courses.get(1).getPrice()+"(VIP）");

        }else if (type == 2){
            singleLayout.setVisibility(View.VISIBLE);
            pairLayout.setVisibility(View.GONE);
            bundleLayout.setVisibility(View.GONE);
            bundleNoteText.setVisibility(View.GONE);

            titleText.setText(courses.get(1).getContent());
            singlePriceText.setText(courses.get(1).getPrice()+"(VIP）");
            payText.setText(courses.get(1).getPrice()+"  去支付");
        }
        else if (type == 3){
            bundleLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
            pairLayout.setVisibility(View.GONE);

            titleText.setText(courses.get(0).getContent());
            bundlePriceText.setText(courses.get(0).getPrice()+"(VIP）");
            payText.setText(courses.get(0).getPrice()+"  去支付");

            bundleNoteText.setVisibility(View.VISIBLE);
            bundleNoteText.setText("本试卷包含"+essayCount+"道作文题，购买即赠送"+essayCount+"次AI批改");
            // With two or more courses the extra row appears, and the bundle price moves to course
            // 1. For example, two courses priced 9 and 19 show 9 in the first option and 19 as the
            // bundle price.
            if (courses.size()>1) {
                extraLayout.setVisibility(View.VISIBLE);
                price1Text.setText(courses.get(0).getPrice()+"(VIP）");
                bundlePriceText.setText(courses.get(1).getPrice()+"(VIP）");
            }
        }
        bindClickListeners(dialog);
        show();
        return dialog;
    }

    /**
     * Listeners are attached for every type, because the option views exist in the layout even
     * when their section is hidden.
     */
    private void bindClickListeners(PurchaseTestDialog dialog) {
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bg_buy_1 background marks the chosen option and bg_buy_2 the other, so each
                // tap swaps the two.
                option1Layout.setBackgroundResource(R.mipmap.bg_buy_1);
                option2Layout.setBackgroundResource(R.mipmap.bg_buy_2);
                titleText.setText(courses.get(0).getContent());
                price1Text.setText(courses.get(0).getPrice()+"(VIP）");
                payText.setText(courses.get(0).getPrice()+"  去支付");
            }
        });

        // Choosing the second option puts course 1's price on both its own label and the pay
        // label.
        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1Layout.setBackgroundResource(R.mipmap.bg_buy_2);
                option2Layout.setBackgroundResource(R.mipmap.bg_buy_1);

                titleText.setText(courses.get(0).getAlias());
                price2Text.setText(courses.get(1).getPrice()+"(VIP）");
                payText.setText(courses.get(1).getPrice()+"  去支付");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        payButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper.ShareDialogHelper(appContext);
                // Type 1 uses course 0 content and type 2 course 1. Type 3 and any other type keep
                // this fixed placeholder text.
                String newcontent="支付描述";
                if (type==1){
                    newcontent=courses.get(0).getContent();
                }else if (type==2){
                    newcontent=courses.get(1).getContent();
                }
                new ShareHelper(appContext).shareImage(
                        0,"购买试卷",newcontent,description,null);
            }
        });
    }
}
