/*
 * Receives the composition status requested by CheckCallback and finishes opening a practice
 * record. Both outcomes first dismiss the adapter's progress dialog if it is showing and clear the
 * field. On success the result page opens with the returned status and the adapter's current mode
 * and practice tests; on error the message is shown as a toast.
 */
package app.adapter;

import android.widget.Toast;

import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.utils.StuHttpManager;

class ResultCallback implements StuHttpManager.CompositionStatusCallback {
    final CheckCallback callback;

    ResultCallback(CheckCallback checkCallback) {
        this.callback = checkCallback;
    }

    @Override
    public void onSuccess(CompositionStatusBean compositionStatusBean) {
        if (this.callback.adapter.progressDialog != null && this.callback.adapter.progressDialog.isShowing()) {
            this.callback.adapter.progressDialog.dismiss();
            this.callback.adapter.progressDialog = null;
        }
        this.callback.adapter.openResultPage(this.callback.adapter.mode, this.callback.list, this.callback.practiceRecordId, this.callback.answer, compositionStatusBean,this.callback.adapter.practiceTests);
    }

    @Override
    public void onError(String msg) {
        if (this.callback.adapter.progressDialog != null && this.callback.adapter.progressDialog.isShowing()) {
            this.callback.adapter.progressDialog.dismiss();
            this.callback.adapter.progressDialog = null;
        }
        Toast.makeText(this.callback.adapter.context, msg, Toast.LENGTH_SHORT).show();
    }
}
