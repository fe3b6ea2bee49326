/*
 * Shows a popup beside an anchor view for choosing a text size with a seek bar and a colour from a
 * ColorSelectorView. The constructor runs initView, which wires the bar, the colour callback and
 * the window. Each time show runs, it resets the colour selection, centres the popup on the
 * anchor's right side and reports the size. Colour picks reach the listener at once; the size
 * reaches it only when a drag ends and on each show.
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
import android.widget.TextView;

import com.ralvovo.R;

public class FontPopup {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Stays 8 until the bar first moves, because the bar listener is attached after
     * setProgress(10); show reports this field.
     */
    private int size = 8;
    private int color;
    private float scale;
    private FontListener listener;//监听器
    private TextView sizeText;//更新字体大小的文本
    public ColorSelectorView colorSelector;
    /**
     * Stores the picked colour and forwards it straight to the listener; this popup has no colour
     * preview.
     */
    ColorSelectorView.ColorSelectResultListener colorListener = new ColorSelectorView.ColorSelectResultListener() {
        @Override
        public void onColorSelect(int nColor) {
            color = nColor;
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
    };

    public FontPopup(Context context, boolean useLeftFrame){
        this.context = context;
        initView(useLeftFrame);
    }

    private void initView(boolean useLeftFrame){
        View v = LayoutInflater.from(context).inflate(R.layout.pop_font,null,false);
        sizeText = v.findViewById(R.id.textsize);
        ImageView leftFrameView = v.findViewById(R.id.frame_font_left);
        ImageView bottomFrameView = v.findViewById(R.id.frame_font_bottom);
        colorSelector = v.findViewById(R.id.font_color_select);
        colorSelector.setColorSelectResultListen(colorListener);
        if (useLeftFrame) {
            leftFrameView.setVisibility(View.VISIBLE);
        }else {
            bottomFrameView.setVisibility(View.VISIBLE);
        }

        SeekBar seekBar = v.findViewById(R.id.seek_bar);
        seekBar.setProgress(10);
        seekBar.setMax(100);
        // The label starts at the raw progress 10, while later updates show the scaled size.
        sizeText.setText(String.valueOf(10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                size = seekBar.getProgress();
                if (size < 8) {
                    size = 8;
                }
                // The label shows size times scale: progress 50 gives size 50 and label 30. Before
                // the first show, scale is 0, so the label reads 0.
                sizeText.setText(String.valueOf((int) (size * scale)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size sent to the listener is recomputed with the same clamp, so a drag
                // ending under 8 reports 8.
                if (listener != null) {
                    size = seekBar.getProgress();
                    if (size < 8) {
                        size = 8;
                    }
                    listener.onSizeChanged(size);
                }
            }
        });
        //根据子view计算出的宽和高
        v.measure(0, 0);
        if(popupWindow == null){
            popupWindow = new PopupWindow(context);
        }
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(v);
        //透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    public interface FontListener {
        void onSizeChanged(int size);
        void onColorChanged(int color);
    }

    public void setListener (FontListener listener) {
        this.listener = listener;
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
        colorSelector.resetSelection();
        //居中显示
        if (!popupWindow.isShowing()) {
            // The left edge sits at the anchor's right edge, and the vertical centre matches the
            // anchor's centre, using the height measured in initView.
            popupWindow.showAsDropDown(anchorView, anchorWidth, -contentHeight/2 - anchorHeight/2);
        }
        // Only the size is re-sent on show; the colour reaches the listener only through the
        // selector callback.
        if (listener != null) {
            listener.onSizeChanged(size);
        }

    }
}
