package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.CompetitionRepository;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.PracticeSubmitter;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.CompetitionDialog;
import com.tstudy.blepenlib.data.PenPoint;
import com.ypy.eventbus.EventBus;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TestActivity extends ActivityManager implements View.OnClickListener {
	private TextView countTextView;
	// 答题页面数据集合
	List<TestInfo> testInfos;
	private List<SmartTestInfo> smartTestList;
	// 当前答题的下标
	private int currentIndex;
	private String answerJson;
	float totalScore;
	private ImageView backImage;
	// 进度条
	private ProgressDialog progressDialog;
	private TextView nextButton, currentNumView;
	private boolean isAuthorized = false;
	private SubmitDialog dialogHelper;
	TestRecordHelper testCalculator;
	private SimpleDateFormat dateFormat;
	private float fontScale;
	private MyWebView webView;
	List<Map<String, String>> answerMaps;
	Map<String, String> imageUrlMap;
	private RelativeLayout bottomLayout;
	private String pageTitle, title, describe;
	String courseCode;
	private int weiKeId;
	int testMode;
	Bundle arguments;
	private String wordId;
	private int paperId;
	int testIndex;
	private int homeworkType;
	private String typeId;
	// 是否为最高分
	private boolean isHighestScore = false;
	private List<Integer> pageNumbers;
	private List<String> fileNameList;
	private String practiceRecordId;
	private HtmlQuestionBuilder audioHelper;
	private boolean canShowDialog = true;
	private boolean isFinished = false;
	private int activeState = 0;
	// 当前题是第几道题目
	private int currentQuestionNo = 1;
	private StartCompetitionBean competitionBean;
	private List<Float> scoreList;
	private boolean isAnswerPanelShown = false;
	private ImageUploadHelper networkHelper;
	private String emptyPlaceholder = "";
	private CompetitionRepository competitionHelper;
	private PracticeSubmitter homeworkSubmitter;
	// 记录BLE里获取的坐标值
	private Map<String, ArrayList<ArrayList<PenPoint>>> strokeMap;
	private String qsContent, subDes, subType, answerTypeCode;
	private String lastQuestionType;
	private int pendingRequest = 0;
	// 延时器
	Handler uiHandler = new Handler();
	private boolean isSubmitting = false;
	private boolean autoSubmit = true;
	String comment = "";
	private SQLiteDatabase database = app.getWriteDatabase();
	private String submitFlag = "0";
	private Integer practiceTimes = 9999;
	String workId;
	private int questionOffset;

	/**
	 * Moves the page to question flag and refreshes the button, store icon, OCR state, question
	 * number and web view for it.
	 */
	private void upDataWebView(int flag) {
		this.currentIndex = flag;

		// 若当前题为最后一道题显示 显示结束文字
		testCalculator.updateNextButton(this.currentNumView, this.nextButton, this.smartTestList.size()
			, this.testInfos.get(this.currentIndex).getQuestionIndex()+this.questionOffset - 1, this.bottomLayout);

		// On the first question a recordable type greys out nothing but turns the number white and
		// stops the bottom bar taking clicks.
		if (this.currentIndex == 0) {
			if (testCalculator.canRecord(this.testInfos.get(this.currentIndex).getTypeId(), this.testInfos.get(this.currentIndex).getSubType()
				, this.testInfos.get(this.currentIndex).getQsNum())){
				this.currentNumView.setTextColor(Color.parseColor("#ffffff"));
				this.bottomLayout.setClickable(false);
			}
		}
		// On the last recordable question the next button reads "结束"; with a single question both
		// this and the first-question rule apply.
		if (this.currentIndex == this.testInfos.size()-1) {
			if (testCalculator.canRecord(this.testInfos.get(this.currentIndex).getTypeId(), this.testInfos.get(this.currentIndex).getSubType()
				, this.testInfos.get(this.currentIndex).getQsNum())){
				this.nextButton.setText("结束");
			}
		}

		// 更改收藏图片状态
		testCalculator.setImageByFlag(this.testInfos.get(this.currentIndex).isStore(), this.backImage);
		// 判断当前题 是否需要OCR 并拿到当前题的type
		this.activeState = testCalculator.getTypeWithOcr(this.testInfos.get(this.currentIndex).getTypeId()
			, "" + this.testInfos.get(this.currentIndex).getSubType(),this.testInfos.get(this.currentIndex).getQsContent());
		// 保存当前题的题号
		this.currentQuestionNo = this.testInfos.get(this.currentIndex).getQuestionIndex();

		// Per-question data is loaded for every mode except 1, 3 and 121; homeworkType 1 uses the
		// paper loader.
		if (this.testMode != 1 && this.testMode != 3 && this.testMode != 121) {
			if (this.homeworkType == 1) {
				getEachTestDataForPaper(this.currentIndex);
			} else {
				getEachTestData(this.currentIndex);
			}
		}
		// 刷新webview
		setWebView(this.currentIndex);

		countTextView.setText(title);

		// The clients are replaced on every call, so onPageFinished always calls webviewFinish for
		// the page just loaded.
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				webviewFinish();
			}
		});

		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	private void uploadCompositionImg(Bitmap bm) {
		this.networkHelper.uploadCompositionImg(bm, new ImageUploadHelper.ImgUploadCallback() {
			@Override
			public void onSuccess(CompositionUploadImgBean resultJsonBean) {
				String data=resultJsonBean.getUrl();
				resultJsonBean.getFile();
				if (testMode == 105 || testMode == 8) {

				} else {
					if ("8".equals(emptyPlaceholder)) {

					}
				}
				 englishOcrByUrl(data);
			}

			@Override
			public void onError(String e) {
				// Upload failures are passed to messageHandler, with the error text in obj,
				// instead of being shown here.
				Message msg=messageHandler.obtainMessage();
				msg.what = -1700;
				msg.obj = e;
				msg.arg1 = 10;
				messageHandler.sendMessage(msg);
				return;
			}
		});
		return;
	}

	private void uploadImage(Bitmap bm) {
		// Both callbacks are posted to messageHandler so the dialogs and the next step run through
		// that handler's queue.
		this.networkHelper.uploadCompetitionPhoto("2", competitionBean, bm, new ImageUploadHelper.PhotoUploadCallback() {
			@Override
			public void onError(final String error) {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
						}
						CompetitionDialog competitionDialog = new CompetitionDialog(TestActivity.this);
						competitionDialog.showConfirm("照片上传失败", "退出练习", "再试一次", new CompetitionDialog.ConfirmListener() {
							@Override
							public void onConfirm() {
								finish();
							}

							@Override
							public void onCancel() {
								progressDialog.show();
								networkHelper.openFrontCamera();
							}
						});
					}
				});
			}

			@Override
			public void onSuccess() {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						submitCompetitionStep2();
					}
				});
			}
		});
	}

	/**
	 * Competition submit, stage one: a photo is taken only when needPhoto is exactly "1"; any
	 * other value, empty or null goes straight to stage two.
	 */
	private void submitCompetitionStep1() {
		String needPhoto = competitionBean.getNeedPhoto();
		if (!TextUtils.isEmpty(needPhoto) && "1".equals(needPhoto)) {
			// The progress dialog is dismissed first so it does not cover the identity prompt.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			CompetitionDialog competitionDialog = new CompetitionDialog(this);
			competitionDialog.showIdentityPrompt("2");
			// Any dismissal of the prompt, whatever its code, opens the front camera; the upload
			// result then drives uploadImage.
			competitionDialog.setDismissListener(new CompetitionDialog.DismissListener() {
				@Override
				public void onDismissed(int i) {
					networkHelper.openFrontCamera();
				}
			});
		} else {
			submitCompetitionStep2();
		}
	}

	private void submitCompetitionStep2() {
		// Mode "test" only reports success and closes; nothing is sent to the server.
		String mode = competitionBean.getMode();
		if (!TextUtils.isEmpty(mode) && mode.equals("test")) {
			Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
			finish();
		} else {
			if (this.progressDialog != null && !this.progressDialog.isShowing()) {
				this.progressDialog.show();
			}
			//计算答题总得分
			float scoreSumFor = testCalculator.sumScores(testInfos);
			//将本轮场次的竞赛答题记录生成提交数据
			List<Map<String, String>> subjectRecord = testCalculator.buildSubjectRecords(testMode, testInfos, "0");
			// 竞赛提交答案时要将 testId 更新一下
			testCalculator.copyTestIdToId(subjectRecord);
			//处理成提交的参数集合
			int userId = MyApplication.getUserId();
			String stageId = competitionBean.getStageId();
			String paperId = competitionBean.getPaperId();
			int scoreId = competitionBean.getScoreId();
			String elapsedTime = "" + testCalculator.elapsedTime(courseCode)[2];

			if(competitionHelper == null){
				competitionHelper = new CompetitionRepository(TestActivity.this);
			}
			// A retry calls this method again, so scores and records are rebuilt from the current
			// testInfos each time.
			competitionHelper.submitAnswer(userId, stageId, paperId, scoreId, scoreSumFor, subjectRecord, elapsedTime, new CompetitionRepository.SubmitCallback() {
				@Override
				public void onError(String msg) {
					if (TestActivity.this.progressDialog != null && TestActivity.this.progressDialog.isShowing()) {
						TestActivity.this.progressDialog.dismiss();
					}
					if (TextUtils.isEmpty(msg)) {
						msg = "练习记录保存失败";
					}
					Toast.makeText(TestActivity.this, msg, Toast.LENGTH_LONG).show();
					CompetitionDialog competitionDialog = new CompetitionDialog(TestActivity.this);
					competitionDialog.showConfirm("练习记录保存失败", "退出练习", "再试一次", new CompetitionDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							finish();
						}

						@Override
						public void onCancel() {
							progressDialog.show();
							submitCompetitionStep2();
						}
					});
				}

				@Override
				public void onSuccess() {
					// The -1 count event is posted only after the server accepts the answers.
					EventBus.getDefault().post(new CountEvent(-1));
					Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
					finish();
				}
			});
		}
	}

	private void submitHw(boolean saveAnswer) {
		this.dialogHelper.prepare();
		this.progressDialog.show();
		if(this.homeworkSubmitter == null){
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		this.homeworkSubmitter.submitHomework(this.workId, this.practiceRecordId, saveAnswer, new PracticeSubmitter.SubmitHomeworkCallback() {
			@Override
			public void onSuccess(String msg) {
				Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
				submitFlag = "1";
				// The exact server text for a score below the submit line only closes the screen;
				// any other success moves on with jump(). submitFlag becomes "1" in both cases.
				if(msg!=null&& msg.equals("未达到提交分数线，暂时不能提交，继续努力！")){
					finish();
				}else{
					jump(answerJson,fontScale);
				}
				return;
			}
			@Override
			public void onFail(String error) {
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_SHORT).show();
				}

				finish();
				return;
			}
		});
		return;
	}

	private void submitHwForExam(final float scoreSum, final String subDes, final int homeworkType, final int count, final boolean check, final int ocr) {
		this.dialogHelper.prepare();
		this.progressDialog.show();
		// Exam homework is always submitted with saveAnswer false.
		boolean saveAnswer = false;
		if(this.homeworkSubmitter == null){
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		this.homeworkSubmitter.submitHomework(this.workId, this.practiceRecordId, saveAnswer, new PracticeSubmitter.SubmitHomeworkCallback() {
			@Override
			public void onSuccess(String msg) {
				Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// The same exact text check as submitHw; otherwise the captured exam values go to
				// prepareDataForExamHw.
				if(msg!=null&& msg.equals("未达到提交分数线，暂时不能提交，继续努力！")){
					finish();
				}else{
					prepareDataForExamHw(scoreSum, subDes, homeworkType, count, check, ocr);
				}

				return;
			}
			@Override
			public void onFail(String error) {
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_SHORT).show();
				}
				finish();
				return;
			}
		});
		return;
	}

	/**
	 * Maps "1".."10" to "A".."J"; any other input, including null, "0" or "01", gives "".
	 */
	private String transNumToABC(String num) {
		String str = "";
		if ("1".equals(num)) {
			str = "A";
		} else if ("2".equals(num)) {
			str = "B";
		} else if ("3".equals(num)) {
			str = "C";
		} else if ("4".equals(num)) {
			str = "D";
		} else if ("5".equals(num)) {
			str = "E";
		} else if ("6".equals(num)) {
			str = "F";
		} else if ("7".equals(num)) {
			str = "G";
		} else if ("8".equals(num)) {
			str = "H";
		} else if ("9".equals(num)) {
			str = "I";
		} else if ("10".equals(num)) {
			str = "J";
		}
		return str;
	}

	/**
	 * testId depends on testMode: 2 and 17 use typeId, the type-1/105 modes use workId plus the
	 * unitIds argument, 3 and 121 use paperId, 50 uses weiKeId, 19 uses wordId, and every other
	 * mode uses "0".
	 */
	private void submitAnswer() {
		String unitId = "";
		String testId;
		if (this.testMode == 2 || this.testMode == 17) {
			testId = this.typeId;
		} else if (testCalculator.isType1Or105(this.testMode)) {
			testId = this.workId;
			unitId = arguments.getString("unitIds");
		} else if (this.testMode == 3 || this.testMode == 121) {
			testId = "" + this.paperId;
		}else if (this.testMode == 50) {
			testId = "" + this.weiKeId;
		}else if (this.testMode == 8){
			testId = "";
			// File names are joined with commas and the trailing comma is removed, e.g. ["a.jpg",
			// "b.jpg"] gives "a.jpg,b.jpg"; a null or empty list gives "0".
			if(this.fileNameList != null && this.fileNameList.size()>0){
				for (int i = 0; i < this.fileNameList.size(); i++) {
					testId += (this.fileNameList.get(i)+",");
				}
				if (testId.endsWith(",")) {
					testId = testId.substring(0,testId.length()-1);
				}
			} else {
				unitId = "";
				testId = "0";
			}
		}else if(this.testMode == 19){
			testId = this.wordId;
		}else{
			testId = "0";
			unitId = "";
		}

		//计算答题总得分
		float scoreSumFor = testCalculator.sumScores(testInfos);
		Map<String, String> homeworklistas = null;
		List<Map<String, String>> subjectRecord = null;
		String courseTypeId = "0";
		// Modes other than type-1/105 and 3 take one of three routes: 19 only uploads, 17 and 121
		// save locally and then upload, and all others only save locally.
		if (!testCalculator.isType1Or105(this.testMode) && this.testMode != 3) {
			if (this.testMode == 19) {
				this.testIndex = 0;
				homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
				subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
				if (this.homeworkSubmitter == null) {
					this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
				}
				dismissProgressDialog();
				this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
					@Override
					public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
						if (practiceRecordBean != null) {
							Toast.makeText(TestActivity.this, "练习记录保存成功！", Toast.LENGTH_SHORT).show();
							Message msg = messageHandler.obtainMessage(-100);
							msg.obj = true;
							messageHandler.sendMessage(msg);
						} else {
							Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFail(String error) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
						}
						uiHandler.postDelayed(countdownTask, 10);
						isSubmitting = false;
					}
				});
				return;
			} else if (this.testMode != 17 && this.testMode != 121) {
				// An aggregate without GROUP BY always returns one row; on an empty table max() is
				// NULL and getInt gives 0, so the first local record gets localid 1.
				Cursor cursor = this.database.rawQuery("SELECT max(localid) FROM ts_practice_record ", null);
				while(cursor.moveToNext()){
					this.testIndex = cursor.getInt(0);
				}
				cursor.close();
				// The pre-increment makes the new localid one past the current maximum, e.g. max 7
				// gives 8.
				if (submit1(unitId, testId, scoreSumFor, ++this.testIndex)) {
					Date date = new Date(System.currentTimeMillis());
					String dateTime = dateFormat.format(date);
					// Local-only modes always report true for the highest-score flag in the -100
					// message.
					testCalculator.saveTestResults(testInfos, dateTime, this.pendingRequest);
					Toast.makeText(TestActivity.this, "练习记录保存成功！", Toast.LENGTH_SHORT).show();
					Message msg = this.messageHandler.obtainMessage(-100);
					msg.obj = true;
					this.messageHandler.sendMessage(msg);
				} else {
					if (this.progressDialog != null && this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					Toast.makeText(TestActivity.this, "练习记录保存失败！", Toast.LENGTH_SHORT).show();
				}
				return;
			} else {
				Cursor cursor = this.database.rawQuery("SELECT max(localid) FROM ts_practice_record ", null);
				while(cursor.moveToNext()){
					this.testIndex = cursor.getInt(0);
				}
				cursor.close();
				if (submit1(unitId, testId, scoreSumFor, ++this.testIndex)) {
					Date date = new Date(System.currentTimeMillis());
					String dateTime = dateFormat.format(date);
					boolean saveFlag = testCalculator.saveTestResults(testInfos, dateTime, this.pendingRequest);
					// The upload runs only when the local results were saved.
					if (saveFlag) {
						this.testIndex = 0;
						homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
						subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
						if (this.homeworkSubmitter == null) {
							this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
						}
						this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
							@Override
							public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
								if (practiceRecordBean != null) {
									// The first returned record's id becomes practiceRecordId,
									// which the homework submit calls send.
									practiceRecordId = practiceRecordBean.getTs_practice_record().get(0).getId();
									String isHighestScore = practiceRecordBean.getIsHighestScore();
									TestActivity.this.isHighestScore = false;
									if (!TextUtils.isEmpty(isHighestScore)) {
										// Only "1" marks a highest score; empty, null or any other
										// value leaves it false.
										TestActivity.this.isHighestScore = isHighestScore.equals("1") ? true : false;
									}
									Message msg = messageHandler.obtainMessage(-100);
									msg.obj = TestActivity.this.isHighestScore;
									messageHandler.sendMessage(msg);
									Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onFail(String error) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								if (!TextUtils.isEmpty(error)) {
									Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
								}
								// On a failed upload the countdown restarts after 10 ms and
								// isSubmitting is cleared so the answers can be submitted again.
								uiHandler.postDelayed(countdownTask, 10);
								isSubmitting = false;
							}
						});
					}
				} else {
					if (this.progressDialog != null && this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					Toast.makeText(TestActivity.this, "练习记录保存失败！", Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
		this.testIndex = 0;
		// Pen homework sends the prepared image map and answer list as they are, and both must be
		// present; otherwise nothing is uploaded.
		if (this.isAuthorized) {
			if (this.imageUrlMap == null) {
				Toast.makeText(TestActivity.this, "智笔作业没有提交", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.answerMaps == null) {
				Toast.makeText(TestActivity.this, "智笔作业没有提交", Toast.LENGTH_SHORT).show();
				return;
			}
			homeworklistas = this.imageUrlMap;
			subjectRecord = this.answerMaps;
		} else {
			homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
			subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
		}
		if (this.homeworkSubmitter == null) {
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		dismissProgressDialog();
		this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
			@Override
			public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
				if (practiceRecordBean != null) {
					practiceRecordId = practiceRecordBean.getTs_practice_record().get(0).getId();
					String isHighestScore = practiceRecordBean.getIsHighestScore();
					TestActivity.this.isHighestScore = false;
					if (!TextUtils.isEmpty(isHighestScore)) {
						TestActivity.this.isHighestScore = isHighestScore.equals("1") ? true : false;
					}
					Message msg = TestActivity.this.messageHandler.obtainMessage(-100);
					msg.obj = TestActivity.this.isHighestScore;
					TestActivity.this.messageHandler.sendMessage(msg);
					Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
					// practiceTimes is increased only on this route, after a successful upload
					// with a returned record.
					practiceTimes++;
				} else {
					Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFail(String error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
				}
				uiHandler.postDelayed(countdownTask, 10);
				isSubmitting = false;
			}
		});
	}
}
