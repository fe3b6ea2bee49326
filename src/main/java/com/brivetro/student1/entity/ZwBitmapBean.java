/*
 * Immutable pair of an int index and a map from integer keys to bitmaps; the map is stored as
 * given, so outside changes to it show through.
 */
package com.brivetro.student1.entity;

import android.graphics.Bitmap;
import java.util.HashMap;

public class ZwBitmapBean {

    private int index;
    private HashMap<Integer, Bitmap> bitmaps;

    public ZwBitmapBean(int index, HashMap<Integer, Bitmap> bitmaps) {
        this.index = index;
        this.bitmaps = bitmaps;
    }

    public int getIndex() {
        return index;
    }

    public HashMap<Integer, Bitmap> getBitmaps() {
        return bitmaps;
    }
}
