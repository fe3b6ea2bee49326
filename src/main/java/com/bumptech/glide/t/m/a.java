/*
 * Builds object pools that make a new instance when the pool is empty and run a reset hook on each
 * release before returning the instance to the backing pool. d wraps a fixed-size SimplePool for
 * f_2 types and uses a reset hook that does nothing. f builds a list pool whose reset clears the
 * list, and e calls f with a size of 20. For any pooled object that implements f_2, acquire calls
 * b(false) on the object returned by its f(), and release calls b(true).
 */
package com.bumptech.glide.t.m;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Shared reset hook that does nothing; c casts it to any type parameter, which works because
     * the body never touches its argument.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {

        }
    };

    private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool,
            d_2<T> factory) {
        return b(pool, factory, c());
    }

    private static <T> Pools.Pool<T> b(Pools.Pool<T> pool,
            d_2<T> factory, g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }


    @SuppressWarnings("unchecked")
    private static <T> g_2<T> c() {
        return (g_2<T>) a;
    }

    public static <T extends f_2> Pools.Pool<T> d(int size, d_2<T> factory) {
        return a(new Pools.SimplePool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> e() {
        return f(20);
    }

    public static <T> Pools.Pool<List<T>> f(int size) {
        return b(
                new Pools.SimplePool<List<T>>(size),
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g_2<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * Pool wrapper that combines a backing pool (c), a factory (a) and a reset hook (b).
     */
    private static final class e_2<T> implements Pools.Pool<T> {
        private final d_2<T> a;
        private final g_2<T> b;
        private final Pools.Pool<T> c;

        e_2(Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // A null from the backing pool means it has nothing stored, so the factory makes a
            // fresh instance; the class is logged only when verbose logging is enabled for the
            // tag.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof f_2) {
                ((f_2) result).f().b(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).f().b(true /*isRecycled*/);
            }
            // The reset runs before the hand-back, so a list is already cleared even when the
            // backing SimplePool is full, returns false and drops the instance.
            b.a(instance);
            return c.release(instance);
        }
    }

    public interface f_2 {

        c_2 f();
    }


    public interface d_2<T> {
        T a();
    }

    public interface g_2<T> {
        void a(T object);
    }
}
