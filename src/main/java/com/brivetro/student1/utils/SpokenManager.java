/*
 * Runs spoken-English practice and exam sessions. It plays prompt audio through Mp3PlayerManager,
 * records the learner through AudioRecordManager, streams the recorded chunks to the
 * speech-scoring service through StuHttpManager, and drives the page by calling JavaScript
 * functions in a WebView. A string Mode picks one of many flows. The public start methods set
 * Mode, test_id and count and post ORDER_* messages to control_handler, and the audio and network
 * callbacks of this class post the next message, so each flow is a chain of timed steps. Recording
 * fills record_list, ORDER_DETECTION uploads it one chunk at a time, and the final result in
 * OnHttpSuccess is converted, stored per sentence in answer_sentence_array, and either advances to
 * the next sentence or ends the session. specificationScore and getSpokenAnswer later turn those
 * sentence scores into per-question answer strings.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student11.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;

/**
 * Registered as the recording, record-playback, MP3 and end-speak listener of its helpers, so all
 * progress comes back into this one object. The handler, the network callbacks and the UI
 * runnables all read and write shared fields such as count, Mode, score and stop_record_flag.
 */
public class SpokenManager implements AudioRecordManager.OnRecordListener,
		AudioRecordManager.OnPlayRecordListener,
		Mp3PlayerManager.Mp3PlayerListener,
		StuHttpManager.HttpManagerEndSpeakCallBack {

	/**
	 * Raw recorded chunks in arrival order, appended by onRecording. ORDER_DETECTION replaces each
	 * entry in place with a header-prefixed copy just before uploading it. onRecordBefore and
	 * ORDER_STOP clear it, discarding any chunk not yet sent.
	 */
	private List<byte[]> record_list;
	private AudioRecordManager.OnRecordListener record_listener;
	private AudioRecordManager.OnPlayRecordListener play_listener;
	/**
	 * Created lazily by whichever public method needs it first, with this object passed as both
	 * its record listener and its playback listener; later calls reuse the same instance.
	 */
	private AudioRecordManager record_manager;
	private String file_path;
	/**
	 * Upload offset returned by the server after each chunk. It is written into the header of the
	 * next chunk through intToByte and reset to 0 whenever a new speak session id is obtained.
	 */
	private int record_http_position;
	/**
	 * Never reassigned, so every duration and start-time helper receives 0; those helpers do not
	 * read this argument.
	 */
	private int page_num = 0;
	/**
	 * True while a session is running. StopSpokenExercise, ORDER_STOP's callers, errors and dialog
	 * cancel set it false. OnHttpSuccess then takes the finishing branch instead of posting the
	 * next step, and onRecordFinish does not show the wait dialog.
	 */
	private boolean stop_record_flag = true;
	/**
	 * Set by OnHttpSuccess from the raw service score (65 or more) before conversion. It picks the
	 * Istrue value 1 or 2 reported to the page for the previous sentence.
	 */
	private boolean isRight = true;
	/**
	 * The first two characters select the test family ("14", "15" or "16") in many methods through
	 * substring(0, 2), which throws StringIndexOutOfBoundsException for ids shorter than two
	 * characters. Only StartExamExercise checks the length first.
	 */
	private String test_id;
	private String subType;
	/**
	 * Keyed by test id. getSpokenAnswer stores the current answer_sentence_array reference here,
	 * and a later session assigns a new array to the field, so each entry keeps the scores it had
	 * when it was stored.
	 */
	private Map<String, float[]> answer_map;
	/**
	 * Read by OnHttpSuccess in modes 3, 4 and E: 0 advances to the next sentence through
	 * ORDER_START, and any other value re-runs ORDER_PAUSE for the same sentence.
	 */
	private int change_record_num = 0;
	/**
	 * Message codes for control_handler. RemoveAllMessages clears every one of them except
	 * ORDER_EXAMINATION.
	 */
	private static final int ORDER_STOP = 0;
	private static final int ORDER_START = 1;
	private static final int ORDER_CONTINUE = 2;
	private static final int ORDER_PAUSE = 3;
	private static final int ORDER_NEXT = 5;
	private static final int ORDER_DETECTION = 6;
	private static final int ORDER_EXAMINATION = 7;
	float answer_final;
	/**
	 * Filled by getSpokenAnswer with one "flag#!#score#!#kouyu" string per small question, using
	 * split as the separator.
	 */
	private String[] answer_array;// 最终答案
	private boolean isAllRight = false;
	/**
	 * Index of the next chunk in record_list to upload. It only advances after the server accepts
	 * a chunk.
	 */
	private int count_record;
	/**
	 * Set to -1 while recording and to the final chunk count by onRecordFinish. ORDER_DETECTION
	 * compares it with count_record to tell waiting for more audio apart from having sent
	 * everything.
	 */
	private int record_size = -1;
	/**
	 * Session id from DoStartSpeak. It is put into every chunk header and passed to DoEndSpeak, so
	 * a new session must finish starting before any of its chunks are framed.
	 */
	private String wid;
	/**
	 * Holds one of the digit modes "1" to "11", "ds", "-1", "Exam" or the letter modes "A" to "I".
	 * Every handler case and callback branches on it, and several public methods overwrite it.
	 */
	private String Mode = "1";// 练习模式，由试题ID和题型决定
	private long file_length;
	/**
	 * Reset to 0 when a new recording begins and passed to ContinueRecord when later sentences are
	 * appended to the same recording.
	 */
	private long save_file_length = 0;
	/**
	 * Supplies each sentence's audio path, text and millisecond timings. setTeststruct must run
	 * before any start method that indexes its item list.
	 */
	private TestStruct teststruct;
	private Context context;
	private int blueJs = 1;
	/**
	 * Separator inside answer strings; getSpokenBasicScore splits on the same value.
	 */
	private String split = "#!#";
	/**
	 * Istrue, Reading and Isend are passed with score to the page's sentence callbacks. Istrue is
	 * 0 for the first sentence, 1 when the previous one was right and 2 when wrong; Reading is the
	 * sentence index; Isend becomes 1 only in ORDER_STOP.
	 */
	private int Istrue = 0;
	private int Reading = 0;
	private int Isend = 0;
	private int count = 0;
	private WebView webview;
	/**
	 * Number of sentences or questions from setTeststruct. It sizes answer_sentence_array and
	 * decides in OnHttpSuccess whether another sentence follows; mode B sets it to 0.
	 */
	private int count_total;
	/**
	 * Full marks of one question, used by getSpokenAnswer and specificationScore.
	 */
	private float eachScore;

	/**
	 * Modal wait indicator shown by onRecordFinish while the final score is pending. Cancelling it
	 * runs the listener set in initDialog, which ends the session.
	 */
	private Dialog waitDialog;
	private Activity my_activity;
	/**
	 * Parsed data for subtype 1621, set through getOneSixTwoOne_Class. Modes B and C play its
	 * first audio, getModeCScore pads missing sentences up to its size, and getAnswer compares
	 * against its sentence list.
	 */
	private OneSixTwoOne_Class quotesClass;

	private OnSpokenBasicExerciseEnd basicEndCallBack;
	private OnSpokenBasicWaitDismiss BasicWaitCallBack;

	/**
	 * task maps each exam session id to its test id and webIdList keeps those ids in start order;
	 * both are filled by SpeakExamination.
	 */
	private Map<String, String> task;
	private List<String> webIdList;
	/**
	 * Last converted score from 0 to 100. onRecordBefore resets it, and it is included in every
	 * sentence callback sent to the page.
	 */
	private int score = 0;
	private Mp3PlayerManager mp3_manager;
	/**
	 * Holds the player duration in milliseconds after onMp3Prepared, then the rounded seconds
	 * shown in the countdown, since the runnables overwrite it.
	 */
	private long mp3_time;
	/**
	 * Queue of audio paths for StarPlayAllMp3. The TreeSet drops duplicate paths and sorts them by
	 * string, and onMp3Completion plays the next entry until it is empty.
	 */
	private TreeSet<String> mp3_treeset;

	private PopupWindow popWindow;
	private View popView;
	private WebSocket websocket;
	private WebSocketCall webSocketCall;
	private boolean isred;

	/**
	 * In mode E, false means the next ORDER_START plays the whole audio once. onMp3Completion then
	 * sets it true and restarts, so later steps play sentence by sentence like mode 3.
	 */
	private boolean isPlayOnE = false;// E模式下，是否已经播放Mp3

	/**
	 * Sets every collection and the sentence-score array to empty values, so getters and
	 * getSpokenAnswer work before any session has started.
	 */
	private SpokenManager() {
		record_list = new ArrayList<byte[]>();
		answer_map = new HashMap<String, float[]>();
		answer_sentence_array = new float[0];
		task = new HashMap<String, String>();
		webIdList = new ArrayList<String>();
	}

	/**
	 * The context must be an Activity, because UI updates go through its runOnUiThread and the
	 * cast throws ClassCastException otherwise. initDialog runs before my_activity is set, which
	 * works because it only needs the context.
	 */
	public SpokenManager(Context context) {
		this();
		this.context = context;
		initDialog();// 初始化waitDialog
		my_activity = (Activity) context;

	}

	/*
	 * 开
	 */
	public void StartSpakoExercise(String testid, String Mode, String subtype) {
		// Derives the flow from the caller's mode, the test id prefix and the subtype. The checks
		// run in order and a later match overrides an earlier one: id "15…" with subtype "1514"
		// first becomes "4" and then "D".
		this.Mode = Mode;
		test_id = testid;
		subType = subtype;
		count = 0;
		// 根据Mode和SubType
		if ("15".equals(test_id.substring(0, 2))) {
			// The id prefix overrides the caller's mode for families 15 and 16; other prefixes
			// keep the mode passed in.
			this.Mode = "4";
		} else if ("16".equals(test_id.substring(0, 2))) {
			this.Mode = "1";
		}
		if (!TextUtils.isEmpty(subtype) && "1612".equals(subtype)) {
			this.Mode = "A";
		}
		if ("1520".equals(subtype) || "1514".equals(subtype)) {
			this.Mode = "D";
		}
		if ("1508".equals(subtype) || "1516".equals(subtype)) {
			this.Mode = "G";
		}
		if ("1511".equals(subtype)) {
			this.Mode = "I";
			count = -3;
		}
		// Reads the parameter Mode, not the field, so E is chosen only when the caller passed "3"
		// with subtype 1415, whatever the prefix check set.
		if ("3".equals(Mode) && "1415".equals(subtype)) {
			this.Mode = "E";
			isPlayOnE = false;
		}
		if ("1610".equals(subtype)) {
			this.Mode = "F";
		}
		if ("1608".equals(subtype) || "1611".equals(subtype)
				|| "1616".equals(subtype)) {
			this.Mode = "H";
		}
		// Both players are created on first use and then reused for every later session of this
		// object.
		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		stop_record_flag = true;
		// The first step runs from the handler queue, so it reads Mode, count and teststruct as
		// they are when the message is handled.
		control_handler.sendEmptyMessage(ORDER_START);
		// Sized from count_total, so setTeststruct must run before this call; otherwise the array
		// is empty and later score writes by index fail.
		answer_sentence_array = new float[count_total];
	}

	/*
	 * 开
	 */
	public void StartSpakoExercise(String testid, String Mode, String subtype,
			String index) {
		// Same setup as the other overload, but only subtype 1621 changes the mode: index "1"
		// gives B (play the quote twice) and "2" gives C (play, wait 120 seconds, record 180
		// seconds). Any other subtype keeps the caller's mode unchanged.
		this.Mode = Mode;
		test_id = testid;
		subType = subtype;
		count = 0;
		// 根据Mode和SubType和Index判断
		if (!TextUtils.isEmpty(subtype) && "1621".equals(subtype)) {
			if ("1".equals(index)) {
				this.Mode = "B";
			} else if ("2".equals(index)) {
				this.Mode = "C";
			}
		}

		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		stop_record_flag = true;
		control_handler.sendEmptyMessage(ORDER_START);
		answer_sentence_array = new float[count_total];
	}

	/*
	 * 停
	 */
	public void StopSpokenExercise() {
		// 停止信号和动作
		stop_record_flag = false;
		// stop_record_flag is cleared before anything else so that a score or recording callback
		// still in flight takes its finishing branch instead of scheduling another step.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// Mode 6 keeps count because it re-records a single chosen sentence and later shows its
		// score at that index.
		if (!"6".equals(Mode)) {// 终点分
			count = 0;
		}
		my_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.loadUrl("javascript:androidStartJS()");
					webview.loadUrl("javascript:androidStateJS(' ')");
				}
				if (webview != null) {
					webview.loadUrl("javascript:androidXlStateJS('')");
				}
			}
		});
		// Dropping queued steps first stops delayed timers, such as a pending ORDER_PAUSE, from
		// restarting audio after the stop; ORDER_EXAMINATION is not among them.
		RemoveAllMessages();
		record_list.clear();
		StopPlayAllRecord();

		// Each mode releases only what its flow uses: modes that record stop the recorder and
		// cancel the upload, and modes that only play stop the MP3 player.
		if ("1".equals(Mode)) {// 不跟读
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				StuHttpManager.cancelRequest();
			}
		} else if ("2".equals(Mode)) {
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
		} else if ("3".equals(Mode)) {// 录音编辑
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("4".equals(Mode)) {// 慧听跟读
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("5".equals(Mode)) {// 慧听跟读(终点分)
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
		} else if ("6".equals(Mode)) {// 终点分测试
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();

			}
		} else if ("7".equals(Mode)) {// 点句播放原文
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
		} else if ("8".equals(Mode)) {// 播放我的全部录音
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopPlay();
				record_manager.StopRecord();
				StuHttpManager.cancelRequest();

			}
		} else if ("9".equals(Mode)) {// 播放单个句子的我的录音
			if (record_manager != null) {
				record_manager.StopPlay();
			}
		} else if ("ds".equals(Mode)) {// 终点分录音界面录音动画
			if (record_manager != null) {
				StuHttpManager.cancelRequest();
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
			}
		} else if ("A".equals(Mode)) {// 1612问答
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("B".equals(Mode)) {// 1621复读机
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
		} else if ("C".equals(Mode)) {// 1621录音向导
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("D".equals(Mode)) {// 1514情景对话
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("E".equals(Mode)) { // 视频播放
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}
		} else if ("F".equals(Mode)) {// 可视化自由复述
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				StuHttpManager.cancelRequest();
			}

		} else if ("G".equals(Mode)) {// 1508 日常人际交往
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}

		} else if ("H".equals(Mode)) {// 1608-情景口语 1611-校园生活 1616-旅游攻略
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}

		} else if ("I".equals(Mode)) {// 1511个人信息
			if (mp3_manager != null) {
				mp3_manager.stopMp3Player();
			}
			if (record_manager != null) {
				record_manager.StopRecordForUser();
				record_manager.StopRecord();
				record_manager.StopPlay();
				StuHttpManager.cancelRequest();
			}

		}
		stop_record_flag = false;
	}

	/*
	 * 释放跟读资源
	 */
	public void ReleaseSpokenExercise() {
		// Full teardown when the screen is left. It also releases the MP3 player and drops the
		// dialog, so a later onRecordFinish would rebuild it.
		stop_record_flag = false;
		if (record_manager != null) {
			record_manager.StopRecordForUser();
			record_manager.StopRecord();
			record_manager.StopPlay();
			StopPlayAllRecord();

		}
		if (mp3_manager != null) {
			mp3_manager.stopMp3Player();
			mp3_manager.ReleaseMp3Player();
		}
		if (waitDialog != null) {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			// After this the dialog is rebuilt only by onRecordFinish, which creates a new one
			// when the field is null.
			waitDialog = null;
		}
		RemoveAllMessages();
	}

	/*
	 * 释放跟读资源
	 */
	public void ReleaseResource() {
		// Like ReleaseSpokenExercise, but it keeps the dialog object, resets the page buttons,
		// clears the MP3 queue through StopPlayAllMp3, and cancels any request whatever the mode.
		stop_record_flag = false;
		if (record_manager != null) {
			record_manager.StopRecordForUser();
			record_manager.StopRecord();
			record_manager.StopPlay();
			StopPlayAllRecord();

		}
		if (mp3_manager != null) {
			StopPlayAllMp3();
			mp3_manager.ReleaseMp3Player();
		}
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// Count survives only in mode 6, where it identifies the single sentence being
		// re-recorded.
		if (!"6".equals(Mode)) {// 终点分
			count = 0;
		}
		if ("8".equals(Mode)) {

		}
		if ("D".equals(Mode) || "G".equals(Mode) || "H".equals(Mode)) {
			count = 0;
		}
		my_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.loadUrl("javascript:androidStateJS(' ')");
					webview.loadUrl("javascript:androidStartJS()");
				}
				if (webview != null) {
					webview.loadUrl("javascript:androidXlStateJS('')");
				}
			}
		});
		// Cancelled before the handler queue is cleared, so an upload that finishes now has no
		// running session to continue.
		StuHttpManager.cancelRequest();
		RemoveAllMessages();
		if (record_list != null) {
			record_list.clear();
		}
	}

	/*
	 * 开 录音播放
	 */
	public void StartPlayRecord(String testid) {
		// Replays a stored recording named by the given id without changing Mode, so the playback
		// callbacks react according to the current flow.
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		// Stopping first keeps two playbacks from overlapping when the user taps again.
		record_manager.StopPlay();
		record_manager.PlayRecord(testid);
	}

	/*
	 * 开 录音播放 点击播放我的录音
	 */
	public void StartPlayRecord() {
		// Mode 9 makes onPlayRecordFinish notify the page that playback ended. "record_temp" is
		// the file AgainExercise records into.
		Mode = "9";
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		record_manager.StopPlay();
		record_manager.PlayRecord("record_temp");
	}

	/*
	 * 停 录音播放
	 */
	public void StopPlayRecord() {
		if (record_manager != null) {
			StopPlayAllRecord();
		}
	}

	/*
	 * 开 Mp3播放
	 */
	public void StarPlayMp3(String testid, int count) {
		// Plays the test audio from the start offset of sentence count, taken from teststruct.
		test_id = testid;
		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		// Only warns with a toast when a file is missing; playback is still attempted.
		isDownLoadMp3();
		mp3_manager.startMp3Player(test_id, getStartTime(page_num, count));
	}

	/*
	 * 开 Mp3播放 1621复读机模式
	 */
	public void StartPlayMap3(String testid, String subType, int index) {
		// Mode "-1" matches no branch in onMp3Prepared or onMp3Completion, so playback runs
		// without scheduling any later step.
		test_id = testid;
		Mode = "-1";
		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		// Only subtype 1621 plays anything: index 1 plays the test audio itself and any other
		// index plays the first quote's "mp3" entry, which needs quotesClass to be set.
		if ("1621".equals(subType)) {
			if (index == 1) {
				mp3_manager.startMp3Player(testid, 0);
			} else {
				mp3_manager.startMp3Player(quotesClass.getSalist().get(0)
						.get("mp3"), 0);
			}
		}
	}

	/*
	 * 停 Mp3
	 */
	public void StopPlay() {
		// Stops MP3 playback, including the queued list from StarPlayAllMp3, and any recording
		// playback.
		StopPlayAllMp3();
		StopPlayAllRecord();
	}

	public void StopPlayMp3() {
		if (mp3_manager != null) {
			mp3_manager.stopMp3Player();
		}
	}

	/*
	 * 开 MP3播放 重听
	 */
	public void StarPlayAllMp3(String testid) {
		// Plays every distinct audio path of the test one after another. The first path starts
		// here and onMp3Completion chains the rest.
		test_id = testid;
		count = 0;
		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		mp3_treeset = new TreeSet<String>();
		// For the 15 family both question and answer audio are queued; for other ids only question
		// audio is queued and the page shows the playing status.
		String test_temp = test_id.substring(0, 2);
		if ("15".equals(test_temp)) {// 口语
			for (int i = 0; i < teststruct.gettestSpeakItemStruct().size(); i++) {
				mp3_treeset.add(teststruct.gettestSpeakItemStruct().get(i)
						.getsQsPath());
				mp3_treeset.add(teststruct.gettestSpeakItemStruct().get(i)
						.getsAnPath());
			}
		} else {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:androidAgainStateJS('正在播放音频')");
				}
			});

			for (int i = 0; i < teststruct.gettestSpeakItemStruct().size(); i++) {
				mp3_treeset.add(teststruct.gettestSpeakItemStruct().get(i)
						.getsQsPath());
			}
		}
		// pollFirst returns null on an empty set, and the empty check skips playback in that case.
		String temp = mp3_treeset.pollFirst();
		if (!TextUtils.isEmpty(temp)) {
			mp3_manager.startMp3Player(temp, 0);
		}

	}

	/*
	 * 设置练习模式
	 */
	public void SetMode(String Mode) {
		// Replaces the flow without resetting count or timers, so callers set it between sessions.
		this.Mode = Mode;
	}

	/*
	 * 设置题型
	 */
	public void SetSubtype(String subType) {
		this.subType = subType;
	}

	/*
	 * 停 MP3
	 */
	public void StopPlayAllMp3() {
		// The queue is cleared before stopping so that any later completion callback finds no path
		// to start.
		if (mp3_treeset != null) {
			mp3_treeset.clear();
		}
		if (mp3_manager != null) {
			mp3_manager.stopMp3Player();
		}
	}

	/*
	 * 开 重新跟读
	 */
	public void AgainExercise(String testid, String exerciseMode, int count) {
		// Re-records one sentence chosen on the page and scores it, for modes such as 6 that show
		// a per-sentence score.
		this.count = count;
		test_id = testid;
		stop_record_flag = true;
		if ("6".equals(exerciseMode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainStateJS('请朗读')");
						webview.loadUrl("javascript:androidQhStateJS('请朗读')");
					}
				}
			});

			// On 15-family pages question and answer slots alternate. Slot 3 gives 4, which is
			// even, so count becomes (3+1)/2-1 = 1; slot 4 gives 5, which is odd, so count stays
			// 5.
			if ("15".equals(testid.substring(0, 2))) {// 口语
				this.count = count + 1;
				int i = this.count % 2;
				if (i == 0) {// 答案
					this.count = (count + 1) / 2 - 1;
				}
			}
		}
		Mode = exerciseMode;
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		// Sized from the slot argument as (count+1)*2, which is always larger than the adjusted
		// this.count, so OnHttpSuccess can store the score at that index. Earlier sentence scores
		// are replaced by this new array.
		answer_sentence_array = new float[(count + 1) * 2];
		StuHttpManager.DoStartSpeak("3", testid,
				new StuHttpManager.HttpManagerStartSpeakCallBack() {
					@Override
					public void OnHttpSuccess(String id) {
						// A fresh session resets the upload state before recording starts, so
						// chunks of this take are numbered from position 0.
						count_record = 0;
						record_size = -1;
						record_http_position = 0;
						wid = id;
						record_manager.StartRecord("record_temp");
						// Any earlier timer is removed first, so only the duration of this
						// recording ends it; ORDER_NEXT stops the recorder in mode 6 and waits for
						// the score.
						control_handler.removeMessages(ORDER_NEXT);
						control_handler
								.sendEmptyMessageDelayed(
										ORDER_NEXT,
										getRecordDuration(page_num,
												SpokenManager.this.count));
					}

					@Override
					public void OnHttpError() {
						// A failed start restores the start button and ends the session through
						// ORDER_STOP.
						if (waitDialog != null && waitDialog.isShowing()) {
							waitDialog.dismiss();
						}
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidStateJS('开始练习')");
								}
								if (webview != null) {
									webview.loadUrl("javascript:androidXlStateJS('开始练习')");
								}
							}
						});
						control_handler.sendEmptyMessage(ORDER_STOP);
						stop_record_flag = false;
					}
				});
	}

	/*
	 * 开 录音播放
	 */
	public void StartPlayAllRecord(String testid) {
		// Mode 8 makes onPlayRecordBefore show the total length of all recordings and
		// onPlayRecordFinish report the end.
		Mode = "8";
		test_id = testid;
		count = 0;
		stop_record_flag = true;
		StopPlayAllRecord();
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		// A missing file is only reported to the page; nothing is played.
		File file = record_manager.FindFile(testid);
		if (file == null) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {// 录音文件不存在
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainRecordNoFileJS()");
					}
				}
			});

		} else {
			StartPlayRecord(testid);
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {// 文件存在
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainRecordFileJS()");
					}
				}
			});
		}
	}

	/*
	 * 停 录音播放
	 */
	public void StopPlayAllRecord() {
		if (record_manager != null) {
			record_manager.StopPlay();
		}
	}

	/*
	 * 单句跟读
	 */
	public void AloneRecord(final int alone_count, String mode, String testid) {
		// Records a single sentence again under "alone_pcm" and stops the session after that
		// sentence's recording window through ORDER_STOP.
		Mode = mode;
		test_id = testid;
		stop_record_flag = true;
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		// When a recording is already running it is stopped and its upload cancelled first; apart
		// from that, both branches send the page the same sentence index and start a new session.
		if (record_manager.isRecord()) {
			record_manager.StopRecord();
			StuHttpManager.cancelRequest();
			// The page is told which sentence is now active before the network call, so the
			// highlight moves at once.
			Reading = alone_count;
			Istrue = alone_count;
			Isend = 0;
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidCallJS(" + Istrue
								+ "," + Reading + ", " + Isend + ", " + score
								+ ")");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlCallJS(" + Istrue
								+ "," + Reading + ", " + Isend + ", " + score
								+ ")");
					}
				}
			});

			StuHttpManager.DoStartSpeak("3", test_id,
					new StuHttpManager.HttpManagerStartSpeakCallBack() {
						@Override
						public void OnHttpSuccess(String id) {
							wid = id;
							count_record = 0;
							record_list.clear();
							record_http_position = 0;
							// record_list was cleared just before this, so the uploader started by
							// onRecordBefore sees only this take's chunks.
							record_manager.StartRecord("alone_pcm");
							control_handler
									.sendEmptyMessageDelayed(
											ORDER_STOP,
											getRecordDuration(page_num,
													alone_count));
						}

						@Override
						public void OnHttpError() {
							if (waitDialog != null && waitDialog.isShowing()) {
								waitDialog.dismiss();
							}
							my_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (webview != null) {
										webview.loadUrl("javascript:androidStateJS('开始练习')");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlStateJS('开始练习')");
									}
								}
							});
							control_handler.sendEmptyMessage(ORDER_STOP);
							stop_record_flag = false;
						}
					});
		} else {
			StuHttpManager.cancelRequest();
			Reading = alone_count;
			Istrue = alone_count;
			Isend = 0;
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidCallJS(" + Istrue
								+ "," + Reading + "," + " " + Isend + "," + " "
								+ score + ")");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlCallJS(" + Istrue
								+ "," + Reading + "," + " " + Isend + "," + " "
								+ score + ")");
					}
				}
			});

			StuHttpManager.DoStartSpeak("3", test_id,
					new StuHttpManager.HttpManagerStartSpeakCallBack() {
						@Override
						public void OnHttpSuccess(String id) {
							wid = id;
							count_record = 0;
							record_list.clear();
							record_http_position = 0;
							record_manager.StartRecord("alone_pcm");
							control_handler
									.sendEmptyMessageDelayed(
											ORDER_STOP,
											getRecordDuration(page_num,
													alone_count));
						}

						@Override
						public void OnHttpError() {
							if (waitDialog != null && waitDialog.isShowing()) {
								waitDialog.dismiss();
							}
							my_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (webview != null) {
										webview.loadUrl("javascript:androidStateJS('开始练习')");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlStateJS('开始练习')");
									}
								}
							});
							stop_record_flag = false;
						}
					});
		}

	}

	/*
	 * 播放单句录音
	 */
	public void playAloneRecord(int count) {
		// Plays back the learner's recording of one sentence. This also sets the shared count,
		// which later steps read.
		this.count = count;
		StopPlayAllRecord();
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		record_manager.StopPlay();
		if ("1520".equals(String.valueOf(teststruct.getSubType()))
				|| "1508".equals(String.valueOf(teststruct.getSubType()))
				|| "1514".equals(String.valueOf(teststruct.getSubType()))) {
			record_manager.PlayRecord(String.valueOf(teststruct.getTestId()));
		} else {
			record_manager.PlayRecord(teststruct.gettestSpeakItemStruct()
					.get(count).getsQsPath());
		}
	}

	/*
	 * 停止播放单句录音
	 */
	public void stopPlayAloneRecord() {
		StopPlayAllRecord();
	}

	/*
	 * 重置初始化按钮
	 */
	public void ResetInitialButton() {
		// Calls the WebView directly, so this must run on the UI thread.
		if (webview != null) {
			webview.loadUrl("javascript:androidResetInitialButtonCallJS()");
		}
	}

	/*
	 * 得到所有试题录音的总时长
	 */
	public double getAllRecordTime(String testid) {
		// Adds the length of every recording FindFiles returns for the test. For example, three
		// files of 4, 5 and 3 give 12, and a 15-family id halves that to 6.
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		File[] files = record_manager.FindFiles(testid);
		double allRecordTime = 0;
		for (int i = 0; i < files.length; i++) {
			allRecordTime += record_manager
					.getRecordTime(files[i].getName());
		}
		// Halved for the 15 family only, for example 12 becomes 6.
		if ("15".equals(testid.substring(0, 2))) {
			allRecordTime = allRecordTime / 2.0;
		}
		return allRecordTime;
	}

	/*
	 * 播放单句全部录音之前，获得这个录音的总时长
	 */
	public float getAloneRecordTime(int count) {
		// Duration of the recording saved under the question audio path of sentence count, the
		// file name per-sentence recording uses.
		if (record_manager == null) {
			synchronized (SpokenManager.class) {
				if (record_manager == null) {
					record_manager = new AudioRecordManager(context, this, this);
				}
			}
		}
		return record_manager.getRecordTime(teststruct
				.gettestSpeakItemStruct().get(count).getsQsPath());
	}

	/*
	 * 口语考试界面
	 */
	public void StartExamExercise(String testId) {
		// Ids shorter than two characters are ignored, so the prefix checks below cannot throw.
		if (TextUtils.isEmpty(testId) || testId.length() < 2) {
			return;
		}
		test_id = testId;
		// Families 14 and 16 use mode 10 and post ORDER_START, which has no mode-10 branch and
		// only sets stop_record_flag. Other prefixes use mode 11 and only get their players
		// created.
		if ("14".equals(testId.substring(0, 2))
				|| "16".equals(testId.substring(0, 2))) {
			Mode = "10";
			if (record_manager == null) {
				synchronized (SpokenManager.class) {
					if (record_manager == null) {
						record_manager = new AudioRecordManager(context, this,
								this);
					}
				}
			}
			control_handler.sendEmptyMessage(ORDER_START);
		} else {
			// Mp3
			Mode = "11";
			if (record_manager == null) {
				synchronized (SpokenManager.class) {
					if (record_manager == null) {
						record_manager = new AudioRecordManager(context, this,
								this);
					}
				}
			}
			if (mp3_manager == null) {
				synchronized (SpokenManager.class) {
					if (mp3_manager == null) {
						mp3_manager = new Mp3PlayerManager(context, this);
					}
				}
			}
		}
	}

	/*
	 * 得到口语答案
	 */
	public String[] getSpokenAnswer(String test_id, int questionnum,
			float eachScore, String subType) {
		// Caches eachScore and subType so getSpokenBasicScore can reuse them later.
		this.eachScore = eachScore;
		this.subType = subType;
		// Subtype 1621 is scored elsewhere (getAnswer), so it yields a single entry whose middle
		// field is a fixed label instead of a number.
		if ("1621".equals(subType)) {
			answer_array = new String[1];
			answer_array[0] = "0" + split + "答案" + split + "kouyu";
		} else {
			answer_array = new String[questionnum];
			answer_map.put(test_id, answer_sentence_array);
			float answer = 0;
			// This sum is replaced by specificationScore whenever the array has entries, so it
			// only survives as 0 for an empty array.
			if (answer_sentence_array != null) {
				for (int i = 0; i < answer_sentence_array.length; i++) {
					answer += answer_sentence_array[i];
				}
			}
			if (answer_sentence_array != null && answer_sentence_array.length > 0) {
				answer = specificationScore(test_id, eachScore, subType,
						answer_sentence_array);
			}
			// In the 15 family each small question is scored from its own sentence score, but only
			// when there is exactly one score per question; otherwise every entry gets 0. For
			// example, questionnum 3 with scores [80,60,72] and eachScore 6 gives question 1 the
			// full 6.0 (80 is at least 70).
			if ("15".equals(test_id.substring(0, 2))) {// 口语
				for (int j = 0; j < questionnum; j++) {
					if (answer_sentence_array.length == questionnum) {// 一道大试题下有几道小题
						float[] answer_array_temp = {answer_sentence_array[j]};
						answer = specificationScore(test_id, eachScore,
								subType, answer_array_temp);
						answer_array[j] = "0" + split + answer + split
								+ "kouyu";

					} else {
						answer = 0;
						answer_array[j] = "0" + split + answer + split
								+ "kouyu";
					}
				}

			} else {
				// Other families give every small question the same total from the whole array.
				for (int j = 0; j < questionnum; j++) {
					answer_array[j] = "0" + split + answer + split + "kouyu";
				}
			}
		}
		return answer_array;
	}

	/*
	 * 得到口语每一句分最终得分
	 */
	private float getSpokenBasicScore() {
		// Builds a one-question answer list from the current sentence scores and parses its middle
		// field, which is the number between the first two separators.
		float basicScore = 0;
		String[] tempArray = getSpokenAnswer(test_id, 1, eachScore, subType);
		if (tempArray != null && tempArray.length > 0) {
			basicScore = Float.valueOf(tempArray[0].split(split)[1]);
		}
		return basicScore;
	}

	/**
	 * Returns the live array, so the caller sees later score writes and its own writes change this
	 * object's scores.
	 */
	public float[] getSpokenSentenceAnswer() {
		return answer_sentence_array;
	}

	/*
	 * 取消网络连接
	 */
	public void CancleRequest() {
		StuHttpManager.cancelRequest();
	}

	/*
	 * 设置试题结构并计算句子总数
	 */
	public void setTeststruct(TestStruct teststruct) {
		// When the test has no sentence breakdown, the question count is used as the number of
		// steps, so count_total is never taken from a zero sentence count.
		this.teststruct = teststruct;
		if (teststruct.getSentenceCount() == 0) {
			count_total = teststruct.getQuestionCount();
		} else {
			count_total = teststruct.getSentenceCount();
		}
	}

	/**
	 * Despite its name this stores the WebView that all page calls go to; calls made while it is
	 * null are skipped.
	 */
	public void getWebview(WebView webView2) {
		webview = webView2;
	}

	/**
	 * Converted score from 0 to 100 for each sentence, indexed by count, written by OnHttpSuccess.
	 * StartSpakoExercise and AgainExercise replace it with a new array.
	 */
	private float[] answer_sentence_array;

	/*
	 * 取消所有消息
	 */
	public void RemoveAllMessages() {
		// Clears every pending step so that no timer started for the old session fires into a new
		// one.
		control_handler.removeMessages(ORDER_START);
		control_handler.removeMessages(ORDER_PAUSE);
		control_handler.removeMessages(ORDER_CONTINUE);
		control_handler.removeMessages(ORDER_NEXT);
		control_handler.removeMessages(ORDER_DETECTION);
		control_handler.removeMessages(ORDER_STOP);
	}

	/*
	 * Handler
	 */
	Handler control_handler = new Handler() {
		// Runs every ORDER_* step on the looper of the thread that built this object, one message
		// at a time. removeMessages at the top of each case drops duplicates of the same code that
		// are still queued.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Upload loop. It sends chunk count_record, then re-posts itself after success (next
			// chunk) or failure (same chunk again), and aborts the session on error.
			case ORDER_DETECTION:// 上传录音数据
				control_handler.removeMessages(ORDER_DETECTION);
				if (count_record < record_list.size()) {
					System.out.println("f--->" + record_list.size());
					System.out.println("count_record--->" + count_record);
					// Each chunk is sent as the bytes of "1.0.0" followed by wid, then the upload
					// position from intToByte, then the PCM data, all joined with arraycopy.
					byte[] record_data = record_list.get(count_record);
					String api_version = "1.0.0";
					// getBytes() uses the platform default charset, which is UTF-8 on Android.
					byte[] b = (api_version + wid).getBytes();
					byte[] b1 = record_manager
							.intToByte(record_http_position);
					byte[] data = new byte[b.length + b1.length];
					System.arraycopy(b, 0, data, 0, b.length);
					System.arraycopy(b1, 0, data, b.length, b1.length);
					byte[] data2 = new byte[data.length + record_data.length];
					System.arraycopy(data, 0, data2, 0, data.length);
					System.arraycopy(record_data, 0, data2, data.length,
							record_data.length);
					System.out.println("ddd_-->" + data2.length);
					// The framed copy replaces the raw chunk in the list before it is sent.
					record_list.set(count_record, data2);
					StuHttpManager.DoUploadBinary(record_list.get(count_record),
							new StuHttpManager.HttpManagerUploadbinaryCallBack() {
								@Override
								public void OnHttpSuccess(String position) {
									// The server's reply is the position for the next chunk's
									// header; only success moves count_record forward.
									record_http_position = Integer
											.valueOf(position);
									count_record++;
									control_handler
											.sendEmptyMessage(ORDER_DETECTION);
								}

								@Override
								public void OnHttpFailure() {
									control_handler
											.sendEmptyMessage(ORDER_DETECTION);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else {
					// When every buffered chunk is sent but recording has not ended, record_size
					// is still -1 or smaller, so the loop polls again in 50 ms. Once count_record
					// equals record_size, for example 12 chunks sent out of 12, the final result
					// is requested.
					if (count_record == record_list.size()
							&& count_record != record_size) {
						control_handler.sendEmptyMessageDelayed(
								ORDER_DETECTION, 50);
						return;
					}
					// The result arrives in this class's OnHttpSuccess or OnHttpError, which
					// either requests it again or scores the session.
					StuHttpManager.DoEndSpeak(wid, SpokenManager.this);
				}
				break;
			case ORDER_STOP:
				control_handler.removeMessages(ORDER_STOP);
				// Reports the last sentence as finished (Isend 1) with its right or wrong state.
				// It is loaded directly, which assumes the handler runs on the UI thread.
				Isend = 1;
				Reading = count;
				if (isRight) {
					Istrue = 1;
				} else {
					Istrue = 2;
				}
				if (webview != null) {
					webview.loadUrl("javascript:androidQhsentenceJS(" + Istrue
							+ "," + Reading + ", " + Isend + ", " + score + ")");
				}
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				// Mode 6 keeps the re-recorded sentence index; every other flow restarts from the
				// first sentence.
				if (!"6".equals(Mode)) {// 终点分
					count = 0;
				}
				my_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webview != null) {
							webview.loadUrl("javascript:androidStartJS()");
							webview.loadUrl("javascript:androidStateJS(' ')");
						}
						if (webview != null) {
							webview.loadUrl("javascript:androidXlStateJS('')");
						}
					}
				});
				// Clearing queued messages also stops the ORDER_DETECTION loop, and the buffer is
				// emptied so unsent chunks are dropped.
				RemoveAllMessages();
				record_list.clear();
				// Each mode stops only the devices its flow uses.
				if ("1".equals(Mode)) {
					if (record_manager != null) {
						record_manager.StopRecord();
						StuHttpManager.cancelRequest();
					}
				} else if ("2".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
				} else if ("3".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}
				} else if ("4".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();

					}
				} else if ("5".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
				} else if ("6".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}
				} else if ("7".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
				} else if ("8".equals(Mode)) {
					if (record_manager != null) {
						record_manager.StopPlay();
						record_manager.StopRecord();
						StuHttpManager.cancelRequest();
					}
				} else if ("A".equals(Mode)) {// 1612
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();

					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}
				} else if ("B".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
				} else if ("C".equals(Mode)) {
					if (record_manager != null) {
						record_manager.StopRecord();
						StuHttpManager.cancelRequest();
					}
				} else if ("D".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecordForUser();
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}
				} else if ("E".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}
				} else if ("G".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecordForUser();
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}

				} else if ("H".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}

				} else if ("I".equals(Mode)) {
					if (mp3_manager != null) {
						mp3_manager.stopMp3Player();
					}
					if (record_manager != null) {
						record_manager.StopRecord();
						record_manager.StopPlay();
						StuHttpManager.cancelRequest();
					}

				}

				break;
			case ORDER_START:// 开始
				control_handler.removeMessages(ORDER_START);
				stop_record_flag = true;
				if ("1".equals(Mode)) {// 不跟读
					// Mode 1 records without a prompt. The session is opened with the sentence
					// text (every backslash removed by the regex, then "/" appended), and the
					// recording is paused after that sentence's window by ORDER_PAUSE.
					String text = teststruct.gettestSpeakItemStruct()
							.get(count).getsEng_Text_St().trim()
							.replaceAll("\\\\", "");
					record_http_position = 0;
					StuHttpManager.DoStartSpeak("2", text + "/",
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									save_file_length = 0;// 重新计算录音总时长
									isAllRight = false;
									count = 0;
									Reading = count;
									Istrue = count;
									Isend = 0;
									if (webview != null) {
										webview.loadUrl("javascript:androidQhsentenceJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									wid = id;
									control_handler
											.sendEmptyMessageDelayed(ORDER_PAUSE,
													getRecordDuration(page_num,
															count));
									// Recording starts after the timer is set, into a file named
									// by the test id; later sentences are appended to it through
									// ContinueRecord.
									record_manager.StartRecord(test_id);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("3".equals(Mode)) {
					// Mode 3 plays the current sentence first; onMp3Seek then schedules
					// ORDER_PAUSE after the sentence length, which stops playback and records.
					NetworkUtils.isConnected(context);
					isDownLoadMp3();
					if (isRight) {
						Istrue = 1;
					} else {
						Istrue = 2;
					}
					Reading = count;
					// The first sentence reports Istrue 0 because no earlier result exists yet.
					if (count == 0) {
						Istrue = count;
					}
					Isend = 0;
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidCallJS("
										+ Istrue + "," + Reading + ", " + Isend
										+ ", " + score + ")");
							}
							if (webview != null) {
								webview.loadUrl("javascript:androidXlCallJS("
										+ Istrue + "," + Reading + ", " + Isend
										+ ", " + score + ")");
							}
						}
					});
					// Starting at the sentence's start offset plays only that slice of the shared
					// audio file.
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							getStartTime(page_num, count));
				} else if ("2".equals(Mode)) {
					// Mode 2 plays the whole text once from the first sentence's start; onMp3Seek
					// starts the ORDER_PAUSE loop that moves the highlight sentence by sentence.
					count = 0;
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidCallJS(1,0, 1)");
							}
							if (webview != null) {
								webview.loadUrl("javascript:androidXlCallJS("
										+ Istrue + "," + Reading + ", " + Isend
										+ ", " + score + ")");
							}
						}
					});
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(0).getsQsPath(),
							getStartTime(page_num, count));
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidStateJS('正在播放音频')");
							}
							if (webview != null) {
								webview.loadUrl("javascript:androidXlStateJS('正在播放音频')");
							}
						}
					});
				} else if ("4".equals(Mode)) {// 慧听跟读
					// Mode 4 plays the sentence, and completion posts ORDER_PAUSE, which records
					// the learner into the file named by the sentence's question path.
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							getStartTime(page_num, count));
				} else if ("A".equals(Mode)) {// 1612问答
					// Mode A plays the question, and completion posts ORDER_NEXT, which opens a
					// session with the sentence text and records the answer.
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							getStartTime(page_num, count));
				} else if ("B".equals(Mode)) {
					// Mode B plays the first quote, waits 1.5 seconds after it ends (count 0),
					// plays it again (count 1), and then only updates the page.
					count = 0;
					count_total = 0;
					mp3_manager.startMp3Player(quotesClass.getSalist()
							.get(count).get("mp3"), 0);
				} else if ("C".equals(Mode)) {
					// Mode C starts at -1, plays the first quote, then onMp3Completion waits 120
					// seconds before ORDER_CONTINUE records for 180 seconds.
					count = -1;
					mp3_manager.startMp3Player(quotesClass.getSalist()
							.get(0).get("mp3"), 0);
				} else if ("D".equals(Mode)) {
					// Mode D script by count: play the test audio (0), play it again (1), play
					// sentence 0's question (2), record for 15 seconds, then pause at step 3.
					count = 0;
					mp3_manager.startMp3Player(test_id, 0);
				} else if ("E".equals(Mode)) {
					// The first pass in mode E plays the full audio and completion restarts this
					// case; the second pass follows the mode-3 sentence flow.
					if (isPlayOnE) {// 开始点击播放视频按钮
						if (isRight) {
							Istrue = 1;
						} else {
							Istrue = 2;
						}
						Reading = count;
						if (count == 0) {
							Istrue = count;
						}
						Isend = 0;
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidCallJS("
											+ Istrue + "," + Reading + ", "
											+ Isend + ", " + score + ")");
								}
								if (webview != null) {
									webview.loadUrl("javascript:androidXlCallJS("
											+ Istrue + "," + Reading + ", "
											+ Isend + ", " + score + ")");
								}
							}
						});
						mp3_manager.startMp3Player(teststruct
								.gettestSpeakItemStruct().get(count)
								.getsQsPath(), getStartTime(page_num, count));
					} else {// 点击视频标题播放
						count = 0;
						mp3_manager.startMp3Player(test_id, 0);
					}

				} else if ("F".equals(Mode)) {// 可视化自由复述
					// Mode F records one free answer for 90 seconds; ORDER_PAUSE then stops the
					// recorder and the final result follows.
					record_http_position = 0;
					StuHttpManager.DoStartSpeak("3", test_id,
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									save_file_length = 0;// 重新计算录音总时长
									isAllRight = false;
									count = 0;
									wid = id;
									control_handler.sendEmptyMessageDelayed(
											ORDER_PAUSE, 1000 * 90);
									record_manager.StartRecord(test_id);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("G".equals(Mode)) {
					// Mode G script: play sentence 0 (count 0), play it again (1), a 10 second
					// preparation countdown (2), then record for 10 seconds (3).
					count = 0;
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							0);
				} else if ("H".equals(Mode)) {
					// Mode H script: play sentence 0 twice, give a 60 second preparation countdown
					// from ORDER_PAUSE, then record for 90 seconds at count 2.
					count = 0;
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							0);
				} else if ("I".equals(Mode)) {
					// Only the introductory plays at -3 and -2 start audio here; each raises count
					// by one.
					if (count == -3||count == -2) {
						count++;
						mp3_manager.startMp3Player(test_id, 0);
					}

				}
				break;
			case ORDER_CONTINUE:// 继续
				control_handler.removeMessages(ORDER_CONTINUE);
				// Next sentence in mode 1. The index is raised before its text is read, and
				// OnHttpSuccess posts this only while count < count_total - 1, so the new index
				// stays within count_total.
				if ("1".equals(Mode)) {// 不跟读
					count++;
					String text = teststruct.gettestSpeakItemStruct()
							.get(count).getsEng_Text_St().trim()
							.replaceAll("\\\\", "");
					StuHttpManager.DoStartSpeak("2", text + "/",
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									if (isRight) {
										Istrue = 1;
									} else {
										Istrue = 2;
									}
									Isend = 0;
									Reading = count;
									wid = id;
									record_http_position = 0;
									if (webview != null) {
										webview.loadUrl("javascript:androidQhsentenceJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidCallJS('"
												+ Istrue
												+ "','"
												+ Reading
												+ "', '"
												+ Isend
												+ "', '" + score + "')");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									// Appends this sentence's audio to the recording begun for
									// sentence 0 instead of starting a new file.
									record_manager.ContinueRecord(test_id,
											save_file_length);
									control_handler
											.sendEmptyMessageDelayed(ORDER_PAUSE,
													getRecordDuration(page_num,
															count));
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("3".equals(Mode)) {// 录音编辑 暂停录音
					// In modes 3 and 4 this message ends the sentence's recording window; the next
					// step comes from the score callback.
					record_manager.PauseRecord();
				} else if ("4".equals(Mode)) {
					record_manager.PauseRecord();
				} else if ("A".equals(Mode)) {// 1612问答
					// Mode A moves to the next question and records it into the same file, like
					// mode 1.
					count = count + 1;
					String text = teststruct.gettestSpeakItemStruct()
							.get(count).getsEng_Text_St().trim()
							.replaceAll("\\\\", "");
					StuHttpManager.DoStartSpeak("2", text + "/",
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									if (isRight) {
										Istrue = 1;
									} else {
										Istrue = 2;
									}
									Isend = 0;
									Reading = count;
									wid = id;
									record_http_position = 0;
									if (webview != null) {
										webview.loadUrl("javascript:androidQhsentenceJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidCallJS('"
												+ Istrue
												+ "','"
												+ Reading
												+ "', '"
												+ Isend
												+ "', '" + score + "')");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									record_manager.ContinueRecord(test_id,
											save_file_length);
									control_handler
											.sendEmptyMessageDelayed(ORDER_PAUSE,
													getRecordDuration(page_num,
															count));
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("B".equals(Mode)) {// 1621复读机
					// Second play of the quote in mode B; its completion (count 1) posts
					// ORDER_PAUSE.
					count = 1;
					mp3_manager.startMp3Player(quotesClass.getSalist()
							.get(count - 1).get("mp3"), 0);
				} else if ("C".equals(Mode)) {// 1621录音向导 180秒录音
					// Mode C opens a session and records for 180 seconds, matching the countdown
					// in onRecordBefore.
					StuHttpManager.DoStartSpeak("3", test_id,
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									save_file_length = 0;// 重新计算录音总时长
									wid = id;
									record_manager.StartRecord(test_id);
									control_handler.sendEmptyMessageDelayed(
											ORDER_PAUSE, 1000 * 180);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("D".equals(Mode)) {// 1514情景对话
					// Each completion of a play in mode D raises the step; step 3 pauses the 15
					// second recording begun by ORDER_PAUSE.
					count = count + 1;
					if (count == 1) {
						mp3_manager.startMp3Player(test_id, 0);
					} else if (count == 2) {
						mp3_manager.startMp3Player(teststruct
								.gettestSpeakItemStruct().get(0).getsQsPath(),
								0);
					} else if (count == 3) {
						record_manager.PauseRecord();
					}
				} else if ("E".equals(Mode)) {// 视频
					record_manager.PauseRecord();
				} else if ("G".equals(Mode)) {// 1508日常人际交往
					// Each step of the mode G script; only step 3 records.
					count = count + 1;
					if (count == 1) {
						mp3_manager.startMp3Player(teststruct
								.gettestSpeakItemStruct().get(0).getsQsPath(),
								0);
					} else if (count == 2) {
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidStateJS('准备答题')");
									webview.loadUrl("javascript:androidTotalCountDownJS(10)");
								}
								if (webview != null) {
									webview.loadUrl("javascript:androidXlStateJS('准备答题')");
								}
							}
						});
						// After the 10 second preparation this case runs again at step 3 and
						// begins recording.
						control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE,
								10 * 1000);
					} else if (count == 3) {
						StuHttpManager.DoStartSpeak("3", test_id,
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										save_file_length = 0;// 重新计算录音总时长
										wid = id;
										record_manager.StartRecord(test_id);
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_PAUSE, 1000 * 10);
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					}
				} else if ("H".equals(Mode)) {// 1608-情景口语 1611-校园生活 1616-旅游攻略
					// Step 1 replays sentence 0; step 2 records for 90 seconds. The 60 second gap
					// between them is scheduled from ORDER_PAUSE.
					count = count + 1;
					if (count == 1) {
						mp3_manager.startMp3Player(teststruct
								.gettestSpeakItemStruct().get(0).getsQsPath(),
								0);
					} else if (count == 2) {
						StuHttpManager.DoStartSpeak("3", test_id,
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										save_file_length = 0;// 重新计算录音总时长
										wid = id;
										record_manager.StartRecord(test_id);
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_PAUSE, 1000 * 90);
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					}

				} else if ("I".equals(Mode)) {
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count).getsQsPath(),
							0);
				}
				break;
			case ORDER_PAUSE: // 暂停
				control_handler.removeMessages(ORDER_PAUSE);
				// Clears the status labels at the end of each window, before the mode's own next
				// action.
				my_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webview != null) {
							webview.loadUrl("javascript:androidStateJS()");
							webview.loadUrl("javascript:androidQhStateJS()");
						}
						if (webview != null) {
							webview.loadUrl("javascript:androidXlStateJS()");
						}
					}
				});
				if ("1".equals(Mode)) {// 不跟读
					record_manager.PauseRecord();
				} else if ("2".equals(Mode)) {
					// Highlight loop for mode 2. Each pass marks sentence count and comes back
					// after its length × 1.01 + 200 ms: a 2000–5000 ms sentence gives 3030 + 200 =
					// 3230 ms. After the last sentence count returns to 0 and the page is told
					// playback ended.
					if (count < count_total) {
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidYwCallJS("
											+ count + "," + 0 + ")");
								}
							}
						});
						control_handler
								.sendEmptyMessageDelayed(ORDER_PAUSE,
										getMP3Duration(page_num, count) + 200);
						count++;
					} else {
						count = 0;
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidYwCallJS("
											+ count + "," + 1 + ")");
								}
							}
						});
					}
				} else if ("3".equals(Mode)) {
					// Mode 3 stops the prompt and records the answer. The first sentence opens a
					// new file and later sentences append through ContinueRecord; ORDER_CONTINUE
					// then pauses it.
					mp3_manager.stopMp3Player();
					if (count == 0) {
						String text = teststruct.gettestSpeakItemStruct()
								.get(count).getsEng_Text_St().trim()
								.replaceAll("\\\\", "");
						StuHttpManager.DoStartSpeak("2", text + "/",
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										record_manager.StartRecord(test_id);
										wid = id;
										record_http_position = 0;
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_CONTINUE,
														getRecordDuration(
																page_num,
																count));
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					} else {
						String text = teststruct.gettestSpeakItemStruct()
								.get(count).getsEng_Text_St().trim()
								.replaceAll("\\\\", "");
						StuHttpManager.DoStartSpeak("2", text + "/",
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										wid = id;
										record_http_position = 0;
										record_manager
												.ContinueRecord(test_id,
														save_file_length);
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_CONTINUE,
														getRecordDuration(
																page_num,
																count));
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					}
				} else if ("4".equals(Mode)) {
					// Mode 4 records each sentence into its own file named by the question path.
					// OnHttpSuccess merges them into the test recording through MergePCMFile.
					StuHttpManager.DoStartSpeak("3", test_id,
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									wid = id;
									record_http_position = 0;
									System.out.println("qsss--->"
											+ teststruct
													.gettestSpeakItemStruct()
													.get(count).getsQsPath());
									record_manager.StartRecord(teststruct
											.gettestSpeakItemStruct().get(count)
											.getsQsPath());
									control_handler.sendEmptyMessageDelayed(
											ORDER_CONTINUE,
											getRecordDuration(1, count));
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("5".equals(Mode)) {
					// Same loop as mode 2 with a separate page callback; the 16 family omits the
					// 200 ms pad between sentences.
					if (count < count_total) {
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidAgainQwCallJS("
											+ count + "," + 0 + ")");
								}
							}
						});
						if (!"16".equals(test_id.substring(0, 2))) {
							control_handler.sendEmptyMessageDelayed(
									ORDER_PAUSE,
									getMP3Duration(page_num, count) + 200);
						} else {
							control_handler.sendEmptyMessageDelayed(
									ORDER_PAUSE,
									getMP3Duration(page_num, count));
						}
						count++;
					} else {
						count = 0;
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidAgainQwCallJS("
											+ count + "," + 1 + ")");
								}
							}
						});
					}
				} else if ("A".equals(Mode)) {// 1612问答停止录音
					record_manager.PauseRecord();
				} else if ("C".equals(Mode)) {// 1621录音向导停止
					// Ends the 180 second recording of mode C; the uploader then requests the
					// final result.
					if (record_manager != null) {
						record_manager.StopRecord();

					}
				} else if ("D".equals(Mode)) {// 1514情景对话
					// Mode D records the answer for 15 seconds; the following ORDER_CONTINUE
					// reaches step 3 and pauses it.
					StuHttpManager.DoStartSpeak("3", test_id,
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									wid = id;
									record_http_position = 0;
									record_manager.StartRecord(test_id);
									control_handler.sendEmptyMessageDelayed(
											ORDER_CONTINUE, 15 * 1000);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});
				} else if ("E".equals(Mode)) {// 视频
					// Mode E per-sentence recording, identical in order to mode 3.
					mp3_manager.stopMp3Player();
					if (count == 0) {
						String text = teststruct.gettestSpeakItemStruct()
								.get(count).getsEng_Text_St().trim()
								.replaceAll("\\\\", "");
						StuHttpManager.DoStartSpeak("2", text + "/",
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										record_manager.StartRecord(test_id);
										wid = id;
										record_http_position = 0;
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_CONTINUE,
														getRecordDuration(
																page_num,
																count));
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					} else {
						String text = teststruct.gettestSpeakItemStruct()
								.get(count).getsEng_Text_St().trim()
								.replaceAll("\\\\", "");
						StuHttpManager.DoStartSpeak("2", text + "/",
								new StuHttpManager.HttpManagerStartSpeakCallBack() {
									@Override
									public void OnHttpSuccess(String id) {
										wid = id;
										record_http_position = 0;
										record_manager
												.ContinueRecord(test_id,
														save_file_length);
										control_handler
												.sendEmptyMessageDelayed(
														ORDER_CONTINUE,
														getRecordDuration(
																page_num,
																count));
									}

									@Override
									public void OnHttpError() {
										if (waitDialog != null
												&& waitDialog.isShowing()) {
											waitDialog.dismiss();
										}
										my_activity
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (webview != null) {
															webview.loadUrl("javascript:androidStateJS('开始练习')");
														}
														if (webview != null) {
															webview.loadUrl("javascript:androidXlStateJS('开始练习')");
														}
													}
												});
										control_handler
												.sendEmptyMessage(ORDER_STOP);
										stop_record_flag = false;
									}
								});
					}

				} else if ("F".equals(Mode)) {// 可视化自由复述
					if (record_manager != null) {
						record_manager.StopRecord();
					}

				} else if ("G".equals(Mode)) {// 1508日常人际交往
					record_manager.StopRecord();
				} else if ("H".equals(Mode)) {// 1608-情景口语 1611-校园生活 1616-旅游攻略
					// In mode H count 2 means the 90 second recording has elapsed; any earlier
					// count starts the 60 second preparation instead.
					if (count == 2) {
						if (record_manager != null) {
							record_manager.StopRecord();
						}
					} else {
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidStateJS('准备答题')");
									webview.loadUrl("javascript:androidTotalCountDownJS(60)");
								}
								if (webview != null) {
									webview.loadUrl("javascript:androidXlStateJS('准备答题')");
								}
							}
						});
						control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE,
								1000 * 60);
					}
				} else if ("I".equals(Mode)) {
					StuHttpManager.DoStartSpeak("3", test_id,
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									wid = id;
									record_http_position = 0;
									record_manager.StartRecord(teststruct
											.gettestSpeakItemStruct().get(count)
											.getsQsPath());
									control_handler.sendEmptyMessageDelayed(
											ORDER_NEXT, 15 * 1000);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});

				}
				break;
			case ORDER_NEXT:
				// Playback is always stopped first, whatever the mode.
				control_handler.removeMessages(ORDER_NEXT);
				if (mp3_manager != null) {
					mp3_manager.stopMp3Player();
				}
				// Mode 7 ends here after a single sentence's slice, scheduled by
				// StartPlaySentenceMp3.
				if ("7".equals(Mode)) {
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidAgainStateJS('点击单句播放原文')");
								webview.loadUrl("javascript:androidQhStateJS('点击单句播放原文')");
							}
						}
					});
				}
				// Ends the recording window of AgainExercise; the uploader then fetches its score.
				if ("6".equals(Mode)) {// 终点分
					if (record_manager != null) {
						record_manager.StopRecord();
					}
				}
				my_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("............分数进来了");
						if ("6".equals(Mode)) {// 终点分
							my_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (webview != null) {
										webview.loadUrl("javascript:androidAgainStateJS('正在判断')");
									}
								}
							});
						}
					}
				});
				// Mode A opens the session for the question just played, resets the sentence
				// counters and records until ORDER_PAUSE pauses it.
				if ("A".equals(Mode)) {// 1612 点击问题
					String text = teststruct.gettestSpeakItemStruct()
							.get(count).getsEng_Text_St().trim()
							.replaceAll("\\\\", "");
					record_http_position = 0;
					StuHttpManager.DoStartSpeak("2", text + "/",
							new StuHttpManager.HttpManagerStartSpeakCallBack() {
								@Override
								public void OnHttpSuccess(String id) {
									save_file_length = 0;// 重新计算录音总时长
									isAllRight = false;
									count = 0;
									Reading = count;
									Istrue = count;
									Isend = 0;
									if (webview != null) {
										webview.loadUrl("javascript:androidQhsentenceJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlCallJS("
												+ Istrue
												+ ","
												+ Reading
												+ ", "
												+ Isend
												+ ", " + score + ")");
									}
									wid = id;
									control_handler
											.sendEmptyMessageDelayed(ORDER_PAUSE,
													getRecordDuration(page_num,
															count));
									record_manager.StartRecord(test_id);
								}

								@Override
								public void OnHttpError() {
									if (waitDialog != null
											&& waitDialog.isShowing()) {
										waitDialog.dismiss();
									}
									my_activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (webview != null) {
												webview.loadUrl("javascript:androidStateJS('开始练习')");
											}
											if (webview != null) {
												webview.loadUrl("javascript:androidXlStateJS('开始练习')");
											}
										}
									});
									control_handler.sendEmptyMessage(ORDER_STOP);
									stop_record_flag = false;
								}
							});

				}

				if ("I".equals(Mode)) {// 1511个人信息
					record_manager.PauseRecord();
				}
				break;
			// Posted by SpeakExamination after the exam time; it only removes itself and does not
			// stop the recorder.
			case ORDER_EXAMINATION:
				// 考试时间结束

				control_handler.removeMessages(ORDER_EXAMINATION);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs when recording begins. It shows a countdown that matches the mode's timer, then resets
	 * the upload state and starts the ORDER_DETECTION loop for the new recording.
	 */
	@Override
	public void onRecordBefore() {
		// C has its own 180 second countdown; the other fixed values (D 15, F 90, G 10, H 90, I
		// 15) match the delays the handler schedules.
		if (!"C".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					float record_time;
					if ("D".equals(Mode)) {
						record_time = 15;
					} else if ("F".equals(Mode)) {
						record_time = 90;
					} else if ("G".equals(Mode)) {
						record_time = 10;
					} else if ("H".equals(Mode)) {
						record_time = 90;
					} else if ("I".equals(Mode)) {
						record_time = 15;
					} else {
						record_time = (float) getRecordDuration(page_num,
								count) / 1000;
					}
					// Math.round returns an int that is stored back into a float, so a 7500 ms
					// window shows as 8.0 in the page call.
					record_time = Math.round(record_time);
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ record_time + ")");
						webview.loadUrl("javascript:androidStateJS('正在录音')");
						webview.loadUrl("javascript:androidQhStateJS('正在录音')");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlStateJS('正在录音')");
					}
				}
			});
		} else {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ 180 + ")");
						webview.loadUrl("javascript:androidStateJS('正在录音')");
						webview.loadUrl("javascript:androidQhStateJS('正在录音')");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlStateJS('正在录音')");
					}
				}
			});
		}
		// record_size -1 marks the recording as still running, which keeps the uploader polling;
		// clearing record_list discards chunks left from an earlier take.
		count_record = 0;
		record_size = -1;
		score = 0;
		record_http_position = 0;
		record_list.clear();
		control_handler.sendEmptyMessage(ORDER_DETECTION);
	}

	/**
	 * Called for each captured chunk. It maps the volume to one of four waveform levels and
	 * buffers the chunk for upload.
	 */
	@Override
	public void onRecording(long volume, byte[] record_data) {
		// The long is converted through its decimal string, so a value outside int range makes
		// parseInt throw NumberFormatException.
		int volume_temp = Integer.parseInt(String.valueOf(volume));
		// Volume is scaled down by 100000 before bucketing: 25,000,000 gives 250, which is level
		// '8'. A scaled value of exactly 10 matches no branch, so the waveform keeps its last
		// level.
		int volume_new = volume_temp / 100000;
		if (volume_new < 10) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidWaveFormJS('0')");// 音量小
					}
				}
			});
		} else if (volume_new > 10 && volume_new <= 100) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidWaveFormJS('4')");
					}
				}
			});
		} else if (volume_new > 100 && volume_new <= 1000) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidWaveFormJS('8')");
					}
				}
			});
		} else if (volume_new > 1000) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidWaveFormJS('12')");
					}
				}
			});
		}
		// Appended after the UI update; ORDER_DETECTION picks the chunk up on its next pass.
		record_list.add(record_data);
	}

	/**
	 * Recording has ended. record_size fixes the final chunk count so the uploader can tell when
	 * everything has been sent.
	 */
	@Override
	public void onRecordFinish(long file_length) {
		this.file_length = file_length;
		record_size = record_list.size();
		// The judging dialog appears only while a session is still active, so a stopped session
		// just finishes its upload in the background.
		if (stop_record_flag) {
			if (waitDialog != null && !waitDialog.isShowing()
					&& stop_record_flag) {
				synchronized (SpokenManager.class) {
					if (waitDialog != null && !waitDialog.isShowing()) {
						waitDialog.show();
					}
				}
			} else if (waitDialog == null) {
				// The new ProgressDialog is replaced at once by the Dialog built in initDialog, so
				// the shown dialog has the cancel listener.
				waitDialog = new ProgressDialog(context);
				initDialog();
				waitDialog.show();
			}
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidStateJS('正在判断')");
						webview.loadUrl("javascript:androidQhStateJS('正在判断')");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlStateJS('正在判断')");
					}
				}
			});
		}
	}

	/**
	 * In mode 8 the countdown shows the summed length of all recordings for the test.
	 */
	@Override
	public void onPlayRecordBefore() {
		System.out.println("tt--->");
		if ("8".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mp3_time = Math.round((float) getAllRecordTime(test_id));
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ mp3_time + ")");
					}
				}
			});
		}
	}

	@Override
	public void onPlayRecording() {

	}

	/**
	 * Modes 9 and 8 report the end of record playback to different page callbacks; other modes
	 * ignore it.
	 */
	@Override
	public void onPlayRecordFinish() {
		if ("9".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainRecordEndJS()");
					}
				}
			});
		} else if ("8".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainStateJS('播放结束')");
					}
				}
			});
		}
	}

	/**
	 * Sets the countdown once the player knows the audio length.
	 */
	@Override
	public void onMp3Prepared() {
		my_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.loadUrl("javascript:androidStateJS('正在播放音频')");
				}
				if (webview != null) {
					webview.loadUrl("javascript:androidXlStateJS('正在播放音频')");
				}
			}
		});
		// The player's full duration in milliseconds; modes that play the whole file show it
		// rounded to seconds.
		mp3_time = mp3_manager.getMp3Duration();
		if ("2".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mp3_time = Math.round(mp3_time / 1000.0f);
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ mp3_time + ")");
					}
				}
			});
		}
		if ("5".equals(Mode) || "4".equals(Mode) || "A".equals(Mode)
				|| "C".equals(Mode) || "D".equals(Mode)
				|| ("E".equals(Mode) && !isPlayOnE) || "G".equals(Mode)
				|| "H".equals(Mode) || "I".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mp3_time = Math.round(mp3_time / 1000.0f);
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ mp3_time + ")");
					}
				}
			});
		}
		// Modes 7, 3 and per-sentence E play only a slice, so their countdown uses the sentence
		// length instead: 2000–5000 ms gives 3030 ms, shown as 3.
		if ("7".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mp3_time = Math.round(getMP3Duration(0, count) / 1000.0f);
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ mp3_time + ")");
					}
				}
			});
		}
		if ("3".equals(Mode) || ("E".equals(Mode) && isPlayOnE)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mp3_time = Math.round(getMP3Duration(0, count) / 1000.0f);
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ mp3_time + ")");
					}
				}
			});
		}

	}

	@Override
	public void onMp3Seek() {
		if ("3".equals(Mode)) {
			control_handler
					.sendEmptyMessageDelayed(ORDER_PAUSE,
							getMP3Duration(page_num, count));
		}
		if ("2".equals(Mode)) {
			control_handler.sendEmptyMessage(ORDER_PAUSE);
		} else if ("5".equals(Mode) && !"15".equals(test_id.substring(0, 2))) {
			control_handler.sendEmptyMessage(ORDER_PAUSE);
		}
		if ("E".equals(Mode) && isPlayOnE) {
			control_handler.sendEmptyMessageDelayed(ORDER_PAUSE,
					getMP3Duration(page_num, count));
		}
	}

	/**
	 * Picks the next step of each scripted flow when a play ends, then starts the next queued path
	 * from StarPlayAllMp3, if any.
	 */
	@Override
	public void onMp3Completion() {
		if ("5".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainStateJS('播放结束')");
					}
				}
			});
		}
		if ("7".equals(Mode)) {
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainStateJS('点击单句播放原文')");
						webview.loadUrl("javascript:androidQhStateJS('点击单句播放原文')");
					}
				}
			});
		}
		// Mode 4 records right after the prompt; mode A goes through ORDER_NEXT, which also opens
		// the scoring session.
		if ("4".equals(Mode)) {
			control_handler.sendEmptyMessage(ORDER_PAUSE);
		} else if ("A".equals(Mode)) {// 1612
			control_handler.sendEmptyMessage(ORDER_NEXT);
		} else if ("B".equals(Mode)) {// 1621
			// Mode B: the first completion (count 0) replays after 1.5 seconds and the second
			// (count 1) ends the script.
			if (count == 0) {
				control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1500);
			} else if (count == 1) {

				control_handler.sendEmptyMessage(ORDER_PAUSE);
			}
		} else if ("C".equals(Mode)) {// 1621录音向导
			// Mode C gives 120 seconds before recording starts; the page countdown is set to the
			// same 120.
			control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1000 * 120);
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidTotalCountDownJS("
								+ 120 + ")");
						webview.loadUrl("javascript:androidStateJS('等待')");
						webview.loadUrl("javascript:androidQhStateJS('等待')");
					}
					if (webview != null) {
						webview.loadUrl("javascript:androidXlStateJS('等待')");
					}
				}
			});
		} else if ("D".equals(Mode)) {// 1514情景对话
			// Mode D: after the two test-audio plays (steps 0 and 1) the next play follows in 1.5
			// seconds; after the question (step 2) recording starts 1 second later.
			if (count == 0) {
				control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1500);
			} else if (count == 1) {
				control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1500);
			} else if (count == 2) {
				control_handler.sendEmptyMessageDelayed(ORDER_PAUSE, 1000);
			}
		} else if ("E".equals(Mode)) {
			// The first full play in mode E switches the flow to sentence-by-sentence playback and
			// restarts it.
			if (!isPlayOnE) {
				control_handler.sendEmptyMessage(ORDER_START);
				isPlayOnE = true;
			}
		} else if ("G".equals(Mode)) {// 1508日常人际交往
			control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1000);
		} else if ("H".equals(Mode)) {// 1608-情景口语 1611-校园生活 1616-旅游攻略
			// Mode H: after the second play (count 1) the preparation countdown starts; after the
			// first, the play repeats.
			if (count == 1) {
				control_handler.sendEmptyMessageDelayed(ORDER_PAUSE, 1000);
			} else {
				control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE, 1000);
			}
		} else if ("I".equals(Mode)) {
			// Mode I: -2 and -1 are the introductory plays. -1 moves to sentence 0 and waits 20
			// seconds before playing it, and a sentence play goes straight to recording.
			if (count < -1) {
				control_handler.sendEmptyMessage(ORDER_START);
			} else if (count == -1) {
				count++;
				control_handler.sendEmptyMessageDelayed(ORDER_CONTINUE,
						20 * 1000);
				my_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webview != null) {
							webview.loadUrl("javascript:androidTotalCountDownJS(20)");
							webview.loadUrl("javascript:androidStateJS('等待答题')");
							webview.loadUrl("javascript:androidQhStateJS('等待')");
						}
						if (webview != null) {
							webview.loadUrl("javascript:androidXlStateJS('等待')");
						}
					}
				});
			} else {
				control_handler.sendEmptyMessage(ORDER_PAUSE);
			}
		}
		// Chained playback for StarPlayAllMp3; null from an empty set plays nothing.
		if (mp3_treeset != null) {
			String temp = mp3_treeset.pollFirst();
			if (!TextUtils.isEmpty(temp)) {
				mp3_manager.startMp3Player(temp, 0);
			}
		}

	}

	/*
	 * 得到MP3的总时间
	 */
	private int getMP3Duration(int page_num, int count) {
		return (int) ((teststruct.gettestSpeakItemStruct().get(count)
				.getiQsEnd() - teststruct.gettestSpeakItemStruct().get(count)
				.getiQsStar()) * 1.01);
	}

	/*
	 * 得到录音的总时间
	 */
	private int getRecordDuration(int page_num, int count) {
		// The 15 family, except mode G, allows four times the model answer's length with a 6
		// second floor: an answer of 1000–2200 ms gives 4800, raised to 6000, and 1000–3000 ms
		// gives 8000.
		if ("15".equals(test_id.substring(0, 2)) && !"G".equals(Mode)) {// 口语
			int time = 4 * (teststruct.gettestSpeakItemStruct().get(count)
					.getNormAsEnd() - teststruct.gettestSpeakItemStruct().get(
					count).getNormAsStar());
			int totaltime = 6 * 1000;
			if (time < totaltime) {// 六秒
				time = totaltime;
			}
			return time;
		} else {
			// Other tests allow 1.5 times the question's length plus 3 seconds: a 2000–5000 ms
			// sentence gives 4500 + 3000 = 7500 ms.
			return (int) ((teststruct.gettestSpeakItemStruct().get(count)
					.getiQsEnd() - teststruct.gettestSpeakItemStruct().get(count)
					.getiQsStar()) * 1.5) + 3000;
		}
	}

	/*
	 * 得到Mp3的开始时间
	 */
	private int getStartTime(int page_num, int count) {
		// Millisecond offset of the sentence within its audio file, used as the seek position when
		// a single sentence is played.
		return teststruct.gettestSpeakItemStruct().get(count).getiQsStar();
	}

	/*
	 * 得到Mp3的结束时间
	 */
	private int getEndTime(int page_num, int count) {
		return teststruct.gettestSpeakItemStruct().get(count).getiQsEnd();
	}

	private boolean isExists(String file_path, String file_name,
			String file_nature) {
		try {
			File file = new File(file_path + file_name + "." + file_nature);
			if (!file.exists()) {
				file.mkdirs();
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
		}
		return true;
	}

	private String getHtmlPath() {

		String html_path = Environment.getExternalStorageDirectory().getPath()
				+ "//sdcard/tingshou/html/bmp/";
		if (!isSDCard()) {
			html_path = context.getFilesDir().getPath() + "/html/bmp/";
		}
		return html_path;
	}

	private boolean isSDCard() {
		boolean isSD = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return isSD;
	}

	/**
	 * Checks the audio of sentence count, and for the 15 family its model answer too, and shows a
	 * toast for each missing file. It never blocks playback, and because it shows a Toast it must
	 * run on a thread with a Looper.
	 */
	private void isDownLoadMp3() {
		if (!mp3_manager.isExists(teststruct.gettestSpeakItemStruct()
				.get(count).getsQsPath())) {// 判断MP3文件是否存在
			Toast.makeText(context, "MP3资源不存在，请先下载", Toast.LENGTH_SHORT).show();
		}
		if ("15".equals(test_id.substring(0, 2))) {// 口语，判断答案是否存在
			if (!mp3_manager.isExists(teststruct.gettestSpeakItemStruct()
					.get(count).getNormAsPath())) {// 判断MP3文件是否存在
				Toast.makeText(context, "答案MP3资源不存在，请先下载", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/*
	 * 播放句子Mp3
	 */
	public void StartPlaySentenceMp3(String testid, int count,
			String answerAudioMode) {
		// Mode 7 plays one sentence chosen on the page. The shared count is set to that sentence,
		// so the countdown in onMp3Prepared uses its length.
		test_id = testid;
		Mode = "7";// 播放原文
		if (mp3_manager == null) {
			synchronized (SpokenManager.class) {
				if (mp3_manager == null) {
					mp3_manager = new Mp3PlayerManager(context, this);
				}
			}
		}
		isDownLoadMp3();
		mp3_manager.stopMp3Player();
		control_handler.removeMessages(ORDER_NEXT);
		String testid_temp = testid.substring(0, 2);
		// The 14 and 16 families play the slice from its start offset, and ORDER_NEXT stops
		// playback after the slice length.
		if ("14".equals(testid_temp) || "16".equals(testid_temp)) {
			this.count = count;
			my_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl("javascript:androidAgainStateJS('正在播放音频')");
						webview.loadUrl("javascript:androidQhStateJS('正在播放音频')");
					}
				}
			});

			mp3_manager
					.startMp3Player(teststruct.gettestSpeakItemStruct()
							.get(count).getsQsPath(),
							getStartTime(page_num, count));
			control_handler.sendEmptyMessageDelayed(ORDER_NEXT,
					getMP3Duration(page_num, count));
		} else if ("15".equals(testid_temp)) {
			// 15-family slots alternate question and answer. Slot 3 gives 4, which is even, so the
			// answer of item 1 plays when the mode is "ans"; slot 2 gives 3, which is odd, so the
			// question of item 1 plays when it is "qs". Otherwise nothing plays after the stop.
			int count_temp = count + 1;
			int i = count_temp % 2;
			if (i == 0) {// 答案
				if ("ans".equals(answerAudioMode)) {// 播放音频
					count_temp = count_temp / 2;
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidAgainStateJS('正在播放音频')");
								webview.loadUrl("javascript:androidQhSta1eJS('正在播放音频')");
							}
						}
					});
					SpokenManager.this.count = count_temp - 1;
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count_temp - 1)
							.getNormAsPath(), 0);
				}
			} else {// 问句
				if ("qs".equals(answerAudioMode)) {// 播放音频
					count_temp = (count_temp + 1) / 2;
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidAgainStateJS('正在播放音频')");
								webview.loadUrl("javascript:androidQhStateJS('正在播放音频')");
							}
						}
					});
					SpokenManager.this.count = count_temp - 1;
					mp3_manager.startMp3Player(teststruct
							.gettestSpeakItemStruct().get(count_temp - 1)
							.getsQsPath(), 0);
				}
			}
		}
	}

	/*
	 * 处理Http请求回调
	 */
	@Override
	public void OnHttpSuccess(boolean isend, SpeakResultBean bean) {
		// A result that is not final is requested again at once through DoEndSpeak, so this
		// callback repeats until the service reports the end.
		if (!isend) {// 中间状态
			StuHttpManager.DoEndSpeak(wid, this);
		} else {// 终点状态
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			// A recognition count of "0" scores 0. Modes C, F, G and H average the scores of
			// distinct sentences, and the other modes take the first item's score.
			if ("0".equals(bean.getResult().getCount())) {// 没有识别结果
				score = 0;
			} else {
				if ("C".equals(Mode) || "F".equals(Mode) || "G".equals(Mode)
						|| "H".equals(Mode)) {// C:1621录音向导 H:1608-情景口语
												// 1611-校园生活 1616-旅游攻略
					score = getModeCScore(bean);
				} else {// 其他
					score = Integer
							.parseInt(bean.getResult().getText().get(0).getScore());
				}
			}

			System.out.println("score--->" + score);
			// Right or wrong is decided on the raw score, before the conversion below.
			if (score >= 65) {
				isRight = true;
			} else {
				isRight = false;
			}

			// Raw scores are converted as follows: below 65 gives 0; 65–79 maps to 2s−65 plus a
			// random 0 or 1 (65 gives 65 or 66, 79 gives 93 or 94); 80–99 maps to s×0.25+75
			// truncated (80 gives 95, 99 gives 99); 100 and above are unchanged.
			if (score < 65) {
				score = 0;
			} else if (score >= 65 && score < 80) {
				score = score * 2 - 65;
				score = score + new Random().nextInt(2);
			} else if (score >= 80 && score < 100) {
				score = (int) (score * 0.25 + 75);
			}

			// 对于口语C模式，因为没有分句，每一个单句检测的分数都取平均值，所以在这里直接处理
			if ("C".equals(Mode)) {
				// Mode C has no per-sentence flow, so the session ends after this one result.
				my_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (webview != null) {
							webview.loadUrl("javascript:androidStateJS('练习结束')");
						}
						if (webview != null) {
							webview.loadUrl("javascript:androidXlStateJS('练习结束')");
						}
					}
				});
				stop_record_flag = false;
				control_handler.sendEmptyMessage(ORDER_STOP);
			} else {

				// Modes D, F, G and H have a single recording, so count is reset and every
				// sentence slot gets the same score.
				if ("D".equals(Mode) || "F".equals(Mode) || "G".equals(Mode)
						|| "H".equals(Mode)) {
					count = 0;
					for (int i = 0; i < answer_sentence_array.length; i++) {
						answer_sentence_array[i] = score;// 没有分句，所有位置赋同一分数
					}
				} else if (answer_sentence_array != null) {
					// The score goes to the current sentence's slot; count must be below the
					// array's length.
					answer_sentence_array[count] = score;
				}
				// Only mode 6 shows right/wrong and the score beside the re-recorded sentence, and
				// only while the session is still active.
				if ("6".equals(Mode) && stop_record_flag) { // 终点分
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (score >= 65) {
								if (webview != null) {
									webview.loadUrl("javascript:androidAgainStateJS('正确')");
									webview.loadUrl("javascript:androidAgainRecordJS()");
									webview.loadUrl("javascript:androidQhStateJS('正确')");
								}
							} else {
								my_activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (webview != null) {
											webview.loadUrl("javascript:androidAgainStateJS('错误')");
											webview.loadUrl("javascript:androidQhStateJS('错误')");
										}
									}
								});
							}
							my_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if ("15".equals(test_id.substring(0, 2))) {// 口语
										// On ids starting with 15 the page numbers question and
										// answer slots together, so item index n is shown at odd
										// slot 2n+1; item 2 is at slot 5. The slot is computed
										// from the index, so every index is covered.
										int[] count_temp = { 1, 3, 5, 7, 9, 11 };// 发来的是句子数
										if (webview != null) {
											webview.loadUrl("javascript:androidAgainScoreJS("
													+ score
													+ ","
													+ (2 * SpokenManager.this.count + 1)
													+ ")");
										}
									} else {
										if (webview != null) {
											webview.loadUrl("javascript:androidAgainScoreJS("
													+ score
													+ ","
													+ SpokenManager.this.count
													+ ")");
										}

									}
								}
							});

							if (webview != null) {
								webview.loadUrl("javascript:androidQhScoreJS("
										+ score + ")");
							}
						}
					});

				}

				// More sentences remain and the session is active, so the mode's next step is
				// posted; otherwise the next branch finishes.
				if (count < count_total - 1 && stop_record_flag) {
					Log.i("TAG", "总数-->" + count_total);
					Log.i("TAG", "当前句子数-->" + count);
					if ("1".equals(Mode)) {// 不跟读
						control_handler.sendEmptyMessage(ORDER_CONTINUE);
					} else if ("3".equals(Mode)) {
						// Mode 3 moves to the next sentence and plays its prompt.
						if (change_record_num == 0) {// 更改半段录音之前跟读
							control_handler.sendEmptyMessage(ORDER_START);
							count++;
						} else {// 更改半段录音时跟读
							control_handler.sendEmptyMessage(ORDER_PAUSE);
						}
					} else if ("4".equals(Mode)) {
						// Mode 4 merges the finished sentence file into the test recording before
						// the next prompt plays.
						if (change_record_num == 0) {
							count++;
							record_manager.MergePCMFile(test_id);
							control_handler.sendEmptyMessage(ORDER_START);
						} else {
							control_handler.sendEmptyMessage(ORDER_PAUSE);
						}
					} else if ("ds".equals(Mode)) {// 终点分
						// Mode ds only updates the page with the result; the next step comes from
						// the page.
						if (isRight) {
							Istrue = 1;
						} else {
							Istrue = 2;
						}
						Isend = 0;
						Reading = count;
						my_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (webview != null) {
									webview.loadUrl("javascript:androidCallJS('"
											+ Istrue
											+ "','"
											+ Reading
											+ "', '"
											+ Isend
											+ "', '" + score + "')");
								}
								if (webview != null) {
									webview.loadUrl("javascript:androidXlCallJS("
											+ Istrue
											+ ","
											+ Reading
											+ ", "
											+ Isend
											+ ", " + score + ")");
								}
							}
						});
					} else if ("A".equals(Mode)) {// 1612问答
						// Mode A moves to the next question through ORDER_CONTINUE.
						control_handler.sendEmptyMessage(ORDER_CONTINUE);
					} else if ("D".equals(Mode) || "F".equals(Mode)) {// 1514情景口语
																		// 可视化复述
						control_handler.sendEmptyMessage(ORDER_STOP);
					} else if ("E".equals(Mode)) {
						if (change_record_num == 0) {// 更改半段录音之前跟读
							control_handler.sendEmptyMessage(ORDER_START);
							count = count + 1;
						} else {// 跟读
							control_handler.sendEmptyMessage(ORDER_PAUSE);
						}
					} else if ("H".equals(Mode)) {
						control_handler.sendEmptyMessage(ORDER_STOP);
					} else if ("I".equals(Mode)) {
						count = count + 1;
						record_manager.MergePCMFile(test_id);// 合并pcm
						control_handler.sendEmptyMessage(ORDER_CONTINUE);
					}
				} else if (count >= count_total - 1 || !stop_record_flag) {
					// Also reached when the user stopped mid-session. Reading is set to count + 1
					// so the page marks the last sentence as done.
					Log.i("TAG", "结束橘子树 当前句子数-->" + count);
					if (isRight) {
						Istrue = 1;
					} else {
						Istrue = 2;
					}
					Isend = 0;
					Reading = count + 1;
					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidCallJS('"
										+ Istrue + "','" + Reading + "', '"
										+ Isend + "', '" + score + "')");
							}
							if (webview != null) {
								webview.loadUrl("javascript:androidXlCallJS("
										+ Istrue + "," + Reading + ", " + Isend
										+ ", " + score + ")");
							}
						}
					});

					my_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (webview != null) {
								webview.loadUrl("javascript:androidStateJS('开始练习')");
							}
							if (webview != null) {
								webview.loadUrl("javascript:androidXlStateJS('开始练习')");
							}
						}
					});
					if ("4".equals(Mode) || "I".equals(Mode)) {
						record_manager.MergePCMFile(test_id);// 合并pcm
					}
					Log.i("TAG", "结束 接口前-->" + count);
					// The flag is cleared before ORDER_STOP so that no further step is scheduled.
					stop_record_flag = false;
					control_handler.sendEmptyMessage(ORDER_STOP);
					// The end callback gets the score of the whole practice, computed by
					// getSpokenAnswer with a single question.
					if (basicEndCallBack != null) {
						basicEndCallBack.OnBasicExEnd(getSpokenBasicScore());
					}
				}
			}
		}
	}

	/**
	 * The final result could not be fetched: the dialog closes, the start button returns and the
	 * session ends.
	 */
	@Override
	public void OnHttpError() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		my_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.loadUrl("javascript:androidStateJS('开始练习')");
				}
				if (webview != null) {
					webview.loadUrl("javascript:androidXlStateJS('开始练习')");
				}
			}
		});
		control_handler.sendEmptyMessage(ORDER_STOP);
		stop_record_flag = false;
	}

	/*
	 * 初始化Dialog
	 */
	private void initDialog() {
		// Builds the judging dialog from activity_mark. It can be cancelled, and cancelling ends
		// the session, stops the upload and notifies BasicWaitCallBack.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_mark,
				null);
		waitDialog = new Dialog(context, R.style.loading_dialog);
		waitDialog.setCancelable(true);
		waitDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				stop_record_flag = false;
				control_handler.sendEmptyMessage(ORDER_STOP);
				StuHttpManager.cancelRequest();// 取消上传
				if (BasicWaitCallBack != null) {
					BasicWaitCallBack.OnBasicDismiss();
				}
			}
		});
	}

	/**
	 * 口语精确到每小题的分数
	 * 
	 * @param test_id
	 *            试题ID
	 * @param eachScore
	 *            每道试题的总分
	 * @param subType
	 * @param answer_sentence_array
	 *            每一个句子的分数
	 * @return
	 */
	public float specificationScore(String test_id, float eachScore,
			String subType, float[] answer_sentence_array) {
		// Turns sentence scores into points out of eachScore according to the id family. An empty
		// array or a family other than 14, 15 or 16 gives 0.
		float score_temp = 0;
		if (answer_sentence_array != null && answer_sentence_array.length > 0) {
			// parseInt of the first two characters means an id starting with a non-digit throws
			// NumberFormatException.
			int testid_temp = Integer.parseInt(test_id.substring(0, 2));
			switch (testid_temp) {
			// Family 14: sentences of at least 65 count toward a 70-point word share and a
			// 30-point quality share, and the result is capped by the share of sentences that
			// passed.
			case 14:// 口语
				int AsrNum = 0;
				int LevelScore = 65;
				int sum = 0;
				int ZeroNum = 0;
				int iW = 0;
				int iC = 0;
				// For example [80, 60] with eachScore 10: 80 adds quality 92 and words 200, and 60
				// counts as a miss. Words give 200/2 = 100, ×70/100 = 70; quality gives 92/2 = 46,
				// ×30/100 = 13. The total 83 is capped at 50 because half the sentences missed,
				// which gives 5.0 points.
				for (int j = 0; j < answer_sentence_array.length; j++) {
					if (answer_sentence_array[j] >= LevelScore) {
						sum += GetReadVoiceScore((int) answer_sentence_array[j]);
						AsrNum += GetReadVoiceSenNumByScore((int) answer_sentence_array[j]);
					} else {
						ZeroNum++;
					}
				}

				// 字数得分

				iW = ((AsrNum / answer_sentence_array.length) * 70) / 100;
				// The integer divisions truncate at each step, and each share is then capped at
				// its maximum.
				if (iW >= 70) {
					iW = 70;
				}

				iC = ((sum / answer_sentence_array.length) * 30) / 100;
				if (iC >= 30) {
					iC = 30;
				}

				sum = iW + iC;
				if (sum >= 100) {
					sum = 100;
				}

				float temp = (1 - (float) ZeroNum
						/ answer_sentence_array.length);
				if (sum > (temp * 100)) {
					sum = (int) (temp * 100);
				}
				double fScore = eachScore;
				// Rounds to half points: the floor of the value plus the IEEEremainder part
				// doubled, raised by 0.5 and truncated, then halved. For example 5.3 gives 5 +
				// (int)(0.6+0.5)/2 = 5.5.
				score_temp = (float) (Math.floor(sum / 100.0 * fScore) + (int) (Math
						.IEEEremainder(sum / 100.0 * fScore, 1) * 2 + 0.5) / 2.0);
				// Subtypes 1403, 1503 and 1603 round to a whole point in their families.
				if ("1403".equals(subType)) {
					score_temp = Math.round(score_temp);
				}
				break;
			// Family 15 splits eachScore evenly across sentences. Each sentence earns nothing
			// below 60, half from 60 to 69, and all from 70 up; id "1509" uses thirds with a step
			// at 65 instead.
			case 15:// 口语考试
				float fPercent = 0;
				for (int i = 0; i < answer_sentence_array.length; i++) {
					int MaxConf = 70;
					int MinConf = 60;
					int MidConf = 65;
					// For example eachScore 10 over 4 sentences gives 2.5 each. A half-credit
					// sentence scores 1.25, and the half-point rounding gives 1 + (int)(0.5+0.5)/2
					// = 1.5.
					double fScore2 = eachScore / answer_sentence_array.length;
					double fScore_temp;
					// Compares the whole test id, not its prefix.
					if ("1509".equals(test_id)) {
						if (answer_sentence_array[i] < MinConf) {
							fPercent = 0;
						} else if (MinConf <= answer_sentence_array[i]
								&& answer_sentence_array[i] < MidConf) {
							fPercent = 0.33333334f;
						} else if (MidConf <= answer_sentence_array[i]
								&& answer_sentence_array[i] < MaxConf) {
							fPercent = (float) 0.6666666667;
						} else if (answer_sentence_array[i] >= MaxConf) {
							fPercent = 1;
						}
						double fScore_remain = (fPercent
								* fScore2) % 1;
						fScore_temp = Math.floor(fPercent * fScore2)
								+ ((int) ((fScore_remain * 2 + 0.5)) / 2.0);
					} else {
						if (answer_sentence_array[i] < MinConf) {
							fPercent = 0;
						} else if (MinConf <= answer_sentence_array[i]
								&& answer_sentence_array[i] < MaxConf) {
							fPercent = (float) 0.5;

						} else if (answer_sentence_array[i] >= MaxConf) {
							fPercent = 1;
						}
						double fScore_remain = (fPercent
								* fScore2) % 1;
						fScore_temp = Math.floor(fPercent * fScore2)
								+ ((int) ((fScore_remain * 2 + 0.5)) / 2.0);
					}
					// Per-sentence points are rounded before summing, so the total is a sum of
					// half points.
					score_temp += fScore_temp;
				}
				if ("1503".equals(subType)) {
					score_temp = Math.round(score_temp);
				}
				break;
			// Family 16 uses the same split as 14 with a threshold of 60, the topic tables, and no
			// cap for missed sentences.
			case 16:// 口语基础练习
				int AsrNum3 = 0;
				int LevelScore3 = 60;
				int sum3 = 0;
				for (int i = 0; i < answer_sentence_array.length; i++) {
					if (answer_sentence_array[i] >= LevelScore3) {
						sum3 += GetTopicVoiceScore((int) answer_sentence_array[i]);
						AsrNum3 += GetTopicVoiceSenNumByScore((int) answer_sentence_array[i]);
					}
				}

				// 字数得分

				iW = ((AsrNum3 / answer_sentence_array.length) * 70) / 100;
				if (iW >= 70) {
					iW = 70;
				}

				iC = ((sum3 / answer_sentence_array.length) * 30) / 100;
				if (iC >= 30) {
					iC = 30;
				}

				sum3 = iW + iC;
				if (sum3 >= 100) {
					sum3 = 100;
				}
				double fScore3 = eachScore;
				score_temp = (float) (Math.floor(sum3 / 100.0 * fScore3)
						+ (int) (Math.IEEEremainder(sum3 / 100.0 * fScore3, 1)
								* 2 + 0.5) / 2.0);
				if ("1603".equals(subType)) {
					score_temp = Math.round(score_temp);
				}
				break;
			default:
				break;
			}
		}
		return score_temp;
	}

	/**
	 * 口语读句分数
	 * 
	 * @param Score
	 * @return
	 */
	private int GetReadVoiceScore(int Score) {
		// Maps a raw score to a standard score: 75–100 maps to 90–100 (75 gives 90, 100 gives
		// 100), 65–74 adds 15 (70 gives 85), 50–64 maps to 70–79 (55 gives 73), and anything lower
		// gives 0.
		int iStandScore;
		if (Score >= 75) {
			iStandScore = (Score - 75) * 10 / (100 - 75) + 90;
		} else if (Score >= 65) {
			iStandScore = Score + 15;
		} else if (Score >= 50) {
			iStandScore = (Score - 50) * 10 / (65 - 50) + 70;
		} else {
			iStandScore = 0;
		}
		return iStandScore;
	}

	/**
	 * 口语读句字数
	 * 
	 * @param Score
	 * @return
	 */
	private int GetReadVoiceSenNumByScore(int Score) {
		// Credited word count for one read sentence: 200 from 70, 180 from 65, 150 from 60, 100
		// from 55, else 0.
		int num = 0;
		if (Score >= 70) {
			num = 200;
		} else if (Score >= 65) {
			num = 180;
		} else if (Score >= 60) {
			num = 150;
		} else if (Score >= 55) {
			num = 100;
		}
		return num;
	}

	/**
	 * 口语话题分数
	 * 
	 * @param Score
	 * @return
	 */
	private int GetTopicVoiceScore(int Score) {
		// Same as GetReadVoiceScore, except that 40–49 also scores, as the raw score plus 20 (45
		// gives 65).
		int iStandScore;
		if (Score >= 75) {
			iStandScore = (Score - 75) * 10 / (100 - 75) + 90;
		} else if (Score >= 65) {
			iStandScore = Score + 15;
		} else if (Score >= 50) {
			iStandScore = (Score - 50) * 10 / (65 - 50) + 70;
		} else if (Score >= 40) {
			iStandScore = Score + 20;
		} else {
			iStandScore = 0;
		}
		return iStandScore;
	}

	/**
	 * 口语话题字数
	 * 
	 * @param Score
	 * @return
	 */
	private int GetTopicVoiceSenNumByScore(int Score) {
		// Topic version of the word-count table: 200, 150, 130 and 100 at the thresholds 70, 65,
		// 60 and 55.
		int num = 0;
		if (Score >= 70) {
			num = 200;
		} else if (Score >= 65) {
			num = 150;
		} else if (Score >= 60) {
			num = 130;
		} else if (Score >= 55) {
			num = 100;
		}
		return num;
	}

	/*
	 * 口语考场模拟接口
	 */
	public void SpeakExamination(final String testId, final long recordTime) {
		// 传入一个试卷的时间，进行录音
		test_id = testId;
		// Mode "Exam" matches no branch in the callbacks, so only the steps started here run.
		Mode = "Exam";
		// Compares the whole id with "15", so any real test id starts a recording session.
		if (!"15".equals(test_id)) {
			if (record_manager == null) {
				synchronized (SpokenManager.class) {
					if (record_manager == null) {
						record_manager = new AudioRecordManager(context, this,
								this);
					}
				}
			}
			StuHttpManager.DoStartSpeak("3", testId,
					new StuHttpManager.HttpManagerStartSpeakCallBack() {
						@Override
						public void OnHttpSuccess(String id) {
							// Each exam session id is remembered with its test id, so several
							// sections can be matched to their tests later.
							webIdList.add(id);
							task.put(id, testId);
							record_manager.StartRecord(test_id);
							// After recordTime ms ORDER_EXAMINATION fires, which only clears
							// itself.
							control_handler.sendEmptyMessageDelayed(
									ORDER_EXAMINATION, recordTime);
						}

						@Override
						public void OnHttpError() {

						}
					});

		}
		new HashMap<>();
		// The counting lists are created empty here, so this loop frames nothing.
		if (webIdList != null && webIdList.size() > 0) {
			List<Integer> send_record_list = new ArrayList<Integer>();
			List<Integer> send_total_list = new ArrayList<Integer>();
			new HashMap<>();
			for (int i = 0; i < webIdList.size(); i++) {
				// Nothing records an id's sent and total counts yet, so an id without them
				// frames no chunk here.
				if (i < send_record_list.size() && send_record_list.get(i) < send_total_list.get(i)) {
					// 在录音数据前拼接版本号、wid和上传位置
					byte[] record_data = record_list.get(count_record);
					String api_version = "1.0.0";
					byte[] b = (api_version + wid).getBytes();
					byte[] b1 = record_manager.intToByte(record_http_position);
					byte[] data = new byte[b.length + b1.length];
					System.arraycopy(b, 0, data, 0, b.length);
					System.arraycopy(b1, 0, data, b.length, b1.length);
					byte[] data2 = new byte[data.length + record_data.length];
					System.arraycopy(data, 0, data2, 0, data.length);
					System.arraycopy(record_data, 0, data2, data.length,
							record_data.length);
					System.out.println("ddd_-->" + data2.length);
					record_list.set(count_record, data2);
				}
			}
		}
		// Performs one pass of the ORDER_DETECTION logic on the current buffer: upload the pending
		// chunk as it is, poll when waiting for more audio, or request the final result with the
		// current wid.
		if (count_record < record_list.size()) {
			System.out.println("f--->" + record_list.size());
			System.out.println("count_record--->" + count_record);
			StuHttpManager.DoUploadBinary(record_list.get(count_record),
					new StuHttpManager.HttpManagerUploadbinaryCallBack() {
						@Override
						public void OnHttpSuccess(String position) {
							record_http_position = Integer.valueOf(position);
							count_record++;
							control_handler.sendEmptyMessage(ORDER_DETECTION);
						}

						@Override
						public void OnHttpFailure() {
							control_handler.sendEmptyMessage(ORDER_DETECTION);
						}

						@Override
						public void OnHttpError() {
							if (waitDialog != null && waitDialog.isShowing()) {
								waitDialog.dismiss();
							}
							my_activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (webview != null) {
										webview.loadUrl("javascript:androidStateJS('开始练习')");
									}
									if (webview != null) {
										webview.loadUrl("javascript:androidXlStateJS('开始练习')");
									}
								}
							});
							control_handler.sendEmptyMessage(ORDER_STOP);
							stop_record_flag = false;
						}
					});
		} else if (count_record == record_list.size()
				&& count_record != record_size) {
			control_handler.sendEmptyMessageDelayed(ORDER_DETECTION, 50);
		} else {
			StuHttpManager.DoEndSpeak(wid, this);
		}
	}

	/*
	 * 按句去重后的平均分
	 */
	public int getModeCScore(SpeakResultBean bean) {
		// Averages one score per distinct sentence text, keeping the first occurrence. A blank
		// score counts as 0, and sentences the quote list has but the result lacks count as 0.
		List<Integer> score_list = new ArrayList<Integer>();
		List<String> sen_list = new ArrayList<String>();
		List<SpeakResultBean.resultBean.textBean> score_array = bean
				.getResult().getText();
		if (score_array != null && score_array.size() > 0) {
			for (int i = 0; i < score_array.size(); i++) {
				// For example results [("a",80), ("a",90), ("b","")] with 3 quotes give [80, 0]
				// padded to [80, 0, 0], and 80/3 = 26 in integer division.
				if (!sen_list.contains(score_array.get(i).getSen())) {
					sen_list.add(score_array.get(i).getSen());
					if (!TextUtils.isEmpty(score_array.get(i).getScore())) {
						score_list.add(Integer.parseInt(score_array.get(i)
								.getScore()));
					} else {
						score_list.add(0);
					}
				}
			}
		}
		int qs_num = 0;
		if (quotesClass != null && quotesClass.getSalist() != null
				&& quotesClass.getSalist().size() > 0) {
			qs_num = quotesClass.getSalist().size();
		}
		int cut = qs_num - score_list.size();
		if (cut > 0) {
			for (int i = 0; i < cut; i++) {
				score_list.add(0);// 给漏说的句子缺省为0
			}
		}
		int score = 0;
		for (int i = 0; i < score_list.size(); i++) {
			score += score_list.get(i);
		}
		// With no results and no quotes the list is empty and the integer division by zero throws
		// ArithmeticException.
		score = score / score_list.size();
		return score;
	}

	/*
	 * 仅适用于1621
	 */
	public void getOneSixTwoOne_Class(OneSixTwoOne_Class quotes_class) {
		// Despite its name this stores the 1621 data used by modes B and C, getModeCScore and
		// getAnswer.
		this.quotesClass = quotes_class;
	}

	/*
	 * 仅适用于1621复读跟读 每一句分
	 */
	public String[] getAnswer(List<Float> scoreList, float lastScore,
			String[] answer_array, String subType, String test_id) {
		// Builds "flag#!#score#!#text" per sentence plus a summary entry, joined with "|" and
		// split again. A sentence matching the original text gets flag 0 and its score; the marker
		// text "(#SFFS#)" or any mismatch gets flag 1 and 0.
		String[] ss = null;
		String answer = "";
		if (quotesClass != null) {
			List<String> qs_list = quotesClass.getQslist();
			if (qs_list != null && qs_list.size() > 0) {
				// Writes the '#'-free text back into the list returned by getQslist before
				// comparing. Each answer index must exist in that list.
				for (int i = 0; i < qs_list.size(); i++) {// 去除#
					qs_list.set(i, qs_list.get(i).replace("#", ""));
				}
				if (answer_array != null && answer_array.length > 0) {
					// 判断是否错题
					for (int i = 0; i < answer_array.length; i++) {
						if (answer_array[i].equals("(#SFFS#)")) {
							answer = answer + "1" + "#!#" + 0 + "#!#"
									+ answer_array[i] + "|";// 检测没检测到分
						} else if (answer_array[i].equals(qs_list.get(i))) {// 是否和原文相同
							// A matching sentence takes lastScore when it is nonzero, otherwise
							// its own entry in scoreList, otherwise 0. For example scoreList [70,
							// 80] gives the first sentence "0#!#70.0#!#…".
							if (lastScore != 0) {// 最后一句分
								answer = answer + "0" + "#!#" + lastScore
										+ "#!#" + answer_array[i] + "|";// 0没错
							} else if (scoreList != null && scoreList.size() > 0) {
								answer = answer + "0" + "#!#"
										+ scoreList.get(i) + "#!#"
										+ answer_array[i] + "|";// 0没错
							} else {
								answer = answer + "0" + "#!#" + 0 + "#!#"
										+ answer_array[i] + "|";// 0没错
							}
						} else {
							answer = answer + "1" + "#!#" + 0 + "#!#"
									+ answer_array[i] + "|";// 检测没检测到分
						}
					}
				}
				// The summary scores the field score (the last converted result) against
				// lastScore, or the last scoreList value, as full marks.
				float[] answer_spoken = { score };
				float score_answer = 0;
				if (lastScore != 0) {
					score_answer = specificationScore(test_id, lastScore,
							subType, answer_spoken);
				} else if (scoreList != null && scoreList.size() > 0) {
					score_answer = specificationScore(test_id,
							scoreList.get(scoreList.size() - 1), subType,
							answer_spoken);
				}
				// The summary flag uses the converted score, which must be above 65 for flag 0.
				if (score > 65) {
					answer = answer + "0" + "#!#" + score_answer + "#!#kouyu";
				} else {
					answer = answer + "1" + "#!#" + score_answer + "#!#kouyu";
				}
				// The last array element is the summary entry; the others follow the order of
				// answer_array.
				ss = answer.split("\\|");// 考试的答案
			}
		}

		return ss;
	}

	/*
	 * 1621可视化复述 生成模板页面
	 */
	public String analysisExerciseSpeakfor1621(Context context,
			WebView webview, String test_id, String qsContent,
			Recite_DomparseXml recitedomparsexml, int RowNum,
			int TotalQuestionCount, List<Integer> signlist,
			List<Integer> levelist) {
		// Stores the WebView, id and context for later page calls, parses the 1621 text, and keeps
		// the parsed object as quotesClass for the 1621 flows.
		this.webview = webview;
		this.test_id = test_id;
		this.context = context;

		OneSixTwoOne_Class tclass = new OneSixTwoOne_Class();
		tclass.setTestId(test_id);
		tclass.setQsContent(qsContent);
		// Links each recording to its sentence before the page is generated.
		recitedomparsexml.RecordandRelate(tclass);// 一一对应关系

		recitedomparsexml.get1621htmlString(tclass, context, RowNum,
				TotalQuestionCount, signlist, levelist);
		getOneSixTwoOne_Class(tclass);

		return tclass.getHtmlstr();
	}

	/**
	 * 口语模板页面 （分析相关方法）
	 * 
	 * @return 返回模板字符串
	 */
	public String analysisExerciseSpeak(int qsNum, int i,
			List<TestInfo> testList, SpeakExamHtml kyXml, WebView webView,
			String testId, int typeId, String qsContent, String typeText,
			String subDes, int totalQid, List<Integer> levelList,
			String questionDescribe, float eachScore, List<Integer> signList,
			TestStruct testStruct) {

		// Stores the WebView, id, eachScore and test structure that the session methods need, then
		// builds the question page with no sentence scores.
		this.webview = webView;
		test_id = testId;
		this.eachScore = eachScore;
		teststruct = testStruct;

		// 题号范围：前面各题的小题数之和 + 1 到 + qsNum
		int one = 0;
		int two = qsNum;
		for (int j = 0; j < i; j++) {
			one += testList.get(j).getQsNum();
		}
		two += one;
		one++;
		String qid;
		if (two == one) {
			qid = "" + one;
		} else {
			qid = one + "-" + two;
		}

		// Mode flag 1 with null scores builds the question view rather than the answer view.
		String html = kyXml.buildExamHtml(1, testId, typeId,
				qsContent, totalQid, eachScore, null, 0.0f, questionDescribe);

		return html;
	}

	/**
	 * 口语模板页面 （答案相关方法）
	 * 
	 * @return 返回模板字符串
	 */
	public String analysisResultSpeak(Context context, int qsPos, int index,
			List<TestInfo> testInfoList,
			Map<String, float[]> speakSentenceAnswerMap, String Testid,
			String subType, int errorCount, String qsContent,
			Recite_DomparseXml recitedomparsexml, int RowNum,
			int TotalQuestionCount, List<Integer> signlist,
			List<Integer> levelist, MyWebView wv, SpeakExamHtml kyXmlParseDemo,
			int type, String typeText, String subName, String questionDesc,
			ResultActivity.JsToAndroid jsToAndroid2) {
		// Builds the result page for one question and points this object's WebView, test id and
		// subtype at it.
		this.context = context;
		test_id = Testid;
		this.subType = subType;
		webview = wv;
		int one = 0;
		int two = qsPos;
		for (int i = 0; i < index; i++) {
			one += testInfoList.get(i).getQsNum();
		}
		two += one;
		one++;
		String questionno = null;
		if (two == one) {
			questionno = one + "";
		} else {
			questionno = one + "-" + two;
		}
		// 分析的答案
		float score = 0;
		// The total shown is the sum of the question scores of testInfoList[errorCount], taken
		// only when sentence scores exist for this test.
		if (speakSentenceAnswerMap != null) {
			float[] speak_array_temp = speakSentenceAnswerMap.get(Testid);
			if (speak_array_temp != null && speak_array_temp.length > 0) {
				TestInfo info = testInfoList.get(errorCount);
				// 本题总分
				List<TestResultInfo> testResultInfo = info.getResultList();
				if (testResultInfo != null && testResultInfo.size() > 0) {
					for (int i = 0; i < testResultInfo.size(); i++) {
						score += testResultInfo.get(i).getQuestiobScore();
					}
				}
			}
		} else {
			// A null map is replaced by one holding an empty array for this id, so the lookup
			// below is never null.
			speakSentenceAnswerMap = new HashMap<String, float[]>();
			speakSentenceAnswerMap.put(Testid, new float[] {});
		}
		String html = null;

		// 1621 results use the 1621 answer view and register the context itself as the
		// "jsToAndroid" interface; other subtypes register jsToAndroid2.
		if ("1621".equals(subType)) {// 1621
			OneSixTwoOne_Class tclass = new OneSixTwoOne_Class();

			tclass.setTestId(Testid);
			tclass.setQsContent(qsContent);
			recitedomparsexml.RecordandRelate(tclass);// 一一对应关系

			html = recitedomparsexml.get1621AnswerHtml(context, tclass, RowNum,
					TotalQuestionCount, -1, "user", "answer", 5, signlist,
					levelist);

			getOneSixTwoOne_Class(tclass);
			wv.addJavascriptInterface(context, "jsToAndroid");
			return html;
		} else {// 其他
			// Mode flag 0 with this test's sentence scores builds the answer view.
			html = kyXmlParseDemo.buildExamHtml(0, Testid,
					type, qsContent, TotalQuestionCount, eachScore,
					speakSentenceAnswerMap.get(Testid), score, questionDesc);
			// Reloads the test structure from the numeric id, which also recomputes count_total,
			// so replay methods work on this result page; a non-numeric id throws
			// NumberFormatException.
			setTeststruct(new PushTestBackToTestSet().PushTestBackToTest(Integer.parseInt(Testid)));
			wv.addJavascriptInterface(jsToAndroid2, "jsToAndroid");
			return html;
		}
	}

	/**
	 * Callback for the end of a basic practice, given the score from getSpokenBasicScore.
	 */
	public interface OnSpokenBasicExerciseEnd {
		/**
		 * 口语基础练习结束
		 * 
		 * @param eachScore
		 *            口语基础练习的得分
		 */
		void OnBasicExEnd(float eachScore);
	}

	/**
	 * Only one listener is kept; setting another replaces it.
	 */
	public void setSopenBasicCallBack(
			OnSpokenBasicExerciseEnd basicEndCallBack) {
		this.basicEndCallBack = basicEndCallBack;
	}

	/**
	 * Called when the user cancels the judging dialog, after the session has been stopped.
	 */
	public interface OnSpokenBasicWaitDismiss {
		/**
		 * 口语基础练习取消等待提示框
		 */
		void OnBasicDismiss();
	}

	/**
	 * Only one listener is kept; null disables the notification.
	 */
	public void setSpokenBasicWaitWindowCallBack(
			OnSpokenBasicWaitDismiss basicWaitCallBack) {
		this.BasicWaitCallBack = basicWaitCallBack;
	}

}
