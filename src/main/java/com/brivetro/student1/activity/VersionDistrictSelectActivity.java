/*
 * Lets the user pick a textbook version alias from two sections, the current choice and a list of
 * recommended versions found by region, and reports the pick back over EventBus. onCreate finds
 * the views, then loadIntentParams registers on the bus, shows a blocking progress dialog and
 * reads the extras. Alias and version fall back to the values stored in MyApplication. It then
 * asks SelectionManager for course history, and either outcome leads to initData, which builds the
 * four-row list and closes the dialog. Taps in the list come back as
 * VersionDistrictSelectedMessageEvent, which rewrites the current row and moves the highlight. The
 * confirm button or Back posts a VersionDistrictEvent for the chosen alias id and closes the
 * screen.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.data.dao.VersionAliasDao;
import app.data.dao.VersionDistrictDao;
import app.net.callback.Selectable;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CourseVersionAliasInfo;
import com.brivetro.student1.entity.ItemVersionDistrictRecommendBean;
import com.brivetro.student1.entity.ItemVersionDistrictSelectItemBean;
import com.brivetro.student1.entity.ItemVersionDistrictTitleBean;
import com.brivetro.student1.entity.VersionAliasInfo;
import com.brivetro.student1.entity.VersionDistrictDataBean;
import com.brivetro.student1.entity.VersionDistrictEvent;
import com.brivetro.student1.entity.VersionDistrictSelectedMessageEvent;
import com.brivetro.student1.utils.SelectionManager;
import com.brivetro.student1.view.IndexView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VersionDistrictSelectActivity extends ActivityManager implements View.OnClickListener {

    private TextView title_text;
    private RecyclerView recyclerview;
    private TextView sure_text;

    /**
     * -1 means nothing is chosen, and postSelectedEvent posts nothing in that case. An intent
     * value of -2 is swapped for the alias stored in MyApplication.
     */
    private int aliasId = -1;//版本id
    /**
     * Stays -2 when the intent asked for the stored value but MyApplication holds an empty string.
     */
    private int versionId;//版本号
    private String selectedName;//当前选中名称
    private int tag;//判断是从哪里跳转过来的

    private MyApplication app;
    private SelectionManager loader;
    ItemAdapter adapter;
    List<Selectable> items;
    private List<Integer> selectedCourseIdList;

    /**
     * Starts at -1. Both selection helpers only clear the old position when it is above 0, so the
     * first selection clears nothing.
     */
    private int selectedPosition = -1;//选中的位置
    private ProgressDialog progressDialog;

    /**
     * -1 at each level means that level was not given. Only startWithRegion passes these extras,
     * so the other entry points keep all three at -1.
     */
    private int provinceId = -1;//省、市、区id
    private int cityId = -1;
    private int zoneId = -1;



    /**
     * Set to true on any finger-down on the list. Nothing in this class sets it back to false.
     */
    private boolean userTouched;
    /**
     * Passes -2 for alias and version, so loadIntentParams replaces both with the values stored in
     * MyApplication.
     */
    public static void startWithTag(Context context, int tag) {
        Intent intent = new Intent(context, VersionDistrictSelectActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("alias", -2);
        intent.putExtra("version", -2);
        context.startActivity(intent);
    }
    /**
     * Gives an explicit alias and version. No region extras are sent, so the recommended list is
     * looked up with province, city and zone all at -1.
     */
    public static void startWithAliasAndVersion(Context context, int tag, int alias, int version){
        Intent intent = new Intent(context, VersionDistrictSelectActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("alias", alias);
        intent.putExtra("version", version);
        context.startActivity(intent);
    }

    /**
     * Sends no "version" extra, so versionId reads as -2 and is then resolved from MyApplication.
     */
    public static void startWithRegion(Context context, int tag, int alias,int privinceId,int cityId,int zoneId){
        Intent intent = new Intent(context, VersionDistrictSelectActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("alias", alias);
        intent.putExtra("provinceId", privinceId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("zoneId", zoneId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_district_select);
        initView();
        loadIntentParams();
        setupListeners();
    }

    private void loadIntentParams() {
        // This registration is what delivers onEventMainThread to the screen. It is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        app = MyApplication.getInstance();

        // The dialog cannot be cancelled and stays up until initData finishes building the
        // adapter.
        showProgressDialog();

        Intent intent = getIntent();
        if (intent != null){
            // With the default tag of 0, neither title below is set and the layout's own title
            // text remains.
            tag = intent.getIntExtra("tag",0);
            aliasId = intent.getIntExtra("alias",-2);
            versionId = intent.getIntExtra("version",-2);
            provinceId = intent.getIntExtra("provinceId",-1);
            cityId = intent.getIntExtra("cityId",-1);
            zoneId = intent.getIntExtra("zoneId",-1);
        }

        // For example, startWithTag sends -2, so the alias becomes app.getVersionAliasId().
        if (aliasId == -2){
            aliasId = app.getVersionAliasId();
        }

        if (versionId == -2){
            String versionIdString = app.getVersionId();
            if (!TextUtils.isEmpty(versionIdString)){
                versionId = Integer.parseInt(versionIdString);
            }
        }

        // A positive tag shows the "choose applicable region" title and also turns on the
        // course-alias flag in initData. A negative tag shows the "applicable textbook" title.
        if(tag > 0){
            title_text.setText("选择适用地区");
        }else if(tag < 0){
            title_text.setText("适用教材");
        }

         VersionAliasDao dao = new VersionAliasDao();
        selectedName = dao.getVersionAliasName(aliasId);
        loader = new SelectionManager(this);

        // initData runs on success and on failure alike, so the list is always built. The
        // hasHistory value is not used.
        loader.loadCourseHistory(new SelectionManager.VersionLoadListener()
        {
            @Override
            public void onResult(boolean hasHistory)
            {
                initData();
            }

            @Override
            public void onFailed()
            {
                initData();
            }
        });
    }



    private void initData() {
        // Posted to the UI thread because it touches the RecyclerView and the dialog, whatever
        // thread the SelectionManager listener calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VersionDistrictDao dao = new VersionDistrictDao(VersionDistrictSelectActivity.this);
                dao.groupByInitial(dao.getAllVersionDistricts());
                VersionDistrictDataBean currentInfo = dao.getVersionDistrictById(aliasId);
                List<CourseVersionAliasInfo> courseVersionAliasInfos = MyApplication.getCourseVersionAliasInfos();
                List<ItemVersionDistrictSelectItemBean> supportList2 = new ArrayList<>();
                List<String> courseAliasList = new ArrayList<>();
                // Collects the alias names of the course aliases held by MyApplication. An entry
                // is given a true final constructor flag only when its alias is in this list and
                // tag > 0.
                if (courseVersionAliasInfos != null && courseVersionAliasInfos.size()>0){
                    for (int i = 0; i < courseVersionAliasInfos.size(); i++){
                        CourseVersionAliasInfo item = courseVersionAliasInfos.get(i);
                        courseAliasList.add(item.aliasName);
                    }
                }

                //地区版本是否为空
                List<VersionDistrictDataBean>post =  dao.getVersionDistrictsByZone(provinceId,cityId,zoneId);
                // Falls back from zone to city to province, and finally to a zone query with all
                // -1. Only a null result moves down the chain. An empty list stops the chain and
                // ends in the placeholder at the recommended section.
                if (post == null){
                    post = dao.getVersionDistrictsByCity(provinceId,cityId);
                }
                if (post == null){
                    post = dao.getVersionDistrictsByProvince(provinceId);
                }
                if (post == null){
                    post = dao.getVersionDistrictsByZone(-1,-1,-1);
                }

                List<ItemVersionDistrictSelectItemBean> currentList = new ArrayList<>();
                // With no stored alias, the current row shows a "not selected yet" placeholder
                // with id 1, version -1 and school type 2.
                if (currentInfo != null){
                    if (courseAliasList.contains(currentInfo.alias)&&tag > 0){
                        currentList.add(new ItemVersionDistrictSelectItemBean(currentInfo.id, currentInfo.alias, true, currentInfo.book_version_id,currentInfo.school_type,true));
                    }else currentList.add(new ItemVersionDistrictSelectItemBean(currentInfo.id, currentInfo.alias, true, currentInfo.book_version_id,currentInfo.school_type,false));

                }else {
                    currentList.add(new ItemVersionDistrictSelectItemBean(1, "暂未选择", true,-1,2,false));
                }

                //推荐版本
                if(post !=null && post.size()>0){
                    for (int i = 0; i < post.size(); i++){
                        VersionDistrictDataBean item = post.get(i);
                        if (courseAliasList.contains(item.alias) && tag > 0){
                            supportList2.add(new ItemVersionDistrictSelectItemBean(item.id,item.alias,false,item.book_version_id,item.school_type,true));
                        }else{
                            supportList2.add(new ItemVersionDistrictSelectItemBean(item.id,item.alias,false,item.book_version_id,item.school_type,false));
                        }
                    }
                }else {
                    // The recommended placeholder uses id -1, so choosing it leaves aliasId at -1
                    // and suppresses the result event.
                    supportList2.add(new ItemVersionDistrictSelectItemBean(-1, "暂未选择", false,-1,2,false));
                }

                // The layout is fixed: index 0 is a title, 1 the current row, 2 a title and 3 the
                // recommended row. onEventMainThread depends on the current row being at index 1.
                items = new ArrayList<>();
                selectedCourseIdList = new ArrayList<>();

                //当前课程
                items.add(new ItemVersionDistrictTitleBean("当前选择",0));
                items.add(new ItemVersionDistrictRecommendBean(currentList));
                //支持版本
                items.add(new ItemVersionDistrictTitleBean("推荐版本",1));
                items.add(new ItemVersionDistrictRecommendBean(supportList2));

                recyclerview.setLayoutManager(new LinearLayoutManager(VersionDistrictSelectActivity.this));
                adapter = new ItemAdapter(items, VersionDistrictSelectActivity.this);
                recyclerview.setAdapter(adapter);
                // Closes the dialog opened in loadIntentParams once the adapter is attached.
                dismissProgressDialog();
            }
        });

    }

    private void initView() {
        title_text = (TextView)findViewById(R.id.title_text);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        IndexView indexView = (IndexView)findViewById(R.id.indexView);
        sure_text = (TextView)findViewById(R.id.sure_text);
    }


    /**
     * Does nothing when the position is unchanged. Otherwise it redraws the old item as
     * unselected, unless that position is 0 or -1, redraws the new item as selected, and records
     * it as selectedPosition.
     */
    private void updateAdapterSelection(int lastSelectedPosition,int position) {
        if (lastSelectedPosition!=position) {
            if (lastSelectedPosition > 0){
                adapter.refreshItem(lastSelectedPosition, false);
            }
            adapter.refreshItem(position,true);
            selectedPosition = position;
        }
    }

    /**
     * Changes the selected flags on the data items only when both positions fall inside items.
     * Out-of-range positions leave every item untouched.
     */
    private void updateListSelection(int lastSelectedPosition,int position) {
        if (lastSelectedPosition!=position) {
            if (items!=null && items.size()>lastSelectedPosition &&
                    items.size()>position) {
                if (lastSelectedPosition > 0){
                    items.get(lastSelectedPosition).setSelected(false);
                }
                items.get(position).setSelected(true);
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    //对用户的触摸事件进行监听
    private void setupTouchListener() {
        // Returns false so the RecyclerView still receives the touch and can scroll.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    userTouched = true;
                }
                return false;
            }
        });
    }

    private void setupListeners() {
        sure_text.setOnClickListener(this);
        setupTouchListener();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back posts the current choice just as the confirm button does.
        postSelectedEvent();
        finish();
    }

    //当点击了版本列表的版本时，更新当前版本内容
    public void onEventMainThread(VersionDistrictSelectedMessageEvent event) {

        // Rewrites the first entry of the current row in place with the tapped version, then
        // redraws row 1 with the new name.
        if (items != null && items.size()>1){
            Selectable item = items.get(1);
            List<ItemVersionDistrictSelectItemBean> datas = ((ItemVersionDistrictRecommendBean)item).getDatas();
            if (datas!=null && datas.size()>0) {
                ItemVersionDistrictSelectItemBean bean = datas.get(0);
                bean.name = event.name;
                bean.id = event.id;
                bean.versionId = event.versionId;
                bean.shoolType = event.schoolType;
                bean.isVip = event.isVip;
                adapter.refreshItem(1, event.name);
            }
        }

        selectedName = event.name;
        versionId = event.versionId;
        // This alias id is the one postSelectedEvent later looks up and posts.
        aliasId = event.id;
        int school_type = event.schoolType;
        // Must come before updateAdapterSelection. That call overwrites selectedPosition, so
        // running it first would pass equal positions here and skip the change.
        updateListSelection(selectedPosition, event.position);
        updateAdapterSelection(selectedPosition, event.position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_text:
                postSelectedEvent();
                finish();
                break;
        }
    }

    //发送选中的版本
    private void postSelectedEvent() {
        // The posted version id, name and school type come from a fresh VersionAliasDao lookup by
        // aliasId, not from the last tap event.
        if (aliasId!=-1) {
            VersionAliasInfo currentVersion = new VersionAliasDao().getVersionAlias(aliasId);
            VersionDistrictEvent versionEvent = new VersionDistrictEvent();
            versionEvent.id = aliasId;
            versionEvent.versionId = currentVersion.versionId;
            versionEvent.name = currentVersion.aliasName;
            // The tag is sent back so receivers can tell which entry point opened this screen.
            versionEvent.tag = tag;
            versionEvent.schoolType = currentVersion.schoolType;

            EventBus.getDefault().post(versionEvent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery after the screen is destroyed, matching the register call in
        // loadIntentParams.
        EventBus.getDefault().unregister(this);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
