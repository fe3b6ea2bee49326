/*
 * Builds and holds the Retrofit client behind ObservableAPI, all in static fields shared by every
 * RetrofitHandler instance. One OkHttpClient with a disk cache and a fixed interceptor chain is
 * built once and reused. Retrofit and the API object are rebuilt each time a handler is
 * constructed. getInstance(String) switches to a custom base URL, and the next no-argument
 * getInstance() restores ServerConfig.apiBaseUrl and rebuilds. Because mObservableAPI is static,
 * getAPIService on any handler returns the most recently built API.
 */
package com.brivetro.student1.data.remote.base;

import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.utils.StorageUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 初始化RetrofitHandler
 */
public class RetrofitHandler {
  private static boolean isBaseUrl = true;
  private static String baseUrl = ServerConfig.apiBaseUrl;

  private static Retrofit mRetrofit;
  private static ObservableAPI mObservableAPI;
  private static OkHttpClient mOkHttpClient;

  private static RetrofitHandler mRetrofitHandler;

  public synchronized static RetrofitHandler getInstance(String mBaseUrl) {

    baseUrl = mBaseUrl;
    isBaseUrl = false;
    mRetrofitHandler = new RetrofitHandler();
    return mRetrofitHandler;
  }

  public static ObservableAPI init() {
    return getInstance().getAPIService();
  }


  private static void initOkHttpClient() {
    if (mOkHttpClient == null) {
      synchronized (RetrofitHandler.class) {
        if (mOkHttpClient == null) {
          File cacheFile = new File(StorageUtils.getCacheDir(0L), "HttpCache");
          // 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB) of response cache, kept in HttpCache
          // under the storage cache directory.
          Cache cache = new Cache(cacheFile, 100 * 1024 * 1024);
          // Interceptors run in the order added, so the header interceptor sees each request
          // before logging, caching, retry and general handling.
          mOkHttpClient = new OkHttpClient.Builder()
              .connectTimeout(10, TimeUnit.SECONDS)
              .readTimeout(10, TimeUnit.SECONDS)
              .writeTimeout(10, TimeUnit.SECONDS)
              .retryOnConnectionFailure(true)
              .addInterceptor(InterceptorHelper.getHeaderInterceptor())
              .addInterceptor(InterceptorHelper.getLogInterceptor())
              .addInterceptor(InterceptorHelper.getCacheInterceptor())
              .addInterceptor(InterceptorHelper.getRetryInterceptor())
              .addInterceptor(InterceptorHelper.getGeneralInterceptor())
              .cache(cache)
              .build();

        }
      }
    }
  }

  private RetrofitHandler() {
    initRetrofit();
  }


  private void initRetrofit() {

    initOkHttpClient();

    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(baseUrl);
    // Scalars is registered before Gson so String and primitive bodies bypass Gson; Gson must stay
    // last because it accepts any type.
    builder.addConverterFactory(ScalarsConverterFactory.create());
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    builder.client(mOkHttpClient);
    mRetrofit = builder.build();

    mObservableAPI = mRetrofit.create(ObservableAPI.class);

  }

  public static void resetRetrofit(){
    mRetrofitHandler = null;
    baseUrl = ServerConfig.apiBaseUrl;
    mRetrofitHandler = new RetrofitHandler();
  }

  public ObservableAPI getAPIService() {
    return mObservableAPI;
  }

  public static RetrofitHandler getInstance() {
    synchronized (RetrofitHandler.class) {
      if (isBaseUrl) {
        if (mRetrofitHandler == null) {

          synchronized (RetrofitHandler.class) {
            if (mRetrofitHandler == null) {
              mRetrofitHandler = new RetrofitHandler();
            }
          }
        }
      } else {
        isBaseUrl = true;
        baseUrl = ServerConfig.apiBaseUrl;

        mRetrofitHandler = new RetrofitHandler();
      }
      return mRetrofitHandler;
    }
  }

}
