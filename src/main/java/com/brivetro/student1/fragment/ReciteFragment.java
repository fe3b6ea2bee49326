/*
 * Shows word-recitation statistics for the textbook version, grade and units stored in
 * SharedPrefsHelper: a total, counts by status, a pie chart by level and, on demand, a dialog that
 * splits each mastery band by status. onActivityCreated builds the ReciteWordsSql helper, wires
 * views found in the host activity and calls loadData. loadData queries the range's words and adds
 * a "status" and a "level" string to each map before refreshUi draws them. Clicks open a picker or
 * range dialog, show the detail dialog, or forward an action number to the host. A picker result
 * of 1, or reload, reruns loadData.
 */
package com.brivetro.student1.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.utils.CakeView;
import com.brivetro.student1.utils.ConfirmDialog;
import com.brivetro.student1.utils.GradeUnitPicker;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.SharedPrefsHelper;

import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//背单词逻辑--学习界面
public class ReciteFragment extends Fragment implements GradeUnitPicker.SelectListener, ConfirmDialog.OptionListener {
	private TextView startView,statisticsText; 
	private TextView generalCount,keyCount,coreCount;
	private TextView generalLabel,keyLabel,coreLabel;
	private RelativeLayout rangeLayout,detailLayout;
	private Button startButton,listButton;
	private CakeView cakeView;
	private TextView rangeView;
	private SharedPrefsHelper preferences;

	private String tag = "Frag_Recite_syn.Fragment";
	private ReciteWordsSql wordDao;

	/**
	 * Each map holds "WordId" from the query and gains "status" and "level" in loadData. The
	 * detail dialog reads this list, so it is null until loadData has run.
	 */
	private List<Map<String,Object>> wordList;
	/**
	 * Created anew on each click of the start text; this fragment receives its selection in
	 * onSelected.
	 */
	private GradeUnitPicker reciteController;
	private ReciteWords_Assist wordAssist = new ReciteWords_Assist();
	private ConfirmDialog messageDialog;

	//设置词汇数目 一般 重点 核心

	private void updateCounts(int normal, int key, int core) {
		generalCount.setText(normal + "个");
		keyCount.setText(key + "个");
		coreCount.setText(core + "个");
	}

	//包含等级信息的单词数据
	private void showDetailDialog(List<Map<String, Object>> allData) {
		View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_word_statistics, null, false);
		TextView zeroMasteryGeneralText = (TextView) viewDialog.findViewById(R.id.zero_mastery_general);
		TextView zeroMasteryKeyText = (TextView) viewDialog.findViewById(R.id.zero_mastery_key);
		TextView zeroMasteryCoreText = (TextView) viewDialog.findViewById(R.id.zero_mastery_core);
		TextView basicMasteryGeneralText = (TextView) viewDialog.findViewById(R.id.basic_mastery_general);
		TextView basicMasteryKeyText = (TextView) viewDialog.findViewById(R.id.basic_mastery_key);
		TextView basicMasteryCoreText = (TextView) viewDialog.findViewById(R.id.basic_mastery_core);
		TextView completeMasteryGeneralText = (TextView) viewDialog.findViewById(R.id.complete_mastery_general);
		TextView completeMasteryKeyText = (TextView) viewDialog.findViewById(R.id.complete_mastery_key);
		TextView completeMasteryCoreText = (TextView) viewDialog.findViewById(R.id.complete_mastery_core);

		LinearLayout zeroMasteryLl = (LinearLayout) viewDialog.findViewById(R.id.zero_mastery_ll);
		LinearLayout basicMasteryLl = (LinearLayout) viewDialog.findViewById(R.id.basic_mastery_ll);
		LinearLayout completeMasteryLl = (LinearLayout) viewDialog.findViewById(R.id.complete_mastery_ll);

		TextView zeroMasteryTotal = (TextView) viewDialog.findViewById(R.id.zero_mastery_total);
		TextView basicMasteryTotal = (TextView) viewDialog.findViewById(R.id.basic_mastery_total);
		TextView completeMasteryTotal = (TextView) viewDialog.findViewById(R.id.complete_mastery_total);

		AlertDialog statisticsDialog;

		// Band 3 holds levels up to 60, band 2 holds 61 to 85 and band 1 holds above 85. An empty
		// band hides its row. Otherwise the total is the sum of the three status counts. For
		// example, statuses "0","0","2","1" give [2,1,1] and a total of 4.
		List<Map<String, Object>> zeroMasteryList = filterByLevel(allData, 3);
		if (zeroMasteryList.size() > 0) {
			List<Integer> zeroMasteryStats = countStatusList(zeroMasteryList);
			zeroMasteryTotal.setText("零掌握：" + (zeroMasteryStats.get(0) + zeroMasteryStats.get(1) + zeroMasteryStats.get(2)));
			// Index 0 is the count of status "0", index 1 of status "2" and index 2 of status "1",
			// following the order built in countStatusList.
			zeroMasteryGeneralText.setText("一般：" + zeroMasteryStats.get(0) + "个");
			zeroMasteryKeyText.setText("重点：" + zeroMasteryStats.get(1) + "个");
			zeroMasteryCoreText.setText("核心：" + zeroMasteryStats.get(2) + "个");
		} else {
			zeroMasteryLl.setVisibility(View.GONE);
		}

		List<Map<String, Object>> basicMasteryList = filterByLevel(allData, 2);
		if (basicMasteryList.size() > 0) {
			List<Integer> basicMasteryStats = countStatusList(basicMasteryList);
			basicMasteryTotal.setText("基本掌握：" + (basicMasteryStats.get(0) + basicMasteryStats.get(1) + basicMasteryStats.get(2)));
			basicMasteryGeneralText.setText("一般：" + basicMasteryStats.get(0) + "个");
			basicMasteryKeyText.setText("重点：" + basicMasteryStats.get(1) + "个");
			basicMasteryCoreText.setText("核心：" + basicMasteryStats.get(2) + "个");
		} else {
			basicMasteryLl.setVisibility(View.GONE);
		}

		List<Map<String, Object>> completeMasteryList = filterByLevel(allData, 1);
		if (completeMasteryList.size() > 0) {
			List<Integer> completeMasteryStats = countStatusList(completeMasteryList);
			completeMasteryTotal.setText("完全掌握：" + (completeMasteryStats.get(0) + completeMasteryStats.get(1) + completeMasteryStats.get(2)));
			completeMasteryGeneralText.setText("一般：" + completeMasteryStats.get(0) + "个");
			completeMasteryKeyText.setText("重点：" + completeMasteryStats.get(1) + "个");
			completeMasteryCoreText.setText("核心：" + completeMasteryStats.get(2) + "个");
		} else {
			completeMasteryLl.setVisibility(View.GONE);
		}

		statisticsDialog = new AlertDialog.Builder(getActivity())
				.setView(viewDialog)
				.create();
		statisticsDialog.show();
	}

	private void initViews() {
		// These views are found through the host activity rather than the fragment's own view, so
		// they must be in the activity's hierarchy when initViews runs.
		cakeView = (CakeView)getActivity().findViewById(R.id.cakeView1);
		startView=(TextView) getActivity().findViewById(R.id.tv_start);
		statisticsText=(TextView) getActivity().findViewById(R.id.tv_statistics);
		generalLabel=(TextView) getActivity().findViewById(R.id.lable_general);
		keyLabel=(TextView) getActivity().findViewById(R.id.lable_key);
		coreLabel=(TextView) getActivity().findViewById(R.id.lable_core);
		generalCount=(TextView) getActivity().findViewById(R.id.general_count);
		keyCount=(TextView) getActivity().findViewById(R.id.key_count);
		coreCount=(TextView) getActivity().findViewById(R.id.core_count);
		rangeLayout=(RelativeLayout) getActivity().findViewById(R.id.layout_range);
		detailLayout=(RelativeLayout) getActivity().findViewById(R.id.layout_detail);
		startButton=(Button) getActivity().findViewById(R.id.bt_start);
		listButton=(Button) getActivity().findViewById(R.id.bt_list);
		rangeView=(TextView) getActivity().findViewById(R.id.tv_choose);
		preferences = new SharedPrefsHelper(getActivity());
		// The numbers 1 to 6 select the branch taken in ButtonClickListener.onClick.
		startView.setOnClickListener(new ButtonClickListener(1));
		rangeLayout.setOnClickListener(new ButtonClickListener(2));
		detailLayout.setOnClickListener(new ButtonClickListener(3));
		startButton.setOnClickListener(new ButtonClickListener(4));
		listButton.setOnClickListener(new ButtonClickListener(5));
		rangeView.setOnClickListener(new ButtonClickListener(6));
		//设置一般、重点、核心单词标签
		generalLabel.setText(Html.fromHtml("<font color=\"#02c874\">一般</font>单词"));
		keyLabel.setText(Html.fromHtml("<font color=\"#ff8000\">重点</font>单词"));
		coreLabel.setText(Html.fromHtml("<font color=\"#d94600\">核心</font>单词"));
	}

//加载数据
	private void loadData() {
		// The range comes from three saved preferences: the version id, the grade id, and the unit
		// list string, which StringToList turns into a list.
		wordList = wordDao.getUnitWordMaps(preferences.getString3("versionId"),
				preferences.getString3("THE_GRADE_SAVE_WRITE"),
				wordAssist.StringToList(preferences.getString3("THE_UNIT_SAVE_WRITE")));
		// Status and level must both be filled in before refreshUi, because countStatus and
		// countLevels read those keys. A missing key would throw NullPointerException.
		assignStatus(wordList);
		assignLevels(wordList);
		refreshUi(wordList);
	}

	//计算掌握程度 level
	private void countLevels(List<Map<String, Object>> allData) {
		int commonCount = 0;
		int importantCount = 0;
		int coreCount = 0;
		for (Map<String, Object> item : allData) {
			// Levels are stored as strings ("0" by default), hence toString and parseInt. Above 85
			// counts as core, 61 to 85 as important, and the rest as common; for example, 70 is
			// counted as important.
			if (Integer.parseInt(item.get("level").toString()) > 85) {
				coreCount++;
			} else if (Integer.parseInt(item.get("level").toString()) > 60) {
				importantCount++;
			} else if (Integer.parseInt(item.get("level").toString()) <= 60) {
				commonCount++;
			}
		}
		drawCake(commonCount, importantCount, coreCount);
	}

	// 为每个单词填充掌握等级 level
	private void assignLevels(List<Map<String, Object>> originalList) {
		// 提取单词ID列表
		List<String> wordIds = new ArrayList<>();
		for (Map<String, Object> item : originalList) {
			// Each map must contain "WordId", because toString on a missing value throws.
			wordIds.add(item.get("WordId").toString());
		}

		// 批量查询
		List<Map<String, String>> queryResults = wordDao.getWordLevels(wordIds);

		// 数据填充
		for (int i = 0; i < originalList.size(); i++) {
			String currentId = originalList.get(i).get("WordId").toString();
			boolean hasLevel = false;

			// The inner loop does not stop at the first match, so when an id appears twice in the
			// results, the last row wins. An id with no row gets "0".
			for (int j = 0; j < queryResults.size(); j++) {
				if (currentId.equals(queryResults.get(j).get("WordId"))) {
					originalList.get(i).put("level", queryResults.get(j).get("Level"));
					hasLevel = true;
				}
			}

			if (!hasLevel) {
				originalList.get(i).put("level", "0");
			}
		}
	}

	// 分配单词状态
	private void assignStatus(List<Map<String, Object>> originalList) {
		preferences = new SharedPrefsHelper(getActivity());
		// 提取单词ID列表
		List<String> wordIds = new ArrayList<>();
		for (Map<String, Object> item : originalList) {
			wordIds.add(item.get("WordId").toString());
		}

		// 批量查询
		List<Map<String, String>> queryResults = wordDao.getWordRanks(preferences.getString3("versionId"), wordIds);

		// 数据填充
		for (int i = 0; i < originalList.size(); i++) {
			String currentId = originalList.get(i).get("WordId").toString();
			boolean hasStatus = false;

			for (int j = 0; j < queryResults.size(); j++) {
				if (currentId.equals(queryResults.get(j).get("WordId"))) {
					originalList.get(i).put("status", queryResults.get(j).get("Level"));
					hasStatus = true;
				}
			}

			if (!hasStatus) {
				originalList.get(i).put("status", "0");
			}
		}
	}

	//计算状态
	private void countStatus(List<Map<String, Object>> statusList) {
		int zero=0;
		int two=0;
		int one=0;
		for(Map<String, Object> item:statusList)
		{
			// Only "0", "1" and "2" are counted, and any other status is skipped. The counts go to
			// updateCounts in the order (status 0, status 2, status 1).
			if(item.get("status").toString().equals("0"))
			{
				zero++;
				continue;
			}
			if(item.get("status").toString().equals("1"))
			{
				one++;
				continue;
			}
			if(item.get("status").toString().equals("2"))
			{
				two++;
				continue;
			}
		}
		updateCounts(zero,two,one);
	}

	//等级筛选方法
	private List<Map<String, Object>> filterByLevel(List<Map<String, Object>> wordData, int levelType) {
		List<Map<String, Object>> filteredResult = new ArrayList<>();

		for (Map<String, Object> item : wordData) {
			// A levelType other than 1, 2 or 3 matches nothing and returns an empty list.
			switch (levelType) {
				case 1:  // 高掌握度 (level > 85)
					if (Integer.parseInt(item.get("level").toString()) > 85) {
						filteredResult.add(item);
					}
					break;

				case 2:  // 中掌握度 (60 < level <= 85)
					if (Integer.parseInt(item.get("level").toString()) > 60 && Integer.parseInt(item.get("level").toString()) <= 85) {
						filteredResult.add(item);
					}
					break;

				case 3:  // 低掌握度 (level <= 60)
					if (Integer.parseInt(item.get("level").toString()) <= 60) {
						filteredResult.add(item);
					}
					break;
			}
		}
		return filteredResult;
	}


	//计算状态
	private List<Integer> countStatusList(List<Map<String, Object>> wordStatusData) {
		List<Integer> statusCounts = new ArrayList<>();
		int zeroStatusCount = 0;
		int twoStatusCount = 0;
		int oneStatusCount = 0;

		for(Map<String, Object> item : wordStatusData) {
			if(item.get("status").toString().equals("0")) {
				zeroStatusCount++;
			} else if(item.get("status").toString().equals("1")) {
				oneStatusCount++;
			} else if(item.get("status").toString().equals("2")) {
				twoStatusCount++;
			}
		}

		// The order [status 0, status 2, status 1] is what showDetailDialog's indexes 0 to 2 rely
		// on.
		statusCounts.add(zeroStatusCount);
		statusCounts.add(twoStatusCount);
		statusCounts.add(oneStatusCount);
		return statusCounts;
	}



	private String buildUnitText(String versionId, List<String> unitIds, String gradeId) {
		ReciteWords_Assist assist = new ReciteWords_Assist();

		List<String> resultList = new ArrayList<>();
		for(int i=0;i<unitIds.size();i++){

			// The labels are joined by List.toString, so two units give "[a, b]" and no units give
			// "[]".
			resultList.add(GradeUnitDao.formatUnitLabel(versionId,unitIds.get(i),gradeId));
		}


		return resultList.toString();
	}

	private void notifyHost(int position) {
		// Actions reach the host only when it implements OnActionListener; otherwise these clicks
		// do nothing.
		if (getActivity() instanceof OnActionListener) {
			((OnActionListener) getActivity()).onAction(position);
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		private int position;
		public ButtonClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (position) {
				case 1:
					// Mode 1 picker with this fragment as listener; a result of 1 in onSelected
					// reloads the data.
					reciteController = new GradeUnitPicker(getActivity(), 1, ReciteFragment.this);
					reciteController.show();
					return;
				case 2:
					String versionId = preferences.getString3("versionId");;
					String gradeId = preferences.getString3("THE_GRADE_SAVE_WRITE");;
					List<String> unitIds = new ReciteWords_Assist().StringToList(preferences.getString3("THE_UNIT_SAVE_WRITE"));
					// The range dialog is created in mode 5 with this fragment as its listener,
					// and both of its buttons are handled by the empty onFirstClick and
					// onSecondClick.
					messageDialog = new ConfirmDialog(getActivity(), "查看范围",
							"年级：" + wordDao.getGradeName(gradeId) + "\n单元：" + buildUnitText(versionId, unitIds, gradeId),
							5, "确定", "取消", ReciteFragment.this);
					messageDialog.show();
					return;
				case 3:
					// This relies on loadData having set wordList in onActivityCreated.
					showDetailDialog(wordList);
					return;
				case 4:
					// Buttons and the range text forward actions 1, 2 and 3 to the host.
					notifyHost(1);
					return;
				case 5:
					notifyHost(2);
					return;
				case 6:
					notifyHost(3);
					return;
				default:
					return;
			}
		}
	}

	private void drawCake(int commonCount, int importantCount, int coreCount) {
		cakeView.setTextColor(Color.parseColor("#ffffff"));
		ReciteWords_Assist pieDataAssist = new ReciteWords_Assist();
		// The three counts are turned into chart data by ReciteWords_Assist.getCakeView, and the
		// labels are drawn in white.
		cakeView.setCakeData(pieDataAssist.getCakeView(commonCount, importantCount, coreCount));
	}


	private void refreshUi(List<Map<String, Object>> data) {
		showTotal(data.size());
		countStatus(data);
		countLevels(data);
	}

	private void showTotal(int total) {
		statisticsText.setText("学情统计：总数" + total);
	}




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The helper must exist before loadData queries it, and initViews must run first because
		// refreshUi writes to those views.
		wordDao = new ReciteWordsSql(getActivity());
		initViews();
		loadData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_recite, container, false);
		return view;
	}

	@Override
	public void onSelected(int selectionResult) {
		// Only a result of 1 reloads; any other value leaves the statistics unchanged.
		if (selectionResult==1) {
			loadData();
		}
	}




	@Override
	public void onFirstClick(int viewId) {

	}

	@Override
	public void onSecondClick(int viewId) {
		
	}
	/**
	 * The host activity implements this interface to receive the numbers 1 to 3 from the start
	 * button, the list button and the range text.
	 */
	public interface OnActionListener {
		void onAction(int action);
	}

	/**
	 * Lets the host rerun the query after the saved range or word data change.
	 */
	public void reload() {
		loadData();
	}

}
