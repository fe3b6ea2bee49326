/*
 * Shows the grammar points of the unit saved in shared preferences as a two-column list of text
 * and mastery, and opens a detail screen for a tapped or random point once the parent-binding
 * check passes. onCreateView finds the views, opens the read database and calls loadUnitGrammars,
 * whose async callback fills the list fields and sets a new adapter. A second button builds a
 * full-screen popup that sorts the loaded grammars into three type sections with a database
 * lookup. It then filters each section by a mastery band chosen with radio buttons. Coming back
 * from the detail screen with request code 1 clears the list and reloads it.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.SharedPrefsHelper;

import app.adapter.TwoColumnAdapter;
import app.net.callback.DoneCallback;
import app.store.GrammarLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GrammarFragment extends Fragment {
	private View rootView;
	private MyApplication app = MyApplication.getInstance();
	private ListView grammarListView;
	private TextView emptyGrammarView,emptyTextView;
	/**
	 * grammars holds everything the loader returned, while shownGrammars keeps only those with
	 * non-empty text and is built in the same loop as grammarStrings, so a list row position maps
	 * straight to its Grammar.
	 */
	private List<Grammar> grammars = new ArrayList<Grammar>();
	private List<Grammar> shownGrammars = new ArrayList<Grammar>();
	private List<String> grammarStrings = new ArrayList<String>();
	private List<String> grammarMasters = new ArrayList<String>();
	private TwoColumnAdapter grammarAdapter;
	private List<String> selectedUnitIds;
	private SharedPrefsHelper prefs;
	private TextView showRandomButton,randomGrammarButton,backButton;
	/**
	 * Kept in a field so onDestroy can cancel the popup's background classification task.
	 */
	private AsyncTask<String,String,String> loadTask;
	private GrammarLoader grammarLoader = new GrammarLoader();
	private SQLiteDatabase database;
	/**
	 * Filled by the popup task from KnowledgeType 1, 2 and 3. Each *Masters list below is parallel
	 * to its *Strings list, so the same index gives one grammar's text and mastery.
	 */
	private List<String> basicStrings = new ArrayList<>();
	private List<String> keyStrings = new ArrayList<>();
	private List<String> coreStrings = new ArrayList<>();

	private List<String> basicMasters = new ArrayList<>();
	private List<String> keyMasters = new ArrayList<>();
	private List<String> coreMasters = new ArrayList<>();



	private View popupContentView;
	private ListView basicListView, keyListView, coreListView;
	private TextView basicCountText, keyCountText, coreCountText;
	private RadioGroup masteryGroup;
	private RadioButton zeroRadio, basicRadio, fullRadio;
	private PopupWindow popupWindow;
	/**
	 * Set false when a popup load starts and back to true just before the popup is shown, so
	 * repeated taps while loading don't start a second task.
	 */
	private boolean canShowPopup = true;

	TwoColumnAdapter basicAdapter, keyAdapter, coreAdapter;

	// 更新板块显示，当列表为空时隐藏板块标题
	private void updateSectionVisibility() {

		// Each section hides both its header and its list when its filtered list is empty.
		// Otherwise the header shows the count, so three matches gives "一般语法：3个".
		if (basicGrammarStrs.size() == 0) {
			basicCountText.setVisibility(View.GONE);
			basicListView.setVisibility(View.GONE);
		} else {
			basicCountText.setVisibility(View.VISIBLE);
			basicListView.setVisibility(View.VISIBLE);
			basicCountText.setText("一般语法：" + basicGrammarStrs.size() + "个");
		}
		if (keyGrammarStrs.size() == 0) {
			keyListView.setVisibility(View.GONE);
			keyCountText.setVisibility(View.GONE);
		} else {
			keyCountText.setVisibility(View.VISIBLE);
			keyListView.setVisibility(View.VISIBLE);
			keyCountText.setText("重点语法：" + keyGrammarStrs.size() + "个");
		}
		if (coreGrammarStrs.size() == 0) {
			coreCountText.setVisibility(View.GONE);
			coreListView.setVisibility(View.GONE);
		} else {
			coreCountText.setVisibility(View.VISIBLE);
			coreListView.setVisibility(View.VISIBLE);
			coreCountText.setText("核心语法：" + coreGrammarStrs.size() + "个");
		}
		// When all three bands are empty, any earlier placeholder is removed and a new 500 px tall
		// one is added under the lists' parent, so repeated filter changes don't stack
		// placeholders. Because the core adapter is empty, setEmptyView lets coreListView show the
		// placeholder itself, even though it starts GONE.
		if (basicGrammarStrs.size() == 0 && keyGrammarStrs.size() == 0 && coreGrammarStrs.size() == 0) {
			ViewGroup contentView = (ViewGroup) coreListView.getParent();
			contentView.removeView(emptyTextView);
			emptyTextView = new TextView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
			emptyTextView.setLayoutParams(params);
			emptyTextView.setText("当前没有语法点");
			emptyTextView.setTextSize(24);
			emptyTextView.setGravity(Gravity.CENTER);
			emptyTextView.setOnClickListener(null);
			emptyTextView.setVisibility(View.GONE);
			contentView.addView(emptyTextView);
			coreListView.setEmptyView(emptyTextView);
		} else {
			((ViewGroup) coreListView.getParent()).removeView(emptyTextView);
		}
	}

	// 按掌握程度筛选后的语法及其掌握度
	private List<String> basicGrammarStrs = new ArrayList<>();
	/**
	 * These filtered lists back the three popup adapters, so filterByLevel clears and refills them
	 * in place; swapping in new list objects would leave the adapters showing stale data.
	 */
	private List<String> keyGrammarStrs = new ArrayList<>();
	private List<String> coreGrammarStrs = new ArrayList<>();
	private List<String> filteredBasicMasters = new ArrayList<>();
	private List<String> filteredKeyMasters = new ArrayList<>();
	private List<String> filteredCoreMasters = new ArrayList<>();

	/**
	 * 加载当前课语法
	 */
	private void loadUnitGrammars() {
		// With no saved unitId the method returns and the current list stays as it is. Otherwise
		// it passes a one-element unit list plus the saved version, grade and unit ids.
		prefs = new SharedPrefsHelper(getActivity());
		String unitId = prefs.getString3("unitId");

		if (unitId == null) {
			return;
		}

		selectedUnitIds = new ArrayList<>();
		selectedUnitIds.add(unitId);
		loadGrammars(selectedUnitIds, prefs.getString3("versionId"
				), prefs.getString3("gradeId"), prefs.getString3("unitId"));
	}

	// 根据掌握程度过滤语法
	private int filterByLevel(int minMastery, int maxMastery) {
		// Copies the entries whose mastery lies in the half-open band [min, max) into the filtered
		// lists and returns how many matched in total. For example, a mastery of "60" is kept by
		// (60, 85) but not by (-1, 60). Every mastery string must parse as an int, or parseInt
		// throws.
		basicGrammarStrs.clear();
		keyGrammarStrs.clear();
		coreGrammarStrs.clear();
		filteredBasicMasters.clear();
		filteredKeyMasters.clear();
		filteredCoreMasters.clear();

		// Indexing basicStrings with i relies on the task adding to basicStrings and basicMasters
		// together.
		for (int i = 0; i < basicMasters.size(); i++) {
			int mastery = Integer.parseInt(basicMasters.get(i));
			if (mastery >= minMastery && mastery < maxMastery) {
				basicGrammarStrs.add(basicStrings.get(i));
				filteredBasicMasters.add(basicMasters.get(i));
			}
		}


		for (int i = 0; i < keyMasters.size(); i++) {
			int mastery = Integer.parseInt(keyMasters.get(i));
			if (mastery >= minMastery && mastery < maxMastery) {
				keyGrammarStrs.add(keyStrings.get(i));
				filteredKeyMasters.add(keyMasters.get(i));
			}
		}

		for (int i = 0; i < coreMasters.size(); i++) {
			int mastery = Integer.parseInt(coreMasters.get(i));
			if (mastery >= minMastery && mastery < maxMastery) {
				coreGrammarStrs.add(coreStrings.get(i));
				filteredCoreMasters.add(coreMasters.get(i));
			}
		}

		return basicGrammarStrs.size() + keyGrammarStrs.size() + coreGrammarStrs.size();
	}

	private void setListeners() {
		// The cast requires this fragment to be hosted by GrammarActivity.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GrammarActivity) getActivity()).goBack();
			}
		});

		// 点击语法项打开详情页面
		grammarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The detail screen opens only if checkParentBound reports a bound parent.
				// position indexes shownGrammars, which lines up with the rows, and request code 1
				// makes onActivityResult reload the list.
				ParentWeChatHelper.getInstance().checkParentBound(getActivity(),
						new ParentWeChatHelper.BindResultListener() {
							@Override
							public void onResult(boolean isBound) {
								if (isBound) {
									Intent grammarIntent = new Intent(getActivity(), GrammarDetailActivity.class);
									grammarIntent.putExtra("grammar", shownGrammars.get(position));
									startActivityForResult(grammarIntent, 1);
								} else {
									// 未绑定，显示引导弹窗
									ParentWeChatHelper.getInstance().showBindDialog(getActivity());
								}
							}
						});

			}
		});

		// 显示按掌握程度分类的语法弹窗
		showRandomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before any grammar has loaded are ignored.
				if (grammars == null || grammars.size() == 0) {
					return;
				}
				if (canShowPopup) {
					canShowPopup = false;
					loadAndShowPopup();
				}
			}
		});

		// 随机浏览语法按钮
		randomGrammarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ParentWeChatHelper.getInstance().checkParentBound(getActivity(),
						new ParentWeChatHelper.BindResultListener() {
							@Override
							public void onResult(boolean isBound) {
								if (isBound) {
									Intent grammarIntent = new Intent(getActivity(), GrammarDetailActivity.class);
									// A single grammar is sent directly. With two or more,
									// nextInt(size) picks an index from 0 to size-1, for example
									// 0–4 for five. The pick comes from grammars, so it can
									// include points whose empty text keeps them out of the list.
									if (grammars == null || grammars.size() == 0) {
										return;
									}
									if (grammars.size() == 1) {
										grammarIntent.putExtra("grammar", (Serializable) grammars.get(0));
									}
									if (grammars.size() >= 2) {
										Random random = new Random();
										int i = random.nextInt(grammars.size());
										grammarIntent.putExtra("grammar", (Serializable) grammars.get(i));
									}
									startActivityForResult(grammarIntent, 1);
								} else {
									// 未绑定，显示引导弹窗
									ParentWeChatHelper.getInstance().showBindDialog(getActivity());
								}
							}
						});
			}
		});
	}

	/**
	 * Must run after rootView is inflated, since every lookup goes through it.
	 */
	private void findViews() {
		grammarListView = (ListView) rootView.findViewById(R.id.listView_grammar);
		emptyGrammarView = (TextView) rootView.findViewById(R.id.emptyGrammarView);
		showRandomButton = (TextView) rootView.findViewById(R.id.btn_showRandom);
		randomGrammarButton = (TextView) rootView.findViewById(R.id.btn_randomGrammar);
		backButton = (TextView) rootView.findViewById(R.id.btn_back);
	}

	protected void loadAndShowPopup() {
		// Each call clears the source lists and inflates a fresh popup, and the section views
		// below are rebound to it before the task fills any data.
		basicStrings.clear();
		keyStrings.clear();
		coreStrings.clear();
		basicMasters.clear();
		keyMasters.clear();
		coreMasters.clear();

		popupContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_grammar_list, null, false);

		basicListView = (ListView) popupContentView.findViewById(R.id.listView_basic);
		keyListView = (ListView) popupContentView.findViewById(R.id.listView_key);
		coreListView = (ListView) popupContentView.findViewById(R.id.listView_core);
		basicCountText = (TextView) popupContentView.findViewById(R.id.basicCountText);
		keyCountText = (TextView) popupContentView.findViewById(R.id.keyCountText);
		coreCountText = (TextView) popupContentView.findViewById(R.id.coreCountText);
		zeroRadio = (RadioButton) popupContentView.findViewById(R.id.zeroRadio);
		basicRadio = (RadioButton) popupContentView.findViewById(R.id.basicRadio);
		fullRadio = (RadioButton) popupContentView.findViewById(R.id.fullRadio);
		masteryGroup = (RadioGroup) popupContentView.findViewById(R.id.masteryGroup);

		// 监听掌握程度变化
		masteryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Bands: zero is below 60 (starting at -1 so 0 counts), basic is 60–84 and full is
				// 85–100. The adapters exist only after onPostExecute, and they are notified
				// because their lists were refilled in place.
				switch (checkedId) {
					case R.id.zeroRadio:
						filterByLevel(-1, 60);
						break;
					case R.id.basicRadio:
						filterByLevel(60, 85);
						break;
					case R.id.fullRadio:
						filterByLevel(85, 101);
						break;
				}
				updateSectionVisibility();
				basicAdapter.notifyDataSetChanged();
				keyAdapter.notifyDataSetChanged();
				coreAdapter.notifyDataSetChanged();
			}
		});

		// 加载语法数据
		loadTask = new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// For each grammar, the query looks up KnowledgeType for its id. With the WHERE on
				// one id, GROUP BY yields at most one row. A grammar with no row or a type other
				// than "1", "2" or "3" lands in no section.
				for (Grammar grammar : grammars) {
					// 查询语法类型
					String sql = "select KnowledgeType from ts_link_knowldge " +
							"WHERE KnowledgeId = ? GROUP BY KnowledgeId";
					Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(grammar.getGrammarId())});
					while (cursor.moveToNext()) {
						String type = cursor.getString(0);
						if ("1".equals(type)) {
							basicStrings.add(grammar.getGrammarStr());
							basicMasters.add(grammar.getGrammarMaster());
						}
						if ("2".equals(type)) {
							keyStrings.add(grammar.getGrammarStr());
							keyMasters.add(grammar.getGrammarMaster());
						}
						if ("3".equals(type)) {
							coreStrings.add(grammar.getGrammarStr());
							coreMasters.add(grammar.getGrammarMaster());
						}
					}
					// Closing each cursor inside the loop avoids keeping one open per grammar.
					cursor.close();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

				// 默认显示零掌握
				filterByLevel(-1, 60);

				basicAdapter = new TwoColumnAdapter(getActivity(), basicGrammarStrs, filteredBasicMasters);
				keyAdapter = new TwoColumnAdapter(getActivity(), keyGrammarStrs, filteredKeyMasters);
				coreAdapter = new TwoColumnAdapter(getActivity(), coreGrammarStrs, filteredCoreMasters);

				basicListView.setAdapter(basicAdapter);
				keyListView.setAdapter(keyAdapter);
				coreListView.setAdapter(coreAdapter);

				updateSectionVisibility();

				// 更新RadioButton数字
				int count85 = filterByLevel(85, 101);
				int count60 = filterByLevel(60, 85);
				int count0 = filterByLevel(-1, 60);
				zeroRadio.setText("零掌握：" + count0 + "个");
				basicRadio.setText("基本掌握：" + count60 + "个");
				fullRadio.setText("完全掌握：" + count85 + "个");

				popupWindow = new PopupWindow(popupContentView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				ColorDrawable dw = new ColorDrawable(0xb0000000);
				popupWindow.setBackgroundDrawable(dw);
				popupWindow.setFocusable(true);

				// Each run creates a new popup, so it is not yet showing. canShowPopup is reset
				// here so the button works again.
				if (!popupWindow.isShowing()) {
					canShowPopup = true;
					popupWindow.showAtLocation(popupContentView, Gravity.CENTER, 20, 20);
				}

				// A touch that reaches the content view dismisses the popup. Returning false
				// leaves the event unconsumed.
				popupContentView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						return false;
					}
				});
			}
		}.execute();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the detail screen. The list is emptied and the adapter notified so old
		// rows disappear before the reload.
		if (requestCode == 1) {
			hideKeyboard();
			grammarStrings.clear();
			grammarMasters.clear();
			if (grammarAdapter != null) {
				grammarAdapter.notifyDataSetChanged();
			}
			loadUnitGrammars();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// findViews must come before setEmptyView and setListeners. The database is opened here,
		// before any popup query uses it.
		rootView = inflater.inflate(R.layout.fragment_grammar, null);
		findViews();
		this.database = app.getReadDatabase();
		grammarListView.setEmptyView(emptyGrammarView);
		grammarLoader.loadGradeUnits(1);
		loadUnitGrammars();//加载当前课语法
		setListeners();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work, and AsyncTask then skips onPostExecute, so
		// no popup appears after the fragment is gone.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/*隐藏键盘*/
	public void hideKeyboard() {
		// Hides the soft keyboard for this window only if an input method is active.
		InputMethodManager imm = (InputMethodManager) rootView
				.getContext()
				.getSystemService(
						getActivity().INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					rootView.getApplicationWindowToken(), 0);
		}
	}

	protected void loadGrammars(List<String> unitIds, String versionId, String gradeId, String unitId) {
		// The callback reads the results from the application's shared store. grammarStrings and
		// shownGrammars are replaced, but grammarMasters is appended to, so it stays in step
		// because onActivityResult clears it before a reload.
		grammarLoader.loadGrammarsAsync(unitIds, versionId, gradeId, unitId, new DoneCallback() {
			@Override
			public void onDone() {
				//加载完成
				grammars = app.getGrammars();
				grammarStrings = new ArrayList<String>();
				shownGrammars = new ArrayList<Grammar>();
				for (Grammar grammar : grammars) {
					// Grammars with null or empty text are left out of the visible lists but stay
					// in grammars.
					if (grammar.getGrammarStr() == null || "".equals(grammar.getGrammarStr())) {
						continue;
					}
					grammarStrings.add(grammar.getGrammarStr());
					grammarMasters.add(grammar.getGrammarMaster());
					shownGrammars.add(grammar);
				}
				showGrammarList();
			}
		});
	}

	/**
	 * A new adapter is built over the current lists on every call.
	 */
	public void showGrammarList() {
		grammarAdapter = new TwoColumnAdapter(getActivity(), grammarStrings, grammarMasters);
		grammarListView.setAdapter(grammarAdapter);
	}
}
