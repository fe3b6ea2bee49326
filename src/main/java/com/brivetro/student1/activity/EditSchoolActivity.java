/*
 * Loads the schools for a region and school type from the server, shows them in a list, and
 * returns the tapped school to the caller. loadSchools reads the current school, zone id and type
 * from the launching Intent and calls fetchSchools, which posts them and parses the reply into
 * SchoolBean objects. The list callback refills the shared schools list and sets a new
 * SchoolAdapter on it; an item click reads the same list by position. Each reply also sets
 * schoolRefix, which is returned to the caller together with the chosen name and id.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.HttpClient;

import app.adapter.SchoolAdapter;
import app.net.callback.OssUploadCallback;
import app.data.dao.UserInfoDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditSchoolActivity extends ActivityManager{
    private TextView currentSchoolText;
    private ListView schoolListView;
    /** 学校名称 **/
    private String school = "";
    /** schoolId:学校ID **/
    private String schoolId;
    /** 服务端返回数据的键:0或1 **/
    private String schoolRefix = "1";
    /**
     * 当前学校类型
     **/
    private String schoolType = "";
    /**
     * Recreated on every list delivery with the shared schools list, the current school name and
     * the list view.
     */
    private SchoolAdapter schoolAdapter;
    /** 学校名称数组 **/
    private String[] schoolNames;
    /** 获取到服务端的学校信息 **/
    private List<SchoolBean> schools = new ArrayList<SchoolBean>();
    /** 帮助 **/
    private ImageView helpButton,backButton;
    /** 地域Id **/
    private String zoneId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_school);
        initViews();
        // initViews must run first because loadSchools writes to currentSchoolText.
        loadSchools();
        setListeners();
    }
    
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.backButton);
        helpButton = (ImageView) findViewById(R.id.helpButton);
        schoolListView = (ListView) findViewById(R.id.schoolListView);
        currentSchoolText = (TextView) findViewById(R.id.currentSchoolText);
    }
    
    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        
        helpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                new UserInfoDao(EditSchoolActivity.this);
            }
        });
        
        schoolListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id){
                // The position indexes the same list object the adapter was given, so rows and
                // entries stay aligned.
                SchoolBean schoolBean = schools.get(position);
                school = schoolBean.getName();
                schoolId = schoolBean.getId();
                currentSchoolText.setText(school);
                schoolAdapter.notifyDataSetChanged();
                
                Intent intent = new Intent(EditSchoolActivity.this, PersonInfomationActivity.class);
                intent.putExtra("school", school);
                intent.putExtra("schoolId", schoolId);
                // Carries whichever reply key ("0" or "1") the last parsed reply used; before any
                // reply it is still "1".
                intent.putExtra("school_refix", schoolRefix);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    
    private void loadSchools(){
        school = getIntent().getStringExtra("school");
        zoneId = getIntent().getStringExtra("zoneId");
        schoolType=getIntent().getStringExtra("schoolType");
        currentSchoolText.setText(school);
        
        // onFailure has an empty body, so after a network error the list stays empty and no
        // message is shown.
        fetchSchools(zoneId,schoolType, new RegisterActivity.SchoolListCallback(){
            @Override
            public void onSchoolList(List<SchoolBean> schoolBeans){
                schoolNames = new String[schoolBeans.size()];
                for (int i = 0; i < schoolBeans.size(); i++){
                    schoolNames[i] = schoolBeans.get(i).getName();
                }

                // Clearing before adding keeps a second delivery from duplicating rows.
                schools.clear();
                schools.addAll(schoolBeans);

                schoolAdapter = new SchoolAdapter(EditSchoolActivity.this, schools, school, schoolListView);
                schoolListView.setAdapter(schoolAdapter);
                // A reply with no schools yields a zero-length array, so this toast shows for an
                // empty list.
                if (schoolNames == null || schoolNames.length <= 0){
                    Toast.makeText(EditSchoolActivity.this, "暂无学校数据", Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void onFailure(){
            
            }
        });
    }
    /**
     * Posts zoneId and schoolType to the school endpoint. A transport error reaches
     * callback.onFailure. A parsed reply reaches onSchoolList with the list.
     */
    public void fetchSchools(String zoneId, String type, final RegisterActivity.SchoolListCallback callback) {
        Map<String, Object> params = buildParams(zoneId, type);
        HttpClient.postForAjax(UrlString.GET_SCHOOL(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // get throws JSONException when a key is absent, so both "0" and "1" must
                        // be present; when both hold arrays, "1" is checked last and wins.
                        if (jsonObject.get("0") != JSONObject.NULL && !jsonObject.isNull("0")) {
                            jsonArray = jsonObject.getJSONArray("0");
                            schoolRefix = "0";
                        }
                        if (jsonObject.get("1") != JSONObject.NULL && !jsonObject.isNull("1")) {
                            jsonArray = jsonObject.getJSONArray("1");
                            schoolRefix = "1";
                        }
                        // If neither key holds an array, the empty default array parses to an
                        // empty list and the callback still fires.
                        Type type = new TypeToken<List<SchoolBean>>() {}.getType();
                        Gson gsonParser = new Gson();
                        List<SchoolBean> list = gsonParser.fromJson(jsonArray.toString(), type);
                        callback.onSchoolList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The map keys "zoneId" and "schoolType" are the parameter names sent in the POST body.
     */
    public Map<String, Object> buildParams(String zoneId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("zoneId", zoneId);
        params.put("schoolType", type);
        return params;
    }
}
