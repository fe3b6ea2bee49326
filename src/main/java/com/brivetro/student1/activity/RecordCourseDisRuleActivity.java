/*
 * Shows a static page of four numbered discount rules for recorded courses, each led by an inline
 * icon, plus a back button that closes the page. onCreate inflates the layout, binds the views,
 * fills the rule texts and then wires the back button. The views must be bound first, because both
 * later steps use them.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.view.CenteredImageSpan;

/**
 * 录播优惠规则页面
 */
public class RecordCourseDisRuleActivity extends ActivityManager {

    private ImageView backButton;
    private TextView tip1Text;
    private TextView tip2Text;
    private TextView tip3Text;
    private TextView tip4Text;

    private void setBackClickListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Each rule string starts with three spaces. The span replaces character 0 with the icon, and
     * the other two spaces separate the icon from the rule number. One CenteredImageSpan instance
     * is attached to all four strings.
     */
    private void initData() {
        SpannableString spannableString1 = new SpannableString(
                "   1、您之前通过付费订阅的VIP课程，此次升级资源可以折算抵扣相应的金额。");
        CenteredImageSpan span = new CenteredImageSpan(RecordCourseDisRuleActivity.this,
                R.mipmap.course_play_icon, 2);
        // The span covers only index 0 to 1, so the icon stands in for the first space and the
        // rest of the text renders normally.
        spannableString1.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip1Text.setText(spannableString1);
        SpannableString spannableString2 = new SpannableString(
                "   2、系统将根据您订购VIP课程的先后次序自动以单节课程为最小单位进行折抵，优先折抵较早订购的VIP课程。"
                        + "若折算后累计金额足够全额抵扣升级资源，剩余的VIP课程将不进行折抵。"
                        + "若折算后超出升级资源价格，超出部分金额不予退还。");
        spannableString2.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip2Text.setText(spannableString2);
        SpannableString spannableString3 = new SpannableString(
                "   3、为生成有效的升级资源订单，优惠后升级资源所需的最小金额为0.01元。");
        spannableString3.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip3Text.setText(spannableString3);
        SpannableString spannableString4 = new SpannableString(
                "   4、用于折抵的VIP课程有效期将发生变更，仅在资源有效期内可观看。");
        spannableString4.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tip4Text.setText(spannableString4);
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        tip1Text = findViewById(R.id.tip1_text);
        tip2Text = findViewById(R.id.tip2_text);
        tip3Text = findViewById(R.id.tip3_text);
        tip4Text = findViewById(R.id.tip4_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_course_dis_rule);
        initView();
        initData();
        setBackClickListener();
    }
}
