/*
 * Loads exam paper lists and paper practice tests for the view. Each request lazily creates and
 * shows one shared spinner, builds its parameters with a PracticeRequestParams made with the
 * context, calls a RetrofitHandler endpoint and subscribes a BaseObserver. Both callbacks hide the
 * spinner. Success forwards non-null data to the view from BasePresenter, and failure shows the
 * message in a short toast. Disposables are registered with RxDisposableManagerImpl under
 * "getPracticeTests" or "getWytPaperList".
 */
package com.brivetro.student1.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;

import app.request.params.PracticeRequestParams;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WytPaperListPresenter extends BasePresenter<WytPaperListView> implements WytPaperListContract {

    /**
     * Shared by both requests; it stays null until the first request builds it.
     */
    private ProgressDialog progressDialog;
    private PracticeRequestParams paramBuilder;
    private Context context;

    public WytPaperListPresenter(Context context) {
        this.context = context;
        // This builder is given the context, unlike the no-argument builder used by the homework
        // and knowledge presenters.
        paramBuilder = new PracticeRequestParams(context);
    }
    /**
     * Sends only typeId, version and gradeId, plus two nulls; page, pageSize and count are not in
     * the request, so page 1 with pageSize 20 comes back as showPracticeTests(bean, 1, 20).
     */
    @Override
    public void getPaperTests(String typeId, String version, String gradeId, int page, int pageSize, Integer count) {
        initProgressDialog();
        showProgressDialog();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
        String unitId = sharedPrefsHelper.getString3("unitId");
        RetrofitHandler.init().
                getPracticeTests(paramBuilder.getPracticeTestsParams(typeId, version, gradeId,null,null))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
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
     * All eight filters, including name, go to getDirectoryParams in the order given.
     */
    @Override
    public void getPaperList(String subjectId, String versionId, String gradeId, String volume, String categoryId, String yearId, String areaId, String name) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init()
                .getWytPaperList(paramBuilder.getDirectoryParams(subjectId, versionId, gradeId,volume,categoryId, yearId, areaId, name))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<WytPaperListBean>() {

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getWytPaperList",d);
                    }

                    @Override
                    protected void onSuccess(WytPaperListBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            // Only the papers list is forwarded, and it may be null or empty as
                            // returned.
                            List<WytPaperListBean.PapersBean> data = bean.getPapers();
                            view.showPapers(data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Must run before showProgressDialog, which does nothing while the dialog is still null.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so only the request callbacks can close it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Dismisses only a showing dialog and keeps the instance for reuse by the next request.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
