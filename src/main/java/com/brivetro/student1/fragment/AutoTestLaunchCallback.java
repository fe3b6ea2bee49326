/*
 * Starts AutoTestActivity once the second practice download finishes, for exam-mode homework whose
 * model is 2. It reads its values from the HomeworkLaunchAction it holds and from the fragment's
 * homeworks list at the action's position. Plain values go straight onto the intent, and the rest
 * go into a nested Bundle stored under "testBundle".
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.test.autotest.AutoTestActivity;

import app.net.callback.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AutoTestLaunchCallback implements SimpleCallback {
    final HomeworkLaunchAction action;

    AutoTestLaunchCallback(HomeworkLaunchAction action) {
        this.action = action;
    }

    @Override
    public void onComplete() {
        String isFastForward = "";
        // Nothing is launched while ActivityManager.isActive is set, the same guard that wraps
        // HomeworkLaunchAction.onComplete.
        if (ActivityManager.isActive) return;
        try {
            // A malformed config is caught and leaves doNotFastForward empty, and a config without
            // the key also gives an empty string from optString.
            JSONObject jsonObject = new JSONObject(action.config);
            isFastForward = jsonObject.optString("doNotFastForward");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(action.fragment.activity, AutoTestActivity.class);
        intent.putExtra("testMode", 1);
        intent.putExtra("workId", action.homeworkId);
        // Integer division by 60, so 120 becomes 2 and 59 becomes 0.
        intent.putExtra("limitMin", action.limitMinutes / 60);
        intent.putExtra("practiceTestsTime", action.fragment.practiceTestsTime);
        intent.putExtra("doNotFastForward", isFastForward);
        intent.putExtra("practiceTimes", action.fragment.homeworks.get(action.position).getPracticeTimes());
        Bundle bundle = new Bundle();
        bundle.putSerializable("practiceTestsBean", action.testsBean);
        bundle.putBoolean("isSubmit", action.isSubmit);
        bundle.putBoolean("isEnd", action.isEnd);
        bundle.putBoolean("isVipHw", action.isVipHw);
        bundle.putString("unitIds", action.unitIds);
        bundle.putString("title", action.title);
        bundle.putString("config", action.config);
        bundle.putString("kind", action.fragment.homeworks.get(action.position).getKind());
        intent.putExtra("testBundle", bundle);
        action.fragment.activity.startActivity(intent);
    }

    @Override
    public void onFail(String errorMessage) {
        Toast.makeText(action.fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
