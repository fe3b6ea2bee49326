/*
 * Hosts one word-practice fragment, chosen by the "activity" extra, and handles the back key and
 * the record-audio permission check around it. onCreate keeps the screen on and calls
 * initPracticeFragment. That method reads the intent flags and decides canPractice from the VIP
 * flag or the gate's login check. It then commits one fragment, or none for an unknown type. On
 * the first window focus the gate confirmation runs if it is needed, and then the permission
 * check; activityType, set during onCreate, steers both that check and onKeyDown.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.WordHomeworkFragment;
import com.brivetro.student1.fragment.WordPracticeFragment;
import com.brivetro.student1.fragment.WordRepeatFragment;
import com.brivetro.student1.fragment.HomeworkWordRepeatFragment;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PermissionUtils.PermissionCallback;

import app.net.callback.PracticeContract;

import java.util.ArrayList;

/**
 * <p>
 * 背单词练习容器页。
 * 职责：根据 activityType 创建对应的练习 Fragment，处理录音权限和返回键。
 */
public class Recite_Practice_2_Activity extends ActivityManager {

    private Intent intent;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle;
    /**
     * Makes the gate and permission step in onWindowFocusChanged run only on the first focus gain,
     * not on every later return to the window.
     */
    private boolean firstFocus = true;
    /** 是否可直接练习：VIP 作业恒为 true，否则由 practiceGate 判断 */
    private boolean canPractice = true;
    /**
     * Created lazily in initPracticeFragment and consulted by onWindowFocusChanged only when
     * canPractice is false.
     */
    private PracticeSubmitPresenter practiceGate;
    /**
     * Read from the isSubmit and isEnd extras, both defaulting to true when absent, and forwarded
     * unchanged into whichever fragment is built.
     */
    private boolean submitted, ended;

    /**
     * Only the fragment matching activityType is ever created and the others stay null, which is
     * why onKeyDown null-checks each one.
     */
    private WordHomeworkFragment sunFragment;
    private WordPracticeFragment wordFragment;
    // repeat 与 repeatalone 两种复读模式各自的 Fragment
    private HomeworkWordRepeatFragment repeatFragment;
    private WordRepeatFragment repeatAloneFragment;

    /**
     * Holds the raw activity extra; null or an unrecognised value means no fragment is added, and
     * the back key and permission check fall through to their defaults.
     */
    public String activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_practice_1_2);
        // The flag is never cleared here, so it stays on for as long as this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run after setContentView, since the fragment is placed into a container from that
        // layout.
        initPracticeFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; repeat events from a held key skip the fragment calls and
        // go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键交给当前 Fragment 处理
            if ("sun".equals(activityType)) {
                if (sunFragment != null) sunFragment.restart();
            } else if ("word".equals(activityType)) {
                if (wordFragment != null) wordFragment.finishPractice();
            } else if ("repeat".equals(activityType)) {
                if (repeatFragment != null) repeatFragment.finishPractice(3);
                // The repeat modes return false without calling super, so the activity's own back
                // handling is skipped and leaving is up to the fragment; sun and word fall through
                // to super after notifying their fragment.
                return false;
            } else if ("repeatalone".equals(activityType)) {
                if (repeatAloneFragment != null) repeatAloneFragment.exitPractice(0);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstFocus && hasFocus) {
            firstFocus = false;
            // When practice is not yet allowed, the permission check waits until the gate reports
            // confirmation, and if it never confirms the check is not run.
            if (!canPractice) {
                practiceGate.onItemClick(new PracticeContract.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkRecordPermission();
                    }
                }, 1);
            } else {
                checkRecordPermission();
            }
        }
    }

    /** 录音权限检查：复读模式需要录音权限 */
    private void checkRecordPermission() {
        // Only the two repeat modes ask for audio recording; sun and word skip the request
        // entirely.
        if ("repeat".equals(activityType) || "repeatalone".equals(activityType)) {
            checkPermission(android.Manifest.permission.RECORD_AUDIO, "0", new PermissionCallback() {
                @Override
                public void cancel() {
                    // Declining the permission closes this practice page.
                    finish();
                }

                @Override
                public void onProceed() {
                    // permissionHelper is inherited from the base activity; this path sends the
                    // user to the system settings instead of finishing.
                    permissionHelper.goToSettings();
                }

                @Override
                public void onGranted() {
                }
            });
        }
    }

    private void initPracticeFragment() {
        intent = getIntent();
        String workId = intent.getStringExtra("workId");
        if (practiceGate == null) practiceGate = new PracticeSubmitPresenter(this);
        // A missing isVipHw extra counts as VIP, so canPractice stays true and no gate is shown.
        boolean isVipHw = intent.getBooleanExtra("isVipHw", true);
        submitted = intent.getBooleanExtra("isSubmit", true);
        ended = intent.getBooleanExtra("isEnd", true);
        if (isVipHw) {
            canPractice = true;
        } else {
            canPractice = practiceGate.isLoggedIn();
        }

        fragmentManager = getSupportFragmentManager();
        // A transaction is begun on every launch, but it is committed only inside a matching
        // branch.
        fragmentTransaction = fragmentManager.beginTransaction();
        activityType = intent.getStringExtra("activity");

        if ("sun".equals(activityType)) {
            // sun and repeat take their id from workId and pass it as "work", while word and
            // repeatalone take wordId and pass it as "word", so the caller's extra must match the
            // chosen type.
            String id = intent.getStringExtra("workId");
            String ScoreLinePer = intent.getStringExtra("ScoreLinePer");
            // The list is handed to the fragment as the same Serializable extra without being
            // inspected here.
            ArrayList data = (ArrayList) intent.getSerializableExtra("PracticeTestsBeanWordData");
            sunFragment = new WordHomeworkFragment();
            bundle = new Bundle();
            bundle.putString("work", id);
            bundle.putBoolean("isSubmit", submitted);
            bundle.putBoolean("isEnd", ended);
            bundle.putString("ScoreLinePer", ScoreLinePer);
            bundle.putSerializable("PracticeTestsBeanWordData", data);
            sunFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.activity_practice_linearLayout, sunFragment);
            fragmentTransaction.commit();
        } else if ("word".equals(activityType)) {
            String id = intent.getStringExtra("wordId");
            String ScoreLinePer = intent.getStringExtra("ScoreLinePer");
            ArrayList data = (ArrayList) intent.getSerializableExtra("PracticeTestsBeanWordData");
            wordFragment = new WordPracticeFragment();
            bundle = new Bundle();
            bundle.putString("word", id);
            bundle.putBoolean("isSubmit", submitted);
            bundle.putBoolean("isEnd", ended);
            bundle.putString("ScoreLinePer", ScoreLinePer);
            bundle.putSerializable("PracticeTestsBeanWordData", data);
            wordFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.activity_practice_linearLayout, wordFragment);
            fragmentTransaction.commit();
        } else if ("repeat".equals(activityType)) {
            // 复读，附带 isPhonetic 参数
            String id = intent.getStringExtra("workId");
            // Only the repeat fragment receives isPhonetic, which defaults to false when the extra
            // is absent.
            boolean isPhonetic = intent.getBooleanExtra("isPhonetic", false);
            String ScoreLinePer = intent.getStringExtra("ScoreLinePer");
            ArrayList data = (ArrayList) intent.getSerializableExtra("PracticeTestsBeanWordData");
            repeatFragment = new HomeworkWordRepeatFragment();
            bundle = new Bundle();
            bundle.putString("work", id);
            bundle.putBoolean("isPhonetic", isPhonetic);
            bundle.putBoolean("isSubmit", submitted);
            bundle.putBoolean("isEnd", ended);
            bundle.putString("ScoreLinePer", ScoreLinePer);
            bundle.putSerializable("PracticeTestsBeanWordData", data);
            repeatFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.activity_practice_linearLayout, repeatFragment);
            fragmentTransaction.commit();
        } else if ("repeatalone".equals(activityType)) {
            // 单词复读
            String id = intent.getStringExtra("wordId");
            String ScoreLinePer = intent.getStringExtra("ScoreLinePer");
            ArrayList data = (ArrayList) intent.getSerializableExtra("PracticeTestsBeanWordData");
            repeatAloneFragment = new WordRepeatFragment();
            bundle = new Bundle();
            bundle.putString("word", id);
            bundle.putBoolean("isSubmit", submitted);
            bundle.putBoolean("isEnd", ended);
            bundle.putString("ScoreLinePer", ScoreLinePer);
            bundle.putSerializable("PracticeTestsBeanWordData", data);
            repeatAloneFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.activity_practice_linearLayout, repeatAloneFragment);
            fragmentTransaction.commit();
        }
    }
}
