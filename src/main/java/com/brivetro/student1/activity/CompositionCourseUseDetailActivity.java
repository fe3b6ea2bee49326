/*
 * Shows how much of a composition course package has been used: the course id from the "id" extra
 * is sent to StuHttpManager, and the returned record fills name, description, validity dates, used
 * and remaining counts and a submit log list. onCreate binds views first, then readIntentAndLoad
 * creates the two helpers and starts loadDetail, which shows a modal spinner until the callback
 * answers. A success is pushed through an RxJava Observable onto the main thread for showDetail,
 * while an error travels as a Handler message with what -1000 and ends as a toast. A close button
 * hides the tip banner.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.SubmitLogAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionCourseUseDetailBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.StuHttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CompositionCourseUseDetailActivity extends ActivityManager implements View.OnClickListener {
   private ListView submitLogList;
    private ProgressDialog progressDialog;
    private CompositionRepository useHelper;
    private String courseId; // 接收到的作文课程ID
    private StuHttpManager detailRepository; // 课程详情数据仓库
    /**
     * Created during activity construction, so it is bound to that thread's Looper and shows the
     * error toast there; returning false lets Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) { // 处理错误信息
            // -1000 is the only code acted on; loadDetail sends it with the error string as obj.
            if (msg.what == -1000) {
                showError((String) msg.obj); // 提示错误信息
            }
            return false;
        }
    });
    //相关控件
    private ImageView backButton;
    private RelativeLayout tipLayout;
    private ImageView closeTipBtn;
    private TextView nameText, descriptionText, validityText;
    private TextView usedCountText, remainingCountText;

    private SubmitLogAdapter submitLogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_use_detail);
        initViews();
        readIntentAndLoad();
        setListeners();

    }

    /**
     * Builds the dialog once and keeps it; because it is not cancelable, back presses cannot close
     * it before dismissProgressDialog runs.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    // 显示加载进度对话框
    private void showProgressDialog() {
        // The isShowing checks make show and dismiss idempotent, so repeat calls do nothing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // 隐藏进度对话框
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 加载接口数据
    private void loadDetail() {
        initProgressDialog();
        showProgressDialog();

        // The Observable only adapts the callback: a non-null success body is emitted once, a null
        // body emits nothing and leaves the views empty, and errors bypass the stream and go
        // through the handler.
        Observable.create(new ObservableOnSubscribe<CompositionCourseUseDetailBean>() {
            @Override
            public void subscribe(ObservableEmitter<CompositionCourseUseDetailBean> emitter) throws Exception {
                detailRepository.loadCompositionCourseUseRecord(courseId, new StuHttpManager.CompositionCourseUseCallback() {
                    @Override
                    public void onSuccess(CompositionCourseUseDetailBean responseBody) {
                        // Dismissed on both callback paths, so the non-cancelable dialog does not
                        // stay up after an answer.
                        dismissProgressDialog();
                        if (responseBody != null) {
                            emitter.onNext(responseBody);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        dismissProgressDialog();
                        Message message = handler.obtainMessage();
                        message.what = -1000;
                        message.obj = error;
                        handler.sendMessage(message);
                    }
                });
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<CompositionCourseUseDetailBean>() {
            @Override
            public void accept(CompositionCourseUseDetailBean compositionCourseUseDetailBean) throws Exception {
                // observeOn delivers this on the main thread whatever thread the callback used, so
                // showDetail can touch views.
                if (compositionCourseUseDetailBean != null) {
                    showDetail(compositionCourseUseDetailBean);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                            // Exceptions thrown inside showDetail, such as a failed number parse,
                            // are routed here by RxJava and only printed.
                            throwable.printStackTrace();
            }
        });
    }

    // 接收参数并加载数据
    private void readIntentAndLoad() {
        // A missing extra gives null, which is passed on unchanged to
        // loadCompositionCourseUseRecord.
        courseId = getIntent().getStringExtra("id");
        detailRepository = new StuHttpManager(this);
        // useHelper must be set before loadDetail, since showDetail formats the dates with it.
        useHelper=new CompositionRepository(this);
        loadDetail();
    }

    // 初始化视图
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        tipLayout = findViewById(R.id.tip_layout);
        closeTipBtn = findViewById(R.id.close_tip_btn);
        nameText = findViewById(R.id.course_name);
        descriptionText = findViewById(R.id.course_desc);
        validityText = findViewById(R.id.course_date);
        usedCountText = findViewById(R.id.used_count);
        remainingCountText = findViewById(R.id.remaining_count);
        submitLogList = findViewById(R.id.course_listview);
    }

    // 显示详情数据
    private void showDetail(CompositionCourseUseDetailBean courseList) {
        // Assumes getUseRecord() is non-null; only the submit log is null-checked.
        nameText.setText(courseList.getUseRecord().getName());
        descriptionText.setText("套餐内容："+courseList.getUseRecord().getDescription());
        validityText.setText("有效期："+useHelper.formatDate(courseList.getUseRecord().getCreate_time())+"~"+useHelper.formatDate(courseList.getUseRecord().getEnd_time()));
        // Html.fromHtml turns the font tags into spans, giving grey labels around a count in the
        // accent color.
        String usedCount="<font color=\"#999999\">已使用</font><font color=\"#FD7159\">"+courseList.getUseRecord().getUse_num()+"</font><font color=\"#999999\">次</font>";
        usedCountText.setText(Html.fromHtml(usedCount));
        // Remaining is total minus used, both parsed from strings: total "10" and used "3" give 7;
        // a non-numeric count throws NumberFormatException.
        int lastNum = Integer.parseInt(courseList.getUseRecord().getTotal_num()) - Integer.parseInt(courseList.getUseRecord().getUse_num());
        String lastNumText="<font color=\"#999999\">剩余</font><font color=\"#FD7159\">"+lastNum+"</font><font color=\"#999999\">次</font>";
        remainingCountText.setText(Html.fromHtml(lastNumText));
        // With no submit log the list keeps whatever adapter it had, which is none on the first
        // load.
        if (courseList.getUseRecord().getSubmitLog() != null) {
            // 设置适配器
            submitLogAdapter = new SubmitLogAdapter(this, courseList.getUseRecord().getSubmitLog());
            submitLogList.setAdapter(submitLogAdapter);
        }
    }

    // 设置监听
    private void setListeners() {
        backButton.setOnClickListener(this);
        closeTipBtn.setOnClickListener(this);
    }

    // 静态启动方法
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, CompositionCourseUseDetailActivity.class);
        intent.putExtra("id", courseId);
        context.startActivity(intent);
    }

    // 错误提示
    private void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.close_tip_btn) {
            // GONE also frees the banner's layout space, unlike INVISIBLE.
            tipLayout.setVisibility(View.GONE);
        }
    }
}
