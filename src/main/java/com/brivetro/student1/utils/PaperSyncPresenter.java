/*
 * Loads the test papers for a class, shows them as rows, and prepares a download map for one paper
 * at a time. loadContent shows a progress dialog and calls loadPaperList. When the list reaches
 * listener.onListLoaded, the paper at the saved "positionEx" index is passed to fetchPracticeBean.
 * Once its question types load, downloadPaper builds a parameter map, closes the dialog and sends
 * the map to listener.onResult. The view calls onResult later: "isShow" repeats that load for a
 * chosen paper, and "practice" forwards practice parameters at once. practiceBean is shared
 * between the loader callbacks and downloadPaper.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

public class PaperSyncPresenter extends RankPageBase {
    /**
     * Log file name passed to StringUtils.logInfo by logDownload.
     */
    private final String syncFileName = "Assist_paper_speak_synchronization.class";//日志
    public DataCallback listener;
    private PracticeMainTypeByIdAndTypeBean practiceBean = null;
    private Context context;
    public ProgressDialog loadingDialog;
    private SharedPreferences prefs;
    private List<ClassPaperInfomation> paperList;
    private String extraId, classId;
    private int status = 1;
    private ScoreReportBuilder paramBuilder;
    private PracticeTypeLoader practiceBeanLoader;

    /**
     * Stores the inputs and opens the "data" SharedPreferences, which loadPaperList reads for the
     * saved list position.
     */
    public PaperSyncPresenter(Context context, String extraId, String classId, int status, DataCallback callback) {
        this.context = context;
        this.listener = callback;
        this.classId = classId;
        paramBuilder = new ScoreReportBuilder();
        practiceBeanLoader = new PracticeTypeLoader();
        prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs.edit();
        this.extraId = extraId;
        this.status = status;
    }

    /**
     * 关闭进度条
     */
    private void dismissLoading() {
        StringUtils.dismissDialog(loadingDialog);
    }

    /**
     * Closes any current dialog first, so loadingDialog refers to one dialog at a time and a
     * repeated show does not leave the older one open.
     */
    private void showLoading(String title, String message) {
        dismissLoading();
        loadingDialog = StringUtils.showProgressDialog(context, title, message);
    }

    @Override
    public void loadContent() {
        //显示弹窗
        showLoading("请稍等", "数据加载中...");
        startLoad();
    }

    public void startLoad() {
        //获取数据
        loadPaperList(classId, status);
    }

    @Override
    public <T> void onResult(T params) {
        // Expects a Map holding a String "down" and an Integer "position". A missing "position"
        // fails when it is unboxed, a null "down" fails on equals, and any other "down" value does
        // nothing.
        final Map<String, Object> res = (Map<String, Object>) params;
        final String down = (String) res.get("down");
        final int position = (int) res.get("position");
        if (down.equals("isShow")) {
            showLoading("请稍等", "数据加载中...");
            final String paperId = (String) res.get("paperId");
            logDownload("开始下载");
            // Fetches the paper's main question types. The result is only stored here, and
            // downloadPaper runs in onFinished.
            practiceBeanLoader.loadMainTypes(context, paperId, 3,
                    new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                        @Override
                        public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                            practiceBean = result;
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            practiceBean = null;
                        }

                        @Override
                        public void onError(Throwable e, boolean b) {
                            practiceBean = null;
                        }

                        // onFinished follows success, error or cancel alike, so the download map
                        // is always sent. Without types it lacks the Class, Grade and User keys.
                        @Override
                        public void onFinished() {
                            if (practiceBean != null) {
                                downloadPaper(down, position, paperId, practiceBean);
                            } else {
                                downloadPaper(down, position, paperId, null);
                            }
                        }

                    });

        } else if (down.equals("practice")) {
            // The practice path skips the dialog and loader and forwards fixed testMode and
            // examMode values with the paper data. A missing "ExWritten" fails on unboxing.
            final String paperId = (String) res.get("paperId");
            final int ExWritten = (int) res.get("ExWritten");
            Map<String, Object> params1 = new HashMap<>();
            params1.put("testMode", 3);//测试类型
            params1.put("examMode", 5);
            params1.put("position", position);
            params1.put("paperId", paperId);
            params1.put("ExWritten", ExWritten);
            params1.put("down", down);
            listener.onResult(params1, 0);
        }
    }

    /**
     * 获取试卷列表
     */
    private void loadPaperList(String extraId, int status) {
        // A fresh list on each call, so a reload replaces earlier rows instead of appending to
        // them.
        paperList = new ArrayList<>();
        new StudyDataRequester(context).fetchPaperByPackage(extraId, status, new StudyDataRequester.PaperCallback() {
            @Override
            public void OnHttpError(String msg) {
                // On a request error only the dialog is closed; the listener is not told.
                dismissLoading();
            }

            @Override
            public void onPaperLoaded(ObtainTestPaperBean data) {
                if (data != null) {
                    List<ObtainTestPaperBean.PaperListBean> paperlist = data.getPaperList();
                    for (ObtainTestPaperBean.PaperListBean bean : paperlist) {
                        ClassPaperInfomation info = new ClassPaperInfomation();
                        // Each row starts hidden, with paper type 2, the left-button text "查看练习记录"
                        // and the paper's grade id.
                        info.setPaperId(bean.getId()).setPaperName(bean.getName()).setShow(false).
                                setPaperType(2).setLeftButton("查看练习记录").setGradeId(bean.getGradeId());
                        paperList.add(info);
                    }
                    listener.onListLoaded(paperList, 0);
                    if (paperList.size() > 0) {
                        // The saved index is reset to 0 when out of range, e.g. a stored 5 with
                        // three papers gives position 0.
                        int position=prefs.getInt("positionEx",0);
                        if (position >= paperList.size()) {
                            position = 0;
                        }
                        String paperId = paperList.get(position).getPaperId();
                        fetchPracticeBean("isShow", position, paperId);
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void logDownload(String msg) {
        StringUtils.logInfo(syncFileName, msg);
    }

    /**
     * 下载试卷，获取需要的map
     */
    private void downloadPaper(String down, int position, String paperId, PracticeMainTypeByIdAndTypeBean bean) {
        Map<String, Object> map = new HashMap<>();
        // Starts from the report parameters for the paper, then adds the request keys so the
        // listener can match the map to its row.
        Map<String, Object> params = paramBuilder.buildReport(paperId, 2, 2);
        params.put("down", down);
        params.put("position", position);
        params.put("paperId", paperId);
        if (bean != null) {
            params.put("Class", bean.getClassMainTypes());
            params.put("Grade", bean.getGradeMainTypes());
            params.put("User", bean.getUserMainTypes());
            // Cleared after use so a later load that fails cannot send these main types for
            // another paper.
            practiceBean = null;
        }
        map = params;
        // The dialog is closed before the listener gets the map, so the listener may open its own
        // dialog.
        dismissLoading();
        listener.onResult(map, 0);
    }

    /**
     * 获取题型后下载试卷
     **/
    private void fetchPracticeBean(final String down, final int position, final String paperId) {
        // Same flow as the "isShow" branch of onResult; the result is stored in practiceBean until
        // onFinished sends the download map.
        practiceBeanLoader.loadMainTypes(context, paperId, 3,
                new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                    @Override
                    public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                        practiceBean = result;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        practiceBean = null;
                    }

                    @Override
                    public void onError(Throwable e, boolean b) {
                        practiceBean = null;
                    }

                    @Override
                    public void onFinished() {
                        if (practiceBean != null) {
                            downloadPaper(down, position, paperId, practiceBean);
                        } else {
                            downloadPaper(down, position, paperId, null);
                        }
                    }

                });
    }
}
