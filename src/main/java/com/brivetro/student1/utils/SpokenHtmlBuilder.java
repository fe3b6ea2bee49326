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

/**
 * 口语作答
 */
public class SpokenHtmlBuilder implements Serializable {

    public static int LEVEL_1400 = 1400, LEVEL_1500 = 1500, LEVEL_1600 = 1600;

    private int pageCount;
    private Map<String, Object> extraData;
    private String chineseText;
    private List<SpeakResultBean> speakResults;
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
    PageInfo pageInfo;
    private List<String> names;
    public SpeakHelper parseResult;
    private int level;
    private boolean clickable;
    private boolean recorded;
    private int questionCount;
    boolean loaded;
    //HTML编译
    private String emptyText = "";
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
        contextText = "<?xml version=\"1.0\" encoding=\"utf-8\"?><contents>" + (pageInfo.getPageIndex() == 1556 ||
                pageInfo.getPageIndex() == 1557 ||
                pageInfo.getPageIndex() == 1559 ||
                pageInfo.getPageIndex() == 1560 ||
                pageInfo.getPageIndex() == 1568 || pageInfo.getPageIndex() == 1451 || pageInfo.getPageIndex() == 1586 ? contextText.replace("<U>", "#U#").replace("</U>", "#_U#") : contextText) + "</contents>";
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
                        parseElement(elements, i, contentList, pack_id, false, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids, initScore, perfectionScore);
                    } else {
                        parseElement(elements, i, contentList, pack_id, true, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids, initScore, perfectionScore);
                    }
                } else if (currentTag.equals("Qs")) {
                    parseQsElement(elements, i, contentList, pack_id, questionIndex, questionNum, levels, s, value, questionText, questionPage, pageInit, question_ids);
                } else if (currentTag.equals("Sa")) {
                    parseSaElement(elements, i);
                } else if (currentTag.equals("Sc")) {
                    parseScElement(elements, i);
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
                    if (pageInfo.getPageIndex() == 1549 || pageInfo.getPageIndex() == 1550 || pageInfo.getPageIndex() == 1567 ||
                            pageInfo.getPageIndex() == 1575 || pageInfo.getPageIndex() == 1576 || pageInfo.getPageIndex() == 1585
                            ) {
                        s = s + "<p>";
                        s += "<span data-sentenceid1511=\"+1 +\">" + topic.get(j).getText() + "</span><span class = \"spoken_1511score\" data-score_1511border=\"+1+\" style=\"color:#ff7200;\"></span>";
                        s += "</p>";
                    } else if (pageInfo.getPageIndex() == 1551 || pageInfo.getPageIndex() == 1552 ||
                            pageInfo.getPageIndex() == 1553 || pageInfo.getPageIndex() == 1554 ||
                            pageInfo.getPageIndex() == 1555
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
        if (pageInfo.getPageIndex() == 1540) {
            answerHtmlA = answerHtmlA.replace("<div>****</div>", s);
            questionHtml = questionHtml.replace("<div>****</div>", s);
        } else if (pageInfo.getPageIndex() == 1545) {
            // For this page, the raw element text goes through the retell builder and the `s`
            // built above is not used.
            element.getText();
            extraHtml = buildRetellHtml(element.getText());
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
    public String cutAtSlash(String str) {
        String newStr = "";
        //非空验证
        if (str == null || str.equals("")) {
            return newStr;
        }
        if (str.indexOf("/") >= 0) {
            newStr = str.substring(0, str.indexOf("/"));
        } else {
            newStr = str;
        }
        return newStr.trim();
    }

    /**
     * 提取圆括号内的字符串
     *
     * @param str 传入的字符串
     * @return
     */
    public String textInParentheses(String str) {
        String temp = "";
        //非空验证
        if (str == null || str.equals("")) {
            return temp;
        }
        char[] arry = str.toCharArray();//将字符串转化char数组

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
     * @param str 传入的字符串
     * @return String
     */
    public String splitBeforeSlash(String str) {
        String temp = "";
        //非空验证
        if (str == null || str.equals("")) {
            return temp;
        }
        char[] arry = str.toCharArray();

        int i = 0;
        while (arry[i] != '/') {
            if (arry[i] == '\0' || i == arry.length - 1) {
                if (temp != null && !temp.equals("")) {
                    return temp;
                } else {
                    return str;
                }
            }
            i++;
            if (arry[i] == '/') {
                for (int j = 0; j < i; j++) {
                    temp += arry[j];
                }
                StringBuffer buffer = new StringBuffer(str);
                buffer.delete(0, i + 1);
                str = buffer.toString();
            }
        }
        return temp;
    }
}
