/*
 * Consumes an Observable<ResponseBody> and reads the body as text. Subclasses get either the raw
 * string or a Gson-parsed T through onSuccess, and any problem arrives through onFailure as one of
 * ObservableManager's error messages. T is read from the subclass's generic superclass at runtime.
 * A subclass must therefore extend RootObserver with a concrete type argument, as in new
 * RootObserver<Foo>(){}.
 */
package com.brivetro.student1.data.remote.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

public abstract class RootObserver<T> implements Observer<ResponseBody> {
  protected Context mContext;

  public RootObserver() {
  }

  public RootObserver(Context context) {
    this.mContext = context;
  }


  /**
   * 类型强转
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onNext(ResponseBody responseBody) {
    String body = null;
    try {
      // The body is read once here. An IOException leaves body null, which is reported as
      // ERROR_0x0106.
      body = responseBody.string();
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(body)) {
      onFailure(ObservableManager.ERROR_0x0106);
      return;
    }
    Type resultType =
        ((ParameterizedType) RootObserver.this.getClass().getGenericSuperclass())
            .getActualTypeArguments()[0]; // 得到泛型里的class类型对象。

    if (resultType == String.class) {
      onSuccess((T) body);
    } else {
      try {
        Gson gson = new Gson();

        // onSuccess runs inside this try, so an exception thrown by the subclass's handler is also
        // reported as ERROR_0x0107.
        Object object = gson.fromJson(body, resultType);
        onSuccess((T) object);
      } catch (Exception e) {
        onFailure(ObservableManager.ERROR_0x0107);
      }
    }
  }


  /**
   * 请求成功
   *
   * @param data 数据
   */
  protected abstract void onSuccess(T data);

  /**
   * 请求失败
   *
   * @param message 消息
   */
  protected abstract void onFailure(String message);

  protected abstract void onMySubscribe(Disposable d);

  /**
   * 显示
   */
  public void showProgressDialog() {
  }

  /**
   * 关闭
   */
  public void closeProgressDialog() {
  }

  @Override
  public void onSubscribe(Disposable d) {
    onMySubscribe(d);
  }

  /**
   * 错误
   *
   * @param t 错误
   */
  @Override
  public void onError(Throwable t) {
    //关闭请求对话框
    t.printStackTrace();
    // onRequestEnd runs first, so the progress dialog is already closed when onFailure runs.
    onRequestEnd();
    try {
      // Only these four types map to ERROR_0x0102. Others go to ERROR_0x0103, including
      // java.net.SocketTimeoutException from OkHttp, which is not a
      // java.util.concurrent.TimeoutException.
      if (t instanceof ConnectException
          || t instanceof java.util.concurrent.TimeoutException
          || t instanceof NetworkErrorException
          || t instanceof UnknownHostException) {
        onFailure(ObservableManager.ERROR_0x0102);
      } else {
        onFailure(ObservableManager.ERROR_0x0103);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onComplete() {
  }

  /**
   * 开始请求
   */
  protected void onRequestStart() {
    showProgressDialog();
  }

  /**
   * 结束请求
   */
  protected void onRequestEnd() {
    closeProgressDialog();
  }
}
