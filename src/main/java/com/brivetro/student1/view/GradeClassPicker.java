/*
 * Two-step bottom dialog that picks a grade and then a class, mirrors the choice into two
 * caller-supplied labels and exposes grade, class and combined IDs. showPicker builds a new
 * dialog, resets to step 1 with a fixed grade list, and binds the listeners. Picking a grade
 * checks the class tab, and the radio-group listener then calls loadClasses, which fetches classes
 * from the server behind a non-cancelable progress dialog. The field step tells the shared
 * list-click handler whether items holds grades (1) or classes (2). setLabels must be called
 * before a class is picked or the close button is tapped, because both write to the labels.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.SelectAreaAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class GradeClassPicker {

    /**
     * Static, so the one-second click throttle is shared by every picker instance.
     */
    private static long lastClickTime;
    private Context context;
    private StuHttpManager dataLoader;

    private TextView
            gradeLabel,
            classLabel;
    private ImageView
            closeButton;
    private ListView
            listView;
    private RadioGroup
            tabGroup;
    private RadioButton
            gradeButton,
            classButton;

    private Dialog dialog;
    private ProgressDialog progressDialog;
    private SelectAreaBean item;
    private SelectAreaAdapter2 adapter;

    private List<String> gradeNames = new ArrayList<>();
    private List<String> classNames = new ArrayList<>();
    /**
     * Rows backing the adapter, rebuilt by fillGrades and loadClasses; in step 2, index i lines up
     * with staticClasses index i.
     */
    private List<SelectAreaBean> items = new ArrayList<>();
    private List<StaticClassesBean.StaticClass> staticClasses = new ArrayList<>();

    private String initialValue = "1";
    private String extraArg = "";
    private String gradeCode = "";
    /**
     * 1 while the grade list is shown, 2 while the class list is shown.
     */
    private int step = 1;
    private String gradeId = "";
    private String classId = "";
    /**
     * Grade code followed by class id, built when a class is picked.
     */
    private String gradeClassId = "";

    private DismissCallback dismissCallback;

    /**
     * Notified whenever the dialog is dismissed, either by the close button or by picking a class.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    public GradeClassPicker(Context context, String extraArg) {
        this.context = context;
        this.extraArg = extraArg;
        this.dataLoader = new StuHttpManager(context);
    }

    // 加载班级列表
    private void loadClasses() {
        // step becomes 2 at once, before the fetch returns.
        step = 2;
        gradeButton.setVisibility(View.VISIBLE);
        classButton.setVisibility(View.VISIBLE);

        gradeCode = gradeToCode(gradeButton.getText().toString());

        // The spinner stays up until onSuccess or onError dismisses it, because it cannot be
        // cancelled.
        showLoadingDialog();

        dataLoader.fetchStaticClasses(new StuHttpManager.StaticClassesCallback() {
            @Override
            public void onSuccess(StaticClassesBean data) {
                // Both lists are replaced in server order, so a list position indexes
                // staticClasses directly; a class named "3" is listed as "3班".
                staticClasses.clear();
                staticClasses.addAll(data.getClasses());

                classNames.clear();
                for (int i = 0; i < data.getClasses().size(); i++) {

                    classNames.add(data.getClasses().get(i).getName() + "班");
                }
                items.clear();
                for (int i = 0; i < classNames.size(); i++) {

                    item = new SelectAreaBean();
                    // Pre-selects the row matching the class tab text; right after a grade pick
                    // the tab reads "选择班级", so no row matches.
                    if (classButton.getText().toString().equals(classNames.get(i))) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                    item.setName(classNames.get(i));
                    items.add(item);
                }
                // ListView数据源
                adapter = new SelectAreaAdapter2(context, items);
                listView.setAdapter(adapter);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Nulled so the next showLoadingDialog starts clean and the null checks in
                    // both callbacks stay meaningful.
                    progressDialog = null;
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    // 填充年级列表
    private void fillGrades() {
        // Only four grades are offered, although gradeToCode accepts twelve names.
        gradeNames.clear();
        gradeNames.add("六年级");
        gradeNames.add("七年级");
        gradeNames.add("八年级");
        gradeNames.add("九年级");
        items.clear();
        for (int i = 0; i < gradeNames.size(); i++) {

            item = new SelectAreaBean();
            // The row whose name equals the grade tab text starts highlighted.
            if (gradeButton.getText().toString().equals(gradeNames.get(i))) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
            item.setName(gradeNames.get(i));
            items.add(item);
        }
        // ListView数据源
        adapter = new SelectAreaAdapter2(context, items);
        listView.setAdapter(adapter);
    }

    // 重置选择
    private void reset() {
        // Clears the IDs but not the tab texts, then shows the grade list.
        gradeId = "";
        classId = "";
        gradeClassId = "";
        step = 1;
        fillGrades();
    }

    // 显示加载对话框
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("数据加载");
        progressDialog.setMessage("数据加载中......");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    // 防止快速点击
    private static boolean isQuickClick() {
        // Returns true (allowed) when at least 1000 ms have passed since the previous call. The
        // timestamp is updated even on rejected calls, so taps at 0, 600 and 1400 ms allow the
        // first and reject the next two, because each gap is under 1000 ms.
        long currentTime = System.currentTimeMillis();
        boolean isAllow = (currentTime - lastClickTime) >= 1000;
        lastClickTime = currentTime;
        return isAllow;
    }

    // 年级转换为代码
    private String gradeToCode(String grade) {
        // Maps a grade name to its code, e.g. "八年级" to "8"; any other text, including the
        // placeholder "选择年级", gives "".
        return "一年级".equals(grade) ? "1" :
                "二年级".equals(grade) ? "2" :
                        "三年级".equals(grade) ? "3" :
                                "四年级".equals(grade) ? "4" :
                                        "五年级".equals(grade) ? "5" :
                                                "六年级".equals(grade) ? "6" :
                                                        "七年级".equals(grade) ? "7" :
                                                                "八年级".equals(grade) ? "8" :
                                                                        "九年级".equals(grade) ? "9" :
                                                                                "高一".equals(grade) ? "10" :
                                                                                        "高二".equals(grade) ? "11" :
                                                                                                "高三".equals(grade) ? "12" : "";
    }

    // 绑定事件监听
    private void bindListeners() {
        // Fires both for user taps and for the setChecked calls in the list handler, which is how
        // a grade pick leads into loadClasses.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.selectClass:
                        gradeButton.setChecked(false);
                        classButton.setChecked(true);
                        loadClasses();
                        break;

                    case R.id.selectGrade:
                        step = 1;
                        gradeButton.setChecked(true);
                        classButton.setChecked(false);
                        fillGrades();
                        break;

                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isQuickClick()) {
                    // Only the tapped row stays selected.
                    for (int i = 0; i < items.size(); i++) {
                        if (position == i) {
                            items.get(i).setSelect(true);
                        } else {
                            items.get(i).setSelect(false);
                        }
                    }
                    // Step 1 stores the grade on its tab, resets the class tab text and checks the
                    // class tab, which triggers loadClasses through the group listener.
                    if (step == 1) {
                        gradeButton.setText(items.get(position).getName());
                        classButton.setText("选择班级");
                        classButton.setChecked(true);
                    } else if (step == 2) {
                        classButton.setText(items.get(position).getName());
                        gradeId = gradeToCode(gradeButton.getText().toString());
                        // Position indexes staticClasses because loadClasses built items in the
                        // same order; with grade "八年级" and class id "3", gradeClassId becomes
                        // "83".
                        classId = staticClasses.get(position).getId();
                        gradeClassId = gradeId + classId;
                        // Dismissal also fires dismissCallback through the listener bound below.
                        dialog.dismiss();

                        // The grade label shows a grey placeholder until a real grade is chosen,
                        // then the grade in dark text.
                        if ("选择年级".equals(gradeButton.getText().toString())) {
                            gradeLabel.setText("请选择班级");
                            gradeLabel.setTextColor(Color.parseColor("#cccccc"));
                        } else {
                            gradeLabel.setText(gradeButton.getText().toString());
                            gradeLabel.setTextColor(Color.parseColor("#333333"));
                        }
                        if ("选择班级".equals(classButton.getText().toString())) {
                            classLabel.setText("");
                        } else {
                            classLabel.setText(classButton.getText().toString());
                        }
                    }
                    // Redraws the list so the new highlight shows.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps the IDs as they are and only copies the current tab texts into the
                // labels.
                dialog.dismiss();

                if ("选择年级".equals(gradeButton.getText().toString())) {
                    gradeLabel.setText("请选择班级");
                    gradeLabel.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    gradeLabel.setText(gradeButton.getText().toString());
                    gradeLabel.setTextColor(Color.parseColor("#333333"));
                }
                if ("选择班级".equals(classButton.getText().toString())) {
                    classLabel.setText("");
                } else {
                    classLabel.setText(classButton.getText().toString());
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The callback is optional and is called only when it has been set.
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
    }

    // Getter方法
    public String getClassId() {
        // Each getter turns a null field into "" so callers never receive null.
        if (classId == null) {
            classId = "";
        }
        return classId;
    }

    public String getGradeClassId() {
        if (gradeClassId == null) {
            gradeClassId = "";
        }
        return gradeClassId;
    }

    public String getGradeId() {
        if (gradeId == null) {
            gradeId = "";
        }
        return gradeId;
    }

    // Setter方法
    public void setLabels(TextView gradeLabel, TextView classLabel) {
        this.gradeLabel = gradeLabel;
        this.classLabel = classLabel;
    }

    // 显示选择器
    public void showPicker() {
        // Each call builds a new dialog and fresh views, and reset then clears any IDs from an
        // earlier pick.
        dialog = new Dialog(context, R.style.dialogWindowAnim4);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_noticesend_screening, null);
        closeButton = dialogView.findViewById(R.id.close);
        listView = dialogView.findViewById(R.id.dislv);
        tabGroup = dialogView.findViewById(R.id.tabgroup);
        gradeButton = dialogView.findViewById(R.id.selectGrade);
        classButton = dialogView.findViewById(R.id.selectClass);
        dialog.setContentView(dialogView);
        dialog.show();

        Window window = dialog.getWindow();
        // The window is shown first, then anchored to the bottom edge and stretched to the full
        // screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.getScreenWidth();
        params.y = 0;
        window.setAttributes(params);

        // reset fills the grade list before the listeners are bound to these newly inflated views.
        reset();
        bindListeners();
    }
}
