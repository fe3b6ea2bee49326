/*
 * Shows the user's composition correction package: AI and teacher correction counts and a list of
 * courses. Loading runs from onResume, so it repeats each time the screen returns, for example
 * after the purchase screen closes. The requests are chained. After the course data arrives, a
 * second request fetches buy-rule info, and the list adapter is built with its AI semester gifts,
 * or with "" if that request fails. The buy view opens BuyEssayZwActivity with typesChoose "0",
 * and the close icon hides the tips panel.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionBuyRuleInfoBean;
import com.brivetro.student1.entity.UserCompositionCourseBean;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.CompositionCourseAdapter;

public class CompositionMealActivity extends ActivityManager implements OnClickListener {

    private static final String TAG = CompositionMealActivity.class.getName();

    private ImageView backImg;

    private ProgressDialog progress;


    /**
     * Holds the my_meal_buy_btn view. Clicking it opens the purchase screen.
     */
    private TextView userTxt;

    /**
     * Shows the AI correction count.
     */
    private TextView pwdTxt;

    /**
     * Shows the teacher correction count.
     */
    private TextView emailTxt;

    private ListView showlist;


    private CompositionCourseAdapter courseAdapter;

    private TextView moreMealExp;

    private ImageView closeTipsIcon;

    /**
     * Hidden by the close icon. None of the code here shows it again.
     */
    private RelativeLayout tipsContent;

    private StuHttpManager httpHelper;

    private CompositionCorrectionApi rulesApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_meal);

        initView();

        initData();

        bindClicks();
    }

    /**
     * Only creates the helpers. The first load happens in onResume, which runs after onCreate, so
     * the helpers already exist.
     */
    private void initData() {
        httpHelper = new StuHttpManager(CompositionMealActivity.this);
        rulesApi = new CompositionCorrectionApi(this);
    }

    private void initProgressDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle("数据加载");
            progress.setMessage("数据加载中......");
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.imgbtn_personinfo_back);
        userTxt = (TextView) findViewById(R.id.my_meal_buy_btn);
        pwdTxt = (TextView) findViewById(R.id.ai_correct_count);
        emailTxt = (TextView) findViewById(R.id.teacher_correct_count);
        showlist = (ListView) findViewById(R.id.gravidaListView);
        moreMealExp = (TextView) findViewById(R.id.textView6);
        closeTipsIcon = (ImageView) findViewById(R.id.close_tips_btn);
        tipsContent = (RelativeLayout) findViewById(R.id.more_explain_text);
    }

    private void dismissProgressDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The spinner closes when the course reply arrives, before the buy-rule request, so the list
     * can still be empty while that second request runs.
     */
    private void loadCourseData() {
        initProgressDialog();
        // 显示进度条
        showProgressDialog();
        httpHelper.loadUserCompositionCourse(new StuHttpManager.UserCompositionCourseCallback() {
            @Override
            public void onCourseLoaded(UserCompositionCourseBean responseBean) {
                dismissProgressDialog();
                // A null reply only closes the dialog and leaves the counts and list unchanged.
                if (responseBean != null) {
                    // Concatenating with "" passes a String to setText, so a numeric count is
                    // shown as text rather than taken as a resource id.
                    pwdTxt.setText(responseBean.getCompositionCourse().getAICorrect() + "");
                    emailTxt.setText(responseBean.getCompositionCourse().getTeacherCorrect() + "");


                    rulesApi.getCompositionBuyRuleInfo(new CompositionCorrectionApi.BuyRuleInfoCallback() {
                        @Override
                        public void onBuyRuleInfo(CompositionBuyRuleInfoBean buyRuleInfoBean) {
                            // Null buy-rule info leaves the list as it was.
                            if (buyRuleInfoBean != null) {
                                courseAdapter = new CompositionCourseAdapter(
                                        CompositionMealActivity.this,
                                        responseBean.getCompositionCourse().getCompositionCourse(),
                                        buyRuleInfoBean.getAiSemesterGifts()
                                );
                                showlist.setAdapter(courseAdapter);
                            }
                        }

                        @Override
                        public void onError(String errMessage) {
                            // The course list is still shown on error, with "" in place of the
                            // semester gifts.
                            Toast.makeText(CompositionMealActivity.this, errMessage, Toast.LENGTH_SHORT).show();
                            courseAdapter = new CompositionCourseAdapter(
                                    CompositionMealActivity.this,
                                    responseBean.getCompositionCourse().getCompositionCourse(),
                                    ""
                            );
                            showlist.setAdapter(courseAdapter);
                        }
                    });
                }
            }

            @Override
            public void onError(String errMessage) {
                dismissProgressDialog();
                Toast.makeText(CompositionMealActivity.this, errMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void bindClicks() {
        backImg.setOnClickListener(this);
        userTxt.setOnClickListener(this);
        moreMealExp.setOnClickListener(this);
        closeTipsIcon.setOnClickListener(this);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CompositionMealActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgbtn_personinfo_back:
                finish();
                break;
            case R.id.my_meal_buy_btn:
                // typesChoose "0" is the only extra passed to the purchase screen.
                Intent intent = new Intent(CompositionMealActivity.this, BuyEssayZwActivity.class);
                intent.putExtra("typesChoose", "0");
                startActivity(intent);
                break;
            case R.id.close_tips_btn:
                tipsContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCourseData();
    }

    private void showProgressDialog() {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
    }

}
