/*
 * Once a practice start request completes, opens AutoTestActivity in test mode 1 from the
 * fragment's main activity. It passes the work id, time limit, start time and a bundle of the
 * launcher's test state and config. On failure it shows the error message as a short toast.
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

class PracticeAutoTestLaunchCallback implements SimpleCallback {
    final PracticeStartListener launcher;

    PracticeAutoTestLaunchCallback(PracticeStartListener launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onComplete() {
        // Nothing is launched while ActivityManager.isActive is set.
        if (!ActivityManager.isActive) {
            String doNotFastForward = "";
            try {
                // A config that isn't valid JSON leaves doNotFastForward as the empty string, and
                // optString also gives empty when the key is absent.
                doNotFastForward = new JSONObject(launcher.config).optString("doNotFastForward");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(launcher.fragment.mainActivity, AutoTestActivity.class);
            intent.putExtra("testMode", 1);
            intent.putExtra("workId", launcher.workId);
            // Integer division rounds down, so a practiceTimesLimit of 150 gives 2 and anything
            // under 60 gives 0.
            intent.putExtra("limitMin", launcher.practiceTimesLimit / 60);
            intent.putExtra("practiceTestsTime", launcher.fragment.practiceStartTime);
            intent.putExtra("doNotFastForward", doNotFastForward);

            Bundle bundle = new Bundle();
            bundle.putSerializable("practiceTestsBean", launcher.testsBean);
            bundle.putBoolean("isSubmit", launcher.submitted);
            bundle.putBoolean("isEnd", launcher.ended);
            bundle.putBoolean("isVipHw", launcher.isVipHw);
            bundle.putString("unitIds", launcher.unitIds);
            bundle.putString("title", launcher.title);
            bundle.putString("config", launcher.config);
            // position must index fragment.homeworkList, or get throws.
            bundle.putString("kind", launcher.fragment.homeworkList.get(launcher.position).getKind());
            intent.putExtra("testBundle", bundle);

            launcher.fragment.mainActivity.startActivity(intent);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        Toast.makeText(launcher.fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
