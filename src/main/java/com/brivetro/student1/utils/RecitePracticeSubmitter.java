/*
 * Runs one memory-mode word practice end to end. It loads the questions from the server, saves the
 * finished answers to the local database, updates per-word levels, uploads the saved record and
 * submits feedback. Every outcome goes to the DataCallback as a map whose "type" key names the
 * step: "practicerecord", "wordpark", "submit", "toast" or "card". Background work runs in
 * AsyncTasks or in Rx and network callbacks, and results are reported on the main thread. The
 * single progressDialog field holds the dialog of the step in progress, which the matching
 * callback dismisses. recordId is set only after a successful uploadPracticeRecord, and
 * submitFeedback sends it, so the upload has to come first.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import app.request.params.PracticeRequestParams;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_Practice_2_Assist;
import com.brivetro.student1.entity.Recite_Practice_Assist;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * prefs and baseHelper, used below but not declared here, are inherited from RankPageBase.
 */
public class RecitePracticeSubmitter extends RankPageBase{
    public DataCallback callback;
    private final String tag = "Assist_word_homework.class";
    private Context context;
    /**
     * Local database helper that performs the saves and the word level updates; it is built once
     * in the constructor.
     */
    private Recite_Practice_2_Assist assistDb;
    private List<Recite_WordsBasic> wordBasicList ;
    private List<Recite_Question> questionList;

    public ProgressDialog progressDialog ;
    /**
     * 持有外部练习变量
     */
    private List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordDataList;
    private String testId;
    //默认为空
    private String recordId;

    /**
     * testArrayId is kept as testId for loadPractice.
     */
    public RecitePracticeSubmitter(Context context, DataCallback callback,  String testArrayId, ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordDataList) {
        this.context=context;
        this.callback=callback;
        this.testId = testArrayId;
        assistDb=new Recite_Practice_2_Assist(context);
        this.wordDataList = wordDataList;
    }

    /**
     *@param list 记忆模式统计的单词id
     * @param map  单词id和单词题目的一个map
     */
    public List<String> buildResultStrings(List<String> list,Map<String,List<Recite_Question>> map) {
        List<String> resultList = new ArrayList<>();
        for (String wordId : list) {
            List<Recite_Question> questionList = map.get(wordId);
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append(questionList.get(0).getWordtext()+"C123SFFS321C");
            for (Recite_Question recite_question : questionList) {
                strBuffer.append(recite_question.getRstyle()+"C1SFFS1C");
                if (recite_question.isrAnswer()) {
                    strBuffer.append("t");
                }else {
                    strBuffer.append("f");
                }
                strBuffer.append("C123SFFS321C");
            }
            resultList.add(strBuffer.toString());
        }
        return resultList;
    }
    /**
     * 对题目去重处理
     * @param allQuestionList 所有做的题目（包括重复）
     * @return 去重后的词id
     */
    public List<String> distinctWordIds(List<Recite_Question> allQuestionList) {
        List<String> wordIds = new ArrayList<>();
        for (Recite_Question question : allQuestionList) {
            if (!wordIds.contains(question.getWordId())) {
                wordIds.add(question.getWordId());
            }
        }
        return wordIds;
    }
    /**
     * Groups questions by word id while keeping their answer order inside each group. The HashMap
     * does not keep key order, so callers take the order from distinctWordIds.
     */
    public Map<String ,List<Recite_Question>> groupByWordId(List<Recite_Question> list) {
        Map<String ,List<Recite_Question>> wordIdAndQuestion = new HashMap<>();
        //分类
        for (Recite_Question recite_question : list) {
            String wordId = recite_question.getWordId();
            if (wordIdAndQuestion.get(wordId)==null) {
                wordIdAndQuestion.put(wordId,new ArrayList<Recite_Question>());
            }
            wordIdAndQuestion.get(wordId).add(recite_question);
        }
        return wordIdAndQuestion;
    }
    /**
     * 通过之前的数据加载习题
     */
    public void loadPractice() {
        queryPracticeTests(testId);
    }
    /*
    ·保存本次练习的练习记录
     */
    public void savePracticeRecord(final List<Recite_Question> allQuestionList,
                                   final String practiceId,
                                   final String durationTime,
                                   final String completeTime) {
        AsyncTask<Void,Integer,PracticeRecordBean> task =
                new AsyncTask<Void, Integer, PracticeRecordBean>() {
                    @Override
                    protected PracticeRecordBean doInBackground(Void... params) {
                        // The practice record is saved first because SaveTestRecord needs the
                        // returned record to attach each answered question to it.
                        PracticeRecordBean one=assistDb.SavePracticeRecord(buildPracticeRecord(allQuestionList,practiceId, durationTime, completeTime));
                        assistDb.SaveTestRecord(one,allQuestionList);
                        return one;
                    }

                    @Override
                    protected void onPostExecute(PracticeRecordBean practiceRecord) {
                        super.onPostExecute(practiceRecord);
                        // Runs on the main thread after the background save; the saved record is
                        // handed back under "tspractice".
                        StringUtils.dismissDialog(progressDialog);
                        //提交反馈
                        Map<String, Object> map=new HashMap<>();
                        map.put("type", "practicerecord");
                        map.put("tspractice",practiceRecord);
                        callback.onResult(map,0);
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog =StringUtils.showProgressDialog(context, "请稍等", "正在本次保存练习记录");
                    }
                };
        task.execute();
    }
    /**
     * 创建练习记录对象
     * @param allQuestionList 本次答题列表
     * @param practiceId  练习id
     * @param durationTime 练习耗时
     * @param completeTime 完成时间
     * @return  PracticeRecordBean
     */
    private PracticeRecordBean buildPracticeRecord(List<Recite_Question> allQuestionList, String practiceId, String durationTime, String completeTime) {
        //1.得到此次得分
        int rightTimes=0;
        for (Recite_Question questionIndex : allQuestionList) {
            if (questionIndex.isrAnswer()) {
                rightTimes++;
            }
        }
        PracticeRecordBean practiceRecord2=new PracticeRecordBean();
        // Record id "0" and practice type "1" mark a locally created memory-mode record; the
        // submit time is a fixed constant, not the current time.
        practiceRecord2.setRecordId("0");
        practiceRecord2.setPracticeType("1");//表示记忆模式
        practiceRecord2.setPracticeId(practiceId);
        practiceRecord2.setCompleteTime(completeTime);
        practiceRecord2.setDurationTime(durationTime);
        String score = ""+ StringUtils.roundHalfUp(StringUtils.percentage(rightTimes,allQuestionList.size()));
        practiceRecord2.setScore(score);
        practiceRecord2.setAscore("100");
        practiceRecord2.setVersionId(prefs.getString("versionId"));
        practiceRecord2.setGradeId(prefs.getString("gradeId"));
        practiceRecord2.setUnit(prefs.getString("unitId"));
        practiceRecord2.setUserId(""+ MyApplication.getUserId());
        practiceRecord2.setSubmitTime("1970-01-01 00:00:00");
        practiceRecord2.setIscomment("0");
        return practiceRecord2;
    }
    /*
    ·对传入的单词设置wordpark等级
     */
    public void saveWordPark(final List<String> will,final Map<String,List<Recite_Question>> wordIdAndQuestion) {
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (String wrongWordId : will) {
                    List<Recite_Question> allQuestionList1 = wordIdAndQuestion.get(wrongWordId);
                    assistDb.OneWordParkLevel(allQuestionList1);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                StringUtils.dismissDialog(progressDialog);
                //提交反馈
                Map<String, Object> map=new HashMap<>();
                map.put("type", "wordpark");
                callback.onResult(map,0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog =StringUtils.showProgressDialog(context, "请稍等", "正在处理相关数据");
            }
        };
        task.execute();
    }
    /**
     * 对学生得到的反馈提交反馈
     * @param content 反馈内容
     */
    public void submitFeedback(Context context,boolean isVoice, String content) {
        new PracticeSubmitter(context).submitHomework(content, recordId, isVoice, new PracticeSubmitter.SubmitHomeworkCallback() {
            @Override
            public void onSuccess(String resultJson) {
                submitText(resultJson);
                EventBus.getDefault().post(new CountEvent(101));
            }

            @Override
            public void onFail(String msg) {
                Map<String, Object> map=new HashMap<>();
                map.put("text", msg);
                map.put("type", "toast");
                callback.onResult(map,0);
            }
        });
    }
    /**
     * 提交反馈后返回的信息
     * @param recordJson 返回的json信息
     */
    private void submitText(final String recordJson) {
        StringUtils.dismissDialog(progressDialog);
        //提交反馈
        Map<String, Object> map=new HashMap<>();
        map.put("type", "submit");
        map.put("text", recordJson);
        callback.onResult(map,0);
    }
    /**
     * 上传练习记录UploadPracticeRecordBean
     * @param practiceRecord 上传保存的练习记录
     * @param context  上下文
     */
    public void uploadPracticeRecord(PracticeRecordBean practiceRecord, Context context) {
        progressDialog =StringUtils.showProgressDialog(context, "请稍等", "正在上传练习记录");
        String localid = practiceRecord.getLocalid();
        if (TextUtils.isEmpty(localid)){
            StringUtils.dismissDialog(progressDialog);
            return;
        }
        PracticeRecordSubmitter submitter = new PracticeRecordSubmitter(context);
        Map<String,String> practiceRecordMap = submitter.loadPracticeRecord(localid);
        if (practiceRecordMap.isEmpty()) {
            StringUtils.dismissDialog(progressDialog);
            return;
        }
        List<Map<String, String>> testRecordsList = new PracticeRecordSubmitter(context).loadTestRecords(localid);
        new PracticeSubmitter(context).uploadPracticeRecord(practiceRecordMap, testRecordsList, new PracticeSubmitter.UploadRecordCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                if (uploadPracticeRecordBean!=null) {
                    // The server id of the first returned practice record becomes recordId for
                    // later feedback; an empty list would fail here.
                    UploadPracticeRecordBean.TsPracticeRecordBean practiceRecordBean = uploadPracticeRecordBean.getTs_practice_record().get(0);
                    recordId = practiceRecordBean.getId();
                    StringUtils.dismissDialog(progressDialog);
                    Map<String, Object> map=new HashMap<>();
                    map.put("text", "练习记录保存成功");
                    map.put("type", "toast");
                    callback.onResult(map,0);
                }else {
                    StringUtils.dismissDialog(progressDialog);
                    // This branch shows a Toast directly instead of notifying the callback.
                    Toast.makeText(context,"上传练习记录成功，返回数据出错",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String msg) {
                StringUtils.dismissDialog(progressDialog);
                Map<String, Object> map=new HashMap<>();
                map.put("type", "toast");
                map.put("text", msg);
                callback.onResult(map,0);
            }
        });
    }

    /**
     * Required by RankPageBase; this class loads through queryPracticeTests instead.
     */
    @Override
    public void loadContent(){

    }

    @Override
    public <T> void onResult(T data) {

    }
    /**
     * 获取网络的练习数据
     * @param testPArrayId 测试id
     */
    public void queryPracticeTests(final String testPArrayId) {
        final List<String> wordIdList = new ArrayList<>();
        progressDialog =StringUtils.showProgressDialog(context, "请稍等", "正在查询题目中...");
        //开始请求。
        PracticeRequestParams params = new PracticeRequestParams();
        RetrofitHandler.init().getPracticeTests(params.getTestParams("1", testPArrayId, "0", null))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                        if (practiceTestsBean!=null) {
                            if (practiceTestsBean.getInfo()!=null) {
                                if (practiceTestsBean.getInfo().getTests()!=null) {
                                    List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordData = practiceTestsBean.getInfo().getTests().getWordData();
                                    if (wordData!=null) {
                                        if (wordData.size()>0) {
                                            for (int i = 0; i <wordData.size(); i++) {
                                                wordIdList.add(wordData.get(i).getId());
                                            }
                                        }
                                    }
                                    // When no word ids came back, questionList keeps whatever an
                                    // earlier query left in the field.
                                    if (wordIdList.size()>0) {
                                        wordBasicList = baseHelper.getWordsBasicFromTests("0",wordDataList);
                                        //已经完成题目的加载。
                                        questionList = new Recite_Practice_Assist().getCapacityList(context, wordBasicList);
                                    }
                                    if (questionList == null || questionList.size()<=0) {
                                        callback.onSelect(0);
                                    }else {
                                        // Copies the questions at the indexes that
                                        // StringUtils.randomSubset returns for (size - 1, size),
                                        // in that order, so the list handed to the callback
                                        // follows the subset's order.
                                        List<Integer> subset = StringUtils.randomSubset(questionList.size() - 1, questionList.size());
                                        List<Recite_Question> smallQuestionList = new ArrayList<>();
                                        for (Integer i : subset) {
                                            smallQuestionList.add(questionList.get(i));
                                        }
                                        callback.onListLoaded(smallQuestionList,0);
                                    }
                                }
                            }
                        }
                        // Reached on every success path, including a null or incomplete response,
                        // so the dialog never outlives the request.
                        StringUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    protected void onFailure(String error) {
                        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                        StringUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {
                        // Registered under "getPracticeTests" so the subscription can be disposed
                        // through RxDisposableManagerImpl.
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests",disposable);
                    }
                });
    }
    /**
     * 统计练习中做对多少道
     * @param questionList 题目列表
     * @return 做对的个数
     */
    public int countRightAnswers(List<Recite_Question> questionList) {
        int wrongTimes = 0;
        for (Recite_Question question : questionList) {
            if (question.isrAnswer()) {
                wrongTimes++;
            }
        }
        return wrongTimes;
    }
    /**
     *@param list 记忆模式统计的数据(相对于提交练习后的list,不包括重复的单词)
     *@param map  单词和单词题目的一个map
     */
    public void showResultCard(List<String> list,Map<String,List<Recite_Question>> map) {
        List<String> strings = buildResultStrings(list, map);
        //显示卡片View
        Map<String, Object> resultMap=new HashMap<>();
        resultMap.put("text", "练习记录保存成功");
        resultMap.put("type", "card");
        resultMap.put("resultList", strings);
        callback.onResult(resultMap,0);
    }
}
