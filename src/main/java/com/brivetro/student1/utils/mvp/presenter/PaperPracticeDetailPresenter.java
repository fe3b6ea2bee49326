/*
 * Fetches a user's practice detail and a set of practice tests for a PaperPracticeDetailView
 * through RetrofitHandler observables. Each request shows a shared, lazily created progress
 * dialog, hides it when the observer reports success or failure, and registers its Disposable with
 * RxDisposableManagerImpl under the method name. Non-null results go to the view and failures
 * become toasts; the success handlers call view directly, so the view must be attached when a
 * response arrives.
 */
package com.brivetro.student1.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.request.params.PracticeRequestParams;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailContract;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailView;

import java.util.Map;

public class PaperPracticeDetailPresenter extends BasePresenter<PaperPracticeDetailView> implements PaperPracticeDetailContract {
    private Context context;
    private PracticeRequestParams requestParams;
    /**
     * Built once by createProgress; both requests show and hide this same instance.
     */
    private ProgressDialog progressDialog;

    public PaperPracticeDetailPresenter(Context context) {
        this.context = context;
        requestParams = new PracticeRequestParams();
    }

    /**
     * Does nothing when the dialog is absent or hidden, so it can follow any completion path.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the first call builds the dialog; it is not cancellable, so it stays until
     * dismissProgress runs.
     */
    private void createProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
    }

    /**
     * Skips when already visible, so a second request does not stack another dialog, and the first
     * to finish hides it.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * A null detail hides the dialog without calling the view.
     */
    @Override
    public void getUserPracticeDetail(String extra, String practiceMainId) {
        createProgress();
        showProgress();
        Map<String,Object> params = requestParams.getTypeAndIdParams(extra,practiceMainId);
        RetrofitHandler.init().getUserPracticeDetail(params).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new BaseObserver<UserPracticeDetailBean>() {

            @Override
            protected void onSuccess(UserPracticeDetailBean userPracticeDetailBean) {
                dismissProgress();
                if (userPracticeDetailBean != null) {
                    view.showUserPracticeDetail(userPracticeDetailBean);
                }
            }

            @Override
            protected void onFailure(String msg) {
                dismissProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                RxDisposableManagerImpl.getInstance().add("getUserPracticeDetail",d);
            }
        });
    }

    /**
     * type is not part of the request: only extra, unitId and testCount are sent, with null for
     * the fourth parameter of getTestParams, and type is handed back with the result unchanged.
     */
    @Override
    public void getPracticeTests(String extra, String unitId, String testCount, int type) {
        createProgress();
        showProgress();
        PreferenceStore store = new PreferenceStore(context);
        String version = store.getString3("unitId");
        Map<String,Object> params = requestParams.getTestParams(extra,unitId,testCount,null);
        RetrofitHandler.init().getPracticeTests(params).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new BaseObserver<PracticeTestsBean>() {

            @Override
            protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                dismissProgress();
                if (practiceTestsBean != null) {
                    view.showPracticeTests(practiceTestsBean, type);
                }
            }

            @Override
            protected void onFailure(String msg) {
                dismissProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                RxDisposableManagerImpl.getInstance().add("getPracticeTests",d);
            }
        });
    }

}
