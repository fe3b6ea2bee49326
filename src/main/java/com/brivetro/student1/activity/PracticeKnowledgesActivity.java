/*
 * Lists the knowledge points of an assignment or exam paper and starts a practice session for the
 * one the user picks. The start methods put "type", "id" and optionally "practiceType" into the
 * intent; init reads them and asks the presenter for the list, and showKnowledges binds the result
 * to a LearningTargetAdapter. A tap on an item's action either fetches word tests here through
 * Retrofit and opens Recite_Practice_2_Activity, or asks the presenter for question tests, which
 * come back through showPracticeTests and open TestActivity once resources are downloaded. The
 * knowledges list is shared by the adapter, the sort button and every click handler, so it is
 * reordered and changed in place.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeKnowledgesBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.PracticeTestsDcBean;
import com.brivetro.student1.entity.PracticeTestsDcGdBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.KnowledgePracticeContract;
import com.brivetro.student1.utils.mvp.contract.KnowledgePracticeView;
import com.brivetro.student1.utils.mvp.presenter.PracticeKnowledgesPrestener;

import app.adapter.LearningTargetAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PracticeKnowledgesActivity  extends BaseMvpActivity<KnowledgePracticeView, KnowledgePracticeContract>  implements KnowledgePracticeView, View.OnClickListener {

    /**
     * Compared against "1" and "3" to pick the request and the empty-list message; other values
     * get neither.
     */
    private String type;
    private String targetId;
    /**
     * Null when the screen was opened through start(), because no "practiceType" extra is put. The
     * "10".equals(...) checks then fall through to the presenter branch.
     */
    private String practiceType;
    /**
     * Null until showKnowledges gets a non-empty list. The adapter then holds this same list, so
     * sorting and show flags change what it draws.
     */
    private List<PracticeKnowledgesBean.KnowledgesBean> knowledges;
    private LearningTargetAdapter adapter;
    private ResourceDownloader resourceDownloader;
    private ExpiryPromptHelper statusHelper;

    private ImageView backButton;
    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout contentLayout;
    private TextView sortButton;
    /**
     * Sort state machine with the values "default", "up" and "down"; only sortByLevel moves it.
     */
    private String sortOrder="default";


    /**
     * Leaves out "practiceType", so the action click uses the generic presenter request when type
     * is "1".
     */
    public static void start(Context context, String type,String targetId) {
        Intent starter = new Intent(context, PracticeKnowledgesActivity.class);
        starter.putExtra("type",type);
        starter.putExtra("id",targetId);
        context.startActivity(starter);
    }

    public static void startWithPracticeType(Context context, String type, String targetId, String practiceType) {
        Intent starter = new Intent(context, PracticeKnowledgesActivity.class);
        starter.putExtra("type",type);
        starter.putExtra("id",targetId);
        starter.putExtra("practiceType", practiceType);
        context.startActivity(starter);
    }



    /**
     * Runs only for practiceType "10" or "30"; any other value sends no request. Both branches ask
     * for the tests with the constant 6 and use position only to read the word id from knowledges
     * when the result arrives. Both register their subscription under the same key
     * "getPracticeTests".
     */
    private void loadPracticeTests(String practiceType,String id,String type,int position){
        PracticeRequestParams practiceRequestParams = new PracticeRequestParams();
        if (practiceType.equals("10")){
            RetrofitHandler.getInstance().getAPIService().getPracticeTests(
                    practiceRequestParams.getTestParams(practiceType, id, type, 6))
                    .compose(RxTransformerHelper.observableIO2Main(this)).subscribe(new BaseObserver<PracticeTestsDcBean>() {
                @Override
                protected void onSuccess(PracticeTestsDcBean practiceTestsDcBean) {
                    // The "10" response carries its words under getTests().getWords(). They are
                    // copied into the shared WordDataBean shape, with meaning, American phonetic
                    // and voice path left null, and lastTime turned into a String by
                    // concatenation.
                    List<PracticeTestsDcBean.InfoBean.TestsBean.WordsBean>  words = practiceTestsDcBean.getInfo().getTests().getWords();
                    List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>  WordData = new ArrayList<>();
                    for (int i = 0; i<words.size(); i++){
                        PracticeTestsBean.InfoBean.TestsBean.WordDataBean wordData = new PracticeTestsBean.InfoBean.TestsBean.WordDataBean();
                        wordData.setId(words.get(i).getId());
                        wordData.setLastTime(words.get(i).getLastTime()+"");
                        wordData.setMeaning(null);
                        wordData.setPhoneticAm(null);
                        wordData.setPhoneticEn(words.get(i).getPhoneticEn());
                        wordData.setText(words.get(i).getText());
                        wordData.setVoicePath(null);
                        wordData.setPracticeType(words.get(i).getPracticeType());
                        wordData.setLevel(words.get(i).getLevel());
                        wordData.setCompareContent(words.get(i).getCompareContent());
                        wordData.setChoiceList(words.get(i).getChoiceList());
                        wordData.setCategoryId(words.get(i).getCategoryId());
                        wordData.setAnswer(words.get(i).getAnswer());
                        WordData.add(wordData);
                    }
                    // The "activity" extra tells the next screen which data it got: "word" here,
                    // "repeatalone" in the "30" branch.
                    Intent intent = new Intent(PracticeKnowledgesActivity.this,Recite_Practice_2_Activity.class);
                    intent.putExtra("activity","word");
                    intent.putExtra("wordId",knowledges.get(position).getId());
                    // ArrayList is Serializable, so the cast lets the list travel as an intent
                    // extra.
                    intent.putExtra("PracticeTestsBeanWordData",(Serializable)WordData);
                    PracticeKnowledgesActivity.this.startActivity(intent);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    Toast.makeText(PracticeKnowledgesActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onMySubscribe(Disposable t) {
                    // Registering the disposable lets onDestroy's cancelAll drop the request if
                    // the screen closes first.
                    RxDisposableManagerImpl.getInstance().add("getPracticeTests", t);
                }
            });
        }else if (practiceType.equals("30")){
            RetrofitHandler.getInstance().getAPIService().getPracticeTests(
                    practiceRequestParams.getTestParams(practiceType, id, type, 6))
                    .compose(RxTransformerHelper.observableIO2Main(this)).subscribe(new BaseObserver<PracticeTestsDcGdBean>() {
                @Override
                protected void onSuccess(PracticeTestsDcGdBean practiceTestsGdBean) {
                    // The "30" response gives the test list directly. Only text, phonetics,
                    // meaning, voice path and time are copied; the practice-type, level, choice
                    // and answer fields stay unset.
                    List<PracticeTestsDcGdBean.InfoBean.TestsBean> wordDataBeans = practiceTestsGdBean.getInfo().getTests();
                    List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>  WordData = new ArrayList<>();
                    WordData.clear();
                    for (int i=0;i<wordDataBeans.size();i++){
                        PracticeTestsBean.InfoBean.TestsBean.WordDataBean wordData = new PracticeTestsBean.InfoBean.TestsBean.WordDataBean();
                        wordData.setId(wordDataBeans.get(i).getId());
                        wordData.setLastTime(wordDataBeans.get(i).getTime()+"");
                        wordData.setMeaning(wordDataBeans.get(i).getMeaning());
                        wordData.setPhoneticAm(wordDataBeans.get(i).getPhoneticAm());
                        wordData.setPhoneticEn(wordDataBeans.get(i).getPhoneticEn());
                        wordData.setText(wordDataBeans.get(i).getText());
                        wordData.setVoicePath(wordDataBeans.get(i).getVoicePath());
                        WordData.add(wordData);
                    }
                    Intent intent = new Intent(PracticeKnowledgesActivity.this,Recite_Practice_2_Activity.class);
                    intent.putExtra("activity","repeatalone");
                    intent.putExtra("wordId",knowledges.get(position).getId());
                    intent.putExtra("PracticeTestsBeanWordData",(Serializable)WordData);
                    PracticeKnowledgesActivity.this.startActivity(intent);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    Toast.makeText(PracticeKnowledgesActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onMySubscribe(Disposable t) {
                    RxDisposableManagerImpl.getInstance().add("getPracticeTests", t);
                }
            });
        }
    }

    /**
     * 0 shows icon_jb, 1 shows icon_j, and anything else shows icon_b. setCompoundDrawables draws
     * nothing without bounds, so they are set first, with a 5-pixel left offset.
     */
    private void updateSortIcon(int sort) {
        Drawable drawable = null;
        if (sort == 0) {
            drawable = getResources().getDrawable(R.mipmap.icon_jb);
        } else if (sort == 1) {
            drawable = getResources().getDrawable(R.mipmap.icon_j);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_b);
        }
        drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortButton.setCompoundDrawables(null, null, drawable, null);
    }

    // Toggles between ascending and descending order by level
    private List<PracticeKnowledgesBean.KnowledgesBean> sortByLevel(List<PracticeKnowledgesBean.KnowledgesBean> dataList) {
        // Sorts the list in place and returns that same list. If the sort throws
        // (Comparator.comparing throws on a null level), the exception is logged and sortOrder and
        // the icon keep their old state.
        try {
            if(sortOrder.equals("default")){
                // Worked example with levels 3,1,2: the first tap gives 1,2,3 and "up", the second
                // gives 3,2,1 and "down", and the third gives 1,2,3 and "up" again.
                dataList.sort(Comparator.comparing(PracticeKnowledgesBean.KnowledgesBean::getLevel));
                sortOrder = "up";
                updateSortIcon(0);
            }else if (sortOrder.equals("up")){
                dataList.sort(Comparator.comparing(PracticeKnowledgesBean.KnowledgesBean::getLevel).reversed());;
                sortOrder = "down";
                updateSortIcon(1);
            }else if (sortOrder.equals("down")){
                dataList.sort(Comparator.comparing(PracticeKnowledgesBean.KnowledgesBean::getLevel));
                sortOrder = "up";
                updateSortIcon(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    @Override
    public void showKnowledges(PracticeKnowledgesBean bean) {
        // The adapter is created only for a non-empty list. Otherwise adapter stays null, and
        // onClick ignores the sort button.
        if (bean.getKnowledges() != null && bean.getKnowledges().size() > 0) {
            knowledges = bean.getKnowledges();
            adapter = new LearningTargetAdapter(this,type,targetId,knowledges);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnActionListener(new LearningTargetAdapter.KnowledgeActionListener() {
                @Override
                public void onItemClick(int position) {
                    // Works as an accordion, with at most one item expanded. If item 2 is open and
                    // item 4 is tapped, item 2 closes and item 4 opens. Tapping item 2 again
                    // closes it, leaving none open.
                    for (int i = 0; i<knowledges.size(); i++){
                        if (i != position){
                            knowledges.get(i).setShow(false);
                        }
                    }
                    if (knowledges.get(position).isShow()){
                        knowledges.get(position).setShow(false);
                    }else {
                        knowledges.get(position).setShow(true);
                    }
                    if (adapter != null){
                        // Several rows can change at once here, so the whole list is redrawn.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onActionClick(int position) {
                    // For an assignment ("1"), practice types "10" and "30" fetch word tests with
                    // type "6", and anything else asks the presenter with "16" and the item's id.
                    // For an exam paper ("3"), the presenter gets targetId rather than the item
                    // id, plus the trailing flag 2.
                    if ("1".equals(type)) {
                        if ("10".equals(practiceType)){
                            loadPracticeTests("10",knowledges.get(position).getId(),"6",position);
                        }else if ("30".equals(practiceType)){
                            loadPracticeTests("30",knowledges.get(position).getId(),"6",position);
                        }else {
                            presenter.getKnowledgePracticeTests("16", knowledges.get(position).getId(), "0", 2, position, 1);
                        }
                    } else if ("3".equals(type)) {
                        presenter.getKnowledgePracticeTests("3", targetId, "0", 2, position, 2);
                    }
                }
            });
        } else {
            // For an empty or null list, the list and content area are hidden and the empty layout
            // is shown. The message reads "this assignment has no knowledge points" for type "1"
            // and "this paper has no knowledge points" for type "3".
            recyclerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if ("1".equals(type)) {
                emptyText.setText("本作业没有知识点");
            } else if ("3".equals(type)) {
                emptyText.setText("本试卷没有知识点");
            }
        }
    }

    @Override
    public void showPracticeTests(PracticeTestsBean bean, int type, int position) {
        //显示试题
        if (bean.getInfo().getAuth().getStatus().intValue() != 1){
            statusHelper.handleExpiryCheck(0);
            return;
        }

        if (bean.getInfo() != null && bean.getInfo().getTests() != null && bean.getInfo().getTests().getTestParentList() != null
                && bean.getInfo().getTests().getTestParentList().size() > 0) {
            // Resources for the tests are downloaded before the test screen opens. On completion,
            // TestActivity is started for the knowledge point at position only while
            // ActivityManager.isActive is false. A failed download shows its message as a toast.
            resourceDownloader.downloadPractice(bean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    if (!ActivityManager.isActive){
                        List<String> knowledgeIds = new ArrayList<>();
                        knowledgeIds.add(knowledges.get(position).getId());
                        TestActivity.startActivityForZSD(PracticeKnowledgesActivity.this, bean, knowledges.get(position).getId(), 0, false);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(PracticeKnowledgesActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // A missing or empty parent test list shows a "no matching questions" toast instead.
            Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {
        // The back and sort views both route their clicks to onClick.
        backButton = findViewById(R.id.iv_back);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.rv_knowledge);
        emptyText = findViewById(R.id.tv_empty);
        contentLayout = findViewById(R.id.ll_content);
        sortButton = findViewById(R.id.btn_sort);

        backButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
    }

    @Override
    public void init() {
        // The extras are read before presenter.getKnowledgeList, because type and targetId are
        // both sent in that request and later used by the click handlers.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        targetId = intent.getStringExtra("id");
        practiceType = intent.getStringExtra("practiceType");

        resourceDownloader = new ResourceDownloader(this);
        new ReciteWordsSql(this);
        // Kept in a field because showPracticeTests uses it when the auth status is not 1.
        statusHelper = new ExpiryPromptHelper(this);
        presenter.getKnowledgeList(type, targetId);
    }

    @Override
    public KnowledgePracticeContract createPresenter() {
        return new PracticeKnowledgesPrestener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sort:
                // No adapter means no knowledge list yet, or an empty one, so there is nothing to
                // sort.
                if (adapter == null) {
                    break;
                }
                List<PracticeKnowledgesBean.KnowledgesBean> bean = sortByLevel(knowledges);
                // sortByLevel returns the same list the adapter already holds. Setting it and
                // notifying makes the new order visible.
                adapter.setKnowledges(bean);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_knowledges;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscriptions the shared manager tracks, including the "getPracticeTests"
        // requests. A late response then cannot start a new screen from a destroyed activity.
        RxDisposableManagerImpl.getInstance().cancelAll();
    }

}
