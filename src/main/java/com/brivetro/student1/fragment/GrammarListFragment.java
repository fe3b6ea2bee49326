/*
 * Shows English grammar points for six category tabs that the user switches by tapping the side
 * arrows or swiping, and searches grammar names by keyword. Category and item rows are read from
 * ts_gramma in grammarDb, and per-item mastery comes either from ts_personal_knowledge_level in
 * personalDb (search results) or from KnowledgeLevelsFetcher when a category group is expanded.
 * selectTab records the active tab in selectedStates, picks the key from categoryKeys and calls
 * loadCategory, which fills grammars and then loadCategoryDetails, which builds the parallel group
 * lists and binds them to the expandable adapter. Opening a detail screen first passes a check
 * through ParentWeChatHelper, and the result code decides whether the search is rerun.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableGroupAdapter;
import app.adapter.KnowledgeMasteryAdapter;
import app.adapter.TwoColumnAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GetKnowledgesLevelsByKidstBean;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student1.utils.KnowledgeLevelsFetcher;
import com.brivetro.student1.utils.ParentWeChatHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GrammarListFragment extends Fragment implements View.OnTouchListener {

    private MyApplication app;
    /**
     * Two handles: grammarDb is used only for ts_gramma queries, personalDb only for the
     * mastery-level lookup in showSearchResults.
     */
    private SQLiteDatabase grammarDb,personalDb;

    private View rootView;
    private ListView grammarListView;
    private RecyclerView categoryRecycler;
    private LinearLayout touchContainer;
    private ImageView searchIcon,leftArrow,rightArrow,centerImage;
    private TextView titleText;
    private EditText searchInput;
    private ProgressDialog loadingDialog;
    private AsyncTask<String, String, String> loadTask;
    private ExpandableGroupAdapter categoryAdapter;

    /**
     * Filled together in showSearchResults, one entry per element of grammars, so list positions
     * line up with grammars.get(position).
     */
    private List<String> grammarNames,masteryLevels;
    private List<String> categoryNames;
    private List<String> itemNames,itemIds,tempList;
    /**
     * Outer index is the group position in categoryNames; each inner list holds the item ids or
     * names of that group, and onExpand reads them by groupPosition.
     */
    private List<List<String>> categoryItemIds,categoryItemNames;
    private List<Grammar> grammars;
    private TwoColumnAdapter grammarAdapter;
    private Grammar selectedGrammar;

    /**
     * After any selectTab call exactly one entry is true, at index position - 1; selectPreviousTab
     * and selectNextTab recover the current tab from it.
     */
    private boolean[] selectedStates = new boolean[6];
    /**
     * Indexed by tab position minus one: focusedIcons for the center image, iconIds for the
     * neighbouring arrows.
     */
    private int[] focusedIcons = { R.drawable.ic_num_1_yellow,R.drawable.ic_num_2_yellow,R.drawable.ic_num_3_yellow,R.drawable.ic_num_4_yellow,R.drawable.ic_num_5_yellow,R.drawable.ic_num_6_yellow,};
    private int[] iconIds = { R.drawable.ic_num_1_grey,R.drawable.ic_num_2_grey,R.drawable.ic_num_3_grey,R.drawable.ic_num_4_grey,R.drawable.ic_num_5_grey,R.drawable.ic_num_6_grey,};
    /**
     * Tab position minus one selects the key passed to loadCategory; "cilei" and "qita" are
     * handled as fixed lists, other keys as UplevelId values.
     */
    private String[] categoryKeys = { "010000000000",
            "070000000000","cilei",
            "050000000000","010000000000","qita"};

    /**
     * Read inside the loading task to choose the id prefix length, so it must be set before
     * loadCategory runs.
     */
    private String currentCategory = "";
    /**
     * Holds the X coordinate of the ACTION_DOWN seen by the container listener, compared against
     * the ACTION_UP coordinate.
     */
    private float[] touchStartX = new float[1];

    public GrammarListFragment() {}

    private void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it; it is not cancelable, so only dismissProgress closes
     * it.
     */
    private void ensureProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setTitle("数据加载");
            loadingDialog.setMessage("数据加载中......");
            loadingDialog.setCancelable(false);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Joins with no trailing separator, e.g. ["a","b","c"] gives "a,b,c"; an empty list gives "".
     */
    private String joinWithComma(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i < list.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Switches the screen from the search list to the category view, fills grammars with the
     * top-level entries for the key, then builds the child lists for them.
     */
    private void loadCategory(String paramString)
    {
        hideKeyboard();
        grammars = new ArrayList<Grammar>();
        grammarListView.setVisibility(View.GONE);
        categoryRecycler.setVisibility(View.VISIBLE);

        Cursor mCursor = null;
        // The "qita" and "cilei" keys use fixed id and name pairs instead of a query; their ids
        // are later cut to three characters in loadCategoryDetails.
        if (paramString.equals("qita"))
        {
            grammars.add(new Grammar("160000000000", "主谓一致", null, null));
            grammars.add(new Grammar("250000000000", "交际用语", null, null));
            grammars.add(new Grammar("150000000000", "直接引语和间接引语", null, null));
            grammars.add(new Grammar("190000000000", "it的用法", null, null));
            grammars.add(new Grammar("230000000000", "标点符号", null, null));
        }
        else if (paramString.equals("cilei"))
        {
            grammars.add(new Grammar("020000000000", "名词", null, null));
            grammars.add(new Grammar("130000000000", "代词", null, null));
            grammars.add(new Grammar("240000000000", "数词", null, null));
            grammars.add(new Grammar("270000000000", "形容词", null, null));
            grammars.add(new Grammar("280000000000", "副词", null, null));
            grammars.add(new Grammar("080000000000", "非谓语动词", null, null));
            grammars.add(new Grammar("040000000000", "助动词和情态动词", null, null));
            grammars.add(new Grammar("290000000000", "介词", null, null));
            grammars.add(new Grammar("300000000000", "连词", null, null));
            grammars.add(new Grammar("260000000000", "冠词", null, null));
            grammars.add(new Grammar("310000000000", "感叹词", null, null));
        }
        else {
            // Any other key selects the level-2 rows whose UplevelId equals it, keeping name, id
            // and link for each row.
            mCursor = grammarDb.rawQuery("select ItemName,ItemId,ItemLink from ts_gramma where LV =2 and UplevelId = '" + paramString + "'", null);
            while (mCursor.moveToNext()) {
                Grammar mGrammar = new Grammar();
                mGrammar.setGrammarStr(mCursor.getString(0));
                mGrammar.setGrammarId(mCursor.getString(1));
                mGrammar.setGrammarLink(mCursor.getString(2));
                grammars.add(mGrammar);
            }
            mCursor.close();
        }
        loadCategoryDetails(paramString);
    }

    /**
     * Rebuilds grammars from a cursor whose columns are ItemName, ItemId, ItemLink in that order,
     * then attaches a mastery level to each entry.
     */
    private void showSearchResults(Cursor paramCursor2)
    {
        grammars = new ArrayList<Grammar>();
        while (paramCursor2.moveToNext())
        {
            Grammar mGrammar = new Grammar();
            mGrammar.setGrammarStr(paramCursor2.getString(0));
            mGrammar.setGrammarId(paramCursor2.getString(1));
            mGrammar.setGrammarLink(paramCursor2.getString(2));
            grammars.add(mGrammar);
        }
        paramCursor2.close();
        // With no matches, a toast is shown and the list is emptied so it matches grammars.
        if (grammars.size() == 0)
        {
            grammarListView.setAdapter(null);
            Toast.makeText(getActivity(), "没有相对应的关键字！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            grammarNames = new ArrayList<String>();
            masteryLevels = new ArrayList<String>();
            for (Grammar mGrammar2 : grammars) {
                mGrammar2.getGrammarId();
                // Each result gets its own lookup; the level defaults to "0" when no personal row
                // exists, otherwise the first row's level is used.
                String localStringBuilder = "select level from ts_personal_knowledge_level where knowledge_id = '" + mGrammar2.getGrammarId() + "'";
                Cursor mCursor = personalDb.rawQuery(localStringBuilder, null);
                if (mCursor.getCount() == 0) {
                    masteryLevels.add("0");
                    mGrammar2.setGrammarMaster("0");
                } else if (mCursor.moveToNext()) {
                    masteryLevels.add(mCursor.getString(0));
                    mGrammar2.setGrammarMaster(mCursor.getString(0));
                }
                mCursor.close();
                grammarNames.add(mGrammar2.getGrammarStr());
            }
            // Names and levels are passed as two parallel lists, one row per grammar entry.
            grammarAdapter = new TwoColumnAdapter(getActivity(), grammarNames, masteryLevels);
            grammarListView.setAdapter(grammarAdapter);
        }
    }

    /**
     * Closes the progress dialog first so it does not stay open, then returns early if the
     * fragment is no longer attached or its activity is finishing.
     */
    private void bindCategoryList() {
        dismissProgress();
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        categoryAdapter = new ExpandableGroupAdapter(getActivity(),categoryNames,categoryItemNames,categoryItemIds);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Group children are loaded lazily: expanding a group sends that group's item ids,
        // comma-joined, to the fetcher and fills the group's own RecyclerView when levels arrive.
        categoryAdapter.setOnExpandListener(new ExpandableGroupAdapter.OnGroupExpandListener() {
            @Override
            public void onExpand(int groupPosition, RecyclerView container, Context context) {
                List<String> idList = categoryItemIds.get(groupPosition);
                String idsParam = joinWithComma(idList);
                //提取该分类对应的知识点掌握度
                KnowledgeLevelsFetcher fetcher = new KnowledgeLevelsFetcher(context);
                fetcher.fetchKnowledgeLevels(idsParam, new KnowledgeLevelsFetcher.KnowledgeLevelsCallback() {
                    @Override
                    public void onLevelsLoaded(GetKnowledgesLevelsByKidstBean levelsData) {
                        KnowledgeMasteryAdapter levelAdapter = new KnowledgeMasteryAdapter(
                                context,
                                categoryItemNames.get(groupPosition),
                                categoryItemIds.get(groupPosition),
                                levelsData
                        );
                        container.setLayoutManager(new LinearLayoutManager(getActivity()));
                        container.setAdapter(levelAdapter);
                        // Items chosen inside a group open the detail screen with source "b",
                        // which maps to request code 3.
                        levelAdapter.setOnItemSelectedListener(new KnowledgeMasteryAdapter.OnMasterySelectedListener() {
                            @Override
                            public void onItemSelected(int position, String title, String id, String mastery) {
                                hideKeyboard();
                                Grammar grammar = new Grammar(id, title, "", mastery);
                                openDetail(grammar, "b");
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }
        });
    }

    /**
     * Position is 1 to 6; negative set to 1 plays the slide used when going back, any other value
     * plays the forward slide.
     */
    private void selectTab(int position, int negative) {
        // 清空所有状态
        for (int i = 0; i < selectedStates.length; i++) {
            selectedStates[i] = false;
        }
        selectedStates[position - 1] = true;
        // 计算前一个位置
        int prevPosition = position - 1;
        // Neighbours wrap around: position 1 shows tab 6 on the left and tab 2 on the right,
        // position 6 shows tab 5 and tab 1.
        if (prevPosition == 0) {
            prevPosition = 6;
        }
        // 计算下一个位置
        int nextPosition = position + 1;
        if (nextPosition == 7) {
            nextPosition = 1;
        }
        // 设置三个 ImageView 的图标
        centerImage.setImageResource(focusedIcons[position - 1]);
        leftArrow.setImageResource(iconIds[prevPosition - 1]);  // 数组从0开始
        rightArrow.setImageResource(iconIds[nextPosition - 1]);
        if (negative == 1) {
            // 切换到上一个时的动画
            TranslateAnimation slideAnim = new TranslateAnimation(-100, 0, 0, 0);
            slideAnim.setDuration(500);
            slideAnim.setFillAfter(true);
            centerImage.startAnimation(slideAnim);
            Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            leftArrow.startAnimation(alphaAnim);
            Animation alphaHideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
            alphaHideAnim.setDuration(500);
            alphaHideAnim.setFillAfter(true);
            rightArrow.startAnimation(alphaHideAnim);
        } else {
            // 切换到下一个时的动画
            TranslateAnimation slideAnim = new TranslateAnimation(100, 0, 0, 0);
            slideAnim.setDuration(500);
            slideAnim.setFillAfter(true);
            centerImage.startAnimation(slideAnim);
            Animation alphaHideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_hide);
            alphaHideAnim.setDuration(500);
            alphaHideAnim.setFillAfter(true);
            leftArrow.startAnimation(alphaHideAnim);
            Animation alphaShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_show);
            alphaShowAnim.setDuration(500);
            alphaShowAnim.setFillAfter(true);
            rightArrow.startAnimation(alphaShowAnim);
        }
        // Setting currentCategory before loadCategory matters because the loading task reads it;
        // e.g. position 3 gives "cilei".
        currentCategory = categoryKeys[position - 1];
        loadCategory(currentCategory);
        searchInput.didTouchFocusSelect();
    }

    /**
     * Runs synchronously: invokeAll blocks the caller until both tasks finish, and only then is
     * the category list bound.
     */
    private void loadCategoryDetails(String category) {
        ensureProgressDialog();
        showProgress();
        categoryNames = new ArrayList<>();
        categoryItemNames = new ArrayList<>();
        categoryItemIds = new ArrayList<>();
        new ArrayList<String>();
        ExecutorService executor = Executors.newFixedThreadPool(2);
        Callable<Void> task1 = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // For each top-level grammar the group name is appended and a fresh pair of child
                // lists is created, so each group owns its lists in grammars order.
                for (Grammar grammar : grammars) {
                    itemNames = new ArrayList<>();
                    itemIds = new ArrayList<>();
                    tempList = new ArrayList<>();
                    categoryNames.add(grammar.getGrammarStr());
                    // Ids from the fixed lists keep a three-character prefix, e.g. "020000000000"
                    // becomes "020"; queried ids keep four characters.
                    String queryId = (currentCategory.equals("qita") || currentCategory.equals("cilei")) ?
                            grammar.getGrammarId().substring(0, 3) : grammar.getGrammarId().substring(0, 4);
                    // Matches every row of level 1, 2 or 3 whose ItemId starts with the prefix.
                    String sql = "select ItemId,ItemLink,ItemName from ts_gramma where(LV =1 or LV = 2 or LV = 3) and ItemId like '" + queryId + "%'";
                    Cursor cursor = grammarDb.rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        itemIds.add(cursor.getString(0));
                        itemNames.add(cursor.getString(2));
                    }
                    categoryItemIds.add(itemIds);
                    categoryItemNames.add(itemNames);
                    cursor.close();
                }
                return null;
            }
        };
        Callable<Void> task2 = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return null;
            }
        };
        try {
            List<Future<Void>> futures = executor.invokeAll(Arrays.asList(task1, task2));
            for (Future<Void> future : futures) {
                // get rethrows any exception from a task as ExecutionException, which skips
                // bindCategoryList and falls to the catch.
                future.get();
            }
            bindCategoryList();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            // shutdown in finally releases the pool threads whether or not loading succeeded.
            executor.shutdown();
        }
    }

    private void bindListeners() {
        centerImage.setOnTouchListener(this);
        leftArrow.setOnTouchListener(this);
        rightArrow.setOnTouchListener(this);
        titleText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                ((GrammarActivity) getActivity()).onTitleClick();
            }
        });
        // Search starts on the send or done IME actions or on an Enter key press; returning false
        // leaves default editor handling in place.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND)||(actionId==EditorInfo.IME_ACTION_DONE)||(event != null&&KeyEvent.KEYCODE_ENTER == event.getKeyCode()&& event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchGrammar();}
                return false;
            }
        });
        // Rows of the search list are opened with source "a", which maps to request code 2.
        grammarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedGrammar = grammars.get(position);
                openDetail(selectedGrammar, "a");
            }});
        this.searchIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                searchGrammar();
            }
        });
    }

    /**
     * Must run before selectTab or loadCategory, since both use these views.
     */
    private void findViews() {
        grammarListView = (ListView) this.rootView.findViewById(R.id.lv);
        searchIcon = (ImageView) this.rootView.findViewById(R.id.iv_cancel);
        searchInput = (EditText) this.rootView.findViewById(R.id.et_search);
        categoryRecycler = (RecyclerView) this.rootView.findViewById(R.id.exlv);
        touchContainer = (LinearLayout) this.rootView.findViewById(R.id.touch_container);
        leftArrow = (ImageView) this.rootView.findViewById(R.id.iv_pre);
        rightArrow = (ImageView) this.rootView.findViewById(R.id.iv_next);
        centerImage = (ImageView) this.rootView.findViewById(R.id.iv_lange);
        titleText = (TextView) this.rootView.findViewById(R.id.tv_grammar_name);
    }

    private void showProgress() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Detail opens only when the parent check succeeds; otherwise the bind dialog is shown. Source
     * "a" uses request code 2 and "b" uses 3; any other value starts nothing.
     */
    protected void openDetail(final Grammar g, final String from){
        ParentWeChatHelper.getInstance().checkParentBound(getActivity(),new ParentWeChatHelper.BindResultListener() {
            public void onResult(boolean result) {
                if (result) {
                    Intent intent = new Intent(getActivity(), GrammarDetailActivity.class);
                    intent.putExtra("grammar", g);
                    if(from.equals("a")) {
                        startActivityForResult(intent, 2);
                    }else{
                        if(from.equals("b")){
                            startActivityForResult(intent, 3);
                        }
                    }
                }else{
                    ParentWeChatHelper.getInstance().showBindDialog(getActivity());
                }
            }
        });
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
            imm.showSoftInput(rootView, 0);
        }
    }

    /**
     * Scans selectedStates for the active tab, then steps back with wrap-around, e.g. tab 1
     * becomes tab 6.
     */
    protected void selectPreviousTab() {
        int currentPos = 0;
        for (int i = 0; i < selectedStates.length; i++) {
            if (selectedStates[i]) {
                currentPos = i + 1;
            }
        }
        // 计算前一个位置（循环）
        currentPos = currentPos - 1;
        if(currentPos==0){
            currentPos=6;
        }
        selectTab(currentPos, 1);
    }

    /**
     * Same scan as selectPreviousTab but steps forward, e.g. tab 6 becomes tab 1.
     */
    protected void selectNextTab() {
        int currentPos = 0;
        for (int i = 0; i < selectedStates.length; i++) {
            if (selectedStates[i]) {
                currentPos = i + 1;
            }
        }
        // 计算下一个位置（循环）
        currentPos = currentPos + 1;
        if(currentPos==7){
            currentPos=1;
        }
        selectTab(currentPos, 0);
    }

    /**
     * Shows the search list in place of the category view; an empty or blank trimmed keyword only
     * shows a toast.
     */
    protected void searchGrammar(){
        this.categoryRecycler.setVisibility(View.GONE);
        this.grammarListView.setVisibility(View.VISIBLE);
        String stringBuilder = this.searchInput.getText().toString().trim();
        if (stringBuilder != null && !"".equals(stringBuilder)) {
            // The keyword is bound as a parameter and wrapped in % so it matches anywhere in
            // ItemName.
            Cursor mCursor = this.grammarDb.rawQuery("select ItemName,ItemId,ItemLink from ts_gramma where ItemName like ?",
                    new String[]{"%" + stringBuilder + "%"});
            this.showSearchResults(mCursor);
            hideKeyboard();
        } else {
            Toast.makeText(this.getActivity(), "请输入关键字！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * A press on an arrow or the center image installs a listener on the container that classifies
     * the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获取 touchFrame 的父容器，并禁止拦截事件
            final long downTime = System.currentTimeMillis();
            // Stops the container's parent from intercepting the gesture so the swipe reaches the
            // container.
            touchContainer.getParent().requestDisallowInterceptTouchEvent(true);
            touchContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchFrame, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录初始 X 坐标
                            touchStartX[0] = motionEvent.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // 计算滑动时长
                            long duration = System.currentTimeMillis() - downTime;
                            // 计算滑动距离
                            float currentX = motionEvent.getX();
                            float deltaX = currentX - touchStartX[0];
                            // A release within 200 ms of the press counts as a tap and acts on the
                            // pressed arrow only; a tap on the center image does nothing.
                            if (duration < 200) {
                                switch (v.getId()) {
                                    case R.id.iv_pre:
                                        selectPreviousTab();
                                        break;
                                    case R.id.iv_next:
                                        selectNextTab();
                                        break;
                                }
                            } else {
                                // 拖动过程分析（滑动方向）
                                if (deltaX > 20) {
                                    selectPreviousTab();
                                }
                                if (deltaX < -20) {
                                    selectNextTab();
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
        }
        // Returning false leaves the press unconsumed by the pressed view, so the container
        // listener installed above can receive the gesture.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Database handles are taken before selectTab because selectTab loads data through them.
        rootView = inflater.inflate(R.layout.fragment_grammar_list, null);
        app = MyApplication.getInstance();
        grammarDb = app.getReadDatabase();
        personalDb = app.getWriteDatabase();
        findViews();
        // Tab 3 maps to the "cilei" key, matching the category loaded next.
        selectTab(3,0);
        loadCategory("cilei");
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task only if one was set and not already cancelled, then drops the
        // reference.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning from a search-list detail refreshes the handles and reruns the search so
        // mastery levels are reloaded; returning from a category detail only refreshes the
        // handles.
        if(requestCode== 2){
            app = MyApplication.getInstance();
            grammarDb = app.getReadDatabase();
            personalDb = app.getWriteDatabase();
            searchGrammar();
        }else{
            if(requestCode== 3){
                app = MyApplication.getInstance();
                grammarDb = app.getReadDatabase();
                personalDb = app.getWriteDatabase();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
