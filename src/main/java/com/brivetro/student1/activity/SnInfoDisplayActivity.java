/*
 * Lists a user's products taken from a ProfileCourseListBean that arrives in the launching Intent,
 * with buttons to go back, bind another product and open the instructions. start puts the bean
 * under KEY_SN_COURSE. onCreate finds the views, then initData reads that extra, converts each
 * course with convertToSnInfos and gives the list to a UserPackageAdapter on a vertical
 * RecyclerView. The click listeners are attached last.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserPackageAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ProfileCourseListBean;
import com.brivetro.student1.entity.UserSnInfo;

import java.util.ArrayList;
import java.util.List;

public class SnInfoDisplayActivity extends ActivityManager implements android.view.View.OnClickListener{
    private ImageView backButton;
    private TextView bindOtherView;
    private RecyclerView packageList;
    private ImageView instructionButton;

    private static final String TAG = SnInfoDisplayActivity.class.getSimpleName();

    /**
     * putExtra accepts the bean only because it is Serializable or Parcelable; initData reads it
     * back with the same key.
     */
    public static void start(Context context, ProfileCourseListBean profileCourseListBean) {
        Intent starter = new Intent(context, SnInfoDisplayActivity.class);
        starter.putExtra("KEY_SN_COURSE", profileCourseListBean);
        context.startActivity(starter);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        bindOtherView.setOnClickListener(this);
        instructionButton.setOnClickListener(this);
    }

    /**
     * Copies fields one to one and keeps the list order, so three courses give three UserSnInfo
     * entries. It returns null when the bean is null or has no courses, and that null is passed
     * straight to the adapter.
     */
    private List<UserSnInfo> convertToSnInfos(ProfileCourseListBean profileCourseListBean) {
        if (profileCourseListBean != null) {
            List<ProfileCourseListBean.coursesBean> courseList = profileCourseListBean.getCourses();
            if (courseList != null && courseList.size() > 0) {
                List<UserSnInfo> snInfoList = new ArrayList<>();
                for (int i = 0; i < courseList.size(); i++) {
                    ProfileCourseListBean.coursesBean profileCourse = courseList.get(i);
                    UserSnInfo snInfo = new UserSnInfo();
                    // The displayed name comes from the course alias.
                    snInfo.setName(profileCourse.getAlias());
                    snInfo.setPayStatus(profileCourse.getPay_status());
                    snInfo.setSn(profileCourse.getSn());
                    snInfo.setStartTime(profileCourse.getStart_time());
                    snInfo.setEndTime(profileCourse.getEnd_time());
                    snInfo.setCourse_type(profileCourse.getCourse_type());
                    snInfo.setStatus(profileCourse.getStatus());
                    snInfo.setTermValidity(profileCourse.getTerm_of_validity());
                    snInfoList.add(snInfo);
                }
                return snInfoList;
            }
        }
        return null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Expects to be launched through start; if the Intent carries no extras, bundle is null
        // and the next line throws.
        Bundle bundle = getIntent().getExtras();
        ProfileCourseListBean profileCourseListBean = (ProfileCourseListBean) bundle.get("KEY_SN_COURSE");
        List<UserSnInfo> snInfoList = convertToSnInfos(profileCourseListBean);
        UserPackageAdapter userPackageAdapter = new UserPackageAdapter(this, snInfoList);
        packageList.setLayoutManager(new LinearLayoutManager(this));
        packageList.setAdapter(userPackageAdapter);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_sn_display_back);
        bindOtherView = (TextView) findViewById(R.id.tv_sn_display_bindOther);
        packageList = (RecyclerView) findViewById(R.id.rv_user_package_list);
        instructionButton = (ImageView) findViewById(R.id.iv_sn_display_instruction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sn_display_back:   // 返回
                finish();
                break;

            case R.id.tv_sn_display_bindOther:   // 绑定其他产品
                // The view is unclickable only while start2 runs and is clickable again before
                // this handler returns.
                v.setClickable(false);
                BoundSnActivity.start2(SnInfoDisplayActivity.this);
                v.setClickable(true);
                break;

            case R.id.iv_sn_display_instruction:    // 注意事项
                startActivity(new Intent(SnInfoDisplayActivity.this, SnInstructionsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_info_display);

        // initView has to run before initData, which sets the layout manager and adapter on
        // packageList.
        initView();

        initData();

        setClickListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
