/*
 * Drives the study tab. It shows the stored grade and unit, asks a StudySixPresenter for study
 * content and shows that content in a grid. It also offers a fixed four-item grid and level tiles
 * that open other screens or fetch a practice paper. Paper fetches go through the MVP presenter's
 * getPaperTests, and the reply arrives in showPracticeTests. That method downloads the paper's
 * resources and opens the TestActivity variant picked by selectedMode, which is set just before
 * each fetch. Every grade or unit change ends in refreshGradeUnitText, whether it comes from the
 * picker, an EventBus event or an activity result. The host must be MainActivity, because onAttach
 * casts to it.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.activity.DeepStudyActivity;
import com.brivetro.student1.activity.FreeUserActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MemorizeWordsActivity;
import com.brivetro.student1.activity.PersonalQuestionBankActivity;
import com.brivetro.student1.activity.ReciteClassicActivity;
import com.brivetro.student1.activity.TeachTargetActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.TestGrammarActivity;
import com.brivetro.student1.activity.WriteCompositionActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ChangePaidGradeEvent;
import com.brivetro.student1.entity.IntellectStudyBean;
import com.brivetro.student1.entity.MineFragmentWindowEvent;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SelectGradeAndUnitEvent;
import com.brivetro.student1.entity.StudySixDataBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StudySixPresenter;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.view.ExamMaterialPicker;
import de.greenrobot.event.EventBus;

import app.adapter.IntellectStudyAdapter;
import app.adapter.StudyHistoryAdapter;
import app.adapter.StudyStatsAdapter;
import app.data.dao.AvatarDao;
import app.data.dao.GradeUnitDao;
import app.net.callback.DataCallback;
import app.net.callback.SimpleCallback;
import app.store.GrammarLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentStudy extends BaseMvpFragment<WytPaperListView, WytPaperListContract> implements StudyStatsAdapter.OnLevelClickListener, DataCallback, ExamMaterialPicker.ConfirmListener, IntellectStudyAdapter.ItemSelectListener, WytPaperListView {

    private final String TAG = "FragmentStudy.Fragment";

    private Activity activity;

    private GridView paperGrid;
    private StudyStatsAdapter paperAdapter;
    private StudyHistoryAdapter sixAdapter;
    private GrammarLoader dataLoader;
    private Intent intent;
    private GridView intellectGrid;
    /**
     * Holds the last list handed to onListLoaded; each delivery replaces it rather than merging
     * into it.
     */
    private List<StudySixDataBean> dataList;
    private StudySixPresenter studyDataController;
    private View emptyView;
    private ExamMaterialPicker gradeSelectDialog;
    private TextView gradeText, unitText;
    private LinearLayout gradeChangeLayout;
    /**
     * Created in initData; initGradeSelectDialog reads the stored gradeId and unitId from it.
     */
    private PreferenceStore prefs;
    private MainActivity mainActivity;
    /**
     * Created in initData and used by onListLoaded, onResume and showPracticeTests to run the
     * expiry checks.
     */
    private ExpiryPromptHelper progressHelper;
    private TextView hintView;
    private RelativeLayout practiceLayout;
    private ImageView avatarImage;
    private LinearLayout dataAnalysisLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Cancelled and released in onStop so it does not stay open after the fragment stops.
     */
    private AlertDialog dialog;

    /**
     * Looks up views in the inflated layout and creates the StudySixPresenter with this fragment
     * as its callback; the activity field must already be set by onAttach, since the presenter
     * receives it.
     */
    private void bindViews(View view) {
        paperGrid = (GridView) view.findViewById(R.id.list_exam_paper2);
        emptyView = view.findViewById(R.id.ll_my_empty);
        studyDataController = new StudySixPresenter(activity, this);
        intellectGrid = view.findViewById(R.id.grid_intellect);
        dataAnalysisLayout = view.findViewById(R.id.ll_data_analysis_study);
        practiceLayout = view.findViewById(R.id.rl_practice);
        avatarImage = view.findViewById(R.id.iv_avatar);
        hintView = view.findViewById(R.id.tv_hint);
        ImageView buddyImage = view.findViewById(R.id.iv_buddy);
        gradeText = (TextView) view.findViewById(R.id.tv_grade_text_study);
        unitText = (TextView) view.findViewById(R.id.tv_unit_text_study);
        gradeChangeLayout = (LinearLayout) view.findViewById(R.id.ll_grade_change_study);
        ScrollView scrollView = view.findViewById(R.id.scroll_main);
        refreshLayout = view.findViewById(R.id.swipe_layout);
    }

    /**
     * Paper type last requested (6, 7 or 18), set right before each getPaperTests call; the
     * download callback in showPracticeTests reads it when the reply arrives, so a second request
     * made before the first reply changes which test screen opens.
     */
    private int selectedMode;

    @Override
    public <T> void onResult(T result, int code) {
    }

    @Override
    public <T> void onAnswer(T result, int code) {
    }

    /**
     * Wires the grade header, the analysis tile, the practice tile and pull-to-refresh; initData
     * calls it after initGradeSelectDialog, so the header click finds the picker whenever a
     * gradeId was stored.
     */
    private void bindListeners() {
        gradeChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker exists only if a gradeId was stored when initData ran; otherwise the
                // click does nothing.
                if (gradeSelectDialog != null) {
                    gradeSelectDialog.show(activity, view);
                }
            }
        });
        dataAnalysisLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                DataAnalysisActivity.start(getContext(), 5);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        practiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Android 11 and later use all-files access instead of the storage permission
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                        && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    // Without the required storage access, the downloader asks for it and the
                    // overlay is not opened; on API 21 and below neither check applies, and the
                    // overlay opens directly.
                    ResourceDownloader downloader = new ResourceDownloader(getActivity());
                    downloader.showPermissionDialog("1");
                } else {
                    // Hides the hint that initData shows after three seconds for users with a
                    // UserRoleManager flag.
                    hintView.setVisibility(View.INVISIBLE);
                    mainActivity.showOverlayFragment();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                // The spinner is cleared as soon as reloadData returns.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads gradeId, versionId and unitId from a fresh PreferenceStore, so values written by
     * onSwitch or other screens are picked up. It sets the two header labels through GradeUnitDao,
     * then asks the presenter to load content for that selection; every refresh path in this class
     * ends here.
     */
    private void refreshGradeUnitText() {
        PreferenceStore dataPrefs = new PreferenceStore(activity);
        String gradeLabel = GradeUnitDao.toClassLabel(dataPrefs.getString("gradeId"));
        gradeText.setText(gradeLabel);
        String unitLabel = GradeUnitDao.formatUnitLabel(dataPrefs.getString("versionId"), dataPrefs.getString("unitId"), dataPrefs.getString("gradeId"));
        unitText.setText(unitLabel);
        studyDataController.loadContent();
    }

    /**
     * Builds the picker only when a gradeId is stored; that value must be a decimal integer string
     * such as "3", because Integer.parseInt turns it into the picker's grade. Since this fragment
     * is the confirm listener, a confirmed choice lands in onSwitch.
     */
    private void initGradeSelectDialog() {
        if (!TextUtils.isEmpty(prefs.getString("gradeId"))) {
            gradeSelectDialog = ExamMaterialPicker.getInstance(activity, Integer.parseInt(prefs.getString("gradeId")), prefs.getString("unitId"));
            gradeSelectDialog.setConfirmListener(this);
            gradeSelectDialog.setDismissListener(new ExamMaterialPicker.DismissListener() {
                @Override
                public void onPopupDismissed() {
                }
            });
        }
    }

    /**
     * Common entry for pull-to-refresh, a CountEvent with count 0, and initData.
     */
    private void reloadData() {
        refreshGradeUnitText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_layout;
    }

    /**
     * Only binds views here; listeners and data are set up later in initData, which relies on
     * these views.
     */
    @Override
    public void initView(Activity activity, View view) {
        bindViews(view);
    }

    /**
     * The type picks the adapter. Type 1 shows the empty view and binds a StudyHistoryAdapter, and
     * type 2 hides it and binds a StudyStatsAdapter that reports tile taps to onLevelClick. Any
     * other type leaves the grid unchanged, and the cast assumes the list holds StudySixDataBean
     * items.
     */
    @Override
    public <T> void onListLoaded(List<T> resultList, int type) {
        if (type == 1) {
            dataList = (List<StudySixDataBean>) resultList;
            StringUtils.logInfo(TAG, resultList.toString());
            emptyView.setVisibility(View.VISIBLE);
            sixAdapter = new StudyHistoryAdapter(mainActivity, dataList, this);
            paperGrid.setAdapter(sixAdapter);
        } else if (type == 2) {
            dataList = (List<StudySixDataBean>) resultList;
            emptyView.setVisibility(View.GONE);
            paperAdapter = new StudyStatsAdapter(mainActivity, dataList, this);
            paperGrid.setAdapter(paperAdapter);
        }
        // Runs after every delivery, including types other than 1 and 2.
        progressHelper.checkComboPastDue();
    }

    @Override
    public WytPaperListContract createPresenter(Activity activity) {
        return new WytPaperListPresenter(getActivity());
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> list) {
    }

    /**
     * Decodes the image at the stored pathString without downsampling, or shows the bundled
     * default avatar when no path is stored; initData calls this only when storage access is
     * granted.
     */
    public void showLocalAvatar() {
        PreferenceStore dataPrefs = new PreferenceStore(getActivity());
        if (!TextUtils.isEmpty(dataPrefs.getString("pathString"))) {
            Bitmap scaledBitmap = BitmapFactory.decodeFile(dataPrefs.getString("pathString"));
            avatarImage.setImageBitmap(scaledBitmap);
        } else {
            avatarImage.setImageResource(R.drawable.xjyjh_avatar_2);
        }
    }

    @Override
    public void onSelect(int code) {
        // Shows a data-load failure toast whatever code is reported.
        StringUtils.showAppToast(getActivity(), "数据加载失败");
    }

    /**
     * The position is matched against the ids 1 to 4 given to the items in initData: unit targets,
     * smart improvement paper, mistake bank and deep study. Any other value does nothing.
     */
    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 1:
                Intent unitIntent = new Intent(activity, TeachTargetActivity.class);
                // Request code 8 makes onActivityResult refresh the header and content when this
                // screen returns.
                startActivityForResult(unitIntent, 8);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case 2:
                selectedMode = 18;
                // selectedMode 18 makes the reply open the ZHL test screen; the argument 2 becomes
                // the code that selects the download branch in showPracticeTests.
                presenter.getPaperTests("18", "", "0", 2, 0, null);
                break;
            case 3:
                // Users without an active exam course are sent to FreeUserActivity instead of the
                // question bank.
                boolean hasCourse = CourseAuthUtils.hasActiveExamCourse(getActivity(), MyApplication.getUserId());
                if (hasCourse) {
                    PersonalQuestionBankActivity.start(activity);
                } else {
                    startActivity(new Intent(activity, FreeUserActivity.class));
                }
                break;
            case 4:
                Intent studyIntent = new Intent(activity, DeepStudyActivity.class);
                startActivityForResult(studyIntent, 8);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    @Override
    public void showPracticeTests(final PracticeTestsBean bean, int code, int responseCode) {
        if (bean.getInfo().getAuth().getStatus() != 1) {
            progressHelper.handleExpiryCheck(0);
            return;
        }
        if (bean.getInfo() == null || bean.getInfo().getTests() == null || bean.getInfo().getTests().getTestParentList() == null || bean.getInfo().getTests().getTestParentList().size() <= 0) {
            // A missing or empty parent test list only shows a no-tests toast.
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
        } else {
            switch (code) {
                case 1:
                    break;
                case 2:
                    ResourceDownloader downloader = new ResourceDownloader(getContext());
                    downloader.downloadPractice(bean, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            // The test screen opens only while ActivityManager.isActive is false.
                            // selectedMode picks the variant: 6 LTL, 7 XKY, 18 ZHL, and any other
                            // value opens nothing.
                            if (!ActivityManager.isActive) {
                                if (selectedMode == 6) {
                                    TestActivity.startActivityForLTL(mainActivity, 0, bean);
                                } else if (selectedMode == 7) {
                                    TestActivity.startActivityForXKY(mainActivity, 0, bean);
                                } else if (selectedMode == 18) {
                                    TestActivity.startActivityForZHL(activity, 0, bean);
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // The download failure message is shown as a toast.
                            StringUtils.showToast(getActivity(), msg);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onSwitch(int gradeValue, String unitValue) {
        String grade = String.valueOf(gradeValue);
        PreferenceStore dataPrefs = new PreferenceStore(activity);
        if (dataPrefs.getString("gradeId").equals(grade) && dataPrefs.getString("unitId").equals(unitValue)) {
            return;
        }
        dataPrefs.putString("gradeId", grade);
        dataPrefs.putString("unitId", unitValue);
        MyApplication.getInstance().setGradeId(grade);
        MyApplication.getInstance().setUnitId(unitValue);
        refreshGradeUnitText();
        EventBus.getDefault().post(new MineFragmentWindowEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 comes from the screens opened in onItemSelected; a return from either of these
        // codes refreshes the header and content.
        if (requestCode == 8 || requestCode == 1) {
            refreshGradeUnitText();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        mainActivity = (MainActivity) context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference on detach; the EventBus registration lasts until onDestroy.
        activity = null;
    }

    /**
     * EventBus delivers this on the main thread; only a count of 0 reloads, and other counts are
     * ignored here.
     */
    public void onEventMainThread(CountEvent event) {
        if (event.getCount() == 0) {
            StringUtils.logInfo(TAG, "onEventMainThread:加载数据");
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the expiry check every time the fragment resumes.
        progressHelper.checkComboPastDue();
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        super.onStop();
    }

    @Override
    public void onLevelClick(int levelCode, int tag) {
        Map<String, Integer> params = new HashMap<>();
        params.put("level", levelCode);
        params.put("testMode", tag);
        MyApplication.getInstance().getVersionId();
        if (tag == 9) {
            intent = new Intent(mainActivity, ReciteClassicActivity.class);
            intent.putExtra("testMode", params.get("testMode"));
            intent.putExtra("level", params.get("level"));
            startActivity(intent);
        } else if (tag == 8) {
            WriteCompositionActivity.startActivity(getContext());
        } else if (tag == 19) {
            MemorizeWordsActivity.start(getActivity());
        } else if (tag == 11) {
            TestGrammarActivity.start(getActivity());
        } else if (tag == 7) {
            selectedMode = 7;
            presenter.getPaperTests("7", "", "0", 2, 0, null);
        } else if (tag == 6) {
            selectedMode = 6;
            presenter.getPaperTests("6", "", "0", 2, 0, null);
        }
    }

    @Override
    public void initData() {
        prefs = new PreferenceStore(activity);
        progressHelper = new ExpiryPromptHelper(getContext());
        new StatusChecker(getContext());
        if (prefs == null || prefs.equals("")) {
            prefs.putString("selectUnits", "00000301");
        }
        initGradeSelectDialog();
        reloadData();
        bindListeners();
        dataLoader = new GrammarLoader();
        dataLoader.loadGradeUnits(1);
        PreferenceStore persistence = new PreferenceStore(activity, "data");
        String name = persistence.getString("username");
        // The avatar index saved for the stored username picks a portrait, and index 0 falls back
        // to the bundled default.
        int index = AvatarDao.loadIntSetting(activity, name);
        if (index != 0) {
            avatarImage.setImageResource(AvatarDao.getPortraitResId(activity, index));
        } else {
            avatarImage.setImageResource(R.drawable.xjyjh_avatar_1);
        }
        // After three seconds the hint appears if UserRoleManager.hasAnyFlag is true; tapping the
        // practice tile hides it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserRoleManager.hasAnyFlag()) {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        }, 3000L);

        // Ids 1 to 4 line up with the cases in onItemSelected.
        List<IntellectStudyBean> items = new ArrayList<>();
        items.add(new IntellectStudyBean(1, "单元考点", R.drawable.xjyjh_unit, R.drawable.xjyjh_evaluate_1));
        items.add(new IntellectStudyBean(2, "智能提优", R.drawable.xjyjh_optimize, R.drawable.xjyjh_evaluate_2));
        items.add(new IntellectStudyBean(3, "错题库", R.drawable.xjyjh_mistake, R.drawable.xjyjh_evaluate_3));
        items.add(new IntellectStudyBean(4, "深度学习", R.drawable.xjyjh_learn, R.drawable.xjyjh_evaluate_4));
        IntellectStudyAdapter adapter = new IntellectStudyAdapter(activity, items, this);
        intellectGrid.setAdapter(adapter);

        // Uses the same storage checks as the practice tile, but inverted: the local avatar file
        // is read only when access is granted, replacing the image set above.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            showLocalAvatar();
        }
        // School type 2 asks the host to show its combo hint.
        if (MyApplication.getInstance().getSchoolType() == 2) {
            mainActivity.checkComboHint();
        }
    }

    public void onEventMainThread(ChangePaidGradeEvent event) {
        // Reopens the picker built in initGradeSelectDialog, anchored on the grade header.
        gradeSelectDialog.show(activity, gradeChangeLayout);
    }

    public void onEventMainThread(SelectGradeAndUnitEvent event) {
        // Any non-null event refreshes the header and content.
        if (event != null) {
            refreshGradeUnitText();
        }
    }

    /**
     * Host of a unit picker: reloads the data for the chosen unit, then tells the picker through
     * the completed callback; the two layouts are the picker's selection and empty views.
     */
    public interface UpdateCallback {
        void updateData(UpdateCompletedCallback completedCallback, RelativeLayout selectLayout, RelativeLayout emptyLayout);
    }

    /**
     * Passed to UpdateCallback.updateData so the picker can be told when the reload has finished.
     */
    public interface UpdateCompletedCallback {
    }
}
