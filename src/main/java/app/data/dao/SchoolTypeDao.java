/*
 * Looks up the SchoolType text that ts_bookversion stores for one VersionId, using the
 * application's read database, and returns an empty string when nothing matches.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

public class SchoolTypeDao {
    private SQLiteDatabase db;

    public SchoolTypeDao() {
    }

    public String getSchoolType(int versionId) {
        db = MyApplication.getInstance().getReadDatabase();
        String SELECT_ALL_BOOK_VERSION_DISTRICTS = "SELECT SchoolType FROM ts_bookversion WHERE VersionId = " + versionId;
        Cursor cursor = db.rawQuery(SELECT_ALL_BOOK_VERSION_DISTRICTS, null);
        String schoolType = "";
        try {
            // Only the first row is read; with no match, or an exception while reading it,
            // schoolType stays empty.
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
}
