/*
 * Builds the per-question statistics a student sees after a classroom quiz by merging three
 * inputs: the server's count beans, the student's answer records and the paper's question list.
 * buildClassroomCounts drives the flow. It groups the records by test id through groupByTestId,
 * then for each matched question fills the student's answers via collectMyAnswers and the correct
 * answers via collectCorrectAnswers. Both collectors branch on the category returned by
 * ExamScorer.getTypeWithOcr. Category 1 is handled here, either by reading Qs nodes from the
 * question content or by turning 1-based option numbers into letters, while categories 3 to 5 go
 * to QuestionAnswerParser. buildPieChartData separately turns one CountBean into three chart
 * slices.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.PieChartBean;
import com.brivetro.student1.entity.PieCountData;
import com.brivetro.student1.entity.TestChildBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 课堂测验统计数据构建器。
 * <p>
 * 将服务器返回的原始答案数据解析并组装为客户端需要的统计结构，
 * 包含答案解析、试题分组、统计映射和饼图数据构建。
 */
public class ClassroomCountBuilder {
    /**
     * Holds the list built by the most recent parseHtmlAnswers call. Each call replaces it and
     * returns this same list object, so the field changes every time a category 1 question is
     * processed.
     */
    public List<String> answers;

    // 选择题选项字母
    private String[] choiceLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    // 判断题选项（T/F）
    private String[] judgeOptions = new String[]{"T", "F"};

    /**
     * Its category code picks the parsing path in both answer collectors. Codes 1 to 5 are
     * handled, and any other code leaves a collector's result as an empty list.
     */
    private ExamScorer questionClassifier;
    /**
     * Used for categories 3, 4 and 5, for both the correct answers and the student's answers.
     */
    private QuestionAnswerParser choiceAnswerParser;

    /**
     * Both helpers are built from the same Context. Apart from answers, the builder keeps no other
     * state between calls.
     */
    public ClassroomCountBuilder(Context context) {
        questionClassifier = new ExamScorer(context);
        choiceAnswerParser = new QuestionAnswerParser(context);
    }

    // ========== 答案格式转换 ==========

    /**
     * 将数字答案索引转换为字母答案。
     *
     * @param type   题型（1707 使用 T/F，其余使用字母）
     * @param answer 数字形式的答案
     * @return 字母形式的答案
     */
    private String toOptionLetter(int type, String answer) {
        // Answers are 1-based, so "1" maps to index 0. With type 1707, "2" gives "F"; with any
        // other type, "3" gives "C". Non-numeric text throws NumberFormatException, and "0" or a
        // number past the table (above 2 for 1707, above 26 otherwise) throws
        // ArrayIndexOutOfBoundsException; neither is caught here.
        int index = Integer.parseInt(answer) - 1;
        if (type == 1707) {
            return judgeOptions[index];
        } else {
            return choiceLetters[index];
        }
    }

    /**
     * 安全解析浮点数，非数字返回 0。
     */
    private Float parseFloatOrZero(String value) {
        try {
            // The literal "NaN" is mapped to "0" first, because Float.parseFloat accepts "NaN" and
            // would return NaN into the rate sums of the pie slices. Null and other unparseable
            // text fall into the catch and give 0.
            return Float.parseFloat("NaN".equals(value) ? "0" : value);
        } catch (Exception e) {
            return 0F;
        }
    }

    /**
     * 安全解析整数，非数字返回 0。
     */
    private Integer parseIntOrZero(String value) {
        try {
            // Null, empty or non-integer text such as "12.5" is caught and becomes 0, so a missing
            // count shows as zero people.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    // ========== HTML 答案解析 ==========

    /**
     * 解析 HTML 格式的正确答案。
     * <p>
     * 答案嵌在 XML 格式的 Qs 子节点中，
     * 根据题型提取答案字母或文本。
     *
     * @param htmlContent 包含答案的 HTML 内容
     * @param subtype     题目子类型代码
     * @return 答案列表
     */
    private List<String> parseHtmlAnswers(String htmlContent, int subtype) {
        // The shared field is reset before parsing, and the same list is filled and returned at
        // the end.
        answers = new ArrayList<>();
        ListenHtmlResult result = new ListenHtmlResult();

        // Wrapping the content in a single <My> root lets several sibling Qs nodes parse as one
        // document. For example, <Qs As="1"/><Qs As="2"/> becomes one root with two children.
        htmlContent = "<My>" + htmlContent + "</My>";
        // The kind decides how each Qs node is read; see resolveQuestionKind for the mapping.
        int kind = resolveQuestionKind(subtype);

        Document doc = null;
        try {
            // If the wrapped text is still not well-formed XML, the exception is only printed and
            // doc stays null, so the method returns an empty list.
            doc = DocumentHelper.parseText(htmlContent);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        if (doc != null) {
            Element root = doc.getRootElement();
            // Only direct children of the wrapper are scanned, so deeper Qs nodes are ignored.
            // Non-Qs children are skipped in every branch.
            List childList = root.elements();
            for (int i = 0; i < childList.size(); i++) {
                Element childElement = (Element) childList.get(i);
                if (kind == 4) {
                    // 直接取 As 属性作为答案
                    if (childElement.getName().equals("Qs")) {
                        // dom4j returns null when the As attribute is absent, so a null entry can
                        // be added to the list.
                        String answer = childElement.attributeValue("As");
                        answers.add(answer);
                    }
                } else if (kind == 5) {
                    // Kind 5 keeps the As value unchanged, exactly like kind 4.
                    if (childElement.getName().equals("Qs")) {
                        String answer = childElement.attributeValue("As");
                        answers.add(answer);
                    }
                } else if (kind == 6) {
                    // 答案后拼接 Ext 扩展内容
                    if (childElement.getName().equals("Qs") && childElement.getName().equals("Qs")) {
                        String answer = childElement.attributeValue("As");
                        List child = childElement.elements();
                        String score = "";
                        // Only the first Ext child is used. The loop breaks as soon as one is
                        // found.
                        for (int k = 0; k < child.size(); k++) {
                            if (((Element) child.get(k)).getName().equals("Ext")) {
                                score = ((Element) child.get(k)).getText();
                                break;
                            }
                        }
                        // With As="x" and Ext text "y", the entry becomes "x;y". With no Ext child
                        // or empty Ext text, it stays "x".
                        if (score != null && !score.equals("")) {
                            result.setAnswerExtStr(score);
                            answer = answer + ";" + score;
                        }
                        answers.add(answer);
                    }
                } else {
                    result = new ListenHtmlResult();
                    if (childElement.getName().equals("Qs")) {
                        String answer = childElement.attributeValue("As");
                        // Only kinds 1, 2 and 3 reach this branch. Kind 3 keeps the raw As value
                        // plus any Ext text. Kinds 1 and 2 hold a 1-based option number, so As="2"
                        // becomes "B".
                        if (kind != 1 && kind != 2) {
                            List child = childElement.elements();
                            String score = "";
                            for (int k = 0; k < child.size(); k++) {
                                if (((Element) child.get(k)).getName().equals("Ext")) {
                                    score = ((Element) child.get(k)).getText();
                                    break;
                                }
                            }
                            if (score != null && !score.equals("")) {
                                result.setAnswerExtStr(score);
                                answer = answer + ";" + score;
                            }
                        } else {
                            // A missing or non-numeric As makes toOptionLetter throw, and nothing
                            // here catches it.
                            String tag = toOptionLetter(subtype, answer);
                            result.setAnswerStr(tag);
                            result.setAnswerNo(answer);
                            answer = tag;
                        }
                        answers.add(answer);
                    }
                }
            }
        }
        // Returns the field itself, not a copy.
        return answers;
    }

    /**
     * 收集题目的正确答案（从 HTML 或选项解析结果中获取）。
     */
    private List<String> collectCorrectAnswers(TestChildBean child) {
        List<String> answers = new ArrayList<>();
        // mainType must be a numeric string, or parseInt throws before any branch runs.
        int questionMainType = Integer.parseInt(child.getMainType());
        // The category decides where the correct answers come from: the question content, the
        // choice parser, or nowhere.
        int type = questionClassifier.getTypeWithOcr(questionMainType, child.getSubType(), child.getQuestionContent());
        switch (type) {
            case 1:
                // 从题目内容中解析答案
                answers = parseHtmlAnswers(child.getQuestionContent(), Integer.parseInt(child.getSubType()));
                break;
            case 2:
                // Category 2 yields null rather than an empty list, so such a question's
                // correct-answer field is null. Categories not listed return the empty list
                // created above.
                answers = null;
                break;
            case 3:
            case 4:
            case 5:
                answers = choiceAnswerParser.parseCorrectAnswers(child);
                break;
        }
        return answers;
    }

    /**
     * 收集学生的原始答案（转换为字母格式或文本格式）。
     */
    private List<String> collectMyAnswers(TestChildBean child, List<MyAnswerDetailBean> myAnswerDetails) {
        List<String> answers = new ArrayList<>();
        // When a test has no records (the map lookup returns null), the result is an empty list,
        // not null.
        if (myAnswerDetails != null && myAnswerDetails.size() > 0) {
            int questionMainType = Integer.parseInt(child.getMainType());
            int questionSubType = Integer.parseInt(child.getSubType());
            // The subtype goes back to a string so the classifier gets the same form that
            // collectCorrectAnswers passes.
            int type = questionClassifier.getTypeWithOcr(questionMainType, questionSubType + "", child.getQuestionContent());
            switch (type) {
                case 1:
                    // 逐个转换答案格式
                    for (MyAnswerDetailBean myAnswerDetail : myAnswerDetails) {
                        int kind = resolveQuestionKind(questionSubType);
                        // Kinds 3 and 6 keep the student's raw text. The others hold a 1-based
                        // option number, so "1" becomes "A". A null or empty answer becomes "", so
                        // unanswered questions keep their position in the list.
                        if (kind == 3 || kind == 6) {
                            answers.add(myAnswerDetail.getAnswer());
                        } else {
                            String answer;
                            if (TextUtils.isEmpty(myAnswerDetail.getAnswer())) {
                                answer = "";
                            } else {
                                answer = toOptionLetter(questionSubType, myAnswerDetail.getAnswer());
                            }
                            answers.add(answer);
                        }
                    }
                    break;
                case 2:
                    // Category 2 skips any letter conversion and takes the recorded text as-is.
                    answers = collectRawAnswers(questionMainType, questionSubType, myAnswerDetails);
                    break;
                case 3:
                case 4:
                case 5:
                    // The choice parser receives both the question and all of its records.
                    answers = choiceAnswerParser.convertUserAnswers(child, myAnswerDetails);
                    break;
            }
        }
        return answers;
    }

    /**
     * 收集原始答案（直接提取内容，不做格式转换）。
     */
    private List<String> collectRawAnswers(int questionMainType, int questionSubType, List<MyAnswerDetailBean> myAnswerDetails) {
        List<String> answers = new ArrayList<>();
        // Main types 1400 and 1600 give an empty list. All other main types copy every record's
        // answer in order, null or empty ones included.
        if (questionMainType != 1400 && questionMainType != 1600) {
            for (MyAnswerDetailBean myAnswerDetail : myAnswerDetails) {
                answers.add(myAnswerDetail.getAnswer());
            }
        }
        return answers;
    }

    // ========== 数据分组与构建 ==========

    /**
     * 按 test_id 分组学生答案。
     */
    public Map<String, List<MyAnswerDetailBean>> groupByTestId(List<MyAnswerDetailBean> myAnswerDetails) {
        Map<String, List<MyAnswerDetailBean>> mMap = new HashMap<>();
        if (myAnswerDetails != null && myAnswerDetails.size() > 0) {
            // Sorting happens in place on the caller's list, by ascending item_order. Each group
            // therefore lists its answers in question order.
            Collections.sort(myAnswerDetails, new Comparator<MyAnswerDetailBean>() {
                @Override
                public int compare(MyAnswerDetailBean o1, MyAnswerDetailBean o2) {
                    return o1.getItem_order() - o2.getItem_order();
                }
            });
            for (MyAnswerDetailBean myAnswerDetail : myAnswerDetails) {
                // Records with item_order 0 are dropped. For test "t1" with orders 3, 0 and 1, the
                // group becomes the records with orders 1 and 3.
                if (myAnswerDetail.getItem_order() != 0) {
                    if (mMap.containsKey(myAnswerDetail.getTest_id())) {
                        mMap.get(myAnswerDetail.getTest_id()).add(myAnswerDetail);
                    } else {
                        List<MyAnswerDetailBean> temp = new ArrayList<>();
                        temp.add(myAnswerDetail);
                        mMap.put(myAnswerDetail.getTest_id(), temp);
                    }
                }
            }
        }
        return mMap;
    }

    /**
     * 构建课堂测验统计列表。
     *
     * @param classroomCountBeans 服务器返回的统计结果
     * @param myAnswerDetails     学生答案详情
     * @param title               试卷题目结构
     * @return 完整的课堂统计列表
     */
    public List<ClassroomCountBean> buildClassroomCounts(List<ClassroomCountBean> classroomCountBeans, List<MyAnswerDetailBean> myAnswerDetails, List<TestChildBean> title) {
        // title must not be null. A null or empty answer list just yields an empty map.
        Map<String, List<MyAnswerDetailBean>> mMap = groupByTestId(myAnswerDetails);
        List<ClassroomCountBean> datas = new ArrayList<>();
        // Paper order is kept. Each paper entry adds every server bean whose test_id equals its
        // id, or a single placeholder bean when none matches.
        for (TestChildBean testChildBean : title) {
            if (classroomCountBeans != null && classroomCountBeans.size() > 0) {
                for (ClassroomCountBean classroomCount : classroomCountBeans) {
                    // The server bean is filled in place and added to the result as the same
                    // object. It must have a non-null test_id.
                    if (classroomCount.getTest_id().equals(testChildBean.getId())) {
                        // isHaved is only ever set to true here, so its value on entry also
                        // counts. An entry that arrives already flagged gets no placeholder even
                        // without a match.
                        testChildBean.setHaved(true);
                        classroomCount.setMainType(testChildBean.getMainType());
                        classroomCount.setName(testChildBean.getMainTypeName());
                        // mMap.get returns null when the student has no records for this test, and
                        // collectMyAnswers turns that into an empty list.
                        classroomCount.setMyAnswer(collectMyAnswers(testChildBean, mMap.get(classroomCount.getTest_id())));
                        classroomCount.setCollectAnswer(collectCorrectAnswers(testChildBean));
                        datas.add(classroomCount);
                    }
                }
                if (!testChildBean.isHaved()) {
                    ClassroomCountBean classroomCountBean = new ClassroomCountBean();
                    classroomCountBean.setTest_id(testChildBean.getId());
                    classroomCountBean.setRate(0);
                    classroomCountBean.setName(testChildBean.getMainTypeName());
                    classroomCountBean.setMainType(testChildBean.getMainType());
                    List<ClassroomCountBean.CountBean> temp = new ArrayList<>();
                    // The placeholder has rate 0 and one default CountBean per question, so a
                    // questionNum of "3" gives three empty counts. A non-numeric questionNum
                    // throws NumberFormatException.
                    for (int i = 0; i < Integer.parseInt(testChildBean.getQuestionNum()); i++) {
                        ClassroomCountBean.CountBean countBean = new ClassroomCountBean.CountBean();
                        temp.add(countBean);
                    }
                    classroomCountBean.setCount(temp);
                    datas.add(classroomCountBean);
                }
            } else {
                // With no server statistics at all, every paper entry becomes such a placeholder,
                // and no answers are attached.
                ClassroomCountBean classroomCountBean = new ClassroomCountBean();
                classroomCountBean.setTest_id(testChildBean.getId());
                classroomCountBean.setRate(0);
                classroomCountBean.setName(testChildBean.getMainTypeName());
                classroomCountBean.setMainType(testChildBean.getMainType());
                List<ClassroomCountBean.CountBean> temp = new ArrayList<>();
                for (int i = 0; i < Integer.parseInt(testChildBean.getQuestionNum()); i++) {
                    ClassroomCountBean.CountBean countBean = new ClassroomCountBean.CountBean();
                    temp.add(countBean);
                }
                classroomCountBean.setCount(temp);
                datas.add(classroomCountBean);
            }
        }
        return datas;
    }

    // ========== 饼图数据构建 ==========

    /**
     * 构建统计饼图数据。
     * <p>
     * 口语题显示分数分布（≥60/<60/未答），非口语题显示对错分布。
     */
    public List<PieChartBean> buildPieChartData(ClassroomCountBean.CountBean countBean) {
        List<PieChartBean> datas = new ArrayList<>();
        if (countBean.isSpeak()) {
            // 口语题：按分数分布展示
            List<PieCountData> xxData = countBean.getXx_data();
            int count;
            // xx_data must hold at least three entries, or get throws. Entries 1 and 2 are summed
            // into the ≥60 slice, so values "4" and "6" give count 10, and their xz_rate values
            // are added for its share. Entry 0 alone forms the <60 slice.
            count = parseIntOrZero(xxData.get(1).getValue()) + parseIntOrZero(xxData.get(2).getValue());
            // ≥60 人数
            datas.add(new PieChartBean(count + "", "#31D6B1", "≥60" + "\t\t\t" + count + "人",
                    parseFloatOrZero(xxData.get(1).getXz_rate()) + parseFloatOrZero(xxData.get(2).getXz_rate())));
            // <60 人数
            count = parseIntOrZero(xxData.get(0).getValue());
            datas.add(new PieChartBean(count + "", "#FF6372", "<60" + "\t\t\t" + count + "人",
                    parseFloatOrZero(xxData.get(0).getXz_rate())));
        } else {
            // 非口语题：正确/错误统计
            datas.add(new PieChartBean(countBean.getRight_num() + "", "#31D6B1", "正确" + "\t\t" + countBean.getRight_num() + "人", countBean.getRight_num() == 0 ? 0 : countBean.getRight_num() / (float) countBean.getStu_num()));
            datas.add(new PieChartBean(countBean.getWrong_num() + "", "#FF6372", "错误" + "\t\t" + countBean.getWrong_num() + "人", countBean.getWrong_num() == 0 ? 0 : countBean.getWrong_num() / (float) countBean.getStu_num()));
        }
        // 未答人数
        datas.add(new PieChartBean(countBean.getNo_answer_num() + "", "#F2F2F2", "未答" + "\t\t" + countBean.getNo_answer_num() + "人", countBean.getNo_answer_num() == 0 ? 0 : countBean.getNo_answer_num() / (float) countBean.getStu_num()));
        // Exactly three slices are returned, in this order: the ≥60 or right slice, then the <60
        // or wrong slice, then the unanswered slice.
        return datas;
    }

    // ========== 题型分类 ==========

    /**
     * 将题目子类型归入答题类别。
     *
     * @return 类别 1~6
     */
    private int resolveQuestionKind(int type) {
        // Checks run in order, so any value below 1300 is kind 1. Examples: 1310 gives 3, 1707
        // gives 4, 1705 gives 5, 7301 gives 6. Any other value, such as 1400, falls through to
        // kind 2.
        if (type < 1300) return 1;
        if (type == 1307 || type == 1320 || type == 1321 || type == 1326 || type == 1324 || type == 1322
                || type == 1323 || type == 1327 || type == 1329 || type == 1311 || type == 1310)
            return 3;
        if (type == 1701
                || type == 1707
                || type == 1708
                || type == 1718)
            return 4;
        if (type == 1702
                || type == 1703
                || type == 1704
                || type == 1705
                || type == 1706
                || type == 1709)
            return 5;
        if (type == 7301)
            return 6;
        return 2;
    }
}
