/*
 * Takes photos or gallery picks and uploads images for answer, composition OCR, competition,
 * test-image and English-OCR-by-URL flows. Camera and gallery methods need an Activity context and
 * launch with request codes 100, 101 or 1010. They leave the capture path and Uri in fields that
 * the caller reads back. Each upload first writes the bitmap as JPEG to a fixed image.jpg, so each
 * upload overwrites the last file. It then shows a dialog, calls an API client and closes that
 * dialog before reporting. The composition OCR flow continues in ImageInfoCallback,
 * PolicyUploadCallback and OcrPollCallback, which reach back into ocrApi, cosUploader and
 * dismissTipDialog.
 */
package com.brivetro.student1.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.brivetro.student1.allobject.HomeworkRemoteClient;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import com.brivetro.student1.entity.CompositionUploadTestImgBean;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.UploadAnswerImgBean;
import com.brivetro.student1.entity.UploadCompetitionPhotoBean;
import com.brivetro.student1.entity.UploadCompetitionPhotoBeanTwo;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片上传助手类
 * 封装了图片拍摄、选择、压缩、上传等功能
 */
public class ImageUploadHelper {
    private Context context;
    private String imagePath;
    private Uri imageUri;
    /**
     * Package-private because PolicyUploadCallback calls fetchEnglishOcr on it.
     */
    StuHttpManager ocrApi;
    private HomeworkRemoteClient answerUploader;
    /**
     * Package-private because ImageInfoCallback posts the composition image through it.
     */
    OkHttpUploader cosUploader;
    /**
     * Used as a plain string prefix, as in storageDir + "AllSubject/image.jpg". A trailing
     * separator in this value decides whether AllSubject becomes a subfolder.
     */
    private String storageDir;
    private CompositionCorrectionApi compositionUploader;
    private SelfCompositionApi testImgUploader;
    private CompositionDialogHelper errorRecorder;
    /**
     * Created lazily and set back to null on dismiss, so each upload gets a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by uploadTestImage and recognizeEnglishOcr. The cancel listener dismisses whichever
     * popup this field holds at click time.
     */
    private DialogBuilder loadingPopup;
    private LoadingDialog tipDialog;
    /**
     * From API 29 on, the camera writes into a new MediaStore entry instead of a file under
     * external storage.
     */
    private boolean useScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. The long cast keeps the product in long arithmetic.
     * The value is handed to StorageUtils.getStoragePath, whose result becomes storageDir.
     */
    public static long MAX_UPLOAD_SIZE = (long) 200 * 1024 * 1024;

    /**
     * The context is cast to Activity by the camera and gallery methods, so those methods need an
     * Activity here.
     */
    public ImageUploadHelper(Context context) {
        this.context = context;
        ocrApi = new StuHttpManager(context);
        answerUploader = new HomeworkRemoteClient(context);
        cosUploader = new OkHttpUploader(context);
        this.storageDir = StorageUtils.getStoragePath(MAX_UPLOAD_SIZE);
        compositionUploader = new CompositionCorrectionApi(context);
        testImgUploader = new SelfCompositionApi(context);
        errorRecorder = new CompositionDialogHelper(context);
    }
    /**
     * Returns <external>/ocr/image.jpg, or null when the storage state is not "mounted". The fixed
     * name means each capture replaces the last one. mkdir creates only the last folder level.
     */
    private File createCaptureFile() throws IOException {
        // 创建文件
        File parentPath = new File(Environment.getExternalStorageDirectory() + "/ocr");
        if (!parentPath.exists()) {
            parentPath.mkdir();
        }
        File imgFile = new File(parentPath, "image.jpg");
        // 获取文件的状态
        String state = EnvironmentCompat.getStorageState(imgFile);
        if (!"mounted".equals(state)) {
            return null;
        }
        return imgFile;
    }
    /**
     * Inserts an empty row and returns its content Uri. It uses external media when storage is
     * mounted, otherwise internal. The result may be null.
     */
    private Uri insertImageUri() {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        }else {
            return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }
    }
    /**
     * Stretches the whole source into width × height, recycles the source and appends a JPEG to
     * baos. Callers must not reuse the passed bitmap and must reset baos between calls. width and
     * height must be positive, because createBitmap rejects zero.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ByteArrayOutputStream baos, int quality) {
        // 按指定宽高创建新的bitmap并绘制原图
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()), null);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return scaledBitmap;
    }
    /**
     * Compares canonical paths, so ".." and links are resolved first. The added separator stops a
     * sibling such as AllSubjectX from matching AllSubject. The directory itself does not count as
     * inside. An IOException yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    private void showTipDialog(String idx) {
        // Replaces the field each call, and dismissTipDialog acts only on the latest dialog.
        // Callers pass "1" for composition OCR and "0" for composition upload.
        tipDialog = new LoadingDialog(context,idx);
        tipDialog.setupAndShow(tipDialog);
    }

    /**
     * 初始化进度对话框
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("上传图片");
            progressDialog.setMessage("图片正在上传中...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * 清除提示彈窗
     */
    final void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度对话框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so that initProgressDialog builds a new dialog next time.
            progressDialog = null;
        }
    }

    /**
     * 打开相机拍摄图片
     */
    public void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the method does nothing and neither field
        // changes.
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            Uri tempUri = null;
            if (useScopedStorage) {
                tempUri = insertImageUri();
            } else {
                // Android 10 以下使用File创建
                File imgFile = null;
                try {
                    imgFile = createCaptureFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imgFile != null) {
                    imagePath = imgFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 设置Uri
                        tempUri = FileProvider.getUriForFile(context,
                                "com.brivetro.student1.provider", imgFile);
                    } else {
                        tempUri = Uri.fromFile(imgFile);
                    }
                }
            }
            // Set even when null, so a failed setup clears the previous Uri.
            imageUri = tempUri;
            if (tempUri != null) {
                // 设置输出Uri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                // 授权
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 跳转
                ((Activity) context).startActivityForResult(captureIntent, 101);
            }
        }
    }

    /**
     * 上传答案图片
     */
    public void uploadAnswerImage(Bitmap bitmap, AnswerUploadCallback callback) {
        // 保存图片到文件
        File imageFile = saveBitmapToAllSubject(bitmap);
        initProgressDialog();
        showProgressDialog();
        
        answerUploader.uploadAnswerImg(imageFile, new HomeworkRemoteClient.UploadCallback() {
            @Override
            public void onSuccess(UploadAnswerImgBean config) {
                // 重命名文件
                dismissProgressDialog();
                String name = config.getFile();
                // A server name equal to the local name is reported as an error rather than kept.
                if (!"image.jpg".equals(name)) {
                    File fromFile = new File(storageDir+"AllSubject/image.jpg");
                    File toFile = new File(storageDir+"AllSubject/" + name);
                    // If the local file is gone, the method returns without calling the callback.
                    if (!fromFile.exists()) {
                        return;
                    }
                    // A returned name such as "../x.jpg" resolves outside AllSubject and is
                    // rejected.
                    if (!isInsideDir(new File(storageDir+"AllSubject"), toFile)) {
                        callback.onError(name + "文件名无效！");
                        return;
                    }
                    // An existing file is never overwritten. The name is reported as already
                    // present.
                    if (toFile.exists()) {
                        callback.onError(name + "已经存在！");
                    } else {
                        fromFile.renameTo(toFile);
                        callback.onSuccess(config, toFile.getPath());
                    }
                } else {
                    callback.onError("新文件名和旧文件名相同...");
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                callback.onError(error);
            }
        });
    }

    /**
     * 上传作文图片
     */
    public void uploadCompositionImage(Bitmap bitmap, OcrResultCallback callback) {
        // 保存图片到文件
        File imageFile = saveBitmapToOcrFile(bitmap);
        // 压缩文件
        compressFile(imageFile, 5 * 1024 * 1024);
        showTipDialog("1");
        // 获取上传配置
        ocrApi.fetchCompositionImageInfo("jpg", new ImageInfoCallback(this,imageFile, callback));
    }

    /**
     * 上传竞赛照片
     */
    public void uploadCompetitionPhoto(String studentId, StartCompetitionBean competitionInfo, Bitmap bitmap, CompetitionUploadCallback callback) {
        // 保存图片到文件
        File imageFile = saveBitmapToOcrFile(bitmap);
        // 压缩文件
        compressFile(imageFile, 5 * 1024 * 1024);
        // 显示进度对话框
        initProgressDialog();
        showProgressDialog();
        
        CompetitionRepository competitionRepository = new CompetitionRepository(context);
        String stageId = competitionInfo.getStageId();
        String paperId = competitionInfo.getPaperId();
        competitionRepository.uploadCompetitionPhoto(stageId, paperId, studentId, new CompetitionRepository.PhotoUploadCallback() {
            @Override
            public void onCosUploaded(UploadCompetitionPhotoBeanTwo config) {
                // A null config makes no upload and no callback, and the progress dialog stays
                // open.
                if (config != null) {
                    Map<String, String> ossParams = new HashMap<>();
                    ossParams.put("key", config.getCosKey());
                    ossParams.put("q-sign-algorithm", config.getQSignAlgorithm());
                    ossParams.put("q-ak", config.getQAk());
                    ossParams.put("q-key-time", config.getQKeyTime());
                    ossParams.put("q-signature", config.getQSignature());
                    ossParams.put("policy", config.getPolicy());
                    
                    String uploadUrl = config.getUrl();
                    Log.d("msg", "onSuccessCos: url" + uploadUrl);
                    // 只记录参数名，不记录签名等凭据
                    Log.d("msg", "onSuccessCos: map" + ossParams.keySet());
                    cosUploader.uploadImage(uploadUrl, imageFile, config.getFileName(), ossParams , new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // 关闭进度对话框
                            dismissProgressDialog();
                            Log.e("msg", "onFailure: " + e.getMessage());
                            callback.onError("网络异常，请检查网络后重试");
                        }
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // string() consumes the body, so it can be read only once.
                            ResponseBody responseBody = response.body();
                            // string() reads the whole body so it can be logged. The upload counts
                            // as done only when the response has a success status.
                            Log.e("msg", "onSuccessCos:onResponse: " + responseBody.string());

                            // 关闭进度对话框
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                callback.onSuccess();
                            } else {
                                callback.onError("上传失败，请稍后重试");
                            }

                        }
                    });
                }


            }
            // Same OSS field set as ImageInfoCallback, but the reply is reported directly instead
            // of leading to OCR.
            @Override
            public void onUploaded(UploadCompetitionPhotoBean config) {
                if (config != null) {
                    // OSS上传参数
                    Map<String, String> ossParams = new HashMap<>();
                    ossParams.put("OSSAccessKeyId", config.getAccessid());
                    ossParams.put("key", config.getKey());
                    ossParams.put("policy", config.getPolicy());
                    ossParams.put("signature", config.getSignature());
                    ossParams.put("expire", "" + config.getExpire());
                    String uploadUrl = config.getHost();
                    cosUploader.uploadImage(uploadUrl, imageFile, "image.jpg", ossParams, new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // 关闭进度对话框
                            dismissProgressDialog();
                            Log.e("msg", "onFailure: " + e.getMessage());
                            callback.onError("网络异常，请检查网络后重试");
                        }
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            ResponseBody responseBody = response.body();
                            Log.e("msg", "onResponse: " + responseBody.string());

                            // 关闭进度对话框
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                callback.onSuccess();
                            } else {
                                callback.onError("上传失败，请稍后重试");
                            }

                        }
                    });
                }
            }
            @Override
            public void onError(String error) {
                dismissProgressDialog();
                callback.onError(error);
            }
        });
    }

    /**
     * 上传作文图片
     */
    public void uploadCompositionImg(Bitmap bitmap, ImgUploadCallback callback) {
        File imageFile = saveBitmapToOcrFile(bitmap);
        showTipDialog("0");
        compositionUploader.uploadCompositionImg(imageFile, new CompositionCorrectionApi.UploadImgCallback() {
            @Override
            public void onImageUploaded(CompositionUploadImgBean imageInfo) {
                dismissTipDialog();
                callback.onSuccess(imageInfo);
            }
            @Override
            public void onError(String error) {
                dismissTipDialog();
                callback.onError(error);
            }
        });
    }

    /**
     * 上传测试图片
     */
    public void uploadTestImage(Bitmap bitmap, TestImgUploadCallback callback) {
        File imageFile = saveBitmapToOcrFile(bitmap);
        // 初始化弹窗构建器
        DialogBuilder builder = new DialogBuilder(context);
        builder.setOutsideTouchable(false);
        builder.setTitle("");
        builder.setTitleGravity(Gravity.CENTER);
        builder.setMessage("正在上传图片，请稍后...");
        builder.setMessageHeight(72);
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setOrientation(LinearLayout.HORIZONTAL);
        builder.setFirstButtonText("取消上传");
        builder.setFirstButtonColor("#2AA7F8");
        // 设置第一个按钮点击事件的监听器
        builder.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // 设置当用户点击“取消上传”按钮时在后台关闭弹窗的代码
                loadingPopup.dismiss();
            }
        });
        builder.build();
        loadingPopup = builder;
        loadingPopup.show();
        testImgUploader.uploadTestImg(imageFile, new SelfCompositionApi.UploadTestImgCallback() {
            @Override
            public void onImageUploaded(CompositionUploadTestImgBean successImgBean) {
                loadingPopup.dismiss();
                callback.onSuccess(successImgBean);
            }

            @Override
            public void onError(String error) {
                loadingPopup.dismiss();
                // The failure dialog gets the saved file and the callback. The caller is still
                // told through onError right after.
                errorRecorder.showUploadFailed(error,imageFile,callback);
                callback.onError(error);
            }
        });
    }

    /**
     * 压缩文件到目标大小
     */
    public void compressFile(File file, long targetSize) {
        Log.e("msg", String.format("compressBmpFileToTargetSize start file.length():%d", file.length()));
        if (file.length() > targetSize) {
            // 计算压缩后的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // No inSampleSize is set, so the full-resolution image is decoded. outWidth and
            // outHeight receive its size.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int width = options.outWidth / 2;
            int height = options.outHeight / 2;
            // 声明字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 压缩图片
            bitmap = scaleBitmap(bitmap, width, height, baos, 100);
            // 最多再压缩11次
            int maxCompression = 10;
            int compressionCount = 0;
            while (baos.size() > targetSize && compressionCount <= maxCompression) {
                // 继续压缩
                width /= 2;
                height /= 2;
                compressionCount++;
                baos.reset();
                // Each pass scales the previous, already shrunk bitmap and recycles it.
                bitmap = scaleBitmap(bitmap, width, height, baos, 100);
            }
            // FileOutputStream:创建文件输出流对象用来向文件中写入数据 也就是压缩文件
            FileOutputStream fos;
            try {
                // If writing fails partway, the file can be left truncated. The end log shows the
                // resulting length.
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("msg", String.format("compressBmpFileToTargetSize end file.length():%d", file.length()));
    }

    /**
     * 识别英文OCR
     */
    public void recognizeEnglishOcr(String cosKey, String imageUrl, String token, EnglishOcrCallback callback) {
        // 弹窗显示
        DialogBuilder builder = new DialogBuilder(context);
        builder.setOutsideTouchable(false);
        builder.setTitle("");
        builder.setTitleGravity(Gravity.CENTER);
        builder.setMessage("正在识别上传图片，请稍后...");
        builder.setMessageHeight(72);
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setOrientation(LinearLayout.HORIZONTAL);
        builder.setFirstButtonText("取消上传");
        builder.setFirstButtonColor("#2AA7F8");
        // 设置第一个按钮点击事件的监听器
        builder.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // 设置当用户点击“取消上传”按钮时在后台关闭弹窗的代码
                loadingPopup.dismiss();
            }
        });
        builder.build();
        loadingPopup = builder;
        loadingPopup.show();
        compositionUploader.englishOcrByUrl(cosKey, imageUrl, token, new CompositionCorrectionApi.EnglishOcrCallback() {
            @Override
            public void onOcrResult(EnglishOcrByUrlBean response,String imgUrl) {
                loadingPopup.dismiss();
                callback.onSuccess(response,imgUrl);
            }

            @Override
            public void onError(String error) {
                loadingPopup.dismiss();
                callback.onError(error);
            }
        });
    }

    /**
     * 保存Bitmap到OCR文件
     */
    public File saveBitmapToOcrFile(Bitmap bitmap) {
        // 图片转化为字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File parentPath = new File(Environment.getExternalStorageDirectory() + "/ocr");
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/ocr/image.jpg");
        try {
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[102400];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    /**
     * Same as saveBitmapToOcrFile but writes to storageDir + "AllSubject/image.jpg", the path that
     * uploadAnswerImage later renames.
     */
    public File saveBitmapToAllSubject(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File basePath = new File(storageDir);
        if (!basePath.exists()) {
            basePath.mkdirs();
        }

        File parentPath = new File(storageDir+"AllSubject");
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        File imageFile = new File(storageDir+"AllSubject/image.jpg");
        try {
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[102400];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    // 获取文件路径
    public String getImagePath() {
        return imagePath;
    }

    // 获取文件Uri
    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * 从相册选择图片
     */
    public void pickImageFromGallery() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int hasWriteExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED){
                    new ResourceDownloader(context).showPermissionDialog("1");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    ((Activity) context).startActivityForResult(intent, 100);
                }
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (!Environment.isExternalStorageManager()){
                    new ResourceDownloader(context).showPermissionDialog("1");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    ((Activity) context).startActivityForResult(intent, 100);
                }
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 100);
        }
    }
    // 检查存储权限后打开相机
    public void openCameraWithPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int hasWriteExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED){
                    new ResourceDownloader(context).showPermissionDialog("1");
                } else {
                    openCamera();
                }
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (!Environment.isExternalStorageManager()){
                    new ResourceDownloader(context).showPermissionDialog("1");
                } else {
                    openCamera();
                }
            }
        }else {
            openCamera();
        }
    }

    // 打开前置摄像头函数
    public void openFrontCamera() {
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            Uri tempUri = null;
            if (useScopedStorage) {
                tempUri = insertImageUri();
            } else {
                // Android 10 以下使用File创建
                File imgFile = null;
                try {
                    imgFile = createCaptureFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imgFile != null) {
                    imagePath = imgFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 设置Uri
                        tempUri = FileProvider.getUriForFile(context,
                                "com.brivetro.student1.provider", imgFile);
                    } else {
                        tempUri = Uri.fromFile(imgFile);
                    }
                }
            }
            imageUri = tempUri;
            if (tempUri != null) {
                // 设置输出Uri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                // 授权
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 跳转
                ((Activity) context).startActivityForResult(captureIntent, 1010);
            }
        }
    }

    // 回调接口定义
    public interface CompetitionUploadCallback {
        void onSuccess();
        void onError(String error);
    }

    public interface AnswerUploadCallback {
        void onSuccess(UploadAnswerImgBean response, String imagePath);
        void onError(String error);
    }



    /**
     * OcrPollCallback passes the OCR result text as the first argument, the result image URL as
     * the second, and the policy filename as the third.
     */
    public interface OcrResultCallback {
        void onSuccess(String imgUrl, String url, String filename);
        void onError(String error);
    }

    public interface ImgUploadCallback {
        void onSuccess(CompositionUploadImgBean storeBean);
        void onError(String error);
    }

    public interface TestImgUploadCallback {
        void onSuccess(CompositionUploadTestImgBean successImgBean);
        void onError(String error);
    }

    public interface EnglishOcrCallback {
        void onSuccess(EnglishOcrByUrlBean response, String imgUrl);
        void onError(String error);
    }
}
