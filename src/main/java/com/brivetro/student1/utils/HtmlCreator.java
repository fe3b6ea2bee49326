package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the page of a written question of the second group (2200, 2500, 2800, 3100) from its
 * xml, with the blanks and options of its Qs elements, in mode "T" (answering), "R" (result) or
 * "E". The page's script restores earlier answers; the answers are not written into the page.
 */
public class HtmlCreator {

    private final String mode;
    private QuestionPageBuilder pageBuilder;
    private List<String> imageNames = new ArrayList<>();

    public HtmlCreator(String mode) {
        this.mode = mode;
    }

    /**
     * removeStr lists, per question, the number (1 to 4) of the wrong option taken out of the page
     * ("3,1,4"); it is empty when nothing is removed.
     */
    public String createHtml(Context context, String testId, String typeId, String subType, String qsContent,
                             String hint, String questionNo, int total, List<Integer> levelList, String title,
                             String subDes, String describe, int index, List<Integer> pageNumbers,
                             List<?> userAnswers, String removeStr, Object extra, boolean showAnalysis,
                             boolean showUserAnswer, boolean showCorrectAnswer, boolean showParse, boolean showAudit) {
        pageBuilder = new QuestionPageBuilder(context, Integer.parseInt(subType), removeOptions(qsContent, removeStr),
                Integer.parseInt(questionNo), total, pageNumbers, levelList, title, describe, subDes, hint, "",
                mode, showUserAnswer, showCorrectAnswer, showParse, showAudit);
        pageBuilder.refresh();
        imageNames = pageBuilder.getNames() == null ? new ArrayList<String>() : pageBuilder.getNames();
        return pageBuilder.getPageHtml();
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    public List<String> getImageResources() {
        return imageNames;
    }

    /**
     * The right option number of each question of a choice (2800) question.
     */
    public static List<String> extractChoiceAnswers(String qsContent) throws DocumentException {
        List<String> answers = new ArrayList<>();
        collectAnswers(DocumentHelper.parseText("<xml>" + qsContent + "</xml>").getRootElement(), answers);
        return answers;
    }

    /**
     * The right option number of each blank of a blank-filling (2200) question.
     */
    public static List<String> extractBlankAnswers(String qsContent) throws DocumentException {
        return extractChoiceAnswers(qsContent);
    }

    private static void collectAnswers(Element parent, List<String> answers) {
        for (Element child : parent.elements()) {
            if ("Qs".equals(child.getName())) {
                answers.add(child.attributeValue("As"));
            } else {
                collectAnswers(child, answers);
            }
        }
    }

    /**
     * Takes the removed option of each question out of its Opt list, so the page shows three.
     */
    private static String removeOptions(String qsContent, String removeStr) {
        if (TextUtils.isEmpty(removeStr)) {
            return qsContent;
        }
        try {
            Element root = DocumentHelper.parseText("<xml>" + qsContent + "</xml>").getRootElement();
            List<Element> questions = new ArrayList<>();
            collectQuestions(root, questions);
            String[] removed = removeStr.split(",");
            for (int i = 0; i < questions.size() && i < removed.length; i++) {
                List<Element> options = questions.get(i).elements("Opt");
                int option = Integer.parseInt(removed[i].trim()) - 1;
                if (option >= 0 && option < options.size()) {
                    questions.get(i).remove(options.get(option));
                }
            }
            String xmlText = root.asXML();
            return xmlText.substring("<xml>".length(), xmlText.length() - "</xml>".length());
        } catch (DocumentException | NumberFormatException e) {
            e.printStackTrace();
            return qsContent;
        }
    }

    private static void collectQuestions(Element parent, List<Element> questions) {
        for (Element child : parent.elements()) {
            if ("Qs".equals(child.getName())) {
                questions.add(child);
            } else {
                collectQuestions(child, questions);
            }
        }
    }
}
