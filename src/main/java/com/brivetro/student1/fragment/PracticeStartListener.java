/*
 * Runs after a homework's practice resources finish downloading and opens the screen for its
 * practice type, read from the fragment's homeworkList at the stored position. Types "10" and "30"
 * go to Recite_Practice_2_Activity in two modes, "50" fetches micro-lecture data through
 * MicroLectureLaunchCallback, "105" uses TestActivity.startActivityForZZZWHw, and every other type
 * opens TestActivity as homework. Timed exam-mode homework downloads again through
 * PracticeAutoTestLaunchCallback. The fields are a snapshot taken by launchHomework, so the list
 * entry at position must still be the same homework when the callback fires.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.Recite_Practice_2_Activity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;

import app.net.callback.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the launch values; the fragment reference gives access to homeworkList, configHelper,
 * isPhoneticConfig and mainActivity.
 */
class PracticeStartListener implements SimpleCallback {
    final HomeworkFragment fragment;
    final int position;
    final String workId;
    final boolean isVipHw;
    final List testIds;
    final List wordOrders;
    final PracticeTestsBean testsBean;
    final int practiceTimesLimit;
    final boolean scoreDisplayed;
    final int practiceMinutes;
    final boolean ended;
    final boolean submitted;
    final String title;
    final String unitIds;
    final String config;
    final boolean isType50;
    final boolean isPracticeType101;
    final int homeworkModel;
    final int remainingTime;

    PracticeStartListener(HomeworkFragment fragment, int position, String workId,
            boolean isVipHw, List testIds, List wordOrders, PracticeTestsBean testsBean,
            int practiceTimesLimit, boolean scoreDisplayed, int practiceMinutes,
            boolean ended, boolean submitted, String title, String unitIds,
            String config, boolean isType50, boolean isPracticeType101,
            int homeworkModel, int remainingTime) {
        this.fragment = fragment;
        this.position = position;
        this.workId = workId;
        this.isVipHw = isVipHw;
        this.testIds = testIds;
        this.wordOrders = wordOrders;
        this.testsBean = testsBean;
        this.practiceTimesLimit = practiceTimesLimit;
        this.scoreDisplayed = scoreDisplayed;
        this.practiceMinutes = practiceMinutes;
        this.ended = ended;
        this.submitted = submitted;
        this.title = title;
        this.unitIds = unitIds;
        this.config = config;
        this.isType50 = isType50;
        this.isPracticeType101 = isPracticeType101;
        this.homeworkModel = homeworkModel;
        this.remainingTime = remainingTime;
    }

    @Override
    public void onComplete() {
        // Nothing launches while ActivityManager.isActive is set.
        if (ActivityManager.isActive) {
            return;
        }

        // Type "10": "sun" mode with test ids, the empty word order list and the word data; any
        // exception, such as a null in the bean chain, is caught and logged.
        if ("10".equals(fragment.homeworkList.get(position).getPracticeType())) {
            try {
                Intent intent = new Intent(fragment.mainActivity, Recite_Practice_2_Activity.class);
                intent.putExtra("workId", workId);
                intent.putExtra("activity", "sun");
                intent.putExtra("isVipHw", isVipHw);
                // testIds is an ArrayList built in launchHomework, so the cast holds.
                intent.putStringArrayListExtra("testIds", (ArrayList) testIds);
                intent.putStringArrayListExtra("wordOrders", (ArrayList) wordOrders);
                intent.putExtra("isSubmit", false);
                intent.putExtra("PracticeTestsBeanWordData",
                        (Serializable) testsBean.getInfo().getTests().getWordData());
                fragment.mainActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("30".equals(fragment.homeworkList.get(position).getPracticeType())) {
            Intent intent = new Intent(fragment.mainActivity, Recite_Practice_2_Activity.class);
            intent.putExtra("workId", workId);
            intent.putExtra("activity", "repeat");
            intent.putExtra("isVipHw", isVipHw);
            intent.putExtra("isPhonetic",
                    fragment.isPhoneticConfig(fragment.homeworkList.get(position).getConfig()));
            intent.putStringArrayListExtra("testIds", (ArrayList) testIds);
            intent.putExtra("isSubmit", false);
            intent.putExtra("PracticeTestsBeanWordData",
                    (Serializable) testsBean.getInfo().getTests().getWordData());
            fragment.mainActivity.startActivity(intent);
        } else if ("50".equals(fragment.homeworkList.get(position).getPracticeType())) {
            StuHttpManager stuHttpManager = new StuHttpManager(fragment.mainActivity);
            boolean isSubmit = "1".equals(fragment.homeworkList.get(position).getSubmitStatus());
            stuHttpManager.submitWeiKeHomework(workId,
                    new MicroLectureLaunchCallback(this, isSubmit));
        } else if ("105".equals(fragment.homeworkList.get(position).getPracticeType())) {
            TestActivity.startActivityForZZZWHw(fragment.mainActivity, workId, false, isVipHw,
                    false, 0, practiceTimesLimit, scoreDisplayed, practiceMinutes,
                    testsBean, false, title, submitted,
                    fragment.homeworkList.get(position).getPracticeType(), config);
        } else {
            // Any other type: exam mode comes from fragment.configHelper; a null helper or a
            // reader error is caught and leaves false.
            boolean isExamMode = false;
            Log.e("msg", "isExamMode = " + fragment.homeworkList.get(position).getConfig());
            try {
                isExamMode = fragment.configHelper.isExamMode(fragment.homeworkList.get(position).getConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("msg", "isExamMode = " + isExamMode);
            if (isExamMode) {
                // Timed exam homework downloads again and continues in
                // PracticeAutoTestLaunchCallback.
                if (fragment.homeworkList.get(position).getHomeworkModel() == 2) {
                    ResourceDownloader examHelper = new ResourceDownloader(fragment.getContext());
                    examHelper.downloadPractice(testsBean, new PracticeAutoTestLaunchCallback(this));
                } else if (!ActivityManager.isActive) {
                    // homeworkModel is the collapsed value from startPracticeAt, 0 for models 0
                    // and 1.
                    TestActivity.startActivityForHw(fragment.mainActivity, workId, isType50,
                            isVipHw, isPracticeType101, homeworkModel, practiceTimesLimit,
                            scoreDisplayed, practiceMinutes, testsBean, ended, submitted,
                            title, unitIds, config, false,
                            fragment.homeworkList.get(position).getPracticeType(), remainingTime,
                            fragment.homeworkList.get(position).getPracticeTimes());
                }
            } else if (!ActivityManager.isActive) {
                TestActivity.startActivityForHw(fragment.mainActivity, workId, isType50,
                        isVipHw, isPracticeType101, homeworkModel, practiceTimesLimit,
                        scoreDisplayed, practiceMinutes, testsBean, ended, submitted,
                        title, unitIds, config, false,
                        fragment.homeworkList.get(position).getPracticeType(), remainingTime,
                        fragment.homeworkList.get(position).getPracticeTimes());
            }
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Shows the download error as a toast.
        Toast.makeText(fragment.mainActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
