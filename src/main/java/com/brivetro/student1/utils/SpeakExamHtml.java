/*
 * Builds the HTML pages a WebView shows for spoken-language exam items, and answers the page's
 * JavaScript calls by driving an ExamAudioPlayer. getHtmlStr is the entry point: special subtypes
 * get a gap-fill page built from a GapFillRecord, and the 7100 group gets a ListenTestParser page.
 * Every other subtype goes through buildExamHtml, which resets its string fields, wraps the
 * question XML in a Test element and parses it with dom4j through parseContents, parseTest and the
 * parse helpers. Those helpers and recordSentenceHtml append, in document order, to shared String
 * fields such as bodyHtml, contentHtml and tableRowsHtml, and buildExamHtml joins these into one
 * page. The mode field picks the layout: 0 gives the scored result page, any other value the
 * question page.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.brivetro.student1.activity.SpokenLanguageActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.FanwenListBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.test.ExamTestView;
import com.brivetro.student1.view.FanwenListDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

@SuppressWarnings("serial")
public class SpeakExamHtml implements Serializable,ExamTestView {

	private static final String TAG = SpeakExamHtml.class.getSimpleName();

	/**
	 * Rank values compared with examData.getRank(). createExamData fills the rank from
	 * buildExamHtml's typeId, so these constants choose the read-aloud, repeat and question-answer
	 * branches of parseTest.
	 */
	public static int TYPE_READ_ALOUD=1400;

	public static int TYPE_REPEAT=1500;

	public static int TYPE_ANSWER=1600;

	/**
	 * Set by getHtmlStr and buildExamHtml. The JavaScript bridge passes it to the playback and
	 * exercise calls, and buildExamHtml turns it into the Test element's TestId attribute.
	 */
	private String testId;
	/**
	 * Main audio name. parseLa and the 7200 branch of parseSa set it, and buildExamHtml clears it
	 * to "". fillMp3List puts it first in the mp3 list, and getHtmlStr hands it to the controller
	 * as video names for some subtypes.
	 */
	private String audioUrl;
	private String questionText;
	private String secondPart;
	private String thirdPart;
	/**
	 * Collected question paragraphs for pages 1525 and 1511. buildExamHtml puts them where
	 * parseQuestion left a "#!#" placeholder for an empty first paragraph.
	 */
	private String sentenceHtml1525;
	private String sentenceHtml1511;
	/**
	 * True until the first table row is written. That first row carries the overall score cell
	 * with rowspan 10000, so one cell spans every later row. buildExamHtml sets it back to true.
	 */
	boolean firstRow;
	/**
	 * Per-sentence scores from the resultList given to getHtmlStr, or null. They are passed to the
	 * ExamAudioPlayer score helpers for the table's score cell.
	 */
	private float[] scores;
	/**
	 * Records from setLastRecord. The bridge methods turn them into recording paths when
	 * resultStyle asks for online playback.
	 */
	private String[] lastRecords;
	private WebPageController.TestCallback callback;
	String rawQuestionContent;
	int typeId;
	/**
	 * Output of convertPhcToEntities, which overwrites it on each call. For non-7207 subtypes of
	 * type 7200, the result page shows it as the question paragraph.
	 */
	String phcHtml;
	/**
	 * Page layout flag, set only by initMode. 0 means the result page, with score tables and
	 * replay buttons. Any other value means the question page. getHtmlStr passes it to
	 * buildExamHtml as isZtsj.
	 */
	private int mode;
	private float score;
	private List<Float> scoreList;
	private String subType;
	private WebView webView;
	private int qsNum;
	private int questionIndex;
	/**
	 * True after initResultStyle(1). The bridge then plays recordings online from lastRecords,
	 * after a connectivity check, instead of from local files.
	 */
	private boolean resultStyle;
	/**
	 * Scratch element name shared by all parse methods. Each of them overwrites it, so its value
	 * is only meaningful right after it is set.
	 */
	private String currentTag;
	/**
	 * Paragraph texts of an Sh element for subtype 7207. buildExamHtml gives it a new list on
	 * every build.
	 */
	private List<String> pList;
	private String currentXml;
	CourseInfo examData;
	/**
	 * RecordPage last filled by expandOptions. It holds the tokens of the most recently expanded
	 * sentence until the next call.
	 */
	public RecordPage parser;
	/**
	 * Running number for the result table's first column. buildExamHtml starts it at 1, and each
	 * row written by recordSentenceHtml increments it.
	 */
	private int rowIndex;
	private int questionNo;
	/**
	 * For section 1500 sentences come in pairs: the first call of a pair stores the question here
	 * and the second stores the answer, then both go into one table row.
	 */
	private String questionLine;
	private String answerLine;
	/**
	 * Second copy of the question markup that parseQuestion builds next to bodyHtml. For
	 * read-aloud question pages, recordSentenceHtml cuts marked prefixes from it into
	 * questionLinesAlt, the same way it does for bodyHtml.
	 */
	private String questionHtmlAlt;
	private String questionLinesAlt;
	/**
	 * Head plus body-start markup. buildExamHtml sets it, and stripPageHeader looks for it.
	 */
	private String pageHeaderHtml="";//头部
	/**
	 * Opening html and head with a UTF-8 charset and a fixed, non-scalable viewport. It is shared
	 * by both page layouts.
	 */
	private String  headHtml="<html><head>" +
	"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"+
	"<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no\">";
	/**
	 * Loads jQuery, the exam script and the stylesheet from the app's assets, then opens the body.
	 * The functions that onWebViewFinish and hideLoading call by name come from these assets.
	 */
	final String bodyStartHtml="<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>"
	+"<script type=\"text/javascript\" src=\"file:///android_asset/js/ExamSpeak.js\"></script>"
	+"<link href=\"file:///android_asset/css/ExamSpeak.css\" rel=\"stylesheet\" type=\"text/css\"/>"
	+"</head>"
	+"<body id=\"spoken_body\" style=\"overflow: hidden; \">";
	private String bodyEndHtml="</body></html>";
	/**
	 * Question page under construction. parseQuestion appends to it, parseSh and
	 * recordSentenceHtml rewrite parts of it, and for read-aloud pages recordSentenceHtml moves
	 * its marked prefix into answerHtml.
	 */
	private String bodyHtml="";
	/**
	 * Read-aloud question page in order: each matched sentence moves the text up to and including
	 * its new span here from bodyHtml, and the remaining bodyHtml is appended after it at the end.
	 */
	private String answerHtml="";
	/**           试题html               **/
	private String contentHtml="";
	/**
	 * Result table rows, one or more per sentence, written by recordSentenceHtml and inserted
	 * under the table header.
	 */
	private String tableRowsHtml="";
	/**           结果html               **/
	private String resultHtml="";
	/**
	 * Numbered question and answer pairs for the practice-again screen that againTime opens.
	 */
	private String againQuestionHtml="";
	/**           again文本              **/
	private String againHtml="";
	/**
	 * Result-page text with again spans around each sentence found in contentHtml, built in order
	 * from the consumed prefixes of contentHtml.
	 */
	private String againResultHtml="";
	private String extraHtml="";
	private MyApplication app=MyApplication.getInstance();
	private SQLiteDatabase database=app.getWriteDatabase();
	/**
	 * Alternates on every section 1500 call to recordSentenceHtml. True means the next sentence is
	 * a question, false means an answer, so callers must make both calls of each pair.
	 */
	private boolean flag=true;
	/**
	 * Author line taken from an <Af> element. It is shown right-aligned under read-aloud texts.
	 */
	private String authorName="";
	/**
	 * Question paragraphs collected for pages 1514, 1508, 1516, 1520, 1561 and 1578. They are put
	 * in front of the question body.
	 */
	private String extraQuestionHtml="";
	/**
	 * Question lines that the result page puts before contentHtml for the same group of pages.
	 */
	private String questionAnswerHtml="";
	/**
	 * Question sentence waiting for its answer in the paired section 1500 handling on question
	 * pages.
	 */
	private String lastSentence="";
	private final String ITEM_SEPARATOR="#!#";
	private final String TAIL_SEPARATOR ="%#%";
	/**
	 * Body of the first reference-answer tab on the 1603 result page. parseTest adds to it, and
	 * buildExamHtml clears it for subtype 1603.
	 */
	private String optionBodyHtml="";
	/**
	 * Bodies of the later reference-answer tabs, one per Fw element, from parseFanwen. They start
	 * hidden.
	 */
	private String audioOptionHtml="";
	private String againHintHtml="";
	/**
	 * Count of the children of the hint XML. buildHintPageHtml adds this many tabs after the first
	 * one.
	 */
	private int hintCount=0;
	/**
	 * When non-empty, spokenFullAudio plays by type instead of the whole test's audio.
	 */
	private String recordPath="";
	/**
	 * toggleFanwenMore asks for the reference-answer list only when this and testId are both
	 * non-empty.
	 */
	private String fanwenId="";// 范文id
	private Context context;//上下文
	private ExamAudioPlayer examController;
	private TestRecordHelper dataHelper;
	private Recite_DomparseXml reciteParser;

	/**
	 * Each instance makes its own audio player, record helper and recitation parser from the given
	 * context, so they live as long as this object.
	 */
	public SpeakExamHtml(Context mContext) {
		Log.d(TAG,"SpeakExamHtml() " + "called with: " + "context = [" + mContext + "]");
		this.context=mContext;
		examController=new ExamAudioPlayer(mContext);
		dataHelper=new TestRecordHelper(mContext);
		reciteParser=new Recite_DomparseXml();
	}

	/**
	 * Turns <phc> wrapped codes into numeric character references by splitting at "</phc>". Text
	 * that starts with "<phc>" has those five characters cut from every piece and "&#" put in
	 * front. Other text has "<phc>" replaced inside each piece, so "<p><phc>12;</phc></p>" splits
	 * into "<p><phc>12;" and "</p>" and becomes "<p>&#12;</p>". Text without "<phc>" gives "".
	 */
	private String convertPhcToEntities(String input) {
		phcHtml="";
		String[] phcList = input.split("</phc>");
		for (int i = 0; i < phcList.length; i++) {
			if(input.indexOf("<phc>")==0)
				phcHtml+="&#"+phcList[i].substring(5);
			else if(input.indexOf("<phc>")>0){
				phcHtml+=phcList[i].replace("<phc>", "&#");
			}
		}
	return phcHtml;
	}

	/**
	 * Fills the TestInfo's audio list according to the subtype group, checked in order: special
	 * subtypes use the player's gap-fill data, and the 7100 group uses the player's extra map. The
	 * 720x group gets audioUrl alone. Other subtypes get audioUrl, when non-empty, followed by
	 * each question's content, which parseTest sets from the text in the first parentheses. When
	 * no branch applies, the list is left as it was.
	 */
	private void fillMp3List(TestInfo data) {
		if (data==null) return;
		if (dataHelper.isSpecialSubType(subType))
		{
			ExamAudioPlayer player=examController;
			if (player!=null) {
				data.setMp3List(buildMp3List(player.getExamData()));
				return;
			}
		}
		if (dataHelper.isType7100Group(subType)){
			ExamAudioPlayer player=examController;
			if (player!=null) {
				data.setMp3List(buildMapMp3List(player.getExtraMap()));
				return;
			}
		}

		if(dataHelper.isType720xGroup(subType)&&examController!=null){
			List<String>	mp3List=new ArrayList<String>();
			mp3List.add(audioUrl);
			data.setMp3List(mp3List);
		}else if (examData!=null){
			ArrayList<String> mp3List=new ArrayList<String>();
			List<MessageRecord> questions=examData.getQuestions();
			if (!TextUtils.isEmpty(audioUrl)) {
				mp3List.add(audioUrl);
			}
			if (questions!=null&&questions.size()>0) {
				for (int i = 0; i <questions.size(); i++) {
					mp3List.add(questions.get(i).getContent());
				}
			}
			data.setMp3List(mp3List);
		}
	}
	/**
	 * 相对路径改为绝对路径
	 * @return
	 */
	private String getResourceBaseUrl() {
		// Roots image paths at the Resource folder under StorageUtils' resource root, with a file
		// URL scheme so the WebView can load local files.
		return "file:///" + StorageUtils.getResourceRoot(0L) + "Resource";
	}

	/**
	 * Percentage of the screen width that leaves 48 pixels free. A 1080-pixel-wide screen gives
	 * (1080-48)/1080*100 = 95.55, which is cut to 95.
	 */
	private int getImageMaxWidthPercent() {
		float wt=context.getResources().getDisplayMetrics().widthPixels;
		return (int)((wt-48)/wt*100);
	}
	/**
	 * 构建结果界面
	 * @param score
	 */
	private void buildHintPageHtml(float score) {
		    // Closes the question area, then appends the 1603 result panel: retry and replay
		    // buttons, the total score and the reference-answer tabs. It ends the body and html
		    // itself, which is why buildExamHtml returns resultHtml right after calling it.
		    resultHtml+="<div id=\"holdpostion\" style=\"height: 10px;\"></div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+= "<div class=\"spoken_total_cnt\" id=\"spoken_total_cnt\">"
			+"<div class=\"spoken_show\">"
			+"<div class=\"spoken_shuliandu\" id=\"spoken_shuliandu\" >"
			+"<div class=\"spoken_qid_cnt\">";
            resultHtml+="</div>";
            resultHtml+="<div class=\"spoken_btn_cnt1603\">";
            resultHtml+="<img src=\"file:///android_asset/img/again_1603time.png\" width=\"90px\" height=\"30px\" class=\"spoken_again_time\" style=\" margin-left:10px;\"/>";
            resultHtml+="<img src=\"file:///android_asset/img/play_1603recording.png\" width=\"90px\" height=\"30px\" style=\" margin-left:10px;\" class=\"spoken_play_1603record\" />";
            resultHtml+="</div>";
            resultHtml+="<div class=\"spoken_total_score1603\">"
			+"本题得分 : "+score+" 分"
			+"</div>"+"</div>";
			resultHtml+="<div class=\"spoken_toggle\">";
		    resultHtml+="<div class=\"spoken_toggle_header\">";
		    // The first tab always exists and has value 0. With hintCount 2 the loop adds tabs
		    // with values 1 and 2, numbered 2 and 3, which match the value="index+1" bodies that
		    // parseFanwen writes.
		    resultHtml+="<div class=\"toggle_header_element selected\" value=\"0\">参考答案1</div>";
		   int index;
		    if(hintCount>0){
		    	for(index=0;index<hintCount;index++){
		    		resultHtml+="<div class=\"toggle_header_element\" value=\""+(index+1)+"\">参考答案"+(index+2)+"</div>";
		    	}
		    }
		    resultHtml+="</div>";
		    resultHtml+="<div class=\"toggle_more\">";
		    resultHtml+="<span class=\"toggle_more_text\">更多范文</span><img src=\"file:///android_asset/img/toggle_more.png\" style=\"width:6px;height:9px;line-height:40px;\"/>";
		    resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="<div id=\"spoken_optdiv\" class=\"spoken_optclass\">";
			resultHtml+="<div class = \"spoken_result_score\">";
			// Tab 0's body comes from parseTest and the later bodies from parseFanwen, so both
			// must have run before this.
			resultHtml+=optionBodyHtml+audioOptionHtml;
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</body>"
					+ "</html>";
	}


	private void parseLa(List<Element> list, int id) {
		// Reads three parenthesised groups by splitting on ")" and dropping each piece's leading
		// "(". "(a.mp3)(b)(c)" gives audioUrl "a.mp3", secondPart "b" and thirdPart "c". Text with
		// fewer than three groups throws ArrayIndexOutOfBoundsException.
		String laUrl=list.get(id).getText();
		 String[] item =laUrl.split("\\)");
		audioUrl=item[0].substring(1, item[0].length());
		secondPart=item[1].substring(1, item[1].length());
		thirdPart=item[2].substring(1, item[2].length());

	}

	/**
	 * 解析XML
	 */
	private void parseContents(String xmlText,int isZtsj,int sectionType,float eachScore, float[] scoreList) {
	currentTag="";
	currentXml="";
	List<String>sentenceList=new ArrayList<>();
	sentenceList.clear();
	// dom4j needs one root element, so the fragment is wrapped in <contents> with an XML
	// declaration. buildExamHtml always passes a single <Test>, so that is usually the only child.
	String newXmlText="<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<contents>" +
			xmlText +
			"</contents>";

	Document doc;
	try {
		doc=DocumentHelper.parseText(newXmlText);
	}
	catch(Exception e) {
		e.printStackTrace();
		doc = null;
	}
	if(null != doc) {
		Element root=doc.getRootElement();
		currentTag=root.getName();
		List list=root.elements();
		for (int i = 0; i < list.size(); i++) {
			Element elm=(Element) list.get(i);
			currentTag=elm.getName();
		// Top-level children go to the same handlers as Test's children, except Se and So, which
		// are read only inside Test.
		if (currentTag.equals("Test")) {
			if((i + 1) < list.size()) {
				parseTest(list, i,sentenceList,isZtsj,sectionType,eachScore,scoreList);
			}
			else {
				parseTest(list,i,sentenceList,isZtsj,sectionType,eachScore,scoreList);
			}
		} else if(currentTag.equals("Qs")) {
			parseQuestion(list, i,isZtsj,sectionType);
		} else if(currentTag.equals("Sa")) {
			parseSa(list, i);
		} else if(currentTag.equals("Sc")) {
			parseSc( list, i);
		} else if(currentTag.equals("Sh")){
			parseSh(list,i);
		} else if(currentTag.equals("La")){
			parseLa(list, i);
		}
		}

	}

}



	/**
	 * Handles an Sh element's <p> children. For 7207 under type 7200 the texts go to pList and the
	 * sentence stays empty. Other types build paragraphs whose form depends on the page index.
	 */
	private void parseSh(List<Element> list, int id) {
		Element elem=list.get(id);
		List<Element> childes=elem.elements();
		String  sentence="";
		if(typeId==7200){
			if (subType.equals("7207")) {
				for (int i = 0; i < childes.size(); i++) {
					currentTag=childes.get(i).getName();
					if(currentTag.equals("p")){
						pList.add(childes.get(i).getText());
					}
				}
			}
		}else {
			for (int i = 0; i < childes.size(); i++) {
				currentTag=childes.get(i).getName();
				if(currentTag.equals("p")){
					// These pages get each paragraph wrapped in a span with an empty orange score
					// span after it.
					if(examData.getPageIndex()==1549||examData.getPageIndex()==1550||examData.getPageIndex()==1575||examData.getPageIndex()==1576||examData.getPageIndex()==1585){
						sentence+="<p>";
						sentence+="<span data-sentenceid1511=\"+1 +\">"+childes.get(i).getText()+"</span>"
								+"<span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";
						sentence+="</p>";

					}else if (examData.getPageIndex()==1551||examData.getPageIndex()==1552||examData.getPageIndex()==1553||examData.getPageIndex()==1554||examData.getPageIndex()==1555) {
						sentence+=childes.get(i).asXML();
					}else{
						sentence+="<p>";
						sentence+=childes.get(i).getText();
						sentence+="</p>";
					}
				}
			}
		}

		// parseQuestion leaves "<div>****</div>" after paragraphs on page 1540 and
		// "<div>####</div>" at the start of each T for a listed group of pages. That is why Sh
		// must come after Qs in the XML. replace substitutes every copy in both buffers.
		if(examData.getPageIndex()==1540)
		{
			bodyHtml=bodyHtml.replace("<div>****</div>", sentence);
			contentHtml=contentHtml.replace("<div>****</div>", sentence);
		}
		else
		{
			bodyHtml=bodyHtml.replace("<div>####</div>", sentence);
			contentHtml=contentHtml.replace("<div>####</div>", sentence);
		}
	}

	/**
	 * 解析XML的每组试题
	 * @param contentList 元素列表
	 * @param id 要解析的元素位置
	 * @param sentenceList 句子列表
	 */
	public void parseTest(List<Element> contentList,int id,List<String> sentenceList,int isZtsj,int sectionType,float eachScore,float[] scoreList){
		// Handles one Test element. First each child goes to its parser, which fills examData and
		// the HTML buffers. Then, by rank, the Sa text stored as examData's name is cut into
		// MessageRecords. The order matters: the records rely on the markup that parseQuestion has
		// already added.
		sentenceList.clear();
		Element elem=contentList.get(id);// 获取指定位置的内容
		List lists=elem.elements();// 获取试题列表
		currentXml=elem.asXML();
		for (int i = 0; i < lists.size(); i++) {
			Element elem1=(Element)lists.get(i);// 试题中的每道试题
			currentTag=elem1.getName();// 获取当前试题名称
			if(currentTag.equals("Qs")) {
				parseQuestion(lists,i,isZtsj,sectionType);
			} else if(currentTag.equals("Sa")) {
				parseSa(lists,i);
			}else if(currentTag.equals("Sc")){
				parseSc(lists,i);
			}else if(currentTag.equals("Se")){
				parseSe(lists,i);
			}else if(currentTag.equals("So")){
				parseSo(lists,i);
			}
			else if(currentTag.equals("Sh")){
				parseSh(lists,i);
			}else if(currentTag.equals("La")){
				parseLa(lists, i);
			}

		}
		// Each read-aloud entry has the form "sentence(content)(type)(status)" followed by one
		// separator character. With "Hi(hi)(1)(0)/Yo(yo)(2)(0)", the first pass reads title "Hi",
		// content "hi", type 1 and status 0. Each delete keeps the ")" before the next group, and
		// the last delete(0, 2) removes ")/" so the next pass starts at "Yo".
		if (examData.getRank() == TYPE_READ_ALOUD ||examData.getRank()==7200) {
			String tempTitle=examData.getName();//朗读
			if (tempTitle!=null) {
				// Removes a whitespace character after each "/", so the next entry begins right at
				// its sentence once the separator is cut.
				tempTitle=tempTitle.replaceAll("/\\s", "/");
				int sentenceCount=0;
				List<MessageRecord> questions=new ArrayList<MessageRecord>();
				MessageRecord messageRecord;
				// getCorrectCount, not the length of the text, sets how many entries are read. A
				// count larger than the number of entries runs the parsers on an empty or short
				// string.
				for (int i = 0; i < examData.getCorrectCount(); i++) {
					messageRecord=new MessageRecord();
					float eachSentenceScore=0;
					if (scoreList!=null&&scoreList.length>i) {
						eachSentenceScore=scoreList[i];
					}

					// In result mode this call also adds a table row and wraps the sentence in
					// contentHtml. On question pages it wraps it in bodyHtml, so the call must
					// come before the text is cut.
					messageRecord.setTitle(recordSentenceHtml(sentenceCount,
							tempTitle, isZtsj,
							TYPE_READ_ALOUD, eachScore, examData.getPageIndex(),
							eachSentenceScore).trim());

					messageRecord.setContent(extractInsideParen(tempTitle));

					tempTitle=new StringBuffer(tempTitle).delete(0, getParenEnd(tempTitle)).toString();
					messageRecord.setType(Integer.parseInt(extractInsideParen(tempTitle)));
					tempTitle=new StringBuffer(tempTitle).delete(0, getParenEnd(tempTitle)).toString();
					messageRecord.setStatus(Integer.parseInt(extractInsideParen(tempTitle)));
					tempTitle=new StringBuffer(tempTitle).delete(0, getParenEnd(tempTitle)).toString();
					messageRecord.setFlag(0);
					tempTitle=new StringBuffer(tempTitle).delete(0, 2).toString();
					questions.add(messageRecord);

					sentenceCount++;
				}
				examData.setQuestions(questions);
			}
		}

		/*复述说*/

		if (examData.getRank() == TYPE_REPEAT) {
			String tempTitle=examData.getName();//复述说
			String imageTitle=examData.getTitle();
	        int sentenceCount=0;
	        List<MessageRecord> questions=new ArrayList<MessageRecord>();
	        MessageRecord messageRecord;
	        for (int i = 0; i < examData.getTotal(); i++) {
	        	float eachSentenceScore=0;
				if (scoreList!=null&&scoreList.length>i) {
					 eachSentenceScore=scoreList[i];
				}

	        	messageRecord=new MessageRecord();
		        messageRecord.tags = new ArrayList<String>();
		        messageRecord.images = new ArrayList<String>();
	             String entry=extractBeforeSlash(tempTitle);//复述说
	             messageRecord.setTitle(recordSentenceHtml(sentenceCount,
							entry, isZtsj,
							TYPE_REPEAT, eachScore, examData.getPageIndex(),
							eachSentenceScore).trim());
	             messageRecord.setContent(extractInsideParen(entry));//答案
	             entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
	             messageRecord.setType(Integer.parseInt(extractInsideParen(entry)));//答案类型
	             entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
	             messageRecord.setStatus(Integer.parseInt(extractInsideParen(entry)));//是否是关键词
	             entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
	             // After the third delete the entry starts with the ")" of the status group.
	             // substring(1) drops it so the answer triple can be parsed the same way.
	             imageTitle=new StringBuffer(entry).toString().substring(1);
	             messageRecord.setImageUrl(recordSentenceHtml(sentenceCount,
						imageTitle, isZtsj,
						TYPE_REPEAT, eachScore, examData.getPageIndex(),
						eachSentenceScore).trim());
	             messageRecord.setSummary(extractInsideParen(imageTitle));
	             imageTitle=new StringBuffer(imageTitle).delete(0, getParenEnd(imageTitle)).toString();
	             messageRecord.setLevel(Integer.parseInt(extractInsideParen(imageTitle)));//级别
	             imageTitle=new StringBuffer(imageTitle).delete(0, getParenEnd(imageTitle)).toString();
	             messageRecord.setPageCount(Integer.parseInt(extractInsideParen(imageTitle)));
	             imageTitle=new StringBuffer(imageTitle).delete(0, getParenEnd(imageTitle)).toString();

	             // Moves to the next entry after "#/". Only getTotal() decides how many entries
	             // are read.
	             tempTitle = tempTitle.substring(tempTitle.indexOf("#/") + 2);
	             questions.add(messageRecord);
	             sentenceCount++;
			}
			examData.setQuestions(questions);

	     }

	     // Question-answer records take the question text from the third Sa, stored by parseSa as
	     // the subject, and the answers from the first Sa. Pages 1609 and 1610 cut answers at '#'
	     // and at '/', and other pages allow alternative answers after '#'.
	     if (examData.getRank() == TYPE_ANSWER) {
	        String answer=examData.getName();
	        String question=examData.getSubject();
			examData.getGrade();
			examData.getTitle();

	        int sentenceCount=0;
	        List<MessageRecord> questions=new ArrayList<MessageRecord>();
	        MessageRecord messageRecord;

	        String dayiTitle="";
	        for (int i = 0; i < examData.getCorrectCount(); i++) {
						messageRecord=new MessageRecord();
	        	float eachSentenceScore=0;
				if (scoreList!=null&&scoreList.length>i) {
					eachSentenceScore=scoreList[i];
				}
				        messageRecord.tags = new ArrayList<String>();
				        messageRecord.images = new ArrayList<String>();
				         // Page 1609 reads one answer triple up to the next '#'. The same sentence
				         // name becomes the title, a tag and an image.
				         if (examData.getPageIndex()==1609) {
					        messageRecord.setSender(markFirstSentence(question));
					        String entry=answer.substring(0,answer.indexOf("#"));

					        String sentence = recordSentenceHtml(sentenceCount, entry, isZtsj, TYPE_ANSWER, eachScore, examData.getPageIndex(), eachSentenceScore);
					        messageRecord.setTitle(sentence);
		        	        messageRecord.setContent(extractInsideParen(entry));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
		        	        messageRecord.setType(Integer.parseInt(extractInsideParen(entry)));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();

		        	        messageRecord.setStatus(Integer.parseInt(extractInsideParen(entry)));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();

		        	        messageRecord.setFlag(0);
		        	        messageRecord.addTag(sentence);
		        	        messageRecord.addImage(sentence);
					}else if(examData.getPageIndex()==1610){
			        	messageRecord.setSender(markFirstSentence(question));
				        String entry=answer.substring(0,answer.indexOf("/"));

				        String sentence = recordSentenceHtml(sentenceCount, entry, isZtsj, TYPE_ANSWER, eachScore, examData.getPageIndex(), eachSentenceScore);
				        messageRecord.setTitle(sentence);
		        	        messageRecord.setContent(extractInsideParen(entry));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
		        	        messageRecord.setType(Integer.parseInt(extractInsideParen(entry)));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();

		        	        messageRecord.setStatus(Integer.parseInt(extractInsideParen(entry)));
		        	        entry=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
		        	        messageRecord.setFlag(0);
		        	        messageRecord.addTag(sentence);
		        	        messageRecord.addImage(sentence);
		        	        messageRecord.setSender(extractBeforeHash(question));
		        	}else{
				        // Other pages: the part of the answer before '/' holds '#'-ended parts.
				        // The first part is the main answer triple, and each later part is an
				        // alternative whose {a|b} and [x] forms expandOptions spells out, at most
				        // 99 per part. Text after the last '#' is not read.
				        messageRecord.setSender(markSentence(question));
				            String entry=extractBeforeSlash(answer);
				            int tmpNum = countChar(entry, '#');
				            // entry moves past each '#' as it is read, so every pass takes the next part
				            for(int allSentence = 0; allSentence < tmpNum; ++allSentence) {
				                String sentence = entry.substring(0,entry.indexOf("#"));
				                entry = entry.substring(entry.indexOf("#")+1);
				             if (allSentence==0) {
				            	 String sentenceHtml = recordSentenceHtml(sentenceCount, sentence, isZtsj,	TYPE_ANSWER, eachScore, examData.getPageIndex(), eachSentenceScore);
									messageRecord.setTitle(sentenceHtml);
											messageRecord.setContent(extractInsideParen(sentence));
				        	        sentence=new StringBuffer(sentence).delete(0, getParenEnd(sentence)).toString();
				        	        messageRecord.setType(Integer.parseInt(extractInsideParen(sentence)));

				        	        sentence=new StringBuffer(sentence).delete(0, getParenEnd(sentence)).toString();
				        	        messageRecord.setStatus(Integer.parseInt(extractInsideParen(sentence)));
				        	        sentence=new StringBuffer(sentence).delete(0, getParenEnd(sentence)).toString();
				        	        messageRecord.setFlag(0);
				        	        messageRecord.addTag(sentenceHtml);
				        	        messageRecord.addImage(sentenceHtml);
								}else {
									String optionText=extractOptionText(sentence);
									messageRecord.addTag(optionText);
									List<String>optionImages =new ArrayList<>();
									optionImages.clear();
									int tmpCount = expandOptions(optionText,optionImages);
									for(int imgCount = 0; imgCount < tmpCount && imgCount < 99; ++imgCount) {
										messageRecord.addImage(optionImages.get(imgCount));
									}
									optionImages.clear();
								}
				            }

				         // Page 1603 keeps every main answer sentence for the first
				         // reference-answer tab.
				         if (examData.getPageIndex()==1603) {
									dayiTitle+="<span>"+messageRecord.getTitle()+"</span>";
								}
		        	}

				        // Advances both texts by the separators each page uses, so the next record
				        // starts at the next entry. Page 1625 moves the answer past '#' and the
				        // question past '/'. The default moves the answer past "#/".
				        if (examData.getPageIndex()==1609){
				        	answer=answer.substring(answer.indexOf("#")+1);
				        	question=question.substring(question.indexOf("#")+1);
				        }else if (examData.getPageIndex()==1610){
				        	answer=answer.substring(answer.indexOf("/")+1);
				        	question=question.substring(question.indexOf("#")+1);
				        }else if (examData.getPageIndex()==1625){
				        	answer=answer.substring(answer.indexOf("#")+1);
				        	question=question.substring(question.indexOf("/")+1);
				        }else{
				        	if (answer!=null&&!answer.equals("")) {
				        		  answer = answer.substring(answer.indexOf("#/") + 2);
				        	}
				        	  if (question!=null&&!question.equals("")) {
				        		  question=question.substring(question.indexOf("/") + 1);
				        	}
				        }

				        questions.add(messageRecord);
						sentenceCount++;

	        }
            // optionBodyHtml is appended to, not replaced, and buildExamHtml clears it only for
            // subtype 1603.
            optionBodyHtml+="<div id=\"j_spoken_optdiv0\" class=\"toggle_body_element\" value=\"0\">"+dayiTitle;
            optionBodyHtml+="<div class=\"toggle_body_element_audio\">";
            optionBodyHtml+="<img src=\"file:///android_asset/img/play_1603yw.png\" width=\"90px\" height=\"30px\" class=\"spoken_play_audio\"/>";
	        optionBodyHtml+="</div>";
            optionBodyHtml+="</div>";
			examData.setQuestions(questions);

	     }
	}

	/**
	 * html标签
	 * @param content 处理的字符串
	 * @param index 标签样式
	 * @return
	 */
	public String buildImgTag(String content,int index) {
	// Index 1 rewrites the first "<img>name</img>" into a file URL under Resource/images, so content
	// must contain both tags. "a<img>x.png</img>b" gives "a", an img tag for x.png, and "b".
	// Indexes 0, 2 and 3 use the whole of content as the src. Other values rewrite every tag in place.
	String html="";
	if (index==0) {
		html="<div><img class =\"Mid\" src=\"";
		html += content;
		html += "\"/></div>";
	}else if (index==1){
		String fullImgTag=content.substring(content.indexOf("<img>"),content.indexOf("</img>")+6);
		String imageName=fullImgTag.substring(5,fullImgTag.length()-6);
		String imageRuquestUri="file:///"+StorageUtils.getResourceRoot(0L)+"Resource/images/"+imageName;
		String prefix=content.substring(0,content.indexOf("<img>"));
		String suffix=content.substring(content.indexOf("</img>")+6,content.length());
		if(examData.getPageIndex()==1629){
			html += prefix;
			html += "<img style=\"max-width: "+getImageMaxWidthPercent()+"%;margin: auto;\" src=\"";
			html += imageRuquestUri +" \"/>";
			html += suffix;
		}else{
			html += prefix;
			html += "<img src=\"";
			html += imageRuquestUri +" \"/>";
			html += suffix;
		}

	}
	else if (index==2) {
		html="<img class =\"Mid\" src=\"";
		html += content;
		html += "\"/>";
	}
	else if (index==3) {
		html="<img src=\"";
		html += content;
		html += "\"/>";
	}
	// 把<img>替换为<img src=…
	else {
		html = content.replace("<img>", "<img src=\"");
        html = html.replace("</img>", "\"/>");
	}

	return html;
	}


	/**
	 * 提取句子
	 * @param question
	 * @return
	 */
	public String extractBeforeHash(String question) {
		// Text before the first '#', or "" when there is none or the input is empty. The loop
		// changes only its local copy of question, so callers cut the text themselves, as
		// parseTest does.
		String sentence="";
		if (question==null||question.equals("")) {
			return sentence;
		}
		for (int i = 0; i < question.length(); i++) {

			if (question.charAt(i)=='#') {
				sentence=question.substring(0,i);
				question=new StringBuffer(question).delete(0, i+1).toString();
				break;
			}
		}

		return sentence;
	}

	public String markSentence(String sentence){
		// Takes the part before the first '/' as the question, wraps each match in bodyHtml, and
		// except on page 1603 adds a numbered line to againHtml. Returns the sentence for use as
		// the record's sender.
		if (sentence==null||sentence.equals("")) {
			return "";
		}
		if (sentence.indexOf("/") >= 0) {
			sentence = sentence.substring(0, sentence.indexOf("/"));
		}
		// replace matches sentence as plain text, so characters such as '?', '(' or '.' are taken
		// literally. Every match is wrapped.
		bodyHtml=bodyHtml.replace(sentence, "<span data-sentenceid=1>"+sentence+"</span>");
		if(examData.getPageIndex()!=1603){
			againHtml+="<p>"+(questionNo++)+" . "+sentence+"<p>";
		}
		return sentence;
	}


	public String markFirstSentence(String entry){
		if (entry==null||entry.equals("")) {
			return "";
		}
		// Input must contain '#'. The part before it, cut again at '/', is the sentence. Only the
		// first match in bodyHtml is wrapped, and it is matched as plain text.
		String sentence = entry.substring(0, entry.indexOf("#"));
		if (sentence.indexOf("/") >= 0) {
			sentence = sentence.substring(0,sentence.indexOf("/"));
		}
		bodyHtml=bodyHtml.replaceFirst(java.util.regex.Pattern.quote(sentence), java.util.regex.Matcher.quoteReplacement("<span data-sentenceid=1>"+sentence+"</span>"));
		// questionNo goes up by one for each sentence added, so the again screen numbers questions
		// 1, 2, 3 in call order.
		againHtml+="<p>"+(questionNo++)+" . "+sentence+"<p>";
		return sentence;
	}
	public String extractBeforeParenOrEmpty(String text){
		// Copies the characters before the first '(', so "Go(go)(1)" gives "Go". Callers pass
		// entries that contain '('.
		String sentence="";
		if (text==null||text.equals("")) {
			return sentence;
		}
		char[] strs=text.toCharArray();
		for (int m = 0; m < text.length(); m++) {
		if (strs[m]=='(') {
			for (int i = 0; i < m; i++) {
				sentence+=strs[i];
			}
			break;
		}else if(strs[m+1]=='\0'){
			break;
		}
		}
		return sentence;
	}

	/**
	 * Returns the trimmed text inside the first parenthesised group, so "Hi(there )(1)" gives
	 * "there". The scan starts by testing the first character, so text that begins with '(' gives
	 * "". The parse loops get past this because each delete leaves a ")" in front of the next
	 * group.
	 */
	public String extractInsideParen(String text){
		String sentence="";
        if (text==null||text.equals("")) {
        	return "";
		}
		char[] strs=text.toCharArray();
		int m = 0;
		while (strs[m]!='(') {
			if (strs[m]=='\0') {
				return sentence;
			}
			m++;
			if (strs[m]=='(') {
				for (int i = m+1; strs[i]!=')'; i++) {
					sentence+=strs[i];
				}
			}
		}
		return sentence.trim();
	}


	/**
	 * Returns the text before the first '/', so "ab/cd" gives "ab". Text that starts with '/'
	 * gives "". Changing text inside the loop has no effect on the caller.
	 */
	public String extractBeforeSlash(String text){
		if (text==null||text.equals("")) {
			return "";
		}
		char[] strs=text.toCharArray();
		String sentence="";
		int m = 0;
		while (strs[m]!='/') {
			if (strs[m]=='\0') {
				return sentence!=null&&!sentence.equals("") ? sentence : text;
			}
			m++;
			if (strs[m]=='/') {
				for (int i = 0; i < m; i++) {
					sentence+=strs[i];
				}
				StringBuffer buffer=new StringBuffer(text);
				buffer.delete(0, m+1);
				text=buffer.toString();
			}
		}
		return sentence;
	}

	/*所有的逻辑在这里*/
	public String recordSentenceHtml(int location,String tempTitle,int mode,int sctionTpye,float maxScore,int pageId,float eachSentenceScore) {
		 String sentenceName="";
		 	if (tempTitle==null||tempTitle.equals("")) {
				return "";
			}
			char[] strs=tempTitle.toCharArray();
			int m = 0;
			while (strs[m]!='(') {
				m++;
				if (strs[m]=='\0') {
					return sentenceName;
				}
				if (strs[m]=='(') {
					for (int i = 0; i < m; i++) {
						sentenceName+=strs[i];
					}
				}
			}

//			根据的mode进行分类
			if (mode==0) {
				// In result mode sections 1500 and 1600 get table rows and again lines. Sections
				// 1400 and 7200 also get their sentence located and marked in contentHtml.
				if (sctionTpye!=1400&&sctionTpye!=7200) {
					if (sctionTpye==1600) {
						if (firstRow) {
							// The score shown in the first row is the overall score from
							// specificationScoreBySubType, scaled to 100.
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td rowspan=\"10000\">"+ExamAudioPlayer.specificationScoreBySubType(100.0F, testId, subType, scores)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}else {
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}
						// On page 1603 each again span gets its sentence index so the script can
						// tell lines apart. Other pages use 1 for every span.
						if (pageId==1603) {
							againHtml+="<span data-again_line_count="+location+">"+sentenceName
									+"</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
						}else {
							againHtml+="<span data-again_line_count=1>"+sentenceName
									+"</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
						}
					}else if (sctionTpye==1500) {
						// First sentence of a pair is the question. Pages 1557 and 1560 turn the
						// #U# and #_U# markers into underline tags.
						if (flag) {
							flag=false;
							if (pageId!=1557&&pageId!=1560) {
								questionLine=sentenceName;
							}else {
								questionLine=sentenceName.replace("#U#", "<U>").replace("#_U#", "</U>");
							}
							if (pageId==1511||pageId==1556||pageId==1557||pageId==1559||pageId==1560||pageId==1586) {
								sentenceHtml1511+="<p>"+sentenceName+"</p>";
							}
							// These pages fill the next "####" placeholder left by parseQuestion.
							// The second replaceFirst undoes a double wrap in case the sentence
							// was already inside a span.
							if (pageId==1526||pageId==1527||pageId==1529||pageId==1549||pageId==1550||pageId==1567
									||pageId==1575||pageId==1576) {
								contentHtml=contentHtml.replaceFirst("####", "<span data-sentenceid=1>"+sentenceName+"</span>")
										.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>"+sentenceName
										+"</span></span>", "<span data-sentenceid=1>"+sentenceName+"</span>");
							}
						}else {
							// Second sentence of a pair is the answer. One row shows the
							// sentence's own score, a recording button, and the question with its
							// answer.
							flag=true;
							answerLine=sentenceName;
							if (pageId==1514||pageId==1508||pageId==1516||examData.getPageIndex()==1520||pageId==1561||pageId==1578) {
								questionAnswerHtml+="<p>"+questionLine+"</p>";
							}
							tableRowsHtml+="<tr><td>"+(rowIndex++)+"</td><td>"+eachSentenceScore
									+"</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
									+questionLine+"</p><p>\u7b54\u6848\uff1a"+answerLine+"</p></td></tr>";
							againQuestionHtml+="<p><span class=\"spoken_again_question\" data-again_line_counts = 1>"+(questionNo++)+" . "
									+questionLine
									+"</span></p><p><span class=\"spoken_again_answer\" data-again_line_counts = 1>    "
									+answerLine
									+"</span><span class = \"spoken_again_score\" data-again_score_border=1></span></p>";
						}
					}
				}else {
					if (sctionTpye==1400) {
						if (firstRow) {
							// For read-aloud, the overall score cell comes from
							// get1400HundredMarkTextScore. subType must be numeric here, or
							// parseInt throws.
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td rowspan=\"10000\">"+ExamAudioPlayer.get1400HundredMarkTextScore(testId, Integer.parseInt(subType), scores)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}else {
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}
					}else if(sctionTpye==7200){

						if (subType.equals("7207")) {
							if (firstRow) {
								tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td rowspan=\"10000\">"+ExamAudioPlayer.specificationScoreBySubType(100.0F, testId, subType, scores)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
								firstRow=false;
							}else {
								tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
								firstRow=false;
							}

						}else if (firstRow) {
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td rowspan=\"10000\">"+eachSentenceScore+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}else {
							tableRowsHtml+="<tr>"+"<td>"+(rowIndex++)+"</td>"+"<td>"+sentenceName+"</td>"+"</tr>";
							firstRow=false;
						}
					}

					// The escapes let the name be used as a replaceFirst pattern. The listed
					// sentence rewrites make the name equal the text as it stands in contentHtml.
					// dom4j's asXML writes '&' as "&amp;", hence the rewrite of that sentence.
					String	reference = sentenceName.replace("\uffe5","\\\uffe5").replace("+", "\\+").replace("]", "\\]").replace("[", "\\[")
							.replace("India-born N. Damodar Reddy's tiny California company reopened an AT&T chip plant in Kansas City last spring with financing from the state of Missouri."
									, "India-born N. Damodar Reddy's tiny California company reopened an AT&amp;T chip plant in Kansas City last spring with financing from the state of Missouri.")
							.replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
							.replaceAll(
									"First, I'm going to find a part-time job for a year or two and save some money. ",
									"First, I'm going to find a part time job for a year or two and save some money.")
							.replaceAll(
									" In the city zoo, there's a hippo but it's thin, ",
									"In the city zoo, there's a hippo but it's thin,")
							.replaceAll(
									" I cried , but soon a little girl walked over and talked to me. ",
									"I cried , but soon a little girl walked over and talked to me.").trim();

							// A match is searched for only in what is left of contentHtml. Once a
							// sentence is marked, everything up to the end of its span moves into
							// againResultHtml. Marking "Hi." in "<p>Hi. Bye.</p>" moves "<p>" plus
							// the new span, and leaves " Bye.</p>" for the next sentence.
							int reStart = contentHtml.indexOf(reference);

							sentenceName = reference.replace("?", "\\?").replace("$", "\\$");

							// A sentence that is not found leaves contentHtml and againResultHtml
							// as they were, so it gets no again span.
							if (reStart == -1) {
								againResultHtml=""+againResultHtml;
							} else {

								contentHtml=contentHtml.replaceFirst(sentenceName,"<span data-again_line_count=1>" +sentenceName+
			  	                          		"</span>" +
			  	                          		"<span class = \"spoken_again_score\" data-again_score_border=1></span>");

								String again_span="<span data-again_line_count=1>" +sentenceName.replaceAll("\\\\","")+
			  	                          		"</span>" +
			  	                          		"<span class = \"spoken_again_score\" data-again_score_border=1></span>";

		  	                // again_span drops the backslashes added for the regex, so its length
		  	                // equals the text replaceFirst inserted, and the cut lands right after
		  	                // that span.
		  	                String headString = contentHtml.substring(0, again_span.length()+reStart);//截取开始到匹配成功的字符串
		  	                contentHtml = contentHtml.substring(reStart+again_span.length(), contentHtml.length());//匹配成功后，剩下的字符串
		  	             	againResultHtml += headString;
						}
				}

			}else if (sctionTpye==1400) {
				 	 	// On read-aloud question pages brackets become quotes in both the sentence
				 	 	// and bodyHtml, so they match as plain characters in replaceFirst.
				 	 	String	reference =sentenceName;
						reference = reference.replace("\uffe5","\\\uffe5").replace("+", "\\+").replace("[", "'").replace("]", "'")
						.replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
						.replaceAll(
								"First, I'm going to find a part-time job for a year or two and save some money. ",
								"First, I'm going to find a part time job for a year or two and save some money.")
						.replaceAll(
								" In the city zoo, there's a hippo but it's thin, ",
								"In the city zoo, there's a hippo but it's thin,")
						.replaceAll(
								" I cried , but soon a little girl walked over and talked to me. ",
								"I cried , but soon a little girl walked over and talked to me.")
						.replaceAll("We can take the following actions to protect giant pandas: ", "We can take the following actions to protect giant pandas:")
						.replaceAll("Umm ... I\u2019d like some soup, too.", "Umm ... I'd like some soup, too.")
						.replaceAll("I\u2019d like chicken, fish and cabbage, please.", "I'd like chicken, fish and cabbage, please.").trim();

						// Looks in bodyHtml and questionHtmlAlt separately. Each buffer is cut
						// after its own match, so the two can move at different speeds.
						int reStart = bodyHtml.indexOf(reference);
						int reStart1 = questionHtmlAlt.indexOf(reference);

						String temp = reference.replace("?", "\\?").replace("$", "\\$");
						if (reStart == -1) {
									answerHtml=""+answerHtml;

		                } else {
		                	bodyHtml=bodyHtml.replace("[", "'");
		                	bodyHtml=bodyHtml.replace("]", "'");
		                	bodyHtml=bodyHtml.replaceFirst(temp,"<span data-sentenceid=1>" +temp+
		                          		"</span>" +
		                          		"<span class = \"spoken_score\" data-score_border=1></span>");

							String span="<span data-sentenceid=1>" +temp.replaceAll("\\\\","")+
		                          		"</span>" +
		                          		"<span class = \"spoken_score\" data-score_border=1></span>";

		                String headString = bodyHtml.substring(0, span.length()+reStart);//截取开始到匹配成功的字符串
		                    bodyHtml = bodyHtml.substring(reStart+span.length(), bodyHtml.length());//匹配成功后，剩下的字符串
		                     answerHtml = answerHtml + headString;
		                }

		                // questionHtmlAlt is built from dom4j's asXML, which writes '&' as
		                // "&amp;", so one fixed phrase is rewritten to match it.
		                sentenceName = temp.replaceAll("Art & Design Group", "Art &amp; Design Group");

						if (reStart1 == -1) {
									questionLinesAlt=""+questionLinesAlt;

		                } else {
		                	questionHtmlAlt =questionHtmlAlt.replaceFirst(sentenceName,"<span data-qh_line_count=1>" +sentenceName+
		                          		"</span>");

							String span="<span data-qh_line_count=1>" +sentenceName+
		                          		"</span>";

		                String headString = questionHtmlAlt.substring(0, span.length()+reStart1);//截取开始到匹配成功的字符串
		               		questionHtmlAlt=questionHtmlAlt.substring(reStart1+span.length(), questionHtmlAlt.length());//匹配成功后，剩下的字符串
		               		questionLinesAlt = questionLinesAlt + headString;
		                }

			}else if (sctionTpye==1500) {
	            // Escapes punctuation so the name works as a regex in replaceAll and replaceFirst.
	            // The returned name keeps these backslashes.
	            sentenceName = sentenceName.replace("?", "\\?").replace(".", "\\.").replace(":", "\\:").replace(",", "\\,").replace("!", "\\!");

	            // These pages only keep questions: the first of a pair waits in lastSentence, and
	            // the second call adds it to extraQuestionHtml.
	            if (pageId==1514||pageId==1508||pageId==1516||pageId==1520||pageId==1561||pageId==1578) {
	            	if (flag) {
	            		flag=false;
	            		lastSentence=sentenceName;
	            	}else {
	            		flag=true;
	            			extraQuestionHtml+="<p>"+lastSentence+"</p>";
					}

				}else if (pageId==1522||pageId==1528||pageId==1523||pageId==1524||
	                    		pageId==1530||pageId==1537||pageId==1539||pageId==1592) {
	              	if (flag) {
	                		flag=false;

		            	bodyHtml = bodyHtml.replaceAll(sentenceName, "<span data-sentenceid=1>"+sentenceName+"</span>");
		            	bodyHtml=bodyHtml.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>"+sentenceName+"</span></span>", "<span data-sentenceid=1>"+sentenceName+"</span>");

	                	}else {
	                		flag=true;
	                	}
	                }else if (pageId==1526||pageId==1527||pageId==1529||pageId==1549||
	                    		pageId==1550||pageId==1567||pageId==1575||pageId==1576) {
	                    	if (flag) {
								flag=false;
								bodyHtml=bodyHtml.replaceFirst("####", "<span data-sentenceid=1>"+sentenceName+"</span>");
			                	bodyHtml=bodyHtml.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>"+sentenceName+"</span></span>", "<span data-sentenceid=1>"+sentenceName+"</span>");
	                    	}
							else {
								flag=true;
							}
	                }else {
		            	// All other pages wrap every sentence, question and answer alike. Pages
		            	// 1525 and 1511 also keep the question for the "#!#" placeholder.
		            	bodyHtml = bodyHtml.replaceAll(sentenceName, "<span data-sentenceid=1>"+sentenceName+"</span>");
		            	bodyHtml=bodyHtml.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>"+sentenceName+"</span></span>", "<span data-sentenceid=1>"+sentenceName+"</span>");
	            		if (pageId==1525) {
	            			if (flag) {
	            				flag=false;
	            				sentenceHtml1525="<span class=\"spoken_1525\" style=\"display:none\">"+sentenceName+"</span>";
	            			}else {
	            				flag=true;
	            			}
	            		}else if (pageId==1511) {
	            			if (flag) {
	            				flag=false;
	            				sentenceHtml1511+="<p>"+sentenceName+"</p>";
	            			}else {
	            				flag=true;
	            			}
	            		}
               }

			}

			return sentenceName;
	}

	/**
	 * Same rule as extractBeforeParenOrEmpty: the characters before the first '('. For an
	 * alternative answer this gives its option text.
	 */
	public String extractOptionText(String text){
		String sentence="";
		if (text==null||text.equals("")) {
			return sentence;
		}
		char[] strs=text.toCharArray();
		for (int m = 0; m < text.length(); m++) {
		if (strs[m]=='(') {
			for (int i = 0; i < m; i++) {
				sentence+=strs[i];
			}
			break;
		}else if(strs[m+1]=='\0'){
			break;
		}
		}
		return sentence;
	}

	/**
	 * Counts occurrences of c. parseTest and parseFanwen use the number of '#' to know how many
	 * answer parts an entry holds.
	 */
	public int countChar(String text, char c) {
		if (text==null||text.equals("")) {
			return 0;
		}
		int count = 0;
		char[] chars=text.toCharArray();
		for (int i = 0; i < text.length(); i++) {
			if (chars[i]==c) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 去掉页面头部
	 */
	public String stripPageHeader(String html) {
		// Deletes the first copy of pageHeaderHtml. If another copy starts after position 0, the
		// text is cut one character before it. Nothing changes while pageHeaderHtml is empty.
		String header=pageHeaderHtml;
		if (header!=null&&!header.equals("")) {
			int start=html.indexOf(pageHeaderHtml);
			if (start>-1) {
				StringBuffer buffer=new StringBuffer(html);
				buffer.delete(start, pageHeaderHtml.length()+start);
				html=buffer.toString();
			}
			int next=html.indexOf(pageHeaderHtml);
			if (next>0) {
				next--;
				html=html.substring(0, next);
			}
		}
		return html;
	}

	/**
	 * 把含选项的句子展开为所有可能的句子
	 */
	public int expandOptions(String content, List<String> sentences) {
		// Builds every sentence an option pattern allows. "B {x|y}" tokenizes into plain "B" and
		// choice "{x|y}", whose expansions are "x" and "y". The product then gives "B x" and "B
		// y", which are added to sentences. The return is sentences.size(), so callers pass an
		// empty list.
		if (content.length()!=0&&sentences!=null) {
			if (tokenize(content, parser=new RecordPage())==0) {
				return 0;
			}
			List<OptionToken> tokens=parser.getTokens();
			for (int i = 0; i < parser.getCount(); i++) {
				OptionToken token=tokens.get(i);
				int kind=parser.getTokens().get(i).getKind();
				// Kinds from tokenize: 0 plain text, 1 a {…} choice, 2 an optional […], 3 a brace
				// or bracket holding the other kind.
				if (kind==0) {
					token.expansions=new ArrayList<>();
					token.addExpansion(token.getRaw());
					token.optionKeys=null;
					token.optionValues=null;
					token.setText(token.getRaw());
				}else if (kind==1) {
					expandChoiceOption(token, i);
				}else if (kind==2) {
					expandBracketOption(token);
				}else if (kind==3) {
					expandBraceOption(token, i);
				}
				tokens.set(i, token);
			}
			parser.setTokens(tokens);
			List<String> combined=new ArrayList<>();
			for (int i = 0; i < parser.getCount(); i++) {
				List<String> expansions=parser.getTokens().get(i).getExpansions();
				// The first token with expansions seeds the list. Each later token with n
				// expansions copies the current list n-1 times, then appends expansion j to the
				// j-th block. With 2 sentences and 3 expansions that gives 6 sentences.
				if (combined.size()==0&&expansions!=null) {
					for (int j = 0; j < expansions.size(); j++) {
						combined.add(expansions.get(j));
					}
				}else {
					int size=combined.size();
					int count=expansions==null ? 0 : expansions.size();
					for (int j = 0; j < count-1; j++) {
						for (int k = 0; k < size; k++) {
							combined.add(combined.get(k));
						}
					}
					for (int j = 0; j < count; j++) {
						for (int k = 0; k < size; k++) {
							String piece=expansions.get(j);
							int pos=j*size+k;
							String joined;
							if (piece!=null&&!piece.equals("")) {
								// A piece is joined with a space unless it starts with ',' or '.'
								// or the sentence so far is empty, so punctuation stays attached.
								if (piece.substring(0, 1).charAt(0)!=','&&piece.substring(0, 1).charAt(0)!='.'
										&&combined.get(pos)!=null&&!combined.get(pos).equals("")) {
									joined=combined.get(pos)+" "+piece;
								}else {
									joined=combined.get(pos)+piece;
								}
							}else {
								joined=combined.get(pos);
							}
							combined.remove(pos);
							combined.add(pos, joined);
						}
					}
				}
			}
			for (int i = 0; i < combined.size(); i++) {
				sentences.add(combined.get(i));
			}
			combined.clear();
			// Clears the token lists so the RecordPage kept in parser holds no expansions between
			// calls.
			for (int i = 0; i < parser.getCount(); i++) {
				parser.getTokens().get(i).expansions=null;
				parser.getTokens().get(i).optionKeys=null;
				parser.getTokens().get(i).optionValues=null;
			}
			return sentences.size();
		}
		return 0;
	}

	public void loadContent(String xmlText, int isZtsj, int sectionType, float eachScore, float[] scoreList) {
		stripPageHeader(xmlText);
		parseContents(xmlText, isZtsj, sectionType, eachScore, scoreList);
	}

	@Override
	public void hideLoading() {
		// In result mode the page script restores the replay button. The exercise is stopped in
		// both modes.
		if (mode==0) {
			webView.loadUrl("javascript:resultPlayRecordBtnRestore()");
		}
		examController.stopSpokenExercise();
	}

	/**
	 * Gap-fill result page: the image, each blank numbered from questionIndex with its correct
	 * answer cut at the first '#', the item table and, when present, the first listening text. It
	 * also stores questionIndex and qsNum for saveAnswer and getCurrentHtmlAnswer, and keeps the
	 * HTML in the record.
	 */
	public String buildGapFillResultHtml(GapFillRecord question, int questionIndex, int qsNum, float score, String subType) {
		this.questionIndex=questionIndex;
		this.qsNum=qsNum;
		StringBuffer buffer=new StringBuffer();
		buffer.append("<!DOCTYPE html> <html> <head> <meta charset=\"utf-8\" />");
		buffer.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/Exam1621.js\"></script>");
		buffer.append("<link href=\"file:///android_asset/css/ExamSpeak.css\" rel=\"stylesheet\" type=\"text/css\" />");
		buffer.append("<style type=\"text/css\"> ::-webkit-scrollbar { width: 0; } </style>");
		buffer.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\"> ");
		buffer.append("</head>");
		buffer.append("<body>");
		buffer.append("<div id=\"updiv\" style=\"overflow: scroll; overflow-x: hidden;\">");
		buffer.append("<div id=\"spoken_questiontext\">");
		buffer.append("<img src=\""+getResourceBaseUrl()+"/images/"+question.getImageName()+"\" style=\"max-width: "+getImageMaxWidthPercent()
				+"%;margin: auto;\"/>");
		buffer.append("<p class=\"ptextstyle\">");
		buffer.append("</div> </div>");
		buffer.append("<div id=\"downdiv\" style=\"overflow: scroll;\">");
		buffer.append("<div id=\"answer_one\">");
		for (int i = 0; i < question.getAnswers().size(); i++) {
			buffer.append("<div><span>"+(questionIndex+i)+":</span><br/>");
			// Only the part before '#' is shown, since an answer string can list several forms
			// after it.
			buffer.append("\u6b63\u786e\u7b54\u6848\uff1a<span style=\"color:green;font-size: 1.1em \">"
					+question.getAnswers().get(i).split("#")[0]+"</span>");
			buffer.append("<br />\u4f60\u7684\u7b54\u6848\uff1a<span style=\"color:red;font-size: 1.1em \">\u672a\u586b</span>");
			buffer.append("</div>");
		}
		buffer.append("</div>");
		buffer.append("<div id=\"answer_two\" style=\"text-align: center; margin-top: 10px;\">");
		buffer.append("<img src=\"file:///android_asset/img/play_original.png\" style=\"margin-right: 10px;\" width=\"120px\" height=\"30px\" onclick=\"twoplayfrequency(1)\" />");
		buffer.append("<img src=\"file:///android_asset/img/play_recording.png\" width=\"120px\" height=\"30px\" onclick=\"twoplayfrequency(2)\" />");
		buffer.append("<hr size=\"1\" color=\"#e6e6e6\" />");
		buffer.append("<p style=\"text-align: center;color: orange;\">[\u672c\u9898\u5f97\u5206 : "+score+" \u5206]</p>");
		buffer.append("</div>");
		buffer.append("<div id=\"tablediv\" style=\"margin-left: 5px; margin-right: 5px;\">");
		buffer.append("<table cellpadding=\"4\" cellspacing=\"0\" border=\"1\">");
		buffer.append("<tr><th width=\"12%\" color=\"\"> \u5e8f\u53f7</th><th width=\"64%\"> \u9898\u76ee\u5185\u5bb9</th></tr>");
		// Each item is read as a Map, and its "text" entry fills a row numbered from 0.
		for (int i = 0; i < question.getItems().size(); i++) {
			buffer.append("<tr><td>"+i+"</td><td>"+(String) ((Map) question.getItems().get(i)).get("text")+"</td></tr>");
		}
		buffer.append("</table>");
		if (question!=null&&question.getListenTexts()!=null&&question.getListenTexts().size()>0) {
			buffer.append("<div id=\"listenOriginal\" onclick=\"showListenText()\">\u542c\u529b\u539f\u6587</div>");
			buffer.append("<div class=\"answerDown_div\" id=\"answerDown_div\">");
			buffer.append(question.getListenTexts().get(0));
			buffer.append("</div>");
		}
		buffer.append("</div></div></body>");
		buffer.append("</html>");
		question.setHtml(buffer.toString());
		return buffer.toString();
	}

	@Override
	public void showTestInfo(TestInfo info) {
		Log.i(TAG, "setMp3List: 1111"+info.getMp3List());
		fillMp3List(info);
	}

	/**
	 * Two-item list: the first item's "mp3" entry, then the first audio in the record's audio
	 * list. Returns null if either is missing.
	 */
	public List<String> buildMp3List(GapFillRecord question) {
		if (question!=null&&question.getItems()!=null&&question.getItems().size()>0&&question.getAudioList()!=null) {
			List list=new ArrayList<>();
			list.add(((Map) question.getItems().get(0)).get("mp3"));
			list.add(question.getAudioList().get(0));
			return list;
		}
		return null;
	}

	@Override
	public void refreshTimer() {
		examController.pausePlayback();
	}

	/**
	 * Gap-fill question page: the text lines joined with line breaks, the image, and one text
	 * input per answer. Each input is numbered index+blank and reports its blank number to
	 * recordanswer as the user types. The hidden paragraph keeps one placeholder span per blank
	 * for the page script.
	 */
	public String buildGapFillHtml(GapFillRecord question, int index) {
		StringBuffer buffer=new StringBuffer();
		buffer.append("<!DOCTYPE html> <html> <head>");
		buffer.append("<meta charset=\"utf-8\" />");
		buffer.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>");
		buffer.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/Exam1621.js\"></script>");
		buffer.append("<link href=\"file:///android_asset/css/ExamSpeak.css\" rel=\"stylesheet\" type=\"text/css\" />");
		buffer.append("<style type=\"text/css\">::-webkit-scrollbar{width: 0;}</style>");
		buffer.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">");
		buffer.append(" </head>");
		buffer.append("<body>");
		buffer.append("<div id=\"updiv\" style=\"overflow: scroll;overflow-x: hidden;\">");
		buffer.append("<div id=\"textdiv\">");
		buffer.append("<p class=\"ptextstyle\" style=\"color: #009cff;\">");
		for (int line = 0; line < question.getTextLines().size(); line++) {
			if (line+1==question.getTextLines().size()) {
				buffer.append(question.getTextLines().get(line));
			}else {
				buffer.append(question.getTextLines().get(line)+"<br />");
			}
		}
		buffer.append("</p>");
		buffer.append("<img src=\""+getResourceBaseUrl()+"/images/"+question.getImageName()+"\"  onclick=\"changeImg()\" style=\"max-width: "
				+getImageMaxWidthPercent()+"%;margin: auto;\"/>");
		buffer.append("<div id=\"onequestiondiv\" class=\"onequestiondiv_style\">");
		for (int blank = 0; blank < question.getAnswers().size(); blank++) {
			buffer.append("<span>"+(index+blank)
					+".</span><input type=\"text\" class=\"input_text_gapfilling\"  data-qid= "+index+" data-Num = "
					+blank+"  placeholder=\"\u7b2c"+(blank+1)+"\u7a7a\" oninput=\"recordanswer("+blank+")\" /><br/>");
		}
		buffer.append("<p class=\"ptextstyle\" style=\"display: none;\">\u6240\u586b\u8868\u683c\u7b54\u6848\uff1a");
		for (int blank = 0; blank < question.getAnswers().size(); blank++) {
			buffer.append("<br /><span style=\"color: #009cff;\">\u672a\u586b</span>");
		}
		buffer.append("</p>");
		buffer.append("</div>");
		buffer.append("</div>");
		buffer.append("</body>");
		buffer.append("</html>");
		question.setHtml(buffer.toString());
		return buffer.toString();
	}

	@Override
	public void saveAnswer(String testId, long recordTime, int recordType, String recordText, boolean isContinue, String subType, int count) {
		Log.d(TAG,
				"startExam() called with: testId = ["+testId+"], recordTime = ["+recordTime+"], recordType = ["+recordType
				+"], recordText = ["+recordText+"], isContinue = ["+isContinue+"], subType = ["+subType+"], count = ["+count+"]");
		// The callback learns the question index before recording starts.
		WebPageController.TestCallback testCallback=callback;
		if (testCallback!=null) {
			testCallback.onPageChanged(questionIndex);
		}
		examController.startExam(testId, recordTime, recordType, recordText, isContinue, subType, count);
	}

	public String getListenHtml(ListenTestParser listenParser) {
		return listenParser.getHtml();
	}

	@Override
	public void showSubmitResult(ExamAudioPlayer.SpeechResult listener) {
		examController.setExamListener(listener);
	}

	public List<String> buildMapMp3List(Map<String, Object> map) {
		// Fixed order: qs1, la, la, qs2, t, with "la" listed twice. Missing keys give null
		// entries, and a null map gives null.
		ArrayList<String> list=new ArrayList<>();
		if (map!=null) {
			list.add((String) map.get("qs1"));
			list.add((String) map.get("la"));
			list.add((String) map.get("la"));
			list.add((String) map.get("qs2"));
			list.add((String) map.get("t"));
			return list;
		}
		return null;
	}

	@Override
	public void onTimeUp() {
		examController.stopSpokenExercise();
	}

	@Override
	public void onSubmitted() {
		examController.resume();
	}

	public String getQuestionText() {
		return questionText;
	}

	@Override
	public void getCurrentHtmlAnswer(float eachScore, List<Float> scoreList, String testId, String subType, String typeId) {
		this.subType=subType;
		this.scoreList=scoreList;
		score=eachScore;
		Log.i(TAG, "RecodeNodeQs: getCurrentHtmlAnswer");
		if (dataHelper.isSpecialSubType(subType)) {
			webView.loadUrl("javascript:getuseranswer()");
		}else {
			String[] answers=examController.getSpokenAnswer(testId, qsNum, eachScore, this.scoreList, subType);
			for (int i = 0; i < answers.length; i++) {
				Log.i(TAG, "getCurrentHtmlAnswer() called with: spokenAnswer = ["+answers[i].toString());
			}
			WebPageController.TestCallback testCallback=callback;
			if (testCallback!=null) {
				testCallback.onRecordsUpdated(answers);
			}
		}
	}

	@Override
	public String getHtmlStr(String testId, String typeId, String subType, int qsNum, float eachScore, List<Float> scoreList, int questionIndex, String hintText,
			String mainIdea, List<TestResultInfo> resultList, String removeStr, String qsContent, List<String> mp3List, String recordPath, String fanwenId) {
		Log.d(TAG,
				"getHtmlStr() called with: testId = ["+testId+"], typeId = ["+typeId+"], subType = ["+subType
				+"], qsNum = ["+qsNum+"], eachScore = ["+eachScore+"], scoreList = ["+scoreList+"], questionIndex = ["+questionIndex
				+"], hintText = ["+hintText+"], mainIdea = ["+mainIdea+"], resultList = ["+resultList+"], removeStr = ["
				+removeStr+"], qsContent = ["+qsContent+"], mp3List = ["+mp3List+"]");
		// These fields stay in place for the bridge methods and later calls until getHtmlStr runs
		// again.
		this.subType=subType;
		this.testId=testId;
		this.scoreList=scoreList;
		score=eachScore;
		this.qsNum=qsNum;
		this.questionIndex=questionIndex;
		this.recordPath=recordPath;
		this.fanwenId=fanwenId;
		float scoreSum=0.0F;
		float[] sentenceScores;
		if (resultList!=null) {
			sentenceScores=new float[resultList.size()];
			for (int i = 0; i < resultList.size(); i++) {
				// Stores and sums each score in one step. Scores 2.5 and 3.0 give sentenceScores
				// {2.5, 3.0} and scoreSum 5.5, which is the total shown on the result page.
				scoreSum+=sentenceScores[i]=resultList.get(i).getQuestiobScore();
			}
		}else {
			scoreSum=0.0F;
			sentenceScores=null;
		}
		// Gap-fill subtypes parse qsContent into a GapFillRecord and give it to the player. mode 1
		// gets the blanks page and other modes the answer page.
		if (dataHelper.isSpecialSubType(subType)) {
			GapFillRecord record=new GapFillRecord();
			record.setTestId(testId);
			record.setContent(qsContent);
			reciteParser.RecordandRelate(record, subType);
			examController.setGapFillRecord(record);
			if (mode==1) {
				return buildGapFillHtml(record, questionIndex);
			}
			return buildGapFillResultHtml(record, questionIndex, qsNum, scoreSum, subType);
		}
		if (dataHelper.isType7100Group(subType)) {
			// The 7100 group has its own parser. The player gets the parser's first data map,
			// which fillMp3List later reads through getExtraMap.
			ListenTestParser listenParser=new ListenTestParser(context, testId, Integer.parseInt(subType), qsContent, questionIndex, qsNum, null, null, null, null, null, hintText, mainIdea, true);
			listenParser.parse();
			examController.setDataMap((Map) listenParser.getDataMap(0));
			return getListenHtml(listenParser);
		}
		// recordPath is passed as buildExamHtml's hintText parameter, so for subtype 1603 that
		// string is what parseHintXml reads. typeId must be numeric.
		String html=buildExamHtml(mode, testId, Integer.parseInt(typeId), qsContent, qsNum, eachScore, sentenceScores, scoreSum, recordPath);
		examController.setTeststruct(getExamData(), true);
		// After the page is built, audioUrl or questionText is passed to the player as video
		// names, depending on the subtype. The listed 15xx subtypes use audioUrl, 7202 to 7206 use
		// questionText, 1612 and 1644 set first and second names, and other subtypes set none.
		if (!"1522".equals(subType)&&!"1523".equals(subType)&&!"1524".equals(subType)&&!"1526".equals(subType)&&!"1527".equals(subType)
				&&!"1537".equals(subType)&&!"1538".equals(subType)&&!"1539".equals(subType)&&!"1546".equals(subType)
				&&!"1549".equals(subType)&&!"1550".equals(subType)&&!"1552".equals(subType)&&!"1553".equals(subType)
				&&!"1554".equals(subType)&&!"1555".equals(subType)&&!"1567".equals(subType)&&!"1568".equals(subType)
				&&!"1585".equals(subType)&&!"1575".equals(subType)&&!"1576".equals(subType)) {
			if ("1612".equals(subType)) {
				examController.setFirstVideosNameFor1612(getAudioUrl());
			}else if (!"7202".equals(subType)&&!"7203".equals(subType)&&!"7204".equals(subType)&&!"7205".equals(subType)
					&&!"7206".equals(subType)) {
				if ("1644".equals(subType)) {
					examController.setSecondVideosNameFor1612(getAudioUrl());
				}
			}else {
				examController.setVideosNameDatas(getQuestionText());
			}
		}else {
			examController.setVideosNameDatas(getAudioUrl());
		}
		return html;
	}

	/**
	 * Resets every shared buffer and counter, then parses qsContent and assembles the page. A
	 * result page is built from contentHtml, againResultHtml and tableRowsHtml. A question page is
	 * built from bodyHtml, or from answerHtml plus bodyHtml for read-aloud. Both testId and the
	 * subType field must be numeric, since createExamData gets them through Integer.valueOf.
	 */
	public String buildExamHtml(int isZtsj, String testId, int typeId, String qsContent, int totalQid, float eachScore, float[] sentenceScores, float answerTotal, String hintText) {
		String content=qsContent;
		Log.d(TAG,
				"BrowserByHtm() called with: IsZTSJ = ["+isZtsj+"], testid = ["+testId+"], typeId = ["+typeId
				+"], qsContent = ["+qsContent+"], totalQid = ["+totalQid+"], eachScore = ["+eachScore
				+"], speakSentenceAnswer = ["+sentenceScores+"], answer_total = ["+answerTotal+"]");
		scores=sentenceScores;
		rawQuestionContent=qsContent;
		this.typeId=typeId;
		sentenceHtml1525="";
		sentenceHtml1511="";
		this.testId=testId;
		rowIndex=1;
		questionNo=1;
		questionLinesAlt="";
		questionHtmlAlt="";
		bodyHtml="";
		contentHtml="";
		tableRowsHtml="";
		resultHtml="";
		againQuestionHtml="";
		againHtml="";
		answerHtml="";
		againResultHtml="";
		extraHtml="";
		extraQuestionHtml="";
		questionAnswerHtml="";
		lastSentence="";
		audioUrl="";
		new ArrayList<>();
		pList=new ArrayList<>();
		firstRow=true;
		// An <Af> element ends the question text. "<Qs>…</Qs><Af>Ann</Af>" keeps "<Qs>…</Qs>" as
		// content and "Ann" as authorName.
		if (qsContent.indexOf("<Af>")>=0) {
			int start=qsContent.indexOf("<Af>");
			content=qsContent.substring(0, start);
			String rest=qsContent.substring(start+4);
			authorName=rest.substring(0, rest.indexOf("</Af>"));
		}
		String testXml="<Test TestId=\""+testId+"\" TypeId=\""+typeId+"\">"+content+"</Test>";
		// examData is new for every build. subType becomes its page index and typeId its rank, and
		// every later branch reads those two values.
		createExamData(Integer.valueOf(testId), Integer.valueOf(subType), Integer.valueOf(typeId), content, qsNum);
		// Only subtype 1603 clears the hint buffers and parses hint XML, so the reference tabs
		// exist before parseTest adds tab 0.
		if (subType.equals("1603")) {
			optionBodyHtml="";
			audioOptionHtml="";
			againHintHtml="";
			hintCount=0;
			if (hintText!=null&&!"".equals(hintText)) {
				parseHintXml(hintText);
			}
		}
		pageHeaderHtml=headHtml;
		pageHeaderHtml=pageHeaderHtml+bodyStartHtml;
		// Question pages of other types start bodyHtml with the full head, since parseQuestion
		// closes the body and html on those pages. Read-aloud and 7200 add the head at the end
		// instead.
		if (isZtsj!=0&&typeId!=1400&&typeId!=7200) {
			bodyHtml=headHtml;
			bodyHtml=bodyHtml+bodyStartHtml;
		}
		loadContent(testXml, isZtsj, typeId, eachScore, sentenceScores);
		if (isZtsj==0) {
			resultHtml+=headHtml;
			resultHtml+=bodyStartHtml;
			resultHtml+="<div class=\"spoken_answer_webView\" id=\"spoken_mainbody\">";
			resultHtml+="<div class=\"spoken_topic\" id=\"spoken_questionbody\">";
			// Read-aloud results show only the marked text moved into againResultHtml, followed by
			// the author line when there is one.
			if (typeId==1400) {
				if (authorName!=null&&!authorName.equals("")) {
					resultHtml+=againResultHtml+"<p></p><p class=\"spoken_right_align\" align=\"right\" >\u2014\u2014"+authorName
							+"</p>";
				}else {
					resultHtml+=againResultHtml+"<p></p>";
				}
			}else if (typeId!=1500&&typeId!=1600) {
				if (typeId==7200) {
					if (subType.equals("7207")) {
						resultHtml+=bodyHtml;
					}else {
						resultHtml+="<p class=\"spoken_question_p\" >"+phcHtml+"</p>";
					}
				}
			}else if (examData.getPageIndex()!=1514&&examData.getPageIndex()!=1508&&examData.getPageIndex()!=1516&&examData.getPageIndex()!=1520&&examData.getPageIndex()!=1561
					&&examData.getPageIndex()!=1578) {
				resultHtml+=contentHtml;
				// Page 1525 drops the "#!#" placeholder. Page 1511 fills it with the collected
				// question paragraphs.
				if (examData.getPageIndex()==1525) {
					resultHtml=resultHtml.replaceAll("#!#", "");
				}else if (examData.getPageIndex()==1511) {
					resultHtml=resultHtml.replaceAll("#!#", sentenceHtml1511);
				}
			}else {
				resultHtml+=questionAnswerHtml+contentHtml;
			}
			if ("1603".equals(subType)) {
				buildHintPageHtml(answerTotal);
				return resultHtml;
			}
			resultHtml+="<div id=\"holdpostion\" style=\"height: 10px;\"></div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="<div class=\"spoken_total_cnt\" id=\"spoken_total_cnt\">";
			resultHtml+="<div class=\"spoken_show\">";
			resultHtml+="<div class=\"spoken_shuliandu\" id=\"spoken_shuliandu\" >";
			resultHtml+="<div class=\"spoken_qid_cnt\">";
			resultHtml+="</div>";
			resultHtml+="<div class=\"spoken_btn_cnt\">";
			resultHtml+="<img src=\"file:///android_asset/img/again_time.png\" width=\"120px\" height=\"30px\" class=\"spoken_again_time\" />";
			resultHtml+="<img src=\"file:///android_asset/img/play_recording.png\" width=\"120px\" height=\"30px\" class=\"spoken_play_record\" />";
			resultHtml+="</div>";
			resultHtml+="<div class=\"spoken_total_score\">[\u672c\u9898\u5f97\u5206 : "+answerTotal+" \u5206]</div>";
			resultHtml+="</div>";
			resultHtml+="<div id=\"spoken_optdiv\" class=\"spoken_optclass\">";
			resultHtml+="<div class = \"spoken_result_score\">";
			resultHtml+="<table class=\"spoken_table\" cellpadding=\"4\" cellspacing=\"0\" border=\"1\">";
			resultHtml+="<tr>";
			resultHtml+="<th width=\"12%\" color=\"\"> \u5e8f\u53f7 </th>";
			resultHtml+="<th width=\"12%\"> \u5f97\u5206 </th>";
			// Repeat results get an extra column for the per-sentence recording button that
			// recordSentenceHtml writes.
			if (typeId==1500) {
				resultHtml+="<th width=\"12%\">\u5f55\u97f3</th>";
			}
			resultHtml+="<th width=\"64%\"> \u9898\u76ee\u5185\u5bb9 </th>";
			resultHtml+="</tr>";
			if (typeId==7200) {
				if (subType.equals("7207")) {
					resultHtml+=tableRowsHtml;
				}else if (sentenceScores!=null&&sentenceScores.length>0) {
					resultHtml+="<tr><td>1</td><td>"+sentenceScores[0]+"</td><td>"+questionText+"</td></tr>";
				}else {
					resultHtml+="<tr><td>1</td><td>0</td><td>"+questionText+"</td></tr>";
				}
			}else {
				resultHtml+=tableRowsHtml;
			}
			resultHtml+="</table>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</div>";
			resultHtml+="</body></html>";
		}else if (typeId!=1400&&typeId!=7200) {
			// On question pages bodyHtml is already a whole document, so only page-specific
			// placeholders are filled. Page 1516 puts the collected questions right after the
			// topic div opens.
			if (typeId==1500) {
				if (examData.getPageIndex()!=1514&&examData.getPageIndex()!=1508&&examData.getPageIndex()!=1520&&examData.getPageIndex()!=1561&&examData.getPageIndex()!=1578) {
					if (examData.getPageIndex()==1516) {
						resultHtml=bodyHtml.replaceAll("<div class=\"spoken_topic\">", "<div class=\"spoken_topic\">"+extraQuestionHtml);
					}else if (examData.getPageIndex()==1525) {
						resultHtml=bodyHtml.replaceAll("#!#", sentenceHtml1525);
					}else if (examData.getPageIndex()==1511) {
						resultHtml=bodyHtml.replaceAll("#!#", sentenceHtml1511);
					}else {
						resultHtml=bodyHtml;
					}
				}else {
					// For these pages the question paragraph opener is replaced by the collected
					// questions.
					resultHtml=bodyHtml.replaceAll("<p class=\"spoken_question_p\">", extraQuestionHtml);
				}
			}else if (typeId==1600) {
				resultHtml=bodyHtml;
			}
		}else {
			// Read-aloud and 7200 question pages: the head, the marked prefix in answerHtml, the
			// author line, and then the unmarked rest of bodyHtml.
			resultHtml=headHtml;
			resultHtml+=bodyStartHtml;
			if (authorName!=null&&!authorName.equals("")) {
				resultHtml+=answerHtml+"<p></p><p class=\"spoken_right_align\" align=\"right\" >\u2014\u2014"+authorName
						+"</p>"+bodyHtml;
			}else {
				resultHtml+=answerHtml+"<p></p>"+bodyHtml;
			}
		}
		return resultHtml;
	}

	public String getHintTextNum() {
		return ""+hintCount;
	}

	/**
	 * Expands a kind 3 token. A brace form "{a|b [c]}" becomes one choice key
	 * "<Option{index+1}1>", with one expansion per choice. Choices that contain '[' are expanded
	 * first. A bracket form "[x {a|b}]" gets an empty expansion first, then every combination,
	 * plus one key per inner choice.
	 */
	void expandBraceOption(OptionToken token, int index) {
		token.expansions=null;
		token.optionKeys=null;
		token.optionValues=null;
		String text=token.getText();
		String joined="";
		if (text!=null&&text.substring(0, 1).charAt(0)=='{') {
			String inner=text.substring(1, text.length()-1);
			// Nested braces are not expanded: the lists stay null, and expandOptions then treats
			// the token as having no expansions.
			if (inner.indexOf("{")>-1) {
				return;
			}
			token.expansions=new ArrayList<>();
			token.optionKeys=new ArrayList<>();
			token.optionValues=new ArrayList<>();
			List<String> choices=new ArrayList<>();
			splitByBar(inner, choices);
			token.setText("<Option"+String.valueOf(index+1)+"1>");
			token.addOptionKey(token.getText());
			for (int c = 0; c < choices.size(); c++) {
				if (choices.get(c).indexOf("[")>-1) {
					RecordPage page=new RecordPage();
					tokenize(choices.get(c), page);
					List<OptionToken> parts=page.getTokens();
					String merged="";
					for (int j = 0; j < page.getCount(); j++) {
						OptionToken part=parts.get(j);
						int kind=part.getKind();
						// Inside a choice only plain text and optional parts are allowed. A nested
						// choice or mixed part stops the expansion and leaves the lists as they
						// are at that point.
						if (kind!=0) {
							if (kind==1) {
								return;
							}
							if (kind==2) {
								expandBracketOption(part);
							}else if (kind==3) {
								return;
							}
						}else {
							part.expansions=new ArrayList<>();
							part.addExpansion(part.getRaw());
							part.optionKeys=null;
							part.optionValues=null;
							part.setText(part.getRaw());
						}
						merged=merged!=null&&!merged.equals("") ? merged+" "+part.getText() : merged+part.getText();
						parts.set(j, part);
					}
					page.setTokens(parts);
					choices.remove(c);
					choices.add(c, merged);
					List<String> combined=new ArrayList<>();
					for (int j = 0; j < page.getCount(); j++) {
						List<String> expansions=page.getTokens().get(j).getExpansions();
						if (combined.size()==0) {
							for (int k = 0; k < expansions.size(); k++) {
								combined.add(expansions.get(k));
							}
						}else {
							int size=combined.size();
							int count=expansions.size();
							for (int k = 0; k < count-1; k++) {
								for (int n = 0; n < size; n++) {
									combined.add(combined.get(n));
								}
							}
							for (int k = 0; k < count; k++) {
								for (int n = 0; n < size; n++) {
									String piece=expansions.get(k);
									int pos=k*size+n;
									String value;
									if (piece!=null&&!piece.equals("")) {
										if (piece.substring(0, 1).charAt(0)!=','&&piece.substring(0, 1).charAt(0)!='.'
												&&combined.get(pos)!=null&&!combined.get(pos).equals("")) {
											value=combined.get(pos)+" "+piece;
										}else {
											value=combined.get(pos)+piece;
										}
									}else {
										value=combined.get(pos);
									}
									combined.remove(pos);
									combined.add(pos, value);
								}
							}
						}
					}
					for (int j = 0; j < combined.size(); j++) {
						token.addExpansion(combined.get(j));
					}
					combined.clear();
					for (int j = 0; j < page.getCount(); j++) {
						page.getTokens().get(j).expansions=null;
						page.getTokens().get(j).optionKeys=null;
						page.getTokens().get(j).optionValues=null;
					}
				}else {
					token.addExpansion(choices.get(c));
				}
			}
			int c;
			// The option value lists all choices separated by '|', so "{a|b|c}" stores "a|b|c".
			for (c = 0; c < choices.size()-1; c++) {
				joined=joined+choices.get(c)+"|";
			}
			token.addOptionValue(joined+choices.get(c));
		}else {
			if (text==null||text.substring(0, 1).charAt(0)!='[') {
				return;
			}
			String inner=text.substring(1, text.length()-1);
			if (inner.indexOf("[")>-1) {
				return;
			}
			token.expansions=new ArrayList<>();
			token.optionKeys=new ArrayList<>();
			token.optionValues=new ArrayList<>();
			RecordPage page=new RecordPage();
			tokenize(inner, page);
			List<OptionToken> parts=page.getTokens();
			for (int j = 0; j < page.getCount(); j++) {
				OptionToken part=parts.get(j);
				int kind=part.getKind();
				if (kind!=0) {
					if (kind!=1) {
						if (kind==2||kind==3) {
							return;
						}
					}else {
						expandChoiceOption(part, j);
					}
				}else {
					part.expansions=new ArrayList<>();
					part.addExpansion(part.getRaw());
					part.optionKeys=null;
					part.optionValues=null;
					part.setText(part.getRaw());
				}
				parts.set(j, part);
			}
			page.setTokens(parts);
			token.setText("[");
			for (int j = 0; j < page.getCount(); j++) {
				if (page.getTokens().get(j).getKind()==1) {
					for (int k = 0; k < page.getTokens().get(j).getOptionKeys().size(); k++) {
						// Keys are built from the outer token index, the inner token index and the
						// choice number, then a 1. Outer 0, inner 1, first choice gives
						// "<Option1211>".
						String key="<Option"+String.valueOf(index+1)+String.valueOf(j+1)+String.valueOf(k+1)+"1>";
						token.addOptionKey(key);
						token.addOptionValue(page.getTokens().get(j).getOptionKeys().get(k));
						if (j==0) {
							token.setText(token.getText()+key);
						}else {
							token.setText(token.getText()+" "+key);
						}
					}
				}else if (page.getTokens().get(j).getKind()==0) {
					if (j==0) {
						token.setText(token.getText()+page.getTokens().get(j).getText());
					}else {
						token.setText(token.getText()+" "+page.getTokens().get(j).getText());
					}
				}
			}
			token.setText(token.getText()+"]");
			List<String> combined=new ArrayList<>();
			for (int j = 0; j < page.getCount(); j++) {
				List<String> expansions=page.getTokens().get(j).expansions;
				if (combined.size()==0) {
					for (int k = 0; k < expansions.size(); k++) {
						combined.add(expansions.get(k));
					}
				}else {
					int size=combined.size();
					int count=expansions.size();
					for (int k = 0; k < count-1; k++) {
						for (int n = 0; n < size; n++) {
							combined.add(combined.get(n));
						}
					}
					for (int k = 0; k < count; k++) {
						for (int n = 0; n < size; n++) {
							String piece=expansions.get(k);
							int pos=k*size+n;
							String value;
							if (piece!=null&&!piece.equals("")) {
								if (piece.substring(0, 1).charAt(0)!=','&&piece.substring(0, 1).charAt(0)!='.'
										&&combined.get(pos)!=null&&!combined.get(pos).equals("")) {
									value=combined.get(pos)+" "+piece;
								}else {
									value=combined.get(pos)+piece;
								}
							}else {
								value=combined.get(pos);
							}
							combined.remove(pos);
							combined.add(pos, value);
						}
					}
				}
			}
			// The empty expansion comes first, so the product also yields the sentence without the
			// optional part.
			token.addExpansion("");
			for (int j = 0; j < combined.size(); j++) {
				token.addExpansion(combined.get(j));
			}
			combined.clear();
			for (int j = 0; j < page.getCount(); j++) {
				page.getTokens().get(j).expansions=null;
				page.getTokens().get(j).optionKeys=null;
				page.getTokens().get(j).optionValues=null;
			}
		}
	}

	@Override
	public void initIHelper(WebPageController.TestCallback testCallback) {
		callback=testCallback;
	}

	@Override
	public void initMode(int i) {
		// Maps the caller's value to mode as |i-1|: 1 gives 0, the result layout, and 0 or 2 give
		// 1, the question layout.
		mode=Math.abs(i-1);
		Log.d(TAG, "initMode() called with: mode = ["+i+"], mMode = ["+mode+"]");
	}

	@Override
	public void initResultStyle(int i) {
		if (i==1) {
			resultStyle=true;
		}else {
			resultStyle=false;
		}
	}

	@Override
	public void initWebView(WebView webView) {
		this.webView=webView;
		// Registers the bridge under "jsToAndroid". WebView runs its @JavascriptInterface methods
		// on a background thread, not the main thread.
		webView.addJavascriptInterface(new JsToAndroid(), "jsToAndroid");
	}

	/**
	 * Expands "{a | b}" into the expansions "a" and "b", trimmed, with empty choices skipped. It
	 * sets the text and key to "<Option{index+1}1>" and the value to "a|b", so index 2 gives
	 * "<Option31>". A nested '{' leaves the lists null.
	 */
	public void expandChoiceOption(OptionToken token, int index) {
		token.expansions=null;
		token.optionKeys=null;
		token.optionValues=null;
		String inner=token.getRaw().substring(1, token.getRaw().length()-1).trim();
		if (inner.indexOf("{")>-1) {
			return;
		}
		token.expansions=new ArrayList<>();
		token.optionKeys=new ArrayList<>();
		token.optionValues=new ArrayList<>();
		splitByBar(inner, token.expansions);
		token.setText("<Option"+String.valueOf(index+1)+"1>");
		token.addOptionKey(token.getText());
		int i=0;
		String joined="";
		for (; i < token.expansions.size()-1; i++) {
			joined=joined+token.getExpansions().get(i)+"|";
		}
		token.addOptionValue(joined+token.getExpansions().get(i));
	}

	/**
	 * An optional part "[x]" gets the expansions "" and "x", so the product yields sentences with
	 * and without it.
	 */
	public void expandBracketOption(OptionToken token) {
		token.expansions=null;
		token.optionKeys=null;
		token.optionValues=null;
		String inner=token.getRaw().substring(1, token.getRaw().length()-1).trim();
		if (inner.indexOf("[")>-1) {
			return;
		}
		token.expansions=new ArrayList<>();
		token.addExpansion("");
		token.addExpansion(inner);
		token.setText("["+inner+"]");
	}

	/**
	 * Splits on '|', trimming each phrase and skipping blank ones, so "a| |b|" adds "a" and "b".
	 */
	public void splitByBar(String content, List<String> phrases) {
		String phrase="";
		while (content.length()!=0) {
			char ch=content.substring(0, 1).charAt(0);
			content=new StringBuffer(content).delete(0, 1).toString();
			if (ch=='|') {
				if (phrase!=null&&!phrase.trim().equals("")) {
					phrases.add(phrase.trim());
				}
				phrase="";
			}else {
				phrase=phrase+ch;
			}
		}
		if (phrase!=null&&!phrase.trim().equals("")) {
			phrases.add(phrase.trim());
		}
	}

	public CourseInfo getExamData() {
		return examData;
	}

	/**
	 * 把句子拆成普通文本、{…}选项和[…]可选部分
	 */
	public int tokenize(String content, RecordPage page) {
		// Returns 0 for an unclosed brace, a bracket with '|' but no brace, or a bracket closed
		// right at the start. Otherwise it returns 1 with the tokens and their count in page.
		// Plain runs are trimmed.
		page.setCount(0);
		List<OptionToken> tokens=new ArrayList<>();
		String text="";
		while (content.length()!=0) {
			OptionToken token=new OptionToken();
			char ch=content.substring(0, 1).charAt(0);
			if (ch=='{') {
				if (text.length()>0&&text!=null&&!text.trim().equals("")) {
					token.setRaw(text.trim());
					token.setKind(0);
					tokens.add(token);
					page.setCount(page.getCount()+1);
					token=new OptionToken();
				}
				// A brace part runs to the first '}', so "{a|b}" is one kind 1 token. If it also
				// holds '[' it becomes kind 3.
				int end=content.indexOf("}");
				if (end==-1) {
					return 0;
				}
				String part=content.substring(0, end+1);
				token.setRaw(part.trim());
				if (part.indexOf("[")>-1) {
					token.setKind(3);
				}else {
					token.setKind(1);
				}
				tokens.add(token);
				page.setCount(page.getCount()+1);
				content=new StringBuffer(content).delete(0, end+1).toString();
				text="";
				continue;
			}
			if (ch=='[') {
				if (text.length()>0&&text!=null&&!text.trim().equals("")) {
					token.setRaw(text.trim());
					token.setKind(0);
					tokens.add(token);
					page.setCount(page.getCount()+1);
				}
				int end=content.indexOf("]");
				if (end==0) {
					return 0;
				}
				String part=content.substring(0, end);
				token.setRaw(part.trim());
				if (part.indexOf("{")>-1) {
					token.setKind(3);
				}else {
					if (part.indexOf("|")>-1) {
						return 0;
					}
					token.setKind(2);
				}
				tokens.add(token);
				page.setCount(page.getCount()+1);
				content=new StringBuffer(content).delete(0, end).toString();
				text="";
				continue;
			}
			text=text+ch;
			content=new StringBuffer(content).delete(0, 1).toString();
		}
		if (text!=null&&text.length()>0&&!text.trim().equals("")) {
			OptionToken token=new OptionToken();
			token.setRaw(text.trim());
			token.setKind(0);
			// Trailing plain text is added after all earlier tokens, at index count.
			tokens.add(page.getCount(), token);
			page.setCount(page.getCount()+1);
		}
		page.setTokens(tokens);
		return 1;
	}

	/**
	 * Returns the index of the first ')' after the first '(' that is not at index 0, so "ab(c)d"
	 * gives 4. Callers delete up to it and keep the ')' in front of the next group.
	 */
	public int getParenEnd(String title) {
		if (title!=null) {
			String inside="";
			if (!title.equals("")) {
				char[] content=title.toCharArray();
				int i=0;
				int end=0;
				while (content[i]!='(') {
					if (content[i]=='\0') {
						return 0;
					}
					i++;
					if (content[i]=='(') {
						for (end=i+1; content[end]!=')'; end++) {
							inside=inside+content[end];
						}
					}
				}
				return end;
			}
		}
		return 0;
	}

	public String getAgainQuestionHtml() {
		return againQuestionHtml;
	}

	public void clearPartAnswers() {
		// Sets each part's answer to "". parseQuestion calls it when setting the first part's
		// label throws.
		List<QuestionPart> parts=examData.getParts();
		for (int i = 0; i < examData.getParts().size(); i++) {
			QuestionPart part=parts.get(i);
			part.setAnswer("");
			parts.set(i, part);
		}
		examData.setParts(parts);
	}

	public String getAgainHtml() {
		return againHtml;
	}

	@Override
	public void onWebViewFinish() {
		Log.d(TAG, "onWebViewFinish() called");
		// Starts the page script once loading ends: load('1') for 7101 to 7107 and spoken_load()
		// for other non-special subtypes. Result pages also get their event listeners.
		if (!dataHelper.isSpecialSubType(subType)) {
			if (!subType.equals("7101")&&!subType.equals("7102")&&!subType.equals("7103")&&!subType.equals("7104")&&!subType.equals("7105")
					&&!subType.equals("7106")&&!subType.equals("7107")) {
				webView.loadUrl("javascript:spoken_load()");
			}else {
				webView.loadUrl("javascript:load('1')");
			}
		}
		if (mode==0) {
			webView.loadUrl("javascript:addEventListenerd()");
		}
	}

	public CourseInfo createExamData(int testId, int pageIndex, int rank, String content, int questionCount) {
		(examData=new CourseInfo()).setTestId(testId);
		examData.setContent(content);
		examData.setRank(rank);
		examData.setPageIndex(pageIndex);
		examData.setQuestionCount(questionCount);
		return examData;
	}

	public String getAgainResultHtml() {
		return againResultHtml;
	}

	/**
	 * 解析一篇参考范文
	 */
	public void parseFanwen(List<Element> list, int index) {
		// Reads one Fw element. Each Sa child holds count entries of the form "sentence(c)(t)(s)"
		// plus optional "#alt" parts, ending in "#/". Hint 0 goes to firstHints and hint 1 to
		// secondHints. Every hint adds a hidden tab body and an again block numbered index+1.
		List children=list.get(index).elements();
		String spanHtml="";
		String againSpanHtml="";
		for (int i = 0; i < children.size(); i++) {
			if ((currentTag=((Element) children.get(i)).getName()).equals("Sa")) {
				Element element=(Element) children.get(i);
				element.elements();
				String text=element.getText();
				// The first attribute gives the number of entries. An empty value gives 0, and a
				// missing attribute throws.
				String value=element.attributes().get(0).getValue();
				int count;
				if (value!=null&&!value.equals("")) {
					count=Integer.parseInt(value);
				}else {
					count=0;
				}
				if (index==0) {
					examData.setSecondCount(count);
				}else if (index==1) {
					examData.setThirdCount(count);
				}
				List<MessageRecord> records=new ArrayList<>();
				for (int j = 0; j < count; j++) {
					String entry=extractBeforeSlash(text);
					String sentenceText=extractBeforeParenOrEmpty(entry);
					spanHtml=spanHtml+"<span>"+sentenceText+"</span>";
					againSpanHtml=againSpanHtml+"<span data-again_line_count="+j+">"+sentenceText
							+"</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
					MessageRecord messageRecord=new MessageRecord();
					messageRecord.tags=new ArrayList<>();
					messageRecord.images=new ArrayList<>();
					int tmpNum=countChar(entry, '#');
					// An entry with no '#' is one answer triple. Otherwise the first '#' part is
					// the triple and later parts are alternatives, handled the same way as in
					// parseTest.
					if (tmpNum==0) {
						messageRecord.setContent(extractInsideParen(entry));
						String rest=new StringBuffer(entry).delete(0, getParenEnd(entry)).toString();
						messageRecord.setType(Integer.parseInt(extractInsideParen(rest)));
						rest=new StringBuffer(rest).delete(0, getParenEnd(rest)).toString();
						messageRecord.setStatus(Integer.parseInt(extractInsideParen(rest)));
						new StringBuffer(rest).delete(0, getParenEnd(rest)).toString();
					}
					// entry moves past each '#' as it is read, so every pass takes the next part
					for (int k = 0; k < tmpNum; k++) {
						String sentence=entry.substring(0, entry.indexOf("#"));
						entry=entry.substring(entry.indexOf("#")+1);
						if (k==0) {
							messageRecord.setContent(extractInsideParen(sentence));
							String rest=new StringBuffer(sentence).delete(0, getParenEnd(sentence)).toString();
							messageRecord.setType(Integer.parseInt(extractInsideParen(rest)));
							rest=new StringBuffer(rest).delete(0, getParenEnd(rest)).toString();
							messageRecord.setStatus(Integer.parseInt(extractInsideParen(rest)));
							new StringBuffer(rest).delete(0, getParenEnd(rest)).toString();
						}else {
							String optionText=extractOptionText(sentence);
							messageRecord.addTag(optionText);
							List<String> optionImages=new ArrayList<>();
							optionImages.clear();
							int tmpCount=expandOptions(optionText, optionImages);
							for (int imgCount = 0; imgCount < tmpCount && imgCount < 99; imgCount++) {
								messageRecord.addImage(optionImages.get(imgCount));
							}
							optionImages.clear();
						}
					}
					records.add(messageRecord);
					// Moves past "#/" to the next entry, so count must match the number of entries
					// in the text.
					text=text.substring(text.indexOf("#/")+2);
					if (index==0) {
						examData.setFirstHints(records);
					}else if (index==1) {
						examData.setSecondHints(records);
					}
				}
			}
		}
		int number=index+1;
		// Tab body ids count from 0 and values from 1, matching the tab values that
		// buildHintPageHtml writes.
		audioOptionHtml=audioOptionHtml+"<div id=\"j_spoken_optdiv"+index+"\" class=\"toggle_body_element\" value=\""+number
				+"\" style=\"display:none\">"+spanHtml;
		audioOptionHtml+="<div class=\"toggle_body_element_audio\">";
		audioOptionHtml+="<img src=\"file:///android_asset/img/play_1603yw.png\" width=\"90px\" height=\"30px\" class=\"spoken_play_audio\"/>";
		audioOptionHtml+="</div>";
		audioOptionHtml+="</div>";
		againHintHtml=againHintHtml+"<div id=\"spoken_again_hint"+number+"\" class=\"toggle_body_element_again\" value=\""+number
				+"\" style=\"display:none\">"+againSpanHtml+"</div>";
	}

	public String getAgainHintHtml() {
		return againHintHtml;
	}

	/**
	 * Removes the first "<Idx/>" (six characters) and turns every plain "<p>" into one indented by
	 * indent em. Position 1 also gets the question class.
	 */
	public String indentParagraph(String html, int indent, int position) {
		StringBuffer buffer=new StringBuffer(html);
		buffer.delete(html.indexOf("<Idx/>"), html.indexOf("<Idx/>")+5+1);
		String paragraphTag=position==1 ? "<p class=\"spoken_question_p\" style=\"text-indent:"+String.valueOf(indent)+"em \">"
				: "<p style=\"text-indent:"+String.valueOf(indent)+"em \">";
		return buffer.toString().replace("<p>", paragraphTag);
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	@Override
	public void setLastRecord(String[] records) {
		// Null records change nothing. A record is a string of parts split on "#!#": part 0 is a
		// state, part 2 an answer or a recording path, and some records have only two parts.
		if (records==null) {
			return;
		}
		lastRecords=records;
		if (mode==0) {
			if (dataHelper.isSpecialSubType(subType)) {
				// Result page for gap-fill: the last record gives the total score and state, null
				// records give placeholder values, and records with two parts give a fixed
				// unfilled text. Both lists go to the page as JavaScript arrays.
				List<String> answers=new ArrayList<>();
				List<String> states=new ArrayList<>();
				if (dataHelper.isSpecialSubType(subType)) {
					for (int i = 0; i < records.length; i++) {
						if (records[i]==null) {
							if (i==records.length-1) {
								answers.add("0.0");
								states.add("1");
							}else {
								answers.add("(#SFFS#)");
								states.add("1");
							}
						}else if (i==records.length-1) {
							answers.add(records[i].split("#!#")[1]);
							states.add(records[i].split("#!#")[0]);
						}else {
							if (records[i].split("#!#").length==2) {
								answers.add("\u672a\u586b");
							}else {
								answers.add(records[i].split("#!#")[2]);
							}
							states.add(records[i].split("#!#")[0]);
						}
					}
				}
				String answerArray=new Recite_DomparseXml().toJsArray(answers);
				String stateArray=new Recite_DomparseXml().toJsArray(states);
				webView.loadUrl("javascript:setresultuseranswer("+answerArray+","+stateArray+")");
			}else if ("7101".equals(subType)||"7102".equals(subType)||"7103".equals(subType)||"7104".equals(subType)||"7105".equals(subType)
					||"7106".equals(subType)||"7107".equals(subType)) {
				// For 7101 to 7107 the three comma-separated numbers in SpokenScores.lastScores
				// fill the score fields, and an empty string sends zeros.
				if (!TextUtils.isEmpty(SpokenScores.lastScores)) {
					String[] parts=SpokenScores.lastScores.split(",");
					webView.loadUrl("javascript:setscore('"+parts[0]+"','"+parts[1]+"','"+parts[2]+"')");
				}else {
					webView.loadUrl("javascript:setscore('0','0','0')");
				}
			}
		}else {
			boolean special=dataHelper.isSpecialSubType(subType);
			String urls="";
			if (special) {
				List<String> answers=new ArrayList<>();
				String url="";
				for (int i = 0; i < records.length; i++) {
					// Question page for gap-fill: the first five records give the answers to
					// restore, and the sixth gives the recording path.
					if (i<5) {
						if (records[i].split("#!#").length==2) {
							answers.add("");
						}else {
							answers.add(records[i].split("#!#")[2]);
						}
					}else if (i==5) {
						url=records[i].split("#!#").length>2 ? records[i].split("#!#")[2] : "";
						if (TextUtils.isEmpty(url)) {
							url="www.sample-host.example";
						}
						// A path is cut at "%#%", and an empty path is replaced by a fixed
						// fallback host string.
						if (url.contains("%#%")) {
							url=url.substring(0, url.indexOf("%#%"));
						}
					}
				}
				if (answers.size()>0) {
					String answerArray=reciteParser.toJsArray(answers);
					webView.loadUrl("javascript:setuseranswer("+answerArray+")");
				}
				examController.setRecordPathArray(new StringBuilder(url));
			}else {
				// Other subtypes join one path per record with commas. For example
				// "s#!#x#!#/a.mp3%#%9" and "s#!#y" become "/a.mp3," followed by the fallback
				// string.
				for (int i = 0; i < records.length; i++) {
					String url=records[i].split("#!#").length>2 ? records[i].split("#!#")[2] : "";
					if (TextUtils.isEmpty(url)) {
						url="www.sample-host.example";
					}
					if (url.contains("%#%")) {
						url=url.substring(0, url.indexOf("%#%"));
					}
					urls=urls+url+",";
				}
				String joined=!TextUtils.isEmpty(urls) ? urls.substring(0, urls.length()-1) : urls;
				examController.setRecordPathArray(new StringBuilder(joined));
			}
		}
	}

	/**
	 * Removes the <Mid/> marker. For the first paragraph of the first T, it also drops the '>' of
	 * the paragraph opener just added to bodyHtml and questionHtmlAlt and adds an id="Mid"
	 * attribute there. The paragraph's own "<p>" was cut earlier, so its content continues inside
	 * that opener.
	 */
	public String markMidImage(List<Element> list, String html, int position) {
		String result=html.replace("<Mid/>", "");
		if (position==0) {
			StringBuffer buffer=new StringBuffer(bodyHtml);
			buffer.delete(bodyHtml.length()-1, bodyHtml.length());
			bodyHtml=buffer.toString();
			bodyHtml=bodyHtml+" id =\"Mid\">";
			StringBuffer buffer2=new StringBuffer(questionHtmlAlt);
			buffer2.delete(questionHtmlAlt.length()-1, questionHtmlAlt.length());
			questionHtmlAlt=buffer2.toString();
			questionHtmlAlt=questionHtmlAlt+" id =\"Mid\">";
		}
		return result;
	}

	public void parseHintXml(String hintText) {
		String newXmlText="<?xml version=\"1.0\" encoding=\"utf-8\"?><contents>"+hintText+"</contents>";
		Document doc;
		try {
			doc=DocumentHelper.parseText(newXmlText);
		}catch (Exception e) {
			e.printStackTrace();
			doc=null;
		}
		if (doc!=null) {
			Element root=doc.getRootElement();
			currentTag=root.getName();
			List list=root.elements();
			// hintCount counts every child, not only Fw elements, and each Fw's position becomes
			// its hint index in parseFanwen.
			hintCount=list.size();
			for (int i = 0; i < list.size(); i++) {
				if ((currentTag=((Element) list.get(i)).getName()).equals("Fw")) {
					parseFanwen(list, i);
				}
			}
		}
	}

	/**
	 * Appends one Qs element to bodyHtml and questionHtmlAlt. In question mode it opens the topic
	 * divs, then a question paragraph, then one piece of markup per <p> of each T child. It
	 * returns the first attribute as the part id, and the second attribute becomes the first
	 * part's label.
	 */
	public int parseQuestion(List<Element> contentList,int id,int isZtsj,int sectionType) {
		if (isZtsj!=0) {
			bodyHtml+="<div class=\"spoken_webView\">";
			bodyHtml+="<div class=\"spoken_topic\">";
		}
		questionHtmlAlt+="<p class=\"spoken_question_p\">";
		if (examData.getPageIndex()!=1526&&examData.getPageIndex()!=1527&&examData.getPageIndex()!=1529&&examData.getPageIndex()!=1549&&examData.getPageIndex()!=1550&&examData.getPageIndex()!=1567
				&&examData.getPageIndex()!=1575&&examData.getPageIndex()!=1576) {
			bodyHtml+="<p class=\"spoken_question_p\">";
		}else {
			bodyHtml+="<p class=\"spoken_question_p_indent\">";
		}
		Element elem=contentList.get(id);
		List elemList=elem.elements();
		List attributes=elem.attributes();
		int partId=Integer.parseInt(((Attribute) attributes.get(0)).getValue());
		if (examData.getParts()!=null) {
			examData.getParts().get(0).setId(partId);
		}
		String label=((Attribute) attributes.get(1)).getValue();
		try {
			if (examData.getParts()!=null) {
				examData.getParts().get(0).setLabel(label);
			}
		}catch (Exception e) {
			if (examData.getParts()!=null) {
				clearPartAnswers();
				examData.getParts().get(0).setLabel(label);
			}
		}
		for (int i = 0; i < elemList.size(); i++) {
			if ((currentTag=((Element) elemList.get(i)).getName()).equals("T")) {
				int pageIndex=examData.getPageIndex();
				if (pageIndex==1522||pageIndex==1528||pageIndex==1523||pageIndex==1524||pageIndex==1530||pageIndex==1537
						||pageIndex==1539||pageIndex==1549||pageIndex==1550||pageIndex==1551||pageIndex==1552
						||pageIndex==1553||pageIndex==1554||pageIndex==1555||pageIndex==1585||pageIndex==1575
						||pageIndex==1576||pageIndex==1592) {
					// Placeholder that parseSh later replaces with the Sh paragraphs for these
					// pages.
					bodyHtml+="<div>####</div>";
				}
				Element textElem=(Element) elemList.get(i);
				List paragraphs=textElem.elements();
				if (paragraphs.size()==0) {
					currentXml=textElem.getText();
					bodyHtml+=currentXml;
					questionHtmlAlt+=currentXml;
				}
				for (int j = 0; j < paragraphs.size(); j++) {
					if ((currentTag=((Element) paragraphs.get(j)).getName()).equals("p")) {
						Element paragraph=(Element) paragraphs.get(j);
						List inner=paragraph.elements();
						if (inner.size()>0) {
							if ((currentTag=((Element) inner.get(0)).getName()).equals("Mid")) {
								currentXml=paragraph.asXML();
								// The first paragraph's "<p>" is cut because the question
								// paragraph opened above already wraps it.
								if (i==0&&j==0) {
									currentXml=new StringBuffer(currentXml).delete(0, 3).toString();
								}
								currentXml=markMidImage(inner, currentXml, j+i);
							}else if (currentTag.equals("phc")) {
								currentXml=convertPhcToEntities(paragraph.asXML());
							}else {
								if (examData.getPageIndex()==1540) {
									currentXml=paragraph.asXML()+"<div>****</div>";
								}else {
									currentXml=paragraph.asXML();
								}
								if (i==0&&j==0) {
									currentXml=new StringBuffer(currentXml).delete(0, 3).toString();
								}
							}
						}else {
							// Pages 1508, 1561 and 1578 drop paragraphs that have no child
							// elements. On pages 1525 and 1511 an empty first paragraph becomes
							// the "#!#" placeholder.
							if (examData.getPageIndex()!=1508&&examData.getPageIndex()!=1561&&examData.getPageIndex()!=1578) {
								currentXml=paragraph.asXML();
							}else {
								currentXml="";
							}
							if (currentXml.equals("<p/>")) {
								if (i==0&&j==0) {
									currentXml=new StringBuffer(currentXml).delete(0, 4).toString();
									if (examData.getPageIndex()==1525||examData.getPageIndex()==1511) {
										currentXml="#!#";
									}
								}else {
									currentXml=new StringBuffer(currentXml).delete(0, 4).toString();
								}
							}else if (sectionType!=1600&&sectionType!=1500) {
								if (sectionType==1400&&(questionHtmlAlt.equals("<p class=\"spoken_question_p\">")
										||bodyHtml.equals("<p class=\"spoken_question_p\">"))) {
									currentXml=new StringBuffer(currentXml).delete(0, 3).toString();
								}
							}else if (i==0&&j==0) {
								currentXml=new StringBuffer(currentXml).delete(0, 3).toString();
							}
						}
						if (currentXml.indexOf("<Idx/>")>-1) {
							if (j>0) {
								currentXml=indentParagraph(currentXml, 2, j);
							}else {
								// drop the paragraph tag opened above and use an indented one instead
								StringBuffer buffer=new StringBuffer(bodyHtml);
								StringBuffer buffer1=new StringBuffer(questionHtmlAlt);
								// 29 is the length of the '<p class="spoken_question_p">' opener,
								// which is replaced here by the indented one.
								buffer.delete(bodyHtml.length()-29, bodyHtml.length());
								buffer1.delete(questionHtmlAlt.length()-29, questionHtmlAlt.length());
								bodyHtml=buffer.toString();
								questionHtmlAlt=buffer1.toString();
								currentXml=currentXml.replace("<Idx/>", "");
								currentXml="<p class=\"spoken_question_p_indent\">"+currentXml;
							}
						}
						// buildImgTag rewrites one <img> per call, so the loop runs until no
						// closing tag is left.
						while (currentXml.indexOf("</img>")>-1) {
							currentXml=buildImgTag(currentXml, 1);
						}
						bodyHtml+=currentXml;
						if (examData.getPageIndex()!=1526&&examData.getPageIndex()!=1527&&examData.getPageIndex()!=1549&&examData.getPageIndex()!=1550&&examData.getPageIndex()!=1567
								&&examData.getPageIndex()!=1575&&examData.getPageIndex()!=1576) {
							if (examData.getPageIndex()==1529) {
								// Pages 1529 and the 1526 group get "####" placeholders, four and
								// two per paragraph, which recordSentenceHtml fills in order with
								// replaceFirst.
								bodyHtml+="<p>####</p><p>####</p><p>####</p><p>####</p></p>";
							}
						}else {
							bodyHtml+="<p>####</p><p>####</p></p>";
						}
						questionHtmlAlt+=currentXml;
					}
				}
			}else if (currentTag.equals("img")) {
				String text=((Element) elemList.get(i)).getText();
				String root=StorageUtils.getResourceRoot(0L);
				bodyHtml+="<img class =\"Mid\" src=\"file:///"+root+"Resource/images/"+text+"\"/>";
			}
		}
		// In result mode the markup is copied into contentHtml, which the later marking passes
		// cut. In question mode the divs and the whole document are closed here.
		if (isZtsj==0) {
			contentHtml=bodyHtml;
		}else {
			questionHtmlAlt+="</div>";
			questionHtmlAlt+="</div>";
			bodyHtml+="</div>";
			bodyHtml+="</div>";
			Log.i(TAG,
					"RecodeNodeQs: \u8d70\u5230\u8fd9\u91cc\u4e86\uff0c\u8fd9\u91cc\u662f\u62fc\u63a5\u5c0f\u9898\u5e8f\u53f7\uff0c\u719f\u7ec3\u5ea6");
			bodyHtml+="</body></html>";
		}
		return partId;
	}

	public void parseSa(List<Element> contentList, int id) {
		// For type 7200 the text is "word(audio)(b)(c)": "cat(cat.mp3)(x)(y)" gives questionText
		// "cat", audioUrl "cat.mp3", secondPart "x" and thirdPart "y". Other types store the first
		// Sa as name, the second as secondName and any later one as subject, each with its count
		// from the first attribute.
		int count=0;
		if (typeId==7200) {
			String[] item=contentList.get(id).getText().split("\\)");
			questionText=item[0].substring(0, item[0].length()).split("\\(")[0];
			audioUrl=item[0].substring(1, item[0].length()).split("\\(")[1];
			secondPart=item[1].substring(1, item[1].length());
			thirdPart=item[2].substring(1, item[2].length());
		}else {
			Element elem=contentList.get(id);
			Attribute attribute=elem.attributes().get(0);
			String text=elem.getText();
			String value=attribute.getValue();
			if (value!=null&&!value.equals("")) {
				count=Integer.parseInt(value);
			}
			if (examData.getName()!=null&&!examData.getName().equals("")) {
				if (examData.getSecondName()!=null&&!examData.getSecondName().equals("")) {
					examData.setSubject(text);
					examData.setThirdCount(count);
				}else {
					examData.setSecondName(text);
					examData.setSecondCount(count);
				}
			}else {
				examData.setName(text);
				examData.setFirstCount(count);
			}
		}
	}

	public void parseSc(List<Element> contentList, int id) {
		String text=contentList.get(id).getText();
		examData.setScText(text);
	}

	public void parseSe(List<Element> contentList, int id) {
		String text=contentList.get(id).getText();
		examData.setSeText(text);
	}

	public void parseSo(List<Element> contentList, int id) {
		// Keeps the inner markup: the four-character "<So>" and the "</So>" are cut from dom4j's
		// XML, so the element must have no attributes.
		String xml=contentList.get(id).asXML();
		StringBuffer buffer=new StringBuffer(xml);
		buffer.delete(0, 4);
		String inner=buffer.toString();
		StringBuffer buffer2=new StringBuffer(inner);
		buffer2.delete(inner.indexOf("</So>"), inner.indexOf("</So>")+5);
		examData.setSoText(buffer2.toString());
	}

	@Override
	public void closeLastWebView() {}

	@Override
	public void showXiaoTi(int smallCount, int smallTotalIndex) {}

	/**
	 * Methods the page script calls by name through the "jsToAndroid" object. They reach the outer
	 * instance's player, callback and stored records.
	 */
	public class JsToAndroid {
		@JavascriptInterface
		public void StopplayRecordAll() {
			// Stops online playback in result style and local recordings otherwise.
			if (SpeakExamHtml.this.resultStyle) {
				SpeakExamHtml.this.examController.stopOnlineMp3();
			}else {
				SpeakExamHtml.this.examController.stopAllRecord();
			}
		}

		@JavascriptInterface
		public void StopplayRecordAll1621() {
			SpeakExamHtml.this.examController.stopPlayback();
		}

		@JavascriptInterface
		public void againTime() {
			Log.d(SpeakExamHtml.TAG, "againTime() called");
			SpeakExamHtml html=SpeakExamHtml.this;
			// Type 7200 has no practice-again screen and shows a toast. Other types open
			// SpokenLanguageActivity with the again HTML, 1603's hints, the last records in result
			// style, and examData in a Bundle.
			if (html.typeId==7200) {
				Toast.makeText(html.context,
						"'\u8bc6\u8bfb\u97f3\u6807'\u65e0\u518d\u7ec3\u4e00\u6b21\uff0c\u4e0d\u53ef\u70b9\u51fb", Toast.LENGTH_LONG)
						.show();
			}else {
				Intent intent=new Intent(SpeakExamHtml.this.context, SpokenLanguageActivity.class);
				intent.putExtra("html7", SpeakExamHtml.this.getAgainResultHtml());
				intent.putExtra("html4", SpeakExamHtml.this.getAgainQuestionHtml());
				intent.putExtra("html5", SpeakExamHtml.this.getAgainHtml());
				if (SpeakExamHtml.this.subType.equals("1603")) {
					intent.putExtra("htmlHint", SpeakExamHtml.this.getAgainHintHtml());
					intent.putExtra("hintTextNum", SpeakExamHtml.this.getHintTextNum());
				}
				if (SpeakExamHtml.this.resultStyle) {
					intent.putExtra("practice_records", 1);
					intent.putExtra("record_datas", SpeakExamHtml.this.lastRecords);
				}else {
					intent.putExtra("practice_records", 0);
				}
				Bundle bundle=new Bundle();
				bundle.putSerializable("TestStruct", SpeakExamHtml.this.getExamData());
				intent.putExtra("mBundle", bundle);
				SpeakExamHtml.this.context.startActivity(intent);
			}
		}

		@JavascriptInterface
		public void getuseranswer1621(String[] answers) {
			// The page passes its gap-fill inputs back. The player scores them and the callback
			// receives the results.
			if (SpeakExamHtml.this.callback!=null) {
				String[] results=SpeakExamHtml.this.examController.getGapFillAnswers(answers, SpeakExamHtml.this.scoreList, SpeakExamHtml.this.score,
						SpeakExamHtml.this.subType, SpeakExamHtml.this.testId);
				SpeakExamHtml.this.callback.onRecordsUpdated(results);
			}
		}

		@JavascriptInterface
		public void playRecordAll() {
			// In result style all recordings stream from lastRecords after a network check, with a
			// toast when the network or the file is missing. Otherwise local recordings of the
			// test are played.
			if (SpeakExamHtml.this.resultStyle) {
				Log.i("Online", "\u64ad\u653e\u5168\u90e8\u5f55\u97f3 \u4e0b\u6807\uff1a");
				if (!NetworkUtils.isConnected(SpeakExamHtml.this.context)) {
					Toast.makeText(SpeakExamHtml.this.context,
							"\u8054\u7f51\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u60c5\u51b5\u540e\u91cd\u8bd5",
							Toast.LENGTH_SHORT).show();
				}else if (!SpeakExamHtml.this.examController.startPlayMp3Online(SpeakExamHtml.this.examController.parseRecordPaths(SpeakExamHtml.this.lastRecords))) {
					Toast.makeText(SpeakExamHtml.this.context, "\u5f55\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
				}
			}else {
				SpeakExamHtml.this.examController.startPlayAllRecords(SpeakExamHtml.this.testId);
			}
		}

		@JavascriptInterface
		public void playRecordSentences(String s) {
			int position=Integer.parseInt(s);
			if (SpeakExamHtml.this.resultStyle) {
				Log.i("Online",
						"\u7ed3\u679c\u754c\u9762\u76841500\u5355\u53e5\u64ad\u653e\u5f55\u97f3: \u4e0b\u6807\uff1a"
						+position);
				if (!NetworkUtils.isConnected(SpeakExamHtml.this.context)) {
					Toast.makeText(SpeakExamHtml.this.context,
							"\u8054\u7f51\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u60c5\u51b5\u540e\u91cd\u8bd5",
							Toast.LENGTH_SHORT).show();
				}else {
					SpeakExamHtml html=SpeakExamHtml.this;
					// For read-aloud, the sentence path comes from the first record's path array.
					// Other types use the record at the given position.
					if (html.typeId==1400) {
						if (!html.examController.startPlayMp3Online(SpeakExamHtml.this.examController.parseRecordPath(SpeakExamHtml.this.lastRecords, 0)[position])) {
							Toast.makeText(SpeakExamHtml.this.context, "\u5f55\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
						}
					}else if (!html.examController.startPlayMp3Online(SpeakExamHtml.this.examController.parseRecordPath(SpeakExamHtml.this.lastRecords, position))) {
						Toast.makeText(SpeakExamHtml.this.context, "\u5f55\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				SpeakExamHtml.this.examController.startPlayRecordWithCount(SpeakExamHtml.this.testId, position);
			}
		}

		@JavascriptInterface
		public void setDone(int i) {
			Log.d(SpeakExamHtml.TAG, "setDone() called with: xiaoti = ["+i+"]");
			if (SpeakExamHtml.this.callback!=null) {
				SpeakExamHtml.this.callback.onPageChanged(i);
			}
		}

		@JavascriptInterface
		public void spokenFullAudio(String s) {
			// Sets the player to mode "5" before playing. A non-empty recordPath plays by the
			// page's type argument, and an empty one plays all the test's audio.
			if (!TextUtils.isEmpty(SpeakExamHtml.this.recordPath)) {
				SpeakExamHtml.this.examController.stopPlayback();
				SpeakExamHtml.this.examController.setMode("5");
				SpeakExamHtml.this.examController.startPlayAllMp3ByType(SpeakExamHtml.this.testId, s);
			}else {
				SpeakExamHtml.this.examController.stopPlayback();
				SpeakExamHtml.this.examController.setMode("5");
				SpeakExamHtml.this.examController.startPlayAllMp3ForTest(SpeakExamHtml.this.testId);
			}
		}

		@JavascriptInterface
		public void startZeroExercise(String s) {
			SpeakExamHtml.this.examController.startZeroExercise(SpeakExamHtml.this.testId, Integer.parseInt(s));
		}

		@JavascriptInterface
		public void timuChange(int i) {
			if (SpeakExamHtml.this.callback!=null) {
				SpeakExamHtml.this.callback.onStateChanged(i);
				StopplayRecordAll();
			}
		}

		@JavascriptInterface
		public void toggleFanwenMore() {
			// Asks for the reference-answer list only when both ids are set. The dialog is posted
			// to the main looper because the result may arrive on another thread.
			if (!TextUtils.isEmpty(SpeakExamHtml.this.fanwenId)&&!TextUtils.isEmpty(SpeakExamHtml.this.testId)) {
				new FanwenRequest(SpeakExamHtml.this.context).loadFanwenList(SpeakExamHtml.this.fanwenId, SpeakExamHtml.this.testId, new FanwenRequest.FanwenListCallback() {
					@Override
					public void onLoaded(final FanwenListBean bean) {
						if (bean!=null&&bean.getFanwenList()!=null&&bean.getFanwenList().size()>0) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									FanwenListDialog dialog=new FanwenListDialog(SpeakExamHtml.this.context,
											SpeakExamHtml.this.fanwenId, SpeakExamHtml.this.testId, bean);
									dialog.createView();
									dialog.showPopup();
								}
							});
						}else {
							Toast.makeText(SpeakExamHtml.this.context, "\u8be5\u9898\u76ee\u6682\u65e0\u8303\u6587", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(String s) {}
				});
			}
		}

		@JavascriptInterface
		public void twoplayfrequency(int i) {
			// Stops playback first. 1 plays the original audio, and any other value plays
			// recordings, online in result style.
			SpeakExamHtml.this.examController.stopPlayback();
			if (i==1) {
				SpeakExamHtml.this.examController.startPlayMap3(SpeakExamHtml.this.testId, SpeakExamHtml.this.subType, 2);
			}else if (SpeakExamHtml.this.resultStyle) {
				Log.i("Online", "\u7b2c\u4e8c\u8282: \u4e0b\u6807\uff1a"+i);
				if (!NetworkUtils.isConnected(SpeakExamHtml.this.context)) {
					Toast.makeText(SpeakExamHtml.this.context,
							"\u8054\u7f51\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u60c5\u51b5\u540e\u91cd\u8bd5",
							Toast.LENGTH_SHORT).show();
				}else if (!SpeakExamHtml.this.examController.startPlayMp3Online(SpeakExamHtml.this.examController.parseRecordPaths(SpeakExamHtml.this.lastRecords))) {
					Toast.makeText(SpeakExamHtml.this.context, "\u5f55\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
				}
			}else {
				SpeakExamHtml.this.examController.startPlayRecordForTest(SpeakExamHtml.this.testId);
			}
		}
	}

}
