/*
 * Reads a textbook version's grades and units from the local SQLite database and turns numeric
 * grade and unit codes into display labels. getGradeInfos merges the paid and free grade id lists
 * held by MyApplication, asking ReciteWordsSql to sync once if either is missing, and attaches
 * each grade's units from getUnitsByGrade. Unit labels take a type code from characters 4–6 and a
 * number from characters 6–8 of the unit code. The type code is mapped either through a fixed
 * table (decodeUnitType) or through ts_unittype (queryUnitShortName), and version "4" grades 16
 * and 18 have the number shifted by offsetTypeCode.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.UnitInfo;
import com.brivetro.student1.utils.ReciteWordsSql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GradeUnitDao {
	
	/**
	 * Used only to build the ReciteWordsSql that re-syncs courses when the grade lists are
	 * missing.
	 */
	private Context context;
	/**
	 * Reassigned from MyApplication at the start of every query method, so no handle is carried
	 * between calls; the static helpers fetch their own handle.
	 */
	private SQLiteDatabase database;
	
	public GradeUnitDao(Context context) {
		this.context = context;
	}

	public List<GradeInfo> getGradeInfos(String versionId) {
		database = MyApplication.getInstance().getReadDatabase();
		List<GradeInfo> gradeList = new ArrayList<GradeInfo>();
		List<String> free = MyApplication.getFreeGradeIds();
		List<String> pay = MyApplication.getPaidGradeIds();
		List<Integer> currentGradeIds = new ArrayList<Integer>();
		// Syncs at most once per call and then re-reads both lists; either may still be null
		// afterwards, which the checks below allow for.
		if (pay == null || free == null) { //未取到年级列表时重新同步
			ReciteWordsSql rs = new ReciteWordsSql(context);
			rs.syncUserCourses(false);
			free = MyApplication.getFreeGradeIds();
			pay = MyApplication.getPaidGradeIds();
		}
		// Paid ids are added before free ones, so a grade in both lists is kept as vip. For
		// example, pay ["5"] and free ["5","6"] give grade 5 as vip and grade 6 as free.
		if (pay != null) {
			for (int i = 0; i < pay.size(); i++) {
				// Ids must be numeric strings; parseInt throws on anything else and the exception
				// leaves this method.
				int gradeId = Integer.parseInt(pay.get(i));
				// currentGradeIds removes duplicate ids both within a list and across the two
				// lists.
				if (!currentGradeIds.contains(gradeId)) {
					GradeInfo info = new GradeInfo();
					info.setGradeId(gradeId);
					info.setGradeName(getGradeName(gradeId,1));
					info.setCanSelected(true);
					info.setVip(true);
					// Each grade runs its own unit query, so n grades cost n database round trips.
					info.setContainUnitArray(getUnitsByGrade(Integer.parseInt(versionId), gradeId));
					gradeList.add(info);
					currentGradeIds.add(gradeId);
				}
			}
		}
		if (free != null) {
			for (int i = 0; i < free.size(); i++) {
				int gradeId = Integer.parseInt(free.get(i));
				if (!currentGradeIds.contains(gradeId)) {
					GradeInfo info = new GradeInfo();
					info.setGradeId(gradeId);
					info.setGradeName(getGradeName(gradeId,2));
					info.setCanSelected(true);
					info.setVip(false);
					info.setContainUnitArray(getUnitsByGrade(Integer.parseInt(versionId), gradeId));
					gradeList.add(info);
					currentGradeIds.add(gradeId);
				}
			}
		}
		// Sorts ascending by grade id, so the result no longer keeps the paid-first order.
		Collections.sort(gradeList, new Comparator<GradeInfo>() {
			@Override
			public int compare(GradeInfo lhs, GradeInfo rhs) {
				return lhs.getGradeId() - rhs.getGradeId();
			}
		});
		return gradeList;
	}

	/**
	 * Same paid-then-free merge as getGradeInfos, but it returns bare ids and never triggers a
	 * sync.
	 */
	public List<Integer> getGradeIds(String versionId) {
		database = MyApplication.getInstance().getReadDatabase();
		List<Integer> gradeList = new ArrayList<Integer>();
		List<Integer> currentGradeIds = new ArrayList<Integer>();
		List<String> vip = MyApplication.getPaidGradeIds();
		//已购买
		if (vip != null) {
			for (int i = 0; i < vip.size(); i++) {
				int gradeId = Integer.parseInt(vip.get(i));
				if (!currentGradeIds.contains(gradeId)) {
					gradeList.add(gradeId);
					currentGradeIds.add(gradeId);
				}
			}
		}
		
		//免费
		List<String> free = MyApplication.getFreeGradeIds();
		if (free != null) {
			for (int i = 0; i < free.size(); i++) {
				int gradeId = Integer.parseInt(free.get(i));
				if (!currentGradeIds.contains(gradeId)) {
					gradeList.add(gradeId);
					currentGradeIds.add(gradeId);
				}
			}
		}else{
			// A missing free list makes the whole result null, even when paid ids were already
			// collected.
			return null;
		}
		
		Collections.sort(gradeList, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs.intValue() - rhs.intValue();
			}
		});
		return gradeList;
	}

	public List<String> getGradeIdsByVersion(String versionId) {
		database = MyApplication.getInstance().getReadDatabase();
		List<String> gradeIds = new ArrayList<String>();
		// The join keeps only books whose grade also exists in ts_grade; versionId is bound as a
		// parameter. Rows are neither deduplicated nor ordered.
		String sql = "SELECT tb.GradeId FROM ts_book tb,ts_grade tg WHERE VersionId = ? AND tb.GradeId = tg.GradeId ";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] {versionId});
			if (cursor.moveToFirst()) {
				do {
					gradeIds.add(cursor.getString(cursor.getColumnIndex("GradeId")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// On a query error the ids read so far are returned rather than an exception.
			e.printStackTrace();
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return gradeIds;
	}

	public List<GradeInfo> getGradesByVersion(int versionId) {
		database = MyApplication.getInstance().getReadDatabase();
		List<GradeInfo> gradeList = new ArrayList<GradeInfo>();
		// Returns one GradeInfo per distinct grade, in the order the rows arrive.
		String sql = "SELECT GradeId FROM ts_book where VersionId = " + versionId;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					int gradeId = cursor.getInt(cursor.getColumnIndex("GradeId"));
					// 同一年级只添加一次
					boolean exists = false;
					// Linear scan over the grades already added; cheap because a version has few
					// grades.
					for (GradeInfo added : gradeList) {
						if (added.getGradeId() == gradeId) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						GradeInfo info = new GradeInfo();
						info.setGradeId(gradeId);
						// toClassLabel knows only ids 11–19, so any other grade gets an empty
						// name.
						info.setGradeName(toClassLabel(String.valueOf(gradeId)));
						info.setCanSelected(true);
						gradeList.add(info);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return gradeList;
	}

	public List<UnitInfo> getUnitsByGrade(int versionId, int gradeId){
		database=MyApplication.getInstance().getReadDatabase();
		List<UnitInfo> unitList=new ArrayList<UnitInfo>();
		// The subquery picks the book for this version and grade; if no book matches, no units
		// come back and the list is empty. Units are ordered by UnitOrder.
		String sql="select * from ts_bookunit_info where VersionId = '"+versionId+"'and BookId = (select BookId from ts_book where VersionId ='"
				+versionId+"' and GradeId= '"+gradeId+"') order by UnitOrder";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if(cursor.moveToFirst()){
				do {
					// This column holds the unit code; the label helpers read characters 4–8 of
					// it, so it needs at least 8 characters unless it is "0".
					String uRoleId = cursor.getString(cursor.getColumnIndex("Unit"));
					UnitInfo unit=new UnitInfo();
					unit.setCanSelect(true);
					unit.setSelect(false);
					unit.setUnitId(uRoleId);
					// The label depends on versionId: version "4" goes through the ts_unittype
					// lookup and the others through the fixed table.
					unit.setUnitName(formatUnitLabel(String.valueOf(versionId), uRoleId, gradeId + ""));
					unit.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
					unitList.add(unit);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return unitList;
	}

	/**
	 * 获取单元名称
	 * @param versionId
	 * @param unitCode
	 * @return
     */
	public static String formatUnitName(String versionId, String unitCode){
		// Unlike formatUnitLabel, this path takes the version and grade for the offset rule from
		// MyApplication's current state, not from arguments.
		return buildUnitName(unitCode);
	}

	/**
	 * 获取单元标签
	 * @param versionId
	 * @param unitCode
	 * @param gradeId
     * @return
     */
	public static String formatUnitLabel(String versionId, String unitCode, String gradeId){
		if ("4".equals(versionId)) {
			return buildUnitNameFor(versionId, unitCode, gradeId);
		}
		return decodeUnitType(unitCode);
	}

	/**
	 * 根据GradeId转换为对应的班级标签
	 * @param gradeId
	 * @return
	 */
	public static String toClassLabel(String gradeId) {
		// Any id outside "11" to "19" falls through and yields an empty string. gradeId must not
		// be null, because equals is called on it.
		String className = "";
		if (gradeId.equals("11")) {
			className = "6A";
		} else if (gradeId.equals("12")) {
			className = "6B";
		} else if (gradeId.equals("13")) {
			className = "7A";
		} else if (gradeId.equals("14")) {
			className = "7B";
		} else if (gradeId.equals("15")) {
			className = "8A";
		} else if (gradeId.equals("16")) {
			className = "8B";
		} else if (gradeId.equals("17")) {
			className = "9A";
		} else if (gradeId.equals("18")) {
			className = "9B";
		} else if (gradeId.equals("19")) {
			className = "9全";
		}
		return className;
	}

	/**
	 * 用代号末两位加4后的数字替换标签末两位
	 * @param gradeId
	 * @param typeCode
	 * @return
	 */
	public static String offsetTypeCode(String gradeId, String typeCode) {
		// Callers pass the unit code as the first argument and the built label as the second. For
		// example, a code ending "03" with label "U03" gives offset 3, so the result is "U" + "0"
		// + 7 = "U07". A code ending "08" gives "U12".
		String value = null;
		// A null or empty label is returned unchanged.
		if (typeCode == null || typeCode.equals("")) {
			value = typeCode;
		} else {
			// The first argument must end in two digits and the label must have at least two
			// characters, or substring and valueOf throw.
			Integer offset = Integer.valueOf(gradeId.substring(gradeId.length() - 2));
			String valueHeader = typeCode.substring(0, typeCode.length() - 2);
			// Keeps the number two digits wide: offsets below 6 yield 4–9, which need a leading
			// zero.
			if(offset < 6){
				value = valueHeader + "0" + (offset + 4);
			}else{
				value = valueHeader + (offset + 4);
			}
		}
		return value;
	}

	/**
	 * 获取单元代号对应缩写
	 * @param unitTypeId
	 * @return
     */
	private static String queryUnitShortName(String unitTypeId){
		String unitTypeName = null;
		// The query runs before the try block, so an error from rawQuery itself leaves this
		// method. The result is null when no row matches.
		Cursor cursor = MyApplication.getInstance().getReadDatabase().rawQuery("SELECT ShortName FROM ts_unittype WHERE TypeId = " + unitTypeId, null);
		try {
			// Returning here still runs the finally block, so the cursor is closed.
			if (!cursor.moveToFirst()) {
				return unitTypeName;
			}
			unitTypeName = cursor.getString(cursor.getColumnIndex("ShortName"));
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return unitTypeName;
	}

	/**
	 * 将单元代号转化为单元类型名称
	 * @param unitId
	 * @return
     */
	private static String decodeUnitType(String unitId){
		StringBuffer buffer = new StringBuffer();
		if(TextUtils.isEmpty(unitId)){
			return null;
		}
		// Checked before the substring calls, since the one-character code "0" would make them
		// throw.
		if ("0".equals(unitId)) {
			return "考场";
		}
		// Codes "04", "05" and "10" all map to "R". An unlisted type code appends nothing, so only
		// the two-digit number remains; for example, type "02" with number "05" gives "M05".
		String unitTypeId = unitId.substring(4, 6);
		if (unitTypeId.equals("01")) {
			buffer.append("U");
		} else if (unitTypeId.equals("02")) {
			buffer.append("M");
		} else if (unitTypeId.equals("03")) {
			buffer.append("SU");
		} else if (unitTypeId.equals("04")) {
			buffer.append("R");
		} else if (unitTypeId.equals("05")) {
			buffer.append("R");
		} else if (unitTypeId.equals("06")) {
			buffer.append("T");
		} else if (unitTypeId.equals("07")) {
			buffer.append("RU");
		} else if (unitTypeId.equals("08")) {
			buffer.append("RUs");
		} else if (unitTypeId.equals("09")) {
			buffer.append("L");
		} else if (unitTypeId.equals("10")) {
			buffer.append("R");
		} else if (unitTypeId.equals("11")) {
			buffer.append("S");
		} else if (unitTypeId.equals("12")) {
			buffer.append("F");
		} else if (unitTypeId.equals("13")) {
			buffer.append("SM");
		} else if (unitTypeId.equals("14")) {
			buffer.append("GR");
		}
		buffer.append(unitId.substring(6, 8));
		return buffer.toString();
	}

	/**
	 * 将单元代号转化为单元标识
	 * @param unitId
     * @return
     */
	private static String buildUnitName(String unitId) {
		StringBuffer buffer = new StringBuffer();
		if(TextUtils.isEmpty(unitId)){
			return null;
		}
		if ("0".equals(unitId)) {
			return "考场";
		}
		// If ts_unittype has no row, queryUnitShortName returns null and StringBuffer appends the
		// text "null" before the number.
		String name = buffer.append(queryUnitShortName(unitId.substring(4, 6))).append(unitId.substring(6, 8)).toString();
		// 版本4且年级为16或18时，单元编号偏移
		if(MyApplication.getInstance().getVersionId().equals("4")
				&& (MyApplication.getInstance().getGradeId().equals("16") || MyApplication.getInstance().getGradeId().equals("18"))){
			return offsetTypeCode(unitId, name);
		}
		return name;
	}

	/**
	 * 将单元代号转化为单元标识
	 * @param versionId
	 * @param unitId
	 * @param gradeId
	 * @return
     */
	private static String buildUnitNameFor(String versionId, String unitId, String gradeId) {
		StringBuffer buffer = new StringBuffer();
		if(TextUtils.isEmpty(unitId)){
			return null;
		}
		if ("0".equals(unitId)) {
			return "考场";
		}
		// Same as buildUnitName, except that the version and grade for the offset rule come from
		// the arguments.
		String name = buffer.append(queryUnitShortName(unitId.substring(4, 6))).append(unitId.substring(6, 8)).toString();
		// 版本4且年级为16或18时，单元编号偏移
		if(versionId.equals("4") && (gradeId.equals("16") || gradeId.equals("18"))){
			return offsetTypeCode(unitId, name);
		}
		return name;
	}

	/**
	 * 根据GradeId获取名称
	 * @param gradeId
	 * @return
     */
	public static String getGradeName(int gradeId,int state){
		// Maps ids 1–47 and 99 to fixed names; the default case covers every other id, so the
		// initial value is always overwritten.
		String gradeName = "null";
		switch (gradeId) {
		case 1:
			gradeName = "一年级上";
			break;
		case 2:
			gradeName = "一年级下";
			break;
		case 3:
			gradeName = "二年级上";
			break;
		case 4:
			gradeName = "二年级下";
			break;
		case 5:
			gradeName = "三年级上";
			break;
		case 6:
			gradeName = "三年级下";
			break;
		case 7:
			gradeName = "四年级上";
			break;
		case 8:
			gradeName = "四年级下";
			break;
		case 9:
			gradeName = "五年级上";
			break;
		case 10:
			gradeName = "五年级下";
			break;
		case 11:
			gradeName = "六年级上";
			break;
		case 12:
			gradeName = "六年级下";
			break;
		case 13:
			gradeName = "七年级上";
			break;
		case 14:
			gradeName = "七年级下";
			break;
		case 15:
			gradeName = "八年级上";
			break;
		case 16:
			gradeName = "八年级下";
			break;
		case 17:
			gradeName = "九年级上";
			break;
		case 18:
			gradeName = "九年级下";
			break;
		case 19:
			gradeName = "九年级全";
			break;
		case 20:
			gradeName = "必修1";
			break;
		case 21:
			gradeName = "必修2";
			break;
		case 22:
			gradeName = "必修3";
			break;
		case 23:
			gradeName = "必修4";
			break;
		case 24:
			gradeName = "必修5";
			break;
		case 25:
			gradeName = "选修6";
			break;
		case 26:
			gradeName = "选修7";
			break;
		case 27:
			gradeName = "选修8";
			break;
		case 28:
			gradeName = "选修9";
			break;
		case 29:
			gradeName = "选修10";
			break;
		case 30:
			gradeName = "选修11";
			break;
		case 31:
			gradeName = "模块一";
			break;
		case 32:
			gradeName = "模块二";
			break;
		case 33:
			gradeName = "模块三";
			break;
		case 34:
			gradeName = "模块四";
			break;
		case 35:
			gradeName = "模块五";
			break;
		case 36:
			gradeName = "模块六";
			break;
		case 37:
			gradeName = "模块七";
			break;
		case 38:
			gradeName = "模块八";
			break;
		case 39:
			gradeName = "模块九";
			break;
		case 40:
			gradeName = "模块十";
			break;
		case 41:
			gradeName = "模块十一";
			break;
		case 42:
			gradeName = "高一第一学期";
			break;
		case 43:
			gradeName = "高一第二学期";
			break;
		case 44:
			gradeName = "高二第一学期";
			break;
		case 45:
			gradeName = "高二第二学期";
			break;
		case 46:
			gradeName = "高三第一学期";
			break;
		case 47:
			gradeName = "高三第二学期";
			break;
		case 99:
			gradeName = "迎考";
			break;
		default:
			gradeName = "暂无信息";
			break;
		}
		return gradeName;
	}

}
