/*
 * Groups room display settings in public mutable fields with no methods, so any holder reads or
 * changes them directly.
 */
package com.daldatia.model;

public class RoomSettings {
    /**
     * 图标
     */
    public String icon;
    /**
     * 标题
     */
    public String title;
    public boolean enabled;
    /**
     * 音量
     */
    public double volume;
    /**
     * 颜色
     */
    public String color;
    /**
     * 宽度
     */
    public float width;
    /**
     * 高度
     */
    public float height;
    /**
     * 链接地址
     */
    public String url;
}
