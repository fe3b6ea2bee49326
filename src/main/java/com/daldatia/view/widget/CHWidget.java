/*
 * Base class for switch-style toolbar items. Subclasses supply the icon, the labels and the action
 * through the abstract methods, while this class keeps a checked flag and the ids. A click flips
 * checked, refreshes the icon and label, runs onSwitchChanged with the peer and source ids, then
 * passes the widget's type to OnYSWidgetClickListener. refreshWidget re-reads the icon and the
 * unselected label from the subclass and rebinds the source, so it should follow setType,
 * setPeerId and setSourceId.
 */
package com.daldatia.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.listener.OnYSWidgetClickListener;

import skin.support.widget.SkinCompatLinearLayout;

public abstract class CHWidget extends SkinCompatLinearLayout implements View.OnClickListener {

	private TextView labelView;
	private ImageView iconView;

	private OnYSWidgetClickListener listener;
	private boolean checked;

	public Context context;

	private int type;
	private String peerId;
	private String streamId;
	private String sourceId;

	public CHWidget(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_widget, this, true);
		labelView = (TextView) findViewById(R.id.ys_widget_tv);
		iconView = (ImageView) findViewById(R.id.ys_widget_iv);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.BOTTOM);
		setOnClickListener(this);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public abstract void bindSource(String key, String streamId);

	private void updateIcon() {
		iconView.setImageResource(getIconRes());
		iconView.setSelected(true);
	}

	private void updateLabel() {
		labelView.setText(getUnselectedText());
	}

	/**
	 * The icon's selected state is the inverse of checked. The label switches only when both texts
	 * are non-empty; otherwise it keeps whatever updateLabel or updateState wrote.
	 */
	private void refreshState() {
		iconView.setSelected(!checked);
		if (TextUtils.isEmpty(getSelectedText()) || TextUtils.isEmpty(getUnselectedText())) {
			return;
		}
		labelView.setText(checked ? getSelectedText() : getUnselectedText());
	}

	public void refreshWidget() {
		updateIcon();
		updateLabel();
		// Passes sourceId, not streamId, as the second argument.
		bindSource(peerId, sourceId);
	}

	public abstract int getIconRes();

	public abstract String getSelectedText();

	public abstract String getUnselectedText();

	public abstract void onSwitchChanged(boolean isChecked, String peerId, String mediaId);

	public String getPeerId() {
		return peerId;
	}

	public String getStreamId() {
		return streamId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Example: isGreen true with checked true gives an unselected, fully opaque, enabled icon.
	 * isGreen false always gives a selected icon at alpha 0.3 and a disabled view, which then
	 * performs no clicks.
	 */
	public void updateState(boolean isGreen, String msg) {
		iconView.setSelected(!isGreen || !checked);
		iconView.setAlpha(isGreen ? 1f : 0.3f);
		labelView.setText(msg);
		setEnabled(isGreen);
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		refreshState();
		onSwitchChanged(checked, peerId, sourceId);
		if (listener != null) {
			listener.onWidgetClick(type);
		}
	}

	public void setOnYSWidgetClickListener(OnYSWidgetClickListener listener) {
		this.listener = listener;
	}

	public void setPeerId(String peerId) {
		this.peerId = peerId;
	}

	public void setSourceId(String mediaId) {
		sourceId = mediaId;
	}

	public void setStreamId(String setrreamId) {
		streamId = setrreamId;
	}

	public void setSwitch(boolean checked) {
		this.checked = checked;
		refreshState();
	}

	public void setType(int type) {
		this.type = type;
	}
}
