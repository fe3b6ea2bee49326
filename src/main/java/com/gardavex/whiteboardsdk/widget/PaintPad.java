/*
 * Turns touch gestures into whiteboard elements, paints them into an offscreen bitmap and reports
 * finished elements and selection moves to listeners. Touches go from onTouchEvent through
 * onActionDown, onActionMove and onActionUp, which build the element in currentShape. Each point
 * is stored both as a 0..1 fraction of drawRect and as a logical coordinate in a space 960 units
 * tall and 960 / viewHeight * viewWidth units wide. drawItem converts those logical points back to
 * pixels for every element in shapes, applies each element's movePosition offset and records the
 * bounds that selection hit-testing and dragging rely on. setViewSize must run before setShapes or
 * any drawing, because the bitmap, drawRect and every coordinate conversion depend on the view
 * size.
 */
package com.gardavex.whiteboardsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardavex.whiteboardsdk.listener.ActionListener;
import com.gardavex.whiteboardsdk.listener.PaintListener;
import com.gardavex.whiteboardsdk.listener.PointerListener;
import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.dns.ColorUtils;
import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.dns.CoursewareTypes;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.LabeledPoint;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The touch handlers and the posted redraw runnables both read and write the same state:
 * currentShape, shapes, selectedShapes and the per-element selection flags.
 */
public class PaintPad extends View {

  /**
   * Supplies the canDraw and isOwnShapesOnly answers; while it is unset, touches are consumed
   * without drawing.
   */
  private WhiteBoardView whiteBoardView;
  /**
   * Transfer mode that clears destination pixels, used by the eraser so its stroke leaves
   * transparent holes in the bitmap.
   */
  private Xfermode clearXfermode;
  /**
   * Single Paint shared by every element; applyPaintStyle or drawArrow reset it before each use so
   * a dash effect, alpha or clear mode from one element does not leak into the next.
   */
  private Paint paint;
  /**
   * Offscreen layer holding all committed elements; onDraw copies it to the screen first.
   */
  private Bitmap bitmap;
  private Canvas bitmapCanvas;
  private RadialGradient radialGradient;

  /**
   * Active tool set by setToolsType; defaule means no drawing tool, so touches may pan or pass
   * through to the view beneath.
   */
  private DrawTool toolType = DrawTool.defaule;
  /**
   * Tool in effect before the last setToolsType call, used to notice when the select tool is being
   * left.
   */
  private DrawTool previousToolType = DrawTool.defaule;

  /**
   * Copied into each new element's isVisible; setToolsType makes it false for the hollow shapes
   * and nitePen.
   */
  private boolean fillEnabled = true;
  /**
   * Raw tool size kept in 1..100 by setToolsSize; beginStroke converts it to a logical stroke
   * width.
   */
  private int toolsSize = 10;
  private int toolsColor = Color.parseColor("#FF5AC9FA");

  public void setToolsColor(int toolsColor) {
    this.toolsColor = toolsColor;
  }

  /**
   * -1 until setViewSize supplies a size; setShapes ignores input while either dimension is -1.
   */
  private int viewWidth = -1;
  private int viewHeight = -1;
  /**
   * Element being drawn, or the select-tool frame; null when no gesture or selection is active.
   */
  private WhiteboardElement currentShape = null;
  /**
   * Pixel rectangle that 0..1 coordinates map to; setViewSize makes it cover the whole view.
   */
  private RectF drawRect = new RectF();

  /**
   * When true and the tool is defaule, drags are reported to moveListener instead of drawing.
   */
  private boolean moveMode = false;
  public void setMove(boolean move) {
    moveMode = move;
  }

  /**
   * When true, onDraw paints currentShape over the bitmap on every frame instead of it being
   * committed into the bitmap.
   */
  private boolean needsRedraw = false;
  /**
   * All elements of the page in draw order; later entries are drawn on top and are hit-tested
   * first.
   */
  private ArrayList<WhiteboardElement> shapes = new ArrayList<>();
  /**
   * Room id captured when a selection starts, compared with each element's placeholder when only
   * own shapes may be selected.
   */
  private String currentUserId;
  private String currentId;
  /**
   * When set, only elements whose selected flag is true or whose imagePath equals this id are
   * drawn.
   */
  private String virtualWbId;
  private DocumentPage mInkEditManager;
  private Context context;
  /**
   * Pointer dot position in percent of drawRect; null or (0,0) draws nothing.
   */
  private LabeledPoint laser = null;
  private PointerListener actionListener;
  private ArrayList<WhiteboardElement> selectedShapes = new ArrayList<>();//当前已选择的列表
  /**
   * Dash pattern of 10 pixels on and 6 off, used for selection frames.
   */
  private PathEffect dashEffect = new DashPathEffect(new float[] {10, 6}, 0);
  private ActionListener syncListener;
  private boolean selecting = false;//是否选择虚线线框
  private boolean dragging = false;//框选后，判断是否在选择框内滑动
  private MoveListener moveListener;
  /**
   * Set once a select gesture moves at all; finishSelection only sends offset data when it is set.
   */
  private boolean moved = false;

  public PaintPad(Context context) {
    this(context, null);
    initPaint();
  }

  public void setBoardState(DocumentPage iManager) {
    mInkEditManager = iManager;
  }

  public interface MoveListener {
    void onMove(float dx, float dy);
  }

  public void setPaintPadMoveInterface(MoveListener moveInterface) {
    this.moveListener = moveInterface;
  }

  public void setSyncInterface(ActionListener syncInterface) {
    this.syncListener = syncInterface;
  }

  public PaintPad(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initPaint();
  }

  /**
   * Base constructor; the other two constructors delegate down to this one.
   */
  public PaintPad(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  /**
   * Created on the constructing thread, so posted redraws run on that thread's looper; it is set
   * to null on detach, and the null checks then skip later posts.
   */
  private Handler handler = new Handler();

  private PaintListener textInputControl;
  private ReadyListener textEventListener;

  public void setOnTextEventListener(ReadyListener textInterface) {
    textEventListener = textInterface;
  }

  public void setmEditTextInputControl(PaintListener textInputControl) {
    this.textInputControl = textInputControl;
  }

  public void setWhiteBoardView(WhiteBoardView view) {
    whiteBoardView = view;
  }

  private float downX;
  private float downY;

  private float pendingTextX = 0, pendingTextY = 0;

  /**
   * Commits typed text at the position saved by beginText, but only while the text tool is active,
   * the text is non-empty and the position is not (0,0), which doubles as the no-pending-text
   * marker. The pending position is cleared in every case and onPaintStart is sent, so calling
   * with an empty string just closes the editor.
   */
  public void setCompleteText(String text) {
    if (toolType == DrawTool.text && (pendingTextX != 0 || pendingTextY != 0)
        && !TextUtils.isEmpty(text)) {
      addText(text, pendingTextX, pendingTextY);
    }
    pendingTextX = 0;
    pendingTextY = 0;
    if (textInputControl != null) textInputControl.onPaintStart();
  }

  public void setInputText(String roomTalkText) {
    if (textInputControl != null) textInputControl.onPaintText(roomTalkText);
  }

  /**
   * Builds a text element at pixel position (x, y), paints it straight into the bitmap and reports
   * it with action code 1. The messageId joins a fresh UUID with the file id and page number.
   * points receives the 0..1 position, and addPoint records the logical position that
   * normalizeText reads when drawing.
   */
  public void addText(String text, float x, float y) {
    currentShape = new WhiteboardElement();

    currentId = CommonUtils.randomUuid();
    currentShape.fontName = mInkEditManager.getSourceInstanceId();
    currentShape.boardKey = mInkEditManager.getFileId();
    currentShape.docKey = String.valueOf(mInkEditManager.getCurrPage());
    currentShape.placeholder = WhiteboardClient.getInstance().getRoomId();

    currentShape.messageId =
        currentId + "###_SharpsChange_" + currentShape.boardKey + "_" + currentShape.docKey;
    currentShape.drawTool = DrawTool.text;
    // Text keeps the raw tool size, unlike strokes; drawItem divides it by getScale to get the
    // pixel text size.
    currentShape.fontSize = (int) (toolsSize + 0d);
    currentShape.color = toolsColor;
    currentShape.isVisible = fillEnabled;
    currentShape.points = new ArrayList<PointF>();
    currentShape.points.add(toRelative(x, y));

    addPoint(currentShape, toRelative(x, y));

    currentShape.svgData = text;
    // One past the latest timestamp known to WhiteboardManager, so the new element orders after
    // the existing ones.
    currentShape.timestamp = WhiteboardManager.lastTimestamp + 1;
    // false commits the element into the bitmap now instead of leaving it as a live overlay.
    invalidateShape(currentShape, false);

    if (syncListener != null) syncListener.onAction(1, currentShape);

    currentShape = null;
  }

  /**
   * Remembers where a text tap happened and asks the input control to open an editor there with a
   * pixel font size of toolsSize * 60 / 100 / getScale(); for example, a size of 20 at scale 2
   * gives 6.
   */
  public void beginText(float x, float y) {
    pendingTextX = x;
    pendingTextY = y;

    if (textInputControl != null) {
      int convertedSize = (int) ((toolsSize * 1d) * 60 / 100 / getScale());
      textInputControl.onPaintMove(x, y, convertedSize, toolsColor);
      if (textEventListener != null) textEventListener.onReady();
    }
  }

  private void initPaint() {
    setFocusable(false);

    paint = new Paint();
    new PorterDuffXfermode(PorterDuff.Mode.SRC);
    // Created once because every eraser draw reuses it.
    clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
  }

  /**
   * Ratio of the logical width 960 / viewHeight * viewWidth to drawRect's pixel width; logical
   * sizes are divided by it to get pixels. For a 640x480 view with drawRect covering it, 960 / 480
   * * 640 / 640 = 2, so a logical stroke of 6 draws 3 pixels wide.
   */
  public float getScale() {
    return 960.0f / viewHeight * viewWidth / drawRect.width();
  }

  /**
   * Maps a view pixel to fractions of drawRect, so (320, 120) in a 640x480 drawRect at the origin
   * becomes (0.5, 0.25); points outside drawRect fall outside 0..1.
   */
  public PointF toRelative(float x, float y) {
    PointF ret = new PointF();
    ret.x = (x - drawRect.left) / drawRect.width();
    ret.y = (y - drawRect.top) / drawRect.height();
    return ret;
  }

  /**
   * Recreates the offscreen layer at the view size with ARGB_4444 pixels; while the size is
   * unknown, bitmap and bitmapCanvas both stay null.
   */
  private void resetBitmap() {

    bitmap = null;
    bitmapCanvas = null;
    if (viewWidth > 0 && viewHeight > 0) {
      bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
      bitmapCanvas = new Canvas(bitmap);
    }
  }

  /**
   * Inverse of toRelative; a null input yields (0,0) rather than null.
   */
  public PointF toAbsolute(PointF relativePoint) {
    PointF ret = new PointF();
    if (relativePoint != null) {
      ret.x = drawRect.left + (drawRect.width() * relativePoint.x);
      ret.y = drawRect.top + (drawRect.height() * relativePoint.y);
    }
    return ret;
  }

  /**
   * Set the drawing area to a new size.
   *
   * @param newWidth The new width.
   * @param newHeight The new height.
   */
  public void setViewSize(int newWidth, int newHeight) {
    // Only a real size change rebuilds the bitmap, which drops everything painted so far, so a
    // later setShapes or redraw has to repaint it.
    if (viewWidth != newWidth || viewHeight != newHeight) {
      viewWidth = newWidth;
      viewHeight = newHeight;
      resetBitmap();
      drawRect.left = 0;
      drawRect.top = 0;
      drawRect.right = viewWidth;
      drawRect.bottom = viewHeight;
      // postInvalidate lets this be called from any thread.
      postInvalidate();
    }
  }

  /**
   * Switching tools closes any open text editor. When the select tool is left, it also clears all
   * selection flags, the selected list and the frame, then repaints through the handler.
   */
  public void setToolsType(DrawTool type) {

    toolType = type;
    fillEnabled = true;
    // The three listed tools fall through to default after turning fill off; every other tool
    // keeps fillEnabled true, so solid shapes fill and markerPen stays fully opaque.
    switch (type) {
      case circle_hollow:
      case rectangle_hollow:
      case nitePen:
        fillEnabled = false;
      default:
        break;
    }

    if (toolType != DrawTool.text) setCompleteText("");

    if (type != DrawTool.select) {
      // The selection is cleared only when the previous tool was select and shapes exist, so
      // switching between two drawing tools leaves the elements untouched.
      if (shapes.size() > 0 && previousToolType == DrawTool.select) {

        clearSelectionFlags(shapes);
        selectedShapes.clear();
        currentShape = null;
        if (handler != null) {
          handler.post(asyncRedrawRunnable);
        }
      }
      // Any non-select tool hides the pointer that a selection shows.
      if (actionListener != null) actionListener.setPointerVisible(false);
    }
    previousToolType = toolType;
  }

  /**
   * The clamp tests the argument, so 0 or -5 store 1 and 150 stores 100.
   */
  public void setToolsSize(int toolsSize) {
    this.toolsSize = toolsSize;
    if (toolsSize <= 0) this.toolsSize = 1;
    if (toolsSize >= 100) this.toolsSize = 100;
  }

  /**
   * isDeleted serves as the selected flag in this class: selection code sets it, and drawItem
   * draws a dashed frame around flagged elements.
   */
  private void clearSelectionFlags(ArrayList<WhiteboardElement> list) {
    for (WhiteboardElement shapes : list) {
      shapes.isDeleted = false;
    }
  }

  /**
   * Replaces the element list with the given elements and posts a full redraw; a null list just
   * clears it. Calls made before setViewSize are dropped, because the coordinate conversions need
   * a size.
   */
  public void setShapes(ArrayList<WhiteboardElement> newShapes) {
    if (viewWidth == -1 || viewHeight == -1) return;
    shapes.clear();
    if (newShapes != null) shapes.addAll(newShapes);

    if (handler != null) handler.post(redrawRunnable);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pending redraws are removed so they do not run against a detached view.
    if (handler != null) {
      handler.removeCallbacks(redrawRunnable);
      handler.removeCallbacks(asyncRedrawRunnable);
    }
    handler = null;
  }

  /**
   * Posted by setShapes; rebuilds the bitmap and the select frame.
   */
  Runnable redrawRunnable = new Runnable() {
    public void run() {
      redraw();
    }
  };

  /**
   * Posted by the selection code; rebuilds the bitmap without touching currentShape's bounds.
   */
  Runnable asyncRedrawRunnable = new Runnable() {
    public void run() {
      redrawAsync();
    }
  };

  /**
   * Clears the bitmap and redraws every element under the virtualWbId filter, then schedules
   * onDraw. Unlike redraw, it does not recompute or drop the select frame, so it fits repaints
   * during dragging, where the frame is moved directly. It is synchronized on the view.
   */
  synchronized void redrawAsync() {

    if (bitmap == null) resetBitmap();
    bitmap.eraseColor(Color.TRANSPARENT);
    if (shapes.size() > 0) {
      for (int i = 0; i < shapes.size(); i++) {

        // If the bitmap still cannot be created, the loop stops instead of drawing each element
        // into nothing.
        if (bitmap != null && bitmapCanvas != null) {
          if (!TextUtils.isEmpty(virtualWbId)) {
            if (shapes.get(i).selected || virtualWbId.equals(shapes.get(i).imagePath)) {
              drawItem(shapes.get(i), bitmapCanvas);
            }
          } else {
            drawItem(shapes.get(i), bitmapCanvas);
          }
        } else {
          break;
        }
      }
    }
    this.postInvalidate();
  }

  /**
   * Full repaint that also rebuilds the select frame from scratch. The frame's bounds are emptied;
   * then every drawn element flagged by isDeleted widens it by union, grows it by one pixel on
   * each side and marks it finished with order 1. If no flagged element contributed, the frame is
   * dropped.
   */
  void redraw() {

    if (bitmap == null) resetBitmap();
    if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);

    // Only a select frame is rebuilt; any other element in progress keeps its bounds.
    if (currentShape != null && currentShape.drawTool == DrawTool.select) {
      currentShape.bounds.setEmpty();
    }
    if (shapes.size() > 0) {

      for (int i = 0; i < shapes.size(); i++) {

        if (bitmap != null && bitmapCanvas != null) {

          if (!TextUtils.isEmpty(virtualWbId)) {

            if (shapes.get(i).selected || virtualWbId.equals(shapes.get(i).imagePath)) {

              drawItem(shapes.get(i), bitmapCanvas);

              if (currentShape != null && shapes.get(i).isDeleted) {// 判断当前是否是框选元素
                currentShape.bounds.union(shapes.get(i).bounds);
                currentShape.bounds.left += -1;
                currentShape.bounds.top += -1;
                currentShape.bounds.right += 1;
                currentShape.bounds.bottom += 1;
                currentShape.order = 1;
              }
            }
          } else {

            drawItem(shapes.get(i), bitmapCanvas);

            if (currentShape != null && shapes.get(i).isDeleted) {
              currentShape.bounds.union(shapes.get(i).bounds);
              currentShape.bounds.left += -1;
              currentShape.bounds.top += -1;
              currentShape.bounds.right += 1;
              currentShape.bounds.bottom += 1;
              currentShape.order = 1;
            }
          }
        } else {
          break;
        }
      }

      // An empty frame after the loop means nothing is selected, so currentShape is cleared and
      // onDraw stops drawing a frame.
      if (currentShape != null && currentShape.drawTool == DrawTool.select
          && currentShape.bounds.isEmpty()) currentShape = null;
    }
    this.postInvalidate();
  }

  /**
   * With drawToBitmap false, the given shape is painted into the bitmap at once. With true,
   * nothing is painted now; needsRedraw makes onDraw paint currentShape over the bitmap on each
   * frame, which suits previews that change on every move. The flag keeps its value until the next
   * call.
   */
  public void invalidateShape(WhiteboardElement shape, boolean drawToBitmap) {
    if (bitmap == null) resetBitmap();
    needsRedraw = drawToBitmap;
    if (shape != null && !drawToBitmap) {
      drawItem(shape, bitmapCanvas);
    }
    postInvalidate();
  }

  public void clearBitmap() {
    if (bitmap != null) {
      bitmap.eraseColor(Color.TRANSPARENT);
    }
  }

  /**
   * Writes the path's bounds into output, widened by half the stroke width using integer division,
   * so a width of 5 adds 2 on each side.
   */
  void computeStrokeBounds(Path p, int strokeWidth, RectF output) {
    if (output == null) output = new RectF();
    output.setEmpty();
    p.computeBounds(output, true);
    int half = (strokeWidth / 2);
    output.left -= half;
    output.right += half;
    output.top -= half;
    output.bottom += half;
  }

  /**
   * Repaints only once setContext has supplied a context; otherwise the point is stored and shows
   * at the next draw.
   */
  public void setLaser(LabeledPoint point) {
    laser = point;
    if (context != null) postInvalidate();
  }

  /**
   * Converts the logical x move offset to pixels. With a logical width of 1280 and a 640-pixel
   * drawRect at the origin, a movePosition.x of 128 gives 64. A zero offset returns 0 directly
   * without adding drawRect.left.
   */
  private float offsetX(WhiteboardElement wbElement) {
    if (wbElement.movePosition.x == 0) {
      return 0;
    } else {
      double scale_h = 960.0 / viewHeight * viewWidth;
      return (float)(drawRect.left + drawRect.width() * (wbElement.movePosition.x / scale_h));
    }
  }

  /**
   * Same conversion for y, against the fixed logical height of 960.
   */
  private float offsetY(WhiteboardElement wbElement) {
    if (wbElement.movePosition.y == 0) {
      return 0;
    } else {
      return (float)(drawRect.top + drawRect.height() * (wbElement.movePosition.y / 960.0));
    }
  }

  /**
   * Draws three layers in order: the committed bitmap, currentShape when needsRedraw is set, and
   * the laser dot on top.
   */
  @Override
  public void onDraw(Canvas canvas) {

    // Skips drawing in the layout editor, where the bitmap and board state are not set up.
    if (isInEditMode()) return;
    if (bitmap != null && canvas != null) {
      canvas.drawBitmap(bitmap, 0, 0, null);
    }
    if (currentShape != null) {
      if (needsRedraw && canvas != null) {
        drawItem(currentShape, canvas);
      }
    }
    if (laser != null && canvas != null) {
      drawLaser(laser, canvas);
    }
  }

  @Override
  protected void onMeasure(int wSpec, int hSpec) {
    super.onMeasure(wSpec, hSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onSizeChanged(int curW, int curH, int oldW, int oldH) {
    super.onSizeChanged(curW, curH, oldW, oldH);
  }

  /**
   * Only gates setLaser's repaint; the view's own context is not replaced.
   */
  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * A call-back for when the user presses or releases their finger or stylus to the layout.
   *
   * @param motionEvent The motion event.
   * @return True if the listener has consumed the event, false otherwise.
   */

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {

    // Without a tool or board state, the view behaves like a plain View.
    if (toolType == null || mInkEditManager == null) {
      return super.onTouchEvent(motionEvent);
    }

    if (!canDraw()) return true; //禁止操作,消耗掉事件

    // With no tool on a web-view courseware page, returning false while canEdit holds lets the
    // view beneath take the event.
    if (toolType == DrawTool.defaule && CoursewareTypes.isWebView(mInkEditManager)) {
      if (canEdit()) return false;
    }

    boolean ret = true;
    // getAction is compared directly, so only down, move and up reach the handlers; other actions,
    // such as cancel, keep ret true and are still consumed.
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        ret = onActionDown(motionEvent);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        ret = onActionMove(motionEvent);
        if (ret) getParent().requestDisallowInterceptTouchEvent(true);
        break;
      }
      case MotionEvent.ACTION_UP: {
        ret = onActionUp(motionEvent);
        break;
      }
    }
    if (ret) {
      // Once the event is consumed, the parent is told not to intercept, so a scrolling container
      // cannot take over the gesture mid-stroke.
      getParent().requestDisallowInterceptTouchEvent(true);
      return true;
    }
    return super.onTouchEvent(motionEvent);
  }

  /**
   * Drawing is refused until a WhiteBoardView is attached.
   */
  private boolean canDraw() {

    if (whiteBoardView != null) {
      return whiteBoardView.canDraw();
    }
    return false;
  }

  private boolean canEdit() {
    if (whiteBoardView != null) return whiteBoardView.canDraw();
    return false;
  }

  /**
   * Records the gesture origin that all later move math uses, then starts the element for the
   * current tool. Touches outside drawRect are swallowed without starting anything; for the stroke
   * and shape tools, onActionMove then starts the element at the first move because currentShape
   * is null.
   */
  public boolean onActionDown(MotionEvent motionEvent) {

    downX = motionEvent.getX();
    downY = motionEvent.getY();

    // In pan mode only the origin is needed, since dispatchMove reports drags relative to it.
    if (moveMode && toolType == DrawTool.defaule) return true;

    if (motionEvent.getX() < drawRect.left || (motionEvent.getX() > drawRect.right)) {
      return true;
    }

    if (motionEvent.getY() < drawRect.top || (motionEvent.getY() > drawRect.bottom)) {
      return true;
    }

    switch (toolType) {
      case line:
      case circle_solid:
      case circle_hollow:
      case rectangle_solid:
      case rectangle_hollow:
      case markerPen:
      case nitePen:
      case eraser:
      case arrowLine:
        beginStroke(downX, downY);
        break;

      case text:
        beginText(downX, downY);
        break;

      case select:
        beginSelect(downX, downY);
        break;

      default:
        break;
    }
    return true;
  }

  /**
   * Decides what a select tap does. A tap inside the frame of an existing selection starts
   * dragging it, saving each selected element's bounds into selectionBounds as the drag start.
   * Otherwise the selection is reset and elements are hit-tested from last to first, so only the
   * topmost element under the finger is a candidate; the loop stops there even when the own-shapes
   * rule rejects it. With no pick, a new marquee frame starts with empty bounds and order 0.
   */
  private void beginSelect(float x, float y) {

    // Elements drawn here store the room id in placeholder, so ownership is compared against that
    // same value.
    currentUserId = WhiteboardClient.getInstance().getRoomId();

    moved = false;
    dragging = false;
    if (currentShape != null) {
      if (selectedShapes.size() > 0 && currentShape.bounds.contains(x, y)) {
        for (WhiteboardElement item : selectedShapes) {
          if (item.isDeleted) item.selectionBounds.set(item.bounds);
        }
        dragging = true;
        return;
      }
    }

    selecting = false;

    if (shapes.size() > 0) {
      clearSelectionFlags(shapes);
      selectedShapes.clear();
      for (int index = shapes.size() - 1; index >= 0; index--) {
        WhiteboardElement item = shapes.get(index);

        if (item.bounds.contains(x, y)) {

          if (whiteBoardView.isOwnShapesOnly()) { //只能选择当前用户自己的图形

            if (!TextUtils.isEmpty(currentUserId)
                && !TextUtils.isEmpty(item.placeholder)
                && currentUserId.equals(item.placeholder)) {
              item.isDeleted = true;
              item.selectionBounds.set(item.bounds);
              selecting = true;
              selectedShapes.add(item);
            }
          } else {
            item.isDeleted = true;
            item.selectionBounds.set(item.bounds);
            selecting = true;
            selectedShapes.add(item);
          }

          break;
        }
      } //end for

      // The dashed frame of the picked element appears in the posted repaint.
      if (handler != null) handler.post(asyncRedrawRunnable);
    }

    if (!selecting) {
      currentShape = new WhiteboardElement();
      currentShape.bounds = new RectF();
      currentShape.drawTool = toolType;
      currentShape.color = toolsColor;
      currentShape.order = 0;
    }
  }

  /**
   * Extends the current gesture. Shape tools update a live preview once the finger is more than 2
   * pixels from the down point, freehand tools append a point on every event, and select goes to
   * dragSelect. If the down event was swallowed, the first move starts the element here.
   */
  public boolean onActionMove(MotionEvent motionEvent) {

    if (moveMode && toolType == DrawTool.defaule) {
      float x = motionEvent.getX();
      float y = motionEvent.getY();
      return dispatchMove(x, y);
    }
    if (toolType != DrawTool.defaule) {
      float currentX = motionEvent.getX();
      float currentY = motionEvent.getY();
      switch (toolType) {
        case line:
        case circle_solid:
        case circle_hollow:
        case rectangle_solid:
        case rectangle_hollow:
        case arrowLine:
          if (currentShape != null) {
            PointF convert = toRelative(currentX, currentY);
            // startPoint receives the latest relative finger position, while the preview end used
            // for drawing goes into currentPoint through setEndPoint.
            currentShape.startPoint = convert;
            if (Math.abs(currentX - downX) > 2 || Math.abs(currentY - downY) > 2) {
              setEndPoint(currentShape, convert);
              invalidateShape(currentShape, true);
            }
          } else {
            beginStroke(currentX, currentY);
          }
          break;

        case markerPen:
        case nitePen:
        case eraser:
          if (currentShape != null) {
            PointF convert = toRelative(currentX, currentY);
            currentShape.points.add(convert);
            addPoint(currentShape, convert);
            // Repainting the whole translucent nitePen path into the bitmap on every move would
            // stack its alpha, so nitePen previews as an overlay; markerPen and eraser repaint
            // into the bitmap each time.
            if (toolType == DrawTool.nitePen) {
              invalidateShape(currentShape, true);
            } else {
              invalidateShape(currentShape, false);
            }
          } else {
            beginStroke(currentX, currentY);
          }
          break;

        case select:
          dragSelect(currentX, currentY);
          break;
      }
    }
    return true;
  }

  /**
   * Reports the total displacement from the down point, not per-event steps, because downX and
   * downY are not updated in pan mode.
   */
  private boolean dispatchMove(float currentX, float currentY) {
    if (moveListener != null) moveListener.onMove(currentX - downX, currentY - downY);
    return true;
  }

  /**
   * Finishes the gesture. Shapes record their last point with addPoint and are committed and
   * reported with action code 1 only if the finger moved more than 2 pixels; freehand strokes need
   * more than two points. isLocked makes drawItem send one pointer update for the new element.
   * currentShape is cleared either way, so a discarded tap leaves nothing behind.
   */
  public boolean onActionUp(MotionEvent motionEvent) {

    float currentX = motionEvent.getX();
    float currentY = motionEvent.getY();
    switch (toolType) {

      case line:
      case circle_solid:
      case circle_hollow:
      case rectangle_solid:
      case rectangle_hollow:
      case arrowLine:

        if (currentShape != null) {

          currentShape.startPoint = toRelative(currentX, currentY);
          currentShape.isLocked = true;
          currentShape.timestamp = WhiteboardManager.lastTimestamp + 1;

          PointF convert = toRelative(currentX, currentY);
          // For rectangles and circles, addPoint stores this second control point relative to the
          // first.
          addPoint(currentShape, convert);
          if (Math.abs(currentX - downX) > 2 || Math.abs(currentY - downY) > 2) {
            invalidateShape(currentShape, false);
            if (syncListener != null) syncListener.onAction(1, currentShape);
          }
          currentShape = null;
        }

        break;

      case markerPen:
      case nitePen:
      case eraser:

        if (currentShape != null) {

          PointF convert = toRelative(currentX, currentY);
          currentShape.points.add(convert);

          currentShape.isLocked = true;
          currentShape.timestamp = WhiteboardManager.lastTimestamp + 1;

          addPoint(currentShape, toRelative(currentX, currentY));
          // A plain tap gives two points (down plus up) and is not committed; one move in between
          // makes three.
          if (currentShape.points.size() > 2) {
            invalidateShape(currentShape, false);
            if (syncListener != null) syncListener.onAction(1, currentShape);
          }
          currentShape = null;
        }
        break;

      case select:
        finishSelection(currentX, currentY);
        break;

      // Tools without a gesture just drop any element.
      default:
        currentShape = null;
        break;
    }

    return true;
  }

  /**
   * Shows the pointer when anything is selected. After dragging a selection or a tapped element,
   * offset data goes out with action code 2 if the finger moved, and the frame is left as it is.
   * After a marquee, the frame shrinks to the union of the selected bounds plus one pixel and
   * becomes a finished overlay with order 1; if nothing was selected, the frame is removed.
   */
  private void finishSelection(float x, float y) { //框选流程结束

    if (actionListener != null) {
      if (selectedShapes.size() > 0) {
        actionListener.setPointerVisible(true);
      } else {
        actionListener.setPointerVisible(false);
      }
    }

    if (dragging || selecting) {

      if (moved) {
        if (syncListener != null && selectedShapes.size() > 0) {
          Object jsonObject = getoffsetData();
          if (jsonObject != null) syncListener.onAction(2, jsonObject);
        }
      }
      return;
    }

    if (currentShape != null) {

      if (selectedShapes != null && selectedShapes.size() > 0) {

        currentShape.bounds.setEmpty();

        for (WhiteboardElement item : selectedShapes) {
          currentShape.bounds.union(item.bounds);
        }

        currentShape.bounds.left += -1;
        currentShape.bounds.top += -1;
        currentShape.bounds.right += 1;
        currentShape.bounds.bottom += 1;
        currentShape.order = 1; //框选完成

        invalidateShape(currentShape, true);
      } else {
        currentShape = null;
        invalidate();
      }
    }
  }

  /**
   * Returns a JSONArray of the selected elements' shapeType values, or null when nothing is
   * selected.
   */
  public Object getchooseEvent() { //获取选中的图形

    if (selectedShapes.size() > 0) {
      JSONArray eventIds;
      try {
        eventIds = new JSONArray();
        for (WhiteboardElement item : selectedShapes) {
          eventIds.put(item.shapeType);
        }
        return eventIds.length() > 0 ? eventIds : null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Builds a JSONObject keyed by each selected element's shapeType. Each value holds four
   * logical-unit numbers: the top-left of selectionBounds (drag start) and of bounds (now), each
   * minus the undisplaced top-left from innerBounds. Example with logical width 1280 on a
   * 640-pixel drawRect at the origin: innerBounds.left 100, selectionBounds.left 100 and
   * bounds.left 150 give x values 0 and 100.
   */
  public Object getoffsetData() { //获取要移动的选择图形的偏移数据
    if (selectedShapes.size() > 0) {
      try {
        double scale_h = 960.0 / viewHeight * viewWidth;
        JSONObject meta = new JSONObject();
        for (WhiteboardElement item : selectedShapes) {

          float _x0 = (float)((item.innerBounds.left - drawRect.left) / drawRect.width() * scale_h);
          float _y0 = (float)((item.innerBounds.top - drawRect.top) / drawRect.height() * 960.0);

          float _x1 =
              (float)((item.selectionBounds.left - drawRect.left) / drawRect.width() * scale_h);
          float _y1 = (float)((item.selectionBounds.top - drawRect.top) / drawRect.height() * 960.0);

          float _x2 = (float)((item.bounds.left - drawRect.left) / drawRect.width() * scale_h);
          float _y2 = (float)((item.bounds.top - drawRect.top) / drawRect.height() * 960.0);

          JSONArray arr = new JSONArray();
          arr.put(_x1 - _x0);
          arr.put(_y1 - _y0);
          arr.put(_x2 - _x0);
          arr.put(_y2 - _y0);

          meta.put(item.shapeType, arr);
        }
        return meta.length() > 0 ? meta : null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private void dragSelect(float currentX, float currentY) { //在虚线框内框选拖动

    // Deltas are measured from downX and downY. The two drag branches reset these to the current
    // point on each event, so they move by per-event steps, while the marquee branch keeps its
    // original corner.
    float deltaX = currentX - downX;
    float deltaY = currentY - downY;
    if (Math.abs(deltaX) > 0 || Math.abs(deltaY) > 0) {
      moved = true;
    }
    if (dragging) { //拖动已选中的元素

      downX = currentX;
      downY = currentY;
      if (currentShape != null) {
        // The frame moves in pixels directly; elements move through movePosition in logical units
        // and are repainted by the posted runnable.
        currentShape.bounds.left += deltaX;
        currentShape.bounds.top += deltaY;
        currentShape.bounds.right += deltaX;
        currentShape.bounds.bottom += deltaY;
      }

      if (selectedShapes.size() > 0) {
        for (WhiteboardElement item : selectedShapes) {
          if (item.isDeleted) {
            translateShape(item, deltaX, deltaY);
          }
        }
        if (handler != null) handler.post(asyncRedrawRunnable);
      }

      return;
    }

    if (selecting) { //拖动单击选中的图形

      downX = currentX;
      downY = currentY;
      if (selectedShapes.size() > 0) {
        // A tap selects at most one element, so only the first entry moves.
        translateShape(selectedShapes.get(0), deltaX, deltaY);
      }
      if (handler != null) handler.post(asyncRedrawRunnable);
    } else { //刚开始新建选择框时调用

      if (currentShape != null) {

        // order 2 marks a marquee being dragged out; drawItem gives it a translucent dark fill.
        currentShape.order = 2;
        currentShape.bounds.setEmpty();
        currentShape.bounds.left = Math.min(downX, currentX);
        currentShape.bounds.top = Math.min(downY, currentY);
        currentShape.bounds.right = Math.max(downX, currentX);
        currentShape.bounds.bottom = Math.max(downY, currentY);

        // The selection is recomputed from scratch on every move, so elements drop out when the
        // marquee shrinks away from them.
        if (shapes.size() > 0) {
          clearSelectionFlags(shapes);
          selectedShapes.clear();
          for (WhiteboardElement item : shapes) {
            if (whiteBoardView.isOwnShapesOnly()) {
              if (!TextUtils.isEmpty(currentUserId)
                  && currentUserId.equals(item.placeholder)
                  && item.bounds.intersects(
                      currentShape.bounds.left,
                      currentShape.bounds.top,
                      currentShape.bounds.right,
                      currentShape.bounds.bottom)) {
                item.isDeleted = true;
                item.selectionBounds.set(item.bounds);
                selectedShapes.add(item);
              }
            } else {
              if (item.bounds.intersect(
                  currentShape.bounds.left,
                  currentShape.bounds.top,
                  currentShape.bounds.right,
                  currentShape.bounds.bottom)) {
                item.isDeleted = true;
                item.selectionBounds.set(item.bounds);
                selectedShapes.add(item);
              }
            }
          }

          // The overlay keeps the marquee visible on top of the repainted bitmap.
          needsRedraw = true;

          if (handler != null) handler.post(asyncRedrawRunnable);
        } else {
          invalidateShape(currentShape, true);
        }
      }
    }
  }

  /**
   * Adds a pixel drag step to the element's movePosition in logical units: x is scaled by the
   * logical width over drawRect's width, y by 960 over its height, after subtracting drawRect.left
   * and top as for a point. With a 640x480 drawRect at the origin, a step of (10, 5) adds (20,
   * 10).
   */
  private void translateShape(WhiteboardElement item, float deltaX, float deltaY) {

    double scale_h = 960.0 / viewHeight * viewWidth;

    float dx = (float)(scale_h * ((deltaX - drawRect.left) / drawRect.width()));
    float dy = (float)((deltaY - drawRect.top) / drawRect.height() * 960.0);

    item.movePosition.x = item.movePosition.x + dx;
    item.movePosition.y = item.movePosition.y + dy;
  }

  public void setmPaintPadActionUp(PointerListener aUp) {
    actionListener = aUp;
  }

  /**
   * Starts a stroke or shape element at the given pixel, with page metadata and a unique
   * messageId. Its logical size is toolsSize * 60 / 100 / getScale, with at least 1, so size 10 at
   * scale 2 gives 3. nitePen colors are rebuilt with alpha 80 from the tool color's RGB parts. The
   * first point goes into points as a fraction and into controlPoints through addPoint.
   */
  private void beginStroke(float currentX, float currentY) {
    currentShape = new WhiteboardElement();

    currentId = CommonUtils.randomUuid();
    currentShape.fontName = mInkEditManager.getSourceInstanceId();
    currentShape.boardKey = mInkEditManager.getFileId();
    currentShape.docKey = String.valueOf(mInkEditManager.getCurrPage());
    currentShape.placeholder = WhiteboardClient.getInstance().getRoomId();

    currentShape.drawTool = toolType;
    currentShape.messageId =
        currentId + "###_SharpsChange_" + currentShape.boardKey + "_" + currentShape.docKey;

    double convertedSize = ((toolsSize * 1d) * 60 / 100) / getScale();
    if (convertedSize <= 1) {
      currentShape.fontSize = 1;
    } else {
      currentShape.fontSize = (int) (convertedSize + 0d);
    }

    if (toolType == DrawTool.nitePen) {
      Integer[] rgb = ColorUtils.splitRgb(toolsColor);
      String colorStr = ColorUtils.formatArgb(80, rgb[0], rgb[1], rgb[2]);
      currentShape.color = Color.parseColor(colorStr);
    } else {
      currentShape.color = toolsColor; //初始化当前笔刷颜色
    }

    currentShape.isVisible = fillEnabled;

    PointF converted = toRelative(currentX, currentY);
    currentShape.points.add(converted);
    addPoint(currentShape, converted);
  }

  /**
   * Appends a logical control point: the fraction times the logical width, and the fraction times
   * 960. For rectangles and circles only the first point is absolute; later points are stored as
   * offsets from it. Example on a 1280x960 logical page: a first point at (0.5, 0.25) stores (640,
   * 240), and a next point at (0.75, 0.5) stores (320, 240).
   */
  private void addPoint(WhiteboardElement element, PointF pt) {

    double scale_h = 960.0 / viewHeight * viewWidth;
    if (element.drawTool == DrawTool.rectangle_hollow
        || element.drawTool == DrawTool.rectangle_solid
        || element.drawTool == DrawTool.circle_hollow
        || element.drawTool == DrawTool.circle_solid) { //图形绘画时记录坐标点时的处理

      if (element.controlPoints.size() != 0) {
        PointF ctlPoint = new PointF();
        PointF pt_new = new PointF();
        // Dividing by a factor and multiplying by the same factor leaves the first point's value
        // as stored.
        ctlPoint.x = (float)(element.controlPoints.get(0).x / scale_h * scale_h);
        ctlPoint.y = (float)(element.controlPoints.get(0).y / 960.0 * 960.0);
        pt_new.x = (float)(scale_h * pt.x) - ctlPoint.x;
        pt_new.y = (float)(960.0 * pt.y) - ctlPoint.y;
        element.controlPoints.add(pt_new);
      } else {
        PointF ctlPoint = new PointF();
        ctlPoint.x = (float)(scale_h * pt.x);
        ctlPoint.y = (float)(960.0 * pt.y);
        element.controlPoints.add(ctlPoint);
      }
    } else {
      // Text and all remaining tools store the same absolute logical point.
      if (element.drawTool == DrawTool.text) {

        PointF ctlPoint = new PointF();
        ctlPoint.x = (float)(scale_h * pt.x);
        ctlPoint.y = (float)(pt.y * 960.0);
        element.controlPoints.add(ctlPoint);
      } else {
        PointF ctlPoint = new PointF();
        ctlPoint.x = (float)(scale_h * pt.x);
        ctlPoint.y = (float)(pt.y * 960.0);
        element.controlPoints.add(ctlPoint);
      }
    }
  }

  /**
   * Stores the live end of a shape being dragged in currentPoint, with the same convention as
   * addPoint: relative to the first control point for rectangles and circles, absolute otherwise.
   * normalizePoints reads it while only one control point exists.
   */
  private void setEndPoint(WhiteboardElement element, PointF pt) {

    double scale_h = 960.0 / viewHeight * viewWidth;

    if (element.drawTool == DrawTool.circle_solid
        || element.drawTool == DrawTool.circle_hollow
        || element.drawTool == DrawTool.rectangle_solid
        || element.drawTool == DrawTool.rectangle_hollow) {

      PointF ctlPoint = new PointF();
      PointF pt_new = new PointF();

      ctlPoint.x = (float)(element.controlPoints.get(0).x / scale_h * scale_h);
      ctlPoint.y = (float)(element.controlPoints.get(0).y / 960.0 * 960.0);

      pt_new.x = (float)(scale_h * pt.x) - ctlPoint.x;
      pt_new.y = (float)(960.0 * pt.y) - ctlPoint.y;

      element.currentPoint = pt_new;
    } else {

      PointF ctlPoint = new PointF();
      ctlPoint.x = (float)(scale_h * pt.x);
      ctlPoint.y = (float)(pt.y * 960.0);
      element.currentPoint = ctlPoint;
    }
  }

  /**
   * Divides by the logical width and by 960 to turn a logical point back into 0..1 fractions.
   */
  private PointF toNormalized(PointF raw) {
    double scale_h = 960.0 / viewHeight * viewWidth;

    PointF convert = new PointF();
    convert.x = (float)(raw.x / scale_h);
    convert.y = (float)(raw.y / 960.0);

    return convert;
  }

  // 绘制指示点（红色渐变圆）
  private void drawLaser(LabeledPoint point, Canvas canvas) {
    // (0,0) is the hidden marker, so the dot cannot show at the exact top-left corner.
    if (point.x == 0 && point.y == 0) {
      return;
    }
    Paint mPaint_ = new Paint();
    mPaint_.setStrokeJoin(Paint.Join.ROUND);
    mPaint_.setStrokeCap(Paint.Cap.ROUND);
    // Laser coordinates are percentages: (50, 50) on a 640x480 drawRect at the origin lands at
    // (320, 240).
    float _x = (float)(drawRect.width() / 100f * point.x + drawRect.left);
    float _y = (float)(drawRect.height() / 100f * point.y + drawRect.top);

    // A white center fades through translucent reds to nearly transparent over a 20-pixel radius;
    // with null positions, the six colors are spaced evenly.
    radialGradient =
        new RadialGradient(
            _x,
            _y,
            20,
            new int[] {
              Color.WHITE,
              Color.WHITE,
              Color.parseColor("#A6FF0000"),
              Color.parseColor("#80FF0000"),
              Color.parseColor("#40FF0000"),
              Color.parseColor("#0DFF0000")
            },
            null,
            Shader.TileMode.CLAMP);
    mPaint_.setShader(radialGradient);
    canvas.drawCircle(_x, _y, 20, mPaint_);
  }

  RectF canvasBounds = new RectF(); // Allocate one time

  /**
   * Rebuilds points with the text's 0..1 anchor taken from its single control point; with more
   * than one control point, the anchor stays at (0,0). It returns null only when there are no
   * control points, and drawItem then skips the element.
   */
  private String normalizeText(WhiteboardElement element) {
    if (element.controlPoints.size() == 0) return null;
    element.points.clear();

    double scale_h = 960.0 / viewHeight * viewWidth;

    PointF startPoint = new PointF();
    if (element.controlPoints.size() == 1) {
      startPoint = element.controlPoints.get(0);
    }

    if (element.drawTool == DrawTool.text) {
      PointF _ctlPt = new PointF();
      _ctlPt.x = (float)(startPoint.x / scale_h);
      _ctlPt.y = (float)(startPoint.y / 960.0);
      element.points.add(_ctlPt);
    }
    return "success";
  }

  /**
   * Turns logical control points back into two 0..1 points for lines, shapes and arrows. Two
   * control points are final; one control point pairs with the live currentPoint, and without a
   * currentPoint nothing is drawn yet. Any other count leaves the start unset and returns null. A
   * non-null return only signals that points were filled.
   */
  private String normalizePoints(WhiteboardElement element) {

    String shouldDraw = null;
    if (element.controlPoints.size() == 0) return shouldDraw;
    element.points.clear();

    PointF startPoint = null;
    PointF endPoint = null;

    double scale_h = 960.0 / viewHeight * viewWidth;

    if (element.controlPoints.size() == 2) {
      startPoint = element.controlPoints.get(0);
      endPoint = element.controlPoints.get(1);
    } else if (element.controlPoints.size() == 1) {
      startPoint = element.controlPoints.get(0);
      endPoint = element.currentPoint;
      if (endPoint == null) return shouldDraw;
    }

    if (startPoint != null && endPoint != null) {

      if (element.drawTool == DrawTool.rectangle_hollow
          || element.drawTool == DrawTool.rectangle_solid
          || element.drawTool == DrawTool.circle_solid
          || element.drawTool == DrawTool.circle_hollow) {

        PointF strtPt = new PointF();
        PointF _ctlPt = new PointF();
        strtPt.x = (float)(startPoint.x / scale_h);
        strtPt.y = (float)(startPoint.y / 960.0);
        // The stored end is an offset from the start, so adding the two gives the opposite corner:
        // (320 + 640) / 1280 = 0.75.
        _ctlPt.x = (float)((endPoint.x + startPoint.x) / scale_h);
        _ctlPt.y = (float)((endPoint.y + startPoint.y) / 960.0);
        element.points.add(strtPt);
        element.points.add(_ctlPt);
        shouldDraw = "success";
      } else if (element.drawTool == DrawTool.text) {
        PointF _ctlPt = new PointF();
        _ctlPt.x = (float)(startPoint.x / scale_h);
        _ctlPt.y = (float)(startPoint.y / 960.0);
        element.points.add(_ctlPt);
        shouldDraw = "success";
      } else {
        PointF strtPt = new PointF();
        PointF _ctlPt = new PointF();
        strtPt.x = (float)(startPoint.x / scale_h);
        strtPt.y = (float)(startPoint.y / 960.0);
        _ctlPt.x = (float)(endPoint.x / scale_h);
        _ctlPt.y = (float)(endPoint.y / 960.0);
        element.points.add(strtPt);
        element.points.add(_ctlPt);
        shouldDraw = "success";
      }
    }
    return shouldDraw;
  }

  /**
   * Renders one element onto the canvas and refreshes its geometry. For path tools, innerBounds is
   * taken before the movePosition offset and bounds after it, which lets getoffsetData subtract
   * one from the other. Elements flagged by isDeleted get a dashed frame. When isLocked is set and
   * solid is not, the listener gets one pointer position and isLocked is cleared, so later
   * repaints stay silent. Elements whose text is clearAll or move_event are not drawn.
   */
  void drawItem(WhiteboardElement element, Canvas canvas) {

    if (element.drawTool != null
        && (TextUtils.isEmpty(element.text)
            || !element.text.equals("clearAll") && !element.text.equals("move_event"))) {

      PointF startPoint = null;
      PointF endPoint = null;

      switch (element.drawTool) {
        case line:
          {
            if (normalizePoints(element) == null) return;

            if (element.points.size() == 2) {
              startPoint = toAbsolute(element.points.get(0));
              endPoint = toAbsolute(element.points.get(1));
            }
            if (startPoint != null && endPoint != null) {
              applyPaintStyle(element);

              element.path.reset();
              element.path.moveTo(startPoint.x, startPoint.y);
              element.path.lineTo(endPoint.x, endPoint.y);

              computeStrokeBounds(element.path, element.fontSize, element.innerBounds);
              element.path.offset(offsetX(element), offsetY(element));
              canvas.drawPath(element.path, paint);

              computeStrokeBounds(element.path, element.fontSize, element.bounds);
              if (element.isDeleted) {
                paint.setStrokeWidth(2);
                paint.setPathEffect(dashEffect);
                canvas.drawRect(element.bounds, paint);
              }

              if (actionListener != null && element.isLocked && !element.solid) {
                element.isLocked = false;
                // The pointer follows the line's end point.
                actionListener.onPointerMove(endPoint, element.placeholder);
              }
            }
          }
          break;

        case circle_solid:
        case circle_hollow:
        case rectangle_solid:
        case rectangle_hollow:
          {

            if (normalizePoints(element) == null) return;

            if (element.points.size() == 2) {
              startPoint = toAbsolute(element.points.get(0));
              endPoint = toAbsolute(element.points.get(1));
            }
            if (startPoint != null && endPoint != null) {
              applyPaintStyle(element);

              // Solid shapes fill; hollow ones stay stroked because fillEnabled was false when
              // they were started.
              if (element.isVisible) paint.setStyle(Paint.Style.FILL);
              element.path.reset();

              // A zero-size shape becomes a zero-length line, so the round cap draws a dot.
              if (startPoint.x == endPoint.x && startPoint.y == endPoint.y) {
                element.path.moveTo(startPoint.x, startPoint.y);
                element.path.lineTo(startPoint.x, startPoint.y);
              } else {
                canvasBounds.setEmpty();
                canvasBounds.left = Math.min(startPoint.x, endPoint.x);
                canvasBounds.top = Math.min(startPoint.y, endPoint.y);
                canvasBounds.right = Math.max(startPoint.x, endPoint.x);
                canvasBounds.bottom = Math.max(startPoint.y, endPoint.y);

                if (element.drawTool == DrawTool.circle_hollow || element.drawTool == DrawTool.circle_solid) {
                  element.path.addOval(canvasBounds, Path.Direction.CW);
                } else {
                  element.path.addRect(canvasBounds, Path.Direction.CW);
                }
              }

              computeStrokeBounds(element.path, element.fontSize, element.innerBounds);
              element.path.offset(offsetX(element), offsetY(element));
              canvas.drawPath(element.path, paint);

              computeStrokeBounds(element.path, element.fontSize, element.bounds);

              if (element.isDeleted) {
                paint.setStrokeWidth(2); // 虚线框
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect);
                canvas.drawRect(element.bounds, paint);
              }

              if (actionListener != null && element.isLocked && !element.solid) {
                element.isLocked = false;
                // The pointer goes to the corner at the end's x and the start's y.
                PointF corner = new PointF();
                corner.x = endPoint.x;
                corner.y = startPoint.y;
                actionListener.onPointerMove(corner, element.placeholder);
              }
            }
          }
          break;

        case markerPen:
        case nitePen:
          {
            applyPaintStyle(element);

            // Elements with isVisible false, which nitePen strokes started here get, draw at alpha
            // 80 of 255.
            if (!element.isVisible) paint.setAlpha(80);

            // points is rebuilt from controlPoints on every draw, so the logical coordinates are
            // what is kept and the pixel positions follow the current drawRect.
            element.points.clear();
            for (int i = 0; i < element.controlPoints.size(); ++i) {
              element.points.add(toNormalized(element.controlPoints.get(i)));
            }

            int length = element.points.size();
            element.path.reset();
            // beginStroke always adds one control point, so get(0) exists; one or two points draw
            // a dot at the first point.
            if (length <= 2) {
              PointF strtPt = toAbsolute(element.points.get(0));
              element.path.moveTo(strtPt.x, strtPt.y);
              element.path.lineTo(strtPt.x, strtPt.y);
            } else {
              buildSmoothPath(element);
            }

            computeStrokeBounds(element.path, element.fontSize, element.innerBounds);
            element.path.offset(offsetX(element), offsetY(element));
            canvas.drawPath(element.path, paint);

            computeStrokeBounds(element.path, element.fontSize, element.bounds);

            if (element.isDeleted) {
              paint.setStrokeWidth(2);
              paint.setAlpha(255);
              paint.setPathEffect(dashEffect);
              canvas.drawRect(element.bounds, paint);
            }

            if (actionListener != null && element.isLocked && !element.solid) {
              element.isLocked = false;
              ArrayList<PointF> list = element.controlPoints;
              PointF _pointF = toAbsolute(toNormalized(list.get(list.size() - 1)));
              PointF curPt = new PointF(_pointF.x, _pointF.y); // 转换一下，为避免改变原值
              actionListener.onPointerMove(curPt, element.placeholder);
            }
          }
          break;

        case eraser:
          {
            applyPaintStyle(element);

            // CLEAR erases the bitmap pixels under the stroke instead of painting color.
            paint.setXfermode(clearXfermode);

            element.points.clear();
            for (int i = 0; i < element.controlPoints.size(); ++i) {
              element.points.add(toNormalized(element.controlPoints.get(i)));
            }

            element.path.reset();
            if (element.points.size() > 2) {
              buildSmoothPath(element);
            } else {
              PointF ctlPt = toAbsolute(element.points.get(0));
              element.path.moveTo(ctlPt.x, ctlPt.y);
              element.path.lineTo(ctlPt.x, ctlPt.y);
            }

            computeStrokeBounds(element.path, element.fontSize, element.innerBounds);
            element.path.offset(offsetX(element), offsetY(element));
            canvas.drawPath(element.path, paint);

            computeStrokeBounds(element.path, element.fontSize, element.bounds);
            if (element.isDeleted) {
              // applyPaintStyle resets the paint and drops the clear mode, so the frame is
              // actually drawn.
              applyPaintStyle(element);
              paint.setStrokeWidth(2);
              paint.setAlpha(255);
              paint.setPathEffect(dashEffect);
              canvas.drawRect(element.bounds, paint);
            }
          }
          break;

        case arrowLine:
          {

            if (normalizePoints(element) == null) return;
            if (element.points.size() == 2) {
              startPoint = toAbsolute(element.points.get(0));
              endPoint = toAbsolute(element.points.get(1));
            }
            if (startPoint != null && endPoint != null) {

              // drawArrow builds the path, paints it and sets both bounds itself.
              drawArrow(canvas, startPoint, endPoint, element);

              if (element.isDeleted) {
                applyPaintStyle(element);
                paint.setStrokeWidth(2);
                paint.setPathEffect(dashEffect);
                canvas.drawRect(element.bounds, paint);
              }

              if (actionListener != null && element.isLocked && !element.solid) {
                element.isLocked = false;
                actionListener.onPointerMove(endPoint, element.placeholder);
              }
            }
          }
          break;

        case text:
          {
            if (normalizeText(element) == null) return;

            // The pixel text size is the logical font size divided by getScale.
            final TextPaint textPaint = new TextPaint();
            textPaint.setColor(element.color);
            textPaint.setTextSize(element.fontSize / getScale());

            PointF strt = toAbsolute(element.points.get(0));
            canvas.save();

            if (strt == null) return;

            StaticLayout layout;
            // Wrap width: an explicit strokeWidth (logical, so divided by getScale) takes
            // precedence, else the space from the anchor to the right edge; an anchor past the
            // right edge gets the whole canvas width.
            if (canvas.getWidth() > strt.x) {

              if (element.strokeWidth > 0) {
                layout =
                    new StaticLayout(
                        element.svgData,
                        textPaint,
                        (int)(element.strokeWidth / getScale()),
                        Layout.Alignment.ALIGN_NORMAL,
                        1,
                        0,
                        true);
              } else {
                layout =
                    new StaticLayout(
                        element.svgData,
                        textPaint,
                        (int)(canvas.getWidth() - strt.x),
                        Layout.Alignment.ALIGN_NORMAL,
                        1,
                        0,
                        true);
              }

            } else {
              layout =
                  new StaticLayout(
                      element.svgData,
                      textPaint,
                      canvas.getWidth(),
                      Layout.Alignment.ALIGN_NORMAL,
                      1,
                      0,
                      true);
            }

            float _offsetX = offsetX(element);
            float _offsetY = offsetY(element);

            // The translation includes the move offset, so text follows drags the same way paths
            // do.
            canvas.translate(strt.x + _offsetX, strt.y + _offsetY);
            layout.draw(canvas);
            canvas.restore();

            if (element.bounds == null) element.bounds = new RectF();
            element.bounds.setEmpty();
            element.innerBounds.setEmpty();
            //计算文字的边框(四周留1像素)
            element.innerBounds.left = element.bounds.left = strt.x - 1;
            element.innerBounds.top = element.bounds.top = strt.y - 1;
            element.innerBounds.bottom = element.bounds.bottom = strt.y + layout.getHeight() + 1;

            // measureText gives the width of the text on one line; when it exceeds the layout
            // width, the text has wrapped and the layout width limits the bounds.
            float width = textPaint.measureText(element.svgData);
            if (width > layout.getWidth()) {
              element.innerBounds.right = element.bounds.right = strt.x + layout.getWidth() - 1;
            } else {
              element.innerBounds.right = element.bounds.right = strt.x + width + 1;
            }

            //加上偏移量
            element.bounds.left += _offsetX;
            element.bounds.top += _offsetY;
            element.bounds.right += _offsetX;
            element.bounds.bottom += _offsetY;

            if (element.isDeleted) {
              applyPaintStyle(element);
              paint.setStrokeWidth(2);
              paint.setPathEffect(dashEffect);
              canvas.drawRect(element.bounds, paint);
            }

            if (actionListener != null && element.isLocked && !element.solid) {
              element.isLocked = false;
              // The pointer goes to the text anchor.
              actionListener.onPointerMove(strt, element.placeholder);
            }
          }
          break;

        case select:
          {
            applyPaintStyle(element); //设置画笔处理
            paint.setStyle(Paint.Style.FILL); //实心

            // A finished selection (order 1) shows only its dashed border; a marquee being dragged
            // out also gets a translucent dark fill.
            if (element.order == 1) {
              paint.setColor(Color.TRANSPARENT);
            } else {
              paint.setColor(Color.parseColor("#40000000"));
            }
            canvas.drawRect(element.bounds, paint); //画笔选择区域背景颜色

            paint.setStrokeWidth(2); // 虚线框
            paint.setStyle(Paint.Style.STROKE);

            paint.setColor(element.color);
            paint.setPathEffect(dashEffect);
            canvas.drawRect(element.bounds, paint); //画笔选择区域矩形框
          }
          break;
      }
    }
  }

  public void setVirtualWbId(String id) {
    virtualWbId = id;
  }

  /**
   * Appends a smoothed curve to the element's path: each point after the first becomes the control
   * point of a quadratic segment that ends halfway to the next point. For points A, B and C this
   * gives moveTo A, quadTo(A, midpoint of A and B), then quadTo(B, midpoint of B and C), so the
   * curve ends at that last midpoint rather than at C. Tools other than markerPen, nitePen and
   * eraser get null.
   */
  public Path buildSmoothPath(WhiteboardElement element) {
    if (element.drawTool == DrawTool.markerPen
        || element.drawTool == DrawTool.nitePen
        || element.drawTool == DrawTool.eraser) {
      PointF startPoint;
      PointF endPoint;
      float lastX = 0, lastY = 0;
      for (int i = 0; i < element.points.size(); i++) {
        endPoint = toAbsolute(element.points.get(i));
        if (i == 0) {
          startPoint = endPoint;
          element.path.moveTo(endPoint.x, endPoint.y);
        } else {
          startPoint = endPoint;
          element.path.quadTo(
              lastX, lastY, (startPoint.x + lastX) / 2, (startPoint.y + lastY) / 2);
        }
        lastX = startPoint.x;
        lastY = startPoint.y;
      }
      return element.path;
    }
    return null;
  }

  /**
   * Resets the shared paint, clearing any dash effect, alpha or transfer mode left by the previous
   * element, then sets a round-capped, anti-aliased stroke in the element's color, fontSize /
   * getScale pixels wide.
   */
  private void applyPaintStyle(WhiteboardElement element) {
    paint.reset();

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(element.color);
    float _strokeWidth = element.fontSize / getScale();
    paint.setStrokeWidth(_strokeWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setAntiAlias(true);
    paint.setDither(true);
  }

  /**
   * Draws a line from p1 to p2 plus a closed triangular head whose tip lies h past p2 along the
   * line. w is a third of the pixel line width and h is 1.5 w. The two base corners come from
   * rotating the p1-to-tip vector by plus and minus atan(w / h), scaling it to sqrt(w² + h²) and
   * subtracting it from the tip. Example: width 9 from (0,0) to (100,0) gives w 3, h 4.5, tip
   * (104.5, 0) and corners (100, -3) and (100, 3).
   */
  public void drawArrow(Canvas mCanvas, PointF p1, PointF p2, WhiteboardElement element) {

    float _mLineWidth = element.fontSize / getScale();

    double w = element.fontSize / getScale() / 3.0f;
    double h = 4.5 * w / 3;
    double temp = Math.atan(w / h);
    double temp2 = Math.sqrt(w * w + h * h);

    double l = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
    double extendedLength = h + l;
    float px = (float)(p2.x + ((p2.x - p1.x) * extendedLength / l - (p2.x - p1.x)));
    float py = (float)(p2.y + (extendedLength * (p2.y - p1.y) / l - (p2.y - p1.y)));

    double[] pp1 = rotatePoint(px - p1.x, py - p1.y, temp, true, temp2);
    double[] pp2 = rotatePoint(px - p1.x, py - p1.y, -temp, true, temp2);
    double _px1 = (double)px - pp1[0];
    double _py1 = (double)py - pp1[1];
    double _px2 = (double)px - pp2[0];
    double _py2 = (double)py - pp2[1];

    // The base corners are truncated to whole pixels.
    int px1 = new Double(_px1).intValue();
    int py1 = new Double(_py1).intValue();
    int px2 = new Double(_px2).intValue();
    int py2 = new Double(_py2).intValue();

    paint.reset();

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(element.color);
    paint.setStrokeWidth(_mLineWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
    // Miter joins keep the head's corners sharp.
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setAntiAlias(true);
    paint.setDither(true);

    element.path.reset();
    element.path.moveTo(p1.x, p1.y);
    element.path.lineTo(p2.x, p2.y);
    element.path.moveTo(px, py);
    element.path.lineTo(px1, py1);
    element.path.lineTo(px2, py2);

    element.path.close();

    // As in drawItem, innerBounds is measured before the move offset and bounds after it.
    computeStrokeBounds(element.path, element.fontSize, element.innerBounds);
    element.path.offset(offsetX(element), offsetY(element));
    mCanvas.drawPath(element.path, paint);

    computeStrokeBounds(element.path, element.fontSize, element.bounds);
  }

  /**
   * Returns a new array holding x then y. A positive angle rotates counterclockwise in standard
   * math axes, which appears clockwise on the y-down canvas.
   */
  public double[] rotatePoint(
      double x0,
      double y0,
      double angle,
      boolean unitize,
      double rtn_length) { //将向量旋转angle弧度,unitize时缩放到指定长度,否则返回(0,0)
    double[] pp = new double[2];
    double x11 = x0 * Math.cos(angle) - y0 * Math.sin(angle);
    double y11 = x0 * Math.sin(angle) + y0 * Math.cos(angle);
    if (unitize) {
      double c = Math.sqrt(x11 * x11 + y11 * y11);
      pp[0] = x11 / c * rtn_length;
      pp[1] = y11 / c * rtn_length;
    }
    return pp;
  }
}
