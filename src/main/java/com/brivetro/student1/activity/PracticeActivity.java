/*
 * A practice screen whose back button closes it and whose title button opens a confirm dialog.
 * Each dialog button shows a toast naming the choice and dismisses the dialog, and all clicks go
 * through the single onClick switch.
 */
package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivetro.student1.R;

public class PracticeActivity extends ActivityManager implements View.OnClickListener{

	private ImageView backButton,showDialogButton;
	private Button cancelButton, confirmButton;
	private AlertDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		bindViews();
		bindClickListeners();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_back);

		showDialogButton = (ImageView) findViewById(R.id.title_remark);
	}

	private void bindClickListeners() {
        backButton.setOnClickListener(this);
		showDialogButton.setOnClickListener(this);
	}

	/**
	 * Each call inflates a new layout and replaces cancelButton, confirmButton and confirmDialog,
	 * so onClick always dismisses the newest dialog.
	 */
	private void showConfirmDialog() {
		//加载弹窗的布局	
		View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_message_time, null);
		cancelButton = (Button) dialog.findViewById(R.id.negative_view);
		confirmButton = (Button) dialog.findViewById(R.id.positive_view);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//设置弹窗显示的控件
		builder.setView(dialog);
		//创建弹窗
		builder.create();
		// show() builds and displays its own dialog and returns it; that instance, not the one
		// from create(), is the one stored and dismissed later.
		confirmDialog = builder.show();

		// The dialog buttons use this activity as their listener, which is why their ids appear in
		// the onClick switch.
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_remark:
			showConfirmDialog();
			break;
		case R.id.positive_view:
			// 点击确定
			Toast.makeText(this, "点击了确定", Toast.LENGTH_SHORT).show();
			// confirmDialog is set by then, since the dialog buttons exist only after
			// showConfirmDialog has run.
			confirmDialog.dismiss();
			break;
		case R.id.negative_view:
			// 点击取消
			Toast.makeText(this, "点击了取消", Toast.LENGTH_SHORT).show();
			confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
