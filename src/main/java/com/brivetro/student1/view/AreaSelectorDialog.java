/*
 * A three-level province, city and zone picker shown as a full-width dialog anchored to the bottom
 * of the screen. showDialog builds the views, resets state and wires listeners. Each tab change or
 * row tap then fetches the next level's list over HTTP, where requestProvinces, requestCities and
 * requestZones parse JSON with Gson. showProvinces, showCities and showZones rebuild the sorted
 * rows and their pinyin section letters, while level records which list is on screen. Choosing a
 * zone or pressing close commits the choice through updateDisplay, and choosing a zone also posts
 * a SelectVersionEvent on EventBus.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.RegisterActivity;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.entity.SelectVersionEvent;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.ZoneBean;
import com.brivetro.student1.utils.HttpUtils;
import de.greenrobot.event.EventBus;

import app.adapter.SelectAreaAdapter;
import app.net.callback.OssUploadCallback;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class AreaSelectorDialog {

    private Context context;

    private Dialog dialog;
    private ImageView closeButton;
    private ListView listView;
    private RadioGroup tabGroup;
    private RadioButton provinceButton;
    private RadioButton cityButton;
    private RadioButton zoneButton;
    /**
     * Replaced by a new adapter each time a list is shown; it wraps areaItems and sectionLetters.
     */
    private SelectAreaAdapter adapter;
    /**
     * Scratch reference, reassigned for every row built by the show methods.
     */
    private SelectAreaBean areaItem ;
    private TextView provinceView;
    private TextView cityView;
    private TextView zoneView;

    /**
     * Committed names, written only by updateDisplay; cityName and zoneName are empty when their
     * tab still shows its default label.
     */
    private String provinceName;
    private String cityName;
    private String zoneName;

    /**
     * Beans from the latest response of each level, kept so a chosen name can be mapped back to
     * its id.
     */
    private List<ProvinceBean> provinces=new ArrayList<>();
    private List<CityBean> cities=new ArrayList<>();
    private List<ZoneBean> zones=new ArrayList<>();

    private List<String> provinceNames=new ArrayList<>();
    private List<String> cityNames=new ArrayList<>();
    private List<String> zoneNames=new ArrayList<>();

    /**
     * Rows behind the current adapter, shared by all three levels and cleared whenever a new level
     * is shown.
     */
    private List<SelectAreaBean> areaItems=new ArrayList<>();


    /**
     * Working ids for the selection in progress; an empty string means nothing chosen at that
     * level.
     */
    private String provinceId="";
    private String cityId="";
    private String zoneId="";

    /**
     * 1 while provinces are listed, 2 for cities and 3 for zones; it stays 0 until the first list
     * arrives.
     */
    private int level=0;//选择省，市，区/县层级

    /**
     * Ids copied from the working ids by updateDisplay; reset clears them when the dialog opens.
     */
    private String lastZoneId="";
    private String lastCityId="";
    private String lastProvinceId="";

    public AreaSelectorDialog(Context context){
        this.context=context;
    }

    /**
     * Called from the dialog's dismiss listener on every dismissal, whether by close, zone pick or
     * otherwise.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private List<String> sectionLetters=new ArrayList<>(); // 存放存在的汉语拼音首字母

    /**
     * Returns one entry per row: the uppercase initial of the name's short pinyin ("#" if not
     * A-Z), or "0" when it equals the previous row's initial. For example, sorted rows 北京, 保定, 成都
     * give "B", "0", "C". A name that throws PinyinException adds no entry, so later entries shift
     * relative to their rows.
     */
    private List<String> buildSectionLetters(List<SelectAreaBean> list) {

        List<String> letterList = new ArrayList<>();
        if (null != list && list.size() > 0) {

            // firstLetter never returns "", so the first row always gets its letter.
            String before = "";
            for (int i = 0; i < list.size(); i++) {
                try {
                    String first = PinyinHelper.getShortPinyin(list.get(i).getName());
                    first= AreaSelectorDialog.firstLetter(first);

                    String now = first;
                    if (before.equals(now)) {
                        letterList.add("0");
                    } else {
                        letterList.add(now);
                    }
                    before = now;
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }
        }

        return letterList;

    }

    public DismissListener dismissListener;


    /**
     * Fetches the province list and hands it to showProvinces; a request or parse failure shows a
     * network-error toast instead.
     */
    private void loadProvinces(){

        requestProvinces(new RegisterActivity.ProvinceListCallback(){
            @Override
            public void onProvinceList(List<ProvinceBean> provinceBeans) {
                showProvinces(provinceBeans);
            }

            @Override
            public void onFailure() {
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 返回字符串的大写首字母；首字符不是字母时返回 "#"
     */
    public  static  String firstLetter(String text){


        // Only the first character is checked, so text must be non-empty. For example, "bj" gives
        // "B" and "1a" gives "#".
        String res=text.substring(0,1).toUpperCase();
        String regex="[A-Z]";
        if(res.matches(regex)){
            return res;
        }else {
            return "#";
        }
    }

    /**
     * 加载区/县
     */
    private void loadZones() {

        // Resolves cityId from the city tab's text; if two cities share the name the last one
        // wins, and if none matches, cityId keeps its earlier value.
        for (int i = 0; i < cities.size(); i++) {
            if (cityButton.getText().toString().equals(cities.get(i).getName())) {//相等，赋值；
                cityId = cities.get(i).getId();
            }
        }
        requestZones(cityId, new RegisterActivity.ZoneListCallback() {

            @Override
            public void onZoneList(List<ZoneBean> zoneBeans) {
                showZones(zoneBeans);
            }

            @Override
            public void onFailure() {
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The province tab is checked before bindListeners runs, so no change listener fires here and
     * the provinces must be loaded explicitly.
     */
    private void reset(){
        lastProvinceId=""; //不要使用上一次的选择结果
        lastCityId="";
        lastZoneId="";
        provinceButton.setChecked(true);
        loadProvinces();
    }

    /**
     * Turns the tab labels into the text of the bound views and snapshots the working ids as the
     * last ids. The default labels "选择省", "选择市" and "选择区/县" mean that level was not chosen.
     */
    private void updateDisplay(){

        // No province chosen: show the placeholder in grey; otherwise show the province name in
        // dark grey.
        if ("选择省".equals(provinceButton.getText().toString())) {
            provinceName="请选择地区";
            provinceView.setTextColor(Color.parseColor("#cccccc"));//未选择省市的时候，TextView的字体颜色
        }else {
            provinceName=provinceButton.getText().toString();
            provinceView.setTextColor(Color.parseColor("#333333"));
        }

        if ("选择市".equals(cityButton.getText().toString())) cityName="";
        else cityName= cityButton.getText().toString();

        if ("选择区/县".equals(zoneButton.getText().toString())) zoneName="";
        else zoneName= zoneButton.getText().toString();

        provinceView.setText(provinceName);
        cityView.setText(cityName);
        zoneView.setText(zoneName);

        // The ids are copied even when the dialog closes mid-selection, so lastCityId can be set
        // while lastZoneId is empty.
        lastZoneId=zoneId;
        lastCityId=cityId;
        lastProvinceId=provinceId;

    }

    public String getLastCityId() {return lastCityId;}

    public String getLastProvinceId() {
        return lastProvinceId;
    }

    public String getLastZoneId() {
        return lastZoneId;
    }

    private void bindListeners() {

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switching tabs reloads that level's list from the server, using the ids resolved
                // from the tab texts.
                switch (checkedId) {
                    case R.id.raido_province:
                        provinceButton.setChecked(true);
                        loadProvinces();
                        break;
                    case R.id.radio_button_city:
                        cityButton.setChecked(true);
                        loadCities();
                        break;
                    case R.id.radio_button_zone:
                        zoneButton.setChecked(true);
                        loadZones();
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the tapped row keeps the selected flag, so the highlight moves rather than
                // accumulating.
                for (int a = 0; a < areaItems.size(); a++) {
                    if (position == a) areaItems.get(a).setSelect(true);
                    else areaItems.get(a).setSelect(false);
                }

                // Picking a province labels its tab and checks the city tab; the tab listener then
                // runs loadCities, which resolves provinceId from this new label.
                if (level==1){
                    provinceButton.setText(areaItems.get(position).getName());
                    cityButton.setChecked(true);

                }else if (level==2){
                    cityButton.setText(areaItems.get(position).getName());
                    loadZones();

                }else if (level==3){
                    zoneButton.setText(areaItems.get(position).getName());
                    for (int i=0;i< zones.size();i++){
                        if (areaItems.get(position).getName().equals(zones.get(i).getName())){
                            zoneId= zones.get(i).getId();
                        }
                    }
                    dialog.dismiss();
                    updateDisplay();

                    SelectVersionEvent event=new SelectVersionEvent();
                    event.provinceId=provinceId;
                    event.cityId=cityId;
                    event.zoneId=zoneId;
                    EventBus.getDefault().post(event);
                }

                // Redraws the selection highlight; on the zone level the dialog has already been
                // asked to dismiss.
                adapter.notifyDataSetChanged();

            }
        });

        // Closing commits whatever the tabs show, so a partial choice such as province only is
        // kept.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateDisplay();
            }
        });

        // Forwards every dismissal to the optional external listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener!=null){
                    dismissListener.onDismiss();
                }
            }
        });
    }

    private void showCities(List<CityBean> cityBeans) {

        // Set before the null check, so a null response still leaves the dialog on the city level.
        level=2;

        cityButton.setVisibility(View.VISIBLE);

        // cityName is only set by updateDisplay. When it is empty, or the province tab differs from
        // the committed province, the city id is cleared and the zone tab is hidden.
        if (TextUtils.isEmpty(cityName) || !provinceButton.getText().toString().equals(provinceName)){
            cityId="";
            zoneButton.setVisibility(View.GONE);
            zoneId="";
        } else cityButton.setText(cityName);

        // A null list shows a toast; an empty list is shown as an empty list, unlike
        // showProvinces.
        if (null != cityBeans) {

            cityNames.clear();
            for (int i = 0; i < cityBeans.size(); i++) {
                cityNames.add(cityBeans.get(i).getName());
            }

            AreaSelectorDialog.this.sortNames(cityNames);

            areaItems.clear();
            for (int i = 0; i < cityNames.size(); i++) {
                areaItem = new SelectAreaBean();
                // Pre-selects the row that matches the city tab's current label.
                if (cityButton.getText().toString().equals(cityNames.get(i)))
                    areaItem.setSelect(true);//初始化时，是否选择了？
                else areaItem.setSelect(false);
                areaItem.setName(cityNames.get(i));
                areaItems.add(areaItem);
            }
            sectionLetters =  buildSectionLetters(areaItems);
            adapter = new SelectAreaAdapter(context, areaItems, sectionLetters);
            listView.setAdapter(adapter);

            // Kept so loadZones can turn the chosen city name into its id.
            cities.clear();
            cities.addAll(cityBeans);

        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * On the first open provinceName is still empty, so the city and zone tabs are hidden and
     * their ids cleared; later opens relabel the province tab with the committed name.
     */
    private void showProvinces(List<ProvinceBean> provinceBeans) {

        level=1;

        provinceButton.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(provinceName)){
            provinceId="";
            cityButton.setVisibility(View.GONE);
            cityId="";
            zoneButton.setVisibility(View.GONE);
            zoneId="";
        }
        else provinceButton.setText(provinceName);

        // Both a null and an empty province list fall through to the network-error toast.
        if (null != provinceBeans && provinceBeans.size() > 0) {

            provinceNames.clear();
            for (int i = 0; i < provinceBeans.size(); i++) {
                provinceNames.add(provinceBeans.get(i).getName());
            }

            AreaSelectorDialog.this.sortNames(provinceNames);

            areaItems.clear();
            for (int i = 0; i < provinceNames.size(); i++) {
                areaItem = new SelectAreaBean();
                if (provinceButton.getText().toString().equals(provinceNames.get(i)))
                    areaItem.setSelect(true);//初始化时，是否选择了？
                else areaItem.setSelect(false);
                areaItem.setName(provinceNames.get(i));
                areaItems.add(areaItem);
            }
            sectionLetters =  buildSectionLetters(areaItems);
            adapter = new SelectAreaAdapter(context, areaItems, sectionLetters);
            listView.setAdapter(adapter);

            provinces.clear();
            provinces.addAll(provinceBeans);

        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All three tabs become visible; no zone row is pre-selected.
     */
    private void showZones(List<ZoneBean> zoneBeans) {

        level=3;

        provinceButton.setVisibility(View.VISIBLE);
        cityButton.setVisibility(View.VISIBLE);
        zoneButton.setVisibility(View.VISIBLE);

        // A committed zone name keeps its zoneId; otherwise any earlier zone id is dropped.
        if (TextUtils.isEmpty(zoneName)){
            zoneId="";
        }

        if (zoneBeans != null) {

            zoneNames.clear();
            for (int j = 0; j < zoneBeans.size(); j++) {
                zoneNames.add(zoneBeans.get(j).getName());
            }

            AreaSelectorDialog.this.sortNames(zoneNames);

            areaItems.clear();
            for (int n = 0; n < zoneNames.size(); n++) {
                areaItem = new SelectAreaBean();
                areaItem.setSelect(false);
                areaItem.setName(zoneNames.get(n));
                areaItems.add(areaItem);
            }
            sectionLetters =  buildSectionLetters(areaItems);
            adapter = new SelectAreaAdapter(context, areaItems, sectionLetters);
            listView.setAdapter(adapter);

            zones.clear();
            zones.addAll(zoneBeans);


        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorts in place with Chinese-locale collation rules rather than by raw character codes.
     */
    private void sortNames(List<String> names) {
        Collections.sort(names, Collator.getInstance(Locale.CHINA));
    }

    /**
     * 加载城市
     */
    private void loadCities() {

        // Resolves provinceId from the province tab's text; if nothing matches, the earlier
        // provinceId is sent.
        for (int i=0;i<provinces.size();i++){
            if (provinceButton.getText().toString().equals(provinces.get(i).getName())){//相等，赋值；
                provinceId= provinces.get(i).getId();
            }
        }
        requestCities(provinceId, new RegisterActivity.CityListCallback() {

            @Override
            public void onCityList(List<CityBean> cityBeans) {
                showCities(cityBeans);
            }

            @Override
            public void onFailure() {
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs to be called before the dialog closes, because updateDisplay writes into these three
     * views.
     */
    public void bindViews(TextView provinceTextView,TextView cityTextView,TextView zoneTextView) {
        provinceView=provinceTextView;
        cityView =cityTextView;
        zoneView = zoneTextView;
    }

    /**
     * Each call builds a new Dialog and a new view tree, so listeners and adapters from an earlier
     * call are not reused.
     */
    public void showDialog() {


        View inflate=null;
        dialog = new Dialog(context,R.style.Dialog);

        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_address, null);

        closeButton=inflate.findViewById(R.id.button_back);
        listView=inflate.findViewById(R.id.list_view);
        tabGroup=inflate.findViewById(R.id.tab_group);
        provinceButton=inflate.findViewById(R.id.raido_province);
        cityButton=inflate.findViewById(R.id.radio_button_city);
        zoneButton=inflate.findViewById(R.id.radio_button_zone);

        dialog.setContentView(inflate);

        // The window attributes are changed after show, and only then is the dialog stretched to
        // full screen width at the bottom edge.
        dialog.show();

        Window window = dialog.getWindow();// 获得窗体对象
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.y = 0;
        window.setAttributes(layoutParams);

        // Only zoneId is cleared here; provinceId and cityId keep their values from the previous
        // session until a new list or tap replaces them.
        zoneId = "";

        // reset runs before bindListeners, so its setChecked call does not trigger a second
        // province load.
        reset();

        bindListeners();

    }


    /**
     * An empty response calls neither onCityList nor onFailure. A parse error calls onFailure.
     */
    public void requestCities(String provinceId, final RegisterActivity.CityListCallback callback) {

        // The request body is a single provinceId entry.
        Map<String, Object> params = provinceParams(provinceId);

        // Transport errors go to onFailure; the result is handled in onSuccess.
        HttpUtils.postForAjax(UrlString.GET_CITY(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback!=null) {
                    callback.onFailure();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                System.out.println("result--->"+result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        // TypeToken keeps the generic element type so Gson builds CityBean objects
                        // rather than maps.
                        Type listType = new TypeToken<List<CityBean>>() {}.getType();
                        // Gson returns null for a JSON null body, which showCities reports with a
                        // toast.
                        List<CityBean> beans = new Gson().fromJson(result, listType);
                        if(callback!=null) {
                            callback.onCityList(beans);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback!=null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }

    public void requestProvinces(final RegisterActivity.ProvinceListCallback callback) {

        // Provinces are requested with no parameters.
        HttpUtils.postForAjax(UrlString.GET_PROVINCE(), null, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback!=null){
                    callback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                System.out.println("result--->"+result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        // Same parsing as requestCities, but the element type is ProvinceBean.
                        Type listType = new TypeToken<List<ProvinceBean>>() {}.getType();
                        List<ProvinceBean> beans = new Gson().fromJson(result, listType);
                        if(callback!=null) {
                            callback.onProvinceList(beans);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if(callback!=null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }

    public void requestZones(String cityId, final RegisterActivity.ZoneListCallback callback) {

        // The request body is a single cityId entry.
        Map<String, Object> params = cityParams(cityId);

        HttpUtils.postForAjax(UrlString.GET_ZONE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback!=null) {
                    callback.onFailure();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                System.out.println("result--->"+result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        // Same parsing as requestCities, but the element type is ZoneBean.
                        Type listType = new TypeToken<List<ZoneBean>>() {}.getType();
                        List<ZoneBean> beans = new Gson().fromJson(result, listType);

                        if(callback!=null) {
                            callback.onZoneList(beans);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback!=null) {
                            callback.onFailure();
                        }

                    }
                }
            }
        });
    }

    /**
     * Builds the body for requestCities; an empty id is sent as an empty string.
     */
    public  Map<String,Object> provinceParams(String provinceId){

        Map<String, Object> map=new HashMap<>();
        map.put("provinceId",provinceId);
        return map;
    }

    /**
     * Builds the body for requestZones, keyed by cityId.
     */
    public Map<String,Object> cityParams(String cityId ){

        Map<String, Object> map=new HashMap<>();
        map.put("cityId",cityId);
        return map;
    }

}
