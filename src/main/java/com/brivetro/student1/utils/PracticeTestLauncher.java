/*
 * Fetches a practice test set from the server, checks it, and opens the test screen. Every
 * constructor starts a load at once. The two whole-paper constructors go through loadPracticeTests
 * and then startPractice, and report the outcome to the ResultListener. The single-item
 * constructor goes through loadUnitSingleItems and startUnitTest for course type 1, or through
 * loadSingleItemTests and launchTest for any other type, and reports problems as toasts. Each
 * start step rejects a missing info block, sends any auth status other than 1 to the expiry
 * helper, rejects an empty parent test list, and does not open a screen while
 * ActivityManager.isActive is set.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.net.callback.ResultListener;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;

/**
 * 加载练习试题并启动答题界面
 */
public class PracticeTestLauncher {
    private Context context;
    private ResultListener callback;
    private ProgressDialog loadingDialog;
    private PracticeRequestParams paperRequest;
    /**
     * Called with 0 from the whole-paper path and with 1 from both single-item paths when the auth
     * status is not 1.
     */
    private ExpiryPromptHelper purchaseGuard;
    /**
     * Used only by startPractice; startUnitTest builds its own ResourceDownloader.
     */
    private ResourceDownloader testPreparer;

    /**
     * The three fields below are set only by the whole-paper constructors and are read only by
     * startPractice. The first of those constructors leaves courseTitle null, and the single-item
     * constructor sets none of them.
     */
    private String moduleType;
    private String courseId;
    private String courseTitle;

    // 整卷
    public PracticeTestLauncher(Context context, String moduleType, String courseId, String chapterId, Integer courseType, ResultListener callback) {
        this.context = context;
        this.callback = callback;
        paperRequest = new PracticeRequestParams(context);
        purchaseGuard = new ExpiryPromptHelper(context);
        testPreparer = new ResourceDownloader(context);
        this.moduleType = moduleType;
        this.courseId = courseId;

        // The load starts from inside the constructor, so every field it reads must be assigned
        // above this call.
        loadPracticeTests(moduleType, courseId, chapterId, courseType);
    }

    // 整卷，附带课程标题
    public PracticeTestLauncher(Context context, String courseTitle, String moduleType, String courseId, String chapterId, Integer courseType, ResultListener callback) {
        this.context = context;
        this.callback = callback;
        paperRequest = new PracticeRequestParams();
        purchaseGuard = new ExpiryPromptHelper(context);
        testPreparer = new ResourceDownloader(context);
        this.moduleType = moduleType;
        this.courseId = courseId;
        this.courseTitle = courseTitle;

        loadPracticeTests(moduleType, courseId, chapterId, courseType);
    }

    // 单项
    public PracticeTestLauncher(Context context, int courseType, String itemPointId, String courseTitle, ResultListener callback) {
        this.context = context;
        this.callback = callback;

        paperRequest = new PracticeRequestParams(context);
        purchaseGuard = new ExpiryPromptHelper(context);
        testPreparer = new ResourceDownloader(context);

        // Example: type 1 requests the unit endpoint with version, grade and unit ids taken from
        // preferences. Type 3 or 6 goes to the point-based single-item endpoint.
        if (courseType == 1)
            loadUnitSingleItems(itemPointId, courseType, courseTitle);
        else
            loadSingleItemTests(courseType, itemPointId, courseTitle);
    }

    /**
     * Both success and failure callbacks call this, so it must tolerate a dialog that was never
     * shown or is already closed.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Each load replaces the field with a new dialog. Back and outside touches cannot close it, so
     * it stays open until a response callback dismisses it.
     */
    private void createLoadingDialog() {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void loadSingleItemTests(int courseType, String pointId, String courseTitle) {
        createLoadingDialog();
        showLoading();
        // The subscription is registered under "getPaperSingleItemTests" in the shared disposable
        // manager. The other two loads use their own keys.
        RetrofitHandler.init().getPaperSingleItemTests(paperRequest.getPaperParams(courseType, pointId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        dismissLoading();
                        // A null bean ends the flow silently, with no toast and no launch.
                        if (bean == null || bean.equals("")) return;

                        launchTest(bean, courseType, courseTitle);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPaperSingleItemTests", d);
                    }
                });
    }

    public void loadPracticeTests(String moduleType, String courseId, String chapterId, Integer courseType) {
        createLoadingDialog();
        showLoading();
        RetrofitHandler.init().getPracticeTests(paperRequest.getTestParams(moduleType, courseId, chapterId, courseType))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        dismissLoading();
                        // A null response is reported through the listener with the same "no
                        // tests" message as an empty one.
                        if (bean != null) {
                            startPractice(bean);
                        } else
                            callback.onFail("没有对应试题");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissLoading();
                        callback.onFail(msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }

    /**
     * 开始练习
     *
     * @param practicesBean 试题数据
     */
    public void startPractice(final PracticeTestsBean practicesBean) {
        // Returning here on a null info block keeps the auth lookup below from running on it.
        if (practicesBean.getInfo() == null) {
            callback.onFail("没有对应试题");
            return;
        }

        // When the status is not 1, the listener gets neither onComplete nor onFail; the expiry
        // helper handles that case alone.
        if (practicesBean.getInfo().getAuth().getStatus().intValue() != 1) {
            purchaseGuard.handleExpiryCheck(0);
            return;
        }

        if (practicesBean.getInfo() == null || practicesBean.getInfo().getTests() == null || practicesBean.getInfo().getTests().getTestParentList() == null || practicesBean.getInfo().getTests().getTestParentList().size() <= 0) {
            callback.onFail("没有对应试题");
            return;
        }

        // Test resources are downloaded before any screen opens. A download failure reaches the
        // listener as "no tests", not as the downloader's message.
        testPreparer.downloadPractice(practicesBean, new SimpleCallback() {
            @Override
            public void onComplete() {
                // isActive is read only after the download. If it is set, the listener is not
                // notified and nothing opens. Otherwise onComplete fires before the screen starts.
                if (!ActivityManager.isActive) {
                    callback.onComplete();
                    // moduleType must be non-null here, which only the whole-paper constructors
                    // ensure. "3" opens the course screen with courseId and courseTitle; any other
                    // value opens the other screen with no title.
                    if (moduleType.equals("3")) {
                        TestActivity.startActivityForKCSJ(context, courseId, 0, 0, practicesBean, null, courseTitle);
                    } else {
                        TestActivity.startActivityForXYF(context, null, 0, practicesBean);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                callback.onFail("没有对应试题");
            }
        });
    }

    /**
     * 查看单元单项信息
     *
     * @param itemPointId 单元唯一标识id
     * @param courseType  课程类型
     * @param courseTitle 课程标题
     */
    public void loadUnitSingleItems(String itemPointId, final int courseType, final String courseTitle) {
        createLoadingDialog();
        showLoading();

        // The version, grade and unit ids are read from preferences when this method is called, so
        // they match the current selection.
        PreferenceStore sp = new PreferenceStore(context);
        String versionId = sp.getString3("versionId");
        String currentGradeId = sp.getString3("gradeId");
        String currentUnitId = sp.getString3("unitId");
        int userId = MyApplication.getUserId();

        RetrofitHandler.init().getUnitSingleItemTests(paperRequest.getUnitParams(itemPointId, versionId, currentGradeId, currentUnitId, userId))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        dismissLoading();
                        // A null bean just closes the spinner; nothing is shown.
                        if (bean != null)
                            startUnitTest(bean, courseType, courseTitle);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissLoading();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getSingleItems", d);
                    }
                });
    }

    /**
     * 单元单项
     *
     * @param practicesBean 试题数据
     * @param courseType    课程类型
     * @param courseTitle   课程标题
     */
    public void startUnitTest(final PracticeTestsBean practicesBean, final int courseType, final String courseTitle) {
        if (practicesBean.getInfo() == null) {
            Toast.makeText(context, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (practicesBean.getInfo().getAuth().getStatus().intValue() != 1) {
            purchaseGuard.handleExpiryCheck(1);
            return;
        }

        if (practicesBean.getInfo() == null || practicesBean.getInfo().getTests() == null || practicesBean.getInfo().getTests().getTestParentList() == null || practicesBean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(context, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked before the download, so no download starts while a test screen is active. It is
        // checked again after the download in case one opened in the meantime.
        if (ActivityManager.isActive)
            return;

        // 课程类型3对应测试类型3，其余为6
        final int testType = courseType != 3 ? 6 : 3;
        ResourceDownloader downloader = new ResourceDownloader(context);
        downloader.downloadPractice(practicesBean, new SimpleCallback() {
            @Override
            public void onComplete() {
                if (!ActivityManager.isActive) {
                    TestActivity.startActivityForKcWyt(context, testType, practicesBean, "", courseTitle);
                }
            }

            @Override
            public void onFail(String msg) {
                // Download failures appear as a toast carrying the downloader's own message.
                StringUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Runs the same checks as startUnitTest but has no download step; it opens the screen straight
     * from the fetched bean.
     */
    public void launchTest(PracticeTestsBean bean, int courseType, String courseTitle) {
        if (bean.getInfo() == null) {
            Toast.makeText(context, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bean.getInfo().getAuth().getStatus().intValue() != 1) {
            purchaseGuard.handleExpiryCheck(1);
            return;
        }

        if (bean.getInfo() == null || bean.getInfo().getTests() == null || bean.getInfo().getTests().getTestParentList() == null || bean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(context, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ActivityManager.isActive)
            return;

        // Uses the same mapping as startUnitTest: 3 stays 3, and any other course type opens with
        // 6.
        if (courseType == 3) {
            TestActivity.startActivityForKcWyt(context, 3, bean, "", courseTitle);
        } else {
            TestActivity.startActivityForKcWyt(context, 6, bean, "", courseTitle);
        }
    }
}
