/*
 * Looks up textbook version aliases by id in ts_book_version_alias through the write database. One
 * method returns the whole alias entity and the other returns just its name. Both return null when
 * the query or the reading fails.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.VersionAliasInfo;

public class VersionAliasDao {

    /**
     * 根据id获取VersionAliasInfo
     */
    public VersionAliasInfo getVersionAlias(int id) {
        // With no matching row this returns an empty VersionAliasInfo rather than null; if several
        // rows match, the fields come from the last one.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        VersionAliasInfo versionAlias = new VersionAliasInfo();
        String sql = "select * FROM ts_book_version_alias where id= " + id;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        versionAlias.aliasName = cursor.getString(cursor.getColumnIndex("alias"));
                        versionAlias.aliasId = cursor.getInt(cursor.getColumnIndex("id"));
                        versionAlias.versionId = cursor.getInt(cursor.getColumnIndex("book_version_id"));
                        versionAlias.schoolType = cursor.getInt(cursor.getColumnIndex("school_type"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null here lets callers tell an error apart from a missing id, which
                // yields the default object; the finally block still closes the cursor.
                return null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return versionAlias;
    }

    /**
     * 根据id获取版本别名
     */
    public String getVersionAliasName(int id) {
        // Returns the alias text, an empty string when no row matches, or null on an error, so
        // callers need to handle both results.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String aliasName = "";
        String sql = "select alias FROM ts_book_version_alias where id= " + id;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        aliasName = cursor.getString(cursor.getColumnIndex("alias"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return aliasName;
    }

}
