/*
 * xUtils progress callback whose handlers do nothing, so a subclass overrides only the stages it
 * needs.
 */
package com.brivetro.student1.callback;

import org.xutils.common.Callback;

/**
 * xUtils progress callback with empty handlers; callers override the ones they need.
 */
public class MyProgressCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * total and current are byte counts, and isDownloading tells a download apart from an upload.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
