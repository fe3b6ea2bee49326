package com.brivetro.student1.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.CompositionRecordHelper;
import com.brivetro.student1.utils.CrashHandler;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ExamPaper;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.Methods;
import com.brivetro.student1.utils.PracticeWeikesLoader;
import com.brivetro.student1.utils.RequestParamsBuilder;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.MicroLectureItemView;
import com.brivetro.student1.view.MyWebView;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习试题展示Activity
 */
public class ResultActivity extends ActivityManager implements View.OnClickListener {
	private List<String> answerVoices;
	private int userId;
	private List<String> picurls;
	private String[] composition;
	private Recite_DomparseXml reciteDomparser;
	private boolean isFromResult;
	private boolean hasSubFlag;
	private boolean compositionFlagA;
	private List<Integer> answerList;
	private int homeworkId;
	private int knowledgeGradeFlag;
	private TestRecordHelper testDataHelper;
	private CompositionRecordHelper compositionRecordHelper;
	private List<TestInfo> testInfos;
	private String recordTag;
	private boolean isAnimating;
	private CompositionStatusBean compositionStatusOld;
	private int examType;
	private RequestParamsBuilder clipboardHelper;
	private int displayMode;
	private List<MicroLectureStudyDataNew.ExpandWeikesBean> expandList;
	private HtmlCreator answerHelper;
	private boolean hasConfig;
	private JsToAndroid jsToAndroid;
	private MyWebView webView;
	private String fanwentitle;
	private int fromPage;
	private String resultText;
	private AdvertisementView advertisementView;
	private String questionId;
	private PracticeWeikesLoader practiceWeikesLoader;
	private String subType;
	private int indexOffset;
	private String imgid;
	private CompositionHtmlBuilder commentHelper;
	private String audioId;
	private String sectionName;
	private float perverilegescore;
	private HomeworkConfigReader homeworkConfigReader;
	private StuHttpManager httpManager;
	private String questionDescribe;
	private int testMode;
	private String configJson;
	private SpokenHtmlBuilder compositionHelper;
	private ExamAudioPlayer audioController;
	private ListenHtmlBuilder dataLoader;
	private boolean isRefreshable;
	private HtmlQuestionBuilder answerHtmlHelper;
	private RelativeLayout contentLayout;
	private boolean showComment;
	private String hint;
	private String mainIdea;
	private List<SmartTestInfo> smartTestInfos;
	private MicroLectureItemView lectureView;
	private RelativeLayout bottomLayout2;
	private boolean canReplay = true;
	private boolean autoPlay = true;
	private boolean isScoreVisible = true;
	private boolean enableSound = true;
	private boolean canNext = true;
	private int currentIndex2 = -1;
	private String childType = "";
	private int currentIndex = 0;
	private boolean canRetry = true;
	private int scoreFlag = 0;
	private boolean isNormalMode = true;
	private boolean hasCompositionFlag = false;
	private String configResult = "";
	private boolean isExtra = false;

	private void setWebView(int position) {
		// Reads the entry at currentIndex2, not at position, so currentIndex2 must already point
		// at a valid page. Its initial value of -1 would throw here.
		TestInfo testInfo = testInfos.get(currentIndex2);
		indexOffset = testInfo.getQsNum();
		List<TestResultInfo> list = new ArrayList<>();
		String htmlBuff = null;
		List knowlist;
		if(testMode == 100){
			answerList = null;
			hasConfig =true;
			knowlist = null;
		}else{
			knowlist = testInfos.get(currentIndex2).getLevelList();
			answerList = new ArrayList<>();
			// 每个小题的标记状态：0 已标记，1 未标记
			int signState = -1;
			for(int i = 0;i < indexOffset;i++) {
				// fromPage is the 1-based number of this page's first sub-question. For example,
				// fromPage 4 with getQsNum() 3 reads smartTestInfos 3, 4 and 5, so that list must
				// reach index fromPage - 2 + indexOffset.
				int indexnum = fromPage -1 +i;
				if(smartTestInfos.get(indexnum).isSign()){
					signState = 0;
				}else if(!smartTestInfos.get(indexnum).isSign()){
					signState = 1;
				}

				answerList.add(signState);
			}
		}
		
			list = testInfo.getResultList();
		
		    // Sized by getQsNum(), so getResultList() must not hold more entries than that. This
		    // code runs outside the try below, so an overrun is not turned into the error page.
		    composition =new String[testInfo.getQsNum()];
			if (list != null) {
				// 每个小题的结果：状态#!#得分#!#用户答案
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isTrue()) {
						// Status 0 means correct and 1 means wrong, for example "0#!#2.5#!#A".
						composition[i] = "0#!#" + list.get(i).getQuestiobScore()
								+ "#!#" + list.get(i).getUserAnswer();
					} else {
						composition[i] = "1#!#" + list.get(i).getQuestiobScore()
								+ "#!#" + list.get(i).getUserAnswer();
					}
				}
			} else {
				for (int i = 0; i < testInfo.getQsNum(); i++) {
					// Without results, every sub-question is reported wrong with score 0.0 and an
					// empty answer.
					composition[i] = "1#!#" + 0.0 + "#!#" + "";
				}
		     }
		
		boolean isNeedShowWeiKe ;
		// && binds tighter than ||, so this is testMode 50, or isFromResult, or (testMode 1 and
		// hasSubFlag). setWeiKe tests the same condition to hide the lecture bar, so keep the two
		// in step.
		if(testMode == 50 || isFromResult || testMode == 1 && hasSubFlag){
			isNeedShowWeiKe = false;
		}else{
			isNeedShowWeiKe = true;
		}
		Map<String, Object> zzzwHashMap = new HashMap<String, Object>();// 智能作文
		if(testMode == 105){
			zzzwHashMap = testInfo.getZzzwMap();
		}
		// Reset on every call so the flag from a previous page does not carry over.
		isAnimating = false;
		if(testDataHelper.isType1Or105(testMode) || testMode == 8){
			isAnimating = true;
		}
		String mode;
		if(!isNormalMode){
			mode = "E";
		}else{
			mode = "R";
		}
		
		// Only these modes reload the question fields. Other modes build with the values left in
		// the fields by earlier calls.
		if (testMode == 1 || testMode == 3 || testMode == 121) {
			questionId = testInfo.getTestId();
			questionDescribe = testInfo.getQuestionDescribe();
			sectionName = testInfo.getSubDes();
			audioId = testInfo.getTitle();
			examType = testInfo.getTypeId();
			subType = "" + testInfo.getSubType();
			imgid = testInfo.getQsContent();
			hint = testInfo.getHint();
			mainIdea = testInfo.getMainIdea();
			indexOffset = testInfo.getQsNum();
			if (testDataHelper.showContent(configJson, 1)) {
				canRetry = true;
			} else {
				canRetry = false;
			}

		}

		try {

			// displayMode chooses the HTML builder. Cases 1 to 3 expose jsToAndroid to the page,
			// and cases 4 and 5 expose this activity as "android". Any other value leaves htmlBuff
			// null.
			switch (displayMode) {

			case 1:
				htmlBuff = answerHelper.buildPageHtml(this,questionId, position, examType,subType,sectionName,audioId,imgid,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, 2, isScoreVisible, enableSound, indexOffset, canRetry);
				answerVoices = answerHelper.getAudioList();
				picurls = answerHelper.getImageList();
				webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				break;
			case 2:
				// 当前页之前所有小题的数量
				int sum = 0;
				// Counts the sub-questions on all earlier pages. Example: earlier pages with 2 and
				// 3 sub-questions give sum 5. With indexOffset 4 the label is "6-9", and with
				// indexOffset 1 it is just "6".
				for (int i = 0; i < position; i++) {
					sum = sum + testInfos.get(i).getQsNum();
				}
				int lastNum = indexOffset + sum;
				int firstNum = sum + 1;
				String pageNum;
				if (lastNum == firstNum) {
					pageNum = "" + firstNum;
				} else {
					pageNum = firstNum + "-" + lastNum;
				}
				audioController.setWebView(webView);
				if(testDataHelper.isSpecialSubType(subType)){
					ExamPaper mExamPaper = new ExamPaper();
					mExamPaper.setTestId(questionId);
					mExamPaper.setTitle(imgid);
					reciteDomparser.RecordandRelate(mExamPaper,subType);
					htmlBuff = reciteDomparser.get1621AnswerHtml(this,mExamPaper, fromPage,smartTestInfos.size(), -1.0F, "user", "answer", 5.0F, answerList, knowlist, subType,canReplay,isScoreVisible);
					audioController.setQuotesClass(mExamPaper);
					picurls = reciteDomparser.getSpoken1621ImageResource();
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				} else if ("7101".equals(subType) || "7102".equals(subType)||"7103".equals(subType)||"7104".equals(subType)
						||"7105".equals(subType)||"7106".equals(subType)||"7107".equals(subType)) {
					float userego = 0.0F;
					// For 7105 and 7106 the summed score is published through
					// Methods.currentTitle. With no results the previous value is left in place.
					if("7105".equals(subType) || "7106".equals(subType)){
						if (list != null && list.size() > 0){
							for (int j = 0; j < list.size(); j++) {
								userego += list.get(j).getQuestiobScore();
							}
							Methods.currentTitle = "" + userego;
						}
					}
					htmlBuff = reciteDomparser.createHtml(this, testInfo,questionId,"" + examType, position+1,sectionName,audioId,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, null,"R",!isNeedShowWeiKe,canReplay,autoPlay,isScoreVisible,enableSound,canNext);
					audioController.setDataMap(reciteDomparser.getMp3(0));
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				} else {
					float score = 0.0F;
					float[] lmxhscores = testInfos.get(position).getSpokenEachScore();
					// The total score is summed only when the page carries per-item spoken scores.
					if(lmxhscores != null && lmxhscores.length >0 && list != null && list.size() > 0){
						for (int j = 0; j < list.size(); j++){
							score += list.get(j).getQuestiobScore();
						}
					}
					// The builder always receives an array, empty when the page has no spoken
					// scores.
					if(lmxhscores == null || lmxhscores.length <= 0){
						lmxhscores = new float[0];
					}
					Map<String, Object> childMap_1400 = testInfo.getChildMap_1400();
					List<SpeakResultBean> spokenSenLevelList = testInfo.getSpokenSenLevelList();
					htmlBuff = compositionHelper.buildPage(this,position,1,1,"",0,questionId,examType,imgid,audioId,sectionName,smartTestInfos.size(),knowlist,pageNum,questionDescribe,perverilegescore,answerList,lmxhscores,score,false,scoreFlag,canReplay,isScoreVisible,hasConfig,subType,indexOffset,knowledgeGradeFlag,currentIndex,childMap_1400,spokenSenLevelList,canRetry, this.hint);
					picurls = compositionHelper.getRenderer();
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
					audioController.setTeststruct2(compositionHelper.getAudioId(),canReplay);

					if(subType.equals("1603") && !TextUtils.isEmpty(testInfo.getStructureId())){
						fanwentitle = testInfo.getStructureId();
					}
				}
				break;
			case 3:
				htmlBuff = reciteDomparser.createHtml(this, testInfo,questionId,"" + examType, position+1,sectionName,audioId,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, testInfos.get(currentIndex2).getRemoveStr(),mode,!isNeedShowWeiKe,canReplay,autoPlay,isScoreVisible,enableSound,canNext);
				picurls = reciteDomparser.getImageNames();
				webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				break;
			case 4:
				if(!isNormalMode){
					dataLoader = new ListenHtmlBuilder("E");
				}else{
					dataLoader = new ListenHtmlBuilder("R");
				}
				List<String> userAnswerList = new ArrayList<>();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						userAnswerList.add(list.get(i).getUserAnswer());
					}
				}
				htmlBuff = dataLoader.buildHtml(this, questionId, "" + examType,subType, imgid, this.hint, "" + fromPage, smartTestInfos.size(), knowlist, audioId, sectionName, questionDescribe, position+1, answerList, userAnswerList,testInfos.get(currentIndex2).getRemoveStr(),
						composition, !isNeedShowWeiKe, autoPlay, isScoreVisible, enableSound, canNext);
				picurls = dataLoader.getImageNames();
				webView.addJavascriptInterface(this, "android");
				break;
			case 5:
				String recordId = compositionRecordHelper.getCompositionRecord(testInfos.get(currentIndex2).getTestId(), recordTag);
				// The general builder serves everything except smart composition (105),
				// composition mode 8, child type "8", and exam type 2700 other than sub-type 2704.
				// The else branch re-tests the same cases, so one of its two builders always runs.
				if(testMode != 105 && testMode != 8 && !"8".equals(childType) && (examType != 2700 || "2704".equals(subType))){
					htmlBuff = answerHtmlHelper.buildHtml(this,questionId,examType,subType,audioId,questionDescribe,sectionName,imgid,indexOffset,this.hint,mainIdea,position+1,fromPage,smartTestInfos.size(),knowlist,answerList,mode,composition,!isNeedShowWeiKe,isAnimating,compositionStatusOld,recordId,autoPlay,isScoreVisible,enableSound,canNext,compositionFlagA,false,"");
					picurls = answerHtmlHelper.getImages();
				}else {
					if(hasCompositionFlag){
						// "EA" applies only to the composition builders below, not to the general
						// builder above.
						mode = "EA";
					}
					if(testMode == 105){
						// This branch does not refresh picurls, so it keeps the previous page's
						// image list.
						htmlBuff = commentHelper.buildQuestionHtml(zzzwHashMap,questionId,examType,subType,fromPage,smartTestInfos.size(),answerList,mode,false,isAnimating,compositionStatusOld,recordId, "", compositionFlagA,isRefreshable,showComment,configResult,isExtra);
					}else if(testMode == 8 || "8".equals(childType)||(examType == 2700 && !"2704".equals(subType))){
						htmlBuff = commentHelper.buildCompositionHtml(questionId,examType,subType,audioId,questionDescribe,sectionName,imgid,indexOffset,this.hint,mainIdea,position+1,fromPage,smartTestInfos.size(),knowlist,answerList,mode,composition,!isNeedShowWeiKe,isAnimating,compositionStatusOld,recordId,autoPlay,isScoreVisible,enableSound,canNext,compositionFlagA,false,"",isRefreshable,showComment,configResult,isExtra);
						picurls = commentHelper.getImageUrls();
					}
				}
				webView.addJavascriptInterface(this, "android");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any failure while building is shown as an error page with the page number, user id
			// and question id, so the WebView still gets content.
			htmlBuff = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/></head><body>"
					+ "<h2 style=\"font-size:18px;\">第" + fromPage + "小题解析出错"
					+ ",userId：" + userId + "，试题号:" + questionId + "</h2>"
					+ "<p style=\"font-size:20px\">"
					+CrashHandler.buildCrashReport(e)
					+ "</p>"
					+ "</body></html>";
		}

		// Calls the method of the same name, passing the finished HTML and whether micro lectures
		// may be shown.
		isNeedShowWeiKe(htmlBuff, isNeedShowWeiKe);
	}

	/**
	 * Loads the homework's practice micro lectures. The lecture view and the bottom bar are always
	 * shown or hidden together.
	 */
	private void setWeiKe(){
		try {
			RetrofitHandler.init().getPracticeWeikes(clipboardHelper.buildRequestParams("0",  "" + homeworkId))
					.compose(RxTransformerHelper.observableIO2Main(this))
					.subscribe(new BaseObserver<MicroLectureStudyDataNew>() {
						@Override
						protected void onSuccess(MicroLectureStudyDataNew mlsdn) {
							expandList = mlsdn.getExpandWeikes();

							if (expandList != null) {
								// Both views are shown first. They are hidden again if the page is
								// excluded or setData rejects the list.
								lectureView.setVisibility(View.VISIBLE);
								bottomLayout2.setVisibility(View.VISIBLE);
								if(testMode == 50 || isFromResult || testMode == 1 && hasSubFlag){
									lectureView.setVisibility(View.GONE);
									bottomLayout2.setVisibility(View.GONE);
								}else{
									if (!lectureView.setData(expandList)) {
										lectureView.setVisibility(View.GONE);
										bottomLayout2.setVisibility(View.GONE);
									}
								}
							}else{
								lectureView.setVisibility(View.GONE);
								bottomLayout2.setVisibility(View.GONE);
							}
						}

						@Override
						protected void onFailure(String message) {
							// On a failed request the message is shown and the lecture area is
							// hidden.
							Toast.makeText(ResultActivity.this,message, Toast.LENGTH_SHORT).show();
							lectureView.setVisibility(View.GONE);
							bottomLayout2.setVisibility(View.GONE);
						}

						@Override
						protected void onMySubscribe(Disposable disposable) {
							// Registered under this key so the request can be disposed through the
							// shared manager.
							RxDisposableManagerImpl.getInstance().add("getPracticeWeikes", disposable);
						}
					});
		} catch (Exception e) {
			// Catches only errors raised while building or subscribing. Request errors arrive in
			// onFailure.
			e.printStackTrace();
		}
	}

	}
