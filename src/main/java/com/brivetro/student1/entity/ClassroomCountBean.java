/*
 * Holds per-question classroom answer statistics. The outer bean carries the question identity,
 * the correct answers and the student's own answers, and a list of CountBean entries carries
 * counts and a rate. No code here computes anything: every value is whatever a caller or mapper
 * put in, and the int and float fields read 0 until set.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ClassroomCountBean {

    /**
     * Field names mix snake_case and camelCase with no key annotations, so any field-based mapping
     * uses these exact names as keys, and renaming a field changes the key it reads.
     */
    private String test_id;
    private String name;
    private String mainType;
    private String task_record_id;
    private int id;
    private int rate;
    /**
     * collectAnswer and myAnswer are separate lists; nothing here compares them or checks that
     * they are the same length.
     */
    private List<String> collectAnswer;
    private List<String> myAnswer;
    private List<CountBean> count;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getTask_record_id() {
        return task_record_id;
    }

    public void setTask_record_id(String task_record_id) {
        this.task_record_id = task_record_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public List<String> getCollectAnswer() {
        return collectAnswer;
    }

    public void setCollectAnswer(List<String> collectAnswer) {
        this.collectAnswer = collectAnswer;
    }

    public List<String> getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(List<String> myAnswer) {
        this.myAnswer = myAnswer;
    }

    public List<CountBean> getCount() {
        return count;
    }

    public void setCount(List<CountBean> count) {
        this.count = count;
    }

    /**
     * right_rate is stored as given and is never derived from right_num and stu_num, so 3 right
     * out of 4 students does not set it to 0.75 by itself.
     */
    public static class CountBean {

        private int no_answer_num;
        private int right_num;
        private int wrong_num;
        private int stu_num;
        private int is_score;
        /**
         * The field is named isSpeak, but its accessors are isSpeak() and setSpeak().
         * Bean-property tools therefore see a property called speak, while field-based mappers see
         * isSpeak.
         */
        private boolean isSpeak;
        private float right_rate;
        private List<PieCountData> xx_data;

        public int getNo_answer_num() {
            return no_answer_num;
        }

        public void setNo_answer_num(int no_answer_num) {
            this.no_answer_num = no_answer_num;
        }

        public int getRight_num() {
            return right_num;
        }

        public void setRight_num(int right_num) {
            this.right_num = right_num;
        }

        public int getWrong_num() {
            return wrong_num;
        }

        public void setWrong_num(int wrong_num) {
            this.wrong_num = wrong_num;
        }

        public int getStu_num() {
            return stu_num;
        }

        public void setStu_num(int stu_num) {
            this.stu_num = stu_num;
        }

        public int getIs_score() {
            return is_score;
        }

        public void setIs_score(int is_score) {
            this.is_score = is_score;
        }

        public float getRight_rate() {
            return right_rate;
        }

        public void setRight_rate(float right_rate) {
            this.right_rate = right_rate;
        }

        public List<PieCountData> getXx_data() {
            return xx_data;
        }

        public void setXx_data(List<PieCountData> xx_data) {
            this.xx_data = xx_data;
        }

        public boolean isSpeak() {
            return isSpeak;
        }

        public void setSpeak(boolean speak) {
            isSpeak = speak;
        }
    }
}
