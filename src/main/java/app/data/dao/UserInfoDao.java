/*
 * Reads and writes the current user's profile data. Area names come from the province, city and
 * zone tables in the read database. The profile object is filled from the user info held by
 * MyApplication, not from a query. Edits go to ts_user and ts_user_expand through the write
 * database, and each method fetches its handle when it is called.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.entity.UserDetailInfoBean;

public class UserInfoDao {
    private SQLiteDatabase database;
    private MyApplication app = MyApplication.getInstance();
    private Context context;

    public UserInfoDao(Context context) {
        this.context = context;
    }

    /**
     * 根据省id，市id，区id获取省市区名称
     */
    public String getAreaName(String code1, String code2, String code3) {
        // Joins the three area tables and builds the names with single spaces, for example
        // "Province City Zone". The last matching row wins, and no match returns an empty string.
        database = app.getReadDatabase();
        String sql = "select * from ts_provinces as A,ts_cities as B,ts_zones as C where A.ProvinceId = ?" +
                " and B.CityId = ? and ZoneId = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{code1, code2, code3});
        String area = "";
        try {

            while (cursor.moveToNext()) {

                area = cursor.getString(cursor.getColumnIndex("ProvinceName"));
                area += " " + cursor.getString(cursor.getColumnIndex("CityName"));
                area += " " + cursor.getString(cursor.getColumnIndex("ZoneName"));
            }
        } catch (Exception e) {
            Log.e("info", "getArea异常了");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return area;
    }


    /**
     * Fills a PersonInfo from MyApplication.getUserInfo(context). Both id and user_id take the
     * user id, id2 takes the student id, and the other setters copy area, school, grade, class and
     * book version fields. If reading the user info throws, the partly filled object is still
     * returned.
     */
    public PersonInfo getPersonInfo(int stuId) {
        PersonInfo info = new PersonInfo();
        database = app.getWriteDatabase();

        UserDetailInfoBean.UserInfo user = MyApplication.getUserInfo(context);
        try {
            info.setId(user.getUserId());
            info.setUsername(user.getUsername());
            info.setName(user.getName());
            info.setId2(user.getStuId());
            info.setUser_id(user.getUserId());
            info.setProvinceId(user.getPid());
            info.setCityId(user.getCid());
            info.setZoneId(user.getZid());
            info.setSchoolId(user.getSid());
            info.setSchool(user.getSname());
            info.setSchool_store_state(user.getState());
            info.setGrade(user.getGid());
            info.setGradeName(user.getGname());
            info.setClassId(user.getCzid());
            info.setmClass(user.getCzname());
            info.setBook_version_id(user.getVersionId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("info", "getPersonInfo异常了");
        }
        return info;
    }

    /**
     * Sets grade_id in ts_user_expand for the given user and returns the number of rows changed,
     * or 0 if the update throws.
     */
    public int updateGradeId(String gradeId,int id) {
        int row = 0;
        database = app.getWriteDatabase();
        ContentValues cv = new ContentValues();
        cv.put("grade_id", gradeId);
        try {
            row = database.update("ts_user_expand", cv, "user_id = ?", new String[]{id + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Writes name, phone and email to ts_user, and the area, school, grade and class fields to
     * ts_user_expand, keyed by the same id. It returns the sum of rows changed, for example 2 when
     * each table holds one row for the user.
     */
    public int updatePersonInfo(PersonInfo info, int id) {
        int row1 = 0;
        int row2 = 0;
        database = app.getWriteDatabase();

        ContentValues cv1 = new ContentValues();
        cv1.put("name", info.getName());
        cv1.put("phone", info.getPhone());
        cv1.put("email", info.getEmail());

        ContentValues cv2 = new ContentValues();
        cv2.put("province_id", info.getProvinceId());
        cv2.put("city_id", info.getCityId());
        cv2.put("zone_id", info.getZoneId());
        cv2.put("school_id", info.getSchoolId());
        cv2.put("school_name", info.getSchool());
        cv2.put("grade_id", info.getGrade());
        cv2.put("class_id", info.getClassId());
        cv2.put("class_name", info.getmClass());

        try {
            // The two updates run separately, so if the second throws, the first stays applied and
            // only its count is returned.
            row1 = database.update("ts_user", cv1, "id = ?", new String[]{id + ""});
            row2 = database.update("ts_user_expand", cv2, "user_id = ?", new String[]{id + ""});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("info", "异常了");
        }

        return row1+row2;
    }
}
