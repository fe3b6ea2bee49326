/*
 * Shows a popup for choosing a shape tool, an outline size and a colour. The constructor runs
 * initView, which wires four shape icons, a ColorSelectorView and a seek bar, and configures the
 * window. The fields shape, size and color hold the current choice. Shape and colour picks reach
 * the listener at once, sizes reach it when a drag ends, and each show resets the colour selection
 * and re-sends shape and size. The shape icons are tinted so that exactly one carries the selected
 * colour.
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

public class ShapePopup {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * The default shape, matching the icon that the posted initial tint marks as selected.
     */
    private DrawTool shape = DrawTool.rectangle_hollow;
    /**
     * Stays 8 until the bar first moves, because the bar listener is attached after
     * setProgress(10); show reports this field.
     */
    private int size = 8, color;
    /**
     * Zero until show sets 0.6, so any preview radius computed before the first show is 0.
     */
    private float scale;
    public ShapeListener listener;
    private CHPointView pointView;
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

    public interface ShapeListener {
        void onShapeChanged(DrawTool newTool);
        void onSizeChanged(int size);
        void onColorChanged(int color);
    }

    public void setListener (ShapeListener listener) {
        this.listener = listener;
    }

    public ShapePopup(Context context){
        this.context = context;
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(context).inflate(R.layout.pop_form,null,false);
        final ImageView hollowRectangle = v.findViewById(R.id.iv_frame_hollow_rectangle);//空心矩形
        final ImageView solieRectangle = v.findViewById(R.id.iv_frame_solie_rectangle);//实心矩形
        final ImageView hollowCircle = v.findViewById(R.id.iv_frame_hollow_circle);//空心圆
        final ImageView solieCircle= v.findViewById(R.id.iv_frame_solie_circle);  //实心圆

        pointView = v.findViewById(R.id.point);//表示点大小
        colorSelector = v.findViewById(R.id.color_select);//颜色选择点
        colorSelector.setColorSelectResultListen(colorListener);

        // Two skin colours: ch_color4 tints the selected shape icon and ch_color3 tints the other
        // three.
        final int colorSelected = SkinCompatResources.getColor(context,R.color.ch_color4);
        final int colorDefault = SkinCompatResources.getColor(context,R.color.ch_color3);

        //默认选中空心矩形
        v.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.tintImageWithColor(hollowRectangle, colorSelected);
                ViewUtils.tintImageWithColor(solieRectangle, colorDefault);
                ViewUtils.tintImageWithColor(hollowCircle, colorDefault);
                ViewUtils.tintImageWithColor(solieCircle, colorDefault);
            }
        });
        //各种点击事件
        hollowRectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every shape handler follows the same order: store the tool, tint its own icon as
                // selected and the rest as default, then notify the listener with the new shape.
                shape = DrawTool.rectangle_hollow;
                ViewUtils.tintImageWithColor(hollowRectangle, colorSelected);
                ViewUtils.tintImageWithColor(solieRectangle, colorDefault);
                ViewUtils.tintImageWithColor(hollowCircle, colorDefault);
                ViewUtils.tintImageWithColor(solieCircle, colorDefault);
                if (listener != null) {
                    listener.onShapeChanged(shape);
                }
            }
        });
        solieRectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shape = DrawTool.rectangle_solid;
                ViewUtils.tintImageWithColor(hollowRectangle, colorDefault);
                ViewUtils.tintImageWithColor(solieRectangle, colorSelected);
                ViewUtils.tintImageWithColor(hollowCircle, colorDefault);
                ViewUtils.tintImageWithColor(solieCircle, colorDefault);
                if (listener != null) {
                    listener.onShapeChanged(shape);
                }
            }
        });
        hollowCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shape = DrawTool.circle_hollow;
                ViewUtils.tintImageWithColor(hollowRectangle, colorDefault);
                ViewUtils.tintImageWithColor(solieRectangle, colorDefault);
                ViewUtils.tintImageWithColor(hollowCircle, colorSelected);
                ViewUtils.tintImageWithColor(solieCircle, colorDefault);
                if (listener != null) {
                    listener.onShapeChanged(shape);
                }
            }
        });
        solieCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shape = DrawTool.circle_solid;
                ViewUtils.tintImageWithColor(hollowRectangle, colorDefault);
                ViewUtils.tintImageWithColor(solieRectangle, colorDefault);
                ViewUtils.tintImageWithColor(hollowCircle, colorDefault);
                ViewUtils.tintImageWithColor(solieCircle, colorSelected);
                if (listener != null) {
                    listener.onShapeChanged(shape);
                }
            }
        });

        //获取最新尺寸
        SeekBar seekBar = v.findViewById(R.id.seek_bar);
        // The bar has no listener yet, so this only moves the thumb; size keeps its initial 8.
        seekBar.setProgress(10);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress under 8 becomes 8. With scale 0.6, progress 20 gives size 20 and a
                // preview radius of (int)(20*0.6)=12.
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
                // The size is recomputed with the same clamp only when a listener is set, so a
                // drag ending at progress 5 reports 8.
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

    public void dismiss(){
        // Calls dismiss whenever the window exists, without checking whether it is showing.
        if (popupWindow != null) {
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
        // The colour selection is reset on every show, before the popup is positioned.
        colorSelector.resetSelection();

        //居中显示
        if (!popupWindow.isShowing()) {
            // The x offset puts the popup's left edge at the anchor's right edge. The y offset
            // lifts it by half of each height, so the popup's vertical centre matches the
            // anchor's, using the height measured in initView.
            popupWindow.showAsDropDown(anchorView, anchorWidth, -contentHeight/2 - anchorHeight/2);
        }
        // Runs even when the popup was already showing, re-sending shape and size; the colour is
        // sent only through the selector callback.
        if (listener != null) {
            listener.onShapeChanged(shape);
            listener.onSizeChanged(size);
        }

    }
}
