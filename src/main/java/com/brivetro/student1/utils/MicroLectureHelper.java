/*
 * Backs the micro-lecture screens with three requests (rank list, see-more list and per-lecture
 * play permission), list conversion and the popups that gate playback. Each request posts a JSON
 * body, passes the response's info field through ResponseDecryptor and maps the result onto a bean
 * with Gson. Lecture rows from the server or the local database become MicroLectureStudyData. A
 * play attempt runs playCourse, then requestPlayCourse, whose result PlayCourseCallback turns into
 * one of the show*Popup methods or a direct call to playMicroLecture. playMicroLecture opens
 * MicroLectureVideoActivity with a local or remote thumbnail. The instance caches the version,
 * grade and unit ids and the storage directories at construction, and each PopupWindow shown here
 * dims the host Activity to alpha 0.4 and restores 1 on dismiss, so context must be an Activity.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.activity.MicroPaySeeMoreActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MicroLecturePreviewData;
import com.brivetro.student1.entity.MicroLectureStudyAllData;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import com.brivetro.student1.entity.MicroPlayCourseBean;
import com.brivetro.student1.entity.SeeMoreMicroBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.view.PurchasePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微课学习工具类
 * 包含：网络请求、排行榜、看更多、播放权限校验等
 */
public class MicroLectureHelper {

    /**
     * Package-visible so AuthorizedPlayClick and PlayAuthorizedCallback can reach it through the
     * helper. It is cast to Activity for dimming, starts activities and hosts the popups.
     */
    Context context;
    /**
     * This field is static but is reassigned by every constructor call, so the static builders
     * such as buildRankParams read preferences through whichever helper was created last. It stays
     * null until a helper exists.
     */
    private static SharedPrefsHelper prefs;
    /**
     * Application singleton, used to fetch the writable database and the version alias id shown in
     * the VIP popup.
     */
    private MyApplication app;
    /**
     * Local store behind getLearnedCount, getTotalCount and convertMaps.
     */
    private ReciteWordsSql microLectureDao;
    /**
     * Set in the constructor, and fetched from app again by queryAlias on each call before it runs
     * its query.
     */
    private SQLiteDatabase database;
    /**
     * Only showIntroPopup assigns this field, so its isShowing guard stops a second intro popup.
     * The other popups keep their windows in locals and are not covered by it.
     */
    private PopupWindow popupWindow;

    // 缓存数据
    private String versionId;
    /**
     * versionId, gradeId and unitId are read once from preferences in the constructor and never
     * refreshed, so buildPlayParams and the count methods use the values current at construction.
     * gradeId is also appended to the VIP popup's alias text.
     */
    private String gradeId;
    private String unitId;
    /**
     * Resource root followed by "Resource"; it stays null when initStorage fails.
     */
    private String storageDir;
    /**
     * Thumbnail cache directory ending in a separator, so callers append id + ".png" directly; it
     * is set only when initStorage succeeds.
     */
    private String imageDir;

    /**
     * Holds at most one dialog at a time, because showProgress dismisses the previous one before
     * replacing it.
     */
    private ProgressDialog progressDialog;

    // ==================== 回调接口 ====================

    public interface RankCallback {
        /**
         * Called with the parsed rank payload after a status "1" response whose decoded info is
         * non-empty.
         */
        void onRankLoaded(MicroLectureStudyAllData data);
        /**
         * Receives a user-facing Chinese message in four cases: no network, a transport error, a
         * status "0" reply, or a parse or decode failure.
         */
        void OnHttpError(String msg);
    }

    /**
     * Same contract as RankCallback, for the see-more list parsed as SeeMoreMicroBean.
     */
    public interface LookMoreCallback {
        void onLookMoreLoaded(SeeMoreMicroBean data);
        void OnHttpError(String msg);
    }

    /**
     * Same contract, for the play-permission query. PlayCourseCallback is the implementation that
     * playCourse supplies.
     */
    public interface PlayCourseListener {
        void onPlayCourseLoaded(MicroPlayCourseBean data);
        void OnHttpError(String msg);
    }

    // ==================== 构造 ====================

    public MicroLectureHelper(Context context) {
        // The downloader is set up before anything else so that downloadThumbnail can later create
        // tasks through FileDownloader.getImpl.
        FileDownloader.setup(context);
        this.context = context;
        prefs = new SharedPrefsHelper(context);
        microLectureDao = new ReciteWordsSql();
        app = MyApplication.getInstance();
        database = app.getWriteDatabase();

        // imageDir is built from storageDir, which initStorage sets only on success. On failure a
        // toast is shown and both stay null.
        if (initStorage()) {
            imageDir = storageDir + File.separator + "images" + File.separator;
        }

        // These preference reads are a snapshot; picking a different version, grade or unit
        // afterwards needs a new helper for the play query and counts to follow it.
        versionId = prefs.getString3("versionId");
        gradeId = prefs.getString3("gradeId");
        unitId = prefs.getString3("unitId");
    }

    // ==================== 工具方法 ====================

    private void setWindowAlpha(float alpha) {
        // The cast throws ClassCastException for a non-Activity context. A value of 0.4 dims the
        // window behind a popup and 1 restores it.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    private boolean initStorage() {
        // Asks for a root with at least 50 * 1024 * 1024 = 52,428,800 bytes free. The switch
        // treats two marker strings as failures and any other value as a usable path.
        String path = StorageUtils.getResourceRoot(50 * 1024 * 1024);
        // path must be non-null here, because switching on a null String throws
        // NullPointerException.
        switch (path) {
            // Marker for too little free space: a toast is shown and false leaves storageDir
            // unset.
            case "TOO_SMART":
                StringUtils.showToast(context, "存储空间不足");
                return false;
            // Marker for unavailable external storage; the outcome is the same as for the space
            // marker.
            case "NO_PATH":
                StringUtils.showToast(context, "sd卡不可用");
                return false;
            default:
                // No separator is inserted, so a root of "/x/" gives "/x/Resource" and then
                // imageDir "/x/Resource/images/".
                storageDir = path + "Resource";
                return true;
        }
    }

    private void downloadThumbnail(String path, int microId) {
        // The URL is built from the numeric id alone and matches the imageUrl that convertWeikes
        // and convertMaps set; for example, id 42 ends in "42.png".
        BaseDownloadTask task = FileDownloader.getImpl()
                .create("http://static.lessons.example/book/micro_lecture/thumbnail/" + microId + ".png");
        // The target is the local cache file imageDir + id + ".png", the same path
        // playMicroLecture checks for before choosing a thumbnail.
        task.setPath(path);
        // Progress reporting is throttled: one callback, at least 400 ms apart, with the speed
        // updated every 300 ms.
        task.setCallbackProgressTimes(1);
        task.setCallbackProgressMinInterval(400);
        task.setMinIntervalUpdateSpeed(300);
        // All listener methods are empty, so completion, warnings and errors go unreported. A
        // failed download just leaves the file missing, and the remote URL is used again next
        // time.
        task.setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        // Runs asynchronously; the callers have already opened the video screen with the remote
        // image and do not wait for this.
        task.start();
    }

    // ==================== 排行榜 ====================

    private static Map<String, Object> buildRankParams(List<Map<String, Integer>> maps) {
        // The body is a JSON object serialized to a string, which
        // StuHttpManager.buildRequestParams wraps into the map that HttpUtils.post2 sends.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            // Preferences are read fresh here through the static prefs, unlike buildPlayParams,
            // which uses the constructor snapshot.
            builder.addProperty("userId", MyApplication.getUserId());
            builder.addProperty("version", prefs.getString3("versionId"));
            builder.addProperty("grade", prefs.getString3("gradeId"));
            builder.addProperty("units", prefs.getString3("unitId"));
            // kids, free and order are sent with the same fixed values on every call: empty, "-1"
            // and "asc".
            builder.addProperty("kids", "");
            builder.addProperty("free", "-1");
            builder.addProperty("order", "asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    public static void loadRank(Context context, List<Map<String, Integer>> mapList,
                                 final RankCallback callback) {
        // The network check runs first; with no connection the callback gets the message and no
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请检查网络连接");
            }
            return;
        }
        Map<String, Object> paramMap = buildRankParams(mapList);
        // The response handler below has the same shape as those in loadLookMore and
        // requestPlayCourse; only the target bean and the callback differ.
        HttpUtils.post2(UrlString.GET_MICRO_CENTRE_RANK(), paramMap, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every transport failure maps to the timeout message, whatever the exception
                // type.
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body ends here, and neither callback method is called.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The expected shape is an object with status and info strings. The body
                        // is trimmed so surrounding whitespace does not break the parse.
                        JSONObject jsonObject = new JSONObject(result.trim());
                        String status = jsonObject.optString("status");
                        // A missing or empty status yields "" from optString. That value, and any
                        // status other than "1" or "0", falls through without a callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                // decrypt receives MyApplication.appName and the info string. An
                                // empty result also ends without a callback.
                                String student_text_change = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(student_text_change)) {
                                    com.google.gson.Gson parser = new com.google.gson.Gson();
                                    // Gson maps the trimmed text onto MicroLectureStudyAllData;
                                    // malformed text throws and is reported by the catch below.
                                    MicroLectureStudyAllData studyAllData = parser.fromJson(student_text_change.trim(), MicroLectureStudyAllData.class);
                                    if (callback != null) {
                                        callback.onRankLoaded(studyAllData);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                // "0" is the only status that reports a server error to the
                                // caller.
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Covers failures from the outer JSON parse, from decrypt and from Gson,
                        // all reported with the same server-error message.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                }
            }
        });
    }

    // ==================== 看更多 ====================

    private static Map<String, Object> buildLookMoreParams() {
        // The body is fixed apart from the user id: origin "Android" and group "S". It reads no
        // preferences, so it works before any helper is built.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            builder.addProperty("userId", MyApplication.getUserId());
            builder.addProperty("origin", "Android");
            builder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    /**
     * Follows the same flow as loadRank: a network check, then a post, then status "1" is decoded
     * and parsed while "0" and failures go to OnHttpError.
     */
    public static void loadLookMore(Context context, final LookMoreCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请检查网络连接");
            }
            return;
        }
        Map<String, Object> paramMap = buildLookMoreParams();
        HttpUtils.post2(UrlString.GET_MICRO_LOOK_MORE(), paramMap, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // As in loadRank, an empty body, an empty decoded string or an unknown status
                // produces no callback.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String student_text_change = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(student_text_change)) {
                                    com.google.gson.Gson parser = new com.google.gson.Gson();
                                    // The decoded text is parsed as SeeMoreMicroBean; a mismatch
                                    // throws into the catch below.
                                    SeeMoreMicroBean data = parser.fromJson(student_text_change.trim(), SeeMoreMicroBean.class);
                                    if (callback != null) {
                                        callback.onLookMoreLoaded(data);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                }
            }
        });
    }

    // ==================== 播放课程权限校验 ====================

    private Map<String, Object> buildPlayParams(int microId) {
        // Combines the constructor snapshot of version, grade and unit ids with the lecture id
        // sent as weike_id. The permission is therefore asked for the selection current when this
        // helper was made.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            builder.addProperty("userId", MyApplication.getUserId());
            builder.addProperty("version_id", versionId);
            builder.addProperty("grade_id", gradeId);
            builder.addProperty("unit_id", unitId);
            builder.addProperty("weike_id", microId);
            builder.addProperty("origin", "Android");
            builder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    /**
     * 请求微课播放权限
     */
    public void requestPlayCourse(Context context, int microId, final PlayCourseListener listener) {
        // This is an instance method, unlike loadRank, because buildPlayParams needs the cached
        // ids. The context argument is used only for this network check.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.OnHttpError("请检查网络连接");
            }
            return;
        }
        Map<String, Object> paramMap = buildPlayParams(microId);
        // There is no onFinished override here; otherwise the callback contract matches the other
        // two requests.
        HttpUtils.post2(UrlString.QUERY_MICRO_COURSE_PLAY(), paramMap, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (listener != null) {
                    listener.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.trim());
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String student_text_change = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(student_text_change)) {
                                    com.google.gson.Gson parser = new com.google.gson.Gson();
                                    // The bean carries pay_status, play_status, source_path,
                                    // end_day and alias, which PlayCourseCallback branches on.
                                    MicroPlayCourseBean bean = parser.fromJson(student_text_change.trim(), MicroPlayCourseBean.class);
                                    if (listener != null) {
                                        listener.onPlayCourseLoaded(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                if (listener != null) {
                                    listener.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                }
            }
        });
    }

    // ==================== 会员弹窗 ====================

    public void showVipPopup() {
        // AsyncLayoutInflater inflates off the main thread and calls back on it, so the popup is
        // built only in onInflateFinished and appears some time after this method returns.
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        // With a null parent, the root's XML layout params are not applied; the window size comes
        // from WRAP_CONTENT below.
        asyncLayoutInflater.inflate(R.layout.popup_purchased_members, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // The final true makes the popup focusable, so it takes key input such as back.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Dims the Activity; the dismiss listener set at the end of this callback restores
                // alpha 1.
                StringUtils.setWindowAlpha((Activity) context, 0.4f);

                TextView test_popup_title = view.findViewById(R.id.test_popup_title);
                TextView vip_aliases_info = view.findViewById(R.id.vip_aliases_info);
                TextView vip_others_more = view.findViewById(R.id.vip_others_more);
                ImageView vip_colse_iv = view.findViewById(R.id.vip_colse_iv);

                test_popup_title.setText(CourseAuthUtils.getActiveCourseAliases(context));

                // queryAlias returns "" when no row matches or the query fails, and that is
                // replaced with a placeholder. The grade id is appended directly: alias "" and
                // gradeId "7" give "暂无信息7".
                String versionAlias = queryAlias(app.getVersionAliasId());
                if (TextUtils.isEmpty(versionAlias)) {
                    versionAlias = "暂无信息";
                }
                vip_aliases_info.setText(versionAlias + gradeId);

                Button vip_nav_upgrade_members_btn = view.findViewById(R.id.vip_nav_upgrade_members_btn);
                vip_nav_upgrade_members_btn.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onValidClick() {
                        // Dismissing first runs the dismiss listener, so the dimming is undone
                        // before PlanupActivity opens.
                        popupWindow.dismiss();
                        context.startActivity(new Intent(context, PlanupActivity.class));
                    }

                    @Override
                    protected void onRapidClick() {
                    }
                });

                vip_others_more.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onValidClick() {
                        // Opens the see-more screen and leaves this popup showing.
                        MicroPaySeeMoreActivity.start(context);
                    }

                    @Override
                    protected void onRapidClick() {
                    }
                });

                vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onValidClick() {
                        // Closing goes through the dismiss listener below, which restores full
                        // alpha.
                        popupWindow.dismiss();
                    }

                    @Override
                    protected void onRapidClick() {
                    }
                });

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full opacity whichever button or action closed the popup.
                        StringUtils.setWindowAlpha((Activity) context, 1f);
                    }
                });
            }
        });
    }

    // ==================== 播放校验流程 ====================

    /**
     * 请求播放权限后根据 pay_status 分发到不同弹窗
     */
    public void playCourse(Context context, final MicroLectureStudyData data) {
        // Starts the play flow, sending data.getId() as weike_id. The result goes to
        // PlayCourseCallback, which holds this helper, the lecture and the context so it can pick
        // a popup or start playback.
        requestPlayCourse(context, data.getId(), new PlayCourseCallback(MicroLectureHelper.this, data, context));
    }

    // ==================== 各种弹窗 ====================

    /** 介绍弹框 */
    public void showIntroPopup(final MicroLectureStudyData data) {
        // Guards against stacking intro popups by returning silently while one is still showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Inflated synchronously, unlike showVipPopup, so the field is assigned before this method
        // returns.
        View contentView = LayoutInflater.from(context).inflate(R.layout.microlecture_popup_content, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);
        TextView popup_mic_title = contentView.findViewById(R.id.popup_mic_title);
        TextView popup_mic_content = contentView.findViewById(R.id.popup_mic_content);
        TextView popup_mic_cancel = contentView.findViewById(R.id.popup_mic_cancel);
        TextView popup_mic_start = contentView.findViewById(R.id.popup_mic_start);

        popup_mic_title.setText(data.getTitle());
        // Compares against the literal text "null" because convertWeikes and convertMaps store the
        // introduction through String.valueOf, which turns a null into "null". INVISIBLE hides the
        // text but keeps its space.
        if ("null".equals(data.getIntroduction())) {
            popup_mic_content.setVisibility(View.INVISIBLE);
        } else {
            popup_mic_content.setVisibility(View.VISIBLE);
            popup_mic_content.setText(data.getIntroduction());
        }
        // Cancel uses a plain listener, so it is not debounced, unlike the start button.
        popup_mic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popup_mic_start.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Dismissed before playCourse so the guard above sees no showing popup, and the
                // alpha is back to 1 before a result popup dims it again.
                popupWindow.dismiss();
                playCourse(context, data);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** VIP分段展示弹窗 */
    public void showVipShowcasePopup() {
        // Reuses the microlecture_pay_popup layout with a fixed title and body. The warning line
        // is rendered from HTML so its font colour applies.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_pay_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.vip_popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.vip_popup_warn);
        TextView vip_tv_content = popup.findViewById(R.id.popup_tv_content);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button nav_upgrade_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);
        setWindowAlpha(0.4f);

        String noticeContent = "<font color='#BD8850'>注：该功能仅限于VIP用户，普通用户请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));
        popup_mic_title.setText("九龙坡优秀作品展示");
        vip_tv_content.setText("升级VIP用户后，您可享受名师课堂、云错题、精品作业等\n14项学习功能特权");

        nav_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                new CompositionRepository(context).clearLocalRecord(3, 0);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Only closes the popup; the dismiss listener undoes the dimming.
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Opens the see-more screen while this popup stays up.
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** 错题弹框 */
    public void showWrongQuestionPopup() {
        // Shares microlecture_pay_popup with the other VIP prompts; only the title text sets it
        // apart from showCloudQuestionPopup.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_pay_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.vip_popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.vip_popup_warn);
        TextView vip_tv_content = popup.findViewById(R.id.popup_tv_content);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button nav_upgrade_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        String noticeContent = "<font color='#BD8850'>注：该功能仅限于VIP用户，普通用户请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));
        popup_mic_title.setText("错题强化");
        vip_tv_content.setText("升级VIP用户后，您可享受名师课堂、云错题、精品作业等\n14项学习功能特权");

        nav_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                // Dismissing before starting PlanupActivity restores the window alpha first.
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** 云错题弹框 */
    public void showCloudQuestionPopup() {
        // Same as showWrongQuestionPopup except for the title text.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_pay_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.vip_popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.vip_popup_warn);
        TextView vip_tv_content = popup.findViewById(R.id.popup_tv_content);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button nav_upgrade_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        String noticeContent = "<font color='#BD8850'>注：该功能仅限于VIP用户，普通用户请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));
        popup_mic_title.setText("云错题");
        vip_tv_content.setText("升级VIP用户后，您可享受名师课堂、云错题、精品作业等\n14项学习功能特权");

        nav_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** payStatus==1: 普通用户非免费微课 */
    public void showPaidPopup(final MicroLectureStudyData data) {
        // Shown for a non-free lecture under pay_status 1. The title is the lecture's own, the
        // warning marks it as paid in red, and the body text stays as inflated.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_pay_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.vip_popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.vip_popup_warn);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button nav_upgrade_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        popup_mic_title.setText(data.getTitle());
        // The HTML is split into three font runs so only the word marking it as paid is red.
        String noticeContent = "<font color='#BD8850'>注：该微课为</font><font color='#FF0000'>付费微课</font>" +
                "<font color='#BD8850'>观看更多微课请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));

        nav_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** payStatus==1: 普通用户免费微课，有播放地址 */
    public void showFreePlayPopup(final MicroLectureStudyData data, final String sourcePath) {
        // Uses microlecture_free_popup1, which adds a play button. PlayCourseCallback picks this
        // variant only when play_status is "1" and a source path came back.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_free_popup1, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.popup_warn);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button microlecture_free_popup_play_btn = popup.findViewById(R.id.microlecture_free_popup_play_btn);
        Button microlecture_free_popup_upgrade_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        popup_mic_title.setText(data.getTitle());
        // The middle run is green to mark the lecture as free, in contrast with the red paid
        // marker.
        String noticeContent = "<font color='#BD8850'>注：该微课为</font><font color='#42AC3B'>免费微课</font>" +
                "<font color='#BD8850'>观看更多微课请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));

        // The play button is a named DebouncedClickListener that carries this helper, the popup,
        // the lecture and the path, so playback waits for the parent-binding result in
        // PlayAuthorizedCallback.
        microlecture_free_popup_play_btn.setOnClickListener(new AuthorizedPlayClick(MicroLectureHelper.this, popupWindow, data, sourcePath));

        microlecture_free_popup_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** payStatus==1: 普通用户免费微课，无播放地址 */
    public void showFreePopup(final MicroLectureStudyData data) {
        // The free-lecture prompt without a play button, used when play_status is not "1" or no
        // source path came back; it offers only upgrade, see-more and close.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_free_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.popup_warn);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        Button upgrade_now_btn = popup.findViewById(R.id.btn_upgrade_now);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        popup_mic_title.setText(data.getTitle());
        String noticeContent = "<font color='#BD8850'>注：该微课为</font><font color='#42AC3B'>免费微课</font>" +
                "<font color='#BD8850'>观看更多微课请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));

        upgrade_now_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /** payStatus==2: 可播放时的提示弹窗 */
    public void showExpirePopup(final MicroLectureStudyData data, int endDay, final String sourcePath) {
        // Shown for pay_status 2 with play_status "1". The play button calls playMicroLecture
        // directly, which still runs the binding check itself when the lecture is free.
        View popup = LayoutInflater.from(context).inflate(R.layout.microlecture_overdue_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popup, Gravity.CENTER, 0, 0);
        StringUtils.setWindowAlpha((Activity) context, 0.4f);

        TextView popup_mic_title = popup.findViewById(R.id.vip_popup_title);
        TextView popup_mic_warn = popup.findViewById(R.id.vip_popup_warn);
        TextView vip_others_more = popup.findViewById(R.id.vip_others_more);
        TextView vip_validity_tv = popup.findViewById(R.id.vip_validity_tv);
        Button nav_upgrade_btn = popup.findViewById(R.id.btn_overdue_upgrade);
        Button microlecture_overdue_popup_play = popup.findViewById(R.id.microlecture_overdue_popup_play);
        ImageView vip_colse_iv = popup.findViewById(R.id.vip_colse_iv);

        popup_mic_title.setText(data.getTitle());
        String noticeContent = "<font color='#BD8850'>注：该微课为</font><font color='#FF0000'>付费微课</font>" +
                "<font color='#BD8850'>观看更多微课请升级VIP</font>";
        popup_mic_warn.setText(Html.fromHtml(noticeContent));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha((Activity) context, 1f);
            }
        });

        microlecture_overdue_popup_play.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The popup is dismissed before playback so the window is back at full alpha when
                // the video screen opens.
                popupWindow.dismiss();
                playMicroLecture(data, sourcePath);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        nav_upgrade_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
                // Upgrading abandons playback; this popup is closed and PlanupActivity opens
                // instead.
                context.startActivity(new Intent(context, PlanupActivity.class));
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_colse_iv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        vip_others_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(context);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        StringBuilder builder = new StringBuilder();
        // The expiry notice shows only for endDay up to 60. For endDay 15 it renders
        // "（您的体验VIP15天后即将过期）" in red; for 61 the line is GONE and takes no space. Zero or negative
        // values also pass and are printed as they are.
        if (endDay <= 60) {
            vip_validity_tv.setVisibility(View.VISIBLE);
            String content = "<font color='#FF0000'>（您的体验VIP</font>";
            builder.append(content);
            String tvDay = "<font color='#FF0000'>" + endDay + "</font>";
            builder.append(tvDay);
            builder.append("<font color='#FF0000'>天后即将过期）</font>");
            vip_validity_tv.setText(Html.fromHtml(builder.toString()));
        } else {
            vip_validity_tv.setVisibility(View.GONE);
        }
    }

    /** 显示版本年级购买提示 */
    public void showAliasDialog(String title, String versionAlias, String gradeAlias) {
        // Joined with one space, and a null alias is concatenated as the text "null": for example,
        // (null, "3") gives "null 3".
        String fullName = versionAlias + " " + gradeAlias;
        PurchasePopup popup = new PurchasePopup(context, title, fullName);
        popup.show();
    }

    // ==================== 进度条UI ====================

    public void showProgress(String title, String msg) {
        // Closing any earlier dialog first keeps a single dialog on screen and in progressDialog.
        dismissProgress();
        progressDialog = StringUtils.showProgressDialog(context, title, msg);
    }

    public void dismissProgress() {
        StringUtils.dismissDialog(progressDialog);
    }

    // ==================== 数据查询 ====================

    public String queryAlias(int id) {
        // Stays "" when there is no matching row or any step fails, which showVipPopup relies on
        // for its placeholder.
        String alias = "";
        // Fetches the writable database again on every call rather than relying on the handle from
        // the constructor.
        database = app.getWriteDatabase();
        Cursor myCursor = null;
        try {
            // The id is bound as a query argument rather than pasted into the SQL text.
            myCursor = database.rawQuery("select alias FROM ts_book_version_alias where id= ?",
                    new String[]{String.valueOf(id)});
            try {
                // moveToFirst is false for an empty result, leaving alias empty.
                if (myCursor.moveToFirst()) {
                    // Walks every matching row, so if several rows share the id the last one's
                    // alias is returned.
                    do {
                        alias = myCursor.getString(myCursor.getColumnIndex("alias"));
                    } while (myCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released even when reading throws.
                if (myCursor != null && !myCursor.isClosed()) {
                    myCursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alias;
    }

    public int getLearnedCount() {
        // Counts for the version, grade and unit cached at construction; the DAO does the
        // counting.
        return microLectureDao.countFrequencyOne(versionId, gradeId, unitId);
    }

    public int getTotalCount() {
        // Uses the same cached scope as getLearnedCount, so both numbers refer to one selection.
        return microLectureDao.countFrequencyTwo(versionId, gradeId, unitId);
    }

    /**
     * 将接口返回的微课列表转换为List<MicroLectureStudyData>
     * test为true: 返回全部数据
     * test为false: 仅返回免费微课
     */
    public List<MicroLectureStudyData> convertWeikes(List<MicroLectureStudyDataNew.TestWeikes.Weikes> weikes, boolean test) {
        List<MicroLectureStudyData> data = new ArrayList<>();
        // Each server field arrives as a string and is parsed with Integer.parseInt. A null or
        // non-numeric id, frequency, core, difficulty or free flag throws NumberFormatException
        // out of this method, and the whole list is lost.
        for (int i = 0; i < weikes.size(); i++) {
            // A free flag of 1 marks a free lecture. It drives the filter below and, later, the
            // branching in PlayCourseCallback and playMicroLecture.
            int freeWeike = Integer.parseInt(weikes.get(i).getFreeWeike());
            MicroLectureStudyData microLectureStudyData = new MicroLectureStudyData();
            microLectureStudyData.setId(Integer.parseInt(weikes.get(i).getId()));
            microLectureStudyData.setTitle(weikes.get(i).getFileName());
            microLectureStudyData.setTags(weikes.get(i).getTags());
            microLectureStudyData.setMd5(weikes.get(i).getMd5());
            // imageUrl is derived from the id so it matches downloadThumbnail's URL; id "42"
            // yields a URL ending in "42.png".
            microLectureStudyData.setImageUrl("http://static.lessons.example/book/micro_lecture/thumbnail/"
                    + Integer.parseInt(weikes.get(i).getId()) + ".png");
            microLectureStudyData.setWordFrequency(Integer.parseInt(weikes.get(i).getWordFrequency()));
            microLectureStudyData.setCore(Integer.parseInt(weikes.get(i).getCore()));
            microLectureStudyData.setDifficult(Integer.parseInt(weikes.get(i).getDifficult()));
            microLectureStudyData.setFreeWeike(freeWeike);
            // String.valueOf turns a null introduction into "null", which is the value
            // showIntroPopup checks for.
            microLectureStudyData.setIntroduction(String.valueOf(weikes.get(i).getIntroduction()));
            // With free flags 1, 0 and 1, test true returns all three items and test false returns
            // the first and third.
            if (test) {
                data.add(microLectureStudyData);
            } else {
                if (freeWeike == 1) {
                    data.add(microLectureStudyData);
                }
            }
        }
        return data;
    }

    /**
     * 将本地查询到的微课数据转换为List<MicroLectureStudyData>
     * test为true: 返回全部数据
     * test为false: 仅返回免费微课
     */
    public List<MicroLectureStudyData> convertMaps(List<Map<String, Integer>> mapList, boolean test) {
        List<MicroLectureStudyData> data = new ArrayList<>();
        // Rows come from the DAO for the given list; every field below is read through toString,
        // so a missing key throws NullPointerException before any parsing.
        List<Map<String, Object>> result = microLectureDao.getMicroLecturesWithIntro(mapList);
        int num = result.size();
        for (int i = 0; i < num; i++) {
            // "freeWeike" must hold a numeric value here; it is parsed before any other column so
            // the filter below can use it.
            int freeWeike = Integer.parseInt(result.get(i).get("freeWeike").toString());
            MicroLectureStudyData microLectureStudyData = new MicroLectureStudyData();
            microLectureStudyData.setId(Integer.parseInt(result.get(i).get("microId").toString()));
            microLectureStudyData.setTitle(result.get(i).get("file_name").toString());
            microLectureStudyData.setTags(result.get(i).get("tags").toString());
            microLectureStudyData.setMd5(result.get(i).get("md5").toString());
            // The local rows use the same id-derived thumbnail URL as convertWeikes.
            microLectureStudyData.setImageUrl("http://static.lessons.example/book/micro_lecture/thumbnail/"
                    + Integer.parseInt(result.get(i).get("microId").toString()) + ".png");
            microLectureStudyData.setWordFrequency(Integer.parseInt(result.get(i).get("wordFrequency").toString()));
            microLectureStudyData.setCore(Integer.parseInt(result.get(i).get("core").toString()));
            microLectureStudyData.setDifficult(Integer.parseInt(result.get(i).get("difficult").toString()));
            microLectureStudyData.setFreeWeike(freeWeike);
            // A missing or null introduction becomes the text "null", matching the check in
            // showIntroPopup.
            microLectureStudyData.setIntroduction(String.valueOf(result.get(i).get("introduction")));
            // The filter matches convertWeikes: test true keeps every row, false keeps only rows
            // whose free flag is 1.
            if (test) {
                data.add(microLectureStudyData);
            } else {
                if (freeWeike == 1) {
                    data.add(microLectureStudyData);
                }
            }
        }
        return data;
    }

    // ==================== 播放微课 ====================

    /**
     * 直接播放微课（验证通过后调用）
     * @param item MicroLectureStudyData 或 MicroLecturePreviewData
     * @param sourcePath 视频播放地址
     */
    public <T> void playMicroLecture(T item, String sourcePath) {
        // The method is generic only so either bean type can be passed; any other type matches
        // neither instanceof test and nothing happens.
        if (item instanceof MicroLectureStudyData) {
            MicroLectureStudyData data = (MicroLectureStudyData) item;
            // Local thumbnail path; for id 42 it is imageDir + "42.png".
            String pathname = imageDir + data.getId() + ".png";
            File file = new File(pathname);
            // freeWeike==1 为免费微课，需先通过校验
            if (data.getFreeWeike() == 1) {
                // Free lectures need a bound parent before playing. Callers that already checked
                // binding, such as PlayAuthorizedCallback and PurchasedPlayCallback, pass through
                // this check a second time.
                ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                    @Override
                    public void onResult(boolean isBound) {
                        if (isBound) {
                            // The cached file is preferred; otherwise the remote imageUrl is shown
                            // and the file is downloaded so the next play finds it locally.
                            if (file.exists()) {
                                MicroLectureVideoActivity.startAuthOnline(context, sourcePath, pathname,
                                        data.getTitle(), data.getId());
                            } else {
                                MicroLectureVideoActivity.startAuthOnline(context, sourcePath, data.getImageUrl(),
                                        data.getTitle(), data.getId());
                                downloadThumbnail(pathname, data.getId());
                            }
                        } else {
                            // With no bound parent, the bind dialog is shown and playback does not
                            // start.
                            ParentWeChatHelper.getInstance().showBindDialog(context);
                        }
                    }
                });
            } else {
                // Non-free lectures skip the binding check and go straight to the thumbnail
                // choice.
                if (file.exists()) {
                    MicroLectureVideoActivity.startAuthOnline(context, sourcePath, pathname,
                            data.getTitle(), data.getId());
                } else {
                    MicroLectureVideoActivity.startAuthOnline(context, sourcePath, data.getImageUrl(),
                            data.getTitle(), data.getId());
                    downloadThumbnail(pathname, data.getId());
                }
            }
        }
        // Preview data never goes through the binding check; otherwise it uses the same
        // local-or-remote thumbnail choice.
        if (item instanceof MicroLecturePreviewData) {
            MicroLecturePreviewData data = (MicroLecturePreviewData) item;
            String pathname = imageDir + data.getId() + ".png";
            File file = new File(pathname);
            if (file.exists()) {
                MicroLectureVideoActivity.startAuthOnline(context, sourcePath, pathname,
                        data.getTitle(), data.getId());
            } else {
                MicroLectureVideoActivity.startAuthOnline(context, sourcePath, data.getImageUrl(),
                        data.getTitle(), data.getId());
                downloadThumbnail(pathname, data.getId());
            }
        }
    }
}
