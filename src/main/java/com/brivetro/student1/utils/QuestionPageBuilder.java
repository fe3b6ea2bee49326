/*
 * Builds the HTML page for one question group from an XML stem and grades the student's answers
 * against the keys held in that XML. refresh() must run first: it parses the stem into textLines,
 * answerKeys and the questions maps, and getPageHtml(), filterItems(), getItemList() and
 * getNames() all read those fields. getPageHtml() puts the parsed passage, the question blocks and
 * the analysis panel inside inherited head, slide-bar and tag-post-processing helpers. The three
 * static display flags are shared by every instance, so the most recently built instance decides
 * the answer labels for all later pages.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import app.net.callback.XmlHtmlConverter;

public class QuestionPageBuilder extends XmlHtmlConverter {
    /**
     * Static, so each constructor call overwrites these for every instance; buildQuestions reads
     * them when it emits the hidden answer block.
     */
    private static boolean showUserAnswer;
    private static boolean showCorrectAnswer;
    private static boolean showAnalysis;

    /**
     * Used only as the log tag in getItemList.
     */
    private final String resourceName = "Domparse_html_2600.class";
    /**
     * Filled by refresh. Each map has a "QsType" key ("Qs", "TkQs" or "part") and lists under
     * "QsText", "QsAs", "OpText", "Tk", "part", plus a "hint" string. Position i lines up with
     * userAnswers[i] in filterItems.
     */
    private List<Map<String, Object>> questions;
    private List<String> answerKeys;
    private List<String> textLines;
    private String content;
    private String mode;
    private StringBuffer pageBuffer;

    /**
     * Only stores its arguments and parses nothing, so refresh() must be called before any page or
     * grading method. The int type is boxed into questionType, which refresh compares through
     * toString().
     */
    public QuestionPageBuilder(Context context, int type, String stem,
                               int start, int end, List<Integer> scores,
                               List<Integer> arrhu, String remark, String explain,
                               String path, String answerText, String analysis,
                               String mode, boolean showUserAns, boolean showCorrectAns,
                               boolean showParse, boolean showAudit) {
        this.context = context;
        this.questionType = type;
        this.stem = stem;
        this.startIndex = start;
        this.endIndex = end;
        this.scores = scores;
        this.correctScores = arrhu;
        this.remark = remark;
        this.explain = explain;
        this.audioUrl = path;
        this.answerText = answerText;
        this.analysisText = analysis;
        this.mode = mode;
        QuestionPageBuilder.showUserAnswer = showUserAns;
        QuestionPageBuilder.showCorrectAnswer = showCorrectAns;
        QuestionPageBuilder.showAnalysis = showParse;
    }

    /**
     * The sections are built in a fixed order, and the inherited decodeTags and replaceBlanks run
     * on the whole page after it is built. replaceBlanks gets the question type as text and the
     * mode, which is also written into the hidden "Mode" div.
     */
    @Override
    public String getPageHtml() {
        pageBuffer = new StringBuffer();
        pageBuffer.append(buildHtmlHead("2600", "resolver_default", false));
        pageBuffer.append("<body>");
        pageBuffer.append("<div class=\"Mode\" mode=\"" + mode + "\" style=\"display: none;\"></div>");
        pageBuffer.append("<div id=\"div_top\" style=\"overflow: scroll;overflow-x: hidden;\">");
        pageBuffer.append("<div id=\"div_title\">");
        pageBuffer.append(buildTextBlock(remark, explain, audioUrl));
        pageBuffer.append("</div>");
        pageBuffer.append("<div id=\"div_text\" class=\"div_text\">");
        pageBuffer.append(buildTextBlock());
        pageBuffer.append("</div>");
        pageBuffer.append("</div>");
        pageBuffer.append(buildSlideBar(startIndex, endIndex, scores, correctScores));
        pageBuffer.append("<div id=\"div_bottom\" style=\"overflow: scroll;\">");
        pageBuffer.append("<div id=\"div_question\">");
        pageBuffer.append(buildQuestions());
        pageBuffer.append("</div>");
        pageBuffer.append("<div id=\"div_parse\" style=\"display: none;\">");
        pageBuffer.append(buildIdeaPanel(analysisText));
        pageBuffer.append("</div>");
        pageBuffer.append("</div>");
        pageBuffer.append("</body>");
        pageBuffer.append("</html>");
        content = pageBuffer.toString();
        content = decodeTags(content);
        content = replaceBlanks(content, questionType + "", mode);
        return content;
    }

    // "0" marks a correct answer, "1" a wrong one
    @Override
    public List<String> filterItems(String[] userAnswers) {
        // Returns one entry per parsed question. userAnswers must have at least questions.size()
        // elements, or indexing fails. A question counts as correct if any entry in its "QsAs"
        // list matches. For example, QsAs ["cat","dog"] and user "dog" gives "0", and an empty
        // QsAs list gives "1".
        List<String> resultList = new ArrayList();
        int i = 0;
        while (i < questions.size()) {
            int right = 0;
            for (String parseAns : (List<String>) ((Map) questions.get(i)).get("QsAs")) {
                if (matchAnswer(userAnswers[i], parseAns)) {
                    right = 1;
                    break;
                }
            }
            if (right != 0) {
                resultList.add("0");
            } else {
                resultList.add("1");
            }
            i++;
        }
        return resultList;
    }

    // An answer with "*" has several blanks; the student's parts are separated by "--sf--"
    private boolean matchAnswer(String stuAns, String answers) {
        // With a star key, the counts must agree and each part must match in order. Example: key
        // "red*blue" and student "red--sf--blue" give the arrays [red, blue] and [red, blue], so
        // the method returns true. A student "red" splits to one part against two, so it returns
        // false. String.split drops trailing empty pieces, so "red--sf--" also has one part.
        boolean equals = false;
        String[] result;
        String[] temp;
        if (answers.contains("*")) {
            result = stuAns.split("--sf--");
            temp = answers.replace("*", "####").split("####");
            if (result.length == temp.length) {
                int i = 0;
                while (i < temp.length) {
                    if (!StringUtils.equalsNormalized(result[i], temp[i])) {
                        break;
                    }
                    i++;
                    // This is reached only after every pair has already matched. It compares the
                    // last pair again before setting equals, so a break on any earlier mismatch
                    // leaves equals false.
                    if (i == temp.length) {
                        if (StringUtils.equalsNormalized(result[i - 1], temp[i - 1])) {
                            equals = true;
                        }
                    }
                }
            }
        } else {
            if (StringUtils.equalsNormalized(stuAns, answers)) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public void refresh() {
        // For type 2604, each empty Pts element becomes a Blk blank holding 9 before the tags are
        // encoded and numbered.
        if ("2604".equals(questionType.toString())) {
            stem = stem.replaceAll("<Pts></Pts>", "<Blk>9</Blk>");
        }
        content = stem;
        content = encodeTags(content);
        content = numberBlanks(content);
        // The Blk tags are turned into text markers so that a blank stays inside its paragraph's
        // text, and getText() keeps it there instead of dropping it as a child element.
        if (content.contains("<Blk>")) {
            content = content.replace("<Blk>", "##XmlBlk##");
            content = content.replace("</Blk>", "##XmlBlkk##");
        }
        try {
            // The stem is wrapped in a single xml root so that several top-level elements still
            // parse as one document.
            Element root = DocumentHelper.parseText("<xml>" + content + "</xml>").getRootElement();
            textLines = readParagraphs(root);
            answerKeys = collectImages(root);
            questions = new ArrayList();
            Element qs;
            Map<String, Object> map;
            // Fill-in groups: answerText is split on "*" into one analysis string per Tk group.
            // Example: "a*b" with three Tk groups gives "a", "b", then "". Each Tk must contain a
            // T element, whose p texts become the shared passage. A Tk with neither Qs nor Part
            // adds no question.
            if (hasChild(root, "Tk")) {
                String[] ans = answerText.replace("*", "##").split("##");
                List<Element> tkList = root.elements("Tk");
                List<String> tkTxt;
                for (int i = 0; i < tkList.size(); i++) {
                    qs = tkList.get(i);
                    tkTxt = new ArrayList();
                    for (Element p : qs.element("T").elements("p")) {
                        tkTxt.add(p.getText());
                    }
                    if (hasChild(qs, "Qs")) {
                        if (i >= ans.length) {
                            questions.addAll(buildTkQuestions(qs, tkTxt, ""));
                        } else {
                            questions.addAll(buildTkQuestions(qs, tkTxt, ans[i]));
                        }
                    } else if (hasChild(qs, "Part")) {
                        List<Element> partList = qs.elements("Part");
                        if (i >= ans.length) {
                            questions.addAll(buildPartQuestions(partList, tkTxt, ""));
                        } else {
                            questions.addAll(buildPartQuestions(partList, tkTxt, ans[i]));
                        }
                    }
                }
            } else {
                List<Element> questionList = root.elements("Qs");
                // Plain questions: the hints are split on "|". A "-" hint or a missing hint
                // becomes the placeholder. Example: "x|-" with three Qs gives "x", the
                // placeholder, then the placeholder again.
                String[] answers = answerText.replace("|", "##").split("##");
                int i = 0;
                while (i < questionList.size()) {
                    map = parseQuestion(questionList.get(i));
                    if (answers.length > i) {
                        if (answers[i].equals("-")) {
                            map.put("hint", "略");
                        } else {
                            map.put("hint", answers[i]);
                        }
                        questions.add(map);
                    } else {
                        map.put("hint", "略");
                        questions.add(map);
                    }
                    i++;
                }
            }
        } catch (DocumentException e) {
            // On a parse failure the text and question lists become empty, so the page shows no
            // questions. answerKeys keeps its earlier value, which is null on the first call.
            e.printStackTrace();
            textLines = new ArrayList();
            questions = new ArrayList();
        }
    }

    /**
     * Adds one paragraph per parsed line, then an empty 25px spacer paragraph.
     */
    private String buildTextBlock() {
        StringBuffer buffer = new StringBuffer();
        for (String txt : textLines) {
            buffer.append("<p>" + txt + "</p>");
        }
        buffer.append("<p style=\"height: 25px;\"></p>");
        return buffer.toString();
    }

    /**
     * Builds one div per question map. A QsType other than the three handled still gets the hidden
     * answer block.
     */
    private String buildQuestions() {
        String hint;
        StringBuffer buffer = new StringBuffer();
        int qsCount = 0;
        for (Map<String, Object> map : questions) {
            String qsType = (String) map.get("QsType");
            buffer.append("");
            buffer.append("<div style=\"display: block;\" class=\"divmargin_top\">");
            List<String> text = (List<String>) map.get("QsText");
            List<String> ops = (List<String>) map.get("OpText");
            if (qsType.equals("Qs")) {
                for (String txt : text) {
                    buffer.append("<p>" + txt + "</p>");
                }
                if (ops != null && ops.size() > 0) {
                    buffer.append("<table border=\"0\">");
                    for (int j = 0; j < ops.size(); j++) {
                        // qsCount counts only Qs questions that have options, so the click index
                        // is not the map position. Example: for maps [TkQs, Qs with 4 options, Qs
                        // with 3 options], the rows use 0 and then 1.
                        buffer.append("<tr onclick=\"readunder_tableans(" + qsCount + "," + j + ")\">");
                        buffer.append("");
                        buffer.append("<td style=\"width:23px\"></td><td> <img src="+optionImage(j)+" width=\"36px\" height=\"36px\" /> </td>");
                        buffer.append("<td>" + ops.get(j));
                        buffer.append("</td>");
                        buffer.append("</tr>");
                    }
                    buffer.append("</table>");
                    qsCount++;
                }
            } else {
                if (qsType.equals("TkQs")) {
                    buffer.append(buildParagraphs((List<String>) map.get("Tk")));
                    for (String txt : text) {
                        buffer.append("<p>" + txt + "</p>");
                    }
                } else {
                    if (qsType.equals("part")) {
                        buffer.append(buildParagraphs((List<String>) map.get("Tk")));
                        for (String txt : text) {
                            buffer.append("<p>" + txt + "</p>");
                        }
                        for (String txt : (List<String>) map.get("part")) {
                            buffer.append("<p>" + txt + "</p>");
                        }
                    }
                }
            }
            // The hint is always written. The flags only decide whether the label text in front of
            // each span is shown.
            hint = (String) map.get("hint");
            buffer.append("<p style=\"display: none;\">");
            if (showCorrectAnswer) {
                buffer.append("正确答案：<br /><span style=\"color: green;\"></span><br />");
            } else {
                buffer.append("<br /><span style=\"color: green;\"></span><br />");
            }
            if (showUserAnswer) {
                buffer.append("你的答案：<br /><span></span><br />");
            } else {
                buffer.append("<br /><span></span><br />");
            }
            if (showAnalysis) {
                buffer.append("解析：<span>" + hint + "</span><br />");
            } else {
                buffer.append("<span>" + hint + "</span><br />");
            }
            buffer.append("</p>");
            buffer.append("</div>");
        }
        return buffer.toString();
    }

    private String buildParagraphs(List<String> texts) {
        StringBuffer buffer = new StringBuffer();
        for (String text : texts) {
            buffer.append("<p>" + text + "</p>");
        }
        return buffer.toString();
    }

    @Override
    public List<Map<String, Object>> getMaps() {
        return this.questions;
    }

    @Override
    public <T> T getItem(int position) {
        return null;
    }

    /**
     * Produces one string per question from its accepted answers. Example: ["a*b","c"] becomes
     * "{a,b}{c}". The list is logged before it is returned.
     */
    @Override
    public List<String> getItemList() {
        List<String> resultList = new ArrayList();
        for (int i = 0; i < questions.size(); i++) {
            resultList.add(formatAnswers((List<String>) ((Map) questions.get(i)).get("QsAs")));
        }
        StringUtils.logInfo(resourceName, resultList.toString());
        return resultList;
    }

    /**
     * Both branches put braces around each answer, and a star becomes a comma. For an answer
     * without a star the replace would change nothing, so the branches give the same shape.
     */
    private String formatAnswers(List<String> answers) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < answers.size(); i++) {
            String ans = answers.get(i);
            if (ans.contains("*")) {
                buffer.append("{");
                buffer.append(ans.replace("*", ","));
                buffer.append("}");
            } else {
                buffer.append("{");
                buffer.append(ans);
                buffer.append("}");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the list collected from the parsed root by refresh. It is null until refresh
     * succeeds.
     */
    @Override
    public List<String> getNames() {
        return this.answerKeys;
    }

    /**
     * Indexes 0–7 map to two sets of four letter images. Any other index leaves the src empty.
     */
    private String optionImage(int num){
        String imgOptionStr = "";
        switch (num) {
            case 0:
                imgOptionStr = "file:///android_asset/img/A1.png";
                break;
            case 1:
                imgOptionStr = "file:///android_asset/img/B1.png";
                break;
            case 2:
                imgOptionStr = "file:///android_asset/img/C1.png";
                break;
            case 3:
                imgOptionStr = "file:///android_asset/img/D1.png";
                break;
            case 4:
                imgOptionStr = "file:///android_asset/img/A2.png";
                break;
            case 5:
                imgOptionStr = "file:///android_asset/img/B2.png";
                break;
            case 6:
                imgOptionStr = "file:///android_asset/img/C2.png";
                break;
            case 7:
                imgOptionStr = "file:///android_asset/img/D2.png";
                break;
        }
            return  imgOptionStr;
    }
}
