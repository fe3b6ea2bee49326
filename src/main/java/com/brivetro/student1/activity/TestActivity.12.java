package com.brivetro.student1.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.CloudConfigFetcher;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.NewCanvasFrame;
import com.brivetro.student1.view.MessagePopupBuilder;
import com.brivetro.student1.view.CompleteCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class TestActivity extends ActivityManager implements View.OnClickListener{

    private int currentIndex;//当前布置作业位置、点击答题卡题目位置
    private int countdownMode = 1;//向上向下计时模式
    List<TestInfo> testInfos;
    private boolean isAnswerPanelShown = false;

    private String testId;//布置Id
    private MyWebView webView;
    private int questionGroupCount;//题组个数
    private String answerTypeCode;//小题类型
    private MessagePopupBuilder listAdapter;

    private LinearLayout contentLayout;//答案布局
    private RelativeLayout answerLayout;//答案布局
    private ImageView hintImage;
    private ImageView clearImage;
    private TextView dateTextView;
    String imageDir = StorageUtils.getBasePath(maxFileSize) + "Resource/images/";
    NewCanvasFrame canvasFrame;
    NewCanvasFrame.SignatureView signatureView;

    /**
     * Handwriting per page address: a list of strokes, each a list of pen points.
     */
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> strokeMap;

    /**
     * Address of the page currently shown on the canvas, and the key used for strokeMap and
     * bitmapCache.
     */
    private String coordinateKey;

    /**
     * Maps a page address to its index in the paging order; the inverse of idToName.
     */
    HashMap<String,Integer> answerCountByType;
    private boolean isReadOnly;
    private Map<String, Bitmap> bitmapCache;

    private ImageUploadHelper networkHelper;
    CompositionDialogHelper errorHandler;

    private HashMap<Integer,String> idToName;
    /**
     * Index of the page shown, 0-based, matching the keys of idToName.
     */
    private int currentPage;

    private View anchorView;
    PopupWindow smartNotePopup;
    private String htmlTitle;
    private CloudConfigFetcher ossUploader;
    JSONArray answerArray;
    private List<SmartTestInfo> smartTestList;

    /**
     * Asks whether to switch the handwriting canvas to the page at pageAddress. Type 0 creates a
     * new, empty page, and any other type returns to a page already recorded. While a dialog from
     * this method is open, further calls do nothing.
     */
    public void createNewPage(final String pageAddress, String extraInfo, final int pageType) {
        if (listAdapter == null) {
            String confirmText;
            String message;
            if (pageType == 0) {
                confirmText = "保存并创建";
                message = "检测到您书写了新的页面，请问是否创建新页面，并且保存当下以写笔记";
            } else {
                confirmText = "切换回原页面";
                message = "检测到您书写了原来的页面，请问是否返回原来的页面，并且保存当下以写笔记";
            }
            listAdapter = new MessagePopupBuilder(this);
            listAdapter.setCancelable(false);
            listAdapter.setTitle("提示");
            listAdapter.setTitleSize(17);
            listAdapter.setMessage(message);
            listAdapter.setMessageMinHeight(72);
            listAdapter.setMessageGravity(3);
            listAdapter.setMessagePaddingLeft(20);
            listAdapter.setMessagePaddingRight(20);
            listAdapter.setMessagePaddingTop(0);
            listAdapter.setConfirmText(confirmText);
            listAdapter.setConfirmTextColor("#808080");
            listAdapter.setCancelText("我再想一想");
            listAdapter.setCancelTextColor("#2AA7F8");
            listAdapter.setOnConfirmListener(new CompleteCallback() {
                @Override
                public void onComplete() {
                    listAdapter.dismiss();
                    backgroundAlpha(1f);
                    listAdapter = null;
                    Log.d("TestActivity", "ossMap: " + coordinateKey);
                    // The drawing of the page being left is cached under the old key before
                    // coordinateKey moves to the new address. Swapping these two steps would file
                    // the bitmap under the wrong page.
                    bitmapCache.put(coordinateKey, canvasFrame.signatureView.signatureBitmap);
                    Log.d("TestActivity", "OnClickListener:ossMap " + bitmapCache);
                    coordinateKey = pageAddress;
                    if (pageType == 0) {
                        signatureView.clearCanvas();
                        Log.d("TestActivity", "onGetMessage: " + coordinateKey);
                        // The new page's index is taken from the map size after insertion, so
                        // pageAddress must not already be a key. Otherwise the size does not grow
                        // and the index points at an existing page.
                        strokeMap.put(pageAddress, new ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>());
                        Log.d("TestActivity", "onGetMessage: " + strokeMap.size());
                        int newIndex = strokeMap.size() - 1;
                        currentPage = newIndex;
                        // idToName and answerCountByType are kept as inverse maps, index to
                        // address and address to index. Both must be updated together, because
                        // paging reads one and returning to a page reads the other.
                        idToName.put(currentPage, coordinateKey);
                        answerCountByType.put(coordinateKey, currentPage);
                        // The title is 1-based. The third of three pages shows "实时笔迹(3/3)".
                        dateTextView.setText("实时笔迹(" + (newIndex + 1) + "/" + strokeMap.size() + ")");
                        // The paging arrows only appear once there is more than one page.
                        if (strokeMap.size() > 1 && hintImage.getVisibility() == View.GONE && clearImage.getVisibility() == View.GONE) {
                            hintImage.setVisibility(View.VISIBLE);
                            clearImage.setVisibility(View.VISIBLE);
                        }
                        if (strokeMap.size() > 1) {
                            if (strokeMap.size() - 1 == newIndex) {
                                hintImage.setImageResource(2131231798);
                                clearImage.setImageResource(2131231822);
                            } else if (strokeMap.size() > newIndex && newIndex > 0) {
                                hintImage.setImageResource(2131231798);
                                clearImage.setImageResource(2131231821);
                            } else if (newIndex == 0) {
                                hintImage.setImageResource(2131231799);
                                clearImage.setImageResource(2131231821);
                            }
                        }
                    } else {
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> pageStrokes = strokeMap.get(pageAddress);
                        Log.d("TestActivity", "onGetMessage: " + pageAddress + ">>>" + pageStrokes.size());
                        // The address must already be recorded here; unboxing a missing index
                        // would throw.
                        int pageIndex = answerCountByType.get(pageAddress);
                        currentPage = pageIndex;
                        if (strokeMap.size() > 1 && hintImage.getVisibility() == View.GONE && clearImage.getVisibility() == View.GONE) {
                            hintImage.setVisibility(View.VISIBLE);
                            clearImage.setVisibility(View.VISIBLE);
                        }
                        if (strokeMap.size() > 1) {
                            if (strokeMap.size() - 1 == pageIndex) {
                                hintImage.setImageResource(2131231798);
                                clearImage.setImageResource(2131231822);
                            } else if (strokeMap.size() > pageIndex && pageIndex > 0) {
                                hintImage.setImageResource(2131231798);
                                clearImage.setImageResource(2131231821);
                            } else if (pageIndex == 0) {
                                hintImage.setImageResource(2131231799);
                                clearImage.setImageResource(2131231821);
                            }
                        }
                        dateTextView.setText("实时笔迹(" + (pageIndex + 1) + "/" + strokeMap.size() + ")");
                        // Strokes are redrawn after a 2 second delay, and only if the canvas still
                        // exists by then. All strokes of the page are flattened into one point
                        // list for a single drawStrokes call.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pageStrokes != null && pageStrokes.size() > 0 && signatureView != null) {
                                    Log.d("TestActivity", "postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.c_2> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }
                                    if (penPointArray.size() > 0) {
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                    }
                }
            });
            listAdapter.setOnCancelListener(new CompleteCallback() {
                @Override
                public void onComplete() {
                    listAdapter.dismiss();
                    backgroundAlpha(1f);
                    listAdapter = null;
                }
            });
            listAdapter.create();
            // The window is dimmed while the dialog is open, and both buttons restore full alpha.
            backgroundAlpha(0.5f);
            listAdapter.show();
        }
    }

    /**
     * Builds the full-screen handwriting popup. Tapping the root layout closes it, since outside
     * touches are turned off.
     */
    public void initSmartPopupWindow(){
        anchorView = LayoutInflater.from(this).inflate(2131493695, null);
        // 创建弹窗（宽高：全屏）
        smartNotePopup = new PopupWindow(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        smartNotePopup.setOutsideTouchable(false);

        RelativeLayout rootLayout = (RelativeLayout) anchorView.findViewById(2131296769);
        TextView saveButton = (TextView) anchorView.findViewById(2131299476);
        final LinearLayout listLayout = (LinearLayout) anchorView.findViewById(2131298529);
        dateTextView = (TextView) anchorView.findViewById(2131298638);
        hintImage = (ImageView) anchorView.findViewById(2131297835);
        clearImage = (ImageView) anchorView.findViewById(2131297837);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(params);


        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartNotePopup.dismiss();
                backgroundAlpha(1f);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single page, only the current key's strokes are saved. With several
                // pages, every recorded page is collected by address, together with the cached
                // bitmaps.
                if(strokeMap == null || strokeMap.size() == 0){
                    Toast.makeText(TestActivity.this, "没有实时笔迹", Toast.LENGTH_SHORT).show();
                }else if(strokeMap.size() == 1){
                    ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> pagePoints2 = strokeMap.get(coordinateKey);

                    String coordinateInfo = getCoodinateInfosStr(pagePoints2);
                    smartTestList.get(currentIndex).setTest(true);
                    Log.d("TestActivity", "onClick: savedRecognizedText" + smartTestList);
                    initProgressDialog();
                    SaveZipAndOss(coordinateInfo);

                }else{

                    answerArray = new JSONArray();
                    // The page on screen has no cached bitmap until now, so it is stored before
                    // the upload.
                    bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                    smartTestList.get(currentIndex).setTest(true);

                    Map<String, String> coordinateInfos = new HashMap<>();
                    // idToName is a HashMap, so pages are visited in no fixed order. They are
                    // matched to the result by address, not by position.
                    for (Integer key : idToName.keySet()) {
                        String pageAdree = idToName.get(key);
                        Log.d("TestActivity", "onClick: savedRecognizedText pageAddress" + pageAdree);
                        ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> pagePoints = strokeMap.get(pageAdree);
                        Log.d("TestActivity", "onClick: savedRecognizedText coordinateInfoes" + pagePoints);
                        String coordinateInfo = getCoodinateInfosStr(pagePoints, pageAdree);
                        coordinateInfos.put(pageAdree,coordinateInfo);

                    }
                    SaveZipAndOssMuPage(coordinateInfos,bitmapCache); //多页面笔迹压缩

                }

            }
        });

        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProgressDialog();
                if (isFastClick()){
                    // Going back is refused on the first page only when there are several pages.
                    if(currentPage == 0&&strokeMap.size() > 1){
                        dismissProgressDialog();
                        Toast.makeText(TestActivity.this, "这是第一页", Toast.LENGTH_SHORT).show();
                    } else {
                        // As in createNewPage, the outgoing page's bitmap is cached before
                        // currentPage and coordinateKey change. The new key is looked up by index,
                        // which relies on page indices running 0..n-1 without gaps.
                        bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                        Log.d("TestActivity", "页面:left 前 " + currentPage + ">>>" + coordinateKey);
                        currentPage -- ;
                        coordinateKey = idToName.get(currentPage);
                        Log.d("TestActivity", "页面:left 后 " +  currentPage + ">>>" + coordinateKey);

                        setTitleAndIndex(currentPage , strokeMap);
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> pageStrokes = strokeMap.get(coordinateKey);
                        Log.d("TestActivity", "页面:left " + coordinateKey + ">>>" + pageStrokes.size());
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(pageStrokes != null && pageStrokes.size()>0 && signatureView!=null){
                                    Log.d("TestActivity", "页面:postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.c_2> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }

                                    if(penPointArray.size()>0){
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                        dismissProgressDialog();
                    }
                }else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }

            }


        });

        clearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isFastClick()){
                    initProgressDialog();
                    // Going forward is refused on the last page only when there are several pages.
                    if(currentPage == strokeMap.size() - 1 && strokeMap.size() > 1){
                        dismissProgressDialog();
                        Toast.makeText(TestActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();

                    }else{
                        bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                        Log.d("TestActivity", "页面:right 前 " + currentPage + ">>>" + coordinateKey);
                        currentPage ++;
                        coordinateKey = idToName.get(currentPage);
                        Log.d("TestActivity", "页面:right 后 " + currentPage + ">>>" + coordinateKey);
                        setTitleAndIndex(currentPage , strokeMap);
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> pageStrokes = strokeMap.get(coordinateKey);
                        Log.d("TestActivity", "页面:right " + coordinateKey + ">>>" + pageStrokes.size());

                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(pageStrokes != null && pageStrokes.size()>0 && signatureView!=null){
                                    Log.d("TestActivity", "页面:postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.c_2> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }

                                    if(penPointArray.size()>0){
                                        List<Integer> pageNumArray = new ArrayList<>();
                                        int pageNum = penPointArray.get(0).a;
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                        dismissProgressDialog();
                    }

                }else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // signatureView is assigned only when this callback succeeds, with the flag set to true
        // unless the config reports a single page. Until then it stays null, which is why the
        // delayed redraws check it.
        ossUploader.fetchZwPages(new CloudConfigFetcher.ZwPagesCallback() {
            @Override
            public void onSuccess(boolean isSingle) {
                if (isSingle) {
                    signatureView = canvasFrame.initNewCanvasfar(TestActivity.this, false, webView, listLayout);
                } else {
                    signatureView = canvasFrame.initNewCanvasfar(TestActivity.this, true, webView, listLayout);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isFastClick()) {
                    Toast.makeText(TestActivity.this, "网络异常，请稍后再试~", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @JavascriptInterface
    public void getTrueAns(String[] arg) {
        Log.e("msg", "正确答案1： " + Arrays.toString(arg));
        
        // The JavaScript bridge calls this off the UI thread. Each known subtype keeps a different
        // number of answers, and all branches replace correctAnswers rather than merging into it.
        if ("2402".equals(answerTypeCode)) {

            // For 2402 every answer is kept, one per slot, in the page's order.
            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;

        } else  if ("2401".equals(answerTypeCode)||"2405".equals(answerTypeCode)) {

            // For 2401 and 2405 only the first answer is kept; any further entries are dropped.
            this.correctAnswers=new String[1];
            this.correctAnswers[0]=arg[0];

        } else  if ("2102".equals(answerTypeCode)) {

            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;
        }else if ("3002".equals(answerTypeCode)||"3005".equals(answerTypeCode)){

            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;
        }else {
            // For any other subtype the array still has arg.length slots, but only slot 0 is
            // filled, with all answers joined by "*". For example {"A","B","C"} gives "A*B*C" in
            // slot 0 and the other two slots stay null.
            this.correctAnswers=new String[arg.length];
            String str = "";
            for (int i = 0; i < arg.length; i++) {
                str +=  arg[i]+"*";
            }
            //去掉最后一个*
            String N_string=str.substring(0, str.length()-1);

            this.correctAnswers[0]=N_string;
        }
    }


    @JavascriptInterface
    public void getSliderHeight(int height) {
        // currentIndex must be a valid position in testInfos when the page reports its slider
        // height.
        testInfos.get(currentIndex).setSliderHeight(height);
    }

    @JavascriptInterface
    public void getCompositionPracticeType(final String compositionType, final String imageKey) {
        Log.e("msg", "compositionType = " + compositionType);

        // JavaScript bridge callbacks do not run on the UI thread, so the dialogs and view changes
        // below are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(compositionType) && "1".equals(compositionType)) {
                    errorHandler.showRecognizeOption(isReadOnly, new CompositionDialogHelper.RecognizeOptionCallback() {
                        @Override
                        public void onConfirm() {
                            doCardSubmit();
                        }

                        @Override
                        public void onAlternative() {
                            // Before asking for OCR, the answer panel is hidden and the content
                            // layout is shown again.
                            isAnswerPanelShown = false;
                            contentLayout.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.GONE);

                            // The first request, with "2", only returns the number of OCR tries
                            // left. The recognition itself runs only after the user confirms, with
                            // "1".
                            networkHelper.recognizeEnglishOcr("2", testId, imageKey, new ImageUploadHelper.EnglishOcrCallback() {
                                @Override
                                public void onResult(EnglishOcrByUrlBean englishOcrByUrlBean, String result) {
                                    if (englishOcrByUrlBean.getLastCount() != null) {
                                        errorHandler.showRemainingOcrChances(englishOcrByUrlBean.getLastCount(), new CompositionDialogHelper.WordCountCallback() {
                                            @Override
                                            public void onConfirm() {
                                                networkHelper.recognizeEnglishOcr("1", testId, imageKey, new ImageUploadHelper.EnglishOcrCallback() {
                                                    @Override
                                                    public void onResult(EnglishOcrByUrlBean englishOcrByUrlBean, String position) {
                                                        if (englishOcrByUrlBean.getText() != null) {
                                                            String ocrText = englishOcrByUrlBean.getText();
                                                            // This escaped copy is used only for its length.
                                                            // Each double quote adds a backslash, so a text of 8
                                                            // characters holding two quotes is reported as 10.
                                                            String sampleText = ocrText.replace("\"", "\\\"");
                                                            webView.loadUrl("javascript:showKeyBoardTextArea(" + toJsArgument(position) + ","
                                                                    + toJsString(ocrText) + ",\"" + sampleText.length() + "\"," + toJsString(imageKey) +
                                                                    ",\"2\")");
                                                            webView.loadUrl("javascript:compositionOcrSuccesss()");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String errorMessage) {
                                                        errorHandler.showTipMessage(errorMessage);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    errorHandler.showTipMessage(errorMessage);
                                }
                            });
                        }
                    });
                } else {
                    doCardSubmit();
                }
            }
        });
    }

    @JavascriptInterface
    public void getHeight() {
        webView.setHeight(questionGroupCount);
    }

    @JavascriptInterface
    public void dzxiaotiChange(final int index) {
        // The page sends 1-based question numbers, hence the subtraction.
        smartTestList.get(index - 1).setTest(true);
    }

    @JavascriptInterface
    public void dgetsign(final int sign,final String index) {
        System.out.println("...................xiaotihao==================" + index);
        // The question number arrives as text and is 1-based. Sign 0 marks the question for
        // review, 1 clears the mark, and any other value changes nothing.
        int pos = Integer.parseInt(index);
        SmartTestInfo singleTestInfo = smartTestList.get(pos - 1);
        if (sign == 0) {
            singleTestInfo.setSign(true);
            Toast.makeText(this, "已标记为待确认题~", Toast.LENGTH_SHORT).show();
        }else if (sign == 1){
            singleTestInfo.setSign(false);
            Toast.makeText(this, "该题标记已取消~", Toast.LENGTH_SHORT).show();

        }

    }

    private  String compositionContent = null;
    @JavascriptInterface
    public void getJsTextValue(final String content){
        compositionContent = content;
    }

    @JavascriptInterface
    public void getSubType(String subTypeCode) {
        answerTypeCode = subTypeCode;
    }

    @JavascriptInterface
    public void indexChanged(final int currentIndex) {
        smartTestList.get(currentIndex - 1).setTest(true);
    }

    @JavascriptInterface
    public void indexChange(int param) {
        // The number from the page is passed on as the message's what code.
        messageHandler.sendEmptyMessage(param);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value == null ? "null" : value).replace("%", "\\u0025");
    }

    /**
     * Values that parse as a number go in bare, so the page gets a number, and null goes in as
     * JavaScript null. Anything else is quoted. The value is trimmed because parseDouble accepts
     * surrounding whitespace.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Double.parseDouble(value);
            return value.trim();
        } catch (NumberFormatException e) {
            return toJsString(value);
        }
    }

    private String emptyPlaceholder = "";

    private String[] correctAnswers;
}
