/*
 * Shows the practice records of one test and their composition statuses. Every onResume runs
 * loadCorrectRecord: a spinner dialog is shown, the record detail fetch is started on a
 * computation thread, and the emitted detail is observed on the main thread. There the record ids
 * are joined and sent to CompositionRepository for statuses, and only when both results arrive
 * does showRecordList fill the count and the list. Errors from either request become what -1000
 * messages on the handler and are shown as toasts. start puts testId and practiceTestsBean in the
 * intent that initData reads back in onCreate, before the first load.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CompositionPracticeRecordAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StuHttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class WriteCompositionRecordActivity extends ActivityManager implements View.OnClickListener {

    private ListView listView;
    private CompositionPracticeRecordAdapter adapter;
    private TextView countView;
    private ImageView backButton;
    private String testId;
    private PracticeTestsBean practiceTestsBean;
    private ProgressDialog progressDialog;
    private CompositionRepository compositionRepository;
    private StuHttpManager correctRecordRepository;

    // Messages with what == -1000 carry an error text to show as a toast
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -1000) {
                showToast((String) msg.obj);
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * initData reads these two extra keys back, so the names used here and there must match.
     */
    public static void start(Context context, String testId, PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(context, WriteCompositionRecordActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("practiceTestsBean", practiceTestsBean);
        context.startActivity(intent);
    }

    private void showToast(String msg) {
        Toast.makeText(WriteCompositionRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showProgressDialog() {
        // The guard keeps repeated loads from calling show on a dialog already up, and does
        // nothing before initProgressDialog has created it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Called from several completion paths in loadCorrectRecord, so it only dismisses a dialog
        // that is actually showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_composition_record);
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground, including right after onCreate.
        loadCorrectRecord();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        countView = findViewById(R.id.count);
        listView = findViewById(R.id.lv);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        testId = intent.getStringExtra("testId");
        // The bean is optional; without it practiceTestsBean stays null and is handed to the
        // adapter as null.
        if (intent.getSerializableExtra("practiceTestsBean") != null) {
            practiceTestsBean = (PracticeTestsBean) intent.getSerializableExtra("practiceTestsBean");
        }
        new SharedPrefsHelper(this);
        compositionRepository = new CompositionRepository(this);
        correctRecordRepository = new StuHttpManager(this);
    }

    private void initProgressDialog() {
        // The dialog is created once and reused on every reload. Because it is not cancelable, the
        // user cannot close it with back; it stays until a callback in loadCorrectRecord dismisses
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void loadCorrectRecord() {
        initProgressDialog();
        showProgressDialog();

        // Wraps the callback-based fetch in an Observable: a non-null response is emitted through
        // onNext, while errors skip the emitter and go through the handler.
        Observable.create(new ObservableOnSubscribe<CorrectRecordDetailBean>() {
            @Override
            public void subscribe(final ObservableEmitter<CorrectRecordDetailBean> emitter) throws Exception {
                correctRecordRepository.fetchCorrectRecord(testId,

                        new StuHttpManager.CorrectRecordDetailCallback() {
                            @Override
                            public void onCorrectRecordLoaded(CorrectRecordDetailBean response) {
                                // A null response emits nothing, so the list stays as it was
                                // and only the dialog is closed.
                                if (response != null) {
                                    emitter.onNext(response);
                                } else {
                                    dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                dismissProgressDialog();

                                // Posting through the handler, which was created on the main
                                // thread, shows the toast on the main thread whatever thread this
                                // callback runs on.
                                Message message = handler.obtainMessage();
                                message.what = -1000;
                                message.obj = msg;
                                handler.sendMessage(message);
                            }
                        });

            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CorrectRecordDetailBean>() {
                    @Override
                    public void accept(final CorrectRecordDetailBean correctRecordDetailBean) throws Exception {
                        // The dialog closes as soon as the detail arrives, so the status request
                        // below runs with no spinner.
                        dismissProgressDialog();
                        compositionRepository.queryPracticeRecords(testId);

                        if (correctRecordDetailBean != null) {

                            final List<CorrectRecordDetailBean.PracticeRecordBean> list = correctRecordDetailBean.getPractice_record();

                            // Several record ids are each followed by '|', a single one is sent alone
                            String params = "";
                            // For ids a and b, params becomes "a|b|". A single id a gives "a". An
                            // empty list leaves params empty.
                            if (list.size() > 1) {
                                for (int i = 0; i < list.size(); i++) {
                                    params = params + list.get(i).getPractice_record_id() + "|";
                                }
                            } else if (list.size() == 1) {
                                params = list.get(0).getPractice_record_id();
                            }

                            // With no records, no status is requested and showRecordList is not
                            // reached, so the count and list keep their previous content.
                            if (!TextUtils.isEmpty(params)) {
                                compositionRepository.loadCompositionStatus(params, new CompositionRepository.CompositionStatusCallback() {
                                    @Override
                                    public void onStatusLoaded(CompositionStatusBean bean) {
                                        if (bean != null) {
                                            // The list is built only when both the detail and a
                                            // non-null status are in hand; a null status leaves
                                            // the screen unchanged.
                                            showRecordList(correctRecordDetailBean, bean);
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        Message message = handler.obtainMessage();
                                        message.what = -1000;
                                        message.obj = msg;
                                        handler.sendMessage(message);
                                    }
                                });
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown in subscribe or in the consumer above end up here and
                        // are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    private void showRecordList(CorrectRecordDetailBean correctRecordDetailBean, CompositionStatusBean compositionStatusBean) {

        int count = correctRecordDetailBean.getPractice_record().size();
        // Concatenating with "" makes setText take a string: three records show "3", while a bare
        // int would be read as a string resource id.
        countView.setText(count + "");

        // A new adapter is made on each load, so the list always reflects the latest fetch and
        // status.
        adapter = new CompositionPracticeRecordAdapter(this, correctRecordDetailBean.getPractice_record(), testId, compositionStatusBean, practiceTestsBean);

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }
}
