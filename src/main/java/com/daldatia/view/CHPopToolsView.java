/*
 * Builds a skinnable pop-up bar of tool widgets for one peer, source and stream. Call
 * setOnYSWidgetClickListener, then setup, before any add method. setup stores the ids and
 * orientation and clears the children, and each widget captures the listener, ids and orientation
 * when it is created and added. The add methods pick widget type codes from their arguments, the
 * room type, the role restriction and the feature flags. Each widget gets the ids and padding
 * along the bar's axis, is refreshed, and is added at its measured size.
 */
package com.daldatia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.daldatia.R;
import com.daldatia.listener.OnYSWidgetClickListener;
import com.daldatia.view.widget.CHWidget;
import com.daldatia.view.widget.CHWidgetSingleIcon;
import com.daldatia.view.widget.CHWidgetSwitchIcon;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.util.ViewUtils;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class CHPopToolsView extends SkinCompatLinearLayout {
    private Context context;
    private OnYSWidgetClickListener clickListener;
    private String peerId;
    private String sourceId;
    private String streamId;
    private boolean vertical;

    public CHPopToolsView(Context context) {
        this(context, null);
    }

    public CHPopToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHPopToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setup(boolean vertical,String peerId, String sourceId, String streamId) {
        this.peerId = peerId;
        this.sourceId = sourceId;
        this.streamId = streamId;
        this.vertical = vertical;
        int smallPadding = (int) context.getResources().getDimension(R.dimen.dp_8);
        int largePadding = (int) context.getResources().getDimension(R.dimen.dp_10);
        // Puts the larger 10dp padding on the bar's long axis and the 8dp padding across it.
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        setBackground(SkinCompatResources.getDrawable(context, R.drawable.shape_page_back));
        setGravity(Gravity.CENTER);
        if (vertical) {
            setPadding(smallPadding, largePadding, smallPadding, largePadding);
        } else {
            setPadding(largePadding, smallPadding, largePadding, smallPadding);
        }
        // Clears earlier widgets, so setup can be called again to rebuild the bar.
        removeAllViews();
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addBaseWidgets() {
        // 2009 is skipped for room type 4 or when media files are disabled; 2001 and 2005 follow
        // in that order.
        if (RoomConfig.getInstance().getRoomType() != 4 && !FeatureFlags.isMediaFileDisabled()) {
            CHWidgetSwitchIcon mediaFile = createSwitchWidget(2009);
            addWidget(mediaFile);
        }
        CHWidgetSwitchIcon myMic = createSwitchWidget(2001);
        addWidget(myMic);
        CHWidgetSwitchIcon myCamera = createSwitchWidget(2005);
        addWidget(myCamera);
    }

    public void addAdminWidgets(boolean hasAuthority, int interactiveType) {
        CHWidgetSwitchIcon myMic = createSwitchWidget(2001);
        addWidget(myMic);
        CHWidgetSwitchIcon myCamera = createSwitchWidget(2005);
        addWidget(myCamera);
        if (!FeatureFlags.isMediaFileDisabled()) {
            CHWidgetSwitchIcon mediaFile = createSwitchWidget(2009);
            addWidget(mediaFile);
        }
        if (hasAuthority) {
            CHWidgetSingleIcon localPlayerMedia = createIconWidget(1006);
            addWidget(localPlayerMedia);
        }
        if (interactiveType != 0) {
            CHWidgetSwitchIcon screenShare = createSwitchWidget(2008);
            addWidget(screenShare);
        }

        // When the role is not restricted, a divider and then 1005 and 1007 end the bar.
        if (!RoomConfig.getInstance().isRoleRestricted()) {
            // separator before the trailing icon widgets
            addDivider(createDivider());

            CHWidgetSingleIcon raiseHand = createIconWidget(1005);
            addWidget(raiseHand);
            CHWidgetSingleIcon quite = createIconWidget(1007);
            addWidget(quite);

        }
    }

    private View createDivider() {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#979797"));
        return view;
    }

    public void addStudentWidgets(boolean hasAuthority, int interactiveType) {
        CHWidgetSwitchIcon myMic = createSwitchWidget(2001);
        addWidget(myMic);
        CHWidgetSwitchIcon myCamera = createSwitchWidget(2005);
        addWidget(myCamera);
        addWidget(createSwitchWidget(2007));
        addWidget(createSwitchWidget(2006));

        // In room type 6, the 1004 widget is left out.
        if (RoomConfig.getInstance().getRoomType() != 6) {
            addWidget(createIconWidget(1004));
        }

        if (hasAuthority) {
            CHWidgetSingleIcon localPlayerMedia = createIconWidget(1006);
            addWidget(localPlayerMedia);
        }

        if (interactiveType != 0) {
            CHWidgetSwitchIcon screenShare = createSwitchWidget(2008);
            addWidget(screenShare);
        }
    }

    private CHWidgetSwitchIcon createSwitchWidget(int type) {
        CHWidgetSwitchIcon widget = new CHWidgetSwitchIcon(context);
        // The listener is read at creation, so setting a new one later does not reach widgets
        // already added.
        widget.setOnYSWidgetClickListener(clickListener);
        widget.setType(type);
        return widget;
    }

    private CHWidgetSingleIcon createIconWidget(int type) {
        CHWidgetSingleIcon widget = new CHWidgetSingleIcon(context);
        widget.setOnYSWidgetClickListener(clickListener);
        widget.setType(type);
        return widget;
    }


    private void addWidget(CHWidget view) {
        // Ids are copied now; changing them needs setup and a rebuild.
        view.setPeerId(peerId);
        view.setSourceId(sourceId);
        view.setStreamId(streamId);
        int padding = (int) context.getResources().getDimension(R.dimen.dp_5);
        if (vertical) {
            view.setPadding(0, padding, 0, padding);
        } else {
            view.setPadding(padding, 0, padding, 0);
        }
        view.refreshWidget();
        // The measured width and height become the child's fixed layout size.
        int[] size = ViewUtils.measureView(view);
        addView(view, size[0], size[1]);
    }

    private void addDivider(View view) {
        // A 1dp line across the bar: full width when vertical, full height when horizontal.
        if (vertical) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_1)));
        } else {
            view.setLayoutParams(new LayoutParams((int) context.getResources().getDimension(R.dimen.dp_1), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(view);
    }

    public void setOnYSWidgetClickListener(OnYSWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
