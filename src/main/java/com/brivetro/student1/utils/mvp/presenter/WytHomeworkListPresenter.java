/*
 * Loads homework lists, and the practice tests of a homework, for the view. Both requests take one
 * path: they lazily create and show a shared, non-cancelable spinner, build parameters with
 * PracticeRequestParams, call the RetrofitHandler endpoint and subscribe a BaseObserver. Success
 * and failure each hide the spinner. Success forwards data to the view from BasePresenter only
 * when the bean is non-null, and failure shows a short toast. Disposables are registered with
 * RxDisposableManagerImpl under "getWytHomeworkList" or "getPracticeTests".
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
import com.brivetro.student1.entity.WytHomeworkListBean;
import com.brivetro.student1.utils.mvp.contract.HomeworkListContract;
import com.brivetro.student1.utils.mvp.contract.HomeworkListView;

import app.request.params.PracticeRequestParams;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WytHomeworkListPresenter extends BasePresenter<HomeworkListView> implements HomeworkListContract {
    /**
     * One dialog per presenter, built on first use and shared by both requests.
     */
    private ProgressDialog progressDialog;
    /**
     * Backs the ProgressDialog and the toasts, so it must be able to host a dialog, such as an
     * Activity.
     */
    private Context context;
    private PracticeRequestParams paramBuilder;

    public WytHomeworkListPresenter(Context context) {
        this.context = context;
        paramBuilder = new PracticeRequestParams();
    }

    /**
     * The null check makes repeat calls a no-op, so the title, message and style are set only
     * once.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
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
     * Checks isShowing so that a callback arriving after the dialog is already closed does not
     * dismiss it again.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The six filters go to getMessageListParams in this order; position is not sent and only tags
     * the result, so position 3 reaches the view as showHomeworks(list, 3).
     */
    @Override
    public void getHomeworkList(String subjectId, String versionId, String gradeId, String unitId, String categoryId, String typeId, final int position) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().
                getWytHomeworkList(paramBuilder.getMessageListParams(subjectId, versionId, gradeId,unitId,categoryId, typeId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<WytHomeworkListBean>() {
                    @Override
                    protected void onSuccess(WytHomeworkListBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            // Only the homework list is taken from the bean, and it is passed on
                            // as returned, even if it is null or empty.
                            List<WytHomeworkListBean.HomeworksBean> data = bean.getHomeworkList();
                            view.showHomeworks(data,position);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getWytHomeworkList", d);
                    }
                });
    }

    /**
     * Sends typeId, version and gradeId with two nulls for the remaining parameters; position and
     * pageCount travel unchanged to showPracticeTests.
     */
    @Override
    public void getHomeworkTests(String typeId, String version, final String gradeId, final int position, final int pageCount) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().
                getPracticeTests(paramBuilder.getPracticeTestsParams(typeId, version, gradeId, null, null))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            view.showPracticeTests(bean, position, pageCount);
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
}
