/*
 * Runs one of two chained pickers in a single ListView. When the "type" extra is 1 it steps
 * province, city, zone; when it is 2 it steps school type, school, grade, class, using the zoneId
 * passed in. Each step puts a new adapter on the list and either fetches rows through
 * CampusDataApi or builds them locally. Each step also records the level in currentLevel, which
 * decides how the next tap is read. Choices are kept in the id and name fields, and are sent back
 * with RESULT_OK once a zone or class is tapped. Back and the confirm button both step up one
 * level and clear the level being left.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ClassBean;
import com.brivetro.student1.entity.GradeBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.SchoolTypeBean;
import com.brivetro.student1.entity.ZoneBean;
import com.brivetro.student1.utils.CampusDataApi;

import app.adapter.GenericListAdapter;
import app.net.callback.CityCallback;
import app.net.callback.ClassCallback;
import app.net.callback.ProvinceCallback;
import app.net.callback.SchoolCallback;
import app.net.callback.ZoneCallback;

import java.util.ArrayList;
import java.util.List;

public class BuySelectInfoActivity extends ActivityManager implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = BuySelectInfoActivity.class.getName();

    private Button confirmButton;
    private ListView listView;

    private CampusDataApi dataLoader;

    /**
     * Each list is created once in initData for its mode and afterwards only cleared and refilled.
     * So every adapter built over it is given the same list object.
     */
    private List<ProvinceBean> provinces;
    private List<CityBean> cities;
    private List<ZoneBean> zones;
    private List<SchoolTypeBean> schoolTypes;
    private List<SchoolBean> schools;
    private List<GradeBean> grades;
    private List<ClassBean> classes;
    private GenericListAdapter<ProvinceBean> provinceAdapter;
    private GenericListAdapter<CityBean> cityAdapter;
    private GenericListAdapter<ZoneBean> zoneAdapter;
    private GenericListAdapter<SchoolTypeBean> schoolTypeAdapter;
    private GenericListAdapter<SchoolBean> schoolAdapter;
    private GenericListAdapter<GradeBean> gradeAdapter;
    private GenericListAdapter<ClassBean> classAdapter;

    /**
     * Region choices for type 1. The ids hold the tapped row id as text, or "-1" after stepping
     * back past that level.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String zoneId;
    private String zoneName;

    private String schoolTypeId;
    private String schoolTypeName;
    private String schoolId;
    private String schoolName;
    private String gradeId;
    private String gradeName;
    private String classId;
    private String className;
    /**
     * Prefix returned with the school list; it is passed on to the class request and to the
     * result.
     */
    private String schoolPrefix;

    /*
     * 当前选择的级别
     */
    private int currentLevel = 1;
    /**
     * Selects the picker: 1 for regions, 2 for schools. currentLevel runs 1 to 3 for regions and 4
     * to 7 for schools. Overwritten from the "type" extra, whose default of -1 builds no list.
     */
    private int type = 1;
    /**
     * Every show method follows one pattern: bind a fresh adapter over the shared list, then fetch
     * or build rows only if the list is empty. A cached list is shown without any callback, so
     * currentLevel is not changed on that path.
     */
    private void showGradeList(String mSchoolTypeId) {
        gradeAdapter = new GenericListAdapter<>(this, grades);
        listView.setAdapter(gradeAdapter);
        if (grades == null || grades.size() <= 0)
            buildGrades(mSchoolTypeId);
    }
    private void showProvinceList() {
        provinceAdapter = new GenericListAdapter<>(this, provinces);
        listView.setAdapter(provinceAdapter);
        if (provinces == null || provinces.size() <= 0)
            loadProvinces();
    }
    private void showSchoolList(String mZoneId, String mSchoolTypeId) {
        schoolAdapter = new GenericListAdapter<>(this, schools);
        listView.setAdapter(schoolAdapter);
        if (schools == null || schools.size() <= 0)
            loadSchools(mZoneId, mSchoolTypeId);
    }
    /**
     * School types are always rebuilt with no emptiness check, so this call always sets
     * currentLevel to 4.
     */
    private void showSchoolTypeList() {
        schoolTypeAdapter = new GenericListAdapter<>(this, schoolTypes);
        listView.setAdapter(schoolTypeAdapter);
        buildSchoolTypes();
    }
    private void showZoneList(String mCityId) {
        zoneAdapter = new GenericListAdapter<>(this, zones);
        listView.setAdapter(zoneAdapter);
        if (zones == null || zones.size() <= 0)
            loadZones(mCityId);
    }
    /**
     * 初始化
     */
    private void init() {
        initView();
        // initData needs the list view bound by initView, and readIntent has already run in
        // onCreate, so type is known here.
        initData();
        setListeners();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        dataLoader = new CampusDataApi(this);
        // Only the lists of the chosen mode are created; the other mode's lists stay null.
        if (type == 1) {
            provinces = new ArrayList<>();
            cities = new ArrayList<>();
            zones = new ArrayList<>();
            showProvinceList();
        } else if (type == 2) {
            schoolTypes = new ArrayList<>();
            schools = new ArrayList<>();
            grades = new ArrayList<>();
            classes = new ArrayList<>();
            showSchoolTypeList();
        }
    }
    /**
     * 初始化控件
     */
    private void initView() {
        confirmButton = (Button) findViewById(R.id.select_info_button_confirm);
        listView = (ListView) findViewById(R.id.select_info_lv_info);
    }
    /**
     * 返回到前一个选择级别
     */
    private void goBack() {
        // Each case reshows the parent level's list, clears the child list so it is fetched again
        // for the next choice, and resets the child choice to "-1" and "". It sets currentLevel
        // directly, because a cached parent list triggers no callback. Levels 1 and 4 open their
        // picker, so back closes the screen there.
        switch (currentLevel) {
            case 1:
                finish();
                break;
            case 2:
                showProvinceList();
                cities.clear();
                cityId = "-1";
                cityName = "";
                currentLevel = 1;
                break;
            case 3:
                // Cities are still filled at this point, so no request is made with the id passed
                // here.
                showCityList(cityId);
                zones.clear();
                zoneName = "";
                zoneId = "-1";
                currentLevel = 2;
                break;
            case 4:
                finish();
                break;
            case 5:
                Log.i(TAG, "5");
                // showSchoolTypeList already sets currentLevel to 4; the assignment below repeats
                // it.
                showSchoolTypeList();
                schools.clear();
                schoolId = "-1";
                schoolName = "";
                schoolTypeId = "-1";
                currentLevel = 4;
                break;
            case 6:
                Log.i(TAG, "6");
                showSchoolList(zoneId, schoolTypeId);
                grades.clear();
                gradeId = "-1";
                gradeName = "";
                currentLevel = 5;
                break;
            case 7:
                Log.i(TAG, "7");
                // Grades are still filled, so the list is reused without rebuilding.
                showGradeList(schoolTypeId);
                classes.clear();
                classId = "-1";
                className = "";
                currentLevel = 6;
                break;
        }
    }
    private void loadCities(String provinceId) {
        dataLoader.loadCities(provinceId, new CityCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCities(List<CityBean> mCities) {
                // Filled in place so the list object given to cityAdapter stays the same.
                cities.clear();
                cities.addAll(mCities);
                cityAdapter.notifyDataSetChanged();
                // The level moves only when the response arrives. Until then, a tap on the list is
                // read at the previous level.
                currentLevel = 2;
            }
        });
    }
    private void loadClasses(String schoolPrefix, String schoolId, String gradeId) {
        dataLoader.loadClasses(schoolPrefix, schoolId, gradeId, new ClassCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onClasses(List<ClassBean> myClasses) {
                // Same in-place refill as the other loaders, keeping classAdapter's list object.
                classes.clear();
                classes.addAll(myClasses);
                classAdapter.notifyDataSetChanged();
                // Level 7 makes the next tap final: it returns the class choice.
                currentLevel = 7;
            }
        });
    }
    /**
     * 组装年级数据
     *
     * @param mSchoolTypeId 学校类型
     */
    private void buildGrades(String mSchoolTypeId) {
        grades.clear();
        // Ids follow the school type. "1" gives ids 1 to 6 (i + 1). "2" gives ids 6 to 9 (i + 6,
        // so i = 3 yields 9). "3" gives ids 10 to 12. Any other type leaves the list empty but
        // still sets level 6.
        if ("1".equals(mSchoolTypeId)) {
            String[] gradeNames = new String[]{ "一年级", "二年级", "三年级", "四年级","五年级", "六年级"};
            for (int i = 0; i < 6; i++) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setId(String.valueOf(i + 1));
                gradeBean.setName(gradeNames[i]);
                grades.add(gradeBean);
            }
        } else if ("2".equals(mSchoolTypeId)) {
            String[] gradeNames = new String[]{"六年级", "七年级", "八年级","九年级",};
            for (int i = 0; i < 4; i++) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setId(String.valueOf(i + 6));
                gradeBean.setName(gradeNames[i]);
                grades.add(gradeBean);
            }
        } else if ("3".equals(mSchoolTypeId)) {
            String[] gradeNames = new String[]{"高一", "高二","高三"};
            for (int i = 0; i < 3; i++) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setId(String.valueOf(i + 10));
                gradeBean.setName(gradeNames[i]);
                grades.add(gradeBean);
            }
        }
        // gradeAdapter already exists here, since showGradeList creates it before calling this
        // method.
        gradeAdapter.notifyDataSetChanged();
        currentLevel = 6;
    }
    private void loadZones(String cityId) {
        dataLoader.loadZones(cityId, new ZoneCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onZones(List<ZoneBean> myZones) {
                zones.clear();
                zones.addAll(myZones);
                zoneAdapter.notifyDataSetChanged();
                currentLevel = 3;
            }
        });
    }
    private void loadProvinces() {
        dataLoader.loadProvinces(new ProvinceCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProvinces(List<ProvinceBean> myProvinces) {
                provinces.clear();
                provinces.addAll(myProvinces);
                provinceAdapter.notifyDataSetChanged();
                currentLevel = 1;
            }
        });
    }
    private void loadSchools(String zoneId, String schoolTypeId) {
        dataLoader.loadSchools(zoneId, schoolTypeId, new SchoolCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSchools(List<SchoolBean> mSchools, String schoolPre) {
                // The prefix arrives with the school list and is kept for loadClasses and
                // returnResult.
                schoolPrefix = schoolPre;
                schools.clear();
                schools.addAll(mSchools);
                schoolAdapter.notifyDataSetChanged();
                currentLevel = 5;
            }
        });
    }
    /**
     * 组装学校类型
     */
    private void buildSchoolTypes() {
        schoolTypes.clear();
        // Builds ids 1, 2 and 3 with their stage names; these match the "1", "2" and "3" cases in
        // buildGrades.
        for (int i = 1; i < 4; i++) {
            SchoolTypeBean type = new SchoolTypeBean();
            type.setId(i);
            if (i == 1) {
                type.setName("小学");
            } else if (i == 2) {
                type.setName("初中");
            } else if (i == 3) {
                type.setName("高中");
            }
            schoolTypes.add(type);
        }
        schoolTypeAdapter.notifyDataSetChanged();
        currentLevel = 4;
    }
    /**
     * 读取Intent传入的数据
     */
    private void readIntent() {
        Intent intent = getIntent();
        // Type is -1 when the extra is missing. zoneId for the school picker comes from the caller
        // here.
        type = intent.getIntExtra("type", -1);
        zoneId = intent.getStringExtra("zoneId");
    }
    /**
     * 设置事件监听
     */
    private void setListeners() {
        confirmButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }
    /**
     * 返回数据
     *
     */
    private void returnResult() {
        // Region mode returns province, city and zone. School mode returns the school prefix,
        // type, school, grade and class under the keys shown.
        Intent data = new Intent();
        if (type == 1) {
            data.putExtra("provinceId", provinceId);
            data.putExtra("cityId", cityId);
            data.putExtra("zoneId", zoneId);
            data.putExtra("provinceName", provinceName);
            data.putExtra("cityName", cityName);
            data.putExtra("zoneName", zoneName);
        } else if (type == 2) {
            data.putExtra("schoolRefix", schoolPrefix);
            data.putExtra("schoolTypeId", schoolTypeId);
            data.putExtra("schoolTypeName", schoolTypeName);
            data.putExtra("schoolId", schoolId);
            data.putExtra("schoolName", schoolName);
            data.putExtra("gradeId", gradeId);
            data.putExtra("gradeName", gradeName);
            data.putExtra("classId", classId);
            data.putExtra("className", className);
        }
        // Finishing right after setResult delivers these extras to the caller's onActivityResult.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    private void showCityList(String mProvinceId) {
        cityAdapter = new GenericListAdapter<>(this, cities);
        listView.setAdapter(cityAdapter);
        // A province tap fetches cities only when the list is empty, which goBack guarantees by
        // clearing it.
        if (cities == null || cities.size() <= 0)
            loadCities(mProvinceId);
    }
    private void showClassList(String mSchoolPre, String mSchoolId, String mGradeId) {
        classAdapter = new GenericListAdapter<>(this, classes);
        listView.setAdapter(classAdapter);
        if (classes == null || classes.size() <= 0)
            loadClasses(mSchoolPre, mSchoolId, mGradeId);
    }
    @Override
    public void onBackPressed() {
        // System back moves up one level instead of closing, except at the first level of each
        // picker.
        goBack();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_info_button_confirm:
                // The confirm button returns no result; it steps back like the back key.
                goBack();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kid_act_select_info);
        readIntent();
        init();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id becomes the choice id, and the label is read from the row's first child. Each
        // row view must be a FrameLayout whose first child is a TextView holding a String, or the
        // casts throw.
        switch (currentLevel) {
            case 1:
                provinceId = String.valueOf(id);
                provinceName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                showCityList(provinceId);
                break;
            case 2:
                cityId = String.valueOf(id);
                cityName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                showZoneList(cityId);
                break;
            case 3:
                zoneId = String.valueOf(id);
                zoneName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                // Zone is the last region step, so the result is returned at once.
                returnResult();
                break;
            case 4:
                schoolTypeId = String.valueOf(id);
                schoolTypeName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                showSchoolList(zoneId, schoolTypeId);
                break;
            case 5:
                schoolId = String.valueOf(id);
                schoolName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                showGradeList(schoolTypeId);
                break;
            case 6:
                gradeId = String.valueOf(id);
                gradeName = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                showClassList(schoolPrefix, schoolId, gradeId);
                break;
            case 7:
                classId = String.valueOf(id);
                className = (String) ((TextView) ((FrameLayout) view).getChildAt(0)).getText();
                // Class is the last school step, so the result is returned at once.
                returnResult();
                break;
        }
    }
}
