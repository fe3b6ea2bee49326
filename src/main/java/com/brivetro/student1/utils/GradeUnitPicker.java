/*
 * Shows a dialog in which the user picks one grade and one or more of that grade's units, then
 * saves the choice to preferences. Each grid row is a map with "class" (display label), "name"
 * (grade or unit id) and "bool" (selected). The adapters render these shared lists, so each change
 * to a map is followed by notifyDataSetChanged. show() must run first: it inflates the views,
 * fills the lists from the stored version, grade and unit keys, and wires the listeners. Confirm
 * writes the selection back and then calls the listener with the constructor's position; cancel
 * only closes.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import app.adapter.ClassListAdapter2;
import app.data.dao.GradeUnitDao;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.ReciteWords_Assist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年级/单元选择对话框
 */
public class GradeUnitPicker {

    private Context context;

    private SelectListener listener;
    /**
     * Passed back unchanged to SelectListener.onSelected on confirm.
     */
    private int position;
    private Button cancelButton;
    private Button confirmButton;
    private GridView gradeGrid;
    private GridView unitGrid;
    private Dialog dialog;
    private CheckBox selectAllBox;

    private ClassListAdapter2 gradeAdapter;
    private ClassListAdapter2 unitAdapter;

    private List<Map<String, Object>> gradeList = null;
    private List<Map<String, Object>> unitList = null;

    private ReciteWords_Assist assist = new ReciteWords_Assist();
    private ReciteWordsSql repository;
    private PreferenceStore settings;

    public interface SelectListener {
        void onSelected(int index);
    }

    public GradeUnitPicker(Context context, int position, SelectListener listener) {
        this.context = context;
        this.position = position;
        this.listener = listener;
        settings = new PreferenceStore(context);
        repository = new ReciteWordsSql(context);
    }

    // 获取列表中已选中的（bool 为 true）数量
    private int countChecked(List<Map<String, Object>> items) {
        // Every map must hold a Boolean under "bool"; a missing value would fail on unboxing.
        int count = 0;
        for (Map<String, Object> item : items) {
            if ((Boolean) item.get("bool")) count++;
        }
        return count;
    }

    private void loadGradesAndUnits() {
        if (gradeList == null) {
            gradeList = new ArrayList<Map<String, Object>>();
        } else {
            gradeList.clear();
        }

        String versionId = settings.getString3("versionId");
        List<String> gradeIds = repository.getGradeIdsByVersion(versionId);
        for (int i = 0; i < gradeIds.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("class", assist.Grade_numtoclass(gradeIds.get(i)));
            map.put("name", gradeIds.get(i));
            map.put("bool", false);
            gradeList.add(map);
        }

        // The saved unit ids are read from one stored string and converted to a list by
        // assist.StringToList.
        List<String> unitIds = assist.StringToList(settings.getString3("THE_UNIT_SAVE_WRITE"));
        if (unitList == null) unitList = new ArrayList<Map<String, Object>>(); else unitList.clear();

        // Only the saved grade, if it is among this version's grades, is marked and has its units
        // loaded. Otherwise unitList stays empty and no grade is selected.
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).get("name").toString().equals(settings.getString3("THE_GRADE_SAVE_WRITE"))) {
                loadUnits(settings.getString3("versionId"),
                        gradeList.get(i).get("name").toString());
                gradeList.get(i).put("bool", true);
                break;
            }
        }

        // Saved unit ids found among the loaded units are marked selected; the others are ignored.
        for (int k = 0; k < unitIds.size(); k++) {
            for (int j = 0; j < unitList.size(); j++) {
                if (unitList.get(j).get("name").toString().equals(unitIds.get(k))) {
                    unitList.get(j).put("bool", true);
                }
            }
        }
    }

    private void loadUnits(String versionId, String gradeId) {
        if (unitList == null) {
            unitList = new ArrayList<Map<String, Object>>();
        } else {
            unitList.clear();
        }

        // Every unit starts unselected, and callers mark selections afterwards.
        List<String> unitIds = repository.getUnitsByGrade(versionId, gradeId);
        for (int i = 0; i < unitIds.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("class", GradeUnitDao.formatUnitLabel(versionId, unitIds.get(i), gradeId));
            map.put("name", unitIds.get(i));
            map.put("bool", false);
            unitList.add(map);
        }
    }

    private void saveSelection() {
        List<String> selectedUnits = new ArrayList<String>();
        // Only the first selected grade is saved; with none selected, the stored grade is left
        // unchanged. The unit list is always written, even when it is empty.
        for (int i = 0; i < gradeList.size(); i++) {
            if ((Boolean) gradeList.get(i).get("bool")) {
                settings.putString2("THE_GRADE_SAVE_WRITE", gradeList.get(i).get("name").toString());
                break;
            }
        }
        for (int j = 0; j < unitList.size(); j++) {
            if ((Boolean) unitList.get(j).get("bool")) {
                selectedUnits.add(unitList.get(j).get("name").toString());
            }
        }
        settings.putString2("THE_UNIT_SAVE_WRITE", assist.ListToString(selectedUnits));
    }

    public void show() {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_select_grade_unit_2, null, false);
        // The dialog is shown before its views are looked up and filled, and touching outside it
        // does not close it.
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        gradeGrid = (GridView) dialogView.findViewById(R.id.dialog_select_grade_grid2);
        unitGrid = (GridView) dialogView.findViewById(R.id.dialog_select_grade_grid3);
        selectAllBox = (CheckBox) dialogView.findViewById(R.id.dialog_select_grade_check);
        cancelButton = (Button) dialogView.findViewById(R.id.dialog_select_grade_cancel);
        confirmButton = (Button) dialogView.findViewById(R.id.dialog_select_grade_sure);

        // The lists must be loaded before the adapters are built, since the adapters receive these
        // same list objects.
        loadGradesAndUnits();

        gradeAdapter = new ClassListAdapter2(context, gradeList);
        gradeGrid.setAdapter(gradeAdapter);

        unitAdapter = new ClassListAdapter2(context, unitList);
        unitGrid.setAdapter(unitAdapter);

        cancelButton.setOnClickListener(new ButtonClickListener(1));
        confirmButton.setOnClickListener(new ButtonClickListener(2));
        gradeGrid.setOnItemClickListener(new ItemClickListener(1));
        unitGrid.setOnItemClickListener(new ItemClickListener(2));
        selectAllBox.setOnCheckedChangeListener(new SelectAllListener());
    }

    private class ButtonClickListener implements View.OnClickListener {
        private int action;

        public ButtonClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (action == 1) {
                // Cancel saves nothing; the next show reloads the lists from settings, dropping
                // unsaved taps.
                dialog.dismiss();
            } else if (action == 2) {
                // Saving runs before the listener so the callback can read the new settings.
                saveSelection();
                listener.onSelected(position);
                dialog.dismiss();
            }
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private int action;

        public ItemClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (action == 1) {
                // Grades are single-select. Tapping an unselected grade clears the previous one
                // and reloads units for the new grade, all unselected.
                if (!(Boolean) gradeList.get(position).get("bool")) {
                    for (int i = 0; i < gradeList.size(); i++) {
                        if ((Boolean) gradeList.get(i).get("bool")) {
                            gradeList.get(i).put("bool", false);
                            break;
                        }
                    }
                    gradeList.get(position).put("bool", true);
                    loadUnits(settings.getString3("versionId"),
                            gradeList.get(position).get("name").toString());
                }
                // The first unit is then marked, even when the already selected grade was tapped
                // again, so unitList must not be empty here. Unchecking select-all fires
                // SelectAllListener, which also resets the units to just the first.
                unitList.get(0).put("bool", true);
                gradeAdapter.notifyDataSetChanged();
                unitAdapter.notifyDataSetChanged();
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                }
            } else if (action == 2 && !selectAllBox.isChecked()) {
                // Keeps at least one unit selected. With more than one selected, the tap toggles.
                // If the tapped unit is the only selected one, a toast is shown instead. An
                // unselected unit is switched on when at most one is selected. Example: with only
                // A selected, tapping A shows the toast and tapping B selects B.
                if (countChecked(unitList) > 1 || (Boolean) unitList.get(position).get("bool")) {
                    if (countChecked(unitList) > 1) {
                        unitList.get(position).put("bool", !(Boolean) unitList.get(position).get("bool"));
                        unitAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAppToast(context, "请至少选择一个");
                    }
                } else {
                    unitList.get(position).put("bool", !(Boolean) unitList.get(position).get("bool"));
                    unitAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Checking selects every unit. Unchecking clears all and reselects the first,
                // which needs a non-empty unitList.
                for (int i = 0; i < unitList.size(); i++) {
                    if (!(Boolean) unitList.get(i).get("bool")) {
                        unitList.get(i).put("bool", true);
                    }
                }
            } else {
                for (int j = 0; j < unitList.size(); j++) {
                    unitList.get(j).put("bool", false);
                }
                unitList.get(0).put("bool", true);
            }
            unitAdapter.notifyDataSetChanged();
        }
    }
}
