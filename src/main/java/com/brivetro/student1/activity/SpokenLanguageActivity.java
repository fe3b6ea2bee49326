/*
 * Shows one spoken-language exercise in a WebView and routes the page's button presses to an
 * ExamAudioPlayer. onCreate reads the CourseInfo and the HTML fragments from the launching Intent.
 * initView then builds the views and the player and calls loadWebContent, which assembles a full
 * HTML page for the question's category, saves a copy to storage and loads it with the jsToAndroid
 * bridge attached. The page's scripts call JsToAndroid methods to play source audio, record, play
 * back and switch model texts; these share the player, teststruct, selectedFanwen and
 * isPracticeRecords. Record-audio permission is requested on the first window focus, and pause and
 * stop release the player.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.CourseInfo;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.ResourceDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The ActivityManager base class supplies checkPermission, which setPermission uses.
 */
public class SpokenLanguageActivity extends ActivityManager implements View.OnClickListener{

	private TextView mClose;
	private TextView mStartSpeech;

	private WebView mWebView;
	/**
	 * Registered with the WebView under the JavaScript name jsToAndroid, so page scripts call its
	 * annotated methods directly.
	 */
	private JsToAndroid jsToAndroid;

	/**
	 * One player is shared by every bridge method and by onPause and onStop. It is created in
	 * initView before loadWebContent, because that method hands it the WebView and the question.
	 */
	private ExamAudioPlayer examAudioPlayer;

	private Intent intent;
	/**
	 * Its category picks the page layout and its subtype picks branches in both the page builder
	 * and the bridge. Its question id names the saved file and fills every data-type-id attribute.
	 */
	private CourseInfo teststruct = null;
	private MyApplication myApplication = MyApplication.getInstance();
	private SQLiteDatabase mDb = myApplication.getWriteDatabase();

	private String htmlContent="";

	/**
	 * Only one or two of these fragments are used per page: category 1400 takes html7Body, 7200
	 * takes html7207Body for subtype 7207 and html7200Body otherwise, 1500 takes html4Body plus a
	 * hidden html1511Body for subtype 1511, and 1600 takes html5Body.
	 */
	private String html7Body = "";
	private String html4Body = "";
	private String html1511Body = "";
	private String videos1511Url = "";
	private String html5Body = "";
	private String html7200Body = "";
	private String html7207Body = "";

	//范文
	private String htmlHint = "";
	/**
	 * Count of extra model-text tabs beyond the first. It stays 0 unless the subtype is 1603 and
	 * the hintTextNum extra is a non-empty numeric string.
	 */
	private int hintTextNum = 0;

	/**
	 * htmlHead opens the document and head, and scriptHead closes the head and opens the body, so
	 * they must be joined in this order before any body markup.
	 */
	private String htmlHead = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
							+"<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">";

	final String scriptHead = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>"
							+ "<script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script>"
							+ "<link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/>"
							+ "</head><body id=\"spoken_body\" style=\"overflow: hidden; \">";

	// 是否是练习记录
	private boolean isPracticeRecords;
	// 练习记录数据
	private String[] recordDatas;
	/**
	 * Built on the main thread in onCreate, so its messages run there even when a bridge call on a
	 * WebView thread sends them.
	 */
	private Handler handler;

	/**
	 * Guards setPermission so the permission request happens only on the first time the window
	 * gains focus.
	 */
	private boolean isFirstFocus =  true;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spoken_language);
		intent = getIntent();
		Bundle mBundle = intent.getBundleExtra("mBundle");
		// The Intent must carry a bundle named mBundle holding TestStruct; every later step reads
		// teststruct without a null check.
		teststruct = (CourseInfo) mBundle.getSerializable("TestStruct");

		html7Body = intent.getStringExtra("html7");
		html4Body = intent.getStringExtra("html4");
		html1511Body = intent.getStringExtra("html1511");
		videos1511Url = intent.getStringExtra("videos1511");
		html5Body = intent.getStringExtra("html5");
		html7200Body = intent.getStringExtra("html7200");
		html7207Body = intent.getStringExtra("html7207");

		// Only subtype 1603 has extra model texts, so the hint extras are read only for it.
		if(teststruct.getSubType() == 1603){
			htmlHint = intent.getStringExtra("htmlHint");
			String hintNum = intent.getStringExtra("hintTextNum");
			if(!TextUtils.isEmpty(hintNum)){
				hintTextNum = Integer.parseInt(hintNum);
			}
		}

		// Values 1 or 2 make playback of the student's recordings use the online paths in
		// recordDatas. A missing extra reads as 0 and selects local recordings.
		if (intent.getIntExtra("practice_records", 0) == 1 || intent.getIntExtra("practice_records", 0) == 2) {
			isPracticeRecords = true;
		} else {
			isPracticeRecords = false;
		}
		recordDatas = intent.getStringArrayExtra("record_datas");

		// initView assigns the views and the player that bindListeners and the handler rely on, so
		// it must run first.
		initView();
		bindListeners();


		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 17 is sent only by playRecordAll, 200 ms after it has stopped and
				// released the player.
				if (msg.what == 17) {
					examAudioPlayer.startPlayAllRecords("" + teststruct.getQuestionId());
				}
			}
		};
	}

	private void initView(){

		mClose = (TextView) findViewById(R.id.spoken_language_close);
		mStartSpeech = (TextView) findViewById(R.id.spoken_language_start_speech);
		mWebView = (WebView)findViewById(R.id.spoken_language_wb);
		jsToAndroid = new JsToAndroid();
		examAudioPlayer = new ExamAudioPlayer(SpokenLanguageActivity.this);

		// Loading starts here, before bindListeners sets the WebViewClient.
		loadWebContent(mWebView);
	}

	private void bindListeners(){

		mClose.setOnClickListener(this);
		mStartSpeech.setOnClickListener(this);

		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebContent(WebView view){
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		htmlContent = htmlHead;
		htmlContent += scriptHead;

		// Categories 1400 and 7200 share one layout and differ only in the question body. 1500 and
		// 1600 get their own bodies and listening buttons. All branches leave the button box open
		// for the shared tail below.
		if(teststruct.getCategory() == 1400 || teststruct.getCategory() == 7200){
			htmlContent += "<div class=\"spoken_again_webView\">";
			if(teststruct.getCategory() == 7200){
				if(teststruct.getSubType() == 7207){
					htmlContent += html7207Body;
				}else{
					htmlContent += html7200Body;
				}
			}else {
				htmlContent += html7Body;
			}
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_border\">";
			htmlContent += "<div class=\"spoken_again_color\">";
			htmlContent += "<div class=\"spoken_again_relative_div\">";
			htmlContent += "<div class=\"spoken_play_btn_box\">";
			htmlContent += "<div class=\"again_recording \"></div>";
			htmlContent += "<div><img src=\"file:///android_asset/img/again_recordq.png\" width=\"120px\" height=\"50px\"";
			htmlContent += " class=\"spoken_agian_recording_btn play\"/>";
			htmlContent += "<div class=\"again_wave_cnt\">";
			htmlContent += "<div class=\"w_left\">";
			htmlContent += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"time_box\">";
			htmlContent += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"w_right\">";
			htmlContent += "<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_btn_box\">";
			// Each button carries the question id and a data-type code in its attributes for the
			// page scripts; the labels read listen to full text and listen to single sentence.
			htmlContent += "<div class=\"spoken_full_audio \" data-type-id = "
					+teststruct.getQuestionId()
					+" data-img=\"1\" data-type=\"qw\"><d>听全文</d></div>";
			htmlContent += "<div class=\"spoken_sentences_audio\" data-type-id = "
					+teststruct.getQuestionId()
					+" data-img=\"1\" data-type=\"dj\"><d>听单句</d></div>";
		}else if(teststruct.getCategory() == 1500){
			if(teststruct.getSubType() == 1511){
				// The subtype 1511 material starts hidden. spokenProblemAudio in mode 6 and
				// playRecordAll reveal it by calling the page function spoken_again_webView_show.
				htmlContent += "<div class=\"spoken_again_webView_hide\" style=\"display:none\">";
				htmlContent += html1511Body;
				htmlContent += "</div>";
			}

			htmlContent += "<div class=\"spoken_again_webView\">";
			htmlContent += html4Body;
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_border\">";
			htmlContent += "<div class=\"spoken_again_color\">";
			htmlContent += "<div class=\"spoken_again_relative_div\">";
			htmlContent += "<div class=\"spoken_play_btn_box\">";
			htmlContent += "<div class=\"again_recording \"></div>";
			htmlContent += "<div><img src=\"file:///android_asset/img/again_recordq.png\" width=\"120px\" height=\"50px\"";
			htmlContent += " class=\"spoken_agian_recording_btn play\"/>";
			htmlContent += "<div class=\"again_wave_cnt\">";
			htmlContent += "<div class=\"w_left\">";
			htmlContent += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"time_box\">";
			htmlContent += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"w_right\">";
			htmlContent += "<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_btn_box\">";
			// Subtype 1511 gets listen-to-material and listen-to-question/answer buttons; the
			// other 1500 subtypes get separate question and answer buttons.
			if(teststruct.getSubType() == 1511) {
				htmlContent += "<div class=\"spoken_play_orgin_audio \" data-type-id = "
						+teststruct.getQuestionId()
						+" data-img=\"1\" data-type=\"qw\"><d>听材料</d></div>";
				htmlContent += "<div class=\"spoken_problem_answer_audio\" data-type-id = "
						+teststruct.getQuestionId()
						+" data-img=\"1\" data-type=\"dj\"><d>听问题/答案</d></div>";
			}else{
				htmlContent += "<div class=\"spoken_problem_audio \" data-type-id = "
						+teststruct.getQuestionId()
						+" data-img=\"1\" data-type=\"qw\"><d>听问题</d></div>";
				htmlContent += "<div class=\"spoken_answer_audio\" data-type-id = "
						+teststruct.getQuestionId()
						+" data-img=\"1\" data-type=\"dj\"><d>听答案</d></div>";
			}

		}else if(teststruct.getCategory() == 1600){
			htmlContent += "<div class=\"spoken_again_webView\">";
			htmlContent += "<p class=\"spoken_question_p_indent\">";

			// The first tab, value 0, starts selected and matches the default selectedFanwen of
			// "0". With hintTextNum 2 the loop adds tabs with values 1 and 2, labelled 范文2 and
			// 范文3.
			if(teststruct.getSubType() == 1603) {
				htmlContent += "<div class=\"spoken_toggle_header_again\">";
				htmlContent += "<div class=\"toggle_header_element_again selected\" value=\"0\">范文1</div>";

				if(hintTextNum > 0){
					for(int i = 0; i < hintTextNum; i++){
						htmlContent += "<div class=\"toggle_header_element_again\" value=\"" + (i+1) + "\">范文" + (i+2) + "</div>";
					}
				}

				htmlContent += "</div>";
				htmlContent += "<div>";
				htmlContent += "<div id=\"spoken_again_hint0\" class=\"toggle_body_element_again\" value=\"0\">"
							+ html5Body
							+ "</div>";

				// htmlHint is inserted as-is after the first tab body, inside the same wrapper
				// div.
				htmlContent += htmlHint;
				htmlContent += "</div>";

			}else{
				htmlContent += html5Body;
			}

			htmlContent += "</p>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_border\">";
			htmlContent += "<div class=\"spoken_again_color\">";
			htmlContent += "<div class=\"spoken_again_relative_div\">";
			htmlContent += "<div class=\"spoken_play_btn_box\">";
			htmlContent += "<div class=\"again_recording \"></div>";
			htmlContent += "<div><img src=\"file:///android_asset/img/again_recordq.png\" width=\"120px\" height=\"50px\"";
			htmlContent += " class=\"spoken_agian_recording_btn play\"/>";
			htmlContent += "<div class=\"again_wave_cnt\">";
			htmlContent += "<div class=\"w_left\">";
			htmlContent += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"time_box\">";
			htmlContent += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"w_right\">";
			htmlContent += "<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>" +
					"<i></i><i></i><i></i><i></i>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "</div>";
			htmlContent += "<div class=\"spoken_again_btn_box\">";
			htmlContent += "<div class=\"spoken_full_audio \" data-type-id = "
					+teststruct.getQuestionId()
					+" data-img=\"1\" data-type=\"qw\"><d>听全文</d></div>";
			htmlContent += "<div class=\"spoken_sentences_audio\" data-type-id = "
					+teststruct.getQuestionId()
					+" data-img=\"1\" data-type=\"dj\"><d>听单句</d></div>";
		}

		// Shared tail for every category: the play-recording and tap-to-speak buttons, then the
		// closes for the button box, relative div, color div and border div opened in each branch.
		htmlContent += "<div class=\"spoken_play_back\" data-type-id = " + teststruct.getQuestionId()
				+ " data-img=\"1\" data-type=\"ly\"><d>听录音</d></div>";
		htmlContent += "<div class=\"spoken_again_recording\" data-type-id = " + teststruct.getQuestionId()
				+ " data-img=\"1\" data-type=\"zl\"><d>点说</d></div>";
		htmlContent += "</div>";
		htmlContent += "</div>";
		htmlContent += "</div>";
		htmlContent += "</div>";
		htmlContent += "</body></html>";
		// The copy is written before loading, but the WebView loads the in-memory string, so a
		// failed write does not stop the page from showing.
		writeHtmlToFile(htmlContent, teststruct.getQuestionId() + "");

		WebSettings settings = view.getSettings();
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		// Page scripts reach JsToAndroid through the global name jsToAndroid.
		view.addJavascriptInterface(jsToAndroid, "jsToAndroid");
		String result = ResourceDirs.getAvailableDir(5000L);
		String path = result + "html/";
		view.loadDataWithBaseURL("file:///" + path + teststruct.getQuestionId() + "11.html",
				htmlContent, "text/html", "utf-8", null);

		// The player gets the question and the WebView only after loading has started, so it can
		// run scripts on this page.
		examAudioPlayer.setTeststruct(teststruct, true);
		examAudioPlayer.setWebView(view);
	}

	/**
	 * Saves the page as <available dir>html/<questionId>11.html and overwrites any earlier copy.
	 * It returns early with a log when external storage is not mounted, and with a toast saying
	 * storage is insufficient when ResourceDirs reports NO_PATH. Any exception is logged and
	 * swallowed.
	 */
	private void writeHtmlToFile(String htmlString, String questionId){
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED)){
			Log.d("TestFile",
					"SD card is not avaiable/writeable right now.");
			return;
		}
		try{
			String path = ResourceDirs.getAvailableDir(5000L);
			if ("NO_PATH".equals(path)) {
				Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
				return;
			}
			String packagePath = path + "html/";
			File f=new File(packagePath);
			if(!f.exists() && !f.isDirectory()){
				f.mkdirs();
			}

			String fileName = questionId + "11.html";
			File newPath = new File(packagePath);
			File file = new File(packagePath + fileName);
			if (!newPath.exists()) {
				Log.d("TestFile", "Create the path:" + packagePath);
				newPath.mkdir();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + fileName);
				file.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(file);
			// The meta tag in htmlHead declares utf-8, which matches the default charset used by
			// getBytes on Android.
			stream.write(htmlString.getBytes());
			stream.close();

		}
		catch(Exception e){
			Log.e("TestFile", "Error on writeFilToSD.");
			e.printStackTrace();
		}
	}

	private void setPermission() {
		String[] per;
		List<String> temp = new ArrayList<String>();
		temp.add(Manifest.permission.RECORD_AUDIO);
		if (temp.size() > 0) {
			per = new String[temp.size()];
			temp.toArray(per);
			// The only permission requested is RECORD_AUDIO, under request code "0". Declining
			// closes the activity through cancel, and granting needs no action because recording
			// starts from page buttons.
			checkPermission(per, "0", new PermissionUtils.PermissionCallback() {
				@Override
				public void onGranted() {
					// granted: recording starts from the page buttons, nothing to start here
				}

				@Override
				public void cancel() {
					finish();
				}

				@Override
				public void onProceed() {
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		// Only the close view has a case. A click on mStartSpeech matches none and does nothing.
		switch (view.getId()){
			case R.id.spoken_language_close:
				finish();
				break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Asking on first focus rather than in onCreate means the dialog appears once the window
		// is visible.
		if(isFirstFocus && hasFocus){
			isFirstFocus = false;
			//申请权限
			setPermission();
		}
	}

	/**
	 * Methods marked JavascriptInterface run on a WebView thread, not the UI thread. WebView calls
	 * are therefore posted with runOnUiThread, and delayed playback goes through handler.
	 */
	public class JsToAndroid{
		@JavascriptInterface
		public void selectedFanwenAgain(String id){
			// Stores the tab value chosen on the page, such as "2" for the third model text. It is
			// used only by the 1603 playback paths when htmlHint is non-empty.
			selectedFanwen = id;
		}

		/**
		 *听问题，听答案点击事件
		 * @param id 点击的是第几句话
		 * @param extra
		 * @param mode 点击的是听问题或听答案
		 */
		@JavascriptInterface
		public void spokenProblemAudio(String id, boolean extra, String mode) {
			// Any playback in progress is released first, so a new click never overlaps older
			// audio.
			examAudioPlayer.releaseResource();
			if(mode.equals ("6")){
				// The string form of an int is never empty, so this check always passes and only
				// the 1511 test decides.
				if(!TextUtils.isEmpty(""+teststruct.getSubType())) {
					if (teststruct.getSubType() == 1511) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mWebView != null) {
									mWebView.loadUrl("javascript:spoken_again_webView_show()");
								}
							}
						});
					}
				}
				// id must be a decimal string; Integer.parseInt throws NumberFormatException
				// otherwise, and the exception is raised inside this bridge call.
				examAudioPlayer.againExercise(""+teststruct.getQuestionId(),mode,Integer.parseInt(id));
			}else{
				// Subtype 1603 with model texts plays sentences from the selected tab; every other
				// mode and subtype uses the plain per-sentence player.
				if(teststruct.getSubType() == 1603 && ! TextUtils.isEmpty(htmlHint)){
					examAudioPlayer.startPlaySentenceMp3(""+teststruct.getQuestionId(), Integer.parseInt(id), mode,selectedFanwen);
				}else {
					examAudioPlayer.startPlaySentenceMp3WithMode(""+teststruct.getQuestionId(), Integer.parseInt(id), mode);
				}
			}

		}

		@JavascriptInterface
		public void playRecordAll() {
			if(!TextUtils.isEmpty(""+teststruct.getSubType())){
				if (teststruct.getSubType() == 1511) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mWebView != null) {
								mWebView.loadUrl("javascript:spoken_again_webView_show()");
							}
						}
					});
				}
			}
			if(!TextUtils.isEmpty(""+teststruct.getSubType())){
				// Subtype 1586 switches this activity to online playback for the rest of its life,
				// whatever practice_records said.
				if(teststruct.getSubType() == 1586){
					isPracticeRecords = true;
				}
			}

			// Stopping uses the method that matches the source in use, online or local, and
			// resources are released before playback restarts.
			if(isPracticeRecords){
				examAudioPlayer.stopOnlineMp3();
			}else{
				examAudioPlayer.stopAllRecord();
			}
			examAudioPlayer.releaseResource();
			if (isPracticeRecords) {
				// 判断 有网体验
				Log.i("Online", "播放全部录音 下标：");
				if (!NetworkUtils.isConnected(SpokenLanguageActivity.this)) {
					Toast.makeText(SpokenLanguageActivity.this,
							"联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT)
							.show();
				} else {
					// recordDatas is parsed into paths by the player; a false result means no
					// playable recording and shows a recording-not-found toast.
					if (!examAudioPlayer.startPlayMp3Online(examAudioPlayer.parseRecordPaths(recordDatas))) {
						Toast.makeText(SpokenLanguageActivity.this,
								"录音文件不存在", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Local playback is deferred 200 ms through handler, so startPlayAllRecords runs
				// on the main thread after the stop and release above.
				handler.sendEmptyMessageDelayed(17, 200);
			}
		}

		@JavascriptInterface
		public void spokenFullAudio() {
			// Every branch releases the player and sets mode "5" before starting. They differ only
			// in source: the selected model text for 1603 with hints, videos1511Url for 1511, and
			// the question's own audio otherwise.
			if(teststruct.getSubType() == 1603 && !TextUtils.isEmpty(htmlHint)){
				examAudioPlayer.releaseResource();
				examAudioPlayer.setMode("5");
				examAudioPlayer.startPlayAllMp3ByType(""+teststruct.getQuestionId(), selectedFanwen);
			}
			else if (teststruct.getSubType() == 1511){
				examAudioPlayer.releaseResource();
				examAudioPlayer.setMode("5");
				examAudioPlayer.startPlayAllMp3Single(""+teststruct.getQuestionId(), videos1511Url);
			}else {
				examAudioPlayer.releaseResource();
				examAudioPlayer.setMode("5");
				examAudioPlayer.startPlayAllMp3ForTest("" + teststruct.getQuestionId());
			}
		}


		@JavascriptInterface
		public void spokenAgainRecording() {
			// Starts the student's recording from the page's record button.
			examAudioPlayer.startPlayRecord();
		}

		@JavascriptInterface
		public void spokenAgainRecordingStop(){
			examAudioPlayer.stopRecord();
		}

		@JavascriptInterface
		public void SetMode(String mode){
			// Lets page scripts set the player mode directly, with the same string codes used
			// above, such as "5" and "6".
			examAudioPlayer.setMode(mode);
		}

		@JavascriptInterface
		public void spokenStop() {
			examAudioPlayer.stopPlayback();
		}

		/**
		 * 进来一次释放一次资源
		 * */
		@JavascriptInterface
		public void spokenAgainReleaseResource(){
			// Called by the page each time it is entered, so it always starts from a released
			// player.
			examAudioPlayer.releaseResource();
		}
	}

	@Override
	protected void onStop() {
		if(examAudioPlayer != null){
			// Stopping the activity fully tears down the exercise in the player, beyond the
			// release done in onPause.
			examAudioPlayer.releaseSpokenExercise();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		if(examAudioPlayer != null){
			// The player is released before the page script androidEndTotalCountDownJS runs, and
			// both happen before super.onPause.
			examAudioPlayer.releaseResource();
			if(mWebView != null){
				mWebView.loadUrl("javascript:androidEndTotalCountDownJS()");
			}
		}
		super.onPause();
	}

	/**
	 * Defaults to "0" so the first model-text tab plays until the page reports another choice.
	 */
	private String selectedFanwen = "0";
}
