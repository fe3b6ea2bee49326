/*
 * Screen that hosts one content fragment in fl_book_view, chosen by the "style" intent extra,
 * under a toolbar titled with the stored grade and unit. onCreate reads the style, binds
 * preferences and views, then updateTitle writes the title and loads that style's fragment.
 * Choosing a grade and unit in ExamMaterialPicker saves them to preferences and the application
 * object, rebuilds the title and reloads the fragment for the same style. While alive, the
 * activity is registered with EventBus, and a CountEvent whose count is 119 swaps in
 * MicroCenterFragment.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.fragment.LessonSelectFragment;
import com.brivetro.student1.fragment.UnitPracticeFragment;
import com.brivetro.student1.fragment.MicroLectureListFragment;
import com.brivetro.student1.fragment.MicroCenterFragment;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.view.ExamMaterialPicker;
import app.data.dao.GradeUnitDao;
import de.greenrobot.event.EventBus;

public class BasicActivity extends ActivityManager implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private LessonSelectFragment textbookFragment;
    private UnitPracticeFragment practiceFragment;
    private MicroLectureListFragment reviewFragment;
    private TextView titleText, pointReadText;
    private Button historyButton;
    private ImageView backButton;
    /**
     * Handled values are 0, 1, 2, 3 and 21. Any other value commits an empty transaction and
     * leaves the container as it is.
     */
    private int style = 0;
    private RelativeLayout contentLayout;
    private SharedPrefsHelper prefs;
    private Context context;
    private ExamMaterialPicker unitSelectDialog;

    /**
     * 切换Fragment
     */
    private void switchFragment(int style) {
        // Each call builds a new fragment and replaces the container, so nothing is kept from the
        // previous fragment. commitAllowingStateLoss lets this commit run even after state has
        // been saved, as can happen from the EventBus callback.
        transaction = fragmentManager.beginTransaction();
        switch (style) {
            case 0: // 点读经典
                titleText.setVisibility(View.INVISIBLE);
                // Style 0 hides the grade and unit title and shows a fixed label instead.
                pointReadText.setText("点读经典");
                pointReadText.setVisibility(View.VISIBLE);
                historyButton.setVisibility(View.VISIBLE);
                textbookFragment = LessonSelectFragment.newInstance(1);
                transaction.replace(R.id.fl_book_view, textbookFragment);
                break;
            case 1:
                titleText.setVisibility(View.VISIBLE);
                pointReadText.setVisibility(View.INVISIBLE);
                historyButton.setVisibility(View.VISIBLE);
                practiceFragment = new UnitPracticeFragment();
                transaction.replace(R.id.fl_book_view, practiceFragment);
                break;
            case 2:
                titleText.setVisibility(View.VISIBLE);
                pointReadText.setVisibility(View.INVISIBLE);
                historyButton.setVisibility(View.INVISIBLE);
                reviewFragment = new MicroLectureListFragment();
                transaction.replace(R.id.fl_book_view, reviewFragment);
                break;
            case 3:
                // Style 3 hides contentLayout and leaves the toolbar views as they were.
                contentLayout.setVisibility(View.GONE);
                MicroCenterFragment microCenterFragment = new MicroCenterFragment();
                transaction.replace(R.id.fl_book_view, microCenterFragment);
                break;
            case 21:
                // Style 21 loads the same fragment as style 2; the two differ only in what the
                // back button does.
                titleText.setVisibility(View.VISIBLE);
                pointReadText.setVisibility(View.INVISIBLE);
                historyButton.setVisibility(View.INVISIBLE);
                reviewFragment = new MicroLectureListFragment();
                transaction.replace(R.id.fl_book_view, reviewFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void initData() {
        // Must run before initView, which reads prefs.
        new StuHttpManager(context);
        prefs = new SharedPrefsHelper(context);
        fragmentManager = getSupportFragmentManager();
        new StatusChecker(context);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.basic_tb_left_iv);
        // The picker exists only when a gradeId is stored, and that value must parse as an int:
        // "3" becomes 3, while a non-number throws here.
        if (!TextUtils.isEmpty(prefs.getString("gradeId"))) {
            unitSelectDialog = ExamMaterialPicker.getInstance(context, Integer.parseInt(prefs.getString("gradeId")), prefs.getString("unitId"));
            unitSelectDialog.setConfirmListener(new ExamMaterialPicker.ConfirmListener() {
                @Override
                public void onSwitch(int classId, String nowUnitId) {
                    prefs.putString("gradeId", "" + classId);
                    prefs.putString("unitId", nowUnitId);
                    MyApplication.getInstance().setGradeId("" + classId);
                    MyApplication.getInstance().setUnitId(nowUnitId);
                    // titleText is assigned below, after the listener is set. The listener fires
                    // only once the picker is opened from a title tap, so titleText is set by
                    // then.
                    titleText.setText(GradeUnitDao.toClassLabel(String.valueOf(classId)) + " - " + GradeUnitDao.formatUnitLabel(prefs.getString("versionId"), String.valueOf(nowUnitId), "" + classId));
                    switchFragment(style);
                }
            });
        }
        // 标题
        titleText = (TextView) findViewById(R.id.basic_tb_title_tv);

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未选年级时没有选择框
                if (unitSelectDialog != null) {
                    // The picker is opened anchored to contentLayout.
                    unitSelectDialog.show(context, contentLayout);
                }
            }
        });
        pointReadText = (TextView) findViewById(R.id.point_read_tv);
        historyButton = (Button) findViewById(R.id.basic_tb_right_btn);
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    private void updateTitle() {
        // Builds the title from the stored gradeId, versionId and unitId, then loads the fragment
        // for the current style.
        titleText.setText(GradeUnitDao.toClassLabel(prefs.getString("gradeId")) + " - " + GradeUnitDao.formatUnitLabel(prefs.getString("versionId"), prefs.getString("unitId"), prefs.getString("gradeId")));
        switchFragment(style);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.basic_tb_left_iv) {
            // Back from style 21 opens FamousRecordCourseActivity with an empty argument before
            // closing; other styles just close.
            if (style == 21) {
                FamousRecordCourseActivity.start(this, "");
                finish();
            } else {
                finish();
            }

        } else if (i == R.id.basic_tb_right_btn) {
            Intent history = new Intent(context, HistoryActivity.class);
            // HistoryActivity is opened with which = 0.
            history.putExtra("which", 0);
            startActivity(history);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        // A missing extra defaults to style 0.
        style = getIntent().getIntExtra("style", 0);
        contentLayout = findViewById(R.id.content_layout);
        // context must be set before initData and initView, which both use it.
        context = this;
        initData();
        initView();
        updateTitle();
        // Registration here pairs with the unregister in onDestroy. Without it, EventBus would not
        // deliver CountEvent to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CountEvent event) {
        // Only a count of 119 has an effect; every other count is ignored.
        if (event.getCount() == 119) {
            switchFragment(3);
        }
    }
}
