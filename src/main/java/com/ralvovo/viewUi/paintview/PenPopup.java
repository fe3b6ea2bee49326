/*
 * Shows a popup beside an anchor view for choosing a pen tool, a stroke size and a colour. The
 * constructor runs initView, which wires four tool icons, a ColorSelectorView and a seek bar, and
 * configures the window. The fields penType, size and color hold the current choice. Tool and
 * colour picks reach the listener at once, sizes reach it when a drag ends, and show re-sends tool
 * and size each time. The tool icons are tinted so that exactly one carries the selected colour.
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

import com.gardavex.whiteboardsdk.model.DrawTool;
import com.ralvovo.R;
import com.ralvovo.util.ViewUtils;
import skin.support.content.res.SkinCompatResources;

public class PenPopup {
    private Context context;
    private PopupWindow popupWindow;
    private DrawTool penType = DrawTool.markerPen;//默认记号笔
    /**
     * Starts at 8, but the later setProgress(10) call fires the already attached bar listener, so
     * size is 10 by the time the constructor returns.
     */
    private int size = 8, color;
    /**
     * Zero until show sets 0.6, so any preview radius computed before the first show is 0.
     */
    private float scale;
    private PenListener listener;//监听器
    private CHPointView pointView;//点
    public ColorSelectorView colorSelector;
    /**
     * A colour pick recolours the preview point first and then notifies the listener.
     */
    ColorSelectorView.ColorSelectResultListener colorListener = new ColorSelectorView.ColorSelectResultListener() {
        @Override
        public void onColorSelect(int nColor) {
            color = nColor;
            if (pointView != null) {
                pointView.setColor(color);
            }
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
    };

    public interface PenListener {
        void onPenChanged(DrawTool newPenType);
        void onSizeChanged(int size);
        void onColorChanged(int color);
    }

    public void setListener (PenListener listener) {
        this.listener = listener;
    }

    public PenPopup(Context context, boolean useLeftFrame, boolean showPensTop){
        this.context = context;
        initView(useLeftFrame, showPensTop);
    }

    private void initView(boolean useLeftFrame, boolean showPensTop){
        View v = LayoutInflater.from(context).inflate(R.layout.pop_pen,null,false);

        pointView = v.findViewById(R.id.point);//表示点大小

        //各种笔，默认是记号笔
        final ImageView markerPen = v.findViewById(R.id.iv_frame_fountainPen);//记号笔
        final ImageView nitePen = v.findViewById(R.id.iv_frame_nitePen);//荧光笔
        final ImageView linePen = v.findViewById(R.id.iv_frame_line);  //直线笔
        final ImageView arrowLine = v.findViewById(R.id.iv_frame_arrows);//箭头
        ImageView leftArrow = v.findViewById(R.id.frame_left_arrows);//箭头向左
        ImageView bottomArrow = v.findViewById(R.id.frame_bottom_arrows);//箭头向下
        LinearLayout pensTop = v.findViewById(R.id.frame_pens_top);
        if (useLeftFrame) {
            leftArrow.setVisibility(View.VISIBLE);
        }else {
            bottomArrow.setVisibility(View.VISIBLE);
        }
        // GONE removes the row from layout. Because the measure call comes later in initView, the
        // content height used by show leaves the row out.
        if(showPensTop){
           pensTop.setVisibility(View.VISIBLE);
        }else {
            pensTop.setVisibility(View.GONE);
        }
        //颜色
        colorSelector = v.findViewById(R.id.pen_color_select);//底部颜色选择点
        colorSelector.setColorSelectResultListen(colorListener);

        // Two skin colours: ch_color4 tints the selected tool icon and ch_color3 tints the others.
        final int colorSelected = SkinCompatResources.getColor(context,R.color.ch_color4);
        final int colorDefault = SkinCompatResources.getColor(context,R.color.ch_color3);
        //默认记号笔
        v.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.tintImageWithColor(markerPen, colorSelected);
                ViewUtils.tintImageWithColor(nitePen, colorDefault);
                ViewUtils.tintImageWithColor(linePen, colorDefault);
                ViewUtils.tintImageWithColor(arrowLine, colorDefault);
            }
        });

        //获取最新尺寸
        SeekBar seekBar = v.findViewById(R.id.seek_bar);
        //各种笔的点击事件
        markerPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tool handler follows the same order: store the tool, tint its own icon as
                // selected and the other three as default, then notify the listener.
                penType = DrawTool.markerPen;
                ViewUtils.tintImageWithColor(markerPen, colorSelected);
                ViewUtils.tintImageWithColor(nitePen, colorDefault);
                ViewUtils.tintImageWithColor(linePen, colorDefault);
                ViewUtils.tintImageWithColor(arrowLine, colorDefault);

                if (listener != null) {
                    listener.onPenChanged(penType);
                }
            }
        });
        nitePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = DrawTool.nitePen;
                ViewUtils.tintImageWithColor(markerPen, colorDefault);
                ViewUtils.tintImageWithColor(nitePen, colorSelected);
                ViewUtils.tintImageWithColor(linePen, colorDefault);
                ViewUtils.tintImageWithColor(arrowLine, colorDefault);
                if (listener != null) {
                    listener.onPenChanged(penType);
                }
            }
        });

        linePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = DrawTool.line;
                ViewUtils.tintImageWithColor(markerPen, colorDefault);
                ViewUtils.tintImageWithColor(nitePen, colorDefault);
                ViewUtils.tintImageWithColor(linePen, colorSelected);
                ViewUtils.tintImageWithColor(arrowLine, colorDefault);
                if (listener != null) {
                    listener.onPenChanged(penType);
                }
            }
        });

        arrowLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penType = DrawTool.arrowLine;
                ViewUtils.tintImageWithColor(markerPen, colorDefault);
                ViewUtils.tintImageWithColor(nitePen, colorDefault);
                ViewUtils.tintImageWithColor(linePen, colorDefault);
                ViewUtils.tintImageWithColor(arrowLine, colorSelected);
                if (listener != null) {
                    listener.onPenChanged(penType);
                }
            }
        });
        //滑动条设置
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress under 8 becomes 8. With scale 0.6, progress 3 gives a preview radius of
                // (int)(8*0.6)=4, and progress 50 gives 30.
                size = seekBar.getProgress();
                if (size < 8) {
                    size = 8;
                }
                pointView.setRadius((int) (size * scale));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is recomputed with the same clamp only when a listener is set; without
                // one, the field keeps the value onProgressChanged last wrote.
                if (listener != null) {
                    size = seekBar.getProgress();
                    if (size < 8) {
                        size = 8;
                    }
                    listener.onSizeChanged(size);
                }
            }
        });
        // The bar listener is already attached, so this fires onProgressChanged. That sets size to
        // 10 and the preview radius to 0, since scale is still 0.
        seekBar.setProgress(10);
        seekBar.setMax(100);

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
            // The x offset puts the popup's left edge at the anchor's right edge. The y offset
            // aligns centres: an anchor 100 high and content 300 high give -200.
            popupWindow.showAsDropDown(anchorView, anchorWidth, -contentHeight/2 - anchorHeight/2);
        }

        // Re-sends the tool and size on every show, even when the popup was already showing. The
        // colour is sent only through the selector callback.
        if (listener != null) {
            listener.onPenChanged(penType);
            listener.onSizeChanged(size);
        }

    }
}
