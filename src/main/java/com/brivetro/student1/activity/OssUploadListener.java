/*
 * Receives the OSS upload credentials for one page image and starts the form upload with them. An
 * OssUploadCallback, built from this listener and the credential bean, handles the result and
 * reads the page key and maps kept here. The COS branch of the fetcher callback is empty. A
 * configuration error deletes the local image, dismisses the progress dialog and posts an error
 * toast.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.utils.CloudConfigFetcher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * OSS 图片上传配置回调
 */
class OssUploadListener implements CloudConfigFetcher.OssConfCallback {

    final TestActivity activity;
    final File imageFile;
    final OssBean fileBean;
    final String pageKey;
    final Map pageIndexMap;
    /**
     * Raw maps: pageIndexMap is read as page key to Integer index, and pageMap's size is how many
     * page records complete the submission.
     */
    final Map pageMap;

    OssUploadListener(TestActivity activity, File imageFile,
                      OssBean fileBean, String pageKey,
                      Map pageIndexMap, Map pageMap) {
        this.activity = activity;
        this.imageFile = imageFile;
        this.fileBean = fileBean;
        this.pageKey = pageKey;
        this.pageIndexMap = pageIndexMap;
        this.pageMap = pageMap;
    }

    @Override
    public void onOssConfig(OssBean imageBean) {
        Log.d("TestActivity", "SaveImgAndOss:OssBean " + imageBean);
        OssBean.DataBean dataBean = imageBean.getData();
        // Form fields for an OSS POST upload: access key id, object key, policy and signature,
        // with the expiry sent alongside.
        Map<String, String> params = new HashMap<>();
        params.put("OSSAccessKeyId", dataBean.getOSSAccessKeyId());
        params.put("key", dataBean.getKey());
        params.put("policy", dataBean.getPolicy());
        params.put("signature", dataBean.getSignature());
        params.put("expire", dataBean.getExpire());

        // Uploads to the URL from the config response, naming the upload after the local file.
        activity.bitmapHelper.uploadImage(
                dataBean.getUrl(), imageFile, imageFile.getName(),
                params, new OssUploadCallback(this, imageBean));
    }

    @Override
    public void onCosConfig(CosBean cosBean) {}

    @Override
    public void onError(String info) {
        // The delete runs inside the log argument, so the log shows whether the image file was
        // removed.
        Log.e("TestActivity", "SaveImgAndOss:onFailure:info " + info + imageFile.delete());
        activity.dismissProgressDialog();
        activity.runOnUiThread(new OssUploadErrorToast(this, info));
    }
}
