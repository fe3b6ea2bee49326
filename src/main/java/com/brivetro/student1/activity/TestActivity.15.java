package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.PermissionUtil.PermissionCallback;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyWebView;
import com.tstudy.blepenlib.data.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows questions in a web view and keeps the per-question done and sign states in
 * smartTest, indexed by 1-based question number minus one.
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {
	private MyWebView webView;
	TestRecordHelper calculator;

	List<TestInfo> testInfos;
	private List<SmartTestInfo> smartTest;
	private TestInfo currentTestInfo;
	private String title;
	private String extra;
	private int currentIndex;
	private int questionOffset;
	private String gradeId;
	private KeyboardPopup popKeyboard;
	private LinearLayout contentLayout;
	private RelativeLayout answerLayout;
	private RelativeLayout headerLayout;
	private View popupView;
	private boolean isAnswerPanelShown = false;
	private ListenHtmlBuilder doListenUpdate;
	private String lastQuestionType;
	private int lastTypeCode;
	private String answerTypeCode;
	private float currentScore;
	private List<Float> scoreList;
	private List<ListenHtmlResult> listenResults;
	private boolean examMode;
	private String scoreMode = "no_wholeScore";
	private List<TestCtrlInfos> testCtrlList = new ArrayList<TestCtrlInfos>();
	private Recite_DomparseXml reciteParser;
	private int exWritten;
	private String testId;
	private String subType;
	private SpokenHtmlBuilder spokendata;
	private ImageView imageRight;
	private ExamAudioPlayer answerHelper;
	private boolean isHighestScore;
	private String titleText;
	private int pageState;
	private Map<String, ArrayList<ArrayList<c_2>>> penDataMap;

	private List<List<String>> answerGroups;
	private String[] correctAnswers;

	/**
	 * Bridge called by the JavaScript of the question pages.
	 */
	public class JsToAndroid {

		@JavascriptInterface
		public void timuChange(int pos) {
			// The question position travels as the message code itself. The negative codes -500 to
			// -800 carry the other commands, so a position must not take those values.
			messageHandler.sendEmptyMessage(pos);
		}

		@JavascriptInterface
		public void setSign(final int index, final int pos) {
			setBiaoji(index, pos);
		}

		@JavascriptInterface
		public void speakingPlayRelate(int kind, int step){
			if (kind == 1) {
				if (step == 1) {
					answerHelper.startRelatedSpokenTest(testCtrlList, testId, null, subType, "1");
				} else if (step == 2) {
					answerHelper.startRelatedSpokenTest(testCtrlList, testId, null, subType, "2");
				}
			}else if (kind == 2) {
				answerHelper.stopSpoken();
			}


		}

		/**
		 * @param indexText a single question number, or a range whose last number follows "-"
		 */
		@JavascriptInterface
		public void speakingPlay(final boolean isStart,final String type, final String indexText) {
			List<String> list = new ArrayList<>();
			list.add(Manifest.permission.RECORD_AUDIO);
			if (list.size() > 0){
				String[] permissions = new String[list.size()];
				list.toArray(permissions);

				// Marking and starting the recording only happen once the permission is granted;
				// cancelling closes the activity.
				checkPermission(permissions, "0", new PermissionCallback() {
					@Override
					public void onGranted() {

						// A "-" in indexText means a range. For "3-5" with qsNum 3 the loop marks
						// questions 5, 4 and 3, counting down from the last number. Numbers are
						// 1-based, so the last number must be at least qsNum.
						if (indexText.indexOf("-") + 1 != 0) {
							String text = indexText.substring(indexText.indexOf("-") + 1);
							int num = Integer.parseInt(text);
							for (int i = 0; i < testInfos.get(currentIndex).getQsNum(); i++) {
								smartTest.get(num - 1).setTest(true);
								num--;
							}
						} else {
							int num = Integer.parseInt(indexText);
							smartTest.get(num - 1).setTest(true);
						}

						if (isStart) {
							answerHelper.setWebView(webView);
							// On page 1400 a scored test runs only for type "1" in exam mode or
							// when exWritten is 1. subType must not be null here.
							if (1400 == pageState) {
								if (examMode && "1".equals(type)) {
									scoreMode = "EXMODE1400_INT_SCORE";
									answerHelper.startScoredSpokenTest(testCtrlList, testId, type, subType, scoreMode);
								} else if (exWritten == 1 && "1".equals(type)) {
									scoreMode = "EXMODE1400_INT_SCORE";
									answerHelper.startScoredSpokenTest(testCtrlList, testId, type, subType, scoreMode);
								} else {
									answerHelper.startSpokenTest(testCtrlList, testId, type, subType);
								}
							} else if (subType.equals("7207")){
								scoreMode = "EXMODE1400_INT_SCORE";
								answerHelper.startScoredSpokenTest(testCtrlList, testId, type, subType, scoreMode);
							} else {
								answerHelper.startSpokenTest(testCtrlList, testId, type, subType);
							}
						} else {
							answerHelper.stopSpoken();
						}

					}

					@Override
					public void onProceed() {
						permissionHelper.openSettings();
					}

					@Override
					public void cancel() {
						finish();
					}
				});
			}

		}

		@JavascriptInterface
		public void spokenPop() {
			Toast.makeText(TestActivity.this, "\u514d\u8d39\u7528\u6237\u4e0d\u53ef\u4f7f\u7528", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void spokenStop() {
			answerHelper.stopSpoken();
		}

		@JavascriptInterface
		public void speakingQhSign() {
			answerHelper.stopAll();
			Intent intent = new Intent(TestActivity.this, SpokenLanguagestrengthening.class);
			intent.putExtra("QhHtml", spokendata.getQhHtml());
			Bundle bund = new Bundle();
			bund.putSerializable("TestStruct", spokendata.getTestStruct());
			intent.putExtra("mBundle", bund);
			TestActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void spokenReleaseResource() {
			answerHelper.releaseResources();
			// The page is restarted by script before audio resumes.
			webView.loadUrl("javascript:androidStartJS()");
			webView.loadUrl("javascript:androidCallJS(1,0, 1)");
			answerHelper.resumeAfterRelease();
		}

		@JavascriptInterface
		public void showKeyboardView(final String editText, final int arg1, final int arg2) {
			// Bridge methods are not called on the UI thread, so view work goes through
			// messageHandler. Code -500 carries the text in obj and both ints in arg1 and arg2.
			Message message = messageHandler.obtainMessage();
			message.what = -500;
			message.obj = editText;
			message.arg1 = arg1;
			message.arg2 = arg2;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void Question7101Start(final int answerType) {
			List<String> list = new ArrayList<>();
			list.add(Manifest.permission.RECORD_AUDIO);
			if (list.size() > 0){
				String[] permissions = new String[list.size()];
				list.toArray(permissions);

				checkPermission(permissions, "0", new PermissionCallback() {
					@Override
					public void onGranted() {
						if (answerType == 1) {
							answerHelper.startSpokenTest(testCtrlList, testId, "Q", subType);
						}
					}

					@Override
					public void onProceed() {
						permissionHelper.openSettings();
					}

					@Override
					public void cancel() {
						finish();
					}
				});
			}


		}

		@JavascriptInterface
		public void closeKeyboard() {
			Message message = messageHandler.obtainMessage();
			message.what = -600;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void getQsNum(final int num) {
			// Clears the done state of question num, counted from 1.
			smartTest.get(num - 1).setTest(false);
		}

		@JavascriptInterface
		public void getSliderHeight(final int height) {
			Log.e("msg", "height = " + height);
			testInfos.get(currentIndex).setSliderHeight(height);
		}

		/**
		 * Marks the given question as done; for 7105/7106 all sub-questions of the current item are marked.
		 */
		@JavascriptInterface
		public void getxiaoti(final int index) {
			if (subType.equals("7105") || subType.equals("7106")) {
				int qsNum = testInfos.get(currentIndex).getQsNum();
				for (int i = 0; i < qsNum; i++) {
					// For 7105/7106, index is the first sub-question of the item. With index 4 and
					// qsNum 3, questions 4, 5 and 6 are marked.
					smartTest.get(index + i - 1).setTest(true);
				}
			} else {
				smartTest.get(index - 1).setTest(true);
			}
		}

		@JavascriptInterface
		public void playbackRate(final String type) {
			Log.e("msg", "playbackRate = " + type);
			MyApplication.getInstance().setPlaybackRate(type);
		}

		@JavascriptInterface
		public void getuseranswer1621(final String[] s) {
			setAnswer(answerHelper.buildAnswers1621(s, scoreList, currentScore, lastQuestionType, extra));
		}

		@JavascriptInterface
		public void call(final String[] s, final String answertype) {
			switch (answertype) {
			case "1307":
			case "1320":
			case "1321":
			case "1326":
			case "1324":
			case "1322":
			case "1323":
			case "1327":
			case "1329":
			case "7301":
			case "1311":
			case "1310":
			{
				String[] data = new String[listenResults.size()];
				for (int i = 0; i < listenResults.size(); i++) {
					data[i] = listenResults.get(i).getAnswerStr();
				}
				// For these types the answer strings are rebuilt from listenResults, one per
				// result, before being stored.
				String[] results = calculator.buildAnswerStrings(s, data, scoreList, currentScore);
				setAnswer(results);
				break;
			}
			default:
				// Other types keep the page's strings as sent, after the listen results are
				// updated from them.
				doListenUpdate.buildAnswerResults(s, answertype, listenResults,currentScore, scoreList);
				setAnswer(s);
				break;
			}

		}

		@JavascriptInterface
		public void returnanswers(String[] s){
			List<String> resultIfRealValue;
			List<String> answerList;
			if(lastTypeCode == 2600&&!lastQuestionType.equals("2606")){
				// correctAnswers is only read for 2600, 2300 and 3200 further down; the 2900
				// branch leaves it unchanged.
				correctAnswers = reciteParser.getTrueAns2600();
				resultIfRealValue = reciteParser.CompareAnswer(s);
				answerList = Arrays.asList(s);
			}else if(lastTypeCode == 2900){
				if(reciteParser.removelist != null && reciteParser.removelist.size()>0){
					List<String> asList = Arrays.asList(s);
					// When the parser holds removed entries, the answers are regained first and
					// answerList becomes that list, so the count used below can differ from
					// s.length.
					List<String> castValue = reciteParser.Regain2900HainanAnswer(reciteParser.removelist,asList);
					resultIfRealValue = reciteParser.Correct2900(castValue,answerGroups);
					answerList = castValue;
				}else{
					resultIfRealValue = reciteParser.Correct_Question_2(s, answerGroups);
					answerList = Arrays.asList(s);
				}
			}else{
				resultIfRealValue = reciteParser.Correct_Question_2(s, answerGroups);
				answerList = Arrays.asList(s);
				// correct answers of one blank are joined with "#"
				correctAnswers = new String[answerGroups.size()];
				String key;
				// Every group must have at least one answer, since a single-answer group reads
				// get(0). Groups ["a","b"] and ["c"] give "a#b" and "c".
				for (int i = 0; i < answerGroups.size(); i++) {
					if (answerGroups.get(i).size() > 1) {
						key = "";
						for (int j = 0; j < answerGroups.get(i).size(); j++) {
							key += answerGroups.get(i).get(j) + "#";
						}
						key = key.substring(0, key.length() - 1);
					} else {
						key = answerGroups.get(i).get(0).toString();
					}
					correctAnswers[i] = key;
				}
			}

			// each entry: result#!#score#!#answer
			int answerGroupCount = answerList.size();
			String[] returnstringofreturnanswer = new String[answerGroupCount];
			for (int i = 0; i < answerList.size(); i++) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("" + resultIfRealValue.get(i));
				// A result of "0" earns points: the whole currentScore when it is nonzero,
				// otherwise the per-blank value scoreList.get(i), so scoreList then needs at least
				// answerList.size() entries. With result "0" and currentScore 2.0 the entry starts
				// "0#!#2.0"; any other result gets "#!#0".
				String aa = "0".equals(resultIfRealValue.get(i)) ? (currentScore != 0 ? "#!#" + currentScore : "#!#" + String.valueOf(scoreList.get(i))) : "#!#0";
				buffer.append(aa);

				// For 2900 an answer of "8" leaves the answer part empty, so the entry ends in
				// "#!#".
				if (lastTypeCode == 2900 && "8".equals(answerList.get(i))) {
					buffer.append("#!#");
				}else {
					buffer.append("#!#" + answerList.get(i));
				}
				returnstringofreturnanswer[i] = buffer.toString();
			}
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < answerGroupCount; i++) {
				buffer.append(returnstringofreturnanswer[i] + "---");
			}
			if(lastTypeCode == 2600 || lastTypeCode == 2300 || lastTypeCode == 3200){
				for (int i = 0; i < returnstringofreturnanswer.length; i++) {
					// With both markers present, "(#SFFS#)" becomes a space so the next check does
					// not blank the entry; with "(#SFFS#)" alone the entry becomes "".
					if(returnstringofreturnanswer[i].contains("--sf--") && returnstringofreturnanswer[i].contains("(#SFFS#)")){
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].replace("(#SFFS#)"," ");
					}
					if(returnstringofreturnanswer[i].contains("(#SFFS#)")){
						returnstringofreturnanswer[i] = "";
					}else{
						// keep only the answer part
						String[] split = returnstringofreturnanswer[i].split("#!#");
						// Index 2 of "result#!#score#!#answer" is the answer.
						returnstringofreturnanswer[i] = split[2];
					}
					if(returnstringofreturnanswer[i].contains("--sf--")){
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].replace("--sf--","*");
						// After "--sf--" becomes "*", the last character is dropped:
						// "a--sf--b--sf--" gives "a*b*" and then "a*b".
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].substring(0,returnstringofreturnanswer[i].length()-1);
					}
				}
				// These types are scored again against correctAnswers; the others are passed on as
				// built.
				String[] results = calculator.buildAnswerStrings(returnstringofreturnanswer, correctAnswers, scoreList, currentScore);
				setAnswer(results);
			}else{
				setAnswer(returnstringofreturnanswer);
			}
		}


		@JavascriptInterface
		public void changeNoAlpha() {
			Message message = messageHandler.obtainMessage();
			message.what = -800;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void changeToHalfAlpha() {
			Message message = messageHandler.obtainMessage();
			message.what = -700;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void setWordOnclick(String word) {
			answerHelper.onWordClick(word, subType);
		}

		@JavascriptInterface
		public void setKYSign(int index, String num) {
			int total = testInfos.get(currentIndex).getQsNum();
			for (int i = 0; i < total; i++) {
				// Marks num through num+qsNum-1 of the current item. num must be a decimal
				// integer, or parseInt throws.
				setBiaoji(index, Integer.parseInt(num) + i);
			}
		}

		@JavascriptInterface
		public void startZeroExercise(String clickCount) {
			answerHelper.startZeroExercise(testId, Integer.parseInt(clickCount));

			// The click count is kept under "RehearseClick1400"; commit writes it before
			// returning.
			SharedPreferences sp = getSharedPreferences("RehearseClick1400", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("clickCount", clickCount);
			editor.commit();

		}

		@JavascriptInterface
		public void setDone(final int index) {
			smartTest.get(index - 1).setTest(true);
		}

		private int parseInt(String s1) {
			return 0;
		}

		private int println(String s1) {
			return 0;
		}
	}

	private class SmartIndexAdapter extends BaseAdapter {
		private List<Integer> data;

		public SmartIndexAdapter(List<Integer> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_cag_grid_index_layout, null);
				holder = new ItemHolder(convertView);
				convertView.setTag(holder);
			}
			holder = (ItemHolder) convertView.getTag();

			// The row's list holds 1-based question numbers into smartTest.
			SmartTestInfo info = smartTest.get(data.get(position) - 1);
			if (info.isTest()) {
				holder.textView.setBackground(getResources().getDrawable(R.drawable.cag_test_popup_new_done_bg));
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
			}
			holder.textView.setText(info.getQuestionIndex() + "");
			// A signed question overrides the done look and shows "?" instead of its number.
			if (info.isSign()) {
				holder.textView.setBackground(getResources().getDrawable(R.drawable.cag_test_popup_new_sign_bg));
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
				holder.textView.setText("?");
			}
			return convertView;
		}

		private class ItemHolder {
			public TextView textView;

			public ItemHolder(View view) {
				textView = (TextView) view.findViewById(R.id.caginfo_indexgrid_text);
			}
		}
	}

	private class ListInfoAdapter extends BaseAdapter {
		private List<ListViewInfo> data;

		public ListInfoAdapter(List<ListViewInfo> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_cag_list_parent_layout, null);
				convertView.setTag(new GroupHolder(convertView));
			}
			final GroupHolder holder = (GroupHolder) convertView.getTag();
			holder.titleView.setText(data.get(position).getTitle());
			holder.scoreView.setText(data.get(position).getaScore() + "\u5206");
			holder.badgeView.setVisibility(View.GONE);
			final List<Integer> test = data.get(position).getSmartIndexList();
			SmartIndexAdapter gridAdapter = new SmartIndexAdapter(test);
			// The click handler reads the row from the grid's tag, so a recycled row uses the
			// position of its latest binding.
			holder.gridView.setTag(position);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					int index = data.get((Integer) holder.gridView.getTag()).getSmartIndexList().get(pos);
					SmartTestInfo info = smartTest.get(index - 1);
					int newIndex = info.getBigIndex();
					int positions = info.getQuestionIndex();
					TestInfo info1 = testInfos.get(newIndex);
					int temp = info1.getQuestionIndex();
					// This is the offset of the clicked question within its item: an item starting
					// at 7 and a click on 9 give 2.
					questionOffset = positions - temp;
					if (currentIndex == newIndex) {
						// same item: only switch to the sub-question when it has several
						int temp12 = testInfos.get(currentIndex).getQsNum();
						if (temp12 == 1) {

						} else if (temp12 > 1) {
							changeXiaoTi(0, questionOffset);
						}
					} else {
						// The current page is ended before another item is loaded.
						endLastWebView(currentIndex);
						upDataWebView(newIndex);
					}

					// Any selection closes the answer panel and shows the content again.
					isAnswerPanelShown = false;
					contentLayout.setVisibility(View.VISIBLE);
					answerLayout.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

		private class GroupHolder {
			public MyGridView gridView;
			public TextView titleView;
			public TextView scoreView;
			public TextView badgeView;

			public GroupHolder(View view) {
				titleView = (TextView) view.findViewById(R.id.caginfo_list_item_title_text);
				scoreView = (TextView) view.findViewById(R.id.caginfo_list_item_score_text);
				badgeView = (TextView) view.findViewById(R.id.caginfo_list_item_badge_bg);
				gridView = (MyGridView) view.findViewById(R.id.caginfo_list_item_grid);
			}
		}
	}

}
