/*
 * Looks up one exam paper by id and, if the account may use it, downloads its resources and opens
 * it for testing. The id comes from the input box through the query button, or from the "paperId"
 * extra, which is put in the box and queried at once. query stores the id and asks the presenter
 * for the paper. The reply arrives in showPracticeTests, which either shows the expiry prompt or
 * downloads the paper and then starts TestActivity with the stored id.
 */
package com.brivetro.student1.FindExamPaper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailContract;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailView;
import com.brivetro.student1.utils.mvp.presenter.PaperPracticeDetailPresenter;

import app.net.callback.SimpleCallback;

/**
 * "试卷按id查询", shown only to exam-lookup accounts: loads the paper whose id is typed in (or given
 * as the "paperId" extra) and opens it in TestActivity.
 */
public class ExamPaperViewingActivity extends BaseMvpActivity<PaperPracticeDetailView, PaperPracticeDetailContract>
        implements PaperPracticeDetailView {

    private EditText paperIdInput;
    /**
     * The last id sent to the presenter, read again when the download finishes to start
     * TestActivity.
     */
    private String paperId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExamPaperViewingActivity.class));
    }

    public static void start(Context context, String paperId) {
        context.startActivity(new Intent(context, ExamPaperViewingActivity.class).putExtra("paperId", paperId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_paper_viewing;
    }

    @Override
    public PaperPracticeDetailContract createPresenter() {
        return new PaperPracticeDetailPresenter(this);
    }

    @Override
    public void initViews() {
        paperIdInput = findViewById(R.id.et_paper_id);
        findViewById(R.id.iv_paper_viewing_back).setOnClickListener(v -> finish());
        // The typed id is trimmed, so input made only of spaces counts as empty.
        findViewById(R.id.btn_paper_query).setOnClickListener(v -> query(paperIdInput.getText().toString().trim()));
    }

    @Override
    public void init() {
        // Relies on paperIdInput having been set in initViews. Without the extra, the screen waits
        // for the user to type an id.
        String given = getIntent().getStringExtra("paperId");
        if (!TextUtils.isEmpty(given)) {
            paperIdInput.setText(given);
            query(given);
        }
    }

    private void query(String id) {
        // A null or empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "请输入试卷id", Toast.LENGTH_SHORT).show();
            return;
        }
        paperId = id;
        // "3" is the paper test code, as in PaperPracticeDetailActivity.
        presenter.getPracticeTests("3", paperId, "1", 0);
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int type) {
        // As on the other paper screens: without the right to the paper the expiry prompt shows.
        if (practiceTestsBean.getInfo().getAuth().getStatus() != 1) {
            // Returning here skips the download, so TestActivity does not open.
            new ExpiryPromptHelper(this).handleExpiryCheck(3);
            return;
        }
        // TestActivity starts only after the paper's resources have downloaded. On failure, the
        // message is shown as a toast and the user stays on this screen.
        new ResourceDownloader(this).downloadPractice(practiceTestsBean, new SimpleCallback() {
            @Override
            public void onComplete() {
                TestActivity.startActivityForKCSJ(ExamPaperViewingActivity.this, paperId, 0, 1, practiceTestsBean,
                        practiceTestsBean.getInfo().getTests().getPaper().getName(), null);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(ExamPaperViewingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showUserPracticeDetail(UserPracticeDetailBean userPracticeDetailBean) {
    }
}
