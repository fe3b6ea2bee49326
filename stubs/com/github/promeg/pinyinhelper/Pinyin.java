// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.Pinyin: converts Chinese text to
// uppercase pinyin without tones, one syllable per character, using the words of the
// dictionaries given to init first and pinyin4j's first reading for other characters.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static volatile Map<String, String[]> words = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static final class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            dicts.add(dict);
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * In TinyPinyin a null config removes the dictionaries; this stub needs a config, and a later
     * dictionary wins on a word two share.
     */
    public static void init(Config config) {
        Map<String, String[]> merged = new HashMap<>();
        for (PinyinMapDict dict : config.dicts) {
            merged.putAll(dict.mapping());
        }
        words = merged;
    }

    /** Each character gives one item (its pinyin, or itself if not Chinese), joined by separator. */
    public static String toPinyin(String str, String separator) {
        Map<String, String[]> dict = words;
        List<String> items = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            for (int end = str.length(); end > i + 1 && word == null; end--) {
                if (dict.containsKey(str.substring(i, end))) {
                    word = str.substring(i, end);
                }
            }
            if (word != null) {
                for (String syllable : dict.get(word)) {
                    items.add(syllable);
                }
                i += word.length();
            } else {
                items.add(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return String.join(separator, items);
    }

    /**
     * TinyPinyin reads its own character table and makes this method public; this stub takes
     * pinyin4j's first listed reading, even for a character with several readings.
     */
    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }
}
