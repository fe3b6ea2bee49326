/*
 * Shows one courseware page in one of four modes (web page, PDF, image or plain whiteboard), with
 * a drawing pad layered above it. setShareDoc picks the mode from the document, toggles which
 * layers are visible, then renderCurrentDoc letterboxes the active layer into
 * boardWidth×boardHeight and gives the pad the same size. Content arrives later through insertFile
 * or insertImage, which fit the layout again. Page turns go out as page commands or as slide steps
 * through the web command queue. Sync messages sent before onRefresh are also kept in
 * pendingMessages and sent again once onRefresh runs, and four zoom controllers share the pad's
 * drag deltas.
 */
package com.gardavex.whiteboardsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavex.whiteboardsdk.R;
import com.gardavex.whiteboardsdk.listener.PageListener;
import com.gardavex.whiteboardsdk.listener.PaintListener;
import com.gardavex.whiteboardsdk.listener.PointerListener;
import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.listener.SignalListener;
import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.command.ShowPageCommand;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.dns.CoursewareTypes;
import com.gardavex.whiteboardsdk.dns.CoursewareTypes.CoursewareType;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.IdPair;
import com.gardavex.whiteboardsdk.model.LabeledPoint;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;
import com.gardavex.whiteboardsdk.model.ZoomMode;
import com.gardavex.whiteboardsdk.pdfview.PDFView;
import com.gardavex.whiteboardsdk.pdfview.source.PdfSource;
import com.gardavex.whiteboardsdk.web.BuriedPointReporter;
import com.gardavex.whiteboardsdk.web.JsBridge;
import com.gardavex.whiteboardsdk.web.JsCommandQueue;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is its own pointer, paint, page and signal listener: initViews registers it with the
 * page bridge, and initListeners registers it with the drawing pad, so their callbacks land in the
 * methods below.
 */
public class CustomMultiView extends BaseWhiteboard implements
        PointerListener,
        PaintListener,
        PageListener,
        SignalListener {

    private ProgressBar loadingBar;
    private ImageView imageView;
    private PaintPadView paintPad;
    private FrameLayout frameContainer;
    /**
     * Name tips on display in frameContainer; each tip stores its remaining tick count as its view
     * tag, and TextTipRemover counts it down.
     */
    private final List<TextView> tipViews = new ArrayList<>();
    // 定时清除即时文字的任务
    private Runnable clearTipTask;
    /**
     * At most one text-input box exists at a time: onPaintMove replaces it and onPaintStart
     * removes it.
     */
    public EditText inputEditText;
    /**
     * Drives the tip countdown; onDetachedFromWindow sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * wbScaleHelper zooms the whiteboard mode; imageScaleHelper also serves the web view in
     * fitWebViewLayout; paintScaleHelper follows the pad in every mode, so its scale is the one
     * reported outward.
     */
    private ZoomPanController wbScaleHelper;
    private ZoomPanController imageScaleHelper;
    private ZoomPanController pdfScaleHelper;
    private ZoomPanController paintScaleHelper;
    /**
     * Filled by insertFile under the id it is given, while renderPdfPage looks entries up by
     * "fileId-currPage", so a page renders only when it was stored under that form.
     */
    private Map<String /*key*/, PDFView.PdfFileHandle> pdfDocCache = new HashMap<>();
    private PDFView pdfView;
    /**
     * Created once in initListeners and used here only to read the first page's size.
     */
    private PdfiumCore pdfiumCore;
    /**
     * Set by insertImage; its pixel size is the aspect ratio that fitImageLayout uses.
     */
    private Bitmap currentBitmap;
    /**
     * -1 means the page size is not known yet; fitPdfLayout does nothing until insertFile has read
     * both values.
     */
    private int pdfPageWidth = -1;
    private int pdfPageHeight = -1;
    private X5WebView webView;
    private JsBridge jsInterface;
    /**
     * False until onRefresh runs. While it is false, handleSyncEvent keeps copies of messages.
     * Once it is true, applyDocVisibility pushes the show-page message on every document change.
     */
    private boolean saving;
    private JsCommandQueue webViewBridge;
    /**
     * Only ever set to true here, so the PDF and image spinner is shown at most once for the life
     * of this view.
     */
    private boolean loadingShown;
    private SignalListener fileStatusListener;
    /**
     * Must be set through setWhiteBoardView before undo, reset, onRefresh or fitWhiteboardLayout
     * run, because those methods use it without a null check.
     */
    private WhiteBoardView whiteBoardView2;
    private WhiteboardController syncInterface;

    // 比例 0 4:3 1 16:9 其他 不规则
    private int scaleType = 1;
    /**
     * Used only when scaleType is neither 0 nor 1; onPageChanged replaces it with the page's
     * "irregular" value.
     */
    private double customRatio = 1.777777777777777;

    /**
     * Forwards the message to the web page at once. Before onRefresh it also keeps a copy, so
     * flushPendingMessages can resend it in arrival order when the page announces it is ready.
     * Without the command queue (before initViews or after detach), nothing is sent or kept.
     */
    @Override
    public void handleSyncEvent(JSONObject messageBody, String name) {
        if (webViewBridge != null) {
            webViewBridge.sendPubMsg(messageBody.toString(), name);
            if (!saving) {
                pendingMessages.add(new IdPair(name, messageBody.toString()));
            }
        }
    }

    /**
     * Wrapped so that each add and each remove takes the list's lock, because sync messages and
     * the refresh may come from different threads.
     */
    private List<IdPair> pendingMessages = Collections.synchronizedList(new ArrayList<IdPair>());

    /**
     * The constructors only pass through. initViews uses webView and paintPad, which initListeners
     * looks up, so initListeners has to run before initViews.
     */
    public CustomMultiView(Context context) {
        super(context);
    }

    public CustomMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Letterboxes the bitmap into the board. The wider of the two ratios decides which side fills.
     * Example: board 1000×500 (2.0) and bitmap 800×600 (1.333): the bitmap is narrower, so height
     * is 500 and width is 500×1.333 = 666.
     */
    private void fitImageLayout() {
        if (boardWidth == 0 || boardHeight == 0 || currentBitmap == null) {
            return;
        }
        double width;
        double height;
        double h1 = currentBitmap.getHeight();
        double w1 = currentBitmap.getWidth();
        // A decoded but empty bitmap would make the ratio divide by zero.
        if (h1 == 0 || w1 == 0) {
            return;
        }
        double ratio = 1.0 * w1 / h1;
        if (ratio > 1.0 * boardWidth / boardHeight) {
            width = boardWidth;
            height = 1.0 * boardWidth / ratio;
        } else {
            width = boardHeight * 1.0 * ratio;
            height = boardHeight;
        }
        // The cast assumes the image view's parent is a FrameLayout.
        FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imgLayoutParams.width = (int) width;
        imgLayoutParams.height = (int) height;
        imageView.setLayoutParams(imgLayoutParams);

        FrameLayout.LayoutParams paintParams = (FrameLayout.LayoutParams) paintPad.getLayoutParams();
        paintParams.width = imgLayoutParams.width;
        paintParams.height = imgLayoutParams.height;
        paintPad.setLayoutParams(paintParams);
        // The pad's canvas must match the image's on-screen size so strokes line up with the
        // content beneath them.
        paintPad.setCanvasSize(paintParams.width, paintParams.height);
        if (imageScaleHelper != null) {
            // Both controllers get the new size, so later zoom and scroll steps are measured
            // against the fitted content.
            imageScaleHelper.setViews(paintParams.width, paintParams.height, imageView, getChildView());
        }
        if (paintScaleHelper != null) {
            paintScaleHelper.setViews(paintParams.width, paintParams.height, paintPad, getChildView());
        }
    }

    /**
     * Same fit as for images, but it uses the first page's size that insertFile read. Example:
     * page 595×842 (0.707) on board 1280×720 (1.78) gives height 720 and width 720×0.707 = 509.
     */
    private void fitPdfLayout() {
        if (boardWidth == 0 || boardHeight == 0 || pdfPageWidth == -1 || pdfPageHeight == -1 || pdfView == null || paintPad == null) {
            return;
        }
        double width;
        double height;
        double ratio = 1.0 * pdfPageWidth / pdfPageHeight;
        if (ratio > 1.0 * boardWidth / boardHeight) {
            width = boardWidth;
            height = 1.0 * boardWidth / ratio;
        } else {
            width = boardHeight * 1.0 * ratio;
            height = boardHeight;
        }
        FrameLayout.LayoutParams pdfParams = (FrameLayout.LayoutParams) pdfView.getLayoutParams();
        pdfParams.width = (int) width;
        pdfParams.height = (int) height;
        pdfView.setLayoutParams(pdfParams);

        FrameLayout.LayoutParams paintParams = (FrameLayout.LayoutParams) paintPad.getLayoutParams();
        paintParams.width = pdfParams.width;
        paintParams.height = pdfParams.height;
        paintPad.setLayoutParams(paintParams);
        paintPad.setCanvasSize(paintParams.width, paintParams.height);
        if (pdfScaleHelper != null) {
            pdfScaleHelper.setViews(paintParams.width, paintParams.height, pdfView, getChildView());
        }
        if (paintScaleHelper != null) {
            paintScaleHelper.setViews(paintParams.width, paintParams.height, paintPad, getChildView());
        }
    }

    /**
     * Picks the page's aspect ratio from scaleType (0 is 4:3, 1 is 16:9, anything else is
     * customRatio), then fits it like the other layers. Example: 4:3 on a 1920×1080 board: 1.333 <
     * 1.778, so width is 1080×1.333 = 1440 and height is 1080.
     */
    private void fitWebViewLayout() {
        double width;
        double height;
        if (boardWidth == 0 || boardHeight == 0) {
            return;
        }
        double ratio = 1.0 * boardWidth / boardHeight;
        double docRatio;
        if (scaleType == 0) { // 4:3
            docRatio = 4.0 / 3;
            if (docRatio > ratio) {
                width = boardWidth;
                height = 1.0 * boardWidth / docRatio;
            } else {
                width = boardHeight * 1.0 * docRatio;
                height = boardHeight;
            }
        } else if (scaleType == 1) { // 16:9
            docRatio = 16.0 / 9;
            if (docRatio > ratio) {
                width = boardWidth;
                height = 1.0 * boardWidth / docRatio;
            } else {
                width = boardHeight * 1.0 * docRatio;
                height = boardHeight;
            }
        } else { // 任意
            docRatio = customRatio;
            if (docRatio > ratio) {
                width = boardWidth;
                height = 1.0 * boardWidth / docRatio;
            } else {
                width = boardHeight * 1.0 * docRatio;
                height = boardHeight;
            }
        }
        FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        webViewParams.width = (int) width;
        webViewParams.height = (int) height;
        webView.setLayoutParams(webViewParams);

        FrameLayout.LayoutParams paintParams = (FrameLayout.LayoutParams) paintPad.getLayoutParams();
        paintParams.width = webViewParams.width;
        paintParams.height = webViewParams.height;
        paintPad.setLayoutParams(paintParams);
        paintPad.setCanvasSize(paintParams.width, paintParams.height);
        // The web view shares imageScaleHelper, so image and web modes use the same zoom state.
        if (imageScaleHelper != null) {
            imageScaleHelper.setViews(paintParams.width, paintParams.height, webView, getChildView());
        }
        if (paintScaleHelper != null) {
            paintScaleHelper.setViews(paintParams.width, paintParams.height, paintPad, getChildView());
        }
    }

    /**
     * In whiteboard mode only the pad is sized, and the shape comes from the canvas ratio of
     * whiteBoardView2 rather than from any document content.
     */
    private void fitWhiteboardLayout() {
        if (boardWidth == 0 || boardHeight == 0) {
            return;
        }
        double width;
        double height;
        double ratio = whiteBoardView2.getCanvasRatio();
        if (ratio > 1.0 * boardWidth / boardHeight) {
            width = boardWidth;
            height = 1.0 * boardWidth / ratio;
        } else {
            width = boardHeight * 1.0 * ratio;
            height = boardHeight;
        }
        FrameLayout.LayoutParams paintParams = (FrameLayout.LayoutParams) paintPad.getLayoutParams();
        paintParams.width = (int) width;
        paintParams.height = (int) height;
        paintPad.setLayoutParams(paintParams);
        paintPad.setCanvasSize(paintParams.width, paintParams.height);
        if (wbScaleHelper != null) {
            wbScaleHelper.setViews(paintParams.width, paintParams.height, paintPad, getChildView());
        }
    }

    /**
     * Accepts a downloaded PDF only for the document on display. It reuses or opens a cached
     * handle, reads page 0's size through pdfium, then fits the layout, renders the page and
     * redraws shapes. If pdfView is missing or opening fails, the sizes stay unchanged and the
     * spinner stays up.
     */
    @Override
    public void insertFile(File file, String id, DocumentPage document) {
        if (document == null || syncInterface == null)
            return;
        // applyDocVisibility hides the pad in PDF mode until content arrives; this is where it
        // comes back.
        if (paintPad.getVisibility() == View.GONE) {
            paintPad.setVisibility(VISIBLE);
        }
        // A file for a document that is no longer current is ignored, so late downloads cannot
        // replace the page on screen.
        if (shareDoc.getFileId().equals(document.getFileId())) {
            if (pdfView != null) {
                PDFView.PdfFileHandle handle;
                if (pdfDocCache.size() > 0 && pdfDocCache.containsKey(id)) {
                    handle = pdfDocCache.get(id);
                } else {
                    handle = pdfView.openFile(file);
                    pdfDocCache.put(id, handle);
                }
                PdfSource source = handle.getSource();
                try {
                    // The document is opened with an empty password and closed straight after,
                    // because only the page size is needed here; rendering goes through the cached
                    // handle.
                    PdfDocument pdfDocument = source.openDocument(context, pdfiumCore, "");
                    Size size = pdfiumCore.getPageSize(pdfDocument, 0);
                    pdfiumCore.closeDocument(pdfDocument);
                    pdfPageWidth = size.getWidth();
                    pdfPageHeight = size.getHeight();
                    // renderCurrentDoc in PDF mode fits the layout before it renders, so the sizes
                    // set just above take effect.
                    renderCurrentDoc();
                    hideLoading();
                    // Shapes are redrawn after the canvas has been resized, so they use the new
                    // size.
                    syncInterface.refreshShapes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fits the layer for the current mode. Web and whiteboard also redraw shapes here. PDF renders
     * the cached page. Image only fits, and insertImage or undo redraws shapes afterward. Nothing
     * happens without a document or a controller.
     */
    private void renderCurrentDoc() {
        if (shareDoc == null || syncInterface == null)
            return;
        CoursewareType state = CoursewareTypes.resolveType(shareDoc);
        switch (state) {
            case WEBVIEW:
                fitWebViewLayout();
                syncInterface.refreshShapes();
                break;
            case PDF:
                fitPdfLayout();
                renderPdfPage();
                break;
            case IMAGE:
                fitImageLayout();
                break;
            case WHITEBOARD:
            default:
                fitWhiteboardLayout();
                syncInterface.refreshShapes();
                break;
        }
    }

    /**
     * Works like insertFile for images. The bitmap is kept so later refits (from undo or
     * setShareDoc) can compute the ratio again.
     */
    @Override
    public void insertImage(Bitmap bitmap, DocumentPage doc) {
        if (doc == null || syncInterface == null)
            return;
        if (shareDoc.getFileId().equals(doc.getFileId())) {
            this.currentBitmap = bitmap;
            imageView.setImageBitmap(currentBitmap);
            paintPad.setVisibility(VISIBLE);
            renderCurrentDoc();
            hideLoading();
            syncInterface.refreshShapes();
        }
    }

    @Override
    public void addShapes(ArrayList<WhiteboardElement> sameBatchElements) {
        if (paintPad != null)
            paintPad.setShapes(sameBatchElements);
    }

    /**
     * In whiteboard mode the host is transparent and the pad shows the board's drawable or colour.
     * In other modes the pad is transparent so the courseware shows through, and the host takes
     * the window background colour.
     */
    @Override
    public void clearBoard() {
        if (shareDoc != null && whiteBoardView2 != null) {
            boolean isWhiteBoard = CoursewareTypes.resolveType(shareDoc) == CoursewareType.WHITEBOARD;
            if (isWhiteBoard) {
                whiteBoardView2.setBackgroundColor(Color.TRANSPARENT);
                //有背景图时使用 Drawable，否则使用白板颜色
                if (whiteBoardView2.getWhiteBoardDrawable() == null) {
                    paintPad.setBackgroundColor(whiteBoardView2.getWhiteBoardColor());
                } else {
                    paintPad.setBackgroundColor(Color.TRANSPARENT);
                    //必须用setBackground 而不是 setBackgroundDrawable setBackgroundDrawable是过期的
                    paintPad.setBackground(whiteBoardView2.getWhiteBoardDrawable());
                }
            } else {
                paintPad.setBackgroundColor(Color.TRANSPARENT);
                //用通用底色的画布
                whiteBoardView2.setBackgroundColor(whiteBoardView2.getWhiteWindowsBgColor());
            }
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * Despite its name, this re-measures the host. It is posted so it runs after whiteBoardView2
     * has been laid out, then copies the host's size into boardWidth and boardHeight, centres
     * childView at that size and fits the document again.
     */
    @Override
    public void undo() {
        whiteBoardView2.post(new Runnable() {
            @Override
            public void run() {
                boardWidth = whiteBoardView2.getWidth();
                boardHeight = whiteBoardView2.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.width = boardWidth;
                layoutParams.height = boardHeight;
                layoutParams.gravity = Gravity.CENTER;
                childView.setLayoutParams(layoutParams);
                renderCurrentDoc();
                if (shareDoc != null && syncInterface != null) {
                    CoursewareType state = CoursewareTypes.resolveType(shareDoc);
                    // 画布尺寸变化后，图片和PDF课件需要刷新
                    if (state == CoursewareType.IMAGE || state == CoursewareType.PDF) {
                        syncInterface.refreshShapes();
                    }
                }
            }
        });
    }

    public void hideLoading() {
        if (loadingBar != null && loadingBar.getVisibility() == VISIBLE) {
            loadingBar.setVisibility(GONE);
        }
    }

    /**
     * Requires shareDoc to be non-null. Example key: file "12" on page 3 gives "12-3". Both scales
     * are reset to 1 first, so a new page starts unzoomed.
     */
    public void renderPdfPage() {

        String key = shareDoc.getFileId() + "-" + shareDoc.getCurrPage();
        if (!pdfDocCache.containsKey(key)) {
            return;
        }

        if (pdfScaleHelper != null)
            pdfScaleHelper.setScale(1.0F);
        if (paintScaleHelper != null)
            paintScaleHelper.setScale(1.0F);
        // Rendering is posted to the PDF view's queue and reads the cache again when it runs; the
        // null check covers a cache emptied by detach in the meantime.
        pdfView.post(new Runnable() {
            @Override
            public void run() {
                PDFView.PdfFileHandle fileHandle = pdfDocCache.get(key);
                if (fileHandle != null) {
                    fileHandle.render();
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (paintPad != null) {
            paintPad.clearPaint();
        }
    }

    /**
     * The bridge is exposed to page scripts under the name "JSWhitePadInterface", and this view is
     * both its listener and its callback, so page events reach the methods below.
     */
    @Override
    protected void initViews() {
        jsInterface = new JsBridge();
        jsInterface.setListener(this);
        jsInterface.setCallback(this);
        webView.addJavascriptInterface(jsInterface, "JSWhitePadInterface");

        webViewBridge = new JsCommandQueue();
        webViewBridge.attachWebView(webView);

        wbScaleHelper = new ZoomPanController();
        imageScaleHelper = new ZoomPanController();
        pdfScaleHelper = new ZoomPanController();
        paintScaleHelper = new ZoomPanController();

        // Drag deltas from the pad are forwarded only once all four layers exist.
        paintPad.setOnPaintMoveListener(new PaintPadView.OnPaintMoveListener() {
            @Override
            public void onMove(float xMove, float yMove) {
                if (imageView == null || pdfView == null || webView == null || paintPad == null)
                    return;
                dispatchMove(xMove, yMove);
            }
        });
    }

    /**
     * Every controller gets the same delta, including those for hidden layers, so all of them stay
     * in step when the mode changes.
     */
    public void dispatchMove(float xMove, float yMove) {
        //画布移动
        if (pdfScaleHelper != null)
            pdfScaleHelper.onScroll(xMove, yMove);
        if (wbScaleHelper != null)
            wbScaleHelper.onScroll(xMove, yMove);
        if (imageScaleHelper != null)
            imageScaleHelper.onScroll(xMove, yMove);
        if (paintScaleHelper != null)
            paintScaleHelper.onScroll(xMove, yMove);
    }

    /**
     * Despite its name, this looks up the child views from the layout and hooks the pad's
     * callbacks to this view.
     */
    @Override
    protected void initListeners() {
        //获得布局中的控件
        webView = findViewById(R.id.webview);
        pdfView = findViewById(R.id.wb_pdf);
        imageView = findViewById(R.id.wb_imgpad);
        paintPad = findViewById(R.id.wb_paint);
        frameContainer = findViewById(R.id.frame_sing);
        loadingBar = findViewById(R.id.loading);

        paintPad.setmPaintPadActionUp(this);
        paintPad.setmEditTextInputControl(this);
        if (pdfiumCore == null) {
            pdfiumCore = new PdfiumCore(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ys_multi_view;
    }

    /**
     * Despite its name, true turns to the next page and false to the previous one. For web
     * documents the page script is asked to step. Otherwise the page number changes and a page
     * command is sent. The report and log run before any bounds check, so they happen even when
     * the page does not move.
     */
    @Override
    public void setEditable(boolean editable) {
        if (shareDoc == null)
            return;
        JSONObject object = CoursewareJson.toJson(shareDoc);
        BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_page, "课件翻页", "");
        WhiteboardClient.getInstance()
                .log(CoursewareEventType.courseware_load.name(),
                        "课件翻页：课件:" + object.toString());
        if (!CoursewareTypes.isWebView(shareDoc)) {
            if (editable) {
                // File id "0" is the blank board, which can keep growing. Example: page 3 of 3
                // becomes page 4, and because 4 > 3 the other clients are told the new total of 4.
                if (shareDoc.getFileId().equals("0")) {
                    shareDoc.setCurrPage(shareDoc.getCurrPage()+1);
                    if (shareDoc.getCurrPage() > shareDoc.getPageNum()) {
                        Map<String, Object> setValue = new HashMap<String, Object>();
                        setValue.put("totalPage", shareDoc.getCurrPage());
                        setValue.put("fileid", 0);
                        setValue.put("sourceInstanceId", sourceInstanceId);
                        WhiteboardClient.getInstance().publishMessage("WBPageCount",
                                "WBPageCount", "__allExceptSender",
                                new JSONObject(setValue).toString(), true, null, null);
                    }
                } else {
                    // A real file stops at its last page: on page 5 of 5, the next-page request
                    // returns without sending anything.
                    if (shareDoc.getCurrPage()+1 > shareDoc.getPageNum()) {
                        return;
                    }
                    int currPage = shareDoc.getCurrPage();
                    shareDoc.setCurrPage(currPage+1);
                }
                // Only the blank board can raise pageNum here, since a file never moves past it.
                shareDoc.setPageNum(Math.max(shareDoc.getCurrPage(), shareDoc.getPageNum()));
            } else {
                // Page 1 is the lowest page: going back from 1 would reach 0, so the request is
                // dropped.
                if (shareDoc.getCurrPage() - 1 <= 0) {
                    return;
                }
                shareDoc.setCurrPage(shareDoc.getCurrPage()-1);
            }
            ShowPageCommand.sendPage(sourceInstanceId, shareDoc);
        } else {
            if (webViewBridge != null) {
                if (editable) {
                    webViewBridge.sendSlideOrStep(true, shareDoc);
                } else {
                    webViewBridge.sendSlideOrStep(false, shareDoc);
                }
            }
        }
    }

    @Override
    public void setCompleteText(String string) {
        if (paintPad != null)
            paintPad.setCompleteText(string);
    }

    @Override
    public void setDocument(LabeledPoint labelPoint) {
        if (paintPad != null)
            paintPad.setPageData(labelPoint);
    }

    @Override
    public void setFileStatusListener(SignalListener fileStatusListener) {
        this.fileStatusListener = fileStatusListener;
    }

    @Override
    public void setInputText(String msg) {
        if (paintPad != null)
            paintPad.setInputText(msg);
    }

    @Override
    public void setOnTextEventListener(ReadyListener onTextEventListener) {
        if (paintPad != null)
            paintPad.setOnTextEventListener(onTextEventListener);
    }

    /**
     * Visibility is applied first because it hands the document to the pad and the bridge; the
     * layout fit comes after that.
     */
    @Override
    public void setShareDoc(DocumentPage document) {
        shareDoc = document;
        applyDocVisibility(document);
        renderCurrentDoc();
    }

    /**
     * Shows only the layer for the document's mode. For PDF and image it hides the pad and shows
     * the spinner until insertFile or insertImage delivers content. Panning is enabled only for
     * web pages. If any view is still missing, only the page state and the bridge's current page
     * are updated.
     */
    private void applyDocVisibility(DocumentPage document) {
        CoursewareType state = CoursewareTypes.resolveType(document);
        if (webView != null
                && pdfView != null
                && imageView != null
                && paintPad != null
                && whiteBoardView2 != null) {
            switch (state) {
                case WEBVIEW:
                    webView.setVisibility(VISIBLE);
                    pdfView.setVisibility(GONE);
                    imageView.setVisibility(GONE);
                    if (paintPad.getVisibility() == GONE) {
                        paintPad.setVisibility(VISIBLE);
                    }
                    break;
                case PDF:
                    webView.setVisibility(GONE);
                    pdfView.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    if (paintPad.getVisibility() == VISIBLE) {
                        paintPad.setVisibility(GONE);
                    }
                    if (loadingBar.getVisibility() == GONE && !loadingShown) {
                        loadingShown = true;
                        loadingBar.setVisibility(VISIBLE);
                    }
                    break;
                case IMAGE:
                    webView.setVisibility(GONE);
                    pdfView.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                    if (paintPad.getVisibility() == VISIBLE) {
                        paintPad.setVisibility(GONE);
                    }
                    if (loadingBar.getVisibility() == GONE && !loadingShown) {
                        loadingShown = true;
                        loadingBar.setVisibility(VISIBLE);
                    }
                    break;
                case WHITEBOARD:
                default:
                    webView.setVisibility(GONE);
                    pdfView.setVisibility(GONE);
                    imageView.setVisibility(GONE);
                    if (paintPad.getVisibility() == GONE) {
                        paintPad.setVisibility(VISIBLE);
                    }
                    break;
            }

            // 网页滑动及更新
            if (CoursewareType.WEBVIEW.equals(state)){
                if (pageStatusListener != null) {
                    pageStatusListener.setPanEnabled(true);
                }
            }else {
                if (pageStatusListener != null) {
                    pageStatusListener.setPanEnabled(false);
                }
            }
            // Backgrounds depend on the mode, so they are set again after every switch.
            clearBoard();

            if (saving) {
                // This is sent only after onRefresh; earlier on, onRefresh itself sends the
                // current page. Topic "ShowPage" is for the default instance and "ExtendShowPage"
                // for any other.
                webViewBridge.sendPubMsg(document.toString(), sourceInstanceId.equals("default") ? "ShowPage" : "ExtendShowPage");
            }
            paintPad.setShareDocument(document);
        }
        setPageViewState(getPageInfo());
        if (jsInterface != null)
            jsInterface.setCurrentPage(document);
    }

    /**
     * The pad shares the same controller. insertFile, insertImage and renderCurrentDoc do nothing
     * until one is set.
     */
    @Override
    public void setSyncInterface(WhiteboardController syncInterface) {
        this.syncInterface = syncInterface;
        if (paintPad != null) {
            paintPad.setSyncInterface(syncInterface);
        }
    }

    @Override
    public void setToolsColor(int color) {
        if (paintPad != null)
            paintPad.setToolsColor(color);
    }

    @Override
    public void setToolsSize(int size) {
        if (paintPad != null)
            paintPad.setToolsSize(size);
    }

    @Override
    public void setToolsType(DrawTool type) {
        if (paintPad != null)
            paintPad.setToolsType(type);
    }

    @Override
    public void setVirtualWbId(String virtualWbId) {
        if (paintPad != null)
            paintPad.setVirtualWbId(virtualWbId);
    }

    @Override
    public void setWhiteBoardView(WhiteBoardView whiteBoardView) {
        super.setWhiteBoardView(whiteBoardView);
        this.whiteBoardView2 = whiteBoardView;
        if (paintPad != null)
            paintPad.setWhiteBoardView(whiteBoardView);
        if (jsInterface != null)
            jsInterface.setBoardView(whiteBoardView);
    }

    /**
     * Sends the video and audio permission flags as "1" or "0" before asking the page to reload,
     * so the reloaded course sees the current settings.
     */
    @Override
    public void reset() {
        if (webViewBridge != null) {
            webViewBridge.sendAllowPptPubVideo(whiteBoardView2.isAllowPptPubVideo() ? "1" : "0");
            webViewBridge.sendAllowPptPubAudio(whiteBoardView2.isAllowPptPubAideo() ? "1" : "0");
            webViewBridge.reloadCourse();
        }
    }

    /**
     * The text and tag are ignored; this only runs the refresh.
     */
    @Override
    public void addText(String text, String tag) {
        onRefresh();
    }

    /**
     * saving is set before the check, so later sync messages stop being kept even when nothing is
     * sent here. Order: enable the queue, send addresses and flags, preload and show the current
     * page, then resend the kept messages so they arrive after the page.
     */
    @Override
    public void onRefresh() {
        saving = true;
        if (WhiteboardClient.getInstance().getAddressList().size() > 0 && webViewBridge != null) {
            webViewBridge.setEnabled(saving);
            webViewBridge.sendWebAddressInfo();
            webViewBridge.sendAllowPptPubVideo(whiteBoardView2.isAllowPptPubVideo() ? "1" : "0");
            webViewBridge.sendAllowPptPubAudio(whiteBoardView2.isAllowPptPubAideo() ? "1" : "0");
            if (shareDoc != null) {
                webViewBridge.sendPreLoadingFile(shareDoc.toString());
                webViewBridge.sendPubMsg(shareDoc.toString(), sourceInstanceId.equals("default") ? "ShowPage" : "ExtendShowPage");
            }
            if (pendingMessages.size() > 0) {
                flushPendingMessages();
            }
        }
    }

    /**
     * Each kept pair is sent as (body, name) and removed as it goes, so a message is sent once per
     * flush and the list ends empty.
     */
    private void flushPendingMessages() {
        Iterator<IdPair> iterator = pendingMessages.iterator();
        while (iterator.hasNext()) {
            IdPair pair = iterator.next();
            webViewBridge.sendPubMsg(pair.getSecond(), pair.getFirst());
            iterator.remove();
        }
    }

    /**
     * The three peer callbacks are passed on only when the whiteboard allows courseware video.
     */
    @Override
    public void onPeerLeft(String peerId, String status) {
        if (fileStatusListener != null && whiteBoardView2 != null && whiteBoardView2.isAllowPptPubVideo())
            fileStatusListener.onPeerLeft(peerId, status);
    }

    @Override
    public void onPeerState(String peerId, String state) {
        if (fileStatusListener != null && whiteBoardView2 != null && whiteBoardView2.isAllowPptPubVideo())
            fileStatusListener.onPeerState(peerId, state);
    }

    @Override
    public void onRemoteSignal(String signal, String channel, JSONObject message) {
        if (fileStatusListener != null && whiteBoardView2 != null && whiteBoardView2.isAllowPptPubVideo())
            fileStatusListener.onRemoteSignal(signal, channel, message);
    }

    /**
     * 清除即时文字
     */
    private class TextTipRemover implements Runnable {

        @Override
        public void run() {
            int txtIndex = tipViews.size() - 1;
            for (int i = txtIndex; i >= 0; i--) {
                TextView txt = tipViews.get(i);
                int count = (int) txt.getTag();
                count = count - 1;
                txt.setTag(count);
                if (count == 0) {
                    frameContainer.removeView(txt);
                    tipViews.remove(txt);
                }
            }
            if (tipViews.size() > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    }

    /*----------接口实现---------*/
    @Override
    public void onPaintStart() {
        if (inputEditText != null) {
            frameContainer.removeView(inputEditText);
            inputEditText = null;
        }
    }

    /**
     * Despite its name, this places a fresh text-input box at (x, y) on the pad. The size is in
     * pixels. The maximum width reaches the pad's right edge: with x = 100 on an 800-wide pad, the
     * box can be at most 700 wide.
     */
    @Override
    public void onPaintMove(float x, float y, int size, int color) {
        if (inputEditText != null) {
            frameContainer.removeView(inputEditText);
        }
        inputEditText = new EditText(getContext());
        inputEditText.setTextColor(color);
        //添加的时候不是添加大小,而是添加 px
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        inputEditText.setPadding(0, 0, 0, 0);
        inputEditText.setBackground(getResources().getDrawable(R.drawable.ys_paintpad_ed_bg));
        inputEditText.setMaxWidth((int) (paintPad.getMeasuredWidth() - x));
        // 最小宽度
        inputEditText.setMinWidth(30);
        inputEditText.setCursorVisible(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // x is relative to the pad, so the pad's left offset within the container is added.
        layoutParams.leftMargin = (int) (x + paintPad.getLeft());
        layoutParams.topMargin = (int) y;
        inputEditText.setLayoutParams(layoutParams);
        frameContainer.addView(inputEditText);
    }

    @Override
    public void onPaintText(String display) {
        if (inputEditText != null) {
            inputEditText.setText(display);
        }
    }

    /**
     * Only when the text tool and name display are both on, this shows the session id at the
     * pointer for about three seconds. Example: a 1000-wide container with an 800-wide centred pad
     * gives a left offset of 100, so pointer x 50 is placed at margin 150.
     */
    @Override
    public void onPointerMove(PointF pointF, String voteResult) {
        if (!whiteBoardView2.isTextToolActive() || !whiteBoardView2.isShowWriteUpTheName())
            return;
        String mine = WhiteboardClient.getInstance().getSessionId();
        if (mine != null) {
            TextView txt = new TextView(getContext());
            txt.setTextColor(Color.BLACK);
            txt.setText(mine);
            txt.setTextSize(8);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // paintPad 在容器中居中，计算其左上角偏移
            int paintPadLeftX = (frameContainer.getMeasuredWidth() - paintPad.getMeasuredWidth()) / 2;
            int paintPadTopY = (frameContainer.getMeasuredHeight() - paintPad.getMeasuredHeight()) / 2;
            layoutParams.setMargins((int) (pointF.x + paintPadLeftX), (int) (pointF.y + paintPadTopY), 0, 0);
            txt.setLayoutParams(layoutParams);
            // 使用 txt 的tag字段来保存迭代次数以判断是否到达清除点
            txt.setTag(3);
            tipViews.add(txt);
            frameContainer.addView(txt);
            if (clearTipTask == null) {
                clearTipTask = new TextTipRemover();
            }
            handler.postDelayed(clearTipTask, 1000L);
        }
    }

    @Override
    public void onSignal(String signal) {
        if (fileStatusListener != null) {
            fileStatusListener.onSignal(signal);
        }
    }

    /**
     * Acts only when the JSON has "scale". If "irregular" is missing, optDouble gives NaN, so the
     * custom branch of fitWebViewLayout would compute a width of 0. Example:
     * {"scale":2,"irregular":1.5} selects a 1.5 ratio. Malformed JSON is printed and ignored.
     */
    @Override
    public void onPageChanged(String page) {
        JSONObject result;
        try {
            result = new JSONObject(page);
            if (result.has("scale")) {
                scaleType = result.optInt("scale");
                customRatio = result.optDouble("irregular");
                Log.e("CustomMultiView", "onDocumentInfo: " +scaleType +"=="+ customRatio);
                setPageViewState(page);
                // 设置webview宽高
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderCurrentDoc();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPointerVisible(boolean visible) {
        if (syncInterface != null) {
            syncInterface.setToolbarEnabled(visible);
        }
    }

    /**
     * Zooms in when true and out when false. Web pages are asked to enlarge or narrow; other modes
     * zoom their own controller. The pad's controller is always zoomed as well, and its scale is
     * what the pad and the page listener receive.
     */
    @Override
    public void setEditMode(boolean editMode) {
        if (shareDoc == null || wbScaleHelper == null || pdfScaleHelper == null || imageScaleHelper == null || paintPad == null || paintScaleHelper == null)
            return;
        CoursewareType state = CoursewareTypes.resolveType(shareDoc);
        switch (state) {
            case WEBVIEW:
                if (editMode) {
                    webViewBridge.sendDocResize(ZoomMode.enlarge);
                } else {
                    webViewBridge.sendDocResize(ZoomMode.narrow);
                }
                break;
            case PDF:
                pdfScaleHelper.zoom(editMode);
                break;
            case IMAGE:
                imageScaleHelper.zoom(editMode);
                break;
            case WHITEBOARD:
            default:
                wbScaleHelper.zoom(editMode);
                break;
        }
        paintScaleHelper.zoom(editMode);
        paintPad.setMove(paintScaleHelper.getScale());
        if (pageStatusListener != null) {
            pageStatusListener.setZoom(paintScaleHelper.getScale());
        }
    }

    @Override
    public Object getChooseEvent() {
        if (paintPad != null) {
            return paintPad.getChooseEvent();
        }
        return null;
    }

    /**
     * Stops the tip countdown, frees the PDF and web views, releases the command queue and drops
     * the controllers and cache. Afterwards setEditMode returns early and handleSyncEvent sends
     * nothing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(clearTipTask);
            clearTipTask = null;
            handler = null;
        }
        if (pdfView != null) {
            pdfView.recycle();
            pdfView = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        if (webViewBridge != null) {
            webViewBridge.release();
            webViewBridge = null;
        }
        if (wbScaleHelper != null) {
            wbScaleHelper = null;
        }
        if (imageScaleHelper != null) {
            imageScaleHelper = null;
        }
        if (pdfScaleHelper != null) {
            pdfScaleHelper = null;
        }
        if (paintScaleHelper != null) {
            paintScaleHelper = null;
        }
        if (pdfDocCache != null) {
            pdfDocCache.clear();
        }
    }
}
