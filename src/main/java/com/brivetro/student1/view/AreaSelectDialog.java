/*
 * A bottom-anchored dialog that lets the user pick a province, then a city, then a district or
 * county, loading each list asynchronously through AccountApi callbacks. Each list is sorted by
 * pinyin, turned into SelectAreaBean rows plus a parallel list of initial letters, and handed to a
 * new SelectAreaAdapter. The level field records which list is on screen, so a row click knows
 * whether to load the next level or finish. Picking a zone resolves its id, dismisses the dialog,
 * copies the working ids into the result fields and notifies the listener. showDialog must be
 * called first, because it inflates every view the other methods use.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.entity.ZoneBean;
import com.brivetro.student1.utils.AccountApi;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import app.adapter.SelectAreaAdapter;

import com.github.stuxuhai.jpinyin.PinyinFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class AreaSelectDialog extends Dialog {
    private Context context;

    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<CityBean> cities = new ArrayList<>();
    private List<ZoneBean> zones = new ArrayList<>();
    /**
     * Working city id: resolved from the loaded cities by name in loadZones, or seeded from
     * outside through setCityId.
     */
    private String cityId = "";
    // 省、市、区、县
    private String provinceName, cityName, zoneName;
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> zoneNames = new ArrayList<>();
    private ImageView closeButton;
    private RadioGroup tabGroup;
    private RadioButton provinceButton, cityButton, zoneButton;
    private ListView listView;
    private SelectAreaAdapter adapter;
    private List<SelectAreaBean> items = new ArrayList<>();
    private SelectAreaBean itemBean;
    private AccountApi areaService;
    private String provinceId = "";
    private String zoneId = "";
    /**
     * 0 before any list is shown, then 1, 2 or 3 for the province, city or zone list; the show
     * methods set it and the row click handler branches on it.
     */
    private int level = 0;
    /**
     * The result ids change only in confirmSelection, so the getters report the last completed
     * choice, not the working ids changed during browsing.
     */
    private String resultZoneId = "";
    private String resultCityId = "";
    private String resultProvinceId = "";
    public OnAreaSelectListener listener;
    /**
     * Parallel to items: each entry is an uppercase initial, "#" for a non-letter, or "0" when the
     * initial repeats the previous row's.
     */
    private List<String> letters = new ArrayList<>();

    public AreaSelectDialog(Context context) {
        this(context, R.style.dialog_area_style);
    }

    public AreaSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        areaService = new AccountApi(context);
    }

    private void loadProvinces() {
        areaService.loadProvinces(new AccountApi.ProvinceCallback() {
            @Override
            public void onProvinces(List<ProvinceBean> provinces) {
                showProvinces(provinces);
            }

            @Override
            public void onEmpty() {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uppercases the first character and keeps it only if it is A to Z; for example "beijing"
     * gives "B" and "1abc" gives "#".
     */
    public static String getInitial(String name) {
        String upperCase = name.substring(0, 1).toUpperCase();
        if (upperCase.matches("[A-Z]")) {
            return upperCase;
        }
        return "#";
    }
    private void loadZones() {
        // Linear scan by name; if several cities share the name the last one wins, and if none
        // match, cityId keeps its previous value.
        for (int i = 0; i < cities.size(); i++) {
            if (cityName.equals(cities.get(i).getName())) {
                cityId = cities.get(i).getId();
            }
        }
        areaService.loadZones(cityId, new AccountApi.ZoneCallback() {
            @Override
            public void onZones(List<ZoneBean> zones) {
                showZones(zones);
            }

            @Override
            public void onEmpty() {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Texts are set first so the tabs show the names passed to showDialog, including the
     * placeholder labels.
     */
    private void restoreSelection() {
        provinceButton.setText(provinceName);
        cityButton.setText(cityName);
        zoneButton.setText(zoneName);
        // Only when all three names are real selections, not the placeholder labels, does the
        // dialog open straight on the zone list. The cities list is still empty at that point, so
        // loadZones sends whatever cityId was supplied through setCityId.
        if (!"选择省".equals(provinceName) && !"选择市".equals(cityName) && !"选择区/县".equals(zoneName)) {
            provinceButton.setText(provinceName);
            cityButton.setText(cityName);
            zoneButton.setText(zoneName);
            zoneButton.setChecked(true);
            loadZones();
            return;
        } 
        provinceButton.setChecked(true);
        loadProvinces();
    }

    /**
     * The listener gets only the names; callers read the matching ids through the getResult
     * getters after this runs.
     */
    private void confirmSelection() {
        resultZoneId = zoneId;
        resultCityId = cityId;
        resultProvinceId = provinceId;
        if (listener != null) {
            listener.onAreaSelected(provinceName, cityName, zoneName);
        }
    }

    /**
     * Registered after restoreSelection, so the tab checks made while restoring do not fire this
     * listener and start a second load.
     */
    private void setListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a tab reloads its list from the service. Calling setChecked(true) on
                // the button that is already checked does nothing, so this does not fire the
                // listener again.
                switch (checkedId) {
                    case R.id.rb_select_city:
                        cityButton.setChecked(true);
                        loadCities();
                        break;
                    case R.id.rb_select_zone:
                        zoneButton.setChecked(true);
                        loadZones();
                        break;
                    case R.id.rb_select_province:
                        provinceButton.setChecked(true);
                        loadProvinces();
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Marks only the clicked row as selected so the adapter shows a single highlight.
                int j = 0;
                while (j < items.size()) {
                    if (i == j) {
                        items.get(j).setSelect(true);
                    } else {
                        items.get(j).setSelect(false);
                    }
                    j++;
                }
                // Choosing a province resets the city and zone to their placeholder labels and
                // hides those tabs; showCities makes the city tab visible again when its list
                // arrives.
                if (level == 1) {
                    provinceButton.setText(items.get(i).getName());
                    provinceName = items.get(i).getName();
                    cityName = "选择市";
                    zoneName = "选择区/县";
                    cityButton.setText(cityName);
                    zoneButton.setText(zoneName);
                    cityButton.setVisibility(View.GONE);
                    zoneButton.setVisibility(View.GONE);
                    cityButton.setChecked(true);
                    loadCities();
                } else if (level == 2) {
                    cityName = items.get(i).getName();
                    cityButton.setText(cityName);
                    zoneName = "选择区/县";
                    zoneButton.setText(zoneName);
                    zoneButton.setVisibility(View.GONE);
                    zoneButton.setChecked(true);
                    loadZones();
                } else if (level == 3) {
                    zoneName = items.get(i).getName();
                    zoneButton.setText(zoneName);
                    // Maps the chosen name back to its id using the zones list saved by showZones;
                    // the last match wins.
                    for (int k = 0; k < zones.size(); k++) {
                        if (zoneName.equals(zones.get(k).getName())) {
                            zoneId = zones.get(k).getId();
                        }
                    }
                    // The dialog is dismissed before the selection is confirmed, so the listener
                    // runs after the dialog has closed.
                    dismiss();
                    confirmSelection();
                }
                // Redraws the highlight set by the loop above.
                adapter.notifyDataSetChanged();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Unlike showProvinces, an empty but non-null list is accepted and shown as an empty list;
     * only null gives the error toast.
     */
    private void showCities(List<CityBean> list) {
        level = 2;
        cityButton.setVisibility(View.VISIBLE);
        // With no city chosen yet, the city and zone ids are cleared and the zone tab stays
        // hidden.
        if (TextUtils.isEmpty(cityName)) {
            cityId = null;
            zoneButton.setVisibility(View.GONE);
            zoneId = null;
        } else {
            cityButton.setText(cityName);
        }
        if (list != null) {
            cityNames.clear();
            for (int j = 0; j < list.size(); j++) {
                cityNames.add(list.get(j).getName());
            }
            sortByPinyin(cityNames);
            items.clear();
            for (int j = 0; j < cityNames.size(); j++) {
                itemBean = new SelectAreaBean();
                // Rows are built after sorting, so the saved selection is matched by name, not by
                // position in the service's list.
                if (cityName.equals(cityNames.get(j))) {
                    itemBean.setSelect(true);
                } else {
                    itemBean.setSelect(false);
                }
                itemBean.setName(cityNames.get(j));
                items.add(itemBean);
            }
            letters = buildInitials(items);
            adapter = new SelectAreaAdapter(context, items, letters);
            listView.setAdapter(adapter);
            // The unsorted service list is kept so loadZones can look up a city id by name.
            cities.clear();
            cities.addAll(list);
            return;
        }
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty province list gives the error toast and leaves the previous rows and level 1
     * in place.
     */
    private void showProvinces(List<ProvinceBean> list) {
        level = 1;
        provinceButton.setVisibility(View.VISIBLE);
        // With no province chosen, every lower id is cleared and the city and zone tabs are
        // hidden.
        if (TextUtils.isEmpty(provinceName)) {
            provinceId = null;
            cityButton.setVisibility(View.GONE);
            cityId = null;
            zoneButton.setVisibility(View.GONE);
            zoneId = null;
        } else {
            provinceButton.setText(provinceName);
        }
        if (list != null && list.size() > 0) {
            provinceNames.clear();
            for (int j = 0; j < list.size(); j++) {
                provinceNames.add(list.get(j).getName());
            }
            sortByPinyin(provinceNames);
            items.clear();
            for (int j = 0; j < provinceNames.size(); j++) {
                itemBean = new SelectAreaBean();
                if (provinceName.equals(provinceNames.get(j))) {
                    itemBean.setSelect(true);
                } else {
                    itemBean.setSelect(false);
                }
                itemBean.setName(provinceNames.get(j));
                items.add(itemBean);
            }
            letters = buildInitials(items);
            adapter = new SelectAreaAdapter(context, items, letters);
            listView.setAdapter(adapter);
            provinces.clear();
            provinces.addAll(list);
            return;
        }
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * The zone level shows all three tabs, because reaching it means a province and a city are
     * set.
     */
    private void showZones(List<ZoneBean> list) {
        level = 3;
        provinceButton.setVisibility(View.VISIBLE);
        cityButton.setVisibility(View.VISIBLE);
        zoneButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(zoneName)) {
            zoneId = null;
        }
        if (list != null) {
            zoneNames.clear();
            for (int j = 0; j < list.size(); j++) {
                zoneNames.add(list.get(j).getName());
            }
            sortByPinyin(zoneNames);
            items.clear();
            for (int j = 0; j < zoneNames.size(); j++) {
                itemBean = new SelectAreaBean();
                if (zoneName.equals(zoneNames.get(j))) {
                    itemBean.setSelect(true);
                } else {
                    itemBean.setSelect(false);
                }
                itemBean.setName(zoneNames.get(j));
                items.add(itemBean);
            }
            letters = buildInitials(items);
            adapter = new SelectAreaAdapter(context, items, letters);
            listView.setAdapter(adapter);
            // Kept so the row click can turn the chosen zone name into its id.
            zones.clear();
            zones.addAll(list);
            return;
        }
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    private void loadCities() {
        // The old rows are cleared at once, before the async city load returns.
        items.clear();
        // provinceId is looked up by name in the last province list; if none matches, the earlier
        // id is sent.
        for (int i = 0; i < provinces.size(); i++) {
            if (provinceName.equals(provinces.get(i).getName())) {
                provinceId = provinces.get(i).getId();
            }
        }
        areaService.loadCities(provinceId, new AccountApi.CityCallback() {
            @Override
            public void onCities(List<CityBean> cities) {
                showCities(cities);
            }

            @Override
            public void onEmpty() {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each name is converted to toneless pinyin before its initial is taken. The loop remembers
     * the previous initial, so pinyin "anhui", "aomen", "beijing" gives ["A", "0", "B"]. A name
     * that throws PinyinException adds no entry.
     */
    private List<String> buildInitials(List<SelectAreaBean> list) {
        List<String> strArr = new ArrayList<>();
        if (list != null && list.size() > 0) {
            String stringBuilder = "";
            for (int i = 0; i < list.size(); i++) {
                try {
                    String initial = getInitial(PinyinHelper.convertToPinyinString(list.get(i).getName(), "", PinyinFormat.WITHOUT_TONE));
                    if (stringBuilder.equals(initial)) {
                        strArr.add("0");
                    } else {
                        strArr.add(initial);
                    }
                    stringBuilder = initial;
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }
        }
        return strArr;
    }

    /**
     * Empty until a zone has been confirmed.
     */
    public String getResultZoneId() {
        return resultZoneId;
    }

    

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Seeds the id that restoreSelection's direct zone load sends.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    // 供外部调用
    public void showDialog(String provinceName, String cityName, String zoneName) {
        // The names decide where the dialog opens (see restoreSelection); the equals calls made
        // later dereference them, so they should be non-null.
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.zoneName = zoneName;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_area, null);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        tabGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
        provinceButton = (RadioButton) view.findViewById(R.id.rb_select_province);
        cityButton = (RadioButton) view.findViewById(R.id.rb_select_city);
        zoneButton = (RadioButton) view.findViewById(R.id.rb_select_zone);
        listView = (ListView) view.findViewById(R.id.lv_area);
        // Window attributes are changed after show(), and the window is then pinned to the bottom
        // with full screen width and no vertical offset.
        setContentView(view);
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); // 设置位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.getScreenWidth(); // 设置宽度
            params.y = 0; // 设置y轴偏移量
            window.setAttributes(params);
        }
        // 恢复选中
        restoreSelection();
        // Must run after restoreSelection; see setListeners.
        setListeners();
    }

    /**
     * Sorts the list in place by comparing toneless pinyin, so Chinese names come out in
     * alphabetical order. If a conversion throws, whichever strings were already converted or left
     * raw are compared as they stand.
     */
    public void sortByPinyin(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            PinyinFormat format;

            {
            	format = PinyinFormat.WITHOUT_TONE;
            }

            @Override
            public int compare(String left, String right) {
                try {
                    left = PinyinHelper.convertToPinyinString(left, "", PinyinFormat.WITHOUT_TONE);
                    right = PinyinHelper.convertToPinyinString(right, "", PinyinFormat.WITHOUT_TONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return left.compareTo(right);
            }
        });
    }

    public String getResultCityId() {
        return resultCityId;
    }

    

    public String getResultProvinceId() {
        return resultProvinceId;
    }

   

    // listener
    public interface OnAreaSelectListener {
        /**
         * Called once a zone row is clicked, after the dialog has been dismissed.
         */
        void onAreaSelected(String provinceName, String cityName, String zoneName);
    }
}
