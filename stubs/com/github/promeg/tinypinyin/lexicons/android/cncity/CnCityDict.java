// Stand-in for TinyPinyin's Chinese city lexicon
// com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict: the readings of city names
// whose characters have more than one reading.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict extends PinyinMapDict {
    private static volatile CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    /**
     * Only these twelve names are known and the context goes unused, unlike TinyPinyin's lexicon,
     * which holds a far longer list.
     */
    private CnCityDict() {
        put("重庆", "CHONG QING");
        put("长沙", "CHANG SHA");
        put("长春", "CHANG CHUN");
        put("长治", "CHANG ZHI");
        put("厦门", "XIA MEN");
        put("蚌埠", "BENG BU");
        put("六安", "LU AN");
        put("东莞", "DONG GUAN");
        put("番禺", "PAN YU");
        put("朝阳", "CHAO YANG");
        put("乐清", "YUE QING");
        put("单县", "SHAN XIAN");
    }

    private void put(String word, String pinyin) {
        mapping.put(word, pinyin.split(" "));
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
