/*
 * Loads the papers of a class for display and then loads the practice type data for one selected
 * paper. loadContent opens a progress dialog, fetches the class's papers with exam mode 1, turns
 * them into ClassPaperInfomation rows for view.onListLoaded, and then loads main types for the
 * paper at the remembered position. The main types arrive through a loader callback and are parked
 * in practiceMainType until onFinished. dispatchPaper then merges them into a report map, closes
 * the dialog and sends the map to view.onResult. onResult also takes requests from the view:
 * "isShow" repeats the main-type load for a chosen paper, and "practice" sends back a map of mode
 * settings.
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

public class PaperListPresenter extends RankPageBase {

    private Context context;
    public ProgressDialog progressDialog;
    //日志标签
    private final String cacheKey = "Assist_paper_write_extend.classs";
    //试卷数据集合
    private List<ClassPaperInfomation> paperList;
    //数据请求参数构建
    private ScoreReportBuilder paramBuilder;
    private SharedPreferences preferences;
    private PracticeTypeLoader paperRepository;
    public DataCallback view;
    private String classId;
    private PracticeMainTypeByIdAndTypeBean practiceMainType = null;
    /**
     * Passed as the exam mode when papers are fetched; it is never changed.
     */
    private int type = 1;
    private String userId;

    public PaperListPresenter(Context context,String userId,String cid,DataCallback dataCallBack) {
        this.context = context;
        this.view = dataCallBack;
        this.paramBuilder = new ScoreReportBuilder();
        this.paperRepository = new PracticeTypeLoader();
        this.preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        this.preferences.edit();
        this.userId = userId;
        this.classId = cid;

    }

    public void loadPapers() {
        getNavCurrentPaper(classId, type);
    }

    /**
     * Shows the dialog before the fetch; dispatchPaper or one of the empty or failed paths in
     * getNavCurrentPaper closes it again.
     */
    @Override
    public void loadContent() {
        showProgress("请稍等", "数据加载中...");
        loadPapers();
    }


    @Override
    public <T> void onResult(T data) {
        // The map must hold "down" and "position", and "position" must be an Integer, or the cast
        // and unboxing throw before any branch is chosen.
        Map<String, Object> params = (Map<String, Object>)data;
        String down =  (String)params.get("down") ;
        int position = (int)params.get("position");
        if (down.equals("isShow")) {
            showProgress("请稍等", "数据加载中...");

            String paperId = (String) params.get("paperId");
            saveState("开始下载");
            // Same flow as fetchPracticeType, using loader mode 3; the result is held in
            // practiceMainType and dispatched only from onFinished.
            paperRepository.load(context, paperId, 3, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                @Override
                public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                    practiceMainType = result;
                }

                @Override
                public void onFinished() {
                    // onError and onCancelled clear practiceMainType, so onFinished then
                    // dispatches without main types and the dialog still closes.
                    if (practiceMainType != null) {
                        dispatchPaper(down, position, paperId,practiceMainType);
                    } else {
                        dispatchPaper(down, position,paperId, null);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    practiceMainType = null;
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {practiceMainType = null;
                }
            });

        } else if (down.equals("practice")) {

            String paperId = (String) params.get("paperId");
            // The cast unboxes, so the map must hold an Integer under "ExWritten".
            int ExWritten =  (int)params.get("ExWritten");
            Map<String, Object> reportData = new HashMap<>();
            // Fixed modes for practice: test mode 3 and exam mode 2, together with the caller's
            // position, paper and flag.
            reportData.put("testMode", 3);
            reportData.put("examMode", 2);
            reportData.put("position", position);
            reportData.put("paperId", paperId);
            reportData.put("ExWritten", ExWritten);
            reportData.put("down", down);
            view.onResult(reportData, 0);
        }
    }


    private void showProgress(String title, String message) {
        // Any dialog still open is closed first, so repeated loads never stack two dialogs.
        dismissProgress();
        progressDialog = DialogUtils.showProgressDialog(context, title, message);
    }
    private void dismissProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    private void saveState(String msg) {
        //打印日志
        DialogUtils.logInfo(cacheKey,msg);
    }

    private void getNavCurrentPaper(String classId, int examMode) {
        // A new list is created on each call, so the view always receives a fresh list rather than
        // an extended one.
        paperList = new ArrayList<>();
        StudyDataRequester studyDataRequester = new StudyDataRequester(context);
        studyDataRequester.fetchPaperByPackage(classId, examMode, new StudyDataRequester.PaperCallback(){
            @Override
            public void onPaperLoaded(ObtainTestPaperBean data) {
                if(data!= null){
                    for (ObtainTestPaperBean.PaperListBean paper : data.getPaperList()) {
                        ClassPaperInfomation paperInfo = new ClassPaperInfomation();
                        int examintion;
                        // An empty or missing application value counts as 0; any other value must
                        // be numeric or parseInt throws.
                        if(paper.getApplication() != null && paper.getApplication().length()>0){
                            examintion = Integer.parseInt(paper.getApplication());
                        }else{
                            examintion = 0;
                        }
                        paperInfo
                                .setPaperId(paper.getId())
                                .setPaperName(paper.getName())
                                .setShow(false)
                                .setPaperType(1)
                                .setLeftButton("查看知识点")
                                .setApplication(examintion)
                                .setGradeId(paper.getGradeId());
                        paperList.add(paperInfo);
                    }
                    // The list goes to the view before the default paper loads. The progress
                    // dialog stays open until dispatchPaper runs, the list turns out empty or no
                    // data arrives.
                    view.onListLoaded(paperList,0);
                    //默认加载数据
                    if(paperList.size()>0){
                        // The remembered position defaults to 0. A position at or beyond the list
                        // size falls back to 0.
                        int positionEx = preferences.getInt("positionEx",0);
                        if (positionEx >= paperList.size()) {
                            positionEx = 0;
                        }
                        String paperId =paperList.get(positionEx).getPaperId();
                        // Loads main types for the default paper as "isShow", the same request
                        // type the view sends when it opens a paper.
                        fetchPracticeType("isShow", positionEx, paperId);
                    }else{
                        dismissProgress();
                    }
                }else{
                    dismissProgress();
                }


            }
            @Override
            public void OnHttpError(String err) {
                dismissProgress();
            }
        });
    }

    private void fetchPracticeType(String down, int position, String paperId) {
        // The result is held in practiceMainType until onFinished, which dispatches the paper with
        // or without main types.
        paperRepository.load(context, paperId, 3, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
            @Override
            public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                practiceMainType = result;
            }

            @Override
            public void onFinished() {
                if (practiceMainType != null) {
                    dispatchPaper(down, position, paperId, practiceMainType);
                } else {
                    dispatchPaper(down, position, paperId, null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                practiceMainType = null;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                practiceMainType = null;
            }
        });
    }

    private void dispatchPaper(String down, int position,String paperId, PracticeMainTypeByIdAndTypeBean result) {
        Map<String, Object> data = new HashMap<>();
        // The report parameters come from ScoreReportBuilder; the empty HashMap created above is
        // replaced and never used.
        data = paramBuilder.buildReport(paperId, 1, 2);
        data.put("down", down);
        data.put("position", position);
        data.put("paperId",paperId);
        if (result != null) {
            data.put("Class", result.getClassMainTypes());
            data.put("Grade", result.getGradeMainTypes());
            data.put("User", result.getUserMainTypes());
            // Cleared after use, so the next paper load does not pick up this paper's main types.
            practiceMainType = null;
        }
        dismissProgress();
        view.onResult(data,0);
    }


}
