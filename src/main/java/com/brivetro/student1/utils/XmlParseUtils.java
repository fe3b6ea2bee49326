/*
 * Converts one exercise's tag markup into a full HTML page string whose head loads jQuery, a
 * practice script and a stylesheet from the app's assets folder. parse picks a layout by typeId
 * and refines it by the subClass string. Each branch first rewrites inline tags such as <U>, <I>,
 * <B> and <Blk> into plain "~~~" or underscore markers. It then walks the markup with an
 * XmlPullParser, filling strings with text, pictures, options and hidden answers, joins them into
 * the page, and turns the markers into spans and input elements. xmlParseForHintText formats the
 * 2700 model essay, and getSDCard gives the folder that picture paths are resolved against.
 */
package com.brivetro.student1.utils;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static and every field is a constant, so calls share no state; each parse call
 * builds its page only from its arguments and the storage state read by getSDCard.
 */
public class XmlParseUtils {
	// 不变的字符串
	public static final String HEAD_default = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">";
	/**
	 * Head tail that HEAD_default leaves open: jQuery, the practice script, the stylesheet and a
	 * fixed viewport, ending with </head><body>. The 2100, 2400 and 2700 branches append it right
	 * after HEAD_default; the 3000 and 3300 branches write the same text inline.
	 */
	public static final String css_default_3302 = "<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script>"
			+ "<script src=\"file:///android_asset/js/_practice3302.js\"></script>"
			+ "<link  href=\"file:///android_asset/css/_3302.css\" rel=\"stylesheet\" type=\"text/css\"/>"
			+ "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\"></head><body>";

	/**
	 * Returns the page for typeId 2100, 2400, 2700, 3000 or 3300; for any other typeId content
	 * comes back as given. content, levellist and signList must not be null, since they are read
	 * before any check; hintText and mainIdea may be null where a branch tests them. testId is
	 * compared only in the 3303 picture case. When the parser throws, 2100 and 2400 return the
	 * marker-rewritten content, while 2700, 3000 and 3300 still build a page from whatever was
	 * collected.
	 */
	public static String parse(String testId, int typeId, String subClass,
			String typeName, String typeTips, String subTips, String content,
			String hintText, String mainIdea, int blockId, int questionId,
			int questionSize, List<Integer> levellist, List<Integer> signList) {
		// Each entry is followed by '#', so [40, 75] gives "40#75#" and an empty list gives "";
		// the string is placed in the value attribute of the #percent span of every progress bar
		// except the 2700 one.
		String level = "";
		for (int i = 0; i < levellist.size(); i++) {
			level = level + levellist.get(i) + "#";
		}
		Log.e("info", "level:" + level);
		// Built the same way as level, e.g. [0, 1] gives "0#1#"; it goes into the value attribute
		// of the btnHelp mark image.
		String sign = "";
		for (int i = 0; i < signList.size(); i++) {
			sign = sign + signList.get(i) + "#";
		}
		Log.e("info", "sign:" + sign);
		// Only these five typeId values are handled; subClass, compared as a string such as
		// "2101", picks the variant inside a branch.
		switch (typeId) {
		// subClass "2101" gets text inputs for blanks and appends the question text after the
		// progress bar; "2102" puts numbered sentences into the subject area through the dianDin
		// placeholder and numbers its blank buttons from questionId; any other value gets the
		// shared layout with button blanks.
		case 2100: {// 高质量补全、拆写句子
			// 1、处理题目<blk>number</blk>,如果number大于99，程序需要修改
			Pattern p = Pattern.compile("<Blk>\\d{0,2}</Blk>");
			// \d{0,2} also matches no digits, so <Blk>7</Blk>, <Blk>42</Blk> and <Blk></Blk> all
			// become the blank marker, while <Blk>100</Blk> stays a tag. The match is case
			// sensitive, so <blk> is not touched.
			Matcher m = p.matcher(content);
			content = m.replaceAll("blk________");

			// 处理填词题目没有<blk>的情况无题目号
			content = content.replace("<Blk></Blk>", "blk________");

			// 处理<U></U> 下划线
			content = content.replace("<U>", "line_start~~~");
			// Inline tags are swapped for plain-text markers before parsing because nextText() on
			// the enclosing <p> throws when it meets a nested start tag; the markers ride along as
			// text and become HTML spans or inputs only after the page is assembled.
			content = content.replace("</U>", "line_end~~~");

			// 处理<I></I>斜体
			content = content.replace("<I>", "italic_start~~~");
			content = content.replace("</I>", "italic_end~~~");

			// 处理<idx></idx>上下句无点无题目题
			content = content.replace("<Idx></Idx>", "     ");

			// 处理<Num></Num>上下句有点无题目题
			content = content.replace("__<Num></Num>__", "Num~~~");

			// 处理<B></B>加粗
			content = content.replace("<B>", "bold_start~~~");
			content = content.replace("</B>", "bold_end~~~");

			// 处理<p></p>换行
			content = content.replace("<p></p>", "change_line~~~");

			// 处理<Pts></Pts> (置于句首)上下句无点有题目题
			content = content.replace("<Pts></Pts>", "Pts~~~");

			// Text of the <Ins><p> instruction; after parsing it replaces the #!# placeholder
			// written into the title div, so the title can be emitted before the instruction is
			// read.
			String mUrl = "";// ins
			String phcContent = "";
			String phcHead = "";
			String phcTail = "";
			String answer = "";
			String notLastAnswer = "";
			String extAnswer = "";
			String details = "";
			String imgDiv = "";
			// Written into the subject area before parsing and replaced by imgDiv afterwards,
			// which puts the last <img> picture above the question wherever the tag appears in the
			// markup; with no <img> it is replaced by an empty string.
			String contentImg = "#contentImg#";// 图片占位符
			// Placeholder appended only for 2102 and replaced by the finished questionBuffer text
			// at the end, since the numbered sentences are known only after the parse while sb is
			// written front to back.
			String dianDin = "question_content部分的占位符";
			String questionCon = "";
			// Running number for 2102 sentences, starting at 1; each numbered <p> becomes
			// "1.text", "2.text" and so on.
			int questionNum = 1;
			String div = "<div class=\"MainSubject\"  main_typeid=\"" + typeId
					+ "\" data_typeid=\"" + subClass + "\" id = \"ms\">";// 主题div
			String mHead = HEAD_default;
			String mCss = css_default_3302;
			String mMain = "";
			String title = "<div class=\"MainType\"><p id=\"ins\">"
					+ typeTips + "</p></div>";// 题型
			// Progress table showing questionId/questionSize, the level string on the #percent
			// span and the sign string on the btnHelp image.
			String pregress = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">"
					+ "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + questionId + "</span>/"
					+ "<span id=\"totalItem\">" + questionSize + "</span></td>"
					+ "<td width=\"60%\"  align=\"center\"><span id=\"shuliandu\">熟练度：</span><span id=\"percent\" value=\""+level+"\">0</span><span id=\"baifenhao\">%</span></td>"
					+ "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""+sign+"\"></td>"
					+ "</tr></table></div>";// 进度条
			// Drag handle between the subject area and the progress_select area; the same markup
			// is used by every branch.
			String mainSubjectMove = "<div id=\"btnMove\"/>上下滑动</div>";// 上下滑动div

			String mEnd = "</div>";// 主题div结束
			String endStr = "</body></html>";

			// sb is the page. questionBuffer collects the <T> question text, which reaches the page
			// only for 2101 (appended directly) and 2102 (through the dianDin placeholder).
			StringBuffer sb = new StringBuffer();
			StringBuffer questionBuffer = new StringBuffer();
			sb.append(mHead);
			sb.append(mCss);

			sb.append(div);
			sb.append("<div class=\"question_subject\" id=\"qs\">");
			sb.append(title);

			// The #!# text is later replaced by mUrl, the <Ins> instruction, rather than by
			// subTips.
			sb.append("<div class=\"title_div\"><p>#!#</p></div>");
			// 图片部分独立
			sb.append(contentImg);
			// Only 2102 reserves a spot for the question sentences inside question_subject; 2101
			// appends them to the progress_select area once parsing ends.
			if ("2102".equals(subClass)) {
				sb.append(dianDin);
			}
			sb.append("</div>");

			sb.append(mainSubjectMove);
			sb.append("<div class=\"progress_select\" id=\"ps\">");
			sb.append(pregress);

			// hasBox changes how Qs answers are gathered, and it must already be true when the Qs
			// elements are read, so <Box> has to come before them in the markup.
			boolean hasBox = false;
			boolean hasHintText = false;
			boolean phcFlag = false;
			// Opens the question_content div on the first <T> only; that div is closed after the
			// parse for 2102 alone.
			boolean flag_T = true;// T标签后增加div属性
			// 1 means the phc tags sit inside the sentence's own paragraph and the text is rebuilt
			// from the raw content after the parse; 2 means a second paragraph starts with <phc>,
			// and the <T> branch joins them while parsing.
			int phcKind = 1;// 用来判断phc标签处理模式
			int currentNum = questionId;
			if (hintText != null && !"".equals(hintText)) {
				hasHintText = true;
			}
			// Both the opening and closing phc tag must be present; content containing
			// "</p><p><phc>" selects kind 2.
			if (content.contains("<phc>") && content.contains("</phc>")) {
				phcFlag = true;
				if (content.contains("</p><p><phc>")) {
					phcKind = 2;
				}
			}
			try {
				// getBytes() encodes with the platform default charset, which on Android is UTF-8,
				// matching the encoding handed to setInput.
				ByteArrayInputStream anInputStream = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(anInputStream, "utf-8");
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) { // 判断xml流结束跳出循环
					String mTagName = xmlPullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// Steps one event into <Ins> and expects <p> there; whitespace between the
						// tags would give a text event with no name, and the instruction would be
						// skipped.
						if ("Ins".equals(mTagName)) {
							xmlPullParser.next();
							String tagChild = xmlPullParser.getName();
							if ("p".equals(tagChild)) {
								String tagText = xmlPullParser.nextText();
								mUrl = tagText;
								if ("2102".equals(subClass)) {
									sb.append("<div class=\"question_select_option\" ><input type=\"text\" class=\"options\" width=\"60%\" oninput=\"changeText()\" value=\"\"/></div>");
								}
							}
						} else if ("Box".equals(mTagName)) {
							// Only a flag: the Box items themselves are not copied into the page
							// in this branch.
							hasBox = true;
						} else if ("img".equals(mTagName)) {
							String imgPath = "";
							// The last <img> wins; its text is a file name resolved under the
							// images folder returned by getSDCard().
							String tagText = xmlPullParser.nextText();
							imgPath = tagText;
							imgDiv = "<div align=\"center\">"
									+ "<img id=\"img\" src=\"file:///"
									+ getSDCard() + "images/" + imgPath
									+ "\" width=\"90%\"/>" + "</div>";
						} else if ("Qs".equals(mTagName)) {
							int attributeCount = xmlPullParser
									.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String nodeName = xmlPullParser
										.getAttributeName(i);
								if ("As".equals(nodeName)) {
									// Without a Box each As value replaces the previous one. A
									// trailing '#' marks a multi-part answer: '*' becomes ',' and
									// the '#' is dropped, so "a*b#" gives "a,b"; other values are
									// shown unchanged.
									if (!hasBox) {
										notLastAnswer = xmlPullParser
												.getAttributeValue(i);
										if (notLastAnswer.endsWith("#")) {
											notLastAnswer = notLastAnswer
													.replace("*", ",");
											notLastAnswer = notLastAnswer
													.substring(
															0,
															notLastAnswer
																	.length() - 1);
											notLastAnswer = "<p class=\"answers\">正确答案：<span class=\"answers\">"
													+ notLastAnswer
													+ "</span></p>";
										} else {
											notLastAnswer = "<p class=\"answers\">正确答案：<span class=\"answers\">"
													+ notLastAnswer
													+ "</span></p>";
										}
									} else {
										// With a Box, As values are joined each with a trailing
										// comma, e.g. "x" then "y" gives "x,y,"; the last comma is
										// cut after the parse and the list is split into one
										// answer per blank.
										notLastAnswer = notLastAnswer
												+ xmlPullParser
														.getAttributeValue(i)
												+ ",";
									}
								}
							}
						} else if ("T".equals(mTagName)) {
							// Moves to the first child and expects <p>; for 2102 the sentence and
							// any following <p> siblings are consumed here so the outer loop does
							// not read them again.
							xmlPullParser.next();
							String tagChild = xmlPullParser.getName();
							if (flag_T) {
								questionBuffer.append("<div class=\"question_content\">");
								flag_T = false;
							}
							if ("p".equals(tagChild)) {
								// Without phc the sentence text is used directly; italic markers
								// become spans here, before the underline test, so they are
								// already HTML in the buffer.
								if (!phcFlag) {
									String tagText = xmlPullParser.nextText();
									tagText = tagText.replace("italic_start~~~",
											"<span style=\"font-style: italic;\">");
									tagText = tagText.replace("italic_end~~~",
											"</span>");
									// Text without an underline start marker; the underlined case
									// is handled by the block below.
									if (!tagText.contains("line_start~~~")) {
										if ("2102".equals(subClass)) {
											// For 2102 everything up to and including the first
											// change_line marker is dropped, so "Intro
											// change_line~~~Tom is tall." becomes "Tom is tall."
											// before it is numbered as "1.Tom is tall.".
											if (tagText
													.contains("change_line~~~")) {
												tagText = tagText
														.substring(tagText
																.indexOf("change_line~~~")
																+ "change_line~~~"
																		.length());
											}
											questionBuffer.append("<p>" + questionNum
													+ "." + tagText + "</p>");
											questionNum++;
											// 2102 then copies every directly following <p>
											// sibling unnumbered, stopping at the first event that
											// is not a <p> start tag, such as the closing </T>.
											xmlPullParser.next();
											String childName = xmlPullParser.getName();
											while ("p".equals(childName)) {
												String questionContent = xmlPullParser.nextText();
												questionBuffer.append("<p>" + questionContent + "</p>");
												xmlPullParser.next();
												childName = xmlPullParser.getName();
											}
										} else {
											questionBuffer.append("<p>" + tagText + "</p>");
										}
									}
									// Underlined sentence: both markers become a text-decoration
									// span before numbering, so "a line_start~~~b line_end~~~"
									// shows b underlined.
									if (tagText.contains("line_start~~~")
											&& tagText
													.contains("line_end~~~")) {
										tagText = tagText.replace(
												"line_start~~~",
												"<span style=\"text-decoration: underline;\">");
										tagText = tagText.replace(
												"line_end~~~", "</span>");
										if ("2102".equals(subClass)) {
											if (tagText
													.contains("change_line~~~")) {
												tagText = tagText
														.substring(tagText
																.indexOf("change_line~~~")
																+ "change_line~~~"
																		.length());
											}
											questionBuffer.append("<p>" + questionNum
													+ "." + tagText + "</p>");
											questionNum++;
										} else {
											questionBuffer.append("<p>" + tagText + "</p>");
										}
										// Here only a single following <p> is copied, not the run
										// of siblings read for plain 2102 sentences.
										xmlPullParser.next();
										String childName = xmlPullParser
												.getName();
										if ("p".equals(childName)) {
											String questionContent = xmlPullParser.nextText();
											questionBuffer.append("<p>"
													+ questionContent + "</p>");
										}
									}

								} else if (phcFlag && phcKind == 2) {
									// Kind 2: the first paragraph is copied as is, then the <phc>
									// children of the next paragraph are joined and followed by
									// the tail text taken from the raw content.
									// "<T><p>a</p><p><phc>601</phc>x</p></T>" gives
									// "<p>a</p><p>(&#601)x</p>".
									String tagText = xmlPullParser.nextText();
									questionBuffer.append("<p>" + tagText + "</p>");
									xmlPullParser.next();
									String childName = xmlPullParser.getName();
									if ("p".equals(childName)) {
										xmlPullParser.next();
										childName = xmlPullParser.getName();
										while ("phc".equals(childName)) {
											tagText = xmlPullParser.nextText();
											phcContent += "&#" + tagText;
											xmlPullParser.next();
											childName = xmlPullParser
													.getName();
										}
										String phcStr = content
												.substring(
														content.lastIndexOf("</phc>") + 6,
														content.lastIndexOf("</p></T>"));// 最后一个phc到</T>之间

										questionBuffer.append("<p>(" + phcContent + ")"
												+ phcStr + "</p>");
									}
								}
							}
						} else if ("phc".equals(mTagName)) {
							// Top-level <phc> texts are joined in document order, each prefixed
							// with "&#", the HTML numeric character reference syntax. "601" then
							// "720" gives "&#601&#720".
							String tagText = xmlPullParser.nextText();
							phcContent = phcContent + "&#" + tagText;
						} else if ("Ext".equals(mTagName)) {
							int attributeCount = xmlPullParser
									.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String nodeName = xmlPullParser
										.getAttributeName(i);
								if ("t".equals(nodeName)) {
									// The t attribute only gates the read; the answer comes from
									// the element's text, where '*' separates parts and the last
									// character is cut, so "a*b#" gives "a,b". The text must hold
									// at least one character.
									String tagText = xmlPullParser.nextText();
									Log.i("info", "扩展答案：" + tagText);
									tagText = tagText.replace("*", ",");
									tagText = tagText.substring(0,
											tagText.length() - 1);
									extAnswer = "<p class=\"extAnswer\">扩展答案：<span class=\"extAnswer\">"
											+ tagText + "</span></p>";
								}
							}
						} else if ("p".equals(mTagName)) {
							// A top-level <p> outside <T> and <Ins>; the last one is kept for
							// 2101, and for 2102 each is appended straight to the page at the
							// current position, after the progress bar.
							questionCon = xmlPullParser.nextText();
							if ("2102".equals(subClass)) {
								sb.append("<p>" + questionCon + "</p>");
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = xmlPullParser.next();
				}
				// In kind 1 the <T><p> branch copies nothing, so the sentence is rebuilt from the
				// raw content. It takes the text after the first <T><p> up to the first <phc>,
				// then the joined phc references in brackets, then the tail after the last </phc>.
				// For example "<T><p>b<phc>601</phc>d</p></T>" gives "<p>b(&#601)d</p>".
				if (phcFlag && phcKind == 1) {// 处理第一个phc标签开头和结尾的文字
					phcHead = content.substring(content.indexOf("<T><p>") + 6,
							content.indexOf("<phc>"));// 第一个phc标签前面
					phcTail = content.substring(content.lastIndexOf("</phc>")+6, content.lastIndexOf("</p></T>"));// 最后一个phc到</T>之间
					questionBuffer.append("<p>" + phcHead + "(" + phcContent + ")"
							+ phcTail + "</p>");
				}
				// Closes the question_content div that the first <T> opened, only for 2102, whose
				// buffer sits inside question_subject.
				if ("2102".equals(subClass)) {
					questionBuffer.append("</div>");
				}
				String question2100Content = questionBuffer.toString();// 题目
				// 2101 places the sentences, the last top-level paragraph and a closing div into
				// the progress_select area.
				if ("2101".equals(subClass)) {// 字词写音题
					sb.append(question2100Content);
					sb.append("<p>" + questionCon + "</p>");
					sb.append(mEnd);
				}
				// With a Box the joined answers "x,y," become "x,y" and are split per blank. When
				// hintText is present it is split on '|' and each part is paired by index with an
				// answer, so hintText must not hold more parts than there are answers.
				if (hasBox) {
					notLastAnswer = notLastAnswer.substring(0,
							notLastAnswer.length() - 1);
					if (hasHintText) {// 有answer_list
						String[] answer_list = hintText.split("\\|");
						Log.e("info", "" + answer_list.length);
						for (int i = 0; i < answer_list.length; i++) {
							String[] notLastAnswers = notLastAnswer.split(",");
							String per = "<p class=\"answers\" id=\"answers_"
									+ (i + 1)
									+ "\">正确答案："
									+ "<span class=\"answers\">"
									+ notLastAnswers[i]
									+ "</span></p>";
							per += "<p class=\"user_input\" id=\"user_input_"
									+ (i + 1)
									+ "\">你的答案："
									+ "<span class=\"user_input\">未作答</span></p>";
							per += "<p class=\"details\" id=\"details_"
									+ (i + 1)
									+ "\">"
									+ "<span class=\"details\">解析：</span>"
									+ answer_list[i] + "</p>";
							details += per;
						}
						details = "<div class=\"question_answer\" style=\"display: none;\">"
								+ details + "</div>";
						sb.append(details);
						// The details block is already in the page, so answer is cleared to keep
						// the common append after this step from adding a second copy.
						answer = "";
					} else {// 无answer_list
						// Without hint text each answer also serves as its own explanation, e.g.
						// "x,y" gives answers_1 and details_1 both showing x.
						String[] notLastAnswers = notLastAnswer.split(",");
						for (int i = 0; i < notLastAnswers.length; i++) {
							String per = "<p class=\"answers\" id=\"answers_"
									+ (i + 1)
									+ "\">正确答案："
									+ "<span class=\"answers\">"
									+ notLastAnswers[i]
									+ "</span></p>";
							per += "<p class=\"user_input\" id=\"user_input_"
									+ (i + 1)
									+ "\">你的答案："
									+ "<span class=\"user_input\">未作答</span></p>";
							per += "<p class=\"details\" id=\"details_"
									+ (i + 1)
									+ "\">"
									+ "<span class=\"details\">解析：</span>"
									+ notLastAnswers[i] + "</p>";
							answer += per;
						}
						answer = "<div class=\"question_answer\" style=\"display: none;\">"
								+ "<p >" + answer + "</p></div>";
					}
				}
				// 2101 always gets a single answer block built from the last As string, any Ext
				// answer, an empty user-answer line and the hint, replacing what the Box steps put
				// into answer.
				if ("2101".equals(subClass)) {
					String theHintText = "";
					String userInput = "<p class=\"user_input\">你的答案：<span class=\"user_input\">未作答</span></p>";
					if (hintText != null && !"".equals(hintText)) {
						theHintText = "<p class=\"details\">"
								+ "<span class=\"details\">解析：</span>"
								+ hintText + "</p>";
					}
					answer = "<div class=\"question_answer\" style=\"display: none;\">"
							+ notLastAnswer
							+ extAnswer
							+ userInput
							+ theHintText
							+ "</div>";
				}
				// Appends the hidden answer block, then closes progress_select and the MainSubject
				// div.
				sb.append(answer);
				sb.append("</div>");
				sb.append(mEnd);
				sb.append(endStr);
				mMain = sb.toString();
				// Placeholders are filled after the page is joined: the instruction into the
				// title, the picture into the subject area and, for 2102, the numbered sentences;
				// a missing placeholder makes replace do nothing.
				mMain = mMain.replace("#!#", mUrl);
				mMain = mMain.replace(contentImg, imgDiv);
				mMain = mMain.replace(dianDin, question2100Content);

				Log.d("info", "questionContent2102:" + question2100Content);
				// Blank markers become text inputs for 2101 and buttons otherwise; this must run
				// before the five-underscore removal below, since "blk________" contains such a
				// run.
				if ("2101".equals(subClass)) {
					mMain = mMain
							.replace("blk________",
									"<input style=\"width: 6em\" class=\"options\" type=\"text\" data-sort=\"0\" value=\"\"/> ");
				} else {// 单选
					mMain = mMain
							.replace(
									"blk________",
									"<input style=\"width: 6em\" class=\"select\" type=\"button\" data-sort=\"0\" value=\"\"/> ");
				}
				if (mMain.contains("italic_start~~~")
						&& mMain.contains("italic_end~~~")) {
					mMain = mMain.replace("italic_start~~~",
							"<span style=\"font-style:italic\">");
					mMain = mMain.replace("italic_end~~~", "</span>");
				}
				if ("2101".equals(subClass)) {
					mMain = mMain
							.replace(
									"Num~~~",
									"<input style=\"width: 6em\" class=\"question_select\" type=\"text\" data-sort=\"0\" value=\"\"/> ");
				} else {
					mMain = mMain
							.replace(
									"Num~~~",
									"<input style=\"width: 6em\" class=\"select\" type=\"button\" data-sort=\"0\" value=\"\"/> ");
				}
				mMain = mMain.replace("bold_start~~~",
						"<span style=\"font-weight: bold;\">");
				mMain = mMain.replace("bold_end~~~", "</span>");
				mMain = mMain.replace("change_line~~~", "</br>");
				if ("2101".equals(subClass)) {
					mMain = mMain
							.replace(
									"Pts~~~",
									"<input style=\"width: 6em\" class=\"question_select\" type=\"text\" data-sort=\"0\" value=\"\"/> ");
				} else {
					mMain = mMain
							.replace(
									"Pts~~~",
									"<input style=\"width: 6em\" class=\"select\" type=\"button\" data-sort=\"0\" value=\"\"/> ");
				}
				// Deletes leftover runs of five underscores; runs of six to nine lose five and
				// keep the rest, e.g. eight become three.
				mMain = mMain.replace("_____", "");
				// For 2102 the identical button markup is numbered in order starting at
				// questionId: the page is split on it and every piece except the last gets a
				// button whose value and index are currentNum, so questionId 5 with two blanks
				// gives 5 and 6.
				if ("2102".equals(subClass)) {
					final String INPUT_BUTTON = "<input style=\"width: 6em\" class=\"select\" type=\"button\" data-sort=\"0\" value=\"\"/> ";
					StringBuffer mSb = new StringBuffer();
					// split takes a regular expression, but this markup has no characters with
					// special meaning, so it matches literally.
					String[] arr = mMain.split(INPUT_BUTTON);
					for (int i = 0; i < arr.length; i++) {
						if (i < arr.length - 1) {
							arr[i] = arr[i]
									+ "<input style=\"width: 6em\" class=\"select\" type=\"button\" data-sort=\"0\" value=\""+currentNum+"\" index=\""+currentNum+"\"/> ";
							currentNum++;
						}
						mSb.append(arr[i]);
					}
					mMain = mSb.toString();
				}
				// The finished page replaces content only when the parse completes.
				content = mMain;
			} catch (XmlPullParserException e) {
				// On a parse error the method returns the marker-rewritten markup instead of a
				// page.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// Sentence rewriting, subClass 2401 and 2402: the sentence goes into a question_content
		// div inside progress_select, and the answer is a hidden div closed after the user-answer
		// line.
		case 2400: {// 句型转换2401 2402

			// 1、处理题目<blk>number</blk>,如果number大于99，程序需要修改
			String blankMarker = "blk________";
			// Numbered blanks 0 to 99 become the blank marker; forms such as <Blk>07</Blk> or
			// <Blk>100</Blk> are left as tags.
			for (int i = 0; i < 100; i++) {
				String mblankStr = "<Blk>" + i + "</Blk>";
				content = content.replace(mblankStr, blankMarker);
			}

			// 2、处理填词题目没有<blk>的情况无题目号
			String bsp = "_______";
			// Unnumbered blanks become seven underscores, which 2401 turns into text inputs while
			// reading the following paragraphs.
			content = content.replace("<Blk></Blk>", bsp);
			// 处理<U></U> 下划线
			content = content.replace("<U>", "line_start~~~");
			content = content.replace("</U>", "line_end~~~");

			// Starts as the opening of the hidden answer div plus the correct answer, then
			// collects the Ext answer and the user-answer line; it is appended after
			// question_content is closed.
			String mAnswer2400 = "";
			String mStr2400 = "";
			String div2400 = "<div class=\"MainSubject\" main_typeid=\"" + typeId
					+ "\" data_typeid=\"" + subClass + "\" id = \"ms\">";// 主题div
			String qd2400 = "<div class=\"question_subject\" id=\"qs\">";// 题区div
			String qdEnd2400 = "</div>";// div结束
			String title2400 = "<div class=\"MainType\"><p id=\"ins\">"
					+ typeTips + "</p></div>";// 题型
			String text2400 = "<div class=\"title_div\"><p>" + subTips
					+ "</p></div>";// 指导语
			// Opens the progress_select div and leaves it open; the final two closing tags close
			// it and MainSubject.
			String press2400 = "<div class=\"progress_select\" id=\"ps\"><div class=\"progress\"><table class=\"progress\" width=\"100%\">"
					+ "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + questionId + "</span>/"
					+ "<span id=\"totalItem\">" + questionSize + "</span></td>"
							+ "<td width=\"60%\"  align=\"center\"><span id=\"shuliandu\">熟练度：</span><span id=\"percent\" value=\""+level+"\">0</span><span id=\"baifenhao\">%</span></td>"
							+ "<td width=\"20%\" align=\"right\"><img  id=\"btnHelp\" src=\"../img/btn_answer.png\" height=\"34px\" onclick=\"mark()\" value=\""
							+ sign + "\"></td></tr></table></div>";// 进度条
			String mEnd2400 = "</div></div>";
			String main2400 = "<div id=\"btnMove\"/>上下滑动</div>";
			StringBuffer sb2400 = new StringBuffer();
			sb2400.append(HEAD_default);
			sb2400.append(css_default_3302);
			sb2400.append(div2400);
			sb2400.append(qd2400);
			sb2400.append(title2400);
			sb2400.append(text2400);
			sb2400.append(qdEnd2400);
			sb2400.append(main2400);
			sb2400.append(press2400);

			sb2400.append("<div class=\"question_content \">");

			try {
				ByteArrayInputStream anInputStream = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(anInputStream, "utf-8");
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) { // 判断xml流结束跳出循环
					String mTagName = xmlPullParser.getName();

					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("Qs".equals(mTagName)) {
							int attributeCount = xmlPullParser
									.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String nodeName = xmlPullParser
										.getAttributeName(i);
								if ("As".equals(nodeName)) {
									mAnswer2400 = xmlPullParser
											.getAttributeValue(i);
									// 2401 shows '*' as ',', 2402 keeps it; both drop the last
									// character, so "a*b#" gives "a,b" for 2401 and "a*b" for
									// 2402. The value must hold at least one character.
									if ("2401".equals(subClass)) {
										mAnswer2400 = mAnswer2400.replace("*",
												",");
									}
									mAnswer2400 = mAnswer2400
											.substring(0,
													mAnswer2400.length() - 1);
									mAnswer2400 = "<p class=\"answers\">正确答案：<span class=\"answers\">"
											+ mAnswer2400 + "</span></p>";
									mAnswer2400 = "<div class=\"question_answer\" style=\"display: none;\">"
											+ mAnswer2400;
								}
							}
						}
						// The first <p> of <T> is the sentence, shown with underline spans; the
						// later <p> children are the answer lines with inputs.
						if ("T".equals(mTagName)) {
							xmlPullParser.next();
							String tagChild = xmlPullParser.getName();
							if ("p".equals(tagChild)) {
								String tagText = xmlPullParser.nextText();
								tagText = tagText.replace("line_start~~~",
										"<span style=\"text-decoration: underline;\">");
								tagText = tagText.replace("line_end~~~",
										"</span>");
								sb2400.append("<p>" + tagText + "</p>");
							}
							xmlPullParser.next();
							// mTagName is reassigned so the Ext check below tests the element
							// where the <p> run stopped, not <T>.
							mTagName = xmlPullParser.getName();

							while ("p".equals(mTagName)) {
								// 2401 replaces each seven-underscore run with a 5em text input.
								if ("2401".equals(subClass)) {
									String tagText = xmlPullParser.nextText();
									tagText = tagText
											.replace(
													"_______",
													"<input style=\"width:5em\" class=\"options\" type=\"text\" data-sort=\"0\" />");
									sb2400.append("<p>" + tagText + "</p>");
								}
								// 2402 replaces blank markers with wider 10em text inputs;
								// paragraphs without a marker are copied as is.
								if ("2402".equals(subClass)) {
									String tagText = xmlPullParser.nextText();
									if (tagText.contains("blk________")) {
										tagText = tagText
												.replace(
														"blk________",
														"<input style=\"width:10em\" class=\"options\" type=\"text\" data-sort=\"0\" />");
									}
									sb2400.append("<p>" + tagText + "</p>");
								}
								xmlPullParser.next();
								mTagName = xmlPullParser.getName();
							}
						}
						if ("Ext".equals(mTagName)) {

							// '#' becomes two spaces and '*' a comma, so "a*b#c" shows "a,b  c".
							String extText = xmlPullParser.nextText();
							extText = extText.replace("#", "  ");
							extText = extText.replace("*", ",");
							mAnswer2400 += "<p class=\"extAnswer\">扩展答案：<span class=\"extAnswer\">"
									+ extText + "</span></p>";
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = xmlPullParser.next();
				}
				// Closes question_content; the answer div follows so it sits inside
				// progress_select.
				sb2400.append("</div>");
				mAnswer2400 += "<p class=\"user_input\">你的答案：<span class=\"user_input\">未作答</span></p>";
				sb2400.append(mAnswer2400);
				sb2400.append("</div>");
				sb2400.append(mEnd2400);
				sb2400.append("</body></html>");
				mStr2400 = sb2400.toString();
				content = mStr2400;
			} catch (XmlPullParserException e) {
				// A parse error returns the marker-rewritten markup rather than a page.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// Writing task: the prompt, pictures and an optional lead text go into question_subject,
		// followed by a 22-row textarea, a collapsible main-idea guide and a collapsible model
		// essay.
		case 2700: {// 短文写作
			// The model essay is formatted into a question_model div first, so hintText holds HTML
			// from here on.
			if (hintText != null && !"".equals(hintText)) {
				hintText = xmlParseForHintText(hintText);
				Log.e("info", "hinttext--" + hintText);
			}
			// 1、处理<Mid></Mid>
			content = content.replace("<Mid>", "mid_start~~~");
			content = content.replace("</Mid>", "mid_end~~~");
			// 2、处理<Idx></Idx>段落首行缩进
			content = content.replace("<Idx></Idx>", "idx~~~");
			// 3、处理<Mmo></Mmo>
			content = content.replace("<Mmo></Mmo>", "mmo~~~");
			// 4、处理斜体<I></I>
			content = content.replace("<I>", "italic_start~~~");
			content = content.replace("</I>", "italic_end~~~");
			// 5、图片打标签
			content = content.replace("<img>", "[img]");
			// Pictures become [img] text so they stay inside the <p> text read by nextText() and
			// are pulled out by substring in the <T> loop.
			content = content.replace("</img>", "[/img]");
			// 6、处理<B></B>加粗
			content = content.replace("<B>", "bold_start~~~");
			content = content.replace("</B>", "bold_end~~~");
			// 7、处理<U></U> 下划线
			content = content.replace("<U>", "line_start~~~");
			content = content.replace("</U>", "line_end~~~");
			// 8、处理<Rit></Rit> 右对齐
			content = content.replace("<Rit>", "right_start~~~");
			content = content.replace("</Rit>", "right_end~~~");
			// 9、处理<Led></Led>
			content = content.replace("<Led>", "led_start~~~");
			content = content.replace("</Led>", "led_end~~~");

			String div2700 = "<div class=\"MainSubject\" main_typeid=\""
					+ typeId + "\" data_typeid=\"" + subClass
					+ "\" id = \"ms\">";// 主题div
			String qd2700 = "<div class=\"MainType\" ><p id=\"ins\">"
					+ typeTips + "</p></div>";// 题型
			String text2700 = "<div class=\"title_div\"><p>" + subTips
					+ "</p></div>";// 指导语
			String press_select2700 = "<div class=\"progress_select\" id=\"ps\">";
			String press_select_end2700 = "</div>";
			String press2700 = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">"
					+ "<tr><td width=\"20%\" align=\"left\"><span id=\"currentItem\">" + questionId + "</span>/"
					+ "<span id=\"totalItem\">" + questionSize + "</span></td>"
					+ "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""
					+ sign + "\"></td></tr></table></div>";// 进度条
			String mEnd2700 = "</div>";
			String check_div2700 = "<div id=\"btnMove\"/>上下滑动</div>";
			StringBuffer sb2700 = new StringBuffer();
			sb2700.append(HEAD_default);
			sb2700.append(css_default_3302);
			sb2700.append(div2700);
			// Collected from <Led> and appended after the subject text, even when parsing fails
			// part way.
			String ledText = "";

			try {
				// Every picture found in <T> paragraphs is appended after all the prompt text of
				// that <T>.
				String imgUrl = "";
				ByteArrayInputStream anInputStream = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(anInputStream, "utf-8");
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String mTagName = xmlPullParser.getName();

					switch (eventType) {
					case XmlPullParser.START_TAG:
						// 题目部分
						if ("T".equals(mTagName)) {
							// Text paragraphs of one <T> are joined here; the subject div it opens
							// is closed after ledText is appended.
							String mTitle = "";
							xmlPullParser.next();
							String childName = xmlPullParser.getName();
							while ("p".equals(childName)) {
								// A paragraph holding [img]…[/img] becomes the picture and is left
								// out of the text. The +5 skips "[img]", so "[img]a.png[/img]"
								// gives "a.png". Every picture of the block is kept, and
								// other text in that paragraph is not shown.
								String content2700 = xmlPullParser.nextText();
								if (content2700.contains("[img]")
										&& content2700.contains("[/img]")) {
									String img = content2700.substring(
											content2700.indexOf("[img]") + 5,
											content2700.indexOf("[/img]"));
									img = "<img src=\"file:///"
											+ getSDCard() + "images/" + img
											+ "\" width=\"90%\" align=\"center\"/>";
									// A picture paragraph with mid markers is placed in a centred
									// div, otherwise in a plain one.
									if (content2700.contains("mid_start~~~")
											&& content2700
													.contains("mid_end~~~")) {
										content2700 = content2700.replace(
												"mid_start~~~", "");
										content2700 = content2700.replace(
												"mid_end~~~", "");
										imgUrl += "<div class=\"content_img\" align=\"center\" >"
												+ img + "</div>";
									} else {
										imgUrl += "<div class=\"content_img\">"
												+ img + "</div>";
									}
									xmlPullParser.next();
									childName = xmlPullParser.getName();
									// The parser has already moved on, so the loop goes straight
									// to the name test without adding the paragraph text.
									continue;
								}

								content2700 = "<p class=\"compositionTips\">"
										+ content2700 + "</p>";
								// idx marks a first-line indent: the marker is removed and the
								// paragraph gets a 2em text-indent.
								if (content2700.contains("idx~~~")) {
									content2700 = content2700.replace("idx~~~",
											"");
									content2700 = content2700
											.replace(
													"<p class=\"compositionTips\">",
													"<p class=\"compositionTips\" style=\"text-indent: 2em;\">");
								}
								mTitle += content2700;
								xmlPullParser.next();
								childName = xmlPullParser.getName();
							}
							// The type and tips are put in front of the prompt here, so the title
							// appears only if a <T> is present.
							mTitle = "<div class=\"question_subject\" id=\"qs\">"
									+ qd2700 + text2700 + mTitle + imgUrl;
							sb2700.append(mTitle);
						} else if ("Led".equals(mTagName)) {
							// Each <p> of <Led> becomes a paragraph; ledText is not reset, so a
							// second <Led> extends the first.
							xmlPullParser.next();
							String childName = xmlPullParser.getName();
							while ("p".equals(childName)) {
								String content2700Only = xmlPullParser
										.nextText();
								content2700Only = "<p>" + content2700Only
										+ "</p>";
								ledText += content2700Only;
								xmlPullParser.next();
								childName = xmlPullParser.getName();
							}
							// Centring and indenting are judged on the whole lead text: one mid
							// pair centres the block, and one idx marker indents every paragraph
							// in it.
							if (ledText.contains("mid_start~~~")
									&& ledText.contains("mid_end~~~")) {
								ledText = ledText.replace("mid_start~~~", "");
								ledText = ledText.replace("mid_end~~~", "");
								ledText = "<div class=\"content_img\" align=\"center\"  >"
										+ ledText + "</div>";
							} else {
								ledText = "<div class=\"content_img\"  >"
										+ ledText + "</div>";
							}
							if (ledText.contains("idx~~~")) {
								ledText = ledText.replace("idx~~~", "");
								ledText = ledText.replace("<p>",
										"<p style=\"text-indent: 2em;\">");
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
				// Here the page is still assembled after a parse error, from what was collected.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Closes the question_subject div opened with the prompt, with an empty paragraph as
			// spacing.
			sb2700.append(ledText + "<p></br></p></div>");
			sb2700.append(check_div2700);
			sb2700.append(press_select2700);
			sb2700.append(press2700);
			// The empty textarea is where the answer is typed; no answer key is written for this
			// type.
			String writeArea = "<div class=\"write_area\" width=\"100%\">"
					+ "<textarea id=\"text_write\" rows=\"22\" cols=\"40\" >"+"</textarea>" + "</div>";
			sb2700.append(writeArea);
			sb2700.append("<div class=\"composition_guidance\">");
			String composition_guidance = "<table width=\"100%\"><tr>"
					+ "<td width=\"20%\" align=\"left\"><span id=\"composition_guidance\">写作指导</span></td>"
					+ "<td width=\"20%\" align=\"right\"><span  class=\"composition_guidance_show\" id=\"composition_guidance_show\""
					+ " onclick=\"composition_guidance_show()\">展开</span></td>" + "</tr></table>";
			sb2700.append(composition_guidance);
			String cgs = "非常抱歉,不能指导你了~";
			// Both operands of | are evaluated; "".equals(null) returns false, so a null or empty
			// mainIdea reaches the fallback message.
			cgs = mainIdea == null | "".equals(mainIdea) ? cgs : mainIdea;
			cgs = "<div class=\"content_mainIdea\" id=\"mainIdea\"><p>" + cgs + "</p>" + "</div>";
			sb2700.append(cgs);

			sb2700.append("<p align=\"right\" class=\"composition_guidance_hide\" id=\"composition_guidance_hide\" onclick=\"composition_guidance_show()\">收起</p>");
			sb2700.append("</div>");

			sb2700.append("<div class=\"composition_model\">");
			String composition_model = "<table width=\"100%\"><tr>"
					+ "<td width=\"20%\" align=\"left\"><span id=\"composition_model\">查看范文</span></td>"
					+ "<td width=\"20%\" align=\"right\"><span id=\"composition_model_show\" onclick=\"composition_model_show()\">展开</span></td>"
					+ "</tr></table>";
			sb2700.append(composition_model);
			// 添加范文
			if (hintText != null && !"".equals(hintText)) {
				// hintText was already wrapped by xmlParseForHintText; an empty hint gets a
				// fallback message in the same question_model div.
				sb2700.append(hintText);
			} else {
				hintText = "非常抱歉,范文还在挑选中~";
				hintText = "<div class=\"question_model\" >" + "<p>" + hintText
						+ "</p>" + "</div>";
				sb2700.append(hintText);
			}

			sb2700.append("<p align=\"right\" id=\"composition_model_hide\" onclick=\"composition_model_show()\">收起</p>");
			sb2700.append("</div>");
			// Closes progress_select; mEnd2700 then closes MainSubject.
			sb2700.append("<p></br></p>" + press_select_end2700);

			sb2700.append(mEnd2700);
			sb2700.append("</body></html>");
			String mStr = sb2700.toString();
			// 处理加粗BOLD标签
			if (mStr.contains("bold_start~~~")
					&& mStr.contains("bold_end~~~")) {
				// Markers become spans only when both start and end occur in the page; a lone
				// marker is left as text.
				mStr = mStr.replace("bold_start~~~",
						"<span style=\"font-weight: bold;\">");
				mStr = mStr.replace("bold_end~~~", "</span>");
			}
			// 处理斜体I标签
			if (mStr.contains("italic_start~~~")
					&& mStr.contains("italic_end~~~")) {
				mStr = mStr.replace("italic_start~~~",
						"<span style=\"font-style:italic\">");
				mStr = mStr.replace("italic_end~~~", "</span>");
			}
			// 处理下划线U标签
			if (mStr.contains("line_start~~~")
					&& mStr.contains("line_end~~~")) {
				mStr = mStr.replace("line_start~~~",
						"<span style=\"text-decoration: underline;\">");
				mStr = mStr.replace("line_end~~~", "</span>");
			}
			// 处理右对齐标签
			if (mStr.contains("right_start~~~")
					&& mStr.contains("right_end~~~")) {
				// Right-aligned text becomes its own paragraph with the compositionRit class.
				mStr = mStr.replace("right_start~~~",
						"<p class=\"compositionRit\" align=\"right\">");
				mStr = mStr.replace("right_end~~~", "</p>");
			}
			content = mStr;
			break;
		}
		// Dialogue exercises, with subClass 3002, 3003, 3004 and 3006 treated specially: dialogue
		// text and a picture go into question_subject; choice options, inputs or Box icons and the
		// hidden answers go into progress_select; blanks become numbered buttons.
		case 3000: {// 情景对话
			// 处理<Num></Num>
			content = content.replace("__<Num></Num>__", "Num~~~");
			// Bracketed number markers are removed from the text during parsing, and each one
			// raises the answer counter num.
			content = content.replace("(<Num></Num>)", "Index~~~");

			// 处理图片
			if(!content.startsWith("<img>")){
				// When content starts with <img> that tag stays an element and is handled by the
				// img branch; otherwise pictures become [img] text inside paragraphs.
				content = content.replace("<img>", "[img]");
				content = content.replace("</img>", "[/img]");
			}

			// A <T> holding only this Cob element is dropped before parsing.
			content = content.replace(
					"<T><p><Cob t=\"3\"></Cob></p></T>", "");

			content = content.replace("<Mid>", "mid_start~~~");
			content = content.replace("</Mid>", "mid_end~~~");
			content = content.replace("<Idx></Idx>", "idx~~~");
			content = content.replace("<I>", "italic_start~~~");
			content = content.replace("</I>", "italic_end~~~");

			// nop tags are removed and their text kept.
			content = content.replace("<nop>", "");
			content = content.replace("</nop>", "");

			// Unnumbered blanks become eight underscores, and numbered blanks 0 to 79 the blank
			// marker.
			content = content.replace("<Blk></Blk>", "________");
			for (int i = 0; i < 80; i++) {
				String mblankStr = "<Blk>" + i + "</Blk>";
				content = content.replace(mblankStr, "blk________");
			}
			// 处理<B></B>加粗
			content = content.replace("<B>", "bold_start~~~");
			content = content.replace("</B>", "bold_end~~~");

			StringBuffer sbConversation = new StringBuffer();
			// f_Box is set by a Box element and switches answers from the As text to lookups in
			// the Box item texts.
			boolean f_Box = false;// 标记box标签
			boolean flag_Itm = false;
			boolean flag_Pic = false;
			// Only the first picture is used; after it, a <T> paragraph holding another picture
			// ends that <T> loop.
			boolean onlyPic = true;
			boolean extAns = false;
			// blockNum is the id of each 3003 option block.
			int blockNum = 1;
			int numItm = 0;
			// Numbers 3004 answers independently of num, starting at 1.
			int q3004 = 1;
			String mlStr = "";
			String conStr = "";
			String answerStr = "";
			String imgStr = "";
			String pStr = "";
			String question2100Content = "";
			String lStr = "";
			// Box item texts in order, used to look up numeric As values.
			String[] ansArray = null;
			// Raw As values kept when a Box is present or for 3003, resolved after the parse or
			// while reading options.
			List<String> ans_array3003 = new ArrayList<String>();
			// Index into ans_array3003 for the current 3003 question, raised once per 3003 Qs.
			int mNum = 0;
			// Answer id counter, starting at 1; raised for every Qs and every bracketed number
			// marker.
			int num = 1;
			// Set by the first Qs; a <T> read after it no longer gets the picture prefix or the
			// closing div.
			boolean qsFlag = false;
			// Next number for blank buttons, starting at questionId.
			int currentNum = questionId;
			String mainSubjectStart_Conversation = "<div class=\"MainSubject\" main_typeid=\""
					+ typeId
					+ "\" data_typeid=\""
					+ subClass
					+ "\" id = \"ms\">";// 主题div
			String title_Conversation = "<div class=\"MainType\"><p id=\"ins\">"
					+ typeTips + "</p></div>";// 题型
			String text_Conversation = "<div class=\"title_div\"><p>" + subTips
					+ "</p></div>";// 指导语
			String press_Conversation = "<div class=\"progress\"><table class=\"progress\" width=\"100%\"><tr>"
					+ "<td width=\"20%\" align=\"left\"><span id=\"currentItem\">"
					+ questionId
					+ "</span>/"
					+ "<span id=\"totalItem\">"
					+ questionSize
					+ "</span></td>"
					+"<td width=\"60%\"  align=\"center\"><span id=\"shuliandu\">熟练度：</span><span id=\"percent\" value=\""+level+"\">0</span><span id=\"baifenhao\">%</span></td>"
							+ "<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""
					+ sign + "\"></td>" + "</tr></table></div>";// 进度条
			String mainSubjectEnd_conversation = "</div>";
			String mainSubjectMove_conversation = "<div id=\"btnMove\"/>上下滑动</div>";
			try {
				ByteArrayInputStream anInputStream = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(anInputStream, "utf-8");

				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String mTagName = xmlPullParser.getName();
					switch (eventType) { // 判断当前事件是否是标签元素
					case XmlPullParser.START_TAG:
						// Each Itm becomes a paragraph in mlStr and is counted; the Box must hold
						// at least one Itm, as the list is rebuilt below by cutting one character.
						if ("Box".equals(mTagName)) {
							f_Box = true;
							xmlPullParser.next();
							String child = xmlPullParser.getName();

							while ("Itm".equals(child)) {
								numItm++;
								String itemParagraph = xmlPullParser.nextText();
								itemParagraph = "<p>" + itemParagraph + "</p>";
								mlStr += itemParagraph;
								xmlPullParser.next();
								child = xmlPullParser.getName();
								if (!"Itm".equals(child)) {
									flag_Itm = true;
								}

							}
							// Rebuilds the item texts from the paragraphs: items "x" and "y" give
							// "<p>x</p><p>y</p>", then "x~y~", then "x~y", then ["x", "y"]. An
							// item containing '~' would split into two entries.
							child = mlStr.replace("</p>", "~");
							child = child.replace("<p>", "");
							child = child.substring(0, child.length() - 1);
							ansArray = child.split("~");
							mlStr = "<div class=\"qusetion_option\" >" + mlStr
									+ "</div>";
						} else if ("T".equals(mTagName)) {
							// Reads the paragraphs of <T>; text paragraphs collect in
							// question2100Content, and conStr is rebuilt from all of them each
							// time.
							xmlPullParser.next();
							String childName = xmlPullParser.getName();
							while ("p".equals(childName)) {
								String content_con = xmlPullParser.nextText();
								// A paragraph that is only a blank marker ends the loop, leaving
								// the rest of <T> to the outer loop.
								if ("blk________".equals(content_con)) {
									break;
								}
								// The marker is removed from the text and num moves on, shifting
								// the ids of later answers.
								if (content_con.contains("Index~~~")) {
									content_con = content_con.replace(
											"Index~~~", "");
									num++;
								}
								// 处理图片 单独放在上方
								if (content_con.contains("[img]")
										&& content_con.contains("[/img]")) {
									// Once a picture has been used, a paragraph with another
									// picture ends this <T> loop.
									if (!onlyPic) {
										break;
									}
									flag_Pic = true;
									// +5 skips "[img]", so "[img]a.png[/img]" gives "a.png".
									String imgUrl = content_con
											.substring(content_con
													.indexOf("[img]") + 5,
													content_con
															.indexOf("[/img]"));
									if (content_con.contains("mid_start~~~")
											&& content_con
													.contains("mid_end~~~")) {
										imgStr = "<img id=\"img\" src=\"file:///"
												+ getSDCard()
												+ "images/"
												+ imgUrl
												+ "\" width=\"90%\" align=\"center\"/>";
										imgStr = "<div class=\"img_div\" align=\"center\" >"
												+ imgStr + "</div>";
									} else {
										imgStr = "<img id=\"img\" src=\"file:///"
												+ getSDCard()
												+ "images/"
												+ imgUrl
												+ "\" width=\"90%\" align=\"center\"/>";
										imgStr = "<div class=\"img_div\" align=\"center\">"
												+ imgStr + "</div>";
									}
									// The picture is kept in imgStr, not in the text, and for a
									// <T> before any Qs it is placed in front of the text when the
									// loop ends.
									content_con = imgStr;
									onlyPic = false;
								} else {
									content_con = "<p>" + content_con + "</p>";
									question2100Content += content_con;
								}

								if (content_con.contains("idx~~~")) {
									content_con = content_con.replace(
											"idx~~~", "");
									content_con
											.replace("<p>",
													"<p style=\"text-indent:2em\">");
								}
								// conStr is rebuilt after each paragraph so it always wraps all
								// text read so far.
								conStr = "<div class=\"question_inner\">"
										+ question2100Content + "</div>";
								Log.e("info", "contentStr:" + conStr);
								xmlPullParser.next();
								childName = xmlPullParser.getName();
							}
							// When <T> comes before any Qs, the picture is placed ahead of the
							// text and an extra </div> closes the question_subject div written
							// before conStr.
							if (!qsFlag) {
								if(!("".equals(imgStr))){
									imgStr = imgStr+conStr;
									conStr = imgStr;
								}
								conStr = conStr + "</div>";
							}
						} else if ("Qs".equals(mTagName)) {
							// Each Qs raises num once, after its answers and options are written
							// with the current value.
							qsFlag = true;
							int attributeCount = xmlPullParser
									.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String nodeName = xmlPullParser
										.getAttributeName(i);
								if ("As".equals(nodeName)) {
									// Without a Box and outside 3003 the As text is shown with its
									// last character cut, e.g. "B#" gives "B".
									if (!f_Box && !("3003".equals(subClass))) {
										String answerText = xmlPullParser
												.getAttributeValue(i);
										answerText = answerText.substring(0,
												answerText.length() - 1);

										// 3004 numbers answer ids with its own counter; the others
										// use num, which bracketed markers may have raised.
										if ("3004".equals(subClass)) {
											answerStr += "<p class=\"answers\" id=\"answers_"
													+ q3004
													+ "\">正确答案："
													+ "<span class=\"answers\">"
													+ answerText + "</span></p>";
											answerStr += "<p class=\"user_input\" id=\"user_input_"
													+ q3004
													+ "\">"
													+ "你的答案："
													+ "<span class=\"user_input\">未作答</span></p>";
											q3004++;
										} else {
											answerStr += "<p class=\"answers\" id=\"answers_"
													+ num
													+ "\">正确答案："
													+ "<span class=\"answers\">"
													+ answerText + "</span></p>";
											answerStr += "<p class=\"user_input\" id=\"user_input_"
													+ num
													+ "\">"
													+ "你的答案："
													+ "<span class=\"user_input\">未作答</span></p>";
										}
									} else {
										// Box or 3003: the raw value is kept and resolved later.
										ans_array3003.add(xmlPullParser
												.getAttributeValue(i));
									}
								}
							}
							// 3003 options follow the Qs directly: each <Opt><T> text gets a
							// letter from its position, A for the first.
							if ("3003".equals(subClass)) {
								// 处理3003
								String options3003 = "";
								int optionIndex = 0;
								xmlPullParser.next();
								String child = xmlPullParser.getName();
								while ("Opt".equals(child)) {
									xmlPullParser.next();
									child = xmlPullParser.getName();
									if ("T".equals(child)) {
										String childOfOpt = xmlPullParser
												.nextText();
										char item = (char) (65 + optionIndex);
										String currentItem = childOfOpt;
										childOfOpt = item + "." + childOfOpt;
										// An option is the answer when it starts with the letter
										// for this question's As number: As "2" gives 'B',
										// matching "B.text". The As value must parse as an
										// integer.
										if (ans_array3003 != null
												&& ans_array3003.size() != 0
												&& childOfOpt
														.startsWith(String
																.valueOf((char) (Integer
																		.parseInt(ans_array3003
																				.get(mNum)) - 1 + 65)))) {
											String key = childOfOpt;
											key = "<p class=\"answers\" id=\"answers_"
													+ num
													+ "\">正确答案："
													+ "<span class=\"answers\">"
													+ key + "</span></p>";
											key += "<p class=\"user_input\" id=\"user_input_"
													+ num
													+ "\">"
													+ "你的答案："
													+ "<span class=\"user_input\">未作答</span></p>";
											answerStr += key;
										}
										// The first ten options get lettered icon images A0 to J0
										// with a show<letter>() handler; options past the tenth
										// keep the bare "K.text" string.
										int index = optionIndex + 1;

										if (index == 1) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/A0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 2) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/B0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 3) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/C0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 4) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/D0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 5) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/E0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 6) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/F0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 7) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/G0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 8) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/H0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 9) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/I0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										} else if (index == 10) {
											childOfOpt = "<p class=\"imgOptions\" align=\"left\"><img id=\"img"
													+ index
													+ "\" class=\"option_img\" name=\"name"
													+ index
													+ "\""
													+ "  src=\"file:///android_asset/img/J0.png\" width=\"30px\" height=\"30px\" onclick=\"show"
													+ item
													+ "()\" / ><span class=\"options\">"
													+ currentItem
													+ "</span></p>";
										}
										options3003 += childOfOpt;
										optionIndex++;
										xmlPullParser.next();
										child = xmlPullParser.getName();
									}
								}
								// Moves to the answer of the next 3003 question; every 3003 Qs
								// must carry its As before its options.
								mNum++;
								options3003 = "<div class=\"question_select_option\" id=\""
										+ blockNum
										+ "\">"
										+ options3003
										+ "</div>";
								blockNum++;
								pStr += options3003;// 选择题
							}

							num++;
						} else if ("img".equals(mTagName)) {
							// A top-level <img> is used only when no picture has been taken yet;
							// 3002 never shows it but still marks the picture as used.
							if (onlyPic) {
								if (!"3002".equals(subClass)) {
									flag_Pic = true;
									String imgUrl = xmlPullParser.nextText();
									imgStr = "<img id=\"img\" src=\"file:///"
											+ getSDCard()
											+ "images/"
											+ imgUrl
											+ "\" width=\"90%\" align=\"center\"/>";
									imgStr = "<div class=\"img_div\" align=\"center\" >"
											+ imgStr + "</div>";
									conStr += imgStr;
								}

								onlyPic = false;
							}
						} else if ("Ext".equals(mTagName)
								&& "3004".equals(subClass)) {
							// 3004 only: an Ext element adds an empty paragraph with id hasE after
							// the main div.
							extAns = true;
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = xmlPullParser.next();// 有下一个元素
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// With a Box each kept As value becomes one answer, numbered from 1 in the order read.
			if (f_Box) {
				for (int i = 0; i < ans_array3003.size(); i++) {
					int index = i + 1;
					// A value made only of the digits 1 to 9 picks that Box item, so "2" shows the
					// second item; a value with a 0, such as "10", goes to the next case.
					if (ans_array3003.get(i).matches("[1-9]+")) {
						String tagText = ansArray[Integer.parseInt(ans_array3003
								.get(i)) - 1];
						answerStr += "<p class=\"answers\" id=\"answers_"
								+ index
								+ "\">正确答案："
								+ "<span class=\"answers\">"
								+ tagText
								+ "</span></p>";
						answerStr += "<p class=\"user_input\" id=\"user_input_"
								+ index + "\">"
								+ "你的答案：" + "<span class=\"user_input\">未作答</span></p>";
					} else if (flag_Itm) {
						String tagText = ans_array3003.get(i);
						tagText = tagText.substring(0, tagText.length() - 1);
						answerStr += "<p class=\"answers\" id=\"answers_"
								+ index
								+ "\">正确答案："
								+ "<span class=\"answers\">"
								+ tagText
								+ "</span></p>";
						answerStr += "<p class=\"user_input\" id=\"user_input_"
								+ index
								+ "\">"
								+ "你的答案：" + "<span class=\"user_input\">未作答</span></p>";
					} else {
						String tagText = ansArray[i];
						tagText.substring(0, tagText.length() - 1);

						answerStr += "<p class=\"answers\" id=\"answers_"
								+ index
								+ "\">正确答案："
								+ "<span class=\"answers\">"
								+ tagText
								+ "</span></p>";
						answerStr += "<p class=\"user_input\" id=\"user_input_"
								+ index
								+ "\">"
								+ "你的答案：" + "<span class=\"user_input\">未作答</span></p>";
					}
				}
			}

			// Answer lines for every question are wrapped in one hidden div, even when none were
			// collected.
			answerStr = "<div class=\"question_answer\" style=\"display: none;\">"
					+ answerStr + "</div>";
			// Box exercises other than 3002 get a table of lettered icons, one per item.
			if (f_Box && !("3002".equals(subClass))) {
				lStr = "<div class=\"question_select_option\"><table class=\"select\" width=\"100%\"><tr >";
				for (int i = 0; i < numItm; i++) {

					char nchar = (char) (65 + i);
					int index = i + 1;
					String iconCell = "";
					if (index == 1) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/A0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 2) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/B0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 3) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/C0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 4) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/D0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 5) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/E0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 6) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/F0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 7) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/G0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 8) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/H0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 9) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/I0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 10) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/J0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					}
					lStr += iconCell;
					// A row break follows the fifth icon only; items past the tenth add no cell.
					if (i == 4) {
						lStr += "</tr><tr>";
					}
				}
				lStr += "</table>";
			}
			sbConversation
					.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">");
			sbConversation
					.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" "
							+ "type=\"text/javascript\" charset=\"utf-8\"></script><script src=\"file:///android_asset/js/_practice3302.js\"></script>"
							+ "<link  href=\"file:///android_asset/css/_3302.css\" "
							+ "rel=\"stylesheet\" type=\"text/css\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,"
							+ "maximum-scale=1.0,user-scalable=no;\"></head><body>");
			sbConversation.append(mainSubjectStart_Conversation);
			sbConversation
					.append("<div class=\"question_subject\" id=\"qs\" >");
			sbConversation.append(title_Conversation);
			sbConversation.append(text_Conversation);
			// The Box item list is shown only when no picture was found.
			if (!flag_Pic) {
				sbConversation.append(mlStr);
			}
			sbConversation.append(conStr);
			// These cases get the drag handle and a progress_select wrapper, closed after the
			// answers by the matching check below.
			if (f_Box || "3003".equals(subClass) || "3006".equals(subClass)
					|| "3002".equals(subClass) || "3004".equals(subClass)) {
				sbConversation.append(mainSubjectMove_conversation);
				sbConversation
						.append("<div class=\"progress_select\" id=\"ps\">");
			}
			sbConversation.append(press_Conversation);
			// 3003 shows its option blocks; 3006, 3002 and 3004 show a free text input.
			if ("3003".equals(subClass)) {
				sbConversation.append(pStr);
			} else if ("3006".equals(subClass) || "3002".equals(subClass)
					|| "3004".equals(subClass)) {
				String inputOption = "<div class=\"question_select_option\" ><input type=\"text\" class=\"options\" width=\"60%\" value=\"\" oninput=\"changeText()\" /></div>";

				sbConversation.append(inputOption);
			}
			sbConversation.append(lStr);
			sbConversation.append(answerStr);
			sbConversation.append("</div>");
			if (f_Box || "3003".equals(subClass) || "3006".equals(subClass)
					|| "3002".equals(subClass) || "3004".equals(subClass)) {
				sbConversation.append("</div>");
			}
			sbConversation.append(mainSubjectEnd_conversation);
			if(extAns){
				sbConversation.append("<p class=\"hasExt\" id=\"hasE\"></p>");
			}
			sbConversation.append("</body></html>");
			String mStr = sbConversation.toString();
			if (mStr.contains("italic_start~~~")
					&& mStr.contains("italic_end~~~")) {
				mStr = mStr.replace("italic_start~~~",
						"<span style=\"font-style:italic\">");
				mStr = mStr.replace("italic_end~~~", "</span>");
			}
			if (mStr.contains("bold_start~~~")
					&& mStr.contains("bold_end~~~")) {
				mStr = mStr.replace("bold_start~~~",
						"<span style=\"font-weight: bold;\">");
				mStr = mStr.replace("bold_end~~~", "</span>");
			}
			if (mStr.contains("idx~~~")) {
				mStr = mStr.replace("idx~~~", "");
			}
			// 依次把空位替换成带序号的按钮
			while (true) {
				// Blank markers become buttons numbered from questionId, one replaceFirst at a
				// time, so questionId 3 with two Num markers gives 3 and 4; eight-underscore runs
				// are tested before seven because an eight-run also holds seven.
				if (mStr.contains("Num~~~")) {
					mStr = mStr
							.replaceFirst(
									"Num~~~",
									"<input type=\"button\" class=\"select\" style=\"width: 6em\" value=\""
											+ currentNum
											+ "\" onclick=\"select()\" index=\""
											+ currentNum + "\"" + "/>");
					currentNum++;
					int index = mStr.indexOf("Num~~~");
					if (index == -1) {
						break;
					}
				} else if (mStr.contains("________")) {
					mStr = mStr
							.replaceFirst(
									"________",
									"<input type=\"button\" class=\"select\" style=\"width: 6em\" value=\""
											+ currentNum
											+ "\" onclick=\"select()\" index=\""
											+ currentNum + "\"" + "/>");
					currentNum++;
					int index = mStr.indexOf("________");
					if (index == -1) {
						break;
					}
				} else if(mStr.contains("_______")){
					mStr = mStr
							.replaceFirst(
									"_______",
									"<input type=\"button\" class=\"select\" style=\"width: 6em\" value=\""
											+ currentNum
											+ "\" onclick=\"select()\" index=\""
											+ currentNum + "\"" + "/>");
					currentNum++;
					int index = mStr.indexOf("_______");
					if (index == -1) {
						break;
					}
				} else {
					break;
				}
			}
			content = mStr;
			break;
		}
		// Reading comprehension, subClass 3301 to 3306: the passage goes into question_subject
		// with an optionsImg area, while options, icon tables, the main-idea toggle and hidden
		// answers go into progress_select.
		case 3300: {// 阅读理解 3301 3302 3303 3304 3305 3306
			String div3300 = "<div class=\"MainSubject\" main_typeid=\"" + typeId
					+ "\" data_typeid=\"" + subClass + "\" id = \"ms\">";// 主题div
			String divEnd3300 = "</div>";
			String title3300 = "<div class=\"MainType\"><p id=\"ins\">"
					+ typeTips + "</p></div>";
			String text3300 = "<div class=\"title_div\"><p>" + subTips
					+ "</p></div>";
			String main3300 = "<div id=\"btnMove\"/>上下滑动</div>";
			String pregress3300 = "<div class=\"progress\"><table class=\"progress\" width=\"100%\">"
					+ "<tr><td width=\"20%\" align=\"left\" ><span id=\"currentItem\">" + questionId + "</span>/"
					+ "<span id=\"totalItem\">" + questionSize + "</span></td>"
							+ "<td width=\"60%\"  align=\"center\"><span id=\"shuliandu\">熟练度：</span><span id=\"percent\" value=\""+level+"\">0</span><span id=\"baifenhao\">%</span></td>"
				+"<td width=\"20%\" align=\"right\"><img id=\"btnHelp\" src=\"file:///android_asset/img/mark_normal.png\" height=\"34px\" onclick=\"mark()\" value=\""
					+ sign + "\"></td></tr></table></div>";
			String select3300 = "<div class=\"question_select_option\">";
			String mEnd3300 = "</div>";
			String tail3300 = "</body></html>";
			String imgDiv3300 = "";
			boolean isImgDiv = false;
			boolean f_Box = false;// 是否有box选项
			boolean f_Match = false;
			// Hint text split on '|' gives one explanation per answer, used by index.
			if (hintText != null && !"".equals(hintText)) {
				f_Match = true;
			}
			boolean f_Main = false;
			if (mainIdea != null && !"".equals(mainIdea)) {
				// 有文章大意flag
				f_Main = true;
			}
			String question = "非常抱歉,文章大意还在总结中...";// 默认
			if (f_Main) {
				question = mainIdea;
			}
			question = "<p>" + question + "</p>";
			// 处理hintText，获取answer_list列表
			String[] answer_list = null;
			if (f_Match) {
				answer_list = hintText.split("\\|");
			}
			StringBuffer sbConversation = new StringBuffer();
			content = content.replace("<img>", "[img]");
			content = content.replace("</img>", "[/img]");
			// Both Cob types become the same marker, which starts an option line in the paragraph
			// loop.
			content = content.replace("<Cob t=\"1\"></Cob>", "Cob~~~");
			content = content.replace("<Cob t=\"3\"></Cob>", "Cob~~~");
			content = content.replace("<Idx></Idx>", "idx~~~");
			content = content.replace("<Mid>", "mid_start~~~");
			content = content.replace("</Mid>", "mid_end~~~");
			content = content.replace("<Rit>", "rit_start~~~");
			content = content.replace("</Rit>", "rit_end~~~");
			content = content.replace("<I>", "italic_start~~~");
			content = content.replace("</I>", "italic_end~~~");
			// 3304 keeps unnumbered blanks as seven underscores; other subclasses remove
			// unnumbered blanks and numbered ones 0 to 79.
			if ("3304".equals(subClass)) {
				content = content.replace("<Blk></Blk>", "_______");
			} else {
				content = content.replace("<Blk></Blk>", "");
				for (int i = 0; i < 80; i++) {
					// 处理数字
					String intStr = "<Blk>" + i + "</Blk>";
					content = content.replace(intStr, "");
				}
			}

			// Num markers become numbered buttons or underscores depending on the paragraph case
			// that reads them.
			content = content.replace("__<Num></Num>__", "Num~~~");
			content = content.replace("(<Num></Num>)________", "Num~~~");// 快速阅读小标题

			// 加粗处理
			content = content.replace("<B>", "bold_start~~~");
			content = content.replace("</B>", "bold_end~~~");
			// qNum and qbNum number 3301 statements, numP numbers 3303 option spans, answerCount
			// counts answers, numOpt letters 3304 options, and wNum tracks the option or answer
			// position.
			int qNum = 1;
			int numP = 1;
			int answerCount = 0;
			int numOpt = 0;
			String imgStr = "";
			String mPar = "";
			String pStr = "";
			String conStr = "";
			// ansList3301 holds A/B answers for 3301, letterList the Box item texts, and ansList
			// the shown answers of the other subclasses.
			List<String> ansList3301 = new ArrayList<String>();
			List<String> letterList = new ArrayList<String>();
			List<String> ansList = new ArrayList<String>();
			int wNum = 1;
			int qbNum = 1;
			String optionP = "";
			String aStr = "";
			String qsSelect = "";
			String mOptionStr = "";
			// Position where the last question starts; 0 until 3304 sets it when wNum reaches 5,
			// or 3305 when an As value is longer than one character.
			int hNum = 0;
			int currentNum = questionId;
			// For 3303 the first occurrence of 5"> in the content is marked with *** and then
			// removed, so "</Part>5">" becomes "</Part>" when that is the first occurrence.
			if(content.contains("</Part>5\">")&&"3303".equals(subClass)){
				StringBuffer sb = new StringBuffer(content);
				sb.insert(sb.indexOf("5\">"), "***");
				content = sb.toString();
				content = content.replace("***5\">", "");
			}
			try {
				ByteArrayInputStream anInputStream = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(anInputStream, "utf-8");
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String mTagName = xmlPullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("T".equals(mTagName)) {
							xmlPullParser.next();
							String childName = xmlPullParser.getName();

							// Each trimmed paragraph is sorted by its leading text in a fixed
							// order, and the first matching case wins: picture, centred text, a
							// first character between '一' and '鿥', Cob option, 3301 text, 3302,
							// 3303, idx indent, 3304/3305 last question, then plain text.
							while ("p".equals(childName)) {
								String content3000 = xmlPullParser.nextText()
										.trim();
								// substring(5, length - 6) strips "[img]" and "[/img]", so
								// "[img]a.png[/img]" gives "a.png".
								if (content3000.startsWith("[img]")
										&& content3000.endsWith("[/img]")) {
									isImgDiv = true;
									String imgUrl = content3000.substring(5,
											content3000.length() - 6);
									imgUrl = "<img src=\"file:///"
											+ getSDCard()+ "images/" + imgUrl
											+ "\" width=\"90%\" align=\"center\" />";
									imgUrl = "<div class=\"content_img\" >"
											+ imgUrl + "</div>";
									// 3306 keeps only the last such picture in the options area,
									// 3303 collects all of them there, and other subclasses put
									// them in the text.
									if ("3306".equals(subClass)) {
										imgDiv3300 = imgUrl;
									} else if("3303".equals(subClass)){
										imgDiv3300 +=imgUrl;
									} else {
										conStr += imgUrl;
									}
								} else if (content3000
										.startsWith("mid_start~~~")) {
									// Centre markers are removed; for 3306 and 3303 a centred
									// picture goes to the options area and nothing from this case
									// enters the text, while other subclasses get a centred
									// picture div or centred paragraph.
									content3000 = content3000.replace(
											"mid_start~~~", "");
									content3000 = content3000.replace(
											"mid_end~~~", "");
									if (content3000.startsWith("[img]")) {
										isImgDiv = true;
										String imgeUrl = content3000
												.substring(5,
														content3000.length() - 6);
										imgeUrl = "<img src=\"file:///"
												+ getSDCard()
												+ "images/"
												+ imgeUrl
												+ "\" width=\"90%\" align=\"center\" />";
										if (!"3306".equals(subClass) && !"3303".equals(subClass)) {
											imgeUrl = "<div class=\"content_img\" >"
													+ imgeUrl + "</div>";
										} else {
											imgDiv3300 = imgeUrl;
										}
										content3000 = imgeUrl;
									} else {
										content3000 = "<p align=\"center\">"
												+ content3000 + "</p>";
									}
									if (!("3306".equals(subClass))&&!("3303".equals(subClass))) {
										conStr += content3000;
									}
								} else if (!"".equals(content3000)
										&& '一' < content3000.charAt(0)
										&& content3000.charAt(0) < '鿥') {
									// 3301 stores the line as tips with every T turned into A and
									// every F into B, so "(T/F)" reads "(A/B)"; other subclasses
									// add the line to the text with a line break.
									if ("3301".equals(subClass)) {
										content3000 = content3000
												.replace("T", "A");
										content3000 = content3000
												.replace("F", "B");
										mPar = "<div class=\"content_tips\" >"
												+ content3000
												+ "</div>";
									} else {
										conStr += content3000;
										conStr += "</br>";
									}
								} else if (content3000.startsWith("Cob~~~")) {
									// The Cob marker and a leading idx marker are stripped,
									// leaving the option text.
									String title_option = content3000
											.substring("Cob~~~".length());
									if (title_option.startsWith("idx~~~")) {
										title_option = title_option
												.substring("idx~~~"
														.length());
									}
									// 3303: options become numbered spans, and every fifth one
									// closes a centred paragraph; a picture option becomes an
									// image.
									if ("3303".equals(subClass)) {
										if(title_option.startsWith("[img]")){
											title_option = title_option.substring(5,title_option.length()-6);
											title_option = "<img src=\"file:///"+ getSDCard()+ "images/" + title_option+
													"\" width=\"90%\" align=\"center\"/>";
										}
										title_option = "<span class=\"option\" id=\"option_"+numP+"\">"+title_option+"</span>";
										optionP += title_option;
										if (wNum % 5 == 0) {
											aStr = "<p align=\"center\">"
													+ optionP
													+ "</p>";
											pStr += aStr;
											optionP = "";
										}
										wNum++;
										numP++;
									} else if ("3301".equals(subClass)) {
										// 3301: each Cob line is a statement with correct and
										// wrong icons, a main-idea toggle numbered by qbNum and
										// its answer from ansList3301, so its Qs must come before
										// it in the markup.
										title_option = "<p align=\"left\"><span class=\"options\">"
												+ title_option
												+ "</span></p>";
										title_option += "<p class=\"imgOptions\" align=\"left\"><img class=\"option_img\""
												+ " id=\"img1\" name=\"name1\" "
												+ "src=\"file:///android_asset/img/A0.png\" "
												+ "width=\"30px\" height=\"30px\" onclick=\"selectTruthA()\" />"
												+ "<span class=\"options\">正确</span></p>"
												+ "<p class=\"imgOptions\" align=\"left\"><img class=\"option_img\""
												+ " id=\"img2\" name=\"name2\""
												+ " src=\"file:///android_asset/img/B0.png"
												+ "\" height=\"30px\" onclick=\"selectFalseB()\" />"
												+ "<span class=\"options\">错误</span></p>";
										title_option += "<div class=\"composition_guidance\"><table width=\"100%\">"
												+ "<tr><td width=\"20%\" ><span id=\"composition_guidance\">文章大意</span></td>"
												+ "<td width=\"20%\" align=\"right\"><span class=\"composition_guidance_show\" "
												+ "id=\"composition_guidance_show_"
												+ qbNum
												+ "\"  "
												+ "onclick=\"readingShow("
												+ qbNum + ")\">展开</span></td>"
												+ "</tr></table>"
												+ "<div class=\"content_mainIdea\" class=\"mainIdea\" id=\"mainIdea\"><p>"
												+ mainIdea
												+ "</p></div>"
												+ "<p align=\"right\" class=\"composition_guidance_hide\" "
												+ "id=\"composition_guidance_hide_"
												+ qbNum
												+ "\"  "
												+ "onclick=\"readingShow("
												+ qbNum
												+ ")\">收起</p>"
												+ "</div>";
										// With hint text the explanation comes from answer_list by
										// qNum and every block after the first starts hidden.
										if (f_Match) {
											String per = answer_list[qNum - 1];

											String ans = "<p class=\"answers\" id=\"answers_"
													+ qbNum
													+ "\" align=\"left\">"
													+ "正确答案："
													+ "<span class=\"answers\">"
													+ ansList3301
															.get(qNum - 1)
													+ "</span>"
													+ "</p>";
											ans += "<p class=\"user_input\" id=\"user_input_"
													+ qbNum
													+ "\" align=\"left\">"
													+ "你的答案："
													+ "<span class=\"user_input\">"
													+ "A"
													+ "</span>"
													+ "</p>";
											ans += "<p class=\"details\" id=\"details_"
													+ qbNum
													+ "\" align=\"left\">"
													+ "<span class=\"details\">解析：</span>"
													+ per + "</p>";
											if (qNum != 1) {
												pStr = pStr
														+ "<div class=\"question_select_option\" id=\""
														+ qNum
														+ "\" style=\"display: none;\" result=\"\">"
														+ title_option + ans
														+ "</div>";
											} else {
												pStr = pStr
														+ "<div class=\"question_select_option\" id=\""
														+ qNum
														+ "\" result=\"\">"
														+ title_option + ans
														+ "</div>";
											}

										} else {
											String per = "<p class=\"answers\" id=\"answers_"
													+ qbNum
													+ "\" align=\"left\">"
													+ "正确答案："
													+ "<span class=\"answers\">"
													+ ansList3301
															.get(qNum - 1)
													+ "</span>"
													+ "</p>";
											per += "<p class=\"user_input\" id=\"user_input_"
													+ qbNum
													+ "\" align=\"left\">"
													+ "你的答案："
													+ "<span class=\"user_input\">"
													+ "A"
													+ "</span>"
													+ "</p>";
											pStr = pStr
													+ "<div class=\"question_select_option\" id=\""
													+ qNum + "\" result=\"\">"
													+ title_option + per
													+ "</div>";
										}
										qNum++;
										qbNum++;
									}
								} else if (!"".equals(content3000)
										&& "3301".equals(subClass)) {
									// 3301 text: idx paragraphs are indented, right-marked ones
									// right aligned, and a picture paragraph is split into the
									// picture and an indented text after it.
									if (content3000
											.startsWith("idx~~~")) {
										content3000 = "<p style=\"text-indent:2em\">"
												+ content3000
												+ "</p>";
									} else if (content3000
											.startsWith("rit_start~~~")) {
										content3000 = content3000
												.replace(
														"rit_start~~~",
														"");
										content3000 = content3000
												.replace(
														"rit_end~~~",
														"");
										content3000 = "<p align=\"right\">"
												+ content3000
												+ "</p>";
									} else if (content3000
											.startsWith("[img]")) {
										// The closing tag becomes '#' for split, so
										// "[img]a.png[/img]idx~~~Text" gives the picture a.png and
										// an indented "Text"; text must follow the picture, as
										// split[1] is read.
										isImgDiv = true;
										content3000 = content3000
												.replace("[/img]",
														"#");
										String[] split = content3000
												.split("#");

										Log.d("info",
												"str1:"
														+ content3000);
										Log.d("info", "strArray[0]:"
												+ split[0]);
										String imgUrl = split[0]
												.substring(5);
										imgUrl = "<img src=\"file:///"
												+ getSDCard()
												+ "images/"+ imgUrl
												+ "\" width=\"90%\" align=\"center\" />";
										imgUrl = "<div class=\"content_img\" >"
												+ imgUrl
												+ "</div>";
										conStr += imgUrl;
										String ts = split[1];
										ts = ts.replace("idx~~~",
												"");
										ts = "<p style=\"text-indent:2em\">"
												+ ts + "</p>";
										conStr += ts;
										content3000 = "";
									} else {
										content3000 = "<p>" + content3000 + "</p>";
									}
									content3000 = content3000
											.replace("idx~~~",
													"");
									conStr += content3000;
								} else if ("3302".equals(subClass)) {
									// 3302: a leading Num marker becomes eight underscores, then
									// the paragraph is indented, right aligned or plain.
									if (content3000
											.startsWith("Num~~~")) {
										content3000 = content3000
												.replace("Num~~~",
														"________");
									}
									if (content3000
											.startsWith("idx~~~")) {
										content3000 = content3000
												.replace("idx~~~",
														"");
										content3000 = "<p style=\"text-indent:2em\">"
												+ content3000
												+ "</p>";
									} else if (content3000
											.startsWith("rit_start~~~")) {
										content3000 = content3000
												.replace(
														"rit_start~~~",
														"");
										content3000 = content3000
												.replace(
														"rit_end~~~",
														"");
										content3000 = "<p align=\"right\">"
												+ content3000
												+ "</p>";
									} else {
										content3000 = "<p>" + content3000
												+ "</p>";
									}
									conStr += content3000;
								} else if ("3303".equals(subClass)) {
									// 3303 picture paragraphs hold several images that become
									// options, one per [img]…[/img] pair.
									if (content3000.contains("[img]")
											&& content3000
													.contains("[/img]")) {

										// For this testId the first two characters of each piece
										// are kept as the label instead of a generated letter, so
										// "A.[img]a.png[/img]" gives "A." and the image.
										if ("330000091"
												.equals(testId)) {
											content3000 = content3000
													.replace("[/img]",
															"%");
											String[] split = content3000
													.split("%");
											String optionsHtml = "";
											for (int i = 0; i < split.length; i++) {

												String imageTag = split[i]
														.substring(split[i].indexOf("[img]") + 5);
												imageTag = "<img src=\"file:///"
														+ getSDCard()
														+ "images/"
														+ imageTag
														+ "\" />";
												String option = split[i]
														.substring(0, 2)
														+ imageTag;
												option = "<p>"
														+ option
														+ "</p>";
												optionsHtml += option;

											}
											conStr += optionsHtml;
										} else {
											// Otherwise pieces are lettered from A:
											// "[img]a[/img][img]b[/img]" gives "A." with a and
											// "B." with b.
											content3000 = content3000
													.replace("[/img]",
															"%");
											String[] split = content3000
													.split("%");
											if (split.length > 0) {
												char j = 'A';
												for (int i = 0; i < split.length; i++) {
													String option = split[i]
															.substring(
																	split[i].indexOf("[img]") + 5);
													option = "<img src=\"file:///"
															+ getSDCard()
															+ "images/"
															+ option
															+ "\" />";
													option = (char) (j + i)
															+ "." + option;
													option = "<p>"
															+ option
															+ "</p>";
													conStr += option;
												}
											}
										}
									} else if (content3000
											.startsWith("idx~~~")) {
										content3000 = content3000
												.replace("idx~~~",
														"");
										content3000 = "<p style=\"text-indent:2em\">"
												+ content3000
												+ "</p>";
										conStr += content3000;
									} else if (content3000
											.startsWith("rit_start~~~")) {
										content3000 = content3000
												.replace(
														"rit_start~~~",
														"");
										content3000 = content3000
												.replace(
														"rit_end~~~",
														"");
										content3000 = "<p align=\"right\">"
												+ content3000
												+ "</p>";
										conStr += content3000;
									} else {
										content3000 = "<p>" + content3000
												+ "</p>";
										conStr += content3000;
									}
								} else if (content3000.startsWith("idx~~~")) {
									// An indented paragraph with Num markers gets numbered buttons
									// from currentNum, which keeps counting across paragraphs.
									content3000 = content3000
											.replace("idx~~~","");
									while (content3000
											.contains("Num~~~"))
									{
										content3000 = content3000
												.replaceFirst(
														"Num~~~",
							"<input style=\"width: 6em\" class=\"select\" type=\"button\" value=\""
																+ currentNum
																+ "\" index=\""
																+ currentNum
																+ "\"/>");
										currentNum++;
									}
									content3000 = "<p style=\"text-indent:2em\">" + content3000 + "</p>";
									conStr += content3000;
								} else if (wNum >= hNum && hNum != 0
										&& ("3304".equals(subClass) || "3305".equals(subClass))) {
									// 3304: the paragraph becomes a hidden lastQuestion span keyed
									// by answerCount, emitted later in front of the option list;
									// each such paragraph replaces the previous one.
									if ("3304".equals(subClass)) {
										qsSelect = "<p class=\"lastQuestion\" align=\"left\"><span class=\"option\" id=\"option_"
												+ answerCount
												+ "\" style=\"display: none;\">"
												+ content3000 + "</span></p>";
									}
									// 3305: each non-empty paragraph adds a hidden span and a text
									// input, both keyed by hNum.
									if ("3305".equals(subClass) && !"".equals(content3000)) {
										qsSelect = "<p class=\"lastQuestion\" align=\"center\"><span class=\"option\" id=\"option_"
												+ hNum
												+ "\" style=\"display: none;\">"
												+ content3000 + "</span></p>";
										qsSelect += "<input width=\"80%\" class=\"options\" id=\"input_"
												+ hNum
												+ "\" type=\"text\" oninput=\"changeText()\"/ >";
										pStr += qsSelect;
										Log.e("info", "optionStr3305:" + pStr);
									}
								} else {
									// Plain paragraph: Num markers inside it become buttons
									// numbered from currentNum.
									content3000 = "<p>" + content3000 + "</p>";
									while (content3000.contains("Num~~~")) {
										content3000 = content3000.replaceFirst(
												"Num~~~",
												"<input style=\"width: 6em\" class=\"select\" type=\"button\" value=\""
														+ currentNum
														+ "\" index=\""
														+ currentNum
														+ "\"/>");
										currentNum++;
									}
									if (content3000.startsWith("rit_start~~~")) {
										content3000 = content3000.replace("rit_start~~~", "");
										content3000 = content3000.replace("rit_end~~~", "");
										content3000 = "<p align=\"right\">"
												+ content3000 + "</p>";
									}
									conStr += content3000;
								}
								xmlPullParser.next();
								childName = xmlPullParser.getName();
							}
						} else if ("Qs".equals(mTagName)) {
							int count = xmlPullParser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String key = xmlPullParser.getAttributeName(i);
								if ("As".equals(key)) {
									// 3301 maps As "1" to A and "2" to B; other values are kept as
									// given.
									if ("3301".equals(subClass)) {
										if ("1".equals(xmlPullParser
												.getAttributeValue(i))) {
											ansList3301.add("A");
										} else if ("2".equals(xmlPullParser
												.getAttributeValue(i))) {
											ansList3301.add("B");
										} else {
											ansList3301.add(xmlPullParser
													.getAttributeValue(i));
										}
									} else if ("3302".equals(subClass)
											|| "3303".equals(subClass)
											|| "3304".equals(subClass)
											|| "3305".equals(subClass)
											|| "3306".equals(subClass)) {
										// Other subclasses look up the answer text in the Box
										// items, so As "3" shows the third item; the Box must be
										// read first and the value must parse as an integer.
										answerCount++;
										String ansStr = "";
										if ("3305".equals(subClass)) {
											// 3305: a one-character As is an item number, and a
											// longer one is a free answer that also marks where
											// the last question starts.
											if(xmlPullParser.getAttributeValue(i).length()==1){
												ansStr = letterList.get(Integer
														.parseInt(xmlPullParser
																.getAttributeValue(i)) - 1);
											}else{
												hNum = wNum;
												ansStr = xmlPullParser
														.getAttributeValue(i);
											}
										} else {
											ansStr = letterList.get(Integer
													.parseInt(xmlPullParser
															.getAttributeValue(i)) - 1);
										}

										ansList.add(ansStr);
										ansStr = "<span class=\"answers\">"
												+ ansStr + "</span>";
										if ("3302".equals(subClass)
												|| "3306".equals(subClass)) {
											// 3302 and 3306 count answers in wNum; for 3306, when
											// wNum equals the number of answers so far, the
											// pending option paragraph is moved into pStr.
											if ("3306".equals(subClass)
													&& wNum == ansList.size()) {
												aStr = "<p>"
														+ optionP
														+ "</p>";
												pStr += aStr;
												optionP = "";
											}
											wNum++;
										}
										// 3304: answers 1 to 4 are written as "1.<answer span>"
										// and so on; the fourth closes the paragraph, and wNum
										// reaching 5 sets hNum so later paragraphs are read as the
										// last question.
										if ("3304".equals(subClass) && wNum != 5) {
											optionP += wNum
													+ "."
													+ aStr
													+ ansStr;
											if (wNum % 4 == 0) {
												aStr = "<p>"
														+ optionP
														+ "</p>";
												pStr += aStr;
												optionP = "";
											}
											wNum++;
											if(wNum==5){
												hNum = wNum;
											}
										}
										// 3305: answers before hNum is set join optionP; the
										// answer at hNum moves optionP into pStr.
										if ("3305".equals(subClass)) {
											if (hNum == 0) {
												optionP += wNum
														+ "."
														+ aStr
														+ ansStr;
											}
											if (wNum == hNum) {
												aStr = "<p>"
														+ optionP
														+ "</p>";
												pStr += aStr;
												optionP = "";
											}
											wNum++;
										}
									}
								}
							}
						} else if ("Box".equals(mTagName)) {
							xmlPullParser.next();
							String mChild = xmlPullParser.getName();
							// Each Itm text goes into letterList in order; a Box with no Itm
							// leaves f_Box false.
							while ("Itm".equals(mChild)) {
								f_Box = true;
								String option = xmlPullParser.nextText();
								letterList.add(option);
								xmlPullParser.next();
								mChild = xmlPullParser.getName();
							}
						} else if ("Opt".equals(mTagName)) {
							// An <Opt><T><p> text becomes a lettered option with a show<letter>()
							// image handler; these options go into the hidden 3304 option div.
							xmlPullParser.next();
							String c = xmlPullParser.getName();
							if ("T".equals(c)) {
								xmlPullParser.next();
								String tagP = xmlPullParser.getName();
								if ("p".equals(tagP)) {
									char nS = (char) ('A' + numOpt);
									numOpt++;
									String tagText = xmlPullParser
											.nextText();
									String simpleSelect = "<p class=\"lastQuestion\" align=\"left\">"
											+ "<img id=\"img"
											+ nS
											+ "\" class=\"option_img\" name=\"name"
											+ numOpt
											+ "\" src=\"\" width=\"30px\" height=\"30px\" onclick=\"show"
											+ nS
											+ "()\" / ><span class=\"options\">"
											+ tagText + "</span></p>";
									mOptionStr += simpleSelect;
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;

					default:
						break;
					}
					eventType = xmlPullParser.next();// 有下一个元素
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 汇总
			if (f_Box && !(isImgDiv) && !("3301".equals(subClass))
					&& !("3302".equals(subClass)) && !("3303".equals(subClass))
					&& !("3304".equals(subClass)) && !("3305".equals(subClass))) {
				// Box options listed as text when no picture was found; among the known subclasses
				// only 3306 reaches this.
				String options = "";
				for (int i = 0; i < letterList.size(); i++) {
					String per = "";
					// Items already starting with a letter A to H and a dot are kept, others get a
					// letter from their position, e.g. item 3 "dog" becomes "C.dog".
					if (letterList.get(i).startsWith("A.")
							|| letterList.get(i).startsWith("B.")
							|| letterList.get(i).startsWith("C.")
							|| letterList.get(i).startsWith("D.")
							|| letterList.get(i).startsWith("E.")
							|| letterList.get(i).startsWith("F.")
							|| letterList.get(i).startsWith("G.")
							|| letterList.get(i).startsWith("H.")) {
						per = "<p>" + letterList.get(i) + "</p>";

					} else {
						char c = (char) (65 + i);
						per = "<p>" + c + "." + letterList.get(i) + "</p>";
					}
					options += per;
				}
				options = "<div class=\"noImgOptions\">" + options
						+ "</div>";
				imgDiv3300 = options;
			}

			// The subject area puts the options area before the passage text.
			conStr = "<div class=\"question_subject\" id=\"qs\">"
					+ title3300 + text3300 + "<div class=\"optionsImg\">"
					+ imgDiv3300 + "</div>" + "<div class=\"textStr\">" + conStr
					+ "</div></div>";

			// One icon per Box item, with a row break after every fifth; 3303 and 3305 add the
			// table to pStr, the others replace pStr with it, and the main-idea toggle follows.
			if ("3302".equals(subClass) || "3306".equals(subClass)
					|| "3303".equals(subClass) || "3304".equals(subClass)
					|| "3305".equals(subClass)) {
				String info = select3300
						+ "<table class=\"table\" width=\"100%\"><tr >";
				for (int i = 0; i < letterList.size(); i++) {

					char nchar = (char) (65 + i);
					int index = i + 1;
					String iconCell = "";
					if (index == 1) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/A0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 2) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/B0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 3) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/C0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 4) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/D0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 5) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/E0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 6) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/F0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 7) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/G0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 8) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/H0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 9) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/I0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					} else if (index == 10) {
						iconCell = "<td align=\"center\"><img class=\"option_img\" src=\"file:///android_asset/img/J0.png\" width=\"30px\" height=\"30px\" id=\"img"
								+ index
								+ "\" onclick=\"show"
								+ nchar
								+ "()\" /></td>";
					}
					info += iconCell;
					if ((index % 5) == 0) {
						info += "</tr><tr>";
					}
				}
				if ("3303".equals(subClass)) {
					pStr += info + "</table>";
				} else if("3305".equals(subClass)){
					pStr += info + "</table>";
				}else {
					pStr = info + "</table>";
				}
				String s = "<div class=\"composition_guidance\"><table width=\"100%\">"
						+ "<tr><td width=\"20%\" ><span id=\"composition_guidance\">文章大意</span></td>"
						+ "<td width=\"20%\" align=\"right\"><span class=\"composition_guidance_show\" id=\"composition_guidance_show\" "
						+ "onclick=\"composition_guidance_show()\">展开</span></td></tr></table>"
						+ "<div class=\"content_mainIdea\" id=\"mainIdea\"><p>"
						+ mainIdea + "</p></div>"
						+ "<p align=\"right\" class=\"composition_guidance_hide\" id=\"composition_guidance_hide\" "
						+ "onclick=\"composition_guidance_show()\">收起</p></div>";
				pStr += s;
			}
			sbConversation
					.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">");
			sbConversation
					.append("<script src=\"file:///android_asset/js/jquery-1.8.3.js\" "
							+ "type=\"text/javascript\" charset=\"utf-8\"></script><script src=\"file:///android_asset/js/_practice3302.js\"></script>"
							+ "<link  href=\"file:///android_asset/css/_3302.css\" "
							+ "rel=\"stylesheet\" type=\"text/css\"/><meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,"
							+ "maximum-scale=1.0,user-scalable=no;\"></head><body>");
			sbConversation.append(div3300);
			if ("3301".equals(subClass) && isImgDiv) {
				sbConversation.append(conStr);
			} else {
				sbConversation.append(imgStr);
				sbConversation.append(conStr);
			}
			// 3304 shows the hidden last question and its options first, then the answer rows; the
			// progress_select div is closed right away.
			if ("3304".equals(subClass)) {
				String per = qsSelect;
				mOptionStr = "<div class=\"question_select_option\" name=\"name\" id=\""+ answerCount
						+ "\" style=\"display: none;\">" + mOptionStr + mEnd3300;
				per += mOptionStr;
				pStr = "<div class=\"progress_select\" id=\"ps\">"
						+ pregress3300 + per + pStr;
				pStr += mEnd3300;
			} else if ("3301".equals(subClass)) {
				// 3301 wraps its statement blocks, which already carry their answers, in
				// progress_select and closes it.
				if(mPar!=null&&!"".equals(mPar)){
				pStr = "<div class=\"progress_select\" id=\"ps\">"
						+pregress3300+pStr+mEnd3300;
				}else{
				pStr = "<div class=\"progress_select\" id=\"ps\">"
						+pregress3300+pStr+mEnd3300;
				}
			} else {
				// Other subclasses leave progress_select open; the answer block is appended into
				// it and the closing tags come at the end.
				pStr = "<div class=\"progress_select\" id=\"ps\">"
						+ pregress3300 + pStr;
			}
			sbConversation.append(main3300);
			sbConversation.append(pStr);
			if ("3302".equals(subClass) || "3303".equals(subClass)
					|| "3304".equals(subClass) || "3305".equals(subClass)
					|| "3306".equals(subClass)) {
				// Answers are numbered from 1 in the order their Qs were read; with hint text each
				// gets the explanation at the same index, so the hint needs at least as many parts
				// as there are answers.
				if (f_Match) {
					String ansStr = "";
					for (int i = 0; i < ansList.size(); i++) {
						String per = "<p class=\"answers\" id=\"answers_" + (i + 1)
								+ "\">"
								+ "正确答案："
								+ "<span class=\"answers\">"
								+ ansList.get(i)
								+ "</span></p>";
						per += "<p class=\"user_input\" id=\"user_input_"
								+ (i + 1)
								+ "\">"
								+ "你的答案："
								+ "<span class=\"user_input\" id=\"s"
								+ (i + 1)
								+ "\" value=\"\"></span></p>";
						per += "<p class=\"details\" id=\"details_" + (i + 1)
								+ "\">"
								+ "<span class=\"details\">解析：</span>"
								+ answer_list[i] + "</p>";
						ansStr += per;
					}
					ansStr = "<div class=\"question_answer\" style=\"display: none;\">"
							+ ansStr + "</div>";
					sbConversation.append(ansStr);
				} else {
					String per = "";
					for (int i = 0; i < ansList.size(); i++) {
						per += "<p class=\"answers\" id=\"answers_"
								+ (i + 1)
								+ "\">"
								+ "正确答案："
								+ "<span class=\"answers\">"
								+ ansList.get(i)
								+ "</span></p>";

						per += "<p class=\"user_input\" id=\"user_input_"
								+ (i + 1) + "\">"
								+ "你的答案："
								+ "<span class=\"user_input\" id=\"s"
								+ (i + 1)
								+ "\" value=\"\"></span></p>";
					}
					per = "<div class=\"question_answer\" style=\"display: none;\">"
							+ per + "</div>";
					sbConversation.append(per);
				}
			}
			sbConversation.append(mEnd3300);
			sbConversation.append(divEnd3300);
			sbConversation.append(tail3300);
			String mStr = sbConversation.toString();
			if (mStr.contains("italic_start~~~")
					&& mStr.contains("italic_end~~~")) {
				mStr = mStr.replace("italic_start~~~",
						"<span style=\"font-style:italic\">");
				mStr = mStr.replace("italic_end~~~", "</span>");
			}
			if (mStr.contains("bold_start~~~")
					&& mStr.contains("bold_end~~~")) {
				mStr = mStr.replace("bold_start~~~",
						"<span style=\"font-weight: bold;\">");
				mStr = mStr.replace("bold_end~~~", "</span>");
			}
			// Right markers left in the page become right-aligned paragraphs.
			if (mStr.contains("rit_start~~~")
					&& mStr.contains("rit_end~~~")) {
				mStr = mStr.replace("rit_start~~~",
						"<p align=\"right\">");
				mStr = mStr.replace("rit_end~~~", "</p>");
			}
			content = mStr;
			break;
		}
		default:
			break;
		}
		return content;

	}

	/**
	 * 设置hintText文本格式
	 */
	private static String xmlParseForHintText(String content) {
		// Wraps the model text in a question_model div. Markup with <T> or <p> is parsed, and each
		// <p> inside a <T> becomes a compositionModel paragraph; any other text becomes one plain
		// paragraph.
		String div = "<div class=\"question_model\" >";
		String divEnd = "</div>";
		String mHintText = "";
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(div);
		// Markers are set before parsing so nextText() reads the paragraph text without meeting
		// nested tags.
		if (content.contains("<T>") || content.contains("<p>")) {
			content = content.replace("<Mid>", "mid_start~~~");
			content = content.replace("</Mid>", "mid_end~~~");
			content = content.replace("<Idx></Idx>", "idx~~~");
			content = content.replace("<B>", "bold_start~~~");
			content = content.replace("</B>", "bold_end~~~");
			content = content.replace("<Rit>", "rit_start~~~");
			content = content.replace("</Rit>", "rit_end~~~");
			content = content.replace("<I>", "italic_start~~~");
			content = content.replace("</I>", "italic_end~~~");
			try {
				ByteArrayInputStream is = new ByteArrayInputStream(
						content.getBytes());
				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(is, "utf-8");
				int eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) { // 判断xml流结束跳出循环
					String mTagName = pullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("T".equals(mTagName)) {
							pullParser.next();
							// Whitespace-only text between tags is skipped so indented markup
							// still reaches the <p> children.
							while (pullParser.getEventType() == XmlPullParser.TEXT && pullParser.isWhitespace()) {
								pullParser.next();
							}
							String mChild = pullParser.getName();
							while ("p".equals(mChild)) {
								String msg = pullParser.nextText();
								msg = "<p class=\"compositionModel\" align=\"left\">"
										+ msg + "</p>";
								// Indent is applied first and replaces the left-aligned opening
								// tag, so a paragraph with both idx and mid markers ends up
								// indented, not centred; centre is in turn tested before right.
								if (msg.contains("idx~~~")) {
									msg = msg.replace("idx~~~", "");
									msg = msg
											.replace(
													"<p class=\"compositionModel\" align=\"left\">",
													"<p class=\"compositionModel\" style=\"text-indent:2em\">");
								}
								if (msg.contains("mid_start~~~")
										&& msg.contains("mid_end~~~")) {
									msg = msg.replace("mid_start~~~", "");
									msg = msg.replace("mid_end~~~", "");
									msg = msg
											.replace(
													"<p class=\"compositionModel\" align=\"left\">",
													"<p class=\"compositionModel\" align=\"center\">");

								}
								if (msg.contains("rit_start~~~")
										&& msg.contains("rit_end~~~")) {
									msg = msg.replace("rit_start~~~", "");
									msg = msg.replace("rit_end~~~", "");
									msg = msg
											.replace(
													"<p class=\"compositionModel\" align=\"left\">",
													"<p class=\"compositionModel\" align=\"right\">");
								}
								mHintText += msg;
								pullParser.next();
								while (pullParser.getEventType() == XmlPullParser.TEXT && pullParser.isWhitespace()) {
									pullParser.next();
								}
								mChild = pullParser.getName();
							}
							// Each <T> adds its paragraphs once; the buffer is cleared for the
							// next <T>.
							strBuffer.append(mHintText);
							mHintText = "";
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = pullParser.next();
				}
				// Bold and italic markers are converted on the whole block, and only when both
				// ends are present.
				strBuffer.append(divEnd);
				content = strBuffer.toString();
				if (content.contains("bold_start~~~")
						&& content.contains("bold_end~~~")) {
					content = content.replace("bold_start~~~",
							"<span style=\"font-weight: bold;\">");
					content = content.replace("bold_end~~~", "</span>");
				}
				if (content.contains("italic_start~~~")
						&& content.contains("italic_end~~~")) {
					content = content.replace("italic_start~~~",
							"<span style=\"font-style:italic\">");
					content = content.replace("italic_end~~~", "</span>");
				}
			} catch (XmlPullParserException e) {
				// On a parse error the marker-rewritten text is returned without the
				// question_model div.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Plain text is wrapped as one paragraph, with no marker conversion.
			mHintText = "<p>" + content + "</p>";
			strBuffer.append(mHintText);
			strBuffer.append(divEnd);
			content = strBuffer.toString();
		}
		return content;
	}

	private static String getSDCard() {
		String PATH_DIR = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			PATH_DIR = Environment.getExternalStorageDirectory()
					+ "/com.brivetro.student/Resource/";
		} else {
			PATH_DIR = "mnt/data/data/com.brivetro.student/Resource/";
		}
		return PATH_DIR;
	}

}
