/*
 * Bottom-anchored list dialog that loads district textbook versions and reports the row the user
 * taps. showPicker stores the mode and region codes, inflates the layout onto the dialog argument,
 * and pins it full-width to the screen bottom. It then calls loadVersions and bindListeners. In
 * mode 0 a DistrictVersionHttp fetch fills the parallel lists alias, book_version_id and ids, and
 * refreshList turns alias into row beans with the current name pre-ticked. A tap copies that row's
 * values into the selection fields, calls onSelected and dismisses; the close icon dismisses
 * without a callback.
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
import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.entity.ItemVersionDistrictSelectItemBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.utils.DistrictVersionHttp;

import app.adapter.AreaAdapter;
import app.adapter.SelectAreaAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * TextbookPickerDialog  —— 底部弹出的教材选择对话框，选中后通过 SelectionListener 回调
 */
public class TextbookPickerDialog extends Dialog {

    /** 选择教材的回调 */
    public interface SelectionListener {
        /**
         * @param selectedName  当前选中的名称
         * @param selectedId    当前选中的版本 ID
         * @param bookVersionId 书籍版本ID（book_version_id）
         */
        void onSelected(String selectedName, int selectedId, int bookVersionId);
    }

    /**
     * Context given at construction, used for inflating, the fetch helper, toasts and adapters.
     */
    private Context context;

    private ListView listView;
    private ImageView closeButton;
    private RadioButton selectedRadio;
    /**
     * Scratch reference that refreshList reuses while building each row; after a refresh it holds
     * only the last row built.
     */
    private SelectAreaBean tempArea;

    // 适配器
    private SelectAreaAdapter2 versionAdapter; // mode=0
    /**
     * refreshList creates only the adapter that matches mode, and the click handler notifies only
     * that one.
     */
    private AreaAdapter unitAdapter;           // mode=1

    // UI 状态
    private int mode;
    /**
     * Region codes passed straight to fetchDistrictVersions in mode 0.
     */
    private String provinceCode, cityCode, districtCode;
    /**
     * Reported as the name in onSelected, but only a mode 0 tap updates it, so mode 1 reports the
     * name given to showPicker.
     */
    private String selectedName;               // 现在选中的名称

    // 数据
    private List<String> alias = new ArrayList<>();
    private List<SelectAreaBean> areaList = new ArrayList<>();
    /**
     * Parallel to alias and ids: index i of each belongs to row i of areaList, which is how a
     * tapped position maps back to its ids.
     */
    private List<Integer> book_version_id = new ArrayList<>();
    private List<String> units = new ArrayList<>();
    /**
     * Both start at 0 and change only on a tap; mode 1 taps leave selectedVersionId unchanged.
     */
    private int selectedVersionId = 0;
    private int selectedBookVersionId = 0;
    private List<Integer> ids = new ArrayList<>();

    private List<Integer> unitId = new ArrayList<>();
    private List<Integer> schoolTypes = new ArrayList<>();
    private List<Integer> unitType = new ArrayList<>();

    // 回调
    private SelectionListener selectionListener;
    private ImageView iconView;

    public TextbookPickerDialog(Context context) {
        this(context, R.style.style_7f1202cc);
    }

    public TextbookPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** 展示：设置 mode、行政区划与现选名，加载列表并绑定点击 */
    public void showPicker(int mode,String provinceCode, String cityCode, String districtCode, String selectedName, TextbookPickerDialog dialog) {
        // Layout, show and dismissal act on the dialog argument, not on this instance, while the
        // lists, listener and selection fields used are this instance's.
        this.mode = mode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.selectedName = selectedName;

        // 1) 布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.textbook_picker_dialog,null);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_select_version_cancel);
        selectedRadio = (RadioButton) contentView.findViewById(R.id.request_dialog_selected);
        listView = (ListView) contentView.findViewById(R.id.list_view_x);
        dialog.setContentView(contentView);
        // The window is resized after show(): the width becomes the full screen width and lp.y = 0
        // keeps the dialog flush with the bottom edge.
        dialog.show();


        Window w = dialog.getWindow();
        // getWindow can return null; in that case the gravity and size change is skipped and the
        // dialog keeps the theme's layout.
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = DensityUtil.getScreenWidth();
            lp.y = 0;
            w.setAttributes(lp);
        }

        // 2) 展示现选名
        selectedRadio.setText(selectedName);

        // 3) 加载数据
        loadVersions();

        // 4) 绑定点击
        bindListeners(dialog);
    }

    // ================= 数据加载 =================
    private void loadVersions() {
        // The lists are cleared before the fetch so a repeat showPicker does not append to the
        // previous result; areaList itself is rebuilt only in refreshList.
        alias.clear();
        book_version_id.clear();
        ids.clear();

        DistrictVersionHttp http = new DistrictVersionHttp(context);

        final List<ItemVersionDistrictSelectItemBean> beans = new ArrayList<>();

        // Only mode 0 fetches; in any other mode the lists stay empty and no adapter is set, so
        // the list shows no rows.
        if (mode == 0) {
            // 版本
            http.fetchDistrictVersions(provinceCode, cityCode, districtCode,
                    new DistrictVersionHttp.DistrictCallback() {
                        @Override
                        public void onSuccess(DistrictVersionsBean data) {
                            // An empty or missing response returns early without calling
                            // refreshList, leaving the list without rows.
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
                                        false));
                                // The three adds keep alias, book_version_id and ids aligned by
                                // index.
                                alias.add(vb.getAlias());
                                book_version_id.add(Integer.parseInt(vb.getBook_version_id()));
                                ids.add(Integer.parseInt(vb.getId()));
                            }
                            refreshList();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Failures only show the message as a toast; the dialog stays open
                            // with no rows.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /** 绑定点击与关闭 */
    private void bindListeners(TextbookPickerDialog dialog) {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Single choice: every row's flag is cleared except the tapped one. For example,
                // tapping position 2 of four rows leaves only row 2 selected.
                for (int i = 0; i < areaList.size(); i++)
                    areaList.get(i).setSelect(i == position);

                selectedRadio.setText(areaList.get(position).getName());

                if (mode == 0) {
                    // position indexes the parallel lists directly, which works because
                    // refreshList builds areaList in alias order.
                    selectedBookVersionId = book_version_id.get(position);
                    selectedVersionId = ids.get(position);
                    selectedName = areaList.get(position).getName();
                    versionAdapter.notifyDataSetChanged();
                } else if (mode == 1) {
                    selectedBookVersionId = book_version_id.get(position);
                    if (iconView != null) setIcon(book_version_id.get(position));
                    unitAdapter.notifyDataSetChanged();
                }

                // The listener is optional; the dialog dismisses whether or not one is set.
                if (selectionListener != null) {
                    selectionListener.onSelected(selectedName, selectedVersionId, selectedBookVersionId);
                }
                dialog.dismiss();
            }
        });

        // Closing skips onSelected, so the caller keeps its previous selection.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消：不回传
                dialog.dismiss();
            }
        });
    }

    // ================= 适配与图标映射 =================

    private void setIcon(int book_version_id) {
        // A value of 0 means there is no icon for that id; INVISIBLE hides the icon but keeps its
        // layout space.
        int resId = iconResForType(book_version_id);
        if (resId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the rows from alias and pre-ticks any row whose text equals the radio's current
     * text. For example, with the radio showing B and aliases A, B, C, only the second row starts
     * selected; duplicate names would all be ticked.
     */
    private void refreshList() {
        areaList.clear();

        for (int i = 0; i < alias.size(); i++){
            tempArea = new SelectAreaBean();
            if(selectedRadio.getText().toString().equals(alias.get(i))){
                tempArea.setSelect(true);
            }else{
                tempArea.setSelect(false);
            }
            tempArea.setName(alias.get(i));
            areaList.add(tempArea);
        }

        // A new adapter is created on each refresh and set on the list; a mode other than 0 or 1
        // sets none.
        if (mode == 0){
            versionAdapter = new SelectAreaAdapter2(context , areaList);
            listView.setAdapter(versionAdapter);
        }else if(mode == 1){
            unitAdapter = new AreaAdapter(context , areaList ,units);
            listView.setAdapter(unitAdapter);
        }


    }

    // 按书籍版本 ID 选择图标资源，无对应图标时返回 0
    private int iconResForType(int book_version_id) {
        // Several ids share one drawable: 2 to 5 and 28 give the same resource, while an id such
        // as 7 falls to default and returns 0.
        switch (book_version_id) {
            case 28: return R.drawable.drawable_7f08071d;
            case 20: return R.drawable.drawable_7f08071e;
            case 2: case 3: case 4: case 5: return R.drawable.drawable_7f08071d;
            case 6:  return R.drawable.drawable_7f08071c;
            case 1:  return R.drawable.drawable_7f08071e;
            case 29: case 30: case 31: case 32: return R.drawable.drawable_7f08071c;
            default: return 0;
        }
    }
}
