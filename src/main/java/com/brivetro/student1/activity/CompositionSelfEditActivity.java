/*
 * Lets a student create or edit a composition test made of a title and an answer, each entered
 * either as typed text or as a photo that is uploaded and then read by English OCR. onCreate binds
 * views, builds the helpers, attaches listeners and only then reads the launch intent, so
 * prefilled data passes through the same visibility and word-count listeners as user input. A
 * picked photo goes from the bottom dialog through onActivityResult into uploadCompositionImg,
 * which stores the returned URL for the section named by pickTarget and starts runOcr. submit
 * sends the text and URL of both sections, posts the result over EventBus and closes the screen.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionSelfEditEvent;
import com.brivetro.student1.entity.CompositionSelfNewEvent;
import com.brivetro.student1.entity.CompositionTestInfoBean;
import com.brivetro.student1.entity.CompositionUploadTestImgBean;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.utils.SelfCompositionApi;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.view.BottomDialog;
import com.brivetro.student1.view.CommonRadioButton;
import com.brivetro.student1.view.ImagePreviewDialog;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each section (title and answer) has the same set of controls: a text/image radio pair, an edit
 * box with a word counter, an image view, and add, clear, OCR and preview buttons whose visibility
 * is switched by hand as the state changes.
 */
public class CompositionSelfEditActivity extends ActivityManager implements View.OnClickListener {

    private RadioGroup titleTypeGroup;
    private RadioGroup answerTypeGroup;

    private EditText titleEdit;
    private EditText answerEdit;

    private ImageView titleImageView;
    private ImageView answerImageView;

    private TextView titleWordCount;
    private TextView answerWordCount;

    private LinearLayout answerLayout;

    private TextView titleAddButton;
    private TextView titleClearButton;
    private TextView titlePreviewButton;
    private TextView answerAddButton;
    private TextView answerPreviewButton;
    private TextView titleOcrButton;
    private TextView answerOcrButton;
    private TextView answerClearButton;

    private ImageView closeButton;
    private TextView submitButton;

    private BottomDialog photoPickerDialog;
    private ImageUploadHelper photoManager;
    private SelfCompositionApi compositionSubmitter;
    private CompositionDialogHelper dialogHelper;

    private CommonRadioButton titleTextRadio;
    private CommonRadioButton titleImageRadio;
    private CommonRadioButton answerTextRadio;
    private CommonRadioButton answerImageRadio;

    /**
     * Section that the next uploaded image belongs to: 0 for the title, 1 for the answer. onClick
     * sets it before the picker opens, and the upload callback reads it later, so it must not
     * change while a pick is in progress.
     */
    private int pickTarget;
    /**
     * Uploaded image URLs; an empty string means the section has no image. submit sends them as
     * they are, and submit treats an empty answerImageUrl together with empty answer text as
     * missing content.
     */
    private String titleImageUrl = "";
    private String answerImageUrl = "";

    /**
     * Either "edit" or "new", taken from the intent; it picks how readIntentData fills the form
     * and which EventBus event submit posts.
     */
    private String mode;
    /**
     * Sent with OCR requests and with the save; "0" in new mode and the test's own id in edit
     * mode. For any other mode it stays null.
     */
    private String compositionId;
    /**
     * Row index supplied by the launcher, returned unchanged in CompositionSelfEditEvent.
     */
    private int position;

    /**
     * Test being edited; set only when the intent carries a "data" extra, and fillFromTestInfo
     * reads it without a null check, so edit mode needs that extra.
     */
    private CompositionTestInfoBean testInfo;

    /**
     * section "0" is the title and "1" the answer; inputType "0" is text and "1" is image. The
     * matching radio is checked only after the user confirms the dialog, and that check fires the
     * group listener, which rebuilds the section. Example: tapping the title image radio while
     * text is checked calls this with ("0", "1"); on confirm titleImageRadio is checked and the
     * title group switches to the add-image layout.
     */
    private void restoreCheckedState(String section, String inputType) {
        dialogHelper.showInputModeSwitch(section, inputType, new CompositionDialogHelper.SubmitCallback() {
            @Override
            public void onConfirm() {
                if ("0".equals(section)) {
                    if ("0".equals(inputType)) {
                        titleTextRadio.setChecked(true);
                    } else if ("1".equals(inputType)) {
                        titleImageRadio.setChecked(true);
                    }
                } else if ("1".equals(section)) {
                    if ("0".equals(inputType)) {
                        answerTextRadio.setChecked(true);
                    } else if ("1".equals(inputType)) {
                        answerImageRadio.setChecked(true);
                    }
                }
            }
        });
    }
    /**
     * Called from readIntentData after setListeners, so every setChecked here first runs the group
     * listener's image branch, and the visibility calls that follow override what it set. The
     * setText calls also trigger the text watchers, so the word counters are filled without extra
     * code.
     */
    private void fillFromTestInfo() {
        // 题目
        if (!TextUtils.isEmpty(testInfo.getTitle())) {
            // With both title text and an image, the section stays in image mode and keeps the
            // URL, but the text box is shown with the text instead of loading the image into the
            // view.
            if (!TextUtils.isEmpty(testInfo.getTitleImg())) {
                titleImageRadio.setChecked(true);
                titleAddButton.setVisibility(View.GONE);
                titleClearButton.setVisibility(View.VISIBLE);

                titleImageUrl = testInfo.getTitleImg();
                titleEdit.setVisibility(View.VISIBLE);
                titleEdit.setText(testInfo.getTitle());

            } else {
                titleEdit.setText(testInfo.getTitle());
            }
        } else if (!TextUtils.isEmpty(testInfo.getTitleImg())) {
            // Image only: load the stored picture, hide the text controls and show the clear
            // button, matching the state after a fresh upload.
            titleImageRadio.setChecked(true);
            Glide.with(this).load(testInfo.getTitleImg()).into(titleImageView);
            titleEdit.setVisibility(View.GONE);
            titleWordCount.setVisibility(View.GONE);
            titleAddButton.setVisibility(View.GONE);
            titleClearButton.setVisibility(View.VISIBLE);
            titlePreviewButton.setVisibility(View.GONE);
            titleImageUrl = testInfo.getTitleImg();
        }
        // 答案
        if (!TextUtils.isEmpty(testInfo.getAnswer())) {
            // Same rule as the title: text plus image shows the text in image mode, and an image
            // alone is drawn with Glide.
            if (!TextUtils.isEmpty(testInfo.getAnswerImg())) {
                answerImageRadio.setChecked(true);
                answerAddButton.setVisibility(View.GONE);
                answerClearButton.setVisibility(View.VISIBLE);

                answerImageUrl = testInfo.getAnswerImg();
                answerEdit.setVisibility(View.VISIBLE);
                answerEdit.setText(testInfo.getAnswer());
            } else {
                answerEdit.setText(testInfo.getAnswer());
            }
        } else if (!TextUtils.isEmpty(testInfo.getAnswerImg())) {
            answerImageRadio.setChecked(true);
            Glide.with(this).load(testInfo.getAnswerImg()).into(answerImageView);
            answerEdit.setVisibility(View.GONE);
            answerWordCount.setVisibility(View.GONE);
            answerAddButton.setVisibility(View.GONE);
            answerClearButton.setVisibility(View.VISIBLE);
            answerPreviewButton.setVisibility(View.GONE);
            answerImageUrl = testInfo.getAnswerImg();

        }

    }
    /**
     * Must run first in onCreate, because every later step reads these fields.
     */
    private void bindViews() {
        closeButton = findViewById(R.id.iv_exit);
        submitButton = findViewById(R.id.tv_finish);

        titleTypeGroup = findViewById(R.id.titleTypeGroup);
        titleImageRadio = findViewById(R.id.titleImageRadio);
        titleTextRadio = findViewById(R.id.titleTextRadio);
        titleEdit = findViewById(R.id.titleEdit);
        titleImageView = findViewById(R.id.titleImageView);
        titleAddButton = findViewById(R.id.titleAddButton);
        titleClearButton = findViewById(R.id.titleClearButton);
        titleOcrButton = findViewById(R.id.titleOcrButton);
        titlePreviewButton = findViewById(R.id.titlePreviewButton);
        titleWordCount = findViewById(R.id.titleWordCount);

        answerTypeGroup = findViewById(R.id.answerTypeGroup);
        answerTextRadio = findViewById(R.id.answerTextRadio);
        answerImageRadio = findViewById(R.id.answerImageRadio);
        answerEdit = findViewById(R.id.answerEdit);
        answerImageView = findViewById(R.id.answerImageView);
        answerAddButton = findViewById(R.id.answerAddButton);
        answerClearButton = findViewById(R.id.answerClearButton);
        answerOcrButton = findViewById(R.id.answerOcrButton);
        answerPreviewButton = findViewById(R.id.answerPreviewButton);
        answerWordCount = findViewById(R.id.answerWordCount);
        answerLayout = findViewById(R.id.answerLayout);
    }

    /**
     * target 0 fills the title and 1 the answer. When the service returns text, the image view is
     * swapped for the edit box holding the recognized text and the preview button appears so the
     * original photo can still be seen. The image URL is kept, so a later submit sends both the
     * recognized text and the image.
     */
    private void runOcr(int target, String imageUrl) {
        photoManager.recognizeEnglishOcr("1", compositionId, imageUrl, new ImageUploadHelper.EnglishOcrCallback() {
            @Override
            public void onSuccess(EnglishOcrByUrlBean bean, String url) {
                // A null result leaves the section showing the image, so the user can try OCR
                // again or type nothing.
                if (bean.getText() != null) {
                    String text = bean.getText();
                    if (target == 0) {
                        titleImageView.setVisibility(View.GONE);
                        titleEdit.setVisibility(View.VISIBLE);
                        titleEdit.setText(text);
                        titleOcrButton.setVisibility(View.GONE);
                        titlePreviewButton.setVisibility(View.VISIBLE);
                    } else if (target == 1) {
                        answerImageView.setVisibility(View.GONE);
                        answerEdit.setVisibility(View.VISIBLE);
                        answerWordCount.setVisibility(View.VISIBLE);
                        answerEdit.setText(text);
                        answerOcrButton.setVisibility(View.GONE);
                        answerPreviewButton.setVisibility(View.VISIBLE);
                        // The answer branch also hides answerLayout and shows the word counter,
                        // which the title branch leaves as it was.
                        answerLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String message) {
                dialogHelper.showTipMessage(message);
            }
        });
    }

    /**
     * Runs only after the user confirms. It drops the section's URL and text, returns the section
     * to its empty add-image state, and then reopens the picker right away; pickTarget was already
     * set by onClick, so the new image lands in the same section.
     */
    private void resetImageArea(int target) {
        dialogHelper.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
            @Override
            public void onConfirm() {
                if (target == 0) {
                    titleOcrButton.setVisibility(View.GONE);
                    titlePreviewButton.setVisibility(View.GONE);
                    titleWordCount.setVisibility(View.GONE);
                    titleImageView.setVisibility(View.GONE);
                    titleEdit.setVisibility(View.GONE);
                    titleImageUrl = "";
                    titleEdit.setText("");
                    titleClearButton.setVisibility(View.GONE);
                    titleAddButton.setVisibility(View.VISIBLE);

                } else if (target == 1) {
                    answerOcrButton.setVisibility(View.GONE);
                    answerPreviewButton.setVisibility(View.GONE);
                    answerWordCount.setVisibility(View.GONE);
                    answerImageView.setVisibility(View.GONE);
                    answerEdit.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);

                    answerImageUrl = "";
                    answerEdit.setText("");
                    answerClearButton.setVisibility(View.GONE);
                    answerAddButton.setVisibility(View.VISIBLE);
                }
                photoPickerDialog.showDialog(photoPickerDialog);
            }
        });
    }

    /**
     * Opens the given URL in a full-screen dialog; used by both preview buttons with the section's
     * stored image URL.
     */
    private void previewImage(String imageUrl) {
        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(this, imageUrl);
        imagePreviewDialog.setupAndShow(imagePreviewDialog);
    }

    /**
     * Only the answer is required: the save is blocked when the answer has neither text nor an
     * image, while an empty title is accepted. Example: answer text "" and answerImageUrl "" shows
     * the tip and returns; answer text "" with an image URL goes through.
     */
    private void submit() {
        if (TextUtils.isEmpty(answerEdit.getText().toString()) && TextUtils.isEmpty(answerImageUrl)) {
            dialogHelper.showEmptyContentTip(1);
            return;
        }

        // Title and answer are each sent as a text and URL pair, so a section may carry both after
        // OCR, or just one.
        compositionSubmitter.addCompositionTest(compositionId,
                titleEdit.getText().toString(), titleImageUrl,
                answerEdit.getText().toString(), answerImageUrl,
                new SelfCompositionApi.SaveCompositionCallback() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(CompositionSelfEditActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(CompositionSelfEditActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Edit mode sends back the saved fields and the list position so the
                        // caller can update that row; new mode sends only the id. The screen
                        // closes only on success, so after an error the input is kept for another
                        // try.
                        if ("edit".equals(mode)) {
                            EventBus.getDefault().post(new CompositionSelfEditEvent(compositionId,
                                    titleEdit.getText().toString(), titleImageUrl,
                                    answerEdit.getText().toString(), answerImageUrl, position));
                        } else if ("new".equals(mode)) {
                            EventBus.getDefault().post(new CompositionSelfNewEvent(compositionId));
                        }
                        finish();
                    }
                });
    }

    /**
     * Reads the launch extras; runs last in onCreate because fillFromTestInfo relies on the
     * listeners that setListeners installs.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        if (intent.getSerializableExtra("data") != null) {
            testInfo = (CompositionTestInfoBean) intent.getSerializableExtra("data");
        }

        // compositionId is set after fillFromTestInfo, which does not read it, so this order is
        // harmless; runOcr and submit need it set before they run.
        if ("edit".equals(mode)) {
            position = intent.getIntExtra("position", 0);
            fillFromTestInfo();
            compositionId = testInfo.getId();

        } else if ("new".equals(mode)) {
            compositionId = "0";
        }
    }

    /**
     * Needs bindViews and initData to have run, as it reaches into the views and into
     * photoPickerDialog.
     */
    private void setListeners() {
        // The secondary action of the picker opens the gallery; the result returns to
        // onActivityResult with request code 100.
        photoPickerDialog.setSecondaryListener(new BottomDialog.SecondaryClickListener() {
            @Override
            public void onSecondaryClick() {
                photoManager.pickImageFromGallery();
            }
        });
        photoPickerDialog.setPrimaryListener(new BottomDialog.PrimaryClickListener() {
            @Override
//            拍照
            public void onPrimaryClick() {
                // checkPermission comes from ActivityManager; only onGranted opens the camera, and
                // the other two outcomes just log.
                checkPermission(Manifest.permission.CAMERA, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onProceed() {
                        Log.e("msg", "goToSet");
                    }

                    @Override
                    public void onGranted() {
                        photoManager.openCameraWithPermission();
                    }

                    @Override
                    public void cancel() {
                        Log.e("msg", "cancel");
                    }
                });
            }
        });
        // Each of the four interceptors returns true on every tap, and the radio is checked from
        // code only in the confirm branch of restoreCheckedState. Tapping the already checked
        // radio does nothing.
        titleTextRadio.setListener(new CommonRadioButton.ToggleInterceptor() {
            @Override
            public boolean intercept() {
                if (!titleTextRadio.isChecked()) {
                    restoreCheckedState("0", "0");
                }
                return true;
            }
        });

        titleImageRadio.setListener(new CommonRadioButton.ToggleInterceptor() {
            @Override
            public boolean intercept() {
                if (!titleImageRadio.isChecked()) {
                    restoreCheckedState("0", "1");
                }
                return true;
            }
        });

        answerTextRadio.setListener(new CommonRadioButton.ToggleInterceptor() {
            @Override
            public boolean intercept() {
                if (!answerTextRadio.isChecked()) {
                    restoreCheckedState("1", "0");
                }
                return true;
            }
        });

        answerImageRadio.setListener(new CommonRadioButton.ToggleInterceptor() {
            @Override
            public boolean intercept() {
                if (!answerImageRadio.isChecked()) {
                    restoreCheckedState("1", "1");
                }
                return true;
            }
        });


        // Switching to text clears the title text and drops the image URL. Switching to image only
        // changes visibility; the existing text and URL stay as they were until a reset or upload
        // replaces them.
        titleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.titleTextRadio) { // 文本
                    titleEdit.setVisibility(View.VISIBLE);
                    titleEdit.setText("");
                    titleAddButton.setVisibility(View.GONE);
                    titleClearButton.setVisibility(View.GONE);
                    titleOcrButton.setVisibility(View.GONE);
                    titlePreviewButton.setVisibility(View.GONE);
                    titleImageView.setVisibility(View.GONE);
                    titleImageUrl = "";
                } else if (checkedId == R.id.titleImageRadio) { // 图片
                    titleEdit.setVisibility(View.GONE);
                    titleWordCount.setVisibility(View.GONE);
                    titleAddButton.setVisibility(View.VISIBLE);
                    titleClearButton.setVisibility(View.GONE);
                    titleOcrButton.setVisibility(View.GONE);
                    titlePreviewButton.setVisibility(View.GONE);
                }
            }
        });


        // Both branches hide answerLayout; only the text branch clears the answer text and image
        // URL.
        answerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.answerImageRadio) { // 图片
                    answerEdit.setVisibility(View.GONE);
                    answerWordCount.setVisibility(View.GONE);
                    answerAddButton.setVisibility(View.VISIBLE);
                    answerClearButton.setVisibility(View.GONE);
                    answerOcrButton.setVisibility(View.GONE);
                    answerPreviewButton.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.answerTextRadio) { // 文本
                    answerEdit.setVisibility(View.VISIBLE);
                    answerEdit.setText("");
                    answerWordCount.setVisibility(View.VISIBLE);
                    answerAddButton.setVisibility(View.GONE);
                    answerClearButton.setVisibility(View.GONE);
                    answerOcrButton.setVisibility(View.GONE);
                    answerPreviewButton.setVisibility(View.GONE);
                    answerImageView.setVisibility(View.GONE);
                    answerImageUrl = "";
                    answerLayout.setVisibility(View.GONE);
                }
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = titleEdit.getText().toString().trim();
                int englishWords = countEnglishWords(text);
                int chineseWords = 0;
                for (int i = 0; i < text.length(); i++) {
                    // Matches exactly one character in the CJK Unified Ideographs range U+4E00 to
                    // U+9FA5; each character is tested on its own, so punctuation and digits are
                    // not counted.
                    String RegularString = "^[\u4e00-\u9fa5]{1}$";
                    if (Character.toString(text.charAt(i)).matches(RegularString)) {
                        chineseWords++;
                    }
                }
                titleWordCount.setText((englishWords + chineseWords) + "词");
            }
        });

        // The answer counter counts only English words, so Chinese characters in the answer add
        // nothing. Example: "Hello, world 你好" shows "2词".
        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = answerEdit.getText().toString().trim();
                int englishWords = countEnglishWords(text);
                answerWordCount.setText((englishWords) + "词");
            }
        });

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        titleAddButton.setOnClickListener(this);
        titlePreviewButton.setOnClickListener(this);
        titleOcrButton.setOnClickListener(this);
        titleClearButton.setOnClickListener(this);

        answerAddButton.setOnClickListener(this);
        answerClearButton.setOnClickListener(this);
        answerOcrButton.setOnClickListener(this);
        answerPreviewButton.setOnClickListener(this);
    }

    /**
     * Entry point for callers. mode must be "edit" or "new"; in edit mode testInfo must not be
     * null and position is echoed back in the edit event.
     */
    public static void launchEditor(Context context, String mode, CompositionTestInfoBean testInfo, int position) {
        Intent intent = new Intent(context, CompositionSelfEditActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("data", testInfo);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_composition_self_edit);

        // Order matters: views are bound first, helpers are built before listeners use them, and
        // intent data is read last so prefilled values trigger the listeners.
        bindViews();
        initData();
        setListeners();
        readIntentData();


    }

    /**
     * Builds the picker dialog and the helpers that upload, run OCR, save and show dialogs; each
     * is created once per activity instance.
     */
    private void initData() {
        photoPickerDialog = new BottomDialog(this, R.style.NoTitleDialog);

        photoManager = new ImageUploadHelper(this);

        compositionSubmitter = new SelfCompositionApi(this);
        dialogHelper = new CompositionDialogHelper(this);

    }

    /**
     * Uploads the decoded bitmap and, on success, puts the URL into the section that pickTarget
     * names, starts OCR on it at once and loads the image from that URL into the view. On failure
     * the section is left unchanged and the message is shown as a toast.
     */
    private void uploadCompositionImg(Bitmap bitmap) {
        photoManager.uploadTestImage(bitmap, new ImageUploadHelper.TestImgUploadCallback() {
            @Override
            public void onSuccess(CompositionUploadTestImgBean bean) {
                String url = bean.getUrl();
                bean.getFile();

                if (pickTarget == 0) { // 题目
                    titleAddButton.setVisibility(View.GONE);
                    titleClearButton.setVisibility(View.VISIBLE);

                    titleImageUrl = url;
                    runOcr(0, titleImageUrl); // ocr

                    Glide.with(CompositionSelfEditActivity.this).load(url).into(titleImageView);
                } else if (pickTarget == 1) { // 答案
                    answerAddButton.setVisibility(View.GONE);
                    answerClearButton.setVisibility(View.VISIBLE);

                    answerImageUrl = url;
                    runOcr(1, answerImageUrl); // ocr

                    Glide.with(CompositionSelfEditActivity.this).load(url).into(answerImageView);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(CompositionSelfEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts maximal runs of ASCII letters, so anything else splits words. Example: "don't stop"
     * yields "don", "t", "stop" for a count of 3; "" yields 0.
     */
    public int countEnglishWords(String text) {
        String regex = "[a-zA-Z]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text.toLowerCase());
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Any result other than RESULT_CANCELED is handled. Both branches decode the image into a
     * bitmap and hand it to uploadCompositionImg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 100) { // 相册
                if (data != null) {
                    Log.e("msg", "100 相册");
                    // The picked item is opened through the content resolver, which works for
                    // content URIs as well as file URIs.
                    Uri uri = data.getData();
                    try {
                        InputStream is = getContentResolver().openInputStream(uri);
                        Bitmap srcBitmap = BitmapFactory.decodeStream(is);
                        uploadCompositionImg(srcBitmap);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 101) { // 拍照
                // From Android 10 (API 29) the camera output is read through the content Uri that
                // photoManager kept; on older releases it is read from a file path, and nothing
                // happens if that file does not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    Uri uri = photoManager.getImageUri();
                    Log.e("msg", "uri = " + uri);
                    try {
                        InputStream is = getContentResolver().openInputStream(uri);
                        Bitmap srcBitmap = BitmapFactory.decodeStream(is);
                        uploadCompositionImg(srcBitmap);

                        srcBitmap.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = photoManager.getImagePath();
                    Log.e("msg", "path = " + path);
                    if (new File(path).exists()) {
                        Bitmap srcBitmap = BitmapFactory.decodeFile(path);
                        uploadCompositionImg(srcBitmap);

                        srcBitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Routes every button registered in setListeners. The add and clear buttons set pickTarget
     * before opening the picker or the reset dialog, so the upload that follows goes to the right
     * section.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_exit) { // 关闭
            finish();

        } else if (id == R.id.tv_finish) { // 提交
            submit();

        } else if (id == R.id.titleAddButton) { // 添加题目图片
            pickTarget = 0;
            photoPickerDialog.showDialog(photoPickerDialog);
        } else if (id == R.id.titleOcrButton) { // 解析题目
            runOcr(0, titleImageUrl);
        } else if (id == R.id.titleClearButton) { // 重置题目图片区
            pickTarget = 0;
            resetImageArea(0);
        } else if (id == R.id.titlePreviewButton) { // 预览题目
            previewImage(titleImageUrl);
        }
        else if (id == R.id.answerAddButton) { // 添加答案图片
            pickTarget = 1;
            photoPickerDialog.showDialog(photoPickerDialog);
        }
            else if (id == R.id.answerOcrButton) { // 解析答案
            runOcr(1, answerImageUrl);
        } else if (id == R.id.answerClearButton) { // 重置答案图片区
            pickTarget = 1;
            resetImageArea(1);
        } else if (id == R.id.answerPreviewButton) { // 预览答案
            previewImage(answerImageUrl);
        }
    }
}
