/*
 * Shows a bottom-anchored, full-width dialog with three text buttons: primary, secondary and
 * cancel. The caller creates it with a theme resource, may register the two click listeners, then
 * passes the dialog to showDialog. showDialog inflates the layout, sizes the window, shows it and
 * wires the buttons. Each button dismisses the dialog first; cancel only dismisses.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivetro.student1.R;
import org.xutils.common.util.DensityUtil;

public class BottomDialog extends Dialog {
    private TextView secondaryButton;
    private TextView primaryButton;
    private TextView cancelButton;

    private Context context;
    private static final String logTag = BottomDialog.class.getName();

    private PrimaryClickListener primaryListener;
    private SecondaryClickListener secondaryListener;


    /**
     * text_dialog is the theme resource handed to Dialog; the context is kept for inflating the
     * layout in showDialog.
     */
    public BottomDialog(Context context, int text_dialog) {
        super(context, text_dialog);
        this.context = context;
    }

    /**
     * Needs the button fields that showDialog assigns, so it must run after them. Listeners are
     * read at click time, so setting one after showDialog still takes effect; a null listener
     * leaves a plain dismiss.
     */
    private void bindListeners(final BottomDialog dialog) {
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(primaryListener !=null){
                    primaryListener.onPrimaryClick();
                }

            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(secondaryListener !=null){
                    secondaryListener.onSecondaryClick();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    public void setSecondaryListener(SecondaryClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setPrimaryListener(PrimaryClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public  BottomDialog showDialog(BottomDialog dialog) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null);
        // Back press and outside taps are both disabled, so only a button click or a direct
        // dismiss call closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        secondaryButton = (TextView) contentView.findViewById(R.id.tv_add_open_album);
        primaryButton = (TextView) contentView.findViewById(R.id.tv_add_open_camera);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_add_cancel);


        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Bottom gravity with y of 0 keeps the window flush with the bottom edge, stretched to
            // full screen width.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DensityUtil.getScreenWidth(); // 宽度
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
        bindListeners(dialog);
        return dialog;
    }

    public interface PrimaryClickListener {
        void onPrimaryClick();
    }

    public interface SecondaryClickListener {
        void onSecondaryClick();
    }


}
