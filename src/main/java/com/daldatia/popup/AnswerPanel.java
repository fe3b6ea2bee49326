/*
 * Runs a question-and-answer popup for teacher and student roles, kept as a singleton whose views
 * are built by attach. A teacher edits the options, marks the correct ones and releases them as an
 * "Answer" room message. A background HandlerThread then polls every 5 s for per-option counts
 * and, while the per-user list is open, for HTTP detail records. Counts are fed in through
 * updateStatistics, which redraws the bars or, if a public result was asked for at end time,
 * fetches details and broadcasts "AnswerPublicResult". Students get onAnswerStarted and
 * onAnswerResult and publish "AnswerCommit" messages, and the action button's text is the state
 * each click branches on.
 */
package com.daldatia.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.AnswerAdapter;
import com.daldatia.adapter.AnswerDetailsAdapter;
import com.daldatia.base.AnswerPopupWindow;
import com.daldatia.model.AnswerDetailRecord;
import com.daldatia.model.RoomStatus;
import com.daldatia.config.ConnectionConfig;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.util.ViewUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题器弹窗
 */
public class AnswerPanel implements PopupWindow.OnDismissListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared panel. release sets it back to null, so the next getInstance builds a fresh panel
     * that needs attach again before use.
     */
    private static AnswerPanel instance;
    private Context context;
    private AnswerPopupWindow popupWindow;
    private AnswerPanelListener listener;

    private ImageView closeButton;
    private LinearLayout optionLayout;
    private GridView optionGrid;
    private TextView addButton;
    private TextView deleteButton;
    private TextView explainText;
    private LinearLayout statisticsLayout;
    private TextView countText;
    private Chronometer timer;
    private TextView detailButton;
    private LinearLayout statisticsContainer;
    private LinearLayout detailContainer;
    private ListView detailList;
    private TextView emptyText;
    private CheckBox publicCheckBox;
    private TextView actionButton;
    private TextView rightText;
    private TextView myText;

    /**
     * Bound to the "thread_answer" background looper created in initAdapters. It is null until
     * attach and again after release.
     */
    private AnswerHandler handler = null;
    /**
     * Options in display order. Labels run consecutively from A, and the add and delete buttons
     * keep the count between 2 and 8.
     */
    private List<RoomStatus> options = new ArrayList<>();
    private AnswerAdapter optionAdapter;
    private AnswerDetailsAdapter detailAdapter;
    /**
     * When true, the teacher's action button and the public-result checkbox stay hidden, so the
     * panel only shows progress.
     */
    private boolean readOnly = false;
    /**
     * True while the per-user detail container (showStatistics) is shown instead of the per-option
     * bars. It is flipped by the detail button and cleared by hidePopup.
     */
    private boolean detailShown;
    /**
     * Page number and count copied from the last detail HTTP response, then sent as detailPageInfo
     * in the published result.
     */
    private int pageIndex;
    private int pageCount;
    private List<AnswerDetailRecord> detailRecords = new ArrayList<>();
    /**
     * Id of the current round, used as the message id when publishing and deleting. It is empty
     * until a round starts or newAnswerId runs.
     */
    private String answerId = "";
    /**
     * Mirrors the checkbox. When it is true at end time, ending the round also leads to publishing
     * the full result.
     */
    private boolean publicResult;
    /**
     * Set when a published result arrives, which switches the teacher's action text to restart and
     * hides the checkbox. hidePopup and the restart branch clear it.
     */
    private boolean resultReceived;
    /**
     * Latest counts keyed by option label, e.g. {"A":3,"C":1}. Labels missing from it are read as
     * zero.
     */
    private JSONObject selectedCounts = new JSONObject();
    /**
     * Round start in seconds since the epoch. It is sent as the HTTP starttime and subtracted from
     * each record's ts to get the answer time.
     */
    private long startTime;
    private int totalUsers;
    /**
     * Set at end time when a public result is wanted, so the next updateStatistics call on a
     * teacher publishes instead of redrawing. That call clears it.
     */
    private boolean resultPending;
    /**
     * Set when a student reopens their answer. The next commit sends modify 1, and hidePopup
     * resets it.
     */
    private boolean modified;
    /**
     * Comma-joined correct labels built by buildSummaryText(1) and shown in rightText.
     */
    private String rightAnswers;

    /**
     * 私有构造，保证单例
     */
    private AnswerPanel() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static synchronized AnswerPanel getInstance() {
        // Because the method is synchronized on the class, concurrent first calls still create
        // just one panel.
        if (instance == null) {
            instance = new AnswerPanel();
        }
        return instance;
    }

    /**
     * 初始化数据适配器
     */
    private void initAdapters() {
        // Polling runs on its own looper, off the UI thread. The thread is started first because
        // getLooper only yields a looper for a started thread.
        HandlerThread handlerThread = new HandlerThread("thread_answer");
        handlerThread.start();
        handler = new AnswerHandler(handlerThread.getLooper());

        // The list must be filled before the adapter receives it, so a newly attached panel opens
        // with options A to D.
        resetOptions();
        optionAdapter = new AnswerAdapter(context);
        optionAdapter.setAnswers(options);
        optionGrid.setAdapter(optionAdapter);
        detailAdapter = new AnswerDetailsAdapter(context);
        detailList.setAdapter(detailAdapter);
        // The empty view is shown whenever the detail adapter has no records.
        detailList.setEmptyView(emptyText);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        publicCheckBox.setOnCheckedChangeListener(this);
        detailButton.setOnClickListener(this);
    }

    /**
     * 重置答题选项为默认状态，默认显示4个
     */
    private void resetOptions() {
        // The list is cleared and refilled in place, and each entry starts unselected with level
        // 0. Callers that want the grid refreshed hand the list to the adapter again, as the
        // restart branch does.
        options.clear();
        // Counting up from the character code of 'A', four passes give A, B, C and D.
        int start = Integer.valueOf('A');
        for (int i = 0; i < 4; start++, i++) {
            options.add(new RoomStatus(String.valueOf((char) start), false, false, 0));
        }
    }

    /**
     * 构建实时统计视图
     */
    @SuppressLint("InflateParams")
    private void buildStatisticsViews() {
        // Rows are rebuilt from scratch so there is one row per current option, e.g. six rows for
        // A to F.
        statisticsContainer.removeAllViews();

        for (int i = 0; i < options.size(); i++) {
            View statisticsItem = LayoutInflater.from(context).inflate(R.layout.pop_answer_statistics_item, null);
            String option = options.get(i).getLabel();
            String number = "0" + context.getString(R.string.answer_people);
            ((TextView) statisticsItem.findViewById(R.id.ys_answer_si_option)).setText(option);
            ((TextView) statisticsItem.findViewById(R.id.ys_answer_si_num)).setText(number);
            // updateStatistics uses this label tag to match each row to its entry in the counts
            // JSON.
            statisticsItem.setTag(option);
            statisticsContainer.addView(statisticsItem);
        }
    }

    /**
     * 初始化视图和View操作相关事件
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated with no root; the popup window becomes the parent through setupContentView
        // below.
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_answer, null);
        closeButton = (ImageView) popupView.findViewById(R.id.ys_anwser_close);
        optionLayout = (LinearLayout) popupView.findViewById(R.id.ys_answer_option_layout);
        optionGrid = (GridView) popupView.findViewById(R.id.ys_answer_option);
        addButton = (TextView) popupView.findViewById(R.id.ys_answer_add);
        deleteButton = (TextView) popupView.findViewById(R.id.ys_answer_del);
        explainText = (TextView) popupView.findViewById(R.id.ys_answer_option_explain);
        statisticsLayout = (LinearLayout) popupView.findViewById(R.id.ys_answer_statistics_layout);
        countText = (TextView) popupView.findViewById(R.id.ys_answer_count);
        timer = (Chronometer) popupView.findViewById(R.id.ys_answer_time);
        detailButton = (TextView) popupView.findViewById(R.id.ys_answer_detail);
        statisticsContainer = (LinearLayout) popupView.findViewById(R.id.ys_answer_statistics_container);
        detailContainer = (LinearLayout) popupView.findViewById(R.id.ys_answer_detail_container);
        detailList = (ListView) popupView.findViewById(R.id.ys_answer_details_lv);
        emptyText = (TextView) popupView.findViewById(R.id.ys_answer_nodata);
        rightText = (TextView) popupView.findViewById(R.id.ys_answer_right);
        myText = (TextView) popupView.findViewById(R.id.ys_answer_my);
        publicCheckBox = (CheckBox) popupView.findViewById(R.id.ys_anwser_cb);
        actionButton = (TextView) popupView.findViewById(R.id.ys_answer_btn);

        popupWindow = new AnswerPopupWindow(context);
        popupWindow.setOnDismissListener(this);
        popupWindow.setupContentView(popupView);
        // Not outside-touchable and not focusable, so taps outside don't close the panel and it
        // doesn't take key focus.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
    }

    /**
     * 进入编辑状态
     *
     * @param readonly 是否只读，true为只读
     */
    public void showEditing(boolean readonly) {
        // Stored first because showDetails and showStatistics read it later, not just this method.
        readOnly = readonly;
        // showPopup returns early when the window is already open, so on an open panel this call
        // only switches sections.
        showPopup();
        optionLayout.setVisibility(View.VISIBLE);
        statisticsLayout.setVisibility(View.GONE);
        publicCheckBox.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        myText.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        // For a role that is neither teacher nor student, the add/delete visibility and button
        // text keep their previous values.
        int role = CHRoomInterface.getInstance().getMySelf().role;
        if (role == RoomUser.ROLE_TYPE_TEACHER) {
            addButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            actionButton.setText(context.getString(R.string.answer_release));
            explainText.setText(context.getString(R.string.answer_correct));
        } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
            addButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            actionButton.setText(context.getString(R.string.answer_commit));
            explainText.setText(context.getString(R.string.selected_answer_text));
            closeButton.setVisibility(View.GONE);
        }

        // A read-only teacher loses the action button, while a read-only student keeps the commit
        // button.
        if (readOnly) {
            if (actionButton.getVisibility() == View.VISIBLE && role == RoomUser.ROLE_TYPE_TEACHER) {
                actionButton.setVisibility(View.GONE);
            }
            if (publicCheckBox.getVisibility() == View.VISIBLE) {
                publicCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopup() {
        // This guard stops the listener from being told twice and the dimming from being applied
        // again while the window is open.
        if (popupWindow.isShowing()) {
            return;
        }
        if (listener != null) {
            listener.onPanelVisibilityChanged(true);
        }
        // context must be an Activity, since the cast provides the decor view the popup centres
        // on. The width is fixed at the dp_400 dimension.
        View decorView = ((Activity) context).getWindow().getDecorView();
        int width = (int) context.getResources().getDimension(R.dimen.dp_400);
        popupWindow.setWidth(width);
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        // Dims the host window to 40% while open; onDismiss restores full opacity.
        ViewUtils.setWindowAlpha(context, 0.4f);
    }

    /**
     * 更新统计数据
     *
     * @param num    答题人数
     * @param counts 每个选项的答题人数
     */
    public void updateStatistics(int num, JSONObject counts) {
        //生成结果
        if (CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_TEACHER && resultPending) {
            // Teacher with a pending public result: the totals are stored and per-user details are
            // fetched, and their success path publishes. The bars are not redrawn on this call.
            // Example: ending a round with the checkbox ticked sets resultPending, so the next
            // call to this method takes this path.
            resultPending = false;
            totalUsers = num;
            selectedCounts = counts;
            requestDetails(true);
            return;
        }

        // On the first data the bar view is shown, unless the per-user list is open.
        if (!detailShown) {
            showDetails();
        }

        totalUsers = num;
        selectedCounts = counts;

        StringBuilder number = new StringBuilder();
        number.append(context.getString(R.string.answer_number)).append(num);
        countText.setText(number.toString());
        // Before a result arrives, the teacher is offered end; once a result is in, only restart.
        actionButton.setText(context.getString(resultReceived ? R.string.answer_restart : R.string.answer_end));

        for (int i = 0; i < statisticsContainer.getChildCount(); i++) {
            View statisticsItem = statisticsContainer.getChildAt(i);
            String option = (String) statisticsItem.getTag();
            ((ProgressBar) statisticsItem.findViewById(R.id.ys_answer_si_seek)).setMax(num);
            if (counts != null && counts.has(option)) {
                int count = counts.optInt(option);
                String percent = count + context.getString(R.string.answer_people);
                ((ProgressBar) statisticsItem.findViewById(R.id.ys_answer_si_seek)).setProgress(count);
                ((TextView) statisticsItem.findViewById(R.id.ys_answer_si_num)).setText(percent);
            } else {
                String percent = "0" + context.getString(R.string.answer_people);
                ((ProgressBar) statisticsItem.findViewById(R.id.ys_answer_si_seek)).setProgress(0);
                ((TextView) statisticsItem.findViewById(R.id.ys_answer_si_num)).setText(percent);
            }
        }
    }

    /**
     * 显示各选项的统计结果
     */
    private void showDetails() {
        // Bar view: the per-option rows are shown and the per-user list is hidden.
        showPopup();
        optionLayout.setVisibility(View.GONE);
        statisticsLayout.setVisibility(View.VISIBLE);
        statisticsContainer.setVisibility(View.VISIBLE);
        detailContainer.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightAnswers);

        int role = CHRoomInterface.getInstance().getMySelf().role;
        if (role == RoomUser.ROLE_TYPE_TEACHER) {
            myText.setVisibility(View.GONE);
            if (!readOnly) {
                actionButton.setVisibility(View.VISIBLE);
                // The public checkbox only appears before a result; once resultReceived is set it
                // stays hidden.
                publicCheckBox.setVisibility(resultReceived ? View.GONE : View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
                publicCheckBox.setVisibility(View.GONE);
            }
            if (resultReceived) {
                actionButton.setText(context.getString(R.string.answer_restart));
            }
        } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
            myText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            publicCheckBox.setVisibility(View.GONE);
            // Students see a summary of their own picks, e.g. the "my answer" prefix followed by
            // "A,C".
            myText.setText(buildSummaryText(2));
        }

        // Rows are built only when none exist, so switching views back and forth keeps the counts
        // already drawn.
        if (statisticsContainer.getChildCount() == 0) {
            buildStatisticsViews();
        }
        detailButton.setText(context.getString(R.string.answer_details));
    }

    /**
     * 启动计时器
     *
     * @param elapsed 答题开始时间，单位为s，为0时从零开始计时
     */
    private void startTimer(long elapsed) {
        // An elapsed value of 0 means a fresh start from zero.
        if (elapsed == 0) {
            timer.setBase(SystemClock.elapsedRealtime());//计时器清零
            // Just after the base is set the difference is about zero, so the format prefix
            // becomes "00:".
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
            timer.setFormat("0" + hour + ":%s");
            timer.start();
        } else {
            // Here elapsed is a start time in epoch seconds. Example: a start 90 s ago gives
            // timeSpent 90000 ms, so the base moves back 90000 ms and the clock counts on from 90
            // s. The hour term works out to 0, giving the prefix "00:".
            long timeSpent = System.currentTimeMillis() - elapsed * 1000;
            String timeStr = CommonUtils.formatDuration(timeSpent);
            timer.setBase(SystemClock.elapsedRealtime() - timeSpent);
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60 / 60);
            timer.setFormat("0" + hour + ":%s");
            timer.setText(timeStr);
            timer.start();
        }
    }

    /**
     * 刷新详情列表
     */
    private void notifyDetailAdapter() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because the HTTP success callback in requestDetails also
                // calls this, and its thread is not set by this class.
                detailAdapter.setItems(detailRecords);
            }
        });
    }

    /**
     * 标记正确答案
     */
    private void markSelectedRight() {
        // In release mode the teacher's selected options are the correct ones. Copying enabled to
        // visible lets buildSummaryText(1) list them.
        List<RoomStatus> answers = optionAdapter.getAnswers();

        for (int i = 0; i < answers.size(); i++) {
            RoomStatus answer = answers.get(i);
            if (answer.isEnabled()) {
                answer.setVisible(true);
            }
        }
    }

    /**
     * 更新用户选择的答案
     */
    private void submitAnswer() {
        // Each label maps to a number: a selected option sends level+1, and an unselected one
        // sends level and is reset to 0. Trace: committing A first sends A:1. After modify,
        // resetSelections sets A to -1, so picking B instead sends A:-1 and B:1, while picking A
        // again sends A:0.
        JSONObject actions = new JSONObject();
        StringBuilder selected = new StringBuilder();

        try {
            boolean hasSelected = false;
            int selectIndex = 0;
            for (int i = 0; i < optionAdapter.getAnswers().size(); i++) {
                RoomStatus room = optionAdapter.getAnswers().get(i);
                if (room.isEnabled()) {
                    hasSelected = true;
                    actions.put(room.getLabel(), room.getLevel() + 1);
                    if (selectIndex == 0) {
                        selected.append(room.getLabel());
                    } else {
                        selected.append(",").append(room.getLabel());
                    }
                    selectIndex++;
                } else {
                    actions.put(room.getLabel(), room.getLevel());
                    room.setLevel(0);
                }
            }

            // When no option is checked, nothing is published.
            if (!hasSelected) {//没有选中任何选项
                return;
            }

            JSONObject oData = new JSONObject();
            if (modified) {
                oData.put("modify", 1);
            } else {
                oData.put("modify", 0);
            }
            oData.put("write2DB", true);
            oData.put("type", "count");
            oData.put("actions", actions);

            JSONObject content = new JSONObject();
            content.put("selectOpts", selected.toString());
            content.put("nickname", CHRoomInterface.getInstance().getMySelf().nickName);

            // Sent with no broadcast target (__none), using answerId as both the id and the
            // association, with the modify flag and actions in the extra data.
            CHRoomInterface.getInstance().pubMsg("AnswerCommit", answerId, BroadcastTarget.__none.name(), content.toString(), false, answerId, null, oData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已存储的答题信息
     */
    private void deleteAnswerMessages() {
        // Deletes both the shared public-result message and this round's Answer message.
        CHRoomInterface.getInstance().delMsg("AnswerPublicResult", "AnswerPublicResult", BroadcastTarget.__all.name(), "");
        CHRoomInterface.getInstance().delMsg("Answer", answerId, BroadcastTarget.__all.name(), "");
    }

    /**
     * 显示每个用户的答题详情列表
     */
    private void showStatistics() {
        // Per-user list view: the bars are hidden and the detail list is shown; its records are
        // filled by notifyDetailAdapter.
        showPopup();
        optionLayout.setVisibility(View.GONE);
        statisticsLayout.setVisibility(View.VISIBLE);
        statisticsContainer.setVisibility(View.GONE);
        detailContainer.setVisibility(View.VISIBLE);
        publicCheckBox.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);

        int role = CHRoomInterface.getInstance().getMySelf().role;
        if (role == RoomUser.ROLE_TYPE_TEACHER) {
            myText.setVisibility(View.GONE);
            if (readOnly) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (resultReceived) {
                actionButton.setText(context.getString(R.string.answer_restart));
            }
        } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
            myText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            myText.setText(buildSummaryText(2));
        }
        detailButton.setText(context.getString(R.string.answer_statistics));
    }

    /**
     * 构建答案摘要
     * 指定正确答案或用户选择的答案
     *
     * @param type 1-正确答案，2-用户选择的答案
     * @return 正确答案或用户选择的答案
     */
    private String buildSummaryText(int type) {
        // The labels are comma-joined after a prefix. Type 1 picks visible entries and any other
        // type picks enabled ones. Example: A and C picked gives the prefix plus "A,C"; no picks
        // gives just the prefix.
        List<RoomStatus> answers = optionAdapter.getAnswers();
        StringBuilder summary = new StringBuilder();
        int selectIndex = 0;
        summary.append(context.getString(type == 1 ? R.string.answer_right : R.string.answer_my));

        for (int i = 0; i < answers.size(); i++) {
            if (type == 1 ? answers.get(i).isVisible() : answers.get(i).isEnabled()) {
                if (selectIndex == 0) {
                    summary.append("").append(answers.get(i).getLabel());
                } else {
                    summary.append(",").append(answers.get(i).getLabel());
                }
                selectIndex++;
            }
        }
        return summary.toString();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Both polling loops are stopped before the handler is dropped. After this, the singleton
        // must be fetched and attached again.
        if (handler != null) {
            handler.removeMessages(4097);
            handler.removeMessages(4098);
            handler = null;
        }
        instance = null;
    }

    /**
     * 创建新的答题ID
     */
    public void newAnswerId() {
        // The id is "answer_", the room serial and a random UUID joined without separators, and it
        // is then announced through markAnswerOccupied.
        answerId = "answer_" + RoomConfig.getInstance().getSerial() + UUID.randomUUID().toString();
        markAnswerOccupied();
    }

    /**
     * 清除正在答题的消息
     */
    private void clearAnswerMessages() {
        // Both polling loops stop before this round's Answer message is deleted.
        handler.removeMessages(4097);
        handler.removeMessages(4098);
        CHRoomInterface.getInstance().delMsg("Answer", answerId, BroadcastTarget.__all.name(), "");
    }

    /**
     * 答题开始后的相关信息
     *
     * @param newAnswerId 新的答题ID
     * @param startedAt   开始答题的时间
     * @param options     所有的选项状态
     * @param readOnly    是否只读
     */
    public void onAnswerStarted(String newAnswerId, long startedAt, JSONArray options, boolean readOnly) {
        // Called when a round already exists. options looks like
        // [{"content":"A","isRight":true},...], and the list is rebuilt in place after
        // showEditing.
        publicCheckBox.setChecked(false);
        optionAdapter.setEnabled(true);
        answerId = newAnswerId;
        this.options.clear();
        showEditing(readOnly);
        // A null array leaves the list empty, so no rows or summary labels appear.
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject optionObj = options.optJSONObject(i);
                String option = CommonUtils.optStringSafe(optionObj, "content");
                boolean isRight = optionObj.optBoolean("isRight");
                this.options.add(new RoomStatus(option, false, isRight, 0));
            }
        }
        optionAdapter.setAnswers(this.options);
        rightAnswers = buildSummaryText(1);

        int role = CHRoomInterface.getInstance().getMySelf().role;
        // Only role value 2 builds rows here; showDetails below also builds them if none exist.
        if (role == 2) {
            buildStatisticsViews();
        }

        // For any role other than student, the panel jumps to the bar view, the clock resumes from
        // the given start and count polling begins. Students stay on the option grid.
        if (role != RoomUser.ROLE_TYPE_STUDENT) {
            showDetails();
            this.startTime = startedAt;
            startTimer(startedAt);
            handler.sendEmptyMessage(4097);
        }
    }

    /**
     * 答题结果回调
     *
     * @param data 答题结果
     */
    public void onAnswerResult(JSONObject data) {
        // Set first so that showDetails already offers restart and hides the checkbox.
        resultReceived = true;
        showDetails();
        answerId = CommonUtils.optStringSafe(data, "answerId");
        totalUsers = data.optInt("totalUsers");
        selectedCounts = data.optJSONObject("selecteds");
        String duration = CommonUtils.optStringSafe(data, "duration");
        JSONArray details = data.optJSONArray("detailData");
        detailRecords.clear();
        // Each record is read from the same keys that submitPublicResult writes: userId,
        // studentname, timestr and selectOpts.
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.optJSONObject(i);
            String userId = CommonUtils.optStringSafe(detail, "userId");
            String choice = CommonUtils.optStringSafe(detail, "selectOpts");
            String nickName = CommonUtils.optStringSafe(detail, "studentname");
            String timeStr = CommonUtils.optStringSafe(detail, "timestr");
            detailRecords.add(new AnswerDetailRecord(userId, nickName, timeStr, choice));
        }
        // The duration text from the message replaces the chronometer display.
        timer.setText(duration);
        // Redraws the bars with the published totals, unless a teacher still has a result pending.
        updateStatistics(totalUsers, selectedCounts);
    }

    /**
     * 隐藏弹窗
     */
    public void hidePopup() {
        // The flags are reset even if the window isn't showing, so the next round starts from the
        // editing state.
        resultReceived = false;
        modified = false;
        detailShown = false;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 公布结果事件监听
     *
     * @param buttonView 事件对象
     * @param isChecked  true选中，false取消
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stored here; it is read when a round ends and when the result is published.
        publicResult = isChecked;
    }

    @Override
    public void onClick(View v) {
        // Branches on view id; the action-button branch then branches again on the button's
        // current text.
        int id = v.getId();
        if (id == R.id.ys_anwser_close) {
            //关闭答题器
            if (CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_TEACHER) {
                // Only a teacher's close also deletes the round's messages and resets the options.
                deleteAnswerMessages();
                resetOptions();
                publicResult = false;
                rightAnswers = "";
            }
            hidePopup();
        } else if (id == R.id.ys_answer_add) {
            int size = options.size();
            // With 2 to 7 options, the next letter is appended, e.g. a last label 'D' gives 'E'.
            // The cap is eight options, A to H.
            if (size >= 2 && size < 8) {
                char first = options.get(size - 1).getLabel().charAt(0);
                first++;
                options.add(new RoomStatus(String.valueOf(first), false, false, 1));
                optionAdapter.setAnswers(options);
            }
        } else if (id == R.id.ys_answer_del) {
            int size = options.size();
            // The last label is removed while more than two remain, so A and B are always kept.
            if (size > 2 && size <= 8) {
                options.remove(size - 1);
                optionAdapter.setAnswers(options);
            }
        } else if (id == R.id.ys_answer_btn) {
            int role = CHRoomInterface.getInstance().getMySelf().role;
            if (role == RoomUser.ROLE_TYPE_TEACHER) {
                // Release marks the selected options as correct, starts the clock at zero, builds
                // the rows, publishes the round and starts count polling.
                if (actionButton.getText().equals(context.getString(R.string.answer_release))) {
                    optionAdapter.setEnabled(true);
                    markSelectedRight();
                    rightAnswers = buildSummaryText(1);
                    startTimer(0);
                    buildStatisticsViews();
                    publishAnswerStart();
                    handler.sendEmptyMessage(4097);
                    actionButton.setText(context.getString(R.string.answer_end));
                } else if (actionButton.getText().equals(context.getString(R.string.answer_end))) {
                    // End stops the clock and polling. resultPending is set before requestCount so
                    // that the next updateStatistics call publishes rather than redraws.
                    timer.stop();
                    actionButton.setText(context.getString(R.string.answer_restart));
                    publicCheckBox.setVisibility(View.GONE);
                    handler.removeMessages(4097);
                    handler.removeMessages(4098);
                    if (publicResult) {
                        resultPending = true;//收到统计人数后发布结果
                        requestCount();
                    }
                    // The round's Answer message is deleted whether or not a result is published.
                    clearAnswerMessages();
                } else if (actionButton.getText().equals(context.getString(R.string.answer_restart))) {
                    //再来一轮，清空所有信息
                    publicResult = false;
                    // Restart clears all round state, makes a new id and announces occupancy
                    // again; the button goes back to release.
                    resultReceived = false;
                    rightAnswers = "";
                    deleteAnswerMessages();
                    resetOptions();
                    optionAdapter.setAnswers(options);
                    publicCheckBox.setChecked(false);
                    answerId = "answer_" + RoomConfig.getInstance().getSerial() + UUID.randomUUID().toString();
                    actionButton.setText(context.getString(R.string.answer_release));
                    markAnswerOccupied();
                }
            } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
                // Commit locks the grid and publishes. Modify unlocks it and marks the previous
                // picks through resetSelections, so the next commit reports any dropped pick as
                // -1.
                if (actionButton.getText().equals(context.getString(R.string.answer_commit))) {
                    actionButton.setText(context.getString(R.string.answer_modify));
                    optionAdapter.setEnabled(false);
                    submitAnswer();
                } else {
                    actionButton.setText(context.getString(R.string.answer_commit));
                    optionAdapter.setEnabled(true);
                    resetSelections();
                    modified = true;
                }
            }
        } else if (id == R.id.ys_answer_detail) {
            // Switches between the per-user list and the bars. Only teachers start detail polling,
            // which repeats every 5 s.
            detailShown = !detailShown;
            if (detailShown) {
                showStatistics();
                notifyDetailAdapter();
                if (CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_TEACHER) {
                    handler.sendEmptyMessage(4098);
                }
            } else {
                showDetails();
            }
        }
    }

    /**
     * 清除学生已选的选项，以便修改答案
     */
    private void resetSelections() {
        // Previously selected options get level -1 and every option is unselected, which feeds
        // submitAnswer's level+1 arithmetic.
        if (optionAdapter != null && optionAdapter.getAnswers().size() > 0) {
            for (int i = 0; i < optionAdapter.getAnswers().size(); i++) {
                RoomStatus stat = optionAdapter.getAnswers().get(i);
                if (stat.isEnabled()) {
                    stat.setLevel(-1);
                }
                stat.setEnabled(false);
            }
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹窗关闭后监听
     */
    @Override
    public void onDismiss() {
        // Every dismissal stops both polling loops, restores the window alpha and reports the
        // panel as hidden.
        handler.removeMessages(4097);
        handler.removeMessages(4098);
        ViewUtils.setWindowAlpha(context, 1.0f);
        if (listener != null) {
            listener.onPanelVisibilityChanged(false);
        }
    }

    /**
     * 绑定相关联关系
     *
     * @param context  上下文
     * @param listener 面板监听
     */
    public void attach(Context context, AnswerPanelListener listener) {
        // Must run before any other call. initViews creates the grid and list that initAdapters
        // needs, and listeners are bound last. Calling it again builds a new window and a new
        // handler thread.
        this.context = context;
        this.listener = listener;
        initViews();
        initAdapters();
        bindListeners();
    }

    /**
     * 标记用户进入答题状态
     */
    private void markAnswerOccupied() {
        try {
            // Published to everyone with answerId as the id, carrying the status and the useCount
            // type exactly as written.
            JSONObject content = new JSONObject();
            content.put("answerId", answerId);
            content.put("status", "occupyed");

            JSONObject oData = new JSONObject();
            oData.put("write2DB", true);
            oData.put("type", "useCount");
            CHRoomInterface.getInstance().pubMsg("Answer", answerId, BroadcastTarget.__all.name(), content.toString(), true, "", "", oData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布答题给全体用户
     */
    private void publishAnswerStart() {
        // The start time is kept in seconds, the same unit requestDetails subtracts from record
        // timestamps.
        startTime = System.currentTimeMillis() / 1000;
        try {
            JSONObject content = new JSONObject();
            JSONArray opts = new JSONArray();
            List<RoomStatus> choices = optionAdapter.getAnswers();
            for (int i = 0; i < choices.size(); i++) {
                RoomStatus status = choices.get(i);
                JSONObject option = new JSONObject();
                option.put("content", status.getLabel());
                // isRight comes from the enabled flag, i.e. the options the teacher checked before
                // release.
                option.put("isRight", status.isEnabled());
                opts.put(option);
            }
            content.put("answerId", answerId);
            content.put("options", opts);

            JSONObject oData = new JSONObject();
            oData.put("write2DB", true);
            oData.put("type", "useCount");
            CHRoomInterface.getInstance().pubMsg("Answer", answerId, BroadcastTarget.__all.name(), content.toString(), true, "", "", oData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本次答题过程中每个答案选择的人数
     */
    private void requestCount() {
        // The count request is addressed to this user's own peer id, with type getCount in the
        // extra data.
        String user = CHRoomInterface.getInstance().getMySelf().peerId;
        try {
            JSONObject content = new JSONObject();
            content.put("type", "getCount");
            CHRoomInterface.getInstance().pubMsg("AnswerGetResult", answerId, user, "", false, answerId, "", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each message posts itself again after 5 s, so its loop runs until that code is removed: 4097
     * drives count requests and 4098 drives detail requests.
     */
    private class AnswerHandler extends Handler {

        private AnswerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    requestCount();
                    handler.sendEmptyMessageDelayed(4097, 5 * 1000);
                    break;
                case 4098:
                    requestDetails(false);
                    handler.sendEmptyMessageDelayed(4098, 5 * 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 请求每个用户选择的答案
     */
    private void requestDetails(boolean pubResult) {
        // The URL comes from the ConnectionConfig scheme, host and port. One request asks for page
        // 0 with up to 200 records between startTime and now, both in seconds.
        String url = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + "/ClientAPI/simplifyAnswer";
        RequestParams params = new RequestParams();
        params.put("serial", RoomConfig.getInstance().getSerial());
        params.put("id", answerId);
        params.put("ts", System.currentTimeMillis() / 1000);
        params.put("starttime", startTime);
        params.put("endtime", System.currentTimeMillis() / 1000);
        params.put("page", 0);
        params.put("pageNum", 200);

        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // A response without data leaves the previous records untouched.
                if (data == null) return;
                detailRecords.clear();
                pageIndex = response.optInt("page");
                pageCount = response.optInt("count");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataJsonObject = data.optJSONObject(i);
                    String userId = CommonUtils.optStringSafe(dataJsonObject, "userid");
                    try {
                        // Each item's data field is itself a JSON string; one that fails to parse
                        // is skipped and the rest still load.
                        JSONObject objData = new JSONObject(CommonUtils.optStringSafe(dataJsonObject, "data"));
                        String selectOpts = CommonUtils.optStringSafe(objData, "selectOpts");
                        String nickname = CommonUtils.optStringSafe(objData, "nickname");
                        // Answer time is the record's ts minus startTime, e.g. a ts 125 s after
                        // the start is formatted from 125.
                        String time = CommonUtils.formatMinuteSecond(dataJsonObject.optLong("ts") - startTime);
                        detailRecords.add(new AnswerDetailRecord(userId, nickname, time, selectOpts));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // For publishing, the records are sent straight out; otherwise the list view is
                // refreshed.
                if (pubResult) {
                    submitPublicResult();
                } else {
                    notifyDetailAdapter();
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
            }
        });
    }

    /**
     * 发布答题结果给所有用户
     */
    private void submitPublicResult() {
        try {
            JSONObject selects = new JSONObject();
            // With no options, nothing is published.
            if (options.size() == 0) {
                return;
            }

            // Every option appears in selecteds, with 0 where selectedCounts lacks the label.
            // Example: options A to D with {"A":3} give {"A":3,"B":0,"C":0,"D":0}.
            for (int i = 0; i < options.size(); i++) {
                RoomStatus status = options.get(i);
                selects.put(status.getLabel(), selectedCounts.optInt(status.getLabel()));
            }

            JSONArray detailData = new JSONArray();
            for (int i = 0; i < detailRecords.size(); i++) {
                AnswerDetailRecord record = detailRecords.get(i);
                JSONObject detail = new JSONObject();
                detail.put("selectOpts", record.getSelectOpts());
                detail.put("userId", record.getUserId());
                detail.put("studentname", record.getStudentName());
                detail.put("timestr", record.getTimeStr());
                detailData.put(detail);
            }

            JSONObject pageInfo = new JSONObject();
            pageInfo.put("current", pageIndex);
            pageInfo.put("total", pageCount);

            // The duration is read back from the chronometer's displayed text.
            String duration = CommonUtils.formatMinuteSecond(ViewUtils.parseElapsedSeconds(timer));

            JSONObject content = new JSONObject();
            content.put("answerId", answerId);
            content.put("isPublicResult", publicResult);
            content.put("totalUsers", totalUsers);
            content.put("detailPageInfo", pageInfo);
            content.put("detailData", detailData);
            content.put("selecteds", selects);
            content.put("duration", duration);

            JSONObject oData = new JSONObject();
            // Published to all under the fixed id AnswerPublicResult rather than answerId; this is
            // the same id deleteAnswerMessages removes.
            CHRoomInterface.getInstance().pubMsg("AnswerPublicResult", "AnswerPublicResult", BroadcastTarget.__all.name(), content.toString(), true, answerId, "", oData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 答题面板事件回调接口
     */
    public interface AnswerPanelListener {

        /**
         * 面板显示状态变化
         *
         * @param visible true表示显示面板
         */
        void onPanelVisibilityChanged(boolean visible);
    }
}
