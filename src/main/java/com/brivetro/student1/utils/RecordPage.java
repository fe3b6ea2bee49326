/*
 * Holds one page of results: a list of VersionItem entries, a count and a list of OptionToken
 * pieces, each with a plain getter and setter; nothing ties count to the size of either list.
 */
package com.brivetro.student1.utils;

import java.util.List;

public class RecordPage {
	private List<VersionItem> items;
	private int count;
	/** Pieces of a question text, see SpeakExamHtml.tokenize. */
	private List<OptionToken> tokens;

	public List<OptionToken> getTokens() {
		return tokens;
	}

	public void setTokens(List<OptionToken> tokens) {
		this.tokens = tokens;
	}

	public List<VersionItem> getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public void setItems(List<VersionItem> items) {
		this.items = items;
	}

	public void setCount(int count) {
		this.count = count;
	}
	

}
