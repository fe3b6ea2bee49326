/*
 * Loads a package's paper list and, for one selected paper, its practice main types, then hands
 * both to a DataCallback. loadContent shows a progress dialog and fetches the papers for the class
 * id and position. The list goes to onListLoaded, and the paper at the saved "positionSy" index
 * has its main types loaded. When that load ends, downloadPaper builds a parameter map with the
 * types and passes it to onResult. onResult is also the entry point for later requests: "isShow"
 * repeats the types load for a given paper and "practice" forwards practice settings.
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

public class PaperDownloadPresenter extends RankPageBase {
    private Context context;
    private String classId;
    private int position = 1;
    /**
     * Receives the paper list and every parameter map built here.
     */
    public DataCallback resultListener;

    private ScoreReportBuilder paramBuilder;
    private PracticeTypeLoader practiceTypeLoader;

    private List<ClassPaperInfomation> paperList;
    private SharedPreferences preferences;

    /**
     * Tag used for the sync log lines written by logSync.
     */
    private final String storageKey = "Assist_paper_speak_synchronization.class";

    public ProgressDialog progressDialog;
    /**
     * Holds the main types from the last successful load until onFinished passes them on; both
     * types loads share it.
     */
    private PracticeMainTypeByIdAndTypeBean currentBean = null;

    @Override
    public void loadContent() {
        showProgress("请稍等", "数据加载中...");
        startLoad();
    }

    private String subjectId;

    public PaperDownloadPresenter(Context context, String subject, String cid,
                                  int i, DataCallback callback) {
        this.context = context;
        this.resultListener = callback;
        this.classId = cid;
        paramBuilder = new ScoreReportBuilder();
        practiceTypeLoader = new PracticeTypeLoader();
        // Private preferences file "data", read for the saved positionSy index.
        preferences = context.getSharedPreferences("data",
                context.MODE_PRIVATE);
        preferences.edit();
        this.subjectId = subject;
        this.position = i;
    }

    private void dismissProgress() {
        StringUtils.dismissDialog(this.progressDialog);
    }



    /**
     * 加载试卷集合
     *
     */
    private void loadPaperList(String cid, int i) {
        // Rebuilt on each load, so the list reported to onListLoaded holds only the latest result.
        paperList = new ArrayList<>();
        StudyDataRequester requester = new StudyDataRequester(this.context);
        StudyDataRequester.PaperCallback callback = new StudyDataRequester.PaperCallback() {

            @Override
            public void OnHttpError(String result) {
                // On an HTTP error only the dialog is closed; resultListener is not told.
                dismissProgress();
            }

            @Override
            public void onPaperLoaded(ObtainTestPaperBean result) {
                if (result != null) {
                    List<ObtainTestPaperBean.PaperListBean> paper_list = result.getPaperList();
                    // Each paper becomes an entry of type 2, hidden, with a fixed left-button
                    // label and its grade id.
                    for (ObtainTestPaperBean.PaperListBean p : paper_list) {
                        ClassPaperInfomation paperInfomation = new ClassPaperInfomation();
                        paperInfomation.setPaperId(p.getId())
                                .setPaperName(p.getName()).setShow(false)
                                .setPaperType(2).setLeftButton("查看练习记录")
                                .setGradeId(p.getGradeId());
                        paperList.add(paperInfomation);
                    }
                    // The list is reported before the types load, including when it is empty.
                    resultListener.onListLoaded(paperList,0);
                    if (paperList.size() > 0) {        //试卷包不为空
                        //加载下载的状态isShow
                        int index = preferences.getInt("positionSy",
                               0);
                        // A saved "positionSy" index that is not below the list size falls back
                        // to the first paper.
                        if (index >= paperList.size()) {
                            index = 0;
                        }
                        String paperid = paperList.get(index).getPaperId();

                        fetchPracticeType("isShow", index, paperid);
                    }else{
                        dismissProgress();
                    }

                } else {
                    dismissProgress();
                }
            }

        };
        requester.fetchPaperByPackage(cid,
                i, callback);

    }


    /**
     * Starts from buildReport(paperId, 2, 2) and adds the request kind, position and paper id;
     * Class, Grade and User are added only when types were loaded, so receivers must allow their
     * absence.
     */
    private void downloadPaper(String down, int position, String paperId, PracticeMainTypeByIdAndTypeBean temp) {
        Map<String, Object> map = new HashMap<String, Object>();
        map = paramBuilder.buildReport(paperId,  2, 2);
        map.put("down", down);
        map.put("position", position);
        map.put("paperId", paperId);

        if(temp != null){

            map.put("Class",  temp.getClassMainTypes());
            map.put("Grade", temp.getGradeMainTypes());
            map.put("User", temp.getUserMainTypes());

            logSync(temp.getClassMainTypes().toString());
            logSync(temp.getGradeMainTypes().toString());
            logSync(temp.getUserMainTypes().toString());

            // Cleared after use so the next load cannot pick up these types.
            currentBean = null;

        }

        // Closes the dialog opened by loadContent or onResult before reporting.
        dismissProgress();
        resultListener.onResult(map,0);
    }

    private void logSync(String log) {
        StringUtils.logInfo(storageKey,log);
    }

    /**
     * onSuccess only stores the result; the map is sent from onFinished, which also follows
     * onError and onCancelled, then with no types.
     */
    private void fetchPracticeType(final String down, final int position,final String paperId) {
        // Passes type 3 to loadMainTypes, the same value the load in onResult uses.
        practiceTypeLoader.loadMainTypes(context, paperId, 3, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
            @Override
            public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                currentBean = result;
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
                currentBean = null;
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback){
                currentBean = null;
            }

            @Override
            public void onFinished() {
                if(currentBean != null){
                    downloadPaper(down, position, paperId, currentBean);
                }else{
                    downloadPaper(down, position, paperId, null);
                }
            }
        });
    }

    public void startLoad() {
        loadPaperList(this.classId, this.position);
    }


    private void showProgress(String title, String message) {
        dismissProgress();
        progressDialog = StringUtils.showProgressDialog(this.context, title,
                message);
    }

    /**
     * Expects a map with a String "down" and an Integer "position"; a missing value fails on the
     * equals call or the unboxing. Values of down other than isShow and practice do nothing.
     */
    @Override
    public  <T> void onResult(T object){
        Map<String, Object> result = (Map<String, Object>) object;
        String down = (String) result.get("down");
        int position = (int) result.get("position");

        if(down.equals("isShow")) {
            // isShow reopens the dialog; downloadPaper closes it once the types load finishes.
            showProgress("请稍等", "数据加载中...");
            final  String paperId = (String) result.get("paperId");

            logSync("开始下载");

            practiceTypeLoader.loadMainTypes(context, paperId, 3, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                @Override
                public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                    currentBean = result;
                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                    currentBean = null;
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback){
                    currentBean = null;
                }

                @Override
                public void onFinished() {
                   if(currentBean != null){
                       downloadPaper(down, position, paperId, currentBean);
                   }else{
                       downloadPaper(down, position, paperId, null);
                   }
                }
            });

        }else if(down.equals("practice")) {
            String paperId = (String) result.get("paperId");
            // practice also needs an Integer "ExWritten"; the forwarded map fixes testMode 3 and
            // examMode 4, and no request is made.
            int ExWritten = (int) result.get("ExWritten");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("testMode", 3);
            map.put("examMode", 4);
            map.put("position", position);
            map.put("paperId",paperId);
            map.put("ExWritten", ExWritten );
            map.put("down", down);
            resultListener.onResult(map,0);
        }
    }

}
