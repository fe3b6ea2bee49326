// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinMapDict: a user dictionary of
// words and their pinyin (one uppercase syllable per character).
package com.github.promeg.pinyinhelper;

import java.util.Map;

public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}
