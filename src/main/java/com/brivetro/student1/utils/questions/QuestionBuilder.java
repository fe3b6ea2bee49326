/*
 * Turns the first count entries of a CourseInfo into ExamQuestion items for one book.
 * createQuestions makes one answer item per entry, and createQuestionsWithExtras puts a content
 * item before each answer item.
 */
package com.brivetro.student1.utils.questions;

import com.brivetro.student1.utils.CourseInfo;
import com.brivetro.student1.utils.speech.ExamQuestion;

import java.util.ArrayList;
import java.util.List;

public class QuestionBuilder {

    /**
     * Returns count items in course order. Entry i gets questionId bookId + "#" + i and a 1-based
     * number in its tip text, so for bookId "b7" the first item is "b7#0" with number 1. Its
     * reference text is the entry's summary.
     */
    public static List<ExamQuestion> createQuestions(
            String bookId, int count, CourseInfo courseInfo) {

        List<ExamQuestion> questions = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ExamQuestion q = new ExamQuestion(1);

            q.groupId = bookId;
            q.answerTimeMs = 20000L;
            q.tipText = "请回答第" + (i+1) + "小题";
            q.promptType = 3;
            q.questionId = bookId + "#" + i;
            q.referenceText = (courseInfo.getQuestions().get(i).getSummary());

            questions.add(q);


        }

        return questions;
    }

    /**
     * Returns 2 × count items, with an ExamQuestion(4) carrying entry i's content and type placed
     * before entry i's ExamQuestion(1). Here the answer item's reference text is the content, not
     * the summary.
     */
    public static List<ExamQuestion> createQuestionsWithExtras(
            String bookId, int count, CourseInfo courseInfo) {

        List<ExamQuestion> questions = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            // 题目文本
            ExamQuestion t = new ExamQuestion(4);
            t.groupId = bookId;
            t.text = courseInfo.getQuestions().get(i).getContent();
            t.contentType = courseInfo.getQuestions().get(i).getType();
            questions.add(t);

            ExamQuestion q = new ExamQuestion(1);

            q.groupId = bookId;
            q.answerTimeMs = 20000L;
            q.tipText = "请回答第" + (i+1) + "小题";
            q.promptType = 3;
            q.questionId = bookId + "#" + i;
            q.referenceText = (courseInfo.getQuestions().get(i).getContent());

            questions.add(q);


        }

        return questions;
    }
}
