/*
 * Builds and runs its own bottom-anchored Dialog for choosing a district textbook version, and
 * keeps the choice for callers to read back. The constructor fixes the mode and region codes;
 * showPicker creates the dialog, pins it full-width to the screen bottom, loads rows and wires the
 * listeners. In mode 0, fetched rows fill the parallel lists alias, book_version_id and ids, and
 * refreshList shows them. A tap stores that row's ids, writes the name into the external title
 * view and dismisses; the close icon clears the mode 0 choice. Callers read the result with the
 * getters after dismissal.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.entity.ItemVersionDistrictSelectItemBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.utils.DistrictVersionHttp;

import app.adapter.AreaAdapter;
import app.adapter.SelectAreaAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class VersionPickerDialog {

    public interface DismissCallback { void onDismiss(); }

    private Context context;
    private int mode;
    /**
     * A new dialog is created on every showPicker, and the listeners are bound to that instance
     * only.
     */
    private Dialog dialog;

    private ListView listView;
    private ImageView closeButton;
    private RadioButton selectedRadio;
    /**
     * External view set through setTitleView and updated on each row tap, so it must be set before
     * the user taps a row.
     */
    private TextView titleView;
    private ImageView iconView;
    private SelectAreaAdapter2 versionAdapter;
    private AreaAdapter unitAdapter;
    private DismissCallback dismissCallback;

    private List<String> alias = new ArrayList<>();
    private List<SelectAreaBean> areaList = new ArrayList<>();
    /**
     * Parallel to alias and ids by row index.
     */
    private List<Integer> book_version_id = new ArrayList<>();
    private List<String> units = new ArrayList<>();
    private int selectedVersionId = 0;
    private int selectedUnitId;
    /**
     * In mode 1 this takes its value from schoolTypes, not from book_version_id.
     */
    private int selectedBookVersionId;
    /**
     * Holds the picked row's book_version_id value, not a row position; the close icon resets it
     * to 0 in mode 0.
     */
    private int selectedBookVersionIdx = 0;
    private int selectedStageId;
    private List<Integer> ids = new ArrayList<>();
    private List<Integer> unitId = new ArrayList<>();
    private List<Integer> schoolTypes = new ArrayList<>();
    private List<Integer> unitType = new ArrayList<>();

    private String provinceCode, cityCode, districtCode;
    /**
     * One loader, made in the constructor and reused by each showPicker.
     */
    private DistrictVersionHttp versionLoader;

    public VersionPickerDialog(Context context,
                               int mode,
                               String provinceCode,
                               String cityCode,
                               String districtCode) {
        this.context = context;
        this.mode = mode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.versionLoader = new DistrictVersionHttp(context);
    }

    /**
     * A tap overwrites these presets, and the close icon resets them to 0 in mode 0.
     */
    public void setSelectedVersionId(int id) { this.selectedVersionId = id; }
    public void setSelectedBookVersionIdx(int idx) { this.selectedBookVersionIdx = idx; }

    public void setTitleView(TextView titleView) { this.titleView = titleView; }

    public void showPicker() {
        // A new Dialog is made on each call, so the view fields from an earlier show are replaced,
        // while the id fields keep their last values.
        dialog = new Dialog(context, R.style.style_7f1202cc);
        View contentView = LayoutInflater.from(context).inflate(R.layout.version_picker_dialog, null);
        closeButton = contentView.findViewById(R.id.request_dialog_closeButton);
        listView = contentView.findViewById(R.id.request_dialog_listView);
        selectedRadio = contentView.findViewById(R.id.request_dialog_selected);
        dialog.setContentView(contentView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // The window is resized after show() so the full-width, bottom-gravity layout applies to
        // the visible dialog; lp.y = 0 leaves no offset from the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getScreenWidth();
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // 加载数据
        loadVersions();
        // The listeners attach to the dialog and views created above, so this call must come after
        // them.
        bindListeners();
    }

    private void loadVersions() {
        // Clearing first keeps a repeat showPicker from appending to the previous rows.
        alias.clear();
        book_version_id.clear();
        ids.clear();

        // Only mode 0 loads data; otherwise the list gets no adapter and shows no rows.
        if (mode == 0) {
            final List<ItemVersionDistrictSelectItemBean> beans = new ArrayList<>();
            versionLoader.fetchDistrictVersions(provinceCode, cityCode, districtCode,
                    new DistrictVersionHttp.DistrictCallback() {
                        @Override public void onSuccess(DistrictVersionsBean data) {
                            // Empty or missing data returns before refreshList, leaving the list
                            // empty.
                            if (data == null || data.getVersionAlias() == null || data.getVersionAlias().size() <= 0) {
                                return;
                            }
                            // Integer.parseInt runs on each string field; a non-numeric value
                            // throws NumberFormatException out of onSuccess before refreshList
                            // runs.
                            for (int i = 0; i < data.getVersionAlias().size(); i++) {
                                DistrictVersionsBean.versionBean vb = data.getVersionAlias().get(i);
                                beans.add(new ItemVersionDistrictSelectItemBean(
                                        Integer.parseInt(vb.getId()),
                                        vb.getAlias(),
                                        false,
                                        Integer.parseInt(vb.getBook_version_id()),
                                        Integer.parseInt(vb.getSchool_type()),
                                        false
                                ));
                                // Each pass adds one entry to each list, keeping them aligned with
                                // the areaList rows.
                                alias.add(vb.getAlias());
                                book_version_id.add(Integer.parseInt(vb.getBook_version_id()));
                                ids.add(Integer.parseInt(vb.getId()));
                            }
                            refreshList();
                        }
                        @Override public void onFailure(int code, String msg) {
                            // Errors show only as a toast; the dialog stays open.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void bindListeners() {
        // 列表点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 单选逻辑
                for (int i = 0; i < areaList.size(); i++) {
                    if (position == i) areaList.get(i).setSelect(true);
                    else areaList.get(i).setSelect(false);
                }

                selectedRadio.setText(areaList.get(position).getName());
                // 标题文案逻辑
                if ("选择教材".equals(selectedRadio.getText().toString())) {
                    titleView.setText("请选择教材");
                    titleView.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    titleView.setText(selectedRadio.getText().toString());
                    titleView.setTextColor(Color.parseColor("#333333"));
                }

                // ID 回填
                if (mode == 0) {
                    selectedBookVersionIdx = book_version_id.get(position);
                    selectedVersionId = ids.get(position);
                } else if (mode == 1) {
                    // Mode 1 updates the icon and reads the unit, school-type and stage lists at
                    // the same position.
                    updateIcon(book_version_id.get(position));
                    selectedBookVersionIdx = book_version_id.get(position);
                    selectedUnitId = unitId.get(position);
                    selectedBookVersionId = schoolTypes.get(position);
                    selectedStageId = unitType.get(position);
                }

                // 刷新 Adapter & 关闭 Dialog
                if (mode == 0) {
                    versionAdapter.notifyDataSetChanged();
                } else if (mode == 1) {
                    unitAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });

        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Closing in mode 0 clears the choice, so the getters return 0 after a cancel.
                if (mode == 0) { selectedVersionId = 0; selectedBookVersionIdx = 0; }
                dialog.dismiss();
            }
        });

        // dismiss 回调
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) dismissCallback.onDismiss();
            }
        });
    }

    private void updateIcon(int book_version_id) {
        // A value of 0 means there is no icon for that id; INVISIBLE hides the icon but keeps its
        // space.
        int resId = iconResForType(book_version_id);
        if (resId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the rows from alias, pre-ticking each name that equals the radio's current text.
     * For example, with the radio showing B and aliases A, B, row 1 starts selected.
     */
    private void refreshList() {
        areaList.clear();
        for (int i = 0; i < alias.size(); i++) {
            SelectAreaBean bean = new SelectAreaBean();
            if (selectedRadio.getText().toString().equals(alias.get(i))) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            bean.setName(alias.get(i));
            areaList.add(bean);
        }

        // A new adapter is made per refresh: mode 0 uses SelectAreaAdapter2, and mode 1 uses
        // AreaAdapter with units.
        if (mode == 0) {
            versionAdapter = new SelectAreaAdapter2(context, areaList);
            listView.setAdapter(versionAdapter);
        } else if (mode == 1) {
            unitAdapter = new AreaAdapter(context, areaList, units);
            listView.setAdapter(unitAdapter);
        }
    }

    /**
     * After a close-icon cancel in mode 0 these return 0; a preset from the setters survives only
     * if no tap or close changed it.
     */
    public int getSelectedVersionId() { return selectedVersionId; }
    public int getSelectedBookVersionIdx() { return selectedBookVersionIdx; }

    // 按书籍版本 ID 选择图标资源，无对应图标时返回 0
    private int iconResForType(int book_version_id) {
        // Same id-to-drawable table as TextbookPickerDialog: 1 and 20 share one drawable, 2 to 5
        // and 28 another, 6 and 29 to 32 a third, and any other id gives 0.
        switch (book_version_id) {
            case 28:
                return R.drawable.drawable_7f08071d;
            case 20:
                return R.drawable.drawable_7f08071e;
            case 2:
            case 3:
            case 4:
            case 5:
                return R.drawable.drawable_7f08071d;
            case 6:
                return R.drawable.drawable_7f08071c;
            case 1:
                return R.drawable.drawable_7f08071e;
            case 29:
            case 30:
            case 31:
            case 32:
                return R.drawable.drawable_7f08071c;
            default:
                return 0;
        }
    }
}
