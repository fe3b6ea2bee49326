/*
 * Steps the user through an audio and video device check, with one screen per stage: start,
 * speaker test, camera error, microphone error and a final report. `checkStep` records the stage
 * on screen. `onClick` reads it to decide what the two buttons do next, and each `show…` method
 * rewrites the shared title, text, play view and buttons and plays that stage's sound through the
 * `SoundPlayer` singleton. The speaker answer is kept in `SPUtils` under
 * "PermissionCheck"/"isSpeakerChecked", while camera and microphone status are read from
 * `PermissionUtils` at the moment of use. Pressing continue on the report sets result code 102 and
 * finishes, after which `onStop` notifies `LiveRoomManager`.
 */
package com.daldatia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.utils.SPUtils;

import com.daldatia.R;
import com.daldatia.animation.PermissionUtils;
import com.daldatia.animation.SoundPlayer;
import com.daldatia.manage.LiveRoomManager;
import com.ralvovo.util.ViewUtils;

/**
 * 音视频设备检测界面
 */
public class PermissionCheckActivity extends Activity implements View.OnClickListener
{
    /**
     * Stage on screen: 0 start, 1 speaker test, 2 camera error, 3 microphone error, 4 report;
     * `onClick` branches on this value, so each `show…` method must set it.
     */
    private int       checkStep = 0;
    //控件类
    private Button    primaryButton;
    /**
     * Visible only at stage 1 (cannot hear) and stage 4 (retest); `onClick` ignores it at the
     * other stages.
     */
    private Button    secondaryButton;
    private TextView  titleView;
    /**
     * Replays the speaker sound; visible only during the speaker test.
     */
    private TextView  playView;
    private TextView  textView;
    //是否设置结果
    private boolean   resultSet;

    /**
     * 加载检测声音并重置界面
     */
    private void initCheck() {
        // Sounds are loaded before `resetUi`, which stops any check sound that is playing.
        SoundPlayer.getInstance().loadCheckSounds(this);
        resetUi();
    }

    /**
     * 绑定相应点击事件
     */
    private void bindClickListeners() {
        playView.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * 获取页面对应View对象
     */
    private void findViews() {
        //标题
        titleView = (TextView) findViewById(R.id.tv_pc_title);

        //播放按钮
        playView = (TextView) findViewById(R.id.tv_pc_play);

        //显示内容
        textView = (TextView) findViewById(R.id.tv_pc_text);
        primaryButton = (Button) findViewById(R.id.bt_pc_btn1);
        secondaryButton = (Button) findViewById(R.id.bt_pc_btn2);
    }

    /**
     * 设置内容TextView的内边距
     */
    private void adjustTextPadding() {
        // Dimension resources come back in pixels as floats; the int cast truncates them.
        int left = (int) getResources().getDimension(R.dimen.dp_65);
        int top = (int) getResources().getDimension(R.dimen.dp_21);
        int right = (int) getResources().getDimension(R.dimen.dp_24);
        int bottom = (int) getResources().getDimension(R.dimen.dp_21);
        // The cast requires the text view's parent to be a `RelativeLayout`, otherwise this throws
        // `ClassCastException`; the same params object is set back unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textView.setPadding(left, top, right, bottom);
        textView.setLayoutParams(params);
    }

    /**
     * 重置为开始检测界面
     */
    private void resetUi() {
        // Returning to stage 0 makes the next primary click restart the routing from the start, so
        // a retest follows the same path as the first run.
        checkStep = 0;
        resultSet = false;
        //隐藏标题
        titleView.setVisibility(View.GONE);
        textView.setText(getString(R.string.pc_start_text));
        // Clears the error icon a camera or microphone screen may have attached.
        textView.setCompoundDrawables(null,null,null,null);
        //播放按钮隐藏
        playView.setVisibility(View.GONE);
        primaryButton.setText(getString(R.string.pc_start));
        secondaryButton.setVisibility(View.GONE);
        //修改界面显示文字间距
        //(65dp,21dp,24dp,21dp)
        SoundPlayer.getInstance().stopCheckSounds();

        // Padding is reapplied on every screen change, together with the text and icon updates.
        adjustTextPadding();
    }

    /**
     * 展示扬声器测试
     */
    private void showSpeakerCheck() {
        // Stage 1 is the only stage where secondaryButton is visible and handled besides the report.
        checkStep = 1;
        // Every screen clears `resultSet`, so only the report's continue path can leave it true
        // when `onStop` runs.
        resultSet = false;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.pc_speaker_check));
        textView.setText(getString(R.string.pc_mic_text));
        textView.setCompoundDrawables(null,null,null,null);
        playView.setVisibility(View.VISIBLE);
        primaryButton.setText(getString(R.string.pc_can_hear));
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText(getString(R.string.pc_can_not_hear));
        // The test sound plays as soon as the screen appears; the play view lets the user hear it
        // again.
        SoundPlayer.getInstance().playSpeakerCheck(this);
        adjustTextPadding();
    }

    /**
     * 摄像头错误提示
     */
    private void showCameraError() {
        checkStep = 2;
        resultSet = false;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.pc_camera_check));
        textView.setText(getString(R.string.pc_camera_error));
        ViewUtils.setCompoundDrawable(this,textView,1,R.mipmap.icon_permission_camera_error);
        playView.setVisibility(View.GONE);
        primaryButton.setText(getString(R.string.pc_continue));
        secondaryButton.setVisibility(View.GONE);
        // Each error screen plays its own prompt sound.
        SoundPlayer.getInstance().playCameraCheck(this);
        adjustTextPadding();
    }

    /**
     * 麦克风错误提示
     */
    private void showMicError() {
        checkStep = 3;
        resultSet = false;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.pc_mic_check));
        textView.setText(getString(R.string.pc_mic_error));
        ViewUtils.setCompoundDrawable(this,textView,1,R.mipmap.icon_permission_mic_error);
        playView.setVisibility(View.GONE);
        primaryButton.setText(getString(R.string.pc_continue));
        secondaryButton.setVisibility(View.GONE);
        SoundPlayer.getInstance().playMicCheck(this);
        adjustTextPadding();
    }

    /**
     * 展示测试报告
     */
    private void showReport() {
        // The report re-reads all three states instead of trusting the earlier stages; the speaker
        // flag defaults to false when never stored.
        checkStep = 4;
        resultSet = false;

        boolean isCameraAvailable = PermissionUtils.hasCameraPermission(this);
        boolean isSpeakerAvailable = (Boolean)SPUtils.get(this,"PermissionCheck",
                "isSpeakerChecked",Boolean.FALSE);
        boolean isMicAvailable = PermissionUtils.hasAudioPermission(this);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.pc_device_report));
        playView.setVisibility(View.GONE);
        primaryButton.setText(getString(R.string.pc_continue));
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText(R.string.pc_retest);

        //设置需要显示的文字内容
        String content = "";
        // Success text and sound require all three checks; any single false one gives the error
        // text and failure sound.
        if (isCameraAvailable && isSpeakerAvailable && isMicAvailable){
            content = getString(R.string.pc_success);
            SoundPlayer.getInstance().playSuccessCheck(this);
        }
        else{
            content = getString(R.string.pc_error);
            SoundPlayer.getInstance().playFailedCheck(this);
        }
        // Two breaks separate the summary line from the three device lines.
        content = content + "<br>";
        content = content + "<br>";

        // Each device line is eight non-breaking spaces, the device name, eight more spaces and
        // its status, in #82ABEC when working and #FF7D7D when not. For example, with camera
        // permission missing the camera line shows `pc_camera` and `pc_abnormal` in #FF7D7D.
        if (isSpeakerAvailable) {
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_speaker) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_speaker_normal) + "</font>";
        }
        else{
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_speaker) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_speaker_normal_not) + "</font>";
        }

        content = content + "<br>";
        if (isCameraAvailable) {
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_camera) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_normal) + "</font>";
        }
        else{
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_camera) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_abnormal) + "</font>";
        }

        content = content + "<br>";
        if (isMicAvailable) {
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_mic) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#82ABEC'>" + getString(R.string.pc_normal) + "</font>";
        }
        else{
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_mic) + "</font>";
            content = content + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            content = content + "<font color='#FF7D7D'>" + getString(R.string.pc_abnormal) + "</font>";
        }

        // `Html.fromHtml` turns the font colours, `<br>` and `&#160;` entities into styled text.
        textView.setText(Html.fromHtml(content));
        textView.setCompoundDrawables(null,null,null,null);
        //修改界面显示文字间距
        //(65dp,21dp,24dp,21dp)
        adjustTextPadding();
    }

    /**
     * 结束页面时释放声音资源
     */
    @Override
    public void finish() {
        // Sounds are released after `super.finish()`; `onStop` still runs later in the lifecycle.
        super.finish();
        SoundPlayer.getInstance().release();
    }

    /**
     * 默认点击方法
     * @param view 点击控件
     */
    @Override
    public void onClick(View view)
    {
        // States are read on every click, so a permission granted while the screen was open is
        // seen on the next press.
        boolean isCameraAvailable = PermissionUtils.hasCameraPermission(this);
        boolean isMicAvailable = PermissionUtils.hasAudioPermission(this);
        boolean isSpeakerAvailable = (Boolean) SPUtils.get(this,"PermissionCheck",
                "isSpeakerChecked",Boolean.FALSE);

        int id = view.getId();
        if (id == R.id.tv_pc_play){
            //播放按钮则播放声音
            SoundPlayer.getInstance().playSpeakerCheck(this);
        } else if (id == R.id.bt_pc_btn1) {
            // Primary button: each stage moves on to the first check still failing, skipping the
            // stages that pass.
            switch (checkStep) {
                case 0:
                    // The speaker test runs only when no positive answer is stored. Example:
                    // speaker stored true, camera granted, microphone denied, so the flow goes to
                    // `showMicError` (stage 3).
                    if (!isSpeakerAvailable) {
                        //扬声器未检测则先进行扬声器检测
                        showSpeakerCheck();
                    } else {
                        //摄像头未设置则提示消息
                        if (!isCameraAvailable) {
                            showCameraError();
                        } else if (!isMicAvailable) {
                            //麦克风未设置则提示消息
                            showMicError();
                        } else {
                            //摄像头和麦克风设置完成直接跳转
                            showReport();
                        }
                    }
                    break;
                case 1:
                    // "Can hear" stores true before routing, so later runs skip the speaker test.
                    SPUtils.put(this, "PermissionCheck", "isSpeakerChecked", Boolean.TRUE);
                    if (!isCameraAvailable) {
                        //摄像头未设置则提示消息
                        showCameraError();
                    } else if (!isMicAvailable) {
                        //麦克风未设置则提示消息
                        showMicError();
                    } else {
                        //摄像头和麦克风设置完成直接跳转
                        showReport();
                    }
                    break;
                // The camera is not rechecked here; only the microphone decides between its error
                // screen and the report.
                case 2:
                    //摄像头检测错误界面
                    if (!isMicAvailable) {
                        //麦克风未设置则提示消息
                        showMicError();
                    } else {
                        //摄像头和麦克风设置完成直接跳转
                        showReport();
                    }
                    break;
                // After the microphone screen the report always follows, and it shows any
                // remaining failures.
                case 3:
                    //麦克风检测错误界面
                    showReport();
                    break;
                // `resultSet` is set after `finish()`, but `onStop` only runs after this handler
                // returns, so it sees true.
                case 4:
                    //继续按钮则回调权限确认
                    SPUtils.put(this, "PermissionCheck", "isSpeakerChecked", Boolean.TRUE);
                    setResult(102, new Intent());
                    finish();
                    resultSet = true;
                    break;
            }
        } else if (id == R.id.bt_pc_btn2) {
            // Secondary button: "cannot hear" at stage 1 or "retest" at stage 4.
            switch (checkStep) {
                case 1:
                    // Stores false, so the report marks the speaker red and the next start shows
                    // the speaker test again; routing then matches the primary path.
                    SPUtils.put(this, "PermissionCheck", "isSpeakerChecked", Boolean.FALSE);
                    if (!isCameraAvailable) {
                        //摄像头未设置则提示消息
                        showCameraError();
                    } else if (!isMicAvailable) {
                        //麦克风未设置则提示消息
                        showMicError();
                    } else {
                        //摄像头和麦克风设置完成直接跳转
                        showReport();
                    }
                    break;
                // Retest returns to the start screen, and the stored speaker flag decides whether
                // the speaker test repeats.
                case 4:
                    //复测按钮则重置界面
                    resetUi();
                    break;
            }
        }
    }

    /**
     * 页面初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `requestWindowFeature` must come before `setContentView`, or Android throws.
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // `findViews` needs the inflated layout, and `initCheck` then touches those views, so this
        // order is required.
        setContentView(R.layout.activity_permission_check);
        //加载控件对象
        findViews();
        //加载默认数据
        initCheck();
        //页面事件绑定
        bindClickListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager is notified only when the report's continue button ended the activity;
        // leaving from any other stage, or from the report by other means, skips it.
        if (checkStep == 4 && resultSet){
            LiveRoomManager.getInstance().onPermissionCheckFinished(this);
        }
    }
}
