/*
 * Runs a five-page image intro in a ViewPager with a row of tappable indicators, and shows the
 * start button only on the last page. Every page change, from a swipe or an indicator tap, passes
 * through onPageSelected, which moves the indicator highlight using currentPage. The start button
 * checks a stored privacy-consent flag, opens either the login or the privacy screen, and then
 * finishes. Permission results open the system app-details settings screen when any request was
 * denied, and otherwise dismiss the loading popup.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.PreferenceStore;

import app.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ActivityManager implements View.OnClickListener {
	private ViewPager viewPager;
	private List<View> pageViews;
	private ImageView startButton;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * The length of this array sets the number of pages and of indicator slots, and the last index
	 * decides when the start button appears. The indicator layout needs at least this many
	 * ImageView children.
	 */
	private static final int[] pageImages = { R.drawable.init_1, R.drawable.init_2, R.drawable.init_3, R.drawable.init_4, R.drawable.init_5 };
	private LinearLayout indicatorLayout;
	private PopupWindow loadingPopup;
	private ImageView[] indicators;
	private void findViews() {
    	viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator_layout);
        // The array is only sized here and filled in initData, so findViews must run before
        // initData.
        indicators = new ImageView[pageImages.length];
        startButton = (ImageView) findViewById(R.id.guide_start_btn);
    }
	
	private int currentPage = 0;
	/**
	 * The disabled state marks the current page. Moving from page 0 to page 2 re-enables
	 * indicators[0], disables indicators[2] and sets currentPage to 2.
	 */
	private void updateIndicator(int position){
		indicators[currentPage].setEnabled(true);
		indicators[position].setEnabled(false);
		currentPage = position;
	}
	
	private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
				// With five images the last index is 4, so the start button is visible only on the
				// fifth page and hidden on all the others.
				if(position == pageImages.length - 1){
					if(startButton.getVisibility() == View.GONE){
						startButton.setVisibility(View.VISIBLE);
					}
				}else{
					if(startButton.getVisibility() == View.VISIBLE){
						startButton.setVisibility(View.GONE);
					}
				}
			}});
        startButton.setOnClickListener(GuideActivity.this);
    }

    private void initData() {
    	pageViews = new ArrayList<View>();
    	RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pageImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(param);
            iv.setImageResource(pageImages[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(iv);
        }
    	pagerAdapter = new ViewPagerAdapter(pageViews);
    	
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        for (int i = 0; i < pageImages.length; i++) {
            // This takes the indicator layout's children by position, so child i must be the
            // ImageView for page i.
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            if (i == 0) {
                // Only the first indicator starts disabled, which matches currentPage starting at
                // 0.
                indicators[i].setEnabled(false);
            }

            indicators[i].setOnClickListener(this);
        }
    }
	
	
	/**
	 * The dismissal is posted to the UI thread, so this method can be called from any thread.
	 */
	public void dismissPopup(){
		runOnUiThread(new Runnable(){
			public void run() {
				loadingPopup.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Each indicator id maps to one page index from 0 to 4. setCurrentItem then fires
		// onPageSelected, which moves the highlight.
		switch(v.getId()){
    	case R.id.guide_indicator_1:
    		viewPager.setCurrentItem(0);
    		break;
    	case R.id.guide_indicator_2:
    		viewPager.setCurrentItem(1);
    		break;
    	case R.id.guide_indicator_3:
    		viewPager.setCurrentItem(2);
    		break;
    	case R.id.guide_indicator_4:
    		viewPager.setCurrentItem(3);
    		break;
    	case R.id.guide_indicator_5:
    		viewPager.setCurrentItem(4);
    		break;
    	case R.id.guide_start_btn:
            // The consent flag defaults to false, so when no value has been stored yet the user is
            // sent to the privacy screen rather than to login.
            PreferenceStore preferenceStore = new PreferenceStore(GuideActivity.this, "Sp_1");
            if(preferenceStore.getBoolean2("is_privacy_agree", false)){
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }else {
                    Intent intent = new Intent(this, PrivacyActivity.class);
                    startActivity(intent);
                    finish();
            }
            finish();
    		break;
    	default:
    		break;
    	}
    	// After any click, the start button is shown only if the fifth indicator was the view
    	// clicked. Any other view hides it.
    	if(v.getId() == R.id.guide_indicator_5){
			if(startButton.getVisibility() == View.GONE){
				startButton.setVisibility(View.VISIBLE);
			}
		}else{
			if(startButton.getVisibility() == View.VISIBLE){
				startButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViews();
        initData();
        bindListeners();
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		List<String> deniedPermissions = new ArrayList<String>();
		// Results are read only when both arrays are non-empty and of equal length. In every other
		// case the denied list stays empty and the popup is dismissed.
		if (permissions != null && permissions.length > 0) {
			if(grantResults != null && grantResults.length > 0) {
				if(permissions.length == grantResults.length) {
					for (int i = 0; i < permissions.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							deniedPermissions.add(permissions[i]);
						}
					}
				}
			}
		}
		// When any permission is denied, the user is sent to the system app-details settings
		// screen for the package in the URI so they can grant it there.
		if (deniedPermissions.size() > 0) {
			//被拒绝的权限列表
			String[] deniedPermissionArray=deniedPermissions.toArray(new String[deniedPermissions.size()]);
			//跳转自己应用对应的权限设置界面
			Uri packageURI = Uri.parse("package:com.brivetro.student11");
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
			startActivity(intent);
		}else {
			//隐藏弹窗
			dismissPopup();
		}
	}
}
