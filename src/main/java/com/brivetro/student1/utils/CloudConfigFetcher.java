/*
 * Requests upload-storage configuration and page data from the app backend and hands the results
 * to caller-supplied callbacks. Each fetch method builds its request parameters with the shared
 * SmartPenParams instance and sends the call through the RetrofitHandler service for
 * ServerConfig.appBackendUrl. It applies the RxTransformerHelper transformer with the stored
 * context and subscribes a BaseObserver. That observer's onSuccess, onFailure and onMySubscribe
 * hooks forward to the callback or register the subscription. A failure shows a short Toast before
 * the callback's onError runs, so the stored context must be able to show toasts.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.entity.ZwPagesBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.params.SmartPenParams;
import io.reactivex.disposables.Disposable;

/**
 * 获取OSS/COS上传配置和ZW页面信息
 */
public class CloudConfigFetcher {
    
    /**
     * Used both for the Rx transformer and for the Toast shown in each onFailure.
     */
    private Context context;
    /**
     * Builds the request parameters for both fetch methods; one instance is created per fetcher.
     */
    private SmartPenParams requestBuilder;
    
    /**
     * A successful, non-null response leads to one of onCosConfig or onOssConfig; a failed request
     * or a JSON parse error leads to onError.
     */
    public interface OssConfCallback {
        void onCosConfig(CosBean cosBean);
        void onOssConfig(OssBean ossBean);
        void onError(String error);
    }
    
    public interface ZwPagesCallback {
        void onZwPagesLoaded(ZwPagesBean bean);
        void onError(String error);
    }
    
    public CloudConfigFetcher(Context context) {
        this.context = context;
        this.requestBuilder = new SmartPenParams();
    }
    
    /**
     * 获取OSS/COS配置
     */
    public void fetchOssConfig(String fileName,int fileFormat,int fileSize, OssConfCallback callback) {
        // The file name, format and size go into the upload parameters. The response arrives as a
        // raw String so its storage type can be read before choosing which bean to deserialize
        // into.
        RetrofitHandler.getInstance(ServerConfig.appBackendUrl).getAPIService()
                .OssConf(requestBuilder.getFileUploadParams(fileName,fileFormat,fileSize))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // A null result calls no callback at all, so the caller receives neither a
                        // config nor an error.
                        if (result != null) {
                            Log.d("TAG", "OssConf:onSuccess: " + result);
                            System.out.println("结果：" + result);
                            try {
                                JSONObject root = new JSONObject(result);
                                // getJSONObject throws JSONException when "data" is missing or not
                                // an object, which lands in the catch and reaches onError;
                                // optString instead returns an empty string for a missing
                                // origin_type.
                                JSONObject data = root.getJSONObject("data");
                                String originType = data.optString("origin_type");
                                
                                // Only the exact value "cos" selects CosBean; any other value,
                                // including an empty or absent origin_type, falls to OssBean. Both
                                // beans are parsed from the whole response text, not just the data
                                // object.
                                if (originType.equals("cos")) {
                                    CosBean cosBean = new Gson().fromJson(result, CosBean.class);
                                    callback.onCosConfig(cosBean);
                                } else {
                                    OssBean ossBean = new Gson().fromJson(result, OssBean.class);
                                    callback.onOssConfig(ossBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The message is shown to the user before being forwarded, so a callback
                        // that also displays msg shows it twice.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registers the subscription with the shared RxDisposableManagerImpl under
                        // a fixed tag that is specific to this request.
                        RxDisposableManagerImpl.getInstance().add("StudentPen/OssConf", d);
                    }
                });
    }
    
    /**
     * 获取ZW页面信息
     */
    public void fetchZwPages(ZwPagesCallback callback) {
        RetrofitHandler.getInstance(ServerConfig.appBackendUrl).getAPIService()
                .getZWPages(requestBuilder.getZWPagesParams())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ZwPagesBean>() {
                    @Override
                    protected void onSuccess(ZwPagesBean bean) {
                        // As in fetchOssConfig, a null bean produces no callback.
                        if (bean != null) {
                            System.out.println("结果：" + bean);
                            callback.onZwPagesLoaded(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Uses its own tag, separate from the one used for the OSS/COS
                        // configuration request.
                        RxDisposableManagerImpl.getInstance().add("StudentPen/getZWPages", d);
                    }
                });
    }
}
