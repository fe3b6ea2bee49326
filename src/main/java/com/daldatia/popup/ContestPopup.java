/*
 * Runs a room-wide quick-response contest popup through one lazily created shared instance. init
 * must run first with an Activity context: it inflates the layout, builds the popup window and
 * starts a background tick thread, and later calls cast that context to Activity. On the teacher
 * side, resetToReady shows the start panel, the start button publishes a show signal, and start
 * publishes the contest attributes and runs a ten-second arc whose end picks the first responder.
 * On the student side, prepareStudentView runs a three-second countdown, then a tap on the center
 * text commits one entry; finished, committed and sortResult carry the round's state between these
 * calls.
 */
package com.daldatia.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.base.AnswerPopupWindow;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.view.toolview.CHArcView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as its own listener for dismissal, clicks, the speak checkbox and the arc's end, so every
 * callback works on the shared fields below.
 */
public class ContestPopup implements PopupWindow.OnDismissListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, CHArcView.OnArcViewListener {

    private static ContestPopup instance;
    private Context context;
    private AnswerPopupWindow popupWindow;
    private View rootView;
    private ImageView closeButton;
    private CHArcView arcView;
    private TextView centerText;
    private RelativeLayout startLayout;
    private TextView startButton;
    private CheckBox speakCheckBox;
    private RelativeLayout resultLayout;
    private TextView numText, resultText;
    private TextView restartButton;

    private boolean speakChecked;  //是否给抢答者发言
    /**
     * onAnimationEnd sets this and start clears it; while it is true, onSortResult ignores updates
     * and setUserCount refreshes numText instead of centerText.
     */
    private volatile boolean finished;  //是否结束
    /**
     * Lets commitSort publish at most one entry per round; only start resets it.
     */
    private boolean committed;  //是否已提交选择
    private List<String> selectedUsers;  //选择的用户
    private int userCount;
    /**
     * Holds single-key objects that map a peer id to a nickname, with the first entry taken as the
     * winner; onDismiss sets it to null until start or onSortResult replaces it.
     */
    private JSONArray sortResult;

    /**
     * Seconds left in the student countdown; resetView and onDismiss set it back to 3.
     */
    private int countdown = 3;
    private TimerHandler timerHandler = null;

    /**
     * Handles messages on the background looper made in initHandler; each 4097 message posts one
     * UI tick and queues the next one a second later.
     */
    private class TimerHandler extends Handler {
        private TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4097) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace from countdown 3: the ticks show 3, 2 and 1, and the fourth tick
                        // finds 0, enables the center text, shows the contest_get text and removes
                        // pending ticks.
                        if (countdown <= 0) {
                            centerText.setEnabled(true);
                            centerText.setText(context.getResources().getString(R.string.contest_get));
                            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_25));
                            timerHandler.removeMessages(4097);
                            return;
                        }
                        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_48));
                        centerText.setText(String.valueOf(countdown));
                        // Each visible number also moves the popup to a new random spot.
                        updatePopupPosition();
                        countdown--;
                    }
                });
                // Re-queues the tick, so the loop keeps going until a removeMessages call.
                timerHandler.sendEmptyMessageDelayed(4097, 1000);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Acts only for teacher or hidden roles: shows the popup, copies the selected users, hides the
     * close button and runs a ten-second arc under a 'contesting n / total' label; because
     * sortResult is reset, n starts at 0, giving for example "0 / 25".
     */
    public void startContest(String sender, List<String> selectedUsers) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self.role == RoomUser.ROLE_TYPE_TEACHER || self.role == RoomUser.ROLE_TYPE_HIDDEN) { //老师
            showPopup();
            // The list is replaced, not appended to, so earlier selections don't count against the
            // speaker limit checked in onAnimationEnd.
            this.selectedUsers.clear();
            this.selectedUsers.addAll(selectedUsers);

            closeButton.setVisibility(View.GONE);

            sortResult = new JSONArray();
            // The end of this arc calls onAnimationEnd, which closes the round.
            arcView.setDuration(10000);
            arcView.startAnimation();
            startLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            centerText.setVisibility(View.VISIBLE);
            centerText.setEnabled(false);
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
            String endMsg = context.getResources().getString(R.string.contesting) + "\n" + sortResult.length() + " / " + getUserCount();
            centerText.setText(endMsg);
        }
    }

    /**
     * 更新弹窗位置
     */
    private void updatePopupPosition() {
        // Moves the popup to a random spot within the content area. Each offset is drawn between 0
        // and content size minus popup size; with content 1000 wide and popup 300, that is 0..700.
        // The new x is the current screen x, minus half the margin ((screen - content) / 2), minus
        // the offset: screen 1200 gives margin 100, so x 450 with offset 200 becomes 150.
        int popWidth = rootView.getMeasuredWidth();
        int popHeight = rootView.getMeasuredHeight();

        int winWidth = DialogSizer.getInstance().getScreenWidth();
        int winHeight = DialogSizer.getInstance().getScreenHeight();

        //左右晃动区域
        int rangeX = DialogSizer.getInstance().getContentWidth();
        int rangeY = DialogSizer.getInstance().getContentHeight();
        int xOffset = CommonUtils.randomInt(0, rangeX - popWidth);
        int yOffset = CommonUtils.randomInt(0, rangeY - popHeight);

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int offsetX = (winWidth - rangeX) / 2;
        int offsetY = (winHeight - rangeY) / 2;
        int mx = x - offsetX - xOffset;
        int my = y - offsetY - yOffset;
        // A tick that arrives after dismissal moves nothing.
        if (popupWindow.isShowing()) {
            popupWindow.update(mx, my, -1, -1, true);
        }
    }

    /**
     * Deletes the room-wide ShowContest message that sendShowContest publishes.
     */
    private void removeShowMessage() {
        //停止抢答器开关
        CHRoomInterface.getInstance().delMsg("ShowContest_v1", "ShowContest", BroadcastTarget.__all.name(), "");
    }

    /**
     * Synchronized lazy singleton; after release nulls it, the next call builds a new popup that
     * needs init again.
     */
    public synchronized static ContestPopup getInstance() {
        if (instance == null) {
            instance = new ContestPopup();
        }
        return instance;
    }

    /**
     * Only the collections and counters are set here; the views wait for init.
     */
    private ContestPopup() {
        selectedUsers = new ArrayList<>();
        sortResult = new JSONArray();
        userCount = 0;
    }

    /**
     * In big-room mode this returns the count pushed through setUserCount; otherwise it counts
     * RoomConfig's sorted user list, called with false.
     */
    private int getUserCount() {
        if (LiveRoomObserver.bigRoom) {
            return userCount;
        } else {
            return RoomConfig.getInstance().getSortedUsers(false).size();
        }
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // A dedicated looper keeps the one-second ticks off the main thread; TimerHandler posts
        // the view work back to it.
        HandlerThread handlerThread = new HandlerThread("thread_responder");
        handlerThread.start();
        //获取looper
        Looper looper = handlerThread.getLooper();
        timerHandler = new TimerHandler(looper);

        //设置图标大小
        int iconPadding = (int) context.getResources().getDimension(R.dimen.dp_12);
        // Sizes the speak checkbox's compound drawable to 12dp.
        ViewUtils.setCompoundDrawableSized(context, speakCheckBox, 0, R.drawable.selector_responder_stage, iconPadding);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Each click goes to onClick, which switches on the view id.
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        centerText.setOnClickListener(this);
        arcView.setOnArcViewListener(this);
        speakCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated without a parent, hence the lint suppression; the popup window takes the view
        // through initContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_responder, null);
        closeButton = rootView.findViewById(R.id.ys_arc_close);
        arcView = rootView.findViewById(R.id.ys_arc);
        centerText = rootView.findViewById(R.id.ys_arc_tv_center);
        startLayout = rootView.findViewById(R.id.rl_start);
        speakCheckBox = rootView.findViewById(R.id.ys_arc_speak);
        startButton = rootView.findViewById(R.id.ys_arc_start);
        resultLayout = rootView.findViewById(R.id.rl_result);
        numText = rootView.findViewById(R.id.ys_arc_num);
        resultText = rootView.findViewById(R.id.ys_arc_result);
        restartButton = rootView.findViewById(R.id.ys_arc_restart);

        popupWindow = new AnswerPopupWindow(context);
        popupWindow.setOnDismissListener(this);
        popupWindow.initContentView(rootView);
        // Touches outside neither dismiss the popup nor give it focus, so only the close button or
        // dismissPopup end it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
    }

    /**
     * 发送取消定时排序
     */
    private void sendUnsortMessage() {
        // Ends the periodic sort subscription that start opens and deletes the Contest attribute
        // room-wide; onAnimationEnd calls this once the round ends.
        try {
            JSONObject data = new JSONObject();
            data.put("type", "unsubSort");
            CHRoomInterface.getInstance().pubMsg("ContestSubsort_v1", "ContestSubsort", BroadcastTarget.__none.name(), "",
                    false, "Contest", "", data.toString());

            //删除属性
            CHRoomInterface.getInstance().delMsg("Contest_v1", "Contest", BroadcastTarget.__all.name(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交抢答
     */
    private void commitSort() {
        // Publishes this user's entry as an actions object that maps their own peerId to their
        // nickname, with a fresh UUID as the message id so each commit is a separate message.
        try {
            if (!committed) {
                RoomUser self = CHRoomInterface.getInstance().getMySelf();
                JSONObject data = new JSONObject();
                data.put("type", "sort");
                data.put("modify", 0);
                JSONObject value = new JSONObject();
                value.put(self.peerId, self.nickName);
                data.put("actions", value);

                CHRoomInterface.getInstance().pubMsg("ContestCommit_v1", CommonUtils.generateUuid(), BroadcastTarget.__none.name(), "",
                        false, "Contest", self.peerId, data.toString());
                // Set only after the publish, so a JSONException from the puts leaves it false and
                // a later tap can try again.
                committed = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间内显示答题框
     */
    private void sendShowContest() {
        //开始抢答命令
        CHRoomInterface.getInstance().pubMsg("ShowContest_v1", "ShowContest",
                BroadcastTarget.__all.name(), null, true, "", "");
    }

    /**
     * 发送抢答结果
     */
    private void sendResult(String nickName) {
        // The nickname goes in the message body; an empty one means nobody answered, which
        // showResult displays as the contest_nobody text.
        try {
            JSONObject data = new JSONObject();
            data.put("nickName", nickName);
            CHRoomInterface.getInstance().pubMsg("ContestResult_v1", "ContestResult", BroadcastTarget.__all.name(), data.toString(),
                    false, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 复原视图
     */
    private void resetView() {
        // Sets up the student countdown: shrinks the arc to 103dp with thinner strokes, hides the
        // start and result panels, and disables the center text until the countdown reaches zero.
        // It then starts the three-second arc and the first tick and shows the popup.
        int arcSize = (int) context.getResources().getDimension(R.dimen.dp_103);
        RelativeLayout.LayoutParams arcParams = (RelativeLayout.LayoutParams) arcView.getLayoutParams();
        arcParams.height = arcSize;
        arcParams.width = arcSize;
        arcView.setLayoutParams(arcParams);
        arcView.setArcWidth((int) context.getResources().getDimension(R.dimen.dp_6));
        arcView.setArcDivideWidth((int) context.getResources().getDimension(R.dimen.dp_3));
        arcView.postInvalidate();
        startLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        centerText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        centerText.setEnabled(false);
        countdown = 3;
        //3秒倒计时
        arcView.setProgress(100);
        arcView.setDuration(3000);
        int startColor = SkinCompatResources.getColor(context, R.color.ch_color2);
        int endColor = SkinCompatResources.getColor(context, R.color.ch_color4);
        int middleColor = SkinCompatResources.getColor(context, R.color.ch_color2);
        arcView.setColors(startColor, endColor, middleColor);
        arcView.startAnimation();
        // The first tick is sent at once; TimerHandler queues the rest.
        timerHandler.sendEmptyMessage(4097);
        showPopup();
    }

    /**
     * Returns early when already shown, so repeated calls don't stack windows.
     */
    private void showPopup() {
        if (popupWindow.isShowing()) {
            return;
        }

        // This local is the activity's decor view, not the popup's field of the same name; the
        // show is posted to its queue rather than run inline, then the window is dimmed to 0.4
        // alpha, which onDismiss restores to 1.
        final View rootView = ((Activity) context).getWindow().getDecorView();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                ViewUtils.setWindowAlpha(context, 0.4f);
            }
        });
    }

    /**
     * Stores the count and, for teacher or hidden roles while the popup is shown, refreshes the
     * label in use: numText after the round, centerText during it, e.g. 4 responses of 20 gives "4
     * / 20".
     */
    public void setUserCount(int userCount) {
        this.userCount = userCount;
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (popupWindow != null && popupWindow.isShowing() &&
                (self.role == RoomUser.ROLE_TYPE_TEACHER || self.role == RoomUser.ROLE_TYPE_HIDDEN) &&
                sortResult != null) {
            if (finished && null != numText) {
                String result = sortResult.length() + " / " + getUserCount();
                numText.setText(result);
                return;
            }
            if (!finished && null != centerText) {
                String rightMsg = context.getResources().getString(R.string.contesting) + "\n" + sortResult.length() + " / " + userCount;
                centerText.setText(rightMsg);
            }
        }
    }

    /**
     * 抢答结果
     */
    public void onSortResult(JSONObject value) {
        // Ignored once the round has finished; otherwise it replaces sortResult with the
        // sortResult array of value and redraws the count, e.g. three entries in a room of 30
        // gives "3 / 30".
        if (!finished && value != null) {
            //显示抢答人数
            sortResult = value.optJSONArray("sortResult");
            String endMsg = context.getResources().getString(R.string.contesting) + "\n" + sortResult.length() + " / " + getUserCount();
            centerText.setText(endMsg);
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
        }
    }

    /**
     * 老师公布结果
     */
    public void showResult(String sender, JSONObject value) {
        // Acts only for the student role: recolors the arc, shows the winner's nickname with the
        // success text, or the nobody text when the nickname is empty, and disables the center
        // text so no more entries can be tapped.
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self.role == RoomUser.ROLE_TYPE_STUDENT) {
            if (self.role == RoomUser.ROLE_TYPE_TEACHER) {
                closeButton.setVisibility(View.VISIBLE);
            }
            String nickName = CommonUtils.optStringSafe(value, "nickName");
            int startColor = SkinCompatResources.getColor(context, R.color.ch_color2);
            int endColor = SkinCompatResources.getColor(context, R.color.ch_color4);
            int middleColor = SkinCompatResources.getColor(context, R.color.ch_color4);
            arcView.setColors(startColor, endColor, middleColor);
            if (!TextUtils.isEmpty(nickName)) {
                String succText = nickName + "\n" + context.getResources().getString(R.string.contest_success);
                centerText.setText(succText);
            } else {
                String nonePerson = context.getResources().getString(R.string.contest_nobody);
                centerText.setText(nonePerson);
            }
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
            centerText.setEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (null != self && self.role == 2) {
            int startColor = SkinCompatResources.getColor(context, R.color.ch_color4);
            int endColor = SkinCompatResources.getColor(context, R.color.ch_color4);
            int middleColor = SkinCompatResources.getColor(context, R.color.ch_color4);
            arcView.setColors(startColor, endColor, middleColor);
            return;
        }
        // Set first, so that late onSortResult calls can no longer overwrite the final count.
        finished = true;
        sendUnsortMessage();
        closeButton.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        centerText.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        arcView.setProgress(100);
        String left = sortResult.length() + " / " + getUserCount();
        numText.setText(left);
        String nickName = "";
        //处理被选中的人
        if (sortResult.length() > 0) {
            JSONObject firstResult = sortResult.optJSONObject(0);
            if (null != firstResult) {
                // Each entry has one key, the responder's peer id, whose value is the nickname.
                String peerId = firstResult.keys().next();
                nickName = CommonUtils.optStringSafe(firstResult, peerId);
                int maxSpeaker = RoomConfig.getInstance().getMaxVideo(); //老师最大上麦数
                //勾选了发言，该用户不在已选列表中，且已选人数未到上限时改为发言状态
                if (speakChecked && !selectedUsers.contains(peerId) && selectedUsers.size() < maxSpeaker) {
                    // With all audio muted, one property change sets publishstate 1 together with
                    // a mic object holding mute 1 and the user's current afail; otherwise only
                    // publishstate is set to 1. Example: with a max of 6 and 5 already selected, a
                    // winner who isn't among them is granted; with 6 selected, nothing changes.
                    if (LiveRoomObserver.allAudioMuted) {
                        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
                        if (user == null) {
                            // A winner missing from the room returns here, so sendResult and the
                            // result text are skipped.
                            return;
                        }
                        HashMap<String, Object> key = new HashMap<>();
                        JSONObject mic = new JSONObject();
                        try {
                            mic.put("mute", 1);
                            mic.put("afail", user.mic.afail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        key.put("publishstate", 1);
                        key.put("mic", mic);
                        CHRoomInterface.getInstance().changeUserProperty(user.peerId, BroadcastTarget.__all.name(), key);
                    } else {
                        CHRoomInterface.getInstance().changeUserProperty(peerId, BroadcastTarget.__all.name(), "publishstate", Integer.valueOf(1));
                    }
                }
            }
        }
        //通知抢答结果
        sendResult(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            resultText.setText(nickName);
        } else {
            String tvMsg = context.getResources().getString(R.string.contest_nobody);
            resultText.setText(tvMsg);
        }
    }

    /**
     * Dismissing calls onDismiss, which cancels the arc and clears the round state.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Views must come first, because initHandler sizes the checkbox's drawable and bindListeners
     * attaches to the views.
     */
    public void init(Context context) {
        this.context = context;
        initViews();
        initHandler();
        bindListeners();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.ys_arc_speak) {
            // Read by onAnimationEnd to decide whether the winner is given speaking.
            speakChecked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        // Close deletes the show message and dismisses. Start publishes the show signal and stays
        // disabled until start() enables it again. Restart returns to the start panel with speak
        // unchecked. The center text, enabled only when the countdown ends, submits one entry.
        int id = v.getId();
        if (id == R.id.ys_arc_close) {//老师关闭弹窗
            removeShowMessage();
            dismissPopup();
        } else if (id == R.id.ys_arc_start) { //开始抢答
            sendShowContest();
            startButton.setEnabled(false);
        } else if (id == R.id.ys_arc_restart) {
            resultLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            speakChecked = false;
            speakCheckBox.setChecked(false);
        } else if (id == R.id.ys_arc_tv_center) {
            centerText.setEnabled(false);
            String waitMsg = context.getResources().getString(R.string.contest_wait);
            centerText.setText(waitMsg);
            commitSort();
        }
    }

    @Override
    public void onDismiss() {
        // Besides the resets, this restores full window alpha; setUserCount checks that sortResult
        // isn't null because it stays null here until the next round sets it.
        arcView.cancelAnimation();
        sortResult = null;
        countdown = 3;
        speakChecked = false; //默认不给被选中者发言
        if (timerHandler != null) {
            timerHandler.removeMessages(4097);
        }
        ViewUtils.setWindowAlpha(context, 1f);
    }

    /**
     * Re-enables the start button. For role values 0 or 1 it publishes the Contest attribute
     * room-wide (maxSort 300, subInterval 1000, type useSort) and a ContestSubsort subscription
     * with min 1 and max 300. startContest then shows the round only for teacher or hidden roles.
     */
    public void start(String sender, List<String> selectedUsers) {
        startButton.setEnabled(true);
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && (self.role == 0 || self.role == 1)) {
            try {
                JSONObject attr = new JSONObject();
                //抢答数据房间开关
                attr.put("maxSort", 300);
                attr.put("subInterval", 1000);
                JSONObject data = new JSONObject();
                data.put("type", "useSort");
                CHRoomInterface.getInstance().pubMsg("Contest_v1", "Contest", BroadcastTarget.__all.name(),
                        attr.toString(), true, "", "", data.toString());

                //定时抢答选项
                JSONObject value = new JSONObject();
                value.put("min", 1);
                value.put("max", 300);
                JSONObject contentData = new JSONObject();
                contentData.put("type", "subSort");
                CHRoomInterface.getInstance().pubMsg("ContestSubsort_v1", "ContestSubsort", BroadcastTarget.__none.name(),
                        value.toString(), false, "Contest", "", contentData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both flags are reset for every role, including roles that publish nothing.
        committed = false;
        finished = false;
        startContest(sender, selectedUsers);
    }

    /**
     * Clears the round's state and nulls the singleton; a new getInstance then needs init again.
     */
    public void release() {
        if (arcView != null) {
            arcView.cancelAnimation();
        }

        if (null != selectedUsers) {
            selectedUsers.clear();
        }

        if (timerHandler != null) {
            timerHandler.removeMessages(4097);
            timerHandler = null;
        }
        instance = null;
    }

    /**
     * The ready state before a round: shows the popup, enlarges the arc to a full 208dp, unchecks
     * speak and shows only the start panel.
     */
    public void resetToReady() {
        showPopup();
        int arcSize = (int) context.getResources().getDimension(R.dimen.dp_208);
        RelativeLayout.LayoutParams arcParams = (RelativeLayout.LayoutParams) arcView.getLayoutParams();
        arcParams.height = arcSize;
        arcParams.width = arcSize;
        arcView.setLayoutParams(arcParams);
        arcView.setProgress(100);
        speakChecked = false; //默认不给被选中者发言
        speakCheckBox.setChecked(false);
        resultLayout.setVisibility(View.GONE);
        centerText.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        int startColor = SkinCompatResources.getColor(context, R.color.ch_color2);
        int endColor = SkinCompatResources.getColor(context, R.color.ch_color4);
        int middleColor = SkinCompatResources.getColor(context, R.color.ch_color2);
        arcView.setColors(startColor, endColor, middleColor);
    }

    public void prepareStudentView() { //准备学生端显示抢答器
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role == RoomUser.ROLE_TYPE_STUDENT) {
            // resetView starts the three-second countdown, after which a tap on the center text
            // commits an entry.
            ContestPopup.this.resetView();
        }
    }
}
