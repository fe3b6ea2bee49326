// Stand-in for com.tstudy.blepenlib.data.CoordinateInfo of the TStudy BLE smart-pen SDK (not published):
// one pen point on a dot-pattern page.
package com.tstudy.blepenlib.data;

public class CoordinateInfo {
    /** 0 pen down, 1 moving, 2 pen lifted off the paper. */
    public int state;
    public String pageAddress;
    public int x;
    public int y;
    public int force;
    public int strokeNum;
    public long timeLong;
    public boolean isOFFLine;
    public int offLineDataAllSize;
    public int offLineDateCurrentSize;

    public CoordinateInfo(int state, String pageAddress, int x, int y, int force, int strokeNum, long timeLong,
                          boolean isOFFLine, int offLineDataAllSize, int offLineDateCurrentSize) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.x = x;
        this.y = y;
        this.force = force;
        this.strokeNum = strokeNum;
        this.timeLong = timeLong;
        this.isOFFLine = isOFFLine;
        this.offLineDataAllSize = offLineDataAllSize;
        this.offLineDateCurrentSize = offLineDateCurrentSize;
    }

    @Override
    public String toString() {
        return "CoordinateInfo{state=" + state + ", pageAddress=" + pageAddress + ", x=" + x + ", y=" + y
                + ", force=" + force + ", strokeNum=" + strokeNum + ", timeLong=" + timeLong + "}";
    }
}
