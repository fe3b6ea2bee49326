/*
 * Lets the user share a parent-binding link. onCreate wires the views, then resolves the display
 * name, registers the click handlers and loads the avatar, in that order, because each step uses
 * views found by initView. The name falls back to a fixed guest label when the profile has none.
 * Clicking the bind button builds the link from the current user id and opens a share dialog
 * carrying the app icon as its thumbnail.
 */
package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.DES;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.view.CircleImageView;
import app.data.dao.AvatarDao;

public class BindParentsWeChatActivity extends ActivityManager implements
		View.OnClickListener {
	private final static String tag = BindParentsWeChatActivity.class
			.getSimpleName();

	private ShareHelper shareDialog;

	private ImageView backButton;
	private TextView nameText;
	private CardView cardView;

	private CircleImageView avatarView;
	private Button bindButton;

	private TextView tipText;

	private String shareUrl;
	private String userName;
	private int defaultAvatarRes = 0;

	private String getWeChatUrl() {
		// The $user_id and $type placeholders are replaced each time this is called, so the link
		// carries the current user id.
		return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.edu-portal.example%2Flogin%2Fby%2Fboundaccount.html?user_id=$user_id&response_type=code&scope=snsapi_base&state=$type#wechat_redirect"
				.replace("$user_id", MyApplication.getUserId() + "")
				.replace("$type", "weixinbase_app_bound_family");
	}

	private void init_listener() {
		backButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	private void showAvatar(int res) {

		// The decoded resource is drawn at 70% of its width and height.
		Bitmap decodeResourceBitmap = BitmapUtils.decodeResource(this, res);
		Bitmap bitmap = BitmapUtils.scale(decodeResourceBitmap, 0.7f, 0.7f);
		avatarView.setImageBitmap(bitmap);
	}

	private void initData() {
		// The application state is refreshed before the user info is read.
		MyApplication.getInstance().refresh();
		// Name resolution: start from userName, replace it with the profile name, and keep that
		// even if the lookup throws; finally any null or empty result becomes the guest label.
		String nameFromPrf = userName;
		try {
			nameFromPrf = MyApplication.getUserInfo(this).getName();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (TextUtils.isEmpty(nameFromPrf)) {
				nameFromPrf = "游客";
			}
			userName = nameFromPrf;
		}
		nameText.setText(userName);
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.bind_word_back_btn);
		cardView = (CardView) findViewById(R.id.bind_parents_wechat_card_view);
		// Below Lollipop, negative content padding together with compat padding offsets the extra
		// space the card reserves for its shadow.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			cardView.setContentPadding(-dpToPx(20), -dpToPx(30), -dpToPx(20),
					-dpToPx(30));
			cardView.setUseCompatPadding(true);
		}
		avatarView = (CircleImageView) findViewById(R.id.avatar_image);// 取得头像的视图
		avatarView.setBorderColor(getResources().getColor(R.color.lightgrey));
		avatarView
				.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.px5));
		nameText = (TextView) findViewById(R.id.name_text);
		bindButton = (Button) findViewById(R.id.bind_wechat_btn);
		tipText = (TextView) findViewById(R.id.personal_info_tip_text);
		tipText.setText(Html
				.fromHtml("<font color=\"#666666\">1.使用该功能需要绑定家长微信，</font><font color=\"#333333\">您可分享链接至家长微信，由家长来进行绑定操作；</font><br><font color=\"#666666\">2.如APP操作人已经是家长本人，可直接发送给自己的微信账号；</font><br><font color=\"#666666\">3.也可以让家长直接关注微信公众号</font><font color=\"#333333\">“听说科技”</font><font color=\"#666666\">进行绑定；点击“家校互动-家长通道”即可跳转到家长绑定微信页面，根据提示完成绑定；</font><br><font color=\"#666666\">4.绑定成功后，如果仍提示需要绑定家长微信，请尝试重新登录APP</font>"));
	}

	public int dpToPx(float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void loadAvatar() {
		// 取得当前用户的头像编号
		int avatar_id = new AvatarDao().getCurrentAvatarId();

		// When both values are 0, the image set by the layout is left as it is.
		if (this.defaultAvatarRes == 0 && avatar_id == 0) {
			return;
		}
		if (this.defaultAvatarRes == 0) {
			showAvatar(AvatarDao.getPortraitResId(this, avatar_id));
		} else {
			showAvatar(AvatarDao.getPortraitResId(this,
					this.defaultAvatarRes));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_parents_wechat_activity);

		initView();
		initData();
		init_listener();
		// Runs after initView because it draws into avatarView.
		loadAvatar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_word_back_btn:
			finish();
			break;
		case R.id.bind_wechat_btn:
			// The app icon serves as the share thumbnail.
			Bitmap bmp = BitmapFactory
					.decodeResource(getResources(), R.drawable.icon);
			try {
				DES.encrypt(MyApplication.appName, MyApplication.getUserId() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Built at click time so that it uses the user id current at that moment.
			shareUrl = getWeChatUrl();

			shareDialog = new ShareHelper(this);
			// 跳转到分享对话框
			shareDialog
					.shareWebPage(shareUrl,
							"绑定家长微信",
							"就差一步，畅享免费功能！还可以给孩子发作业哦~",
							bmp);
			break;
		}
	}
}
