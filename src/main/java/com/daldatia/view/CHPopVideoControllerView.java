/*
 * Vertical selector of three icons for a video mode. Clicking an icon tints it with ch_color4 and
 * the other two with ch_color3, then reports 0, 1 or 2 to ModeListener if one is set. The middle
 * icon starts selected, and refreshSelection returns to that state without calling the listener.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldatia.R;
import com.ralvovo.util.ViewUtils;

import skin.support.content.res.SkinCompatResources;

public class CHPopVideoControllerView extends LinearLayout {

    private Context context;
    private ImageView hideButton;
    private ImageView adminButton;
    private ImageView allButton;
    /**
     * May be null; clicks still update the tints.
     */
    private ModeListener modeListener;

    public CHPopVideoControllerView(Context context) {
        this(context, null);
    }

    public CHPopVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHPopVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews() {
        setBackground(SkinCompatResources.getDrawable(context, R.drawable.shape_pop_video_controller_bg));
        setOrientation(VERTICAL);
        int horizontalPadding = (int) context.getResources().getDimension(R.dimen.dp_5);
        int verticalPadding = (int) context.getResources().getDimension(R.dimen.dp_20);
        hideButton = new ImageView(context);
        setupIcon(hideButton, R.mipmap.ch_pop_video_hide);
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon 0 selected; the same pattern gives 1 for the admin icon and 2 for the all
                // icon.
                setIconSelected(hideButton, true);
                setIconSelected(adminButton, false);
                setIconSelected(allButton, false);
                if (modeListener != null) {
                    modeListener.onModeSelected(0);
                }
            }
        });
        addView(hideButton);
        hideButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        adminButton = new ImageView(context);
        setupIcon(adminButton, R.mipmap.ch_pop_video_admin);
        adminButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconSelected(hideButton, false);
                setIconSelected(adminButton, true);
                setIconSelected(allButton, false);
                if (modeListener != null) {
                    modeListener.onModeSelected(1);
                }
            }
        });
        addView(adminButton);
        adminButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        allButton = new ImageView(context);
        setupIcon(allButton, R.mipmap.ch_pop_video_all);
        allButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconSelected(hideButton, false);
                setIconSelected(adminButton, false);
                setIconSelected(allButton, true);
                if (modeListener != null) {
                    modeListener.onModeSelected(2);
                }
            }
        });
        addView(allButton);
        allButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Default selection, shown without a listener call.
        setIconSelected(adminButton, true);
    }

    private void setIconSelected(ImageView imageView, boolean isSelected) {
        // Both colors are looked up from the current skin on each call, so the tints follow skin
        // changes.
        int selectedColor = SkinCompatResources.getColor(context, R.color.ch_color4);
        int normalColor = SkinCompatResources.getColor(context, R.color.ch_color3);
        ViewUtils.tintImageWithColor(imageView, isSelected ? selectedColor : normalColor);
    }

    private void setupIcon(ImageView imageView, int drawable) {
        imageView.setImageResource(drawable);
        ViewUtils.tintImageWithColor(imageView, SkinCompatResources.getColor(context, R.color.ch_color3));
    }

    public void refreshSelection() {
        setIconSelected(hideButton, false);
        setIconSelected(adminButton, true);
        setIconSelected(allButton, false);
    }

    public void setPopVideoLayoutListener(ModeListener listener) {
        modeListener = listener;
    }

    public interface ModeListener {
        void onModeSelected(int type);
    }
}
