/*
 * Receives the result of loading one composition's detail for an AiSteerActivity. On failure it
 * schedules a RetryCompositionRunnable that reloads the same id. The activity's retryCount is the
 * counter the two share, and a successful load resets it.
 */
package com.brivetro.student1.activity;

import android.os.Handler;
import android.widget.Toast;

import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.utils.CompositionCorrectionApi;

class ContentLoadCallback implements CompositionCorrectionApi.CompositionDetailCallback {
    final AiSteerActivity activity;
    final String compositionId;

    ContentLoadCallback(AiSteerActivity aiSteerActivity, String compositionId) {
        this.activity = aiSteerActivity;
        this.compositionId = compositionId;
    }

    @Override
    public void onScoreDetail(CompositionDetailBean compositionDetailBean) {
        // A null detail is ignored: nothing is bound, no retry is queued and retryCount keeps its
        // value.
        if (compositionDetailBean != null) {
            this.activity.compositionDetail = compositionDetailBean;
            this.activity.bindCompositionDetail(compositionDetailBean);
            this.activity.retryCount = 0;
        }
    }

    @Override
    public void onError(String message) {
        // retry up to 500 times, two seconds apart
        if (this.activity.retryCount < 500) {
            this.activity.retryCount++;
            // new Handler() binds to the calling thread's Looper, so onError must arrive on a
            // thread that has one. For example, retryCount 499 becomes 500 and one last reload is
            // queued; if that reload fails, the toast shows.
            new Handler().postDelayed(new RetryCompositionRunnable(this), 2000L);
        } else {
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
