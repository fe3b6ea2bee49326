/*
 * Sends homework submissions and practice records to the server and reports the outcome through
 * two small callback interfaces. submitHomework builds hid and prid parameters, sends them through
 * the Retrofit API as an Rx stream, and registers the subscription with the shared disposable
 * manager. uploadPracticeRecord rejects null input, then delegates to StuHttpManager; on success
 * it passes the returned bean to PracticeRecordSubmitter before telling the caller. Callbacks may
 * be null in both methods, since each callback call is guarded.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import app.request.params.PracticeRequestParams;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.ObservableAPI;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.Map;

/**
 * 作业和练习记录上传器
 * 使用 RxJava + Retrofit 处理 submitHomework，
 * 使用传统回调处理 uploadPracticeRecord。
 */
public class RecordUploader {

    private static final String TAG = "h5";
    private Context context;

    public RecordUploader(Context context) {
        this.context = context;
    }

    /**
     * 提交作业
     *
     * @param hid      作业ID
     * @param prid     练习记录ID
     * @param isSubmit 提交标志
     * @param callback 结果回调
     */
    public void submitHomework(String hid, String prid, boolean isSubmit, SubmitHomeworkCallback callback) {
        PracticeRequestParams params = new PracticeRequestParams();
        ObservableAPI retrofitHandler = RetrofitHandler.init();
        // compose applies the transformer from RxTransformerHelper, built with this context,
        // before subscribing.
        retrofitHandler.newSubmitHomework(params.getHidPridParams(hid, prid, isSubmit))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Every double quote is removed from the response, so a body such as "ok"
                        // reaches the callback as ok.
                        s = s.replace("\"", "");
                        // A CountEvent with 101 goes on the default EventBus before the caller's
                        // callback runs, and it is posted even when callback is null.
                        EventBus.getDefault().post(new CountEvent(101));
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // The subscription is stored under the key new_submitHomework so the
                        // manager can dispose it by that key.
                        RxDisposableManagerImpl.getInstance().add("new_submitHomework", d);
                    }
                });
    }

    /**
     * 提交练习/做题记录
     *
     * @param params       提交参数
     * @param questionList 题目列表
     * @param callback     结果回调
     */
    public void uploadPracticeRecord(Map<String, String> params, List<Map<String, String>> questionList,
            UploadRecordCallback callback) {
        Log.i(TAG, "answerBack777");
        // Null params or a null question list fail at once with the empty-data message and send
        // nothing; empty collections are not rejected here.
        if (params == null || questionList == null) {
            if (callback != null) {
                callback.onFail("上传数据为空");
            }
            return;
        }
        Log.i(TAG, "answerBack7771");
        new StuHttpManager(context).uploadPracticeRecord(params, questionList,
                new StuHttpManager.UploadPracticeRecordCallback() {
                    @Override
                    public void onSuccess(UploadPracticeRecordBean bean) {
                        // clearSubmitTimes receives the server bean before the caller sees it.
                        new PracticeRecordSubmitter(context).clearSubmitTimes(bean);
                        Log.i(TAG, "answerBack9");
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void OnHttpError(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }
                });
    }

    // ==================== 回调接口 ====================

    /** submitHomework 结果回调 */
    public interface SubmitHomeworkCallback {
        /**
         * Receives the response text with its double quotes stripped.
         */
        void onSuccess(String s);

        /**
         * Receives the failure message passed to BaseObserver.onFailure.
         */
        void onFail(String msg);
    }

    /** uploadPracticeRecord 结果回调 */
    public interface UploadRecordCallback {
        void onSuccess(UploadPracticeRecordBean bean);

        /**
         * Receives either the empty-data message or the error text from StuHttpManager.
         */
        void onFail(String msg);
    }
}
