/*
 * Abstract FrameLayout base for whiteboard widgets. Subclasses supply the layout, listeners and
 * views, plus all drawing, document and sync operations. The base keeps shared state and
 * page-navigation helpers. The constructors chain to one that inflates getLayoutId() into this
 * view and then calls initListeners and initViews, so those hooks run before any subclass
 * constructor body or field initializer. getPageInfo writes shareDoc's page state out through
 * PageInfoBuilder. setPageViewState reads page state from JSON and hands it to pageStatusListener
 * on the UI thread.
 */
package com.gardavex.whiteboardsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.listener.SignalListener;
import com.gardavex.whiteboardsdk.listener.ViewListener;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.LabeledPoint;
import com.gardavex.whiteboardsdk.model.PageInfoBuilder;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板基类
 *
 */

public abstract class BaseWhiteboard extends FrameLayout implements View.OnClickListener {
    protected Context context;
    /**
     * With attachToRoot set to true, inflate returns the root, so this holds this BaseWhiteboard
     * itself rather than the layout's top view.
     */
    protected View childView;
    protected WhiteBoardView whiteBoardView;
    protected int boardWidth;
    protected int boardHeight;

    public String sourceInstanceId;


    protected abstract int getLayoutId();

    public View getChildView() {
        return childView;
    }

    protected abstract void initListeners();

    protected abstract void initViews();

    //设置TXT或者ppt 或者图片
    public abstract void insertFile(File file, String type, DocumentPage shareDoc);

    public abstract void setDocument(LabeledPoint point);

    /**
     * Returns an empty string when no document is shared.
     */
    public String getPageInfo() {
        if (shareDoc == null) {
            return "";
        }
        PageInfoBuilder pdfInfo = new PageInfoBuilder();
        PageInfoBuilder.PageInfo page = new PageInfoBuilder.PageInfo();
        int currentPage = shareDoc.getCurrPage();
        int totalPage = shareDoc.getPageNum();
        page.setCurrentPage(currentPage);
        page.setTotalPage(totalPage);
        // Page 1 or below has no previous page. For example, page 1 of 5 gives prev false and next
        // true.
        if (currentPage <= 1) {
            page.setHasPrevPage(false);
        } else {
            page.setHasPrevPage(true);
        }

        if (currentPage < totalPage) {
            page.setHasNextPage(true);
        } else if (shareDoc.getFileId().equals("0")) {
            page.setHasNextPage(true);
        } else {
            page.setHasNextPage(false);
        }

        page.setPptStep(shareDoc.getPptStep());
        page.setStepTotal(shareDoc.getStepTotal());

        pdfInfo.setPage(page);

        return pdfInfo.toString();
    }

    /**
     * Does nothing until setWhiteBoardView has run.
     */
    public void adjustChildSize() {
        if (whiteBoardView != null) {
            // Posted so the whiteboard's size is read later on its thread instead of during this
            // call, when it may still be zero.
            whiteBoardView.post(new Runnable() {
                @Override
                public void run() {
                    boardWidth = whiteBoardView.getWidth();
                    boardHeight = whiteBoardView.getHeight();
                    // Assumes the layout params are FrameLayout.LayoutParams. The cached
                    // boardWidth and boardHeight become the new size, centred.
                    LayoutParams params = (LayoutParams) childView.getLayoutParams();
                    params.width = boardWidth;
                    params.height = boardHeight;
                    params.gravity = Gravity.CENTER;
                    childView.setLayoutParams(params);
                }
            });
        }
    }

    //添加绘制的图形
    public abstract void addShapes(ArrayList<WhiteboardElement> shapes);

    //重置白板
    public abstract void reset();

    //设置画笔大小
    public abstract void setToolsSize(int position);

    //设置画笔颜色
    public abstract void setToolsColor(int position);

    //画笔？橡皮擦切换
    public abstract void setToolsType(DrawTool toolsType);

    //添加文字
    public abstract void addText(String text, String fontSize);

    //橡皮擦？
    public abstract void clearBoard();

    //撤销
    public abstract void undo();

    public abstract void setEditMode(boolean editMode);

    public abstract void setOnTextEventListener(ReadyListener listener);

    public abstract void setSyncInterface(WhiteboardController controller);

    public abstract void setVirtualWbId(String virtualWbId);

    public abstract void setFileStatusListener(SignalListener fileStatusListener);

    public abstract Object getChooseEvent();

    public abstract void handleSyncEvent(JSONObject object, String type);

    /**
     * Acts only when both whiteBoardView and pageStatusListener are set. Text without a "page"
     * object is ignored, and malformed JSON is printed and dropped.
     */
    public void setPageViewState(String objects) {
        if (whiteBoardView != null && pageStatusListener != null) {
            try {
                JSONObject root = new JSONObject(objects);
                final JSONObject object = root.optJSONObject("page");
                if (object != null) {
                    // The opt getters turn missing keys into false or 0.
                    final boolean nextPage = object.optBoolean("nextPage");
                    final boolean prevPage = object.optBoolean("prevPage");
                    final boolean nextStep = object.optBoolean("nextStep");
                    final boolean prevStep = object.optBoolean("prevStep");
                    final int currentPage = object.optInt("currentPage");
                    final int totalPage = object.optInt("totalPage");
                    final int currpptStep = object.optInt("pptstep");
                    final int totalStep = object.optInt("steptotal");

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // prevPage or prevStep drives setReadOnly, and nextPage or nextStep
                            // drives setEraserMode. Both are set on every call.
                            if (prevPage || prevStep) {
                                pageStatusListener.setReadOnly(true);
                            } else {
                                pageStatusListener.setReadOnly(false);
                            }

                            if (nextPage || nextStep) {
                                pageStatusListener.setEraserMode(true);
                            } else {
                                pageStatusListener.setEraserMode(false);
                            }

                            // A page or total of 0, which is also what a missing key yields, skips
                            // only the viewport update. The two flags above have already been
                            // applied.
                            if (currentPage == 0 || totalPage == 0) {
                                return;
                            }

                            pageStatusListener.onViewportChanged(currentPage, totalPage);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public DocumentPage shareDoc;

    public abstract void setShareDoc(DocumentPage shareDoc);

    public void setSourceInstanceId(String sourceInstanceId) {
        this.sourceInstanceId = sourceInstanceId;
    }

    //input绘制
    public abstract void setCompleteText(String text);

    public abstract void setInputText(String text);

    public abstract void setEditable(boolean editable);

    public abstract void destroy();

    public abstract void insertImage(Bitmap b, DocumentPage shareDoc);




    public ViewListener pageStatusListener;


    public BaseWhiteboard(Context context) {
        this(context, null);
    }

    public BaseWhiteboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initView calls the abstract hooks from inside it.
     */
    public BaseWhiteboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        setFocusable(false);

        childView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // Setting a click listener makes the view clickable, so clicks on it are consumed by the
        // empty onClick.
        childView.setOnClickListener(this);
        initListeners();
        initViews();
    }





    public void setWhiteBoardView(WhiteBoardView view) {
        whiteBoardView = view;
    }

    @Override
    public void onClick(View view) {

    }

    public void setonPageStatusListener(final ViewListener pageStatusListener) {
        this.pageStatusListener = pageStatusListener;
    }


}
