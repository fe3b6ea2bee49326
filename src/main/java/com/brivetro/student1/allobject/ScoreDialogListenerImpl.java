/*
 * Handles the score dialog's buttons. On submit it shows progress and sends the saved record with
 * the dialog's checked flag, handing the outcome to SubmitResultCallback; on cancel it closes the
 * dialog and finishes.
 */
package com.brivetro.student1.allobject;

import com.brivetro.student1.utils.SubmitDialog;

class ScoreDialogListenerImpl
  implements SubmitDialog.OnSubmitListener
{
  final String recordId;
  final String isSubmit;
  final AllObjectTestActivity activity;

  ScoreDialogListenerImpl(AllObjectTestActivity activity, String recordId, String isSubmit)
  {
    this.activity = activity;
    this.recordId = recordId;
    this.isSubmit = isSubmit;
  }

  @Override
  public void onSubmit(boolean checked)
  {
    this.activity.progressDialog = this.activity.showProgressDialog("请稍等", "数据加载中");
    HomeworkRemoteClient practiceApi = this.activity.practiceApi;
    practiceApi.submitHomework(this.activity.shareFileName, this.recordId, this.activity.hwMode, checked, new SubmitResultCallback(this));
  }

  @Override
  public void cancel()
  {
    // Cancel exits without submitting, but doSaveAnswer has already stored the record.
    this.activity.scoreDialog.dismiss();
    this.activity.progressDialog = this.activity.showProgressDialog("请稍等", "正在退出练习");
    this.activity.finish();
  }
}
