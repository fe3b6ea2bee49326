/*
 * Sorts lists of Kwtx by level. The constructor takes the write database from MyApplication, but
 * the sorting itself never uses it.
 */
package app.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Kwtx;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KwtxSorter {

    private SQLiteDatabase database;
    private MyApplication app = MyApplication.getInstance();

    public KwtxSorter(Context context) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        database = app.getWriteDatabase();
    }


    /**
     * Sorts the given list in place, lowest level first, and returns that same list. The sort is
     * stable, so entries with equal levels keep their order.
     */
    public List<Kwtx> sortByLevel(List<Kwtx> list, int type) {
        Collections.sort(list, new Comparator<Kwtx>() {
            @Override
            public int compare(Kwtx lhs, Kwtx rhs) {
                if (lhs.getLevel() < rhs.getLevel()) {
                    return -1;
                } else if (lhs.getLevel() > rhs.getLevel()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }
}
