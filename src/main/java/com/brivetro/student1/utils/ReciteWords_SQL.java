/*
 * Runs SQL against two SQLite databases that it gets from the application object. The content
 * database, from openCZKKLDB, holds books, units, words, tests and papers. The record database,
 * from openRecordDB, holds per-user level tables, practice records, answers and saved questions.
 * Most public methods first call openCZKKL to cache the application instance, then fetch the
 * needed database into the shared database or record field, splice their arguments into a SQL
 * string, copy cursor rows into lists, maps or entity objects, and close the cursor. Some methods
 * build on others: return_Knowledge sorts knowledge ids and calls getWordName, getPhraseName and
 * getGrammaName, and getPaperIdinfomation gathers paper statistics from several private queries.
 * Paper and question lists pass through in-place de-duplication helpers that keep the first
 * occurrence; nothing is cached, so each call runs its queries again.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.Personal_Wordpart_Level;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.entity.Recite_GradeData;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.entity.Recite_PRS;
import com.brivetro.student1.entity.Recite_UtilData;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.entity.XmlParseText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 背单词的数据库操作
 */
public class ReciteWords_SQL {
    /**
     * Application instance used to obtain both databases. It stays null until openCZKKL runs, so
     * every method that touches a database calls openCZKKL before it dereferences this field.
     */
    private MyApplication my = null;
    /**
     * Handles from the most recent openCZKKLDB or openRecordDB call, overwritten on each query, so
     * they carry no state between methods. getWordLevel and getSingle_Word_Level put the record
     * database into database rather than record.
     */
    private SQLiteDatabase database, record;
    /**
     * Bind-argument array for the two queries that use ? placeholders; each of those methods
     * reassigns it right before rawQuery, so nothing from an earlier call is reused.
     */
    private String[] sqldata;
    private Context context;

    /**
     * Only stores the context; no database is opened until a query method runs.
     */
    public ReciteWords_SQL(Context context) {
        this.context = context;
    }

    /**
     * 获取 MyApplication 实例
     */
    private void openCZKKL() {
        // The lookup runs once per instance; later calls keep the cached reference.
        if (my == null) {
            my = MyApplication.getMyApplication();
        }
    }

    /**
     * Returns the GradeId of each ts_book row for the version, in the order SQLite yields them.
     * VersionId is spliced in without quotes, so it has to be a bare SQL value such as 3.
     */
    public List<String> newgetReciteGrade(String VersionId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select GradeId from ts_book where VersionId = " + VersionId;
        Cursor c = database.rawQuery(sql, null);
        // On an empty result moveToFirst returns false, so an unknown version gives an empty list
        // rather than an error; the same guard is used by every read below.
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("GradeId")));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 获取单元的英文名称
     */
    public List<String> newgetReciteUtil(String VersionId, String GradeId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        // The subquery is scalar, so SQLite uses only the first BookId it finds; units therefore
        // come from a single book even if several ts_book rows match the version and grade.
        String sql = "select Unit from ts_bookunit_info where VersionId = '" + VersionId
                + "' and BookId = (select BookId from ts_book where VersionId = '" + VersionId + "' and GradeId = '"
                + GradeId + "')";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("Unit")));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 获取单词ID和单词内容
     */
    public List<Map<String, Object>> newgetWordInfo(String VersionId, String GradeId, List<String> Unitlist) {
        List<Map<String, Object>> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        // Builds a quoted IN list, for example ["U1","U2"] gives ('U1','U2'). The single-element
        // branch produces the same text the loop would, and an empty list leaves "()", which
        // SQLite accepts and which matches no row.
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        if (Unitlist.size() == 1) {
            buffer.append("'" + Unitlist.get(0) + "'");
        } else if (Unitlist.size() > 1) {
            for (int i = 0; i < Unitlist.size(); i++) {
                if (i == 0) {
                    buffer.append("'" + Unitlist.get(i) + "'");
                } else {
                    buffer.append(",'" + Unitlist.get(i) + "'");
                }
            }
        }
        buffer.append(")");
        // group by WordText merges a word that appears in several selected units, or the same text
        // stored under several ids, into one row; SQLite picks which WordId is reported for a
        // merged text.
        String sql = "select ts_word_basic.WordId,ts_word_basic.WordText from ts_word_basic,ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index.VersionId = '"
                + VersionId + "' and ts_word_index.GradeId = '" + GradeId + "' and ts_word_index.Unit in "
                + buffer.toString() + " group by ts_word_basic.WordText";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, Object> map = new HashMap<>();
                map.put("WordId", c.getString(c.getColumnIndex("WordId")));
                map.put("WordText", c.getString(c.getColumnIndex("WordText")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 获取单词的星级
     *
     * @param VersionId
     * @param list
     */
    public List<Map<String, String>> getWordStatus(String VersionId, List<String> list) {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        // list_to_String turns the ids into a quoted IN list such as ('101','102').
        String sql = "select * from ts_word_rank where VersionId = '" + VersionId + "' and WordId in "
                + list_to_String(list);
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("WordId", c.getString(c.getColumnIndex("WordId")));
                map.put("Level", c.getString(c.getColumnIndex("Level")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 获取单词每个level的水平级别
     */
    public List<Map<String, String>> getWordLevel(List<String> list) {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openRecordDB();
        String sql = "select * from ts_personal_wordpart_level where item_order = '0' and word_id in "
                + list_to_String(list);
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("WordId", c.getString(c.getColumnIndex("word_id")));
                map.put("Level", c.getString(c.getColumnIndex("level")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 获取单词各项的星级
     */
    public Map<Integer, String> getSingle_Word_Level(String WordId) {
        Map<Integer, String> map = new HashMap<>();
        // Pre-filling keys 0 to 10 with "0" means items that have no row still read as level "0".
        for (int i = 0; i <= 10; i++) {
            map.put(i, "0");
        }

        openCZKKL();
        database = my.openRecordDB();
        String sql = "select word_id,item_order,level from ts_personal_wordpart_level where word_id = '" + WordId
                + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                // item_order must parse as an integer, or Integer.parseInt throws
                // NumberFormatException. A stored value outside 0 to 10 adds an extra key instead
                // of replacing a default.
                map.put(Integer.parseInt(c.getString(c.getColumnIndex("item_order"))),
                        c.getString(c.getColumnIndex("level")));
            } while (c.moveToNext());
        }
        return map;
    }

    /**
     * Same word selection as newgetWordInfo, but each row is copied into a full Recite_WordsBasic,
     * including ThreeSingle and VoicePath.
     */
    public List<Recite_WordsBasic> newgetReciteSelect(String VersionId, String GradeId, List<String> Unitlist) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<Recite_WordsBasic> basiclist = new ArrayList<>();
        // Builds the unit IN list exactly as newgetWordInfo does; get(0) in the i == 0 branch is
        // the same element as get(i).
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        if (Unitlist.size() == 1) {
            buffer.append("'" + Unitlist.get(0) + "'");
        } else if (Unitlist.size() > 1) {
            for (int i = 0; i < Unitlist.size(); i++) {
                if (i == 0) {
                    buffer.append("'" + Unitlist.get(0) + "'");
                } else {
                    buffer.append(",'" + Unitlist.get(i) + "'");
                }
            }
        }
        buffer.append(")");
        // group by WordText keeps one row per spelling, so duplicate entries across units
        // collapse; which row's columns survive for a merged text is SQLite's choice.
        String sql = "select ts_word_basic.WordId,ts_word_basic.WordText,ts_word_basic.CategoryId,ts_word_basic.PhoneticEn,ts_word_basic.PhoneticAm,ts_word_basic.Meaning,ts_word_basic.Mnemonic,ts_word_basic.Plural,ts_word_basic.Root,ts_word_basic.Prefix,ts_word_basic.Suffix,ts_word_basic.Past,ts_word_basic.PastParticiple,ts_word_basic.PresentParticiple,ts_word_basic.More,ts_word_basic.Most,ts_word_basic.Same,ts_word_basic.Against,ts_word_basic.Derive,ts_word_basic.Discriminate,ts_word_basic.Method,ts_word_basic.Chunk,ts_word_basic.ThreeSingle,ts_word_basic.VoicePath from ts_word_basic,ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index.VersionId = '"
                + VersionId + "' and ts_word_index.GradeId = '" + GradeId + "' and ts_word_index.Unit in "
                + buffer.toString() + " group by ts_word_basic.WordText";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Recite_WordsBasic wb = new Recite_WordsBasic();
                wb.setWordId(c.getString(c.getColumnIndex("WordId")));
                wb.setWordText(c.getString(c.getColumnIndex("WordText")));
                wb.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
                wb.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
                wb.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
                wb.setMeaning(c.getString(c.getColumnIndex("Meaning")));
                wb.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
                wb.setPlural(c.getString(c.getColumnIndex("Plural")));
                wb.setRoot(c.getString(c.getColumnIndex("Root")));
                wb.setPrefix(c.getString(c.getColumnIndex("Prefix")));
                wb.setSuffix(c.getString(c.getColumnIndex("Suffix")));
                wb.setPast(c.getString(c.getColumnIndex("Past")));
                wb.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
                wb.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
                wb.setMore(c.getString(c.getColumnIndex("More")));
                wb.setMost(c.getString(c.getColumnIndex("Most")));
                wb.setSame(c.getString(c.getColumnIndex("Same")));
                wb.setAgaint(c.getString(c.getColumnIndex("Against")));
                wb.setDerive(c.getString(c.getColumnIndex("Derive")));
                wb.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
                wb.setMethod(c.getString(c.getColumnIndex("Method")));
                wb.setChunk(c.getString(c.getColumnIndex("Chunk")));
                wb.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
                wb.setVoicePath(c.getString(c.getColumnIndex("VoicePath")));
                basiclist.add(wb);
            } while (c.moveToNext());
        }
        c.close();
        return basiclist;
    }

    /**
     * Looks up one word by id and always returns an object. When no row matches, its fields are
     * left as the entity's defaults, so callers cannot test for null here as they can with
     * getWord. VoicePath is not copied.
     */
    public Recite_WordsBasic getnewWord(String WordId) {
        Recite_WordsBasic wb = new Recite_WordsBasic();
        openCZKKL();
        database = my.openCZKKLDB();
        // Only the first matching row is read, because there is no loop around the cursor.
        Cursor c = database.rawQuery("select * from ts_word_basic where WordId = \"" + WordId + "\"", null);
        if (c != null && c.moveToFirst()) {
            wb.setWordId(c.getString(c.getColumnIndex("WordId")));
            wb.setWordText(c.getString(c.getColumnIndex("WordText")));
            wb.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
            wb.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
            wb.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
            wb.setMeaning(c.getString(c.getColumnIndex("Meaning")));
            wb.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
            wb.setPlural(c.getString(c.getColumnIndex("Plural")));
            wb.setRoot(c.getString(c.getColumnIndex("Root")));
            wb.setPrefix(c.getString(c.getColumnIndex("Prefix")));
            wb.setSuffix(c.getString(c.getColumnIndex("Suffix")));
            wb.setPast(c.getString(c.getColumnIndex("Past")));
            wb.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
            wb.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
            wb.setMore(c.getString(c.getColumnIndex("More")));
            wb.setMost(c.getString(c.getColumnIndex("Most")));
            wb.setSame(c.getString(c.getColumnIndex("Same")));
            wb.setAgaint(c.getString(c.getColumnIndex("Against")));
            wb.setDerive(c.getString(c.getColumnIndex("Derive")));
            wb.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
            wb.setMethod(c.getString(c.getColumnIndex("Method")));
            wb.setChunk(c.getString(c.getColumnIndex("Chunk")));
            wb.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
        }
        c.close();
        return wb;
    }

    /**
     * Lists the grades of version 1, the version fixed in the query. Each grade id is paired with
     * the display text and name that ReciteWords_Assist derives from it.
     */
    public List<Recite_GradeData> getReciteGrade() {
        openCZKKL();
        database = my.openCZKKLDB();
        List<Recite_GradeData> list = new ArrayList<>();
        String sql = "select GradeId from ts_book where VersionId=1";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                String Id = c.getString(c.getColumnIndex("GradeId"));
                list.add(new Recite_GradeData(Id, ReciteWords_Assist.returnGradeText(Id),
                        ReciteWords_Assist.returnGradeName(Id)));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Lists the units of the version-1 book for one grade, each paired with the label from
     * ReciteWords_Assist.getBookUtil. GradeId is spliced without quotes.
     */
    public List<Recite_UtilData> getReciteUtil(String GradeId) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<Recite_UtilData> list = new ArrayList<>();
        String sql = "select Unit from ts_bookunit_info where BookId=(select BookId from ts_book where GradeId="
                + GradeId + " and VersionId=1)";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                String name = c.getString(c.getColumnIndex("Unit"));
                list.add(new Recite_UtilData(name, ReciteWords_Assist.getBookUtil(name)));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Expects list.get(0) to be the grade id and each later element to be a unit name. It returns
     * full word rows for every word indexed under those units of version 1.
     */
    public List<Recite_WordsBasic> getReciteSelect(List<String> list) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<Recite_WordsBasic> basiclist = new ArrayList<>();
        StringBuffer unitsClause = new StringBuffer();
        unitsClause.append("(");
        // The loop covers the middle elements and the last one is appended after it, which avoids
        // a trailing comma. For example ["7","U1","U2","U3"] gives ("U1","U2","U3") and ["7","U1"]
        // gives ("U1"). With only ["7"] the grade id itself lands in the unit list, and an empty
        // list throws IndexOutOfBoundsException.
        for (int i = 1; i < list.size() - 1; i++) {
            unitsClause.append("\"");
            unitsClause.append(list.get(i));
            unitsClause.append("\",");
        }
        unitsClause.append("\"");
        unitsClause.append(list.get(list.size() - 1));
        unitsClause.append("\"");
        unitsClause.append(")");
        // The inner select groups by WordId, so a word indexed under several of the units is
        // returned once. The outer select * supplies every column, but ThreeSingle and VoicePath
        // are not copied below.
        String sql = "select * from ts_word_basic where WordId in (select WordId from ts_word_index where VersionId=1 and GradeId="
                + list.get(0) + " and Unit in " + unitsClause.toString() + " group by WordId)";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Recite_WordsBasic wb = new Recite_WordsBasic();
                wb.setWordId(c.getString(c.getColumnIndex("WordId")));
                wb.setWordText(c.getString(c.getColumnIndex("WordText")));
                wb.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
                wb.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
                wb.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
                wb.setMeaning(c.getString(c.getColumnIndex("Meaning")));
                wb.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
                wb.setPlural(c.getString(c.getColumnIndex("Plural")));
                wb.setRoot(c.getString(c.getColumnIndex("Root")));
                wb.setPrefix(c.getString(c.getColumnIndex("Prefix")));
                wb.setSuffix(c.getString(c.getColumnIndex("Suffix")));
                wb.setPast(c.getString(c.getColumnIndex("Past")));
                wb.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
                wb.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
                wb.setMore(c.getString(c.getColumnIndex("More")));
                wb.setMost(c.getString(c.getColumnIndex("Most")));
                wb.setSame(c.getString(c.getColumnIndex("Same")));
                wb.setAgaint(c.getString(c.getColumnIndex("Against")));
                wb.setDerive(c.getString(c.getColumnIndex("Derive")));
                wb.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
                wb.setMethod(c.getString(c.getColumnIndex("Method")));
                wb.setChunk(c.getString(c.getColumnIndex("Chunk")));
                basiclist.add(wb);
            } while (c.moveToNext());
        }
        c.close();
        return basiclist;
    }

    /**
     * Looks up a word by its exact text and returns null when nothing matches, unlike getnewWord.
     * Only the first matching row is used.
     */
    public Recite_WordsBasic getWord(String WordText) {
        Recite_WordsBasic rw = null;
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = database.rawQuery("select * from ts_word_basic where WordText = \"" + WordText + "\"", null);
        if (c != null && c.moveToFirst()) {
            // The arguments follow the order of the Recite_WordsBasic constructor parameters.
            // Reordering the columns here without changing the constructor would put values into
            // the wrong fields.
            rw = new Recite_WordsBasic(c.getString(c.getColumnIndex("WordId")),
                    c.getString(c.getColumnIndex("WordText")), c.getString(c.getColumnIndex("CategoryId")),
                    c.getString(c.getColumnIndex("PhoneticEn")), c.getString(c.getColumnIndex("PhoneticAm")),
                    c.getString(c.getColumnIndex("Meaning")), c.getString(c.getColumnIndex("Mnemonic")),
                    c.getString(c.getColumnIndex("Plural")), c.getString(c.getColumnIndex("Root")),
                    c.getString(c.getColumnIndex("Prefix")), c.getString(c.getColumnIndex("Suffix")),
                    c.getString(c.getColumnIndex("Past")), c.getString(c.getColumnIndex("PastParticiple")),
                    c.getString(c.getColumnIndex("PresentParticiple")), c.getString(c.getColumnIndex("More")),
                    c.getString(c.getColumnIndex("Most")), c.getString(c.getColumnIndex("Same")),
                    c.getString(c.getColumnIndex("Against")), c.getString(c.getColumnIndex("Derive")),
                    c.getString(c.getColumnIndex("Discriminate")), c.getString(c.getColumnIndex("Method")),
                    c.getString(c.getColumnIndex("Chunk")), c.getString(c.getColumnIndex("VoicePath")));
        }
        c.close();
        return rw;
    }

    /**
     * Loads the whole ts_prefix table as Recite_PRS objects built from id, text and note.
     * getReciteSuffix and getReciteRoot do the same for suffixes and roots.
     */
    public List<Recite_PRS> getRecitePrefix() {
        List<Recite_PRS> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = database.rawQuery("select * from ts_prefix", null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(new Recite_PRS(c.getString(c.getColumnIndex("PrefixId")),
                        c.getString(c.getColumnIndex("PrefixText")), c.getString(c.getColumnIndex("PrefixNote"))));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public List<Recite_PRS> getReciteSuffix() {
        List<Recite_PRS> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = database.rawQuery("select * from ts_suffix", null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(new Recite_PRS(c.getString(c.getColumnIndex("SuffixId")),
                        c.getString(c.getColumnIndex("SuffixText")), c.getString(c.getColumnIndex("SuffixNote"))));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public List<Recite_PRS> getReciteRoot() {
        List<Recite_PRS> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = database.rawQuery("select * from ts_root", null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(new Recite_PRS(c.getString(c.getColumnIndex("RootId")),
                        c.getString(c.getColumnIndex("RootText")), c.getString(c.getColumnIndex("RootNote"))));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * num selects the table: 1 is prefix, 2 is suffix, 3 is root. These tables are read from the
     * record database, not the content database, and they also carry a PracticeCount column. Any
     * other num leaves the SQL text and the column names empty.
     */
    public Recite_PRS getRecitespe_count(String Id, int num) {
        Recite_PRS prs = new Recite_PRS();
        String sql = "";
        String tId = "";
        String tText = "";
        String tNote = "";
        switch (num) {
            case 1:
                sql = "select * from prefix where PrefixId = '" + Id + "'";
                tId = "PrefixId";
                tText = "PrefixText";
                tNote = "PrefixNote";
                break;
            case 2:
                sql = "select * from suffix where SuffixId = '" + Id + "'";
                tId = "SuffixId";
                tText = "SuffixText";
                tNote = "SuffixNote";
                break;
            case 3:
                sql = "select * from root where RootId = '" + Id + "'";
                tId = "RootId";
                tText = "RootText";
                tNote = "RootNote";
                break;

        }
        // Returns a Recite_PRS filled from the first matching row, including PracticeCount. When
        // the id is not found it comes back with unset fields.
        openCZKKL();
        record = my.openRecordDB();
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            prs.setID(c.getString(c.getColumnIndex(tId)));
            prs.setText(c.getString(c.getColumnIndex(tText)));
            prs.setNote(c.getString(c.getColumnIndex(tNote)));
            prs.setPracticeCount(c.getString(c.getColumnIndex("PracticeCount")));
        }
        c.close();
        return prs;
    }

    /**
     * Writes a new PracticeCount for one prefix, suffix or root, using the same num mapping as
     * getRecitespe_count. The count is stored as quoted text, for example '5'.
     */
    public void update_spe(String Id, int num, int practicecount) {
        String ttable = "";
        String tId = "";
        switch (num) {
            case 1:
                ttable = "prefix";
                tId = "PrefixId";
                break;
            case 2:
                ttable = "suffix";
                tId = "SuffixId";
                break;
            case 3:
                ttable = "root";
                tId = "RootId";
                break;
        }
        String sql = "update " + ttable + " set PracticeCount='" + practicecount + "' where " + tId + " = '" + Id
                + "'";
        openCZKKL();
        record = my.openRecordDB();
        record.execSQL(sql);
    }

    /**
     * Joins the first example sentence and its translation with a newline. Returns null when the
     * word has no index row. A NULL column is concatenated as the text "null". WordId is spliced
     * without quotes.
     */
    public String getWordIndex(String WordId) {
        String Text = null;
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = database.rawQuery("select SampleEn,SampleCh from ts_word_index where WordId=" + WordId, null);
        if (c != null && c.moveToFirst()) {
            Text = c.getString(c.getColumnIndex("SampleEn")) + "\n" + c.getString(c.getColumnIndex("SampleCh"));
        }
        c.close();
        return Text;
    }

    /**
     * 获取认知词义型干扰项
     */

    public List<Map<String, String>> getanswer1(String WordText) {
        List<Map<String, String>> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        Cursor c = null;
        // The prefix pattern is the first character plus %, for example "apple" gives "a%".
        // SQLite's LIKE ignores ASCII case, so "Apple" could also be returned. An empty WordText
        // makes substring throw StringIndexOutOfBoundsException. The word itself is excluded
        // through the bound ? argument.
        String sql = "select * from ts_word_basic where WordText like \"" + WordText.substring(0, 1)
                + "%\" and WordText != ? order by  random() limit 2";
        int i = 0;
        c = database.rawQuery(sql, new String[]{WordText});
        if (c != null && c.moveToFirst()) {
            do {
                if (!c.getString(c.getColumnIndex("WordText")).equals(WordText)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Cm", c.getString(c.getColumnIndex("Meaning")));
                    map.put("En", c.getString(c.getColumnIndex("WordText")));
                    list.add(map);
                    i++;
                }
            } while (i < 2 && c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 获取语义理解型干扰项
     */
    public List<String> getanswer3(String wordText) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select WordText,CategoryId,Meaning from ts_word_basic where WordText not in " + wordText
                + " order by random() limit 2";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                StringBuffer line = new StringBuffer();
                line.append(c.getString(c.getColumnIndex("WordText")) + " ");
                // The category id becomes display text through a new Recite_LearnWords_Assist
                // created for each row.
                line.append(new Recite_LearnWords_Assist().getCategory(c.getString(c.getColumnIndex("CategoryId"))) + " ");
                line.append(c.getString(c.getColumnIndex("Meaning")));
                list.add(line.toString());
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Returns the QsContent of one random ts_test row of the given SubType, or null if none
     * exists. The chosen TestId and TypeId are logged.
     */
    public String getxml(String Id) {
        openCZKKL();
        database = my.openCZKKLDB();
        String qsContent = null;
        String sql = "SELECT * FROM ts_test WHERE SubType = \"" + Id + "\" ORDER BY random() LIMIT 1";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            qsContent = c.getString(c.getColumnIndex("QsContent"));
            Log.i("getxml", c.getString(c.getColumnIndex("TestId")));
            Log.i("getxmltype>>>>>>>>>>>>>", c.getString(c.getColumnIndex("TypeId")));
        }
        c.close();
        return qsContent;
    }

    /**
     * Like getxml but returns the TestId, and only from rows whose TaskType is above 2.
     * getxmlTypeId below applies the same filter by TypeId instead of SubType.
     */
    public String getxmlTestId(String Id) {
        openCZKKL();
        database = my.openCZKKLDB();
        String testId = null;
        String sql = "select * from ts_test where SubType = \"" + Id + "\" and TaskType>2 order by random() limit 1";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            testId = c.getString(c.getColumnIndex("TestId"));
        }
        c.close();
        return testId;
    }

    public String getxmlTypeId(String Id) {
        openCZKKL();
        database = my.openCZKKLDB();
        String testId = null;
        String sql = "select * from ts_test where TypeId = \"" + Id + "\" and TaskType>2 order by random() limit 1";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            testId = c.getString(c.getColumnIndex("TestId"));
        }
        c.close();
        return testId;
    }

    /**
     * Fills an XmlParseText from the test's row. The object is returned even when no row matches,
     * with its fields unset.
     */
    public XmlParseText getTestIdxml(String TestId) {
        openCZKKL();
        database = my.openCZKKLDB();
        XmlParseText x = new XmlParseText();
        String sql = "SELECT * FROM ts_test WHERE TestId = \"" + TestId + "\"";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            x.setQsContent(c.getString(c.getColumnIndex("QsContent")));
            x.setHintText(c.getString(c.getColumnIndex("HintText")));
            x.setMainIdea(c.getString(c.getColumnIndex("MainIdea")));
            x.setSubType(c.getString(c.getColumnIndex("SubType")));
        }
        Log.i(">>>>>sql>>>>>", TestId);
        c.close();
        return x;
    }

    /**
     * Only logs the BookId of every ts_book row; nothing is returned.
     */
    public void gettest() {
        openCZKKL();
        database = my.openCZKKLDB();
        List<String> list = new ArrayList<>();
        String sql = "select * from ts_book";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("BookId")));
            } while (c.moveToNext());
        }
        c.close();
        Log.i("SQL", list.toString());
    }

    /**
     * Same result as newgetReciteGrade, except that the version is compared as a quoted string and
     * the SQL text is logged.
     */
    public List<String> getMainGrade(String versionId) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<String> list = new ArrayList<>();
        String sql = "select * from ts_book where VersionId = '" + versionId + "'";
        Log.i("sfSQL", sql);
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("GradeId")));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Returns the units of the single book matched by version and grade, as newgetReciteUtil does,
     * and logs the row count with the SQL.
     */
    public List<String> getMainUtil(String VersionId, String GradeId) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<String> list = new ArrayList<>();
        String sql = "select * from ts_bookunit_info where BookId = (select BookId from ts_book where VersionId = '"
                + VersionId + "' and GradeId= '" + GradeId + "')";
        Cursor c = database.rawQuery(sql, null);
        Log.i("comdz", "c=" + c.getCount() + "\n" + sql);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("Unit")));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 获取主页单词语法
     */
    public List<String> Word_Grammar(String VersionId, String GradeId, String UnitId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select * from teaching_purpose where VersionId = " + VersionId + " and GradeId= " + GradeId
                + " and UnitId = '" + UnitId + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            list.add(c.getString(c.getColumnIndex("GrammarString")));
            list.add(c.getString(c.getColumnIndex("WordString")));
        }
        c.close();
        return list;
    }

    /**
     * 获取背课文的数量
     */
    public int ReciteText(String VersionId, String GradeId, String UnitId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String selection = "select distinct tl.TestId,tl.TypeId,tl.Level from ts_lddw_index as ti,ts_test_unit_level_local as tl where ti.DWId = tl.TestId and ti.VersionId = "
                + VersionId + " and ti.GradeId = " + GradeId + " and ti.UnitId = '" + UnitId
                + "' and ti.DWSrc != '未设置' order by ti.DWSrc";
        Log.i("tsfSQL", "背课文" + selection);
        Cursor c = database.rawQuery(selection, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("TypeId")));
            } while (c.moveToNext());
        }
        int count = list.size();
        c.close();
        return count;
    }

    /**
     * 统计听力题数量（Kind = 1）
     */
    public int Test_Listen(String VersionId, String GradeId, String UnitId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String selection = "select distinct tl.TestId,tl.TypeId,tl.Level from ts_test_unit_level_local as tl,ts_test_types_main as tm where tl.TypeId = tm.MainType and tl.GradeId = "
                + GradeId + " and tl.Unit = '" + UnitId + "' and tm.Kind = 1 order by tl.Level";
        Log.i("tsfSQL", "练听力" + selection);
        Cursor c = database.rawQuery(selection, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("TypeId")));
            } while (c.moveToNext());
        }

        int count = list.size();
        c.close();
        return count;

    }

    /**
     * 统计口语题数量（Kind = 2）
     */
    public int Learn_Speak(String VersionId, String GradeId, String UnitId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String selection = "select distinct tl.TestId,tl.TypeId,tl.Level from ts_test_unit_level_local as tl,ts_test_types_main as tm where tl.TypeId = tm.MainType and tl.GradeId = "
                + GradeId + " and tl.Unit = '" + UnitId + "' and tm.Kind = 2 order by tl.Level";
        Log.i("tsfSQL", "学口语" + selection);
        Cursor c = database.rawQuery(selection, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("TypeId")));
            } while (c.moveToNext());
        }

        int count = list.size();
        c.close();
        return count;

    }

    /**
     * 根据id获取语法名称
     */
    public List<List<String>> getGrammaName(List<String> ItemId) {
        List<List<String>> lists = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ItemId.size(); i++) {
            if (i == 0) {
                buffer.append("('" + ItemId.get(i) + "'");
            } else {
                buffer.append(",'" + ItemId.get(i) + "'");
            }
        }
        buffer.append(")");
        String sql = "select * from ts_gramma where ItemId in" + buffer.toString();
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                List<String> list = new ArrayList<>();
                list.add(c.getString(c.getColumnIndex("ItemName")));
                list.add(c.getString(c.getColumnIndex("ItemId")));
                lists.add(list);
            } while (c.moveToNext());
        }
        c.close();
        return lists;
    }

    /**
     * Returns [display text, WordId] pairs. The display text is the word, its category text and
     * its meaning, separated by three tabs each. Words whose CategoryId has no ts_category row are
     * dropped by the join. Like getGrammaName it needs a non-empty id list.
     */
    public List<List<String>> getWordName(List<String> WordId) {
        List<List<String>> lists = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < WordId.size(); i++) {
            if (i == 0) {
                buffer.append("('" + WordId.get(i) + "'");
            } else {
                buffer.append(",'" + WordId.get(i) + "'");
            }
        }
        buffer.append(")");
        String sql = "select ts_word_basic.WordId,ts_word_basic.WordText,ts_category.CategoryText,ts_word_basic.Meaning from ts_word_basic,ts_category where ts_word_basic.CategoryId = ts_category.CategoryId and ts_word_basic.WordId in"
                + buffer.toString();
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                List<String> list = new ArrayList<>();
                list.add(c.getString(c.getColumnIndex("WordText")) + "\t\t\t" + c.getString(c.getColumnIndex("CategoryText"))
                        + "\t\t\t" + c.getString(c.getColumnIndex("Meaning")));
                list.add(c.getString(c.getColumnIndex("WordId")));
                lists.add(list);
            } while (c.moveToNext());
        }
        c.close();
        return lists;
    }

    /**
     * Returns [phrase and meaning separated by tabs, PhraseId] pairs. The size check in front
     * returns an empty list for empty input, so the IN list is never malformed here.
     */
    public List<List<String>> getPhraseName(List<String> PhraseId) {
        List<List<String>> lists = new ArrayList<>();
        if (PhraseId.size() > 0) {
            openCZKKL();
            database = my.openCZKKLDB();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < PhraseId.size(); i++) {
                if (i == 0) {
                    buffer.append("('" + PhraseId.get(i) + "'");
                } else {
                    buffer.append(",'" + PhraseId.get(i) + "'");
                }
            }
            buffer.append(")");
            String sql = "select * from ts_phrase_basic where PhraseId in" + buffer.toString();
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    List<String> list = new ArrayList<>();
                    list.add(c.getString(c.getColumnIndex("PhraseText")) + "\t\t\t" + c.getString(c.getColumnIndex("Meaning")));
                    list.add(c.getString(c.getColumnIndex("PhraseId")));
                    lists.add(list);
                } while (c.moveToNext());
            }
            c.close();
            return lists;
        } else {
            return lists;
        }
    }

    /**
     * 根据年级单元 获得问题
     */
    public List<List<String>> getQuestion(String GradeId, String UnitId) {
        List<List<String>> lists = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select ts_test_unit_level_local.TypeId,ts_test_unit_level_local.TestId,ts_test_unit_level_local.Level,ts_test_types_main.TypeText from ts_test_unit_level_local,ts_test_types_main where ts_test_unit_level_local.TypeId=ts_test_types_main.MainType and GradeId="
                + GradeId + " and Unit='" + UnitId + "'";
        Log.i("getQuestion", "sf:" + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                List<String> list = new ArrayList<>();
                list.add(c.getString(c.getColumnIndex("TestId")));
                list.add(c.getString(c.getColumnIndex("TypeId")));
                list.add(c.getString(c.getColumnIndex("Level")));
                list.add(c.getString(c.getColumnIndex("TypeText")));
                lists.add(list);
            } while (c.moveToNext());
        }
        c.close();
        return lists;
    }

    /**
     * 获得试题title
     */
    public List<Map<String, String>> getPaper_info(String VersionId, String ProvinceId, String CityId, String GradeId) {
        List<Map<String, String>> listmaps = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as pi LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi.Tasktype>2 and PaperKind=0 and "
                + "pi.GradeId <= " + GradeId + " and pc.CityId='" + CityId + "' and pc.ProvinceId= '" + ProvinceId
                + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId
                + "' and pi.Application>2 )) group by pi.PaperId";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();

                map.put("PaperId", c.getString(c.getColumnIndex("PaperId")));
                map.put("PaperName", c.getString(c.getColumnIndex("PaperName")));
                map.put("Application", c.getString(c.getColumnIndex("Application")));
                listmaps.add(map);
            } while (c.moveToNext());
        }
        c.close();
        setPaperalone(listmaps);
        return listmaps;

    }

    /**
     * 获得其他试题title
     */
    public List<Map<String, String>> gettPaper_info(String VersionId, String ProvinceId, String CityId, String GradeId) {
        List<Map<String, String>> listmaps = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        // SQLite evaluates compound selects from left to right, so this reads as (same-province
        // EXCEPT this-city) UNION ALL (other-province EXCEPT this-city). The aliases fpi, fpn and
        // tapp of the first select name the compound's columns, which is why the cursor reads
        // those names.
        String sql = "select distinct pi.PaperId as fpi,pi.PaperName as fpn,pi.Application as tapp from ts_paper_info as pi,ts_paper_cities as pc where pi"
                + ".PaperId=pc.PaperId and pi.Tasktype>2 and PaperKind=0 and pi.GradeId <= " + GradeId + " and pc.CityId<>'" + CityId
                + "' and pc.ProvinceId= '" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi.Application>2))"
                + " Except select distinct pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as pi LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc"
                + ".PaperId where pi.Tasktype>2 and PaperKind=0 and pi.GradeId <= " + GradeId + " and pc.CityId= '" + CityId + "' and pc.ProvinceId='" + ProvinceId
                + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi.Application>2 ))" +
                " union all select distinct PaperId,PaperName,Application from (select distinct pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as" +
                " pi,ts_paper_cities as pc where pi.PaperId=pc.PaperId and pi.Tasktype>2 and PaperKind=0 and pi" + ".GradeId <= " + GradeId
                + " and pc.CityId<>'" + CityId + "' and pc.ProvinceId<>'" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' " +
                "and pi.Application>2))" + "group by pi.PaperId " + "Except " + "select distinct pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as " +
                "pi LEFT JOIN " + "ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi" + ".Tasktype>2 and PaperKind=0 and pi.GradeId <= " + GradeId + " and " +
                "pc.CityId='" + CityId + "' and pc.ProvinceId='" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi" +
                ".Application>2 )))";

        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();

                map.put("PaperId", c.getString(c.getColumnIndex("fpi")));
                map.put("PaperName", c.getString(c.getColumnIndex("fpn")));
                map.put("Application", c.getString(c.getColumnIndex("tapp")));
                listmaps.add(map);
            } while (c.moveToNext());
        }
        c.close();
        // union all can return a paper that qualifies in both halves, for example one listed for
        // two other cities in different provinces. setPaperalone keeps only its first row.
        setPaperalone(listmaps);
        return listmaps;

    }

    /**
     * 获得听力试题title
     */
    public List<Map<String, String>> getlistenPaper_info(String VersionId, String ProvinceId, String CityId, String GradeId) {
        List<Map<String, String>> listmaps = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as pi LEFT JOIN" + " ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi" +
                ".Tasktype>2 and PaperKind>0 and pi.GradeId <= " + GradeId + " and pc.CityId='" + CityId + "' and pc.ProvinceId= '" + ProvinceId + "' and" +
                " ( pi.Application=1 OR " + "(pi.VersionId='" + VersionId + "' and pi.Application>2 )) group by pi.PaperId";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("PaperId", c.getString(c.getColumnIndex("PaperId")));
                map.put("PaperName", c.getString(c.getColumnIndex("PaperName")));
                map.put("Application", c.getString(c.getColumnIndex("Application")));
                listmaps.add(map);

            } while (c.moveToNext());
        }
        c.close();
        setPaperalone(listmaps);
        return listmaps;
    }

    /**
     * 获得其他听力试题title
     */
    public List<Map<String, String>> getlistentPaper_info(String VersionId, String ProvinceId, String CityId, String GradeId) {
        List<Map<String, String>> listmaps = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select distinct pi.PaperId as fpi,pi.PaperName as fpn,pi.Application as tapp from ts_paper_info as pi,ts_paper_cities as pc where pi" +
                ".PaperId=pc.PaperId and pi.Tasktype>2 and PaperKind>0 and pi.GradeId <= " + GradeId + " and pc.CityId<>'" + CityId + "' and pc.ProvinceId= '" +
                ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi.Application>2))" + " Except select distinct pi.PaperId,pi.PaperName" +
                ",pi" + ".Application from ts_paper_info as pi LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi.Tasktype>2 and PaperKind>0 and pi" +
                ".GradeId <= " + GradeId + " and pc" + ".CityId= '" + CityId + "' and pc.ProvinceId='" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId +
                "' and " + "pi.Application>2 )) " + "union all select distinct PaperId,PaperName,Application from (select distinct pi.PaperId,pi.PaperName,pi" +
                ".Application from ts_paper_info as pi,ts_paper_cities as pc where pi.PaperId=pc.PaperId and pi.Tasktype>2 and PaperKind>0 and pi.GradeId <= " + GradeId +
                " and pc.CityId<>'" + CityId + "' and pc.ProvinceId<>'" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi" +
                ".Application>2))" + "group by pi.PaperId Except select distinct pi.PaperId,pi.PaperName,pi.Application from ts_paper_info as pi LEFT JOIN " +
                "ts_paper_cities as pc on pi.PaperId=pc.PaperId " + "where pi.Tasktype>2 and PaperKind>0 and pi.GradeId <= " + GradeId + " and pc.CityId='" + CityId + "' " +
                "and pc.ProvinceId='" + ProvinceId + "' and ( pi.Application=1 OR (pi.VersionId='" + VersionId + "' and pi.Application>2 )))";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("PaperId", c.getString(c.getColumnIndex("fpi")));
                map.put("PaperName", c.getString(c.getColumnIndex("fpn")));
                map.put("Application", c.getString(c.getColumnIndex("tapp")));
                listmaps.add(map);

            } while (c.moveToNext());
        }
        c.close();
        setPaperalone(listmaps);
        return listmaps;
    }

    /**
     * 获得Paper试题title
     * VersionId版本 GradeId 年级 UnitId 单元
     */
    public List<Map<String, String>> getPaperUnit_info(String versionId, String gradeId, String unitId) {
        List<Map<String, String>> listmaps = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select distinct PaperId, PaperName, PaperKind, PaperType from ts_paper_info where "
                + "VersionId='" + versionId + "' and GradeId='" + gradeId + "' and Unit='" + unitId + "' and TaskType>2 and Application = 2 order by PaperKind desc";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {

                Map<String, String> map = new HashMap<>();
                map.put("PaperId", c.getString(c.getColumnIndex("PaperId")));
                map.put("PaperName", c.getString(c.getColumnIndex("PaperName")));
                map.put("PaperType", c.getString(c.getColumnIndex("PaperType")));
                map.put("PaperKind", c.getString(c.getColumnIndex("PaperKind")));
                listmaps.add(map);

            } while (c.moveToNext());

        }
        c.close();
        setPaperalone(listmaps);
        return listmaps;

    }

    /**
     * 根据PaperId获取该考卷的所有知识点Id
     */
    public List<String> getpaper_knowledge(String PaperId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select KnowledgeId from ts_link_knowldge where TestId in (select " +
                "TestId from ts_papers_tests where PaperId = '" + PaperId + "')";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("KnowledgeId")));
            } while (c.moveToNext());
        }
        c.close();
        return list;

    }

    /**
     * 获取笔试题型
     */
    public List<Map<String, String>> getWrittenQuestion() {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select ts_test_types_main.MainType,ts_test_types_main.TypeText,ts_test_unit_level_classic.TestId,ts_test_unit_level_classic.Level from " +
                "ts_test_types_main,ts_test_unit_level_classic where ts_test_types_main.MainType = ts_test_unit_level_classic.TypeId and ts_test_types_main.Kind =" +
                " '3'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("MainType", c.getString(c.getColumnIndex("MainType")));
                map.put("TypeText", c.getString(c.getColumnIndex("TypeText")));
                map.put("TestId", c.getString(c.getColumnIndex("TestId")));
                map.put("Level", c.getString(c.getColumnIndex("Level")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        setTestIdalone(listmap);
        return listmap;
    }

    /**
     * 获取听力题型
     */
    public List<Map<String, String>> getListenQuestion() {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select ts_test_types_main.MainType,ts_test_types_main.TypeText,ts_test_unit_level_classic.TestId,ts_test_unit_level_classic.Level from " +
                "ts_test_types_main,ts_test_unit_level_classic where ts_test_types_main.MainType = ts_test_unit_level_classic.TypeId and ts_test_types_main.Kind " +
                "in ('1','2')";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("MainType", c.getString(c.getColumnIndex("MainType")));
                map.put("TypeText", c.getString(c.getColumnIndex("TypeText")));
                map.put("TestId", c.getString(c.getColumnIndex("TestId")));
                map.put("Level", c.getString(c.getColumnIndex("Level")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        setTestIdalone(listmap);
        return listmap;
    }

    /**
     * 考卷知识点 有序化
     */
    public LinkedList<List<String>> return_Knowledge(String PaperId) {
        LinkedList<List<String>> link = new LinkedList<>();
        List<String> list = getpaper_knowledge(PaperId);
        List<String> wordlist = new ArrayList<>();
        List<String> phraselist = new ArrayList<>();
        List<String> knowlist = new ArrayList<>();
        // The kind is read from the id's shape: 8 characters starting with "1" is a word, 8
        // starting with "2" is a phrase, and anything else is grammar. For example "10000023" is a
        // word, "20000005" is a phrase, and "1234" goes to grammar because it is not 8 long.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith("1") && list.get(i).length() == 8) {
                wordlist.add(list.get(i));
            } else if (list.get(i).startsWith("2") && list.get(i).length() == 8) {
                phraselist.add(list.get(i));
            } else {
                knowlist.add(list.get(i));
            }
        }
        List<List<String>> wordlists = new ArrayList<>();
        // The size checks keep empty groups away from getWordName and getGrammaName, which would
        // build an invalid IN list from an empty list.
        if (wordlist.size() > 0) {
            wordlists = getWordName(wordlist);
        }
        List<List<String>> phraselists = new ArrayList<>();
        if (phraselist.size() > 0) {
            phraselists = getPhraseName(phraselist);
        }
        List<List<String>> knowlists = new ArrayList<>();
        if (knowlist.size() > 0) {
            knowlists = getGrammaName(knowlist);
        }

        // Within each group rows come in database order, not paper order. Repeated ids from
        // getpaper_knowledge collapse naturally, because IN matches each table row once.
        if (wordlists.size() > 0) {
            link.addAll(wordlists);
        }
        if (phraselists.size() > 0) {
            link.addAll(phraselists);
        }
        if (knowlists.size() > 0) {
            link.addAll(knowlists);
        }
        return link;
    }

    /**
     * 知识点处理 与本册相关联
     */
    public List<String> doknowledge(List<String> tknowledge) {
        List<String> list = new ArrayList<>();
        if (tknowledge.size() > 0) {
            openCZKKL();
            database = my.openCZKKLDB();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < tknowledge.size(); i++) {
                if (i == 0) {
                    buffer.append("('" + tknowledge.get(i) + "'");
                } else {
                    buffer.append(",'" + tknowledge.get(i) + "'");
                }
            }
            buffer.append(")");
            String sql = "select distinct tk.KnowledgeId from ts_link_knowldge as tk,ts_test_unit_level_local as tl where tk.TestId=tl.TestId and tk" + ".KnowledgeId in " + buffer.toString();
            Cursor c = database.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("KnowledgeId")));
                } while (c.moveToNext());
            }
            // The second query reuses the same IN list. Its ids are appended after the local ones,
            // so an id in both tables appears twice until setalone removes the later copy.
            sql = "select distinct tk.KnowledgeId from ts_link_knowldge as tk,ts_test_unit_level_cities as tc  where tk.TestId = tc.TestId and tk.KnowledgeId in" +
                    " " + buffer.toString();
            c = database.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("KnowledgeId")));
                } while (c.moveToNext());
            }
            c.close();
            setalone(list);
            return list;
        } else {
            return list;
        }
    }

    /**
     * 去除重复知识点
     */
    private void setalone(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            int j = i + 1;
            while (j < list.size()) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * Same in-place de-duplication keyed on the PaperId value; a map without PaperId at position i
     * throws NullPointerException.
     */
    private void setPaperalone(List<Map<String, String>> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            int j = i + 1;
            while (j < list.size()) {
                if (list.get(i).get("PaperId").equals(list.get(j).get("PaperId"))) {
                    list.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * 去除重复的TestId
     */
    private void setTestIdalone(List<Map<String, String>> list) {
        // Same in-place de-duplication keyed on TestId, so only the first level row of each test
        // is kept.
        for (int i = 0; i < list.size() - 1; i++) {
            int j = i + 1;
            while (j < list.size()) {
                if (list.get(i).get("TestId").equals(list.get(j).get("TestId"))) {
                    list.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * 获取知识点水平级别
     */
    public List<Map<String, String>> getKnowledgeLevel(List<String> list) {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                buffer.append("'" + list.get(i) + "'");
            } else {
                buffer.append(",'" + list.get(i) + "'");
            }
        }
        buffer.append(")");
        String sql = "select * from ts_personal_knowledge_level where knowledge_id in " + buffer.toString();
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("knowledge_id", c.getString(c.getColumnIndex("knowledge_id")));
                map.put("level", c.getString(c.getColumnIndex("level")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 获取考卷的分数、时长、知识点个数、平均分和练习次数
     */
    public Map<String, String> getPaperIdinfomation(String PaperId, int type) {
        Map<String, String> map = new HashMap<>();
        String score;
        String time;
        String knownum;
        String average;
        String times;
        String iniText = getPaperIdiniText(PaperId);
        // With a non-empty ini text, score and time are whatever its Score= and Time= lines hold.
        // If a key is missing, getIniTextInfo returns null and the map stores null.
        if (iniText.length() > 0) {
            score = getIniTextInfo(iniText, "Score");
            time = getIniTextInfo(iniText, "Time");
        } else {
            // Without ini text, score is the sum of Score times QsNum, and time follows type. For
            // type 1 the time is "90" when score is above 80, otherwise "60". For type 2 it is
            // "30" when score is above 20, otherwise "20". Any other type gets "0". For example
            // type 1 with score 100 gives "90", and type 2 with score 20 gives "20".
            int i = getPaper_Time_Score(PaperId);
            score = i + "";
            switch (type) {
                case 1:
                    if (i > 80) {
                        time = "90";
                    } else {
                        time = "60";
                    }
                    break;
                case 2:
                    if (i > 20) {
                        time = "30";
                    } else {
                        time = "20";
                    }
                    break;

                default:
                    time = "0";
                    break;
            }
        }
        knownum = getKnowledgeNum(PaperId) + "";
        average = getPaperAverage(PaperId);
        // The practice count comes back formatted by floatsavetwo, so three attempts appear as
        // "3.0".
        times = getPapertimes(PaperId);
        map.put("score", score);
        map.put("time", time);
        map.put("knownum", knownum);
        map.put("average", average);
        map.put("times", times);
        return map;
    }

    /**
     * 根据考卷id获取iniText
     */
    private String getPaperIdiniText(String PaperId) {
        String iniText = "";
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select * from ts_paper_structs where PaperStructId = '" + PaperId + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            iniText = c.getString(c.getColumnIndex("iniText"));
        }
        c.close();
        return iniText;
    }

    /**
     * 获取考卷的总分
     */
    private int getPaper_Time_Score(String PaperId) {
        int score = 0;
        openCZKKL();
        database = my.openCZKKLDB();
        String selection = "SELECT ts_test_types_sub.Score,ts_test.QsNum FROM ts_test_types_sub,ts_papers_tests,ts_test where " +
                "ts_papers_tests.SubType = ts_test_types_sub.SubType and ts_papers_tests.TestId = ts_test" + ".TestId and  ts_papers_tests.PaperId = " +
                PaperId;
        Cursor c = database.rawQuery(selection, null);
        if (c != null && c.moveToFirst()) {
            do {
                int tScore = c.getInt(c.getColumnIndex("Score"));
                int tQsNum = c.getInt(c.getColumnIndex("QsNum"));
                score += tScore * tQsNum;
            } while (c.moveToNext());
        }
        c.close();
        return score;
    }

    /**
     * 获取考试知识点的个数
     */
    private Integer getKnowledgeNum(String PaperId) {
        int num = 0;
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select count(DISTINCT ts_link_knowldge.KnowledgeId) as sum FROM ts_link_knowldge," +
                "ts_papers_tests WHERE ts_papers_tests.TestId = ts_link_knowldge.TestId and ts_papers_tests.PaperId = '" + PaperId + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            num = c.getInt(c.getColumnIndex("sum"));
        }
        c.close();
        return num;
    }

    /**
     * 获取考卷练习记录的平均分
     */
    private String getPaperAverage(String PaperId) {
        String ave = "";
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select avg(score) as avge from ts_practice_record where practice_type = '3' and practice_id = '" + PaperId + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            ave = c.getString(c.getColumnIndex("avge"));
        }
        c.close();
        if (ave == null || ave.length() <= 0) {
            ave = "0";
        }
        return ave;
    }

    /**
     * Counts the type-'3' practice records for the paper and passes the count through
     * floatsavetwo.
     */
    private String getPapertimes(String PaperId) {
        String times = "";
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select count(localid) as tcount from ts_practice_record where practice_type = '3'" +
                " and practice_id = '" + PaperId + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            times = c.getString(c.getColumnIndex("tcount"));
        }
        c.close();
        return floatsavetwo(times);
    }

    /**
     * Formats a numeric string with one decimal. 1000·f is rounded to an int, then an integer
     * division by 100 drops the last digit, and a division by 10.0 restores the scale. For example
     * "87.56" gives 87560, then 875, then "87.5", and "3" gives "3.0". A null input returns "0.0".
     * The length check always passes for a non-null string, so "" reaches parseFloat and throws
     * NumberFormatException.
     */
    private String floatsavetwo(String f) {
        float ff = 0f;
        if (f != null && f.length() >= 0) {
            float fl = Float.parseFloat(f);

            // 整数除法截断后保留一位小数
            ff = Math.round(1000.0F * fl) / 100 / 10.0F;

        }
        return ff + "";
    }

    /**
     * 根据iniText 和字段获取对应的值
     */
    private String getIniTextInfo(String iniText, String key) {
        String strResule = null;
        // Only \r separates lines, and trim then strips the \n of a CRLF pair. Text separated by
        // bare \n stays one line: for example "Score=100\nTime=60" splits into three parts and is
        // skipped.
        String[] ini = iniText.split("\r");
        for (int i = 0; i < ini.length; i++) {
            // Only lines that split into exactly two parts count. "Score=" splits into one part
            // because split drops trailing empty strings, and "a=b=c" splits into three, so both
            // are skipped. The key must match exactly, so "Score = 100" has the key "Score " and
            // does not match "Score".
            String[] pair = ini[i].trim().split("=");
            if (pair.length == 1) {
                continue;
            } else if (pair.length == 2) {
                if (pair[0].equals(key)) {
                    strResule = pair[1];
                    return strResule;
                }
            } else if (pair.length > 2) {
                continue;
            }
        }
        return strResule;
    }

    /**
     * List<String>转String
     */
    private String list_to_String(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                buffer.append("'" + list.get(i) + "'");
            } else {
                buffer.append(",'" + list.get(i) + "'");
            }
        }
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Returns the user's level row for one word item. When no row exists the object is returned
     * with unset fields. The right_times column is stored through setRight_time.
     */
    public Personal_Wordpart_Level get_word_level(String word_id, String item_order) {
        Personal_Wordpart_Level level = new Personal_Wordpart_Level();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select * from ts_personal_wordpart_level where word_id = '" + word_id + "' and item_order = '" + item_order + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            level.setType(c.getString(c.getColumnIndex("type")));
            level.setWord_id(c.getString(c.getColumnIndex("word_id")));
            level.setItem_order(c.getString(c.getColumnIndex("item_order")));
            level.setUser_id(c.getString(c.getColumnIndex("user_id")));
            level.setPractice_times(c.getString(c.getColumnIndex("practice_times")));
            level.setRight_time(c.getString(c.getColumnIndex("right_times")));
            level.setLevel(c.getString(c.getColumnIndex("level")));
            level.setLast_time(c.getString(c.getColumnIndex("last_time")));
        }
        c.close();
        return level;
    }

    /**
     * Updates the counters, level and last_time of one word item, keyed by word_id and item_order.
     * When no such row exists the UPDATE changes nothing and no row is created; insert_word_level
     * is the counterpart.
     */
    public void update_word_level(UploadWordLevelBean.TsPersonalWordpartLevelBean ts) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_personal_wordpart_level set " + "practice_times='" + ts.getPractice_times() + "',right_times='" + ts.getRight_times() +
                "',level='" + ts.getLevel() + "',last_time='" + ts.getLast_time() + "' where word_id='" + ts.getWord_id() + "' and item_order='" + ts.getItem_order() +
                "'";
        record.execSQL(sql);
    }

    /**
     * Same update as update_word_level, taking a Personal_Wordpart_Level, whose right count is
     * read through getRight_time.
     */
    public void update_word_tlevel(Personal_Wordpart_Level ts) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_personal_wordpart_level set " + "practice_times='" + ts.getPractice_times() + "',right_times='" + ts.getRight_time() +
                "',level='" + ts.getLevel() + "',last_time='" + ts.getLast_time() + "' where word_id='" + ts.getWord_id() + "' and item_order='" + ts.getItem_order() +
                "'";
        record.execSQL(sql);
    }

    /**
     * Inserts a level row using the id from the bean. It does not look for an existing row for the
     * same word and item, so choosing between insert and update is left to the caller.
     */
    public void insert_word_level(UploadWordLevelBean.TsPersonalWordpartLevelBean ts) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time" +
                ") values ('" + ts.getId() + "','" + ts.getType() + "','" + ts.getWord_id() + "','" + ts.getItem_order() + "','" + ts.getUser_id() + "','" + ts
                .getPractice_times() + "','" + ts.getRight_times() + "','" + ts.getLevel() + "','" + ts.getLast_time() + "')";
        record.execSQL(sql);
    }

    /**
     * Inserts a level row with an empty id and empty temp columns. Like insert_word_level it does
     * not check for an existing row.
     */
    public void insert_word_tlevel(Personal_Wordpart_Level ts) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time" +
                ",temp1,temp2,temp3) values ('','" + ts.getType() + "','" + ts.getWord_id() + "','" + ts.getItem_order() + "','" + ts.getUser_id() + "','" + ts
                .getPractice_times() + "','" + ts.getRight_time() + "','" + ts.getLevel() + "','" + ts.getLast_time() + "','','','')";
        record.execSQL(sql);
    }

    /**
     * 获取单词的所有统计表level
     */

    public List<Personal_Wordpart_Level> get_word_alllevel(String word_id) {
        List<Personal_Wordpart_Level> levellist = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select * from ts_personal_wordpart_level where word_id = '" + word_id + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Personal_Wordpart_Level level = new Personal_Wordpart_Level();
                level.setType(c.getString(c.getColumnIndex("type")));
                level.setWord_id(c.getString(c.getColumnIndex("word_id")));
                level.setItem_order(c.getString(c.getColumnIndex("item_order")));
                level.setUser_id(c.getString(c.getColumnIndex("user_id")));
                level.setPractice_times(c.getString(c.getColumnIndex("practice_times")));
                level.setRight_time(c.getString(c.getColumnIndex("right_times")));
                level.setLevel(c.getString(c.getColumnIndex("level")));
                level.setLast_time(c.getString(c.getColumnIndex("last_time")));
                levellist.add(level);
            } while (c.moveToNext());
        }
        c.close();
        return levellist;
    }

    /**
     * 插入ts_practice_record 表
     */
    public void insert_homework_word_record(Ts_practice_record ts_record) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_practice_record (id,practice_type,practice_id,grade_id," +
                "version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment," +
                "is_comment,user_id,temp1,temp2,temp3) values ('','" + ts_record
                .getPractice_type() + "','" + ts_record.getPractice_id() + "','" + ts_record.getGrade_id() + "','" + ts_record.getVersion_id() + "','" +
                ts_record.getUnit() + "','" + ts_record.getComplete_time() + "','" + ts_record.getDuration_time() + "','" + ts_record.getSubmit_time() +
                "','" + ts_record.getScore() + "','" + ts_record.getAscore() + "','','','" + ts_record.getUser_id() + "','','','')";
        record.execSQL(sql);
    }


    /**
     * 插入 ts_record 答案表
     */
    public void insert_ts_test_record_wordId(Ts_test_record test_record) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_test_record (id,practice_record_localid,practice_record_id" +
                ",test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,temp1," +
                "temp2,temp3) values  ('','" + test_record.getPractice_record_localid() + "'," +
                "'','" + test_record.getTest_type() + "','','" + test_record.getItem_order() + "','" + test_record.getQsnum() + "','" + test_record
                .getTest_id() + "','" + test_record.getAnswer() + "','" + test_record.getScore() + "','" + test_record.getAscore() + "','','','" + test_record
                .getUser_id() + "','','','')";
        record.execSQL(sql);
    }

    /**
     * 根据practice_id 和 complete_time 查询练习记录
     */
    public Ts_practice_record query_homework_word_record(String practice_id, String
            complete_time) {
        Ts_practice_record ts_record = new Ts_practice_record();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select * from ts_practice_record where practice_id = '" + practice_id + "' and complete_time = '" +
                complete_time + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            ts_record.setLocalid(c.getString(c.getColumnIndex("localid")));
            ts_record.setId(c.getString(c.getColumnIndex("id")));
            ts_record.setPractice_type(c.getString(c.getColumnIndex("practice_type")));
            ts_record.setPractice_id(c.getString(c.getColumnIndex("practice_id")));
            ts_record.setGrade_id(c.getString(c.getColumnIndex("grade_id")));
            ts_record.setVersion_id(c.getString(c.getColumnIndex("version_id")));
            ts_record.setUnit(c.getString(c.getColumnIndex("unit")));
            ts_record.setComplete_time(c.getString(c.getColumnIndex("complete_time")));
            ts_record.setDuration_time(c.getString(c.getColumnIndex("duration_time")));
            ts_record.setSubmit_time(c.getString(c.getColumnIndex("submit_time")));
            ts_record.setScore(c.getString(c.getColumnIndex("score")));
            ts_record.setAscore(c.getString(c.getColumnIndex("ascore")));
            ts_record.setComment(c.getString(c.getColumnIndex("comment")));
            ts_record.setIscomment(c.getString(c.getColumnIndex("is_comment")));
            ts_record.setUser_id(c.getString(c.getColumnIndex("user_id")));
            ts_record.setTemp1(c.getString(c.getColumnIndex("temp1")));
            ts_record.setTemp2(c.getString(c.getColumnIndex("temp2")));
            ts_record.setTemp3(c.getString(c.getColumnIndex("temp3")));
        }
        c.close();
        return ts_record;
    }

    /**
     * ts_practice_record 根据PaperId 查询所有的对于同样PaperId可能有多个数据
     */
    public List<Map<String, String>> getSpeak_Practice_record(String PaperId) {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select practice_id,complete_time,score from ts_practice_record " +
                "where practice_type = '3' and practice_id = '" + PaperId + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("practice_id", c.getString(c.getColumnIndex("practice_id")));
                map.put("complete_time", c.getString(c.getColumnIndex("complete_time")));
                map.put("score", c.getString(c.getColumnIndex("score")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;

    }

    /**
     * 根据WorkId查询到所有的WordId
     */
    public List<String> returnWordIds(String workId) {
        List<String> list = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select * from ts_homework_test " +
                "where work_id = '" + workId + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("test_id")));
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 根据单词ID链表查询到所有单词的基本信息
     */
    public List<Recite_WordsBasic> retlist_Word(List<String> tWordlist) {
        openCZKKL();
        database = my.openCZKKLDB();
        List<Recite_WordsBasic> basiclist = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        buffer.append("(");
        if (tWordlist.size() == 1) {
            buffer.append("'" + tWordlist.get(0) + "'");
        } else if (tWordlist.size() > 1) {
            for (int i = 0; i < tWordlist.size(); i++) {
                if (i == 0) {
                    buffer.append("'" + tWordlist.get(0) + "'");
                } else {
                    buffer.append(",'" + tWordlist.get(i) + "'");
                }
            }
        }
        buffer.append(")");
        String sql = "select * from ts_word_basic where WordId in " + buffer.toString();
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Recite_WordsBasic wb = new Recite_WordsBasic();
                wb.setWordId(c.getString(c.getColumnIndex("WordId")));
                wb.setWordText(c.getString(c.getColumnIndex("WordText")));
                wb.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
                wb.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
                wb.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
                wb.setMeaning(c.getString(c.getColumnIndex("Meaning")));
                wb.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
                wb.setPlural(c.getString(c.getColumnIndex("Plural")));
                wb.setRoot(c.getString(c.getColumnIndex("Root")));
                wb.setPrefix(c.getString(c.getColumnIndex("Prefix")));
                wb.setSuffix(c.getString(c.getColumnIndex("Suffix")));
                wb.setPast(c.getString(c.getColumnIndex("Past")));
                wb.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
                wb.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
                wb.setMore(c.getString(c.getColumnIndex("More")));
                wb.setMost(c.getString(c.getColumnIndex("Most")));
                wb.setSame(c.getString(c.getColumnIndex("Same")));
                wb.setAgaint(c.getString(c.getColumnIndex("Against")));
                wb.setDerive(c.getString(c.getColumnIndex("Derive")));
                wb.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
                wb.setMethod(c.getString(c.getColumnIndex("Method")));
                wb.setChunk(c.getString(c.getColumnIndex("Chunk")));
                wb.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
                wb.setVoicePath(c.getString(c.getColumnIndex("VoicePath")));
                basiclist.add(wb);
            } while (c.moveToNext());
        }
        c.close();
        return basiclist;
    }

    /**
     * 根据TestId 获取题目的相应信息
     */
    public Ts_test_class reTestIdQuestion(String testId) {
        Ts_test_class ts_test = new Ts_test_class();
        ts_test.setTestId(testId);
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select DISTINCT ts_test.TypeId,ts_test.SubType,ts_test.QsNum,ts_test" +
                ".AnswerNum,ts_test.QsContent,ts_test.HintText,ts_test.MainIdea,ts_test_types_main" +
                ".TypeText,ts_test_types_sub.SubDes,ts_test_types_sub.Score from ts_test," +
                "ts_test_types_main,ts_test_types_sub where ts_test.TypeId = ts_test_types_main" +
                ".MainType" +
                " and ts_test_types_main.MainType = ts_test_types_sub.MainType " +
                "and ts_test.SubType = ts_test_types_sub.SubType " +
                "and TestId = '" + testId + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            ts_test.setTypeId(c.getString(c.getColumnIndex("TypeId")));
            ts_test.setSubType(c.getString(c.getColumnIndex("SubType")));
            ts_test.setQsNum(c.getInt(c.getColumnIndex("QsNum")));
            ts_test.setAnswerNum(c.getInt(c.getColumnIndex("AnswerNum")));
            ts_test.setQsContent(c.getString(c.getColumnIndex("QsContent")));
            ts_test.setHintText(c.getString(c.getColumnIndex("HintText")));
            ts_test.setMainIdea(c.getString(c.getColumnIndex("MainIdea")));
            ts_test.setTypeText(c.getString(c.getColumnIndex("TypeText")));
            ts_test.setSubDes(c.getString(c.getColumnIndex("SubDes")));
            ts_test.setScore(c.getInt(c.getColumnIndex("Score")));
            // setQuestionDescribe runs only when a row was found, after every field has been
            // filled.
            ts_test.setQuestionDescribe();
        }
        c.close();
        return ts_test;
    }

    /**
     * 根据TestId 获取相应的题目的各个水平项的做题情况
     */
    public void reTestIdLevels(Ts_test_class ts_test) {
        String last_time = null;
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select level,item_order,last_time from ts_personal_test_level where " +
                "test_id = '" + ts_test.getTestId() + "' order by item_order";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                // Rows are ordered by item_order, so last_time ends up holding the value from the
                // highest item. It is applied only when it is non-empty.
                int num = c.getInt(c.getColumnIndex("item_order"));
                int tlevel = c.getInt(c.getColumnIndex("level"));
                last_time = c.getString(c.getColumnIndex("last_time"));
                ts_test.setTlevellist(num, tlevel);
            } while (c.moveToNext());
        }
        c.close();
        if (last_time != null && last_time.length() > 0) {
            ts_test.setLasttime(last_time);
        }
        // The bound is inclusive, so the level list must have at least QsNum + 1 entries. For
        // example with QsNum 3, positions 0, 1, 2 and 3 are checked.
        for (int i = 0; i <= ts_test.getQsNum(); i++) {
            if (ts_test.getTlevellist().get(i) == -1) {
                ts_test.setTlevellist(i, 0);
            }
        }
    }

    /**
     * 返回空列表
     */
    public List<String> getOneQuestionKill_TestId(Ts_test_class ts) {
        List<String> list = new ArrayList<>();
        return list;
    }

    /**
     * 根据TestId 获取同类型的其他题目ID集合
     */
    public List<String> getOneQuestionKill_TestId(String testId) {
        String typeId = null;
        String SubType = null;
        List<String> testIds = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select TypeId,SubType from ts_test where TestId = '" + testId + "'";
        Cursor c = database.rawQuery(sql, null);
        // If testId is not found, typeId and SubType stay null and are spliced in as the literal
        // text 'null'.
        if (c != null && c.moveToFirst()) {
            typeId = c.getString(c.getColumnIndex("TypeId"));
            SubType = c.getString(c.getColumnIndex("SubType"));
        }
        // Draws up to six random tests of the same SubType. After testId is removed, five remain
        // if it was drawn and six if it was not.
        sql = "select DISTINCT TestId from ts_test where SubType = '" + SubType + "' ORDER BY " +
                "random() LIMIT 6";
        c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                if (testIds.size() < 6) {
                    testIds.add(c.getString(c.getColumnIndex("TestId")));
                } else {
                    break;
                }
            } while (c.moveToNext());
        }
        Delete_tString(testIds, testId);
        sql = "select DISTINCT TestId from ts_test where TypeId = '" + typeId + "' ORDER BY " +
                "random()";
        // The TypeId pass runs only when fewer than six remain, and it adds only ids that are
        // neither testId nor already collected. For example a SubType with four tests including
        // testId leaves three, and up to three more come from the wider TypeId.
        if (testIds.size() < 6) {
            c = database.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String tId = c.getString(c.getColumnIndex("TestId"));
                    if (testIds.size() >= 6) {
                        break;
                    } else if (!tId.equals(testId) && !testIds.contains(tId)) {
                        testIds.add(tId);
                    }
                } while (c.moveToNext());
            }
            Delete_tString(testIds, testId);
            Delete_Repetition(testIds);
        }
        c.close();
        return testIds;
    }

    /**
     * 从列表中移除与指定字符串相同的项
     */
    private void Delete_tString(List<String> strs, String target) {
        Iterator<String> iterator = strs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(target)) {
                iterator.remove();
            }
        }
    }

    /**
     * 去除重复项
     */
    private void Delete_Repetition(List<String> strs) {
        for (int i = 0; i < strs.size() - 1; i++) {
            int j = i + 1;
            while (j < strs.size()) {
                if (strs.get(i).equals(strs.get(j))) {
                    strs.remove(j);
                } else {
                    j++;
                }
            }
        }

    }

    /**
     * 获取知识点水平表
     */
    public Ts_personal_knowledge_level select_knowledeg_level(String knowledgeid) {
        Ts_personal_knowledge_level knowledgelevel = new Ts_personal_knowledge_level();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,knowledge_type,knowledge_id,user_id,practice_times" +
                ",right_times,level,last_time,temp1,temp2,temp3 from " +
                "ts_personal_knowledge_level where knowledge_id = '" + knowledgeid + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            knowledgelevel.setLocalid(c.getString(c.getColumnIndex("localid")));
            knowledgelevel.setId(c.getString(c.getColumnIndex("id")));
            knowledgelevel.setKnowledge_type(c.getString(c.getColumnIndex("knowledge_type")));
            knowledgelevel.setKnowledge_id(c.getString(c.getColumnIndex("knowledge_id")));
            knowledgelevel.setUser_id(c.getString(c.getColumnIndex("user_id")));
            knowledgelevel.setPractice_times(c.getInt(c.getColumnIndex("practice_times")));
            knowledgelevel.setRight_times(c.getInt(c.getColumnIndex("right_times")));
            knowledgelevel.setLevel(c.getInt(c.getColumnIndex("level")));
            knowledgelevel.setLast_time(c.getString(c.getColumnIndex("last_time")));
            knowledgelevel.setTemp1(c.getString(c.getColumnIndex("temp1")));
            knowledgelevel.setTemp2(c.getString(c.getColumnIndex("temp2")));
            knowledgelevel.setTemp3(c.getString(c.getColumnIndex("temp3")));
        }
        c.close();
        return knowledgelevel;
    }

    /**
     * update 更新knowledge_level表
     */
    public void update_knowledeg_level(Ts_personal_knowledge_level tsknowledgelevel) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_personal_knowledge_level set practice_times = '" + tsknowledgelevel.getPractice_times() + "',right_times = '" +
                tsknowledgelevel.getRight_times() + "',level = '" + tsknowledgelevel.getLevel() + "', last_time = '" + tsknowledgelevel.getLast_time() + "' " +
                "where knowledge_id = '" + tsknowledgelevel.getKnowledge_id() + "'";
        record.execSQL(sql);
    }


    /**
     * insert 插入knowledge_level表
     */
    public void insert_knowledeg_level(Ts_personal_knowledge_level tsknowledgelevel) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_knowledge_level(id,knowledge_type,knowledge_id," +
                "user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3)values('',"
                + "'" + tsknowledgelevel.getKnowledge_type() + "','" + tsknowledgelevel.getKnowledge_id() + "','" + tsknowledgelevel.getUser_id() + "','" +
                tsknowledgelevel.getPractice_times() + "','" + tsknowledgelevel.getRight_times() + "','" + tsknowledgelevel.getLevel() + "','" + tsknowledgelevel
                .getLast_time() + "','','','')";
        record.execSQL(sql);
    }

    /**
     * 根据testId 来查询统计表的所有数据
     */
    public List<Ts_personal_test_level> select_test_level(String test_id, String trange) {
        List<Ts_personal_test_level> tstestlevelist = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,type,test_id,item_order,user_id,practice_times," +
                "right_times,level,last_time,temp1,temp2,temp3 from " +
                "ts_personal_test_level where test_id = '" + test_id + "' and item_order in " + trange;
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Ts_personal_test_level tstestlevel = new Ts_personal_test_level();
                tstestlevel.setLocalid(c.getString(c.getColumnIndex("localid")));
                tstestlevel.setId(c.getString(c.getColumnIndex("id")));
                tstestlevel.setType(c.getString(c.getColumnIndex("type")));
                tstestlevel.setTest_id(c.getString(c.getColumnIndex("test_id")));
                tstestlevel.setItem_order(c.getString(c.getColumnIndex("item_order")));
                tstestlevel.setUser_id(c.getString(c.getColumnIndex("user_id")));
                tstestlevel.setPractice_times(c.getInt(c.getColumnIndex("practice_times")));
                tstestlevel.setRight_times(c.getInt(c.getColumnIndex("right_times")));
                tstestlevel.setLevel(c.getInt(c.getColumnIndex("level")));
                tstestlevel.setLast_time(c.getString(c.getColumnIndex("last_time")));
                tstestlevel.setTemp1(c.getString(c.getColumnIndex("temp1")));
                tstestlevel.setTemp2(c.getString(c.getColumnIndex("temp2")));
                tstestlevel.setTemp3(c.getString(c.getColumnIndex("temp3")));
                tstestlevelist.add(tstestlevel);
            } while (c.moveToNext());
        }
        c.close();
        return tstestlevelist;
    }

    /**
     * 根据 test_id 来更新水平表的内容
     */
    public void update_test_level(Ts_personal_test_level tstestlevel) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_personal_test_level set " +
                "practice_times = '" + tstestlevel.getPractice_times() +
                "',right_times = '" + tstestlevel.getRight_times() +
                "',level = '" + tstestlevel.getLevel() + "', " +
                "last_time = '" + tstestlevel.getLast_time() + "' " +
                "where test_id = '" + tstestlevel.getTest_id() +
                "' and item_order = '" + tstestlevel.getItem_order() + "'";
        record.execSQL(sql);
    }

    /**
     * 插入考试题水平数据
     */
    public void insert_test_level(Ts_personal_test_level tstestlevel) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_test_level(id,type,test_id,item_order," +
                "user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3)values('',"
                + "'" + tstestlevel.getType() + "','" + tstestlevel.getTest_id() + "','" +
                tstestlevel.getItem_order() + "','" + tstestlevel.getUser_id() + "','" +
                tstestlevel.getPractice_times() +
                "','" + tstestlevel.getRight_times() + "','" +
                tstestlevel.getLevel() + "','" + tstestlevel.getLast_time() + "','','','')";
        record.execSQL(sql);
    }

    /**
     * 根据practice_id  complete_time 查询 ts_practice_record 表
     */
    public void select_ts_practice_record(Ts_practice_record ts_record) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,practice_type,practice_id,grade_id,version_id," +
                "unit,complete_time,duration_time,submit_time,score,ascore,comment," +
                "is_comment,user_id,temp1,temp2,temp3 from " +
                "ts_practice_record where practice_id = '" + ts_record.getPractice_id() +
                "' and complete_time = '" + ts_record.getComplete_time() + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            ts_record.setLocalid(c.getString(c.getColumnIndex("localid")));
        }
        c.close();
    }

    /**
     * 插入 ts_practice_record 表
     */
    public void insert_ts_practice_record(Ts_practice_record ts_record) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_practice_record(id,practice_type,practice_id,grade_id," +
                "version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment," +
                "is_comment,user_id,temp1,temp2,temp3)values('',"
                + "'" + ts_record.getPractice_type() + "','" +
                ts_record.getPractice_id() + "','" +
                ts_record.getGrade_id() + "','" +
                ts_record.getVersion_id() + "','" +
                ts_record.getUnit() + "','" +
                ts_record.getComplete_time() + "','" +
                ts_record.getDuration_time() +
                "','" + ts_record.getSubmit_time() + "','" +
                ts_record.getScore() + "','" + ts_record.getAscore() +
                "','','','" + ts_record.getUser_id() + "','','','')";
        record.execSQL(sql);
    }

    /**
     * 根据 localid 更新 ts_practice_record 的id
     */
    public void update_ts_practice_record_id(String localid, String id) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_practice_record set id = '" + id + "' where localid = '" + localid + "'";
        record.execSQL(sql);
    }

    /**
     * 更新 ts_practice_record 的提交时间
     */
    public void update_ts_practice_record_subtime(String id, String submit) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_practice_record set submit_time = '" + submit + "' where id = '" + id + "'";
        record.execSQL(sql);
    }

    /**
     * 插入 ts_record 答案表
     */
    public void insert_ts_test_record(Ts_test_record ts_record) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_test_record(id,practice_record_localid,practice_record_id" +
                ",test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,temp1," +
                "temp2,temp3)values('','" + ts_record.getPractice_record_localid() + "'," +
                "'','" + ts_record.getTest_type() + "','" +
                ts_record.getQstype() + "','" + ts_record.getItem_order() + "','" + ts_record
                .getQsnum() + "','" + ts_record.getTest_id() + "','" + ts_record.getAnswer() + "'," +
                "'" + ts_record.getScore() + "','" +
                ts_record.getAscore() + "','','','" + ts_record.getUser_id() + "','','','')";
        record.execSQL(sql);
    }


    /**
     * 更新 ts_record 的测试答案表
     */
    public void update_ts_test_record_ids(String localid, String id, String practice_id, String
            practice_localid) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_test_record set id = '" + id + "',practice_record_id= '" +
                practice_id + "',practice_record_localid = '" + practice_localid + "' where " +
                "localid = '" + localid + "'";
        record.execSQL(sql);
    }

    /**
     * 根据 practice_record_localid 查询 ts_test_record 表
     */
    public List<Map<String, String>> select_ts_test_record(String localid) {
        List<Map<String, String>> ts_test_record_map = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select * from ts_test_record where practice_record_localid = '" +
                localid + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("localid", c.getString(c.getColumnIndex("localid")));
                map.put("practice_record_localid", c.getString(c.getColumnIndex
                        ("practice_record_localid")));
                map.put("test_type", c.getString(c.getColumnIndex("test_type")));
                map.put("qstype", c.getString(c.getColumnIndex("qstype")));
                map.put("item_order", c.getString(c.getColumnIndex("item_order")));
                map.put("qsnum", c.getString(c.getColumnIndex("qsnum")));
                map.put("test_id", c.getString(c.getColumnIndex("test_id")));
                map.put("answer", c.getString(c.getColumnIndex("answer")));
                map.put("score", c.getString(c.getColumnIndex("score")));
                map.put("ascore", c.getString(c.getColumnIndex("ascore")));
                map.put("comment", c.getString(c.getColumnIndex("comment")));
                map.put("Mp3", c.getString(c.getColumnIndex("Mp3")));
                map.put("user_id", c.getString(c.getColumnIndex("user_id")));
                map.put("temp1", c.getString(c.getColumnIndex("temp1")));
                map.put("temp2", c.getString(c.getColumnIndex("temp2")));
                map.put("temp3", c.getString(c.getColumnIndex("temp3")));
                ts_test_record_map.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return ts_test_record_map;
    }

    /**
     * 插入数据到 ts_personal_question表
     */
    public void insert_ts_personal_question(AddTestToBankBean.TsPersonalQuestionBean tquestion) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_question(id,type," +
                "testid,savereason,savetime,SaveUnit," +
                "SaveGrade,user_id,PracticeType,MainType," +
                "temp2,temp3)values('" + tquestion.getId() + "'," +
                "'" + tquestion.getType() + "','" + tquestion.getTestid() + "','" +
                tquestion.getSavereason() + "'," +
                "'" + tquestion.getSavetime() + "','" + tquestion.getSaveUnit() + "','" +
                tquestion.getSaveGrade() + "'," +
                "'" + tquestion.getUser_id() + "','" + tquestion.getPracticeType() + "','" +
                tquestion.getMainType() + "'," +
                "'','')";
        record.execSQL(sql);
    }

    /**
     * 根据testid 删除 ts_personal_question 记录
     */
    public void delete_ts_personal_question(String testId) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "delete from ts_personal_question where testid = '" + testId + "'";
        record.execSQL(sql);
    }

    /**
     * 根据testid 来查询ts_personal_question表
     */
    public Ts_personal_question select_ts_personal_question(String testId) {
        Ts_personal_question tquestion = new Ts_personal_question();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,type,testid,savereason,savetime," +
                "SaveUnit,SaveGrade,user_id,PracticeType,MainType,temp2,temp3" +
                " from ts_personal_question where testid = '" + testId + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            tquestion.setId(c.getString(c.getColumnIndex("id")));
            tquestion.setType(c.getString(c.getColumnIndex("type")));
            tquestion.setTestid(c.getString(c.getColumnIndex("testid")));
            tquestion.setSavereason(c.getString(c.getColumnIndex("savereason")));
            tquestion.setSavetime(c.getString(c.getColumnIndex("savetime")));
            tquestion.setSaveUnit(c.getString(c.getColumnIndex("SaveUnit")));
            tquestion.setSaveGrade(c.getString(c.getColumnIndex("SaveGrade")));
            tquestion.setUser_id(c.getString(c.getColumnIndex("user_id")));
            tquestion.setPracticeType(c.getString(c.getColumnIndex("PracticeType")));
            tquestion.setMainType(c.getString(c.getColumnIndex("MainType")));
            tquestion.setTemp2("");
            tquestion.setTemp3("");
        }
        c.close();
        return tquestion;
    }

    /**
     * 根据testid 查询 IsZTTest 字段
     */
    public String select_testId_istrue(String testId) {
        String istrue = "0";
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select IsZTTest from ts_test where TestId = '" + testId + "'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            istrue = c.getString(c.getColumnIndex("IsZTTest"));
        }
        c.close();
        return istrue;
    }
    /**
     * 根据条件 获取本地表: ts_practice_record 的信息
     */
    public List<Ts_practice_record> get_User_Practice_Record(String ptype, String homeworkId) {
        List<Ts_practice_record> records = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,practice_type,practice_id,grade_id,version_id," +
                "unit,complete_time,duration_time,submit_time,score,ascore,comment," +
                "is_comment,user_id,temp1,temp2,temp3 from " +
                "ts_practice_record where practice_type = ? and practice_id = ?";
        sqldata = new String[]{ptype, homeworkId};
        Cursor c = record.rawQuery(sql, sqldata);
        if (c != null && c.moveToFirst()) {
            do {
                Ts_practice_record tsrecord = new Ts_practice_record();
                tsrecord.setLocalid(c.getString(c.getColumnIndex("localid")));
                tsrecord.setId(c.getString(c.getColumnIndex("id")));
                tsrecord.setPractice_type(c.getString(c.getColumnIndex("practice_type")));
                tsrecord.setPractice_id(c.getString(c.getColumnIndex("practice_id")));
                tsrecord.setGrade_id(c.getString(c.getColumnIndex("grade_id")));
                tsrecord.setVersion_id(c.getString(c.getColumnIndex("version_id")));
                tsrecord.setUnit(c.getString(c.getColumnIndex("unit")));
                tsrecord.setComplete_time(c.getString(c.getColumnIndex("complete_time")));
                tsrecord.setDuration_time(c.getString(c.getColumnIndex("duration_time")));
                tsrecord.setSubmit_time(c.getString(c.getColumnIndex("submit_time")));
                tsrecord.setScore(c.getString(c.getColumnIndex("score")));
                tsrecord.setAscore(c.getString(c.getColumnIndex("ascore")));
                tsrecord.setComment(c.getString(c.getColumnIndex("comment")));
                tsrecord.setIscomment(c.getString(c.getColumnIndex("is_comment")));
                tsrecord.setUser_id(c.getString(c.getColumnIndex("user_id")));
                tsrecord.setTemp1(c.getString(c.getColumnIndex("temp1")));
                tsrecord.setTemp2(c.getString(c.getColumnIndex("temp2")));
                tsrecord.setTemp3(c.getString(c.getColumnIndex("temp3")));
                records.add(tsrecord);
            } while (c.moveToNext());
        }
        c.close();
        return records;
    }

    /**
     * 根据作业ID 获取到作业的关闭时间
     */
    public String get_homework_Endtime(String homeworkId) {
        String end_time = null;
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select end_time from ts_homework where id = ?";
        sqldata = new String[]{homeworkId};
        Cursor c = record.rawQuery(sql, sqldata);
        if (c != null && c.moveToFirst()) {
            end_time = c.getString(c.getColumnIndex("end_time"));
        }
        c.close();
        return end_time;
    }

    /**
     * 获取TestId 和 QsContent
     */
    public List<OneSixTwoOne_Class> getTestQsContent() {
        List<OneSixTwoOne_Class> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select TestId,QsContent from ts_test where SubType = '1621'";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                OneSixTwoOne_Class tclass = new OneSixTwoOne_Class();
                tclass.setTestId(c.getString(c.getColumnIndex("TestId")));
                tclass.setQsContent(c.getString(c.getColumnIndex("QsContent")));
                list.add(tclass);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * 从ts_personal_wordpart_level 表里按 word_id、item_order、type 查询
     */
    public Map<String, String> ts_personal_wordpart_level_select(String wordId, String
            item_order, String type) {
        Map<String, String> map = new HashMap<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,type,word_id,item_order,user_id," +
                "practice_times,right_times,level,last_time,temp1,temp2,temp3" +
                " from ts_personal_wordpart_level where word_id = '" + wordId +
                "' and item_order = '" + item_order + "' and type = '" + type + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            map.put("localid", c.getString(c.getColumnIndex("localid")));
            map.put("id", c.getString(c.getColumnIndex("id")));
            map.put("type", c.getString(c.getColumnIndex("type")));
            map.put("word_id", c.getString(c.getColumnIndex("word_id")));
            map.put("item_order", c.getString(c.getColumnIndex("item_order")));
            map.put("user_id", c.getString(c.getColumnIndex("user_id")));
            map.put("practice_times", c.getString(c.getColumnIndex("practice_times")));
            map.put("right_times", c.getString(c.getColumnIndex("right_times")));
            map.put("level", c.getString(c.getColumnIndex("level")));
            map.put("last_time", c.getString(c.getColumnIndex("last_time")));
            map.put("temp1", c.getString(c.getColumnIndex("temp1")));
            map.put("temp2", c.getString(c.getColumnIndex("temp2")));
            map.put("temp3", c.getString(c.getColumnIndex("temp3")));
        }
        c.close();
        return map;
    }

    /**
     * 从ts_personal_wordpart_level 表里按 word_id、type 查询所有项
     */
    public List<Map<String, String>> ts_personal_wordpart_level_select(String wordId, String
            type) {
        List<Map<String, String>> listmap = new ArrayList<>();
        openCZKKL();
        record = my.openRecordDB();
        String sql = "select localid,id,type,word_id,item_order,user_id," +
                "practice_times,right_times,level,last_time,temp1,temp2,temp3" +
                " from ts_personal_wordpart_level where word_id = '" + wordId +
                "' and type = '" + type + "'";
        Cursor c = record.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("localid", c.getString(c.getColumnIndex("localid")));
                map.put("id", c.getString(c.getColumnIndex("id")));
                map.put("type", c.getString(c.getColumnIndex("type")));
                map.put("word_id", c.getString(c.getColumnIndex("word_id")));
                map.put("item_order", c.getString(c.getColumnIndex("item_order")));
                map.put("user_id", c.getString(c.getColumnIndex("user_id")));
                map.put("practice_times", c.getString(c.getColumnIndex("practice_times")));
                map.put("right_times", c.getString(c.getColumnIndex("right_times")));
                map.put("level", c.getString(c.getColumnIndex("level")));
                map.put("last_time", c.getString(c.getColumnIndex("last_time")));
                map.put("temp1", c.getString(c.getColumnIndex("temp1")));
                map.put("temp2", c.getString(c.getColumnIndex("temp2")));
                map.put("temp3", c.getString(c.getColumnIndex("temp3")));
                listmap.add(map);
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 根据map 更新ts_personal_wordpart_level 数据
     */
    public void ts_personal_wordpart_level_update(Map<String, String> map) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "update ts_personal_wordpart_level set " +
                "practice_times = '" + map.get("practice_times") +
                "',right_times = '" + map.get("right_times") +
                "' , level='" + map.get("level") +
                "',last_time='" + map.get("last_time") +
                "' where localid = '" + map.get("localid") + "'";
        record.execSQL(sql);
    }

    /**
     * 根据map 向ts_personal_wordpart_level 插入数据
     */
    public void ts_personal_wordpart_level_insert(Map<String, String> map) {
        openCZKKL();
        record = my.openRecordDB();
        String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order," +
                "user_id,practice_times,right_times,level," +
                "last_time,temp1,temp2,temp3)" +
                "values ('" + map.get("id") + "','" + map.get("type") + "','" +
                map.get("word_id") + "','" +
                map.get("item_order") + "','" + map.get("user_id") + "','" +
                map.get("practice_times") + "','" +
                map.get("right_times") + "','" + map.get("level") +
                "','" + map.get("last_time") + "','" +
                map.get("temp1") + "','" + map.get("temp2") + "','" + map.get("temp3") + "')";
        record.execSQL(sql);
    }

    /**
     * 根据版本 年级 单元 返回课本上的wordId
     */
    public List<String> getBasis_recite_wordIds(String VersionId, String GradeId, String UnitId) {
        List<String> listmap = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        String sql = "select ts_word_basic.WordId,ts_word_basic.WordText from ts_word_basic," +
                "ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index" +
                ".VersionId = '" + VersionId + "' and ts_word_index.GradeId = '" + GradeId + "' and " +
                "ts_word_index.Unit = '" + UnitId + "' group by ts_word_basic.WordText";
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {
            do {
                listmap.add(c.getString(c.getColumnIndex("WordId")));
            } while (c.moveToNext());
        }
        c.close();
        return listmap;
    }

    /**
     * 随机获取三个其他单词的词义作为干扰项
     */
    public List<String> get_three_interference_answer(String wordText){
        List<String> list = new ArrayList<>();
        openCZKKL();
        database = my.openCZKKLDB();
        // The word is excluded through a bound argument; fewer than three meanings come back when
        // too few rows qualify.
        String sql = "select Meaning from ts_word_basic where WordText != ? and length(Meaning) <= 10 order by random() limit 3";
        Cursor c = database.rawQuery(sql, new String[]{wordText});
        if(c!= null && c.moveToFirst()){
            do{
                list.add(c.getString(c.getColumnIndex("Meaning")));
            }while (c.moveToNext());
        }
        c.close();
        return list;
    }
}
