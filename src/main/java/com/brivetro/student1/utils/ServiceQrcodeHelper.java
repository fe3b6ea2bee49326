/*
 * Fetches a personal service QR code and a group QR code for the user and shows them in a
 * ServiceAndGroupQrDialog. create builds a new helper each time. fetchQrcode asks StuHttpManager
 * for the two image URLs, clears the previous bitmaps and calls loadQrcodes. That method downloads
 * both images with Glide and zips the two completion signals, so the dialog is updated only after
 * both sides have emitted. The bitmap fields are written by the Glide targets and read in onNext
 * on the main thread.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.entity.GroupQrcodeBean;
import com.brivetro.student1.view.ServiceAndGroupQrDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码管理工具类
 */

public class ServiceQrcodeHelper {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 网络访问管理类
     */
    private StuHttpManager qrcodeApi;
    /**
     * 订阅者
     */
    private Disposable disposable;
    /**
     * 二维码下载完成点击弹窗
     */
    private ServiceAndGroupQrDialog qrDialog;
    /**
     * Private; instances come from create.
     */
    private ServiceQrcodeHelper(Context context) {
        this.context = context;
        qrcodeApi = new StuHttpManager(context);
        qrDialog = new ServiceAndGroupQrDialog(context);
    }

    public static ServiceQrcodeHelper create(Context context) {

        return new ServiceQrcodeHelper(context);
    }
    /**
     * Both bitmaps are reset to null by fetchQrcode before each load, so onNext sees only the
     * images from the current fetch.
     */
    private Bitmap groupQrBitmap = null;//二维码
    private Bitmap kfQrBitmap = null;//专属客服二维码
    /**
     * 加载url图片为bitmap
     * @param kfUrl 个人二维码的url
     * @param groupUrl 群组二维码的url
     */
    private void loadQrcodes(final String kfUrl, final String groupUrl) {
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                Glide.with(context).asBitmap().load(kfUrl).addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The message passed here is what onError shows as a Toast.
                        emitter.onError(new Exception("获取专属客服信息失败"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>(1000,1000) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        kfQrBitmap = resource;
                        emitter.onNext(1);
                    }
                });

            }
                }).subscribeOn(Schedulers.io()),//下载二维码
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                        // With no group URL this side emits 0 straight away, so the zip still
                        // fires with only the service image and groupQrBitmap stays null.
                        if (!TextUtils.isEmpty(groupUrl)) {
                            Glide.with(context).asBitmap().load(groupUrl).addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    emitter.onError(new Exception("获取专属班级群信息失败"));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                    return false;
                                }
                            }).into(new SimpleTarget<Bitmap>(1000,1000) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    groupQrBitmap = resource;
                                    emitter.onNext(1);
                                }
                            });
                        }else{
                            emitter.onNext(0);
                        }
                    }
                }).subscribeOn(Schedulers.io()),
                new BiFunction<Integer, Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer, Integer integer2) throws Exception {
                        return integer + integer2;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Integer i) {
                if (kfQrBitmap == null && groupQrBitmap ==null) {
                    Toast.makeText(context,"当前地区暂无专属客服",Toast.LENGTH_LONG).show();
                }else {
                    // The view is set up only when the dialog is not already showing; otherwise
                    // the images are replaced in place.
                    if (!qrDialog.isShowing()) {
                        qrDialog.initView();
                    }
                    qrDialog.setGroupQrCode(kfQrBitmap);
                    qrDialog.setServiceQrCode(groupQrBitmap);
                }
            }

            @Override
            public void onComplete() {
                if (disposable!=null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });

    }

    /**
     * 1.发送获取二维码的请求
     * 2.保存bitmap
     * 3，获取地址
     */
    public void fetchQrcode() {
        qrcodeApi.getGroupQrcode(new StuHttpManager.GroupQrcodeCallback() {
            @Override
            public void OnHttpError(String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GroupQrcodeBean groupQrcodeBean) {
                groupQrBitmap = null;
                kfQrBitmap = null;
                if (groupQrcodeBean == null || groupQrcodeBean.getGroup() == null) {
                    Toast.makeText(context,"获取二维码异常",Toast.LENGTH_SHORT).show();
                }else{
                    loadQrcodes(groupQrcodeBean.getGroup().getKf_url(),groupQrcodeBean.getGroup().getQr_url());
                }
            }
        });
    }
}
