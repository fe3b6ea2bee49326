package com.gardavex.whiteboardsdk.model;

/**
 * Per the notes, courseware_load marks a PPT page turn, not a file load.
 */
public enum  CoursewareEventType {
    courseware_load,//PPT翻页
    courseware_page,//课件翻页
    courseware_line //课件笔
}
