package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.test.TestPageView;
import java.util.ArrayList;
import java.util.List;

public class XmlParseUtils2 implements TestPageView {

	private WebView webView;
	private JsToAndroid jsBridge;
	private WebPageController.AnswerPanel helper;

    private String path;
    private String subType;
    private String mode;
    private List<Float> floatScores;
    private float scale;
    private String content;
    private Context context; 

    private String[] buffers = new String[1];
    private String[] userAnswers = new String[1];
    
    private static MyApplication app = MyApplication.getInstance();
    /**
     * Opened once when the class loads and shared by all instances.
     */
    private static SQLiteDatabase database = XmlParseUtils2.app.getReadDatabase(); 
    private static ExamScorer knowledgeManager;
    
    public XmlParseUtils2(Context context){
    	this.context = context;
    }
    
    
    private void addJs(){
    	// Page scripts reach the bridge as the global name jsToAndroid.
    	webView.addJavascriptInterface(jsBridge, "jsToAndroid");
    }
    
    //获取知识点
    private static String getKnowledgePoints(String testId, String pointIndex) {
    	  List<String> knowledgeTexts = new ArrayList<String>();
    	  List<String> knowledgeIds = new ArrayList<String>();

    	  String linkSql = "select KnowledgeType,KnowledgeId from ts_link_knowldge where TestId = " + testId;
    	  // Ordering by KnowledgeType makes words (1), phrases (2) and grammar items (3) come out
    	  // grouped in that order.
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
    			  knowledgeIds.add(knowledgeId);
    			  if (knowledgeType == 1) {// 如果是单词
    	    		  String word = "select WordText from ts_word_basic where WordId = " + knowledgeId;
    			  Cursor cursor = database.rawQuery(word, null);
    			 // A link whose word row is absent adds an id but no text.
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
    	linkCursor.moveToNext();
    	  }
    }
    linkCursor.close();

    // 去除重复的知识点文本
    if (knowledgeTexts.size() > 0) {
      // Walking j from the end lets remove(j) run without shifting indices still to be checked,
      // and keeps the first occurrence, e.g. ["a","b","a"] becomes ["a","b"].
      for (int i = 0; i < knowledgeTexts.size(); ++i)
         for (int j = knowledgeTexts.size() - 1; j > i; --j)
           if (((String)knowledgeTexts.get(j)).equals((String)knowledgeTexts.get(i)))
        	   knowledgeTexts.remove(j);
    }

    String html = "";
    if (knowledgeTexts.size() > 0) {
   // pointIndex suffixes the element id, e.g. pointIndex "3" gives id knowledgepoint3.
   html = html + "<div class=\"knowledgepoint\" id=\"knowledgepoint" + pointIndex + "\">";
     html = html + "本题考查：";
      for (int i = 0; i < knowledgeTexts.size(); ++i) {
           html = html + "<a ";
          html = html + " data-type=\"";
          html = html + knowledgeType;
         html = html + "\" data-id=\"";
           html = html + (String)knowledgeIds.get(i);
           // javascript:void(0) keeps a tap from navigating, leaving the data-type and data-id
           // attributes for page script.
           html = html + "\" href=\"javascript:void(0)\" style=\"color:black;\">";
           html = html + (String)knowledgeTexts.get(i) + "; ";
           html = html + "</a>";
             }
        html = html + "</div>";
     }
    return html;
      }
    
    //获取SD卡路径
    private static String getSDCard()
       {
         return ResourceDirs.getBaseDir(0L) + "Resource/";
       }

}
