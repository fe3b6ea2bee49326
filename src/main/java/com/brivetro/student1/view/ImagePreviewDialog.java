/*
 * Shows a remote image, loaded with Glide, in a dialog with a transparent window background; a tap
 * on the image, the back key or a touch outside closes it.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;

public class ImagePreviewDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private String imageUrl;
    public ImagePreviewDialog(Context context, String url) {
        // Delegates to the theme constructor with the app's dialog style, then keeps the URL for
        // setupAndShow.
        this(context, R.style.MyDialogStyleBottom);
        this.imageUrl = url;
    }

    public ImagePreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * findViewById runs on this instance while the layout is set on the argument, so the image
     * view is found only when the argument is this same dialog.
     */
    public ImagePreviewDialog setupAndShow(final ImagePreviewDialog dialog) {
        dialog.setContentView(R.layout.dialog_image_preview);
        Window window = dialog.getWindow();//得到dialog对应的window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = (ImageView) findViewById(R.id.image_preview);
        Glide.with(this.context).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
