/*
 * Shows a full-screen popup where the user picks a grade from a grid and an exam type and division
 * from two radio groups, then either confirms or verifies the choice. loadData builds the grade
 * and unit lists and marks the current selection, and createPopup inflates the view and wires the
 * listeners. show snapshots the selection into savedGradeId and savedUnitId before displaying.
 * Dismissing without verifying restores that snapshot, while the verify button sets confirmed and
 * hands the choice to MatchCheckObserver, which sends the change request and calls the switch
 * listener. grades, units and selectedGradeId are shared state that clicks, loads and restores all
 * change.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.adapter.GradeUnitAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.entity.Recite_GradeData;
import com.brivetro.student1.entity.UnitInfo;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.keyboard.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TextbookSelectPopup {
	private View popupView;
	private GridView gridView;
	/**
	 * Package-visible so that MatchCheckObserver and ConfirmCallback can check and dismiss it. It
	 * is built in the constructor, and show rebuilds it only when it is null.
	 */
	PopupWindow popupWindow;
	/**
	 * The first call to getInstance sets this field, and every later call replaces it.
	 */
	private static TextbookSelectPopup instance;
	private OnPopupDismissListener dismissListener;
	private static final String TAG = "com.brivetro.student1.view.u";
	private List<GradeInfo> grades;
	private GradeUnitAdapter<GradeInfo> gradeAdapter;
	private List<UnitInfo> units;
	private GradeUnitAdapter<UnitInfo> unitAdapter;
	Context context;
	/**
	 * The grade currently flagged in the grid. A grid tap on this same id is ignored, and
	 * selectGradeAndUnit updates it only when the requested grade is found.
	 */
	private int selectedGradeId;
	private String selectedUnitId;
	private RadioButton humanMachineRadio;
	private RadioButton writtenTestRadio;
	private RadioButton syncSimulationRadio;
	private RadioButton smartSpecialRadio;
	private RadioButton extendPaperRadio;
	private RadioButton hiddenRadio;
	/**
	 * Filled from preferences by restoreRadioStates, defaulting to the short labels "人机" and
	 * "同步模拟". The confirm button passes it to selectListener.
	 */
	String windowType;
	String divideType;
	private RadioGroup typeGroup;
	private RadioGroup divideGroup;
	OnSelectListener selectListener;
	SharedPrefsHelper preferences;
	OnSwitchListener switchListener;
	/**
	 * The version id read at the last loadData. refreshIfChanged compares it with the stored
	 * preference to decide whether to reload.
	 */
	private String savedVersionId = "1";
	/**
	 * Snapshot taken in show. A dismissal without verification and the confirm button both restore
	 * the grid to it.
	 */
	int savedGradeId;
	String savedUnitId;
	/**
	 * Set only by the verify button. The dismiss listener reads it and resets it to false for the
	 * next showing.
	 */
	private boolean confirmed = false;
	private int selectedGradePosition;
	private ReciteWords_Assist assist = new ReciteWords_Assist();

	/**
	 * Order matters: preferences and units must exist before loadData uses them, and loadData must
	 * fill grades before createPopup builds the grade adapter from it.
	 */
	private TextbookSelectPopup(Context context, int gradeId, String unitId) {
		this.context = context;
		preferences = new SharedPrefsHelper(context);
		units = new ArrayList<>();
		loadData(context, gradeId, unitId);
		popupWindow = createPopup();
	}

	@SuppressLint("CheckResult")
	private void verifyGradeUnit(final int gradeId, final String unitId) {
		RadioButton typeRadio = (RadioButton) popupView.findViewById(typeGroup.getCheckedRadioButtonId());
		RadioButton divideRadio = (RadioButton) popupView.findViewById(divideGroup.getCheckedRadioButtonId());
		String curType = typeRadio.getText().toString();
		final String curDivide = divideRadio.getText().toString();
		if ("人机对话".equals(curType)) {
			curType = "人机";
		} else if ("笔试考场".equals(curType)) {
			curType = "笔试";
		}
		// The Single emits -1 on an io thread and the observer runs on the main thread, so with
		// this emitter MatchCheckObserver takes its direct-switch branch.
		io.reactivex.Single.create(new io.reactivex.SingleOnSubscribe<Integer>() {
			@Override
			public void subscribe(io.reactivex.SingleEmitter<Integer> emitter) throws Exception {
				emitter.onSuccess(-1);
			}
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new MatchCheckObserver(this, gradeId, unitId, curType, curDivide));
	}

	/**
	 * The first call builds the popup inside a double-checked lock on the class. Any later call
	 * builds a fresh popup and replaces instance, so each call returns a new object bound to the
	 * given context, grade and unit.
	 */
	public static TextbookSelectPopup getInstance(Context context, int gradeId, String unitId) {
		if (instance == null) {
			synchronized (TextbookSelectPopup.class) {
				if (instance == null) {
					instance = new TextbookSelectPopup(context, gradeId, unitId);
				}
			}
		} else {
			instance = new TextbookSelectPopup(context, gradeId, unitId);
		}
		return instance;
	}

	/**
	 * Returns the first selected grade's id and its first selected unit id as strings, leaving a
	 * slot null when nothing matches. For example, grade 7 selected with no selected unit gives
	 * {"7", null}.
	 */
	private String[] getSelectedIds(List<GradeInfo> infoList) {
		String[] gradeUnitId = new String[2];
		if (infoList == null || infoList.size() <= 0) {
			return gradeUnitId;
		}
		for (int i = 0; i < infoList.size(); i++) {
			if (infoList.get(i).isSelected()) {
				gradeUnitId[0] = String.valueOf(infoList.get(i).getGradeId());
				List<UnitInfo> units = infoList.get(i).getContainUnitArray();
				if (units == null || units.size() <= 0) {
					break;
				}
				for (int j = 0; j < units.size(); j++) {
					if (units.get(j).isSelected()) {
						gradeUnitId[1] = units.get(j).getUnitId();
						break;
					}
				}
				break;
			}
		}
		return gradeUnitId;
	}

	/**
	 * 根据年级gradeId获取该年级所包含所有单元unit集合
	 */
	private List<UnitInfo> findUnitsByGrade(int gradeId, List<GradeInfo> gradeInfos) {
		// Returns the unit list of the first grade whose id matches, or null when the list is null
		// or no grade matches.
		if (gradeInfos != null) {
			for (int i = 0; i < gradeInfos.size(); i++) {
				if (gradeId == gradeInfos.get(i).getGradeId()) {
					return gradeInfos.get(i).getContainUnitArray();
				}
			}
		}
		return null;
	}

	/**
	 * restoreRadioStates at the end depends on the radio and group fields assigned in this method,
	 * so it must stay after the lookups.
	 */
	private PopupWindow createPopup() {
		popupView = LayoutInflater.from(context).inflate(R.layout.popup_grade_unit_change, null);
		final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置点击空白地方popupWindow消失
		popup.setOutsideTouchable(true);

		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// The back key dismisses the popup, which runs the dismiss listener below. The
				// method returns false, so the event is not consumed.
				if (i == KeyEvent.KEYCODE_BACK) {
					popup.dismiss();
					return false;
				}
				return false;
			}
		});
		TextView confirmButton = (TextView) popupView.findViewById(R.id.confirm);
		TextView verifyButton = (TextView) popupView.findViewById(R.id.verify);
		View closeView = popupView.findViewById(R.id.close);
		gridView = (GridView) popupView.findViewById(R.id.category_grid);
		typeGroup = (RadioGroup) popupView.findViewById(R.id.test_type_group);
		humanMachineRadio = (RadioButton) popupView.findViewById(R.id.humanMachine);
		divideGroup = (RadioGroup) popupView.findViewById(R.id.test_divide_group);
		writtenTestRadio = (RadioButton) popupView.findViewById(R.id.writtenTest);
		smartSpecialRadio = (RadioButton) popupView.findViewById(R.id.smartSpecial);
		hiddenRadio = (RadioButton) popupView.findViewById(R.id.hidden);
		syncSimulationRadio = (RadioButton) popupView.findViewById(R.id.syncSimulation);
		extendPaperRadio = (RadioButton) popupView.findViewById(R.id.extendPaper);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gradeAdapter = new GradeUnitAdapter<GradeInfo>(context, grades);
		gridView.setAdapter(gradeAdapter);
		unitAdapter = new GradeUnitAdapter<UnitInfo>(context, units);
		hiddenRadio.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Log.i(TAG, "position" + i);
				Log.i(TAG, "selectedGrade" + grades.get(i).getGradeId());
				// 如果点击了新年级
				if (selectedGradeId != grades.get(i).getGradeId()) {
					// Grade selection is exclusive: every grade is cleared before the tapped one
					// is flagged.
					for (int position = 0; position < grades.size(); position++) {
						grades.get(position).setSelected(false);
					}
					selectedGradePosition = i;
					selectedGradeId = grades.get(i).getGradeId();
					grades.get(i).setSelected(true);
					// Clears the flags on the previous grade's units before the shared units list
					// is swapped out.
					clearUnitSelection(units);
					// hiddenRadio stays visible only when all of these hold: isSpecialCombination
					// is true, the grade id is 17, 18 or 19, and the tapped position is above 3.
					if (!isSpecialCombination() || (17 != selectedGradeId && 18 != selectedGradeId && 19 != selectedGradeId) || i <= 3) {
						((RadioButton) popupView.findViewById(typeGroup.getCheckedRadioButtonId())).getText().toString();
						hiddenRadio.setVisibility(View.GONE);
					}
					// units is cleared and refilled in place rather than replaced, so every holder
					// of this list sees the new grade's units.
					units.clear();
					List<UnitInfo> unitData = grades.get(i).getContainUnitArray();
					if (unitData != null) {
						units.addAll(unitData);
					}
					// Preselects the first unit. On a grade with no units, selectUnit does
					// nothing.
					selectUnit(0, units);
					unitAdapter.setItems(units);
					gradeAdapter.notifyDataSetChanged();
					unitAdapter.notifyDataSetChanged();
				}
			}
		});

		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Choosing human-machine hides hiddenRadio unless the special-grade check,
				// isSpecialCombination and the 17–19 grade test all pass. Choosing written test
				// hides it in every case.
				switch (i) {
					case R.id.humanMachine:
						if (!CourseAuthUtils.isSpecialGrade(1, context) || !isSpecialCombination() || (selectedGradeId != 17 && selectedGradeId != 18 && 19 != selectedGradeId)) {
							hiddenRadio.setVisibility(View.GONE);
						}
						break;
					case R.id.writtenTest:
						((RadioButton) popupView.findViewById(divideGroup.getCheckedRadioButtonId())).getText().toString();
						hiddenRadio.setVisibility(View.GONE);
						break;
				}
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popup.dismiss();
			}
		});
		// If verify was not pressed, the grid goes back to the snapshot taken in show.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 如果没有点击“确定”换教材版本
				if (!confirmed) {
					selectGradeAndUnit(savedGradeId, savedUnitId);
				}
				// Reset here so that the next showing starts unconfirmed.
				confirmed = false;
				// Removes the dim that setWindowAlpha adds with values other than 1.
				setWindowAlpha(1);
				// Exceptions from the listener are caught and printed so that they do not escape
				// the dismiss callback.
				try {
					if (dismissListener != null) {
						dismissListener.onPopupDismissed();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Reports the snapshot taken in show, not any grid clicks made since. The grid is
		// restored, the popup dismissed (which restores again because confirmed is false), and the
		// saved ids go to selectListener along with the current type strings.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectGradeAndUnit(savedGradeId, savedUnitId);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (selectListener != null) {
					selectListener.onConfirm(savedGradeId, savedUnitId, windowType, divideType);
				}
			}
		});
		// confirmed is set first so that the dismissal triggered by MatchCheckObserver does not
		// revert the grid. If no grade is selected, gradeUnitId[0] is null and Integer.parseInt
		// throws NumberFormatException.
		verifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmed = true;
				String[] gradeUnitId = getSelectedIds(grades);
				verifyGradeUnit(Integer.parseInt(gradeUnitId[0]), gradeUnitId[1]);
			}
		});
		restoreRadioStates();
		return popup;
	}

	/**
	 * Flags the grade matching gradeId and, inside it, only the unit matching unitId, and clears
	 * every other grade. unitId must be non-null whenever the matching grade has units.
	 */
	private void markSelected(List<GradeInfo> infoList, int gradeId, String unitId) {
		if (infoList != null && infoList.size() > 0) {
			for (int i = 0; i < infoList.size(); i++) {
				if (gradeId == infoList.get(i).getGradeId()) {
					infoList.get(i).setSelected(true);
					List<UnitInfo> units = infoList.get(i).getContainUnitArray();
					if (units != null && units.size() > 0) {
						for (int j = 0; j < units.size(); j++) {
							if (unitId.equals(units.get(j).getUnitId())) {
								units.get(j).setSelect(true);
							} else {
								units.get(j).setSelect(false);
							}
						}
					}
				} else {
					infoList.get(i).setSelected(false);
				}
			}
		}
		// Afterwards drops nameless grades from the grades field. loadData passes that same field
		// as infoList.
		grades = removeEmptyGrades(grades);
	}

	/**
	 * True for any of three fixed combinations of version, province and city ids read from
	 * MyApplication.
	 */
	private boolean isSpecialCombination() {
		String versionId = MyApplication.getInstance().getVersionId();
		String provinceId = MyApplication.getInstance().getProvinceId();
		String cityId = MyApplication.getInstance().getCityId();
		return ("3".equals(versionId) && "17".equals(provinceId)) ||
				("1".equals(versionId) && "12".equals(provinceId) && "126".equals(cityId)) ||
				("191".equals(cityId) && "22".equals(provinceId));
	}

	/**
	 * Reloads when the stored version or unit differs from the snapshot, or when savedGradeId
	 * differs from selectedGradeId. savedUnitId must be non-null, and the stored gradeId must
	 * parse as an int. New adapters are built so that the grid shows the reloaded grades.
	 */
	private void refreshIfChanged() {
		if (!savedVersionId.equals(preferences.getString3("versionId")) ||
				savedGradeId != selectedGradeId || !savedUnitId.equals(preferences.getString3("unitId"))) {
			loadData(context, Integer.parseInt(preferences.getString3("gradeId")), preferences.getString3("unitId"));
			gradeAdapter = new GradeUnitAdapter<GradeInfo>(context, grades);
			gridView.setAdapter(gradeAdapter);
			unitAdapter = new GradeUnitAdapter<UnitInfo>(context, units);
		}
	}

	/**
	 * Removes nameless entries in place. Stepping i back after a removal re-checks the element
	 * that shifts into slot i: for [A, "", "", B] both blanks go and [A, B] remains.
	 */
	private List<GradeInfo> removeEmptyGrades(List<GradeInfo> gradeInfoList) {
		if (gradeInfoList != null) {
			for (int i = 0; i < gradeInfoList.size(); i++) {
				if (TextUtils.isEmpty(gradeInfoList.get(i).getGradeName())) {
					gradeInfoList.remove(i);
					i--;
				}
			}
		}
		return gradeInfoList;
	}

	/**
	 * Restores a grade and unit, used by the dismiss listener and the confirm button. If no unit
	 * in the matching grade has unitId, all its units stay cleared and selectedUnitId keeps its
	 * previous value.
	 */
	final void selectGradeAndUnit(int gradeId, String unitId) {
		if (grades != null) {
			for (int i = 0; i < grades.size(); i++) {
				if (gradeId == grades.get(i).getGradeId()) {
					grades.get(i).setSelected(true);
					clearUnitSelection(units);
					units.clear();
					List<UnitInfo> unitData = grades.get(i).getContainUnitArray();
					if (unitData != null) {
						units.addAll(unitData);
					}
					for (int j = 0; j < units.size(); j++) {
						if (unitId.equals(units.get(j).getUnitId())) {
							selectUnit(j, units);
							break;
						}
					}
					selectedGradeId = gradeId;
				} else {
					grades.get(i).setSelected(false);
				}
			}
			gradeAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Makes the unit at position the only selected one and records its id. An out-of-range
	 * position, such as 0 on an empty list, leaves the list and selectedUnitId untouched.
	 */
	private List<UnitInfo> selectUnit(int position, List<UnitInfo> unitInfoList) {
		if (unitInfoList != null && position >= 0 && position < unitInfoList.size()) {
			clearUnitSelection(unitInfoList);
			unitInfoList.get(position).setSelect(true);
			selectedUnitId = unitInfoList.get(position).getUnitId();
		}
		return unitInfoList;
	}

	/**
	 * A null preference falls back to the default label. A stored value outside the switch cases
	 * leaves that group's radios as they were. The type group must then have a checked button for
	 * the label read.
	 */
	private void restoreRadioStates() {
		windowType = preferences.getString3("examWindowType") != null ? preferences.getString3("examWindowType") : "人机";
		divideType = preferences.getString3("examWindowDivide") != null ? preferences.getString3("examWindowDivide") : "同步模拟";
		switch (windowType) {
			case "人机":
				humanMachineRadio.setChecked(true);
				break;
			case "笔试":
				writtenTestRadio.setChecked(true);
				break;
		}
		switch (divideType) {
			case "同步模拟":
				syncSimulationRadio.setChecked(true);
				break;
			case "智能专项":
				smartSpecialRadio.setChecked(true);
				break;
			case "拓展试卷":
				extendPaperRadio.setChecked(true);
				break;
		}
		RadioButton typeRadio = (RadioButton) popupView.findViewById(typeGroup.getCheckedRadioButtonId());
		if ("人机对话".equals(typeRadio.getText().toString())) {
			if (CourseAuthUtils.isSpecialGrade(1, context)) {
			} else {
				hiddenRadio.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * context must be an Activity or the cast fails. An alpha of exactly 1, as passed on
	 * dismissal, clears the dim flag, and any other value sets it.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1) {
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		((Activity) context).getWindow().setAttributes(lp);
	}

	/**
	 * Returns the same list so that callers can chain the call. A null list is passed through.
	 */
	protected List<UnitInfo> clearUnitSelection(List<UnitInfo> unitInfoList) {
		if (unitInfoList != null) {
			for (int i = 0; i < unitInfoList.size(); i++) {
				unitInfoList.get(i).setSelect(false);
			}
		}
		return unitInfoList;
	}

	/**
	 * Called by MatchCheckObserver and ConfirmCallback after the change request is sent.
	 */
	public interface OnSwitchListener {
		void onSwitch(int gradeId, String unitId, String windowType, String divideType);
	}

	/**
	 * Called by the confirm button with the saved grade and unit.
	 */
	public interface OnSelectListener {
		void onConfirm(int gradeId, String unitId, String windowType, String divideType);
	}

	public interface OnPopupDismissListener {
		void onPopupDismissed();
	}

	/**
	 * Takes grades from MyApplication. When that is null or empty, it builds them from
	 * ReciteWords_Assist, and each built grade starts flagged as selected until markSelected keeps
	 * only the one matching gradeId. Recite grade ids must parse as ints.
	 */
	public void loadData(Context context, int gradeId, String unitId) {
		selectedGradeId = gradeId;
		selectedUnitId = unitId;
		savedVersionId = preferences.getString3("versionId");
		grades = MyApplication.getInstance().getGradeInfos();
		if (grades == null || grades.size() == 0) {
			if (grades == null) {
				grades = new ArrayList<>();
			}
			List<Recite_GradeData> allGrade = ReciteWords_Assist.getReciteGrade(context);
			for (int i = 0; i < allGrade.size(); i++) {
				GradeInfo gradeInfo = new GradeInfo();
				gradeInfo.setGradeId(Integer.parseInt(allGrade.get(i).getGradeId()));
				gradeInfo.setGradeName(assist.Grade_numtoclass(allGrade.get(i).getGradeId()));
				gradeInfo.setSelected(true);
				gradeInfo.setCanSelected(true);
				grades.add(gradeInfo);
			}
		}
		// units is refilled from the requested grade before markSelected filters grades, so it can
		// hold the units of a grade that removeEmptyGrades then drops.
		units.clear();
		List<UnitInfo> unitData = findUnitsByGrade(gradeId, grades);
		if (unitData != null) {
			units.addAll(unitData);
		}
		markSelected(grades, gradeId, unitId);
	}

	public void setSwitchListener(OnSwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	public void setDismissListener(OnPopupDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * The stored context is replaced on each call, so later Activity casts use the one passed
	 * here.
	 */
	public void show(Context context, View anchor) {
		this.context = context;
		if (popupWindow == null) {
			popupWindow = createPopup();
		} else {
			refreshIfChanged();
			gradeAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
		}
		// This snapshot is what a dismissal without verification and the confirm button restore.
		savedGradeId = selectedGradeId;
		savedUnitId = selectedUnitId;
		// Below Android N the popup drops down with its current size.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.showAsDropDown(anchor);
		} else {
			// 获取屏幕高度
			int height = DensityUtils.getScreenHeight((Activity) context);
			// 获取控件的位置坐标 x,y
			int[] position = new int[2];
			// 得到View组件在屏幕中的坐标
			anchor.getLocationOnScreen(position);
			// The space below the anchor. For example, a 1920 px screen with an anchor whose top
			// is at 300 and whose height is 120 leaves 1500.
			int windowPop = height - position[1] - anchor.getHeight();//底部与键盘的距离
			//如果键盘的距离比设置的PopowWindow的高度大，则使用设置的高度，否则设置剩余的屏幕高度作为PopowWindow的高度
			if (popupWindow.getHeight() > 0 && popupWindow.getHeight() < windowPop) {
				popupWindow.showAsDropDown(anchor);
			} else {
				popupWindow.setHeight(windowPop);
				popupWindow.showAsDropDown(anchor);
			}
		}
		// Radio states are re-read from preferences each time the popup is shown.
		restoreRadioStates();
	}
}
