/*
 * Loads rows of ts_book_version_alias into VersionDistrictDataBean objects, either all active
 * school_type 2 rows or those for one province, city or zone, and can group such a list by the
 * first character of each alias's pinyin. Each query method gets a database from MyApplication,
 * copies every column by name into a fresh bean and closes its cursor in a finally block. Grouping
 * depends on the TinyPinyin setup done in the constructor. A city_id or zone_id of -1 marks a
 * province-level or city-level row.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.VersionDistrictDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教材版本地区别名（ts_book_version_alias）相关查询
 */
public class VersionDistrictDao {
    /**
     * Log tag used only by the per-item logging in groupByInitial.
     */
    private static final String TAG = "e.g.a.c.h";

    /**
     * Pinyin.init sets the library-wide configuration, so each construction re-initialises
     * conversion for every later Pinyin.toPinyin call in the process, not just calls made through
     * this instance; the context is needed only to load the city dictionary.
     */
    public VersionDistrictDao(Context context) {
        // 使用 TinyPinyin 城市词典初始化拼音转换
        com.github.promeg.pinyinhelper.Pinyin.Config en = com.github.promeg.pinyinhelper.Pinyin.newConfig();
        // Adding the city dictionary lets place-name words inside an alias be matched as whole
        // words rather than character by character.
        en.with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(context));
        com.github.promeg.pinyinhelper.Pinyin.init(en);
    }

    /**
     * 获取 school_type = 2 且 status = 1 的所有版本地区数据
     */
    public List<VersionDistrictDataBean> getAllVersionDistricts() {
        // Although it only reads, this method and the id, province, city and zone lookups open the
        // database through getWriteDatabase, while getSchoolType uses getReadDatabase.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        List<VersionDistrictDataBean> datas = new ArrayList<>();
        String SELECT_ALL_BOOK_VERSION_DISTRICTS = "SELECT * FROM ts_book_version_alias WHERE school_type = 2 AND status = 1";
        // rawQuery runs outside the try block, so an error in the query itself reaches the caller
        // instead of being printed.
        Cursor cursor = db.rawQuery(SELECT_ALL_BOOK_VERSION_DISTRICTS, null);
        try {
            // With no matching rows moveToFirst is false and an empty list is returned, unlike the
            // province, city and zone lookups, which return null.
            if (cursor.moveToFirst()) {
                do {
                    VersionDistrictDataBean item = new VersionDistrictDataBean();
                    // Columns are located by name on every row, so table column order does not
                    // matter; any exception in this loop is only printed, leaving the caller with
                    // the beans added before it.
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.province_id = cursor.getInt(cursor.getColumnIndex("province_id"));
                    item.city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
                    item.zone_id = cursor.getInt(cursor.getColumnIndex("zone_id"));
                    item.book_version_id = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.school_type = cursor.getInt(cursor.getColumnIndex("school_type"));
                    item.alias = cursor.getString(cursor.getColumnIndex("alias"));
                    item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                    // Each row gets a fresh bean, so the list holds one distinct object per row in
                    // cursor order.
                    datas.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed here whether the loop finished or threw, so it does not outlive
            // the call.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 按别名转换后的首字符分组，列表为空时返回 null
     */
    public Map<String, List<VersionDistrictDataBean>> groupByInitial(List<VersionDistrictDataBean> dataList) {
        // A null or empty list yields null rather than an empty map, so callers must null-check
        // the result.
        if (dataList != null && dataList.size() > 0) {
            Map<String, List<VersionDistrictDataBean>> map = new HashMap<>();
            for (int i = 0; i < dataList.size(); i++) {
                VersionDistrictDataBean worry = dataList.get(i);
                // TinyPinyin writes Chinese characters as upper-case pinyin joined by the
                // separator and leaves other characters as they are, so an alias like 北京版 becomes
                // "BEI/JING/BAN" and the key is "B", while a leading non-Chinese character becomes
                // its own key as written. An alias whose converted text is empty makes charAt(0)
                // throw, and nothing in this method catches it.
                String initial = String.valueOf(com.github.promeg.pinyinhelper.Pinyin.toPinyin(worry.alias, "/").charAt(0));
                Log.i(TAG, "getLetterRank: " + initial);
                // Items keep their input order inside each list, while the order of keys follows
                // HashMap iteration and is unspecified.
                List<VersionDistrictDataBean> worryList = map.get(initial);
                if (worryList != null) {
                    Log.i(TAG, "getLetterRank: 存在");
                    worryList.add(worry);
                } else {
                    Log.i(TAG, "getLetterRank: 不存在");
                    worryList = new ArrayList<>();
                    worryList.add(worry);
                    map.put(initial, worryList);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * 根据版本ID查看对应的学校类型
     *
     * @param versionId 版本id
     * @return 学校类型
     */

    public String getSchoolType(int versionId) {
        // Same query as SchoolTypeDao.getSchoolType: the first SchoolType for the VersionId, or an
        // empty string when no row matches or reading it fails.
        SQLiteDatabase db = MyApplication.getInstance().getReadDatabase();

        String SELECT_ALL_BOOK_VERSION_DISTRICTS = "SELECT SchoolType FROM ts_bookversion WHERE VersionId = " + versionId;
        Cursor cursor = db.rawQuery(SELECT_ALL_BOOK_VERSION_DISTRICTS, null);
        String schoolType = "";
        try {
            if (cursor.moveToFirst()) {
                schoolType = cursor.getString(cursor.getColumnIndex("SchoolType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return schoolType;
    }

    /**
     * 根据id查询地区
     *
     * @param id 记录id
     * @return 无数据时返回 null
     */
    public VersionDistrictDataBean getVersionDistrictById(int id) {
        // Every iteration replaces item, so when several rows share the id the last one is
        // returned; if reading a column throws, the partly filled bean from that row is what comes
        // back.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE = "SELECT * FROM ts_book_version_alias " +
                " WHERE id = " + id;
        Cursor cursor = db.rawQuery(SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE, null);

        VersionDistrictDataBean item = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    item = new VersionDistrictDataBean();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.province_id = cursor.getInt(cursor.getColumnIndex("province_id"));
                    item.city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
                    item.zone_id = cursor.getInt(cursor.getColumnIndex("zone_id"));
                    item.book_version_id = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.school_type = cursor.getInt(cursor.getColumnIndex("school_type"));
                    item.alias = cursor.getString(cursor.getColumnIndex("alias"));
                    item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * 根据省ID获取省级地区（city_id 与 zone_id 为 -1）
     *
     * @param provinceId 省ID
     * @return 无数据时返回 null
     */
    public List<VersionDistrictDataBean> getVersionDistrictsByProvince(int provinceId) {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        // SQLite treats == like =, and city_id and zone_id of -1 pick province-level rows; for
        // provinceId 11 the clause reads "province_id=11 and city_id= -1 and zone_id= -1 and
        // status == 1 and school_type = 2".
        String SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE = "SELECT * FROM ts_book_version_alias " +
                "WHERE province_id=" + provinceId +
                " and city_id= -1 and zone_id= -1 and status == 1 and school_type = 2";
        Cursor cursor = db.rawQuery(SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE, null);
        // The list is created only once a first row exists, so a province with no matching row
        // gives null, not an empty list.
        List<VersionDistrictDataBean> datas = null;
        try {
            if (cursor.moveToFirst()) {
                datas = new ArrayList<>();
                do {
                    VersionDistrictDataBean item = new VersionDistrictDataBean();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.province_id = cursor.getInt(cursor.getColumnIndex("province_id"));
                    item.city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
                    item.zone_id = cursor.getInt(cursor.getColumnIndex("zone_id"));
                    item.book_version_id = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.school_type = cursor.getInt(cursor.getColumnIndex("school_type"));
                    item.alias = cursor.getString(cursor.getColumnIndex("alias"));
                    item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                    datas.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 根据省ID和市ID获取市级地区（zone_id 为 -1）
     *
     * @param provinceId 省ID
     * @param cityId     市ID
     * @return 无数据时返回 null
     */
    public List<VersionDistrictDataBean> getVersionDistrictsByCity(int provinceId, int cityId) {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        // zone_id -1 keeps only city-level rows; calling this with cityId -1 selects the same rows
        // as getVersionDistrictsByProvince.
        String SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE = "SELECT * FROM ts_book_version_alias " +
                "WHERE province_id=" + provinceId +
                " and city_id=" + cityId +
                " and zone_id= -1 and status == 1 and school_type = 2";
        Cursor cursor = db.rawQuery(SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE, null);
        List<VersionDistrictDataBean> datas = null;
        try {
            if (cursor.moveToFirst()) {
                datas = new ArrayList<>();
                do {
                    VersionDistrictDataBean item = new VersionDistrictDataBean();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.province_id = cursor.getInt(cursor.getColumnIndex("province_id"));
                    item.city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
                    item.zone_id = cursor.getInt(cursor.getColumnIndex("zone_id"));
                    item.book_version_id = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.school_type = cursor.getInt(cursor.getColumnIndex("school_type"));
                    item.alias = cursor.getString(cursor.getColumnIndex("alias"));
                    item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                    datas.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 根据省ID、市ID和区ID获取区级地区
     *
     * @param provinceId 省ID
     * @param cityId     市ID
     * @param zoneId     区ID
     * @return 无数据时返回 null
     */
    public List<VersionDistrictDataBean> getVersionDistrictsByZone(int provinceId, int cityId, int zoneId) {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        // All three ids must match exactly; zoneId -1 gives the same rows as
        // getVersionDistrictsByCity, and cityId -1 with zoneId -1 the same as
        // getVersionDistrictsByProvince.
        String SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE = "SELECT * FROM ts_book_version_alias " +
                "WHERE province_id=" + provinceId +
                " and city_id=" + cityId +
                " and zone_id=" + zoneId + " and status == 1 and school_type = 2";
        Cursor cursor = db.rawQuery(SELECT_BOOK_VERSION_DISTRICTS_BY_PROVINCE, null);
        // As in the province and city lookups, datas stays null when no row matches.
        List<VersionDistrictDataBean> datas = null;
        try {
            if (cursor.moveToFirst()) {
                datas = new ArrayList<>();
                do {
                    VersionDistrictDataBean item = new VersionDistrictDataBean();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.province_id = cursor.getInt(cursor.getColumnIndex("province_id"));
                    item.city_id = cursor.getInt(cursor.getColumnIndex("city_id"));
                    item.zone_id = cursor.getInt(cursor.getColumnIndex("zone_id"));
                    item.book_version_id = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                    item.status = cursor.getInt(cursor.getColumnIndex("status"));
                    item.school_type = cursor.getInt(cursor.getColumnIndex("school_type"));
                    item.alias = cursor.getString(cursor.getColumnIndex("alias"));
                    item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
                    datas.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return datas;
    }
}
