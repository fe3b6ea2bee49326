/*
 * Continues opening a practice record once its resources have been downloaded. For course type
 * "2700" it asks the adapter for its dialog and requests the user's composition status, handing
 * the result to ResultCallback. Any other type opens the result page at once without a status.
 */
package app.adapter;

import android.widget.Toast;

import app.net.callback.SimpleCallback;

import java.util.ArrayList;

// 练习资源加载完成后的回调
class CheckCallback implements SimpleCallback {
    final PracticeRecordAdapter2 adapter;
    final ArrayList list;
    final String practiceRecordId;
    final String answer;

    CheckCallback(PracticeRecordAdapter2 adapter, ArrayList userIds, String practiceRecordId, String answer) {
        this.adapter = adapter;
        this.list = userIds;
        this.practiceRecordId = practiceRecordId;
        this.answer = answer;
    }

    @Override
    public void onComplete() {
        if ("2700".equals(this.adapter.courseType)) {
            this.adapter.showLoadingDialog();
            this.adapter.dataManager.getCompositionStatus("" + this.adapter.userId, new ResultCallback(this));
            return;
        }
        // The composition status is null on this path.
        this.adapter.openResultPage(this.adapter.mode, this.list, this.practiceRecordId, this.answer, null,this.adapter.practiceTests);
    }

    @Override
    public void onFail(String explain) {
        Toast.makeText(this.adapter.context, explain, Toast.LENGTH_SHORT).show();
    }
}
