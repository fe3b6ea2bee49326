/*
 * Builds a white vertical layout in code, with an optional title above a picture, sets it into a
 * dialog and shows it; a tap on the content or outside closes it.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog showing a QR code (or any picture) under a title; a tap closes it.
 */
public class QrCodeDialog extends Dialog {
    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Fills the given dialog with the title and picture and shows it. */
    public void showQrCode(String title, Bitmap bitmap, final QrCodeDialog dialog) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, used on all four sides and as the gap under the title.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        // A null or empty title adds no title view, which leaves only the picture.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setPadding(0, 0, 0, pad);
            content.addView(titleView);
        }
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        // Lets the image view keep the bitmap's aspect ratio when its size is bounded.
        image.setAdjustViewBounds(true);
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showImage(String title, Bitmap bitmap, QrCodeDialog dialog) {
        showQrCode(title, bitmap, dialog);
    }
}
