/*
 * A vertical icon-over-label toggle. Each click flips its own selected flag, updates the icon's
 * selected state and the label, then calls OnSelectChangeListener, which gets no argument and must
 * read the state through isSelect.
 */
package com.daldatia.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatia.R;
import com.ralvovo.util.ViewUtils;

import skin.support.widget.SkinCompatLinearLayout;

public class CHIconWidget extends SkinCompatLinearLayout implements View.OnClickListener {

	/**
	 * When false, onClick ignores clicks entirely, but setSelect can still change the state.
	 */
	private boolean clickable = true;

	public interface OnSelectChangeListener {
		void onSelectChanged();
	}

	private OnSelectChangeListener listener;

	/**
	 * Kept apart from the View's own selected state; only the ImageView receives it, through
	 * updateView.
	 */
	private boolean selected;
	private String selectedText;
	private String unselectedText;
	private TextView tv;
	private ImageView iv;

	public boolean isSelect() {
		return selected;
	}

	public CHIconWidget(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_widget, this, true);
		tv = (TextView) findViewById(R.id.ys_widget_tv);
		iv = (ImageView) findViewById(R.id.ys_widget_iv);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void updateView() {
		iv.setSelected(selected);
		tv.setText(selected ? selectedText : unselectedText);
	}

	@Override
	public void onClick(View v) {
		if (!clickable) {
			return;
		}
		selected = !selected;
		updateView();
		if (listener != null) {
			listener.onSelectChanged();
		}
	}

	public void setAlphaIcon(float alpha) {
		iv.setAlpha(alpha);
	}

	public void setCanClick(boolean clickable) {
		this.clickable = clickable;
	}

	public void setIconRes(int iconRes) {
		iv.setImageResource(iconRes);
	}

	public void setListener(OnSelectChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes the state without calling the listener, unlike a click.
	 */
	public void setSelect(boolean selected) {
		this.selected = selected;
		updateView();
	}

	public void setSelectColor(int color) {
		ViewUtils.tintImageWithColor(iv, color);
	}

	/**
	 * Uses one string for both states, so afterwards the label does not change on toggle.
	 */
	public void setText(String text) {
		selectedText = text;
		unselectedText = text;
		tv.setText(text);
	}
}
