/*
 * Builds the HTML shown for a composition question and keeps the image names that the page needs.
 * createHtml hands nearly all of its arguments to CompositionHtmlBuilder and then replaces the
 * shared images list with that builder's image URLs. getImages returns that same list, so the
 * caller should read it after createHtml. The private helpers cut image names out of
 * marker-wrapped text, build img tags for local or remote pictures, and turn question markup with
 * T and p elements into styled paragraphs.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionStatusBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HtmlQuestionBuilder {
    private MyApplication app = MyApplication.getInstance();
    /**
     * Field initialisers run before the constructor body, so the application instance and its read
     * database are fetched each time an object is created.
     */
    private SQLiteDatabase database = app.getReadDatabase();
    private ExamScorer dataStore;
    private MicroLectureHtmlBuilder paperStore;
    private CompositionHtml fileHelper;
    private String baseDir;
    /**
     * Image names for the most recent page. createHtml clears and refills it and collectImages
     * appends to it. Callers of getImages receive this same list, so they see any later changes.
     */
    private List<String> images = new ArrayList<String>();
    /**
     * This marker pair wraps an image file name in question text. collectImages turns each pair
     * into <img>…</img> before cutting the name out.
     */
    private String imgOpenMarker = "##XmlImg##";
    private String imgCloseMarker = "##XmlImgg##";

    private CompositionHtmlBuilder pageBuilder;

    public HtmlQuestionBuilder(Context context){
        fileHelper = new CompositionHtml(context);
        pageBuilder = new CompositionHtmlBuilder(context);
    }

    /**
     * Composition page without best word count, zoom or handwriting; the page is built by
     * CompositionHtmlBuilder and its image names are kept for getImages().
     */
    public String createHtml(Context context, String knowledgeText, int mainTypeId, String dataTypeId, String source, String middle,
                             String title, String contentDB, int itemIndex, String modelContent, String mainIdea, int min_word_count,
                             int currentItem, int totalItem, List<Integer> timeColor, List<Integer> mutexs, String mode, String[] dbPort,
                             boolean isSecondRequest, boolean showResultReview, CompositionStatusBean statusBean, String reviewResultText,
                             boolean gradingFlag, boolean gradingAgain, boolean isQueryID, boolean secondPassed,
                             boolean teacherCommentFlag, boolean hasLeaderCommentDB, String leaderText) {
        String html = pageBuilder.buildCompositionHtml(knowledgeText, mainTypeId, dataTypeId, source, middle, title, contentDB,
                itemIndex, modelContent, mainIdea, min_word_count, currentItem, totalItem, timeColor, mutexs, mode,
                dbPort, isSecondRequest, showResultReview, statusBean, reviewResultText, gradingFlag,
                gradingAgain, isQueryID, secondPassed, teacherCommentFlag,
                hasLeaderCommentDB, leaderText, false, false, "", false);
        // Clearing first keeps names from an earlier page out of the list.
        images.clear();
        images.addAll(pageBuilder.getImageUrls());
        return html;
    }

    /**
     * Each pass turns the first remaining open and close markers into tags, so the loop ends once
     * no open marker is left. For example, "a##XmlImg##p.jpg##XmlImgg##b" becomes
     * "a<img>p.jpg</img>b", with start 1 and end 12. substring(1,12) gives "<img>p.jpg", and
     * dropping its first five characters leaves "p.jpg".
     */
    private void collectImages(String text){
        String work = text;
        while (work.contains(imgOpenMarker)){
            work = work.replaceFirst(imgOpenMarker, "<img>");
            work = work.replaceFirst(imgCloseMarker, "</img>");
            // When no ".jpg" appears, the markers are still converted and no name is added, so the
            // loop moves on to the next pair.
            if (!work.contains(".jpg")){
                continue;
            }
            int start = work.indexOf("<img>");
            int end = work.indexOf("</img>");
            // This is reached when an open marker had no matching close marker, which leaves no
            // "</img>" to cut at.
            if (start < 0 || end < 0){
                break;
            }
            String image = work.substring(start, end).substring(5);
            // Removes any tag text still left inside the cut piece.
            image = image.replace("<img>", "").replace("</img>", "");
            images.add(image);
        }
    }

    private String getResourceDir(){
        // The image path in buildImageHtml is formed by appending "images/" to this directory.
        return ResourceDirs.getStorageRoot(0L) + "Resource/";
    }

    private String buildImageHtml(String source){
        // This one file name is loaded from a fixed remote host at 90% width. Every other name
        // becomes a file URL under the local resource images directory.
        if ("3000000741_1.jpg".equals(source)) {
            return "<img src=\"http://static.bookhost.example/book/images/" + source + "\" " +
                    "width=\"90%\" align=\"center\"/>";
        }
        return "<img src=\"file:///" + getResourceDir() + "images/" + source + " \"  " +
                "style=\"width:90%; align:center;\" />";
    }

    private String buildQuestionHtml(String raw){
        StringBuffer buffer = new StringBuffer();
        buffer.append("<div class=\"question_model\" >");
        // Text without T or p markup is wrapped in a single paragraph and is not parsed.
        if (!raw.contains("<T>") && !raw.contains("<p>")){
            buffer.append("<p>" + raw + "</p>");
            buffer.append("</div>");
            return buffer.toString();
        }
        // Inline formatting tags become placeholders so the parser keeps them inside paragraph text
        String working = raw.replace("<Mid>", "mid_start~~~");
        working = working.replace("</Mid>", "mid_end~~~");
        // Only an empty <Idx></Idx> pair is recognised. It marks a paragraph for a first-line
        // indent.
        working = working.replace("<Idx></Idx>", "idx~~~");
        working = working.replace("<B>", "bold_start~~~");
        working = working.replace("</B>", "bold_end~~~");
        working = working.replace("<Rit>", "rit_start~~~");
        working = working.replace("</Rit>", "rit_end~~~");
        working = working.replace("<I>", "italic_start~~~");
        working = working.replace("</I>", "italic_end~~~");
        working = working.replace("<U>", "line_start~~~");
        working = working.replace("</U>", "line_end~~~");
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(working.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                String tag = parser.getName();
                if (eventType == XmlPullParser.START_TAG && "T".equals(tag)){
                    // Consecutive <p> elements after <T> are collected, skipping whitespace between
                    // them. Any other event gives a null name and ends the paragraph loop.
                    parser.next();
                    while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace()){
                        parser.next();
                    }
                    tag = parser.getName();
                    String content = "";
                    while ("p".equals(tag)){
                        // nextText returns the text of the p element, placeholders included. If
                        // the element contains a child element, the parser throws, and the method
                        // falls through to return the working text.
                        String text = parser.nextText();
                        String paragraph =
                                "<p class=\"compositionModel\" align=\"left\">" + text + "</p>";
                        // The indent check runs first and replaces the align="left" opening. After
                        // that, the centre and right rules below only strip their placeholders, so
                        // an indent wins over alignment.
                        if (paragraph.contains("idx~~~")){
                            paragraph = paragraph.replace("idx~~~", "");
                            paragraph = paragraph.replace("<p class=\"compositionModel\" align=\"left\">",
                                    "<p class=\"compositionModel\" style=\"text-indent:2em\">");
                        }
                        // Both markers must appear in the same paragraph. If only one is present,
                        // its placeholder text stays in the output.
                        if (paragraph.contains("mid_start~~~") && paragraph.contains("mid_end~~~")){
                            paragraph = paragraph.replace("mid_start~~~", "");
                            paragraph = paragraph.replace("mid_end~~~", "");
                            paragraph = paragraph.replace("<p class=\"compositionModel\" align=\"left\">",
                                    "<p class=\"compositionModel\" align=\"center\">");
                        }
                        if (paragraph.contains("rit_start~~~") && paragraph.contains("rit_end~~~")){
                            paragraph = paragraph.replace("rit_start~~~", "");
                            paragraph = paragraph.replace("rit_end~~~", "");
                            paragraph = paragraph.replace("<p class=\"compositionModel\" align=\"left\">",
                                    "<p class=\"compositionModel\" align=\"right\">");
                        }
                        if (paragraph.contains("line_start~~~") && paragraph.contains("line_end~~~")){
                            paragraph = paragraph.replace("line_start~~~",
                                    "<span style=\"text-decoration: underline;\">");
                            paragraph = paragraph.replace("line_end~~~", "</span>");
                        }
                        content += paragraph;
                        // After nextText the parser sits on the closing p tag, so this call steps
                        // past it before whitespace is skipped.
                        parser.next();
                        while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace()){
                            parser.next();
                        }
                        tag = parser.getName();
                    }
                    buffer.append(content);
                }
                eventType = parser.next();
            }
            buffer.append("</div>");
            String output = buffer.toString();
            // Bold and italic are converted over the whole output rather than per paragraph, so a
            // pair may span paragraphs. If only one half is present, the placeholder stays as
            // literal text.
            if (output.contains("bold_start~~~")  && output.contains("bold_end~~~")){
                output = output.replace("bold_start~~~", "<span style=\"font-weight: bold;\">");
                output = output.replace("bold_end~~~", "</span>");
            }
            if (output.contains("italic_start~~~")  && output.contains("italic_end~~~")){
                output = output.replace("italic_start~~~", "<span style=\"font-style:italic\">");
                output = output.replace("italic_end~~~", "</span>");
            }
            return output;
        }catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        // On a parse or read failure the result has the placeholders still in place and no
        // surrounding div, and any paragraphs already built are discarded.
        return working;
    }

    public List<String> getImages(){
        return images;
    }
}
