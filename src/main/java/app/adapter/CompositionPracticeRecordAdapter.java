/*
 * Binds one ListView row per practice record and pairs it, by position, with correction statuses
 * from a CompositionStatusBean to show the score, a rounded percentage and the AI and AI⁺ states.
 * Taps on a row pass through a static one-second debounce. A tap on the row body first looks up
 * the record in the local SQLite tables, downloads it from the server if it is not stored locally,
 * and then fetches fresh status before opening ResultActivity. The draft, AI and AI⁺ areas open
 * CompositionReviewActivity in modes 1, 2 and 3. The fields localId, testId, scorePercent,
 * testList, database, loadingDialog and recordIds are scratch state that each bind or lookup
 * overwrites, so their values reflect only the most recent call.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for composition practice records. Each row shows a one-based index, the score,
 * a whole-number percentage, the completion time, and the AI and AI⁺ correction states.
 */
public class CompositionPracticeRecordAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Reassigned from MyApplication's write database on every lookup, so it is never null once a
     * lookup has run.
     */
    private SQLiteDatabase database;
    //所选类型的考场集合
    private ArrayList<String> selectedIds;

    /**
     * Matched by position with statusBean.getStatus_list(), which must hold at least as many
     * entries as this list.
     */
    private List<CorrectRecordDetailBean.PracticeRecordBean> records;
    /**
     * The only entry placed into selectedIds before a result is opened.
     */
    private String practiceType;

    /**
     * Read only in getView, indexed by the same position as records.
     */
    private CompositionStatusBean statusBean;
    /**
     * Overwritten on every getView call with the row's first test_list entry. Index 1 is read as
     * the AI status and index 2 as the AI⁺ status, so this list needs at least three entries.
     */
    private List<CompositionStatusBean.StatusListBean.TestListBean> testList;

    /**
     * Used both to download missing test records and to fetch fresh composition status.
     */
    private StuHttpManager dataManager;

    /**
     * Scratch value for the row currently being bound.
     */
    private float scorePercent;
    //试卷本地id
    private String localId;
    //测试记录id
    private String testId;

    /**
     * Passed unchanged to ResultActivity.
     */
    private final PracticeTestsBean practiceTests;

    //点击间隔毫秒
    private static final int MIN_CLICK_INTERVAL = 1000;
    //记录上次点击时间
    private static long lastClickTime;
    /**
     * Holds only the dialog from the latest download, and each new download replaces it.
     */
    private ProgressDialog loadingDialog;

    /**
     * A one-element array rebuilt for each download and read inside the Observable's subscribe.
     */
    private String[] recordIds;


    public CompositionPracticeRecordAdapter(Context context, List<CorrectRecordDetailBean.PracticeRecordBean> records,
                                     String practiceType, CompositionStatusBean statusBean, PracticeTestsBean practiceTests) {

        this.context = context;
        this.records = records;
        this.practiceType = practiceType;
        this.statusBean = statusBean;
        this.practiceTests = practiceTests;

        inflater = LayoutInflater.from(context);
        selectedIds = new ArrayList<>();//添加考场id

        // Neither instance is kept, so any effect comes only from their constructors.
        new ResourceDownloader(context);
        dataManager = new StuHttpManager(context);
        new CompositionRepository(context);

    }

    @Override
    public int getCount() {
        // Assumes records is non-null, because the size call runs without a check.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

         RecordViewHolder holder;

        // If statusBean has fewer status entries than records has items, the lookup on the next
        // line throws IndexOutOfBoundsException.
        CorrectRecordDetailBean.PracticeRecordBean record = records.get(position);

        //获取批改状态列表
        testList = statusBean.getStatus_list().get(position).getTest_list().get(0);

        // Views are looked up only when a row is inflated. Recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.list_composition_mock_record, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.composition_mock_record_rl);
            holder.indexText = (TextView) convertView.findViewById(R.id.index);
            holder.scoreText = (TextView) convertView.findViewById(R.id.score);
            holder.percentText = (TextView) convertView.findViewById(R.id.score_percent);
            holder.timeText = (TextView) convertView.findViewById(R.id.record_time);
            holder.draftLayout = (LinearLayout) convertView.findViewById(R.id.draft_record_ll);
            holder.aiLayout = (LinearLayout) convertView.findViewById(R.id.ai_distinguish_ll);
            holder.aiStatusText = (TextView) convertView.findViewById(R.id.see_ai_distinguish_tv);

            holder.expertLayout = (LinearLayout) convertView.findViewById(R.id.expert_distinguish_ll);
            holder.expertStatusText = (TextView) convertView.findViewById(R.id.see_expert_distinguish_tv);

            LinearLayout ceshuLL = (LinearLayout) convertView.findViewById(R.id.index_ll);
            convertView.findViewById(R.id.cixu_text);
            TextView programAINew = (TextView)convertView.findViewById(R.id.program_ai_new);

            convertView.setTag(holder);

        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        //测试次数
        holder.indexText.setText(position + 1 + "");

        //分数
        holder.scoreText.setText(record.getScore());
        //百分数
        scorePercent = Float.parseFloat(record.getScore())*100/ Float.parseFloat(record.getAscore());

        //保留整数
        scorePercent = new BigDecimal(scorePercent).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();

        // Float.toString keeps a decimal even after rounding. A score of "17" out of an ascore of
        // "30" gives 56.67, which rounds half-up to 57 and shows as "57.0". Both strings must
        // parse as floats. An ascore of "0" yields Infinity or NaN, and the BigDecimal constructor
        // rejects either with NumberFormatException.
        holder.percentText.setText(scorePercent + "");

        // Shown exactly as it is stored in the record, with no formatting.
        holder.timeText.setText(record.getComplete_time());

        //1：AI批改；2：AI⁺精批
        String aiStatus = "";
        // "0" = not requested, "1" = in progress, "2" = done. Any other value sets empty text and
        // keeps the color and background from the view's previous bind.
        if ("0".equals(testList.get(1).getStatus())) {
            holder.aiStatusText.setTextColor(Color.parseColor("#FD8C29"));
            holder.aiStatusText.setBackgroundResource(R.drawable.text_shape10);
            aiStatus = "申请AI批改";

        } else if ("1".equals(testList.get(1).getStatus())) {
            holder.aiStatusText.setTextColor(Color.parseColor("#FD8C29"));
            holder.aiStatusText.setBackgroundResource(R.drawable.text_shape11);
            aiStatus = "AI批改中...";
        } else if ("2".equals(testList.get(1).getStatus())) {
            holder.aiStatusText.setTextColor(Color.parseColor("#ffffff"));
            holder.aiStatusText.setBackgroundResource(R.drawable.text_shape12);
            aiStatus = "查看AI批改";
        }
        holder.aiStatusText.setText(aiStatus);

        // Same three states for AI⁺. Here setText sits inside the branches, so any other value
        // keeps the recycled view's previous text as well.
        String expertAITitle = "";
        if ("0".equals(testList.get(2).getStatus())) {
            expertAITitle = "申请AI⁺精批";
            holder.expertStatusText.setText(expertAITitle);
            holder.expertStatusText.setTextColor(Color.parseColor("#7A88FB"));
            holder.expertStatusText.setBackgroundResource(R.drawable.text_shape13);
        } else if ("1".equals(testList.get(2).getStatus())) {
            expertAITitle = "AI精批中...";
            holder.expertStatusText.setText(expertAITitle);
            holder.expertStatusText.setTextColor(Color.parseColor("#7A88FB"));
            holder.expertStatusText.setBackgroundResource(R.drawable.text_shape14);
        } else if ("2".equals(testList.get(2).getStatus())) {
            expertAITitle = "查看AI⁺精批";
            holder.expertStatusText.setText(expertAITitle);
            holder.expertStatusText.setTextColor(Color.parseColor("#ffffff"));
            holder.expertStatusText.setBackgroundResource(R.drawable.text_shape15);
        }

        // A fresh listener per bind carries this row's position; all four areas share one handler
        // that dispatches on view id.
        holder.rootLayout.setOnClickListener(new ItemClickListener(position));
        holder.draftLayout.setOnClickListener(new ItemClickListener(position));
        holder.aiLayout.setOnClickListener(new ItemClickListener(position));
        holder.expertLayout.setOnClickListener(new ItemClickListener(position));

        return convertView;
    }

    /*
       * 根据位置获取试卷本地id
       * */
    private String getLocalId(int position) {
        // Returns "" when no row matches; when several match, the last row read wins. Also
        // overwrites the localId field.
        localId = "";
        //根据点击item获取学生测试记录的id
        String practice_record_id = records.get(position).getPractice_record_id();
        // The query is parameterized with the record's server id, and the cursor is closed before
        // returning.
        database = MyApplication.getInstance().getWriteDatabase();
        String sql_exampaper = "select localid from ts_practice_record where id = ?";
        Cursor cursor_exampaper = database.rawQuery(sql_exampaper, new String[]{practice_record_id});
        if (cursor_exampaper != null && cursor_exampaper.moveToFirst()) {
            do {
                // Reads the column by name, so the column must be selected by the query.
                localId = cursor_exampaper.getString(cursor_exampaper.getColumnIndex("localid"));
            } while (cursor_exampaper.moveToNext());
        }
        cursor_exampaper.close();
        return localId;
    }

    /*
     * 获取测试记录id
     * */
    private String getTestId(int position) {
        //为避免测试记录id错误
        testId = "";
        //根据点击item获取学生测试记录的id
        String practice_record_id = records.get(position).getPractice_record_id();

        // Matches the test record by local id or by server id; the last matching row wins, and ""
        // means none is stored locally. getLocalId runs its own query first.
        database = MyApplication.getInstance().getWriteDatabase();
        // getLocalId is evaluated as an argument, so its query runs first and also overwrites the
        // localId field. A record is found whether it was saved with a local id or with a server
        // id.
        String sql_test_record = "select test_id from ts_test_record where practice_record_localid = ? or practice_record_id = ?";
        Cursor cursor_test_record = database.rawQuery(sql_test_record,
                new String[]{getLocalId(position), practice_record_id});

        if (cursor_test_record != null && cursor_test_record.moveToFirst()) {
            do {
                testId = cursor_test_record.getString(cursor_test_record.getColumnIndex("test_id"));
            } while (cursor_test_record.moveToNext());
        }
        // Closed after the loop, so only the last matching test_id is kept.
        cursor_test_record.close();

        return testId;
    }
    /**
     * Created once per inflated row and carried in the row's tag for reuse.
     */
    class RecordViewHolder {
        RelativeLayout rootLayout;

        TextView indexText, scoreText, percentText, timeText;
        LinearLayout draftLayout, aiLayout, expertLayout;
        TextView aiStatusText, expertStatusText;
    }

    /**
     * An empty test id means the record isn't stored locally, so it is downloaded first under a
     * progress dialog and opened once the download succeeds. On error the dialog closes and a
     * toast shows; nothing is emitted, so nothing opens.
     */
    private void loadAndOpen(int position){
        // This check runs two database queries on the thread that delivered the click.
        if(TextUtils.isEmpty(getTestId(position))){
            // The dialog is closed from both the error callback and the success callback.
            loadingDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中!");
            recordIds = new String[1];
            recordIds[0] = records.get(position).getPractice_record_id();
            // subscribe runs on the computation scheduler. The consumer receives emissions on the
            // main thread because of observeOn. The emitter never completes, and the only value it
            // ever sends is "1".
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                    // The array holds one id, so exactly one practice record is requested.
                    dataManager.getTestsRecordByPracticeIds(recordIds, new StuHttpManager.ErrorActionCallback() {
                        @Override
                        public void onError(int t, String desc) {
                            StringUtils.dismissDialog(loadingDialog);
                            Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            StringUtils.dismissDialog(loadingDialog);
                            // Emitting "1" is what triggers the main-thread consumer to open the
                            // record.
                            emitter.onNext("1");
                        }
                    });
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // Only the "1" sent from onSuccess opens the record.
                    if(!TextUtils.isEmpty(s) && "1".equals(s)){
                        // 学生点击item打开测试记录
                        openRecordResult(position);
                    }
                }
            },  new io.reactivex.functions.Consumer<Throwable>() {
                // Only exceptions thrown inside subscribe reach this handler. Errors reported
                // through onError arrive as the toast above.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }else{
            // The record is already stored locally, so it opens without downloading.
            openRecordResult(position);
        }
    }

    /**
     * Fetches the current status from the server on each open instead of reusing statusBean.
     * selectedIds is reset to hold only practiceType. Score and ascore must parse as floats and
     * duration_time as an int inside the callback.
     */
    private void openRecordResult(int position) {
        // Clearing first keeps selectedIds at exactly one entry across repeated opens.
        selectedIds.clear();
        selectedIds.add(practiceType);
        dataManager.getCompositionStatus(records.get(position).getPractice_record_id(), new StuHttpManager.CompositionStatusCallback() {
            @Override
            public void onSuccess(CompositionStatusBean beanData) {
                // getLocalId queries the database again here, inside the callback. The parse calls
                // throw NumberFormatException if ascore or score is not a valid float, or if
                // duration_time is not a valid int.
                ResultActivity.startActivityForSixCompositionForRecord(context,
                        selectedIds,
                        records.get(position).getPractice_record_id(),
                        getLocalId(position),
                        beanData,
                        practiceTests,
                        records.get(position).getConfig(),
                        Float.parseFloat(records.get(position).getAscore()),
                        Float.parseFloat(records.get(position).getScore()),
                        Integer.parseInt(records.get(position).getDuration_time()));
            }

            @Override
            public void onError(String error) {
                // Shows the server's error text, and no screen opens.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
      * item子控件点击监听
      * */
    public class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed at bind time. Because getView creates a new listener on every bind, the value
         * always matches the row's current item.
         */
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 防止重复点击的获取和判断
            if (isClickAllowed()) {
                // A click on any view other than the four bound areas falls through to default and
                // does nothing, although it still restarts the debounce window.
                switch (v.getId()) {
                    case R.id.composition_mock_record_rl:
                        // Unlike the other three areas, the row body goes through the local-record
                        // check and may start a download.
                        loadAndOpen(position);
                        break;
                    case R.id.draft_record_ll:
                        //"草稿纸"记录
                        CompositionReviewActivity.startRecordCorrection(context, 1,
                                records.get(position).getTest_record_id(),
                                records.get(position).getPractice_record_id(),
                                false,
                                "");
                        break;
                    case R.id.ai_distinguish_ll:
                        //AI批改记录
                        CompositionReviewActivity.startRecordCorrection(context, 2,
                                records.get(position).getTest_record_id(),
                                records.get(position).getPractice_record_id(),
                                false,
                                "");
                        break;
                    case R.id.expert_distinguish_ll:
                        //AI⁺精批记录
                        CompositionReviewActivity.startRecordCorrection(context, 3,
                                records.get(position).getTest_record_id(),
                                records.get(position).getPractice_record_id(),
                                false,
                                "");
                        break;
                    default:
                        break;
                }
            }
        }
    }




    /**
     * 是否允许点击
     */
    private static boolean isClickAllowed() {
        // Always allowed on the very first call, since lastClickTime starts at 0.
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime is static, so the window is shared by every row and every instance of this
        // adapter. Every call updates it, even a rejected one. Clicks at 0, 1200 and 1900 ms give
        // true, true and false, because 1900 minus 1200 is only 700.
        boolean allowed = currentTimeMillis - lastClickTime >= MIN_CLICK_INTERVAL;
        lastClickTime = currentTimeMillis;
        return allowed;
    }

}
