/*
 * Hosts two fragment pages in a ViewPager, a QuestionFragment and a placeholder, with a
 * radio-button tab bar kept in step with the pager. onCreate finds the views, then initData builds
 * the fragment list and the adapter. Finally bindListeners links page changes to tab checks and
 * tab checks to page changes, and wires the back icon to finish.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.PlaceholderFragment;
import com.brivetro.student1.fragment.QuestionFragment;

import app.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment——我的题库容器
 */

public class MyQuestionBankActivity extends ActivityManager {

    private RadioGroup tabGroup;
    private RadioButton firstTab, secondTab;
    private ViewPager viewPager;
    private ImageView backButton;

    /**
     * List order fixes the page index: 0 is the QuestionFragment and 1 the placeholder, matching
     * the cases in both listeners.
     */
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;

    /*****************************************************
     * 初始化UI
     ****************************************************/
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back_main);
        viewPager = (ViewPager) findViewById(R.id.vp_question_bank);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        firstTab = (RadioButton) findViewById(R.id.rb_tab_bank_one);
        secondTab = (RadioButton) findViewById(R.id.rb_tab_bank_two);
    }

    /*******************************************************************
     * 初始化数据
     ******************************************************************/
    private void initData() {
        // 初始化Fragment组
        fragments = new ArrayList<>();
        fragments.add(QuestionFragment.newInstance(2));
        fragments.add(new PlaceholderFragment());
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);

        // 把Fragment添加到ViewPager中
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps pages up to two away from the current one alive, so with only two
        // pages neither fragment is torn down on a swipe.
        viewPager.setOffscreenPageLimit(2);
    }

    /*************************************************************************
     * 监听事件
     ***********************************************************************/
    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 滚动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // 页面被选中时调用
            @Override
            public void onPageSelected(int i) {
                // Swiping checks the matching radio button, which fires the group listener; that
                // listener then asks for the page already showing.
                switch (i) {
                    case 0:
                        firstTab.setChecked(true);
                        break;
                    case 1:
                        secondTab.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tapping a tab moves the pager, and the page listener then checks the same
                // button. That button is already checked, so RadioGroup reports no change and the
                // two listeners stop after one round.
                switch (checkedId) {
                    case R.id.rb_tab_bank_one:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_tab_bank_two:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /*****************************************
     ****************** 生命周期 ******************
     ******************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_bank);

        // Order matters: initData needs the pager found by initViews, and bindListeners needs the
        // tabs and back icon found there.
        initViews();
        initData();
        bindListeners();
    }
}
