/*
 * Serves a single-item practice screen. It loads the list of single items for a category, the
 * tests for a paper item and the tests for a unit item. Each of the three requests lazily creates
 * and shows one shared spinner, builds parameters with a context-aware PracticeRequestParams,
 * calls a RetrofitHandler endpoint and subscribes a BaseObserver. Success and failure both hide
 * the spinner. Success passes non-null results to the view from BasePresenter, and failure shows a
 * short toast. Disposables go to RxDisposableManagerImpl under a string key per request.
 */
package com.brivetro.student1.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartSpecialtyBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyContract;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyView;

import app.request.params.PracticeRequestParams;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WytQuestionPresenter extends BasePresenter<SmartSpecialtyView> implements SmartSpecialtyContract {

    /**
     * Used to build the dialog, the toasts and the preferences helper, so it must be able to host
     * a dialog, such as an Activity.
     */
    private Context context;
    /**
     * One dialog per presenter, created by the first request and reused by the rest.
     */
    private ProgressDialog progressDialog;
    private PracticeRequestParams paramBuilder;


    public WytQuestionPresenter(Context context) {
        this.context = context;
        // Built with the context, unlike the no-argument builder used in the homework and
        // knowledge presenters.
        paramBuilder = new PracticeRequestParams(context);
    }

    /**
     * Only category and name form the request; position is handed back to the view, so position 4
     * yields showPracticeTests(bean, 4).
     */
    @Override
    public void loadSpecialty(int category, String name, int position) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().
                getPaperSingleItemTests(paramBuilder.getPaperParams(category,name))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
                        if (bean != null&&!bean.equals("")) {
                            view.showPracticeTests(bean, position);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPaperSingleItemTests", d);
                    }
                });
    }

    /**
     * Only the category number is sent, and on success just the items list goes to
     * showSpecialtyItems.
     */
    @Override
    public void selectSpecialty(int category) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init()
                .getSingleItems(paramBuilder.getSingleTypeParams(category))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<SmartSpecialtyBean>() {

                    @Override
                    protected void onSuccess(SmartSpecialtyBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            List<SmartSpecialtyBean.ItemsBean> data = bean.getItems();
                            view.showSpecialtyItems(data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getSingleItems", d);
                    }

                });
    }

    /**
     * Unlike the other two requests, this one fills version, grade and unit from shared
     * preferences and the user id from MyApplication, so the request carries whatever values are
     * stored there when it is called.
     */
    @Override
    public void loadSpecialtyItems(String singleItemId, final int position) {
        initProgressDialog();
        showProgressDialog();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
        String versionId = sharedPrefsHelper.getString3("versionId");
        String gradeId = sharedPrefsHelper.getString3("gradeId");
        String unitId = sharedPrefsHelper.getString3("unitId");
        // The user id is an int, while the other ids are strings read from preferences.
        int userId = MyApplication.getUserId();
        RetrofitHandler.init().
                getUnitSingleItemTests(paramBuilder.getUnitParams(singleItemId,versionId,gradeId,unitId,userId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
                        if (bean != null) {
                            // Results go to showPracticeResults, a different view callback from
                            // the showPracticeTests used by loadSpecialty, with position passed
                            // through unchanged.
                            view.showPracticeResults(bean, position);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideProgressDialog();
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getSingleItems",d);
                    }
                });
    }





    /**
     * Lazily builds the shared dialog; a repeat call leaves the existing one as it is.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so the spinner stays up until a callback hides it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Skips show when the dialog is already visible, so two overlapping requests raise only one
     * dialog.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Only dismisses a showing dialog, and the instance is kept for the next request.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
