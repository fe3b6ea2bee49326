/*
 * Acts as the retry button listener for the failed-upload dialog. It closes the helper's current
 * dialog and uploads the same file again, sending the result to RetryUploadResultCallback.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.view.DialogClickListener;

import java.io.File;

class RetryUploadClick implements DialogClickListener {
    /**
     * These package-private fields are read back by RetryUploadResultCallback.
     */
    final CompositionDialogHelper owner;
    final SelfCompositionApi compositionApi;
    final File file;
    final ImageUploadHelper.TestImgUploadCallback callback;

    RetryUploadClick(CompositionDialogHelper owner, SelfCompositionApi compositionApi, File file, ImageUploadHelper.TestImgUploadCallback callback) {
        this.owner = owner;
        this.compositionApi = compositionApi;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        this.owner.dialog.dismiss();
        this.compositionApi.uploadTestImg(this.file, new RetryUploadResultCallback(this));
    }
}
