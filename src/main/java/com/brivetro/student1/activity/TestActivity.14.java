package com.brivetro.student1.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.core.app.ActivityCompat;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.MovedImageButton;
import com.tstudy.blepenlib.data.c_2;
import app.net.callback.m;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 习题答题界面
 *
 *
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {

	private static long lastBackPressTime = 0;

	private int pendingOpenType;

	//拖动 按钮
	private MovedImageButton  floatButton;
	private View anchorView;
    // 智能 提示 pop  显示界面
	PopupWindow smartNotePopup;


	private ProgressDialog progressDialog;

	private List<String> testIdList;

	private ImageUploadHelper networkHelper;

	private m imageLoader;

	private AlertDialog.Builder dialogBuilder;
	
	private String answerTypeCode;

	@Override
	protected void onStart() {
		super.onStart();
		// A pendingOpenType of -1 means the current page's answer is fetched on return. The dialog
		// is shown and isSubmitting set first, and savedIndex keeps the page being read.
		if (pendingOpenType == -1){
			// 获取当前页答案
			initProgressDialog();
			progressDialog.show();
			isSubmitting = true;
			savedIndex = currentIndex;
			getCurrentHtmlAnswer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopActive();
	}
	private boolean firstFocus = true;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//首次获焦  展示选项弹窗
		if(firstFocus == true && hasFocus == true){
			firstFocus = false;//第二次以后获焦  不再处理
			if(testMode == -1){
				doCompetitionPop();
			}else if(!autoSubmit){
				if(imageLoader!=null){
					imageLoader.a(new m.a() {
						@Override
						public void a() {
						}
					},0);
				}
			}
		}
	}

	/**
	 * WebView calls JavascriptInterface methods off the UI thread, so these bridge methods only
	 * post a message to messageHandler and leave the view work to it.
	 */
	@JavascriptInterface
	public void pasteHideKeyBoard() {
		Message msg = messageHandler.obtainMessage();
		msg.what = -551;
		messageHandler.sendMessage(msg);
	}



	int testMode;

	/**
	 * 跳转对应提交界面
	 */
	public void prepareDataForExamHw(final float score, final String name, final int type ,final int zuoyeOrLianxi ,final boolean withinTime,final int score1) {
		int percent = testCalculator.percentage(score,totalScore);
		SubmitDialog popupWindow = new SubmitDialog(this);
		popupWindow.setup(score, totalScore,  percent,  type,  zuoyeOrLianxi,  isScoreDisplay,   new SubmitDialog.OnPopupConfirmListener(){
			@Override
			public void onConfirm(){
				jump(name,score);
			}
		}, withinTime , score1) ;


		popupWindow.show();

	}
	@JavascriptInterface
	public void reviewOCRImage(String path) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -1300;
		msg.obj = path;
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Returns false if the file cannot be opened. Otherwise it returns the compress result, and
	 * the stream is flushed and closed in every case.
	 */
	public  boolean saveBitmapToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
		boolean result = false;
		FileOutputStream outputStream = null;
		try {
			// 创建输出流
			outputStream = new FileOutputStream(filePath);
			// 将位图按指定格式和质量压缩到输出流中
			result = bitmap.compress(format, quality, outputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭输出流
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@JavascriptInterface
	public void selectPicture(String bianhao) {
		// On API 22 to 29 this needs WRITE_EXTERNAL_STORAGE to be granted, and from API 30 (R) it
		// needs all-files access. On API 21 and below the album message is sent without a check.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT<Build.VERSION_CODES.R
				&&ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&&!Environment.isExternalStorageManager()) ){
			ResourceDownloader downloader = new ResourceDownloader(this);
			downloader.showPermissionDialog("1");
		}else {
			Message msg = messageHandler.obtainMessage();
			msg.what = -1900;//相册 显示
			msg.obj = bianhao;
			msg.arg1 = 10;
			messageHandler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void setMark(int isBiaoji, int xiaotihao) {
		Log.i("info", "isSign:" + isBiaoji + ",xiaotihao:" + xiaotihao);
		setBiaoji(isBiaoji, xiaotihao);
	}





	@JavascriptInterface
	public void showCompositionEditTips() {
		Message msg = messageHandler.obtainMessage();
		msg.what = -2000;
		msg.obj = "作文编辑提示";
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showCompositionTipsDialog(boolean isHave ) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -1600;
		msg.obj = ""+isHave;
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	//弹出文本键盘
	@JavascriptInterface
	public void showKeyboardTextArea(String id, int h, int w) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -550;
		msg.obj = id;
		msg.arg1 = h;
		msg.arg2 = w;
		messageHandler.sendMessage(msg);
	}



	@JavascriptInterface
	public void showKeyboardView(String id, int h, int w) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -500;
		msg.obj = id;
		msg.arg1 = h;
		msg.arg2 = w;
		messageHandler.sendMessage(msg);
	}

	public void showSmartNotePop() {
		// A popup that is null or already showing is rebuilt before it is shown. Both paths dim
		// the background to 0.5.
		if (smartNotePopup != null && !smartNotePopup.isShowing()) {
			backgroundAlpha(0.5f);
			smartNotePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		} else {
			initSmartPopupWindow();
			backgroundAlpha(0.5f);
			smartNotePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	@JavascriptInterface
	public void takePhoto(String bianhao) {
		// Uses the same storage gate as selectPicture, and the camera permission is asked for only
		// after that passes. The photo message goes out only from onGranted.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT<Build.VERSION_CODES.R
				&&ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&&!Environment.isExternalStorageManager()) ){
			ResourceDownloader downloader = new ResourceDownloader(this);
			downloader.showPermissionDialog("1");
		}else{
			checkPermission(Manifest.permission.CAMERA, "0", new PermissionCallback() {
				@Override
				public void onProceed() {
					Log.e("msg", "goToSet");
				}

				@Override
				public void onGranted() {
					Message msg = messageHandler.obtainMessage();
					msg.what = -1800;
					msg.obj = bianhao;
					msg.arg1 = 10;
					messageHandler.sendMessage(msg);
				}

				@Override
				public void cancel() {
					Log.e("msg", "cancel");
				}
			});

		}
	}

	@JavascriptInterface
	public void timuchangedzw(int position) {
		// The position itself becomes the message code. The other bridge methods use negative
		// codes.
		messageHandler.sendEmptyMessage(position);
	}

	private void getTestData(String testId , int level ){

		currentTest = new TestInfo();
		// currentTest is replaced before this check, so for a repeated id it is left as a new
		// empty TestInfo that is not added to testInfos, and totalScore is not raised again.
		if(loadedTestIds.contains(testId))return;
		//题型ID/总题数
		int typeId = 0, numberSum = 0;
		//查询题型(ts_test_types_sub)
		String sql = "select ts_test.QsContent," +  "ts_test.QsNum" + ",ts_test.SubType," +  "ts_test.TypeId" + " from ts_test,ts_test_types_sub "
				+ "where ts_test.TestId = ?"
				+ " and ts_test.TypeId = ts_test_types_sub.MainType "
				+ "and ts_test.SubType = ts_test_types_sub.SubType";

		Cursor cursor = bookDb.rawQuery(sql , new String[]{testId});
		int subType = 0 ;


		// If several rows match, the last row wins. With no row, typeId, subType and numberSum
		// stay 0 and the level list ends up empty.
		while(cursor.moveToNext()){
			String qsContent = cursor.getString(0);
			final int qsNum = cursor.getInt(1);
			subType = cursor.getInt(2);
			typeId = cursor.getInt(3);
			numberSum = testCalculator.getQsNumber(typeId,qsContent,qsNum);
		}

		cursor.close();
		currentTest.setTestId(testId);
		currentTest.setTypeId(typeId);
		currentTest.setSubType(subType);
		currentTest.setLevel(level);
		currentTest.setQsNum(numberSum);
		// totalScore adds up over every distinct test id loaded, once per id.
		totalScore += testCalculator.loadScoreForInfo(currentTest);

		currentTest.setStore(false);
		final String sql3 = "select testid from ts_personal_question where testid = ? and type = 0";
		Cursor cursor3 = database.rawQuery(sql3, new String[]{testId});
		// Any matching row marks the test as stored; zero rows leave it false.
		while(cursor3.moveToNext()) {
			currentTest.setStore(true);
		}
		cursor3.close();

		List<Integer> levelList = new ArrayList<Integer>();
		// There is one level entry per question, with negatives raised to 0. For example,
		// numberSum 3 and level 2 give [2, 2, 2].
		if(level < 0) level = 0;
		for( int i = 0 ; i < numberSum ;i++){
			levelList.add(level);
		}
		currentTest.setLevelList(levelList);

		testInfos.add(currentTest );
		loadedTestIds.add(testId);
	}

	public static void startActivityForZSD(Context context, PracticeTestsBean testinfo, String allId, int testMode, boolean isCollect) {
		Intent intent = new Intent(context, TestActivity.class);
		Bundle bundle = new Bundle();
		// The bundle always carries testMode 16, and isCollect travels under the key isFromResult.
		bundle.putInt("testMode", 16);
		bundle.putBoolean("isFromResult", isCollect);
		bundle.putString("knowledgeId", allId);
		bundle.putSerializable("practiceTestsBean", testinfo);
		intent.putExtra("testBundle", bundle);
		context.startActivity(intent);
	}

	//获取等级
	private void getSQLData(final String testId ){
		String sql = "select distinct level from ts_personal_test_level where test_id = ? and item_order = 0";
		Cursor cursor = database.rawQuery(sql, new String[]{testId});
		int level = 0;
		// DISTINCT can still return several levels, and with no ORDER BY the one kept is whichever
		// row comes last. With no row the level is 0.
		while(cursor.moveToNext()) {
			level = cursor.getInt(0);
			if(level < 0) level = 0;
		}
		cursor.close();
		getTestData(testId , level );
	}

	private String getCoodinateInfosStr(ArrayList<ArrayList<c_2>> allPoints, String questionIndex){
		String jsonStr = "";
		try {
			Log.d("TestActivity","getCoodinateInfosStr: "+ allPoints.size());
			JSONArray strokes = new JSONArray();
			for(int i =0 ; i < allPoints.size(); i++){
				JSONArray allPointArray = new JSONArray();
				ArrayList<c_2> points =  allPoints.get(i) ;

				for(int j=0 ; j < points.size();j++){
					// Only the first and last point of a stroke are dropped when both coordinates
					// are 0; a zero point in the middle is still written.
					if((j==0 || j==points.size()-1 ) && (points.get(j).c == 0 && points.get(j).d == 0))
						continue;
					JSONObject point = new JSONObject();
					point.put("x", points.get(j).c);
					point.put("y", points.get(j).d);
					point.put("c", "#1f3133");
					point.put("w", 2);
					allPointArray.put(point);
				}
				strokes.put(allPointArray);
			}

			JSONObject page = new JSONObject();
			page.put("points", strokes);

			JSONObject questionPage = new JSONObject();
			questionPage.put(questionIndex,page);
			questionPage.put("is_edit_data",1);
			jsonStr = questionPage.toString();
		} catch (Exception e) {
			// On any failure the returned string is the exception message, not JSON.
			jsonStr = e.getMessage();
		}
		Log.d("TestActivity","getCoodinateInfosStr: "+ jsonStr);
		return jsonStr;
	}

	private void initData12() {}

	private void initData14() {}

	private void initData4() {}

	private void initData5() {}

	private boolean isScoreDisplay = true;
	float totalScore ;

	/**
	 * Both databases are taken from app when the activity object is constructed, before onCreate.
	 */
	private SQLiteDatabase bookDb = app.getTestDatabase();
	private SQLiteDatabase database = app.getPersonalDatabase();

	private int currentQuestionNo = 1;

	private TestInfo currentTest;

	List<TestInfo> testInfos;

	private List<String> loadedTestIds;
	private int currentIndex;
	ExamScorer testCalculator;

	private boolean isSubmitting = false;
	private boolean autoSubmit = true;
	private ImageView imageRight;
	private int savedIndex = 0;
}
