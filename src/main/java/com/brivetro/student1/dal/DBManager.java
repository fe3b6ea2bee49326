/*
 * Provides SQLite databases under the app's databases directory, seeded from raw resources. Each
 * method builds a fixed file path and creates the parent directory if it is missing. If the file
 * is absent, it copies the bundled resource there first, then opens the file with
 * openOrCreateDatabase. On an I/O failure it deletes the partial file and returns null. Because
 * existing files are never overwritten, a later call simply reopens them and keeps any changes
 * already written.
 */
package com.brivetro.student1.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.brivetro.student11.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	private static final String PACKAGE_NAME = "com.brivetro.student11";  
	/**
	 * Environment.getDataDirectory() is normally "/data", which gives
	 * "/data/data/com.brivetro.student11/databases".
	 */
	private static String filePath = "/data"  
	        + Environment.getDataDirectory().getAbsolutePath() + "/"  
	        + PACKAGE_NAME + "/databases";  
	/**
	 * Main content database file name, seeded from R.raw.czkkl.
	 */
	private static String fileName = "czkkl.db";  
	/**
	 * Record database file name, seeded from R.raw.record.
	 */
	private static String fileName2 = "record.db";  
	private SQLiteDatabase db;  
	private Context context;  
 
	public DBManager(Context context) {  
	        this.context = context;  
	}  
//	copy数据库
	public SQLiteDatabase createOrOpenDatabase() {  
	        // The path is derived the same way on each call, so repeated calls open the same file.
	        String dbFile = filePath + "/" + fileName;  
	        File dir = new File(dbFile);  
	        if (!dir.getParentFile().exists()) {  
	            dir.getParentFile().mkdirs();  
	        }  
	        try {  
	            // The copy runs only when the file does not exist yet, so existing data is never
	            // replaced by the bundled copy.
	            if (!dir.exists()) {
	            	Log.d("info","开始复制");
	                InputStream inStream = context.getResources().openRawResource(  
	                        R.raw.czkkl);  
	                FileOutputStream fs = new FileOutputStream(dbFile);  
	                // Copies in 8192-byte chunks, writing only the count each read returns; read
	                // returns -1 at end of stream.
	                byte[] buffer = new byte[8192];  
	                int count = 0;  
	                while ((count = inStream.read(buffer)) != -1) {  
	                    fs.write(buffer, 0, count);  
	                }  
	                Log.d("info","复制数据库成功");
	                fs.close();  
	                inStream.close(); 
	            }
	            // Runs after the copy completes, or straight away when the file already existed.
	            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);  
		        return db;
	        } catch (IOException e) {  
	            e.printStackTrace();  
	            // Removes a partly written file so that a later call sees it missing and copies
	            // the resource again.
	            dir.delete();
	        }  
	        return null;  
	} 
	
	//copy库作业表
	public SQLiteDatabase createRecord() {  
        // Same copy-then-open flow as createOrOpenDatabase, but it uses record.db and the
        // R.raw.record resource.
        String dbFile = filePath + "/" + fileName2;  
        File dir = new File(dbFile);  
        if (!dir.getParentFile().exists()) {  
            dir.getParentFile().mkdirs();  
        }  
        try {  
        	Log.d("info", "path:"+dbFile);
        	if (!dir.exists()) {
            	Log.d("info","开始复制作业表");
                InputStream inStream = context.getResources().openRawResource(  
                        R.raw.record);  
                FileOutputStream fs = new FileOutputStream(dbFile);  
                byte[] buffer = new byte[8192];  
                int count = 0;  
                while ((count = inStream.read(buffer)) != -1) {  
                    fs.write(buffer, 0, count);  
                }  
                Log.d("info","复制数据库成功");
                fs.close();  
                inStream.close();  
        	}
	            // Also overwrites the shared db field, so it holds whichever database was opened
	            // most recently.
	            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);  
		        return db;
        } catch (IOException e) {  
            e.printStackTrace();  
            // Deletes the incomplete copy so the next call retries it, and the method then returns
            // null.
            dir.delete();
        }  
        return null; 

	}  

}
