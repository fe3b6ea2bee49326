/*
 * Collects four ArrayLists: counts, a personal rank list, and class and grade rank lists, each
 * with its own getter and setter.
 */
package com.brivetro.student1.entity;

import java.util.ArrayList;

public class SixMessageBean {

    /**
     * Getters return the very ArrayList stored here, so changes a caller makes to it show up in
     * this object; each list is null unless set.
     */
    private ArrayList<Count> count;
    private ArrayList<PersonalRank> personalRank;
    private ArrayList<BookClassRanks> bookClassRanks;
    private ArrayList<BookGradeRanks> bookGradeRanks;

    public ArrayList<Count> getCount() {
        return count;
    }

    public void setCount(ArrayList<Count> count) {
        this.count = count;
    }

    public ArrayList<PersonalRank> getPersonalRank() {
        return personalRank;
    }

    public void setPersonalRank(ArrayList<PersonalRank> personalRank) {
        this.personalRank = personalRank;
    }

    public ArrayList<BookClassRanks> getBookClassRanks() {
        return bookClassRanks;
    }

    public void setBookClassRanks(ArrayList<BookClassRanks> bookClassRanks) {
        this.bookClassRanks = bookClassRanks;
    }

    public ArrayList<BookGradeRanks> getBookGradeRanks() {
        return bookGradeRanks;
    }

    public void setBookGradeRanks(ArrayList<BookGradeRanks> bookGradeRanks) {
        this.bookGradeRanks = bookGradeRanks;
    }
}
