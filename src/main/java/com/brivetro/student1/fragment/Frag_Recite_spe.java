/*
 * Shows word-study entries for the stored version, grade and units, switches among five kinds with
 * a radio group, and opens a learning screen for the tapped entry. The chosen kind lives only in
 * the text of recite_spe_tv2: onCheckedChanged sets it and onItemClick reads it back to pick a
 * lookup and a kind number from 1 to 5. Each reload reads the settings from SharedPreferences,
 * fetches rows through ReciteWords_Assist.newgetRecitespe and copies them into lvlist, which the
 * adapter built in findView displays. Returning from the learning screen (request 3) opens a
 * practice-record screen (request 4), and returning from that reloads kind 1.
 */
package com.brivetro.student1.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivetro.student1.activity.Recite_LearnWordsActivity;
import com.brivetro.student1.activity.Recite_Practice_RecordActivity;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frag_Recite_spe extends Fragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private TextView recite_spe_tv;
	private TextView recite_spe_tv2;
	private ListView recite_spe_lv;
	private RadioGroup recite_spe_rg;
	private RadioButton recite_spe_rb1;
	private TextView recite_spe_back;
	private SimpleAdapter adapter;
	/**
	 * The adapter keeps this exact list, so it is changed in place with clear and add and never
	 * replaced.
	 */
	private List<Map<String, Object>> lvlist = new ArrayList<Map<String, Object>>();
	private ReciteWords_SQL sql;
	private SharedPreferences share;
	private Intent intent;
	/**
	 * Holds the kind of the last tapped row; if the label matches no branch, the earlier intentnum
	 * and intentstr are sent again.
	 */
	private int intentnum;
	private String intentstr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is not attached here because the fragment framework attaches the returned
		// view itself.
		return inflater.inflate(R.layout.frag_recitewords_spe, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		share = new SharedPreferences(getActivity());
		// Must run before getData, which calls notifyDataSetChanged on the adapter that findView
		// creates.
		findView();
		String versionId = share.Read_Data("versionId");
		String GradeId = share.Read_Data("THE_GRADE_SAVE_WRITE");
		List<String> unitlist = new ReciteWords_Assist().StringToList(share
				.Read_Data("THE_UNIT_SAVE_WRITE"));
		// Opens on kind 1, the same list the rb1 case loads.
		List<Map<String, String>> listmap = new ReciteWords_Assist()
				.newgetRecitespe(getActivity(), versionId, GradeId, unitlist, 1);
		getData(listmap);
	}

	/**
	 * Renames source keys for the row layout: prs to text, num to count, count to prac, and level
	 * plus "%" to level; a level of "40" shows as "40%".
	 */
	private void getData(List<Map<String, String>> listmap) {
		// Clearing first makes a kind switch replace the rows instead of appending to them.
		if (lvlist.size() > 0) {
			lvlist.clear();
		}
		for (int i = 0; i < listmap.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", listmap.get(i).get("prs"));
			map.put("count", listmap.get(i).get("num"));
			map.put("prac", listmap.get(i).get("count"));
			map.put("level", listmap.get(i).get("level") + "%");
			lvlist.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Contract for a host activity that wants this fragment's events; the back control sends type
	 * 1.
	 */
	public interface SpeInterface {
		public void onSpeListener(int type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String versionId = share.Read_Data("versionId");
		String GradeId = share.Read_Data("THE_GRADE_SAVE_WRITE");
		List<String> unitlist = new ReciteWords_Assist().StringToList(share
				.Read_Data("THE_UNIT_SAVE_WRITE"));
		intent = new Intent();
		intent.putExtra("learn", "spe");
		// Prefix, suffix and root lookups (kinds 1 to 3) use only the row text; the two word-list
		// lookups (kinds 4 and 5) also take version, grade and units.
		if (recite_spe_tv2.getText().toString().equals("前缀内容")) {
			// 前缀内容
			intentstr = ReciteWords_Assist.getprefixid(lvlist.get(position)
					.get("text").toString(), getActivity());
			intentnum = 1;
		} else if (recite_spe_tv2.getText().toString().equals("后缀内容")) {
			// 后缀内容
			intentstr = ReciteWords_Assist.getsuffixid(lvlist.get(position)
					.get("text").toString(), getActivity());
			intentnum = 2;
		} else if (recite_spe_tv2.getText().toString().equals("词根内容")) {
			// 词根内容
			intentstr = ReciteWords_Assist.getrootid(lvlist.get(position).get(
					"text").toString(), getActivity());
			intentnum = 3;
		} else if (recite_spe_tv2.getText().toString().equals("近义词")) {
			// 近义词
			intentstr = ReciteWords_Assist.getSameList(getActivity(),
					versionId, GradeId, unitlist, lvlist.get(position)
							.get("text").toString());
			intentnum = 4;
		} else if (recite_spe_tv2.getText().toString().equals("反义词")) {
			// 反义词
			intentstr = ReciteWords_Assist.getAgainstList(getActivity(),
					versionId, GradeId, unitlist, lvlist.get(position)
							.get("text").toString());
			intentnum = 5;
		}
		intent.putExtra("speexercise", intentstr);
		intent.putExtra("spenum", intentnum);
		// Only kinds 1 to 3 store a practice count, the row's prac plus one: "4" is saved as 5.
		// prac must be a decimal integer string or Integer.parseInt throws.
		if (intentnum == 1 || intentnum == 2 || intentnum == 3) {
			sql = new ReciteWords_SQL(getActivity());
			sql.update_spe(intentstr, intentnum,
					Integer.parseInt((String) lvlist.get(position).get("prac")) + 1);
		}
		intent.setClass(getActivity(), Recite_LearnWordsActivity.class);
		// Request code 3 makes onActivityResult open the practice-record screen afterward.
		startActivityForResult(intent, 3);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String versionId = share.Read_Data("versionId");
		String GradeId = share.Read_Data("THE_GRADE_SAVE_WRITE");
		List<String> unitlist = new ReciteWords_Assist().StringToList(share
				.Read_Data("THE_UNIT_SAVE_WRITE"));
		// Each case sets the label before reloading so a later tap uses the matching lookup; an
		// unlisted id leaves the label and rows unchanged.
		switch (checkedId) {
		case R.id.recite_spe_rb1:
			recite_spe_tv2.setText("前缀内容");
			List<Map<String, String>> listmap = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 1);
			getData(listmap);
			break;
		case R.id.recite_spe_rb2:
			recite_spe_tv2.setText("后缀内容");
			List<Map<String, String>> listmap2 = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 2);
			getData(listmap2);
			break;
		case R.id.recite_spe_rb3:
			recite_spe_tv2.setText("词根内容");
			List<Map<String, String>> listmap3 = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 3);
			getData(listmap3);
			break;
		case R.id.recite_spe_rb4:
			recite_spe_tv2.setText("近义词");
			List<Map<String, String>> listmap4 = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 4);
			getData(listmap4);
			break;
		case R.id.recite_spe_rb5:
			recite_spe_tv2.setText("反义词");
			List<Map<String, String>> listmap5 = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 5);
			getData(listmap5);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back control is handled; recite_spe_tv is registered too but falls to default.
		case R.id.recite_spe_back:
			onListener(1);
			break;

		default:
			break;
		}
	}

	/**
	 * Views are found through the activity because this runs after the fragment's view is in the
	 * activity's hierarchy.
	 */
	private void findView() {
		// TextView
		recite_spe_tv = (TextView) getActivity().findViewById(R.id.recite_spe_tv);
		recite_spe_tv2 = (TextView) getActivity().findViewById(
				R.id.recite_spe_tv2);
		// RadioGroup
		recite_spe_rg = (RadioGroup) getActivity().findViewById(
				R.id.recite_spe_rg);
		// ListView
		recite_spe_lv = (ListView) getActivity().findViewById(R.id.recite_spe_lv);
		// RadioButton
		recite_spe_rb1 = (RadioButton) getActivity().findViewById(
				R.id.recite_spe_rb1);
		// TextView
		recite_spe_back = (TextView) getActivity().findViewById(
				R.id.recite_spe_back);
		// SimpleAdapter
		adapter = new SimpleAdapter(getActivity(), lvlist,
				R.layout.recite_spe_lv, new String[] { "text", "count",
						"prac", "level" }, new int[] {
						R.id.recite_spe_lv_tv1, R.id.recite_spe_lv_tv2,
						R.id.recite_spe_lv_tv3, R.id.recite_spe_lv_tv4 });
		recite_spe_lv.setAdapter(adapter);
		recite_spe_tv.setOnClickListener(this);
		recite_spe_rg.setOnCheckedChangeListener(this);
		recite_spe_lv.setOnItemClickListener(this);
		recite_spe_back.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chain runs whatever resultCode is returned.
		if (requestCode == 3) {
			intent = new Intent();
			intent.setClass(getActivity(), Recite_Practice_RecordActivity.class);
			startActivityForResult(intent, 4);
		} else if (requestCode == 4) {
			String versionId = share.Read_Data("versionId");
			String GradeId = share.Read_Data("THE_GRADE_SAVE_WRITE");
			List<String> unitlist = new ReciteWords_Assist().StringToList(share
					.Read_Data("THE_UNIT_SAVE_WRITE"));
			List<Map<String, String>> listmap = new ReciteWords_Assist()
					.newgetRecitespe(getActivity(), versionId, GradeId,
							unitlist, 1);
			getData(listmap);
			// Checking rb1 resets the label to match the kind-1 list; if rb1 was not already
			// checked, the listener fires and loads that list a second time.
			recite_spe_rb1.setChecked(true);
		}
	}

	private void onListener(int type) {
		// A host that does not implement SpeInterface, or a null activity, makes this a no-op.
		if (getActivity() instanceof SpeInterface) {
			((SpeInterface) getActivity()).onSpeListener(type);
		}
	}
}
