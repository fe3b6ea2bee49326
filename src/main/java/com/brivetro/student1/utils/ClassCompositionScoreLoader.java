/*
 * Fetches the composition scores for one homework and passes them to a caller-supplied callback.
 * It checks connectivity, then builds a parameter map from the current user id and the homework id
 * and sends it through the Retrofit service composed with RxTransformerHelper.observableIO2Main.
 * BaseObserver delivers either the parsed bean or an error string, and these are forwarded to the
 * callback. The subscription is handed to the shared disposable manager under a fixed key.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ClassCompositionScoreBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级作文评分数据加载工具类
 */
public class ClassCompositionScoreLoader {

    /**
     * Read only by the connectivity check and the Rx transformer; the loader holds it for its
     * whole lifetime.
     */
    private Context context;

    public ClassCompositionScoreLoader(Context context) {
        this.context = context;
    }

    /**
     * 构建请求参数
     */
    public Map<String, Object> buildRequestParams(String homeworkId) {
        // The same user id goes in under both userId and user_id, so the JSON string carries it
        // twice before StuHttpManager turns that string into the request map.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("userId", MyApplication.getUserId());
            jsonParam.put("user_id", MyApplication.getUserId());  // 补充 user_id 字段
            jsonParam.put("homeworkId", homeworkId);
        } catch (JSONException e) {
            // A failed put is only logged, so the map can still be built from a partly filled
            // object.
            e.printStackTrace();
        }

        return StuHttpManager.buildRequestParams(jsonParam.toString());
    }

    /**
     * 加载班级作文评分数据
     */
    public void loadClassCompositionScore(String homeworkId, final ClassCompositionScoreCallback callback) {
        // When offline, a fixed message is reported and no request is made.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }

        Map<String, Object> map = buildRequestParams(homeworkId);
        RetrofitHandler.init()
                .getClassCompositionScore(map)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ClassCompositionScoreBean>() {
                    @Override
                    protected void onSuccess(ClassCompositionScoreBean basebean) {
                        // With a null callback the result is dropped without notice.
                        if (callback != null) {
                            callback.onClassCompositionScore(basebean);
                        }
                    }

                    @Override
                    protected void onFailure(String e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Every call registers under the same key getClassCompositionScore, so
                        // repeated loads share one entry name in the disposable manager.
                        RxDisposableManagerImpl.getInstance().add("getClassCompositionScore", d);
                    }
                });
    }

    /**
     * 班级作文评分回调接口
     */
    public interface ClassCompositionScoreCallback {
        void onClassCompositionScore(ClassCompositionScoreBean info);
        void onError(String errorMsg);
    }
}
