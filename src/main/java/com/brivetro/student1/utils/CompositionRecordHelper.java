package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;

import com.brivetro.student1.app.MyApplication;

/**
 * Looks up the local test record of a composition question.
 */
public class CompositionRecordHelper {

    public CompositionRecordHelper(Context context) {
    }

    /**
     * Id of the newest test record of testId under the practice record practiceRecordId (any
     * practice record when it is empty), or "" when there is none.
     */
    public String getCompositionRecord(String testId, String practiceRecordId) {
        String id = "";
        Cursor cursor;
        if (practiceRecordId == null || practiceRecordId.length() == 0) {
            cursor = MyApplication.getInstance().getWriteDatabase().rawQuery(
                    "SELECT id FROM ts_test_record WHERE test_id=? ORDER BY id DESC LIMIT 1", new String[]{testId});
        } else {
            cursor = MyApplication.getInstance().getWriteDatabase().rawQuery(
                    "SELECT id FROM ts_test_record WHERE test_id=? AND practice_record_id=? ORDER BY id DESC LIMIT 1",
                    new String[]{testId, practiceRecordId});
        }
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
        }
        cursor.close();
        return id;
    }
}
