/*
 * Completion callback for the homework choice made in PaperStartListener. After the practice
 * resources download, it starts TestActivity with the selected paper's id and name, the fragment's
 * examWritten and examMode and the test bean, unless ActivityManager.isActive is true. Failures
 * are shown as a toast.
 */
package com.brivetro.student1.fragment;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.utils.StringUtils;

import app.net.callback.SimpleCallback;

class TestActivityStarter implements SimpleCallback {
    final PaperStartListener parent;

    TestActivityStarter(PaperStartListener paperStartListener) {
        this.parent = paperStartListener;
    }

    @Override
    public void onComplete() {
        // The paper is looked up in allPapers when the download completes, so the list must still
        // contain an entry at parent.position.
        if (!ActivityManager.isActive) {
            TestActivity.startActivityForKCSJ(this.parent.fragment.getActivity(), this.parent.fragment.allPapers.get(this.parent.position).getPaperId(), this.parent.fragment.examWritten, this.parent.fragment.examMode, this.parent.bean, this.parent.fragment.allPapers.get(this.parent.position).getPaperName(), "");
        }

    }

    @Override
    public void onFail(String message) {
        StringUtils.showToast(this.parent.fragment.getActivity(), message);
    }
}
