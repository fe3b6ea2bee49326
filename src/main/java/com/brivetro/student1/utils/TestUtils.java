/*
 * Helpers for the test-taking screen. It switches the previous-question button and the favourite
 * icon, and maps a question type id to one of five display groups. It writes an HTML string to a
 * file and then shows that file in a WebView. It also counts the sub-questions of a test from its
 * stored XML. writeFileToSD and loadWebView share the pathName field, so writeFileToSD must run
 * before loadWebView. Both database handles are taken from the application object when the
 * instance is created.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student11.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/** 做题操作类 */
public class TestUtils {

	private Context context;
	/**
	 * Directory of the last HTML write. It is set only by writeFileToSD and read by loadWebView,
	 * and stays null until the first write gets past the storage check.
	 */
	private String pathName;
	

	/** Application */
	private MyApplication myApplication = MyApplication.getMyApplication();
	/** 初中课课练的数据库 */
	private SQLiteDatabase CZKKLdb = myApplication.openCZKKLDB();
	/** 缓存做题记录的数据库 */
	private SQLiteDatabase recorddb = myApplication.openRecordDB();
	public TestUtils(Context c) {
		this.context=c;
	}

	/**
	 * 设置上一题按钮
	 * 
	 * @param upImage 上一题按钮
	 * @param index
	 * @param xiaoti
	 */
	public void setUpAndDown(ImageView upImage, int index, int xiaoti) {
		// Only position (0, 0), the first sub-question of the first group, has no previous
		// question, so the button is disabled there and enabled everywhere else.
		if (index == 0 && xiaoti == 0) {
			//如果是第一道大题的第一道小题
			upImage.setClickable(false);
			upImage.setImageResource(R.drawable.test_up_unclick);
		} else {
			upImage.setClickable(true);
			upImage.setImageResource(R.drawable.test_up_normal);
		}
	}

	/**
	 * 是否显示“收藏”
	 * 
	 * @param isStore
	 *            是否收藏了该试题
	 * @param store
	 *            收藏按钮所在ImageView
	 */
	public void showStore(boolean isStore, ImageView store) {
		if (isStore) {
			store.setImageResource(R.drawable.test_store);
		} else {
			store.setImageResource(R.drawable.test_store_un);
		}
	}

	public int initTestType(int index, int typeId) {
		// Groups the type codes into values 1 to 5. For example, 2600 gives 3 and 1500 gives 2.
		// Any code not listed, such as 1900, keeps the initial 0.
		int whosDemon = 0;
		if (typeId == 1100 || typeId == 1200 || typeId == 1300 || typeId == 1700
				|| typeId == 1800) {
			whosDemon = 1;
		} else if (typeId == 1400 || typeId == 1500 || typeId == 1600) {
			whosDemon = 2;
		} else if (typeId == 2300 || typeId == 2600 || typeId == 2900 || typeId == 3200) {
			whosDemon = 3;
		} else if (typeId == 2200 || typeId == 2500 || typeId == 2800 || typeId == 3100) {
			whosDemon = 4;
		} else if (typeId == 2100 || typeId == 2400 || typeId == 2700 || typeId == 3000 || typeId == 3300) {
			whosDemon = 5;
		}
		return whosDemon;
	}
	
	/**
	 * 写txtHtml
	 * @param html
	 */
	public void writeFileToSD(String html,String txtHtml) {

		String sdStatus = Environment.getExternalStorageState();
		// If storage is not mounted, the method returns before writing anything and leaves
		// pathName unchanged.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		try {
			pathName = "";
			String fileName;
				fileName = txtHtml;
			// The state was already checked above, so the internal path is chosen only if storage
			// becomes unmounted between the two checks.
			if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
				pathName = "/sdcard/com.brivetro.student/html/";
			}else{
				pathName = "/data/data/com.brivetro.student/html/";
			}
			
			File path = new File(pathName);
			File file = new File(pathName + fileName);
			if (!path.exists()) {
				Log.d("TestFile", "Create the path:" + pathName);
				path.mkdirs();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + fileName);
				file.createNewFile();
			}
			// Opening the stream truncates any existing file, so each call replaces the whole
			// content. getBytes uses the platform's default charset.
			FileOutputStream stream = new FileOutputStream(file);
			byte[] buf = html.getBytes();
			stream.write(buf);
			stream.close();

		} catch (Exception e) {
			Log.e("TestFile", "Error on writeFilToSD.");
			e.printStackTrace();

		}
	}
	/**
	 * 加载txthtml到webview
	 * @param webView
	 */
	public void loadWebView(WebView webView) {
			WebSettings settings = webView.getSettings();
			settings.setAllowFileAccess(true);
			settings.setSupportZoom(true);
			settings.setJavaScriptEnabled(true);
			settings.setDisplayZoomControls(false);

			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			webView.loadUrl("file:///mnt/"+pathName+"txthtml.html");
	}

	/**
	 * 获取该篇文章的小题数目
	 * 
	 * @param testId
	 *            试题ID
	 * @return 该题的小题数
	 */
	public int getOtherQsNum(String testId) {
		int QsNum = 0;
		int QsContentNum = 0;
		String strQsContent = "";// 小题内容

		// If several distinct rows match, the loop below keeps only the last one.
		String strSql = "select distinct QsContent,QsNum from ts_test where TestId = "+ testId;
		Cursor cursor = CZKKLdb.rawQuery(strSql, null);
		while (cursor.moveToNext()) {
			strQsContent = cursor.getString(0);
			QsContentNum =  cursor.getInt(1);
		}
		cursor.close();
		// With no rows, strQsContent still holds its initial literal and the parse is skipped. A
		// null column becomes the text null, which parses with no elements and falls through to
		// the column count.
		if (strQsContent != "") {
			// Wrapping the content in one root lets content with several top-level elements parse
			// as one document.
			strQsContent = "<My>" + strQsContent + "</My>";
			// 得到问题列表
			Document doc = null;
			try {
				doc = DocumentHelper.parseText(strQsContent);
			} catch (DocumentException e) {
				e.printStackTrace();
				// If the XML cannot be parsed, the stored QsNum column is used instead.
				return QsContentNum;
			}
			Element rootElt = doc.getRootElement();
			List<?> listsRoot = rootElt.elements();
			for (int i = 0; i < listsRoot.size(); i++) {
				Element oneRoot = (Element) listsRoot.get(i);
				// Each direct Qs child counts as one sub-question. For example, <Qs/><Qs/><Qs/>
				// gives 3.
				if (oneRoot.getName().equals("Qs")) {
					QsNum++;
				}
			}
			if (QsNum == 0) {
				for (int i = 0; i < listsRoot.size(); i++) {
					Element oneRoot = (Element) listsRoot.get(i);
					if (oneRoot.getName().equals("nop")) {
						// nodeCount counts every child node of the first nop element, text nodes
						// included.
						QsNum = oneRoot.nodeCount();
						break;
					}
				}
			}
		}
		// If neither Qs nor nop gave a count, the QsNum column is the answer.
		if(QsNum == 0){
			QsNum = QsContentNum;
		}
		return QsNum;
	}

}
