/*
 * Hosts a two-page pager of study fragments whose tab buttons and pages track each other, and lets
 * a posted count event rebuild the pager and jump to one page. onCreate registers with the default
 * EventBus, then builds views, fragments and listeners in that order, and onDestroy unregisters.
 * The radio group's listener moves the pager, and the pager's selection listener checks the
 * matching button, so the two stay in step whichever one the user touches. onRestart and the event
 * handler both swap in a fresh adapter over the same fragment list and then choose the page.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.PaperListFragment;
import com.brivetro.student1.fragment.SmartSpecialtyFragment;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;
import de.greenrobot.event.EventBus;

import app.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab screen in which a RadioGroup and a ViewPager mirror each other: rb1 goes with page 0
 * (SmartSpecialtyFragment) and rb2 with page 1 (PaperListFragment). Keep the order of the fragments
 * list matched to the tab switches below.
 */
public class DeepStudyActivity extends ActivityManager {

    private ImageView backButton;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton firstTabButton;
    private RadioButton secondTabButton;
    
    /**
     * Every adapter built in this class shares this list. onRestart and onEventMainThread reuse
     * the same two fragment instances rather than creating new ones.
     */
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private SmartSpecialtyFragment firstFragment;
    private PaperListFragment secondFragment;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout, and the later
     * init steps depend on these fields.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_image);
        viewPager = (ViewPager) findViewById(R.id.vp);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        firstTabButton = (RadioButton) findViewById(R.id.rb1);
        secondTabButton = (RadioButton) findViewById(R.id.rb2);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        firstFragment = new SmartSpecialtyFragment();
        // The first fragment receives single_type = 1 through its arguments, and the second
        // fragment gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("single_type", 1);
        firstFragment.setArguments(bundle);
        fragments.add(firstFragment);
        secondFragment = new PaperListFragment();
        fragments.add(secondFragment);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive off-screen, so switching
        // tabs does not rebuild either one.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the return animations, then closes the screen.
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than rb1 and rb2 match no case and leave the page unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires the radio group listener, which asks for the page
                // already on screen. The two listeners therefore settle after one round.
                switch (position) {
                    case 0:
                        firstTabButton.setChecked(true);
                        break;
                    case 1:
                        secondTabButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        // The bus keeps this activity registered until onDestroy unregisters it, so events stop
        // arriving once the screen is destroyed.
        EventBus.getDefault().register(this);

        checkVersionUnit(new SharedPrefsHelper(this));
        
        initViews();
        initFragments();
        initListeners();
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void checkVersionUnit(SharedPrefsHelper prefsHelper) {
        String versionId = prefsHelper.getString3("versionId");
        String gradeId = prefsHelper.getString3("gradeId");
        String unitId = prefsHelper.getString3("unitId");

        if ("6".equals(versionId) && "11".equals(gradeId)
                && !"00000101".equals(unitId)
                && !"00000102".equals(unitId)
                && !"00000103".equals(unitId)) {
        }

        if (!TextUtils.isEmpty(unitId) && unitId.length() > 5) {
            String suffix = unitId.charAt(5) + "";
            if (suffix.equals("3")) {
            }
        }
    }

    /**
     * EventBus delivers CountEvent here on the main thread, which is chosen by the
     * onEventMainThread method name. A count of 8 rebuilds the adapter and shows page 0, and 9
     * does the same but shows page 1. Any other count is ignored. For example, count 9 puts the
     * second page on screen, and onPageSelected then checks rb2.
     */
    public void onEventMainThread(CountEvent event) {
        int count = event.getCount();
        if (count == 8) {
            System.out.println("题型突破");
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        } else if (count == 9) {
            System.out.println("单元测试");
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The offline check only shows a toast; the pager is rebuilt either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前无法连接网络，请重试!", Toast.LENGTH_SHORT).show();
        }

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Maps the checked button back to its page. getCheckedRadioButtonId gives -1 when nothing
        // is checked, which lands in default and picks page 0.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        int targetPosition;

        switch (selectedId) {
            case R.id.rb1:
                targetPosition = 0;
                break;
            case R.id.rb2:
                targetPosition = 1;
                break;
            default:
                targetPosition = 0;
                break;
        }

        // Moves the pager only when it is not already on the target page.
        if (targetPosition != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(targetPosition);
        }
    }
}
