/*
 * Builds an HTML page for one listening question from its XML content, plays the audio segment for
 * a question, and grades the answers the page returns. initData sets style from subTypeId and then
 * calls parseXml. parseXml fills resultList, listenList and the style-specific lists, plus ltStr,
 * videoName and hashMap. initData then writes the page into myHtml, with drawMovebt adding the
 * floating panel partway through. Mp3Player later looks up hashMap by the index given to initData,
 * getListenResult and showListenAnswer run script inside the loaded WebView, and checkListenSorce
 * turns the answers into encoded result strings. The MediaPlayer is static, so every instance
 * shares one player.
 */
package com.brivetro.student1.utils;

import android.media.MediaPlayer;
import android.os.Environment;
import android.webkit.WebView;

import com.brivetro.student1.entity.ListenHtmlInfo;
import com.brivetro.student1.entity.ListenHtmlResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONObject;

/**
 * Parse state lives in fields and is rebuilt on each initData call, except hashMap, which is never
 * cleared and keeps audio entries from earlier calls under their index.
 */
public class ListenHtml {
	/**
	 * Chooses both the parse branch in parseXml and the render branch in initData: 1 for choice
	 * questions, 2 for the picture default, 3 for the text-entry types 1307 and 1320, 4 for type
	 * 1701 and 5 for type 1702.
	 */
	private int style;
	/**
	 * IMAGE and NETWORK_URL are file URL prefixes set by checkResource; videoName holds the file
	 * name from the last La element that was parsed.
	 */
	private String sdcardDir, IMAGE, NETWORK_URL, videoName;
	// 听力音频素材信息集合（key:题目编号，value:听力音频素材(LaInfo)）
	private HashMap<Integer, LaInfo> hashMap = new HashMap<Integer, LaInfo>();
	/**
	 * Rebuilt by each initData call; drawMovebt appends into the same buffer, so it only makes
	 * sense while initData is building a page.
	 */
	private StringBuffer myHtml;
	/**
	 * optionList is reused as scratch by both parse and render; the style 4 lists are created only
	 * for style 4, and style5_imageList only when a style 5 T element is seen.
	 */
	private List<String> optionList, style4_boxList, style4_partList, style5_imageList;
	private List<ListenHtmlInfo> listenList;
	private ListenHtmlInfo listenInfo;
	private ListenHtmlResult resultInfo;
	private List<Element> itmList, piList;
	/**
	 * getOrderName uses this table to map a 1-based number to a letter, so only 26 answer
	 * positions can be named.
	 */
	private String ltStr, style2_image, order[] = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Static so that starting playback on any instance can release the player that is already
	 * playing.
	 */
	private static MediaPlayer mediaPlayer;

	/**
	 * Set to -1 before each Qs is parsed, then 0 for text options or 1 for image options; the last
	 * option parsed decides it for the whole question.
	 */
	private int optionStyle;
	private LaInfo laInfo;
	// 用于存放所有听力题的保存结果
	public List<ListenHtmlResult> resultList;

	/**
	 * These three flags are compared with subTypeId in checkListenSorce; 1307 is also one of the
	 * two values that select style 3 in initData.
	 */
	private final String SMART_LABEL_FLAG = "1307";// 智能学习断句题型
	private final String IMAGE_SMART_SELECT_FLAG = "1701";// 智能选择正误听音选图题型
	private final String IMAGE_SMART_SELECT_OPTION = "1702";// 智能选择正误听音选项题型
	
	/**
	 * 初始化数据
	 */
	public String initData(String testId, int index, int typeId, String subTypeId, String subDes,
			String typeText, String qsContent, int smartNum, String questionDescribe, int totalNum,
			List<Integer> levelList, List<Integer> signList, int smartTypeId) {
		// Must run before the page is built, because IMAGE and NETWORK_URL prefix every image and
		// audio source written below.
		checkResource();// 检查资源路径
		int subType = 0;
		// style is set before parseXml because parsing branches on it; for example subType 1201
		// gives 1, 1320 gives 3, 1701 gives 4, 1702 gives 5, and 1500 falls through to 2. A
		// subTypeId that is not numeric makes parseInt throw.
		style = 0;
		resultList = new ArrayList<ListenHtmlResult>();
		subType = Integer.parseInt(subTypeId);
		/* style 用来判断解析的方式 */
		if (subType < 1300)// 听力选择题型
		{
			listenList = new ArrayList<ListenHtmlInfo>();
			style = 1;
		} else if (subType == 1307 || subType == 1320)// 听力断句题型
		{
			listenList = new ArrayList<ListenHtmlInfo>();
			style = 3;
		} else//使用style2作为默认进行解析，如遇到不同样式，可新建
		{
			if (subType == 1701) {//听力正误选图题型(需单独处理)
				style4_boxList = new ArrayList<String>();
				style4_partList = new ArrayList<String>();
				listenList = new ArrayList<ListenHtmlInfo>();
				style = 4;
			} else if (subType == 1702) {//听力正误选项题型(需单独处理)
				// Style 5 creates no listenList, because its parsing never adds to it and its
				// rendering counts questions from resultList instead.
				style = 5;
			} else {
				listenList = new ArrayList<ListenHtmlInfo>();
				style = 2;
			}
		}
		// Wrapping the content in a My element gives it a single root, so the several top-level
		// siblings (Qs, T, Lt, La, Box) parse as one document.
		parseXml("<My>" + qsContent + "</My>", index, smartNum);// 解析xml

		// The onclick names used later, such as setListenLabel, setDone, Listenzhankai and
		// setListenSign, rely on functions reached through the script files linked in this header.
		myHtml = new StringBuffer();
		myHtml.append("<!DOCTYPE html> <html> <head> <meta charset=\"utf-8\" />\t");
		myHtml.append(
				"<link rel = \"stylesheet\" type = \"text/css\" href = \"file:///android_asset/css/tingli.css\"></link>");
		myHtml.append("<style type=\"text/css\">");
		myHtml.append("::-webkit-scrollbar{width: 0;}");
		myHtml.append("</style>");
		myHtml.append(
				"<script type=\"text/javascript\" src = \"file:///android_asset/js/jquery-1.8.3.js\"></script>");
		myHtml.append(
				"<script type=\"text/javascript\" src = \"file:///android_asset/js/tingli.js\"></script>");
		myHtml.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
		myHtml.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,"
				+ "maximum-scale=1.0,user-scalable=no;\">");
		myHtml.append("</head><body>");
		// title_div is left open here; each style branch below closes it before calling
		// drawMovebt, so the panel and the questions sit outside the title area.
		myHtml.append("<div id=\"title_div\" style=\"overflow: scroll;overflow-x: hidden;\">");
		myHtml.append("<div class=\"test_title\">");
		myHtml.append("<table class=\"bigTitle\">");
		myHtml.append("<tr>");
		myHtml.append("<td class=\"bigTitle\">" + typeText + "</td>");
		myHtml.append("<td class=\"hide\"><img class=\"hide\"" + " align=\"right\" "+ "src=\"file:///android_asset/img/hide.png\">"
				+ "</td>");
		myHtml.append("</tr>");
		myHtml.append("</table>");
		myHtml.append("<div id=\"hideinfo\">");
		myHtml.append("<div class=\"smartTitle1\">" + "<p>" + questionDescribe + "</p>" + "</div>");
		myHtml.append("<hr style=\"height:1px;border:none;border-top:1px solid #e6e6e6;\" />");
		myHtml.append("<div class=\"smartTitle2\">" + "<p>" + subDes + "</p>" + "</div>");
		myHtml.append("</div>");

		myHtml.append("</div>");
		myHtml.append("<audio controls=\"controls\" class=\"audio\">");
		// videoName comes from the La element during parsing, so parseXml must run first.
		myHtml.append("<source src=" + NETWORK_URL + videoName + " type=\"audio/mp3\" />");
		myHtml.append("<source src=" + NETWORK_URL + videoName + " type=\"audio/ogg\" />");
		myHtml.append("</audio>");

		// Every branch writes one question_container per question. Only the first is visible and
		// the rest carry display:none, so the page shows one question at a time.
		switch (style) {
		case 1:
			// 断句灰色悬浮框
			myHtml.append("</div>");
			drawMovebt(testId, typeId, subTypeId, smartNum, totalNum, levelList, signList);// 输出悬浮框

			myHtml.append("<div class=\"scroll\" id=\"scroll_div\">"); // 分割滚动条控制
			// 设置听力题目内容
			int qNo = 1;
			while (qNo <= listenList.size()) {
				ListenHtmlInfo listenInfo = listenList.get(qNo - 1);
				ListenHtmlResult resultInfo = resultList.get(qNo - 1);
				resultInfo.getAnswerStr();
				String timu = listenInfo.getTimu();
				optionList = listenInfo.getOptionList();
				int optionStyle = listenInfo.getOptionStyle();
				// smartTypeId 1 makes each container clickable through setListenLabel(qNo), 2
				// makes it plain, and any other value writes no opening container tag.
				switch (smartTypeId) {
				case 1:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("
								+ qNo + ")\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" "
								+ "onclick=\"setListenLabel(" + qNo + ")\" style=\"display:none\">");
					}
					break;
				case 2:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" " + "style=\"display:none\">");
					}
					break;
				}
				if (timu != "" && timu != null)
					myHtml.append("<p class=\"question_p\">" + timu + "</p>"); // 隐藏题目
				// 设置听力题目选项(根据optionStyle判断是选项是文字还是图片)
				for (int i = 0; i < optionList.size(); i++) {
					// Giving every radio of a question the same name, the question number, means
					// only one option per question can be checked; the label class label1, label2
					// and so on follows the option position.
					myHtml.append("<label class=\"label" + (i + 1) + "\" name=\"" + "question" + qNo + "\">");
					myHtml.append("<input type=\"radio\" name=\"" + qNo + "\" />"); // 单选框内容
					// optionStyle 0 writes the option text, and 1 writes an image whose file name
					// is resolved under IMAGE.
					if (optionStyle == 0) {
						myHtml.append("<span class=\"label_style\">" + optionList.get(i) + "</span>");
					} else if (optionStyle == 1) {
						myHtml.append(" <img class=\"style1\" src=\"" + IMAGE + optionList.get(i) + "\" />");
					}
					myHtml.append("</label><br/>");
				}
				myHtml.append("</div>");
				qNo++;
			}
			break;
		case 2:
			// 向html中添加听力图片
			myHtml.append("<img class=\"question_img\" src=\"" + IMAGE + style2_image + "\" />");
			// 断句灰色悬浮框
			myHtml.append("</div>");
			// Style 2 first shows the image from the top-level T element, then writes the same
			// question layout as style 1 but with no question text paragraph.
			drawMovebt(testId, typeId, subTypeId, smartNum, totalNum, levelList, signList);// 输出悬浮框

			myHtml.append("<div class=\"scroll\" id=\"scroll_div\">"); // 分割滚动条控制
			// 设置听力题目内容
			qNo = 1;
			while (qNo <= listenList.size()) {
				ListenHtmlInfo listenInfo = listenList.get(qNo - 1);
				ListenHtmlResult resultInfo = resultList.get(qNo - 1);
				resultInfo.getAnswerStr();
				listenInfo.getTimu();
				optionList = listenInfo.getOptionList();
				int optionStyle = listenInfo.getOptionStyle();
				switch (smartTypeId) {
				case 1:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("
								+ qNo + ")\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" "
								+ "onclick=\"setListenLabel(" + qNo + ")\" style=\"display:none\">");
					}
					break;
				case 2:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" " + "style=\"display:none\">");
					}
					break;
				}
				// 设置听力题目选项(根据optionStyle判断是选项是文字还是图片)
				for (int i = 0; i < optionList.size(); i++) {
					myHtml.append("<label class=\"label" + (i + 1) + "\" name=\"" + "question" + qNo + "\">");
					myHtml.append("<input type=\"radio\" name=\"" + qNo + "\" />"); // 单选框内容
					if (optionStyle == 0) {
						myHtml.append("<span class=\"label_style\">" + optionList.get(i) + "</span>");
					} else if (optionStyle == 1) {
						myHtml.append(" <img class=\"style1\" src=\"" + IMAGE + optionList.get(i) + "\" />");
					}
					myHtml.append("</label><br/>");
				}
				myHtml.append("</div>");
				qNo++;
			}
			break;

		case 3:
			// 向html中添加断句题的图片
			myHtml.append("<img class=\"question_img\" src=\"" + IMAGE + style2_image + "\" />");
			// 断句灰色悬浮框
			myHtml.append("</div>");
			// Style 3 writes text boxes instead of radios, and later shows answerStr rather than a
			// letter as its correct answer.
			drawMovebt(testId, typeId, subTypeId, smartNum, totalNum, levelList, signList);// 输出悬浮框

			myHtml.append("<div class=\"scroll\" id=\"scroll_div\">"); // 分割滚动条控制
			qNo = 1;
			while (qNo <= listenList.size()) {
				ListenHtmlInfo listenInfo = listenList.get(qNo - 1);
				ListenHtmlResult resultInfo = resultList.get(qNo - 1);
				resultInfo.getAnswerStr();
				listenInfo.getTimu();
				optionList = listenInfo.getOptionList();
				listenInfo.getOptionStyle();
				switch (smartTypeId) {
				case 1:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("
								+ qNo + ")\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" "
								+ "onclick=\"setListenLabel(" + qNo + ")\" style=\"display:none\">");
					}
					break;
				case 2:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\">");
					} else if (qNo > 1) {
						myHtml.append( "<div class=\"question_container\" name=\"question\" " + "style=\"display:none\">");
					}
					break;
				}
				// Each question gets one text box per optionList entry. parseXml adds an empty
				// entry first for style 3, so a question with two Opt children gets three boxes.
				myHtml.append("<div class=\"hengxian_div\" onclick=\"setDone()\">");
				for (int i = 0; i < optionList.size(); i++) {
					// The placeholder text is cleared on focus only while it is still unchanged,
					// so text the user has typed stays when the box is focused again.
					myHtml.append("<input class=\"hengxian\" name=\"" + "question" + qNo
							+ "\" type=\"text\" value=\"请输入内容\" "
							+ "onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\" "
							+ "style=\"border-top:0px;border-left:0px;border-right:0px;"
							+ "border-bottom:1px solid black;background-color:transparent;" + "text-align:center;"
							+ "outline:none;\">");
				}
				myHtml.append("</div>");
				myHtml.append("</div>");
				qNo++;
			}
			break;
		case 4:
			// Needs at least two top-level T elements in the XML, because the first is shown above
			// the box table and the second below it.
			myHtml.append("<p class=\"style4_part\">" + style4_partList.get(0) + "</p>");
			myHtml.append("<table>");
			// 输出选项框列表
			for (int i = 0; i < style4_boxList.size(); i++) {
				String img = style4_boxList.get(i);
				myHtml.append("<tr>");
				// The row label is the letter for i+1, so i=0 becomes "1" and then "A".
				myHtml.append("<td><span class=\"abcd\">" + getOrderName((i + 1) + "") + "</span><td>");// 序号
				myHtml.append("<td><span class=\"style4_box\">" + img + "</span><td>");
				myHtml.append("</tr>");
			}
			myHtml.append("</table>");
			myHtml.append("<p class=\"style4_part\">" + style4_partList.get(1) + "</p>");
			myHtml.append("</div>"); // title_div结束标签
			drawMovebt(testId, typeId, subTypeId, smartNum, totalNum, levelList, signList);// 输出悬浮框
			myHtml.append("<div class=\"scroll\" id=\"scroll_div\">"); // 分割滚动条控制
			// 设置听力题目内容
			int boxSum = style4_boxList.size();
			qNo = 1;
			while (qNo <= resultList.size()) {// 打印包含公共部分的答题选项
				switch (smartTypeId) {
				case 1:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("
								+ qNo + ")\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" "
								+ "onclick=\"setListenLabel(" + qNo + ")\" style=\"display:none\">");
					}
					break;
				case 2:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" " + "style=\"display:none\">");
					}
					break;
				}

				// 先打印前部分选项
				if (qNo <= boxSum) {
					// Each box question gets one blank radio per box; the user matches it to the
					// lettered box in the table above.
					myHtml.append("<div class=\"style5_div\">");
					for (int i = 0; i < style4_boxList.size(); i++) {
						myHtml.append("<label class=\"label" + (i + 1) + "\" name=\"" + "question" + qNo + "\">");//标记面板标签样式
						myHtml.append("<input type=\"radio\" name=\"" + qNo + "\" />"); // 单选框内容
						myHtml.append("<span class=\"label_style\">&nbsp</span>");
						myHtml.append("</label><br/>");
					}
					myHtml.append("</div>");
				} else if (qNo > boxSum) {// 后部分选项
					// Assigns the listenInfo field; only Qs elements that had more than one child
					// were put in listenList, so they must follow the box questions in document
					// order.
					listenInfo = listenList.get(qNo - boxSum - 1);
					String timu = listenInfo.getTimu();
					List<String> optionList = listenInfo.getOptionList();
					if (timu != "" && timu != null)
						myHtml.append("<p class=\"question_p\">" + timu + "</p>"); // 隐藏题目
					for (int i = 0; i < optionList.size(); i++) {
						myHtml.append("<label class=\"label" + (i + 1) + "\" name=\"" + "question" + qNo + "\">");// 标记面板标签样式
						myHtml.append("<input type=\"radio\" name=\"" + qNo + "\" />");
						myHtml.append("<span class=\"label_style\">" + optionList.get(i) + "</span>");
						myHtml.append("</label><br/>");
					}
				}
				myHtml.append("</div>");
				qNo++;
			}
			break;
		case 5:
			// Style 5 images are labelled A, B, ... in the order they appeared under the T
			// element.
			for (int i = 0; i < style5_imageList.size(); i++) {
				String img = style5_imageList.get(i);
				myHtml.append("<span class=\"abcd\">" + getOrderName((i + 1) + "") + "</span>" + "<img class=\"style5_img\" " + "style=\"vertical-align:middle\" src=\"" + IMAGE + img + "\"/>");
			}
			myHtml.append("</div>");
			drawMovebt(testId, typeId, subTypeId, smartNum, totalNum, levelList, signList);// 输出悬浮框
			myHtml.append("<div class=\"scroll\" id=\"scroll_div\">"); // 分割滚动条控制
			// 设置听力题目内容
			qNo = 1;
			while (qNo <= resultList.size()) {
				switch (smartTypeId) {
				case 1:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("
								+ qNo + ")\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" "
								+ "onclick=\"setListenLabel(" + qNo + ")\" style=\"display:none\">");
					}
					break;
				case 2:
					if (qNo == 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\">");
					} else if (qNo > 1) {
						myHtml.append("<div class=\"question_container\" name=\"question\" " + "style=\"display:none\">");
					}
					break;
				}
				myHtml.append("<div class=\"style5_div\">");
				// The number of radios per question is the number of Qs elements, so N questions
				// each offer N choices.
				for (int i = 0; i < resultList.size(); i++) {
					myHtml.append("<label class=\"label" + (i + 1) + "\" name=\"" + "question" + qNo + "\">");// 标记面板标签样式
					myHtml.append("<input type=\"radio\" name=\"" + qNo + "\" />"); // 单选框内容
					myHtml.append("<span class=\"label_style\">&nbsp</span>");
					myHtml.append("</label><br/>");
				}
				myHtml.append("</div>");
				myHtml.append("</div>");
				qNo++;
			}
			break;
		}
		// The transcript block starts collapsed, with Listenzhankai and Listenshouqi as the expand
		// and collapse handlers.
		myHtml.append("<div class=\"extanswer\" name=\"extanswer\" id=\"extanswer\">");
		myHtml.append("<div class=\"answerUp_div\" id=\"answerUp_div\">");
		myHtml.append("<table class=\"detailExtanswer_table\">");
		myHtml.append("<tr>");
		myHtml.append("<td class=\"extanswer_title\">听力原文</td>");
		myHtml.append("<td class=\"extanswer_extend\" onclick=\"Listenzhankai()\">展开</td>");
		myHtml.append("</tr></table></div>");
		myHtml.append("<div class=\"answerDown_div\" id=\"answerDown_div\">");
		myHtml.append("<p class=\"answerDown_div\">听力原文</p>");// 听力原文
		myHtml.append(ltStr); // 根据试题实际情况调用initLtData函数处理听力原文的内容
		myHtml.append("<span class=\"down_span\" onclick=\"Listenshouqi()\">" + "收起" + "</span>");
		myHtml.append("</div>");
		/*********************************************** 答案解析和用户答案 ***********************************************/
		if (style == 1 || style == 2 || style == 3) {
			// 所有选择题
			for (int i = 0; i < listenList.size(); i++) {
				// The answer blocks line up with the question containers; only the first is
				// visible, and each has an empty yourAnswer span numbered from 1 for the page to
				// fill in.
				if (i == 0) {
					myHtml.append(
							"<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");
				} else if (i > 0) {
					myHtml.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" "
							+ "style=\"display:none\">");
				}
				// Styles 1 and 2 show the correct answer as a letter from answerNo; style 3 shows
				// answerStr, which may join extra accepted answers with ';'.
				if (style == 1 || style == 2) {
					// 听力正确答案(st)
					myHtml.append("<div><span>正确答案为：</span><span class=\"userAnswer\">"
							+ getOrderName(resultList.get(i).getAnswerNo()) + "</span></div>");
					// 听力用户回答的(st)
					myHtml.append(
							"<div><span>你的答案为：</span><span id=\"yourAnswer" + (i + 1) + "\"> </span></div>");
				} else if (style == 3) {
					// 听力正确答案(断句题)
					myHtml.append("<div><span>正确答案为：</span><span class=\"userAnswer\">"
							+ resultList.get(i).getAnswerStr() + "</span></div>");
					myHtml.append(
							"<div><span>你的答案为：</span><span id=\"yourAnswer" + (i + 1) + "\"></span></div>");
				}
				myHtml.append("</div>");
			}
		} else if (style == 4) {
			// Style 4 uses resultList because every Qs adds a result, including box questions that
			// have no listenList entry.
			for (int i = 0; i < resultList.size(); i++) {
				if (i == 0) {
					myHtml.append(
							"<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");
				} else if (i > 0) {
					myHtml.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" "
							+ "style=\"display:none\">");
				}
				myHtml.append("<div><span>正确答案为：</span><span class=\"userAnswer\">"
						+ getOrderName(resultList.get(i).getAnswerNo()) + "</span></div>");
				myHtml.append("<div><span>你的答案为：</span><span id=\"yourAnswer" + (i + 1) + "\"> </span></div>");
				myHtml.append("</div>");
			}
		} else if (style == 5) {
			for (int i = 0; i < resultList.size(); i++) {
				if (i == 0) {
					myHtml.append(
							"<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");
				} else if (i > 0) {
					myHtml.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" "
							+ "style=\"display:none\">");
				}
				myHtml.append("<div><span>正确答案为：</span><span class=\"userAnswer\">"
						+ getOrderName(resultList.get(i).getAnswerNo()) + "</span></div>");
				myHtml.append(
						"<div><span>你的答案为：</span><span id=\"yourAnswer" + (i + 1) + "\"></span></div>");
				myHtml.append("</div>");
			}
		}
		// Closes extanswer, scroll_div and the test_div opened in drawMovebt.
		myHtml.append("</div></div></div></body></html>");// 题目和尾部div标签结束
		return myHtml.toString();
	}

	/**
	 * @Description 绘制标记面板和悬浮箭头
	 * @param testId
	 *            题目Id
	 * @param typeId
	 *            大题Id
	 * @param subTypeId
	 *            小题Id
	 * 
	 */
	private void drawMovebt(String testId, int typeId, String subTypeId, int smartNum, int totalNum,
			List<Integer> levelList, List<Integer> signList) {
		// 将熟练度和标记信息存到页面中
		String levelStr = levelList.get(0) + "";
		// levelList and signList must each hold at least one value, because get(0) is read with no
		// check; for example [80, 60] becomes "80,60".
		String signStr = signList.get(0) + "";
		if (levelList.size() > 1) {
			for (int i = 1; i < levelList.size(); i++) {
				levelStr += "," + levelList.get(i);
			}
		}
		if (signList.size() > 1) {
			for (int i = 1; i < signList.size(); i++) {
				signStr += "," + signList.get(i);
			}
		}
		// The data attributes carry the test, type and subtype ids on the element, and the hidden
		// inputs below hold the level and sign values as comma-separated text.
		myHtml.append("<div class=\"test_div\" id=\"test_div\" style=\"overflow: scroll\" data_testid=\"" + testId
				+ "\" data_typeid=\"" + typeId + "\" data_subtypeid=\"" + subTypeId + "\">");
		myHtml.append("<input type=\"hidden\" id=\"levelList\" value=\"" + levelStr + "\"/>");
		myHtml.append("<input type=\"hidden\" id=\"signList\" value=\"" + signStr + "\"/>");
		myHtml.append("<input type=\"hidden\" id=\"signSingle\" value=\"" + 0 + "\"/>"); // 标记单个值
		myHtml.append("<div id = \"movebt\" class=\"movebt\">" + "上下滑动" + "</div>");// 上下滑动
		myHtml.append("<table class=\"detailTest_table\">");
		myHtml.append("<tr>");
		myHtml.append("<td class=\"testNum\">" + "<span class=\"smartNum\" " + "id=\"smartNum\">" + smartNum
				+ "</span>" + "/" + totalNum + "</td>");
		// Only the first level value is shown as a percentage, while the hidden levelList input
		// holds them all.
		myHtml.append("<td class=\"level\" id=\"level\">熟练度：" + String.valueOf(levelList.get(0)) + "%" + "</td>");
		myHtml.append("<td class=\"mark\">" + "<img class=\"mark\""
				+ " onclick=\"setListenSign()\" id=\"sign\" align=\"right\" src=\"file:///android_asset/img/mark_normal.png\"/>"
				+ "</td>");
		myHtml.append("</tr>");
		myHtml.append("</table>");
	}

	/**
	 * @Description dom4j解析xml
	 * @param @param
	 *            qsContent 题目内容
	 * @param @param
	 *            index 题目索引
	 * @param @param
	 *            smartNum 题目编号
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void parseXml(String qsContent, int index, int smartNum) {
		// 解析xml文本
		Document document = null;
		// A DocumentException is only printed here; document stays null in that case.
		try {
			document = DocumentHelper.parseText(qsContent);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		// 获取根节点元素对象
		Element root = document.getRootElement();
		List<Element> my = root.elements();
		// Children are handled in document order, so a later Lt, La or T replaces the ltStr,
		// videoName, style2_image or style5_imageList set by an earlier one.
		for (int i = 0; i < my.size(); i++) {
			Element element = my.get(i);
			// Style 4 collects the Box item texts, the part texts from T/p, the As answer of each
			// Qs, and the question text and options of those Qs that have more than one child.
			if (style == 4) {
				if (element.getName().equals("Box")) {// box选项
					itmList = element.elements();
					for (int j = 0; j < itmList.size(); j++) {
						style4_boxList.add(itmList.get(j).getText());
					}
				} else if (element.getName().equals("T")) {// part
					style4_partList.add(element.element("p").getText());
				} else if (element.getName().equals("Qs")) {// 每个Qs只存一个答案
					resultInfo = new ListenHtmlResult();
					List<Element> qsChildList = element.elements();
					// As holds a 1-based option number, so "2" gives answerStr "B".
					String answerNo = element.attributeValue("As");
					String answerStr = getOrderName(answerNo);
					resultInfo.setAnswerNo(answerNo);
					resultInfo.setAnswerStr(answerStr);
					resultList.add(resultInfo);
					// A Qs with a single child still adds a result but no listenList entry; these
					// are the questions matched against the boxes.
					if (qsChildList.size() > 1) {
						// 只获取描述、题目、选项
						listenInfo = new ListenHtmlInfo();
						optionList = new ArrayList<String>();
						for (int j = 0; j < qsChildList.size(); j++) {
							if (qsChildList.get(j).getName().equals("T")) {// 描述
								listenInfo.setTimu(qsChildList.get(j).element("p").getText());
							} else if (qsChildList.get(j).getName().equals("Opt")) {// 选项
								// Each option's text is read from Opt/T/p.
								optionList.add(qsChildList.get(j).element("T").element("p").getText()); // 将选项内容添加到选项集合中
							}
						}
						listenInfo.setOptionList(optionList);
						listenList.add(listenInfo);
					}
				} else if (element.getName().equals("Lt")) {// 听力内容
					initLtData(element);
				} else if (element.getName().equals("La")) {// 音频地址
					getLaData(element, index);
				}
			} else if (style == 5) {// style==5
				if (element.getName().equals("T")) {// 图片
					// The image list is replaced on each T element, and every child of T must
					// contain an img element.
					style5_imageList = new ArrayList<String>();
					piList = element.elements();
					for (int j = 0; j < piList.size(); j++) {
						style5_imageList.add(piList.get(j).element("img").getText());
					}
				} else if (element.getName().equals("Qs")) {
					resultInfo = new ListenHtmlResult();
					String answerNo = element.attributeValue("As");
					String answerStr = getOrderName(answerNo);
					resultInfo.setAnswerNo(answerNo);
					resultInfo.setAnswerStr(answerStr);
					resultList.add(resultInfo);
				} else if (element.getName().equals("Lt")) {// 听力内容
					initLtData(element);
				} else if (element.getName().equals("La")) {// 音频地址
					getLaData(element, index);
				}
			} else {
				// A fresh result and info object is made for every child, but they are only stored
				// when the child is a Qs.
				resultInfo = new ListenHtmlResult();
				ListenHtmlInfo listenInfo = new ListenHtmlInfo();
				if (element.getName().equals("Qs")) {/* style!=4 */
					optionList = new ArrayList<String>();
					optionStyle = -1;
					String answerNo = element.attributeValue("As");
					String answerStr = "";
					String answerExt = "";
					String timu = "";
					if (style == 1 || style == 2) {// 选择或组图
						answerStr = getOrderName(answerNo);
						resultInfo.setAnswerStr(answerStr);
						resultInfo.setAnswerNo(answerNo);
					} else {
						// Style 3 keeps only the first Ext child and drops its trailing '#'. For
						// example As "x y#" and Ext "a b#c d#" give answerNo "x y" and answerStr
						// "x y;a b;c d".
						List<Element> exts = element.elements();
						for (int j = 0; j < exts.size(); j++) {// 获取例外答案
							if (exts.get(j).getName().equals("Ext")) {
								answerExt = exts.get(j).getText();
								// 去掉最后一个#
								answerExt = answerExt.substring(0, answerExt.length() - 1);
								break;
							}
						}
						// With no Ext, answerStr is As without its last character, matching the
						// trimmed answerNo.
						if (answerExt == null || answerExt.equals("") || answerExt == "") {
							answerStr = answerNo.substring(0, answerNo.length() - 1); // 答案
						} else {
							resultInfo.setAnswerExtStr(answerExt);
							answerStr = answerNo.substring(0, answerNo.length() - 1) + ";"
									+ answerExt.replace("#", ";");
						}
						resultInfo.setAnswerNo(answerNo.substring(0, answerNo.length() - 1));
						resultInfo.setAnswerStr(answerStr);
					}
					resultList.add(resultInfo);
					switch (style) {
					case 1: {
						// For style 1 the question text comes from the first T child's p elements;
						// the last p wins, using its text if non-empty and otherwise its img text.
						List<Element> tsList = element.elements();
						for (int j = 0; j < tsList.size(); j++) {
							if (tsList.get(j).getName().equals("T")) {
								List<Element> ts = element.element("T").elements("p");
								for (Element e : ts) {
									if (e.getText() != null && e.getText() != "") {
										timu = e.getText();
									} else if (e.elements("img").size() > 0) {
										timu = e.element("img").getText();
									}
								}
								listenInfo.setTimu(timu);
								break;
							}
						}
					}
						break;
					case 3: {
						String option = "";
						// This empty entry gives every style 3 question at least one text box,
						// even when it has no Opt children.
						optionList.add(option);
					}
						break;
					}
					List<Element> opt = element.elements("Opt");
					// 给每个选项赋值
					for (int j = 0; j < opt.size(); j++) {
						// Within each Opt/T the last p or img child decides the option: text in a
						// p gives style 0, an img inside a p or directly under T gives style 1.
						List<Element> tList = opt.get(j).element("T").elements();
						String option = ""; // 选项内容(文字或图片名)
						for (int k = 0; k < tList.size(); k++) {
							Element tChild = tList.get(k);
							if (tChild.getName().equals("p")) {
								if (tChild.getText() != null && tChild.getText() != "") {
									option = tChild.getText();
									optionStyle = 0;
								} else if (tChild.element("img").getName().equals("img")) {
									option = tChild.element("img").getText();
									optionStyle = 1;
								}
							} else if (tChild.getName().equals("img")) {
								option = tChild.getText();
								optionStyle = 1;
							}
						}
						optionList.add(option);
					}
					listenInfo.setOptionList(optionList);
					listenInfo.setOptionStyle(optionStyle);
					listenList.add(listenInfo);
				} else if (element.getName().equals("T")) {
					// A top-level T for styles 1 to 3 must contain p/img; its text becomes the
					// image file name shown above the questions.
					style2_image = element.element("p").element("img").getText();
				} else if (element.getName().equals("Lt")) {// 听力内容
					initLtData(element);
				} else if (element.getName().equals("La")) {// 音频地址
					getLaData(element, index);
				}
			}
		}

	}

	/**
	 * @Description 初始化听力原文内容(Lt)
	 * @param @param
	 *            element 听力原文内容
	 */
	@SuppressWarnings("unchecked")
	private void initLtData(Element element) {
		// Each p in Lt/T becomes a transcript paragraph; ltStr is replaced on each call, so only
		// the last Lt element shows.
		List<Element> ltList = element.element("T").elements("p");
		ltStr = "";
		StringBuffer ltBuffer = new StringBuffer();
		for (int j = 0; j < ltList.size(); j++) {
			ltBuffer.append("<p class=\"answerDown_div\">" + ltList.get(j).getText() + "</p>");
		}
		ltStr = ltBuffer.toString();
	}

	/**
	 * Holds the audio file name and the segment offsets for one question index; startIndex is
	 * later passed to MediaPlayer.seekTo, which takes milliseconds.
	 */
	private class LaInfo {
		private String videoName;
		private int startIndex;
		private int endIndex;

		public LaInfo(String videoName, int startIndex, int endIndex) {
			this.videoName = videoName;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}
	}

	/**
	 * @Description 听力lA文件
	 * @param @param
	 *            element 音频地址节点
	 */
	private void getLaData(Element element, int off) {
		String laStr = element.getText();
		// The La text is split on ')' and must give at least three pieces. The first piece minus
		// its first character becomes videoName; for example, "(a.mp3)(10)(20)" gives "a.mp3". The
		// other two pieces give the start and end offsets, kept in hashMap under off.
		String[] las = laStr.split("\\)"); // 按“)”分割
		videoName = las[0].substring(1, las[0].length());
		int startIndex = Integer.parseInt(las[1].substring(1, las[1].length()).trim());
		int endIndex = Integer.parseInt(las[2].substring(1, las[2].length()).trim());
		// Keyed by the index passed to initData, so parsing the same index again overwrites its
		// entry; a non-numeric offset makes parseInt throw.
		hashMap.put(off, new LaInfo(videoName, startIndex, endIndex));
	}

	/**
	 * @Description 播放听力音频
	 * @param @param
	 *            off 题目编号
	 */
	public void Mp3Player(int off) {
		// off must be an index that an earlier initData call parsed with an La element, or there
		// is no entry to read.
		LaInfo laInfo = hashMap.get(off);
		hashMap.size();
		String videoName = laInfo.videoName;
		int startIndex = laInfo.startIndex;
		int i = laInfo.endIndex;
		// Releasing the shared static player first means at most one clip plays across all
		// instances.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		String localUrl;
		// A copy in the local book/mp3 directory is used first; otherwise the file URL under the
		// resource mp3 directory from checkResource is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			localUrl = "/sdcard/tingshou/";
		} else {
			localUrl = "/data/data/com.brivetro.student/";
		}
		localUrl = localUrl + "book/mp3/" + videoName;
		File file = new File(localUrl);
		String videoUrl;
		// 如果MP3文件存在，直接播放本地文件
		if (file.exists()) {
			videoUrl = localUrl;
		} else {
			videoUrl = NETWORK_URL + videoName;
		}
		try {
			mediaPlayer = new MediaPlayer();
			// When playback ends the player releases itself, while the static field still refers
			// to it.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			// prepare is synchronous, so this call blocks until the source is ready; start then
			// begins playback and seekTo jumps to the segment start.
			mediaPlayer.prepare(); // 缓存
			mediaPlayer.start(); // 播放
			mediaPlayer.seekTo(startIndex); // 指定音频文件播放的起始偏移位置
		} catch (IOException e) {
			// Only IOException is caught; the failure is printed and nothing plays.
			e.printStackTrace();
		}
	}

	/**
	 * @Description 获得听力用户选择答案的正确结果
	 * @param @param
	 *            webView 加载组件
	 * @param @param
	 *            subTypeId 小题型Id
	 */
	public void getListenResult(WebView webView, String subTypeId) {
		// Calls the page's own getListenResult function with subTypeId as a quoted string.
		webView.loadUrl("javascript:getListenResult(" + JSONObject.quote(subTypeId) + ")");
	}

	/**
	 * @Description 显示听力的答案
	 * @param @param
	 *            webView 加载组件
	 */
	public void showListenAnswer(WebView webView) {
		// Runs the page's showListenAnswer function in the WebView.
		webView.loadUrl("javascript:showListenAnswer()");
	}

	/**
	 * @Description 关闭音频播放器
	 */
	public void closeMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * @Description 1，2，3转A，B，C用
	 */
	private String getOrderName(String no) {
		// Turns a 1-based number string into a letter, for example "1" into "A" and "26" into "Z";
		// the input must be numeric and within 1 to 26.
		int position = Integer.parseInt(no) - 1;
		return order[position];
	}

	/**
	 * @Description 检查资源路径
	 */
	private void checkResource() {
		// 判断SD卡是否挂载
		String state = Environment.getExternalStorageState();
		// The resource root is on external storage when it is mounted and under the app data path
		// otherwise; the image and mp3 prefixes are both built from it.
		boolean isSDcardExit = state.equals(Environment.MEDIA_MOUNTED);
		if (isSDcardExit) {
			sdcardDir = Environment.getExternalStorageDirectory() + "/com.brivetro.student/Resource/";
		} else {
			sdcardDir = "mnt/data/data/com.brivetro.student/Resource/";
		}
		IMAGE = "file:///" + sdcardDir + "images/";
		NETWORK_URL = "file:///" + sdcardDir + "mp3/";
	}

	/**
	 * @Description 计算听力断、选等题型的最后结果
	 * @param @param
	 *            result 保存结果集合
	 * @param @param
	 *            subTypeId 小题型Id
	 * @param @return
	 * @return String[] 保存结果集合
	 */
	public String[] checkListenSorce(String[] result, String subTypeId, List<ListenHtmlResult> resultList,
			float score, List<Float> scoreList) {
		/**
		 * isSameScore True 每题相同分值 flase 每题不同分值
		 */
		float eachScore;
		// A score of 0 switches to per-question points read from scoreList at the same index, so
		// scoreList then needs at least result.length entries; result and resultList are matched
		// by index.
		boolean isSameScore = true;
		if (score == 0)
			isSameScore = false;
		for (int j = 0; j < result.length; j++) {
			if (!isSameScore)// 每题不同分值
				eachScore = scoreList.get(j);
			else
				eachScore = score;
			boolean bRight = false;
			// Each entry becomes flag#!#points#!#answer, with flag 0 for right and 1 for wrong.
			// For example the answer "2" against answerNo "2" at score 5 gives "0#!#5.0#!#2", and
			// a wrong answer gives "1#!#0#!#2".
			String sStu = result[j]; // 用户选择答案
			String sTest = resultList.get(j).getAnswerNo(); // 正确答案
			if (subTypeId.equals(SMART_LABEL_FLAG)) {// 断句题
				String sExt = resultList.get(j).getAnswerExtStr();
				// For 1307, spaces are removed before comparing, and a match with any
				// '#'-separated extra answer also counts; for example "a b" matches the extra
				// answer "ab".
				if (sExt != null && sExt != "") {// 计算例外答案正确(一个例外答案认为正确)
					String[] sExtAns = sExt.split("#");
					for (int i = 0; i < sExtAns.length; i++) {// 判断例外答案正确
						if (sStu.replace(" ", "").equals(sExtAns[i].replace(" ", ""))) {
							bRight = true;
							break;
						}
					}
				}
				if (sStu.replace(" ", "").equals(sTest.replace(" ", ""))) {
					bRight = true;
				}
				if (bRight) {
					result[j] = 0 + "";
					result[j] += ("#!#" + eachScore);
				} else {
					result[j] = 1 + "";
					result[j] += ("#!#0");
				}
				result[j] += ("#!#" + sStu);

			} else if (subTypeId.equals(IMAGE_SMART_SELECT_FLAG)) {// 正误选图
				if (sStu.equals(sTest)) {
					bRight = true;
				}
				if (bRight) {
					result[j] = 0 + "";
					result[j] += ("#!#" + eachScore);
				} else {
					result[j] = 1 + "";
					result[j] += ("#!#0");
				}
				result[j] += ("#!#" + sStu);
			} else if (subTypeId.equals(IMAGE_SMART_SELECT_OPTION)) {// 正误选项
				if (sStu.equals(sTest)) {
					bRight = true;
				}
				if (bRight) {
					result[j] = 0 + "";
					result[j] += ("#!#" + eachScore);
				} else {
					result[j] = 1 + "";
					result[j] += ("#!#0");
				}
				result[j] += ("#!#" + sStu);
			} else {
				if (sStu.equals(sTest)) {
					bRight = true;
				}
				if (bRight) {
					result[j] = 0 + "";
					result[j] += ("#!#" + eachScore);
				} else {
					result[j] = 1 + "";
					result[j] += ("#!#0");
				}
				result[j] += ("#!#" + sStu);
			}
		}
		// The array passed in is overwritten entry by entry and returned as the same object.
		return result;
	}
}
