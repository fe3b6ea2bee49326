/*
 * Lets the user pick a gallery image or take a photo through startActivityForResult, then turns
 * the returned image into a file path, shrinks it to at most 800×800 through ImageUtils, and
 * either uploads it to the room server or opens it in the whiteboard. takePhoto must run before
 * onTakePhotoResult: it stores the capture target in the static photoUri, which the result handler
 * falls back to when the camera returns no data URI. After an upload, the server's swfpath is
 * either placed on the blackboard or broadcast to the room as an image chat message.
 */
package com.daldatia.animation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.manage.LiveRoomObserver;
import com.quabetra.util.CommonUtils;
import com.ralvovo.dispatch.BlackboardManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePicker {

    /**
     * Set by takePhoto only while external storage is mounted, and read by onTakePhotoResult when
     * the result intent has no data URI; being static, it holds just the most recent capture
     * target for every caller.
     */
    public static Uri photoUri;
    public static File photoFile;

    /**
     * True only when some installed activity can handle the intent, so the pick intent is never
     * launched with no handler.
     */
    public static boolean isIntentResolvable(Context ctx, Intent intent) {
        return (intent.resolveActivity(ctx.getPackageManager()) != null);
    }

    public static void pickImage(Activity ctx) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (isIntentResolvable(ctx, intent)) {
            try {
                // Request code 2; the caller's onActivityResult receives the result under this
                // code.
                ctx.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * When storage is not mounted, no EXTRA_OUTPUT is set and photoUri keeps whatever value it
     * held before, but the camera is still launched.
     */
    public static void takePhoto(Activity ctx) {
        final int currVersion = Build.VERSION.SDK_INT;
        Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (ImageUtils.isExternalStorageMounted()) {
            // The file name has one-second resolution and is placed in the root of external
            // storage.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
            String strTime = format.format(new Date());
            photoFile = new File(Environment.getExternalStorageDirectory(), strTime + ".jpg");
            if (currVersion < Build.VERSION_CODES.N) {//7.0
                Uri photoUriTemp = Uri.fromFile(photoFile);
                photoUri = photoUriTemp;
                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUriTemp);
            } else {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                // Without write permission the method returns before the camera starts; photoFile
                // has already been reassigned, but photoUri has not.
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Uri photoUriTemp = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                photoUri = photoUriTemp;
                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUriTemp);
            }
        }
        intentTakePhoto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 marks a camera result for the caller's onActivityResult.
        ctx.startActivityForResult(intentTakePhoto, 1);
    }

    /**
     * From API 19, document-provider URIs are resolved through getPathFromIntent; older versions
     * read the DATA column directly. roleFlag 101 uploads and sends as chat, 103 uploads and
     * places on the blackboard, and any other value opens the file locally. Every exception is
     * caught and printed, so failures never reach the caller.
     */
    public static void onPickResult(Activity activity, Intent data, int roleFlag) {
        String imagePath = null;
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                //4.4及以上系统使用该方法
                imagePath = ImageUtils.getPathFromIntent(data, activity);
            } else {
                imagePath = ImageUtils.getDataPath(data, activity);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                // compressImage returns null for unsupported extensions or failed decodes; in the
                // whiteboard branch new File(null) then throws NullPointerException, which the
                // catch below absorbs.
                String compressPath = ImageUtils.compressImage(imagePath, 800, 800, activity);
                String serial = RoomConfig.getInstance().getSerial();
                if (roleFlag == 101) {
                    uploadImage(compressPath, serial, true);
                } else if (roleFlag == 103) {
                    uploadImage(compressPath, serial, false);
                } else {
                    WhiteboardManager.getInstance().openFile(new File(compressPath), activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A resultCode of 0 returns at once, and only 1 is processed; any other value does nothing.
     * Unlike onPickResult there is no try/catch, so exceptions reach the caller.
     */
    public static void onTakePhotoResult(Uri uri, Activity activity, int resultCode, Intent data, int roleFlag) {
        if (resultCode == 0) return;
        if (resultCode == 1) {
            Uri imageUri;
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
            } else {
                imageUri = photoUri;
            }
            if (!TextUtils.isEmpty(imageUri.toString())) {
                Uri mediaUri = ImageUtils.toMediaStoreUri(imageUri, activity);
                String filePath = ImageUtils.getFilePath(activity, mediaUri);
                String compressPath = ImageUtils.compressImage(filePath, 800, 800, activity);
                String serial = RoomConfig.getInstance().getSerial();
                // Only 103 uploads here; every other flag, including 101, opens the image locally.
                if (roleFlag == 103) {
                    uploadImage(compressPath, serial, false);
                } else {
                    WhiteboardManager.getInstance().openFile(new File(compressPath), activity);
                }
            }
        }
    }

    /**
     * Nothing is uploaded when no local user exists. The endpoint is built as scheme + host + ":"
     * + port + "/ClientAPI/uploaddocument", and the user's peer id and nickname go with the file.
     */
    private static void uploadImage(String path, String serial, boolean sendAsChat) {
        final RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;
        String conn = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + "/ClientAPI/uploaddocument";
        UploadRequest request = new UploadRequest();
        request.setUrl(conn);
        request.setFile(path, serial, user.peerId, user.nickName, 0);
        request.execute();
        request.setCallback(new UploadRequest.UploadCallback() {

            @Override
            public void onUploaded(JSONObject response) {
                String swfpath = CommonUtils.optStringSafe(response, "swfpath");
                if (!sendAsChat) {
                    // The blackboard path needs exactly one dot: for example, "doc/a.jpg" becomes
                    // "doc/a-1.jpg". A path with no dot or several dots is silently not placed.
                    String[] split = swfpath.split("\\.");
                    if (split.length == 2) {
                        swfpath = (split[0] + "-1") + "." + split[1];
                        BlackboardManager.getInstance().placePeerImage(user.peerId, swfpath);
                    }

                } else {
                    // The message id is "chat_" + peerId + "_" + the formatted current time, and
                    // the time field holds the hour and minute of the current second.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmSSSS");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("type", 0);
                    String formatTime = CommonUtils.formatHourMinute(System.currentTimeMillis() / 1000);
                    map.put("time", formatTime);
                    map.put("msgtype", "onlyimg");
                    map.put("id", "chat_" + user.peerId + "_" + sdf.format(new Date()));
                    // Empty or null values in LiveRoomObserver are sent as "" rather than left
                    // out.
                    if (TextUtils.isEmpty(LiveRoomObserver.lastRoomUid)) {
                        map.put("toUserNickname", "");
                    } else {
                        map.put("toUserNickname", LiveRoomObserver.lastRoomUid);
                    }
                    if (TextUtils.isEmpty(LiveRoomObserver.lastRoomId)) {
                        map.put("toUserID", "");
                    } else {
                        map.put("toUserID", LiveRoomObserver.lastRoomId);
                    }
                    // If building the sender JSON fails, the error is only logged and the message
                    // goes out without a sender entry.
                    try {
                        JSONObject sender = new JSONObject();
                        sender.put("id", user.peerId);
                        sender.put("role", user.role);
                        sender.put("nickname", user.nickName);
                        map.put("sender", sender);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The message body is the server's swfpath, and it is addressed to every room
                    // member through BroadcastTarget.__all.
                    CHRoomInterface.getInstance().sendMessage(swfpath, BroadcastTarget.__all.name(), map);
                }
            }
        });
    }

}
