package com.gardavex.whiteboardsdk.model;

/**
 * Zoom commands in opposing pairs: enlarge/narrow and fullScreen/exitFullScreen.
 */
public enum ZoomMode {
    enlarge,//放大
    narrow,//缩小
    fullScreen,//全屏
    exitFullScreen//退出全屏
}
