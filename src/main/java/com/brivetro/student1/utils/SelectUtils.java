/*
 * Supplies fixed sample choice lists for grid pickers: six texts from 7A to 9B, plus two unit
 * lists of eight and four units. Each getter builds a fresh list on every call, stores it in a
 * field and marks only its first entry as the current one.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.adapter.GvTextAdapter;
import com.brivetro.student1.adapter.GvUnitAdapter;
import com.brivetro.student1.entity.Text;
import com.brivetro.student1.entity.Unit;

import java.util.ArrayList;
import java.util.List;

public class SelectUtils {
	private List<Text> texts;
	private List<Unit> units;
	private List<Unit> units1;
	private GvTextAdapter textAdapter;
	private GvUnitAdapter unitAdapter;

	public static SelectUtils newInstance() {
		SelectUtils selectUtil = new SelectUtils();
		return selectUtil;
	}

	public List<Text> getTexts() {
		texts = new ArrayList<Text>();
		Text text = new Text("7A", true);
		texts.add(text);
		Text text1 = new Text("7B", false);
		texts.add(text1);
		Text text2 = new Text("8A", false);
		texts.add(text2);
		Text text3 = new Text("8B", false);
		texts.add(text3);
		Text text4 = new Text("9A", false);
		texts.add(text4);
		Text text5 = new Text("9B", false);
		texts.add(text5);
		return texts;
	}

	public List<Unit> getUnits() {
		units = new ArrayList<Unit>();
		// i runs from 1 to 8, giving names "U1" to "U8"; getUnits1 does the same for 1 to 4.
		for (int i = 1; i < 9; i++) {
			Unit unit = new Unit("U" + i, false);
			units.add(unit);
		}
		units.get(0).setCurrent(true);
		return units;
	}

	public List<Unit> getUnits1() {
		units1 = new ArrayList<Unit>();
		for (int i = 1; i < 5; i++) {
			Unit unit = new Unit("U" + i, false);
			units1.add(unit);
		}
		units1.get(0).setCurrent(true);
		return units1;
	}
}
