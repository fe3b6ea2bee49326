/*
 * Rebuilds three level tables, ts_test_unit_level_local, _cities and _classic, from the question
 * and paper tables, filtered by the region, textbook version and grades held in shared
 * preferences. startRebuild runs the job on a new thread. clearLocalTables empties the tables, and
 * only on its success does rebuildUnitLevels fill them inside one transaction and then copy
 * personal levels onto the new rows. The writeDb and readDb fields are reassigned from
 * MyApplication at the start of each method that uses them, so no method relies on another having
 * set them. Results go back through the three callback interfaces.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.data.dao.GradeUnitDao;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.TsTestUnitLevelClassicClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载个人度及关卡数据到：ts_test_unit_level_local，ts_test_unit_level_cities，ts_test_unit_level_classic
 */
public class TestUnitLevelLoader {
    private SQLiteDatabase writeDb;
    private SQLiteDatabase readDb;
    private Context context;
    private SharedPrefsHelper prefs;

    public TestUnitLevelLoader(Context context) {
        MyApplication.getInstance();
        this.context = context;
        this.prefs = new SharedPrefsHelper(context);
    }


    /**
     * 根据authSn和versionId从ts_sn_book中获取所有的gradeId（年级）
     *
     * @param authSn    machineNumber
     * @param versionId
     * @return List<Integer>
     */
    private List<Integer> queryGradeIds(String authSn, String versionId) {
        // Returns grade ids in first-seen order with duplicates dropped by the contains check. A
        // failed read is printed and yields whatever was collected, possibly an empty list, never
        // null.
        readDb = MyApplication.getInstance().getWriteDatabase();
        List<Integer> gradeIds = new ArrayList<>();
        String query = "SELECT grade_id FROM ts_sn_book where product_number = ? AND version_id = ?";
        // Both arguments go through String.valueOf, so a null serial or version is bound as the
        // text "null" rather than SQL NULL.
        Cursor cursor = readDb.rawQuery(query, new String[]{String.valueOf(authSn), String.valueOf(versionId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    int gradeId = cursor.getInt(cursor.getColumnIndex("grade_id"));
                    if (!gradeIds.contains(gradeId)) {
                        gradeIds.add(gradeId);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return gradeIds;
    }

    /**
     * 获取machineNumber
     *
     * @return machineNumber
     */
    private String getSerialNumber() {
        // Reads the "sn" preference through getString3. rebuildUnitLevels passes it to
        // queryGradeIds, where it is matched against product_number.
        SharedPrefsHelper prefs = new SharedPrefsHelper(context);
        return prefs.getString3("sn"); // 使用 "sn" 作为 key
    }

    /**
     * 获取地区和版本信息
     *
     * @return String[]
     */
    private String[] getRegionAndVersion() {
        SharedPrefsHelper prefs = new SharedPrefsHelper(context);
        String provinceId = prefs.getString3("provinceId");
        String cityId = prefs.getString3("cityId");
        String versionId = prefs.getString3("versionId");
        String gradeId = prefs.getString3("gradeId");
        // Always a new four-element array in the order province, city, version, grade, which
        // rebuildUnitLevels reads by those indexes. Entries are whatever getString3 returns for
        // each key.
        return new String[]{provinceId, cityId, versionId, gradeId};
    }

    /**
     * 读取应考标志
     *
     * @return 应考标志
     */
    private int readYingkaoFlag(String authSn) {
        SharedPrefsHelper prefs = new SharedPrefsHelper(context);
        return prefs.getInt2("yingkao", 0);
    }

    /**
     * 清空本地表
     */
    public void clearLocalTables(ClearCallback callback) {
        writeDb = MyApplication.getInstance().getReadDatabase();
        // The three deletes run outside a transaction, so if the second or third fails, the tables
        // before it are already empty when onError is called.
        try {
            writeDb.execSQL("DELETE from ts_test_unit_level_local");
            writeDb.execSQL("DELETE from ts_test_unit_level_cities");
            writeDb.execSQL("DELETE from ts_test_unit_level_classic");
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    // 回调接口
    public interface ClearCallback {
        void onSuccess();

        void onError();
    }

    /**
     * 重建单元关卡数据
     */
    public void rebuildUnitLevels(LevelInsertCallback callback) {
        writeDb = MyApplication.getInstance().getReadDatabase();
        readDb = MyApplication.getInstance().getWriteDatabase();

        String versionId = prefs.getString3("versionId"); // 使用 "versionId" 作为 key 获取 versionid
        String provinceId = "15";
        String cityId = "328";
        String gradeId = "11";

        String[] regionAndVersion = getRegionAndVersion();
        if (regionAndVersion != null) {
            provinceId = regionAndVersion[0];
            cityId = regionAndVersion[1];
            // versionId was already read from this same preference key, so this reassigns it only
            // when that read came back empty.
            if (TextUtils.isEmpty(versionId))
                versionId = regionAndVersion[2];
            gradeId = regionAndVersion[3];
        } else {
            versionId = "1";
        }

        String authSn = getSerialNumber();

        // 获取所有版本为versionId的年级
        GradeUnitDao dao = new GradeUnitDao(context);
        // Grade ids come from GradeUnitDao first. Only an empty or null result triggers the
        // ts_sn_book lookup keyed by the device serial.
        List<Integer> gradeIds = dao.getGradeIds(versionId);

        if ((gradeIds == null) || (gradeIds.size() == 0)) {
            gradeIds = queryGradeIds(authSn, versionId);
        }
        // Builds the text used in the GradeId in(...) clauses: [7, 8, 9] becomes "7,8,9," and the
        // last comma is cut to give "7,8,9". An empty list falls back to the gradeId preference as
        // a single value.
        String sgradeIds = "";
        for (int i = 0; i < gradeIds.size(); i++) {
            sgradeIds = sgradeIds + gradeIds.get(i) + ",";
        }
        sgradeIds = sgradeIds.trim();
        if (sgradeIds.length() > 0) {
            sgradeIds = sgradeIds.substring(0, sgradeIds.length() - 1);
        } else {
            sgradeIds = gradeId;
        }

        readYingkaoFlag(authSn);

        // Every insert and update below shares one transaction, so nothing is kept unless
        // setTransactionSuccessful is reached.
        writeDb.beginTransaction();
        try {
            // 填充（本地）单元关卡数据
            String sql = "INSERT into ts_test_unit_level_local (TestId,TypeId,SubType,GradeId,Unit) SELECT distinct ti.TestId,ti.QsType,ti.SubType,ti.GradeId,ti.Unit " +
                    "FROM ts_subtype_cities as sc, ts_test_index as ti,ts_test as t " +
                    "where ti.SubType = sc.SubType and t.TestId = ti.TestId and t.TaskType>2 and ti.VersionId='" + versionId +
                    "' " +
                    " and sc.ProvinceId='" + provinceId + "' " +
                    " and sc.CityId='" + cityId + "' and ti.GradeId<20";
            // The local table keeps index rows whose SubType is listed for the stored province and
            // city in ts_subtype_cities, with task type above 2, the stored version and grade
            // below 20. DISTINCT drops repeats produced by the join. This insert catches its own
            // exception, so a failure is printed and the later steps still run and can still
            // commit.
            try {
                writeDb.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 填充不分地区的单元关卡数据
            sql = "INSERT into ts_test_unit_level_cities (TestId,TypeId,SubType,GradeId,Unit) SELECT distinct ti.TestId,t.TypeId,t.SubType,ti.GradeId,ti.Unit " +
                    "FROM  ts_test_index as ti, ts_test as t " +
                    "where t.TestId = ti.TestId and t.TaskType>2 and ti.VersionId='" + versionId +
                    "'  and ti.GradeId<20";
            // Unlike the local insert, this one has no region filter and takes TypeId and SubType
            // from ts_test rather than from the index row.
            try {
                writeDb.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 查询本地区是否有 PaperKind=0 的试卷
            sql = "SELECT distinct pi.PaperId,pi.PaperName from ts_paper_info as pi " +
                    "LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi.Tasktype>2 and PaperKind=0 " +
                    "and pc.ProvinceId='" + provinceId + "' and pc.CityId='" + cityId + "' " +
                    "and ( pi.Application=1 OR (pi.VersionId='" + versionId +
                    "' and pi.Application>2 )) group by pi.PaperId";
            // moveToNext on a fresh cursor is true when the query returns at least one row. Only
            // that existence is used, and it decides below whether homework rows must match the
            // paper's city.
            boolean exist_paper = false;
            Cursor cursor = writeDb.rawQuery(sql, null);
            try {
                exist_paper = cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // 查询本地区是否有 PaperKind>0 的试卷
            sql = "SELECT distinct pi.PaperId,pi.PaperName from ts_paper_info as pi " +
                    "LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId where pi.Tasktype>2 and PaperKind>0 " +
                    "and pc.ProvinceId='" + provinceId + "' and pc.CityId='" + cityId + "' " +
                    "and ( pi.Application=1 OR (pi.VersionId='" + versionId +
                    "' and pi.Application>2 )) group by pi.PaperId";
            // Same check for papers with PaperKind above 0. exist_exam controls the city match of
            // the exam insert.
            boolean exist_exam = false;
            cursor = writeDb.rawQuery(sql, null);
            try {
                exist_exam = cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Becomes true as soon as any grade id is above 16: [7, 8, 17] stops at 17 with
            // have_high true, while [7, 8, 9] leaves it false.
            boolean have_high = false;
            for (int i = 0; i < gradeIds.size(); i++) {
                if (gradeIds.get(i) <= 16) {
                } else {
                    have_high = true;
                    break;
                }
            }
            // 作业
            sql = "INSERT into ts_test_unit_level_classic (TestId,TypeId,SubType,Kind) " +
                    "SELECT distinct t.TestId,t.TypeId,t.SubType,substr(t.TypeId,1,1) " +
                    "FROM ts_subtype_cities as sc,ts_test as t,ts_papers_tests as pt, ts_paper_info as pi ,ts_test_types_sub as tts,ts_paper_cities as pc " +
                    "where t.TestId=pt.TestId and pt.PaperId=pi.PaperId and pc.PaperId = pi.PaperId " +
                    "and tts.SubType=sc.SubType and t.SubType=sc.SubType and t.TaskType>2 and pi.TaskType>2 " +
                    "and pi.bshow=1 and pi.PaperKind=0 and sc.ProvinceId='" + provinceId + "' and sc.CityId='" + cityId + "' and pi.GradeId< 20";

            // With a grade above 16, the homework insert also accepts papers with VersionId 0 and
            // Application 1 at any grade. Otherwise only papers of the stored version with
            // Application above 2 and a grade in sgradeIds qualify.
            if (have_high) {
                sql = sql + " and ((pi.VersionId=0 and pi.Application=1) or (pi.VersionId='" + versionId +
                        "' and pi.Application>2  and pi.GradeId in(" + sgradeIds + ")))";
            } else {
                sql = sql + " and pi.VersionId='" + versionId +
                        "' and pi.Application>2 and pi.GradeId in(" + sgradeIds + ")";
            }

            // ts_paper_cities is otherwise unfiltered in this query, so pc.CityId = sc.CityId
            // limits the join to paper rows listed for the stored city. When the region has no
            // PaperKind 0 paper, the condition is left out and rows for any city can contribute.
            if (exist_paper) {
                sql = sql + " and pc.CityId = sc.CityId order by pi.PaperId";
            } else {
                sql = sql + " order by pi.PaperId";
            }

            // Kind is the first character of TypeId, because SQLite substr counts from 1: a TypeId
            // of 305 gives "3".
            try {
                writeDb.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 考试
            sql = "INSERT into ts_test_unit_level_classic (TestId,TypeId,SubType,Kind) " +
                    "SELECT distinct t.TestId,t.TypeId,t.SubType,substr(t.TypeId,1,1) " +
                    "FROM ts_subtype_cities as sc,ts_test as t,ts_papers_tests as pt, ts_paper_info as pi ,ts_test_types_sub as tts,ts_paper_cities as pc " +
                    "where t.TestId=pt.TestId and pt.PaperId=pi.PaperId and pc.PaperId = pi.PaperId " +
                    "and tts.SubType=sc.SubType and t.SubType=sc.SubType and t.TaskType>2 and pi.TaskType>2 " +
                    "and pi.bshow=1 and pi.PaperKind>0 and sc.ProvinceId='" + provinceId + "' and sc.CityId='" + cityId + "' and pi.GradeId< 20";

            // The exam insert repeats the homework query with PaperKind above 0, the same version
            // and grade rule, and exist_exam in place of exist_paper. Both inserts add to the
            // classic table.
            if (have_high) {
                sql = sql + " and ((pi.VersionId=0 and pi.Application=1) or (pi.VersionId='" + versionId +
                        "' and pi.Application>2  and pi.GradeId in(" + sgradeIds + ")))";
            } else {
                sql = sql + " and pi.VersionId='" + versionId +
                        "' and pi.Application>2 and pi.GradeId in(" + sgradeIds + ")";
            }

            if (exist_exam) {
                sql = sql + " and pc.CityId = sc.CityId order by pi.PaperId";
            } else {
                sql = sql + " order by pi.PaperId";
            }

            try {
                writeDb.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 写入个人关卡等级
            Cursor _cur = readDb.rawQuery("select distinct test_id,level from ts_personal_test_level where item_order = 0", null);
            try {
                // Each distinct (test_id, level) pair with item_order 0 is written by TestId to
                // all three tables. If one test appears with several levels, the pair read last
                // decides the stored Level.
                while (_cur.moveToNext()) {
                    String temp = _cur.getString(0);
                    String intStr = _cur.getString(1);
                    writeDb.execSQL("update ts_test_unit_level_local set Level = ? where TestId = ?", new Object[]{intStr, temp});
                    writeDb.execSQL("update ts_test_unit_level_cities set Level = ? where TestId = ?", new Object[]{intStr, temp});
                    writeDb.execSQL("update ts_test_unit_level_classic set Level = ? where TestId = ?", new Object[]{intStr, temp});
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError();
                }
                e.printStackTrace();
            } finally {
                if (_cur != null) {
                    _cur.close();
                }
            }
        // 添加特殊年级记单词重建
            if ((CourseAuthUtils.isSpecialGrade(0, context))) {
                // When CourseAuthUtils.isSpecialGrade(0, context) holds, every entry from
                // getUnleveledClassicTests is passed to insertClassicLevel while the transaction
                // is still open.
                ReciteWordsSql reciteWordsSql = new ReciteWordsSql();
                List<TsTestUnitLevelClassicClass> tsList = reciteWordsSql.getUnleveledClassicTests();
                if (tsList.size() > 0) {
                    for (TsTestUnitLevelClassicClass data : tsList) {
                        reciteWordsSql.insertClassicLevel(data);
                    }
                }
            }


            // onSuccess runs before setTransactionSuccessful. If it throws, the catch reports
            // onError and the transaction is rolled back.
            if (callback != null) {
                callback.onSuccess();
            }
            writeDb.setTransactionSuccessful();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. Otherwise every
            // insert and update from this call is undone, leaving the tables as they were before
            // it.
            writeDb.endTransaction();
        }
    }

    // 回调接口
    public interface LevelInsertCallback {
        void onSuccess();

        void onError();
    }

    // 回调接口
    public interface RebuildCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * 启动清空和洗库的线程
     */
    public void startRebuild(final RebuildCallback callback) {
        // Both steps run on this new thread, so every RebuildCallback method is called off the
        // main thread and must not touch views directly. callback is dereferenced without a check
        // and must not be null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 首先清空本地表
                clearLocalTables(new ClearCallback() {
                    @Override
                    public void onSuccess() {
                        // 清空成功后再执行洗库操作
                        rebuildUnitLevels(new LevelInsertCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onError() {
                                callback.onError("插入数据错误");
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        callback.onError("删除数据错误");
                    }
                });
            }
        }).start();
    }
}
