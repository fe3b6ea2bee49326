/*
 * Runs the end-of-practice flow for a practice screen. It shows reminder dialogs for free users,
 * answers access checks from auth data, uploads a finished test on a background thread, reports
 * the outcome back on the UI thread, and opens the result screen. submitTest stores the
 * ResultListener and builds the upload payload through TestRecordHelper. It hands the payload to
 * submitRecords, whose HTTP callback saves the returned records locally and calls
 * notifySubmitResult. saveProgress formats the elapsed time, then either shows the SubmitDialog
 * popup first or goes straight to FreeforHomeworkTestActivity. The Context passed in is cast to
 * Activity to post to the UI thread and to finish the screen, so it must be an Activity.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivetro.student1.activity.FreeforHomeworkTestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

import java.util.List;
import java.util.Map;

import app.net.callback.PracticeContract;

public class PracticeSubmitPresenter implements PracticeContract {
    private Context context;
    private TestRecordHelper dataStore;
    /**
     * Score popup shown by startRecordFlow; saveProgress's confirm callback dismisses it, if it is
     * still showing, before leaving the screen.
     */
    private SubmitDialog recordHelper;
    private ConfirmListener confirmListener;
    /**
     * Chooses in saveProgress between showing the score popup first (true) and opening the result
     * screen directly (false).
     */
    private boolean useRecordFlow = false;
    /**
     * Guards the popup confirm callback so the result screen is started at most once per
     * saveProgress call; it is reset to true at the start of each call.
     */
    private boolean canFinish = true;
    /**
     * Set by submitTest and read on the UI thread by notifySubmitResult, so an upload that
     * finishes after a newer submitTest call reports to the newer listener.
     */
    private ResultListener resultListener;
    /**
     * Created lazily on the first saveProgress call and reused afterwards.
     */
    private HomeworkConfigReader progressChecker;
    @Override
    public void onItemClick(ConfirmListener confirmListener, int type) {
        // Stored before the dialog is built because showTipDialog reads this field to decide
        // whether the button gets a listener. Types other than 0 and 1 show nothing but still
        // replace the stored listener.
        this.confirmListener = confirmListener;
        switch (type) {
            case 0:
                this.showTipDialog("友情提醒","每份作业免费用户只有首次练习\n可使用全部功能！","我已了解");
                break;
            case 1:
                this.showTipDialog("友情提醒","免费用户只能使用部分功能，\n如需使用智能学习、人机对话学习等功能，\n请付费成为VIP。","我已了解");
        }

    }

    /**
     * Sets only the non-empty title, message and button text; the second button gets a callback to
     * the stored ConfirmListener only when one was set.
     */
    private void showTipDialog(String title, String msg, String btnText) {
        MessageDialogBuilder builder = new MessageDialogBuilder(this.context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        if (!TextUtils.isEmpty(btnText)) {
            builder.setSecondText(btnText);
        }

        if (this.confirmListener != null) {
            builder.setSecondListener(new ActionCallback() {
                @Override
                public void onAction() {
                    PracticeSubmitPresenter.this.confirmListener.onConfirm();
                }
            });
        }

        builder.build();
        builder.show();
    }

    @Override
    public boolean isAuthorized(PracticeTestsBean.InfoBean.AuthBean authBean) {
        Integer pt = 0;
        if (authBean != null) {
            pt = authBean.getUserPracticeTimes();
            if (pt == null) {
                return true;
            }
        }
        return pt == 0;
    }

    @Override
    public boolean isLoggedIn() {
        // Answers from CourseAuthUtils for the current user id held by MyApplication.
        return CourseAuthUtils.hasActiveExamCourse(context, MyApplication.getUserId());
    }

    @Override
    public void submitTest(final boolean isHomework, final boolean isRecheck, final String paperId, final List<TestInfo> testInfos, final String op, final float score, final int subjectId, final String testId, final String submitIp, ResultListener resultListener) {
        this.resultListener = resultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The full score is the sum over testInfos and is sent along with the achieved
                // score.
                float fullScore = PracticeSubmitPresenter.this.dataStore.sumScores(testInfos);
                Map<String, String> uploadPracticeMap = PracticeSubmitPresenter.this.dataStore.buildUploadPracticeMap(paperId, "0", op, score, fullScore, subjectId, testId, submitIp);
                List<Map<String, String>> subjectRecords = PracticeSubmitPresenter.this.dataStore.buildSubjectRecords(subjectId, testInfos, "0");
                int submitState;
                if (isHomework) {
                    PracticeSubmitPresenter.this.submitRecords(uploadPracticeMap, subjectRecords, 2);
                } else {
                    // A recheck adds submit_time only when no local practice record exists for
                    // testId, so a recheck of a test that has a local record is sent without it; a
                    // normal submit always adds it.
                    if (isRecheck) {
                        if (!PracticeSubmitPresenter.this.dataStore.hasPracticeRecord(testId)) {
                            uploadPracticeMap.put("submit_time", op);
                        }
                        submitState = 4;
                    } else {
                        uploadPracticeMap.put("submit_time", op);
                        submitState = 1;
                    }
                    PracticeSubmitPresenter.this.submitRecords(uploadPracticeMap, subjectRecords, submitState);
                }

            }
        }).start();
    }

    @Override
    public void saveProgress(final int subType, final String practiceRecordId, final String paperId, final String paperType, final String subjectName, int totalTime, final float score, final float fullScore, final boolean isSubmit) {
        this.canFinish = true;
        final int p = this.dataStore.percentage(score, fullScore);
        if (progressChecker == null){
            progressChecker=new HomeworkConfigReader(context);
        }
        // Both flags come from the paper type through HomeworkConfigReader and are passed on to
        // the popup; isPseudo is sent as 1 or 0.
        final boolean isOral = progressChecker.isWrittenById(paperType);
        final int isPseudo = progressChecker.isSelfCorrectById(paperType) ? 1 : 0;
        int ts = totalTime;
        // totalTime is split into whole minutes and leftover seconds: 135 gives tm = 2 and t = 15,
        // so the text reads 2 minutes 15 seconds.
        int tm = (int) Math.floor(ts / 60);
        int t = ts - tm * 60;
        StringBuffer tb = (new StringBuffer()).append("总用时：").append(tm).append("分").append(t).append("秒");
        final CharSequence duration = tb;
        if (this.useRecordFlow) {
            this.startRecordFlow(score, fullScore, p, tm, t, isSubmit, new SubmitDialog.OnPopupConfirmListener() {
                @Override
                public void onPopupConfirm() {
                    // Repeated confirms, such as a double tap, are ignored after the first because
                    // canFinish is cleared before the result screen starts.
                    if (PracticeSubmitPresenter.this.canFinish) {
                        PracticeSubmitPresenter.this.canFinish = false;
                        if (PracticeSubmitPresenter.this.recordHelper.isPopupShowing()) {
                            PracticeSubmitPresenter.this.recordHelper.dismissPopup();
                        }
                        if (isSubmit) {
                            // Exact comparison with 100.0F; any other full score, such as 120,
                            // gets the percentage appended.
                            if (fullScore == 100.0F) {
                                PracticeSubmitPresenter.this.startResultActivity(paperId, subType,""+ practiceRecordId, paperType, subjectName, duration.toString(), "本次得分：" + score + "分");
                            } else {
                                PracticeSubmitPresenter.this.startResultActivity(paperId, subType,""+ practiceRecordId, paperType, subjectName, duration.toString(), "本次得分：" + score + "分（百分制：" + p + "分）");
                            }
                        } else {
                            PracticeSubmitPresenter.this.startResultActivity(paperId, subType,""+ practiceRecordId, paperType, subjectName, duration.toString(), "本次得分：--分（百分制：--分）");
                        }
                    }

                }
            }, isOral, isPseudo);
        } else {
            this.startResultActivity(paperId, subType, ""+practiceRecordId, paperType, subjectName, duration.toString(), "本次得分：-- 分");
        }

    }

    @Override
    public boolean canDownload(PracticeTestsBean.InfoBean.AuthBean authBean) {
        // True when the free-user flag is null or 0; any other value gives false. Unlike
        // isAuthorized, authBean must not be null here.
        Integer p = authBean.getIsFreeUser();
        return p == null ? true : p == 0;
    }

    private void startRecordFlow(float score, float fullScore, int p, int tm, int t, boolean isSendAnswerSuccess, SubmitDialog.OnPopupConfirmListener onPopupConfirmListener, boolean isOral, int isPseudo) {
        this.recordHelper.setScoreInfo(score, fullScore, p, tm, t, isSendAnswerSuccess, onPopupConfirmListener, isOral, isPseudo);
        this.recordHelper.showPopup();
    }

    /**
     * Launches the result screen with the given extras, then finishes the current Activity, so the
     * practice screen closes after the launch.
     */
    private void startResultActivity(String paperId, int subtype, String practiceRecordId, String paperType, String subjectName, String useTime, String score) {
        Intent i = new Intent(this.context, FreeforHomeworkTestActivity.class);
        FreeforHomeworkTestActivity.putTestExtras(i, paperId, subtype, practiceRecordId, paperType, subjectName, useTime, score);
        this.context.startActivity(i);
        ((Activity) this.context).finish();
    }

    public PracticeSubmitPresenter(Context context) {
        this.context = context;
        this.dataStore = new TestRecordHelper(context);
        this.recordHelper = new SubmitDialog(context);
    }

    /**
     * Lets the caller supply the TestRecordHelper used for scoring, payload building and local
     * saves; the SubmitDialog is still created here.
     */
    public PracticeSubmitPresenter(Context context, TestRecordHelper dataStore) {
        this.context = context;
        this.dataStore = dataStore;
        this.recordHelper = new SubmitDialog(context);
    }

    private void notifySubmitResult(final String msg, final int state, final String practiceRecordId, final int type) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PracticeSubmitPresenter.this.resultListener != null) {
                    switch (state) {
                        case 0:
                            PracticeSubmitPresenter.this.resultListener.onSuccess(msg, practiceRecordId, type);
                            break;
                        case 1:
                            PracticeSubmitPresenter.this.resultListener.onFail(msg);
                            break;
                    }
                }

            }
        });
    }

    private void submitRecords(final Map<String, String> map, final List<Map<String, String>> list, final int type) {
        // Uploads only when both payloads exist. Otherwise it reports failure at once with a
        // message picked by type: types 1 and 2 share one wording and the rest use another. Every
        // failure path reports practice record id "0".
        if (map != null && list != null) {
            StuHttpManager http = new StuHttpManager(this.context);
            http.uploadPracticeRecord(map, list, new StuHttpManager.UploadPracticeRecordCallback() {
                @Override
                public void OnHttpError(String msg) {
                    // A null or empty error message is replaced by a default failure text before
                    // reporting.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "提交失败";
                    }

                    PracticeSubmitPresenter.this.notifySubmitResult(msg, 1, "0", type);
                }

                @Override
                public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
                    List<UploadPracticeRecordBean.TsPracticeRecordBean> tsPracticeRecord = practiceRecordBean.getTs_practice_record();
                    List<UploadPracticeRecordBean.TsTestRecordBean> tsTestRecord = practiceRecordBean.getTs_test_record();
                    // Test records are saved locally only if saving the practice records
                    // succeeded.
                    if (PracticeSubmitPresenter.this.dataStore.saveUploadPractice(tsPracticeRecord)) {
                        PracticeSubmitPresenter.this.dataStore.saveUploadTest(tsTestRecord);
                    }

                    // Every type except 3 reports success with the id of the first returned
                    // practice record, so the response must hold at least one. Type 3 reports
                    // nothing to the listener. Types 2, 4 and the default share one message, and
                    // type 1 has its own.
                    switch (type) {
                        case 1:
                            PracticeSubmitPresenter.this.notifySubmitResult("作业提交成功", 0, tsPracticeRecord.get(0).getId(), type);
                            break;
                        case 2:
                            PracticeSubmitPresenter.this.notifySubmitResult("练习记录提交成功", 0, tsPracticeRecord.get(0).getId(), type);
                            break;
                        case 3:
                            break;
                        case 4:
                            PracticeSubmitPresenter.this.notifySubmitResult("练习记录提交成功", 0, tsPracticeRecord.get(0).getId(), type);
                            break;
                        default:
                            PracticeSubmitPresenter.this.notifySubmitResult("练习记录提交成功", 0, tsPracticeRecord.get(0).getId(), type);
                    }

                    (new PracticeRecordSubmitter(PracticeSubmitPresenter.this.context)).clearSubmitTimes(practiceRecordBean);
                }
            });
        } else if (type != 1 && type != 2) {
            this.notifySubmitResult("map为null，练习记录上传失败", 1, "0", type);
        } else {
            this.notifySubmitResult("map为null，作业提交失败", 1, "0", type);
        }
    }
}
