/*
 * Reads homework knowledge points and practice records from the app's SQLite databases and returns
 * entities or string-keyed maps; each method takes its database handle from MyApplication on every
 * call. Knowledge ids from ts_homework_knowledge are routed by type 1, 2 or 3 to word, phrase or
 * grammar lookups, and each lookup also pulls the learner's level from
 * ts_personal_knowledge_level. The string path joins text and level with "#!#", and
 * getHomeworkKnowledgePoints splits on that separator. The map path builds item maps that
 * filterKnowledgeLinked and fillWordLevels can then narrow or update. Most query methods catch and
 * log errors, so they return empty or partial results instead of throwing.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.KnowledgePoint;
import com.brivetro.student1.utils.HomeworkPhoneticChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkDao extends RankPageBase {
    private MyApplication app3 = MyApplication.getInstance();
    /**
     * Shared by most query methods and reassigned at the start of each, switching between the read
     * and write handles. getKnowledgeLevel2 reassigns it inside other methods' loops, but a cursor
     * already opened keeps working because it does not read this field again.
     */
    private SQLiteDatabase database3;
    private SQLiteDatabase cacheDatabase;
    /**
     * Receives the maps forwarded by onResult. Only the two-argument constructor assigns it; after
     * the one-argument constructor it stays null.
     */
    public DataCallback listener;
    /**
     * These hold the most recently built word, phrase and grammar maps. getHomeworkKnowledgeItems
     * replaces them for each row, so the empty maps created by the constructors are only initial
     * values.
     */
    private Map<String, Object> wordItem;
    private Map<String, Object> phraseItem;
    private Map<String, Object> grammarItem;

    public HomeworkDao(Context context) {
        wordItem = new HashMap<String, Object>();
        phraseItem = new HashMap<String, Object>();
        grammarItem = new HashMap<String, Object>();
        // The checker is created but not stored; this class keeps no reference to it.
        new HomeworkPhoneticChecker(context);
    }


    /**
     * Returns the grammar item's name joined to the learner's level with "#!#", such as "Present
     * tense#!#2". It returns an empty string when the id has no row, and if several rows match,
     * the last one wins.
     */
    private String getGrammarContent(String gramId) {
        database3 = app3.getReadDatabase();
        String itemName = "";
        String sql = "select ItemName from ts_gramma where ItemId = ?";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{gramId});
            while (cursor.moveToNext()) {
                itemName = cursor.getString(cursor.getColumnIndex("ItemName"));
                int level = getKnowledgeLevel2(gramId);
                itemName = itemName + "#!#" + level;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemName;
    }


    /**
     * Builds the list-row map for one grammar id. isShow starts as the string "false" and
     * qsNumSize and qsKnow as 0, while Content and level come from the last matching row. If no
     * row matches or the query fails, the map has no Content or level keys, so readers must allow
     * for them being absent.
     */
    private Map<String, Object> buildGrammarItem(String gramId) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("isShow", "false");
        cacheDatabase = app3.getReadDatabase();
        String sql = "select ItemName from ts_gramma where ItemId = ?";
        try {
            Cursor cursor = cacheDatabase.rawQuery(sql, new String[]{gramId});
            while (cursor.moveToNext()) {
                String itemName = cursor.getString(cursor.getColumnIndex("ItemName"));
                int level = getKnowledgeLevel2(gramId);
                item.put("Content", itemName);
                item.put("level", level);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.put("qsNumSize", 0);
        item.put("qsKnow", 0);
        return item;
    }


    /**
     * Builds the same map shape as buildGrammarItem, with Content taken from PhraseText in
     * ts_phrase_basic.
     */
    private Map<String, Object> buildPhraseItem(String phraseId) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("isShow", "false");
        cacheDatabase = app3.getReadDatabase();
        String sql = "select PhraseText from ts_phrase_basic where PhraseId = ?";
        try {
            Cursor cursor = cacheDatabase.rawQuery(sql, new String[]{phraseId});
            while (cursor.moveToNext()) {
                // This local shadows the phraseItem field; the field is not changed here.
                String phraseItem = cursor.getString(cursor.getColumnIndex("PhraseText"));
                int level = getKnowledgeLevel2(phraseId);
                item.put("Content", phraseItem);
                item.put("level", level);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.put("qsNumSize", 0);
        item.put("qsKnow", 0);
        return item;
    }


    /**
     * Builds the same map shape as buildGrammarItem, with Content taken from WordText in
     * ts_word_basic.
     */
    private Map<String, Object> buildWordItem(String wordId) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("isShow", "false");
        cacheDatabase = app3.getReadDatabase();
        String sql = "select WordText from ts_word_basic where WordId = ?";
        try {
            Cursor cursor = cacheDatabase.rawQuery(sql, new String[]{wordId});
            while (cursor.moveToNext()) {
                // This local shadows the wordItem field, which this method does not change.
                String wordItem = cursor.getString(cursor.getColumnIndex("WordText"));
                int level = getKnowledgeLevel2(wordId);
                item.put("Content", wordItem);
                item.put("level", level);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.put("qsNumSize", 0);
        item.put("qsKnow", 0);
        return item;
    }

    /**
     * Returns the string form of a phrase for getHomeworkKnowledgePoints: text, then "#!#", then
     * level. It returns an empty string when the id has no row or the query fails.
     */
    private String getPhraseContent(String phraseId) {
        database3 = app3.getReadDatabase();
        String itemName = "";
        String sql = "select PhraseText from ts_phrase_basic where PhraseId = ?";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{phraseId});
            while (cursor.moveToNext()) {
                itemName = cursor.getString(cursor.getColumnIndex("PhraseText"));
                int level = getKnowledgeLevel2(phraseId);
                itemName = itemName + "#!#" + level;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemName;
    }

    /**
     * Returns the string form of a word in the same "text#!#level" format, or an empty string when
     * the id is unknown.
     */
    private String getWordContent(String wordId) {
        database3 = app3.getReadDatabase();
        String itemName = "";
        String sql = "select WordText from ts_word_basic where WordId = ?";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{wordId});
            while (cursor.moveToNext()) {
                itemName = cursor.getString(cursor.getColumnIndex("WordText"));
                int level = getKnowledgeLevel2(wordId);
                itemName = itemName + "#!#" + level;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemName;
    }


    /**
     * Returns the learner's level for a knowledge id of any type, read through the write database.
     * It gives 0 when no row exists or the query fails, and takes the last row if several match.
     */
    private int getKnowledgeLevel2(String id) {
        database3 = app3.getWriteDatabase();
        String sql = "select level from ts_personal_knowledge_level where knowledge_id = ?";
        int level = 0;
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                level = cursor.getInt(cursor.getColumnIndex("level"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }


    /**
     * Reports whether any local record for the practice counts as submitted. A row counts when
     * submit_time is non-empty, differs from the Unix epoch string "1970-01-01 00:00:00", and has
     * a positive id. The first such row ends the scan, so later rows cannot reset the flag. No
     * rows or an error give false.
     */
    public boolean isPracticeSubmitted(int practiceId) {
        boolean flag = false;
        database3 = app3.getWriteDatabase();
        String sql = "select submit_time,id from ts_practice_record where practice_id = " + practiceId;
        try {
            Cursor cursor = database3.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String submitTime = cursor.getString(cursor.getColumnIndex("submit_time"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                Log.d("info", "time11111111111111111111111:" + submitTime);
                if (!TextUtils.isEmpty(submitTime) && !"1970-01-01 00:00:00".equals(submitTime) && id > 0) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("info", e.toString());
        }
        return flag;
    }

    /**
     * Loads every record of one practice for one user, newest complete_time first, copying each
     * ts_practice_record column onto a HomeworkRecord. Records read before an exception are still
     * returned, and no match gives an empty list.
     */
    public List<HomeworkRecord> getHomeworkRecords(String practiceId, int userId) {
        List<HomeworkRecord> records = new ArrayList<HomeworkRecord>();
        database3 = app3.getWriteDatabase();
        String sql = "select * from ts_practice_record where practice_id = ? and user_id = " + userId + " order by complete_time desc";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{practiceId});
            while (cursor.moveToNext()) {
                HomeworkRecord record = new HomeworkRecord();
                record.setLocalId(cursor.getInt(cursor.getColumnIndex("localid")));
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setPractice_type(cursor.getInt(cursor.getColumnIndex("practice_type")));
                record.setPractice_id(cursor.getString(cursor.getColumnIndex("practice_id")));
                record.setGrade_id(cursor.getInt(cursor.getColumnIndex("grade_id")));
                record.setVersion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
                record.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                record.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
                record.setDuration_time(cursor.getString(cursor.getColumnIndex("duration_time")));
                record.setSubmit_time(cursor.getString(cursor.getColumnIndex("submit_time")));
                record.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                record.setAscore(cursor.getFloat(cursor.getColumnIndex("ascore")));
                record.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                record.setIs_comment(cursor.getInt(cursor.getColumnIndex("is_comment")));
                record.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                record.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
                record.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
                record.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
                record.setConfig(cursor.getString(cursor.getColumnIndex("config")));
                records.add(record);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }


    /**
     * Keeps, in input order, only the maps whose knowledgeId has at least one row in
     * ts_link_knowldge, so items with no linked test drop out. Each map needs a non-null
     * knowledgeId; a failure stops the scan and returns what was kept so far. An empty input
     * yields an empty list.
     */
    public List<Map<String, Object>> filterKnowledgeLinked(List<Map<String, Object>> mapList) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        database3 = app3.getReadDatabase();
        try {
            String sql;
            Cursor cursor = null;
            for (int i = 0; i <mapList.size(); i++) {
                Map<String, Object> item = mapList.get(i);
                sql = "select TestId from ts_link_knowldge where KnowledgeId = ?";
                cursor = database3.rawQuery(sql, new String[]{item.get("knowledgeId").toString()});
                // One row is enough, so the cursor is only tested for existence and not read.
                if (cursor.moveToNext()) {
                    items.add(item);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }


    /**
     * Updates the given maps in place with the word level from ts_personal_wordpart_level, using
     * the row with item_order 0, and returns the same list. Items without such a row keep whatever
     * level they already had, such as the one set by buildWordItem. A query error skips only that
     * item.
     */
    public List<Map<String, Object>> fillWordLevels(List<Map<String, Object>> items) {
        database3 = app3.getWriteDatabase();
        String sql;
        Cursor cursor = null;
        for (int i = 0; i < items.size(); i++) {
            sql = "select level from ts_personal_wordpart_level where word_id = ? and item_order = 0";
            try {
                cursor = database3.rawQuery(sql, new String[]{String.valueOf(items.get(i).get("knowledgeId"))});
                if (cursor.moveToNext()) {
                    items.get(i).put("level", cursor.getInt(cursor.getColumnIndex("level")));
                }
            } catch (Exception e) {
                Log.e("info", "重置单词熟练度异常e:" + e);
            } finally {
                // Closing in finally releases each item's cursor before the next iteration reuses
                // the variable.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return items;
    }


    /**
     * Produces KnowledgePoint entities for one homework, with text and level fetched per type,
     * ordered by level ascending. If an exception interrupts the work, the list holds the points
     * read so far, unsorted.
     */
    public List<KnowledgePoint> getHomeworkKnowledgePoints(String workId) {
        List<KnowledgePoint> list = new ArrayList<KnowledgePoint>();
        database3 = app3.getWriteDatabase();
        String sql = "select knowledge_type,knowledge_id from ts_homework_knowledge where work_id = ?";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{workId});
            String content = "";
            while (cursor.moveToNext()) {
                KnowledgePoint kp = new KnowledgePoint();
                // The type picks the lookup below: 1 for word, 2 for phrase, 3 for grammar.
                int type = cursor.getInt(cursor.getColumnIndex("knowledge_type"));
                //将知识点类型设置
                kp.setKnowledgeType(type);
                Log.d("info", "knowledge_type:" + type);
                String id = cursor.getString(cursor.getColumnIndex("knowledge_id"));
                Log.d("info", "knowledge_id:" + id);
                kp.setKnowledgeId(id);
                switch (type) {
                    case 1:
                        content = getWordContent(id);
                        break;
                    case 2:
                        content = getPhraseContent(id);
                        break;
                    case 3:
                        content = getGrammarContent(id);
                        break;
                    default:
                        break;
                }
                // Ids with no text row give an empty string here and are left out of the list.
                if (TextUtils.isEmpty(content)) continue;
                Log.d("info", "SDA");
                // For "apple#!#3" this gives contents[0] = "apple" and contents[1] = "3", so the
                // point gets content apple and level 3.
                String contents[] = content.split("#!#");
                kp.setContent(contents[0]);
                String level = contents[1];
                if ("".equals(level) || level == null) {
                    level = "0";
                }
                kp.setLevel(Integer.valueOf(level));
                list.add(kp);
            }
            cursor.close();
            // Collections.sort is stable, so points with equal levels keep the order the query
            // returned them in.
            Collections.sort(list, new Comparator<KnowledgePoint>() {
                @Override
                public int compare(KnowledgePoint o1, KnowledgePoint o2) {
                    if (o1.getLevel() > o2.getLevel()) {
                        return 1;
                    } else if (o1.getLevel() < o2.getLevel()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Builds item maps for one homework, grouped as all words first, then phrases, then grammar,
     * each group in query order. Each map also gets knowledgeId and knowledgeType, stored as the
     * string "1", "2" or "3". Unlike the other readers, this method catches nothing, so a query
     * error reaches the caller.
     */
    public List<Map<String, Object>> getHomeworkKnowledgeItems(String workId) {

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mWordItems = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mPhraseItems = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mGrammarItems = new ArrayList<Map<String, Object>>();

        database3 = app3.getWriteDatabase();
        String sql = "select knowledge_type,knowledge_id from ts_homework_knowledge where work_id = ?";

        Cursor cursor = database3.rawQuery(sql, new String[]{workId});

        while (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("knowledge_type"));
            String id = cursor.getString(cursor.getColumnIndex("knowledge_id"));

            switch (type) {
                case 1:
                    wordItem = buildWordItem(id);
                    wordItem.put("knowledgeId", id);
                    wordItem.put("knowledgeType", "1");
                    mWordItems.add(wordItem);
                    break;
                case 2:
                    phraseItem = buildPhraseItem(id);
                    phraseItem.put("knowledgeId", id);
                    phraseItem.put("knowledgeType", "2");
                    mPhraseItems.add(phraseItem);
                    break;
                case 3:
                    grammarItem = buildGrammarItem(id);
                    grammarItem.put("knowledgeId", id);
                    grammarItem.put("knowledgeType", "3");
                    mGrammarItems.add(grammarItem);
                    break;
                default:
                    break;
            }
        }

        // Concatenating the three lists fixes the word, phrase, grammar order whatever order the
        // rows arrived in.
        items.addAll(mWordItems);
        items.addAll(mPhraseItems);
        items.addAll(mGrammarItems);
        return items;
    }

    /**
     * Always returns a record object. Only id and submit_time are filled, from the first matching
     * row; with no match or an error, both keep the HomeworkRecord defaults.
     */
    public HomeworkRecord getRecordByLocalId(String localId) {
        HomeworkRecord record = new HomeworkRecord();
        Log.d("info", "localId:" + localId);
        database3 = app3.getWriteDatabase();
        String sql = "select * from ts_practice_record where localid = ?";
        try {
            Cursor cursor = database3.rawQuery(sql, new String[]{localId});
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String submit_time = cursor.getString(cursor.getColumnIndex("submit_time"));
                record.setId(id);
                record.setSubmit_time(submit_time);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("info", "获取上传记录异常:" + e.toString());
        }

        return record;
    }

    /**
     * Overridden with an empty body; nothing is loaded here.
     */
    @Override
    public void loadContent() {
    }

    /**
     * Casts the payload to a string-keyed map and passes it to listener with 0 as the second
     * argument. A payload that is not a Map fails the cast, and listener must have been set by the
     * two-argument constructor.
     */
    @Override
    public <T> void onResult(T callback) {
        Map<String, Object> map = (Map<String, Object>) callback;
        listener.onResult(map, 0);
    }

    /**
     * Stores the callback that onResult forwards to, sets up the same maps as the other
     * constructor, and takes an early cacheDatabase handle.
     */
    public HomeworkDao(Context context, DataCallback callback) {
        this.listener = callback;
        wordItem = new HashMap<String, Object>();
        phraseItem = new HashMap<String, Object>();
        grammarItem = new HashMap<String, Object>();
        cacheDatabase = app3.getReadDatabase();
        new HomeworkPhoneticChecker(context);
    }
}
