/*
 * Downloads one or more files from a base URL into a per-category folder while a horizontal
 * progress dialog counts finished files. Both public download methods resolve the folder with
 * FilePath, prepare the shared dialog and pass a name list to doDownloadFile, which starts one
 * XUtilNet download per name. The num and count fields, shared by all callbacks of a run, decide
 * when the batch is done; OnSuccessLoad then fires and the dialog closes, while an error closes it
 * and calls OnErrorLoad.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.brivetro.student1.callback.MyProgressCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 下载 类
 */
public class DownLoadFiles {
	private Context context;
	private String file_path;
	private int num = 0;
	private int count = 0;
	/**
	 * Receives the batch result from the download callbacks, so it must not be null.
	 */
	private OnDownLoadCallBack download_callback;

	/**
	 * get OnDownLoadCallBack 结果CallBack
	 */
	public interface OnDownLoadCallBack {
		void OnErrorLoad();

		void OnSuccessLoad();
	}

	public DownLoadFiles(Context context, OnDownLoadCallBack callback) {
		this.context = context;
		this.download_callback = callback;
	}

	/**
	 * 
	 * @param fileList
	 *            文件名的集合
	 * @param DownUrl
	 *            url
	 * @param type
	 *            文件的扩展名
	 * @param save_path
	 *            保存的文件夹
	 * 
	 */
	// 多文件下载
	public void Downloadfiles(List<String> fileList, String DownUrl,
			String type, String save_path) {
		FilePath(save_path);
		// The dialog is created once and reused by later calls on this instance.
		if (pdFiles == null) {
			pdFiles = new ProgressDialog(context);
		}
		pdFiles.setTitle("文件下载");
		pdFiles.setMessage("正在下载中，请稍后......");
		// Progress is counted in files, not bytes: the maximum is the number of names.
		pdFiles.setMax(fileList.size());
		pdFiles.setIndeterminate(false);
		pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdFiles.show();
		doDownloadFile(fileList, DownUrl, type);
	}

	/**
	 * 
	 * @param fileName
	 *            文件名
	 * @param type
	 *            文件的扩展名
	 * @param DownUrl
	 *            url
	 * @param save_path
	 *            保存的文件夹
	 * 
	 */
	// 单文件下载
	public void Downloadfile(String fileName, String DownUrl, String type,
			String save_path) {
		FilePath(save_path);
		// Wraps the single name in a list so the same batch logic applies, with a progress maximum
		// of 1.
		List<String> fileList = new ArrayList<String>();
		fileList.add(fileName);
		if (pdFiles == null) {
			pdFiles = new ProgressDialog(context);
		}
		pdFiles.setTitle("文件下载");
		pdFiles.setMessage("正在下载中，请稍后......");
		pdFiles.setMax(fileList.size());
		pdFiles.setIndeterminate(false);
		pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdFiles.show();
		doDownloadFile(fileList, DownUrl, type);
	}

	/**
	 * 
	 * @param DownUrl
	 *            文件所在目录的Url
	 * 
	 */
	private void doDownloadFile(List<String> fileList, String DownUrl,
			String type) {
		num = fileList.size();
		// Counters are reset per run; count rises once per successful file until it equals num.
		count = 0;
		for (int i = 0; i < fileList.size(); i++) {

			// Only the text before the first dot is kept and type is appended, e.g. "unit1.doc"
			// with type "pdf" becomes "unit1.pdf" for both URL and saved file; DownUrl must
			// therefore end with a separator.
			final String files_name = fileList.get(i).split("\\.")[0];
			String down_url = DownUrl + files_name + "." + type;
			String save_url = file_path + files_name + "." + type;
			XUtilNet.DownLoadFile(down_url, save_url,
					new MyProgressCallBack<File>() {
						@Override
						public void onSuccess(File result) {
							super.onSuccess(result);

							count++;
							// With three files the dialog shows 1 and then 2, and the third
							// success triggers OnSuccessLoad and closing.
							if (count < num) {
								pdFiles.setProgress(count);
							} else {
								download_callback
										.OnSuccessLoad();
								pdFiles.setProgress(count);
								if (pdFiles != null && pdFiles.isShowing()) {
									pdFiles.dismiss();
									pdFiles.cancel();
								}
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							download_callback.OnErrorLoad();
							if (pdFiles != null && pdFiles.isShowing()) {
								pdFiles.dismiss();
								pdFiles.cancel();
							}
							LogUtil.e(ex.toString());
							Toast.makeText(context, "网络异常,请检查后重试。",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isDownloading) {
							super.onLoading(total, current, isDownloading);

						}

						@Override
						public void onFinished() {
							super.onFinished();
							// Closes the dialog only once every file has been counted; earlier
							// finishes leave it open.
							if (count >= num && pdFiles != null && pdFiles.isShowing()) {
								pdFiles.dismiss();
								pdFiles.cancel();
							}
						}
					});
		}
	}

	public boolean isExists(String file_name) {
		try {
			// Resolves the name against the folder chosen by the last FilePath call, so a download
			// or FilePath must run first.
			File file = new File(file_path + file_name);
			if (!file.exists()) {
				return false;
			}
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * 判断SD卡是否已挂载
	 */
	public boolean isSDCard() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 取得文件夹路径
	 */
	public String FilePath(String save_path) {
		// e.g. save_path "unit1" gives "<root>/com.brivetro.student/Resource/unit1/", the external
		// card being preferred and the app files folder used when it is not mounted.
		if (isSDCard()) {
			file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/com.brivetro.student/Resource/"
					+ save_path
					+ "/";
		} else {
			file_path = context.getFilesDir().getAbsolutePath()
					+ "/com.brivetro.student/Resource/" + save_path + "/";
		}

		File file = new File(file_path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file_path;
	}

	private ProgressDialog pdFiles;
}
