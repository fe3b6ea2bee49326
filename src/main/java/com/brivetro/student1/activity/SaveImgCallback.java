/*
 * Starts the upload of an image file once CloudConfigFetcher delivers upload credentials. Each of
 * the two config types is turned into its own string form map and passed, with the file and file
 * name, to the activity's bitmapHelper.uploadImage. The result is handled by SaveImgCosCallback or
 * SaveImgOssCallback, which receive this object and the config bean. On a config error the local
 * file is deleted and the activity's progress dialog is dismissed.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.utils.CloudConfigFetcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class SaveImgCallback implements CloudConfigFetcher.OssConfCallback {
    final TestActivity activity;
    final File file;
    final String fileName;
    /**
     * imageName and params are only stored here; the upload result callbacks receive this object
     * and so can read them.
     */
    final String imageName;
    final Map params;

    SaveImgCallback(TestActivity activity, File file, String fileName, String imageName, Map params) {
        this.activity = activity;
        this.file = file;
        this.fileName = fileName;
        this.imageName = imageName;
        this.params = params;
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onError(String info) {
        // The file is deleted while the log message is built, and the boolean result of delete()
        // is appended to the text; removing this log call would also stop the cleanup.
        Log.e("TestActivity", "SaveTxtAndOss:onFailure:info " + info + this.file.delete());
        this.activity.dismissProgressDialog();
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onCosConfig(CosBean cosBean) {
        // A null getData() throws here before any upload starts; each value below is copied
        // unchanged into a form field whose name the upload endpoint expects.
        CosBean.Data data = cosBean.getData();
        Map<String, String> form = new HashMap<>();
        form.put("key", data.getCosKey());
        form.put("q-sign-algorithm", data.getQSignAlgorithm());
        form.put("q-ak", data.getQAk());
        form.put("q-key-time", data.getQKeyTime());
        form.put("q-signature", data.getQSignature());
        form.put("policy", data.getPolicy());
        Log.d("TestActivity", "OssonSuccessCos: " + data.getUrl());
        // The cosBean goes to the result callback together with this object, so the result handler
        // sees the credentials as well as the file, names and params.
        this.activity.bitmapHelper.uploadImage(data.getUrl(), this.file, this.fileName, form, new SaveImgCosCallback(this, cosBean));
    }

    @Override // com.brivetro.student1.utils.CloudConfigFetcher.OssConfCallback
    public void onOssConfig(OssBean ossBean) {
        Log.d("TestActivity", "SaveTxtAndOss:OssBean " + ossBean);
        OssBean.DataBean data = ossBean.getData();
        // This config type uses a different field set than the other branch; the map is new for
        // each call and never shared.
        Map<String, String> form = new HashMap<>();
        form.put("OSSAccessKeyId", data.getOSSAccessKeyId());
        form.put("key", data.getKey());
        form.put("policy", data.getPolicy());
        form.put("signature", data.getSignature());
        form.put("expire", data.getExpire());
        Log.d("TestActivity", "OssonSuccess: " + data.getUrl());
        this.activity.bitmapHelper.uploadImage(data.getUrl(), this.file, this.fileName, form, new SaveImgOssCallback(this, ossBean));
    }
}
