/*
 * Reads textbook grade and unit lists from a SQLite database and turns stored codes into display
 * text. The two query methods each read the saved "versionId" preference, open the database
 * through the application object and store it in the shared db field. They then walk a cursor into
 * a list and close it. The static converters need no instance or database: each compares its input
 * against fixed codes and returns a label, or an empty string when nothing matches.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GetData {

    private Context context;

    private SQLiteDatabase db;
    /**
     * Never read or assigned in this class.
     */
    private SQLiteDatabase record;

    private SharedPreferences sp;
    private MyApplication app;

    /**
     * Only keeps the context; the database is opened by each query method, not here.
     */
    public GetData(Context ctx) {
        this.context = ctx;
        app= MyApplication.getMyApplication();
    }


    /**
     * Returns every GradeId row of ts_book for the stored version, in cursor order, or an empty
     * list if none match; duplicates are kept.
     */
    public List<String> getGrades() {
        List<String> grades = new ArrayList<String>();
        String versionId = new SharedPreferences(context).Read_Data("versionId");
        db = app.openCZKKLDB();
        String sql = "select GradeId from ts_book where VersionId = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(versionId)});

        while (cursor.moveToNext()) {
            grades.add(cursor.getString(0));
        }
        cursor.close();
        return grades;
    }

    public List<String> getUnit(String grade) {
        List<String> units = new ArrayList<String>();
        String versionId = new SharedPreferences(context).Read_Data("versionId");
        db = app.openCZKKLDB();
        // The scalar subquery picks the book for this version and grade. If no book matches, it
        // yields NULL and the outer query returns no units. If several match, SQLite uses only the
        // first row.
        String sql4unit = "select Unit from ts_bookunit_info where VersionId = ?"
                + " and BookId = (select BookId from ts_book where VersionId = ?"
                + " and GradeId = ?)";
        // The version id is bound twice because the outer query and the subquery each have a
        // VersionId placeholder; the order of the three values must follow the order of the
        // question marks.
        Cursor cursor4unit = db.rawQuery(sql4unit, new String[]{
                String.valueOf(versionId), String.valueOf(versionId), String.valueOf(grade)});
        while (cursor4unit.moveToNext()) {
            units.add(cursor4unit.getString(0));
        }
        cursor4unit.close();
        return units;
    }

    /**
     * Exact string match on the codes "11" to "19", for example "13" gives "7A". Any other code
     * gives an empty string, and a null argument throws NullPointerException.
     */
    public static String Grade_numtoclass(String num) {
        String name = "";
        if (num.equals("11")) {
            name = "6A";
        } else if (num.equals("12")) {
            name = "6B";
        } else if (num.equals("13")) {
            name = "7A";
        } else if (num.equals("14")) {
            name = "7B";
        } else if (num.equals("15")) {
            name = "8A";
        } else if (num.equals("16")) {
            name = "8B";
        } else if (num.equals("17")) {
            name = "9A";
        } else if (num.equals("18")) {
            name = "9B";
        } else if (num.equals("19")) {
            name = "9全";
        }
        return name;
    }

    /**
     * Needs at least eight characters, or charAt throws StringIndexOutOfBoundsException.
     * Characters 4 and 5 choose a prefix and characters 6 and 7 are appended as they are.
     */
    public static String Util_numtoutil(String num) {
        String utilname = "";
        // For example "xxxx0103" gives shortname "01", so the prefix is "U" and the result is
        // "U03".
        String shortname = String.valueOf(num.charAt(4)) + num.charAt(5);
        if (shortname.equals("01")) {
            utilname += "U";
        } else if (shortname.equals("02")) {
            utilname += "M";
        } else if (shortname.equals("03")) {
            utilname += "SU";
        } else if (shortname.equals("04")) {
            utilname += "R";
        } else if (shortname.equals("05")) {
            utilname += "R";
        } else if (shortname.equals("06")) {
            utilname += "T";
        } else if (shortname.equals("07")) {
            utilname += "RU";
        } else if (shortname.equals("08")) {
            utilname += "RUs";
        } else if (shortname.equals("09")) {
            utilname += "L";
        } else if (shortname.equals("10")) {
            utilname += "R";
        } else if (shortname.equals("11")) {
            utilname += "S";
        } else if (shortname.equals("12")) {
            utilname += "F";
        } else if (shortname.equals("13")) {
            utilname += "SM";
        }
        utilname += num.charAt(6) + "" + num.charAt(7);

        return utilname;
    }

    /*
     * 主题代号转换为文字
     */
    public static String mainTypeNumToString(String mainType) {
        String tixing = "";
        if (mainType.equals("1100")) {
            tixing = "听对话或独白，选图";

        } else if (mainType.equals("1200")) {

            tixing = "听对话或独白，选答案";
        } else if (mainType.equals("1300")) {

            tixing = "听录音，填表";
        } else if (mainType.equals("1400")) {

            tixing = "朗读短文";
        } else if (mainType.equals("1500")) {

            tixing = "情景对话";
        } else if (mainType.equals("1600")) {

            tixing = "话题简述";
        } else if (mainType.equals("1700")) {
            tixing = "短文理解";
        } else if (mainType.equals("1800")) {
            tixing = "听写句子";
        } else if (mainType.equals("1900")) {
            tixing = "课外阅读";
        } else if (mainType.equals("2100")) {
            tixing = "词汇";
        } else if (mainType.equals("2200")) {
            tixing = "单项选择";
        } else if (mainType.equals("2300")) {

            tixing = "短文填词";
        } else if (mainType.equals("2400")) {

            tixing = "改写句子";
        } else if (mainType.equals("2500")) {

            tixing = "句子翻译";
        } else if (mainType.equals("2600")) {

            tixing = "任务型阅读";
        } else if (mainType.equals("2700")) {

            tixing = "书面表达";
        } else if (mainType.equals("2800")) {
            tixing = "完形填空";
        } else if (mainType.equals("2900")) {
            tixing = "阅读理解";
        } else if (mainType.equals("3000")) {
            tixing = "补全对话";
        } else if (mainType.equals("3100")) {
            tixing = "句子配对";
        } else if (mainType.equals("3200")) {
            tixing = "短文翻译";
        } else if (mainType.equals("3300")) {
            tixing = "阅读理解2";
        } else if (mainType.equals("4100")) {

            tixing = "朗读句子";
        } else if (mainType.equals("4200")) {

            tixing = "情景提问";
        } else if (mainType.equals("4300")) {

            tixing = "看图说话";
        } else if (mainType.equals("4400")) {

            tixing = "快速应答";
        } else if (mainType.equals("4500")) {

            tixing = "听短文回答问题";
        } else if (mainType.equals("4600")) {

            tixing = "朗读短文";
        } else if (mainType.equals("4700")) {

            tixing = "模仿朗读";
        } else if (mainType.equals("4800")) {

            tixing = "角色扮演";
        } else if (mainType.equals("4900")) {

            tixing = "故事复述";
        } else if (mainType.equals("5100")) {
            tixing = "朗读句子（上海A卷）";
        } else if (mainType.equals("5200")) {
            tixing = "朗读短文（上海A卷）";
        } else if (mainType.equals("5300")) {
            tixing = "快速应答（上海A卷）";
        } else if (mainType.equals("5400")) {
            tixing = "情景描述（上海A卷）";
        }
        return tixing;
    }


}
