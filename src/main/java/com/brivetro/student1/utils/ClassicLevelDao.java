package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.entity.Personal_Wordpart_Level;
import com.brivetro.student1.entity.Recite_WordsBasic;

import java.util.List;
import java.util.Map;

/**
 * Word, level and course queries of ReciteWordsSql, under the name the recite screens use.
 */
public class ClassicLevelDao extends ReciteWordsSql {
    public ClassicLevelDao() {
        super();
    }

    public ClassicLevelDao(Context context) {
        super(context);
    }

    public List<Recite_WordsBasic> getReciteWordsByUnits(String versionId, String gradeId, List<String> units) {
        return getUnitWords(versionId, gradeId, units);
    }

    /** Level of each item order of a word. */
    public Map<Integer, String> getWordLevelMap(String wordId) {
        return getWordBasic_Levels(wordId);
    }

    public Personal_Wordpart_Level getWordpartLevelByItemOrder(String wordId, String itemOrder) {
        return getWordpartLevel(wordId, itemOrder);
    }
}
