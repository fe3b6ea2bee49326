/*
 * Copies bundled SQLite databases from raw resources into a storage folder and opens them. It
 * keeps one shared czkkl database and one record database per user id. The open methods lazily
 * call initData, which picks a location by free space, and writeToLocal, which copies the resource
 * when the versioned file is absent and then opens it. checkChange and recordUserId track which
 * user the open record database belongs to. closeDatabase clears both handles so the next open
 * call reopens them.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student11.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 库管理器
 */
public class DBManager 
{
	/**
	 * Bytes read per chunk while copying a raw resource to disk.
	 */
	private final int BUFFER_SIZE = 400000;
	/**  版本号 */
	private static final int RECORD_DBVERSION = 6828;
	/**
	 * Both version numbers are part of the copied file names, so changing one makes writeToLocal
	 * miss the old file, clear that folder and copy afresh.
	 */
	private static final int CZKKL_DBVERSION = 6936;
	
	private SQLiteDatabase database;
	
	private SQLiteDatabase recorddb;
	private SQLiteDatabase czkkldb;
	
	/** 当前记录库对应的userId */
	private String recordUserId;
	
	private Context context;
	
	private int sqlMode = 0; 
	/**
	 * Free-space threshold: 200 * 1024 * 1024 = 209,715,200 bytes must be available before a
	 * location is used.
	 */
	private long memorySize= 200 * 1024 * 1024;
	public DBManager(Context context){
		this.context = context;
	}
	/**
	 * 初始化数据库
	 */
	public synchronized SQLiteDatabase openCZKKLDatabase(){
		// If initData finds no location with enough space it only shows a toast and leaves the
		// field unchanged, so this can return null.
		if (null==czkkldb) {
			initData(1);
		}
		return czkkldb;
	}
	public synchronized SQLiteDatabase openRecordDatabase(){
		// Reopens the record database whenever the user id differs from the one it was opened for.
		// The first call to checkChange only sets the mode and returns false.
		if (checkChange(MyApplication.getUserId()+"") || !(MyApplication.getUserId()+"").equals(recordUserId)) {
			recordUserId = MyApplication.getUserId()+"";
			initData(2);
		}else{
			if (null==recorddb) {
				initData(2);
			}
		}
		return recorddb;

	}
	/**
	 * 初始化数据库
	 */
	private void initData(int which){
		String dirrr = "";
		// Internal data storage is tried first; external storage is used only when internal free
		// space is not above memorySize and the card is mounted.
		if (StorageUtils.freeBytes(Environment.getDataDirectory())>memorySize) {
				dirrr = "/data/data/com.brivetro.student11/database/";
				writeToLocal(dirrr,which);
			
		}else{
			if (DeviceInfo.isExternalStorageMounted()) {
				if (DeviceInfo.getAvailableExternalStorage()>memorySize) {
					dirrr = Environment.getExternalStorageDirectory() + "/com.brivetro.student/database/";
					writeToLocal(dirrr,which);
				}else{
					Toast.makeText(context, "存储空间不足", 2000).show();
				}
				
			}else{
				Toast.makeText(context, "存储空间不足", 2000).show();
			}
		}
	}
	/**
	 * 将数据库从raw资源复制到本地目录并打开
	 * 分为czkkl/和用户记录两个类型
	 * 用户记录按用户id分目录
	 */
	private void writeToLocal(String dir,int which){
		String fileName = "";
		switch (which) {
		case 1:
			dir = dir + "czkkl/";
			fileName = dir + "version_"+CZKKL_DBVERSION+"_czkkl.db";
			break;
		case 2:
			dir = dir + MyApplication.getUserId() +"/";
			// For user id 25 this gives base + "25/25version_6828_record.db", so each user gets a
			// separate folder.
			fileName = dir + MyApplication.getUserId() +"version_"+RECORD_DBVERSION+"_record.db";
			break;
		}
		try {
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(fileName);
			if (!file.exists()) {
				File p = new File(dir);
				// The versioned name was not found, so older copies in this folder are removed
				// before the new one is written; for records only this user's folder is cleared.
				deleteFile(p);
				InputStream is = null;
				switch (which) {
				case 1:
					is = context.getResources().openRawResource(R.raw.czkkl);
					break;
				case 2:
					is = context.getResources().openRawResource(R.raw.record);
					break;
				}

				FileOutputStream fos = new FileOutputStream(fileName);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		// Runs whether or not a copy was needed, so an existing file is simply reopened.
		switch (which) {
		case 1:
			czkkldb = SQLiteDatabase.openOrCreateDatabase(fileName, null);
			break;
		case 2:
			recorddb = SQLiteDatabase.openOrCreateDatabase(fileName, null);
			break;
		}
	}
	/**  
     * 删除文件，或递归删除目录下的所有文件（目录本身保留）
     */     
    private void deleteFile(File file){   
          
        if(file.exists()){//判断文件是否存在   
               if(file.isFile()){//判断是否是文件   
                file.delete();//删除文件   
               }else if(file.isDirectory()){//否则如果它是一个目录   
                File[] files = file.listFiles();//声明目录下所有的文件 files[];   
                for(File file2:files){//遍历目录下所有的文件   
                    deleteFile(file2);//把每个文件用这个方法进行迭代   
                }   
               }   
              
        }
       
    }   
    
    /**
     * 查询是否改变
     */
	private boolean checkChange(String ud){
		// Classifies the id as mode 1 (null or "1") or mode 2 (any other value) and returns true
		// only when the class differs from the previous call; e.g. "1" then "25" returns true,
		// "25" then "30" returns false.
		boolean isChange = false;
		if (sqlMode == 0) {//第一次调用
			if (ud==null||ud.equals("1")) {
				sqlMode = 1;
			}else{
				sqlMode = 2;
			}
		}else if(sqlMode == 1){//上次userId为空或为1
			if (ud==null||ud.equals("1")) {
				isChange=false;
				sqlMode = 1;
			}else{
				isChange=true;
				sqlMode = 2;
			}
		}else if(sqlMode == 2){//上次为其他userId
			if (ud==null||ud.equals("1")) {
				isChange=true;
				sqlMode = 1;
			}else{
				isChange=false;
				sqlMode = 2;

			}
		}
		return isChange;
	}
	/**
	 * Nulls both handles so the next open call reopens them; recordUserId and sqlMode are kept.
	 */
	public void closeDatabase(){
		if (null!=recorddb) {
			recorddb.close();
			recorddb = null;
		}
		if (null!=czkkldb) {
			czkkldb.close();
			czkkldb = null;
		}
	}
}
