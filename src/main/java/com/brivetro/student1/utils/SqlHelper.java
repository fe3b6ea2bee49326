package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Recite_WordsBasic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Word and word-level queries of the basic recite test, over ReciteWords_SQL.
 */
public class SqlHelper extends ReciteWords_SQL {
    public SqlHelper(Context context) {
        super(context);
    }

    /** All level rows of a word for one question type. */
    public List<Map<String, String>> queryWordLogs(String wordId, String type) {
        return ts_personal_wordpart_level_select(wordId, type);
    }

    /** The level row of a word for one question type and item order (empty map when none). */
    public Map<String, String> queryWordLog(String wordId, String type, String itemOrder) {
        return ts_personal_wordpart_level_select(wordId, itemOrder, type);
    }

    public void updateWordLog(Map<String, String> row) {
        ts_personal_wordpart_level_update(row);
    }

    public void insertWordLog(Map<String, String> row) {
        ts_personal_wordpart_level_insert(row);
    }

    public List<String> queryWordIds(String versionId, String gradeId, String unitId) {
        return getBasis_recite_wordIds(versionId, gradeId, unitId);
    }

    public Recite_WordsBasic queryWordBasic(String wordId) {
        return getnewWord(wordId);
    }

    /** Three meanings of other words, as wrong choices. */
    public List<String> queryInterferenceWords(String wordText) {
        return get_three_interference_answer(wordText);
    }

    /** The levels of the word's summary rows (item order 0). */
    public List<String> queryWordLevels(String wordId) {
        List<String> levels = new ArrayList<>();
        Cursor cursor = MyApplication.getInstance().getWriteDatabase().rawQuery(
                "select level from ts_personal_wordpart_level where word_id = ? and item_order = '0'",
                new String[]{wordId});
        while (cursor.moveToNext()) {
            levels.add(cursor.getString(0));
        }
        cursor.close();
        return levels;
    }
}
