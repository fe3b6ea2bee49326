/*
 * Shows a dialog whose checkbox toggles a read mode between 0 and 1; back and outside touches
 * cannot cancel it. The choice is kept as the int "type" in the "my_prefs" shared preferences,
 * mirrored in readMode and shown through the hint text color. It is passed to
 * OcrApiClient.requestAutoOcr on every change. initView() must be called to inflate and wire the
 * views; it also restores the saved state and sends it once.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardavex.rtc.R;
import com.brivetro.student1.utils.OcrApiClient;

public class ReadModeDialog extends Dialog {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView noticeView;
    private CheckBox readCheckBox;
    public TextView hintView;
    private ImageView closeButton;
    private Context context;
    /**
     * Holds 0 or 1. The checkbox listener and the restore step set it before each uploadReadMode,
     * which reads it.
     */
    private int readMode = 0;
    public ReadModeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends the current readMode through a new OcrApiClient. Both callbacks are empty, so success
     * and failure leave the dialog unchanged.
     */
    private void uploadReadMode() {
        OcrApiClient ocrApiClient = new OcrApiClient(context);
        ocrApiClient.requestAutoOcr(readMode, new OcrApiClient.OcrCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_read_mode, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        noticeView = view.findViewById(R.id.notice);
        LinearLayout checkboxLayout = view.findViewById(R.id.checkboxLayout);
        readCheckBox = view.findViewById(gardavex.rtc.R.id.checkbox);
        hintView = view.findViewById(R.id.hint);
        closeButton = view.findViewById(R.id.close);
        // Registered before the saved state is applied below, so it can also fire during initView.
        readCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    readMode = 1;
                    SharedPreferences sharedPreferences;
                    sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("type", 1);
                    // apply() writes to disk asynchronously, but the in-memory value is visible to
                    // later reads at once.
                    editor.apply();
                    hintView.setTextColor(Color.parseColor("#333333"));
                    uploadReadMode();
                } else {
                    readMode = 0;
                    SharedPreferences sharedPreferences;
                    sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("type", 0);
                    editor.apply();
                    hintView.setTextColor(Color.parseColor("#B8B8B8"));
                    uploadReadMode();
                }
            }
        });

        // Restores the saved mode, defaulting to 0 when none was stored. setChecked notifies the
        // listener only when the checked state changes. So when the saved state differs from the
        // layout's initial state, the listener also saves and uploads before this branch uploads
        // again.
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        int type = sharedPreferences.getInt("type", 0);
        if (type == 1) {
            readCheckBox.setChecked(true);
            hintView.setTextColor(Color.parseColor("#333333"));
            readMode = 1;
            uploadReadMode();
        } else {
            readCheckBox.setChecked(false);
            hintView.setTextColor(Color.parseColor("#B8B8B8"));
            readMode = 0;
            uploadReadMode();
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
