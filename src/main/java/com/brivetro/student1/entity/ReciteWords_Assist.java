/*
 * Loads word records for a chosen grade, unit and word-class selection through ClassicLevelDao and
 * turns them into list rows: maps keyed "prs", "num" and, in some methods, "count" and "level".
 * These rows count how many words share each prefix, suffix, root, synonym or antonym entry. Word
 * fields hold slash-separated items, so most methods split them, remove duplicates in place
 * keeping the first occurrence, and match whole items by wrapping both sides in slashes. The grade
 * list, the unit list and the prefix, suffix and root lookup tables live in static fields loaded
 * on demand, so every caller in the process shares them. The instance methods hold the
 * newgetRecitespe pipeline plus small conversions for grade codes, rubric strings, book codes and
 * chart entries.
 */
package com.brivetro.student1.entity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.brivetro.student1.utils.ClassicLevelDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteWords_Assist {
	/**
	 * Cached grade list, fetched once and kept while it is non-null and non-empty; returnGradeId
	 * reads it directly after calling getReciteGrade.
	 */
	private static List<Recite_GradeData> recite_gradedata;
	/**
	 * Unit list of the most recently requested grade; getReciteUtil replaces it on every call and
	 * returnGradeId reads it right afterwards.
	 */
	private static List<Recite_UtilData> recite_utildata;
	/**
	 * Scratch list reused by returnnum on each call; its contents matter only within that call.
	 */
	private static List<String> SAlist;
	/**
	 * Prefix, root and suffix tables are each loaded on first use by their id/text lookup pair and
	 * then shared by both methods of that pair.
	 */
	private static List<Recite_PRS> recite_prefixList;
	private static List<Recite_PRS> recite_rootList;
	private static List<Recite_PRS> recite_suffixList;

	/**
	 * Returns name followed by the first space-separated token of each slash item of the antonym
	 * field, each ending in "/". For name "big" with field "small x/little y" the result is
	 * "big/small/little/". With no matching word, or only matches whose field is null, the result
	 * is just "big/".
	 */
	public static String getAgainstList(Context context, String grade_id, String util_id, List<String> wordclass_list,
			String name) {
		StringBuffer sb = new StringBuffer();
		sb.append(name + "/");
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		for (int j = 0; j < wordslist.size(); j++) {
			if (wordslist.get(j).getWordText().equals(name)) {
				if (wordslist.get(j).getAgaint() != null) {
					String[] wordvalues = wordslist.get(j).getAgaint().split("/");
					for (int n = 0; n < wordvalues.length; n++) {
						sb.append(wordvalues[n].split(" ")[0] + "/");
					}
					// Stops at the first matching word whose field is non-null; an earlier match
					// with a null field does not end the search.
					break;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 参数为用户选择条件即rubric_list,返回该条件下的AGAINST词汇词汇数;
	 */
	public static List<Map<String, String>> getReciteAgainst(Context context, String grade_id, String util_id,
			List<String> wordclass_list) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		List<Map<String, String>> strlist = new ArrayList<Map<String, String>>();
		for (int i = 0; i < wordslist.size(); i++) {
			if (wordslist.get(i).getAgaint() != null && wordslist.get(i).getAgaint().length() > 0) {
				Map<String, String> itemmap = new HashMap<String, String>();
				itemmap.put("prs", wordslist.get(i).getWordText());
				// num is the count of slash items, e.g. "a/b/c" gives 3; String.split drops
				// trailing empty strings, so "a/b/" gives 2.
				itemmap.put("num", returnnum(wordslist.get(i).getAgaint()) + "");
				strlist.add(itemmap);
			}
		}
		return strlist;
	}

	public static List<Recite_GradeData> getReciteGrade(Context context) {
		// The DAO is queried only when the cache is null or empty, so a grade list that was loaded
		// once is not fetched again.
		if (recite_gradedata == null || recite_gradedata.size() == 0) {
			recite_gradedata = new ArrayList<Recite_GradeData>();
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_gradedata = dao.getGradeList();
		}
		return recite_gradedata;
	}

	/**
	 * Collects every prefix id from the selected words, keeps one copy of each, and counts the
	 * words that contain it. It then returns rows whose "prs" is the prefix text from
	 * getprefixtext and whose "num" is that count.
	 */
	public static List<Map<String, String>> getRecitePrefix(Context context, String grade_id, String util_id,
			List<String> wordclass_list) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		List<String> strlist = new ArrayList<String>();
		for (int i = 0; i < wordslist.size(); i++) {
			if (wordslist.get(i).getPrefix() != null && wordslist.get(i).getPrefix().length() > 0) {
				String[] wordvalues = wordslist.get(i).getPrefix().split("/");
				for (int k = 0; k < wordvalues.length; k++) {
					strlist.add(wordvalues[k]);
				}
			}
		}
		// 去重
		for (int j = 0; j < strlist.size() - 1; j++) {
			for (int k = j + 1; k < strlist.size(); k++) {
				if (strlist.get(j).equals(strlist.get(k))) {
					// After a removal the next element shifts into index k, so k-- makes the loop
					// examine it instead of skipping it.
					strlist.remove(k);
					k--;
				}
			}
		}
		List<Map<String, String>> reallist = new ArrayList<Map<String, String>>();
		for (int j = 0; j < strlist.size(); j++) {
			int count = 0;
			for (int n = 0; n < wordslist.size(); n++) {
				if (wordslist.get(n).getPrefix() != null && wordslist.get(n).getPrefix().length() > 0) {
					// The field is wrapped in slashes so that contains() matches only a whole
					// slash-separated item.
					if (("/" + wordslist.get(n).getPrefix() + "/").contains("/" + strlist.get(j) + "/")) {
						count++;
					}
				}
			}
			if (count > 0) {
				Map<String, String> itemmap = new HashMap<String, String>();
				// Ids missing from the prefix table map to "", so such a row still appears, with
				// empty text.
				itemmap.put("prs", getprefixtext(strlist.get(j), context));
				itemmap.put("num", count + "");
				reallist.add(itemmap);
			}
		}
		return reallist;
	}

	/**
	 * Same steps as getRecitePrefix applied to the root field, with display text taken from the
	 * root table via getroottext.
	 */
	public static List<Map<String, String>> getReciteRoot(Context context, String grade_id, String util_id,
			List<String> wordclass_list) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		List<String> strlist = new ArrayList<String>();
		for (int i = 0; i < wordslist.size(); i++) {
			if (wordslist.get(i).getRoot() != null && wordslist.get(i).getRoot().length() > 0) {
				String[] wordvalues = wordslist.get(i).getRoot().split("/");
				for (int k = 0; k < wordvalues.length; k++) {
					strlist.add(wordvalues[k]);
				}
			}
		}
		// 去重
		for (int j = 0; j < strlist.size() - 1; j++) {
			for (int k = j + 1; k < strlist.size(); k++) {
				if (strlist.get(j).equals(strlist.get(k))) {
					strlist.remove(k);
					k--;
				}
			}
		}
		List<Map<String, String>> reallist = new ArrayList<Map<String, String>>();
		for (int j = 0; j < strlist.size(); j++) {
			int count = 0;
			for (int n = 0; n < wordslist.size(); n++) {
				if (wordslist.get(n).getRoot() != null && wordslist.get(n).getRoot().length() > 0) {
					// Slash-wrapping on both sides matches only whole items, so a root id never
					// matches inside a longer id.
					if (("/" + wordslist.get(n).getRoot() + "/").contains("/" + strlist.get(j) + "/")) {
						count++;
					}
				}
			}
			if (count > 0) {
				Map<String, String> itemmap = new HashMap<String, String>();
				itemmap.put("prs", getroottext(strlist.get(j), context));
				itemmap.put("num", count + "");
				reallist.add(itemmap);
			}
		}
		return reallist;
	}

	/**
	 * 参数为用户选择条件即rubric_list,返回该条件下的同义词汇数;
	 */
	public static List<Map<String, String>> getReciteSame(Context context, String grade_id, String util_id,
			List<String> wordclass_list) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		List<Map<String, String>> strlist = new ArrayList<Map<String, String>>();
		for (int i = 0; i < wordslist.size(); i++) {
			if (wordslist.get(i).getSame() != null && wordslist.get(i).getSame().length() > 0) {
				Map<String, String> itemmap = new HashMap<String, String>();
				itemmap.put("prs", wordslist.get(i).getWordText());
				itemmap.put("num", returnnum(wordslist.get(i).getSame()) + "");
				strlist.add(itemmap);
			}
		}
		return strlist;
	}

	/**
	 * Same steps as getRecitePrefix applied to the suffix field, with display text taken from the
	 * suffix table via getsuffixtext.
	 */
	public static List<Map<String, String>> getReciteSuffix(Context context, String grade_id, String util_id,
			List<String> wordclass_list) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		List<String> strlist = new ArrayList<String>();
		for (int i = 0; i < wordslist.size(); i++) {
			if (wordslist.get(i).getSuffix() != null && wordslist.get(i).getSuffix().length() > 0) {
				String[] wordvalues = wordslist.get(i).getSuffix().split("/");
				for (int k = 0; k < wordvalues.length; k++) {
					strlist.add(wordvalues[k]);
				}
			}
		}
		// 去重
		for (int j = 0; j < strlist.size() - 1; j++) {
			for (int k = j + 1; k < strlist.size(); k++) {
				if (strlist.get(j).equals(strlist.get(k))) {
					strlist.remove(k);
					k--;
				}
			}
		}
		List<Map<String, String>> reallist = new ArrayList<Map<String, String>>();
		for (int j = 0; j < strlist.size(); j++) {
			int count = 0;
			for (int n = 0; n < wordslist.size(); n++) {
				if (wordslist.get(n).getSuffix() != null && wordslist.get(n).getSuffix().length() > 0) {
					if (("/" + wordslist.get(n).getSuffix() + "/").contains("/" + strlist.get(j) + "/")) {
						count++;
					}
				}
			}
			if (count > 0) {
				Map<String, String> itemmap = new HashMap<String, String>();
				itemmap.put("prs", getsuffixtext(strlist.get(j), context));
				itemmap.put("num", count + "");
				reallist.add(itemmap);
			}
		}
		return reallist;
	}

	/**
	 * Unlike getReciteGrade, this always queries the DAO, so the static unit list always reflects
	 * the grade_id of the latest call.
	 */
	public static List<Recite_UtilData> getReciteUtil(Context context, String grade_id) {
		if (recite_utildata == null || recite_utildata.size() == 0) {
			recite_utildata = new ArrayList<Recite_UtilData>();
		} else {
			recite_utildata.clear();
		}
		ClassicLevelDao dao = new ClassicLevelDao(context);
		recite_utildata = dao.getUnitDataByGrade(grade_id);
		return recite_utildata;
	}

	/**
	 * Same as getAgainstList but reads the synonym field; for name "quick" with field "fast
	 * a/rapid b" it returns "quick/fast/rapid/".
	 */
	public static String getSameList(Context context, String grade_id, String util_id, List<String> wordclass_list,
			String name) {
		StringBuffer sb = new StringBuffer();
		sb.append(name + "/");
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> wordslist = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		for (int j = 0; j < wordslist.size(); j++) {
			if (wordslist.get(j).getWordText().equals(name)) {
				if (wordslist.get(j).getSame() != null) {
					String[] wordvalues = wordslist.get(j).getSame().split("/");
					for (int n = 0; n < wordvalues.length; n++) {
						sb.append(wordvalues[n].split(" ")[0] + "/");
					}
					break;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 提供词汇列表,返回这些词汇的平均等级;
	 */
	private int get_avge_level(List<Recite_WordsBasic> words, Context context) {
		float avge_level = 0.0f;
		ClassicLevelDao dao = new ClassicLevelDao(context);
		for (Recite_WordsBasic recite_WordsBasic : words) {
			Personal_Wordpart_Level pwl = dao.getWordpartLevelByItemOrder(recite_WordsBasic.getWordId(), "0");
			if (pwl.getLevel() != null && pwl.getLevel().length() > 0) {
				// A level string that is not an integer makes Integer.parseInt throw
				// NumberFormatException.
				int k = Integer.parseInt(pwl.getLevel());
				avge_level += k;
			}
		}
		avge_level /= words.size();
		return (int) avge_level;
	}

	/**
	 * 提供对应的词汇即{词缀,包含该词缀的词汇},{词缀,包含该词缀的词汇},返回页面所需list数据
	 */
	private List<Map<String, String>> get_listview_data(Context context, List<Map<Integer, Object>> wordlist, int type) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<Integer, Object> map : wordlist) {
			Map<String, String> item = new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			List<Recite_WordsBasic> words = (List<Recite_WordsBasic>) map.get(2);// 单词
			Recite_PRS prs;
			switch (type) {
			case 1:
				prs = dao.getPrsByType((String) map.get(1), 1);
				item.put("prs", prs.getText());
				item.put("count", prs.getPracticeCount());
				item.put("num", words.size() + "");
				item.put("level", get_avge_level(words, context) + "");
				break;
			case 2:
				prs = dao.getPrsByType((String) map.get(1), 2);
				item.put("prs", prs.getText());
				item.put("count", prs.getPracticeCount());
				item.put("num", words.size() + "");
				item.put("level", get_avge_level(words, context) + "");
				break;
			case 3:
				prs = dao.getPrsByType((String) map.get(1), 3);
				item.put("prs", prs.getText());
				item.put("count", prs.getPracticeCount());
				item.put("num", words.size() + "");
				item.put("level", get_avge_level(words, context) + "");
				break;
			default:
				break;
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * 提供类型,返回页面所需list数据
	 */
	private List<Map<String, String>> get_two_spe(Context context, List<Recite_WordsBasic> words, int type) {
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		List<Recite_WordsBasic> views;
		switch (type) {
		case 4:
			views = tscreen(words, 4);
			for (Recite_WordsBasic recite_WordsBasic : views) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("prs", recite_WordsBasic.getWordText());
				item.put("num", recite_WordsBasic.getSame().split("/").length + "");
				// 找出Personal_Wordpart_Level对应数据
				Personal_Wordpart_Level pwl = dao.getWordpartLevelByItemOrder(recite_WordsBasic.getWordId(), "0");
				if (pwl.getWord_id() != null && pwl.getWord_id().length() > 0) {
					item.put("count", pwl.getPractice_times());
					item.put("level", pwl.getLevel());
				} else {
					item.put("count", "0");
					item.put("level", "0");
				}
				list.add(item);
			}
			break;
		case 5:
			views = tscreen(words, 5);
			for (Recite_WordsBasic recite_WordsBasic : views) {
				if (!TextUtils.isEmpty(recite_WordsBasic.getAgaint())) {
					Map<String, String> item = new HashMap<String, String>();
					item.put("wordId", recite_WordsBasic.getWordId() + "");
					item.put("prs", recite_WordsBasic.getWordText());
					item.put("num", recite_WordsBasic.getAgaint().split("/").length + "");
					// 找出Personal_Wordpart_Level对应数据
					Personal_Wordpart_Level pwl = dao.getWordpartLevelByItemOrder(recite_WordsBasic.getWordId(), "0");
					if (pwl.getWord_id() != null && pwl.getWord_id().length() > 0) {
						item.put("count", pwl.getPractice_times());
						item.put("level", pwl.getLevel());
					} else {
						item.put("count", "0");
						item.put("level", "0");
					}
					list.add(item);
				}
			}
			break;
		default:
			break;
		}
		return list;
	}

	/**
	 * Maps a prefix's text to its ID by linear search of the cached table, returning "" when no
	 * text matches; getprefixtext does the reverse.
	 */
	public static String getprefixid(String name, Context context) {
		if (recite_prefixList == null || recite_prefixList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_prefixList = dao.getPrefixes();
		}
		for (int i = 0; i < recite_prefixList.size(); i++) {
			if (name.equals(recite_prefixList.get(i).getText())) {
				return recite_prefixList.get(i).getID();
			}
		}
		return "";
	}

	public static String getprefixtext(String id, Context context) {
		if (recite_prefixList == null || recite_prefixList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_prefixList = dao.getPrefixes();
		}
		for (int i = 0; i < recite_prefixList.size(); i++) {
			if (id.equals(recite_prefixList.get(i).getID())) {
				return recite_prefixList.get(i).getText();
			}
		}
		return "";
	}

	/**
	 * Same lookup as getprefixid over the root table.
	 */
	public static String getrootid(String name, Context context) {
		if (recite_rootList == null || recite_rootList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_rootList = dao.getRoots();
		}
		for (int i = 0; i < recite_rootList.size(); i++) {
			if (name.equals(recite_rootList.get(i).getText())) {
				return recite_rootList.get(i).getID();
			}
		}
		return "";
	}

	public static String getroottext(String id, Context context) {
		if (recite_rootList == null || recite_rootList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_rootList = dao.getRoots();
		}
		for (int i = 0; i < recite_rootList.size(); i++) {
			if (id.equals(recite_rootList.get(i).getID())) {
				return recite_rootList.get(i).getText();
			}
		}
		return "";
	}

	/**
	 * 参数为已选词汇，提供词缀/词根（type 1/2/3分别代表前缀, 后缀, 词根）,返回去重后的词缀/词根列表
	 */
	private List<String> getspe(List<Recite_WordsBasic> words, int type) {
		List<String> relist = new ArrayList<String>();
		for (Recite_WordsBasic recite_WordsBasic : words) {
			String allstr = "";
			switch (type) {
			case 1:
				if (recite_WordsBasic.getPrefix() != null && recite_WordsBasic.getPrefix().length() > 0) {
					allstr = recite_WordsBasic.getPrefix();
					String[] value = allstr.split("/");
					listaddString(relist, value);
				}
				break;
			case 2:
				if (recite_WordsBasic.getSuffix() != null && recite_WordsBasic.getSuffix().length() > 0) {
					allstr = recite_WordsBasic.getSuffix();
					String[] value = allstr.split("/");
					listaddString(relist, value);
				}
				break;
			case 3:
				if (recite_WordsBasic.getRoot() != null && recite_WordsBasic.getRoot().length() > 0) {
					allstr = recite_WordsBasic.getRoot();
					String[] value = allstr.split("/");
					listaddString(relist, value);
				}
				break;
			default:
				break;
			}
		}
		setalone(relist);
		return relist;
	}

	/**
	 * Same lookup as getprefixid over the suffix table.
	 */
	public static String getsuffixid(String name, Context context) {
		if (recite_suffixList == null || recite_suffixList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_suffixList = dao.getSuffixes();
		}
		for (int i = 0; i < recite_suffixList.size(); i++) {
			if (name.equals(recite_suffixList.get(i).getText())) {
				return recite_suffixList.get(i).getID();
			}
		}
		return "";
	}

	public static String getsuffixtext(String id, Context context) {
		if (recite_suffixList == null || recite_suffixList.size() == 0) {
			ClassicLevelDao dao = new ClassicLevelDao(context);
			recite_suffixList = dao.getSuffixes();
		}
		for (int i = 0; i < recite_suffixList.size(); i++) {
			if (id.equals(recite_suffixList.get(i).getID())) {
				return recite_suffixList.get(i).getText();
			}
		}
		return "";
	}

	/**
	 * 提供词缀/词根（type 1/2/3分别代表前缀, 后缀, 词根）,返回{词缀,包含该词缀的词汇},{词缀,包含该词缀的词汇}...
	 */
	private List<Map<Integer, Object>> getwordnum(List<Recite_WordsBasic> words, List<String> relist, int type) {
		List<Map<Integer, Object>> numlist = new ArrayList<Map<Integer, Object>>();
		for (String string : relist) {
			List<Recite_WordsBasic> singelword = new ArrayList<Recite_WordsBasic>();
			for (Recite_WordsBasic recite_WordsBasic : words) {
				switch (type) {
				case 1:
					if (recite_WordsBasic.getPrefix() != null && recite_WordsBasic.getPrefix().length() > 0) {
						if (("/" + recite_WordsBasic.getPrefix() + "/").contains("/" + string + "/")) {
							singelword.add(recite_WordsBasic);
						}
					}
					break;
				case 2:
					if (recite_WordsBasic.getSuffix() != null && recite_WordsBasic.getSuffix().length() > 0) {
						if (("/" + recite_WordsBasic.getSuffix() + "/").contains("/" + string + "/")) {
							singelword.add(recite_WordsBasic);
						}
					}
					break;
				case 3:
					if (recite_WordsBasic.getRoot() != null && recite_WordsBasic.getRoot().length() > 0) {
						if (("/" + recite_WordsBasic.getRoot() + "/").contains("/" + string + "/")) {
							singelword.add(recite_WordsBasic);
						}
					}
					break;
				default:
					break;
				}
			}
			if (singelword.size() > 0) {
				Map<Integer, Object> item = new HashMap<Integer, Object>();
				item.put(1, string);
				item.put(2, singelword);
				numlist.add(item);
			}
		}
		return numlist;
	}

	private void listaddString(List<String> list, String[] values) {
		for (int x = 0; x < values.length; x++) {
			list.add(values[x]);
		}
	}

	/**
	 * rubricinfo holds a grade name first and unit names after it. The result starts with the
	 * grade id, followed by the id of every unit whose name matches, in rubricinfo order; a name
	 * matching several units adds each of them.
	 */
	public static List<String> returnGradeId(List<String> rubricinfo, Context context) {
		List<String> grade_id = new ArrayList<String>();
		getReciteGrade(context);
		for (int u = 0; u < recite_gradedata.size(); u++) {
			if (rubricinfo.get(0).equals(recite_gradedata.get(u).getGradeName())) {
				grade_id.add(recite_gradedata.get(u).getGradeId());
				break;
			}
		}
		// If no grade name matched, grade_id is empty and get(0) throws IndexOutOfBoundsException.
		// Otherwise this call refreshes recite_utildata for that grade, which the loop below
		// reads.
		getReciteUtil(context, grade_id.get(0));
		for (int u = 1; u < rubricinfo.size(); u++) {
			for (int n = 0; n < recite_utildata.size(); n++) {
				if (rubricinfo.get(u).equals(recite_utildata.get(n).getUtilName())) {
					grade_id.add(recite_utildata.get(n).getUtil());
				}
			}
		}
		return grade_id;
	}

	/**
	 * Parses grade as an int, so non-numeric input throws NumberFormatException. Codes 13 to 16
	 * and 19 map to a label; any other code returns the four-letter string "null", not a null
	 * reference.
	 */
	public static String returnGradeName(String grade) {
		int itemgrade = Integer.parseInt(grade);
		String gradeclass = "null";
		switch (itemgrade) {
		case 13:
			gradeclass = "7A";
			break;
		case 14:
			gradeclass = "7B";
			break;
		case 15:
			gradeclass = "8A";
			break;
		case 16:
			gradeclass = "8B";
			break;

		case 19:
			gradeclass = "9全";
			break;
		default:
			break;
		}
		return gradeclass;
	}

	/**
	 * Same codes as returnGradeName, but returns the full Chinese grade label; unknown codes again
	 * give the string "null".
	 */
	public static String returnGradeText(String grade) {
		int itemgrade = Integer.parseInt(grade);
		String gradeclass = "null";
		switch (itemgrade) {
		case 13:
			gradeclass = "七年级上";
			break;
		case 14:
			gradeclass = "七年级下";
			break;
		case 15:
			gradeclass = "八年级上";
			break;
		case 16:
			gradeclass = "八年级下";
			break;

		case 19:
			gradeclass = "九年级全";
			break;
		default:
			break;
		}
		return gradeclass;
	}

	/**
	 * Counts slash-separated items by filling the shared SAlist, clearing it first when it already
	 * holds entries. "x/y" returns 2.
	 */
	private static int returnnum(String value) {
		if (SAlist != null && SAlist.size() > 0) {
			SAlist.clear();
		} else {
			SAlist = new ArrayList<String>();
		}
		String[] splitvalue = value.split("/");
		for (int k = 0; k < splitvalue.length; k++) {
			SAlist.add(splitvalue[k]);
		}
		return SAlist.size();
	}

	/**
	 * In-place quadratic dedupe keeping each value's first occurrence; j-- re-checks the element
	 * that shifts into the removed slot.
	 */
	private void setalone(List<String> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (list.get(i).equals(list.get(j))) {
					list.remove(j);
					j--;
				}
			}
		}
	}

	/**
	 * 给Recite_WordsBasic去重用
	 */
	private void setwordalone(List<Recite_WordsBasic> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (list.get(i).getWordText().equals(list.get(j).getWordText())) {
					list.remove(j);
					j--;
				}
			}
		}
	}

	/**
	 * 提供用户选择的词汇token+词缀type,返回相应的词汇
	 */
	private List<Recite_WordsBasic> tscreen(List<Recite_WordsBasic> wordlist, int type) {
		List<Recite_WordsBasic> words = new ArrayList<Recite_WordsBasic>();
		for (Recite_WordsBasic recite_WordsBasic : wordlist) {
			switch (type) {
			case 4:
				// 找同义词
				if (recite_WordsBasic.getSame() != null && recite_WordsBasic.getSame().length() > 0) {
					words.add(recite_WordsBasic);
				}
				break;
			case 5:
				// 找AGAINST词
				if (recite_WordsBasic.getAgaint() != null && recite_WordsBasic.getAgaint().length() > 0) {
					words.add(recite_WordsBasic);
				}
				break;
			default:
				break;
			}
		}
		return words;
	}

	/**
	 * Accepts codes "11" to "19" as strings and returns "" for anything else. It covers more codes
	 * than returnGradeName, including 11, 12, 17 and 18.
	 */
	public String Grade_numtoclass(String grade) {
		String gradeclass = "";
		if (grade.equals("11")) {
			gradeclass = "6A";
		} else if (grade.equals("12")) {
			gradeclass = "6B";
		} else if (grade.equals("13")) {
			gradeclass = "7A";
		} else if (grade.equals("14")) {
			gradeclass = "7B";
		} else if (grade.equals("15")) {
			gradeclass = "8A";
		} else if (grade.equals("16")) {
			gradeclass = "8B";
		} else if (grade.equals("17")) {
			gradeclass = "9A";
		} else if (grade.equals("18")) {
			gradeclass = "9B";
		} else if (grade.equals("19")) {
			gradeclass = "9全";
		}

		return gradeclass;
	}

	/**
	 * Appends "#sffs#" after every element, including the last, so ["a","b"] becomes
	 * "a#sffs#b#sffs#".
	 */
	public String ListToString(List<String> rublist) {
		StringBuffer sb = new StringBuffer();
		for (String string : rublist) {
			sb.append(string + "#sffs#");
		}
		return sb.toString();
	}

	/**
	 * Splitting drops trailing empty strings, so "a#sffs#b#sffs#" returns ["a","b"]. An empty
	 * input string returns a list holding one empty string.
	 */
	public List<String> StringToList(String rubstr) {
		List<String> rublist = new ArrayList<String>();
		String[] value = rubstr.split("#sffs#");
		for (int i = 0; i < value.length; i++) {
			rublist.add(value[i]);
		}
		return rublist;
	}

	/**
	 * Adds one delimiter so the result can be joined with ListToString output and still split
	 * correctly.
	 */
	public String StringToString(String longrubric) {
		return longrubric + "#sffs#";
	}

	/**
	 * The single character at index 5 picks a type label, and the text from index 6 onward is
	 * appended. "ABCDE105" gives "U" + "05" = "U05". An unlisted character gives the label "null",
	 * and a string shorter than six characters throws StringIndexOutOfBoundsException.
	 */
	public static String getBookUtil(String book) {
		String result = "";
		String Rubric = book.charAt(5) + "";
		String type = "Unit";
		if (Rubric.equals("1")) {
			type = "U";
		} else if (Rubric.equals("2")) {
			type = "M";
		} else if (Rubric.equals("3")) {
			type = "SU";
		} else if (Rubric.equals("4")) {
			type = "R";
		} else if (Rubric.equals("5")) {
			type = "R";
		} else if (Rubric.equals("6")) {
			type = "T";
		} else if (Rubric.equals("7")) {
			type = "RU";
		} else if (Rubric.equals("8")) {
			type = "RUs";
		} else if (Rubric.equals("9")) {
			type = "L";
		} else if (Rubric.equals("10")) {
			type = "R";
		} else if (Rubric.equals("11")) {
			type = "S";
		} else if (Rubric.equals("12")) {
			type = "F";
		} else if (Rubric.equals("13")) {
			type = "SM";
		} else {
			type = "null";
		}

		result = type + book.substring(6);
		return result;
	}

	/**
	 * Builds one chart entry per positive count, in the order a, b, c, each with a fixed label and
	 * color. Zero or negative counts are left out, so all three at 0 give an empty list.
	 */
	public List<BaseMessage> getCakeView(int a, int b, int c) {
		BaseMessage item;
		List<BaseMessage> list = new ArrayList<BaseMessage>();
		if (a > 0) {
			item = new BaseMessage();
			item.setPercent(a);
			item.setContent("零掌握");
			item.setColor(Color.parseColor("#00bb00"));
			list.add(item);
		}
		if (b > 0) {
			item = new BaseMessage();
			item.setPercent(b);
			item.setContent("基本掌握");
			item.setColor(Color.parseColor("#fd9500"));
			list.add(item);
		}
		if (c > 0) {
			item = new BaseMessage();
			item.setPercent(c);
			item.setContent("完全掌握");
			item.setColor(Color.parseColor("#fd000c"));
			list.add(item);
		}
		return list;
	}

	/**
	 * 根据type获得词汇
	 */
	public List<Map<String, String>> newgetRecitespe(Context context, String grade_id, String util_id,
			List<String> wordclass_list, int type) {
		List<Map<String, String>> lt = new ArrayList<Map<String, String>>();
		ClassicLevelDao dao = new ClassicLevelDao(context);
		List<Recite_WordsBasic> words = dao.getReciteWordsByUnits(grade_id, util_id, wordclass_list);
		// This removes repeats in place from the list the DAO returned; every later step sees one
		// word per text.
		setwordalone(words);
		List<String> strlist;
		List<Map<Integer, Object>> wordlist;
		switch (type) {
		case 1:
			// 获得前缀
			strlist = getspe(words, 1);
			wordlist = getwordnum(words, strlist, 1);
			lt = get_listview_data(context, wordlist, 1);
			break;
		case 2:
			// 获得后缀
			strlist = getspe(words, 2);
			wordlist = getwordnum(words, strlist, 2);
			lt = get_listview_data(context, wordlist, 2);
			break;
		case 3:
			// 获得词根
			strlist = getspe(words, 3);
			wordlist = getwordnum(words, strlist, 3);
			lt = get_listview_data(context, wordlist, 3);
			break;
		case 4:
			// 获得同义词
			lt = get_two_spe(context, words, 4);
			break;
		case 5:
			// 获得AGAINST词
			lt = get_two_spe(context, words, 5);
			break;
		default:
			break;
		}
		return lt;
	}

}
