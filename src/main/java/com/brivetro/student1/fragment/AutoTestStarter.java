/*
 * Completion callback for the exam choice made in PaperStartListener. When the practice resources
 * have downloaded, it starts AutoTestActivity with the chosen paper, the fragment's exam settings
 * and the downloaded test bean. On failure it shows the message as a short toast.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.test.autotest.AutoTestActivity;

import app.net.callback.SimpleCallback;

class AutoTestStarter implements SimpleCallback {
    final PaperStartListener parent;

    AutoTestStarter(PaperStartListener paperStartListener) {
        this.parent = paperStartListener;
    }

    @Override
    public void onComplete() {
        if (!ActivityManager.isActive) {
            Intent intent = new Intent();
            intent.putExtra("testMode", 3);
            intent.putExtra("examMode", this.parent.fragment.examMode);
            intent.putExtra("PaperId", this.parent.fragment.allPapers.get(this.parent.position).getPaperId());
            intent.putExtra("ExWritten", this.parent.fragment.examWritten);
            Bundle bundle = new Bundle();
            bundle.putSerializable("practiceTestsBean", this.parent.bean);
            intent.putExtra("testBundle", bundle);
            // This is integer division of the string that onShareClick stored: "150" gives 2.
            // testTime must be a decimal integer string, or parseInt throws.
            intent.putExtra("practiceTestsTime", (long) (Integer.parseInt(this.parent.fragment.testTime) / 60));
            intent.setClass(this.parent.fragment.getActivity(), AutoTestActivity.class);
            this.parent.fragment.startActivity(intent);
        }

    }

    @Override
    public void onFail(String message) {
        Toast.makeText(this.parent.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
