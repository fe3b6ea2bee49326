/*
 * Runs on a worker thread started by RecordDetailHttpCallback and saves the correction records
 * through the manager's dataHelper. practiceRecordBean is kept so that SaveSuccessNotifier can
 * later pass the same object to the caller.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.CorrectRecordDetailBean;

class SaveRecordTask
        implements Runnable
{

    final RecordDetailHttpCallback this$0;
    final CorrectRecordDetailBean practiceRecordBean;

    SaveRecordTask(RecordDetailHttpCallback recorddetailhttpcallback, CorrectRecordDetailBean correctrecorddetailbean)
    {
        super();
        this$0 = recorddetailhttpcallback;
        practiceRecordBean = correctrecorddetailbean;
    }

    @Override
    public void run()
    {
        this$0.manager.dataHelper.saveCorrectRecords(practiceRecordBean, new SaveCallbackAdapter(this));
    }

}
