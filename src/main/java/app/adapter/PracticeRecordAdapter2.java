/*
 * Lists a user's practice records by completion time and opens the result screen for the record
 * that is tapped. Every getView call starts a practice-tests request, and its response is stored
 * in practiceTests. A debounced tap runs loadAndOpen, which may first fetch the record's tests by
 * id, and then openRecord, which needs practiceTests to be loaded, downloads its resources and
 * passes control to CheckCallback. CheckCallback and ResultCallback read this adapter's
 * package-private fields and call back into showLoadingDialog and openResultPage, which picks the
 * result screen by mode.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WrongTestRecordBean;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

import app.request.params.PracticeRequestParams;

import java.util.ArrayList;
import java.util.List;

public class PracticeRecordAdapter2  extends BaseAdapter {

    private ProgressDialog pendingDialog;

    private ProgressDialog loadingDialog;
    /**
     * Shared with ResultCallback, which dismisses it and sets it back to null, so
     * showLoadingDialog builds a new one the next time.
     */
    ProgressDialog progressDialog; // 加载对话框
     String courseType; // 学科类型
     String userId; // 用户ID
    private List<WrongTestRecordBean.PracticeRecordBean> records; // 练习记录列表

    private SQLiteDatabase database; // 数据库操作对象
    Context context; // 上下文环境
    StuHttpManager dataManager; // HTTP 请求管理类
    private PracticeTestsBean testInfo; // 测试信息对象
    /**
     * Chooses the result screen in openResultPage: 2 and 3 are handled, and any other value opens
     * nothing.
     */
    int mode; // 操作模式
    /**
     * Null until a fetchPracticeTests response arrives; while it is null, openRecord opens
     * nothing.
     */
    PracticeTestsBean practiceTests; // 练习测试信息
    private String sourceId; // 来源 ID
    /**
     * Static, so the one-second debounce is shared by every instance and every row of this
     * adapter.
     */
    private static long lastClickTime = 0;  // 防抖动：记录上次点击时间

    // 点击监听器内部类
    public class RecordClickListener implements View.OnClickListener {
        private int position;

        public RecordClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!isClickAllowed()) {
                return;
            }
            // Only taps on the row's ll_parent area open a record; other ids are ignored.
            switch (v.getId()) {
                case R.id.ll_parent:
                    loadAndOpen(position);
                    break;
                default:
                    break;
            }
        }
    }

    // 构造函数
    public PracticeRecordAdapter2(Context context, String courseType, String userId, int mode,
                                 List<WrongTestRecordBean.PracticeRecordBean> records,
                                 PracticeTestsBean testInfo, String sourceId) {
        this.context = context;
        this.courseType = courseType;
        this.userId = userId;
        this.mode = mode;
        this.records = records;
        this.testInfo = testInfo;
        this.database = MyApplication.getInstance().getWriteDatabase();
        this.dataManager = new StuHttpManager(context);
        new ResourceDownloader(context);
        this.sourceId = sourceId;
    }

    private void dismissDialog() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    private void loadAndOpen(final int position) {
        // A record with an id triggers a records request before opening. A record with an empty id
        // opens directly.
        if (!TextUtils.isEmpty((records.get(position).getPracticeRecordId()))){
            loadingDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中!");
            // The request takes an array of ids, so the single id is wrapped in a one-element
            // array.
            String[] practiceRecordId = new String[1];
            practiceRecordId[0] = records.get(position).getPracticeRecordId();
            dataManager.getTestsRecordByPracticeIds(practiceRecordId, new StuHttpManager.ErrorActionCallback() {
                @Override
                public void onSuccess() {
                    // The dialog is closed on success and on error before the record opens or the
                    // message shows.
                    StringUtils.dismissDialog(loadingDialog);
                    openRecord(position);
                }
                @Override
                public void onError(int errorCode, String msg) {
                    StringUtils.dismissDialog(loadingDialog);
                    Toast.makeText(context, msg , Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            openRecord(position);
        }
    }

    // 显示加载对话框
    final void showLoadingDialog() {
        // Builds the dialog only when none exists, and makes it non-cancelable so the back key
        // cannot close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }
    }

    // 防抖动检查
    private static boolean isClickAllowed() {
        // The tap time is stored even when a tap is rejected. After an allowed tap, further taps
        // 700 ms apart are all rejected, because each gap is measured from the tap before it.
        long currentTime = System.currentTimeMillis();
        boolean allow = (currentTime - lastClickTime) >= 1000; // 1秒内只允许一次点击
        lastClickTime = currentTime;
        return allow;
    }

    // 打开结果页面
    final void openResultPage(int mode, ArrayList<String> userId, String practiceRecordId, String answer, CompositionStatusBean compositionStatusBean,PracticeTestsBean practiceTestsBean) {
        // A null or empty id or answer becomes "0" before launch; for example, an answer of "" is
        // passed as "0".
        String realRecordId = TextUtils.isEmpty(practiceRecordId) ? "0" : practiceRecordId;
        String realAnswer = TextUtils.isEmpty(answer) ? "0" : answer;
        if (mode == 2) {
            ResultActivity.startActivityForJTKWForRecord(this.context, userId, realRecordId, realAnswer, compositionStatusBean,practiceTestsBean);
        } else if (mode == 3) {
            ResultActivity.startActivityForCTKWForRecord(this.context, userId, realRecordId, realAnswer, compositionStatusBean,practiceTestsBean);
        }
    }

    private void openRecord(final int position) {
        // The user list holds only this adapter's userId, because the result screen takes a list.
        String practiceRecordId = records.get(position).getPracticeRecordId();
        ArrayList<String> userList = new ArrayList<>();
        userList.add(userId);
        String answer = records.get(position).getAnswer();
        // Needs a fetchPracticeTests response to have arrived. Before that, or after a failed
        // fetch, a tap only shows a toast pointing the user to the web page.
        if (practiceTests != null) {
            new ResourceDownloader(context).downloadPractice(practiceTests, new CheckCallback(this, userList, practiceRecordId, answer));
        } else {
            Toast.makeText(this.context, "该练习记录暂时无法查看，请到网页端查看", Toast.LENGTH_SHORT).show();
        }
    }

    public int getCount() {
        return this.records.size();
    }

    public Object getItem(int position) {
        return this.records.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Holds the completion-time label and the tappable row area, found once per inflated row.
     */
    class RecordViewHolder {
        public TextView timeText; // 完成时间文本
        LinearLayout clickArea; // 点击区域

        RecordViewHolder() {
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_practice_history, (ViewGroup) null);
            holder = new RecordViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_timing);
            holder.clickArea = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // Runs on every row bind with the same fixed arguments; whichever response arrives last is
        // the one kept in practiceTests.
        fetchPracticeTests("history", "141", sourceId, "1", null,0);
        WrongTestRecordBean.PracticeRecordBean record = this.records.get(position);
        
        // 设置完成时间
        holder.timeText.setText(record.getCompleteTime());
        // A new listener on each bind keeps the captured position matched to the row now shown.
        holder.clickArea.setOnClickListener(new RecordClickListener(position));
        return convertView;
    }

    public void fetchPracticeTests(String source, String testId, String userTestId, String errorAnalysis, Integer courseId, int isFav) {
        // 创建练习请求参数
        PracticeRequestParams params = new PracticeRequestParams(this.context);
        // The result comes back through the helper's transformer. Success stores it in
        // practiceTests; failure calls dismissDialog and shows the message as a toast.
        RetrofitHandler.init().getPracticeTests(params.getTestParams( testId, userTestId, errorAnalysis, courseId)).compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean response) {
                        practiceTests = response;
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissDialog();
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registers the subscription with the shared disposable manager under the
                        // "getPracticeTests" key.
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }
}
