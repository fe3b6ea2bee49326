/*
 * Describes one part of a composition module: its ids, name, navigation and express text, template
 * and sample. It lets Android pass the part between components as a Parcelable. writeToParcel and
 * the private Parcel constructor work as a pair, sending fields out and reading them back in the
 * same fixed order. CREATOR is how the platform reaches that constructor.
 */
package com.brivetro.student1.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作文模块分部的属性
 */
public class CompositionDetails implements Parcelable {

    private int bigIndex;

    private int partId;//模块分部的id

    private String partName;//模块分部名称
    private String navigation;//模块分部导航
    private String express;//模块分部表达

    private String templet;//模块分部的范文模板
    private String sample;//模块分部的范文实例

    public int getBigIndex() {
        return bigIndex;
    }

    public String getExpress() {
        return express;
    }

    public String getNavigation() {
        return navigation;
    }

    public int getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public String getSample() {
        return sample;
    }

    public String getTemplet() {
        return templet;
    }

    public void setBigIndex(int bigIndex) {
        this.bigIndex = bigIndex;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public void setTemplet(String templet) {
        this.templet = templet;
    }

    /**
     * Leaves out bigIndex and partId, so two parts with the same text print identically even when
     * their ids differ.
     */
    @Override
    public String toString() {
        return "CompositionDetails [partName=" + partName + ", navigation=" + navigation + ", express="
                + express + ", templet=" + templet + ", sample=" + sample + "]";
    }

    public static final Creator<CompositionDetails> CREATOR = new Creator<CompositionDetails>() {
        @Override
        public CompositionDetails createFromParcel(Parcel in) {
            return new CompositionDetails(in);
        }

        @Override
        public CompositionDetails[] newArray(int size) {
            return new CompositionDetails[size];
        }
    };

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the private constructor exactly: two ints, then five
        // strings. A new field has to go at the same position in both places, or every later read
        // picks up the wrong value.
        dest.writeInt(bigIndex);
        dest.writeInt(partId);
        dest.writeString(partName);
        dest.writeString(navigation);
        dest.writeString(express);
        dest.writeString(templet);
        dest.writeString(sample);
    }

    /**
     * Used for ordinary construction, since the Parcel constructor is private. Fields start at 0
     * and null until the setters run.
     */
    public CompositionDetails() {

    }

    private CompositionDetails(Parcel in) {
        bigIndex = in.readInt();
        partId = in.readInt();
        partName = in.readString();
        navigation = in.readString();
        express = in.readString();
        templet = in.readString();
        sample = in.readString();
    }
}
