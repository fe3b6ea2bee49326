package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.utils.CompositionApi2;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dtools.ini.BasicIniFile;
import org.dtools.ini.IniFileReader;

public class ResultActivity extends ActivityManager implements View.OnClickListener{
	private int testMode;
	private int paperId;
	private String bigTitle;
	private float averageScore;//满分
	private SQLiteDatabase database= app.getContentDatabase();
	private SQLiteDatabase database2= app.getUserDatabase();
	private String durationText;//完成用时
	private StuHttpManager  audioHelper2;;
	private float scaleRatio;
	private float scoreValue1;
	private TestRecordHelper testDataHelper;
	private List<TestInfo> testInfos;
	private List<SmartTestInfo> smartTestInfos;
	private List<ListViewInfo> listViewInfos;
	private int indexOffset;
	private String configJson;
	private MyWebView webView;
	private int currentIndex2 = -1;
	private Bundle extras,testBundle;
	private String questionDescribe ;//题目描述
	private String sectionName;//副标题
	private String audioPath;//标题
	private int currentIndex = 0;
	private int examType;
	private String imagePath;
	private String subType;
	private String hint;//提示
	private String mainIdea;
	private String pendingText;
	private boolean isRefreshable = true;
	private RelativeLayout bannerLayout;
	private int countA = 0;
	private boolean hasPermission = false;
	private  MessageDialogBuilder inputHelper;
	private boolean canNext = true;
	private String questionId;//题目ID
	private ProgressDialog progressDialog;
	private TextView currentIndexText;
	private ImageUploadHelper uploadHelper;
	private CompositionDialogHelper dataHelper;
	private CompositionApi2 chartHelper;
	private ClassroomTeststBean classroomTest;
	
	private void initBuilderPop()
	{
		if(inputHelper == null)
			inputHelper = new MessageDialogBuilder(ResultActivity.this);
		// hasPermission picks the prompt for unfinished questions. Otherwise a plain exit
		// confirmation is shown.
		if(hasPermission)
		{
			inputHelper.setMessage("还有题目没有完成，继续练习请按\n返回按钮，结束练习请按退出按钮");
			inputHelper.setFirstText("返回");
			inputHelper.setSecondText("退出");
		}
		else
		{
			inputHelper.setMessage("您确定退出结果展示吗！");
			inputHelper.setFirstText("取消");
			inputHelper.setSecondText("确定");
		}
		// Listeners are set again on every call because the builder is reused.
		inputHelper.setFirstListener(new ActionCallback() {
			
			@Override
			public void onAction() {
			}
		});
		inputHelper.setSecondListener(new ActionCallback() {
			
			@Override
			public void onAction() {
				// The progress dialog is shown before finish() so it stays visible while the
				// activity closes.
				initProgressDialog();
				showProgressDialog();
				finish();
			}
		});
		inputHelper.build();
		inputHelper.show();
	}
	private  void downloadPic(final String path,int currentIndex2)
	{
		// The thumbnail file name is the index passed in, and the download is saved to path.
		final BaseDownloadTask task= FileDownloader.getImpl().create("http://static.lecture-images.example/book/micro_lecture/thumbnail/"+currentIndex2+".png");
		// 本地的存储文件名
		task.b(path);
		task.E(1);
		task.f(400);
		task.H(300);
		task.setListener(new FileDownloadListener() {

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
			}

			@Override
			protected void f(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void b(BaseDownloadTask task) {
			}

			@Override
			protected void g(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void h(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void k(BaseDownloadTask task) {
			}
		});
		// 启动
		task.start();
	}
	private void editAnswerComposition(final String subTestId ,String answer,String eanswer){
		chartHelper.editAnswer(subTestId, answer, eanswer, new CompositionApi2.EditAnswerCallback() {

			@Override
			public void onSuccess(String msg) {
				Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
				// After a successful edit the tests are refreshed. The activity finishes whether
				// the refresh succeeds or fails, and on an edit error it stays open.
				audioHelper2.refreshTests(new String[]{subTestId}, new StuHttpManager.ErrorActionCallback() {

					@Override
					public void onSuccess() {
						finish();
					}

					@Override
					public void onError(int errorCode, String msg) {
						finish();
						Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 拍照图片识别ocr
	 * @param subTestId
	 */
	private void englishOcrByUrl(final String subTestId){
		uploadHelper.recognizeEnglishOcr("2", questionId, subTestId, new ImageUploadHelper.EnglishOcrCallback() {

			@Override
			public void onSuccess(EnglishOcrByUrlBean byUrlBean, String qsNum) {
				if (byUrlBean.getLastCount() != null) {
					// Recognition text comes only from the second request, which is made after the
					// user confirms the remaining-chances dialog. If the first reply has no count,
					// nothing further happens.
					dataHelper.showRemainingOcrChances(byUrlBean.getLastCount(), new CompositionDialogHelper.WordCountCallback() {

						@Override
						public void onConfirm() {
							uploadHelper.recognizeEnglishOcr("1", questionId, subTestId, new ImageUploadHelper.EnglishOcrCallback() {

								@Override
								public void onSuccess(EnglishOcrByUrlBean englishOcrByUrlBean2, String qsNum) {
									if (englishOcrByUrlBean2.getText() != null) {
										// Only the length of the escaped text reaches the page, so
										// each double quote counts as two characters.
										String data = englishOcrByUrlBean2.getText().replace("\"", "\\\"");
										webView.loadUrl("javascript:showKeyBoardTextArea(" + qsNum + ",\""
												+ data.length() + "\",\"" + subTestId + "\")");
										webView.loadUrl("javascript:compositionOcrSuccesss()");
									}
									if (englishOcrByUrlBean2.getMessage() != null) {
										Toast.makeText(ResultActivity.this, englishOcrByUrlBean2.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onError(String msg) {
									dataHelper.showTipMessage(msg);
								}
							});
						}
					});
				}
			}

			@Override
			public void onError(String msg) {
				dataHelper.showTipMessage(msg);
			}
		});
	}
	
	//顺序
	private String getBigOrder(int value){
		// Position is zero-based, so it is shifted to the one-based number shown. Position must be
		// at least 0, and the result is an empty string from 999 upward. Position 11 gives "十二",
		// 20 gives "二十一", 104 gives "一百零五".
		value = value+1;
		String order = "";
		String [] cns = {"一","二","三","四","五","六","七","八","九"};
		if(value<10){
			order = cns[value-1];
		}
		else if(value==10){
			order = "十";
		}
		else if (10<value&&value<100) {
			String vals = String.valueOf(value);
			int big = Integer.parseInt(vals.substring(0, 1));
			int small = Integer.parseInt(vals.substring(1, 2));
			if (small ==0) {
				order = cns[big-1]+"十";
			}else {
				if(big==1){
					order = "十" + cns[small-1];
				}
				else {
					order = cns[big-1]+"十" + cns[small-1];
				}
			}
		}
		else if(value==100){
			order = "一百";
		}
		else if (100<value&&value<1000) {
			String vals = String.valueOf(value);
			int big = Integer.parseInt(vals.substring(0, 1));
			int small = Integer.parseInt(vals.substring(1, 2));
			int minor = Integer.parseInt(vals.substring(2, 3));
			if (small ==0) {
				if (minor ==0) {
					order = cns[big-1]+"百";
				}else {
					order = cns[big-1]+"百零"+cns[minor-1];
				}
			}else {
				if(minor == 0){
					order = cns[big-1]+"百"+cns[small-1]+"十";
				}else {
					order = cns[big-1]+"百"+cns[small-1]+"十"+cns[minor-1];
				}
			}
		}
		return order;
	}
	//每道题得到属性
	private void  getEachTestDataForPaper (int position)
	{
		int offset = 0;
		int itemNum = 0;
		TestInfo cursorInfo = testInfos.get(position);//获取单项类型的的数据
		// Mode 105 reads only id, type, subtype and title. Other fields keep their previous
		// values.
		if(this.testMode == 105)
		{
			questionId = cursorInfo.getTestId();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			audioPath = cursorInfo.getTitle();
			return;
		}
		// Modes -1 and 100 read everything from the list entry and skip the ini file.
		if(this.testMode ==-1 || this.testMode ==100)
		{
			questionId = cursorInfo.getTestId();
			questionDescribe = cursorInfo.getQuestionDescribe();
			sectionName = cursorInfo.getSubDes();
			audioPath = cursorInfo.getTitle();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			imagePath = cursorInfo.getQsContent();
			hint = cursorInfo.getHint();
			mainIdea = cursorInfo.getMainIdea();
			return ;
		}
		String path = testDataHelper.getHtmlDir(0L);
		BasicIniFile basicIniFile = new BasicIniFile();
		IniFileReader reader = new IniFileReader(basicIniFile, new File( path + "iniText.ini"));
		try {
			reader.read();
		} catch (IOException e) {
			e.printStackTrace();
			// Read failures are rethrown unchecked, so a missing or unreadable iniText.ini stops
			// this call.
			throw new RuntimeException("IO Exception:"+e);
		}
		// Section 0 holds only the section count; question sections start at index 1.
		itemNum = Integer.parseInt(basicIniFile.getSection(0).getItem("ItemNum").getValue());
		for(int i=1;i<itemNum + 1;i++)
		{
			Integer.parseInt(basicIniFile.getSection(i).getItem("MainType").getValue());
			int testNum = Integer.parseInt(basicIniFile.getSection(i).getItem("TestNum").getValue());
			offset = offset + testNum;
			String tree = basicIniFile.getSection(i).getItem("TreeName").getValue();
			String text = basicIniFile.getSection(i).getItem("Text").getValue().replace("<B>", "").replace("</B>", "").replace("<p></p>", "").replace("<tg>", "").replace("</tg>", "");
			text = text.replace("\"", "");
			if(text != null && !text.equals(""))
				this.sectionName = text;
			if(!TextUtils.isEmpty(tree))
				audioPath = tree;
			if(!TextUtils.isEmpty(text))
			{
				int index = text.indexOf("</p>");
				// The text is split after the first "</p>" (4 characters): the description keeps
				// that tag, and the remainder becomes the subtitle.
				questionDescribe = text.substring(0, index + 4);

				sectionName = text.substring(index + 4);
			}
			// Sections 1..ItemNum each cover TestNum positions, counted cumulatively; the loop
			// stops at the section whose range holds position. With TestNum 3 then 5, positions
			// 0-2 stop at section 1 and positions 3-7 at section 2.
			if((position < offset -1 ) || (position == offset - 1 ))
			{
				break;
			}
		}

		questionId = cursorInfo.getTestId();
		examType = cursorInfo.getTypeId();
		subType = "" + cursorInfo.getSubType();
		indexOffset = cursorInfo.getQsNum();
		imagePath = cursorInfo.getQsContent();
		hint = cursorInfo.getHint();
		mainIdea = cursorInfo.getMainIdea();
		indexOffset = cursorInfo.getQsNum();
	}


	//每道题得到属性
	private void  getEachTestData(int position)
	{
		TestInfo cursorInfo = testInfos.get(position);//获取单项类型的的数据
		String dwSrc="";
		if(this.testMode ==105)
		{
			questionId = cursorInfo.getTestId();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			audioPath = cursorInfo.getTitle();
			return;
		}
		// Mode 300 also returns here, taking its fields straight from the list entry.
		if(this.testMode ==-1 || this.testMode ==100 || this.testMode ==300)
		{
			questionId = cursorInfo.getTestId();
			questionDescribe = cursorInfo.getQuestionDescribe();
			sectionName = cursorInfo.getSubDes();
			audioPath = cursorInfo.getTitle();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			imagePath = cursorInfo.getQsContent();
			hint = cursorInfo.getHint();
			mainIdea = cursorInfo.getMainIdea();
			return ;
		}
		questionId = cursorInfo.getTestId();
		examType = cursorInfo.getTypeId();
		subType = "" + cursorInfo.getSubType();
		indexOffset = cursorInfo.getQsNum();
		imagePath = cursorInfo.getQsContent();
		hint = cursorInfo.getHint();
		mainIdea = cursorInfo.getMainIdea();
		audioPath= cursorInfo.getTitle();
		sectionName = cursorInfo.getSubDes();
		if(cursorInfo.getScore() == 0 && (cursorInfo.getScoreList() ==null || cursorInfo.getScoreList().size() == 0))
		{
			scoreValue1 = cursorInfo.getScore();
			cursorInfo.setScore(scoreValue1);
		}
		indexOffset =chechType(this.examType, imagePath, indexOffset);
		if(this.examType==3300)
		{
			// Type 3300 always shows this fixed title.
			audioPath = "阅读理解";
		}
		if(this.testMode ==2 || this.testMode ==7
				|| this.testMode ==9 || this.testMode ==15
				|| this.testMode ==17|| this.testMode ==300)
		{
			String virArrayIdSql = "select DWSrc from ts_lddw_index where DWId = ?";
			Cursor virArrayIdCursor = database.rawQuery(virArrayIdSql, new String[]{questionId});
			// When several rows match, the last one wins. With no rows, an empty source is wrapped
			// in the tags.
			while(virArrayIdCursor.moveToNext())
			{
				dwSrc = virArrayIdCursor.getString(0);
			}
			virArrayIdCursor.close();
			imagePath = imagePath + "<Af>"+dwSrc +"</Af>";
		}
		// The count returned by chechType is written back, so the description below uses the
		// adjusted count.
		cursorInfo.setQsNum(indexOffset);
		float sc = cursorInfo.getScore();
		// A zero score with a non-empty per-question list takes the first list entry as the
		// per-question score.
		if(sc ==0 && (cursorInfo.getScoreList() !=null &&cursorInfo.getScoreList().size() > 0))
		{
			sc = cursorInfo.getScoreList().get(0);
		}
		if(subType!= null){
			if(this.subType.equals("7101")||this.subType.equals("7102")||this.subType.equals("7103")||this.subType.equals("7104")||this.subType.equals("7105")||this.subType.equals("7107")){
				questionDescribe = this.getBigOrder(position)+"、"+"共"+sc+"分";
			}
			else { 
				// Example: QsNum 5 and sc 2.0 at position 0 give "一、计5小题，每小题2.0分，共10.0分". These
				// subtypes show only the total.
				questionDescribe = this.getBigOrder(position)+"、"+"计"+ cursorInfo.getQsNum() + "小题" + "，每小题"+sc+"分"+"，共"+ sc*cursorInfo.getQsNum()+"分";
			}
		}
	}
	
	//统计子串在字符串中出现的次数
	private int getQsNum(String str , String subStr)
	{
		// Counts non-overlapping occurrences from the length lost by removing them. With
		// "a<b>c<b>" and "<b>", 6 characters are lost, 6 / 3 = 2. subStr must not be empty.
		int count = str.length() - str.replace(subStr, "").length();
		count = count/subStr.length();
		return count;
	}
	private void getMyClassroomTestListData() {
		// extras must carry "classroomTeststBean". The total comes from the helper after the order
		// is built.
		this.classroomTest = (ClassroomTeststBean) this.extras.getSerializable("classroomTeststBean");
		TestOrderInfo order = this.testDataHelper.buildTestOrder(this.classroomTest);
		this.testInfos = order.getTestList();
		this.smartTestInfos = order.getSmartTestList();
		this.listViewInfos = order.getMlistList();
		this.averageScore = testDataHelper.getTotalScore();
	}
	private void getTestData(String testId,int type)
	{
		TestInfo testInfo = new TestInfo();
		String testSql = "select ts_test.QsContent,ts_test.QsNum,ts_test.SubType,ts_test.TypeId from ts_test,ts_test_types_sub where ts_test.TestId = ? and ts_test.TypeId = ts_test_types_sub.MainType and ts_test.SubType = ts_test_types_sub.SubType";
		Cursor testCursor = database.rawQuery(testSql, new String[]{testId});
		int mainType = 0;
		int subType = 0;
		int  qsNum = 0;
		while (testCursor.moveToNext()) {
			String  qsContent = testCursor.getString(0);
			qsNum = testCursor.getInt(1);
			subType = testCursor.getInt(2);
			mainType = testCursor.getInt(3);
			// Only the last matching row is kept. With no rows, type, subtype and count stay 0.
			qsNum =testDataHelper.getQsNumber(mainType, qsContent, qsNum);
		}
		testCursor.close();
		testInfo.setTestId(testId);
		testInfo.setTypeId(mainType);
		testInfo.setSubType(subType);
		testInfo.setLevel(type);
		testInfo.setQsNum(qsNum);
		// Scores accumulate, so averageScore ends as the sum over every test added this way.
		averageScore += testDataHelper.loadScoreForInfo(testInfo);
		testInfo.setStore(false);
		String qsSql = "select testid from ts_personal_question where testid = ? and type = 0";
		Cursor c = database2.rawQuery(qsSql, new String[]{testId});
		// Any matching row with type 0 marks the test as stored.
		while (c.moveToNext()) {
			testInfo.setStore(true);
		}
		c.close();
		List<Integer> timeLevels = new ArrayList<Integer>();
		int realTimeLevel = 0;
		// Negative levels are clamped to 0. One entry is added per question, so type -1 with qsNum
		// 3 gives [0, 0, 0].
		if(type<0){
			realTimeLevel = 0;
		}else{
			realTimeLevel = type;
		}
		for(int i=0;i<qsNum;i++){
			timeLevels.add(realTimeLevel);
		}
		testInfo.setLevelList(timeLevels);
		testInfos.add(testInfo);
	}
	private void getRandomSequence() {
		this.configJson = extras.getString("config");
		long seed = testDataHelper.getRandSeed(this.configJson);
		// A seed of 0 skips the server request.
		if(seed != 0)
		{
			audioHelper2.fetchRandomSequence(seed,100,new StuHttpManager.HttpErrorListCallback() {

				@Override
				public void OnHttpError(String msg) {
					Message message = handler.obtainMessage();
					// Every outcome, error, success or zero seed, posts what = -1000 so the
					// handler always continues. Only the error case carries a message object.
					message.what = -1000;
					message.obj = msg;
					handler.sendMessage(message);
				}

				@Override
				public void onSuccess(List<String> modifiedTests) {
					testDataHelper.fillRemoveStrings(modifiedTests, testInfos);
					handler.sendEmptyMessage(-1000);
				}
			});
		}
		else handler.sendEmptyMessage(-1000);
	}
	
	private void getGYCardMessage()
	{
	    this.averageScore = extras.getFloat("aScore");
		if(this.bigTitle !=null)
		{
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			// The title is replaced by the count and total only, without the trimmed name.
			this.bigTitle = "（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
		}
	}
	
	private void getCardMessage()
	{
		this.bigTitle = (String) testBundle.get("title");
		this.averageScore = extras.getFloat("aScore");
		this.configJson = testBundle.getString("config");
		int time = extras.getInt("durationTime");// 用时
		this.scaleRatio = extras.getFloat("score");//用户分数
		if(this.bigTitle !=null)
		{
			if(this.bigTitle.contains("-"))
			{
				// Only the part before the last '-' is kept ahead of the count and total.
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			this.bigTitle = this.bigTitle +"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
		}
		// Duration is in whole seconds. 125 seconds gives "总用时：2分5秒".
		int minute = (int)Math.floor(time / 60);
		int second = time - minute * 60;
		this.durationText = "总用时："+ minute + "分" + second+"秒";
	}
	
	/**
	 * 作文卡片加载
	 */
	private void getSixComposition(){
		this.configJson = testBundle.getString("config");
		this.averageScore = extras.getFloat("aScore");
		this.scaleRatio = extras.getFloat("score");
		int time = extras.getInt("durationTime");// 用时
		int minute = (int)Math.floor(time / 60);
		int second = time - minute * 60;
		this.durationText = "总用时："+ minute + "分" + second+"秒";
		
		// Composition cards use a fixed title instead of one from the bundle.
		this.bigTitle="写作文";
		this.bigTitle = this.bigTitle +"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
	}
	
	private void getHomeWork(String practiceId,String localId) {
		String sql = "select distinct th.title,th.score,th.config,tr.duration_time,tr.score from ts_homework as th,ts_practice_record as tr where th.id = tr.practice_id and tr.localid = ?"
				+ " and th.id = ?";
		// Arguments follow placeholder order, localid first, then id. If several rows match, the
		// last row sets every field.
		Cursor cursor = database2.rawQuery(sql, new String[]{localId, practiceId});
		while (cursor.moveToNext()) {
			this.bigTitle = cursor.getString(0);
			this.averageScore = cursor.getFloat(1);
			this.configJson = cursor.getString(2);
			int time = cursor.getInt(3);
			this.scaleRatio = cursor.getFloat(4);
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			this.bigTitle = this.bigTitle+"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
			int minute = (int)Math.floor(time / 60);
			int second = time - minute * 60;
			this.durationText = "总用时："+ minute + "分" + second+"秒";
		}
	}

	private void getPaper(String localId) {
		String sql = "select distinct duration_time,score,ascore,config from ts_practice_record where localid = ?";
		Cursor cursor = database2.rawQuery(sql, new String[]{localId});
		while (cursor.moveToNext()) {
			int time = cursor.getInt(0);
			// scaleRatio holds the user's score and averageScore the paper's full mark.
			this.scaleRatio = cursor.getFloat(1);
			this.averageScore = cursor.getFloat(2);
			this.configJson = cursor.getString(3);
			int minute = (int) Math.floor(time / 60);
			int second = time - minute * 60;
			this.durationText = "总用时：" + minute + "分" + second
					+ "秒";
		}
		cursor.close();
		// paperId is an int, so concatenating it needs no quoting.
		String paperSql = "select distinct PaperName from ts_paper_info where PaperId = " + paperId;
		Cursor paperCursor = database.rawQuery(paperSql, null);
		while(paperCursor.moveToNext())
			this.bigTitle = paperCursor.getString(0);
		paperCursor.close();
		if(!TextUtils.isEmpty(this.bigTitle))
		{
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
		}
		else this.bigTitle ="考场试卷";
		this.bigTitle = this.bigTitle+"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
	}
	
}
