/*
 * Drives an AccountInfoDialog for one activity. showResultDialog fills it with an account and
 * password and wires its two actions. Copy hands the text to ShareHelper.shareText. Share saves
 * the dialog's view to the gallery, then shows a spinner that a background thread closes after two
 * seconds, together with the account dialog. Dismissing the account dialog by any route clears the
 * saved password and logs out, so the share path also ends in logout.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.AccountInfoDialog;

public class ProgressHelper {

    private AccountInfoDialog loadingView;
    private ShareHelper resultDialog;
    private ProgressDialog progressDialog;
    private Activity activity;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
        loadingView = new AccountInfoDialog(activity);
    }

    private void saveViewAsImage(View view, Activity activity){
        // 设置是否可以进行绘图缓存
        view.setDrawingCacheEnabled(true);
        // 构建绘图缓存
        view.buildDrawingCache();
        // 返回这个缓存视图
        Bitmap viewBitmap = view.getDrawingCache();
        // The bitmap belongs to the view's drawing cache, so it is saved here, before the cache is
        // disabled and destroyed below.
        BitmapSaver.saveToGallery(activity, viewBitmap);
        // 禁用DrawingCache
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("结果加载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fixed two-second wait. Both dismiss calls then run on this worker thread,
                    // not on the UI thread.
                    Thread.sleep(2000);
                    // Dismissing loadingView fires the dismiss listener set in showResultDialog,
                    // which clears the password and logs out.
                    if (null != loadingView && loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    progressDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void showResultDialog(String account, String password) {
        loadingView.showAccount(account, password);
        loadingView.setListener(new AccountInfoDialog.DialogActionListener() {
            @Override
            public void onCopy(String accpas) {
                // Created on the first copy and reused for later ones.
                if (null == resultDialog) {
                    resultDialog = new ShareHelper(activity);
                }
                resultDialog.shareText(null, null, accpas, null);
            }

            @Override
            public void onShare(View view) {
                saveViewAsImage(view, activity);
                showProgress();
            }
        });

        loadingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Empties the "password" entry of the "data" preference store before logging out.
                new PreferenceStore(activity, "data").putString2("password", "");
                LoginActivity.logout(activity, false);
            }
        });
    }

}
