/*
 * Lets the user drag a popup window by touch while keeping it inside an anchor view's bounds, and
 * reports the final position on release. On each move, the touch offset recorded at the down event
 * is subtracted from the raw screen coordinates, the result is clamped, and the popup is moved
 * there. setAnchorView must be called before a move arrives, because the move branch reads the
 * anchor's position and size.
 */
package com.daldatia.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.ralvovo.util.NotchUtils;

public class DraggablePopupTouchListener implements View.OnTouchListener {

	private int downX;
	private int downY;
	private int dragX;
	private int dragY;
	private PopupWindow popupWindow;
	private DragListener dragListener;
	private Context context;
	private View anchorView;

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public DraggablePopupTouchListener(PopupWindow popupWindow, Context context) {
		this.popupWindow = popupWindow;
		this.context = context;
		NotchUtils.hasHuaweiNotch(context);
		NotchUtils.hasOppoNotch(this.context);
		NotchUtils.hasFeatureSupportNotch(this.context);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		RoomUser me = CHRoomInterface.getInstance().getMySelf();
		// Every event is consumed, but no dragging happens when there is no current user or the
		// user's role is -1.
		if (me == null || me.role == -1) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragX = (int) (event.getRawX() - downX);
			dragY = (int) (event.getRawY() - downY);

			int contentHeight = popupWindow.getHeight();
			int contentWidth = popupWindow.getWidth();

			// A popup sized WRAP_CONTENT reports a non-positive width or height, so its content
			// view is measured instead.
			if (contentHeight <= 0 || contentWidth <= 0) {
				popupWindow.getContentView().measure(0, 0);
				contentHeight = popupWindow.getContentView().getMeasuredHeight();
				contentWidth = popupWindow.getContentView().getMeasuredWidth();
			}

			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);

			int minY = location[1];
			int maxY = location[1] + anchorView.getMeasuredHeight() - contentHeight ;
			int maxX = anchorView.getMeasuredWidth() - contentWidth;

			if (dragY < minY) {
				dragY = minY;
			}

			// Checked after the minimum, so if the popup is taller than the anchor the top clamps
			// to maxY; e.g. anchor top 100, anchor height 500 and popup height 200 keep y within
			// 100..400.
			if (dragY >= maxY) {
				dragY = maxY;
			}

			if (dragX <= 0) {
				dragX = 0;
			}

			if (dragX >= maxX) {
				dragX = maxX;
			}

			popupWindow.update(dragX, dragY, -1, -1, true);
			break;
		case MotionEvent.ACTION_UP:
			if (dragListener != null) {
				dragListener.onDrop(dragX, dragY);
			}
			break;
		}
		return true;
	}

	public interface DragListener {
		void onDrop(int x, int y);
	}
}
