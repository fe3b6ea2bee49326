/*
 * Builds the list of units shown for the version and grade saved in shared preferences. The
 * constructor reads the database handles and both ids once, so an instance keeps those ids even if
 * the preferences change later. buildUnitList asks ReciteWordsSql for the grade's units and wraps
 * each, in the order returned, as a UnitMaster with a display name, zero mastery and selected
 * state.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UnitMaster;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.ReciteWordsSql;

import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * unit list loader
 */

public class UnitListLoader {


    private Context context;

    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    private String versionId;
    private String gradeId;

    public UnitListLoader(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        MyApplication myApplication = MyApplication.getInstance();
        readDb = myApplication.getReadDatabase();
        writeDb = myApplication.getWriteDatabase();

        SharedPrefsHelper shardHandler = new SharedPrefsHelper(context);
        // Both ids stay strings and are handed unchanged to the unit query and the name formatter.
        versionId = shardHandler.getString3("versionId");
        gradeId = shardHandler.getString3("gradeId");
    }


    public List<UnitMaster> buildUnitList() {

        final List<UnitMaster> unitMasters = new ArrayList<>();
        final Random random = new Random();
        final List<String> selectList = new ArrayList<>();

        ReciteWordsSql dao = new ReciteWordsSql(context);
        final List<String> modelUnits = dao.getUnitsByGrade(versionId, gradeId);
        unitMasters.clear();
        for (int i = 0; i < modelUnits.size(); i++) {
            UnitMaster unitMaster = new UnitMaster();
            unitMaster.setUnitId(modelUnits.get(i));
            // The display name depends on the version as well as the unit id, so the same unit id
            // can be named differently per version.
            unitMaster.setName(GradeUnitDao.formatUnitName(versionId, modelUnits.get(i)));

            // Every unit starts with both mastery values at zero and marked as selected.
            unitMaster.setClassMaster(0f);
            unitMaster.setmMaster(0f);
            unitMaster.setSelect(true);
            unitMasters.add(unitMaster);
        }
        return unitMasters;
    }
}
