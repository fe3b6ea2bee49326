/*
 * Turns knowledge ids into display maps, reading word, phrase and grammar details through
 * ClassicLevelDao and labelling each one by mastery level. An id's kind is chosen from its length
 * and first character, and buildItemMap sends it to the builder for that kind. buildItemMaps
 * groups a list so that all words come first, then phrases, then grammar items. onResult forwards
 * a map result to the DataCallback given at construction.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeItemLoader extends RankPageBase {

	public app.net.callback.DataCallback view;
	private ClassicLevelDao knowledgeDao;
	private MyApplication app2;
	private SQLiteDatabase knowledgeDatabase;
	private SQLiteDatabase userDatabase;

	/**
	 * Caches both databases from the MyApplication instance; of the arguments, only the callback
	 * is kept.
	 */
	public KnowledgeItemLoader(Context context, DataCallback iconTextView) {
		this.view = iconTextView;
		knowledgeDao = new ClassicLevelDao();
		app2 = MyApplication.getInstance();
		knowledgeDatabase = app2.getReadDatabase();
		userDatabase = app2.getWriteDatabase();
	}

	/**
	 * Levels above 69 give 已掌握 (mastered) and the rest 未掌握 (not mastered), so 70 maps to 已掌握 and
	 * 69 to 未掌握. A non-numeric string makes Integer.parseInt throw NumberFormatException.
	 */
	private String scoreLabel(String score) {
		String scoreLabel;
		if (Integer.parseInt(score) > 69) {
			scoreLabel = "已掌握";
		} else {
			scoreLabel = "未掌握";
		}
		return scoreLabel;
	}

	private Map<String, Object> buildWordMap(String knowledgeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("knowledgeId", knowledgeId);
		map.put("Content",knowledgeDao.getWordCategoryMeaning(knowledgeId).get("WordText"));
		map.put("TextContent", knowledgeDao.getWordCategoryMeaning(knowledgeId).get("wordCateMean"));
		// The level text is parsed to an Integer and then turned back into a string for
		// scoreLabel, so non-numeric text from the DAO throws NumberFormatException here.
		map.put("level",Integer.parseInt(knowledgeDao.getKnowledgeLevelText( knowledgeId)));
		map.put("Score", scoreLabel(map.get("level") + ""));
		// knowledgeType 1, 2 and 3 tag word, phrase and grammar maps; isShow starts as the string
		// "false", and qsNumSize and qsKnow start at 0.
		map.put("knowledgeType", 1);
		map.put("isShow", "false");
		map.put("qsNumSize", 0);
		map.put("qsKnow", 0);
		return map;
	}

	private Map<String, Object> buildPhraseMap(String knowledgeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("knowledgeId", knowledgeId);
		map.put("Content",knowledgeDao.getPhraseMap(knowledgeId).get("PhraseText"));
		map.put("TextContent", knowledgeDao.getPhraseMap(knowledgeId).get("Meaning"));
		map.put("level", Integer.parseInt(knowledgeDao.getKnowledgeLevelText(knowledgeId)));
		map.put("Score", scoreLabel(map.get("level") + ""));
		map.put("knowledgeType", 2);
		map.put("isShow", "false");
		map.put("qsNumSize", 0);
		map.put("qsKnow", 0);
		return map;
	}

	private Map<String, Object> buildKnowledgeMap(String knowledgeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("knowledgeId", knowledgeId);
		// Grammar maps get the item name as Content and carry no TextContent key.
		map.put("Content",knowledgeDao.getGrammaItem(knowledgeId).get("ItemName"));
		map.put("level",Integer.parseInt(knowledgeDao.getKnowledgeLevelText(knowledgeId)));
		map.put("Score", scoreLabel(map.get("level") + ""));
		map.put("knowledgeType", 3);
		map.put("isShow", "false");
		map.put("qsNumSize", 0);
		map.put("qsKnow", 0);
		return map;
	}

	/**
	 * 构建单个knowledgeId的Item信息
	 * 
	 * @param knowledgeId
	 * @return
	 */
	public Map<String, Object> buildItemMap(String knowledgeId) {
		Map<String, Object> knowledgeMap = new HashMap<String, Object>();
		// An 8-character id starting with 1, such as 10000001, is a word, and one starting with 2
		// is a phrase. Anything else, even 1000001, goes to the grammar builder.
		if (knowledgeId.startsWith("1") && knowledgeId.length() == 8) {
			knowledgeMap = buildWordMap(knowledgeId);
		} else if (knowledgeId.startsWith("2") && knowledgeId.length() == 8) {
			knowledgeMap = buildPhraseMap(knowledgeId);
		} else {
			knowledgeMap = buildKnowledgeMap(knowledgeId);
		}
		return knowledgeMap;
	}

	/**
	 * 构建多个knowledgeId的Item信息
	 * 
	 * @param knowledgeIds
	 * @return
	 */
	public List<Map<String, Object>> buildItemMaps(List<String> knowledgeIds) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();

		List<String> diffWords = new ArrayList<String>();
		List<String> diffPhrases = new ArrayList<String>();
		List<String> diffKnowledges = new ArrayList<String>();

		// Ids are split by the same rule buildItemMap uses, only to order the output. For example,
		// input [grammar, word, phrase] returns [word, phrase, grammar], with input order kept
		// within each kind.
		for (int i = 0; i < knowledgeIds.size(); i++) {
			if (knowledgeIds.get(i).startsWith("1")
					&& knowledgeIds.get(i).length() == 8) {
				diffWords.add(knowledgeIds.get(i));
			} else if (knowledgeIds.get(i).startsWith("2")
					&& knowledgeIds.get(i).length() == 8) {
				diffPhrases.add(knowledgeIds.get(i));
			} else {
				diffKnowledges.add(knowledgeIds.get(i));
			}
		}

		// 将词汇放入map
		for (int j = 0; j < diffWords.size(); j++) {
			maps.add(buildItemMap(diffWords.get(j)));
		}

		// 将短语放入map
		for (int k = 0; k < diffPhrases.size(); k++) {
			maps.add(buildItemMap(diffPhrases.get(k)));
		}

		// 将语法放入map
		for (int l = 0; l < diffKnowledges.size(); l++) {
			maps.add(buildItemMap(diffKnowledges.get(l)));
		}
		return maps;
	}

	@Override
	public void loadContent() {

	}

	@Override
	public <T> void onResult(T data) {
		// The cast fails with ClassCastException unless data is a Map, and the callback always
		// gets 0 as its second argument.
		Map<String, Object> itemMap = (Map<String, Object>) data;
		view.onResult(itemMap, 0);
	}
}
