/*
 * Parses one question text into title lines and question maps, renders them as an HTML page and
 * grades user answers against the accepted ones. load must run first: it passes the text through
 * fillNumbers and toXmlMarkers, parses it with dom4j and fills titleLines and questions, whose
 * maps are read through the keys QsType, QsText, QsAs, Tk, part and hint. getTitle then renders
 * those fields, with the slide bar and note, into the full page; buildItems grades an answer array
 * question by question; getItems lists each question's accepted answers in brace form. The
 * inherited fields and helpers come from QuestionHtmlBuilder.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import app.net.callback.QuestionHtmlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class QuestionHtmlParser extends QuestionHtmlBuilder {

    /**
     * Filled by load from the root element and rendered by buildTitleHtml, one paragraph per
     * entry.
     */
    private List<String> titleLines;
    /**
     * Filled by load; its order decides which answers[i], which getItems entry and which rendered
     * block belong to each question.
     */
    private List<Map<String, Object>> questions;

    /**
     * Holds the prepared text during load and the finished page after getTitle; each call
     * overwrites it.
     */
    private String htmlContent;
    private StringBuffer htmlBuffer;

    /**
     * Script text handed to replaceBlanks when the page is built.
     */
    private String extraScript;

    private final  String logTag = "Domparse_html_26002.class";

    public QuestionHtmlParser(Context context, int screenWidth, String text, int index, int count,
                              List<Integer> numbers, List<Integer> pageNumbers,
                              String title, String subtitle, String content, String answer, String note, String extraScript) {
        // Only stores the arguments, mostly in inherited fields; nothing is parsed until load
        // runs.
        this.context = context;
        this.screenWidth = screenWidth;
        this.text = text;
        this.index = index;
        this.count = count;
        this.numbers = numbers;
        this.pageNumbers = pageNumbers;

        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.answer = answer;
        this.note = note;

        this.extraScript = extraScript;
    }

    private boolean matchAnswerPattern(String answer, String pattern) {
        boolean result = false;
        if (pattern.contains("*")) {
            // 多空答案：用户答案以--sf--分隔，标准答案以*分隔，需逐项全部匹配
            String[] answerArray = answer.split("--sf--");
            // Replacing "*" with "####" lets split work on a plain separator; String.split drops
            // trailing empty parts, so pattern "a*" yields one part.
            pattern = pattern.replace("*", "####");
            String[] patternArray = pattern.split("####");
            // result is set only on reaching the last pair with all earlier pairs equal, so any
            // mismatch or a differing count leaves false; user "a--sf--b" against "a*b" gives
            // true, while "a--sf--c" stops at the second pair with false.
            if (answerArray.length == patternArray.length) {
                for (int i = 0; i < patternArray.length; i++) {
                    if (StringUtils.equalsNormalized(answerArray[i], patternArray[i])) {
                        if (i + 1 == patternArray.length) {
                            result = StringUtils.equalsNormalized(answerArray[i], patternArray[i]);
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else {
            // Without "*" the whole answer is compared once, as StringUtils.equalsNormalized
            // defines equality.
            result = StringUtils.equalsNormalized(answer, pattern);
        }
        return result;
    }


    /**
     * 构建问题html
     */
    private String buildQuestionHtml() {
        StringBuffer buffer = new StringBuffer();

        for(Map<String, Object> map : questions) {
            String type = (String)map.get("QsType");
            buffer.append("");
            buffer.append("<div style=\"display: block;\" class=\"divmargin_top\">");

            List<String> text = (List<String>)map.get("QsText");
            // "Qs" shows only its text, "TkQs" puts the shared Tk paragraphs before its text, and
            // "part" also adds its part lines after the text; any other type gets only the wrapper
            // and the answer paragraph.
            if(type.equals("Qs")) {
                for(String s : text) {
                    buffer.append("<p>" + s + "</p>");
                }
            } else if(type.equals("TkQs")) {
                buffer.append(buildParagraphs((List<String>)map.get("Tk")));
                for(String s : text) {
                    buffer.append("<p>" + s + "</p>");
                }
            } else if(type.equals("part")) {
                buffer.append(buildParagraphs((List<String>)map.get("Tk")));
                for(String s : text) {
                    buffer.append("<p>" + s + "</p>");
                }
                for(String s : (List<String>)map.get("part")) {
                    buffer.append("<p>" + s + "</p>");
                }
            }

            // The hidden paragraph leaves the correct-answer and your-answer spans empty and
            // appends the hint text as it stands.
            buffer.append("<p style=\"display: none;\">正确答案：<span style=\"color: green;\"></span><br />你的答案：<span></span><br />解析：" + (String)map.get("hint") + "</p>");
            buffer.append("</div>");
        }

        return buffer.toString();
    }


    /**
     * 构建标题html
     */
    private String buildTitleHtml() {
        StringBuffer buffer = new StringBuffer();

        for(String s : titleLines) {
            buffer.append("<p>" + s + "</p>");
        }
        // An empty 25px paragraph spaces the title lines from what follows.
        buffer.append("<p style=\"height: 25px;\"></p>");

        return buffer.toString();
    }


    /**
     * 构建答案
     */
    private String formatAnswers(List<String> answerList) {
        StringBuffer buffer = new StringBuffer();

        // Each accepted answer becomes one brace group with "*" turned into ",", so ["a*b", "c"]
        // gives "{a,b}{c}"; an empty list gives an empty string.
        for(int i=0; i<answerList.size(); ++i) {
            String answer = answerList.get(i);
            if(answer.contains("*")) {
                answer = answer.replace("*", ",");
                buffer.append("{");
                buffer.append(answer);
                buffer.append("}");
            } else {
                buffer.append("{");
                buffer.append(answer);
                buffer.append("}");
            }
        }

        return buffer.toString();
    }


    /**
     * 构建字符串
     */
    private String buildParagraphs(List<String> texts) {
        StringBuffer buffer = new StringBuffer();

        for(String text : texts) {
            buffer.append("<p>" + text + "</p>");
        }

        return buffer.toString();
    }


    @Override
    public List<String> buildItems(String[] answers) {
        List<String> itemList = new ArrayList<>();
        // Question i is graded against answers[i], so answers needs at least as many entries as
        // questions; it counts as correct when any accepted QsAs pattern matches.
        for(int i=0; i<questions.size(); ++i) {
            Map<String, Object> map = questions.get(i);
            List<String> answerList = (List<String>)map.get("QsAs");

            boolean result = false;
            for(String answer : answerList) {
                String userAnswer = answers[i];
                if(matchAnswerPattern(userAnswer, answer)) {
                    result = true;
                    break;
                }
            }

            // "0" marks a correct answer and "1" a wrong one, one entry per question in order.
            if(result) {
                itemList.add("0");
            } else {
                itemList.add("1");
            }
        }

        return itemList;
    }


    @Override
    public void load() {
        // The raw text goes through fillNumbers and then toXmlMarkers before it is parsed as XML.
        htmlContent = fillNumbers(text);
        htmlContent = toXmlMarkers(htmlContent);
        // Blank tags become text placeholders, so dom4j reads them as part of the paragraph text
        // instead of as elements.
        if (htmlContent.contains("<Blk>")) {
            htmlContent = htmlContent.replace("<Blk>", "##XmlBlk##");
            htmlContent = htmlContent.replace("</Blk>", "##XmlBlkk##");
        }

        try {
            // The added <xml> root lets a text with several top-level elements parse as one
            // document.
            Document document = DocumentHelper.parseText("<xml>" + htmlContent + "</xml>");
            Element rootElement = document.getRootElement();

            titleLines = parseParagraphs(rootElement);

            questions = new ArrayList<>();
            if(hasChild(rootElement, "Tk")) {
                // Each Tk group is paired by index with one slice of answer split at "*"; a group
                // beyond the slices gets "", so answer "x*y" over three groups gives the third an
                // empty slice.
                String[] answerArray = answer.replace("*", "##").split("##");
                List<Element> listElements = rootElement.elements("Tk");
                for(int i=0; i<listElements.size(); ++i) {
                    Element element = listElements.get(i);

                    // The p texts under the group's T child are the shared paragraphs passed to
                    // every question built from that group.
                    Element element1 = element.element("T");
                    List<Element> plist = element1.elements("p");
                    List<String> paragraphs = new ArrayList<>();
                    for(Element p : plist) {
                        paragraphs.add(p.getText());
                    }

                    // A group with Qs children is built by buildTkQuestions, one with Part
                    // children by buildPartQuestions; a group with neither adds no question.
                    if(hasChild(element, "Qs")) {
                        if (i >= answerArray.length) {
                            questions.addAll(buildTkQuestions(element, paragraphs, ""));
                        } else {
                            questions.addAll(buildTkQuestions(element, paragraphs, answerArray[i]));
                        }

                    } else if(hasChild(element, "Part")) {
                        List<Element> plist1 = element.elements("Part");
                        if (i >= answerArray.length) {
                            questions.addAll(buildPartQuestions(plist1, paragraphs, ""));
                        } else {
                            questions.addAll(buildPartQuestions(plist1, paragraphs, answerArray[i]));
                        }

                    }

                }
            } else {
                List<Element> listElements = rootElement.elements("Qs");

                // Each top-level Qs gets as hint the matching slice of answer split at "|"; a "-"
                // slice or a missing one becomes "略", so "A|-" over three questions gives "A",
                // "略", "略".
                String[] answerArray = answer.replace("|", "##").split("##");

                for(int i=0; i<listElements.size(); i++) {
                    Map<String, Object> map = parseQuestion(listElements.get(i));

                    if(answerArray.length > i){
                        if(answerArray[i].equals("-")) {
                            map.put("hint", "略");
                        } else  {
                            map.put("hint", answerArray[i]);
                        }
                    }else{
                        map.put("hint", "略");
                    }

                    questions.add(map);
                }

            }

        } catch (DocumentException e) {
            // On a parse failure both lists are set empty, so rendering and grading see no
            // questions instead of null fields.
            e.printStackTrace();
            titleLines = new ArrayList<>();
            questions = new ArrayList<>();
        }

        Log.i(logTag, titleLines.toString());
        Log.i(logTag, questions.toString());

        Log.i(logTag, "HintText:"+ answer);


    }

    @Override
    public List<String> getItems() {
        // Each entry is one question's accepted answers in formatAnswers form, in question order.
        List<String> answers = new ArrayList<>();
        for(int i=0; i<questions.size(); ++i) {
            List<String> items = (List<String>)questions.get(i).get("QsAs");
            answers.add(formatAnswers(items));
        }

        StringUtils.logInfo(logTag, answers.toString());

        return answers;
    }


    @Override
    public List<Map<String, Object>> getQuestions() {
        // Returns the list field filled by load itself, not a copy.
        return questions;
    }

    @Override
    public String getTitle() {
        // A fresh buffer is started on every call, so the page is rebuilt from titleLines and
        // questions each time.
        htmlBuffer = new StringBuffer();
        htmlBuffer.append(buildPageHead("26002", "resolver_default2", false));

        htmlBuffer.append("<body>");
        htmlBuffer.append("<div id=\"div_top\" style=\"overflow: scroll;overflow-x: hidden;\">");
        htmlBuffer.append("<div id=\"div_title\">");
        htmlBuffer.append("</div>");

        htmlBuffer.append("<div id=\"div_text\" class=\"div_text\">");
        htmlBuffer.append(buildTitleHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("</div>");

        // The slide bar sits between the title area and the question area and is built from index,
        // count, numbers and pageNumbers.
        htmlBuffer.append(buildSlideBar(index, count, numbers, pageNumbers));

        htmlBuffer.append("<div id=\"div_bottom\" style=\"overflow: scroll;\">");
        htmlBuffer.append("<div id=\"div_question\">");
        htmlBuffer.append(buildQuestionHtml());
        htmlBuffer.append("</div>");


        // The note goes into a hidden div_parse block after the questions.
        htmlBuffer.append("<div id=\"div_parse\" style=\"display: none;\">");
        htmlBuffer.append(buildIdeaBlock(note));
        htmlBuffer.append("</div>");

        htmlBuffer.append("</div>");

        htmlBuffer.append("</body>");
        htmlBuffer.append("</html>");
        htmlContent = htmlBuffer.toString();

        // fromXmlMarkers runs on the finished page, then replaceBlanks with the screen width and
        // extraScript; the result is both stored in htmlContent and returned.
        htmlContent = fromXmlMarkers(htmlContent);

        htmlContent = replaceBlanks(htmlContent, "" + screenWidth, extraScript);

        return htmlContent;
    }
}
