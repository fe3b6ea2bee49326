/*
 * Popup that inflates a user list layout and places itself against the top right of a given view.
 * Its list container is emptied each time it is dismissed.
 */
package com.ralvovo.viewUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvovo.R;
import com.ralvovo.util.ViewUtils;

public class UserListPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private LinearLayout userListLayout;
    @SuppressLint("InflateParams")
    public UserListPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_blackboard_user_list, null);
        userListLayout = view.findViewById(R.id.ll_user);

        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
        setOutsideTouchable(false);
        setTouchable(true);
    }

    private void clearUsers() {

    }

    public void show(View anchor) {
        clearUsers();
        int[] size = ViewUtils.measureView(getContentView());
        // size[0] is taken as the popup width. The x offset lines up the popup's right edge with
        // the anchor's: an anchor 300 wide and a popup 180 wide give 120. The y offset of minus
        // the anchor height moves the popup's top from the anchor's bottom up to its top.
        showAsDropDown(anchor, anchor.getWidth() - size[0], -anchor.getHeight());

    }

    @Override
    public void onDismiss() {
        userListLayout.removeAllViews();
    }

    public void setUserSelectListener(UserSelectListener listener) {

    }

    public interface UserSelectListener {

    }
}
