/*
 * Sorts a DocumentPage into one of six display kinds, using its file id, page flags and paths.
 * resolveType tries the predicates in a fixed order, so a page that matches several gets the first
 * one: whiteboard, web view, PDF, video, audio, and image as the fallback.
 */
package com.gardavex.whiteboardsdk.dns;

import android.text.TextUtils;

import com.gardavex.whiteboardsdk.model.DocumentPage;

public class CoursewareTypes {

    /**
     * 课件类型
     */
    public enum CoursewareType {
        WHITEBOARD, //白板
        WEBVIEW,    //H5课件
        PDF,        //PDF课件
        IMAGE,      //图片课件
        MP4,        //MP4课件
        MP3         //MP3课件
    }

    /**
     * 获取课件类型
     *
     * @param doc 课件信息
     * @return 课件类型
     */
    public static CoursewareType resolveType(DocumentPage doc) {
        // Order matters here: a PDF page that is also flagged as media is classed as PDF, never as
        // MP4 or MP3.
        if (isWhiteboard(doc)) {
            return CoursewareType.WHITEBOARD;
        } else if (isWebView(doc)) {
            return CoursewareType.WEBVIEW;
        } else if (isPdf(doc)) {
            return CoursewareType.PDF;
        } else if (isVideo(doc)) {
            return CoursewareType.MP4;
        } else if (isAudio(doc)) {
            return CoursewareType.MP3;
        } else {
            return CoursewareType.IMAGE;
        }
    }

    /**
     * Media pages split on the courseware flag: when it is set, isVideo gives MP4; when it is
     * clear, this gives MP3.
     */
    public static boolean isAudio(DocumentPage doc) {
        if (doc == null) {
            return false;
        }
        return doc.isMedia() && !doc.isCourseware();
    }

    public static boolean isVideo(DocumentPage doc) {
        if (doc == null) {
            return false;
        }
        return doc.isMedia() && doc.isCourseware();
    }

    public static boolean isPdf(DocumentPage doc) {
        if (doc == null) {
            return false;
        }
        // Either a .pdf swf path or any cos pdf path counts, so a.jpg with a cos pdf path is
        // classed as PDF.
        if (doc.getSwfPath().endsWith(".pdf")) {
            return true;
        } else return !TextUtils.isEmpty(doc.getCosPdfPath());
    }

    public static boolean isWebView(DocumentPage doc) {
        if (doc == null) {
            return false;
        }
        return doc.isDynamicPpt()
                || doc.isH5Document()
                || doc.isSvg()
                || doc.isGif()
                || doc.isHtml();
    }

    public static boolean isWhiteboard(DocumentPage doc) {
        if (doc == null) {
            return false;
        }
        return "0".equals(doc.getFileId());
    }
}
