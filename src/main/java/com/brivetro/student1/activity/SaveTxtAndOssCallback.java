/*
 * Starts the upload of a text file once CloudConfigFetcher delivers upload credentials, in the
 * same way as SaveImgCallback but without extra fields or URL logging. Either config is turned
 * into a form map and passed with the file to the activity's bitmapHelper.uploadImage, with
 * SaveTxtCosCallback or SaveTxtOssCallback as the result handler. A config error deletes the local
 * file and dismisses the activity's progress dialog.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.utils.CloudConfigFetcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class SaveTxtAndOssCallback implements CloudConfigFetcher.OssConfCallback {
    final TestActivity activity;
    final File file;
    final String fileName;

    SaveTxtAndOssCallback(TestActivity activity, File file, String fileName) {
        this.activity = activity;
        this.file = file;
        this.fileName = fileName;
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onError(String info) {
        // delete() runs inside the string concatenation, so the file is removed whenever this
        // message is built, and its true or false result ends up in the log text.
        Log.e("TestActivity", "SaveTxtAndOss:onFailure:info " + info + this.file.delete());
        this.activity.dismissProgressDialog();
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onCosConfig(CosBean cosBean) {
        CosBean.Data data = cosBean.getData();
        // Field names must match what the upload endpoint expects; a null getData() throws here
        // and no upload is attempted.
        Map<String, String> form = new HashMap<>();
        form.put("key", data.getCosKey());
        form.put("q-sign-algorithm", data.getQSignAlgorithm());
        form.put("q-ak", data.getQAk());
        form.put("q-key-time", data.getQKeyTime());
        form.put("q-signature", data.getQSignature());
        form.put("policy", data.getPolicy());
        // This object and the cosBean are handed to the result callback, which gets the activity,
        // file and name through it.
        this.activity.bitmapHelper.uploadImage(data.getUrl(), this.file, this.fileName, form, new SaveTxtCosCallback(this, cosBean));
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onOssConfig(OssBean ossBean) {
        Log.d("TestActivity", "SaveTxtAndOss:OssBean " + ossBean);
        OssBean.DataBean data = ossBean.getData();
        // The second config type carries access key id, key, policy, signature and expiry instead
        // of the signing fields of the other branch.
        Map<String, String> form = new HashMap<>();
        form.put("OSSAccessKeyId", data.getOSSAccessKeyId());
        form.put("key", data.getKey());
        form.put("policy", data.getPolicy());
        form.put("signature", data.getSignature());
        form.put("expire", data.getExpire());
        this.activity.bitmapHelper.uploadImage(data.getUrl(), this.file, this.fileName, form, new SaveTxtOssCallback(this, ossBean));
    }
}
