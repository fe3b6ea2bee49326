/*
 * Loads one page of written test papers for a class and turns them into ClassPaperInfomation rows
 * for the DataCallback listener. It then opens one paper automatically by fetching its question
 * main types and passing a parameter map to listener.onResult. loadContent shows a progress dialog
 * and starts the chain; the dialog is dismissed on an HTTP error, a null or empty list, or when
 * downloadPaper sends the map. onResult handles later requests keyed by "down": "isShow" repeats
 * the type fetch for a position in the loaded list, and "practice" forwards a practice map. The
 * fetch callbacks and downloadPaper share mainTypeBean, which a successful fetch fills and each
 * use clears.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class WrittenPaperDownloadPresenter extends RankPageBase {

	private Context context;
	private SharedPreferences preferences;
	private String subjectId;
	private ScoreReportBuilder paperParamsBuilder;
	private PracticeTypeLoader paperDetailLoader;
	/**
	 * Used only as the tag that recordStatus passes to DialogUtils.logInfo.
	 */
	private final String syncKey = "Assist_paper_write_synchronization.classs";
	/**
	 * Holds the last fetched main types between onSuccess and onFinished. downloadPaper, onError
	 * and onCancelled reset it, so a later fetch does not reuse them.
	 */
	private PracticeMainTypeByIdAndTypeBean mainTypeBean = null;
	public ProgressDialog progressDialog;
	private List<ClassPaperInfomation> paperInfoList;
	public DataCallback listener;
	/**
	 * Stays 1 in this class; loadPapers sends it with classId as the package id.
	 */
	private int pageIndex = 1;
	private String classId;

	public WrittenPaperDownloadPresenter(Context context, String subjectId, String cid,
			DataCallback listener) {
		this.context = context;
		this.listener = listener;
		paperParamsBuilder = new ScoreReportBuilder();
		paperDetailLoader = new PracticeTypeLoader();
		// The "data" preferences file supplies the saved paper index positionSy, which is read
		// after each list load.
		preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		preferences.edit();
		this.subjectId = subjectId;
		this.classId = cid;
	}

	private void hideProgress() {
		DialogUtils.dismissDialog(progressDialog);

	}

	/**
	 * Hides any current dialog first, so the field refers only to the newest one.
	 */
	private void showProgress(String title, String message) {
		hideProgress();
		progressDialog = DialogUtils
				.showProgressDialog(context, title, message);

	}

	/**
	 * 加载试卷列表
	 */
	private void loadPaperList(String packageId, int pageIndex) {
		// A fresh list is made on each load, so onResult positions index the most recent page.
		paperInfoList = new ArrayList<ClassPaperInfomation>();
		StudyDataRequester requester = new StudyDataRequester(context);
		requester.fetchPaperByPackage(packageId, pageIndex,
				new StudyDataRequester.PaperCallback() {

					@Override
					public void OnHttpError(String result) {
						hideProgress();
					}

					@Override
					public void onPaperLoaded(ObtainTestPaperBean paper) {
						// 加载试卷
						if (null == paper) {
							hideProgress();
							return;
						}
						List<ObtainTestPaperBean.PaperListBean> papers = paper.getPaperList();
						ClassPaperInfomation classPaperInfomation;
						for (ObtainTestPaperBean.PaperListBean bean : papers) {// 试卷对象
							classPaperInfomation = new ClassPaperInfomation();
							// Application falls back to 0 when null or empty and is otherwise
							// parsed, so "4" gives 4. A non-numeric value throws
							// NumberFormatException inside this callback.
							classPaperInfomation
									.setPaperId(bean.getId())
									.setPaperName(bean.getName())
									.setShow(false)
									.setPaperType(1)
									.setLeftButton("查看知识点")
									.setApplication(
											(bean.getApplication() != null && bean
													.getApplication().length() > 0) ? Integer
													.parseInt(bean
															.getApplication())
													: 0)
									.setGradeId(bean.getGradeId());
							paperInfoList.add(classPaperInfomation);
						}
						// The listener gets the full row list, with 0 as its second argument,
						// before any paper is opened.
						listener.onListLoaded(paperInfoList, 0);
						if (paperInfoList.size() > 0) {
							// The saved index defaults to 0. One not smaller than the list size
							// falls back to 0.
							int positionSy = preferences.getInt("positionSy", 0);
							if (positionSy >= paperInfoList.size()) {
								positionSy = 0;
							}
							String paperId = paperInfoList.get(positionSy).getPaperId();
							//获取试卷详情
							fetchPaperDetail("isShow", positionSy, paperId);
						} else {
							hideProgress();
						}
					}
				});
	}

	/**
	 * Starts from the map built by buildReport(paperId, 1, 2) and adds down, position and paperId.
	 * When types were fetched, it also adds the Class, Grade and User type lists. It then clears
	 * the shared field, hides the dialog and hands the map to the listener with 0.
	 */
	private void downloadPaper(String down, int position, String paperId, PracticeMainTypeByIdAndTypeBean mainTypeBean) {
		Map<String, Object> map = new HashMap<>();
		map = paperParamsBuilder.buildReport(paperId, 1, 2);
		map.put("down", down);map.put("position", position);map.put("paperId", paperId);
		if (mainTypeBean != null) {
			map.put("Class", mainTypeBean.getClassMainTypes());
			map.put("Grade", mainTypeBean.getGradeMainTypes());
			map.put("User", mainTypeBean.getUserMainTypes());
			this.mainTypeBean = null;
		}
		hideProgress();
		listener.onResult(map, 0);
	}

	private void recordStatus(String status) {
		DialogUtils.logInfo(syncKey, status);
	}

	/**
	 * 获取试卷试题分类
	 */
	private void fetchPaperDetail(String down, int position, String paperId) {
		// Asks for main types with type 3. downloadPaper runs from onFinished, so the listener
		// receives a map whether the fetch succeeded or failed; a failed fetch simply leaves out
		// the type lists.
		paperDetailLoader
				.fetchMainTypes(context,
						paperId,
						3,
						new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
							@Override
							public void onSuccess(
									PracticeMainTypeByIdAndTypeBean data) {
								mainTypeBean = data;
							}

							@Override
							public void onFinished() {
								if (mainTypeBean != null) {
									downloadPaper(down, position, paperId,
											mainTypeBean);
								} else {
									downloadPaper(down, position, paperId,
											null);
								}
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								mainTypeBean = null;
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								mainTypeBean = null;
							}
						});
	}

	public void loadPapers() {
		loadPaperList(classId,pageIndex);
	}

	/**
	 * Shows the progress dialog, which the load chain later dismisses, and then starts loading.
	 */
	@Override
	public   void loadContent() {
		showProgress("请稍等", "数据加载中...");
		loadPapers();
	}

	/**
	 * The map needs a String "down" and an Integer "position"; a missing position fails on
	 * unboxing. "isShow" indexes paperInfoList, so a list must have loaded first. "practice" also
	 * needs paperId and an Integer ExWritten, and sends testMode 3 and examMode 1. Any other down
	 * value does nothing.
	 */
	@Override
	public <T> void onResult(T content) {
		Map<String, Object> map = (Map<String, Object>) content;
		final String down = (String) map.get("down");
		final int position = (Integer) map.get("position");
		if(down.equals("isShow")){
			showProgress("请稍等", "数据加载中...");
			final String paperId = paperInfoList.get(position).getPaperId();
			recordStatus("开始下载");
			paperDetailLoader.fetchMainTypes(context, paperId, 3,
					new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
						@Override
						public void onSuccess(
										PracticeMainTypeByIdAndTypeBean data) {
									mainTypeBean = data;
								}

								@Override
								public void onFinished() {
									if (mainTypeBean != null) {
										downloadPaper(down, position, paperId,
												mainTypeBean);
									} else {
										downloadPaper(down, position, paperId,
												null);
									}
								}

								@Override
								public void onError(Throwable ex,
										boolean isOnCallback) {
									mainTypeBean = null;
								}

								@Override
								public void onCancelled(Callback.CancelledException cex) {
									mainTypeBean = null;
								}
							});
		}else if(down.equals("practice")){
			String paperId = (String) map.get("paperId");
			int ExWritten = (Integer) map.get("ExWritten");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("testMode", 3);
			params.put("examMode", 1);
			params.put("position", position);
			params.put("paperId", paperId);
			params.put("ExWritten", ExWritten);
			params.put("down", down);
			listener.onResult(params, 0);
		}
		
	}

}
