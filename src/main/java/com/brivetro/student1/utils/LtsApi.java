/*
 * Sends two requests for the signed-in user and delivers the parsed replies to callbacks:
 * fetchMenus sends the grade and yields a HappyBean, and checkAuth yields a HappyCheckAuth. Each
 * request body comes from a build*Params method and is posted with HttpClient.postForAjax. In
 * onSuccess, the reply is read as a JSON envelope. A status of "1" means info is decrypted with
 * ResponseDecryptor and mapped by Gson. Any other status passes info to OnHttpError as the
 * message.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HappyBean;
import com.brivetro.student1.entity.HappyCheckAuth;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LtsApi {
	
	public static void fetchMenus(String grade,MenusCallback callback){
		Map<String, Object> map = buildMenuParams(grade);
		HttpClient.postForAjax(UrlString.GET_LTS_MENUS(),map,new OssUploadCallback<String>(){
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// Transport failures report a fixed message, and the throwable itself goes only to
				// the superclass.
				callback.OnHttpError("请求失败，数据参数异常");
			}


			@Override
			public void onFinished() {
				super.onFinished();
			}


			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject j = null;
				Log.e("msg","result = "+result);
				try {
					j = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.OnHttpError("参数解析异常");
					}
					return;
				}
				String status = j.optString("status");
				String info = j.optString("info");
				// optString converts a numeric status to text, so both 1 and "1" in the JSON take
				// the success path.
				if ("1".equals(status)) {
					try{
						// A decryption failure is only printed, and info then keeps its
						// undecrypted value.
						info = ResponseDecryptor.decrypt(MyApplication.appName,info);
					}catch (Exception e){
						e.printStackTrace();
					}
					// If info is empty after decryption, neither the result method nor OnHttpError
					// is called.
					if (callback != null && !TextUtils.isEmpty(info)) {
						Log.e("msg","info = "+info);
						info = info.trim();
						Gson gsonParser = new Gson();
						HappyBean happyBean = gsonParser.fromJson(info, HappyBean.class);
						callback.onMenusResult(happyBean);
					}
				} else {
					if (callback!=null){
						callback.OnHttpError(info);
					}
				}
			}
		});
	}
	
	
	public static void checkAuth(CheckAuthCallback callback){
		Map<String, Object> map = buildAuthParams();
		HttpClient.postForAjax(UrlString.GET_LTS_CHECK_AUTH(),map,new OssUploadCallback<String>(){
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				callback.OnHttpError("请求失败，数据参数异常");
			}


			@Override
			public void onFinished() {
				super.onFinished();
			}


			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject j = null;
				Log.e("msg","result = "+result);
				try {
					j = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.OnHttpError("参数解析异常");
					}
					return;
				}
				String status = j.optString("status");
				String info = j.optString("info");
				if ("1".equals(status)) {
					try{
						// Same decrypt-then-Gson path as fetchMenus. Only the target class
						// differs.
						info = ResponseDecryptor.decrypt(MyApplication.appName,info);
					}catch (Exception e){
						e.printStackTrace();
					}
					if (callback != null && !TextUtils.isEmpty(info)) {
						Log.e("msg","info = "+info);
						info = info.trim();
						Gson gsonParser = new Gson();
						HappyCheckAuth happyCheckAuth = gsonParser.fromJson(info, HappyCheckAuth.class);
						callback.onAuthResult(happyCheckAuth);
					}
				} else {
					if (callback!=null){
						callback.OnHttpError(info);
					}
				}
			}
		});
	}
	
	/**
	 * The user id is sent under both userId and user_id. The JSON text goes to
	 * StuHttpManager.buildRequestParams, and the map it returns is what fetchMenus posts.
	 */
	public static Map<String, Object> buildMenuParams(String grade) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", "" + MyApplication.getUserId());
			jsonObject.put("user_id", "" + MyApplication.getUserId());
			jsonObject.put("grade", grade);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = jsonObject.toString();
		Log.i("TAG", "提交json：：" + json);
		return StuHttpManager.buildRequestParams(json);
	}
	
	/**
	 * Same body as buildMenuParams without the grade key.
	 */
	public static Map<String, Object> buildAuthParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", "" + MyApplication.getUserId());
			jsonObject.put("user_id", "" + MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = jsonObject.toString();
		Log.i("TAG", "提交json：：" + json);
		return StuHttpManager.buildRequestParams(json);
	}
	
	public interface MenusCallback {
		void onMenusResult(HappyBean happyBean);
		void OnHttpError(String msg);
	}
	
	public interface CheckAuthCallback{
		void onAuthResult(HappyCheckAuth happyCheckAuth);
		void OnHttpError(String msg);
	}
}
