/*
 * Builds the mp4 resource folder path under the storage root and creates the folder if it is
 * missing. It also reports how many bytes a file can be read without blocking, or 0 when the file
 * does not exist.
 */
package com.brivetro.student1.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public class CommonUtils {
    public static String getMp4Path() {
        String dir = StorageUtils.getStoragePath(0L);
        // Either sentinel from the storage helper means there is no usable root, so the caller
        // gets null instead of a path.
        if ("NO_PATH".equals(dir) || "TOO_SMART".equals(dir))
            return null;
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        String downloadPath = dir + "Resource" + File.separator + "mp4" + File.separator;
        File path = new File(downloadPath);
        if(!path.exists()){
            path.mkdirs();
        }
        Log.d("CommonUtils", "getFilePath: "+path.exists()+"..."+ path.isDirectory()+">>"+path.getAbsolutePath());


        // The returned path always ends with a separator, even when mkdirs could not create the
        // folder.
        return downloadPath;

    }

    /**
     * A missing file gives 0 without opening a stream; the try-with-resources closes the stream it
     * opens.
     */
    public static long getAvailableBytes(File file) throws Exception {
        if(file.exists()){
            try (FileInputStream inputStream = new FileInputStream(file)) {
                return (long)inputStream.available();
            }
        }else{
            return 0L;
        }

    }
}
