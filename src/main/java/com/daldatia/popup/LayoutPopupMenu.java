/*
 * Shows a small vertical menu of room layout choices above an anchor view and reports the chosen
 * layout mode to a listener. init creates the popup window and an empty container for a context.
 * Each show rebuilds the items from the current room mode. The dismiss listener removes the items
 * again and reports dismissal with state 4. init must run before show, since show builds into the
 * container that init creates.
 */
package com.daldatia.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daldatia.R;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.base.AnswerPopupWindow;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.view.widget.CHIconWidget;
import com.ralvovo.util.ViewUtils;
import com.ralvovo.role.RoomConfig;

import skin.support.content.res.SkinCompatResources;

public class LayoutPopupMenu {
    private static LayoutPopupMenu instance;
    private AnswerPopupWindow popupWindow;
    private LinearLayout menuLayout;
    private OnPopupDismissListener itemListener;
    private MenuItemSelectListener selectListener;
    private Context context;
    private boolean isPip;

    /**
     * Items pass these modes: default 0, tile 1, and a third item passing 4 when isPip is set or 3
     * otherwise; the item whose mode equals the current room mode gets the highlight colour.
     */
    private void buildItems() {
        int currentLayoutMode = RoomConfig.getInstance().getRoomMode();

        int padding = (int) context.getResources().getDimension(R.dimen.dp_4);

        menuLayout.setPadding(padding, 0, padding, 0);

        //默认布局
        CHIconWidget defaultMenuItem = new CHIconWidget(context);
        defaultMenuItem.setIconRes(R.mipmap.icon_layout_default);
        defaultMenuItem.setText(ResourceStrings.getResourceString(context, R.string.layout_default));
        if (currentLayoutMode == 0) {
            defaultMenuItem.setSelectColor(SkinCompatResources.getColor(context, R.color.ch_color4));
        }

        menuLayout.addView(defaultMenuItem);

        defaultMenuItem.setPadding(0, padding, 0, padding);

        defaultMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(0);
                }
                dismiss();
            }
        });

        //平铺
        CHIconWidget tileMenuItem = new CHIconWidget(context);
        tileMenuItem.setIconRes(R.mipmap.icon_layout_tile);
        tileMenuItem.setText(ResourceStrings.getResourceString(context, R.string.layout_tile));
        if (currentLayoutMode == 1) {
            tileMenuItem.setSelectColor(SkinCompatResources.getColor(context, R.color.ch_color4));
        }
        menuLayout.addView(tileMenuItem);

        tileMenuItem.setPadding(0, padding, 0, padding);

        tileMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(1);
                }
                dismiss();
            }
        });

        // The third item is left out entirely for room type 6, so that menu has only two entries.
        if (RoomConfig.getInstance().getRoomType() != 6) {
            CHIconWidget focusMenuItem = new CHIconWidget(context);

            if (isPip) {
                focusMenuItem.setIconRes(R.mipmap.icon_layout_pip);
                focusMenuItem.setText(ResourceStrings.getResourceString(context, R.string.layout_pip));
                if (currentLayoutMode == 4) {
                    focusMenuItem.setSelectColor(SkinCompatResources.getColor(context, R.color.ch_color4));
                }
            } else {
                focusMenuItem.setIconRes(R.mipmap.icon_layout_focus);
                focusMenuItem.setText(ResourceStrings.getResourceString(context, R.string.layout_focus));
                if (currentLayoutMode == 3) {
                    focusMenuItem.setSelectColor(SkinCompatResources.getColor(context, R.color.ch_color4));
                }
            }

            menuLayout.addView(focusMenuItem);

            focusMenuItem.setPadding(0, padding, 0, padding);

            focusMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        // isPip is read at click time, so it follows the value from the latest
                        // init.
                        selectListener.onItemSelected(isPip ? 4 : 3);
                    }
                    dismiss();
                }
            });
        }
    }

    public static synchronized LayoutPopupMenu getInstance() {

        if (instance == null) {
            instance = new LayoutPopupMenu();
        }

        return instance;
    }

    /**
     * Checks both fields, so calling dismiss before init does nothing.
     */
    public void dismiss() {
        if (popupWindow != null && menuLayout != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each call replaces the popup and container with new ones bound to the given context and pip
     * flag.
     */
    public void init(Context context, boolean isPip) {
        this.context = context;
        this.isPip = isPip;
        popupWindow = new AnswerPopupWindow(context);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);

        menuLayout.setBackground(SkinCompatResources.getDrawable(context, R.drawable.shape_black_radius4));

        popupWindow.setContent(menuLayout);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (menuLayout != null) {
                    // Clearing here is what keeps repeated show calls from stacking duplicate
                    // items, since buildItems only ever adds views.
                    menuLayout.removeAllViews();
                }
                if (itemListener != null) {
                    itemListener.onDismissed(4);
                }
            }
        });
    }

    public void setDismissListener(OnPopupDismissListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectListener(MenuItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show(View anchor) {
        buildItems();

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        int[] measuredLen = ViewUtils.measureView(menuLayout);

        // Centres the menu over the anchor: a 300 px menu on a 100 px anchor gives -(300-100)/2 =
        // -100.
        int xOffset = -(measuredLen[0] - anchorWidth) / 2;
        // showAsDropDown starts below the anchor, so subtracting anchor height, menu height and 10
        // px lifts the menu above it with a 10 px gap; e.g. an 80 px anchor and a 240 px menu give
        // -330.
        int yOffset = -(anchorHeight + measuredLen[1] + 10);

        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * Receives the layout mode of the clicked item just before the menu dismisses itself.
     */
    public interface MenuItemSelectListener {
        void onItemSelected(int layoutMode);
    }
}
