/*
 * Asks the server for the current app version, downloads the returned package to external storage
 * while a progress dialog is shown, and then opens the system installer for it. The context, the
 * progress dialog and the error counter are static, so the most recent constructor call or
 * setContext decides the context that every instance uses. CheckVersion starts the flow: on
 * success it calls StartDownloadApk, which shows the dialog and calls DownloadApk. Dismissing the
 * dialog cancels the running download through the stored Cancelable. The class also holds
 * file-reading helpers, a mobile-only network check and a dotted version comparison.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.MyProgressCallBack;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.UpdateVersionInfo;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;
import org.xutils.common.Callback;

public class CheckAppVersion {

	private static Context context;

	private static UpdateVersionInfo updateInfo;

	
	static ProgressDialog pdFiles = null;

	static int ierror;
	
	/**
	 * Set by DownloadApk and read by the dismiss listener of the progress dialog to stop the
	 * transfer.
	 */
	private Callback.Cancelable cancelable;
	
	public CheckAppVersion(Context context) {
		CheckAppVersion.context = context;
		ierror = 0;
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		CheckAppVersion.context = context;
	}

	public String readFileData(String fileName) {
		String res = "";
		try {
			// Reads a file from the app's private storage into a buffer sized by available() and
			// decodes it as UTF-8; any exception yields "".
			FileInputStream fin = context.openFileInput(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public String readFileSdcard(String fileName) {
		String res = "";
		try {
			// Same as readFileData, but fileName is a filesystem path rather than a private file
			// name.
			FileInputStream fin = new FileInputStream(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public void CheckVersion(final ProgressDialog waitdailog) {
		StuHttpManager httpMager = new StuHttpManager(context);
		// Any loaded bean triggers a download of its URL; no version comparison happens on this
		// path.
		httpMager.checkVersion(2, String.valueOf(MyApplication.getUserId()),	new StuHttpManager.CheckVersionCallback() {
			@Override
			public void onVersionLoaded(CheckVersionBean bean) {
				if (waitdailog != null && waitdailog.isShowing()) {
					waitdailog.dismiss();
				}
				StartDownloadApk(bean.getUrl());
			}

			@Override
			public void onVersionFailed(int errorCode, String errorMsg) {
				// On failure the wait dialog is closed and nothing else is shown to the user.
				if (waitdailog != null && waitdailog.isShowing()) {
					waitdailog.dismiss();
				}
			}
		});
	}

	/**
	 * 显示下载进度框并开始下载安装包。
	 */
	public boolean StartDownloadApk(String url) {
		pdFiles = new ProgressDialog(context);
		pdFiles.setTitle("新安装包下载");
		pdFiles.setMessage("正在下载中，请稍候......");
		pdFiles.setMax(100);
		pdFiles.setIndeterminate(false);
		// The two numbers are shown as megabytes, because onLoading converts both the maximum and
		// the progress to whole megabytes.
		pdFiles.setProgressNumberFormat("%1d M/%2d M");
		pdFiles.setCanceledOnTouchOutside(false);
		// The dialog cannot be cancelled by the user, so it closes only through the cancel() calls
		// in the download callbacks.
		pdFiles.setCancelable(false);
		pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdFiles.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// This also runs after the cancel() calls in onSuccess and onError, because
				// cancelling a dialog dismisses it.
				if(cancelable != null){
					cancelable.cancel();
				}
			}
		});
		pdFiles.show();
		
		DownloadApk(url);
		return true;
	}

	/**
	 * 下载应用包
	 */
	public void DownloadApk(String url) {
		String sUrl = url;
		String baseDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		// The package is always saved as studenttool.apk in the root of external storage, and
		// onSuccess builds the same path again to hand it to the installer.
		String filepath = baseDir + File.separator + "studenttool.apk";

		cancelable = XUtilNet.DownLoadFile(sUrl, filepath,
				new MyProgressCallBack<File>() {
					public void onSuccess(File result) {
						super.onSuccess(result);
						pdFiles.cancel();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"studenttool.apk")),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					};

					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pdFiles.cancel();
						Toast.makeText(context, "文件下载失败，请重新打开尝试！",
								Toast.LENGTH_SHORT).show();
					};

					public void onLoading(long total, long current,
							boolean isDownloading) {
						super.onLoading(total, current, isDownloading);
						// The cast comes before the divisions, so 15,728,640 bytes give a maximum
						// of 15, and a file under 1 MB shows 0.
						pdFiles.setMax((int) total / 1024 / 1024);
						pdFiles.setProgress((int) current / 1024 / 1024);
					}
				});
	}

	/**
	 * 判断是否Wi-Fi不可用而移动网络可用
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// wifi
		NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// mobile 3G Data Network
		NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Returns true only when Wi-Fi is absent or unavailable and a mobile network is present
		// and available.
		return (wifi == null || !wifi.isAvailable()) && mobile != null && mobile.isAvailable();
	}

	/**
	 * 用来比较新版本与旧版本软件的高低，格式为“X.X.X”
	 * 
	 * @param netVersion
	 *            网络版本
	 * @param localVersion
	 *            本地版本
	 * @return 比较结果如果新版本高于本地版本，返回真，否则返回假
	 */
	public static boolean compareToVersion(String netVersion,String localVersion) {
		String[] net_array = netVersion.split("\\.");
		String[] local_array = localVersion.split("\\.");

		int net_version;
		int loacl_version;

		boolean needUpdata = false;
		// Segments are compared as numbers from left to right, and missing local segments count as
		// 0: "1.2.10" against "1.2.9" returns true, while "1.3" against "1.3.1" returns false
		// because only the network version's two segments are checked; a non-numeric segment makes
		// parseInt throw.
		for (int i = 0; i < net_array.length; i++) {
			net_version = Integer.parseInt(net_array[i]);
			loacl_version = i < local_array.length ? Integer.parseInt(local_array[i]) : 0;
			if (net_version > loacl_version) {
				needUpdata = true;
				break;
			} else if (net_version < loacl_version) {
				// 高位已较低，无需再比较低位
				break;
			}
		}
		return needUpdata;
	}
}
