/*
 * Shows the student's wrong questions as a list that can be filtered by a time window and by
 * source (all, papers, or chosen grade and units), and launches practice from it. At creation it
 * sends four count requests, one per time id 0 to 3, whose replies fill questionCounts for the
 * time popup labels. Each filter change, activity result and resume calls loadQuestions, which
 * fetches the list into questions. A second request, loadPracticeTests with an empty type, then
 * builds the adapter and restores the saved scroll position and selection. Row actions either open
 * TestActivity directly or fetch practice data for one test id, download its resources and start
 * Error_Question_WarActivity. Returning from that activity triggers a reload. Filter choices
 * persist through SharedPrefsHelper, while row selection persists in the activity's private
 * preferences.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.Error_Question_WarActivity;
import com.brivetro.student1.activity.PersonalQuestionBankActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.QuestionNumBean;
import com.brivetro.student1.entity.WrongQuestionBankBean;
import com.brivetro.student1.utils.BookDbHelper;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.WrongQuestionBankLoader;
import com.brivetro.student1.utils.WrongRecordHelper;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.WrongQuestionPopup;

import app.adapter.ChoiceAdapter;
import app.adapter.WrongQuestionAdapter;
import app.net.callback.SimpleCallback;
import app.data.dao.GradeUnitDao;
import app.request.params.PracticeRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that the four header controls share the single onClick
 * dispatcher below.
 */
public class WrongQuestionBankFragment2 extends Fragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    // ===== 列表相关 =====
    private ListView listView;
    /**
     * Replaced by a new instance on every successful list load and null until the first one;
     * restoreListPosition and the row listeners rely on it being set by then.
     */
    private WrongQuestionAdapter questionAdapter;
    /**
     * When above zero, the next restore clears the adapter selection and resets this counter to 0.
     */
    private  int pendingRestoreCount = 0;

    /**
     * Index of the highlighted row, or -1 when none; tapping the same row twice returns it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Set true when a row is selected and false after returning from whole-paper practice (request
     * code 3); restoreListPosition reapplies a saved selection only while it is true.
     */
    private  boolean hasSelection = false;
    // 顶部控件
    private TextView modeButton;
    private TextView practiceButton;
    private LinearLayout timeFilterLayout, unitFilterLayout;
    private TextView timeText, unitText;

    private RelativeLayout emptyLayout;

    // 弹窗/数据 helper
    private WrongQuestionPopup modePopup;
    /**
     * Supplies the grade ids and the unit names of a grade for the unit popup.
     */
    private BookDbHelper gradeUnitLoader;
    /**
     * Styles the two filter labels (highlighted while their popup is open) and wires popup
     * dismissal.
     */
    private WrongRecordHelper popupAnimator;
    private SharedPrefsHelper prefsHelper;
    /**
     * The host activity's private preferences, holding the scroll position and the per-mode
     * selected row and test id.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    // 业务变量
    private int bankType = 0;   // 0=全部 1=试卷 2=年级+单元
    /**
     * Time id sent to the loader and used as the id of the matching questionCounts entry.
     */
    private int timeFilter = 0; // 0=全部 1=今日 2=近3日 3=近1周
    /**
     * Comma-joined unit names when bankType is 2, "0" for papers, empty for all.
     */
    private String unitIds = ""; // 已选单元名
    private String gradeId = "";
    /**
     * Re-read from the "typeJk" preference before each list load; the count requests always send
     * 1.
     */
    private int questionType = 1;

    /**
     * Fixed to 3 in initData, so the selection save and restore use the CTK preference keys.
     */
    private int mode = 0;

    // 年级/单元候选（本地）
    private List<String> gradeNames;           // 年级id（内部值）
    /**
     * Parallel to gradeNames: entry i tells whether grade i is checked. ChoiceAdapter receives the
     * same list object, so toggles made there show up here.
     */
    private List<Boolean> gradeChecked;        // 区分左列多选
    private List<String> unitNames;            // 单元名（展示/内部值）
    /**
     * Parallel to unitNames and shared with the unit ChoiceAdapter. Both lists are cleared and
     * refilled in place, never replaced, so the adapter keeps seeing them.
     */
    private List<Boolean> unitChecked;

    /**
     * Filled asynchronously, one entry per count reply, in whatever order the replies arrive; the
     * time popup therefore looks entries up by id rather than by index.
     */
    private List<QuestionNumBean> questionCounts;

    /**
     * Set by the list load only. Item clicks and the jusha path index into it, so it must match
     * the list the adapter shows.
     */
    private List<WrongQuestionBankBean.QuestionsBean> questions;

    /**
     * dataUpdateDialog is created lazily and stays up from the start of a list load until the
     * second request finishes or either request fails.
     */
    private ProgressDialog progressDialog,dataUpdateDialog;
    // jusha : 正对单个题组名 一个一个点开


    // tk  针对所有题做
    private PracticeTestsBean practiceTests;
    /**
     * Scroll state read back from the "firstPosition" and "top" preferences during restore.
     */
    private int savedFirstPosition;
    private int savedTop;

    /**
     * Keeps the context for helpers and dialogs. The cast throws ClassCastException if the
     * fragment is hosted by any activity other than PersonalQuestionBankActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        PersonalQuestionBankActivity activity = (PersonalQuestionBankActivity) context;
    }

    /**
     * Views must be bound before initData, because initData writes to the filter labels and the
     * empty layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wrong_question_bank_fragment_xby, null);
        bindViews(rootView);
        initData();
        setClickListeners();
        return rootView;
    }

    // ====================== 初始化 ======================
    private void bindViews(View root) {
        listView = root.findViewById(R.id.listview);
        modeButton = root.findViewById(R.id.tv_mode);
        practiceButton = root.findViewById(R.id.tv_practice);

        timeFilterLayout = root.findViewById(R.id._bar_btn1);
        unitFilterLayout = root.findViewById(R.id._bar_btn2);

        timeText = root.findViewById(R.id.tv_time);
        unitText = root.findViewById(R.id.tv_unit);
        emptyLayout = root.findViewById(R.id.empty_ll);
    }

    /**
     * Needs an attached activity, since the preferences come from getActivity().
     */
    private void initData() {
        popupAnimator = new WrongRecordHelper(context, 3);
        prefsHelper = new SharedPrefsHelper(context);
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        gradeUnitLoader = new BookDbHelper(context);

        // Mode 3 selects the CTK branch in restoreListPosition and in the row click handler.
        mode = 3;

        // 顶部标签初始渲染
        popupAnimator.resetFilters(1, timeText, unitText);

        // 加载数量（全部/今日/近3日/近1周）
        questionCounts = new ArrayList<>();

        List<Integer> allList = new ArrayList<>();
        allList.add(0);
        allList.add(1);
        allList.add(2);
        allList.add(3);

        // The four requests below only append to this list, so it starts empty.
        questionCounts.clear();

        // 对每个时间 id 分别拉一次数据
        for (int i = 0; i < allList.size(); i++) {
            loadQuestionCount(allList.get(i));
        }


        // The empty view stays hidden until a list load finds no questions.
        emptyLayout.setVisibility(View.GONE);
    }

    // 懒加载
    private void ensureDataUpdateDialog() {
        if (dataUpdateDialog == null) {
            dataUpdateDialog = new ProgressDialog(context);
            dataUpdateDialog.setTitle("数据更新");
            dataUpdateDialog.setMessage("数据更新中......");
            dataUpdateDialog.setCancelable(false);
            dataUpdateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /** 恢复 ListView 选中滚动位置 */
    private void restoreListPosition() {
        savedFirstPosition = prefs.getInt("firstPosition", 0);
        savedTop           = prefs.getInt("top",           0);
        // 读各模式下的选中索引和测试 ID
        int positionCTK = prefs.getInt("positionCTK", 0);
        String testIdCTK = prefs.getString("testIdCTK", "");
        int positionJTK = prefs.getInt("positionJTK", 0);


        // Only modes 2 and 3 restore anything. With mode fixed at 3, the positionCTK branch runs.
        switch (mode) {

            case 2:
                // The scroll is reapplied only when both saved values are non-zero and a selection
                // exists. For example, first=5 with top=0 skips the scroll.
                if (savedFirstPosition != 0 && savedTop != 0) {
                    if (hasSelection){
                        listView.setSelectionFromTop(savedFirstPosition, savedTop);
                        questionAdapter.setSelectedPosition(positionJTK);
                    }
                }if (hasSelection) {
                    // 再恢复“选中项”
                    questionAdapter.setSelectedPosition(positionJTK);
                }

                // A pending restore overrides the selection just applied by clearing it to -1.
                if (pendingRestoreCount>0) {
                    if (questionAdapter != null) {
                        questionAdapter.setSelectedPosition(-1);
                        pendingRestoreCount = 0;  // 恢复后清零
                    }
                }

                break;

            case 3:
                // Same rule as mode 2, but using the positionCTK index. Mode 3 has no selection
                // restore that works without the scroll.
                if (savedFirstPosition != 0 && savedTop != 0) {
                    if (hasSelection){
                        listView.setSelectionFromTop(savedFirstPosition, savedTop);
                        questionAdapter.setSelectedPosition(positionCTK);
                    }
                }

                if (pendingRestoreCount>0) {
                    if (questionAdapter != null) {
                        questionAdapter.setSelectedPosition(-1);
                        pendingRestoreCount = 0;  // 恢复后清零
                    }
                }
                break;
            default:
                break;
        }
    }

    // ====================== 点击监听 ======================
    private void setClickListeners() {
        modeButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);

        timeFilterLayout.setOnClickListener(this);
        unitFilterLayout.setOnClickListener(this);
    }

    /**
     * Each filter button highlights its label before opening its popup; the popup's dismiss
     * listener removes the highlight again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._bar_btn1:
                popupAnimator.setFilterTextStyle(timeText, true);
                showTimePopup();
                break;
            case R.id._bar_btn2:
                popupAnimator.setFilterTextStyle(unitText, true);
                showUnitPopup();
                break;
            case R.id.tv_mode:
                showModePopup();
                break;
//            整卷练习
            case R.id.tv_practice:
                startPracticeTest();
                break;
        }
    }


    // ====================== 模式/筛选/加载 ======================




    private void showModePopup() {
        // The mode popup is created on first use and then reused.
        if (modePopup == null) modePopup = new WrongQuestionPopup(context);
        modePopup.fetch(1);
    }

    // 整卷练习
    private void startPracticeTest() {
        loadPracticeTests("tk", "142", "", "0", null, 0);
    }

    /**
     * The first parameter is passed on as the bank type, not as the fragment's mode field.
     */
    private void loadQuestions(int mode, int time, String selectedUnitName, String selectedGradeId) {
        fetchWrongQuestions(mode, time, selectedUnitName, selectedGradeId);
    }

    private void loadQuestionCount(final int time) {
        // Counts use the current bankType but no grade or unit, questionType 1 and a page size of
        // 9999, so size() of the returned page is taken as the count.
        final WrongQuestionBankLoader loader = new WrongQuestionBankLoader(getContext());

        loader.loadQuestions(
                "2",
                time,
                bankType,
                "",
                "",
                1,
                "1",
                9999,
                new WrongQuestionBankLoader.ResultCallback() {
                    @Override
                    public void onWrongQuestionBank(WrongQuestionBankBean bean) {
                        // Each reply becomes one entry keyed by its time id. For example, time 2
                        // returning 15 questions adds id "2" with num "15". A failed request adds
                        // nothing, so that window keeps its plain label.
                        List<WrongQuestionBankBean.QuestionsBean> timeQuestions = bean.getQuestions();
                        QuestionNumBean questionNumBean = new QuestionNumBean();
                        questionNumBean.setId(""+time);
                        questionNumBean.setNum(""+timeQuestions.size());
                        questionCounts.add(questionNumBean);

                    }

                    @Override
                    public void onError(String msg) {
                    }
                }
        );
    }


    /**
     * First of two chained requests: it loads the list into questions, then requests practice data
     * with an empty type. That second reply renders the list and hides the dialog, so the dialog
     * stays up across both.
     */
    private void fetchWrongQuestions(final int bankType, final int time, final String selectedUnitName, final String selectedGradeId) {
        // 使用懒加载确保 dialog 已创建并显示
        ensureDataUpdateDialog();
        showDataUpdateDialog();

        final WrongQuestionBankLoader loader = new WrongQuestionBankLoader(getContext());
        // Question type comes from stored preferences here, unlike the count requests, which
        // always send 1.
        questionType = new SharedPrefsHelper(getContext()).getInt2("typeJk", 0);
        loader.loadQuestions(
                "2",
                time,
                bankType,
                selectedGradeId,
                selectedUnitName,
                questionType,
                "1",
                9999,
                new WrongQuestionBankLoader.ResultCallback() {
                    @Override
                    public void onWrongQuestionBank(WrongQuestionBankBean bean) {
                        // Replaces the list that row clicks and the jusha path index into, before
                        // the adapter is rebuilt with it.
                        questions = bean.getQuestions();

                        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(getContext());
                        String avgLevelStr = sharedPrefsHelper.getString3("avglevel3");
                        double avgLevel = 0;
                        String avgLevelLast = "0";
                        if (avgLevelStr != null) {
                            avgLevel = Double.parseDouble(avgLevelStr);
                        }
                        // 题目列表
                        if (questions.size() == 0) {
                            avgLevelLast = "0";
                        } else {

                            int avgNum = 0;

                            for (int i = 0; i < questions.size(); i++) {
                                avgNum += Integer.parseInt(questions.get(i).getLevel());
                            }
                            // 平均值
                            avgLevelLast = "" + avgNum / Integer.parseInt(bean.getTotalNum());

                        }
                        // Stores the server's total count under "mode3" and the average under
                        // "avglevels3" for readers elsewhere.
                        sharedPrefsHelper.putInt2("mode3", Integer.parseInt(bean.getTotalNum()));

                        sharedPrefsHelper.putString2("avglevels3", avgLevelLast);

                        // Empty type with location 142 and flag "1" selects the list-refresh
                        // branch of loadPracticeTests.
                        loadPracticeTests("", "142", "", "1", null, 0);


                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the chained request is never sent, so the dialog is hidden
                        // here.
                        hideDataUpdateDialog();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Auth is checked before anything else: a present auth with a status other than 1 shows the
     * expiry prompt and stops. A null auth passes through.
     */
    public void openPracticeTest(final String from, final String id, final PracticeTestsBean bean) {

        PracticeTestsBean.InfoBean.AuthBean auth = bean.getInfo().getAuth();
        if (auth != null) {
            if (auth.getStatus() != 1) {
                new ExpiryPromptHelper(getContext()).handleExpiryCheck(0);
                return;
            }
        }

        // Practice starts only when at least one test parent exists; otherwise a toast says there
        // are no matching questions.
        if (bean.getInfo() != null
                && bean.getInfo().getTests() != null
                && bean.getInfo().getTests().getTestParentList() != null
                && bean.getInfo().getTests().getTestParentList().size() > 0) {
            // 是否有题 或题数

            ResourceDownloader downloader = new ResourceDownloader(getContext());
            // Resources are downloaded before the practice screen starts. The activity is launched
            // only when ActivityManager.isActive is false, so a second launch is skipped while one
            // is running.
            downloader.downloadPractice(bean, new SimpleCallback() {
                @Override
                public void onComplete() {

                    if (!ActivityManager.isActive) {
                        Intent intent = new Intent(getActivity(), Error_Question_WarActivity.class);
                        intent.putExtra("from", from);
                        intent.putExtra("PracticeTestsBean", bean);
                        // 传testId
                        ArrayList<String> testIds = new ArrayList<>();
                        testIds.add(id);
                        intent.putExtra("testIds", testIds);
                        // Request code 1 for single-group practice and 3 for whole-paper practice.
                        // onActivityResult clears the selection only for 3.
                        if (from.equals("jusha")) {
                            startActivityForResult(intent, 1);
                        } else {
                            startActivityForResult(intent, 3);
                        }

                    }
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

                    // error: 下载失败原因
                }
            });

        } else {

            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Tapping the selected row again clears the highlight; any other row becomes the selection.
     */
    class QuestionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 1) 切换选中项

            if (position == selectedPosition) {
                questionAdapter.setSelectedPosition(-1);
                selectedPosition = -1;

            } else {
                questionAdapter.setSelectedPosition(position);
                hasSelection = true;
                selectedPosition = position;
            }

            // 2) 按模式保存选中项 & 测试 ID
            switch (mode) {
                case 2:
                    prefsEditor.putInt("positionJTK", selectedPosition);
                    prefsEditor.apply();
                    break;
                case 3:
                    prefsEditor.putInt("positionCTK", selectedPosition);
                prefsEditor.putString("testIdCTK", "" + questions.get(position).getTestid());

                    prefsEditor.apply();

                    break;

            }

        }
    }



    // ====== ActionListener ======
    class QuestionActionListener implements WrongQuestionAdapter.ActionListener {
        @Override
        public void onAction(List<String> data, int actionType, int position) {
            if (actionType == 1) {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                if (!ActivityManager.isActive) {
                    intent.putStringArrayListExtra("testStrList", (ArrayList<String>) data);

                    intent.putExtra("testMode", 15);
                    startActivityForResult(intent, 0);
                }

            } else if (actionType == 2) {

                // Action 2 requests practice data for this row's test id with location 141, then
                // opens it through the jusha branch using the same position.
                loadPracticeTests("jusha", "141", questions.get(position).getTestid(), "0", null, position);


            }
        }

    }


    /**
     * 获取练习试题
     *
     * @param type         jusha 单个题组练习  tk 整卷练习  空 刷新列表
     * @param locationType 141 根据id练错题   142练整卷
     * @param testId       根据id练错题 传的id
     */
    public void loadPracticeTests(final String type, String locationType, String testId, final String flag,
                                  final Integer resRadio, final int index) {
        PracticeRequestParams params = new PracticeRequestParams(getContext());


        RetrofitHandler.init()
                .getPracticeTests(params.getTestParams(locationType, testId, flag, resRadio))
                .compose(RxTransformerHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                        // Saved before the branch, so the rebuilt adapter receives the latest
                        // practice data.
                        practiceTests = practiceTestsBean;
                        if (practiceTests != null) {

                            if (type.equals("jusha")) {

                                openPracticeTest("jusha", questions.get(index).getTestid(), practiceTests);

                            } else if (type.equals("tk")) {
                                openPracticeTest("tk", "", practiceTests);

                            } else if (type.equals("")) {
                                // An empty or missing list swaps in the empty view instead of
                                // building an adapter.
                                if (questions == null || questions.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    // A new adapter and click listener are attached on every
                                    // refresh. The restore must follow because it calls into this
                                    // adapter.
                                    questionAdapter = new WrongQuestionAdapter(getActivity(), questions, 3, practiceTests, new QuestionActionListener());
                                    listView.setAdapter(questionAdapter);
                                    listView.setOnItemClickListener(new QuestionItemClickListener());

                                    restoreListPosition();

                                }
                            }


                        } else {
                            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
                        }
                        // Hidden here on every success path, which ends the dialog begun in
                        // fetchWrongQuestions.
                        hideDataUpdateDialog();

                    }


                    @Override
                    protected void onFailure(String errorMsg) {
                        // Failure hides both dialogs, since this request runs both standalone and
                        // after a list load.
                        hideProgressDialog();
                        hideDataUpdateDialog();
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription is registered under a fixed key so that it can be
                        // disposed through the shared manager.
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }


    //    ====================== 已选单元 ======================
    private void showUnitPopup() {
        // Builds a new popup on every open; only the grade and unit lists and the preferences
        // carry state between opens.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wrong_unit_select, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                // On API 24 and above the height is set to the space below the anchor. For
                // example, a 1920 px screen with an anchor bottom at 300 gives 1620. Older
                // versions keep MATCH_PARENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };

        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        final RadioGroup rg = contentView.findViewById(R.id.rg_select_mode);
        LinearLayout parent0 = contentView.findViewById(R.id.ll_parent0);
        RelativeLayout parent1 = contentView.findViewById(R.id.ll_parent1);
        RelativeLayout parent2 = contentView.findViewById(R.id.ll_parent2);
        final LinearLayout linearlayout = contentView.findViewById(R.id.units);
        final MyGridView gv1 = contentView.findViewById(R.id.listview_unit1);
        final MyGridView gv2 = contentView.findViewById(R.id.listview_unit2);
        final CheckBox cb_all_select = contentView.findViewById(R.id.cb_select_all);
        popupAnimator.attachPopupDismiss(contentView, popupWindow);
        // ---- 加载数据 ----
        gradeNames = gradeUnitLoader.getGradeIds(); // id（内部值）


        gradeChecked = new ArrayList<>();
        unitNames = gradeUnitLoader.getUnitNames(gradeNames.get(0));
        unitChecked = new ArrayList<>();
        for (int q = 0; q < gradeNames.size(); q++) {
            gradeChecked.add(false);
        }
        for (int q = 0; q < unitNames.size(); q++) {
            unitChecked.add(false);
        }
        gradeChecked.set(0, true);
        unitChecked.set(0, true);
        final ChoiceAdapter gradeAdapter = new ChoiceAdapter(context, 1, gradeNames, gradeChecked);
        final ChoiceAdapter unitAdapter = new ChoiceAdapter(context, 2, unitNames, unitChecked);
        gv1.setAdapter(gradeAdapter);
        gv2.setAdapter(unitAdapter);

        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a grade reloads the unit list for that grade in place, checks only its
                // first unit, and clears select-all.
                gradeAdapter.toggleItem(position);
                unitNames.clear();
                unitChecked.clear();
                unitNames.addAll(gradeUnitLoader.getUnitNames(gradeNames.get(position)));
                for (int q = 0; q < unitNames.size(); q++) {
                    unitChecked.add(false);
                }
                unitChecked.set(0, true);
                unitAdapter.notifyDataSetChanged();
                cb_all_select.setChecked(false);

            }
        });
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unitAdapter.toggleItem(position);

                // last ends at the final index of the leading run of checked units. Select-all
                // turns on only when that run reaches the end. For example, [T,T,F,T] gives
                // last=1, not 3, so it stays off; [T,T,T] gives last=2, so it turns on.
                int last = 0;
                for (int k = 0; k < unitChecked.size(); k++) {
                    // 如果从头到尾都选中了，则为真
                    if (unitChecked.get(k)) {

                        last = k;
                    } else {

                        break;
                    }
                }
                if (last == unitChecked.size() - 1) {
                    cb_all_select.setChecked(true);
                } else {
                    cb_all_select.setChecked(false);
                }

            }
        });
        cb_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the checkbox's new state to every unit through the adapter.
                for (int k = 0; k < unitNames.size(); k++) {

                    if (cb_all_select.isChecked()) {
                        unitAdapter.setChecked(k, true);
                    } else {
                        unitAdapter.setChecked(k, false);
                    }


                }


            }
        });

        // Only the grade-and-unit option shows the grade and unit panel; the other two hide it.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_select_1:
                        linearlayout.setVisibility(View.GONE);

                        break;
                    case R.id.rb_select_2:
                        linearlayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_select_3:
                        linearlayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // 确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the text of the checked radio button, so these strings
                // must match the layout's button texts.
                RadioButton radioButton = contentView.findViewById(rg.getCheckedRadioButtonId());
                String result = radioButton.getText().toString();
                String selectedUnitName = result;
                String selectedGradeId = "";
                List<String> newunitlist = new ArrayList<>();

                List<Integer> ll_list = new ArrayList<>();
                // For "全部" and "试卷", selectedUnitName keeps the button text, so the label
                // afterwards reads that text.
                if (result.equals("全部")) {
                    bankType = 0;
                    unitIds = "";
                    prefsHelper.putString2("selectUnit1", "");
                    loadQuestions(bankType, timeFilter, unitIds, selectedGradeId);
                } else if (result.equals("试卷")) {
                    bankType = 1;
                    unitIds = "0";
                    prefsHelper.putString2("selectUnit1", "shijuan");
                    loadQuestions(bankType, timeFilter, unitIds, selectedGradeId);

                } else if (result.equals("选择年级和单元")) {
                    bankType = 2;


                    selectedUnitName = "";
                    prefsHelper.putString2("selectUnit1", "njdy");
                    selectedGradeId ="";
                    // If several grades are checked, the last one wins for the grade id, the label
                    // prefix and the stored index "gradeLocal1".
                    for (int p = 0; p < gradeChecked.size(); p++) {

                        if (gradeChecked.get(p)) {
                            selectedGradeId = gradeNames.get(p);
                            selectedUnitName = GradeUnitDao.toClassLabel(gradeNames.get(p)) + "-";

                            prefsHelper.putString2("gradeId1", gradeNames.get(p));
                            prefsHelper.putString2("gradeIdJk", gradeNames.get(p));

                            prefsHelper.putInt2("gradeLocal1", p);
                        }

                    }

                    String xbnianUnitId = "";
                    // Each checked unit appends its formatted label and its name. The index list
                    // is rewritten to "listInteger1" on every pass, so its final value holds all
                    // checked indices, e.g. [0,2].
                    for (int k = 0; k < unitChecked.size(); k++) {
                        if (unitChecked.get(k)) {
                            selectedUnitName += GradeUnitDao.formatUnitLabel(new SharedPrefsHelper(context).getString3("versionId"), unitNames.get(k), selectedGradeId);
                            xbnianUnitId = "" + unitNames.get(k);
                            newunitlist.add(xbnianUnitId);
                            ll_list.add(k);
                        }
                        com.google.gson.Gson wrong_list = new com.google.gson.Gson();

                        wrong_list.toJson(newunitlist);
                        String listString = wrong_list.toJson(ll_list);
                        prefsHelper.putString2("listInteger1", listString);

                    }


                    // Joins the unit names with commas and drops the trailing one. For example, A
                    // and C give "A,C".
                    StringBuilder s = new StringBuilder();
                    for (String item : newunitlist) {
                        s.append(item).append(",");
                    }
                    if (s.length() > 0) {
                        s.setLength(s.length() - 1);
                    }
                    unitIds = s.toString();
                    // These two keys keep only the last checked unit name.
                    prefsHelper.putString2("unitId1", xbnianUnitId);
                    prefsHelper.putString2("unitIdJk", xbnianUnitId);

                    loadQuestions(bankType, timeFilter, unitIds, selectedGradeId);
                }

                // The label written here is read back at the next open. Anything other than "全部",
                // "全部来源" or "试卷" pre-selects the grade-and-unit option.
                gradeId = selectedGradeId;
                prefsHelper.putString2("unitText1", selectedUnitName);
                popupWindow.dismiss();
                unitText.setText("" + selectedUnitName);
            }
        });
        parent0.setOnClickListener(null);
        parent1.setOnClickListener(null);
        parent2.setOnClickListener(null);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupAnimator.setFilterTextStyle(unitText, false);
            }
        });

        RadioButton all = contentView.findViewById(R.id.rb_select_1);
        RadioButton shijuan = contentView.findViewById(R.id.rb_select_2);
        RadioButton nianUnit = contentView.findViewById(R.id.rb_select_3);

        // The current label decides which option is pre-checked. This check runs after the
        // listener is set, so the panel visibility is applied twice.
        String label = unitText.getText().toString();
        if (label.equals("全部") || label.equals("全部来源")) {
            all.setChecked(true);
            linearlayout.setVisibility(View.GONE);
        } else if (label.equals("试卷")) {
            shijuan.setChecked(true);
            linearlayout.setVisibility(View.GONE);
        } else {
            nianUnit.setChecked(true);
            linearlayout.setVisibility(View.VISIBLE);

            // Restores the stored grade index. A non-zero index unchecks the first grade and
            // reloads that grade's units, all unchecked.
            int glocal = prefsHelper.getInt2("gradeLocal1", 0);
            gradeChecked.set(glocal, true);
            if (glocal != 0) {
                gradeChecked.set(0, false);
                unitNames.clear();
                unitChecked.clear();
                unitNames.addAll(gradeUnitLoader.getUnitNames(gradeNames.get(glocal)));
                for (int q = 0; q < unitNames.size(); q++) {
                    unitChecked.add(false);
                }
                unitAdapter.notifyDataSetChanged();
            }

            String myinit = prefsHelper.getString3("listInteger1");
//                以list的方式保存到SharedPreferences再以json方式取出
            com.google.gson.Gson wrong_list = new com.google.gson.Gson();
            // Reads back the indices stored at confirm. Unit 0 is then set on or off according to
            // whether the first saved index is 0. For example, [2,3] checks units 2 and 3 and
            // clears unit 0.
            List<Integer> wrong_beans = (List<Integer>) wrong_list.fromJson(myinit, new com.google.gson.reflect.TypeToken<List<Integer>>() {
            }.getType());
            if (wrong_beans != null && wrong_beans.size() > 0) {
                for (int k = 0; k < wrong_beans.size(); k++) {
                    unitChecked.set(wrong_beans.get(k), true);
                    if (wrong_beans.get(0) == 0) {
                        unitChecked.set(0, true);
                    } else {
                        unitChecked.set(0, false);
                    }
                }
            }

        }
        // Select-all starts checked only if every unit is checked; the first unchecked unit clears
        // it and stops the scan. An empty unit list leaves it unchanged.
        for (int k = 0; k < unitChecked.size(); k++) {
            // 如果从头到尾都选中了，则为真
            if (unitChecked.get(k)) {
                cb_all_select.setChecked(true);
            } else {
                cb_all_select.setChecked(false);
                break; // 遇到第一个为 false 就可以立即退出循环
            }

        }


        popupWindow.showAsDropDown(unitText);


    }

    // ====================== 筛选（分享时间） ======================
    private void showTimePopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wrong_time_select, null);


        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        RadioGroup rg = popupView.findViewById(R.id.rg_shareTime);
        RadioButton all = popupView.findViewById(R.id.rb_share_all);
        RadioButton today = popupView.findViewById(R.id.rb_share_today);
        RadioButton recent3 = popupView.findViewById(R.id.rb_share_3days);
        RadioButton recent1 = popupView.findViewById(R.id.rb_share_1week);
        popupAnimator.attachPopupDismiss(popupView, popupWindow);


        // Only the first entry with each id is used, so duplicate replies for one window show the
        // earliest count that arrived.
        for (int i = 0; i < questionCounts.size(); i++) {
            if (questionCounts.get(i).getId().equals("0")) {

                all.setText("全部" + "(" + questionCounts.get(i).getNum() + ")");
                break;
            }
        }

        for (int i = 0; i < questionCounts.size(); i++) {
            if (questionCounts.get(i).getId().equals("1")) {

                today.setText("今日" + "(" + questionCounts.get(i).getNum() + ")");
                break;
            }
        }
        for (int i = 0; i < questionCounts.size(); i++) {
            if (questionCounts.get(i).getId().equals("2")) {
                recent3.setText("三日内" + "(" + questionCounts.get(i).getNum() + ")");
                break;
            }
        }
        for (int i = 0; i < questionCounts.size(); i++) {
            if (questionCounts.get(i).getId().equals("3")) {

                recent1.setText("一周内" + "(" + questionCounts.get(i).getNum() + ")");
                break;
            }
        }

        // Each option stores its time id, reloads with the current source filters, sets the label
        // and closes the popup.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeFilter = 0;
                loadQuestions(bankType, 0, unitIds, gradeId);
                timeText.setText("全部时间");
                popupWindow.dismiss();
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeFilter = 1;
                loadQuestions(bankType, timeFilter, unitIds, gradeId);
                timeText.setText("今日");
                popupWindow.dismiss();
            }
        });
        recent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeFilter = 2;
                loadQuestions(bankType, timeFilter, unitIds, gradeId);
                timeText.setText("三日内");
                popupWindow.dismiss();
            }
        });

        recent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeFilter = 3;
                loadQuestions(bankType, timeFilter, unitIds, gradeId);
                timeText.setText("一周内");
                popupWindow.dismiss();
            }
        });

        Animation animation = new TranslateAnimation(0, popupView.getHeight(), 0, 0);
        popupView.startAnimation(animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupAnimator.setFilterTextStyle(timeText, false);
            }
        });

        popupWindow.showAsDropDown(timeText);


    }


    /**
     * Dismisses only a dialog that exists and is showing, so calling it when none is shown does
     * nothing.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void hideDataUpdateDialog() {
        if (dataUpdateDialog != null && dataUpdateDialog.isShowing()) {
            dataUpdateDialog.dismiss();
        }
    }

    /**
     * No effect unless ensureDataUpdateDialog has created the dialog first, which
     * fetchWrongQuestions does.
     */
    private void showDataUpdateDialog() {
        if (dataUpdateDialog != null && !dataUpdateDialog.isShowing()) {
            dataUpdateDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //联动练习
            case 1:

                // Single-group practice (code 1) reloads but keeps hasSelection, so the saved row
                // can be highlighted again.
                loadQuestions(bankType, timeFilter, unitIds, gradeId);


                break;

            //整卷模式
            case 3:
                // Returning from whole-paper practice drops the remembered selection, so the
                // reload restores no selected row. Both codes reload with the chosen unit and
                // grade, and onResume loads again afterwards.
                hasSelection = false;
                loadQuestions(bankType, timeFilter, unitIds, gradeId);

                break;

            default:
                break;
        }
    }

    /**
     * Context is cleared here, so helpers created after detach must not use the field.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list with the chosen filters, as the filter labels show them.
        loadQuestions(bankType, timeFilter, unitIds, gradeId);

    }
}
