/*
 * Installs itself as the process-wide uncaught exception handler and, on a crash, shows a blocking
 * dialog on a fresh Looper thread before shutting the app down. uncaughtException hands the
 * throwable to handleException, which picks between a database-missing dialog and a full crash
 * report that buildCrashReport builds from getAppInfo plus the stack traces. The crashing thread
 * then sleeps so the dialog can be seen, and exitApp finishes every tracked activity and kills the
 * process. init must be called once before any crash for any of this to run.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads; the private constructor keeps getInstance as the only
     * way to obtain it.
     */
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }

    /**
     * Returns a new map holding one entry, versionName, read from the application object;
     * buildCrashReport writes each entry as a key=value line.
     */
    public static Map<String, String> getAppInfo() {
        Map<String, String> infos = new HashMap<String, String>();
        String versionName = MyApplication.getInstance().getVersionName();
        infos.put("versionName", versionName);
        return infos;
    }

    // 加载弹框
    private void loadWithDialog(Activity context) {
        // Shows a non-cancelable progress dialog while the application's database is closed, and
        // dismisses it as soon as closeDatabase returns.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中！");
        progressDialog.setCancelable(false);
        progressDialog.show();
        //关闭数据库
        MyApplication.getInstance().closeDatabase();
        progressDialog.dismiss();
    }

    /**
     * Report layout: one key=value line for each app info entry, then the throwable's stack trace,
     * then the trace of each cause, walked through getCause until it is null.
     */
    public static String buildCrashReport(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Map<String, String> infos = getAppInfo();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "" + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes all output into the StringWriter before its text is
        // copied into the report.
        printWriter.close();
        sb.append(writer.toString());
        return sb.toString();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns 0 for a null throwable and shows nothing, 1 when the message names a missing SQLite
     * column or table, and 2 for every other crash; for 1 and 2 the dialog is shown asynchronously
     * and the method returns at once.
     */
    private int handleException(final Throwable ex) {

        if (null == ex){
            return 0;
        }
        ex.printStackTrace();
        String message = ex.getMessage();
        // Matches SQLite's error text, so a message such as "no such column: x" takes the database
        // branch; a null or empty message always takes the report branch.
        if (!TextUtils.isEmpty(message) && (message.contains("no such column") || message.contains("no such table"))) {
            new Thread() {
                @Override
                public void run() {
                    // The dialog is built on a new thread, which needs its own Looper to create
                    // and drive it; Looper.loop at the end keeps that thread dispatching the
                    // dialog's events.
                    Looper.prepare();
                    try {
                        // The dialog attaches to whichever activity is on top of the activity
                        // stack; a failure here is only printed, so uncaughtException exits after
                        // its wait.
                        final Activity context = ActivityStack.getInstance().getTopActivity();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("数据库数据丢失，请尝试：");
                        builder.setMessage("1.退出APP，重新登录；\n2.卸载重装App；\n\n" +
                                "点击确定将退出App！");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the database before the process is killed.
                                loadWithDialog(context);
                                exitApp();
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                loadWithDialog(context);
                                exitApp();
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Looper.loop();
                }
            }.start();
            return 1;
        } else {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        final Activity context = ActivityStack.getInstance().getTopActivity();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The whole crash report, app info followed by the stack traces, becomes
                        // the dialog body.
                        builder.setMessage(buildCrashReport(ex));
                        builder.setPositiveButton("退出app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                exitApp();
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the report dialog can't be shown, the app exits at once instead of
                        // waiting out the delay.
                        exitApp();
                    }
                    Looper.loop();
                }
            }.start();
            return 2;
        }
    }

    /**
     * Finishes all activities tracked by the stack, then kills the current process, so nothing
     * after this call runs.
     */
    private void exitApp() {
        ActivityStack.getInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Makes this instance the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Cases 1 and 2 have no break: after sleeping 20 seconds (20 * 1000 ms) to keep the dialog
        // on screen, control falls through to exitApp, so the process exits even if the user never
        // taps; case 0 exits immediately.
        switch (handleException(ex)) {
            case 1:
            case 2:
                try {
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and control still falls through to
                    // exitApp.
                    Log.e("CrashHandler", "error : ", e);
                }
            case 0:
            default:
                exitApp();
        }
    }
}
