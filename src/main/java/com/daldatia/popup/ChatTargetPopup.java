/*
 * Shows a small menu of three chat targets (types 1, 2 and 3), highlights the current one and
 * reports a tapped one to a listener. Call show(type) before showAsDropDown: show inflates and
 * measures the content and creates or reuses the PopupWindow, and showAsDropDown then uses those
 * measured sizes to place it above an anchor. Showing dims the host Activity window to 0.8 alpha,
 * and the dismiss listener set in show puts it back to 1. The context must be an Activity, because
 * window alpha is changed through it.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldatia.R;

public class ChatTargetPopup {
    private PopupWindow popup;
    /**
     * Static, so the last type passed to show is shared by every instance; it only sets the
     * highlight at the time show is called.
     */
    private static int selectedType = 1;
    private Context context;
    private View contentView;
    private TextView allChatText;
    private TextView otherChatText;
    private TextView selfChatText;

    private ChatTypeListener listener;

    public interface ChatTypeListener {
        void onChatTypeSelected(int type);
    }

    public void setTypeListener(ChatTypeListener l) {
        this.listener = l;
    }

    public ChatTargetPopup(Context context) {
        this.context = context;
    }

    /**
     * Paints the chosen option in the blue_btn colour and the other two white; a type outside 1 to
     * 3 leaves all colours as they are. The early return covers calls made before show has
     * inflated the views, when the TextViews are still null.
     */
    private void updateTextColors( int type) {
        if (contentView == null) return;

        if (type == 1) {
            allChatText.setTextColor(context.getResources().getColor(R.color.blue_btn));
            otherChatText.setTextColor(Color.WHITE);
            selfChatText.setTextColor(Color.WHITE);
        } else if (type == 2) {
            allChatText.setTextColor(Color.WHITE);
            otherChatText.setTextColor(context.getResources().getColor(R.color.blue_btn));
            selfChatText.setTextColor(Color.WHITE);
        } else if(type == 3) {
            allChatText.setTextColor(Color.WHITE);
            otherChatText.setTextColor(Color.WHITE);
            selfChatText.setTextColor(context.getResources().getColor(R.color.blue_btn));
        }
    }


    private void setWindowAlpha(Float alpha) {
        // Casting a non-Activity context here throws ClassCastException; the alpha applies to the
        // whole host window, not only to the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void dismissView() {

        if (popup != null) {

            popup.dismiss();
        }
    }

    public void show(int type) {
        selectedType = type;
        // A new content view is inflated on each show call, so the click listeners and colours are
        // rebuilt each time while the PopupWindow itself is reused.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_selected_chat, null, false);
        // Measuring with unspecified specs gives the wrap-content size that showAsDropDown later
        // reads to compute its offsets.
        contentView.measure(0, 0);
        allChatText = contentView.findViewById(R.id.msg_all_chat);
        otherChatText = contentView.findViewById(R.id.msg_other_chat);
        selfChatText = contentView.findViewById(R.id.msg_self_chat);
        updateTextColors(selectedType);

        allChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless a listener is set; with one, the option is
                // highlighted, reported and the popup closed.
                if (listener != null) {
                    updateTextColors(1);
                    listener.onChatTypeSelected(1);
                    dismissView();
                }
            }
        });

        otherChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    updateTextColors(2);
                    listener.onChatTypeSelected(2);
                    dismissView();
                }
            }
        });

        selfChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    updateTextColors(3);
                    listener.onChatTypeSelected(3);
                    dismissView();
                }
            }
        });

        if (popup == null) {
            popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popup.setContentView(contentView);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0x00cccccc));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Runs however the popup closes, whether from a tap on an option or outside it, so the
        // dimmed window is always restored.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public boolean isShowing() {
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }

    /**
     * Does nothing until show has created the popup. The window is dimmed to 0.8 even when the
     * popup was already showing.
     */
    public void showAsDropDown(View parentView, View tv) {
        if (popup != null) {

            int popHeight = popup.getContentView().getMeasuredHeight();
            int popWidth = popup.getContentView().getMeasuredWidth();
            int tvHeight = tv.getMeasuredHeight();
            int parentWidth = parentView.getMeasuredWidth();

            // place the popup above the anchor, shifted left so it ends at three quarters of the anchor width
            if (!popup.isShowing()) {
                // Example: popWidth 200 and parentWidth 402 give 402 / 4 * 3 = 300 (integer
                // division first), so x = -(200 - 300) = 100. popHeight 120 and tvHeight 40 give y
                // = -(120 + 40 - 10) = -150, which lifts the popup 150 px up from the anchor's
                // bottom edge.
                popup.showAsDropDown(parentView, -(popWidth - (parentWidth / 4* 3)), -(popHeight + tvHeight - 10));
            }
            setWindowAlpha(0.8f);
        }
    }

}
