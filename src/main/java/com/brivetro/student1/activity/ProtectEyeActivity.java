/*
 * Settings screen for screen brightness, an automatic close timer and the eye-protection
 * background image, with values kept in a PreferenceStore. onCreate must call initView, initData
 * and setListeners in that order. initData uses the widgets found by initView and creates
 * settingsStore, which the listeners then write to. Brightness is restored from key "brightness"
 * and applied live on each seek-bar change, but saved only when a drag ends. The close timer is
 * stored as a string under "time_close": "close" or empty means off, and otherwise it holds a
 * minute count.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.view.TimeSettingDialog;

public class ProtectEyeActivity extends ActivityManager {
    private ImageView backButton;
    private LinearLayout imageLayout;
    private LinearLayout modeLayout;
    private LinearLayout timeLayout;
    private SeekBar brightnessSeekBar;
    private Switch timeSwitch;
    private TextView timeText;
    /**
     * Last value reported by the seek bar. onStopTrackingTouch persists this value, not the bar's
     * current state.
     */
    private int brightnessProgress;
    private LinearLayout extraLayout;
    private TimeSettingDialog modeDialog;
    public PreferenceStore settingsStore;

    private String brightnessKey;
    private int savedBrightness;

    private String closeTime;
    private View timeDivider;

    /**
     * 数据初始化
     */
    private void initData(){
        // On devices where MyApplication reports isArchimedesDevice, the extra mode row is hidden.
        if(MyApplication.getInstance().isArchimedesDevice()){
            extraLayout.setVisibility(View.GONE);
        }
        if(settingsStore == null){
            settingsStore = new PreferenceStore(this);
        }
        brightnessKey = "brightness";
        brightnessSeekBar.getThumb().setColorFilter(Color.parseColor("#0fa2ff"), PorterDuff.Mode.SRC_ATOP);
        brightnessSeekBar.getProgressDrawable().setColorFilter(Color .parseColor("#0fa2ff"), PorterDuff.Mode.SRC_ATOP);
        // With a maximum of 255, a seek-bar position is passed unchanged to setScreenBrightness as
        // a 0–255 value.
        brightnessSeekBar.setMax(255);
        // -1 is the default meaning nothing has been saved yet. In that case the current system
        // brightness from the superclass is shown instead.
        savedBrightness = settingsStore.getInt2(brightnessKey, -1);
        if (savedBrightness == -1) {
            savedBrightness = super.getCurrentSystemBrightness(this);
        }
        // This runs before setListeners, so setting the initial position does not fire
        // onProgressChanged and does not resave anything.
        brightnessSeekBar.setProgress(savedBrightness);

        closeTime = settingsStore.getString3("time_close");
        // Null, empty and "close" all count as timer off. Any other value, e.g. "120", turns the
        // switch on and shows "120分钟".
        if(closeTime == null || "".equals(closeTime) || "close".equals(closeTime)){
            // The switch listener is not attached yet, so these setChecked calls do not overwrite
            // the stored "time_close" value.
            timeSwitch.setChecked(false);
            timeLayout.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
        }else{
            timeSwitch.setChecked(true);

            timeLayout.setVisibility(View.VISIBLE);
            timeText.setText(closeTime+"分钟");
            timeDivider.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 初始化界面控件
     */
    private void initView(){
        brightnessSeekBar = (SeekBar)findViewById(R.id.sb_brightness);
        backButton = (ImageView)findViewById(R.id.iv_eye_back);
        imageLayout = (LinearLayout)findViewById(R.id.layout_image);
        modeLayout = (LinearLayout)findViewById(R.id.layout_mode);
        timeLayout = (LinearLayout)findViewById(R.id.layout_time);
        timeSwitch = (Switch)findViewById(R.id.switch_time);
        timeText = (TextView)findViewById(R.id.tv_time);
        timeDivider = findViewById(R.id.view_time_divider);
        extraLayout = (LinearLayout)findViewById(R.id.layout_mode_extra);

    }

    /**
     * 监听器
     */
    private void setListeners(){

        //亮度调节
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Fires for every change, so the brightness follows the thumb during a drag.
                brightnessProgress = i;
                ProtectEyeActivity.super.setScreenBrightness(brightnessProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release writes to the store, so intermediate positions during a drag
                // are never persisted.
                settingsStore.putInt2(brightnessKey, brightnessProgress);
            }
        });
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap: mode 0 for this row, mode 1 for the time row.
                modeDialog = new TimeSettingDialog(ProtectEyeActivity.this,0);
                modeDialog.show();
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeDialog = new TimeSettingDialog(ProtectEyeActivity.this,1);
                // Only the time dialog is given timeText as its target view.
                modeDialog.setTargetView(timeText);
                modeDialog.show();
            }
        });
        //背景图片
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProtectEyeActivity.this,ProtectEyeImageActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the timer on always resets it to 120 minutes, whatever was stored
                // before. Turning it off writes "close", which initData reads back as off.
                if(b){
                    timeLayout.setVisibility(View.VISIBLE);
                    timeText.setText("120分钟");
                    settingsStore.putString2("time_close","120");
                    timeDivider.setVisibility(View.VISIBLE);
                }else{
                    timeLayout.setVisibility(View.GONE);
                    settingsStore.putString2("time_close","close");
                    timeDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_eye);

        initView();
        initData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("msg","onResume");

    }
}
