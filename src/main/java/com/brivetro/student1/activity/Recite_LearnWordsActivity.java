/*
 * Runs a timed word-learning session: for each word in the shared list it shows up to ten cards in
 * turn, each with a ten-second countdown ring, and when a countdown runs out it opens a practice
 * screen for that step. Position is kept in static fields of Recite_LearnWords_Assist, wid for the
 * word and hei for the step. showQuestion reads these fields, and onActivityResult, onFirstClick
 * and the empty-card branches advance them. A java.util.Timer ticks once a second on its own
 * thread and posts to timerHandler, which updates the ring on the main thread. Pause, delete and
 * back actions stop the timer, and the matching dialog callbacks either restart it or leave.
 */
package com.brivetro.student1.activity;

import static com.brivetro.student1.entity.Recite_LearnWords_Assist.hei;
import static com.brivetro.student1.entity.Recite_LearnWords_Assist.isview;
import static com.brivetro.student1.entity.Recite_LearnWords_Assist.wid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.utils.ConfirmDialog;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.view.CircleProgress;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class Recite_LearnWordsActivity extends ActivityManager implements
		View.OnClickListener, ConfirmDialog.OptionListener,
		Recite_LearnWords_Assist.OnDleteWordsLintener {
	private Recite_LearnWords_Assist assist;
	private Intent intent;
	private TextView pauseButton;
	private TextView exitButton;
	private Button continueButton;
	private FrameLayout contentLayout;
	private CircleProgress progressView;
	private ConfirmDialog dialog;
	private Timer timer = null;
	private CountdownTask timerTask;
	private int countdown;
	/**
	 * Start value of countdown. The first tick drops it to 10, so the ring shows 10s down to 0s,
	 * and the tick after 0 launches practice, about eleven seconds after the card appears.
	 */
	private int countdownStart = 11;
	private Handler timerHandler;
	/**
	 * Set only when onPause actually stopped a running timer, so onResume restarts the countdown
	 * only in that case.
	 */
	private boolean timerStoppedOnPause = false;

	// hei is the current step (1-10) for the word at index wid; a step whose view is not shown is skipped
	private void showQuestion() {
		// Reset before the card is built. The label shows countdown minus one, so 11 gives 10s,
		// which matches what the first tick then displays.
		countdown = countdownStart;
		contentLayout.removeAllViews();
		progressView.setCenterText(String.valueOf(countdown - 1) + "s");
		progressView.setValue(100);
		assist = new Recite_LearnWords_Assist();
		switch (hei) {
		case 1:
			// The word card has no isview check, so step 1 always starts the countdown.
			View wordCard=assist.getWordCard(this, this);
			contentLayout.addView(wordCard);
			startTimer(1);
			break;
		case 2:
			View comparativeCard=assist.getComparativeCard(this);
			contentLayout.addView(comparativeCard);
			// isview is set by the card call just above. A step with nothing to show advances
			// hei and recurses, so several empty steps chain within one call.
			if (isview) {
				startTimer(1);
			} else {
				hei=3;
				try {
					showQuestion();
				} finally {
				}
			}
			break;
		case 3:
			View superlativeCard=assist.getSuperlativeCard(this);
			contentLayout.addView(superlativeCard);;
			if (isview) {
				startTimer(1);
			} else {
				hei=4;
				showQuestion();
			}
			break;
		case 4:
			View pastTenseCard=assist.getPastTenseCard(this);
			contentLayout.addView(pastTenseCard);
			if (isview) {
				startTimer(1);
			} else {
				hei=5;
				showQuestion();
			}
			break;
		case 5:
			View pastParticipleCard=assist.getPastParticipleCard(this);
			contentLayout.addView(pastParticipleCard);
			if (isview) {
					startTimer(1);
			} else {
				hei=6;
				showQuestion();
			}
			break;
		case 6:
			
			View pluralCard=assist.getPluralCard(this);
			contentLayout.addView(pluralCard);
			if (isview) {
				startTimer(1);
			} else {
				hei=7;
				showQuestion();
			}
			break;
		case 7:
			View presentParticipleCard=assist.getPresentParticipleCard(this);
			contentLayout.addView(presentParticipleCard);
			if (isview) {
				startTimer(1);
			} else {
				hei=8;
				showQuestion();
			}
			break;
		case 8:
			View thirdPersonSingularCard=assist.getThirdPersonSingularCard(this);
			contentLayout.addView(thirdPersonSingularCard);
			if (isview) {
					startTimer(1);
			} else {
				hei=9;
				showQuestion();
			}
			break;
		case 9:
			View synonymCard=assist.getSynonymCard(this);
			contentLayout.addView(synonymCard);
			if (isview) {
					startTimer(1);
			} else {
				hei=10;
				showQuestion();
			}
			break;
		case 10:
			View antonymCard=assist.getAntonymCard(this);;
			contentLayout.addView(antonymCard);
			if (isview) {
					startTimer(1);
			} else {
				// An empty step 10 ends the word: it resets to step 1 of the next word, or shows
				// the finished toast and closes once wid has passed the end of the list.
				hei=1;
				wid++;
				if (hasMoreWords()) {
					showQuestion();
				} else {
					Toast.makeText(Recite_LearnWordsActivity.this,
							"单词学习完毕",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			break;
		}
	}

	private void findView() {
		pauseButton = (TextView) findViewById(R.id.excisepause);
		exitButton = (TextView) findViewById(R.id.excisequit);
		progressView = (CircleProgress) findViewById(R.id.excisegclock);
		continueButton = (Button) findViewById(R.id.excisecontinue);
		contentLayout = (FrameLayout) findViewById(R.id.recite_entrycontent);
		pauseButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		Recite_LearnWords_Assist.setProgress(progressView);
		intent = getIntent();
		Recite_LearnWords_Assist.QuestionList = new LinkedList<>();
		// The learn extra must be present, since a missing one makes equals throw; a value other
		// than syn or spe loads no words.
		String isspe = intent.getStringExtra("learn");
		if (isspe.equals("syn")) {
			Recite_LearnWords_Assist.getWordsList(this);
		} else if (isspe.equals("spe")) {
			String speexercise = intent.getStringExtra("speexercise");
			// spenum defaults to 0 when the extra is absent.
			int num = intent.getIntExtra("spenum", 0);
			Recite_LearnWords_Assist.getspeWordsList(this, speexercise, num);
		}
		// Position is reset after loading so a session starts at step 1 of the first word; with an
		// empty list no card is shown and no timer runs.
		wid = 0;
		hei = 1;
		if (hasMoreWords())
			showQuestion();
	}

	private boolean hasMoreWords() {
		// True while wid is a valid index: with three words, wid 0 to 2 pass and wid 3 ends the
		// session.
		return Recite_LearnWords_Assist.wordslist.size() > wid;
	}

	private void startPractice(int hei2) {
		intent = new Intent();
		// hei tells the practice screen which step just timed out; request code 2 is the one
		// onActivityResult matches.
		intent.putExtra("hei", hei2);
		intent.putExtra("activity", "learnword");
		intent.setClass(Recite_LearnWordsActivity.this,
				Recite_PracticeActivity.class);
		startActivityForResult(intent, 2);
	}

	private void initTimerHandler() {
		timerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Trace from 11: ticks give 10, 9 and so on down to 0, with percent going from
					// 10/10 = 100 down to 0/10 = 0; the next tick finds 0 and hands off to
					// practice.
					if (countdown > 0) {
						countdown--;
						float percent = (float) countdown
								/ (countdownStart - 1);
						progressView.setCenterText(String.valueOf(countdown) + "s");
						progressView.setValue((int) (percent * 100));
					} else {
						// The timer is stopped first so no further tick fires while the practice
						// screen is up.
						stopTimer();
						startPractice(hei);
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private void startTimer(int what) {
		if (timer == null) {
			timer = new Timer();
		}
		// A cancelled Timer cannot take new tasks, which is why stopTimer drops it and this method
		// creates one when it is null. The first tick runs at once, then every 1000 ms.
		timerTask = new CountdownTask(what);
		timer.schedule(timerTask, 0, 1000);
	}

	private void stopTimer() {
		if (timer != null) {
			// cancel discards every task scheduled on this timer.
			timer.cancel();
			timer = null;
		}
	}

	private class CountdownTask extends TimerTask {

		int what = 0;

		public CountdownTask(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = what;
			timerHandler.sendMessage(msg);
		}
	}

	@Override
	public void onSecondClick(int what) {
		// The ids match the ones passed when the pause dialog (1) and the delete dialog (2) are
		// built.
		switch (what) {
		case 1:
			stopTimer();
			finish();
			break;
		case 2:
			startTimer((1));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// Result code n for steps 1 to 9 resumes at step n+1, and showQuestion then skips any
			// empty steps after it; 10 moves to the next word. Other codes leave the screen
			// unchanged with no timer running.
			switch (resultCode) {
			case 10:
				hei = 1;
				wid++;
				if (hasMoreWords()) {
					showQuestion();
				} else {
					finish();
				}
				break;
			case 9:
				hei = 10;
				showQuestion();
				break;
			case 8:
				hei = 9;
				showQuestion();
				break;
			case 7:
				hei = 8;
				showQuestion();
				break;
			case 6:
				hei = 7;
				showQuestion();
				break;
			case 5:
				hei = 6;
				showQuestion();
				break;
			case 4:
				hei = 5;
				showQuestion();
				break;
			case 3:
				hei = 4;
				showQuestion();
				break;
			case 2:
				hei = 3;
				showQuestion();
				break;
			case 1:
				hei = 2;
				showQuestion();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.excisecontinue:
			// The binding check answers through a callback. Only when bound is the countdown
			// stopped and practice opened early; otherwise the countdown keeps running under the
			// bind dialog.
			ParentWeChatHelper.getInstance().checkParentBound(this,
					new ParentWeChatHelper.BindResultListener() {
						@Override
						public void onResult(boolean isBound) {
							if (isBound) {
								stopTimer();
								startPractice(hei);
							} else {
								ParentWeChatHelper.getInstance()
										.showBindDialog(Recite_LearnWordsActivity.this);
							}
						}
					});
			break;
		case R.id.excisepause:
			dialog = new ConfirmDialog(this, "温馨提示",
					"休息好了，请点击继续学习，点击取消将退出当前界面", 1, "继续", "取消", this);
			dialog.show();
			// countdown is not reset here, so continuing from this dialog resumes from the current
			// value rather than from ten.
			stopTimer();
			break;
		case R.id.excisequit:
			stopTimer();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recite_wordstackitems);
		// The handler must exist before findView, because showQuestion starts a timer whose task
		// posts to it. Built here on the main thread, it handles the Timer thread's messages
		// there.
		initTimerHandler();
		findView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A running countdown is held while the screen is hidden and picks up again on resume.
		if (timer != null) {
			stopTimer();
			// Ticks already queued before the cancel are removed, so none lowers countdown after
			// the pause.
			timerHandler.removeMessages(1);
			timerStoppedOnPause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (timerStoppedOnPause) {
			timerStoppedOnPause = false;
			if (timer == null) {
				// Restarts from the held countdown, not from countdownStart.
				startTimer(1);
			}
		}
	}

	@Override
	public void onDleteWordsLintener(int what) {
		switch (what) {
		case 1:
			dialog = new ConfirmDialog(this, "温馨提示", "单词一旦删除无法恢复,确认删除？", 2, "删除",
					"继续", this);
			dialog.show();
			stopTimer();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key closes the screen; repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			stopTimer();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onFirstClick(int what) {
		switch (what) {
		case 2: 
			// Delete confirmed: the current word is left and the next one starts at step 1, or the
			// session ends with the finished toast when no words remain.
			hei = 1;
			wid++;
			if (hasMoreWords()) {
				showQuestion();
			} else {
				Toast.makeText(Recite_LearnWordsActivity.this,
						"单词学习完毕",
						Toast.LENGTH_SHORT).show();
				finish(); 
			}
			break;
		case 1: 
			// Resume after pause: the countdown continues from where it stopped.
			startTimer(1);
			break;
		}
	}
}
