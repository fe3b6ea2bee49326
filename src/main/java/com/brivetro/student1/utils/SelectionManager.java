/*
 * Switches the user's textbook version, alias, grade and unit, and builds the list of version
 * aliases available in the user's course areas. applyVersionChange decides off the main thread
 * whether a switch is needed. switchVersion works out a grade and unit from local course tables
 * and reports them to the server. On success, SyncSelectionTask pushes the values into
 * MyApplication, posts grade and unit events, and rewrites local tables. loadCourseHistory filters
 * the server's course history, maps each course city to province, city and zone ids, and stores
 * the merged aliases in MyApplication. The versionId, aliasId, gradeId and unitId fields carry
 * state between these steps, so switchVersion relies on aliasId already being set.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CourseCityAliasBean;
import com.brivetro.student1.entity.CourseCityAreaInfo;
import com.brivetro.student1.entity.CourseVersionAliasInfo;
import com.brivetro.student1.entity.SelectGradeAndUnitEvent;
import com.brivetro.student1.entity.UserCourseBean;
import com.brivetro.student1.view.ExamMaterialPicker;
import de.greenrobot.event.EventBus;
import app.data.dao.GradeUnitDao;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectionManager {
	private static final String TAG = "c6";
	/**
	 * Preference store used for the exam grade list and for the version that saveSelectionDefaults
	 * reads back.
	 */
	SharedPrefsHelper dataStore;
	/**
	 * 0 means no version has been chosen through this object, and SyncSelectionTask then leaves
	 * the application's version untouched.
	 */
	private int versionId;
	private int aliasId;
	private String gradeId;
	private String unitId;
	private String bookKey;
	/**
	 * Filled and filtered by loadCourseHistory, and read by buildAliasesForCourses; it stays null
	 * until a history arrives.
	 */
	private List<UserCourseBean.courseHistoryBean> courseHistory;
	private ProgressDialog progressDialog;
	private MyApplication application;
	private VersionChangeListener listener;
	private Activity activity;
	/**
	 * Set only by the constructor. The parameter with the same name in applyVersionChange does not
	 * change it, and resolveGradeUnit reads this field.
	 */
	private boolean useAliasDefault = false;
	
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public SelectionManager(Context context, boolean useAliasDefault){
		activity = (Activity) context;
		dataStore = new SharedPrefsHelper(context);
		application = MyApplication.getInstance();
		this.useAliasDefault = useAliasDefault;
	}
	
	public SelectionManager(Context context){
		activity = (Activity) context;
		dataStore = new SharedPrefsHelper(context);
		application = MyApplication.getInstance();
	}

	/**
	 * A spinner that cannot be cancelled; it is closed by dismissDialog after the server call
	 * fails or SyncSelectionTask finishes.
	 */
	private void showLoadingDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("连接资料库");
		progressDialog.setMessage("正在配置文件，请稍候");
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	/**
	 * Runs on SyncSelectionTask's background thread. It syncs courses, clears and rebuilds unit
	 * levels, then reloads grade infos using the stored "versionId" preference rather than the
	 * field. It writes the default book, then stores the single grade as a JSON array, so gradeId
	 * "7" becomes "[7]". gradeId must be a numeric string.
	 */
	private void saveSelectionDefaults() {
		new ReciteWordsSql(activity).syncUserCourses(true);
		TestUnitLevelLoader unitLevelLoader = new TestUnitLevelLoader(activity);
		unitLevelLoader.clearLocalTables(null);unitLevelLoader.rebuildUnitLevels(null);
		application.setGradeInfos(new GradeUnitDao(activity).getGradeInfos(dataStore.getString("versionId")));
		updateDefaultBook(versionId,aliasId, gradeId,unitId);
		List<Integer> gradeIds = new ArrayList<Integer>();
		gradeIds.add(Integer.parseInt(gradeId));
		String gradeJsonStr = new Gson().toJson(gradeIds);
		dataStore.putStringValue("examGradeId",gradeJsonStr);
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden, so error and success paths
	 * can both call it.
	 */
	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The background step applies the selection to MyApplication, posts the event on the
	 * de.greenrobot bus and persists defaults. onPostExecute then runs on the main thread.
	 */
	class SyncSelectionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (versionId != 0) {
				application.setVersionId(String.valueOf(versionId));
			}
			
			application.setVersionAliasId(aliasId);
			application.setGradeId(gradeId);
			application.setUnitId(unitId);
			SelectGradeAndUnitEvent gAu = new SelectGradeAndUnitEvent();
			gAu.gradeId = Integer.parseInt(gradeId);
			gAu.unitId = unitId;
			EventBus.getDefault().post(gAu);
			saveSelectionDefaults();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is left alone when the activity is finishing, but the listener is still
			// told the change finished.
			if (!activity.isFinishing()) {dismissDialog();}
			if (listener != null) {listener.onFinished(true);}
		}
	}

	/**
	 * Reads active aliases (status 1, school_type 2) for one exact area; ids of -1 are compared
	 * literally against the columns. A versionid of -1 keeps every row; otherwise only rows with
	 * that book_version_id are kept. The result is null when no rows come back, but an empty list
	 * when rows exist and none match the version.
	 */
	private List<CourseVersionAliasInfo> queryVersionAliases(int provinceId, int cityId, int zoneId,int versionid) {
		SQLiteDatabase app_db = application.getWriteDatabase();
		List<CourseVersionAliasInfo> aliasInfos = null;
		String selectVersionAliasSql = "SELECT alias,id,book_version_id FROM ts_book_version_alias where province_id = "
				+ provinceId
				+ " AND city_id = "
				+ cityId
				+ " AND zone_id = "
				+ zoneId + " AND status = 1 AND school_type = 2";
		Cursor cursor = app_db.rawQuery(selectVersionAliasSql, null);
		try {
			if (cursor.moveToFirst()) {
				aliasInfos = new ArrayList<CourseVersionAliasInfo>();
				do {
					CourseVersionAliasInfo aliasInfo = new CourseVersionAliasInfo();
					aliasInfo.aliasId = cursor.getInt(cursor.getColumnIndex("id"));
					aliasInfo.bookVersionId = cursor.getInt(cursor.getColumnIndex("book_version_id"));
					aliasInfo.aliasName = cursor.getString(cursor.getColumnIndex("alias"));
					if(aliasInfo.bookVersionId==versionid||versionid==-1) {
						aliasInfos.add(aliasInfo);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && cursor.isClosed() != true) {
				cursor.close();
			}
		}
		return aliasInfos;
	}

	/**
	 * For each area it widens the lookup until a query returns non-null: zone first, then city
	 * with zone -1, then province with city and zone -1. An empty but non-null result stops the
	 * widening. Aliases are merged without repeating an aliasId, so areas yielding 3,5 and 5,9
	 * give 3,5,9. Null or empty input returns null.
	 */
	private List<CourseVersionAliasInfo> aliasesForAreas(List<CourseCityAreaInfo> areaInfos) {
		List<CourseVersionAliasInfo> allAliasInfos = null;
		List<CourseVersionAliasInfo> qAliasInfos = null;
		if (areaInfos != null && areaInfos.size() > 0) {
			allAliasInfos = new ArrayList<CourseVersionAliasInfo>();
			for (int i = 0; i < areaInfos.size(); i++) {
				CourseCityAreaInfo areaInfo = areaInfos.get(i);
				int query_step = 0;
				do {
					query_step++;
					// areaId查询
					if (query_step == 1) {qAliasInfos = queryVersionAliases(
									areaInfo.provinceId, areaInfo.cityId,
									areaInfo.zoneId,areaInfo.versionId);
					}
					// CityId查询
					if (query_step == 2) {qAliasInfos = queryVersionAliases(
									areaInfo.provinceId, areaInfo.cityId, -1,areaInfo.versionId);
					}
					// provinceId查询
					if (query_step == 3) {qAliasInfos = queryVersionAliases(
									areaInfo.provinceId, -1, -1,areaInfo.versionId);
					}
				} while (qAliasInfos == null && query_step != 3);
				// The id list is rebuilt for each area so it includes aliases added from earlier
				// areas.
				if (qAliasInfos != null) {
					List<Integer> ids = new ArrayList<Integer>();
					for(int j=0;j<allAliasInfos.size();j++) {
						ids.add(allAliasInfos.get(j).aliasId);
					}
					for(int k=0;k<qAliasInfos.size();k++) {
						if(!ids.contains(qAliasInfos.get(k).aliasId)) {
							allAliasInfos.add(qAliasInfos.get(k));
						}
					}
				}
			}
		}
		return allAliasInfos;
	}
	
	/**
	 * Returns two lists for the given version. Index 1 holds grades from courses with id above 1,
	 * with duplicates removed. Index 0 holds course 1's grades, minus any of those, and may be
	 * null. For example, course 1 [7,8,9], course 2 [8] and course 3 [8,10] give [7,9] and [8,10].
	 * The lists returned by getCourseVersionGrades are modified in place.
	 */
	private List<List<String>> buildUnitLists(List<Integer> courseIds,int versionId,ReciteWordsSql reciteWordsSql){
		List<String> gradeIds_7 = null;
		List<String> gradeIds_other = new ArrayList<String>();
		for(int i=0;i<courseIds.size();i++) {
			Map<String, List<String>> courseVersionMap = reciteWordsSql
					.getCourseVersionGrades(String.valueOf(courseIds.get(i)));
			// 课程id为1时，取该版本的年级
			if (courseIds.get(i) == 1) {
				gradeIds_7 = courseVersionMap.get(String.valueOf(versionId));
				// 课程id大于1时，去重后添加年级
			} else if (courseIds.get(i) > 1) {
				List<String> gradeIds = courseVersionMap
						.get(String.valueOf(versionId));
				if (gradeIds != null && courseVersionMap.size() > 0) {
					gradeIds.removeAll(gradeIds_other);
					gradeIds_other.addAll(gradeIds);
				}
			}
		}
		if (gradeIds_7 != null) gradeIds_7.removeAll(gradeIds_other);
		List<List<String>> gradesLists = new ArrayList<List<String>>();
		gradesLists.add(gradeIds_7);
		gradesLists.add(gradeIds_other);
		return gradesLists;
	}

	/**
	 * True only when the user has an active exam course whose stored version and grade do not
	 * match the given version.
	 */
	private boolean shouldRefreshBook(String versionIdStr) {
		return CourseAuthUtils.hasActiveExamCourse(activity, MyApplication.getUserId())
				&& !CourseAuthUtils.isVersionAndGradeMatch(activity, versionIdStr);
	}

	/**
	 * Updates only existing rows for the current user; if a row is absent, nothing is inserted.
	 */
	public void updateDefaultBook(int versionId, int aliasId, String gradeId,
								  String unitId) {
		Log.i("TAG", "upDateDefault: versionid:" + versionId + "; aliasId:" + aliasId);
		SQLiteDatabase dbWriteDatabase = application.getWriteDatabase();
		dbWriteDatabase
				.execSQL("update ts_user_default_book SET version_id=?,version_alias_id=?"
						+ ",grade_id=?,unit_id=? where user_id=?",
						new Object[] {Integer.valueOf(versionId),
								Integer.valueOf(aliasId), gradeId, unitId,
								Integer.valueOf(MyApplication.getUserId()) });
		dbWriteDatabase
				.execSQL(
						"update ts_user_expand SET book_version_id=?,version_alias_id=? where user_id=? ",
						new Object[] {Integer.valueOf(versionId),
								Integer.valueOf(aliasId),
								Integer.valueOf(MyApplication.getUserId()) });
	}

	/**
	 * Grade and unit are resolved synchronously on the calling thread before the request, and the
	 * request sends the current aliasId field. On HTTP error the listener gets code 1 and the
	 * dialog closes.
	 */
	public void switchVersion(final String versionIdStr) {
		if (!activity.isFinishing()) { showLoadingDialog();}

		String[] resolved = resolveGradeUnit(String.valueOf(versionIdStr));
		gradeId = resolved[0];
		unitId = resolved[1];

		final StuHttpManager httpManager = new StuHttpManager(activity);
		httpManager.changeDefaultBook(String.valueOf(MyApplication.getUserId()),versionIdStr, gradeId, unitId, aliasId,
				new StuHttpManager.ChangeBookCallback() {

					@Override
					public void OnHttpError(String mes) {
						if (listener != null) { listener.onError(1, mes);}
						dismissDialog();
					}

					@Override
					public void onBookChanged() {
						// Set before the task starts, so the application and the versionId field
						// hold the version the server received.
						SelectionManager.this.versionId = Integer.parseInt(versionIdStr);
						application.setVersionId(versionIdStr);
						// The task runs asynchronously, so the steps below run while its
						// background work reads the same gradeId and unitId fields.
						new SyncSelectionTask().execute();
						application.setGradeInfos(new GradeUnitDao(activity).getGradeInfos(versionIdStr));
						ExamMaterialPicker.clearInstance();
						// The picker singleton is cleared and recreated so it starts from the
						// newly resolved grade and unit.
						ExamMaterialPicker.getInstance(activity, Integer.parseInt(gradeId),unitId);
						// 发送通知，修改选择的年级
						SelectGradeAndUnitEvent gAu = new SelectGradeAndUnitEvent();
						gAu.gradeId = Integer.parseInt(gradeId);
						gAu.unitId = unitId;
						List<Integer> gradeIds = new ArrayList<Integer>();
						gradeIds.add(gAu.gradeId);
						String gradeJsonStr = new Gson().toJson(gradeIds);
						dataStore.putStringValue("examGradeId",gradeJsonStr);
						// This event goes to the org.greenrobot bus, while SyncSelectionTask posts
						// the same event type on the de.greenrobot bus.
						org.greenrobot.eventbus.EventBus.getDefault().post(gAu);
					}
				});
	}

	/**
	 * Stores the new version, alias and listener in fields, then maps the version on an io thread
	 * and handles the result on the main thread. If the mapped value is -1 and useAliasDefault is
	 * set with an alias differing from the application's, it calls switchVersion. Any other -1
	 * reports onFinished(true), and a real version id reports onFinished(false).
	 */
	public void applyVersionChange(final int newVersionId, String newBookKey,
								   final int newAliasId, final boolean useAliasDefault, final VersionChangeListener listener) {
		this.versionId = newVersionId;
		this.aliasId = newAliasId;
		this.bookKey = newBookKey;
		this.listener = listener;
		Single.create(new SingleOnSubscribe<Integer>() {
			@Override
			public void subscribe(SingleEmitter<Integer> emitter)
					throws Exception {
				emitter.onSuccess(Integer.valueOf(newVersionId));
			}
		})
				.observeOn(Schedulers.io())
				.map(new Function<Integer, Integer>() {
					@Override
					public Integer apply(
							Integer integer) throws Exception {
						// For example, with useAliasDefault false and version 12 needing a
						// refresh, 12 passes through and the listener gets onFinished(false); any
						// other case yields -1.
						return useAliasDefault ? Integer.valueOf(-1) : shouldRefreshBook(String.valueOf(integer)) ? integer : Integer.valueOf(-1);
					}
				}).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
			@Override
			public void onSubscribe(
					Disposable d) {}

			@Override
			public void onSuccess(Integer t) {
				if (t.intValue() == -1) {
					if(useAliasDefault&&application.getVersionAliasId()!=newAliasId) {
						switchVersion(String.valueOf(newVersionId));
					}else {
						if (listener != null) { listener.onFinished(true);}
					}
				} else {
					if (listener != null) {listener.onFinished(false);}
				}
			}

			@Override
			public void onError(Throwable e) {
				// Any exception in the chain, including one from shouldRefreshBook, is reported as
				// code 1.
				if (listener != null) {listener.onError(1, "修改失败");}
			}
		});
	}

	/**
	 * On HTTP error only onFailed is called. On success the filtering and alias building run on a
	 * new thread, so onResult(true) is delivered off the main thread.
	 */
	public void loadCourseHistory(final VersionLoadListener loadListener) {
		Log.i(TAG, "getActivityInfo: " + Thread.currentThread());
		SnCourseApi.requestUserCourseInfo(activity,new SnCourseApi.OnUserCourseListener() {

					@Override
					public void OnHttpError(String mes) {
						if (loadListener != null) {loadListener.onFailed();}
					}

					@Override
					public void onUserCourseLoaded(final UserCourseBean userCourseBean) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// A null response keeps whatever history an earlier call stored.
								if (userCourseBean != null) {courseHistory = userCourseBean.getCourseHistory();
								}
								if(courseHistory!=null){
									for(int k=0;k<courseHistory.size();k++){
										UserCourseBean.courseHistoryBean item = courseHistory.get(k);
										// Keeps only entries whose course type is 5 or 8 and whose
										// course city id is not 1.
										if((item.getCourse_type()!=5&&item.getCourse_type()!=8)||item.getCourse_city_id()==1){
											// Stepping k back revisits the index that the removal
											// just shifted the next entry into, so no entry is
											// skipped.
											courseHistory.remove(k);k=k-1;
										}
									}
								}
								List<Integer> courseIds = queryCourseIds();
								Log.i(TAG, "OnHttpSuccess: " + Thread.currentThread());
								MyApplication.setCourseVersionAliasInfos(buildAliasesForCourses(courseIds));
								if (loadListener != null) {loadListener.onResult(true);
								}
							}
						}).start();
					}
				});
	}

	/**
	 * Chains filterCityIds, queryCityAreas and aliasesForAreas; a null from any step makes the
	 * result null. It reads the courseHistory field, which loadCourseHistory fills.
	 */
	public List<CourseVersionAliasInfo> buildAliasesForCourses(List<Integer> courseIds) {
		List<CourseVersionAliasInfo> aliasInfos = null;
		List<Integer> courseCityIds = filterCityIds(courseHistory,courseIds);
		List<CourseCityAreaInfo> courseCityRegionInfos = queryCityAreas(courseCityIds);
		aliasInfos = aliasesForAreas(courseCityRegionInfos);
		return aliasInfos;
	}

	/**
	 * Joins the ids into one comma list, so [4,9,12] becomes "4,9,12", and uses the bean that
	 * getCourseCityAlias returns directly; failures sent to the callback are ignored. Each item's
	 * province, city and zone strings are parsed as integers. Its version comes from ts_course;
	 * the last matching row wins, and with no row the field keeps its initial value. Null or empty
	 * ids, or a null bean, return null.
	 */
	public List<CourseCityAreaInfo> queryCityAreas(List<Integer> courseCityIds) {
		StringBuilder sb = new StringBuilder();
		if (courseCityIds != null && courseCityIds.size() > 0) {
			for (int i = 0; i < courseCityIds.size(); i++) {
				sb.append(String.valueOf(courseCityIds.get(i)) + ",");
			}
			// Removes the trailing comma left by the loop.
			sb = sb.delete(sb.length() - 1, sb.length());

			Log.i(TAG, "getAreaInfos: " + Thread.currentThread());
			CourseCityAliasBean courseCityAliasBean = new StuHttpManager(
					activity).getCourseCityAlias(sb.toString(),
					new StuHttpManager.CourseCityAliasCallback() {
						@Override
						public void onFailure(int code, String message) {}
					});
			if (courseCityAliasBean != null) {
				List<CourseCityAliasBean.courseCityAliasBean> areaInfos = courseCityAliasBean
						.getCourseCityAlias();
				List<CourseCityAreaInfo> regionAreas = new ArrayList<CourseCityAreaInfo>();
				for (int i = 0; i < areaInfos.size(); i++) {
					CourseCityAliasBean.courseCityAliasBean courseCityAliasItem = areaInfos
							.get(i);
					CourseCityAreaInfo courseCityAreaInfo = new CourseCityAreaInfo();
					courseCityAreaInfo.provinceId = Integer
							.parseInt(courseCityAliasItem.getProvince_id());
					courseCityAreaInfo.cityId = Integer
							.parseInt(courseCityAliasItem.getCity_id());
					courseCityAreaInfo.zoneId = Integer
							.parseInt(courseCityAliasItem.getZone_id());
					SQLiteDatabase app_db = application.getWriteDatabase();
					String selectVersionIdSql = "SELECT version_id FROM ts_course where id = ?";
					Cursor cursor = app_db.rawQuery(selectVersionIdSql,
							new String[] { courseCityAliasItem.getCourse_id() });
					try {
						if (cursor.moveToFirst()) {
							do {
								courseCityAreaInfo.versionId = cursor.getInt(cursor
										.getColumnIndex("version_id"));
							} while (cursor.moveToNext());
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null && cursor.isClosed() != true) {
							cursor.close();
						}
					}
					regionAreas.add(courseCityAreaInfo);
				}
				return regionAreas;
			}
		}
		return null;
	}
	
	/**
	 * Collects the course city id of each history entry with status 1 whose course id is in
	 * courseIds. Order follows the history and repeats are kept; a null or empty list on either
	 * side returns null.
	 */
	public List<Integer> filterCityIds(List<UserCourseBean.courseHistoryBean> courseHistory,List<Integer> courseIds){
		if(courseHistory!=null&&courseHistory.size()>0&&courseIds!=null&&courseIds.size()>0){
			List<Integer> courseCityIds = new ArrayList<Integer>();
			for (int i = 0; i < courseHistory.size(); i++) {
				UserCourseBean.courseHistoryBean courseHistoryItem = courseHistory
						.get(i);
				if (courseHistoryItem.getStatus() == 1) {
					if (courseIds
							.contains(courseHistoryItem.getCourse_id())) {
						courseCityIds.add(courseHistoryItem.getCourse_city_id());
					}
				}
			}
			return courseCityIds;
		}
		return null;
	}

	/**
	 * Picks the first grade of the other courses, then the first of course 1, then the version's
	 * first grade from GradeUnitDao. That last step uses the versionId field unless
	 * useAliasDefault is set. With index lists [7,9] and [8,10], the grade is "8". The unit is the
	 * grade's first unit, or a fixed unit id when none exist.
	 */
	public String[] resolveGradeUnit(String versionIdStr) {
		List<Integer> courseIds = queryCourseIds();
		ReciteWordsSql reciteWordsSql = new ReciteWordsSql();
		List<List<String>> unitsList = buildUnitLists(courseIds, Integer.parseInt(versionIdStr), reciteWordsSql);

		List<String> gradeIds_7 = unitsList.get(0);
		List<String> gradeIds_other = unitsList.get(1);
		String resolvedGradeId = null;
		if (gradeIds_other != null && gradeIds_other.size() > 0) {
			resolvedGradeId = gradeIds_other.get(0);
		} else if (gradeIds_7 != null && gradeIds_7.size() > 0) {
			resolvedGradeId = gradeIds_7.get(0);
		}
		if(resolvedGradeId==null){
			resolvedGradeId = useAliasDefault
					? new GradeUnitDao(activity).getGradeIdsByVersion(""+versionIdStr).get(0)
					: new GradeUnitDao(activity).getGradeIdsByVersion(""+versionId).get(0);
		}
		List<String> units = reciteWordsSql.getUnitsByGrade(versionIdStr,resolvedGradeId);
		String resolvedUnitId = units != null && units.size() > 0 ? units.get(0) : "00000201";
		return new String[]{resolvedGradeId, resolvedUnitId};
	}

	/**
	 * Returns ids of the current user's active courses, excluding course types 6 and 7, in
	 * ascending order, or an empty list when none match or the query fails.
	 */
	public List<Integer> queryCourseIds() {
		List<Integer> courseIds = new ArrayList<Integer>();
		StringBuilder querySqlB = new StringBuilder();
		querySqlB.append("SELECT course_id,status FROM ts_user_course where user_id= "
				+ MyApplication.getUserId()
				+ " AND course_type<>6 AND course_type<>7 AND status = 1"
				+ " order by course_id");
		SQLiteDatabase db_app = application.getWriteDatabase();
		Cursor cursor = db_app.rawQuery(querySqlB.toString(), null);
		try {
			if (cursor.moveToFirst()) {
				do {
					courseIds.add(cursor.getInt(cursor.getColumnIndex("course_id")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && cursor.isClosed() != true) {
				cursor.close();
			}
		}
		return courseIds;
	}

	/**
	 * onResult(true) arrives on a worker thread after the aliases are stored; onFailed reports
	 * only an HTTP error.
	 */
	public interface VersionLoadListener {
		void onResult(boolean b);

		void onFailed();
	}

	/**
	 * onFinished(false) comes only from applyVersionChange when a refresh is needed; onError
	 * always carries code 1 in the calls shown here.
	 */
	public interface VersionChangeListener {
		void onFinished(boolean cancelled);

		void onError(int code, String msg);
	}

}
