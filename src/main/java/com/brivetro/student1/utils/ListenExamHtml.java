/*
 * Turns one listening-test item, given as an XML fragment and a numeric subtype, into a full HTML
 * page for a WebView, and moves answers between that page and the host through a JavaScript
 * bridge. createHtml maps the subtype to a layout family and parses the fragment into instance
 * fields: prompts, options, correct answers, image names, hint audio and explanation text. It then
 * builds the head, the question markup and the answer panel from those fields. The host needs to
 * call initWebView, initMode and initIHelper first, because the WebView, the click/read-only mode
 * and the callback are read later. getCurrentHtmlAnswer asks the page for its answers,
 * JsToAndroid.call grades the array it receives and hands the records to the callback, and
 * setLastRecord pushes saved records back into the page.
 */
package com.brivetro.student1.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brivetro.student1.entity.ListenHtmlInfo;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.test.PracticeTestView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.brivetro.student1.utils.WebPageController.TestCallback;

/**
 * One instance serves a sequence of tests. Each createHtml call replaces results and the
 * layout-specific lists, so any state the page later reports against refers to the most recent
 * item parsed.
 */
public class ListenExamHtml implements PracticeTestView {
	private static final String TAG = ListenExamHtml.class.getSimpleName();
	private Context context;
	/**
	 * Explanation paragraphs from the Lt element, already wrapped in HTML; it is inserted into the
	 * answer panel's answerDown_div.
	 */
	private String tipHtml;
	private String imageBaseUrl;
	/**
	 * Audio name taken from the La element by parseHintElement; getMp3ListForType offers it as the
	 * single track for most subtypes.
	 */
	private String hintText;
	/**
	 * Sentence audio names collected from Lts elements. It is created once in the constructor, and
	 * parseMp3Element keeps appending to it; createHtml does not reset it.
	 */
	private List<String> mp3List;

	/**
	 * One entry per generated question, in parse order. For layouts 1–3 entry i pairs with results
	 * entry i; for layout 4 it pairs with results entry i plus the Box count.
	 */
	private List<ListenHtmlInfo> infoList;
	/**
	 * Correct answers, one per Qs element in document order. It is recreated by setQuestionType
	 * and indexed in parallel with the answer records exchanged with the page.
	 */
	public List<ListenHtmlResult> results;
	private ListenHtmlResult currentResult;
	private List<String> optionTexts;
	private ListenHtmlInfo currentInfo;
	private List<String> boxTexts;
	private List<String> partTexts;
	private List<String> imageNames;
	private List<Element> boxElements;
	private List<Element> itemElements;
	/**
	 * Display mode of the current question's options: 0 for text, 1 for image file names, -1 when
	 * no option set it. It is reset for every Qs element, and the last option parsed decides it.
	 */
	private int optionStyle;
	private int qsNum;
	private float eachScore;
	private List<Float> scoreList;
	private String subType;
	/**
	 * Layout family chosen from the subtype: 1 single-choice with prompts, 2 shared image with
	 * choices, 3 fill-in inputs under an image, 4 word box plus listening questions, 5 picture
	 * matching.
	 */
	private int questionType;
	private WebView webView;
	private String imageName;
	/**
	 * Stored as the host's value plus one, so 1 yields clickable markup and 2 yields read-only
	 * markup and a Listenloaded call after loading.
	 */
	private int mode;
	/**
	 * Points at the results list captured when getCurrentHtmlAnswer ran, so grading in
	 * JsToAndroid.call still uses that list even if a later parse replaces results.
	 */
	List<ListenHtmlResult> lastResults;

	/**
	 * Indexed by toLetter; 26 entries limit answer numbers to 1..26.
	 */
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M","N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public ListenExamHtml(Context context) {
		this.context = context;
		mp3List = new ArrayList<String>();
	}

	/**
	 * Converts a 1-based option number to its letter, e.g. "3" gives index 2, which is "C".
	 * Non-numeric input makes parseInt throw, and values outside 1..26 overrun the array.
	 */
	private String toLetter(String answerNo) {
		int index = Integer.parseInt(answerNo) - 1;
		return letters[index];
	}

	/**
	 * Wraps each p under the Lt element's first T child in its own paragraph. It overwrites any
	 * tip from an earlier Lt element, and an Lt element without a T child makes element("T") null.
	 */
	private void buildTipHtml(Element lt) {
		List<Element> pf = lt.element("T").elements("p");
		tipHtml = "";
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < pf.size(); k++) {
			String tip = pf.get(k).getText();
			sb.append("<p class=\"answerDown_div\">" + tip + "</p>");
		}
		tipHtml = sb.toString();
	}

	/**
	 * Walks only the direct children of the wrapper root and dispatches on questionType, which
	 * setQuestionType must already have set. It fills results, infoList and the per-layout lists.
	 * Empty input returns at once and leaves those lists empty.
	 */
	private void parseQuestionXml(String testStr, int subType) {
		if (TextUtils.isEmpty(testStr))
			return;
		Document document = null;
		try {
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity resolves to an empty stream, so DTD or entity
					// references in the fragment are read as empty text instead of being loaded.
					return new InputSource(new StringReader(""));
				}
			});
			// A malformed fragment is only logged; document stays null and the method returns
			// without adding any questions.
			document = reader.read(new StringReader(testStr));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		if (document != null) {
			Element root = document.getRootElement();
			List<Element> elements = root.elements();
			for (int i = 0; i < elements.size(); i++) {
				Element e = elements.get(i);
				// 处理原型单词选择(1707)/视听事件理解(1708)/连线(1701)
				if (questionType == 4) {
					// The Box element's children become the word list shown in layout 4. Its size
					// also marks where the listening questions start in results.
					if ("Box".equals(e.getName())) {
						boxElements = e.elements();
						for (int j = 0; j < boxElements.size(); j++)
							boxTexts.add(boxElements.get(j).getText());
					} else if ("T".equals(e.getName())) {
						List<Element> p = e.elements();
						for (int b = 0; b < p.size(); b++) {
							partTexts.add(p.get(b).getText());
						}
					} else if ("Qs".equals(e.getName())) {
						// Every Qs element adds an answer. Its As attribute is converted by
						// toLetter without removing '#', so it must be a plain number here.
						currentResult = new ListenHtmlResult();
						List<Element> p = e.elements();
						String ans = e.attributeValue("As");
						String answerStr = toLetter(ans);
						currentResult.setAnswerNo(ans);
						currentResult.setAnswerStr(answerStr);
						results.add(currentResult);
						// Only Qs elements with a prompt or options create an entry, which is why
						// infoList can be shorter than results in this layout.
						if (p.size() > 1) {// 只有一个子元素时不生成题目
							currentInfo = new ListenHtmlInfo();
							optionTexts = new ArrayList<String>();
							for (int k = 0; k < p.size(); k++) {
								if ("T".equals(p.get(k).getName())) {
									currentInfo
											.setTimu(p.get(k).element("p").getText());
								} else if ("Opt".equals(p.get(k).getName())) {
									optionTexts.add(p.get(k).element("T")
											.element("p").getText());
								}
							}
							currentInfo.setOptionList(optionTexts);
							infoList.add(currentInfo);
						}
					} else if ("Lt".equals(e.getName())) {
						buildTipHtml(e);
					} else if (e.getName().equals("La")) {
						parseHintElement(e);
					}
				}
				//处理图片连线类题型
				else if(questionType==5){
					// Each child of T holds one img whose text is an image file name. The order of
					// these names fixes the letters A, B, C shown beside the pictures.
					if(e.getName().equals("T")){
						imageNames = new ArrayList<>();
						itemElements = e.elements();
						for(int k=0;k<itemElements.size();k++){
							imageNames.add(itemElements.get(k).element("img").getText());
						}
					}else if(e.getName().equals("Qs")){
						currentResult = new ListenHtmlResult();
						String answerNo = e.attributeValue("As");
						String answerStr = toLetter(answerNo);
						currentResult.setAnswerNo(answerNo);
						currentResult.setAnswerStr(answerStr);
						results.add(currentResult);
					}else if(e.getName().equals("Lt")){//详解标签
						buildTipHtml(e);
					}else if (e.getName().equals("La")) {
						parseHintElement(e);
					}
				}
				else{
					// 初始化当前对象
					currentResult = new ListenHtmlResult();
					// A fresh result and info object are built for every child element, but they
					// are stored only when the child is Qs.
					ListenHtmlInfo info = new ListenHtmlInfo();
					if (e.getName().equals("Qs")) {
						optionTexts = new ArrayList<String>();
						optionStyle = -1;
						String answerNo = e.attributeValue("As");
						// '#' is removed only for the choice layouts, so As "2#" becomes "2" and
						// then the letter "B".
						if (!TextUtils.isEmpty(answerNo) && (questionType == 1 || questionType == 2)) {
							answerNo = answerNo.replaceAll("#", "");
						}
						if (questionType == 1 || questionType == 2) {// 答案为选项序号，转化为字母
							String answerStr = toLetter(answerNo);
							currentResult.setAnswerStr(answerStr);
							currentResult.setAnswerNo(answerNo);
						} else {
							// For fill-in answers, the text of the first Ext child is treated as
							// an alternative accepted answer.
							String answerTemp = "";
							List<Element> answerLists = e.elements();
							for (int k = 0; k < answerLists.size(); k++) {
								if (answerLists.get(k).getName().equals("Ext")) {
									answerTemp = answerLists.get(k).getText();
									break;
								}
							}
							String answerStr = answerNo;
							if (answerTemp != null && !answerTemp.equals("")) {
								currentResult.setAnswerExtStr(answerTemp);
								answerStr += ";" + answerTemp;
							}
							// Drops the final character of As, e.g. As "cat#" with Ext "kitten"
							// gives answerNo "cat" and answerStr "cat#;kitten". An empty As makes
							// substring throw.
							currentResult.setAnswerNo(answerNo.substring(0,
									answerNo.length() - 1));
							currentResult.setAnswerStr(answerStr);
						}
						results.add(currentResult);
						// Only layout 1 reads a prompt. The loop stops at the first T child, and
						// prompt text is always taken from the Qs element's first T child.
						if (questionType == 1) {
							// 获取题目
							List<Element> p = e.elements();
							for (int k = 0; k < p.size(); k++) {
								if (p.get(k).getName().equals("T")) {
									String timu = "";
									List<Element> tPs = e.element("T")
											.elements("p");
									// 这些题型的句子音频在Lts标签中
									if (subType ==1216 || subType ==1217|| subType ==1227|| subType ==1228 || subType ==1241) {
										List<Element> t = p.get(k)
												.elements();
										// For these subtypes, sentence audio is read only when the
										// first child of T is a p whose first child is an Lts
										// element.
										if (t.get(0).getName().equals("p")) {
											List<Element> sentence = t.get(0).elements();
											if (sentence.size()>0&&sentence.get(0).getName().equals("Lts")) {
												parseMp3Element(sentence.get(0));
											}
										}

									}
									// 题目的p标签中可能包含img标签，但是没有文字内容
									for (Element pv: tPs) {
										// The last p with text wins. A p with no text but with an
										// img contributes the image's text instead.
										if(pv.getText()!=null&&pv.getText()!=""){
											timu = pv.getText();
										}else{
											if (pv.elements("img").size() > 0)
												timu=pv.element("img").getText();}
									}
									info.setTimu(timu);
									break;
								}
							}
						} else if (questionType == 3) {// 第一个选项留空
							// The leading empty entry guarantees at least one input per question,
							// so the input count is one plus the number of Opt elements.
							optionTexts.add("");
						}
						// 获取选项
						List<Element> Opts = e.elements("Opt");
						// Each Opt's T children are scanned, and the last p or img child decides
						// both the option text and optionStyle.
						for (int j = 0; j < Opts.size(); j++) {
							List<Element> paragraphList = Opts.get(j)
									.element("T").elements();
							String text = "";
							// 注意有些试题的选项是以p标签形式展示的
							for (int k = 0; k < paragraphList.size(); k++) {
								Element pListElement = paragraphList.get(k);
								if (pListElement.getName().equals("p")) {
									if (!TextUtils.isEmpty(pListElement.asXML())) {
										Element imgElements = pListElement.element("img");
										// A p holding only an img is treated as an image option
										// whose text is the file name under imageBaseUrl.
										if (imgElements != null
												&& "img".equals(imgElements.getName())
												&& TextUtils.isEmpty(pListElement.getText())) {
											text = imgElements.getText();
											optionStyle = 1;
										} else {
											List<Element> phcElements = pListElement.elements("phc");// 选项中以phc标签存储的字符
											List<Element> Iids = pListElement.elements("I");// 选项中的斜体I标签

											// The whole p element's XML is kept, with phc tags
											// turned into numeric character references. For
											// example, <phc>233</phc> becomes &#233;, which the
											// page renders as é.
											if (phcElements != null && phcElements.size() > 0) {
												// 对以字符实体形式存储的字符进行转化

												text = pListElement
														.asXML()
														.replaceAll("<phc>", "&#")
														.replaceAll("</phc>", ";");
											} else if (Iids != null && Iids.size() > 0) {
												text = pListElement.asXML();// 保留斜体标签的XML
											} else {
												// Plain-text options use only the p element's direct
												// text, so text inside nested child elements is not
												// included.
												text = pListElement.getText();
											}
											optionStyle = 0;
										}
									}
								} else if (pListElement.getName().equals("img")) {
									text = pListElement.getText();
									optionStyle = 1;
								}
							}
							optionTexts.add(text);
						}
						info.setOptionList(optionTexts);
						info.setOptionStyle(optionStyle);
						// Entries are added once per Qs, at the same step as results, which keeps
						// both lists aligned by index for buildQuestions.
						infoList.add(info);
					} else if (e.getName().equals("T")) {
						// The shared picture for layouts 2 and 3 is the img text in the top-level
						// T's first p. A T without that structure makes element() return null.
						imageName = e.element("p").element("img").getText();
					} else if (e.getName().equals("Lt")) {
						buildTipHtml(e);
					} else if (e.getName().equals("La")) {// 处理听力音频获取
						parseHintElement(e);
					}
				}
			}
		}
	}

	/**
	 * Recomputed on every createHtml call, so buildQuestions always uses the current root path.
	 */
	private void initImageBaseUrl() {
		imageBaseUrl = "file:///" + ResourceDirs.getRootPath(0L) + "Resource/images/";
	}

	/**
	 * Must run before parseQuestionXml. It creates results and only the lists the chosen layout
	 * fills: boxTexts and partTexts exist only for layout 4, and infoList is not created for
	 * layout 5.
	 */
	private void setQuestionType(int subType) {
		questionType = 0;
		results = new ArrayList<ListenHtmlResult>();
		// Every subtype below 1300 is treated as a single-choice item with prompts, e.g. 1216
		// gives layout 1.
		if(subType<1300){
			infoList = new ArrayList<ListenHtmlInfo>();
			questionType=1;
		}else{
			// This fill-in subtype list is repeated in setLastRecord, gradeAnswers and
			// JsToAndroid.call, so the five copies must be changed together.
			if(subType==1307||subType==1320||subType==1321||subType==1326||subType==1324||subType==1322||subType==1323||subType==1327||subType==1329||subType==7301||subType==1311||subType==1310){
				infoList = new ArrayList<ListenHtmlInfo>();
				questionType = 3;
			}else if(subType==1701||subType==1707||subType==1708||subType==1718){//连线题,原型单词选择，视听事件理解
				// The same four subtypes select the strict-equality branch in gradeAnswers.
				boxTexts = new ArrayList<String>();
				partTexts = new ArrayList<String>();
				infoList = new ArrayList<ListenHtmlInfo>();
				questionType=4;
			}else if(subType==1702||subType==1703||subType==1704||subType==1705||subType==1706||subType==1709||subType==1710||subType==1711||subType==1712||subType==1713||subType==1715){//图片连线
				// Picture matching stores its pictures in imageNames, which parseQuestionXml
				// creates when it meets the T element.
				questionType=5;
			}else{
				// Any other subtype of 1300 or above falls back to the shared-image choice layout.
				infoList = new ArrayList<ListenHtmlInfo>();
				questionType = 2;
			}
		}
	}

	/**
	 * @return 答案面板的HTML字符串
	 */
	private String buildAnswerPanel(int questionType,List<ListenHtmlInfo> infoList,List<ListenHtmlResult> resultList,String tipHtml) {
		// Every layout gets the listening-text button and the explanation block. Only layout 5
		// also gets a combined correct-answer block here, because the other layouts add answer
		// blocks beside each question.
		StringBuffer sb= new StringBuffer();
		sb.append("<div class=\"extanswer\" name=\"extanswer\" id=\"extanswer\">");// 创建答案面板
		if (questionType == 1||questionType == 2||questionType == 3) {
		} else if(questionType == 4){
		}else if(questionType == 5) {//图片连线题，答案展示

			// Joins one letter per answer, e.g. answers "2" and "1" give "B&nbspA&nbsp".
			String answerStr="";//正确答案(ABCDEF)
			String yourId="0";
			for (int i = 0; i < resultList.size(); i++) {
				answerStr+=toLetter(resultList.get(i).getAnswerNo()) + "&nbsp";
				yourId+=(i+1);
			}
			// 12345 is the fixed serial for combined blocks, giving the placeholder id
			// yourAnswer12345; layout 4 uses the same id.
			sb.append(buildAnswerBlock(answerStr,12345));
		}
		// Clicking this element calls showListenText in the page script.
		sb.append("<div id=\"listenOriginal\" onclick=\"showListenText()\">听力原文</div>");
		sb.append("<div class=\"answerDown_div\" id=\"answerDown_div\">"+tipHtml+"</div>");
		sb.append("</div>");// 添加收尾标签，答案面板
		return sb.toString();
	}

	/**
	 * 创建答案面板中答案块
	 * @param trueAnswer 正确答案
	 */
	private String buildAnswerBlock(String trueAnswer,int yourAnswerSerial) {
		// Removes '#' before display. For example, a fill-in answerStr "cat#;kitten" is shown as
		// "cat;kitten".
		if (!TextUtils.isEmpty(trueAnswer)) {
			trueAnswer = trueAnswer.replaceAll("#", "");
		}
		// The user-answer span is left empty with id yourAnswer plus the serial, so page script
		// can fill it in by question number.
		String html = "<div class=\"extanswer_description\"  name=\"answer\"> " +
				"<div><span>正确答案为：</span><span class=\"userAnswer\">" + trueAnswer+  "</span></div>" +
				"<div><span>你的答案为：</span><span id=\"yourAnswer"+yourAnswerSerial+"\"> </span></div>"+
				"</div><br/>";
		return html;
	}


	/**
	 * Reads questionType, infoList, results and tipHtml from the fields, so it is only meaningful
	 * after parseQuestionXml. It appends the closing tags for the outer containers and the
	 * document.
	 */
	private String buildBody(String testId,String typeId,String subTypeId,int startQs,int qsNum,int mode) {

		StringBuffer sb = new StringBuffer();
		sb.append("<body>");//开始标签
		sb.append("<div class=\"container\">");
		sb.append(buildQuestions(questionType,testId,typeId,subTypeId,startQs,mode,infoList,results));
		sb.append(buildAnswerPanel(questionType,infoList,results,tipHtml));
		sb.append("</div></div></body></html>");//添加外层div和结束标签
		return sb.toString();
	}

	/**
	 * Styles and scripts load from the app's assets. The page's functions, such as setListenLabel
	 * and ListenshowAnswer, are expected to come from ExamTingLi.js.
	 */
	private String buildHead(){
		StringBuffer sb =new StringBuffer();
		sb.append("<!DOCTYPE html> <html> <head> <meta charset=\"utf-8\" />\t");
		sb.append("<link rel = \"stylesheet\" type = \"text/css\" href = \"file:///android_asset/css/ExamTingli.css\"></link>");
		sb.append("<style type=\"text/css\">");
		sb.append("::-webkit-scrollbar{width: 0;}");			//去掉WebView滚动条
		sb.append("</style>");
		sb.append("<script type=\"text/javascript\" src = \"file:///android_asset/js/jquery-1.8.3.js\"></script>");
		sb.append("<script type=\"text/javascript\" src = \"file:///android_asset/js/ExamTingLi.js\"></script>");
		//使页面宽度充满屏幕，缩放比例为1.0，用户不可自行缩放
		sb.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
		sb.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,maximum-scale=1.0,user-scalable=no\">");
		sb.append("</head>");
		return sb.toString();
	}

	/**
	 * Builds the question area for the layout. serial is the stored mode: 1 adds onclick handlers
	 * and editable inputs, 2 produces static or read-only markup. Displayed numbers start at
	 * startQs, while element ids and radio groups use 1-based positions.
	 */
	private String buildQuestions(int questionType,String testId,String typeId,String subTypeId,int startQs,int serial,List<ListenHtmlInfo> infoList,List<ListenHtmlResult> resultList) {
		StringBuffer sb = new StringBuffer();

		if (questionType == 1) {// 选择题容器
			// The data_ attributes carry the test, type and subtype ids into the page.
			sb.append("<div class=\"test_div\" id=\"test_div\" style=\"overflow: auto\" data_testid=\"" + testId
					+ "\" data_typeid=\""+ typeId + "\" data_subtypeid=\"" + subTypeId + "\">");// 创建试题容器
			sb.append("<div class=\"scroll\" id=\"scroll_div\">");
			for (int i = 0; i < infoList.size(); i++) {
				ListenHtmlInfo info = infoList.get(i);
				// Read before the option loop. It is used only when the layout-3 answer-block
				// branch applies.
				String alternaResult=resultList.get(i).getAnswerStr();
				String timu = info.getTimu();
				List<String> options = info.getOptionList();
				int optionStyleTemp=info.getOptionStyle();
				// Image options call setListenLabelImg with the subtype as well, so the script can
				// treat image choices differently.
				if (serial == 1) {//点选
					if (optionStyleTemp == 0) {//文字
						sb.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel(" + (i + 1)+ ")\">");
					} else if (optionStyleTemp == 1) {
						sb.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabelImg(" + (i + 1) + ","+subTypeId+")\">");
					}
				} else if(serial==2) {
					sb.append("<div class=\"question_container\" name=\"question\">");//题目+选项容器的开始标签
				}
				//题目
				if(!TextUtils.isEmpty(timu)) {
					// For example, with startQs 6 the second question shows "7:" while its id is
					// smartNum2.
					sb.append("<p class=\"question_p\"> <span class=\"smartNum\" id = \"smartNum" + (i + 1) + "\">" + (startQs + i) + ":<span/> " + timu + "</p>");
				}else{
					sb.append(" <div class=\"smartNum\" id=\"smartNum" + (i + 1) + "\">" + (startQs + i) + ": </div>");
				}

				//选项
				for (int j = 0; j < options.size(); j++) {
					if(optionStyleTemp==0){//文字形式选项
						sb.append("<label class=\"label" + (j + 1) + "\" name=\"question" + (i + 1) + "\">");

					}else if(optionStyleTemp==1){//图片形式选项
						sb.append("<label class=\"labeli" + (j + 1) + "\" name=\"question" + (i + 1) + "\">");
					}
					// Only the first five options get a letter button. A sixth option still gets a
					// label and radio input but no button.
					if (j == 0) {
						if (optionStyleTemp == 0) {
							sb.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
						} else if (optionStyleTemp == 1) {
							sb.append("<span id=\"optionButton\" class=\"optionButtonImg" + (j + 1) + "\"  style=\"display:none\">A</span>");
						}
					} else if (j == 1) {
						if (optionStyleTemp == 0) {
							sb.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
						} else if (optionStyleTemp == 1) {
							sb.append("<span id=\"optionButton\" class=\"optionButtonImg" + (j + 1) + "\"  style=\"display:none\">B</span>");
						}
					} else if (j == 2) {
						if (optionStyleTemp == 0) {
							sb.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
						} else if (optionStyleTemp == 1) {
							sb.append("<span id=\"optionButton\" class=\"optionButtonImg" + (j + 1) + "\"  style=\"display:none\">C</span>");
						}
					} else if (j == 3) {
						if (optionStyleTemp == 0) {
							sb.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
						} else if (optionStyleTemp == 1) {
							sb.append("<span id=\"optionButton\" class=\"optionButtonImg" + (j + 1) + "\"  style=\"display:none\">C</span>");
						}
					} else if (j == 4) {
						if (optionStyleTemp == 0) {
							sb.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
						} else if (optionStyleTemp == 1) {
							sb.append("<span id=\"optionButton\" class=\"optionButtonImg" + (j + 1) + "\"  style=\"display:none\">C</span>");
						}
					}
					// Radios share the name of their 1-based question number, so the page sees one
					// group per question.
					sb.append("<input type=\"radio\" name=\"" + (i + 1) + "\" />");
					if(optionStyleTemp==0){
						sb.append("<span class=\"label_style\">" + options.get(j) + "</span>");
						sb.append("</label><br/>");

					}else if(optionStyleTemp==1){
						// Image options are shown from imageBaseUrl with no line break after the
						// label, so they lay out side by side.
						String imageName=options.get(j);
						sb.append(" <img class=\"style1\" src=\"" + imageBaseUrl + imageName+ "\" />");
						sb.append("</label>");
					}

				}
				sb.append("</div>");//题目+选项容器的收尾标签
				if (questionType == 1 || questionType == 2) {// 答案块显示选项字母
					// In this branch the answer block always shows the letter from answerNo, e.g.
					// "2" shows as B.
					sb.append(buildAnswerBlock(toLetter(resultList.get(i).getAnswerNo()),i+1));
				} else if (questionType == 3) {
					sb.append(buildAnswerBlock(alternaResult,i+1));
				}
			}
		} else if (questionType == 2) {// 单图多选题容器
			// The shared image is written both inside container_img and again on its own before
			// the scrolling list.
			sb.append("<div class=\"container_img\">\n            <img class=\"question_img\" src=\"" + imageBaseUrl
					+ imageName + "\" />\n        </div>");
			sb.append("<img class=\"question_img\" src=\"" + imageBaseUrl + imageName + "\" />");
			sb.append("<div class=\"scroll\" id=\"scroll_div\">");
			for (int i = 0; i < infoList.size(); i++) {
				// 获取问题集合数据
				ListenHtmlInfo info = infoList.get(i);
				String alternaResult=resultList.get(i).getAnswerStr();
				String timu = info.getTimu();
				List<String> options = info.getOptionList();
				int optionStyleTemp=info.getOptionStyle();
				// Layout 2 has no prompts, so each question shows only its number above the
				// options.
				sb.append(" <div class=\"smartNum\" id=\"smartNum" + (i + 1) + "\">" + (startQs + i) + ": </div>");
				if (serial == 1) {//点选
					sb.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel(" + (i + 1)+ ")\">");
				} else if(serial==2) {
					sb.append("<div class=\"question_container\" name=\"question\">");//题目+选项容器的开始标签
				}
				//选项
				for (int j = 0; j < options.size(); j++) {
					sb.append("<label class=\"label" + (j + 1) + "\" name=\"question" + (i + 1) + "\">");
					if (j == 0) {
						sb.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 1) {
						sb.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 2) {
						sb.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 3) {
						sb.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 4) {
						sb.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					}
					sb.append("<input type=\"radio\" name=\"" + (i + 1) + "\" />");
					if(optionStyleTemp==0){
						sb.append("<span class=\"label_style\">" + options.get(j) + "</span>");
					}else if(optionStyleTemp==1){
						sb.append(" <img class=\"style1\" src=\"" + imageBaseUrl + options.get(j) + "\" />");
					}
					sb.append("</label><br/>");
				}
				sb.append("</div>");//题目+选项容器的收尾标签
				if (questionType == 1 || questionType == 2) {// 答案块显示选项字母
					sb.append(buildAnswerBlock(toLetter(resultList.get(i).getAnswerNo()),i+1));
				} else if (questionType == 3) {
					sb.append(buildAnswerBlock(alternaResult,i+1));
				}
			}
		} else if (questionType == 3) {//填空题容器(一张图片+多道横线输入)
			// Fill-in items reuse the shared picture, and each question gets one input per entry
			// in its option list.
			sb.append("<div class=\"container_img\">\n            <img class=\"question_img\" src=\"" + imageBaseUrl
					+ imageName + "\" />\n        </div>");
			sb.append("<img class=\"question_img\" src=\"" + imageBaseUrl + imageName + "\" />");
			sb.append("<div class=\"scroll\" id=\"scroll_div\">");
			for (int i = 0; i < infoList.size(); i++) {
				// 获取问题集合数据
				ListenHtmlInfo info = infoList.get(i);
				String alternaResult=resultList.get(i).getAnswerStr();
				String timu = info.getTimu();
				List<String> options = info.getOptionList();
				int optionStyleTemp=info.getOptionStyle();
				if (serial == 1) {//点选
					sb.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel(" + (i + 1)+ ")\">");
				} else if(serial==2) {
					sb.append("<div class=\"question_container\" name=\"question\">");//题目+选项容器的开始标签
				}
				// Tapping an input area calls setDone with the question number, which
				// JsToAndroid.setDone passes on as onPageChanged.
				sb.append("<div class=\"hengxian_div\" onclick=\"setDone(" + (i+1) + ")\">");//横线输入区域容器
				for(int j=0;j<options.size();j++){
						sb.append("<span class=\"smartNum\" id=\"smartNum" + (i + 1) + "\" >" + (startQs + i) + ".</span>");
					if(serial==1) {
						// Editable mode uses the system keyboard, with a placeholder naming the
						// blank.
						sb.append("<input class=\"hengxian\" id =\"input_text"+(i+1) + "\" name=\"question" + (i + 1) + "\" type=\"text\" placeholder=\"第" + (i + 1) + "空\"  data-Num = "+ (i + 1) +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");
					}else if(serial==2){
						// Read-only mode blocks the system keyboard and calls openKeyboardView on
						// tap instead. The onfocus handler clears the placeholder text.
						sb.append("<input class=\"hengxian\" id =\"input_text"+(i + 1) + "\" name=\"question" + (i + 1) + "\" type=\"text\" value=\"请输入内容\""+ " onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\" " +" readonly=\"readonly\" "+"onclick=\"openKeyboardView("+(i+1)+")\" data-Num = "+ (i + 1) +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");
					}
				}
				sb.append("</div>");//横线输入区域容器
				sb.append("</div>");//题目+选项容器的收尾标签
				if (questionType == 1 || questionType == 2) {// 答案块显示选项字母
					sb.append(buildAnswerBlock(toLetter(resultList.get(i).getAnswerNo()),i+1));
				}else if (questionType == 3) {
					// The fill-in answer block shows answerStr, so an accepted alternative appears
					// after a semicolon.
					sb.append(buildAnswerBlock(alternaResult,i+1));
				}
			}

		}else if(questionType == 4){
			//处理原型单词选择(引入分卷结构)
			sb.append("<p class=\"style4_part\">" + partTexts.get(0) + "</p>");
			// partTexts is expected to hold an introduction, one text per Box word, and a closing
			// text, so it needs at least two more entries than boxTexts.
			for (int i = 0; i < boxTexts.size(); i++) {
				if((i-1)<boxTexts.size()){
					//图片与下划线容器
					String string = boxTexts.get(i);
					sb.append("<table>");
					sb.append("<tr>");
					sb.append("<td><span class=\"smartNum\" id = \"smartNum"+(i+1)+"\">" + (startQs + i) + ":<span/></td>");
					if(serial==1){
						sb.append("<td><span class=\"abcd\" onclick=\"showSelectWindow("+(i+1)+")\"> </span><td>");
					}else if(serial==2){
						sb.append("<td><span class=\"abcd\"> </span><td>");
					}
					sb.append("<td><span class=\"style4_part\">" + partTexts.get(i+1) + "</span><td>");
					sb.append("</tr>");
					sb.append("</table>");
					// Each blank gets a choice window offering one option per Box word, shifted
					// down by 10 px.
					sb.append(buildSelectWindow(serial,(i+1),boxTexts.size(),10));
				}
			}

			String trueAnswer = "";
			String numStr = "0";
			// Only the first Box-count answers belong to the word section; they are shown together
			// in one block.
			for (int i = 0; i < Math.min(resultList.size(), boxTexts.size()); i++) {
				trueAnswer += toLetter(resultList.get(i).getAnswerNo()) + "&nbsp";
				numStr += (i + 1);
			}
			sb.append(buildAnswerBlock(trueAnswer, 12345));
			sb.append("<p class=\"style4_part\">" + partTexts.get(partTexts.size() - 1) + "</p>");
			// This closes a container that the word section does not open itself.
			sb.append("</div>");

			sb.append("<div class=\"scroll\" id=\"scroll_div\">");
			// Listening questions start right after the word answers, e.g. with 5 Box words,
			// results entry 5 is question 6.
			int beginIndex = boxTexts.size();
			// 处理听力部分的显示
			for (int i = beginIndex; i < resultList.size(); i++) {
				if(serial==1){//点选
					sb.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+ (i + 1) + ")\">");
				}else if(serial==2) {
					sb.append("<div class=\"question_container\" name=\"question\">");//题目+选项容器的开始标签
				}
				// This assumes the Qs elements without prompts come first and number exactly as
				// many as the Box words, so that infoList lines up with the later results.
				ListenHtmlInfo info = infoList.get(i - beginIndex);
				String timu = info.getTimu();
				List<String> options = info.getOptionList();
				if (!TextUtils.isEmpty(timu)) {
					sb.append("<p class=\"question_p\"> <span class=\"smartNum\" id = \"smartNum"+(i+1)+"\">" + (startQs + i) + ":<span/> " + timu + "</p>");
				}else {
					sb.append(" <div class=\"smartNum\" id=\"smartNum"+(i+1)+"\">"+(startQs + i)+": </div>");
				}
				for (int j = 0; j < options.size(); j++) {
					sb.append("<label class=\"label" + (j + 1) + "\" name=\"question" + (i + 1) + "\">");
					if (j == 0) {
						sb.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 1) {
						sb.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 2) {
						sb.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 3) {
						sb.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					} else if (j == 4) {
						sb.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j + 1) + "\" />");
					}
					sb.append("<input type=\"radio\" name=\"" + (i + 1) + "\" />");
					sb.append("<span class=\"label_style\">" + options.get(j) + "</span>");
					sb.append("</label><br/>");
				}
				sb.append("</div>");
				// Each listening question shows its own letter answer block, keyed by its overall
				// position.
				sb.append(buildAnswerBlock(toLetter(resultList.get(i).getAnswerNo()),i+1));
			}
		}else if (questionType == 5) {//图片连线题
			// One row per picture, tagged with data-qid. Letters come from the picture's position,
			// while answers are chosen in the select window.
			for (int i = 0; i < imageNames.size(); i++) {
				String imageFile = imageNames.get(i);
				sb.append("<div class=\"total_title\" data-qid=\"" + (i + 1) + "\">");
				// Subtype 1704 offers as many choices as there are pictures; the last picture has
				// a letter but no question number.
				if(subTypeId.equals("1704")){
					if(i+1==imageNames.size()){//最后一项没有题号，只有空格
						sb.append("<span class=\"qidName\" id=\"smartNum"+(i+1)+"\" name=\""+imageNames.size()+"\" userAns=\"2\">　</span>");
						if(serial==1){
							sb.append("<span class=\"abcd\">"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
						}else if(serial==2){
							sb.append("<span class=\"abcd\"  closed=\"data-closed\">"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
						}
					}else{
						sb.append("<span class=\"qidName\" id=\"smartNum"+(i+1)+"\" name=\""+imageNames.size()+"\" userAns=\"2\">"+(startQs+i)+".</span>");
						if(serial==1){
							sb.append("<span class=\"abcd\" onclick=\"showSelectWindow("+(i+1)+")\">"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
						}else if(serial==2){
							sb.append("<span class=\"abcd\" >"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
						}
					}
					// The -50 px margin pulls the choice window up toward its picture row.
					sb.append(buildSelectWindow(serial,(i+1),imageNames.size(),-50));//选择答案的选择框

				}else if(subTypeId.equals("1703")){//卡片排序
					// Card sorting shows an empty answer slot before each lettered picture, and
					// its choice count follows the number of answers.
					sb.append("<div style=\"margin-left: 10px;\">");
					sb.append("<span class=\"smartNum\" id=\"smartNum"+(i+1)+"\">"+(startQs+i)+":</span>");

					if(serial==1){
						sb.append("<span class=\"abcd\" onclick=\"showSelectWindow("+(i+1)+")\"> &nbsp;</span><span style=\"margin-left: 20px;\">"+toLetter(i+1+"")+":</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
					}else if(serial==2){
						sb.append("<span class=\"abcd\" > &nbsp;</span><span style=\"margin-left: 20px;\">"+toLetter(i+1+"")+":</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
					}
					sb.append("</div>");
					// Here the choice count follows results, not imageNames, so the two can
					// differ.
					sb.append(buildSelectWindow(serial,(i+1),resultList.size(),-50));

				}else{//单图单选
					// The default picture-matching row shows the question number, the letter and
					// the image.
					sb.append("<span class=\"qidName\" id=\"smartNum"+(i+1)+"\" userAns=\"2\">"+(startQs+i)+ ".</span>");
					if(serial==1){
						sb.append("<span class=\"abcd\" onclick=\"showSelectWindow("+(i+1)+")\">"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
					}else if(serial==2){
						sb.append("<span class=\"abcd\">"+toLetter(i+1+"")+"</span><img class=\"style5_img\" style=\"vertical-align:middle\" src=\""+imageBaseUrl+imageFile+"\"/>");
					}
					sb.append(buildSelectWindow(serial,(i+1),resultList.size(),-50));//每道题的选择答案的选择框
				}
				sb.append("</div>");
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a hidden row of size lettered radio options for question intPos. f is the vertical
	 * offset in pixels. In click mode, tapping calls setListenLabel with intPos.
	 */
	private String buildSelectWindow(int serial,int intPos,int size,float f) {
		StringBuffer sb = new StringBuffer();
		if(serial==1){//点选
			sb.append("<div class=\"question_container\" id=\"question_container"+(intPos)+"\"  name=\"question\" style=\"margin-top:"+f+"px;\" onclick=\"setListenLabel("+(intPos)+")\">");
		}else if(serial==2) {
			sb.append("<div class=\"question_container\" id=\"question_container"+(intPos)+"\"  name=\"question\" style=\"margin-top:"+f+"px;\" >");//题目+选项容器的开始标签
		}

		sb.append("<div class=\"select_window_div\">");//选择窗口容器
		// As with the other option lists, buttons exist only for the first five choices.
		for (int j =0; j < size; j++){
			sb.append("<label class=\"label" + (j + 1) + "\" style=\"display: inline-table;\" name=\"question" + (intPos)+ "\">");
			if (j == 0) {//选项的位置
				sb.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j+1) + "\" />");
			} else if (j == 1) {
				sb.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j+1) + "\" />");
			} else if (j == 2) {
				sb.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j+1) + "\" />");
			} else if (j == 3) {
				sb.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j+1) + "\" />");
			} else if (j == 4) {
				sb.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (j+1) + "\" />");
			}
			sb.append("<input type=\"radio\" name=\"" + (intPos) + "\" />");
			sb.append("<span class=\"label_style\">" + "&nbsp" + "</span>");
			sb.append("</label>");
		}
		sb.append("</div>");//选择窗口容器
		sb.append("</div>");//题目+选项容器的收尾标签
		return sb.toString();
	}

	/**
	 * Keeps the first piece before ')' without its first character, e.g. the text "(x)y" yields
	 * "x". Text with no ')' keeps everything after the first character.
	 */
	private void parseHintElement(Element e){
		String[] strings = e.getText().split("\\)");
		String audioUrl = strings[0].substring(1, strings[0].length());
		hintText = audioUrl;
	}
	/**
	 * Uses the same rule as parseHintElement for the first piece, but appends it to mp3List
	 * instead of replacing a single value.
	 */
	private void parseMp3Element(Element e) {
		String[] strings = e.getText().split("\\)");
		String audioUrl = strings[0].substring(1, strings[0].length());
		mp3List.add(audioUrl);
		// strings[1] and strings[2] are indexed, so the Lts text must split on ')' into at least
		// three pieces, or the array access throws.
		strings[1].substring(1, strings[1].length());
		strings[2].substring(1, strings[2].length());
	}
	/**
	 * The callback receives graded records, question changes and page changes from JsToAndroid.
	 * Each bridge call is dropped while it is null.
	 */
	@Override
	public void initIHelper(TestCallback iHelper) {
		Log.d(TAG, "initIHelper() called with: iHelper = [" + iHelper + "]");
		this.helper =iHelper;
	}

	/**
	 * Runs the whole pipeline: image path, layout choice, parse, then head and body. startQs is
	 * the first displayed number, and mode selects clickable or read-only markup.
	 */
	public String createHtml(String testId, String typeId, String subTypeId,
			String testStr, int startQs, int qsNum, int mode) {
		initImageBaseUrl();
		// Without a subtype no page is built; a non-numeric subtype makes parseInt throw.
		if (TextUtils.isEmpty(subTypeId))
			return null;
		int subType = Integer.parseInt(subTypeId);
		setQuestionType(subType);

		// Wrapping gives several sibling Qs elements a single root, e.g. "<Qs/><Qs/>" becomes a
		// well-formed document.
		String modifyHeadStr = "<My>" + testStr + "</My>";// 如果连续多道题分在一题中，可能不是xml，在头部添加标签格式化
		parseQuestionXml(modifyHeadStr, subType);// 解析xml，获取选项信息

		String head = buildHead();//初始化标签
		String body = buildBody(testId, typeId, subTypeId, startQs, qsNum, mode);//创建body内容
		Log.i(TAG, "creatExameListenHtml: " + head + body);
		return head + body;
	}

	// 转义后可放入JS字符串
	private static String escapeJs(String value) {
		// null passes through unchanged, and concatenation then prints the text "null" into the
		// script.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again, e.g. it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}

	/**
	 * Each record has the form flag#!#score#!#answer, as written by gradeAnswers. Mode 1 only
	 * replays the user's answers, while other modes also send flags and correct answers to
	 * ListenshowAnswer.
	 */
	@Override
	public void setLastRecord(String[] result) {
		Log.d(TAG, "setLastRecord() called with: result = [" + result + "]");
		// In mode 1, a null record array means nothing is replayed.
		if(mode==1){
			if(result==null){
				return;
			}
			// Fill-in answers go out as a JavaScript array literal of strings, one element per
			// blank.
			if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")){
				StringBuffer yourAnswer = new StringBuffer();
				yourAnswer.append("new Array(");
				for (int i=0;i<result.length;i++){
					if(i==0){
						// An empty answer leaves only two fields, because split drops trailing
						// empty strings. For example, "1#!#0#!#" splits into two fields and is
						// sent as "".
						if (result[i].split("#!#").length<3){
							yourAnswer.append("\"\"");
						}else {
							yourAnswer.append("\"" + escapeJs(result[i].split("#!#")[2]) + "\"");
						}

					}else {
						if(result[i].split("#!#").length<3){
							yourAnswer.append(",\"\"");
						}else{
							yourAnswer.append(",\"" + escapeJs(result[i].split("#!#")[2])+"\"");
						}

					}
				}
				yourAnswer.append(")");
				String m_your_answer=yourAnswer.toString();
				webView.loadUrl("javascript:setListenResult('"+ escapeJs(subType) + "'," + m_your_answer +")");
			}else{//不是选择题
				// Other layouts send one string, with "***" marking an unanswered question, e.g.
				// "B#!#***#!#C".
				String yourAnswer = "***";
				if(result[0].split("#!#").length!=2){
					yourAnswer =result[0].split("#!#")[2];
				}
				if (result.length>1){
					for (int i=1;i<result.length;i++){
						if(result[i].split("#!#").length==2){
							yourAnswer +="#!#***";
						}else{
							yourAnswer +="#!#"+result[i].split("#!#")[2];
						}

					}
				}
				webView.loadUrl("javascript:setListenResult('"+escapeJs(subType)+"','"+escapeJs(yourAnswer)+"')");
			}

		}else {
			// With no saved records, qsNum null entries are created, so every question is shown as
			// unanswered with flag 1.
			if (result==null){
				result =new String[qsNum];
			}
			String flag="";
			String yourNo ="";
			String rightNo ="";
			StringBuffer yourAnswer = new StringBuffer();
			yourAnswer.append("new Array(");
			for (int i=0;i<result.length;i++){
				// results must hold at least as many entries as records, because each record is
				// matched to the correct answer at the same index.
				ListenHtmlResult m_result=results.get(i);
				if(i==0){
					rightNo = m_result.getAnswerNo();
					// A null record counts as unanswered: flag 1 and the answer "***".
					if (result[i]==null){
						if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")) {
							yourAnswer.append("\"***\"");
							flag="1";
						}else{
							yourNo ="***";
							flag="1";
						}
					}else{
						// The first field is the correct/incorrect flag, and the third, when
						// present, is the user's answer.
						String[] answerTemp=result[i].split("#!#");
						flag=answerTemp[0];
						if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")){
							if(answerTemp.length==2){
								yourAnswer.append("\"***\"");
							}else{
								yourAnswer.append("\"" + escapeJs(answerTemp[2]) + "\"");
							}
						}else{
							if(answerTemp.length==2){
								yourNo +="***";
							}else{
								yourNo +=answerTemp[2];
							}
						}

					}
				}else {
					// Correct answers are joined with "#!#" in question order, e.g. "B#!#C".
					rightNo +="#!#"+m_result.getAnswerNo();
					if (result[i]==null){
						flag+="#!#1";
						if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")){
							yourAnswer.append(",\"***\"");
						}else{
							yourNo +="#!#***";
						}
					}else {
						String[] answerTemp=result[i].split("#!#");
						flag+="#!#"+answerTemp[0];
						if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")){
							if(answerTemp.length==2){
								yourAnswer.append(",\"***\"");
							}else{
								yourAnswer.append(",\"" + escapeJs(answerTemp[2]) + "\"");
							}
						}else{
							if(answerTemp.length==2){
								yourNo +="#!#***";
							}else{
								yourNo +="#!#"+answerTemp[2];
							}
						}

					}
				}
			}
			// For example, records ["0#!#5.0#!#B", null] with answers B and C give flag "0#!#1",
			// yourNo "B#!#***" and rightNo "B#!#C".
			if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")||subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")){
				yourAnswer.append(")");
				String m_your_answer=yourAnswer.toString();
				webView.loadUrl("javascript:ListenshowAnswer('"+ escapeJs(flag) + "'," + m_your_answer + ",'"+ escapeJs(rightNo) + "','" + escapeJs(subType) + "')") ;
			}else{
				webView.loadUrl("javascript:ListenshowAnswer('"+escapeJs(flag)+"','"+escapeJs(yourNo)+"','"+escapeJs(rightNo)+"','"+escapeJs(subType)+"')");
			}

		}
	}

	/**
	 * Set by initIHelper and read from the bridge methods.
	 */
	private TestCallback helper;
	/**
	 * Calls the page function getListenResult with the subtype and the number of expected answers.
	 */
	public void loadListenResult(WebView loadUrl, String subTypeId,int length) {
		loadUrl.loadUrl("javascript:getListenResult('"+escapeJs(subTypeId)+"','"+length+"')");
	}


	/**
	 * Rewrites each entry of result in place and returns the same array. Every entry must be
	 * non-null, and results, plus scoreList when eachScore is 0, must cover each index.
	 */
	public String[] gradeAnswers(String[] result,String subType,List<ListenHtmlResult> results,float eachScore,List<Float> scoreList){
		// A nonzero eachScore gives every question the same score; zero switches to per-question
		// scores from scoreList.
		boolean isSingleScore=eachScore==0?false:true;
		String formatCode="#!#";
		String yourANswer="";
		for(int i=0;i<result.length;i++){
			if(!isSingleScore){
				eachScore=scoreList.get(i);
			}
			// Curly and full-width apostrophes become ASCII apostrophes before comparing, so
			// "don’t" matches "don't".
			yourANswer=result[i].replace("＇", "'").replace("’", "'").replace("’", "'");
			String rightAnswer=results.get(i).getAnswerNo();

			// Fill-in answers ignore spaces and accept any alternative, so an answer matching any
			// part of answerStr counts as correct.
			if(subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323")|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")) {
				boolean is_success=false;
				String answerList =results.get(i).getAnswerStr();
				if (answerList!=null&&answerList!=""){
					answerList=answerList.replace("＇", "'").replace("’", "'").replace("’", "'");
					// For example, "cat#;kitten" splits into "cat" and ";kitten", and after
					// removing ';' both "cat" and "kitten" are accepted.
					String[] answerListArray = answerList.split("#");
					for (int j=0;j<answerListArray.length;j++){
						String item=answerListArray[j].replace(" ","").replace(";","");
						String item1=yourANswer.replace(" ","");
						if (item1.equals(item)){
							is_success = true;
							break;
						}
					}
				}
				String item2=yourANswer.replace(" ","");
				String item3=rightAnswer.replace(" ","");
				if (item2.equals(item3)){
					is_success =true;
				}
				// A correct answer records flag 0 and the full score, e.g. eachScore 2.5 and
				// answer "cat" give "0#!#2.5#!#cat".
				if(is_success){//回答正确
					result[i]="0";
					result[i]+=formatCode+eachScore;
				}else{
					result[i]="1";
					result[i]+=formatCode+"0";
				}
				result[i]+=formatCode+yourANswer;
			}else if(subType.equals("1701") || subType.equals("1707")|| subType.equals("1708")|| subType.equals("1718")) {//连线，原型单词选择 事件理解
				// Choice and matching layouts need an exact match with answerNo, including case
				// and spaces.
				if(yourANswer.equals(rightAnswer)){
					result[i]="0";
					result[i]+=formatCode+eachScore;
				}else{
					result[i]="1";
					result[i]+=formatCode+"0";
				}
				result[i]+=formatCode+yourANswer;
			}else if(subType.equals("1702") || subType.equals("1705")|| subType.equals("1706")|| subType.equals("1709")
					|| subType.equals("1710")|| subType.equals("1711")|| subType.equals("1712")
					|| subType.equals("1713")|| subType.equals("1715")) {
				if(yourANswer.equals(rightAnswer)){
					result[i]="0";
					result[i]+=formatCode+eachScore;
				}else{
					result[i]="1";
					result[i]+=formatCode+"0";
				}
				result[i]+=formatCode+yourANswer;
			}else{
				// Wrong or empty answers get flag 1 and score 0, so "A" against "B" becomes
				// "1#!#0#!#A".
				if(yourANswer.equals(rightAnswer)){
					result[i]="0";
					result[i]+=formatCode+eachScore;
				}else{
					result[i]="1";
					result[i]+=formatCode+"0";
				}
				result[i]+=formatCode+yourANswer;//改用特殊分隔符
			}
		}
		return result;
	}

	/**
	 * Registered on the page as jsToAndroid. Its methods run on a WebView background thread, not
	 * the UI thread.
	 */
	public class JsToAndroid {
		/**
		 * Receives the page's answers, one per question, and passes graded records to the
		 * callback. If no callback is set, nothing happens.
		 */
		@JavascriptInterface
		public void call(String[] result,String subType){
			Log.d(TAG, "call() called with: result = [" + result + "], subType = [" + subType + "]");
			// Fill-in subtypes are graded by ExamScorer against the display answers; all other
			// subtypes go through gradeAnswers.
			if (subType.equals("1307") || subType.equals("1320") || subType.equals("1321") || subType.equals("1326") || subType.equals("1324")|| subType.equals("1322")|| subType.equals("1323" )|| subType.equals("1327")|| subType.equals("1329")|| subType.equals("7301")|| subType.equals("1311")|| subType.equals("1310")) {
				String[] answers = new String[results.size()];
				for(int j=0;j<results.size();j++){
					answers[j] = results.get(j).getAnswerStr();
				}
				if (helper != null) {
					// The scorer gets each question's answerStr, which includes any Ext
					// alternative.
					ExamScorer scorer=new ExamScorer(context);
					String[] dataToPost = scorer.buildAnswerStrings(result, answers,scoreList,eachScore);
					helper.onRecordsUpdated(dataToPost);
				}
			}else{
				if (helper != null) {
					// Grades against lastResults, which getCurrentHtmlAnswer must have set, and
					// passes the rewritten array on.
					gradeAnswers(result, subType, lastResults, eachScore, scoreList);
					helper.onRecordsUpdated(result);
				}
			}

		}
		/**
		 * Passes the page's current question index straight on to the callback.
		 */
		@JavascriptInterface
		public void timuChange(int timuIndex){
			if (helper != null) {
				helper.onStateChanged(timuIndex);
			}
		}

		/**
		 * Reached with the 1-based question number, e.g. from the setDone handlers on fill-in
		 * input areas.
		 */
		@JavascriptInterface
		public void setDone(int xiaoti){
			Log.d(TAG, "setDone() called with: xiaoti = [" + xiaoti + "]");
			if(helper!=null){
				helper.onPageChanged(xiaoti);
			}
		}
	}

	/**
	 * Must run before the page loads so the bridge exists. The stored WebView is also used later
	 * by setLastRecord, onWebViewFinish and getCurrentHtmlAnswer.
	 */
	@Override
	@SuppressLint("JavascriptInterface")
	public void initWebView(WebView webView) {
		Log.d(TAG, "initWebView() called with: webView = [" + webView + "]");
		this.webView = webView;
		webView.addJavascriptInterface(new JsToAndroid(), "jsToAndroid");
	}
	/**
	 * Only read-only mode notifies the page that loading has finished.
	 */
	@Override
	public void onWebViewFinish() {
		Log.d(TAG, "onWebViewFinish() called");
		if(mode==2){
			webView.loadUrl("javascript:Listenloaded()");
		}
	}

	/**
	 * For example, a host value of 0 becomes mode 1 (clickable) and 1 becomes mode 2 (read-only).
	 * This must run before getHtmlStr, which passes mode into page building.
	 */
	@Override
	public void initMode(int mode) {
		Log.d(TAG, "initMode() called with: mode = [" + mode + "]");
		this.mode = mode+1;
	}

	/**
	 * Stores the scoring and subtype inputs used later by grading and replay, then builds the page
	 * from qsContent with questionIndex as the first displayed number.
	 */
	@Override
	public String getHtmlStr(String testId, String typeId, String subType,
							 int qsNum, float eachScore, List<Float> scoreList, int questionIndex,
							 String hintText, String mainIdea, List<TestResultInfo> resultList,
							 String removeStr, String qsContent, List<String> mp3List,
							 String answerStr, String playUrl) {
		Log.d(TAG, "getHtmlStr() called with: testId = [" + testId + "], typeId = [" + typeId + "], subType = [" + subType + "], qsNum = [" + qsNum + "], eachScore = [" + eachScore + "], scoreList = [" + scoreList + "], questionIndex = [" + questionIndex + "], hintText = [" + hintText + "], mainIdea = [" + mainIdea + "], resultList = [" + resultList + "], removeStr = [" + removeStr + "], qsContent = [" + qsContent + "], mp3List = [" + mp3List + "]");

		this.eachScore =eachScore;
		this.subType =subType;
		this.qsNum=qsNum;

		// The hint, mp3, result and answer arguments are not used in building the page; only
		// qsContent and the ids shape it.
		return createHtml(testId, typeId, subType, qsContent, questionIndex, qsNum,
				mode);
	}

	@Override
	public void initResultStyle(int resultStyle) {

	}

	/**
	 * Supplies the audio tracks found while parsing, so it is only meaningful after getHtmlStr.
	 */
	@Override
	public void showTestInfo(TestInfo info) {
		info.setMp3List(getMp3ListForType(info.getSubType()));
	}

	//仅处理听力题的听力文本与听力部分读音
	private List<String> getMp3ListForType(int subType){
		// These subtypes return the shared list of sentence audio collected from Lts elements.
		if (subType ==1216 || subType ==1217|| subType ==1227|| subType ==1228 || subType ==1241) {
			return mp3List;
		}else if(subType ==1227){
			List<String> mp3List = new ArrayList<>();
			mp3List.add(hintText);
			mp3List.add(hintText);//播放两遍
			mp3List.addAll(this.mp3List);
			return mp3List;
		} else {
			// Otherwise the single hint track is offered when present, and null when the item had
			// none.
			if(!TextUtils.isEmpty(hintText)) {
				List<String> mp3List=new ArrayList<>();
				mp3List.add(hintText);
				return mp3List;
			}
			return null;
		}
	}

	@Override
	public void closeLastWebView() {
		Log.d(TAG, "closeLastWebView() called");
	}

	@Override
	public void onTestLoaded() {

	}

	/**
	 * Saves the scoring inputs for JsToAndroid.call, fixes which answers grading will use, and
	 * asks the page to send its current answers.
	 */
	@Override
	public void getCurrentHtmlAnswer(float eachScore, List<Float> scoreList, String typeId, String subType,String lastAnswers) {
		this.eachScore=eachScore;
		this.scoreList=scoreList;
		Log.d(TAG, "getCurrentHtmlAnswer() called with: eachScore = [" + eachScore + "], scoreList = [" + scoreList + "], typeId = [" + typeId + "], subType = [" + subType + "]");
		lastResults=new ArrayList<>();
		// lastResults points at the current results list itself, so the page is asked for as many
		// answers as there are results.
		lastResults=results;
		loadListenResult(webView,subType,lastResults.size());
	}

	@Override
	public void showXiaoTi(int questionIndex ,int xiaoTi) {
		Log.d(TAG, "showXiaoTi() called with: questionIndex = [" + questionIndex + "], xiaoTi = [" + xiaoTi + "]");
	}
}
