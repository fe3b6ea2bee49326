/*
 * Builds lists of media files still to be downloaded and reads and writes the key/value rows of
 * the ts_config table. GetTsConfig and UpDataTsConfig work on the record database, opened afresh
 * on each call, while the word, phrase, sentence and test-resource queries use the lesson database
 * held in a field. getMenuVocabu and getMenuSentence turn lesson rows into Kwtx items whose
 * English and Chinese audio names are then fed to getResourcesList. The check*DownloadFile methods
 * test whether a file already sits under the local Resource folder and return a DFile only when it
 * does not, so every list holds only missing files.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Kwtx;
import com.brivetro.student1.entity.TsConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 菜单相关的工具类
 */
public class Menu {
	private Context context;
	//同步记录数据库
	private SQLiteDatabase dbRecord;	 
	//词库课库数据库
	private SQLiteDatabase dbCZKKL = MyApplication.getMyApplication().openCZKKLDB();  
	
	private MyApplication myApplication;
	/**
	 * The lesson database field is filled from the application object when the instance is
	 * created, so the vocabulary, sentence and resource queries below all share that one handle
	 * and nothing in this class closes it.
	 */
	public Menu(Context context){
		this.context=context;
		myApplication=MyApplication.getMyApplication();
	}
	/**
	 * 获取ts_config表数据
	 */
	public TsConfig GetTsConfig (){
		// Each setter is filled by its own query on the describe column; a key with no row leaves
		// its setter uncalled, so the caller sees whatever TsConfig holds by default for that
		// field.
		TsConfig tsconfig =new TsConfig();
		dbRecord=MyApplication.getMyApplication().openRecordDB();
		try {
			
			// The loop walks every matching row, so if one describe value has duplicate rows the
			// content of the last row read is the one kept.
			String sql="select content FROM ts_config where describe = \"last_update_time\"";
			Cursor c =dbRecord.rawQuery(sql, null);
			try {
				if(c.moveToFirst()){
					do{
						tsconfig.setLast_update_time(c.getString(c.getColumnIndex("content")));
						System.out.println("--------last-------->"+tsconfig.getLast_update_time());
						
					}while(c.moveToNext());
				}
			} 
			
			catch (Exception e) {
			
			}
			
			finally
        	{
        		// Closing in finally releases the cursor even when reading a column throws, and
        		// the swallowed exception lets the remaining keys still be read.
        		if (c != null)
        		{
        			c.close();
        		}
        	}
			
			String sql_start="select content FROM ts_config where describe = \"start_update_time\"";
			Cursor startCursor =dbRecord.rawQuery(sql_start, null);
			try {
				if(startCursor.moveToFirst()){
					do{
						tsconfig.setStart_update_time(startCursor.getString(startCursor.getColumnIndex("content")));
						System.out.println("---------start--------->"+tsconfig.getStart_update_time());
					}while(startCursor.moveToNext());
				}
			} catch (Exception e) {
			}
			finally {
				if (startCursor!=null) {
					startCursor.close();
				}
			}
			
			String sql_config="select content FROM ts_config where describe = \"config_update_time\"";
			Cursor configCursor=dbRecord.rawQuery(sql_config, null);
			try {
				if(configCursor.moveToFirst()){
					do{
						tsconfig.setConfig_update_time(configCursor.getString(configCursor.getColumnIndex("content")));
						System.out.println("---------config------->"+tsconfig.getConfig_update_time());
					}while(configCursor.moveToNext());
				}
			} catch (Exception e) {
			}
			finally {
				if (configCursor!=null) {
					configCursor.close();
				}
			}
			String sql_class="select content FROM ts_config where describe = \"class_update_time\"";
			Cursor classCursor=dbRecord.rawQuery(sql_class, null);
			try {
				if(classCursor.moveToFirst()){
					do{
						tsconfig.setClass_update_time(classCursor.getString(classCursor.getColumnIndex("content")));
						System.out.println("--------class---------->"+tsconfig.getClass_update_time());
					}while(classCursor.moveToNext());
				}
			} catch (Exception e) {
			}
			finally {
				if (classCursor!=null) {
					classCursor.close();
				}
			}
			//重点资源更新时间
			String important_update_time="select content FROM ts_config where describe = \"important_update_time\"";
			Cursor cursorImportant=dbRecord.rawQuery(important_update_time, null);
			try {
				if(cursorImportant.moveToFirst()){
					do{
						tsconfig.setImportantUpdateTime(cursorImportant.getString(cursorImportant.getColumnIndex("content")));
						System.out.println("--------important---------->"+tsconfig.getImportantUpdateTime());
					}while(cursorImportant.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				if(null != cursorImportant){
					cursorImportant.close();
				}
			}
			
			String sql_version="select content FROM ts_config where describe = \"version\"";
			Cursor versionCursor =dbRecord.rawQuery(sql_version, null);
			try {
				if(versionCursor.moveToFirst()){
					do{
						tsconfig.setVersion(versionCursor.getString(versionCursor.getColumnIndex("content")));
						System.out.println("--------Version---------->"+tsconfig.getVersion());
					}while(versionCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (versionCursor!=null) {
					versionCursor.close();
				}	
			}
			
			String sql_resource="select content FROM ts_config where describe = \"resource_update_time\"";
			Cursor resourceCursor =dbRecord.rawQuery(sql_resource, null);
			try {
				if(resourceCursor.moveToFirst()){
					do{
						tsconfig.setResource_update_time(resourceCursor.getString(resourceCursor.getColumnIndex("content")));
						System.out.println("--------Resource_update_time---------->"+tsconfig.getResource_update_time());
					}while(resourceCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (resourceCursor!=null) {
					resourceCursor.close();
				}
			}
		
			String sql_account="select content FROM ts_config where describe = \"show_account\"";
			Cursor accountCursor =dbRecord.rawQuery(sql_account, null);
			try {
				if(accountCursor.moveToFirst()){
					do{
						tsconfig.setShow_account(accountCursor.getString(accountCursor.getColumnIndex("content")));
						System.out.println("--------show_account---------->"+tsconfig.getShow_account());
					}while(accountCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (accountCursor!=null) {
					accountCursor.close();
				}
			}
			
			String sql_provinceid="select content FROM ts_config where describe = \"province_id\"";
			Cursor provinceCursor =dbRecord.rawQuery(sql_provinceid, null);
			try {
				if(provinceCursor.moveToFirst()){
					do{
						tsconfig.setProvince_id(provinceCursor.getString(provinceCursor.getColumnIndex("content")));
						System.out.println("--------province_id---------->"+tsconfig.getProvince_id());
					}while(provinceCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (provinceCursor!=null) {
					provinceCursor.close();
				}
			}
			String sql_cityid="select content FROM ts_config where describe = \"city_id\"";
			Cursor cityCursor =dbRecord.rawQuery(sql_cityid, null);
			try {
				if(cityCursor.moveToFirst()){
					do{
						tsconfig.setCity_id(cityCursor.getString(cityCursor.getColumnIndex("content")));
						System.out.println("--------city_id---------->"+tsconfig.getCity_id());
					}while(cityCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (cityCursor!=null) {
					cityCursor.close();
				}
			}
			String sql_zoneid="select content FROM ts_config where describe = \"zone_id\"";
			Cursor zoneCursor =dbRecord.rawQuery(sql_zoneid, null);
			try {
				if(zoneCursor.moveToFirst()){
					do{
						tsconfig.setZone_id(zoneCursor.getString(zoneCursor.getColumnIndex("content")));
						System.out.println("--------zone_id---------->"+tsconfig.getZone_id());
					}while(zoneCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (zoneCursor!=null) {
					zoneCursor.close();
				}
			}
			
			String sql_group="select content FROM ts_config where describe = \"group\"";
			Cursor groupCursor =dbRecord.rawQuery(sql_group, null);
			try {
				if(groupCursor.moveToFirst()){
					do{
						tsconfig.setGroup(groupCursor.getString(groupCursor.getColumnIndex("content")));
						System.out.println("--------group---------->"+tsconfig.getGroup());
					}while(groupCursor.moveToNext());
				}
			} catch (Exception e) {
			}finally {
				if (groupCursor!=null) {
					groupCursor.close();
				}
			}			
		} catch (Exception e) {
		e.printStackTrace();
		}
		// If a query itself fails, for example because the table is missing, the outer catch
		// prints the trace and the partly filled object is still returned.
		return tsconfig;
	}
	/**
	 * tsconfig 更新
	 */
	public void UpDataTsConfig(String content,String describe) {
		// An update-or-insert keyed on describe: for example ("2", "version") rewrites the content
		// of an existing version row, or adds a new row if none exists.
		dbRecord=myApplication.openRecordDB();
		dbRecord.beginTransaction();
		try {
			// Only the existence of a row matters here; the first moveToNext tells whether the key
			// is already present and picks update or insert.
			Cursor cursor = dbRecord.query("ts_config", new String[] {"describe"}, "describe = ? ", new String[]{describe}, null, null, null);
			try {
				if (cursor.moveToNext()) {
					//有结果
					String sql="update ts_config SET content=? where describe = ? ";
					Object[] bindArgs = new Object[] {content,describe};
					dbRecord.execSQL(sql, bindArgs);
					cursor.close();
				}
				else {
					//无结果
					String sql="insert into ts_config(content,describe) values (?,?)";
					Object[] values = new Object[] {content,describe};
					
					dbRecord.execSQL(sql, values);
					cursor.close();
				}
			}catch (Exception e) {
			}
			finally
	        {
	        	if (cursor != null)
	        	{
	        		cursor.close();
	        	}
	        }
			// Marking success before endTransaction is what commits the write; if an exception
			// skips this line, endTransaction rolls the change back.
			dbRecord.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			dbRecord.endTransaction();
		}
	}

	//需要下载的多媒体列表(课文同步)
		public List<DFile> getResourcesListKWTX(List<Kwtx> KwtxList,int START_TASK_TYPE)
		{
			// Only task type 0 does any work; any other type returns an empty list.
			List<DFile> downloadFileList=new ArrayList<DFile>();
			
			if(START_TASK_TYPE==0)
			{
				for(int i=0;i<KwtxList.size();i++)
				{
					 String testId="";
					 String s=KwtxList.get(i).get_txId();
					 // The audio id is taken from the item's id text: nine digits followed by mp3,
					 // with the last four characters cut off, so "a_123456789.mp3" gives
					 // "123456789"; when several matches occur the last one wins.
					 String regex="\\d{9}.mp3";
					 Pattern p=Pattern.compile(regex);
					 Matcher m =p.matcher(s);
					 while(m.find()){
						 testId=m.group(0);
						 testId=testId.substring(0, testId.length()-4);
						 Log.i("info", testId);
					 }
					 // Items whose id holds no such nine-digit name produce an empty testId and
					 // are skipped without touching the database.
					 if(testId.length()==0)
					 {
						 continue;
					 }
					 // Each resource row linked to the test id becomes one candidate file, so one
					 // lesson item can add several files to the list.
					 String selection = "SELECT * FROM ts_test_resource WHERE test_id ="+testId;
					 Cursor cursor=dbCZKKL.rawQuery(selection, null);
					 while(cursor.moveToNext())
					 {
						 String name=cursor.getString(cursor.getColumnIndex("name"));
						 int origin=cursor.getInt(cursor.getColumnIndex("origin"));
						 DFile downloadFile=new DFile();
						 // origin picks the checker: 1 and any unknown value use the book check, 2
						 // the word check and 3 the sentence check; book and word files get type
						 // 0, sentence files type 2.
						 if(origin==1)
						 {
							 downloadFile=checkBookDownloadFile(name);
						 }
						 else if(origin==2)
						 {
							 downloadFile=checkWordDownloadFile(name);
						 }
						 else if(origin==3)
						 {
							 downloadFile=checkSentenceDownloadFile(name);
						 }
						 else
						 {
							 downloadFile=checkBookDownloadFile(name);
						 }
						 
						 // A null result means the file is already on disk, so only missing files
						 // are collected.
						 if(downloadFile!=null)
						 {
							 downloadFileList.add(downloadFile);
						 }
					 }
					 cursor.close();
				}	 								
			}
			
			return downloadFileList;
		}
		
	    //取得资源文件列表
		//mode=0 word
		//mode=1 sentence
		public List<DFile> getResourcesList(List<Kwtx> KwtxList,int START_TASK_TYPE,int mode)
		{
			// Builds the list in two passes, all English audio names first and then all Chinese
			// ones; mode 0 checks them as word files (type 0), mode 1 as sentence files (type 2),
			// and only task type 0 produces anything.
			List<DFile> downloadFileList=new ArrayList<DFile>();
			
			if(START_TASK_TYPE==0)
			{
							
				for(int i=0;i<KwtxList.size();i++)
				{
					
					DFile downloadFile=new DFile();
					if(mode==0)
					{
						downloadFile=checkWordDownloadFile(KwtxList.get(i).get_txEnMp3());
					}
					else if(mode==1)
					{
						downloadFile=checkSentenceDownloadFile(KwtxList.get(i).get_txEnMp3());
					}
					
					if(downloadFile!=null)
					{
						downloadFileList.add(downloadFile);
					}					
				}
							
				
				// The second pass repeats the same checks on the Chinese audio name, so an item
				// with both files missing adds two entries, English before Chinese.
				for(int i=0;i<KwtxList.size();i++)
				{
					DFile downloadFile=new DFile();
					if(mode==0)
					{
						downloadFile=checkWordDownloadFile(KwtxList.get(i).get_txChMp3());
					}
					else if(mode==1)
					{
						downloadFile=checkSentenceDownloadFile(KwtxList.get(i).get_txChMp3());
					}					
					
					if(downloadFile!=null)
					{
						downloadFileList.add(downloadFile);
					}						
				}
								
				
			}
			
			return downloadFileList;
		}
		
	    //检测音频是否存在，存在不下载，不存在需要下载
		public DFile checkWordDownloadFile(String file)
		{
			// Returns a type 0 DFile naming the file when it is absent locally, or null when it
			// already exists.
			DFile downloadFile=new DFile();
			
			String sDir;
			// Files live under the external storage Resource folder when it is mounted, otherwise
			// under a fixed internal data path.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            sDir = Environment.getExternalStorageDirectory()+ "/com.brivetro.student/Resource/";//SD文件
	        } else {
	        	sDir = "/data/data/com.brivetro.student11/Resource/";
	        }
			
			String sDirN="";
			// The subfolder is chosen by a substring test on the name, checked in order: jpg, bmp
			// or png go to images/, mp3, mwa or mav go to mp3/, and anything else sits directly
			// under Resource; for example "cat.png" resolves to Resource/images/cat.png.
			if (file.indexOf(".jpg") != -1|| file.indexOf(".bmp") != -1|| file.indexOf(".png") != -1) 
			{
				sDirN=sDir+"images/";
	        }
			else if(file.indexOf(".mp3") != -1|| file.indexOf(".mwa") != -1|| file.indexOf(".mav") != -1)
			{
				sDirN=sDir+"mp3/";
			}
			sDirN=sDirN+file;
			File f=new File(sDirN);
			
			Log.e("info", "file path[my]:"+f.getPath());
										
			// Only existence is tested, so a file of any size, including an empty one, counts as
			// present.
			if(!f.exists())
			{
				downloadFile.setFile_name(file);
				downloadFile.setFile_type(0); //默认0，1：课文扩展资源
			}
			else
			{
				downloadFile=null;
			}
			
			return downloadFile;
		}
		
		public DFile checkSentenceDownloadFile(String file)
		{
			// Same path rules as the word check, but a missing file is tagged type 2, which
			// getResourcesList and getResourcesListKWTX use for sentence audio.
			DFile downloadFile=new DFile();
			
			String sDir;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            sDir = Environment.getExternalStorageDirectory()+ "/com.brivetro.student/Resource/";//SD文件
	        } else {
	        	sDir = "/data/data/com.brivetro.student11/Resource/";
	        }
			
			String sDirN="";
			if (file.indexOf(".jpg") != -1|| file.indexOf(".bmp") != -1|| file.indexOf(".png") != -1) 
			{
				sDirN=sDir+"images/";
	        }
			else if(file.indexOf(".mp3") != -1|| file.indexOf(".mwa") != -1|| file.indexOf(".mav") != -1)
			{
				sDirN=sDir+"mp3/";
			}
			sDirN=sDirN+file;
			File f=new File(sDirN);
			
			Log.e("info", "file path[my]:"+sDirN);
										
			if(!f.exists())
			{
				downloadFile.setFile_name(file);
				downloadFile.setFile_type(2);
			}
			else
			{
				downloadFile=null;
			}
			
			return downloadFile;
		}
		
		
		public DFile checkBookDownloadFile(String file)
		{
			// Same path rules again with type 0 and no logging; getResourcesListKWTX uses it for
			// origin 1 and for unknown origins.
			DFile downloadFile=new DFile();
			
			String sDir;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            sDir = Environment.getExternalStorageDirectory()+ "/com.brivetro.student/Resource/";//SD文件
	        } else {
	        	sDir = "/data/data/com.brivetro.student11/Resource/";
	        }
			
			String sDirN="";
			if (file.indexOf(".jpg") != -1|| file.indexOf(".bmp") != -1|| file.indexOf(".png") != -1) 
			{
				sDirN=sDir+"images/";
	        }
			else if(file.indexOf(".mp3") != -1|| file.indexOf(".mwa") != -1|| file.indexOf(".mav") != -1)
			{
				sDirN=sDir+"mp3/";
			}
			sDirN=sDirN+ file;
			File f=new File(sDirN);
										
			if(!f.exists())
			{
				downloadFile.setFile_name(file);
				downloadFile.setFile_type(0); 
			}
			else
			{
				downloadFile=null;
			}
			
			return downloadFile;
		}
		
		//检测重点扩展文件列表状态
		public List<DFile> checkExtendDownloadFileList(List<String> list_res)
		{
			// Checks a plain list of file names in one pass, resolving the storage root once, and
			// returns a new type 1 DFile for each name not found on disk; names already present
			// are simply left out, so an empty input gives an empty list.
			List<DFile> downloadFileList=new ArrayList<DFile>();
			
			downloadFileList.clear();
			
			String sDir;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            sDir = Environment.getExternalStorageDirectory()+ "/com.brivetro.student/Resource/";//SD文件
	        } else {
	        	sDir = "/data/data/com.brivetro.student11/Resource/";
	        }
			
			for(int j=0;j<list_res.size();j++)
			{
				String file=list_res.get(j);
				
				String sDirN="";
				if (file.indexOf(".jpg") != -1|| file.indexOf(".bmp") != -1|| file.indexOf(".png") != -1) 
				{
					sDirN=sDir+"images/";
		        }
				else if(file.indexOf(".mp3") != -1|| file.indexOf(".mwa") != -1|| file.indexOf(".mav") != -1)
				{
					sDirN=sDir+"mp3/";
				}
				sDirN=sDirN+file;
				File f=new File(sDirN);
												
				// Unlike the single-file checks, existing files produce no entry at all rather
				// than a null.
				if(!f.exists())
				{
					DFile downloadFile=new DFile();
					downloadFile.setFile_name(file);
					downloadFile.setFile_type(1); //默认0，1：课文扩展资源
					downloadFileList.add(downloadFile);
				}
			}
			
			return downloadFileList;
		}
			
		//目录开关，单词句子数据更新
				public List<Kwtx> getMenuVocabu(String versionId, String gradeId,
						String unitId) {
					 
					// Words come first, joined with their category, and phrases are appended after
					// them; both are marked type 0, and a failure in either query is logged while
					// the items read so far are kept.
					List<Kwtx> vocabularyList = new ArrayList<Kwtx>();
					//先查单词后查短语
					String wordSql = "SELECT * from ts_word_basic as a INNER JOIN ts_category as b ON a.CategoryId = b.CategoryId WHERE WordId in (SELECT WordId from ts_word_index where VersionId =? and GradeId = ? and Unit = ?)";
					Cursor wordCursor=null;
			   try{
				   wordCursor=dbCZKKL.rawQuery(wordSql, new String[]{versionId, gradeId, unitId});				   
				   while (wordCursor.moveToNext()) {
						String wordid = wordCursor.getString(wordCursor.getColumnIndex("WordId"));
						String wordtext = wordCursor.getString(wordCursor.getColumnIndex("WordText"));
						String Meaning = wordCursor.getString(wordCursor.getColumnIndex("CategoryText"));
						// The memo is the category text, a space, then the meaning, so "n." and
						// "apple" give "n. apple".
						Meaning =Meaning+" "+ wordCursor.getString(wordCursor.getColumnIndex("Meaning"));
						String EnMp3 = wordCursor.getString(wordCursor.getColumnIndex("VoicePath"));
						// The Chinese audio name is derived from the id rather than read from a
						// column, so word id 1001 gives "1001_c.mp3", while the English name is
						// taken from VoicePath.
						String ChMp3 = wordid+"_c.mp3";
						Kwtx myKwtx = new Kwtx();
						myKwtx.set_txId(wordid);
						myKwtx.set_txText(wordtext);
						myKwtx.set_txMemo(Meaning);
						myKwtx.set_txEnMp3(EnMp3);
						myKwtx.set_txChMp3(ChMp3);
						myKwtx.set_txType(0);// 单词 0  句子1
						// Items are skipped if the list already holds one equal to them by Kwtx's
						// equals, which also applies across words and phrases.
						if (vocabularyList.indexOf(myKwtx)==-1) {
							vocabularyList.add(myKwtx);
						}
					}	
			   }
			   catch(Exception e){
				   Log.e("info", "getMenuVocabu--Exceprion:"+e);
			   }
			   finally{
				   if(wordCursor!=null && !wordCursor.isClosed()){
					    wordCursor.close();
				   }
			   }
			   
			   
			   // Phrase rows have no category join, so their memo is the meaning alone; the filter
			   // uses the same version, grade and unit values as the word query.
			   String phraseSql = "SELECT * from ts_phrase_basic WHERE PhraseId in (SELECT PhraseId from ts_phrase_index where VersionId =? and GradeId = ? and Unit = ?)";
				Cursor phraseCursor=null;
		   try{
			   phraseCursor=dbCZKKL.rawQuery(phraseSql, new String[]{versionId, gradeId, unitId});				   
			   while (phraseCursor.moveToNext()) {
				 	String phraseid = phraseCursor.getString(phraseCursor.getColumnIndex("PhraseId"));
					String phrasetext = phraseCursor.getString(phraseCursor.getColumnIndex("PhraseText"));
					String Meaning = phraseCursor.getString(phraseCursor.getColumnIndex("Meaning"));
					String EnMp3 = phraseCursor.getString(phraseCursor.getColumnIndex("VoicePath"));
					String ChMp3 = phraseid+"_c.mp3";
					Kwtx myKwtx = new Kwtx();
					myKwtx.set_txId(phraseid);
					myKwtx.set_txText(phrasetext);
					myKwtx.set_txMemo(Meaning);
					myKwtx.set_txEnMp3(EnMp3);
					myKwtx.set_txChMp3(ChMp3);
					myKwtx.set_txType(0);
					if (vocabularyList.indexOf(myKwtx)==-1) {
						vocabularyList.add(myKwtx);
					}
				}	
		   }
		   catch(Exception e){
			   Log.e("info", "getMenuVocabu2--Exceprion:"+e);
		   }
		   finally{
			   if(phraseCursor!=null && !phraseCursor.isClosed()){
				   phraseCursor.close();
			   }
		   }
		   Log.i("info", "getMenuVocabu--vocabularyList.size():"+vocabularyList.size());
					return vocabularyList;
				}
				
				public List<Kwtx> getMenuSentence(String versionId, String gradeId,
						String unitId) {
					// Every row of ts_test_chtx for the version, grade and unit becomes a type 1
					// item with no duplicate check; the Id column goes to JzId and TestId becomes
					// the item id.
					List<Kwtx> sentencelist = new ArrayList<Kwtx>();
					
					 //句子对话
					String sentenceSql = "SELECT * from ts_test_chtx where VersionId =? and GradeId = ? and Unit = ?";
					Cursor sentenceCursor=null;
					try{
					   sentenceCursor=dbCZKKL.rawQuery(sentenceSql, new String[]{versionId, gradeId, unitId});	
					   while (sentenceCursor.moveToNext()) {
							String jzId = sentenceCursor.getString(sentenceCursor.getColumnIndex("Id"));
							String sentenceid = sentenceCursor.getString(sentenceCursor.getColumnIndex("TestId"));
							String sentence = sentenceCursor.getString(sentenceCursor.getColumnIndex("EnText"));
							String  sentenceMemo = sentenceCursor.getString(sentenceCursor.getColumnIndex("ChText"));
							// Both audio names are built from TestId, so test id 42 gives
							// "42_e.mp3" and "42_c.mp3", the names getResourcesList later checks.
							String EnMp3 = sentenceid+"_e.mp3";
							String ChMp3 =sentenceid+"_c.mp3";
							Kwtx myKwtx = new Kwtx();
							myKwtx.setJzId(jzId);
							myKwtx.set_txId(sentenceid);
							myKwtx.set_txText(sentence);
							myKwtx.set_txMemo(sentenceMemo);
							myKwtx.set_txEnMp3(EnMp3);
							myKwtx.set_txChMp3(ChMp3);
							myKwtx.set_txType(1);// 单词 0  句子1
							sentencelist.add(myKwtx);
						}
					 // Returning inside try still runs the finally block, so the cursor is closed
					 // before the caller receives the list.
					 return sentencelist;
					}catch(Exception e){
						Log.e("info", "getMenuSentence--Exceprion:"+e);
					}
					finally{
						if(sentenceCursor!=null&&!sentenceCursor.isClosed()){
							sentenceCursor.close();
						}
					}
				   
					// Reached only after an exception, when the list holds the rows read before
					// the failure.
					return sentencelist;
				}

	

}
