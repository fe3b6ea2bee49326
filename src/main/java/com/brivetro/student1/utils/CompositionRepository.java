/*
 * Wraps three remote APIs, a local record store, a dialog helper and the app's SQLite database
 * behind one object built from a Context, and turns their raw results into narrower UI callbacks.
 * Score detail is routed by its status2 string. Composition and self-check submissions are routed
 * by a numeric code that picks which dialog chain to show. In those chains the user's confirm
 * triggers the follow-up submit, opens the rule screen or clears a local record.
 * queryPracticeRecords reads the practice table directly, filtered by grade, version and unit
 * values from shared preferences. The only fields changed after construction are the last opened
 * database and the last inflated popup view.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionBuyCourseRuleActivity;
import com.brivetro.student1.activity.MicroPaySeeMoreActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.SQLWriteCompositionRecordBean;
import com.brivetro.student1.entity.SubmitCompositionCheckBean;
import com.brivetro.student1.entity.SubmitCompositionSelfCheckBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no per-request state. The load and submit methods return nothing and report only
 * through the callback passed in, while queryPracticeRecords and formatDate return their results
 * directly.
 */
public class CompositionRepository {

    // ── 数据源 ────────────────────────────────────────────────
    private StuHttpManager remoteApi;
    /**
     * Serves the score detail, related vocabulary and submitCompositionCheck requests. remoteApi
     * serves the progress status and the submitComposition call that runs after a dialog is
     * confirmed.
     */
    private CompositionCorrectionApi networkApi;
    /**
     * Used by submitSelfCheck for the first check and again for the submitSelfApply follow-up once
     * the user confirms a dialog.
     */
    SelfCompositionApi selfCheckApi;
    /**
     * Backs the three local-record forwarders. Several dialog confirm handlers also reach a store
     * like this one, through a freshly built repository.
     */
    private CourseSharePresenter localRecordStore;
    /**
     * Every dialog shown by submitComposition and submitSelfCheck goes through this one helper,
     * created once per repository with the same Context.
     */
    CompositionDialogHelper dialogHelper;  // 所有弹窗
    /**
     * Taken from the application singleton when the object is built. queryPracticeRecords asks it
     * for the database on every call.
     */
    private MyApplication app = MyApplication.getInstance();

    /**
     * Used for views, intents, dialogs and preferences. showSubmitPopup casts it to Activity, so a
     * non-Activity context fails there with a ClassCastException.
     */
    Context context;
    /**
     * Overwritten by each queryPracticeRecords call with the database the application returns. No
     * other method reads it.
     */
    private SQLiteDatabase database; // SQLite 数据库
    /**
     * Replaced by every showSubmitPopup call, so only the most recent popup's layout is held.
     */
    private View popupView;          // PopupWindow 根布局

    // ── 构造 ────────────────────────────────
    public CompositionRepository(Context context) {
        // All five collaborators are created eagerly with the same Context. Building a repository
        // therefore builds five helpers, and this also happens each time a confirm handler below
        // creates a fresh repository just to clear a record.
        this.context = context;
        this.remoteApi = new StuHttpManager(context);
        this.localRecordStore = new CourseSharePresenter(context);
        this.networkApi = new CompositionCorrectionApi(context);
        this.dialogHelper = new CompositionDialogHelper(context);
        this.selfCheckApi = new SelfCompositionApi(context);
    }

    // ─────────────────────────────────────────────────────────
    //  CourseSharePresenter 转发
    // ─────────────────────────────────────────────────────────

    public void clearLocalRecord(int practiceId, int recordId) {
        // Dialog confirm handlers in this class call this with recordId 0 and a practice id parsed
        // from a string.
        localRecordStore.shareUpgradeCourse(practiceId, recordId);
    }

    /**
     * All five parameters share the type String, so swapping any two compiles but changes what the
     * store receives; their order is passed through exactly.
     */
    public void saveLocalRecord(String first, String second, String third, String fourth, String fifth) {
        localRecordStore.shareCourseOrder(first, second, third, fourth, fifth);
    }

    public void deleteLocalRecord(int recordId) {
        // Forwards only the record id, unlike clearLocalRecord, which also passes a practice id.
        localRecordStore.shareMembership(recordId);
    }

    // ─────────────────────────────────────────────────────────
    //  多维评分（CompositionCorrectionApi getCompositionScoreDetail）
    //  status2=1 → onDetailLoaded
    //  status2=2 或为空 → onStatusDone
    //  status2=0 → onStatusPending
    // ─────────────────────────────────────────────────────────
    public void loadCompositionDetail(String corpusId, int userId,
            final CompositionDetailCallback callback) {
        // A null detail produces no callback at all. A status2 other than "0", "1", "2" or null is
        // also dropped without a callback, so a caller waiting on this request may never hear back
        // in those cases. For example, status2 "1" delivers the bean, "0" signals pending, and
        // null or "2" signals done.
        networkApi.getCompositionScoreDetail(corpusId, userId,
            new CompositionCorrectionApi.CompositionDetailCallback() {
                @Override public void onScoreDetail(CompositionDetailBean data) {
                    // Guards the getStatus2 calls; without it a null body would throw inside the
                    // network callback.
                    if (data != null) {
                        // A missing status2 is treated like "2" (done), not like pending.
                        if (data.getStatus2() != null) {
                            String status2 = data.getStatus2();
                            // The comparison is by exact string, so a value with extra characters,
                            // such as " 1", matches none of the branches.
                            if ("1".equals(status2)) {
                                callback.onDetailLoaded(data);
                            } else if ("2".equals(status2)) {
                                callback.onStatusDone();
                            } else if ("0".equals(status2)) {
                                callback.onStatusPending();
                            }
                        } else {
                            callback.onStatusDone();
                        }
                    }
                }
                @Override
                public void onError(String msg) {
                    // Network failures skip the status checks and pass the raw message through.
                    callback.onError(msg);
                }
            });
    }

    /**
     * For one successful response, at most one of the first three methods runs. onError is
     * reserved for failures reported by the API.
     */
    public interface CompositionDetailCallback {
        void onDetailLoaded(CompositionDetailBean data); // status2=1
        void onStatusDone();                             // status2=2 或为空
        void onStatusPending();                           // status2=0
        void onError(String error);
    }

    /** UI 回调：批改进度状态 */
    public interface CompositionStatusCallback {
        /**
         * Receives the bean as the API delivered it. loadCompositionStatus does no null check, so
         * any null from the API is passed through unchanged.
         */
        void onStatusLoaded(CompositionStatusBean data);
        void onError(String error);
    }

    // ─────────────────────────────────────────────────────────
    //  批改进度状态（StuHttpManager getCompositionStatus）
    // ─────────────────────────────────────────────────────────
    public void loadCompositionStatus(String corpusId,
            final CompositionStatusCallback callback) {
        // Both outcomes are forwarded one to one with no filtering, unlike loadCompositionDetail
        // and loadExpandedVocabulary.
        remoteApi.getCompositionStatus(corpusId, new StuHttpManager.CompositionStatusCallback() {
            @Override public void onSuccess(CompositionStatusBean data) {
                callback.onStatusLoaded(data);
            }
            @Override public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /** UI 回调：拓展词汇 */
    public interface ExpandedVocabularyCallback {
        /**
         * Only called with a non-null bean. A null result from the API is dropped without calling
         * either method.
         */
        void onLoaded(ExpandedVocabularyBean data);
        void onError(String error);
    }

    /** UI 回调：提交自查结果 */
    public interface StringResultCallback {
        /**
         * Receives "" when subjectType is "1" and the check code is not 4; otherwise it receives
         * the id returned by submitSelfApply.
         */
        void onResult(String maneId);
        /**
         * Carries the message from the check request or from submitSelfApply; no error code is
         * kept.
         */
        void onError(String errorMsg);
    }

    // ─────────────────────────────────────────────────────────
    //  拓展词汇（CompositionCorrectionApi getMoreRelated）
    // ─────────────────────────────────────────────────────────
    public void loadExpandedVocabulary(String practiceId, int style,
            final ExpandedVocabularyCallback callback) {
        // practiceId and style are passed through untouched. The only thing this method adds is
        // the null filter on success.
        networkApi.getMoreRelated(practiceId, style,
            new CompositionCorrectionApi.ExpandedVocabularyCallback() {
                @Override public void onExpandedVocabulary(ExpandedVocabularyBean data) {
                    if (data != null) callback.onLoaded(data);
                }
                @Override public void onError(String msg) {
                    callback.onError(msg);
                }
            });
    }

    // ─────────────────────────────────────────────────────────
    //  SQLite 批改提交记录（MyApplication）
    //  表：ts_practice_record
    //  条件：practice_type=8 + gradeId + versionId + unitId
    //  排序：complete_time DESC
    // ─────────────────────────────────────────────────────────
    public List<SQLWriteCompositionRecordBean> queryPracticeRecords(String corpusId) {
        // Preferences are read fresh on every call, so a changed grade, version or unit selection
        // takes effect on the next query.
        SharedPrefsHelper sp = new SharedPrefsHelper(context);
        List<SQLWriteCompositionRecordBean> list = new ArrayList<>();
        // Fetched from the application on every call and kept in the database field.
        database = app.getWriteDatabase();
        // All four filters are bound parameters, so corpusId and the preference strings are never
        // spliced into the SQL text, and practice_type is fixed at 8. The corpus id is matched
        // against practice_id, and the unitId preference against the unit column. A null corpusId
        // or preference value makes the bind fail, and the catch below then returns an empty list.
        String sql = "select * from ts_practice_record where practice_id = ?"
                + " and practice_type = 8 and grade_id = ?"
                + " and version_id = ?"
                + " and unit = ? order by complete_time desc";
        String[] args = new String[]{corpusId, sp.getString3("gradeId"),
                sp.getString3("versionId"), sp.getString3("unitId")};
        try {
            // Rows arrive with the newest complete_time first, and the list keeps that order.
            Cursor cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                SQLWriteCompositionRecordBean bean = new SQLWriteCompositionRecordBean();
                // Column indexes are looked up by name for every row and every field, so the
                // table's column order does not matter.
                bean.setLocalId(cursor.getInt(cursor.getColumnIndex("localid")));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setPractice_type(cursor.getInt(cursor.getColumnIndex("practice_type")));
                bean.setPractice_id(cursor.getString(cursor.getColumnIndex("practice_id")));
                bean.setGrade_id(cursor.getInt(cursor.getColumnIndex("grade_id")));
                bean.setVersion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
                bean.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                bean.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
                bean.setDuration_time(cursor.getString(cursor.getColumnIndex("duration_time")));
                bean.setSubmit_time(cursor.getString(cursor.getColumnIndex("submit_time")));
                // score and ascore are read as floats and grade_id and version_id as ints, while
                // unit and practice_id stay strings, matching the bean setters.
                bean.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                bean.setAscore(cursor.getFloat(cursor.getColumnIndex("ascore")));
                bean.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                bean.setIs_comment(cursor.getInt(cursor.getColumnIndex("is_comment")));
                bean.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                bean.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
                bean.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
                bean.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
                bean.setConfig(cursor.getString(cursor.getColumnIndex("config")));
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure in querying or reading a column is only logged. The caller gets the rows
            // collected before the failure, possibly none, and cannot tell this apart from a short
            // result.
            e.printStackTrace();
        }
        return list;
    }

    /** 日期格式化：yyyy-MM-dd → yyyy-MM-dd */
    public String formatDate(String dateStr) {
        // Both patterns are identical, so a well-formed value comes back with the same content.
        // SimpleDateFormat parses leniently by default, so out-of-range month or day numbers roll
        // over into a valid date instead of failing. A new formatter pair is built on each call,
        // so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Stays empty when parsing fails, so callers see "" for unparseable input; only
        // ParseException is caught.
        String result = "";
        try {
            result = outputFormat.format(inputFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // ─────────────────────────────────────────────────────────
    //  继续批改弹窗（showSubmitPopup）
    //  · btn_continue → 跳转 PlanupActivity
    //  · iv_close     → 关闭弹窗
    //  · tv_pop_see_more → MicroPaySeeMoreActivity
    // ─────────────────────────────────────────────────────────
    public void showSubmitPopup() {
        // Inflated without a parent, so the root's own layout_ attributes are ignored and the
        // window size comes from the WRAP_CONTENT values below.
        popupView = LayoutInflater.from(context).inflate(R.layout.popu_continuecorrect, null);
        // The final true makes the popup focusable, so it takes focus while it is shown.
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Dims the host window to 0.4 alpha. The dismiss listener below restores full alpha, so
        // the dim clears only when the popup is closed through dismiss.
        DialogUtils.setWindowAlpha((Activity) context, 0.4f);

        final TextView tvSeeMore = popupView.findViewById(R.id.tv_pop_see_more);
        Button btnContinue = popupView.findViewById(R.id.btn_continue);
        ImageView ivClose = popupView.findViewById(R.id.iv_close);

        // Dismissing first restores the window alpha through the dismiss listener, before
        // PlanupActivity starts.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { popupWindow.dismiss(); context.startActivity(new Intent(context, PlanupActivity.class)); }
        });
        // The close icon only dismisses, which also restores the dimmed window through the
        // listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { popupWindow.dismiss(); }
        });
        // Set once per popup and covers both buttons and any other dismiss call.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                DialogUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
        // Unlike the other two controls, this link leaves the popup and the dimming in place. Taps
        // that come too quickly after a valid one go to the empty onRapidClick and do nothing.
        tvSeeMore.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onValidClick() { MicroPaySeeMoreActivity.start(context); }
            @Override protected void onRapidClick() {}
        });
    }

    // ─────────────────────────────────────────────────────────
    //  提交纠错（StuHttpManager submitComposition）
    //  · onSuccess → callback.onSuccess
    //  · onStatusError → callback.onErrorDetail
    // ─────────────────────────────────────────────────────────
    public void submitRecord(String collectId, String subjectType,
            int practiceId, final SubmitResultCallback callback) {
        // practiceId is an int here, so every caller in this class parses its string id first. The
        // two StuHttpManager outcomes are renamed one to one.
        remoteApi.submitComposition(collectId, subjectType, practiceId,
            new StuHttpManager.StringPairCallback() {
                @Override public void onStatusError(String code, String msg) {
                    callback.onErrorDetail(code, msg);
                }
                @Override public void onSuccess(String data) {
                    callback.onSuccess(data);
                }
            });
    }

    /** submitRecord 结果回调 */
    public interface SubmitResultCallback {
        /**
         * Receives the data string from submitComposition unchanged. Wrappers in this class
         * forward it as onProofreadSubmitted.
         */
        void onSuccess(String proofreadRecordId);
        /**
         * The only callback that keeps the server's error code. A caller that needs the code must
         * call submitRecord directly rather than go through submitComposition.
         */
        void onErrorDetail(String errorCode, String errorMsg);
    }

    /** UI 回调：提交作文检查 */
    public interface SubmitCallback {
        /**
         * Called with the id from submitRecord after the user confirms a count or refine dialog.
         */
        void onProofreadSubmitted(String proofreadRecordId);
        /**
         * Receives errors from three sources: a network failure of the check, code 9 with the
         * server message, and a failed follow-up submitRecord.
         */
        void onError(String errorMsg);
        /**
         * Raised only from the alternative button of the code 2 dialog; the alternative of code 8
         * does nothing.
         */
        void onRetry();
    }

    // ─────────────────────────────────────────────────────────
    //  提交作文检查（CompositionCorrectionApi submitCompositionCheck）
    //  code：
    //    2 → dialogHelper.showPayOrRecognize
    //    3 → dialogHelper.showRefineConfirm
    //    4 → dialogHelper.showMessage
    //    5 → dialogHelper.showRuleDialog / showBuyPrompt
    //    7 → 按剩余次数显示弹窗
    //    8 → dialogHelper.showPayForUpload
    //    9 → callback.onError
    // ─────────────────────────────────────────────────────────
    public void submitComposition(final String collectId, final String subjectType,
            final String practiceId, final SubmitCallback callback) {
        // Nothing is submitted straight away. The check result only decides which dialog to show,
        // and submitRecord runs later from a confirm handler. A null bean or a code without a case
        // ends the flow with no callback. practiceId must parse as an int on every path that
        // reaches submitRecord or clearLocalRecord, or Integer.parseInt throws
        // NumberFormatException inside that handler.
        networkApi.submitCompositionCheck(collectId, subjectType, practiceId,
            new CompositionCorrectionApi.SubmitCheckCallback() {
                @Override public void onCheckSubmitted(final SubmitCompositionCheckBean bean) {
                    if (bean == null) return;
                    // Codes 2 and 8 show a first dialog whose confirm runs the shared quota tree.
                    // Code 7 runs the tree directly. Code 3 submits after one confirm, and code 5
                    // chooses between the rule screen and the buy prompt. Codes 4 and 9 only
                    // report the message.
                    switch (bean.getCode()) {

                        case 2:
                            // Both buttons of this first dialog are wired: confirm walks the quota
                            // tree below, and the alternative asks the caller to retry.
                            dialogHelper.showPayOrRecognize(
                                bean.getMsg(), bean.getLastNum(), bean.getMsgNum(),
                                bean.getIsReadRule(), bean.getMsgRule(),
                                new CompositionDialogHelper.ImageUploadCallback() {
                                    @Override public void onConfirm() {
                                        // The quota tree, repeated for codes 7 and 8 and in
                                        // submitSelfCheck. With lastNum non-zero and onlyOne not
                                        // "1", the count dialog's confirm submits. With onlyOne
                                        // "1", an imgLastNum above 0 also submits; otherwise an
                                        // unread rule opens the rule screen with true, and a read
                                        // rule shows a count dialog whose confirm clears the local
                                        // record. Example: lastNum 3, onlyOne "1", imgLastNum 0,
                                        // isReadRule "1" gives the clearing dialog. getLastNum
                                        // must not return null, because intValue is called on it.
                                        if (bean.getLastNum().intValue() != 0) {
                                            // Only the exact string "1" takes the stricter path;
                                            // null or any other value goes straight to the
                                            // submitting count dialog.
                                            if ("1".equals(bean.getOnlyOne())) {
                                                // An image count of zero or below falls through to
                                                // the rule-or-clear branch.
                                                if (bean.getImgLastNum() > 0) {
                                                    // The same count dialog appears in other branches
                                                    // with a different confirm handler. What confirm
                                                    // does is decided by the handler passed here, not by
                                                    // the dialog.
                                                    dialogHelper.showRemainingRefineCount(
                                                        bean.getMsg(), bean.getLastNum(), practiceId,
                                                        new CompositionDialogHelper.BuyCallback() {
                                                            @Override public void onConfirm() {
                                                                // The id is forwarded as onProofreadSubmitted, and an error
                                                                // keeps only the message and drops the code.
                                                                submitRecord(collectId, subjectType,
                                                                    Integer.parseInt(practiceId),
                                                                    new SubmitResultCallback() {
                                                                        @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                                        @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                                    });
                                                            }
                                                        });
                                                } else {
                                                    // Rule not yet read: the confirm opens the rule
                                                    // screen rather than submitting, with true as the
                                                    // flag and the remaining count.
                                                    if ("0".equals(bean.getIsReadRule())) {
                                                        dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                            new CompositionDialogHelper.BuyCallback() {
                                                                @Override public void onConfirm() {
                                                                    CompositionBuyCourseRuleActivity.launchWithParams(
                                                                        context, 1, practiceId, true, bean.getLastNum());
                                                                }
                                                            });
                                                    } else {
                                                        // Rule already read but no image count left:
                                                        // confirming clears the local record for this
                                                        // practice with record id 0, and nothing is
                                                        // submitted.
                                                        dialogHelper.showRemainingRefineCount(
                                                            bean.getMsg(), bean.getLastNum(), practiceId,
                                                            new CompositionDialogHelper.BuyCallback() {
                                                                @Override public void onConfirm() {
                                                                    // A fresh repository, with its own full set of
                                                                    // collaborators, is built just for this one
                                                                    // clearLocalRecord call.
                                                                    new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                                                }
                                                            });
                                                    }
                                                }
                                            } else {
                                                // Without the onlyOne restriction, any non-zero
                                                // lastNum leads straight to a confirm that submits,
                                                // whatever imgLastNum or isReadRule hold.
                                                dialogHelper.showRemainingRefineCount(
                                                    bean.getMsg(), bean.getLastNum(), practiceId,
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            submitRecord(collectId, subjectType,
                                                                Integer.parseInt(practiceId),
                                                                new SubmitResultCallback() {
                                                                    @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                                    @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                                });
                                                        }
                                                    });
                                            }
                                        } else {
                                            // lastNum is zero here. The flag is true only when
                                            // imgLastNum is 0 or below: imgLastNum 2 gives false,
                                            // and imgLastNum 0 gives true. It is computed before
                                            // the branch but used only by the rule-dialog path.
                                            boolean isRuleRead = bean.getImgLastNum() <= 0;
                                            // An unread rule leads to the rule screen. A read rule
                                            // leads to showBuyPrompt, whose confirm clears the
                                            // local record.
                                            if ("0".equals(bean.getIsReadRule())) {
                                                dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            CompositionBuyCourseRuleActivity.launchWithParams(
                                                                context, 1, practiceId, isRuleRead, bean.getLastNum());
                                                        }
                                                    });
                                            } else {
                                                // Confirming on this path submits nothing; its only
                                                // effect is the local record clear.
                                                dialogHelper.showBuyPrompt(bean.getMsg(), practiceId,
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                                        }
                                                    });
                                            }
                                        }
                                    }
                                    // Declining the first dialog hands control back to the caller
                                    // through onRetry, and nothing is submitted.
                                    @Override public void onAlternative() { callback.onRetry(); }
                                });
                            break;

                        case 3:
                            // Code 3 skips every quota check: one confirm submits immediately,
                            // passing lastNum only for display in the dialog.
                            dialogHelper.showRefineConfirm(bean.getMsg(), bean.getLastNum(), practiceId,
                                new CompositionDialogHelper.BuyCallback() {
                                    @Override public void onConfirm() {
                                        submitRecord(collectId, subjectType, Integer.parseInt(practiceId),
                                            new SubmitResultCallback() {
                                                @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                            });
                                    }
                                });
                            break;

                        // No callback follows the message, so the caller gets no notice of this
                        // outcome.
                        case 4: // 仅消息
                            dialogHelper.showMessage(bean.getMsg());
                            break;

                        // Same split as the lastNum-zero branch of the tree, except that the rule
                        // screen always gets false, whatever imgLastNum holds.
                        case 5:
                            if ("0".equals(bean.getIsReadRule())) {
                                dialogHelper.showRuleDialog(bean.getMsgRule(),
                                    new CompositionDialogHelper.BuyCallback() {
                                        @Override public void onConfirm() {
                                            CompositionBuyCourseRuleActivity.launchWithParams(
                                                context, 1, practiceId, false, bean.getLastNum());
                                        }
                                    });
                            } else {
                                dialogHelper.showBuyPrompt(bean.getMsg(), practiceId,
                                    new CompositionDialogHelper.BuyCallback() {
                                        @Override public void onConfirm() {
                                            new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                        }
                                    });
                            }
                            break;

                        // Same tree as inside the code 2 confirm, but run without a preceding
                        // dialog.
                        case 7:
                            if (bean.getLastNum().intValue() != 0) {
                                if ("1".equals(bean.getOnlyOne())) {
                                    // Example: lastNum 2, onlyOne "1", imgLastNum 1 reaches this
                                    // submitting count dialog.
                                    if (bean.getImgLastNum() > 0) {
                                        dialogHelper.showRemainingRefineCount(
                                            bean.getMsg(), bean.getLastNum(), practiceId,
                                            new CompositionDialogHelper.BuyCallback() {
                                                @Override public void onConfirm() {
                                                    submitRecord(collectId, subjectType,
                                                        Integer.parseInt(practiceId),
                                                        new SubmitResultCallback() {
                                                            @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                            @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                        });
                                                }
                                            });
                                    } else {
                                        // Example: lastNum 2, onlyOne "1", imgLastNum 0,
                                        // isReadRule "0" opens the rule dialog, whose confirm
                                        // passes true.
                                        if ("0".equals(bean.getIsReadRule())) {
                                            dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                new CompositionDialogHelper.BuyCallback() {
                                                    @Override public void onConfirm() {
                                                        CompositionBuyCourseRuleActivity.launchWithParams(
                                                            context, 1, practiceId, true, bean.getLastNum());
                                                    }
                                                });
                                        } else {
                                            dialogHelper.showRemainingRefineCount(
                                                bean.getMsg(), bean.getLastNum(), practiceId,
                                                new CompositionDialogHelper.BuyCallback() {
                                                    @Override public void onConfirm() {
                                                        new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                                    }
                                                });
                                        }
                                    }
                                } else {
                                    // Example: lastNum 1 with onlyOne "0" or null lands here and
                                    // submits on confirm.
                                    dialogHelper.showRemainingRefineCount(
                                        bean.getMsg(), bean.getLastNum(), practiceId,
                                        new CompositionDialogHelper.BuyCallback() {
                                            @Override public void onConfirm() {
                                                submitRecord(collectId, subjectType,
                                                    Integer.parseInt(practiceId),
                                                    new SubmitResultCallback() {
                                                        @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                        @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                    });
                                            }
                                        });
                                }
                            } else {
                                // Example for this branch: lastNum 0, imgLastNum 0, isReadRule "0"
                                // shows the rule dialog, and its confirm opens the rule screen
                                // with true.
                                boolean isRuleRead = bean.getImgLastNum() <= 0;
                                if ("0".equals(bean.getIsReadRule())) {
                                    dialogHelper.showRuleDialog(bean.getMsgRule(),
                                        new CompositionDialogHelper.BuyCallback() {
                                            @Override public void onConfirm() {
                                                CompositionBuyCourseRuleActivity.launchWithParams(
                                                    context, 1, practiceId, isRuleRead, bean.getLastNum());
                                            }
                                        });
                                } else {
                                    // Reached when lastNum is 0 and the rule is already read; the
                                    // flag computed above is unused on this path.
                                    dialogHelper.showBuyPrompt(bean.getMsg(), practiceId,
                                        new CompositionDialogHelper.BuyCallback() {
                                            @Override public void onConfirm() {
                                                new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                            }
                                        });
                                }
                            }
                            break;

                        case 8:
                            // Same tree as code 2, reached through a different first dialog that
                            // receives the same five bean fields.
                            dialogHelper.showPayForUpload(
                                bean.getMsg(), bean.getLastNum(), bean.getMsgNum(),
                                bean.getIsReadRule(), bean.getMsgRule(),
                                new CompositionDialogHelper.ImageUploadCallback() {
                                    @Override public void onConfirm() {
                                        if (bean.getLastNum().intValue() != 0) {
                                            if ("1".equals(bean.getOnlyOne())) {
                                                // Same positive-image-count check as in the other
                                                // trees; only this branch and the one without
                                                // onlyOne submit.
                                                if (bean.getImgLastNum() > 0) {
                                                    dialogHelper.showRemainingRefineCount(
                                                        bean.getMsg(), bean.getLastNum(), practiceId,
                                                        new CompositionDialogHelper.BuyCallback() {
                                                            @Override public void onConfirm() {
                                                                submitRecord(collectId, subjectType,
                                                                    Integer.parseInt(practiceId),
                                                                    new SubmitResultCallback() {
                                                                        @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                                        @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                                    });
                                                            }
                                                        });
                                                } else {
                                                    // Unread rule with no image count left: the rule
                                                    // screen opens with true, not with the computed
                                                    // flag.
                                                    if ("0".equals(bean.getIsReadRule())) {
                                                        dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                            new CompositionDialogHelper.BuyCallback() {
                                                                @Override public void onConfirm() {
                                                                    CompositionBuyCourseRuleActivity.launchWithParams(
                                                                        context, 1, practiceId, true, bean.getLastNum());
                                                                }
                                                            });
                                                    } else {
                                                        dialogHelper.showRemainingRefineCount(
                                                            bean.getMsg(), bean.getLastNum(), practiceId,
                                                            new CompositionDialogHelper.BuyCallback() {
                                                                @Override public void onConfirm() {
                                                                    new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                                                }
                                                            });
                                                    }
                                                }
                                            } else {
                                                // Any non-zero lastNum without onlyOne "1" submits
                                                // on confirm.
                                                dialogHelper.showRemainingRefineCount(
                                                    bean.getMsg(), bean.getLastNum(), practiceId,
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            submitRecord(collectId, subjectType,
                                                                Integer.parseInt(practiceId),
                                                                new SubmitResultCallback() {
                                                                    @Override public void onSuccess(String id) { callback.onProofreadSubmitted(id); }
                                                                    @Override public void onErrorDetail(String code, String msg) { callback.onError(msg); }
                                                                });
                                                        }
                                                    });
                                            }
                                        } else {
                                            // Same derivation as before: true only when imgLastNum
                                            // is 0 or below.
                                            boolean isRuleRead = bean.getImgLastNum() <= 0;
                                            if ("0".equals(bean.getIsReadRule())) {
                                                dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            CompositionBuyCourseRuleActivity.launchWithParams(
                                                                context, 1, practiceId, isRuleRead, bean.getLastNum());
                                                        }
                                                    });
                                            } else {
                                                // The confirm only clears the local record and never
                                                // calls submitRecord.
                                                dialogHelper.showBuyPrompt(bean.getMsg(), practiceId,
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            new CompositionRepository(context).clearLocalRecord(Integer.parseInt(practiceId), 0);
                                                        }
                                                    });
                                            }
                                        }
                                    }
                                    // Unlike code 2, declining here ends the flow with no
                                    // callback.
                                    @Override public void onAlternative() {}
                                });
                            break;

                        case 9:
                            // The only code that reports failure through the callback; the server
                            // message becomes the error text.
                            callback.onError(bean.getMsg());
                            break;

                        // Any code without a case, such as 0, 1 or 6, is ignored: no dialog and no
                        // callback.
                        default:
                            break;
                    }
                }
                // Failures of the check request itself; no dialog is shown.
                @Override public void onError(String msg) { callback.onError(msg); }
            });
    }

    // ─────────────────────────────────────────────────────────
    //  提交自查（SelfCompositionApi submitSelfCheck）
    //  subjectType=1 → code=4 显示消息，否则 callback.onResult("")
    //  其他 → 按 code 显示弹窗
    // ─────────────────────────────────────────────────────────
    public void submitSelfCheck(final String collectId, final String subjectType,
            final StringResultCallback callback) {
        // Mirrors submitComposition, with selfCheckApi.submitSelfApply as the follow-up submit and
        // onResult as the success callback. subjectType fills the id slot of the dialogs and the
        // rule screen and is parsed as an int before clearLocalRecord, so on those paths it must
        // be numeric. A null bean, or a code other than 2, 3, 4, 5 or 7 when subjectType is not
        // "1", ends with no callback. Codes 8 and 9 have no case here.
        selfCheckApi.submitSelfCheck(collectId, subjectType,
            new SelfCompositionApi.SelfCheckCallback() {
                @Override public void onSelfCheckResult(final SubmitCompositionSelfCheckBean bean) {
                    if (bean == null) return;
                    // Subject type "1" bypasses every dialog except the code 4 message. Any other
                    // code, 9 included, reports success with an empty string.
                    if ("1".equals(subjectType)) {
                        if (bean.getCode() == 4) {
                            dialogHelper.showMessage(bean.getMsg());
                        } else {
                            callback.onResult("");
                        }
                    } else {
                        switch (bean.getCode()) {
                            case 2:
                                // Unlike code 2 in submitComposition, this first dialog has only a
                                // confirm handler, so declining it produces no callback.
                                dialogHelper.showPayFinish(bean.getMsg(), bean.getLastNum(),
                                    bean.getMsgNum(), bean.getIsReadRule(), bean.getMsgRule(),
                                    new CompositionDialogHelper.ImageOcrCallback() {
                                        @Override public void onConfirm() {
                                            // Same quota tree as in submitComposition, with
                                            // submitSelfApply in place of submitRecord and
                                            // subjectType in place of practiceId.
                                            if (bean.getLastNum().intValue() != 0) {
                                                if ("1".equals(bean.getOnlyOne())) {
                                                    // Example: lastNum 2, onlyOne "1", imgLastNum 3
                                                    // reaches the count dialog whose confirm applies.
                                                    if (bean.getImgLastNum() > 0) {
                                                        dialogHelper.showRemainingRefineCount(
                                                            bean.getMsg(), bean.getLastNum(), subjectType,
                                                            new CompositionDialogHelper.BuyCallback() {
                                                                @Override public void onConfirm() {
                                                                    // The returned id goes to onResult unchanged, and a
                                                                    // failure keeps only the message.
                                                                    selfCheckApi.submitSelfApply(
                                                                        collectId, subjectType,
                                                                        new SelfCompositionApi.SubmitSelfApplyCallback() {
                                                                            @Override public void onSuccess(String id) { callback.onResult(id); }
                                                                            @Override public void onError(String msg) {
                                                                                callback.onError(msg);
                                                                            }
                                                                        });
                                                                }
                                                            });
                                                    } else {
                                                        // Unread rule and no image count left: the rule
                                                        // screen opens with true.
                                                        if ("0".equals(bean.getIsReadRule())) {
                                                            dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                                new CompositionDialogHelper.BuyCallback() {
                                                                    @Override public void onConfirm() {
                                                                        CompositionBuyCourseRuleActivity.launchWithParams(
                                                                            context, 1, subjectType, true, bean.getLastNum());
                                                                    }
                                                                });
                                                        } else {
                                                            dialogHelper.showRemainingRefineCount(
                                                                bean.getMsg(), bean.getLastNum(), subjectType,
                                                                new CompositionDialogHelper.BuyCallback() {
                                                                    @Override public void onConfirm() {
                                                                        // Clears the local record keyed by subjectType
                                                                        // parsed as an int, with record id 0. A non-numeric
                                                                        // subjectType throws NumberFormatException here.
                                                                        new CompositionRepository(context).clearLocalRecord(Integer.parseInt(subjectType), 0);
                                                                    }
                                                                });
                                                        }
                                                    }
                                                } else {
                                                    // Any non-zero lastNum without onlyOne "1" applies
                                                    // on confirm.
                                                    dialogHelper.showRemainingRefineCount(
                                                        bean.getMsg(), bean.getLastNum(), subjectType,
                                                        new CompositionDialogHelper.BuyCallback() {
                                                            @Override public void onConfirm() {
                                                                selfCheckApi.submitSelfApply(
                                                                    collectId, subjectType,
                                                                    new SelfCompositionApi.SubmitSelfApplyCallback() {
                                                                        @Override public void onSuccess(String id) { callback.onResult(id); }
                                                                        @Override public void onError(String msg) {
                                                                            callback.onError(msg);
                                                                        }
                                                                    });
                                                            }
                                                        });
                                                }
                                            } else {
                                                // Example: imgLastNum 1 gives false, and 0 or below
                                                // gives true; only the rule-dialog path uses it.
                                                boolean isRuleRead = bean.getImgLastNum() <= 0;
                                                if ("0".equals(bean.getIsReadRule())) {
                                                    dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                        new CompositionDialogHelper.BuyCallback() {
                                                            @Override public void onConfirm() {
                                                                CompositionBuyCourseRuleActivity.launchWithParams(
                                                                    context, 1, subjectType, isRuleRead, bean.getLastNum());
                                                            }
                                                        });
                                                } else {
                                                    // A read rule with lastNum 0 ends in a buy prompt
                                                    // whose confirm only clears the local record.
                                                    dialogHelper.showBuyPrompt(bean.getMsg(), subjectType,
                                                        new CompositionDialogHelper.BuyCallback() {
                                                            @Override public void onConfirm() {
                                                                new CompositionRepository(context).clearLocalRecord(Integer.parseInt(subjectType), 0);
                                                            }
                                                        });
                                                }
                                            }
                                        }
                                    });
                                break;

                            case 3:
                                // Code 3 confirms once and applies directly, with no quota checks.
                                dialogHelper.showRefineConfirm(bean.getMsg(), bean.getLastNum(), subjectType,
                                    new CompositionDialogHelper.BuyCallback() {
                                        @Override public void onConfirm() {
                                            selfCheckApi.submitSelfApply(collectId, subjectType,
                                                new SelfCompositionApi.SubmitSelfApplyCallback() {
                                                    @Override public void onSuccess(String id) { callback.onResult(id); }
                                                    @Override public void onError(String msg) {
                                                        callback.onError(msg);
                                                    }
                                                });
                                        }
                                    });
                                break;

                            case 4: // 仅消息
                                // Message only; no callback reaches the caller.
                                dialogHelper.showMessage(bean.getMsg());
                                break;

                            case 5:
                                // The rule screen gets false here, whatever imgLastNum holds.
                                if ("0".equals(bean.getIsReadRule())) {
                                    dialogHelper.showRuleDialog(bean.getMsgRule(),
                                        new CompositionDialogHelper.BuyCallback() {
                                            @Override public void onConfirm() {
                                                CompositionBuyCourseRuleActivity.launchWithParams(
                                                    context, 1, subjectType, false, bean.getLastNum());
                                            }
                                        });
                                } else {
                                    // Confirming only clears the local record keyed by the parsed
                                    // subjectType.
                                    dialogHelper.showBuyPrompt(bean.getMsg(), subjectType,
                                        new CompositionDialogHelper.BuyCallback() {
                                            @Override public void onConfirm() {
                                                new CompositionRepository(context).clearLocalRecord(Integer.parseInt(subjectType), 0);
                                            }
                                        });
                                }
                                break;

                            case 7:
                                // Run directly without a first dialog, as code 7 is in
                                // submitComposition.
                                if (bean.getLastNum().intValue() != 0) {
                                    if ("1".equals(bean.getOnlyOne())) {
                                        // A positive image count with onlyOne "1" is one of the
                                        // two paths that apply on confirm.
                                        if (bean.getImgLastNum() > 0) {
                                            dialogHelper.showRemainingRefineCount(
                                                bean.getMsg(), bean.getLastNum(), subjectType,
                                                new CompositionDialogHelper.BuyCallback() {
                                                    @Override public void onConfirm() {
                                                        selfCheckApi.submitSelfApply(collectId, subjectType,
                                                            new SelfCompositionApi.SubmitSelfApplyCallback() {
                                                                @Override public void onSuccess(String id) { callback.onResult(id); }
                                                                @Override public void onError(String msg) {
                                                                    callback.onError(msg);
                                                                }
                                                            });
                                                    }
                                                });
                                        } else {
                                            // Unread rule with no image count left: the rule
                                            // screen opens with true.
                                            if ("0".equals(bean.getIsReadRule())) {
                                                dialogHelper.showRuleDialog(bean.getMsgRule(),
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            CompositionBuyCourseRuleActivity.launchWithParams(
                                                                context, 1, subjectType, true, bean.getLastNum());
                                                        }
                                                    });
                                            } else {
                                                dialogHelper.showRemainingRefineCount(
                                                    bean.getMsg(), bean.getLastNum(), subjectType,
                                                    new CompositionDialogHelper.BuyCallback() {
                                                        @Override public void onConfirm() {
                                                            new CompositionRepository(context).clearLocalRecord(Integer.parseInt(subjectType), 0);
                                                        }
                                                    });
                                            }
                                        }
                                    } else {
                                        // Without onlyOne "1", any non-zero lastNum applies on
                                        // confirm.
                                        dialogHelper.showRemainingRefineCount(
                                            bean.getMsg(), bean.getLastNum(), subjectType,
                                            new CompositionDialogHelper.BuyCallback() {
                                                @Override public void onConfirm() {
                                                    selfCheckApi.submitSelfApply(collectId, subjectType,
                                                        new SelfCompositionApi.SubmitSelfApplyCallback() {
                                                            @Override public void onSuccess(String id) { callback.onResult(id); }
                                                            @Override public void onError(String msg) {
                                                                callback.onError(msg);
                                                            }
                                                        });
                                                }
                                            });
                                    }
                                } else {
                                    // Same derivation as in the code 2 tree: true only when
                                    // imgLastNum is 0 or below.
                                    boolean isRuleRead = bean.getImgLastNum() <= 0;
                                    if ("0".equals(bean.getIsReadRule())) {
                                        dialogHelper.showRuleDialog(bean.getMsgRule(),
                                            new CompositionDialogHelper.BuyCallback() {
                                                @Override public void onConfirm() {
                                                    CompositionBuyCourseRuleActivity.launchWithParams(
                                                        context, 1, subjectType, isRuleRead, bean.getLastNum());
                                                }
                                            });
                                    } else {
                                        // The read-rule path with lastNum 0 submits nothing;
                                        // confirm clears the local record only.
                                        dialogHelper.showBuyPrompt(bean.getMsg(), subjectType,
                                            new CompositionDialogHelper.BuyCallback() {
                                                @Override public void onConfirm() {
                                                    new CompositionRepository(context).clearLocalRecord(Integer.parseInt(subjectType), 0);
                                                }
                                            });
                                    }
                                }
                                // The switch has no default, so codes without a case fall out
                                // silently.
                                break;
                        }
                    }
                }
                // Failures of the self-check request itself go straight to onError without any
                // dialog.
                @Override public void onError(String msg) { callback.onError(msg); }
            });
    }
}
