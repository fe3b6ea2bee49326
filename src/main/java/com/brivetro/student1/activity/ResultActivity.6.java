package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultActivity extends ActivityManager implements View.OnClickListener {
	private MyWebView webView;
	private int examType;
	private String[] compositionData;
	private int displayMode;
	private ProgressDialog progressDialog;// 等待进度条
	private String subType;
	private boolean autoPlay = true;
	private boolean isScoreVisible = true;
	private boolean enableSound = true;
	private Recite_DomparseXml reciteDomparser;
	private List<ListenHtmlResult> listenResults;// 听力试题xml数据
	private ListenHtmlBuilder answerHelper;
	private TestRecordHelper testDataHelper;
	private boolean canNext = true;
	private MessageDialogBuilder inputHelper;
	private int testMode;
	private String childType = "";
	private boolean isNormalMode=true;
	private String keyboardPrefix = "";
	private String keyboardSuffix = "";

	/** 普通试题显示类型 */
	private void showAnalyze() {
		String mIsScoreVisible = "2";
		if (isScoreVisible) {
			mIsScoreVisible = "1";
		}
		String mAutoPlay = "2";
		if (autoPlay) {
			mAutoPlay = "1";
		}
		String mEnableSound = "2";
		if (enableSound) {
			mEnableSound = "1";
		}
		switch (displayMode) {
		case 1:
			listenResults = answerHelper.resultList;
			StringBuffer sb = new StringBuffer();
			sb.append("new Array(");
			String result = "";// 答案
			String answerNo = "";// 正确答案
			String empty = "";
			for (int i = 0; i < compositionData.length; i++) {
				ListenHtmlResult lhs = listenResults.get(i);
				if (i == 0) {
					answerNo = lhs.getAnswerNo();
					if (null == compositionData[i]) {
						if (subType.equals("1307") || subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							sb.append("\"***\"");
						} else {
							result += "***";
						}
						empty = "1";
					} else {
						String[] ss = compositionData[i].split("#!#");
						empty = ss[0];
						if (subType.equals("1307")
								|| subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							if (ss.length == 2) {
								sb.append("\"***\"");
							} else {
								sb.append("\"" + ss[2] + "\"");
							}
						} else {
							if (ss.length == 2) {
								result += "***";
							} else {
								result = ss[2];
							}
						}
					}
				} else {
					answerNo += "#!#" + lhs.getAnswerNo();
					if (null == compositionData[i]) {
						empty += "#!#1";
						if (subType.equals("1307") || subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							sb.append(",\"***\"");
						} else {
							result += "#!#***";
						}
					} else {
						String[] uas = compositionData[i].split("#!#");
						empty += "#!#" + uas[0];
						if (subType.equals("1307")
								|| subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							if (uas.length == 2) {
								sb.append(",\"***\"");
							} else {
								sb.append(",\"" + uas[2] + "\"");
							}
						} else {
							if (uas.length == 2) {
								result += "#!#***";
							} else {
								result += "#!#" + uas[2];
							}
						}
					}
				}
			}
			if (subType.equals("1307") || subType.equals("1320")
					|| subType.equals("1321") || subType.equals("1326")
					|| subType.equals("1324") || subType.equals("1322")
					|| subType.equals("1323") || subType.equals("1327")
					|| subType.equals("1329")
					 || subType.equals("7301")
					|| subType.equals("1311") || subType.equals("1310")) {
				sb.append(")");
				result = sb.toString();
				webView.loadUrl("javascript:ListenExamHomeworkshowAnswerOrColor('"
						+ empty
						+ "',"
						+ result
						+ ",'#!#','"
						+ subType
						+ "',"
						+ canNext
						+ "," + isScoreVisible + ")");
				break;
			}
			webView.loadUrl("javascript:ListenExamHomeworkshowAnswerOrColor('"
					+ empty + "','" + result + "','" + answerNo + "','"
					+ subType + "'," + canNext + "," + isScoreVisible + ")");
			break;
		case 2:
			if(testDataHelper.isSpecialSubType(subType)){
			List<String> ualist=new ArrayList<String>();
			List<String> antlist=new ArrayList<String>();
			if(testDataHelper.isSpecialSubType(subType)){
				for(int i=0;i<compositionData.length;i++){
					if(compositionData[i]==null){
							if(i==compositionData.length-1){
								ualist.add("0.0");
								antlist.add("1");
							}
							else {
								ualist.add("(#SFFS#)");
								antlist.add("1");
							}
					}else{
						if(i==compositionData.length-1){
							ualist.add(compositionData[i].split("#!#")[1]);
							antlist.add(compositionData[i].split("#!#")[0]);
						}
					else{
						if(compositionData[i].split("#!#").length==2)
							ualist.add("\u672a\u586b");
						else ualist.add(compositionData[i].split("#!#")[2]);
						antlist.add(compositionData[i].split("#!#")[0]);
					}
					}
				}
			}
			String uadata=new Recite_DomparseXml().returnshuzhu2(ualist);
			String sharedata=new Recite_DomparseXml().returnshuzhu2(antlist);
			if (isNormalMode) {
				webView.loadUrl("javascript:setresultuseranswer("+uadata+","+sharedata+")");
			}else {
				webView.loadUrl("javascript:setExamHomeworkResultUseranswer("+uadata+","+sharedata+")");
			}
			}else if (!"7101".equals(subType) && !"7102".equals(subType) && !"7103".equals(subType)
					&& !"7104".equals(subType) && !"7107".equals(subType)) {
				if ("7105".equals(subType) || "7106".equals(subType)) {
					// 分数串位于首个答案 %#% 之后，末尾带一个多余字符
					String scoreText = "";
					if (compositionData != null && compositionData[0].contains("%#%")
							&& compositionData[0].split("%#%").length == 2) {
						String scorePart = compositionData[0].split("%#%")[1];
						scoreText = scorePart.substring(0, scorePart.length() - 1);
					}
					if (!TextUtils.isEmpty(scoreText) && !TextUtils.isEmpty(DialogUtils.scoreData)) {
						String totalScore = DialogUtils.scoreData;
						String[] scores = scoreText.split(",");
						if (isNormalMode) {
							webView.loadUrl("javascript:set7105score('" + scores[0] + "','" + scores[1] + "','"
									+ scores[2] + "','" + totalScore + "')");
						} else {
							webView.loadUrl("javascript:setExamHomeworkScore('" + scores[0] + "','" + scores[1]
									+ "','" + scores[2] + "')");
						}
					} else {
						webView.loadUrl("javascript:setscore('0','0','0')");
					}
				}
			} else if (!TextUtils.isEmpty(DialogUtils.scoreData)) {
				String[] scores = DialogUtils.scoreData.split(",");
				if (isNormalMode) {
					webView.loadUrl("javascript:setscore('" + scores[0] + "','" + scores[1] + "','" + scores[2] + "')");
				} else {
					webView.loadUrl("javascript:setExamHomeworkScore('" + scores[0] + "','" + scores[1] + "','"
							+ scores[2] + "')");
				}
			} else {
				webView.loadUrl("javascript:setscore('0','0','0')");
			}
			break;
		case 3: {
			Log.e("msg", "result = " + Arrays.toString(compositionData));
			List<String> idlist = new ArrayList<String>();
			// 记录正确答案或者用户答案
			List<String> answerlist = new ArrayList<String>();
			if (compositionData != null && compositionData.length > 0) {
				for (int i = 0; i < compositionData.length; i++) {
					String[] uas = null;
					if(compositionData[i]!=null && compositionData[i].length()>0){
						uas = compositionData[i].split("#!#");
						if (uas.length == 3) {
							answerlist.add(uas[2]);
						} else {
							answerlist.add("");
						}
						idlist.add(uas[0]);
					}else{
						if(examType == 2900){
							answerlist.add("8");
						}else{
							answerlist.add("(#SFFS#)");
						}
						// 默认是未选择
						idlist.add("1");
					}
				}
			}
			reciteDomparser.xml.setAnswerTF(idlist);
			if (answerlist.size() <= 0) {
				answerlist = DialogUtils.buildPlaceholderList(idlist.size());
			}

			String shuzhuData = "";
			String idszData = "";
			String answer = "";

			if (examType == 2900) {

				List<String> bList = reciteDomparser.removelist;

				if (bList != null && bList.size() > 0) {
					answerlist = reciteDomparser.set2900Answer(
							reciteDomparser.removelist, answerlist);

					shuzhuData = reciteDomparser
							.returnshuzhu2(reciteDomparser.set2900TrueAnswer(
									reciteDomparser.removelist,
									reciteDomparser.xml.getAnswerlist()));
				} else {
					shuzhuData = reciteDomparser
							.returnshuzhu3(reciteDomparser.xml.getAnswerlist());
				}
				answer = reciteDomparser.returnshuzhu2(answerlist);// 做题
				idszData = reciteDomparser.returnshuzhu2(idlist);

				DialogUtils.logInfo("Recite_DomparseXml.Class", ">>>"+ answer);
				DialogUtils.logInfo("Recite_DomparseXml.Class", ">>>"+ idszData);
				if (!isNormalMode) {
					webView.loadUrl("javascript:readunder_isanswered("+ answer + ")");
				}else {
					webView.loadUrl("javascript:readunder_issubmited(" + answer + ","+ idszData + "," + shuzhuData + ","+ mIsScoreVisible + "," + mAutoPlay+ "," + mEnableSound + ")");
				}
				
			} else if (examType == 2300 || "2102".equals(subType)) {
				// 完形填空
				if (!isNormalMode) {
					webView.loadUrl("javascript:"+ "Text_Filling_isanswered(" + reciteDomparser.returnshuzhu2(answerlist)+ ")");
				}else {
					webView.loadUrl("javascript:" + "Text_Filling_issubmited("+ reciteDomparser.returnshuzhu2(answerlist) + ","+ reciteDomparser.returnshuzhu2(idlist) + ","+ reciteDomparser.returnshuzhu3(reciteDomparser.xml.getAnswerlist())+ "," + mIsScoreVisible + ","+ mAutoPlay + "," + mEnableSound + ")");
				}
				
			} else if (examType == 2600) {
				// 语法填空和阅读判断 >>2609
				if (subType.equals("2606")) {
					if (!isNormalMode) {
						webView.loadUrl("javascript:"+ "Text_Filling_isanswered(" + reciteDomparser.returnshuzhu2(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:" + "Text_Filling_issubmited("
								+ reciteDomparser.returnshuzhu2(answerlist) + ","
								+ reciteDomparser.returnshuzhu2(idlist) + ","
								+ reciteDomparser.returnshuzhu3(reciteDomparser.xml
										.getAnswerlist()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
				}
				else if (subType.equals("2609")) {
					if (!isNormalMode) {
						webView.loadUrl("javascript:" + "no_submit_2609_answer("
								+ DialogUtils.toJsArray(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:"
								+ "submit_2609_answer("
								+ DialogUtils.toJsArray(answerlist)
								+ ","
								+ DialogUtils.toJsArray(idlist)
								+ ","
								+ DialogUtils.toJsArray(reciteDomparser
										.getAnswer()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
					
				} else {
					if (!isNormalMode) {
						webView.loadUrl("javascript:"
								+ "no_submit_answer("
								+ DialogUtils.toJsArray(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:"
								+ "submit_answer("
								+ DialogUtils.toJsArray(answerlist)
								+ ","
								+ DialogUtils.toJsArray(idlist)
								+ ","
								+ DialogUtils.toJsArray(reciteDomparser
										.getAnswer()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
					
				}
			} else if (examType == 3200) {
				// 翻译题
				if (!isNormalMode) {
					webView.loadUrl("javascript:" + "Text_Interpert_isanswered("+ reciteDomparser.returnshuzhu2(answerlist) + ")");
				}else {
					webView.loadUrl("javascript:" + "Text_Interpert_issubmited("
							+ reciteDomparser.returnshuzhu2(answerlist) + ","
							+ reciteDomparser.returnshuzhu2(idlist) + ","
							+ reciteDomparser.returnshuzhu3(reciteDomparser.xml
									.getAnswerlist()) + "," + mIsScoreVisible+ "," + mAutoPlay + "," + mEnableSound + ")");
				}
				
			}
			break;
		}
		case 5:// 作文
			 if (examType == 2700){
				if("2401".equals(subType) || "2101".equals(subType)||
						            "2103".equals(subType) || "2105".equals(subType)
						            || "2102".equals(subType) || "2405".equals(subType)){

				}else{
					String answer = "";
					for (int i = 0; i < compositionData.length; i++) {
						if (null == compositionData[i]&&"3301".equals(subType)) {
							answer += "-1**";
						}else if ("3001".equals(subType)||"3306".equals(subType)) {
							answer += transNumToABCForResult(compositionData[i]) + "**";
						} else {
							answer += compositionData[i] + "**";
						}
					}
					String ocrSpeak = "";
					
					if (examType == 2700) {
						// 转义换行和双引号，便于拼入 JS 字符串
						answer = answer.replace("\n", "\\n");
						answer = answer.replaceAll("\"", "\\\\\\\"");
						if(answer.contains("%#%")){
							if(answer.split("%#%").length==2){
								ocrSpeak = answer.split("%#%")[1];
								answer = answer.split("%#%")[0];
							}else if(answer.split("%#%").length==1){
								ocrSpeak = "";
								answer = "";
							}else{
								ocrSpeak = "";
							}
						}
					}

					answer = "\"" + answer + "\"";
					answer = "new Array(" + answer;
					answer = answer + ")";
					webView.loadUrl("javascript:showAnswers('" + subType + "',"
							+ answer + "," + mIsScoreVisible + "," + mAutoPlay
							+ "," + mEnableSound + ")");

					if (!TextUtils.isEmpty(ocrSpeak)) {
						if (ocrSpeak.endsWith("**")) {
							ocrSpeak = ocrSpeak.replace("**", "");
						}
						String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
						webView.loadUrl("javascript:getEnglishOcrImageUrlResult('"
								+ ocrUrl + "'," + answer + ",'" + ocrSpeak + "')");
					}
				}
			}else{
					if(!isNormalMode){
					String answer= "";
					for(int i=0;i<compositionData.length;i++){
						String[] uas=compositionData[i].split("#!#");
						if(uas.length==2){
							if("2102".equals(subType)){
								answer += "-1,";
							}else if (examType == 3300) {
								answer += "-1,";
							}
						}
						else{
							if("3002".equals(subType)||"3005".equals(subType)){
								answer+=compositionData[i].split("#!#")[2].replaceAll(",", "&&")+",";
							}else if ("3001".equals(subType)||"3306".equals(subType)) {
								answer += transNumToABC(compositionData[i].split("#!#")[2])+",";
							}else{
								answer+=compositionData[i].split("#!#")[2]+",";
							}
						}
					}
					String ocrSpeak = "";
					
					if (examType == 2700) {
						// 转义换行和双引号，便于拼入 JS 字符串
						answer = answer.replace("\n", "\\n");
						answer = answer.replaceAll("\"", "\\\\\\\"");
						if(answer.contains("%#%")){
							if(answer.split("%#%").length==2){
								ocrSpeak = answer.split("%#%")[1];
								ocrSpeak = ocrSpeak.substring(0, ocrSpeak.length()-1);
								answer = answer.split("%#%")[0];
								answer+=",";
							}else if(answer.split("%#%").length==1){
								answer = "";
								answer = answer.split("%#%")[0];
								answer+=",";
								ocrSpeak = answer.substring(0, answer.length()-1);
							}else{
								ocrSpeak = "";
							}
						}else{
							ocrSpeak = "";
						}
						
						if (answer.endsWith(",")) {
							answer = answer.substring(0, answer.length() - 1);
						}
						String keyboard = "1";
						if(testMode == 105 || testMode == 8 || "8".equals(childType)){
							keyboard = "0";
						}
					
						if(!TextUtils.isEmpty(answer)) {
							if(!TextUtils.isEmpty(ocrSpeak)){// ocr识别
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "1" + "\")");
								String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
								webView.loadUrl("javascript:EditShowImage(\""+ocrUrl+"\",\""+keyboard+"\")");
								answer = answer.replace("\"", "\\\"");
								webView.loadUrl("javascript:showKeyBoardTextArea(\""+ answer +"\",\""+ answer.length() +"\",\""+ ocrUrl +"\")");
								webView.loadUrl("javascript:compositionOcrSuccesss()");
								webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + ocrSpeak + "\")");
							}else{//文本
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "0" + "\")");
								answer = answer.replace("\"", "\\\"");
								webView.loadUrl("javascript:showKeyBoardTextArea(" +keyboardPrefix+",\""+ answer +"\",\""+ answer.length() +"\",\""+ keyboardSuffix +"\",\"3\")");
							}
						}else {
							if(!TextUtils.isEmpty(ocrSpeak)) {// ocr识别
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "1" + "\")");
								String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
								webView.loadUrl("javascript:EditShowImage(\""+ocrUrl+"\",\""+keyboard+"\")");
								webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + ocrSpeak + "\")");
							}
						}
					}
					if (examType != 2700) {
						answer = "\"" + answer + "\"";
						answer = "new Array(" + answer;
						answer = answer + ")";
						webView.loadUrl("javascript:setRecords('" + subType + "'," + answer + ")");
					}
					} else if (!("2401".equals(subType) || "2101".equals(subType)
							|| "2103".equals(subType) || "2105".equals(subType)
							|| "2102".equals(subType) || "2405".equals(subType))) {
						String answer = "";
						for (int i = 0; i < compositionData.length; i++) {
							if (null == compositionData[i]&&"3301".equals(subType)) {
								answer += "-1**";
							}else if ("3001".equals(subType)||"3306".equals(subType)) {
								answer += transNumToABCForResult(compositionData[i]) + "**";
							} else {
								answer += compositionData[i] + "**";
							}
						}
						String ocrSpeak = "";

						if (examType == 2700) {
							// 转义换行和双引号，便于拼入 JS 字符串
							answer = answer.replace("\n", "\\n");
							answer = answer.replaceAll("\"", "\\\\\\\"");
							if(answer.contains("%#%")){
								if(answer.split("%#%").length==2){
									ocrSpeak = answer.split("%#%")[1];
									answer = answer.split("%#%")[0];
								}else if(answer.split("%#%").length==1){
									ocrSpeak = "";
									answer = "";
								}else{
									ocrSpeak = "";
								}
							}
						}

						answer = "\"" + answer + "\"";
						answer = "new Array(" + answer;
						answer = answer + ")";
						webView.loadUrl("javascript:showAnswers('" + subType + "',"
								+ answer + "," + mIsScoreVisible + "," + mAutoPlay
								+ "," + mEnableSound + ")");

						if (!TextUtils.isEmpty(ocrSpeak)) {
							if (ocrSpeak.endsWith("**")) {
								ocrSpeak = ocrSpeak.replace("**", "");
							}
							String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
							webView.loadUrl("javascript:getEnglishOcrImageUrlResult('"
									+ ocrUrl + "'," + answer + ",'" + ocrSpeak + "')");
						}
					}
			 }
			break;
		}
	}
	
	/** 显示等待进度条 */
	private void showProgressDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {

			// 显示
			progressDialog.show();
		}
	}

}
