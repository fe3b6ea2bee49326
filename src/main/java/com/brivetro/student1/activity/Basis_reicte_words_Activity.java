/*
 * Runs a timed word-recitation session. onCreate shows a progress dialog and starts a worker
 * thread that reads the mode and order extras and loads the words, then posts message 1. The
 * main-thread handler then fills the layout, binds the two spinners and starts a one-second timer
 * whose ticks arrive as message 10. In mode "0" each question advances after 15 seconds and the
 * session submits itself at 300 seconds. Back, exit and submit all go through confirmSubmit, which
 * may ask first; a second worker thread then uploads the word levels and posts message 2, which
 * closes this screen and opens HistoryActivity with the results. testMode, use_time and wait are
 * shared by the handler, the listeners and the tick code.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.Basis_recite_words_Assist;
import com.brivetro.student1.entity.MyMap;
import com.brivetro.student1.view.Basis_recite_words_layout;
import com.brivetro.student1.view.InfoDialog;
import com.brivetro.student1.view.MySpinner;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础·背词
 */
public class Basis_reicte_words_Activity extends ActivityManager {
    // 测试模式/出题顺序状态
    private String testMode, testStyle;

    // 查询背词数据
    private List<Basis_recite_words> words;

    /**
     * Created in findView before any thread starts, because both the load and the upload threads
     * call into it.
     */
    private Basis_recite_words_Assist assist;
    private ImageView exitButton, submitButton;
    private TextView timeText;
    private Basis_recite_words_layout wordsLayout;
    private MySpinner patternSpinner, statusSpinner;
    private Intent intent;

    // 当前题目已等待的秒数
    private int wait;

    // -----------处理后台任务-----------
    private ProgressDialog progressDialog = null;
    /**
     * Shared by both worker thread kinds and replaced with a new Message before each send.
     */
    private Message message;
    // 使用计时器
    private Timer timer;
    /**
     * Set in onDestroy so that a load finishing after the screen has closed does not start a
     * timer.
     */
    private boolean destroyed;
    /**
     * A single task instance created in findView; the Timer built in startTimer runs it once per
     * second.
     */
    private TimerTask timerTask;
    /**
     * Built in findView on the main thread, so work posted from the worker threads and the timer
     * runs on the UI thread.
     */
    private Handler handler;
    // 已用时间
    private int use_time;

    /**
     * confirmSubmit uses the time-up title when mode "0" reaches 300 seconds and the submit title
     * otherwise; both share the upload message.
     */
    private final String timeUpTitle = "时间到", submitTitle = "提交中",
            uploadMessage = "正在上传练习数据，请稍等...";

    @SuppressLint("HandlerLeak")
    private void findView() {
        exitButton = (ImageView) findViewById(R.id.exit_image_view);
        submitButton = (ImageView) findViewById(R.id.submit_image_view);
        timeText = (TextView) findViewById(R.id.basis_recite_words_time_text);
        wordsLayout = (Basis_recite_words_layout) findViewById(R.id.basis_recite_words_layout);
        patternSpinner = (MySpinner) findViewById(R.id.test_mode_spinner);
        statusSpinner = (MySpinner) findViewById(R.id.question_status_spinner);

        // This must exist before the spinners are filled and before TaskThread(1) calls
        // loadIntentData.
        assist = new Basis_recite_words_Assist(getApplicationContext());

        patternSpinner.setItems(assist.getQuestionPattern());
        statusSpinner.setItems(assist.getQuestionStatus());

        use_time = 0;
        wait = 0;

        wordsLayout
                .setQuestionChangeListener(new Basis_recite_words_layout.QuestionChangeListener() {
                    @Override
                    public void onQuestionChanged(int wordLevel) {
                        // When the layout reports level 1, the per-question wait restarts, so the
                        // next auto-advance comes a full 15 ticks later.
                        if (wordLevel == 1) {
                            wait = 0;
                        }
                    }
                });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                // Sent by TaskThread(1) once loadIntentData has filled words, testMode and
                // testStyle.
                case 1:
                    // 加载数据
                    if (words.size() > 0) {
                        wordsLayout.setWords(words, testMode, testStyle);

                        // 设置spinner
                        bindSpinners();

                        // 初始化view
                        wordsLayout.refresh();

                        // 开启计时器
                        startTimer();
                        // 关闭对话框
                        end_prodialog();
                    } else {
                        // With an empty list no timer is started, so nothing advances or submits
                        // automatically; only the dialog is closed.
                        wordsLayout.disableInput();
                        // 关闭对话框
                        end_prodialog();
                    }

                    break;
                // Sent by TaskThread(2) after the upload call returns.
                case 2:
                    // 取得背词结果
                    Map<String, Integer> result_map = assist
                            .Results_display_data(words);

                    // 关闭对话框
                    end_prodialog();

                    // This screen is finished before HistoryActivity starts, so going back from
                    // the history does not return here.
                    finish();

                    // 跳转到历史成绩列表
                    intent = new Intent();
                    MyMap bundle_map = new MyMap();
                    bundle_map.setMap(result_map);
                    Bundle bundle = new Bundle();
                    // 将Map对象添加到bundle传递
                    bundle.putSerializable("map", bundle_map);
                    bundle.putInt("which", 1);
                    // Totals come from the layout's counters as they stand when the upload
                    // finishes.
                    bundle.putInt("totalSum", wordsLayout.getTotalCount());
                    bundle.putInt("trueSum", wordsLayout.getCorrectCount());

                    intent.putExtras(bundle);
                    intent.setClass(Basis_reicte_words_Activity.this,
                            HistoryActivity.class);
                    startActivity(intent);

                    break;
                // Posted by timerTask each second from the Timer thread.
                case 10:
                    onTick();
                    break;
                }
            }
        };

        // 计时任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 通知主线程更新计时
                Message tick = new Message();
                tick.what = 10;
                handler.sendMessage(tick);
            }
        };

        // 返回
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only modes "0" and "1" react to the exit button; any other mode string makes the
                // click do nothing.
                if (testMode.equals("0")) {
                    if (use_time < 280)
                        confirmSubmit(1);
                    else
                        confirmSubmit(1);
                } else if (testMode.equals("1")) {
                    confirmSubmit(1);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit(2);
            }
        });
    }

    /**
     * (进度条)
     */
    private void start_prodialog(String title, String message) {
        progressDialog = new ProgressDialog(Basis_reicte_words_Activity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // An empty title or message falls back to the loading texts; onCreate passes "" for both,
        // so the first load shows those defaults.
        if (title.length() > 0)
            progressDialog.setTitle(title);
        else
            progressDialog.setTitle("跳转中...");

        if (message.length() > 0)
            progressDialog.setMessage(message);
        else
            progressDialog.setMessage("正在加载题目，请稍等");

        progressDialog.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失
        progressDialog.show();
    }

    /**
     * 背词初始化
     */
    private void loadIntentData() {
        // Runs on the worker thread. The int extras are stored as strings: an extra of 1 becomes
        // "1", and a missing extra becomes "0".
        intent = getIntent();

        // 读取传入的which（未使用）
        intent.getIntExtra("which", 0);
        // 取得传入的测试模式
        testMode = intent.getIntExtra("testMode", 0) + "";
        // 取得传入的出题顺序
        testStyle = intent.getIntExtra("testStyle", 0) + "";

        // 获取背词数据
        words = assist.recite_words_Data();
    }

    /**
     * 设置spinner
     */
    private void bindSpinners() {
        // 设置当前的测试模式
        patternSpinner.setSelectItem(Integer.parseInt(testMode));
        // 设置出题顺序
        statusSpinner.setSelectItem(Integer.parseInt(testStyle));

        // The spinner positions are the parsed testMode and testStyle, so these strings must hold
        // valid indexes.
        patternSpinner
                .setonItemSelectClickListener(new MySpinner.ItemSelectListener() {

                    @Override
                    public void onItemSelected(int position) {
                        testMode = position + "";
                        if (testMode.equals("0")) {
                            // Switching back to mode "0" is allowed only before 300 seconds. For
                            // example, at use_time 310, choosing position 0 shows a toast and
                            // forces the selection back to position 1.
                            if (use_time < 300) {
                                wordsLayout.setTimerState(testMode);
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "当前不可切换为自动模式",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                testMode = "1";
                                patternSpinner
                                        .setSelectItem(Integer.parseInt(testMode));
                            }
                        } else {
                            wordsLayout.setTimerState(testMode);
                        }
                    }
                });

        statusSpinner
                .setonItemSelectClickListener(new MySpinner.ItemSelectListener() {

                    @Override
                    public void onItemSelected(int position) {
                        // Changing the order only updates the layout; the timer and counters are
                        // left as they are.
                        testStyle = position + "";

                        wordsLayout.setMode(testStyle);
                    }
                });
    }

    // -----------使用计时器-----------
    /**
     * 启动计时器
     */
    private void startTimer() {
        // Guards against a load that finishes after onDestroy has already run.
        if (destroyed)
            return;
        timer = new Timer();
        // A delay of 0 runs the first tick at once, so the display shows one second immediately
        // and then counts up each second.
        timer.schedule(timerTask, 0, 1000);// 每秒执行一次
    }

    private void onTick() {
        use_time++;
        wait++;

        timeText.setText(assist.numToMinute(use_time));
        // 提交
        if (use_time >= 300 && testMode.equals("0")) {
            // At 300 seconds in mode "0", the timer stops and confirmSubmit(2) sees use_time >=
            // 300, so it uploads without asking; the countdown block below still runs for this
            // last tick.
            if (timer != null)
                timer.cancel();

            // 完成测试
            confirmSubmit(2);
        }

        // 自动模式下每题倒计时
        if (testMode.equals("0")) {
            // wait counts ticks since the last question change. On the 15th tick the layout moves
            // on and wait resets, giving each question 15 seconds.
            wordsLayout.set_count_down(wait);

            if (wait >= 15) {
                wordsLayout.nextQuestion();
                wait = 0;
            }
        }
    }

    /**
     * 确认操作
     * 
     * @param position 1 返回，2 提交
     */
    private void confirmSubmit(final int position) {
        // Positions 1 and 2 are handled identically; any other value does nothing.
        if (position == 1 || position == 2) {
            // In mode "0" before 300 seconds the user is asked first: the view labelled "确定"
            // starts the upload and titleView only closes the dialog.
            if (testMode.equals("0")) {
                if (use_time < 300) {
                    final InfoDialog infoDialog = new InfoDialog(this);
                    infoDialog.showOn(infoDialog);
                    infoDialog.messageView.setText("确定");
                    infoDialog.confirmView.setText("当前练习时间未结束，"
                            + "是否提交本次练习？");
                    // 确认按钮
                    infoDialog.messageView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    start_prodialog(submitTitle, uploadMessage);
                                    // 子线程上传数据
                                    new TaskThread(2).start();
                                    infoDialog.dismiss();
                                }
                            });

                    // 取消按钮
                    infoDialog.titleView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    infoDialog.dismiss();
                                }
                            });
                } else {
                    // When time is up, the upload starts with no question asked.
                    start_prodialog(timeUpTitle, uploadMessage);
                    // 子线程上传数据
                    new TaskThread(2).start();
                }
            } else if (testMode.equals("1")) {
                // Mode "1" always uploads at once, with no confirmation.
                start_prodialog(submitTitle, uploadMessage);
                // 子线程上传数据
                new TaskThread(2).start();
            }
        }
    }

    /**
     * 关闭进度条
     */
    private void end_prodialog() {
        // The null check and reset let this run more than once, because both the handler and
        // onDestroy call it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // ------------------------------线程定义--------------------
    /**
     * 线程类：type 为 1 时加载背词数据，为 2 时上传背词结果
     */
    private class TaskThread extends Thread {
        /**
         * 1 loads the data and 2 uploads results; any other value makes run do nothing.
         */
        private int type;

        public TaskThread(int type) {
            super();
            this.type = type;
        }

        @Override
        public void run() {
            super.run();
            switch (this.type) {
            case 1:
                // Loading stays off the main thread; the result reaches the UI only through the
                // handler message.
                loadIntentData();

                message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                break;
            case 2:
                // 上传词库数据
                assist.submit_word_level(words);

                message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                break;
            }
        }
    }

    // ------------------------------其他--------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basis_reicte_words);

        // findView must run first, since the worker thread uses assist and handler, both of which
        // it creates.
        findView();

        // 处理传入数据和字典初始化
        start_prodialog("","");
        new TaskThread(1).start();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the timer is cancelled, so a later handler message 1 cannot start
        // a new timer.
        destroyed = true;
        if (timer != null)
            timer.cancel();
        
        end_prodialog();

        super.onDestroy();
    }

    /** 捕捉返回事件按钮 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding Back triggers only one confirmation. In modes "0" and
        // "1" the event is consumed, so the submit flow decides when the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            confirmSubmit(1);
            if (testMode.equals("0") || testMode.equals("1"))
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
