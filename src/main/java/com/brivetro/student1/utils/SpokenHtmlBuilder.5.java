package com.brivetro.student1.utils;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.WordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * <p>
 * SpokenResponse page HTML 解析
 */
public class SpokenHtmlBuilder implements Serializable {

    /**
     * extracted html string
     */
    private String headerHtml;
    private String htmlContent;
    private String optionHtml;
    private String answerHtmlA;
    private String answerHtml2;
    private String questionHtml;
    private String questionHtmlB;
    private String againHtml;
    private String noteHtml;
    private String againOutputHtml;
    private String againHtml2;
    private String hintHtml;
    private boolean ready;
    private String currentId;

    final String headScriptsDefault;
    final String headScriptsSmall;

    ExerciseReport context2;

    private String htmlHeader = "<html><head>"
            + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
            + "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no\">";

    private String typeCode;
    private ArrayList<String> answerTexts;

    private int level;
    private ArrayList<String> againHintHtml;
    private List<String> againQuestions;
    private List<String> againAnswers;
    private List<String> listH0;

    private float[] scores;
    private String contentText;
    private String answerText;
    private String firstPart;
    private int mode;
    private List<String> answerTexts2;
    private int count2;
    private String currentTag;
    private ArrayList<String> listD0;
    List<WordBean> wordBeans;

    private boolean flagA0;
    private String lastWord;
    private String selectedText;

    int examType;
    /**
     * get answer html
     */
    public String getAnswerHtml() {
        return againHtml;
    }

    /**
     * Expands a "{...}" or "[...]" option group.
     * Item positions: 0 plain text, 1 brace group, 2 bracket group, 3 nested group.
     */
    void parseOptionGroup(VersionItem option, int realIndex) {
        // All three lists are reset first. Every early return therefore leaves them null, or
        // holding only what was added before it.
        option.items = null;
        option.options = null;
        option.answers = null;// init

        String content = option.getCode();
        // The first character chooses the form: '{' for alternatives, '[' for a bracket group.
        // Anything else, or a null code, leaves option with its three lists null. An empty code
        // throws here.
        if (content != null && content.substring(0, 1).charAt(0) == '{') {
            // clear option content
            content = content.substring(1, content.length() - 1);

            // not support recursion
            if (content.indexOf("{") > -1)
                return;

            // Lists are created only after the nesting check, so a nested '{' returns with them
            // still null.
            option.items = new ArrayList<>();
            option.options = new ArrayList<>();
            option.answers = new ArrayList<>();

            List<String> items = new ArrayList<>();
            splitOptionsByBar(content, items);
            // <Option>
            option.setCode("<Option" + String.valueOf(realIndex + 1) + "1>");
            option.addOption(option.getCode());
            int pos;
            for (pos = 0; pos < items.size(); pos++) {
                if (items.get(pos).indexOf("[") > -1) {// got option item
                    RecordPage record = new RecordPage();
                    parseOptionTokens(items.get(pos), record);
                    List<VersionItem> subItems = record.getItems();
                    content = "";

                    for (int i = 0; i < record.getCount(); i++) {
                        VersionItem subItem = subItems.get(i);
                        switch (subItem.getPosition()) {
                            case 0:
                                subItem.items = new ArrayList<>();
                                subItem.addItem(subItem.getName());
                                subItem.options = null;
                                subItem.answers = null;
                                subItem.setCode(subItem.getName());
                                break;
                            case 2:
                                parseBracketOption(subItem);
                                break;
                            case 1:
                                // A brace or nested part inside an alternative stops parsing here.
                                // Option keeps the items added for earlier alternatives.
                                return;
                            case 3:
                                return;
                            default:
                                break;
                        }

                        // The first code is added without a leading space.
                        if (content != null && !content.equals("")) {
                            content = content + " " + subItem.getCode();
                        } else {
                            content = content + subItem.getCode();

                        }

                        // update
                        subItems.set(i, subItem);
                    }

                    record.setItems(subItems);
                    // The raw alternative is replaced by the joined codes of its parts, so the
                    // answer string built below uses the codes.
                    items.remove(pos);
                    items.add(pos, content);

                    List<String> comb = new ArrayList<>();
                    // matrix
                    for (int i = 0; i < record.getCount(); i++) {
                        List<String> sub = record.getItems().get(i).getItems();
                        if (comb.size() == 0) {
                            for (int j = 0; j < sub.size(); j++) {
                                comb.add(sub.get(j));
                            }

                            // re-org combstr
                        } else {
                            // get old item num
                            int comb_num = comb.size();
                            int item_num = sub.size();

                            // copy n * old_number
                            for (int j = 0; j < item_num - 1; j++) {
                                for (int k = 0; k < comb_num; k++) {
                                    comb.add(comb.get(k));
                                }
                            }

                            // combine
                            for (int j = 0; j < item_num; j++) {
                                for (int k = 0; k < comb_num; k++) {
                                    String newStr;
                                    if (sub.get(j) != null && !sub.get(j).equals("")) {
                                        String tempStr = sub.get(j);
                                        // if the first char is not , don't add " "
                                        if (tempStr.substring(0, 1).charAt(0) != ','
                                                && tempStr.substring(0, 1).charAt(0) != '.') {
                                            if (comb.get(j * comb_num + k) != null
                                                    && !comb.get(j * comb_num + k)
                                                    .equals("")) {
                                                newStr = comb.get(j * comb_num + k) + " "
                                                        + sub.get(j);
                                            } else
                                                newStr = comb.get(j * comb_num + k)
                                                        + sub.get(j);
                                        } else
                                            newStr = comb.get(j * comb_num + k)
                                                    + sub.get(j);

                                    } else {
                                        newStr = comb.get(j * comb_num + k);
                                    }
                                    // store the combined string in the item list
                                    items.remove(j * comb_num + k);
                                    items.add(j * comb_num + k, newStr);
                                }
                            }
                        }
                    }

                    // add options
                    for (int i = 0; i < comb.size(); i++) {
                        option.addItem(comb.get(i));
                    }

                    // clear
                    comb.clear();

                    // clear subOption
                    for (int i = 0; i < record.getCount(); i++) {
                        record.getItems().get(i).items = null;
                        record.getItems().get(i).options = null;
                        record.getItems().get(i).answers = null;
                    }
                } else {// option item
                    option.addItem(items.get(pos));
                }
            }

            // all items are used as answers
            content = "";
            // Alternatives are joined with '|' into one answer, so ["a", "b"] gives "a|b". At
            // least one alternative is required, since an empty list throws on items.get(pos).
            for (pos = 0; pos < items.size() - 1; pos++) {
                content = content + items.get(pos) + "|";
            }

            content = content + items.get(pos);
            option.addAnswer(content);
        } else if (content != null && content.substring(0, 1).charAt(0) == '[') {
            // clear option content
            content = content.substring(1, content.length() - 1);

            // not support recursion
            if (content.indexOf("[") > -1)
                return;

            option.items = new ArrayList<>();
            option.options = new ArrayList<>();
            option.answers = new ArrayList<>();

            RecordPage record = new RecordPage();
            parseOptionTokens(content, record);
            List<VersionItem> subItems = record.getItems();
            for (int i = 0; i < record.getCount(); i++) {
                VersionItem subItem = subItems.get(i);
                switch (subItem.getPosition()) {
                    case 0:
                        subItem.items = new ArrayList<>();
                        subItem.addItem(subItem.getName());
                        subItem.options = null;
                        subItem.answers = null;
                        subItem.setCode(subItem.getName());
                        break;
                    case 1:
                        parseBracedOption(subItem, i);
                        break;
                    case 2:
                        return;
                    case 3:
                        return;
                }
                // update
                subItems.set(i, subItem);
            }
            record.setItems(subItems);

            // prepare
            option.setCode("[");
            // The code is rebuilt from the parts: plain parts keep their text and brace parts
            // become option names. A plain "I" followed by one brace part gives "[I <Option1211>]"
            // for realIndex 0.
            int i, k;
            for (k = 0; k < record.getCount(); k++) {
                // Only brace parts (position 1) produce options and answers. Other positions add
                // only their code, or nothing.
                if (record.getItems().get(k).getPosition() == 1) {
                    for (i = 0; i < (record.getItems().get(k).getAnswers().size()); i++) {
                        // Option names join realIndex + 1, the part index k + 1, the answer index
                        // i + 1 and a trailing 1 with no separator. realIndex 0, part 1 and answer
                        // 0 give "<Option1211>".
                        String optionName = "<Option" + String.valueOf(realIndex + 1)
                                + String.valueOf(k + 1) + String.valueOf(i + 1) + "1>";
                        option.addOption(optionName);
                        option.addAnswer(record.getItems().get(k).getAnswers().get(i));
                        if (k == 0)
                            option.setCode(option.getCode() + optionName);
                        else
                            option.setCode(option.getCode() + " " + optionName);
                    }
                } else if (record.getItems().get(k).getPosition() == 0) {
                    if (k == 0)
                        option.setCode(option.getCode() + record.getItems().get(k).getCode());
                    else
                        option.setCode(option.getCode() + " " + record.getItems().get(k).getCode());
                }
            }

            option.setCode(option.getCode() + "]");

            List<String> comb = new ArrayList<>();
            // matrix
            for (i = 0; i < record.getCount(); i++) {
                List<String> sub = record.getItems().get(i).items;
                if (comb.size() == 0) {
                    for (k = 0; k < sub.size(); k++) {
                        comb.add(sub.get(k));
                    }

                    // re-org combstr
                } else {
                    // get old item num
                    int comb_num = comb.size();
                    int item_num = sub.size();
                    String newStr;

                    // copy n * old_number
                    for (k = 0; k < item_num - 1; k++) {
                        for (int j = 0; j < comb_num; j++) {
                            comb.add(comb.get(j));
                        }
                    }

                    // combine
                    for (k = 0; k < item_num; k++) {
                        for (int j = 0; j < comb_num; j++) {
                            if (sub.get(k) != null && !sub.get(k).equals("")) {
                                // if the first char is not , don't add " "
                                String tempStr = sub.get(k);
                                if (tempStr.substring(0, 1).charAt(0) != ','
                                        && tempStr.substring(0, 1).charAt(0) != '.') {
                                    if (comb.get(k * comb_num + j) != null
                                            && !comb.get(k * comb_num + j).equals("")) {
                                        newStr = comb.get(k * comb_num + j) + " " + sub.get(k);
                                    } else
                                        newStr = comb.get(k * comb_num + j) + sub.get(k);

                                } else
                                    newStr = comb.get(k * comb_num + j) + sub.get(k);

                            } else {
                                newStr = comb.get(k * comb_num + j);
                            }

                            // update cache
                            comb.remove(k * comb_num + j);
                            comb.add(k * comb_num + j, newStr);
                        }
                    }
                }
            }

            // add options
            option.addItem("");
            for (i = 0; i < comb.size(); i++) {
                option.addItem(comb.get(i));
            }
            // clear
            comb.clear();

            // clear subOption
            for (i = 0; i < record.getCount(); i++) {
                record.getItems().get(i).items = null;
                record.getItems().get(i).options = null;
                record.getItems().get(i).answers = null;
            }
        } else {
            return;
        }
    }

    /**
     * get question html
     */
    public String getQuestionHtml() {
        return noteHtml;
    }

    /**
     * Turns a brace part into one option. Its items are the alternatives, and its single answer is
     * them joined by '|'. The first and last characters of the name are dropped before trimming.
     */
    public void parseBracedOption(VersionItem option, int realIndex) {
        option.items = null;
        option.options = null;
        option.answers = null;// init

        // text between the braces
        String content = option.getName().substring(1, option.getName().length() - 1).trim();

        // not support recursion
        if (content.indexOf("{") > -1)
            return;

        // list Items
        option.items = new ArrayList<>();
        option.options = new ArrayList<>();
        option.answers = new ArrayList<>();
        splitOptionsByBar(content, option.items);

        // <Option>
        option.setCode("<Option" + String.valueOf(realIndex + 1) + "1>");
        // The code set above, for example "<Option21>" for realIndex 1, is the single option name.
        option.addOption(option.getCode());

        int i;
        content = "";
        for (i = 0; i < option.items.size() - 1; i++) {
            content = content + option.getItems().get(i) + "|";
        }

        // Same '|' join as in parseOptionGroup. Content with no non-empty alternative leaves items
        // empty, and this line throws.
        content = content + option.getItems().get(i);
        option.addAnswer(content);
    }

    /**
     * get result html
    */
    public String getResultHtml() {
        return againOutputHtml;
    }

    /**
     * The first and last characters of the name are dropped. A nested '[' returns with all lists
     * null. Options and answers always stay null here.
     */
    public void parseBracketOption(VersionItem option) {
        option.items = null;
        option.options = null;
        option.answers = null;

        // text between the brackets
        String content = option.getName().substring(1, option.getName().length() - 1).trim();

        // not support recursion
        if (content.indexOf("[") > -1)
            return;

        // list Items
        option.items = new ArrayList<>();
        // empty prefix
        String prefix = "";
        // The empty item and the bracket text are two choices. In the combination matrix the empty
        // one leaves a combination unchanged, so the result has one variant without the text and
        // one with it.
        option.addItem(prefix);
        option.addItem(content);
        option.setCode("[" + content + "]");// mark
    }

    /**
     * get hint
     */
    public String getHintHtml() {
        return hintHtml;
    }

    /**
     * Splits the string at '|' and adds the trimmed, non-empty parts to the list.
     */
    public void splitOptionsByBar(String inputString, List<String> count) {
        // "a | |b " gives ["a", "b"]. Input made only of bars or spaces adds nothing. inputString
        // must not be null.
        String outputString = "";
        while (inputString.length() != 0) {
            char cTemp = inputString.substring(0, 1).charAt(0);
            if (cTemp == '|') {
                if (outputString != null && !outputString.trim().equals("")) {
                    count.add(outputString.trim());
                }
                outputString = "";

                StringBuffer buf = new StringBuffer(inputString);
                buf.delete(0, 1);
                inputString = buf.toString();
            } else {
                outputString = outputString + cTemp;
                StringBuffer buf = new StringBuffer(inputString);
                buf.delete(0, 1);
                inputString = buf.toString();
            }
        }

        if (outputString != null && !outputString.trim().equals("")) {
            count.add(outputString.trim());
        }
    }

    /**
     * builds the HTML used for the "results again" view.
     */
    public String buildAgainHtml() {
        // Pairs are written only when both lists are non-empty and of equal size; otherwise the
        // result is "". Each pair gives a question paragraph and an answer paragraph with an empty
        // score span.
        String html = "";
        if (againQuestions != null && againQuestions.size() > 0) {
            if (againAnswers != null && againAnswers.size() > 0) {
                if (againAnswers.size() == againQuestions.size()) {
                    for (int i = 0; i < againAnswers.size(); i++) {
                        html += "<p><span class=\"spoken_again_question\">"
                                + againQuestions.get(i)
                                + "</span></p><p><span class=\"spoken_again_answer\""
                                + " data-again_line_counts = 1" + ">" + againAnswers.get(i)
                                + "</span><span class = \"spoken_again_score\""
                                + " data-again_score_border=1" + "></span></p>";
                    }
                }
            }
        }
        return html;
    }

    /**
     * Splits content into parts with positions 0 (text), 1 ({...}), 2 ([...]) and 3 (a group
     * holding the other bracket kind). Returns 1 on success. Returns 0 when a '{' has no '}' or a
     * bracket part contains '|'. On 0 the record keeps the count reached, but no item list is set.
     */
    public int parseOptionTokens(String content, RecordPage record) {
        record.setCount(0);
        // prepare parts
        List<VersionItem> subItems = new ArrayList<>();
        VersionItem subItem;

        String outputStr = "";
        while (content.length() != 0) {
            subItem = new VersionItem();
            char cTemp = content.substring(0, 1).charAt(0);
            if (cTemp == '{') {// should do before current part
                // Text gathered before the group is stored as a plain part first, so parts keep
                // their order.
                if (outputStr.length() > 0 && outputStr != null
                        && !outputStr.trim().equals("")) {
                    subItem.setName(outputStr.trim());
                    subItem.setPosition(0);
                    subItems.add(subItem);
                    record.setCount(record.getCount() + 1);
                }
                outputStr = "";

                int end = content.indexOf("}");
                if (end == -1)
                    return 0;
                // The payload runs from the opening brace up to, not including, the closing one.
                // The remainder keeps the closing brace at its front.
                String payload = content.substring(0, end);
                subItem.setName(payload.trim());

                if (payload.indexOf("[") > -1)
                    subItem.setPosition(3);
                else
                    subItem.setPosition(1);

                subItems.add(subItem);
                record.setCount(record.getCount() + 1);

                // erase from original string
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, content.indexOf("}"));
                content = buf.toString();
            } else if (cTemp == '[') {// should do before current part
                if (outputStr.length() > 0 && outputStr != null
                        && !outputStr.trim().equals("")) {
                    subItem.setName(outputStr.trim());
                    subItem.setPosition(0);
                    subItems.add(subItem);
                    record.setCount(record.getCount() + 1);
                }
                outputStr = "";

                int end = content.indexOf("]");
                if (end == 0)
                    return 0;
                String payload = content.substring(0, end);
                subItem.setName(payload.trim());

                if (payload.indexOf("{") > -1)
                    subItem.setPosition(3);
                else if (payload.indexOf("|") > -1)
                    return 0;
                else
                    subItem.setPosition(2);
                subItems.add(subItem);
                record.setCount(record.getCount() + 1);
                // erase from original string
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, content.indexOf("]"));
                content = buf.toString();
            } else {
                outputStr = outputStr + cTemp;
                StringBuffer buf = new StringBuffer(content);
                buf.delete(0, 1);
                content = buf.toString();
            }
        }

        if (outputStr != null && outputStr.length() > 0 && !outputStr.trim().equals("")) {
            subItem = new VersionItem();
            subItem.setName(outputStr.trim());
            subItem.setPosition(0);
            // getCount() equals the list size here, so the trailing text is appended at the end.
            subItems.add(record.getCount(), subItem);
            record.setCount(record.getCount() + 1);
        }
        record.setItems(subItems);
        return 1;
    }

    public String getAgainHintHtml() {
        return againHtml2;
    }

    /**
     * Returns the index of the ')' that closes the first '(' found after the first character,
     * or 0 when the text is empty, starts with '(' or reaches '\0' first.
     */
    public int findParenEnd(String text) {
        if (text != null) {
            String inner = "";
            if (!text.equals("")) {
                char[] chars = text.toCharArray();
                int pos = 0;
                int end = 0;
                // For "ab(cd)" the result is 5. Text must contain '(' after its first character,
                // or a '\0', before its end.
                while (chars[pos] != '(') {
                    if (chars[pos] == '\0') {
                        return 0;
                    }
                    pos++;
                    if (chars[pos] == '(') {
                        for (end = pos + 1; chars[end] != ')'; end++) {
                            inner = inner + chars[end];
                        }
                    }
                }
                return end;
            }
        }
        return 0;
    }

    /**
     * returns the HTML for the tips page.
     */
    public String getTipHtml() {
        return firstPart;
    }

    /**
     * Clears the first value of every section of the current report.
     */
    public void clearAnswers() {
        // context2 must be set first, for example by createSpokenItem. Each section is changed in
        // place and the list is stored back.
        List<PairHolder> answerList = context2.getSections();
        PairHolder element;
        for (int i = 0; i < context2.getSections().size(); i++) {
            element = answerList.get(i);
            element.setFirst("");
            answerList.set(i, element);
        }
        context2.setSections(answerList);
    }

    /**
     * builds a list of the ids of the {@link WordBean} objects.
     */
    public List<String> getWordIds() {
        // A new list is built on each call, in wordBeans order, and is also kept in listD0.
        listD0 = new ArrayList<>();
        for (int i = 0; i < wordBeans.size(); i++) {
            listD0.add(wordBeans.get(i).getId());
        }
        return listD0;
    }

    /**
     * set ExerciseReport
     *
     * @param totalTime
     * @param exerciseNo
     * @param status
     * @param _rank
     * @param totalCount
     */
    public ExerciseReport createSpokenItem(int totalTime, int exerciseNo, int status, String _rank,
                                           int totalCount) {
        // Replaces the report that clearAnswers and parseSpokenElements write to.
        context2 = new ExerciseReport();
        context2.setDuration(totalTime);
        context2.setStatus(_rank);
        context2.setRank(status);
        context2.setPageIndex(exerciseNo);
        context2.setTotal(totalCount);
        return context2;
    }

    /**
     * Parses the "Sa" elements below the given node and appends their HTML.
     *
     * @param nodes_sub
     * @param i
     */
    public void parseSpokenElements(List<Element> nodes_sub, int i) {
        // Every Sa child appends to the same aHtml and bHtml, so each call writes one option div
        // and one hint div. nodes_sub must hold an element at i.
        List<Element> subElements = nodes_sub.get(i).elements();
        int indexId = 0;
        String aHtml = "";
        String bHtml = "";
        for (int k = 0; k < subElements.size(); k++) {
            currentTag = subElements.get(k).getName();
            if (currentTag.equals("Sa")) {// Sa
                Element elementT = subElements.get(k);
                elementT.elements();
                String contentText = elementT.getText();
                List<Attribute> list_SA = elementT.attributes();
                // The first attribute of each Sa holds the number of lines. An empty value means
                // no lines, and a non-numeric one throws.
                String indexTemp = list_SA.get(0).getValue();
                int lineCount;
                if (indexTemp != null && !indexTemp.equals("")) {
                    lineCount = Integer.parseInt(indexTemp);// line count
                } else {
                    lineCount = 0;
                }
                // i selects the report fields. 0 fills total count and answers, 1 fills wrong
                // count and wrong items, and any other value only adds HTML.
                if (i == 0) {
                    context2.setTotalCount(lineCount);
                } else if (i == 1) {
                    context2.setWrongCount(lineCount);
                }
                List<MessageRecord> SpokenItems = new ArrayList<>();
                // one entry per line
                for (int j = 0; j < lineCount; j++) {
                    String lineText = splitBeforeSlash(contentText);
                    String lineHtml = extractBeforeParen(lineText);
                    aHtml += "<span>" + lineHtml + "</span>";
                    bHtml += "<span data-again_line_count=" + j + ">" + lineHtml
                            + "</span><span class = \"spoken_again_score\""
                            + " data-again_score_border=1" + "></span>";
                    MessageRecord spokenItem = new MessageRecord();
                    spokenItem.tags = new ArrayList<>();
                    spokenItem.images = new ArrayList<>();
                    // no '#' in the line: content, type and status are read directly
                    int countTag0 = countChar(lineText, '#');
                    // Type and status must be integer text, since parseInt failures are not caught
                    // here. Each read is followed by findParenEnd and a delete, so the next read
                    // starts at the ')' that closed the previous field.
                    if (countTag0 == 0) {
                        spokenItem.setContent(textInParentheses(lineText));
                        int pos = findParenEnd(lineText);
                        StringBuffer buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                        spokenItem.setType(
                                Integer.parseInt(textInParentheses(lineText)));
                        pos = findParenEnd(lineText);
                        buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                        spokenItem
                                .setStatus(Integer.parseInt(textInParentheses(lineText)));
                        pos = findParenEnd(lineText);
                        buffer1 = new StringBuffer(lineText);
                        buffer1.delete(0, pos);
                        lineText = buffer1.toString();
                    }
                    for (int p = 0; p < countTag0; p++) {
                        String segment = lineText.substring(0, lineText.indexOf("#"));
                        // The first '#' segment supplies content, type and status. Later segments
                        // supply tags and their images.
                        if (p == 0) {
                            spokenItem.setContent(textInParentheses(segment));
                            int pos = findParenEnd(segment);
                            StringBuffer buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                            spokenItem.setType(
                                    Integer.parseInt(textInParentheses(segment)));
                            pos = findParenEnd(segment);
                            buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                            spokenItem.setStatus(
                                    Integer.parseInt(textInParentheses(segment)));
                            pos = findParenEnd(segment);
                            buffer1 = new StringBuffer(segment);
                            buffer1.delete(0, pos);
                            segment = buffer1.toString();
                        } else {
                            String tagText = textBeforeParen(segment);
                            spokenItem.addTag(tagText);
                            List<String> values = new ArrayList<>();
                            values.clear();
                            int n = parseInto(tagText, values);
                            for (int q = 0; q < n; q++) {
                                // At most 99 images are added per segment, since indexId is reset
                                // after each segment and after each child element.
                                if (indexId < 99) {
                                    spokenItem.addImage(values.get(q));
                                    indexId++;
                                }
                            }
                            values.clear();
                        }
                        indexId = 0;
                    }
                    SpokenItems.add(spokenItem);
                    // Lines are separated by "#/", so "x#/y#/" continues with "y#/".
                    contentText = contentText
                            .substring(contentText.indexOf("#/") + 2);
                    if (i == 0) {
                        // The same list object is stored after each line, so the report sees every
                        // line parsed so far.
                        context2.setAnswers(SpokenItems);
                    } else if (i == 1) {
                        context2.setWrongItems(SpokenItems);
                    }
                }
            }
            indexId = 0;
        }
        // body
        optionHtml += "<div id=\"j_spoken_optdiv" + i
                + "\" class=\"toggle_body_element\" " + "value=\"" + (i + 1)
                + "\" style=\"display:none\">" + aHtml;
        // The div above uses the 0-based i in its id, while the hint div below uses i + 1; both
        // carry value i + 1. For i = 0 the ids are j_spoken_optdiv0 and spoken_again_hint1.
        optionHtml += "<div class=\"toggle_body_element_audio\">";
        optionHtml += "<img src=\"file:///android_asset/img/play_1603yw.png\" "
                + "width=\"90px\" height=\"30px\" class=\"spoken_play_audio\"/>";
        optionHtml += "</div>";
        optionHtml += "</div>";

        // (again_hint)
        againHtml2 += "<div id=\"spoken_again_hint" + (i + 1)
                + "\" class=\"toggle_body_element_again\" value=\"" + (i + 1)
                + "\" style=\"display:none\">" + bHtml + "</div>";
    }


    /**
     * Removes the first "<Idx/>" tag and indents every paragraph.
     *
     * @param html       paragraphs to indent
     * @param textSize   indent in em
     * @param prefix     1 to mark the paragraphs as question paragraphs
     */
    public String indentParagraphs(String html, int textSize, int prefix) {
        StringBuffer buffer = new StringBuffer(html);
        // "<Idx/>" is six characters, hence +5+1. Only the first occurrence is removed. html must
        // contain one, because a missing tag gives indexOf -1 and delete throws.
        buffer.delete(html.indexOf("<Idx/>"), html.indexOf("<Idx/>") + 5 + 1);
        html = buffer.toString();
        String replacement;
        if (prefix == 1)
            replacement = "<p class=\"spoken_question_p\"" + " style=\"text-indent:"
                    + String.valueOf(textSize) + "em \">";
        else
            replacement = "<p style=\"text-indent:" + String.valueOf(textSize) + "em \">";
        // Only bare "<p>" tags are replaced, and "<p class=...>" tags are left as they are.
        // textSize 2 gives a paragraph with text-indent:2em.
        html = html.replace("<p>", replacement);
        return html;
    }

    /**
     * add css_tag (color)
     *
     * @param actualText paragraph text
     * @param no         The sentence number of the paragraph
     * @param box        speak results
     * @param vital      whether the first result is used instead of the one at {@code no}
     * @return Word scoring HTML
     */
    public String buildScoredWordHtml(String actualText, int no, List<SpeakResultBean> box, boolean vital) {
        // Text indexes are 1-based, so sentence no 0 matches index "1".
        int i = no + 1;
        SpeakResultBean wordbox = new SpeakResultBean();
        // Without vital, box must hold at least no + 1 results.
        if (vital) {
            wordbox = box.get(0);
        } else {
            wordbox = box.get(no);
        }
        List<SpeakResultBean.resultBean.textBean> textBeans = new ArrayList<>();
        try {
            String scores = wordbox.getResult().getScore();
            // A score of exactly "100" or "100.0" colors the whole text as correct without looking
            // at single words.
            if (scores != null && (scores.equals("100") || scores.equals("100.0"))) {
                String color = "style=\"color:#1CB980 ;\"";
                return "<b " + color + ">" + actualText + "</b>";
            }
            textBeans = wordbox.getResult().getText();
            // A null text list with a nonzero score returns the text unchanged. With score "0" or
            // "0.0", the loop below fails on the null list and the method returns null.
            if (textBeans == null && !scores.equals("0") && !scores.equals("0.0")) {
                return actualText;
            }
            for (int j = 0; j < textBeans.size(); j++) {
                SpeakResultBean.resultBean.textBean textBean = textBeans.get(j);
                List<SpeakResultBean.resultBean.textBean.wordBean> wordBeans = textBean.getWord();
                String index = null;
                // Indexes are compared only for examType 1400 with vital or mode 1. Otherwise
                // index stays null and the first text entry is used.
                if ((examType == 1400 && vital) || (examType == 1400 && mode == 1)) {// match by sentence index
                    index = textBean.getIndex();
                }
                if ((index != null && index.equals(i + "")) || index == null) {
                    actualText = "";
                    for (int k = 0; k < wordBeans.size(); k++) {
                        SpeakResultBean.resultBean.textBean.wordBean word = wordBeans
                                .get(k);
                        String scoreS = word.getScore();
                        int score = 0;
                        if (scoreS != null && !scoreS.equals("")) {
                            // Word scores must be integer text, so "85.5" throws and the method
                            // returns null.
                            score = Integer.valueOf(scoreS);
                        }

                        String str = word.getContent();
                        String tag = "";
                        // Bands: 70 to 100 take the first color, 60 to 69 the second, and below 60
                        // the third.
                        if (score >= 70 && score <= 100) {
                            // right word
                            String color = "style=\"color:#1CB980 ;\"";
                            tag = "<b " + color + ">";
                        } else if (score >= 60 && score < 70) {
                            // optional
                            String color = "style=\"color:#395364 ;\"";
                            tag = "<b " + color + ">";
                        } else if (score < 60) {
                            // wrong
                            String color = "style=\"color:#FF6776 ;\"";
                            tag = "<b " + color + ">";
                        }
                        // Every word is followed by a space, so the result ends with one.
                        actualText += tag + str + "</b> ";
                    }
                    return actualText;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns null. It also returns null when no
            // text entry matches the index.
            e.printStackTrace();
        }
        return null;
    }

}
