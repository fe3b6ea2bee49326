/*
 * Probes the app's SQLite tables, and when a probe fails it reports the exception and shows a
 * dialog whose action shuts the app down. checkDatabase runs the probe queries. On failure,
 * showDataErrorDialog builds the dialog, and its dismiss action runs reloadDataWithDialog and then
 * exitApp, so the database is closed before the process is killed.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.view.Gravity;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.view.ItemCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

public class DatabaseChecker {
    private Context context;
    public DatabaseChecker(Context context){
        this.context=context;
    }

    /**
     * Closes the shared database behind a non-cancelable progress dialog, which is dismissed in
     * the same call right after closeDatabase returns.
     */
    private void reloadDataWithDialog(Activity currentActivity) {
        final ProgressDialog dialog = new ProgressDialog(currentActivity);
        dialog.setTitle("请稍等");
        dialog.setMessage("数据加载中！");
        dialog.setCancelable(false);
        dialog.show();
        MyApplication
                .getInstance()
                .closeDatabase();
        dialog.dismiss();
    }

    /**
     * Finishes every tracked activity, then kills the process, so nothing after this call runs.
     */
    private void exitApp() {
        ActivityStack.getInstance().finishAll();
        // 关闭虚拟机
        Process.killProcess(Process.myPid());
    }

    private void showDataErrorDialog() {
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
        dialogBuilder.setTitle("出错了");
        dialogBuilder.setMessage("数据库数据丢失，请尝试：\n1.退出APP，重新登录；\n2.卸载重装App；\n\n点击确定将退出App！");
        dialogBuilder.setMessageGravity(Gravity.LEFT);
        dialogBuilder.setPaddingLeft(30);

        dialogBuilder.setSecondText("确定");
        // The exit path is tied to the dialog's dismiss callback and not to a separate button
        // handler.
        dialogBuilder.setDismissListener(new ItemCallback(){
            @Override
            public void onAction() {
                // The top activity is used because a ProgressDialog needs an activity window, not
                // just the stored context.
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                reloadDataWithDialog(currentActivity);
                exitApp();
            }
        });
        dialogBuilder.build();
        dialogBuilder.show();
    }

    /**
     * 检查数据库
     * @return 数据库是否正常，false为异常
     */
    public boolean checkDatabase(){
        // These calls sit outside the try, so an exception from either one reaches the caller and
        // shows no dialog.
        SQLiteDatabase read = MyApplication.getInstance().getReadDatabase();
        MyApplication.getInstance().getWriteDatabase();

        try {
            // rawQuery compiles each statement, so a missing table throws, while an empty table
            // still passes because LIMIT 1 just yields no rows.
            read.rawQuery("select * from ts_unittype LIMIT 1", null);
            read.rawQuery("SELECT * from ts_provinces,ts_cities,ts_zones LIMIT 1", null);
            read.rawQuery("SELECT * from ts_book LIMIT 1", null);
            return true;
        } catch (Exception e) {
            showDataErrorDialog();
            CrashReport.postCatchedException(e);
            return false;
        }
    }
}
