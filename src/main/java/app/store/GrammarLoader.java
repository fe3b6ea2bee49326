/*
 * Reads textbook structure and grammar data from the application's SQLite databases and publishes
 * the results on the MyApplication singleton rather than returning them. loadGradeUnits runs on
 * the calling thread: it first collects the books of a version, then runs two more queries per
 * book to add the grade name and the unit list. loadGrammarsAsync does its work on an AsyncTask:
 * it expands each unit's comma-separated grammar ids into Grammar objects, then fills in file
 * name, level and a per-user mastery level. It stores the list on the application before calling
 * the callback, so callers should read the grammars only after onDone.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeAndUnit;
import com.brivetro.student1.entity.Grammar;

import app.net.callback.DoneCallback;

import java.util.ArrayList;
import java.util.List;

public class GrammarLoader {

    private MyApplication app = MyApplication.getInstance();

    /**
     * Both handles are fetched once when the loader is built; the write handle is also read from,
     * for per-user mastery levels.
     */
    private SQLiteDatabase readDb = app.getReadDatabase();
    private SQLiteDatabase writeDb = app.getWriteDatabase();

    public GrammarLoader() {
    }


    /**
     * For each book of the version, fills in its grade name and its unit list, and stores the list
     * on the application. Each step is a separate query per book.
     */
    public void loadGradeUnits(int versionId) {

        // The first pass only gathers book and grade ids and closes its cursor, so the per-book
        // queries below can reuse c.
        final List<GradeAndUnit> gradeAndUnits = new ArrayList<>();
        String sqlStr = "select BookId,GradeId from ts_book where VersionId = " + versionId;
        Cursor c = readDb.rawQuery(sqlStr, null);
        GradeAndUnit gradeAndUnit;
        while (c.moveToNext()) {
            gradeAndUnit = new GradeAndUnit();
            String bookId = c.getString(0);
            String gradeId = c.getString(1);
            gradeAndUnit.setBookId(bookId);
            gradeAndUnit.setGradeId(gradeId);
            gradeAndUnits.add(gradeAndUnit);
        }
        c.close();
        for (GradeAndUnit and : gradeAndUnits) {
            String sqlStr1 = "select GradeName,GradeId from ts_grade where GradeId = " + and.getGradeId();
            c=readDb.rawQuery(sqlStr1,null);
            while (c.moveToNext()) {
                // If the grade query returns several rows the last name wins; with no row the
                // grade name is never set.
                and.setGradeName(c.getString(0));
            }
            c.close();
            sqlStr1 = "select Unit from ts_bookunit_info where BookId = " + and.getBookId();
            c=readDb.rawQuery(sqlStr1,null);
            // A new list per book, so a book with no unit rows gets an empty list rather than
            // sharing another book's units.
            List<String> units = new ArrayList<>();
            while(c.moveToNext()){
             units.add(c.getString(0));
            }
            and.setUnitId(units);
            c.close();
        }
        // The whole list replaces what the application held, even when the version has no books
        // and the list is empty.
        app.setGradeAndUnit(gradeAndUnits);
    }


    public void loadGrammarsAsync(List<String> units,
                                  final String versionId,
                                  final String gradeId,
                                  final String unitId,
                                  final DoneCallback callback) {


        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {

                List<Grammar> grammars = new ArrayList<>();
                // One query per unit; results from all units are appended to one list in unit
                // order, and ids repeated across units stay as separate entries.
                for (String unit : units) {
                    String uId = "'" + unit + "'";

                    // bound as text, so a null id still matches the literal "null"
                    String sqlStr = "select GrammarString from teaching_purpose where VersionId = ? "
                            + "and GradeId = ? and UnitId = ?";
                    Cursor sCursor = readDb.rawQuery(sqlStr, new String[]{
                            String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(unit)});
                    while (sCursor.moveToNext()) {
                        String grammarIds = sCursor.getString(0);
                        // Example: "12,15" becomes two Grammar objects with ids "12" and "15";
                        // split drops trailing empty pieces but keeps inner ones, so "12,,15" also
                        // yields an empty id.
                        String[] grammarStr = grammarIds.split(",");
                        for (String item : grammarStr) {
                            Grammar grammar = new Grammar();
                            grammar.setGrammarId(item);
                            grammars.add(grammar);
                        }
                    }
                    sCursor.close();
                }

                // The second pass updates each Grammar in place by index, keeping the order built
                // above.
                for (int i = 0; i < grammars.size(); i++) {
                    String grammarId = "'" + grammars.get(i).getGrammarId() + "'";
                    String sqlStr = "select FileName,LV from ts_gramma where ItemId = " + grammarId;
                    Cursor cursor = readDb.rawQuery(sqlStr, null);
                    while (cursor.moveToNext()) {
                        grammars.get(i).setGrammarStr(cursor.getString(0));
                        grammars.get(i).setGrammarLevel(cursor.getString(1));
                    }
                    cursor.close();
                    sqlStr = "select level from ts_personal_knowledge_level where knowledge_id = " + grammarId;
                    cursor = writeDb.rawQuery(sqlStr, null);
                    // A grammar with no personal row is treated as mastery "0"; otherwise the last
                    // returned level is kept.
                    if (cursor.getCount() == 0) {
                        grammars.get(i).setGrammarMaster("0");
                    } else {
                        while (cursor.moveToNext()) {
                            grammars.get(i).setGrammarMaster(cursor.getString(0));
                        }
                    }
                    cursor.close();
                }
                app.setGrammars(grammars);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread after doInBackground has stored the grammars; the null
                // result is ignored.
                callback.onDone();
            }
        }.execute();
    }
}
