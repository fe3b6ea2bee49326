/*
 * Lets the student share account-binding links for a parent's and their own WeChat account, and
 * shows whether each account is already bound. Every onResume asks UserRoleManager for the parent
 * and student states, and the callbacks set two static flags and restyle the two buttons. A button
 * click then either shows a toast that the binding exists or builds the matching link and opens
 * the share dialog with it. The flags are static, so all instances share them, and they keep their
 * last value until the next check.
 */
package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.UserRoleManager;

public class HomeSchoolActivity extends ActivityManager implements View.OnClickListener{

    private static final String TAG = HomeSchoolActivity.class.getSimpleName();
    private ImageView back;
    private TextView bindFamily;//绑定家长
    private TextView bindStudent;//绑定学生
    private static boolean familyBound = false;//家长微信已经绑定
    private static boolean studentBound = false;//学生微信已绑定

    private TextView familyTip;// 绑定提示
    private TextView studentTip;// 绑定提示

    private String familyBindUrl;// 家长微信绑定地址
    private String studentBindUrl;// 学生微信绑定地址

    private ShareHelper shareDialog;
    private UserRoleManager boundStatusManager;

    /**
     * 拼接家长微信绑定地址
     */
    private void buildFamilyBindUrl(){
        // Fills $user_id with the current user id and $type with the family state value; it is
        // rebuilt on each click so the current user id is used.
        familyBindUrl=("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.learning-portal.example%2Flogin%2Fby%2Fboundaccount.html?user_id=$user_id&response_type=code&scope=snsapi_base&state=$type#wechat_redirect")
                .replace("$user_id",""+MyApplication.getUserId()).replace("$type", "weixinbase_app_bound_family");
    }

    /**
     * 拼接学生微信绑定地址
     */
    private void buildStudentBindUrl(){
        // Same template as the family link; only the value put into $type differs.
        studentBindUrl=("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.learning-portal.example%2Flogin%2Fby%2Fboundaccount.html?user_id=$user_id&response_type=code&scope=snsapi_base&state=$type#wechat_redirect")
                .replace("$user_id", "" + MyApplication.getUserId()).replace("$type", "weixinbase_app_bound_student");
    }

    private void bindListeners() {
        back.setOnClickListener(this);
        bindFamily.setOnClickListener(this);
        bindStudent.setOnClickListener(this);
    }

    private void initData() {
        new StuHttpManager(this);
        shareDialog=new ShareHelper(this);
        boundStatusManager= UserRoleManager.getInstanceWithFlag(this);

        // Html.fromHtml applies the font tags, so the highlighted phrase gets its own colour
        // between two grey runs.
        familyTip.setText(Html.fromHtml("<font color=\"#333333\">绑定</font><font color=\"#D6AA5D\">家长微信</font><font color=\"#333333\">，您的家长可以随时了解您的作业情况和学习数据。</font>"));
        studentTip.setText(Html.fromHtml("<font color=\"#333333\">绑定</font><font color=\"#5E9BD5\">学生微信</font><font color=\"#333333\">，您可以及时收到作业提醒，还能在线竞赛赢取丰富的奖励。</font>"));
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.grzxback_studentname);
        RelativeLayout family=(RelativeLayout)findViewById(R.id.rl_family_wechat);
        RelativeLayout student=(RelativeLayout)findViewById(R.id.rl_student_wechat);
        bindFamily = (TextView) findViewById(R.id.tv_family_wechat);
        bindStudent = (TextView) findViewById(R.id.tv_student_wechat);
        familyTip = (TextView) findViewById(R.id.tv_family_tip);
        studentTip = (TextView) findViewById(R.id.tv_student_tip);
    }

    /**
     * 更新绑定状态的显示
     */
    private void updateBoundStatus(){

        // The two checks run independently; each callback touches only its own flag and button, so
        // their completion order does not matter.
        boundStatusManager.checkParent(new UserRoleManager.RoleStateCallback() {

            @Override
            public void onResult(boolean isRole) {
                if(isRole){
                    familyBound=true;
                    bindFamily.setText("已绑定");
                    bindFamily.setBackgroundResource(R.drawable.hasbound_bt);
                }else{
                    familyBound=false;
                    bindFamily.setText("去绑定");
                    bindFamily.setBackgroundResource(R.drawable.content_bt2);
                }
            }

            @Override
            public void onFail(String info) {
                // A failed check is treated as not bound, so a click still offers binding, and the
                // failure text is shown.
                familyBound=false;
                bindFamily.setText("去绑定");
                bindFamily.setBackgroundResource(R.drawable.content_bt2);
                Toast.makeText(HomeSchoolActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        });

        boundStatusManager.checkStudent(new UserRoleManager.RoleStateCallback() {
            @Override
            public void onResult(boolean isRole) {
                if(isRole){
                    studentBound=true;
                    bindStudent.setText("已绑定");
                    bindStudent.setBackgroundResource(R.drawable.hasbound_bt);
                }else{
                    studentBound=false;
                    bindStudent.setText("去绑定");
                    bindStudent.setBackgroundResource(R.drawable.content_bt2);
                }
            }
            @Override
            public void onFail(String info) {
                studentBound=false;
                bindStudent.setText("去绑定");
                bindStudent.setBackgroundResource(R.drawable.content_bt2);
                Toast.makeText(HomeSchoolActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeschool);
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // The check runs again on every resume, so coming back from the share flow refreshes both
        // buttons.
        super.onResume();
        updateBoundStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.grzxback_studentname:
                finish();
                break;
            case R.id.tv_family_wechat:
                // familyBound is only as current as the last check; before the first callback
                // returns it holds its previous static value, which starts as false.
                if(familyBound){
                    Toast.makeText(HomeSchoolActivity.this,"您已绑定家长微信！",Toast.LENGTH_SHORT).show();
                }else{
                    buildFamilyBindUrl();
                    String bindUrl=familyBindUrl;
                    // Each click decodes the share icon and creates a new ShareHelper, replacing
                    // the one made in initData.
                    Bitmap logo= BitmapFactory.decodeResource(getResources(),R.drawable.share_icon);
                    shareDialog=new ShareHelper(this);
                    shareDialog.shareWebPage(bindUrl, "绑定家长微信", "就差一步，畅享免费功能！还可以给孩子发作业哦~", logo);
                }
                break;
            case R.id.tv_student_wechat:
                if(studentBound){
                    Toast.makeText(HomeSchoolActivity.this,"您已绑定微信！",Toast.LENGTH_SHORT).show();
                }else{
                    buildStudentBindUrl();
                    String bindUrl=studentBindUrl;
                    Bitmap logo= BitmapFactory.decodeResource(getResources(),R.drawable.share_icon);
                    shareDialog=new ShareHelper(this);
                    shareDialog.shareWebPage(bindUrl, "绑定学生微信", "就差一步，畅享免费功能！", logo);
                }
                break;
        }
    }
}
