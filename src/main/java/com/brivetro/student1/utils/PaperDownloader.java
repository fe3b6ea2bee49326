/*
 * Loads the class paper list for the stored versionId, provinceId and cityId, then looks up one
 * paper so the caller receives a parameter map describing it. loadContent shows a progress dialog
 * and runs loadClassPaperList, whose background step fills classPapers from ReciteWordsSql and
 * whose UI step hands the list to callback.onListLoaded. A non-empty list leads to
 * checkPaperMainType for the saved index. Its result flows through submitPaperParams, which closes
 * the dialog and sends the map to callback.onResult. onResult takes such a map back and, by its
 * "down" value, either repeats the lookup or forwards a practice map. mainTypeBean is shared
 * between each lookup's callbacks and submitPaperParams.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 试卷下载/加载辅助类
 * 用于加载班级试卷列表和下载试卷
 */
public class PaperDownloader extends RankPageBase {
    
    /**
     * Needed for the dialogs, the "data" preferences and the type lookup.
     */
    private Context context;
    /**
     * The private "data" preferences, read only for the saved "positionSy" index.
     */
    private SharedPreferences prefs2;
    /**
     * Replaced with a new list on each load and returned from the background step; it is written
     * off the main thread and then read on it in onPostExecute.
     */
    private List<ClassPaperInfomation> classPapers;
    /**
     * Receives the loaded list through onListLoaded and every parameter map through onResult, in
     * each case with 0 as the second argument.
     */
    public DataCallback callback;
    /**
     * Holds the dialog currently shown; showDialog closes the earlier one before replacing it, so
     * only one is tracked at a time.
     */
    public ProgressDialog progressDialog;
    private ScoreReportBuilder paramBuilder;
    private PracticeTypeLoader paperRepository;
    /**
     * Set by a lookup's onSuccess, cleared by its onError or onCancelled, read in onFinished, and
     * cleared again in submitPaperParams once its lists are copied.
     */
    private PracticeMainTypeByIdAndTypeBean mainTypeBean = null;
    /**
     * Used only as the tag that saveLog passes to DialogUtils.logInfo.
     */
    private final String cacheKey = "Assist_paper_education_quality.class";
    
    public PaperDownloader(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
        paramBuilder = new ScoreReportBuilder();
        paperRepository = new PracticeTypeLoader();
        prefs2 = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        prefs2.edit();
    }
    
    private void dismissDialog() {
        DialogUtils.dismissDialog(progressDialog);
    }
    
    private void showDialog(String msg1, String msg2) {
        dismissDialog();
        progressDialog = DialogUtils.showProgressDialog(context, msg1, msg2);
    }
    
    /**
     * Builds the map sent to callback.onResult: the buildReport(paperId, 2, 2) map plus down,
     * position and paperId, and, when map is not null, its class, grade and user main types under
     * "Class", "Grade" and "User".
     */
    private void submitPaperParams(String down,
                                   int postion, String paperId,
                                   PracticeMainTypeByIdAndTypeBean map
    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        params = paramBuilder.buildReport(paperId, 2,2);
        params.put("down",down);
        params.put("position", postion);
        params.put("paperId", paperId);
        if (map != null) {
            params.put("Class", map.getClassMainTypes());
            params.put("Grade", map.getGradeMainTypes());
            params.put("User", map.getUserMainTypes());
            saveLog(map.getClassMainTypes().toString());
            saveLog(map.getGradeMainTypes().toString());
            saveLog(map.getUserMainTypes().toString());
            // Clearing the shared field means a later lookup starts without a leftover result.
            mainTypeBean = null;
        }
        // The dialog is closed before the map is delivered, whether or not main types were found.
        dismissDialog();
        callback.onResult(params, 0);
    }
    
    private void loadClassPapers() {
        classPapers = new ArrayList<ClassPaperInfomation>();
        
        // These keys are read from prefs, not from prefs2, and choose which papers the query
        // returns.
        String categoryId = prefs.getString("versionId");
        String provinceId = prefs.getString("provinceId");
        String cityId = prefs.getString("cityId");
        
        List<Map<String, String>> results = new ReciteWordsSql().getPapersForListening(categoryId, provinceId, cityId);
        saveLog(results.toString());
        
        // Each row becomes one hidden entry of paper type 2 with the same left button text, in the
        // query's row order; two rows with PaperId "a" and "b" give entries a, then b.
        for (Map<String, String> item : results) {
            ClassPaperInfomation paperInfo = new ClassPaperInfomation();
            paperInfo.setPaperId(item.get("PaperId"))
                    .setPaperName(item.get("PaperName"))
                    .setShow(false)
                    .setPaperType(2)
                    .setLeftButton("查看练习记录")
                    .setGradeId(item.get("GradeId"));
            classPapers.add(paperInfo);
        }
    }
    
    private void saveLog(String message) {
        DialogUtils.logInfo(cacheKey, message);
    }
    
    /**
     * Looks up the paper's main types with type 3. onFinished, which follows success, error and
     * cancel, leads to submitPaperParams, which gets the result only when one was stored.
     */
    private void checkPaperMainType(final String down,
                                    final int postion, final String paperId
    ) {

        paperRepository.loadMainType(
                context,
                paperId,
                3,
                new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                    @Override
                    public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                        mainTypeBean = result;
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        mainTypeBean = null;
                    }

                    @Override
                    public void onFinished() {
                        if (mainTypeBean != null) {
                            submitPaperParams(down,postion, paperId, mainTypeBean);
                        }else {
                            submitPaperParams(down,postion, paperId, null);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        mainTypeBean = null;
                    }
                }
        );
    }
    
    public void loadClassPaperList() {
        // doInBackground runs off the main thread and onPostExecute runs on it, so onListLoaded
        // and the start of the lookup happen on the main thread.
        new AsyncTask<Void, Integer, List<ClassPaperInfomation>>() {
            @Override
            protected List<ClassPaperInfomation> doInBackground(Void... voids) {
                loadClassPapers();
                return classPapers;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(List<ClassPaperInfomation> result) {
                super.onPostExecute(result);
                callback.onListLoaded(result, 0);
                if (result.size() > 0) {
                    // The saved index defaults to 0 and falls back to 0 when it is not below
                    // result.size().
                    final int savedPostion = prefs2.getInt("positionSy", 0);
                    final int postion = savedPostion < result.size() ? savedPostion : 0;
                    // With 3 papers and a saved index of 4, paper 0's id is used; a saved index of
                    // 2 uses paper 2's id.
                    final String paperId = result.get(postion).getPaperId();
                    checkPaperMainType( "isShow",postion, paperId);
                }else {
                    // With no papers no lookup starts, so the dialog opened by loadContent is
                    // closed here instead of in submitPaperParams.
                    dismissDialog();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }
    
    @Override
    public void loadContent() {
        // The dialog stays up across the background load and the lookup until submitPaperParams or
        // the empty-list branch closes it.
        showDialog("请稍等", "数据加载中...");
        loadClassPaperList();
    }
    
    /**
     * Expects a map with a String "down" and an Integer "position". A missing "position" fails on
     * unboxing, a missing "down" fails on equals, and values other than "isShow" and "practice" do
     * nothing.
     */
    @Override
    public <T> void onResult(T obj) {
        Map<String, Object> param = (Map<String, Object>) obj;
        final String down = (String) param.get("down");
        final int postion = (int)param.get("position");

        // Repeats checkPaperMainType's lookup but also opens a dialog and logs the start, so its
        // result again arrives through submitPaperParams with down set to "isShow".
        if (down.equals("isShow")) {
            showDialog("请稍等", "数据加载中...");
            final String paperId = (String) param.get("paperId");
            saveLog("开始下载");

            paperRepository.loadMainType(
                    context,
                    paperId,
                    3,
                    new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
                        @Override
                        public void onSuccess(PracticeMainTypeByIdAndTypeBean result) {
                            mainTypeBean = result;
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            mainTypeBean = null;
                        }

                        @Override
                        public void onFinished() {
                            if (mainTypeBean != null) {
                                submitPaperParams(down,postion, paperId, mainTypeBean);
                            }else {
                                submitPaperParams(down,postion, paperId, null);
                            }
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            mainTypeBean = null;
                        }
                }
            );
        } else if (down.equals("practice")) {
            // This branch sends no request. It copies paperId, position and "ExWritten", which
            // must be present as an Integer, into a new map with testMode 3 and examMode 4, passes
            // it straight on, and leaves any dialog as it is.
            final String paperId = (String) param.get("paperId");
            final int ExWritten = (int) param.get("ExWritten");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("testMode", 3);
            map.put("examMode", 4);
            map.put("position", postion);
            map.put("paperId", paperId);
            map.put("ExWritten", ExWritten);
            map.put("down",down);
            callback.onResult(map, 0);
        }
    }
}
