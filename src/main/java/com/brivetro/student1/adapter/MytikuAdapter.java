/*
 * Shows a student's saved question bank as an expandable list, in one of two layouts chosen by
 * mode, and lets the user act on the question in the single open row. getView fills the collapsed
 * summary for every row, and only the row at openPostion gets its details expanded by
 * setItemOpened. The details come from two SQLite databases taken from the application object: one
 * holds test and knowledge data, the other holds practice records and the saved questions. The
 * action buttons in the open row either hand a list of test ids to the TiKuOnclick callback or
 * delete the question. Deleting updates the list, the database and the stored count and average
 * level.
 */
package com.brivetro.student1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.QuestionDetail;
import com.brivetro.student1.utils.GetData;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

public class MytikuAdapter extends BaseAdapter {


    /**
     * Index of the expanded row, or -1 when none is open; getView compares each position against
     * it.
     */
    private Context context;
    private List<QuestionDetail> questions;
    private int openPostion;

    private TiKuOnclick onclick;

    /**
     * Record database, used for practice history and for deleting saved questions; setItemOpened
     * and the delete handler reopen it through the application object each time.
     */
    private SQLiteDatabase record;
    /**
     * Database used for the paper-name and knowledge-point queries.
     */
    private SQLiteDatabase db;

    private MyApplication app;

    /**
     * Either JTK_Fragment or CTK_Fragment; it picks the row layout and which action buttons get
     * listeners.
     */
    private int mode;

    private static final int JTK_Fragment = 2;
    private static final int CTK_Fragment = 3;
    /**
     * No row starts expanded.
     */
    public MytikuAdapter(Context context, List<QuestionDetail> questions, int mode, TiKuOnclick onclick) {
        this.onclick = onclick;
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        app = MyApplication.getMyApplication();
        openPostion = -1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built only when convertView is null; recycled rows reuse the holder in their
        // tag, so each field below must be set again on every call.
        final QuestionDetail question = questions.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            switch (mode) {
                // The JTK layout holds the delete and practice buttons, while the CTK layout holds
                // only the tv_jusha button, so each holder fills just one of these groups.
                case JTK_Fragment:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_for_jtk, null);
                    holder.tv_for_ctk_del = (TextView) convertView.findViewById(R.id.tv_for_ctk_del);
                    holder.tv_for_ctk_pratice = (TextView) convertView.findViewById(R.id.tv_for_ctk_pratice);
                    break;
                case CTK_Fragment:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_for_ctk, null);
                    holder.tv_for_jtk_jusha = (TextView) convertView.findViewById(R.id.tv_jusha);
                    break;
                default:
                    break;
            }
            // These views exist in both layouts and are looked up whatever the mode.
            holder.ll_for_expand = (LinearLayout) convertView.findViewById(R.id.ll_for_tk_detail);
            holder.ll_tk_history = (LinearLayout) convertView.findViewById(R.id.ll_tk_history);
            holder.ll_tk_kaodian = (LinearLayout) convertView.findViewById(R.id.ll_tk_kaodian);


            holder.tv_for_tk_num = (TextView) convertView.findViewById(R.id.tv_for_tk_num);
            holder.tv_for_tk_unit = (TextView) convertView.findViewById(R.id.tv_for_tk_unit);
            holder.tv_for_tk_tixing = (TextView) convertView.findViewById(R.id.tv_for_tk_tixing);
            holder.tv_for_tk_shuliandu = (TextView) convertView.findViewById(R.id.tv_for_tk_shuliandu);

            holder.tv_for_tk_laiyuan = (TextView) convertView.findViewById(R.id.tv_for_tk_laiyuan);
            holder.tv_for_tk_ruku_time = (TextView) convertView.findViewById(R.id.tv_for_tk_ruku_time);
            holder.tv_for_tk_pratice_times = (TextView) convertView.findViewById(R.id.tv_for_tk_praticetimes);
            holder.tv_for_tk_ruku_reason = (TextView) convertView.findViewById(R.id.tv_for_tk_ruku_reason);
            holder.tv_for_tk_kaodian = (TextView) convertView.findViewById(R.id.tv_for_tk_kaodian);

            holder.lv_for_history = (ListView) convertView.findViewById(R.id.lv_for_tk_history);

            holder.tv_for_tk_history_line = (TextView) convertView.findViewById(R.id.tv_tk_history_line);
            holder.tv_for_tk_kaodian_line = (TextView) convertView.findViewById(R.id.tv_tk_kaodian_line);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        // Recycled views may have been expanded for another position, so the closed branch also
        // resets visibility, colours and icon.
        if (openPostion == position) {
            setItemOpened(holder, position, question);

        } else {
            setItemClosed(holder, question);
        }

        // Row numbers are 1-based, so position 0 shows "1".
        holder.tv_for_tk_num.setText((position + 1) + "");
        // Questions without a valid grade and unit show the fixed label 试卷 instead of a unit label
        // (see getDanYuan).
        holder.tv_for_tk_unit.setText(getDanYuan(question.getGradeId(), question.getUnit()));

        // A missing shuliandu value shows as "0%" rather than "null%".
        if (question.getShuliandu() == null) {
            holder.tv_for_tk_shuliandu.setText("0%");
        } else {
            holder.tv_for_tk_shuliandu.setText(question.getShuliandu()+"%");
        }
        holder.tv_for_tk_tixing.setText(GetData.mainTypeNumToString(question.getTiXing()));

        return convertView;
    }

    /**
     * Holds the views of both layouts; fields belonging to the other mode's layout stay null.
     */
    class ViewHolder {
        public TextView tv_for_tk_num, tv_for_tk_unit, tv_for_tk_tixing, tv_for_tk_shuliandu,
                tv_for_tk_laiyuan, tv_for_tk_ruku_time, tv_for_tk_pratice_times, tv_for_tk_ruku_reason, tv_for_tk_kaodian,
                tv_for_jtk_jusha, tv_for_ctk_pratice, tv_for_ctk_del, tv_for_tk_history_line, tv_for_tk_kaodian_line;

        public LinearLayout ll_for_expand, ll_tk_history, ll_tk_kaodian;

        public ListView lv_for_history;
    }

    /**
     * Setting -1 collapses every row, and any valid position expands that row only; the redraw
     * runs immediately.
     */
    public void setOpenPostion(int openPostion) {
        this.openPostion = openPostion;
        notifyDataSetChanged();
    }

    /**
     * Collapsed look: details hidden, dark grey text and a right-pointing icon.
     */
    private void setItemClosed(ViewHolder holder, QuestionDetail q) {
        holder.ll_for_expand.setVisibility(View.GONE);

        holder.tv_for_tk_num.setTextColor(Color.parseColor("#323232"));
        holder.tv_for_tk_unit.setTextColor(Color.parseColor("#323232"));
        holder.tv_for_tk_shuliandu.setTextColor(Color.parseColor("#323232"));
        holder.tv_for_tk_tixing.setTextColor(Color.parseColor("#323232"));

        Drawable jtk_select = context.getResources().getDrawable(R.drawable.ic_right_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // intrinsic minimum size first or the icon would not show.
        jtk_select.setBounds(0, 0, jtk_select.getMinimumWidth(), jtk_select.getMinimumHeight());
        holder.tv_for_tk_num.setCompoundDrawables(jtk_select, null, null, null);
    }

    /**
     * Expands one row and fills its details by querying both databases on every call. It also
     * attaches the action listeners for the current position.
     */
    private void setItemOpened(ViewHolder holder, int pos, QuestionDetail q) {
        db = app.openCZKKLDB();
        record = app.openRecordDB();
        String laiyuan;

        holder.ll_for_expand.setVisibility(View.VISIBLE);
        // Setting a click listener, even a null one, makes the details area clickable, so taps
        // inside it are consumed there and do not reach the list row.
        holder.ll_for_expand.setOnClickListener(null);

        List<String> historyTimes = new ArrayList<String>();
        List<String> historyAnswers = new ArrayList<String>();

        holder.tv_for_tk_num.setTextColor(Color.parseColor("#37c0a5"));
        holder.tv_for_tk_unit.setTextColor(Color.parseColor("#37c0a5"));
        holder.tv_for_tk_shuliandu.setTextColor(Color.parseColor("#37c0a5"));
        holder.tv_for_tk_tixing.setTextColor(Color.parseColor("#37c0a5"));

        Drawable jtk_select = context.getResources().getDrawable(R.drawable.ic_down_icon);
        jtk_select.setBounds(0, 0, jtk_select.getMinimumWidth(), jtk_select.getMinimumHeight());
        holder.tv_for_tk_num.setCompoundDrawables(jtk_select, null, null, null);

        // A null practice count shows as "0次".
        if (q.getPraticeTimes() == null) {
            holder.tv_for_tk_pratice_times.setText("0次");
        } else {
            holder.tv_for_tk_pratice_times.setText(q.getPraticeTimes() + "次");
        }

        String testId = String.valueOf(q.getTestId());
        // A question with no grade or unit, or with either equal to "0", is treated as coming from
        // a paper, and its source is looked up by paper name.
        if (q.getGradeId() == null || q.getUnit() == null || "0".equals(q.getGradeId()) || "0".equals(q.getUnit())) {
            //试卷
            laiyuan = "";
            record = app.openRecordDB();
            String sql = "SELECT pi.PaperName as PaperName FROM "
                    + "ts_papers_tests as pt, ts_paper_info as pi"
                    + " WHERE pt.TestId = ?" + " AND pt.PaperId = pi.PaperId";
            // Finds the paper that contains this test; if several rows match, the last one wins,
            // and with no match the source stays empty.
            Cursor cursor = db.rawQuery(sql, new String[]{testId});
            while (cursor.moveToNext()) {
                laiyuan = cursor.getString(0);
            }
            cursor.close();

        } else {
            laiyuan = getDanYuan(q.getGradeId(), q.getUnit());
        }
        holder.tv_for_tk_laiyuan.setText("来源：" + laiyuan);
        holder.tv_for_tk_ruku_time.setText(q.getRukuTime());
        holder.tv_for_tk_ruku_reason.setText(q.getRukuReason());
        // Gathers the test's linked grammar items, words and phrases (knowledge types 3, 1 and 2)
        // into one comma-separated string, sorted by type index. With no links, SQLite's
        // group_concat returns NULL, which hides the knowledge section below.
        String sql_for_kaodian = "SELECT group_concat(knowledgestr) as knowledgestr from("
                + " select distinct tg.ItemName as knowledgestr,tg.ItemId as id,3 as typeindex from ts_link_knowldge as tlk,ts_gramma as tg where tlk.TestId=? and tlk.KnowledgeId=tg.ItemId and tlk.KnowledgeType=3 "
                + "union "
                + "select distinct twb.WordText as knowledgestr,twb.WordId  as id ,1 as typeindex from ts_link_knowldge as tlk,ts_word_basic as twb where tlk.TestId=? and tlk.KnowledgeId=twb.WordId and tlk.KnowledgeType=1 "
                + "union "
                + "select distinct tpb.PhraseText as knowledgestr,tpb.PhraseId  as id ,2 as typeindex from ts_link_knowldge as tlk,ts_phrase_basic as tpb where tlk.TestId=? and tlk.KnowledgeId=tpb.PhraseId and tlk.KnowledgeType=2"
                + " order by typeindex)";
        String kaodian = "";
        Cursor kdCursor = db.rawQuery(sql_for_kaodian, new String[]{testId, testId, testId});
        while (kdCursor.moveToNext()) {
            kaodian = kdCursor.getString(0);
        }
        kdCursor.close();
        if (kaodian == null) {
            holder.ll_tk_kaodian.setVisibility(View.GONE);
            holder.tv_for_tk_kaodian_line.setVisibility(View.GONE);
        } else {
            holder.ll_tk_kaodian.setVisibility(View.VISIBLE);
            holder.tv_for_tk_kaodian_line.setVisibility(View.VISIBLE);
            holder.tv_for_tk_kaodian.setText(kaodian + "");
        }

        // Practice history for this test comes from the record database, joining each test record
        // to its practice session's completion time; only records with item_order 0 are taken.
        String sql_for_history = "SELECT ttr.test_id as testId,tpr.complete_time as complete_time,ttr.answer as answer"
                + " FROM ts_test_record as ttr, ts_practice_record as tpr"
                + " WHERE ttr.test_id =?" + " AND tpr.id = ttr.practice_record_id"
                + " AND ttr.item_order=0";

        Cursor cursor = record.rawQuery(sql_for_history, new String[]{testId});
        while (cursor.moveToNext()) {

            historyTimes.add(cursor.getString(cursor.getColumnIndex("complete_time")));
            historyAnswers.add(cursor.getString(cursor.getColumnIndex("answer")));
            // At most five history entries are kept; the loop stops reading once the fifth answer
            // is added.
            if (historyAnswers.size() == 5) {
                break;
            }
        }
        cursor.close();
        if (historyTimes == null || historyTimes.size() == 0) {
            holder.ll_tk_history.setVisibility(View.GONE);
            holder.tv_for_tk_history_line.setVisibility(View.GONE);
        } else {
            holder.tv_for_tk_history_line.setVisibility(View.VISIBLE);
            holder.ll_tk_history.setVisibility(View.VISIBLE);
            MyHistoryPracticeAdapter historyAdapter = new MyHistoryPracticeAdapter(context, historyTimes, historyAnswers);
            // The nested history list is made non-interactive so it does not take focus or touches
            // from the outer row.
            holder.lv_for_history.setEnabled(false);
            holder.lv_for_history.setFocusable(false);
            holder.lv_for_history.setClickable(false);
            holder.lv_for_history.setAdapter(historyAdapter);
        }

        // Listeners are bound only on the expanded row, and each one carries the current position
        // so the click handler knows which question was chosen.
        switch (mode) {
            case JTK_Fragment:
                holder.tv_for_ctk_del.setOnClickListener(new MyOnclickListener(pos));
                holder.tv_for_ctk_pratice.setOnClickListener(new MyOnclickListener(pos));
                break;
            case CTK_Fragment:
                holder.tv_for_jtk_jusha.setOnClickListener(new MyOnclickListener(pos));
                break;
            default:
                break;
        }

    }

    /**
     * Receives the ordered test ids to work on along with a code for the action: 2 from tv_jusha
     * and 1 from the practice button.
     */
    public interface TiKuOnclick {
        void tikuOnclickListener(List<String> qsTestId, int mode);
    }

    /**
     * Handles the three row actions for the question at pos. The chosen question's id always comes
     * first in the list passed on.
     */
    class MyOnclickListener implements View.OnClickListener {

        private int pos;

        public MyOnclickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            List<String> testIds = new ArrayList<String>();
            testIds.add(questions.get(pos).getTestId());
            switch (v.getId()) {
                // For a list of four where pos is 2, the ids are sent in the order 2, 0, 1, 3.
                case R.id.tv_jusha:
                    //选中的题目排在最前，其余题目随后
                    for (int i = 0; i < questions.size(); i++) {
                        if (i != pos) {
                            testIds.add(questions.get(i).getTestId());
                        }
                    }
                    onclick.tikuOnclickListener(testIds, 2);
                    break;
                case R.id.tv_for_ctk_pratice:
                    onclick.tikuOnclickListener(testIds, 1);
                    break;
                case R.id.tv_for_ctk_del:
                    // Deletion asks for confirmation in a custom dialog; tapping outside it or
                    // pressing cancel only closes it.
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_for_tk_del, null);
                    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_tk_del_cancel);
                    TextView tv_enter = (TextView) view.findViewById(R.id.tv_tk_del_enter);

                    alertDialog.setView(view);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    tv_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the saved question that matches both its test id and its
                            // type. The type value is placed into the SQL text, while the test id
                            // is bound as a parameter.
                            String sql = "delete from ts_personal_question where testid = ? "
                                    + "and type =" + questions.get(pos).getType();
                            record = app.openRecordDB();
                            record.execSQL(sql, new Object[]{String.valueOf(questions.get(pos).getTestId())});
                            // The removed item is kept because its level is needed for the average
                            // recalculation below.
                            QuestionDetail removed = questions.remove(pos);
                            notifyDataSetChanged();
                            // The open row is cleared because the positions after pos have shifted
                            // down by one.
                            openPostion = -1;

                            // 更新SharedPreferences中保存的题目数和平均水平
                            SharedPreferences sp = new SharedPreferences(context);
                            String avglevel = sp.Read_Data("avglevel"+mode);
                            // The stored average is scaled by 100 and truncated to an int, so
                            // "75.0" becomes 7500.
                            int avg = (int) (Double.parseDouble(avglevel) * 100);
                            if (questions.size() == 0) {
                                avglevel = "0";
                            } else {
                                // Takes the removed question's level out of the total and averages
                                // over the questions left. Example: "75.0" (avg 7500), 4 questions
                                // before, the removed one at 60 and 3 left: (4*7500-6000)/3 = 8000,
                                // giving "80.0". An empty list resets the value to "0".
                                double level = removed.getShuliandu() == null ? 0
                                        : Double.parseDouble(String.valueOf(removed.getShuliandu()));
                                // Casting to int after scaling truncates the new average to two
                                // decimal places before it is divided back by 100.
                                avglevel = ((int) (((questions.size() + 1) * avg - level * 100) / questions.size())) / 100.0 + "";
                            }
                            // Both the remaining question count and the new average are stored
                            // under keys suffixed with the mode, so each mode keeps its own
                            // figures.
                            sp.Write_Data("mode"+mode,questions.size());
                            sp.Write_Data("avglevel"+mode,avglevel);
                            alertDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuestionDetail getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across deletions.
        return position;
    }

    /**
     * Builds a label from a grade and a unit code, such as grade "13" with unit "00000305", which
     * gives "7A-SU05". Any null or "0" value, or a unit shorter than 4 characters, gives 试卷
     * instead.
     */
    private String getDanYuan(String grade, String unit) {
        if (grade != null && unit != null && !"0".equals(grade) && !"0".equals(unit) && unit.length() >= 4) {
            String label;
            label = Grade_numtoclass(grade) + "-" + Util_numtoutil(unit);
            return label;
        } else {
            return "试卷";
        }
    }

    /**
     * Maps grade codes "11" to "19" to their labels; any other code yields an empty string,
     * leaving the label starting with "-".
     */
    private String Grade_numtoclass(String num) {
        String name = "";
        if (num.equals("11")) {
            name = "6A";
        } else if (num.equals("12")) {
            name = "6B";
        } else if (num.equals("13")) {
            name = "7A";
        } else if (num.equals("14")) {
            name = "7B";
        } else if (num.equals("15")) {
            name = "8A";
        } else if (num.equals("16")) {
            name = "8B";
        } else if (num.equals("17")) {
            name = "9A";
        } else if (num.equals("18")) {
            name = "9B";
        } else if (num.equals("19")) {
            name = "9全";
        }
        return name;
    }

    /**
     * Characters 4 and 5 of the unit code pick a letter prefix, and characters 6 and 7 are
     * appended as they are. A pair with no match adds no prefix, so "00009907" gives "07".
     */
    private String Util_numtoutil(String num) {
        String utilname = "";
        String shortname = "" + num.charAt(4) + num.charAt(5);
        if (shortname.equals("01")) {
            utilname = utilname + "U";
        } else if (shortname.equals("02")) {
            utilname = utilname + "M";
        } else if (shortname.equals("03")) {
            utilname = utilname + "SU";
        } else if (shortname.equals("04")) {
            utilname = utilname + "R";
        } else if (shortname.equals("05")) {
            utilname = utilname + "R";
        } else if (shortname.equals("06")) {
            utilname = utilname + "T";
        } else if (shortname.equals("07")) {
            utilname = utilname + "RU";
        } else if (shortname.equals("08")) {
            utilname = utilname + "RUs";
        } else if (shortname.equals("09")) {
            utilname = utilname + "L";
        } else if (shortname.equals("10")) {
            utilname = utilname + "R";
        } else if (shortname.equals("11")) {
            utilname = utilname + "S";
        } else if (shortname.equals("12")) {
            utilname = utilname + "F";
        } else if (shortname.equals("13")) {
            utilname = utilname + "SM";
        }
        utilname = utilname + num.charAt(6) + num.charAt(7);
        return utilname;
    }

}
