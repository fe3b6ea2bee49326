package com.gardavex.whiteboardsdk.model;

/**
 * Filled and hollow shapes are separate tools, not one tool with a fill flag.
 */
public enum DrawTool {
    defaule,//默认
    select,//选择
    markerPen,//笔
    nitePen,
    line,//直线
    arrowLine,//箭头
    text,//文字
    eraser,//橡皮檫
    rectangle_hollow,//矩形
    rectangle_solid,//实心矩形
    circle_hollow,//圆形
    circle_solid//实心圆形

}
