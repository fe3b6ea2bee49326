package com.brivetro.student1.utils;

import java.util.List;

public class RecordPage {
	private List<VersionItem> items;
	private int count;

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
