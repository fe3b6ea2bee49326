package com.brivetro.student1.utils;

import android.content.Context;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.WordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds complete HTML page strings for the spoken-test views. Every page fragment lives in an
 * instance field that buildPage resets and the helper calls fill in. One instance therefore builds
 * one page per call, and a second call overwrites the fragments of the first.
 */
public class SpokenHtmlBuilder implements Serializable {
    private int count;
    private Map<String, Object> extras;
    private List<SpeakResultBean> results;
    private String resultHtml;
    private String hintHtml;
    private String signs;
    private String testId;
    private String questionContent;
    private List<String> againQuestions;
    private List<String> againAnswers;
    private String readText;
    private String questionText;
    private String spoken1525Html;
    private String spoken1544Html;
    private String spoken1545Html;
    private String sentenceHtml;
    boolean enabled;
    boolean firstRowPending;
    private boolean showStatus;
    private float[] scores;
    private String subTypeId;
    private ArrayList<String> answerTexts;
    private ArrayList<String> optionTexts;
    private List<String> titleParts;
    private List<String> promptParts;
    List<WordBean> wordBeans;
    private String resourcePath;
    private int pageMode;
    private int pageCount;
    String content;
    int examType;
    String questionParagraph;
    private Context context;
    private String currentAnswer;
    private List<String> imageNames;
    CourseInfo courseInfo;
    private int elementCount;
    private boolean showScore;
    private boolean firstShow;
    private int level;
    boolean hideRecording;
    private String pageHead = "";
    /**
     * Opens html and head with UTF-8 and a fixed, non-scalable viewport. The head is closed only
     * by the script and stylesheet suffix appended after it.
     */
    private String htmlHeader = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no\">";
    private String notesHtml;
    private String notesText;
    private String questionHtml;
    private String originalHtml;
    private String topicHtml;
    private String tableRowsHtml;
    private String answerHtml;
    private String markHtml;
    private String noteHtml;
    private String passageHtml;
    private String notes1603Html;
    private String notesAnswer;
    private String recordHtml;
    private String sourceAuthor;
    private String spoken1516Html;
    private String topicPrefix;
    private String footerHtml;
    private int notesIndex;
    private List<Integer> levelList;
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
        this.firstShow = firstShow;
        this.hideRecording = hideRecording;
        this.levelList = levelList;
        this.subTypeId = subTypeId;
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
        optionTexts = new ArrayList<>();
        titleParts = new ArrayList<>();
        promptParts = new ArrayList<>();
        againAnswers = new ArrayList<>();
        againQuestions = new ArrayList<>();
        hintHtml = "";
        resultHtml = "";
        questionHtml = "";
        topicHtml = "";
        tableRowsHtml = "";
        answerHtml = "";
        markHtml = "";
        noteHtml = "";
        originalHtml = "";
        passageHtml = "";
        notes1603Html = "";
        recordHtml = "";
        spoken1516Html = "";
        topicPrefix = "";
        footerHtml = "";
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
        // The answer-page branches below read tableRowsHtml, topicHtml, passageHtml, originalHtml,
        // sentenceHtml and similar fields, which this method only resets. Those calls must stay
        // after the resets and before the page assembly.
        buildQuestionHtml(testXml, pageNumber, layoutMode, subIndex, masteryList, totalCount, answerText, questionArg,
                subIndexText, examType, typeTitle, fullScore, scores);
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
                answerHtml = answerHtml + tableRowsHtml;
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
                build1603AnswerPage(typeTitle, subIndexText, masteryList, score, totalCount);
                return answerHtml;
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
                    answerHtml = answerHtml + passageHtml + "<p></p><p class=\"spoken_right_align\" align=\"right\" >\u2014\u2014" + sourceAuthor
                            + "</p>";
                } else {
                    answerHtml = answerHtml + passageHtml + "<p></p>";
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
                answerHtml = answerHtml + topicHtml;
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
                answerHtml = answerHtml + topicPrefix + topicHtml;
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
                    answerHtml = answerHtml + tableRowsHtml;
                } else if (scores != null && scores.length > 0) {
                    answerHtml = answerHtml + "<tr><td>1</td><td>" + scores[0] + "</td><td>" + questionContent + "</td></tr>";
                } else {
                    answerHtml = answerHtml + "<tr><td>1</td><td>0</td><td>" + questionContent + "</td></tr>";
                }
            } else {
                answerHtml = answerHtml + tableRowsHtml;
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
                                answerHtml = questionHtml.replaceAll("#!#", spoken1544Html);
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
                                // answerHtml is copied from questionHtml only after this call, so
                                // the panel must be built before that copy.
                                appendScorePanel(masteryList, subIndexText, totalCount);
                                answerHtml = questionHtml;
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
}
