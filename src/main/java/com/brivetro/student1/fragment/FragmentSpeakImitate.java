/*
 * Shows a paged, pull-to-refresh list of imitation-speaking papers and lets the user expand a
 * paper's scores, open its exam records or start a practice run. A mode read from the
 * "packMessage" preferences picks one of two presenters, each built with this fragment as its
 * DataCallback, so list data, failures and replies arrive in onListLoaded, onSelect, onAnswer and
 * onResult. Row taps come in through onAction, which sends a request map to the presenter, and the
 * matching reply is handled in onResult. The last tapped row is stored per mode in the "data"
 * preferences so onResume and the first replies after view creation can expand that row again.
 * Views, preferences and the presenter are all created in onViewCreated, so it must run before any
 * pull or tap.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.ExamRecordActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.PaperDownloadPresenter;
import com.brivetro.student1.utils.PaperSyncPresenter;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;

import app.adapter.ImitationPaperListAdapter;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSpeakImitate extends Fragment implements ImitationPaperListAdapter.PaperActionListener, DataCallback {
    private final String logTag = "FragmentSpeakImitate.Fragment";
    /**
     * Tag handed to the adapter and passed to the exam-record screen as "examFlag".
     */
    private String examFlag = "speakImitate";
    private String gradeId;
    private PullToRefreshListView listView;
    private ImitationPaperListAdapter adapter;
    private List<ClassPaperInfomation> paperList;
    private RelativeLayout emptyView;
    /**
     * True from view creation until the user taps a row's practice or expand action. While true,
     * onResult takes the row from the stored preference instead of the reply's "position".
     */
    private boolean restoringPosition = false;
    private int syncPosition, extendPosition;
    /**
     * Total paper count read from the "paperNums" preferences, used only to work out how many
     * pages of ten exist.
     */
    private int paperCount;
    /**
     * 0 for synchronization, 1 for extend; picks the stored-position key ("positionSy" or
     * "positionEx") and the branch of onResult that runs.
     */
    int modeIndex = 0;
    private String pid = "";
    private int currentPage = 1;
    /**
     * Lets the first loadPage call skip loading, because onViewCreated calls loadContent itself
     * after resetting the stored positions.
     */
    private boolean firstLoad  = true;
    private Bundle arguments;
    private RankPageBase dataLoader;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private String syncOrExtend;
    private String mode;
    private StatusChecker accessChecker;

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        emptyView = (RelativeLayout) view.findViewById(R.id.nodataL);
        // The "data" file holds positionSy and positionEx, plus the "firstPosition" and "top" keys
        // read in onResume.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Must run after mode, gradeId and pid are set, since loadPage builds the presenter from
        // them.
        loadPage(currentPage);
    }

    /**
     * Saves the requested page under "page" in the "pages" preferences with a synchronous commit,
     * then builds a new presenter for that page and the current mode, replacing the previous one.
     * Later onResult calls, CountEvent reloads and onResume requests all go to this newest
     * presenter.
     */
    private void loadPage(int page) {
        SharedPreferences pages = getActivity().getSharedPreferences("pages", Context.MODE_PRIVATE);
        SharedPreferences.Editor pageEditor = pages.edit();
        pageEditor.putInt("page", page);
        pageEditor.commit();
        if (mode.equals("synchronization")) {
            modeIndex = 0;
            syncOrExtend = mode;
            dataLoader = new PaperDownloadPresenter(getActivity(), gradeId, pid, page, this);
        } else if (mode.equals("extend")) {
            modeIndex = 1;
            syncOrExtend = mode;
            dataLoader = new PaperSyncPresenter(getActivity(), gradeId, pid, page, this);
        }
        if (firstLoad) {
            firstLoad = false;
        } else {
            dataLoader.loadContent();
        }
        refreshList();
    }

    /**
     * Redraws the list if an adapter exists and ends the pull-to-refresh animation; before the
     * first onListLoaded there is no adapter, so only the animation ends.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    /**
     * Downloads the paper's stub (type 3) and, once that finishes, opens the practice test with
     * "paperId", "ExWritten" and "examMode" from the reply map. The test is not opened while
     * ActivityManager.isActive is true, and a failed download shows its message as a toast.
     */
    private void startPractice(Map<String, Object> m) {
        new ResourceDownloader(getContext()).downloadStubByIdAndName(3,
                (String) m.get("paperId"), new SimpleCallback() {
            @Override
            public void onComplete() {
                if (!ActivityManager.isActive) {
                    TestActivity.startActivityForKCSJ(getActivity(), (String) m.get("paperId"),
                            (Integer)m.get("ExWritten"), (Integer)m.get("examMode"), null, "", "");
                }
            }
            @Override
            public void onFail(String msg) {
                StringUtils.showToast(getActivity(), msg);
            }
        });
    }

    private void setupPullToRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // pulling up loads the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page count is the ceiling of paperCount / 10: with 25 papers (25 + 9) / 10 = 3,
                // so pulls advance from page 1 to 3 and a pull on page 3 shows the last-page
                // toast. With 0 papers the count is 0 and no further page loads.
                if (currentPage < (paperCount + 9) / 10) {
                    currentPage = currentPage + 1;
                    loadPage(currentPage);
                } else {
                    Toast.makeText(getContext(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
                }
                refreshList();
            }
            // pulling down loads the previous page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("upDateTime",
                        Context.MODE_PRIVATE);
                // The label shows the time saved by the previous pull. On the first pull nothing
                // is saved yet, so the current time is shown instead, and the current time is then
                // stored for the next pull.
                String upDateTime = sharedPreferences.getString("upDateTimeKey", null);
                if (TextUtils.isEmpty(upDateTime)) {
                    long l = System.currentTimeMillis();
                    upDateTime = DateUtils.formatDateTime(getContext(), l,
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
                }
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + upDateTime);
                long l = System.currentTimeMillis();
                String systemuDate = DateUtils.formatDateTime(getContext(), l,
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
                sharedPreferences.edit().putString("upDateTimeKey", systemuDate).commit();
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                    loadPage(currentPage);
                } else {
                    Toast.makeText(getContext(), "已经是第一页了", Toast.LENGTH_SHORT).show();
                }
                refreshList();
            }
        });
    }

    @Override
    public <T> void onListLoaded(List<T> list, int flag) {
        // The same list object is kept across pages and only its contents are replaced, so each
        // page shows just its own papers. A new adapter is built on every non-empty load.
        if (paperList == null) {
            paperList = new ArrayList<>();
        } else {
            paperList.clear();
        }
        paperList.addAll((List<ClassPaperInfomation>) list);
        if (paperList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter = new ImitationPaperListAdapter(getActivity(), paperList, this, examFlag);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Treated as a load failure: shows the toast and the empty view, but leaves the list's
     * visibility as it was.
     */
    @Override
    public void onSelect(int position) {
        StringUtils.showAppToast(getActivity(), "数据请求失败");
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void onAnswer(T error, int flag) {
        // Every flag except -100 shows the failure toast; -100 is passed over silently.
        if(flag != -100){
            StringUtils.showAppToast(getActivity(), "数据请求失败");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_intensive_listview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers once and
        // CountEvent stops arriving once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread; it reloads the current page through the current
     * presenter.
     */
    public void onEventMainThread(CountEvent event) {
        dataLoader.loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the fragment, asks the presenter again for details of the row saved for the
        // current mode so it reopens expanded. The bounds check skips this when the saved row lies
        // beyond the current page's list.
        if (paperList!=null&& paperList.size() > 0) {
            int p;
            if (modeIndex == 0) {
                p = prefs.getInt("positionSy", 0);
            } else {
                p = prefs.getInt("positionEx", 0);
            }
            if (p < paperList.size()) {
                Map<String, Object> m = new HashMap<>();
                m.put("down", "isShow");
                m.put("position", p);
                m.put("paperId", paperList.get(p).getPaperId());
                dataLoader.onResult(m);
            }
        }
        int index = prefs.getInt("firstPosition", 0);
        int top = prefs.getInt("top", 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences m = getActivity().getSharedPreferences("packMessage", Context.MODE_PRIVATE);
        int num = m.getInt("mode", 0);
        // 0 selects synchronization and 1 selects extend.
        if (num == 0) {
            mode = "synchronization";
        } else if (num == 1) {
            mode = "extend";
        }
        arguments = getArguments();
        gradeId = arguments.getString("GradeId");
        pid = arguments.getString("pid");
        accessChecker = new StatusChecker(getContext());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("paperNums", Context.MODE_PRIVATE);
        paperCount = sharedPreferences.getInt("paperNum", 0);
        initViews(view);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both stored positions are cleared and restoringPosition is set, so detail replies
        // resolve to row 0 until the user taps a row.
        prefsEditor.putInt("positionSy", 0);
        prefsEditor.putInt("positionEx", 0);
        restoringPosition = true;
        prefsEditor.apply();
        // The first page is loaded here rather than in loadPage, because firstLoad made that call
        // skip it.
        dataLoader.loadContent();
        EventBus.getDefault().register(this);
        setupPullToRefresh();
    }

    /**
     * Row actions from the adapter: 1 opens exam records, 2 requests a practice run and 3 toggles
     * the detail panel. Action 1 always stores the tapped row as the saved position for the
     * current mode, and action 2 does so only when practice is requested.
     */
    @Override
    public void onAction(int action, int position, String valid) {
        Map<String, Object> m;
        switch (action) {
            case 1:
                Intent intent = new Intent(getActivity(), ExamRecordActivity.class);
                intent.putExtra("PaperId", paperList.get(position).getPaperId());
                intent.putExtra("PaperType", paperList.get(position).getPaperType());
                intent.putExtra("examFlag", examFlag);
                intent.putExtra("isSyncOrExtend", syncOrExtend);
                startActivity(intent);
                if (modeIndex == 0) {
                    prefsEditor.putInt("positionSy", position);
                    prefsEditor.apply();
                } else if (modeIndex == 1) {
                    prefsEditor.putInt("positionEx", position);
                    prefsEditor.apply();
                }
                break;
            case 2:
                // Practice is requested only when checkByValue(0, valid) returns false; otherwise
                // the tap does nothing.
                if (!accessChecker.checkByValue(0, valid)) {
                    m = new HashMap<>();
                    m.put("down", "practice");
                    m.put("ExWritten", 1);
                    m.put("position", position);
                    m.put("paperId", paperList.get(position).getPaperId());
                    dataLoader.onResult(m);
                    // From here on onResult uses the row carried in each reply rather than the
                    // stored one.
                    restoringPosition = false;
                    if (modeIndex == 0) {
                        prefsEditor.putInt("positionSy", position);
                        prefsEditor.apply();
                    } else if (modeIndex == 1) {
                        prefsEditor.putInt("positionEx", position);
                        prefsEditor.apply();
                    }
                }
                break;
            case 3:
                // An expanded row is collapsed locally with no request. A collapsed row sends an
                // "isShow" request, and onResult expands it when the reply arrives.
                if (paperList.get(position).isShow()) {
                    paperList.get(position).setShow(false);
                    adapter.notifyDataSetChanged();
                } else {
                    m = new HashMap<>();
                    m.put("down", "isShow");
                    m.put("position", position);
                    m.put("paperId", paperList.get(position).getPaperId());
                    dataLoader.onResult(m);
                    restoringPosition = false;
                }
                break;
        }
    }

    /**
     * Handles replies to the request maps sent from onAction and onResume. The row comes from the
     * stored position while restoringPosition is true, and from the reply's "position" otherwise.
     * "isShow" fills in the paper's scores and makes it the only expanded row, and "practice"
     * starts the test through startPractice.
     */
    @Override
    public <T> void onResult(T result, int flag) {
        Map<String, Object> m = (Map<String, Object>)result;
        StringUtils.logInfo(logTag, m.toString());
        String down = (String)m.get("down");
        if (modeIndex == 0) {
            if (restoringPosition) {
                syncPosition = prefs.getInt("positionSy", 0);
            } else {
                syncPosition = (Integer)m.get("position");
            }
            if (down.equals("isShow")) {
                // "score" is parsed as a float and "average", "time", "times" and "knownum" as
                // integers, so a missing or non-numeric value throws.
                paperList.get(syncPosition)
                        .setAllScore(Float.parseFloat((String) m.get("score")))
                        .setAverageScore(Integer.parseInt((String) m.get("average")))
                        .setPredictTime(Integer.parseInt((String) m.get("time")))
                        .setPracticeTimes(Integer.parseInt((String) m.get("times")))
                        .setKnowledgeNumber(Integer.parseInt((String) m.get("knownum")));

                // The Class, Grade and User lists are optional; when one is missing, the paper
                // keeps whatever list it had before.
                if (m.get("Class") != null) {
                    paperList.get(syncPosition).setClassMainTypes((List) m.get("Class"));
                }
                if (m.get("Grade") != null) {
                    paperList.get(syncPosition).setGradeMainTypes((List) m.get("Grade"));
                }
                if (m.get("User") != null) {
                    paperList.get(syncPosition).setUserMainTypes((List) m.get("User"));
                }
                // 无论之前是否点开过,只要点了都是展开的
                // 如果之前不是展开的,会到达这里
                // 如果之前是展开的,会被onAction()折叠,避免在这里判断是否展开
                for (int i = 0; i < paperList.size(); i++) {
                    if (i == syncPosition) {
                        paperList.get(i).setShow(true);
                    } else {
                        paperList.get(i).setShow(false);
                    }
                }
                StringUtils.logInfo(logTag, paperList.get(syncPosition).toString());
                adapter.notifyDataSetChanged();
            } else if (down.equals("practice")) {
                startPractice(m);
            }
        } else if (modeIndex == 1) {
            if (restoringPosition) {
                extendPosition = prefs.getInt("positionEx", 0);
            } else {
                extendPosition = (Integer)m.get("position");
            }
            if (down.equals("isShow")) {
                paperList.get(extendPosition)
                        .setAllScore(Float.parseFloat((String) m.get("score")))
                        .setAverageScore(Integer.parseInt((String) m.get("average")))
                        .setPredictTime(Integer.parseInt((String) m.get("time")))
                        .setPracticeTimes(Integer.parseInt((String) m.get("times")))
                        .setKnowledgeNumber(Integer.parseInt((String) m.get("knownum")));
                if (m.get("Class") != null) {
                    paperList.get(extendPosition).setClassMainTypes((List) m.get("Class"));
                }
                if (m.get("Grade") != null) {
                    paperList.get(extendPosition).setGradeMainTypes((List) m.get("Grade"));
                }
                if (m.get("User") != null) {
                    paperList.get(extendPosition).setUserMainTypes((List) m.get("User"));
                }
                for (int i = 0; i < paperList.size(); i++) {
                    if (i == extendPosition) {
                        paperList.get(i).setShow(true);
                    } else {
                        paperList.get(i).setShow(false);
                    }
                }
                StringUtils.logInfo(logTag, paperList.get(extendPosition).toString());
                adapter.notifyDataSetChanged();
            } else if (down.equals("practice")) {
                startPractice(m);
            }
        }
    }
}
