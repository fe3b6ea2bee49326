/*
 * Static helpers used across the app. They compare typed answers after punctuation and whitespace
 * normalization, build JavaScript array literals, and sort lists of numbers or maps by a numeric
 * key. Others format times and durations, manage dialogs, toasts and window dimming, map type and
 * scene codes to Chinese labels, and scale scores. The methods are independent apart from a few
 * internal calls to twoDigits, normalizePunctuation, calcWidth and showAppToast. The public static
 * fields are process-wide state that outlives any one screen.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static Map<String,List<Recite_Question>>questionCache;
    public static List<String>titleList;
	public static String currentTitle;
	/**
	 * Shared by showToast, so repeated messages replace the text of one Toast instead of queuing
	 * new ones. It keeps the Context from its first creation.
	 */
	public static Toast toast;

	/**
	 * Exactly 1 clears the dim-behind flag; any other alpha turns dimming on before the attributes
	 * are written back.
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		if (alpha == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
	}
	public static void showToast(Context context, String text){
		if(toast==null)
			toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
		else{
			toast.setText(text);
		}
		toast.show();
	}
	/**
	 * Returns size copies of the placeholder marker; a size of 0 or less gives an empty list.
	 */
	public static List<String>getStubList(int size){
		List<String >stubList=new ArrayList<String >();
		for (int i=0;i<size;i++){
			stubList.add("(#SFFS#)");
		}
		return stubList;
	}
	/**
	 * Pads only 0 to 9, so 7 gives "07", while 12 gives "12" and -3 gives "-3".
	 */
	public static String twoDigits(int n) {
		return (n >= 0 && n < 10) ? "0" + n : n + "";
	}

	/**
	 * Groups grade_id values under their version_id, keeping input order and duplicates. For
	 * example, rows (1,a), (1,b), (2,c) give {1=[a,b], 2=[c]}. A row without version_id is grouped
	 * under the null key.
	 */
	public static Map<String, List<String>> analyseGrades(List<Map<String, String>> list) {
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		for (Map<String, String> map : list) {
			String version_id = map.get("version_id");
			if (result.get(version_id) == null) {
				result.put(version_id, new ArrayList<String>());
				result.get(version_id).add(map.get("grade_id"));
			} else {
				result.get(version_id).add(map.get("grade_id"));
			}
		}
		return result;
	}

	/**
	 * A null answer returns false; otherwise both sides go through normalizePunctuation before
	 * comparing.
	 */
	public static boolean equalsNormalized(String answer, String c) {
		return answer != null && normalizePunctuation(answer).equals(normalizePunctuation(c));
	}

	/**
	 * Only answer is trimmed and has runs of spaces collapsed; c is compared unchanged, and tabs
	 * or newlines are not collapsed.
	 */
	public static boolean equalsTrimmed(String answer, String c) {
		return answer != null && answer.trim().replaceAll(" +", " ").equals(c);
	}

	public static String normalizePunctuation(String s) {
		s.contains(",");
		// Each full-width mark, including curly quotes, is replaced by its ASCII form, so
		// "Hi，Tom。" becomes "Hi,Tom.".
		if (s.contains("，")) {
			s = s.replace("，", ",");
		}
		s.contains(".");
		if (s.contains("。")) {
			s = s.replace("。", ".");
		}
		s.contains("\"");
		if (s.contains("“")) {
			s = s.replace("“", "\"");
		}
		if (s.contains("”")) {
			s = s.replace("”", "\"");
		}
		s.contains("!");
		if (s.contains("！")) {
			s = s.replace("！", "!");
		}
		s.contains(";");
		if (s.contains("；")) {
			s = s.replace("；", ";");
		}
		s.contains(":");
		if (s.contains("：")) {
			s = s.replace("：", ":");
		}
		s.contains("\'");
		if (s.contains("‘")) {
			s = s.replace("‘", "\'");
		}
		if (s.contains("’")) {
			s = s.replace("’", "\'");
		}
		// Each match covers at most 8 whitespace characters, so a run of 10 spaces becomes two
		// spaces while shorter runs become one. The result is then trimmed.
		Pattern pattern = Pattern.compile("\\s{1,8}");
		Matcher m = pattern.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, " ");
		}
		s = m.appendTail(sb).toString().trim();
		return s;
	}

	public static void showDataError(Context context) {
		showAppToast(context, "数据请求失败");
	}
	/**
	 * Produces a JavaScript constructor call such as new Array("a","b\"c"). Double quotes are
	 * backslash-escaped but backslashes are not, and an empty list gives "new Array()".
	 */
	public static String toJsArray(List<String> list) {
		StringBuffer jsArray = new StringBuffer();
		jsArray.append("new Array(");
		for (int i = 0; i < list.size(); i++) {

			if (i == 0) {
				jsArray.append("\"" + list.get(i).replace("\"", "\\\"") + "\"");
			} else {
				jsArray.append(",\"" + list.get(i).replace("\"", "\\\"") + "\"");
			}
		}
		jsArray.append(")");
		String result = jsArray.toString();
		// Any "; ;" sequence inside the elements is collapsed to ";" after escaping.
		if (result.contains("; ;")) {
			result = result.replaceAll("; ;", ";");
		}
		return result;
	}

	/**
	 * Same output as toJsArray but from an array, and without the "; ;" collapse.
	 */
	public static String toJsArrayFromArray(String array[]) {
		StringBuffer jsArray = new StringBuffer();
		jsArray.append("new Array(");
		for (int i = 0; i < array.length; i++) {

			if (i == 0) {
				jsArray.append("\"" + array[i].replace("\"", "\\\"") + "\"");
			} else {
				jsArray.append(",\"" + array[i].replace("\"", "\\\"") + "\"");
			}
		}
		jsArray.append(")");
		return jsArray.toString();
	}

	/**
	 * Type 1 casts elements to Integer and type 2 parses them as decimal strings. Any other type
	 * compares every pair as equal, which leaves the list order unchanged. order true sorts
	 * ascending; false sorts descending.
	 */
	public static <T> void sortList(List<T> list, int type, final boolean order) {
		Collections.sort(list, new Comparator<T>() {

			@Override
			public int compare(T lhs, T rhs) {
				int left = 0;
				int right = 0;
				switch (type) {
				case 1:
					left = (Integer) lhs;
					right = (Integer) rhs;
					break;
				case 2:
					left = Integer.parseInt((String) lhs);
					right = Integer.parseInt((String) rhs);
					break;
				}
				if (order) {
					return left - right;
				} else {
					return right - left;
				}
			}

		});
	}

	/**
	 * Sorts maps by the value under key: type 1 expects numeric strings and type 2 expects Integer
	 * values. Other types leave the order unchanged.
	 */
	public static <T> void sortMaps(List<T> list, final String key, int type, final boolean order) {
		Collections.sort(list, new Comparator<T>() {

			@Override
			public int compare(T lhs, T rhs) {
				int left = 0;
				int right = 0;
				switch (type) {
				case 1:
					left = Integer.parseInt((String) (((Map<String, Object>) lhs).get(key)));
					right = Integer.parseInt((String) (((Map<String, Object>) rhs).get(key)));
					;
					break;
				case 2:
					left = (Integer) (((Map<String, Object>) lhs).get(key));
					right = (Integer) (((Map<String, Object>) rhs).get(key));
					break;
				}
				if (order) {
					return left - right;
				} else {
					return right - left;
				}
			}

		});
	}

	/**
	 * Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
	 */
	public static String formatDuration(int second) {
		StringBuffer recordedBuffer = new StringBuffer();
		int minutes = second / 60;
		if (minutes >= 10) {
			recordedBuffer.append(minutes);
		} else {
			recordedBuffer.append("0" + minutes);
		}

		recordedBuffer.append(":");
		int seconds = second % 60;
		if (seconds >= 10) {
			recordedBuffer.append(seconds);
		} else {
			recordedBuffer.append("0" + seconds);
		}
		return recordedBuffer.toString();
	}

	/**
	 * Any exception thrown while checking or dismissing the dialog is swallowed.
	 */
	public static void dismissDialog(ProgressDialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The returned dialog is already showing and cannot be cancelled by the user; the caller must
	 * dismiss it, for example with dismissDialog.
	 */
	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);

		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	public static List<Integer> randomSubset(int totalCount, int subsetCount) {
		List<Integer> subset = new ArrayList<Integer>();
		// When subsetCount is below totalCount, or either count is 0, the result is the plain
		// sequence 0 to subsetCount-1, so (5,3) gives [0,1,2].
		if (subsetCount < totalCount || subsetCount == 0 || totalCount == 0) {
			if (subsetCount != 0) {
				for (int i = 0; i < subsetCount; i++) {
					subset.add(i);
				}
			}
		} else {
			// Otherwise distinct values are drawn from 0 to totalCount inclusive until subsetCount
			// are held, so (3,3) gives three different numbers out of 0 to 3.
			Random r = new Random();
			while (true) {
				int index = r.nextInt(totalCount + 1);
				boolean flag = false;
				for (Integer in : subset) {
					if (in.equals(index)) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					subset.add(index);
				}
				if (subset.size() >= subsetCount) {
					break;
				}
			}
		}
		return subset;
	}

	/**
	 * Truncates toward zero through a float, so "12.7" gives "12"; text without a dot is returned
	 * unchanged.
	 */
	public static String toIntString(String s) {
		if (s.contains(".")) {
			s = String.valueOf((int) Float.parseFloat(s));
		}
		return s;
	}

	/**
	 * The context argument is ignored; the toast is always built on the application context.
	 */
	public static void showAppToast(Context context, String msg) {
		Toast.makeText(MyApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Maps codes "1" to "11" to word-form labels; any other value, including null, returns "#**#".
	 */
	public static String typeName(String t) {
		if ("1".equals(t)) {
			return "比较级";
		} else if ("2".equals(t)) {
			return "最高级";
		} else if ("3".equals(t)) {
			return "过去式";
		} else if ("4".equals(t)) {
			return "过去分词";
		} else if ("5".equals(t)) {
			return "复数";
		} else if ("6".equals(t)) {
			return "现在分词";
		} else if ("7".equals(t)) {
			return "第三人称单数";
		} else if ("8".equals(t)) {
			return "同义词";
		} else if ("9".equals(t)) {
			return "反义词";
		} else if ("10".equals(t)) {
			return "中文释义";
		} else if ("11".equals(t)) {
			return "单词原型";
		}
		return "#**#";
	}

	/**
	 * Rebuilds the list through a HashSet, so the element order afterwards follows set iteration,
	 * not the input. The list must support clear and addAll.
	 */
	public static <T> void removeDuplicates(List<T> list) {
		if (list != null) {
			Set<T> set = new HashSet<T>();
			set.addAll(list);
			list.clear();
			list.addAll(set);
		}
	}

	/**
	 * Empty text or up to 10 characters gives 20; each extra character adds 1, capped at 30. So 15
	 * characters gives 25, and 25 characters would give 35 but returns 30.
	 */
	public static int calcWidth(String text) {
		if (!TextUtils.isEmpty(text)) {
			int length = text.length();
			if (length > 10) {
				length = 20 + length - 10;
				if (length > 30) {
					return 30;
				} else {
					return length;
				}
			} else {
				return 20;
			}
		} else {
			return 20;
		}
	}
	public static int calcWidthOrDefault(String text,int type){
		if(type==2)
			return calcWidth(text);
		else
			return 20;
	}

	/**
	 * Given values, one entry per value with an empty title; given null, size entries all set to
	 * 0.
	 */
	public static List<TitleValueEntity> buildValueEntities(List<Integer> charInfo,int size) {
		List<TitleValueEntity> list = new ArrayList<TitleValueEntity>();
		if (charInfo != null) {
			for (int i : charInfo) {
				TitleValueEntity entity = new TitleValueEntity("", i);
				list.add(entity);
			}
		} else {
			for (int i = 0; i < size; i++) {
				TitleValueEntity entity = new TitleValueEntity("", 0.0F);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * Any scene id not listed, including null, returns an empty title.
	 */
	public static String getSceneTitle(String mSceneId) {
		String title = "";
		if ("1100".equals(mSceneId)) {
			title = "听对话或独白，选图";
		} else if ("1200".equals(mSceneId)) {
			title = "听对话或独白，选答案";
		} else if ("1300".equals(mSceneId)) {
			title = "听录音，完成信息记录表";
		} else if ("1400".equals(mSceneId)) {
			title = "朗读短文";
		} else if ("1500".equals(mSceneId)) {
			title = "情景对话";
		} else if ("1600".equals(mSceneId)) {
			title = "话题简述";
		} else if ("1700".equals(mSceneId)) {
			title = "短文理解";
		} else if ("1800".equals(mSceneId)) {
			title = "听写句子";
		} else if ("1900".equals(mSceneId)) {
			title = "课外阅读";
		} else if ("2100".equals(mSceneId)) {
			title = "词汇";
		} else if ("2200".equals(mSceneId)) {
			title = "单项选择";
		} else if ("2300".equals(mSceneId)) {
			title = "短文填词";
		} else if ("2400".equals(mSceneId)) {
			title = "改写句子";
		} else if ("2500".equals(mSceneId)) {
			title = "句子翻译";
		} else if ("2600".equals(mSceneId)) {
			title = "任务型阅读";
		} else if ("2700".equals(mSceneId)) {
			title = "书面表达";
		} else if ("2800".equals(mSceneId)) {
			title = "完型填空";
		} else if ("2900".equals(mSceneId)) {
			title = "阅读理解";
		} else if ("3000".equals(mSceneId)) {
			title = "补全对话";
		} else if ("3100".equals(mSceneId)) {
			title = "句子配对";
		} else if ("3200".equals(mSceneId)) {
			title = "短文翻译";
		} else if ("3300".equals(mSceneId)) {
			title = "阅读理解2";
		} else if ("4100".equals(mSceneId)) {
			title = "朗读句子（上海高中）";
		} else if ("4200".equals(mSceneId)) {
			title = "情景提问（上海高中）";
		} else if ("4300".equals(mSceneId)) {
			title = "看图说话（上海高中）";
		} else if ("4400".equals(mSceneId)) {
			title = "快速应答（上海高中）";
		} else if ("4500".equals(mSceneId)) {
			title = "听短文回答问题（上海高中）";
		} else if ("4600".equals(mSceneId)) {
			title = "朗读短文（上海高中）";
		} else if ("4700".equals(mSceneId)) {
			title = "模仿朗读（上海高中）";
		} else if ("4800".equals(mSceneId)) {
			title = "角色扮演（上海高中）";
		} else if ("4900".equals(mSceneId)) {
			title = "故事复述（上海高中）";
		} else if ("5100".equals(mSceneId)) {
			title = "朗读句子（上海A卷）";
		} else if ("5200".equals(mSceneId)) {
			title = "朗读短文（上海A卷）";
		} else if ("5300".equals(mSceneId)) {
			title = "快速应答（上海A卷）";
		} else if ("5400".equals(mSceneId)) {
			title = "情景描述（上海A卷）";
		} else if ("6100".equals(mSceneId)) {
			title = "连词成句（小学）";
		} else if ("6200".equals(mSceneId)) {
			title = "听力填空（小学）";
		} else if ("6300".equals(mSceneId)) {
			title = "三会四会（小学）";
		} else if ("6400".equals(mSceneId)) {
			title = "知识点试题（小学）";
		} else if ("7100".equals(mSceneId)) {
			title = "转述信息（衢州）";
		} else if ("8100".equals(mSceneId)) {
			title = "听录音选答案（上海高中）";
		} else if ("8200".equals(mSceneId)) {
			title = "听录音填表（上海高中）";
		} else if ("8300".equals(mSceneId)) {
			title = "朗读短文（上海高中）";
		} else if ("8400".equals(mSceneId)) {
			title = "话题简述（上海高中）";
		}
		return title;
	}

	/**
	 * app_id is ignored; the paid grade list comes from the application.
	 */
	public static List<String>getAppList(String app_id){
		return MyApplication.getPaidGradeIds();
	}
	public static void logInfo(String tag,String msg){
		Log.i(tag, msg);
	}
	public static String currentTime() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;
		// Time.month is zero-based, hence the +1; the result has the form yyyy-MM-dd HH:mm:ss.
		return year + "-" + twoDigits(month + 1) + "-" + twoDigits(date) + " " + twoDigits(hour) + ":"
				+ twoDigits(minute) + ":" + twoDigits(second);
	}
	public static int roundHalfUp(float a) {  
        //四舍五入  
        int b = (int) a;
        if(a-b>=.5){
        	return b+1;
        }else{
        	return b;
        }
    }  
	public static float scoreFromRate(float rate,boolean cardNormal){
		float score=0;
		// In normal mode, 70 plus 0.3 times the rate, with 97 and above raised to 100: rate 80
		// gives 94, rate 90 gives 100. Otherwise 0.3 times the rate, with 8 or less dropped to 0:
		// rate 20 gives 0, rate 50 gives 15.
		if(cardNormal){
			score=rate*0.3f+70;
			if(score>=97){
				score=100;
			}
		}else{
			score=rate*0.3f;
			if(score<=8){
				score=0;
			}
		}
		return score;
	}
	public static float percentage(float current, float total) {
		// A total of 0 gives Infinity, or NaN when current is also 0, under float division.
		return (current / total) * 100;
	}
}
