/*
 * Holds one shared toolbox popup that appears centred over the activity while dimming the rest of
 * its window. init must run first, because the listener setter, reset and show all use the view
 * and context it stores. Dismissal restores full window opacity and reports state 3 to the dismiss
 * listener.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.daldatia.R;
import com.daldatia.base.AnswerPopupWindow;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.view.barview.RoomControllerView;
import com.daldatia.view.toolview.CHToolboxView;
import com.ralvovo.util.ViewUtils;

public class ToolboxPopupManager {
    private static ToolboxPopupManager instance;
    private CHToolboxView toolboxView;
    private Context context;
    private AnswerPopupWindow popupWindow;
    private OnPopupDismissListener dismissListener;

    private ToolboxPopupManager() {
    }

    public static synchronized ToolboxPopupManager getInstance() {
        if (instance == null) {
            instance = new ToolboxPopupManager();
        }

        return instance;
    }

    public void reset() {
        toolboxView.bindAdapter();
    }

    public void dismiss() {
        if (popupWindow != null && toolboxView != null) {
            popupWindow.dismiss();
        }
    }

    public void init(Context context) {
        this.context = context;
        popupWindow = new AnswerPopupWindow(context);
        toolboxView = new CHToolboxView(context);

        popupWindow.setContent(toolboxView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opacity is restored first, so the window is undimmed even when no dismiss
                // listener is set.
                ViewUtils.setWindowAlpha(ToolboxPopupManager.this.context, 1.0f);
                if (dismissListener != null) {
                    dismissListener.onDismissed(3);
                }
            }
        });
    }

    public void setRoomControllerListener(RoomControllerView.RoomControllerListener toolboxListener) {
        toolboxView.setRoomControllerListener(toolboxListener);
    }

    public void setDismissListener(OnPopupDismissListener itemListener) {
        this.dismissListener = itemListener;
    }

    public void show() {
        // Context must be an Activity, since its decor view is used as the parent.
        View parentView = ((Activity) context).getWindow().getDecorView();

        // Width is set from the dp_200 dimension before every show.
        int width = (int) context.getResources().getDimension(R.dimen.dp_200);
        popupWindow.setWidth(width);

        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        // Dims the window to 40% opacity; the dismiss listener sets it back to 1.0.
        ViewUtils.setWindowAlpha(context, 0.4f);
    }
}
