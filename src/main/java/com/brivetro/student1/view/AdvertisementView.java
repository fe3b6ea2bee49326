/*
 * A LinearLayout that inflates a banner layout, fetches ad and quality-composition data over HTTP,
 * shows ad images in an auto-rotating 16:9 banner and routes banner taps. setAdvertisements stores
 * the ad list in adImages, which the click listener set up in initView reads at tap time; a tap
 * first sends a view-history request through saveAdViewHistory and then starts an activity chosen
 * by the ad's type and module id. fetchAdvertisements and syncQualityComposition read a
 * status/info response, decrypt info with ResponseDecryptor and parse it with Gson, while
 * saveAdViewHistory parses the raw body. Each request method checks connectivity first and reports
 * every outcome through its callback.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.AdvertisementActivity;
import com.brivetro.student1.activity.CompetitionCenterActivity;
import com.brivetro.student1.activity.FamousRecordCourseActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.SaveAdViewHistoryBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.StuHttpManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdvertisementView extends LinearLayout {
    /**
     * Kept from construction; used for the connectivity checks, for starting activities on tap and
     * by Glide when loading banner images.
     */
    private Context context;
    private Banner banner;
    /**
     * Null until setAdvertisements runs; position i of the banner maps to element i here, because
     * the image list is built in the same order.
     */
    private List<AllAdvertisingInUseBean.AdImages> adImages;
    private HomeworkConfigReader loadingDialog;
    /**
     * Points at this view itself once initView has run; the click listener sends its statistics
     * request through it.
     */
    private AdvertisementView statsView;

    /**
     * Each constructor runs initView after super, so the layout is inflated and the listener
     * registered whether the view is built in code or from XML.
     */
    public AdvertisementView(Context context) {
        super(context);
        initView(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates layout_advertisement with this view as parent and registers the banner click
     * listener. The listener reads adImages when a tap happens, not when it is registered, so it
     * always sees the list from the latest setAdvertisements call.
     */
    private void initView(Context context) {
        this.context = context;

        // 加载布局文件
        LayoutInflater.from(context).inflate(R.layout.layout_advertisement, this);

        // 初始化控件
        banner = findViewById(R.id.banner);
        TextView issue_tv = findViewById(R.id.issue_tv);
        // Click statistics are sent through this instance.
        statsView = this;

        // 设置Banner事件监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int i) {
                // 点击事件
                Log.i("TTT", "onClick: " + i);

                // A tap before any data is set, or at an index beyond the list, returns early;
                // this sends no statistics and starts no activity.
                if (adImages == null || adImages.size() <= i) {
                    return;
                }
                // 执行统计调用
                statsView.saveAdViewHistory(
                        adImages.get(i).getId(),
                        "8",
                        new ViewHistoryCallback() {
                    @Override
                    public void onSuccess(SaveAdViewHistoryBean bean) {
                        // 统计成功记录日志
                        Log.v("Success", "成功调用广告统计");
                    }

                    @Override
                    public void onFail(String msg) {
                        // 统计失败不影响用户跳转
                    }
                });

                if (adImages != null && adImages.size() > i) {
                    // adType "0" opens AdvertisementActivity with the ad's url in the "url" extra.
                    // adType "1" routes by module id: "1" to "3" bring up MainActivity with "flag"
                    // equal to that id, "4" and "5" call the static start of their activity, and
                    // any other type or id does nothing. In every module branch the ad's
                    // dialogText is passed on only when dialogStatus is "1".
                    if ("0".equals(adImages.get(i).getAdType())) {
                        Intent intent = new Intent(context, AdvertisementActivity.class);
                        intent.putExtra("url", adImages.get(i).getUrl());
                        context.startActivity(intent);
                    } else if ("1".equals(adImages.get(i).getAdType())) {
                        // 跳转到对应模块
                        if ("1".equals(adImages.get(i).getAppModule().getId())) {
                            if ("1".equals(adImages.get(i).getDialogStatus())) {
                                String dialogText = adImages.get(i).getDialogText();
                                Intent intent = new Intent(context, MainActivity.class);
                                // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the
                                // task has the activities above it finished and receives this
                                // intent through onNewIntent instead of being recreated.
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 1);
                                intent.putExtra("dialogText", dialogText);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 1);
                                context.startActivity(intent);
                            }
                        } else if ("2".equals(adImages.get(i).getAppModule().getId())) {
                            if ("1".equals(adImages.get(i).getDialogStatus())) {
                                String dialogText = adImages.get(i).getDialogText();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 2);
                                intent.putExtra("dialogText", dialogText);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 2);
                                context.startActivity(intent);
                            }
                        } else if ("3".equals(adImages.get(i).getAppModule().getId())) {
                            if ("1".equals(adImages.get(i).getDialogStatus())) {
                                String dialogText = adImages.get(i).getDialogText();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 3);
                                intent.putExtra("dialogText", dialogText);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("flag", 3);
                                context.startActivity(intent);
                            }
                        } else if ("4".equals(adImages.get(i).getAppModule().getId())) {
                            // 名家课程
                            if ("1".equals(adImages.get(i).getDialogStatus())) {
                                String dialogText = adImages.get(i).getDialogText();
                                // An empty string is passed in the else branch below, so the
                                // started activity gets text only when the ad's dialog status is
                                // "1".
                                FamousRecordCourseActivity.start(getContext(), dialogText);
                            } else {
                                FamousRecordCourseActivity.start(getContext(), "");
                            }
                        } else if ("5".equals(adImages.get(i).getAppModule().getId())) {
                            // 竞赛中心
                            if ("1".equals(adImages.get(i).getDialogStatus())) {
                                String dialogText = adImages.get(i).getDialogText();
                                CompetitionCenterActivity.start(getContext(), dialogText);
                            } else {
                                CompetitionCenterActivity.start(getContext(), "");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示优质作文广告
     */
    public void showQualityComposition(QualityCompositionBean bean) {

        // Both values stay empty strings when bean or its data is null; the dialog below is shown
        // in every case.
        String img_mobile = "";
        String url_mobile = "";

        if (bean != null) {

            if (bean.getData() != null) {
                img_mobile = bean.getData().getImgMobile();
                url_mobile = bean.getData().getUrlMobile();
            }
        }

        // A new CompetitionDialog is created on each call, so repeated calls open separate
        // dialogs.
        CompetitionDialog dlg = new CompetitionDialog(getContext());
        dlg.showPromo(img_mobile, url_mobile);
    }

    /**
     * 同步优质作文回调
     */
    public interface QualityCompositionCallback {
        /**
         * onSuccess receives the bean parsed from the decrypted sync response; onFail receives
         * either fixed text or the server's info string when status is "0".
         */
        void onSuccess(QualityCompositionBean data);
        void onFail(String errorMsg);
    }

    /**
     * 获取广告回调
     */
    public interface AdvertisementCallback {
        /**
         * onSuccess receives the bean parsed from the decrypted info field; onFail receives either
         * a fixed message for network or parse failures or the server's info text when status is
         * "0".
         */
        void onSuccess(AllAdvertisingInUseBean data);
        void onFail(String errorMsg);
    }

    /**
     * 保存广告观看历史回调
     */
    public interface ViewHistoryCallback {
        /**
         * onSuccess receives a bean parsed straight from the response body, with no status check
         * or decryption.
         */
        void onSuccess(SaveAdViewHistoryBean data);
        void onFail(String errorMsg);
    }

    /**
     * 构建请求参数
     */
    private Map<String, Object> buildAdParams(String mobi_type, String ad_type, String column) {
        // Writes the fields into a JSON object and passes its string form to
        // StuHttpManager.buildRequestParams, which turns it into the form map HttpClient posts.
        // The key names are the ones the server reads.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();

        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("mobi_type", mobi_type);
        builder.addProperty("ad_type", ad_type);
        builder.addProperty("column", column);

        return StuHttpManager.buildRequestParams(builder.toString());
    }

    // 构建同步参数
    private Map<String, Object> buildSyncParams(String VdioRecord_id, String school_id, String B_id) {
        // The first argument goes into "type", school_id into "hid" and B_id into "pid".
        // syncQualityComposition passes (type, hid, pid), so each value lands under its matching
        // key.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();

        MyApplication.getUserId();
        builder.addProperty("hid", school_id);
        builder.addProperty("pid", B_id);
        builder.addProperty("type", VdioRecord_id);

        // The user id is sent under both "userId" and "user_id".
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("user_id", MyApplication.getUserId());

        return StuHttpManager.buildRequestParams(builder.toString());
    }

    // 构建保存历史参数
    private Map<String, Object> buildHistoryParams(String ad_id, String view_from) {
        // The ad id and source are posted together with the current user id from MyApplication.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();

        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("ad_id", ad_id);
        builder.addProperty("view_from", view_from);

        return StuHttpManager.buildRequestParams(builder.toString());
    }

    /**
     * 获取正在使用的广告
     * @param ad_type 广告类型
     * @param column 栏目
     * @param callback 回调
     */
    public void fetchAdvertisements(String ad_type, String column, final AdvertisementCallback callback) {
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without a network connection the failure is reported synchronously, before any
            // request is built.
            if (callback != null) {
                callback.onFail("请求失败，网络连接异常");
            }
            return;
        }

        // platformId defaults to "2". A device type of "1" maps to "4", and any other non-empty
        // value stays "2"; for example, "1" gives mobi_type "4" and "3" gives "2".
        String device_type = MyApplication.getInstance().getDeviceType();
        // 准备接口参数
        String platformId = "2";
        if(!TextUtils.isEmpty(device_type)) {
            platformId = "1".equals(device_type) ? "4" : "2";
        }
        // The platform id travels as mobi_type next to the caller's ad_type and column.
        Map<String, Object> params = buildAdParams(platformId, ad_type, column);

        HttpClient.post2(UrlString.GET_ALL_ADVERTISING_IN_USE(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)) {
                    // The body is trimmed before parsing so that whitespace around the JSON does
                    // not matter.
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when "status" is absent, which leads
                        // to the "参数异常" branch below.
                        String status = jsonObject.optString("status");
                        if(!TextUtils.isEmpty(status)) {
                            if("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                // On status "1", info holds the payload, which is decrypted with
                                // the app name before parsing. An empty decryption result is
                                // reported with the network-failure text.
                                String mw = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(mw)) {
                                    //解析
                                    mw = mw.trim();
                                    Log.i("AdvertisementUtils", "json：：" + mw);
                                    if(callback != null) {
                                        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                                        // Malformed JSON throws from Gson and is caught below.
                                        // Because onSuccess is also called inside the try, an
                                        // exception thrown from the caller's handler ends up in
                                        // onFail as well.
                                        AllAdvertisingInUseBean bean = gsonParser.fromJson(mw, AllAdvertisingInUseBean.class);
                                        callback.onSuccess(bean);
                                    }
                                } else {
                                    if(callback != null) {
                                        callback.onFail("请求失败，网络连接异常");
                                    }
                                }
                            } else if("0".equals(status)) {
                                // On status "0", the server's info text is passed to onFail as is,
                                // without decryption.
                                String info = jsonObject.optString("info");
                                if(callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        } else {
                            if(callback != null) {
                                callback.onFail("请求失败，参数异常");
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or decryption exception is reported with the same "参数异常" text
                        // as an empty response.
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onFail("请求失败，参数异常");
                        }
                    }
                } else {
                    if(callback != null) {
                        callback.onFail("请求失败，参数异常");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every transport error maps to the same timeout message, whatever its cause.
                if(callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

        });
    }
    /**
     * 同步并获取优质作文数据
     * @param type 类型
     * @param hid hid
     * @param pid pid
     * @param callback 回调
     */
    public void syncQualityComposition(String type, String hid, String pid, final QualityCompositionCallback callback) {
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail("请求失败，网络连接异常");
            }
            return;
        }

        // The arguments are reordered by buildSyncParams into the hid, pid and type keys.
        Map<String, Object> params = buildSyncParams(type, hid, pid);

        HttpClient.post2(UrlString.SYNC_TO_TC(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if(!TextUtils.isEmpty(status)) {
                            if("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                // The response uses the same status/info shape and decryption as
                                // fetchAdvertisements.
                                String mw = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(mw)) {
                                    //解析
                                    mw = mw.trim();
                                    Log.i("AdvertisementUtils", "json：：" + mw);
                                    if(callback != null) {
                                        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                                        // The parsed bean has the type showQualityComposition
                                        // takes.
                                        QualityCompositionBean bean = gsonParser.fromJson(mw, QualityCompositionBean.class);
                                        callback.onSuccess(bean);
                                    }
                                } else {
                                    if(callback != null) {
                                        callback.onFail("请求失败，网络连接异常");
                                    }
                                }
                            } else if("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if(callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        } else {
                            if(callback != null) {
                                callback.onFail("请求失败，参数异常");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onFail("请求失败，参数异常");
                        }
                    }
                } else {
                    if(callback != null) {
                        callback.onFail("请求失败，参数异常");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

        });
    }

    /**
     * 保存广告观看历史
     * @param ad_id 广告id
     * @param view_from 广告来源
     * @param callback 回调
     */
    public void saveAdViewHistory(String ad_id, String view_from, final ViewHistoryCallback callback) {
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail("请求失败，网络连接异常");
            }
            return;
        }

        // This is the request the banner click listener sends before navigating.
        Map<String, Object> params = buildHistoryParams(ad_id, view_from);

        HttpClient.post2(UrlString.SAVE_AD_VIEW_HISTORY(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Unlike the other two requests, the body is parsed directly as a
                // SaveAdViewHistoryBean, with no status field check and no decryption. When
                // callback is null nothing is parsed.
                if(!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    //解析
                    if(callback != null) {
                        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                        SaveAdViewHistoryBean bean = gsonParser.fromJson(result, SaveAdViewHistoryBean.class);
                        callback.onSuccess(bean);
                    }

                } else {
                    if(callback != null) {
                        callback.onFail("请求失败，参数异常");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every transport error gives the same timeout text; the banner click handler
                // ignores it.
                if(callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

        });
    }

    /**
     * 设置广告数据
     */
    public void setAdvertisements(AllAdvertisingInUseBean bean) {
        if(loadingDialog == null) {
            loadingDialog = new HomeworkConfigReader(getContext());
        }

        // Replaces the list the click listener reads, so taps from now on resolve against this
        // data.
        adImages = bean.getAdImages();

        // A null or empty list returns without touching visibility or the banner, so whatever was
        // shown before stays.
        if(adImages != null) {
            if(adImages.size() > 0) {
                //轮播
                List<String> imgs = new ArrayList<>();
                // Image URLs are collected in list order, which keeps banner position i aligned
                // with adImages index i.
                for(int i=0; i<adImages.size(); i++){
                    imgs.add(adImages.get(i).getImageUrl());
                }
                setVisibility(View.VISIBLE);
                // Posted so that it runs after layout, when getWidth() returns this view's
                // laid-out width instead of 0.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // 按 16:9 设置轮播图尺寸
                        int screenWidth = getWidth();
                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        // Height is width × 9 / 16 in integer math; for example, a width of 1080
                        // gives 9720 / 16 = 607.
                        int height_auto = screenWidth * 9 / 16;
                        layoutParams.width = screenWidth;
                        layoutParams.height = height_auto;
                        banner.setLayoutParams(layoutParams);

                        //设置自动轮播
                        banner.isAutoPlay(true);

                        //设置图片加载器
                        banner.setDelayTime(3000)
                                .setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        // Loads through the view's stored context rather than the
                                        // loader's parameter, and shows the placeholder image
                                        // until the load finishes.
                                        Glide.with(AdvertisementView.this.context)
                                                .load(path)
                                                .placeholder(R.mipmap.zhanweitu_drmi)
                                                .into(imageView);
                                    }
                                })
                                .setImages(imgs)
                                .start();
                    }
                });

            }
        }
    }
}
