/*
 * Lists the user's saved questions from the local SQLite database, with mode 2 and mode 3 choosing
 * question type 0 or 1, a title and a set of preference keys. loadData runs loadQuestions on an
 * AsyncTask. The filter preferences become SQL conditions, the rows become QuestionDetail objects,
 * and the result replaces the questions field and a new WrongBookAdapter on the main thread. The
 * list's scroll offset and the tapped row are written to activity preferences and applied again
 * after a reload. Tapping the title, or an action from the adapter, starts a practice screen for
 * the listed test IDs, and any activity result reloads the list.
 */
package com.brivetro.student1.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.QuestionDetail;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import de.greenrobot.event.EventBus;

import app.adapter.WrongBookAdapter;
import app.net.callback.SimpleCallback;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuestionFragment extends Fragment implements AbsListView.OnScrollListener{
    private View rootView;
    private ListView listView;
    private TextView titleText;
    private LinearLayout listContainer;
    private TextView emptyText;
    private int mode;
    private List<QuestionDetail> questions;
    private WrongBookAdapter adapter;
    private SQLiteDatabase database;
    /**
     * Always true once onCreateView has run; it only gates the first loadData call.
     */
    private boolean loaded;
    private AsyncTask<Void,Integer,List<QuestionDetail>> loadTask;
    private PurchaseGuard loadingHelper;
    private ProgressDialog progressDialog;
    private SharedPrefsHelper prefStore;
    private int firstVisiblePosition;
    private int firstItemTop;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set from CountEvent. A positive value makes restoreScrollPosition clear the selected row and
     * reset it to 0.
     */
    private int pendingPosition;
    /**
     * Turns true only after a row is selected in this view, so a reload restores scroll and
     * selection only after such a tap.
     */
    private boolean restoreScroll;
    /**
     * -1 means no row is selected. Tapping the same row again returns it to -1.
     */
    private int selectedPosition;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps the pool between 2 and 4 threads. With 8 cores, min(7, 4) = 4 and max(2, 4) = 4; with
     * 2 cores, min(1, 4) = 1, which is raised to 2.
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    public static QuestionFragment newInstance(int mode) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preference helpers, mode and database must be ready before initViews,
        // bindPracticeButton and loadData read them.
        rootView = inflater.inflate(R.layout.fragment_question, null);
        prefStore=new SharedPrefsHelper(getActivity());
        prefs=getActivity().getPreferences(Context.MODE_PRIVATE);
        // onCreateView can run several times for one fragment, while unregistering happens only in
        // onDestroy, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        prefsEditor=prefs.edit();
        if(getArguments() != null){
            mode = getArguments().getInt("mode");
        }
        database = MyApplication.getInstance().getWriteDatabase();
        questions = new ArrayList<>();
        loadingHelper=new PurchaseGuard(getActivity());
        loaded=true;
        selectedPosition=-1;
        initViews();
        bindPracticeButton();
        loadData(loaded);
        // This reset runs before onPostExecute can be delivered on the main thread, so the first
        // load never restores scroll.
        restoreScroll=false;
        pendingPosition=0;
        listView.setOnScrollListener(this);
        return rootView;
    }

    /**
     * For modes other than 2 and 3, the layout's own title text stays.
     */
    private void initViews() {
        listView= rootView.findViewById(R.id.list_view);
        titleText= rootView.findViewById(R.id.title_text);
        listContainer= rootView.findViewById(R.id.list_container);
        emptyText= rootView.findViewById(R.id.empty_text);
        switch (mode){
            case 2:
                titleText.setText("智能练习");
                break;
            case 3:
                titleText.setText("错题大会战");
                break;
        }
    }

    class ItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping row 3 selects it and stores 3; tapping row 3 again clears it and
            // stores -1.
            if (position==selectedPosition) {
                adapter.setSelectedPosition(-1);
                selectedPosition=-1;
            } else {
                adapter.setSelectedPosition(position);
                restoreScroll=true;
                selectedPosition=position;
            }
            // Each mode keeps its own selection key, but both share the scroll keys written in
            // onScrollStateChanged.
            switch (mode){
                case 2:
                    prefsEditor.putInt("positionJTK",selectedPosition);
                    prefsEditor.apply();
                    break;
                case 3:
                    prefsEditor.putInt("positionCTK", selectedPosition);
                    prefsEditor.apply();
                    break;
            }
        }
    }
    /**
     * Each load posts two messages, so this runs twice per loadData call. Each run shows the empty
     * state with the plan message and calls handleExpiryCheck(8).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showEmptyState("您的套餐不包含本功能");
            loadingHelper.handleExpiryCheck(8);
        }
    };
    private void showEmptyState(String message) {
        listContainer.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }

    private String formatDaysAgo(int daysAgo) {
        // daysAgo * 86400 is multiplied as an int before the long factor of 1000. For example, 7
        // gives 604,800,000 ms, the time one week before now.
        long timestamp = System.currentTimeMillis() - (daysAgo * 24 * 60 * 60 * 1000L);
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return dateFormat.format(date);
    }

  /**
   * Runs on the background thread started by loadData. It fills a new questions list and builds
   * the WHERE clause from filter prefs whose keys end in "0" or "1".
   */
  public List<QuestionDetail> loadQuestions() {
        List<QuestionDetail> questions = new ArrayList<>();
        // These suffixes pick the preference keys, and joinType goes straight into the type
        // comparison: mode 2 uses "0" and mode 3 uses "1".
        String mode="";
        String joinType="";
        switch (this.mode){
            case 2:
                joinType=" 0 ";
                mode="0";
                break;
            case 3:
                joinType=" 1 ";
                mode="1";
                break;
        }
        int selectTime=prefStore.getInt2("selectTime"+mode, 0);
        String timeCondition = "";
        // A selectTime of 0 means no date filter. Otherwise savetime must fall between that many
        // days ago and now.
        if (selectTime != 0) {
            String joinDate=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(System.currentTimeMillis()));
            timeCondition=" and (date(pq.savetime) between '"+ formatDaysAgo(selectTime)+"' and '"+joinDate+"')";
        }
        String selectUnit=prefStore.getString3("selectUnit"+mode);
        String gradeCondition="";
        String unitCondition = "";
        if(selectUnit !=null&&!"".equals(selectUnit)){
            // "shijuan" keeps only rows with SaveGrade 0 and no grade condition.
            if("shijuan".equals(selectUnit)){
                gradeCondition="";
                String selectTypeSql="and pq.SaveGrade = 0 ";
                unitCondition=selectTypeSql;
            }else if("njdy".equals(selectUnit)){
                // unitId is read as a list ending in one extra character, which is dropped. For
                // example, "12,15," becomes "(12,15)". A value shorter than 4 characters adds no
                // unit filter, but the grade condition still applies.
                String unitId=prefStore.getString3("unitId"+mode);
                gradeCondition=" and pq.SaveGrade = '"+ prefStore.getString3("gradeId"+mode)+"' ";
                if (unitId.length() < 4) {
                    unitCondition = "";
                }else{
                    String joinUnitId="("+unitId.substring(0,unitId.length()-1)+")";
                    String selectTypeSql=" and pq.SaveUnit in "+joinUnitId;
                    unitCondition=selectTypeSql;
                }
            }else{
                // Any other non-empty value is appended to the query unchanged, as a ready-made
                // SQL fragment.
                unitCondition=selectUnit;
            }
        }
        String loadQuestion = "";
        // The mode 2 query requires MainType to be true in SQLite terms, that is non-null and not
        // zero. Mode 3 instead leaves out the four listed MainType codes.
        if(this.mode ==2){
           loadQuestion= "select pq.testid," +
                    "pq.SaveGrade," +
                    "pq.SaveUnit,pq.MainType,pq.savereason,pq.savetime," +
                    "pq.type,ptl.practice_times," +
                    "ptl.level," +
                    "avg(ptl.level) as avglevel " +
                    "from ts_personal_question as pq " +
                    "left join ts_personal_test_level as ptl on pq.testid=ptl.test_id " +
                    "where pq.type="+joinType+
                    unitCondition+
                    timeCondition+gradeCondition+" and pq.MainType " +
                    "group by pq.testid";
        }else {
            loadQuestion= "select pq.testid," +
                    "pq.SaveGrade," +
                    "pq.SaveUnit,pq.MainType,pq.savereason,pq.savetime," +
                    "pq.type,ptl.practice_times," +
                    "ptl.level," +
                    "avg(ptl.level) as avglevel " +
                    "from ts_personal_question as pq " +
                    "left join ts_personal_test_level as ptl on pq.testid=ptl.test_id " +
                    "where pq.type="+joinType+
                    unitCondition+
                    timeCondition+gradeCondition+" and pq.MainType not in ('1400','1500','1600','1900') " +
                    "group by pq.testid";
        }

        QuestionDetail question=null;
        // With group by testid, each test appears once even when the level table holds several
        // rows for it.
        Cursor cursor=database.rawQuery(loadQuestion,null);

        while (cursor.moveToNext()) {
            String testId=cursor.getString(cursor.getColumnIndex("testid"));
            String saveUnit=cursor.getString(cursor.getColumnIndex("SaveUnit"));
            String saveGrade=cursor.getString(cursor.getColumnIndex("SaveGrade"));
            String mainType=cursor.getString(cursor.getColumnIndex("MainType"));
            String saveReason=cursor.getString(cursor.getColumnIndex("savereason"));
            String saveTime=cursor.getString(cursor.getColumnIndex("savetime"));
            String type=cursor.getString(cursor.getColumnIndex("type"));
            String practiceTimes=cursor.getString(cursor.getColumnIndex("practice_times"));
            String level=cursor.getString(cursor.getColumnIndex("level"));
            // The per-test average is read but not used.
            cursor.getString(cursor.getColumnIndex("avglevel"));
            question=new QuestionDetail(type,testId,
                    saveGrade,saveUnit,mainType,
                    level,null,saveTime,
                    practiceTimes,saveReason,null,
                    null,null);
            Log.d("comdz", question.toString());
            questions.add(question);
        }
        cursor.close();
        // 保存到首选项
        prefStore.putInt2("mode"+this.mode, questions.size());
        int allLevel=0;
        for (QuestionDetail qd:questions){
            if(qd.getShuliandu()!=null&& !"".equals(qd.getShuliandu())){
                allLevel+=Integer.parseInt(qd.getShuliandu());
            }
        }
        String avgLevelCount="0";
        if(allLevel!=0&&questions.size()!=0){
            // Integer division keeps two decimal places, truncated. For example, levels 3, 4 and 4
            // sum to 11, 1100 / 3 = 366, and 366 / 100 gives "3.66". An empty list or a sum of 0
            // stores "0".
            avgLevelCount=allLevel*100/questions.size()+"";
            avgLevelCount=Double.parseDouble(avgLevelCount)/100+"";
        }
        prefStore.putString2("avglevel"+this.mode,avgLevelCount); //2.智能综合水平3.错题
        return questions;
    }


    public void loadData(boolean isLoad){
        // false does nothing; every call in this class passes true.
        if(isLoad){
            // A new pool is built on each call. shutdown() at the end still lets both submitted
            // tasks run before the threads exit.
            ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);
            loadTask=new AsyncTask<Void, Integer, List<QuestionDetail>>() {
                @Override
                protected List<QuestionDetail> doInBackground(Void... params) {
                    return loadQuestions();
                }

                @Override
                protected void onPostExecute(List<QuestionDetail> result) {
                    super.onPostExecute(result);
                    // The field is replaced instead of updated, so PracticeButtonListener always
                    // sees the latest load.
                    questions = result;
                    StringUtils.dismissDialog(progressDialog);
                    // An empty result hides the list but keeps the previous adapter.
                    if (result.size() == 0) {
                        showEmptyState("当前题库中没有试题!");
                    }else{
                        listContainer.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // A new adapter and item listener are created on every load, and
                        // restoreScrollPosition needs that adapter.
                        adapter = new WrongBookAdapter(getActivity(), result,mode,new AdapterActionListener());
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new ItemClickListener());
                        restoreScrollPosition();
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Shown on the main thread before doInBackground begins, and dismissed in
                    // onPostExecute.
                    progressDialog=StringUtils.showProgressDialog(
                            getContext(), "请稍等", "正在加载...");
                }
            }.execute();

            executor.submit(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            });
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            });
            executor.shutdown();
        }
    }
    class AdapterActionListener implements WrongBookAdapter.ActionListener{

        @Override
        public void onAction(List<String> testIds, int actionType) {
            // Action 1 starts test practice and 2 starts the error-question screen; other codes
            // are ignored.
            switch (actionType){
                case 1:{
                    toJTK(testIds);
                    break;
                }
                case 2:{
                    toJusha(testIds);
                    break;
                }
            }


        }
    }


    private void toJTK(final List<String> testIds){
        ResourceDownloader downloader = new ResourceDownloader(getActivity());
        // Practice starts only after the download completes. On failure the message is shown as a
        // toast.
        downloader.downloadStubList(testIds,new SimpleCallback(){
            @Override
            public void onComplete() {
                // No test screen is started while ActivityManager.isActive is set.
                if (!ActivityManager.isActive) {
                    // The cast requires the adapter to pass an ArrayList; any other List type
                    // throws ClassCastException.
                    Intent intent = TestActivity.startActivityForJTKWithoutJump(getActivity(),(ArrayList<String>) testIds);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toJusha(List<String> testids){
        Intent intent = new Intent(getActivity(), com.brivetro.student1.activity.Error_Question_WarActivity.class);
        intent.putStringArrayListExtra("testIds",(ArrayList<String>) testids);
        intent.putExtra("from","jusha");
        startActivityForResult(intent,1);
    }

    /**
     * Called on the main thread for each posted CountEvent, since the method name tells EventBus
     * to deliver there.
     */
    public void onEventMainThread(CountEvent event){
        pendingPosition =event.getCount();
    }

    private void restoreScrollPosition(){
        firstVisiblePosition=prefs.getInt("firstPosition",0);
        firstItemTop=prefs.getInt("top",0);
        int selectedItemPosition = 0;
        switch (mode){
            case 2:
                selectedItemPosition=prefs.getInt("positionJTK",0);
                // Scroll is restored only when the saved position and offset are both non-zero, so
                // a list saved at row 0 or at an exact top offset of 0 is left where it is.
                if(firstVisiblePosition!=0&&firstItemTop!=0&& restoreScroll) {
                        listView.setSelectionFromTop(firstVisiblePosition, firstItemTop);
                        adapter.setSelectedPosition(selectedItemPosition);
                    }
                if(restoreScroll){
                    adapter.setSelectedPosition(selectedItemPosition);
                }
                    // A positive count from CountEvent overrides any restored selection, then is
                    // consumed.
                    if(pendingPosition >0){
                        if(adapter !=null) {
                            adapter.setSelectedPosition(-1);
                            pendingPosition =0;
                        }
                    }
                break;
            case 3:
                selectedItemPosition=prefs.getInt("positionCTK",0);
                if(firstVisiblePosition!=0&&firstItemTop!=0&& restoreScroll) {
                    listView.setSelectionFromTop(firstVisiblePosition, firstItemTop);
                    adapter.setSelectedPosition(selectedItemPosition);
                }
                if(restoreScroll){
                    adapter.setSelectedPosition(selectedItemPosition);
                }
                if(pendingPosition >0){
                    if(adapter !=null) {
                        adapter.setSelectedPosition(-1);
                        pendingPosition =0;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cancel(true) may interrupt the background query; onPostExecute is then not delivered.
        if(loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if(adapter != null){
            adapter.cancelLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first visible row is recorded only once scrolling stops, but the top offset and both
        // preference writes happen on every state change.
        if(scrollState==SCROLL_STATE_IDLE){
            firstVisiblePosition=view.getFirstVisiblePosition();
        }
        // getTop of the first child is negative when that row is partly scrolled off; no children
        // gives 0.
        View firstView=listView.getChildAt(0);
        firstItemTop=(firstView==null) ? 0:firstView.getTop();
        prefsEditor.putInt("firstPosition",firstVisiblePosition);
        prefsEditor.putInt("top",firstItemTop);
        prefsEditor.apply();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }

    /**
     * Holds the mode given when it was created instead of reading the fragment's field.
     */
    class PracticeButtonListener implements View.OnClickListener {
        private int mode;
        public PracticeButtonListener(int mode){
            this.mode=mode;
        }
        @Override
        public void onClick(View v) {
            switch (mode){
                case 2:
                    ArrayList<String> stubItemList =new ArrayList<>();
                    // Collects the test ID of every question in the latest loaded list.
                    for(int i=0;i<questions.size();i++){
                        QuestionDetail question=questions.get(i);
                        stubItemList.add(question.getTestId());
                    }
                    if(stubItemList.size()>0){
                        // Request code 2 tells this launch apart from toJTK's 0; both end in a
                        // reload.
                        if (!ActivityManager.isActive) {
                            Intent intent=TestActivity.startActivityForJTKWithoutJump(getActivity(), stubItemList);
                            startActivityForResult(intent, 2);
                        }
                    }else{
                        StringUtils.showToast(getContext(), "当前页面已经没有试题");
                    }
                    break;
                case 3:
                    Intent intent=new Intent(getActivity(), com.brivetro.student1.activity.Error_Question_WarActivity.class);
                    ArrayList<String> tkTestIds=new ArrayList<>();
                    for(int j=0;j<questions.size();j++){
                        QuestionDetail question=questions.get(j);
                        tkTestIds.add(question.getTestId());}
                    // An empty list shows a toast instead of opening the screen.
                    if(tkTestIds.size()>0){
                        intent.putStringArrayListExtra("tkTestIds",tkTestIds);
                        intent.putExtra("from","tk");
                        startActivityForResult(intent, 3);
                    }else{
                        StringUtils.showToast(getContext(), "当前页面已经没有试题");
                    }
                    break;
            }
        }
    }

    private void bindPracticeButton(){
        // The title text acts as the start button for practice on the whole list.
        titleText.setOnClickListener(new PracticeButtonListener(mode));
    }

}
