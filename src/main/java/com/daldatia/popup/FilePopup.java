/*
 * Slides in a file list panel pinned to the top end corner of the Activity window, rebuilt from
 * scratch on each show. show closes any open window, builds a new one, sets its height to the
 * screen height minus 55dp and shows it. Each dismissal, from dismiss, an outside tap or back,
 * reports code 1 to the registered listener. refresh asks the file view to reload only while the
 * panel is on screen.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldatia.R;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.view.barview.CHFileView;
import com.ralvovo.util.ScreenHelper;

public class FilePopup {
	private static FilePopup instance = null;
	private PopupWindow popupWindow;
	private Context context;
	private CHFileView fileView;
	private OnPopupDismissListener listener;

	public synchronized static FilePopup getInstance() {
		if (instance == null) {
			instance = new FilePopup();
		}
		return instance;
	}

	private void initView() {
		ViewGroup contents = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_file, null);
		fileView = contents.findViewById(R.id.ls_file);

		popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setContentView(contents);
		popupWindow.setAnimationStyle(R.style.YSPop_file_animation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Outside touches plus focus let a tap outside or the back key close the window, which
		// also fires the dismiss listener.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				if (listener != null) {
					listener.onDismissed(1);
				}
			}
		});
	}

	public void dismiss() {
		// Only a showing window is closed and dropped; a built but hidden one stays referenced.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public void refresh() {
		if (popupWindow != null && popupWindow.isShowing()) {
			if (fileView != null) {
				fileView.refreshFiles();
			}
		}
	}

	public void release() {
		// Clears only the singleton; an open window and the listener stay with the old object.
		instance = null;
	}

	public void setListener(OnPopupDismissListener listener) {
		this.listener = listener;
	}

	public void show(Context context) {
		this.context = context;
		dismiss();
		initView();
		int[] screenSize = ScreenHelper.getInstance().getScreenSize();
		popupWindow.setHeight(screenSize[1] - ScreenHelper.getInstance().dpToPx(55));

		if (!popupWindow.isShowing()) {
			View decorView = ((Activity) this.context).getWindow().getDecorView();
			popupWindow.showAtLocation(decorView, Gravity.END | Gravity.TOP, 0, 0);
		}

	}

}
