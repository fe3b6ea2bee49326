/*
 * Reads the ts_config table into a TsConfig, where each setting is a row whose describe column
 * names it and whose content column holds its text. loadConfig runs twelve queries in a fixed
 * order, each copying content into one setter and closing its cursor before the next query starts.
 * A read error inside a block is caught there, so only that field stays unset; an error from a
 * query call itself reaches the outer catch, which stops loading and returns what was filled so
 * far.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.TsConfig;

public class TsConfigDao {
    private SQLiteDatabase readableDatabase;
    /**
     * Fetched from MyApplication on every loadConfig call; all twelve queries run on this handle.
     */
    private SQLiteDatabase writableDatabase;

    public TsConfigDao(Context context) {
        // The handles come from the MyApplication instance, so this class neither opens nor closes
        // the database itself.
        this.readableDatabase = MyApplication.getInstance().getReadDatabase();
        MyApplication.getInstance();
    }

    /**
     * The result is never null; a key with no row leaves its field at whatever value a new
     * TsConfig holds.
     */
    public TsConfig loadConfig() {
        TsConfig config = new TsConfig();

        this.writableDatabase = MyApplication.getInstance().getWriteDatabase();

        try {
        // One variable serves all twelve cursors; each block reassigns it and closes it in its own
        // finally.
        Cursor cursor = null;
            //last_update_time
        cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"last_update_time\"", null);
        try {
            // With no rows moveToFirst is false and the setter is skipped; with several matching
            // rows the setter runs for each and the last row's value wins.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("content"));
                    config.setLast_update_time(name);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // Closing here, before the next rawQuery, keeps at most one cursor open at a time.
            if (cursor != null) {
                cursor.close();
            }
        }

            //start_update_time
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"start_update_time\"", null);
            // Errors while reading this key are dropped silently, so start_update_time can stay
            // unset while later keys still load.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setStart_update_time(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //config_update_time
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"config_update_time\"", null);
            // Same pattern: a failure here affects only config_update_time.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setConfig_update_time(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //class_update_time
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"class_update_time\"", null);
            // The class_update_time text is stored exactly as read, with no parsing into a time
            // value.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setClass_update_time(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //important_update_time
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"important_update_time\"", null);
            // This block nests its catch inside try/finally and prints the stack trace, but the
            // effect matches the others: the error stays local and the cursor is still closed.
            try {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String name = cursor.getString(cursor.getColumnIndex("content"));
                            config.setImportantUpdateTime(name);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //version
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"version\"", null);
            // The version string is copied as-is; no comparison with any other version happens in
            // this class.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setVersion(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //resource_update_time
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"resource_update_time\"", null);
            // If more than one resource_update_time row exists, only the last one read is kept.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setResource_update_time(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //show_account
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"show_account\"", null);
            // show_account stays the raw content string; it is not turned into a flag here.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setShow_account(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //province_id
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"province_id\"", null);
            // Province, city and zone ids are kept as strings exactly as read; none is converted
            // to a number here.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setProvince_id(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //city_id
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"city_id\"", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setCity_id(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //zone_id
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"zone_id\"", null);
            // An empty result for zone_id leaves that field untouched without raising an error.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setZone_id(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //group
            cursor = writableDatabase.rawQuery("select content FROM ts_config where describe = \"group\"", null);
            // The last block; once its cursor closes, no cursor from this method remains open.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("content"));
                        config.setGroup(name);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            // Reached only by exceptions thrown outside the inner blocks, such as rawQuery failing
            // on a missing table; the remaining keys are skipped and the partly filled config is
            // returned.
            e.printStackTrace();
        }

        return  config;
    }

}
