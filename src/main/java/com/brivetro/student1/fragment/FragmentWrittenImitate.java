/*
 * Shows the imitation papers of one paper set, either "extend" or the synchronization set, in a
 * list and handles the actions each row raises. The "Written" argument picks the presenter and the
 * examType flag. The presenter's loadContent() fills the list through onListLoaded, and its later
 * results arrive in onResult, which either fills in one paper's detail or starts a practice. The
 * row a user last acted on is saved in the "data" preferences under positionSy or positionEx, so
 * onResume can reopen that row's detail. The list's scroll position is saved and restored through
 * the same preferences.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.ExamRecordActivity;
import com.brivetro.student1.activity.ExamineKnowledgeActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.WrittenPaperDownloadPresenter;
import com.brivetro.student1.utils.PaperListPresenter;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import de.greenrobot.event.EventBus;

import app.adapter.ImitationPaperListAdapter;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentWrittenImitate extends Fragment implements ImitationPaperListAdapter.PaperActionListener, DataCallback, AbsListView.OnScrollListener {
	private ListView listView;
	private ImitationPaperListAdapter adapter;
	private RelativeLayout emptyLayout;

	private Bundle arguments;
	private String writtenType;
	private RankPageBase presenter;
	private List<ClassPaperInfomation> paperList;
	/**
	 * Scroll state lives in firstPosition and topPosition; syPosition and exPosition are the row
	 * indexes onResult last resolved for each set.
	 */
	private int firstPosition, topPosition, syPosition, exPosition;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private StatusChecker statusMonitor;
	private String gradeId;
	private final String TAG = "FragmentWrittenImitate.Fragment";

	private String examFlag = "writtenImitate";
	private String syOrex;
	/**
	 * True from view creation until a practice or detail request is made from a row; while true,
	 * onResult takes its row index from preferences instead of from the result map.
	 */
	private boolean isEntry = false;
	/**
	 * 0 for the synchronization set and 1 for the extend set; it selects which saved-position key
	 * is read and written.
	 */
	int examType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_writtenimitate, null);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The guard keeps a recreated view from registering the same fragment twice; unregistering
		// happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// 获取参数
		arguments = getArguments();
		writtenType = arguments.getString("Written");
		gradeId = arguments.getString("GradeId");
		statusMonitor = new StatusChecker(getContext());
		// initViews has to run before the editor and presenter calls below, because it creates
		// both of them.
		initViews(view);

		// Both saved row indexes are reset to 0 each time the view is created, so a detail
		// reopened on resume starts from the first row.
		editor.putInt("positionSy", 0);
		editor.putInt("positionEx", 0);
		isEntry = true;
		editor.apply();

		presenter.loadContent();

	}

	private void initViews(View view) {

		listView = (ListView) view.findViewById(R.id.lv_paper);
		emptyLayout = (RelativeLayout) view
				.findViewById(R.id.empty_pager_request);
		prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		editor = prefs.edit();

		// Any value other than "extend", including a missing argument, falls back to the
		// synchronization presenter with examType 0.
		if (writtenType != null && writtenType.equals("extend")) {
			examType = 1;
			presenter = new PaperListPresenter(getActivity(),gradeId, arguments.getString("pid"), this);
			syOrex = "extend";
		} else {
			examType = 0;
			presenter = new WrittenPaperDownloadPresenter(getActivity(),gradeId, arguments.getString("pid"), this);
			syOrex = "synchronization";
		}

		listView.setOnScrollListener(this);

	}

	@Override
	public void onAction(int type, int position, String paperId) {

		// Type 1 opens the knowledge view, 2 requests a practice, 3 toggles a row's detail and 4
		// opens the exam record. Types 1, 2 and 4 also save the row index for the current set.
		switch (type) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ExamineKnowledgeActivity.class);
			intent.putExtra("PaperId", paperList.get(position).getPaperId());
			startActivityForResult(intent, 2);

			if (examType == 0) {
				editor.putInt("positionSy", position);
				editor.apply();
			} else if (examType == 1) {
				editor.putInt("positionEx", position);
				editor.apply();
			}
			break;
		case 2:
			// The practice request goes to the presenter only when the status check for this paper
			// id returns false; otherwise the action does nothing.
			if (!statusMonitor.checkByValue(1, paperId)) {
				Map<String, Object> answer = new HashMap<>();
				answer.put("down", "practice");
				answer.put("ExWritten", 0);
				answer.put("position", position);
				answer.put("paperId", paperList.get(position).getPaperId());
				presenter.onResult(answer);
				// Clearing isEntry makes onResult use the position carried in the map rather than
				// the index saved in preferences.
				isEntry = false;

				if (examType == 0) {
					editor.putInt("positionSy", position);
					editor.apply();
				} else if (examType == 1) {
					editor.putInt("positionEx", position);
					editor.apply();
				}
			}
			break;
		case 3:
			// An open detail is collapsed locally; a closed one is filled by a presenter request
			// whose answer comes back through onResult with down set to "isShow".
			if (paperList.get(position).isShow()) {
				paperList.get(position).setShow(false);
				adapter.notifyDataSetChanged();
			} else {
				Map<String, Object> answer = new HashMap<>();
				answer.put("down", "isShow");
				answer.put("position", position);
				answer.put("paperId", paperList.get(position).getPaperId());
				presenter.onResult(answer);
				isEntry = false;
			}
			break;
		case 4:
			Intent intent2 = new Intent(getActivity(), ExamRecordActivity.class);
			intent2.putExtra("PaperId", paperList.get(position).getPaperId());
			intent2.putExtra("PaperType", paperList.get(position).getPaperType());
			intent2.putExtra("examFlag", examFlag);
			intent2.putExtra("isSyncOrExtend", syOrex);
			startActivity(intent2);

			if (examType == 0) {
				editor.putInt("positionSy", position);
				editor.apply();
			} else if (examType == 1) {
				editor.putInt("positionEx", position);
				editor.apply();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onAnswer(T answer, int state) {
		// State -100 is ignored without a message; every other state shows a request-failure
		// toast.
		if (state == -100) {
			return;
		}
		StringUtils.showAppToast(getActivity(), "数据请求失败");
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onResult(T answer, int state) {
		Map<String, Object> para = (Map<String, Object>) answer;
		String down = (String) para.get("down");
		if (examType == 0) {
			// On entry the saved index is read and reset to 0 when it is not below the list size,
			// so a list that shrank, e.g. saved 5 with 3 papers, opens row 0.
			if (isEntry) {
				syPosition = prefs.getInt("positionSy", 0);
				if (syPosition >= paperList.size()) {
					syPosition = 0;
				}
			} else {
				syPosition = (int) para.get("position");
			}
			// The presenter returns the detail values as strings, which are parsed here; "score"
			// may be fractional, while the other four must be whole numbers.
			if (down.equals("isShow")) {
				paperList.get(syPosition)
						.setAllScore(Float.parseFloat((String) para.get("score")))
						.setAverageScore(Integer.parseInt((String) para.get("average")))
						.setPredictTime(Integer.parseInt((String) para.get("time")))
						.setPracticeTimes(Integer.parseInt((String) para.get("times")))
						.setKnowledgeNumber(Integer.parseInt((String) para.get("knownum")));
				if (para.get("Class") != null) {
					paperList.get(syPosition).setClassMainTypes((List) para.get("Class"));
				}
				if (para.get("Grade") != null) {
					paperList.get(syPosition).setGradeMainTypes((List) para.get("Grade"));
				}
				if (para.get("User") != null) {
					paperList.get(syPosition).setUserMainTypes((List) para.get("User"));
				}
				// Only the resolved row is marked shown, so at most one detail is open at a time.
				for (int i = 0; i < paperList.size(); i++) {
					if (i == syPosition) {
						paperList.get(i).setShow(true);
					} else {
						paperList.get(i).setShow(false);
					}
				}
				adapter.notifyDataSetChanged();
			} else if (down.equals("practice")) {
				startPractice(para);
			}
		} else if (examType == 1) {
			// The extend set follows the same steps as above, using the positionEx key and
			// exPosition.
			if (isEntry) {
				exPosition = prefs.getInt("positionEx", 0);
				if (exPosition >= paperList.size()) {
					exPosition = 0;
				}
			} else {
				exPosition = (int) para.get("position");
			}
			if (down.equals("isShow")) {
				paperList.get(exPosition)
						.setAllScore(Float.parseFloat((String) para.get("score")))
						.setAverageScore(Integer.parseInt((String) para.get("average")))
						.setPredictTime(Integer.parseInt((String) para.get("time")))
						.setPracticeTimes(Integer.parseInt((String) para.get("times")))
						.setKnowledgeNumber(Integer.parseInt((String) para.get("knownum")));

				if (para.get("Class") != null) {
					paperList.get(exPosition).setClassMainTypes((List) para.get("Class"));
				}
				if (para.get("Grade") != null) {
					paperList.get(exPosition).setGradeMainTypes((List) para.get("Grade"));
				}
				if (para.get("User") != null) {
					paperList.get(exPosition).setUserMainTypes((List) para.get("User"));
				}

				for (int i = 0; i < paperList.size(); i++) {
					if (i == exPosition) {
						paperList.get(i).setShow(true);
					} else {
						paperList.get(i).setShow(false);
					}
				}
				adapter.notifyDataSetChanged();
			} else if (down.equals("practice")) {
				startPractice(para);
			}
		}
	}

	public void onEventMainThread(CountEvent event){
		// Any CountEvent triggers a full reload of the paper list.
		presenter.loadContent();
	}

	// 开始练习
	private void startPractice(final Map<String, Object> para) {
			// Resource type 3 for the paper is downloaded first. TestActivity is started only
			// after the download completes and only while ActivityManager.isActive is false.
			new ResourceDownloader(getContext()).downloadStubByIdAndName(3,(String) para.get("paperId"),new SimpleCallback() {
				@Override
				public void onComplete() {
					if (!ActivityManager.isActive) {
						TestActivity.startActivityForKCSJ(getActivity(), (String) para.get("paperId"), (Integer) para.get("ExWritten"), (Integer) para
								.get("examMode"), null, "", "");
					}
				}

				@Override
				public void onFail(String message) {
					StringUtils.showToast(getActivity(), message);
				}
			});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onListLoaded(List<T> list, int state) {
		// The list object is kept and refilled rather than replaced, and a new adapter is built on
		// every load.
		if (paperList == null) {
			paperList = new ArrayList<>();
		} else {
			paperList.clear();
		}
		paperList.addAll((List<ClassPaperInfomation>) list);

		if (paperList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new ImitationPaperListAdapter(getActivity(), paperList,
					this,
					examFlag);
			listView.setAdapter(adapter);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSelect(int i) {
		// A failed list load shows the empty layout in place of the list.
		StringUtils.showAppToast(getActivity(), "数据请求失败");
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens the detail of the saved row for the current set. A saved index that is not below
		// the current list size is skipped.
		if (paperList != null && paperList.size() > 0) {
			int position;
			if (examType == 0) {
				position = prefs.getInt("positionSy", 0);
			} else {
				position = prefs.getInt("positionEx", 0);
			}

			if (position < paperList.size()) {
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("down", "isShow");
				para.put("position", position);
				para.put("paperId", paperList.get(position).getPaperId());
				presenter.onResult(para);
			}
		}

		// The scroll keys are shared by both paper sets.
		firstPosition = prefs.getInt("firstPosition", 0);
		topPosition = prefs.getInt("top", 0);

		// Restoring happens only when both values are non-zero, so a list scrolled to item 0, or
		// one with a zero top offset, is not moved.
		if (firstPosition != 0 && topPosition != 0)
			listView.setSelectionFromTop(firstPosition, topPosition);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 获取当前屏幕滑动的第一项
		if (scrollState == 0) {
			// 0 is the idle state, so the first visible item is updated only when scrolling stops,
			// while the top offset is taken on every state change.
			firstPosition = listView.getFirstVisiblePosition();
		}
		View itemView = listView.getChildAt(0);
		// 获取当前ListView相对屏幕顶部偏移量
		topPosition = (itemView == null) ? 0 : itemView.getTop();
		editor.putInt("firstPosition", firstPosition);
		editor.putInt("top", topPosition);
		editor.apply();
	}

}
