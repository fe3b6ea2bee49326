/*
 * Shows the signed-in user's profile page with a title bar, name and avatar, plus a
 * change-password link and a logout button. onCreateView binds the views first and then fills the
 * title and profile from ApiConfig, which needs those bound views. Logout sends a signed request
 * carrying the token and ends the session through SessionManager only when the server answers with
 * code 0; any other outcome shows a toast and keeps the user signed in.
 */
package com.beltemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatia.view.barview.TitleBar;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.activity.ChangePwdActivity;
import com.beltemex.base.ImmersiveFragment;
import com.beltemex.sign.SessionManager;
import com.beltemex.sign.SignUtils;
import com.ralvovo.util.NetworkUtils;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonFragment extends ImmersiveFragment implements View.OnClickListener {
	
	private TitleBar titleBar;
	private ImageView avatar;
	private TextView nameText;
	private TextView changePwdText;
	private TextView exitText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		bindViews(view);
		initTitleAndProfile();
		return view;
	}

	/**
	 * 退出登录请求
	 */
	private void logout() {
		// Final so the request callback can use it; without a context nothing is sent.
		final Context context = getContext();
		if (context == null){
			return;
		}
		//先检测网络连通性
		if(NetworkUtils.isNetworkDisconnected(context)){
			ToastUtil.showToast(context, context.getResources().getString(R.string.unable_connect_network));
			return;
		}

		HashMap<String, Object> param = new HashMap<>();
		param.put("token", ApiConfig.getToken(context));
		RequestParams params = HttpClient.getInstance().createParams(param);
		// The start time goes into both the signature and the starttime header, and the token is
		// both a signed parameter and a header.
		String startTime = String.valueOf(System.currentTimeMillis());
		String sign = SignUtils.sign(param, ApiConfig.getKey(context), startTime, ApiConfig.getToken(context));
		HttpClient.getInstance().getClient().addHeader("sign", sign);
		HttpClient.getInstance().getClient().addHeader("starttime", startTime);
		HttpClient.getInstance().getClient().addHeader("token", ApiConfig.getToken(context));

		HttpClient.getInstance().sendRequest(ApiConfig.getExitLoginUrl(context), params, new HttpCallback() {
			@Override
			public void failure(int statusCode, Throwable error, JSONObject responseData) {
				ToastUtil.showToast(context, "logout error: " + statusCode + " _ " + error.getMessage());
			}

			@Override
			public void success(int statusCode, JSONObject responseData) {
				Log.e("@@@", "logout success: " + statusCode + ", " + responseData);
				if (responseData == null) {
					ToastUtil.showToast(context, "logout:  no response");
					return ;
				}

				int code = responseData.optInt("code");
				String info = responseData.optString("info");

				// Any non-zero code shows the code and info and leaves the session in place.
				if (code != 0) {
					ToastUtil.showToast(context, "logout: " + code + " _ " + info);
					return ;
				}
				SessionManager.getInstance().logout();
			}
		});
	}

	private void initTitleAndProfile() {
		// The title is set before the context check, so it appears even when the profile cannot be
		// read.
		applyImmersiveBar(titleBar);
		titleBar.setTitle(getResources().getString(R.string.wx_person));
		titleBar.setTitleColor(getResources().getColor(R.color.pub_grey));

		final Context context = getContext();
		if (context == null){
			return;
		}
		nameText.setText(ApiConfig.getUsername(context));

		CommonUtils.loadImage(avatar, ApiConfig.getImgUrl(context), R.mipmap.wx_avatar, 180);
	}

	private void bindViews(View view) {
		titleBar = view.findViewById(R.id.title_bar);
		avatar = view.findViewById(R.id.avatar);
		nameText = view.findViewById(R.id.ys_person_name);
		changePwdText = view.findViewById(R.id.ys_person_change_pwd);
		exitText = view.findViewById(R.id.ys_person_exit);
		// Only the change-password and exit texts get click handling; onClick tells them apart by
		// view id.
		changePwdText.setOnClickListener(this);
		exitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ys_person_change_pwd) {
			startActivity(new Intent(getActivity(), ChangePwdActivity.class));
		} else if (id == R.id.ys_person_exit) {
			logout();
		}
	}
	
}
