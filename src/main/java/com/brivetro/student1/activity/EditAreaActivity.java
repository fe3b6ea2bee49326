/*
 * Lets the user pick a province, then a city, then a zone, and hands the chosen area text and the
 * three ids back to the calling screen. A tap on each level's field fetches that level's list from
 * the server through loadProvinces, loadCities or loadZones. Each of these posts a request, parses
 * the JSON reply with Gson and passes the list to a callback. The callback fills a name array and
 * a bean list, then opens showPickerDialog, which stores the picked name and id, resets lower
 * levels when the value changes and rebuilds areaText. Confirm returns the result only once all
 * three ids are set.
 */
package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.ZoneBean;
import com.brivetro.student1.utils.HttpUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;

import app.net.callback.OssUploadCallback;
import app.data.dao.UserInfoDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAreaActivity extends ActivityManager{

    private ImageView backButton;
    private ImageView clearButton;
    private TextView areaText;
    private ImageView confirmButton;
    private TextView provinceText;
    private TextView cityText;
    private TextView zoneText;
    /**
     * Area text passed in by the caller. The text watcher hides the confirm button while areaText,
     * trimmed, equals this value or is blank.
     */
    private String initialArea ="";


    /**
     * Display names from the last province reply, in the same order as provinces, so a dialog
     * position maps straight to its bean.
     */
    private String[] provinceNames;
    private AlertDialog.Builder dialogBuilder;
    private String[] cityNames;
    private String[] zoneNames;

    /**
     * Ids of the current selection. Each is null until picked and goes back to null when a higher
     * level changes; confirm needs all three non-null.
     */
    private String provinceId;
    private String cityId;
    private String zoneId;

    /**
     * Names of the current selection, joined with spaces to build areaText. They start empty, so
     * the first pick at each level always counts as a change.
     */
    private String selectedProvince="";
    private String selectedCity="";
    private String selectedZone="";

    /**
     * Beans from the latest replies, replaced wholesale each time; they are searched by display
     * name to recover ids.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<CityBean> cities = new ArrayList<>();
    private List<ZoneBean> zones = new ArrayList<>();

    /**
     * Must run before initArea and setListeners, which both use the views bound here.
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.image_back);
        clearButton = (ImageView) findViewById(R.id.image_clear);
        areaText = (TextView) findViewById(R.id.text_area);
        confirmButton = (ImageView) findViewById(R.id.image_select_right);

        this.provinceText = (TextView) findViewById(R.id.text_province);
        this.cityText = (TextView) findViewById(R.id.text_city);
        this. zoneText = (TextView) findViewById(R.id.text_zone);

        new UserInfoDao(this);

    }

    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText("");
            }
        });

         confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserInfoDao(EditAreaActivity.this);
                // The ids alone decide whether a result is sent; the area extra is whatever
                // areaText shows at that moment, trimmed.
                if (provinceId != null && cityId != null && zoneId != null) {

                    Intent intent = new Intent();
                    intent.putExtra("area", EditAreaActivity.this.areaText.getText().toString().trim());
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("zoneId", zoneId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(EditAreaActivity.this, "请选择完整的地区信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

        areaText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit. For example, if the caller passed "P C Z" and the user
                // picks province P, areaText becomes "P " and trims to "P", which differs, so the
                // button appears.
                if (initialArea.equals(areaText.getText().toString().trim()) || "".equals(areaText.getText().toString().trim())){
                    confirmButton.setVisibility(View.GONE);
                }else{
                    confirmButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The province list is fetched again on every tap; nothing is cached between taps.
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //加载省份列表
                loadProvinces(new RegisterActivity.ProvinceListCallback(){

                    @Override
                    public void onFailure() {
                        Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProvinceList(List<ProvinceBean> list) {
                        // A null or empty province reply is reported as a network error, whereas
                        // the city and zone handlers accept an empty list.
                        if(list != null && list.size() > 0){
                            EditAreaActivity.this.provinceNames = new String[list.size()];
                            for(int i = 0; i < list.size(); i++){
                                EditAreaActivity.this.provinceNames[i] = list.get(i).getName();
                            }
                            provinces.clear();
                            provinces.addAll(list);
                            //显示列表弹窗
                            showPickerDialog(0, provinceNames);
                        }else{
                            Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        });



        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the shown text with the same label the province dialog uses as its
                // title, so cities are loaded only after a province has been picked.
                if("选择省".equals(EditAreaActivity.this.provinceText.getText().toString())){
                    Toast.makeText(EditAreaActivity.this, "请先选择省份", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Recovers provinceId by matching the shown name against provinces. If names
                // repeat, the last match wins; if nothing matches, the previous id is kept.
                for (int i = 0; i < provinces.size(); i++) {
                    if(EditAreaActivity.this.provinceText.getText().toString().equals(provinces.get(i).getName())){
                        provinceId = provinces.get(i).getId();
                    }
                }

                loadCities(provinceId,new RegisterActivity.CityListCallback(){

                    @Override
                    public void onFailure() {
                        Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCityList(List<CityBean> list) {
                        // Only a null list is rejected here, so an empty reply still opens an
                        // empty dialog.
                        if(list != null){
                            EditAreaActivity.this.cityNames = new String[list.size()];
                            for(int i = 0; i < list.size(); i++){
                                EditAreaActivity.this.cityNames[i] = list.get(i).getName();
                            }
                            cities.clear();
                            cities.addAll(list);
                            //显示列表弹窗
                            showPickerDialog(1, EditAreaActivity.this.cityNames);
                        }else{
                            Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });




        zoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as for cities, against the label the city dialog uses as its title.
                if("选择市".equals(EditAreaActivity.this.cityText.getText().toString())){
                    Toast.makeText(EditAreaActivity.this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Recovers cityId by matching the shown city name against cities; the last match
                // wins and the old id stays if there is none.
                for (int i = 0; i < cities.size(); i++) {
                    if(EditAreaActivity.this.cityText.getText().toString().equals(cities.get(i).getName())){
                        cityId = cities.get(i).getId();
                    }
                }

                loadZones(cityId,new RegisterActivity.ZoneListCallback(){

                    @Override
                    public void onFailure() {
                        Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onZoneList(List<ZoneBean> list) {
                        if(list != null){
                            EditAreaActivity.this.zoneNames = new String[list.size()];
                            for(int i = 0; i < list.size(); i++){
                                EditAreaActivity.this.zoneNames[i] = list.get(i).getName();
                            }
                            zones.clear();
                            zones.addAll(list);

                            //显示列表弹窗
                            showPickerDialog(2, EditAreaActivity.this.zoneNames);
                        }else{
                            Toast.makeText(EditAreaActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

    }

    /**
     * The code 0, 1 or 2 chooses the province, city or zone dialog; any other value shows nothing.
     * Case 0 reads the items parameter, while cases 1 and 2 read the cityNames and zoneNames
     * fields, which their callers also pass in as items.
     */
    private void showPickerDialog(int dialog,final String[] items){
        switch(dialog){
            case 0:
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("选择省");
                dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // A different province makes the old city and zone meaningless, so their
                        // labels, names and ids are reset and confirm cannot pass with stale lower
                        // ids. Picking the same province again keeps them.
                        if(!EditAreaActivity.this.selectedProvince.equals(items[item])){
                            EditAreaActivity.this.cityText.setText("选择市");
                            EditAreaActivity.this.zoneText.setText("选择区");

                            selectedCity = "";
                            selectedZone = "";
                            cityId = null;
                            zoneId = null;
                        }
                        EditAreaActivity.this.provinceText.setText(items[item]);
                        selectedProvince = items[item];

                        for (int j = 0; j < provinces.size(); j++) {
                            if(selectedProvince.equals(provinces.get(j).getName())){
                                provinceId = provinces.get(j).getId();
                            }
                        }
                        // Only the province is shown, with a trailing space that the trim in the
                        // watcher and in confirm removes.
                        areaText.setText(selectedProvince+" ");
                    }
                });
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
                break;
            case 1:
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("选择市");
                dialogBuilder.setItems(cityNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // A new city clears only the zone; the province stays as it is.
                        if(!EditAreaActivity.this.selectedCity.equals(cityNames[item])){
                            EditAreaActivity.this.zoneText.setText("选择区");
                            selectedZone = "";
                            zoneId = null;
                        }
                        EditAreaActivity.this.cityText.setText(cityNames[item]);
                        selectedCity = cityNames[item];
                        for (int j = 0; j < cities.size(); j++) {
                            if(selectedCity.equals(cities.get(j).getId())){
                                cityId = cities.get(j).getId();
                            }
                        }
                        // Builds "province city " from the stored names, keeping the province
                        // picked earlier.
                        areaText.setText(selectedProvince+" "+selectedCity+" ");
                    }
                });
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
                break;
            case 2:
                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("选择区");
                dialogBuilder.setItems(zoneNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The zone is the lowest level, so nothing below it needs resetting.
                        EditAreaActivity.this.zoneText.setText(zoneNames[item]);
                        selectedZone = zoneNames[item];
                        for (int j = 0; j < zones.size(); j++) {
                            if(selectedZone.equals(zones.get(j).getName())){
                                zoneId = zones.get(j).getId();
                            }
                        }
                        // Full text, for example "P C Z"; this is the value confirm returns as the
                        // area extra.
                        areaText.setText(selectedProvince+" "+selectedCity+" "+selectedZone);
                    }
                });
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
                break;
        }
    }

    /**
     * Runs before setListeners, so setting the initial text here does not fire the text watcher,
     * and the confirm button keeps the visibility set in the layout.
     */
    private void initArea() {
        initialArea = getIntent().getStringExtra("area");
        new SharedPrefsHelper(this);
        areaText.setText(initialArea);
    }
    //城市接口
    public  void loadCities(String provinceId, final RegisterActivity.CityListCallback callback) {

        // Sends the province id as the single "provinceId" field. The parsed cities reach the
        // caller only through the callback.
        Map<String,Object> params=buildProvinceParams(provinceId);
        String path= UrlString.GET_CITY();
        // Failures from the transport and JSON parse errors both end in onFailure. onFinished only
        // defers to the superclass.
        HttpUtils.postForAjax(path, params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback != null){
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
                System.out.println("result--->" + result);
                // A blank reply calls neither onCityList nor onFailure, so the tap ends with no
                // dialog and no message.
                if(!TextUtils.isEmpty(result)){
                    String json = result.trim();
                    try {
                        // The anonymous TypeToken subclass keeps the generic List<CityBean> type,
                        // which Gson needs in order to build CityBean elements rather than maps.
                        Type type = new TypeToken<List<CityBean>>() {}.getType();
                        List<CityBean> list = new Gson().fromJson(json,type);
                        if(callback != null){
                            callback.onCityList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onFailure();
                        }
                    }
                }
            }


        });
    }

    //省份接口
    public void loadProvinces(final RegisterActivity.ProvinceListCallback callback) {

        // Posts with no parameters; the reply is expected to be a JSON array of provinces.
        String path=UrlString.GET_PROVINCE();
        HttpUtils.postForAjax(path, null, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback != null){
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
                System.out.println("result--->" + result);
                // As with cities, a blank reply reaches neither callback method.
                if(!TextUtils.isEmpty(result)){
                    String json = result.trim();
                    try {
                        Type type = new TypeToken<List<ProvinceBean>>() {}.getType();
                        List<ProvinceBean> list = new Gson().fromJson(json,type);
                        if(callback != null){
                            callback.onProvinceList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onFailure();
                        }
                    }
                }
            }
        });
    }

    //区接口
    public void loadZones(final String cityId, final RegisterActivity.ZoneListCallback callback) {

        // Sends the city id as the single "cityId" field and follows the same parse and failure
        // path as loadCities.
        Map<String,Object> params=buildCityParams(cityId);
        String path=UrlString.GET_ZONE();
        HttpUtils.postForAjax(path,params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback != null){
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
                System.out.println("result--->" + result);
                // A blank reply reaches neither callback method, so nothing is shown to the user.
                if(!TextUtils.isEmpty(result)){
                    String json = result.trim();
                    try {
                        Type type = new TypeToken<List<ZoneBean>>() {}.getType();
                        List<ZoneBean> list = new Gson().fromJson(json,type);
                        if(callback != null){
                            callback.onZoneList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onFailure();
                        }
                    }
                }
            }

        });

    }


    /**
     * Builds a one-entry map keyed "provinceId"; a null id is stored as null.
     */
    public  Map<String, Object> buildProvinceParams(String provinceId) {

        Map<String,Object> params=new HashMap<>();
        params.put("provinceId",provinceId);
        return params;
    }

    /**
     * Builds a one-entry map keyed "cityId" for the zone request.
     */
    public   Map<String, Object> buildCityParams(String cityId) {
        Map<String,Object> params=new HashMap<>();
        params.put("cityId",cityId);
        return params;
    }


    /**
     * The order matters: views are bound first, then the initial text is set, and listeners are
     * attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_area_layout);
        initViews();
        initArea();
        setListeners();

    }
}
