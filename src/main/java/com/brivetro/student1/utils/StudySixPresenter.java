/*
 * Loads a summary message for six study practice types and turns it into a fixed list of six
 * StudySixDataBean entries for the DataCallback. loadContent starts requestSixMessage, whose
 * loader callback stores the result in sixMessage; onFinished then makes sure sixMessage exists,
 * filling empty lists if nothing arrived, and calls loadData. loadData runs buildStudyData on an
 * AsyncTask background thread, then on the main thread closes progressDialog and passes the list
 * to the listener with a style code. sixMessage is shared between the callback and the background
 * build, so the build must start only after the callback has set it.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.entity.BookClassRanks;
import com.brivetro.student1.entity.BookGradeRanks;
import com.brivetro.student1.entity.Count;
import com.brivetro.student1.entity.PersonalRank;
import com.brivetro.student1.entity.SixMessageBean;
import com.brivetro.student1.entity.StudySixDataBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 学习六项数据加载器
 * <p>
 * 负责加载和整合学习模块所需的六项数据
 * </p>
 */
public class StudySixPresenter extends RankPageBase {
    
    /** 上下文对象 */
    private Context context;
    
    /** 测试数据构建工具 */
    private TestSqlBuilder calculator;
    
    /** 数据加载回调 */
    private DataCallback listener;
    
    /** 六维信息数据 */
    private SixMessageBean sixMessage;
    
    /** 进度对话框 */
    private ProgressDialog progressDialog;
    
    /** 是否使用第一种样式回调 */
    private boolean isPrimaryMode;
    
    /** 日志标签 */
    private final String logTag = "Assist_study.class";

     /**
     * 构造函数
     * 
     * @param context 上下文
     * @param listener 数据加载回调
     */
    public StudySixPresenter(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
        // Selects the style code handed to onListLoaded: 1 while this stays true, 2 otherwise.
        isPrimaryMode = true;
    }
    
    /**
     * 请求六维信息数据
     * <p>
     * 加载六维信息数据，结束后构建列表；未取得数据时使用空列表
     * </p>
     */
    private void requestSixMessage(){
        // Within this flow only onFinished calls loadData, so nothing is built unless the loader
        // invokes onFinished.
        new PracticeTypeLoader().loadSixMessage(context, new PracticeTypeLoader.MainTypeCallback<SixMessageBean>() {
			@Override
			public void onSuccess(SixMessageBean sixMessageBean) {
				// Stored in the field rather than used here, because building waits for
				// onFinished.
				sixMessage = sixMessageBean;
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				// The dialog is closed and the onLoadError hook runs, which does nothing in this
				// class; sixMessage is not touched, so it is null on a first load or still holds
				// an earlier load's data, since it is replaced only on success.
				StringUtils.dismissDialog(progressDialog);
                onLoadError();
			}
			@Override
			public void onCancelled(Callback.CancelledException e) {
				
			}
			@Override
			public void onFinished() {
                // Fallback for a load that produced no bean: four empty lists give buildStudyData
                // non-null lists, so it still returns all six entries with default names and zero
                // values.
                if(sixMessage==null){
                    sixMessage = new SixMessageBean();
                    sixMessage.setCount(new ArrayList<Count>());
                    sixMessage.setPersonalRank(new ArrayList<PersonalRank>());
                    sixMessage.setBookClassRanks(new ArrayList<BookClassRanks>());
                    sixMessage.setBookGradeRanks(new ArrayList<BookGradeRanks>());
                }
                loadData();
			}
		});

    }
    
    /**
     * 构建六项学习数据
     * <p>
     * 解析六维信息数据，构建学习模块所需的完整数据列表
     * </p>
     * 
     * @return 六项学习数据列表
     */
    private List<StudySixDataBean> buildStudyData() {
        // TestSqlBuilder is created lazily on the first build and kept for later builds.
        if(calculator==null){
            calculator = new TestSqlBuilder();
        }
        List<StudySixDataBean> newsList = new ArrayList<>();
        DbHolder db = new DbHolder(context);
        // Logs the versionId, gradeId and unitId values read through prefs under logTag; the list
        // built below does not depend on them.
        StringUtils.logInfo(logTag,prefs.getString("versionId")+"--"+prefs.getString("gradeId")+"--"+prefs.getString("unitId"));
        // sixMessage is dereferenced here, so this method requires it to be non-null, as
        // requestSixMessage's onFinished ensures before calling loadData.
        List<Count> counts = sixMessage.getCount();
        List<PersonalRank> personalRanks = sixMessage.getPersonalRank();
        List<BookClassRanks> bookClassRanks = sixMessage.getBookClassRanks();
        List<BookGradeRanks> bookGradeRanks = sixMessage.getBookGradeRanks();
        if(sixMessage!=null) {
            // Each of the six blocks looks up one type key and fills one entry the same way: name
            // and number from the matching Count, level from the PersonalRank, class and grade
            // level from the book ranks, and 0 or a fixed Chinese name when a lookup returns null.
            // Example: if findCount(counts, "8") returns a Count with count 12 and
            // findPersonalRank returns null, this entry gets that Count's name, number 12, level 0
            // and test mode 8.
            StudySixDataBean studySixDataBean1 = new StudySixDataBean();
            Count count = null;
            PersonalRank personalRank = null;
            // Count and PersonalRank are looked up only when counts is non-empty, so with an empty
            // counts list every entry keeps level 0 even if personalRanks has data. count and
            // personalRank start null once here and each later block reassigns both under the same
            // condition, so no block inherits an earlier block's match.
            if(counts!=null && counts.size()>0){
                count = findCount(counts, "8");
                personalRank = findPersonalRank(personalRanks, "8");
            }
            studySixDataBean1.setTypeName(count==null? "写作文":count.getName());
            studySixDataBean1.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean1.setNumber(count==null? 0:count.getCount());
            studySixDataBean1.setTestMode(8);
            // Class and grade ranks are looked up whatever the counts list holds.
            BookClassRanks bookClassRank = findBookClassRank(bookClassRanks,"8");
            BookGradeRanks bookGradeRank = findBookGradeRank(bookGradeRanks,"8");
            studySixDataBean1.setClasslevel(bookClassRank==null?0:bookClassRank.getLevel());
            studySixDataBean1.setGradelevel(bookGradeRank==null?0:bookGradeRank.getLevel());
            newsList.add(studySixDataBean1);

            StudySixDataBean studySixDataBean2 = new StudySixDataBean();
            if(counts!=null && counts.size()>0){
                count = findCount(counts, "9");
                personalRank = findPersonalRank(personalRanks, "9");
            }
            studySixDataBean2.setTypeName(count==null? "背课文":count.getName());
            studySixDataBean2.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean2.setNumber(count==null? 0:count.getCount());
            studySixDataBean2.setTestMode(9);
            BookClassRanks bookClassRank2 = findBookClassRank(bookClassRanks,"9");
            BookGradeRanks bookGradeRank2 = findBookGradeRank(bookGradeRanks,"9");
            studySixDataBean2.setClasslevel(bookClassRank2==null?0:bookClassRank2.getLevel());
            studySixDataBean2.setGradelevel(bookGradeRank2==null?0:bookGradeRank2.getLevel());
            newsList.add(studySixDataBean2);

            StudySixDataBean studySixDataBean3 = new StudySixDataBean();
            if(counts!=null && counts.size()>0){
                personalRank = findPersonalRank(personalRanks, "10");
                count = findCount(counts, "10");
            }
            studySixDataBean3.setTypeName(count==null? "练词汇":count.getName());
            studySixDataBean3.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean3.setNumber(count==null? 0:count.getCount());
            // Key "10" is paired with test mode 19, so the lookup key and the test mode differ for
            // this entry.
            studySixDataBean3.setTestMode(19);
            BookClassRanks bookClassRank3 = findBookClassRank(bookClassRanks,"10");
            BookGradeRanks bookGradeRank3 = findBookGradeRank(bookGradeRanks,"10");
            studySixDataBean3.setClasslevel(bookClassRank3==null?0:bookClassRank3.getLevel());
            studySixDataBean3.setGradelevel(bookGradeRank3==null?0:bookGradeRank3.getLevel());
            newsList.add(studySixDataBean3);


            StudySixDataBean studySixDataBean4 = new StudySixDataBean();
            if(counts!=null && counts.size()>0){
                count = findCount(counts, "7");
                personalRank = findPersonalRank(personalRanks, "7");
            }
            studySixDataBean4.setTypeName(count==null? "练口语":count.getName());
            studySixDataBean4.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean4.setNumber(count==null? 0:count.getCount());
            studySixDataBean4.setTestMode(7);
            BookClassRanks bookClassRank4 = findBookClassRank(bookClassRanks,"7");
            BookGradeRanks bookGradeRank4 = findBookGradeRank(bookGradeRanks,"7");
            studySixDataBean4.setClasslevel(bookClassRank4==null?0:bookClassRank4.getLevel());
            studySixDataBean4.setGradelevel(bookGradeRank4==null?0:bookGradeRank4.getLevel());
            newsList.add(studySixDataBean4);

            StudySixDataBean studySixDataBean5 = new StudySixDataBean();
            if(counts!=null && counts.size()>0){
                count = findCount(counts, "6");
                personalRank = findPersonalRank(personalRanks, "6");
            }
            studySixDataBean5.setTypeName(count==null? "练听力":count.getName());
            studySixDataBean5.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean5.setNumber(count==null? 0:count.getCount());
            studySixDataBean5.setTestMode(6);
            BookClassRanks bookClassRank5 = findBookClassRank(bookClassRanks,"6");
            BookGradeRanks bookGradeRank5 = findBookGradeRank(bookGradeRanks,"6");
            studySixDataBean5.setClasslevel(bookClassRank5==null?0:bookClassRank5.getLevel());
            studySixDataBean5.setGradelevel(bookGradeRank5==null?0:bookGradeRank5.getLevel());
            newsList.add(studySixDataBean5);

            StudySixDataBean studySixDataBean6 = new StudySixDataBean();
            if(counts!=null && counts.size()>0){
                count = findCount(counts, "30");
                personalRank = findPersonalRank(personalRanks, "30");
            }
            studySixDataBean6.setTypeName(count==null? "学语法":count.getName());
            studySixDataBean6.setLevel(personalRank==null?0:personalRank.getLevel());
            studySixDataBean6.setNumber(count==null? 0:count.getCount());
            // Key "30" is paired with test mode 11.
            studySixDataBean6.setTestMode(11);
            BookClassRanks bookClassRank6 = findBookClassRank(bookClassRanks,"30");
            BookGradeRanks bookGradeRank6 = findBookGradeRank(bookGradeRanks,"30");
            studySixDataBean6.setClasslevel(bookClassRank6==null?0:bookClassRank6.getLevel());
            studySixDataBean6.setGradelevel(bookGradeRank6==null?0:bookGradeRank6.getLevel());
            newsList.add(studySixDataBean6);
        }
        // Holds six entries in the fixed key order 8, 9, 10, 7, 6, 30.
        return newsList;
    }
    
    /**
     * 加载数据并更新界面
     * <p>
     * 启动异步任务构建数据，并通过回调通知界面更新
     * </p>
     */
    public void loadData() {
        // doInBackground runs buildStudyData off the main thread; onPostExecute runs on the main
        // thread, where the dialog is closed and the listener is called.
        new AsyncTask<Void, Integer, List<StudySixDataBean>>(){

            @Override
            protected List<StudySixDataBean> doInBackground(Void... params) {
                return buildStudyData();
            }

            @Override
            protected void onPostExecute(List<StudySixDataBean> list) {
                super.onPostExecute(list);
                StringUtils.dismissDialog(progressDialog);
                if(isPrimaryMode) {
                    listener.onListLoaded(list, 1);
                }else{
                    listener.onListLoaded(list, 2);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }
    
    /**
     * 加载数据
     * <p>
     * 启动六维信息数据加载流程
     * </p>
     */
    @Override
    public void loadContent() {
        // Each call starts a new load and, when the loader finishes, a new build and listener
        // callback.
        requestSixMessage();
    }

    /**
     * 数据加载结果回调
     * 
     * @param result 加载结果
     * @param <T> 结果类型
     */
    @Override
    public <T> void onResult(T result) {

    }

    /**
     * 数据加载错误处理
     */
    public void onLoadError() {

    }
}
