/*
 * Turns a spoken-question stem given as XML into two HTML pages and a map of audio references,
 * with variations for types 7105 and 7106. The constructor only stores values in inherited fields.
 * refresh must run next: it parses the stem into stemParts, bodyParts, answerMap, summaryText,
 * answerGroups, optionGroups and showItems, which the builders and getItem read and which stay
 * null until then. getPageHtml assembles the practice page with recording controls, and
 * buildExamPageHtml a reduced exam page; both pass the result through decodeTags. Types 7105 and
 * 7106 skip the body paragraphs, 7106 also skips the show items, and the two read option text and
 * audio from other entries.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import app.net.callback.XmlHtmlConverter;

/*
* Builds the answer page HTML for subtype 7101 questions from their XML content.
* */
public class SpokenQuestionPageBuilder extends XmlHtmlConverter{
    private static final String TAG="l1";
    private String html;
    private StringBuffer htmlBuffer;
    private List<Map<String,String>> stemParts;
    private List<Map<String,String>> bodyParts;
    private Map<String,String> answerMap;
    /**
     * Paragraph lists from the Sh section, one list per non-empty '#'-separated segment; left
     * unset for type 7106.
     */
    private List<List<String>> showItems;
    /**
     * One parsed audio list per non-empty '/'-separated segment of the first Sa element.
     */
    private List<List<Map<String,String>>>answerGroups;
    /**
     * Built the same way from the second Sa element; entry 0, and for 7105 and 7106 entry 1, of
     * each group are read later.
     */
    private List<List<Map<String,String>>>optionGroups;
    /**
     * Taken from the n attribute of each Sa element, not from the parsed list sizes. The table
     * loops index the groups up to these counts, so n must not exceed the number of non-empty
     * segments.
     */
    private int answerCount,optionCount;

    /**
     * Set from the So element in refresh and null when So is absent, which buildSummaryHtml treats
     * as empty.
     */
    private String summaryText="";
    /**
     * When false, every score cell shows -- instead of 0.0 and the score line above the tables is
     * left out.
     */
    private boolean showScore;

    /**
     * Stores each argument in a field inherited from XmlHtmlConverter and logs all of them at
     * debug level; no parsing happens here.
     */
    public SpokenQuestionPageBuilder(Context context, String answerKey, int questionType, String stem,  int startIndex, int endIndex,
                                List<Integer> scores, List<Integer> correctScores, String remark, String explain, String audioUrl, String answerText, String analysisText, boolean showScore){
        this.context=context;
        this.answerKey=answerKey;
        this.questionType=questionType;
        this.stem=stem;
        this.startIndex=startIndex;
        this.endIndex=endIndex;
        this.scores=scores;
        this.correctScores=correctScores;
        this.remark=remark;
        this.explain=explain;
        this.audioUrl=audioUrl;
        this.answerText=answerText;
        this.analysisText=analysisText;
        this.showScore=showScore;
        Log.d(TAG, "Domparse_html_7101() called with: context = [" + context + "], subType = [" + questionType + "], qsContent = [" + stem + "], questionIndex = [" + startIndex + "], allquestionNum = [" + endIndex + "], signList = [" + scores + "], levellist = [" + correctScores + "], typeText = [" + remark + "], questionDescribe = [" + explain + "], subDes = [" + audioUrl + "], HintText = [" + answerText + "], mainidea = [" + analysisText + "]");
    }
    /**
     * Three image buttons whose onclick attributes call page script functions; the first starts
     * hidden with display: none.
     */
    private String buildButtonsHtml () {
        StringBuffer sb = new StringBuffer();
        sb.append ("<img src=\"file:///android_asset/img/again_time.png\" width=\"35%\" style=\"margin-left: 10%; display: none;\" onclick=\"againtime()\"/>");
        sb.append ("<img src=\"file:///android_asset/img/play_original.png\" width=\"35%\" style=\"margin-left: 10%;\" onclick=\"playoriginal()\"/>");
        sb.append ("<img src=\"file:///android_asset/img/play_recording.png\" width=\"35%\" style=\"margin-left: 10%;\" onclick=\"playrecording()\"/>");
        return sb.toString();

    }

    /**
     * Centred record image that calls startanswer() on click, followed by a line of instruction
     * text.
     */
    private String buildStartAnswerHtml () {
        StringBuffer sb = new StringBuffer();
        sb.append ("<p style=\"text-align: center;\"><img src=\"file:///android_asset/img/recordingh.png\" width=\"38%\" onclick=\"startanswer()\"/></p>");
        sb.append ("<p style=\"text-align: center;\">详细阅读题目后再答题</p>");
        return sb.toString();

    }

    private String buildStemHtml () {
        StringBuffer sb = new StringBuffer();
        for (Map<String,String> map : stemParts) {
            sb.append ("<p>"+map.get("text")+"</p>");
        }
        return sb.toString();

    }

    /**
     * Markup for the recording indicator: sixteen empty i elements on each side of a box holding
     * empty minute and second spans.
     */
    private String buildWaveHtml () {
        StringBuffer sb = new StringBuffer();
        sb.append("<div class=\"wave_cnt\" style=\"margin: auto; margin-top: 50px;\">");
        sb.append("<div class=\"w_left\">");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("</div>");
        sb.append("<div class=\"time_box\">");
        sb.append("<span class=\"minute\"></span> : <span class=\"second\"></span>");
        sb.append("</div>");
        sb.append("<div class=\"w_right\">");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("<i></i>");
        sb.append("</div>");
        sb.append("</div>");
        return  sb.toString();
    }

    private String buildBodyHtml () {
        StringBuffer sb = new StringBuffer();
        for (Map<String,String> map : bodyParts) {
            sb.append ("<p>"+map.get("text")+"</p>");
        }
        // For 7105 the items are numbered in one sequence across all groups, so groups [a, b] and
        // [c] give 1.a, 2.b, 3.c. Type 7106 must add nothing here because refresh does not build
        // showItems for it. Other types list the items unnumbered.
        if (questionType == 7105) {
            int count = 0;
            Iterator<List<String>> it = showItems.iterator();
            while (it.hasNext()) {
                List<String> subList = (List) it.next();
                Iterator itemIterator = subList.iterator();
                while (itemIterator.hasNext()) {
                    String item = (String) itemIterator.next();
                    count++;
                    sb.append("<p>"+count+"."+item+"</p>");
                }
            }
        } else if (questionType != 7106) {
            for (List<String> list:showItems) {
                Iterator itemIterator = list.iterator();
                while (itemIterator.hasNext()) {
                    String item = (String) itemIterator.next();
                    sb.append ("<p>"+item+"</p>");
                }
            }
        }
        return  sb.toString();
    }

    /**
     * The first table has a single row numbered 1 whose content cell joins, with line breaks, the
     * text of the first entry of each answer group. The second table has one row per option group,
     * numbered from 1. Types 7105 and 7106 show entry 1 of each group and others show entry 0, so
     * those two types need at least two entries per group.
     */
    private String buildAnswerTableHtml () {
        StringBuffer sb = new StringBuffer();
        // The scores are fixed placeholders: 0.0 when showScore is set, -- otherwise.
        if (showScore) {
            sb.append("<p style=\"text-align: center; color: #ff7200;\">[本题得分:0.0分]</p>");
        }
        sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"0\" class=\"tablestyle\">");
        sb.append("<tr><th width=\"10%\">序号</th><th width=\"15%\">得分</th><th>题目内容</th></tr>");
        if (showScore) {
            sb.append("<tr><td style=\"text-align: center;\">1</td><td style=\"text-align: center;\">0.0</td>");
        } else {
            sb.append("<tr><td style=\"text-align: center;\">1</td><td style=\"text-align: center;\">--</td>");
        }
        sb.append("<td>");
        for (int i=0; i < answerCount; i++) {
            List<Map<String,String>> list = (List) answerGroups.get (i);
            if (i == 0) {
                sb.append(list.get(0).get("text"));
            } else {
                sb.append("<br />" + list.get(0).get("text"));
            }
        }
        sb.append("</td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"0\" class=\"tablestyle\"  style=\"margin-top: 15px;\">");
        sb.append("<tr><th width=\"10%\">序号</th><th width=\"15%\">得分</th><th>题目内容</th></tr>");
        for (int i=0; i < optionCount; i++) {
            List<Map<String,String>> list = (List) optionGroups.get (i);
            if (showScore) {
                sb.append("<tr><td style=\"text-align: center;\">"+(i+1)+"</td><td style=\"text-align: center;\">0.0</td>");
            } else {
                sb.append("<tr><td style=\"text-align: center;\">"+(i+1)+"</td><td style=\"text-align: center;\">--</td>");
            }
            if (questionType != 7105 && questionType != 7106) {
                sb.append("<td>"+list.get(0).get("text")+"</td>");
            } else {
                sb.append("<td>"+list.get(1).get("text")+"</td>");
            }
            sb.append("</tr>");
        }
        sb.append("</table>");
        return sb.toString();
    }

    private String buildSummaryHtml () {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(summaryText)) {
            sb.append ("<p>"+summaryText+"</p>");
        }
        return sb.toString();
    }


    @Override
    public String getPageHtml(){
        htmlBuffer=new StringBuffer();
        htmlBuffer.append(buildHtmlHead("7101","resolver_default",true));
        htmlBuffer.append("<body>");
        htmlBuffer.append("<div id=\"div_top\" data-subtype = \""+questionType+"\" TestId=\""+answerKey+"\" style=\"overflow: scroll;overflow-x: hidden;\">");
        htmlBuffer.append("<div id=\"div_title\" style=\"margin-left: 10px;margin-right: 10px;\">");
        htmlBuffer.append(buildTextBlock(remark, explain, audioUrl));
        htmlBuffer.append("</div>");
        htmlBuffer.append("<div id=\"div_first\" class=\"div_text\">");
        htmlBuffer.append(buildStemHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("<div id=\"div_second\" class=\"div_text\">");
        htmlBuffer.append(buildBodyHtml());
        htmlBuffer.append("</div>");

        htmlBuffer.append("<div id=\"div_text\" class=\"div_text\">");
        htmlBuffer.append(buildSummaryHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("</div>");
        htmlBuffer.append("");

        htmlBuffer.append(buildSlideBar(startIndex,endIndex,scores,correctScores));
        htmlBuffer.append("<div id=\"div_bottom\" style=\"overflow: scroll;\">");
        htmlBuffer.append("<div id=\"div_doquestion\">");
        htmlBuffer.append(buildStartAnswerHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("<div id=\"div_recording\" style=\"margin-bottom: 20px;\">");
        htmlBuffer.append(buildWaveHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("<div id=\"div_button\" style=\"margin-top: 20px;\">");
        htmlBuffer.append(buildButtonsHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("<div id=\"div_showanswer\">");
        htmlBuffer.append(buildAnswerTableHtml());
        htmlBuffer.append("</div>");
        htmlBuffer.append("</div>");
        htmlBuffer.append("</body>");
        htmlBuffer.append("</html>");

        html=htmlBuffer.toString();
        // Runs over the whole assembled page, head and slide bar included.
        html=decodeTags(html);
        return html;
    }


    /**
     * Builds the head with Exam7101, drops the title block, and fills the bottom area only with
     * the answer tables, with no slide bar or recording controls.
     */
    public String buildExamPageHtml() {
        htmlBuffer = new StringBuffer();
        this.htmlBuffer.append(this.buildHtmlHead("Exam7101", "resolver_default", true));
        this.htmlBuffer.append("<body>");
        this.htmlBuffer.append("<div id=\"div_top\" style=\"overflow: scroll;overflow-x: hidden;\">");
        this.htmlBuffer.append("<div id=\"div_first\" class=\"div_text\">");
        this.htmlBuffer.append(this.buildStemHtml());
        this.htmlBuffer.append("</div>");
        this.htmlBuffer.append("<div id=\"div_second\" class=\"div_text\">");
        this.htmlBuffer.append(this.buildBodyHtml());
        this.htmlBuffer.append("</div>");
        this.htmlBuffer.append("<div id=\"div_text\" class=\"div_text\">");
        this.htmlBuffer.append(this.buildSummaryHtml());
        this.htmlBuffer.append("</div>");
        this.htmlBuffer.append("</div>");


        this.htmlBuffer.append("<div id=\"div_bottom\" style=\"overflow-y: scroll;\">");
        this.htmlBuffer.append("<div id=\"div_showanswer\">");
        this.htmlBuffer.append(this.buildAnswerTableHtml());
        this.htmlBuffer.append("</div>");
        this.htmlBuffer.append("</div>");



        this.htmlBuffer.append("</body>");
        this.htmlBuffer.append("</html>");
        this.html = this.htmlBuffer.toString();
        this.html = this.decodeTags(this.html);
        return this.html;
    }

    @Override
    public void refresh(){
        // The stem goes through encodeTags and is wrapped in an xml root so it parses as one
        // document. The encoded text stays in html for the Sh substring step below.
        html = encodeTags(stem);
        try {
            Element xml = DocumentHelper.parseText("<xml>"+html+"</xml>").getRootElement();
            // Qs with its T child, La, So and at least two Sa elements must be present; only
            // DocumentException is caught here.
            Element Qs = xml.element("Qs");
            Element T = Qs.element("T");
            List<Element> list = T.elements("p");
            stemParts=new ArrayList<>();
            for (Element element : list) {
                stemParts.add(parseSentence(element));
            }
            String xl = xml.elementText ("La");
            answerMap=parseAudioParts(xl);
            summaryText=xml.elementText("So");
            bodyParts=new ArrayList<>();
            if (questionType != 7105 && questionType != 7106) {
                // Body paragraphs come from a T element directly under the root, separate from the
                // T inside Qs.
                List<Element> list3 = xml.element("T").elements("p");
                for (Element p : list3) {
                    bodyParts.add(parseSentence(p));
                }
            }
            List<Element> Sa = xml.elements("Sa");
            Element S1 = Sa.get(0);
            answerGroups=new ArrayList<>();
            answerCount= Integer.parseInt(S1.attributeValue("n"));
            // Segments are split on '/' and empty ones are dropped: "/x/y" gives "", "x" and "y",
            // so two groups.
            String[] S1arr = S1.getText().split("/");
            for (String segment : S1arr) {
                if (segment.length() > 0) {
                    answerGroups.add(parseAudioList(segment));
                }
            }
            Element S2 = Sa.get(1);
            optionGroups=new ArrayList<>();
            optionCount= Integer.parseInt(S2.attributeValue("n"));
            String[] S2arr = S2.getText().split("/");
            for (String segment : S2arr) {
                if (segment.length() > 0) {
                    optionGroups.add(parseAudioList(segment));
                }
            }
            if (questionType != 7106) {
                showItems = new ArrayList<>();
                // Read from the encoded text rather than the parsed tree, so an Sh pair must exist
                // for substring to succeed. Segments are split on '#' with empties skipped:
                // "#p1#p2" yields two item lists.
                String ShStr = html.substring(html.indexOf("<Sh>")+4,html.indexOf("</Sh>"));
                String[] ShStrs = ShStr.split("#");
                for (String segment : ShStrs) {
                    if (segment.length() > 0) {
                        showItems.add(splitParagraphs(segment));
                    }
                }
            }
        } catch (DocumentException e) {
            // On a parse error the trace is printed; fields assigned before the failure keep their
            // new values and the rest keep their old ones.
            e.printStackTrace();
        }
    }

    @Override
    public <T> T getItem(int index) {
        Map<String,Object> map=new HashMap<>();
        List<String> strList = new ArrayList<>();
        List<Map<String,String>> sa1 = new ArrayList<>();
        List<String> sa2 = new ArrayList<>();

        String qs1="",qs2="",t="";
        String la = "";
        if (questionType != 7105 && questionType != 7106) {
            for (Map<String,String> item : stemParts) {
                if (item.get("type").equals("Lts")) {
                    strList.add(item.get("mp3"));
                }
            }
            qs1 = strList.get(0);
            qs2 = strList.get(1);
            la = answerMap.get("mp3");
            for (Map<String,String> item : bodyParts) {
                if (item.get("type").equals("Lts")) {
                    t = item.get("mp3");
                    break;
                }
            }
        }
        // onesa holds zero, one and mp3 from the first entry of each answer group; twosa holds the
        // mp3 of the first entry of each option group.
        for(List<Map<String,String>> list:answerGroups) {
            Map<String,String> map1 = new HashMap<>();
            map1.put("zero",list.get(0).get("zero"));
            map1.put("one",list.get(0).get("one"));
            map1.put("mp3",list.get(0).get("mp3"));
            sa1.add(map1);
        }
        for(List<Map<String,String>> list:optionGroups) {
            sa2.add(list.get(0).get("mp3"));
        }
        // For 7105 and 7106, la is the mp3 of the first answer group's first entry, while qs1, qs2
        // and t stay empty.
        if (questionType == 7105 || questionType == 7106) {
            la = answerGroups.get(0).get(0).get("mp3");
        }
        map.put("qs1",qs1);
        map.put("qs2",qs2);
        map.put("la",la);
        map.put("t",t);
        map.put("onesa", sa1);
        map.put("twosa", sa2);
        return (T) map;
    }

    @Override
    public List<String> filterItems(String[] items) {
        return null;
    }

    @Override
    public List<String> getItemList() {
        return null;
    }

    @Override
    public List<String> getNames() {
        return null;
    }

    @Override
    public List<Map<String, Object>> getMaps() {
        return null;
    }
}
