/*
 * Computes how far a practice question list has been answered and checks single questions,
 * building on ExamScorer, which it constructs with the given Context. getPracticeStatus and
 * isAllAnswered both count a question as answered through hasAnswer, which looks at the question's
 * local answer array. isScoreCorrect compares the two numeric score strings stored on one
 * question.
 */
package com.brivetro.student1.allobject;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.utils.ExamScorer;

import java.util.List;

/**
 * 练习得分计算; 判断练习状态;
 */

public class PracticeScoreHelper extends ExamScorer {

    public PracticeScoreHelper(Context mContext) {
        super(mContext);
    }

    /**
     * Maps the share of questions with an answer to a status: 0 for a null or empty list or none
     * answered, 1 below a third, 2 from a third up to but not all, 3 for all. Example: 2 of 10 gives
     * 0.2 and status 1; 5 of 10 gives 0.5 and status 2.
     */
    public int getPracticeStatus(List<PracticeAllObjectBean.TestArrBean.TestListBean> list) {
        int index = 0;
        if (list != null && list.size() > 0) {
            int allQuestion = list.size();
            int answeredQuestions = 0;

            for (int i = 0; i < list.size(); i++) {
                if (hasAnswer(list.get(i).getLocalUserAnswer())) {
                    answeredQuestions++;
                }
            }

            // Both counts are cast to double so the ratio keeps its fraction; in integer division
            // 2 / 10 would give 0.
            double percentAnswered = (double) answeredQuestions / (double) allQuestion;
            if (answeredQuestions != 0) {
                if (percentAnswered < 1.0 / 3.0) { // < 33%
                    index = 1;
                } else if (percentAnswered >= 1.0 / 3.0 && percentAnswered < 1.0) {
                    index = 2;
                } else if (percentAnswered == 1.0) {
                    index = 3;
                }
            }
        }
        return index;
    }

    /**
     * Stops at the first question without an answer and returns false; an empty list has nothing
     * to fail, so it returns true.
     */
    public boolean isAllAnswered(List<PracticeAllObjectBean.TestArrBean.TestListBean> list) {
        boolean isAll = true;
        for (int i = 0; i < list.size(); i++) {
            if (!hasAnswer(list.get(i).getLocalUserAnswer())) {
                isAll = false;
                return isAll;
            }
        }
        return isAll;
    }

    /**
     * True as soon as one entry is neither null nor empty, so {"", "B"} gives true; a null array,
     * a zero-length array or all-empty entries give false.
     */
    public boolean hasAnswer(String[] answers) {
        boolean flag = false;
        if (answers != null && answers.length > 0) {
            for (int i = 0; i < answers.length; i++) {
                if (!TextUtils.isEmpty(answers[i])) {
                    flag = true;
                    return flag;
                }
            }
        }

        return flag;
    }

    /**
     * True when at least one of the two strings has text.
     */
    public boolean hasAnyText(String answer, String otherAnswer) {
        if (!TextUtils.isEmpty(answer) || !TextUtils.isEmpty(otherAnswer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both scores are parsed as floats, so "5" and "5.0" match; a null or non-numeric value throws
     * inside the try and ends in false.
     */
    public boolean isScoreCorrect(PracticeAllObjectBean.TestArrBean.TestListBean testArrBean) {
        try {
            float serverScore = Float.parseFloat(testArrBean.getScore());
            float localScore = Float.parseFloat(testArrBean.getUser_score());
            // A question whose score is zero or negative always reports false, even when both
            // values are equal.
            if (serverScore <= 0) { // 不需要判断
                return false;
            }
            if (localScore == serverScore) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
