/*
 * Checks whether the audio and image files behind a set of tests or words exist under a local
 * resource directory, and downloads the missing ones when the user agrees. Each public entry
 * method stores a DownFileOK callback and gathers ids into testCheckList, either directly or
 * through mode-specific SQL queries. It then looks up each id's file names and reports
 * downOk(true) if every file is present. On the first missing file it shows a prompt. Confirming
 * checks Wi-Fi or mobile data, fills downloadMap with URL-to-path pairs and starts the downloads
 * on an AsyncTask. Download callbacks update the shared progress and downloadFail counters and
 * post messages to handler, which owns the progress dialog and reports completion once every
 * queued file has finished.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.adapter.WorkListAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.entity.UrlString;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheckResource {
    private MyApplication myApplication;
    /**
     * Opened once in the constructor. Resource names, word voice paths and most test id lists are
     * read from this database.
     */
    private SQLiteDatabase CZKKLdb;
    /**
     * Read only by addHomeworkTests, which takes homework test ids from here rather than from
     * CZKKLdb.
     */
    private SQLiteDatabase recorddb;
    /**
     * Maps each download URL to its local save path. Because URLs are the keys, a file queued
     * twice is fetched once. The map size is both the progress maximum and the completion target.
     * The dialog's dismiss listener empties it.
     */
    private Map<String, String> downloadMap;
    /**
     * Counts successes and failures in the current batch. Both are written by download callbacks
     * and read by handler, and both are reset when a batch's dialog is created.
     */
    private int progress = 0;
    private int downloadFail = 0;
    /**
     * Message codes for handler.what. Only CHUANG_JIAN_DIALOG and UPDATE_PROGRESS_DIALOG have a
     * case in the handler's switch.
     */
    private static final int CHUANG_JIAN_DIALOG = 1;
    private static final int UPDATE_PROGRESS_DIALOG = 2;
    private static final int SET_DIALOG_DISMISS = 3;
    /**
     * Holds the most recent missing-resource prompt and is replaced on each prompt.
     */
    private AlertDialog dialog;
    /**
     * Root directory for resources, with a trailing slash. Audio goes under mp3/ and images under
     * images/.
     */
    private String sdcardDir;
    private Context context;
    /**
     * Ids to check or download, filled by the add* methods and the public entry methods. Later
     * queries use its current contents, so ids added by earlier calls on the same instance are
     * included.
     */
    private List<String> testCheckList;
    private String versionId;
    private String gradeId;
    private String unitId;
    /**
     * Result callback. Each public entry method overwrites it, so only the latest caller is
     * notified.
     */
    private DownFileOK downFileOK;
    /**
     * Created by handler for each batch. UPDATE_PROGRESS_DIALOG messages assume it already exists.
     */
    private ProgressDialog progressDialog;

    /**
     * Opens both databases, reads the stored version, grade and unit ids once, and picks the
     * resource root. The unit and grade queries later use these snapshot values.
     */
    public CheckResource(Context context) {
        myApplication = MyApplication.getMyApplication();
        this.CZKKLdb = myApplication.openCZKKLDB();
        this.recorddb = myApplication.openRecordDB();
        this.context = context;
        this.downloadMap = new HashMap<String, String>();
        this.testCheckList = new ArrayList<String>();

        // Read once here. judgeFileExist reads versionId again from storage instead of using this
        // field.
        SharedPreferences mypref = new SharedPreferences(context);
        versionId = mypref.Read_Data("versionId");
        gradeId = mypref.Read_Data("gradeId");
        unitId = mypref.Read_Data("unitId");

        //Environment.getExternalStorageState() 判断手机是否插入sd卡，并且可以进行读写
        boolean isSDcardExit = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sdcard是否存在
        // With external storage mounted, files go under the external storage root. Otherwise the
        // fixed path on the next branch is used.
        if (isSDcardExit) {
            sdcardDir = Environment.getExternalStorageDirectory()
                    + "/com.brivetro.student/Resource/";
        } else {
            sdcardDir = "mnt/data/data/com.brivetro.student/Resource/";
        }
    }

    /**
     * The no-Looper Handler constructor binds to the looper of the thread that builds this object,
     * so CheckResource must be created on a thread that has a Looper. All dialog work then runs on
     * that thread, even when downloads report from elsewhere.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Starts a batch: builds a horizontal progress dialog sized to the map and resets
                // both counters. The reset happens when this message is handled, not when it is
                // sent.
                case CHUANG_JIAN_DIALOG:
                    // 创建对话框
                    progressDialog = new ProgressDialog(context);
                    // 特别注意：设置进度条风格，风格为长进度条
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle("资源下载");//对话框：标题
                    progressDialog.setMessage("正在下载资源，请稍候...");//信息
                    progressDialog.setCanceledOnTouchOutside(false);//点击屏幕，提示框不消失
                    // Uses the map size at the moment this message is handled. For example, 5
                    // queued URLs give a maximum of 5.
                    progressDialog.setMax(downloadMap.size());
                    progress = 0;
                    downloadFail = 0;
                    progressDialog.setProgress(progress);
                    // Clearing the map on dismiss keeps a finished batch's entries out of the next
                    // batch's size and download loop.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (downloadMap != null) {
                                downloadMap.clear();
                            }
                        }
                    });
                    progressDialog.show();
                    break;
                case UPDATE_PROGRESS_DIALOG:
                    // arg1 is the running count of successes in the batch, not an increment, so it
                    // can be set directly as the bar position.
                    int p = msg.arg1;
                    progressDialog.setProgress(p);
                    // The dialog closes only when failures plus successes equal the number of
                    // queued files. For example, with 5 map entries and 1 failure, it closes at
                    // the fourth success. Both counters are reset when each batch's dialog is
                    // created.
                    if ((downloadFail + p) == downloadMap.size()) {
                        progressDialog.dismiss();
                        downFileOK.downOk(true);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well. The default does
            // nothing.
            return false;
        }
    });

    /**
     * Skips every prompt and network check. It queues missing files for the given test ids
     * directly and downloads them.
     */
    public void downloadFiles(List<String> testIds, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        downloadNotExistFile(testIds);
    }

    /**
     * Knowledge-based variant. Only mode 16 adds ids. Any other mode checks whatever testCheckList
     * already holds.
     */
    public void checkAll(int testMode, String knowledgeId, String knowledgeType, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        initCommonData();
        switch (testMode) {
            case 16:
                addKnowledgeTests(knowledgeId, knowledgeType);
                break;
        }
        checkTestID();
    }

    /**
     * Variant keyed by a single id string. Mode 1 reads homework tests, 2 unit type tests, 3 paper
     * tests and 17 classic type tests. Other modes add nothing before the check.
     */
    public void checkAll(int testMode, String sqlTypeId, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        initCommonData();
        switch (testMode) {
            case 1:
                addHomeworkTests(sqlTypeId);
                break;
            case 2:
                addUnitTypeTests(sqlTypeId);
                break;
            case 3:
                addPaperTests(sqlTypeId);
                break;
            case 17:
                addClassicTypeTests(sqlTypeId);
                break;
        }
        checkTestID();
    }

    /**
     * Appends the given ids to those already gathered and runs the resource check on the whole
     * list.
     */
    public void checkTestID(List<String> testIDs, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        testCheckList.addAll(testIDs);
        checkTestID();
    }

    //检查单词语音文件是否存在，不存在则提示下载
    public void checkWordMP3(List<String> wordIds, DownFileOK downFileOK) {
        // Appends the word ids to testCheckList, so the voice-path query below also covers words
        // added earlier. The first missing file found shows a prompt and ends the method. downOk
        // is then called only from that prompt's buttons.
        this.downFileOK = downFileOK;
        testCheckList.addAll(wordIds);
        // Checks each word's fixed-name file first. For id "42" this is sdcardDir +
        // "mp3/42_c.mp3".
        for (String id : wordIds) {
            File file = new File(sdcardDir + "mp3/" + id + "_c.mp3");
            if (!file.exists()) {
                //显示Dialog
                dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("提示");
                dialog.setMessage("资源不存在，是否进行下载？");
                // The BUTTON_POSITIVE slot holds the cancel action. It reports false and closes
                // the adapter's progress dialog. BUTTON_NEGATIVE leads to the download.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downFileOK.downOk(false);
                        WorkListAdapter.end_prodialog();
                    }
                });
                // Confirming downloads at once on Wi-Fi and asks again on mobile data. With
                // neither connected it only shows a toast and never calls downOk.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                    private AlertDialog alert;

                    // ConnectivityManager类
                    ConnectivityManager mConnectivityManager;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取WIFI网络连接状态
                        NetworkInfo.State wifi = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                        // Only the Wi-Fi state is compared here. The mobile NetworkInfo below is
                        // null-checked before use, so a missing mobile interface counts as not
                        // connected.
                        if (NetworkInfo.State.CONNECTED == wifi) {// 判断是否正在使用WIFI网络
                            downloadWordMp3();
                        } else {
                            // 获取移动数据连接的信息
                            mConnectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                            //通过代表移动数据网络连接管理的对象
                            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            // 判断是否使用移动数据网络
                            NetworkInfo.State mobile = mMobileNetworkInfo == null ? null : mMobileNetworkInfo.getState();
                            if (NetworkInfo.State.CONNECTED == mobile) {
                                alert = new AlertDialog.Builder(context).create();
                                alert.setTitle("提示");
                                alert.setIcon(null);
                                alert.setMessage("使用移动网络，是否继续？");
                                alert.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downFileOK.downOk(false);
                                        WorkListAdapter.end_prodialog();
                                    }
                                });
                                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadWordMp3();
                                    }
                                });
                                alert.show();
                            } else {
                                Toast.makeText(context, "无法连接网络，请打开网络连接。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog.show();
                // Returns after the first missing file, so only one prompt is shown however many
                // files are missing.
                return;
            }
        }
        //再检查单词表中登记的语音文件是否都存在
        String sql = "select VoicePath from ts_word_basic where WordId in " + inClause(testCheckList.size());
        Cursor c = CZKKLdb.rawQuery(sql, toArgs(testCheckList));
        while (c.moveToNext()) {
            String name = c.getString(0);
            File file = new File(sdcardDir + "mp3/" + name);
            if (!file.exists()) {
                //显示Dialog
                dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("提示");
                dialog.setMessage("资源不存在，是否进行下载？");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downFileOK.downOk(false);
                        WorkListAdapter.end_prodialog();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                    private AlertDialog alert;

                    // ConnectivityManager类
                    ConnectivityManager mConnectivityManager;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取WIFI网络连接状态
                        NetworkInfo.State wifi = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                        if (NetworkInfo.State.CONNECTED == wifi) {// 判断是否正在使用WIFI网络
                            downloadWordMp3();
                        } else {
                            // 获取移动数据连接的信息
                            mConnectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                            //通过代表移动数据网络连接管理的对象
                            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            // 判断是否使用移动数据网络
                            NetworkInfo.State mobile = mMobileNetworkInfo == null ? null : mMobileNetworkInfo.getState();
                            if (NetworkInfo.State.CONNECTED == mobile) {
                                alert = new AlertDialog.Builder(context).create();
                                alert.setTitle("提示");
                                alert.setIcon(null);
                                alert.setMessage("使用移动网络，是否继续？");
                                alert.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downFileOK.downOk(false);
                                        WorkListAdapter.end_prodialog();
                                    }
                                });
                                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadWordMp3();
                                    }
                                });
                                alert.show();
                            } else {
                                Toast.makeText(context, "无法连接网络，请打开网络连接。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog.show();
                c.close();
                return;
            }
        }
        c.close();
        // Reached only when both passes found every file, so the caller proceeds without
        // downloading.
        downFileOK.downOk(true);
    }

    /**
     * Queues every missing word audio file and starts the batch download. Both URL and path are
     * built from the same mp3/ suffix, e.g. base + "book/mp3/42_c.mp3" saved to sdcardDir +
     * "mp3/42_c.mp3".
     */
    public void downloadWordMp3() {
        String url = UrlString.TEST_RESOURCE_URL + "book/mp3/";
        String filepath = sdcardDir + "mp3/";
        File file = new File(filepath);
        // Creates the mp3 directory first so the downloader can write into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        // Queues the fixed-name file for every gathered id, not only the one that triggered the
        // prompt.
        for (String id : testCheckList) {
            File file1 = new File(sdcardDir + "mp3/" + id + "_c.mp3");
            if (!file1.exists()) {
                downloadMap.put(url + id + "_c.mp3", filepath + id + "_c.mp3");
            }
        }
        String sql = "select VoicePath from ts_word_basic where WordId in " + inClause(testCheckList.size());
        Cursor c = CZKKLdb.rawQuery(sql, toArgs(testCheckList));
        while (c.moveToNext()) {
            String name = c.getString(0);
            File file1 = new File(filepath + name);
            if (!file1.exists()) {
                // Keyed by URL, so a voice path shared by two words is downloaded once and counted
                // once in the progress maximum.
                downloadMap.put(url + name, filepath + name);
                Log.i("comdz", name);
            }
        }
        c.close();
        downloadFileInMap();
    }

    /**
     * Single-id form: appends one test id and runs the resource check on the whole list.
     */
    public void checkTestID(String testId, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        testCheckList.add(testId);
        checkTestID();
    }

    /**
     * Runs the resource check on the ids already in testCheckList. path takes no part in the
     * check.
     */
    public void checkFilePath(String path, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        checkTestID();
    }


    /**
     * Mode-keyed variant. Modes 6, 7, 9, 10, 11 and 13 add ids through queries. For 4, 5, 8, 12,
     * 14 and 15 the called methods add no ids, so only previously gathered ids are checked.
     */
    public void checkAll(int testMode, DownFileOK downFileOK) {
        this.downFileOK = downFileOK;
        initCommonData();
        switch (testMode) {
            case 4:
                initData4();
                break;
            case 5:
                initData5();
                break;
            case 6:
                addListenChooseTests();
                break;
            case 7:
                addListenDoTests();
                break;
            case 8:
                initData8();
                break;
            case 9:
                addListenOnTests();
                break;
            case 10:
                addWordTests();
                break;
            case 11:
                addGrammarAndWordTests();
                break;
            case 12:
                initData12();
                break;
            case 13:
                addGrammarTests();
                break;
            case 14:
                initData14();
                break;
            case 15:
                initData15();
                break;
        }
        String ssss = "";
        int i = 0;
        // Builds a debug line with the count and the ids joined by "__". For ["7", "9"] this gives
        // "数量：2" and "7__9__".
        for (String s : testCheckList) {
            ssss += s + "__";
            i++;
        }
        Log.i("comdz", "数量：" + i + "\nIds:" + ssss);

        checkTestID();
    }

    private void initCommonData() {
    }

    /**
     * An empty testCheckList finds no resource to check, so downOk(true) is reported.
     */
    private void checkTestID() {
        // Users without auth only get a notice that resources are missing and cannot download.
        // Authorised users get the download prompt. Both branches stop at the first missing file
        // and report true only if none is missing.
        String narrow = "";
        boolean isUser = MyApplication.getAuth();
        if (!isUser) {
            // Each ts_test_resource row gives a file name and a numeric type: 1 is audio under
            // mp3/, 2 is an image under images/.
            String sql = "select name,type,origin from ts_test_resource where test_id in " + inClause(testCheckList.size());
            Cursor c = CZKKLdb.rawQuery(sql, toArgs(testCheckList));
            while (c.moveToNext()) {
                String name = c.getString(0);
                String type = c.getInt(1) + "";
                File file = null;
                if ("1".equals(type)) {//mp3
                    file = new File(sdcardDir + "mp3/" + name);
                } else if ("2".equals(type)) {//jpg
                    file = new File(sdcardDir + "images/" + name);
                }
                // On the first missing file the unauthorised branch shows a dialog whose only
                // button reports false, then closes the cursor and returns.
                if (!file.exists()) {
                    //显示Dialog
                    dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("试卷资源不存在,输入序列号，登录后进行下载！");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downFileOK.downOk(false);
                            WorkListAdapter.end_prodialog();
                        }
                    });
                    dialog.show();
                    c.close();
                    return;
                }
            }
            c.close();
            downFileOK.downOk(true);
        } else {
            // This counter rises only on the path that returns right away, so after the loop it is
            // 0 exactly when no file was missing.
            int shouldDownloadNum = 0;
            narrow = "";
            for (String testCheckID : testCheckList) {
                narrow += testCheckID + ",";
            }
            // narrow is only logged. ["3", "5"] becomes "(3,5)" and an empty list becomes "()".
            narrow = "(" + (narrow.isEmpty() ? "" : narrow.substring(0, narrow.length() - 1)) + ")";
            String sql = "select name,type,origin from ts_test_resource where test_id in " + inClause(testCheckList.size());
            Cursor c = CZKKLdb.rawQuery(sql, toArgs(testCheckList));
            Log.i("comdz", narrow + "\n" + "c.getCount()=" + c.getCount());
            while (c.moveToNext()) {
                String name = c.getString(0);
                String type = c.getInt(1) + "";
                File file = null;
                if ("1".equals(type)) {//mp3
                    file = new File(sdcardDir + "mp3/" + name);
                } else if ("2".equals(type)) {//jpg
                    file = new File(sdcardDir + "images/" + name);
                }
                // First missing file: prompt for download and return. Which button is pressed
                // decides whether downOk(false) or the download path follows.
                if (!file.exists()) {
                    shouldDownloadNum++;
                    //显示Dialog
                    dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("资源不存在，是否进行下载？");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downFileOK.downOk(false);
                            WorkListAdapter.end_prodialog();
                        }
                    });

                    // Same network gate as in the word check, but the confirmed download queues
                    // test resources through downloadNotExistFile().
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                        private AlertDialog alert;

                        // ConnectivityManager类
                        ConnectivityManager mConnectivityManager;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 获取WIFI网络连接状态
                            NetworkInfo.State wifi = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                            if (NetworkInfo.State.CONNECTED == wifi) {// 判断是否正在使用WIFI网络
                                downloadNotExistFile();
                            } else {
                                // 获取移动数据连接的信息
                                mConnectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                                //通过代表移动数据网络连接管理的对象
                                NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                // 判断是否使用移动数据网络
                                NetworkInfo.State mobile = mMobileNetworkInfo == null ? null : mMobileNetworkInfo.getState();
                                if (NetworkInfo.State.CONNECTED == mobile) {
                                    alert = new AlertDialog.Builder(context).create();
                                    alert.setTitle("提示");
                                    alert.setIcon(null);
                                    alert.setMessage("使用移动网络，是否继续？");
                                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            downFileOK.downOk(false);
                                            WorkListAdapter.end_prodialog();
                                        }
                                    });
                                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            downloadNotExistFile();
                                        }
                                    });
                                    alert.show();
                                } else {
                                    // With no connection only a toast is shown, and the callback
                                    // is not called on this path.
                                    Toast.makeText(context, "无法连接网络，请打开网络连接。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    dialog.show();
                    c.close();
                    return;
                }
            }
            c.close();
            // Reached only when the loop found no missing file, so the caller is told all
            // resources are present.
            if (shouldDownloadNum == 0) {
                downFileOK.downOk(true);
            }
        }
    }

    //下载不存在的文件
    private void downloadNotExistFile(List<String> testIds) {
        // judgeFileExist adds only files that do not yet exist to downloadMap, so the map holds
        // just what must be fetched.
        String sql = "select name,type,origin from ts_test_resource where test_id in " + inClause(testIds.size());
        Cursor c = CZKKLdb.rawQuery(sql, toArgs(testIds));
        while (c.moveToNext()) {
            String name = c.getString(0);
            String type = c.getInt(1) + "";
            String origin = c.getString(2);
            judgeFileExist(name, type, origin);
        }
        c.close();
        // Captured before the task starts. When nothing is queued, no dialog is created and
        // onPostExecute reports true directly. When files are queued, handler reports completion.
        final boolean nothingQueued = downloadMap.isEmpty();
        AsyncTask<String, String, String> execute = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                if (!nothingQueued) {
                    handler.sendEmptyMessage(CHUANG_JIAN_DIALOG);
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // The loop only starts one request per entry. Each result arrives later through
                // its own callback, which updates the counters and posts to handler.
                Iterator<Map.Entry<String, String>> iterator = downloadMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> pair = iterator.next();
                    String url = pair.getKey();
                    String path = pair.getValue();
                    // Resume keeps partial downloads. Rename off saves the file at exactly the
                    // mapped path, which later existence checks look at.
                    RequestParams requestParams = new RequestParams(url);
                    requestParams.setAutoResume(true);//设置自动断点续传
                    requestParams.setAutoRename(false);
                    requestParams.setSaveFilePath(path);
                    x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                        @Override
                        public void onWaiting() {

                        }

                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                        }

                        @Override
                        public void onSuccess(File result) {
                            // Each success posts the running total rather than a delta, so the
                            // dialog shows the count of all successes in this batch.
                            progress++;
                            Message msg = new Message();
                            msg.arg1 = progress;
                            msg.what = UPDATE_PROGRESS_DIALOG;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failure also posts the running success total, so the count check
                            // runs for it too.
                            downloadFail++;
                            ex.printStackTrace();
                            Message msg = new Message();
                            msg.arg1 = progress;
                            msg.what = UPDATE_PROGRESS_DIALOG;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                // Fixed sentinel string that onPostExecute compares its result against.
                return "abacdefghijklmnopqrstuvwxyz";
            }

            @Override
            protected void onPostExecute(String result) {
                // doInBackground always returns this same constant. downOk(true) is called here
                // only when nothing was queued; otherwise the handler calls downOk(true) when the
                // counts match.
                if (nothingQueued && "abacdefghijklmnopqrstuvwxyz".equals(result)) {
                    downFileOK.downOk(true);
                }
            }
        };
        // Runs on the AsyncTask executor. The caller returns at once and learns the outcome
        // through downFileOK.
        execute.execute();
    }

    /**
     * Queues the missing resources for every gathered test id and starts the batch. It is reached
     * only after the user confirms the download prompt.
     */
    private void downloadNotExistFile() {
        String sql = "select name,type,origin from ts_test_resource where test_id in " + inClause(testCheckList.size());
        Cursor c = CZKKLdb.rawQuery(sql, toArgs(testCheckList));
        while (c.moveToNext()) {
            String name = c.getString(0);
            String type = c.getInt(1) + "";
            String origin = c.getString(2);
            judgeFileExist(name, type, origin);
        }
        c.close();
        downloadFileInMap();
    }

    /**
     * Builds the download URL and local path for one resource and queues it when the file is
     * absent. origin picks the URL prefix and type picks the mp3/ or images/ folder.
     */
    private void judgeFileExist(String name, String type, String origin) {
        String url = UrlString.TEST_RESOURCE_URL;
        String filepath = sdcardDir;
        // Origins 1 and 2 both add "book/" before the type folder. Origin 3 adds nothing here.
        if ("1".equals(origin)) {
            url += "book/";
        } else if ("2".equals(origin)) {
            url += "book/";
        } else if ("3".equals(origin)) {
        }
        if ("1".equals(type)) {
            // Origin-3 audio uses a version-specific folder. With versionId "v1" and name "a.mp3"
            // the URL is base + "book/jztx/v1/a.mp3", saved to sdcardDir + "mp3/a.mp3".
            if ("3".equals(origin)) {
                url += "book/jztx/" + new SharedPreferences(context).Read_Data("versionId") + "/" + name;
            } else {
                url += "mp3/" + name;
            }
            filepath += "mp3/";
        } else if ("2".equals(type)) {
            // Images go to base + "book/images/" + name for origins 1 and 2, and base + "images/"
            // + name for origin 3.
            url += "images/" + name;
            filepath += "images/";
        }
        // Creates the target folder before queueing so the downloader can write the file.
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(filepath + name);
        // Existing files are skipped. A URL already in the map just has its path overwritten.
        if (!file1.exists()) {
            downloadMap.put(url, filepath + name);
            Log.i("comdz", name);
        }
    }

    /**
     * Downloads every entry in downloadMap. onPreExecute posts the dialog-creation message, and
     * each per-file callback posts progress to handler, which decides when the batch is done.
     */
    private void downloadFileInMap() {
        AsyncTask<String, String, String> execute = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                handler.sendEmptyMessage(CHUANG_JIAN_DIALOG);
            }

            @Override
            protected String doInBackground(String... params) {

                // Iterates the shared map while callbacks run. Entries are removed only when the
                // dialog is dismissed, after all counts are in.
                Iterator<Map.Entry<String, String>> iterator = downloadMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> pair = iterator.next();
                    String url = pair.getKey();
                    String path = pair.getValue();
                    downLoadFile(url, path);
                }
                return "abacdefghijklmnopqrstuvwxyz";
            }

            @Override
            protected void onPostExecute(String result) {
                // The result is always the sentinel, so this message is posted after every loop
                // run. The handler's switch has no case for SET_DIALOG_DISMISS.
                if ("abacdefghijklmnopqrstuvwxyz".equals(result)) {
                    Message msg = new Message();
                    msg.what = SET_DIALOG_DISMISS;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        };
        execute.execute();
    }

    /**
     * Starts one HTTP GET for url that saves to path. A success raises progress and a failure
     * raises downloadFail. Either way the running success total is posted so handler can compare
     * counts.
     */
    private void downLoadFile(String url, String path) {
        RequestParams requestParams = new RequestParams(url);
        // Resume keeps partially downloaded files. Rename off keeps the exact path the existence
        // checks use.
        requestParams.setAutoResume(true);//设置自动断点续传
        requestParams.setAutoRename(false);
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                // Posts the running total, not a delta. With 3 earlier successes this message
                // carries 4.
                progress++;
                Message msg = new Message();
                msg.arg1 = progress;
                msg.what = UPDATE_PROGRESS_DIALOG;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure is counted apart from successes, and arg1 stays the success total,
                // so handler checks downloadFail + arg1 against the map size.
                downloadFail++;
                ex.printStackTrace();
                Message msg = new Message();
                msg.arg1 = progress;
                msg.what = UPDATE_PROGRESS_DIALOG;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds every homework test id from recorddb as-is, with no duplicate check or cap.
     */
    private void addHomeworkTests(String paperId) {
        String sqlForWork = "select test_id from ts_homework_test where work_id = ?";
        Cursor paperCursor = recorddb.rawQuery(sqlForWork, new String[]{paperId});
        while (paperCursor.moveToNext()) {
            testCheckList.add(paperCursor.getString(0));
        }
    }

    /**
     * Takes test ids for the given type(s) in the stored grade and unit, lowest Level first, up to
     * 20 entries in testCheckList.
     */
    private void addUnitTypeTests(String sqlTypeId) {
        // Type "2900" expands to two types. "2900" gives args ["2900", "3300", grade, unit] and
        // "TypeId in (?,?)". Any other value may itself be a comma list.
        String[] typeIds = (!"2900".equals(sqlTypeId) ? sqlTypeId : "2900,3300").split(",");
        List<String> args = new ArrayList<String>();
        for (String typeId : typeIds) {
            args.add(typeId.trim());
        }
        // The grade and unit values follow the type ids so their order matches the placeholders:
        // type ids first, then GradeId and Unit.
        args.add(String.valueOf(gradeId));
        args.add(String.valueOf(unitId));
        String selection1 = "select distinct TestId,TypeId,Level from ts_test_unit_level_local where TypeId in "
                + inClause(typeIds.length) + " and GradeId = ? and Unit = ? order by Level";
        getSQLData(selection1, args.toArray(new String[0]), 20);
    }

    /**
     * Adds every test id of the paper from CZKKLdb, with no duplicate check or cap.
     */
    private void addPaperTests(String paperId) {
        String sqlForPaper = "select TestId from ts_papers_tests where PaperId = ?";
        Cursor paperCursor = CZKKLdb.rawQuery(sqlForPaper, new String[]{paperId});
        while (paperCursor.moveToNext()) {
            testCheckList.add(paperCursor.getString(0));
        }
    }

    private void initData4() {
    }

    private void initData5() {
    }

    /**
     * Tests whose main type has Kind 1 in the stored grade and unit, ordered by Level, until
     * testCheckList holds 20.
     */
    private void addListenChooseTests() {
        String selection1 = "select distinct tl.TestId from ts_test_unit_level_local as tl," +
                "ts_test_types_main as tm " +
                "where tl.TypeId = tm.MainType and tl.GradeId = ?" +
                " and tl.Unit = ?" +
                " and tm.Kind = 1 order by tl.Level";
        getSQLData(selection1, new String[]{String.valueOf(gradeId), String.valueOf(unitId)}, 20);
    }

    /**
     * Same query as the Kind 1 form but for Kind 2, and capped at 10 entries.
     */
    private void addListenDoTests() {
        String selection1 = "select distinct tl.TestId from ts_test_unit_level_local as tl," +
                "ts_test_types_main as tm " +
                "where tl.TypeId = tm.MainType and tl.GradeId = ?" +
                " and tl.Unit = ?" +
                " and tm.Kind = 2 order by tl.Level";
        getSQLData(selection1, new String[]{String.valueOf(gradeId), String.valueOf(unitId)}, 10);
    }

    private void initData8() {
    }

    /**
     * Tests listed in the stored version, grade and unit index, excluding rows whose DWSrc holds
     * the placeholder value, ordered by DWSrc, up to 20 entries.
     */
    private void addListenOnTests() {
        String selection1 = "select distinct tl.TestId from ts_lddw_index as ti,ts_test_unit_level_local as tl " +
                "where ti.DWId = tl.TestId " +
                "and ti.VersionId = ?" +
                " and ti.GradeId = ?" +
                " and ti.UnitId = ?" +
                " and ti.DWSrc != '未设置' order by ti.DWSrc";
        getSQLData(selection1, new String[]{String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(unitId)}, 20);
    }

    /**
     * Finds tests linked to the unit's word knowledge points of types 1 and 2. It fills up to 20
     * ids from the local table, then from the cities and classic_cities tables only while under
     * 20.
     */
    private void addWordTests() {
        String wordString = "";
        String selection1 = "select WordString from teaching_purpose where VersionId = ?" +
                " and GradeId = ?" +
                " and UnitId = ?";
        Cursor cursor1 = CZKKLdb.rawQuery(selection1,
                new String[]{String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(unitId)});
        // When several rows match, the last row's WordString is the one used.
        while (cursor1.moveToNext()) {
            wordString = cursor1.getString(0);
        }
        cursor1.close();
        wordString = wordString == null ? "" : wordString;
        // Turns a comma list into quoted SQL literals. "a,b" becomes "'a','b'", and an empty or
        // null string becomes "''".
        String wordSelect = "'" + wordString.replace(",", "','") + "'";
        String selection2 = "select DISTINCT tl.TestId from ts_test_unit_level_local as tl,ts_link_knowldge as tk " +
                "where tk.TestId = tl.TestId " +
                "and tk.KnowledgeId in ( " + wordSelect + ") and tk.KnowledgeType in (1,2) order by tl.Level";
        getSQLData(selection2, 20);
        // Re-checked after each query because getSQLData stops at 20 on its own. A full list skips
        // the remaining tables.
        if (testCheckList.size() < 20) {
            String selection3 = "select DISTINCT tc.TestId from ts_test_unit_level_cities as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + wordSelect + ") and tk.KnowledgeType in (1,2) order by tc.Level";
            getSQLData(selection3, 20);
        }
        if (testCheckList.size() < 20) {
            String selection4 = "select DISTINCT tc.TestId from ts_test_unit_level_classic_cities as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + wordSelect + ") and tk.KnowledgeType in (1,2) order by tc.Level";
            getSQLData(selection4, 20);
        }
    }

    /**
     * Same fill pattern as addWordTests, but over grammar and word knowledge points together and
     * without a KnowledgeType filter. The third fallback table here is ts_test_unit_level_classic.
     */
    private void addGrammarAndWordTests() {
        String grammarString = "";
        String wordString = "";
        String selection1 = "select GrammarString,WordString from teaching_purpose where VersionId = ?" +
                " and GradeId = ?" +
                " and UnitId = ?";
        Cursor cursor1 = CZKKLdb.rawQuery(selection1,
                new String[]{String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(unitId)});
        while (cursor1.moveToNext()) {
            grammarString = cursor1.getString(0);
            wordString = cursor1.getString(1);
        }
        cursor1.close();
        grammarString = grammarString == null ? "" : grammarString;
        wordString = wordString == null ? "" : wordString;
        // Joins both lists into one literal list. "g1" and "w1,w2" give "'g1','w1','w2'". Two
        // empty strings give "'',''".
        String Select = "'" + grammarString.replace(",", "','") + "','" + wordString.replace(",", "','") + "'";
        String selection2 = "select DISTINCT tl.TestId from ts_test_unit_level_local as tl,ts_link_knowldge as tk " +
                "where tk.TestId = tl.TestId " +
                "and tk.KnowledgeId in ( " + Select + ") order by tl.Level";
        getSQLData(selection2, 20);
        if (testCheckList.size() < 20) {
            String selection3 = "select DISTINCT tc.TestId from ts_test_unit_level_cities as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + Select + ") order by tc.Level";
            getSQLData(selection3, 20);
        }
        if (testCheckList.size() < 20) {
            String selection4 = "select DISTINCT tc.TestId from ts_test_unit_level_classic as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + Select + ") order by tc.Level";
            getSQLData(selection4, 20);
        }
    }

    private void initData12() {
    }

    /**
     * Grammar-only form: knowledge points from GrammarString with KnowledgeType 3, filled from the
     * local, cities and classic tables in turn up to 20 ids.
     */
    private void addGrammarTests() {
        String wordString = "";
        String selection1 = "select GrammarString from teaching_purpose where VersionId = ?" +
                " and GradeId = ?" +
                " and UnitId = ?";
        Cursor cursor1 = CZKKLdb.rawQuery(selection1,
                new String[]{String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(unitId)});
        while (cursor1.moveToNext()) {
            wordString = cursor1.getString(0);
        }
        cursor1.close();
        wordString = wordString == null ? "" : wordString;
        // The GrammarString value, despite being held in wordString, becomes the quoted list, e.g.
        // "g1,g2" gives "'g1','g2'".
        String grammarSelect = "'" + wordString.replace(",", "','") + "'";
        String selection2 = "select DISTINCT tl.TestId from ts_test_unit_level_local as tl,ts_link_knowldge as tk " +
                "where tk.TestId = tl.TestId " +
                "and tk.KnowledgeId in ( " + grammarSelect + ") and tk.KnowledgeType = 3 order by tl.Level";
        getSQLData(selection2, 20);
        if (testCheckList.size() < 20) {
            String selection3 = "select DISTINCT tc.TestId from ts_test_unit_level_cities as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + grammarSelect + ") and tk.KnowledgeType = 3 order by tc.Level";
            getSQLData(selection3, 20);
        }
        if (testCheckList.size() < 20) {
            String selection3 = "select DISTINCT tc.TestId from ts_test_unit_level_classic as tc,ts_link_knowldge as tk " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId in ( " + grammarSelect + ") and tk.KnowledgeType = 3 order by tc.Level";
            getSQLData(selection3, 20);
        }
    }

    private void initData14() {
    }

    private void initData15() {
    }

    /**
     * Tests linked to one knowledge point, tried in the local, cities and classic tables in turn
     * until testCheckList holds 20.
     */
    private void addKnowledgeTests(String knowledgeId, String knowledgeType) {
        // String.valueOf turns a null id into the text "null", so the query then matches no real
        // id instead of binding a null argument.
        String[] args = new String[]{String.valueOf(knowledgeId), String.valueOf(knowledgeType)};
        String selection1 = "select distinct tl.TestId from ts_link_knowldge as tk,ts_test_unit_level_local as tl " +
                "where tk.TestId = tl.TestId " +
                "and tk.KnowledgeId = ? and tk.KnowledgeType = ? order by tl.Level";
        getSQLData(selection1, args, 20);
        if (testCheckList.size() < 20) {
            String selection2 = "select distinct tc.TestId from ts_link_knowldge as tk,ts_test_unit_level_cities as tc " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId = ? and tk.KnowledgeType = ? order by tc.Level";
            getSQLData(selection2, args, 20);
        }
        if (testCheckList.size() < 20) {
            String selection3 = "select distinct tc.TestId from ts_link_knowldge as tk,ts_test_unit_level_classic as tc " +
                    "where tk.TestId = tc.TestId " +
                    "and tk.KnowledgeId = ? and tk.KnowledgeType = ? order by tc.Level";
            getSQLData(selection3, args, 20);
        }
    }

    /**
     * Classic-table tests of one type, ordered by Level then Id. Types 1400, 1500 and 1600 are
     * capped at 10 entries, all others at 20.
     */
    private void addClassicTypeTests(String sqlTypeId) {
        String selection1 = "select distinct TestId,TypeId,Level from ts_test_unit_level_classic where TypeId";
        String[] args = null;
        // "2900" is written inline as two literal types with no arguments. Any other type id is
        // bound through a single placeholder.
        if (sqlTypeId.equals("2900")) {
            selection1 += " in (2900,3300) ";
        } else {
            selection1 += " = ?";
            args = new String[]{sqlTypeId};
        }
        selection1 += " order by Level, Id";
        if (sqlTypeId.equals("1400") || sqlTypeId.equals("1500") || sqlTypeId.equals("1600")) {
            getSQLData(selection1, args, 10);
        } else {
            getSQLData(selection1, args, 20);
        }
    }

    /**
     * Builds a parenthesised placeholder list for SQL IN. A count of 3 gives "(?,?,?)" and a count
     * of 0 gives "()". Callers pass the size of the same list they bind with toArgs.
     */
    private static String inClause(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }

    /**
     * Copies list entries into a bind array in the same order as the placeholders from inClause.
     * String.valueOf turns a null entry into "null".
     */
    private static String[] toArgs(List<String> values) {
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(values.get(i));
        }
        return args;
    }

    /**
     * Runs a query with its values already written into the SQL, so there is nothing to bind.
     */
    private void getSQLData(String selection1, int number) {
        getSQLData(selection1, null, number);
    }

    /**
     * Appends each new id from the first result column and stops once testCheckList reaches
     * number. The cap counts ids from earlier calls too. Holding 5 ids with number 20 adds at most
     * 15 more.
     */
    private void getSQLData(String selection1, String[] selectionArgs, int number) {
        Cursor cursor1 = CZKKLdb.rawQuery(selection1, selectionArgs);
        while (cursor1.moveToNext()) {
            String testId = cursor1.getString(0);
            // Ids already present are skipped, so the same test from two fallback tables is
            // checked once.
            if (!testCheckList.contains(testId)) {
                testCheckList.add(testId);
            }
            // Checked after every row, including skipped duplicates. If the list is already above
            // number, this equality never holds and every new row is added.
            if (testCheckList.size() == number) {
                break;
            }
        }
        cursor1.close();
    }

}
