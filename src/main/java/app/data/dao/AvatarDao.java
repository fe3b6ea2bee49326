/*
 * Reads the avatar catalogue and avatar groups from the application's shared SQLite database, maps
 * avatar ids to drawable resources named "portrait_<id>", and stores the current user's chosen
 * avatar in ts_avatar_user. saveAvatarId first calls hasAvatarRecord to choose between updating
 * and adding rows, and getCurrentAvatarId reads the choice back. Each query method reassigns the
 * database field from MyApplication before using it. Integer settings are also read from and
 * written to the "data" SharedPrefsHelper store, either under a caller-given key or under the
 * stored username.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AvatarBean;
import com.brivetro.student1.entity.AvatarGroupBean;
import com.brivetro.student1.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AvatarDao {
    private static final String TAG = "e.g.a.c.a";
	private SQLiteDatabase database;
	
	/*将头像id转换成drawable文件夹下的资源id*/
	public static int getPortraitResId(Context context, int portraitId) {
		// The id is appended to a fixed prefix, so portraitId 7 looks up the drawable
		// "portrait_7"; getIdentifier returns 0 when no such resource exists in this package.
		String resName = "portrait_" + portraitId;
		Resources resources =  context.getResources();
		int resId = resources.getIdentifier(resName,"drawable",context.getPackageName());
		return resId;
	}

	public AvatarDao () {

	}


	/**
	 * 0 is passed to getInt2 as the default value for the key.
	 */
	public static int  loadIntSetting(Context context, String forKey) {
		return new SharedPrefsHelper(context,"data")
				.getInt2( forKey,0);
	}

	private boolean hasAvatarRecord () {
		boolean result = false;
		SQLiteDatabase helper = MyApplication.getInstance().getWriteDatabase();
		String sqlFormat = "select id FROM  ts_avatar_user where uid = " + MyApplication.getUserId();
		Cursor cursor = helper.rawQuery(sqlFormat, null);
		try {
			// Finding any row for the current uid is enough to count as an existing record.
			if (cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	public List<AvatarBean> getAvatarsByGroup (Context context,int groupId) {
		// Stays null when the query yields no rows or throws, so callers get null rather than an
		// empty list.
		List<AvatarBean> list = null;
		database = MyApplication.getInstance().getWriteDatabase();
		// The group id is inserted as a quoted literal, and the join keeps only avatars whose id
		// appears in ts_avatar_group for that group.
		String sql = "SELECT * FROM ts_avatar,ts_avatar_group "
				+ "WHERE ts_avatar.id = ts_avatar_group.id "
				+ "AND ts_avatar_group.group_id = '" +groupId+"'";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				list = new ArrayList<AvatarBean>();
				do {
					AvatarBean avatarBean = new AvatarBean();
					// Both joined tables have an "id" column, but the join condition makes them
					// equal, so either index gives the same value.
					avatarBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					avatarBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					avatarBean.setOss_name(cursor.getString(cursor.getColumnIndex("oss_name")));
					avatarBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
					avatarBean.setSize(cursor.getInt(cursor.getColumnIndex("size")));
					// Stores the drawable resource id rather than a URL; it is 0 for ids with no
					// matching portrait drawable.
					avatarBean.setImageUrl(getPortraitResId(context, avatarBean.getId()));
					list.add(avatarBean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
	
	
	public List<AvatarGroupBean> getAvatarGroups () {
		// Null rather than empty when ts_avatar_group_name has no rows or the query fails.
		List<AvatarGroupBean> list = null;
		database = MyApplication.getInstance().getWriteDatabase();
		String sql = "SELECT * FROM ts_avatar_group_name";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				list = new ArrayList<AvatarGroupBean>();
				do {
					AvatarGroupBean avatarBean = new AvatarGroupBean();
					avatarBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					avatarBean.setGroup_name(cursor.getString(cursor.getColumnIndex("group_name")));
					list.add(avatarBean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/*返回当前用户的选择的头像ID*/
	public int getCurrentAvatarId () {
		// Returned unchanged when the query fails or produces no row.
		int avatarId = 0;
		database = MyApplication.getInstance().getWriteDatabase();
		// With MAX(id) and no GROUP BY, SQLite returns one row, and the bare pic_id column takes
		// its value from the active row with the highest id.
		String sqlFormat = "SELECT pic_id ,MAX(id) FROM ts_avatar_user WHERE uid = " + MyApplication.getUserId() + " AND status = 1";
		Cursor cursor = database.rawQuery(sqlFormat, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					avatarId = (cursor.getInt(cursor.getColumnIndex("pic_id")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return avatarId;
	}

	public void saveAvatarId(int avatar) {
		SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", MyApplication.getUserId());
		values.put("pic_id", avatar);
		values.put("status", 1);
		// The existence check decides between updating the user's rows and adding new ones.
		if (hasAvatarRecord()) {
			// The update has no id filter, so every row for this uid gets the new pic_id and
			// status 1.
			db.execSQL("update ts_avatar_user SET pic_id=?,status=? where uid = ? ",
					new String[]{String.valueOf(avatar), "1", String.valueOf(MyApplication.getUserId())});
			Log.i(TAG, "saveAvatarId: 更新 avatar=" + avatar);
		}
		else {
			db.insert("ts_avatar_user", null, values);
			db.execSQL("insert into ts_avatar_user(uid,pic_id,status) values (?,?,?)",
					new Object[]{MyApplication.getUserId(), avatar, "1"});
			Log.i(TAG, "saveAvatarId: 插入 avatar=" + avatar);
		}
	}

	public void saveUserValue(Context context, int _value) {

		SharedPrefsHelper userInfo = new SharedPrefsHelper(context, "data");
		// The key is the value saved under "username", so loadIntSetting called with that username
		// reads this value back.
		String username = userInfo.getString3("username");
		userInfo.putInt2(username, _value);

	}

}
