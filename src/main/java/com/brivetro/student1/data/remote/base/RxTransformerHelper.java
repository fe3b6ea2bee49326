/*
 * Supplies transformers for Observable and Flowable that run the subscription, and so the network
 * call, on RxJava's IO scheduler and deliver results on the Android main thread. Apply them with
 * compose() before subscribing.
 */
package com.brivetro.student1.data.remote.base;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.reactivestreams.Publisher;

public class RxTransformerHelper {

  public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {

    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> observable) {
        // subscribeOn moves upstream work wherever it is placed, while observeOn switches only the
        // emissions after it.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      }
    };
  }


  public static <T> FlowableTransformer<T, T> flowableIO2Main(Context context) {

    return new FlowableTransformer<T, T>() {
      @Override
      public Publisher<T> apply(Flowable<T> flowable) {
        return flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      }
    };

  }
}
