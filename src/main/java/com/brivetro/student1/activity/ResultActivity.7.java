package com.brivetro.student1.activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.view.MyWebView;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultActivity extends ActivityManager implements View.OnClickListener {
	public boolean hasResults;

	private List<ListViewInfo> listViewInfos;
	private List<TestInfo> testInfos;
	private List<SmartTestInfo> smartTestInfos;
	private RelativeLayout detailLayout;
	RelativeLayout contentLayout;
	private RelativeLayout expandLayout;
	// 小题的WebView
	private MyWebView webView;
	private RelativeLayout centerLayout;
	private ImageView storeIcon;
	private int questionNum;
	/**
	 * Index of the test matched from the classroom launch, or -1 when none matched.
	 */
	private int currentIndex2 = -1;
	// 当前小题序号
	private int currentIndex3;
	private int fromPage;
	// WebView的调用方法不同
	private int displayMode;
	private int examType;
	private SQLiteDatabase database = app.getTestDatabase();
	private TextView titleLabel;
	private String compositionPid;
	private ExamAudioPlayer audioController;
	private boolean isRefreshable = true;
	private boolean isNormalMode = true;
	private TestRecordHelper testDataHelper;
	private ImageView backImageView;// 返回按钮
	private String compositionToken;
	private SQLiteDatabase database2 = app.getUserDatabase();
	// 收藏相关数据
	private String unitId;
	private String gradeId;
	private int userId;
	private StuHttpManager ocrRequester;
	private String lastOcrText;
	private SimpleDateFormat dateFormat;
	private int practiceType = 0;
	private PracticeTestsBean practiceTestsBean;
	private Bundle testBundle;

	public static void startActivityForSixCompositionForRecord(Context context, ArrayList<String> testStrList, String practiceRecordId, String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeansjzw, String basePath, float score0, float score1, int durationTime) {
		// Delegates to the fuller overload with the extra boolean set to false.
		startActivityForSixCompositionForRecord(context, testStrList, practiceRecordId, practiceRecordLocalId, compositionStatusBean, false, practiceTestsBeansjzw, basePath, score0,
				score1, durationTime);
	}

	public static void startActivityForCTKWForRecord(Context context, ArrayList<String> testStrList, String practiceRecordId, String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeanctk) {
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		// The testMode value selects how the result screen reads the bundles. practiceOrRecord 1
		// marks a record view, and the classroom launcher uses 2.
		testBundle.putInt("testMode", 14);
		testBundle.putStringArrayList("testStrList", testStrList);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putSerializable("practiceTestsBeanctk", practiceTestsBeanctk);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	public static void startActivityForHwForRecord(Context context,
			String practiceRecordId, boolean isCompleted, boolean isMultiple,
			boolean isPartiallyCompleted, String practiceRecordLocalId,
			String testId, CompositionStatusBean compositionStatusBean,
			int finalScore, int finalScoreRate, boolean isReread,
			int timeDuration, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted,
			boolean isAbsent, String basePath, String compositionToken, float score1, String name, float score2, int durationTime, boolean isClick,
			boolean fromResult, Integer sourceType) {
		// Delegates to the fuller overload with the extra boolean set to false.
		startActivityForHwForRecord(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean, finalScore,
				finalScoreRate, isReread, timeDuration, practiceTestsBeanfy, isSubmitted, isAbsent, basePath, compositionToken, score1, name, score2, durationTime, isClick,
				fromResult, false, sourceType);
	}

	public static void startActivityForHwForRecordForZZZW(
			Context context, String practiceRecordId, boolean isCompleted,
			boolean isMultiple, boolean isPartiallyCompleted,
			String practiceRecordLocalId, String testId,
			CompositionStatusBean compositionStatusBean, int finalScore,
			int finalScoreRate, boolean isReread, int timeDuration,
			boolean isMock, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted, String basePath, String compositionToken, String name,
			String title) {
		// Delegates to the fuller overload with the extra boolean set to false.
		startActivityForHwForRecordForZZZW(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean,
				finalScore, finalScoreRate, isReread, timeDuration, isMock, practiceTestsBeanfy, isSubmitted, false, basePath, compositionToken, name, title);
	}

	public static void startActivityForHwForRecordForZhibi(Context context,
			String practiceRecordId, boolean isCompleted, boolean isMultiple,
			boolean isPartiallyCompleted, String practiceRecordLocalId,
			String testId, CompositionStatusBean compositionStatusBean,
			int finalScore, int finalScoreRate, boolean isReread,
			int timeDuration, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted,
			boolean isAbsent, String basePath, String compositionToken, float score1, String name, float score2, int durationTime, boolean isClick,
			boolean fromResult, List<Bitmap> filePathList,
			UserPracticeDetailBean.UserHomeworkDetailBean startAnswerResultBean) {
		// Delegates to the fuller overload with the extra boolean set to false.
		startActivityForHwForRecordForZhibi(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean, finalScore,
				finalScoreRate, isReread, timeDuration, practiceTestsBeanfy, isSubmitted, isAbsent, basePath, compositionToken, score1, name, score2, durationTime, isClick,
				fromResult, false, filePathList, startAnswerResultBean);
	}

	public static void startActivityForJTKWForRecord(Context context,
			ArrayList<String> testStrList, String practiceRecordId,
			String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeanjtk) {
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		// Same layout as the CTKW launcher, but with testMode 15, and the bean is stored under its
		// own key.
		testBundle.putInt("testMode", 15);
		testBundle.putStringArrayList("testStrList", testStrList);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putSerializable("practiceTestsBeanjtk", practiceTestsBeanjtk);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	public static void startActivityForKCGYForRecord(Context context, String testId, Float score, String practiceRecordId, String practiceRecordLocalId) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		// KCGY and GYXX share testMode 121 and are marked by kgxx = 1. KCGY passes a single
		// testId, while GYXX passes a PaperId.
		testBundle.putInt("testMode", 121);
		testBundle.putInt("kgxx", 1);
		testBundle.putString("testId", testId);

		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		// score is a Float that gets unboxed here, so a null score throws.
		resultBundle.putFloat("aScore",  score);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	public static void startActivityForGYXXForRecord(Context context, String paperId, int examMode, String practiceRecordId, String practiceRecordLocalId, PracticeTestsBean practiceTestsBeantgxx, String title, float score0, float score1, int durationTime) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 121);
		testBundle.putInt("examMode", examMode);
		testBundle.putString("PaperId", paperId);
		testBundle.putSerializable("practiceTestsBean", practiceTestsBeantgxx);
		testBundle.putString("title", title);
		testBundle.putInt("kgxx", 1);
		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putFloat("aScore", score0);
		resultBundle.putFloat("score", score1);
		resultBundle.putInt("durationTime", durationTime);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	public static void startActivityForKCSJForRecord(Context context, String paperId, int writtend, int examMode, String practiceRecordId, String practiceRecordLocalId, CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeantk, String title, float score0, float score1, int durationTime) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		// Mode 3 carries the paper id and the ExWritten flag in the test bundle, and the scores
		// and duration in the result bundle.
		testBundle.putInt("testMode", 3);
		testBundle.putInt("examMode", examMode);
		testBundle.putString("PaperId", paperId);
		testBundle.putInt("ExWritten", writtend);
		testBundle.putSerializable("practiceTestsBean", practiceTestsBeantk);
		testBundle.putString("title", title);
		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putFloat("aScore", score0);
		resultBundle.putFloat("score", score1);
		resultBundle.putInt("durationTime", durationTime);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * 课堂
	 */
	public static void startActivityForMyClassroomResult(Context context,
			ClassroomTeststBean classroomTeststBean,
			List<MyAnswerDetailBean> myAnswerDetailBeans, String testId,
			int testNum) {
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 100);
		testBundle.putString("classTestId", testId);
		// testNum is a 1-based subquestion number that showResultData turns into a 0-based index.
		testBundle.putInt("classIndex", testNum);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putInt("testMode", 100);
		resultBundle.putSerializable("classroomTeststBean", classroomTeststBean);
		// The cast needs a list class that implements Serializable, such as ArrayList, or it
		// throws ClassCastException.
		resultBundle.putSerializable("MyAnswerDetailBean",
				(Serializable) myAnswerDetailBeans);
		resultBundle.putInt("practiceOrRecord", 2);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * 显示数据
	 */
	private void showResultData() {
		// Scores are computed before the listen/speak check and before any view is shown.
		testDataHelper.computeScores(listViewInfos, smartTestInfos, testInfos, 1);
		initXmlParse();
		hasResults = testDataHelper.hasListenOrSpeak(testInfos);
		contentLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		expandLayout.setVisibility(View.GONE);
		centerLayout.setVisibility(View.GONE);
		// 设置收藏图片隐藏
		storeIcon.setVisibility(View.GONE);
		backImageView.setVisibility(View.GONE);
		titleLabel.setVisibility(View.VISIBLE);

		// 跳转的试题和小题
		String testId = testBundle.getString("classTestId", "");
		int testNum = testBundle.getInt("classIndex", 0);
		// There is no break, so if testId occurs more than once the last match wins. With the
		// default "" nothing matches unless a test has an empty id.
		for (int i = 0; i < testInfos.size(); i++) {
			if (testInfos.get(i).getTestId().equals(testId)) {
				currentIndex2 = i;
			}
		}
		// -1 means the classroom test id was not found, so the first test is shown and the stored
		// subquestion index is ignored.
		if (currentIndex2 == -1) {
			upDataWebView(0);
		} else {
			// classIndex is 1-based, so a value of 1 gives subquestion 0. Subquestion 0 only loads
			// the test, and any other index also runs the page's jump script.
			currentIndex3 = testNum - 1;
			if (currentIndex3 == 0) {
				upDataWebView(currentIndex2);
			} else {
				upDataWebView(currentIndex2);
				showXiaoti();
			}
		}
	}

	/**
	 * 显示小题
	 */
	private void showXiaoti() {
		// Each display mode's page has its own jump function and signature. Mode 5 passes the
		// values as quoted strings, the others pass bare numbers. Any other mode does nothing.
		switch (displayMode) {
			case 5:
				// The normal mode calls the results variant of the mode 5 script, and the other
				// mode calls the plain one.
				if (isNormalMode) {
					webView.loadUrl("javascript:showQuestionIndexResults('"
							+ currentIndex3 + "','" + fromPage + "')");
				} else {
					webView.loadUrl("javascript:showQuestionIndex('"
							+ currentIndex3 + "','" + fromPage + "')");
				}
				break;
			case 3:
				webView.loadUrl("javascript:showxiaoti(" + currentIndex3 + ","
						+ fromPage + ")");
				break;
			case 4:
				webView.loadUrl("javascript:gettiaohao(" + currentIndex3 + ")");
				break;
			case 1:
				webView.loadUrl("javascript:ListenShowxiaoti(" + currentIndex3
						+ " , " + fromPage + ")");
				break;
			case 2:
				webView.loadUrl("javascript:resultshowxiaoti(" + currentIndex3
						+ ")");
				break;
			default:
				break;
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	private void store(final String testId, int type) {
		initProgressDialog();
		showProgressDialog();
		// A type of 1 removes the test from the bank and 0 adds it. For any other type the
		// progress dialog is shown and nothing is sent.
		switch (type) {
			case 1:// 取消收藏
				final Map<String, String> params = new HashMap<String, String>();
				String sql = "select * from ts_personal_question where type = 0 and testid = ?";
				Cursor mCursor = database2.rawQuery(sql, new String[] { testId });
				// If several rows match, the parameters come from the last one. If none match, the
				// request is still sent with an empty map.
				while (mCursor.moveToNext()) {
					params.put("localid", "0");
					params.put("id", "0");
					params.put("type", mCursor.getString(mCursor
							.getColumnIndex("type")));
					params.put("testid", mCursor.getString(mCursor
							.getColumnIndex("testid")));
					params.put("savereason", mCursor.getString(mCursor
							.getColumnIndex("savereason")));
					params.put("savetime", mCursor.getString(mCursor
							.getColumnIndex("savetime")));
					params.put("SaveUnit", mCursor.getString(mCursor
							.getColumnIndex("SaveUnit")));
					params.put("SaveGrade", mCursor.getString(mCursor
							.getColumnIndex("SaveGrade")));
					params.put("user_id", mCursor.getString(mCursor
							.getColumnIndex("user_id")));
					params.put("PracticeType", mCursor.getString(mCursor
							.getColumnIndex("PracticeType")));
					params.put("MainType", mCursor.getString(mCursor
							.getColumnIndex("MainType")));
				}
				mCursor.close();
				if (ocrRequester == null) {
					ocrRequester = new StuHttpManager(ResultActivity.this);
				}
				ocrRequester
						.removeTestFromBank(
								"" + userId,
								params,
								new StuHttpManager.RemoveTestFromBankCallback() {
									@Override
									public void OnHttpSuccess(
											RemoveTestFromBankBean result) {
										// The local row is deleted only after the server confirms,
										// so a failed request leaves both sides saved.
										database2
												.execSQL("delete from ts_personal_question where testid = ? and type =0",
														new Object[] { testId });
										// Every outcome is reported as what = -300 with arg1 as
										// the result code: 1 saved, 2 save failed or already
										// saved, 3 removed, 4 remove failed. obj holds the text to
										// show.
										Message msg1 = handler.obtainMessage();
										msg1.what = -300;
										msg1.obj = "取消收藏成功";
										msg1.arg1 = 3;
										handler.sendMessage(msg1);
									}

									@Override
									public void OnHttpError(String errorMessage) {
										Message msg10 = handler.obtainMessage();
										msg10.what = -300;
										msg10.obj = errorMessage;
										msg10.arg1 = 4;
										handler.sendMessage(msg10);
									}
								});
				break;
			case 0:// 收藏
				// These start from the activity's grade and unit and are overwritten by
				// ts_test_index when that test has rows there. If several rows match, the last one
				// wins.
				String gradeId = this.gradeId;
				String unit = unitId;
				String saveVersion = lastOcrText;
				Date date = new Date(System.currentTimeMillis());
				String saveTime = dateFormat.format(date);
				Cursor testIdList;
				String queryTestIds = "select distinct testid from ts_personal_question where type = 0 and testid = ?";
				testIdList = database2.rawQuery(queryTestIds, new String[] { testId });
				String testIds = "";
				while (testIdList.moveToNext()) {
					testIds = testIdList.getString(0);
				}
				testIdList.close();
				// The local table is checked first, and a test that is already saved never reaches
				// the server.
				if (TextUtils.isEmpty(testIds)) {
					Cursor mCursor2;
					String queryGrade = "select distinct GradeId,Unit from ts_test_index where TestId = ?";
					mCursor2 = database.rawQuery(queryGrade, new String[] { testId });
					while (mCursor2.moveToNext()) {
						gradeId = mCursor2.getString(0);
						unit = mCursor2.getString(1);
					}
					mCursor2.close();
					Map<String, String> params2 = new HashMap<String, String>();
					params2.put("localid", "0");
					params2.put("id", "0");
					params2.put("type", "0");
					params2.put("testid", testId + "");
					params2.put("savereason", "学生APP");
					params2.put("savetime", saveTime);
					params2.put("SaveUnit", unit);
					params2.put("SaveGrade", gradeId);
					params2.put("SaveVersion", saveVersion);
					params2.put("user_id", userId + "");
					params2.put("PracticeType", practiceType + "");
					params2.put("MainType", examType + "");
					if (ocrRequester == null) {
						ocrRequester = new StuHttpManager(ResultActivity.this);
					}
					ocrRequester.addTestToBank(userId + "", params2,
							new StuHttpManager.AddTestCallback() {
								@Override
								public void OnHttpSuccess(AddTestToBankBean result) {
									// Only the first returned row is written locally, and the
									// local row uses the id the server returned.
									AddTestToBankBean.TsPersonalQuestionBean model = result
											.getTs_personal_question().get(0);
									if (model != null) {
										database2
												.execSQL(
														"insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)",
														new Object[] {
																Integer.valueOf(model.getId()),
																Integer.valueOf(model.getType()),
																Integer.valueOf(model.getTestid()),
																model.getSavereason(),
																model.getSavetime(),
																model.getSaveUnit(),
																Integer.valueOf(model.getSaveGrade()),
																Integer.valueOf(model.getUser_id()),
																Integer.valueOf(model.getPracticeType()),
																Integer.valueOf(model.getMainType()) });
									}
									Message msg4 = handler.obtainMessage();
									msg4.what = -300;
									msg4.obj = "收藏成功";
									msg4.arg1 = 1;
									handler.sendMessage(msg4);
								}

								@Override
								public void OnHttpError(String errorMessage) {
									Message msg = handler.obtainMessage();
									msg.what = -300;
									msg.obj = errorMessage;
									msg.arg1 = 2;
									handler.sendMessage(msg);
								}
							});
				} else {
					Message msg = handler.obtainMessage();
					msg.what = -300;
					msg.obj = "该题已经收藏";
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
				break;
			default:
				break;
		}
	}

	private void stopActive() {
		// Mode 1 playback is stopped through the page script and mode 2 through the native player.
		// Other modes have nothing to stop here.
		switch (displayMode) {
			case 1:
				webView.loadUrl("javascript:closeControls()");
				break;
			case 2:
				if (audioController != null) {
					audioController.stop();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 立即强化
	 */
	private void strengthenNow() {
		// With no tests, the type stays "" and the level stays 0. With no practice bean, or when
		// the knowledge lookup fails, the knowledge id stays "", and the request is still made.
		String p = "";
		int l = 0;
		if (testInfos != null && testInfos.size() > 0) {
			int r = (int) (Math.random() * (testInfos.size() - 1));
			p = "" + testInfos.get(r).getTypeId();
			l = testInfos.get(r).getLevel();
		}

		String kId = "";
		if (practiceTestsBean != null) {
			try {
				List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Knowledges> kList = new ArrayList<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Knowledges>();
				for (PracticeTestsBean.InfoBean.TestsBean.TestParent p1 : practiceTestsBean.getInfo().getTests()
						.getTestParentList()) {
					for (PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild child : p1.getTestChildList()) {
						kList.addAll(child.getKnowledges());
					}
				}
				// With an empty kList the index is (int) of a value in (-1, 0], which is 0, so
				// get(0) throws and the catch falls back to an empty kId. Any null along the bean
				// chain ends up there too.
				kId = kList.get((int) (Math.random() * (kList.size() - 1))).getId();
			} catch (Exception e) {
				e.printStackTrace();
				kId = "";
			}

		}

		getMaintypeAndKnowledgeTests(p, kId, "" + l);
	}

	/**
	 * 翻译数字为ABCD
	 */
	private String transNumToABC(String s) {
		// Only "1" to "10" map to "A" to "J". Anything else, null included, gives an empty string.
		if ("1".equals(s))
			return "A";
		else if ("2".equals(s))
			return "B";
		else if ("3".equals(s))
			return "C";
		else if ("4".equals(s))
			return "D";
		else if ("5".equals(s))
			return "E";
		else if ("6".equals(s))
			return "F";
		else if ("7".equals(s))
			return "G";
		else if ("8".equals(s))
			return "H";
		else if ("9".equals(s))
			return "I";
		else if ("10".equals(s))
			return "J";
		else
			return "";
	}

	/**
	 * 翻译结果中的第三段数字为ABCD
	 */
	private String transNumToABCForResult(String s) {
		// Java's split drops trailing empty strings, so "a#!#b#!#" also has length 2 and returns
		// "-1". A non-empty third part such as "a#!#b#!#3" becomes "a#!#b#!#C", and a value
		// outside "1" to "10" leaves the third part empty.
		if (s.split("#!#").length == 2)
			return "-1";
		String result = "";
		String choice = s.split("#!#")[2];
		if ("1".equals(choice))
			result = "A";
		else if ("2".equals(choice))
			result = "B";
		else if ("3".equals(choice))
			result = "C";
		else if ("4".equals(choice))
			result = "D";
		else if ("5".equals(choice))
			result = "E";
		else if ("6".equals(choice))
			result = "F";
		else if ("7".equals(choice))
			result = "G";
		else if ("8".equals(choice))
			result = "H";
		else if ("9".equals(choice))
			result = "I";
		else if ("10".equals(choice))
			result = "J";
		return s.split("#!#")[0] + "#!#" + s.split("#!#")[1] + "#!#" + result;
	}

}
