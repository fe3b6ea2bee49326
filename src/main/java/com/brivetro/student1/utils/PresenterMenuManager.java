/*
 * Requests the student menu list for the current user and passes it to a MenuCallback.
 * getPresenterMenu checks connectivity with the ObservableManager helper and builds the request
 * map through buildParams. It then calls RetrofitHandler, composes the stream with
 * RxTransformerHelper.observableIO2Main and subscribes with a BaseObserver whose hooks forward
 * success and failure. The Context given to the constructor serves both the connectivity check and
 * the transformer.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.ObservableManager;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PresenterStudentMenUBean;

import java.util.Map;

public class PresenterMenuManager extends ObservableManager {


    private Context context;

    public PresenterMenuManager(Context context) {
        this.context = context;
    }

    public void getPresenterMenu(PresenterMenuManager.MenuCallback callback) {
        // With a null callback this check is skipped, so the request is sent even without a
        // connection.
        if (!isNetworkConnected(context, true) && callback != null) {
            callback.onFail(ERROR_0x0101);
            return;
        }
        // Request type 2 and the user id, converted to a string, go into the public-parameter map.
        Map<String, Object> map = buildParams(2, "" + MyApplication.getUserId());
        RetrofitHandler.init().getPresenterStudentMenuList(map)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PresenterStudentMenUBean>() {

                    @Override
                    protected void onSuccess(PresenterStudentMenUBean result) {
                        if (callback != null) {
                            Log.i("BaseObserver", "bean= " + result);
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription's Disposable is registered with the shared
                        // RxDisposableManagerImpl under the key getSeniorTrailCourseMsg.html.
                        RxDisposableManagerImpl.getInstance().add("getSeniorTrailCourseMsg.html", d);
                    }
                });
    }


    /**
     * Puts userId, origin and group into a Gson JsonObject and passes its text with requestType to
     * the base class's getPublicParametersMap.
     */
    public Map<String, Object> buildParams(int requestType, String userId) {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        try {
            jsonObject.addProperty("userId", userId);
            jsonObject.addProperty("origin", "Android");
            jsonObject.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = getPublicParametersMap(requestType, jsonObject.toString());
        return map;
    }


    /**
     * Within this class, onFail is reached from the offline check, with ERROR_0x0101, and when the menu request fails.
     */
    public interface MenuCallback {

        void onSuccess(PresenterStudentMenUBean result);

        void onFail(String msg);
    }
}
