/*
 * Launches the practice screen once the download started by
 * FragmentHomeworkWyt.launchTestWithTests completes. The constructor stores a snapshot of values
 * the fragment computed, while the practice type and several other values are read again from the
 * fragment's homeworks list at the stored position when onComplete runs. Types "10" and "30" check
 * storage access and then record-audio permission before handing off to the recite callbacks, and
 * "50" submits a micro-lecture request answered by WeiKeLaunchCallback. Types "105" and "101" open
 * TestActivity directly; other types in exam mode with model 2 download again and continue in
 * AutoTestLaunchCallback, and the rest open TestActivity.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;

import app.net.callback.SimpleCallback;

import java.util.List;

/**
 * Its fields are package-private so the follow-up callbacks can read them.
 */
class HomeworkLaunchAction implements SimpleCallback {
    final FragmentHomeworkWyt fragment;
    final int position;
    final String homeworkId;
    final boolean isVipHw;
    final boolean isSubmit;
    final boolean isEnd;
    final String config;
    /**
     * Raw types, but the fragment passes ArrayList<String> instances, which the recite callbacks
     * cast back.
     */
    final List testIds;
    final List wordOrders;
    final PracticeTestsBean testsBean;
    /**
     * Holds what the fragment computed with getPracticeTimesLimit for the item's config.
     */
    final int limitMinutes;
    final boolean scoreDisplayed;
    final int practiceMinutes;
    final String title;
    final String unitIds;
    final boolean isPracticeType50;
    final boolean isPracticeType101;
    final int homeworkModel;
    /**
     * The fragment's timeRemaining at the moment the launch was prepared.
     */
    final int remainingTime;

    HomeworkLaunchAction(FragmentHomeworkWyt fragment, int position,
                                      String homeworkId, boolean isVipHw,
                                      boolean isSubmit, boolean isEnd, String config,
                                      List testIds,
                                      List wordOrders,
                                      PracticeTestsBean testsBean,
                                      int limitMinutes, boolean isScoreDisplayed,
                                      int practiceMinutes,
                                      String title, String unitIds, boolean isPracticeType50,
                                      boolean isPracticeType101, int homeworkModel,
                                      int remainingTime) {
        this.fragment = fragment;
        this.position = position;
        this.homeworkId = homeworkId;
        this.isVipHw = isVipHw;
        this.isSubmit = isSubmit;
        this.isEnd = isEnd;
        this.config = config;
        this.testIds = testIds;
        this.wordOrders = wordOrders;
        this.testsBean = testsBean;
        this.limitMinutes = limitMinutes;
        this.scoreDisplayed = isScoreDisplayed;
        this.practiceMinutes = practiceMinutes;
        this.title = title;
        this.unitIds = unitIds;
        this.isPracticeType50 = isPracticeType50;
        this.isPracticeType101 = isPracticeType101;
        this.homeworkModel = homeworkModel;
        this.remainingTime = remainingTime;
    }

    @Override
    public void onComplete() {
        // When ActivityManager.isActive is set, nothing is launched and the completed download
        // goes unused.
        if (!ActivityManager.isActive) {
            // 检查作业类型并启动相应的测试 Activity
            if ("10".equals(fragment.homeworks.get(position).getPracticeType())) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // Recite types need storage access first: WRITE_EXTERNAL_STORAGE on API 22 to 29,
                // and all-files access on API 30 and above. Without it, a permission dialog
                // replaces the launch.
                if (sdkVersion > 21 && sdkVersion < 30 && ContextCompat.checkSelfPermission(fragment.getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        Build.VERSION.SDK_INT >= 30 && (!Environment.isExternalStorageManager())) {
                    ResourceDownloader navigatorNew = new ResourceDownloader(fragment.getActivity());
                    navigatorNew.showPermissionDialog("0");
                } else {
                    // The host activity must be an ActivityManager, or this cast throws
                    // ClassCastException. Record-audio permission then decides whether
                    // ReciteSunLaunchCallback opens the screen.
                    ActivityManager activityManager = (ActivityManager) fragment.getActivity();
                    activityManager.checkPermission(
                            Manifest.permission.RECORD_AUDIO,
                            "0",
                            new ReciteSunLaunchCallback(this)
                    );
                }
            } else if ("30".equals(fragment.homeworks.get(position).getPracticeType())) {
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion > 21 && sdkVersion < 30 && ContextCompat.checkSelfPermission(fragment.getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager() == false) {
                    ResourceDownloader navigatorNew = new ResourceDownloader(fragment.getActivity());
                    navigatorNew.showPermissionDialog("0");
                } else {
                    // Same flow as type "10", but granting opens the repeat variant through
                    // ReciteRepeatLaunchCallback.
                    ActivityManager activityManager = (ActivityManager) fragment.getActivity();
                    activityManager.checkPermission(
                            Manifest.permission.RECORD_AUDIO,
                            "0",
                            new ReciteRepeatLaunchCallback(this)
                    );
                }
            } else if ("50".equals(fragment.homeworks.get(position).getPracticeType())) { // 微课作业
                StuHttpManager httpManager = new StuHttpManager(fragment.activity);

                // Submit status is read again from the list at this moment, while the stored
                // isSubmit also reaches the micro-lecture screen through the callback.
                boolean isSubmit = "1".equals(fragment.homeworks.get(position).getSubmitStatus());
                httpManager.submitWeiKeHomework(homeworkId, new WeiKeLaunchCallback(this, isSubmit));
            }   else if("105".equals(fragment.homeworks.get(position).getPracticeType())){
                // Type "105" passes several fixed false and 0 arguments in place of the stored
                // flags, and leaves out the unit ids and remaining time.
                TestActivity.startActivityForZZZWHw(fragment.activity, homeworkId, false, isVipHw, false, 0, limitMinutes,
                        scoreDisplayed, practiceMinutes, testsBean, false, title, isSubmit, fragment.homeworks.get(position).getPracticeType(), config);
            }else if ("101".equals(fragment.homeworks.get(position).getPracticeType())) {
                TestActivity.startActivityForHw(fragment.activity, homeworkId, isPracticeType50, isVipHw, isPracticeType101, homeworkModel, limitMinutes,
                        scoreDisplayed, practiceMinutes, testsBean, isEnd, isSubmit, title, unitIds, config, false, fragment.homeworks.get(position).getPracticeType(),
                        remainingTime, fragment.homeworks.get(position).getPracticeTimes());
            } else {
                // A failure while reading exam mode is printed and treated as not exam mode.
                boolean isExamMode = false;
                Log.e("msg", "isExamMode = " + fragment.homeworks.get(position).getConfig());
                try {
                    isExamMode= fragment.examConfigHelper.isExamMode(fragment.homeworks.get(position).getConfig());
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.e("msg","isExamMode = " + isExamMode);
                if (isExamMode) { // 如果有考试模式题目
                    if (fragment.homeworks.get(position).getHomeworkModel() == 2) {
                        // Model 2 needs a second download through a new ResourceDownloader before
                        // AutoTestLaunchCallback opens the automatic test screen.
                        SimpleCallback callback = new AutoTestLaunchCallback(this);
                        new ResourceDownloader(fragment.getContext()).downloadPractice(testsBean, callback);
                    } else {
                        // 启动 TestActivity
                        if(!ActivityManager.isActive) {
                            TestActivity.startActivityForHw(fragment.activity, homeworkId, isPracticeType50, isVipHw, isPracticeType101, homeworkModel, limitMinutes,
                                    scoreDisplayed, practiceMinutes, testsBean, isEnd, isSubmit, title, unitIds, config, false, fragment.homeworks.get(position).getPracticeType(),
                                    remainingTime, fragment.homeworks.get(position).getPracticeTimes());
                        }
                    }
                } else {
                    // 启动 TestActivity
                    if(!ActivityManager.isActive) {
                        TestActivity.startActivityForHw(fragment.activity, homeworkId, isPracticeType50, isVipHw, isPracticeType101, homeworkModel, limitMinutes,
                                scoreDisplayed, practiceMinutes, testsBean, isEnd, isSubmit, title, unitIds, config, false, fragment.homeworks.get(position).getPracticeType(),
                                remainingTime, fragment.homeworks.get(position).getPracticeTimes());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // Download failures are shown as a short toast.
        Toast.makeText(fragment.activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
