/*
 * Shows a roster panel in a popup pinned to the top end of the activity window, through one lazily
 * created shared instance. show builds a new popup on each call, after hiding any current one and
 * initializing LocalDataManager; dismissal clears LocalDataManager and passes 2 to the listener.
 * The update methods forward data to the roster view only while the popup is visible.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import gardavex.bean.RoomUser;

import com.daldatia.R;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.view.barview.CHRosterView;
import com.ralvovo.util.ScreenHelper;

import java.util.ArrayList;

public class RosterPopup {

    private static RosterPopup instance;
    private PopupWindow popupWindow;
    private CHRosterView rosterView;
    private Context context;
    private OnPopupDismissListener listener;

    public synchronized static RosterPopup getInstance() {
        if (instance == null) {
            instance = new RosterPopup();
        }
        return instance;
    }

    private void initPopup() {
        //花名册界面
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_roster, null);
        rosterView = contentView.findViewById(R.id.ls_roster);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.YSPop_file_animation);
        // A transparent background together with outside touch lets a tap outside the panel
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing clears LocalDataManager, which show initializes again afterwards.
                LocalDataManager.getInstance().clear();
                if(listener != null) {
                    listener.onDismissed(2);
                }
            }
        });
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The reference is nulled only when the popup was showing; show replaces it either
            // way.
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        else
            return false;
    }

    public void updateRoster(ArrayList<RoomUser> users) {
        if (popupWindow != null && popupWindow.isShowing() && null != rosterView) {
            rosterView.setUsers(users);
        }
    }

    public void clearRoster() {
        if (popupWindow != null && popupWindow.isShowing() && null != rosterView) {
            rosterView.loadUsers();
        }
    }

    public void setRosterPosition(int position, int total) {
        if (popupWindow != null && popupWindow.isShowing() && null != rosterView) {
            rosterView.updateStudentCount(position, total);
        }
    }

    /**
     * Only the reference is dropped; a popup that is showing stays up, and the next getInstance
     * builds a fresh one.
     */
    public void clearInstance() {
        instance = null;
    }

    public void setListener(OnPopupDismissListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        this.context = context;
        //查看花名册
        hide();
        // Comes after hide, because that dismissal clears LocalDataManager.
        LocalDataManager.getInstance().init(this.context);
        initPopup();
        int[] size = ScreenHelper.getInstance().getScreenSize();
        // The height is the screen height minus 55dp; for example, 1080px at density 2 gives 1080
        // - 110 = 970.
        popupWindow.setHeight(size[1] - ScreenHelper.getInstance().dpToPx(55.0F));
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(),
                    Gravity.END | Gravity.TOP, 0, 0);
        }
    }
}
