/*
 * Packs a set of files into one ZIP archive, each stored at the archive root under its own file
 * name. zipFiles opens the archive and hands each file to addToZip, which opens an entry, writes
 * the data and closes the entry. Files with an image extension are decoded and re-encoded as JPEG
 * at quality 100, not copied byte for byte.
 */
package com.brivetro.student1.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper {
    private static void addToZip(File fileToZip, String folderName, ZipOutputStream zos) {
        try {
            FileInputStream fis = new FileInputStream(fileToZip);
            // 获取 ZIP 文件中的条目名称
            String zipEntryName = folderName + fileToZip.getName();

            // 创建一个压缩实体
            ZipEntry zipEntry = new ZipEntry(zipEntryName);
            zos.putNextEntry(zipEntry);

            if (isImageFile(fileToZip)) {
                // 如果是图片文件，重新编码为 JPEG 并写入 ZIP 文件中
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // A PNG or GIF input is also written as JPEG data under its original name, so
                // a.png ends up holding JPEG bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, zos);
            } else {
                // 如果不是图片文件，直接将文件写入 ZIP 文件中
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            }

            fis.close();
            zos.closeEntry();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void zipFiles(File[] filesToZip, File zipFile) {
        try {
            FileOutputStream fos = new FileOutputStream(zipFile);
            ZipOutputStream zos = new ZipOutputStream(fos);

            // addToZip catches its own exceptions, so a file that fails is skipped and the loop
            // goes on to the next one.
            for (File file : filesToZip) {
                addToZip(file, "", zos);
            }

            // Closing the ZipOutputStream writes the archive's central directory and also closes
            // fos.
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断文件是否为图片文件
    private static boolean isImageFile(File file) {
        String fileName = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, so "photo"
        // yields "photo" and matches no image type.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif");
    }
}
