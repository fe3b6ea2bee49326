/*
 * Shows a non-cancelable progress dialog for video work that appears as soon as it is constructed.
 * Callers then set the maximum and current progress and must dismiss the dialog themselves.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivetro.student1.R;

public class VideoProgressDialog extends Dialog {
    private Context context;
    private int mode;
    private View contentView;
    private ProgressBar progressBar;
    private TextView messageView;

    public VideoProgressDialog(Context context, int mode) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.mode = mode;

        // initView must run first, because updateMessage writes to the message view that initView
        // looks up.
        this.initView();
        this.updateMessage();
    }

    private void updateMessage() {
        // Mode 0 shows the compression message and mode 1 the upload message; any other mode
        // leaves the layout's own text.
        switch (this.mode) {
            case 0: this.messageView.setText("视频压缩中，请勿退出页面！"); break;
            case 1: this.messageView.setText("视频上传中，请勿退出页面！"); break;
        }
    }

    private void initView() {
        this.contentView = View.inflate(this.context, R.layout.dialog_progress, null);
        this.progressBar = contentView.findViewById(R.id.progress_bar_wheel);
        this.messageView = contentView.findViewById(R.id.text_message);

        this.setContentView(this.contentView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        this.show();
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
