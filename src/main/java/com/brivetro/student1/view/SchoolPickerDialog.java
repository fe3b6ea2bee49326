/*
 * Presents a bottom-anchored, full-width list of one zone's schools and reports the tapped
 * school's name, id and type to a SchoolSelectListener. The constructor creates the AccountApi
 * used for loading. showPicker stores the query, inflates the views into the dialog it is given,
 * shows it, pre-fills the radio button with the current name, starts the load and binds the
 * handlers. The load callback rebuilds the sorted entries, area beans, initials and adapter, and a
 * later row tap reads them back by position.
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
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.utils.AccountApi;

import app.adapter.SelectAreaAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.DensityUtil;

/**
 * 学校选择Dialog
 */
public class SchoolPickerDialog extends Dialog {
    private ListView schoolListView;
    private ImageView closeButton;
    private RadioButton selectedRadio;
    private AccountApi schoolRepository;
    private String tempSchoolId = "";
    /**
     * Holds the type that the load callback passes back; it is sent with each selection and stays
     * empty until a load succeeds.
     */
    private String schoolTypeCode = "";
    private SelectAreaAdapter schoolAdapter;
    private Context context;
    private String zoneId;
    private String schoolTypeParam;
    private String schoolId = "";
    private String schoolName = "";
    private SchoolSelectListener listener;
    /**
     * Each entry is the name, then '#', then the id, so a school X with id 42 becomes "X#42".
     * Because areas is built from this list in sorted order, index i here matches index i in
     * areas.
     */
    private List<String> schoolNamesWithIds = new ArrayList<>();
    private List<SelectAreaBean> areas = new ArrayList<>();
    private List<String> initials = new ArrayList<>();
    private List<SchoolBean> schools = new ArrayList<>();
    private SelectAreaBean tempArea;

    public interface SchoolSelectListener {
        void onSchoolSelected(String schoolName, String schoolId, String schoolType);
    }

    public SchoolPickerDialog(Context context) {
        this(context, R.style.mystyle);
    }

    private void bindListeners(final SchoolPickerDialog dialog) {
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves exactly one area flagged as selected before the adapter refreshes.
                for (int i = 0; i < areas.size(); i++) {
                    if (position == i) {
                        areas.get(i).setSelect(true);
                    } else {
                        areas.get(i).setSelect(false);
                    }
                }
                // Takes the second '#'-separated field of the entry at the tapped position, so
                // "X#42" gives "42".
                tempSchoolId = schoolNamesWithIds.get(position).split("#")[1];
                selectedRadio.setText(areas.get(position).getName());
                schoolName = areas.get(position).getName();
                schoolId = tempSchoolId;
                schoolAdapter.notifyDataSetChanged();
                // Dismisses before calling the listener. The type reported is the one from the
                // most recent load.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSchoolSelected(schoolName, schoolId, schoolTypeCode);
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

    /**
     * Sorts in place with the Collator for Locale.CHINA, so names follow that locale's collation
     * rules rather than plain char order.
     */
    private void sortByPinyin(List<String> list) {
        Collections.sort(list, Collator.getInstance(Locale.CHINA));
    }

    /**
     * Emits the first letter of each name's short pinyin, or "0" when it matches the previous
     * name's letter. For example, letters B, B, C give ["B", "0", "C"]. A name that throws
     * PinyinException gets no entry, so the result is then shorter than the input.
     */
    private List<String> buildInitials(List<SelectAreaBean> list) {
        List<String> initials = new ArrayList<>();
        if (list != null && list.size() > 0) {
            String lastInitial = "";
            for (int i = 0; i < list.size(); i++) {
                try {
                    String name = list.get(i).getName();
                    String pinyin = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(name);
                    String initial = initialOf(pinyin);
                    if (lastInitial.equals(initial)) {
                        initials.add("0");
                    } else {
                        initials.add(initial);
                    }
                    lastInitial = initial;
                } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
                    e.printStackTrace();
                }
            }
        }
        return initials;
    }

    /**
     * Upper-cases the first character and keeps it only if it is A to Z; otherwise it returns "#".
     * For example, "bjdx" gives "B" and "1zx" gives "#". An empty string makes substring throw.
     */
    public static String initialOf(String inputStr) {
        String first = inputStr.substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]")) {
            return first;
        } else {
            return "#";
        }
    }

    /**
     * Queries by zoneId and schoolTypeParam. Everything derived from the result is rebuilt inside
     * the callback, so the lists and adapter are ready only after it runs.
     */
    private void loadSchools() {
        schoolRepository.loadSchools(zoneId, schoolTypeParam, (new AccountApi.SchoolCallback() {
            @Override
            public void onSchools(List<SchoolBean> result, String schoolType) {
                schoolNamesWithIds.clear();
                for (int i = 0; i < result.size(); i++) {
                    schoolNamesWithIds.add(result.get(i).getName() + "#" + result.get(i).getId());
                }
                sortByPinyin(schoolNamesWithIds);
                areas.clear();
                schoolTypeCode = schoolType;
                for (int i = 0; i < schoolNamesWithIds.size(); i++) {
                    tempArea = new SelectAreaBean();
                    String name = schoolNamesWithIds.get(i).split("#")[0];
                    // Pre-selects the row whose name equals the radio text, which showPicker set
                    // from the caller's schoolName.
                    if (selectedRadio.getText().toString().equals(name)) {
                        tempArea.setSelect(true);
                    } else {
                        tempArea.setSelect(false);
                    }
                    tempArea.setName(name);
                    areas.add(tempArea);
                }
                initials = buildInitials(areas);
                schoolAdapter = new SelectAreaAdapter(context, areas, initials);
                schoolListView.setAdapter(schoolAdapter);
                schools.clear();
                schools.addAll(result);
                // An empty result still installs an empty adapter before this toast.
                if (schoolNamesWithIds == null || schoolNamesWithIds.size() <= 0) {
                    Toast.makeText(context, "暂无学校数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEmpty() {
                // Only shows a toast; the lists and adapter from any earlier load stay as they
                // were.
                Toast.makeText(context, "获取学校信息异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    public void setListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any tap, because it creates the widgets the handlers use. The given dialog
     * receives the content view and is the one that is shown and later dismissed.
     */
    public void showPicker(String zoneId, String schoolTypeParam, String schoolName, SchoolPickerDialog dialog) {
        this.zoneId = zoneId;
        this.schoolTypeParam = schoolTypeParam;
        this.schoolName = schoolName;
        View contentView = LayoutInflater.from(context).inflate(R.layout.up_pop_select_school, null);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_school_close);
        selectedRadio = (RadioButton) contentView.findViewById(R.id.rb_selected_area);
        schoolListView = (ListView) contentView.findViewById(R.id.lv_school_list);
        dialog.setContentView(contentView);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtil.getScreenWidth();
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
        }
        selectedRadio.setText(this.schoolName);
        // Loading starts before the handlers are bound, but a row can be tapped only once the
        // callback has installed an adapter.
        loadSchools();
        bindListeners(dialog);
    }

    public SchoolPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        schoolRepository = new AccountApi(context);
    }
}
