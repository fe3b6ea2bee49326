/*
 * Reads the signed-in user's class from the local SQLite database and formats it as a display
 * label. getClassId and getGradeClassName each take the writable database from the application
 * singleton into the shared db field and run a raw query keyed on MyApplication.getUserId(). Each
 * keeps only the last row the cursor returns. getGradeClassName then prefixes a grade name from
 * gradeToChinese to the class name. Both return an empty string when no row matches or reading
 * fails.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

public class ClassInfoDao {
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase db;

    /**
     * The context is handed to a new StuHttpManager and is not stored by this object.
     */
    public ClassInfoDao(Context context) {

        new StuHttpManager(context);
    }

    /**
     * Maps grade ids "1" to "9" to the Chinese names for grades one to nine, and "10" to "12" to
     * the three senior-high years. Any other value, including null, yields "" because equals is
     * called on the literal, not on the argument.
     */
    private String gradeToChinese(String grade) {
        String gradeName = "";
        if ("1".equals(grade)) {
            gradeName = "一年级";
        } else if ("2".equals(grade)) {
            gradeName = "二年级";
        } else if ("3".equals(grade)) {
            gradeName = "三年级";
        } else if ("4".equals(grade)) {
            gradeName = "四年级";
        } else if ("5".equals(grade)) {
            gradeName = "五年级";
        } else if ("6".equals(grade)) {
            gradeName = "六年级";
        } else if ("7".equals(grade)) {
            gradeName = "七年级";
        } else if ("8".equals(grade)) {
            gradeName = "八年级";
        } else if ("9".equals(grade)) {
            gradeName = "九年级";
        } else if ("10".equals(grade)) {
            gradeName = "高一";
        } else if ("11".equals(grade)) {
            gradeName = "高二";
        } else if ("12".equals(grade)) {
            gradeName = "高三";
        }
        return gradeName;
    }

    /**
     * @return class_id
     */
    public String getClassId() {
        db = app.getWriteDatabase();
        String class_id = "";
        String sql = "SELECT class_id FROM ts_class_user  where user_id = " + MyApplication.getUserId();

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                // When the user is linked to several classes, each row overwrites class_id, so the
                // last row returned wins; with no rows the empty default is returned.
                do {
                    class_id = cursor.getString(cursor.getColumnIndex("class_id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on a swallowed exception alike, so the cursor is closed before
            // class_id is returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        return class_id;

    }

    /**
     * @return gradeClassName
     */
    public String getGradeClassName() {
        String result="";
        db = app.getWriteDatabase();
        String gradeClassName = "";
        String classGradeId = "";
        String classGradeName = "";
        // Joins the user's extended record to online classes of the same school, limited to class
        // ids the user has in ts_class_user; column 0 is grade_id and column 1 is the class name.
        String sql = "SELECT tc.grade_id,name FROM ts_user_expand as tu,ts_online_class as tc where tu.school_id = tc.school_id and user_id =" + MyApplication.getUserId()
                + " and tc.id in (SELECT cu.class_id FROM ts_class_user as cu where cu.user_id = " + MyApplication.getUserId() + ")";

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    classGradeId = cursor.getString(0);
                    classGradeName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        // A label is built only when both values are non-empty. "班" is appended unless already
        // present, e.g. grade_id "3" with name "2" gives "三年级2班", and name "2班" is kept as is. A
        // grade id outside 1 to 12 leaves just the class name with its suffix.
        if (!TextUtils.isEmpty(classGradeId) && !TextUtils.isEmpty(classGradeName)) {
            if (classGradeName.endsWith("班")) {
                gradeClassName = classGradeName;
            } else {
                gradeClassName = classGradeName + "班";
            }
            String gradeChinese = gradeToChinese(classGradeId);
            result = gradeChinese + gradeClassName;
        }
        return result;
    }
}
