/*
 * Provides a bottom-anchored chat input popup with an emoji grid, a picture button and a send
 * button, and turns typed text into a room-wide chat message with sender metadata. The view is
 * built once in the constructor. show places the popup above the navigation bar and opens the
 * keyboard. setKeyboardHeight records the keyboard height and reserves that much space under the
 * input. The keyboard toggle, the face grid and dismissal all read that recorded height to decide
 * whether a toggle would close the keyboard.
 */
package com.daldatia.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.FaceAdapter;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.view.KeyBackObservableEditText;
import com.quabetra.util.CommonUtils;
import com.ralvovo.zoom.IndexListener;
import com.ralvovo.util.KeyboardUtils;
import com.ralvovo.util.ScreenHelper;
import com.ralvovo.role.BroadcastTarget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入法pop
 */

public class ChatInputPopup implements View.OnClickListener {

	/**
	 * Field initializers such as emojiFilter run before this body, so initView can attach the
	 * filter even though the fields are declared below.
	 */
	public ChatInputPopup(Context mCxt, IndexListener listener) {
		this.context = mCxt;
		this.listener = listener;
		initView();
	}

	private Context context;
	private PopupWindow popupWindow;
	private KeyBackObservableEditText inputEdit;
	private CheckBox emojiCheck, pictureCheck, sendCheck;
	private GridView faceGrid;
	private View placeholderView;
	private IndexListener listener;
	private int keyboardHeight;

	private InputFilter emojiFilter = new InputFilter() {
		Pattern pattern = Pattern
				.compile(
						"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
						Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher matcher = pattern.matcher(source);
			if (matcher.find())
				return "";
			return null;
		}
	};

	@SuppressLint("WrongConstant")
	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_chat_input, null, false);
		LinearLayout llPut = view.findViewById(R.id.ll_put);
		placeholderView = view.findViewById(R.id.placeholder);
		LinearLayout inputLayout = (LinearLayout) view.findViewById(R.id.ll_chat);
		inputEdit = (KeyBackObservableEditText) view
				.findViewById(R.id.chat_pop_input);
		emojiCheck = (CheckBox) view.findViewById(R.id.chat_pop_emile);
		pictureCheck = (CheckBox) view.findViewById(R.id.chat_pop_picture);
		sendCheck = (CheckBox) view.findViewById(R.id.chat_pop_send);
		faceGrid = (GridView) view.findViewById(R.id.chart_face_gv);

		sendCheck.setOnClickListener(this);
		pictureCheck.setOnClickListener(this);
		emojiCheck.setOnClickListener(this);
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);

		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (faceGrid.getVisibility() == View.VISIBLE) {
					faceGrid.setVisibility(View.GONE);
				}
				return false;
			}
		});
		faceGrid.setAdapter(new FaceAdapter(context, inputEdit));
		faceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (popupWindow == null) {
			// Width is the first screen-size value plus the offset, and the same offset is added
			// to the input's left margin below.
			popupWindow = new PopupWindow(ScreenHelper.getInstance().getScreenSize()[0] + ScreenHelper.getInstance().getOffset(),
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setContentView(view);
		popupWindow.setClippingEnabled(false);
		LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)
				inputEdit.getLayoutParams();
		inputParams.leftMargin += ScreenHelper.getInstance().getOffset();
		inputEdit.setLayoutParams(inputParams);
		// The colour literal has no alpha bits, so this background draws fully transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xcccccc));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (faceGrid.getVisibility() == View.VISIBLE) {
					faceGrid.setVisibility(View.GONE);
				}
				// A non-zero keyboard height is taken to mean the keyboard is open, so the toggle
				// here closes it.
				if (keyboardHeight != 0) {
					KeyboardUtils.toggleKeyboard(inputEdit);
				}
			}
		});
		inputEdit.setFilters(new InputFilter[] { emojiFilter,
				new InputFilter.LengthFilter(140) });
	}

	private void focusInput(final boolean isFocus) {
		// Posting defers the work until the input's message queue runs it, after the show call
		// that triggered it has returned.
		inputEdit.post(new Runnable() {
			@Override
			public void run() {
				if (isFocus) {
					if (faceGrid.getVisibility() == View.VISIBLE) {
						faceGrid.setVisibility(View.GONE);
					}
					inputEdit.requestFocus();
					inputEdit.setFocusable(true);
					popupWindow.setFocusable(true);
					popupWindow.setTouchable(true);
					KeyboardUtils.toggleKeyboard(inputEdit);
				} else {
					if (keyboardHeight != 0) {
						KeyboardUtils.toggleKeyboard(inputEdit);
					}
				}
			}
		});
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The placeholder takes the keyboard's height so the input row sits above it; e.g. 600 px
	 * yields a 600 px spacer, and any non-zero value marks the keyboard as open.
	 */
	public void setKeyboardHeight(int keyboardHeight) {
		this.keyboardHeight = keyboardHeight;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeholderView
				.getLayoutParams();
		params.height = keyboardHeight;
		placeholderView.setLayoutParams(params);
	}

	public void show() {
		if (null != popupWindow && !popupWindow.isShowing()) {
			// Context must be an Activity; the popup is placed at the bottom of its decor view,
			// raised by the navigation bar height.
			View parentView = ((Activity) context).getWindow().getDecorView();
			popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0,
					ScreenHelper.getInstance().getNavigationBarHeight());
			focusInput(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_pop_send) {
			String msg = inputEdit.getText().toString();

			RoomUser myself = CHRoomInterface.getInstance().getMySelf();
			// Empty text or no current user sends nothing and leaves the typed text in place.
			if (TextUtils.isEmpty(msg) || myself == null) {
				return;
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmSSSS");
			Map<String, Object> ext = new HashMap<>();
			ext.put("type", 0);
			ext.put("time", CommonUtils.formatHourMinute(System.currentTimeMillis() / 1000));
			ext.put("id", "chat_" + myself.peerId + "_" + format.format(new Date()));

			if (TextUtils.isEmpty(LiveRoomObserver.lastRoomUid)) {
				ext.put("toUserNickname", "");
			} else {
				ext.put("toUserNickname", LiveRoomObserver.lastRoomUid);
			}

			ext.put("msgtype", "text");

			// isToSender is only present when a last room id exists; otherwise the key is absent
			// rather than false.
			if (!TextUtils.isEmpty(LiveRoomObserver.lastRoomId)) {
				ext.put("isToSender", true);
			}

			try {
				JSONObject sender = new JSONObject();
				sender.put("id", myself.peerId);
				sender.put("role", myself.role);
				sender.put("nickname", myself.nickName);

				ext.put("sender", sender);
			} catch (JSONException e) {
				// On failure only the stack trace is printed, and the message is still sent
				// without the sender entry.
				e.printStackTrace();
			}

			CHRoomInterface.getInstance().sendMessage(msg, BroadcastTarget.__all.name(), ext);

			inputEdit.setText("");
		} else if (id == R.id.chat_pop_picture) {
			if (null != listener) {
				// The picture button only forwards index 101 to the listener; nothing happens
				// without one.
				listener.onIndexSelected(101);
			}
		} else if (id == R.id.chat_pop_emile) {
			// The keyboard is closed first, so opening the face grid does not leave the keyboard
			// up as well.
			focusInput(false);
			if (faceGrid.getVisibility() == View.VISIBLE) {
				faceGrid.setVisibility(View.GONE);
			} else {
				faceGrid.setVisibility(View.VISIBLE);
			}
		}
	}
}
