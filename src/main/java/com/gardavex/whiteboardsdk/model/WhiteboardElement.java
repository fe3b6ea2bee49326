package com.gardavex.whiteboardsdk.model;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Record for one drawn shape. A new element has empty points, controlPoints, path and bounds, with
 * origin at (0,0). startPoint, endPoint and timestamp stay null until they are set.
 */
public class WhiteboardElement implements Serializable {
    public String elementId;//记录id
    public String shapeType;//图形类型
    public String text;
    public String color;
    public String fillColor;
    public int fontSize;//字号
    public String fontName;//字体名称
    public ArrayList<WhiteboardElement> children;
    public boolean isFilled;//是否填充
    public int order;
    public boolean isDeleted;
    public String layerId;
    public PointF startPoint;
    public PointF endPoint;//当前点
    public PointF origin;
    public String pictureUrl;//图片地址
    public String lineStyle;//虚实
    public int penWidth;
    public int opacity;
    public boolean isVisible = true;//是否可以见
    public boolean isLocked = false;//是否锁住
    public boolean isSelected;
    public DrawTool tool;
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



    public WhiteboardElement() {
        origin = new PointF();
        origin.x = 0.f;
        origin.y = 0.f;
    }
}
