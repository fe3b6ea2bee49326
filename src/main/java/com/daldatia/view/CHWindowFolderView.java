/*
 * Image button that toggles MultiWhiteboardManager visibility on each click. Whether it shows is
 * decided once, at construction, from the room role and a feature flag.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gardavex.bean.RoomUser;

import com.daldatia.R;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MultiWhiteboardManager;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatImageView;

/**
 * Window folder button, shown only to teachers when the feature is enabled.
 */
public class CHWindowFolderView extends SkinCompatImageView implements View.OnClickListener {


    public CHWindowFolderView(Context context) {
        this(context, null);
    }

    public CHWindowFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHWindowFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setBackground(SkinCompatResources.getDrawable(context, R.drawable.selector_window_folder));
        // The role is checked only here. Either condition hides the view, and VISIBLE is never
        // set, so otherwise the visibility from the layout stays.
        if (RoomConfig.getInstance().getRoomRole() != RoomUser.ROLE_TYPE_TEACHER) {
            setVisibility(GONE);
        }
        if (!FeatureFlags.isWindowFolderEnabled()) {
            setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        MultiWhiteboardManager.getInstance().toggleVisibility();
    }
}
