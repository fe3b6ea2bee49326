/*
 * Shows a modal dialog that points the user to a sibling student app: the primary-school one for
 * my_app 1 or the high-school one for my_app 3. If that app is installed it is opened, otherwise
 * it is fetched and installed. showAppPrompt builds the prompt, and its confirm button either
 * calls launchApp or starts requestVersionCheck, which asks AppUpdateManager for the download URL.
 * The same dialog then switches to the progress layout through showUpdateDialog, free storage is
 * checked and the download starts. Download callbacks drive setTotalSize, setDownloadedSize and
 * setProgress, then close the dialog and hand the APK to the installer.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReleaseNoteAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.PresenterStudentMenUBean;
import com.brivetro.student1.utils.AppUpdateManager;
import com.brivetro.student1.utils.PresenterMenuManager;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.TipDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is reused for several layouts, because each show method calls setContentView again;
 * the progress view fields are bound only by showUpdateDialog.
 */
public class DownloadOtherAppDialog extends Dialog {
    /**
     * The version check, the download and the cancel button all use this manager, so
     * cancelDownload acts on the same manager that started the download.
     */
    private final AppUpdateManager downloader;
    private LinearLayout notesLayout;
    private LinearLayout contentLayout;
    private RecyclerView notesRecycler;
    private RelativeLayout backgroundLayout;
    private TextView titleText;
    private TextView versionText,statusText,cancelButton;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView totalSizeText,downloadedSizeText;
    private LinearLayout  cancelLayout;
    private Context appContext;
    /**
     * Records whether the target package existed when the prompt was built; it only chooses the
     * open or download label.
     */
    private boolean installed;
    /**
     * Set by showAppPrompt and cleared by showSimpleDialog. For any my_app other than 1 or 3 it
     * stays empty, so isPackageInstalled returns false and confirm goes to the version check.
     */
    private String targetPackage;

    public DownloadOtherAppDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    /**
     * The raw context is kept for toasts, package queries, app launches and the menu request, and
     * it is also handed to the download manager.
     */
    private DownloadOtherAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        appContext=context;
        downloader = new AppUpdateManager(context);
    }

    /**
     * Takes whole megabytes that the caller has already divided down. It needs showUpdateDialog to
     * have bound the view first, or the field is still null.
     */
    public void setTotalSize(int size) {
        totalSizeText.setText(size + "M");
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Same megabyte unit and the same precondition as setTotalSize.
     */
    public void setDownloadedSize(int size) {
        downloadedSizeText.setText(size + "M");
    }

    /**
     * level 1 shows an account-level suggestion and level 2 a homework-level message; any other
     * level keeps the layout's own message text.
     */
    public void showAppPrompt(int my_app,int level){
        setContentView(R.layout.other_dialog_check_version);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ImageView img_0 = findViewById(R.id.img_0);
        TextView message = findViewById(R.id.message);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        targetPackage="";
        if (my_app==1){
            img_0.setImageResource(R.mipmap.logo_student2);
            if (level==1) {
                message.setText("您当前账号为外语通小学账号，建议您使用外语通小学APP。");
            }else if (level==2){
                message.setText("这是一份小学作业，需要在小学APP上完成练习");
            }
            confirm.setBackgroundResource(R.mipmap.text_button_bg2);
            String packageName="com.brivetro.PupilClient";
            targetPackage=packageName;
            installed = isPackageInstalled(packageName);
            if (installed){
                confirm.setText("打开外语通小学版");
            }else {
                confirm.setText("下载外语通小学版");
            }

        }else if (my_app==3){
            img_0.setImageResource(R.mipmap.logo_student);
            if (level==1) {
                message.setText("您当前账号为外语通高中账号，建议您使用外语通高中APP。");
            }else if (level==2){
                message.setText("这是一份高中作业，需要在高中APP上完成练习");
            }
            confirm.setBackgroundResource(R.mipmap.text_button_bg1);
            String packageName="com.brivetro.highstudent";
            targetPackage=packageName;
            installed = isPackageInstalled(packageName);
            if (installed){
                confirm.setText("打开外语通高中版");
            }else {
                confirm.setText("下载外语通高中版");
            }
        }
        show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks again at click time instead of reading installed, so an app installed
                // while the prompt was open is launched rather than downloaded again.
                if (isPackageInstalled(targetPackage)){
                    if (launchApp(appContext,targetPackage)){
                        // 启动成功
                    }else {
                        // launchApp returns false when no launcher activity resolves for the
                        // package. The toast asks the user to grant the permission to read the
                        // installed-apps list.
                        Toast.makeText(appContext,"请前往\"设置\"->\"应用管理\"->\"外语通学生版\"->\"应用权限\"->打开\"读取已安装应用列表\"权限",Toast.LENGTH_LONG).show();
                    }
                }else {
                    // my_app and level are passed on so the download layout can choose its
                    // subtitle and background.
                    requestVersionCheck(my_app,level);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();

                    // This runs only after the prompt is closed, so any notice from the menu
                    // request appears on its own.
                    loadStudentMenuNotice();
                }
            }
        });
    }

    /**
     * Requests the student menu and shows a tip only when the bean is non-null and its notice
     * message is non-empty. A failure is only logged.
     */
    private void loadStudentMenuNotice() {
        Log.i("BaseObserver", "upDataPresenterStudentMenu-study= ");
        PresenterMenuManager menuManager = new PresenterMenuManager(appContext);

        menuManager.getPresenterMenu(new PresenterMenuManager.MenuCallback() {
            @Override
            public void onSuccess(PresenterStudentMenUBean bean) {
                Log.i("BaseObserver", "bean1= "+bean);
                if (bean != null) {
                    String noticeMsg = bean.getNoticeMsg();
                    if (!TextUtils.isEmpty(noticeMsg)) {
                        TipDialogHelper tipDialogHelper=new TipDialogHelper(appContext);
                        tipDialogHelper.showTip(noticeMsg);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("BaseObserver", "errorInfo= ");
            }
        });
    }

    /**
     * Lists every launcher activity on the device and keeps the first one whose package matches.
     * It returns null when none match, for example when the package is absent or not visible to
     * this app. NEW_TASK lets the intent start from a non-activity context.
     */
    public static Intent createLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        String className = null;
        List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo app = apps.get(i);
            if (app.activityInfo.packageName.equals(packageName)) {
                className = app.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        ComponentName componentName = new ComponentName(packageName, className);
        launchIntent.setComponent(componentName);
        return launchIntent;
    }

    /**
     * Returns the given context unchanged for this app's own package, otherwise the other
     * package's context. It returns null when that package cannot be found.
     */
    public static Context createPackageContext(Context context, String packageName) {
        if (!context.getPackageName().equals(packageName)) {
            try {
                context = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                context = null;
            }
        }
        return context;
    }

    /**
     * Only whether getPackageInfo throws matters; the GET_GIDS result is discarded. Empty or null
     * names return false without a lookup.
     */
    private boolean isPackageInstalled( String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // 尝试获取应用程序的包信息
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both the foreign package context and a resolved launcher intent must exist before anything
     * starts, and the activity is started through the other package's context.
     */
    public static boolean launchApp(Context context, String packageName) {
        Context packageContext = createPackageContext(context, packageName);
        Intent launchIntent = createLaunchIntent(context, packageName);
        if (packageContext != null && launchIntent != null) {
            packageContext.startActivity(launchIntent);
            return true;
        }
        return false;
    }

    /**
     * Swaps in the download layout. The notes, content and status views are hidden and only the
     * progress bar and cancel row show. The notes list always holds exactly one entry, a
     * placeholder when content is empty. Returns this for chaining.
     */
    public DownloadOtherAppDialog showUpdateDialog(int my_app, String versionName, String content, int level) {
        setContentView(R.layout.dialog_check_version2);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        versionText = findViewById(R.id.versionName);
        versionText.setText("V"+versionName);
        notesLayout=findViewById(R.id.notice_layout);

        contentLayout=findViewById(R.id.content);
        notesRecycler=findViewById(R.id.notesRecycler);
        backgroundLayout=findViewById(R.id.layout_0);

        List<String> stringList = new ArrayList<>();
        // Shows the fixed no-content text when content is null or empty.
        stringList.add(TextUtils.isEmpty(content)?"暂无内容":content);
        ReleaseNoteAdapter stringListAdapter=new ReleaseNoteAdapter(appContext,stringList);
        notesRecycler.setAdapter(stringListAdapter);
        RecyclerView.LayoutManager layoutManagerStudentTutor_1 = new LinearLayoutManager(appContext);
        ((LinearLayoutManager) layoutManagerStudentTutor_1).setAutoMeasureEnabled(true);
        notesRecycler.setLayoutManager(layoutManagerStudentTutor_1);

        statusText=findViewById(R.id.status);

        titleText=findViewById(R.id.title);
        titleText.setVisibility(View.GONE);
        TextView updateButton=findViewById(R.id.update);
        cancelButton=findViewById(R.id.cancel_download);
        progressLayout=findViewById(R.id.progressLayout);

        progressBar = findViewById(R.id.progress_bar);
        totalSizeText = findViewById(R.id.total_size);
        downloadedSizeText = findViewById(R.id.downloaded_size);

        cancelLayout=findViewById(R.id.cancel_layout);

        TextView subTitle=findViewById(R.id.subTitle);
        // Only my_app 3 changes the background, using one drawable for level 1 and another for
        // level 2. my_app 1 and other levels keep the layout default.
        if (my_app==1) {
            subTitle.setText("正在下载外语通小学版");
        }
        else if(my_app==3) {
            subTitle.setText("正在下载外语通高中版");
            if (level==1) {
                backgroundLayout.setBackground(appContext.getResources().getDrawable(R.mipmap.bg_7));

            } else if (level == 2) {
                backgroundLayout.setBackground(appContext.getResources().getDrawable(R.mipmap.bg_6));

            }
        }
        notesLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.VISIBLE);

        show();

        // 取消按钮监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first makes later onProgress callbacks skip their view updates,
                // because they check isShowing.
                if(isShowing()){
                    dismiss();
                }
                // 取消下载
                downloader.cancelDownload();
            }
        });
        return this;
    }

    /**
     * Shows a layout with a single button that only closes the dialog. It also clears
     * targetPackage.
     */
    public void showSimpleDialog() {
        setContentView(R.layout.simpile_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView confirm = findViewById(R.id.simple_confirm);
        targetPackage="";
        show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });
    }

    /**
     * Once the version is checked, the progress layout is bound before the download starts, so
     * progress callbacks find their views. Errors are ignored and the prompt stays as it is.
     */
    public void requestVersionCheck(int my_app,int level) {
        downloader.requestCheckVersion(
                my_app,
                appContext,
                new AppUpdateManager.CheckVersionListener() {
                    @Override
                    public void onVersionChecked(CheckVersionBean checkVersionBean) {
                        String url = checkVersionBean.getUrl(); // 获取版本下载链接
                        String versionName = checkVersionBean.getVersion(); // 获取版本号
                        String content = checkVersionBean.getRelease_note(); // 获取版本更新内容
                        showUpdateDialog( my_app, versionName,  content,level);
                        checkStorageAndDownload(my_app,url);
                    }

                    @Override
                    public void onError(String message) {

                    }
                }
        );
    }

    private void checkStorageAndDownload(int my_app, String url) {
        // 300 * 1024 * 1024 = 314,572,800 bytes must be free in the chosen directory.
        long MIN_REQUIRED_STORAGE = 300 * 1024 * 1024L; // 300M
        String path = StorageUtils.getSaveDirectory(MIN_REQUIRED_STORAGE);
        // StorageUtils returns this marker string instead of a path when no directory has the
        // required space. The user then gets an insufficient-memory toast and no download starts.
        if (!"TOO_SMART".equals(path)) {
            startDownload(my_app,url, path);
        } else {
            Toast.makeText(appContext, "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    private void startDownload( int my_app,String url, String path) {
        downloader.downloadTool(
                my_app,
                url,
                path,
                new AppUpdateManager.DownloadListener() {
                    @Override
                    public void onDownloaded(File apkFile) {
                        // The dialog closes before the installer opens, so it does not stay over
                        // the install screen.
                        if(isShowing()){
                            dismiss();
                        }
                        downloader.installApk(appContext, apkFile);
                    }

                    @Override
                    public void onError(String error) {
                        // A failed download only closes the dialog; no message is shown.
                        if(isShowing()){
                            dismiss();
                        }
                    }

                    @Override
                    public void onProgress(long totalBytes, long downloadedBytes, boolean isDownloading) {
                        Log.i("DownloadOtherAppDialog", "onProgress: 111111111111111::"+isShowing());
                        // Progress is applied only while the dialog is visible, so callbacks that
                        // arrive after cancel or dismiss are dropped.
                        if(isShowing()){
                            Log.i("DownloadOtherAppDialog", "onProgress: 111111111111111");
                            // Integer division truncates, so 1,572,864 bytes shows as 1M and
                            // anything under one megabyte shows as 0M.
                            setTotalSize((int) (totalBytes/1024/1024));

                            int downSize= (int) (downloadedBytes/1024/1024);
                            setDownloadedSize(downSize);

                            // The percentage uses the byte counts, e.g. 20 of 50 MB gives 40; an
                            // unknown (zero) total gives 0.
                            int progress= totalBytes>0 ? (int) (downloadedBytes*100/totalBytes) : 0;

                            Log.i("DownloadOtherAppDialog", "onProgress: 00000000:::::"+progress);
                            setProgress(progress);

                        }
                    }
                }
        );
    }
}
