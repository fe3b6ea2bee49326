/*
 * Receives the COS upload credentials for one page image and starts the form upload with them. A
 * CosUploadCallback, built from this listener and the credential bean, handles the HTTP result and
 * reads the page key and maps kept here. The OSS branch of the fetcher callback is empty. A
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
 * COS 图片上传配置回调
 */
class CosUploadListener implements CloudConfigFetcher.OssConfCallback {

    final TestActivity activity;
    final File imageFile;
    final CosBean fileBean;
    final String pageKey;
    /**
     * Raw maps: pageIndexMap is read as page key to Integer index, and pageMap's size is the
     * number of pages that must finish before the submission data is built.
     */
    final Map pageIndexMap;
    final Map pageMap;

    CosUploadListener(TestActivity activity, File imageFile,
                      CosBean fileBean, String pageKey,
                      Map pageIndexMap, Map pageMap) {
        this.activity = activity;
        this.imageFile = imageFile;
        this.fileBean = fileBean;
        this.pageKey = pageKey;
        this.pageIndexMap = pageIndexMap;
        this.pageMap = pageMap;
    }

    @Override
    public void onCosConfig(CosBean cosBean) {
        Log.d("TestActivity", "SaveImgAndCosMuPageCos:Cos " + cosBean);
        CosBean.Data dataBean = cosBean.getData();
        // Form fields for a COS POST upload: the object key, the q-sign signature fields and the
        // policy, all taken from the config response.
        Map<String, String> params = new HashMap<>();
        params.put("key", dataBean.getCosKey());
        params.put("q-sign-algorithm", dataBean.getQSignAlgorithm());
        params.put("q-ak", dataBean.getQAk());
        params.put("q-key-time", dataBean.getQKeyTime());
        params.put("q-signature", dataBean.getQSignature());
        params.put("policy", dataBean.getPolicy());

        // Uploads to the URL from the config response, using the local file's own name as the
        // uploaded file name.
        activity.bitmapHelper.uploadImage(
                dataBean.getUrl(), imageFile, imageFile.getName(),
                params, new CosUploadCallback(this, cosBean));
    }

    @Override
    public void onOssConfig(OssBean ossBean) {}

    @Override
    public void onError(String info) {
        // The delete runs inside the log argument, so the log records whether the local image was
        // removed.
        Log.e("TestActivity", "SaveImgAndCos:onFailure:info " + info + imageFile.delete());
        activity.dismissProgressDialog();
        activity.runOnUiThread(new CosUploadErrorToast(this, info));
    }
}
