/*
 * Gets an upload policy for a composition image, then posts the saved file to the host that the
 * policy names, using the policy's form fields. The upload reply goes to PolicyUploadCallback,
 * which asks for OCR. Failures close the helper's tip dialog before the caller hears of them.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.CompositionImageInfoBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ImageInfoCallback implements StuHttpManager.CompositionImageInfoCallback {
    final ImageUploadHelper imageUploadHelper;
    final  File file;
    final ImageUploadHelper.OcrResultCallback callback;

    ImageInfoCallback(ImageUploadHelper imageUploadHelper, File imageFile, ImageUploadHelper.OcrResultCallback callback) {
        this.imageUploadHelper = imageUploadHelper;
        this.file = imageFile;
        this.callback = callback;
    }

    @Override
    public void onImageInfo(CompositionImageInfoBean imageInfo) {
        // With null info nothing is uploaded and the error path is taken.
        if (imageInfo != null) {
            Map<String, String> ossParams = new HashMap<>();
            // Every field is read through getFileInfo(). Only a null imageInfo goes to onError.
            ossParams.put("OSSAccessKeyId", imageInfo.getFileInfo().getAccessid());
            ossParams.put("key", imageInfo.getFileInfo().getKey());
            ossParams.put("policy", imageInfo.getFileInfo().getPolicy());
            ossParams.put("signature", imageInfo.getFileInfo().getSignature());
            ossParams.put("expire", "" + imageInfo.getFileInfo().getExpire());
            String uploadUrl = imageInfo.getFileInfo().getHost();
            String filename = imageInfo.getFileInfo().getFilename();
            // The form part is always named image.jpg. The policy's own filename goes to
            // PolicyUploadCallback, which later uses it to request OCR.
            imageUploadHelper.cosUploader.uploadImage(uploadUrl, file, "image.jpg", ossParams , new PolicyUploadCallback(this,filename));
        } else {
            onError("上传失败，请稍后重试");
        }
    }

    /**
     * Closes the tip dialog that uploadCompositionImage opened before reporting, so a failed
     * policy fetch does not leave it on screen.
     */
    @Override
    public void onError(String error) {
        imageUploadHelper.dismissTipDialog();
        callback.onError(error);
    }
}
