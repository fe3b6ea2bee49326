/*
 * Turns the questions of a finished practice into stored proficiency levels, then lists each
 * question's word, type name and level percentage. onCreate reads the shared question list and, if
 * it is not empty, starts a chain driven by handler messages. Per-type levels are updated and
 * uploaded (what 1), and the server's reply is saved locally on a worker thread (what 2). Per-word
 * summary rows with item_order 0 are then computed and uploaded (what 3) and saved the same way
 * (what 4), after which the display rows are built on another worker thread (what 5) and shown.
 * questionList, levelList, levelDatabase and progressDialog are shared across these steps, and the
 * handler must exist before the first upload starts.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Personal_Wordpart_Level;
import com.brivetro.student1.entity.QuestionDetailBean;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.utils.PracticeRecordUploader;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 背单词练习成绩页：计算本次练习的熟练度并上报服务器、保存到本地，
 * 然后按题展示单词、题型和熟练度（百分比）。
 */
public class Recite_Practice_RecordActivity extends ActivityManager {

    private ListView listView;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;
    private ImageView backButton;
    private SimpleAdapter adapter;
    /**
     * Taken from Recite_LearnWords_Assist in onCreate and read again by calculateAndSaveLevels and
     * BuildListThread while the chain runs.
     */
    private LinkedList<Recite_Question> questionList;
    private ReciteWordsSql levelDatabase = new ReciteWordsSql(this);
    /**
     * Rebuilt by each upload step, so it holds the records sent in the most recent upload.
     */
    private List<Personal_Wordpart_Level> levelList;
    private StuHttpManager practiceService;
    /**
     * Created in initViews on the main thread, so every step posted here from worker threads runs
     * on the main thread.
     */
    private Handler handler;
    private UploadWordLevelBean uploadBean;
    /**
     * Shown only when there are questions; dismissed either after the list is shown or when a
     * level upload fails.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_practice_1_record);
        initViews();

        questionList = Recite_LearnWords_Assist.getQuestionList();
        // With no questions nothing is uploaded, no dialog appears and the list is never filled,
        // so the views stay as the layout declares them.
        if (null != questionList && questionList.size() > 0) {
            showProgressDialog();
            // 先逐题更新熟练度并上报，之后再按单词汇总
            updateLevelsFromQuestions(questionList);
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(Recite_Practice_RecordActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        progressDialog.setTitle("跳转中...");
        progressDialog.setMessage("正在计算熟练度，请稍等");
        progressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        progressDialog.show();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.practice_record_listview);
        emptyLayout = (RelativeLayout) findViewById(R.id.practice_record_nodata_rl);
        contentLayout = (LinearLayout) findViewById(R.id.practice_record_info_ll);
        backButton = (ImageView) findViewById(R.id.practice_record_back_iv);
        practiceService = new StuHttpManager(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each case is one link of the chain: 1 and 3 carry the server's level reply to be
                // saved, 2 starts the per-word summary, 4 builds the list and 5 shows it. The
                // order matters because the summary reads rows written by the first save, and the
                // list reads rows written by the second.
                switch (msg.what) {
                    case 1:
                        uploadBean = (UploadWordLevelBean) msg.obj;
                        List<UploadWordLevelBean.TsPersonalWordpartLevelBean> tsPersonalWordpartLevelList = uploadBean
                                .getTs_personal_wordpart_level();
                        // Saving runs on a worker thread, which then posts 2 to continue with the
                        // summary.
                        new UploadLevelThread(tsPersonalWordpartLevelList, 2).start();
                        break;
                    case 2:
                        calculateAndSaveLevels(questionList);
                        break;
                    case 3:
                        uploadBean = (UploadWordLevelBean) msg.obj;
                        List<UploadWordLevelBean.TsPersonalWordpartLevelBean> localBeans = uploadBean
                                .getTs_personal_wordpart_level();
                        // Same save step, but it posts 4, so the chain moves on to building the
                        // list instead of going back to the summary.
                        new UploadLevelThread(localBeans, 4).start();
                        break;
                    case 4:
                        new BuildListThread().start();
                        break;
                    case 5:
                        @SuppressWarnings("unchecked")
                        List<Map<String, String>> datas = (List<Map<String, String>>) msg.obj;
                        showWordList(datas);
                        // If a level upload fails, nothing is posted and the chain stops before
                        // this step; the failure callback dismisses the dialog instead.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

    }

    /** 本地入库线程：保存熟练度后以 what 通知 handler */
    private class UploadLevelThread extends Thread {
        private List<UploadWordLevelBean.TsPersonalWordpartLevelBean> tsPersonalWordpartLevelList;
        private int what;

        public UploadLevelThread(List<UploadWordLevelBean.TsPersonalWordpartLevelBean> tsPersonalWordpartLevelList, int what) {
            this.tsPersonalWordpartLevelList = tsPersonalWordpartLevelList;
            this.what = what;
        }

        @Override
        public void run() {
            super.run();
            // The message is sent only after every bean has been saved, so the next step reads the
            // new rows.
            saveLevelsLocally(tsPersonalWordpartLevelList);
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }

    }

    /** 建立页面 ListView 数据线程 */
    private class BuildListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Reads the current levels from the database on this thread and hands the finished
            // rows to the handler as msg.obj.
            List<Map<String, String>> data = buildDisplayList(questionList);
            Message msg = new Message();
            msg.what = 5;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    /**
     * 逐题更新熟练度：已有记录则累加练习次数、正确次数并重算 level，否则填入首次练习的数据；
     * 最后上报服务器（完成后 what=1）。
     */
    private void updateLevelsFromQuestions(LinkedList<Recite_Question> questionList) {
        levelList = new ArrayList<Personal_Wordpart_Level>();
        for (Recite_Question question : questionList) {
            // Records are keyed by word id and the question type as text, and a row with a null
            // word id means nothing is stored yet. Two questions with the same word and type each
            // start from the same stored row, since nothing is written back until the server
            // replies.
            Personal_Wordpart_Level tsPersonalWordpartLevel = levelDatabase.getWordpartLevel(question.getWordId(), "" + question.getRstyle());
            if (tsPersonalWordpartLevel.getWord_id() != null) {
                // Stored counts are numeric strings; a non-numeric value makes parseInt throw.
                tsPersonalWordpartLevel.setPractice_times("" + (Integer.parseInt(tsPersonalWordpartLevel.getPractice_times()) + 1));
                if (question.isrAnswer()) {
                    tsPersonalWordpartLevel.setRight_time("" + (Integer.parseInt(tsPersonalWordpartLevel.getRight_time()) + 1));
                    tsPersonalWordpartLevel.setLevel("" + 100);
                    tsPersonalWordpartLevel.setScore(100);
                } else {
                    // A wrong answer keeps 30% of the previous level, truncated, so a level of 80
                    // becomes 24. A right answer resets it to 100 whatever came before.
                    tsPersonalWordpartLevel.setLevel("" + (int) (Integer.parseInt(tsPersonalWordpartLevel.getLevel()) * 0.3F));
                    tsPersonalWordpartLevel.setScore(0);
                }
                tsPersonalWordpartLevel.setLast_time(currentTimeString());
                tsPersonalWordpartLevel.setAnswer(question.getrAnswers());
                levelList.add(tsPersonalWordpartLevel);

            } else {
                // A first attempt starts at one practice, and the level and score are 100 if it
                // was right or 0 if wrong.
                tsPersonalWordpartLevel.setType("0");
                tsPersonalWordpartLevel.setWord_id(question.getWordId());
                tsPersonalWordpartLevel.setItem_order("" + question.getRstyle());
                tsPersonalWordpartLevel.setUser_id("" + MyApplication.getUserId());
                tsPersonalWordpartLevel.setPractice_times("" + 1);
                if (question.isrAnswer()) {
                    tsPersonalWordpartLevel.setRight_time("" + 1);
                    tsPersonalWordpartLevel.setLevel("" + 100);
                    tsPersonalWordpartLevel.setScore(100);
                } else {
                    tsPersonalWordpartLevel.setRight_time("" + 0);
                    // This branch sets no answer, and a wrong first attempt gets no score either;
                    // only a right one gets score 100.
                    tsPersonalWordpartLevel.setLevel("" + 0);
                }
                tsPersonalWordpartLevel.setLast_time(currentTimeString());
                levelList.add(tsPersonalWordpartLevel);
            }
        }
        // what 1 makes the handler save the server's reply before the per-word summary starts.
        logAndUploadLevels(levelList, 1);
    }

    /**
     * 按单词汇总熟练度：把各题型（item_order 不为 0）的记录累计到 item_order=0 的汇总记录并上报。
     */
    private void calculateAndSaveLevels(LinkedList<Recite_Question> questionList) {
        levelList = new ArrayList<Personal_Wordpart_Level>();
        // 收集所有单词 ID（去重）
        List<String> wordIds = collectWordIds(questionList);
        Log.i("Recite_Question", wordIds.toString() + "");
        for (String wordId : wordIds) {
            // 1. 查该词本地所有熟练度记录
            List<Personal_Wordpart_Level> list = levelDatabase.getWordpartLevels(wordId);
            list.toString();
            // 2. 找到对应 answer
            String answer = findAnswer(questionList, wordId);
            // 3. 计算汇总（practice_times/right_time/level）
            Map<Integer, Integer> countMap = computeLevelSummary(list);
            // 4. 已有 item_order=0 的汇总记录且还有其他记录？
            if (hasNewWord(list) && (list.size() > 1)) {
                // Reached only when an item_order 0 row exists, so the lookup returns non-null;
                // that row is updated in place and sent again.
                Personal_Wordpart_Level tmp = findNewWordLevel(list);
                tmp.setPractice_times(countMap.get(1) + "");
                tmp.setRight_time(countMap.get(2) + "");
                tmp.setLevel(countMap.get(3) + "");
                tmp.setLast_time(currentTimeString());
                tmp.setAnswer(answer);
                levelList.add(tmp);
            } else {
                // Also taken when the stored list holds only the summary row, which gives practice
                // and right counts of 0 and a level of 0.
                Personal_Wordpart_Level level = new Personal_Wordpart_Level();
                level.setType("0");
                level.setWord_id(wordId);
                level.setItem_order("0");
                level.setUser_id(MyApplication.getUserId() + "");
                level.setPractice_times(countMap.get(1) + "");
                level.setRight_time(countMap.get(2) + "");
                level.setLevel(countMap.get(3) + "");
                level.setLast_time(currentTimeString());
                level.setAnswer(answer);
                levelList.add(level);
            }
        }
        // 5. 上报，完成后 what=3
        logAndUploadLevels(levelList, 3);
    }

    /** 打印要提交的熟练度，再交给 uploadToServer 上报 */
    private void logAndUploadLevels(List<Personal_Wordpart_Level> levelList, int what) {
        // Each record becomes a string map for the level upload; right_time is sent under the key
        // right_times, and score and answer are not included.
        List<Map<String, String>> uploadLevelList = new ArrayList<Map<String, String>>();
        for (Personal_Wordpart_Level level : levelList) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", level.getType());
            map.put("word_id", level.getWord_id());
            map.put("item_order", level.getItem_order());
            map.put("user_id", level.getUser_id());
            map.put("practice_times", level.getPractice_times());
            map.put("right_times", level.getRight_time());
            map.put("level", level.getLevel());
            map.put("last_time", level.getLast_time());
            uploadLevelList.add(map);
        }
        Log.i("Recite_Question", "提交到服务器的熟练度：" + uploadLevelList.toString());
        // The full records go along as well, because the practice-record upload that runs first is
        // built from them.
        uploadToServer(levelList, uploadLevelList, what);
    }

    /** 本地入库：把服务器返回的熟练度 beans 插入/覆盖本地 */
    private void saveLevelsLocally(
            List<UploadWordLevelBean.TsPersonalWordpartLevelBean> levels) {
        logLevelBeans(levels);
        for (UploadWordLevelBean.TsPersonalWordpartLevelBean level : levels) {
            // The lookup key is rebuilt as text from the bean's word id and item order; a match is
            // updated and anything else is inserted.
            Personal_Wordpart_Level temp = levelDatabase
                    .getWordpartLevel(level.getWord_id() + "", level.getItem_order() + "");
            if (temp.getWord_id() != null) {
                levelDatabase.updateUploadedWordLevel(level);
            } else {
                levelDatabase.insertUploadedWordLevel(level);
            }
        }
    }

    /**
     * Only logs the beans as string maps; nothing is stored here.
     */
    private void logLevelBeans(List<UploadWordLevelBean.TsPersonalWordpartLevelBean> levels) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (UploadWordLevelBean.TsPersonalWordpartLevelBean level : levels) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", level.getId() + "");
            map.put("type", level.getType() + "");
            map.put("word_id", level.getWord_id() + "");
            map.put("item_order", level.getItem_order() + "");
            map.put("user_id", level.getUser_id() + "");
            map.put("practice_times", level.getPractice_times() + "");
            map.put("right_times", level.getRight_times() + "");
            map.put("level", level.getLevel() + "");
            map.put("last_time", level.getLast_time() + "");
            list.add(map);
        }
        Log.i("Recite_Question", "插入到本地服务器的熟练度：" + list.toString());
    }

    // ===== 辅助方法 ====================================================

    /** 收集本次练习涉及的所有单词 ID（去重）*/
    private List<String> collectWordIds(LinkedList<Recite_Question> questionList) {
        // Keeps first-appearance order and drops repeats with a linear scan, so [a, b, a, c]
        // yields [a, b, c]. The cost grows with the square of the question count, and each
        // question's word id must be non-null.
        List<String> ids = new ArrayList<String>();
        for (Recite_Question q : questionList) {
            boolean add = true;
            for (String id : ids) {
                if (q.getWordId().equals(id)) {
                    add = false;
                    break;
                }
            }
            if (add) ids.add(q.getWordId());
        }
        return ids;
    }

    /** 根据 wordId 从 questionList 找到对应的 answer 字段 */
    private String findAnswer(LinkedList<Recite_Question> questionList, String wordId) {
        // Scans every question, so the last matching question's answer wins; an id with no
        // question keeps the empty default.
        String answer = "";
        for (Recite_Question question : questionList) {
            if (question.getWordId().equals(wordId)) {
                answer = question.getrAnswers();
            }
        }
        return answer;
    }

    /**
     * 计算熟练度汇总：
     * key=1: practice_times 之和; key=2: right_time 之和; key=3: level 平均值（取整）。
     * 注意：跳过 item_order=0（汇总）条目。
     */
    private Map<Integer, Integer> computeLevelSummary(List<Personal_Wordpart_Level> list) {
        // Only per-type rows count. Rows with practice 4, right 3, level 100 and practice 2, right
        // 0, level 33 give 6, 3 and 133/2 = 66.5, truncated to 66. With no per-type rows count
        // stays 0, the float division gives NaN and the cast turns it into 0.
        Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
        int practiceTimes = 0, rightTimes = 0, level = 0, count = 0;
        for (Personal_Wordpart_Level pwl : list) {
            if (!pwl.getItem_order().equals("0")) {
                count++;
                Log.i("get_all_level", pwl.getPractice_times() + "---" + pwl.getRight_time() + "---" + pwl.getLevel());
                practiceTimes += Integer.parseInt(pwl.getPractice_times());
                rightTimes += Integer.parseInt(pwl.getRight_time());
                level += Integer.parseInt(pwl.getLevel());
            }
        }
        countMap.put(1, practiceTimes);
        countMap.put(2, rightTimes);
        countMap.put(3, (int) (((float) level) / count));
        return countMap;
    }

    /** 检测是否有 item_order=0 的条目 */
    private boolean hasNewWord(List<Personal_Wordpart_Level> list) {
        for (Personal_Wordpart_Level level : list) {
            if (level.getItem_order().equals("0")) return true;
        }
        return false;
    }

    /** 取出第一个 item_order=0 的条目，没有则返回 null */
    private Personal_Wordpart_Level findNewWordLevel(List<Personal_Wordpart_Level> list) {
        // Returns the first summary row in list order; calculateAndSaveLevels calls this only
        // after hasNewWord has returned true.
        Personal_Wordpart_Level level = null;
        for (Personal_Wordpart_Level l : list) {
            if (l.getItem_order().equals("0")) {
                level = l;
                break;
            }
        }
        return level;
    }

    /**
     * 先上传练习记录，无论成败再上传熟练度；熟练度上传成功后以 what 通知 handler。
     */
    public void uploadToServer(List<Personal_Wordpart_Level> localList, List<Map<String, String>> jsonList, final int what) {
        String time = StringUtils.currentTime();
        // 1. 构建本地一条 PracticeRecordBean
        PracticeRecordBean record = new ReciteWordPracticeHelper(this).buildPracticeRecordFromLevels(localList, "0", "0", time, 0);
        // Returning here, or at the empty-map check below, posts nothing, so the handler chain
        // stops at this step with the dialog still shown.
        if (TextUtils.isEmpty(record.getLocalid())) return;
        // 2. 转为上传 map
        Map<String, String> recordParam = new ReciteWordPracticeHelper(this).toRecordMap(record);
        if (recordParam.isEmpty()) return;
        // 3. TestRecord 列表
        List<TestRecordBean> testRecordsList = new ReciteWordPracticeHelper(this).buildTestRecordsFromLevels(record, localList, "0");
        List<Map<String, String>> testRecordParams = new ReciteWordPracticeHelper(this).toTestRecordMaps(testRecordsList);
        // 4. 上传
        PracticeRecordUploader uploader = new PracticeRecordUploader(Recite_Practice_RecordActivity.this);
        // Each entry's is_right is 1 when this attempt scored 100 (answered right), else 0; the
        // text is parsed into a QuestionDetailBean array for the submit.
        StringBuilder stringBuilder = new StringBuilder("[");
        // Keys are written unquoted, with a comma only between entries; for example, two levels of
        // word 12 give [{word_id:12, item_order:3, is_right:1},{word_id:12, item_order:5,
        // is_right:0}].
        int sourceSize = localList.size();
        for (int i = 0; i < sourceSize; i++) {
            Personal_Wordpart_Level item = localList.get(i);
            stringBuilder.append("{");
            stringBuilder.append("word_id:" + item.getWord_id());
            stringBuilder.append(", item_order:" + item.getItem_order());
            stringBuilder.append(", is_right:" + (item.getScore() == 100 ? 1 : 0)).append("}");
            if (i < sourceSize - 1) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");
        // The level upload runs in both callbacks, so a failed record upload only shows its
        // message and does not stop the chain.
        uploader.submitPracticeRecord(recordParam, testRecordParams, false, new com.google.gson.Gson().fromJson(stringBuilder.toString(), QuestionDetailBean[].class), new PracticeRecordUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                // Only the first record's word id is sent as the separate argument, which needs
                // localList to be non-empty; each step builds at least one record, because the
                // chain starts only when there are questions.
                practiceService.uploadWordLevel(localList.get(0).getWord_id(), jsonList, new UploadWordCallback(what));
            }

            @Override
            public void onFail(String message) {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(Recite_Practice_RecordActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                practiceService.uploadWordLevel(localList.get(0).getWord_id(), jsonList, new UploadWordCallback(what));
            }
        });
    }

    /**
     * 上传熟练度回调：成功后把结果以 what 发给 handler；失败时关闭进度框
     */
    private class UploadWordCallback implements StuHttpManager.UploadWordLevelCallback {
        private int what;

        public UploadWordCallback(int what) {
            this.what = what;
        }

        @Override
        public void onSuccess(UploadWordLevelBean uploadWordLevelBean) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = uploadWordLevelBean;
            // The reply travels as msg.obj, and the handler casts it back to UploadWordLevelBean
            // in cases 1 and 3.
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 页面列表 UI 数据源：每个问题 → word/style/bool(熟练度%)
     * level 从 ReciteWordsSql 取实时数据。
     */
    private List<Map<String, String>> buildDisplayList(LinkedList<Recite_Question> questionList) {
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        if (null != questionList && questionList.size() > 0) {
            for (Recite_Question q : questionList) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("word", q.getWordtext());
                map.put("style", styleName(q.getRstyle()));
                // Runs after both saves, so the percentage is the level just stored for that word
                // and type; one row is built per question, so a question that appears twice is
                // listed twice.
                Personal_Wordpart_Level levelBean = levelDatabase.getWordpartLevel(q.getWordId(), q.getRstyle() + "");
                // The level is stored as text, so 66 displays as 66%.
                map.put("bool", levelBean.getLevel() + "%");
                datas.add(map);
            }
        }
        return datas;
    }

    private void showWordList(List<Map<String, String>> datas) {
        // An empty list leaves every view's visibility unchanged.
        if (datas.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The three keys map in order onto the word, type and level text views of each row
            // layout.
            adapter = new SimpleAdapter(this, datas, R.layout.activity_recite_practice_1_record_startactivity, new String[]{"word", "style", "bool"}, new int[]{R.id.recite_practice_record_word_tv, R.id.recite_practice_record_style_tv, R.id.recite_practice_record_bool_tv});
            listView.setAdapter(adapter);
        }
    }

    /** 将 rstyle 数值 → 中文题型名 */
    private String styleName(int rstyle) {
        String s;
        // Any value outside 1 to 11 gets a fixed placeholder label.
        switch (rstyle) {
            case 1:
                s = "比较级";
                break;
            case 2:
                s = "最高级";
                break;
            case 3:
                s = "过去式";
                break;
            case 4:
                s = "过去分词";
                break;
            case 5:
                s = "复数";
                break;
            case 6:
                s = "现在分词";
                break;
            case 7:
                s = "第三人称单数";
                break;
            case 8:
                s = "同义词";
                break;
            case 9:
                s = "反义词";
                break;
            case 10:
                s = "中文释义";
                break;
            case 11:
                s = "看音标写单词";
                break;
            default:
                s = "#**#";
                break;
        }
        return s;
    }

    /** 格式化当前时间 yyyy-MM-dd HH:mm:ss */
    public String currentTimeString() {
        Time t = new Time();
        // Set to the current moment in the device's default time zone.
        t.setToNow();
        // Time.month 从 0 开始
        return t.year + "-" + twoDigit(t.month + 1) + "-" + twoDigit(t.monthDay)
                + " " + twoDigit(t.hour) + ":" + twoDigit(t.minute) + ":" + twoDigit(t.second);
    }

    private String twoDigit(int num) {
        // Pads single digits only: 7 becomes 07, while 12 and negative numbers are returned as
        // they are.
        if (num >= 0 && num < 10) {
            return "0" + num;
        }
        return num + "";
    }
}
