package com.brivetro.student1.data.remote.base;

import android.content.Context;

import g.a.d_2;
import g.a.e_2;
import g.a.g_2;
import g.a.j_2;
import g.a.k_2;

import j.c.a;

public class RxTransformerHelper {

  /**
   * Returns a new transformer on each call, and nothing is cached between calls.
   */
  public static <T> k_2<T, T> observableIO2Main(Context context) {

    return new k_2<T, T>() {
      @Override
      public j_2<T> apply(g_2<T> observable) {
        return observable.r(g.a.y.a.b())
            .j(g.a.s.b.a.a());
      }
    };
  }


  /**
   * Has the same shape as observableIO2Main, but for the flowable type.
   */
  public static <T> e_2<T, T> flowableIO2Main(Context context) {

    return new e_2<T, T>() {
      @Override
      public a<T> apply(d_2<T> flowable) {
        return flowable.i(g.a.y.a.b())
            .c(g.a.s.b.a.a());
      }
    };

  }
}
