/*
 * Base class that turns question XML, read through dom4j, into HTML pages built from bundled asset
 * scripts and styles. encodeTags first swaps inline tags in question text for placeholder markers.
 * decodeTags and replaceBlanks later expand those markers into HTML, so the encoding step must
 * come first. The parse methods turn Qs elements into maps keyed QsType, QsAs, QsText and OpText,
 * and the build methods assemble page fragments such as the head, text blocks, slide bar and idea
 * panel. The public fields context and questionType must be set before decodeTags meets images or
 * buildSlideBar runs, and subclasses supply page content through the abstract methods.
 */
package app.net.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;

/**
 * 模块说明：XmlHtmlConverter XML 转 Html 基类
 */
public abstract class XmlHtmlConverter {

    public String stem;
    public String explain;
    public String remark;
    /**
     * Read by calcImageWidthPercent, so it must be set before decodeTags meets image markers.
     */
    public Context context;
    /**
     * Read by buildSlideBar, which unboxes it for its comparisons, so it must not be null there.
     */
    public Integer questionType;
    public String answerKey;
    public String audioUrl;
    public int startIndex;
    public int endIndex;
    public String answerText;
    public String analysisText;
    /**
     * Placeholder markers that stand in for inline XML tags between encodeTags and decodeTags;
     * each start and end pair is replaced independently of the others.
     */
    private final String underlineStart = "##XmlU##";
    private final String underlineEnd = "##XmlUu##";
    private final String boldStart = "##XmlB##";
    private final String boldEnd = "##XmlBb##";
    private final String italicStart = "##XmlI##";
    private final String italicEnd = "##XmlIi##";
    private final String centerStart = "##XmlMid##";
    private final String centerEnd = "##XmlMidd##";
    private final String imageStart = "##XmlImg##";
    private final String imageEnd = "##XmlImgg##";
    private final String indexMarker = "##XmlIdx##";
    /**
     * The blank marker pair is matched by replaceBlanks with up to three digits between the two
     * markers, and the right-align pair is produced by encodeTags from Rit tags.
     */
    public final String numberMarker = "##XmlNum##";
    public final String blockStart = "##XmlBlk##";
    public final String blockEnd = "##XmlBlkk##";
    public final String rightStart = "##XmlRit##";
    public final String rightEnd = "##XmlRitt##";
    /**
     * replaceBlanks appends the second entry as a 20px icon after each blank when the mode is R.
     */
    private String[] blankImages = {"file:///android_asset/img/true1.png",
            "file:///android_asset/img/false1.png"};
    public List<Integer> scores;
    public List<Integer> correctScores;

    /**
     * Splits an answer string on '#', then splits each piece on '/', dropping empty pieces. For
     * example "A#B/C##D" gives A, B, C, D, and "" gives an empty list. The input must not be null.
     */
    private List<String> splitTokens(String input) {
        List<String> result = new ArrayList<String>();
        List<String> parts = new ArrayList<String>();
        if (input.contains("#")) {
            String[] base = input.split("#");
            for (String item : base) {
                if (item.length() > 0) {
                    parts.add(item);
                }
            }
        } else {
            parts.add(input);
        }
        for (String item : parts) {
            if (item.contains("/")) {
                String[] sub = item.split("/");
                for (String it : sub) {
                    if (it.length() > 0) {
                        result.add(it);
                    }
                }
            } else {
                if (item.length() > 0) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns the share of the screen width, in percent, that remains after subtracting 48 pixels,
     * truncated. For example a 1080 pixel screen gives 1032 / 1080 * 100 = 95.5, so 95.
     */
    private int calcImageWidthPercent() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float imageWidthDp = screenWidth - 3 * 16;
        float imageWidthPx = imageWidthDp;
        return (int) (imageWidthPx / screenWidth * 100f);
    }

    /**
     * True when the element's own text is neither null nor empty; parseQuestion uses it to decide
     * which option paragraphs to keep.
     */
    public boolean hasText(Element element) {
        String text = element.getText();
        return !TextUtils.isEmpty(text);
    }

    /**
     * Swaps the supported inline XML tags for placeholder markers so the text can pass through
     * later steps before decodeTags turns them into HTML. A closing tag is replaced only when its
     * opening tag appears somewhere in the text.
     */
    public String encodeTags(String source) {
        String text = source;
        // Only the empty Idx element is recognised; it becomes a single marker that decodeTags
        // expands into two non-breaking spaces.
        if (text.contains("<Idx></Idx>")) {
            text = text.replace("<Idx></Idx>", indexMarker);
        }
        if (text.contains("<Mid>")) {
            text = text.replace("<Mid>", centerStart)
                    .replace("</Mid>", centerEnd);
        }
        if (text.contains("<img>")) {
            text = text.replace("<img>", imageStart)
                    .replace("</img>", imageEnd);
        }
        if (text.contains("<B>")) {
            text = text.replace("<B>", boldStart)
                    .replace("</B>", boldEnd);
        }
        if (text.contains("<I>")) {
            text = text.replace("<I>", italicStart)
                    .replace("</I>", italicEnd);
        }
        if (text.contains("<U>")) {
            text = text.replace("<U>", underlineStart)
                    .replace("</U>", underlineEnd);
        }
        if (text.contains("<Rit>")) {
            text = text.replace("<Rit>", rightStart)
                    .replace("</Rit>", rightEnd);
        }
        return text;
    }

    /**
     * Expands markers into HTML. A pair is converted only when both its start and end markers are
     * present; otherwise those markers stay in the output. For example "##XmlB##Hi##XmlBb##"
     * becomes "<b>Hi</b>".
     */
    public String decodeTags(String source) {
        String result = source;
        if (result.contains(indexMarker)) {
            result = result.replace(indexMarker, "&nbsp;&nbsp;");
        }
        // The text between the image markers is a file name appended to the resource base URL plus
        // images/. The closing marker adds a max-width taken from calcImageWidthPercent, which
        // needs context.
        if (result.contains(imageStart) && result.contains(imageEnd)) {
            String baseUrl = UrlString.TEST_RESOURCE_BOOK_URL + "images/";
            result = result.replace(imageStart, "<img src=\"" + baseUrl)
                    .replace(imageEnd, "\" style=\"max-width: " + calcImageWidthPercent() + "%;\" />");
        }
        if (result.contains(underlineStart) && result.contains(underlineEnd)) {
            result = result.replace(underlineStart, "<u>")
                    .replace(underlineEnd, "</u>");
        }
        if (result.contains(boldStart) && result.contains(boldEnd)) {
            result = result.replace(boldStart, "<b>")
                    .replace(boldEnd, "</b>");
        }
        if (result.contains(italicStart) && result.contains(italicEnd)) {
            result = result.replace(italicStart, "<i>")
                    .replace(italicEnd, "</i>");
        }
        if (result.contains(centerStart) && result.contains(centerEnd)) {
            result = result.replace(centerStart, "<center>")
                    .replace(centerEnd, "</center>");
        }
        if (result.contains(rightStart) && result.contains(rightEnd)) {
            result = result.replace(rightStart, "<p style=\"width:100%;text-align:right;\">")
                    .replace(rightEnd, "</p>");
        }
        return result;
    }

    /**
     * Replaces each blank marker with a text input. The input's CSS class depends on the question
     * type code and, for the last type group, on the number inside the marker. Mode T or E gives
     * the input alone, and mode R adds the icon. When the type code or mode matches no branch,
     * appendReplacement is skipped for that match, so the marker text is copied unchanged by the
     * next append or by appendTail.
     */
    public String replaceBlanks(String source, String qsType, String qsIntp) {
        String result = source;
        StringBuffer sb = new StringBuffer();
        // The markers contain no regex metacharacters, so they match literally; the group allows
        // zero to three digits.
        Pattern p = Pattern.compile("(" + blockStart + "\\d{0,3}" + blockEnd + ")");
        Matcher matcher = p.matcher(result);
        while (matcher.find()) {
            if (qsType.equals("2601")||qsType.equals("2609")) {
                if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                    matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                } else if ("R".equals(qsIntp)) {
                    matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                }
            } else if (qsType.equals("2603")||qsType.equals("2605")) {
                if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                    matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                } else if ("R".equals(qsIntp)) {
                    matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                }
            } else if (qsType.equals("2604")||qsType.equals("2607")) {
                // the digits inside the blank marker give the expected answer length
                String text = matcher.group(0).replace(blockStart, "").replace(blockEnd, "").replace(" ", "");
                // A marker holding 20 is over 15 but not over 30, so it becomes an
                // input_text_gapfilling box. Over 30 gives input_text_interpret, 1 to 15 gives
                // input_text_duan, and 0 leaves the marker unchanged. At most three digits are
                // allowed, so parseInt cannot overflow.
                if (text.length() > 0) {
                    if (Integer.parseInt(text) > 30) {
                        if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                        } else if ("R".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                        }
                    } else if (Integer.parseInt(text) > 15) {
                        if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_gapfilling\" oninput=\"doxiaoti(this)\"/>");
                        } else if ("R".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_gapfilling\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                        }
                    } else if (Integer.parseInt(text) > 0) {
                        if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>");
                        } else if ("R".equals(qsIntp)) {
                            matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                        }
                    }
                } else {
                    // A marker with no digits gets the short input_text_duan box.
                    if ("T".equals(qsIntp) || "E".equals(qsIntp)) {
                        matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>");
                    } else if ("R".equals(qsIntp)) {
                        matcher.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>" + "<img style=\"width:20px; height: 20px\" src=" + "\"" + blankImages[1] + "\"/>");
                    }
                }
            }
        }
        // Copies the text after the last replaced match, including any markers that were left
        // unreplaced.
        matcher.appendTail(sb);
        result = sb.toString();
        return result;
    }

    /**
     * Builds one map per Qs child of elmList[0] through parseQuestion and adds the passage
     * paragraphs from the T element of elmList[1], the explanation list and a hint. The score
     * status string is split on '|' or '##', so "1|-|2" gives hints 1, 略 and 2, and any question
     * past the end also gets 略. Every map shares the same paragraph list and explanation list
     * objects.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> buildPartQuestions(List<Element> elmList,
                                                        List<String> explainList, String scoreStatusStr) {
        List<Map<String, Object>> questions = new ArrayList<>();
        String[] ss = scoreStatusStr.replace("|", "##").split("##");
        List<String> partList = new ArrayList<String>();
        // elmList must hold at least two elements: the passage at index 1 and the questions at
        // index 0.
        Element elementPartT = elmList.get(1);
        Element elementPartTT = elementPartT.element("T");
        List<Element> elementParts = elementPartTT.elements("p");
        for (Element item : elementParts) {
            String paragraph = item.getText();
            partList.add(paragraph);
        }
        Element elementPartQ = elmList.get(0);
        List<Element> elementPartQs = elementPartQ.elements("Qs");
        for (int i = 0; i < elementPartQs.size(); i++) {
            Map<String, Object> map = parseQuestion(elementPartQs.get(i));
            map.put("part", partList);
            // Overrides the Qs type set by parseQuestion.
            map.put("QsType", "part");
            map.put("Tk", explainList);
            // An empty status string splits into one empty piece, so the first question's hint is
            // then empty rather than 略.
            if (ss.length > i) {
                String status = ss[i];
                if (status.equals("-")) {
                    status = "略";
                }
                map.put("hint", status);
            } else {
                map.put("hint", "略");
            }
            questions.add(map);
        }
        return questions;
    }

    /**
     * Reads one Qs element into a map. QsAs holds the answer tokens from the As attribute followed
     * by those from the first Ext child, QsText holds every p under T in order, and OpText holds
     * the non-empty p texts of all Opt children. The As attribute and the T child are required.
     */
    public Map<String, Object> parseQuestion(Element element) {
        Map<String, Object> result = new HashMap<String, Object>();
        List<String> as = new ArrayList<String>();
        List<String> qsText = new ArrayList<String>();
        List<String> opText = new ArrayList<String>();
        String qsAs = element.attributeValue("As");
        as.addAll(splitTokens(qsAs));
        if (hasChild(element, "Ext")) {
            String ext = element.elementText("Ext");
            as.addAll(splitTokens(ext));
        }
        Element eleQsT = element.element("T");
        List<Element> eleQsTp = eleQsT.elements("p");
        for (Element item : eleQsTp) {
            String paragraph = item.getText();
            qsText.add(paragraph);
        }
        if (hasChild(element, "Opt")) {
            List<Element> eleOpt = element.elements("Opt");
            for (Element tt : eleOpt) {
                List<Element> p = tt.elements("p");
                for (Element t : p) {
                    if (hasText(t)) {
                        String paragraph = t.getText();
                        opText.add(paragraph);
                    }
                }
            }
        }
        result.put("QsType", "Qs");
        result.put("QsAs", as);
        result.put("QsText", qsText);
        result.put("OpText", opText);
        return result;
    }

    /**
     * Maps an element to its text and a type. The type is Lts when the element has an Lts child,
     * whose text parseAudioParts splits into mp3, zero and one entries; otherwise it is kong with
     * no audio entries.
     */
    public Map<String, String> parseSentence(Element childEle) {
        Map<String, String> map = new HashMap<String, String>();
        String text = childEle.getText();
        map.put("text", text);
        if (hasChild(childEle, "Lts")) {
            map.put("type", "Lts");
            String lts = childEle.elementText("Lts");
            Map<String, String> part = parseAudioParts(lts);
            map.put("mp3", part.get("mp3"));
            map.put("zero", part.get("zero"));
            map.put("one", part.get("one"));
        } else {
            map.put("type", "kong");
        }
        return map;
    }

    /**
     * Drops '(' and turns each ')' into a separator, so "(x)(y)(z)" puts x, y and z into the mp3,
     * zero and one entries. Null or empty input gives an empty map. A non-empty source must yield
     * at least three pieces, otherwise the array indexing throws ArrayIndexOutOfBoundsException.
     */
    public Map<String, String> parseAudioParts(String source) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(source)) {
            source = source.replace("(", "").replace(")", "##sf##");
            String[] stack = source.split("##sf##");
            map.put("mp3", stack[0]);
            map.put("zero", stack[1]);
            map.put("one", stack[2]);
        }
        return map;
    }

    /**
     * Splits on '#'. For each non-empty segment, the text before the first '(' becomes the text
     * entry and the rest is parsed as audio parts, so "hi(x)(y)(z)" gives text hi, mp3 x, zero y
     * and one z. Each segment must contain '('.
     */
    public List<Map<String, String>> parseAudioList(String source) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String[] ss = source.split("#");
        for (String strPart : ss) {
            if (strPart.length() > 0) {
                Map<String, String> result = new HashMap<String, String>();
                List<String> pair = splitAtParen(strPart);
                result.put("text", pair.get(0));
                Map<String, String> part = parseAudioParts(pair.get(1));
                result.put("mp3", part.get("mp3"));
                result.put("zero", part.get("zero"));
                result.put("one", part.get("one"));
                list.add(result);
            }
        }
        return list;
    }

    /**
     * Removes <p> tags and splits on </p>, keeping the non-empty pieces: "<p>a</p><p></p><p>b</p>"
     * gives a and b.
     */
    public List<String> splitParagraphs(String source) {
        List<String> list = new ArrayList<String>();
        String text = source.replace("<p>", "");
        String[] strings = text.split("</p>");
        for (String paragraph : strings) {
            if (paragraph.length() > 0) {
                list.add(paragraph);
            }
        }
        return list;
    }

    /**
     * Returns the document opening up to </head> only, so callers append the body and closing
     * tags. The head loads jQuery, the named script from js/ and the named stylesheet from css/ in
     * the app assets, hides scrollbars and fixes the viewport scale. headerExt adds a second
     * jQuery script tag after the named script.
     */
    public String buildHtmlHead(String jsName, String cssName, boolean headerExt) {
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head>");
        sb.append("<meta charset=\"utf-8\" />");
        sb.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/");
        sb.append(jsName);
        sb.append(".js\"></script>");
        if (headerExt) {
            sb.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>");
        }
        sb.append("<link href=\"file:///android_asset/css/");
        sb.append(cssName);
        sb.append(".css\" rel=\"stylesheet\" type=\"text/css\" />");
        sb.append("<style type=\"text/css\">::-webkit-scrollbar {width: 0;}</style>");
        sb.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
        sb.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">");
        sb.append("</head>");
        return sb.toString();
    }

    /**
     * Wraps the body in a texte paragraph followed by a grey rule, and the footer in a texts
     * paragraph, skipping either one when it is null or empty. Each <p><Mid> in them gets center
     * alignment, but the Mid tags themselves remain in the output.
     */
    public String buildTextBlock(String headerStr, String bodyStr, String footerStr) {
        StringBuffer sb = new StringBuffer();
        if (bodyStr != null && bodyStr.length() > 0) {
            bodyStr = bodyStr.contains("<p><Mid>") ? bodyStr.replace("<p><Mid>", "<p align=\"center\"><Mid>") : bodyStr;
            sb.append("<p class=\"texte\">" + bodyStr + "</p>");
            sb.append("<hr size=\"1\" color=\"#e6e6e6\"/>");
        }
        if (footerStr != null && footerStr.length() > 0) {
            String footer = footerStr.contains("<p><Mid>") ? footerStr.replace("<p><Mid>", "<p align=\"center\"><Mid>") : footerStr;
            sb.append("<p class=\"texts\">" + footer + "</p>");
        }
        return sb.toString();
    }

    /**
     * True when the element has at least one direct child with the given name.
     */
    public boolean hasChild(Element element, String name) {
        List<Element> elementList = element.elements(name);
        return elementList.size() > 0;
    }

    /**
     * Writes each score followed by ##sf##, so [3, 5] gives "3##sf##5##sf##" and an empty list
     * gives an empty string.
     */
    public String joinScores(List<Integer> scores) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < scores.size(); i++) {
            sb.append(String.valueOf(scores.get(i)) + "##sf##");
        }
        return sb.toString();
    }

    /**
     * Builds a one-row table with three cells. The first is the position counter. The middle cell
     * carries scores and corrects as joinScores text separated by (SF####FS). The last holds a
     * mark icon that calls clicksign().
     */
    public String buildSlideBar(int qsCount, int qsCount2, List<Integer> corrects,
                                List<Integer> scores) {
        StringBuffer sb = new StringBuffer();
        sb.append("<input id=\"input_slide\" type=\"button\" class=\"spoken_movebt\" ");
        sb.append("style=\"position: absolute; z-index: 2; right: 0;\" value=\"上下滑动\" />");
        sb.append("<table id=\"table_number\"  class=\"table1\">");
        sb.append("<tr style=\"height: 40px;\">");
        sb.append("<td style=\"width: 33%; font-size: 18px; color: #333333;font-style: italic;\">");
        sb.append("<span style=\"color: #ff7200; font-size: 20px; margin-left: 5px;\">");
        // For types 7105, 7106 and 7107 a range is shown when qsCount2 is larger, so qsCount 3 and
        // qsCount2 5 give "3-5 / 5"; other types give "3 / 5".
        if (questionType == 7105 || questionType == 7106 || questionType == 7107) {
            if (qsCount2 > qsCount) {
                sb.append(qsCount + "-" + qsCount2);
            } else {
                sb.append("" + qsCount);
            }
        } else {
            sb.append("" + qsCount);
        }
        sb.append("</span> /&nbsp;");
        sb.append("" + qsCount2);
        // Without scores the middle cell is hidden and carries 0 in place of the scores, and also
        // 1 in place of corrects when those are null too.
        if (scores != null) {
            sb.append("</td><td style=\"width: 33%; text-align: center;  color: #666666; font-size: 12px;\">");
            if (corrects != null) {
                sb.append(joinScores(scores) + "(SF####FS)" + joinScores(corrects));
            } else {
                sb.append(joinScores(scores) + "(SF####FS)0");
            }
            sb.append("</td>");
        } else {
            sb.append("</td><td style=\"width: 33%; text-align: center;font-size: 12px; color: #666666; display:none;\">");
            if (corrects != null) {
                sb.append("0(SF####FS)" + joinScores(corrects));
            } else {
                sb.append("0(SF####FS)1");
            }
            sb.append("</td>");
        }
        // The mark icon cell is hidden when corrects is null.
        if (corrects != null) {
            sb.append("<td style=\"width: 33%; text-align: right;\">");
        } else {
            sb.append("<td style=\"width: 33%; text-align: right; display: none;\">");
        }
        sb.append("<img src=\"file:///android_asset/img/mark_normal.png\" width=\"34px\" height=\"34px\" ");
        sb.append("onclick=\"clicksign()\" style=\"margin-right: 5px;\" /> </td>");
        sb.append("</tr>");
        sb.append("</table>");
        return sb.toString();
    }

    /**
     * Replaces each empty Num element with a running number starting at 1, so "a<Num></Num>
     * b<Num></Num>" gives "a1 b2". Text without the element is returned unchanged.
     */
    public String numberBlanks(String source) {
        String result = source;
        String defaultNumber = "<Num></Num>";
        if (result.contains(defaultNumber)) {
            int number = 1;
            StringBuffer sb = new StringBuffer();
            Pattern p = Pattern.compile(defaultNumber);
            Matcher matcher = p.matcher(result);
            while (matcher.find()) {
                matcher.appendReplacement(sb, number + "");
                number++;
            }
            matcher.appendTail(sb);
            result = sb.toString();
        }
        return result;
    }

    /**
     * Splits at the first '(' into the text before it and the rest, which starts with '('; "hi(x)"
     * gives hi and (x). If there is no '(', indexOf returns -1 and substring throws.
     */
    public List<String> splitAtParen(String source) {
        List<String> result = new ArrayList<String>();
        int location = source.indexOf("(");
        String text = source.substring(0, location);
        String audio = source.substring(location);
        result.add(text);
        result.add(audio);
        return result;
    }

    /**
     * Returns the non-empty text of every p under the element's T child, which must exist. Unlike
     * parseQuestion, it drops empty paragraphs.
     */
    public List<String> readParagraphs(Element element) {
        List<String> list = new ArrayList<String>();
        List<Element> elements = element.element("T").elements("p");
        for (Element item : elements) {
            String paragraph = item.getText();
            if (paragraph.length() > 0) {
                list.add(paragraph);
            }
        }
        return list;
    }

    /**
     * Builds a main-idea panel: a heading with an expand control that starts hidden and calls
     * mainidea(false), then the idea text inserted as raw HTML, then a collapse control that calls
     * mainidea(true).
     */
    public String buildIdeaPanel(String mainIdea) {
        StringBuffer sb = new StringBuffer();
        sb.append("<p><span style=\"margin-left: 20px;\">文章大意</span><span style=\"float: right; margin-right: 15px; display: none;\" onclick=\"mainidea(false)\">展开");
        sb.append("<img src=\"file:///android_asset/img/img-bottom.png\" ");
        sb.append("width=\"20px\" height=\"10px\" /></span></p>");
        sb.append("<p style=\"margin-left: 8px; margin-right: 8px;\">" + mainIdea + "</p>");
        sb.append("<p style=\"text-align: right; margin-right: 15px;\" onclick=\"mainidea(true)\">收起");
        sb.append("<img src=\"file:///android_asset/img/img-top.png\" ");
        sb.append("width=\"20px\" height=\"10px\" /></p>");
        return sb.toString();
    }

    /**
     * Works like buildPartQuestions, but reads the Qs children straight from element, tags the
     * maps as TkQs and attaches no passage. Hints follow the same split, so "-" and missing
     * entries become 略.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> buildTkQuestions(Element element, List<String> explain, String ss) {
        List<Map<String, Object>> complexList = new ArrayList<>();
        String qsEntireMode = ss.replace("|", "##");
        String[] stat = qsEntireMode.split("##");
        List<Element> qsList = element.elements("Qs");
        for (int i = 0; i < qsList.size(); i++) {
            Map<String, Object> qsMap = parseQuestion(qsList.get(i));
            qsMap.put("QsType", "TkQs");
            qsMap.put("Tk", explain);
            if (stat.length > i) {
                String s = stat[i];
                if (s.equals("-")) {
                    s = "略";
                }
                qsMap.put("hint", s);
            } else {
                qsMap.put("hint", "略");
            }
            complexList.add(qsMap);
        }
        return complexList;
    }

    /**
     * Collects the non-empty paragraphs under T that contain .jpg, with the image markers
     * stripped, so "##XmlImg##a.jpg##XmlImgg##" gives a.jpg. Paragraphs without .jpg are skipped.
     */
    public List<String> collectImages(Element ele) {
        List<String> images = new ArrayList<>();
        for (Element t : ele.element("T").elements("p")) {
            String ts = t.getText();
            if (ts.length() > 0 && ts.contains(".jpg")) {
                String imgs = ts.replace("##XmlImg##", "").replace("##XmlImgg##", "");
                images.add(imgs);
            }
        }
        return images;
    }

    /**
     * Subclasses supply these; no method in this class calls them.
     */
    public abstract void refresh();

    public abstract List<String> getItemList();

    public abstract List<String> filterItems(String[] items);

    public abstract String getPageHtml();

    public abstract <T> T getItem(int typeId);

    public abstract List<String> getNames();

    public abstract List<Map<String, Object>> getMaps();
}
