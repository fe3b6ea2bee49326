/*
 * Fetches knowledge-point lists and practice tests for a view and hands the results to it. Each
 * public request first lazily builds and shows one shared spinner dialog, then builds its
 * parameters with the PracticeRequestParams made in the constructor, calls a RetrofitHandler
 * endpoint and subscribes a BaseObserver. Its success and failure callbacks both hide the dialog.
 * Success passes a non-null bean to the view from BasePresenter, and failure shows the message as
 * a short toast. Each subscription's Disposable goes to RxDisposableManagerImpl under a fixed key
 * per endpoint.
 */
package com.brivetro.student1.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeKnowledgesBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.mvp.contract.KnowledgePracticeContract;
import com.brivetro.student1.utils.mvp.contract.KnowledgePracticeView;

import app.request.params.PracticeRequestParams;
import io.reactivex.disposables.Disposable;

public class PracticeKnowledgesPrestener extends BasePresenter<KnowledgePracticeView> implements KnowledgePracticeContract {

    /**
     * Used for the dialog, the toasts, shared preferences and the Rx transformer, so it must be a
     * context that can host a dialog, such as an Activity.
     */
    private Context context;

    private PracticeRequestParams paramBuilder;
    /**
     * Created at most once per presenter by initProgressDialog and reused by every request.
     */
    private ProgressDialog progressDialog;

    public PracticeKnowledgesPrestener(Context context) {
        this.context = context;
        paramBuilder = new PracticeRequestParams();
    }

    /**
     * Call before showProgressDialog, which does nothing while the dialog is null; the null check
     * keeps the first dialog and its settings on later calls.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so the spinner stays up until a success or failure callback hides
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void showProgressDialog() {
        // The isShowing guard means two overlapping requests show the shared dialog only once.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only sectionId, userId, source and count go into the request; page and pageSize are passed
     * through, so page 2 with pageSize 10 reaches the view as showPracticeTests(bean, 2, 10).
     */
    @Override
    public void getKnowledgePracticeTests(String sectionId, String userId, String source, int page, int pageSize, Integer count) {
        initProgressDialog();
        showProgressDialog();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
        String unitId = sharedPrefsHelper.getString3("unitId");
        RetrofitHandler.init().
                getPracticeTests(paramBuilder.getTestParams(sectionId, userId, source, count))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
                        // A null bean still hides the dialog but leaves the view untouched.
                        if (bean != null) {
                            view.showPracticeTests(bean, page, pageSize);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }


    /**
     * The typeId and userId pair forms the request, and on success the whole bean goes to
     * showKnowledges.
     */
    @Override
    public void getKnowledgeList(String typeId, String userId) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init()
                .getPracticeKnowledgesNew(paramBuilder.getTypeIdParams(typeId,userId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeKnowledgesBean>() {

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeKnowledgesForApp",d);
                    }

                    @Override
                    protected void onSuccess(PracticeKnowledgesBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            view.showKnowledges(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
