/*
 * Runs a question-paging screen in which each question loads into a web view, with a card grid of
 * all questions that can be shown over it and an optional PDF viewer with page, zoom and share
 * controls. The view fields are not assigned in this class, and setListener wires only the ones
 * that are non-null. Whenever the question changes, changeWebView calls the hooks
 * getCurrentAnswer, closeLastWebView, setNewWebView and refreshTestScore in that order; all four
 * are empty here. Prev/next steps are gated by a flag that is set when the web view finishes
 * loading, so each page load allows one step. For PDFs, displayFromFile loads the document, and
 * its load callback then builds the page picker, the zoom picker and the share action; the share
 * action stacks all pages into one jpg, cached under shareFileName and deleted in onDestroy.
 */
package com.brivetro.student1.allobject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.utils.BitmapSaver;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.DropdownPopup;
import com.brivetro.student1.view.MyPDFView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.OptionPopupHelper;
import com.brivetro.student1.view.ShareDialog;
import com.brivetro.student1.view.holder.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivityForAllObject extends ActivityManager {
    protected RecyclerView cardList;
    protected RelativeLayout questionLayout;
    protected RelativeLayout cardLayout;
    protected TextView pageIndicator;
    protected TextView zoomIndicator;
    protected RelativeLayout prevButton;
    protected RelativeLayout nextButton;
    protected ImageView showCardButton;
    protected ImageView hideCardButton;
    protected ImageView dragHandle;
    protected LinearLayout pageLayout;
    protected LinearLayout zoomLayout;
    protected MyPDFView pdfView;
    private DropdownPopup pagePicker;
    private OptionPopupHelper zoomPicker;
    /**
     * Page count of the loaded PDF, set from the load callback; the share action refuses documents
     * with more than 30 pages.
     */
    int pageCount;
    PopupWindow firstShareTipPopup;
    /**
     * Image of every PDF page stacked, kept after the first render so that saving to the gallery
     * can reuse it.
     */
    Bitmap shareBitmap;
    protected int questionCount;
    /**
     * Zero-based index of the question on screen, from 0 to questionCount - 1; changeWebView is
     * the only method here that assigns it.
     */
    protected int currentIndex;
    /**
     * Answers in question order; the card adapter reads entry num - 1 for the question numbered
     * num.
     */
    protected List<PracticeAllObjectBean.TestArrBean.TestListBean> userAnswerList;
    protected LinearLayout shareLayout;
    ShareDialog shareDialog;
    /**
     * The share image is stored as shareFileName plus ".jpg" in the share helper's directory.
     */
    protected String shareFileName;
    protected boolean shareEnabled;
    ShareHelper shareHelper;
    protected String saveDir;
    protected PracticeScoreHelper answerChecker;
    protected MyWebView webView;
    private ViewGroup.LayoutParams webViewLayoutParams;
    private boolean needKouYuPermission;
    private boolean firstWindowFocus = true;

    protected boolean pdfDisplayed;

    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        if (prevButton != null) {
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tiMuChange(0);
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tiMuChange(1);
                }
            });
        }
        if (showCardButton != null) {
            showCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeCard(true);
                }
            });
        }
        if (hideCardButton != null) {
            hideCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeCard(false);
                }
            });
        }
        if (dragHandle != null) {
            // Raw screen coordinates are used so the delta does not depend on where the handle
            // itself sits.
            dragHandle.setOnTouchListener(new View.OnTouchListener() {
                private int lastX;
                private int lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            moveWebView(dx, dy);
                            // The reference point is reset after every move, so each event applies
                            // only its own increment.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                    }
                    return true;
                }
            });
        }
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Marks the current page as loaded, which allows the next prev/next step
                    // through checkWebViewFinish.
                    onWebViewFinish();
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
    }

    /**
     * Dragging up (negative dy) makes the web view taller. With height 400 and dy -20 the new
     * height is 420. Any result of 50 or less is ignored, which keeps a minimum strip visible.
     */
    private void moveWebView(int dx, int dy) {
        if (webView == null) {
            return;
        }
        webViewLayoutParams = webView.getLayoutParams();
        int newHeight = webViewLayoutParams.height - dy;
        if (newHeight > 50) {
            webViewLayoutParams.height = newHeight;
            webView.setLayoutParams(webViewLayoutParams);
        }
    }

    /**
     * Hides the grid first and reloads only when the picked question differs from the current one.
     * Unlike the prev/next buttons, this path does not wait for the page-finished flag.
     */
    final void onCardClick(int index) {
        changeCard(false);
        if (currentIndex != index) {
            changeWebView(index);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (needKouYuPermission && firstWindowFocus && hasFocus) {
            firstWindowFocus = false;
            setKouYuPermission();
        }
    }

    private void setKouYuPermission() {
        // A grant needs no action here. The proceed callback opens the system settings page, and
        // cancel finishes this activity.
        checkPermission("android.permission.RECORD_AUDIO", "0", new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onProceed() {
                permissionHelper.goToSettings();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    /**
     * true shows the card grid over the question and false shows the question again. Before the
     * grid is shown, the current answer is captured and the page is closed, and then the adapter
     * is refreshed so the cell colours reflect that answer. Visibility changes only when it
     * differs; INVISIBLE keeps the hidden layout's space.
     */
    protected void changeCard(boolean bool) {
        if (cardLayout == null || questionLayout == null)
            return;
        if (bool) {
            getCurrentAnswer();
            closeLastWebView();
            cardAdapter.refresh();
            if (cardLayout.getVisibility() != View.VISIBLE) {
                cardLayout.setVisibility(View.VISIBLE);
                questionLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (cardLayout.getVisibility() != View.INVISIBLE) {
                cardLayout.setVisibility(View.INVISIBLE);
                questionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns a dialog that cannot be cancelled; the caller must pass it to dismissProgressDialog,
     * which does nothing on null or on a dialog that is already hidden.
     */
    protected ProgressDialog showProgressDialog(String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 0 steps back and 1 steps forward; any other value does nothing. Stepping back on the first
     * question only shows a toast. Any real page change goes through checkWebViewFinish, which
     * consumes the flag.
     */
    public void tiMuChange(int index) {
        switch (index) {
            case 0:
                if (currentIndex == 0) {
                    doToast("亲，已经是第一题了！");
                } else if (currentIndex > 0) {
                    if (!checkWebViewFinish()) {
                        return;
                    }
                    changeWebView(currentIndex - 1);
                }
                break;
            case 1:
                // On the last question, forward opens the card grid instead: with questionCount
                // 10, currentIndex 9 never moves to 10, and the page-finished flag is not
                // consumed.
                if (currentIndex == questionCount - 1) {
                    changeCard(true);
                } else {
                    if (!checkWebViewFinish()) {
                        return;
                    }
                    changeWebView(currentIndex + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the outgoing answer is read before its page is closed, and currentIndex is
     * updated before the new page and its score are loaded.
     */
    protected void changeWebView(int index) {
        getCurrentAnswer();
        closeLastWebView();
        currentIndex = index;
        setNewWebView(index);
        refreshTestScore(index);
    }

    protected void doToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These four hooks are empty in this class; changeWebView and changeCard call them, so
     * overriding classes must supply the score display, answer capture, page teardown and page
     * loading.
     */
    public void refreshTestScore(int position) {
    }

    protected void getCurrentAnswer() {
    }

    protected void closeLastWebView() {
    }

    public void setNewWebView(int index) {
    }

    /**
     * Starts false, so the first step needs one page-finished callback; every accepted step clears
     * it again.
     */
    private boolean webViewFinished = false;

    public void onWebViewFinish() {
        webViewFinished = true;
    }

    /**
     * Returns true once per page load and clears the flag; otherwise it shows a toast saying the
     * user clicked too fast.
     */
    protected boolean checkWebViewFinish() {
        if (webViewFinished) {
            webViewFinished = false;
            return true;
        } else {
            Toast.makeText(this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Group adapter behind the card grid; changeCard(true) refreshes it, so initRecyclerView must
     * run before the grid is first shown.
     */
    private BaseListAdapter cardAdapter;

    /**
     * isTestOverFlag becomes the group adapter's hasUserScore and isShowParse becomes its
     * showCorrect; mode 0 or 1 selects how the scores and cells are drawn.
     */
    protected BaseListAdapter initRecyclerView(RecyclerView cardList, List<PracticeAllObjectBean.TestArrBean> list, int mode, String checkFlag, boolean isTestOverFlag, boolean isShowParse) {
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new TestGroupAdapter(this, this, list, R.layout.adapter_allobject_test_group, mode, isTestOverFlag, isShowParse, checkFlag);
        cardList.setAdapter(cardAdapter);
        return cardAdapter;
    }

    /**
     * Records the count, shows page 1 and builds one picker entry per page. The click listener
     * reads pagePicker only when clicked, by which time the picker has been created below.
     */
    protected void initPdfPage(final TextView pageIndicator, int pageCount) {
        this.pageCount = pageCount;
        refreshPdfPage(pageIndicator, 0);
        pageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagePicker.showBelow(pageLayout);
            }
        });
        List<String> pageList = new ArrayList<>();
        for (int i = 1; i <= pageCount; i++) {
            pageList.add("第" + i + "页");
        }
        pagePicker = new DropdownPopup(this);
        pagePicker.initPopup(pageList);
        pagePicker.setOnItemSelectedListener(new DropdownPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Picker positions are zero-based, which matches both the page index given to
                // jumpTo and the position given to refreshPdfPage.
                refreshPdfPage(pageIndicator, position);
                pdfView.jumpTo(position, true);
            }
        });
    }

    protected void refreshPdfPage(TextView pageIndicator, int position) {
        // Converts the zero-based position for display: with 12 pages, position 2 shows 第3/12页.
        pageIndicator.setText("第" + (position + 1) + "/" + pageCount + "页");
    }

    /**
     * Starts on the first page, renders annotations, uses no scroll handle and puts 10 units
     * between pages. The page, zoom and share controls are built only in the load callback, once
     * the page count is known. Page changes update both the label and the picker selection. Any
     * exception during setup is printed and not rethrown.
     */
    protected void displayFromFile(final String pdfPath) {
        File file = new File(pdfPath);
        try {
            PDFView.Configurator configurator = pdfView.fromFile(file);
            configurator.defaultPage(0);
            configurator.onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageCount) {
                    Log.i("TTT", "onPageChanged: ---page:" + page + "---pageCount:" + pageCount);
                    refreshPdfPage(pageIndicator, page);
                    pagePicker.setSelectedIndex(page);
                }
            });
            configurator.enableAnnotationRendering(true);
            configurator.onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    initPdfPage(pageIndicator, nbPages);
                    initPdfZoom(zoomIndicator);
                    initPdfShare(pdfPath);
                }
            });
            configurator.scrollHandle(null);
            configurator.spacing(10);
            configurator.load();
            pdfView.setMyScaleListener(new MyPDFView.ScaleListener() {
                @Override
                public void onScaleChanged(int scale) {
                    // The viewer reports the scale as an integer percent, so 175 becomes "175%".
                    String currentPercent = scale + "%";
                    refreshPdfZoom(zoomIndicator, currentPercent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When sharing is disabled the share control is hidden, but its listener is still attached.
     * The 30-page limit bounds the height of the stacked image. The dialog is created once and
     * reused, but its listener is replaced on every click.
     */
    protected void initPdfShare(final String pdfPath) {
        if (!shareEnabled) {
            shareLayout.setVisibility(View.GONE);
        }
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageCount > 30) {
                    Toast.makeText(BaseActivityForAllObject.this, "文档太大，无法生成图片", Toast.LENGTH_LONG).show();
                    return;
                }
                if (firstShareTipPopup != null && firstShareTipPopup.isShowing()) {
                    firstShareTipPopup.dismiss();
                }
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(BaseActivityForAllObject.this);
                }
                shareDialog.setTitle("试卷分享");
                shareDialog.setShareListener(new ShareDialog.ShareDialogListener() {
                    @Override
                    public void onShareItemClick(int position, String text) {
                        if (shareHelper == null) {
                            shareHelper = new ShareHelper(BaseActivityForAllObject.this);
                        }
                        String shareImgDir = shareHelper.getShareDirectory();
                        // The image is rendered here only when the jpg is missing from the share
                        // directory; saving renders it if shareBitmap is still empty.
                        if (!shareHelper.fileExists(shareImgDir, shareFileName + ".jpg")) {
                            shareBitmap = getShareBitmap(pdfPath);
                            BitmapSaver.saveBitmap(shareBitmap, shareImgDir, shareFileName + ".jpg");
                        }
                        // Built by concatenation, so this names a file inside the directory only
                        // if shareImgDir ends with a separator.
                        String imagePath = shareImgDir + shareFileName + ".jpg";
                        // The first two labels send the image on channel 0 and 1, and the third
                        // passes its path to shareText. The fourth saves the bitmap, rendering it
                        // first when this session has none because the jpg already existed on
                        // disk.
                        switch (text) {
                            case "微信好友":
                                shareHelper.shareImage(0, "", "", "", imagePath);
                                break;
                            case "朋友圈":
                                shareHelper.shareImage(1, "", "", "", imagePath);
                                break;
                            case "微博":
                                shareHelper.shareText("", "", "", imagePath);
                                break;
                            case "保存图片":
                                if (shareBitmap == null) {
                                    shareBitmap = getShareBitmap(pdfPath);
                                }
                                shareHelper.saveImage(shareBitmap);
                                break;
                        }
                    }
                });
            }
        });
    }

    // Renders all pages of the PDF stacked vertically into one bitmap
    protected Bitmap getShareBitmap(String pdfPath) {
        // The output is as wide as the first page and as tall as the first page times the page
        // count, and each page is drawn at i times its own height. With 3 pages of 800 px the
        // image is 2400 px tall and page index 2 starts at y 1600. Returns null below API 21 or
        // when there are no pages; on an exception it returns whatever was built so far.
        Bitmap bitmap = null;
        PdfRenderer pdfRenderer;
        ParcelFileDescriptor parcelFileDescriptor;
        Bitmap finalBitmap = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            File pdfFile = new File(pdfPath);
            try {
                parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
                pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                final int pageCount = pdfRenderer.getPageCount();
                if (pageCount <= 0) {
                    return null;
                }
                Canvas finalCanvas = null;
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = pdfRenderer.openPage(i);
                    int height = page.getHeight();
                    if (i == 0) {
                        finalBitmap = Bitmap.createBitmap(page.getWidth(), height * pageCount, Bitmap.Config.ARGB_8888);
                        finalCanvas = new Canvas(finalBitmap);
                        // White fill, so areas the pages leave transparent come out white in the
                        // saved jpg.
                        finalCanvas.drawColor(Color.parseColor("#ffffff"));
                    }
                    bitmap = Bitmap.createBitmap(page.getWidth(), height, Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    finalCanvas.drawBitmap(bitmap, 0, i * height, null);
                    // PdfRenderer allows only one open page, so each page is closed before the
                    // next one is opened.
                    page.close();
                }
                parcelFileDescriptor.close();
                pdfRenderer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalBitmap;
    }

    /**
     * Builds a three-step zoom picker and resets the label to 100%. Picking index 1 shows "175%"
     * and zooms to 1.75. The label and the zoomTo factor come from the same position, so the list
     * and the switch must stay in step.
     */
    protected void initPdfZoom(TextView zoomIndicator) {
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomPicker.showBelow(zoomLayout);
            }
        });
        final List<String> zoomList = new ArrayList<>();
        zoomList.add("100%");
        zoomList.add("175%");
        zoomList.add("300%");
        refreshPdfZoom(zoomIndicator, zoomList.get(0));
        zoomPicker = new OptionPopupHelper(this);
        zoomPicker.buildList(zoomList);
        zoomPicker.setItemListener(new OptionPopupHelper.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                refreshPdfZoom(zoomIndicator, zoomList.get(position));
                switch (position) {
                    case 0:
                        pdfView.zoomTo(1f);
                        break;
                    case 1:
                        pdfView.zoomTo(1.75f);
                        break;
                    case 2:
                        pdfView.zoomTo(3f);
                        break;
                }
            }
        });
    }

    protected void refreshPdfZoom(TextView zoomIndicator, String text) {
        zoomIndicator.setText(text);
    }

    /**
     * The popup is measured without constraints to get its width and is then shifted left by its
     * width minus the anchor's width, so the right edges line up. A 300 px popup over a 100 px
     * anchor gets an x offset of -200 and sits 10 px lower. The tip is closed by its own image
     * button or by the share click.
     */
    public PopupWindow initPopupForFirstShareTip(LinearLayout shareLayout) {
        View view = LayoutInflater.from(this).inflate(R.layout.ll_popup_first_share, null);
        firstShareTipPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    anchor.getGlobalVisibleRect(new Rect());
                }
                super.showAsDropDown(anchor);
            }
        };
        // A background drawable is set so that touches outside the popup can dismiss it.
        firstShareTipPopup.setBackgroundDrawable(new BitmapDrawable());
        firstShareTipPopup.setOutsideTouchable(true);
        ImageView known = view.findViewById(R.id.iv_popup_knonw);
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstShareTipPopup != null && firstShareTipPopup.isShowing()) {
                    firstShareTipPopup.dismiss();
                }
            }
        });
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int offsetX = width - shareLayout.getWidth();
        firstShareTipPopup.showAsDropDown(shareLayout, -offsetX, 10);
        return firstShareTipPopup;
    }

    @Override
    public void onBackPressed() {
        if (pagePicker != null && pagePicker.isShowing()) {
            pagePicker.dismissPopup();
        }
        if (zoomPicker != null && zoomPicker.isShowing()) {
            zoomPicker.hide();
        }
    }

    /**
     * Exactly 1 clears the dim flag; any other value, such as 0.5, adds it.
     */
    protected void setBackground(float bgalpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha;
        if (bgalpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (shareHelper != null) {
                shareHelper.shareIntent(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerChecker = new PracticeScoreHelper(this);
        saveDir = StorageUtils.getBasePath(0L);
        saveDir += "AllSubject/";
    }

    /**
     * Has an effect only if it is called before the window first gains focus.
     */
    protected void setNeedKouYuPermission(boolean needKouYuPermission) {
        this.needKouYuPermission = needKouYuPermission;
    }

    @Override
    protected void onDestroy() {
        // Deletes the cached share jpg so the next session renders a fresh one; this runs only if
        // a share helper was created.
        super.onDestroy();
        if (shareHelper != null) {
            String path = shareHelper.getShareDirectory();
            File localFile = new File(path, shareFileName + ".jpg");
            shareHelper.deleteRecursively(localFile);
        }
    }
}
