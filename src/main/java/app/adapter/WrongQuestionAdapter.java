/*
 * Lists saved questions in one of two modes: 2, a mistake book with delete and practice buttons,
 * or 3, a trash list with a type button. One row at a time can be expanded through
 * setSelectedPosition. The expanded row shows a progress dialog and runs a record sync, then loads
 * the practice records for its test id and fills the practice count, a nested
 * PracticeRecordAdapter2 list and a knowledge label. A confirmed delete reads the matching local
 * ts_personal_question row, sends it to the server, and on success removes the item, updates the
 * stored per-mode count and average, and refreshes. Practice and trash taps pass test ids to the
 * ActionListener with action type 1 or 2.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.WrongQuestionBankBean;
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

public class WrongQuestionAdapter extends BaseAdapter {
    private Context context;

    /**
     * -1 means no row is expanded; a successful delete sets it to 0, which expands the first row.
     */
    private int selectedPosition;
    /**
     * Held by reference, so a successful delete removes the item from the caller's own list object
     * as well.
     */
    private List<WrongQuestionBankBean.QuestionsBean> questions;
    /**
     * Picks the row layout and buttons: 2 for the mistake book and 3 for the trash list; getView
     * inflates a row only for these two values.
     */
    private int mode;
    private WrongRecordHelper recordLoader;
    /**
     * Both database handles are fetched again from the application each time a row is expanded.
     */
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;
    private PracticeTestsBean practiceTest;
    private MyApplication app;
    private PracticeRecordSubmitter syncHelper;
    private ActionListener actionListener;
    private ProgressDialog progressDialog;
    /**
     * The mode-2 delete button forwards its tap here, and the call has no null check, so this must
     * be set before such a tap.
     */
    public OnItemClickListener itemClickListener;

    public WrongQuestionAdapter(Context context, List<WrongQuestionBankBean.QuestionsBean> questions, int mode, PracticeTestsBean practiceTest, ActionListener actionListener) {
        this.actionListener = actionListener;
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        app = MyApplication.getInstance();
        // Every row starts collapsed until setSelectedPosition is called.
        this.selectedPosition = -1;
        recordLoader = new WrongRecordHelper(context, mode);
        this.practiceTest = practiceTest;
        this.syncHelper = new PracticeRecordSubmitter(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public WrongQuestionBankBean.QuestionsBean getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final WrongQuestionBankBean.QuestionsBean question = questions.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Button fields are looked up only in the mode that has them; the others stay null in
            // the holder.
            switch (mode) {
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_question_bank, parent, false);
                    holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_delete);
                    holder.practiceButton = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_trash_bank, parent, false);
                    holder.typeTextView = (TextView) convertView.findViewById(R.id.tv_personal_trash_bank_item_type);
                    break;
            }

            holder.practiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_personal_question_bank_item_practice);

            holder.recordLayout = (LinearLayout) convertView.findViewById(R.id.ll_personal_question_bank_item_practice_record);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_index);
            holder.gradeUnitText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_grade_name);
            holder.mainTypeText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice_type);

            holder.levelText = (TextView) convertView.findViewById(R.id.tv_question_mastery);
            holder.reasonText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_reason);
            holder.saveTimeText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice_save_time);
            holder.practiceCountText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice_count);
            holder.saveReasonText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice_save_reason);
            holder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_personal_question_bank_item_practice_knowledge);
            holder.practiceList = (ListView) convertView.findViewById(R.id.lv_personal_question_bank_item_practice_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the selected position runs the expanded bind with its sync and record load; every
        // other row is reset, which also undoes any expanded state left on a recycled view.
        if (selectedPosition == position) {
            bindCheckedItem(holder, position, question);
        } else {
            resetItemStyle(holder, question);
        }

        // The index is shown one-based, so position 0 displays "1".
        holder.indexText.setText((position + 1) + "");
        holder.gradeUnitText.setText(question.getGradeName() + "-" + question.getUnitName());
        // A null level is shown as "0%"; otherwise the value is shown with a percent sign
        // appended.
        if (question.getLevel() == null) {
            holder.levelText.setText("0%");
        } else {
            holder.levelText.setText(question.getLevel() + "%");
        }
        holder.mainTypeText.setText(question.getMainTypeName() + "");
        return convertView;
    }

    /**
     * Collapsed look: hides the practice panel, uses dark text and the pack-up icon.
     */
    private void resetItemStyle(ViewHolder holder, WrongQuestionBankBean.QuestionsBean question) {
        holder.practiceLayout.setVisibility(View.GONE);

        holder.indexText.setTextColor(Color.parseColor("#323232"));
        holder.gradeUnitText.setTextColor(Color.parseColor("#323232"));
        holder.levelText.setTextColor(Color.parseColor("#323232"));
        holder.mainTypeText.setTextColor(Color.parseColor("#323232"));

        Drawable d = context.getResources().getDrawable(R.drawable.icon_packup);
        // setCompoundDrawables draws the drawable with the bounds it is given, so bounds are set
        // to the drawable's minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        holder.indexText.setCompoundDrawables(d, null, null, null);
    }


    /**
     * Expands one row. It sets the highlight colours and the unfold icon, fills the save time and
     * reason, then syncs practice records and loads this test's records into the row's views.
     * Last, it attaches the mode-specific button listeners.
     */
    private void bindCheckedItem(ViewHolder holder, int position, WrongQuestionBankBean.QuestionsBean question) {
        readDb = app.getReadDatabase();
        writeDb = app.getWriteDatabase();
        holder.practiceLayout.setVisibility(View.VISIBLE);
        // Clears any click listener left on a recycled panel.
        holder.practiceLayout.setOnClickListener(null);

        // Removes the previous nested adapter, so a recycled row shows no old records while the
        // new ones load.
        holder.practiceList.setAdapter(null);
        List<Map<String, Object>> dataList = new ArrayList();
        List<Map<String, Object>> phraseRecord = new ArrayList();
        List<Map<String, Object>> grammarRecord = new ArrayList();
        holder.indexText.setTextColor(Color.parseColor("#37c0a5"));
        holder.gradeUnitText.setTextColor(Color.parseColor("#37c0a5"));
        holder.levelText.setTextColor(Color.parseColor("#37c0a5"));
        holder.mainTypeText.setTextColor(Color.parseColor("#37c0a5"));

        Drawable d = context.getResources().getDrawable(R.drawable.icon_unfold);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        holder.indexText.setCompoundDrawables(d, null, null, null);
        holder.saveTimeText.setText(question.getSavetime());
        holder.saveReasonText.setText(question.getSavereason());
        // The dialog is built on first use and then reused for every later expansion.
        initDialog();
        showProgress();
        // With no subscribeOn, the subscribe body runs on the thread that subscribes, here the
        // getView caller. observeOn moves the result to the main thread before the views are
        // touched.
        Observable
                .create(
                        new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                hideProgress();

                                // Success and failure both emit "1", so the record load below runs
                                // whatever the outcome of the sync.
                                syncHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        emitter.onNext("1");
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        emitter.onNext("1");
                                        TextUtils.isEmpty(error);
                                    }
                                });

                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String info) throws Exception {
                        hideProgress();
                        if ("1".equals(info)) {
                            // The callback keeps the holder it was given. If the row is recycled
                            // before the result arrives, that view is filled with this question's
                            // data.
                            recordLoader.getUserTestRecords(question.getTestid(), 5, new WrongRecordHelper.WrongRecordCallback() {
                                @Override
                                public void onRecordsLoaded(WrongTestRecordBean wrongTestRecordBean) {

                                    int int1 = wrongTestRecordBean.getPracticeNum();
                                    holder.practiceCountText.setText(int1 + "次");
                                    // A count of 0 hides the record list; any other count shows it
                                    // and installs a nested adapter built from the returned
                                    // records.
                                    if (int1 == 0) {

                                        holder.recordLayout.setVisibility(LinearLayout.GONE);
                                    } else {
                                        holder.recordLayout.setVisibility(View.VISIBLE);
                                        WrongQuestionBankBean.QuestionsBean questionsBean = questions.get(position);
                                        // The row's type and second test id come from the list
                                        // entry at callback time, while the first test id comes
                                        // from the question captured at bind time.
                                        PracticeRecordAdapter2 practiceAdapter = new PracticeRecordAdapter2(context, questionsBean.getType(), question.getTestid(), mode, wrongTestRecordBean.getPracticeRecord(), practiceTest, questionsBean.getTestid());
                                        // The nested list is made non-interactive, so touches on
                                        // it do not act on its own items.
                                        holder.practiceList.setEnabled(false);
                                        holder.practiceList.setFocusable(false);
                                        holder.practiceList.setClickable(false);
                                        holder.practiceList.setAdapter(practiceAdapter);
                                    }

                                    if (wrongTestRecordBean.getPracticeNum() == 0) {
                                        holder.practiceCountText.setText("0次");
                                        holder.recordLayout.setVisibility(LinearLayout.GONE);
                                    }
                                    // The knowledge label takes the first word if there is one,
                                    // otherwise the first grammar item; a result with only
                                    // phrases, or with nothing, shows "无". For example, no words
                                    // and grammars [g1] show g1's text.
                                    if (wrongTestRecordBean.getKnowledges().getWord().size() == 0 && wrongTestRecordBean.getKnowledges().getGrammars().size() == 0 && wrongTestRecordBean.getKnowledges().getPhrases().size() == 0) {
                                        holder.knowledgeText.setText("无");
                                    } else if (wrongTestRecordBean.getKnowledges().getWord().size() > 0) {
                                        holder.knowledgeText.setText(wrongTestRecordBean.getKnowledges().getWord().get(0).getText());
                                    } else if (wrongTestRecordBean.getKnowledges().getGrammars().size() > 0) {
                                        holder.knowledgeText.setText(wrongTestRecordBean.getKnowledges().getGrammars().get(0).getText());
                                    } else {
                                        holder.knowledgeText.setText("无");
                                    }

                                }

                                @Override
                                public void onError(String error) {
                                    // A failed record load only shows the error text; the row
                                    // keeps the values from its last bind.
                                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Set as soon as the record load is started, without waiting for its
                            // result.
                            holder.reasonText.setText(question.getSavereason());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors are only printed; the dialog is not hidden on this path.
                        throwable.printStackTrace();
                    }
                });

        // Mode 2 sends the delete tap to itemClickListener and the practice tap to
        // ActionClickListener; mode 3 sends the type tap to ActionClickListener. Other modes
        // attach nothing.
        switch (mode) {
            case 2://错题本
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
                holder.practiceButton.setOnClickListener(new ActionClickListener(position));
                break;
            case 3://回收站
                holder.typeTextView.setOnClickListener(new ActionClickListener(position));
                break;
        }

    }

    /**
     * A non-cancelable spinner dialog, so the user cannot dismiss it while data updates.
     */
    private void initDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据更新");

            progressDialog.setMessage("数据更新中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
    }

    private void hideProgress() {
        // The isShowing check makes repeated calls do nothing when the dialog is already hidden.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // Shows the dialog only if it exists and is not already showing, so repeated expansions do
        // not stack calls to show.
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * 设置点击事件回调
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 条目的点击回调（适用于错题本）
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Rebinds every visible row; the matching row expands and the rest collapse. Passing -1
     * collapses all rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * 条目操作的回调
     */
    public interface ActionListener {
        /**
         * testIds always starts with the tapped question's id. actionType 1 is a practice tap with
         * that single id; actionType 2 is a trash tap whose list is followed by the ids of all
         * other rows.
         */
        void onAction(List<String> testIds, int actionType, int position);
    }


    class ViewHolder {
        public LinearLayout practiceLayout;

        public TextView levelText;

        public LinearLayout recordLayout;
        public TextView indexText;
        public TextView gradeUnitText;
        public TextView mainTypeText;
        public TextView reasonText;
        public TextView saveTimeText;
        public TextView practiceCountText;
        public TextView knowledgeText;
        public TextView saveReasonText;
        public ListView practiceList;
        public TextView deleteButton;
        public TextView practiceButton;
        public TextView typeTextView;
    }

    /**
     * Dispatches by the tapped view's id; one class serves the delete, practice and trash-type
     * buttons.
     */
    class ActionClickListener implements View.OnClickListener {

        private int position;

        public ActionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Built before the switch, so each branch receives a list whose first entry is this
            // row's test id.
            List<String> testIds = new ArrayList<>();
            testIds.add(questions.get(position).getTestid());
            switch (v.getId()) {

                case R.id.tv_personal_question_bank_item_delete:
                    //移除
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    // The dialog's cancel button only closes it; the confirm button runs the
                    // removal.
                    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_question_bank, null);
                    TextView cancel = (TextView) dialogView.findViewById(R.id.tv_averageytest_ahead_order_giveuporder);
                    TextView gototest = (TextView) dialogView.findViewById(R.id.tv_averageytest_ahead_order_dotozhengshu);


                    alertDialog.setView(dialogView);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    gototest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != alertDialog && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            Map<String, String> param = new HashMap<>();
                            writeDb = app.getWriteDatabase();
                            String sql = "select * from ts_personal_question where testid = ? and type = ?";
                            // The lookup binds testid and type as parameters. If several rows
                            // match, the last one's values win, since each put overwrites the key.
                            // If none match, the empty map is still sent.
                            Cursor cursor = writeDb.rawQuery(sql, new String[]{String.valueOf(questions.get(position).getTestid()), String.valueOf(questions.get(position).getType())});
                            while (cursor.moveToNext()) {
                                param.put("localid", cursor.getInt(cursor.getColumnIndex("localid")) + "");
                                param.put("id", cursor.getInt(cursor.getColumnIndex("id")) + "");
                                param.put("type", cursor.getInt(cursor.getColumnIndex("type")) + "");
                                param.put("testid", cursor.getInt(cursor.getColumnIndex("testid")) + "");
                                param.put("savereason", cursor.getString(cursor.getColumnIndex("savereason")));
                                param.put("SaveUnit", cursor.getString(cursor.getColumnIndex("SaveUnit")));
                                param.put("SaveUnit", cursor.getString(cursor.getColumnIndex("SaveUnit")));
                                param.put("SaveGrade", cursor.getInt(cursor.getColumnIndex("SaveGrade")) + "");
                                param.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")) + "");
                                param.put("PracticeType", cursor.getInt(cursor.getColumnIndex("PracticeType")) + "");
                                param.put("MainType", cursor.getInt(cursor.getColumnIndex("MainType")) + "");
                            }
                            // Closed before the network call, since all values have already been
                            // copied into param.
                            cursor.close();
                            // The request body is the local row's columns, sent together with the
                            // current user id as a string.
                            new StuHttpManager(context).removeTestFromBank(MyApplication.getUserId()+"", param, new StuHttpManager.RemoveTestFromBankCallback() {

                                @Override
                                public void OnHttpSuccess(RemoveTestFromBankBean removeTestFromBankBean) {
                                    StringUtils.showToast(context, "移除成功");
                                    // Runs only after the server confirms; on error the list and
                                    // stored values stay unchanged.
                                    selectedPosition = 0;
                                    //内存替换数据
                                    SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
                                    // Removal comes before the computation and before
                                    // notifyDataSetChanged so getCount matches the list when rows
                                    // rebind.
                                    questions.remove(position);
                                    // The stored average must parse as a number, or parseDouble
                                    // throws. It is scaled to an int percent and then rescaled by
                                    // (n+1)/n, with n being the size after removal, using integer
                                    // division. For example, "0.5" and n=4 give 50*5/4 = 62, so
                                    // "0.62" is stored. An empty list stores "0".
                                    int i = (int) (Double.parseDouble(sharedPrefsHelper.getString3("avglevel" + mode)) * 100);
                                    String s;
                                    if (questions.size() == 0) {
                                        s = "0";
                                    } else {
                                        s = ((i * (questions.size() + 1) / (questions.size()))) / 100.00 + "";
                                    }

                                    // The stored count is the list size taken after the item is
                                    // removed above.
                                    sharedPrefsHelper.putInt2("mode" + mode, questions.size());
                                    // The count and average are stored under keys suffixed with
                                    // the mode, so the mistake book and the trash list keep
                                    // separate totals.
                                    sharedPrefsHelper.putString2("avglevel" + mode, s);

                                    // Rebinds with the shortened list. Because selectedPosition is
                                    // now 0, the first row expands and runs its own sync.
                                    notifyDataSetChanged();

                                }

                                @Override
                                public void OnHttpError(String errorMsg) {
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                    break;

                case R.id.tv_personal_question_bank_item_practice:
                    // Practice passes only this row's id with action type 1.
                    actionListener.onAction(testIds, 1, position);
                    break;
                case R.id.tv_personal_trash_bank_item_type:
                    //寻找到其他的test,回调
                    for (int i = 0; i < questions.size(); i++) {
                        // Skips the tapped row, whose id is already first. For example, with four
                        // rows and position 1, the order is ids of rows 1, 0, 2, 3.
                        if (i != position) {
                            testIds.add(questions.get(i).getTestid());
                        }
                    }
                    // Trash passes the full reordered id list with action type 2 and the tapped
                    // position.
                    actionListener.onAction(testIds, 2, position);
                    break;
            }
        }
    }
}
