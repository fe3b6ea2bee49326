/*
 * Hosts the micro-lecture area, whose header and child fragment follow the mode saved under
 * "microCenterTip". "词汇", which is also the default when unset, shows a grade and unit label with
 * MicroLectureFragment. "音标学习" shows a vowel or consonant label with
 * MicroCenterPhoneticSymbolFragment. initData needs hostActivity already set through bindActivity,
 * since prefs and the popup are built from it. Tapping either header opens GradeUnitPopup, and a
 * selection writes the grade and unit back and refreshes both the header and the child.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.dao.GradeUnitDao;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.GradeUnitPopup;

public class MicroCenterFragment extends BaseFragment implements View.OnClickListener, GradeUnitPopup.SelectionListener {
    private TextView wordTitleView, wordContentView;
    private LinearLayout wordLayout, phoneticLayout;
    private SharedPrefsHelper prefs;

    private GradeUnitPopup phoneticPopup;
    private TextView phoneticTitleView;
    private String phoneticSymbol;


    @Override
    public void onSelected(int gradeId, String unitId, String mainMode, String symbol) {
        String gradeIdStr = String.valueOf(gradeId);

        // Returns early when all four values match the saved ones, so picking the same entry again
        // doesn't replace the child fragment. TextUtils.equals treats two nulls as equal. Only the
        // grade and unit are written back.
        if (TextUtils.equals(prefs.getString3("gradeId"), gradeIdStr)
                && TextUtils.equals(prefs.getString3("unitId"), unitId)
                && TextUtils.equals(prefs.getString3("microCenterTip"), mainMode)
                && TextUtils.equals(prefs.getString3("microCenterSymbol"), symbol)) {
            return;
        }

        prefs.putString2("gradeId",gradeIdStr);
        prefs.putString2("unitId",unitId);
        refreshContent();
        refreshTabs();
    }

    @Override
    public void onClick(View v) {
        // Both headers open the same popup, anchored to whichever header is visible.
        switch (v.getId()) {
            case R.id.btn_word:
                // “词汇”按钮点击事件
                phoneticPopup.show(hostActivity,wordLayout);
                break;
            case R.id.ps_btn:
                // “音标”按钮点击事件
                phoneticPopup.show(hostActivity,phoneticLayout);
                break;
            case R.id.iv_colse:
                hostActivity.finish();
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        wordLayout = view.findViewById(R.id.btn_word);
        phoneticLayout = view.findViewById(R.id.ps_btn);
        wordTitleView = view.findViewById(R.id.lectureGradeText);
        wordContentView = view.findViewById(R.id.lectureUnitText);
        phoneticTitleView = view.findViewById(R.id.symbolText);
        ImageView iv_colse = view.findViewById(R.id.iv_colse);
        //微课中心两个按钮的点击事件
        wordLayout.setOnClickListener(this);
        phoneticLayout.setOnClickListener(this);
        iv_colse.setOnClickListener(this);


    }

    private Activity hostActivity;

    @Override
    public void bindActivity(Activity activity) {
        hostActivity = activity;
    }



    @Override
    public void initData() {
        // prefs must exist before initPhoneticPopup, which reads gradeId from it.
        prefs = new SharedPrefsHelper(hostActivity);
        initPhoneticPopup();
        // The popup is null when no grade is saved, so the listener is attached only when it
        // exists.
        if (phoneticPopup != null) {
            phoneticPopup.setSelectionListener(this);
        }
        refreshContent();
    }

    private void refreshContent() {
        // A saved mode that is neither value leaves the header visibility unchanged. With no mode
        // saved, the word header is shown, labelled through GradeUnitDao from the saved ids.
        if (prefs.getString3("microCenterTip") != null) {
            if ("词汇".equals(prefs.getString3("microCenterTip"))) {
                wordLayout.setVisibility(View.VISIBLE);
                phoneticLayout.setVisibility(View.GONE);
                wordTitleView.setText(GradeUnitDao.toClassLabel(prefs.getString3("gradeId")));
                wordContentView.setText(GradeUnitDao.formatUnitLabel(prefs.getString3("versionId")
                        , prefs.getString3("unitId")
                        , prefs.getString3("gradeId")));
            } else if ("音标学习".equals(prefs.getString3("microCenterTip"))) {
                wordLayout.setVisibility(View.GONE);
                phoneticLayout.setVisibility(View.VISIBLE);
                phoneticSymbol = prefs.getString3("microCenterSymbol");
                if ("元音".equals(phoneticSymbol)) {
                    phoneticTitleView.setText("元音");
                } else if ("辅音".equals(phoneticSymbol)) {
                    phoneticTitleView.setText("辅音");
                }
            }
        } else {
            wordLayout.setVisibility(View.VISIBLE);
            phoneticLayout.setVisibility(View.GONE);
            wordTitleView.setText(GradeUnitDao.toClassLabel(prefs.getString3("gradeId")));
            wordContentView.setText(GradeUnitDao.formatUnitLabel(prefs.getString3("versionId")
                    , prefs.getString3("unitId")
                    , prefs.getString3("gradeId")));
        }
        refreshTabs();
    }

    private void refreshTabs() {
        String mainType;
        // Defaults are "词汇" for the mode and "元音" for the symbol. The phonetic child learns its
        // set from the "microCenterKeys" argument: "microCenterVowel" for vowels and
        // "microCenterPhonetic" for consonants. Any other mode commits an empty transaction and
        // leaves the child unchanged.
        if (prefs.getString3("microCenterTip") != null) {
            mainType = prefs.getString3("microCenterTip");
        } else {
            mainType = "词汇";
        }

        if (prefs.getString3("microCenterSymbol") != null) {
            phoneticSymbol = prefs.getString3("microCenterSymbol");
        } else {
            phoneticSymbol = "元音";
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if ("词汇".equals(mainType)) {
            wordLayout.setVisibility(View.VISIBLE);
            phoneticLayout.setVisibility(View.GONE);
            fragmentTransaction.replace(R.id.microLectureContainer, new MicroLectureFragment());
        } else if ("音标学习".equals(mainType)) {
            wordLayout.setVisibility(View.GONE);
            phoneticLayout.setVisibility(View.VISIBLE);
            if ("元音".equals(phoneticSymbol)) {
                phoneticTitleView.setText("元音");
                MicroCenterPhoneticSymbolFragment phoneticSymbolFragment = new MicroCenterPhoneticSymbolFragment();
                Bundle arguments = new Bundle();
                arguments.putString("microCenterKeys", "microCenterVowel");
                phoneticSymbolFragment.setArguments(arguments);
                fragmentTransaction.replace(R.id.microLectureContainer, phoneticSymbolFragment);
            }
            if ("辅音".equals(phoneticSymbol)) {
                phoneticTitleView.setText("辅音");
                MicroCenterPhoneticSymbolFragment phoneticSymbolFragment = new MicroCenterPhoneticSymbolFragment();
                Bundle arguments = new Bundle();
                arguments.putString("microCenterKeys", "microCenterPhonetic");
                phoneticSymbolFragment.setArguments(arguments);
                fragmentTransaction.replace(R.id.microLectureContainer, phoneticSymbolFragment);
            }

        }
        fragmentTransaction.commit();

    }

    private void initPhoneticPopup() {
        // Built only when a gradeId is saved. That id must be numeric, or parseInt throws.
        // onDestroy calls GradeUnitPopup.release to pair with this getInstance.
        if (!TextUtils.isEmpty(prefs.getString3("gradeId"))) {
            phoneticPopup = GradeUnitPopup.getInstance(hostActivity, Integer.parseInt(prefs.getString3("gradeId")), prefs.getString3("unitId"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_micro_center;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GradeUnitPopup.release();
    }
}
