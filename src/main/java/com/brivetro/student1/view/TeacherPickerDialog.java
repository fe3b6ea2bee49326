/*
 * Shows a bottom-anchored, full-width list of a class's teachers and reports the one tapped.
 * display() puts the layout into the given dialog, shows it, then asks AccountApi for teachers.
 * The callback rebuilds three index-aligned lists: names, name#id strings, and SelectAreaBean
 * rows. An item click uses that shared position to read the id and name, dismiss the dialog and
 * notify OnTeacherSelectedListener. The row whose name equals the radio text at load time starts
 * out selected.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.GetTeacherBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.utils.AccountApi;

import app.adapter.SelectAreaAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class TeacherPickerDialog extends Dialog {

    private Context context;
    private String schoolId;
    private String classId;
    private ImageView closeButton;
    private RadioButton selectedRadio;
    private ListView teacherList;
    /**
     * These start empty and are overwritten by display() and by each item click.
     */
    private String selectedId = "";
    private String selectedName = "";
    private List<String> names = new ArrayList<>();
    /**
     * Each entry is name + "#" + id, at the same index as in names and items.
     */
    private List<String> namesWithIds = new ArrayList<>();
    private List<SelectAreaBean> items = new ArrayList<>();
    private SelectAreaBean currentItem;
    private List<GetTeacherBean.TeacherInfo> teachers = new ArrayList<>();
    private SelectAreaAdapter teacherAdapter;
    /**
     * May stay null; a selection then only updates the dialog's own state.
     */
    private OnTeacherSelectedListener selectionListener;
    private AccountApi teacherApi;

    public interface OnTeacherSelectedListener {
        void onTeacherSelected(String teacherId, String teacherName);
    }

    /**
     * Always applies the custom dialog theme through the private constructor, which also creates
     * the AccountApi.
     */
    public TeacherPickerDialog(Context context) {
        this(context, R.style.TeacherSelectionDialogStyle_Custom);
    }

    public void setOnTeacherSelectedListener(OnTeacherSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Callers pass this same instance as dialog, since views and listeners are stored on this
     * object; the list stays empty until the teacher request answers.
     */
    public void display(String schoolId, String classId, String currentTeacherName, TeacherPickerDialog dialog) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.selectedName = currentTeacherName;

        // initializing views
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_area, null);
        this.closeButton = layout.findViewById(R.id.back);
        this.selectedRadio = layout.findViewById(R.id.selectedRadio);
        this.teacherList = layout.findViewById(R.id.recyclerView);


        dialog.setContentView(layout);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Full screen width, bottom gravity and y 0 place the dialog flush against the lower
            // edge of the screen; these attributes are applied after show().
            params.width = DensityUtil.getScreenWidth();
            params.y = 0;
            dialogWindow.setAttributes(params);
        }

        selectedRadio.setText(currentTeacherName);

        // loading teachers and binding event listeners
        loadTeachers();
        bindListeners(dialog);
    }

    private void bindListeners(TeacherPickerDialog dialog) {
        teacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as selected so the adapter redraws a single choice.
                for (int i = 0; i < items.size(); i++) {
                    if (position == i) {
                        items.get(i).setSelect(true);
                    } else {
                        items.get(i).setSelect(false);
                    }
                }
                // Index 1 of the split is the id when the name holds no '#', e.g. "A#42" gives
                // "42".
                selectedId = namesWithIds.get(position).split("#")[1];
                selectedRadio.setText(items.get(position).getName());
                selectedName = items.get(position).getName();

                teacherAdapter.notifyDataSetChanged();
                dialog.dismiss();
                if (selectionListener != null) {
                    selectionListener.onTeacherSelected(selectedId, selectedName);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void loadTeachers() {
        // A null result, or a null or empty teacher list, leaves the previous rows and adapter
        // untouched; an error only shows a toast with the message.
        teacherApi.loadTeachers(schoolId, classId, new AccountApi.TeacherCallback() {
            @Override
            public void onTeacher(GetTeacherBean result) {
                if (null != result) {
                    teachers = result.getTeachers();
                    if (null != teachers && teachers.size() > 0) {
                        names.clear();
                        namesWithIds.clear();
                        for (int i = 0; i < teachers.size(); i++) {
                            names.add(teachers.get(i).getName());
                            namesWithIds.add(teachers.get(i).getName() + "#" + teachers.get(i).getId());
                        }

                        items.clear();
                        for (int i = 0; i < names.size(); i++) {
                            currentItem = new SelectAreaBean();
                            // Preselects by exact name match against the radio text, which
                            // display() set to currentTeacherName; duplicate names would all be
                            // marked.
                            if (selectedRadio.getText().toString().equals(names.get(i))) {
                                currentItem.setSelect(true);
                            } else {
                                currentItem.setSelect(false);
                            }
                            currentItem.setName(names.get(i));
                            items.add(currentItem);
                        }
                        // A new adapter is created on each successful load, and that adapter is
                        // the one notified on item clicks.
                        teacherAdapter = new SelectAreaAdapter(context, items, null);
                        teacherList.setAdapter(teacherAdapter);
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the AccountApi used by loadTeachers; the context is kept for layout inflation,
     * toasts and the adapter.
     */
    private TeacherPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.teacherApi = new AccountApi(context);
    }

}
