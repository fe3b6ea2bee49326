/*
 * Loads two kinds of home-screen data over the network: jump banners, and pages of paper packages
 * for a course. Each load method first checks connectivity and then builds a parameter map from a
 * JSON object that carries the current user id under both "userId" and "user_id". It sends the
 * request through the shared Retrofit handler and moves delivery to the main thread with the
 * IO-to-main transformer. Results come back through a small callback interface, and each
 * subscription is registered with the shared disposable manager under its endpoint's URL key.
 */
package com.brivetro.student1.test;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.GetJumpBannersBean;
import com.brivetro.student1.entity.GetPaperPackagesForCourseBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.StuHttpManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataLoader {
    /**
     * Needed both by the connectivity check and by the thread-switching transformer.
     */
    private Context context;

    public HomeDataLoader(Context context){
        this.context = context;
    }

    /**
     * Receives the parsed bean on success, or a message on failure or when offline.
     */
    public interface JumpBannersCallback {
        void onBannersLoaded(GetJumpBannersBean bean);
        void onError(String msg);
    }

    public interface PaperPackagesCallback {
        void onPackagesLoaded(GetPaperPackagesForCourseBean bean);
        void onError(String msg);
    }

    /**
     * buildRequestParams turns the JSON string into the request map; a JSONException is only
     * printed, so the map is built from whatever keys were added before it.
     */
    public Map<String, Object> buildBannerParams(String origin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
            jsonObject.put("origin", origin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    /**
     * page and page_size are sent as strings exactly as given, e.g. page "1" and page_size "10".
     */
    public Map<String, Object> buildPaperParams(String type, String page, String page_size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("page_size", page_size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    public void loadJumpBanners(String origin, JumpBannersCallback callback) {
        // When offline, no request is made and the callback gets the network-error text at once;
        // callback must be non-null here, since it is called without the null check used in the
        // observer.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> map = buildBannerParams(origin);
        RetrofitHandler.init().getJumpBanners(map)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GetJumpBannersBean>() {
                    @Override
                    protected void onSuccess(GetJumpBannersBean bean) {
                        if (callback != null) callback.onBannersLoaded(bean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The shared manager holds this subscription under the GET_JUMP_BANNERS
                        // key, so it can be disposed by that key.
                        RxDisposableManagerImpl.getInstance().add(UrlString.GET_JUMP_BANNERS(), d);
                    }
                });
    }

    public void loadPaperPackages(String type, String page, String page_size, PaperPackagesCallback callback) {
        // Same flow as loadJumpBanners, with the paging fields added and the subscription keyed by
        // GET_PAPER_PACKAGES_FOR_COURSE.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> map = buildPaperParams(type, page, page_size);
        RetrofitHandler.init().getPaperPackagesForCourse(map)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GetPaperPackagesForCourseBean>() {
                    @Override
                    protected void onSuccess(GetPaperPackagesForCourseBean bean) {
                        if (callback != null) callback.onPackagesLoaded(bean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        RxDisposableManagerImpl.getInstance().add(UrlString.GET_PAPER_PACKAGES_FOR_COURSE(), d);
                    }
                });
    }
}
