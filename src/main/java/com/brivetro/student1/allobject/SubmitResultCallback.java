/*
 * Receives the outcome of submitting the homework. On success it hides the progress dialog and
 * opens the result page through doJump with the stored record id and submit flag. On failure it
 * hides the dialog and shows any non-empty message.
 */
package com.brivetro.student1.allobject;

import android.text.TextUtils;

class SubmitResultCallback
  implements HomeworkRemoteClient.SubmitHomeworkCallback
{
  final ScoreDialogListenerImpl listener;

  SubmitResultCallback(ScoreDialogListenerImpl listener)
  {
    this.listener = listener;
  }

  @Override
  public void onSuccess()
  {
    this.listener.activity.dismissProgressDialog(this.listener.activity.progressDialog);
    this.listener.activity.doJump(this.listener.recordId, this.listener.isSubmit);
  }

  @Override
  public void onFail(String msg)
  {
    this.listener.activity.dismissProgressDialog(this.listener.activity.progressDialog);
    if (!TextUtils.isEmpty(msg))
      this.listener.activity.doToast(msg);
  }
}
