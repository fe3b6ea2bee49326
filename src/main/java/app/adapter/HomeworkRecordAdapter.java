/*
 * Renders a student's homework attempt records as list rows showing an index, completion time,
 * score text and a percent line. getView picks one of two layouts per record. It then chooses the
 * score text from practiceType, whether the record was submitted, login state, per-subject score
 * visibility and the record's config. For types "8" and "105" it also matches the record by id to
 * an entry of customObjectFromJson, nests a CompositionHomeworkAdapter, and shows that entry's
 * grading state. Row taps go through RowClickListener to the registered ItemClickListener. The
 * fields percent, status, is_submit and isSub are written during binding, so they hold whatever
 * the most recently bound row left there.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyListView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkRecordAdapter extends BaseAdapter {
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = this.app.getWriteDatabase();

    /**
     * Caches one row's view lookups; it is attached with setTag and read back when the list
     * recycles a row.
     */
    class ViewHolder {
        TextView dz;
        TextView grzy;
        ImageView iv_isSub;
        MyListView mListView;
        RelativeLayout rell_home_item;
        TextView tv_index;
        TextView tv_percent;
        TextView tv_score;
        TextView tv_submit_time;
        View viewLine;

        ViewHolder() {
        }
    }

    /**
     * Carries the position fixed at bind time, so a tap reports the row it was created for.
     */
    public class RowClickListener implements View.OnClickListener {
        private int position;

        public RowClickListener(int position) {
            this.position = position;
        }

        /**
         * Once any bound row has been seen as submitted, a tap only goes through if at least a
         * second has passed since the previous tap. Each check records the time, so a second tap
         * within a second is dropped.
         */
        public void onClick(View v) {
            if (HomeworkRecordAdapter.this.is_submit) {
                if (HomeworkRecordAdapter.this.isFastClick()) {
                    doClick(v);
                }
                return;
            }
            doClick(v);
        }

        private void doClick(View v) {
            // Only taps on the row container are forwarded. With no listener registered, taps do
            // nothing.
            if (v.getId() == R.id.rell_home_item && HomeworkRecordAdapter.this.itemClickListener != null) {
                HomeworkRecordAdapter.this.itemClickListener.onItemClick(this.position);
            }
        }
    }

    /**
     * Receives the zero-based position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int i);
    }

    // Returns true when at least one second has passed since the previous call; always records the current time.
    private static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return result;
    }

    private int classId;
    private Context context;
    private CompositionHomeworkPracticeListBean customObjectFromJson;
    private int gradeId;
    private boolean hasnet;
    private TestRecordHelper helper;
    private boolean isReviewModel;
    /**
     * Passed in by the caller and used by the composition review branch and the nested adapter. It
     * is separate from is_submit, which getView sets.
     */
    private boolean isSubmit;
    /**
     * Becomes true the first time a row with a real submit time is bound and is never reset here.
     * From then on, all row taps are throttled.
     */
    private boolean is_submit = false;

    private ItemClickListener itemClickListener;
    private LayoutInflater mInflater;
    private List<HomeworkRecord> mList;
    private PracticeSubmitPresenter netUtils;
    private boolean openState;
    /**
     * Scratch value recomputed for each row and read only while that row is being bound.
     */
    private float percent;
    private String practiceType;
    private ReciteWordPracticeHelper presenter1;
    /**
     * Output pattern with two spaces between date and time. Input times are parsed with a separate
     * "yyyy-MM-dd HH:mm:ss" pattern in getView.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    private boolean showScore;
    private String subjectID;
    private String workID;
    private SharedPreferences workRecord;
    private String isSub;
    /**
     * Static, so one timestamp is shared by every instance. Its initial 0 lets the first checked
     * tap through.
     */
    private static long lastClickTime;
    /**
     * 1 if the row being bound has a real submit time, 0 otherwise. It is read later in the same
     * getView call to decide whether the score is shown.
     */
    private int status = 0;
    private int remainAnswer;
    private HomeworkConfigReader hwSettings;

    public HomeworkRecordAdapter(List<HomeworkRecord> list, Context context, String practiceType, String subjectID, boolean flag, String workID, boolean isSubmit, boolean isReviewModel, CompositionHomeworkPracticeListBean customObjectFromJson, int gradeId, boolean showScore, boolean hasnet, int classId, int remainAnswer, boolean openState) {
        this.mList = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.practiceType = practiceType;
        this.subjectID = subjectID;
        this.isSubmit = isSubmit;
        this.isReviewModel = isReviewModel;
        this.customObjectFromJson = customObjectFromJson;
        this.workID = workID;
        this.gradeId = gradeId;
        this.showScore = showScore;
        this.hasnet = hasnet;
        this.classId = classId;
        this.remainAnswer = remainAnswer;
        this.openState = openState;
        this.helper = new TestRecordHelper(context);
        new StuHttpManager(context);
        this.netUtils = new PracticeSubmitPresenter(context);
        this.presenter1 = new ReciteWordPracticeHelper(context);
        this.hwSettings = new HomeworkConfigReader(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Returns 0 for a current record and 1 otherwise. Because getViewTypeCount returns 2, the list
     * only hands back a recycled row of the same type, so each holder matches its layout.
     */
    public int getItemViewType(int position) {
        return !this.mList.get(position).isCurrent() ? 1 : 0;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String da_te;
        HomeworkRecord homeworkRecord = this.mList.get(position);
        String fraction1;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = this.mInflater.inflate(R.layout.item_lv_home_normal, null);
            } else {
                convertView = this.mInflater.inflate(R.layout.item_lv_home_current, null);
            }
            holder.rell_home_item = (RelativeLayout) convertView.findViewById(R.id.rell_home_item);
            holder.dz = (TextView) convertView.findViewById(R.id.dz);
            holder.tv_submit_time = (TextView) convertView.findViewById(R.id.tv_submit_time);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
            holder.iv_isSub = (ImageView) convertView.findViewById(R.id.isSub);
            convertView.findViewById(R.id.id_7f09116c);
            holder.grzy = (TextView) convertView.findViewById(R.id.tv_grzy);
            holder.mListView = (MyListView) convertView.findViewById(R.id.c_my_listview1);
            holder.viewLine = convertView.findViewById(R.id.viewline1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Preferences are read on every bind. When "isSub" is missing (read as "") or not "0", the
        // flag icon is hidden, and nothing here shows it again on a recycled row.
        this.workRecord = this.context.getSharedPreferences("workRecord", Context.MODE_PRIVATE);
        this.isSub = this.workRecord.getString("isSub", "");
        if (!"0".equals(this.isSub)) {
            holder.iv_isSub.setVisibility(View.GONE);
        }
        try {
            // If complete_time does not match the input pattern, the date text becomes null.
            da_te = this.sdf.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(homeworkRecord.getComplete_time()));
        } catch (ParseException e) {
            da_te = null;
            e.printStackTrace();
        }
        float fraction = homeworkRecord.getScore();
        // Rounded half up to one decimal. For example, 87.25 becomes "87.3分".
        fraction1 = new BigDecimal((double) fraction).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "分";
        // Index is shown one-based, so position 0 reads "1".
        holder.tv_index.setText("" + (position + 1));
        holder.dz.setText(da_te);
        // For type "10", when ascore is neither 0 nor 100, the score becomes a percentage of
        // ascore, rounded to one decimal and then truncated to an int. For example, score 45 of
        // ascore 60 gives 75.0 and shows "75分".
        if ("10".equals(this.practiceType)) {
            if (!(homeworkRecord.getAscore() == 0.0f || homeworkRecord.getAscore() == 100.0f)) {
                float f = (homeworkRecord.getScore() / homeworkRecord.getAscore()) * 100.0f;
                Log.i("comdz", "f==" + f);
                fraction1 = ((int) new BigDecimal((double) f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + "分";
            }
        } else if ("30".equals(this.practiceType)) {
            // gradeFromScore maps the truncated score to 1, 2 or 3, which become text labels. Any
            // other result keeps the numeric score text.
            int grade = this.presenter1.gradeFromScore((int) homeworkRecord.getScore());
            if (grade == 1) {
                fraction1 = "GREAT";
            } else if (grade == 2) {
                fraction1 = "GOOD";
            } else if (grade == 3) {
                fraction1 = "BAD";
            }
        } else if ("105".equals(this.practiceType) || "8".equals(this.practiceType)) {
            // Composition types get no computed percent. Their percent line is filled from the
            // matched composition entry further down, if one matches.
            this.percent = 0.0f;
        } else {
            // Rounded half-up to a whole number, e.g. 17 of 20 gives 85. A zero ascore gives 0,
            // because BigDecimal rejects an infinite or NaN result.
            this.percent = homeworkRecord.getAscore() == 0.0f ? 0.0f : (homeworkRecord.getScore() * 100.0f) / homeworkRecord.getAscore();
            this.percent = new BigDecimal((double) this.percent).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        // Types "10" and "30" hide the percent line. Every other type shows the whole-number
        // percent, for example "百分制: 85分".
        if ("10".equals(this.practiceType)) {
            holder.tv_percent.setVisibility(View.GONE);
        } else if ("30".equals(this.practiceType)) {
            holder.tv_percent.setVisibility(View.GONE);
        } else {
            holder.tv_percent.setText("百分制: " + ((int) this.percent) + "分");
        }
        Log.d("score", fraction1);
        // A submit time equal to this epoch string marks an unsubmitted record, which hides the
        // submit-time field.
        if ("1970-01-01 00:00:00".equals(homeworkRecord.getSubmit_time())) {
            this.status = 0;
            if (holder.tv_submit_time.getVisibility() == View.VISIBLE) {
                holder.tv_submit_time.setVisibility(View.GONE);
            }
        } else {
            this.status = 1;
            this.is_submit = true;
            if (holder.tv_submit_time.getVisibility() == View.GONE) {
                holder.tv_submit_time.setVisibility(View.VISIBLE);
            }
        }
        // When practice may be repeated and the record's config has a non-zero is_free_practice,
        // the score text is blanked. If the config is not valid JSON, the stack trace is printed
        // and the text is left as it was.
        boolean canPractice = this.helper.canPracticeAgain(this.subjectID);
        String config = this.mList.get(position).getConfig();
        if (canPractice) {
            if (config == null || config.trim().length() == 0) {
                holder.tv_score.setText(fraction1);
            } else {
                try {
                    if (new JSONObject(config).optInt("is_free_practice") != 0) {
                        holder.tv_score.setText("");
                    } else {
                        holder.tv_score.setText(fraction1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            holder.tv_score.setText(fraction1);
        }
        // Every path through this block sets tv_score, so the text it shows comes from here. Types
        // "10" and "30" always show fraction1.
        if ("10".equals(this.practiceType) || "30".equals(this.practiceType)) {
            holder.tv_score.setText(fraction1);
        } else {
            // Other types show the score only when logged in or when this record is submitted
            // (status 1). Otherwise both the score and the percent show dashes.
            if (this.netUtils.isLoggedIn()) {
                holder.tv_score.setText(fraction1);
            } else if (this.status == 1) {
                holder.tv_score.setText(fraction1);
            } else {
                holder.tv_score.setText("-- 分");
                holder.tv_percent.setText("百分制: --分");
            }
            // Per-subject settings can hide the score with dashes regardless of login or
            // submission.
            if (!this.hwSettings.isScoreVisibleById(this.subjectID)) {
                holder.tv_score.setText("-- 分");
                holder.tv_percent.setText("百分制: --分");
            }
        }
        // customObjectFromJson must be non-null for these two types, because getList is called on
        // it. A null list leaves the nested list visible with whatever adapter it had before.
        if ("8".equals(this.practiceType) || "105".equals(this.practiceType)) {
            holder.mListView.setVisibility(View.VISIBLE);
            holder.grzy.setVisibility(View.VISIBLE);
            if (this.customObjectFromJson.getList() != null) {
                for (int j = 0; j < this.customObjectFromJson.getList().size(); j++) {
                    String composition_finish_id = this.customObjectFromJson.getList().get(j).getId();
                    // The record id is converted to a string and compared with each entry id using
                    // equals, so a null entry id never matches.
                    String id = this.mList.get(position).getId() + "";
                    if (id.equals(composition_finish_id)) {
                        CompositionHomeworkPracticeListBean.ListBean data = this.customObjectFromJson.getList().get(j);
                        holder.mListView.setVisibility(View.VISIBLE);
                        List<CompositionHomeworkPracticeListBean.ListBean> data1 = new ArrayList();
                        data1.add(this.customObjectFromJson.getList().get(j));
                        // The nested adapter receives a one-element list holding only the matched
                        // entry, plus the record's local id as a string.
                        CompositionHomeworkAdapter adapter1 = new CompositionHomeworkAdapter(this.context, data1, composition_finish_id, this.isSubmit, this.isReviewModel, this.practiceType, this.gradeId, this.showScore, this.hasnet, this.classId, this.remainAnswer, this.openState, this.subjectID, this.mList.get(position).getLocalId() + "");
                        holder.mListView.setAdapter(adapter1);
                        float score;
                        // In review mode, unsubmitted work shows a plain status. Submitted work is
                        // classified by grading state, answer text and uploaded image URL, in that
                        // order.
                        if (this.isReviewModel) {
                            if (this.isSubmit) {
                                // The grading state is the matched entry's first
                                // getCompositionArr2() element, as in the nested adapter.
                                if ("1".equals(data.getCompositionArr2().get(0).getComposition3())) {
                                    holder.tv_score.setText("已完成批改");
                                    holder.tv_score.setText(data.getScore());
                                    holder.tv_score.setTextSize(18.0f);
                                    holder.tv_score.setTextColor(Color.parseColor("#333333"));
                                    // The grey status texts use ITALIC.
                                    holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.BOLD);
                                    holder.tv_percent.setVisibility(View.VISIBLE);
                                    // The percent is score times 100 over ascore, rounded half up
                                    // to a whole number. It is kept as a float, so 18 of 20 shows
                                    // "百分制: 90.0分". Both strings must parse as floats.
                                    score = (Float.parseFloat(data.getScore()) * 100.0f) / Float.parseFloat(data.getAscore());
                                    float score1 = new BigDecimal((double) score).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                                    holder.tv_percent.setText("百分制: " + score1 + "分");
                                } else if (!TextUtils.isEmpty(data.getCompositionArr2().get(0).getAnswer())) {
                                    holder.tv_score.setText("已完成系统分析");
                                    holder.tv_score.setTextSize(14.0f);
                                    holder.tv_score.setTextColor(Color.parseColor("#718098"));
                                    holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                                    holder.tv_percent.setVisibility(View.GONE);
                                } else if (TextUtils.isEmpty(data.getCompositionArr2().get(0).getAnswerImgUrl())) {
                                    holder.tv_score.setText("未完成批改");
                                    holder.tv_score.setTextSize(14.0f);
                                    holder.tv_score.setTextColor(Color.parseColor("#718098"));
                                    holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                                    holder.tv_percent.setVisibility(View.GONE);
                                } else {
                                    if ("2".equals(data.getCompositionArr2().get(0).getComposition3())) {
                                        holder.tv_score.setText("等待AI⁺精批");
                                    } else {
                                        holder.tv_score.setText("您选择了直接上传图片，请申请AI⁺精批");
                                    }
                                    holder.tv_score.setTextSize(14.0f);
                                    holder.tv_score.setTextColor(Color.parseColor("#718098"));
                                    holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                                    holder.tv_percent.setVisibility(View.GONE);
                                }
                            } else {
                                holder.tv_score.setText("未提交作业");
                                holder.tv_score.setTextSize(14.0f);
                                holder.tv_score.setTextColor(Color.parseColor("#718098"));
                                holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                                holder.tv_percent.setVisibility(View.GONE);
                            }
                        } else if ("1".equals(data.getCompositionArr2().get(0).getComposition3())) {
                            holder.tv_score.setText("已完成批改");
                            holder.tv_score.setText(data.getScore());
                            holder.tv_score.setTextSize(18.0f);
                            holder.tv_score.setTextColor(Color.parseColor("#333333"));
                            holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.BOLD);
                            holder.tv_percent.setVisibility(View.VISIBLE);
                            score = (Float.parseFloat(data.getScore()) * 100.0f) / Float.parseFloat(data.getAscore());
                            float score1 = new BigDecimal((double) score).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                            holder.tv_percent.setText("百分制: " + score1 + "分");
                        } else if ("1".equals(data.getCompositionArr2().get(0).getComposition2())) {
                            holder.tv_score.setText("已完成批改");
                            holder.tv_score.setText(data.getScore());
                            holder.tv_score.setTextSize(18.0f);
                            holder.tv_score.setTextColor(Color.parseColor("#333333"));
                            holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.BOLD);
                            holder.tv_percent.setVisibility(View.VISIBLE);
                            score = (Float.parseFloat(data.getScore()) * 100.0f) / Float.parseFloat(data.getAscore());
                            float score1 = new BigDecimal((double) score).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                            holder.tv_percent.setText("百分制: " + score1 + "分");
                        } else if (!TextUtils.isEmpty(data.getCompositionArr2().get(0).getAnswer())) {
                            holder.tv_score.setText("已完成系统分析");
                            holder.tv_score.setTextSize(14.0f);
                            holder.tv_score.setTextColor(Color.parseColor("#718098"));
                            holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                            holder.tv_percent.setVisibility(View.GONE);
                        } else if (TextUtils.isEmpty(data.getCompositionArr2().get(0).getAnswerImgUrl())) {
                            holder.tv_score.setText("未完成批改");
                            holder.tv_score.setTextSize(14.0f);
                            holder.tv_score.setTextColor(Color.parseColor("#718098"));
                            holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                            holder.tv_percent.setVisibility(View.GONE);
                        } else {
                            if ("2".equals(data.getCompositionArr2().get(0).getComposition3())) {
                                holder.tv_score.setText("等待AI⁺精批");
                            } else {
                                holder.tv_score.setText("您选择了直接上传图片，请申请AI⁺精批");
                            }
                            holder.tv_score.setTextSize(14.0f);
                            holder.tv_score.setTextColor(Color.parseColor("#718098"));
                            holder.tv_score.setTypeface(holder.tv_score.getTypeface(), Typeface.ITALIC);
                            holder.tv_percent.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            holder.mListView.setVisibility(View.GONE);
            holder.grzy.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row. It is set on every bind because rows are
        // recycled.
        if (position == this.mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on each bind so a recycled row reports its current
        // position.
        holder.rell_home_item.setOnClickListener(new RowClickListener(position));
        return convertView;
    }
}
