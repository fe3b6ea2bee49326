/*
 * Shows a list of word-practice items loaded through TestDataRepository, with a button that
 * toggles the load type and a matching arrow icon. Tapping an item asks the MVP presenter for its
 * practice tests, and the presenter answers through showPracticeTests. That method checks the auth
 * status and then either opens a composition record screen or downloads the practice and starts
 * TestActivity. wordsData is replaced on every load and is indexed by list position, both in the
 * click handler and in showPracticeTests.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SixInterfacesKdcBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestDataRepository;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import app.adapter.KdcAdapter;
import app.net.callback.SimpleCallback;

import java.util.List;

public class MemorizeWordsActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract> implements WytPaperListView {
    private LinearLayout backLayout;
    private RecyclerView wordsList;
    private TextView refreshButton;
    private TestDataRepository wordListLoader;
    private ResourceDownloader testPaperChecker;
    private List<SixInterfacesKdcBean.DataBean> wordsData;
    private ExpiryPromptHelper authChecker;
    /**
     * Only 1 and 2 are used. Mode 1 shows the down icon state, and mode 2 the up icon state.
     */
    private int sortMode =1;
    private TextView sortButton;

    private void initData() {

        testPaperChecker = new ResourceDownloader(this);
        wordListLoader =new TestDataRepository(this);
        authChecker =new ExpiryPromptHelper(this);
        loadWords(1);
    }

    private void initView() {
        backLayout = findViewById(R.id.backlayout);
        wordsList = findViewById(R.id.words_list);
        refreshButton = findViewById(R.id.refresh);
        sortButton = findViewById(R.id.sort);

    }

    /**
     * From mode 1 it shows the up arrow, switches to mode 2 and loads type 1; from mode 2 it shows
     * the down arrow, switches back to 1 and loads type 0.
     */
    private void toggleSortOrder() {
        if(sortMode ==1){
            final Drawable upDrawable = getResources().getDrawable(R.drawable.ic_drawable_up);
            sortButton.setCompoundDrawablesWithIntrinsicBounds(null,null,upDrawable,null);
            sortMode =2;
            loadWords(1);
        }else if(sortMode ==2){
            Drawable downDrawable = getResources().getDrawable(R.drawable.ic_drawable_down);
            sortButton.setCompoundDrawablesWithIntrinsicBounds(null,null,downDrawable,null);
            sortMode =1;
            loadWords(0);
        }
    }

    private void loadWords(int type) {
        // Each successful load builds a new adapter and layout manager over the new data. Errors
        // are ignored, so the previous list stays on screen.
        wordListLoader.loadKdcList(10, type, new TestDataRepository.KdcCallback() {
            @Override
            public void onKdcData(SixInterfacesKdcBean response) {
                wordsData = response.getData();
                KdcAdapter adapter =
                        new KdcAdapter(MemorizeWordsActivity.this,wordsData);
                wordsList.setAdapter(adapter);
                wordsList.setLayoutManager(new LinearLayoutManager(MemorizeWordsActivity.this));
                adapter.setOnItemClickListener(new KdcAdapter.OnKdcItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Reads from the current wordsData, so the positions match the adapter
                        // that was built from it.
                        String id = wordsData.get(position).getId();
                        // The tapped position is passed along so showPracticeTests can index
                        // wordsData again.
                        presenter.getPaperTests("19",id,"0",2,position,null);
                    }
                });
            }

            @Override
            public void onError(String error) {
            }
        });

    }

    private void setClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses an empty id and position 0, unlike an item tap.
                presenter.getPaperTests("19","","0",2,0,null);
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder();
            }
        });

    }

    public static void start(Context context) {
        Intent intent = new Intent(context,MemorizeWordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> list) {

    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTests,int testType, final int position) {
        // Any status other than 1 hands off to ExpiryPromptHelper and stops here.
        if(practiceTests.getInfo().getAuth().getStatus()!=1){
            authChecker.handleExpiryCheck(0);
            return;
        }
        // The tests continue only when a non-empty parent list is present; otherwise a toast says
        // there are no matching tests.
        if(practiceTests.getInfo()!=null&&practiceTests.getInfo().getTests()!=null&&practiceTests.getInfo().getTests().getTestParentList()!=null&&practiceTests.getInfo().getTests().getTestParentList().size()>0){
            // Test types other than 1 and 2 do nothing.
            if(testType ==1){
                WriteCompositionRecordActivity.start(MemorizeWordsActivity.this,wordsData.get(position).getId(),practiceTests);
            }else if(testType ==2){
                testPaperChecker.downloadPractice(practiceTests, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // TestActivity is started only when the static ActivityManager.isActive
                        // flag is false.
                        if (!ActivityManager.isActive) {
                            TestActivity.startActivityForBDC(MemorizeWordsActivity.this,null,  wordsData.get(position).getLevel(),practiceTests, wordsData.get(position).getId());
                        }
                    }

                    @Override
                    public void onFail(String info) {
                        Toast.makeText(MemorizeWordsActivity.this,info,Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }else{
            Toast.makeText(this,"没有对应试题",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void init() {
        initData();
        setClickListeners();
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads with type 1, whatever sortMode currently is.
        loadWords(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memorize_words;
    }
}
