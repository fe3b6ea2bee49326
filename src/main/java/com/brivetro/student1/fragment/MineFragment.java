package com.brivetro.student1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.BuyCourseActivity;
import com.brivetro.student1.activity.ChargeNoticeActivity;
import com.brivetro.student1.activity.DeliveryAddressActivity;
import com.brivetro.student1.activity.EquityCenterActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MyPackageActivity;
import com.brivetro.student1.activity.MyPointActivity;
import com.brivetro.student1.activity.MyQuestionBankActivity;
import com.brivetro.student1.activity.MySmartCodeActivity;
import com.brivetro.student1.activity.MySmartPenActivity;
import com.brivetro.student1.activity.PersonInfomationActivity;
import com.brivetro.student1.activity.ProtectEyeActivity;
import com.brivetro.student1.activity.SettingActivity;
import com.brivetro.student1.activity.ShowQRCodeActivity;
import com.brivetro.student1.activity.ToolBoxActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.entity.ProfileCourseListBean;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.SnCourseApi;

import app.data.dao.AvatarDao;
import app.data.dao.UserInfoDao;

/**
 * The "我的" profile panel MainActivity lays over its tabs in frm_floating_container. The header
 * opens PersonInfomationActivity, whose result (school, grade, class, name, isImageChange) updates
 * it; every other row opens one profile screen.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_PERSON_INFO = 1;
    private static final int[] ROW_IDS = {R.id.tv_mine_setting, R.id.tv_mine_package, R.id.tv_mine_question_bank,
            R.id.tv_mine_point, R.id.tv_mine_smart_code, R.id.tv_mine_smart_pen, R.id.tv_mine_protect_eye,
            R.id.tv_mine_toolbox, R.id.tv_mine_equity, R.id.tv_mine_qrcode, R.id.tv_mine_buy_course,
            R.id.tv_mine_address, R.id.tv_mine_charge_notice};
    private static final Class<?>[] ROW_SCREENS = {SettingActivity.class, MyPackageActivity.class,
            MyQuestionBankActivity.class, MyPointActivity.class, MySmartCodeActivity.class, MySmartPenActivity.class,
            ProtectEyeActivity.class, ToolBoxActivity.class, EquityCenterActivity.class, ShowQRCodeActivity.class,
            BuyCourseActivity.class, DeliveryAddressActivity.class, ChargeNoticeActivity.class};

    /**
     * True once the profile changed while the panel was open; MainActivity then rebuilds the tab
     * under it when the panel closes.
     */
    public boolean isDotVisible;

    private Activity activity;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView infoText;
    /** Loaded on every data refresh; MyPackageActivity reads it as KEY_SN_COURSE. */
    private ProfileCourseListBean courseList;

    public static MineFragment newInstance(boolean isDotVisible) {
        MineFragment fragment = new MineFragment();
        fragment.isDotVisible = isDotVisible;
        return fragment;
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View rootView) {
        avatarImage = rootView.findViewById(R.id.iv_mine_avatar);
        nameText = rootView.findViewById(R.id.tv_mine_name);
        infoText = rootView.findViewById(R.id.tv_mine_info);
        rootView.findViewById(R.id.iv_mine_close).setOnClickListener(this);
        rootView.findViewById(R.id.rl_mine_header).setOnClickListener(this);
        for (int id : ROW_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        PersonInfo info = new UserInfoDao(activity).getPersonInfo(MyApplication.getUserId());
        showInfo(info.getName(), info.getSchool(), info.getGradeName(), info.getmClass());
        showAvatar();
        SnCourseApi.requestProfileCourseList(activity, new SnCourseApi.OnProfileCourseListener() {
            @Override
            public void onProfileCourseListLoaded(ProfileCourseListBean courseListBean) {
                courseList = courseListBean;
            }

            @Override
            public void OnHttpError(String errorMsg) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showInfo(String name, String school, String grade, String className) {
        nameText.setText(name);
        infoText.setText((school == null ? "" : school) + " " + (grade == null ? "" : grade) + " "
                + (className == null ? "" : className));
    }

    private void showAvatar() {
        Bitmap image = BitmapUtils.loadBitmap(activity, new AvatarDao().getCurrentAvatarId());
        if (image != null) {
            avatarImage.setImageBitmap(image);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mine_close) {
            ((MainActivity) activity).hideOverlayFragment(isDotVisible);
        } else if (id == R.id.rl_mine_header) {
            startActivityForResult(new Intent(activity, PersonInfomationActivity.class), REQUEST_PERSON_INFO);
        } else {
            for (int i = 0; i < ROW_IDS.length; i++) {
                if (ROW_IDS[i] == id) {
                    Intent intent = new Intent(activity, ROW_SCREENS[i]);
                    if (ROW_SCREENS[i] == MyPackageActivity.class && courseList != null) {
                        intent.putExtra("KEY_SN_COURSE", courseList);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERSON_INFO && resultCode == Activity.RESULT_OK && data != null) {
            showInfo(data.getStringExtra("name"), data.getStringExtra("school"), data.getStringExtra("grade"),
                    data.getStringExtra("class"));
            if (data.getBooleanExtra("isImageChange", false)) {
                showAvatar();
            }
            isDotVisible = true;
        }
    }
}
