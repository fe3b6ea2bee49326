/*
 * Uploads a local PNG to the whiteboard server as a multipart form. When the server's JSON reply
 * has result 0, the reply becomes a document page that is broadcast to the other room members and
 * applied to the local whiteboard. upload builds the endpoint from the WhiteboardClient singleton
 * and sends through the shared OkHttp client without blocking. The reply arrives on an OkHttp
 * worker thread, so handleUploadResult hands the publish and the update to the Activity's UI
 * thread. The caller gets no return value or callback.
 */
package com.gardavex.whiteboardsdk.command;

import android.app.Activity;
import android.text.TextUtils;

import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.dns.FileUtils;
import com.gardavex.whiteboardsdk.dns.HttpClientHolder;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.ReceiverScope;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentUploader {
    private final static MediaType pngMediaType = MediaType.parse("image/png");

    /**
     * Returns at once, sending nothing, when the file does not exist. With a null activity the
     * upload still happens and the reply is parsed, but the page is never applied.
     */
    public static void upload(File pngFile, final Activity activity) {
        if (!FileUtils.isFileExists(pngFile)) {
            return;
        }
        String url = WhiteboardClient.getInstance().getScheme() + WhiteboardClient.getInstance().getServer() + ":" + WhiteboardClient.getInstance().getPort() + "/ClientAPI/uploaddocument";
        String imgPath = pngFile.getAbsolutePath();
        // Both names are cut from the absolute path, so "/data/x/shot.png" gives oldName
        // "shot.png" and fileType "png". With no dot at all, lastIndexOf yields -1 and fileType
        // becomes the whole path.
        String oldName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
        String fileType = imgPath.substring(imgPath.lastIndexOf(".") + 1);
        /* form-data的post请求的参数列表*/
        String filedata = "Image.png";
        RequestBody fileBody = RequestBody.create(pngMediaType, pngFile);
        // The file part always goes up under the fixed name "Image.png". The real name travels in
        // fileoldname, the full local path in filename, and filenewname puts "default_mobile_"
        // before the real name. userid comes from RtcEventRelay and stays null until a channel
        // join sets it.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)// 注意很关键，multipart/form格式，就靠这句话
                .addFormDataPart("filedata", filedata, fileBody)
                .addFormDataPart("serial", WhiteboardClient.getInstance().getUserId())
                .addFormDataPart("userid", RtcEventRelay.getInstance().getUserId())
                .addFormDataPart("sender", "default")
                .addFormDataPart("conversion", "1")
                .addFormDataPart("isconversiondone", "0")
                .addFormDataPart("fileoldname", oldName)
                .addFormDataPart("filename", imgPath)
                .addFormDataPart("filetype", fileType)
                .addFormDataPart("alluser", "1")
                .addFormDataPart("writedb", String.valueOf(1))
                .addFormDataPart("filenewname", "default_mobile_" + oldName)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        HttpClientHolder.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseData = response.body().string();
                    final JSONObject json = new JSONObject(responseData);
                    int result = json.getInt("result");
                    if (result == 0) {
                        handleUploadResult(activity, json);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pagenum, size, status and fileprop use strict getters, so a reply lacking any of them throws
     * before anything is published. The string fields fall back to null through optStringOrNull,
     * and downloadpath is stored as the whiteboard id.
     */
    private static void handleUploadResult(Activity activity, JSONObject json) {
        try {
            final DocumentPage page = new DocumentPage();
            page.setSwfPath(CommonUtils.optStringOrNull(json, "swfpath"));
            page.setPageNum(json.getInt("pagenum"));
            page.setFileId(CommonUtils.optStringOrNull(json, "fileid"));
            page.setWhiteboardId(CommonUtils.optStringOrNull(json, "downloadpath"));
            page.setSize(json.getLong("size"));
            page.setStatus(json.getInt("status"));
            page.setFileName(CommonUtils.optStringOrNull(json, "filename"));
            page.setFileProp(json.getInt("fileprop"));
            page.setDynamicPpt(false);
            page.setGeneralFile(true);
            page.setH5Document(false);
            // filename is read strictly here, and the type is the text after its last dot. "a.pdf"
            // gives "pdf"; a name ending in a dot gives an empty type and falls back to "jpg"; a
            // name with no dot is used whole.
            String fileName = json.getString("filename");
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (!TextUtils.isEmpty(fileType)) {
                page.setFileType(fileType);
            } else {
                page.setFileType("jpg");
            }
            // Receivers read isDel in WhiteboardEventDispatcher.onDocumentChange and pass it as
            // updateDocument's second argument.
            final JSONObject pageJson = CoursewareJson.toJson(page);
            pageJson.put("isDel", false);

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page goes to every member but this one. It is then applied locally
                        // with true as the third argument, while the same update arriving from
                        // another member passes false.
                        WhiteboardClient.getInstance().publishMessage("DocumentChange", "DocumentChange",
                                ReceiverScope.__allExceptSender.name(), pageJson.toString(), false, null, null);
                        WhiteboardManager.getInstance().updateDocument(page, false, true);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
