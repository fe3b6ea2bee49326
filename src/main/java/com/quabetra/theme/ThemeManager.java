/*
 * Reads a theme block from a server response, keeps its background, whiteboard and room fill
 * values for apply, and switches the app skin through SkinCompatManager. A skin named by
 * detailcolor is downloaded into SkinFiles storage, and its length is saved in preferences so that
 * an existing file of that length is reused later. Every path through loadTheme ends with onReady
 * on the most recently passed listener, either directly or from the download callback.
 */
package com.quabetra.theme;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import com.quabetra.net.DownloadCallback;
import com.quabetra.net.HttpClient;
import com.quabetra.util.SharedPrefs;

public class ThemeManager {
    private static ThemeManager instance;
    private int type;
    private int backgroundType, whiteboardType, mobileRoomFillType;
    private String backgroundValue, whiteboardValue, mobileRoomFillValue, whiteboardSecondValue;
    private ThemeListener listener;
    private boolean hasTheme = false;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Clears the flags on this object and drops the singleton, so the next getInstance returns a
     * fresh manager; holders of the old reference still see its other fields.
     */
    public void reset() {
        hasTheme = false;
        type = 0;
        if (instance != null) {
            instance = null;
        }
    }

    public void apply(ThemeListener.ThemeDataListener listener) {
        // Delivers nothing until loadTheme has parsed a theme block, and nothing when its type is
        // 1.
        if (hasTheme && type != 1) {
            listener.onThemeData(mobileRoomFillType, mobileRoomFillValue, backgroundType, backgroundValue,
                    whiteboardType, whiteboardValue,whiteboardSecondValue);
        }
    }

    public void loadTheme(JSONObject response, ThemeListener listener) {
        this.listener = listener;
        if (response == null) {
            resetSkin();
            notifyReady();
            return;
        }
        JSONObject data = response.optJSONObject("theme");
        if (data == null) {
            resetSkin();
            notifyReady();
            return;
        }
        type = data.optInt("type");
        backgroundType = data.optInt("backgroundtype");
        backgroundValue = data.optString("backgroundvalue");
        whiteboardType = data.optInt("whiteboardtype");
        whiteboardValue = data.optString("whiteboardvalue");
        whiteboardSecondValue = data.optString("whiteboardsecondvalue");
        mobileRoomFillType = data.optInt("mobileroomfilltype");
        mobileRoomFillValue = data.optString("mobileroomfillvalue");
        // This is set before detailcolor is checked, so apply still delivers data when the skin is
        // reset below.
        hasTheme = true;
        JSONObject colorChange = data.optJSONObject("detailcolor");
        if (colorChange == null) {
            resetSkin();
            notifyReady();
            return;
        }
        int colorType = colorChange.optInt("type");
        String colorUrl = colorChange.optString("androidurl");
        // Type 1 or an empty androidurl restores the default skin; any other type that has a url
        // gets downloaded.
        if (colorType != 1 && !TextUtils.isEmpty(colorUrl)) {
            downloadSkin(colorUrl);
            return;
        } else {
            resetSkin();
            notifyReady();
            return;
        }
    }

    private void downloadSkin(String url) {
        String fileName = SkinFiles.getFileName(url);
        File file = SkinFiles.getSkinFile(fileName);
        // Continues only when the skins directory exists or the path itself is a directory;
        // otherwise the default skin is restored.
        if (!file.isDirectory() && !file.getParentFile().isDirectory()) {
            resetSkin();
            notifyReady();
            return;
        }
        long fileLength = getStoredLength(fileName);
        // A file whose length equals the length saved for its name is applied without downloading.
        if (file.exists() && file.length() == fileLength) {
            applySkin(fileName);
            notifyReady();
            return;
        }
        HttpClient.getInstance().download(url, file, new DownloadCallback() {
            @Override
            public void onFailure(int statusCode, File file, Throwable error) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                resetSkin();
                notifyReady();
            }

            @Override
            public void onSuccess(int statusCode, File file) {
                // Stores the length under the file name in CH_THEME_DATA so that the check above
                // can skip the next download.
                saveLength(file.getName(), file.length());
                applySkin(file.getName());
                notifyReady();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });

    }

    private long getStoredLength(String name) {
        // Reads with a Long default so that the stored Long comes back; a null result, returned
        // when there is no context, counts as 0.
        Object length = SharedPrefs.getPreference(skin.support.SkinCompatManager.getInstance().getContext(), "CH_THEME_DATA", name, 0L);
        if (length == null) {
            return 0;
        }
        return (long) length;
    }

    private void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void resetSkin() {
        skin.support.SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    private void saveLength(String name, long value) {
        SharedPrefs.putPreference(skin.support.SkinCompatManager.getInstance().getContext(), "CH_THEME_DATA", name, value);
    }

    private void applySkin(String name) {
        if (TextUtils.isEmpty(name)) {
            resetSkin();
        } else {
            // Integer.MAX_VALUE selects the loader whose getType returns it, SkinFileLoader, which
            // maps the name into the skins directory.
            skin.support.SkinCompatManager.getInstance().loadSkin(name, null, Integer.MAX_VALUE);
        }
    }

}
