/*
 * Lets the user pick a school in one zone, writes the chosen name into an external TextView and
 * keeps name, id and type for getters rather than notifying a listener. show() does not call
 * super.show(); it builds and displays a separate bottom-anchored Dialog, then requests schools
 * and binds the handlers. requestSchools posts the zone and a type, parses the reply into
 * SchoolBean objects and passes them to the load callback, which rebuilds the sorted lists, area
 * beans, initials and adapter. setAreaTextView must be called before a row is tapped or the dialog
 * is closed, because both handlers write to that view.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.RegisterActivity;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.HttpUtils;

import app.adapter.SelectAreaAdapter;
import app.net.callback.OssUploadCallback;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * 选择学校弹窗
 */
public class SchoolSelectDialog extends Dialog {

    private Context context;
    /**
     * The dialog that is actually shown and dismissed; this instance only holds the state and the
     * code.
     */
    private Dialog schoolDialog;
    private TextView areaTextView;
    private RadioButton selectedRadio;
    private SelectAreaBean currentArea;
    private SelectAreaAdapter schoolAdapter;
    private ImageView closeButton;
    private String zoneId;
    private ListView schoolListView;
    
    private String schoolId = "";
    private String tempSchoolId = "";
    private String schoolName = "";
    private String schoolType = "";
    /**
     * The type reported after a tap. requestSchools overwrites it with "0" or "1" depending on
     * which response key held the list.
     */
    private String defaultSchoolType = "1";

    /**
     * Names alone, sorted separately from schoolNamesWithIds. areas is built from this list, while
     * the click handler reads ids from schoolNamesWithIds at the same index.
     */
    private List<String> schoolNames = new ArrayList<>();
    private List<SelectAreaBean> areas = new ArrayList<>();
    private List<SchoolBean> schools = new ArrayList<>();
    
    private Map<String, String> schoolIdMap = new HashMap<>();
    private List<String> schoolNamesWithIds = new ArrayList<>();
    private List<String> initials = new ArrayList<>();
    
    public SchoolSelectDialog(Context context, String zoneId) {
        super(context);
        this.context = context;
        this.zoneId = zoneId;
    }

    /**
     * 构建字母索引
     */
    private List<String> buildInitials(List<SelectAreaBean> list) {
        // Scans in list order and keeps a letter only where it differs from the previous name's
        // letter, writing "0" otherwise. For example, B, B, B, D gives ["B", "0", "0", "D"]. A
        // name whose pinyin lookup throws is skipped with no entry.
        List<String> initialList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            String lastInitial = "";
            for (int i = 0; i < list.size(); i++) {
                try {
                    String name = list.get(i).getName();
                    String pinyin = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(name);
                    String initial = initialOf(pinyin);
                    if (lastInitial.equals(initial)) {
                        initialList.add("0");
                    } else {
                        initialList.add(initial);
                    }
                    lastInitial = initial;
                } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
                    e.printStackTrace();
                }
            }
        }
        return initialList;
    }

    /**
     * Returns the upper-cased first character if it is A to Z, else "#". For example, "xx" gives
     * "X" and "2a" gives "#". An empty string makes substring throw.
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
     * Clears the stored name and id first, so the getters return empty strings until a new row is
     * tapped.
     */
    private void loadSchools() {
        schoolId = "";
        schoolName = "";
        RegisterActivity.SchoolListCallback schoolListCallback = new RegisterActivity.SchoolListCallback() {
            @Override
            public void onSchoolList(List<SchoolBean> schoolBeans) {
                schoolNames.clear();
                schoolIdMap.clear();
                schoolNamesWithIds.clear();
                
                for(int i = 0; i < schoolBeans.size(); i++){
                    schoolNames.add(schoolBeans.get(i).getName());
                    schoolNamesWithIds.add(schoolBeans.get(i).getName() + "#" + schoolBeans.get(i).getId());
                }
                sortByPinyin(schoolNamesWithIds);
                sortByPinyin(schoolNames);
                
                areas.clear();
                for(int i = 0; i < schoolNames.size(); i++){
                    currentArea = new SelectAreaBean();
                    // Marks as selected the name matching the radio text; that text is whatever
                    // the layout gives, since nothing here sets it before loading.
                    if(selectedRadio.getText().toString().equals(schoolNames.get(i))){
                        currentArea.setSelect(true);
                    }else{
                        currentArea.setSelect(false);
                    }
                    currentArea.setName(schoolNames.get(i));
                    areas.add(currentArea);
                }
                
                initials = buildInitials(areas);
                schoolAdapter = new SelectAreaAdapter(context, areas, initials);
                schoolListView.setAdapter(schoolAdapter);
                
                schools.clear();
                schools.addAll(schoolBeans);
            }

            @Override
            public void onFailure() {
            }
        };
        // The request always sends type "2". The type reported later comes from the response keys,
        // not from this argument.
        requestSchools(zoneId, "2", schoolListCallback);
    }

    private void bindListeners() {
        // The tap updates the selection, the stored id, name and type, and the external text view,
        // then closes schoolDialog.
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                while(i < areas.size()){
                    if(position == i){
                        areas.get(i).setSelect(true);
                    } else {
                        areas.get(i).setSelect(false);
                    }
                    i++;
                }
                // Takes the second '#'-separated field of the entry at the tapped position, so
                // "X#42" gives "42".
                tempSchoolId = schoolNamesWithIds.get(position).split("#")[1];
                selectedRadio.setText(areas.get(position).getName());
                schoolName = areas.get(position).getName();
                schoolId = tempSchoolId;
                // Reports the type matched in the last response, "0" or "1", or the initial "1" if
                // neither key held a list.
                schoolType = defaultSchoolType;
                areaTextView.setTextColor(Color.parseColor("#333333"));
                areaTextView.setText(areas.get(position).getName());
                schoolAdapter.notifyDataSetChanged();
                schoolDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the choice: id and name become empty and type falls back to
                // "1", while the area view keeps its text but switches to the #cccccc colour.
                schoolDialog.dismiss();
                tempSchoolId = "";
                schoolId = tempSchoolId;
                areaTextView.setTextColor(Color.parseColor("#cccccc"));
                schoolName = "";
                schoolType = "1";
            }
        });
    }

    /**
     * 按照拼音进行排序
     */
    private void sortByPinyin(List<String> list) {
        // Sorts in place using the Collator for Locale.CHINA.
        Collections.sort(list, Collator.getInstance(Locale.CHINA));
    }

    /**
     * Returns schoolId, which a tap sets from tempSchoolId and which a close or reload clears.
     */
    public String getTempSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    /**
     * Receives the tapped school's name and colour changes; it must be set before any tap or
     * close.
     */
    public void setAreaTextView(TextView textView) {
        this.areaTextView = textView;
    }

    /**
     * 获取学校
     */
    public void requestSchools(String zoneId, String schoolType, final RegisterActivity.SchoolListCallback callback) {
        Map<String, Object> params = buildParams(zoneId, schoolType);
        // A transport error calls callback.onFailure. A reply with an empty body calls neither
        // callback method.
        HttpUtils.postForAjax(UrlString.GET_SCHOOL(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean cancelled) {
                super.onError(throwable, cancelled);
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
                    JSONArray jsonArr = new JSONArray();
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // Both keys must be present, because JSONObject.get throws on a missing
                        // key; the catch below absorbs that, and onSchoolList is then not called.
                        // When both keys hold arrays, "1" is read second and wins, e.g.
                        // {"0":[…],"1":[…]} loads the "1" list and sets the type to "1". If both
                        // are null, an empty list is passed on.
                        if (resultJson.get("0") != JSONObject.NULL && !resultJson.isNull("0")) {
                            jsonArr = resultJson.getJSONArray("0");
                            defaultSchoolType = "0";
                        }
                        if (resultJson.get("1") != JSONObject.NULL && !resultJson.isNull("1")) {
                            jsonArr = resultJson.getJSONArray("1");
                            defaultSchoolType = "1";
                        }
                        // The TypeToken keeps the generic element type, so Gson builds SchoolBean
                        // objects instead of maps.
                        Type listType = (new TypeToken<List<SchoolBean>>() {
                        }).getType();
                        Gson gson = new Gson();
                        // This local list shadows the field of the same name. The field is filled
                        // later in onSchoolList.
                        List<SchoolBean> schools = (List<SchoolBean>)gson.fromJson(jsonArr.toString(), listType);
                        callback.onSchoolList(schools);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the POST form: the zone id and school type under the keys the request sends.
     */
    public Map<String, Object> buildParams(String zoneId, String schoolType) {
        Map<String, Object> params = new HashMap<>();
        params.put("zoneId", zoneId);
        params.put("schoolType", schoolType);
        return params;
    }

    @Override
    public void show() {
        // Builds a new Dialog and new views on every call, so the lists and handlers bind to the
        // newest widgets.
        schoolDialog = new Dialog(context, R.style.mystyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_area, null);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        selectedRadio = (RadioButton) dialogView.findViewById(R.id.rb_selected_area);
        schoolListView = (ListView) dialogView.findViewById(R.id.lv_selectArea);
        schoolDialog.setContentView(dialogView);
        schoolDialog.show();
        Window window = schoolDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width; y = 0 keeps the window flush with the bottom edge set by the gravity.
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        loadSchools();
        bindListeners();
    }
}
