/*
 * Copies bundled asset files into the device file system. copyFolderFromAssets lists an asset
 * directory, passes each entry that looks like a file to copyFileFromAssets, and recurses into the
 * rest after creating the matching target directory. Failures are logged and swallowed, so callers
 * get no signal that a copy was incomplete.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsManager {
	
	/**
	 * 把assets目录中的文件夹内容拷贝到目标文件夹下
	 */
	public static void copyFolderFromAssets(Context context,
			String rootDirFullPath,String targetDirFullPath){

		//assets目录下的所有文件
		String[] listFiles;
		Log.d("tag", "copyFolderFromAssets rootDirFullPath-"+rootDirFullPath+" targetDirFullPath-"+targetDirFullPath);
		try {
			//定位到指定assets目录，获取该目录下所有文件，根据文件与文件夹特征加以判断
			listFiles=context.getAssets().list(rootDirFullPath);
			for(String name:listFiles){
				Log.d("tag", "name-"+rootDirFullPath+"/"+name);
				// Files and folders are told apart only by a dot in the name: "a.png" is copied
				// while "lessons" is recursed into, so a dotless asset file is handled as a
				// folder.
				if(isFileByName(name)){// 文件，包含"."
					copyFileFromAssets(context, rootDirFullPath+"/"+name, targetDirFullPath+"/"+name);
				}else{
					// 文件夹
					String childRootDirFullPath=rootDirFullPath+"/"+name;
					String childTargetDirFullPath=targetDirFullPath+"/"+name;
					//先创建文件夹
					new File(childTargetDirFullPath).mkdirs();
					copyFolderFromAssets(context, childRootDirFullPath, childTargetDirFullPath);
				}
			}
		} catch (IOException e) {
			Log.d("tag", "copyFolderFromAssets IOException-"+e.getMessage());
			Log.d("tag", "copyFolderFromAssets IOException-"+e.getLocalizedMessage());
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 判断文件名是否为文件，文件包含"."
	 */
	private static boolean isFileByName(String name){
		return name.contains(".");
	}
	
	/**
	 * 把assets目录中的文件拷贝到目标路径
	 */
	public static void copyFileFromAssets(Context context,
			String assetsFilePath,String targetFileFullPath){
		Log.d("tag", "copyFileFromAssets ");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetsFilePath);
			out = new FileOutputStream(targetFileFullPath);
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1024-byte chunks; read returns -1 at the end of the asset, otherwise the
			// count read, so only the filled part of the buffer is written.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			Log.d("tag", "copyFileFromAssets IOException-"+e.getMessage());
			e.printStackTrace();
			// Once the output file has been created, a failed copy deletes it so that no truncated
			// file is left behind.
			if (out != null) new File(targetFileFullPath).delete();
		} finally {
			// Both streams are closed whether or not the copy succeeded.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	

}
