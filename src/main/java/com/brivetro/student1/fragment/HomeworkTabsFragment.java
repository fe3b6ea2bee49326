/*
 * Hosts the student homework screen: three tabs, each of which swaps a new child fragment into the
 * content frame, plus an avatar, a hint, a share entry and a data-analysis entry. When the view is
 * created, views are bound first, then data and the starting tab are set up, then click listeners
 * are attached, and the fragment registers with EventBus. Tab changes come from clicks, from a
 * "homework_flag" argument, or from a LocalHomeworkAllEvent. These paths all go through
 * changFragment, which passes any pending flag and dialog text to the new child once and then
 * clears them. Each resume re-requests unsubmitted homework counts, which drive the tab badges and
 * a total reported to the host activity.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.itingchunyu.badgeview.BadgeTextView;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.entity.LocalHomeworkAllEvent;
import com.brivetro.student1.entity.UnSubmitHomeworkNumBean;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.MyHorizontalScrollView;
import de.greenrobot.event.EventBus;

public class HomeworkTabsFragment extends Fragment implements View.OnClickListener {

    private View inflaterView;
    private RelativeLayout mShareLayout;//分享
    private ImageView mAvatarImage;//头像
    private TextView mHint;
    private LinearLayout mAnalysisLayout;//数据分析窗口

    //tab
    private RelativeLayout mTabWYTLayout;//外语通作业
    private RelativeLayout mTabAllSubjectLayout;//全科作业
    private RelativeLayout mTabOutSiteLayout;//外校作业
    private TextView mTabWYTText;//外语通作业
    private TextView mTabAllSubjectText;//全科作业
    private TextView mTabOutSiteText;//外校作业
    private TextView mTabLineWYT, mTabLineAll, mTabLineOut;

    private FragmentManager mFragmentManager;
    private FragmentHomeworkWyt mWYTFragment;
    private HomeworkAllSubjectFragment mAllSubjectFragment;
    private HomeworkListFragment mOutSiteFragment;
    /**
     * Pending tab request, counted from 1 (0 means none), so 1 maps to tab index 0. changFragment
     * forwards it to the next child and then resets it to 0.
     */
    private int homework_flag = 0;
    /**
     * Text that goes out once with the pending flag. It is only put in the child's bundle when
     * non-empty, and is reset to "" after each switch.
     */
    private String dialogText = "";

    private HomeworkApi homeworkApi;

    /**
     * This is the hosting activity, cast in initData, so that activity must implement
     * TotalCountListener or the cast throws ClassCastException.
     */
    private TotalCountListener totalCountListener;
    /**
     * Set in onAttach and nulled in onDetach, so it is only usable while the fragment is attached.
     */
    private MainActivity activity;

    /**
     * Badges on the three tab titles, in tab order: first tab, all-subject tab, out-site tab.
     */
    private BadgeTextView badge1, badge2, badge3;

    private SharedPrefsHelper helper;

    private Context context;

    /**
     * Runs from the share click once storage access is in place: it hides the hint and has the
     * host activity show its overlay fragment.
     */
    private void dismissHint() {
        mHint.setVisibility(View.INVISIBLE);
        activity.showOverlayFragment();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        homeworkApi = new HomeworkApi(context);
        helper = new SharedPrefsHelper(getActivity());
        // The cast throws ClassCastException if the activity does not implement
        // TotalCountListener.
        totalCountListener = (TotalCountListener) getActivity();

        // Each badge is attached to one tab's title text, so initView must already have run.
        badge1 = new BadgeTextView(context);
        badge2 = new BadgeTextView(context);
        badge3 = new BadgeTextView(context);
        badge1.setTargetView(mTabWYTText);
        badge2.setTargetView(mTabAllSubjectText);
        badge3.setTargetView(mTabOutSiteText);

        // The hint stays hidden unless UserRoleManager reports a flag. It is only hidden again via
        // dismissHint.
        if (UserRoleManager.hasAnyFlag()){
            mHint.setVisibility(View.VISIBLE);
        }

        mFragmentManager = getChildFragmentManager();
        if (getArguments() != null && getArguments().getString("dialogText") != null) {
            dialogText = getArguments().getString("dialogText");
        }
        // A non-zero "homework_flag" argument opens that tab, for example 3 opens index 2
        // (out-site). Without it, the first tab opens.
        if (getArguments() != null && getArguments().getInt("homework_flag") != 0) {
            homework_flag = getArguments().getInt("homework_flag");
            changFragment(homework_flag - 1);
        } else {
            changFragment(0);
        }

        //恢复头像
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 30
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The avatar comes from a file path saved in preferences, so it is only read when
            // storage access is present. On API 22–29 that means WRITE_EXTERNAL_STORAGE is
            // granted; on API 30+ it means all-files access is granted. At or below LOLLIPOP
            // neither branch runs.
            loadAvatar();
        } else if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            // API 30+ branch, which depends on all-files access rather than the runtime
            // permission.
            loadAvatar();
        }
    }

    /**
     * 控件初始化
     */
    private void initView(View view) {
        mShareLayout = (RelativeLayout) view.findViewById(R.id.rl_right);//分享
        mAvatarImage = (ImageView) view.findViewById(R.id.iv_avatar);//头像
        mHint = (TextView) view.findViewById(R.id.hint);
        mAnalysisLayout = (LinearLayout) view.findViewById(R.id.ll_analysis);//数据分析
        //初始化tab
        MyHorizontalScrollView scrollView = (MyHorizontalScrollView) view.findViewById(R.id.scrollView);
        mTabWYTLayout = (RelativeLayout) view.findViewById(R.id.rl_tab_wyt);
        mTabAllSubjectLayout = (RelativeLayout) view.findViewById(R.id.rl_tab_all_subject);
        mTabWYTText = (TextView) view.findViewById(R.id.tv_wyt);
        mTabLineWYT = (TextView) view.findViewById(R.id.view_line_left);
        mTabAllSubjectText = (TextView) view.findViewById(R.id.tv_all_subject);
        mTabLineAll = (TextView) view.findViewById(R.id.view_line_middle);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        mTabOutSiteLayout = view.findViewById(R.id.rl_tab_out_site);
        mTabOutSiteText = view.findViewById(R.id.tv_out_site);
        mTabLineOut = view.findViewById(R.id.view_line_right);

    }

    /**
     * 设置监听器
     */
    private void setOnListener() {
        mShareLayout.setOnClickListener(this);
        mAnalysisLayout.setOnClickListener(this);
        mTabWYTLayout.setOnClickListener(this);
        mTabAllSubjectLayout.setOnClickListener(this);
        mTabOutSiteLayout.setOnClickListener(this);
    }

    /**
     * 切換fragment
     */
    private void changFragment(int index) {
        // Tab styling is updated before the transaction, so the highlight changes even though the
        // commit is asynchronous.
        changeTabStyle(index);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                mWYTFragment = new FragmentHomeworkWyt();
                // Only a pending request gets a bundle. For example, if flag 2 arrives with dialog
                // text "x", the new all-subject fragment receives homework_flag=2 and
                // dialogText="x". A later plain tab click finds the flag at 0 and creates a
                // fragment with no arguments.
                if (homework_flag != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("homework_flag", homework_flag);
                    if (!TextUtils.isEmpty(dialogText)) {
                        bundle.putString("dialogText", dialogText);
                    }
                    mWYTFragment.setArguments(bundle);
                }
                transaction.replace(R.id.fl_content, mWYTFragment);
                // Clearing the flag and text here makes each request reach exactly one child
                // fragment.
                homework_flag = 0;
                dialogText = "";
                break;
            case 1:
                mAllSubjectFragment = new HomeworkAllSubjectFragment();
                if (homework_flag != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("homework_flag", homework_flag);
                    if (!TextUtils.isEmpty(dialogText)) {
                        bundle.putString("dialogText", dialogText);
                    }
                    mAllSubjectFragment.setArguments(bundle);
                }
                transaction.replace(R.id.fl_content, mAllSubjectFragment);
                homework_flag = 0;
                dialogText = "";
                break;
            case 2:
                mOutSiteFragment = new HomeworkListFragment();
                if (homework_flag != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("homework_flag", homework_flag);
                    if (!TextUtils.isEmpty(dialogText)) {
                        bundle.putString("dialogText", dialogText);
                    }
                    mOutSiteFragment.setArguments(bundle);
                }
                transaction.replace(R.id.fl_content, mOutSiteFragment);
                homework_flag = 0;
                dialogText = "";
                break;
        }
        // commit() is asynchronous: replace removes whatever child is in fl_content, and the new
        // one attaches later.
        transaction.commit();
        // Drops the stored reference for tab 0 or 1 when that tab was not the one just chosen,
        // since replace has already removed its fragment.
        for (int i = 0; i < 2; i++) {
            if (index == i) {
                continue;
            }
            switch (i) {
                case 0:
                    mWYTFragment = null;
                    break;
                case 1:
                    mAllSubjectFragment = null;
                    break;
                case 2:
                    mOutSiteFragment = null;
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                // && binds tighter than ||, so there are two cases. The first is API 22–29 with
                // WRITE_EXTERNAL_STORAGE not granted. The second is API 30+ without all-files
                // access. In either case the permission dialog opens instead of dismissing the
                // hint.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 30
                        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    ResourceDownloader downloader = new ResourceDownloader(getActivity());
                    // The permission dialog opens through ResourceDownloader, called with the
                    // argument "1".
                    downloader.showPermissionDialog("1");
                } else {
                    // Access is already in place, so the hint is cleared and the overlay is shown.
                    dismissHint();
                }
                break;
            case R.id.ll_analysis:
                DataAnalysisActivity.start(context, 5);
                break;
            case R.id.rl_tab_wyt://外语通作业
                changFragment(0);
                break;
            case R.id.rl_tab_all_subject://全科作业
                changFragment(1);
                break;
            case R.id.rl_tab_out_site://外校作业
                changFragment(2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.frament_2017_homework2, null);
        // Order matters here: initData uses the views bound by initView (badges, hint, tab
        // styling), and listeners go on only after the first tab is loaded.
        initView(inflaterView);
        initData();
        setOnListener();

        // Registration enables onEventMainThread; it is undone in onDestroyView, paired with this
        // view's lifetime.
        EventBus.getDefault().register(this);
        return inflaterView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast assumes the host is MainActivity; any other host throws ClassCastException on
        // attach.
        this.activity = (MainActivity) context;
    }

    /**
     * 显示各标签未提交作业数角标
     */
    private void showUnsubmitCounts(UnSubmitHomeworkNumBean bean) {

        // Counts arrive as strings and are parsed with Integer.parseInt, so a null or non-numeric
        // value throws NumberFormatException. A count above 0 shows the badge; 0 or below hides
        // it.
        if (Integer.parseInt(bean.getWaiyutongNum()) > 0) {
            badge1.setBadgeShown(true);
            // The badge count is set to 0, not to the parsed number, so the badge only marks that
            // there is unsubmitted work.
            badge1.setBadgeCount(0);
        } else {
            badge1.setBadgeShown(false);
        }

        if (Integer.parseInt(bean.getAllsubjectNum()) > 0) {
            badge2.setBadgeShown(true);
            badge2.setBadgeCount(0);
        } else {
            badge2.setBadgeShown(false);
        }

        if (Integer.parseInt(bean.getOutsiteNum()) > 0) {
            badge3.setBadgeShown(true);
            badge3.setBadgeCount(0);
        } else {
            badge3.setBadgeShown(false);
        }

        // The total is the sum of the three parsed counts. For example, "2", "0" and "1" give 3,
        // which goes to the activity through updateTotalCount.
        int totalCount = Integer.parseInt(bean.getWaiyutongNum()) + Integer.parseInt(bean.getAllsubjectNum()) + Integer.parseInt(bean.getOutsiteNum());

        //更新ui
        totalCountListener.updateTotalCount(totalCount);
    }

    /**
     * 未提交作業總數回调
     */
    public interface TotalCountListener {
        void updateTotalCount(int totalCount);
    }

    /**
     * 切換標籤頁
     */
    private void changeTabStyle(int index) {
        if (index == 0) {
            mTabLineWYT.setVisibility(View.VISIBLE);
            mTabLineAll.setVisibility(View.GONE);
            mTabLineOut.setVisibility(View.GONE);
            mTabWYTText.setTextColor(Color.parseColor("#ffffff"));
            mTabAllSubjectText.setTextColor(Color.parseColor("#80ffffff"));
            mTabOutSiteText.setTextColor(Color.parseColor("#80ffffff"));
            mTabWYTText.setTypeface(mTabWYTText.getTypeface(), Typeface.BOLD);
            mTabAllSubjectText.setTypeface(Typeface.DEFAULT);
            mTabOutSiteText.setTypeface(Typeface.DEFAULT);
        } else if (index == 1) {
            mTabLineWYT.setVisibility(View.GONE);
            mTabLineAll.setVisibility(View.VISIBLE);
            mTabLineOut.setVisibility(View.GONE);
            mTabWYTText.setTextColor(Color.parseColor("#80ffffff"));
            mTabAllSubjectText.setTextColor(Color.parseColor("#ffffff"));
            mTabOutSiteText.setTextColor(Color.parseColor("#80ffffff"));
            mTabWYTText.setTypeface(Typeface.DEFAULT);
            mTabAllSubjectText.setTypeface(mTabAllSubjectText.getTypeface(), Typeface.BOLD);
            mTabOutSiteText.setTypeface(Typeface.DEFAULT);
        } else if (index == 2) {
            mTabLineWYT.setVisibility(View.GONE);
            mTabLineAll.setVisibility(View.GONE);
            mTabLineOut.setVisibility(View.VISIBLE);
            mTabWYTText.setTextColor(Color.parseColor("#80ffffff"));
            mTabAllSubjectText.setTextColor(Color.parseColor("#80ffffff"));
            mTabOutSiteText.setTextColor(Color.parseColor("#ffffff"));
            mTabWYTText.setTypeface(Typeface.DEFAULT);
            mTabAllSubjectText.setTypeface(Typeface.DEFAULT);
            mTabOutSiteText.setTypeface(mTabOutSiteText.getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are re-requested on every resume, so badges refresh after returning from a child
        // screen.
        loadHomeworkCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取未提交作業數
     */
    public void loadHomeworkCount() {

        homeworkApi.requestUnsubmitHomeworkNum(new HomeworkApi.UnsubmitCallback() {
            @Override
            public void onSuccess(UnSubmitHomeworkNumBean bean) {

                if (bean != null) {
                    // When hasSubject is 0, the all-subject tab's title text is hidden. Its badge
                    // is still updated by showUnsubmitCounts.
                    if (bean.getHasSubject() == 0) {
                        mTabAllSubjectText.setVisibility(View.GONE);
                    }
                    showUnsubmitCounts(bean);
                }
            }

            @Override
            public void onError(String message) {
                // context is null after onDetach, so an error arriving after detach shows no
                // toast.
                if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载头像
     */
    public void loadAvatar() {
        // The path is read from the "pathString" preference. When that value is empty or missing,
        // the ic_logo drawable is shown instead.
        if (!TextUtils.isEmpty(helper.getString("pathString"))) {
            Bitmap bitmap = BitmapFactory.decodeFile(helper.getString("pathString"));
            mAvatarImage.setImageBitmap(bitmap);
        } else {
            mAvatarImage.setImageResource(R.drawable.ic_logo);
        }
    }

    /**
     * 根据事件类型切换作业页面
     */
    public void onEventMainThread(LocalHomeworkAllEvent event) {

        // Event type 0 is ignored; any other value is handled as a 1-based tab request, just like
        // the "homework_flag" argument. For example, type 1 reopens the first tab with the flag
        // passed on to it.
        if (event.getEventType() != 0) {
            homework_flag = event.getEventType();
            changFragment(homework_flag - 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, paired with the register in onCreateView, stops events from reaching
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references stops later callbacks from using a detached activity; onError
        // checks context for this reason.
        context = null;
        this.activity = null;
    }

}
