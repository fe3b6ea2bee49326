package app.net.callback;

import android.content.Context;

import com.brivetro.student1.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;

/**
 * HTML问题格式化基类
 */
public abstract class QuestionHtmlBuilder {

    // ==================== XML 标记常量 ====================
    private final String underlineOpen = "##XmlU##";
    /**
     * Each tag has an open and a close marker whose spellings differ only in the doubled last
     * letter, so the two replace calls in each branch of toXmlMarkers and fromXmlMarkers never
     * catch each other's marker.
     */
    private final String underlineClose = "##XmlUu##";
    private final String boldOpen = "##XmlB##";
    private final String boldClose = "##XmlBb##";
    private final String italicOpen = "##XmlI##";
    private final String italicClose = "##XmlIi##";
    private final String centerOpen = "##XmlMid##";
    private final String centerClose = "##XmlMidd##";
    private final String imageOpen = "##XmlImg##";
    private final String imageClose = "##XmlImgg##";
    private final String indexMarker = "##XmlIdx##";
    /**
     * These three markers are public so that subclasses can write them into content. replaceBlanks
     * matches blankOpen, up to three digits and then blankClose.
     */
    public final String numberMarker = "##XmlNum##";
    public final String blankOpen = "##XmlBlk##";
    public final String blankClose = "##XmlBlkk##";

    // ==================== 图片资源 ====================
    private String[] imageSources = {"file:///android_asset/img/true1.png", "file:///android_asset/img/false1.png"};

    // ==================== 公共字段（子类可读写） ====================
    public Context context;
    /**
     * Read by subclasses. computeImageScalePercent takes its width from context, not from this
     * field.
     */
    public Integer screenWidth;
    public int count;
    public int index;
    public String text;
    public String title;
    public String subtitle;
    public List<Integer> numbers;
    public List<Integer> pageNumbers;
    public String content;
    public String answer;
    public String note;

    // ==================== 子类必须实现的抽象方法 ====================
    public abstract void load();

    public abstract List<String> buildItems(String[] itemsString);

    public abstract List<String> getItems();

    public abstract List<Map<String, Object>> getQuestions();

    public abstract String getTitle();

    // ==================== 公共工具方法 ====================

    /**
     * 构建页面头部 HTML
     *
     * @param jsName      JS文件名称
     * @param cssName     CSS文件名称
     * @param isFirstPage 是否额外引入 jquery.js
     * @return HTML<head>
     */
    public String buildPageHead(String jsName, String cssName, boolean isFirstPage) {
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\" />");
        sb.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/");
        sb.append(jsName);
        sb.append(".js\"></script>");
        if (isFirstPage) {
            sb.append("<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>");
        }
        sb.append("<link href=\"file:///android_asset/css/")
                .append(cssName)
                .append(".css\" rel=\"stylesheet\" type=\"text/css\" />");
        sb.append("<style type=\"text/css\">::-webkit-scrollbar {width: 0;}</style>");
        sb.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\">");
        sb.append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">");
        sb.append("</head>");
        return sb.toString();
    }

    /**
     * 包装页眉滑动条 HTML
     *
     * @param pageNum     当前页号
     * @param totalPages  总页数
     * @param pages       页码集合
     * @param numbers     题号集合
     * @return HTML
     */
    public String buildSlideBar(int pageNum, int totalPages,
                                List<Integer> pages, List<Integer> numbers) {
        StringBuffer sb = new StringBuffer();
        sb.append("<input id=\"input_slide\" type=\"button\" class=\"spoken_movebt\" ");
        sb.append("style=\"position: absolute; z-index: 2; right: 0;\" value=\"上下滑动\" />");
        sb.append("<table id=\"table_number\"  class=\"table1\">");
        sb.append("<tr style=\"height: 40px;display: none;\">");
        sb.append("<td style=\"width: 33%; font-size: 20px; color: #333333;font-style: italic;\">");
        // Fills the hidden header row with the page counter, for example pageNum 3 and totalPages
        // 10 render as "3 / 10". The pages and numbers arguments do not appear in the output.
        sb.append("<span style=\"color: #ff7200; font-size: 24px; margin-left: 13px;\">").append( "" + pageNum).append("</span> /&nbsp;").append( "" + totalPages).append( "</td>");
        sb.append( "<td style=\"width: 33%; text-align: center; color: #666666;\">").append("</td>");
        // The mark image runs the page script function clicksign() when tapped, so the script
        // named in buildPageHead has to define it.
        sb.append( "<td style=\"width: 33%; text-align: right;\">").append("<img src=\"file:///android_asset/img/mark_normal.png\" width=\"34px\" height=\"34px\" ").append("onclick=\"clicksign()\" style=\"margin-right: 15px;\" /> </td>");
        sb.append("</tr>");
        sb.append("</table>");
        return sb.toString();
    }

    /**
     * 包装大意 HTML
     *
     * @param idea 大意
     * @return HTML, 未包裹换行符
     */
    public String buildIdeaBlock(String idea) {
        StringBuffer sb = new StringBuffer();
        sb.append("<p><span style=\"margin-left: 20px;\">文章大意</span><span style=\"float: right; margin-right: 15px; display: none;\" onclick=\"mainidea(false)\">展开<img src=\"file:///android_asset/img/img-bottom.png\" ");
        sb.append("width=\"20px\" height=\"10px\" /></span></p>");
        // The idea text is placed as it is between the "文章大意" heading and the "收起" link, so any
        // HTML it contains is rendered rather than shown as text.
        sb.append("<p style=\"margin-left: 8px; margin-right: 8px;\">" + idea + "</p>");
        sb.append("<p style=\"text-align: right; margin-right: 15px;\" onclick=\"mainidea(true)\">收起<img src=\"file:///android_asset/img/img-top.png\" ");
        sb.append("width=\"20px\" height=\"10px\" /></p>");
        return sb.toString();
    }

    /**
     * 解析 XML 元素的段落，提取非空文本内容列表
     *
     * @param element XML 元素
     * @return 段落文本列表
     */
    public List<String> parseParagraphs(Element element) {
        // 正文
        List<Element> ps = element.element("T").elements("p");
        List<String> paragraphs = new ArrayList<>();
        // Only paragraphs with non-empty text are kept, which differs from parseQuestion and
        // buildPartQuestions, where empty paragraphs stay in the list and keep their positions.
        for (Element p : ps) {
            String text = p.getText();
            if (text.length() > 0) {
                paragraphs.add(text);
            }
        }
        return paragraphs;
    }

    /**
     * 检查 XML 元素是否包含指定名称的子元素
     *
     * @param element XML 元素
     * @param name    子元素标签名
     * @return 是否存在
     */
    public boolean hasChild(Element element, String name) {
        // True when the element has one or more direct children with this tag name.
        return element.elements(name).size() > 0;
    }

    /**
     * 解析题目
     *
     * @param mQs 题目元素
     * @return 题目答案与正文
     */
    public Map<String, Object> parseQuestion(Element mQs) {
        Map<String, Object> tags = new HashMap<>();
        List<String> answerList = new ArrayList<>();
        // 试题题干list
        List<String> textList = new ArrayList<>();

        // 试题答案
        answerList.addAll(splitKeys(mQs.attributeValue("As")));

        if (hasChild(mQs, "Ext")) {
            // Answers from an Ext child are appended after those from As, using the same
            // splitting.
            answerList.addAll(splitKeys(mQs.elementText("Ext")));
        }

        // 正文
        for (Element element : mQs.element("T").elements("p")) {
            textList.add(element.getText());
        }

        // The type is "Qs" here. The two collection builders overwrite it with "TkQs" or "part".
        tags.put("QsType", "Qs");
        tags.put("QsAs", answerList);
        tags.put("QsText", textList);
        return tags;
    }

    // ==================== XML 标记转换 ====================

    /**
     * 将 <Num></Num> 依次替换为从1开始的序号
     *
     * @param content 原始内容
     * @return 替换后的内容
     */
    public String fillNumbers(String content) {
        if (content.contains("<Num></Num>")) {
            StringBuffer sb = new StringBuffer();
            // Each match is replaced with a running counter, so "a<Num></Num>b<Num></Num>" becomes
            // "a1b2".
            Matcher m = Pattern.compile("<Num></Num>").matcher(content);
            int number = 1;
            while (m.find()) {
                m.appendReplacement(sb, "" + number);
                number++;
            }
            content = m.appendTail(sb).toString();
        }
        return content;
    }

    /**
     * 将 XML 标签转换为内部标记
     *
     * @param content 原始 XML 内容
     * @return 转换后的内容
     */
    public String toXmlMarkers(String content) {
        // Only the empty pair <Idx></Idx> is converted. The other tags have their open and close
        // forms replaced separately, so an unbalanced tag is still converted on its own side.
        if (content.contains("<Idx></Idx>")) {
            content = content.replace("<Idx></Idx>", indexMarker);
        }
        if (content.contains("<Mid>")) {
            content = content.replace("<Mid>", centerOpen)
                    .replace("</Mid>", centerClose);
        }
        // The text between <img> and </img> is kept and later becomes the file name inside the
        // image path built by fromXmlMarkers.
        if (content.contains("<img>")) {
            content = content.replace("<img>", imageOpen)
                    .replace("</img>", imageClose);
        }
        if (content.contains("<B>")) {
            content = content.replace("<B>", boldOpen)
                    .replace("</B>", boldClose);
        }
        if (content.contains("<I>")) {
            content = content.replace("<I>", italicOpen)
                    .replace("</I>", italicClose);
        }
        if (content.contains("<U>")) {
            content = content.replace("<U>", underlineOpen)
                    .replace("</U>", underlineClose);
        }
        return content;
    }

    /**
     * 将内部标记转换为 HTML 标签
     *
     * @param content 含内部标记的内容
     * @return 转换后的 HTML
     */
    public String fromXmlMarkers(String content) {
        if (content.contains(indexMarker)) {
            content = content.replace(indexMarker, "&nbsp;&nbsp;");
        }
        // A marker is converted only when both its open and close forms are present. Otherwise it
        // is left as marker text.
        if (content.contains(imageOpen) && content.contains(imageClose)) {
            content = content.replace(imageOpen, "<img src=\"file:///" + currentTimeString() + "Resource/images/")
                    .replace(imageClose, "\" style=\"max-width: " + computeImageScalePercent() + "%;\" />");
        }
        if (content.contains(underlineOpen) && content.contains(underlineClose)) {
            content = content.replace(underlineOpen, "<u>")
                    .replace(underlineClose, "</u>");
        }
        if (content.contains(boldOpen) && content.contains(boldClose)) {
            content = content.replace(boldOpen, "<b>")
                    .replace(boldClose, "</b>");
        }
        if (content.contains(italicOpen) && content.contains(italicClose)) {
            content = content.replace(italicOpen, "<i>")
                    .replace(italicClose, "</i>");
        }
        if (content.contains(centerOpen) && content.contains(centerClose)) {
            content = content.replace(centerOpen, "<center>")
                    .replace(centerClose, "</center>");
        }
        return content;
    }

    /**
     * 获取图片路径的前缀
     * @return 路径前缀
     */
    private String currentTimeString() {
        // Passes 0L to StorageUtils.getPathPrefix and returns its result unchanged. It is used
        // only as the image path prefix.
        return StorageUtils.getPathPrefix(0L);
    }

    /**
     * 计算图片缩放百分比（基于屏幕宽度）
     * @return 缩放百分比
     */
    private int computeImageScalePercent() {
        // Needs context to be non-null. The width is a float so that the division keeps its
        // fraction.
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Leaves a 48-pixel margin as a percentage of the screen width. For a width of 1080, (1080
        // - 48) / 1080 * 100 is about 95.56, which is cast down to 95.
        return (int) ((screenWidth - 48) / screenWidth * 100);
    }

    // ==================== 填空题处理 ====================

    /**
     * 将填空题内部标记转换为 HTML input 标签
     *
     * @param content 含 ##XmlBlk##N##XmlBlkk## 标记的内容
     * @param typeId  题型 ID
     * @param answer  标记（"T" 或 "R", "R" 时附加图片）
     * @return 转换后的 HTML
     */
    public String replaceBlanks(String content, String typeId, String answer) {
        StringBuffer sb = new StringBuffer();
        // 匹配填空标记
        String pattern = "(" + blankOpen + "\\d{0,3}" + blankClose + ")";
        // The digit group may be empty, so a bare blankOpen followed directly by blankClose also
        // matches.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);

        // A match that no branch passes to appendReplacement stays in the output as raw marker
        // text, because the next append copies everything since the last replacement. This happens
        // when answer is neither "T" nor "R", when the type id is not listed, or when the digits
        // parse to 0.
        while (m.find()) {
            // For types 2601, 2603 and 2605 the digits are ignored and every blank becomes an
            // input_text_interpret field. With "R", the image at imageSources[1] is appended after
            // the field.
            if (typeId.equals("2601")) {
                if ("T".equals(answer)) {
                    m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                } else if ("R".equals(answer)) {
                    m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>"
                            + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                }
                continue;
            } else if (typeId.equals("2603") || typeId.equals("2605")) {
                if ("T".equals(answer)) {
                    m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                } else if ("R".equals(answer)) {
                    m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>"
                            + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                }
                continue;
            } else if (typeId.equals("2604") || typeId.equals("2607")) {
                // For types 2604 and 2607 the digits choose the field class. An empty value gives
                // input_text_duan, above 30 gives input_text_interpret, 16 to 30 gives
                // input_text_gapfilling, and 1 to 15 gives input_text_duan. For example, 20 is not
                // above 30 but is above 15, so it gives input_text_gapfilling.
                String digits = m.group(0).replace(blankOpen, "").replace(blankClose, "").replace(" ", "");
                if (digits.length() <= 0) {
                    if ("T".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>");
                    } else if ("R".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>"
                                + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                    }
                    continue;
                }
                // At most three digits can match, so parseInt cannot overflow here.
                int length = Integer.parseInt(digits);
                if (length > 30) {
                    if ("T".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>");
                    } else if ("R".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_interpret\" oninput=\"doxiaoti(this)\"/>"
                                + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                    }
                } else if (length > 15) {
                    if ("T".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_gapfilling\" oninput=\"doxiaoti(this)\"/>");
                    } else if ("R".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_gapfilling\" oninput=\"doxiaoti(this)\"/>"
                                + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                    }
                } else if (length > 0) {
                    if ("T".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>");
                    } else if ("R".equals(answer)) {
                        m.appendReplacement(sb, "<input type=\"text\" class=\"input_text_duan\" oninput=\"doxiaoti(this)\"/>"
                                + "<img style=\"width:20px; height: 20px\" src=\"" + imageSources[1] + "\"/>");
                    }
                }
            }
        }
        // Copies the text after the last replaced match, which is the whole content when nothing
        // was replaced.
        return m.appendTail(sb).toString();
    }

    /**
     * 按 # 和 / 拆分字符串, 去掉空项
     *
     * @param list 原始字符串
     * @return 拆分后的列表
     */
    private List<String> splitKeys(String list) {
        List<String> targets = new ArrayList<>();
        // 处理 # 分隔
        List<String> ids = new ArrayList<>();
        if (list.contains("#")) {
            // String.split leaves a leading empty item for input such as "#A", and the length
            // check drops it, so "#A#B/C" becomes [A, B/C] before the / pass.
            String[] arrays = list.split("#");
            for (String array : arrays) {
                if (array.length() > 0) {
                    ids.add(array);
                }
            }
        } else {
            // Text without # is kept whole, even when it is empty, and the empty item is dropped
            // in the / pass, so "" yields an empty list.
            ids.add(list);
        }
        // 处理 / 分隔
        for (String id : ids) {
            if (id.contains("/")) {
                String[] arrays = id.split("/");
                for (String array : arrays) {
                    if (array.length() > 0) {
                        targets.add(array);
                    }
                }
            } else {
                if (id.length() > 0) {
                    targets.add(id);
                }
            }
        }
        return targets;
    }

    /**
     * 生成课后题集合
     *
     * @param examination 含 Qs 子元素的试题元素
     * @param questions   原始课后题
     * @param hint        参考答案列表
     * @return 课后题内容集合
     */
    public List<Map<String, Object>> buildTkQuestions(Element examination, List<String> questions, String hint) {
        // 预处理hint
        String hintId = hint.replace("|", "##");
        // 按"|"分割参考答案
        String[] hintArray = hintId.split("##");
        // Each | in hint becomes ##, and the result is split on ##, so both separators act alike.
        // For example, "x|-|y" gives [x, -, y]: question 0 gets "x", question 1 gets "略" because
        // its item is "-", question 2 gets "y", and any further question gets "略".
        List<Map<String, Object>> list = new ArrayList<>();
        // 获取Qs
        List<Element> qslist = examination.elements("Qs");
        for (int i = 0; i < qslist.size(); i++) {
            Element mQs = qslist.get(i);
            // 添加answer
            Map<String, Object> QsTags = parseQuestion(mQs);
            QsTags.put("QsType", "TkQs");
            // The same questions list object is stored in every map.
            QsTags.put("Tk", questions);
            // 按行展示参考答案
            if (hintArray.length > i) {
                if (hintArray[i].equals("-")) {
                    QsTags.put("hint", "略");
                } else {
                    QsTags.put("hint", hintArray[i]);
                }
            } else {
                QsTags.put("hint", "略");
            }
            list.add(QsTags);
        }
        return list;
    }

    /**
     * 生成课下题集合
     *
     * @param part     第一个元素含 Qs, 第二个元素含正文
     * @param tk       题干
     * @param hint     参考答案
     * @return 课下题内容集合
     */
    public List<Map<String, Object>> buildPartQuestions(List<Element> part, List<String> tk, String hint) {
        // 预处理hint
        String hintId = hint.replace("|", "##");
        // 按hint分割参考answer
        String[] hintArray = hintId.split("##");
        List<Map<String, Object>> data = new ArrayList<>();
        // 获取Part
        List<String> partText = new ArrayList<>();
        // Paragraphs come from the second element of part and Qs children from the first, so part
        // needs at least two elements. Empty paragraphs are kept, and one partText list is shared
        // by every map.
        for (Element element : part.get(1).element("T").elements("p")) {
            partText.add(element.getText());
        }
        // 获取所有问题
        List<Element> qslist = part.get(0).elements("Qs");
        for (int i = 0; i < qslist.size(); i++) {
            Element mQs = qslist.get(i);
            // 获取所有参数属性
            Map<String, Object> tags = parseQuestion(mQs);
            tags.put("part", partText);
            tags.put("QsType", "part");
            tags.put("Tk", tk);
            // 按行展示参考答案
            if (hintArray.length > i) {
                if (hintArray[i].equals("-")) {
                    tags.put("hint", "略");
                } else {
                    tags.put("hint", hintArray[i]);
                }
            } else {
                tags.put("hint", "略");
            }
            data.add(tags);
        }
        return data;
    }

}
