/*
 * Holds one word entry as nine strings: wordId, word, read, category, meaning, wordUrl,
 * sentenceUrl, sampleEn and sampleCh, each set and read through plain accessors.
 */
package com.brivetro.student1.entity;

public class WordDetail
{
	private String wordId;
	private String word;
	private String read;
	private String category;
	private String meaning;
	/**
	 * wordUrl and sentenceUrl are plain text; nothing here parses, checks or fetches them.
	 */
	private String wordUrl;
	private String sentenceUrl;
	/**
	 * sampleEn and sampleCh are separate fields; nothing ties one to the other.
	 */
	private String sampleEn;
	private String sampleCh;
	public String getCategory()
	{
		return category;
	}
	public String getMeaning()
	{
		return meaning;
	}
	public String getRead()
	{
		return read;
	}
	public String getSampleCh()
	{
		return sampleCh;
	}
	public String getSampleEn()
	{
		return sampleEn;
	}
	public String getSentenceUrl()
	{
		return sentenceUrl;
	}
	public String getWord()
	{
		return word;
	}
	public String getWordId()
	{
		return wordId;
	}
	public String getWordUrl()
	{
		return wordUrl;
	}
	public void setCategory(String category)
	{
		this.category = category;
	}
	public void setMeaning(String meaning)
	{
		this.meaning = meaning;
	}
	public void setRead(String read)
	{
		this.read = read;
	}
	public void setSampleCh(String sampleCh)
	{
		this.sampleCh = sampleCh;
	}
	public void setSampleEn(String sampleEn)
	{
		this.sampleEn = sampleEn;
	}
	public void setSentenceUrl(String sentenceUrl)
	{
		this.sentenceUrl = sentenceUrl;
	}
	public void setWord(String word)
	{
		this.word = word;
	}
	public void setWordId(String wordId)
	{
		this.wordId = wordId;
	}
	public void setWordUrl(String wordUrl)
	{
		this.wordUrl = wordUrl;
	}
	/**
	 * Lists all nine fields in declaration order; string concatenation prints a null field as null
	 * rather than throwing, e.g. word=null.
	 */
	@Override
	public String toString()
	{
		return "WordDetail [wordId=" + wordId + ", word=" + word + ", read="
				+ read + ", category=" + category + ", meaning=" + meaning
				+ ", wordUrl=" + wordUrl + ", sentenceUrl=" + sentenceUrl
				+ ", sampleEn=" + sampleEn + ", sampleCh=" + sampleCh + "]";
	}
}
