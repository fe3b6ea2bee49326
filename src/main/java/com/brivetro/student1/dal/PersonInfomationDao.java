/*
 * Reads and edits a user's profile in the record database, and looks up province, city and zone
 * names in the database from openCZKKLDB. A profile spans two tables: ts_user, keyed by id, holds
 * name, phone and email, and ts_user_expand, keyed by user_id, holds region, school, grade and
 * class. Each save method fills a ContentValues for one table, updates the rows matching userId,
 * and returns the number of rows changed, or 0 when the update throws. The region methods feed
 * each other: a province id from getProvinces selects cities, and a city id selects zones. Every
 * method fetches its database into the shared mDb field first.
 */
package com.brivetro.student1.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.ZoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息数据层
 *
 */
public class PersonInfomationDao {

	private MyApplication myApplication;
	/**
	 * Holds whichever database the last method fetched, the record or the region one. No method
	 * relies on its earlier value.
	 */
	private SQLiteDatabase mDb;
	private Context mContext;
	

	public PersonInfomationDao(Context context) {
		this.mContext = context;
		// The MyApplication singleton supplies both database handles used below.
		myApplication = MyApplication.getMyApplication();
	}
	
	/**
	 * 查个人信息
	 * @param userId
	 * @return
	 */
	public PersonInfo getPersonInfo(int userId) {
		// Returned even when no row matches, in which case every field keeps its PersonInfo
		// default.
		PersonInfo personInfo = new PersonInfo();
		mDb = myApplication.openRecordDB();
		// Pairs every ts_user row with id = userId with every ts_user_expand row with user_id =
		// userId. userId is an int, so only digits reach the SQL text.
		String sql = "select * from ts_user as A,ts_user_expand as B where A.id = "
				+ userId + " and B.user_id = " + userId;
		Cursor c = mDb.rawQuery(sql, null);
		try {
			// If the join yields several rows, later rows overwrite earlier values, so the last
			// one wins.
			while (c.moveToNext()) {
				// 当前用户的信息
				// 基本信息
				personInfo.setId(c.getString(c.getColumnIndex("user_id")));
				personInfo.setUsername(c.getString(c
						.getColumnIndex("username")));
				personInfo.setName(c.getString(c.getColumnIndex("name")));
				personInfo.setPhone(c.getString(c.getColumnIndex("phone")));
				personInfo.setEmail(c.getString(c.getColumnIndex("email")));
				personInfo.setQq(c.getString(c.getColumnIndex("qq")));
				personInfo
						.setWeixin(c.getString(c.getColumnIndex("weixin")));
				personInfo.setBlog(c.getString(c.getColumnIndex("blog")));
				personInfo.setRegister_type(c.getString(c
						.getColumnIndex("register_type")));
				personInfo.setRegister_time(c.getString(c
						.getColumnIndex("register_time")));
				personInfo.setLogin_time(c
						.getString(c.getColumnIndex("login_time")));
				personInfo.setStatus(c.getString(c.getColumnIndex("status")));
				// temp1 to temp3 are read again below under the same names for temp4 to temp6.
				// Both sets therefore come from whichever column getColumnIndex resolves each name
				// to.
				personInfo.setTemp1(c.getString(c.getColumnIndex("temp1")));
				personInfo.setTemp2(c.getString(c.getColumnIndex("temp2")));
				personInfo.setTemp3(c.getString(c.getColumnIndex("temp3")));

				// 详细信息
				personInfo.setId2(c.getString(c.getColumnIndex("id")));
				personInfo.setUser_id(c.getString(c.getColumnIndex("user_id")));
				personInfo.setProvinceId(c.getString(c
						.getColumnIndex("province_id")));
				personInfo.setCityId(c.getString(c.getColumnIndex("city_id")));
				personInfo.setZoneId(c.getString(c.getColumnIndex("zone_id")));
				personInfo.setSchoolId(c.getString(c
						.getColumnIndex("school_id")));
				personInfo.setSchool(c.getString(c
						.getColumnIndex("school_name")));
				personInfo.setSchool_store_state(c.getString(c
						.getColumnIndex("school_store_state")));
				personInfo
						.setGrade(c.getString(c.getColumnIndex("grade_id")));
				personInfo
						.setClassId(c.getString(c.getColumnIndex("class_id")));
				personInfo.setmClass(c.getString(c
						.getColumnIndex("class_name")));
				personInfo.setBook_version_id(c.getString(c
						.getColumnIndex("book_version_id")));
				personInfo.setTemp4(c.getString(c.getColumnIndex("temp1")));
				personInfo.setTemp5(c.getString(c.getColumnIndex("temp2")));
				personInfo.setTemp6(c.getString(c.getColumnIndex("temp3")));
			}
		} catch (Exception e) {
			// Values set before the failing column stay in the returned object.
			e.printStackTrace();
			Log.e("info", "getPersonInfo异常了");
		}finally {
            if(c!=null&&!c.isClosed()){
            	c.close();
            }
        }
		return personInfo;
	}
	
	/**
	 * 保存用户昵称
	 * @param username
	 * @param userId
	 * @return
	 */
    public int saveUsername(String username,int userId) {
        // The nickname goes into the name column of ts_user. The username column that
        // getPersonInfo reads is left unchanged.
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        values.put("name", username);
        int affectedRows = 0 ;
        try {
            // Returns 0 both when no ts_user row has this id and when the update throws.
            affectedRows = mDb.update("ts_user", values, "id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    /**
     * 保存邮箱信息
     * @param email
     * @param userId
     * @return
     */
    public int saveEmail(String email,int userId) {
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        // Follows the same pattern as saveUsername, changing only email.
        values.put("email", email);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user", values, "id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    /**
     * 保存手机号信息
     * @param phone
     * @param userId
     * @return
     */
    public int savePhone(String phone,int userId) {
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        // Follows the same pattern as saveUsername, changing only phone.
        values.put("phone", phone);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user", values, "id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    /**保存区域
     * @param provinceId
     * @param cityId
     * @param zoneId
     * @param userId
     */
    public int saveArea(String provinceId, String cityId, String zoneId,
            int userId) {
        mDb = myApplication.openRecordDB();
        // All three region ids are written in one update, so a partly changed region is never
        // stored.
        ContentValues values = new ContentValues();
        values.put("province_id", provinceId);
        values.put("city_id", cityId);
        values.put("zone_id", zoneId);
        int affectedRows = 0 ;
        try {
            // Counts rows in ts_user_expand, so 0 means the user has no expand row yet. Nothing is
            // inserted in that case.
            affectedRows = mDb.update("ts_user_expand", values, "user_id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    /**保存学校
     * @param school
     * @param schoolId
     * @param userId
     * @return
     */
    public int saveSchool(String school,String schoolId,int userId) {
        mDb = myApplication.openRecordDB();
        // Both the id and the display name are stored. The name is not checked against the id.
        ContentValues values = new ContentValues();
        values.put("school_id", schoolId);
        values.put("school_name", school);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user_expand", values, "user_id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    
    /**
     * 保存学段
     * @param education
     * @param userId
     * @return
     */
    public int savaEducation(String education,int userId) {
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        // The education value is stored in school_store_state, which getPersonInfo reads back
        // through setSchool_store_state.
        values.put("school_store_state", education);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user_expand", values, "user_id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    
    /**
     * 保存年级
     * @param gradeId
     * @param userId
     * 
     */
    public int saveGrade(String gradeId,int userId) {
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        // Stored in grade_id, which getPersonInfo returns through setGrade.
        values.put("grade_id", gradeId);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user_expand", values, "user_id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }
    
    
    /**
     * 保存班级
     * @param mClass
     * @param classId
     * @param userId
     * @return
     */
    public int saveClass(String mClass,String classId,int userId) {
        mDb = myApplication.openRecordDB();
        ContentValues values = new ContentValues();
        // The class name and id are written together, just as saveSchool writes the school name
        // and id.
        values.put("class_name", mClass);
        values.put("class_id", classId);
        int affectedRows = 0 ;
        try {
            affectedRows = mDb.update("ts_user_expand", values, "user_id = ?", new String[]{userId+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return affectedRows;
    }

	/**
	 * 保存修改之后的个人信息
	 * 
	 * @param personInfo
	 * @param userId
	 * @return
	 */
	public int saveToDatabase(PersonInfo personInfo, int userId) {
		// Writes name, phone, email and the region, school, grade and class fields.
		// school_store_state and book_version_id are not touched here.
		mDb = myApplication.openRecordDB();
		ContentValues values1 = new ContentValues();
		values1.put("name", personInfo.getName());
		values1.put("phone", personInfo.getPhone());
		values1.put("email", personInfo.getEmail());
		ContentValues values2 = new ContentValues();
		values2.put("province_id", personInfo.getProvinceId());
		values2.put("city_id", personInfo.getCityId());
		values2.put("zone_id", personInfo.getZoneId());
		values2.put("school_id", personInfo.getSchoolId());
		values2.put("school_name", personInfo.getSchool());
		values2.put("grade_id", personInfo.getGrade());
		values2.put("class_id", personInfo.getClassId());
		values2.put("class_name", personInfo.getmClass());
		int affectedRows1 = 0;
		int affectedRows2 = 0;
		try {
			// The two updates run one after the other with no transaction. If the second throws,
			// the first stays written and only its count is returned.
			affectedRows1 = mDb
					.update("ts_user", values1, "id = ?", new String[]{userId+""});
			affectedRows2 = mDb.update("ts_user_expand", values2,
					"user_id = ?", new String[]{userId+""});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("info", "异常了");
		}
		// One row in each table gives 2. A result of 1 means only one of the two tables had a row
		// for userId.
		return affectedRows1 + affectedRows2;
	}
	
	/**
	 * 查出地区名
	 * 
	 * @param provinceId
	 * @param cityId
	 * @param zoneId
	 * @return
	 */
	public String getArea(String provinceId, String cityId, String zoneId) {
		// Stays empty when no row matches.
		String area = "";
		mDb = myApplication.openCZKKLDB();
		// Binds the three ids as string arguments. When several rows match, the loop keeps the
		// last.
		String sql2 = "select * from ts_provinces as A,ts_cities as B,ts_zones as C where A.ProvinceId = ?"
				+ " and B.CityId = ? and ZoneId = ?";
		Cursor c = mDb.rawQuery(sql2, new String[]{String.valueOf(provinceId), String.valueOf(cityId), String.valueOf(zoneId)});
		try {
			while (c.moveToNext()) {
				// Builds the province, city and zone names joined by single spaces.
				area = c.getString(c.getColumnIndex("ProvinceName"));
				area = area + " "
						+ c.getString(c.getColumnIndex("CityName"));
				area = area + " "
						+ c.getString(c.getColumnIndex("ZoneName"));
			}
		} catch (Exception e) {
			Log.e("info", "getArea异常了");
		}finally {
            if(c!=null&&!c.isClosed()){
            	c.close();
            }
           
        }
		return area;

	}
	
	/**
	 * 获得表ts_provinces中的所有地区资源
	 * @return
	 */
	public List<ProvinceBean> getProvinces() {
		// Returns an empty list when the table has no rows or the query throws partway, keeping
		// any beans already added.
		List<ProvinceBean> provincesList = new ArrayList<ProvinceBean>();
		mDb = myApplication.openCZKKLDB();
		String sql = "select * from ts_provinces";
		Cursor c = mDb.rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				ProvinceBean mProvinceBean = new ProvinceBean();
				// The id set here is what getCities takes as provinceId.
				mProvinceBean.setId(c.getString(c.getColumnIndex("ProvinceId")));
				mProvinceBean.setName(c.getString(c.getColumnIndex("ProvinceName")));
				provincesList.add(mProvinceBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null&&!c.isClosed()){
				c.close();
			}
		}
		return provincesList;
	}
	
	/**
	 * 获得表ts_cities中指定省份的所有城市资源
	 * @param provinceId
	 * @return
	 */
	public List<CityBean> getCities(String provinceId) {
		List<CityBean> ciiesList = new ArrayList<CityBean>();
		mDb = myApplication.openCZKKLDB();
		String sql="select * from ts_cities where ProvinceId = ?";
		// String.valueOf turns a null provinceId into the text "null" instead of binding null.
		Cursor c = mDb.rawQuery(sql, new String[]{String.valueOf(provinceId)});
		try {
			while (c.moveToNext()) {
				CityBean cityBean = new CityBean();
				cityBean.setId(c.getString(c.getColumnIndex("CityId")));
				cityBean.setName(c.getString(c.getColumnIndex("CityName")));
				// The parent province id is kept on each city so the caller can trace it back.
				cityBean.setProvice_id(c.getString(c.getColumnIndex("ProvinceId")));
				ciiesList.add(cityBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null&&!c.isClosed()){
				c.close();
			}
		}
		return ciiesList;
	}
	
	/**
	 * 获得表ts_zones中指定城市的所有区县资源
	 * @param cityId
	 * @return
	 */
	public List<ZoneBean> getZones(String cityId) {
		List<ZoneBean> zonesList = new ArrayList<ZoneBean>();
		mDb = myApplication.openCZKKLDB();
		String sql="select * from ts_zones where CityId = ?";
		// Filters on CityId, which is the id that getCities put into each CityBean.
		Cursor c = mDb.rawQuery(sql, new String[]{String.valueOf(cityId)});
		try {
			while (c.moveToNext()) {
				ZoneBean zoneBean = new ZoneBean();
				zoneBean.setId(c.getString(c.getColumnIndex("ZoneId")));
				zoneBean.setName(c.getString(c.getColumnIndex("ZoneName")));
				zoneBean.setCity_id(c.getString(c.getColumnIndex("CityId")));
				// Both parent ids are copied into each zone, so one ZoneBean is enough to rebuild
				// the full region for saveArea.
				zoneBean.setProvince_id(c.getString(c.getColumnIndex("ProvinceId")));
				zonesList.add(zoneBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null&&!c.isClosed()){
				c.close();
			}
		}
		return zonesList;
	}

}
