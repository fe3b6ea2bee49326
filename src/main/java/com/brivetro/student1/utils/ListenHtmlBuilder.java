/*
 * Turns one listening-test question, given as XML, into a complete HTML page for a WebView, and
 * scores the answers collected from that page. buildPageHtml picks a layout (pageType) from the
 * numeric subtype and wraps the XML in a <My> root. parseQuestionXml then fills the shared fields:
 * answerResults, infoList, option, image and audio lists, and the transcript. buildPageHtml then
 * writes the head, title, audio player, layout body, optional transcript and answer blocks.
 * getImageList and getAudioList read those same fields, so they reflect the latest build.
 * buildAnswerResults scores a finished page against the result list, and sendResultToWeb hands a
 * string to the page script.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListenHtmlInfo;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONObject;

/**
 * A build reads and writes these fields from start to end: parsing fills them and rendering
 * consumes them. Two builds on one instance therefore cannot overlap, and fields a build does not
 * reassign keep the values of the previous build.
 */
public class ListenHtmlBuilder {
    /**
     * Answer numbers are 1-based, so key "3" maps to index 2, which is "C". getAnswerLabel uses
     * this table for every subtype except 1707.
     */
    private String[] letterLabels = { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Holds one ListenHtmlResult per Qs element, in document order, so entry k - 1 belongs to
     * question k on the page. buildAnswerResults expects its listenHtmlResults argument in this
     * same order. buildPageHtml creates a new list on every call.
     */
    public List<ListenHtmlResult> answerResults;
    /**
     * The result being built for the current Qs element. The parse code creates it, sets its
     * answer number and answer string, then adds it to answerResults.
     */
    private ListenHtmlResult currentResult;

    /**
     * Set by buildPageHtml from the subtype: 1 below 1300, 3 for the fill-in subtypes, 4 for
     * 1701/1707/1708/1718, 5 for the image-choice list, 6 for 7301, 7 for 1717, and 2 for anything
     * else. Both the parse branches and the render switch branch on it.
     */
    private int pageType;
    /**
     * The page being written. It is replaced by a new buffer after parsing and is also appended to
     * by appendTestHeader, so that helper may only run during a build.
     */
    private StringBuffer html;
    /**
     * Shown in the header as (start-end) only when sentenceCount is above 1. For example,
     * testIndex 7 with 3 sentences gives 7-9.
     */
    private int rangeStart = 0;
    private int rangeEnd = 0;
    /**
     * Needed by computeImageWidthPercent for the screen width; set at the start of every
     * buildPageHtml call.
     */
    private Context context;
    /**
     * Labels for subtype 1707, where key "1" shows as T and key "2" shows as F.
     */
    private String[] tfLabels = {"T", "F" };

    /**
     * No field is set here; buildPageHtml creates the per-page state each time it runs.
     */
    public ListenHtmlBuilder() {
        new HashMap<String, String>();
    }

    /**
     * Calls the page script's getListenResult with result as its only argument. JSONObject.quote
     * turns the text into a double-quoted literal with quotes, backslashes and control characters
     * escaped. A value such as a"b therefore reaches the script as the string a"b and does not cut
     * the javascript: URL short. Like any WebView call, it belongs on the UI thread.
     */
    public void sendResultToWeb(final WebView webView, final String result) {

        webView.loadUrl("javascript:getListenResult(" + JSONObject.quote(result)
                + ")");
    }

    /**
     * Grades each given answer against listenHtmlResults at the same index, overwriting the input
     * array in place and returning that same array. chengji is the subtype as text and picks the
     * rule: fill-in subtypes accept listed alternatives and ignore spaces, while every other
     * subtype needs exact equality. listenHtmlResults, and DeficResult when per-question scores
     * are used, must have at least as many entries as autophotoList.
     */
    public String[] buildAnswerResults(String autophotoList[], String chengji, List<ListenHtmlResult> listenHtmlResults,
                                       float defDeficResult, List<Float> DeficResult) {
        // flag is true when a common score applies, for example 2.5 for every correct answer. A
        // common score of exactly 0 switches to the per-question scores in DeficResult.
        boolean flag = false;
        int k;
        if(defDeficResult == 0){
            flag = false;
        }else{
            flag = true;
        }
        // each entry becomes "<0 right | 1 wrong>#!#<score>#!#<given answer>"
        for(k = 0;k<autophotoList.length;k++){
            // without a common score every question takes its own
            if(!flag){
                // Because flag stays false, the score list is read again at every index, and each
                // value only lasts until the next iteration overwrites it.
                defDeficResult = DeficResult.get(k);
            }


            // Fullwidth apostrophes and right single quotation marks become ASCII apostrophes
            // before comparing, so an answer typed with a curly quote can still match.
            String yourKey = autophotoList[k].replace("＇", "'").replace("\u2019", "'").replace("’", "'");
            // Results are looked up by the same index as the answers, so answer k must belong to
            // question k + 1 as numbered by the page.
            ListenHtmlResult listenHtmlResult = listenHtmlResults.get(k);
            // For choice layouts this is the raw As attribute, for example "2". The given answer
            // must use that same number form, not the letter shown on screen.
            String rightKey = listenHtmlResult.getAnswerNo();
            // This is the same fill-in set that buildPageHtml maps to layout 3; those subtypes
            // drop to the else branch at the bottom. The two nested 17xx tests lead to the same
            // exact comparison as the innermost default, so every non-fill-in subtype is scored
            // the same way.
            if (!chengji.equals("1307") && !chengji.equals("1320") && !chengji.equals("1321")
                    && !chengji.equals("1326") && !chengji.equals("1324") && !chengji.equals("1322")
                    && !chengji.equals("1323") && !chengji.equals("1327") && !chengji.equals("1329")
                    && !chengji.equals("1311") && !chengji.equals("1310") && !chengji.equals("7303")) {
                if (!chengji.equals("1701") && !chengji.equals("1707") && !chengji.equals("1708")
                        && !chengji.equals("1718")) {
                    if (!chengji.equals("1702") && !chengji.equals("1705") && !chengji.equals("1706")
                            && !chengji.equals("1709") && !chengji.equals("1710") && !chengji.equals("1711")
                            && !chengji.equals("1712") && !chengji.equals("1713") && !chengji.equals("1715")
                            && !chengji.equals("1717")) {
                        // Example with a common score of 2.5: given "3" against key "3" yields
                        // "0#!#2.5#!#3", while given "1" yields "1#!#0#!#1". The float is joined
                        // as text, so a score of 2 appears as "2.0".
                        if (yourKey.equals(rightKey)) {
                            autophotoList[k] = "0";
                            autophotoList[k] += "#!#" + defDeficResult;
                        } else {
                            autophotoList[k] = "1";
                            autophotoList[k] += "#!#0";
                        }
                        autophotoList[k] += "#!#" + yourKey;
                    } else {
                        if (yourKey.equals(rightKey)) {
                            autophotoList[k] = "0";
                            autophotoList[k] += "#!#" + defDeficResult;
                        } else {
                            autophotoList[k] = "1";
                            autophotoList[k] += "#!#0";
                        }
                        autophotoList[k] += "#!#" + yourKey;
                    }
                } else {
                    if (yourKey.equals(rightKey)) {
                        autophotoList[k] = "0";
                        autophotoList[k] += "#!#" + defDeficResult;
                    } else {
                        autophotoList[k] = "1";
                        autophotoList[k] += "#!#0";
                    }
                    autophotoList[k] += "#!#" + yourKey;
                }
            } else {
                // get extend answer if have.
                String extendStr = listenHtmlResult.getAnswerStr();

                // For fill-in subtypes the answer string is the raw As text. When the question has
                // an Ext element, ";" plus the Ext text is appended, as parseQuestionXml builds
                // it. A null answer string skips the alternative search, leaving only the key
                // comparison below.
                boolean findKey = false;
                if (extendStr != null && extendStr != "") {
                    // Example: As "cat#" with Ext "dog" stores "cat#;dog". Splitting on # gives
                    // "cat" and ";dog", and removing spaces and semicolons leaves "cat" and "dog".
                    // A given "c a t" or "dog" then matches.
                    String[] humbleAnswer = extendStr.replace("＇", "'").replace("\u2019", "'").replace("’", "'").split("#");
                    for (int i = 0; i < humbleAnswer.length; i++) {
                        // Both sides lose all spaces, but only the alternative loses semicolons.
                        // The test stays case-sensitive, so "Cat" does not match "cat".
                        if (yourKey.replace(" ", "").equals(
                                humbleAnswer[i].replace(" ", "").replace(";", ""))) {
                            findKey = true;
                            break;
                        }
                    }
                }

                // The stored key is As without its last character, so with As "cat#" the key "cat"
                // is accepted as well; spaces are ignored here too.
                if (yourKey.replace(" ", "").equals(rightKey.replace(" ", ""))) {
                    findKey = true;
                }
                // A match through either the alternatives or the key earns the score; otherwise
                // the entry records 0 points. The output format is the same as in the exact-match
                // branches.
                if (findKey) {
                    autophotoList[k] = "0";
                    autophotoList[k] += "#!#" + defDeficResult;

                } else {
                    autophotoList[k] = "1";
                    autophotoList[k] += "#!#0";
                }
                autophotoList[k] += "#!#" + yourKey;
            }
        }


        // The array returned is the argument itself, now holding result strings instead of raw
        // answers.
        return autophotoList;
    }


    private void initResourceUrls() {
        long testId =0;
        String basePath = ResourceDirs.getBaseDir(testId);
        imageBaseUrl = "file:///" + basePath + "Resource/images/";
        audioBaseUrl = "file:///" + basePath + "Resource/mp3/";
    }

    /**
     * Opens test_div, writes hidden inputs carrying the level and mark lists, then writes the
     * counter row. It must run after html is created and after the title block is closed. test_div
     * stays open for the closing tags at the end of buildPageHtml. A non-null levels or marks list
     * must hold at least one entry, because its first element is read unconditionally.
     */
    private void appendTestHeader(String testId, int typeId, String subTypeId, int smartNum, int testNum, List<Integer> levels, List<Integer> marks){
        StringBuffer levelSb = new StringBuffer("");
        // Joins values with commas, so levels [40, 75] become "40,75". A null list leaves the
        // hidden value empty.
        if(levels != null){
            levelSb.append(String.valueOf(levels.get(0)));
            if(levels.size() > 1){
                for(int i = 1; i < levels.size(); i++){
                    levelSb.append("," + String.valueOf(levels.get(i)));
                }
            }

        }
        // Same joining as for the levels; the result lands in the hidden signList input.
        StringBuffer markSb = new StringBuffer("");
        if(marks != null){
            markSb.append(String.valueOf(marks.get(0)));
            if(marks.size() > 1){
                for(int i = 1; i < marks.size(); i++){
                    markSb.append("," + String.valueOf(marks.get(i)));
                }
            }
        }
        html.append("<div class=\"test_div\" id=\"test_div\" style=\"overflow: hidden\" data_testid=\""+ testId+ "\" data_typeid=\""+ typeId+ "\" data_subtypeid=\""+ subTypeId+ "\">");
        html.append("<input type=\"hidden\" id=\"levelList\" value=\"" + levelSb.toString() + "\"/>");
        html.append("<input type=\"hidden\" id=\"signList\" value=\"" + markSb.toString() + "\"/>");
        // signSingle always starts at 0 on a freshly built page.
        html.append("<input type=\"hidden\" id=\"signSingle\" value=\"" + 0 + "\"/>");
        // The handle's label reads "slide up and down".
        html.append("<div id = \"movebt\" class=\"movebt\">上下滑动</div>");
        html.append("<table class=\"detailTest_table\">");
        html.append("<tr>");
        // With several sentences the counter shows the covered range: smartNum 7, range 7-9 and a
        // total of 20 render as 7(7-9)/20, otherwise as 7/20. rangeStart and rangeEnd must be set
        // before this runs, which buildPageHtml does.
        if(sentenceCount > 1){
            html.append("<td class=\"testNum\"><span class=\"smartNum\" id=\"smartNum\">" + smartNum + "</span>("+rangeStart+"-"+rangeEnd+")/" + testNum + "</td>");
        }else{
            html.append("<td class=\"testNum\"><span class=\"smartNum\" id=\"smartNum\">" + smartNum + "</span>/" + testNum + "</td>");
        }

        if(levels != null){
            // Only the first level is displayed, as a proficiency percentage; the full list sits
            // in the hidden levelList input.
            html.append("<td class=\"level\" id=\"level\">" + "熟练度："+ levels.get(0)+ "%" + "</td>");
        }else{
            html.append("<td class=\"level\" id=\"level\">" + "</td>");
        }
        // The mark icon with id sign is written either way. Without marks it is hidden with
        // display:none rather than left out, and a click calls setListenSign.
        if(marks != null){
            html.append("<td class=\"mark\"><img class=\"mark\" onclick=\"setListenSign()\" id=\"sign\" align=\"right\" src=\"file:///android_asset/img/mark_normal.png\"/></td>");
        }else {
            html.append("<td class=\"mark\"><img class=\"mark\" style=\"display:none\" onclick=\"setListenSign()\" id=\"sign\" align=\"right\" src=\"file:///android_asset/img/mark_normal.png\"/></td>");
        }

        html.append("</tr>");
        html.append("</table>");
    }

    /**
     * Adds the case-flipped form of each answer's first letter as a further accepted spelling.
     * Example: "cat;Dog" splits into "cat" and "Dog". "Cat" is not yet in the string, giving
     * "cat;Dog;Cat", and then "dog" is appended, giving "cat;Dog;Cat;dog". Each ;-separated part
     * must be non-empty, because its first character is read.
     */
    private String addCaseVariants(final String answerStr){
        String ans = answerStr;
        String[] ansArray = ans.split(";");
        for(int i = 0; i < ansArray.length; i++){
            char ch = ansArray[i].charAt(0);
            String tempStr;
            // A first character that is not lower case (upper case, digit, punctuation) takes the
            // else branch. For a digit toLowerCase changes nothing, so the part is already
            // contained and nothing is added.
            if(Character.isLowerCase(ch)){
                if(ansArray[i].length() == 1){
                    tempStr = ansArray[i].toUpperCase();
                }else{
                    tempStr = ansArray[i].substring(0, 1).toUpperCase() + ansArray[i].substring(1);
                }

                // The duplicate test is a substring search over the whole growing string, so a
                // variant found inside another answer is not added. For example, "a" is skipped
                // when "cat" is present.
                if(!ans.contains(tempStr)){
                    ans = ans + ";" + tempStr;
                }
            }else{
                if(ansArray[i].length() == 1){
                    tempStr = ansArray[i].toLowerCase();
                }else{
                    tempStr = ansArray[i].substring(0, 1).toLowerCase() + ansArray[i].substring(1);
                }

                if(!ans.contains(tempStr)){
                    ans = ans + ";" + tempStr;
                }
            }

        }
        return ans;
    }


    /**
     * Reads the La text as pieces that each end in ")" and drops the first character of each
     * piece. "(a.mp3)(0)(12)" splits into "(a.mp3", "(0" and "(12", so audioFile becomes "a.mp3".
     * At least three pieces must be present, or the array access throws.
     */
    private void parseAudioElement(Element item, int currentNum){
        String content = item.getText();
        String[] content0 = content.split("\\)");
        audioFile = content0[0].substring(1, content0[0].length());
        String begin = content0[1].substring(1, content0[1].length());
        String end = content0[2].substring(1, content0[2].length());

        // Subtype 1717 lists one clip per question, separated by "/", and the name of each segment
        // is collected. "(a.mp3)(0)(5)/(b.mp3)(5)(9)" yields a.mp3 and b.mp3. subAudioFiles exists
        // only when buildPageHtml created it for this subtype.
        if(questionType == 1717){
            String[] contents = content.split("\\/");
            for(int i = 0; i < contents.length; i++){
                String[] subContent = contents[i].split("\\)");
                String subName = subContent[0].substring(1, subContent[0].length());
                subAudioFiles.add(subName);
            }

        }
    }

    /**
     * Uses the same piece format as parseAudioElement but appends the clip name to audioFiles. It
     * is called once for each Lts element in a question's text, so audioFiles follows question
     * order and the renderer reads it by question index.
     */
    private void parseListenAudio(Element item, int currentNum){
        String content = item.getText();
        String[] content0 = content.split("\\)");
        String subName = content0[0].substring(1, content0[0].length());
        audioFiles.add(subName);
        String begin = content0[1].substring(1, content0[1].length());
        String end = content0[2].substring(1, content0[2].length());
    }

    /**
     * Maps a 1-based numeric key to its display letter. The key must parse as an integer from 1 up
     * to the table size, which is 2 for subtype 1707 and 26 otherwise. Other values throw
     * NumberFormatException or ArrayIndexOutOfBoundsException. questionType must already be set.
     */
    private String getAnswerLabel(String key){
        int index = Integer.parseInt(key) -1 ;
        String answerLabel;
        if (questionType == 1707) {
            answerLabel = tfLabels[index];
        } else {
            answerLabel = letterLabels[index];
        }
        return answerLabel;
    }

    /**
     * Returns the share of screen width left after 48 px of padding, truncated to a whole
     * percentage, for use as an image max-width. On a 1080 px screen, (1080 - 48) / 1080 * 100 =
     * 95.55 gives 95; a 720 px screen gives 93.
     */
    private int computeImageWidthPercent(){
        float fwidth = context.getResources().getDisplayMetrics().widthPixels;
        float paddingWidth = 24 * 2;
        int width = (int) ((fwidth - paddingWidth) / fwidth * 100);
        return width;
    }



    private void parsePassage(Element passageElement){
        List<Element> pElements = passageElement.element("T").elements("p");
        passageHtml = "";
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < pElements.size(); i++){
            if(pElements.get(i).elements("I") != null && pElements.get(i).elements("I").size() > 0){
                sb.append(pElements.get(i).asXML().replace("<P>", "<p class=\"answerDown_div\">"));
            }else{
                sb.append("<p class=\"answerDown_div\">" + pElements.get(i).getText() + "</p>");
            }
        }
        passageHtml = sb.toString();
    }



    /**
     * The subtype as a number. buildPageHtml sets it before parsing, and the parse branches,
     * render branches and getAnswerLabel all read it.
     */
    int questionType;
    /**
     * Fills the shared fields from one question's XML. Each top-level child is handled by its name
     * (Qs, T, Box, Lt or La) in the branch for the current pageType. The i argument is passed on
     * to the audio helpers.
     */
    private void parseQuestionXml(String xml, int i, int currentNum){

        Document document = null;
        try {
            // A parse failure is printed and leaves document null. No field is then touched, and
            // the lists stay as buildPageHtml prepared them.
            document = DocumentHelper.parseText(xml);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        if(document != null){
            Element rootElement = document.getRootElement();
            List<Element> subItems = rootElement.elements();
            Element item;
            for(int j = 0; j < subItems.size(); j++){
                item = subItems.get(j);

                // Layout 4: Box children become the shared option labels, T children become text
                // lines, and each Qs becomes one result.
                if(pageType == 4){
                    if(item.getName().equals("Box")){
                        boxElements = item.elements();
                        for(int k = 0; k < boxElements.size(); k++){
                            // Each Box child's text becomes one option label; the renderer draws
                            // one choice per entry in boxTexts.
                            boxTexts.add(boxElements.get(k).getText());
                        }
                    }else if(item.getName().equals("T")){
                        List<Element> passageElements = item.elements();

                        for(int k = 0; k < passageElements.size(); k++){
                            // Lines keep document order. For subtype 1701 the renderer shows the
                            // first and last lines as lead and closing paragraphs and pairs the
                            // ones in between with the box labels.
                            textLines.add(passageElements.get(k).getText());
                        }
                    }else if(item.getName().equals("Qs")){
                        currentResult = new ListenHtmlResult();
                        List<Element> questionItems = item.elements();
                        // As is a 1-based number whose letter is stored as the answer string: "2"
                        // gives "B", or "F" for subtype 1707.
                        String answerNo = item.attributeValue("As");
                        String answerStr = getAnswerLabel(answerNo);
                        currentResult.setAnswerNo(answerNo);
                        currentResult.setAnswerStr(answerStr);
                        answerResults.add(currentResult);

                        // These three subtypes give every Qs an info holding its prompt, so
                        // infoList lines up one-to-one with answerResults.
                        if(questionType == 1707||questionType == 1708||questionType == 1718 )
                        {
                            currentInfo = new ListenHtmlInfo();

                            for(int k = 0; k < questionItems.size(); k++){
                                if(questionItems.get(k).getName().equals("T")){
                                    String timuStr = questionItems.get(k).element("p").getText();
                                    currentInfo.setTimu(timuStr);
                                }
                            }
                            this.infoList.add(currentInfo);
                        }
                        else
                        {

                            // For subtype 1701 only Qs elements with more than one child get an
                            // info. The renderer numbers these after the box questions, so info
                            // index = question number - box count - 1.
                            if(questionItems.size() > 1){
                                currentInfo = new ListenHtmlInfo();
                                optionList = new ArrayList<String>();
                                for(int k = 0; k < questionItems.size(); k++){
                                    if(questionItems.get(k).getName().equals("T")){
                                        String timuStr = questionItems.get(k).element("p").getText();

                                        currentInfo.setTimu(timuStr);
                                    }else if(questionItems.get(k).getName().equals("Opt")){
                                        // Each Opt must have a T child with a p child, because the
                                        // chained element() calls are not null-checked.
                                        String optStr = questionItems.get(k).element("T").element("p").getText();
                                        optionList.add(optStr);
                                    }
                                }
                                currentInfo.setOptionList(optionList);
                                this.infoList.add(currentInfo);
                            }
                        }


                    }else if(item.getName().equals("Lt")){
                        parsePassage(item);
                    }else if(item.getName().equals("La")){
                        parseAudioElement(item, i);
                    }
                }else if(pageType == 5 ||pageType ==7 ){

                    // Layouts 5 and 7: T elements carry images or text depending on the subtype.
                    if(item.getName().equals("T")){
                        textElements = item.elements();
                        Element e;

                        if(questionType == 1713){
                            // the element's position decides what it holds
                            if(j == 0){
                                // j counts every top-level child, not only T elements. The first
                                // child (j 0) gives lead text and images, the third child (j 2)
                                // gives notes, and a T at any other position gives answer images.
                                leadTexts = new ArrayList<String>();
                                imageFiles = new ArrayList<String>();
                                for(int k = 0; k < textElements.size(); k++){
                                    e = textElements.get(k);
                                    if(e.getName().equals("p")){
                                        List<Element> pElements = e.elements();
                                        // A paragraph with child elements contributes only its img
                                        // children; a paragraph without children contributes its
                                        // text as a lead line.
                                        if(pElements.size() > 0){
                                            for(int m = 0; m < pElements.size(); m++){
                                                if(pElements.get(m).getName().equals("img")){
                                                    imageFiles.add(pElements.get(m).getText());
                                                }
                                            }
                                        }else{
                                            leadTexts.add(e.getText());
                                        }
                                    }
                                }
                            }else if(j == 2){
                                noteTexts = new ArrayList<String>();
                                for(int k = 0; k < textElements.size(); k++){
                                    noteTexts.add(textElements.get(k).getText());
                                }

                            }else{
                                answerImages = new ArrayList<String>();
                                for(int k = 0; k < textElements.size(); k++){
                                    // Each child must have an img child, or element() returns null
                                    // and getText throws.
                                    answerImages.add(textElements.get(k).element("img").getText());
                                }

                            }
                        }
                        else if(questionType==1715) {
                            // Subtype 1715 collects images from p children. A Mid child
                            // contributes the img text of the paragraph's first Mid, and an img
                            // child contributes its own text.
                            mediaImages = new ArrayList<String>();
                            for (int k = 0; k < textElements.size(); k++) {
                                e = textElements.get(k);
                                if (e.getName().equals("p")) {
                                    List<Element> pElements = e.elements();
                                    if (pElements.size() > 0) {
                                        for (int m = 0; m < pElements.size(); m++) {
                                            if(pElements.get(m).getName().equals("Mid")){
                                                String questionText = e.element("Mid").elementText("img");
                                                mediaImages.add(questionText);
                                            }
                                            else if (pElements.get(m).getName().equals("img")) {
                                                mediaImages.add(pElements.get(m).getText());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (questionType == 1717) {
                            // Subtype 1717 reads the same Mid and img pattern from both PI and p
                            // children into one list in document order.
                            mediaImages = new ArrayList<String>();
                            for (int k = 0; k < textElements.size(); k++) {
                                e = textElements.get(k);
                                if (e.getName().equals("PI")) {
                                    List<Element> pElements = e.elements();
                                    if (pElements.size() > 0) {
                                        for (int m = 0; m < pElements.size(); m++) {
                                            if(pElements.get(m).getName().equals("Mid")){
                                                String questionText = e.element("Mid").elementText("img");
                                                mediaImages.add(questionText);
                                            }
                                            else if (pElements.get(m).getName().equals("img")) {
                                                mediaImages.add(pElements.get(m).getText());
                                            }
                                        }
                                    }
                                }
                                else if (e.getName().equals("p")) {
                                    List<Element> pElements = e.elements();
                                    if (pElements.size() > 0) {
                                        for (int m = 0; m < pElements.size(); m++) {
                                            if(pElements.get(m).getName().equals("Mid")){
                                                String questionText = e.element("Mid").elementText("img");
                                                mediaImages.add(questionText);
                                            }
                                            else if (pElements.get(m).getName().equals("img")) {
                                                mediaImages.add(pElements.get(m).getText());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            // Other image-choice subtypes take one answer image per T child, and
                            // each child needs an img child.
                            answerImages = new ArrayList<String>();
                            for(int k = 0; k < textElements.size(); k++){
                                answerImages.add(textElements.get(k).element("img").getText());
                            }
                        }
                    }else if(item.getName().equals("Qs")){
                        // Here As is a 1-based choice number, and its letter is stored as the
                        // answer string.
                        currentResult = new ListenHtmlResult();
                        String answerNo = item.attributeValue("As");
                        String answerStr;
                        answerStr = getAnswerLabel(answerNo);
                        currentResult.setAnswerNo(answerNo);
                        currentResult.setAnswerStr(answerStr);
                        answerResults.add(currentResult);
                    }else if(item.getName().equals("Lt")){
                        parsePassage(item);
                    }else if(item.getName().equals("La")){
                        parseAudioElement(item, i);
                    }
                    // For 1715 and 1717 the Box element replaces any earlier answer images with
                    // its children's texts, and these drive the choice badges in the render loop.
                    if(questionType == 1715||questionType == 1717){
                        if(item.getName().equals("Box")){
                            answerImages = new ArrayList<String>();
                            boxElements = item.elements();
                            for(int k = 0; k < boxElements.size(); k++){
                                answerImages.add(boxElements.get(k).getText());
                            }

                        }
                    }
                }
                else if(pageType == 6  ){
                    // Layout 6 (subtype 7301): each Qs becomes a fill-in with one blank, and T
                    // lines are listed numbered above the questions.
                    if(item.getName().equals("Qs")){
                        currentResult = new ListenHtmlResult();
                        ListenHtmlInfo info = new ListenHtmlInfo();
                        if(item.getName().equals("Qs")){
                            optionList = new ArrayList<String>();
                            imageOptions = new ArrayList<String>();
                            optionStyle = -1;
                            String answerKey = item.attributeValue("As");
                            String answerStr = answerKey;
                            List<Element> optItems = item.elements();
                            // Only the first Ext child is used; the loop stops there.
                            String extStr = "";
                            for(int k = 0; k < optItems.size(); k++){
                                if(optItems.get(k).getName().equals("Ext")){
                                    extStr = optItems.get(k).getText();
                                    break;
                                }
                            }

                            // Example: As "cat#" with Ext "dog" stores answer string "cat#;dog"
                            // and answer number "cat". Without Ext the answer string stays "cat#".
                            // The last character of As is always dropped, so As must be non-empty.
                            if(extStr != null &&!extStr.equals("")){
                                currentResult.setAnswerExtStr(extStr);
                                answerStr = answerKey + ";" + extStr;
                            }
                            answerKey = answerKey.substring(0, answerKey.length() - 1);
                            currentResult.setAnswerNo(answerKey);
                            currentResult.setAnswerStr(answerStr);
                            answerResults.add(currentResult);

                            //加入空的选项...
                            String blankOption = "";
                            // The single blank option makes the render loop write exactly one
                            // input for each question.
                            optionList.add(blankOption);
                            info.setOptionList(optionList);
                            this.infoList.add(info);
                        }
                    }else if(item.getName().equals("T")){

                        List<Element> passageElements = item.elements();

                        for(int k = 0; k < passageElements.size(); k++){
                            textLines.add(passageElements.get(k).getText());
                        }
                    }else if(item.getName().equals("Lt")){
                        parsePassage(item);
                    }else if(item.getName().equals("La")){
                        parseAudioElement(item, i);
                    }
                } else{
                    // Layouts 1, 2 and 3. A fresh result and info are made for every child, but
                    // only a Qs adds them to the lists.
                    currentResult = new ListenHtmlResult();
                    ListenHtmlInfo info = new ListenHtmlInfo();
                    if(item.getName().equals("Qs")){
                        optionList = new ArrayList<String>();
                        imageOptions = new ArrayList<String>();
                        optionStyle = -1;
                        String answerNo = item.attributeValue("As");
                        String answerStr = "";
                        // Choice layouts store As as the number and its letter. Fill-in layout 3
                        // instead stores the trimmed text and the Ext-extended string, as layout 6
                        // does.
                        if(pageType == 1 || pageType == 2){
                            answerStr = getAnswerLabel(answerNo);
                            currentResult.setAnswerStr(answerStr);
                            currentResult.setAnswerNo(answerNo);
                        }else{
                            answerStr = answerNo;
                            List<Element> optItems = item.elements();
                            String extStr = "";
                            for(int k = 0; k < optItems.size(); k++){
                                if(optItems.get(k).getName().equals("Ext")){
                                    extStr = optItems.get(k).getText();
                                    break;
                                }
                            }

                            if(extStr != null && !extStr.equals("")){
                                currentResult.setAnswerExtStr(extStr);
                                answerStr = answerNo + ";" + extStr;
                            }
                            answerNo = answerNo.substring(0, answerNo.length() - 1);
                            currentResult.setAnswerNo(answerNo);
                            currentResult.setAnswerStr(answerStr);
                        }

                        answerResults.add(currentResult);
                        // Layout 1 takes the prompt from the first T child only; the break stops
                        // the scan there.
                        if(pageType == 1){

                            List<Element> optItems = item.elements();

                            for(int k = 0; k < optItems.size(); k++){
                                Element e = optItems.get(k);
                                if(e.getName().equals("T")){
                                    // The paragraphs come from the Qs's first T child. When there
                                    // are several p elements, the result from the last one wins.
                                    Element tElement = item.element("T");
                                    List<Element> pElements = tElement.elements("p");
                                    String timuStr = "";
                                    // These subtypes carry a per-question clip in an Lts element
                                    // under the first paragraph. It is appended to audioFiles,
                                    // where the renderer finds it with audioFiles.get(i - 1).
                                    if(questionType ==1216||questionType==1217||questionType==1227 ||questionType==1228||questionType==1241 ){
                                        List<Element> pChild = e.elements();
                                        Element child = pChild.get(0);
                                        if(child.getName().equals("p")){
                                            List<Element> lastChild = child.elements();

                                            if(lastChild.size()>0){
                                                for(int l=0;l<lastChild.size();l++){
                                                    if(lastChild.get(l).getName().equals("Lts")){
                                                        parseListenAudio(lastChild.get(l), i);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    for(Element pElement : pElements){
                                        if(pElement.getText()==null||pElement.getText()==""){
                                            if(pElement.elements("img").size()>0){
                                                timuStr = pElement.element("img").getText();

                                            }
                                        }else if(pElement.elements("I")!=null&&pElement.elements("I").size() > 0){
                                            String timuAll = pElement.asXML();
                                            timuStr = timuAll.split("<Lts>")[0].substring(3, timuAll.split("<Lts>")[0].length());
                                        }else{
                                            timuStr = pElement.getText();
                                        }
                                    }

                                    info.setTimu(timuStr);
                                    break;
                                }
                            }
                        }else if(pageType == 3){
                            // A fill-in question starts with one empty option so the layout-3 loop
                            // draws one input; any Opt elements add further inputs.
                            optionList.add("");
                        }

                        // Each Opt's T children are scanned in order, and the last p or img child
                        // sets optStr. optionStyle is shared by all options of the question, so
                        // the value left after the last option is stored on the info: 0 text, 1
                        // image, -1 none.
                        List<Element> optStrs = item.elements("Opt");

                        for(int k = 0; k < optStrs.size(); k++){
                            List<Element> pElements = optStrs.get(k).element("T").elements();

                            String optStr = "";
                            for(int h = 0; h < pElements.size(); h++){
                                Element e = pElements.get(h);
                                if(e.getName().equals("p")){
                                    if(!TextUtils.isEmpty(e.asXML())){
                                        Element imgElement = e.element("img");
                                        // An img child with no paragraph text makes an image
                                        // option, whose stored value is the image file name.
                                        if(imgElement != null && "img".equals(imgElement.getName()) && TextUtils.isEmpty(e.getText())){
                                            optStr = imgElement.getText();
                                            optionStyle = 1;
                                        }else{
                                            List<Element> phcElements = e.elements("phc");
                                            if(phcElements != null && phcElements.size() > 0){
                                                // Each phc body becomes an HTML numeric character
                                                // reference: <phc> turns into &# and </phc> into ;,
                                                // and the rest of the paragraph's XML is kept.
                                                optStr = e.asXML().replaceAll("<phc>", "&#").replaceAll("</phc>", ";");
                                            }else if(e.elements("I") != null && e.elements("I").size() > 0){
                                                optStr = e.asXML();
                                            }else{
                                                optStr = e.getText();
                                            }
                                            optionStyle = 0;
                                        }
                                    }


                                }else if(e.getName().equals("img")){
                                    optStr = e.getText();
                                    optionStyle = 1;
                                }
                            }

                            // Option values naming a .jpg file are also listed in imageOptions, so
                            // getImageList reports them.
                            if(optStr.contains(".jpg")){
                                imageOptions.add(optStr);
                            }
                            optionList.add(optStr);
                        }

                        info.setOptionList(optionList);
                        info.setOptionStyle(optionStyle);
                        this.infoList.add(info);
                    }else if(item.getName().equals("T")){
                        // A top-level T in these layouts supplies the question image (the last img
                        // found) and the text lines shown for subtypes 1307 and 7303.
                        // questionTexts is created only here, so those subtypes need a T element.
                        questionTexts = new ArrayList<String>();
                        textElements = item.elements();
                        Element e;
                        for(int k = 0; k < textElements.size(); k++){
                            e = textElements.get(k);
                            if(e.getName().equals("p")){
                                List<Element> pElements = e.elements();
                                if(pElements.size() > 0){
                                    for(int m = 0; m < pElements.size(); m++){
                                        if(pElements.get(m).getName().equals("img")){
                                            questionImage = pElements.get(m).getText();
                                        }
                                    }
                                }else{
                                    questionTexts.add(e.getText());
                                }
                            }
                        }
                    }else if(item.getName().equals("Lt")){
                        parsePassage(item);
                    }else if(item.getName().equals("La")){
                        parseAudioElement(item, i);
                    }
                }
            }
        }
    }

    private ListenHtmlInfo currentInfo;
    /**
     * Options of the Qs being parsed. During rendering the same field is reused to hold each
     * info's options.
     */
    private List<String> optionList;
    /**
     * 0 for text options, 1 for image options, -1 until an option is read; reset for each Qs.
     */
    private int optionStyle;

    /**
     * Transcript HTML written by parsePassage. It is assigned only when an Lt element is parsed,
     * so a page without one keeps the earlier value.
     */
    private String passageHtml;

    /**
     * Count of sentences or questions on the page. Above 1, the header shows a range and the page
     * shows a current-item counter.
     */
    private int sentenceCount;

    private List<Element> textElements;

    /**
     * Note lines for subtype 1713, shown after the answer images.
     */
    private List<String> noteTexts;

    private List<String> leadTexts;

    /**
     * Image names for the choices of layouts 5 and 7; their count sets how many badges each
     * question gets.
     */
    private List<String> answerImages;

    private List<String> questionTexts;

    /**
     * Images shown above the questions for subtypes 1715 and 1717, loaded from the resource book
     * URL.
     */
    private List<String> mediaImages;

    private List<String> imageFiles;

    /**
     * One entry per question, holding prompt, options and style. buildPageHtml creates it for
     * layouts 1, 2, 3, 4 and 6 only.
     */
    private List<ListenHtmlInfo> infoList;

    private List<String> boxTexts;

    private List<String> textLines;

    private List<Element> boxElements;

    /**
     * Per-question clip names, recreated on every build and filled by parseListenAudio.
     */
    private List<String> audioFiles;

    /**
     * Page-level clip read from La and played by the top audio player.
     */
    private String audioFile;

    /**
     * One clip per question for subtype 1717.
     */
    private List<String> subAudioFiles;

    private String questionImage;

    private List<String> imageOptions;

    private String imageBaseUrl;

    private String audioBaseUrl;

    private List<String> imageList;

    private List<String> audioList;

    /**
     * Returns the page's image names in a fixed order: question image, then image options, then
     * answer images. One list object is cleared and refilled on each call, so a list kept from an
     * earlier call changes too.
     */
    public List<String> getImageList(){
        if(imageList == null){
            imageList = new ArrayList<String>();
        }
        imageList.clear();
        if(!TextUtils.isEmpty(questionImage)){
            imageList.add(questionImage);
        }

        if(imageOptions != null && imageOptions.size() > 0){
            imageList.addAll(imageOptions);
        }

        if(answerImages != null && answerImages.size() > 0){
            imageList.addAll(answerImages);
        }
        return imageList;
    }

    /**
     * Returns the page clip followed by the per-question clips, reusing one list the same way
     * getImageList does. The clips in subAudioFiles are not included.
     */
    public List<String> getAudioList(){
        if(audioList == null){
            audioList = new ArrayList<String>();
        }
        audioList.clear();
        if(!TextUtils.isEmpty(audioFile)){
            audioList.add(audioFile);
        }

        if(audioFiles != null && audioFiles.size() > 0){
            audioList.addAll(audioFiles);
        }
        return audioList;
    }

    /**
     * Builds the full HTML for one question page: counts and range, URLs, pageType, parsing, then
     * head, title block, page player, layout body, optional transcript and answer blocks.
     * subTypeId must be a decimal integer string. writtingMode 1 adds click handlers to each
     * question container, and 2 leaves them out. isParse shows correct answers, and isAllParse
     * adds the transcript. isTest switches image options to real files and keeps option text
     * visible.
     */
    public String buildPageHtml(Context context, String testId, final int page, int testType, String subTypeId, String pageTitle, String questionTitle,
                                String questionXml, int testIndex, String questionDesc, int sumCount, List<Integer> levels, List<Integer> signs, int writtingMode, boolean isParse, boolean isAllParse, int sentencesCount, boolean isTest){


        sentenceCount = sentencesCount;
        this.context = context;
        // Above 1 sentence the displayed range is set, so testIndex 7 with 3 sentences gives 7-9.
        // Otherwise the old range stays but is not shown.
        if(sentenceCount > 1){
            rangeStart = testIndex;
            rangeEnd = testIndex + (sentenceCount-1);
        }
        initResourceUrls();

        pageType = 0;
        // answerResults and audioFiles are recreated for every page; the other lists are created
        // only for the layouts that use them.
        answerResults = new ArrayList<ListenHtmlResult>();
        audioFiles = new ArrayList<String>();

        // Example: subtype 1205 is below 1300 and gets layout 1, 1320 is in the fill-in set and
        // gets 3, and 1600 matches no set and gets 2. The fill-in set here matches the one
        // buildAnswerResults tests, which keeps display and scoring consistent.
        if(Integer.parseInt(subTypeId) < 1300){
            infoList = new ArrayList<ListenHtmlInfo>();
            pageType = 1;
        }else{
            if(Integer.parseInt(subTypeId) == 1307
                    ||Integer.parseInt(subTypeId) == 1320
                    ||Integer.parseInt(subTypeId) == 1321
                    ||Integer.parseInt(subTypeId) == 1326
                    ||Integer.parseInt(subTypeId) == 1324
                    ||Integer.parseInt(subTypeId) == 1322
                    ||Integer.parseInt(subTypeId) == 1323
                    ||Integer.parseInt(subTypeId) == 1327
                    || Integer.parseInt(subTypeId) == 1329
                    ||Integer.parseInt(subTypeId) == 1311
                    ||Integer.parseInt(subTypeId) == 1310
                    ||Integer.parseInt(subTypeId) == 7303){
                infoList = new ArrayList<ListenHtmlInfo>();
                pageType= 3;
            } else if(Integer.parseInt(subTypeId) == 1701||Integer.parseInt(subTypeId) == 1707 || Integer.parseInt(subTypeId) == 1708||Integer.parseInt(subTypeId) == 1718) {
                boxTexts = new ArrayList<String>();
                textLines = new ArrayList<String>();
                infoList = new ArrayList<ListenHtmlInfo>();
                pageType = 4;
            } else if(Integer.parseInt(subTypeId) == 1702
                    ||Integer.parseInt(subTypeId) == 1703
                    ||Integer.parseInt(subTypeId) == 1704
                    ||Integer.parseInt(subTypeId) == 1705
                    ||Integer.parseInt(subTypeId) == 1706
                    ||Integer.parseInt(subTypeId) == 1709
                    ||Integer.parseInt(subTypeId) == 1710
                    ||Integer.parseInt(subTypeId) == 1711
                    ||Integer.parseInt(subTypeId) == 1712
                    ||Integer.parseInt(subTypeId) == 1713
                    ||Integer.parseInt(subTypeId) == 1715){
                pageType = 5;
            } else if(Integer.parseInt(subTypeId) == 7301){
                textLines = new ArrayList<String>();
                infoList = new ArrayList<ListenHtmlInfo>();
                pageType = 6;
            }else if(Integer.parseInt(subTypeId) == 1717){
                subAudioFiles = new ArrayList<String>();
                pageType = 7;
            }  else{
                infoList = new ArrayList<ListenHtmlInfo>();
                pageType = 2;
            }
        }
        // Set before parsing, because the parse branches and getAnswerLabel read it.
        questionType = Integer.parseInt(subTypeId);
        // The wrapper gives the fragment a single root element, so several top-level elements
        // parse as one XML document.
        String answers = "<My>" + questionXml + "</My>";
        parseQuestionXml(answers, page, testIndex);

        // The buffer is created only after parsing, and appendTestHeader later writes into it.
        html = new StringBuffer();
        html.append("<!DOCTYPE html> <html> <head> <meta charset=\"utf-8\" />\t");

        html.append("<link rel = \"stylesheet\" type = \"text/css\" href = \"file:///android_asset/css/tingli.css\"></link>");

        html.append("<style type=\"text/css\">");
        html.append("::-webkit-scrollbar{width: 0;}");
        html.append("</style>");

        html.append("<script type=\"text/javascript\" src = \"file:///android_asset/js/jquery-1.8.3.js\"></script>");
        html.append("<script type=\"text/javascript\" src = \"file:///android_asset/js/tingli.js\"></script>");
        html.append("<script type=\"text/javascript\" src = \"file:///android_asset/js/empty.js\"></script>");
        html.append("<link rel = \"stylesheet\" type = \"text/css\" href = \"file:///android_asset/css/empty.css\"></link>");
        html.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");

        html.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">");

        html.append("</head><body>");

        // title_div holds the title, description, page title and audio player. Each layout case
        // closes it after writing its own lead material.
        html.append("<div id=\"title_div\" style=\"overflow: scroll;overflow-x: hidden;\">");
        html.append("<div class=\"test_title\">");// 整个头部的嵌套

        html.append("<table class=\"bigTitle\">");
        html.append("<tr>");
        html.append("<td class=\"bigTitle\">"+ questionTitle +"</td>");
        html.append("<td class=\"hide\"><img class=\"hide\" align=\"right\" src=\"file:///android_asset/img/hide.png\"></td>");
        html.append("</tr>");
        html.append("</table>");

        // table end
        html.append("<div id=\"hideinfo\">");
        // The description and page title sit inside hideinfo, the part the hide icon in the title
        // row controls.
        html.append("<div class=\"smartTitle1\"><p>"+ questionDesc +"</p></div>");
        html.append("<hr style=\"height:1px;border:none;border-top:1px solid #e6e6e6;\" />");
        if(!TextUtils.isEmpty(pageTitle)){
            // Length is measured with <p>, </p>, <Idx> and </Idx> removed, so "<p>Listen</p>"
            // counts as 6. Above 25 characters, an expand control is added.
            String pageTitleLength = pageTitle.indexOf("<p>")>=0?pageTitle.replace("<p>","").replace("</p>","").replace("<Idx>","").replace("</Idx>",""):pageTitle;
            if(pageTitleLength.length() > 25){
                html.append("<div class=\"content_show\"  onclick=\"setTitleExpand()\">");
                html.append("<span class=\"expand_button\">展开</span>");
                html.append("<img src=\"file:///android_asset/img/expand.png\" class=\"touch_to_hide\" style=\"width:4.5px;height:2.5px;\"/>");
                html.append("</div>");
            }
        }
        if(!TextUtils.isEmpty(pageTitle)){
            // A title that already contains <p> is inserted as is; otherwise it is wrapped in one
            // paragraph.
            if(pageTitle.indexOf("<p>") >= 0){
                html.append("<div class=\"smartTitle2\">"+pageTitle+"</div>");
            }else{
                html.append("<div class=\"smartTitle2\"><p>"+pageTitle+"</p></div>");
            }
        }
        html.append("</div>");
        html.append("</div>");
        // Subtype 1717 has no page-level player; case 7 gives each of its questions its own
        // player.
        if(questionType != 1717){
            // value 0 marks the page-level player. Per-question players in layout 1 use their
            // 1-based question number instead.
            html.append("<div class=\"audio_area\" value=\"0\" >");
            html.append("<audio controls hidden>");
            html.append("<source src=\"" + UrlString.TEST_RESOURCE_BOOK_URL + "mp3/"
                    + audioFile + "\" type=\"audio/mp3\">");
            html.append("</audio>");
            // The saved playback rate sets valueRate and the selected speed item. "0.75" is
            // labelled slower and "1.25" faster. Any other saved value is written as is but
            // labelled standard, and no saved rate gives valueRate 1.0 and standard.
            if (MyApplication.getInstance().getAudioRate() != null) {
                html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \""
                        + MyApplication.getInstance().getAudioRate() + "\" value=\"0\" />");
            } else {
                html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \"1.0\" value=\"0\" />");
            }
            html.append("<img class=\"play_line\" src=\"file:///android_asset/img/audio_line.png\" />");
            html.append("<input class=\"progress_area\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">");
            html.append(" <div class=\"down_time\">00:00</div>");
            if (MyApplication.getInstance().getAudioRate() != null) {
                if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                    html.append(" <div class=\"audio_rate\"  value=\"0\">较慢</div>");
                } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                    html.append(" <div class=\"audio_rate\"  value=\"0\">较快</div>");
                } else {
                    html.append(" <div class=\"audio_rate\"  value=\"0\">标准</div>");
                }
            } else {
                html.append(" <div class=\"audio_rate\"  value=\"0\">标准</div>");
            }
            html.append("</div>");
            // The speed list repeats the same choice: exactly one item, slower (1), standard (2)
            // or faster (3), carries the selected class.
            html.append("<ul class=\"rate_list\" value=\"0\">");
            if (MyApplication.getInstance().getAudioRate() != null) {
                if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                    html.append("<li value=1 class=\"selected\">较慢</li>");
                    html.append("<li value=2>标准</li>");
                    html.append("<li value=3>较快</li>");
                } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                    html.append("<li value=1>较慢</li>");
                    html.append("<li value=2>标准</li>");
                    html.append("<li value=3 class=\"selected\">较快</li>");
                } else {
                    html.append("<li value=1>较慢</li>");
                    html.append("<li value=2 class=\"selected\">标准</li>");
                    html.append("<li value=3>较快</li>");
                }
            } else {
                html.append("<li value=1>较慢</li>");
                html.append("<li value=2 class=\"selected\">标准</li>");
                html.append("<li value=3>较快</li>");
            }
            html.append("</ul>");
        }
        // Each case writes the layout's lead material, closes title_div, writes the header and
        // opens scroll_div before the questions.
        switch(pageType){
            case 1:

                // Layout 1 has no lead material, so title_div closes at once.
                html.append("</div>");
                appendTestHeader(testId,testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                // With several sentences, a counter reading "currently choosing sentence 1 / N" is
                // shown above the questions.
                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前选择第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160句</span></div>");
                }
                // i is 1-based and matches the radio group name, the question{i} label name and
                // the setListenLabel argument. Only the first container is visible; the rest start
                // hidden.
                for(int i = 1; i <=infoList.size();i++){
                    ListenHtmlInfo info = infoList.get(i-1);
                    answerResults.get(i-1).getAnswerStr();
                    String timu = info.getTimu();
                    optionList = info.getOptionList();
                    int optionStyle = info.getOptionStyle();
                    // In writtingMode 1 each container gets setListenLabel for text options or
                    // setListenLabelImg for image options; mode 2 writes no click handler.
                    switch (writtingMode) {
                        case 1:
                            if(optionStyle == 0){
                                if(i == 1){
                                    html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+i+","+questionType+")\">");

                                }else if(i > 1){
                                    html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+i+","+questionType+")\" style=\"display:none\">");
                                }
                            }else if(optionStyle == 1){
                                if(i == 1){

                                    html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabelImg("+i+","+questionType+")\">");
                                }else if(i > 1){

                                    html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabelImg("+i+","+questionType+")\" style=\"display:none\">");

                                }
                            }
                            break;
                        case 2:
                            if(i == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(i > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }

                    if(timu!="" && timu!=null){
                        html.append("<p class=\"question_p\">"+timu+"</p>");
                        // These subtypes get a per-question player whose source is
                        // audioFiles.get(i - 1), so every question needs its own Lts clip. The
                        // player appears only when the prompt is non-empty.
                        if (questionType == 1216 ||questionType == 1217||questionType == 1227||questionType == 1228) {
                            html.append("<div class=\"audio_area\" value=\"" + i + "\">");
                            html.append("<audio controls hidden>");
                            html.append("<source src=\"" + UrlString.TEST_RESOURCE_BOOK_URL + "mp3/"
                                    + audioFiles.get(i - 1) + "\"type=\"audio/mp3\">");
                            html.append("</audio>");
                            if (MyApplication.getInstance().getAudioRate() != null) {
                                html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \""
                                        + MyApplication.getInstance().getAudioRate() + "\" value=\"" + i + "\" />");
                            } else {
                                html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \"1.0\" value=\"" + i + "\" />");
                            }
                            html.append("<img class=\"play_line\" src=\"file:///android_asset/img/audio_line.png\" />");
                            html.append("<input class=\"progress_area\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">");
                            html.append(" <div class=\"down_time\">00:00</div>");
                            if (MyApplication.getInstance().getAudioRate() != null) {
                                if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                                    html.append(" <div class=\"audio_rate\" alue=\""
                                            + i + "\">较慢</div>");
                                } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                                    html.append(" <div class=\"audio_rate\" alue=\""
                                            + i + "\">较快</div>");
                                } else {
                                    html.append(" <div class=\"audio_rate\" alue=\""
                                            + i + "\">标准</div>");
                                }
                            } else {
                                html.append(" <div class=\"audio_rate\" alue=\""
                                        + i + "\">标准</div>");
                            }
                            html.append("</div>");
                            html.append("<ul class=\"rate_list\" value=\"" + i + "\">");
                            if (MyApplication.getInstance().getAudioRate() != null) {
                                if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                                    html.append("<li value=1 class=\"selected\">较慢</li>");
                                    html.append("<li value=2>标准</li>");
                                    html.append("<li value=3>较快</li>");
                                } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                                    html.append("<li value=1>较慢</li>");
                                    html.append("<li value=2>标准</li>");
                                    html.append("<li value=3 class=\"selected\">较快</li>");
                                } else {
                                    html.append("<li value=1>较慢</li>");
                                    html.append("<li value=2 class=\"selected\">标准</li>");
                                    html.append("<li value=3>较快</li>");
                                }
                            } else {
                                html.append("<li value=1>较慢</li>");
                                html.append("<li value=2 class=\"selected\">标准</li>");
                                html.append("<li value=3>较快</li>");
                            }
                            html.append("</ul>");
                        }

                    }

                    // Subtype 1241 gets the same per-question player whether or not a prompt
                    // exists.
                    if(questionType == 1241){
                        html.append("<div class=\"audio_area\" value=\"" + i + "\">");
                        html.append("<audio controls hidden>");
                        html.append("<source src=\"" + UrlString.TEST_RESOURCE_BOOK_URL + "mp3/"
                                + audioFiles.get(i - 1) + "\" type=\"audio/mp3\">");
                        html.append("</audio>");
                        if (MyApplication.getInstance().getAudioRate() != null) {
                            html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \""
                                    + MyApplication.getInstance().getAudioRate() + "\" value=\"" + i + "\" />");
                        } else {
                            html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \"1.0\" value=\"" + i + "\" />");
                        }
                        html.append("<img class=\"play_line\" src=\"file:///android_asset/img/audio_line.png\" />");
                        html.append("<input class=\"progress_area\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">");
                        html.append(" <div class=\"down_time\">00:00</div>");
                        if (MyApplication.getInstance().getAudioRate() != null) {
                            if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                                html.append(" <div class=\"audio_rate\" value=\""
                                        + i + "\">较慢</div>");
                            } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                                html.append(" <div class=\"audio_rate\" value=\""
                                        + i + "\">较快</div>");
                            } else {
                                html.append(" <div class=\"audio_rate\" value=\""
                                        + i + "\">标准</div>");
                            }
                        } else {
                            html.append(" <div class=\"audio_rate\" value=\""
                                    + i + "\">标准</div>");
                        }
                        html.append("</div>");
                        html.append("<ul class=\"rate_list\" value=\"" + i + "\">");
                        if (MyApplication.getInstance().getAudioRate() != null) {
                            if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                                html.append("<li value=1 class=\"selected\">较慢</li>");
                                html.append("<li value=2>标准</li>");
                                html.append("<li value=3>较快</li>");
                            } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                                html.append("<li value=1>较慢</li>");
                                html.append("<li value=2>标准</li>");
                                html.append("<li value=3 class=\"selected\">较快</li>");
                            } else {
                                html.append("<li value=1>较慢</li>");
                                html.append("<li value=2 class=\"selected\">标准</li>");
                                html.append("<li value=3>较快</li>");
                            }
                        } else {
                            html.append("<li value=1>较慢</li>");
                            html.append("<li value=2 class=\"selected\">标准</li>");
                            html.append("<li value=3>较快</li>");
                        }
                        html.append("</ul>");
                    }

                    // Text options get letter badge images for the first five positions (A to E),
                    // and image options get a hidden letter span. Positions beyond five get no
                    // badge.
                    for(int j = 0; j < optionList.size();j++){
                        if(optionStyle == 0){
                            html.append("<label class=\"label"+(j+1)+"\" name=\"question"+i+"\">");
                        }else if(optionStyle == 1){
                            html.append("<label class=\"labeli"+(j+1)+"\" name=\"question"+i+"\">");
                        }

                        if(j == 0){
                            if(optionStyle == 0){
                                html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                            }else if(optionStyle == 1){
                                html.append("<span id=\"optionButton\" class=\"optionButtonImg"+(j+1)+"\"  style=\"display:none\">A</span>");
                            }
                        }else if(j == 1){
                            if(optionStyle == 0){
                                html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                            }else if(optionStyle == 1){
                                html.append("<span id=\"optionButton\" class=\"optionButtonImg"+(j+1)+"\"  style=\"display:none\">B</span>");
                            }
                        } else if (j == 2) {
                            if(optionStyle == 0){
                                html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                            }else if(optionStyle == 1){
                                html.append("<span id=\"optionButton\" class=\"optionButtonImg"+(j+1)+"\"  style=\"display:none\">C</span>");
                            }
                        } else if (j == 3) {
                            if(optionStyle == 0){
                                html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                            }else if(optionStyle == 1){
                                html.append("<span id=\"optionButton\" class=\"optionButtonImg"+(j+1)+"\"  style=\"display:none\">C</span>");
                            }
                        } else if (j == 4) {
                            if(optionStyle == 0){
                                html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                            }else if(optionStyle == 1){
                                html.append("<span id=\"optionButton\" class=\"optionButtonImg"+(j+1)+"\"  style=\"display:none\">C</span>");
                            }
                        }
                        // All options of question i share the radio name i, so in HTML choosing
                        // one clears the others.
                        html.append("<input type=\"radio\" name=\""+i+"\" />");
                        if(optionStyle == 0){
                            html.append("<span class=\"label_style\">"+optionList.get(j)+"</span>");
                            html.append("</label><br/>");
                        }else if(optionStyle == 1){
                            // In tests, image options load the real file from imageBaseUrl. In
                            // practice mode, fixed classroom pictures from assets are shown for
                            // the first three positions and nothing for later ones.
                            if(isTest){
                                html.append(" <img class=\"style1\" src=\"" + imageBaseUrl + optionList.get(j) + "\" />");

                            }else{
                                switch(j){
                                    case 0:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/A_tingli_classroom.jpg\"/>");
                                        break;
                                    case 1:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/B_tingli_classroom.jpg\"/>");
                                        break;
                                    case 2:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/C_tingli_classroom.jpg\"/>");
                                        break;
                                }
                            }
                            html.append("</label>");
                        }


                    }
                    html.append("</div>");

                }
                // Outside tests, a prompt asks the learner to answer by referring to the book.
                if(!isTest)
                {
                    html.append("<div class=\"tishi\">");
                    html.append("<img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">");
                    html.append("<span class=\"tishitext\">请您对照书本内容作答</span>");
                    html.append(" </div>");
                }
                break;

            case 2:

                // Layout 2 shows the question image from the parsed T element above the header.
                html.append("<img class=\"question_img\" src=\"" + imageBaseUrl + questionImage + "\" />");
                html.append("</div>");
                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前作答第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160问</span></div>");

                }
                for(int k = 1; k <=infoList.size(); k++){
                    ListenHtmlInfo info = infoList.get(k-1);
                    answerResults.get(k-1).getAnswerStr();
                    info.getTimu();
                    optionList = info.getOptionList();
                    int optionStyle = info.getOptionStyle();

                    switch (writtingMode) {
                        case 1:
                            if(k == 1){

                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\">");
                            }else if(k > 1){

                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\" style=\"display:none\">");
                            }
                            break;
                        case 2:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }

                    // Badges go up to I, nine positions, and each option closes its label followed
                    // by a line break in both styles.
                    for(int j = 0; j < optionList.size();j++){

                        html.append("<label class=\"label"+(j+1)+"\" name=\"question"+k+"\">");
                        if(j == 0){
                            html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");

                        }else if(j == 1){
                            html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        } else if (j == 2) {
                            html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        } else if (j == 3) {
                            html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        } else if (j == 4) {
                            html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");

                        }else if (j == 5) {
                            html.append("<img src=\"file:///android_asset/img/F1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        }else if (j == 6) {
                            html.append("<img src=\"file:///android_asset/img/G1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        }else if (j == 7) {
                            html.append("<img src=\"file:///android_asset/img/H1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        }else if (j == 8) {
                            html.append("<img src=\"file:///android_asset/img/I1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(j+1)+"\" />");
                        }
                        html.append("<input type=\"radio\" name=\""+k+"\" />");

                        if(optionStyle == 0){
                            html.append("<span class=\"label_style\">"+optionList.get(j)+"</span>");
                        }else if(optionStyle == 1){
                            if(isTest){
                                html.append(" <img class=\"style1\" src=\"" + imageBaseUrl + optionList.get(j) + "\" />");
                            }else{
                                switch(j){
                                    case 0:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/A_tingli_classroom.jpg\"/>");
                                        break;
                                    case 1:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/B_tingli_classroom.jpg\"/>");
                                        break;
                                    case 2:
                                        html.append(" <img class=\"style1\" src=\"file:///android_asset/img/C_tingli_classroom.jpg\"/>");
                                        break;
                                }
                            }
                        }
                        html.append("</label><br/>");


                    }
                    html.append("</div>");
                }
                if(!isTest)
                {
                    html.append("<div class=\"tishi\">");
                    html.append("<img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">");
                    html.append("<span class=\"tishitext\">请您对照书本内容作答</span>");
                    html.append(" </div>");
                }
                break;

            case 3:

                // Subtypes 1307 and 7303 show the question text lines first, so questionTexts must
                // have been created by a T element.
                if(questionType == 1307||questionType == 7303){

                    for(int m = 0; m < questionTexts.size(); m++){

                        html.append("<p class=\"style4_part\">" + questionTexts.get(m) + "</p>");
                    }

                }

                // The question image is capped at computeImageWidthPercent of the screen, for
                // example 95% on a 1080 px display.
                html.append("<img class=\"question_img\" style=\"max-width: " + computeImageWidthPercent() + "%;margin: auto;\" src=\"" + imageBaseUrl + questionImage + "\" />");
                html.append("</div>");
                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前作答第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160问</span></div>");

                }
                for(int k = 1; k <=infoList.size(); k++){
                    ListenHtmlInfo info = infoList.get(k-1);
                    answerResults.get(k-1).getAnswerStr();
                    info.getTimu();
                    optionList = info.getOptionList();
                    info.getOptionStyle();
                    switch (writtingMode) {
                        case 1:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\">");
                            }else if(k > 1){


                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\" style=\"display:none\">");

                            }
                            break;
                        case 2:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }

                    // One input is written per optionList entry, so a question with only the blank
                    // option gets one input numbered k. All inputs of question k share id
                    // input_text{k}.
                    html.append("<div class=\"hengxian_div\" onclick=\"setDone()\">");
                    for(int j = 0; j < optionList.size(); j++){
                        html.append("<span class=\"TLTkQid\">" + k + ".</span>");
                        if(writtingMode == 1){
                            // The placeholder "please enter content" is cleared on focus. The
                            // field is readonly, and a click calls openKeyboardView with the
                            // question number. Both modes write the same markup.
                            html.append("<input class=\"hengxian\" id =\"input_text"+k+"\" name=\"question"+k+"\" type=\"text\" value=\"请输入内容\" onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\"  " +
                                    "readonly=\"readonly\" onclick=\"openKeyboardView("+ k +")\" data-Num = "+ k +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");

                        }else if(writtingMode == 2){
                            html.append("<input class=\"hengxian\" id =\"input_text"+k+"\" name=\"question"+k+"\" type=\"text\" value=\"请输入内容\" onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\"  " +
                                    "readonly=\"readonly\" onclick=\"openKeyboardView("+ k +")\" data-Num = "+ k +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");

                        }
                    }
                    html.append("</div>");
                    html.append("</div>");
                }
                break;
            case 4:
                // Subtype 1701 shows the first text line before the option table and the last line
                // after it; 1707 shows no table.
                if(!(questionType == 1707||questionType == 1708||questionType == 1718)){
                    html.append("<p class=\"style4_part\">" + textLines.get(0) + "</p>");
                }
                if(questionType ==1707 ){

                }else{
                    html.append("<table>");
                    for(int m = 0; m < boxTexts.size(); m++ ){
                        if(m-1 >= boxTexts.size()){
                            continue;
                        }
                        String optionLabel = boxTexts.get(m);
                        html.append("<tr>");
                        html.append("<td><span class=\"abcd\">" + optionLabel + "</span><td>");
                        if(questionType ==1701){
                            html.append("<td><span class=\"style4_part\">" + textLines.get(m + 1) +"</span><td>");
                        }else{
                            html.append("<td><span class=\"style4_part\">" + textLines.get(m) +"</span><td>");
                        }


                        html.append("</tr>");
                    }
                    html.append("</table>");
                }
                if(!(questionType == 1707||questionType == 1708||questionType == 1718)){
                    html.append("<p class=\"style4_part\">" + textLines.get(textLines.size() - 1) + "</p>");
                }
                html.append("</div>");

                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前选择第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160句</span></div>");

                }
                // Questions 1 to boxLength are the box questions; later questions read their
                // prompt and options from infoList.
                int boxLength = boxTexts.size();
                for(int k = 1; k <=answerResults.size(); k++){

                    switch (writtingMode) {
                        case 1:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\" style=\"display:none\">");
                            }
                            break;
                        case 2:
                            if(k == 1){

                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }
                    // 1707, 1708 and 1718 have one info per question, read at k - 1. 1707 offers T
                    // and F badges, and the others A to E, one badge per box label.
                    if(questionType == 1707||questionType == 1708||questionType == 1718){
                        currentInfo = infoList.get(k-1);
                        String timu = currentInfo.getTimu();
                        if(timu!="" && timu!=null){
                            html.append("<p class=\"question_p\">"+timu+"</p>");
                        }
                        html.append("<div class=\"style5_div\">");
                        if(questionType==1707) {
                            for (int m = 0; m < boxTexts.size(); m++) {
                                html.append("<label class=\"label" + (m + 1) + "\" name=\"question" + k + "\">");
                                if (m == 0) {
                                    html.append("<img src=\"file:///android_asset/img/T1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                } else if (m == 1) {
                                    html.append("<img src=\"file:///android_asset/img/F1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                }
                                html.append("<input type=\"radio\" name=\"" + k + "\" />");
                                html.append("<span class=\"label_style\">&nbsp</span>");
                                html.append("</label>");
                            }
                        }else{
                            for (int m = 0; m < boxTexts.size(); m++) {

                                html.append("<label class=\"label"+(m+1)+"\" name=\"question"+k+"\">");
                                if (m == 0) {
                                    html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                } else if (m == 1) {
                                    html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1) +"\" />");
                                } else if (m == 2) {
                                    html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                } else if (m == 3) {
                                    html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                } else if (m == 4) {
                                    html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                }
                                html.append("<input type=\"radio\" name=\""+k+"\" />");

                                html.append("<span class=\"label_style\">&nbsp</span>");
                                html.append("</label>");
                            }
                        }
                        html.append("</div>");

                    }else {

                        if (k <= boxLength) {
                            html.append("<div class=\"style5_div\">");
                            for (int m = 0; m < boxTexts.size(); m++) {

                                html.append("<label class=\"label" + (m + 1) + "\" name=\"question" + k + "\">");
                                if (m == 0) {
                                    html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");

                                } else if (m == 1) {
                                    html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                } else if (m == 2) {
                                    html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                } else if (m == 3) {
                                    html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                } else if (m == 4) {
                                    html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton" + (m + 1) + "\" />");
                                }
                                html.append("<input type=\"radio\" name=\"" + k + "\" />");

                                html.append("<span class=\"label_style\">&nbsp</span>");
                                html.append("</label>");
                            }
                            html.append("</div>");
                        }else if(k > boxLength){
                            // Example: with 3 box labels and 5 questions, question 4 reads
                            // infoList.get(0) and question 5 reads infoList.get(1).
                            currentInfo = infoList.get(k-boxLength-1);
                            String timu = currentInfo.getTimu();
                            List<String> options = currentInfo.getOptionList();
                            if(timu!="" && timu!=null){
                                html.append("<p class=\"question_p\">"+timu+"</p>");
                            }

                            for(int m = 0; m < options.size(); m++){
                                html.append("<label class=\"label"+(m+1)+"\" name=\"question"+k+"\">");
                                if(m == 0){
                                    html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 1){
                                    html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                } else if (m == 2) {
                                    html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                } else if (m == 3) {
                                    html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                } else if (m == 4) {
                                    html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");
                                }
                                html.append("<input type=\"radio\" name=\""+k+"\" />");

                                html.append("<span class=\"label_style\">"+options.get(m)+"</span>");
                                html.append("</label><br/>");
                            }
                        }

                    }
                    html.append("</div>");
                }
                if(!isTest)
                {
                    html.append("<div class=\"tishi\">");
                    html.append("<img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">");
                    html.append("<span class=\"tishitext\">请您对照书本内容作答</span>");
                    html.append(" </div>");
                }
                break;

            case 5:

                // display media items.
                if(questionType == 1713){

                    // Subtype 1713 shows its lead lines, then its lead images from the resource
                    // book URL, each capped to the screen width.
                    for(int k = 0; k < leadTexts.size(); k++){
                        html.append("<p class=\"style4_part\">" + leadTexts.get(k) + "</p>");
                    }

                    String url = UrlString.TEST_RESOURCE_BOOK_URL + "images/";
                    for(int k = 0; k < imageFiles.size(); k++){

                        html.append("<div>");

                        html.append("<img class=\"style5_img\" style=\"max-width: " + computeImageWidthPercent() + "%;margin: auto;vertical-align:middle\" src=\"" + url + imageFiles.get(k) + "\"/>");

                        html.append("</div>");
                    }

                }
                // Subtype 1715 shows its media images in the same capped form.
                if(questionType == 1715){
                    String url = UrlString.TEST_RESOURCE_BOOK_URL + "images/";
                    for(int k = 0; k<mediaImages.size();k++){
                        html.append("<div>");
                        html.append("<img class=\"style5_img\" style=\"max-width: " + computeImageWidthPercent() + "%;margin: auto;vertical-align:middle\" src=\"" + url + mediaImages.get(k) + "\"/>");
                        html.append("</div>");
                    }
                }

                // Every subtype except 1715 lists its answer images with letters, so the third
                // image gets C. The labels come from getAnswerLabel, which limits this to 26
                // images.
                if(questionType != 1715 ){
                    if(answerImages != null && answerImages.size() > 0){
                        for(int i = 0; i < answerImages.size(); i++){

                            String imageName = answerImages.get(i);
                            html.append("<div>");
                            html.append("<span class=\"abcd\">" + getAnswerLabel(""+(i+1))+ "</span>" + "<img class=\"style5_img\" style=\"vertical-align:middle\" src=\"" + imageBaseUrl + imageName + "\"/>");
                            html.append("</div>");
                        }
                    }



                }

                // Notes for 1713 follow the answer images; noteTexts stays null when no third
                // child was a T.
                if(questionType == 1713){
                    if(noteTexts != null){
                        for(int k = 0; k < noteTexts.size(); k++){
                            html.append("<p class=\"style4_part\">" + noteTexts.get(k) + "</p>");
                        }
                    }

                }

                html.append("</div>");
                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前选择第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160句</span></div>");

                }
                // Layouts 5 and 7 have no per-question infos. Questions are counted by
                // answerResults, and every question offers the same set of image choices.
                for(int k = 1; k <=answerResults.size(); k++){

                    switch (writtingMode) {
                        case 1:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\">");
                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\" style=\"display:none\">");
                            }
                            break;
                        case 2:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }
                    html.append("<div class=\"style5_div\">");
                    if(questionType == 1704){

                        // For 1704 the loop runs to answerImages.size() inclusive, writing one
                        // more choice than there are images; answerImages must be non-null here.
                        for(int m = 0; m <= answerImages.size(); m++){

                            html.append("<label class=\"label"+(m+1)+"\" name=\"question"+k+"\">");

                            if(m == 0){
                                html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1) +"\" />");

                            }else if(m == 1){
                                html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 2){
                                html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 3){
                                html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 4){
                                html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 5){
                                html.append("<img src=\"file:///android_asset/img/F1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 6){
                                html.append("<img src=\"file:///android_asset/img/G1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 7){
                                html.append("<img src=\"file:///android_asset/img/H1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }
                            html.append("<input type=\"radio\" name=\""+k+"\" />");
                            html.append("<span class=\"label_style\">&nbsp</span>");
                            html.append("</label>");
                        }
                    }else{
                        // Other subtypes write one badge per answer image, up to H; without answer
                        // images the choice area stays empty.
                        if(answerImages != null && answerImages.size() > 0){
                            for(int m = 0; m < answerImages.size(); m++){

                                html.append("<label class=\"label"+(m+1)+"\" name=\"question"+k+"\">");

                                if(m == 0){
                                    html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1) +"\" />");

                                }else if(m == 1){
                                    html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 2){
                                    html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 3){
                                    html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 4){
                                    html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 5){
                                    html.append("<img src=\"file:///android_asset/img/F1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 6){
                                    html.append("<img src=\"file:///android_asset/img/G1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }else if(m == 7){
                                    html.append("<img src=\"file:///android_asset/img/H1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                                }
                                html.append("<input type=\"radio\" name=\""+k+"\" />");
                                html.append("<span class=\"label_style\">&nbsp</span>");
                                html.append("</label>");
                            }
                        }
                    }
                    html.append("</div>");
                    html.append("</div>");
                }
                if(!isTest)
                {
                    html.append("<div class=\"tishi\">");
                    html.append("<img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">");
                    html.append("<span class=\"tishitext\">请您对照书本内容作答</span>");
                    html.append(" </div>");
                }
                break;
            case 6:
                // Text lines are numbered from 1, so the first line appears as "1." followed by
                // its text.
                for (int k = 0; k < textLines.size(); k++) {
                    html.append("<p class=\"style4_part\">"+(k+1)+"."+textLines.get(k)+"</p>");
                }
                html.append("</div>");
                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前作答第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160问</span></div>");

                }
                for(int k = 1; k <=infoList.size(); k++){
                    ListenHtmlInfo info = infoList.get(k-1);
                    answerResults.get(k-1).getAnswerStr();
                    info.getTimu();
                    optionList = info.getOptionList();

                    switch (writtingMode) {
                        case 1:
                            if(k == 1){

                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\">");
                            }else if(k > 1){

                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+k+","+questionType+")\" style=\"display:none\">");
                            }
                            break;
                        case 2:
                            if(k == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(k > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }
                    // Inputs are built exactly as in layout 3, one per blank option.
                    html.append("<div class=\"hengxian_div\" onclick=\"setDone()\">");
                    for(int j = 0; j < optionList.size(); j++){
                        html.append("<span class=\"TLTkQid\">" + k + ".</span>");
                        if(writtingMode == 1){

                            html.append("<input class=\"hengxian\" id =\"input_text"+k+"\" name=\"question"+k+"\" type=\"text\" value=\"请输入内容\" onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\"  " +
                                    "readonly=\"readonly\" onclick=\"openKeyboardView("+ k +")\" data-Num = "+ k +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");

                        }else if(writtingMode == 2){
                            html.append("<input class=\"hengxian\" id =\"input_text"+k+"\" name=\"question"+k+"\" type=\"text\" value=\"请输入内容\" onfocus=\"javascript:if(this.value=='请输入内容')this.value='';\"  " +
                                    "readonly=\"readonly\" onclick=\"openKeyboardView("+ k +")\" data-Num = "+ k +" style=\"margin: auto;border-top:0px;border-left:0px;border-right:0px;border-bottom:1px solid black;background-color:transparent;text-align:center;outline:none;\">");
                        }
                    }
                    html.append("</div>");
                    html.append("</div>");


                }
                break;

            case 7:
                // display media items.

                String url = UrlString.TEST_RESOURCE_BOOK_URL + "images/";
                // Subtype 1717 shows its media images before closing title_div.
                for (int k = 0; k < mediaImages.size(); k++) {

                    html.append("<div>");

                    html.append("<img class=\"style5_img\" style=\"max-width: " + computeImageWidthPercent() + "%;margin: auto;vertical-align:middle\" src=\"" + url + mediaImages.get(k) + "\"/>");

                    html.append("</div>");
                }

                html.append("</div>");
                appendTestHeader(testId, testType, subTypeId, testIndex, sumCount, levels, signs);
                html.append("<div class=\"scroll\" id=\"scroll_div\">");

                if(sentenceCount > 1){
                    html.append("<div class=\"current_qid\"><span class=\"location\">当前选择第&#160");
                    html.append("<span class=\"current_smart_num\" id=\"current_smart_num\">1</span>");
                    html.append("/"+sentenceCount+"&#160句</span></div>");

                }

                for(int i = 1; i <=answerResults.size(); i++){

                    switch (writtingMode) {
                        case 1:
                            if(i == 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+i+","+questionType+")\">");
                            }else if(i > 1){
                                html.append("<div class=\"question_container\" name=\"question\" onclick=\"setListenLabel("+i+","+questionType+")\" style=\"display:none\">");
                            }
                            break;
                        case 2:
                            if(i == 1){
                                html.append("<div class=\"question_container\" name=\"question\">");

                            }else if(i > 1){
                                html.append("<div class=\"question_container\" name=\"question\" style=\"display:none\">");
                            }
                            break;
                    }



                    // Per-question players here are numbered from 0 (value i - 1) and take their
                    // source from subAudioFiles. The La text must therefore list one clip per
                    // question.
                    html.append("<div class=\"audio_area\" value=\"" + (i-1) + "\">");
                    html.append("<audio controls hidden>");
                    html.append("<source src=\"" + UrlString.TEST_RESOURCE_BOOK_URL + "mp3/"
                            + subAudioFiles.get(i - 1) + "\" type=\"audio/mp3\">");
                    html.append("</audio>");
                    if (MyApplication.getInstance().getAudioRate() != null) {
                        html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \""
                                + MyApplication.getInstance().getAudioRate() + "\" value=\"" + (i-1) + "\" />");
                    } else {
                        html.append("<img class=\"paly_btn\" src=\"file:///android_asset/img/audio_play_icon.png\" valueRate = \"1.0\" value=\"" + (i-1) + "\" />");
                    }
                    html.append("<img class=\"play_line\" src=\"file:///android_asset/img/audio_line.png\" />");
                    html.append("<input class=\"progress_area\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">");
                    html.append(" <div class=\"down_time\">00:00</div>");
                    if (MyApplication.getInstance().getAudioRate() != null) {
                        if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                            html.append(" <div class=\"audio_rate\" value=\""
                                    + (i-1) + "\">较慢</div>");
                        } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                            html.append(" <div class=\"audio_rate\" value=\""
                                    + (i-1) + "\">较快</div>");
                        } else {
                            html.append(" <div class=\"audio_rate\" value=\""
                                    + (i-1) + "\">标准</div>");
                        }
                    } else {
                        html.append(" <div class=\"audio_rate\" value=\""
                                + (i-1) + "\">标准</div>");
                    }
                    html.append("</div>");
                    html.append("<ul class=\"rate_list\" value=\"" + (i-1) + "\">");
                    if (MyApplication.getInstance().getAudioRate() != null) {
                        if (MyApplication.getInstance().getAudioRate().equals("0.75")) {
                            html.append("<li value=1 class=\"selected\">较慢</li>");
                            html.append("<li value=2>标准</li>");
                            html.append("<li value=3>较快</li>");
                        } else if (MyApplication.getInstance().getAudioRate().equals("1.25")) {
                            html.append("<li value=1>较慢</li>");
                            html.append("<li value=2>标准</li>");
                            html.append("<li value=3 class=\"selected\">较快</li>");
                        } else {
                            html.append("<li value=1>较慢</li>");
                            html.append("<li value=2 class=\"selected\">标准</li>");
                            html.append("<li value=3>较快</li>");
                        }
                    } else {
                        html.append("<li value=1>较慢</li>");
                        html.append("<li value=2 class=\"selected\">标准</li>");
                        html.append("<li value=3>较快</li>");
                    }
                    html.append("</ul>");





                    html.append("<div class=\"style5_div\">");
                    // Choices come from the Box images, with one badge per image up to H.
                    if(answerImages != null && answerImages.size() > 0){
                        for(int m = 0; m < answerImages.size(); m++){

                            html.append("<label class=\"label"+(m+1)+"\" name=\"question"+i+"\">");

                            if(m == 0){
                                html.append("<img src=\"file:///android_asset/img/A1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1) +"\" />");

                            }else if(m == 1){
                                html.append("<img src=\"file:///android_asset/img/B1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 2){
                                html.append("<img src=\"file:///android_asset/img/C1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 3){
                                html.append("<img src=\"file:///android_asset/img/D1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 4){
                                html.append("<img src=\"file:///android_asset/img/E1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 5){
                                html.append("<img src=\"file:///android_asset/img/F1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 6){
                                html.append("<img src=\"file:///android_asset/img/G1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }else if(m == 7){
                                html.append("<img src=\"file:///android_asset/img/H1.png\" width=\"36px\" height=\"36px\" id=\"optionButton\" class=\"optionButton"+(m+1)+"\" />");

                            }
                            html.append("<input type=\"radio\" name=\""+i+"\" />");
                            html.append("<span class=\"label_style\">&nbsp</span>");
                            html.append("</label>");
                        }
                    }
                    html.append("</div>");
                    html.append("</div>");

                }
                if(!isTest) {
                    html.append("<div class=\"tishi\">");
                    html.append("<img class=\"tishiimg\" src=\"file:///android_asset/img/prompt_tingli.png\">");
                    html.append("<span class=\"tishitext\">请您对照书本内容作答</span>");
                    html.append(" </div>");
                }
                break;
            default:
                break;

        }

        // The transcript block is added only when isAllParse is set. It shows passageHtml between
        // an expand link and a collapse link.
        if(isAllParse){

            html.append("<div class=\"extanswer\" name=\"extanswer\" id=\"extanswer\">");

            html.append("<div class=\"answerUp_div\" id=\"answerUp_div\">");

            html.append("<table class=\"detailExtanswer_table\">");
            html.append("<tr>");
            html.append("<td class=\"extanswer_title\">听力原文</td>");
            html.append("<td class=\"extanswer_extend\" onclick=\"Listenzhankai()\">展开</td>");
            html.append("</tr>");
            html.append("</table>");
            html.append("</div>");

            html.append("<div class=\"answerDown_div\" id=\"answerDown_div\">");
            html.append("<p class=\"answerDown_div\">听力原文</p>");
            html.append(passageHtml);
            html.append("<span class=\"down_span\" onclick=\"Listenshouqi()\">收起</span>");
            html.append("</div>");
        }
        // Answer blocks mirror the question containers: one per question, only the first visible,
        // each with an empty yourAnswer{n} span where n is 1-based. Layouts 1, 2, 3 and 6 count
        // infoList, while 4, 5 and 7 count answerResults.
        if(pageType == 1 || pageType == 2 || pageType == 3||pageType == 6){
            for(int i = 0; i < infoList.size();i++){
                if(i == 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");
                }else if(i > 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" style=\"display:none\">");
                }

                switch (pageType) {
                    case 1:
                        // The correct answer appears only when isParse is set, shown as the letter
                        // for the answer number.
                        if(isParse){
                            html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" +
                                    getAnswerLabel(answerResults.get(i).getAnswerNo())
                                    + "</span></div>");
                        }
                        html.append("<div><span>你的答案为：</span><span id=\"yourAnswer"+(i+1)+"\"> </span></div>");
                        break;
                    case 2:
                        if(isParse){
                            html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" +
                                    getAnswerLabel(answerResults.get(i).getAnswerNo())
                                    + "</span></div>");
                        }
                        html.append("<div><span>你的答案为：</span><span id=\"yourAnswer"+(i+1)+"\"> </span></div>");
                        break;
                    case 3:
                        if(isParse){
                            String ansStr = answerResults.get(i).getAnswerStr();
                            // The # marks are removed and case variants added, so "cat#;dog" is
                            // shown as "cat;dog;Cat;Dog".
                            if(ansStr.contains("#")){
                                ansStr = ansStr.replace("#","");
                            }
                            String ans = addCaseVariants(ansStr);
                            html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" + ans + "</span></div>");
                        }
                        html.append("<div><span>你的答案为：</span><span id=\"yourAnswer"+(i+1)+"\"></span></div>");
                        break;
                    case 6:
                        if(isParse){
                            String ansStr = answerResults.get(i).getAnswerStr();
                            if(ansStr.contains("#")){
                                ansStr = ansStr.replace("#","");
                            }
                            String ans = addCaseVariants(ansStr);
                            html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" + ans + "</span></div>");
                        }
                        html.append("<div><span>你的答案为：</span><span id=\"yourAnswer"+(i+1)+"\"></span></div>");
                        break;
                }
                html.append("</div>");

            }
        }else if(pageType == 4){
            for(int i = 0; i < answerResults.size(); i++){
                if(i == 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");

                }else if(i > 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" style=\"display:none\">");
                }
                if(isParse){
                    // getAnswerLabel uses T/F for subtype 1707 and letters for the rest.
                    html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" + getAnswerLabel(answerResults.get(i).getAnswerNo()) + "</span></div>");

                }
                html.append("<div><span>你的答案为：</span><span id=\"yourAnswer"+(i+1)+"\"> </span></div>");
                html.append("</div>");

            }
        }else if(pageType == 5 ||pageType ==7){
            for(int i = 0; i < answerResults.size(); i++){
                if(i == 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\">");

                }else if(i > 0){
                    html.append("<div class=\"extanswer_description\" id=\"extanswer_description\" name=\"answer\" style=\"display:none\">");
                }

                if(isParse){
                    html.append("<div><span>正确答案为：</span><span class=\"userAnswer\">" +getAnswerLabel(answerResults.get(i).getAnswerNo())+ "</span></div>");
                }
                html.append("<div><span>你的答案为：</span><span id=\"yourAnswer" + (i+1) + "\"></span></div>");
                html.append("</div>");
            }
        }
        // These closing tags end the containers still open, among them scroll_div and the test_div
        // opened by appendTestHeader.
        html.append("</div>");
        html.append("</div>");
        html.append("</div>");// 整个页面的外层div
        html.append("</body>");
        html.append("</html>");

        String htmlString = html.toString();


        // Outside tests, display:none is inserted into every label_style opening tag, hiding text
        // option labels and the &nbsp labels. The replace runs on the finished string, so it
        // matches only that exact opening tag as written above.
        if(!isTest)
        {
            htmlString = htmlString.replace("<span class=\"label_style\">","<span class=\"label_style\" style=\"display:none;\" >");
        }

        return htmlString;

    }

}
