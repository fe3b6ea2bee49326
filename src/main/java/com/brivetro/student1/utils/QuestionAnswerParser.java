/*
 * Extracts the correct answers of a question from its markup and converts a student's stored
 * answers into the same form. parseCorrectAnswers picks one of three groups by the question's main
 * type code. Each group runs normalizeMarkup, which wraps the content in an <xml> root and
 * rewrites inline tags, then parses it with dom4j and reads the As attribute of Qs or similar
 * elements. Some types turn 1-based option numbers into letters through LETTERS or
 * TRUE_FALSE_LETTERS, while others strip a trailing '#' or keep As unchanged. Parse or index
 * errors are printed and end that parse early, returning whatever was collected.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.TestChildBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class QuestionAnswerParser {

	/**
	 * Index 0 is "A", so an As of "1" maps to "A" and "26" to "Z"; "0" or "27" raise
	 * ArrayIndexOutOfBoundsException, which every caller catches except the non-3300 branch of
	 * convertUserAnswers.
	 */
	private String[] LETTERS = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Used when the last Box holds exactly two Itm elements: "1" maps to "T", "2" to "F", and
	 * anything above 2 goes out of range.
	 */
	private String[] TRUE_FALSE_LETTERS = new String[] { "T", "F" };

	/**
	 * The context is not kept; the parser holds only the two letter tables.
	 */
	public QuestionAnswerParser(Context context) {
	}

	/**
	 * Returns an empty list for any main type not listed below; a null main type makes the String
	 * switch throw NullPointerException, which is not caught here.
	 */
	public List<String> parseCorrectAnswers(TestChildBean childBean) {
		List<String> answerLettersList = new ArrayList<>();

		String questionContent = childBean.getQuestionContent();
		String mainType = childBean.getMainType();
		switch (mainType) {
			case "2200":
			case "2500":
			case "2800":
			case "3100":
				// Each group normalizes the content first and switches on the same code again, so
				// a code reaching a group always matches one of its four cases.
				answerLettersList = parseFirstGroup(questionContent, mainType);
				break;
			case "2300":
			case "2600":
			case "2900":
			case "3200":
				answerLettersList = parseSecondGroup(questionContent, mainType);
				break;
			case "2100":
			case "2400":
			case "3000":
			case "3300":
				answerLettersList = parseThirdGroup(questionContent, mainType);
				break;
		}

		return answerLettersList;
	}

	private List<String> parseFirstGroup(String questionContent, String mainType) {
		List<String> answerLettersList = new ArrayList<>();
		// Without the <xml> wrapper, content with several top-level elements would not be a single
		// well-formed document and parseText would throw.
		questionContent = normalizeMarkup(questionContent);
		switch (mainType) {
			case "2200":
				answerLettersList = parseSingleLetterAnswer(questionContent);
				break;
			case "2500":
				answerLettersList = parseSingleTrimmedAnswer(questionContent);
				break;
			case "2800":
				answerLettersList = parseLetterAnswers(questionContent);
				break;
			case "3100":
				answerLettersList = parsePartAnswers(questionContent);
				break;
		}
		return answerLettersList;
	}

	private List<String> parseSecondGroup(String questionContent, String mainType) {
		List<String> answerLettersList = new ArrayList<>();
		questionContent = normalizeMarkup(questionContent);
		switch (mainType) {
			case "2300":
				answerLettersList = parseNestedRawAnswers(questionContent);
				break;
			case "2600":
				answerLettersList = parseRawAnswers(questionContent);
				break;
			case "2900":
				answerLettersList = parseLetterAnswersRaw(questionContent);
				break;
			case "3200":
				answerLettersList = parseQsTrimmedAnswersAlt(questionContent);
				break;
		}
		return answerLettersList;
	}

	private List<String> parseThirdGroup(String questionContent, String mainType) {
		List<String> answerLettersList = new ArrayList<>();
		questionContent = normalizeMarkup(questionContent);
		switch (mainType) {
			case "2100":
				answerLettersList = parseNestedTrimmedAnswers(questionContent);
				break;
			case "2400":
				answerLettersList = parseQsTrimmedAnswers(questionContent);
				break;
			case "3000":
				answerLettersList = parseNestedHashAnswers(questionContent);
				break;
			case "3300":
				answerLettersList = parseBoxLetterAnswers(questionContent);
				break;
		}
		return answerLettersList;
	}

	private String normalizeMarkup(String questionContent) {
		// The wrapper becomes the root that every parser below reads with elements(...) and that
		// answerHolder falls back to.
		questionContent = "<xml>" + questionContent + "</xml>";
		// Blanks with up to four digits become " _____ ": "<Blk>12</Blk>" and "<Blk></Blk>" are
		// replaced, but "<Blk>12345</Blk>" is left as an element.
		Pattern p = Pattern.compile("<Blk>\\d{0,4}</Blk>");
		questionContent = p.matcher(questionContent).replaceAll(" _____ ");

		Pattern p2 = Pattern.compile("<U>");
		questionContent = p2.matcher(questionContent).replaceAll("#Ustar#");

		Pattern p3 = Pattern.compile("</U>");
		questionContent = p3.matcher(questionContent).replaceAll("#Uend#");

		Pattern p4 = Pattern.compile("<I>");
		questionContent = p4.matcher(questionContent).replaceAll("#Istar#");

		Pattern p5 = Pattern.compile("</I>");
		questionContent = p5.matcher(questionContent).replaceAll("#Iend#");

		// "<phc>233</phc>" becomes the character reference "&#233;", which the XML parser then
		// decodes. "__<Num></Num>__" is replaced before "__<Num></Num>" so each becomes a single
		// "####" with no stray underscores.
		return questionContent.replaceAll("<phc>", "&#").
				replaceAll("</phc>", ";").replaceAll("<Mid>", "").
				replaceAll("</Mid>", "").replaceAll("<Af>", "").
				replaceAll("</Af>", "").replaceAll("__<Num></Num>__", "####").
				replaceAll("__<Num></Num>", "####").replaceAll("<B>", "bold_start~~~").
				replaceAll("</B>", "bold_end~~~").replaceAll("<img>", "").
				replaceAll("</img>", "").replaceAll("<Rit>", "").
				replaceAll("</Rit>", "").replaceAll("<Idx></Idx>", "").
				replaceAll("<nop>", "").replaceAll("</nop>", "");
	}

	/**
	 * Maps each Qs option number (1-based) to its letter.
	 */
	private List<String> parseLetterAnswers(String content) {
		// Used for type 2800. The try wraps the whole loop, so a bad As on the third Qs returns
		// only the first two letters; a Qs without As makes parseInt throw NumberFormatException.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> elementList = rootElement.elements("Qs");
			for (int i = 0; i < elementList.size(); i++) {
				Element qsElement = elementList.get(i);
				String As = qsElement.attributeValue("As");
				// For example, As "3" gives index 2, which is "C".
				String letter = LETTERS[Integer.parseInt(As) - 1];
				answerLetters.add(letter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Qs answers, grouped under nop elements if present, with a trailing '#' removed.
	 */
	private List<String> parseNestedHashAnswers(String content) {
		// Used for type 3000. If the root has any nop child, only Qs inside nop elements are read
		// and top-level Qs are ignored; a Qs without As adds null.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> nopElementList = rootElement.elements("nop");
			if (nopElementList.size() > 0) {
				for (int i = 0; i < nopElementList.size(); i++) {
					Element nopElement = nopElementList.get(i);
					List<Element> nopChildElementList = nopElement.elements("Qs");
					for (int j = 0; j < nopChildElementList.size(); j++) {
						Element nopChildElement = nopChildElementList.get(j);
						String As = nopChildElement.attributeValue("As");
						// "4#" becomes "4" and "#" becomes an empty string, while a value without
						// '#' is kept unchanged; isEmpty also guards null.
						if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
							As = As.substring(0, As.length() - 1);
						}
						answerLetters.add(As);
					}
				}
			} else {
				List<Element> qsList = rootElement.elements("Qs");
				for (int i = 0; i < qsList.size(); i++) {
					Element qsElement = qsList.get(i);
					String As = qsElement.attributeValue("As");
					if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
						As = As.substring(0, As.length() - 1);
					}
					answerLetters.add(As);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answerLetters;
	}

	/**
	 * Qs answers with a trailing '#' removed.
	 */
	private List<String> parseQsTrimmedAnswers(String content) {
		// Used for type 2400. Only direct Qs children of the root are read, and a Qs without As
		// adds null.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> elementList = rootElement.elements("Qs");
			for (int i = 0; i < elementList.size(); ++i) {
				Element qsElement = elementList.get(i);
				String As = qsElement.attributeValue("As");
				if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
					As = As.substring(0, As.length() - 1);
				}
				answerLetters.add(As);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Maps each Qs option number (1-based) to its letter.
	 */
	private List<String> parseLetterAnswersRaw(String content) {
		// Used for type 2900, with the same mapping and early-stop behaviour as the 2800 parser.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> elementList = rootElement.elements("Qs");
			for (int i = 0; i < elementList.size(); i++) {
				Element qsElement = elementList.get(i);
				String As = qsElement.attributeValue("As");
				String letter = LETTERS[Integer.parseInt(As) - 1];
				answerLetters.add(letter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	// Two items in the last Box mean a true/false question.
	private List<String> parseBoxLetterAnswers(String questionContent) {
		// Used for type 3300. With no Box elements the item list stays empty, so the full letter
		// table is used.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(questionContent);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> boxElementList = rootElement.elements("Box");
			List<Element> itmElementList = new ArrayList<>();
			for (int i = 0; i < boxElementList.size(); i++) {
				Element boxElement = boxElementList.get(i);
				// Each pass overwrites the list, leaving only the Itm children of the last Box.
				itmElementList = boxElement.elements("Itm");
			}
			List<Element> qsList = rootElement.elements("Qs");
			for (int i = 0; i < qsList.size(); i++) {
				Element qsElement = qsList.get(i);
				String As = qsElement.attributeValue("As");
				String valueLetter;
				// For example, with two Itm in the last Box, As "2" gives "F"; with four Itm, As
				// "2" gives "B".
				if (itmElementList.size() == 2) {
					valueLetter = TRUE_FALSE_LETTERS[Integer.parseInt(As) - 1];
				} else {
					valueLetter = LETTERS[Integer.parseInt(As) - 1];
				}
				answerLetters.add(valueLetter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Maps the question element's option number to its letter.
	 */
	private List<String> parseSingleLetterAnswer(String content) {
		// Used for type 2200; the list holds at most one letter.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			// A missing As on the question element throws NullPointerException, which is caught
			// below, so the list comes back empty.
			String As = answerHolder(rootElement).attributeValue("As").toString();
			String letter = LETTERS[Integer.parseInt(As) - 1];   // xml是从1开始，数列位第0位。
			answerLetters.add(letter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answerLetters;
	}

	// 3100
	private List<String> parsePartAnswers(String questionContent) {
		// Used for type 3100. Only Qs directly inside Part elements count, in document order;
		// top-level Qs are ignored, and As values, including null for a missing attribute, are
		// kept unchanged.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(questionContent);
			Element rootElement = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<Element> parts = rootElement.elements("Part");
			for (Element part : parts) {
				if (part.elements("Qs").size() > 0) {
					List<Element> qsList = part.elements("Qs");
					for (int i = 0; i < qsList.size(); i++) {
						String As = qsList.get(i).attributeValue("As");
						answerLetters.add(As);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Qs answers as stored.
	 */
	private List<String> parseRawAnswers(String content) {
		// Used for type 2600. A Qs lacking As contributes null, which keeps list positions aligned
		// with the Qs elements.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			List<Element> qsList = rootElement.elements("Qs");
			for (int i = 0; i < qsList.size(); i++) {
				Element qsElement = qsList.get(i);
				String As = qsElement.attributeValue("As");
				answerLetters.add(As);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Qs answers as stored, grouped under nop elements if present.
	 */
	private List<String> parseNestedRawAnswers(String content) {
		// Used for type 2300. It follows the same nop-first rule as the 3000 parser, but values
		// keep any trailing '#'.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			List<Element> elements = rootElement.elements("nop");
			int elSize = elements.size();
			if (elSize > 0) {
				for (int i = 0; i < elements.size(); i++) {
					Element nopElement = elements.get(i);
					List<Element> nopChildElementList = nopElement.elements("Qs");
					for (int j = 0; j < nopChildElementList.size(); j++) {
						Element nopChildElement = nopChildElementList.get(j);
						String As = nopChildElement.attributeValue("As");
						answerLetters.add(As);
					}
				}
			} else {
				List<Element> qsList = rootElement.elements("Qs");
				for (int i = 0; i < qsList.size(); i++) {
					Element qsElement = qsList.get(i);
					String As = qsElement.attributeValue("As");
					answerLetters.add(As);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Qs answers with a trailing '#' removed.
	 */
	private List<String> parseQsTrimmedAnswersAlt(String content) {
		// Used for type 3200. Only top-level Qs are read, so Qs nested in nop or Part elements are
		// skipped.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			List<Element> qsList = rootElement.elements("Qs");
			for (int i = 0; i < qsList.size(); i++) {
				Element qsElement = qsList.get(i);
				String As = qsElement.attributeValue("As");
				if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
					As = As.substring(0, As.length() - 1);
				}
				answerLetters.add(As);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answerLetters;
	}

	/**
	 * The question element's answer without its trailing '#', or empty if it has none.
	 */
	private List<String> parseSingleTrimmedAnswer(String content) {
		// Used for type 2500. Unlike the Qs parsers, a missing As throws and yields an empty list
		// rather than a null entry.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			String As = answerHolder(rootElement).attributeValue("As").toString();
			// For example, As "ab#" gives "ab", while "ab" gives "", and the empty string is still
			// added.
			String valueLetter = "";
			if (As.endsWith("#")) {
				valueLetter = As.substring(0, As.length() - 1);
			}
			answerLetters.add(valueLetter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	// The first element under the <xml> wrapper that carries As, else the wrapper itself.
	private Element answerHolder(Element rootElement) {
		// Only direct children are checked, in document order, so a matching element nested deeper
		// is not found. Falling back to the <xml> root, which normalizeMarkup creates without
		// attributes, makes the caller's attributeValue return null.
		for (Object child : rootElement.elements()) {
			Element element = (Element) child;
			if (element.attributeValue("As") != null) {
				return element;
			}
		}
		return rootElement;
	}

	/**
	 * Qs answers, grouped under nop elements if present, with a trailing '#' removed.
	 */
	private List<String> parseNestedTrimmedAnswers(String content) {
		// Used for type 2100, with the same reading and '#' trimming as the 3000 parser.
		List<String> answerLetters = new ArrayList<>();
		try {
			Document document = DocumentHelper.parseText(content);
			Element rootElement = document.getRootElement();
			List<Element> elementList = rootElement.elements("nop");
			if (elementList.size() > 0) {
				for (int i = 0; i < elementList.size(); i++) {
					Element nopElement = elementList.get(i);
					List<Element> nopChildElementList = nopElement.elements("Qs");
					for (int j = 0; j < nopChildElementList.size(); j++) {
						Element nopChildElement = nopChildElementList.get(j);
						String As = nopChildElement.attributeValue("As");
						if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
							As = As.substring(0, As.length() - 1);
						}
						answerLetters.add(As);
					}
				}
			} else {
				List<Element> qsList = rootElement.elements("Qs");
				for (int i = 0; i < qsList.size(); i++) {
					Element qsElement = qsList.get(i);
					String As = qsElement.attributeValue("As");
					if (!TextUtils.isEmpty(As) && As.endsWith("#")) {
						As = As.substring(0, As.length() - 1);
					}
					answerLetters.add(As);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answerLetters;
	}

	/**
	 * Produces the student's answers in the same form that parseCorrectAnswers returns for each
	 * type. For the letter types, each non-empty answer (an option number string) becomes a
	 * letter, and each empty or null answer becomes "". Every other type copies the answers
	 * unchanged, nulls included.
	 */
	public List<String> convertUserAnswers(TestChildBean childBean, List<MyAnswerDetailBean> userAnswers) {
		List<String> convertedUserAnswers = new ArrayList<>();
		String questionContent = childBean.getQuestionContent();
		String mainType = childBean.getMainType();

		// 2200 2800 3300 2900: option numbers are mapped to letters
		if ("2200".equals(mainType) ||
				"2800".equals(mainType) ||
				"3300".equals(mainType) ||
				"2900".equals(mainType)) {
			if ("3300".equals(mainType)) {
				// Normalized and parsed exactly as parseBoxLetterAnswers does, so the last Box
				// chooses between the true/false and full letter tables in the same way.
				questionContent = normalizeMarkup(questionContent);
				try {
					Document document = DocumentHelper.parseText(questionContent);
					Element rootElement = document.getRootElement();
					@SuppressWarnings("unchecked")
					List<Element> boxElementList = rootElement.elements("Box");
					List<Element> itmElementList = new ArrayList<>();
					for (int i = 0; i < boxElementList.size(); i++) {
						Element boxElement = boxElementList.get(i);
						itmElementList = boxElement.elements("Itm");
					}
					// For example, with two Itm in the last Box, the answers "2", "" and "1"
					// become "F", "" and "T".
					if (itmElementList.size() == 2) {
						for (int j = 0; j < userAnswers.size(); j++) {
							if (!TextUtils.isEmpty(userAnswers.get(j).getAnswer())) {
								String letter = TRUE_FALSE_LETTERS[Integer.parseInt(userAnswers.get(j).getAnswer()) - 1];
								convertedUserAnswers.add(letter);
							} else {
								convertedUserAnswers.add("");
							}
						}
					} else {
						for (int j = 0; j < userAnswers.size(); j++) {
							if (!TextUtils.isEmpty(userAnswers.get(j).getAnswer())) {
								String letter = LETTERS[Integer.parseInt(userAnswers.get(j).getAnswer()) - 1];
								convertedUserAnswers.add(letter);
							} else {
								convertedUserAnswers.add("");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// This loop is outside any try, so a non-numeric answer such as "x" or a value
				// like "0" throws to the caller.
				for (int j = 0; j < userAnswers.size(); j++) {
					if (!TextUtils.isEmpty(userAnswers.get(j).getAnswer())) {
						String letter = LETTERS[Integer.parseInt(userAnswers.get(j).getAnswer()) - 1];
						convertedUserAnswers.add(letter);
					} else {
						convertedUserAnswers.add("");
					}
				}
			}


		} else {
			// Covers every other code, including a null main type.
			for (int i = 0; i < userAnswers.size(); i++) {
				convertedUserAnswers.add(userAnswers.get(i).getAnswer());
			}
		}
		return convertedUserAnswers;
	}
}
