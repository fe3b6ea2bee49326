/*
 * Builds and shows a non-cancelable app update prompt with the version, release notes, and update,
 * later and cancel actions. buildUpdateView assigns view fields on this instance and wires each
 * button to its listener. The update button checks storage access, then either hands off to a
 * permission dialog or switches to the progress view and requests the download. Progress then
 * comes back through setDownloadedSize, setProgress and setTotalSize, which rely on the fields
 * buildUpdateView assigned.
 */
package com.brivetro.student1.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReleaseNoteAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.ResourceDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：APP更新弹框
 */

public class UpdateDialog extends Dialog {


    private Context act;
    private TextView versionTxt;
    private RecyclerView updateList;
    private LinearLayout btnLayout;
    private LinearLayout ctnLayout;
    private TextView progressTxt;
    private TextView totalTxt;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private TextView warnTxt;
    private TextView laterTxt;
    private TextView updateTxt;
    private LinearLayout progressLayout2;
    private TextView cancelTxt;

    private UpdateLaterListener laterListener;
    private UpdateDownloadListener downloadListener;
    private UpdateCancelListener cancelListener;


    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.act = context;
    }

    public interface UpdateCancelListener {
        void onCancel();
    }

    public void setCancelListener(UpdateCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows the given integer followed by M; any unit conversion is up to the caller.
     * buildUpdateView must run first on this instance, since it assigns progressTxt.
     */
    public void setDownloadedSize(int tempFileSize) {
        //下载进度
        progressTxt.setText(tempFileSize + "M");
    }

    public void setProgress(int progress) {
        //显示进度条
        progressBar.setProgress(progress);
    }

    /**
     * Same precondition as the other setters: totalTxt is assigned in buildUpdateView.
     */
    public void setTotalSize(int totalSize) {
        //总大小
        totalTxt.setText(totalSize + "M");
    }

    public interface UpdateLaterListener {
        void onLater();
    }

    public void setLaterListener(UpdateLaterListener listener) {
        this.laterListener = listener;
    }


    public interface UpdateDownloadListener {
        void onDownload(String url);
    }

    public void setDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
    }


    //显示升级界面
    public UpdateDialog buildUpdateView(boolean isUpgrade, String downUrl, String version, String description, UpdateDialog dialog) {
        dialog.setContentView(R.layout.custom_update_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        versionTxt = (TextView) dialog.findViewById(R.id.version);
        versionTxt.setText("V" + version);
        btnLayout = (LinearLayout) dialog.findViewById(R.id.btn_ly);
        ctnLayout = (LinearLayout) dialog.findViewById(R.id.content_ly);
        updateList = (RecyclerView) dialog.findViewById(R.id.update_list);

        List<String> list = new ArrayList<>();
        String content = TextUtils.isEmpty(description) ? "暂无内容" : description;
        list.add(content);
        ReleaseNoteAdapter adapter = new ReleaseNoteAdapter(act, list);
        updateList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        // Auto-measure lets the RecyclerView take its height from its items when its layout asks
        // it to wrap content.
        layoutManager.setAutoMeasureEnabled(true);
        updateList.setLayoutManager(layoutManager);

        warnTxt = (TextView) dialog.findViewById(R.id.warn_txt);
        laterTxt = (TextView) dialog.findViewById(R.id.later_txt);

        if (isUpgrade) {
            laterTxt.setVisibility(View.GONE);
        } else {
            laterTxt.setVisibility(View.VISIBLE);
        }

        updateTxt = (TextView) dialog.findViewById(R.id.update_txt);

        progressLayout = (RelativeLayout) dialog.findViewById(R.id.progress_ly);

        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        progressTxt = (TextView) dialog.findViewById(R.id.progress_txt);
        totalTxt = (TextView) dialog.findViewById(R.id.total_txt);
        progressLayout2 = (LinearLayout) dialog.findViewById(R.id.progress_ly2);
        cancelTxt = (TextView) dialog.findViewById(R.id.cancel_txt);
        dialog.show();


        updateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage access depends on API level: 22 to 29 need WRITE_EXTERNAL_STORAGE
                // granted, 30 and up need all-files access per isExternalStorageManager, and 21 or
                // lower passes without a check. Without access, the dialog is dismissed,
                // ResourceDownloader shows its permission dialog, and no download is requested.
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
                ) {
                    dialog.dismiss();
                    new ResourceDownloader(act).showPermissionDialog("2");
                } else {
                    // INVISIBLE rather than GONE keeps the hidden views' space, so the dialog does
                    // not shrink while the progress views take over. downUrl reaches
                    // downloadListener only if one was set.
                    btnLayout.setVisibility(View.INVISIBLE);
                    ctnLayout.setVisibility(View.INVISIBLE);

                    warnTxt.setVisibility(View.INVISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (downloadListener != null) downloadListener.onDownload(downUrl);
                    progressLayout2.setVisibility(View.VISIBLE);

                }
            }
        });

        laterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later and cancel buttons only relay to their listeners and do not dismiss
                // the dialog, so a listener must close it when that is wanted.
                if (laterListener != null) laterListener.onLater();
            }
        });


        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onCancel();
            }
        });


        return dialog;
    }


}
