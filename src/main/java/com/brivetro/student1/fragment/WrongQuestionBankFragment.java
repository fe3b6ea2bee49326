/*
 * Shows the user's wrong-question list and lets them filter it by time range and by source. A
 * filter can be all sources, papers only, or chosen grade and units. onCreateView binds views and
 * calls initData, which starts the first load and four per-range count requests. Every reload goes
 * loadQuestions → fetchWrongQuestions (WrongQuestionBankLoader) → requestPracticeTests (Retrofit).
 * The last step builds the list adapter and restores the selection. The popups, onResume,
 * onActivityResult and a confirmed removal all reload through the shared fields timeRange,
 * sourceType, selectedUnitIds and selectedGrade, so these fields must always hold the current
 * filter.
 */
package com.brivetro.student1.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.activity.Error_Question_WarActivity;
import com.brivetro.student1.activity.PersonalQuestionBankActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.QuestionNumBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.WrongQuestionBankBean;
import com.brivetro.student1.utils.BookDbHelper;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.WrongQuestionBankLoader;
import com.brivetro.student1.utils.WrongRecordHelper;
import com.brivetro.student1.view.MyGridView;

import io.reactivex.disposables.Disposable;

import app.adapter.ChoiceAdapter;
import app.adapter.WrongQuestionAdapter;
import app.net.callback.ResultListener;
import app.request.params.PracticeRequestParams;
import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the three views registered in setListeners: the sync text and
 * the time and source filter bars.
 */
public class WrongQuestionBankFragment extends Fragment implements View.OnClickListener 
{
    private RelativeLayout emptyView;
    private ListView listView;
    private TextView syncText;
    /**
     * The list from the latest loader result. The adapter is built on it, and showRemoveDialog
     * indexes into it by row position, so it is replaced only when a load result arrives.
     */
    private List<WrongQuestionBankBean.QuestionsBean> questions;
    private LinearLayout timeFilterLayout;
    private LinearLayout sourceFilterLayout;
    private TextView timeFilterText;
    private TextView sourceFilterText;
    private WrongQuestionAdapter questionAdapter;
    /**
     * Result of the second-stage request, handed to every new WrongQuestionAdapter.
     */
    private PracticeTestsBean practiceTests;
    private ProgressDialog progressDialog;
    private View rootView;
    private Context context;
    /**
     * Set to 2 in initData. It picks the preference keys for the saved row ("positionJTK" or
     * "positionCTK") and the suffix of the "mode"/"avglevel(s)" keys.
     */
    private int practiceType;
    private WrongRecordHelper filterPopupHelper;
    /**
     * Grade and unit lists for the source popup, rebuilt each time it opens. The click handlers
     * change them in place with clear/addAll/set and then call notifyDataSetChanged on the unit
     * adapter, instead of assigning new lists.
     */
    private List<String> gradeNames;
    private List<Boolean> gradeChecked;
    private List<String> unitNames;
    private List<Boolean> unitChecked;
    private PreferenceStore prefs;
    private BookDbHelper repository;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private int savedFirstPosition;
    private int savedTop;
    /**
     * Row highlighted by a tap, or -1 when none.
     */
    private int selectedPosition = -1;
    /**
     * Set true by the first row tap and cleared only by a result with request code 2.
     * restoreScrollPosition reapplies the saved row only while this is true.
     */
    private boolean hasSelection = false;
    private SQLiteDatabase database;
    private MyApplication app;
    /**
     * One entry per time range (id "0".."3"), appended by loadQuestionCount callbacks in whatever
     * order they finish. showTimeFilterPopup therefore looks entries up by id, not by index.
     */
    private List<QuestionNumBean> questionCounts;
    /**
     * Reset to 0 in restoreScrollPosition. While it is positive, that method clears the adapter's
     * highlighted row after restoring it.
     */
    private int pendingClear = 0;
    
    private int timeRange = 0;  // 0:全部, 1:今日, 2:三日内, 3:一周内
    private int sourceType = 0; // 0:全部, 1:试卷, 2:选择年级单元
    /**
     * Unit argument reused by every reload: "" for all sources, "0" for papers, or comma-joined
     * unit names for the grade-and-unit choice.
     */
    private String selectedUnitIds = "";
    private String selectedGrade = "";

    /**
     * Keeps the context for dialogs, popups and database helpers. The cast throws
     * ClassCastException if the host is not a PersonalQuestionBankActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        PersonalQuestionBankActivity activity = (PersonalQuestionBankActivity) this.context;
    }

    /**
     * Can be called any number of times, and does nothing if the dialog was never created or is
     * already hidden. Every load callback calls it, including the error paths.
     */
    private void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private int removedCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The view bound to syncText in bindViews.
            case R.id.id_7f09111b:
                requestSync();
                break;
            case R.id.id_7f0907c4:
                // Highlights the filter label before the popup opens. Each popup's dismiss
                // listener switches the highlight off again.
                this.filterPopupHelper.setFilterTextStyle(this.timeFilterText, true);
                showTimeFilterPopup();
                break;
            case R.id.id_7f0907d9:
                this.filterPopupHelper.setFilterTextStyle(this.sourceFilterText, true);
                showSourceFilterPopup();
                break;
        }

    }

    /**
     * Tapping the highlighted row again clears the highlight (-1), and tapping any other row moves
     * it there. Example: tap row 3 and "positionJTK" becomes 3; tap row 3 again and it becomes -1.
     * hasSelection is not reset by the deselect.
     */
    class QuestionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position == selectedPosition) {
                questionAdapter.setSelectedPosition(-1);
                selectedPosition = -1;
            } else {
                questionAdapter.setSelectedPosition(position);
                hasSelection = true;
                selectedPosition = position;
            }

            // Saves the row in the activity's preferences so restoreScrollPosition can highlight
            // it again after the list is rebuilt.
            switch (practiceType) {
                case 2:
                    preferencesEditor.putInt("positionJTK", selectedPosition);
                    preferencesEditor.apply();
                    break;
                case 3:
                    preferencesEditor.putInt("positionCTK", selectedPosition);
                    preferencesEditor.apply();
                    break;
            }
        }
    }

    /**
     * Handles the adapter's action callback. from == 1 starts a practice with the given ids, and
     * from == 2 opens Error_Question_WarActivity. Any other value, and the reason argument, are
     * ignored.
     */
    class QuestionActionListener implements WrongQuestionAdapter.ActionListener {
        @Override
        public void onAction(final List<String> ids, int from, int reason) {
            if (from != 1) {
                if (from == 2) {
                    Intent intent = new Intent(getActivity(), Error_Question_WarActivity.class);
                    // The cast requires the adapter to pass an ArrayList; any other List type
                    // throws ClassCastException here.
                    intent.putStringArrayListExtra("testIds", (ArrayList<String>) ids);
                    intent.putExtra("from", "jusha");
                    // Uses request code 1, which onActivityResult does not handle. The list is
                    // still reloaded by onResume when this fragment comes back.
                    startActivityForResult(intent, 1);
                }
            } else {
                // Joins the ids with commas and then drops the trailing comma. Example:
                // ["12","34"] builds "12,34," and becomes "12,34". A null or empty list sends "".
                String idsString = "";
                if (ids != null && ids.size() > 0) {
                    for (String i : ids) {
                        idsString = idsString + i + ",";
                    }
                    idsString = idsString.substring(0, idsString.length() - 1);
                }
                new PracticeTestLauncher(getContext(), "151", idsString, "0", null, new ResultListener() {
                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    }

    /**
     * Sends "152" with an empty id string through PracticeTestLauncher. Failures show a toast, and
     * completion needs no handling here.
     */
    private void requestSync() {
        new PracticeTestLauncher(getContext(), "152", "", "0", null, new ResultListener() {
            @Override
            public void onFail(String error) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * The single entry point for reloads, used by initData, both popups, the remove dialog,
     * onActivityResult and onResume.
     */
    private void loadQuestions(int sourceType, int timeRange, String unitIds, String grade) 
    {
        fetchWrongQuestions(sourceType, timeRange, unitIds, grade);
    }

    /**
     * Runs in two stages. The question list loads first, and only then are practice tests
     * requested, so the adapter built in requestPracticeTests always sees the new list. The dialog
     * is non-cancelable, so both stages dismiss it on success and on error.
     */
    private void fetchWrongQuestions(final int sourceType, final int timeRange, final String unitIds, final String grade) {
        createProgressDialog();
        showProgress();
        WrongQuestionBankLoader loader = new WrongQuestionBankLoader(getContext());
        loader.loadQuestions("2", timeRange, sourceType, grade, unitIds, 0, "1", 80, new WrongQuestionBankLoader.ResultCallback() {
            @Override
            public void onWrongQuestionBank(WrongQuestionBankBean result) {
                hideProgressDialog();
                questions = result.getQuestions();
                PreferenceStore prefStore = new PreferenceStore(getContext());
                String storedAvgLevel = prefStore.getString("avglevel2");
                if (storedAvgLevel != null) {
                    Double.parseDouble(storedAvgLevel);
                }

                String avgLevelStr = null;
                // Average level by integer division over the reported total, not the list size.
                // Example: levels "2","3","5" give 10, and with total "3" the result is 10/3 = 3,
                // stored as "3". A non-numeric level or total throws NumberFormatException, and a
                // total of "0" with a non-empty list throws ArithmeticException.
                if (questions.size() != 0) {
                    int totalLevel = 0;
                    for (int i = 0; i < questions.size(); i++) {
                        totalLevel += Integer.parseInt(questions.get(i).getLevel());
                    }
                    avgLevelStr = totalLevel / Integer.parseInt(result.getTotalNum()) + "";
                }

                // With an empty list avgLevelStr stays null and is stored as such.
                // showRemoveDialog later parses this "avglevels2" value.
                prefStore.putInt("mode2", Integer.parseInt(result.getTotalNum()));
                prefStore.putString("avglevels2", avgLevelStr);

                // Chains the second request from inside this callback, passing the same filter
                // values along.
                requestPracticeTests("", "152", "", "1", null, sourceType, timeRange, unitIds, grade);
            }

            @Override
            public void onError(String message) {
                hideProgressDialog();
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts questions for one time range as the size of the returned list. It uses the current
     * sourceType but no grade or unit. A failed request adds nothing, so that range's button keeps
     * its layout text.
     */
    private void loadQuestionCount(final Integer timeRange, final int index) {
        WrongQuestionBankLoader loader = new WrongQuestionBankLoader(getContext());
        loader.loadQuestions("2", timeRange, sourceType, "", "", 0, "1", 80, new WrongQuestionBankLoader.ResultCallback() {
            @Override
            public void onWrongQuestionBank(WrongQuestionBankBean result) {
                List<WrongQuestionBankBean.QuestionsBean> rangeQuestions = result.getQuestions();
                QuestionNumBean countBean = new QuestionNumBean();
                countBean.setId(timeRange + "");
                countBean.setNum(rangeQuestions.size() + "");
                questionCounts.add(countBean);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Needs bindViews to have run, because resetFilters receives the two label views. Once the
     * helpers are ready, it starts the main load and one count request per time range 0–3.
     */
    private void initData() {
        this.filterPopupHelper = new WrongRecordHelper(this.context, 2);
        this.preferences = getActivity().getPreferences(0);
        this.preferencesEditor = this.preferences.edit();
        this.prefs = new PreferenceStore(this.context);
        this.repository = new BookDbHelper(this.context);
        // Fixed at 2, so the "2"-suffixed preference keys and the case 2 branches are the ones in
        // use.
        this.practiceType = 2;
        this.filterPopupHelper.resetFilters(0, this.timeFilterText, this.sourceFilterText);

        this.app = MyApplication.getInstance();
        this.questionCounts = new ArrayList();

        List<Integer> timeRanges = new ArrayList();
        timeRanges.add(Integer.valueOf(0));
        timeRanges.add(Integer.valueOf(1));
        timeRanges.add(Integer.valueOf(2));
        timeRanges.add(Integer.valueOf(3));

        // 初始加载
        loadQuestions(this.sourceType, this.timeRange, "", "");

        // 加载各时间段数量
        this.questionCounts.clear();
        for (int i = 0; i < timeRanges.size(); i++) {
            loadQuestionCount(timeRanges.get(i), i);
        }
    }

    /**
     * Creates the dialog only once and reuses it. Style 0 is ProgressDialog.STYLE_SPINNER, and
     * with setCancelable(false) only hideProgressDialog closes it.
     */
    private void createProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle("数据更新");
            this.progressDialog.setMessage("数据更新中......");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(0);
        }
    }

    /**
     * Must run before initData and setListeners, which both use these fields.
     */
    private void bindViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.list_view);
        this.syncText = (TextView) view.findViewById(R.id.id_7f09111b);
        this.timeFilterLayout = (LinearLayout) view.findViewById(R.id.id_7f0907c4);
        this.sourceFilterLayout = (LinearLayout) view.findViewById(R.id.id_7f0907d9);
        this.timeFilterText = (TextView) view.findViewById(R.id.time_filter_text);
        this.sourceFilterText = (TextView) view.findViewById(R.id.source_filter_text);
        this.emptyView = (RelativeLayout) view.findViewById(R.id.rl_null);
    }

    /**
     * Builds the request from params, hwnumber, tag and modeType through PracticeRequestParams.
     * The Disposable is registered under the key "getPracticeTests".
     */
    public void requestPracticeTests(String practiceId, String params, String hwnumber, String tag, Integer modeType, int sourceType, int timeRange, String unitIds, String grade) {
        PracticeRequestParams requestParams = new PracticeRequestParams(getContext());
        RetrofitHandler.init().getPracticeTests(requestParams.getTestParams(params, hwnumber, tag, modeType))
                .compose(RxTransformerHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        hideProgressDialog();
                        practiceTests = bean;

                        // An empty or missing list shows the empty view and keeps the old adapter;
                        // otherwise a fresh adapter is built on each success.
                        if (questions == null || questions.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }

                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        questionAdapter = new WrongQuestionAdapter(getActivity(), questions, 2, practiceTests, new QuestionActionListener());
                        // The adapter's own item callback opens the remove dialog. The ListView's
                        // item click, set below, only moves the highlight.
                        questionAdapter.setItemClickListener(new WrongQuestionAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                showRemoveDialog(position);
                            }
                        });
                        listView.setAdapter(questionAdapter);
                        listView.setOnItemClickListener(new QuestionItemClickListener());
                        // Runs after the adapter is assigned, because restoreScrollPosition calls
                        // setSelectedPosition on it.
                        restoreScrollPosition();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        hideProgressDialog();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }

    /**
     * Jumps back to the saved scroll offset only when "firstPosition" and "top" are both non-zero
     * and hasSelection is true, so a saved row 0 or offset 0 is never scrolled to. A missing row
     * key defaults to 0, so row 0 is highlighted when hasSelection is true and nothing was saved.
     * The pendingClear check comes last, so it overrides both.
     */
    private void restoreScrollPosition() {
        this.savedFirstPosition = this.preferences.getInt("firstPosition", 0);
        this.savedTop = this.preferences.getInt("top", 0);

        switch (this.practiceType) {
            case 2:
                int positionJTK = this.preferences.getInt("positionJTK", 0);
                if (this.savedFirstPosition != 0 && this.savedTop != 0 && this.hasSelection) {
                    this.listView.setSelectionFromTop(this.savedFirstPosition,  this.savedTop);
                    this.questionAdapter.setSelectedPosition(positionJTK);
                }
                if (this.hasSelection) {
                    this.questionAdapter.setSelectedPosition(positionJTK);
                }
                if (this.pendingClear > 0 && this.questionAdapter != null) {
                    this.questionAdapter.setSelectedPosition(-1);
                    this.pendingClear = 0;
                }
                break;
            case 3:
                int positionCTK = this.preferences.getInt("positionCTK", 0);
                if (this.savedFirstPosition != 0 && this.savedTop != 0 && this.hasSelection) {
                    this.listView.setSelectionFromTop(this.savedFirstPosition, this.savedTop);
                    this.questionAdapter.setSelectedPosition(positionCTK);
                }
                if (this.hasSelection) {
                    this.questionAdapter.setSelectedPosition(positionCTK);
                }
                if (this.pendingClear > 0 && this.questionAdapter != null) {
                    this.questionAdapter.setSelectedPosition(-1);
                    this.pendingClear = 0;
                }
                break;
        }
    }

    private void setListeners() {
        this.syncText.setOnClickListener(this);
        this.timeFilterLayout.setOnClickListener(this);
        this.sourceFilterLayout.setOnClickListener(this);
    }

    /**
     * Builds a new popup on every open and reloads grades from the repository. gradeNames.get(0)
     * throws if there are no grades, and the set(0, true) calls throw if the first grade has no
     * units. By default the first grade and its first unit are checked.
     */
    private void showSourceFilterPopup() {
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.fragment_wrong_question_bank_x_x, null);
        // -1 is MATCH_PARENT for both sizes, and true makes the popup focusable. On API 24 and
        // above the height becomes screen height minus the anchor's bottom edge. Example: a 1920
        // px screen and an anchor bottom of 400 give a 1520 px popup below the label.
        final PopupWindow window = new PopupWindow(popupView, -1, -1, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int heightMinusStatusBar = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(heightMinusStatusBar);
                }
                super.showAsDropDown(anchor);
            }
        };
        TextView confirmTV = (TextView) popupView.findViewById(R.id.confirm_t_v);
        TextView cancelTV = (TextView) popupView.findViewById(R.id.cancel_t_v);
        final RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radio_group_x);
        LinearLayout emptyArea = (LinearLayout) popupView.findViewById(R.id.empty_area);
        RelativeLayout sourceGroup = (RelativeLayout) popupView.findViewById(R.id.rl_tk_nj);
        RelativeLayout unitGroup = (RelativeLayout) popupView.findViewById(R.id.rl_tk_dy);
        final LinearLayout classUnitLayout = (LinearLayout) popupView.findViewById(R.id.class_unit_layout);
        final GridView classGridView = (MyGridView) popupView.findViewById(R.id.class_grid_view);
        final GridView unitGridView = (MyGridView) popupView.findViewById(R.id.unit_grid_view);
        final CheckBox selectAllBox = (CheckBox) popupView.findViewById(R.id.cb);
        this.filterPopupHelper.attachPopupDismiss(popupView, window);
        this.gradeNames = this.repository.getGradeIds();
        this.gradeChecked = new ArrayList();
        this.unitNames = this.repository.getUnitNames(this.gradeNames.get(0));
        this.unitChecked = new ArrayList();

        for (int i = 0; i < this.gradeNames.size(); i++) {
            this.gradeChecked.add(Boolean.valueOf(false));
        }
        for (int j = 0; j < this.unitNames.size(); j++) {
            this.unitChecked.add(Boolean.valueOf(false));
        }
        this.gradeChecked.set(0, Boolean.valueOf(true));
        this.unitChecked.set(0, Boolean.valueOf(true));
        ChoiceAdapter gradeChoiceAdapter = new ChoiceAdapter(this.context, 1, this.gradeNames, this.gradeChecked);
        final ChoiceAdapter unitChoiceAdapter = new ChoiceAdapter(this.context, 2, this.unitNames, this.unitChecked);
        classGridView.setAdapter(gradeChoiceAdapter);
        unitGridView.setAdapter(unitChoiceAdapter);
        // Picking a grade reloads that grade's units, checks only the first one and unchecks
        // select-all. The confirm handler uses the last checked grade if several are checked.
        classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeChoiceAdapter.toggleItem(position);
                WrongQuestionBankFragment.this.unitNames.clear();
                WrongQuestionBankFragment.this.unitChecked.clear();
                WrongQuestionBankFragment.this.unitNames.addAll(WrongQuestionBankFragment.this.repository.getUnitNames(WrongQuestionBankFragment.this.gradeNames.get(position)));
                for (int i = 0; i < WrongQuestionBankFragment.this.unitNames.size(); i++) {
                    WrongQuestionBankFragment.this.unitChecked.add(false);
                }
                WrongQuestionBankFragment.this.unitChecked.set(0, true);
                unitChoiceAdapter.notifyDataSetChanged();
                selectAllBox.setChecked(false);
            }
        });

        // Counts the run of checked units starting at index 0, and ticks select-all only if that
        // run reaches the end. Example: [T,T,F,T] stops at k = 2 with lastIndex 1, which is not 3,
        // so the box is unticked.
        unitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                unitChoiceAdapter.toggleItem(i);
                int lastIndex = 0;
                int k = 0;
                while (k < WrongQuestionBankFragment.this.unitChecked.size()) {
                    Boolean checked = WrongQuestionBankFragment.this.unitChecked.get(k);
                    if (checked.booleanValue()) {
                        lastIndex = k;
                        k++;
                    } else {
                        break;
                    }
                }
                if (lastIndex == WrongQuestionBankFragment.this.unitChecked.size() - 1) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
            }
        });

        // Applies the box's new state to every unit through the adapter's setChecked.
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < WrongQuestionBankFragment.this.unitNames.size(); i++) {
                    if (selectAllBox.isChecked()) {
                        unitChoiceAdapter.setChecked(i, true);
                    } else {
                        unitChoiceAdapter.setChecked(i, false);
                    }
                }
            }
        });

        // Only the third button shows the grade/unit panel; the other two hide it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.id_7f09098c:
                        classUnitLayout.setVisibility(View.GONE);
                        break;
                    case R.id.id_7f09098d:
                        classUnitLayout.setVisibility(View.GONE);
                        break;
                    case R.id.id_7f09098f:
                        classUnitLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Branches on the checked button's label text, so the labels are part of the logic. One
        // button is always checked, because the restore code below checks one before the popup is
        // shown; otherwise findViewById(-1) would return null. The chosen label is saved as
        // "unitText0".
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectedBtn = (RadioButton) popupView.findViewById(selectedId);
                String selectedText = selectedBtn.getText().toString();

                if ("全部".equals(selectedText)) {
                    // 全部来源
                    sourceType = 0;
                    selectedUnitIds = "";
                    selectedGrade = "";
                    loadQuestions(sourceType, timeRange, selectedUnitIds, "");
                    prefs.putString("selectUnit0", "");
                    sourceFilterText.setText("全部来源");
                } else if ("试卷".equals(selectedText)) {
                    // 试卷
                    sourceType = 1;
                    selectedUnitIds = "0";
                    selectedGrade = "";
                    loadQuestions(sourceType, timeRange, selectedUnitIds, "");
                    prefs.putString("selectUnit0", "shijuan");
                    sourceFilterText.setText("试卷");
                } else if ("选择年级和单元".equals(selectedText)) {
                    // 选择年级和单元
                    sourceType = 2;
                    prefs.putString("selectUnit0", "njdy");
                    // 构建显示文本
                    String gradeShow = "";
                    String gradeName = "";
                    // The last checked grade sets gradeName, the label prefix and the stored
                    // "gradeId0"/"gradeLocal0".
                    for (int g = 0; g < gradeChecked.size(); g++) {
                        if (gradeChecked.get(g)) {
                            gradeName = gradeNames.get(g);
                            gradeShow = GradeUnitDao.toClassLabel(gradeNames.get(g)) + "-";
                            prefs.putString("gradeId0", gradeNames.get(g));
                            prefs.putInt("gradeLocal0", g);
                        }
                    }

                    List<String> lastUnits = new ArrayList<String>();
                    List<Integer> lastUnitIds = new ArrayList<Integer>();
                    String lastUnitid = "";
                    // "listInteger0" is rewritten on every pass, so after the loop it holds the
                    // JSON of all checked indices, e.g. "[0,2]". "unitId0" gets the last checked
                    // unit name.
                    for (int u = 0; u < unitChecked.size(); u++) {
                        if (unitChecked.get(u)) {
                            String ver = new PreferenceStore(context).getString("versionId");
                            gradeShow += GradeUnitDao.formatUnitName(ver, unitNames.get(u));
                            lastUnitid = "" + unitNames.get(u);
                            lastUnits.add(lastUnitid);
                            lastUnitIds.add(u);
                        }
                        Gson gp = new Gson();
                        gp.toJson(lastUnits);
                        String listString = gp.toJson(lastUnitIds);
                        prefs.putString("listInteger0", listString);
                    }

                    // Joins the checked unit names with commas and drops the trailing comma.
                    // Example: ["u1","u3"] gives "u1,u3", and no checked units gives "".
                    StringBuilder unitIdsBuilder = new StringBuilder();
                    for (String unit : lastUnits) {
                        unitIdsBuilder.append(unit).append(",");
                    }
                    if (unitIdsBuilder.length() > 0) {
                        unitIdsBuilder.setLength(unitIdsBuilder.length() - 1);
                    }
                    selectedUnitIds = unitIdsBuilder.toString();
                    selectedGrade = gradeName;
                    loadQuestions(sourceType, timeRange, selectedUnitIds, gradeName);
                    prefs.putString("unitId0", lastUnitid);
                    sourceFilterText.setText(gradeShow);
                    selectedText = gradeShow;
                }
                prefs.putString("unitText0", selectedText);
                window.dismiss();
            }
        });

        // In Android a null listener still marks the view clickable, so taps on these areas are
        // consumed by them.
        emptyArea.setOnClickListener(null);
        sourceGroup.setOnClickListener(null);
        unitGroup.setOnClickListener(null);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Runs on every dismissal path (confirm, cancel or outside tap) and restores the label's
        // normal style.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPopupHelper.setFilterTextStyle(sourceFilterText, false);
            }
        });
        // 根据上次选择恢复状态
        RadioButton allRadio = (RadioButton) popupView.findViewById(R.id.id_7f09098c);
        RadioButton shijuanRadio = (RadioButton) popupView.findViewById(R.id.id_7f09098d);
        RadioButton njdyRadio = (RadioButton) popupView.findViewById(R.id.id_7f09098f);
        // The restore state is chosen from the current filter label. Any text other than "全部",
        // "全部来源" or "试卷" takes the grade-and-unit branch.
        String lastSelected = sourceFilterText.getText().toString();
        if ("全部".equals(lastSelected) || "全部来源".equals(lastSelected)) {
            allRadio.setChecked(true);
            classUnitLayout.setVisibility(View.GONE);
        } else if ("试卷".equals(lastSelected)) {
            shijuanRadio.setChecked(true);
            classUnitLayout.setVisibility(View.GONE);
        } else {
            njdyRadio.setChecked(true);
            classUnitLayout.setVisibility(View.VISIBLE);
            // Restores the saved grade index, default 0. A non-zero index unchecks grade 0 and
            // reloads that grade's units all unchecked, and the index must be below
            // gradeNames.size().
            int lastGrade = prefs.getInt("gradeLocal0", 0);
            gradeChecked.set(lastGrade, true);
            if (lastGrade != 0) {
                gradeChecked.set(0, false);
                unitNames.clear();
                unitChecked.clear();
                unitNames.addAll(repository.getUnitNames(gradeNames.get(lastGrade)));
                for (int u = 0; u < unitNames.size(); u++) {
                    unitChecked.add(false);
                }
                unitChoiceAdapter.notifyDataSetChanged();
            }
            String lastSelectedUnitChecks = prefs.getString("listInteger0");
            Gson gp = new Gson();
            // Gson returns null for a null input string, which the next check treats as nothing to
            // restore.
            List<Integer> unitCheckList = gp.fromJson(lastSelectedUnitChecks, new TypeToken<List<Integer>>() {
            }.getType());
            if (unitCheckList != null && unitCheckList.size() > 0) {
                for (int i = 0; i < unitCheckList.size(); i++) {
                    // Each stored unit index must be below unitChecked.size(), or set() throws.
                    // The indices are applied to the restored grade's unit list.
                    unitChecked.set(unitCheckList.get(i), true);
                    // Unit 0's state follows whether the first stored index is 0. Example: stored
                    // [1,3] checks units 1 and 3 and unchecks unit 0.
                    if (unitCheckList.get(0) == 0) {
                        unitChecked.set(0, true);
                    } else {
                        unitChecked.set(0, false);
                    }
                }
            }
        }
        // Select-all ends up ticked only when every unit is checked; an empty unit list leaves the
        // box as it was.
        for (int i = 0; i < unitChecked.size(); i++) {
            Boolean isChecked = unitChecked.get(i);
            if (!isChecked) {
                selectAllBox.setChecked(false);
                break;
            } else {
                selectAllBox.setChecked(true);
            }
        }
        window.showAsDropDown(this.sourceFilterText);
    }

    /**
     * Shows the dialog only if it exists and is not already showing, so overlapping loads do not
     * call show twice.
     */
    private void showProgress() {
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Builds a new popup on each open, using the same height adjustment as the source popup.
     */
    private void showTimeFilterPopup() {
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.fragment_wrong_question_bank_x_x_x, null);
        final PopupWindow window = new PopupWindow(popupView, -1, -1, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int heightMinusStatusBar = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(heightMinusStatusBar);
                }
                super.showAsDropDown(anchor);
            }
        };
        RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radio_group);
        RadioButton allTimeBtn = (RadioButton) popupView.findViewById(R.id.all_time_btn);
        RadioButton todayBtn = (RadioButton) popupView.findViewById(R.id.today_btn);
        RadioButton day3Btn = (RadioButton) popupView.findViewById(R.id.day3_btn);
        RadioButton weekBtn = (RadioButton) popupView.findViewById(R.id.week_btn);

        this.filterPopupHelper.attachPopupDismiss(popupView, window);

        // Each button label gets its count by id. Example: id "1" with num "5" gives "今日(5)".
        // Counts still pending or failed leave the layout's default text.
        for (int i = 0; i < this.questionCounts.size(); i++) {
            QuestionNumBean countBean = this.questionCounts.get(i);
            if (countBean.getId().equals("0")) {
                allTimeBtn.setText("全部(" + countBean.getNum() + ")");
                break;
            }
        }
        for (int i = 0; i < this.questionCounts.size(); i++) {
            QuestionNumBean countBean = this.questionCounts.get(i);
            if (countBean.getId().equals("1")) {
                todayBtn.setText("今日(" + countBean.getNum() + ")");
                break;
            }
        }
        for (int i = 0; i < this.questionCounts.size(); i++) {
            QuestionNumBean countBean = this.questionCounts.get(i);
            if (countBean.getId().equals("2")) {
                day3Btn.setText("三日内(" + countBean.getNum() + ")");
                break;
            }
        }
        for (int i = 0; i < this.questionCounts.size(); i++) {
            QuestionNumBean countBean = this.questionCounts.get(i);
            if (countBean.getId().equals("3")) {
                weekBtn.setText("一周内(" + countBean.getNum() + ")");
                break;
            }
        }

        // Each time button sets timeRange and reloads with the current source filter, so the two
        // filters combine.
        allTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeRange = 0; // 全部时间
                loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
                timeFilterText.setText("全部时间");
                window.dismiss();
            }
        });

        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeRange = 1; // 今日
                loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
                timeFilterText.setText("今日");
                window.dismiss();
            }
        });

        day3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeRange = 2; // 3日内
                loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
                timeFilterText.setText("三日内");
                window.dismiss();
            }
        });

        weekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeRange = 3; // 一周内
                loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
                timeFilterText.setText("一周内");
                window.dismiss();
            }
        });

        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0F, 0.0F + popupView.getHeight(), 0.0F, 0.0F);
        popupView.startAnimation(mHiddenAction);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPopupHelper.setFilterTextStyle(timeFilterText, false);
            }
        });

        window.showAsDropDown(this.timeFilterText);
    }


    /**
     * The position indexes the current questions list and is used for the lookup only after the
     * user confirms.
     */
    private void showRemoveDialog(final int position) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext()).create();
        View removeView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wrong_question_bank, null);
        TextView cancel = (TextView) removeView.findViewById(R.id.cancel);
        TextView confirm = (TextView) removeView.findViewById(R.id.confirm);
        dialog.setView(removeView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                StuHttpManager httpManager = new StuHttpManager(getContext());
                Map<String, String> params = new HashMap<>();
                database = app.getWriteDatabase();
                // Looks up the local row by the question's testid and type and copies its columns
                // into the request. With several matching rows the last one wins, and with none an
                // empty map is sent.
                Cursor cursor = database.rawQuery("select * from ts_personal_question where testid = ? and type = ?",
                        new String[]{String.valueOf(questions.get(position).getTestid()), String.valueOf(questions.get(position).getType())});
                while (cursor.moveToNext()) {
                    params.put("localid", cursor.getInt(cursor.getColumnIndex("localid")) + "");
                    params.put("id", cursor.getInt(cursor.getColumnIndex("id")) + "");
                    params.put("type", cursor.getInt(cursor.getColumnIndex("type")) + "");
                    params.put("testid", cursor.getInt(cursor.getColumnIndex("testid")) + "");
                    params.put("savereason", cursor.getString(cursor.getColumnIndex("savereason")));
                    params.put("SaveUnit", cursor.getString(cursor.getColumnIndex("SaveUnit")));
                    params.put("SaveUnit", cursor.getString(cursor.getColumnIndex("SaveUnit")));
                    params.put("SaveGrade", cursor.getInt(cursor.getColumnIndex("SaveGrade")) + "");
                    params.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")) + "");
                    params.put("PracticeType", cursor.getInt(cursor.getColumnIndex("PracticeType")) + "");
                    params.put("MainType", cursor.getInt(cursor.getColumnIndex("MainType")) + "");
                }
                cursor.close();
                httpManager.removeTestFromBank(MyApplication.getUserId() + "", params, new StuHttpManager.RemoveTestFromBankCallback() {
                    @Override
                    public void OnHttpSuccess(RemoveTestFromBankBean bean) {
                        StringUtils.showToast(getContext(), "移除成功");
                        // loadQuestions only starts the request, so the questions list used below
                        // is still the one from before the removal.
                        loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
                        removedCount = 0;
                        PreferenceStore store = new PreferenceStore(getContext());
                        // Parses the "avglevels2" string written by fetchWrongQuestions. A null
                        // value, stored when the list was empty, makes parseDouble throw.
                        int avgLevel = (int) (Double.parseDouble(store.getString("avglevels" + practiceType)) * 100);
                        if (questions.size() != 0) {
                            String newAvgLevel = ((questions.size() + 1) * avgLevel) / questions.size() / 100.0 + "";
                        }
                        // Integer arithmetic before the final division. Example: "3" gives 300,
                        // and with size 4, 300*5/4 = 375 and 375/100.0 gives "3.75". A size of 0
                        // throws ArithmeticException.
                        String finalAvgLevel = (avgLevel * (questions.size() + 1)) / questions.size() / 100.0 + "";
                        store.putInt("mode" + practiceType, questions.size());
                        store.putString("avglevel" + practiceType, finalAvgLevel);
                    }

                    @Override
                    public void OnHttpError(String msg) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Code 0 reloads. Code 2 also drops the remembered selection so the rebuilt list is not
     * highlighted. Other codes, including the 1 used by QuestionActionListener, do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
        } else if (requestCode == 2) {
            this.hasSelection = false;
            loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
        }
    }

    /**
     * The order is fixed: views are bound before initData uses them, and listeners are attached
     * last. Inflating with a null parent means the root's layout params from XML are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wrong_question_bank_x, null);
        bindViews(this.rootView);
        initData();
        setListeners();
        return this.rootView;
    }

    /**
     * Popups, dialogs and helpers read this.context, so they are built only while attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Reloads with the current filters each time the fragment resumes. On first display this runs
     * after the load started by initData, so two loads are in flight.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadQuestions(sourceType, timeRange, selectedUnitIds, selectedGrade);
    }
}
