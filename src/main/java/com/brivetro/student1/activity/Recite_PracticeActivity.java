/*
 * Runs a timed vocabulary quiz screen in one of four modes chosen by the intent's "activity"
 * extra: learnword, test, spe or sun. For learnword the single question is built from the intent
 * at once; for test and sun a QuestionLoadThread reads the database off the main thread and posts
 * the finished list to the Handler. That Handler is where timer ticks, load results and save steps
 * are turned into UI work. Each question gets an answering countdown and, outside sun mode, a
 * short second countdown that shows the correct answer before moving on. In sun mode recordAnswer
 * scores each answer, and the exit path chains PracticeSubmitThread, handler codes 6 and 7 and
 * ConfirmDialog callbacks to save a practice record and per-question test records.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.entity.Recite_Practice_Assist;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.ConfirmDialog;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.TestRecordBean;
import com.brivetro.student1.utils.keyboard.InputKeyboard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * ***********************************************************************
 *
 * 单词练习界面
 *
 * ***********************************************************************
 */
public class Recite_PracticeActivity extends ActivityManager  implements View.OnClickListener,ConfirmDialog.OptionListener{

    // 顶部返回文本控件
    private TextView titleView;
    // 倒计时动画控件
    private ImageView progressImage;
    // 时间文本的View
    private TextView timeText;
    // 问题单词文本的View
    private TextView questionText;
    // 选项A文本的View
    private TextView optionAView;
    // 选项B文本的View
    private TextView optionBView;
    // 选项C文本的View
    private TextView optionCView;
    // 暂停按钮控件
    private TextView pauseView;
    // 正在加载题目时的进度条
    private ProgressDialog progressDialog = null;
    // 练习题目布局控件
    private LinearLayout questionLayout;
    // 键盘控键布局
    private RelativeLayout keyboardParent;
    // 作答输入框
    private EditText answerInput;
    // 下一个
    private Button submitButton;
    // 问题数据
    private List<Recite_Question> questionList;
    // 问题数组下标
    private int questionIndex;
    // 计数器
    private Timer timer = null;
    // 第一阶段的时间限制 15 秒
    private int answerTimeLimit = 16;
    // 第二阶段的时间限制 2 秒
    private int nextTimeLimit = 3;
    // 剩余时间
    private int remainingSeconds;
    // 当前阶段（1,2）
    private int currentPhase;
    // 数据处理者
    private Recite_Practice_Assist assist;
    // 启动本页面的Intent
    private Intent intent;
    // Activity 类型，(test,learnword,spe,sun)
    private String activityType;
    // 钟表的倒计时
    private CountdownTask countdownTask;
    // 消息处理者
    private Handler handler;
    // 结果的返回码
    private int resultCode;
    // 弹屏的提示框
    private ConfirmDialog confirmDialog;
    // 当前练习已作答的题数
    private int answeredCount;
    // 当前练习的答题对了多少题
    private int correctCount;
    // 当前练习的开始时间
    private String startDate;
    // 当前练习的完成时间
    private String endDate;
    // 本地存储的数据
    private PreferenceStore prefs;
    // 作业的Id
    private String workId = null;
    /**
     * Built and stored by saveRecord on a worker thread, then reread from the database;
     * submitHomework reads its fields, so saveRecord must run before it.
     */
    private PracticeRecordBean recordData;

    // 自定义键盘帮助类
    private InputKeyboard keyboardHelper;

    //  加载下一个问题
    private void loadNextQuestion() {
        // 非班级练习时，首次加载需把题目加入全局题目列表
        if (questionIndex == 0 && !activityType.equals("sun")) {
            // Runs only when the index is 0, so the list is added once per load. In sun mode
            // recordAnswer resets the index to 0 on every cycle, and the sun check keeps those
            // repeats from being added again.
            Recite_LearnWords_Assist.QuestionList.addAll(questionList);
        }
        //如果问题数组下标小于问题个数，则继续开始答题，否则结束练习
        if (questionIndex < questionList.size()) {
            // 当前状态为选择题时使用
            if(questionList.get(questionIndex).getRstatus()==1){
                // Options are disabled after every answer, so a choice question must turn them
                // back on before the user can tap one.
                enableOptions();
                resetOptionBackgrounds();
            }
            // 当前状态为写作题时使用
            else{
                // The answer box is reset because Correct_Question may have written into it or
                // changed its colour for the previous question.
                answerInput.setTextColor(Color.BLACK);// 将作答界面的文本设置为黑色。
                answerInput.setText("");// 作答界面的文本清空。
            }

            // 设置问题
            assist.Set_Question(questionLayout, keyboardParent, answerInput,questionText, optionAView, optionBView, optionCView, questionList.get(questionIndex));
            // 开始第一阶段计时
            startFirstPhaseTimer();
        } else {
            // Reached when the index runs past the list, for example after the one learnword
            // question or the last test question.
            handleExit();
        }
    }

    /*
    *  开始第一阶段
    *   设置回答问题的倒计时
    * */
    private void startFirstPhaseTimer() {
        // With a limit of 16, the first tick runs at once, lowers this to 15 and fills the pie to
        // ratio 15/15. The timeout branch runs on the 17th tick, about 16 seconds later.
        remainingSeconds = answerTimeLimit;
        // 重置圆饼进度条
        progressImage.getDrawable().setLevel(0);
        // 设置练习时间剩余
        timeText.setText("练习时间还有:" + "("+(answerTimeLimit - 1)+"s)");
        // 更改当前阶段
        currentPhase = 1;
        // 开始计时
        startTimer(1);
    }

    /*
    *  根据练习类型结束当前练习
    * */
    private void handleExit() {
        // 生词学习
        if (activityType.equals("learnword")) {
            // Returns resultCode, the "hei" value read from the intent, to the activity that
            // opened this one.
            finishWithResult();
        }
        // 阶段测试
        else if (activityType.equals("test")) {
            // The timer is stopped before finishing so no further ticks are posted to the Handler
            // once the screen closes.
            cancelTimer();
            finish();
        }
        // 专项练习
        else if (activityType.equals("spe")) {
            cancelTimer();
            finish();
        }
        /*
        *  班级练习
        *
        * */
        else if (activityType.equals("sun")) {
            // Stopped first, so no tick can start another question while the results are being
            // processed and the save dialog is open.
            cancelTimer();
            // 保存当前答题的结束时间
            endDate = DialogUtils.currentTime();
            // 显示提交中的进度框
            start_prodialog("提交中...", "正在提交数据库，请稍等...");
            // 在子线程中处理练习结果
            new PracticeSubmitThread(questionList,this, 1).start();
        }
    }

    // 初始化处理者的函数
    private void initHandler() {
        // Created on the main thread by onCreate, so every message is handled on the UI thread in
        // the order it was posted. Codes: 1 and 2 are timer ticks, 3 and 4 are loaded question
        // lists, 5 means no questions, 6 asks whether to save, 7 means the save is done, and 8 to
        // 10 are submission steps.
        handler = new Handler() {
            // 重写父类处消息方法
            @Override
            public void handleMessage(Message message) {
                // 根据数据标识来设置对应的切入函数
                switch (message.what) {
                    // 第一阶段计时
                    case 1:
                        // 剩余值大于0
                        if (remainingSeconds > 0) {
                            // Counts down 15, 14 … 0. Only the tick after 0 falls into the timeout
                            // branch.
                            remainingSeconds--;// 剩余秒值减一
                            // Dividing by limit − 1 maps the displayed seconds onto the drawable
                            // level range 0–10000. For example, 6 s left gives 6/15 = 0.4, so the
                            // level is 4000.
                            float ratio = (float) remainingSeconds
                                    / (answerTimeLimit - 1);
                            progressImage.getDrawable().setLevel(
                                    (int) (ratio * 10000));// 将圆饼的值减到跟倒计时同步
                            timeText.setText("练习时间还有:" + "(" + remainingSeconds + "s)");// 更新剩余时间提示
                        }
                        // 倒计时结束
                        else {
                            // 隐藏键盘
                            keyboardHelper.dismiss();
                            // The timer is cancelled before any new phase starts, because
                            // startTimer schedules another task on whatever Timer exists.
                            cancelTimer();
                            disableOptions();
                            resetOptionBackgrounds();
                            // 设置问题的正确答案以供用户查看
                            assist.Correct_Question(answerInput, optionAView,
                                    optionBView, optionCView,
                                    questionList.get(questionIndex));
                            // 班级练习时记录答题情况
                            if (activityType.equals("sun")) {
                                // In sun mode there is no second phase: the answer is scored and
                                // the next question loads straight away.
                                recordAnswer();
                            }
                            // 其它情况
                            else {
                                // 开始第二阶段计时
                                startSecondPhaseTimer();
                            }
                        }
                        // A timeout and a press of the next button end up in the same steps, so
                        // both paths must be changed together.
                        break;
                    // 第二阶段计时
                    case 2:
                        // 剩余值大于0
                        if (remainingSeconds > 0) {
                            // With a limit of 3 the ticks go 3→2, 2→1 and 1→0. The fourth tick,
                            // about 3 seconds after the start, moves on to the next question.
                            remainingSeconds--;// 剩余秒值减一
                            // The divisor is 2 here, so the pie goes to levels 10000, 5000 and 0.
                            float ratio = (float) remainingSeconds
                                    / (nextTimeLimit - 1);
                            progressImage.getDrawable().setLevel(
                                    (int) (ratio * 10000));// 将圆饼的值减到跟倒计时同步
                            timeText.setText("时间还有:" + "(" + remainingSeconds
                                    + "s)");// 更新剩余时间提示
                        }// 倒计时结束
                        else {
                            // 隐藏键盘
                            keyboardHelper.dismiss();
                            // 停止计时
                            cancelTimer();
                            // 递增问题下标
                            questionIndex++;
                            // 加载下一个问题
                            loadNextQuestion();
                        }
                        // The index is advanced only here, after the answer has been shown;
                        // loadNextQuestion then either shows the next question or calls
                        // handleExit.
                        break;
                    // 顺利获取题目
                    case 3:
                        // 进度框消失
                        if (progressDialog != null) {
                            // The loading dialog from start_prodialog is dismissed and cleared so
                            // a later start_prodialog call can replace it.
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // 从消息中获取题目数据
                        questionList = (List<Recite_Question>) message.obj;
                        // 设置下标为首位
                        questionIndex = 0;
                        // 设置加载下一个问题
                        loadNextQuestion();
                        // Code 3 comes from the test-mode loader (mode 1) and code 4 from the
                        // class-homework loader (mode 2); both are handled the same way.
                        break;
                    // 顺利获取题目
                    case 4:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // 从消息中获取题目数据
                        questionList = (List<Recite_Question>) message.obj;
                        // 设置下标为首位
                        questionIndex = 0;
                        // 设置加载下一个问题
                        loadNextQuestion();
                        break;
                    // 无题目，无效的作业
                    case 5:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Sent when no test ids are stored for the homework id, so the screen
                        // closes without starting a timer.
                        Toast.makeText(Recite_PracticeActivity.this,
                                "当前没有题目，无效的作业。", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    // 询问是否保存练习
                    case 6:
                        if(progressDialog != null){
                            progressDialog.dismiss();;
                            progressDialog = null;
                        }
                        // Dialog type 5 sends the button presses to onFirstClick (save) or
                        // onSecondClick (close without saving).
                        confirmDialog = new ConfirmDialog(Recite_PracticeActivity.this,"保存练习","是否保存本次练习记录？"
                                ,5,"保存","就不保存",Recite_PracticeActivity.this);
                        confirmDialog.show();
                        break;
                    // 练习保存完成
                    case 7:
                        if(progressDialog != null){
                            progressDialog.dismiss();;
                            progressDialog = null;
                        }
                        break;
                    // 提交作业
                    case 8:
                        // Builds the homework record from recordData, which saveRecord has filled.
                        submitHomework();
                        break;
                    // 整体作业提交完成
                    case 9:
                        // Closes the screen after the homework has been submitted.
                        Toast.makeText(Recite_PracticeActivity.this,"作业提交完成",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    // 作业未提交,只保存作业
                    case 10:
                        finish();
                        break;
                }
                // Called after every case so the base Handler also sees the message.
                super.handleMessage(message);
            }
        };
    }

    /*
    *  设置返回的结果
    * */
    private void finishWithResult() {
        // The timer is stopped before setResult and finish so no tick arrives while the activity
        // closes.
        cancelTimer();
        setResult(resultCode);
        finish();
    }
    // 将选项打开
    private void enableOptions() {
        // Paired with disableOptions: options can only be tapped between loading a choice question
        // and the end of its first phase.
        optionAView.setClickable(true);
        optionBView.setClickable(true);
        optionCView.setClickable(true);
    }
    // 恢复选项的颜色
    private void resetOptionBackgrounds() {
        // Clears any selection highlight. onClick calls this before highlighting the option that
        // was tapped, so at most one option shows as selected.
        optionAView.setBackgroundResource(R.drawable.option_bg);
        optionBView.setBackgroundResource(R.drawable.option_bg);
        optionCView.setBackgroundResource(R.drawable.option_bg);
    }
    // 将选项关闭
    private void disableOptions() {
        // Also called from findView, so no option responds before the first question arrives.
        optionAView.setClickable(false);
        optionBView.setClickable(false);
        optionCView.setClickable(false);
    }
    // 开始计时
    private void startTimer(int what) {
        // A cancelled java.util.Timer cannot schedule new tasks, so cancelTimer sets the field to
        // null and a fresh Timer is made here.
        if (timer == null) {
            timer = new Timer();
        }
        // The first run has no delay, so the first tick of each phase runs at once; the countdown
        // then moves every 1000 ms.
        countdownTask = new CountdownTask(what);
        timer.schedule(countdownTask, 0, 1000);
    }
    // 停止计时
    private void cancelTimer(){
        // Cancelling the whole Timer ends the current CountdownTask. remainingSeconds and
        // currentPhase are kept, which lets the pause dialog resume the same phase.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /* 计时器逻辑处理类 */
    private class CountdownTask extends TimerTask {
        // 定时器的类型
        int what = 0;

        /**
         * what is the Handler code this task posts, 1 or 2, matching the phase that started it.
         */
        public CountdownTask(int what) {
            this.what = what;
        }

        // 重写TimerTask的核心方法
        @Override
        public void run() {
            // 计时器，传递消息
            Message message = new Message();
            // run executes on the Timer's own thread, so it posts a message instead of touching
            // views. All UI changes then happen in the Handler on the main thread.
            message.what = what;
            handler.sendMessage(message);
        }
    }

    /*
    * 题目加载的子线程
    * */
    private class QuestionLoadThread extends Thread{
        // 作业的类型
        private int mode;
        // 第一个参数
        private String workId;
        // 第二个参数
        private String workIdCopy;
        // 单元列表
        private List<String> words;

        /**
         * Mode 1 passes version id, grade and unit list. Mode 2 passes the homework id in both
         * string slots and an empty list, and reads only the first id.
         */
        public QuestionLoadThread(String workId,String workIdCopy, List<String> words,int mode){
            this.workId = workId;
            this.workIdCopy = workIdCopy;
            this.words = words;
            this.mode = mode;
        }
        // 重写父类的run()
        @Override
        public void run() {
            // Runs on a worker thread, so database reads and question building stay off the UI
            // thread. The result comes back only through the Handler.
            super.run();
            ClassicLevelDao classicLevelDao = new ClassicLevelDao(Recite_PracticeActivity.this);
            Message message = new Message();
            // 班级练习部分
            if(mode == 2){
                    // Finds the test ids stored for this homework. A null or empty result sends
                    // code 5, which closes the screen.
                    List<String>idList = classicLevelDao.getHomeworkTestIds(workId);
                    // 加载对应的问题
                    if(idList != null && idList.size()>0){
                        // Loads the word entries for those ids; getCapacityList then turns them
                        // into questions, with 2 as its last argument.
                        List<Recite_WordsBasic> basicList = classicLevelDao.getWordsBasicByIds(idList);

                        List<Recite_Question> list = new Recite_Practice_Assist().getCapacityList(Recite_PracticeActivity.this, basicList, 2);
                        // 设置Handler的what对应的执行操作，并传递本次数据
                        message.what = 4;
                        message.obj = list;
                    }else{
                        message.what = 5;
                    }
            }else if(mode == 1){
                // Mode 1 reads words by version, grade and the chosen units. The result is not
                // checked for emptiness before questions are built.
                List<Recite_WordsBasic> basicList = classicLevelDao.getReciteWordsByUnits(workId,workIdCopy,words);

                // 生成习题数据
                List<Recite_Question> list = new Recite_Practice_Assist().getCapacityList(Recite_PracticeActivity.this, basicList, 1);
                // 设置Handler的what对应的执行操作，并传递本次数据
                message.what = 3;
                message.obj = list;
            }
            // Sent in every mode. A mode other than 1 or 2 would leave what at 0, which no Handler
            // case uses.
            handler.sendMessage(message);
        }
    }
    // 处理练习题目的等级
    private void loadPracticeLevels(List<Recite_Question> list,Context context){
        // Works on a new Recite_Practice_Assist rather than the field, and runs inside
        // PracticeSubmitThread mode 1, before the save prompt appears.
        Recite_Practice_Assist assist = new Recite_Practice_Assist();
        assist.home_get_level(list,context);
    }

    // 保存当前班级练习答题记录
    private void saveRecord(){
        // The record is built from the counters and from the dates that initFromIntent and
        // handleExit set in sun mode.
        recordData = new PracticeRecordBean();
        prefs = new PreferenceStore(Recite_PracticeActivity.this);

        // 测试或作业所用时间
        long betweenDays= new Recite_Practice_Assist().stringDaysBetween(startDate, endDate);

        // 设置开始填充练习记录表
        recordData.setRecordId("0");// 记录Id
        // The practice type is "1" for class homework and "10" otherwise, as the existing comment
        // states. Only the sun path calls this method.
        if (activityType.equals("sun")) {
            recordData.setPracticeType("1");//练习类型（1：作业/10：其他）
        }else{
            recordData.setPracticeType("10");
        }
        recordData.setPracticeId(workId);//练习Id

        recordData.setCompleteTime(endDate);
        // The elapsed time from stringDaysBetween is stored as a decimal string.
        recordData.setDurationTime(betweenDays+"");//作答用时
        // Score is the number of correct answers and Ascore the number answered. For example, 7
        // right out of 10 gives "7" and "10"; submitHomework parses both as floats.
        recordData.setScore(correctCount+"");//分数
        recordData.setAscore(answeredCount+"");
        recordData.setVersionId(prefs.getString("versionId"));//版本Id
        recordData.setGradeId(prefs.getString("gradeId"));//年级Id
        recordData.setUnit(prefs.getString("unitId"));
        recordData.setUserId(""+ MyApplication.getUserId());//用户Id
        // A fixed placeholder time; submitHomework overwrites it with the current time before
        // building the homework record.
        recordData.setSubmitTime("1970-01-01 00:00:00");

        //本地数据库
        ClassicLevelDao dao = new ClassicLevelDao(Recite_PracticeActivity.this);

        // After inserting, the row is read back by practice id and completion time, so recordData
        // holds what the database returned. submitHomework later reads its local id.
        dao.insertPracticeRecord(recordData);
        recordData = dao.getPracticeRecord(recordData.getPracticeId(),recordData.getCompleteTime());

        assist = new Recite_Practice_Assist();
        // questionList is replaced with the list getPractice_question returns. The test records
        // below are then derived from it, one insert per returned bean.
        questionList =  assist.getPractice_question(questionList);

        List<TestRecordBean> list = assist.getTs_test_record_Data(questionList,recordData);

        // Each TestRecordBean gets its own insert, so the number of rows equals the size of the
        // list from getTs_test_record_Data.
        for(TestRecordBean testRecord:list){
            dao.insertTestRecord(testRecord);
        }
    }

    /*
    * 开始第二阶段
    * 设置下一个问题的倒计时
    * */
    private void startSecondPhaseTimer() {
        // Same as the first phase but with nextTimeLimit, so the correct answer stays on screen
        // for about 3 seconds.
        remainingSeconds = nextTimeLimit;
        progressImage.getDrawable().setLevel(0);
        timeText.setText("时间还有:" + "("+(nextTimeLimit - 1)+"s)");
        currentPhase = 2;
        startTimer(2);
    }

    /*
    *  班级练习--->开始下一个习题
    * */
    private void recordAnswer(){
        // The timer is cancelled again here because this method is also reached from the next
        // button, and loadNextQuestion starts a new timer.
        Recite_Practice_Assist practice_assist = new Recite_Practice_Assist();
        cancelTimer();
        // 答题情况设置
        answeredCount++;
        // Each question counts how many times it was practised, because sun mode shows the same
        // questions again on every cycle.
        questionList.get(questionIndex).setPracticetime(
                questionList.get(questionIndex).getPracticetime()+1);
        // 答题正确
        if(questionList.get(questionIndex).isrAnswer() == true){
            // A correct answer raises the question's level to 100 no matter what it was before.
            correctCount++;
            questionList.get(questionIndex).setRighttime(
                    questionList.get(questionIndex).getRighttime() + 1);
            questionList.get(questionIndex).setTlevel(
                    100);
        }
        // 答案错误
        else{
            // A wrong answer cuts the level to 30 % and drops the fraction: 80 becomes 24, and 3
            // becomes 0.
            questionList.get(questionIndex).setTlevel(
                    (int) (questionList.get(questionIndex).getTlevel()*0.3F));
        }

        // The stored answer and its result are cleared, since the same question object comes back
        // on a later cycle.
        questionList.get(questionIndex).setrAnswers(null);
        questionList.get(questionIndex).setrAnswer(false);
        // 准备下一个问题
        questionIndex++;

        // 每答完5题（或全部题目）后重新排序题目
        if(questionList.size() > 5){
            // With more than 5 questions, the list is reordered after every 5 answers and
            // answering restarts at index 0. For example, with 12 questions only indexes 0–4 are
            // shown before each reorder.
            if(questionIndex >= 5){
                questionIndex = 0;
                questionList = practice_assist.Question_Lorder(questionList);
                practice_assist.Question_sort(questionList);
            }
        }else{
            // With 5 or fewer questions, the list is reordered after all of them are answered.
            // Either way the index stays below the size of a non-empty list, so sun practice goes
            // on until handleExit ends it.
            if(questionList.size() <=5 && questionIndex >= questionList.size()){
                questionIndex = 0;
                questionList = practice_assist.Question_Lorder(questionList);
                practice_assist.Question_sort(questionList);
            }
        }
        // 下一个问题
        loadNextQuestion();
    }

    /**
     * Each field that is parsed must hold a decimal number string, or Integer.parseInt or
     * Float.parseFloat throws NumberFormatException.
     */
    private void submitHomework() {

        // Replaces the placeholder time set in saveRecord with the actual submission time.
        recordData.setSubmitTime(DialogUtils.currentTime());
        HomeworkRecord homeworkRecord = new HomeworkRecord();
        // The local id comes from the row that saveRecord read back from the database, so
        // saveRecord must have run first.
        homeworkRecord.setLocalId(Integer.parseInt(recordData.getLocalid()));
        homeworkRecord.setId(Integer.parseInt("0"));
        homeworkRecord.setPractice_type(Integer.parseInt(recordData.getPracticeType()));
        homeworkRecord.setPractice_id(Integer.parseInt(recordData.getPracticeId()));
        homeworkRecord.setGrade_id(Integer.parseInt(recordData.getGradeId()));
        homeworkRecord.setVersion_id(Integer.parseInt(recordData.getVersionId()));
        homeworkRecord.setUnit(recordData.getUnit());
        homeworkRecord.setComplete_time(recordData.getCompleteTime());
        homeworkRecord.setDuration_time(recordData.getDurationTime());
        homeworkRecord.setSubmit_time(recordData.getSubmitTime());
        homeworkRecord.setScore(Float.parseFloat(recordData.getScore()));
        homeworkRecord.setAscore(Float.parseFloat(recordData.getAscore()));
        homeworkRecord.setComment(recordData.getComment());
        homeworkRecord.setIs_comment(Integer.parseInt("0"));
        homeworkRecord.setUser_id(Integer.parseInt(recordData.getUserId()));
        homeworkRecord.setTemp1(recordData.getTemp1());
        homeworkRecord.setTemp2(recordData.getTemp2());
        homeworkRecord.setTemp3(recordData.getTemp3());

        // 提交作业记录
        WorkRecordActivity.launchRecord(homeworkRecord, this, 10, true,true, new WorkRecordActivity.WorkRecordCallback() {
        });
    }
    /**
     *
     * 捕捉Activity页面切换时，intent携带的数据
     *
     * **/
    private void initFromIntent() {
       // 提取intent中对应的值
        activityType = intent.getStringExtra("activity");
        // A fresh assist object is made before branching, so loadNextQuestion and the click
        // handlers can use it in every mode. The "activity" extra must be present, since equals is
        // called on it.
        assist = new Recite_Practice_Assist();

        // 生词学习的练习，获取结果的返回值
        if (activityType.equals("learnword")) {
            // 学习单词结果
            resultCode = intent.getIntExtra("hei", 0);
            // 将单词列表等信息进行装入
            Recite_WordsBasic basic = Recite_LearnWords_Assist.wordslist
                    .get(Recite_LearnWords_Assist.wid);
            // 获取单词对应的习题
            questionList = new ArrayList<Recite_Question>();
            // Only one question is built, from the current word in the shared wordslist at index
            // wid. One pass through the phases then finishes the screen with resultCode.
            questionList.add(assist.getBWordQuestion(this, resultCode, basic));
            //  设置当前习题为首位
            questionIndex = 0;
            // 装入问题数据
            loadNextQuestion();
        }
        // 阶段测试
        else if (activityType.equals("test")) {
            // 获取用户信息
            prefs = new PreferenceStore(Recite_PracticeActivity.this);
            // 提取版本Id、年级、作答单元信息
            String versionId = prefs.getString("versionId");
            // The grade and the unit list are read from preferences; the unit list is stored as a
            // single string and split by StringToList.
            String THE_GRADE_SAVE_WRITE = prefs.getString("THE_GRADE_SAVE_WRITE");
            // The shared question list is replaced before loading, so loadNextQuestion adds this
            // session's questions to an empty list.
            List<String> list =new ReciteWords_Assist().StringToList(prefs.getString("THE_UNIT_SAVE_WRITE"));
            // 目前的题目是通过全局量Recite_LearnWords_Assist.QuestionList控制的
            Recite_LearnWords_Assist.QuestionList = new LinkedList<>();
            // 装入第一个参数为版本Id，第二个参数为年级，第三个参数为单元列表，第四个参数为类型，这里是阶段测试
            new QuestionLoadThread(versionId,THE_GRADE_SAVE_WRITE,list,1).start();
            // The dialog is shown after the thread starts. The thread's message is handled on the
            // main thread only after this method returns, so the dialog exists when code 3
            // dismisses it.
            start_prodialog("跳转中...", "正在准备试题，请稍等");
        }
        // 专项练习
        else if (activityType.equals("spe")) {
            // For spe only a toast naming the "speexercise" extra is shown; this branch starts
            // neither a loader nor a timer.
            Toast.makeText(getApplicationContext(), "开始测试"
                    + intent.getStringExtra("speexercise"), Toast.LENGTH_SHORT)
                    .show();
        }
        else if (activityType.equals("sun")) {
            // 标题栏的控制
            titleView.setText("结束练习");
            // 题目的加载
            String stringExtra = intent.getStringExtra("workId");
            // 班级练习是通过单个作业ID来进行线程加载的
            // 所以传递相同的参数stringExtra给QuestionLoadThread
            Recite_LearnWords_Assist.QuestionList = new LinkedList<>();
            // workId is kept for saveRecord, where it becomes the practice id that submitHomework
            // parses as an integer.
            workId = stringExtra;
            answeredCount = 0;
            correctCount = 0;
            // The start time is taken before loading, so the recorded duration includes the time
            // spent loading questions.
            startDate = DialogUtils.currentTime();
            // 第一个参数是作业ID，第二个参数也是作业Id，最后一个数字是班级练习的标识
            new QuestionLoadThread(stringExtra, stringExtra, new ArrayList<String>(),2).start();
            // 加载题目显示框
            start_prodialog("跳转中...", "正在准备题目，请稍等");
        }
    }
    //  获取对应的布局文件的参数对象
    private void findView() {
        // 标题文本框
        titleView = (TextView) findViewById(R.id.recite_practice_title);
        // 倒计时圆饼
        progressImage = (ImageView) findViewById(R.id.recite_practice_image);
        // 时间文本框
        timeText = (TextView) findViewById(R.id.recite_practice_timer);
        // 题目文本框
        questionText = (TextView) findViewById(R.id.recite_practice_question);
        // A、B、C三个选项文本框
        optionAView = (TextView) findViewById(R.id.recite_practice_optionA);
        // The option views are kept in fields because Set_Question, Correct_Question and the click
        // handlers all work on the same three instances.
        optionBView = (TextView) findViewById(R.id.recite_practice_optionB);
        optionCView = (TextView) findViewById(R.id.recite_practice_optionC);
        // 暂停按钮
        pauseView = (TextView) findViewById(R.id.recite_practice_pause);
        // These views are passed to Set_Question, which receives both the question layout and the
        // keyboard area.
        questionLayout = (LinearLayout) findViewById(R.id.recite_practice_questionLayout);
        keyboardParent=(RelativeLayout)findViewById(R.id.recite_practice_keyboard);
        answerInput=(EditText)findViewById(R.id.recite_practice_et);
        submitButton=(Button)findViewById(R.id.recite_practice_next);
        // 默认为满级时间
        progressImage.setImageLevel(10000);
        // 监听函数(此页面的对象)
        titleView.setOnClickListener(this);
        pauseView.setOnClickListener(this);
        optionAView.setOnClickListener(this);
        optionBView.setOnClickListener(this);
        optionCView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // 关闭选项
        disableOptions();
        // The custom keyboard is attached to keyboardParent; its dismiss is called whenever a
        // phase times out.
        keyboardHelper=new InputKeyboard(keyboardParent,this);
    }

    // 显示读取数据的对话框
    private void start_prodialog(String title,String message) {
        // Each call replaces the field. The Handler cases dismiss and clear it, so a new dialog is
        // normally created only after the old one is gone.
        progressDialog = new ProgressDialog(Recite_PracticeActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);

        // The dialog cannot be closed by touching outside it or pressing back, so it stays up
        // until a Handler case dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);// 在读取数据时点击外面不会被关掉
        progressDialog.setCancelable(false);// 在读取数据时点击返回键不会消失
        progressDialog.show();
    }

    /*
    *   处理练习结果的子线程
    * */
    private class PracticeSubmitThread extends Thread{
        // 作业的模式
        private int mode;
        // 问题数组
        private List<Recite_Question> questions;
        // 上下文
        private Context context;
        /**
         * Mode 1 updates question levels and then asks whether to save (code 6). Mode 2 saves the
         * records and then reports that it is done (code 7).
         */
        public PracticeSubmitThread(List<Recite_Question> questions
                ,Context context,int mode){
            this.questions = questions;
            this.context = context;
            this.mode = mode;
        }

        // 重写父类方法
        @Override
        public void run() {
            // Database and level work runs here, off the main thread; results return to the UI
            // only through the Handler.
            super.run();
            Message message = new Message();
            // questions and context are used only in mode 1; mode 2 calls saveRecord, which reads
            // the activity's own fields.
            switch (mode){
                case 1:
                    message.what = 6;
                    // Levels are computed before the save prompt appears, so if the user chooses
                    // to save, saveRecord runs on questions that already have their levels.
                    loadPracticeLevels(questions, context);

                    break;
                case 2:
                    message.what = 7;
                    saveRecord();
                    break;
            }
            // Posted after the work finishes, so the progress dialog stays up for the whole
            // operation.
            handler.sendMessage(message);
        }
    }

    /*
    *  回复Activity所决定的操作
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // The resultCode parameter hides the field of the same name; this method reads only the
        // parameter.
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled here. Result 1 submits the homework and result 2 closes
        // the screen through Handler code 10.
        if(requestCode == 1){
            // 提交作业
            if(resultCode == 1){
                // 提交作业提示框
                start_prodialog("提交中...", "正在提交作业，请稍等");
                // Runs on the main thread right after the dialog is shown, using recordData from
                // saveRecord.
                submitHomework();
            }
            // 保存作业
            else if(resultCode == 2){
                // 保存作业提示框
                start_prodialog("保存中...", "正在保存本次练习，请稍等");
                // Closing is posted as a message rather than called directly, so it runs after
                // this callback has returned.
                Message msg=new Message();
                msg.what = 10;
                handler.sendMessage(msg);
            }
        }
    }


    // 自定义回调接口方法，实现处理对话框按钮的事件
    @Override
    public void onFirstClick(int type) {
        // Type 4 comes from the pause dialog and type 5 from the save prompt that Handler code 6
        // shows.
        switch (type) {
            // 继续计时
            case 4:
                // Resumes the phase that was paused. The new task's first tick runs at once, so
                // one second of remainingSeconds is used up when play resumes.
                startTimer(currentPhase);
                break;
            // 保存练习
            case 5:
                // The thread is started before the dialog is shown. This is fine because its code
                // 7 message is handled on the main thread only after this method returns.
                new PracticeSubmitThread(questionList,Recite_PracticeActivity.this,2).start();
                start_prodialog("保存","正在保存本次练习，请稍等...");
                break;
        }
    }


    @Override
    public void onSecondClick(int type) {
        // 暂停的按钮
        switch (type) {
            // 结束练习
            case 4:
                // Choosing exit in the pause dialog ends the practice the same way as the title or
                // the back key, with the timer already cancelled by the pause.
                handleExit();
                break;
            // 不保存练习
            case 5:
                // Declining the save closes the screen without writing the practice or test
                // records.
                finish();
                break;
        }
    }

    /**
     * One listener serves the title, pause, next and the three option views; findView registers
     * each of them.
     */
    @Override
    public void onClick(View v) {
        // The title in sun mode reads "结束练习" and, like the back key, calls handleExit.
        switch (v.getId()) {
            // 结束练习
            case R.id.recite_practice_title:
                handleExit();
                break;
            case R.id.recite_practice_next:
                // Works only in phase 1; in phase 2 the next button does nothing, so the displayed
                // answer cannot be skipped.
                if (currentPhase == 1) {
                    cancelTimer();
                    disableOptions();
                    resetOptionBackgrounds();
                    assist.Correct_Question(answerInput,optionAView, optionBView,
                            optionCView, questionList.get(questionIndex));
                    if (activityType.equals("sun")){
                        recordAnswer();
                    } else {
                        // 开始第二阶段计时
                        startSecondPhaseTimer();
                    }
                }
                break;
            // Pausing cancels the Timer but keeps the phase and the seconds left, so the
            // "continue" button can resume from where it stopped.
            case R.id.recite_practice_pause:
                // 停止计时
                cancelTimer();
                // Only the dialog message and the second button label differ between modes; both
                // use type 4, so both buttons are handled the same way.
                if (!activityType.equals("sun")) {
                    confirmDialog = new ConfirmDialog(this, "暂停",
                            "正在暂停中......", 4, "继续", "退出",
                            this);
                } else {
                    confirmDialog = new ConfirmDialog(this, "暂停",
                            "作业练习暂停中...", 4, "继续", "停止", this);
                }
                confirmDialog.show();
                break;
            // Tapping an option only records the answer; scoring happens later, when
            // Correct_Question runs at the end of the phase.
            case R.id.recite_practice_optionA:
                resetOptionBackgrounds();
                optionAView.setBackgroundResource(R.drawable.option_bg_selected);
                // The answer is the option text with every "A. " removed, so a choice shown as "A.
                // apple" is stored as "apple".
                questionList.get(questionIndex).setrAnswers(optionAView.getText().toString().replace("A. ", ""));
                break;
            case R.id.recite_practice_optionB:
                resetOptionBackgrounds();
                optionBView.setBackgroundResource(R.drawable.option_bg_selected);
                questionList.get(questionIndex).setrAnswers(optionBView.getText().toString().replace("B. ", ""));
                break;
            case R.id.recite_practice_optionC:
                resetOptionBackgrounds();
                optionCView.setBackgroundResource(R.drawable.option_bg_selected);
                questionList.get(questionIndex).setrAnswers(optionCView.getText().toString().replace("C. ", ""));
                break;
            default:
                break;
        }
    }

    /*
    *  页面创建时调用，初始化控件、消息处理者并按类型加载题目
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, the Handler and the intent data in that order. findView must come first
        // because initFromIntent may write the title and load a question at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_test_assist);

        // Kept in a field because initFromIntent reads its extras.
        intent = getIntent();

        // Also disables the options and sets the pie to full before any question is shown.
        findView();

        // The Handler must exist before initFromIntent, because the loader threads and timer ticks
        // post to it.
        initHandler();

        // Starts question loading; for learnword the first timer also starts inside this call.
        initFromIntent();
    }

    /**
     * Stops the timer and removes any ticks already queued, so no message tries to update views
     * after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Only codes 1 and 2 are removed; other queued codes stay in the Handler queue.
        super.onDestroy();
        cancelTimer();
        // Ticks posted just before the timer was cancelled are removed here, so they cannot start
        // another phase.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    // 重写按键监听事件  监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back-key event is handled, so holding the key does not call
            // handleExit again for each repeat.
            if(event.getRepeatCount() == 0) {
                handleExit();
                //不执行父类点击事件
                return true;
            }
        }
        // Any other key, and repeated back-key events, go to the default handling.
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }

    /**
     * Does nothing beyond calling super; the timer keeps running while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
