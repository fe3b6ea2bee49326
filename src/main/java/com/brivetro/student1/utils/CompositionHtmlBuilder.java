/*
 * Builds the complete HTML pages that show a composition question in a WebView, for modes the code
 * names T, EA, R and E. buildQuestionHtml takes the prompt, guidance and model text from a map of
 * fields. buildCompositionHtml instead parses the prompt out of XML-like content and records the
 * image file names it finds in imageUrls, which getImageUrls then exposes. Both methods build the
 * same progress bar and input area, and both delegate the review buttons to the CompositionHtml
 * helper made in the constructor. The page relies on the bundled jQuery, composition.js and
 * composition.css assets for the onclick handlers and layout it references.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Xml;

import com.brivetro.student1.entity.CompositionStatusBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each instance holds one helper and one image list, so a page built by buildCompositionHtml must
 * have its image names read through getImageUrls before the next such call clears them.
 */
public class CompositionHtmlBuilder {

    /**
     * Filled only while buildCompositionHtml parses [img] paragraphs, in document order, and
     * cleared at the start of each such call; buildQuestionHtml never touches it.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Supplies the review buttons, model HTML, tag conversion, knowledge-point HTML and final
     * markup pass used by the two page builders.
     */
    private CompositionHtml reviewHelper;

    /**
     * The context is handed straight to the helper; this class keeps no reference of its own to
     * it.
     */
    public CompositionHtmlBuilder(Context context){
        reviewHelper = new CompositionHtml(context);
    }

    /**
     * Writes every bitmap's PNG encoding one after another into a single array, with no length or
     * separator between them, so callers get one blob and not separate files. An empty list gives
     * an empty array, and a null element throws. Quality 100 is only a hint, since Android ignores
     * quality for lossless PNG.
     */
    public static byte[] toPngBytes(List<Bitmap> bitmaps) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (Bitmap bitmap : bitmaps) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        return outputStream.toByteArray();
    }

    /**
     * The images folder used by buildImageTag lives under this directory, which is StorageUtils'
     * root for 0L followed by "Resource/".
     */
    private String getResourceDir(){
        String path = StorageUtils.getRootDir(0L) + "Resource/";
        return path;
    }

    /**
     * Points the img at a local file URL under the resource images folder; src is the bare file
     * name taken from an [img]...[/img] marker.
     */
    private String buildImageTag(String src) {
        return "<img src=\"file:///" + getResourceDir() + "images/" + src + " \"  style=\"width:90%; align:center;\" />";
    }

    /**
     * Several parameters are accepted here but never read in the body. Missing map keys yield
     * null, which string concatenation turns into the literal text "null" in the page.
     */
    public String buildQuestionHtml(
            Map<String, String> questionMap, String knowledgeText,
            int mainTypeId, String dataTypeId, int currentItem, int totalItem,
            List<Integer> mutexs, String mode, boolean isSecondRequest,
            boolean showResultReview, CompositionStatusBean reviewQuestions,
            String reviewResultText, String leaderCommentDB, boolean teacherCommentFlag,
            boolean writeZoomRatio, boolean noSmartPhoto, String wordCount, boolean isSmartPen) {

        String title = questionMap.get("title");
        String titleImg = questionMap.get("titleImg");
        String titleType = questionMap.get("titleType");
        String mainIdea = questionMap.get("mainIdea");
        String mainIdeaImg = questionMap.get("mainIdeaImg");
        String mainIdeaType = questionMap.get("mainIdeaType");
        String hint = questionMap.get("hint");
        String hintImg = questionMap.get("hintImg");
        String hintType = questionMap.get("hintType");

        // Joins the mutex ids with a trailing '#', so [3, 7] gives "3#7#" and an empty list gives
        // "".
        String mutexStr = "";
        if (mutexs != null) {
            for (int i = 0; i < mutexs.size(); i++) {
                mutexStr += String.valueOf(mutexs.get(i)) + "#";
            }
        }
        String main = "<div class=\"MainSubject\" main_typeid=\"" + mainTypeId + "\" data_typeid=\"" + dataTypeId + "\" id = \"ms\">";
        // A null list falls back to "1" as the help button's value, while an empty list gives "".
        String mutex = mutexs != null ? mutexStr : "1";
        String step = "";
        // Chooses one of eight progress-bar variants along three independent switches. A non-empty
        // wordCount other than "0" shows the word-count cell, EA mode adds the edit-tip cell, and
        // a non-null mutexs shows the help button. For example, wordCount "120", mode "T" and
        // mutexs null take the branch that shows the count and hides the button.
        if (!TextUtils.isEmpty(wordCount) && !wordCount.equals("0")) {
            if ("EA".equals(mode)) {
                if (mutexs != null) {
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                            "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>" +
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                            "</tr></table></div>";
                } else {
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                            "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>" +
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                            "</tr></table></div>";
                }
            } else {
                if (mutexs != null) {
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                            "</tr></table></div>";
                } else {
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                            "</tr></table></div>";
                }
            }
        } else if ("EA".equals(mode)) {
            if (mutexs != null) {
                step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                        "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>" +
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                        "</tr></table></div>";
            } else {
                step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                        "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>" +
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                        "</tr></table></div>";
            }
        } else {
            if (mutexs != null) {
                step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                        "</tr></table></div>";
            } else {
                step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + currentItem + "</span>/<span id=\"totalItem\">" + totalItem + "</span></td>" +
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">" + wordCount + "</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\"" + mutex + "\"></td>" +
                        "</tr></table></div>";
            }
        }

        // The document is assembled in order: head with the asset scripts, the hidden mode marker,
        // the subject area, then the progress_select area with the input or review controls.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"UTF-8\">" +
                "<meta name=\"referrer\" content=\"no-referrer\">");
        buffer.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script>" +
                "<script src=\"file:///android_asset/js/composition.js\"></script>" +
                "<link  href=\"file:///android_asset/css/composition.css\" rel=\"stylesheet\" type=\"text/css\"/>" +
                "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">" +
                "</head>");
        buffer.append("<body>");
        // A hidden div carries the mode string so page script can read it from the DOM.
        buffer.append("<div class=\"Mode\" mode=\"" + mode + "\" style=\"display: none;\"></div>");
        buffer.append(main);
        // Both forms of the prompt are built, but only one is appended: text for titleType "1",
        // the image for "2", and neither for any other value.
        String template = "<div class=\"content_img\" align=\"center\" ><img src=\"" + titleImg + "\" width=\"100%\" align=\"center\"/></div>";
        String content = "<p class=\"compositionTips\">" + title + "</p>";
        if ("1".equals(titleType)) {
            buffer.append("<div class=\"question_subject\" id=\"qs\" style=\"height: 270px\">" + content);
        } else if ("2".equals(titleType)) {
            buffer.append("<div class=\"question_subject\" id=\"qs\" style=\"height: 270px\">" + template);
        }
        buffer.append("</div>");
        buffer.append("<div id=\"btnMove\"/>上下滑动</div>");
        // Opened here and closed by the last div appended before the body ends.
        buffer.append("<div class=\"progress_select\" id=\"ps\">");
        buffer.append(step);
        // T and EA build the editable answer area; R and E build a plain textarea further down,
        // and any other mode gets no input area at all.
        if ("T".equals(mode) || "EA".equals(mode)) {
            // dataTypeId must be non-null on this path or equals throws. When it is "2705" the
            // bottom option block is emitted already hidden.
            if (dataTypeId.equals("2705")) {
                buffer.append("<div class = \"questionOption\" id =\"bottomDiv\" style=\"display: none;\">");
            } else {
                buffer.append("<div class = \"questionOption\" id =\"bottomDiv\" >");
            }
            //选择键盘输入 拍照上传
            buffer.append("<div class=\"text_input\" id=\"div_text_input\" onclick=\"changeCompositionStyle(0)\" ><img class=\"text_input\" id=\"img_text_input\" src=\"file:///android_asset/img/icon_text_input_checked.png\"><span class=\"text_input\">键盘输入</span></div>");
            // The photo-upload choice appears only when both noSmartPhoto and writeZoomRatio are
            // false.
            if (!noSmartPhoto && !writeZoomRatio) {
                buffer.append("<div class=\"hand_write\" id=\"div_hand_write\" onclick=\"changeCompositionStyle(1)\"><img class=\"hand_write\" id=\"img_hand_write\" src=\"file:///android_asset/img/icon_hand_write_unchecked.png\"><span class=\"hand_write\">拍照上传</span></div>");
            }
            buffer.append("<div class=\"upload_tips\" style=\"display: none;\"><div class=\"tool_btn tips\" onclick = \"showTipsDialog(" + teacherCommentFlag + ")\"><img class=\"tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\">说明</div></div>");
            buffer.append("<div class=\"upload_image\" style=\"display:none\"><img class=\"upload_image\" src=\"file:///android_asset/img/upload_img_blue.png\"><span class=\"upload_image\">拍照上传作文</span></div>");
            // With a smart pen the connect prompt is added and the keyboard textarea below is left
            // out; without one only the textarea is added.
            if (isSmartPen) {
                buffer.append("<div class=\"smartpen_image\" style=\"display:none\"><img class=\"smartpen_image\" src=\"file:///android_asset/img/upload_img_blue.png\"><span class=\"smartpen_image\">请连接智笔书写</span></div>");
            }
            buffer.append("<div class=\"pop_menu_upload\" style=\"display: none\"><div class=\"take_photo\">拍照</div><div class=\"select_picture\">选择图片</div></div>");
            buffer.append("<img class=\"picture\" userAnsImg=\"-1\" style=\"display:none\"/>");
            if (!isSmartPen) {
                // The string ends with a second closing tag that closes the questionOption div
                // opened above.
                buffer.append("<div class=\"write_area\"><textarea id=\"input_text1\" class=\"input_area\" type=\"text\" placeholder=\"点击此处开始作答\" onclick = \"openKeyboardView(1)\" onpaste = \"textareaOnpaste()\"></textarea></div></div>");
            }
            buffer.append("<div class=\"input_tools_bottom\"><div class=\"input_tools_box_bottom\"><div class=\"tool_btn photo\" style=\"display: none\"><div class=\"pop_menu\" style=\"display: none\"><div class=\"take_photo\">拍照</div><div class=\"select_picture\">选择图片</div></div><img class=\"tool_icon\" src=\"file:///android_asset/img/upload_img.png\"><span id=\"photo_upload\">重新上传</span></div>" +
                    "<div class=\"tool_btn ocr\" style=\"display: none\" onclick=\"OCRImageByUrl()\"><img class=\"tool_icon\" id=\"ocr_img\" src=\"file:///android_asset/img/ocr.png\">识别图片文字</div>" +
                    "<div class=\"tool_btn review\" style=\"display: none\" onclick=\"reviewOCRImage()\"><img class=\"tool_icon\" src=\"file:///android_asset/img/review_ocr_img.png\">查看图片</div></div><div class=\"input_tools_box_bottom\"><div class=\"tool_btn word_count\"> 0 词</div></div>");
            // The photo tip is shown only in T mode and only when photo upload is offered. For
            // "2705" it is emitted hidden, like the bottom block.
            if (!noSmartPhoto && !writeZoomRatio && "T".equals(mode)) {
                if (dataTypeId.equals("2705")) {
                    buffer.append("<div class=\"photo_tip\" style=\"display: none;\">");
                } else {
                    buffer.append("<div class=\"photo_tip\">");
                }
                buffer.append("<div class=\"photo_tip_bg\">");
                buffer.append("<div class=\"photo_tip_text\">试试一键拍照上传作文吧</div>");
                buffer.append("<img class=\"photo_tip_close\" src=\"file:///android_asset/img/icon_ocr_tip_close.png\" onclick=\"hidePhotoTip()\">");
                buffer.append("</div>");
                buffer.append("<div class=\"photo_tip_content\">");
                buffer.append("</div>");
                buffer.append("</div>");
            }
            // EA pages always carry the OCR-unavailable tip, hidden until script shows it.
            if ("EA".equals(mode)) {
                buffer.append("<div class=\"ocr_tip\" style=\"display: none;\">");
                buffer.append("<div class=\"ocr_tip_bg\">");
                buffer.append("<div class=\"ocr_tip_text\">当前您没有识别文字机会，请文本输入作文</div>");
                buffer.append("<img class=\"ocr_tip_close\" src=\"file:///android_asset/img/icon_ocr_tip_close.png\" onclick=\"hideOcrTip()\">");
                buffer.append("</div>");
                buffer.append("<div class=\"ocr_tip_content\">");
                buffer.append("</div>");
                buffer.append("</div>");
            }
            buffer.append("</div>");
        } else if ("R".equals(mode) || "E".equals(mode)) {
            buffer.append("<img class=\"picture\" userAnsImg=\"-1\" style=\"display:none\"/>");
            buffer.append("<div class=\"write_area\"><textarea id=\"input_text1\" class=\"input_area\" type=\"text\" onclick = \"openKeyboardView(1)\" type=\"text\" rows=\"11\" ></textarea></div>");
        }
        // The review image link and the helper's buttons appear only when reviewing with
        // showResultReview set.
        if ("R".equals(mode)) {
            if (showResultReview) {
                buffer.append("<div class=\"result_review_ocr\" style=\"display: none\" onclick = \"resultReviewOCRImage()\" >");
                buffer.append("<div class=\"result_review_img\">");
                buffer.append("<img class=\"result_review_icon\" src=\"file:///android_asset/img/review_ocr_img.png\" />");
                buffer.append("<span class=\"result_review_text\">查看图片</span>");
                buffer.append("</div>");
                buffer.append("</div>");
                buffer.append(reviewHelper.buildReviewButtons(reviewQuestions, reviewResultText, teacherCommentFlag));
            }
        }
        // Review mode adds collapsible guidance and model sections whose show/hide spans toggle
        // through composition.js functions.
        if ("R".equals(mode)) {
            //写作指导和查看范文
            buffer.append("<div class=\"composition_guidance\">");
            buffer.append("<table width=\"100%\"><tr><td width=\"20%\" align=\"left\"><span id=\"composition_guidance\">写作指导</span></td><td width=\"20%\" align=\"right\"><span  class=\"composition_guidance_show\" id=\"composition_guidance_show\" onclick=\"composition_guidance_show()\">展开</span></td></tr></table>");
            String image = "<div class=\"content_mainIdea\" id=\"mainIdea\"><p>";
            // mainIdeaType "1" shows the guidance text, or a fixed notice when it is empty. Type
            // "2" shows the guidance image, and any other type leaves an empty paragraph.
            if ("1".equals(mainIdeaType)) {
                if (!TextUtils.isEmpty(mainIdea)) {
                    image = image + mainIdea + "</p></div>";
                } else {
                    image = image + "教师未上传写作指导" + "</p></div>";
                }
            } else if ("2".equals(mainIdeaType)) {
                image = image + "<img src=\"" + mainIdeaImg + "\" width=\"90%\" align=\"center\"/></p></div>";
            } else {
                image = image + "</p></div>";
            }
            buffer.append(image);
            buffer.append("<p align=\"right\" class=\"composition_guidance_hide\" id=\"composition_guidance_hide\" onclick=\"composition_guidance_show()\">收起</p>");
            buffer.append("</div>");

            buffer.append("<div class=\"composition_model\">");
            buffer.append("<table width=\"100%\"><tr><td width=\"20%\" align=\"left\"><span id=\"composition_model\">查看范文</span></td><td width=\"20%\" align=\"right\"><span id=\"composition_model_show\" onclick=\"composition_model_show()\">展开</span></td></tr></table>");
            String modelImage = "<div class=\"question_model\"><p class=\"compositionModel\">";
            // The model section follows the same rule as the guidance, driven by hintType, hint
            // and hintImg.
            if ("1".equals(hintType)) {
                if (!TextUtils.isEmpty(hint)) {
                    modelImage = modelImage + hint + "</p></div>";
                } else {
                    modelImage = modelImage + "教师未上传写作范文" + "</p></div>";
                }
            } else if ("2".equals(hintType)) {
                modelImage = modelImage + "<img src=\"" + hintImg + "\" width=\"90%\" align=\"center\"/></p></div>";
            } else {
                modelImage = modelImage + "</p></div>";
            }
            buffer.append(modelImage);
            buffer.append("<p align=\"right\" id=\"composition_model_hide\" onclick=\"composition_model_show()\">收起</p>");
            buffer.append("</div>");
        }
        buffer.append("</div>");
        buffer.append("</body>");
        buffer.append("</html>");

        String temp = buffer.toString();
        return temp;
    }

    /**
     * Returns the live list rather than a copy, so its contents change on the next
     * buildCompositionHtml call.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Unlike buildQuestionHtml, the prompt comes from contentDB. The helper converts it to XML,
     * which is then parsed for T and Led elements, and the whole finished page is passed through
     * the helper's convertMarkup before returning.
     */
    public String buildCompositionHtml(String knowledgeText, int mainTypeId, String dataTypeId, String source, String middle, String title,String contentDB,
                                       int itemIndex, String modelContent, String mainIdea, int min_word_count, int currentItem, int totalItem, List<Integer> timeColor,List<Integer> mutexs, String mode,
                                       String[] dbPort,boolean isSecondRequest, boolean showResultReview, CompositionStatusBean statusBean, String reviewResultText,boolean gradingFlag,
                                       boolean gradingAgain,boolean isQueryID, boolean secondPassed, boolean teacherCommentFlag,
                                       boolean hasLeaderCommentDB, String leaderText, boolean writeZoomRatio, boolean noSmartPhoto, String wordCount, boolean openHandWrite){
        // Clearing first keeps image names from a previous page from leaking into this page's
        // list.
        imageUrls.clear();
        String model = modelContent;
        String mutexStr = "";
        String mutex = "";
        if(mutexs != null){
            for(int i = 0; i < mutexs.size(); i++){
                mutexStr += String.valueOf(mutexs.get(i)) + "#";
            }
        }
        mutex = mutexs != null ? mutexStr : "1";
        // A null or empty model stays "", which later selects the placeholder model text. Anything
        // else is turned into HTML by the helper once, up front.
        if(model == null || "".equals(model)) {
            model = "";
        }
        else{
            model = reviewHelper.buildQuestionModelHtml(model);
        }
        // The converted content must be well-formed for the pull parser below; otherwise parsing
        // stops at the first error.
        String contentImageHtml = reviewHelper.convertXmlTags(contentDB);
        String main = "<div class=\"MainSubject\" main_typeid=\"" + mainTypeId + "\" data_typeid=\"" + dataTypeId +  "\" id = \"ms\">";
        // These two blocks are emitted only inside the subject div that a T element opens, so
        // content without T shows neither instruction nor title.
        String mainType = "<div class=\"MainType\" >"+
                "<p id=\"ins\">"+middle+"</p>"+
                "</div>";
        String mainTitle = "<div class=\"title_div\">"+
                "<p>"+title+"</p>"+
                "</div>";
        // Same eight-way progress-bar choice as in buildQuestionHtml, driven by wordCount, mode
        // and whether mutexs is null.
        String step = "";
        if (!TextUtils.isEmpty(wordCount) && !wordCount.equals("0")){
            if("EA".equals(mode)){
                if(mutexs != null){
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                            "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>"+
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                            "</tr></table></div>";
                }else{
                    step =  "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                            "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>"+
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                            "</tr></table></div>";
                }
            }else{
                if(mutexs != null){
                    step =  "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                            "</tr></table></div>";
                }else{
                    step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                            "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                            "<td align=\"middle\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                            "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                            "</tr></table></div>";
                }
            }
        }else if("EA".equals(mode)){
            if(mutexs != null){
                step = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                        "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>"+
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                        "</tr></table></div>";
            }else{
                step =  "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                        "<td onclick=\"compositionEditTips()\"><img class=\"edit_tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\"><span class=\"tips\">本篇作文仅有一次修改机会</span></td>"+
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                        "</tr></table></div>";
            }
        }else{
            if(mutexs != null){
                step =  "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                        "</tr></table></div>";
            }else{
                step =  "<div class=\"progress\"><table class=\"progress\" width=\"100%\">" +
                        "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">"+currentItem+"</span>/<span id=\"totalItem\">"+totalItem+"</span></td>"+
                        "<td align=\"middle\" style=\"display: none;\"><dev id=\"wordCoutdev\"><img id=\"wordCoutImg\" src=\"file:///android_asset/img/word_count_img.png\" height=\"13px\"><span id=\"wordCoutText\">最佳词数:<span id=\"wordCout\">"+wordCount+"</span></span></div></td>" +
                        "<td width=\"20%\" align=\"right\" style=\"display: none;\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+mutex+"\"></td>"+
                        "</tr></table></div>";
            }
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"UTF-8\">" +
                "<meta name=\"referrer\" content=\"no-referrer\">");
        buffer.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script>" +
                "<script src=\"file:///android_asset/js/composition.js\"></script>" +
                "<link  href=\"file:///android_asset/css/composition.css\" rel=\"stylesheet\" type=\"text/css\"/>" +
                "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">" +
                "</head>");
        buffer.append("<body>");
        buffer.append("<div class=\"Mode\" mode=\""+mode+"\" style=\"display: none;\"></div>");
        buffer.append(main);
        // Collects the HTML built from Led elements. It is appended after parsing even when
        // parsing fails partway, so a partial result still reaches the page.
        String xml = "";
        try{
            //读取xml格式的正文内容
            ByteArrayInputStream inputStream = new ByteArrayInputStream(contentImageHtml.getBytes());
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "utf-8");
            int eventType = xmlParser.getEventType();
            String imageHtml = "";
            // Only START_TAG events matter; each pass reads the tag name before acting, then
            // advances one event at the bottom.
            while ((eventType != XmlPullParser.END_DOCUMENT)){
                String name = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // For a T element every directly following p child is read. Text
                        // paragraphs build content_in, while image paragraphs build imageHtml,
                        // which is appended after all text whatever their order in the source.
                        if("T".equals(name)){//title标签中 内容分为正文和图片
                            xmlParser.next();
                            name = xmlParser.getName();
                            String content_in = "";
                            // The loop continues only while the very next event is a p start tag.
                            // nextText leaves the parser on the p end tag and next() moves one
                            // event on, so any text or whitespace between paragraphs ends the
                            // loop.
                            while("p".equals(name)){
                                String text = xmlParser.nextText();
                                // The name is the text between the markers: in "[img]a.png[/img]"
                                // indexOf gives 0, plus 5 is 5, and the end is 10, giving "a.png".
                                // A closing marker placed before the opening one makes substring
                                // throw, which the catch blocks below do not handle.
                                if (text.contains("[img]") && text.contains("[/img]")) {
                                    String imageName = text.substring(text.indexOf("[img]") + 5, text.indexOf("[/img]"));
                                    imageUrls.add(imageName);
                                    String imageTag = buildImageTag(imageName);
                                    // The mid markers choose a centered image container; otherwise
                                    // the image div has no alignment.
                                    if (text.contains("mid_start~~~") && text.contains("mid_end~~~")) {
                                        text.replace("mid_start~~~", "").replace("mid_end~~~", "");
                                        imageHtml = imageHtml + "<div class=\"content_img\" align=\"center\" >" + imageTag + "</div>";
                                    } else {
                                        imageHtml = imageHtml + "<div class=\"content_img\">" + imageTag + "</div>";
                                    }
                                } else {
                                    // Mid markers are stripped from plain text paragraphs; they do
                                    // not center them.
                                    if (text.contains("mid_start~~~") && text.contains("mid_end~~~")){
                                        text = text.replace("mid_start~~~","").replace("mid_end~~~","");
                                    }
                                    String paragraph = "<p class=\"compositionTips\">" + text + "</p>";
                                    // An idx~~~ marker anywhere in the paragraph removes every
                                    // occurrence and indents that one paragraph by 2em.
                                    if(paragraph.contains("idx~~~")){
                                        paragraph = paragraph.replace("idx~~~", "")
                                                .replace("<p class=\"compositionTips\">", "<p class=\"compositionTips\" style=\"text-indent: 2em;\">");
                                    }
                                    content_in = content_in + paragraph;
                                }
                                xmlParser.next();
                                name = xmlParser.getName();
                            }
                            // Opens the subject div at 50% height. The div stays open until the
                            // close appended after the Led content, so Led paragraphs render
                            // inside it.
                            buffer.append("<div class=\"question_subject\" id=\"qs\" style=\"height: 50%;\">" + mainType + mainTitle + content_in + imageHtml);
                        }else if ("Led".equals(name)){
                            xmlParser.next();
                            name = xmlParser.getName();
                            while("p".equals(name)){
                                String text = "<p>" + xmlParser.nextText() + "</p>";//led标签中的text
                                xml = xml + text;
                                xmlParser.next();
                                name = xmlParser.getName();
                            }
                            // The markers are tested on the joined block, so one marked paragraph
                            // centers the whole Led block. For example "<p>mid_start~~~A
                            // mid_end~~~</p><p>B</p>" becomes one centered div holding both
                            // paragraphs.
                            if(xml.contains("mid_start~~~") && xml.contains("mid_end~~~")){
                                xml = xml.replace("mid_start~~~", "");
                                xml = xml.replace("mid_end~~~", "");
                                xml = "<div class=\"content_img\" align=\"center\"  >" + xml + "</div>";
                            }else{
                                xml = "<div class=\"content_img\"  >" + xml + "</div>";
                            }
                            // The indent also applies to the whole block: once any paragraph
                            // carries idx~~~, every p in the block gets text-indent.
                            if(xml.contains("idx~~~")){
                                xml = xml.replace("idx~~~", "");
                                xml = xml.replace("<p>", "<p style=\"text-indent: 2em;\">");
                            }
                        }
                        break;
                }
                // Advances past the current event. The inner loops have already moved past the
                // paragraphs they read, so this step moves on from the event where they stopped.
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer.append(xml);
        buffer.append("</div>");
        buffer.append("<div id=\"btnMove\"/>上下滑动</div>");
        buffer.append("<div class=\"progress_select\" id=\"ps\">");
        buffer.append(step);
        // Same editable area as in buildQuestionHtml, except that openHandWrite, not isSmartPen,
        // decides between pen writing and keyboard or photo input.
        if("T".equals(mode) || "EA".equals(mode)){
            if(dataTypeId.equals("2705")){
                buffer.append("<div class = \"questionOption\" id =\"bottomDiv\" style=\"display: none;\">");
            }else{
                buffer.append("<div class = \"questionOption\" id =\"bottomDiv\" >");
            }
            // Pen writing replaces both input choices with the pen prompt. It also suppresses the
            // textarea and the photo tip further down.
            if (openHandWrite){
                buffer.append("<div class=\"smart_pen\" id=\"div_smart_pen\" ><img class=\"smart_pen\" id=\"img_smart_pen\" src=\"file:///android_asset/img/connect_smartpenimg.png\"><br/>请在您的作文本上进行作答</div>");
            }else{
                //选择键盘输入 拍照上传
                buffer.append("<div class=\"text_input\" id=\"div_text_input\" onclick=\"changeCompositionStyle(0)\" ><img class=\"text_input\" id=\"img_text_input\" src=\"file:///android_asset/img/icon_text_input_checked.png\"><span class=\"text_input\">键盘输入</span></div>");
                if (!noSmartPhoto && !writeZoomRatio) {
                    buffer.append("<div class=\"hand_write\" id=\"div_hand_write\" onclick=\"changeCompositionStyle(1)\"><img class=\"hand_write\" id=\"img_hand_write\" src=\"file:///android_asset/img/icon_hand_write_unchecked.png\"><span class=\"hand_write\">拍照上传</span></div>");
                }
            }
            buffer.append("<div class=\"upload_tips\" style=\"display: none;\"><div class=\"tool_btn tips\" onclick = \"showTipsDialog("+teacherCommentFlag+")\"><img class=\"tips\" src=\"file:///android_asset/img/icon_composition_upload_tips.png\">说明</div></div>");
            buffer.append("<div class=\"upload_image\" style=\"display:none\"><img class=\"upload_image\" src=\"file:///android_asset/img/upload_img_blue.png\"><span class=\"upload_image\">拍照上传作文</span></div>");
            // Unlike buildQuestionHtml, the hidden smart-pen block is always emitted here, so
            // script can show it whatever openHandWrite is.
            buffer.append("<div class=\"smartpen_image\" style=\"display:none\"><img class=\"smartpen_image\" src=\"file:///android_asset/img/connect_smartpenimg.png\"><span class=\"smartpen_image\"></span></div>");
            buffer.append("<div class=\"pop_menu_upload\" style=\"display: none\"><div class=\"take_photo\">拍照</div><div class=\"select_picture\">选择图片</div></div>");
            buffer.append("<img class=\"picture\" userAnsImg=\"-1\" style=\"display:none\"/>");
            if (!openHandWrite){
                // As in buildQuestionHtml, the second closing tag ends the questionOption div.
                buffer.append("<div class=\"write_area\"><textarea id=\"input_text1\" class=\"input_area\" type=\"text\" placeholder=\"点击此处开始作答\" onclick = \"openKeyboardView(1)\" onpaste = \"textareaOnpaste()\"></textarea></div></div>");
            }
            // The photo, OCR and review tool row and the word counter are emitted only when photo
            // upload is allowed, whereas buildQuestionHtml always emits them.
            if (!noSmartPhoto && !writeZoomRatio) {
                buffer.append("<div class=\"input_tools_bottom\"><div class=\"input_tools_box_bottom\"><div class=\"tool_btn photo\" style=\"display: none\"><div class=\"pop_menu\" style=\"display: none\"><div class=\"take_photo\">拍照</div><div class=\"select_picture\">选择图片</div></div><img class=\"tool_icon\" src=\"file:///android_asset/img/upload_img.png\"><span id=\"photo_upload\">重新上传</span></div>" +
                        "<div class=\"tool_btn ocr\" style=\"display: none\" onclick=\"OCRImageByUrl()\"><img class=\"tool_icon\" id=\"ocr_img\" src=\"file:///android_asset/img/ocr.png\">识别图片文字</div>" +
                        "<div class=\"tool_btn review\" style=\"display: none\" onclick=\"reviewOCRImage()\"><img class=\"tool_icon\" src=\"file:///android_asset/img/review_ocr_img.png\">查看图片</div></div><div class=\"input_tools_box_bottom\"><div class=\"tool_btn word_count\"> 0 词</div></div>");
            }
            // The photo tip needs T mode, photo upload allowed and pen writing off.
            if (!noSmartPhoto && !writeZoomRatio && !openHandWrite && "T".equals(mode)) {
                if(dataTypeId.equals("2705")){
                    buffer.append("<div class=\"photo_tip\" style=\"display: none;\">");
                }else{
                    buffer.append("<div class=\"photo_tip\">");
                }
                buffer.append("<div class=\"photo_tip_bg\">");
                buffer.append("<div class=\"photo_tip_text\">试试一键拍照上传作文吧</div>");
                buffer.append("<img class=\"photo_tip_close\" src=\"file:///android_asset/img/icon_ocr_tip_close.png\" onclick=\"hidePhotoTip()\">");
                buffer.append("</div>");
                buffer.append("<div class=\"photo_tip_content\">");
                buffer.append("</div>");
                buffer.append("</div>");
            }
            if ("EA".equals(mode)) {
                buffer.append("<div class=\"ocr_tip\" style=\"display: none;\">");
                buffer.append("<div class=\"ocr_tip_bg\">");
                buffer.append("<div class=\"ocr_tip_text\">当前您没有识别文字机会，请文本输入作文</div>");
                buffer.append("<img class=\"ocr_tip_close\" src=\"file:///android_asset/img/icon_ocr_tip_close.png\" onclick=\"hideOcrTip()\">");
                buffer.append("</div>");
                buffer.append("<div class=\"ocr_tip_content\">");
                buffer.append("</div>");
                buffer.append("</div>");
            }
            buffer.append("</div>");
        }else if("R".equals(mode) || "E".equals(mode)){
            buffer.append("<img class=\"picture\" userAnsImg=\"-1\" style=\"display:none\"/>");
            buffer.append("<div class=\"write_area\"><textarea id=\"input_text1\" class=\"input_area\" type=\"text\" onclick = \"openKeyboardView(1)\" type=\"text\" rows=\"11\" ></textarea></div>");
        }
        if("R".equals(mode)){
            if(showResultReview){
                buffer.append("<div class=\"result_review_ocr\" style=\"display: none\" onclick = \"resultReviewOCRImage()\" >");
                buffer.append("<div class=\"result_review_img\">");
                buffer.append("<img class=\"result_review_icon\" src=\"file:///android_asset/img/review_ocr_img.png\" />");
                buffer.append("<span class=\"result_review_text\">查看图片</span>");
                buffer.append("</div>");
                buffer.append("</div>");
                buffer.append(reviewHelper.buildReviewButtons(statusBean, reviewResultText, teacherCommentFlag));
            }
        }
        if("R".equals(mode)){
            //写作指导和查看范文
            buffer.append("<div class=\"composition_guidance\">");
            buffer.append("<table width=\"100%\"><tr><td width=\"20%\" align=\"left\"><span id=\"composition_guidance\">写作指导</span></td><td width=\"20%\" align=\"right\"><span  class=\"composition_guidance_show\" id=\"composition_guidance_show\" onclick=\"composition_guidance_show()\">展开</span></td></tr></table>");
            String image = "<div class=\"content_mainIdea\" id=\"mainIdea\"><p>";
            // A null or empty mainIdea is replaced by a fixed notice; there is no type switch or
            // image form here, unlike buildQuestionHtml.
            image = image + (mainIdea == null || "".equals(mainIdea) ? "非常抱歉,不能指导你了~" : mainIdea) + "</p></div>";
            buffer.append(image);
            buffer.append("<p align=\"right\" class=\"composition_guidance_hide\" id=\"composition_guidance_hide\" onclick=\"composition_guidance_show()\">收起</p>");
            buffer.append("</div>");

            buffer.append("<div class=\"composition_model\">");
            buffer.append("<table width=\"100%\"><tr><td width=\"20%\" align=\"left\"><span id=\"composition_model\">查看范文</span></td><td width=\"20%\" align=\"right\"><span id=\"composition_model_show\" onclick=\"composition_model_show()\">展开</span></td></tr></table>");
            // The model was already converted by the helper at the start, so it is appended as-is;
            // only when it is empty is the placeholder notice built.
            if(model != null && !"".equals(model)){
                buffer.append(model);
            }else{
                String placeholder = "非常抱歉,范文还在挑选中~";
                String modelHtml = "<div class=\"question_model\" ><p>" + placeholder + "</p></div>";
                buffer.append(modelHtml);
            }
            buffer.append("<p align=\"right\" id=\"composition_model_hide\" onclick=\"composition_model_show()\">收起</p>");
            buffer.append("</div>");
        }
        // Knowledge-point HTML is requested from the helper with currentItem as a string, and
        // appended only in review mode when the result is non-empty. The same call is made a
        // second time to build the appended text.
        if("R".equals(mode) && !TextUtils.isEmpty(reviewHelper.buildKnowledgePointHtml(knowledgeText, currentItem+"", isSecondRequest))){
            String rightView = "<p style=\"margin-right:36px;\"><span style=\"color:dodgerblue; font-size: 1.1em \"></span>"+"<span id=\"\" class=\"\" >" +reviewHelper.buildKnowledgePointHtml(knowledgeText, currentItem+"", isSecondRequest)+
                    "</span> ";
            buffer.append(rightView);
        }
        buffer.append("</div>");
        buffer.append("</body>");
        buffer.append("</html>");

        String temp = buffer.toString();
        // The helper's markup pass runs over the entire page as the last step. buildQuestionHtml
        // returns its page without this pass.
        temp = reviewHelper.convertMarkup(temp);
        return temp;
    }

}
