/*
 * Routes a link URL to one of three actions when start() is called. A URL with "index=" fetches
 * classroom info for the digits after it behind a blocking spinner. The result is then either
 * opened in an external viewer or launched as a practice test. A URL with "pid" launches a
 * practice test from its pid and origin query values, or falls back to an expiry check with 3 when
 * origin is missing or blank. Any other non-empty URL opens the listening classroom screen. The
 * fields carry the parsed parameters from dispatch into the loading methods.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivetro.student1.activity.ListenClassRoomActivity;
import com.brivetro.student1.entity.ListeningClassroomInfoBean;

import app.net.callback.ResultListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionLoader {
	private Context context;
	private PurchaseGuard loader;
	private String moduleId;
	private String currentIndex;
	private String inputUrl;
	private ProgressDialog progressDialog;
	private String pidParam;
	private String originParam;

	public QuestionLoader(Context context, String url) {
		this.context = context;
		this.inputUrl = url;
		moduleId = matchGroup("module_id=(\\d+)", inputUrl);
		loader = new PurchaseGuard(context);
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void loadByIndex() {
		initProgressDialog();
		showProgress();
		StuHttpManager modelerClient = new StuHttpManager(context);
		modelerClient.fetchListeningClassroomInfo(currentIndex, new StuHttpManager.ListeningClassroomCallback() {

			@Override
			public void onError(String errorMessage) {
				dismissProgress();
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ListeningClassroomInfoBean bean) {
				dismissProgress();
				// A null bean or a bean without an id means there is nothing to open, so only a
				// "no matching question" toast is shown.
				if (bean == null || bean.getId() == null) {
					Toast.makeText(context, "暂无对应试题", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only a non-empty URL with type "0" goes to an ACTION_VIEW intent. Any other
				// case, including an empty URL, launches the test from the bean's config and id.
				if (!TextUtils.isEmpty(bean.getUrl()) && bean.getType().equals("0")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
					context.startActivity(intent);
				} else {
					loadFromBean(bean);
				}

			}
		});

	}

	private void loadByPid() {
		// "[^&]*" captures up to the next '&' or the end, so "?pid=12&origin=4" yields pid "12"
		// and origin "4".
		Pattern p1 = Pattern.compile("pid=([^&]*)");
		Matcher m1 = p1.matcher(inputUrl);
		pidParam = null;
		if (m1.find()) {
			pidParam = m1.group(1);
		}
		Pattern p2 = Pattern.compile("origin=([^&]*)");
		Matcher m2 = p2.matcher(inputUrl);
		originParam = null;
		if (m2.find()) {
			originParam = m2.group(1);
		}
		// dispatchLoad only checks that "origin" appears somewhere, so an empty value such as
		// "origin=&" still lands here and falls back to the expiry check. A non-blank origin must
		// be integer text, because Integer.parseInt throws NumberFormatException otherwise.
		if (originParam == null || originParam.trim().length() == 0) {
			loader.handleExpiryCheck(3);
			return;
		}
		new PracticeTestLauncher(context, null, "3", pidParam, "0", Integer.parseInt(originParam), new ResultListener() {

			@Override
			public void onFail(String errorMessage) {
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete() {
			}
		});
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog cannot be dismissed by the user, so it stays up until one of the fetch
		// callbacks calls dismissProgress.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private String matchGroup(String pattern, String url) {
		if (!TextUtils.isEmpty(url)) {
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(url);
			if (m.find()) {
				return m.group(1);
			}
		}
		return null;
	}

	private void dispatchLoad() {
		if (TextUtils.isEmpty(inputUrl))
			return;
		// "index=" is tested first, so a URL carrying both index= and pid takes the index path.
		// The pid test matches the substring anywhere in the URL.
		if (inputUrl.contains("index=")) {
			// This is null when "index=" is not followed by a digit; the fetch is still made with
			// that null.
			currentIndex = matchGroup("index=(\\d+)", inputUrl);
			loadByIndex();
		} else if (inputUrl.contains("pid")) {
			if(inputUrl.contains("origin")){
				loadByPid();
			}else{
				loader.handleExpiryCheck(3);
			}
		} else {
			ListenClassRoomActivity.start(context);
		}
	}

	private void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void loadFromBean(ListeningClassroomInfoBean bean) {
		// Unlike loadByPid, this passes the bean's config and id with a null origin.
		new PracticeTestLauncher(context, bean.getConfig(), "3", bean.getId(), "0", null, new ResultListener() {

			@Override
			public void onFail(String errorMessage) {
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete() {
			}
		});
	}

	public void start() {
		dispatchLoad();
	}
}
