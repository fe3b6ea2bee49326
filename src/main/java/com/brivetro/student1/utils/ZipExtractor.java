/*
 * Validation and password setup run on the caller's thread and may throw ZipException; extraction
 * then runs on a new thread, and each outcome reaches the handler as a message.
 */
package com.brivetro.student1.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Unpacks a (possibly password protected) zip on a worker thread and reports to a handler:
 * 1 started, 3 done (bundle "FILE" = zip file name), 4 failed.
 */
public class ZipExtractor {
    public static void extract(final String zipPath, final String destDir, String password, final Handler handler)
            throws ZipException {
        final ZipFile zipFile = new ZipFile(zipPath);
        // An invalid archive throws before any thread starts or any message is sent.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("not a valid zip file: " + zipPath);
        }
        // The password is applied only to encrypted archives.
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The start message always precedes extraction.
                handler.sendEmptyMessage(1);
                try {
                    zipFile.extractAll(destDir);
                    Message message = handler.obtainMessage(3);
                    Bundle data = new Bundle();
                    // Only the file name is sent, e.g. "b.zip" for "/x/b.zip".
                    data.putString("FILE", new File(zipPath).getName());
                    message.setData(data);
                    handler.sendMessage(message);
                } catch (ZipException e) {
                    e.printStackTrace();
                    // The failure message carries no bundle.
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }
}
