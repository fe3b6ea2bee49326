/*
 * Builds a course purchase order. Region and school details come from intent extras or from
 * BuySelectInfoActivity, with request 81 for the region and 82 for the school. Each change reloads
 * the combos offered for that location. showCombos keeps one chosen combo in the list and hands
 * the full list to ComboPickerFragment, whose choice replaces it through onComboSelected.
 * selectedComboId holds the chosen combo's id, where -1 means none; loadCombos resets it, and
 * submitOrder checks region, school and combo in that order before calling createOrder.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BuyComboBean;
import com.brivetro.student1.entity.TrailCourseBean;
import com.brivetro.student1.utils.CampusDataApi;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.ComboPickerFragment;
import com.brivetro.student1.view.MessageDialogBuilder;

import app.adapter.ComboAdapter;
import app.net.callback.BuyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, list item clicks and picker selections, so all of them share the
 * selection fields below.
 */
public class BuyCourseActivity extends ActivityManager implements View.OnClickListener,
        AdapterView.OnItemClickListener,ComboPickerFragment.ComboSelectListener {
    private static final String TAG = BuyCourseActivity.class.getName();
    private CampusDataApi orderApi;
    private LinearLayout  regionLayout;
    private LinearLayout schoolLayout;
    private Button submitButton;
    private ImageView backButton;
    private TextView priceText;
    private TextView regionText;
    private TextView schoolText;
    private TextView comboSelectText;
    private ImageView regionCheckIcon;
    private ImageView schoolCheckIcon;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String zoneId;
    private String zoneName;
    private String schoolType;
    private String schoolTypeName;
    private String schoolId;
    private String schoolName;
    private String gradeId;
    private String gradeName;
    private String classId;
    private String className;
    private ListView comboList;
    /**
     * Holds only the combo shown in the list, at most one entry; it and comboAdapter are created
     * lazily by showCombos or onComboSelected.
     */
    private List<BuyComboBean.ComboInfoBean> combos;
    private ComboAdapter comboAdapter;
    private String price;
    private ComboPickerFragment comboSelectDialog;
    /**
     * The initial "1" is overwritten in initData by the intent extra, which is null when the extra
     * is absent.
     */
    private String  schoolStoreState="1";
    /**
     * -1 means no combo is selected, and submitOrder refuses to send in that state.
     */
    private int selectedComboId=-1;

    private void loadCombos() {
        // Cleared before the request, so no stale combo can be submitted while the new list loads
        // or after the load fails.
        selectedComboId=-1;
        orderApi.loadComboInfo(String.valueOf(MyApplication.getUserId()), provinceId, cityId, zoneId,schoolId , schoolStoreState, new BuyCallback() {
            @Override
            public void onBought(BuyComboBean result) {
                showCombos(result);
            }

            @Override
            public void onError(int xgid, String msg) {
                if(xgid==1){//错误码为1时弹出对话框，确认后关闭页面
                    showErrorDialog(msg);
                }else{
                    // Any other error code only shows a toast and leaves the screen open.
                    Toast.makeText(BuyCourseActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each section is clickable only when its incoming values are incomplete. When they are
     * complete, its check icon is hidden and its summary shown, and showSchoolSummary then starts
     * the first combo load. comboSelectDialog must already exist, which init ensures by running
     * initData first.
     */
    private void configureViews() {
        if (TextUtils.isEmpty(provinceId)||TextUtils.isEmpty(cityId)||TextUtils.isEmpty(zoneId)){//地区未选择
            regionLayout.setOnClickListener(this);
        }else{
            regionCheckIcon.setVisibility(View.INVISIBLE);
            showRegionSummary();
        }
        if (TextUtils.isEmpty(schoolType)||TextUtils.isEmpty(schoolId)||TextUtils.isEmpty(gradeId)
        ||TextUtils.isEmpty(classId)||TextUtils.isEmpty(schoolStoreState)){//学校相关未选择
            schoolLayout.setOnClickListener(this);
        }else{
            schoolCheckIcon.setVisibility(View.INVISIBLE);
            showSchoolSummary();
        }
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        comboList.setOnItemClickListener(this);
        comboSelectText.setOnClickListener(this);
        comboSelectDialog.setSelectionListener(this);
    }

    private void createOrder(String userId, String provinceId, String cityId, String zoneId, int comboId, String schoolInfo, String classId) {
        orderApi.submitTrailCourse(userId, provinceId,cityId,zoneId,String.valueOf(comboId),schoolInfo,classId, new CampusDataApi.TrailSubmitCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // A failed order is reported as a toast.
                Toast.makeText(BuyCourseActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TrailCourseBean trailCourseBean) {

            }
        });
    }
    //createComboList并设置默认计费方式和价格
    private List<BuyComboBean.ComboInfoBean> showCombos(BuyComboBean combo){
        // Does nothing for a null or empty response. Example: courses [A, B isFirst, C isDefault]
        // are flagged A and B unselected and C selected, then B is swapped to the front, giving
        // [B, A, C]. The list shows only C, and the price and selectedComboId become C's. With no
        // default, index 0 after the swap is used; with several flags, the last isFirst takes the
        // front and the last isDefault is shown.
        if (combo!=null&&combo.getCourses()!=null&&combo.getCourses().size()>0){
            List<BuyComboBean.ComboInfoBean> courses=combo.getCourses();
            int firstRecordPosition=-1;
            boolean firstCombo=false;
            BuyComboBean.ComboInfoBean defaultCombo=null;
            boolean defaultComboExists=false;
            for (int i=0;i<courses.size();i++){
                BuyComboBean.ComboInfoBean c=courses.get(i);
                if(c.isFirst()){
                    firstCombo=true;
                    firstRecordPosition=i;
                }
                if(c.isDefault()){
                    c.setSelected(true);
                    defaultCombo=c;
                    defaultComboExists=true;
                }else{
                    c.setSelected(false);
                }
            }
            if(firstCombo&&firstRecordPosition!=-1){//isFirst的组合放在第一位
                // Swaps rather than moves, so the former first combo takes the isFirst combo's old
                // position.
                if(firstRecordPosition!=0&&courses!=null&&courses.size()>firstRecordPosition){//不是第一条
                    BuyComboBean.ComboInfoBean b=courses.get(0);
                    courses.set(0,courses.get(firstRecordPosition));
                    courses.set(firstRecordPosition,b);
                }
            }
            if(!defaultComboExists){//如果没有isDefault为true，明细第一个,并设为选中
                defaultCombo=courses.get(0);
                defaultCombo.setSelected(true);
            }
            if(combos ==null){
                combos =new ArrayList<>();
                comboAdapter=new ComboAdapter(this,combos);
                comboList.setAdapter(comboAdapter);
            }
            combos.clear();
            combos.add(defaultCombo);//放上一个
            comboAdapter.notifyDataSetChanged();
            price=defaultCombo.getPrice();
            priceText.setText("￥ "+price);
            selectedComboId=defaultCombo.getId();

            // The picker link appears only when there is another combo to choose; the dialog
            // receives the full reordered list in either case.
            if(combo.getCourses().size()>1){//如果选择能力组合大于1，才显示，否则隐藏
                comboSelectText.setVisibility(View.VISIBLE);
            }else{
                comboSelectText.setVisibility(View.GONE);
            }
            comboSelectDialog.setCombos(combo.getCourses());

        }
        // Returns the field, which is still null if no list has ever been built.
        return combos;
    }

    /**
     * Matches the list item id against each combo's getId(). Tapping the selected combo deselects
     * it, sets the price to 0.00 and selectedComboId to -1, so submitOrder then asks for a combo.
     * Tapping an unselected combo selects it and unselects the rest.
     */
    private void onComboToggled(long id){
        if(combos!=null && combos.size()>0){
            for (int i=0;i<combos.size();i++){
                if(id==combos.get(i).getId()){
                    if(combos.get(i).isSelected()){
                        combos.get(i).setSelected(false);
                        price="0.00";
                        priceText.setText("￥ 0.00");
                        selectedComboId=-1;
                    }else{
                        combos.get(i).setSelected(true);
                        price=combos.get(i).getPrice();
                        priceText.setText("￥ "+price);
                        selectedComboId=(int) id;
                    }
                }else{
                    combos.get(i).setSelected(false);
                }
            }
            comboAdapter.notifyDataSetChanged();
        }
    }
    private void showRegionSummary(){
        regionText.setText(provinceName+","+cityName+","+zoneName);
    }
    private void showSchoolSummary(){
        schoolText.setText(schoolTypeName+","+schoolName+","+gradeName+","+className);
        // Loads combos as a side effect, so the school summary is shown only once the school data
        // is complete.
        loadCombos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_course);
        init();
    }

    private void init() {
        // The order matters: views first, then data and the picker, then listeners that use both.
        initView();
        initData();
        configureViews();
    }

    private void initData() {
        orderApi=new CampusDataApi(this);
        Intent intent=getIntent();
        // getStringExtra returns null for missing extras, so configureViews treats those values as
        // not yet selected.
        if(intent!=null){
            provinceName=intent.getStringExtra("provinceName");
            provinceId=intent.getStringExtra("provinceId");
            cityName=intent.getStringExtra("cityName");
            cityId=intent.getStringExtra("cityId");
            zoneName=intent.getStringExtra("zoneName");
            zoneId=intent.getStringExtra("zoneId");
            schoolType=intent.getStringExtra("schoolType");
            schoolId=intent.getStringExtra("schoolId");
            schoolName=intent.getStringExtra("schoolName");
            gradeId=intent.getStringExtra("gradeId");
            gradeName=intent.getStringExtra("gradeName");
            classId=intent.getStringExtra("classId");
            className=intent.getStringExtra("className");
            schoolStoreState=intent.getStringExtra("schoolStoreState");
        }
        comboSelectDialog=new ComboPickerFragment();
    }

    private void initView() {
        regionLayout=(LinearLayout) findViewById(R.id.layout_buy_region);
        schoolLayout=(LinearLayout) findViewById(R.id.layout_buy_school);
        submitButton=(Button)findViewById(R.id.button_confirm);
        backButton=(ImageView)findViewById(R.id.im_back);
        priceText=(TextView)findViewById(R.id.text_price);
        regionText=(TextView)findViewById(R.id.text_buy_region);
        schoolText=(TextView)findViewById(R.id.text_buy_school);
        comboSelectText=(TextView)findViewById(R.id.tv_combo_select);
        comboList=(ListView)findViewById(R.id.combo_listView);
        regionCheckIcon=(ImageView)findViewById(R.id.imageView_region_check);
        schoolCheckIcon=(ImageView)findViewById(R.id.imageView_school_check);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.im_back:
                this.finish();
                break;
            case R.id.layout_buy_region:
                Intent intent=new Intent(BuyCourseActivity.this,BuySelectInfoActivity.class);
                // Type 1 asks the selector for a region; the result comes back under request code
                // 81.
                intent.putExtra("type",1);
                startActivityForResult(intent,81);
                break;
            case R.id.layout_buy_school:
                // School choice depends on the zone, so the zone is passed with type 2 and the
                // result returns under request code 82.
                if (TextUtils.isEmpty(zoneId)){
                    Toast.makeText(BuyCourseActivity.this,"请先选择地区",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent=new Intent(BuyCourseActivity.this,BuySelectInfoActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("zoneId",zoneId);
                startActivityForResult(intent,82);
                break;
            case R.id.button_confirm:
                submitOrder();
                break;
            case R.id.tv_combo_select:
                if(comboSelectDialog!=null){
                    comboSelectDialog.show(getSupportFragmentManager(), BuyCourseActivity.TAG);
                }
                break;
        }
    }

    private void submitOrder() {
        // The first failing check shows its message and nothing is sent.
        if(TextUtils.isEmpty(provinceId)||TextUtils.isEmpty(cityId)||TextUtils.isEmpty(zoneId)) {
            Toast.makeText(BuyCourseActivity.this,R.string.buy_select_region_first,Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(schoolId)||TextUtils.isEmpty(schoolStoreState)||TextUtils.isEmpty(gradeId)
                ||TextUtils.isEmpty(classId)){
            Toast.makeText(BuyCourseActivity.this,R.string.buy_select_school_first,Toast.LENGTH_SHORT).show();
        }else if(selectedComboId==-1){
            Toast.makeText(this, R.string.combo_select_alert, Toast.LENGTH_SHORT).show();
        }else{//格式化为:"schoolStoreState,schoolId"
            String combo=schoolStoreState+","+schoolId;
            createOrder(String.valueOf(MyApplication.getUserId()), provinceId,cityId,zoneId,selectedComboId,combo,classId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases read the returned data only on RESULT_OK.
        switch (requestCode){
            case 81:
                // Only the three ids are stored in fields, and the names are locals. School,
                // grade and class ids are cleared, and the text prompts the user to choose again.
                if (resultCode==RESULT_OK){
                    provinceId=data.getStringExtra("provinceId");
                    cityId=data.getStringExtra("cityId");
                    zoneId=data.getStringExtra("zoneId");
                    // With schoolId null, the following loadCombos request carries no school, and
                    // submitOrder rejects the order until a school is chosen again.
                    schoolId=null;
                    gradeId=null;
                    classId=null;
                    schoolLayout.setOnClickListener(this);
                    schoolCheckIcon.setVisibility(View.VISIBLE);
                    String provinceName=data.getStringExtra("provinceName");
                    String cityName=data.getStringExtra("cityName");
                    String zoneName=data.getStringExtra("zoneName");
                    regionText.setText(provinceName+","+cityName+","+zoneName);
                    schoolText.setText("请选择所在学校相关信息");//提示重新选择学校
                    loadCombos();
                }
                break;
            case 82:
                if (resultCode==RESULT_OK){
                    // The store state is read from the extra named schoolRefix. The school layout
                    // keeps its click listener, so the school can be changed again.
                    schoolStoreState=data.getStringExtra("schoolRefix");
                    schoolType=data.getStringExtra("schoolTypeId");
                    schoolTypeName=data.getStringExtra("schoolTypeName");
                    schoolId=data.getStringExtra("schoolId");
                    schoolName=data.getStringExtra("schoolName");
                    gradeId=data.getStringExtra("gradeId");
                    gradeName=data.getStringExtra("gradeName");
                    classId=data.getStringExtra("classId");
                    className=data.getStringExtra("className");
                    schoolText.setText(schoolTypeName+","+schoolName+","+gradeName+","+className);
                    loadCombos();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Passes the adapter's item id for the tapped row on for matching against combo ids.
        onComboToggled(id);
    }

    @Override
    public void onComboSelected(int tag, int selectedId,BuyComboBean.ComboInfoBean comboInfoBean) {
        if(combos ==null){
            combos =new ArrayList<>();
            comboAdapter=new ComboAdapter(this,combos);
            comboList.setAdapter(comboAdapter);
        }
        combos.clear();
        combos.add(comboInfoBean);//放上一个
        comboAdapter.notifyDataSetChanged();
        price=comboInfoBean.getPrice();
        priceText.setText("￥ "+price);
        this.selectedComboId=selectedId;
    }
    /**
     * Used for error code 1 from loadCombos; its single button closes the screen.
     */
    public void showErrorDialog(String errorMsg){
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setTitle(getString(R.string.get_data_fail));
        builder.setMessage(errorMsg);
        builder.setSecondText(getString(R.string.ensure));
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                BuyCourseActivity.this.finish();
            }
        });
        builder.build();
        builder.show();
    }
}
