/*
 * Turns composition and model-essay text into HTML fragments for a web view, and looks up
 * knowledge-point data in the local SQLite database. convertXmlTags first rewrites source tags
 * such as <B> or <Rit> into plain "~~~" markers, and convertMarkup later turns those markers into
 * styled span and p elements. buildQuestionModelHtml does both steps itself while it parses
 * <T>/<p> XML. buildReviewButtons and buildKnowledgePointHtml emit markup whose taps call
 * page-side JavaScript functions (getCompositionReview, practicePoint). Lookups go through the
 * application's shared read database, except getPersonalLevel, which uses the write database held
 * per instance.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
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

public class CompositionHtml {

    /**
     * The static fields are set once, when the class loads. MyApplication.getInstance() must
     * therefore already return the running application by the first use of this class, and every
     * instance then shares the same read database.
     */
    private static MyApplication app = MyApplication.getInstance();
    private static SQLiteDatabase readDb = app.getReadDatabase();
    /**
     * Per-instance handle; getPersonalLevel is the only method that queries through it.
     */
    private SQLiteDatabase db = app.getWriteDatabase();

    /**
     * The context is accepted but not stored, so all data access goes through the application
     * singleton.
     */
    public CompositionHtml(Context context) {
    }

    /**
     * 作文文本中的占位标签转为 HTML 样式
     *
     * @param text 文本内容
     * @return 替换后的字符串
     */
    public String convertMarkup(String text) {
        // 加粗
        if (text.contains("bold_start~~~") && text.contains("bold_end~~~")) {
            // Each kind is converted only when both its start and end markers occur somewhere in
            // the text. String.replace then rewrites every occurrence, so several bold runs all
            // become spans. If only one side is present, the raw marker stays in the output.
            // Example: "a bold_start~~~b bold_end~~~" becomes "a " followed by a bold span holding
            // "b ".
            text = text.replace("bold_start~~~", "<span style=\"font-weight: bold;\">")
                    .replace("bold_end~~~", "</span>");
        }
        // 斜体
        if (text.contains("italic_start~~~") && text.contains("italic_end~~~")) {
            text = text.replace("italic_start~~~", "<span style=\"font-style:italic\">")
                    .replace("italic_end~~~", "</span>");
        }
        // 下划线
        if (text.contains("line_start~~~") && text.contains("line_end~~~")) {
            text = text.replace("line_start~~~", "<span style=\"text-decoration: underline;\">")
                    .replace("line_end~~~", "</span>");
        }
        // 右对齐
        if (text.contains("right_start~~~") && text.contains("right_end~~~")) {
            // Right alignment yields a block p element rather than a span. Markers that
            // convertXmlTags also produces, such as mid_start~~~ and idx~~~, are not touched here
            // and pass through unchanged.
            text = text.replace("right_start~~~", "<p class=\"compositionRit\" align=\"right\">")
                    .replace("right_end~~~", "</p>");
        }
        return text;
    }

    /**
     * 生成作文批改入口的 HTML
     *
     * @param statusBean 作文批改状态 Bean，可为 null
     * @param questionId 测试记录 ID
     * @param isPremium  未使用
     * @return 含按钮的 HTML 片段
     */
    public String buildReviewButtons(CompositionStatusBean statusBean, String questionId, boolean isPremium) {
        // Both groups start hidden and are shown only when a test-list entry's first record id
        // equals questionId. With a null statusBean nothing matches, so the outer container,
        // including the system-analysis button, is rendered with display:none.
        String reviewDisplay = "none";
        String completaryDisplay = "none";
        String aiText = "查看AI批改";
        String completaryText = "";

        if (statusBean != null) {
            for (int i = 0; i < statusBean.getStatus_list().size(); i++) {
                List<List<CompositionStatusBean.StatusListBean.TestListBean>> testLists =
                        statusBean.getStatus_list().get(i).getTest_list();

                for (int j = 0; j < testLists.size(); j++) {
                    List<CompositionStatusBean.StatusListBean.TestListBean> pair = testLists.get(j);
                    // A matching entry is read as a triple: index 0 holds the record id, index 1
                    // the AI review status and index 2 the fine-review status, so a matched entry
                    // needs at least three elements. Concatenating with "" turns a null questionId
                    // into the text "null". If several entries match, the last one's statuses win.
                    if (pair.get(0).getTest_record_id().equals("" + questionId)) {
                        reviewDisplay = "display";

                        // 解析 AI 批改状态（0-未申请 1-批改中 2-已完成）
                        String reviewStatus = pair.get(1).getStatus();
                        // A status outside 0–2 keeps the text from the previous match, or the
                        // defaults: 查看AI批改 for the AI button and an empty label for the
                        // fine-review button.
                        if ("0".equals(reviewStatus)) {
                            aiText = "申请AI批改";
                        } else if ("1".equals(reviewStatus)) {
                            aiText = "AI批改中...";
                        } else if ("2".equals(reviewStatus)) {
                            aiText = "查看AI批改";
                        }

                        completaryDisplay = "display";

                        // 解析精批状态（0-未申请 1-批改中 2-已完成）
                        String completaryStatus = pair.get(2).getStatus();
                        if ("0".equals(completaryStatus)) {
                            completaryText = "申请AI⁺精批";
                        } else if ("1".equals(completaryStatus)) {
                            completaryText = "AI精批中...";
                        } else if ("2".equals(completaryStatus)) {
                            completaryText = "查看AI⁺精批";
                        }
                    }
                }
            }
        }

        // The outer div and the AI div both use reviewDisplay, while the fine-review div uses
        // completaryDisplay. getCompositionReview receives 1, 2 or 3 to say which button was
        // tapped, and the image paths point into the app's assets folder.
        StringBuilder reviewBtns = new StringBuilder();
        reviewBtns.append("<div class=\"composition_review\" style=\"display:").append(reviewDisplay)
                .append("\">")
                // 系统分析
                .append("<div class=\"machine_review\" onclick=\"getCompositionReview(1)\">")
                .append("<img class=\"machine_icon\" src=\"file:///android_asset/img/icon_composition_machine.png\" />")
                .append("<p class=\"machine_text\">查看系统分析</p>")
                .append("</div>")
                // AI 批改
                .append("<div class=\"ai_review\" style=\"display:").append(reviewDisplay)
                .append("\" onclick=\"getCompositionReview(2)\">")
                .append("<img class=\"ai_icon\" src=\"file:///android_asset/img/icon_composition_coarse.png\" />")
                .append("<p class=\"ai_text\" style=\"color:#333333;\" >").append(aiText).append("</p>")
                .append("</div>")
                // 精批
                .append("<div class=\"experts_review\" style=\"display:").append(completaryDisplay)
                .append("\" onclick=\"getCompositionReview(3)\">")
                .append("<img class=\"experts_icon\" src=\"file:///android_asset/img/icon_composition_fine.png\" />")
                .append("<p class=\"experts_text\" style=\"color:#333333;\" >").append(completaryText).append("</p>")
                .append("</div>")
                .append("</div>");

        return reviewBtns.toString();
    }

    /**
     * 生成考点标签 HTML
     *
     * @param questionId          题目 ID
     * @param questionType        知识点区块 id 的后缀
     * @param canNavigateToSearch 为 true 时知识点不带点击事件
     * @return 知识点标签 HTML，无知识点时返回空字符串
     */
    public String buildKnowledgePointHtml(String questionId, String questionType, boolean canNavigateToSearch) {
        // type keeps the last row's KnowledgeType. typeList, idList and nameList are parallel
        // lists whose entries at the same index describe one knowledge point.
        int type = 0;
        List<String> typeList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        // Rows are ordered by KnowledgeType, so words (1) come before phrases (2) and grammar
        // items (3) in the output.
        Cursor typeCursor = readDb.rawQuery("select KnowledgeType,KnowledgeId from ts_link_knowldge where TestId = ? order by KnowledgeType",
                new String[]{questionId});
        if (typeCursor.getCount() > 0) {
            typeCursor.moveToFirst();
            List<Integer> levels = new ArrayList<>();
            for (int i = 0; i < typeCursor.getCount(); i++) {
                type = typeCursor.getInt(typeCursor.getColumnIndex("KnowledgeType"));
                String knowledgeId = typeCursor.getString(typeCursor.getColumnIndex("KnowledgeId"));
                idList.add(knowledgeId);
                typeList.add("" + type);
                // The type chooses which table resolves the id to display text: 1 reads
                // ts_word_basic, 2 reads ts_phrase_basic and 3 reads ts_gramma. Only the first row
                // of each lookup is used.
                if (type == 1) {
                    Cursor wordCursor = readDb.rawQuery("select WordText from ts_word_basic where WordId = ?",
                            new String[]{knowledgeId});
                    if (wordCursor.getCount() > 0) {
                        wordCursor.moveToFirst();
                        nameList.add(wordCursor.getString(wordCursor.getColumnIndex("WordText")));
                    }
                    wordCursor.close();
                } else if (type == 2) {
                    Cursor phraseCursor = readDb.rawQuery("select PhraseText from ts_phrase_basic where PhraseId = ?",
                            new String[]{knowledgeId});
                    if (phraseCursor.getCount() > 0) {
                        phraseCursor.moveToFirst();
                        nameList.add(phraseCursor.getString(phraseCursor.getColumnIndex("PhraseText")));
                    }
                    phraseCursor.close();
                } else if (type == 3) {
                    Cursor grammaCursor = readDb.rawQuery("select ItemName from ts_gramma where ItemId = ?",
                            new String[]{knowledgeId});
                    if (grammaCursor.getCount() > 0) {
                        grammaCursor.moveToFirst();
                        nameList.add(grammaCursor.getString(grammaCursor.getColumnIndex("ItemName")));
                    }
                    grammaCursor.close();
                }
                // The id and type are added before the name lookup. When the lookup finds nothing,
                // or the type is not 1–3, the just-added id and type are removed to keep the three
                // lists aligned. Example: rows (1, "7") with the word found and (4, "9") leave
                // nameList at size 1 and idList at size 2, so "9" and "4" are dropped.
                if (nameList.size() < idList.size()) {
                    idList.remove(idList.size() - 1);
                    typeList.remove(typeList.size() - 1);
                }
                typeCursor.moveToNext();
            }
        }
        typeCursor.close();

        String knowledgeHtml = "";
        // When no point resolves to a name, the method returns an empty string and produces no
        // wrapper div.
        if (nameList.size() > 0) {
            StringBuilder knowledgeBuilder = new StringBuilder();
            knowledgeBuilder.append("<div class=\"knowledgepoint\" id=\"knowledgepoint").append(questionType)
                    .append("\" style=\"margin-right: 36px;\">");
            knowledgeBuilder.append("本题考查：");
            // Every name is followed by a separate "; " anchor, including the last one.
            for (int i = 0; i < nameList.size(); i++) {
                knowledgeBuilder.append("<a ");
                knowledgeBuilder.append(" data-type=\"").append(typeList.get(i)).append("\"");
                knowledgeBuilder.append(" data-id=\"").append(idList.get(i)).append("\"");
                // When canNavigateToSearch is false, the link calls practicePoint(type,id) with
                // both values written as bare JavaScript arguments. Otherwise the anchor carries
                // only the data-type and data-id attributes.
                if (!canNavigateToSearch) {
                    knowledgeBuilder.append(" href=\"javascript:void(0)\" onclick=\"practicePoint(")
                            .append(typeList.get(i))
                            .append(",").append(idList.get(i)).append(")\" style=\"color:#8195A1;text-decoration:underline;\">");
                } else {
                    knowledgeBuilder.append(" href=\"javascript:void(0)\" style=\"color:#8195A1;text-decoration:underline;\">");
                }
                knowledgeBuilder.append(nameList.get(i));
                knowledgeBuilder.append("</a>");
                knowledgeBuilder.append("<a ");
                knowledgeBuilder.append("style=\"color:#8195A1;\">");
                knowledgeBuilder.append("; ");
                knowledgeBuilder.append("</a>");
            }
            knowledgeBuilder.append("</div>");
            knowledgeHtml = knowledgeBuilder.toString();
        }
        return knowledgeHtml;
    }

    /**
     * 获取知识点个人掌握等级
     *
     * @param knowledgeId 知识点 ID
     * @return 等级，无记录时返回 0
     */
    public String getPersonalLevel(String knowledgeId) {
        // Reads through the instance's write database rather than the shared read handle.
        Cursor levelCursor = db.rawQuery("select level from ts_personal_knowledge_level where knowledge_id =? ",
                new String[]{knowledgeId});
        String levelId;
        // No row yields "0". With several rows, only the first row's level is returned.
        if (levelCursor.getCount() == 0) {
            levelId = "0";
        } else {
            if (levelCursor.moveToNext()) {
                levelId = levelCursor.getString(0);
            } else {
                levelId = "";
            }
        }
        levelCursor.close();
        return levelId;
    }

    /**
     * ItemId of the grammar item with this name, "" when there is none.
     */
    public String getGrammarId(String grammarName) {
        Cursor cursor = readDb.rawQuery("select ItemId from ts_gramma where ItemName = ?", new String[]{grammarName});
        // If several items share the name, the first row returned is used.
        String grammarId = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return grammarId;
    }

    /**
     * XML 标签转为文本占位标签
     *
     * @param text 作文文本内容
     * @return 替换后的字符串
     */
    public String convertXmlTags(String text) {
        // Only these exact spellings are converted; a tag with attributes or different casing
        // stays as is. Empty <Idx></Idx> pairs become a single idx~~~ marker and empty <Mmo></Mmo>
        // pairs are dropped. <img> becomes bracket text, so it no longer reads as markup. Right
        // alignment maps to right_start~~~, the form convertMarkup expects.
        text = text.replace("<Mid>", "mid_start~~~")
                .replace("</Mid>", "mid_end~~~")
                .replace("<Idx></Idx>", "idx~~~")
                .replace("<Mmo></Mmo>", "")
                .replace("<I>", "italic_start~~~")
                .replace("</I>", "italic_end~~~")
                .replace("<img>", "[img]")
                .replace("</img>", "[/img]")
                .replace("<B>", "bold_start~~~")
                .replace("</B>", "bold_end~~~")
                .replace("<U>", "line_start~~~")
                .replace("</U>", "line_end~~~")
                .replace("<Rit>", "right_start~~~")
                .replace("</Rit>", "right_end~~~");
        return text;
    }

    /**
     * 生成参考范文 HTML
     */
    public String buildQuestionModelHtml(String modelAnswer) {
        StringBuffer result = new StringBuffer();
        result.append("<div class=\"question_model\" >");
        // Text with neither <T> nor <p> is treated as plain text. It is wrapped in one p inside
        // the question_model div and returned without any marker handling.
        if (!modelAnswer.contains("<T>") && !modelAnswer.contains("<p>")) {
            result.append("<p>" + modelAnswer + "</p>").append("</div>");
            modelAnswer = result.toString();
        } else {
            // Inline tags are turned into text markers before parsing, so each <p> holds only text
            // and nextText() below can read it. An element nested inside a p would make nextText()
            // throw. Right alignment uses rit_ markers here, unlike convertXmlTags.
            modelAnswer = modelAnswer.replace("<Mid>", "mid_start~~~")
                    .replace("</Mid>", "mid_end~~~")
                    .replace("<Idx></Idx>", "idx~~~")
                    .replace("<B>", "bold_start~~~")
                    .replace("</B>", "bold_end~~~")
                    .replace("<Rit>", "rit_start~~~")
                    .replace("</Rit>", "rit_end~~~")
                    .replace("<I>", "italic_start~~~")
                    .replace("</I>", "italic_end~~~")
                    .replace("<U>", "line_start~~~")
                    .replace("</U>", "line_end~~~")
            ;
            // If parsing throws, the catch blocks only print the trace. The method then returns
            // the marker-rewritten source rather than the assembled HTML, and without the closing
            // div.
            try {
                ByteArrayInputStream in = new ByteArrayInputStream(modelAnswer.getBytes());
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(in, "utf-8");
                int type = pullParser.getEventType();
                // Only START_TAG events for T do anything, so text or elements outside a T element
                // are not copied to the output.
                while (type != XmlPullParser.END_DOCUMENT) {
                    String tag = pullParser.getName();
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            if ("T".equals(tag)) {
                                String content = "";
                                pullParser.next();
                                // Whitespace-only text between <T> and its first child is skipped
                                // so getName() sees the first element. For a TEXT event getName()
                                // is null, which ends the p loop.
                                while (pullParser.getEventType() == XmlPullParser.TEXT && pullParser.isWhitespace()) {
                                    pullParser.next();
                                }
                                String nextTag = pullParser.getName();
                                // Consecutive <p> elements are read, skipping whitespace between
                                // them; any other event ends this loop.
                                while ("p".equals(nextTag)) {
                                    // nextText() returns the paragraph's text and leaves the
                                    // parser on its </p> end tag.
                                    String pHtml = "<p class=\"compositionModel\" align=\"left\">" + pullParser.nextText() + "</p>";
                                    // Each paragraph starts left aligned, and at most one layout
                                    // rule can rewrite the opening tag, since later rules search
                                    // for the original align="left" form. Example: a paragraph
                                    // with idx~~~ and mid markers gets the text-indent style; its
                                    // mid markers are then stripped, but it is not centred.
                                    if (pHtml.contains("idx~~~")) {
                                        pHtml = pHtml.replace("idx~~~", "").replace("<p class=\"compositionModel\" align=\"left\">",
                                                "<p class=\"compositionModel\" style=\"text-indent:2em\">");
                                    }
                                    if (pHtml.contains("mid_start~~~") && pHtml.contains("mid_end~~~")) {
                                        pHtml = pHtml.replace("mid_start~~~", "")
                                                .replace("mid_end~~~", "")
                                                .replace("<p class=\"compositionModel\" align=\"left\">",
                                                        "<p class=\"compositionModel\" align=\"center\">");
                                    }
                                    if (pHtml.contains("rit_start~~~") && pHtml.contains("rit_end~~~")) {
                                        pHtml = pHtml.replace("rit_start~~~", "")
                                                .replace("rit_end~~~", "")
                                                .replace("<p class=\"compositionModel\" align=\"left\">",
                                                        "<p class=\"compositionModel\" align=\"right\">");
                                    }
                                    if (pHtml.contains("line_start~~~") && pHtml.contains("line_end~~~")) {
                                        pHtml = pHtml.replace("line_start~~~", "<span style=\"text-decoration: underline;\">")
                                                .replace("line_end~~~", "</span>");
                                    }
                                    content += pHtml;
                                    // Moves past </p> and any whitespace. A non-p element, an end
                                    // tag or non-blank text ends the loop, and the outer next()
                                    // then passes over the event that stopped it.
                                    pullParser.next();
                                    while (pullParser.getEventType() == XmlPullParser.TEXT && pullParser.isWhitespace()) {
                                        pullParser.next();
                                    }
                                    nextTag = pullParser.getName();
                                }
                                result.append(content);
                            }
                            break;
                    }
                    type = pullParser.next();
                }
                result.append("</div>");
                modelAnswer = result.toString();
                // Bold and italic markers are converted after assembly, across the whole output,
                // and only when both the start and end markers appear. Underline was already
                // handled per paragraph.
                if (modelAnswer.contains("bold_start~~~") && modelAnswer.contains("bold_end~~~")) {
                    modelAnswer = modelAnswer.replace("bold_start~~~", "<span style=\"font-weight: bold;\">");
                    modelAnswer = modelAnswer.replace("bold_end~~~", "</span>");
                }
                if (modelAnswer.contains("italic_start~~~") && modelAnswer.contains("italic_end~~~")) {
                    modelAnswer = modelAnswer.replace("italic_start~~~", "<span style=\"font-style:italic\">");
                    modelAnswer = modelAnswer.replace("italic_end~~~", "</span>");
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return modelAnswer;
    }
}
