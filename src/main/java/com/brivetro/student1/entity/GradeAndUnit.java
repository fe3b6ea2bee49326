/*
 * Mutable grade record with gradeId, bookId, gradeName and a list of unitId strings.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class GradeAndUnit {

    private String gradeId;
    private String bookId;
    private String gradeName;
    private List<String> unitId;

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * gradeName and unitId have setters but no getters, so this class cannot read them back.
     */
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    public void setUnitId(List<String> unitId) {
        this.unitId = unitId;
    }
}
