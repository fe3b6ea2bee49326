package com.quabetra.net;

import java.io.File;

/**
 * Progress and result of a file download.
 */
public interface DownloadCallback {
    void onProgress(long bytesWritten, long totalSize);

    void onSuccess(int statusCode, File file);

    void onFailure(int statusCode, File file, Throwable error);
}
