/*
 * Builds the student home screen: it loads a recommended homework, recommended papers, a month
 * report and micro-lectures, binds them to views, and routes taps to practice, QR scan and tool
 * screens. A practice start asks the presenter for tests. showPracticeTests then reads the auth
 * block and opens the recommended item, starts the listed item, or for timed list homework checks
 * the server time window first. Practice code reads homeworkList by position, so the start button
 * refills it with the recommended item before requesting. Scanner results return through
 * onActivityResult and are parsed for id and pid, and finished downloads continue in
 * PracticeStartListener.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brivetro.student1.R;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingActivity;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingAllActivity;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.BasicActivity;
import com.brivetro.student1.activity.CompositionActivity;
import com.brivetro.student1.activity.CustomCaptureActivity;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.activity.EducationQualityQHActivity;
import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.activity.HomeworkOutsideSjActivity;
import com.brivetro.student1.activity.HomeworkPracticeDetailActivity;
import com.brivetro.student1.activity.LearnReportActivity;
import com.brivetro.student1.activity.ListenClassRoomActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PhoneticSymbolActivity;
import com.brivetro.student1.activity.ReciteWordsActivity;
import com.brivetro.student1.activity.ScanActivity;
import com.brivetro.student1.activity.SearchWordActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.Homework;
import com.brivetro.student1.entity.MicroLectureStudyAllData;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.MineFragmentWindowEvent;
import com.brivetro.student1.entity.MonthCountReportBean;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RecommendBean;
import com.brivetro.student1.entity.ReportMonthBean;
import com.brivetro.student1.entity.TestWorkTimeBean;
import com.brivetro.student1.entity.WytHomeworkListBean;
import com.brivetro.student1.utils.CompositionApi;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HomeworkPhoneticChecker;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.QuestionLoader;
import com.brivetro.student1.utils.ReportDataLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StudyDataRequester;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.HomeworkListContract;
import com.brivetro.student1.utils.mvp.contract.HomeworkListView;
import com.brivetro.student1.utils.mvp.presenter.WytHomeworkListPresenter;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.DownloadOtherAppDialog;
import com.brivetro.student1.view.ExamStartPopup;
import com.brivetro.student1.view.MainRadioButton;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.StudyReportLine;
import de.greenrobot.event.EventBus;

import app.adapter.FeatureGridAdapter;
import app.adapter.RecommendPaperAdapter;
import app.adapter.ReportMonthAdapter;
import app.net.callback.SimpleCallback;
import app.data.dao.SchoolTypeDao;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MVP view for HomeworkListContract and as the click listener of the tool grid
 * adapter; the presenter comes from createPresenter and is reached through the inherited presenter
 * field.
 */
public class HomeworkFragment extends BaseMvpFragment<HomeworkListView, HomeworkListContract>
        implements HomeworkListView, FeatureGridAdapter.FeatureSelectListener {

    // == Fields ==
    private Activity activity;

    private List<Homework> homeworks;

    private TextView basicEntry;
    private ImageView avatarImage;
    private MyGridView toolGrid;
    /**
     * Feeds the tool grid and reports taps back through onFeatureSelected, because this fragment
     * is passed to it as the listener.
     */
    private FeatureGridAdapter toolAdapter;

    private TextView titleText;
    private TextView timeRangeText;
    private TextView durationText;
    private TextView startPracticeButton;

    private RecyclerView monthReportRecycler;
    private RelativeLayout monthReportEmpty;
    /**
     * Year returned by the month-count report, used as the key of the per-month request.
     */
    private String reportYear;
    private ReportDataLoader monthReportHelper;
    private List<ReportMonthBean.ListsBean> monthReportLists;
    /**
     * Column count handed to ReportMonthAdapter: the number of months with data, capped at 3.
     */
    private int monthReportSpan;

    private RecyclerView paperRecycler;
    private List<RecommendBean.HomeworkBean> recommendList;
    /**
     * First recommended homework, set by bindRecommendHeader; both practice buttons dereference
     * it, so they need a loaded recommendation.
     */
    private RecommendBean.HomeworkBean recommendHomework;
    private List<ObtainTestPaperBean.PaperListBean> paperList;
    /**
     * Main-thread handler created with the fragment; used to close the wait dialog after five
     * seconds.
     */
    private Handler handler = new Handler();
    /**
     * Shows expiry and authorization prompts; created in initData and used again in onResume and
     * the scan request.
     */
    private ExpiryPromptHelper syncHelper;

    private StudyDataRequester remoteApi;

    private TextView scanTextView;
    private ProgressDialog loadingDialog;
    /**
     * Query values parsed from the last scan; scanPid is also passed to TestActivity when a
     * scanned paper opens.
     */
    private String scanWorkId;
    private String scanPid;
    /**
     * Type of the last recommended paper, passed to the outside-homework screen; null until papers
     * load.
     */
    private String paperType;
    private String scanResult;
    /**
     * Package-private because PracticeStartListener reads entries by position after downloads
     * finish; every position passed around this class indexes into this list.
     */
    List<WytHomeworkListBean.HomeworksBean> homeworkList;

    // --- Homework status section views ---
    private RelativeLayout homeworkLayout;
    private RelativeLayout paperEmptyLayout;
    private TextView homeworkTabText;
    private TextView practiceButton;
    private TextView outsideHomeworkText;
    private TextView learnReportText;
    private TextView statusText;
    private ImageView vipBadge;
    private ImageView timedBadge;
    private ImageView paperBadge;
    private ImageView configBadge;

    // --- Other UI elements ---
    MainActivity mainActivity;
    private TextView messageBadge;
    private RelativeLayout scanLayout;
    private RelativeLayout paperLayout;
    private RecommendPaperAdapter paperAdapter;
    private RelativeLayout scanCardLayout;
    private MessageDialogBuilder confirmDialog;

    // --- Data flags ---
    private String subject = "AllSubject";
    /**
     * Passed to HomeworkPracticeDetailActivity when a recommended homework opens; stays false in
     * this class.
     */
    private boolean paperMode = false;

    // --- Practice state ---
    private String vipFlag;
    /**
     * Remaining time from the last time-window check; 0 until checkTimeAndStart succeeds, and
     * forwarded to the practice screen on start.
     */
    private Integer remainingTime = 0;
    private String currentHomeworkId;
    /**
     * Start offset from the same check; the values -1 and -2 select branches in checkTimeAndStart.
     */
    private Integer timeStart;
    /**
     * Holds the current time-window dialog so its button listeners and the delayed runnable can
     * dismiss it.
     */
    private MessageDialogBuilder alertDialog;
    /**
     * Passed with paperIndex to TestActivity when a scanned paper opens.
     */
    private int paperGrade;
    /**
     * Holds the practice length in minutes from getPracticeMinutes, passed to ExamStartPopup.
     */
    long practiceStartTime;
    private int paperIndex;

    // --- Helpers ---
    HomeworkConfigReader configHelper;
    private ExamStartPopup testDialog;
    /**
     * Downloads practice resources in launchHomework before PracticeStartListener runs.
     */
    private ResourceDownloader examHelper;
    /**
     * Plays a selected lecture and shows the cloud question popup; lectureLoader, a second helper,
     * only dismisses the rank request's progress.
     */
    private MicroLectureHelper microLectureManager;
    /**
     * Maps a recommendation's version id to a school type; recreated on each button tap.
     */
    private SchoolTypeDao versionChecker;
    /**
     * Tells whether a homework id is phonetic; its result is passed as the favorite argument of
     * the detail screen.
     */
    private HomeworkPhoneticChecker favoriteChecker;
    private RelativeLayout dataAnalysisLayout;
    private SharedPrefsHelper preferenceStore;

    // --- Micro-lecture entry views ---
    private ImageView microImage1, microSection1;
    private ImageView microImageVip1, microPlayButton1;
    private ImageView microImageVip2, microPlayButton2;
    private RelativeLayout microEmptyLayout;
    private MicroLectureHelper lectureLoader;
    /**
     * Request parameters for loadRank; initData leaves the list empty.
     */
    private List<Map<String, Integer>> microLectureParams;

    // --- Constructor ---
    public HomeworkFragment() {
        // Lists start non-null so position lookups and adapters do not meet null before initData,
        // which replaces homeworks and homeworkList again.
        homeworks = new ArrayList<>();
        homeworkList = new ArrayList<>();
        monthReportLists = new ArrayList<>();
        recommendList = new ArrayList<>();
        paperList = new ArrayList<>();
    }

    /**
     * True when the entry's practice type is "50"; index must be a valid homeworkList position.
     */
    private boolean isType50Practice(int index) {
        return "50".equals(homeworkList.get(index).getPracticeType());
    }

    /**
     * Opens a scanned QR target: an id alone loads a paper package and opens ScanActivity with its
     * papers, while an id with a pid starts that paper's practice. A null id does nothing beyond
     * showing the new loading dialog.
     */
    private void handleScanPaper(String id, String pid) {
        createLoadingDialog();
        showLoading();

        if (id != null && pid == null) {
            StudyDataRequester requester = new StudyDataRequester(getActivity());
            requester.fetchPaperByPackage(id, Integer.valueOf("1"), new StudyDataRequester.PaperCallback() {
                @Override
                public void OnHttpError(String errorMsg) {
                    // On error only the spinner is closed; no message is shown.
                    hideLoading();
                }

                @Override
                public void onPaperLoaded(ObtainTestPaperBean paperBean) {
                    // Replaces the paperList field with the package's papers.
                    paperList = paperBean.getPaperList();
                    ObtainTestPaperBean.PackageBean pkg = paperBean.getPackageX();

                    if (paperBean != null) {
                        List<ClassPaperInfomation> infoList = new ArrayList<>();
                        for (ObtainTestPaperBean.PaperListBean item : paperBean.getPaperList()) {
                            ClassPaperInfomation info = new ClassPaperInfomation();
                            // Each paper becomes a ClassPaperInfomation marked hidden, with paper
                            // type 2 and its score parsed as a float; a non-numeric score throws
                            // NumberFormatException.
                            info.setPaperId(item.getId())
                                .setPaperName(item.getName())
                                .setShow(false)
                                .setPaperType(2)
                                .setLeftButton("查看练习记录")
                                .setAllScore(Float.parseFloat(item.getScore()));
                            // A null or empty level becomes 0; otherwise the text must be an
                            // integer, e.g. "3" gives 3.
                            info.setLevel(item.getLevel() != null && !item.getLevel().equals("") ?
                                            Integer.valueOf(item.getLevel()) : 0)
                                .setGradeId(item.getGradeId());
                            info.setHasAuth(item.getHasAuth());
                            infoList.add(info);
                        }

                        // The type comes from the first paper, so nothing opens for an empty paper list.
                        if (!paperBean.getPaperList().isEmpty()) {
                            ScanActivity.launch(getActivity(), infoList, id, pkg.getName(),
                                    paperBean.getPaperList().get(0).getType(), 1);
                        }
                    }
                    hideLoading();
                }
            });
        } else if (pid != null && id != null) {
            // hideLoading runs as soon as the request is sent; requestPracticeTests hides it again
            // when its response arrives.
            startPracticeByPid(pid, 2);
            hideLoading();
        }
    }

    /**
     * Shows either a dialog saying the practice chances are used up, when the auth status is not
     * 1, or an ExamStartPopup whose start button launches the practice.
     */
    private void startPracticeFlow(int position, String paperId, int practiceTimesLimit,
            PracticeTestsBean bean, int authStatus) {
        String message;
        // A submitted homework gets the shorter message; otherwise the student is also asked to
        // pick a practice record to submit.
        if ("1".equals(homeworkList.get(position).getSubmitStatus())) {
            message = "这是一份考试作业，您已使用完" + practiceTimesLimit + "次练习机会。";
        } else {
            message = "这是一份考试作业，您已使用完" + practiceTimesLimit + "次练习机会，"
                    + "请选择一条练习记录提交作业";
        }

        if (authStatus != 1) {
            // The listener dismisses through confirmDialog, which is assigned below before show,
            // so the field points at this dialog when the button is tapped.
            MessageDialogBuilder dialog = new MessageDialogBuilder(mainActivity);
            dialog.setMessage(message);
            dialog.setPaddingLeft(25);
            dialog.setPaddingRight(25);
            dialog.setFirstText("确定");
            dialog.setFirstColor("#808080");
            dialog.setFirstListener(new ActionCallback() {
                @Override
                public void onAction() { confirmDialog.dismiss(); }
            });
            dialog.build();
            confirmDialog = dialog;
            dialog.show();
        } else {
            // Minutes rather than a timestamp: practiceTime seconds divided by 60.
            practiceStartTime = getPracticeMinutes(position);
            // The score must be an integer string; text such as "100.5" throws
            // NumberFormatException.
            int totalScore = Integer.parseInt(homeworkList.get(position).getScore());
            HomeworkConfigReader configReader = new HomeworkConfigReader(getContext());
            String config = homeworkList.get(position).getConfig();
            String fastForwardFlag = null;
            boolean testMode;

            // On a parse error the passed-in limit is kept
            try {
                // If the constructor throws, fastForwardFlag stays null and testMode becomes
                // false; a missing key gives an empty string from optString.
                fastForwardFlag = new JSONObject(config).optString("doNotFastForward");
                // A practiceTimes of 0 or a missing key becomes Integer.MAX_VALUE, which works as
                // no limit.
                practiceTimesLimit = getPracticeTimesLimit(config);
                testMode = configReader.isExamMode(config);
            } catch (JSONException e) {
                e.printStackTrace();
                testMode = false;
            }

            testDialog = new ExamStartPopup(mainActivity, practiceStartTime, totalScore,
                    practiceTimesLimit, false, fastForwardFlag, testMode);
            testDialog.show();
            testDialog.setStartListener(new ExamStartPopup.StartListener() {
                @Override
                public void onStart() {
                    // Reads the remainingTime field when tapped, so the value stored by
                    // checkTimeAndStart is used; without that check it is still 0.
                    startPracticeAt(position, bean, remainingTime);
                }
            });
        }
    }

    /**
     * Wires every header and card tap; called once from initData after bindViews, so all view
     * fields used here must already be bound.
     */
    private void bindClickListeners() {
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdk = Build.VERSION.SDK_INT;
                // && binds tighter than ||: storage counts as missing on API 22–29 when
                // WRITE_EXTERNAL_STORAGE is not granted (0 is PERMISSION_GRANTED), and on API 30+
                // when all-files access is off; then a permission prompt replaces the overlay.
                if (sdk > 21 && sdk < 30 && ContextCompat.checkSelfPermission(getContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                        || Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    new ResourceDownloader(getActivity()).showPermissionDialog("1");
                } else {
                    // Hides the unread badge before showing the main activity's overlay.
                    messageBadge.setVisibility(View.INVISIBLE);
                    mainActivity.showOverlayFragment();
                }
            }
        });
        dataAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataAnalysisActivity.start(getActivity(), 5);
            }
        });
        outsideHomeworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomeworkOutsideSjActivity.class);
                intent.putExtra("type", paperType);
                startActivity(intent);
            }
        });
        // Switches to the homework tab by checking its radio button in MainActivity.
        homeworkTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainRadioButton) mainActivity.findViewById(R.id.rb_main_homework)).setChecked(true);
            }
        });
        learnReportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, LearnReportActivity.class);
                intent.putExtra("type", "year");
                startActivity(intent);
            }
        });
        basicEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BasicActivity.class);
                intent.putExtra("style", 21);
                startActivity(intent);
            }
        });
        scanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
        scanCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
        startPracticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds homeworkList as a single copy of the recommended homework, so code that
                // reads homeworkList by position finds this item at index 0. Comment, submit
                // status and tags are reset to 0 or empty.
                homeworkList.clear();
                WytHomeworkListBean.HomeworksBean bean = new WytHomeworkListBean.HomeworksBean();
                bean.setId(recommendHomework.getId());
                bean.setTitle(recommendHomework.getTitle());
                bean.setStartTime(recommendHomework.getStartTime());
                bean.setEndTime(recommendHomework.getEndTime());
                bean.setPracticeTime(recommendHomework.getPracticeTime());
                bean.setScore(recommendHomework.getScore());
                bean.setKind(recommendHomework.getKind());
                bean.setStatus(recommendHomework.getStatus());
                bean.setConfig(recommendHomework.getConfig());
                bean.setPracticeType(recommendHomework.getPracticeType());
                bean.setIsComment(0);
                bean.setSubmitStatus("");
                bean.setTags("");
                bean.setIsVip(recommendHomework.getIsVIP());
                bean.setHomeworkModel(recommendHomework.getHomeworkModel());
                bean.setPracticeTimes(recommendHomework.getPracticeTimes());
                homeworkList.add(bean);
                // versionId must be numeric; Integer.parseInt throws otherwise.
                String versionId = recommendHomework.getVersionId();
                versionChecker = new SchoolTypeDao();
                String schoolType = versionChecker.getSchoolType(Integer.parseInt(versionId));
                // School types "1" and "3" are not practised here: the user gets a prompt for
                // another app instead of a test request.
                if (!schoolType.equals("3") && !schoolType.equals("1")) {
                    // Differs from practiceButton's request only in the fourth argument, 2 here
                    // and 1 there.
                    presenter.getHomeworkTests("1", recommendHomework.getId(), "0", 2, 0);
                } else {
                    new DownloadOtherAppDialog(mainActivity).showAppPrompt(Integer.parseInt(schoolType), 2);
                }
            }
        });
        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike startPracticeButton, leaves homeworkList unchanged.
                String versionId = recommendHomework.getVersionId();
                versionChecker = new SchoolTypeDao();
                String schoolType = versionChecker.getSchoolType(Integer.parseInt(versionId));
                if (!schoolType.equals("3") && !schoolType.equals("1")) {
                    presenter.getHomeworkTests("1", recommendHomework.getId(), "0", 1, 0);
                } else {
                    new DownloadOtherAppDialog(mainActivity).showAppPrompt(Integer.parseInt(schoolType), 2);
                }
            }
        });
    }

    // Opens the QR scanner once storage and camera permissions are available
    private void startScan() {
        // API 30+ needs all-files access before the camera check; API 22–29 adds
        // WRITE_EXTERNAL_STORAGE to the request when it is not yet granted.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            if (!Environment.isExternalStorageManager()) {
                new ResourceDownloader(getActivity()).showPermissionDialog("0");
            } else {
                checkScanPermission(new String[]{"android.permission.CAMERA"});
            }
        } else if (sdk > 21 && sdk < 30) {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                    != 0) {
                checkScanPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"});
            } else {
                checkScanPermission(new String[]{"android.permission.CAMERA"});
            }
        }
    }

    /**
     * Requires the host to be an ActivityManager; the cast throws ClassCastException otherwise.
     */
    private void checkScanPermission(String[] permissions) {
        ((ActivityManager) getActivity()).checkPermission(permissions, "2", new PermissionCallback() {
            @Override
            public void onProceed() {
                Log.e("msg", "goToSet");
            }

            @Override
            public void onGranted() {
                Intent intent = new Intent(getActivity(), CustomCaptureActivity.class);
                // Request code 2 is the one onActivityResult parses as a scan result.
                startActivityForResult(intent, 2);
            }

            @Override
            public void cancel() {
                Log.e("msg", "cancel");
            }
        });
    }

    /**
     * Starts a scanned paper by pid: requestPracticeTests fetches and downloads its tests and then
     * opens TestActivity.
     */
    private void startPracticeByPid(String pid, int type) {
        requestPracticeTests("3", pid, "0", 2, 0);
    }

    /**
     * The request is asynchronous, so the visibility changes at the end of this method happen
     * before any image is bound. The VIP layout (device type "1") binds up to two lectures. The
     * other layout binds one.
     */
    private void loadMicroLectures() {
        // Filled by the callback and captured by the play-button listeners, which read items 0 and
        // 1 from it when tapped.
        List<MicroLectureStudyData> lectures = new ArrayList<>();
        MicroLectureHelper.loadRank(activity, microLectureParams,
                new MicroLectureHelper.RankCallback() {
            @Override
            public void OnHttpError(String errorMsg) {
                // Skips all UI work once the host activity is destroyed.
                if (!activity.isDestroyed()) {
                    lectureLoader.dismissProgress();
                    if (getContext() != null) {
                        StringUtils.showToast(getContext(), errorMsg);
                    }
                }
            }

            @Override
            public void onRankLoaded(MicroLectureStudyAllData data) {
                if (data != null) {
                    List<MicroLectureStudyAllData.WeikeBean> weike = data.getWeike();
                    int size = weike.size();
                    for (int i = 0; i < size; i++) {
                        MicroLectureStudyAllData.WeikeBean item = weike.get(i);
                        MicroLectureStudyData lecture = new MicroLectureStudyData();
                        // id and wordFrequency must be integer strings or parsing throws; the
                        // thumbnail address is built from the id.
                        lecture.setId(Integer.parseInt(item.getId()));
                        lecture.setTitle(item.getFileName());
                        lecture.setTags(item.getTags());
                        lecture.setImageUrl("http://static.learnhub.example/book/micro_lecture/thumbnail/"
                                + item.getId() + ".png");
                        lecture.setWordFrequency(Integer.parseInt(item.getWordFrequency()));
                        lecture.setCore(item.getCore());
                        lecture.setDifficult(item.getDifficult());
                        lecture.setFreeWeike(item.getFreeWeike());
                        lecture.setIntroduction(null);
                        lectures.add(lecture);
                    }
                    // The loader's progress is dismissed before any binding, once data has
                    // arrived.
                    lectureLoader.dismissProgress();
                    if (activity != null && !activity.isFinishing()) {
                        if (lectures != null && lectures.size() > 0) {
                            // Two-lecture layout: binds up to two thumbnails and play buttons;
                            // with a single lecture the second slot keeps its previous state.
                            if (!TextUtils.isEmpty(vipFlag) && "1".equals(vipFlag)) {
                                Glide.with(getActivity())
                                        .load(lectures.get(0).getImageUrl())
                                        .apply(new RequestOptions().centerInside().transform(new RoundedCorners(15)))
                                        .placeholder(R.drawable.live_placeholher).error(R.drawable.video_pic)
                                        .into(microImageVip1);
                                microPlayButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        microLectureManager.playCourse(getContext(), lectures.get(0));
                                    }
                                });
                                if (lectures.size() > 1) {
                                    Glide.with(getActivity())
                                            .load(lectures.get(1).getImageUrl())
                                            .apply(new RequestOptions().centerInside().transform(new RoundedCorners(15)))
                                            .placeholder(R.drawable.live_placeholher).error(R.drawable.video_pic)
                                            .into(microImageVip2);
                                    microPlayButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            microLectureManager.playCourse(getContext(), lectures.get(1));
                                        }
                                    });
                                }
                            } else {
                                // Other layouts show only the first lecture, played by tapping
                                // microSection1.
                                Glide.with(getActivity())
                                        .load(lectures.get(0).getImageUrl())
                                        .apply(new RequestOptions().centerInside().transform(new RoundedCorners(15)))
                                        .placeholder(R.drawable.live_placeholher).error(R.drawable.video_pic)
                                        .into(microImage1);
                                microSection1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        microLectureManager.playCourse(getContext(), lectures.get(0));
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        microSection1.setVisibility(View.VISIBLE);
        microEmptyLayout.setVisibility(View.GONE);
        microImage1.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the server time-window check only for configs marked advance or end-time submit; other
     * configs go straight to startPracticeFlow. Stores the homework id and a new configHelper for
     * later use.
     */
    private void checkTimeAndStart(PracticeTestsBean bean, int position, int authStatus,
            int practiceTimesLimit) {
        currentHomeworkId = homeworkList.get(position).getId();
        String config = homeworkList.get(position).getConfig();
        configHelper = new HomeworkConfigReader(getActivity());

        if (configHelper.isAdvance(config) || configHelper.isEndTimeSubmit(config)) {
            CompositionApi compositionApi = new CompositionApi(getContext());
            compositionApi.fetchTestWorkTime(currentHomeworkId, new CompositionApi.TestWorkTimeCallback() {
                @Override
                public void onSuccess(TestWorkTimeBean timeBean) {
                    // The branches treat these values as codes: timeStart -1 with remaining above
                    // 0 or equal to -2 starts; timeStart -1 with remaining -1, or timeStart -2,
                    // shows the closed dialog; status "7" with positive timeStart shows a wait
                    // dialog. Any other combination does nothing.
                    remainingTime = timeBean.getTimeRemaining();
                    timeStart = timeBean.getTimeStart();

                    if (timeStart == -1 && remainingTime > 0) {
                        startPracticeFlow(position, "", practiceTimesLimit, bean, authStatus);
                    } else if (timeStart == -1 && remainingTime == -2) {
                        startPracticeFlow(position, "", practiceTimesLimit, bean, authStatus);
                    } else if (timeStart == -1 && remainingTime == -1) {
                        MessageDialogBuilder dialog = new MessageDialogBuilder(getContext());
                        dialog.setMessage("本次练习已经截止，请返回列表页面");
                        dialog.setSecondText("确认");
                        dialog.setSecondListener(new ActionCallback() {
                            @Override
                            public void onAction() { alertDialog.dismiss(); }
                        });
                        dialog.build();
                        alertDialog = dialog;
                        alertDialog.show();
                    } else if (timeStart == -2) {
                        MessageDialogBuilder dialog = new MessageDialogBuilder(getContext());
                        dialog.setMessage("本次练习已经截止，请返回列表页面");
                        dialog.setSecondText("确认");
                        dialog.setSecondListener(new ActionCallback() {
                            @Override
                            public void onAction() { alertDialog.dismiss(); }
                        });
                        dialog.build();
                        alertDialog = dialog;
                        alertDialog.show();
                    } else if (homeworkList.get(position).getStatus().equals("7") && timeStart > 0) {
                        timeStart = timeBean.getTimeStart();
                        // timeStart is read as seconds and rounded up by adding 1 after integer
                        // division: 125 gives 125 / 60 + 1 = 3 minutes, and 120 also gives 3.
                        int startMinutes = timeStart / 60 + 1;
                        MessageDialogBuilder dialog = new MessageDialogBuilder(getContext());
                        dialog.setMessage("本次练习 " + startMinutes + " 分后才可以进入练习");
                        dialog.setSecondText("确认");
                        dialog.setFirstText("取消");
                        dialog.setFirstListener(new ActionCallback() {
                            @Override
                            public void onAction() { alertDialog.dismiss(); }
                        });
                        dialog.setSecondListener(new ActionCallback() {
                            @Override
                            public void onAction() { alertDialog.dismiss(); }
                        });
                        dialog.build();
                        alertDialog = dialog;
                        alertDialog.show();

                        // The wait dialog closes itself after 5000 ms even if untouched.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() { alertDialog.dismiss(); }
                        }, 5000L);
                    }
                }

                // Errors are ignored, so no dialog appears and the practice does not start.
                @Override
                public void OnHttpError(String errorMsg) { }
            });

        } else {
            startPracticeFlow(position, "", practiceTimesLimit, bean, authStatus);
        }
    }

    /**
     * Guards against a dialog not yet created by createLoadingDialog and against a second show.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Parses the practiceTimes text; 0, which also stands for a missing or unreadable config,
     * becomes Integer.MAX_VALUE. E.g. "3" gives 3; non-numeric text throws NumberFormatException.
     */
    private int getPracticeTimesLimit(String config) {
        int limit = Integer.parseInt(getPracticeTimesText(config));
        return limit == 0 ? Integer.MAX_VALUE : limit;
    }

    /**
     * Flattens the test ids of every parent's children into testIds, then downloads the resources
     * with examHelper; PracticeStartListener receives every argument and opens the practice screen
     * on completion.
     */
    private void launchHomework(int position, String workId, boolean isType50, boolean isVip,
            boolean isPracticeType101, int homeworkModel, int practiceTimesLimit,
            boolean scoreDisplayed, int practiceMinutes, PracticeTestsBean bean,
            boolean ended, boolean submitted, String title, String unitIds,
            String config, int remainingTime) {
        List testIds = new ArrayList();
        // wordOrders stays empty here and is forwarded as such.
        ArrayList wordOrders = new ArrayList();
        List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = new ArrayList<>();

        // A null anywhere in the chain is caught, leaving the empty list, so no ids are collected.
        try {
            testParentList = bean.getInfo().getTests().getTestParentList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (testParentList != null) {
            for (int t = 0; t < testParentList.size(); t++) {
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> children =
                        testParentList.get(t).getTestChildList();
                for (int c = 0; c < children.size(); c++) {
                    testIds.add(children.get(c).getTestId());
                }
            }
        }

        examHelper.downloadPractice(bean, new PracticeStartListener(this,
                position, workId, isVip, testIds, wordOrders, bean, practiceTimesLimit,
                scoreDisplayed, practiceMinutes, ended, submitted,
                title, unitIds, config, isType50, isPracticeType101,
                homeworkModel, remainingTime));
    }

    /**
     * Used for the VIP offer on type "101" practice.
     */
    private void openVipPage() {
        microLectureManager.showCloudQuestionPopup();
    }

    /**
     * Package-private for PracticeStartListener. True only when config is JSON with isPhonetic
     * "1"; empty or invalid config gives false.
     */
    final boolean isPhoneticConfig(String config) {
        if (TextUtils.isEmpty(config)) return false;
        try {
            JSONObject json = new JSONObject(config);
            String phonetic = json.optString("isPhonetic");
            return !TextUtils.isEmpty(phonetic) && phonetic.equals("1");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the raw practiceTimes text, or "0" for empty config, invalid JSON or a missing key.
     */
    private String getPracticeTimesText(String config) {
        if (TextUtils.isEmpty(config)) return "0";
        try {
            JSONObject json = new JSONObject(config);
            String val = json.optString("practiceTimes");
            if (!TextUtils.isEmpty(val)) return val;
        } catch (Exception e) {}
        return "0";
    }

    /**
     * Scores are shown unless config has scoreDisplay "0"; empty or invalid config counts as
     * shown.
     */
    private boolean isScoreDisplayed(String config) {
        if (TextUtils.isEmpty(config)) return true;
        try {
            JSONObject json = new JSONObject(config);
            String val = json.optString("scoreDisplay");
            if (!TextUtils.isEmpty(val) && val.equals("0")) return false;
        } catch (Exception e) {}
        return true;
    }

    /**
     * Receives codes 13 and 14 from the code "2" branch of showPracticeTests.
     */
    private void showAuthMessage(int flag) {
        syncHelper.handleExpiryCheck(flag);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Collects the list entry's launch values and hands them to launchHomework; remainingTime is
     * the time-window value or 0.
     */
    private void startPracticeAt(int position, PracticeTestsBean bean, int remainingTime) {
        String id = homeworkList.get(position).getId();
        boolean type50 = isType50Practice(position);
        boolean vip = isVipHomework(position);
        boolean practiceType101 = isPracticeType101(position);
        int model = homeworkList.get(position).getHomeworkModel();
        int practiceTimesLimit = getPracticeTimesLimit(homeworkList.get(position).getConfig());
        boolean scoreDisplayed = isScoreDisplayed(homeworkList.get(position).getConfig());
        int practiceMinutes = getPracticeMinutes(position);
        boolean ended = "4".equals(homeworkList.get(position).getStatus());
        Log.e("msg", "isSubmit = " + homeworkList.get(position).getSubmitStatus());
        boolean submitted = "1".equals(homeworkList.get(position).getSubmitStatus());
        String title = homeworkList.get(position).getTitle();
        // Homework models 0 and 1 both map to 0; other models pass through, e.g. 2 stays 2.
        int mode = (model == 0 || model == 1) ? 0 : model;
        String config = homeworkList.get(position).getConfig();

        launchHomework(position, id, type50, vip, practiceType101, mode,
                practiceTimesLimit, scoreDisplayed, practiceMinutes, bean,
                ended, submitted, title,
                homeworkList.get(position).getUnit_ids(), config, remainingTime);
    }

    /**
     * Opens the detail screen for a recommended item instead of starting practice; action 0 and
     * the fixed "0" argument are constants here.
     */
    private void openRecommendHomework(int position, List<RecommendBean.HomeworkBean> list,
            PracticeTestsBean bean) {
        String id = list.get(position).getId();
        boolean favorite = favoriteChecker.isPhoneticHomework(id);
        String practiceType = list.get(position).getPracticeType();
        String title = list.get(position).getTitle();
        String status = list.get(position).getStatus();
        // practiceTime is in seconds: "1800" gives 30 minutes.
        int practiceMinutes = Integer.parseInt(list.get(position).getPracticeTime()) / 60;
        int model = list.get(position).getHomeworkModel();
        int practiceTimesLimit = getPracticeTimesLimit(list.get(position).getConfig());
        boolean scoreDisplayed = isScoreDisplayed(list.get(position).getConfig());
        String config = list.get(position).getConfig();
        String unitIds = list.get(position).getUnitIds();
        String score = list.get(position).getScore();
        boolean vip = list.get(position).getIsVIP() == 1;
        boolean practiceType101 = "101".equals(list.get(position).getPracticeType());
        int action = 0;

        HomeworkPracticeDetailActivity.launch(mainActivity, id, status, practiceType, title,
                practiceMinutes, favorite, vip, practiceType101, model, practiceTimesLimit,
                scoreDisplayed, "0", config, action, unitIds, score, bean, paperMode,
                list.get(position).getPracticeTimes());
    }

    /**
     * Binds the first recommended homework to the header card and stores it in recommendHomework.
     * Only statuses "2" and "4" change the status label; any other status keeps the previous text.
     */
    private void bindRecommendHeader(List<RecommendBean.HomeworkBean> list) {
        RecommendBean.HomeworkBean bean = list.get(0);
        recommendHomework = bean;

        if (bean.getStatus().equals("2")) {
            statusText.setText("未截止");
            statusText.setTextColor(Color.parseColor("#22A4FC"));
            statusText.setBackground(getActivity().getResources().getDrawable(R.drawable.hw_status_weijiezhi));
        } else if (recommendHomework.getStatus().equals("4")) {
            statusText.setText("已截止");
            statusText.setTextColor(Color.parseColor("#F7A632"));
            statusText.setBackground(getActivity().getResources().getDrawable(R.drawable.hw_status_yijiezhi));
        }

        recommendHomework.getIsVIP().intValue();
        // getIsVIP returns an Integer; == 1 unboxes it, so a null value throws
        // NullPointerException.
        if (recommendHomework.getIsVIP() == 1) {
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            vipBadge.setVisibility(View.GONE);
        }

        if ("101".equals(recommendHomework.getPracticeType())) {
            paperBadge.setVisibility(View.VISIBLE);
        } else {
            paperBadge.setVisibility(View.GONE);
        }

        if (recommendHomework.getHomeworkModel() == 2) {
            timedBadge.setVisibility(View.VISIBLE);
        } else {
            timedBadge.setVisibility(View.GONE);
        }

        titleText.setText(recommendHomework.getTitle());
        timeRangeText.setText(recommendHomework.getStartTime() + "~" + recommendHomework.getEndTime());
        // show_time is in seconds, shown as whole minutes per attempt: "2700" gives 45.
        durationText.setText(Integer.parseInt(recommendHomework.getShow_time()) / 60 + "分/次");

        // Created here when checkTimeAndStart has not yet run.
        if (configHelper == null) {
            configHelper = new HomeworkConfigReader(getActivity());
        }

        if (configHelper.isZhibi(recommendHomework.getConfig())) {
            configBadge.setVisibility(View.VISIBLE);
        } else {
            configBadge.setVisibility(View.GONE);
        }

        homeworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Truncates seconds to minutes: "90" gives 1, "150" gives 2.
     */
    private int getPracticeMinutes(int position) {
        return Integer.parseInt(homeworkList.get(position).getPracticeTime()) / 60;
    }

    /**
     * The loop leaves paperType at the last paper's type.
     */
    private void showPaperList(List<RecommendBean.PaperBean> list) {
        for (int i = 0; i < list.size(); i++) {
            paperType = list.get(i).getType();
        }

        paperAdapter = new RecommendPaperAdapter(getActivity(), list, subject);
        paperRecycler.setAdapter(paperAdapter);

        // Papers scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        paperRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Issues the recommend and month-report requests on a new StudyDataRequester. Called from
     * initData, onResume and every onActivityResult, so views are rebound each time.
     */
    private void loadHomeData() {
        remoteApi = new StudyDataRequester(getActivity());

        // Fetch recommend data
        remoteApi.fetchRecommendData(new StudyDataRequester.RecommendCallback() {
            @Override
            public void onRecommendLoaded(RecommendBean data) {
                recommendList = data.getHomework();
                List<RecommendBean.PaperBean> paperList = data.getPaper();

                // No recommendation hides both the homework and paper cards.
                if (recommendList.size() > 0) {
                    bindRecommendHeader(recommendList);
                } else {
                    homeworkLayout.setVisibility(View.GONE);
                    paperLayout.setVisibility(View.GONE);
                }

                // An empty paper list hides the list and its empty placeholder together.
                if (paperList.size() > 0) {
                    showPaperList(paperList);
                } else {
                    paperRecycler.setVisibility(View.GONE);
                    paperEmptyLayout.setVisibility(View.GONE);
                }
            }

            // Errors leave the previous views as they are.
            @Override
            public void OnHttpError(String errorMsg) { }
        });

        // Fetch month report
        remoteApi.fetchMonthCountReport(new StudyDataRequester.MonthCountReportCallback() {
            @Override
            public void onReportLoaded(MonthCountReportBean reportBean) {
                reportYear = reportBean.getYear();

                // Month counts are requested only when the year report's dataFlag is 1; otherwise
                // the empty placeholder shows.
                if (reportBean.getDataFlag() == 1) {
                    monthReportHelper = new ReportDataLoader(getContext());
                    monthReportHelper.loadReportMonthCounts(reportYear, new ReportDataLoader.MonthReportCallback() {
                        @Override
                        public void onReportMonthLoaded(ReportMonthBean monthBean) {
                            monthReportLists = monthBean.getLists();

                            if (monthReportLists != null && monthReportLists.size() != 0) {
                                List<ReportMonthBean.ListsBean> filteredList = new ArrayList<>();
                                for (int j = 0; j < monthReportLists.size(); j++) {
                                    // Only months with dataFlag 1 are kept.
                                    if (monthReportLists.get(j).getDataFlag() == 1) {
                                        filteredList.add(monthReportLists.get(j));
                                    }
                                }

                                if (filteredList.size() > 0) {
                                    HomeworkLayoutManager gridLayoutManager =
                                            new HomeworkLayoutManager(getActivity());
                                    // Vertical scrolling is turned off for this list through
                                    // HomeworkLayoutManager.
                                    gridLayoutManager.setCanScroll(false);

                                    // Span caps at 3: five months give 3, two months give 2.
                                    if (filteredList.size() >= 3) {
                                        monthReportSpan = 3;
                                    } else {
                                        monthReportSpan = filteredList.size();
                                    }

                                    ReportMonthAdapter adapter =
                                            new ReportMonthAdapter(getContext(), filteredList, monthReportSpan);
                                    monthReportRecycler.setLayoutManager(gridLayoutManager);
                                    monthReportRecycler.setAdapter(adapter);
                                    monthReportRecycler.setVisibility(View.VISIBLE);
                                    monthReportEmpty.setVisibility(View.GONE);
                                } else {
                                    monthReportRecycler.setVisibility(View.GONE);
                                    monthReportEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                monthReportRecycler.setVisibility(View.GONE);
                                monthReportEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void OnHttpError(String errorMsg) { }
                    });
                } else {
                    monthReportRecycler.setVisibility(View.GONE);
                    monthReportEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnHttpError(String errorMsg) { }
        });
    }

    /**
     * A new spinner dialog is built for each scan; back and outside taps cannot cancel it, so it
     * stays until hideLoading.
     */
    private void createLoadingDialog() {
        loadingDialog = new ProgressDialog(mainActivity);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews(View view) {
        toolGrid = (MyGridView) view.findViewById(R.id.tool_grid);
        scanLayout = (RelativeLayout) view.findViewById(R.id.scan_layout);
        avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
        messageBadge = (TextView) view.findViewById(R.id.message_text);
        dataAnalysisLayout = (RelativeLayout) view.findViewById(R.id.data_analysis_layout);
        // The grid adapter gets this fragment as its FeatureSelectListener.
        toolAdapter = new FeatureGridAdapter(mainActivity, this);
        toolGrid.setAdapter(toolAdapter);
        paperRecycler = (RecyclerView) view.findViewById(R.id.paper_recycler);
        titleText = (TextView) view.findViewById(R.id.exam_title_text);
        timeRangeText = (TextView) view.findViewById(R.id.exam_time_text);
        durationText = (TextView) view.findViewById(R.id.exam_duration_text);
        paperRecycler = (RecyclerView) view.findViewById(R.id.paper_recycler);
        startPracticeButton = (TextView) view.findViewById(R.id.start_practice_text);
        practiceButton = (TextView) view.findViewById(R.id.practice_button);
        homeworkLayout = (RelativeLayout) view.findViewById(R.id.homework_layout);
        paperEmptyLayout = (RelativeLayout) view.findViewById(R.id.paper_recomend_empty);
        homeworkTabText = (TextView) view.findViewById(R.id.homework_tab);
        outsideHomeworkText = (TextView) view.findViewById(R.id.outside_homework);
        learnReportText = (TextView) view.findViewById(R.id.learn_report_text);
        TextView paperTab = (TextView) view.findViewById(R.id.paper_tab);
        paperLayout = (RelativeLayout) view.findViewById(R.id.paper_layout);
        TextView reportTitle = (TextView) view.findViewById(R.id.report_title);
        StudyReportLine reportLine1 = (StudyReportLine) view.findViewById(R.id.pkb_line_1);
        StudyReportLine reportLine2 = (StudyReportLine) view.findViewById(R.id.pkb_line_2);
        TextView reportMonthText = (TextView) view.findViewById(R.id.text_month);
        TextView reportYearText = (TextView) view.findViewById(R.id.text_year);
        scanTextView = (TextView) view.findViewById(R.id.scan_text);
        vipBadge = (ImageView) view.findViewById(R.id.vip_imageview);
        paperBadge = (ImageView) view.findViewById(R.id.shijuan_imageview);
        timedBadge = (ImageView) view.findViewById(R.id.timed_imageview);
        statusText = (TextView) view.findViewById(R.id.status_text);
        basicEntry = (TextView) view.findViewById(R.id.basic_text);
        monthReportRecycler = (RecyclerView) view.findViewById(R.id.month_recycler);
        monthReportEmpty = (RelativeLayout) view.findViewById(R.id.pkb_empty);
        microImage1 = (ImageView) view.findViewById(R.id.micro_image1);
        microSection1 = (ImageView) view.findViewById(R.id.course_section_number1);
        microEmptyLayout = (RelativeLayout) view.findViewById(R.id.micro_empty_layout);
        scanCardLayout = (RelativeLayout) view.findViewById(R.id.scancard_layout);

        // These views exist only in the layout getLayoutId picks for device type "1", so they stay
        // null otherwise and loadMicroLectures uses the one-lecture branch.
        vipFlag = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(vipFlag) && "1".equals(vipFlag)) {
            microImageVip1 = (ImageView) view.findViewById(R.id.is_vip_course1);
            microPlayButton1 = (ImageView) view.findViewById(R.id.microplayer_button1);
            microImageVip2 = (ImageView) view.findViewById(R.id.is_vip_course2);
            microPlayButton2 = (ImageView) view.findViewById(R.id.microplayer_button2);
        }

        configBadge = (ImageView) view.findViewById(R.id.config_status_text);
    }

    private boolean isPracticeType101(int position) {
        return "101".equals(homeworkList.get(position).getPracticeType());
    }

    private boolean isVipHomework(int position) {
        return homeworkList.get(position).getIsVip() == 1;
    }

    /**
     * Binds views; bindClickListeners and loadMicroLectures in initData depend on the fields set
     * here.
     */
    @Override
    public void initView(Activity activity, View rootView) {
        bindViews(rootView);
    }

    /**
     * Receives fetched tests. Source 1 reads recommendList and source 2 reads homeworkList; any
     * other source keeps model 0 and opens nothing. Timed list homework (model 2, source 2) goes
     * through checkTimeAndStart; other cases open the detail screen or start practice directly.
     */
    @Override
    public void showPracticeTests(PracticeTestsBean bean, int source, int position) {
        int homeworkModel = 0;

        if (source == 1) {
            homeworkModel = recommendList.get(position).getHomeworkModel();
        } else if (source == 2) {
            homeworkModel = homeworkList.get(position).getHomeworkModel();
        }

        PracticeTestsBean.InfoBean.AuthBean authBean = bean.getInfo().getAuth();
        // Auth not granted: code "1" with both practice counts on timed list homework reaches
        // checkTimeAndStart, whose start flow, when reached, shows the used-up dialog because the
        // status is not 1. Code "2" shows a VIP offer or an expiry prompt and stops. Other cases
        // fall through to the normal open below.
        if (authBean.getStatus() != 1) {
            if (authBean.getCode() != null) {
                if ("1".equals(authBean.getCode())) {
                    if (authBean.getPracticeTimes() != null
                            && authBean.getUserPracticeTimes() != null
                            && homeworkModel == 2 && source == 2) {
                        checkTimeAndStart(bean, position, authBean.getStatus(),
                                authBean.getPracticeTimes());
                        return;
                    }
                } else if ("2".equals(authBean.getCode())) {
                    if (authBean.getIsCanVip()) {
                        if ("101".equals(homeworkList.get(position).getPracticeType())) {
                            openVipPage();
                        } else {
                            showAuthMessage(13);
                        }
                    } else {
                        showAuthMessage(14);
                    }
                    return;
                }
            }
        } else if (homeworkModel == 2 && source == 2) {
            // A null practice count becomes 0; startPracticeFlow reads the limit from config again
            // in this case.
            int practiceTimes = authBean.getPracticeTimes() != null
                    ? authBean.getPracticeTimes().intValue() : 0;
            checkTimeAndStart(bean, position, authBean.getStatus(), practiceTimes);
            return;
        }

        if (source == 1) {
            openRecommendHomework(position, recommendList, bean);
        } else if (source == 2) {
            startPracticeAt(position, bean, remainingTime);
        }
    }

    @Override
    public void onFeatureSelected(int type) {
        Intent intent;
        switch (type) {
            case 0:
                intent = new Intent(activity, BasicActivity.class);
                intent.putExtra("style", 0);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity, BasicActivity.class);
                intent.putExtra("style", 1);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(activity, SearchWordActivity.class));
                break;
            case 4:
                startActivity(new Intent(activity, ReciteWordsActivity.class));
                break;
            case 5:
                startActivity(new Intent(activity, GrammarActivity.class));
                break;
            case 6:
                startActivity(new Intent(activity, CompositionActivity.class));
                break;
            case 7:
                PhoneticSymbolActivity.start(activity);
                break;
            case 9:
                EducationQualityQHActivity.launch(getActivity());
                break;
            case 11:
                ListenClassRoomActivity.start(getActivity());
                break;
            case 22:
                ExamPaperViewingActivity.start(getActivity());
                break;
            case 23:
                ExamPaperViewingAllActivity.start(getActivity());
                break;
        }
    }

    @Override
    public HomeworkListContract createPresenter(Activity activity) {
        return new WytHomeworkListPresenter(activity);
    }

    /**
     * Reloads home data on every result, before the null check. Request 2 carries the scanner
     * text; request 100 reopens the scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadHomeData();
        if (data == null) return;

        if (requestCode == 2) {
            String result = data.getStringExtra("SCAN_RESULT");
            scanResult = data.getStringExtra("SCAN_RESULT");

            if (result == null || result.equals("")) {
                Toast.makeText(getContext(), "暂无试题信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only scans containing the app's host text are accepted; a books path goes to
            // QuestionLoader instead of the paper flow.
            if (result.contains("learnhub.example")) {
                if (result.contains("www.learnhub.example/books")) {
                    QuestionLoader loader = new QuestionLoader(getContext(), result);
                    loader.start();
                    return;
                }
                String id = null;
                // Captures each value up to the next &: a result ending in ?id=12&pid=7 gives id
                // "12" and pid "7"; without a pid only the package flow runs.
                Matcher idMatcher = Pattern.compile("id=([^&]*)").matcher(scanResult);
                scanWorkId = null;
                if (idMatcher.find()) {
                    scanWorkId = idMatcher.group(1);
                }
                Matcher pidMatcher = Pattern.compile("pid=([^&]*)").matcher(scanResult);
                scanPid = null;
                if (pidMatcher.find()) {
                    scanPid = pidMatcher.group(1);
                }
                id = scanWorkId;
                // A scan without an id is ignored with no message.
                if (id != null) {
                    handleScanPaper(id, scanPid);
                }
            } else {
                Toast.makeText(getContext(), "二维码不正确，请扫描正确的二维码", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 100) {
            // Starts the scanner again with request code 2, so its result comes back through the
            // branch above.
            startActivityForResult(new Intent(getContext(), CustomCaptureActivity.class), 2);
        }
    }

    // --- Lifecycle ---
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host must be MainActivity; the cast throws ClassCastException for any other
        // activity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the default EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes recommendation and report data and the package expiry check each time the
        // fragment resumes, then posts a MineFragmentWindowEvent to EventBus subscribers.
        loadHomeData();
        syncHelper.checkComboPastDue();
        EventBus.getDefault().post(new MineFragmentWindowEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fetches the tests of a scanned paper with Retrofit and delivers results on the main thread.
     * With granted auth and at least one test parent, it downloads resources and opens
     * TestActivity for the paper; hideLoading runs once the response is handled or the request
     * fails.
     */
    public void requestPracticeTests(String workId, String resourceIds, String subjectType,
            int pageIndex, Integer gradeId) {
        PracticeRequestParams params = new PracticeRequestParams();
        RetrofitHandler.init().getPracticeTests(
                     params.getTestParams(workId, resourceIds, subjectType, gradeId))
                .compose(RxTransformerHelper.observableIO2Main(getActivity()))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        if (bean != null) {
                            // Ungranted auth shows expiry prompt 3 and returns.
                            if (bean.getInfo().getAuth().getStatus() != 1) {
                                syncHelper.handleExpiryCheck(3);
                                return;
                            }
                            if (bean.getInfo() == null || bean.getInfo().getTests() == null
                                    || bean.getInfo().getTests().getTestParentList() == null
                                    || bean.getInfo().getTests().getTestParentList().size() <= 0) {
                                Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ResourceDownloader downloader2 = new ResourceDownloader(getContext());
                            downloader2.downloadPractice(bean, new SimpleCallback() {
                                @Override
                                public void onComplete() {
                                    // Resets the playback rate to normal speed before opening the
                                    // test.
                                    MyApplication.getInstance().setPlaybackRate("1.0");
                                    // scanPid, paperIndex and paperGrade come from fields, so they
                                    // reflect the last scan.
                                    TestActivity.startActivityForKCSJ(mainActivity, scanPid,
                                            paperIndex, paperGrade, bean,
                                            bean.getInfo().getTests().getPaper().getName(), "");
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    StringUtils.showToast(getActivity(), errorMsg);
                                }
                            });
                        }
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        hideLoading();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registers the subscription under the key "getPracticeTests" with the
                        // shared disposable manager.
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }

    /**
     * Shows the avatar file stored under the "pathString" preference, or the default image when
     * none is saved; initData calls it only when storage access is granted.
     */
    public void loadAvatar() {
        if (!TextUtils.isEmpty(preferenceStore.getString("pathString"))) {
            Bitmap bitmap = BitmapFactory.decodeFile(preferenceStore.getString("pathString"));
            avatarImage.setImageBitmap(bitmap);
        } else {
            avatarImage.setImageResource(R.drawable.deafult_avatar);
        }
    }

    @Override
    public int getLayoutId() {
        // Also refreshes vipFlag, so the layout and bindViews agree on the device type.
        vipFlag = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(vipFlag) && "1".equals(vipFlag)) {
            return R.layout.fragment_home_ts;
        }
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Creates the helpers before loadHomeData and bindClickListeners use them; the avatar
        // loads only with storage access, using the same API checks as the scan card.
        homeworks = new ArrayList<>();
        homeworkList = new ArrayList<>();
        lectureLoader = new MicroLectureHelper(activity);
        microLectureParams = new ArrayList<>();
        favoriteChecker = new HomeworkPhoneticChecker(getActivity());
        examHelper = new ResourceDownloader(mainActivity);
        microLectureManager = new MicroLectureHelper(mainActivity);
        syncHelper = new ExpiryPromptHelper(mainActivity);
        vipFlag = MyApplication.getInstance().getDeviceType();
        preferenceStore = new SharedPrefsHelper(getActivity());

        loadHomeData();
        bindClickListeners();

        // The message badge is shown when UserRoleManager reports any flag.
        if (UserRoleManager.hasAnyFlag()) {
            messageBadge.setVisibility(View.VISIBLE);
        }

        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 21 && sdk < 30
                && ContextCompat.checkSelfPermission(getContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                || Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            loadAvatar();
        }

        loadMicroLectures();
        syncHelper.checkComboPastDue();
        mainActivity.refreshClassApply();
    }

    @Override
    public void showHomeworks(List<WytHomeworkListBean.HomeworksBean> list, int page) {
    }

    /**
     * Linear layout manager whose vertical scrolling can be switched off; used for the month
     * report list.
     */
    private class HomeworkLayoutManager extends LinearLayoutManager {
        private boolean canScroll = true;

        public HomeworkLayoutManager(Context context) {
            super(context);
        }

        public void setCanScroll(boolean scroll) {
            this.canScroll = scroll;
        }

        @Override
        public boolean canScrollVertically() {
            // Scrolls only when both the flag and the base class allow it.
            return this.canScroll && super.canScrollVertically();
        }
    }
}
