/*
 * Handles row actions from the correction-record list in CompositionHistoryActivity. An item
 * action opens CompositionReviewActivity for the row, with a flag read from HomeworkConfigReader.
 * An apply request starts a chain through ReadMarkCallback, ConfirmMarkAction and
 * SubmitResultCallback, and each step holds the one before it so the last step can update the row
 * and refresh the adapter.
 */
package com.brivetro.student1.activity;

import android.text.TextUtils;

import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.utils.HomeworkConfigReader;

import app.adapter.CorrectRecordAdapter;

import java.util.List;

class RecordItemListener implements CorrectRecordAdapter.OnItemActionListener {
    final CompositionHistoryActivity activity;
    final List<CorrectRecordByTypeBean.CorrectRecordBean> records;
    private boolean hasTest;

    RecordItemListener(CompositionHistoryActivity activity, List<CorrectRecordByTypeBean.CorrectRecordBean> rows) {
        this.activity = activity;
        this.records = rows;
    }

    @Override
    public void onItemAction(int position, int viewId) {
        // A new reader is created on every action. No state is kept between rows apart from
        // hasTest.
        HomeworkConfigReader configReader = new HomeworkConfigReader(activity);
        // hasTest is a field and is only updated when the row has a testId. A row without one
        // gets false.
        hasTest = false;
        if (!TextUtils.isEmpty(records.get(position).getTestId())) {
            hasTest = configReader.isSelfCorrectById(records.get(position).getTestId());
        }
        CompositionReviewActivity.startRecordCorrection(
                activity, viewId,
                records.get(position).getTestRecordId(),
                records.get(position).getPracticeRecordId(),
                hasTest,
                records.get(position).getFromStr()
        );

    }

    @Override
    public void onApplyRequested(int position) {
        // position indexes the records list given at construction, so that list must be the one
        // backing the adapter's rows.
        activity.mohuHelper.submitSelfCheck(
                records.get(position).getId(),
                "1", new ReadMarkCallback(RecordItemListener.this, position));
    }
}
