/*
 * Holds one test's id, type, subtype, King and Level values. Its setters return the object so
 * calls chain, e.g. new TsTestUnitLevelClassicClass().setId(1).setLevel(2.5f).
 */
package com.brivetro.student1.entity;

public class TsTestUnitLevelClassicClass {
    private int Id;
    private String TestId;
    private int TypeId;
    private int SubType;
    private int King;
    /**
     * Level is a float, so toString prints it with a decimal point, e.g. "Level=0.0" when it was
     * never set.
     */
    private float Level;

    public int getId() {
        return Id;
    }

    public int getKing() {
        return King;
    }

    public float getLevel() {
        return Level;
    }

    public int getSubType() {
        return SubType;
    }

    public String getTestId() {
        return TestId;
    }

    public int getTypeId() {
        return TypeId;
    }

    /**
     * Setters return this rather than void. java.beans.Introspector only treats void setters as
     * writers, so tools built on it see these properties as read-only.
     */
    public TsTestUnitLevelClassicClass setId(int id) {
        Id = id;
        return this;
    }

    public TsTestUnitLevelClassicClass setKing(int king) {
        King = king;
        return this;
    }

    public TsTestUnitLevelClassicClass setLevel(float level) {
        Level = level;
        return this;
    }

    public TsTestUnitLevelClassicClass setSubType(int subType) {
        SubType = subType;
        return this;
    }

    public TsTestUnitLevelClassicClass setTestId(String testId) {
        TestId = testId;
        return this;
    }

    public TsTestUnitLevelClassicClass setTypeId(int typeId) {
        TypeId = typeId;
        return this;
    }


    @Override
    public String toString() {
        return "{" +
                "Id=" + Id +
                ", TestId='" + TestId + '\'' +
                ", TypeId=" + TypeId +
                ", SubType=" + SubType +
                ", King=" + King +
                ", Level=" + Level +
                '}';
    }
}
