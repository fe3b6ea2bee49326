/*
 * Mode-selection listener that PaperPackageListFragment builds for exam-mode papers. It keeps the
 * fragment, the test bean and the row position. Both choices download the practice resources
 * first, then hand off to AutoTestStarter for the exam or TestActivityStarter for homework, and
 * both of those read this object's fields.
 */
package com.brivetro.student1.fragment;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.view.ModeSelectDialog;

class PaperStartListener implements ModeSelectDialog.ModeListener {
    final PaperPackageListFragment fragment;
    final PracticeTestsBean bean;
    final int position;

    PaperStartListener(PaperPackageListFragment paperPackageListFragment, PracticeTestsBean practiceTestsBean, int i) {
        this.fragment = paperPackageListFragment;
        this.bean = practiceTestsBean;
        this.position = i;
    }

    @Override
    public void onExamSelected() {
        new ResourceDownloader(this.fragment.getContext()).downloadPractice(this.bean, new AutoTestStarter(this));
    }

    @Override
    public void onHomeworkSelected() {
        new ResourceDownloader(this.fragment.getContext()).downloadPractice(this.bean, new TestActivityStarter(this));
    }
}
