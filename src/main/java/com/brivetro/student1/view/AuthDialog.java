/*
 * Shows a non-cancelable dialog in one of two layouts: an authorization notice that can share the
 * app's auth link, or a plain tip with a confirm button. Each show method replaces the content
 * view and calls show() itself, so one instance can serve either use. The notice text and share
 * URL come from the auth bean held by the application singleton. The tip reports confirmation
 * through the LogoutListener given to setCallback.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AppAuthBean;
import com.brivetro.student1.utils.DebouncedClickListener;

/**
 * 授权提示窗口
 * 
 */
public class AuthDialog extends Dialog {

	private MyApplication app;
	/**
	 * Created once per dialog and used only by the notice's confirm button to share the auth page.
	 */
	private com.brivetro.student1.utils.DialogHelper.ShareHelper shareHelper;
	private Context context;
	/**
	 * Optional; read only when the tip's confirm button is tapped.
	 */
	private LogoutListener callback;

	public AuthDialog(Context context) {
		this(context, R.style.MyDialogStyleOuter);
	}

	public AuthDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		shareHelper = new com.brivetro.student1.utils.DialogHelper.ShareHelper(context);
		app = MyApplication.getInstance();
	}

	public void setCallback(LogoutListener callback) {
		this.callback = callback;
	}

	public void showNotice() {
		setContentView(R.layout.dialog_all_auth);
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		TextView tv_text = (TextView) this.findViewById(R.id.tv_text);
		TextView tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
		TextView tv_config = (TextView) this.findViewById(R.id.tv_config);

		// The bean is fetched at show time and kept by the confirm listener below, which reads its
		// URL only when tapped.
		AppAuthBean authBean = app.getAuthBean();
		tv_text.setText(authBean.getMsg());

		tv_cancel.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onValidClick() {
				dismiss();
			}

			@Override
			protected void onRapidClick() {
				// 快速点击时不执行任何操作
			}
		});

		tv_config.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onValidClick() {
				// Dismisses before sharing, then shares the bean's URL with a fixed title, an
				// empty description and the bundled logo as thumbnail.
				dismiss();
				Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_logo);
				shareHelper.shareWebPage(authBean.getUrl(), "通知家长授权","", bmp);
			}

			@Override
			protected void onRapidClick() {
				// 快速点击时不执行任何操作
			}
		});

		show();
	}

	public void showTip(String message) {
		setContentView(R.layout.dialog_all_tip);
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		TextView tv_config = (TextView) this.findViewById(R.id.tv_authorise_limit_sure);
		TextView tv_text = (TextView) this.findViewById(R.id.tv_authorise_limit_info);
		tv_text.setText(message);
		show();
		tv_config.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onValidClick() {
				dismiss();
				// The dialog is closed before onConfirm runs, and with no callback set the tip
				// simply closes.
				if (callback != null) callback.onConfirm();
			}

			@Override
			protected void onRapidClick() {
				// 快速点击时不执行任何操作
			}
		});
	}

	public interface LogoutListener {
		void onConfirm();
	}
}
