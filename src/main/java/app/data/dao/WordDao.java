/*
 * Reads English word data from ts_word_basic, with sample sentences from ts_word_index, category
 * text from ts_category and phrases from ts_phrase_basic. searchWords folds consecutive rows with
 * the same WordText into one WordSearch whose meaning joins every row, stopping at ten words,
 * while the two detail lookups turn each row into its own WordDetail. Per row they call
 * getCategoryText or getSampleSentence, which query again while the caller's cursor is still open.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.WordDetail;
import com.brivetro.student1.entity.WordSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordDao {

    private MyApplication application;
    /**
     * Shared by every method and reset to the read database at the start of each, including the
     * helpers called in the middle of a caller's loop.
     */
    private SQLiteDatabase db;

    public WordDao(Context context) {
        application = MyApplication.getInstance();
    }

    /**
     * 按前缀模糊查询单词，返回单词及其释义
     *
     * @param words 单词前缀
     * @return 查询结果
     */
    public List<WordSearch> searchWords(String words) {
        db = application.getReadDatabase();
        List<WordSearch> searchArrayList = new ArrayList<>();
        WordSearch word = null;
        String searchWord;
        String categoryText;
        String meaning;
        String sql = "select * from ts_word_basic where WordText like +?";

        Cursor cursor = null;
        boolean hasMeaning = false;// 是否有释义
        try {
            // The argument gets a trailing %, so LIKE matches words beginning with it: "ap"
            // becomes "ap%", and SQLite's default LIKE ignores ASCII case.
            cursor = db.rawQuery(sql, new String[]{words + "%"});
            searchWord = "";
            categoryText = "";
            meaning = "";
            while (cursor.moveToNext()) {
                // Only consecutive rows with the same WordText merge; the previous word is
                // completed and stored when a different WordText appears, so a word met again
                // later starts a new entry.
                if (!searchWord.equals(cursor.getString(cursor.getColumnIndex("WordText")))) {
                    if (word != null) {
                        word.setMeaning(meaning);
                        searchArrayList.add(word);
                        meaning = "";
                        // Ten words cap the result: when an eleventh distinct word starts, the
                        // tenth has just been added, the size reaches 10 and the loop stops before
                        // building the eleventh.
                        if (searchArrayList.size() >= 10) {
                            break;
                        }
                    }
                    word = new WordSearch();
                    word.setWord(cursor.getString(cursor.getColumnIndex("WordText")));
                    searchWord = cursor.getString(cursor.getColumnIndex("WordText"));
                }
                categoryText = getCategoryText(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                // Two rows for one word with categories C1, C2 and meanings M1, M2 give "C1 M1 C2
                // M2 " with a trailing space; an unknown category adds "" and leaves a leading
                // space.
                meaning += categoryText + " " + cursor.getString(cursor.getColumnIndex("Meaning")) + " ";
                hasMeaning = true;
            }
            // The word still being built is added here unless the loop stopped at the cap, in
            // which case it was already added.
            if (hasMeaning && searchArrayList.size() < 10) {
                word.setMeaning(meaning);
                searchArrayList.add(word);
            }

        } catch (Exception e) {
            Log.e("info", "模糊查询单词异常：" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return searchArrayList;
    }

    /**
     * 根据单词编号查询单词详情（多个释义）
     *
     * @param wordId 单词编号
     * @return 单词详情列表
     */
    public List<WordDetail> getWordDetailsById(String wordId) {
        db = application.getReadDatabase();
        List<WordDetail> wordDetails = new ArrayList<>();
        String sql = "select * from ts_word_basic where WordId = ?";

        Cursor cursor = null;
        try {
            // One WordDetail is built per matching row, so a word with several meanings yields
            // several entries sharing the same WordId.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(wordId)});
            while (cursor.moveToNext()) {
                WordDetail word = new WordDetail();
                word.setWordId(cursor.getString(cursor.getColumnIndex("WordId")));
                word.setWord(cursor.getString(cursor.getColumnIndex("WordText")));
                String phonetic = cursor.getString(cursor.getColumnIndex("PhoneticEn"));
                // Keeps the text between the first and last slash, so "/həˈləʊ/" becomes
                // "[həˈləʊ]"; a value without a slash makes substring(0, -1) throw, which the
                // catch logs, ending the list at the rows built so far.
                phonetic = phonetic.substring(phonetic.indexOf("/") + 1, phonetic.lastIndexOf("/"));
                word.setRead("[" + phonetic + "]");

                word.setMeaning(cursor.getString(cursor.getColumnIndex("Meaning")));

                String sentence = getSampleSentence(cursor.getString(cursor.getColumnIndex("WordId")));
                // When no sample row exists, getSampleSentence returns "" and the samples keep
                // their default values.
                if (sentence.contains("#!#")) {
                    // The English part ends at the first "#!#", and the Chinese part starts after
                    // it, at indexOf plus the separator's length of 3.
                    word.setSampleEn(sentence.substring(0, sentence.indexOf("#!#")));
                    word.setSampleCh(sentence.substring(sentence.indexOf("#!#") + 3));
                }

                // WordUrl is set only when PicturePath is non-empty, so otherwise it keeps
                // WordDetail's default.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("PicturePath")))) {
                    word.setWordUrl(cursor.getString(cursor.getColumnIndex("PicturePath")));
                }

                wordDetails.add(word);
            }

        } catch (Exception e) {
            Log.e("info", "查询单词异常：" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return wordDetails;
    }

    /**
     * 根据单词查询单词详情（多个释义）
     *
     * @param word 单词
     * @return 单词详情列表
     */
    public List<WordDetail> getWordDetailsByText(String word) {
        db = application.getReadDatabase();
        List<WordDetail> wordDetails = new ArrayList<>();
        String sql = "select * from ts_word_basic where WordText = ?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(word)});
            while (cursor.moveToNext()) {
                WordDetail wordDetail = new WordDetail();
                wordDetail.setWordId(cursor.getString(cursor.getColumnIndex("WordId")));
                wordDetail.setWord(cursor.getString(cursor.getColumnIndex("WordText")));
                String phoneticEn = cursor.getString(cursor.getColumnIndex("PhoneticEn"));
                String phoneticAm = cursor.getString(cursor.getColumnIndex("PhoneticAm"));
                // Both phonetics are cut to the text between the outer slashes, giving for example
                // "英: [a]   美: [b]"; either one lacking a slash throws and ends the list as in
                // getWordDetailsById.
                phoneticEn = phoneticEn.substring(phoneticEn.indexOf("/") + 1, phoneticEn.lastIndexOf("/"));
                phoneticAm = phoneticAm.substring(phoneticAm.indexOf("/") + 1, phoneticAm.lastIndexOf("/"));
                phoneticEn = "[" + phoneticEn + "]";
                phoneticAm = "[" + phoneticAm + "]";
                wordDetail.setRead("英: " + phoneticEn + "   " + "美: " + phoneticAm);
                String categoryText = getCategoryText(cursor.getInt(cursor.getColumnIndex("CategoryId")));
                wordDetail.setCategory(categoryText);
                wordDetail.setMeaning(cursor.getString(cursor.getColumnIndex("Meaning")));

                String sentence = getSampleSentence(cursor.getString(cursor.getColumnIndex("WordId")));
                if (sentence.contains("#!#")) {
                    wordDetail.setSampleEn(sentence.substring(0, sentence.indexOf("#!#")));
                    wordDetail.setSampleCh(sentence.substring(sentence.indexOf("#!#") + 3));
                }

                // Here WordUrl comes from VoicePath and is set even when empty, unlike the
                // PicturePath rule in getWordDetailsById.
                wordDetail.setWordUrl(cursor.getString(cursor.getColumnIndex("VoicePath")));

                wordDetails.add(wordDetail);
            }

        } catch (Exception e) {
            Log.e("info", "查询单词异常：" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return wordDetails;
    }


    /**
     * 根据词语Id查询词语详情
     *
     * @param phraseId 词语Id
     * @return 词语字段表
     */
    public Map<String, String> getPhraseInfo(String phraseId) {
        Map<String, String> map = new HashMap<>();
        db = application.getReadDatabase();
        String sql = "select * from ts_phrase_basic where PhraseId = ?";
        // There is no try block here, so a query or read exception goes to the caller before close
        // is reached.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(phraseId)});
        // Only the first matching row is used; with none, the map comes back empty.
        if (cursor != null && cursor.moveToFirst()) {
            map.put("PhraseText", cursor.getString(cursor.getColumnIndex("PhraseText")));
            map.put("Meaning", cursor.getString(cursor.getColumnIndex("Meaning")));
            map.put("PicturePath", cursor.getString(cursor.getColumnIndex("PicturePath")));
            map.put("VoicePath", cursor.getString(cursor.getColumnIndex("VoicePath")));
            map.put("PhoneticEn", cursor.getString(cursor.getColumnIndex("PhoneticEn")));

        }
        cursor.close();
        return map;
    }


    /**
     * 获取例句，英文与中文以 "#!#" 分隔
     *
     * @param wordId 单词编号
     * @return 例句
     */
    private String getSampleSentence(String wordId) {
        String sampleSentence = "";
        db = application.getReadDatabase();
        String sql = "select SampleEn,SampleCh from ts_word_index where WordId = " + wordId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Only the first ts_word_index row is used; with none the result stays "", which has
            // no separator, so callers leave the samples unset.
            if (cursor.moveToNext()) {
                // Java string concatenation turns a NULL SampleEn or SampleCh into the text "null"
                // on its side of the "#!#" separator.
                sampleSentence = cursor.getString(cursor.getColumnIndex("SampleEn")) + "#!#";
                sampleSentence += cursor.getString(cursor.getColumnIndex("SampleCh"));
            }
        } catch (Exception e) {
            Log.e("info", "查询例句异常:" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return sampleSentence;
    }

    /**
     * 查询单词属性
     *
     * @param categoryId 属性编号
     * @return 属性文本
     */
    private String getCategoryText(int categoryId) {
        // Called once per ts_word_basic row by searchWords and getWordDetailsByText; an unknown
        // CategoryId or a failed query yields "".
        db = application.getReadDatabase();
        String categoryText = "";
        String sql = "select CategoryText from ts_category where CategoryId = " + categoryId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                categoryText = cursor.getString(cursor.getColumnIndex("CategoryText"));
            }
        } catch (Exception e) {
            Log.e("info", "查询单词属性异常:" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return categoryText;
    }
}
