package com.gardavex.whiteboardsdk.model;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Record for one drawn shape. A new element has empty points, controlPoints, path and bounds, with
 * movePosition at (0,0). startPoint, currentPoint and timestamp stay null until they are set.
 */
public class WhiteboardElement implements Serializable {
    public String messageId;//记录id
    public String shapeType;//图形类型
    public String text;
    public String boardKey;
    public String docKey;
    public int fontSize;//字号
    public String fontName;//字体名称
    public ArrayList<WhiteboardElement> children;
    public boolean solid;//是否填充
    public int order;
    public boolean isDeleted;
    public String layerId;
    public PointF startPoint;
    public PointF currentPoint;//当前点
    public PointF movePosition;
    public String pictureUrl;//图片地址
    public String lineStyle;//虚实
    public int strokeWidth;
    public int color;
    public boolean isVisible = true;//是否可以见
    public boolean isLocked = false;//是否锁住
    public boolean selected;
    public DrawTool drawTool;
    public ArrayList<PointF> points = new ArrayList<>();//坐标数组
    /**
     * Read two at a time, so the list size must stay even.
     */
    public ArrayList<PointF> controlPoints = new ArrayList<>();//贝塞尔曲线控制点,2个一组
    public Path path = new Path();//画笔路径
    public RectF bounds = new RectF();
    public RectF innerBounds = new RectF();
    public RectF selectionBounds = new RectF();
    public Long timestamp;
    public String imagePath;
    public String placeholder = "";//隐藏文字
    public String note = "";//备注
    public JSONObject extraJson;
    public String svgData = "";
    public Long seq;
    public String fromId;
    public String nickname;
    public boolean isSelf;
    public String whiteboardId;
    public String virtualWbId;
    public boolean isBaseData;
    public String shapeId;
    public String eventType;
    public String actionName;
    public String actionId;
    public String contentId;
    public int forcedWidth;
    /** Of a move event: shape id to its new position. */
    public JSONObject posInfos;
    /** Of a clearAll event: the elements it cleared. */
    public ArrayList<WhiteboardElement> clearedElements;



    public WhiteboardElement() {
        movePosition = new PointF();
        movePosition.x = 0.f;
        movePosition.y = 0.f;
    }
}
