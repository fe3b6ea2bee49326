package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Narrows every chained builder call to this type, so calls can be chained without casts. Each
 * override only casts what the superclass method returns.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> implements Cloneable{

    /**
     * Package-private, so instances are created only by code in this package.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 gl, com.bumptech.glide.k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(gl, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(com.bumptech.glide.r.f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    @Override
    @SuppressWarnings({"unchecked", "CheckResult"})
    public GlideRequestBuilder<TranscodeType> b() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    /**
     * The cast holds only while the superclass clone returns an object of this runtime class.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>)super.e(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.n.j_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    /**
     * g and e0 take different transformation types, but both keep this builder type for the chain.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> g(com.bumptech.glide.load.p.d.l transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g(transformation);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> h(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> i() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> w0(com.bumptech.glide.r.f_2<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.w0(targetListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> x0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>)super.x0(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> y0(Object model) {
        return (GlideRequestBuilder<TranscodeType>)super.y0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(String model) {
        return (GlideRequestBuilder<TranscodeType>)super.z0(model);
    }

    /**
     * Unlike the other overrides, this calls the superclass method only for its effect and returns
     * this, so the chain stays on this same instance.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> N() {
        super.N();
        return this;
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    /**
     * Width and height are passed through unchanged. Any range check is left to the superclass.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> T(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.T(overrideWidth, overrideHeight);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> U(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.U(placeholderId);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> V(com.bumptech.glide.h_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.V(priority);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public <Y> GlideRequestBuilder<TranscodeType> a0(com.bumptech.glide.load.h_2<Y> option,
                                                     Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(option, value);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> b0(com.bumptech.glide.load.g_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(key);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> c0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(sizeMultiplier);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> d0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(skipMemoryCache);
    }

    /**
     * Accepts any superclass builder as the thumbnail request, not only this type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> C0(com.bumptech.glide.j_2<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>)super.C0(thumbnailRequest);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> e0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(boolean isDefaultTransformationAllowed) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(isDefaultTransformationAllowed);
    }
}
