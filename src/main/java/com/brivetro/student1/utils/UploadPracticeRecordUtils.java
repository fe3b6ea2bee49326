/*
 * Uploads the current user's practice records whose id is empty, one at a time.
 * UploadPracticeRecord loads them into practice_data_list and uploads the first, converted to a
 * string map, together with its test records found by local id. Every outcome of an upload (saved,
 * save failed, or HTTP error) removes the head and uploads the next, so the chain advances by
 * callback rather than by loop. When the list runs out, the caller gets onSuccess if the last
 * record was saved and onError otherwise; it gets onSuccess at once when nothing was found.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.UploadPracticeRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class UploadPracticeRecordUtils {

	private static final String TAG = "UploadPracticeRecordUtils";
	private MyApplication myApplication;
	private Context context;
	private SQLiteDatabase RecordDB;
	private int userId;
	/**
	 * Pending records of the running chain: the head is the one in flight, and
	 * UploadPracticeRecord replaces the whole list at the start of each run.
	 */
	private List<HomeworkRecord> practice_data_list;
	private StuHttpManager httpManager;

	public UploadPracticeRecordUtils(Context context) {
		this.context = context;
		myApplication = MyApplication.getMyApplication();
		userId = MyApplication.getUserId();
		practice_data_list = new ArrayList<HomeworkRecord>();
		httpManager = new StuHttpManager(context);
	}

	/**
	 * With records A, B, C: A is saved, so B is uploaded; B fails over HTTP, so it is dropped and
	 * C is uploaded; C is saved, the list is empty, and onSuccess fires. Only the last record's
	 * outcome picks the final callback, so earlier failures do not turn it into onError.
	 */
	public void UploadPracticeRecord(UploadPracticeRecordCallBack uploadcallback) {
		practice_data_list = getTsPracticeRecordId();
		if (practice_data_list.size() > 0) {
			Upload(getTsPracticeRecordMap(practice_data_list.get(0)), getTsTestRecordMaps(practice_data_list.get(0)
					.getLocalId()), uploadcallback);
		} else {
			if (uploadcallback != null) {
				uploadcallback.onSuccess();
			}
		}
	}

	/**
	 * Each call uploads only the head record; the three handlers below repeat the same
	 * remove-then-continue step and differ only in the final callback.
	 */
	private void Upload(Map<String, String> ts_practice_record_map, List<Map<String, String>> ts_test_record_map,
			UploadPracticeRecordCallBack uploadcallback) {
		httpManager.uploadPracticeRecord(ts_practice_record_map, ts_test_record_map,
				new StuHttpManager.UploadPracticeRecordCallback() {

					@Override
					public void onSuccess(UploadPracticeRecordBean bean) {
						// The server's reply is written to the local database before moving on,
						// and the next upload starts only from inside FinishUpdata, so this chain
						// sends one record at a time.
						DBOnline dbOnline = new DBOnline(context);
						dbOnline.UpdataUploadRecord(bean, new DBOnline.FinishUpdata() {
							@Override
							public void onSuccessUpdata() {
								Log.i("UploadPracticeRecordUtils", "OnSuccessUpdata");
								if (practice_data_list.size() > 0) {
									practice_data_list.remove(0);
								}
								if (practice_data_list.size() > 0) {
									Upload(getTsPracticeRecordMap(practice_data_list.get(0)),
											getTsTestRecordMaps(practice_data_list.get(0).getLocalId()), uploadcallback);
								} else {
									if (uploadcallback != null) {
										uploadcallback.onSuccess();
									}
								}
							}

							@Override
							public void onErrorUpdata() {
								Log.i("UploadPracticeRecordUtils", "OnErrorUpdata");
								if (practice_data_list.size() > 0) {
									practice_data_list.remove(0);
								}
								if (practice_data_list.size() > 0) {
									Upload(getTsPracticeRecordMap(practice_data_list.get(0)),
											getTsTestRecordMaps(practice_data_list.get(0).getLocalId()), uploadcallback);
								} else {
									if (uploadcallback != null) {
										// Reached when the last record's local save fails, even if
										// earlier records succeeded.
										uploadcallback.onError();
									}
								}
							}
						});
					}

					@Override
					public void OnHttpError(String error) {
						if (practice_data_list.size() > 0) {
							practice_data_list.remove(0);
						}
						if (practice_data_list.size() > 0) {
							Upload(getTsPracticeRecordMap(practice_data_list.get(0)),
									getTsTestRecordMaps(practice_data_list.get(0).getLocalId()), uploadcallback);
						} else if (uploadcallback != null) {
							uploadcallback.onError();
						}

					}

				});
	}


	/**
	 * Reopens the record database on each call and selects rows whose id column is the empty
	 * string and whose user_id matches the id read once in the constructor. A read error
	 * mid-cursor keeps the rows already read; a failing query returns an empty list, which
	 * UploadPracticeRecord reports as onSuccess.
	 */
	public List<HomeworkRecord> getTsPracticeRecordId() {
		RecordDB = myApplication.openRecordDB();
		System.out.println("111-->RecordDB" + RecordDB);
		List<HomeworkRecord> temp_list = new ArrayList<HomeworkRecord>();
		try {
			String sql = "select * from ts_practice_record where id = \"\" "
					+ "  and user_id = " + userId;
			Cursor cursor = RecordDB.rawQuery(sql, null);
			try {
				// moveToFirst returns false when there are no rows, leaving the list empty.
				if (cursor.moveToFirst()) {
					do {
						HomeworkRecord homeworkRecord = new HomeworkRecord();
						homeworkRecord.setLocalId(cursor.getInt(cursor.getColumnIndex("localid")));
						homeworkRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
						homeworkRecord.setPractice_type(cursor.getInt(cursor.getColumnIndex("practice_type")));
						homeworkRecord.setPractice_id(cursor.getInt(cursor.getColumnIndex("practice_id")));
						homeworkRecord.setGrade_id(cursor.getInt(cursor.getColumnIndex("grade_id")));
						homeworkRecord.setVersion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
						homeworkRecord.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
						homeworkRecord.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
						homeworkRecord.setDuration_time(cursor.getString(cursor.getColumnIndex("duration_time")));
						homeworkRecord.setSubmit_time(cursor.getString(cursor.getColumnIndex("submit_time")));
						homeworkRecord.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
						homeworkRecord.setAscore(cursor.getFloat(cursor.getColumnIndex("ascore")));
						homeworkRecord.setComment(cursor.getString(cursor.getColumnIndex("comment")));
						homeworkRecord.setIs_comment(cursor.getInt(cursor.getColumnIndex("is_comment")));
						homeworkRecord.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
						homeworkRecord.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
						homeworkRecord.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
						homeworkRecord.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
						temp_list.add(homeworkRecord);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				System.out.println("e-->" + e.toString());
			} finally {
				// Closed in finally so the cursor is released even when a column read throws.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("eee-->" + e.toString());
		}

		return temp_list;
	}

	/**
	 * Numeric fields become their decimal text, e.g. score 8.5f gives "8.5" and practice_type 3
	 * gives "3"; string fields go in as they are, and temp1 to temp3 are not sent.
	 */
	public Map<String, String> getTsPracticeRecordMap(HomeworkRecord homeworkRecord) {
		Map<String, String> tsPracticeRecordMap = new HashMap<String, String>();
		tsPracticeRecordMap.put("localid", String.valueOf(homeworkRecord.getLocalId()));
		tsPracticeRecordMap.put("id", String.valueOf(homeworkRecord.getId()));
		tsPracticeRecordMap.put("practice_type", String.valueOf(homeworkRecord.getPractice_type()));
		tsPracticeRecordMap.put("practice_id", String.valueOf(homeworkRecord.getPractice_id()));
		tsPracticeRecordMap.put("grade_id", String.valueOf(homeworkRecord.getGrade_id()));
		tsPracticeRecordMap.put("version_id", String.valueOf(homeworkRecord.getVersion_id()));
		tsPracticeRecordMap.put("unit", homeworkRecord.getUnit());
		tsPracticeRecordMap.put("complete_time", homeworkRecord.getComplete_time());
		tsPracticeRecordMap.put("duration_time", homeworkRecord.getDuration_time());
		tsPracticeRecordMap.put("submit_time", homeworkRecord.getSubmit_time());
		tsPracticeRecordMap.put("score", String.valueOf(homeworkRecord.getScore()));
		tsPracticeRecordMap.put("ascore", String.valueOf(homeworkRecord.getAscore()));
		tsPracticeRecordMap.put("comment", homeworkRecord.getComment());
		tsPracticeRecordMap.put("is_comment", String.valueOf(homeworkRecord.getIs_comment()));
		tsPracticeRecordMap.put("user_id", String.valueOf(homeworkRecord.getUser_id()));
		return tsPracticeRecordMap;
	}

	/**
	 * Collects every test row whose practice_record_localid equals the given local id, in cursor
	 * order, each as a string map; an error while reading keeps the maps already built, and a
	 * failing query returns an empty list.
	 */
	public List<Map<String, String>> getTsTestRecordMaps(int localId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		RecordDB = myApplication.openRecordDB();
		try {
			String sql = "select * from ts_test_record where practice_record_localid = " + localId;
			Cursor c = RecordDB.rawQuery(sql, null);
			try {
				while (c.moveToNext()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", c.getInt(c.getColumnIndex("id")) + "");
					map.put("practice_record_localid", c.getInt(c.getColumnIndex("practice_record_localid")) + "");
					map.put("practice_record_id", c.getInt(c.getColumnIndex("practice_record_id")) + "");
					map.put("test_type", c.getInt(c.getColumnIndex("test_type")) + "");
					map.put("qstype", c.getInt(c.getColumnIndex("qstype")) + "");
					map.put("item_order", c.getInt(c.getColumnIndex("item_order")) + "");
					map.put("qsnum", c.getInt(c.getColumnIndex("qsnum")) + "");
					map.put("test_id", c.getString(c.getColumnIndex("test_id")));
					map.put("answer", c.getString(c.getColumnIndex("answer")));
					// Concatenating with "" turns floats into text such as "10.0"; user_id is read
					// with getString here, while the record map uses the int getter.
					map.put("score", c.getFloat(c.getColumnIndex("score")) + "");
					map.put("ascore", c.getFloat(c.getColumnIndex("ascore")) + "");
					map.put("comment", c.getString(c.getColumnIndex("comment")));
					map.put("Mp3", c.getString(c.getColumnIndex("Mp3")));
					map.put("user_id", c.getString(c.getColumnIndex("user_id")));
					map.put("localid", c.getInt(c.getColumnIndex("localid")) + "");
					list.add(map);
				}
			} catch (Exception e) {
				Log.e("info", e.toString());
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Final result of one UploadPracticeRecord run: one of these fires when the list is used up,
	 * or onSuccess fires at once when it was empty.
	 */
	public interface UploadPracticeRecordCallBack {
		public void onSuccess();

		public void onError();
	}

}
