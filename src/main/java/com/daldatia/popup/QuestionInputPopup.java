/*
 * Provides a bottom input popup for typing a question. The question is sent to the room's super
 * users, recorded in ChatRole.questions, and reported to an optional listener. The popup and its
 * view are built once in the constructor and reused across show and dismiss. Keyboard handling
 * follows focus. Gaining focus opens the keyboard and losing it hides the keyboard. Dismissing the
 * popup or sending a question clears focus. show with type 1 requests focus and so brings up the
 * keyboard.
 */
package com.daldatia.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.manage.ChatRole;
import com.daldatia.model.Credentials;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送提问消息
 */
public class QuestionInputPopup implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private Context context;
    private View rootView;
    private PopupWindow popupWindow;

    private EditText inputEditText;
    private Button sendButton;


    public QuestionInputPopup(Context context) {
        this.context = context;
        initView();
    }


    /**
     * Public and callable again. A repeat call inflates a new content view with fresh listeners,
     * but it keeps the existing window object.
     */
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_question_input, null, false);
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        inputEditText = (EditText) rootView.findViewById(R.id.ed_question_input);
        sendButton = (Button) rootView.findViewById(R.id.but_send_commit);
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setOnEditorActionListener(this);
        inputEditText.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(rootView);//设置布局
        // The colour has a zero alpha byte, so the background is fully transparent. A background
        // drawable is still set on the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xcccccc));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整弹窗大小
        // Focusable lets the EditText receive keyboard input, and a touch outside the popup
        // dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing focus here triggers onFocusChange, which hides the keyboard after any
                // kind of dismissal.
                inputEditText.clearFocus();
            }
        });
    }

    /**
     * Passes each finished edit to the listener if one is set.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private String textBefore;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            textBefore = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null)
                listener.onAfterTextChanged(s);
        }
    };

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // The keyboard call is posted, so it runs on the view's message queue after the focus
        // change completes rather than during it.
        if (hasFocus) {
            inputEditText.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(inputEditText);
                }
            });
        } else {
            inputEditText.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.hideKeyboard(inputEditText);
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
        }
        return false;
    }

    /**
     * Does nothing when the trimmed text is empty. Otherwise it sends the message, records it
     * locally, notifies the listener, and resets the input.
     */
    private void sendMessage() {
        String content = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content))
            return;
        String msgTime = CommonUtils.formatHourMinute(System.currentTimeMillis() / 1000);
        // The id combines the sender's peer id with a date stamp. The stamp includes the minute
        // and a four-digit millisecond field, but no seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmSSSS");
        String fileName = "chat_" + CHRoomInterface.getInstance().getMySelf().peerId + "_" + sdf.format(new Date());
        // Attributes sent along with the text. The recipient fields are empty strings, and the
        // same id is also stored in the local record below.
        Map<String, Object> sattr = new HashMap<String, Object>();
        sattr.put("type", 1);
        sattr.put("time", msgTime);
        sattr.put("id", fileName);
        sattr.put("toUserNickname", "");
        sattr.put("toUserID", "");
        sattr.put("msgtype", "text");
        // If building the sender object fails, the error is printed and the message is still sent
        // without a sender entry.
        try {
            //*** 自定义消息
            JSONObject jo = new JSONObject();
            jo.put("id", CHRoomInterface.getInstance().getMySelf().peerId);
            jo.put("role", RoomConfig.getInstance().getRoomRole());
            jo.put("nickname", CHRoomInterface.getInstance().getMySelf().nickName);
            sattr.put("sender", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CHRoomInterface.getInstance().sendMessage(content, BroadcastTarget.__allSuperUsers.name(), sattr);
        // The question is stored with the generated id, the trimmed text, the user's nickname, the
        // hour-minute time and a false flag.
        ChatRole.questions.add(new Credentials.VerifiedCredentials(fileName, content, CHRoomInterface.getInstance().getMySelf().nickName, msgTime, false));
        if (listener != null)
            listener.onSend();
        inputEditText.setText("");
        // Clearing focus hides the keyboard through onFocusChange.
        inputEditText.clearFocus();
    }


    /**
     * May be null; every callback site checks it first.
     */
    public QuestionInputListener listener;

    public interface QuestionInputListener {
        void onSend();

        void onAfterTextChanged(Editable s);
    }

    public void setListener(QuestionInputListener v) {
        this.listener = v;
    }

    /**
     * Does nothing while the popup is already showing. Type 1 also focuses the input, which opens
     * the keyboard.
     */
    public void show(View parent, int type) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (type == 1) {
                inputEditText.requestFocus();
            }

        }
    }

    /**
     * Hides the window but keeps it, so a later show reuses the same window and views.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Hides the keyboard directly, without changing focus.
     */
    public void hideKeyboard() {
        if (inputEditText != null) {
            KeyboardUtils.hideKeyboard(inputEditText);
        }
    }


}
