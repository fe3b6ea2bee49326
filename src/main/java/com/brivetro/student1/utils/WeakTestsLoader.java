/*
 * Fetches practice tests for a user type from mainTypeWeakTests and hands the resulting
 * PracticeTestsBean, or the failure message, to a WeakTestsCallback. The request runs through
 * RxTransformerHelper's IO-to-main transformer. Its disposable is filed with
 * RxDisposableManagerImpl under the fixed key getStudyMainTypeWeakTests.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import app.request.params.UserTypeParams;

public class WeakTestsLoader {
    private Context context;

    public WeakTestsLoader(Context context) {
        this.context = context;
    }

    /**
     * type is turned into request parameters by UserTypeParams. weakTestsCallback may be null, and
     * then the result is dropped.
     */
    public void loadWeakTests(int type, final WeakTestsCallback weakTestsCallback) {
        RetrofitHandler.init().mainTypeWeakTests(new UserTypeParams().getUserTypeParams(type)).compose(RxTransformerHelper.observableIO2Main(this.context)).subscribe(new BaseObserver<PracticeTestsBean>() {

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                RxDisposableManagerImpl.getInstance().add("getStudyMainTypeWeakTests", disposable);
            }

            @Override
            protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                WeakTestsCallback callback = weakTestsCallback;
                if (callback != null) {
                    callback.onSuccess(practiceTestsBean);
                }
            }

            @Override
            protected void onFailure(String msg) {
                WeakTestsCallback callback = weakTestsCallback;
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * onSuccess gets the PracticeTestsBean parsed from the response, and onError receives the
     * message that BaseObserver passes to onFailure.
     */
    public interface WeakTestsCallback {
        void onSuccess(PracticeTestsBean practiceTestsBean);

        void onError(String msg);
    }
}
