/*
 * Loads practice tests and a paper list for a PaperListByPaperPackageView. Tests come from a
 * RetrofitHandler observable whose Disposable is registered with RxDisposableManagerImpl; the
 * paper list comes from StudyDataRequester, and each returned PaperListBean is converted into a
 * ClassPaperInfomation before the whole list goes to the view. Both requests share one lazily
 * created, non-cancellable progress dialog, shown at the start and dismissed on each completion
 * path.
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
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.StudyDataRequester;
import com.brivetro.student1.utils.mvp.contract.PaperListByPaperPackageContract;
import com.brivetro.student1.utils.mvp.contract.PaperListByPaperPackageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaperListByPaperPackagePresenter extends BasePresenter<PaperListByPaperPackageView> implements PaperListByPaperPackageContract {

    private Context context;
    private PracticeRequestParams requestParams;
    /**
     * Created once by createProgress and reused by both requests.
     */
    private ProgressDialog progressDialog;

    public PaperListByPaperPackagePresenter(Context context) {
        this.context = context;
        requestParams = new PracticeRequestParams();
    }

    /**
     * Tolerates a missing or hidden dialog, so completion paths can call it unconditionally.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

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
     * Skips when already showing, so two running requests share one dialog.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only practiceType, practiceId, testCount and classId go into the request; page and number
     * are not sent and are only returned with the result, and failures toast the message.
     */
    @Override
    public void getPracticeTests(String practiceType, String practiceId, String testCount, int page, int number, String classId) {
        createProgress();
        showProgress();
        PreferenceStore store = new PreferenceStore(context);
        String version = store.getString3("unitId");
        Map<String,Object> params = requestParams.getPracticeTestsParams(practiceType,practiceId,testCount,null,classId);
        RetrofitHandler.init().getPracticeTests(params).compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new BaseObserver<PracticeTestsBean>() {

            @Override
            protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                dismissProgress();
                if (practiceTestsBean != null) {
                    view.showPracticeTests(practiceTestsBean, page, number);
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

    /**
     * levelId must parse as an integer: Integer.valueOf turns "3" into 3 and throws
     * NumberFormatException for text such as "" before any request is made.
     */
    @Override
    public void getPaperList(String packageId, String levelId) {
        createProgress();
        showProgress();
        // A new list per call, filled inside the callback and handed to the view in one piece.
        List<ClassPaperInfomation> papers = new ArrayList<>();
        StudyDataRequester requester = new StudyDataRequester(context);
        requester.fetchPaperByPackage(packageId, Integer.valueOf(levelId), new StudyDataRequester.PaperCallback() {
            // A request error only hides the dialog; the view gets nothing and no toast is shown.
            @Override
            public void OnHttpError(String s) {
                dismissProgress();
            }

            @Override
            public void onPaperLoaded(ObtainTestPaperBean obtainTestPaperBean) {
                // A null bean skips the view but still hides the dialog below.
                if (obtainTestPaperBean != null) {
                    for (ObtainTestPaperBean.PaperListBean paper : obtainTestPaperBean.getPaperList()) {
                        ClassPaperInfomation info = new ClassPaperInfomation();
                        // A null or empty level becomes 0, otherwise it is parsed, e.g. "2" gives
                        // 2; the score string is parsed as a float, e.g. "100" gives 100.0, and
                        // must be numeric; every entry is marked not shown, typed 2 and given the
                        // same left-button text.
                        info.setPaperId(paper.getId())
                                .setLevel(paper.getLevel() == null || paper.getLevel().equals("") ? 0 : Integer.valueOf(paper.getLevel()))
                                .setPaperName(paper.getName())
                                .setShow(false)
                                .setPaperType(2).setLeftButton("查看练习记录").setAllScore(Float.parseFloat(paper.getScore()))
                                .setGradeId(paper.getGradeId());
                        info.setConfig(paper.getConfig());
                        papers.add(info);
                    }
                    view.showPaperList(papers);
                }
                dismissProgress();
            }
        });
    }
}
