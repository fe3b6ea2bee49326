/*
 * Lets the user choose the micro-lecture content to show: vocabulary for a grade and unit, or
 * phonetic symbols split into vowels and consonants. The choices persist in SharedPrefsHelper
 * under gradeId, unitId, versionId, microCenterTip and microCenterSymbol. refreshContent updates
 * the header from them, and showContentFragment swaps the matching fragment into content_fl.
 * GradeUnitPopup is obtained in createPicker and reports choices back through onSelected, which
 * saves and reloads when any value differs. onCreate binds the views before initData because
 * refreshContent writes to them.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.data.dao.GradeUnitDao;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.MicroLectureFragment;
import com.brivetro.student1.fragment.MicroCenterPhoneticSymbolFragment;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.GradeUnitPopup;

public class MicroCenterActivity extends ActivityManager implements View.OnClickListener, GradeUnitPopup.SelectionListener {


    /**
     * 存储年级版本信息
     */
    private SharedPrefsHelper prefs;

    /**
     * 微课学习 词汇内容的布局
     */
    private LinearLayout wordLayout;
    /**
     * 微课学习 音标内容的布局
     */
    private LinearLayout phoneticLayout;
    /**
     * 年级
     */
    private TextView gradeText;
    /**
     * 单元
     */
    private TextView unitText;
    /**
     * 元音辅音
     */
    private TextView symbolText;
    /**
     * 选择年级、单元dialog
     */
    private GradeUnitPopup pickerDialog;
    /**
     * 元音 辅音
     */
    private String symbol;

    /***
     * 显示音标、词汇的fragment
     */
    private void showContentFragment() {
        // Missing prefs fall back to vocabulary and vowels. A tip that is neither "词汇" nor
        // contains "音标", or a phonetic tip with an unknown symbol, replaces nothing, so the
        // committed transaction leaves the current fragment in place.
        String tip;
        if (prefs.getString("microCenterTip") != null) {
            tip = prefs.getString("microCenterTip");
        } else {
            tip = "词汇";
        }
        if (prefs.getString("microCenterSymbol") != null) {
            symbol = prefs.getString("microCenterSymbol");
        } else {
            symbol = "元音";
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if ("词汇".equals(tip)) {
            //微课 学习 词汇
            wordLayout.setVisibility(View.VISIBLE);
            phoneticLayout.setVisibility(View.GONE);
            MicroLectureFragment microLectureFragment = new MicroLectureFragment();
            ft.replace(R.id.content_fl, microLectureFragment);
        } else if (tip.contains("音标")) {
            //微课 学习 音标
            wordLayout.setVisibility(View.GONE);
            phoneticLayout.setVisibility(View.VISIBLE);
            if ("元音".equals(symbol)) {
                symbolText.setText("元音");
                MicroCenterPhoneticSymbolFragment phoneticSymbolFragment = new MicroCenterPhoneticSymbolFragment();
                Bundle mBundle = new Bundle();
                // The microCenterKeys argument tells the fragment which list to show; the vowel
                // and consonant branches differ only in this value and in the header text.
                mBundle.putString("microCenterKeys", "microCenterVowel");
                phoneticSymbolFragment.setArguments(mBundle);
                ft.replace(R.id.content_fl, phoneticSymbolFragment);
            }
            if ("辅音".equals(symbol)) {
                symbolText.setText("辅音");
                MicroCenterPhoneticSymbolFragment phoneticSymbolFragment = new MicroCenterPhoneticSymbolFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("microCenterKeys", "microCenterPhonetic");
                phoneticSymbolFragment.setArguments(mBundle);
                ft.replace(R.id.content_fl, phoneticSymbolFragment);
            }
        }
        ft.commit();
    }

    /***
     * 刷新数据
     */
    private void refreshContent() {
        // Grade and unit labels are refreshed only on the vocabulary path, which also covers the
        // case where no tip is stored. The phonetic path only updates the vowel/consonant label
        // and leaves it unchanged for a null or unknown symbol. The method ends with
        // showContentFragment, which re-reads the prefs with defaults.
        if (prefs.getString("microCenterTip") != null) {
            if ("词汇".equals(prefs.getString("microCenterTip"))) {
                //微课 学习 词汇
                wordLayout.setVisibility(View.VISIBLE);
                phoneticLayout.setVisibility(View.GONE);
                gradeText.setText(GradeUnitDao.toClassLabel(prefs.getString("gradeId")));
                unitText.setText(GradeUnitDao.formatUnitLabel(prefs.getString("versionId"), prefs.getString("unitId"), prefs.getString("gradeId")));
            } else if (prefs.getString("microCenterTip").contains("音标")) {
                //微课 学习 音标
                wordLayout.setVisibility(View.GONE);
                phoneticLayout.setVisibility(View.VISIBLE);
                symbol = prefs.getString("microCenterSymbol");
                if ("元音".equals(symbol)) {
                    symbolText.setText("元音");
                } else if ("辅音".equals(symbol)) {
                    symbolText.setText("辅音");
                }
            }
        } else {
            //微课 学习 词汇
            wordLayout.setVisibility(View.VISIBLE);
            phoneticLayout.setVisibility(View.GONE);
            gradeText.setText(GradeUnitDao.toClassLabel(prefs.getString("gradeId")));
            unitText.setText(GradeUnitDao.formatUnitLabel(prefs.getString("versionId"), prefs.getString("unitId"), prefs.getString("gradeId")));
        }
        showContentFragment();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        wordLayout = (LinearLayout) findViewById(R.id.word_ll);
        phoneticLayout = (LinearLayout) findViewById(R.id.phonetic_ll);
        gradeText = (TextView) findViewById(R.id.grade_tv);
        unitText = (TextView) findViewById(R.id.unit_tv);
        symbolText = (TextView) findViewById(R.id.symbol_tv);
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        wordLayout.setOnClickListener(this);
        phoneticLayout.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }


    /**
     * 初始化pickerDialog
     */
    private void createPicker() {
        // The picker is created only when a grade id is stored, and that id must parse as a
        // decimal integer; otherwise Integer.parseInt throws.
        if (!TextUtils.isEmpty(prefs.getString("gradeId"))) {
            int currentGradeId = Integer.parseInt(prefs.getString("gradeId"));
            pickerDialog = GradeUnitPopup.getInstance(this, currentGradeId, prefs.getString("unitId"));
        }
    }

    private void initData() {
        prefs = new SharedPrefsHelper(this);
        createPicker();
        // Runs after createPicker, so it relies on pickerDialog having been assigned there, which
        // in turn needs a stored grade id.
        pickerDialog.setSelectionListener(this);
        refreshContent();

    }

    @Override
    public void onSelected(int gradeId, String unitId, String microCenterTip, String microCenterSymbol) {
        // The grade arrives as an int but is stored as a string, so it is converted before the
        // comparison; TextUtils.equals treats two nulls as equal.
        String grade = String.valueOf(gradeId);

        // Check if anything changed
        if (!TextUtils.equals(prefs.getString("gradeId"), grade) || !TextUtils.equals(prefs.getString("unitId"), unitId) || !TextUtils.equals(prefs.getString("microCenterTip"), microCenterTip)
                || !TextUtils.equals(prefs.getString("microCenterSymbol"), microCenterSymbol)) {
            // Save selection
            prefs.putString("gradeId", grade);
            // Only gradeId and unitId are written here; refreshContent then reads the tip and
            // symbol already held in prefs.
            prefs.putString("unitId", unitId);

            // Reload content
            refreshContent();
            showContentFragment();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.word_ll:
                // The same popup is shown, anchored under whichever header row was tapped.
                pickerDialog.show(this, wordLayout);
                break;
            case R.id.phonetic_ll:
                pickerDialog.show(this, phoneticLayout);
                break;
            case R.id.back_img:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_center);
        bindViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出页面时释放选择弹框
        GradeUnitPopup.release();
    }
}
