/*
 * Renders written-exam question pages in a WebView and relays the page's JavaScript events to a
 * test callback. getHtmlStr builds the page HTML by passing the paper text to XmlParseUtils.parse.
 * initWebView registers the jsToAndroid bridge, and onWebViewFinish then calls the page's init().
 * The bridge stores the question subtype and the correct answers (getSubType, getTrueAns) in
 * fields that callback2Android later reads to score answers through ExamScorer. setLastRecord and
 * getCurrentHtmlAnswer push saved records and scores back into the page through javascript: URLs,
 * with their behaviour chosen by the mode set in initMode.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.test.TestPageView;
import java.util.ArrayList;
import java.util.List;
import android.util.Log;
import android.util.Xml;
import android.webkit.JavascriptInterface;
import com.brivetro.student1.entity.TestResultInfo;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Builds question HTML and connects the web page's JavaScript calls to the answer panel.

public class WrittenExamHtml implements TestPageView {

	private WebView webView;
	private JsToAndroid jsBridge;
	private WebPageController.TestCallback helper;

    private String path;
    private String subType;
    private String mode;
    /**
     * Per-question scores, stored by getCurrentHtmlAnswer only when its score is 0;
     * callback2Android passes them to ExamScorer.
     */
    private List<Float> floatScores;
    /**
     * Single score for every question; 0 means the per-question floatScores list applies instead.
     */
    private float scale;
    private String content;
    private Context context; 

    /**
     * Correct answers written by getTrueAns and compared against userAnswers by ExamScorer; both
     * start with one slot until the page reports its data.
     */
    private String[] buffers = new String[1];
    private String[] userAnswers = new String[1];
    
    /**
     * These statics are shared by every instance; the database is opened when the class loads, and
     * knowledgeManager is replaced on each initWebView call.
     */
    private static MyApplication app = MyApplication.getInstance();
    private static SQLiteDatabase database = WrittenExamHtml.app.getReadDatabase(); 
    private static ExamScorer knowledgeManager;
    
    public WrittenExamHtml(Context context){
    	this.context = context;
    }
    
    
    /**
     * Exposes jsBridge to page scripts as the global jsToAndroid; jsBridge must already be
     * created, which initWebView does just before this call.
     */
    private void addJs(){
    	webView.addJavascriptInterface(jsBridge, "jsToAndroid");
    }
    
    //获取知识点
    private static String getKnowledgePoints(String testId, String pointIndex) {
    	  // Reads every link row for the test, ordered by type, and looks up the text for types 1,
    	  // 2 and 3 in the word, phrase or grammar table. Returns a div of anchors carrying
    	  // data-type and data-id, or "" when no text was found.
    	  List<String> knowledgeTexts = new ArrayList<String>();
    	  List<String> knowledgeIds = new ArrayList<String>();
    	  List<String> knowledgeTypes = new ArrayList<String>();

    	  String linkSql = "select KnowledgeType,KnowledgeId from ts_link_knowldge where TestId = " + testId;
    	  String orderedSql = linkSql + " order by KnowledgeType";
    	  
    	  Cursor linkCursor = database.rawQuery(orderedSql, null);

    	  int knowledgeType = 0;
    	  if (linkCursor.getCount() > 0) {
    	       linkCursor.moveToFirst();
    	       new ArrayList<String>();
    	       String knowledgeId;
    	       for (int i = 0; i < linkCursor.getCount(); ++i) {
    			  knowledgeType = linkCursor.getInt(linkCursor.getColumnIndex("KnowledgeType"));
    			  knowledgeId = linkCursor.getString(linkCursor.getColumnIndex("KnowledgeId"));
    			  // Id and type are added before the text lookup, so the check after the lookup
    			  // can undo them if no text is added.
    			  knowledgeIds.add(knowledgeId);
    			  knowledgeTypes.add("" + knowledgeType);
    			  if (knowledgeType == 1) {// 如果是单词
    	    		  String word = "select WordText from ts_word_basic where WordId = " + knowledgeId;
    			  Cursor cursor = database.rawQuery(word, null);
    			 // A link whose word row is absent adds no text, and its id is dropped below.
    			 if (cursor.getCount() > 0) {
    				  cursor.moveToFirst();
    				  word = cursor.getString(cursor.getColumnIndex("WordText"));
    				  knowledgeTexts.add(word);
    			   }
    			   cursor.close();
    		         } else if (knowledgeType == 2) {//如果是词组
    			    String phrase = "select PhraseText from ts_phrase_basic where PhraseId = " + knowledgeId;
    			    Cursor phraseCursor = database.rawQuery(phrase, null);
                 if (phraseCursor.getCount() > 0) {
                phraseCursor.moveToFirst();
                phrase = phraseCursor.getString(phraseCursor.getColumnIndex("PhraseText"));
                knowledgeTexts.add(phrase);
      }
                phraseCursor.close();
    		} else if (knowledgeType == 3) {//如果是语法
      	      String gramma = "select ItemName from ts_gramma where ItemId = ?";
      	      Cursor grammaCursor = database.rawQuery(gramma, new String[]{knowledgeId});
      	      if (grammaCursor.getCount() > 0) {
      	      grammaCursor.moveToFirst();
      	      gramma = grammaCursor.getString(grammaCursor.getColumnIndex("ItemName"));
      	     knowledgeTexts.add(gramma);
      	     }
      	     grammaCursor.close();
      	  }
    	  // Keeps the three lists aligned: when this row added no text (missing row, or a type
    	  // outside 1–3), its id and type, the last entries, are removed. Example: ids [5, 9] with
    	  // texts [w5] drops 9.
    	  if (knowledgeTexts.size() < knowledgeIds.size()) {
    	    knowledgeIds.remove(knowledgeIds.size() - 1);
    	    knowledgeTypes.remove(knowledgeTypes.size() - 1);
    	  }
    	linkCursor.moveToNext();
    	  }
    }
    linkCursor.close();

    // 去除重复的知识点文本
    if (knowledgeTexts.size() > 0) {
      // Scans later entries from the end and removes any equal to entry i, so the first occurrence
      // stays; [a, b, a] becomes [a, b].
      for (int i = 0; i < knowledgeTexts.size(); ++i)
         for (int j = knowledgeTexts.size() - 1; j > i; --j)
           if (knowledgeTexts.get(j).equals(knowledgeTexts.get(i)))
        	   knowledgeTexts.remove(j);
    }

    String html = "";
    if (knowledgeTexts.size() > 0) {
   // pointIndex makes the div id unique, e.g. knowledgepoint3.
   html = html + "<div class=\"knowledgepoint\" id=\"knowledgepoint" + pointIndex + "\">";
     html = html + "本题考查：";
      for (int i = 0; i < knowledgeTexts.size(); ++i) {
           html = html + "<a ";
          html = html + " data-type=\"";
          html = html + knowledgeTypes.get(i);
         html = html + "\" data-id=\"";
           html = html + knowledgeIds.get(i);
           // javascript:void(0) stops the link from navigating, leaving data-type and data-id for
           // the page script to read.
           html = html + "\" href=\"javascript:void(0)\" style=\"color:black;\">";
           html = html + knowledgeTexts.get(i) + "; ";
           html = html + "</a>";
             }
        html = html + "</div>";
     }
    return html;
      }
    
    //获取SD卡路径
    private static String getSDCard()
       {
         // Image files are expected under an images/ folder beneath this Resource directory.
         return ResourceDirs.getBaseDir(0L) + "Resource/";
       }
	private static MyApplication myApplication = MyApplication.getInstance();

	private static String setImagePath(String fileName) {
		if ("3000000741_1.jpg".equals(fileName)) {
			// this image is served remotely instead of from local storage
			return "<img src=\"http://static.books.example/book/images/" + fileName + "\" width=\"90%\" align=\"center\"/>";
		}
		return "<img src=\"file:///" + getSDCard() + "images/" + fileName + " \"  style=\"width:90%; align:center;\" />";
	}

	private static String xmlParseForHintText(String text) {
		StringBuffer buffer = new StringBuffer().append("<div class=\"question_model\" >");
		// Text with neither tag needs no parsing and is wrapped as a single paragraph.
		if (!text.contains("<T>") && !text.contains("<p>")) {
			return buffer.append("<p>" + text + "</p>").append("</div>").toString();
		}
		// Formatting tags are turned into plain markers so the pull parser reads each <p> as text
		String marked = text.replace("<Mid>", "mid_start~~~").replace("</Mid>", "mid_end~~~").replace("<Idx></Idx>", "idx~~~")
				.replace("<B>", "bold_start~~~").replace("</B>", "bold_end~~~").replace("<Rit>", "rit_start~~~")
				.replace("</Rit>", "rit_end~~~").replace("<I>", "italic_start~~~").replace("</I>", "italic_end~~~");
		// If parsing throws, the stack trace is printed and the marker-substituted text is
		// returned instead of the div.
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(marked.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			int eventType = parser.getEventType();
			String paragraphs = "";
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String name = parser.getName();
				// Only the <p> children of <T> elements are emitted; text outside them is dropped.
				if (eventType == XmlPullParser.START_TAG && "T".equals(name)) {
					parser.next();
					while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace()) {
						parser.next();
					}
					// Reads consecutive <p> elements, skipping whitespace between them; any other
					// event ends the loop.
					for (String tagName = parser.getName(); "p".equals(tagName); tagName = parser.getName()) {
						// nextText returns the paragraph's text, markers included because they are
						// plain text, and leaves the parser on the closing </p>.
						String paragraph = "<p class=\"compositionModel\" align=\"left\">" + parser.nextText() + "</p>";
						// The indent check runs first and removes the align="left" opening, so
						// when idx and mid or rit markers share a paragraph, the centre and right
						// replacements find nothing to change and the indent wins.
						if (paragraph.contains("idx~~~")) {
							paragraph = paragraph.replace("idx~~~", "")
									.replace("<p class=\"compositionModel\" align=\"left\">",
									"<p class=\"compositionModel\" style=\"text-indent:2em\">");
						}
						// Both markers are needed; "mid_start~~~Title mid_end~~~" becomes a
						// centred "Title ".
						if (paragraph.contains("mid_start~~~") && paragraph.contains("mid_end~~~")) {
							paragraph = paragraph.replace("mid_start~~~", "").replace("mid_end~~~", "")
									.replace("<p class=\"compositionModel\" align=\"left\">",
									"<p class=\"compositionModel\" align=\"center\">");
						}
						if (paragraph.contains("rit_start~~~") && paragraph.contains("rit_end~~~")) {
							paragraph = paragraph.replace("rit_start~~~", "").replace("rit_end~~~", "")
									.replace("<p class=\"compositionModel\" align=\"left\">",
									"<p class=\"compositionModel\" align=\"right\">");
						}
						paragraphs = paragraphs + paragraph;
						// Moves past </p> so that the loop condition sees the next sibling's name.
						parser.next();
						while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace()) {
							parser.next();
						}
					}
					buffer.append(paragraphs);
				}
			}
			// Bold and italic markers can sit inside paragraphs, so they are turned into spans
			// only after the whole div is built. If a start or end marker is missing, the text is
			// left unchanged.
			marked = buffer.append("</div>").toString();
			if (marked.contains("bold_start~~~") && marked.contains("bold_end~~~")) {
				marked = marked.replace("bold_start~~~", "<span style=\"font-weight: bold;\">");
				marked = marked.replace("bold_end~~~", "</span>");
			}
			if (marked.contains("italic_start~~~") && marked.contains("italic_end~~~")) {
				marked = marked.replace("italic_start~~~", "<span style=\"font-style:italic\">");
				marked = marked.replace("italic_end~~~", "</span>");
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return marked;
	}
    
    @Override
    public void initIHelper(WebPageController.TestCallback helper) {

        this.helper = helper;
    }
    
    @Override
    public void initWebView(WebView mWebView) {

        // The bridge must exist before addJs registers it; the scorer is rebuilt for the new
        // context.
        webView = mWebView;
        jsBridge = new JsToAndroid();
        knowledgeManager = new ExamScorer(context);
        addJs();
    }
    
    @Override
    public void onWebViewFinish() {

        // Runs the page's own init() once loading has finished.
        webView.loadUrl("javascript:init()");
    }
	
	@Override
	public String getHtmlStr(String paper,String path,String content,int testType,float cutline ,List<Float> floatScores, int difficultyLevel, String level, String tag,
									List<TestResultInfo> results,String nameA,String nameB,List<String> wrongList, String answerDir,String ncName) {
    	
		// path and content are kept for setLastRecord; path is also parsed as an int below, so a
		// non-numeric path throws NumberFormatException.
		this.path = path;
		this.content = content;
    	/**解析用户答案 */
    	String[] wrongs = null;
    	
    	// Holds only in review mode. Each result becomes "0#!#score#!#answer" when correct and
    	// "1#!#..." when wrong; results must not outnumber testType, the array size.
    	if(!"T".equals(mode) && "R".equals(mode)){

	    	wrongs = new String[testType];
			if (results != null) {
				for (int i = 0; i < results.size(); i++) {
					if (results.get(i).isTrue()) {
						wrongs[i] = "0#!#" + results.get(i).getQuestiobScore() + "#!#" + results.get(i).getUserAnswer();
					} else {
						wrongs[i] = "1#!#" + results.get(i).getQuestiobScore() + "#!#" + results.get(i).getUserAnswer();
					}
				}
	    	}
    	}
    	
    	List<String> userAnsers = new ArrayList<String>();
    	if (results != null) {
			for (int i = 0; i < results.size(); i++) {
				userAnsers.add(results.get(i).getUserAnswer());
			}
    	}
    	
    	// Only paper, path, content, nameB, level, tag, difficultyLevel and testType are
    	// forwarded; the other parameters get empty strings, zero or empty lists.
    	paper = XmlParseUtils.parse(
				paper, 
				Integer.parseInt(path), 
				content,
				"", 
				"", 
				"",
				nameB, 
				level, 
				tag, 
				0, 
				difficultyLevel,
				testType,
				new ArrayList<Integer>(), 
				new ArrayList<Integer>());
		return paper;
       
	}
    
    public class JsToAndroid {

		@JavascriptInterface
		public void callback2Android(String[] recordsDatas) {
			
			for(int i=0;i<recordsDatas.length;i++){
				if(scale == 0){
					recordsDatas[i].replace(recordsDatas[i].substring(recordsDatas[i].indexOf("#!#")+3,recordsDatas[i].lastIndexOf("#!#")), ""+floatScores.get(i));
				}else{
					recordsDatas[i].replace(recordsDatas[i].substring(recordsDatas[i].indexOf("#!#")+3,recordsDatas[i].lastIndexOf("#!#")), ""+scale);
				}
			}
			// One slot per record; slot 0 starts as "" so that it has a value even before the loop
			// below.
			userAnswers = new String[recordsDatas.length];
			userAnswers[0] = "";
			
			// subType must already be set through getSubType, as equals is called on it directly.
			// These four subtypes are scored by ExamScorer against buffers, with 2101 using the
			// character variant; other subtypes are forwarded unchanged.
			if(subType.equals("2401")||subType.equals("2101")||subType.equals("2402")||subType.equals("2102")){
				if(recordsDatas.length == 1){
					// The answer is the third #!# field: "0#!#2.0#!#apple" gives "apple". split
					// drops trailing empty fields, so "0#!#2.0#!#" has two parts and gives "".
					if(recordsDatas[0].split("#!#").length==3){
						userAnswers[0] = recordsDatas[0].split("#!#")[2];
					}else{
						userAnswers[0] = "";
					}
				}else {
					userAnswers = new String[recordsDatas.length];
			    	for(int i=0;i<recordsDatas.length;i++){
			    		
			    		if(recordsDatas[i].split("#!#").length==3){
			    			userAnswers[i] = recordsDatas[i].split("#!#")[2];
						}else{
							userAnswers[i] = "";
						}
			    	}
				}
		    	
				if("2101".equals(subType)){
					helper.onRecordsUpdated(knowledgeManager.buildCharAnswerStrings(userAnswers,buffers,floatScores,scale));
				}else{
					helper.onRecordsUpdated(knowledgeManager.buildAnswerStrings(userAnswers,buffers,floatScores,scale));
				}
				
			}else{
				helper.onRecordsUpdated(recordsDatas);
			}

		}

		/**
		 * These bridge methods pass page events straight to the callback; note the keyboard names
		 * map to onItemSelected and onAnswerChanged.
		 */
		@JavascriptInterface
		public void showKeyboardTextArea(String type,int index,int length) {

			helper.onItemSelected(type,index,length);
		}

		@JavascriptInterface
		public void showKeyboardView(String type,int index,int length) {

			helper.onAnswerChanged(type,index,length);
		}


		@JavascriptInterface
		public void closeKeyboard() {

			helper.onFinished();
		}
		
		@JavascriptInterface
		public void indexChange(int index) {
			
			helper.onStateChanged(index);
		}
		
		@JavascriptInterface
		public void getTrueAns(String[] result) {
			// 2402 and 2102 keep every answer, 2401 keeps the first, and other subtypes join all
			// answers with "*" into buffers[0], leaving the rest null; ["a","b"] becomes "a*b". An
			// empty array throws in the 2401 and default branches.
			if("2402".equals(subType)){
				buffers = new String[result.length];
		    	for(int i=0;i<result.length;i++){
		    		 buffers[i] = result[i];
		    	}
			}else if("2401".equals(subType)){
				buffers = new String[1];
		    	 buffers[0] = result[0];
			}else if("2102".equals(subType)){
				buffers = new String[result.length];
		    	for(int i=0;i<result.length;i++){
		    		 buffers[i] = result[i];
		    	}
			}else{
				buffers = new String[result.length];
				
				String trueAns = "";
				for (int i = 0; i < result.length; i++) {
					trueAns += result[i] + "*";
				}
				trueAns = trueAns.substring(0, trueAns.length()-1);
				
				buffers[0] = trueAns;
			}
			
		}
		
		@JavascriptInterface
		public void indexChanged(int index) {
			
			helper.onPageChanged(index);
		}
		
		@JavascriptInterface
		public void getSubType(String type) {
			
			subType = type;
		}
		
		@JavascriptInterface
		public void changeToHalfAlpha() {
			 // Half opacity is reported as score 0.5, and changeNoAlpha reports full opacity as
			 // 1.0.
			 Log.e("msg", "changeToHalfAlpha");
			helper.onScoreChanged(0.5f);
		}

		@JavascriptInterface
		public void changeNoAlpha() {

			helper.onScoreChanged(1.0f);
		}
		
	}


	@Override
	public void initMode(int testMode) {
		// Any other value leaves mode unchanged, which is null before the first call.
		if (testMode == 0) {
			mode = "T";
		} else if (testMode == 1) {
			mode = "R";
		}
	}

	@Override
	public void getCurrentHtmlAnswer(float score ,List<Float> floatScores, String testNo, String quesNo ,String input) {

		// A zero score sends the per-question list joined with "#" to showResults2, so [1.0, 2.5]
		// becomes "1.0#2.5#"; the list must be non-empty. A non-zero score goes to showResults,
		// except that question 3001 gets five 1.0 entries.
		this.scale = score;
		if(scale ==0 ){
			this.floatScores = floatScores;
			float scoreall = 0;
			
				scoreall+= floatScores.get(0);
			
			String fs = "";
			for(Float f:this.floatScores){
				fs+= f+"#";
			}
			Log.i("info", "111111==="+fs);
			webView.loadUrl("javascript:showResults2('" + quesNo + "','" + fs + "')");
			
		}else{
			Log.i("info", "22222==="+score);
			if(quesNo.equals("3001")){
				webView.loadUrl("javascript:showResults2('" + quesNo + "','" + 1.0 + "#" + 1.0 + "#" + 1.0 + "#" + 1.0 + "#" + 1.0+"#"+ "')");
			}else{
				webView.loadUrl("javascript:showResults('" + quesNo + "','" + scale + "')");
			}	
		}
		
	}
	
	 @Override
	 public void setLastRecord(String[] records) {
		 // In mode "T", saved answers are restored into the answering page; in mode "R", they are
		 // shown for review. With any other mode, neither branch below sends anything.
		 boolean isTestResult = false;
	     if ("T".equals(mode)) {
	            isTestResult = true;
	        } else if ("R".equals(mode)) {
	            isTestResult = false;
	        }
	        if (isTestResult) {    // 答题页面 设置答案
	            if (records == null) {
	                return;
	            }
	            String result = "";
	            for (int m = 0; m < records.length; m++) {
	                // Records with two fields add nothing; others add their third field and a
	                // comma: ["0#!#1#!#cat", "0#!#1"] gives "cat,".
	                if (records[m].split("#!#").length == 2) {
	                    result += "";
	                } else {
	                    result += records[m].split("#!#")[2] + ",";
	                }
	                
	               
	            }
	            
	            // Escaped so the joined text can sit inside the double-quoted literal below,
	            // within a javascript: URL.
	            result = escapeJsString(result);
	            if("2700".equals(path)){
	            	result = result.replace("\n", "\\n");
	            }
	            // Builds a one-element JS array holding the whole joined string.
	            String a1= "new Array(" + "\"" + result + "\"" ;
	            String a2 = a1 + ")";
	            webView.loadUrl("javascript:setRecords('" + content + "'," +a2 + ")");
	        } else {
	        	// Review mode, except for content 2401 and 2101. Records are joined with "**", and
	        	// a null record becomes "-1" only for content 3301, so [null, "x"] gives
	        	// "-1**x**".
	        	if ("R".equals(mode) && (!"2401".equals(content)&&!"2101".equals(content))){
	        		if (records != null) {
	        			String result = "";
	        			for (int m = 0; m < records.length; m++) {
	        				
	        				if((records[m] == null) && ("3301".equals(content))){
	        					result += "-1" + "**";
	        				}else{
	        					result += records[m] + "**";
	        				}
	        				
	        			}
	        			
	        			result = escapeJsString(result);
	        			if("2700".equals(path)){
	        				result = result.replace("\n", "\\n");
		            	}
	        			
	        			String a1= "new Array(" + "\"" + result + "\"" ;
	        			String a2 = a1 + ")";
	        			webView.loadUrl("javascript:showAnswers('" + content + "'," + a2 + ")");
	        		}else{
	        			if(!"2401".equals(content)&&!"2101".equals(content)){

					        	// With no records, a single placeholder record is sent instead.
					        	String a1= "new Array(" + "\"" + "1#!#0#!#-2" + "**\"" ;
					        	String a2 = a1 + ")";
					            webView.loadUrl("javascript:showAnswers('" + content + "'," + a2 + ")");
				        }
	        		}
	        	}
	        }
	}
	@Override
	public void initResultStyle(int resultStyles) {
		
	}
	
	@Override
	public void closeLastWebView() {
		
	}
	@Override
	public void showXiaoTi(int logicIndex,int groupIndex) {
		// The page function takes the group index first, then the logical index.
		webView.loadUrl("javascript:showQuestionIndex('"+ groupIndex + "','" + logicIndex + "')");
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

}
