/*
 * Wraps Glide's RequestBuilder so that each chainable option and load call shown here returns a
 * GlideRequestBuilder instead of the base type, and callers can keep chaining without casting.
 * Each override passes its arguments unchanged to the base implementation and casts what comes
 * back. lock is the one override that ignores the base return value and returns this. The casts
 * hold because the base methods return either this builder or a clone of it, and Object.clone
 * keeps the runtime class. The class adds no state of its own.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * TranscodeType is the resource type the finished request delivers, as fixed by the transcodeClass
 * given to the constructor.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * The constructor has package access, so only code in com.brivetro.student1.utils can create
     * one directly. It passes all four arguments straight to the base builder.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide gl, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(gl, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners set earlier, while addListener further down appends one.
        // Both return the subclass so the chain can continue.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    @Override
    @SuppressWarnings({"unchecked", "CheckResult"})
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy keeps the subclass type, so a shared base request can be branched into variants
        // before differing options are applied.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>)super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(transformation);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>)super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        // The Integer and String overloads around this one route to the matching base overloads,
        // so resource ids and strings are not handled as generic models.
        return (GlideRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> lock() {
        // The base return value is not used; returning this already has the subclass type, so no
        // cast is needed.
        super.lock();
        return this;
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Width and height go to the base builder unchanged; for example, override(200, 100) asks
        // Glide for a 200 by 100 pixel result instead of the target's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> placeholder(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderId);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option,
                                                     Y value) {
        // Y ties the value to the option's declared type, so a value of the wrong type fails at
        // compile time.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The multiplier scales the target size; for example, 0.5 loads at half the width and half
        // the height. Glide accepts values from 0 to 1.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request must share TranscodeType, so a thumbnail of a different resource
        // type is rejected at compile time.
        return (GlideRequestBuilder<TranscodeType>)super.thumbnail(thumbnailRequest);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // This overload accepts only Bitmap transformations.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isDefaultTransformationAllowed) {
        // The flag is forwarded unchanged under the parameter name isDefaultTransformationAllowed;
        // true makes Glide use its animation executor for the load.
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isDefaultTransformationAllowed);
    }
}
