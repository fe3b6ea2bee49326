package com.brivetro.student1.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class SpokenHtmlBuilder implements Serializable {
    public static int LEVEL_1400 = 1400;
    public static int LEVEL_1500 = 1500;
    public static int LEVEL_1600 = 1600;
    private String htmlContent;
    private int level;
    private int mode;
    private String optionHtml;
    private String answerHtmlA;
    private String contentHtml;
    private String answerHtml2;
    private String contentText;
    private String questionText2;
    private String answerHtml3;
    private String answerText;
    private String noteHtml;
    private String pageHtml;
    int examType;
    private int count;
    private int count2;
    private SQLiteDatabase database;
    private MyApplication app;
    private String firstPart;
    private String secondPart;
    private String fourthPart;
    private String answer;
    private boolean ready;
    private String currentTag;
    private String currentText;
    private String currentId;
    private Map<String, Object> extraData;
    private List<String> imageNames;
    private List<String> againQuestions;
    private List<String> collectedWords;
    private String questionTitle;
    private String hintHtml;
    public RecordPage parseResult;
    private String audioId;
    private String againOutputHtml;
    private String againHtml2;
    ExerciseReport context2;
    boolean useLastAudio;

    public void parseSaItem(List<Element> elements, int i) {
        int p = 0;
        if (examType == 7200) {
            String text = elements.get(i).getText();
            String[] s2 = text.split("\\)");
            String name = s2[0];
            name = name.substring(0, name.length());
            questionTitle = name.split("\\(")[0];
            hintHtml = "<p class=\"spoken_question_p\" style=\"text-indent:1em \"><span data-again_line_count=1>" + questionTitle +
                "</span><span class = \"spoken_again_score\" data-again_score_border=1></span></p>";
            // For "T(first)_second)_fourth)", s2[0] is "T(first", so the title is "T" and
            // firstPart is "first". The later parts drop one leading character each, giving
            // "second" and "fourth". The text needs at least three ")"-separated pieces and a "("
            // in the first one.
            firstPart = s2[0].substring(1, s2[0].length());
            firstPart = firstPart.split("\\(")[1];

            secondPart = s2[1].substring(1, s2[1].length());
            fourthPart = s2[2].substring(1, s2[2].length());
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
        if (context2.getFirstAnswer() == null || context2.getFirstAnswer().equals("")) {
            context2.setFirstAnswer(attributeValue);
            context2.setFirstAnswerIndex(p);
        } else if (context2.getSecondAnswer() == null || context2.getSecondAnswer().equals("")) {
            context2.setSecondAnswer(attributeValue);
            context2.setSecondAnswerIndex(p);
        } else {
            context2.setThirdAnswer(attributeValue);
            context2.setThirdAnswerIndex(p);
        }
    }

    public void parseScItem(List<Element> elements, int i) {
        String text2 = elements.get(i).getText();
        context2.setStemImage(text2);
    }

    public void parseSeItem(List<Element> elements, int i) {
        String text2 = elements.get(i).getText();
        context2.setQuestionAudio(text2);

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
        context2.setStemText(soText);
    }

    /**
     * This walks the children of elements.get(i) into context2. Then, for types 1400/7200, 1500
     * and 1600, it cuts the first answer into MessageRecord sentences, one per sentence or group
     * count.
     */
    public void parseQuestionList(List<Element> elements, int i, List<String> orders, int questionCount, boolean flag, int flagC, int flagD, List<Integer> idx3, int flag1, String flagRH, String str, String text3, int questionType, String qId, float planW, float[] similarity) {
        int i2;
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
        for (i2 = 0; i2 < qsChildren.size(); i2++) {
            currentTag = ((Element) qsChildren.get(i2)).getName();

            if (currentTag.equals("Qs")) {
                appendSpokenQuestion(qsChildren, i2, orders, questionCount, flagC, flagD, idx3, flag1, flagRH, str, text3, questionType, qId);

            } else if (currentTag.equals("Sa")) {
                parseSaItem(qsChildren, i2);
            } else if (currentTag.equals("Sc")) {
                parseScItem(qsChildren, i2);
            } else if (currentTag.equals("Se")) {
                parseSeItem(qsChildren, i2);

            } else if (currentTag.equals("So")) {
                parseSoItem(qsChildren, i2);
            } else if (currentTag.equals("Sh")) {
                parseParagraphs(qsChildren, i2);
            } else if (currentTag.equals("La")) {
                parseHeaderParts(qsChildren, i2);
            } else if (currentTag.equals("T")) {
                soText2 = ((Element)qsChildren.get(i2)).asXML();
                // Only child types 1541 and 1633 turn a T element into questionText2.
                if (context2.getChildType() == 1541 || context2.getChildType() == 1633) {
                    questionText2 = convertImage(soText2, 1);
                }
            } else if (currentTag.equals("Word")) {
                parseWordItem(qsChildren, i2);
            }

        }
        if (context2.getType() == LEVEL_1400 || context2.getType() == 7200) {
            String answerTemp = context2.getFirstAnswer();
            if (answerTemp != null) {
                // Whitespace right after a slash is removed, so "a/ b" becomes "a/b".
                answerTemp = answerTemp.replaceAll("/\\s", "/");
                List<MessageRecord> recList = new ArrayList<>();
                String[] mp3s = null;
                if (context2.getType() == LEVEL_1400) {
                    if (extraData != null) {
                        // When extraData is present, it must map "Mp3" to a comma-separated
                        // String.
                        mp3s = ((String) extraData.get("Mp3")).split(",");
                    }

                }
                for (int m = 0; m < context2.getSentenceCount(); m++) {
                    MessageRecord rec = new MessageRecord();
                    float similar;
                    // A missing or short similarity array scores the sentence as 0.
                    if (similarity == null || similarity.length <= m) {
                        similar = 0.0f;
                    } else {
                        similar = similarity[m];
                    }
                    if (context2.getType() == LEVEL_1400) {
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
                    rec.setTitle(renderSentence(m, answerTemp, flagC, context2.getType(), planW, context2.getChildType(), similar, 0).trim());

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
                context2.setSentences(recList);
            }
        }

        if (context2.getType() == LEVEL_1500) {
            String answerTemp = context2.getFirstAnswer();
            context2.getAudioUrl();
            List<MessageRecord> recList = new ArrayList<>();
            for (int m = 0; m < context2.getGroupCount(); m++) {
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
                rec.setTitle(renderSentence(m, coverStr, flagC, LEVEL_1500, planW, context2.getChildType(), similar, m+1).trim());

                rec.setContent(textInParentheses(coverStr));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setType(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                rec.setStatus(Integer.parseInt(textInParentheses(coverStr)));

                coverStr = new StringBuffer(coverStr).delete(0, findParenEnd(coverStr)).toString();
                // One separator character is dropped between the first three fields and the second
                // three.
                coverStr = coverStr.substring(1);
                rec.setImageUrl(renderSentence(m, coverStr, flagC, LEVEL_1500, planW, context2.getChildType(), similar, 0).trim());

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
            context2.setSentences(recList);
        }
        if (context2.getType() == LEVEL_1600) {
            String answerTemp = context2.getFirstAnswer();
            String imageUrl = context2.getThirdAnswer();
            context2.getAudioUrls();
            context2.getAudioUrl();
            List<MessageRecord> recList = new ArrayList<>();
            String transCnStr = "";
            for (int m = 0; m < context2.getSentenceCount(); m++) {
                MessageRecord rec = new MessageRecord();
                float similar;
                if (similarity == null || similarity.length <= m) {
                    similar = 0.0f;
                } else {
                    similar = similarity[m];
                }
                rec.tags = new ArrayList<>();
                rec.images = new ArrayList<>();
                if (context2.getChildType() == 1609 || context2.getChildType() == 1646) {
                    rec.setImages(appendSentenceItem(imageUrl));
                    // The answer must contain "#" here, or substring gets -1 and throws.
                    String coverStr = answerTemp.substring(0, answerTemp.indexOf("#"));
                    String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                } else if (context2.getChildType() == 1610) {
                    rec.setImages(appendSentenceItem(imageUrl));
                    String coverStr = answerTemp.substring(0, answerTemp.indexOf("/"));
                    String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                    rec.setImages(splitHead(imageUrl));
                } else if (context2.getChildType() == 1612
                    || context2.getChildType() == 1633
                    || context2.getChildType() == 1634
                    || context2.getChildType() == 1636
                    || context2.getChildType() == 1637
                    || context2.getChildType() == 1648
                    || context2.getChildType() == 1650 || context2.getChildType() == 1649 || context2.getChildType() == 1603) {
                    // 1637 and 1650 take images via cutAtSlash, 1648 sets none, and the other
                    // listed types use appendNumberedItem.
                    if (context2.getChildType() == 1637 || context2.getChildType() == 1650) {
                        rec.setImages(cutAtSlash(imageUrl));
                    } else if (context2.getChildType() != 1648) {
                        rec.setImages(appendNumberedItem(imageUrl));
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
                        String bookmarkFlag = renderSentence(m, hashAnswer, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                        if (stripped == 0) {
                            String bookmarkFlag = renderSentence(m, part, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                    if (context2.getChildType() == 1603) {
                        transCnStr += "<span>" + rec.getTitle() + "</span>";
                    }
                } else {
                    // 1638, 1639, 1640, 1651 and 1652 take images via cutAtSlash. Every other
                    // remaining type uses appendNumberedItem.
                    if (context2.getChildType() != 1638 && context2.getChildType() != 1639 && context2.getChildType() != 1640
                        && context2.getChildType() != 1652 && context2.getChildType() != 1651) {
                        rec.setImages(appendNumberedItem(imageUrl));
                    } else {
                        rec.setImages(cutAtSlash(imageUrl));
                    }
                    String coverStr = splitBeforeSlash(answerTemp);
                    int hashCount = countChar(coverStr, '#');
                    if (hashCount == 0) {
                        String bookmarkFlag = renderSentence(m, coverStr, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                        if (stripped == 0) {
                            String bookmarkFlag = renderSentence(m, part, flagC, LEVEL_1600, planW, context2.getChildType(), similar, 0);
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
                    if (context2.getChildType() == 1609 || context2.getChildType() == 1646) {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("#") + 1);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("#") + 1);
                    } else if (context2.getChildType() == 1610) {
                        answerTemp = answerTemp.substring(answerTemp.indexOf("/") + 1);
                        imageUrl = imageUrl.substring(imageUrl.indexOf("#") + 1);
                    } else if (context2.getChildType() == 1625) {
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
            context2.setSentences(recList);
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
            if (context2.getChildType() == 1629 || context2.getChildType() == 1541 || context2.getChildType() == 1633 || context2.getChildType() == 1634 ||
                context2.getChildType() == 1636 || context2.getChildType() == 1646 || context2.getChildType() == 1647) {
                sdPath = imgSrc.substring(0, imgSrc.indexOf("<img>")) + "<img style=\"max-width: " + this.computeWidthPercent() + "%;margin: auto;\" src=\"" + fileUrl + " \"/>" + imgSrc.substring(imgSrc.indexOf("</img>") + 6, imgSrc.length());
            } else {
                sdPath = imgSrc.substring(0, imgSrc.indexOf("<img>")) + "<img style=\"max-width: " + this.computeWidthPercent() + "%;margin: auto;\" src=\"" + fileUrl + " \"/>" + imgSrc.substring(imgSrc.indexOf("</img>") + 6, imgSrc.length());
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
            if (context2.getChildType() != 1603){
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
            if (context2.getChildType() != 1609 || context2.getChildType() != 1646){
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
