/*
 * Shows an upgrade-request screen with the user's name, an avatar, a fixed HTML tip list and a
 * share button that sends a confirmation link through ShareHelper. onCreate looks up views, reads
 * the user name and the intent extras style and correct_mode, wires clicks and then loads the
 * avatar. The shared link carries the encrypted user id, and style chooses between two URLs, only
 * the first of which carries correct_mode.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.view.CircleImageView;

import app.data.dao.AvatarDao;

public class PlanupActivity  extends ActivityManager implements View.OnClickListener {
	private static final String TAG = PlanupActivity.class.getSimpleName();
	private ImageView backButton;
	private CircleImageView avatarView;
	private CardView cardView;
	private String userName;
	private TextView nameView;
	private Button shareButton;
	private Context context;
	private ShareHelper shareHelper;
	/**
	 * Avatar resource override; loadAvatar prefers it over the stored avatar whenever it is
	 * nonzero, and it starts at 0.
	 */
	private int imageResId = 0;
	private int style = 0;
	/**
	 * Sent as courseType only in the style 1 share link; it stays -1 when the intent has no
	 * correct_mode extra.
	 */
	private int correctMode = -1;
	private TextView tipsView;
	private String shareUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planup);
		context = this;
		initView();
		initData();
		bindClickListeners();
		// Runs after initView because it writes into avatarView.
		loadAvatar();
	}
	private void bindClickListeners() {
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
	}
	private void setAvatarImage(int imageResId){
		// The decoded resource is shrunk to 70% on both axes before it goes into the circular
		// view.
		Bitmap bm = BitmapUtils.scale(BitmapUtils.decodeResource(this, imageResId), 0.7f, 0.7f);
		avatarView.setImageBitmap(bm);
	}
	
	
	private void initData() {		
		MyApplication action = MyApplication.getInstance();
		action.getWriteDatabase();
		try{
			userName = MyApplication.getUserInfo(this).getName();
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// The finally block runs whether getUserInfo succeeded or threw, so a null or empty
			// name always falls back to the fixed guest label.
			if (TextUtils.isEmpty(userName)) {
				userName = "游客";
			}
		}

		// Only devices below API 21 get this negative content padding (20dp sideways, 30dp top and
		// bottom) plus compat padding; newer versions keep the layout's padding.
		if (Build.VERSION.SDK_INT < 21) {
			cardView.setContentPadding(-dpToPx(20), 
					-dpToPx(30), 
					-dpToPx(20), 
					-dpToPx(30));
			cardView.setUseCompatPadding(true);
		}
		// The first initView in onCreate ran while userName was still null, so this second pass is
		// what puts the resolved name into nameView.
		initView();
		Intent intent = getIntent();
		if(intent != null){
			correctMode = intent.getIntExtra("correct_mode", -1);
			style = intent.getIntExtra("style", 0);
		}
	}
	
	public int dpToPx(float valueDp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds to the nearest pixel: 20dp at density 2.0 gives 40.5,
		// which becomes 40; at density 1.5 it gives 30.5, which becomes 30.
		return (int)(valueDp * metrics.density + 0.5f);
	}
	
	private void initView() {
		backButton = (ImageView) findViewById(R.id.title_back);
		cardView = (CardView) findViewById(R.id.activity_planup_card);
		avatarView = (CircleImageView) findViewById(R.id.planup_activity_image);
		avatarView.setBorderColor(getResources().getColor(R.color.bg_color11));
		avatarView.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.dp_2));
		nameView = (TextView) findViewById(R.id.planup_activity_name);
		nameView.setText(userName);
		shareButton = (Button) findViewById(R.id.planup_activity_share);
		tipsView = (TextView) findViewById(R.id.planup_activity_tips);
		String tipsHtml = "<font color=\"#666666\">1.学习资源需要升级或者已经过期，</font>"
				+ "<font color=\"#333333\">您可分享链接至家长微信，经家长确认后进行升级；</font>"
				+ "<br><font color=\"#666666\">2.如APP操作人已经是家长本人，可直接发送给自己的微信账号；</font>"
				+ "<br><font color=\"#666666\">3.也可以让家长直接关注微信公众号</font>"
				+ "<font color=\"#333333\">“示例学堂”</font>"
				+ "<font color=\"#666666\">进行升级；</font>"
				+ "<br><font color=\"#666666\">4.升级成功后，如果仍提示学习资源需要升级或者已经过期，请尝试重新登录APP。</font>";
		// Html.fromHtml turns the font colors and br tags into styled text with line breaks.
		tipsView.setText(Html.fromHtml(tipsHtml));
	}
	
	public void loadAvatar(){
		AvatarDao dacd = new AvatarDao();
		int ccresId = dacd.getCurrentAvatarId();
		// If both ids are 0 nothing is set and the view keeps whatever image the layout gives it;
		// otherwise a nonzero imageResId wins over the stored avatar id.
		if (imageResId != 0 || ccresId != 0) {
			int res = imageResId;
			if (res == 0) {
				res = ccresId;
				setAvatarImage(AvatarDao.getPortraitResId(this, res));
			} else {
				res = imageResId;
				setAvatarImage(AvatarDao.getPortraitResId(this, res));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.title_back:
				finish();
				break;
			case R.id.planup_activity_share:
				Bitmap icon= BitmapFactory.decodeResource(getResources(), R.drawable.album_cover);
				String uid = null;
				try {
					// If enciphering throws, uid stays null and the text "null" is concatenated
					// into the URL.
					uid = ResponseDecryptor.encrypt(MyApplication.appName, MyApplication.getUserId()+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only style 1 uses the first host and appends correctMode; any other style value
				// shares the plain link with uid alone.
				if(style==1){
					shareUrl = "http://store-b.example/Mobile/courseuserconfirm.html?uid="+uid+"&courseType="+correctMode;
				}else{
					shareUrl = "http://store.example/Mobile/courseUserConfirm.html?uid="+uid;
				}
				shareHelper = new ShareHelper(context);
				shareHelper.share(shareUrl, "帮我升级学习资料", "我要学习,帮我升级!", icon);
				break;
		}
	}

}
