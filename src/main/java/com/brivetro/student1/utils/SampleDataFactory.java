/*
 * Builds fixed sample lists of textbooks and units. Each getter builds a fresh list, stores it in
 * the matching field, marks the first entry as current and returns the list. Only the first entry
 * of each list is marked current.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.Text;
import com.brivetro.student1.entity.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建课本与单元列表数据.
 */

public class SampleDataFactory {
    private List<Unit> units;
    private List<Unit> shortUnits;
    private List<Text> texts;

    public static SampleDataFactory create() {
        return new SampleDataFactory();
    }

    public List<Text> getTexts() {
        // Each call replaces the stored list, so a list returned by an earlier call is a separate
        // object and is not changed.
        texts = new ArrayList<>();
        Text text1 = new Text("7A", true);
        texts.add(text1);
        Text text2 = new Text("7B", false);
        texts.add(text2);
        Text text3 = new Text("8A", false);
        texts.add(text3);
        Text text4 = new Text("8B", false);
        texts.add(text4);
        Text text5 = new Text("9A", false);
        texts.add(text5);
        Text text6 = new Text("9B", false);
        texts.add(text6);
        return texts;
    }

    public List<Unit> getUnits() {
        units = new ArrayList<>();
        // i runs from 1 to 8, giving "U1" to "U8"; getShortUnits uses the same pattern with a
        // bound of 5, giving "U1" to "U4".
        for (int i = 1; i < 9; i++) {
            Unit unit = new Unit("U" + i, false);
            units.add(unit);
        }
        units.get(0).setCurrent(true);
        return units;
    }

    public List<Unit> getShortUnits() {
        shortUnits = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            Unit unit = new Unit("U" + i, false);
            shortUnits.add(unit);
        }
        shortUnits.get(0).setCurrent(true);
        return shortUnits;
    }
}
