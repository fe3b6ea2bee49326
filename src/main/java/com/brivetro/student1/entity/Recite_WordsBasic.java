/*
 * Holds one dictionary word plus practice data such as level, last time, answer and a choice list
 * that Gson fills from JSON. The two field-taking constructors set the dictionary fields, the
 * longer one also wordOrder, while the no-argument one leaves every field null for Gson or the
 * setters. Only six fields carry @SerializedName; the rest bind under Gson's default naming to
 * keys spelled exactly like the field names, capitalised as in WordId. No method validates or
 * derives a value: each getter returns exactly what was stored.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 封装单词表
 */

public class Recite_WordsBasic {



	/**
	 * None of the six annotated fields is set by any constructor; they come from the JSON keys in
	 * the annotations or from setters. level and practiceType are Integer, so an absent key leaves
	 * null rather than 0, and unboxing that null throws NullPointerException.
	 */
	@SerializedName("level")
	private Integer level;
	@SerializedName("last_time")
	private String lastTime;
	@SerializedName("compare_content")
	private String compareContent;
	@SerializedName("practice_type")
	private Integer practiceType;
	@SerializedName("answer")
	private String answer;
	/**
	 * Each element is one JSON object of choice_list mapped onto a ChoiceListBean; a missing key
	 * leaves this null, not an empty list.
	 */
	@SerializedName("choice_list")
	private List<ChoiceListBean> choiceList;
	public String getThreeSingle() {
		return ThreeSingle;
	}
	/**
	 * Has a setter but no constructor parameter, so it stays null unless setThreeSingle runs or,
	 * under default naming, the JSON has a ThreeSingle key.
	 */
	private String ThreeSingle;
	public String getWordOrder() {
		return wordOrder;
	}
	/**
	 * Set only by the 24-argument constructor or setWordOrder; the 23-argument constructor leaves
	 * it null.
	 */
	private String wordOrder;
	/**
	 * Reads the Againt field declared near the end of the class; Java lets methods use fields
	 * declared further down.
	 */
	public String getAgaint() {
		return Againt;
	}

	public String getAnswer() {
		return answer;
	}

	public String getCateGoryId() {
		return CateGoryId;
	}

	public List<ChoiceListBean> getChoiceList() {
		return choiceList;
	}

	public String getChunk() {
		return Chunk;
	}

	public String getCompareContent() {
		return compareContent;
	}

	public String getDerive() {
		return Derive;
	}

	public String getDiscriminate() {
		return Discriminate;
	}

	public String getLastTime() {
		return lastTime;
	}

	public Integer getLevel() {
		return level;
	}

	public String getMeaning() {
		return Meaning;
	}

	public String getMethod() {
		return Method;
	}

	public String getMnemonic() {
		return Mnemonic;
	}

	public String getMore() {
		return More;
	}

	public String getMost() {
		return Most;
	}

	public String getPast() {
		return Past;
	}

	public String getPastParticiple() {
		return PastParticiple;
	}

	public String getPhoneticAm() {
		return PhoneticAm;
	}

	public String getPhoneticEn() {
		return PhoneticEn;
	}

	public String getPlural() {
		return Plural;
	}

	public Integer getPracticeType() {
		return practiceType;
	}

	public String getPrefix() {
		return Prefix;
	}

	public String getPresentParticiple() {
		return PresentParticiple;
	}

	public String getRoot() {
		return Root;
	}

	public String getSame() {
		return Same;
	}

	public String getSuffix() {
		return Suffix;
	}

	public String getVoicePath() {
		return VoicePath;
	}

	public String getWordId() {
		return WordId;
	}

	public String getWordText() {
		return WordText;
	}

	public void setAgaint(String againt) {
		Againt = againt;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setCateGoryId(String categoryId) {
		CateGoryId = categoryId;
	}

	public void setChoiceList(List<ChoiceListBean> choiceList) {
		this.choiceList = choiceList;
	}

	public void setChunk(String chunk) {
		Chunk = chunk;
	}

	public void setCompareContent(String compareContent) {
		this.compareContent = compareContent;
	}

	public void setDerive(String derive) {
		Derive = derive;
	}

	public void setDiscriminate(String discriminate) {
		Discriminate = discriminate;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setMeaning(String meaning) {
		Meaning = meaning;
	}

	public void setMethod(String method) {
		Method = method;
	}

	public void setMnemonic(String mnemonic) {
		Mnemonic = mnemonic;
	}

	public void setMore(String more) {
		More = more;
	}

	public void setMost(String most) {
		Most = most;
	}

	public void setPast(String past) {
		Past = past;
	}

	public void setPastParticiple(String pastParticiple) {
		PastParticiple = pastParticiple;
	}

	public void setPhoneticAm(String phoneticAm) {
		PhoneticAm = phoneticAm;
	}

	public void setPhoneticEn(String phoneticEn) {
		PhoneticEn = phoneticEn;
	}

	public void setPlural(String plural) {
		Plural = plural;
	}

	public void setPracticeType(Integer practiceType) {
		this.practiceType = practiceType;
	}

	public void setPrefix(String prefix) {
		Prefix = prefix;
	}

	public void setPresentParticiple(String presentParticiple) {
		PresentParticiple = presentParticiple;
	}

	public void setRoot(String root) {
		Root = root;
	}

	public void setSame(String same) {
		Same = same;
	}

	public void setSuffix(String suffix) {
		Suffix = suffix;
	}

	public void setThreeSingle(String threeSingle) {
		ThreeSingle = threeSingle;
	}

	public void setVoicePath(String voicePath) {
		VoicePath = voicePath;
	}

	public void setWordId(String wordId) {
		WordId = wordId;
	}

	public void setWordOrder(String wordOrder) {
		this.wordOrder = wordOrder;
	}

	public void setWordText(String wordText) {
		WordText = wordText;
	}

	/**
	 * Prints only WordId and WordText, so two objects with the same id and text but different
	 * meanings or levels look identical in logs.
	 */
	@Override
	public String toString() {
		return "Recite_WordsBasic [WordId=" + WordId + ", WordText=" + WordText
				+ "]";
	}

	 /**
	  * Static, so Gson or any caller can create it without an enclosing Recite_WordsBasic; all
	  * five fields are Strings taken from the keys in their annotations.
	  */
	 public static class ChoiceListBean {
		@SerializedName("category_id")
		private String categoryId;
		@SerializedName("phonetic_en")
		private String phoneticEn;
		@SerializedName("compare_content")
		private String compareContent;
		@SerializedName("text")
		private String text;
		@SerializedName("id")
		private String id;
		public String getCategoryId() {
			return categoryId;
		}

		public String getCompareContent() {
			return compareContent;
		}

		public String getId() {
			return id;
		}

		public String getPhoneticEn() {
			return phoneticEn;
		}

		public String getText() {
			return text;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public void setCompareContent(String compareContent) {
			this.compareContent = compareContent;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPhoneticEn(String phoneticEn) {
			this.phoneticEn = phoneticEn;
		}

		public void setText(String text) {
			this.text = text;
		}

	}

	/**
	 * Assigns the 23 dictionary fields in parameter order; because every parameter is a String,
	 * two swapped arguments still compile and land in the wrong fields. The categoryId parameter
	 * is stored in CateGoryId.
	 */
	public Recite_WordsBasic(String wordId, String wordText, String categoryId,
			String phoneticEn, String phoneticAm, String meaning,
			String mnemonic, String plural, String root, String prefix,
			String suffix, String past, String pastParticiple,
			String presentParticiple, String more, String most, String same,
			String againt, String derive, String discriminate, String method,
			String chunk, String voicePath) {
		super();
		WordId = wordId;
		WordText = wordText;
		CateGoryId = categoryId;
		PhoneticEn = phoneticEn;
		PhoneticAm = phoneticAm;
		Meaning = meaning;
		Mnemonic = mnemonic;
		Plural = plural;
		Root = root;
		Prefix = prefix;
		Suffix = suffix;
		Past = past;
		PastParticiple = pastParticiple;
		PresentParticiple = presentParticiple;
		More = more;
		Most = most;
		Same = same;
		Againt = againt;
		Derive = derive;
		Discriminate = discriminate;
		Method = method;
		Chunk = chunk;
		VoicePath = voicePath;
	}

	/**
	 * Calls the 23-argument constructor through this(...) first, as Java requires of a delegating
	 * call, then stores worder in wordOrder.
	 */
	public Recite_WordsBasic(String wordId, String wordText, String categoryId,
			String phoneticEn, String phoneticAm, String meaning,
			String mnemonic, String plural, String root, String prefix,
			String suffix, String past, String pastParticiple,
			String presentParticiple, String more, String most, String same,
			String againt, String derive, String discriminate, String method,
			String chunk, String voicePath,String worder) {
		this(wordId, wordText, categoryId, phoneticEn, phoneticAm,
				meaning,mnemonic, plural, root, prefix,
				suffix, past, pastParticiple,
				presentParticiple, more, most, same, againt,
				derive, discriminate, method, chunk,
				voicePath);
		this.wordOrder = worder;
	}

	/**
	 * Leaves every field null; Gson can use this no-argument constructor when it builds an
	 * instance from JSON.
	 */
	public Recite_WordsBasic() {
		super();
	}

	/**
	 * 单词表的主键
	 */
	private String WordId;

	private String WordText;// 单词文本

	/**
	 * 品类
	 */
	private String CateGoryId;
	/**
	 * 音标英式
	 */
	private String PhoneticEn;

	/**
	 * 音标美式
	 */
	private String PhoneticAm;

	/**
	 * 中文词义
	 */
	private String Meaning;

	/**
	 * 单词助记（分解为中文谐音、联想记忆）
	 */
	private String Mnemonic;

	/**
	 * 复数变化
	 */
	private String Plural;

	/**
	 * 词根
	 */
	private String Root;

	/**
	 * 前缀
	 */
	private String Prefix;

	/**
	 * 后缀
	 */
	private String Suffix;

	/**
	 * 过去式
	 */
	private String Past;

	/**
	 * 过去分词
	 */
	private String PastParticiple;

	/**
	 * 现在分词
	 */
	private String PresentParticiple;

	/**
	 * 比较级（形容词）
	 */
	private String More;

	/**
	 * 最高级（形容词）
	 */
	private String Most;

	/**
	 * 同义词
	 */
	private String Same;

	/**
	 * 反义词
	 */
	private String Againt;

	/**
	 * 派生词
	 */
	private String Derive;

	/**
	 * 同音异形异义词
	 */
	private String Discriminate;

	/**
	 * 方法
	 */
	private String Method;

	/**
	 * 短语
	 */
	private String Chunk;

	/**
	 * 单词语音
	 */
	private String VoicePath;
}
