/*
 * Static helpers for local file work on Android: finding and formatting sizes, joining files end
 * to end, creating and deleting files and folders, and overwriting a text file. Size lookups go
 * through getFileSizeBytes and getFolderSize, then through formatFileSize for a labelled string or
 * convertSize for a number in a chosen unit. createFile builds on createFolder, and writeTxtFile
 * builds on createFile. Most failures are caught and logged or printed rather than thrown, so
 * callers learn of them only through null, false, 0 or an unchanged file.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class FileUtils {

    /**
     * 特定大小的转换
     * @param fileSize 文件大小
     * @param flag 1代表返回字节，2代表K,3代表M,4代表G，其他返回0
     */
    private static double convertSize(long fileSize, int flag) {
        // The US symbols keep the decimal point a dot, so Double.valueOf can parse the formatted
        // text in any device locale. For 1536 bytes with flag 2: 1536/1024 = 1.5, formatted as
        // "1.50", parsed back to 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));//保留两位小数点
        double returnSize=0;
        switch (flag){
            case 1: returnSize =Double.valueOf(df.format((double) fileSize));break;
            case 2: returnSize =Double.valueOf(df.format((double) fileSize / 1024));break;
            case 3: returnSize =Double.valueOf(df.format((double) fileSize / 1048576));break;
            case 4: returnSize =Double.valueOf(df.format((double) fileSize / 1073741824));break;
            // Any flag outside 1 to 4 yields 0 rather than an error.
            default:returnSize =0;break;
        }
        return returnSize;
    }

    /**
     * 转换文件大小
     * @param fileSize 文件大小
     */
    private static String formatFileSize(long fileSize) {
        String fileSizeString = "";
        // Uses the default locale, so the separator may be a comma; the result is only for
        // display.
        DecimalFormat df = new DecimalFormat("#.00");//保留两位小数点
        // Zero is handled on its own because the "#.00" pattern prints it as ".00". The thresholds
        // are 1024, 1024² and 1024³, so 1536 becomes "1.50KB" and 3145728 becomes "3.00MB".
        if (fileSize == 0) {
            fileSizeString="0B";
        } else if (fileSize < 1024) {
            fileSizeString =df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString =df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString =df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString =df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Joins the files at srcFiles, in array order, into dstFile, which is created or overwritten.
     * Null or empty paths are skipped. A missing source fails before dstFile is opened, and a
     * later I/O error leaves dstFile with the bytes copied so far; nothing is thrown to the
     * caller.
     */
    public static void mergeFiles(String[] srcFiles, String dstFile){
        // 合并流
        SequenceInputStream sis = null;
        // 输出流
        BufferedOutputStream outputStream = null;
        try {
            Vector<FileInputStream> vector = new Vector<FileInputStream>();
            for (int i = 0; i < srcFiles.length; i++) {
                if (!TextUtils.isEmpty(srcFiles[i])) {
                    vector.addElement(new FileInputStream(new File(
                            srcFiles[i])));
                }
            }
            Enumeration<FileInputStream> enumeration = vector.elements();

            // SequenceInputStream reads each stream to its end, in enumeration order, before
            // moving to the next, and closing it closes the streams it still holds.
            sis = new SequenceInputStream(enumeration);

            outputStream = new BufferedOutputStream(new FileOutputStream(new
                    File(dstFile)));
            // 缓存数组
            byte[] buffer = new byte[1024 * 16];
            int len = -1;
            // Copies in 16 KB chunks; len may be smaller than the buffer, so only the first len
            // bytes are written.
            while ((len = sis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sis != null) {
                try {
                    sis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 新建文件夹并且创建.nomedia使系统图库不扫描此文件夹
     *
     * @param nomediaDir
     */
    public static boolean ensureNoMediaDir(File nomediaDir) {
        // Returns true only when the directory exists or can be made along with its parents, and
        // the .nomedia file already exists or is created; any failure returns false.
        if (nomediaDir.exists() || nomediaDir.mkdirs()) {
            File file = new File(nomediaDir, ".nomedia");
            if (file.exists())
                return true;
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param targetFileFullPath
     */
    public static void deleteFile(String targetFileFullPath) {
        Log.d("FileHelper", "deleteFolder targetFileFullPath-" + targetFileFullPath);
        File file = new File(targetFileFullPath);
        // The result of delete is ignored, so a failed delete is silent.
        file.delete();
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param targetFolderFullPath
     */
    public static void deleteFolder(String targetFolderFullPath) {
        Log.d("FileHelper", "deleteFolder targetFolderFullPath-" + targetFolderFullPath);
        File dir = new File(targetFolderFullPath);
        if (!dir.exists()) {
            return;
        }
        // A path that is a plain file is deleted directly, so this also works as a single-file
        // delete.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            String[] filelist = dir.list();
            // list returns null on an I/O error, and the folder is then left as it is.
            if (filelist == null) {
                return;
            }
            File tempFile;
            // Depth-first: each child is removed before the directory itself, because delete fails
            // on a non-empty directory. For a/ holding x.txt and b/y.txt, x.txt and b are removed,
            // b's contents before b, and a goes last.
            for (int i = 0; i < filelist.length; i++) {
                if (targetFolderFullPath.endsWith(File.separator)) {
                    tempFile = new File(targetFolderFullPath + filelist[i]);
                } else {
                    tempFile = new File(targetFolderFullPath + File.separator + filelist[i]);
                }

                if (tempFile.isFile()) {
                    deleteFile(targetFolderFullPath + "/" + tempFile.getName().toString());
                }
                if (tempFile.isDirectory()) {
                    deleteFolder(targetFolderFullPath + "/" + filelist[i]);
                }
            }
            dir.delete();

        }
    }

    /**
     * 返回文件大小
     *
     * @param filePath 文件路径
     */
    public static String getFileSizeText(String filePath) {
        // Folders are summed recursively. If anything throws, the size stays 0 and the result is
        // "0B".
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFolderSize(file);
            } else {
                blockSize = getFileSizeBytes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatFileSize(blockSize);
    }
    /**
     * Does the same lookup as getFileSizeText but returns a number in unit (1 bytes, 2 KB, 3 MB, 4
     * GB) via convertSize; any other unit gives 0.
     */
    public static double getFileSizeInUnit(String filePath, int unit){
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFolderSize(file);
            } else {
                blockSize = getFileSizeBytes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return convertSize(blockSize,unit);
    }

    /**
     * 返回文件大小【单位：byte】
     *
     * @param file
     */
    private static long getFileSizeBytes(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The size is read as available() of a freshly opened stream, an int value widened
                // to long.
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // A missing file is created empty as a side effect and reported as size 0.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取指定文件夹的大小
     *
     * @param f
     */
    private static long getFolderSize(File f) {
        long size = 0;
        // If listFiles returns null, flist.length throws; the public callers catch that and report
        // 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFolderSize(flist[i]);
            } else {
                size = size + getFileSizeBytes(flist[i]);
            }
        }
        return size;
    }

    /**
     * 创建文件夹
     * @param folderFullPath
     */
    public static void createFolder(String folderFullPath){ // 新建文件夹
        try {
            File myFilePath = new File(folderFullPath);
            // mkdir creates only the last path level, so the parent must already exist; a failure
            // is silent.
            if (!myFilePath.exists()) {
                myFilePath.mkdir();
            }
        } catch (Exception e) {
            Log.d("FileHelper", "生成文件夹错误: " + e.toString());
        }
    }

    /**
     * 创建文件
     * @param folderFullPath 文件夹路径
     * @param fileName 文件名
     */
    public static File createFile(String folderFullPath,String fileName){
        File myFile = null;
        createFolder(folderFullPath);
        try {
            // The path is plain concatenation, so folderFullPath must end with a separator, as in
            // "/sdcard/app/" + "a.txt". The File is returned even when creation failed.
            myFile = new File(folderFullPath + fileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
        } catch (IOException e) {
            Log.d("FileHelper" , "生成文件错误: " + e.toString());
        }
        return myFile;
    }

    public static File createFileInDir(String dir, String fileName) {
        File file=null;
        // A null or empty dir or fileName returns null before touching storage.
        if(dir==null||dir.length()==0||fileName==null||fileName.length()==0){
            return null;
        }
        try {
            File packDir = new File(dir);
            if (!packDir.exists()) {
                packDir.mkdirs();
            }
            StringBuilder sbPath = new StringBuilder(dir);
            // The slash is added only if missing, so "d" and "d/" both give "d/name".
            if (!dir.endsWith("/")) {
                sbPath.append("/");
            }
            sbPath.append(fileName);
            file=new File(sbPath.toString());

            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an IOException from createNewFile, returns null instead of
            // the File.
            return null;
        }
        return file;
    }

    /**
     * 向文件中写入内容
     * @param strcontent
     * @param filePath
     * @param fileName
     */
    public static File writeTxtFile(String strcontent,String filePath, String fileName) {
        File file=null;
        // A filePath without ".txt" is taken as a folder ending in a separator and joined with
        // fileName; otherwise filePath is the full file path and fileName is unused. For example,
        // "/data/x/" and "a.txt" give "/data/x/a.txt".
        if(!filePath.contains(".txt") ){
            //创建文件
            createFile(filePath,fileName);
            filePath=filePath+fileName;
        }
        try {
            String strFilePath = filePath;
            file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("FileHelper", "创建文件: "+filePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }else{
                // An existing file is first truncated to empty, so the call replaces its content
                // rather than appending to it.
                BufferedWriter out = new BufferedWriter(new FileWriter(file));
                out.write("");
                out.flush();
                out.close();
                Log.d("FileHelper", "writeTxtToFile: +清空");
            }
            // After truncation file.length() is 0, so the seek lands at the start. Mode "rwd"
            // writes content through to storage on each write, and getBytes uses the platform
            // default charset.
            RandomAccessFile raf = new RandomAccessFile(file,"rwd");
            raf.seek(file.length());
            raf.write(strcontent.getBytes());
            raf.close();
        } catch (IOException e) {
            Log.d("FileHelper", "写入错误: " + e.toString());
        }
        return file;
    }
}
