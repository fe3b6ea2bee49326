/*
 * Builds HTML lists of micro-lecture cards for a web page along two paths. loadWeikeHtml fetches
 * lectures for a test through PracticeWeikesLoader and renders them with buildWeikeHtml, which
 * also keeps the flattened list in weikes. buildHomeworkHtml reads the local database instead: the
 * test's knowledge ids, the homework video ids for each, duplicates removed, one knowledge row per
 * video, converted by MicroLectureHelper and rendered by buildMicroHtml. Each card carries its
 * list index in its click handlers. downloadWeike and playWeike take such an index and re-convert
 * weikes, so they depend on buildWeikeHtml having run first.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.net.callback.ResultCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import com.brivetro.student1.entity.ResultVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroLectureHtmlBuilder {

	private Context context;
	private TeachTargetLoader videoDao; // 视频Dao

	private List<Integer> videoIds = new ArrayList<Integer>();
	private PreferenceStore settings; // 本地存储
	private MicroLectureHelper studyDataDao; // 微课StudyData
	private List<MicroLectureStudyData> studyDataList = new ArrayList<MicroLectureStudyData>();
	private List<MicroLectureStudyData> currentStudyData; // 当前微课数据
	private List<String> knowledgeIds = new ArrayList<String>();
	private List<Integer> homeworkIds = new ArrayList<Integer>(); // 家庭作业视频IdList
	private ResultVideoBean currentVideo; // 当前视频
	private List<ResultVideoBean> videoBeans = new ArrayList<ResultVideoBean>(); // 视频实体对象List
	private List<Map<String, Integer>> videoKnowledgeMaps = new ArrayList<Map<String, Integer>>();
	private List<Map<String, Integer>> allKnowledgeMaps = new ArrayList<Map<String, Integer>>(); // 包含知识点Map集合
	/**
	 * Both statics are set once when the class loads and are shared by every instance.
	 * queryKnowledgeMaps later replaces database with a fresh read handle.
	 */
	private static MyApplication app = MyApplication.getInstance();
	private static SQLiteDatabase database = app.getReadDatabase();

	/**
	 * A second helper that serves only downloadWeike and playWeike.
	 */
	private MicroLectureHelper weikeStudyDao;

	/**
	 * Filled by buildWeikeHtml in card order, so card i corresponds to weikes.get(i).
	 */
	private List<MicroLectureStudyDataNew.TestWeikes.Weikes> weikes; // 微课列表

	public MicroLectureHtmlBuilder(Context context) {
		this.context = context;
		videoDao = new TeachTargetLoader(context);
		studyDataDao = new MicroLectureHelper(context);
		settings = new PreferenceStore(context);
		currentStudyData = new ArrayList<MicroLectureStudyData>();
		weikes = new ArrayList<MicroLectureStudyDataNew.TestWeikes.Weikes>();
		weikeStudyDao = new MicroLectureHelper(context);
	}

	/**
	 * null is written out as the text "null". Any other text is HTML-escaped, so a tag in a title
	 * shows as text.
	 */
	private static String htmlText(String s) {
		return s == null ? "null" : TextUtils.htmlEncode(s);
	}

	/**
	 * Makes text safe as a single-quoted JavaScript argument inside a double-quoted onclick
	 * attribute. Backslashes are doubled first so the escapes added afterwards are not doubled
	 * again. Then quotes and line breaks are escaped, and the whole string is HTML-encoded; the
	 * browser decodes the entities before it runs the script. For example, a'b becomes a\'b and
	 * then a\&#39;b.
	 */
	private static String jsArg(String s) {
		if (s == null) {
			return "null";
		}
		return TextUtils.htmlEncode(s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r"));
	}

	/***
	 * 负责构建微课html
	 * 
	 * @param weikeData
	 * @return html
	 */
	public String buildWeikeHtml(MicroLectureStudyDataNew weikeData) {
		String html = "";
		List<MicroLectureStudyDataNew.TestWeikes.Weikes> list = new ArrayList<MicroLectureStudyDataNew.TestWeikes.Weikes>();
		// Any exception, such as a null field on a lecture, ends the loop. Whatever HTML was built
		// before it is returned, and it always starts with the title.
		try {
			html += buildTitleHtml();

			// 将所有的微课放入list中返回回来
			for (List<MicroLectureStudyDataNew.TestWeikes> weikesList : weikeData
					.getTestWeikes()) {
				for (MicroLectureStudyDataNew.TestWeikes micro : weikesList) {
					list.addAll(micro.getWeikes());
				}
			}
			// weikes is replaced before rendering, so the indices used in the cards match the list
			// that downloadWeike and playWeike convert.
			weikes = list;
			String wordFrequency = "";
			String wordFrequencyDisplay = "";
			String coreDisplay = "";
			String difficultDisplay = "";
			String vipDisplay = "";
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Frequency code "0" hides the badge, "1" labels it 高频 and "2" labels it 中频.
					if (list.get(i).getWordFrequency().equals("0")) {
						// 不显示任何高低频词
						wordFrequencyDisplay = "none";
					} else {
						wordFrequencyDisplay = "inline-block";
						if (list.get(i).getWordFrequency().equals("1")) {
							// 显示高频词
							wordFrequency = "高频";
						} else if (list.get(i).getWordFrequency().equals("2")) {
							// 显示中频词
							wordFrequency = "中频";
						}
					}

					if (list.get(i).getCore().equals("0")) {

						coreDisplay = "none";
					} else {
						coreDisplay = "inline-block";
					}

					if (list.get(i).getDifficult().equals("0")) {
						difficultDisplay = "none";
					} else {
						difficultDisplay = "inline-block";
					}

					// freeWeike "0" marks a paid lecture that gets the VIP icon. The icon is added
					// only in that case, so vipDisplay is always inline-block when it is used.
					if (list.get(i).getFreeWeike().equals("0")) {
						vipDisplay = "inline-block";
					} else {
						vipDisplay = "none";
					}
					// Card i gets the id father{i} and its play image gets son{i}. The same i is
					// passed to microPosition and as the last argument of playMicroVideo.
					html += "<div id=\"father"
							+ i
							+ "\" class=\"micro\" onclick=\"microPosition("
							+ i + ")\">";
					html += "<div class=\"div_micro_title\">";
					if (list.get(i).getFreeWeike().equals("0")) {
						html += "<img class=\"weike_vip\" display=\""
								+ vipDisplay
								+ "\" src=\"file:///android_asset/img/weike_vip.png\" />";
					}
					html += "<span class=\"micro_title\" display=\"inline-block\" style=\"width:230px;word-wrap:break-word;white-space:nowrap;text-overflow:ellipsis;overflow:hidden;margin-right:20px;\">"
							+ htmlText(list.get(i).getFileName()) + "</span>";
					html += "</div>";
					html += "<span class=\"micro_tags\" style=\"width:230px;word-wrap:break-word;white-space:nowrap;text-overflow:ellipsis;overflow:hidden;\" >"
							+ htmlText(list.get(i).getTags()) + "</span>";
					html += "<div class=\"micro_info\">";
					// 高频词，若wordFrequency==0，那么将这块内容隐藏
					html += "<div class=\"micro_level\" style=\"display:"
							+ wordFrequencyDisplay + "\"><span class=\"micro_text\">" + wordFrequency
							+ "</span></div>";
					// 核心
					html += "<div class=\"micro_core\" style=\"display:"
							+ coreDisplay + "\"><span class=\"micro_text\">核心</span></div>";
					// 难点
					html += "<div class=\"micro_difficult\" style=\"display:"+ difficultDisplay+ "\"><span class=\"micro_text\">难点</span></div>";
					html += "</div>";
					html += "<img class=\"micro_arrow\" src=\"file:///android_asset/img/micro_arrow.png\" />";
					// The arguments are md5, an empty image URL, the file name, the id and the
					// index. Apostrophes in the name are turned into '#' before jsArg runs, so no
					// quote needs escaping there.
					html += "<img id=\"son"
							+ i
							+ "\" class=\"micro_play\" src=\"file:///android_asset/img/micro_play.png\" onclick=\"playMicroVideo('"
							+ jsArg(list.get(i).getMd5())
							+ "','','"
							+ jsArg(list.get(i).getFileName().replaceAll("'", "#"))
							+ "',"
							+ list.get(i).getId()
							+ ","
							+ i
							+ ")\" />";
					html += "</div>";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}

	/***
	 * 负责构建微课html
	 * 
	 * @param list 微课集合
	 * @return html
	 */
	public String buildMicroHtml(List<MicroLectureStudyData> list) {
		// Keeps the given list as the current data. There is no try/catch, so a null element or an
		// empty list behaves differently here: an empty list returns "". The caller adds the
		// title.
		currentStudyData = list;
		String wordFrequency = "";
		String wordFrequencyDisplay = "";
		String coreDisplay = "";
		String difficultDisplay = "";
		String vipDisplay = "";
		String html = "";
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Uses the same codes as buildWeikeHtml, but as ints: 0 hides the badge, 1 means
				// 高频 and 2 means 中频. freeWeike 0 adds the VIP icon.
				if (list.get(i).getWordFrequency() == 0) {
					// 不显示任何高低频词
					wordFrequencyDisplay = "none";
				} else {
					wordFrequencyDisplay = "inline-block";
					if (list.get(i).getWordFrequency() == 1) {
						// 显示高频词
						wordFrequency = "高频";
					} else if (list.get(i).getWordFrequency() == 2) {
						// 显示中频词
						wordFrequency = "中频";
					}
				}

				if (list.get(i).getCore() == 0) {

					coreDisplay = "none";
				} else {
					coreDisplay = "inline-block";
				}

				if (list.get(i).getDifficult() == 0) {
					difficultDisplay = "none";
				} else {
					difficultDisplay = "inline-block";
				}

				if (list.get(i).getFreeWeike() == 0) {
					vipDisplay = "inline-block";
				} else {
					vipDisplay = "none";

				}
				html += "<div id=\"father"
						+ i
						+ "\" class=\"micro\" onclick=\"microPosition("
						+ i + ")\">";
				html += "<div class=\"div_micro_title\">";
				if (list.get(i).getFreeWeike() == 0) {
					html += "<img class=\"weike_vip\" display=\"" + vipDisplay
							+ "\" src=\"file:///android_asset/img/weike_vip.png\" />";
				}
				html += "<span class=\"micro_title\" display=\"inline-block\" style=\"width:230px;word-wrap:break-word;white-space:nowrap;text-overflow:ellipsis;overflow:hidden;margin-right:20px;\">"
						+ htmlText(list.get(i).getTitle()) + "</span>";
				html += "</div>";
				html += "<span class=\"micro_tags\" style=\"width:230px;word-wrap:break-word;white-space:nowrap;text-overflow:ellipsis;overflow:hidden;\" >"
						+ htmlText(list.get(i).getTags()) + "</span>";
				html += "<div class=\"micro_info\">";
				// 高频词，若wordFrequency==0，那么将这块内容隐藏
				html += "<div class=\"micro_level\" style=\"display:"
						+ wordFrequencyDisplay + "\"><span class=\"micro_text\">" + wordFrequency
						+ "</span></div>";
				// 核心
				html += "<div class=\"micro_core\" style=\"display:" + coreDisplay
						+ "\"><span class=\"micro_text\">核心</span></div>";
				// 难点
				html += "<div class=\"micro_difficult\" style=\"display:"+ difficultDisplay+ "\"><span class=\"micro_text\">难点</span></div>";
				html += "</div>";
				html += "<img class=\"micro_arrow\" src=\"file:///android_asset/img/micro_arrow.png\" />";
				// Unlike the network path, this call passes the lecture's image URL as its second
				// argument.
				html += "<img id=\"son"
						+ i
						+ "\" class=\"micro_play\" src=\"file:///android_asset/img/micro_play.png\" onclick=\"playMicroVideo('"
						+ jsArg(list.get(i).getMd5()) + "','"
						+ jsArg(list.get(i).getImageUrl()) + "','" + jsArg(list.get(i).getTitle().replaceAll("'", "#"))
						+ "'," + list.get(i).getId() + "," + i + ")\" />";
				html += "</div>";
			}
		}
		return html;
	}

	/***
	 * 微课标题
	 * 
	 * @return html
	 */
	public String buildTitleHtml() {
		// A fixed header reading 相关微课 placed between two icons; it takes no input.
		String html = "";
		html += "<div class=\"title_micro\" align=\"center\">";
		html += "<div class=\"title_img\" style=\"margin-right:5px;\"><img style=\"width:9px;height:6px;\" src=\"file:///android_asset/img/weike_title_icon.png\" /></div>";
		html += "<div class=\"title_text\"><span class=\"weike_title\" style=\"display:block;text-align:center;\">相关微课</span></div>";
		html += "<div class=\"title_img\" style=\"margin-left:5px;\"><img style=\"width:9px;height:6px;\" src=\"file:///android_asset/img/weike_title_icon.png\" /></div>";
		html += "</div>";
		return html;
	}

	/***
	 * 根据测评id查询knowledge
	 * 
	 * @param testId
	 * @return
	 */
	public List<String> queryKnowledgeIds(String testId) {
		List<String> knowledgeIds = new ArrayList<String>(); // 关联学习目标
		// testId is inserted without quotes, so it must be a bare number for the SQL to parse. The
		// query returns distinct ids ordered by KnowledgeType, or an empty list when there are
		// none.
		String sql = "select distinct KnowledgeId from ts_link_knowldge where TestId = "
				+ testId;
		sql += " order by KnowledgeType";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				knowledgeIds.add(cursor.getString(cursor
						.getColumnIndex("KnowledgeId")));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return knowledgeIds;
	}

	/***
	 * 加载微课study data
	 */
	public List<MicroLectureStudyData> loadStudyData(
			List<Map<String, Integer>> allKnowledgeMaps) {
		// clear empties the list object that the previous call returned before the field is
		// replaced. A caller still holding that earlier result will see it empty.
		studyDataList.clear();
		studyDataList = studyDataDao.convertMaps(allKnowledgeMaps, true);
		return studyDataList;
	}

	/***
	 * 根据知识点id查询Map
	 * 
	 * @param knowledgeId
	 * @return
	 */
	public List<Map<String, Integer>> queryKnowledgeMaps(String videoId,
			String knowledgeId, String versionId) {
		List<Map<String, Integer>> knowledgeMaps = new ArrayList<Map<String, Integer>>();

		// Takes a fresh read handle, which also replaces the static handle used by
		// queryKnowledgeIds.
		database = app.getReadDatabase();
		int fileId;
		int wordFrequency;
		int core;
		int freeWeike;
		int difficult;
		// videoId and versionId are inserted unquoted, while knowledgeId is quoted. limit 0,1
		// means the list holds at most one map, with the keys fileId, wordFrequency, core,
		// difficult and freeWeike.
		String sql = "select DISTINCT file_id,word_frequency,core,difficult,free_weike from ts_course_knowledge where "
				+ "ts_course_knowledge.file_id = "
				+ videoId
				+ " and version_id = "
				+ versionId
				+ " and ts_course_knowledge.knowledge_id = "
				+ "'"
				+ knowledgeId + "' limit 0,1";
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Map<String, Integer> map = new HashMap<String, Integer>();
					fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
					wordFrequency = cursor.getInt(cursor
							.getColumnIndex("word_frequency"));
					core = cursor.getInt(cursor.getColumnIndex("core"));
					difficult = cursor.getInt(cursor
							.getColumnIndex("difficult"));
					freeWeike = cursor.getInt(cursor
							.getColumnIndex("free_weike"));
					map.put("fileId", fileId);
					map.put("wordFrequency", wordFrequency);
					map.put("core", core);
					map.put("difficult", difficult);
					map.put("freeWeike", freeWeike);
					knowledgeMaps.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return knowledgeMaps;
	}

	/**
	 * 根据知识点Id获取视频
	 */
	public List<Integer> queryVideoIds(String kid, String columnId,
			String videoType) {
		// As in loadStudyData, the old list is cleared and then replaced by the loader's result.
		videoIds.clear();
		videoIds = videoDao.loadVersionIds(kid, columnId, videoType, "");
		return videoIds;
	}

	public String buildHomeworkHtml(String testId) {
		String html = "";

		// All the per-call lists are reset, so calling this repeatedly does not add onto the
		// previous test's data.
		knowledgeIds.clear();
		homeworkIds.clear();
		videoBeans.clear();
		videoKnowledgeMaps.clear();
		allKnowledgeMaps.clear();

		knowledgeIds = queryKnowledgeIds(testId);
		if (knowledgeIds.size() > 0) {
			for (int i = 0; i < knowledgeIds.size(); i++) {
				// 根据Kid获取视频Id List,videoType为homework
				homeworkIds = queryVideoIds(knowledgeIds.get(i), "", "homework");
				// Each pair of knowledge id and video id becomes one bean, so a video linked to
				// two knowledge ids appears twice until the step below removes it.
				if (homeworkIds.size() > 0) {
					for (int j = 0; j < homeworkIds.size(); j++) {
						currentVideo = new ResultVideoBean();
						currentVideo
								.setVideoId(String.valueOf(homeworkIds.get(j)));
						currentVideo.setKnowledgeId(knowledgeIds.get(i));
						videoBeans.add(currentVideo);
					}
				}
			}
		}

		// 去除重复
		if (videoBeans.size() > 0) {
			// For each m, the scan runs backward from the end and removes later copies of the same
			// video id. The first copy is kept along with its knowledge id. Going backward means a
			// removal never skips an element. For example, ids [5,7,5,5] become [5,7] when m is 0.
			for (int m = 0; m < videoBeans.size(); m++) {
				for (int n = videoBeans.size() - 1; n > m; n--) {
					if (videoBeans.get(n).getVideoId()
							.equals(videoBeans.get(m).getVideoId())) {
						videoBeans.remove(n);
					}
				}
			}
		}

		List<MicroLectureStudyData> list = new ArrayList<MicroLectureStudyData>();

		if (videoBeans.size() > 0) {
			for (int k = 0; k < videoBeans.size(); k++) {
				// Uses the versionId stored in preferences. Each video adds at most one row.
				videoKnowledgeMaps = queryKnowledgeMaps(
						videoBeans.get(k).getVideoId(), videoBeans.get(k)
								.getKnowledgeId(),
						settings.getString("versionId"));
				allKnowledgeMaps.addAll(videoKnowledgeMaps);
			}
			list = loadStudyData(allKnowledgeMaps);
		}

		// With no rows the result is "", so the title appears only when at least one card follows
		// it.
		if (allKnowledgeMaps.size() > 0) {
			html += buildTitleHtml();
			html += buildMicroHtml(list);
		}
		return html;
	}

	/**
	 * 加载微课web
	 */
	public void loadWeikeHtml(String testId,final WeikeLoadCallback callback) { 
		
		// An array is used because the anonymous callback cannot assign a local variable.
		final String[] result = {""};
		
		// The request is asynchronous, so this method returns before any callback method runs.
		new PracticeWeikesLoader(context).fetchPracticeWeikes(
				"0", testId,
				new ResultCallback() {

					@Override
					public <T> void onSuccess(T data) {
						MicroLectureStudyDataNew weikeData = (MicroLectureStudyDataNew) data;
						// onEmpty covers a null response, null groups or an empty group list.
						// Groups that hold no lectures still reach onSuccess, with HTML that
						// contains only the title.
						if(weikeData!=null && weikeData.getTestWeikes()!=null && weikeData.getTestWeikes().size()>0){
							result[0] = buildWeikeHtml(weikeData);
							callback.onSuccess(result[0]);
						}else{
							callback.onEmpty();
						}
					}

					@Override
					public void onFail(String errorMsg) {
						callback.onError(errorMsg);
					}
				});
		
	}

	/** 回调 */
	public interface WeikeLoadCallback {
		/**
		 * Each load ends in exactly one of these three methods.
		 */
		void onSuccess(String html);

		void onError(String msg);
		
		void onEmpty();
	}
	
	/**查看微课详情*/
	public  void downloadWeike(int currentPosition){
		
		// The whole weikes list is converted again on every call. get throws
		// IndexOutOfBoundsException if currentPosition falls outside that list.
		currentStudyData = new ArrayList<MicroLectureStudyData>();
		currentStudyData = weikeStudyDao.convertWeikes(weikes, true);
		MicroLectureStudyData microStudyData = currentStudyData.get(currentPosition);
		
		weikeStudyDao.showIntroPopup(microStudyData);
	}
	
	/**播放微课*/
	public  void playWeike(int currentPosition){
		
		currentStudyData = new ArrayList<MicroLectureStudyData>();
		currentStudyData = weikeStudyDao.convertWeikes(weikes, true);
		// A null or empty conversion does nothing, but a position past the end still throws.
		if(currentStudyData!=null && currentStudyData.size()>0){
			MicroLectureStudyData microStudyData = currentStudyData.get(currentPosition);
			weikeStudyDao.playCourse(context, microStudyData);
		}
	}
}
