package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.brivetro.student1.R;
import com.brivetro.student1.allobject.activity.BindPenActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;
import com.brivetro.student1.view.MovedImageButton;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.NewCanvasFrame;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.CompetitionDialog;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.c_2;
import app.net.callback.m;

import j.b.a.r;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestActivity extends ActivityManager implements View.OnClickListener {

    private int pageState;
    private String answerTypeCode;
    private HashMap<Integer, String> idToName;
    private String minutesText;
    private String coordinateKey;
    private Map<String, ArrayList<ArrayList<c_2>>> strokeMap;
    private ArrayList<c_2> penPoints;
    private int currentPage;
    private int activeState = 0;
    PopupWindow smartNotePopup;
    int testMode;
    String workId;
    HashMap<String, Integer> answerCountByType;
    TestRecordHelper testCalculator;
    private AlertDialog.Builder dialogBuilder;
    private InputKeyboard inputKeyboard;
    private KeyboardPopup keyboardPopup;
    private String[] correctAnswers;
    private String[] imageNames;
    private int questionOffset;
    List<TestInfo> testInfos;
    private m imageLoader;
    private int currentIndex;
    private List<Float> scoreList;
    private float currentScore;
    private int currentQuestionNo = 1;

    private RelativeLayout toolbarLayout;  //练习界面智能笔工具栏
    NewCanvasFrame.SignatureView signatureView;
    private BleDevice penDevice;
    private MovedImageButton floatButton;

    private Dialog alertDialog;
    private LinearLayout contentLayout;
    private RelativeLayout answerLayout;
    private boolean isAnswerPanelShown = false; //标记答案面板是否显示

    private MessageDialogBuilder alertDialogHelper;
    private SubmitDialog dialogHelper;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MiB. This fits in int arithmetic before
     * widening to long.
     */
    long maxFileSize = 1024 * 1024 * 100;

    private ImageUploadHelper networkHelper;

    private String compositionText;
    private String compositionContent = null;

    private ExamAudioPlayer answerHelper;
    private String inputHint = "";
    private String inputFocusId = "";

    private ProgressDialog progressDialog;

    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread.
     */
    Handler uiHandler = new Handler();

    private MyWebView webView;
    /**
     * Returns null when the file is missing or cannot be decoded. Errors are only printed.
     */
    public Bitmap localImageToImage(String url) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(url));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '"' || ch == '\\' || ch == '\'' || ch == '%' || ch == '<' || ch == '>'
                    || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
    
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 comes back from BindPenActivity. The toolbar and the smart note popup are
        // shown only when a bound device exists and passes the check. Otherwise the bind icon
        // comes back and the toolbar hides.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            penDevice = MyApplication.getBleDevice();
            if (penDevice != null) {
                if (e.h.a.b.O().m0(penDevice)) {
                    floatButton.setBackground(getResources()
				.getDrawable(R.drawable.ic_bind_pen_open));
                    toolbarLayout.setVisibility(View.VISIBLE);
                    showSmartNotePop();
                }else{
                    //显示提示图标
                    toolbarLayout.setVisibility(View.GONE);
                    floatButton.setBackground(getResources()
					.getDrawable(R.drawable.ic_bind_pen));

                }
            }else{
                //显示提示图标
                toolbarLayout.setVisibility(View.GONE);
                floatButton.setBackground(getResources()
				.getDrawable(R.drawable.ic_bind_pen));
            }
        } else {
            // A cancelled answer photo (1010) matters only when testMode is -1. The dialog then
            // lets the user either leave or submit the answer as it stands.
            if (resultCode == RESULT_CANCELED) {
                switch (requestCode) {
                    case 1010:
                        if(testMode==-1) {
                            new CompetitionDialog(this).showConfirm("拍照失败", "退出练习", "提交答案", new CompetitionDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    submitCompetitionStep1();

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }else{
                switch(requestCode){
                    // Request 10000 comes back from IllegalCharactersInCompositionActivity. Type
                    // "1" sends back the edited text. Type "2" puts compositionText back into the
                    // page.
                    case 10000:
                        if (data != null) {
                            String textss  = data.getStringExtra("textss");
                            String type = data.getStringExtra("type");
                      if(type.equals("1")){
                        e.d.a.o builderee = new e.d.a.o();
                           try{
                              builderee.o("text",textss);
                       }catch (Exception e){
                            e.printStackTrace();
                       }
                      webView.loadUrl("javascript:showKeyBoardTextArea("+builderee.toString()+",\""+""+"\",\""+textss.length()+"\","+toJsString(inputHint)+",\"2\")");
                      }else if (type.equals("2")){
                        webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsString(compositionText)+",\""+compositionText.length()+"\","+toJsString(inputHint)+",\"1\")");

                        }
                		}
                    break;
                    case 100:
                        if (data != null) {
                            Log.e("msg","100 相册");
               				Uri uri = data.getData();
               				try {
                				uploadCompositionImg(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)));
               		 } catch (FileNotFoundException e) {
               				e.printStackTrace();
                }
             }
                        break;
                                 // 101 is a composition photo and 1010 is an answer photo. Both
                                 // share the same decode path and differ only in which upload
                                 // runs.
                                 case 101:
            case 1010:
                // On Android 10 and up the photo is read through the content URI from
                // networkHelper. Below that it is read from the file path, and only if that file
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //适配android10
                    Uri uris = networkHelper.getImageUri();
                                                        Log.e("msg","uri = "+uris);
                                    try {
                                                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uris));
                        if (requestCode == 101) {
                        //上传作文图片
                   uploadCompositionImg(bitmap);
                }  else if (requestCode == 1010) {
                    //上传作答图片
                        uploadImage(bitmap);
                    }

                                 // The bitmap is recycled right after the upload call returns.
                                 // uploadCompositionImg and uploadImage must finish with its
                                 // pixels before they return.
                                 bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                                }else {
                    String path = networkHelper.getImagePath();
                                    Log.e("msg","path = "+path);
                            File file = new File(path);
                                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (requestCode == 101) {
                      uploadCompositionImg(bitmap);

                    } else if (requestCode == 1010) {
                     //上传作答图片
                     uploadImage(bitmap);
                   }

           bitmap.recycle();
                           }
                               }

                 break;
             }
       }
    }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while either dialog is showing, so they cannot be bypassed with the
        // back key.
        if (dialogHelper != null && dialogHelper.isShowing()) {
            return;
        }
        if (alertDialogHelper != null && alertDialogHelper.isShowing()) {
            return;
        }
        // An open answer panel is closed first. Only a second press reaches the exit flow.
        if (isAnswerPanelShown) {
            isAnswerPanelShown = false;
            contentLayout.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
        } else {
           doExit1();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_button:
                if (inputKeyboard != null) {
                    inputKeyboard.dismiss();
                }
                if (keyboardPopup != null) {
                    keyboardPopup.dismiss();
                }
                break;

            case R.id.lv_keyboard:
                if (inputKeyboard != null) {
                    inputKeyboard.dismiss();
                }
                if (keyboardPopup != null) {
                    keyboardPopup.dismiss();
                }
                break;
            case R.id.btnBack:// 返回
                KeyboardUtils.hideKeyboard(TestActivity.this);
                doExit1();
                break;
            case R.id.btn_pen:
                // The storage check covers API 22 to 29 through WRITE_EXTERNAL_STORAGE. On API 30
                // and up it uses all-files access. API 21 and below skip the check.
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
                    ) {
                    new ResourceDownloader(this).showPermissionDialog("0");
                }else{
                    Intent intent = new Intent(TestActivity.this, BindPenActivity.class);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.btn_card_next:
            case R.id.btn_develop_card_next:
                KeyboardUtils.hideKeyboard(TestActivity.this);
                int type = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                // getAnswerType is expected to return 0 to 3. Any other value skips navigation,
                // but the popups below are still dismissed.
                switch (type){
                    case 0:
                        showCardBefore();
                        break;
                    case 1:
                        getSpokenAnswer(4);
                        break;
                    case 2:
                        getSpokenAnswer(4);
                        break;
                    case 3:
                        // For answer type 3, offsets below 5 stay on the card and offset 5 moves
                        // on to the spoken answer. Other offsets do nothing.
                        if(questionOffset<5){
                            showCardBefore();
                        }else if(questionOffset==5){
                            getSpokenAnswer(4);
                        }
                        break;
                }
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_before:
                int before = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                switch (before) {
                    case 0:
                        // At offset 0, going back moves to the previous item. Otherwise it steps
                        // the offset down within the current item.
                        if (questionOffset == 0) {
                            changeDaTiBefore(-1);
                        } else {
                            questionOffset--;
                            changeXiaoTi(0, questionOffset);
                        }
                        break;
                    case 1:
                        if (questionOffset == 0) {
                            getSpokenAnswer(0);
                        } else {
                            getSpokenAnswer(1);
                        }
                        break;
                    case 2:
                        getSpokenAnswer(0);
                        break;
                    case 3:
                        if (questionOffset == 0) {
                            changeDaTiBefore(-1);
                        } else if (questionOffset > 0 && questionOffset < 5) {
                            questionOffset--;
                            changeXiaoTi(0, questionOffset);
                        } else if (questionOffset == 5) {
                            getSpokenAnswer(1);
                        }
                        break;
                }
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_next:
                int answerType = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                switch (answerType) {
                    case 0:
                        // On the last sub-question of the last item, moving forward ends at the
                        // card or the final spoken step instead of going on.
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            showCardBefore();
                        } else {
                            // An item with one question, or one already at its last offset, moves
                            // to the next item. Otherwise the offset steps up by one.
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                changeDaTiBefore(-2);
                            } else {
                                questionOffset++;
                                changeXiaoTi(0, questionOffset);
                            }
                        }
                        break;
                    case 1:
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                getSpokenAnswer(2);
                            } else {
                                getSpokenAnswer(3);
                            }
                        }
                        break;
                    case 2:
                        if (currentIndex == testInfos.size() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            getSpokenAnswer(2);
                        }
                        break;
                    case 3:
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                getSpokenAnswer(2);
                            } else {
                                questionOffset++;
                                changeXiaoTi(0, questionOffset);
                            }
                        }
                        break;
                }

                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_card_before:
                isAnswerPanelShown = false;
                contentLayout.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.GONE);
                // When activeState is 2, the page script is started again on return from the card.
                if (activeState == 2) {
                    webView.loadUrl("javascript:androidStartJS()");
                }
                break;

            case R.id.btn_summit:
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                if (testCalculator.isPracticeTypeEight(testMode, workId)) {
                    if (compositionContent != null) {
                        // This range covers the common CJK ideographs, U+4E00 to U+9FA5. One match
                        // is enough to show the reminder dialog.
                        final Pattern pt = Pattern.compile("[\\u4e00-\\u9fa5]");
                        final Matcher mt = pt.matcher(compositionContent);

                        if (mt.find()) {
                            final View customizeDialogView = LayoutInflater.from(TestActivity.this).inflate(R.layout.dialog_composition_remind, null, false);
                            alertDialog = new AlertDialog.Builder(TestActivity.this).setView(customizeDialogView).create();
                            TextView tvsumbitson = (TextView) customizeDialogView.findViewById(R.id.btn_on);
                            TextView tvsumbit = (TextView) customizeDialogView.findViewById(R.id.btn_no);
                            TextView compositionTextRemove = (TextView) customizeDialogView.findViewById(R.id.composition_text_delete);
                            compositionTextRemove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //直接跳转到activity
                                    Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                    intent.putExtra("text", inputFocusId);
                                    startActivityForResult(intent,10000);
                                    alertDialog.dismiss();
                                }
                            });
                            tvsumbitson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // replaceAll resets the matcher and removes every matched
                                    // character, not only the first match found. The page is
                                    // refilled with the stripped text before submitting.
                                    String s = mt.replaceAll("");
                                    webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsString(s)+",\""+s.length()+"\","+toJsString(inputHint)+",\"2\")");
                                    doCardSubmit();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // In practice type eight with no such characters, the page is asked
                            // for its practice type. doCardSubmit is not called here.
                            webView.loadUrl("javascript:getCompositionPracticeType()");
                        }
                    } else {
                        webView.loadUrl("javascript:getCompositionPracticeType()");
                    }

                } else {
                    if (compositionContent != null) {
                        final Pattern pt = Pattern.compile("[\\u4e00-\\u9fa5]");
                        final Matcher mt = pt.matcher(compositionContent);

                        if (mt.find()) {
                            View customizeDialogView = LayoutInflater.from(TestActivity.this).inflate(R.layout.dialog_composition_remind, null, false);
                            alertDialog = new AlertDialog.Builder(TestActivity.this).setView(customizeDialogView).create();
                            TextView tvSumbitson = (TextView) customizeDialogView.findViewById(R.id.btn_on);
                            TextView tvSumbit = (TextView) customizeDialogView.findViewById(R.id.btn_no);
                            TextView compositionTextRemove = (TextView) customizeDialogView.findViewById(R.id.composition_text_delete);
                            compositionTextRemove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                    intent.putExtra("text", inputFocusId);
                                    startActivityForResult(intent,10000);
                                    alertDialog.dismiss();
                                }
                            });
                            tvSumbitson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    String s = mt.replaceAll("");
                                    webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsString(s)+",\""+s.length()+"\","+toJsString(inputHint)+",\"2\")");
                                    doCardSubmit();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Other modes submit directly when the composition has no such
                            // characters or is still null.
                            doCardSubmit();
                        }
                    } else {
                        doCardSubmit();
                    }
                }

                break;

            case R.id.btn_collection:
                if (testInfos.get(currentIndex).isStore()) {
                    store(testInfos.get(currentIndex), 1);
                } else {
                    store(testInfos.get(currentIndex), 0);

                }
                break;
            case R.id.cb_pen:
                showSmartNotePop();
                break;
            default:
                break;
        }
    }

    /**
     * @Description 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // initView runs before initData, so the data step finds its views already in place.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        j.b.a.c_2.c().r(this);
        // Pending countdown and message callbacks are removed so they cannot run against a
        // destroyed activity.
        uiHandler.removeCallbacks(countdownTask);
        messageHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        closeLastWebView();
        RxDisposableManagerImpl.getInstance().cancel("new_submitHomework");
        // webView is destroyed after the last page callbacks and before super.onDestroy.
        if (webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }
    //添加点
    @j.b.a.m(threadMode = r.MAIN)
    @SuppressLint("NewApi")
    public void onGetMessage(final c_2 coordinate) {
        Log.d("TestActivity", "onGetMessage:pageAddress " + coordinate.b + ".." + coordinate.a + ".." + coordinateKey);
        signatureView.drawPoint(coordinate);

        //添加每个点，组成路径
        penPoints.add(coordinate);

         // The first point with a == 1 while no key is held makes its b the current key. That page
         // number is then recorded in both maps, one keyed by b and one keyed by the page.
         if(coordinate.a == 1 && TextUtils.isEmpty(coordinateKey)) {
            coordinateKey = coordinate.b;
            answerCountByType.put(coordinateKey,currentPage);
            idToName.put(currentPage,coordinateKey);

        } else if (!TextUtils.isEmpty(coordinateKey) && !TextUtils.isEmpty(coordinate.b) &&  !coordinateKey.equals(coordinate.b)  ) {
            if(coordinate.a != 0) {
                Integer pageQ=0;
                Integer pageT=0;
                // Only the last three characters of each key are compared as numbers, so both keys
                // must be at least three characters long. For example, keys ending in "012" and
                // "011" give pageQ 12 and pageT 11.
                String pageString = coordinateKey.substring(coordinateKey.length() - 3, coordinateKey.length());
                String pageString2 = coordinate.b.substring(coordinate.b.length() - 3, coordinate.b.length());
                try{
                    pageQ = Integer.parseInt( pageString );
                    pageT = Integer.parseInt( pageString2 );
                }catch(Exception e){
                    e.getMessage();
                }
                // A key already present in strokeMap goes to createNewPage with flag 1, whatever
                // the page order. A new key goes there with flag 0 only when its number is not
                // lower than the current one.
                if(strokeMap.containsKey(coordinate.b)){
                    createNewPage(coordinate.b,coordinateKey,1);
                }else{
                    if(pageQ > pageT){
                        // A non-null dialogBuilder means the warning is already showing. Points
                        // that arrive meanwhile do not stack more dialogs until the button clears
                        // it.
                        if(dialogBuilder == null){
                            dialogBuilder =  new AlertDialog.Builder(this);
                            dialogBuilder.setTitle("提示");
                            dialogBuilder.setMessage("当前页码大于要写入页码，请按作文本页面顺序写入。");
                            dialogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    dialogInterface.cancel();
                                    dialogBuilder =null;
                                }
                            });
                            dialogBuilder.create();
                            dialogBuilder.show();
                        }
                    }else{
                        createNewPage(coordinate.b,coordinateKey,0);
                    }
                }
            }

        }

        // When a == 2, the points gathered so far are filed as one stroke under b. This only
        // happens if the last gathered point has that same b.
        if(coordinate.a == 2) {
//获取每个点信息，组成每一笔的路径

            if(strokeMap.containsKey(coordinate.b)){
                ArrayList<ArrayList<c_2>> loc = strokeMap.get(coordinate.b);
                //判断当前路径和历史路径是否相等
                if( coordinate.b.equals(penPoints.get(penPoints.size()-1).b) ){
                    loc.add(penPoints);
                    strokeMap.put(coordinate.b, loc);// 路径集合加入到哈希表中
                }
                //清空路径
                penPoints = new ArrayList<c_2>();

                for (Map.Entry<String, ArrayList<ArrayList<c_2>>> m :strokeMap.entrySet()) {
                    Log.d("TestActivity",
                            "onGetMessage: " + "page" +m.getKey()+"Get"+ m.getValue().size());
                }
            }else{
//判断当前路径和历史路径是否相等
                if(coordinateKey.equals(coordinate.b)){
                    Log.d("TestActivity",
                            "onGetMessage1: " + "pageAdd"+coordinateKey);
                    ArrayList<ArrayList<c_2>> loc = new ArrayList<ArrayList<c_2>>();


                    if( coordinateKey.equals(penPoints.get(penPoints.size()-1).b)){
                        loc.add(penPoints);
                        strokeMap.put(coordinateKey, loc);// 路径集合加入到哈希表中
                    }
                    //清空路径
                    penPoints = new ArrayList<c_2>();
                }

                for (Map.Entry<String, ArrayList<ArrayList<c_2>>> m :strokeMap.entrySet()) {
                    Log.d("TestActivity",
                            "onGetMessage1: " + "page" + m.getKey()+"Get" + m.getValue().size());
                }
            }

        }


    }


    @JavascriptInterface
    public void onResultComing(String[] result) {
        if(result.length>0){
            for(int i=0;i<result.length;i++){
                Log.e("info", "result --- "+result[i]);
            }
        }

        imageNames = new String[result.length];//记录数组1
        // 2500 类型：取每条结果的第三段，再与正确答案组合
        if (answerTypeCode.equals("2500")) {
            for (int i = 0; i < result.length; i++) {
                int length = result[i].split("#!#").length;
                if (length == 3) {
                    imageNames[i] = result[i].split("#!#")[2];
                } else {
                    imageNames[i] = "";
                }
            }
            Log.e("msg", "接收到的记录2：" + Arrays.toString(imageNames));
            Log.e("msg", "接收到的正确答案：" + Arrays.toString(correctAnswers)); //正确答案数组
            String[] answers = testCalculator.buildAnswerStrings(imageNames, correctAnswers,scoreList,currentScore);
            setAnswer(answers);
        } else {

            // Other codes hand the raw page results on unchanged.
            setAnswer(result);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!j.b.a.c_2.c().j(this)) {
            j.b.a.c_2.c().p(this);
        }
        e.h.a.b.O().v0();
        e.h.a.b.O().p0();
    }




}
