/*
 * Home screen fragment of MainActivity that shows the user's avatar, a grid of function entries
 * and a grid of hot courses, and sends taps on them to other activities. onViewCreated binds the
 * views, loads the avatar when storage access is granted and wires the listeners. onResume and the
 * swipe gesture both call refreshData, which picks grid column counts from the device type,
 * rebuilds the function grid and fetches hot courses through CourseRecordApi. The loaded course
 * list gets one fixed extra entry inserted, and onCourseClick relies on where that entry lands.
 * Tapping the live entry without the phone-state permission shows a dimming popup whose Allow
 * button hands off to PermissionClickListener, which requests the permission and shows a waiting
 * popup.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompetitionCenterActivity;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.activity.DoubleTeacherClassActivity;
import com.brivetro.student1.activity.FamousRecordCourseActivity;
import com.brivetro.student1.activity.LiveClassActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MicroCenterActivity;
import com.brivetro.student1.activity.MyClassroomActivity;
import com.brivetro.student1.activity.RecordCourseSynopsisActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.FreeBean;
import com.brivetro.student1.entity.HotCourseBean;
import com.brivetro.student1.entity.MineFragmentWindowEvent;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.MyGridView;
import de.greenrobot.event.EventBus;

import app.adapter.CourseListAdapter;
import app.adapter.FreeItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements OnClickListener, FreeItemAdapter.ItemSelectListener, CourseListAdapter.OnCourseClickListener {

    private RelativeLayout mRl_live;
    private ImageView mImg_home;

    /**
     * This is the same list object that populateHotCourses changes, so it also holds the inserted
     * extra entry that onCourseClick counts on.
     */
    private List<HotCourseBean> hotCourse;

    private MyGridView mGd_my;
    private MyGridView mGd_firecourse;
    private FreeItemAdapter freeItemAdapter;
    private List<FreeBean> list;

    /**
     * Column count of the hot course grid, set by refreshData from the device type; it stays 0
     * until a known device type is seen.
     */
    private int coll;
    /**
     * Column count of the function entry grid, set together with coll.
     */
    private int columess;
    private MainActivity mainActivity;

    private ProgressDialog mProgressDialog;
    private PreferenceStore mpreferencestore;

    private TextView mTvVersionUpdate;
    private LinearLayout mLlData;

    private SwipeRefreshLayout refresh;
    private CourseListAdapter courseListAdapter;
    /**
     * Host activity kept from onAttach and cleared in onDetach; the hot course error callback
     * checks it for null before showing a toast.
     */
    private FragmentActivity hostActivity;
    private TextView mTvFamous;
    private RelativeLayout mRl_empty;

    public HomeFragment() {
    }


    @Override
    public void onAttach(Context activity) {
        // The host must be a MainActivity, because both casts below throw ClassCastException
        // otherwise; mainActivity is later used to show the overlay fragment.
        super.onAttach(activity);
        this.hostActivity = (FragmentActivity) activity;
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, since initData and setListener use the view fields it fills.
        initView(view);
        initData();
        setListener();

    }


    private void setListener() {
        mRl_live.setOnClickListener(this);
        mLlData.setOnClickListener(this);
        mTvFamous.setOnClickListener(this);
        // Swipe refresh reruns the same load as onResume and hides the spinner as soon as
        // refreshData returns, without waiting for the hot course callback.
        refresh.setOnRefreshListener(() -> {

            refreshData();
            refresh.setRefreshing(false);
        });
    }

    private void initView(View view) {
        mRl_live = view.findViewById(R.id.rl_live);
        mImg_home = view.findViewById(R.id.img_icon);
        mTvVersionUpdate = view.findViewById(R.id.tv_version);
        mLlData = view.findViewById(R.id.ll_data);
        refresh = view.findViewById(R.id.swipe_container);
        mTvFamous = view.findViewById(R.id.tvFamous);
        mGd_firecourse = view.findViewById(R.id.hot_course);
        mRl_empty = view.findViewById(R.id.ll_empty);
        mGd_my = view.findViewById(R.id.gd_my);
    }

    private void initData() {
        new StuHttpManager(hostActivity);
        mpreferencestore = new PreferenceStore(getActivity());

        // The version marker is only revealed here; a click on the live entry hides it again.
        if (UserRoleManager.hasAnyFlag()) {
            mTvVersionUpdate.setVisibility(View.VISIBLE);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // Avatar loading needs storage access: below API 30 that means WRITE_EXTERNAL_STORAGE is
        // granted, and from API 30 on it means all-files access. Otherwise mImg_home is left as it
        // is.
        if ((sdkVersion < 30 && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                || (sdkVersion >= 30 && Environment.isExternalStorageManager())) {
            loadAvatar();
        }
    }

    /**
     * Device type "1" gets 4 hot course columns and 6 function columns, and types "0" and "2" get
     * 2 and 4. Any other value keeps the previous counts. The method is called from onResume and
     * from swipe refresh, so both grids are rebuilt on every resume.
     */
    private void refreshData() {
        String deviceType = MyApplication.getInstance().getDeviceType();
        switch (deviceType) {
            case "0":
                coll = 2;
                columess = 4;
                break;
            case "1":
                coll = 4;
                columess = 6;
                break;
            case "2":
                coll = 2;
                columess = 4;
                break;
        }
        populateFunctions();
        loadHotCourses();
    }

    private void showPermissionDialog(String[] strings) {

        // Only READ_PHONE_STATE produces a message; for any other permission the popup shows an
        // empty message.
        if (strings != null && strings.length > 0) {
            String message = "";
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                switch (s) {
                    case Manifest.permission.READ_PHONE_STATE:
                        message = "直播需要收集你的Android ID、IMSI、IMEI数据的权限,\"外语通学生版\"需要使用您的访问敏感数据权限。";
                        break;
                    default:
                        break;
                }
            }

            final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_permission_puoup, null);
            TextView mTvMessage = popView.findViewById(R.id.tv_message);
            TextView mTvSetting = popView.findViewById(R.id.tv_setting);
            TextView mTvForbid = popView.findViewById(R.id.tv_forbid);
            TextView mTvAllow = popView.findViewById(R.id.tv_allow);
            LinearLayout mLlBottom = popView.findViewById(R.id.ll_bottom);
            mTvMessage.setText(message);
            mTvSetting.setText("前往设置点击\"允许\"按钮，不设置点击\"禁止\"按钮！");
            // Full-screen popup with Forbid and Allow buttons; it is not focusable and is not
            // dismissed by outside touches.
            PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);

            mTvForbid.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            String finalMessage = message;
            // Allow closes this popup, shows the waiting popup with the same message and then
            // requests the listed permissions.
            mTvAllow.setOnClickListener(new PermissionClickListener(
                    this, popupWindow,finalMessage, strings
            ));


            // Dims the activity window to half opacity while the popup is shown; the dismiss
            // listener below restores full opacity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
            popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getActivity().getWindow().setAttributes(lp);
                        }
                    });

                }
            });

        }

    }


    /**
     * 加载热门课程列表
     */
    private void loadHotCourses() {
        // Results arrive through the callback. onLoaded keeps the list and fills the grid, and
        // onError shows a long toast unless the fragment has been detached.
        new CourseRecordApi(hostActivity).getHotCourseList(new CourseRecordApi.HotCourseCallback() {
            @Override
            public void onLoaded(List<HotCourseBean> result) {
                hotCourse = result;
                populateHotCourses(result);
            }

            @Override
            public void onError(String errorMsg) {
                if (hostActivity == null) return;
                android.widget.Toast.makeText(hostActivity, errorMsg,
                        android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置热门课程列表
     */
    private void populateHotCourses(List<HotCourseBean> result) {
        // A null or empty result hides the grid and shows the empty view, and nothing is inserted.
        if (result != null && result.size() > 0) {
            mGd_firecourse.setVisibility(View.VISIBLE);
            mRl_empty.setVisibility(View.GONE);
        } else {
            mGd_firecourse.setVisibility(View.GONE);
            mRl_empty.setVisibility(View.VISIBLE);
            return;
        }

        mGd_firecourse.setNumColumns(coll);
        // Fixed extra entry placed among the loaded courses. A list of 1 becomes [c0, extra], a
        // list of 2 becomes [c0, c1, extra], and a list of 3 or more gets the extra at index 3.
        HotCourseBean hotCourseBean = new HotCourseBean();
        hotCourseBean.setImage_mobile_url("1");
        hotCourseBean.setTitle("英语全部知识点");
        hotCourseBean.setRecord_course_num("124");
        hotCourseBean.setPlay_count("12");
        hotCourseBean.setId(3);
        if (result.size() == 2) {
            result.add(2, hotCourseBean);
        } else if (result.size() == 1) {
            result.add(1, hotCourseBean);
        } else {
            result.add(3, hotCourseBean);
        }

        // Drops the element after the extra one once the list has grown past four. For example, 4
        // loaded courses become [c0, c1, c2, extra, c3] and then lose c3.
        if (result.size() > 4) {
            result.remove(4);
        }
        // The adapter gets the column count and this fragment as its click listener, which leads
        // to onCourseClick.
        courseListAdapter = new CourseListAdapter(hostActivity, result, coll, this);
        mGd_firecourse.setAdapter(courseListAdapter);

    }


    /**
     * 设置功能入口列表
     **/
    private void populateFunctions() {

        // Three entries with ids 0 to 2, in the grid order that onItemSelected maps to activities.
        list = new ArrayList<>();
        list.add(new FreeBean(0, "直播中心", R.drawable.free_live));
        list.add(new FreeBean(1, "竞赛中心", R.drawable.free_race));
        list.add(new FreeBean(2, "我的课堂", R.drawable.free_class));
        mGd_my.setNumColumns(columess);
        freeItemAdapter = new FreeItemAdapter(hostActivity, list, this);
        mGd_my.setAdapter(freeItemAdapter);

    }

    /**
     * Waiting popup: showPopupMessage replaces it on every call, and dismissPopup closes the
     * latest one.
     */
    private PopupWindow mPopupWindowWait;
    private View mPopupViewWait;

    public void dismissPopup() {
        // Posted to the UI thread so it can be called from other threads; it does nothing if no
        // waiting popup was ever shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindowWait != null)
                    mPopupWindowWait.dismiss();
            }
        });
    }

    /**
     * This must run on the UI thread because it inflates and shows a popup; ShowPopupRunnable
     * calls it through runOnUiThread. Dismissing the popup resets window opacity to full.
     */
    final void showPopupMessage(String message) {

        mPopupViewWait = LayoutInflater.from(getActivity()).inflate(R.layout.item_loadpop, null);
        TextView mTvMessage = mPopupViewWait.findViewById(R.id.tv_message);
        mTvMessage.setText(message);
        mPopupWindowWait = new PopupWindow(mPopupViewWait, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindowWait.setFocusable(false);
        mPopupWindowWait.setOutsideTouchable(false);

        mPopupWindowWait.showAtLocation(mPopupViewWait, Gravity.CENTER, 0, 0);
        mPopupWindowWait.update();
        mPopupWindowWait.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });

            }
        });

    }


    public void loadAvatar() {
        // Reads the saved image path under key pathString. If it is set, the file is decoded;
        // decodeFile returns null for a missing or unreadable file, which clears the image.
        // Otherwise the default head drawable is shown.
        if(!TextUtils.isEmpty(mpreferencestore.getString3("pathString"))) {
            Bitmap bm = BitmapFactory.decodeFile(mpreferencestore.getString3("pathString"));
            mImg_home.setImageBitmap(bm);
        }else{
            mImg_home.setImageResource(R.drawable.member_defaulthead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_live:
                // isQ is true when storage access is missing: on API 22 to 29 without
                // WRITE_EXTERNAL_STORAGE, or on API 30 and up without all-files access. On API 21
                // and below it is always false.
                boolean isQ = (Build.VERSION.SDK_INT > 21 && Build.VERSION.SDK_INT <30 && ContextCompat.
                        checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)||
                        (Build.VERSION.SDK_INT >= 30 &&  !Environment.isExternalStorageManager());
                if (isQ) {
                    // Without access, ResourceDownloader shows its own permission dialog and the
                    // live overlay is not opened.
                    new ResourceDownloader(getActivity()).showPermissionDialog("0");
                } else {
                    mTvVersionUpdate.setVisibility(View.INVISIBLE);
                    // With access, the version marker is hidden and MainActivity shows its overlay
                    // fragment.
                    mainActivity.showOverlayFragment();
                }
                break;
            case R.id.ll_data:
                DataAnalysisActivity.start(hostActivity, 5);
                break;
            case R.id.tvFamous:
                Intent intent0 = new Intent(hostActivity, FamousRecordCourseActivity.class);
                startActivity(intent0);
                break;
        }

    }

    @Override
    public void onItemSelected(int position) {

        Intent intent;
        switch (position) {
            case 0:
//进入直播
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Both rationale branches show the same custom popup, so
                    // shouldShowRequestPermissionRationale does not change behaviour; the system
                    // request happens only after the user taps Allow.
                    if (ActivityCompat.
                            shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog(new String[]{Manifest.permission.READ_PHONE_STATE});
                    } else {
                        showPermissionDialog(new String[]{Manifest.permission.READ_PHONE_STATE});
                    }
                } else {
                    // Permission already granted, so the live class opens directly.
                    Intent intent0 = new Intent(hostActivity, LiveClassActivity.class);
                    startActivity(intent0);
                }
                break;
            case 1:
                //进入竞赛中心
                intent = new Intent(hostActivity, CompetitionCenterActivity.class);
                startActivity(intent);
                break;
            case 2:
                //我的课堂
                intent = new Intent(hostActivity, MyClassroomActivity.class);
                startActivity(intent);
                break;
            case 3:
                //双师课堂
                intent = new Intent(hostActivity, DoubleTeacherClassActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCourseClick(int position) {
        // hotCourse holds the list after the extra entry was inserted. A size of 3 means two
        // loaded courses with the extra at 2, a size of 2 means one course with the extra at 1,
        // and any other size puts it at 3. Tapping that position opens MicroCenterActivity; other
        // positions open RecordCourseSynopsisActivity with that course's id and image URL.
        if (hotCourse.size() == 3) {
            if (position == 2) {
                Intent intent = new Intent(hostActivity, MicroCenterActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(hostActivity, RecordCourseSynopsisActivity.class);
                intent.putExtra("groupCourse", hotCourse.get(position).getId());
                intent.putExtra("imageUrl", hotCourse.get(position).getImage_url());
                startActivity(intent);
            }
        } else if (hotCourse.size() == 2) {
            if (position == 1) {
                Intent intent = new Intent(hostActivity, MicroCenterActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(hostActivity, RecordCourseSynopsisActivity.class);
                intent.putExtra("groupCourse", hotCourse.get(position).getId());
                intent.putExtra("imageUrl", hotCourse.get(position).getImage_url());
                startActivity(intent);
            }
        } else {
            if (position == 3) {
                Intent intent = new Intent(hostActivity, MicroCenterActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(hostActivity, RecordCourseSynopsisActivity.class);
                intent.putExtra("groupCourse", hotCourse.get(position).getId());
                intent.putExtra("imageUrl", hotCourse.get(position).getImage_url());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the hot course error callback skips its toast once the fragment is
        // detached.
        hostActivity = null;
        //解除ProgressDialog绑定
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Cancels a progress dialog that is still showing, so it does not outlive the host.
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onViewCreated has bound the views, so both grids are rebuilt
        // and hot courses are fetched again each time the screen returns.
        refreshData();
        // Posts a MineFragmentWindowEvent on the default EventBus every time this fragment
        // resumes.
        EventBus.getDefault().post(new MineFragmentWindowEvent());
    }
}
