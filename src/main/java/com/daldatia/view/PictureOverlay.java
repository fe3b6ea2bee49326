/*
 * Shows an image over a dimmed layer inside a given FrameLayout or RelativeLayout parent. The
 * constructor builds the dim frame and its image view once. showImage attaches the frame to the
 * parent and loads the url with Glide, and tapping the frame detaches it. Only one parent field is
 * ever set, and for any other parent type both stay null.
 */
package com.daldatia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

/**
 * 图片的弹出显示容器
 */
public class PictureOverlay {

    /**
     * Used to create the overlay views and as the Glide request context.
     */
    private Context context;

    /**
     * FrameLayout类型的父容器
     */
    private FrameLayout containerFrame;

    /**
     * RelativeLayout类型的父容器
     */
    private RelativeLayout containerLayout;

    /**
     * 灰色遮罩层，可以屏蔽其他区域的点击事件
     */
    private FrameLayout overlayFrame;

    /**
     * 显示的图片View
     */
    private ImageView overlayImage;

    /**
     * @param context 上下文
     * @param overlayContainer 父容器
     */
    public PictureOverlay(Context context, View overlayContainer) {

        this.context = context;

        // Which field is non-null decides which parent is used by removeOverlay and showImage.
        if (overlayContainer instanceof FrameLayout) {
            containerFrame = (FrameLayout) overlayContainer;
        } else if (overlayContainer instanceof RelativeLayout){
            containerLayout = (RelativeLayout) overlayContainer;
        }

        overlayFrame = new FrameLayout(this.context);
        // A semi-transparent black background; because the frame has a click listener, touches on
        // it do not reach the views underneath.
        overlayFrame.setBackgroundColor(Color.parseColor("#70000000"));

        overlayImage = new ImageView(this.context);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
        overlayImage.setAdjustViewBounds(true);
        overlayFrame.addView(overlayImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) overlayImage.getLayoutParams();
        imageLayoutParams.gravity = Gravity.CENTER;

        overlayImage.setLayoutParams(imageLayoutParams);

        overlayFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay();
            }
        });
    }

    /**
     * 移除显示的图片
     */
    private void removeOverlay() {
        if (overlayFrame == null) {
            return;
        }

        if (containerFrame != null) {
            containerFrame.removeView(overlayFrame);
        } else {
            // Reached whenever containerFrame is null, so this uses the RelativeLayout parent.
            containerLayout.removeView(overlayFrame);
        }
    }

    /**
     * 显示图片
     * @param url 图片地址
     */
    public void showImage(String url) {

        if (containerFrame != null) {
            // Removing first means repeated calls do not try to add a view that already has a
            // parent, which would throw IllegalStateException.
            containerFrame.removeView(overlayFrame);
            containerFrame.addView(overlayFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            containerLayout.removeView(overlayFrame);
            containerLayout.addView(overlayFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The image loads asynchronously, so the dim frame can appear before the picture does.
        Glide.with(context).asDrawable().load(url).into(overlayImage);
    }
}
