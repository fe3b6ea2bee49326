/*
 * Hosts either the written hall (FragmentExWritten) or the speaking hall (FragmentSpeak) in one
 * container and starts on the speaking hall. Tapping iv_change calls changeHall, which flips
 * isWritten, puts a new fragment instance in place, and sets the title to match. changeHall also
 * shows a spinner dialog. A delayed Handler message dismisses it two seconds later and sets the
 * iv_change background from the current title. onStop dismisses the dialog early.
 */
package com.brivetro.student1.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student11.R;

public class FragmentExaminationHall extends Fragment implements
		View.OnClickListener {

	private FragmentManager fm;
	private FragmentTransaction ft;

	private FragmentExWritten fragWritten;
	private FragmentSpeak fragSpeak;

	private TextView tvTitle;
	private LinearLayout ivChange;

	/**
	 * Tracks which hall is shown. It starts false to match the speaking hall that onCreateView
	 * loads.
	 */
	private boolean isWritten = false;
	private AlertDialog alertDialog;
	private Button btnCancel;
	private Button btnCommit;

	private ProgressDialog progressdialog = null;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_examination_hall, null);
		initViews(view);
		setListeners();
		setFagments(2);
		return view;
	}

	private void setListeners() {
		ivChange.setOnClickListener(this);
	}

	/**
	 * 1 loads the written hall and 2 the speaking hall; any other value commits an empty
	 * transaction. A new instance is built each time, and replace drops the previous one.
	 */
	private void setFagments(int i) {
		fm = getChildFragmentManager();
		ft = fm.beginTransaction();
		if (i == 1) {
			frag_Written();
			ft.replace(R.id.vp_fragment_written, fragWritten);
		} else if (i == 2) {
			frag_Speak();
			ft.replace(R.id.vp_fragment_written, fragSpeak);
		}
		ft.commit();
	}

	private void frag_Written() {
		fragWritten = new FragmentExWritten();
	}

	private void frag_Speak() {
		fragSpeak = new FragmentSpeak();
	}

	private void initViews(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ivChange = (LinearLayout) view.findViewById(R.id.iv_change);
		// The no-argument Handler binds to the looper of the creating thread, here the main
		// thread, so handleMessage can touch views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				end_prodialog();
				// Only the two exact titles set in this class change the background; any other
				// text leaves it unchanged.
				if (tvTitle.getText().toString().equals("人机对话考场")) {
					ivChange.setBackgroundResource(R.drawable.exspeak_click);
				} else if (tvTitle.getText().toString().equals("笔试考场")) {
					ivChange.setBackgroundResource(R.drawable.exwritten_click);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// The two dialog buttons and iv_change all route here through this. iv_change switches
		// halls at once, and commit switches before the dialog closes.
		switch (v.getId()) {
		case R.id.btn_change_cancel:
			alertDialog.dismiss();
			break;
		case R.id.btn_change_cimmit:
			changeHall();
			alertDialog.dismiss();
			break;
		case R.id.iv_change:
			changeHall();
			break;
		}
	}

	private void showDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_change_hall, null);
		TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_title);
		// The dialog title names the other hall, the one that commit would switch to.
		if (tvTitle.getText().equals("笔试考场")) {
			tvDialogTitle.setText("人机对话考场");
		} else {
			tvDialogTitle.setText("笔试考场");
		}
		btnCancel = (Button) view.findViewById(R.id.btn_change_cancel);
		btnCommit = (Button) view.findViewById(R.id.btn_change_cimmit);

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setView(view);
		dialog.create();
		alertDialog = dialog.show();

		btnCancel.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	private void changeHall() {
		// Empty strings select the default title and message in start_prodialog.
		start_prodialog("", "");
		if (isWritten) {
			setFagments(2);
			tvTitle.setText("人机对话考场");
			isWritten = false;
		} else {
			setFagments(1);
			tvTitle.setText("笔试考场");
			isWritten = true;
		}
		// The message carries no data; its arrival 2000 ms later is the signal to close the
		// spinner.
		handler.sendMessageDelayed(new Message(), 2000);
	}

	/**
	 * Resets to the speaking hall directly, without the spinner or the delayed message.
	 */
	public void Fragment_Refresh() {
		isWritten = false;
		tvTitle.setText("人机对话考场");
		ivChange.setBackgroundResource(R.drawable.exspeak_click);
		fragSpeak = new FragmentSpeak();
		setFagments(2);
	}

	private void start_prodialog(String title, String msg) {
		progressdialog = new ProgressDialog(getActivity());
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (title.length() > 0) {
			progressdialog.setTitle(title);
		} else {
			progressdialog.setTitle("跳转中...");
		}
		if (msg.length() > 0) {
			progressdialog.setMessage(msg);
		} else {
			progressdialog.setMessage("正在加载数据，请稍等");
		}
		// The spinner cannot be dismissed by touching outside it, so it stays up until
		// end_prodialog runs.
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();
	}

	/**
	 * The null check and reset make repeated calls, from onStop and then the delayed message, do
	 * nothing after the first.
	 */
	private void end_prodialog() {
		if (progressdialog != null) {
			progressdialog.dismiss();
			progressdialog = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		end_prodialog();
	}

}
