/*
 * A form for a composition's title and body, each filled by typing or by photographing text for
 * recognition through ImageUploadHelper, plus an optional picture kept as a preview. Each photo
 * button sets pickTarget and opens one BottomDialog, whose primary choice checks camera permission
 * and opens the camera and whose secondary choice opens the gallery. onActivityResult decodes the
 * returned image and either shows it (target 1) or sends it to recognizeImage, whose text fills
 * the title (target 0) or the body. Text watchers keep the word counters current, and submitting
 * only checks that both fields are non-empty.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.BottomDialog;
import com.brivetro.student1.view.MessageDialogBuilder;

import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompositionApplyBatchActivity extends ActivityManager implements View.OnClickListener, View.OnTouchListener, BottomDialog.PrimaryClickListener, BottomDialog.SecondaryClickListener {

    private static final String TAG = CompositionApplyBatchActivity.class.getName();
    private ImageView backButton;
    private TextView titleOcrButton;
    private EditText titleInput;
    private TextView titleWordCount;
    private ImageView titlePhotoButton;
    private ImageView previewImage;
    private ImageView deleteImageButton;
    private TextView bodyOcrButton;
    private EditText bodyInput;
    private TextView bodyWordCount;
    private TextView submitButton;
    private RelativeLayout imagePreviewLayout;
    private LinearLayout imagePlaceholder;

    /**
     * One dialog shared by all three photo buttons; what its result is used for depends on
     * pickTarget when the result arrives.
     */
    private BottomDialog photoPicker;
    /**
     * Set by onClick before the picker opens and read again in onActivityResult and in the
     * recognition callbacks, so the latest tap decides where a result goes.
     */
    private int pickTarget; // 0: 题干识别, 1: 图片保留, 2: 作文识别
    private ImageUploadHelper ocrHelper;

    /**
     * Holds the last dialog built by showStateDialog; its button listeners dismiss through this
     * field.
     */
    private MessageDialogBuilder dialog;

    /**
     * Must run before initListeners, which registers this activity on photoPicker.
     */
    private void initData() {
        photoPicker = new BottomDialog(this, R.style.CommonDialogStyle);
        ocrHelper = new ImageUploadHelper(this);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_batch_return);
        titleOcrButton = findViewById(R.id.tv_title_ocr);
        titleInput = findViewById(R.id.et_title_input);
        titleWordCount = findViewById(R.id.tv_title_word_count);
        titlePhotoButton = findViewById(R.id.iv_title_photo);
        previewImage = findViewById(R.id.iv_preview_image);
        deleteImageButton = findViewById(R.id.iv_delete_image);
        bodyOcrButton = findViewById(R.id.tv_body_ocr);
        bodyInput = findViewById(R.id.et_body_input);
        bodyWordCount = findViewById(R.id.tv_body_word_count);
        submitButton = findViewById(R.id.tv_send_batch);
        imagePreviewLayout = findViewById(R.id.rl_image_preview);
        imagePlaceholder = findViewById(R.id.ll_image_placeholder);
    }

    /**
     * The raw text is tested, not the trimmed text, so a field holding only spaces counts as
     * filled.
     */
    private boolean isInputFilled() {
        if(TextUtils.isEmpty(titleInput.getText().toString())) return false;
        if(TextUtils.isEmpty(bodyInput.getText().toString())) return false;
        return true;
    }

    /**
     * 判断EditText是否可以滚动
     */
    private boolean canScrollText(EditText editText){
        int scrollY = editText.getScrollY();
        // The range is the laid-out text height minus the height inside the compound padding. Text
        // 500 px tall in a 300 px box padded 10 px top and bottom gives 500 - 280 = 220, and at
        // scrollY 0 the test 0 < 219 reports scrollable. Text shorter than the box gives a
        // negative range, and at scrollY 0 both tests fail. Text exactly as tall as the box
        // returns false at once.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight()- editText.getCompoundPaddingTop()-editText.getCompoundPaddingBottom());
        if(scrollRange == 0) return false;
        return (scrollY > 0 || scrollY < scrollRange-1);
    }

    /**
     * Only the content string of a success is used; expression and title are ignored. Target 0
     * replaces the title text, and any other target, in practice 2, replaces the body.
     */
    private void recognizeImage(Bitmap srcImage) {
        ocrHelper.uploadCompositionImage(srcImage, new ImageUploadHelper.OcrResultCallback() {
            @Override
            public void onSuccess(String content, String expression, String title) {
                // A null or empty result leaves both fields unchanged.
                if(content == null || TextUtils.isEmpty(content)) return;
                if (pickTarget == 0) {
                    titleInput.setText(content);
                }
                else {
                    bodyInput.setText(content);
                }
            }

            @Override
            public void onError(String error) {
                // Error toasts are labelled by target as well: title recognition for 0,
                // composition recognition otherwise.
                if (pickTarget == 0) {
                    Toast.makeText(CompositionApplyBatchActivity.this, "作文题干识别：" + error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CompositionApplyBatchActivity.this, "作文识别：" + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        titleOcrButton.setOnClickListener(this);
        deleteImageButton.setOnClickListener(this);
        bodyOcrButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titlePhotoButton.setOnClickListener(this);
        titleInput.setOnTouchListener(this);
        bodyInput.setOnTouchListener(this);


        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 监听前的文本
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文本变化时
            }
            @Override
            public void afterTextChanged(Editable s) {
                // 监听后的文本
                String text = titleInput.getText().toString().trim();
                // The title count adds English words to characters in the range U+4E00 to U+9FA5,
                // each character counting as one: "Hello 世界 world" gives 2 + 2, shown as (4词).
                int englishWordCount = countEnglishWords(text);
                int chineseWordCount = 0;
                for(int i = 0; i < text.length(); i++) {
                    String item = Character.toString(text.charAt(i));
                    if(item.matches("^[\u4e00-\u9fa5]{1}$")) {
                        chineseWordCount = chineseWordCount + 1;
                    }
                }
                titleWordCount.setText("(" + (englishWordCount + chineseWordCount) + "词" + ")");
                isInputFilled();
            }
        });

        bodyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 监听前的文本
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文本变化时
            }
            @Override
            public void afterTextChanged(Editable s) {
                // 监听后的文本
                String text = bodyInput.getText().toString().trim();
                // The body counter counts English words only, so Chinese characters in the body
                // add nothing.
                int englishWordCount = countEnglishWords(text);
                bodyWordCount.setText("(" + englishWordCount + "词" + ")");
                isInputFilled();
            }
        });

        // Both picker choices call back into this activity's onPrimaryClick and onSecondaryClick.
        photoPicker.setSecondaryListener(this);
        photoPicker.setPrimaryListener(this);
    }
    //状态提示弹窗
    private void showStateDialog(int state) {
        // Builds a fresh dialog for states 0 to 3 and stores it in dialog before showing it, since
        // each button listener dismisses through that field. States 0 and 1 have one button and
        // states 2 and 3 have two, and every button only dismisses. Any other state builds nothing
        // and re-shows the previous dialog if it is hidden. Within this class only state 0 is
        // requested.
        switch (state) {
            case 0:
                MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
                messageDialogBuilder.setMessage("请输入题干后再提交批改！");
                messageDialogBuilder.setSecondText("知道了");
                messageDialogBuilder.setSecondColor("#0fa2ff");
                messageDialogBuilder.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder.build();
                dialog = messageDialogBuilder;
                break;

            case 1:
                MessageDialogBuilder messageDialogBuilder1 = new MessageDialogBuilder(this);
                messageDialogBuilder1.setMessage("正在识别上传图片，请稍后...");
                messageDialogBuilder1.setSecondText("取消上传");
                messageDialogBuilder1.setSecondColor("#0fa2ff");
                messageDialogBuilder1.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder1.build();
                dialog = messageDialogBuilder1;
                break;
            case 2:
                MessageDialogBuilder messageDialogBuilder2 = new MessageDialogBuilder(this);
                messageDialogBuilder2.setMessage("您的网络异常，是否重试？");
                messageDialogBuilder2.setSecondText("重新上传");
                messageDialogBuilder2.setFirstText("取消");
                messageDialogBuilder2.setSecondColor("#0fa2ff");
                messageDialogBuilder2.setFirstColor("#333333");
                messageDialogBuilder2.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder2.setFirstListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder2.build();
                dialog = messageDialogBuilder2;
                break;
            case 3:
                MessageDialogBuilder messageDialogBuilder3 = new MessageDialogBuilder(this);
                messageDialogBuilder3.setMessage("是否确定清空当前输入的所有内容？");
                messageDialogBuilder3.setSecondText("确定清空");
                messageDialogBuilder3.setFirstText("取消");
                messageDialogBuilder3.setSecondColor("#0fa2ff");
                messageDialogBuilder3.setFirstColor("#333333");
                messageDialogBuilder3.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder3.setFirstListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                messageDialogBuilder3.build();
                dialog = messageDialogBuilder3;
                break;
        }
        if(dialog != null && !dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onPrimaryClick() {
        // The camera opens only after the CAMERA permission is granted; cancel and onProceed only
        // log.
        checkPermission(Manifest.permission.CAMERA, "0", new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ocrHelper.openCameraWithPermission();
            }

            @Override
            public void cancel() {
                Log.e("msg", "cancel");
            }

            @Override
            public void onProceed() {
                Log.e("msg", "goToSet");
            }
        });
    }

    @Override
    public void onSecondaryClick() {
        // The gallery opens without any permission check.
        ocrHelper.pickImageFromGallery();
    }

    public int countEnglishWords(String text) {
        // 将字符串转换为小写，以忽略大小写
        text = text.toLowerCase();
        // 定义正则表达式模式，匹配所有英文单词
        String pattern = "[a-zA-Z]+";
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        int count = 0;
        // 统计匹配成功的英文单词数量
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 reads the image through the content resolver from the returned Uri; a result
        // with no intent returns early.
        if (requestCode == 100) {
            if (null == data) {
                return;
            }
            Log.e("msg", "100 相册");
            Uri uri = data.getData();

            try {
                // A missing file is only logged, leaving the fields and the preview unchanged.
                Bitmap srcImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));

                // Target 1 keeps the picture as the preview and hides the placeholder; targets 0
                // and 2 send it for recognition instead.
                if(pickTarget == 1) {
                    previewImage.setImageBitmap(srcImage);
                    imagePreviewLayout.setVisibility(View.VISIBLE);
                    imagePlaceholder.setVisibility(View.GONE);
                } else {
                    recognizeImage(srcImage);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 101) {
            if (null == data) {
                return;
            }
            Log.e("msg","101 相机");
            // Code 101 uses the Bitmap in the "data" extra, and without that extra nothing
            // happens; routing by pickTarget matches the code 100 branch.
            if (data.hasExtra("data")  ){
                Bitmap srcImage = (Bitmap) data.getParcelableExtra("data");

                if(pickTarget == 1) {
                    previewImage.setImageBitmap(srcImage);
                    imagePreviewLayout.setVisibility(View.VISIBLE);
                    imagePlaceholder.setVisibility(View.GONE);
                } else {
                    recognizeImage(srcImage);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_batch_return:
                finish();
                break;
            // The three photo buttons differ only in the pickTarget they set before opening the
            // shared picker: 1 here, 0 for title recognition, 2 for body recognition.
            case R.id.iv_title_photo:
                pickTarget = 1;
                photoPicker.showDialog(photoPicker);
                break;
            case R.id.iv_delete_image:
                // Hides the preview layout and shows the placeholder again, also giving
                // previewImage the placeholder background.
                previewImage.setBackgroundResource(R.drawable.icon_placeholder_picture);
                imagePreviewLayout.setVisibility(View.GONE);
                imagePlaceholder.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_send_batch:
                // If either field is empty, state 0 is shown; with both filled nothing is sent and
                // only a toast appears.
                if(!isInputFilled()) {
                    showStateDialog(0);
                } else {
                    Toast.makeText(CompositionApplyBatchActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_title_ocr:
                pickTarget = 0;
                photoPicker.showDialog(photoPicker);
                break;
            case R.id.tv_body_ocr:
                pickTarget = 2;
                photoPicker.showDialog(photoPicker);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composition_apply_batch_layout);
        // initView, initData and initListeners must run in this order, since the listeners need
        // both the views and photoPicker.
        initView();
        initData();
        initListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.et_body_input://监听作文输入
                //解决ScrollView里存在多个EditText滚动的问题
                if (canScrollText(bodyInput)){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case R.id.et_title_input://监听题干输入
                if (canScrollText(titleInput)){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Returning false lets the EditText still handle the touch itself, for cursor placement
        // and scrolling.
        return false;
    }
}
