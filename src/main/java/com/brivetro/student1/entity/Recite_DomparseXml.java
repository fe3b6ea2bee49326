package com.brivetro.student1.entity;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ExamPaper;
import com.brivetro.student1.utils.GapFillRecord;
import com.brivetro.student1.utils.OneSixTwoOne_Class;
import com.brivetro.student1.utils.QuestionPageBuilder;
import com.brivetro.student1.utils.SpokenQuestionPageBuilder;
import com.brivetro.student1.utils.StringUtils;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the xml of a written question (qsContent) into the page the test WebView shows, and
 * checks the answers the page sends back. createHtml keeps the parse of the page it built: the
 * accepted answers per blank in xml.getAnswerlist(), and for 2900 pages the removed options in
 * removelist. Answer flags are "0" for right and "1" for wrong; a 2900 answer "8" means no
 * option was chosen.
 */
public class Recite_DomparseXml {

    public XmlParseText xml = new XmlParseText();
    /**
     * 2900 pages only: per question, the number (1 to 4) of the wrong option taken out of the
     * page, from the test's remove string "3,1,4". Null when nothing is removed.
     */
    public List<String> removelist;

    private QuestionPageBuilder pageBuilder;
    private SpokenQuestionPageBuilder spokenBuilder;
    private List<String> imageNames = new ArrayList<>();

    /**
     * Builds the page of one written question. 7101 to 7107 are spoken pages; every other page
     * state is built from its Qs elements, with the blanks and options of its subtype.
     */
    public String createHtml(Context context, TestInfo info, String testId, String pageState, int index,
                             String subDes, String title, int questionNo, String describe, int total,
                             List<Integer> levelList, List<Integer> pageNumbers, String removeStr, String mode,
                             boolean showUserAnswer, boolean showCorrectAnswer, boolean showAnalysis,
                             boolean showAudit, boolean autoPlay, boolean enableSound) {
        int subType = info.getSubType();
        String qsContent = info.getQsContent();
        removelist = TextUtils.isEmpty(removeStr) ? null : new ArrayList<>(Arrays.asList(removeStr.split(",")));
        if (subType >= 7101 && subType <= 7107) {
            spokenBuilder = new SpokenQuestionPageBuilder(context, testId, subType, qsContent, questionNo, total,
                    pageNumbers, levelList, title, describe, subDes, info.getHint(), info.getMainIdea(), showAudit);
            spokenBuilder.refresh();
            return spokenBuilder.getPageHtml();
        }
        pageBuilder = new QuestionPageBuilder(context, subType, removeOptions(qsContent), questionNo, total,
                pageNumbers, levelList, title, describe, subDes, info.getHint(), info.getMainIdea(), mode,
                showUserAnswer, showCorrectAnswer, showAnalysis, showAudit);
        pageBuilder.refresh();
        keepAnswers(pageBuilder.getMaps());
        imageNames = pageBuilder.getNames() == null ? new ArrayList<String>() : pageBuilder.getNames();
        return pageBuilder.getPageHtml();
    }

    /**
     * The 2900 page of ReadUnderstandActivity, built from its XmlParseText.
     */
    public String ReadUnderstand(XmlParseText text) {
        QuestionPageBuilder builder = new QuestionPageBuilder(MyApplication.getInstance(), Integer.parseInt(text.getSubType()),
                text.getQsContent(), 1, 1, null, null, "", "", "", text.getHintText(), text.getMainIdea(), "T",
                true, true, true, true);
        builder.refresh();
        keepAnswers(builder.getMaps());
        text.setAnswerlist(xml.getAnswerlist());
        return builder.getPageHtml();
    }

    /**
     * Checks the user answers of a ReadUnderstand page into its answerTF list.
     */
    public void Correct_Question_1(XmlParseText text) {
        text.setAnswerTF(Correct_Question_2(text.getUseranswerlist(), text.getAnswerlist()));
    }

    private void keepAnswers(List<Map<String, Object>> questions) {
        List<List<String>> answers = new ArrayList<>();
        if (questions != null) {
            for (Map<String, Object> question : questions) {
                answers.add((List<String>) question.get("QsAs"));
            }
        }
        xml.setAnswerlist(answers);
    }

    /**
     * Takes the removed option of each question out of its Opt list, so the page shows three.
     */
    private String removeOptions(String qsContent) {
        if (removelist == null) {
            return qsContent;
        }
        try {
            Element root = DocumentHelper.parseText("<xml>" + qsContent + "</xml>").getRootElement();
            List<Element> questions = root.elements("Qs");
            for (int i = 0; i < questions.size() && i < removelist.size(); i++) {
                List<Element> options = questions.get(i).elements("Opt");
                int removed = Integer.parseInt(removelist.get(i)) - 1;
                if (removed >= 0 && removed < options.size()) {
                    questions.get(i).remove(options.get(removed));
                }
            }
            String xmlText = root.asXML();
            return xmlText.substring("<xml>".length(), xmlText.length() - "</xml>".length());
        } catch (DocumentException | NumberFormatException e) {
            e.printStackTrace();
            return qsContent;
        }
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    /**
     * The audio of a spoken page: question, answer and option recordings (see SpokenQuestionPageBuilder).
     */
    public Map<String, Object> getMp3(int index) {
        return spokenBuilder == null ? null : spokenBuilder.<Map<String, Object>>getItem(index);
    }

    /**
     * The accepted answers of each question of the last 2600 page, one "{a}{b}" group per question.
     */
    public List<String> getAnswer() {
        return pageBuilder.getItemList();
    }

    public String[] getTrueAns2600() {
        return getAnswer().toArray(new String[0]);
    }

    public List<String> CompareAnswer(String[] userAnswers) {
        return pageBuilder.filterItems(userAnswers);
    }

    /**
     * "0" where the answer is one of the accepted answers of its blank, "1" elsewhere. Blank
     * answers are compared trimmed and without regard to case.
     */
    public List<String> Correct_Question_2(String[] userAnswers, List<List<String>> rightAnswers) {
        return Correct2900(userAnswers == null ? new ArrayList<String>() : Arrays.asList(userAnswers), rightAnswers);
    }

    public List<String> Correct2900(List<String> userAnswers, List<List<String>> rightAnswers) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < userAnswers.size(); i++) {
            String answer = userAnswers.get(i) == null ? "" : userAnswers.get(i).trim();
            boolean right = false;
            if (rightAnswers != null && i < rightAnswers.size() && rightAnswers.get(i) != null) {
                for (String accepted : rightAnswers.get(i)) {
                    if (accepted.trim().equalsIgnoreCase(answer)) {
                        right = true;
                        break;
                    }
                }
            }
            result.add(right ? "0" : "1");
        }
        return result;
    }

    /**
     * The right option number of each 2900 question, from its As attribute.
     */
    public List<String> get2900Answer(String qsContent) {
        List<String> answers = new ArrayList<>();
        try {
            Element root = DocumentHelper.parseText("<xml>" + qsContent + "</xml>").getRootElement();
            for (Element question : root.elements("Qs")) {
                answers.add(question.attributeValue("As"));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return answers;
    }

    /**
     * Option numbers of the full question (1 to 4) as the page with the removed option shows them:
     * options after the removed one move up by one. "8" (no choice) stays.
     */
    public List<String> set2900Answer(List<String> removed, List<String> answers) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            result.add(shiftOption(answers.get(i), i < removed.size() ? removed.get(i) : null, -1));
        }
        return result;
    }

    public List<String> set2900TrueAnswer(List<String> removed, List<List<String>> rightAnswers) {
        List<String> firsts = new ArrayList<>();
        for (List<String> answers : rightAnswers) {
            firsts.add(answers == null || answers.isEmpty() ? "" : answers.get(0));
        }
        return set2900Answer(removed, firsts);
    }

    /**
     * The reverse of set2900Answer: the page's option numbers back to those of the full question.
     */
    public List<String> Regain2900HainanAnswer(List<String> removed, List<String> answers) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            result.add(shiftOption(answers.get(i), i < removed.size() ? removed.get(i) : null, 1));
        }
        return result;
    }

    private String shiftOption(String answer, String removed, int step) {
        try {
            int option = Integer.parseInt(answer.trim());
            int gone = Integer.parseInt(removed);
            if (option == 8) {
                return answer;
            }
            if (step < 0 ? option > gone : option >= gone) {
                return String.valueOf(option + step);
            }
        } catch (NullPointerException | NumberFormatException e) {
            // An empty answer or a question with nothing removed keeps its value.
        }
        return answer;
    }

    /**
     * Splits each "id#!#state#!#answer" result the page gave back to its answer part.
     */
    public List<String> AnswerSplit(String[] results) {
        List<String> answers = new ArrayList<>();
        for (String result : results) {
            String[] parts = result == null ? new String[0] : result.split("#!#");
            answers.add(parts.length == 3 ? parts[2] : "");
        }
        return answers;
    }

    public String toJsArrayFromArray(String[] array) {
        return StringUtils.toJsArrayFromArray(array);
    }

    public String toJsArray(List<String> list) {
        return StringUtils.toJsArray(list);
    }

    public String toJsArrayOfArrays(List<List<String>> lists) {
        StringBuilder js = new StringBuilder("new Array(");
        for (int i = 0; i < lists.size(); i++) {
            js.append(i == 0 ? "" : ",").append(StringUtils.toJsArray(lists.get(i)));
        }
        return js.append(")").toString();
    }

    /**
     * Reads a recording (1621) question: the title paragraphs of each top-level T, the question
     * paragraphs of each Qs, the summary So, the recordings La and Sa, and the picture.
     */
    public void RecordandRelate(OneSixTwoOne_Class record) {
        RecordParts parts = new RecordParts(record.getQsContent());
        record.setImg(parts.image);
        record.setTitle1list(parts.titles.get(0));
        record.setTitle2list(parts.titles.get(1));
        record.setQslist(parts.questions.get(0));
        record.setQs2list(parts.questions.get(1));
        record.setSolist(parts.summaries);
        record.setLalist(parts.listens);
        record.setSalist(parts.answers);
    }

    public void RecordandRelate(ExamPaper paper, String subType) {
        RecordParts parts = new RecordParts(paper.getQsContent());
        paper.setSubject(subType);
        paper.setImageUrl(parts.image);
        paper.setTitleList1(parts.titles.get(0));
        paper.setTitleList2(parts.titles.get(1));
        paper.setQsList1(parts.questions.get(0));
        paper.setQs2List(parts.questions.get(1));
        paper.setSolList(parts.summaries);
        paper.setLaList(parts.listens);
        paper.setSaList(parts.answers);
    }

    public void get1621htmlString(ExamPaper paper, Context context, int questionNo, int total,
                                  List<Integer> pageNumbers, List<Integer> levelList, String subType, String testId) {
        paper.setHtml(recordHtml(paper.getImageUrl(), paper.getTitleList1(), paper.getQsList1(),
                paper.getTitleList2(), paper.getQs2List(), null));
    }

    public void get1621htmlString(OneSixTwoOne_Class record, Context context, int questionNo, int total,
                                  List<Integer> pageNumbers, List<Integer> levelList) {
        record.setHtmlstr(recordHtml(record.getImg(), record.getTitle1list(), record.getQslist(),
                record.getTitle2list(), record.getQs2list(), null));
    }

    /**
     * The result page of a recording question: the question page followed by its summary.
     */
    public String get1621AnswerHtml(Context context, OneSixTwoOne_Class record, int questionNo, int total,
                                    int score, String userTag, String answerTag, int fullScore,
                                    List<Integer> pageNumbers, List<Integer> levelList) {
        return recordHtml(record.getImg(), record.getTitle1list(), record.getQslist(),
                record.getTitle2list(), record.getQs2list(), record.getSolist());
    }

    public String get1621AnswerHtml(Context context, ExamPaper paper, int questionNo, int total, float score,
                                    String userTag, String answerTag, float fullScore, List<Integer> pageNumbers,
                                    List levelList, String subType, boolean canReplay, boolean showScore) {
        return recordHtml(paper.getImageUrl(), paper.getTitleList1(), paper.getQsList1(),
                paper.getTitleList2(), paper.getQs2List(), paper.getSolList());
    }

    public List<String> getSpoken1621ImageResource() {
        return imageNames;
    }

    private String recordHtml(String image, List<String> titles1, List<String> questions1,
                              List<String> titles2, List<String> questions2, List<String> summaries) {
        imageNames = new ArrayList<>();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/js/1621.js\"></script></head><body>");
        if (!TextUtils.isEmpty(image)) {
            imageNames.add(image);
            html.append("<img src=\"").append(UrlString.TEST_RESOURCE_BOOK_URL).append("images/").append(image)
                    .append("\" style=\"max-width:100%;\"/>");
        }
        for (List<String> lines : Arrays.asList(titles1, questions1, titles2, questions2, summaries)) {
            if (lines != null) {
                for (String line : lines) {
                    html.append("<p>").append(line).append("</p>");
                }
            }
        }
        return html.append("</body></html>").toString();
    }

    /**
     * Fills a gap-filling record from its xml: the text lines, the items with their audio, the
     * answers, the listening texts and audio, and the picture.
     */
    public void RecordandRelate(GapFillRecord record, String subType) {
        RecordParts parts = new RecordParts(record.getContent());
        List<String> lines = new ArrayList<>(parts.titles.get(0));
        lines.addAll(parts.titles.get(1));
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        for (Element question : parts.qsElements) {
            Map<String, Object> item = new HashMap<>();
            item.put("text", paragraphs(question.element("T")));
            item.put("mp3", question.elementText("Lts"));
            items.add(item);
            answers.add("answer#" + question.attributeValue("As"));
        }
        record.setImageName(parts.image);
        record.setTextLines(lines);
        record.setItems(items);
        record.setAnswers(answers);
        record.setListenTexts(parts.summaries);
        record.setAudioList(parts.listens);
    }

    private static List<String> paragraphs(Element parent) {
        List<String> lines = new ArrayList<>();
        if (parent != null) {
            for (Element p : parent.elements("p")) {
                lines.add(p.getStringValue());
            }
        }
        return lines;
    }

    /**
     * The parts of a recording question's xml, each list empty when its element is missing.
     */
    private static class RecordParts {
        String image;
        List<List<String>> titles = new ArrayList<>();
        List<List<String>> questions = new ArrayList<>();
        List<Element> qsElements = new ArrayList<>();
        List<String> summaries = new ArrayList<>();
        List<String> listens = new ArrayList<>();
        List<Map<String, String>> answers = new ArrayList<>();

        RecordParts(String qsContent) {
            try {
                Element root = DocumentHelper.parseText("<xml>" + qsContent + "</xml>").getRootElement();
                image = root.elementText("img");
                for (Element t : root.elements("T")) {
                    titles.add(paragraphs(t));
                }
                qsElements = root.elements("Qs");
                for (Element qs : qsElements) {
                    questions.add(paragraphs(qs.element("T")));
                }
                split(root.elementText("So"), summaries);
                split(root.elementText("La"), listens);
                for (Element sa : root.elements("Sa")) {
                    Map<String, String> answer = new HashMap<>();
                    answer.put("mp3", sa.getTextTrim());
                    answer.put("n", sa.attributeValue("n"));
                    answers.add(answer);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            while (titles.size() < 2) {
                titles.add(new ArrayList<String>());
            }
            while (questions.size() < 2) {
                questions.add(new ArrayList<String>());
            }
        }

        private static void split(String text, List<String> into) {
            if (text != null) {
                for (String part : text.split("/")) {
                    if (part.length() > 0) {
                        into.add(part);
                    }
                }
            }
        }
    }
}
