package com.brivetro.student1.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;

import java.util.List;

import app.net.callback.SimpleCallback;

/**
 * Checks that what a practice or its record screen needs is on the device before it opens.
 */
public class PracticeChecker {
    private final Activity activity;

    public PracticeChecker(Activity activity) {
        this.activity = activity;
    }

    /** Downloads the missing resources of the practice's tests, then completes. */
    public void preparePractice(PracticeTestsBean bean, SimpleCallback callback) {
        new ResourceDownloader(activity).downloadPractice(bean, callback);
    }

    /** Completes when every test id is in the local question bank. */
    public void checkTestIds(List<String> testIds, SimpleCallback callback) {
        SQLiteDatabase db = MyApplication.getInstance().getReadDatabase();
        for (String testId : testIds) {
            Cursor cursor = db.rawQuery("select TestId from ts_test where TestId = ?", new String[]{testId});
            boolean found = cursor.moveToFirst();
            cursor.close();
            if (!found) {
                callback.onFail("试题资源不完整，请重新下载");
                return;
            }
        }
        callback.onComplete();
    }

    /** Completes when the practice has a local record of the given practice type. */
    public void checkPracticeRecords(int practiceType, String practiceId, SimpleCallback callback) {
        Cursor cursor = MyApplication.getInstance().getWriteDatabase().rawQuery(
                "select localid from ts_practice_record where practice_type = ? and practice_id = ?",
                new String[]{String.valueOf(practiceType), practiceId});
        boolean found = cursor.moveToFirst();
        cursor.close();
        if (found) {
            callback.onComplete();
        } else {
            callback.onFail("没有找到练习记录");
        }
    }
}
