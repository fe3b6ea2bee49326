/*
 * Shows a popup for choosing a grade and one of its units, then sends the choice to the server and
 * notifies listeners. loadData fills gradeList and unitList, taking them from application data or,
 * when that is empty, from local grade and unit tables, and marks the requested selection.
 * createPopup builds two grids over those same lists. Selection flags live on the GradeInfo and
 * UnitInfo objects themselves, and unitList holds the same UnitInfo objects as the selected
 * grade's unit array. show records the current selection, and closing without saving, or pressing
 * the confirm button, restores it; the save button switches the default book.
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
import android.widget.TextView;

import app.adapter.GradeUnitAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.entity.Recite_GradeData;
import com.brivetro.student1.entity.UnitInfo;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.keyboard.DensityUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamMaterialPicker {
    /**
     * Holds the most recently built picker. getInstance replaces it on every call and
     * clearInstance drops it.
     */
    private static ExamMaterialPicker instance;
    /**
     * Built in the constructor and reused by show. Dismissing the popup does not clear this field.
     */
    private PopupWindow popupWindow;
    private View rootView;
    private GradeUnitAdapter<UnitInfo> unitAdapter;
    private List<GradeInfo> gradeList;
    private GradeUnitAdapter<GradeInfo> gradeAdapter;
    /**
     * Units of the currently selected grade, shown by unitGrid. The list is edited in place and
     * holds the same UnitInfo objects as that grade's unit array.
     */
    private List<UnitInfo> unitList;
    private GridView gradeGrid, unitGrid;
    /**
     * Lets the grade click handler ignore clicks on the grade that is already selected.
     */
    private int selectedGradeId;
    private int selectedGradePosition;//当前选择的年级

    private String selectedUnitId;//当前选择的单元
    private int selectedUnitPosition;//当前选择的单元
    private static final String TAG = "com.brivetro.student1.view.j2";
    /**
     * Read from prefs by loadData. refreshIfChanged compares it with the stored value to decide
     * whether to reload.
     */
    private String versionId = "1";
    Context context;
    SelectListener selectListener;
    ConfirmListener confirmListener;
    SharedPrefsHelper prefs;
    private DismissListener dismissListener;
    /**
     * Set by the save button before verifyMaterial so that the dismiss handler keeps the new
     * choice; reset to false after every dismissal.
     */
    private boolean confirmed = false;
    private ReciteWords_Assist assist = new ReciteWords_Assist();
    /**
     * Grade and unit recorded in show. They are restored when the popup closes without a save and
     * when the confirm button is pressed.
     */
    int savedGradeId;
    String savedUnitId;

    private ExamMaterialPicker(Context context, int grade, String unit) {
        this.context = context;
        // prefs and unitList must exist before loadData runs, because loadData reads versionId
        // from prefs and clears unitList. loadData must run before createPopup, whose adapters
        // wrap gradeList and unitList.
        prefs = new SharedPrefsHelper(context);
        unitList = new ArrayList<>();
        loadData(context, grade, unit);
        this.popupWindow = createPopup();
        // Resets the examWindowDivide preference to a fixed value whenever it holds some other
        // value; if the preference is unset, it is left alone.
        if (prefs.getString3("examWindowDivide") != null && !prefs.getString3("examWindowDivide").equals("同步模拟")) {
            prefs.putString2("examWindowDivide", "同步模拟");
        }
    }

    /**
     * Drops the stored picker so that the next getInstance call builds a new one. The old picker
     * and its popup are not dismissed here.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (ExamMaterialPicker.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void verifyMaterial(final int grade, final String unit) {
        // Emits -1 on an io thread and handles it on the main thread. For -1, the handler asks the
        // server to change the default book, notifies confirmListener, dismisses the popup and
        // resets the examWindowDivide preference.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(-1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer id) {
                        if (id == -1) {
                            // Sends the stored versionId, the grade as a string, the unit id and
                            // the version alias id. The unit id is null when the chosen grade had
                            // no selected unit.
                            new StuHttpManager(context).changeDefaultBook(String.valueOf(MyApplication.getUserId()), prefs.getString3("versionId"), String.valueOf(grade), unit, MyApplication.getInstance().getVersionAliasId(), null);
                            if (confirmListener != null) {
                                confirmListener.onSwitch(grade, unit);
                            }
                            // Dismissing runs onDismiss. Because the save button already set
                            // confirmed, onDismiss keeps the new selection instead of restoring
                            // the saved one.
                            if (popupWindow != null) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                            if (prefs.getString3("examWindowDivide") != null && !prefs.getString3("examWindowDivide").equals("同步模拟")) {
                                prefs.putString2("examWindowDivide", "同步模拟");
                            }
                        } else {
                            if (popupWindow != null) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                            MessageDialogBuilder builder = new MessageDialogBuilder(context);
                            builder.setTitle("您选择的适用教材和套餐不匹配");
                            builder.setMessage("可能影响某些功能的正常使用，确定切换到该适用教材吗？");
                            builder.setFirstText("取消");
                            builder.setSecondText("确定");
                            builder.setSecondListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    new StuHttpManager(context).changeDefaultBook(String.valueOf(MyApplication.getUserId()), prefs.getString3("versionId"), String.valueOf(grade), unit, MyApplication.getInstance().getVersionAliasId(), null);
                                    if (confirmListener != null) {
                                        confirmListener.onSwitch(grade, unit);
                                    }
                                }
                            });
                            builder.setFirstListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    selectGradeAndUnit(savedGradeId, savedUnitId);
                                    if (selectListener != null) {
                                        selectListener.onSelect(savedGradeId, savedUnitId);
                                    }
                                }
                            });
                            builder.build();
                            builder.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the popup only closes. No book switch is requested and no
                        // listener is called.
                        if (popupWindow != null) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                        return;
                    }

                });
    }

    /**
     * Builds a new picker from the given context and default selection on every call. The null
     * check only decides whether construction happens inside the lock.
     */
    public static ExamMaterialPicker getInstance(Context mContext, int defaultGrade, String defaultUnit) {
        if (instance == null) {
            synchronized (ExamMaterialPicker.class) {
                if (instance == null) {
                    instance = new ExamMaterialPicker(mContext, defaultGrade, defaultUnit);
                }
            }
        } else {
            instance = new ExamMaterialPicker(mContext, defaultGrade, defaultUnit);
        }

        return instance;
    }

    /**
     * Returns {gradeId, unitId} for the first selected grade and its first selected unit. Either
     * slot stays null when nothing matches; for example, a selected grade 3 with no units gives
     * {"3", null}.
     */
    private String[] getSelectedIds(List<GradeInfo> list) {
        String[] result = new String[2];
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    result[0] = String.valueOf(list.get(i).getGradeId());
                    List<UnitInfo> units = list.get(i).getContainUnitArray();
                    if (units != null && units.size() > 0) {
                        for (int j = 0; j < units.size(); j++) {
                            if (units.get(j).isSelected()) {
                                result[1] = units.get(j).getUnitId();
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the unit array of the first grade with the given id, or null when the list is null
     * or no grade has that id.
     */
    private List<UnitInfo> findUnitsByGrade(int gradeId, List<GradeInfo> list) {
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (gradeId == list.get(i).getGradeId()) {
                    return list.get(i).getContainUnitArray();
                }
            }
        }
        return null;
    }

    /**
     * Inflates the picker layout into a focusable popup and wires both grids and the three
     * buttons. The popup fills the screen until show sets its height.
     */
    private PopupWindow createPopup() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_j2, null);
        final PopupWindow popup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setFocusable(true);
        // The background drawable is set alongside setOutsideTouchable so that a touch outside the
        // popup closes it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popup.setOutsideTouchable(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup. Returning false lets the key event continue on to other
                // handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup.dismiss();
                }
                return false;
            }
        });
        TextView confirmBtn = rootView.findViewById(R.id.tv_confirm_j2);
        TextView saveBtn = rootView.findViewById(R.id.tv_save_j2);
        View closeBtn = rootView.findViewById(R.id.tv_close_j2);
        gradeGrid = rootView.findViewById(R.id.gv_grade_j2);
        unitGrid = rootView.findViewById(R.id.gv_study_j2);
        gradeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        unitGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each adapter wraps the list object current at this moment. Code that later replaces
        // gradeList or unitList must update or rebuild the adapters, as the grade click does with
        // setItems and refreshIfChanged does with new adapters.
        gradeAdapter = new GradeUnitAdapter<GradeInfo>(context, gradeList);
        gradeGrid.setAdapter(gradeAdapter);
        unitAdapter = new GradeUnitAdapter<UnitInfo>(context, unitList);
        unitGrid.setAdapter(unitAdapter);
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "position" + position);
                Log.i(TAG, "selectedGrade" + gradeList.get(position).getGradeId());
                // A click on the already selected grade does nothing. Otherwise every grade is
                // unselected, the clicked grade is selected and the unit grid is refilled with its
                // units.
                if (selectedGradeId != gradeList.get(position).getGradeId()) {
                    for (int i = 0; i < gradeList.size(); i++) {
                        gradeList.get(i).setSelected(false);
                    }
                    selectedGradePosition = position;
                    selectedGradeId = gradeList.get(position).getGradeId();
                    gradeList.get(position).setSelected(true);
                    List<UnitInfo> une = unitList;
                    // Clears the flags on the old grade's units before unitList is emptied. These
                    // are the same objects as in the old grade's unit array, so that array loses
                    // its selection too.
                    clearUnitSelection(une);
                    unitList = une;
                    unitList.clear();
                    List<UnitInfo> un = gradeList.get(position).getContainUnitArray();
                    if (null != un) {
                        unitList.addAll(un);
                    }
                    List<UnitInfo> units = unitList;
                    // Selects the new grade's first unit by default. If the grade has no units,
                    // nothing is selected and selectedUnitId keeps its old value.
                    selectUnit(0, units);
                    unitList = units;
                    unitAdapter.setItems(unitList);
                    gradeAdapter.notifyDataSetChanged();
                    unitAdapter.notifyDataSetChanged();
                }
            }
        });
        unitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedUnitId != unitList.get(position).getUnitId()) {
                    selectedUnitId = unitList.get(position).getUnitId();
                    selectedUnitPosition = position;
                    List<UnitInfo> units = unitList;
                    // Moves the single selected flag to the clicked unit and records that unit's
                    // id.
                    selectUnit(position, units);
                    unitList = units;
                    unitAdapter.notifyDataSetChanged();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onDismiss, which restores the saved selection because
                // confirmed is still false.
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the popup closes without a save, the grade and unit recorded in show are
                // restored.
                if (!confirmed) {
                    selectGradeAndUnit(savedGradeId, savedUnitId);
                }
                confirmed = false;
                // Removes any dimming from the host activity's window.
                setWindowAlpha(1.0f);
                try {
                    if (dismissListener != null && dismissListener != null) {
                        dismissListener.onPopupDismissed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the grade and unit recorded in show and reports those saved ids to
                // selectListener, not the ids currently shown in the grids.
                selectGradeAndUnit(savedGradeId, savedUnitId);
                if (null != popupWindow) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (null != selectListener) {
                    selectListener.onSelect(savedGradeId, savedUnitId);
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] result = getSelectedIds(gradeList);
                // Ignores the click when no grade is selected. A null unit id is still passed on
                // to verifyMaterial.
                if (result[0] == null) {
                    return;
                }
                confirmed = true;
                // result[0] was built from an int grade id, so parseInt turns it back into that
                // same number.
                verifyMaterial(Integer.parseInt(result[0]), result[1]);
            }
        });
        return popup;
    }

    /**
     * Selects the grade whose id is selectGradeId and, within it, only the units whose id equals
     * selectUnitId. Other grades lose their flag but keep their unit flags. selectUnitId must be
     * non-null whenever the matching grade has units, because equals is called on it. Grades with
     * empty names are then pruned from gradeList.
     */
    private void applySelection(List<GradeInfo> list, int selectGradeId, String selectUnitId) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (selectGradeId == list.get(i).getGradeId()) {
                    list.get(i).setSelected(true);
                    List<UnitInfo> units = list.get(i).getContainUnitArray();
                    if (units != null && units.size() > 0) {
                        for (int j = 0; j < units.size(); j++) {
                            if (selectUnitId.equals(units.get(j).getUnitId())) {
                                units.get(j).setSelect(true);
                            } else {
                                units.get(j).setSelect(false);
                            }
                        }
                    }
                } else {
                    list.get(i).setSelected(false);
                }
            }
        }
        List<GradeInfo> result = gradeList;
        removeEmptyGrades(result);
        gradeList = result;
    }

    /**
     * Removes grades whose name is null or empty, editing the list in place. After each removal, i
     * steps back so the element that shifted into that index is checked too. For names ["", "",
     * "Grade 1"], both blanks are removed; without the step back, the second blank would be
     * skipped.
     */
    private List<GradeInfo> removeEmptyGrades(List<GradeInfo> list) {
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getGradeName())) {
                    list.remove(i);
                    i--;
                }
            }
        }
        return list;
    }

    /**
     * Reapplies a grade and unit: sets the grade flags, refills unitList with that grade's units,
     * selects the unit with the given id and redraws both grids. selectedGradeId changes only when
     * a grade matches. A unit id that matches nothing selects no unit here and leaves
     * selectedUnitId as it was. selectUnitId must be non-null when the grade has units.
     */
    final void selectGradeAndUnit(int selectGradeId, String selectUnitId) {
        if (gradeList != null) {
            for (int i = 0; i < gradeList.size(); i++) {
                if (selectGradeId == gradeList.get(i).getGradeId()) {
                    gradeList.get(i).setSelected(true);
                    // Clears the old grade's unit flags through the shared UnitInfo objects before
                    // unitList is refilled.
                    clearUnitSelection(unitList);
                    unitList.clear();
                    List<UnitInfo> units = gradeList.get(i).getContainUnitArray();
                    if (null != units) {
                        unitList.addAll(units);
                    }
                    for (int j = 0; j < unitList.size(); j++) {
                        if (selectUnitId.equals(unitList.get(j).getUnitId())) {
                            selectUnit(j, unitList);
                            break;
                        }
                    }
                    selectedGradeId = selectGradeId;
                } else {
                    gradeList.get(i).setSelected(false);
                }
            }
            gradeAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves one unit selected, the one at unitIndex, and records its id. A null list or an index
     * out of range changes nothing. The method returns the same list it was given.
     */
    private List<UnitInfo> selectUnit(int unitIndex, List<UnitInfo> list) {
        if (list != null && unitIndex >= 0 && unitIndex < list.size()) {
            clearUnitSelection(list);
            list.get(unitIndex).setSelect(true);
            selectedUnitId = list.get(unitIndex).getUnitId();
        }
        return list;
    }

    public interface SelectListener {
        public void onSelect(int selectedGradeId, String selectedUnitId);
    }

    public interface ConfirmListener {
        void onSwitch(int newGradeId, String newUnitId);
    }


    /**
     * Sets the host window's alpha; context must be an Activity for the casts to work. An alpha of
     * exactly 1 clears the dim-behind flag and any other value sets it, so 0.5f dims the window
     * and 1.0f undoes that.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context)
                .getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context)
                    .getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Clears the select flag on every unit in place and returns the same list.
     */
    protected List<UnitInfo> clearUnitSelection(List<UnitInfo> list) {
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
        }
        return list;
    }

    /**
     * Stores the requested grade and unit, loads the grades, fills unitList with that grade's
     * units and applies the selection. prefs and unitList must already exist when this runs.
     */
    public void loadData(Context mContext, int grade, String unit) {
        selectedGradeId = grade;
        selectedUnitId = unit;
        versionId = prefs.getString3("versionId");
        gradeList = MyApplication.getInstance().getGradeInfos();
        // When the application provides no grade data, grades are built from the local recite-word
        // tables with every grade and unit marked selected. applySelection below then narrows the
        // selection to the requested grade and unit.
        if (gradeList == null || gradeList.size() <= 0) {
            if (gradeList == null) {
                gradeList = new ArrayList<>();
            }
            List<Recite_GradeData> list = ReciteWords_Assist.getReciteGrade(mContext);
            ReciteWordsSql sql = new ReciteWordsSql(mContext);
            for (int i = 0; i < list.size(); i++) {
                GradeInfo g = new GradeInfo();
                // Grade ids are stored as strings and must be numeric, or parseInt throws
                // NumberFormatException.
                g.setGradeId(Integer.parseInt(list.get(i).getGradeId()));
                g.setGradeName(assist.Grade_numtoclass(list.get(i).getGradeId()));
                g.setSelected(true);
                g.setCanSelected(true);
                // Units are looked up for the current versionId, so a different version yields a
                // different unit list.
                List<String> units = sql.getUnitsByGrade(versionId, list.get(i).getGradeId());
                List<UnitInfo> infos = new ArrayList<>();
                for (int j = 0; j < units.size(); j++) {
                    UnitInfo info = new UnitInfo();
                    info.setSelect(true);
                    info.setCanSelect(true);
                    info.setSelected(true);
                    info.setUnitId(units.get(j));
                    info.setUnitName(assist.getBookUtil(units.get(j) + ""));

                    infos.add(info);
                }
                g.setContainUnitArray(infos);
                gradeList.add(g);
            }
        }
        unitList.clear();
        // Takes the units of the requested grade; unitList stays empty when no grade has that id.
        List<UnitInfo> un = findUnitsByGrade(grade, gradeList);
        if (null != un) {
            unitList.addAll(un);
        }
        applySelection(gradeList, grade, unit);
    }

    public interface DismissListener {
        public void onPopupDismissed();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Reuses the popup if it exists, reloading data first when the version, grade or unit has
     * changed. It then records the current selection for later restore and shows the popup below
     * the anchor view.
     */
    public void show(Context context, View view) {
        this.context = context;
        if (popupWindow == null) {
            popupWindow = createPopup();
        } else {
            refreshIfChanged();
            gradeAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
        }
        // This recorded selection is what onDismiss and the confirm button restore.
        savedGradeId = selectedGradeId;
        savedUnitId = selectedUnitId;
        // From Android N on, the popup height is limited to the space below the anchor. For
        // example, with a 1920 px screen, an anchor whose top is at 200 and whose height is 100,
        // the space is 1620. A height that is not positive, such as the initial MATCH_PARENT, or
        // that is not smaller than the space is replaced by the space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int screenHeight = DensityUtils.getScreenHeight((Activity) context);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int height = screenHeight - location[1] - view.getHeight();
            if (popupWindow.getHeight() > 0 && (popupWindow.getHeight() < height)) {
                popupWindow.showAsDropDown(view);
            } else {
                popupWindow.setHeight(height);
                popupWindow.showAsDropDown(view);
            }
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    private void refreshIfChanged() {
        // Reloads when the stored versionId differs from the one loaded, when the selection has
        // moved since the last show, or when the saved unit differs from the stored unitId. The
        // stored gradeId must be numeric for parseInt.
        if (!TextUtils.equals(versionId, prefs.getString3("versionId")) || savedGradeId != selectedGradeId || !TextUtils.equals(savedUnitId, prefs.getString3("unitId"))) {
            loadData(context, Integer.parseInt(prefs.getString3("gradeId")), prefs.getString3("unitId"));
            // New adapters are created because loadData may replace gradeList with a different
            // list object.
            gradeAdapter = new GradeUnitAdapter<>(context, gradeList);
            gradeGrid.setAdapter(gradeAdapter);
            unitAdapter = new GradeUnitAdapter<>(context, unitList);
            unitGrid.setAdapter(unitAdapter);
        }
    }
}
