/*
 * Shows a modal loading dialog with an animated GIF and a status message. It cannot be cancelled
 * by the back key or by an outside touch, so the caller has to dismiss it.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivetro.student1.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private TextView messageView;
    private String status;
    public LoadingDialog(Context context, String stu) {
        this(context, R.style.MyDialogStyleBottom);
        // A status of "0" selects the image-upload message; any other value, including null,
        // selects the image-recognition message.
        status = stu;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void loadImage() {
        // DiskCacheStrategy.DATA keeps the GIF's original source data in the disk cache rather
        // than decoded results.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).asGif().load(R.drawable.gif_loading).apply(requestOptions)
                .into(imageView);

    }

    public LoadingDialog setupAndShow(final LoadingDialog dialog) {
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();//得到dialog对应的window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These lookups use this instance's window, so the argument must be the same dialog whose
        // content was just set.
        imageView = (ImageView) findViewById(R.id.iv);
        messageView = (TextView) findViewById(R.id.message);
        if ("0".equals(status)) {
            messageView.setText("正在上传图片，请耐心等待");
        } else {
            messageView.setText("正在识别图片，请耐心等待");
        }
        loadImage();
        dialog.show();
        return dialog;
    }

}
