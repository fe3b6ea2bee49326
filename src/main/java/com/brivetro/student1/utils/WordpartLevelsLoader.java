/*
 * Requests a user's word-part levels for a set of kids and reports the outcome through
 * WordpartLevelsCallback. loadWordpartLevels checks the network, builds parameters with
 * buildRequestParams, sends them through RetrofitHandler and registers the subscription with
 * RxDisposableManagerImpl under a fixed key.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.ObservableManager;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.UserWordpartLevelsBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WordpartLevelsLoader extends ObservableManager {
    private Context context;

    public interface WordpartLevelsCallback {
        void onLoaded(UserWordpartLevelsBean bean);
        void onError(String message);
        void onFinished();
    }

    public WordpartLevelsLoader(Context context) {
        this.context = context;
    }

    /**
     * Packs userId and kids into one JSON string and hands it to the inherited
     * getPublicParametersMap; if a put throws, the error is printed and the fields after it are
     * missing from the JSON.
     */
    public Map<String, Object> buildRequestParams(String kids) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("kids", kids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPublicParametersMap(jsonObject.toString());
    }

    public void loadWordpartLevels(String kids, WordpartLevelsCallback callback) {
        // Offline, onError gets a fixed message and no request is sent; onFinished is not called
        // on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        RetrofitHandler.init().getUserWordpartLevels(buildRequestParams(kids))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserWordpartLevelsBean>() {
                    @Override
                    protected void onSuccess(UserWordpartLevelsBean bean) {
                        // Inside the observer each callback method is skipped when callback is
                        // null.
                        if (callback != null) {
                            callback.onLoaded(bean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable background) {
                        // Registering the disposable under "getUserWordpartLevels" lets other code
                        // dispose this request by that key.
                        RxDisposableManagerImpl.getInstance().add("getUserWordpartLevels", background);
                    }
                });
    }
}
