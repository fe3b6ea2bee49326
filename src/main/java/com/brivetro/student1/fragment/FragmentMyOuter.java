/*
 * Shows a learner's progress page: a water-wave gauge and mastered, unmastered and total counts
 * from TotalLevel, plus a slide-down panel for choosing grade and unit. On creation, initData
 * reads the device code and its textbook version ids from the record database and their names from
 * the CZKKL database. initViews then calls Refresh, which fills the counts and rebuilds the grade
 * and unit lists from the saved versionId, gradeId and unitId preferences. In the panel, taps only
 * move the bool flags in the shared gradedata and unitdata maps; Commit writes the choice back to
 * preferences and asks the host activity to update.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.activity.PersonanlMessageActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.adapter.GridAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student1.utils.SpokenManager;
import com.brivetro.student1.utils.TotalLevel;
import com.brivetro.student1.view.WaterWaveView;
import com.brivetro.student11.R;

import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host activity must implement InformActivityCallBack and both FragmentStudy callbacks, as
 * onAttach casts it to all three.
 */
public class FragmentMyOuter extends Fragment implements OnClickListener {
	private ImageView setting_tv;
	private WaterWaveView waterWaveView;
	private TextView mastery_tv, not_mastery_tv, verson_select_tv, knowledge_tv;
	private LinearLayout homework_layout, repair_layout;
	private com.brivetro.student1.utils.SharedPreferences myPreferences;
	/**
	 * Percentage from getTotalLevelByPracticeIndex(11), set in Refresh and sent as the "level"
	 * extra when the repair test starts.
	 */
	private int leave;
	private TotalLevel total;

	/**
	 * First three characters of the device code, used as product_number when looking up version
	 * ids.
	 */
	private String sn;
	private int master;
	private int no_master;

	private SQLiteDatabase RECORDdb;
	private SQLiteDatabase CZKKLdb;
	/**
	 * Distinct version ids for sn, filled by GetBasicDataForRecordDB before GetBasicDataForCzkklDB
	 * reads it.
	 */
	private List<Integer> version_sn_list;
	private List<String> version_name_list;

	private SpokenManager manager;
	private FragmentActivity mContext;
	private InformActivityCallBack activity_callback;
	private boolean dialog_filag = false;
	private AlertDialog dialog;
	private int current_version;
	private MyApplication myApplication;
	private Button btnCommit, btnCancel;

	private RelativeLayout rlSelect, rlEmpty;
	private AlphaAnimation alphaAnimation;

	private GridView gvText,gvGrade, gvUnit;
	private GridAdapter unitAdapter, gradeAdapter;
	/**
	 * Each map holds the raw id under "grade" or "unit", its display text under "name", and the
	 * selection flag under "bool". The grid adapters and Commit read the same map objects.
	 */
	private List<Map<String, Object>> unitdata, gradedata;
	private List<String> grades;
	private List<String> units;

	private FragmentStudy.UpdateCompletedCallback loadedCallback;
	private FragmentStudy.UpdateCallback callback;

	/**
	 * Static, so every instance shares it. It is true while the selection panel is open and reset
	 * to false by each closing path in showLayout.
	 */
	public static Boolean unitIsVisiable = false;

	/**
	 * Fetches the application singleton here so that the database openers are ready when initData
	 * runs during onCreateView.
	 */
	public FragmentMyOuter() {
		myApplication = MyApplication.getMyApplication();
	}

	public static FragmentMyOuter newInstance() {
		Bundle args = new Bundle();
		FragmentMyOuter fragment = new FragmentMyOuter();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initData, since SharedPreferences and TotalLevel are built
		// from it. initData must run before initViews, because Refresh reads total and
		// myPreferences.
		View view = inflater.inflate(R.layout.fragment_my_outer, null);
		mContext = getActivity();
		manager = new SpokenManager(mContext);
		initData();
		initViews(view);
		setListeners(view);
		return view;
	}

	private void initData() {
		myPreferences = new SharedPreferences(mContext);
		total = new TotalLevel(mContext);
		version_sn_list = new ArrayList<>();
		version_name_list = new ArrayList<>();
		GetBasicDataForRecordDB();
		// Must follow GetBasicDataForRecordDB, which fills version_sn_list. An empty id list
		// yields an empty name list.
		version_name_list = GetBasicDataForCzkklDB(version_sn_list);
	}

	boolean version_flag = false;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after onCreateView, so the views are bound. It starts the wave animation and sets
		// the gauge and counts again as Refresh does; 55 gives a level of 0.55f.
		waterWaveView.startWave();
		waterWaveView.setmWaterLevel(total.getTotalLevelByPracticeIndex(11) / 100f);// 初始化是设置水位
		// 当前用户还有多少没有掌握的知识点
		int[] leave = total.getTotalData20();
		mastery_tv.setText(Html.fromHtml("已掌握：<font color='#20C492'>" + leave[1] + "</font>个"));
		not_mastery_tv.setText(Html.fromHtml("未掌握：<font color='#FF0000'>" + leave[2] + "</font>个"));
		knowledge_tv.setText("共有知识点：" + leave[0] + "个");
	}

	private void setListeners(View view) {
		setting_tv.setOnClickListener(this);
		homework_layout.setOnClickListener(this);
		repair_layout.setOnClickListener(this);

		verson_select_tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_verson_select_tv:
			showLayout();
			break;
		case R.id.my_homework_llayout:
			activity_callback.SkipHomeWork();
			break;
		case R.id.my_repair_llayout:
			CheckResource cr = new CheckResource(getActivity());
			// The test activity is launched only once resource checking reports success. Failure
			// leaves the page unchanged.
			cr.checkAll(11, new DownFileOK() {

				@Override
				public void downOk(boolean isOk) {
					if (isOk) {
						Intent intent = new Intent(getActivity(), TestActivity.class);
						intent.putExtra("testMode", 11);
						// Sends the field value last set by Refresh, not the local array from
						// onViewCreated.
						intent.putExtra("level", leave);
						startActivity(intent);
					}

				}
			});

			break;
		case R.id.tv_my_setting://个人信息页面
			startActivity(new Intent(mContext, PersonanlMessageActivity.class));
			break;
		default:
			break;
		}
	}

	private void initViews(View view) {
		setting_tv = (ImageView) view.findViewById(R.id.tv_my_setting);
		waterWaveView = (WaterWaveView) view.findViewById(R.id.my_wave_view);
		mastery_tv = (TextView) view.findViewById(R.id.my_mastery_tv);
		not_mastery_tv = (TextView) view.findViewById(R.id.my_not_mastery_tv);
		verson_select_tv = (TextView) view.findViewById(R.id.my_verson_select_tv);
		knowledge_tv = (TextView) view.findViewById(R.id.my_knowledge_tv);
		rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
		rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_my_empty);
		gvGrade = (GridView) view.findViewById(R.id.gv_my_select_grade);
		gvUnit = (GridView) view.findViewById(R.id.gv_select_unit);

		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCommit = (Button) view.findViewById(R.id.btn_commit);

		homework_layout = (LinearLayout) view.findViewById(R.id.my_homework_llayout);
		repair_layout = (LinearLayout) view.findViewById(R.id.my_repair_llayout);

		Refresh();
		// Repeats the label Refresh has just set, using the preferences as Refresh left them.
		verson_select_tv.setText(Grade_numtoclass(myPreferences.Read_Data("gradeId")) + "-" + Util_numtoutil(myPreferences.Read_Data("unitId")));
	}

	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole host window, so it only works after onCreateView has set
		// mContext.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Marks the saved gradeId in the version's grade list. If no grade matches, the first grade is
	 * selected and written back as gradeId. For example, a saved "20" with grades ["13","14"]
	 * makes "13" selected and saved.
	 */
	private void setGradeData(SharedPreferences share) {
		// Needs versionId to be saved as a numeric string, or Integer.valueOf throws
		// NumberFormatException.
		grades = GetGradeIdForSn(Integer.valueOf(share.Read_Data("versionId")));
		gradedata = new ArrayList<>();
		boolean b = false;
		for (int i = 0; i < grades.size(); i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("grade", grades.get(i));
			map.put("name",Grade_numtoclass(grades.get(i)));
			if (share.Read_Data("gradeId").equals(grades.get(i))) {
				map.put("bool", true);
				b = true;
			} else {
				map.put("bool", false);
			}
			gradedata.add(map);
		}
		if (!b) {
			gradedata.get(0).put("bool", true);
			share.Write_Data("gradeId", String.valueOf(gradedata.get(0).get("grade")));
		}
	}
	
	/**
	 * With bool false, no unit matches, so the first unit is selected. It is saved as "unitId"
	 * only when bool is true, so a grade tap leaves the saved unit to Commit. As with grades, an
	 * empty unit list makes get(0) throw.
	 */
	private void setUtilData(SharedPreferences share,String Gradeid,boolean bool) {
		if (units != null && units.size() != 0) {
			units.clear();
		}else {
			units = new ArrayList<>();
		}
		unitdata = new ArrayList<>();
		// Replaces units with the list from ReciteWords_SQL, so the clear or allocation above does
		// not carry over. unitdata is a new list object, so any adapter built on the old list no
		// longer sees it.
		units = new ReciteWords_SQL(getActivity()).getMainUtil(share.Read_Data("versionId"), Gradeid);
		boolean b = false;
		for (int i = 0; i < units.size(); i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("unit", units.get(i));
			map.put("name",Util_numtoutil(units.get(i)));
			if(bool){
				if (share.Read_Data("unitId").equals(units.get(i))) {
					map.put("bool", true);
					b = true;
				} else {
					map.put("bool", false);
				}
			}else{
				map.put("bool", false);
			}
			unitdata.add(map);
		}
		if (!b) {
			unitdata.get(0).put("bool", true);
			if (bool) {
				share.Write_Data("unitId", String.valueOf(unitdata.get(0).get("unit")));
			}
			myPreferences.Read_Data("unitId");
		}
	}
	

	/**
	 * Builds a short label from characters 4–5 of the unit id, mapped to a prefix, plus characters
	 * 6–7 copied as they are. An id with "01" at 4–5 and "03" at 6–7 gives "U03"; an unmatched
	 * code gives only the two digits. The id needs at least eight characters, or charAt throws.
	 */
	private String Util_numtoutil(String num) {
		String utilname = "";
		String shortname = num.charAt(4) + "" + num.charAt(5);
		if (shortname.equals("01")) {
			utilname = utilname + "U";
		} else if (shortname.equals("02")) {
			utilname = utilname + "M";
		} else if (shortname.equals("03")) {
			utilname = utilname + "SU";
		} else if (shortname.equals("04")) {
			utilname = utilname + "R";
		} else if (shortname.equals("05")) {
			utilname = utilname + "R";
		} else if (shortname.equals("06")) {
			utilname = utilname + "T";
		} else if (shortname.equals("07")) {
			utilname = utilname + "RU";
		}  else if (shortname.equals("08")) {
			utilname = utilname + "RUs";
		} else if (shortname.equals("09")) {
			utilname = utilname + "L";
		} else if (shortname.equals("10")) {
			utilname = utilname + "R";
		} else if (shortname.equals("11")) {
			utilname = utilname + "S";
		} else if (shortname.equals("12")) {
			utilname = utilname + "F";
		} else if (shortname.equals("13")) {
			utilname = utilname + "SM";
		} else if (shortname.equals("14")) {
			utilname = utilname + "GR";
		}
		return utilname+num.charAt(6) + "" + num.charAt(7);
	}

	/**
	 * Maps grade ids "11" to "19" to display names; "15" gives "8A". Any other id gives an empty
	 * string.
	 */
	private String Grade_numtoclass(String num) {
		String name = "";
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
		}  else if (num.equals("12")) {
			name = "6B";
		} else if (num.equals("11")) {
			name = "6A";
		}

		return name;
	}

	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not an InformActivityCallBack fails here with IllegalStateException. If
		// it lacks either FragmentStudy interface, the casts below throw ClassCastException.
		if (activity instanceof InformActivityCallBack)
			activity_callback = (InformActivityCallBack) activity;
		else
			throw new IllegalStateException("TitlesListFragment所在的Activity必须实现TitlesListFragmentCallBack接口");
		callback = (FragmentStudy.UpdateCallback) activity;
		loadedCallback = (FragmentStudy.UpdateCompletedCallback) activity;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Adapters exist only after the panel has been opened once, hence the null checks.
		if(gradeAdapter!=null){
			gradeAdapter.notifyDataSetChanged();
		}
		if(unitAdapter!=null){
			unitAdapter.notifyDataSetChanged();
		}
	}

	private void GetBasicDataForRecordDB() {
		RECORDdb = myApplication.openRecordDB();
		// Defaults to user id 1 when no userId is stored.
		int uid = myPreferences.Read_Data("userId", 1);
		try {
			// 获取机器码
			String sn_temp = null;
			// When getAuth is false, the fixed fallback code is used and no sn row is queried.
			if(!MyApplication.getAuth()){//离线使用
				sn_temp = "A3E";
			}else{
			String sql2 = "select sn FROM ts_user_sn where user_id= " + uid;
			Cursor cursor2 = RECORDdb.rawQuery(sql2, null);
			try {
				if (cursor2.moveToFirst()) {
					do {
						// Each row overwrites sn_temp, so the last returned row wins.
						sn_temp = cursor2.getString(cursor2.getColumnIndex("sn"));
					} while (cursor2.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor2 != null) {
					cursor2.close();
				}
			}
			}
			// Also covers a null or empty sn column and a user with no row.
			if (TextUtils.isEmpty(sn_temp)) {
				sn_temp = "A3E";
			}
			// substring throws on a code shorter than three characters; the outer catch then
			// leaves sn and version_sn_list unset.
			sn = sn_temp.substring(0, 3);// 得到机器码的前3为教材唯一识别码
			// 再根据这唯一识别码到RECORDdb库里面 获取版本id
			String sql3 = "select version_id FROM ts_sn_book where product_number= ?";
			Cursor cursor3 = RECORDdb.rawQuery(sql3, new String[] { sn });
			try {
				if (cursor3.moveToFirst()) {
					do {
						int temp_version = cursor3.getInt(cursor3.getColumnIndex("version_id"));
						// Repeated version ids are kept once, so the list stays distinct.
						if (!version_sn_list.contains(temp_version)) {
							version_sn_list.add(temp_version);
						}
					} while (cursor3.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor3 != null) {
					cursor3.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<String> GetBasicDataForCzkklDB(List<Integer> version_sn_list) {
		CZKKLdb = myApplication.openCZKKLDB();
		List<String> temp_name_list = new ArrayList<String>();
		try {
			if (version_sn_list.size() != 0) {
				for (int i = 0; i < version_sn_list.size(); i++) {
					// One query per version id. Names are deduplicated too, so one name can cover
					// more than one id, and the list can come out shorter than the id list.
					String sql = "select VersionName FROM ts_bookversion where VersionId= " + String.valueOf(version_sn_list.get(i));
					Cursor cursor = CZKKLdb.rawQuery(sql, null);
					try {
						if (cursor.moveToFirst()) {
							do {
								String version_temp = cursor.getString(cursor.getColumnIndex("VersionName"));
								if (!temp_name_list.contains(version_temp)) {
									temp_name_list.add(version_temp);
								}
							} while (cursor.moveToNext());
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp_name_list;
	}

	/**
	 * Returns the VersionName of the last matching row, or an empty string when there is no row or
	 * the query fails.
	 */
	private String GetVersionName(int versionid) {
		CZKKLdb = myApplication.openCZKKLDB();
		String version_temp = "";
		try {
			String sql = "select VersionName FROM ts_bookversion where VersionId= " + versionid;
			Cursor cursor = CZKKLdb.rawQuery(sql, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						version_temp = cursor.getString(cursor.getColumnIndex("VersionName"));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version_temp;
	}

	/**
	 * Converts the integer grade ids to strings so they can be compared with the string gradeId
	 * preference.
	 */
	private List<String> GetGradeIdForSn(int version) {
		List<String> grades = new ArrayList<String>();
		for (Integer grade : new GradeUnitDao(getActivity()).getGradeIds(String.valueOf(version))) {
			grades.add(String.valueOf(grade));
		}
		return grades;
	}

	/**
	 * Reloads the gauge, the counts and the grade and unit lists from TotalLevel and the
	 * preferences.
	 */
	public void Refresh() {
		leave = total.getTotalLevelByPracticeIndex(11);
		waterWaveView.setmWaterLevel(total.getTotalLevelByPracticeIndex(11) / 100f);// 初始化是设置水位
		// 当前用户还有多少没有掌握的知识点
		int[] leave = total.getTotalData20();
		mastery_tv.setText(Html.fromHtml("已掌握：<font color='#20C492'>" + leave[1] + "</font>个"));
		not_mastery_tv.setText(Html.fromHtml("未掌握：<font color='#FF0000'>" + leave[2] + "</font>个"));
		
		knowledge_tv.setText("共有知识点：" + leave[0] + "个");

		GetVersionName(Integer.valueOf(myPreferences.Read_Data("versionId")));
		// setGradeData may rewrite gradeId, so it must run before setUtilData reads gradeId. With
		// bool true, setUtilData may also rewrite unitId, so the label below is built last.
		setGradeData(myPreferences);
		setUtilData(myPreferences,myPreferences.Read_Data("gradeId"),true);

		verson_select_tv.setText(Grade_numtoclass(myPreferences.Read_Data("gradeId")) + "-" + Util_numtoutil(myPreferences.Read_Data("unitId")));
	}

	/**
	 * The fragment itself calls only SkipHomeWork, from the homework tap.
	 */
	public interface InformActivityCallBack {
		public void SkipSynthesize();

		void SkipHomeWork();

		void OnDataUpData(boolean isUp);
	}

	/**
	 * Toggles the selection panel. From INVISIBLE it slides down from its own height above and
	 * fades in the backdrop over 300 ms. Any other state, including GONE, takes the closing
	 * branch.
	 */
	private void showLayout() {
		if (rlSelect.getVisibility() == View.INVISIBLE) {
			rlSelect.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(0, 0, -rlSelect.getHeight(), 0);
			anim.setDuration(300);
			rlSelect.startAnimation(anim);

			rlEmpty.setVisibility(View.VISIBLE);
			alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			rlEmpty.startAnimation(alphaAnimation);
			unitIsVisiable = true;

			// Re-syncs the flags with the saved preferences, dropping any earlier taps that were
			// never committed. setUtilData sits between the two loops because it rebuilds unitdata
			// for the saved grade.
			if(MyApplication.getAuth()){
			SharedPreferences share = new SharedPreferences(getActivity());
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
			// New adapters are built on each opening, because setUtilData may have replaced
			// unitdata with a new list.
			gradeAdapter = new GridAdapter(gradedata, getActivity(), 1);
			gvGrade.setAdapter(gradeAdapter);
			Log.i("info", "GridAdapter.hashcode():" + gradeAdapter.hashCode());

			if (unitAdapter != null) {
				unitAdapter = null;
			}
			unitAdapter = new GridAdapter(unitdata, getActivity(), 2);
			gvUnit.setAdapter(unitAdapter);
			Log.i("info", "unitAdapter.hashcode():" + unitAdapter.hashCode());

			// Listeners are set again on every opening, each replacing the previous one.
			btnCancel.setOnClickListener(new OnClickListener() {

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

			btnCommit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String grade = null;
					String unit = null;
					SharedPreferences share = new SharedPreferences(getActivity());
					for (int i = 0; i < gradedata.size(); i++) {
						// Takes the first flagged grade and, below, the first flagged unit.
						if ((Boolean) gradedata.get(i).get("bool")) {
							grade = gradedata.get(i).get("grade").toString();
							break;
						}
					}
				
					
					for (int i = 0; i < unitdata.size(); i++) {
						if ((Boolean) unitdata.get(i).get("bool")) {
							unit = unitdata.get(i).get("unit").toString();
							break;
						}
					}
					// 获取是否选择的和默认一样的版本
					if (!share.Read_Data("gradeId").equals(grade) || !share.Read_Data("unitId").equals(unit)) {
						share.Write_Data("gradeId", grade);
						share.Write_Data("unitId", unit);
						callback.updateData(loadedCallback, rlSelect, rlEmpty);
					} else {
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

			gvGrade.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Taps have no effect unless getAuth is true.
					if(MyApplication.getAuth()){
						for (int i = 0; i < gradedata.size(); i++) {
							if (i == position) {
								gradedata.get(i).put("bool", true);
							} else {
								gradedata.get(i).put("bool", false);
							}
						}
						gradeAdapter.notifyDataSetChanged();

						// With bool false, the tapped grade's first unit is shown as selected but
						// unitId is not saved. Because setUtilData replaced unitdata, a new
						// adapter is needed for the grid to show it.
						setUtilData(new SharedPreferences(getActivity()), gradedata.get(position).get("grade").toString(), false);
						unitAdapter = new GridAdapter(unitdata, getActivity(), 2);
						gvUnit.setAdapter(unitAdapter);
					}

				}
			});

			gvUnit.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(MyApplication.getAuth()){
						// Single choice: only the tapped position keeps bool true. Nothing is
						// saved until Commit.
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

			// 拦截点击，避免穿透到下层的空白区域
			rlSelect.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// Tapping the backdrop outside the panel closes it in the same way as Cancel.
			rlEmpty.setOnClickListener(new OnClickListener() {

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
	 * Closes the panel with the same slide-up animation if it is open, and does nothing when it is
	 * hidden. It does not reset unitIsVisiable.
	 */
	public void closeUnitSelect(){
		if (rlSelect.getVisibility() == View.VISIBLE) {
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -rlSelect.getHeight());
			anim.setDuration(300);
			rlSelect.startAnimation(anim);
			rlSelect.setVisibility(View.INVISIBLE);
			alphaAnimation.cancel();
			rlEmpty.setVisibility(View.GONE);
		}
	}
}
