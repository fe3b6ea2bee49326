/*
 * Hosts a study tab: a radio group swaps a vocabulary or spoken child fragment into one container,
 * and tapping the unit label opens an animated panel for picking a grade and a unit. At startup it
 * reads a product serial from the record database, or a fixed fallback, collects version ids for
 * the serial's first three characters, and then looks up their names in the other database. Grade
 * and unit grid rows are built from the stored "versionId", "gradeId" and "unitId" preferences,
 * with a "bool" entry marking the selected row. Confirming a changed choice writes both ids back
 * and hands control to the host activity's update callback, so onAttach must have run first.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.activity.HistoryActivity;
import com.brivetro.student1.adapter.GridAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentBasic extends Fragment {

	private RadioGroup basicRg;
	/**
	 * Static, so it is shared by every instance; set true when the panel opens and false on each
	 * of the three close paths (cancel, tap outside, second label tap).
	 */
	public static Boolean unitIsVisiable = false;// 单元选择界面是否在显示
	private RelativeLayout rlSelect, rlEmpty;
	private SharedPreferences myPreferences;
	private FragmentManager fm;
	private FragmentTransaction transaction;
	private FragmentVocabulary vocabulary;
	private FragmentSpoken spoken;
	/**
	 * Both callbacks are the host activity itself, cast in onAttach.
	 */
	private FragmentStudy.UpdateCallback callback;
	private FragmentStudy.UpdateCompletedCallback loadedCallback;
	private TextView unitName;
	/**
	 * First three characters of the serial, used as the product_number query argument.
	 */
	private String sn;
	private SQLiteDatabase RECORDdb, CZKKLdb;
	/**
	 * Distinct version ids filled by GetBasicDataForRecordDB; initData then passes this list to
	 * GetBasicDataForCzkklDB, so that order matters.
	 */
	private List<Integer> version_sn_list;
	private List<String> version_name_list;
	private GridAdapter gradeAdapter;
	private GridAdapter unitAdapter;
	/**
	 * Each row holds "grade" (id string), "name" (label) and "bool" (selected); the commit handler
	 * takes the first row whose "bool" is true.
	 */
	private List<Map<String, Object>> gradedata;
	private List<Map<String, Object>> unitdata;
	private GridView gvGrade;
	private GridView gvUnit;
	private Button btnCancel;
	private Button btnCommit;
	private List<String> grades;
	private List<String> units;
	/**
	 * Kept as a field so the close paths can cancel it; it is created only when the panel opens.
	 */
	private AlphaAnimation alphaAnimation;
	private MyApplication myApplication = MyApplication.getMyApplication();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_basic, null);
		// Views must be bound before initData, which writes to unitName.
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		ImageView history = (ImageView) view.findViewById(R.id.basic_history);
		basicRg = (RadioGroup) view.findViewById(R.id.basic_rg);
		unitName = (TextView) view.findViewById(R.id.basic_unit);
		rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
		rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_my_empty);
		gvGrade = (GridView) view.findViewById(R.id.gv_my_select_grade);
		gvUnit = (GridView) view.findViewById(R.id.gv_select_unit);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCommit = (Button) view.findViewById(R.id.btn_commit);
		// 单元选择界面
		unitName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLayout();
			}
		});
		/**
		 * 单选按钮事件，Fragment的切换
		 */
		basicRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.basic_rb1:
						changeFragment(0);
						break;
					case R.id.basic_rb2:
						changeFragment(1);
						break;
					}
				}
			});
		// 历史记录，跳转到历史记录页面
		history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HistoryActivity.class);
				intent.putExtra("which", 0);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		CZKKLdb = myApplication.openCZKKLDB();
		RECORDdb = myApplication.openRecordDB();
		myPreferences = new SharedPreferences(getActivity());
		// Child manager, so the swapped fragments live inside this fragment's container.
		fm = getChildFragmentManager();
		changeFragment(0);
		unitName.setText(Grade_numtoclass(myPreferences.Read_Data("gradeId")) + "-"
				+ Util_numtoutil(myPreferences.Read_Data("unitId")));
		version_sn_list = new ArrayList<Integer>();
		version_name_list = new ArrayList<String>();
		// Fills version_sn_list, which the next call reads to resolve names.
		GetBasicDataForRecordDB();
		version_name_list = GetBasicDataForCzkklDB(version_sn_list);
		// Rebuilds grade and unit rows and may rewrite "gradeId" or "unitId" in preferences when
		// the stored ones are not in the lists.
		Refresh();
	}

	/**
	 * 更换SharedPreferences的值时，刷新页面信息
	 */
	public void Refresh() {
		// Always returns to the vocabulary fragment, whatever the radio group shows.
		changeFragment(0);
		// Grades first: setGradeData can replace "gradeId" with the first grade, and the next line
		// reads that value.
		setGradeData(myPreferences);
		setUtilData(myPreferences, myPreferences.Read_Data("gradeId"), true);
		unitName.setText(Grade_numtoclass(myPreferences.Read_Data("gradeId"))
				+ "-" + Util_numtoutil(myPreferences.Read_Data("unitId")));
	}

	/**
	 * 切换碎片
	 * 
	 * @param style
	 */
	private void changeFragment(int style) {
		// A fresh transaction per switch; a committed transaction cannot be committed again.
		transaction = fm.beginTransaction();
		switch (style) {
		case 0:
			// A new instance each time, so the previous child fragment's state is not carried
			// over.
			vocabulary = new FragmentVocabulary();
			transaction.replace(R.id.basic_fragment, vocabulary);
			break;
		case 1:
			spoken = new FragmentSpoken();
			transaction.replace(R.id.basic_fragment, spoken);
			break;
		}
		transaction.commit();
	}

	private List<String> GetBasicDataForCzkklDB(List<Integer> version_sn_list) {
		List<String> temp_name_list = new ArrayList<String>();
		try {
			// An empty id list yields an empty name list without querying.
			if (version_sn_list.size() != 0) {
				for (int i = 0; i < version_sn_list.size(); i++) {
					String sql = "select VersionName FROM ts_bookversion where VersionId= "
							+ version_sn_list.get(i) + "";
					Cursor cursor = CZKKLdb.rawQuery(sql, null);
					try {
						if (cursor.moveToFirst()) {
							do {
								String version_temp = cursor.getString(cursor
										.getColumnIndex("VersionName"));
								// Drops repeated names while keeping first-seen order.
								if (!temp_name_list.contains(version_temp))
									temp_name_list.add(version_temp);
							} while (cursor.moveToNext());
						}
					} catch (Exception e) {
						// Errors are only printed; names gathered so far are still returned.
						e.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp_name_list;
	}

	private void GetBasicDataForRecordDB() {
		// Falls back to user id 1 when none is stored.
		int uid = myPreferences.Read_Data("userId", 1);
		String sql;
		try {
			String sn_temp = null;
			// Without auth no query runs and the fixed serial is used.
			if (!MyApplication.getAuth()) {
				sn_temp = "A3E";
			} else {
				sql = "select sn FROM ts_user_sn where user_id= "
						+ uid;
				Cursor cursor2 = RECORDdb.rawQuery(sql, null);
				try {
					// If several rows match, the last row's serial wins.
					if (cursor2.moveToFirst()) {
						do {
							sn_temp = cursor2.getString(cursor2
									.getColumnIndex("sn"));
						} while (cursor2.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor2 != null)
						cursor2.close();
				}
			}

			// A null or empty serial from the query also falls back to the fixed serial.
			if (TextUtils.isEmpty(sn_temp))
				sn_temp = "A3E";
			// The serial needs at least three characters; otherwise substring throws, the outer
			// catch prints it, and version_sn_list stays empty.
			sn = sn_temp.substring(0, 3);
			sql = "select version_id FROM ts_sn_book where product_number= ?";
			int temp_version;
			Cursor cursor3 = RECORDdb.rawQuery(sql, new String[] { sn });
			try {
				if (cursor3.moveToFirst()) {
					do {
						temp_version = cursor3.getInt(cursor3
								.getColumnIndex("version_id"));
						if (!version_sn_list.contains(temp_version))
							version_sn_list.add(temp_version);
					} while (cursor3.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor3 != null)
					cursor3.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<String> GetGradeIdForSn(int version) {
		List<String> grades = new ArrayList<String>();
		// Ids become strings so they can be compared with the string values held in preferences.
		for (Integer grade : new GradeUnitDao(getActivity()).getGradeIds(String.valueOf(version))) {
			grades.add(String.valueOf(grade));
		}
		return grades;
	}

	/**
	 * 显示单元选择界面
	 */
	private void showLayout() {
		SharedPreferences share;
		// Acts as a toggle: an INVISIBLE panel opens, any other visibility takes the close branch.
		if (rlSelect.getVisibility() == View.INVISIBLE) {
			rlSelect.setVisibility(View.VISIBLE);
			// Slides the panel down from one panel height above its resting place over 300 ms;
			// getHeight is 0 if the panel has not been laid out yet.
			TranslateAnimation anim = new TranslateAnimation(0, 0, -rlSelect.getHeight(), 0);
			anim.setDuration(300);
			rlSelect.startAnimation(anim);
			rlEmpty.setVisibility(View.VISIBLE);
			alphaAnimation = new AlphaAnimation(0, 1f);
			alphaAnimation.setDuration(300);
			rlEmpty.startAnimation(alphaAnimation);
			unitIsVisiable = true;
			// With auth, the "bool" flags are re-synced with stored preferences, so taps left
			// unconfirmed at a previous opening are dropped; setUtilData replaces unitdata, and
			// the loop below re-flags it.
			if (MyApplication.getAuth()) {
				share = new SharedPreferences(getActivity());
				for (int i = 0; i < gradedata.size(); i++) {
					if (share.Read_Data("gradeId").equals(gradedata.get(i).get("grade"))) {
						gradedata.get(i).put("bool", true);
					} else {
						gradedata.get(i).put("bool", false);
					}
				}
				setUtilData(share, share.Read_Data("gradeId"), true);
				for (int i = 0; i < unitdata.size(); i++) {
					if (share.Read_Data("unitId").equals(unitdata.get(i).get("unit"))) {
						unitdata.get(i).put("bool", true);
					} else {
						unitdata.get(i).put("bool", false);
					}
				}
			}
			if (gradeAdapter != null) {
				gradeAdapter = null;
			}
			// New adapters on every opening, so the grids show the freshly flagged lists.
			gradeAdapter = new GridAdapter(gradedata, getActivity(), 1);
			gvGrade.setAdapter(gradeAdapter);
			Log.i("info", "GridAdapter.hashcode():" + gradeAdapter.hashCode());
			if (unitAdapter != null) {
				unitAdapter = null;
			}
			unitAdapter = new GridAdapter(unitdata, getActivity(), 2);
			gvUnit.setAdapter(unitAdapter);
			Log.i("info", "unitAdapter.hashcode():" + unitAdapter.hashCode());

			// 取消按钮点击事件
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rlSelect.getVisibility() == View.VISIBLE) {
						TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -rlSelect.getHeight());
						anim.setDuration(300);
						rlSelect.startAnimation(anim);
						rlSelect.setVisibility(View.INVISIBLE);
						alphaAnimation.cancel();
						rlEmpty.setVisibility(View.GONE);
						unitIsVisiable = false;
					}
				}
			});

			// 确认按钮点击事件
			btnCommit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String grade = null;
					String unit = null;
					SharedPreferences share = new SharedPreferences(getActivity());
					for (int i = 0; i < gradedata.size(); i++) {
						// setGradeData and setUtilData give every row a "bool" entry, so the cast
						// always finds a Boolean.
						if ((boolean) gradedata.get(i).get("bool")) {
							grade = gradedata.get(i).get("grade").toString();
							break;
						}
					}
					for (int i = 0; i < unitdata.size(); i++) {
						if ((boolean) unitdata.get(i).get("bool")) {
							unit = unitdata.get(i).get("unit").toString();
							break;
						}
					}
					// If either id differs from the stored one, both are written and the callback
					// receives the panel and backdrop views; the panel is not hidden here.
					if (!share.Read_Data("gradeId").equals(grade) || !share.Read_Data("unitId").equals(unit)) {
						share.Write_Data("gradeId", grade);
						share.Write_Data("unitId", unit);
						callback.updateData(loadedCallback, rlSelect, rlEmpty);
					} else {
						// Nothing changed, so the panel closes exactly as on cancel.
						if (rlSelect.getVisibility() == View.VISIBLE) {
							TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -rlSelect.getHeight());
							anim.setDuration(300);
							rlSelect.startAnimation(anim);
							rlSelect.setVisibility(View.INVISIBLE);
							alphaAnimation.cancel();
							rlEmpty.setVisibility(View.GONE);
							unitIsVisiable = false;
						}
					}
				}
			});

			// 年级网格数据点击事件
			gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Without auth, grid taps change nothing.
					if (MyApplication.getAuth()) {
						for (int i = 0; i < gradedata.size(); i++) {
							if (i == position) {
								gradedata.get(i).put("bool", true);
							} else {
								gradedata.get(i).put("bool", false);
							}
						}
						gradeAdapter.notifyDataSetChanged();
						// Passing false flags only the new grade's first unit, and preferences
						// stay untouched until commit.
						setUtilData(new SharedPreferences(getActivity()), gradedata.get(position).get("grade").toString(), false);
						// A new adapter is needed because setUtilData replaced unitdata with a new
						// list object that the old adapter does not hold.
						unitAdapter = new GridAdapter(unitdata, getActivity(), 2);
						gvUnit.setAdapter(unitAdapter);
					}
				}
			});

			// 单元网格数据点击事件
			gvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (MyApplication.getAuth()) {
						for (int i = 0; i < unitdata.size(); i++) {
							if (i == position) {
								unitdata.get(i).put("bool", true);
							} else {
								unitdata.get(i).put("bool", false);
							}
						}
						unitAdapter.notifyDataSetChanged();
					}
				}
			});

			//屏蔽显示控件的点击事件
			rlSelect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			//空布局点击事件
			rlEmpty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rlSelect.getVisibility() == View.VISIBLE) {
						TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -rlSelect.getHeight());
						anim.setDuration(300);
						rlSelect.startAnimation(anim);
						rlSelect.setVisibility(View.INVISIBLE);
						alphaAnimation.cancel();
						rlEmpty.setVisibility(View.GONE);
						unitIsVisiable = false;
					}
				}
			});
		} else {
            // Close path: slides the panel up by its height and hides the backdrop.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -rlSelect.getHeight());
            anim.setDuration(300);
            rlSelect.startAnimation(anim);
            rlSelect.setVisibility(View.INVISIBLE);
            alphaAnimation.cancel();
            rlEmpty.setVisibility(View.GONE);
            unitIsVisiable = false;
        }
	}

	/**
	 * 设置年级数据
	 * 
	 * @param share
	 */
	private void setGradeData(SharedPreferences share) {
		// "versionId" must parse as an integer, or Integer.valueOf throws NumberFormatException.
		grades = GetGradeIdForSn(Integer.valueOf(share.Read_Data("versionId")));
		gradedata = new ArrayList<Map<String, Object>>();
		boolean b = false;
		for (int i = 0; i < grades.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("grade", grades.get(i));
			map.put("name", Grade_numtoclass(grades.get(i)));
			if (share.Read_Data("gradeId").equals(grades.get(i))) {
				map.put("bool", true);
				b = true;
			} else {
				map.put("bool", false);
			}
			gradedata.add(map);
		}
		//当SharedPreferences中的年级ID与数据中的年级ID不匹配时，取数据中第一组年级作为默认
		if (!b) {
			// Needs at least one grade; with the stored id missing, the first grade becomes both
			// selected and stored.
			gradedata.get(0).put("bool", true);
			share.Write_Data("gradeId", String.valueOf(gradedata.get(0).get("grade")));
		}
	}

	/**
	 * 设置单元数据
	 * 
	 * @param share
	 * @param Gradeid
	 * @param bool
	 */
	private void setUtilData(SharedPreferences share, String Gradeid,
			boolean bool) {
		if (units == null || units.size() == 0) {
			units = new ArrayList<String>();
		} else {
			units.clear();
		}
		unitdata = new ArrayList<Map<String, Object>>();
		ReciteWords_SQL reciteWords_SQL = new ReciteWords_SQL(getActivity());
		// Units come from the stored version and the given grade, which can differ from the stored
		// "gradeId" while the user is still choosing.
		units = reciteWords_SQL.getMainUtil(share.Read_Data("versionId"), Gradeid);
		boolean b = false;
		for (int i = 0; i < units.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("unit", units.get(i));
			map.put("name", Util_numtoutil(units.get(i)));
			// With bool true, the row matching the stored "unitId" is flagged; with false, every
			// row starts unflagged.
			if (bool) {
				if (share.Read_Data("unitId").equals(units.get(i))) {
					map.put("bool", true);
					b = true;
				} else {
					map.put("bool", false);
				}
			} else {
				map.put("bool", false);
			}
			unitdata.add(map);
		}
		// Runs whenever bool is false, so picking a grade selects that grade's first unit in the
		// grid; "unitId" is only written back when bool is true. An empty unit list makes get(0)
		// throw.
		if (!b) {
			unitdata.get(0).put("bool", true);
			if (bool)
				share.Write_Data("unitId", String.valueOf(unitdata.get(0).get("unit")));
			String unitId = myPreferences.Read_Data("unitId");
		}
	}

	/**
	 * 年级名称
	 * 
	 * @param num
	 * @return
	 */
	private String Grade_numtoclass(String num) {
		String name = "";
		// Ids "11" to "18" map to labels "6A" through "9B", and "19" maps to "9全"; any other id
		// gives an empty label, so the unit label then begins with "-".
		if (num.equals("13")) {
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
		} else if (num.equals("12")) {
			name = "6B";
		} else if (num.equals("11")) {
			name = "6A";
		}
		return name;
	}

	/**
	 * 单元名称
	 * 
	 * @param num
	 * @return
	 */
	private String Util_numtoutil(String num) {
		String utilname = "";
		// Characters 4 and 5 pick the prefix and characters 6 and 7 are appended, so the id needs
		// at least eight characters; for example "02" then "05" gives "M05". Codes "04", "05" and
		// "10" share the prefix "R", and an unmatched code adds no prefix.
		String shortname = num.charAt(4) + "" + num.charAt(5);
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
		} else if (shortname.equals("14")) {
			utilname += "GR";
		}
		utilname += num.charAt(6) + "" + num.charAt(7);
		return utilname;
	}

	/**
	 * 获取宿主活动
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both interfaces, or these casts throw
		// ClassCastException.
		callback = (FragmentStudy.UpdateCallback) activity;
		loadedCallback = (FragmentStudy.UpdateCompletedCallback) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws both grids from their current rows on return, when adapters exist.
		if (gradeAdapter != null) {
			gradeAdapter.notifyDataSetChanged();
		}
		if (unitAdapter != null) {
			unitAdapter.notifyDataSetChanged();
		}
	}

}
