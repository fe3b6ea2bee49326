/*
 * Shared popup offering two options, photo and album, which report through the IndexListener set
 * by setCallback and then close the popup. getInstance creates the single instance lazily. init
 * must run with a context before showAbove, because init sets the content view that showAbove
 * measures.
 */
package com.ralvovo.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvovo.R;
import com.ralvovo.zoom.IndexListener;
import com.ralvovo.util.ViewUtils;

/***
 * Popup window offering the photo and album options for uploading an image
 */
public class UploadImgPopup extends PopupWindow {
    private static UploadImgPopup instance;
    private IndexListener callback;

    public static synchronized UploadImgPopup getInstance() {
        if (instance == null) {
            instance = new UploadImgPopup();
        }
        return instance;
    }

    @SuppressLint("InflateParams")
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_blackboard_upload_img, null);
        TextView photoText = view.findViewById(R.id.tv_photo);
        TextView albumText = view.findViewById(R.id.tv_album);

        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options pass the same value, 103. Photo calls onIndexChanged and album
                // calls onIndexSelected.
                if (callback != null)
                    callback.onIndexChanged(103);
                dismiss();
            }
        });

        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onIndexSelected(103);
                dismiss();
            }
        });

        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setTouchable(true);
    }

    public void setCallback(IndexListener callback) {
        this.callback = callback;
    }

    public void showAbove(View anchor) {
        // Index 1 of measureView's result is taken as the height. showAsDropDown places the popup
        // below the anchor, so the y offset lifts it by its own height, the anchor's height and 5
        // more pixels. With a height of 200 and an anchor of 60, the offset is -265; x is shifted
        // 10 pixels to the right.
        int height = ViewUtils.measureView(getContentView())[1];
        showAsDropDown(anchor, 10, -(height + anchor.getHeight() + 5));

    }


}
