/*
 * Holds an array of question names and three Integer score arrays. Each getter swaps a null array
 * for a six-slot default, zeros for scores and empty strings for names. It then returns the stored
 * array itself, so edits to it change the bean.
 */
package com.brivetro.student1.entity;

import java.util.Arrays;

public class ViewSpiderImageBean {

    String []   QuestionNames;
    Integer[]   personageScores;
    Integer[]   classScores;
    Integer[]   gradeScores;

    public Integer[] getClassScores() {
        if (classScores==null)
            classScores = new Integer[] {0,0,0,0,0,0};
        return classScores;
    }

    public Integer[] getGradeScores() {
        if (gradeScores==null)
            gradeScores = new Integer[] {0,0,0,0,0,0};

        return gradeScores;
    }

    public Integer[] getPersonageScores() {
        if (personageScores==null)
            personageScores = new Integer[]{0,0,0,0,0,0};

        return personageScores;
    }

    public void setClassScores(Integer[] classScores) {
        this.classScores = classScores;
    }

    public void setGradeScores(Integer[] gradeScores) {
        this.gradeScores = gradeScores;
    }

    public void setPersonageScores(Integer[] personageScores) {
        this.personageScores = personageScores;
    }

    public String[] getQuestionNames() {
        if (QuestionNames==null)
            QuestionNames= new String[]{"","","","","",""};
        return QuestionNames;
    }

    /**
     * Any length or null is accepted; after null, the next getQuestionNames call brings back the
     * six-slot default.
     */
    public void setQuestionNames(String[] questionNames) {
        QuestionNames = questionNames;
    }

    /**
     * Reads the fields directly, so an array whose getter has not run prints as null, and prints
     * as six zeros once the getter has filled it.
     */
    @Override
    public String toString() {
        return "ViewSpiderImageBean{" +
                "QuestionNames=" + Arrays.toString(QuestionNames) +
                ", personageScores=" + Arrays.toString(personageScores) +
                ", classScores=" + Arrays.toString(classScores) +
                ", gradeScores=" + Arrays.toString(gradeScores) +
                '}';
    }
}
