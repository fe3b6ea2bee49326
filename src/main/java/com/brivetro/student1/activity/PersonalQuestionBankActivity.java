/*
 * Hosts a three-tab question bank screen with a filter popup. Tapping a tab restyles the tab strip
 * and swaps a newly built fragment into the fragment container, and the filter icon opens a popup.
 * onCreate must run initView, then initData, then setListeners. initData already selects the first
 * tab, and that step needs the views, the fragment manager and the preferences helper. The mode
 * field and the "typeJk" preference are the state shared across the screen: switching tabs updates
 * them, and the popup receives mode when it opens.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.WrongQuestionBankFragment;
import com.brivetro.student1.fragment.QuestionBankFilterFragment;
import com.brivetro.student1.fragment.WrongQuestionBankFragment2;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.QuestionBankPopup;

public class PersonalQuestionBankActivity extends ActivityManager implements View.OnClickListener {

  private ImageView bq;
  private RelativeLayout ticuTwo;
  private RelativeLayout ticuMine;
  private RelativeLayout ticuTime;
  private TextView ticuTwoText;
  private TextView ticuMineText;
  private TextView ticuTimeText;
  private TextView ticuTwoLines;
  private TextView ticuOneLines;
  private TextView ticuTimeLines;
  private ImageView shaixuan;

  private FragmentManager manager;

  private WrongQuestionBankFragment2 mfragment1;

  private WrongQuestionBankFragment mfragment2;

  private QuestionBankFilterFragment mfragment3;
  private SharedPrefsHelper prefsHelper;

  /**
   * Type code written to preferences under "typeJk": 1 for the first tab and 0 for the second. The
   * third tab leaves it unchanged.
   */
  private int selectedType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weak_tablayout);
    initView();
    initData();
    setListeners();
  }
  /**
   * Passed to the filter popup. It is 3 at start and for the first tab, and 2 for the second tab.
   * The third tab keeps whichever value was set last.
   */
  private int mode;
  /**
   * 默认选择第一个标签
   */
  private void selectDefaultTab() {
    switchTab(0);
  }

  private void initView() {
    bq = (ImageView) findViewById(R.id.bq);
    ticuTwo = (RelativeLayout) findViewById(R.id.ticu_tab_two);
    ticuMine = (RelativeLayout) findViewById(R.id.ticu_tab_mine);
    ticuTime = (RelativeLayout) findViewById(R.id.ticu_tab_time);
    ticuTwoText = (TextView) findViewById(R.id.ticu_tab_two_text);
    ticuMineText = (TextView) findViewById(R.id.ticu_tab_mine_text);
    ticuTimeText = (TextView) findViewById(R.id.ticu_tab_time_text);
    ticuTwoLines = (TextView) findViewById(R.id.ticu_tab_two_lines);
    ticuOneLines = (TextView) findViewById(R.id.ticu_tab_me_lines);
    ticuTimeLines = (TextView) findViewById(R.id.ticu_tab_time_lines);
    FrameLayout qest_frame = (FrameLayout) findViewById(R.id.fragment);
    shaixuan = (ImageView) findViewById(R.id.shaixuan);
  }


  private void showQuestionBankPopup() {
    QuestionBankPopup popup = new QuestionBankPopup(this, mode);
    popup.showAtCenter();
  }

  private void setListeners() {
    bq.setOnClickListener(this);
    ticuTwo.setOnClickListener(this);
    ticuMine.setOnClickListener(this);
    ticuTime.setOnClickListener(this);
    shaixuan.setOnClickListener(this);
  }

  /**
   * Only indexes 0 to 2 change anything. The chosen tab gets its underline, opaque white text and
   * 18sp size. The other two lose their underline and get partly transparent white text at 14sp.
   */
  private void updateTabStyles(int selectedIndex) {
    if (selectedIndex == 0) {
      // 选第一个
      ticuTwoLines.setVisibility(View.VISIBLE);
      ticuOneLines.setVisibility(View.GONE);
      ticuTimeLines.setVisibility(View.GONE);
      ticuTwoText.setTextColor(Color.parseColor("#ffffff"));
      ticuMineText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuTimeText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuTwoText.setTextSize(18);
      ticuMineText.setTextSize(14);
      ticuTimeText.setTextSize(14);
    } else if (selectedIndex == 1) {
      // 选第二个
      ticuTwoLines.setVisibility(View.GONE);
      ticuOneLines.setVisibility(View.VISIBLE);
      ticuTimeLines.setVisibility(View.GONE);
      ticuTwoText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuMineText.setTextColor(Color.parseColor("#ffffff"));
      ticuTimeText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuTwoText.setTextSize(14);
      ticuMineText.setTextSize(18);
      ticuTimeText.setTextSize(14);
    } else if (selectedIndex == 2) {
      // 选第三个
      ticuTwoLines.setVisibility(View.GONE);
      ticuOneLines.setVisibility(View.GONE);
      ticuTimeLines.setVisibility(View.VISIBLE);
      ticuTwoText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuMineText.setTextColor(Color.parseColor("#B3ffffff"));
      ticuTimeText.setTextColor(Color.parseColor("#ffffff"));
      ticuTwoText.setTextSize(14);
      ticuMineText.setTextSize(14);
      ticuTimeText.setTextSize(18);
    }
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, PersonalQuestionBankActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 返回
      case R.id.bq:
        finish();
        break;
      case R.id.ticu_tab_two:
        // Sets mode before switching, so a later filter popup opens with the mode that matches the
        // tab now shown.
        mode = 3;
        switchTab(0);

        break;
      case R.id.ticu_tab_mine:
        mode = 2;
        switchTab(1);
        break;
      case R.id.ticu_tab_time:
        switchTab(2);
        break;
      //筛选
      case R.id.shaixuan:
        showQuestionBankPopup();
        break;
    }
  }

  /**
   * manager and prefsHelper must be assigned before selectDefaultTab, because switchTab uses both.
   */
  private void initData() {
    manager = getSupportFragmentManager();
    prefsHelper = new SharedPrefsHelper(PersonalQuestionBankActivity.this);
    StuHttpManager httpManager = new StuHttpManager(this);
    mode = 3;
    selectDefaultTab();
  }

  /**
   * 切换标签和内容
   *
   * @param tabIndex 标签索引
   */
  private void switchTab(int tabIndex) {
    // 更新标签样式

    updateTabStyles(tabIndex);
    // 获取事务
    FragmentTransaction transaction = manager.beginTransaction();
    // 根据 tabIndex 切换内容
    switch (tabIndex) {
      // Each switch builds a new fragment instance and replaces whatever is in the container, so a
      // tab's earlier fragment is not reused. For example, tapping the second tab twice creates
      // two WrongQuestionBankFragment objects in turn.
      case 0:
        // 显示第一个 fragment
        mfragment1 = new WrongQuestionBankFragment2();
        transaction.replace(R.id.fragment, mfragment1);
        selectedType = 1;
        // Stores 1 here, while the second tab stores 0. The saved value therefore reflects which
        // of the first two tabs was picked last.
        prefsHelper.putInt2("typeJk", selectedType);
        break;
      case 1:
        // 显示第二个 fragment

        mfragment2 = new WrongQuestionBankFragment();
        transaction.replace(R.id.fragment, mfragment2);
        selectedType = 0;
        prefsHelper.putInt2("typeJk", selectedType);
        break;
      case 2:
        // 显示第三个 fragment
        mfragment3 = new QuestionBankFilterFragment();
        transaction.replace(R.id.fragment, mfragment3);
        // No preference write here, so "typeJk" keeps the value from the last of the first two
        // tabs.
        break;
    }
    // 提交事务
    transaction.commit();
    // 释放其他 fragment 的引用
    for (int i = 0; i < 3; i++) {
      // Clears the fields of the two tabs not shown, so the activity keeps a reference only to the
      // current tab's fragment. For example, tabIndex 1 nulls mfragment1 and mfragment3.
      if (tabIndex != i) {
        switch (i) {
          case 0:
            mfragment1 = null;
            break;
          case 1:
            mfragment2 = null;
            break;
          case 2:
            mfragment3 = null;
            break;
        }
      }
    }

  }
}
