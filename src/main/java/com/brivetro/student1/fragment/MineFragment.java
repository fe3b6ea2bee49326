/*
 * Shows the signed-in user's name, a school, grade and class line, and the avatar, read from
 * UserInfoDao and AvatarDao. initData also starts PhoneManager.fetchMobileInfo. bindActivity must
 * run before initView and initData, because both DAOs are built from activity, and initView must
 * run before initData, because showInfo and showAvatar write to the views it finds. The close
 * button passes isDotVisible to MainActivity. The header opens the person-info screen, and an OK
 * result redraws the panel.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PersonInfomationActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.PhoneManager;

import app.data.dao.AvatarDao;
import app.data.dao.UserInfoDao;

/**
 * The "我的" profile panel MainActivity lays over its tabs in frm_floating_container. The header
 * opens PersonInfomationActivity, whose result (school, grade, class, name, isImageChange) updates
 * it.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * onActivityResult acts only on results that come back under this request code.
     */
    private static final int REQUEST_PERSON_INFO = 1;

    /**
     * True once the profile changed while the panel was open; MainActivity then rebuilds the tab
     * under it when the panel closes.
     */
    public boolean isDotVisible;

    private Activity activity;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView infoText;

    /**
     * The given flag reaches hideOverlayFragment on close unless an OK profile result sets it to
     * true first.
     */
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
    }

    @Override
    public void initData() {
        // The returned PersonInfo is dereferenced directly, so it must not be null.
        PersonInfo info = new UserInfoDao(activity).getPersonInfo(MyApplication.getUserId());
        showInfo(info.getName(), info.getSchool(), info.getGradeName(), info.getmClass());
        showAvatar();
        new PhoneManager(activity).fetchMobileInfo();
    }

    private void showInfo(String name, String school, String grade, String className) {
        nameText.setText(name);
        // Null parts become empty strings but both spaces remain, so school "A", grade null and
        // class "3" give "A  3".
        infoText.setText((school == null ? "" : school) + " " + (grade == null ? "" : grade) + " "
                + (className == null ? "" : className));
    }

    private void showAvatar() {
        Bitmap image = BitmapUtils.loadBitmap(activity,
                AvatarDao.getPortraitResId(activity, new AvatarDao().getCurrentAvatarId()));
        // A null bitmap leaves the image the view already shows.
        if (image != null) {
            avatarImage.setImageBitmap(image);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast needs the host activity to be MainActivity.
        if (id == R.id.iv_mine_close) {
            ((MainActivity) activity).hideOverlayFragment(isDotVisible);
        } else if (id == R.id.rl_mine_header) {
            startActivityForResult(new Intent(activity, PersonInfomationActivity.class), REQUEST_PERSON_INFO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, leaves both the panel and the flag unchanged.
        if (requestCode == REQUEST_PERSON_INFO && resultCode == Activity.RESULT_OK && data != null) {
            showInfo(data.getStringExtra("name"), data.getStringExtra("school"), data.getStringExtra("grade"),
                    data.getStringExtra("class"));
            // The avatar is reloaded only when the flag is set, again from AvatarDao's current
            // avatar id.
            if (data.getBooleanExtra("isImageChange", false)) {
                showAvatar();
            }
            // Any OK result sets the flag, whether or not a field actually changed.
            isDotVisible = true;
        }
    }
}
