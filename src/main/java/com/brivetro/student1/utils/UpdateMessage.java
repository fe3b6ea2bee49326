/*
 * Keeps local personal data in step with a server on a repeating timer, and lets the user start an
 * immediate sync. initUpdate asks first when only mobile data is available, then StartUpdate marks
 * a user-started run, shows a progress dialog and restarts the check timer, whose ticks post
 * message 3 to mesHandler. A tick calls CheckUpdate unless a request is in flight; the response is
 * queued in updateResultList and passed to ParseUpdateResult either at once (user-started) or by a
 * one-second result timer. Most outcomes post 1 or 2 back to the handler, which rearms the check
 * timer, so every step shares the static fields below.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.MyProgressCallBack;
import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessage {

	private static Context context;
	private static MyApplication myApplication;
	public Map<String, Object> UpDatePostMap = new HashMap<String, Object>();

	public static DBOnline myonline;
	/**
	 * Queue of raw server responses: the head is the one parsed and then removed, and a response
	 * identical to one already queued is not added again.
	 */
	public static List<String> updateResultList = new ArrayList<String>();
	public UpdateMessage(Context context) {

		this.context = context;
		myApplication = MyApplication.getMyApplication();
		this.myonline = new DBOnline(context);

	}

	/**
	 * When Wi-Fi is unavailable but mobile data is, the sync waits for the user to choose to
	 * continue; otherwise, even with no network at all, it starts at once and CheckUpdate handles
	 * the missing connection.
	 */
	public void initUpdate() {
		boolean facetnet = checkNetworkConnection(context);
		if (facetnet) {
			AlertDialog.Builder dialog;
			dialog = new AlertDialog.Builder(context);
			dialog.setTitle("提示").setMessage("您正在使用移动网络，是否继续使用？");
			dialog.setCancelable(false);
			dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StartUpdate();
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.show();
		} else {
			StartUpdate();
		}
	}
	

	public void StartUpdate() {
		// Set before the timer starts so startCheckUpdateTimer picks the 100 ms first delay
		// instead of 100 s.
		myonline.bContUpdate = true;
		pd = ProgressDialog.show(context, "Update", "Loading…");
		pd.setMessage("请稍候...");
		// A TimerTask can be scheduled only once and a cancelled Timer can't take new tasks, so
		// the old pair is cancelled and nulled and start builds a fresh pair.
		stopCheckUpdateTimer();
		startCheckUpdateTimer();
	}

	static ProgressDialog pd = null;
	private static Timer mCheckUpdateTimer = null;
	private static TimerTask mCheckUpdateTask = null;

	private static Timer mUpdateResultTimer = null;
	private static TimerTask mUpdateResultTask = null;

	/**
	 * Timer threads post here, so the dialog and toast calls run on this handler's thread. 1
	 * retries after an unknown status, 2 ends a user-started sync and restarts the check, 3 is a check
	 * tick and 4 drains one queued result.
	 */
	public static Handler mesHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				if (!myonline.bContUpdate) {
					if (pd.isShowing())
						pd.cancel();
					stopCheckUpdateTimer();
					startCheckUpdateTimer();
				} else {
					stopCheckUpdateTimer();
					startCheckUpdateTimer();
				}
				break;
			case 2:

				// A showing dialog means a user-started sync just ended, so the flag is cleared
				// before the restart and the next check waits 100 s rather than 100 ms.
				if (pd.isShowing()) {
					pd.cancel();
					myonline.bContUpdate = false;
					stopCheckUpdateTimer();
					startCheckUpdateTimer();

				} else {
					stopCheckUpdateTimer();
					startCheckUpdateTimer();
				}
				break;
			case 3:
				if (!myonline.bUpdate) {
					myonline.UpDatePostMap = myonline.GetUpdateMap();
					CheckUpdate();
				}
				break;
			case 4:
				ParseUpdateResult("UpdateResultTimer");
				if (updateResultList.size() > 0) {
					updateResultList.remove(0);
				}
				break;
			default:
				super.handleMessage(msg);
			}

		};
	};

	/**
	 * Schedules a repeating check every 120 s; the first tick comes after 100 ms for a
	 * user-started sync and after 100 s otherwise, e.g. a background restart at t=0 checks at 100
	 * s, 220 s, 340 s.
	 */
	private static void startCheckUpdateTimer() {
		if (mCheckUpdateTimer == null) {
			mCheckUpdateTimer = new Timer();
		}
		if (mCheckUpdateTask == null) {
			mCheckUpdateTask = new TimerTask() {
				@Override
				public void run() {
					mesHandler.sendEmptyMessage(3);
				}
			};
		}
		if (mCheckUpdateTimer != null && mCheckUpdateTask != null) {
			if (myonline.bContUpdate) {
				mCheckUpdateTimer.schedule(mCheckUpdateTask, 100, 1000 * 120);
			} else {
				mCheckUpdateTimer.schedule(mCheckUpdateTask, 1000 * 100, 1000 * 120);
			}
		}
	}

	private static void stopCheckUpdateTimer() {
		if (mCheckUpdateTimer != null) {
			mCheckUpdateTimer.cancel();
			mCheckUpdateTimer = null;
		}

		if (mCheckUpdateTask != null) {
			mCheckUpdateTask.cancel();
			mCheckUpdateTask = null;
		}
	}

	/**
	 * Drains the response queue one item per second, starting 100 ms after the call, and keeps
	 * ticking until stopUpdateResultTimer runs; ticks on an empty queue do nothing.
	 */
	private static void startUpdateResultTimer() {
		if (mUpdateResultTimer == null) {
			mUpdateResultTimer = new Timer();
		}
		if (mUpdateResultTask == null) {
			mUpdateResultTask = new TimerTask() {
				@Override
				public void run() {
					mesHandler.sendEmptyMessage(4);
				}
			};
		}
		if (mUpdateResultTimer != null && mUpdateResultTask != null) {
			mUpdateResultTimer.schedule(mUpdateResultTask, 100, 1000 * 1);
		}
	}

	private static void stopUpdateResultTimer() {
		if (mUpdateResultTimer != null) {
			mUpdateResultTimer.cancel();
			mUpdateResultTimer = null;
		}

		if (mUpdateResultTask != null) {
			mUpdateResultTask.cancel();
			mUpdateResultTask = null;
		}
	}

	private static void CheckUpdate() {
		// The timer stays stopped while the request runs; it is armed again only when message 1 or
		// 2 reaches the handler, or by StartUpdate.
		stopCheckUpdateTimer();
		boolean facetConnection = isNetworkConnected(context);
		if (!facetConnection) {
			mesHandler.sendEmptyMessage(2);
		} else {
			String url = ServerConfig.apiBaseUrl + "updatePersonalData";
			myonline.UpDatePostMap = myonline.GetUpdateMap();
			// Set before posting and cleared in both onSuccess and onError, so the bUpdate test on
			// message 3 keeps a second request from starting meanwhile.
			myonline.bUpdate = true;
			XUtilNet.Post(url, myonline.UpDatePostMap, new MyProgressCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					myonline.bUpdate = false;
					String sres = result;
					if (!"".equals(sres)) {
						if (updateResultList.indexOf(sres) == -1) {
							updateResultList.add(sres);
						}

						// A user-started sync parses the new response right away; a background one
						// restarts the result timer, which parses it after about 100 ms and then
						// once a second for anything still queued.
						if (myonline.bContUpdate) {
							ParseUpdateResult("");
							if (updateResultList.size() > 0) {
								updateResultList.remove(0);
							}
						} else {
							stopUpdateResultTimer();
							startUpdateResultTimer();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					myonline.bUpdate = false;
					mesHandler.sendEmptyMessage(2);
					Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onLoading(long total, long current, boolean isDownloading) {
					super.onLoading(total, current, isDownloading);
				}
			});
			XUtilNet.Post("sss", myonline.UpDatePostMap, new MyProgressCallBack<String>() {

			});
		}
	}


	/**
	 * Reads only the queue head and leaves removal to the caller. Status "1" means success: info
	 * is decrypted and saved, then message 2 ends the round. Status "0" carries either an error
	 * text or an object whose ForceUpdate value "2" stops the result timer. Any other status shows
	 * a network toast and, for a user-started sync, posts 1 to retry.
	 */
	private static void ParseUpdateResult(String Caller) {
		if (!(updateResultList.size() == 0)) {
			String reposnse = updateResultList.get(0);
			try {
				JSONObject jsonResult = new JSONObject(reposnse);
				String status = jsonResult.optString("status");
				if (status.equals("")) {

				} else if (status.equals("1")) {
					String info = jsonResult.optString("info");
					info = AESCipher.decrypt(MyApplication.appName, info);
					if (info != "") {
						myonline.ParsingJsonSaveDB(info);
					}
					mesHandler.sendEmptyMessage(2);
				} else if (status.equals("0")) { 
					if (myonline.bContUpdate) {
						mesHandler.sendEmptyMessage(2); 
					} 
					JSONObject jsonError = jsonResult.optJSONObject("info");
					if (jsonError == null) {
						String sjson = jsonResult.optString("info");
						Toast.makeText(context, "更新失败：" + sjson, Toast.LENGTH_SHORT).show();
					} else {
						 String sjson = jsonError.optString("ForceUpdate");
						 if (sjson.equals("0")) {
						 } else if (sjson.equals("1")) {
						 } else if (sjson.equals("2")) {
							Toast.makeText(context, "app需要先更新", Toast.LENGTH_SHORT).show();
							stopUpdateResultTimer();
						 }
						
					}

				} else {
					if (myonline.bContUpdate) {
						mesHandler.sendEmptyMessage(1);
					}
					Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
				if (myonline.bContUpdate) {
					Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				// Unlike status "0", a parse error always posts 2, which rearms the check timer
				// whether or not the sync was user-started.
				mesHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				e.printStackTrace();
				if (myonline.bContUpdate) {
					Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				mesHandler.sendEmptyMessage(2);
			}
		}
	}

	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * True only on a mobile-only connection: Wi-Fi unavailable and mobile available gives true,
	 * while both available or neither available gives false.
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((wifi == null || !wifi.isAvailable()) && mobile != null && mobile.isAvailable()) {
			return true;
		} else {
			return false;
		}

	}

}
