/*
 * Shows question-type groups for written or listening practice in a grid and opens a practice for
 * the tapped type. DataLoadThread reads the raw question rows from ReciteWordsSql off the main
 * thread. buildGroups then turns those rows into one entry per main type, with a count, a display
 * text and a mastery percentage. A Handler message brings control back so refreshGrid can rebind
 * the adapter and dismissProgress can close the loading dialog. CountEvent events start a new
 * load, and loads are serialized on the fragment instance.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.WrittenQuestionActivity;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import de.greenrobot.event.EventBus;

import app.adapter.RankColorAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentWrittenQuestion extends Fragment {

	private GridView gridView;
	private RelativeLayout emptyLayout;
	private RankColorAdapter adapter;
	private String questionType;

	/**
	 * groupedItems is replaced as a whole by buildGroups on a worker thread and read by the click
	 * handler and refreshGrid.
	 */
	private volatile List<Map<String, String>> groupedItems, rawItems;
	private List<String> labels;

	private ProgressDialog progressDialog = null;
	private Handler handler;
	private ReciteWordsSql questionRepository;
	private PreferenceStore prefsHelper;
	private String versionId;
	/**
	 * Set by a listening load: 1 when the province question source was used, 0 otherwise. A
	 * listening tap reads it to choose between opening WrittenQuestionActivity directly and
	 * downloading first.
	 */
	private int isLocal;

	private void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			// Clearing the field makes the next showProgress build a new dialog.
			progressDialog = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_writtenquestion, null);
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
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		Bundle arguments = getArguments();
		questionType = arguments.getString("Question");

		getContext();
		initViews(view);

		// Only "Written" and "Listen" start a load; any other type leaves the grid empty.
		if (questionType.equals("Written")) {
			new DataLoadThread(1).start();
		} else if (questionType.equals("Listen")) {
			new DataLoadThread(2).start();
		}

		// 判断是不是听力推荐，是的话不启动加载进度条
		if (arguments.getString("tipListen") == null) {
			showProgress();
		}
	}

	public void onEventMainThread(CountEvent event){
		int typeBreak = event.getCount();
		// Count 3 reloads written types and count 6 reloads listening types, whatever this
		// fragment's own questionType is.
		if (typeBreak == 3){
			System.out.println("考场题型突破更新");
			new DataLoadThread(1).start();
		}else if (typeBreak == 6){
			System.out.println("人机对话突破更新");
			new DataLoadThread(2).start();
		}
	}

	private void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_qtypes_request);
		questionRepository = new ReciteWordsSql();
		prefsHelper = new PreferenceStore(getActivity());
		versionId = prefsHelper.getString3("versionId");
		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// 点击进入题型练习
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

						ResourceDownloader downloader = new ResourceDownloader(getActivity());
						int kgxx=0;
						
						switch (questionType) {
						case "Written":
							kgxx = 3;
							break;
						case "Listen":
							kgxx = 6;
							break;
						default:
							kgxx=0;
							break;
						}
						
						// Written taps, and listening taps from the non-province source, download
						// resource 17 for the type and then start TestActivity. The level is
						// parsed after removing "%", so "75%" becomes 75.
						if(kgxx == 3){
							downloader.downloadStubByIdAndName(17,groupedItems.get(position).get("type"),new SimpleCallback() {
								@Override
								public void onComplete() {
									showProgress();
									String levelStr = groupedItems.get(position).get("level");
									levelStr = levelStr.replace("%", "");
									int levelI = Integer.parseInt(levelStr);
									TestActivity
											.startActivityForKCTXTP(getActivity(), levelI,
													groupedItems.get(position).get("type"),0,"");
									
								}

								@Override
								public void onFail(String message) {
									Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
								}
							});
						}else if(kgxx == 6){
							if (isLocal == 1){
								showProgress();
								Intent intent = new Intent();
								intent.putExtra("testMode",17);
								intent.putExtra("examMode",kgxx);
								intent.putExtra("kgxx",1);
								intent.putExtra("typeId",groupedItems.get(position).get("type"));
								intent.putExtra("text",groupedItems.get(position).get("text"));
								intent.setClass(getActivity(),WrittenQuestionActivity.class);
								startActivity(intent);
							}else{
								downloader.downloadStubByIdAndName(17,groupedItems.get(position).get("type"),new SimpleCallback() {
									@Override
									public void onComplete() {
										showProgress();
										String levelStr = groupedItems.get(position).get("level");
										levelStr = levelStr.replace("%", "");
										int levelI = Integer.parseInt(levelStr);
										TestActivity
												.startActivityForKCTXTP(getActivity(), levelI,
														groupedItems.get(position).get("type"),0,"");
									}

									@Override
									public void onFail(String message) {
										Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}
				});

		// The Handler is created on the main thread, so refreshGrid and dismissProgress run there
		// after a worker load finishes.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				refreshGrid();
				dismissProgress();
			}
		};
	}

	// 去掉list重复项
	private List<String> removeDuplicates(List<String> list) {
		// 外循环是循环的次数
		for (int i = 0; i < list.size(); i++) {
			// 内循环是 外循环一次比较的次数
			for (int j = list.size() - 1; j > i; j--) {
				// Scanning from the end removes later copies of each value in place, keeping the
				// first occurrence. The caller's list is itself changed and returned.
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	private void buildGroups() {
		labels = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			labels.add("完形填空");
		}
		List<Map<String, String>> groups = new ArrayList<>();
		List<String> data = new ArrayList<>();
		// With no raw rows, groupedItems becomes an empty list and the grid shows the empty
		// layout.
		if (rawItems != null && rawItems.size() > 0) {
			for (int i = 0; i < rawItems.size(); i++) {
				data.add(rawItems.get(i).get("MainType"));
			}
			List<String> list = new ArrayList<>();
			// data is deduplicated in place, so it becomes the ordered list of distinct main types
			// that sortByOrder later follows.
			list = removeDuplicates(data);
			for (int j = 0; j < data.size(); j++) {
				Map<String, String> item = new HashMap<>();
				int count = 0;
				int level69 = 0;
				String typeStr = "";
				for (int i = 0; i < rawItems.size(); i++) {
					if (data.get(j).equals(rawItems.get(i).get("MainType"))) {
		               
						count++;
						// Level is a number per row; rows above 69 count toward the mastery
						// percentage.
						if (Integer.parseInt(rawItems.get(i).get("Level")) > 69) {
							level69++;
						}
						// The stored type text is preferred; the row's own TypeText, with three
						// listening labels shortened, is used only when the stored text is empty.
						typeStr = questionRepository.getTypeText(data.get(j),prefsHelper.getString3("versionId"),prefsHelper.getString3("cityId"));
						if(typeStr.length()<=0){
							typeStr = rawItems.get(i).get("TypeText");
							if (typeStr.equals("听对话或独白，选答案")) {
								typeStr = "听录音选答案";
							} else if (typeStr.equals("听对话或独白，选图")) {
								typeStr = "听录音选图";
							} else if (typeStr.equals("听录音，完成信息记录表")) {
								typeStr = "听录音填表";
							}
						}
					}
				}
				// Types 2900 and 3300 are left out here and merged into a single entry below.
				if (!data.get(j).equals("2900")
						&& !data.get(j).equals("3300")) {
					item.put("type", data.get(j));
					item.put("num", count + "");
					item.put("text", typeStr);
					if (level69 == 0) {
						item.put("level", 0 + "%");
					} else {
						// Percentage of rows above 69, truncated: 1 of 3 gives 33.33, shown as
						// "33%"; 3 of 4 gives "75%".
						item.put("level", (int) ((level69 + 0.0f) / count * 100)
								+ "%");
					}
					groups.add(item);
				}
			}
			Map<String, String> item = new HashMap<>();
			int count = 0;
			int level69 = 0;
			String typeStr = "";
			// The merged 2900/3300 entry takes its text from the last matching row.
			for (int i = 0; i < rawItems.size(); i++) {
				if (rawItems.get(i).get("MainType").equals("2900")
						|| rawItems.get(i).get("MainType").equals("3300")) {
					count++;
					if (Integer.parseInt(rawItems.get(i).get("Level")) > 69) {
						level69++;
					}
					typeStr = questionRepository.getTypeText(rawItems.get(i).get("MainType"),prefsHelper.getString3("versionId"),prefsHelper.getString3("cityId"));
					if(typeStr.length()<=0){
						typeStr = rawItems.get(i).get("TypeText");
						if (typeStr.equals("听对话或独白，选答案")) {
							typeStr = "听录音选答案";
						} else if (typeStr.equals("听对话或独白，选图")) {
							typeStr = "听录音选图";
						} else if (typeStr.equals("听录音，完成信息记录表")) {
							typeStr = "听录音填表";
						}
					}
					
				}
			}
			if (count > 0) {
				
				// When only 3300 occurs, its slot in the order is renamed 2900, so the merged
				// entry keeps 3300's place. When both occur, it takes 2900's place.
				if (!data.contains("2900")) {
					data.set(data.indexOf("3300"), "2900");
				}
				item.put("type", "2900");
				item.put("num", count + "");
				item.put("text", typeStr);
				if (level69 == 0) {
					item.put("level", 0 + "%");
				} else {
					item.put("level", (int) ((level69 + 0.0f) / count * 100) + "%");
				}
				groups.add(item);
			}

			groups = sortByOrder(groups, data);
		}
		groupedItems = groups;
	}

	private void refreshGrid() {
		// A new adapter is created on every refresh instead of updating the existing one.
		if (groupedItems.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);

			adapter = new RankColorAdapter(groupedItems, getActivity());
			gridView.setAdapter(adapter);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissProgress();
	}

	private void showProgress() {
		// The dialog is created once and reused until dismissProgress clears it; it cannot be
		// closed by tapping outside.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("加载中...");
			progressDialog.setMessage("正在加载数据，请稍等");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private class DataLoadThread extends Thread {

		int loadMode;

		public DataLoadThread(int loadMode) {
			super();
			this.loadMode = loadMode;
		}

		@Override
		public void run() {
			Message msg = new Message();
			super.run();

			// Holding the fragment's lock makes a load started by an event wait for one already
			// running, so rawItems and the grouping are not built by two threads at once.
			synchronized (FragmentWrittenQuestion.this) {
			switch (loadMode) {
			case 1:
				rawItems = questionRepository.getClassicQuestions(versionId);				
				break;
			case 2:
				// For listening, the source depends on a grade check: the province questions when
				// it holds, the general listening questions otherwise.
				if(CourseAuthUtils.isSpecialGrade(1,getContext())){
					rawItems = questionRepository.getProvinceQuestions(versionId);
					isLocal = 1;
				}else{
					rawItems = questionRepository.getListenQuestions(versionId);
					isLocal = 0;
				}
				break;
			default:
				break;
			}
			buildGroups();
			}

			// The message is sent after the lock is released; the handler ignores what and only
			// triggers the refresh.
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	private List<Map<String, String>> sortByOrder(
			List<Map<String, String>> paramList1, List<String> order) {
		// Items are emitted in the order of the type list; an item whose type is absent from that
		// list is dropped, and an order value matching nothing adds nothing.
		List<Map<String, String>> sortedList = new ArrayList<>();
		for (int i = 0; i < order.size(); i++) {
			for (int j = 0; j < paramList1.size(); j++) {
				if (order.get(i).equals(paramList1.get(j).get("type"))) {
					sortedList.add(paramList1.get(j));
				}
			}
		}
		return sortedList;
	}

}
