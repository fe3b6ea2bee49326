/*
 * Bottom-docked chat input bar with a target label, an emoticon panel, look and flower buttons,
 * and sending of text messages to the room. The constructor builds the view and its window, and
 * the context must be an Activity for the keyboard watcher. The soft keyboard and the emoticon
 * panel (placeholderLayout) are kept apart: touching the input, opening the keyboard, pressing
 * back or dismissing hides the panel, and opening the panel hides the keyboard. On the IME send
 * action the text is packed with sender and target details from LiveRoomObserver and sent through
 * CHRoomInterface, then the bar closes.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.FaceAdapter;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.view.KeyBackObservableEditText;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.util.KeyboardHeightWatcher;
import com.ralvovo.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for the four buttons and the editor-action handler for the send key.
 */
public class MessageInputPopup implements View.OnClickListener, TextView.OnEditorActionListener {

    private Context context;
    private View rootView;
    private PopupWindow popupWindow;
    private ImageView flowerView,emoticonView,lookView;
    private TextView selectedTextView;
    private KeyBackObservableEditText inputEditText;
    private GridView faceGridView;
    private RelativeLayout placeholderLayout;
    /**
     * Updated by the keyboard shown and hidden callbacks.
     */
    private volatile boolean keyboardShown;

    /**
     * When set, the next keyboard-hidden callback reopens the emoticon panel; restorePlaceholder
     * clears it.
     */
    private volatile boolean placeholderPending = false;

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void hideKeyboard() {
        if (inputEditText != null) {
            KeyboardUtils.hideKeyboard(inputEditText);
        }
    }

    public interface ChatInputListener {
        void onSelectedClicked();

        void onLookClicked();

        void onFlowerClicked();

        void onTextEdited(Editable text);
    }

    public MessageInputPopup(Context context) {
        this.context = context;
        initView();
    }

    public ChatInputListener listener;

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_message_input, null, false);
        rootView.measure(0, 0);
        flowerView = (ImageView) rootView.findViewById(R.id.msg_flower);
        emoticonView = (ImageView) rootView.findViewById(R.id.msg_emoticon);
        lookView = (ImageView) rootView.findViewById(R.id.msg_look);
        selectedTextView = (TextView) rootView.findViewById(R.id.msg_tv_selected);
        inputEditText = (KeyBackObservableEditText) rootView.findViewById(R.id.msg_ed_input);
        placeholderLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder);
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_message_input);
        View plac_view = rootView.findViewById(R.id.msg_plac_view);
        faceGridView = (GridView) rootView.findViewById(R.id.chart_face_gv);

        // Starts with the everyone target; show calls updateTarget to rewrite it each time.
        selectedTextView.setText(Html.fromHtml(context.getString(R.string.msg_to) + "<font color='#306FFF'>" + context.getString(R.string.msg_all) + ":</font>"));
        selectedTextView.setOnClickListener(this);
        flowerView.setOnClickListener(this);
        emoticonView.setOnClickListener(this);
        lookView.setOnClickListener(this);
        inputEditText.setOnEditorActionListener(this);
        inputEditText.setFocusable(true);

        // Touching the field closes the emoticon panel and restores the smile icon; returning
        // false lets the EditText still take focus and place the cursor.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (placeholderLayout.getVisibility() == View.VISIBLE) {
                    placeholderLayout.setVisibility(View.GONE);
                    emoticonView.setImageResource(R.drawable.selector_chat_smile);
                }
                return false;
            }
        });

        // context is cast to Activity here; every hidden-keyboard event gives restorePlaceholder a
        // chance to reopen the panel.
        KeyboardHeightWatcher.watch((Activity) context, new KeyboardHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int height) {
                keyboardShown = false;
                restorePlaceholder();
            }

            @Override
            public void onKeyboardShown(int height) {
                keyboardShown = true;
            }
        });
        inputEditText.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // Back with the panel open is consumed to close the panel and the keyboard;
                // otherwise the press goes on to default handling.
                if (placeholderLayout.getVisibility() == View.VISIBLE) {
                    placeholderLayout.setVisibility(View.GONE);
                    setKeyboardVisible(false);
                    return true;
                }
                return false;
            }
        });

        inputEditText.addTextChangedListener(textWatcher);
        FaceAdapter faceAdapter = new FaceAdapter(context, inputEditText);
        faceGridView.setAdapter(faceAdapter);
        faceGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(rootView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00CCCCCC));
        // ADJUST_RESIZE resizes the content for the keyboard, and focusable lets the EditText in
        // the window take typing; an outside tap closes the bar.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every close resets to the keyboard state: keyboard hidden, panel gone, smile icon back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setKeyboardVisible(false);
                placeholderLayout.setVisibility(View.GONE);
                emoticonView.setImageResource(R.drawable.selector_chat_smile);
            }
        });
        // setFilters replaces the whole filter array, so emojiFilter is the only filter on the
        // field.
        inputEditText.setFilters(new InputFilter[]{emojiFilter});
    }

    TextWatcher textWatcher = new TextWatcher() {

        int lastStart;
        private String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            lastStart = start;
            Log.d("ChatinputPopupWindow", "beforeTextChanged: " + s + ", " + lastStart);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("ChatinputPopupWindow", "onTextChanged: " + s);
        }

        // Each edit is forwarded as the live Editable, so a listener that keeps it sees later
        // changes.
        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.onTextEdited(s);
            }
        }
    };

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Opening the panel posts a keyboard hide; closing it neither reopens the keyboard nor changes
     * the icon.
     */
    public void togglePlaceholder() {
        if (placeholderLayout.getVisibility() == View.GONE) {
            setKeyboardVisible(false);
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches post to the input's queue so the change runs after the current event; the show
     * branch also closes the panel so the two are not open at once.
     */
    public void setKeyboardVisible(boolean vis) {
        if (vis) {
            inputEditText.post(new Runnable() {
                @Override
                public void run() {
                    if (placeholderLayout != null) {
                        if (placeholderLayout.getVisibility() == View.VISIBLE) {
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }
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

    /**
     * A null or empty target, or "__all", shows the everyone label; any other value shows the name
     * held in LiveRoomObserver.lastRoomUid.
     */
    public void updateTarget(String target) {
        if (TextUtils.isEmpty(target) || target.equals("__all")) {
            selectedTextView.setText(Html.fromHtml(context.getString(R.string.msg_to) + "<font color='#306FFF'>" + context.getString(R.string.msg_all) + ": </font>"));
        } else {
            selectedTextView.setText(Html.fromHtml(context.getString(R.string.msg_to) + "<font color='#40B76B'>" + LiveRoomObserver.lastRoomUid + ": </font>"));

        }
    }

    public void setFlowerVisible(boolean vis) {
        // Acts only once the window exists, which the constructor sets up.
        if (popupWindow != null) {
            if (vis) {
                flowerView.setVisibility(View.VISIBLE);
            } else {
                flowerView.setVisibility(View.GONE);
            }
        }

    }

    public void restorePlaceholder() {
        if (MessageInputPopup.this.placeholderPending) {
            placeholderLayout.setVisibility(View.VISIBLE);
            emoticonView.setImageResource(R.mipmap.ys_jianpan);
            MessageInputPopup.this.placeholderPending = false;
        }

    }

    public void setListener(ChatInputListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int windowSoftInputMode) {
        // Ignored while already showing. A mode of 1 focuses the input and opens the keyboard; any
        // other value leaves the keyboard closed.
        if (popupWindow != null && !popupWindow.isShowing()) {
            updateTarget(LiveRoomObserver.lastRoomUid);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            if (windowSoftInputMode == 1) {
                inputEditText.requestFocus();
                setKeyboardVisible(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on the target label hands off to the listener and closes the bar.
        if (viewId == R.id.msg_tv_selected) {
            if (listener != null) {
                listener.onSelectedClicked();
            }

            dismissPopup();
        } else if (viewId == R.id.msg_emoticon) {
            togglePlaceholder();
        } else if (viewId == R.id.msg_look) {
            if (popupWindow != null) {
                if (placeholderLayout.getVisibility() == View.VISIBLE) {
                    placeholderLayout.setVisibility(View.GONE);
                }
                setKeyboardVisible(true);
                dismissPopup();
                if (listener != null) {
                    listener.onLookClicked();
                }
            }
        } else if (viewId == R.id.msg_flower) {
            // Flower hides the keyboard and closes the bar before notifying the listener.
            if (popupWindow != null) {
                setKeyboardVisible(false);
                dismissPopup();
                if (listener != null) {
                    listener.onFlowerClicked();
                }
            }
        }
    }

    InputFilter emojiFilter = new InputFilter() {
        // emoji 表情的Unicode编码范围
        Pattern emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence,
                                   int start, int end, Spanned spanned, int dstart, int dend) {
            // A match anywhere in the inserted text rejects the whole insertion: pasting a word
            // followed by an emoji returns "" and drops the word too; null keeps the text as
            // typed.
            Matcher emojiMatcher = emojiPattern.matcher(charSequence);
            if (emojiMatcher.find()) {
                // 找到了emoji表情
                return "";
            }
            return null;
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is handled; blank text after trimming is consumed without
        // sending.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return true;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmSSSS");
            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            map.put("time", CommonUtils.formatHourMinute(System.currentTimeMillis() / 1000));
            // The message id joins the sender's peer id and the current time formatted with the
            // pattern above.
            String id = "chat_" + CHRoomInterface.getInstance().getMySelf().peerId + "_" + sdf.format(new Date());
            map.put("id", id);
            if (TextUtils.isEmpty(LiveRoomObserver.lastRoomUid)) {
                map.put("toUserNickname", "");
            } else {
                map.put("toUserNickname", LiveRoomObserver.lastRoomUid);
            }

            String toUserId;
            // No private target id means a broadcast to __all with an empty toUserID; a set id
            // sends privately and also marks isToSender.
            if (TextUtils.isEmpty(LiveRoomObserver.lastRoomId)) {
                toUserId = BroadcastTarget.__all.name();
                map.put("toUserID", "");
            } else {
                toUserId = LiveRoomObserver.lastRoomId;
                map.put("toUserID", toUserId);
            }
            map.put("msgtype", "text");
            if (!TextUtils.isEmpty(LiveRoomObserver.lastRoomId)) {
                map.put("isToSender", true);
            }
            try {
                // The sender block carries the local user's id, role and nickname.
                JSONObject senderObj = new JSONObject();
                senderObj.put("id", CHRoomInterface.getInstance().getMySelf().peerId);
                senderObj.put("role", CHRoomInterface.getInstance().getMySelf().role);
                senderObj.put("nickname", CHRoomInterface.getInstance().getMySelf().nickName);
                map.put("sender", senderObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CHRoomInterface.getInstance().sendMessage(text, toUserId, map);
            // After sending, the field is cleared, the panel and keyboard are hidden and the bar
            // closes; the method then returns false, as it does for other actions.
            inputEditText.setText("");
            placeholderLayout.setVisibility(View.GONE);
            setKeyboardVisible(false);
            dismissPopup();
        }
        return false;
    }

}
