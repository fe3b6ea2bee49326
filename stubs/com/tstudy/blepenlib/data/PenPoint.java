// Stand-in for com.tstudy.blepenlib.data.PenPoint of the TStudy BLE smart-pen SDK (not published):
// a pen point together with the pen mode it was received in.
package com.tstudy.blepenlib.data;

public class PenPoint extends CoordinateInfo {
    /** 0 stopped, 1 and 2 stored (offline) data, 3 real time, 4 hover. */
    public int penMode;

    public PenPoint(int penMode, int state, String pageAddress, int x, int y, int force, int strokeNum, long timeLong,
                    boolean isOFFLine, int offLineDataAllSize, int offLineDateCurrentSize) {
        super(state, pageAddress, x, y, force, strokeNum, timeLong, isOFFLine, offLineDataAllSize, offLineDateCurrentSize);
        this.penMode = penMode;
    }
}
