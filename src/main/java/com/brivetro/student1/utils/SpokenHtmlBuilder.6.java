package com.brivetro.student1.utils;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Builds spoken-question HTML by appending to answerHtmlA and answerText. Nothing here resets
 * them, so the call order decides the markup.
 */
public class SpokenHtmlBuilder implements Serializable {
    private List<String> answerTexts2;
    private List<String> extraTexts;

    private List<Integer> hintList;
    private int mode;
    private String signs;
    private List<String> imageNames;
    private String answerHtml2;
    private String noteHtml;
    private String questionHtml;
    private String answerHtmlA;
    private String headerHtml;
    private boolean initialized;
    private String typeCode;
    private String testId;
    private int pageCount;
    private String lastHtml;
    private String questionHtmlB;
    private String againHtml;
    private String answerText;
    private int count2;
    int examType;
    private boolean buttonsHighlighted;
    CourseInfo context2;
    private String questionText2;

    /**
     * Returns coloured HTML for a keyword from a score map holding "text" (a sentence list) and
     * "score". The result may be null.
     */
    public String highlightWords(String keyword, int index, e.d.a.z.h_2<String, Object> map) {
        List text = (List) map.get("text");
        String score = (String) map.get("score");
        if (text != null && text.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < text.size(); i++) {
                e.d.a.z.h_2 sentence = (e.d.a.z.h_2) text.get(i);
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
                        e.d.a.z.h_2<String, Object> wordMap = (e.d.a.z.h_2<String, Object>) list.get(u);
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
                        int i2 = Integer.valueOf(score1);
                        if (i2 >= 70 && i2 <= 100) {
                            style = "<b style=\"color:#1CB980 ;\">";
                        } else if (i2 >= 60 && i2 < 70) {
                            style = "<b style=\"color:#395364 ;\">";
                        } else if (i2 < 60) {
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

    private String currentText;
    boolean indexedScoring;

    private int elementCount;
    private String currentTag;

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
            String str1 = root.getName();
            currentTag = str1;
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

    private List<String> answerTexts;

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
        if (context2.getPageIndex() == 1526 || context2.getPageIndex() == 1527 || context2.getPageIndex() == 1529||
                context2.getPageIndex() == 1549 || context2.getPageIndex() == 1550 || context2.getPageIndex() == 1567
                ||context2.getPageIndex() == 1575 ||context2.getPageIndex() == 1576) {
            answerHtmlA += "<p class=\"spoken_question_p_indent\">";
        } else if (context2.getPageIndex() == 1541 || context2.getPageIndex() == 1633) {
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
        if (context2.getSections() != null) {
            ((SectionInfo) context2.getSections().get(count2)).setCount(count);
        }
        String count1 = attributes.get(1).getValue();
        // If setSecond throws, clearAnswers runs and the call is retried once. A second failure
        // propagates to the caller.
        try {
            if (context2.getSections() != null) {
                ((SectionInfo) context2.getSections().get(count2)).setSecond(count1);
            }
        } catch (Exception e) {
            if (context2.getSections() != null) {
                clearAnswers();
                ((SectionInfo) context2.getSections().get(count2)).setSecond(count1);
            }
        }
        for (int j = 0; j < childs.size(); j++) {
            currentTag = childs.get(j).getName();
            if (currentTag.equals("T")) {
                if (context2.getPageIndex() == 1522 || context2.getPageIndex() == 1528 || context2.getPageIndex() == 1523 || context2.getPageIndex() == 1524
                        || context2.getPageIndex() == 1530 || context2.getPageIndex() == 1537 || context2.getPageIndex() == 1539
                        || context2.getPageIndex() == 1549 || context2.getPageIndex() == 1550 || context2.getPageIndex() == 1551 || context2.getPageIndex() == 1552
                        || context2.getPageIndex() == 1553 || context2.getPageIndex() == 1554 || context2.getPageIndex() == 1555 || context2.getPageIndex() == 1567
                        || context2.getPageIndex() == 1581 || context2.getPageIndex() == 1587 || context2.getPageIndex() == 1585 ||
                        context2.getPageIndex() == 1575 ||context2.getPageIndex() == 1576 ||context2.getPageIndex() == 1592) {
                    answerHtmlA += "<div>" + "####" + "</div>";
                }
                Element element1 = (Element) childs.get(j);
                List<Element> paragraphs = element1.elements();
                // A T element without child elements contributes its own text to both buffers.
                if (paragraphs.size() == 0) {
                    currentText = element1.getText();
                    // The same page list is repeated in the empty-first-paragraph branch further
                    // down. Changing one without the other makes the two paths disagree.
                    if (context2.getPageIndex() == 1525 || context2.getPageIndex() == 1511 || context2.getPageIndex() == 1556 || context2.getPageIndex() == 1557
                    || context2.getPageIndex() == 1559 ||context2.getPageIndex() == 1560 ||context2.getPageIndex() == 1568 ||context2.getPageIndex() == 1538
                    ||context2.getPageIndex() == 1586 ||context2.getPageIndex() == 1590) {
                        currentText = "#!#";
                    }
                    answerHtmlA += currentText;
                    answerText += currentText;
                }

                for (int u = 0; u < paragraphs.size(); u++) {
                    currentTag = paragraphs.get(u).getName();
                    if (currentTag.equals("p")) {
                        Element paragraphElement = (Element) paragraphs.get(u);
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
                                if (context2.getPageIndex() == 1540) {
                                    currentText = paragraphElement.asXML();
                                    currentText += "<div>" + "****" + "</div>";
                                } else if (context2.getPageIndex() == 1441) {
                                    currentText = paragraphElement.asXML();
                                    // Turns `<phc>233</phc>` into `&#233;`, an HTML numeric
                                    // character reference. replaceAll takes regex patterns, and
                                    // these contain no metacharacters.
                                    currentText = currentText.replaceAll("<phc>", "&#");
                                    currentText = currentText.replaceAll("</phc>", ";");
                                } else {
                                    currentText = paragraphElement.asXML();
                                    if (context2.getPageIndex() == 1451) {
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
                            if (context2.getPageIndex() == 1508 || context2.getPageIndex() == 1561 || context2.getPageIndex() == 1578) {
                                currentText = "";
                            } else {

                                currentText = paragraphElement.asXML();
                                if (context2.getPageIndex() == 1451) {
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
                                    if (context2.getPageIndex() == 1525 || context2.getPageIndex() == 1511 || context2.getPageIndex() == 1556 || context2.getPageIndex() == 1557
                                            || context2.getPageIndex() == 1559 ||context2.getPageIndex() == 1560 ||context2.getPageIndex() == 1568 ||context2.getPageIndex() == 1538 ||context2.getPageIndex() == 1586 ||context2.getPageIndex() == 1590) {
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
                                    // since this builder started.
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
                        if (context2.getPageIndex() == 1526 || context2.getPageIndex() == 1527) {
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>" + "</p>";
                        } else if (context2.getPageIndex() == 1529) {
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>";
                            answerHtmlA += "<p>" + "####" + "</p>" + "</p>";
                        }

                        // answerText receives the paragraph without the page placeholders.
                        answerText += currentText;
                    } else if (currentTag.equals("T1") || currentTag.equals("T2") || currentTag.equals("T3")) {
                        Element childOfParagraphElement = (Element) paragraphs.get(u);
                        // T1 to T4 text collects in answerTexts2 and T5 to T7 in extraTexts. Lts
                        // children are passed with 1 for T1 to T4 and 2 for T6 and T7.
                        answerTexts2.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = (Element) grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        collectOptions(tagElement, 1);
                                    }
                                }
                            }
                        }

                    } else if (currentTag.equals("T4")) {
                        Element childOfParagraphElement = (Element) paragraphs.get(u);
                        answerTexts2.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = (Element) grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        collectOptions(tagElement, 1);
                                    }
                                }
                            }
                        }
                    } else if (currentTag.equals("T5")) {
                        // T5 only records its text; any children it has are not read.
                        Element t2element = (Element) paragraphs.get(u);
                        extraTexts.add(t2element.getText());
                    } else if (currentTag.equals("T6") || currentTag.equals("T7")) {
                        Element childOfParagraphElement = (Element) paragraphs.get(u);
                        extraTexts.add(childOfParagraphElement.getText());
                        List<Element> grandChildren = childOfParagraphElement.elements();
                        if (grandChildren.size() > 0) {
                            currentTag = grandChildren.get(0).getName();
                            if (currentTag.equals("Lts")) {
                                for (int k = 0; k < grandChildren.size(); k++) {
                                    Element tagElement = (Element) grandChildren.get(k);
                                    if (tagElement.getName().equals("Lts")) {
                                        collectOptions(tagElement, 2);
                                    }
                                }
                            }
                        }
                    } else if (currentTag.equals("img")) {
                        String file = ((Element) paragraphs.get(u)).getText();
                        StorageUtils.getResourceDir(0L);
                        imageNames.add(file);
                    }
                }

            } else if (currentTag.equals("img")) {
                String file = ((Element) childs.get(j)).getText();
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
            if (context2.getPageIndex() == 1544 || context2.getPageIndex() == 1545) {
                this.answerHtmlA += "#!#";
            }
            this.questionHtml = answerHtmlA;
        } else {

            this.answerText = answerText + "</div>";
            this.answerText += "</div>";
            if (context2.getPageIndex() == 1544 || context2.getPageIndex() == 1545) {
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
}
