/*
 * Shows the student's homework as a paged list that can be narrowed by time, type or status, and
 * turns a tap on an item into one of three follow-ups. Lists come from the presenter:
 * getHomeworkList answers through showHomeworks, and getHomeworkTests answers through
 * showPracticeTests with an action code of 0, 1 or 2, which picks knowledge practice, the detail
 * page or exam practice. Exam practice goes through launchTestWithTests, which hands a
 * HomeworkLaunchAction to the downloader; that action and its callbacks read this fragment's
 * activity, homeworks list and examConfigHelper by position. initView must run before initData,
 * because initData configures the list view found there. The EventBus registration in initData
 * lets CountEvents set flags that onResume reads to decide on a full reload from page 1.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HomeworkPracticeDetailActivity;
import com.brivetro.student1.activity.MyClassActivity;
import com.brivetro.student1.activity.PracticeKnowledgesActivity;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestWorkTimeBean;
import com.brivetro.student1.entity.UserLineStatusBean;
import com.brivetro.student1.entity.WytHomeworkListBean;
import com.brivetro.student1.utils.CompositionApi;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HomeworkPhoneticChecker;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.HomeworkListContract;
import com.brivetro.student1.utils.mvp.contract.HomeworkListView;
import com.brivetro.student1.utils.mvp.presenter.WytHomeworkListPresenter;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.DownloadOtherAppDialog;
import com.brivetro.student1.view.ExamStartPopup;
import com.brivetro.student1.view.HomeworkFilterPopup;
import com.brivetro.student1.view.MessageDialogBuilder;
import de.greenrobot.event.EventBus;

import app.adapter.HomeworkListAdapter2;
import app.net.callback.SimpleCallback;
import app.data.dao.SchoolTypeDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives presenter results as the HomeworkListView, and handles clicks on the three filter tabs
 * and the join-class button.
 */
public class FragmentHomeworkWyt extends BaseMvpFragment<HomeworkListView, HomeworkListContract>
        implements HomeworkListView, View.OnClickListener{

    private ExpiryPromptHelper authHelper;
    private MicroLectureHelper vipHelper;

    private HomeworkListAdapter2 homeworkAdapter;
    private HomeworkFilterPopup filterPopup;
    private PullToRefreshListView listView;
    private HomeworkPhoneticChecker practiceRecordStore;
    private ResourceDownloader practiceNavigator;
    private LinearLayout listContainer;
    private TextView timeFilterView;
    private TextView typeFilterView;
    private TextView statusFilterView;
    /**
     * Host activity stored by initView; it is package-private because HomeworkLaunchAction and its
     * callbacks start their screens from it.
     */
    Activity activity;
    private ExamStartPopup countdownDialog;
    /**
     * Config of the homework last prepared, set by startExamPractice and showLimitDialog;
     * startExamPractice passes it on to the launch.
     */
    private String currentConfig;

    private SchoolTypeDao versionMapper;
    private MessageDialogBuilder limitDialog;
    private String versionType;
    /**
     * Sent as the first argument of every getHomeworkTests call; openHomeworkDetail declares a
     * local of the same name that holds the practice type instead.
     */
    private final String homeworkType = "1";
    /**
     * Filter codes, where "0" means no restriction. applyFilter sets one code and resets the other
     * two to "0", so at most one is non-zero at a time.
     */
    private String dayFilter = "0";
    private String typeFilter = "0";
    private String statusFilter = "0";
    /**
     * Page number starting at 1. Pull-up increments it, while pull-down, filter changes and full
     * reloads reset it to 1 through loadHomeworks.
     */
    private int pageIndex = 1;
    /**
     * Sent as a string; loadHomeworks rewrites it to "10" on every call.
     */
    private String pageSize = "10";
    /**
     * Start time of the first listed item, sent with pull-up page requests; it is empty for a
     * fresh load.
     */
    private String lastStartTime = "";
    /**
     * Starts true so the first onResume loads page 1 from scratch.
     */
    private boolean needReload = true;
    /**
     * Set by onEventMainThread for count 100 (this flag) and count 101 (submitUpdated); onResume
     * reloads from page 1 while either flag or needReload is true.
     */
    private boolean scoreUpdated = false;
    private boolean submitUpdated = false;
    /**
     * List index of the item last routed by showPracticeTests; onEventMainThread marks that item
     * as submitted.
     */
    private int clickedPosition = 0;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView myClassButton;
    /**
     * Package-private because HomeworkLaunchAction calls isExamMode on it.
     */
    HomeworkConfigReader examConfigHelper;
    /**
     * The list the adapter shows. It is replaced on a fresh load and appended to on pull-up, and
     * HomeworkLaunchAction and its callbacks read it at their stored position.
     */
    List<WytHomeworkListBean.HomeworksBean> homeworks;
    /**
     * Practice minutes of the item shown in the start popup, read later by AutoTestLaunchCallback
     * as an intent extra.
     */
    long practiceTestsTime;
    private String currentHomeworkId;
    /**
     * Remaining time from the last fetchTestWorkTime answer, or 0 when the clicked homework needs
     * no time check; it is carried into exam practice as remainingTime.
     */
    private Integer timeRemaining = 0;
    private Integer timeStart;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built it; it is used
     * to close the wait dialog after 5000 ms.
     */
    private Handler handler = new Handler();
    private MessageDialogBuilder endDialog;
    /**
     * Online-class flag from getUserOnlineStatus; a value of 0 switches the empty view to the
     * join-class prompt.
     */
    private Integer onlineClass = 0;

    /**
     * Turns the config's practiceTimes into a limit, treating 0 as no limit. {"practiceTimes":"3"}
     * gives 3, while an empty config, a missing key or malformed JSON all yield "0" and so
     * Integer.MAX_VALUE. A non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getPracticeTimesLimit(String config){
        int limit = Integer.parseInt(getPracticeTimesConfig(config));
        return limit == 0 ? Integer.MAX_VALUE : limit;
    }

    /**
     * Collects the test id of every child under every test parent in list order, then packs all
     * launch values into a HomeworkLaunchAction and starts the practice download with it. The
     * screen is opened from that action's onComplete, or a toast is shown from its onFail.
     */
    private void launchTestWithTests(int position, String homeworkId,
                                                boolean isPracticeType50, boolean isVip,
                                                boolean isPracticeType101, int homeworkModel,
                                                int limitMinutes, boolean scoreDisplayed,
                                                int practiceMinutes, PracticeTestsBean testsBean,
                                                boolean isEnd, boolean isSubmit, String title,
                                                String unitIds, String config, int remainingTime) {
        // Built as ArrayList because the recite callbacks cast testIds and wordOrders to
        // ArrayList<String>.
        List<String> testIds = new ArrayList<>();
        // Nothing fills wordOrders here, so the sun recite screen receives an empty list.
        List<String> wordOrders = new ArrayList<>();

        // Starts as an empty list, so an exception anywhere in the getter chain, such as a null
        // info, leaves nothing to iterate.
        List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = new ArrayList<>();
        try {
            testParentList = testsBean.getInfo().getTests().getTestParentList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The getter may still return null without throwing, which this check covers.
        if(testParentList != null) {
            for (int i = 0; i < testParentList.size(); i++) {
                PracticeTestsBean.InfoBean.TestsBean.TestParent parent = testParentList.get(i);
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = parent.getTestChildList();
                for (int j = 0 ;j < testChildList.size(); j++) {
                    PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild testChild = testChildList.get(j);
                    testIds.add(testChild.getTestId());
                }
            }
        }


        SimpleCallback callback = new HomeworkLaunchAction(FragmentHomeworkWyt.this, position,
                homeworkId, isVip, isSubmit, isEnd, config, testIds, wordOrders, testsBean,
                limitMinutes, scoreDisplayed, practiceMinutes, title, unitIds, isPracticeType50,
                isPracticeType101, homeworkModel, remainingTime);
        practiceNavigator.downloadPractice(testsBean, callback);
    }

    private void openVipPage() {
        vipHelper.showCloudQuestionPopup();
    }

    /**
     * True only when the config parses and its isPhonetic value is exactly "1"; an empty or
     * malformed config gives false. It is package-private because ReciteRepeatLaunchCallback calls
     * it.
     */
    final boolean isPhoneticConfig(String config){
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                String isPhonetic = jsonObject.optString("isPhonetic");
                if (!TextUtils.isEmpty(isPhonetic) && isPhonetic.equals("1")) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Returns the practiceTimes value as text, or "0" when the config is empty, malformed or lacks
     * the key.
     */
    private String getPracticeTimesConfig(String config){
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                String practiceTimes = jsonObject.optString("practiceTimes");
                if (!TextUtils.isEmpty(practiceTimes)) {
                    return practiceTimes;
                }
            }
        }catch (Exception e){
        }
        return "0";
    }

    /**
     * Scores are shown unless the config holds scoreDisplay "0". {"scoreDisplay":"0"} gives false,
     * while "1", a missing key, an empty config or malformed JSON all give true.
     */
    private boolean isScoreDisplayed(String config){
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                String scoreDisplay = jsonObject.optString("scoreDisplay");
                if (!TextUtils.isEmpty(scoreDisplay)) {
                    if (scoreDisplay.equals("0")) {
                        return false;
                    }
                }
            }
        }catch (Exception e){
        }
        return true;
    }

    /**
     * Passes the tip code chosen in showPracticeTests, 13 or 14, on to ExpiryPromptHelper.
     */
    private void showAuthTip(int tipType){
        authHelper.handleExpiryCheck(tipType);
    }

    /**
     * Passes the item's practice type, not its config, as the last argument, with a fixed "1"
     * before the work id.
     */
    private void openKnowledgePractice(int position) {
        String workId = homeworks.get(position).getId();
        String config = homeworks.get(position).getPracticeType();
        PracticeKnowledgesActivity.startWithPracticeType(activity, "1", workId, config);
    }

    /**
     * Derives every launch value from the item at position: isEnd when status is "4", isSubmit
     * when submitStatus is "1", a practice-count limit from the config, and whole practice
     * minutes. remainingTime comes from the caller rather than from the list.
     */
    private void startExamPractice(int position, PracticeTestsBean testsBean, int remainingTime) {
        String homeworkId = homeworks.get(position).getId();
        boolean isPracticeType50 = isPracticeType50(position);
        boolean isVip = isVip(position);
        boolean isPracticeType101 = isPracticeType101(position);
        int homeworkModel = homeworks.get(position).getHomeworkModel();
        int limitMinutes = getPracticeTimesLimit(homeworks.get(position).getConfig());
        boolean isScoreDisplayed = isScoreDisplayed(homeworks.get(position).getConfig());
        int practiceTime = getPracticeMinutes(position);
        boolean isEnd = "4".equals(homeworks.get(position).getStatus());
        Log.e("msg", "isSubmit = " + homeworks.get(position).getSubmitStatus());
        boolean isSubmit = "1".equals(homeworks.get(position).getSubmitStatus());
        String title = homeworks.get(position).getTitle();
        // Models 0 and 1 are both sent as 0; any other value, such as 2, passes through unchanged.
        if (homeworkModel == 0 || homeworkModel == 1){
            homeworkModel = 0;
        }
        currentConfig = homeworks.get(position).getConfig();
        launchTestWithTests(position, homeworkId, isPracticeType50, isVip,
                isPracticeType101, homeworkModel, limitMinutes, isScoreDisplayed, practiceTime,
                testsBean, isEnd, isSubmit, title, homeworks.get(position).getUnit_ids(),
                currentConfig, remainingTime);
    }

    /**
     * Opens the detail page with values read from the item at position, plus the phonetic flag
     * kept by HomeworkPhoneticChecker. Unlike startExamPractice, it passes submitStatus as its raw
     * string.
     */
    private void openHomeworkDetail(int position, PracticeTestsBean testsBean) {
        String homeworkId = homeworks.get(position).getId();
        boolean isPhonetic = practiceRecordStore.isPhoneticHomework(homeworkId);
        String homeworkType = homeworks.get(position).getPracticeType();
        String title = homeworks.get(position).getTitle();
        String status = homeworks.get(position).getStatus();
        int practiceTime = getPracticeMinutes(position);
        boolean isVip = isVip(position);
        boolean isPracticeType101 = isPracticeType101(position);
        int homeworkModel = homeworks.get(position).getHomeworkModel();
        int limitMinutes = getPracticeTimesLimit(homeworks.get(position).getConfig());
        boolean isScoreDisplayed = isScoreDisplayed(homeworks.get(position).getConfig());
        String isSubmit = homeworks.get(position).getSubmitStatus();
        boolean isEnd = "4".equals(homeworks.get(position).getStatus());
        String config = homeworks.get(position).getConfig();
        int isComment = homeworks.get(position).getIsComment();
        String unitIds = homeworks.get(position).getUnit_ids();
        String score = homeworks.get(position).getScore();

        HomeworkPracticeDetailActivity.launch(activity, homeworkId, status, homeworkType,
                title, practiceTime, isPhonetic, isVip, isPracticeType101, homeworkModel, limitMinutes,
                isScoreDisplayed, isSubmit, config, isComment, unitIds, score, testsBean, isEnd,
                homeworks.get(position).getPracticeTimes());
    }

    /**
     * Stores the paging arguments in the fields, forces a page size of 10 and requests a page with
     * the current filters. actionType 0 makes showHomeworks replace the list, and 1 makes it
     * append.
     */
    private void loadHomeworks(int pageIndex, String lastStartTime, int actionType) {
        this.pageIndex = pageIndex;
        this.pageSize = "10";
        this.lastStartTime = lastStartTime;
        presenter.getHomeworkList(this.dayFilter, this.typeFilter,
                this.statusFilter, this.pageIndex + "",
                this.pageSize, this.lastStartTime, actionType);
    }

    /**
     * Recomputes the filter popup's counts. The total is the list size, and the windows compare
     * each item's start day against the end of today as d = getDayEnd(now) - getDayStart(start). A
     * start today gives d = 86399999, counting for today, three days and the week; a start
     * yesterday gives 172799999, counting for three days and the week. A start six days back still
     * counts for the week.
     */
    private void updateCounts(List<WytHomeworkListBean.HomeworksBean> lists){
        // 全部作业数量
        int allCount = lists.size();
        int todayCount = 0;
        int threeDayCount = 0;
        int weekCount = 0;
        if (lists != null) {
            for (int index = 0; index < lists.size(); index++){
                String endTime = lists.get(index).getEndTime();
                String startTime = lists.get(index).getStartTime();
                long l =  parseDateTime(endTime);
                long l1 =  parseDateTime(startTime);
                long currentTimeMillis = System.currentTimeMillis();
                // Items whose end time fails to parse are left out of every window but stay in the
                // total; the window test itself uses the start time.
                if (l != -1){
                    if (getDayEnd(currentTimeMillis) - getDayStart(l1) < 86400000L && getDayEnd(currentTimeMillis) - getDayStart(l1) > 0){
                        todayCount ++;
                        threeDayCount ++;
                    } else if(getDayEnd(currentTimeMillis) - getDayStart(l1) < 259200000L && getDayEnd(currentTimeMillis) - getDayStart(l1) > 0){
                        threeDayCount ++;
                    } else if(getDayEnd(currentTimeMillis) - getDayStart(l1) >= 604800000L || getDayEnd(currentTimeMillis) - getDayStart(l1) <= 0){
                        continue;
                    }
                    weekCount++;
                }
            }
        }

        filterPopup.setCounts(allCount, todayCount, threeDayCount, weekCount);
    }

    /**
     * Opens exam practice for the item at position. When the config has the advance or
     * end-time-submit option, the server's timing decides first: timeStart -1 with timeRemaining
     * above 0 or equal to -2 requests the tests. timeStart -1 with timeRemaining -1, or timeStart
     * -2, shows the closed dialog, and status "7" with a positive timeStart shows a wait message.
     * Any other combination, and an HTTP error, leaves the click with no visible effect.
     */
    private void handleHomeworkClick(int position) {
        final int currentPosition = position;
        String status = homeworks.get(position).getStatus();
        String config = homeworks.get(position).getConfig();
        currentHomeworkId = homeworks.get(position).getId();
        if (examConfigHelper.isAdvance(config) || examConfigHelper.isEndTimeSubmit(config)){
            new CompositionApi(getContext()).fetchTestWorkTime(currentHomeworkId, new CompositionApi.TestWorkTimeCallback() {

                @Override
                public void OnHttpError(String errorMessage) {
                }

                @Override
                public void onSuccess(TestWorkTimeBean workTimeBean) {
                    // Stored in the field before branching, because the later exam launch reads it
                    // as remainingTime.
                    timeRemaining = workTimeBean.getTimeRemaining(); // 剩余时间
                    timeStart = workTimeBean.getTimeStart(); // 开始时间
                    if (timeStart != null) {
                        if (timeStart == -1 && timeRemaining > 0) {
                            // Action code 2 makes showPracticeTests route this answer to exam
                            // practice.
                            presenter.getHomeworkTests(homeworkType, homeworks.get(currentPosition).getId(), "0", 2, currentPosition);
                        } else if (timeStart == -1 && timeRemaining == -2) {
                            presenter.getHomeworkTests(homeworkType, homeworks.get(currentPosition).getId(), "0", 2, currentPosition);
                        }else if (timeStart == -1 && timeRemaining == -1) {
                            endDialog = new MessageDialogBuilder(getContext());
                            endDialog.setMessage("本次练习已经截止，请返回列表页面");
                            endDialog.setSecondText("确认");
                            endDialog.setSecondListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    endDialog.dismiss();
                                }
                            });
                            endDialog.build();
                            endDialog.show();
                        } else if (timeStart == -2) {
                            endDialog = new MessageDialogBuilder(getContext());
                            endDialog.setMessage("本次练习已经截止，请返回列表页面");
                            endDialog.setSecondText("确认");
                            endDialog.setSecondListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    endDialog.dismiss();
                                }
                            });
                            endDialog.build();
                            endDialog.show();

                        }else if (status.equals("7") && timeStart > 0) {
                            timeStart = workTimeBean.getTimeStart();
                            // Seconds to wait become minutes and then gain one: 125 s gives 2 + 1
                            // = 3 minutes, and an exact 120 s also gives 3.
                            int number = timeStart / 60;
                            int timeNumber = number + 1;
                            endDialog = new MessageDialogBuilder(getContext());
                            endDialog.setMessage("本次练习 " + timeNumber + " 分后才可以进入练习");
                            endDialog.setSecondText("确认");
                            endDialog.setSecondListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    endDialog.dismiss();
                                }
                            });
                            endDialog.build();
                            endDialog.show();
                            // Closes the wait dialog after 5000 ms even without a tap.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    endDialog.dismiss();
                                }
                            }, 5000);
                        }
                    } else {
                        // Without a timeStart the list status decides: "2" with time left requests
                        // the tests, "4" shows the closed dialog, and any other status does
                        // nothing.
                        if (status.equals("2") && timeRemaining > 0) {
                            presenter.getHomeworkTests(homeworkType, homeworks.get(currentPosition).getId(), "0", 2, currentPosition);
                        } else if (status.equals("4")) {
                            endDialog = new MessageDialogBuilder(getContext());
                            endDialog.setMessage("本次练习已经截止，请返回列表页面");
                            endDialog.setSecondText("确认");
                            endDialog.setSecondListener(new ActionCallback() {
                                @Override
                                public void onAction() {
                                    endDialog.dismiss();
                                }
                            });
                            endDialog.build();
                            endDialog.show();
                        }
                    }
                }
            });
        } else {
            // No time check applies, so any remaining time from an earlier item is cleared before
            // requesting the tests.
            timeRemaining = 0;
            presenter.getHomeworkTests(homeworkType, homeworks.get(position).getId(), "0", 2, position);
        }
    }

    /**
     * Converts the item's practice time from seconds to whole minutes, truncating: "150" gives 2
     * and "59" gives 0. A null or non-numeric value makes parseInt throw.
     */
    private int getPracticeMinutes(int position){
        int practiceMinutes;
        practiceMinutes = Integer.parseInt(homeworks.get(position).getPracticeTime())/60;
        return practiceMinutes;
    }

    /**
     * Takes the local day (by the raw zone offset) containing timeMillis and returns its last
     * millisecond. At UTC+8 (offset 28800000) this is 15:59:59.999 UTC, which is 23:59:59.999
     * local.
     */
    private long getDayEnd(long timeMillis) {
        long day = (timeMillis + TimeZone.getDefault().getRawOffset()) / 86400000;
        long dayEndUTC = day * 86400000;
        long offset = TimeZone.getDefault().getRawOffset(); // 获取时区偏移（毫秒）
        long dayEndLocal = dayEndUTC + 86400000 - offset - 1; // 转换为本地时区的24点
        return dayEndLocal;
    }

    /**
     * Local midnight (by the raw zone offset) of the day containing timeMillis. At UTC+8 this is
     * 16:00 UTC of the previous day, which is 00:00 local.
     */
    private long getDayStart(long timeMillis){
        long day1 = (timeMillis + TimeZone.getDefault().getRawOffset())/86400000;
        long dayStart = day1 * 86400000;
        long time = TimeZone.getDefault().getRawOffset();
        long dayStartLocal = dayStart - time;
        return dayStartLocal;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. It returns -1
     * for null or unparseable text, which is the value updateCounts tests for.
     */
    public long parseDateTime(String dateTimeString) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(dateTimeString);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Maps the chosen menu title to a filter code for the category at position (0 time, 1 type, 2
     * status), then resets the other two codes to "0" and their tabs to the all-entries text. A
     * title matching no branch changes the label but keeps the category's previous code.
     */
    private void applyFilter(String title, int position) {
        if (position == 0) {
            typeFilter = "0";
            statusFilter = "0";
            // Time titles are compared with a trailing space, so the popup must supply exactly
            // that text for a match.
            if ("全部时间 ".equals(title)) {
                dayFilter = "0";
            } else if ("今日作业 ".equals(title)) {
                dayFilter = "1";
            } else if ("三日内作业 ".equals(title)) {
                dayFilter = "2";
            } else if ("一周内作业 ".equals(title)) {
                dayFilter = "3";
            }
            timeFilterView.setText(title);
            typeFilterView.setText("全部类型");
            statusFilterView.setText("全部状态");
        } else if (position == 1) {
            dayFilter = "0";
            statusFilter = "0";
            if ("全部类型".equals(title)) {
                typeFilter = "0";
            } else if ("教师作业".equals(title)) {
                typeFilter = "1";
            } else if ("家长作业".equals(title)) {
                typeFilter = "2";
            } else if ("年级组作业".equals(title)) {
                typeFilter = "3";
            } else if ("县区调研卷".equals(title)) {
                typeFilter = "4";
            } else if ("市调研卷".equals(title)) {
                typeFilter = "5";
            } else if ("系统作业".equals(title)) {
                typeFilter = "6";
            } else if ("学生自己布置作业".equals(title)) {
                typeFilter = "7";
            }
            typeFilterView.setText(title);
            timeFilterView.setText("全部时间");
            statusFilterView.setText("全部状态");
        } else if (position == 2) {
            dayFilter = "0";
            typeFilter = "0";
            if ("全部状态".equals(title)) {
                statusFilter = "0";
            } else if ("未截止 - 未提交".equals(title)) {
                statusFilter = "1";
            } else if ("未截止 - 已提交".equals(title)) {
                statusFilter = "2";
            } else if ("已截止".equals(title)) {
                statusFilter = "3";
            }
            statusFilterView.setText(title);
            timeFilterView.setText("全部时间");
            typeFilterView.setText("全部类型");
        }
    }

    /**
     * Turns the empty state into a join-class prompt; checkOnlineStatus calls it when the
     * online-class flag is 0.
     */
    private void showEmptyView(){
        myClassButton.setVisibility(View.VISIBLE);
        emptyText.setText("您的账号目前没有作业，请先加入班级");
        emptyImage.setBackgroundResource(R.drawable.lanuch_empty_icon);
    }

    private boolean isPracticeType101(int position){
        return "101".equals(homeworks.get(position).getPracticeType());
    }

    private boolean isVip(int position){
        return homeworks.get(position).getIsVip() == 1;
    }

    private boolean isPracticeType50(int position){
        return "50".equals(homeworks.get(position).getPracticeType());
    }

    /**
     * With authStatus 1 this opens the start popup, whose start button runs startExamPractice. Any
     * other status shows a message dialog naming the used-up count, which also asks the user to
     * pick a record to submit unless the item's submitStatus is "1".
     */
    private void showLimitDialog(int position, String homeworkId, int practiceTimes, PracticeTestsBean testsBean, int authStatus) {
        String message = "1".equals(homeworks.get(position).getSubmitStatus()) ?
                "这是一份考试作业，您已使用完" + practiceTimes + "次练习机会。"
                : "这是一份考试作业，您已使用完" + practiceTimes + "次练习机会，请选择一条练习记录提交作业";
        if (authStatus == 1) {
            practiceTestsTime = getPracticeMinutes(position);
            // The item's score string is parsed as the popup's second number; a non-numeric score
            // throws NumberFormatException.
            int limitMinutes = Integer.parseInt(homeworks.get(position).getScore());
            String isFastForward = "";
            HomeworkConfigReader configReader = new HomeworkConfigReader(getContext());
            boolean isExamMode = false;
            currentConfig = homeworks.get(position).getConfig();
            // A malformed config is caught, leaving the fast-forward text empty and exam mode
            // false.
            try {
                JSONObject jsonObject = new JSONObject(currentConfig);
                isFastForward = jsonObject.optString("doNotFastForward");
                isExamMode = configReader.isExamMode(currentConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            countdownDialog = new ExamStartPopup(activity, practiceTestsTime, limitMinutes, practiceTimes, false, isFastForward, isExamMode);
            countdownDialog.show();
            countdownDialog.setStartListener(new ExamStartPopup.StartListener() {
                @Override
                public void onStart() {
                    // timeRemaining is read when the user presses start, not when the popup opens.
                    startExamPractice(position, testsBean, timeRemaining);

                }
            });
        } else {
            limitDialog = new MessageDialogBuilder(activity);
            limitDialog.setMessage(message);
            limitDialog.setPaddingLeft(25);
            limitDialog.setPaddingRight(25);
            limitDialog.setFirstText("确定");
            limitDialog.setFirstColor("#808080");
            limitDialog.setFirstListener(new ActionCallback() {
                @Override
                public void onAction() {
                    limitDialog.dismiss();
                }
            });
            limitDialog.build();
            limitDialog.show();
        }
    }

    private void initListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, anchored to the first item's start time, with
                // actionType 1 so the results are appended.
                pageIndex ++;
                String s = "";
                if (homeworks.size() > 0){
                    s = homeworks.get(0).getStartTime();
                }
                loadHomeworks(pageIndex, s, 1);
                // The refresh indicator closes as soon as the request is issued, not when the
                // results arrive.
                listView.onRefreshComplete();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time saved by the previous pull-down, or the current time on
                // the first one; the current time is then saved for the next pull-down.
                SharedPreferences sharedPref = activity.getSharedPreferences("upDateTime", Context.MODE_PRIVATE);
                String upDateTime = sharedPref.getString("upDateTimeKey", null);
                String label;
                if (TextUtils.isEmpty(upDateTime)){
                    String currentTime = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    label = currentTime;
                }else {
                    label = upDateTime;
                }
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:"+label);


                String f = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("upDateTimeKey", f);
                editor.commit();
                // Pull-down reloads page 1 with actionType 0, which replaces the list.
                pageIndex = 1;
                loadHomeworks(1, "", 0);
                listView.onRefreshComplete();
            }

        });

        filterPopup.setFilterListener(new HomeworkFilterPopup.FilterListener() {
            @Override
            public void onFilterSelected(String title, int categoryIndex) {
                applyFilter(title, categoryIndex);
                // The list is emptied before page 1 is requested under the new filter; actionType
                // 0 then replaces it.
                homeworks.clear();
                loadHomeworks(1, "", 0);
            }

            @Override
            public void onDismiss() {
                // Every tab returns to grey when the popup closes, undoing the blue set by
                // selectFilterTab.
                timeFilterView.setTextColor(Color.parseColor("#666666"));
                typeFilterView.setTextColor(Color.parseColor("#666666"));
                statusFilterView.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    /**
     * Forwards to showLimitDialog with an empty homework id.
     */
    private void startPracticeWithAuth(PracticeTestsBean testsBean, int position, int authStatus, int practiceTimes) {
        showLimitDialog(position, "", practiceTimes, testsBean, authStatus);
    }

    /**
     * Highlights the tab, opens the shared popup below it on category filterType and preselects
     * the tab's current text.
     */
    private void selectFilterTab(int filterType, TextView selectedView) {
        selectedView.setTextColor(Color.parseColor("#0fa2ff"));
        filterPopup.setFilterType(filterType);
        filterPopup.show(activity, selectedView);
        filterPopup.setSelectedTitle(selectedView.getText().toString());
    }

    /**
     * Stores the host activity used by every later launch, finds the views and registers the click
     * listeners.
     */
    @Override
    public void initView(Activity activity, View rootView) {
        this.activity = activity;
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_test);
        listContainer = (LinearLayout) rootView.findViewById(R.id.ll_count);
        timeFilterView = (TextView) rootView.findViewById(R.id.tv_select_time);
        typeFilterView = (TextView) rootView.findViewById(R.id.tv_select_type);
        statusFilterView = (TextView) rootView.findViewById(R.id.tv_select_status);
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
        emptyImage = (ImageView) rootView.findViewById(R.id.emptyImage);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        myClassButton = (TextView) rootView.findViewById(R.id.my_class);

        timeFilterView.setOnClickListener(this);
        typeFilterView.setOnClickListener(this);
        statusFilterView.setOnClickListener(this);
        myClassButton.setOnClickListener(this);
    }

    @Override
    public HomeworkListContract createPresenter(Activity activity) {
        return new WytHomeworkListPresenter(activity);
    }

    /**
     * Routes fetched tests. position is the action code the click handler passed to
     * getHomeworkTests (0, 1 or 2), and index is the list position. With auth status 1, model 2
     * and code 2 go to the limit flow's start popup. Otherwise auth code "1" with both counts
     * present, model 2 and code 2 goes to the limit flow's message dialog, and code "2" shows a
     * VIP or expiry prompt and stops. Every other case falls through to the routing below.
     */
    @Override
    public void showPracticeTests(PracticeTestsBean bean, int position, int index) {
        int evaluateId = homeworks.get(index).getHomeworkModel();
        PracticeTestsBean.InfoBean.AuthBean practiceAuth = bean.getInfo().getAuth();
        int authStatus = practiceAuth.getStatus();
        boolean requiresAuth = authStatus != 1;
        if (requiresAuth) {
            String authInfo = practiceAuth.getCode();
            if (authInfo != null) {
                if ("1".equals(authInfo)) {
                    if (practiceAuth.getPracticeTimes() != null
                            && practiceAuth.getUserPracticeTimes() != null && evaluateId == 2) {
                        if (position == 2) {
                            // The limit is 0 for an empty config; otherwise it is the config's
                            // practiceTimes, with Integer.MAX_VALUE standing for no limit.
                            startPracticeWithAuth(bean, index, practiceAuth.getStatus(),
                                    !TextUtils.isEmpty(homeworks.get(index).getConfig())
                                    ? getPracticeTimesLimit(homeworks.get(index).getConfig()) : 0);
                            return;
                        }
                    }
                } else if ("2".equals(authInfo)) {
                    // For auth code "2", a VIP-capable item of practice type "101" opens the VIP
                    // popup, other VIP-capable items get tip 13, and the rest get tip 14.
                    if(practiceAuth.getIsCanVip()){
                        if ("101".equals(homeworks.get(index).getPracticeType())) {
                            openVipPage();
                        }else {
                            showAuthTip(13);
                        }
                    }else {
                        showAuthTip(14);
                    }
                    return;
                }
            }
        } else {
            if (evaluateId == 2) {
                if (position == 2){
                    startPracticeWithAuth(bean, index, practiceAuth.getStatus(),
                            !TextUtils.isEmpty(homeworks.get(index).getConfig())
                                    ? getPracticeTimesLimit(homeworks.get(index).getConfig()) : 0);
                    return;
                }
            }
        }

        if (position == 0) {
            openKnowledgePractice(index);
        } else if (position == 1) {
            int hwSdk = Build.VERSION.SDK_INT;
            // Without external storage access a permission dialog replaces the detail page. On API
            // 22 to 29 that means WRITE_EXTERNAL_STORAGE is not granted, and on API 30 and above
            // that all-files access is not held; && binds tighter than ||, which forms these two
            // groups.
            if (hwSdk > 21 && hwSdk < 30 && ContextCompat.checkSelfPermission(this.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager() == false) {
                ResourceDownloader navigatorNew = new ResourceDownloader(getActivity());
                navigatorNew.showPermissionDialog("1");
            } else {
                openHomeworkDetail(index, bean);
            }
        } else if (position == 2) {
            startExamPractice(index, bean, timeRemaining);
        }
        // Reached only on routes that do not return early, so the limit flow and the VIP or expiry
        // prompts leave clickedPosition unchanged.
        clickedPosition = index;
    }

    /**
     * Asks the server for the user's online-class flag and shows the join-class prompt only when
     * it is 0; a null flag or an error changes nothing.
     */
    public void checkOnlineStatus(String userState){
        StuHttpManager httpManager = new StuHttpManager(getContext());
        httpManager.getUserOnlineStatus(userState, new StuHttpManager.LineStatusCallback() {
            @Override
            public void onUserLineStatus(UserLineStatusBean resultBean) {
                onlineClass = resultBean.getIsOnlineClass();
                if (onlineClass != null && onlineClass == 0){
                    showEmptyView();
                }
            }

            @Override
            public void onError(String httpMsg) {

            }
        });
    }

    /**
     * actionType 0 replaces the list with the presenter's list and builds a new adapter, while 1
     * appends the page to the current list and refreshes the adapter. The counts are recomputed in
     * both cases.
     */
    @Override
    public void showHomeworks(List<WytHomeworkListBean.HomeworksBean> homeworks, int actionType) {
        Log.e("msg", "mode = " + actionType);
        if (actionType == 0){
            // The field and the parameter now name the same list object, so pages appended later
            // are visible through both, including in the item listeners below, which capture the
            // parameter.
            this.homeworks = homeworks;
            if (homeworks != null) {
                String userState = "2";
                // An empty first page sets the no-results text and checks the online-class flag,
                // which may replace it with the join-class prompt.
                if (homeworks.size() == 0){
                    emptyText.setText("您还没收到此类作业...");
                    checkOnlineStatus(userState);
                } else {
                    listContainer.setVisibility(View.VISIBLE);
                }

                updateCounts(homeworks);

                homeworkAdapter = new HomeworkListAdapter2(activity, homeworks);
                listView.setEmptyView(emptyView);
                listView.setAdapter(homeworkAdapter);
                // Each action first looks up the school type for the item's version id; types "1"
                // and "3" show a prompt to use another app and stop there. Otherwise record asks
                // for tests with code 1, make-up goes through handleHomeworkClick to code 2, and
                // detail uses code 0.
                homeworkAdapter.setActionListener(new HomeworkListAdapter2.HomeworkActionListener() {
                    @Override
                    public void onRecordClick(int position) {
                        String versionId = homeworks.get(position).getVersionId();
                        versionType = versionMapper.getSchoolType(Integer.parseInt(versionId));
                        if (versionType.equals("3") ||versionType.equals("1")) {
                            new DownloadOtherAppDialog(activity).showAppPrompt(Integer.parseInt(versionType),2);
                        } else {
                            presenter.getHomeworkTests(homeworkType, homeworks.get(position).getId(), "0", 1, position);

                        }

                    }

                    @Override
                    public void onMakeUpClick(int position) {
                        String versionId = homeworks.get(position).getVersionId();
                        versionType = versionMapper.getSchoolType(Integer.parseInt(versionId));
                        if (versionType.equals("3") || versionType.equals("1")) {
                            new DownloadOtherAppDialog(activity).showAppPrompt(Integer.parseInt(versionType),2);
                        } else {
                            handleHomeworkClick(position);
                        }

                    }

                    @Override
                    public void onDetailClick(int position) {
                        String versionId = homeworks.get(position).getVersionId();
                        versionType = versionMapper.getSchoolType(Integer.parseInt(versionId));
                        if (versionType.equals("3") || versionType.equals("1")) {
                            new DownloadOtherAppDialog(activity).showAppPrompt(Integer.parseInt(versionType),2);
                        } else {
                            presenter.getHomeworkTests(homeworkType, homeworks.get(position).getId(), "0", 0, position);
                        }

                    }
                });
            }
        } else if (actionType == 1){
            this.homeworks.addAll(homeworks);
            if (this.homeworks != null){
                updateCounts(this.homeworks);
            }
            if (homeworkAdapter != null){
                homeworkAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the config's scoreLine text, or an empty string for an empty or malformed config or
     * a missing key. It is public because the recite callbacks pass it on as ScoreLinePer.
     */
    public  String getScoreLine(String config){
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                String scoreLine = jsonObject.optString("scoreLine");
                if (!TextUtils.isEmpty(scoreLine)) {
                    return scoreLine;
                }
            }
        }catch (Exception e){
        }
        return "";
    }

    /**
     * The tabs open the filter popup on categories 0, 1 and 2, matching the position argument of
     * applyFilter; the join-class button opens MyClassActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:
                selectFilterTab(0, timeFilterView);
                break;
            case R.id.tv_select_type:
                selectFilterTab(1, typeFilterView);
                break;
            case R.id.tv_select_status:
                selectFilterTab(2, statusFilterView);
                break;
            case R.id.my_class:
                MyClassActivity.launch(activity);
                break;
        }
    }

    /**
     * Cancels every Rx subscription held by the shared manager, releases the popup singleton and
     * undoes the EventBus registration made in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableManagerImpl.getInstance().cancelAll();
        HomeworkFilterPopup.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Count 100 sets scoreUpdated, and count 101 marks
     * the item at clickedPosition as submitted in the local list and sets submitUpdated; either
     * makes the next onResume reload page 1.
     */
    public void onEventMainThread(CountEvent event){
        if (event != null) {
            if (event.getCount() == 100) {
                scoreUpdated = true;
            } else if (event.getCount() == 101) {
                homeworks.get(clickedPosition).setSubmitStatus("1");
                submitUpdated = true;
            }
        }
    }

    /**
     * A full reload resets paging and clears needReload and submitUpdated. Otherwise the current
     * page is fetched again with actionType 0, so the list then holds just that page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needReload || scoreUpdated || submitUpdated) {
            pageIndex = 1;
            lastStartTime = "";
            loadHomeworks(1, "", 0);
            needReload = false;
            submitUpdated = false;
        }else {
            loadHomeworks(pageIndex, lastStartTime, 0);
        }
    }

    /**
     * Creates the helpers with the activity stored by initView and takes the shared filter popup.
     * It enables both pull directions, gives homeworks an empty list before any result arrives,
     * then wires the listeners and registers for CountEvents.
     */
    @Override
    public void initData() {
        practiceNavigator = new ResourceDownloader(activity);
        practiceRecordStore = new HomeworkPhoneticChecker(activity);
        authHelper = new ExpiryPromptHelper(activity);
        vipHelper = new MicroLectureHelper(activity);
        filterPopup = HomeworkFilterPopup.getInstance(activity, 1);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        examConfigHelper = new HomeworkConfigReader(getActivity());
        homeworks = new ArrayList<>();
        versionMapper = new SchoolTypeDao();

        initListeners();

        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework_wyt;
    }

}
