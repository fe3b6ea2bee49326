/*
 * Downloads one URL to a local file through Retrofit and RxJava, reporting to an optional
 * JsDownloadListener. The constructor builds an OkHttpClient with a disk cache, 10-second timeouts
 * and an interceptor chain that includes a progress interceptor from the listener. download
 * fetches the body on an io thread, writes it on a computation thread and calls the listener on
 * the main thread.
 */
package com.brivetro.student1.data.remote.base;

import com.brivetro.student1.utils.StorageUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    private static final int DEFAULT_TIMEOUT = 15;
    private String                        baseUrl;
    private String                        downloadUrl;
    private Retrofit                            retrofit;
    private JsDownloadListener            listener;

    public DownloadUtils(String baseUrl, JsDownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
        // The HTTP cache lives in a "HttpCache" folder under StorageUtils.getStorageDir(0L).
        File cacheFile = new File(StorageUtils.getStorageDir(0L), "HttpCache");
        int REQUEST_TIMEOUT = 10;
        // 100 * 1024 * 1024 = 104,857,600 bytes, the cache's size limit.
        int cacheSize = 100 * 1024 * 1024;
        Cache cache = new Cache(cacheFile, cacheSize);
        // OkHttp runs application interceptors in the order added: the download interceptor from
        // the listener first, then header, log, cache, retry and the general one.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(InterceptorHelper.getJsDownloadInterceptor(listener))
                                                              .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                                                              .readTimeout(REQUEST_TIMEOUT,
                                                                           TimeUnit.SECONDS)
                                                              .writeTimeout(REQUEST_TIMEOUT,
                                                                            TimeUnit.SECONDS)
                                                              .retryOnConnectionFailure(true)
                                                              .addInterceptor(InterceptorHelper.getHeaderInterceptor())
                                                              .addInterceptor(InterceptorHelper.getLogInterceptor())
                                                              .addInterceptor(InterceptorHelper.getCacheInterceptor())
                                                              .addInterceptor(InterceptorHelper.getRetryInterceptor())//自动重试拦截器
                                                              .addInterceptor(InterceptorHelper.getGeneralInterceptor())//统一拦截器
                                                              .cache(cache)
                                                              .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        // The RxJava2 call adapter lets the download call be consumed as an Observable below.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        this.retrofit = builder.build();
    }

    public interface JsDownloadListener {
        public void onStartDownload();

        public void onProgress(int progress);

        public void onFinishDownload();

        public void onFail(String errorInfo);
    }

    /**
     * Deletes any existing file, then copies the stream in 1024-byte chunks; any exception gives
     * FALSE, which download reports as a save failure.
     */
    private Boolean writeFile(InputStream inputStream, File destFile) {
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            inputStream.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public void download(String url, final File saveFile) {
        // onStartDownload runs on the calling thread, before the request is made.
        if(null!=listener){
            listener.onStartDownload();
        }
        retrofit.create(ObservableAPI.class)
                .downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new Function<InputStream, Boolean>() {
                    @Override
                    public Boolean apply(InputStream inputStream) throws Exception {

                        return writeFile(inputStream, saveFile);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        // TRUE means the file was written; FALSE came from writeFile catching an
                        // exception.
                        if (value) {
                            if(null!=listener){
                                listener.onFinishDownload();
                            }
                        } else {
                            if(null!=listener){
                                listener.onFail("保存失败");//保存失败
                            }
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(null!=listener){
                            listener.onFail("下载失败");//下载失败
                        }
                            }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
