/*
 * Shows wrong-question entries in a list in which at most one row, chosen through
 * setSelectedPosition, expands to show its entry time, reason, paper source, knowledge points and
 * recent practice history. Collapsed rows show only the index, title, proficiency percentage and
 * question type. Expanding a row queries local SQLite databases held by the application object,
 * starts a practice-record sync, and then loads the user's test records on the main thread while a
 * progress dialog is showing. The mode decides the row layout and its buttons. The buttons pass
 * test id lists to the ActionListener, or remove the question on the server and locally after the
 * user confirms.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.dao.GradeUnitDao;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.QuestionDetail;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.WrongTestRecordBean;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.WrongRecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Adapter for displaying wrong questions with various operations
 */
public class WrongBookAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, build dialogs and toasts, load drawables and open the
     * shared-preferences helper.
     */
    private Context context;
    /**
     * Rows are read straight from this list, and a successful removal shrinks it in place.
     */
    private List<QuestionDetail> details;
    /**
     * Writable database; it is reassigned from the application on each expansion and on each
     * removal confirm.
     */
    private SQLiteDatabase recordDatabase;
    /**
     * Readable database, assigned only in bindExpandedItem; queryKnowledge and queryPaperName read
     * it and are only called after that assignment.
     */
    private SQLiteDatabase bankDatabase;
    /**
     * Index of the expanded row; -1 matches no position, so every row is drawn collapsed.
     */
    private int selectedPosition;
    /**
     * getView handles 2 (two buttons) and 3 (one button); the value is also appended to preference
     * keys such as "mode" + mode and "avglevel" + mode.
     */
    private int mode;

    private ProgressDialog progressDialog;
    private WrongRecordHelper wrongTestLoader;
    private PracticeRecordSubmitter syncHelper;
    private MyApplication app;
    private SQLiteDatabase typesDatabase;
    private ActionListener listener;
    private AsyncTask loadTask;

    public WrongBookAdapter(Context context, List<QuestionDetail> details, int mode, ActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.details = details;
        this.mode = mode;
        app = MyApplication.getInstance();
        selectedPosition = -1;
        wrongTestLoader = new WrongRecordHelper(context, mode);
        syncHelper = new PracticeRecordSubmitter(context);
        // Used for the question type lookup that runs on every getView call.
        typesDatabase = MyApplication.getInstance().getReadDatabase();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public QuestionDetail getItem(int param) {
        return details.get(param);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Redraws all rows, so the previously expanded row collapses and the row at this index
     * expands.
     */
    public void setSelectedPosition(int param) {
        this.selectedPosition = param;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no task is set or it is already cancelled; otherwise it interrupts the
     * task and clears the reference.
     */
    public void cancelLoad() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuestionDetail detail = details.get(position);

        // Only fresh rows are inflated; a recycled convertView already carries its holder as a
        // tag.
        if (convertView == null) {
            final WrongBookViewHolder holder = new WrongBookViewHolder();
            // In mode 2 only leftButton and rightButton are set, in mode 3 only singleButton; the
            // holder fields for the other layout stay null.
            switch (mode) {
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_wrongbook_mode2, null);
                    holder.leftButton = convertView.findViewById(R.id.move_btn_l);
                    holder.rightButton = convertView.findViewById(R.id.move_btn_r);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_wrongbook_mode3, null);
                    holder.singleButton = convertView.findViewById(R.id.move_btn);
                    break;
            }
            // These ids are looked up in whichever layout was inflated, so both layouts must
            // contain them.
            holder.container = convertView.findViewById(R.id.wrong_book_content_ll);
            holder.practiceRecordLayout = convertView.findViewById(R.id.practice_record_layout);
            holder.indexView = convertView.findViewById(R.id.order_tv);
            holder.titleView = convertView.findViewById(R.id.paper_name_tv);
            holder.typeView = convertView.findViewById(R.id.question_type_tv);
            holder.difficultyView = convertView.findViewById(R.id.difficulty_tv);
            holder.paperView = convertView.findViewById(R.id.test_paper_name_tv);
            holder.rukuTimeView = convertView.findViewById(R.id.ruku_time_tv);
            holder.practiceCountView = convertView.findViewById(R.id.practice_number_tv);
            holder.reasonView = convertView.findViewById(R.id.question_in_reason_tv);
            holder.knowledgeView = convertView.findViewById(R.id.paper_from_tv);
            holder.historyList = convertView.findViewById(R.id.practice_record_lv);
            convertView.setTag(holder);
        }

        final WrongBookViewHolder holder = (WrongBookViewHolder) convertView.getTag();

        // A recycled view may still be drawn in the expanded state, so every bind either expands
        // the row or resets it.
        if (selectedPosition == position) {
            bindExpandedItem(holder, position, detail);
        } else {
            resetItemViews(holder, detail);
        }
        // Shown 1-based, so position 0 displays "1".
        holder.indexView.setText((position + 1) + "");
        holder.titleView.setText(buildTitle(detail.getGradeId(), detail.getUnit()));
        // A null proficiency shows "0%"; otherwise the value is followed by a percent sign, so 85
        // shows "85%".
        if (detail.getShuliandu() == null) {
            holder.difficultyView.setText("0%");
        } else {
            holder.difficultyView.setText(detail.getShuliandu() + "%");
        }
        holder.typeView.setText(queryTypeText(detail.getTiXing()));
        return convertView;
    }

    /**
     * Built lazily once and reused for every expansion; it cannot be cancelled by the user.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据更新");
            progressDialog.setMessage("数据更新中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * The guard avoids calling show twice when several expansions overlap.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives test ids, with the clicked row's id first, and an action code: 2 from the single
     * button, 1 from the right button.
     */
    public interface ActionListener {
        void onAction(List<String> param, int param2);
    }

    /**
     * Captures the row position at bind time and branches on the id of the view that was clicked.
     */
    class OperationClickListener implements View.OnClickListener {
        private int position;

        public OperationClickListener(int param) {
            position = param;
        }

        @Override
        public void onClick(View param) {
            List<String> temp = new ArrayList<>();
            // The clicked row's test id always comes first in the list.
            temp.add(details.get(position).getTestId());

            switch (param.getId()) {
                case R.id.move_btn:
                    // The other ids follow in list order. For example, clicking position 2 of four
                    // rows gives [id2, id0, id1, id3].
                    for (int i = 0; i < details.size(); i++) {
                        if (i != position) {
                            temp.add(details.get(i).getTestId());
                        }
                    }
                    listener.onAction(temp, 2);
                    break;
                case R.id.move_btn_l:
                    //定义一个弹出框试图
                    AlertDialog noTitledialog = new AlertDialog.Builder(context).create();//创建对话框
                    // The dialog uses its own layout with cancel and confirm buttons; tapping
                    // outside the dialog closes it without removing anything.
                    View tipsview = LayoutInflater.from(context).inflate(R.layout.dialog_withouthattitle, null);
                    TextView confirmtips_Cancel = (TextView) tipsview.findViewById(R.id.confirm_cancel_btn);
                    TextView confirmtips_Confirm = (TextView) tipsview.findViewById(R.id.confirm_confirm_btn);
                    //设置对话框布局
                    noTitledialog.setView(tipsview);
                    //设置触摸对话框意外的地方取消对话框
                    noTitledialog.setCanceledOnTouchOutside(true);
                    //显示对话框
                    noTitledialog.show();
                    //弹出层点击取消事件
                    confirmtips_Cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noTitledialog.dismiss();
                        }
                    });
                    //弹出层点击确定事件
                    confirmtips_Confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the removal request starts.
                            if (noTitledialog != null && noTitledialog.isShowing()) {
                                noTitledialog.dismiss();
                            }
                            //移除题目信息回调到服务器
                            Map<String, String> jsonData = new HashMap<>();

                            recordDatabase = app.getWriteDatabase();
                            // The row is matched by test id and type. Each matching row overwrites
                            // the same map keys, so with several matches the last row's values are
                            // sent, and with none the map stays empty.
                            Cursor c = recordDatabase.rawQuery("select * from ts_personal_question where testid = ? and type = ?",
                                    new String[]{String.valueOf(details.get(position).getTestId()), String.valueOf(details.get(position).getType())});
                            while (c.moveToNext()) {
                                jsonData.put("localid", c.getInt(c.getColumnIndex("localid")) + "");
                                jsonData.put("id", c.getInt(c.getColumnIndex("id")) + "");
                                jsonData.put("type", c.getInt(c.getColumnIndex("type")) + "");
                                jsonData.put("testid", c.getInt(c.getColumnIndex("testid")) + "");
                                jsonData.put("savereason", c.getString(c.getColumnIndex("savereason")));
                                jsonData.put("SaveUnit", c.getString(c.getColumnIndex("SaveUnit")));
                                jsonData.put("SaveUnit", c.getString(c.getColumnIndex("SaveUnit")));
                                jsonData.put("SaveGrade", c.getInt(c.getColumnIndex("SaveGrade")) + "");
                                jsonData.put("user_id", c.getInt(c.getColumnIndex("user_id")) + "");
                                jsonData.put("PracticeType", c.getInt(c.getColumnIndex("PracticeType")) + "");
                                jsonData.put("MainType", c.getInt(c.getColumnIndex("MainType")) + "");
                            }
                            c.close();
                            StuHttpManager removeTestFromBank = new StuHttpManager(context);
                            // The request carries the current user id as a string; local data
                            // changes only in OnHttpSuccess.
                            removeTestFromBank.removeTestFromBank(MyApplication.getUserId() + "", jsonData, new StuHttpManager.RemoveTestFromBankCallback() {
                                @Override
                                public void OnHttpError(String error) {
                                    // On failure the error is only shown, and the list and
                                    // database stay as they were.
                                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void OnHttpSuccess(RemoveTestFromBankBean mRemoveTestFromBankBean) {
                                    StringUtils.showToast(context, "移除成功");
                                    // After the refresh the first row is the one that expands.
                                    selectedPosition = 0;
                                    SharedPrefsHelper spf = new SharedPrefsHelper(context);
                                    double avglevelfloat = Double.parseDouble(spf.getString3("avglevel" + mode));
                                    String mavglevel;
                                    // The stored average is scaled to a whole percentage and
                                    // truncated, so 0.625 becomes 62.
                                    int avglevelint = (int) (avglevelfloat * 100);
                                    if (details.size() > 1) {
                                        // details.size() still counts the row being removed here.
                                        // Example: 50 with 5 rows gives 50 * 5 / 4 = 62 by integer
                                        // division, stored as "0.62".
                                        mavglevel = (avglevelint * details.size() / (details.size() - 1)) / (double) 100 + "";
                                    } else {
                                        // Removing the only row resets the stored average to "0".
                                        mavglevel = "0";
                                    }
                                    // Saves the count that remains after this removal.
                                    spf.putInt2("mode" + mode, details.size() - 1);//数据总数存储Sp
                                    spf.putString2("avglevel" + mode, mavglevel);//错题平均难度存储Sp
                                    //在这里向数据库中执行错题删除
                                    String sql = "delete from ts_personal_question where testid = ? and type = ?";
                                    // The delete uses the same testid and type keys as the select
                                    // above. It runs before details.remove, so position still
                                    // points at the removed question.
                                    recordDatabase.execSQL(sql, new Object[]{String.valueOf(details.get(position).getTestId()), String.valueOf(details.get(position).getType())});
                                    // Later rows shift down by one, and notifyDataSetChanged
                                    // redraws them with their new indexes.
                                    details.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    break;
                case R.id.move_btn_r:
                    listener.onAction(temp, 1);
                    break;
            }
        }
    }

    /****标题：年级-单元，条件不满足时为“试卷”********/
    private String buildTitle(String gradeId, String unitId) {
        // Falls back to the fixed paper label when the grade or unit is null or "0", or when the
        // unit has fewer than four characters. For example, grade "13" with unit "0102" gives
        // "7A-" followed by the formatted unit name.
        if (gradeId == null || unitId == null || "0".equals(gradeId) || "0".equals(unitId) || unitId.length() < "0000".length()) {
            return "试卷";
        }

        // How the unit name is formatted depends on the versionId stored in preferences.
        return gradeName(gradeId) + "-" + GradeUnitDao.formatUnitName(new SharedPrefsHelper(context).getString3("versionId"), unitId);
    }

    /*****知识点查询****/
    private String queryKnowledge(QuestionDetail detail) {
        // 查询知识点名称用于显示，三个表的查询结果按类型升序
        String testId = String.valueOf(detail.getTestId());
        // Unions grammar (typeindex 3), word (1) and phrase (2) names linked to the test, sorted
        // by typeindex. group_concat then joins them into one string, which SQLite returns as NULL
        // when nothing is linked.
        String knowledgeQuery = "SELECT group_concat(knowledgestr) as knowledgestr from" +
                "( select distinct tg.ItemName as knowledgestr,tg.ItemId as id,3 as typeindex " +
                "from ts_link_knowldge as tlk,ts_gramma as tg " +
                "where tlk.TestId=? and tlk.KnowledgeId=tg.ItemId and tlk.KnowledgeType=3 " +
                "union select distinct twb.WordText as knowledgestr,twb.WordId  as id ,1 as typeindex " +
                "from ts_link_knowldge as tlk,ts_word_basic as twb " +
                "where tlk.TestId=? and tlk.KnowledgeId=twb.WordId and tlk.KnowledgeType=1 " +
                "union select distinct tpb.PhraseText as knowledgestr,tpb.PhraseId  as id ,2 as typeindex " +
                "from ts_link_knowldge as tlk,ts_phrase_basic as tpb " +
                "where tlk.TestId=? and tlk.KnowledgeId=tpb.PhraseId and tlk.KnowledgeType=2 order by typeindex )";

        // The same test id fills all three placeholders, one for each union branch.
        Cursor cursor = bankDatabase.rawQuery(knowledgeQuery, new String[]{testId, testId, testId});

        String knowledge = "";
        // The aggregate yields a single row, so the loop reads it once.
        while (cursor.moveToNext()) {
            knowledge = cursor.getString(0);
        }
        cursor.close();
        return knowledge;
    }

    /******查询试卷来源******/
    private String queryPaperName(QuestionDetail detail) {
        String paperName = "";
        // When the grade and unit are present, the title is reused. A unit shorter than four
        // characters passes this check, but buildTitle still returns the fixed label for it.
        if (detail.getGradeId() != null && detail.getUnit() != null && !"0".equals(detail.getGradeId()) && !"0".equals(detail.getUnit())) {
            paperName = buildTitle(detail.getGradeId(), detail.getUnit());
        } else {
            recordDatabase = app.getWriteDatabase();
            String sql = "SELECT pi.PaperName as PaperName FROM ts_papers_tests as pt, ts_paper_info as pi " +
                    "WHERE pt.TestId = ? AND pt.PaperId = pi.PaperId";
            // Otherwise the paper name comes from joining the test's paper links to the paper info
            // table. With several papers the last one read wins, and with none the result is "".
            Cursor cursor = bankDatabase.rawQuery(sql, new String[]{String.valueOf(detail.getTestId())});
            while (cursor.moveToNext()) {
                paperName = cursor.getString(0);

            }
            cursor.close();
        }
        return paperName;
    }

    /***
     * 获取题型信息
     *****/
    private String queryTypeText(String typeIndex) {
        // Looks the type text up by MainType; when nothing matches, the result is "".
        Cursor cursor = typesDatabase.rawQuery("select TypeText from ts_test_types_main where MainType = ? ", new String[]{typeIndex});
        String paperName = "";
        while (cursor.moveToNext()) {
            paperName = cursor.getString(0);
        }
        cursor.close();
        return paperName;
    }


    /********年级编号转年级名称********/
    private String gradeName(String paperName) {
        // Maps grade codes "11" to "19" to display labels, such as "13" to "7A". Any other code
        // gives "", so the title starts with "-".
        String gradeName = "";
        if (paperName.equals("11")) {
            gradeName = "6A";
        } else if (paperName.equals("12")) {
            gradeName = "6B";
        } else if (paperName.equals("13")) {
            gradeName = "7A";
        } else if (paperName.equals("14")) {
            gradeName = "7B";
        } else if (paperName.equals("15")) {
            gradeName = "8A";
        } else if (paperName.equals("16")) {
            gradeName = "8B";
        } else if (paperName.equals("17")) {
            gradeName = "9A";
        } else if (paperName.equals("18")) {
            gradeName = "9B";
        } else if (paperName.equals("19")) {
            gradeName = "9全";
        }
        return gradeName;
    }

    /**
     * Collapsed look: the detail area is hidden, the text is dark grey and the unselected icon is
     * shown.
     */
    private void resetItemViews(WrongBookViewHolder holder, QuestionDetail detail) {
        holder.container.setVisibility(View.GONE);
        holder.indexView.setTextColor(Color.parseColor("#323232"));
        holder.titleView.setTextColor(Color.parseColor("#323232"));
        holder.difficultyView.setTextColor(Color.parseColor("#323232"));
        holder.typeView.setTextColor(Color.parseColor("#323232"));
        Drawable dleft = context.getResources().getDrawable(R.drawable.bt_selected);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // its intrinsic minimum size first.
        dleft.setBounds(0, 0, dleft.getMinimumWidth(), dleft.getMinimumHeight());
        holder.indexView.setCompoundDrawables(dleft, null, null, null);
    }

    private void bindExpandedItem(WrongBookViewHolder holder, int position, QuestionDetail detail) {
        // Both handles are fetched here, before any query below runs.
        bankDatabase = app.getReadDatabase();
        recordDatabase = app.getWriteDatabase();

        holder.container.setVisibility(View.VISIBLE);
        // The old click listener and history adapter are cleared, so a recycled view does not show
        // another row's history while this one loads.
        holder.container.setOnClickListener(null);
        holder.historyList.setAdapter(null);

        final List<String> answerList = new ArrayList<>();
        final List<String> timeList = new ArrayList<>();
        final List<String> idList = new ArrayList<>();

        holder.indexView.setTextColor(Color.parseColor("#37c0a5"));
        holder.titleView.setTextColor(Color.parseColor("#37c0a5"));
        holder.difficultyView.setTextColor(Color.parseColor("#37c0a5"));
        holder.typeView.setTextColor(Color.parseColor("#37c0a5"));
        // Expanded look: green text and the selected icon, undoing resetItemViews.
        Drawable dleft = context.getResources().getDrawable(R.drawable.selected2);
        dleft.setBounds(0, 0, dleft.getMinimumWidth(), dleft.getMinimumHeight());
        holder.indexView.setCompoundDrawables(dleft, null, null, null);

        holder.rukuTimeView.setText(detail.getRukuTime());
        holder.reasonView.setText(detail.getRukuReason());

        // Single-element arrays let the anonymous classes write results that the consumer reads
        // later.
        final String[] paperName = {""};
        final String[] knowledge = {""};
        // The dialog stays up until the first emitted value reaches the consumer.
        ensureProgressDialog();
        showProgress();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The lists are cleared on each subscription, so they hold only this query's rows.
                answerList.clear();
                timeList.clear();
                idList.clear();

                paperName[0] = queryPaperName(detail);
                knowledge[0] = queryKnowledge(detail);

                String sql;
                // Type "0" selects record items with item_order 0 and any other type selects
                // item_order 1; either way only the five latest rows by complete_time are taken.
                if (detail.getType().equals("0")) {
                    sql = "SELECT distinct ttr.test_id as testId,tpr.complete_time as complete_time,ttr.answer as answer,tpr.id as id,tpr.localid as localid  FROM ts_test_record as ttr, ts_practice_record as tpr " +
                            "WHERE ttr.test_id = ? AND tpr.localid = ttr.practice_record_localid AND ttr.item_order=0 order by tpr.complete_time desc limit 5";
                } else {
                    sql = "SELECT distinct ttr.test_id as testId,tpr.complete_time as complete_time,ttr.answer as answer,tpr.id as id,tpr.localid as localid  FROM ts_test_record as ttr, ts_practice_record as tpr " +
                            "WHERE ttr.test_id = ? AND tpr.localid = ttr.practice_record_localid AND ttr.item_order=1 order by tpr.complete_time desc limit 5";
                }
                Cursor cursor = recordDatabase.rawQuery(sql, new String[]{String.valueOf(detail.getTestId())});
                Log.e("msg", "sql = " + sql);
                while (cursor.moveToNext()) {
                    String aa = cursor.getString(cursor.getColumnIndex("answer"));
                    // Rows with a null or empty answer are skipped.
                    if (aa != null && !"".equals(aa)) {
                        answerList.add(cursor.getString(cursor.getColumnIndex("answer")));
                        timeList.add(cursor.getString(cursor.getColumnIndex("complete_time")));
                        idList.add(cursor.getString(cursor.getColumnIndex("localid")));
                    }
                }
                cursor.close();
                // Both callbacks emit "1", so the record load below runs whether the sync succeeds
                // or fails; a non-empty failure message is also shown.
                syncHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
                    @Override
                    public void onSuccess(String successMsg) {
                        emitter.onNext("1");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        emitter.onNext("1");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String aBoolean) throws Exception {
                dismissProgress();
                if ("1".equals(aBoolean)) {
                    // Asks for at most five records for this test id.
                    wrongTestLoader.getUserTestRecords(detail.getTestId(), 5, new WrongRecordHelper.WrongRecordCallback() {
                        @Override
                        public void onRecordsLoaded(WrongTestRecordBean wrongTestRecordBean) {
                            // A null practice count shows "0次" and hides the history, the same as
                            // a count of zero.
                            if (wrongTestRecordBean.getPracticeNum() != null) {
                                int perNUm = wrongTestRecordBean.getPracticeNum();
                                holder.practiceCountView.setText(perNUm + "次");

                                if (perNUm == 0) {
                                    holder.practiceRecordLayout.setVisibility(View.GONE);
                                } else {
                                    holder.practiceRecordLayout.setVisibility(View.VISIBLE);
                                    QuestionDetail detailBean = details.get(position);
                                    PracticeRecordAdapter2 adapter = new PracticeRecordAdapter2(context, detailBean.getTiXing(), detail.getTestId(), mode, wrongTestRecordBean.getPracticeRecord(),
                                            null, detailBean.getTestId());
                                    // The nested list is made inert, so touches on it do not act
                                    // on its items.
                                    holder.historyList.setEnabled(false);
                                    holder.historyList.setFocusable(false);
                                    holder.historyList.setClickable(false);
                                    holder.historyList.setAdapter(adapter);
                                }
                            } else {
                                holder.practiceCountView.setText("0次");
                                holder.practiceRecordLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });

                    holder.paperView.setText(paperName[0]);
                    // A null result from group_concat (no linked knowledge) is shown as "无".
                    if (knowledge[0] == null) {
                        knowledge[0] = "无";
                        holder.knowledgeView.setText(knowledge[0]);
                    } else {
                        holder.knowledgeView.setText(knowledge[0] + "");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are printed to the stack trace and no view is updated.
                throwable.printStackTrace();
            }
        });

        // The listeners are created with this bind's position, so a click acts on the row shown
        // now; only the buttons of the current mode's layout exist.
        switch (mode) {
            case 2:
                holder.leftButton.setOnClickListener(new OperationClickListener(position));
                holder.rightButton.setOnClickListener(new OperationClickListener(position));
                break;
            case 3:
                holder.singleButton.setOnClickListener(new OperationClickListener(position));
                break;
        }
    }

    /**
     * Child views cached per row; the button fields are set only for the layout that matches the
     * mode.
     */
    class WrongBookViewHolder {
        public LinearLayout container;
        public LinearLayout practiceRecordLayout;
        public TextView indexView;
        public TextView titleView;
        public TextView typeView;
        public TextView difficultyView;
        public TextView paperView;
        public TextView rukuTimeView;
        public TextView practiceCountView;
        public TextView reasonView;
        public TextView knowledgeView;
        public ListView historyList;
        public TextView leftButton;
        public TextView rightButton;
        public TextView singleButton;
    }
}
