/*
 * Shows a popup beside an anchor view with a seek bar for choosing an eraser radius. The
 * constructor runs initView, which inflates the layout, wires the bar and configures the window.
 * Then show centres the popup on the anchor's right side. Dragging the bar only resizes the
 * preview point; the listener hears the radius when a drag ends and on each show.
 */
package com.ralvovo.viewUi.paintview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.ralvovo.R;
import skin.support.content.res.SkinCompatResources;

public class EraserPopup {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Clamped to at least 8. It stays 8 until the bar first moves, because the bar listener is
     * attached after setProgress(10).
     */
    private int radius = 8;
    private float scale;
    private ImageView leftFrameView, bottomFrameView;
    public RadiusListener listener;//监听器
    public interface RadiusListener {
        void onRadiusChanged(int radius);
    }
    public void setListener (RadiusListener listener) {
        this.listener = listener;
    }

    public EraserPopup(Context context, boolean useLeftFrame){
        this.context = context;
        initView(useLeftFrame);
    }

    private void initView(boolean useLeftFrame){
        View v = LayoutInflater.from(context).inflate(R.layout.pop_eraser,null,false);
        final CHPointView pointView = v.findViewById(R.id.point);
        leftFrameView = v.findViewById(R.id.frame_eraser_left);
        bottomFrameView = v.findViewById(R.id.frame_eraser_bottom);
        pointView.setColor(SkinCompatResources.getColor(context,R.color.unselect_icon_color));
        if (useLeftFrame) {
            leftFrameView.setVisibility(View.VISIBLE);
        }else {
            bottomFrameView.setVisibility(View.VISIBLE);
        }
        SeekBar seekBar = v.findViewById(R.id.seek_bar);
        seekBar.setProgress(10);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radius = seekBar.getProgress();
                // Progress under 8 becomes 8. For example, progress 3 gives radius 8 and, once
                // show has set scale, a preview radius of (int)(8*0.6)=4.
                if (radius < 8) {
                    radius = 8;
                }
                pointView.setRadius((int) (radius * scale));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    radius = seekBar.getProgress();
                    if (radius < 8) {
                        radius = 8;
                    }
                    listener.onRadiusChanged(radius);
                }
            }
        });
        // Unspecified measure specs record the content's natural height, which show reads to
        // centre the popup.
        v.measure(0, 0);
        if(popupWindow == null){
            popupWindow = new PopupWindow(context);
        }
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(v);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    public void dismiss(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View anchorView){
        if (popupWindow == null) {
            return;
        }
        scale = 0.6f;

        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int contentHeight =  popupWindow.getContentView().getMeasuredHeight();

        //居中显示
        if (!popupWindow.isShowing()) {
            // An x offset of anchorWidth puts the popup's left edge at the anchor's right edge.
            // The y offset lifts it by half of each height: with an anchor 100 high and content
            // 300 high it is -200, so both centres sit 50 px above the anchor's bottom.
            popupWindow.showAsDropDown(anchorView, anchorWidth, -contentHeight/2 - anchorHeight/2);
        }
        // Runs even when the popup was already showing, re-sending the current radius without
        // moving the popup.
        if (listener != null) {
            listener.onRadiusChanged(radius);
        }

    }
}
