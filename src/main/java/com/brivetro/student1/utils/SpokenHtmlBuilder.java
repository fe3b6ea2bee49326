package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.WordBean;
import com.brivetro.student1.entity.WordDetail;

import app.data.dao.WordDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import com.google.gson.internal.LinkedTreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.brivetro.student1.entity.PracticeTestsBean;
import org.dom4j.Attribute;

/**
 * Builds the HTML for one spoken-exam page one sentence at a time. All output accumulates in the
 * string fields across calls, so sentences must be passed in page order. Each search below only
 * looks at the text left after the previous sentence's match.
 */
/**
 * Builds complete HTML page strings for the spoken-test views. Every page fragment lives in an
 * instance field that buildPage resets and the helper calls fill in. One instance therefore builds
 * one page per call, and a second call overwrites the fragments of the first.
 */
/**
 * <p>
 * SpokenResponse page HTML 解析
 */
/**
 * Builds spoken-question HTML by appending to answerHtmlA and answerText. Only buildPage resets
 * them, so the call order decides the markup.
 */

/**
 * 口语作答
 */
public class SpokenHtmlBuilder implements Serializable {

    public static int LEVEL_1400 = 1400, LEVEL_1500 = 1500, LEVEL_1600 = 1600;

    private int pageCount;
    private String chineseText;
    private String resultId;
    private String audioPath;
    private String filePath;
    private String signs;
    private String title;
    private String firstPart;
    private String dataId;
    private List<String> againQuestions;
    private List<String> againAnswers;
    private String thirdPart;
    private String fourthPart;
    //题干
    private String questionText;
    private String answer;
    private String testId;
    private String extraHtml;
    private String audio;
    boolean enabled;
    boolean firstRowPending;
    private boolean answered;
    private float[] scores;
    private String TypeCode;
    private ArrayList<String> fileNames;
    private ArrayList<String> answerTexts;
    private ArrayList<String> againHintHtml;
    private List<String> answerTexts2;
    private List<String> audioPaths;
    private List<String> audioPaths2;
    List<WordBean> wordBeans;
    private String stemText;
    private List<String> hintList;
    private int currentIndex;
    private int count;
    String content;
    int examType;
    String extraText;
    private String currentTag;
    private Context context;
    private String currentText;
    private String answerText2;
    private int mode;
    private List<String> imageNames;
    private List<String> names;
    public RecordPage parseResult;
    private int level;
    private boolean clickable;
    private boolean recorded;
    private int questionCount;
    boolean loaded;
    //HTML编译
    private String emptyText = "";
    /**
     * Opens html and head with UTF-8 and a fixed, non-scalable viewport. The head is closed only
     * by the script and stylesheet suffix appended after it.
     */
    private String htmlHeader = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no\">";
    //默认css
    final String headScriptsDefault = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>" +
            "<script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script>" +
            "<link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/>" +
            "</head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
    //1400css
    final String headScriptsSmall = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>" +
            "<script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script>" +
            "<link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/>" +
            "</head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
    /**
     * extracted html string
     */
    private String headerHtml = "</body></html>";
    private String htmlContent = "";
    private String optionHtml = "";
    private String answerHtmlA = "";
    private String questionHtmlB = "";
    private String questionHtml = "";
    private String answerHtml2 = "";
    private String answerHtml3 = "";
    private String againHtml = "";
    private String noteHtml = "";
    private String againOutputHtml = "";
    private String pageHtml = "";
    private String againHtml2 = "";
    private String hintHtml = "";
    private MyApplication app;
    private SQLiteDatabase database;
    private boolean ready;
    private String currentId;
    private String extra;
    private String pendingHtml;
    private String lastHtml;
    private int elementCount;
    private List<Integer> levelList;
    private String audioId;
    private boolean initialized;

    /**
     * 该方法用于初始化
     */
    public SpokenHtmlBuilder() {
        // `MyApplication` must already be initialised, because the database is fetched from its
        // instance here.
        app = MyApplication.getInstance();
        database = app.getReadDatabase();
        ready = true;
        currentId = "";
        extra = "";
        pendingHtml = "";
        lastHtml = "";
        elementCount = 0;
        levelList = new ArrayList<>();
        audioId = "";
        initialized = true;
    }

    /**
     * 该方法用于把<phc>标签转换为字符实体
     */
    private String convertPhcTags(String chineseSymbol) {
        extraText = "";
        // Whether pieces are trimmed or replaced is decided on the whole input, not on each piece.
        // If the input starts with the tag, each piece loses its first five characters (the length
        // of "<phc>") and gets "&#" in front, so "<phc>65</phc><phc>66</phc>" gives "&#65&#66".
        // Input with no `<phc>` at all gives an empty string. The result is also left in
        // `extraText`, and a null input throws.
        String[] strings = chineseSymbol.split("</phc>");
        for (int i = 0; i < strings.length; i++) {
            if (chineseSymbol.indexOf("<phc>") == 0) {
                extraText += ("&#" + strings[i].substring(5));
            } else if (chineseSymbol.indexOf("<phc>") > 0) {
                extraText += (strings[i].replace("<phc>", "&#"));
            }
        }
        return extraText;
    }

    /**
     * 该方法用于取出题号并加入对应列表
     */
    private void addItemNumber(Element element, int a) {
        // The text is cut at the first ")" and its first character is dropped, so "(3)abc" gives
        // "3". Flag 1 adds to `answerTexts`, flag 2 adds to `againHintHtml`, and any other value
        // adds nothing. The target list must already exist.
        String[] elementIndex = element.getText().split("\\)");
        if (a == 1) {
            answerTexts.add(elementIndex[0].substring(1, elementIndex[0].length()));
        } else if (a == 2) {
            againHintHtml.add(elementIndex[0].substring(1, elementIndex[0].length()));
        }
    }

    /**
     * 该方法用于计算initWidth宽度
     */
    private int getInitWidth() {
        // This is the percentage of the screen width left after 48 px. For example, 1080 px gives
        // (1080 - 48) / 1080 * 100 = 95.5, which is truncated to 95.
        return (int) (((float) context.getResources().getDisplayMetrics().widthPixels - 48) / (float) context.getResources().getDisplayMetrics().widthPixels * 100);
    }

    /**
     * 拼接Bottom底部边框
     */
    private void buildBottomHtml(List<Integer> levels, String questionIndex, int questionNum) {
        // This appends to `answerHtmlA` without resetting it. Because it ends the body and html,
        // nothing should be appended after it.
        answerHtmlA += "<div class=\"spoken_Bottom_border\" style=\"height: 35%\">";
        answerHtmlA += "<div class=\"spoken_line\">";
        answerHtmlA += "<div class=\"spoken_master_cnt spoken_qid_cnt\">";
        answerHtmlA += "<div class=\"qid\"><span class = \"spoken_xiaoti\">" + questionIndex + "</span><span class = \"spoken_slash\"> / </span><span class = \"spoken_total\">" + questionNum + "</span></div>";
        // A non-null `levels` must hold at least one value, and only the first is shown as a
        // percentage.
        if (levels != null) {
            answerHtmlA += "<div class=\"master\">熟练度：" + String.valueOf(levels.get(0)) + "%</div>";
        }
        if (levelList != null) {
            answerHtmlA += "<div class=\"spoken_imgs\" data-signs='" + signs + "'>";
        } else {
            answerHtmlA += "<div class=\"spoken_imgs\" style=\"display:none\" data-signs='" + signs + "'>";
        }

        answerHtmlA += "<img src=\"file:///android_asset/img/mark_normal.png\" width=\"32px\" height=\"32px\" id=\"help\" class=\"spoken_help\" />";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "<div class=\"spoken_relative_div\">";
        answerHtmlA += "<div class=\"spoken_play_btn_box\">";
        answerHtmlA += "<div class=\"recording \"></div>";
        answerHtmlA += "<div><img src=\"file:///android_asset/img/recordingq.png\" width=\"120px\" height=\"50px\" class=\"spoken_play_btn play\"/>";
        answerHtmlA += "<div class=\"wave_cnt\" style=\"display:none;\">";
        answerHtmlA += "<div class=\"w_left\">";
        answerHtmlA += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
        answerHtmlA += "</div>";
        answerHtmlA += "<div class=\"time_box\">";
        answerHtmlA += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
        answerHtmlA += "</div>";
        answerHtmlA += "<div class=\"w_right\">";
        answerHtmlA += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "<div class=\"spoken_btn_box\">";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "</div>";
        answerHtmlA += "</body></html>";
    }

    /**
     * 该方法用于拼接作答结果页面
     *
     * @param title 题目类型
     */
    private void buildResultHtml(String title, String questionIndex, List<Integer> levels, float score, int questionNum) {
        // This appends to `answerHtml3` and closes the document, so `questionHtml`, `htmlContent`
        // and `optionHtml` must be final before the call.
        answerHtml3 += "<div class=\"spoken_answer_webView\" id=\"spoken_mainbody\">";
        answerHtml3 += "<div class=\"spoken_title\">";
        answerHtml3 += "<div class=\"spoken_type\">";
        answerHtml3 += "<p>" + title + "</p>";
        answerHtml3 += "</div>";
        //去除p标签
        String content = questionText;
        // The tags are swapped for spaces only to measure the length. The question box below still
        // shows the original `questionText`, which must be non-null.
        boolean flag = content.indexOf("<p>") >= 0;
        if (flag) {
            content = content.replace("<p>", " ").replace("</p>", " ").replace("<Idx>", " ").replace("</Idx>", " ");
        }
        //判断内容长度是否大于25个字
        if (content.length() > 25) {
            answerHtml3 += "<div class=\"content_show\">";
            answerHtml3 += "<span class=\"expand_button\">展开</span>";
            answerHtml3 += "<img src=\"file:///android_asset/img/expand.png\" class=\"img_hide\" style=\"width:4.5px;height:2.5px;\"/>";
            answerHtml3 += "</div>";

        }
        //判断questionText是否存在<p>
        if (questionText.indexOf("<p>") >= 0) {
            answerHtml3 += "<div class=\"spoken_question\">" + questionText + "</div>";
        } else {
            answerHtml3 += "<div class=\"spoken_question\"><p>" + questionText + "</p></div>";

        }
        answerHtml3 += "</div>";
        answerHtml3 += "<div class=\"spoken_topic\" id=\"spoken_questionbody\">";
        answerHtml3 += questionHtml;
        answerHtml3 += "<div id=\"holdpostion\" style=\"height: 10px;\"></div>";
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "<div class=\"spoken_total_cnt\" id=\"spoken_total_cnt\">";
        answerHtml3 += "<div id=\"spoken_movebt\" class=\"spoken_movebt\"  onclick=\"move()\"/>上下滑动</div>";
        answerHtml3 += "<div class=\"spoken_show\">";
        answerHtml3 += "<div class=\"spoken_shuliandu\" id=\"spoken_shuliandu\" >";
        answerHtml3 += "<div class=\"spoken_qid_cnt\">";
        answerHtml3 += "<div class=\"qid\"><span class = \"spoken_xiaoti\">" + questionIndex + "</span><span class = \"spoken_slash\"> / </span><span class = \"spoken_total\">" + questionNum + "</span></div>";
        if (levels != null) {
            answerHtml3 += "<div class=\"master\">熟练度：" + String.valueOf(levels.get(0)) + "%</div>";
        }
        if (levelList != null) {
            answerHtml3 += "<div class=\"spoken_imgs\" data-signs='" + signs + "'>";
        } else {
            answerHtml3 += "<div class=\"spoken_imgs\" style=\"display:none\" data-signs='" + signs + "'>";
        }
        answerHtml3 += "<div class=\"spoken_sign\" data-sign='" + signs + "'></div>";
        answerHtml3 += "<img src=\"file:///android_asset/img/mark_normal.png\" width=\"32px\" height=\"32px\" id=\"help\" class=\"spoken_help\" />";
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "<div class=\"spoken_btn_cnt1603\">";
        if (clickable) {
            answerHtml3 += "<img src=\"file:///android_asset/img/again_1603time.png\" width=\"90px\" height=\"30px\" class=\"spoken_again_time\" style=\" margin-left:10px;\"/>";
            answerHtml3 += "<img src=\"file:///android_asset/img/play_1603recording.png\" width=\"90px\" height=\"30px\" style=\" margin-left:10px;\" class=\"spoken_play_1603record\" />";
        } else {
            answerHtml3 += "<img src=\"file:///android_asset/img/play_1603recording.png\" width=\"90px\" height=\"30px\" class=\"spoken_play_1603record\" />";
        }
        answerHtml3 += "</div>";
        // The score is shown only when the item is clickable. Otherwise it shows "--" together
        // with the play button alone.
        if (clickable) {
            answerHtml3 += "<div class=\"spoken_total_score1603\">本题得分 : " + score + " 分</div>";
        } else {
            answerHtml3 += "<div class=\"spoken_total_score1603\">本题得分 : -- 分</div>";

        }
        answerHtml3 += "</div>";
        answerHtml3 += "<div class=\"spoken_toggle\">";
        answerHtml3 += "<div class=\"spoken_toggle_header\">";
        // The first tab always exists, with value 0 and label 1. Each extra tab i gets value i+1
        // and label i+2, so an `elementCount` of 2 gives labels 1 to 3 with values 0 to 2.
        answerHtml3 += "<div class=\"toggle_header_element selected\" value=\"0\">参考答案" + 1 + "</div>";
        if (elementCount > 0) {
            for (int i = 0; i < elementCount; i++) {
                answerHtml3 += "<div class=\"toggle_header_element\" value=\"" + (i + 1) + "\">参考答案" + (i + 2) + "</div>";
            }
        }
        answerHtml3 += "</div>";
        answerHtml3 += "<div class=\"toggle_more\">";
        answerHtml3 += "<span class=\"toggle_more_text\">更多范文</span><img src=\"file:///android_asset/img/toggle_more.png\" style=\"width:6px;height:9px;line-height:40px;\"/>";
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "<div id=\"spoken_optdiv\" class=\"spoken_optclass\">";
        answerHtml3 += "<div class = \"spoken_result_score\">";
        answerHtml3 += htmlContent + optionHtml;
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "</div>";
        answerHtml3 += "</body></html>";

    }

    /**
     * 该方法用于解析题目内容
     *
     * @param contextText 题目内容
     * @param levels      熟练度
     */
    private void parseXML(int pack_id, String contextText, int questionIndex, int questionNum, List<Integer> levels, int s, String value, String questionText, String questionPage, int pageInit, String question_ids, float initScore, float[] perfectionScore) {
        //将所有的text置空
        currentTag = "";
        currentText = "";

        // These lists are reused across calls and cleared, so words and hints from an earlier page
        // do not pile up. `getword` adds to `hintList`, so it needs this list to exist first.
        if (imageNames == null) {
            imageNames = new ArrayList<>();
        } else {
            imageNames.clear();
        }
        if (hintList == null) {
            hintList = new ArrayList<>();
        } else {
            hintList.clear();
        }
        List<String> contentList = new ArrayList<>();
        contentList.clear();
        //将传过来的text值转为dom xml标签
        contextText = "<?xml version=\"1.0\" encoding=\"utf-8\"?><contents>" + (courseInfo.getPageIndex() == 1556 ||
                courseInfo.getPageIndex() == 1557 ||
                courseInfo.getPageIndex() == 1559 ||
                courseInfo.getPageIndex() == 1560 ||
                courseInfo.getPageIndex() == 1568 || courseInfo.getPageIndex() == 1451 || courseInfo.getPageIndex() == 1586 ? contextText.replace("<U>", "#U#").replace("</U>", "#_U#") : contextText) + "</contents>";
        Document document = null;
        try {
            //将字符串转化为XML
            document = DocumentHelper.parseText(contextText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (document != null) {
            //获取根节点.
            Element rootElement = document.getRootElement();
            currentTag = rootElement.getName();
            List<Element> elements = rootElement.elements();
            for (int i = 0; i < elements.size(); i++) {
                currentTag = elements.get(i).getName();
                //判断是否存在<Test>标签
                if (currentTag.equals("Test")) {
                    //判断是否是最后内容
                    if (i < elements.size() - 1) {
                        parseQuestionList(elements, i, contentList, pack_id, false, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids, initScore, perfectionScore);
                    } else {
                        parseQuestionList(elements, i, contentList, pack_id, true, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids, initScore, perfectionScore);
                    }
                } else if (currentTag.equals("Qs")) {
                    appendSpokenQuestion(elements, i, contentList, pack_id, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids);
                } else if (currentTag.equals("Sa")) {
                    parseSaItem(elements, i);
                } else if (currentTag.equals("Sc")) {
                    parseScItem(elements, i);
                } else if (currentTag.equals("Sh")) {
                    parseShElement(elements, i);
                } else if (currentTag.equals("La")) {
                    parseLaElement(elements, i);
                } else if (currentTag.equals("Word")) {
                    getword(elements, i);
                }
            }
        }
    }

    /**
     * 该方法用于解析La标签
     */
    private void parseLaElement(List<Element> elements, int i) {
        // The text needs at least three ")"-ended pieces, each with one leading character, so
        // "(a)(b)(c)" gives "a", "b" and "c". Fewer pieces throw an index exception.
        String[] parts = elements.get(i).getText().split("\\)");
        firstPart = parts[0].substring(1, parts[0].length());
        thirdPart = parts[1].substring(1, parts[1].length());
        fourthPart = parts[2].substring(1, parts[2].length());
    }

    /**
     * 该方法用于解析Sh标签
     */
    private void parseShElement(List<Element> elements, int i) {
        Element element = elements.get(i);
        List<Element> topic = element.elements();
        String s = "";
        //判断是否是7200页码
        if (examType == 7200) {
            //判断是否是7207页码
            if (TypeCode.equals("7207")) {
                for (int j = 0; j < topic.size(); j++) {
                    currentTag = topic.get(j).getName();
                    if (currentTag.equals("p")) {
                        againQuestions.add(topic.get(j).getText());
                    }
                }
            }
        } else {
            //此处为弹框题干
            for (int j = 0; j < topic.size(); j++) {
                currentTag = topic.get(j).getName();
                if (currentTag.equals("p")) {
                    if (courseInfo.getPageIndex() == 1549 || courseInfo.getPageIndex() == 1550 || courseInfo.getPageIndex() == 1567 ||
                            courseInfo.getPageIndex() == 1575 || courseInfo.getPageIndex() == 1576 || courseInfo.getPageIndex() == 1585
                            ) {
                        s = s + "<p>";
                        s += "<span data-sentenceid1511=\"+1 +\">" + topic.get(j).getText() + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";
                        s += "</p>";
                    } else if (courseInfo.getPageIndex() == 1551 || courseInfo.getPageIndex() == 1552 ||
                            courseInfo.getPageIndex() == 1553 || courseInfo.getPageIndex() == 1554 ||
                            courseInfo.getPageIndex() == 1555
                            ) {
                        s = s + topic.get(j).asXML();

                    } else {
                        s = s + "<p>";
                        s += topic.get(j).getText();
                        s += "</p>";
                    }
                }
            }
        }
        // The `****` and `####` placeholders must already be in `answerHtmlA` and `questionHtml`,
        // so those strings have to be built before the Sh tag is parsed. If a placeholder is
        // missing, `replace` leaves the HTML unchanged.
        if (courseInfo.getPageIndex() == 1540) {
            answerHtmlA = answerHtmlA.replace("<div>****</div>", s);
            questionHtml = questionHtml.replace("<div>****</div>", s);
        } else if (courseInfo.getPageIndex() == 1545) {
            // For this page, the raw element text goes through the retell builder and the `s`
            // built above is not used.
            element.getText();
            spoken1545Html = toHtmlOptions(element.getText());
        } else {
            answerHtmlA = answerHtmlA.replace("<div>####</div>", s);
            questionHtml = questionHtml.replace("<div>####</div>", s);
        }
    }

    /**
     * 该方法用于解析word
     */
    private void getword(List<Element> elements, int i) {
        // Attribute `t` selects the source. "1" looks up word details, "2" looks up phrase info,
        // and any other value adds nothing. Only the first word detail is used, and empty fields
        // leave the bean's values unset. `wordBeans` and `hintList` must be non-null.
        String s = elements.get(i).attributeValue("t");
        WordDao dao = new WordDao(context);
        if ("1".equals(s)) {
            String word = elements.get(i).getText();
            String id = elements.get(i).attributeValue("id");
            List<WordDetail> wordDetails = dao.getWordDetailsById(id);
            WordBean wordBean = new WordBean();
            wordBean.setId(id);
            wordBean.setNames(word);
            if (wordDetails != null && wordDetails.size() > 0) {
                if (!TextUtils.isEmpty(wordDetails.get(0).getWord())) {
                    wordBean.setName(wordDetails.get(0).getWord());
                }
                if (!TextUtils.isEmpty(wordDetails.get(0).getWordUrl())) {
                    wordBean.setImg(wordDetails.get(0).getWordUrl());
                    hintList.add(wordDetails.get(0).getWordUrl());
                }

                if (!TextUtils.isEmpty(wordDetails.get(0).getRead())) {
                    wordBean.setPhonetic(wordDetails.get(0).getRead());
                }
                if (!TextUtils.isEmpty(wordDetails.get(0).getMeaning())) {
                    wordBean.setMeaning(wordDetails.get(0).getMeaning());
                }
            }

            wordBeans.add(wordBean);
        } else if ("2".equals(s)) {
            String word = elements.get(i).getText();
            String id = elements.get(i).attributeValue("id");
            WordBean wordBean = new WordBean();
            wordBean.setId(id);
            wordBean.setName(dao.getPhraseInfo(id).get("PhraseText"));
            wordBean.setNames(word);
            wordBean.setImg(dao.getPhraseInfo(id).get("PicturePath"));
            wordBean.setPhonetic(dao.getPhraseInfo(id).get("PhoneticEn"));
            wordBean.setMeaning(dao.getPhraseInfo(id).get("Meaning"));
            wordBeans.add(wordBean);
            // For a phrase, the picture path is added to `hintList` even if it is empty or absent.
            hintList.add(dao.getPhraseInfo(id).get("PicturePath"));

        }

    }

    /**
     * This returns the trimmed text before the first "/", so "go / went" gives "go". Text with no
     * slash is returned trimmed, and null or empty input gives "".
     */
    public String cutAtSlash(String text) {
        String newStr = "";
        //非空验证
        if (text == null || text.equals("")) {
            return newStr;
        }
        if (text.indexOf("/") >= 0) {
            newStr = text.substring(0, text.indexOf("/"));
        } else {
            newStr = text;
        }
        return newStr.trim();
    }

    /**
     * 提取圆括号内的字符串
     *
     * @param text 传入的字符串
     * @return
     */
    public String textInParentheses(String text) {
        String temp = "";
        //非空验证
        if (text == null || text.equals("")) {
            return temp;
        }
        char[] arry = text.toCharArray();//将字符串转化char数组

        int i = 0;
        while (arry[i] != '(') {
            if (arry[i] == '\0' || i == arry.length - 1) {
                return temp;
            }
            i++;

            //从(后面查找到）结束
            if (arry[i] == '(') {
                for (int j = i + 1; j < arry.length && arry[j] != ')'; j++) {
                    temp += arry[j];
                }
            }
        }

        return temp.trim();
    }

    /**
     * 以/为界，利用其之前的部分
     *
     * @param text 传入的字符串
     * @return String
     */
    public String splitBeforeSlash(String text) {
        String temp = "";
        //非空验证
        if (text == null || text.equals("")) {
            return temp;
        }
        char[] arry = text.toCharArray();

        int i = 0;
        while (arry[i] != '/') {
            if (arry[i] == '\0' || i == arry.length - 1) {
                if (temp != null && !temp.equals("")) {
                    return temp;
                } else {
                    return text;
                }
            }
            i++;
            if (arry[i] == '/') {
                for (int j = 0; j < i; j++) {
                    temp += arry[j];
                }
                StringBuffer buffer = new StringBuffer(text);
                buffer.delete(0, i + 1);
                text = buffer.toString();
            }
        }
        return temp;
    }


  private int questionIndex;
  private String answerLine;
  private String answerText;
  private String spoken1525Html;
  private String altText;
  private String numberedQuestionHtml;
  private String answerHtml;
  private String typeCode;
  private List<String> textList;
  private String sentenceText;
  private List<String> sentenceList;
  CourseInfo courseInfo;
  private boolean flag;
  boolean mergedRows;
  private String contentHtml;
  private String questionAnswerHtml;
  private String breakNumQu;
  private String questionParagraphs;

  // Marks up one sentence and appends it to the table and page HTML; returns the processed sentence text.
  public String renderSentence(int i, String line, int qu_count, int type, float score,
                                                int asrs, float word_count, int question_score) {
    // A null or empty line returns "" and changes no state.
    if (line != null && !line.equals("")) {

      // The line must contain '(' somewhere. Without one the scan only stops at a '\0' character
      // and returns "". A line that starts with '(' gives an empty sentence.
      char[] c = line.toCharArray();
      int t = 0;
      String abc = "";
      // the sentence is the text before the first '('
      while (true) {
        if (c[t] == '(') {
          break;
        }
        t++;
        if (c[t] == '\0') {
          return abc;
        }
        // The sentence is copied once, at the character before the first '('. For example, "Good
        // morning(2)" gives "Good morning", and the next pass then breaks on the '('.
        if (c[t] == '(') {
          for (int l = 0; l < t; l++) {
            abc += c[l];
          }
        }
      }
      // A zero qu_count builds the table rows (questionHtmlB) and marks up questionHtml. Any other
      // value marks up the answer-side text (answerHtmlA, answerText, pageHtml) instead.
      if (qu_count == 0) {
        if (type == 1400 || type == 7200) {

          if (type == 1400) {
            if (extras != null && audioId != null && !audioId.equals("")) {
              try {
                // Without clickable, the plain sentence is shown with no colouring.
                if (!clickable) {
                  line = abc;
                } else {
                  // The per-audio result is looked up under "asrs" by audioId. Any cast or lookup
                  // failure falls through to the catch, which applies the same "answer" threshold
                  // rule as a missing record.
                  LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) ((LinkedTreeMap<String, Object>) extras.get("asrs")).get(audioId);
                  if (map == null) {
                    // With no per-audio record, the whole-answer score decides the colour. Only
                    // the integer part before the first '.' is compared, so "85.5" gives 85 and
                    // turns the sentence green. The value must contain a '.', or substring(0, -1)
                    // throws.
                    String pass = (String) extras.get("answer");
                    int score1 = pass.indexOf(".");
                    if (Integer.parseInt(pass.substring(0, score1)) >= 80) {
                      line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                    } else {
                      // A null here, like an empty string, is turned into the red form further
                      // down.
                      line = null;
                    }
                  } else {
                    line = "";
                  }

                  // A score of "0" leaves line as "", so the sentence is shown red. Any other
                  // score below 100 gets per-word colouring. Both "100" and "100.0" count as a
                  // full score and give the green form.
                  if (map != null && !map.get("score").toString().equals("0")) {
                    if (!map.get("score").toString().equals("100") &&
                            !map.get("score").toString().equals("100.0")) {
                      line = highlightWords(abc, i, map);
                    } else {
                      line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                    }
                  }
                }
              } catch (Exception e1) {
                e1.printStackTrace();
                String pass = (String) extras.get("answer");
                int score1 = pass.indexOf(".");
                if (Integer.parseInt(pass.substring(0, score1)) >= 80) {
                  line = "<b style=\"color:#1CB980 ;\">" + abc + "</b>";
                } else {
                  line = null;
                }
              }

            } else {

              if (results != null && results.size() > 0) {
                if (mergedRows) {
                  line = buildScoredWordHtml(abc, i, results, true);
                } else {
                  if (mode == 1) {
                    line = buildScoredWordHtml(abc, i, results, true);
                  } else {

                    // Per-sentence results are indexed by i, so a sentence with no matching result
                    // is shown red.
                    if (i < results.size()) {
                      line = buildScoredWordHtml(abc, i, results, false);
                    } else {
                      line = "";
                    }
                  }
                }
              } else {
                line = "";
              }
            }
            // Any sentence that could not be scored is shown red. The trailing space follows the
            // closing tag.
            if (line == null || line.equals("")) {
              line = "<b style=\"color:#FF6776 ;\">" + abc + "</b> ";
            }
          } else {
            line = abc;
          }


          // Every branch numbers its row with level++, so level always advances by exactly one row
          // per sentence.
          if (clickable) {

            if (type == 1400 && mergedRows) {
              // The first row carries a score cell with rowspan 10000 so it covers every later row
              // of the table. firstRowPending ensures only that first row emits it.
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.get1400HundredMarkTextScore(testId, courseInfo.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 1400 && mode == 1) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.get1400HundredMarkTextScore(testId, courseInfo.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 7200 && typeCode.equals("7207")) {
              // For this sub-type each rendered sentence is also kept in hintList, in row order.
              hintList.add(line);
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + ExamAudioPlayer.get1400HundredMarkTextScore(testId, courseInfo.getPageIndex(),
                        scores) + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else {
              questionHtmlB +=
                      "<tr><td>" + (level++) + "</td>" + "<td>" + word_count + "</td>" + "<td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording2.png\" width=\"24px\" height=\"24px\" /></span></td>" + "<td>" + line + "</td></tr>";
            }
          } else {
            if (type == 1400 && mergedRows) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + "--" + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else if (type == 1400 && mode == 1) {
              if (firstRowPending) {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td>" + "<td rowspan=\"10000\">"
                        + "--" + "</td><td>" + line + "</td></tr>";
              } else {
                firstRowPending = false;
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + line + "</td></tr>";
              }
            } else {
              questionHtmlB +=
                      "<tr><td>" + (level++) + "</td>" + "<td>" + " -- " + "</td>" + "<td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording2.png\" width=\"24px\" height=\"24px\" /></span></td>" + "<td>" + line + "</td></tr>";
            }
          }


          // For these testIds a "#!#" marker is inserted after a word before matching. Every
          // replacement here has a matching removal below, which runs on questionHtmlB and
          // breakNumQu only. Adding an id here without adding its removal leaves "#!#" in the
          // output.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            abc = abc.replace("question", "question#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            abc = "" + abc.replace("question", "question#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            abc = "" + abc.replace("class ", "class#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            abc = "" + abc.replace("show", "show#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            abc = "" + abc.replace("height", "height#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            abc = "" + abc.replace("eight", "eight#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            abc = "" + abc.replace("we", "we#!#");

          }
          // The '￥' sign is escaped because abc is later used as a regex in replaceFirst. One
          // testId is left unescaped.
          if (TextUtils.isEmpty(testId) || !testId.equals("140001089")) {
            abc = "" + abc.replace("￥", "\\￥");
          }

          // These exact sentences are rewritten so they match the text as it appears in
          // questionHtml. Because replaceAll reads its first argument as a regex, the '.'
          // characters match any character. The last step escapes '&' as "&amp;" because
          // questionHtml holds HTML text.
          abc = abc.replace("India-born N. " +
                  "Damodar Re0ddy's " +
                  "tiny California company reopened an AT&T chip plant in Kansas City last spring with financing from the state of Missouri." , "India-born N. " +
                  "Damodar Reddy's " +
                  "tiny California company reopened an AT&amp;T chip plant in Kansas City last spring with financing from the state of Missouri.")
                  .replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
                  .replaceAll("First, I'm going to find a part-time job for a year or two and save some money. ", "First, I'm going to find a part time job for a year or two and save some money.")
                  .replaceAll(" In the city zoo, there's a hippo but it's thin, ", "In the city zoo, there's a hippo but it's thin,")
                  .replaceAll(" I cried , but soon a little girl walked over and talked to me. ", "I cried , but soon a little girl walked over and talked to me.")
                  .replaceAll("&", "&amp;").trim();


          while (true) {
            // indexOf runs on the text before the regex escaping below, so it searches for the
            // literal sentence.
            int indexDig = this.questionHtml.indexOf(abc);//一行之中的文本位置

            // replaceFirst reads abc as a regex, so these metacharacters get a backslash. Other
            // characters keep their regex meaning. This escaping runs again on each pass of the
            // loop.
            abc = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            // A sentence that is not found is left unmarked. Nothing is consumed, and the
            // processed abc is still returned.
            if (indexDig == -1) {
              breakNumQu = "" + breakNumQu;
              break;
            } else {
              // A one-character sentence can also occur inside a longer word. When a neighbour is
              // an ASCII letter, the match is skipped: the text up to and including it moves to
              // breakNumQu, and the search repeats on the rest.
              if (abc.length() == 1 && this.questionHtml.length() > indexDig && indexDig > 0) {
                char a = this.questionHtml.charAt(indexDig - 1);
                char b = this.questionHtml.charAt(indexDig + 1);
                // a single character inside a word is skipped over
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = this.questionHtml.substring(0, indexDig + 1);

                  this.questionHtml = this.questionHtml.substring(indexDig + 1, this.questionHtml.length());

                  breakNumQu += head;
                } else {
                  if (clickable) {
                    // The first match is wrapped in a line span plus an empty score span for the
                    // page script to fill. Clickable pages add isClick=1.
                    this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1 isClick=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");
                    // mTextStr rebuilds the inserted wrapper with the backslashes removed, so its
                    // length equals what replaceFirst actually inserted.
                    String mTextStr = "<span data-again_line_count=1 isClick=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                    // Everything up to the end of the inserted wrapper is moved into breakNumQu.
                    // For example, with "Hi" found at 10, the wrapper is 107 characters long, so
                    // the first 117 characters move and the next sentence is searched only after
                    // them.
                    String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                    this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());

                    breakNumQu += head;
                  } else {
                    // Same as the clickable branch, but without isClick, and the wrapper is
                    // correspondingly shorter.
                    this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");

                    String mTextStr = "<span data-again_line_count=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                    String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                    this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());


                    breakNumQu += head;
                  }
                  break;
                }
              } else {
                // Sentences longer than one character, or matched at position 0, are wrapped on
                // the first match with no word-boundary check.
                if (clickable) {
                  this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1 isClick=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");
                  String mTextStr = "<span data-again_line_count=1 isClick=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                  String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                  this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());

                  breakNumQu += head;
                } else {
                  this.questionHtml = this.questionHtml.replaceFirst(abc, "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>");

                  String mTextStr = "<span data-again_line_count=1>" + abc.replaceAll("\\\\", "") + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";

                  String head = this.questionHtml.substring(0, indexDig + mTextStr.length());

                  this.questionHtml = this.questionHtml.substring(indexDig + mTextStr.length(), this.questionHtml.length());


                  breakNumQu += head;
                }
                break;
              }

            }
          }
          // These removals strip the markers added above, after matching, from the accumulated
          // HTML. The testIds must stay in step with the insertion list.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            questionHtmlB = questionHtmlB.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
        } else if (type == 1600) {
          // enabled marks the first row of a 1600 table. Only that row emits the rowspan score
          // cell, and enabled is then cleared for the rest of the page.
          if (enabled) {//是否是第一次显示

            if (clickable) {

              // flag decides whether the sentence text or "--" is shown in the row.
              if (flag) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore(testId, courseInfo.getPageIndex(),
                        scores) + "</td><td>" + abc + "</td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + ExamAudioPlayer.getHundredMarkTextScore(testId, courseInfo.getPageIndex(),
                        scores) + "</td><td>-- </td></tr>";
              }

            } else {

              if (flag) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + "--" + "</td><td>" + abc + "</td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td rowspan=\"10000\">"
                        + "--" + "</td><td>--</td></tr>";
              }
            }
            enabled = false;
          } else {

            if (flag) {
              questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + abc + "</td></tr>";
            } else {
              questionHtmlB += "<tr><td>" + (level++) + "</td><td>--</td></tr>";
            }
            enabled = false;
          }

          // For these two asrs values each sentence gets its own paragraph in noteHtml. For 1603
          // the sentence index i is written as the line count. Every other value uses 1.
          if (asrs == 1637 || asrs == 1650) {
            noteHtml += "<p>";
            noteHtml += "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            noteHtml += "</p>";
          } else {
            if (asrs == 1603) {
              noteHtml += "<span data-again_line_count=" + i + ">" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            } else {
              noteHtml += "<span data-again_line_count=1>" + abc + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span>";
            }
          }
        } else if (type == 1500) {
          // sentences come in pairs: the first is the question, the second the answer
          if (ready) {
            // A true ready means this sentence is taken as the question. The row is written on the
            // next, answer call, so ready must be true before the first sentence of a page or
            // every pair shifts by one.
            ready = false;
            if (asrs != 1557 && asrs != 1560) {
              questionText = abc;
            } else {
              // For these two asrs values the "#U#" and "#_U#" markers in the question become <U>
              // and </U> tags.
              questionText = abc;
              questionText = questionText.replace("#U#", "<U>").replace("#_U#", "</U>");
            }
            if (asrs == 1544) {
              // Questions are numbered with question_score followed by ")".
              spoken1545Html += "<p>" + question_score + ")" + questionText + "</p>";
            }
            if (asrs == 1511 || asrs == 1556 || asrs == 1557 || asrs == 1559 || asrs == 1560 || asrs == 1568
                    || asrs == 1538 || asrs == 1586 || asrs == 1590) {
              sentenceHtml += "<p>" + abc + "</p>";
            }
            if (asrs == 1526 || asrs == 1527 || asrs == 1529 || asrs == 1549 || asrs == 1550 || asrs == 1567
                    || asrs == 1575 || asrs == 1576) {
              // Each "####" placeholder takes one question in order. The second replace undoes a
              // double wrap when the question text was already wrapped.
              this.questionHtml = this.questionHtml.replaceFirst("####", "<span data-sentenceid=1>" + abc + "</span>");
              this.questionHtml = this.questionHtml.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>" + abc + "</span></span>", "<span data-sentenceid=1>" + abc + "</span>");
            }
          } else {
            ready = true;
            // The answer call writes the table row from the stored questionText and this
            // answerLine. The paragraph below uses the questionText from the previous call.
            answerLine = abc;
            // The page index is compared against the same kind of codes as asrs here.
            if (asrs == 1514 || asrs == 1508 || asrs == 1516 || courseInfo.getPageIndex() == 1520
                    || courseInfo.getPageIndex() == 1561 || courseInfo.getPageIndex() == 1578) {
              topicPrefix += "<p>" + questionText + "</p>";
            }
            if (clickable) {
              if (flag) {
                // Sub-type "1564" shows question and answer without the fixed labels that the
                // other sub-types put before each.
                if ("1564".equals(typeCode)) {
                  questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                          + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                          + questionText + "</p><p>" + answerLine + "</p></td></tr>";
                } else {
                  questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                          + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                          + questionText + "</p><p>\u7b54\u6848\uff1a" + answerLine + "</p></td></tr>";
                }
              } else if ("1564".equals(typeCode)) {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                        + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                        + questionText + "</p><p> -- </p></td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++) + "</td><td>" + word_count
                        + "</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                        + questionText + "</p><p>\u7b54\u6848\uff1a -- </p></td></tr>";
              }
            } else if (flag) {
              if ("1564".equals(typeCode)) {
                questionHtmlB += "<tr><td>" + (level++)
                        + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                        + questionText + "</p><p>" + answerLine + "</p></td></tr>";
              } else {
                questionHtmlB += "<tr><td>" + (level++)
                        + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                        + questionText + "</p><p>\u7b54\u6848\uff1a" + answerLine + "</p></td></tr>";
              }
            } else if ("1564".equals(typeCode)) {
              questionHtmlB += "<tr><td>" + (level++)
                      + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>"
                      + questionText + "</p><p>--</p></td></tr>";
            } else {
              questionHtmlB += "<tr><td>" + (level++)
                      + "</td><td>--</td><td><span class=\"spoken_sentence_recording\" data-recording=1 ><img src=\"file:///android_asset/img/Sentence recording.png\" width=\"24px\" height=\"24px\" /></span></td><td><p>\u95ee\u9898\uff1a"
                      + questionText + "</p><p>\u7b54\u6848\uff1a--</p></td></tr>";
            }
            // Each question/answer pair is also added to questionAnswerHtml, numbered by
            // questionIndex, with an empty score span after the answer.
            questionAnswerHtml += "<p><span class=\"spoken_again_question\" data-again_line_counts = 1>" + (questionIndex++) + " . " + questionText
                    + "</span></p><p><span class=\"spoken_again_answer\" data-again_line_counts = 1>    "
                    + answerLine
                    + "</span><span class = \"spoken_again_score\" data-again_score_border=1></span></p>";
          }
        }
      } else {

        if (type == 1400) {
          // The same testId marker insertion as in the table branch. It is removed from
          // answerHtml2 and answer after both matching passes.
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            abc = "" + abc.replace("question", "question#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            abc = "" + abc.replace("question", "question#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            abc = "" + abc.replace("class ", "class#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            abc = "" + abc.replace("show", "show#!#");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            abc = "" + abc.replace("height", "height#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            abc = "" + abc.replace("eight", "eight#!#");

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            abc = "" + abc.replace("we", "we#!#");

          }

          if (!TextUtils.isEmpty(testId)) {
            testId.equals("140001089");
          }
          // Page-specific sentence rewrites so the text matches answerHtmlA and answerText. Curly
          // apostrophes are turned into straight ones, and '&' is escaped as HTML.
          abc = abc.replaceAll("I am happy to have a friend like her. ", "I am happy to have a friend like her.")
                  .replaceAll("First, I'm going to find a part-time job for a year or two and save some money. ", "First, I'm going to find a part time job for a year or two and save some money.")
                  .replaceAll(" In the city zoo, there's a hippo but it's thin, ", "In the city zoo, there's a hippo but it's thin,")
                  .replaceAll(" I cried , but soon a little girl walked over and talked to me. ", "I cried , but soon a little girl walked over and talked to me.")
                  .replaceAll("We can take the following actions to protect giant pandas: ", "We can take the following actions to protect giant pandas:")
                  .replaceAll("Umm ... I’d like some soup, too.", "Umm ... I'd like some soup, too.")
                  .replaceAll("I’d like chicken, fish and cabbage, please.", "I'd like chicken, fish and cabbage, please.")
                  .replaceAll("&", "&amp;").trim();
          // The first pass wraps the sentence in answerHtmlA and consumes up to the end of the
          // wrapper into answerHtml2. abc itself stays unescaped, so the second pass starts from
          // the same text.
          while (true) {
            int indexDig = answerHtmlA.indexOf(abc);//一行之中的文本位置
            // Only Res, the regex-escaped copy, is passed to replaceFirst. Unlike the table
            // branch, '￥' is escaped for every testId.
            String Res = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace("￥", "\\￥")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            if (indexDig == -1) {
              answerHtml2 = "" + answerHtml2;
              break;
            } else {
              if (Res.length() == 1 && answerHtmlA.length() > indexDig && indexDig > 0) {
                char a = answerHtmlA.charAt(indexDig - 1);
                char b = answerHtmlA.charAt(indexDig + 1);
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = answerHtmlA.substring(0, indexDig + 1);

                  answerHtmlA = answerHtmlA.substring(indexDig + 1, answerHtmlA.length());

                  answerHtml2 += head;
                } else {
                  answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                  String mTextStr = "<span data-sentenceid=1>" + Res.replaceAll("\\\\", "") + "</span><span class = \"spoken_score\" data-score_border=1></span>";
                  String head = answerHtmlA.substring(0, indexDig + mTextStr.length());

                  answerHtmlA = answerHtmlA.substring(indexDig + mTextStr.length(), answerHtmlA.length());

                  answerHtml2 += head;
                  break;
                }
              } else {
                // "ton" is first checked as a whole word. The first occurrence of it is wrapped
                // only if that check finds a match, but the head is consumed either way.
                if (Res.equals("ton")) {
                  String regex = "\\b(?!\\w)" + Res + "\\b";
                  Pattern p = Pattern.compile(regex);
                  Matcher m = p.matcher(answerHtmlA);
                  if (m.find()) {

                    answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                  }
                } else {

                  answerHtmlA = answerHtmlA.replaceFirst(Res, "<span data-sentenceid=1>" + Res + "</span><span class = \"spoken_score\" data-score_border=1></span>");
                }

                String mTextStr = "<span data-sentenceid=1>" + Res.replaceAll("\\\\", "") + "</span><span class = \"spoken_score\" data-score_border=1></span>";
                // The consumed head runs to the end of the inserted wrapper, measured as in the
                // table branch.
                String head = answerHtmlA.substring(0, indexDig + mTextStr.length());

                answerHtmlA = answerHtmlA.substring(indexDig + mTextStr.length(), answerHtmlA.length());

                answerHtml2 += head;
                break;
              }
            }
          }
          // The second pass does the same on answerText with the qh_line_count span and
          // accumulates into answer. It relies on the same page-order rule.
          while (true) {
            int indexDig = answerText.indexOf(abc);//一行之中的文本位置
            String Res = abc.replace("?", "\\?")
                    .replace("$", "\\$")
                    .replace("+", "\\+")
                    .replace("￥", "\\￥")
                    .replace(")", "\\)")
                    .replace("[", "\\[")
                    .replace("]", "\\]");

            if (indexDig == -1) {
              breakNumQu = "" + breakNumQu;
              break;
            } else {
              if (Res.length() == 1 && answerText.length() > indexDig && indexDig > 0) {
                char a = answerText.charAt(indexDig - 1);
                char b = answerText.charAt(indexDig + 1);
                if (isAsciiLetter(a) || isAsciiLetter(b)) {
                  String head = answerText.substring(0, indexDig + 1);

                  answerText = answerText.substring(indexDig + 1, answerText.length());

                  breakNumQu += head;
                } else {
                  answerText = answerText.replaceFirst(Res, "<span data-qh_line_count=1>" + Res + "</span>");
                  String mTextStr = "<span data-qh_line_count=1>" + Res.replaceAll("\\\\", "") + "</span>";
                  String head = "" + answerText.substring(0, indexDig + mTextStr.length());

                  answerText = "" + answerText.substring(indexDig + mTextStr.length(), answerText.length());

                  breakNumQu += head;
                  break;
                }
              } else {

                answerText = answerText.replaceFirst(Res, "<span data-qh_line_count=1>" + Res + "</span>");
                String mTextStr = "<span data-qh_line_count=1>" + Res.replaceAll("\\\\", "") + "</span>";
                String head = "" + answerText.substring(0, indexDig + mTextStr.length());

                answerText = "" + answerText.substring(indexDig + mTextStr.length(), answerText.length());

                breakNumQu += head;
                break;
              }
            }

          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021874")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023631")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140020224")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140023811")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140021754")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140024172")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
          if (!TextUtils.isEmpty(testId) && testId.equals("140035749")) {
            answerHtml2 = answerHtml2.replace("#!#", "");
            breakNumQu = breakNumQu.replace("#!#", "");
          }
        } else if (type == 1500) {
          // From here on abc is used as a regex in replaceAll and replaceFirst, so these
          // punctuation marks are escaped. The escaped text is also what gets returned.
          abc = abc.trim().replace("?", "\\?")
                  .replace(".", "\\.")
                  .replace(":", "\\:")
                  .replace(",", "\\,").replace("!", "\\!");
          // For these asrs values only the question of each pair is kept. It is numbered into
          // spoken1516Html, and the answer call copies the last question into extra.
          if (asrs == 1514 || asrs == 1508
                  || asrs == 1516 || asrs == 1520
                  || asrs == 1544 || asrs == 1561
                  || asrs == 1578) {
            if (ready) {
              ready = false;

              String AAC = abc;
              // lastHtml holds the previous question so the following answer call can add it to
              // extra.
              lastHtml = AAC;
              spoken1516Html += "<p>" + question_score + ")" + AAC + "</p>";
            } else {
              ready = true;
              extra += "<p>" + lastHtml + "</p>";

            }
          } else if (asrs == 1522 || asrs == 1528
                  || asrs == 1523 || asrs == 1524
                  || asrs == 1530 || asrs == 1537 ||
                  asrs == 1539
                  || asrs == 1552
                  || asrs == 1553
                  || asrs == 1554
                  || asrs == 1555
                  || asrs == 1581
                  || asrs == 1587
                  || asrs == 1592) {
            // Only every other sentence is wrapped, depending on ready.
            if (ready) {
              ready = false;
              String Res = abc;
              // replaceAll wraps every occurrence. The second replaceAll collapses a double wrap
              // left when the same text was wrapped by an earlier sentence.
              answerHtmlA = answerHtmlA.replaceAll(Res, "<span data-sentenceid=1>" + Res + "</span>");
              answerHtmlA = answerHtmlA.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>" + Res + "</span></span>", "<span data-sentenceid=1>" + Res + "</span>");


            } else {
              ready = true;

            }
          } else if (asrs == 1526 || asrs == 1527
                  || asrs == 1529 || asrs == 1549
                  || asrs == 1550
                  || asrs == 1567
                  || asrs == 1575
                  || asrs == 1576) {

            if (ready) {
              ready = false;
              String a = abc;

              // One "####" placeholder is filled per wrapped sentence, in order. With fewer
              // placeholders than sentences, the extra sentences change nothing.
              answerHtmlA = answerHtmlA.replaceFirst("####", "<span data-sentenceid=1>" + a + "</span>");
              answerHtmlA = answerHtmlA.replaceFirst("<span data-sentenceid=1><span data-sentenceid=1>" + a + "</span></span>", "<span data-sentenceid=1>" + a + "</span>");


            } else {
              ready = true;

            }
          } else if (asrs != 1541) {
            String Res = abc;
            // All other asrs values wrap every sentence. The cases below additionally record every
            // other sentence, depending on ready.
            answerHtmlA = answerHtmlA.replaceAll(Res, "<span data-sentenceid=1>" + Res + "</span>");
            answerHtmlA = answerHtmlA.replaceAll("<span data-sentenceid=1><span data-sentenceid=1>" + Res + "</span></span>", "<span data-sentenceid=1>" + Res + "</span>");

            if (asrs == 1525) {
              if (ready) {
                ready = false;
                // Only the latest matching sentence is kept, in a hidden span, because the field
                // is overwritten rather than appended to.
                spoken1525Html = "<span class=\"spoken_1525\" style=\"display:none\">" + Res + "</span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1511) {
              if (ready) {
                ready = false;
                // 1511 adds the sentence hidden with an orange score span. 1538 below adds the
                // same span visible.
                sentenceHtml += "<span data-sentenceid1511=\"+1 +\" style=\"display:none\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1538) {
              if (ready) {
                ready = false;
                sentenceHtml += "<span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";

              } else {
                ready = true;

              }
            } else if (asrs == 1556 ||
                    asrs == 1557 ||
                    asrs == 1559 ||
                    asrs == 1560 ||
                    asrs == 1568 ||
                    asrs == 1586) {
              if (ready) {
                ready = false;
                // These three values show the sentence. The other three in this group hide it and
                // show only the score span.
                if (asrs == 1559 || asrs == 1586 || asrs == 1568) {
                  sentenceHtml += "<p><span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
                } else {
                  sentenceHtml += "<p><span data-sentenceid1511=\"+1 +\" style=\"display:none\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
                }
              } else {
                ready = true;

              }
            } else if (asrs == 1590) {
              if (ready) {
                ready = false;

                sentenceHtml += "<p><span data-sentenceid1511=\"+1 +\">" + Res + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span></p>";
              } else {
                ready = true;

              }
            }
          }
        } else if (type == 1600 && typeCode.equals("1603") && mode == 1) {
          // The mode 1 "1603" page adds each sentence to pageHtml with a score span and to answer
          // as a line span. There is no position tracking, so each sentence is simply appended.
          breakNumQu = "" + breakNumQu;
          abc = abc.trim();
          pageHtml += "<p><span data-sentenceid=1>" + abc + "</span><span class = \"spoken_score\" data-score_border=1></span></p>";

          breakNumQu += "<p><span data-qh_line_count=1>" + abc + "</span></p>";
        }
      }
      // Returns the processed sentence rather than the input line. Depending on the branch, it may
      // carry markers, regex escapes or "&amp;", and it is empty when no '(' was found.
      return abc;


    } else {
      return "";
    }
  }

    private String answer2;
    private String emptyA = "";
    private List<String> collectedWords;
    private String questionTitle;
    private List<String> allHints;
    private String htmlK;
    private int count2;

    public String textBeforeParen(String text) {
        String prefix = "";
        if (text != null && !text.equals("")) {
            char[] charArray = text.toCharArray();
            char ch = charArray[0];
            int index = 0;
            while (ch != '(') {
                index++;
                if (index >= charArray.length) {
                    return prefix;
                }
                ch = charArray[index];
                if (ch == '\u0000') {
                    return prefix;
                }
                if (ch == '(') {
                    for (int k = 0; k < index; k++) {
                        prefix = prefix + charArray[k];
                    }
                }
            }
        }
        return prefix;
    }

    public int countChar(String text, char target) {
        int length = 0;
        if (text != null && !text.equals("")) {
            int length2 = text.length();
            char[] charArray = text.toCharArray();
            int count = 0;
            while (length < length2) {
                if (charArray[length] == target) {
                    count++;
                }
                length++;
            }
            length = count;
        }
        return length;
    }

    public String stripMarker(String text) {
        String marker = this.emptyA;
        if (marker != null && !marker.equals("")) {
            int indexOf = text.indexOf(this.emptyA);
            if (indexOf > -1) {
                StringBuffer stringBuffer = new StringBuffer(text);
                stringBuffer.delete(indexOf, this.emptyA.length() + indexOf);
                text = stringBuffer.toString();
            }
            int indexOf2 = text.indexOf(this.emptyA);
            if (indexOf2 > 0) {
                text = text.substring(0, indexOf2 - 1);
            }
        }
        return text;
    }

    public String toHtmlOptions(String text) {
        String html = "";
        if (text != null && !text.equals("")) {
            String[] split;
            String substring;
            int countOccurrences = countOccurrences(text, "/");
            for (int index = 0; index < countOccurrences; index++) {
                split = text.split("\\/");
                substring = split[index].substring(0, split[index].length());
                StringBuilder sb = new StringBuilder();
                sb.append(html);
                sb.append("<p>");
                int number = index + 1;
                sb.append(number);
                sb.append(")");
                sb.append(substring);
                sb.append("</p>");
                html = sb.toString();
            }
        }
        return html;
    }

    public int parseInto(String text, List<String> list) {
        int length = text.length();
        int i2 = 0;
        if (length == 0 || list == null) {
            return 0;
        }

        RecordPage recordPage = new RecordPage();
        this.parseResult = recordPage;
        if (parseOptionTokens(text, recordPage) == 0) {
            return 0;
        }
        List<VersionItem> items = this.parseResult.getItems();
        for (int itemIndex = 0; itemIndex < this.parseResult.getCount(); itemIndex++) {
            VersionItem versionItem = items.get(itemIndex);
            int position = this.parseResult.getItems().get(itemIndex).getPosition();
            if (position == 0) {
                versionItem.items = new ArrayList();
                versionItem.addItem(versionItem.getName());

                versionItem.options = null;
                versionItem.answers = null;
                versionItem.setCode(versionItem.getName());
            } else if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        parseOptionGroup(versionItem, itemIndex);
                    }
                } else {
                    parseBracketOption(versionItem);
                }
            } else {
                parseBracedOption(versionItem, itemIndex);
            }
            items.set(itemIndex, versionItem);
        }

        this.parseResult.setItems(items);
        // Expand the choices of every item into all combined sentences
        List arrayList = new ArrayList();
        for (int i4 = 0; i4 < this.parseResult.getCount(); i4++) {
            List items2 = this.parseResult.getItems().get(i4).getItems();
            if (arrayList.size() != 0 || items2 == null) {
                int size = arrayList.size();
                int size2 = items2 == null ? 0 : items2.size();
                for (int i5 = 0; i5 < size2 - 1; i5++) {
                    for (int i6 = 0; i6 < size; i6++) {
                        arrayList.add(arrayList.get(i6));
                    }
                }
                for (int i7 = 0; i7 < size2; i7++) {
                    for (int i8 = 0; i8 < size; i8++) {
                        String choice = (String) items2.get(i7);
                        String sentence = (String) arrayList.get((i7 * size) + i8);
                        if (choice == null || choice.equals("")) {
                            sentence = (String) arrayList.get((i7 * size) + i8);
                        } else if (choice.substring(i2, 1).charAt(i2) == ',' || choice.substring(i2, 1).charAt(i2) == '.') {
                            sentence = sentence + choice;
                        } else if (arrayList.get((i7 * size) + i8) == null || ((String) arrayList.get((i7 * size) + i8)).equals("")) {
                            sentence = sentence + choice;
                        } else {
                            sentence = ((String) arrayList.get((i7 * size) + i8)) + " " + choice;
                        }
                        arrayList.remove((i7 * size) + i8);
                        arrayList.add((i7 * size) + i8, sentence);
                    }
                }
            } else {
                for (int i9 = 0; i9 < items2.size(); i9++) {
                    arrayList.add(items2.get(i9));
                }
            }
        }
        for (int i10 = 0; i10 < arrayList.size(); i10++) {
            list.add((String) arrayList.get(i10));
        }
        arrayList.clear();
        while (i2 < this.parseResult.getCount()) {
            this.parseResult.getItems().get(i2).items = null;
            this.parseResult.getItems().get(i2).options = null;
            this.parseResult.getItems().get(i2).answers = null;
            i2++;
        }

        return list.size();
    }

    public void renderQuestion(String contextText, int packId, int questionIndex, int questionNum, List<Integer> levels, int s, String value, String questionText, String questionPage, int pageInit, String questionIds, float initScore, float[] perfectionScore) {
        stripMarker(contextText);
        parseXML(packId, contextText, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, questionIds, initScore, perfectionScore);
    }


    public int countOccurrences(String text, String part) {
        if (text.indexOf(part) == -1) {
            return 0;
        }
        if (text.indexOf(part) != -1) {
            this.currentIndex++;
            countOccurrences(text.substring(text.indexOf(part) + part.length()), part);
        }
        return this.currentIndex;
    }

    public String getTitle() {
        return this.questionTitle;
    }




    public String getPageNumText() {
        return this.elementCount + "";
    }

    public String loadTestQuestion(PracticeTestsBean practiceTestsBean, String testId, Context context) {
        String content = "";
        String subType = "";
        String hint = "";
        int num = 0;

        try {
            List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = practiceTestsBean.getInfo().getTests().getTestParentList();
            int parentIndex = 0;
            while (parentIndex < testParentList.size()) {

                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = testParentList.get(parentIndex).getTestChildList();

                for (int i = 0; i < testChildList.size(); i++) {

                    if (testId.equals(testChildList.get(i).getTestId())) {
                        content = testChildList.get(i).getQuestionContent();
                        subType = "" + testChildList.get(i).getSubType();
                        num = testChildList.get(i).getQuestionNum();
                        hint = testChildList.get(i).getHint();
                    }
                }
                parentIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        buildPage(context, -1, 0, -1, "", 0, testId, 1400, content, "", "", -1, null, "", "", -1f, null, null, -1f, false, 0, true, true, false, subType, num, 0, 0, null, null, true, hint);

        return this.breakNumQu;

    }

    public List<String> collectHints() {
        if (this.allHints == null) {
            this.allHints = new ArrayList();
        }
        this.allHints.clear();
        List<String> list = this.imageNames;
        if (list != null && list.size() > 0) {
            this.allHints.addAll(this.imageNames);
        }
        List<String> list2 = this.hintList;
        if (list2 != null && list2.size() > 0) {
            this.allHints.addAll(this.hintList);
        }
        return this.allHints;
    }

    public CourseInfo getRenderer() {
        return this.courseInfo;
    }

    public List<String> collectWords() {
        if (this.collectedWords == null) {
            this.collectedWords = new ArrayList();
        }
        this.collectedWords.clear();
        if (!TextUtils.isEmpty(this.firstPart)) {
            this.collectedWords.add(this.firstPart);
        }
        ArrayList<String> list = this.answerTexts;
        if (list != null && list.size() > 0) {
            this.collectedWords.addAll(this.answerTexts);
        }
        ArrayList<String> list2 = this.againHintHtml;
        if (list2 != null && list2.size() > 0) {
            this.collectedWords.addAll(this.againHintHtml);
        }
        return this.collectedWords;
    }

    public List<String> getExtraWords() {
        return this.againHintHtml;
    }

    public List<String> getWords() {
        return this.answerTexts;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getHtmlContent() {
        return this.courseInfo.getClassName();
    }
    private Map<String, Object> extras;
    private List<SpeakResultBean> results;
    private String resultHtml;
    private String questionContent;
    private String readText;
    private String spoken1544Html;
    private String spoken1545Html;
    private String sentenceHtml;
    private boolean showStatus;
    private String subTypeId;
    private ArrayList<String> optionTexts;
    private List<String> titleParts;
    private List<String> promptParts;
    private String resourcePath;
    private int pageMode;
    String questionParagraph;
    private String currentAnswer;
    private boolean showScore;
    private boolean firstShow;
    boolean hideRecording;
    private String pageHead = "";
    private String notesHtml;
    private String notesText;
    private String originalHtml;
    private String topicHtml;
    private String tableRowsHtml;
    private String markHtml;
    private String passageHtml;
    private String notes1603Html;
    private String notesAnswer;
    private String recordHtml;
    private String sourceAuthor;
    private String spoken1516Html;
    private String topicPrefix;
    private String footerHtml;
    private int notesIndex;
    private boolean showQuestion;

    /**
     * Returns a full HTML document. layoutMode 0 builds the result page with the score table. A
     * non-zero layoutMode builds the question page, except for examType 1400 and 7200, which
     * always take the last branch. content must be non-null.
     */
    public String buildPage(Context context, int sectionIndex, int pageNumber, int paperId, String testName,
            int layoutMode, String testIdText, int examType, String content, String answerText,
            String questionText, int totalCount, List<Integer> masteryList, String subIndexText, String typeTitle,
            float fullScore, List<Integer> levelList, float[] scores, float score, boolean showStatus,
            int guideFlag, boolean showScore, boolean firstShow, boolean hideRecording, String subTypeId,
            int itemCount, int pageMode, int pageCount, Map<String, Object> extras, List<SpeakResultBean> results,
            boolean showQuestion, String notesJson) {
        String testContent = content;
        String questionBody = questionText;
        this.questionText = questionText;
        this.scores = scores;
        this.showStatus = showStatus;
        this.content = content;
        this.examType = examType;
        this.context = context;
        this.showScore = showScore;
        clickable = showScore;
        this.firstShow = firstShow;
        this.hideRecording = hideRecording;
        this.levelList = levelList;
        this.subTypeId = typeCode = TypeCode = subTypeId;
        this.pageMode = pageMode;
        this.pageCount = pageCount;
        this.extras = extras;
        this.results = results;
        this.showQuestion = showQuestion;
        currentAnswer = null;
        System.out.println(".....................jjjjjjj=" + testIdText);
        signs = "";
        spoken1525Html = "";
        sentenceHtml = "";
        spoken1544Html = "";
        spoken1545Html = "";
        resourcePath = "";
        // resourcePath is placed directly before "Resource/images/" in image URLs, so it must end
        // with a path separator.
        resourcePath = ResourceDirs.getDataPath(0L);
        // Joins the levels with a trailing '#': [1, 3, 2] gives "1#3#2#". A null list leaves signs
        // as "". The result feeds the data-signs and data-sign attributes.
        if (levelList != null) {
            for (int i = 0; i < levelList.size(); i++) {
                signs = signs + String.valueOf(levelList.get(i)) + "#";
            }
        }
        // Converts a zero-based section index to one-based (0 becomes 1). -1 is passed through
        // unchanged.
        int subIndex = sectionIndex != -1 ? sectionIndex + 1 : sectionIndex;
        testId = testIdText;
        level = 1;
        count = 1;
        elementCount = 0;
        wordBeans = new ArrayList<>();
        answerTexts = new ArrayList<>();
        answerTexts2 = new ArrayList<>();
        extraTexts = new ArrayList<>();
        optionTexts = new ArrayList<>();
        titleParts = new ArrayList<>();
        promptParts = new ArrayList<>();
        againAnswers = new ArrayList<>();
        againQuestions = new ArrayList<>();
        hintHtml = "";
        resultHtml = "";
        questionHtml = "";
        answerHtmlA = "";
        this.answerText = "";
        topicHtml = "";
        questionHtmlB = "";
        answerHtml = "";
        markHtml = "";
        noteHtml = "";
        originalHtml = "";
        answerHtml2 = "";
        breakNumQu = "";
        notes1603Html = "";
        recordHtml = "";
        spoken1516Html = "";
        topicPrefix = "";
        footerHtml = "";
        sourceAuthor = "";
        enabled = true;
        firstRowPending = true;
        // 内容中 <Af>...</Af> 之间为出处，显示在原文末尾
        if (content.indexOf("<Af>") >= 0) {
            int afIndex = content.indexOf("<Af>");
            testContent = content.substring(0, afIndex);
            String afterTag = content.substring(afIndex + 4);
            sourceAuthor = afterTag.substring(0, afterTag.indexOf("</Af>"));
        }
        String testXml = "<Test TestId=\"" + testIdText + "\" TypeId=\"" + examType + "\">" + testContent + "</Test>";
        // testIdText and subTypeId must be non-null decimal integer strings, or Integer.valueOf
        // throws NumberFormatException. This call comes before every read of courseInfo,
        // titleParts, wordBeans and the other page fragments below.
        createSpokenItem(Integer.valueOf(testIdText), Integer.valueOf(subTypeId), examType, testContent, itemCount);
        // The 1603 notes state is cleared on every 1603 call, before parsing. A null or empty
        // notesJson leaves it empty.
        if (subTypeId.equals("1603")) {
            notesHtml = "";
            notesText = "";
            notesAnswer = "";
            notesIndex = 0;
            if (notesJson != null && !"".equals(notesJson)) {
                parseContent(notesJson);
            }
        }
        // This method never assigns courseInfo, so it must already be non-null here or this line
        // throws NullPointerException. For these page indices only the first paragraph is kept:
        // "<p>A</p><p>B</p>" becomes "<p>A</p>". The closing tag is re-added because substring
        // stops before it.
        if ((courseInfo.getPageIndex() == 1523 || courseInfo.getPageIndex() == 1522
                || courseInfo.getPageIndex() == 1528 || courseInfo.getPageIndex() == 1530
                || courseInfo.getPageIndex() == 1585)
                && questionText != null && questionText.indexOf("</p>") >= 0) {
            questionBody = questionText.substring(0, questionText.indexOf("</p>")) + "</p>";
        }
        // Pages with examType 1400 load the _1400 stylesheet; every other type loads the default
        // one. The appended text closes head and opens body.
        pageHead = htmlHeader;
        if (examType == 1400) {
            pageHead = pageHead + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
        } else {
            pageHead = pageHead + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
        }
        // Only these question pages get a header in questionHtml before buildQuestionHtml runs. In
        // every other case questionHtml is still the empty string reset above, so the examType
        // 1400 test inside can never be true here.
        if (layoutMode != 0 && examType != 1400 && examType != 7200) {
            questionHtml = htmlHeader;
            if (examType == 1400) {
                questionHtml = questionHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            } else {
                questionHtml = questionHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            }
        }
        String questionArg;
        String shownQuestion = questionArg = questionBody;
        // renderQuestion fills the fields the branches below read (questionHtml, the table rows in
        // questionHtmlB, sentenceHtml, spoken1516Html, spoken1545Html and similar), so it must
        // stay after the resets and before the page assembly.
        renderQuestion(testXml, pageNumber, layoutMode, subIndex, masteryList, totalCount, answerText, questionArg,
                subIndexText, examType, typeTitle, fullScore, scores);
        // On a question page renderQuestion writes the body into answerHtmlA and moves the passage
        // up to its last marked sentence into answerHtml2: the questionHtml (after its header) and
        // originalHtml that the page is assembled from below.
        if (layoutMode != 0) {
            questionHtml = questionHtml + answerHtmlA;
            originalHtml = answerHtml2;
        }
        // 作答结果页
        if (layoutMode == 0) {
            answerHtml = answerHtml + htmlHeader;
            if (examType == 1400) {
                answerHtml = answerHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            } else {
                answerHtml = answerHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            }
            // Layout for subtype 1564, with eight parts. The result page emits only parts 0, 1, 2
            // and 7; parts 3 to 6 add nothing. It needs at least four titleParts entries (index
            // 3), two promptParts entries and a non-empty imageNames list.
            if ("1564".equals(subTypeId)) {
                answerHtml = answerHtml + "<div class=\"spoken_answer_1564_webView\" id=\"spoken_mainbody\">";
                answerHtml = answerHtml + "<div class=\"spoken_title\">";
                answerHtml = answerHtml + "<div class=\"spoken_type\">";
                answerHtml = answerHtml + "<p>" + titleParts.get(0) + "</p>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "<div class=\"spoken_question\"><p>" + titleParts.get(1) + "</p></div>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "<div class=\"spoken_topic_1564\">";
                for (int part = 0; part < 8; part++) {
                    if (part == 0) {
                        answerHtml = answerHtml + "<div class=\"question_part\" value=\"0\">";
                        answerHtml = answerHtml + "<p>";
                        String cards = "<div class=\"flex_column\">";
                        for (int index = 0; index < wordBeans.size(); index++) {
                            cards += "<div class=\"flex_row\" data-word-id = " + wordBeans.get(index).getId() + ">";
                            cards += "<div class=\"card_bg1\">";
                            cards += "<img src=\"file:///" + resourcePath + "Resource/images/"
                                    + wordBeans.get(index).getImg() + "\" width=\"83px\" height=\"73px\"/>";
                            cards += "</div>";
                            cards += "<div class=\"card_bg1\"><span>" + wordBeans.get(index).getName() + "</span>";
                            cards += "<span>" + wordBeans.get(index).getPhonetic() + "</span>";
                            cards += "<span>" + wordBeans.get(index).getMeaning() + "</span></div>";
                            cards += "<div class=\"card_bg1\">";
                            cards += "<img class =\"word_img\" value=" + (index + 1)
                                    + " style=\"display:none\" src=\"file:///android_asset/img/word.png\" width=\"24px\" height=\"24px\"/>";
                            cards += "</div>";
                            cards += "</div>";
                        }
                        cards += "</div>";
                        answerHtml = answerHtml + cards;
                        answerHtml = answerHtml + "</p>";
                        answerHtml = answerHtml + "</div>";
                    } else if (part == 1) {
                        answerHtml = answerHtml + "<div class=\"question_part\" value=\"1\" >";
                        answerHtml = answerHtml + "<p>\u4f60\u5c06\u770b\u52305\u5e45\u56fe\u3002</p>";
                        answerHtml = answerHtml + "<p>" + promptParts.get(0) + "</p>";
                        answerHtml = answerHtml + "<div class=\"img_box\">";
                        // Images 0 to size-2 are shown, numbered from 1, and the last image is
                        // kept for part 7. With six names, images 1 to 5 appear here and the sixth
                        // appears in part 7.
                        for (int index = 1; index < imageNames.size(); index++) {
                            answerHtml = answerHtml + "<div class=\"img_ele\">";
                            answerHtml = answerHtml + "<div class=\"img_num\">" + index
                                    + "</div><img class=\"img_box_img\" src=\"file:///" + resourcePath + "Resource/images/"
                                    + imageNames.get(index - 1) + "\"></div>";
                        }
                        answerHtml = answerHtml + "</div>";
                        answerHtml = answerHtml + "</div>";
                    } else if (part == 7) {
                        answerHtml = answerHtml + "<div class=\"question_part\" value=" + part + " >";
                        answerHtml = answerHtml + "<div class=\"img_part_ele\">";
                        answerHtml = answerHtml + "<img class=\"picture_img\" src=\"file:///" + resourcePath + "Resource/images/"
                                + imageNames.get(imageNames.size() - 1) + "\"/>";
                        answerHtml = answerHtml + "</div>";
                        answerHtml = answerHtml + "<p>" + promptParts.get(promptParts.size() - 1) + "</p>";
                        answerHtml = answerHtml + "</div>";
                        answerHtml = answerHtml + "<div class=\"blank_part\" ></div>";
                    } else if (part == 2) {
                        answerHtml = answerHtml + "<div class=\"question_part\" value=" + part + " >";
                        answerHtml = answerHtml + "<p>" + titleParts.get(3) + "</p>";
                        answerHtml = answerHtml + "<div class=\"img_part_ele\">";
                        // For part n the number shown is n-1 and the image is imageNames[n-2], so
                        // part 2 shows image 0 labelled 1.
                        answerHtml = answerHtml + "<div class=\"img_num\">" + (part - 1) + "</div>";
                        answerHtml = answerHtml + "<img class=\"picture_img\" src=\"file:///" + resourcePath + "Resource/images/"
                                + imageNames.get(part - 2) + "\"/>";
                        answerHtml = answerHtml + "</div>";
                        answerHtml = answerHtml + "<p>" + promptParts.get(1) + "</p>";
                        answerHtml = answerHtml + "<div class=\"word_part_box\">";
                        for (int index = 0; index < wordBeans.size(); index++) {
                            answerHtml = answerHtml + "<div class=\"word_part_ele\" data-word-id = " + wordBeans.get(index).getId() + ">";
                            answerHtml = answerHtml + "<div class=\"word_text_part_box\">";
                            answerHtml = answerHtml + "<div class=\"word_text\">" + wordBeans.get(index).getName() + "</div>";
                            answerHtml = answerHtml + "<div class=\"word_meaning\">" + wordBeans.get(index).getMeaning() + "</div>";
                            answerHtml = answerHtml + "<div class=\"phonetic\">" + wordBeans.get(index).getPhonetic() + "</div>";
                            answerHtml = answerHtml + "</div>";
                            answerHtml = answerHtml
                                    + "<img src=\"file:///android_asset/img/word.png\" style=\"display:none\" width=\"24px\" height=\"24px\"/>";
                            answerHtml = answerHtml + "</div>";
                        }
                        answerHtml = answerHtml + "</div>";
                        answerHtml = answerHtml + "</div>";
                    }
                }
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "<div class=\"spoken_total_cnt\" id=\"spoken_total_cnt\">";
                answerHtml = answerHtml
                        + "<div id=\"spoken_movebt\" class=\"spoken_movebt\"  onclick=\"move()\"/>\u4e0a\u4e0b\u6ed1\u52a8</div>";
                answerHtml = answerHtml + "<div class=\"spoken_show\">";
                answerHtml = answerHtml + "<div class=\"spoken_shuliandu\" id=\"spoken_shuliandu\" >";
                answerHtml = answerHtml + "<div class=\"spoken_qid_cnt\">";
                answerHtml = answerHtml + "<div class=\"qid\"><span class = \"spoken_xiaoti\">" + subIndexText
                        + "</span><span class = \"spoken_slash\"> / </span><span class = \"spoken_total\">" + totalCount
                        + "</span></div>";
                answerHtml = answerHtml + "<div class=\"master\"></div>";
                answerHtml = answerHtml + "<div class=\"spoken_imgs\" style=\"display:none\" data-signs='" + signs + "'>";
                answerHtml = answerHtml + "<div class=\"spoken_sign\" data-sign='" + signs + "'></div>";
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/mark_normal.png\" width=\"32px\" height=\"32px\" id=\"help\" class=\"spoken_help\" />";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "<div class=\"spoken_btn_cnt\">";
                answerHtml = answerHtml + "</div>";
                // The score is printed only when showScore is true; otherwise dashes take its
                // place.
                if (showScore) {
                    answerHtml = answerHtml + "<div class=\"spoken_total_score\">[\u672c\u9898\u5f97\u5206 : " + score
                            + " \u5206]</div>";
                } else {
                    answerHtml = answerHtml + "<div class=\"spoken_total_score\">[\u672c\u9898\u5f97\u5206 : -- \u5206]</div>";
                }
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "<div id=\"spoken_optdiv\" class=\"spoken_optclass\">";
                answerHtml = answerHtml + "<div class = \"spoken_result_score\">";
                answerHtml = answerHtml + "<table class=\"spoken_table\" cellpadding=\"4\" cellspacing=\"0\" border=\"1\">";
                answerHtml = answerHtml + "<tr>";
                answerHtml = answerHtml + "<th width=\"12%\" color=\"\"> \u5e8f\u53f7 </th>";
                answerHtml = answerHtml + "<th width=\"12%\"> \u5f97\u5206 </th>";
                answerHtml = answerHtml + "<th width=\"12%\">\u5f55\u97f3</th>";
                answerHtml = answerHtml + "<th width=\"64%\"> \u9898\u76ee\u5185\u5bb9 </th>";
                answerHtml = answerHtml + "</tr>";
                answerHtml = answerHtml + questionHtmlB;
                answerHtml = answerHtml + "</table>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "</div>";
                answerHtml = answerHtml + "</div>";
                // The 1564 result page returns here and skips the showQuestion step at the end, so
                // its question paragraphs are never hidden. Any later post-processing must also be
                // added to this branch.
                return answerHtml = answerHtml + "</body></html>";
            }
            // The 1603 result page also returns early and skips the final showQuestion step. The
            // page header was already appended to answerHtml above, and the page is returned
            // through the answerHtml field rather than through a return value.
            if ("1603".equals(subTypeId)) {
                answerHtml3 = answerHtml;
                buildResultHtml(typeTitle, subIndexText, masteryList, score, totalCount);
                return answerHtml = answerHtml3;
            }
            // The guidance banner appears only for scored 1400 results with recordings shown, when
            // guideFlag is 1 and pageMode is not 0.
            if (examType == 1400 && guideFlag == 1 && showScore && !hideRecording && pageMode != 0) {
                answerHtml = answerHtml
                        + "<div class=\"spoken_guidance\" style=\"width:100%;height:34px;line-height:34px;background:#fefced;\"><span style=\"font-size:13px;color:#ff470f;float:left;height:34px;line-height:34px;margin-left:15px; \">\u70b9\u51fb\u4e0b\u9762\u539f\u6587\u4e2d\u7684\u53e5\u5b50\uff0c\u67e5\u770b\u8bc4\u5206\u8be6\u60c5\u3002</span><img src=\"file:///android_asset/img/close.png\" class=\"close_button\" style=\"float:right;width:20px;height:20px;margin-right:15px;margin-top:7px;  \" /></div>";
            }
            answerHtml = answerHtml + "<div class=\"spoken_answer_webView\" id=\"spoken_mainbody\">";
            answerHtml = answerHtml + "<div class=\"spoken_title\">";
            answerHtml = answerHtml + "<div class=\"spoken_type\">";
            if ("1647".equals(subTypeId)) {
                answerHtml = answerHtml + "<p>" + titleParts.get(0) + "</p>";
            } else {
                answerHtml = answerHtml + "<p>" + typeTitle + "</p>";
            }
            answerHtml = answerHtml + "</div>";
            // 题干去掉标签后过长时显示“展开”按钮
            if ((shownQuestion.indexOf("<p>") >= 0
                    ? shownQuestion.replace("<p>", " ").replace("</p>", " ").replace("<Idx>", " ").replace("</Idx>", " ") : shownQuestion)
                    .length() > 25) {
                answerHtml = answerHtml + "<div class=\"content_show\">";
                answerHtml = answerHtml + "<span class=\"expand_button\">\u5c55\u5f00</span>";
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/expand.png\" class=\"img_hide\" style=\"width:4.5px;height:2.5px;\"/>";
                answerHtml = answerHtml + "</div>";
            }
            // Text that already contains paragraphs is inserted as it is. Plain text is wrapped in
            // a single paragraph. Subtype 1647 uses titleParts[1] only when there is no "<p>".
            if (shownQuestion.indexOf("<p>") >= 0) {
                answerHtml = answerHtml + "<div class=\"spoken_question\">" + shownQuestion + "</div>";
            } else if ("1647".equals(subTypeId)) {
                answerHtml = answerHtml + "<div class=\"spoken_question\">" + titleParts.get(1) + "</div>";
            } else {
                answerHtml = answerHtml + "<div class=\"spoken_question\"><p>" + shownQuestion + "</p></div>";
            }
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "<div class=\"spoken_topic\" id=\"spoken_questionbody\">";
            // The source line is added only when sourceAuthor is non-empty and differs from the
            // literal it is compared against.
            if (examType == 1400) {
                if (sourceAuthor != null && !sourceAuthor.equals("") && !sourceAuthor.equals("\u672a\u8bbe\u7f6e")) {
                    answerHtml = answerHtml + breakNumQu + "<p></p><p class=\"spoken_right_align\" align=\"right\" >\u2014\u2014" + sourceAuthor
                            + "</p>";
                } else {
                    answerHtml = answerHtml + breakNumQu + "<p></p>";
                }
            } else if (examType != 1500 && examType != 1600) {
                if (examType == 7200) {
                    if (subTypeId.equals("7207")) {
                        answerHtml = answerHtml + questionHtml;
                    } else {
                        answerHtml = answerHtml + "<p class=\"spoken_question_p\" >" + questionParagraph + "</p>";
                    }
                }
            } else if (courseInfo.getPageIndex() != 1514 && courseInfo.getPageIndex() != 1508
                    && courseInfo.getPageIndex() != 1516 && courseInfo.getPageIndex() != 1520
                    && courseInfo.getPageIndex() != 1561 && courseInfo.getPageIndex() != 1578) {
                if (courseInfo.getPageIndex() == 1541) {
                    answerHtml = answerHtml + courseInfo.getIntroHtml();
                }
                answerHtml = answerHtml + questionHtml;
                if (courseInfo.getPageIndex() == 1525) {
                    // replaceAll reads "#!#" as a regular expression, which here matches
                    // literally. Its replacement argument is parsed by Matcher, so a '$' or '\'
                    // inside the inserted HTML is treated as a group reference or escape, not as
                    // text. The same holds for every replaceAll below that inserts generated HTML.
                    answerHtml = answerHtml.replaceAll("#!#", "");
                } else if (courseInfo.getPageIndex() != 1511 && courseInfo.getPageIndex() != 1538) {
                    if (courseInfo.getPageIndex() != 1556 && courseInfo.getPageIndex() != 1557
                            && courseInfo.getPageIndex() != 1559 && courseInfo.getPageIndex() != 1560
                            && courseInfo.getPageIndex() != 1568 && courseInfo.getPageIndex() != 1586) {
                        if (courseInfo.getPageIndex() != 1544 && courseInfo.getPageIndex() != 1545) {
                            if (courseInfo.getPageIndex() == 1590) {
                                answerHtml = answerHtml.replaceAll("#!#", sentenceHtml);
                            }
                        } else {
                            answerHtml = answerHtml.replaceAll("#!#", spoken1545Html);
                        }
                    } else {
                        // "#U#" and "#_U#" in sentenceHtml become underline tags before insertion.
                        // This reassigns the field, so later reads see the converted text.
                        sentenceHtml = sentenceHtml.replace("#U#", "<U>").replace("#_U#", "</U>");
                        answerHtml = answerHtml.replaceAll("#!#", sentenceHtml);
                    }
                } else {
                    answerHtml = answerHtml.replaceAll("#!#", sentenceHtml);
                }
            } else {
                answerHtml = answerHtml + topicPrefix + questionHtml;
            }
            answerHtml = answerHtml + "<div id=\"holdpostion\" style=\"height: 10px;\"></div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "<div class=\"spoken_total_cnt\" id=\"spoken_total_cnt\">";
            answerHtml = answerHtml
                    + "<div id=\"spoken_movebt\" class=\"spoken_movebt\"  onclick=\"move()\"/>\u4e0a\u4e0b\u6ed1\u52a8</div>";
            answerHtml = answerHtml + "<div class=\"spoken_show\">";
            answerHtml = answerHtml + "<div class=\"spoken_shuliandu\" id=\"spoken_shuliandu\" >";
            answerHtml = answerHtml + "<div class=\"spoken_qid_cnt\">";
            answerHtml = answerHtml + "<div class=\"qid\"><span class = \"spoken_xiaoti\">" + subIndexText
                    + "</span><span class = \"spoken_slash\"> / </span><span class = \"spoken_total\">" + totalCount
                    + "</span></div>";
            // A non-null masteryList must have at least one element, because only get(0) is shown
            // as a percentage.
            if (masteryList != null) {
                answerHtml = answerHtml + "<div class=\"master\">\u719f\u7ec3\u5ea6\uff1a" + String.valueOf(masteryList.get(0))
                        + "%</div>";
            }
            if (levelList != null) {
                answerHtml = answerHtml + "<div class=\"spoken_imgs\" data-signs='" + signs + "'>";
            } else {
                answerHtml = answerHtml + "<div class=\"spoken_imgs\" style=\"display:none\" data-signs='" + signs + "'>";
            }
            answerHtml = answerHtml + "<div class=\"spoken_sign\" data-sign='" + signs + "'></div>";
            answerHtml = answerHtml
                    + "<img src=\"file:///android_asset/img/mark_normal.png\" width=\"32px\" height=\"32px\" id=\"help\" class=\"spoken_help\" />";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "<div class=\"spoken_btn_cnt\">";
            // Retry and play buttons appear for types other than 1500 and 1600, or when showScore
            // is true. Otherwise only the play button is shown.
            if (examType != 1500 && examType != 1600) {
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/again_time.png\" width=\"120px\" height=\"30px\" class=\"spoken_again_time\" />";
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/play_recording.png\" width=\"120px\" height=\"30px\" style=\" margin-left:40px;\" class=\"spoken_play_record\" />";
            } else if (showScore) {
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/again_time.png\" width=\"120px\" height=\"30px\" class=\"spoken_again_time\" />";
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/play_recording.png\" width=\"120px\" height=\"30px\" style=\" margin-left:40px;\" class=\"spoken_play_record\" />";
            } else {
                answerHtml = answerHtml
                        + "<img src=\"file:///android_asset/img/play_recording.png\" width=\"120px\" height=\"30px\" class=\"spoken_play_record\" />";
            }
            answerHtml = answerHtml + "</div>";
            if (showScore) {
                answerHtml = answerHtml + "<div class=\"spoken_total_score\">[\u672c\u9898\u5f97\u5206 : " + score
                        + " \u5206]</div>";
            } else {
                answerHtml = answerHtml + "<div class=\"spoken_total_score\">[\u672c\u9898\u5f97\u5206 : -- \u5206]</div>";
            }
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "<div id=\"spoken_optdiv\" class=\"spoken_optclass\">";
            answerHtml = answerHtml + "<div class = \"spoken_result_score\">";
            answerHtml = answerHtml + "<table class=\"spoken_table\" cellpadding=\"4\" cellspacing=\"0\" border=\"1\">";
            answerHtml = answerHtml + "<tr>";
            answerHtml = answerHtml + "<th width=\"12%\" color=\"\"> \u5e8f\u53f7 </th>";
            answerHtml = answerHtml + "<th width=\"12%\"> \u5f97\u5206 </th>";
            // The recording column appears for examType 1500 always, and for 1400 only when
            // hideRecording is false and pageMode is not 1. Every other type gets three columns.
            // The rows added below must have the same cell count, as the three-cell 7200 row at
            // 470 does.
            if ((examType == 1500 || examType == 1400) && (examType != 1400 || !hideRecording)
                    && (examType != 1400 || pageMode != 1)) {
                answerHtml = answerHtml + "<th width=\"12%\">\u5f55\u97f3</th>";
            }
            answerHtml = answerHtml + "<th width=\"64%\"> \u9898\u76ee\u5185\u5bb9 </th>";
            answerHtml = answerHtml + "</tr>";
            // The 7200 rows other than 7207 are built here. The score is scores[0], or 0 when
            // scores is null or empty.
            if (examType == 7200) {
                if (subTypeId.equals("7207")) {
                    answerHtml = answerHtml + questionHtmlB;
                } else if (scores != null && scores.length > 0) {
                    answerHtml = answerHtml + "<tr><td>1</td><td>" + scores[0] + "</td><td>" + questionContent + "</td></tr>";
                } else {
                    answerHtml = answerHtml + "<tr><td>1</td><td>0</td><td>" + questionContent + "</td></tr>";
                }
            } else {
                answerHtml = answerHtml + questionHtmlB;
            }
            answerHtml = answerHtml + "</table>";
            // Only 1400 results get the colour legend under the table.
            if (examType == 1400) {
                answerHtml = answerHtml
                        + " <table cellpadding=\"3\" style=\"width: 100%;font-size: 11px;margin-bottom: 7px;\"  >\n                    <tr>\n                        <td style=\"color:#4CC192 ;text-align: center;\">\u25cf great</td>\n                        <td style=\"color:#2D495A ;text-align: center;\">\u25cf good</td>\n                        <td style=\"color:#FF6776 ;text-align: center;\">\u25cf bad</td>\n                    </tr>\n                </table>";
            }
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</div>";
            answerHtml = answerHtml + "</body></html>";
        } else if (examType != 1400 && examType != 7200) {
            if (examType == 1500) {
                // For page indices 1514, 1508, 1520, 1561 and 1578, spoken1516Html replaces the
                // opening of the question paragraph tag.
                if (courseInfo.getPageIndex() != 1514 && courseInfo.getPageIndex() != 1508
                        && courseInfo.getPageIndex() != 1520 && courseInfo.getPageIndex() != 1561
                        && courseInfo.getPageIndex() != 1578) {
                    if (courseInfo.getPageIndex() == 1516) {
                        answerHtml = questionHtml.replaceAll("<div class=\"spoken_topic\">", "<div class=\"spoken_topic\">" + spoken1516Html);
                    } else if (courseInfo.getPageIndex() == 1541) {
                        answerHtml = questionHtml.replaceAll("<div class=\"spoken_topic\">",
                                "<div class=\"spoken_topic\">" + courseInfo.getIntroHtml());
                    } else if (courseInfo.getPageIndex() == 1525) {
                        answerHtml = questionHtml.replaceAll("#!#", spoken1525Html);
                    } else if (courseInfo.getPageIndex() != 1511 && courseInfo.getPageIndex() != 1538) {
                        if (courseInfo.getPageIndex() == 1590) {
                            answerHtml = questionHtml.replaceAll("#!#", "<p class=\"spoken_1511\">" + sentenceHtml + "</p>");
                        } else if (courseInfo.getPageIndex() != 1556 && courseInfo.getPageIndex() != 1557
                                && courseInfo.getPageIndex() != 1559 && courseInfo.getPageIndex() != 1560
                                && courseInfo.getPageIndex() != 1568 && courseInfo.getPageIndex() != 1586) {
                            if (courseInfo.getPageIndex() == 1544) {
                                answerHtml = questionHtml.replaceAll("#!#", spoken1516Html);
                            } else if (courseInfo.getPageIndex() == 1545) {
                                answerHtml = questionHtml.replaceAll("#!#", spoken1545Html);
                            } else if (subTypeId.equals("1564")) {
                                // Everything buildQuestionHtml produced for this page is discarded
                                // and questionHtml is rebuilt from the header. examType is 1500 on
                                // this path, so the non-1400 stylesheet is always used.
                                questionHtml = "";
                                questionHtml = htmlHeader;
                                if (examType == 1400) {
                                    questionHtml = questionHtml
                                            + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
                                } else {
                                    questionHtml = questionHtml
                                            + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
                                }
                                // data-subtype and data-testid are written without quotes, so
                                // their values must not contain spaces or '>'.
                                questionHtml = questionHtml
                                        + "<div class=\"spoken_webView\" id=\"spoken_webView_id\" style=\"height: 65%\" data-subtype = "
                                        + subTypeId + " data-testid = " + testId + ">";
                                questionHtml = questionHtml + "<div class=\"spoken_title\">";
                                questionHtml = questionHtml + "<div class=\"spoken_type\">";
                                questionHtml = questionHtml + "<p>" + titleParts.get(0) + "</p>";
                                questionHtml = questionHtml + "</div>";
                                questionHtml = questionHtml + "<div class=\"spoken_question\"><p>" + titleParts.get(1)
                                        + "</p></div>";
                                questionHtml = questionHtml + "</div>";
                                questionHtml = questionHtml + "<div class=\"spoken_topic_1564\">";
                                // On the question page, part 0 starts visible and parts 1 to 7
                                // start hidden with display:none. Parts 2 to 6 read imageNames 0
                                // to 4, so the list needs at least five entries. Only part 2
                                // carries the prompt and hides the word icons; parts 3 to 6 show
                                // them.
                                for (int part = 0; part < 8; part++) {
                                    if (part == 0) {
                                        questionHtml = questionHtml + "<div class=\"question_part\" value=\"0\">";
                                        questionHtml = questionHtml + "<p>";
                                        String cards = "<div class=\"flex_column\">";
                                        for (int index = 0; index < wordBeans.size(); index++) {
                                            cards += "<div class=\"flex_row\" data-word-id = "
                                                    + wordBeans.get(index).getId() + ">";
                                            cards += "<div class=\"card_bg1\">";
                                            cards += "<img src=\"file:///" + resourcePath + "Resource/images/"
                                                    + wordBeans.get(index).getImg() + "\" width=\"83px\" height=\"73px\"/>";
                                            cards += "</div>";
                                            cards += "<div class=\"card_bg1\"><span>" + wordBeans.get(index).getName()
                                                    + "</span>";
                                            cards += "<span>" + wordBeans.get(index).getPhonetic() + "</span>";
                                            cards += "<span>" + wordBeans.get(index).getMeaning() + "</span></div>";
                                            cards += "<div class=\"card_bg1\">";
                                            cards += "<img class =\"word_img\" value=" + (index + 1)
                                                    + " style=\"display:none\" src=\"file:///android_asset/img/word.png\" width=\"24px\" height=\"24px\"/>";
                                            cards += "</div>";
                                            cards += "</div>";
                                        }
                                        cards += "</div>";
                                        questionHtml = questionHtml + cards;
                                        questionHtml = questionHtml + "</p>";
                                        questionHtml = questionHtml + "</div>";
                                    } else if (part == 1) {
                                        questionHtml = questionHtml
                                                + "<div class=\"question_part\" value=\"1\" style=\"display:none\">";
                                        questionHtml = questionHtml + "<p>\u4f60\u5c06\u770b\u52305\u5e45\u56fe\u3002</p>";
                                        questionHtml = questionHtml + "<p>" + promptParts.get(0) + "</p>";
                                        questionHtml = questionHtml + "<div class=\"img_box\">";
                                        for (int index = 1; index < imageNames.size(); index++) {
                                            questionHtml = questionHtml + "<div class=\"img_ele\">";
                                            questionHtml = questionHtml + "<div class=\"img_num\">" + index
                                                    + "</div><img class=\"img_box_img\" src=\"file:///" + resourcePath
                                                    + "Resource/images/" + imageNames.get(index - 1) + "\"></div>";
                                        }
                                        questionHtml = questionHtml + "</div>";
                                        questionHtml = questionHtml + "</div>";
                                    } else if (part == 7) {
                                        questionHtml = questionHtml + "<div class=\"question_part\" value=" + part
                                                + " style=\"display:none\">";
                                        questionHtml = questionHtml + "<div class=\"img_part_ele\">";
                                        questionHtml = questionHtml + "<img class=\"picture_img\" src=\"file:///" + resourcePath
                                                + "Resource/images/" + imageNames.get(imageNames.size() - 1) + "\"/>";
                                        questionHtml = questionHtml + "</div>";
                                        questionHtml = questionHtml + "<p>" + promptParts.get(promptParts.size() - 1) + "</p>";
                                        questionHtml = questionHtml + "</div>";
                                    } else {
                                        questionHtml = questionHtml + "<div class=\"question_part\" value=" + part
                                                + " style=\"display:none\">";
                                        questionHtml = questionHtml + "<p>" + titleParts.get(3) + "</p>";
                                        questionHtml = questionHtml + "<div class=\"img_part_ele\">";
                                        questionHtml = questionHtml + "<div class=\"img_num\">" + (part - 1) + "</div>";
                                        questionHtml = questionHtml + "<img class=\"picture_img\" src=\"file:///" + resourcePath
                                                + "Resource/images/" + imageNames.get(part - 2) + "\"/>";
                                        questionHtml = questionHtml + "</div>";
                                        if (part == 2) {
                                            questionHtml = questionHtml + "<p>" + promptParts.get(1) + "</p>";
                                        }
                                        questionHtml = questionHtml + "<div class=\"word_part_box\">";
                                        for (int index = 0; index < wordBeans.size(); index++) {
                                            questionHtml = questionHtml + "<div class=\"word_part_ele\" data-word-id = "
                                                    + wordBeans.get(index).getId() + ">";
                                            questionHtml = questionHtml + "<div class=\"word_text_part_box\">";
                                            questionHtml = questionHtml + "<div class=\"word_text\">" + wordBeans.get(index).getName()
                                                    + "</div>";
                                            questionHtml = questionHtml + "<div class=\"word_meaning\">" + wordBeans.get(index).getMeaning()
                                                    + "</div>";
                                            questionHtml = questionHtml + "<div class=\"phonetic\">" + wordBeans.get(index).getPhonetic()
                                                    + "</div>";
                                            questionHtml = questionHtml + "</div>";
                                            if (part == 2) {
                                                questionHtml = questionHtml
                                                        + "<img src=\"file:///android_asset/img/word.png\" style=\"display:none\" width=\"24px\" height=\"24px\"/>";
                                            } else {
                                                questionHtml = questionHtml
                                                        + "<img src=\"file:///android_asset/img/word.png\" width=\"24px\" height=\"24px\"/>";
                                            }
                                            questionHtml = questionHtml + "</div>";
                                        }
                                        questionHtml = questionHtml + "</div>";
                                        questionHtml = questionHtml + "</div>";
                                    }
                                }
                                questionHtml = questionHtml + "</div>";
                                questionHtml = questionHtml + "</div>";
                                // buildBottomHtml appends the panel to answerHtmlA, so it starts
                                // from the rebuilt page and answerHtml is copied from it after.
                                answerHtmlA = questionHtml;
                                buildBottomHtml(masteryList, subIndexText, totalCount);
                                answerHtml = answerHtmlA;
                            } else {
                                answerHtml = questionHtml;
                            }
                        } else {
                            sentenceHtml = sentenceHtml.replace("#U#", "<U>").replace("#_U#", "</U>");
                            answerHtml = questionHtml.replaceAll("#!#", "<p class=\"spoken_1511\">" + sentenceHtml + "</p>");
                        }
                    } else {
                        answerHtml = questionHtml.replaceAll("#!#", "<p class=\"spoken_1511\">" + sentenceHtml + "</p>");
                    }
                } else {
                    answerHtml = questionHtml.replaceAll("<p class=\"spoken_question_p\">", spoken1516Html);
                }
            } else if (examType == 1600) {
                if ("1647".equals(subTypeId)) {
                    // A plain replace swaps the "###" and "***" placeholders in questionHtml for
                    // titleParts[0] and titleParts[1].
                    questionHtml = questionHtml.replace("###", titleParts.get(0)).replace("***", titleParts.get(1));
                    answerHtml = questionHtml;
                } else if ("1603".equals(subTypeId) && pageMode == 1) {
                    // The 1603 notes are inserted, hidden, only when pageMode is 1. Otherwise the
                    // "####1603####" marker stays in the page.
                    questionHtml = questionHtml.replace("####1603####",
                            "<div class=\"spoken_topic_1603\" style=\"display:none\">" + notes1603Html + "</div>");
                    answerHtml = questionHtml;
                } else {
                    answerHtml = questionHtml;
                }
            }
        } else {
            answerHtml = htmlHeader;
            if (examType == 1400) {
                answerHtml = answerHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly_1400.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            } else {
                answerHtml = answerHtml
                        + "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script><script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script><link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/></head><body id=\"spoken_body\" style=\"overflow: hidden; \">";
            }
            // When sourceAuthor is set, the source line wins over the 1441 and 1450 layouts below.
            // Page 1441 has no spacer paragraph.
            if (sourceAuthor != null && !sourceAuthor.equals("") && !sourceAuthor.equals("\u672a\u8bbe\u7f6e")) {
                answerHtml = answerHtml + originalHtml + "<p></p><p class=\"spoken_right_align\" align=\"right\" >\u2014\u2014" + sourceAuthor
                        + "</p>" + questionHtml;
            } else if (courseInfo.getPageIndex() == 1441) {
                answerHtml = answerHtml + originalHtml + questionHtml;
            } else if ("1450".equals(subTypeId)) {
                String wordsHtml = "";
                // Builds one card per word and swaps the "######" placeholder in originalHtml for
                // the word list.
                for (int index = 0; index < wordBeans.size(); index++) {
                    wordsHtml += "<div class=\"word_cnt\" data-word-id = " + wordBeans.get(index).getId() + ">";
                    wordsHtml += "<div class=\"word\"><span>" + wordBeans.get(index).getName() + "</span>";
                    wordsHtml += "<span>" + wordBeans.get(index).getMeaning() + "</span>";
                    wordsHtml += "<span>" + wordBeans.get(index).getPhonetic() + "</span></div>";
                    wordsHtml += "<div class=\"word_imgs\">";
                    wordsHtml += "<img src=\"file:///android_asset/img/word.png\" width=\"24px\" height=\"24px\"/>";
                    wordsHtml += "</div>";
                    wordsHtml += "</div>";
                    String highlighted = "<span class=\"word_color\">" + wordBeans.get(index).getNames() + "</span>";
                    // getNames() is used as a regular expression, and only its first match in
                    // originalHtml is wrapped in the highlight span. This runs before the "######"
                    // placeholder is replaced, so the word list inserted at 673 is never
                    // highlighted.
                    originalHtml = originalHtml.replaceFirst(wordBeans.get(index).getNames(), highlighted);
                }
                originalHtml = originalHtml.replace("######", wordsHtml);
                answerHtml = answerHtml + originalHtml + "<p></p>" + questionHtml;
            } else {
                answerHtml = answerHtml + originalHtml + "<p></p>" + questionHtml;
            }
        }
        // Question paragraphs are hidden by an exact text match on the opening tag. This is not
        // applied to 1400 pages or to the early returns above.
        if (!showQuestion && examType != 1400) {
            answerHtml = answerHtml.replace("<p class=\"spoken_question_p\">",
                    "<p class=\"spoken_question_p\" style=\"display:none;\">");
        }
        return answerHtml;
    }
    private List<String> listH0;
    private String contentText;
    private ArrayList<String> listD0;

    private boolean flagA0;
    private String lastWord;
    private String selectedText;
    /**
     * get answer html
     */
    public String getAnswerHtml() {
        return againHtml;
    }

    /**
     * Expands a "{...}" or "[...]" option group.
     * Item positions: 0 plain text, 1 brace group, 2 bracket group, 3 nested group.
     */
    void parseOptionGroup(VersionItem option, int realIndex) {
        // All three lists are reset first. Every early return therefore leaves them null, or
        // holding only what was added before it.
        option.items = null;
        option.options = null;
        option.answers = null;// init

        String content = option.getCode();
        // The first character chooses the form: '{' for alternatives, '[' for a bracket group.
        // Anything else, or a null code, leaves option with its three lists null. An empty code
        // throws here.
        if (content != null && content.substring(0, 1).charAt(0) == '{') {
            // clear option content
            content = content.substring(1, content.length() - 1);

            // not support recursion
            if (content.indexOf("{") > -1)
                return;

            // Lists are created only after the nesting check, so a nested '{' returns with them
            // still null.
            option.items = new ArrayList<>();
            option.options = new ArrayList<>();
            option.answers = new ArrayList<>();

            List<String> items = new ArrayList<>();
            splitOptionsByBar(content, items);
            // <Option>
            option.setCode("<Option" + String.valueOf(realIndex + 1) + "1>");
            option.addOption(option.getCode());
            int pos;
            for (pos = 0; pos < items.size(); pos++) {
                if (items.get(pos).indexOf("[") > -1) {// got option item
                    RecordPage record = new RecordPage();
                    parseOptionTokens(items.get(pos), record);
                    List<VersionItem> subItems = record.getItems();
                    content = "";

                    for (int i = 0; i < record.getCount(); i++) {
                        VersionItem subItem = subItems.get(i);
                        switch (subItem.getPosition()) {
                            case 0:
                                subItem.items = new ArrayList<>();
                                subItem.addItem(subItem.getName());
                                subItem.options = null;
                                subItem.answers = null;
                                subItem.setCode(subItem.getName());
                                break;
                            case 2:
                                parseBracketOption(subItem);
                                break;
                            case 1:
                                // A brace or nested part inside an alternative stops parsing here.
                                // Option keeps the items added for earlier alternatives.
                                return;
                            case 3:
                                return;
                            default:
                                break;
                        }

                        // The first code is added without a leading space.
                        if (content != null && !content.equals("")) {
                            content = content + " " + subItem.getCode();
                        } else {
                            content = content + subItem.getCode();

                        }

                        // update
                        subItems.set(i, subItem);
                    }

                    record.setItems(subItems);
                    // The raw alternative is replaced by the joined codes of its parts, so the
                    // answer string built below uses the codes.
                    items.remove(pos);
                    items.add(pos, content);

                    List<String> comb = new ArrayList<>();
                    // matrix
                    for (int i = 0; i < record.getCount(); i++) {
                        List<String> sub = record.getItems().get(i).getItems();
                        if (comb.size() == 0) {
                            for (int j = 0; j < sub.size(); j++) {
                                comb.add(sub.get(j));
                            }

                            // re-org combstr
                        } else {
                            // get old item num
                            int comb_num = comb.size();
                            int item_num = sub.size();

                            // copy n * old_number
                            for (int j = 0; j < item_num - 1; j++) {
                                for (int k = 0; k < comb_num; k++) {
                                    comb.add(comb.get(k));
                                }
                            }

                            // combine
                            for (int j = 0; j < item_num; j++) {
                                for (int k = 0; k < comb_num; k++) {
                                    String newStr;
                                    if (sub.get(j) != null && !sub.get(j).equals("")) {
                                        String tempStr = sub.get(j);
                                        // if the first char is not , don't add " "
                                        if (tempStr.substring(0, 1).charAt(0) != ','
                                                && tempStr.substring(0, 1).charAt(0) != '.') {
                                            if (comb.get(j * comb_num + k) != null
                                                    && !comb.get(j * comb_num + k)
                                                    .equals("")) {
                                                newStr = comb.get(j * comb_num + k) + " "
                                                        + sub.get(j);
                                            } else
                                                newStr = comb.get(j * comb_num + k)
                                                        + sub.get(j);
                                        } else
                                            newStr = comb.get(j * comb_num + k)
                                                    + sub.get(j);

                                    } else {
                                        newStr = comb.get(j * comb_num + k);
                                    }
                                    // store the combined string in the combination list
                                    comb.remove(j * comb_num + k);
                                    comb.add(j * comb_num + k, newStr);
                                }
                            }
                        }
                    }

                    // add options
                    for (int i = 0; i < comb.size(); i++) {
                        option.addItem(comb.get(i));
                    }

                    // clear
                    comb.clear();

                    // clear subOption
                    for (int i = 0; i < record.getCount(); i++) {
                        record.getItems().get(i).items = null;
                        record.getItems().get(i).options = null;
                        record.getItems().get(i).answers = null;
                    }
                } else {// option item
                    option.addItem(items.get(pos));
                }
            }

            // all items are used as answers
            content = "";
            // Alternatives are joined with '|' into one answer, so ["a", "b"] gives "a|b". At
            // least one alternative is required, since an empty list throws on items.get(pos).
            for (pos = 0; pos < items.size() - 1; pos++) {
                content = content + items.get(pos) + "|";
            }

            content = content + items.get(pos);
            option.addAnswer(content);
        } else if (content != null && content.substring(0, 1).charAt(0) == '[') {
            // clear option content
            content = content.substring(1, content.length() - 1);

            // not support recursion
            if (content.indexOf("[") > -1)
                return;

            option.items = new ArrayList<>();
            option.options = new ArrayList<>();
            option.answers = new ArrayList<>();

            RecordPage record = new RecordPage();
            parseOptionTokens(content, record);
            List<VersionItem> subItems = record.getItems();
            for (int i = 0; i < record.getCount(); i++) {
                VersionItem subItem = subItems.get(i);
                switch (subItem.getPosition()) {
                    case 0:
                        subItem.items = new ArrayList<>();
                        subItem.addItem(subItem.getName());
                        subItem.options = null;
                        subItem.answers = null;
                        subItem.setCode(subItem.getName());
                        break;
                    case 1:
                        parseBracedOption(subItem, i);
                        break;
                    case 2:
                        return;
                    case 3:
                        return;
                }
                // update
                subItems.set(i, subItem);
            }
            record.setItems(subItems);

            // prepare
            option.setCode("[");
            // The code is rebuilt from the parts: plain parts keep their text and brace parts
            // become option names. A plain "I" followed by one brace part gives "[I <Option1211>]"
            // for realIndex 0.
            int i, k;
            for (k = 0; k < record.getCount(); k++) {
                // Only brace parts (position 1) produce options and answers. Other positions add
                // only their code, or nothing.
                if (record.getItems().get(k).getPosition() == 1) {
                    for (i = 0; i < (record.getItems().get(k).getAnswers().size()); i++) {
                        // Option names join realIndex + 1, the part index k + 1, the answer index
                        // i + 1 and a trailing 1 with no separator. realIndex 0, part 1 and answer
                        // 0 give "<Option1211>".
                        String optionName = "<Option" + String.valueOf(realIndex + 1)
                                + String.valueOf(k + 1) + String.valueOf(i + 1) + "1>";
                        option.addOption(optionName);
                        option.addAnswer(record.getItems().get(k).getAnswers().get(i));
                        if (k == 0)
                            option.setCode(option.getCode() + optionName);
                        else
                            option.setCode(option.getCode() + " " + optionName);
                    }
                } else if (record.getItems().get(k).getPosition() == 0) {
                    if (k == 0)
                        option.setCode(option.getCode() + record.getItems().get(k).getCode());
                    else
                        option.setCode(option.getCode() + " " + record.getItems().get(k).getCode());
                }
            }

            option.setCode(option.getCode() + "]");

            List<String> comb = new ArrayList<>();
            // matrix
            for (i = 0; i < record.getCount(); i++) {
                List<String> sub = record.getItems().get(i).items;
                if (comb.size() == 0) {
                    for (k = 0; k < sub.size(); k++) {
                        comb.add(sub.get(k));
                    }

                    // re-org combstr
                } else {
                    // get old item num
                    int comb_num = comb.size();
                    int item_num = sub.size();
                    String newStr;

                    // copy n * old_number
                    for (k = 0; k < item_num - 1; k++) {
                        for (int j = 0; j < comb_num; j++) {
                            comb.add(comb.get(j));
                        }
                    }

                    // combine
                    for (k = 0; k < item_num; k++) {
                        for (int j = 0; j < comb_num; j++) {
                            if (sub.get(k) != null && !sub.get(k).equals("")) {
                                // if the first char is not , don't add " "
                                String tempStr = sub.get(k);
                                if (tempStr.substring(0, 1).charAt(0) != ','
                                        && tempStr.substring(0, 1).charAt(0) != '.') {
                                    if (comb.get(k * comb_num + j) != null
                                            && !comb.get(k * comb_num + j).equals("")) {
                                        newStr = comb.get(k * comb_num + j) + " " + sub.get(k);
                                    } else
                                        newStr = comb.get(k * comb_num + j) + sub.get(k);

                                } else
                                    newStr = comb.get(k * comb_num + j) + sub.get(k);

                            } else {
                                newStr = comb.get(k * comb_num + j);
                            }

                            // update cache
                            comb.remove(k * comb_num + j);
                            comb.add(k * comb_num + j, newStr);
                        }
                    }
                }
            }

            // add options
            option.addItem("");
            for (i = 0; i < comb.size(); i++) {
                option.addItem(comb.get(i));
            }
            // clear
            comb.clear();

            // clear subOption
            for (i = 0; i < record.getCount(); i++) {
                record.getItems().get(i).items = null;
                record.getItems().get(i).options = null;
                record.getItems().get(i).answers = null;
            }
        } else {
            return;
        }
    }

    /**
     * get question html
     */
    public String getQuestionHtml() {
        return noteHtml;
    }

    /**
     * Turns a brace part into one option. Its items are the alternatives, and its single answer is
     * them joined by '|'. The first and last characters of the name are dropped before trimming.
     */
    public void parseBracedOption(VersionItem option, int realIndex) {
        option.items = null;
        option.options = null;
        option.answers = null;// init

        // text between the braces
        String content = option.getName().substring(1, option.getName().length() - 1).trim();

        // not support recursion
        if (content.indexOf("{") > -1)
            return;

        // list Items
        option.items = new ArrayList<>();
        option.options = new ArrayList<>();
        option.answers = new ArrayList<>();
        splitOptionsByBar(content, option.items);

        // <Option>
        option.setCode("<Option" + String.valueOf(realIndex + 1) + "1>");
        // The code set above, for example "<Option21>" for realIndex 1, is the single option name.
        option.addOption(option.getCode());

        int i;
        content = "";
        for (i = 0; i < option.items.size() - 1; i++) {
            content = content + option.getItems().get(i) + "|";
        }

        // Same '|' join as in parseOptionGroup. Content with no non-empty alternative leaves items
        // empty, and this line throws.
        content = content + option.getItems().get(i);
        option.addAnswer(content);
    }

    /**
     * get result html
    */
    public String getResultHtml() {
        return breakNumQu;
    }

    /**
     * The first and last characters of the name are dropped. A nested '[' returns with all lists
     * null. Options and answers always stay null here.
     */
    public void parseBracketOption(VersionItem option) {
        option.items = null;
        option.options = null;
        option.answers = null;

        // text between the brackets
        String content = option.getName().substring(1, option.getName().length() - 1).trim();

        // not support recursion
        if (content.indexOf("[") > -1)
            return;

        // list Items
        option.items = new ArrayList<>();
        // empty prefix
        String prefix = "";
        // The empty item and the bracket text are two choices. In the combination matrix the empty
        // one leaves a combination unchanged, so the result has one variant without the text and
        // one with it.
        option.addItem(prefix);
        option.addItem(content);
        option.setCode("[" + content + "]");// mark
    }

    /**
     * get hint
     */
    public String getHintHtml() {
        return hintHtml;
    }

    /**
     * Splits the string at '|' and adds the trimmed, non-empty parts to the list.
     */
    public void splitOptionsByBar(String inputString, List<String> count) {
        // "a | |b " gives ["a", "b"]. Input made only of bars or spaces adds nothing. inputString
        // must not be null.
        String outputString = "";
        while (inputString.length() != 0) {
            char cTemp = inputString.substring(0, 1).charAt(0);
            if (cTemp == '|') {
                if (outputString != null && !outputString.trim().equals("")) {
                    count.add(outputString.trim());
                }
                outputString = "";

                StringBuffer buf = new StringBuffer(inputString);
                buf.delete(0, 1);
                inputString = buf.toString();
            } else {
                outputString = outputString + cTemp;
                StringBuffer buf = new StringBuffer(inputString);
                buf.delete(0, 1);
                inputString = buf.toString();
            }
        }

        if (outputString != null && !outputString.trim().equals("")) {
            count.add(outputString.trim());
        }
    }

    /**
     * builds the HTML used for the "results again" view.
     */
    public String buildAgainHtml() {
        // Pairs are written only when both lists are non-empty and of equal size; otherwise the
        // result is "". Each pair gives a question paragraph and an answer paragraph with an empty
        // score span.
        String html = "";
        if (againQuestions != null && againQuestions.size() > 0) {
            if (againAnswers != null && againAnswers.size() > 0) {
                if (againAnswers.size() == againQuestions.size()) {
                    for (int i = 0; i < againAnswers.size(); i++) {
                        html += "<p><span class=\"spoken_again_question\">"
                                + againQuestions.get(i)
                                + "</span></p><p><span class=\"spoken_again_answer\""
                                + " data-again_line_counts = 1" + ">" + againAnswers.get(i)
                                + "</span><span class = \"spoken_again_score\""
                                + " data-again_score_border=1" + "></span></p>";
                    }
                }
            }
        }
        return html;
    }

    /**
     * Splits content into parts with positions 0 (text), 1 ({...}), 2 ([...]) and 3 (a group
     * holding the other bracket kind). Returns 1 on success. Returns 0 when a '{' has no '}' or a
     * bracket part contains '|'. On 0 the record keeps the count reached, but no item list is set.
     */
    public int parseOptionTokens(String content, RecordPage record) {
        record.setCount(0);
        // prepare parts
        List<VersionItem> subItems = new ArrayList<>();
        VersionItem subItem;

        String outputStr = "";
        while (content.length() != 0) {
            subItem = new VersionItem();
            char cTemp = content.substring(0, 1).charAt(0);
            if (cTemp == '{') {// should do before current part
                // Text gathered before the group is stored as a plain part first, so parts keep
                // their order.
                if (outputStr.length() > 0 && outputStr != null
                        && !outputStr.trim().equals("")) {
                    subItem.setName(outputStr.trim());
                    subItem.setPosition(0);
                    subItems.add(subItem);
                    record.setCount(record.getCount() + 1);
                    subItem = new VersionItem();
                }
                outputStr = "";

                int end = content.indexOf("}");
                if (end == -1)
                    return 0;
                // The payload runs from the opening brace up to and including the closing one.
                // The remainder starts after the closing brace.
                String payload = content.substring(0, end + 1);
                subItem.setName(payload.trim());

                if (payload.indexOf("[") > -1)
                    subItem.setPosition(3);
                else
                    subItem.setPosition(1);

                subItems.add(subItem);
                record.setCount(record.getCount() + 1);

                // erase from original string
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, end + 1);
                content = buf.toString();
            } else if (cTemp == '[') {// should do before current part
                if (outputStr.length() > 0 && outputStr != null
                        && !outputStr.trim().equals("")) {
                    subItem.setName(outputStr.trim());
                    subItem.setPosition(0);
                    subItems.add(subItem);
                    record.setCount(record.getCount() + 1);
                }
                outputStr = "";

                int end = content.indexOf("]");
                if (end == 0)
                    return 0;
                String payload = content.substring(0, end);
                subItem.setName(payload.trim());

                if (payload.indexOf("{") > -1)
                    subItem.setPosition(3);
                else if (payload.indexOf("|") > -1)
                    return 0;
                else
                    subItem.setPosition(2);
                subItems.add(subItem);
                record.setCount(record.getCount() + 1);
                // erase from original string
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, content.indexOf("]"));
                content = buf.toString();
            } else {
                outputStr = outputStr + cTemp;
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, 1);
                content = buf.toString();
            }
        }

        if (outputStr != null && outputStr.length() > 0 && !outputStr.trim().equals("")) {
            subItem = new VersionItem();
            subItem.setName(outputStr.trim());
            subItem.setPosition(0);
            // getCount() equals the list size here, so the trailing text is appended at the end.
            subItems.add(record.getCount(), subItem);
            record.setCount(record.getCount() + 1);
        }
        record.setItems(subItems);
        return 1;
    }

    public String getAgainHintHtml() {
        return againHtml2;
    }

    /**
     * Returns the index of the ')' that closes the first '(' found after the first character,
     * or 0 when the text is empty, starts with '(' or reaches '\0' first.
     */
    public int findParenEnd(String text) {
        if (text != null) {
            String inner = "";
            if (!text.equals("")) {
                char[] chars = text.toCharArray();
                int pos = 0;
                int end = 0;
                // For "ab(cd)" the result is 5. Text must contain '(' after its first character,
                // or a '\0', before its end.
                while (chars[pos] != '(') {
                    if (chars[pos] == '\0') {
                        return 0;
                    }
                    pos++;
                    if (chars[pos] == '(') {
                        for (end = pos + 1; chars[end] != ')'; end++) {
                            inner = inner + chars[end];
                        }
                    }
                }
                return end;
            }
        }
        return 0;
    }

    /**
     * returns the HTML for the tips page.
     */
    public String getTipHtml() {
        return firstPart;
    }

    /**
     * Clears the first value of every section of the current report.
     */
    public void clearAnswers() {
        // courseInfo must be set first, for example by createSpokenItem. Each section is changed in
        // place and the list is stored back.
        List<QuestionItem> answerList = courseInfo.getSections();
        QuestionItem element;
        for (int i = 0; i < courseInfo.getSections().size(); i++) {
            element = answerList.get(i);
            element.setFirst("");
            answerList.set(i, element);
        }
        courseInfo.setSections(answerList);
    }

    /**
     * builds a list of the ids of the {@link WordBean} objects.
     */
    public List<String> getWordIds() {
        // A new list is built on each call, in wordBeans order, and is also kept in listD0.
        listD0 = new ArrayList<>();
        for (int i = 0; i < wordBeans.size(); i++) {
            listD0.add(wordBeans.get(i).getId());
        }
        return listD0;
    }

    /**
     * set ExerciseReport
     *
     * @param totalTime
     * @param exerciseNo
     * @param status
     * @param _rank
     * @param totalCount
     */
    public CourseInfo createSpokenItem(int totalTime, int exerciseNo, int status, String _rank,
                                           int totalCount) {
        // Replaces the report that clearAnswers and parseSpokenElements write to.
        courseInfo = new CourseInfo();
        courseInfo.setDuration(totalTime);
        courseInfo.setTestId(totalTime);
        courseInfo.setStatus(_rank);
        courseInfo.setRank(status);
        courseInfo.setPageIndex(exerciseNo);
        courseInfo.setTotal(totalCount);
        return courseInfo;
    }

    /**
     * Parses the "Sa" elements below the given node and appends their HTML.
     *
     * @param nodes_sub
     * @param i
     */
    public void parseSpokenElements(List<Element> nodes_sub, int i) {
        // Every Sa child appends to the same aHtml and bHtml, so each call writes one option div
        // and one hint div. nodes_sub must hold an element at i.
        List<Element> subElements = nodes_sub.get(i).elements();
        int indexId = 0;
        String aHtml = "";
        String bHtml = "";
        for (int k = 0; k < subElements.size(); k++) {
            currentTag = subElements.get(k).getName();
            if (currentTag.equals("Sa")) {// Sa
                Element elementT = subElements.get(k);
                elementT.elements();
                String contentText = elementT.getText();
                List<Attribute> list_SA = elementT.attributes();
                // The first attribute of each Sa holds the number of lines. An empty value means
                // no lines, and a non-numeric one throws.
                String indexTemp = list_SA.get(0).getValue();
                int lineCount;
                if (indexTemp != null && !indexTemp.equals("")) {
                    lineCount = Integer.parseInt(indexTemp);// line count
                } else {
                    lineCount = 0;
                }
                // i selects the report fields. 0 fills total count and answers, 1 fills wrong
                // count and wrong items, and any other value only adds HTML.
                if (i == 0) {
                    courseInfo.setTotalCount(lineCount);
                } else if (i == 1) {
                    courseInfo.setWrongCount(lineCount);
                }
                List<MessageRecord> SpokenItems = new ArrayList<>();
                // one entry per line
                for (int j = 0; j < lineCount; j++) {
                    String lineText = splitBeforeSlash(contentText);
                    String lineHtml = extractBeforeParen(lineText);
                    aHtml += "<span>" + lineHtml + "</span>";
                    bHtml += "<span data-again_line_count=" + j + ">" + lineHtml
                            + "</span><span class = \"spoken_again_score\""
                            + " data-again_score_border=1" + "></span>";
                    MessageRecord spokenItem = new MessageRecord();
                    spokenItem.tags = new ArrayList<>();
                    spokenItem.images = new ArrayList<>();
                    // no '#' in the line: content, type and status are read directly
                    int countTag0 = countChar(lineText, '#');
                    // Type and status must be integer text, since parseInt failures are not caught
                    // here. Each read is followed by findParenEnd and a delete, so the next read
                    // starts at the ')' that closed the previous field.
                    if (countTag0 == 0) {
                        spokenItem.setContent(textInParentheses(lineText));
                        int pos = findParenEnd(lineText);
                        StringBuffer buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                        spokenItem.setType(
                                Integer.parseInt(textInParentheses(lineText)));
                        pos = findParenEnd(lineText);
                        buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                        spokenItem
                                .setStatus(Integer.parseInt(textInParentheses(lineText)));
                        pos = findParenEnd(lineText);
                        buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                    }
                    for (int p = 0; p < countTag0; p++) {
                        String segment = lineText.substring(0, lineText.indexOf("#"));
                        lineText = lineText.substring(lineText.indexOf("#") + 1);
                        // The first '#' segment supplies content, type and status. Later segments
                        // supply tags and their images.
                        if (p == 0) {
                            spokenItem.setContent(textInParentheses(segment));
                            int pos = findParenEnd(segment);
                            StringBuffer buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                            spokenItem.setType(
                                    Integer.parseInt(textInParentheses(segment)));
                            pos = findParenEnd(segment);
                            buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                            spokenItem.setStatus(
                                    Integer.parseInt(textInParentheses(segment)));
                            pos = findParenEnd(segment);
                            buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                        } else {
                            String tagText = textBeforeParen(segment);
                            spokenItem.addTag(tagText);
                            List<String> values = new ArrayList<>();
                            values.clear();
                            int n = parseInto(tagText, values);
                            for (int q = 0; q < n; q++) {
                                // At most 99 images are added per segment, since indexId is reset
                                // after each segment and after each child element.
                                if (indexId < 99) {
                                    spokenItem.addImage(values.get(q));
                                    indexId++;
                                }
                            }
                            values.clear();
                        }
                        indexId = 0;
                    }
                    SpokenItems.add(spokenItem);
                    // Lines are separated by "#/", so "x#/y#/" continues with "y#/".
                    contentText = contentText
                            .substring(contentText.indexOf("#/") + 2);
                    if (i == 0) {
                        // The same list object is stored after each line, so the report sees every
                        // line parsed so far.
                        courseInfo.setAnswers(SpokenItems);
                    } else if (i == 1) {
                        courseInfo.setWrongItems(SpokenItems);
                    }
                }
            }
            indexId = 0;
        }
        // body
        optionHtml += "<div id=\"j_spoken_optdiv" + i
                + "\" class=\"toggle_body_element\" " + "value=\"" + (i + 1)
                + "\" style=\"display:none\">" + aHtml;
        // The div above uses the 0-based i in its id, while the hint div below uses i + 1; both
        // carry value i + 1. For i = 0 the ids are j_spoken_optdiv0 and spoken_again_hint1.
        optionHtml += "<div class=\"toggle_body_element_audio\">";
        optionHtml += "<img src=\"file:///android_asset/img/play_1603yw.png\" "
                + "width=\"90px\" height=\"30px\" class=\"spoken_play_audio\"/>";
        optionHtml += "</div>";
        optionHtml += "</div>";

        // (again_hint)
        againHtml2 += "<div id=\"spoken_again_hint" + (i + 1)
                + "\" class=\"toggle_body_element_again\" value=\"" + (i + 1)
                + "\" style=\"display:none\">" + bHtml + "</div>";
    }


    /**
     * Removes the first "<Idx/>" tag and indents every paragraph.
     *
     * @param html       paragraphs to indent
     * @param textSize   indent in em
     * @param prefix     1 to mark the paragraphs as question paragraphs
     */
    public String indentParagraphs(String html, int textSize, int prefix) {
        StringBuffer buffer = new StringBuffer(html);
        // "<Idx/>" is six characters, hence +5+1. Only the first occurrence is removed. html must
        // contain one, because a missing tag gives indexOf -1 and delete throws.
        buffer.delete(html.indexOf("<Idx/>"), html.indexOf("<Idx/>") + 5 + 1);
        html = buffer.toString();
        String replacement;
        if (prefix == 1)
            replacement = "<p class=\"spoken_question_p\"" + " style=\"text-indent:"
                    + String.valueOf(textSize) + "em \">";
        else
            replacement = "<p style=\"text-indent:" + String.valueOf(textSize) + "em \">";
        // Only bare "<p>" tags are replaced, and "<p class=...>" tags are left as they are.
        // textSize 2 gives a paragraph with text-indent:2em.
        html = html.replace("<p>", replacement);
        return html;
    }

    /**
     * add css_tag (color)
     *
     * @param actualText paragraph text
     * @param no         The sentence number of the paragraph
     * @param box        speak results
     * @param vital      whether the first result is used instead of the one at {@code no}
     * @return Word scoring HTML
     */
    public String buildScoredWordHtml(String actualText, int no, List<SpeakResultBean> box, boolean vital) {
        // Text indexes are 1-based, so sentence no 0 matches index "1".
        int i = no + 1;
        SpeakResultBean wordbox = new SpeakResultBean();
        // Without vital, box must hold at least no + 1 results.
        if (vital) {
            wordbox = box.get(0);
        } else {
            wordbox = box.get(no);
        }
        List<SpeakResultBean.resultBean.textBean> textBeans = new ArrayList<>();
        try {
            String scores = wordbox.getResult().getScore();
            // A score of exactly "100" or "100.0" colors the whole text as correct without looking
            // at single words.
            if (scores != null && (scores.equals("100") || scores.equals("100.0"))) {
                String color = "style=\"color:#1CB980 ;\"";
                return "<b " + color + ">" + actualText + "</b>";
            }
            textBeans = wordbox.getResult().getText();
            // A null text list with a nonzero score returns the text unchanged. With score "0" or
            // "0.0", the loop below fails on the null list and the method returns null.
            if (textBeans == null && !scores.equals("0") && !scores.equals("0.0")) {
                return actualText;
            }
            for (int j = 0; j < textBeans.size(); j++) {
                SpeakResultBean.resultBean.textBean textBean = textBeans.get(j);
                List<SpeakResultBean.resultBean.textBean.wordBean> wordBeans = textBean.getWord();
                String index = null;
                // Indexes are compared only for examType 1400 with vital or mode 1. Otherwise
                // index stays null and the first text entry is used.
                if ((examType == 1400 && vital) || (examType == 1400 && mode == 1)) {// match by sentence index
                    index = textBean.getIndex();
                }
                if ((index != null && index.equals(i + "")) || index == null) {
                    actualText = "";
                    for (int k = 0; k < wordBeans.size(); k++) {
                        SpeakResultBean.resultBean.textBean.wordBean word = wordBeans
                                .get(k);
                        String scoreS = word.getScore();
                        int score = 0;
                        if (scoreS != null && !scoreS.equals("")) {
                            // Word scores must be integer text, so "85.5" throws and the method
                            // returns null.
                            score = Integer.valueOf(scoreS);
                        }

                        String wordText = word.getContent();
                        String tag = "";
                        // Bands: 70 to 100 take the first color, 60 to 69 the second, and below 60
                        // the third.
                        if (score >= 70 && score <= 100) {
                            // right word
                            String color = "style=\"color:#1CB980 ;\"";
                            tag = "<b " + color + ">";
                        } else if (score >= 60 && score < 70) {
                            // optional
                            String color = "style=\"color:#395364 ;\"";
                            tag = "<b " + color + ">";
                        } else if (score < 60) {
                            // wrong
                            String color = "style=\"color:#FF6776 ;\"";
                            tag = "<b " + color + ">";
                        }
                        // Every word is followed by a space, so the result ends with one.
                        actualText += tag + wordText + "</b> ";
                    }
                    return actualText;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns null. It also returns null when no
            // text entry matches the index.
            e.printStackTrace();
        }
        return null;
    }
    private List<String> extraTexts;
    private boolean buttonsHighlighted;
    private String questionText2;

    /**
     * Returns coloured HTML for a keyword from a score map holding "text" (a sentence list) and
     * "score". The result may be null.
     */
    public String highlightWords(String keyword, int index, com.google.gson.internal.LinkedTreeMap<String, Object> map) {
        List text = (List) map.get("text");
        String score = (String) map.get("score");
        if (text != null && text.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < text.size(); i++) {
                com.google.gson.internal.LinkedTreeMap sentence = (com.google.gson.internal.LinkedTreeMap) text.get(i);
                String src = null;
                // examType 1400 with either indexedScoring or mode 1 turns on index matching.
                // Otherwise the first sentence with a word list is used as is.
                if ((examType == 1400 && indexedScoring) || (examType == 1400 && mode == 1)) {
                    flag = true;
                    src = (String) sentence.get("index");
                }
                // Sentences that do not match the requested index are coloured as a whole by their score
                if (flag && (src == null || !src.equals(String.valueOf(index + 1)))) {
                    // A sentence without an "index" field colours the whole keyword by its
                    // sentence score. A missing or empty score counts as 0 and gives the low
                    // colour. A score above 100 matches no band and moves on to the next sentence.
                    if (src == null) {
                        String scoreResult = (String) sentence.get("score");
                        int maxValue = 0;
                        if (scoreResult != null && !scoreResult.equals("")) {
                            maxValue = Integer.valueOf(scoreResult);
                        }

                        // Bands: 70 to 100 gives the first colour, 60 to 69 the second and below
                        // 60 the third. For example, 65 gives #395364.
                        if (maxValue >= 70 && maxValue <= 100) {
                            return  "<b style=\"color:#1CB980 ;\">" +keyword + "</b>";
                        } else if (maxValue >= 60 && maxValue < 70) {
                            return  "<b style=\"color:#395364 ;\">" +keyword + "</b>";
                        } else if (maxValue < 60) {
                            return  "<b style=\"color:#FF6776 ;\">" +keyword + "</b>";
                        }
                    }
                    continue;
                }
                // The first sentence that reaches this point with a word list returns, so later
                // sentences are not read.
                List list = (List) sentence.get("word");
                if (list != null && !list.equals("")) {
                    String html = "";
                    String style = "";
                    String text1 = "";
                    String score1 = "";
                    for (int u = 0; u < list.size(); u++) {
                        text1 = "";
                        score1 = "";
                        com.google.gson.internal.LinkedTreeMap<String, Object> wordMap = (com.google.gson.internal.LinkedTreeMap<String, Object>) list.get(u);
                        // The "score" entry is the word's score, and the value of any other key is
                        // taken as its text. All values are cast to String.
                        for (Map.Entry<String, Object> entry : wordMap.entrySet()) {
                            String key = entry.getKey();
                            String value = (String) entry.getValue();
                            if (key.equals("score")) {
                                score1 = value;
                            } else {
                                text1 = value;
                            }
                        }
                        // Each word score must be an integer string, or Integer.valueOf throws
                        // NumberFormatException.
                        int wordScore = Integer.valueOf(score1);
                        if (wordScore >= 70 && wordScore <= 100) {
                            style = "<b style=\"color:#1CB980 ;\">";
                        } else if (wordScore >= 60 && wordScore < 70) {
                            style = "<b style=\"color:#395364 ;\">";
                        } else if (wordScore < 60) {
                            style = "<b style=\"color:#FF6776 ;\">";
                        }
                        // Every word is followed by a space, so the result ends with one.
                        html = html + style + text1 + "</b> ";
                    }
                    return html;
                }
            }
        } else if (!score.equals("0") && !score.equals("0.0")) {
            return keyword;
        }
        return null;
    }

    /**
     * Returns rawHtml with every `<Mid/>` removed. Only paragraphIndex 0 also tags the paragraph
     * already open in answerHtmlA and answerText. The caller passes u + j, which is 0 only for the
     * first paragraph of the first T child.
     */
    public String markMid(List<Element> paragraphElements, String rawHtml, int paragraphIndex) {
        String cleanedHtml = rawHtml.replace("<Mid/>", "");

        if (paragraphIndex == 0) {
            // 插入中间标记（ID）
            StringBuffer sb = new StringBuffer(answerHtmlA);
            // Drops the final character, which must be the closing '>' of the tag just opened, and
            // reopens the tag with an id. For example, `<p class="spoken_question_p">` becomes `<p
            // class="spoken_question_p" id ="Mid">`. Both answerHtmlA and answerText must be
            // non-empty here, or delete(-1, 0) throws.
            sb.delete(answerHtmlA.length() - 1, answerHtmlA.length());
            answerHtmlA = sb.toString();
            answerHtmlA += " id =\"Mid\">";

            StringBuffer sb2 = new StringBuffer(answerText);
            sb2.delete(answerText.length() - 1, answerText.length());
            answerText = sb2.toString();
            answerText += " id =\"Mid\">";
        }

        return cleanedHtml;
    }
    boolean indexedScoring;

    public void parseContent(String content) {
        // Wrapping the fragment in a single `<contents>` root lets several top-level elements
        // parse as one document.
        content = "<?xml version=\"1.0\" encoding=\"utf-8\"?><contents>" + content + "</contents>";
        Document document = null;

        // On a parse failure the stack trace is printed and nothing else changes.
        try {
            document = DocumentHelper.parseText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (document != null) {
            Element root = document.getRootElement();
            currentTag = root.getName();
            List<Element> temp = root.elements();
            elementCount = temp.size();
            // Only "Fw" children are handed on. Afterwards currentTag holds the last child's name
            // and elementCount the number of children.
            for (int t = 0; t < temp.size(); t++) {
                currentTag = temp.get(t).getName();
                if (currentTag.equals("Fw")) {
                    parseSpokenElements(temp, t);
                }
            }
        }
    }

    /**
     * Appends one question element's markup and returns the integer count from its first
     * attribute.
     */
    public int appendSpokenQuestion(List<Element> elements, int elementIndex, List<String> dataList, int totalElements,
                                    int flag, int countWord, List<Integer> levelList, int timeCount, String score,
                                    String questionTxt, String questionTxt2, int type, String partCount) {
        String indentedHtml;
        // The header block is written only when both totalElements and flag are non-zero. Later
        // code relies on answerHtmlA already holding whatever precedes it.
        if (totalElements != 0 && flag != 0) {
            // These heights pair with the bottom area at 524: 65% + 35% and 58% + 42% each add up
            // to 100%. Change them together.
            if (!MyApplication.getInstance().isArchimedesDevice()) {
                answerHtmlA += "<div class=\"spoken_webView\" id=\"spoken_webView_id\" style=\"height: 65%\" data-subtype = " + typeCode + " data-testid = " + this.testId + ">";
            } else {
                answerHtmlA += "<div class=\"spoken_webView\" id=\"spoken_webView_id\" style=\"height: 58%\" data-subtype = " + typeCode + " data-testid = " + this.testId + ">";
            }

            answerHtmlA += "<div class=\"spoken_title\">";
            answerHtmlA += "<div class=\"spoken_type\">";

            if ("1647".equals(typeCode)) {
                answerHtmlA += "<p>" + "###" + "</p>";
            } else {
                answerHtmlA += "<p>" + partCount + "</p>";
            }

            answerHtmlA += "</div>";
            indentedHtml = questionTxt;
            // The tags are stripped from a copy only to measure the visible length. The question
            // itself is inserted unchanged below. For example, 30 visible characters exceed 25 and
            // add the expand control.
            if (indentedHtml.indexOf("<p>") >= 0) {
                indentedHtml = indentedHtml.replace("<p>", "").replace("</p>", "").replace("<Idx>", "").replace("</Idx>", "");
            }
            // The 25-character limit applies to the visible text, not the markup.
            if (indentedHtml.length() > 25) {
                answerHtmlA += "<div class=\"content_show\">";
                answerHtmlA += "<span class=\"expand_button\">" + "展开" + "</span>";
                answerHtmlA += "<img src=\"" + "file:///android_asset/img/expand.png" + "\" class=\"" + "img_hide" + "\" style=\"width:4.5px;height:2.5px;\"/>";
                answerHtmlA += "</div>";
            }
            // Text that already contains `<p>` is inserted as is; otherwise it is wrapped in one.
            if (questionTxt.indexOf("<p>") >= 0) {
                answerHtmlA += "<div class=\"spoken_question\">" + questionTxt + "</div>";
            } else {
                if ("1647".equals(typeCode)) {
                    answerHtmlA += "<div class=\"spoken_question\">" + "***" + "</div>";
                } else {
                    answerHtmlA += "<div class=\"spoken_question\">" + "<p>" + questionTxt + "</p>" + "</div>";
                }
            }

            answerHtmlA += "</div>";

            if ("1450".equals(typeCode)) {
                answerHtmlA += "<div class=\"word_cnt_bg\">" + "######" + "</div>";
            }
            answerHtmlA += "<div class=\"spoken_topic\">";
            // The prompt is shown only when type is not 1400 and initialized is false.
            if (type != 1400 && !initialized) {
                answerHtmlA += " <div class=\"tishi\">\n" +
                        " <img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">\n" +
                        " <span class=\"tishitext\">请您对照书本内容作答</span>\n" +
                        " </div>";
            }

        }
        // answerText always opens the plain class. answerHtmlA's opening depends on the page
        // index, and for 1541 and 1633 its paragraph is already closed.
        this.answerText += "<p class=\"spoken_question_p\">";
        if (courseInfo.getPageIndex() == 1526 || courseInfo.getPageIndex() == 1527 || courseInfo.getPageIndex() == 1529||
                courseInfo.getPageIndex() == 1549 || courseInfo.getPageIndex() == 1550 || courseInfo.getPageIndex() == 1567
                ||courseInfo.getPageIndex() == 1575 ||courseInfo.getPageIndex() == 1576) {
            answerHtmlA += "<p class=\"spoken_question_p_indent\">";
        } else if (courseInfo.getPageIndex() == 1541 || courseInfo.getPageIndex() == 1633) {
            answerHtmlA += "<p>" + questionText2 + "</p>";
        } else {
            answerHtmlA += "<p class=\"spoken_question_p\">";
        }
        Element element = elements.get(elementIndex);
        List<Element> childs = element.elements();
        List<Attribute> attributes = element.attributes();
        // The element needs at least two attributes. The first must be an integer string, or
        // parseInt throws, and it is also this method's return value. The second is stored as
        // text.
        int count = Integer.parseInt(attributes.get(0).getValue());
        if (courseInfo.getSections() != null) {
            courseInfo.getSections().get(count2).setCount(count);
        }
        String count1 = attributes.get(1).getValue();
        // If setSecond throws, clearAnswers runs and the call is retried once. A second failure
        // propagates to the caller.
        try {
            if (courseInfo.getSections() != null) {
                courseInfo.getSections().get(count2).setSecond(count1);
            }
        } catch (Exception e) {
            if (courseInfo.getSections() != null) {
                clearAnswers();
                courseInfo.getSections().get(count2).setSecond(count1);
            }
        }
        for (int j = 0; j < childs.size(); j++) {
            currentTag = childs.get(j).getName();
            if (currentTag.equals("T")) {
                if (courseInfo.getPageIndex() == 1522 || courseInfo.getPageIndex() == 1528 || courseInfo.getPageIndex() == 1523 || courseInfo.getPageIndex() == 1524
                        || courseInfo.getPageIndex() == 1530 || courseInfo.getPageIndex() == 1537 || courseInfo.getPageIndex() == 1539
                        || courseInfo.getPageIndex() == 1549 || courseInfo.getPageIndex() == 1550 || courseInfo.getPageIndex() == 1551 || courseInfo.getPageIndex() == 1552
                        || courseInfo.getPageIndex() == 1553 || courseInfo.getPageIndex() == 1554 || courseInfo.getPageIndex() == 1555 || courseInfo.getPageIndex() == 1567
                        || courseInfo.getPageIndex() == 1581 || courseInfo.getPageIndex() == 1587 || courseInfo.getPageIndex() == 1585 ||
                        courseInfo.getPageIndex() == 1575 ||courseInfo.getPageIndex() == 1576 ||courseInfo.getPageIndex() == 1592) {
                    answerHtmlA += "<div>" + "####" + "</div>";
                }
                Element element1 = childs.get(j);
                List<Element> paragraphs = element1.elements();
                // A T element without child elements contributes its own text to both buffers.
                if (paragraphs.size() == 0) {
                    currentText = element1.getText();
                    // The same page list is repeated in the empty-first-paragraph branch further
                    // down. Changing one without the other makes the two paths disagree.
                    if (courseInfo.getPageIndex() == 1525 || courseInfo.getPageIndex() == 1511 || courseInfo.getPageIndex() == 1556 || courseInfo.getPageIndex() == 1557
                    || courseInfo.getPageIndex() == 1559 ||courseInfo.getPageIndex() == 1560 ||courseInfo.getPageIndex() == 1568 ||courseInfo.getPageIndex() == 1538
                    ||courseInfo.getPageIndex() == 1586 ||courseInfo.getPageIndex() == 1590) {
                        currentText = "#!#";
                    }
                    answerHtmlA += currentText;
                    answerText += currentText;
                }

                for (int u = 0; u < paragraphs.size(); u++) {
                    currentTag = paragraphs.get(u).getName();
                    if (currentTag.equals("p")) {
                        Element paragraphElement = paragraphs.get(u);
                        List<Element> paragraphChildren = paragraphElement.elements();

                        if (paragraphChildren.size() > 0) {
                            currentTag = paragraphChildren.get(0).getName();
                            if (currentTag.equals("Mid")) {
                                // The Mid handling must come after the first-paragraph trim, which
                                // markMid relies on to continue the open paragraph.
                                currentText = paragraphElement.asXML();
                                if (j == 0 && u == 0) {
                                    StringBuffer sb = new StringBuffer(currentText);
                                    // asXML of a plain p starts with "<p>". Deleting 3 characters
                                    // makes the first paragraph continue the paragraph opened
                                    // above rather than nest a new one. For example,
                                    // "<p>Hello</p>" becomes "Hello</p>".
                                    sb.delete(0, 3);
                                    currentText = sb.toString();
                                }
                                // markMid also removes `<Mid/>` from the text of non-first
                                // paragraphs.
                                currentText = markMid(paragraphChildren, currentText, u + j);
                            } else if (currentTag.equals("phc")) {
                                currentText = paragraphElement.asXML();
                                currentText = convertPhcTags(currentText);
                            } else {
                                if (courseInfo.getPageIndex() == 1540) {
                                    currentText = paragraphElement.asXML();
                                    currentText += "<div>" + "****" + "</div>";
                                } else if (courseInfo.getPageIndex() == 1441) {
                                    currentText = paragraphElement.asXML();
                                    // Turns `<phc>233</phc>` into `&#233;`, an HTML numeric
                                    // character reference. replaceAll takes regex patterns, and
                                    // these contain no metacharacters.
                                    currentText = currentText.replaceAll("<phc>", "&#");
                                    currentText = currentText.replaceAll("</phc>", ";");
                                } else {
                                    currentText = paragraphElement.asXML();
                                    if (courseInfo.getPageIndex() == 1451) {
                                        // On page 1451, #U# and #_U# markers become `<U>` and
                                        // `</U>` tags.
                                        currentText = currentText.replace("#U#", "<U>");
                                        currentText = currentText.replace("#_U#", "</U>");
                                    }
                                    // Each of these test ids inserts "#!#" after a fixed word.
                                    // String.replace changes every occurrence in the serialised
                                    // XML, tag names and attribute text included. The same block
                                    // is repeated for paragraphs without children, and the two
                                    // must stay in step.
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140021874")){
                                        currentText = currentText.replace("question","question#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140023631")){
                                        currentText = currentText.replace("question","question#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140020224")){
                                        currentText = currentText.replace("class ","class#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140023811")){
                                        currentText = currentText.replace("show","show#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140021754")){
                                        currentText = currentText.replace("height","height#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140024172")){
                                        currentText = currentText.replace("eight","eight#!#");
                                    }
                                    if (!TextUtils.isEmpty(testId)&&testId.equals("140035749")){
                                        currentText = currentText.replace("we","we#!#");
                                    }
                                }
                                if (j == 0 && u == 0) {
                                    StringBuffer sb = new StringBuffer(currentText);
                                    sb.delete(0, 3);
                                    currentText = sb.toString();
                                }
                            }
                        } else {

                            // For these pages, paragraphs without child elements are dropped
                            // entirely.
                            if (courseInfo.getPageIndex() == 1508 || courseInfo.getPageIndex() == 1561 || courseInfo.getPageIndex() == 1578) {
                                currentText = "";
                            } else {

                                currentText = paragraphElement.asXML();
                                if (courseInfo.getPageIndex() == 1451) {
                                    currentText = currentText.replace("#U#", "<U>");
                                    currentText = currentText.replace("#_U#", "</U>");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140021874")){
                                    currentText = currentText.replace("question","question#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140023631")){
                                    currentText = currentText.replace("question","question#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140020224")){
                                    currentText = currentText.replace("class ","class#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140023811")){
                                    currentText = currentText.replace("show","show#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140021754")){
                                    currentText = currentText.replace("height","height#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140024172")){
                                    currentText = currentText.replace("eight","eight#!#");
                                }
                                if (!TextUtils.isEmpty(testId)&&testId.equals("140035749")){
                                    currentText = currentText.replace("we","we#!#");
                                }
                            }
                            // An empty p serialises as "<p/>", which is 4 characters, so deleting
                            // 4 leaves an empty string.
                            if (currentText.equals("<p/>")) {
                                if (j == 0 && u == 0) {
                                    StringBuffer sb = new StringBuffer(currentText);
                                    // For the listed pages, the emptied first paragraph is
                                    // replaced by the "#!#" marker.
                                    sb.delete(0, 4);
                                    currentText = sb.toString();
                                    if (courseInfo.getPageIndex() == 1525 || courseInfo.getPageIndex() == 1511 || courseInfo.getPageIndex() == 1556 || courseInfo.getPageIndex() == 1557
                                            || courseInfo.getPageIndex() == 1559 ||courseInfo.getPageIndex() == 1560 ||courseInfo.getPageIndex() == 1568 ||courseInfo.getPageIndex() == 1538 ||courseInfo.getPageIndex() == 1586 ||courseInfo.getPageIndex() == 1590) {
                                        currentText = "#!#";
                                    }
                                } else {
                                    StringBuffer sb = new StringBuffer(currentText);
                                    sb.delete(0, 4);
                                    currentText = sb.toString();
                                }
                            } else {
                                // A blanked paragraph ("" from the pages above) also lands here.
                                // StringBuffer.delete clamps the end to the length, so delete(0,
                                // 3) leaves it empty without throwing.
                                if (type == 1600 || type == 1500) {
                                    if (j == 0 && u == 0) {
                                        StringBuffer sb = new StringBuffer(currentText);
                                        sb.delete(0, 3);
                                        currentText = sb.toString();
                                    }
                                } else if (type == 1400) {
                                    // The "<p>" is stripped only while a buffer still equals the
                                    // bare opening tag, that is, while nothing has been appended
                                    // since buildPage cleared it.
                                    if (answerText.equals("<p class=\"spoken_question_p\">") || answerHtmlA.equals("<p class=\"spoken_question_p\">")) {
                                        StringBuffer sb = new StringBuffer(currentText);
                                        sb.delete(0, 3);
                                        currentText = sb.toString();
                                    }
                                }
                            }
                        }
                        if (currentText.indexOf("<Idx/>") > -1) {
                            if (u > 0) {
                                currentText = indentParagraphs(currentText, 2, u);
                            } else {
                                StringBuffer sb = new StringBuffer(answerHtmlA);
                                StringBuffer sb1 = new StringBuffer(answerText);
                                // Removes the last 29 characters from both buffers. That is
                                // exactly the length of `<p class="spoken_question_p">`, so both
                                // must still end with that opening tag from above. It is replaced
                                // by the indent-class opening prepended to currentText below.
                                sb.delete(answerHtmlA.length() - 29, answerHtmlA.length());
                                sb1.delete(answerText.length() - 29, answerText.length());

                                answerHtmlA = sb.toString();
                                answerText = sb1.toString();
                                currentText = currentText.replace("<Idx/>", "");
                                currentText = "<p class=\"spoken_question_p_indent\">" + currentText;
                                currentText = currentText.replace("<p>", "");
                            }
                        }

                        // Loops until no "</img>" is left, so each convertImage call has to remove
                        // at least one, or this never ends.
                        while (currentText.indexOf("</img>") > -1) {
                            currentText = convertImage(currentText, 1);
                        }
                        // `<B>` and `<I>` tags are removed, keeping their text.
                        while (currentText.indexOf("<B>") > -1) {
                            currentText = currentText.replaceAll("<B>", "");
                        }
                        while (currentText.indexOf("</B>") > -1) {
                            currentText = currentText.replaceAll("</B>", "");
                        }
                        while (currentText.indexOf("<I>") > -1) {
                            currentText = currentText.replaceAll("<I>", "");
                        }
                        while (currentText.indexOf("</I>") > -1) {
                            currentText = currentText.replaceAll("</I>", "");
                        }
                        answerHtmlA += currentText;
                        // The extra "</p>" closes the indent paragraph opened for these pages.
                        // These placeholders go to answerHtmlA only, not answerText.
                        if (courseInfo.getPageIndex() == 1526 || courseInfo.getPageIndex() == 1527) {
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>" + "</p>";
                        } else if (courseInfo.getPageIndex() == 1529) {
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>" + "</p>";
                        }

                        // answerText receives the paragraph without the page placeholders.
                        answerText += currentText;
                    } else if (currentTag.equals("T1") || currentTag.equals("T2") || currentTag.equals("T3")) {
                        Element childOfParagraphElement = paragraphs.get(u);
                        // T1 to T4 text collects in answerTexts2 and T5 to T7 in extraTexts. Lts
                        // children are passed with 1 for T1 to T4 and 2 for T6 and T7.
                        answerTexts2.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        addItemNumber(tagElement, 1);
                                    }
                                }
                            }
                        }

                    } else if (currentTag.equals("T4")) {
                        Element childOfParagraphElement = paragraphs.get(u);
                        answerTexts2.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        addItemNumber(tagElement, 1);
                                    }
                                }
                            }
                        }
                    } else if (currentTag.equals("T5")) {
                        // T5 only records its text; any children it has are not read.
                        Element t2element = paragraphs.get(u);
                        extraTexts.add(t2element.getText());
                    } else if (currentTag.equals("T6") || currentTag.equals("T7")) {
                        Element childOfParagraphElement = paragraphs.get(u);
                        extraTexts.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        addItemNumber(tagElement, 2);
                                    }
                                }
                            }
                        }
                    } else if (currentTag.equals("img")) {
                        String file = paragraphs.get(u).getText();
                        StorageUtils.getResourceDir(0L);
                        imageNames.add(file);
                    }
                }

            } else if (currentTag.equals("img")) {
                String file = childs.get(j).getText();
                String sourceDir = StorageUtils.getResourceDir(0L);
                imageNames.add(file);
                // Only a top-level img is rendered. An img nested in T only records its file name.
                this.answerHtmlA += "<img class =\"Mid\" src=\"" + "file:///" + sourceDir + "Resource/images/" + file + "\"/>";
            }
        }

        // With flag 0, the markup built so far becomes questionHtml and no footer is written.
        // Otherwise both buffers get their closing divs, and answerHtmlA gets the full recording
        // and button footer ending in `</body></html>`.
        if (flag == 0) {
            if (courseInfo.getPageIndex() == 1544 || courseInfo.getPageIndex() == 1545) {
                this.answerHtmlA += "#!#";
            }
            this.questionHtml = answerHtmlA;
        } else {

            this.answerText = answerText + "</div>";
            this.answerText += "</div>";
            if (courseInfo.getPageIndex() == 1544 || courseInfo.getPageIndex() == 1545) {
                this.answerHtmlA += "#!#";
            }
            this.answerHtmlA += "</div>";

            // typeCode must be non-null on this path, since equals is called on the field itself.
            if (this.typeCode.equals("1603")) {
                if (this.mode == 1) {
                    answerHtmlA += "####1603####";
                }
            }

            this.answerHtmlA += "</div>";
            // The heights must keep matching the top area so the two add up to 100%.
            if (!MyApplication.getInstance().isArchimedesDevice()) {
                this.answerHtmlA += "<div class=\"spoken_Bottom_border\" style=\"height: 35%\">";
            } else {
                this.answerHtmlA += "<div class=\"spoken_Bottom_border\" style=\"height: 42%\">";
            }
            this.answerHtmlA += "<div class=\"spoken_line\">";

            this.answerHtmlA += "<div class=\"spoken_master_cnt spoken_qid_cnt\">";

            this.answerHtmlA += "<div class=\"qid\"><span class = \"spoken_xiaoti\">" + questionTxt2 + "</span>"
                    + "<span class = \"spoken_slash\">" + " / " + "</span>" + "<span class = \"spoken_total\">" + timeCount + "</span>" + "</div>";

            if (levelList != null) {
                // Only the first entry of levelList is shown, as a percentage, so a non-null list
                // must be non-empty.
                this.answerHtmlA += "<div class=\"master\">" + "熟练度：" + String.valueOf(levelList.get(0)) + "%" + "</div>";
            }
            // The hint container and help icon are emitted either way; only their visibility
            // depends on hintList.
            if (hintList != null) {
                this.answerHtmlA += "<div class=\"spoken_imgs\" data-signs=\'"+this.signs+"\'>";
            } else {
                this.answerHtmlA += "<div class=\"spoken_imgs\" style=\"display:none\" data-signs=\'"+this.signs+"\'>";
            }

            this.answerHtmlA += "<img src=\"" + "file:///android_asset/img/mark_normal.png" + "\" width=\"32px\" height=\"32px\" id=\"help\" class=\"spoken_help\" />";
            this.answerHtmlA += "</div>";

            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";

            this.answerHtmlA += "<div class=\"spoken_relative_div\">";
            this.answerHtmlA += "<div class=\"spoken_play_btn_box\">";
            this.answerHtmlA += "<div class=\"recording \"></div>";
            this.answerHtmlA += "<div><img src=\"" + "file:///android_asset/img/recordingq.png" + "\" width=\"120px\" height=\"50px\" class=\"" + "spoken_play_btn play" + "\"/>";
            // Sixteen bars sit on each side of the timer, and the wave block starts hidden.
            this.answerHtmlA += "<div class=\"wave_cnt\" style=\"display:none;\">";
            this.answerHtmlA += "<div class=\"" + "w_left" + "\">";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "<div class=\"time_box\">";
            this.answerHtmlA += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "<div class=\"" + "w_right" + "\">";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "<i></i>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "<div class=\"spoken_btn_box\">";

            // Buttons appear only for type 1400, when typeCode is not 1450 and pageCount is not 2.
            // Otherwise the button box stays empty.
            if (type == 1400 && !"1450".equals(typeCode) && pageCount != 2) {
                this.answerHtmlA += "<div class=\"spoken_ld_btn \" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"ld\"" + ">" + "<span>" + "朗读" + "</span>" + "</div>";
                // Highlighting adds hm_current to three buttons; the first button is never
                // highlighted.
                if (buttonsHighlighted) {
                    this.answerHtmlA += "<div class=\"spoken_yw_btn hm_current\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"yw\"" + ">" + "<span>" + "原文" + "</span>" + "</div>";

                    this.answerHtmlA += "<div class=\"spoken_gd_btn hm_current\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"gd\"" + ">" + "<span>" + "跟读" + "</span>" + "</div>";

                    this.answerHtmlA += "<div class=\"spoken_qh_btn hm_current\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"qh\"" + ">" + "<span>" + "强化" + "</span>" + "</div>";
                } else {
                    this.answerHtmlA += "<div class=\"spoken_yw_btn\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"yw\"" + ">" + "<span>" + "原文" + "</span>" + "</div>";

                    this.answerHtmlA += "<div class=\"spoken_gd_btn\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"gd\"" + ">" + "<span>" + "跟读" + "</span>" + "</div>";

                    // In the unhighlighted state this button shows an image instead of its text
                    // label.
                    this.answerHtmlA += "<div class=\"spoken_qh_btn\" data-type-id = " + type + " data-img=" + "\"1\"" + " data-type=\"qh\"" + ">" + "<span>" + "<img src=" + "\"file:///android_asset/img/qh.png\"" + " width=\"70px\" height=\"21px\"  class=\"spoken_qh_btn_bg\" />" + "</span>" + "</div>";
                }
            }
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";
            this.answerHtmlA += "</div>";
            // Closes the button box, relative div and bottom border, then ends the page.
            this.answerHtmlA += "</body></html>";
        }
        // The returned value is the first attribute's integer, which is also stored on the current
        // section when sections exist.
        return count;
    }
    private String secondPart;
    boolean useLastAudio;

    public void parseSaItem(List<Element> elements, int i) {
        int p = 0;
        if (examType == 7200) {
            String text = elements.get(i).getText();
            String[] parts = text.split("\\)");
            String name = parts[0];
            name = name.substring(0, name.length());
            questionTitle = name.split("\\(")[0];
            hintHtml = "<p class=\"spoken_question_p\" style=\"text-indent:1em \"><span data-again_line_count=1>" + questionTitle +
                "</span><span class = \"spoken_again_score\" data-again_score_border=1></span></p>";
            // For "T(first)_second)_fourth)", parts[0] is "T(first", so the title is "T" and
            // firstPart is "first". The later parts drop one leading character each, giving
            // "second" and "fourth". The text needs at least three ")"-separated pieces and a "("
            // in the first one.
            firstPart = parts[0].substring(1, parts[0].length());
            firstPart = firstPart.split("\\(")[1];

            secondPart = parts[1].substring(1, parts[1].length());
            fourthPart = parts[2].substring(1, parts[2].length());
        }
        // Sa elements must carry an attribute, because its value is read as the answer index.
        Attribute attribute2 = elements.get(i).attribute(0);
        String attributeValue = elements.get(i).getText();
        String attrValue = attribute2.getValue();
        // A null or empty attribute leaves the index at 0. Otherwise it must be an integer.
        if (attrValue != null && !attrValue.equals("")) {
            p = Integer.parseInt(attrValue);
        }

        // 依次填入第一、第二、第三个答案位
        if (courseInfo.getFirstAnswer() == null || courseInfo.getFirstAnswer().equals("")) {
            courseInfo.setFirstAnswer(attributeValue);
            courseInfo.setFirstAnswerIndex(p);
        } else if (courseInfo.getSecondAnswer() == null || courseInfo.getSecondAnswer().equals("")) {
            courseInfo.setSecondAnswer(attributeValue);
            courseInfo.setSecondAnswerIndex(p);
        } else {
            courseInfo.setThirdAnswer(attributeValue);
            courseInfo.setThirdAnswerIndex(p);
        }
    }

    public void parseScItem(List<Element> elements, int i) {
        String text2 = elements.get(i).getText();
        courseInfo.setStemImage(text2);
    }

    public void parseSeItem(List<Element> elements, int i) {
        String text2 = elements.get(i).getText();
        courseInfo.setQuestionAudio(text2);

    }

    public void parseSoItem(List<Element> elements, int i) {
        // The stem text keeps its inner XML markup, not just the plain text.
        String soText = elements.get(i).asXML();
        StringBuffer stringBuffer = new StringBuffer(soText);
        // asXML starts with "<So>", so deleting four characters removes the opening tag and keeps
        // the inner markup as stem text. This only works if So carries no attributes and has a
        // "</So>" closing tag.
        stringBuffer.delete(0, 4);
        soText = stringBuffer.toString();
        StringBuffer stringBuffer1 = new StringBuffer(soText);
        stringBuffer1.delete(soText.indexOf("</So>"), soText.indexOf("</So>") + 5);
        soText = stringBuffer1.toString();
        courseInfo.setStemText(soText);
    }

    /**
     * This walks the children of elements.get(i) into courseInfo. Then, for types 1400/7200, 1500
     * and 1600, it cuts the first answer into MessageRecord sentences, one per sentence or group
     * count.
     */
    public void parseQuestionList(List<Element> elements, int i, List<String> orders, int questionCount, boolean flag, int flagC, int flagD, List<Integer> idx3, int flag1, String flagRH, String str, String text3, int questionType, String qId, float planW, float[] similarity) {
        int childIndex;
        String soText2;
        // The caller's list is emptied first. Anything it held before is lost.
        orders.clear();
        Element qsNode;
        List<Element> qsChildren;

        qsNode = elements.get(i);
        qsChildren = qsNode.elements();
        currentText = qsNode.asXML();


        // Children are handled in document order, which matters because Sa fills answer slots in
        // that order. Unknown tags are ignored.
        for (childIndex = 0; childIndex < qsChildren.size(); childIndex++) {
            currentTag = qsChildren.get(childIndex).getName();

            if (currentTag.equals("Qs")) {
                appendSpokenQuestion(qsChildren, childIndex, orders, questionCount, flagC, flagD, idx3, flag1, flagRH, str, text3, questionType, qId);

            } else if (currentTag.equals("Sa")) {
                parseSaItem(qsChildren, childIndex);
            } else if (currentTag.equals("Sc")) {
                parseScItem(qsChildren, childIndex);
            } else if (currentTag.equals("Se")) {
                parseSeItem(qsChildren, childIndex);

            } else if (currentTag.equals("So")) {
                parseSoItem(qsChildren, childIndex);
            } else if (currentTag.equals("Sh")) {
                parseShElement(qsChildren, childIndex);
            } else if (currentTag.equals("La")) {
                parseLaElement(qsChildren, childIndex);
            } else if (currentTag.equals("T")) {
                soText2 = qsChildren.get(childIndex).asXML();
                // Only child types 1541 and 1633 turn a T element into questionText2.
                if (courseInfo.getChildType() == 1541 || courseInfo.getChildType() == 1633) {
                    questionText2 = convertImage(soText2, 1);
                }
            } else if (currentTag.equals("Word")) {
                getword(qsChildren, childIndex);
            }

        }
        if (courseInfo.getType() == LEVEL_1400 || courseInfo.getType() == 7200) {
            String answerTemp = courseInfo.getFirstAnswer();
            if (answerTemp != null) {
                // Whitespace right after a slash is removed, so "a/ b" becomes "a/b".
                answerTemp = answerTemp.replaceAll("/\\s", "/");
                List<MessageRecord> recList = new ArrayList<>();
                String[] mp3s = null;
                if (courseInfo.getType() == LEVEL_1400) {
                    if (extras != null) {
                        // When extraData is present, it must map "Mp3" to a comma-separated
                        // String.
                        mp3s = ((String) extras.get("Mp3")).split(",");
                    }

                }
                for (int m = 0; m < courseInfo.getSentenceCount(); m++) {
                    MessageRecord rec = new MessageRecord();
                    float similar;
                    // A missing or short similarity array scores the sentence as 0.
                    if (similarity == null || similarity.length <= m) {
                        similar = 0.0f;
                    } else {
                        similar = similarity[m];
                    }
                    if (courseInfo.getType() == LEVEL_1400) {
                        if (mp3s != null && mp3s.length > 0) {
                            // Because && binds tighter than ||, this means questionType 1400 with
                            // either useLastAudio or mode 1. In that case every sentence gets the
                            // last non-empty mp3 entry, not the m-th one.
                            if (questionType == 1400 && useLastAudio || questionType == 1400 && mode == 1) {
                                for (int i4 = 0; i4 < mp3s.length; i4++) {
                                    if (!mp3s[i4].equals("")) {
                                        // This keeps the ten characters before a four-character
                                        // extension. For example, "a/0123456789.mp3" (length 16)
                                        // gives substring(2, 12) = "0123456789". The entry must be
                                        // at least 14 characters long.
                                        audioId = mp3s[i4].substring(mp3s[i4].length()-14, mp3s[i4].length()-4);
                                    }
                                }
                            } else if (m < mp3s.length) {
                                if (mp3s[m] != null && !mp3s[m].equals("")) {
                                    audioId = mp3s[m].substring(mp3s[m].length()-14, mp3s[m].length()-4);
                                } else {
                                    audioId = "";
                                }
                            } else {
                                audioId = "";
                            }
                        }
                    }

                    // The title is rendered from the whole remaining answer before any field is
                    // stripped.
                    rec.setTitle(renderSentence(m, answerTemp, flagC, courseInfo.getType(), planW, courseInfo.getChildType(), similar, 0).trim());

                    rec.setContent(textInParentheses(answerTemp));

                    // Each delete drops the prefix up to findParenEnd, so the fields are read
                    // strictly as content, then type, then status. Type and status must parse as
                    // integers, or parseInt throws.
                    answerTemp = new StringBuffer(answerTemp).delete(0, findParenEnd(answerTemp)).toString();
                    rec.setType(Integer.parseInt(textInParentheses(answerTemp)));

                    answerTemp = new StringBuffer(answerTemp).delete(0, findParenEnd(answerTemp)).toString();
                    rec.setStatus(Integer.parseInt(textInParentheses(answerTemp)));

                    answerTemp = new StringBuffer(answerTemp).delete(0, findParenEnd(answerTemp)).toString();
                    rec.setFlag(0);
                    // The two characters after the third field are dropped so that the next pass
                    // starts at the next sentence entry.
                    answerTemp = new StringBuffer(answerTemp).delete(0, 2).toString();
                    recList.add(rec);

                }
                courseInfo.setSentences(recList);
            }
        }

        if (courseInfo.getType() == LEVEL_1500) {
            String answerTemp = courseInfo.getFirstAnswer();
            courseInfo.getAudioUrl();
            List<MessageRecord> recList = new ArrayList<>();
            for (int m = 0; m < courseInfo.getGroupCount(); m++) {
                float similar;
                if (similarity == null || similarity.length <= m) {
                    similar = 0.0f;
                } else {
                    similar = similarity[m];
                }
                MessageRecord rec = new MessageRecord();
                rec.tags = new ArrayList<>();
                rec.images = new ArrayList<>();
                String coverStr = splitBeforeSlash(answerTemp);
                rec.setTitle(renderSentence(m, coverStr, flagC, LEVEL_1500, planW, courseInfo.getChildType(), similar, m+1).trim());

                rec.setContent(textInParentheses(coverStr));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setType(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setStatus(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                // One separator character is dropped between the first three fields and the second
                // three.
                coverStr = coverStr.substring(1);
                rec.setImageUrl(renderSentence(m, coverStr, flagC, LEVEL_1500, planW, courseInfo.getChildType(), similar, 0).trim());

                rec.setSummary(textInParentheses(coverStr));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setLevel(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setPageCount(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                // When no "#/" remains, indexOf returns -1 and this keeps everything but the first
                // character.
                answerTemp = answerTemp.substring(answerTemp.indexOf("#/") + 2);
                recList.add(rec);
            }
            courseInfo.setSentences(recList);
        }
        if (courseInfo.getType() == LEVEL_1600) {
            String answerTemp = courseInfo.getFirstAnswer();
            String imageUrl = courseInfo.getThirdAnswer();
            courseInfo.getAudioUrls();
            courseInfo.getAudioUrl();
            List<MessageRecord> recList = new ArrayList<>();
            String transCnStr = "";
            for (int m = 0; m < courseInfo.getSentenceCount(); m++) {
                MessageRecord rec = new MessageRecord();
                float similar;
                if (similarity == null || similarity.length <= m) {
                    similar = 0.0f;
                } else {
                    similar = similarity[m];
                }
                rec.tags = new ArrayList<>();
                rec.images = new ArrayList<>();
                if (courseInfo.getChildType() == 1609 || courseInfo.getChildType() == 1646) {
                    rec.setImageUrl(appendSentenceItem(imageUrl));
                    // The answer must contain "#" here, or substring gets -1 and throws.
                    String coverStr = answerTemp.substring(0, answerTemp.indexOf("#"));
                    String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                    rec.setTitle(bookmarkFlag);

                    rec.setContent(textInParentheses(coverStr));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setType(Integer.parseInt(textInParentheses(coverStr)));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setStatus(Integer.parseInt(textInParentheses(coverStr)));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setFlag(0);

                    rec.addTag(bookmarkFlag);
                    rec.addImage(bookmarkFlag);
                } else if (courseInfo.getChildType() == 1610) {
                    rec.setImageUrl(appendSentenceItem(imageUrl));
                    String coverStr = answerTemp.substring(0, answerTemp.indexOf("/"));
                    String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                    rec.setTitle(bookmarkFlag);

                    rec.setContent(textInParentheses(coverStr));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setType(Integer.parseInt(textInParentheses(coverStr)));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setStatus(Integer.parseInt(textInParentheses(coverStr)));

                    coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                    rec.setFlag(0);
                    rec.addTag(bookmarkFlag);
                    rec.addImage(bookmarkFlag);
                    // This replaces the value set at the top of this branch with the head of
                    // imageUrl before its first "#". The call at the top still adds to noteHtml
                    // and count.
                    rec.setImageUrl(splitHead(imageUrl));
                } else if (courseInfo.getChildType() == 1612
                    || courseInfo.getChildType() == 1633
                    || courseInfo.getChildType() == 1634
                    || courseInfo.getChildType() == 1636
                    || courseInfo.getChildType() == 1637
                    || courseInfo.getChildType() == 1648
                    || courseInfo.getChildType() == 1650 || courseInfo.getChildType() == 1649 || courseInfo.getChildType() == 1603) {
                    // 1637 and 1650 take images via cutAtSlash, 1648 sets none, and the other
                    // listed types use appendNumberedItem.
                    if (courseInfo.getChildType() == 1637 || courseInfo.getChildType() == 1650) {
                        rec.setImageUrl(cutAtSlash(imageUrl));
                    } else if (courseInfo.getChildType() != 1648) {
                        rec.setImageUrl(appendNumberedItem(imageUrl));
                    }
                    // If no "#/" remains, this ends the whole sentence loop early. The current
                    // record is not added, but the records built so far are still stored by
                    // setSentences below.
                    int slashIdx = answerTemp.indexOf("#/");
                    if (slashIdx == -1) {
                        break;
                    }

                    String hashAnswer = answerTemp.substring(0, slashIdx);
                    // With no "#", the whole segment is one record. Otherwise only the first pass
                    // fills the title and fields, and later passes add tags and images.
                    int hashCount = countChar(hashAnswer, '#');
                    // The cursor advance after the branches runs only when imageUrl is non-empty,
                    // so it is done here instead. If "#/" is the last thing in the string,
                    // answerTemp is left as it is.
                    if (TextUtils.isEmpty(imageUrl)) {
                        int inn = slashIdx + 2;
                        if (inn < answerTemp.length()) {
                            answerTemp = answerTemp.substring(inn, answerTemp.length());
                        }
                    }
                    if (hashCount == 0) {
                        String bookmarkFlag = renderSentence(m, hashAnswer, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                        rec.setTitle(bookmarkFlag);

                        rec.setContent(textInParentheses(hashAnswer));

                        hashAnswer = new StringBuffer(hashAnswer).delete(0, findParenEnd(hashAnswer)).toString();
                        rec.setType(Integer.parseInt(textInParentheses(hashAnswer)));

                        hashAnswer = new StringBuffer(hashAnswer).delete(0, findParenEnd(hashAnswer)).toString();
                        rec.setStatus(Integer.parseInt(textInParentheses(hashAnswer)));

                        hashAnswer = new StringBuffer(hashAnswer).delete(0, findParenEnd(hashAnswer)).toString();
                        rec.setFlag(0);
                        rec.addTag(bookmarkFlag);
                        rec.addImage(bookmarkFlag);
                    }

                    for (int stripped = 0; stripped < hashCount; stripped++) {
                        String part = hashAnswer.substring(0, hashAnswer.indexOf("#"));
                        hashAnswer = hashAnswer.substring(hashAnswer.indexOf("#") + 1);
                        if (stripped == 0) {
                            String bookmarkFlag = renderSentence(m, part, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                            rec.setTitle(bookmarkFlag);

                            rec.setContent(textInParentheses(part));

                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setType(Integer.parseInt(textInParentheses(part)));

                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setStatus(Integer.parseInt(textInParentheses(part)));

                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setFlag(0);
                            rec.addTag(bookmarkFlag);
                            rec.addImage(bookmarkFlag);
                        } else {
                            String coverStr = textBeforeParen(part);
                            rec.addTag(coverStr);
                            List<String> splitArr = new ArrayList<>();
                            splitArr.clear();
                            int splitJdx = parseInto(coverStr, splitArr);
                            int splitIdx = 0;
                            // At most 99 images are added per tag, and never more than parseInto
                            // reports.
                            for (int splitLen = 0; splitIdx < splitJdx && splitLen < 99; splitLen++) {
                                rec.addImage(splitArr.get(splitIdx));
                                splitIdx++;
                            }
                            splitArr.clear();
                        }
                    }
                    // For 1603, each sentence title goes into one span, and all of them are
                    // written into htmlContent after the loop.
                    if (courseInfo.getChildType() == 1603) {
                        transCnStr += "<span>" + rec.getTitle() + "</span>";
                    }
                } else {
                    // 1638, 1639, 1640, 1651 and 1652 take images via cutAtSlash. Every other
                    // remaining type uses appendNumberedItem.
                    if (courseInfo.getChildType() != 1638 && courseInfo.getChildType() != 1639 && courseInfo.getChildType() != 1640
                        && courseInfo.getChildType() != 1652 && courseInfo.getChildType() != 1651) {
                        rec.setImageUrl(appendNumberedItem(imageUrl));
                    } else {
                        rec.setImageUrl(cutAtSlash(imageUrl));
                    }
                    String coverStr = splitBeforeSlash(answerTemp);
                    int hashCount = countChar(coverStr, '#');
                    if (hashCount == 0) {
                        String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                        rec.setTitle(bookmarkFlag);

                        rec.setContent(textInParentheses(coverStr));
                        coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                        rec.setType(Integer.parseInt(textInParentheses(coverStr)));
                        coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                        rec.setStatus(Integer.parseInt(textInParentheses(coverStr)));
                        coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                        rec.setFlag(0);
                        rec.addTag(bookmarkFlag);
                        rec.addImage(bookmarkFlag);
                    }

                    for (int stripped = 0; stripped < hashCount; stripped++) {
                        String part = coverStr.substring(0, coverStr.indexOf("#"));
                        coverStr = coverStr.substring(coverStr.indexOf("#") + 1);
                        if (stripped == 0) {
                            String bookmarkFlag = renderSentence(m, part, flagC, LEVEL_1600, planW, courseInfo.getChildType(), similar, 0);
                            rec.setTitle(bookmarkFlag);

                            rec.setContent(textInParentheses(part));
                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setType(Integer.parseInt(textInParentheses(part)));
                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setStatus(Integer.parseInt(textInParentheses(part)));
                            part = new StringBuffer(part).delete(0, findParenEnd(part)).toString();
                            rec.setFlag(0);
                            rec.addTag(bookmarkFlag);
                            rec.addImage(bookmarkFlag);
                        } else {
                            String splitArr = textBeforeParen(part);
                            rec.addTag(splitArr);
                            List<String> splitList = new ArrayList<>();
                            splitList.clear();
                            int splitJdx = parseInto(splitArr, splitList);
                            int splitIdx = 0;
                            for (int splitLen = 0; splitIdx < splitJdx && splitLen < 99; splitLen++) {
                                rec.addImage(splitList.get(splitIdx));
                                splitIdx++;
                            }
                            splitList.clear();
                        }
                    }
                }

                // Each child type moves both cursors past its own separators: 1609 and 1646 use
                // "#" and "#", 1610 uses "/" and "#", 1625 uses "#" and "/", and the rest use "#/"
                // and "/". Nothing moves unless both strings are non-empty.
                if (!TextUtils.isEmpty(answerTemp) && !TextUtils.isEmpty(imageUrl)) {
                    if (courseInfo.getChildType() == 1609 || courseInfo.getChildType() == 1646) {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("#") + 1);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("#") + 1);
                    } else if (courseInfo.getChildType() == 1610) {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("/") + 1);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("#") + 1);
                    } else if (courseInfo.getChildType() == 1625) {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("#") + 1);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                    } else {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("#/") + 2);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                    }

                }
                recList.add(rec);
            }
            // htmlContent must already be set before this, because a null field concatenates as
            // the text "null".
            htmlContent += "<div id=\"j_spoken_optdiv0\" class=\"toggle_body_element\" value=\"0\">"+transCnStr;
            htmlContent += "<div class=\"toggle_body_element_audio\">";
            htmlContent += "<img src=\"file:///android_asset/img/play_1603yw.png\" width=\"90px\" height=\"30px\" class=\"spoken_play_audio\"/>";
            htmlContent += "</div>";
            htmlContent += "</div>";
            courseInfo.setSentences(recList);
        }

    }

    /**
     * Mode 0 wraps the source in a div, mode 1 points the first inline image at local storage,
     * modes 2 and 3 build a bare img, and any other mode rewrites every <img>…</img> pair into a
     * src attribute.
     */
    public String convertImage(String imgSrc, int r2) {
        String sdPath = "";
        if (r2 == 0) {
            sdPath += "<div><img class =\"Mid\" src=\"";
            sdPath += imgSrc;
            sdPath += "\"/></div>";
        } else if (r2 == 1) {
            // Only the first <img>…</img> is used. The file name sits between offsets 5 and length
            // - 6, the lengths of "<img>" and "</img>". For example, "<img>p.png</img>" gives
            // "p.png". imageNames must be non-null.
            String imgTag = imgSrc.substring(imgSrc.indexOf("<img>"), imgSrc.indexOf("</img>") + 6);
            String rootPath = StorageUtils.getRootPath(0L);
            imageNames.add(imgTag.substring(5, imgTag.length() - 6));

            String fileUrl = "file:///" + rootPath + "Resource/images/" + imgTag.substring(5, imgTag.length() - 6);
            if (courseInfo.getChildType() == 1629 || courseInfo.getChildType() == 1541 || courseInfo.getChildType() == 1633 || courseInfo.getChildType() == 1634 ||
                courseInfo.getChildType() == 1636 || courseInfo.getChildType() == 1646 || courseInfo.getChildType() == 1647) {
                sdPath = imgSrc.substring(0, imgSrc.indexOf("<img>")) + "<img style=\"max-width: " + this.getInitWidth() + "%;margin: auto;\" src=\"" + fileUrl + " \"/>" + imgSrc.substring(imgSrc.indexOf("</img>") + 6, imgSrc.length());
            } else {
                sdPath = imgSrc.substring(0, imgSrc.indexOf("<img>")) + "<img style=\"max-width: " + this.getInitWidth() + "%;margin: auto;\" src=\"" + fileUrl + " \"/>" + imgSrc.substring(imgSrc.indexOf("</img>") + 6, imgSrc.length());
            }
        } else if (r2 == 2) {
            sdPath = sdPath + "<img class =\"Mid\" src=\"";
            sdPath = sdPath + imgSrc;
            sdPath = sdPath + "\"/>";
        } else if (r2 == 3){
            sdPath = sdPath + "<img src=\"";
            sdPath = sdPath + imgSrc;
            sdPath = sdPath + "\"/>";
        } else  {
            sdPath = imgSrc.replace("<img>", "<img src=\"");
            sdPath = sdPath.replace("</img>", "\"/>");
        }
        return sdPath;
    }

    /**
     * This returns the text before a "#", such as "a" for "a#b". It returns "" for null, empty, or
     * input with no "#".
     */
    public String splitHead(String soText) {
        String questionHead = "";
        if (soText == null || soText.equals("")) {
            return questionHead;
        }
        for (int i = 0; i < soText.length(); i++) {
            if (soText.charAt(i) == '#') {
                questionHead = soText.substring(0, i);
                StringBuffer XMLText = new StringBuffer(soText);
                XMLText.delete(0, i + 1);
                soText = XMLText.toString();
                break;
            }
        }
        return questionHead;
    }

    /**
     * Null or empty input returns "" and leaves noteHtml and count unchanged.
     */
    public String appendNumberedItem(String s) {
        if (s != null && !s.equals("")) {
            if (s.indexOf("/") >= 0) {
                s = s.substring(0, s.indexOf("/"));
            }
            if (courseInfo.getChildType() != 1603){
                // The post-increment numbers this line with the current count, then advances it.
                // With count 1 and "cat/dog", this appends "<p>1 . cat<p>" and returns "cat".
                noteHtml += "<p>" + count++ + " . " + s + "<p>";
            }

        } else {
            return "";
        }
        return s;
    }

    public String appendSentenceItem(String s) {
        String head = "";
        if (s != null && !s.equals("")) {
            // A non-empty s must contain "#". The head is the text before it, cut again at any
            // "/". For example, "go/went#x" gives "go".
            head = s.substring(0, s.indexOf("#"));
            int index = head.indexOf("/");
            if (index >= 0) {
                head = head.substring(0, head.indexOf("/"));
            }
            if (courseInfo.getChildType() != 1609 || courseInfo.getChildType() != 1646){
                // Pattern.quote and quoteReplacement make the head match literally and keep "$" or
                // "\" in it from breaking the replacement. Only the first occurrence is wrapped.
                answerHtmlA = answerHtmlA.replaceFirst(Pattern.quote(head), Matcher.quoteReplacement("<span data-sentenceid=1>" + head + "</span>"));
            }
            noteHtml += "<p>" + count++ + " . " + head + "<p>";

        } else {
            return "";
        }
        return head;
    }

    /**
     * This returns the text before the first "(", such as "abc" for "abc(1)". It returns "" when
     * there is no "(" or the input is null or empty, and it stops at a '\0' character.
     */
    public String extractBeforeParen(String s) {
        String result = "";

        if (s != null && !s.equals("")) {
            char[] charArray = s.toCharArray();
            int i = 0;
            while (true) {
                if (charArray[i] == '(') {
                    for (int j = 0; j < i; j++) {
                        result = result + charArray[j];
                    }
                    return result;
                }
                i++;
                if (i >= charArray.length || charArray[i] == '\0') {
                    break;
                }
            }
        }
        return result;
    }

    private boolean isAsciiLetter(char c) {
        return c >= 'A' && c <= 'z';
    }
}
