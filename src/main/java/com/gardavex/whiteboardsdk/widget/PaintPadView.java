/*
 * Wraps a single PaintPad that fills this RelativeLayout and forwards drawing, text, tool and sync
 * settings to it. Every constructor chains to the three-argument one, which creates and configures
 * the PaintPad and relays its move callbacks to moveListener. Each forwarder checks paintPad for
 * null before calling it, and getChooseEvent returns null in that case.
 */
package com.gardavex.whiteboardsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gardavex.whiteboardsdk.listener.ActionListener;
import com.gardavex.whiteboardsdk.listener.PaintListener;
import com.gardavex.whiteboardsdk.listener.PointerListener;
import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.LabeledPoint;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;

import java.util.ArrayList;

public class PaintPadView extends RelativeLayout {

    private PaintPad paintPad;
    /**
     * Read at each move rather than captured, so it can be set or replaced at any time. A null
     * listener drops move events.
     */
    public OnPaintMoveListener moveListener;

    public PaintPadView(Context context) {
        this(context, null);
    }

    public void setOnPaintMoveListener( OnPaintMoveListener listener) {
        moveListener = listener;
    }

    public void clearPaint() {
        if(paintPad!=null)paintPad.clearBitmap();
    }

    public void setPageData( LabeledPoint laser) {
        if(paintPad!=null) paintPad.setLaser(laser);

    }

    public void setCanvasSize(int width, int height) {
        if(paintPad==null)return;
        paintPad.setViewSize(width, height);
    }


    public void setShapes( ArrayList<WhiteboardElement> shapes) {
        if(paintPad==null)return;
        paintPad.setShapes(shapes);
    }



    public void setShareDocument( DocumentPage document) {
        if(paintPad==null)return;
        paintPad.setBoardState(document);
    }


    public Object getChooseEvent() {
        return paintPad != null ? paintPad.getchooseEvent() : null;
    }

    /**
     * 输入框输入完成时回调的函数
     *
     */

    public void setCompleteText( String text) {
        if(paintPad!=null) paintPad.setCompleteText(text);
    }

    public void setInputText( String text) {
        if(paintPad!=null)paintPad.setInputText(text);
    }

    /**
     * Only a count strictly above 1.0 enables moving. For example, 1.0 gives false and 1.5 gives
     * true.
     */
    public void setMove( float moveCount) {

        if(paintPad==null)return;
        if (moveCount > 1.0) {
            paintPad.setMove(true);
        } else {
            paintPad.setMove(false);
        }
    }

    public PaintPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context is also passed through setContext after construction, and click sounds are
        // turned off on the pad.
        paintPad = new PaintPad(context);
        paintPad.setContext(context);
        paintPad.setSoundEffectsEnabled(false);
        paintPad.setClickable(true);
        // Relays x and y unchanged to whatever moveListener holds when the pad reports a move.
        paintPad.setPaintPadMoveInterface(new PaintPad.MoveListener() {
            @Override
            public void onMove(float x, float y) {
                if (moveListener != null) {
                    moveListener.onMove(x, y);
                }
            }

        });
        // Fills this layout in both directions.
        addView(paintPad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    public void setmEditTextInputControl( PaintListener paintListener) {
        if(paintPad==null)return;
        paintPad.setmEditTextInputControl(paintListener);
    }

    public void setmPaintPadActionUp( PointerListener pointerListener) {
        if(paintPad==null)return;
        paintPad.setmPaintPadActionUp(pointerListener);
    }




    public void setOnTextEventListener(ReadyListener listener) {
        if(paintPad!=null) paintPad.setOnTextEventListener(listener);
    }

    public void setSyncInterface(ActionListener syncInterface) {
        if(paintPad!=null)paintPad.setSyncInterface(syncInterface);
    }

    public void setToolsColor(int color) {
        if(paintPad==null)return;
        paintPad.setToolsColor(color);
    }

    public void setToolsSize(int size) {
        if(paintPad==null)return;
        paintPad.setToolsSize(size);
    }

    public void setToolsType(DrawTool type) {
        if(paintPad==null)return;
        paintPad.setToolsType(type);
    }

    public void setVirtualWbId(String virtualWbId) {
        if(paintPad==null)return;
        paintPad.setVirtualWbId(virtualWbId);
    }

    public void setWhiteBoardView(WhiteBoardView view) {
        if(paintPad!=null)paintPad.setWhiteBoardView(view);
    }



    public interface OnPaintMoveListener {
        void onMove(float x, float y);
    }
}
