/*
 * Loads and submits homework practice data for an attached HomeworkPracticeDetailView through four
 * channels: RetrofitHandler observables for practice detail and tests, PracticeTypeLoader for the
 * main type, StuHttpManager for read-over data, and RecordUploader for submission. All requests
 * except getReadOverData show one shared, lazily created progress dialog and hide it on each
 * completion path, and failures surface as toasts. The Rx observers register their Disposables
 * with RxDisposableManagerImpl by method name and call view without a null check, so the view must
 * stay attached until they answer, whereas the other success callbacks skip a detached view.
 */
package com.brivetro.student1.utils.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.request.params.PracticeRequestParams;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.PracticeTypeLoader;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.RecordUploader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.mvp.contract.HomeworkPracticeDetailContract;
import com.brivetro.student1.utils.mvp.contract.HomeworkPracticeDetailView;

import org.xutils.common.Callback;

import java.util.Map;

public class HomeworkPracticeDetailPresenter extends BasePresenter<HomeworkPracticeDetailView> implements HomeworkPracticeDetailContract {
    /**
     * Used to build the dialog, the toasts and the helper objects, and handed to the request
     * transformer.
     */
    private Context context;
    /**
     * Builds the parameter maps sent with the Retrofit requests.
     */
    private PracticeRequestParams requestParams;
    /**
     * Only used by getReadOverData.
     */
    private StuHttpManager dataStore;
    /**
     * Single dialog shared by all requests; only createProgress assigns it, and only while it is
     * still null.
     */
    private ProgressDialog progressDialog;
    /**
     * Set at construction and fetched again by each getClassId call before it queries.
     */
    private SQLiteDatabase database;
    private PracticeTypeLoader typeLoader;
    private RecordUploader uploader;

    public HomeworkPracticeDetailPresenter(Context context) {
        this.context = context;
        requestParams = new PracticeRequestParams();
        dataStore = new StuHttpManager(context);
        database = MyApplication.getInstance().getWriteDatabase();
        typeLoader = new PracticeTypeLoader();
        uploader = new RecordUploader(context);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so handlers that may
     * both run, such as onError and onFinished in getPracticeMainType, can each call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 本地数据库查询classId
     *
     * @return
     */
    private String getClassId() {
        // Stays empty when the user has no row in ts_class_user, and that empty value is then sent
        // as the class id.
        String classId = "";
        database = MyApplication.getInstance().getWriteDatabase();
        String sql = "SELECT class_id from ts_class_user where user_id= ?";
        // The user id is turned into a string because rawQuery binds only String arguments.
        String[] selectionArgs = new String[]{MyApplication.getUserId() + ""};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        if (cursor != null && cursor.moveToFirst()) {
            // Each row overwrites classId, so with several rows the last one the cursor returns
            // wins; for rows A then B the result is B.
            do {
                classId = cursor.getString(cursor.getColumnIndex("class_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return classId;
    }

    /**
     * Builds the dialog only once and later calls reuse it; it cannot be cancelled by the user, so
     * it stays until dismissProgress runs.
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
     * Skips show when already visible, so overlapping requests share one dialog and the first to
     * finish hides it for all of them.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Fetches the practice detail for the extra and practiceMainId pair and passes a non-null
     * result to the view; a null result only hides the dialog, and a failure hides it and toasts
     * the message.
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
     * Only extra, unitId and testCount are sent, with null for the fourth parameter of
     * getTestParams; type is not sent but handed back unchanged with the result, so the view can
     * tell which call answered.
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

    /**
     * Passes extra and the fixed value 1 to PracticeTypeLoader.loadMainType; every callback hides
     * the dialog, and only success reaches the view, skipped when it has been detached.
     */
    @Override
    public void getPracticeMainType(String extra) {
        createProgress();
        showProgress();
        typeLoader.loadMainType(context, extra, 1, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
            @Override
            public void onSuccess(PracticeMainTypeByIdAndTypeBean practiceTypeByIdAndTypeBean) {
                dismissProgress();
                if (view != null) {
                    view.showPracticeMainType(practiceTypeByIdAndTypeBean);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Reads the class id from the local database on the calling thread, then requests read-over
     * data for practiceId and that class; unlike the other requests it shows no dialog, ignores a
     * null bean or detached view, and errors only toast.
     */
    @Override
    public void getReadOverData(String practiceId) {
        String classId = getClassId();
        dataStore.getReadOverData(practiceId, classId, new StuHttpManager.ReadOverDataCallback() {
            @Override
            public void onSuccess(ReadOverDataBean readOverDataBean) {
                if (readOverDataBean != null && view != null) {
                    view.showReadOverData(readOverDataBean);

                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Submits through RecordUploader with the three arguments passed on unchanged; on success the
     * message is both toasted and handed to the view, on failure only toasted.
     */
    @Override
    public void submitPractice(String extra1, String extra2, boolean extra3) {
        createProgress();
        showProgress();
        uploader.submitHomework(extra1, extra2, extra3, new RecordUploader.SubmitHomeworkCallback() {
            @Override
            public void onSuccess(String msg) {
                dismissProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                if (view != null) {
                    view.showSubmitResult(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
