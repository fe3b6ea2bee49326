/*
 * Fetches knowledge level data for a set of knowledge ids and passes the parsed bean to a
 * callback. fetchKnowledgeLevels first checks connectivity. It then uses buildRequestParams to
 * wrap the user id and the ids in a JSON string, which StuHttpManager turns into the request map.
 * Finally it subscribes a BaseObserver to the RetrofitHandler call.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.GetKnowledgesLevelsByKidstBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * 获取知识关卡信息
 */
public class KnowledgeLevelsFetcher {
    
    /**
     * Needed for the network check and for the Rx transformer.
     */
    private Context context;
    
    /**
     * onError receives either the fixed offline message or the failure message reported by the
     * observer.
     */
    public interface KnowledgeLevelsCallback {
        void onLevelsLoaded(GetKnowledgesLevelsByKidstBean response);
        void onError(String error);
    }
    
    public KnowledgeLevelsFetcher(Context context) {
        this.context = context;
    }
    
    /**
     * 构建请求参数
     */
    public Map<String, Object> buildRequestParams(String knowledgeIds) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The same user id is sent under both userId and user_id.
            jsonParams.put("userId", MyApplication.getUserId());
            jsonParams.put("user_id", MyApplication.getUserId());
            // knowledgeIds goes in unchanged, as a single string value.
            jsonParams.put("kids", knowledgeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }
    
    /**
     * 获取知识关卡信息
     */
    public void fetchKnowledgeLevels(String knowledgeIds, KnowledgeLevelsCallback callback) {
        // With no network the callback gets an error immediately and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        
        Map<String, Object> params = buildRequestParams(knowledgeIds);
        RetrofitHandler.init().getKnowledgesLevelsByKids(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GetKnowledgesLevelsByKidstBean>() {
                    @Override
                    protected void onSuccess(GetKnowledgesLevelsByKidstBean bean) {
                        // The observer hooks skip the call when the callback is null.
                        if (callback != null) {
                            callback.onLevelsLoaded(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registers the subscription with the shared manager under the key
                        // returned by UrlString.FAN_WEN_LIST().
                        RxDisposableManagerImpl.getInstance().add(UrlString.FAN_WEN_LIST(), d);
                    }
                });
    }
}
