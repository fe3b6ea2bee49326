/*
 * Shows a grammar practice screen: a carousel of three icons picks one of six categories, and that
 * category's grammar items appear in an expandable list grouped by top-level item, each child with
 * a level read from a second database. Taps and swipes reach onTouch, which calls setLeftToCenter
 * or setRightToCenter; those call setCenter, which stores the category key in selectIndex and
 * calls loadPracticGs. loadPracticGs fills practiceGs and calls setExpendableAdapter, whose
 * background task queries both databases and attaches the group and child lists on the UI thread.
 * A keyword search instead fills practiceGs from a LIKE query and switches to the flat list, and
 * tapping a child or a result opens GrammarDetailActivity.
 */
package com.brivetro.student1.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.adapter.GrammarAdapter;
import com.brivetro.student1.adapter.MyExpandableListViewAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.IFragmentBack;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *fragment---练习
 */
public class PracticeFragment extends Fragment implements View.OnTouchListener{


	private ImageView ivSearch, iv_center, iv_left, iv_right;
	private ListView lvPractice;
	private GrammarAdapter adapter;
	/**
	 * list holds the names and masters holds the level strings of the current search results,
	 * index for index; setAdapter rebuilds both.
	 */
	private List<String> list,  masters;

	private View view;

	private Activity ac;

	/**
	 * Marks which of the six carousel positions is centered; after setCenter exactly one entry is
	 * true, and setLeftToCenter and setRightToCenter read it to find the current position.
	 */
	private boolean isCenter[] = new boolean[6];
	// 六个索引对应的颜色为黄色的图片
	private int[] drawableyellow = {R.drawable.ic_num_1_yellow, R.drawable.ic_num_2_yellow,
			R.drawable.ic_num_3_yellow, R.drawable.ic_num_4_yellow,
			R.drawable.ic_num_5_yellow,R.drawable.ic_num_6_yellow
	};


	// 六个索引对应的颜色为灰色的图片

	private int[] drawableGrey ={R.drawable.ic_num_1_grey, R.drawable.ic_num_2_grey,
			R.drawable.ic_num_3_grey, R.drawable.ic_num_4_grey,
			R.drawable.ic_num_5_grey,R.drawable.ic_num_6_grey,
	};

	private LinearLayout ll_sixMenu;

	private TextView tvBack;

	/**
	 * Category keys for carousel positions 1 to 6, read as sixIndex[position - 1]; loadPracticGs
	 * gives "cilei" and "qita" fixed item lists and uses every other key as the UplevelId in a
	 * query.
	 */
	private String sixIndex[] = new String[]{"010000000000","070000000000","cilei","050000000000","010000000000","qita"};
	private Grammar grammar;
	/**
	 * Top-level items of the current view: category items from loadPracticGs or search hits from
	 * setAdapter; the flat list's click handler indexes into it by row position.
	 */
	private List<Grammar> practiceGs;
	private MyApplication app;
	private SQLiteDatabase db;
	private EditText editText;
	private IFragmentBack callback;
	/**
	 * Key of the centered category, empty until the first setCenter call.
	 */
	private String selectIndex = "";

	public PracticeFragment() {
	}

	/**
	 * With this constructor the back label reports to callback; with the no-arg one callback stays
	 * null and a tap on the back label does nothing.
	 */
	public PracticeFragment(IFragmentBack callback) {
		this.callback= callback;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_practice, null);

		app = MyApplication.getMyApplication();
		// db holds the grammar table ts_gramma; record, opened next, holds
		// ts_personal_knowledge_level with the per-item level.
		db = app.openCZKKLDB();
		record = app.openRecordDB();

		setViews();
		exlv.setGroupIndicator(null);
		// Position 3 maps to "cilei", so selectIndex is set before any expandable list is built.
		setCenter(3,0);
		loadPracticGs("cilei");
		setListeners();
		return view;
	}

	/**
	 * Centers a 1-based position from 1 to 6 in yellow and shows its neighbours in grey; a
	 * driection of 1 plays the right-slide animations and any other value plays the left-slide
	 * ones.
	 */
	private void setCenter(int position,int driection){
		//将所有对应的数据全部初始化(0,0,0,0,0,0)
		for (int i = 0; i < isCenter.length; i++) {
			isCenter[i]=false;
		}
		isCenter[position - 1]=true;

		// Neighbours wrap at both ends: position 1 gives left = 6 and right = 2, and position 6
		// gives left = 5 and right = 1.
		int left = (position-1)== 0?6:(position - 1);
		int right = (position+1)== 7?1:(position + 1);

		iv_center.setImageResource(drawableyellow[position - 1]);
		iv_left.setImageResource(drawableGrey[left - 1]);
		iv_right.setImageResource(drawableGrey[right - 1]);

		//右滑动
		if (driection==1){
			//指定动画效果
			TranslateAnimation	leftTOCenter = new TranslateAnimation(-100, 0, 0, 0);
			// Each animation runs 500 ms, and setFillAfter keeps its view at the end position
			// afterwards.
			leftTOCenter.setDuration(500);
			leftTOCenter.setFillAfter(true);
			iv_center.startAnimation(leftTOCenter);

			Animation leftToRightLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_left_to_right);
			leftToRightLeftAnimation.setDuration(500);
			leftToRightLeftAnimation.setFillAfter(true);
			iv_left.startAnimation(leftToRightLeftAnimation);

			Animation leftToRightRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_right_to_right);
			leftToRightRightAnimation.setDuration(500);
			leftToRightRightAnimation.setFillAfter(true);
			iv_right.startAnimation(leftToRightRightAnimation);

		}else{//左滑动
			// Mirror of the branch above: the center icon slides in from 100 pixels to the right.
			TranslateAnimation	rightTOCenter = new TranslateAnimation(100, 0, 0, 0);
			rightTOCenter.setDuration(500);
			rightTOCenter.setFillAfter(true);
			iv_center.startAnimation(rightTOCenter);

			Animation rightToLeftLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_left_to_left);
			rightToLeftLeftAnimation.setDuration(500);
			rightToLeftLeftAnimation.setFillAfter(true);
			iv_left.startAnimation(rightToLeftLeftAnimation);

			Animation rightToLeftRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anmiation_right_to_left);
			rightToLeftRightAnimation.setDuration(500);
			rightToLeftRightAnimation.setFillAfter(true);
			iv_right.startAnimation(rightToLeftRightAnimation);
		}
		// selectIndex must be set before loadPracticGs, because setExpendableAdapter reads it
		// to pick the id prefix length.
		selectIndex = sixIndex[position - 1];
		loadPracticGs(selectIndex);
		editText.didTouchFocusSelect();
	}

	/**
	 * Moves to the next position, wrapping 6 to 1, and uses direction 0; if no entry in isCenter
	 * were true, indexLocation stays 0 and position 1 is chosen.
	 */
	protected void setRightToCenter(){
		int indexLocation = 0;
		for (int i = 0; i < isCenter.length; i++) {
			if (isCenter[i]){
				indexLocation = i + 1;
			}
		}
		setCenter(((indexLocation + 1)==7?1:(indexLocation + 1)), 0);
	}
	/**
	 * Moves to the previous position with direction 1; with position 1 centered, indexLocation - 1
	 * is 0, so position 6 is centered.
	 */
	protected void setLeftToCenter(){
		int indexLocation = 0;
		for (int i = 0; i < isCenter.length; i++) {
			if (isCenter[i]){
				indexLocation = i + 1;
			}
		}
		setCenter(((indexLocation - 1)==0?6:(indexLocation - 1)), 1);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds the host activity only while attached; onDetach clears it.
		this.ac = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ac = null;
	}

	private void setListeners(){
		// All three icons share onTouch, which tells them apart by view id.
		iv_center.setOnTouchListener(this); iv_left.setOnTouchListener(this);
		iv_right.setOnTouchListener(this);

		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if (callback != null) {
				callback.goback();
			}
			}
		});

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Searches on the send or done action or on an Enter key-down; returning false
				// lets the editor's default handling continue.
				if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))
				{
					showSearchResult();
				}
				return false;
			}
		});

		exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				hideKeyboard();
				// The three parallel lists share the adapter's group and child positions because
				// setExpendableAdapter filled them in one loop; the link is passed as an empty
				// string.
				String grammarName = grammarChild.get(groupPosition).get(childPosition);
				String grammarId = grammarChildId.get(groupPosition).get(childPosition);
				String grammarMaster = grammarChildMaster.get(groupPosition).get(childPosition);

				PracticeFragment.this.grammar = new Grammar(grammarId, grammarName, "", grammarMaster);
				gotoGrammarDetail(PracticeFragment.this.grammar);
				return false;
			}
		});
		//点击语法子项，跳入语法详情
		lvPractice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				// Row positions match practiceGs because setAdapter built list from practiceGs in
				// the same order.
				Grammar grammar = PracticeFragment.this.practiceGs.get(position);
				PracticeFragment.this.grammar = grammar;
				gotoGrammarDetail(PracticeFragment.this.grammar);
			}
		});

		//点击搜索框旁的从搜索结果
		ivSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearchResult();
			}
		});
	}

	//获取搜索结果，并调用显示
	protected void showSearchResult() {
		// trim never returns null, so only the empty check can apply.
		String keyWord = editText.getText().toString().trim();
		if (keyWord == null || "".equals(keyWord)) {
			Toast.makeText(getActivity(), "请输入关键字！", Toast.LENGTH_SHORT).show();
		}else {
			// Hides the category list and shows the flat results list; loadPracticGs switches them
			// back.
			exlv.setVisibility(View.GONE);
			lvPractice.setVisibility(View.VISIBLE);
			String sql = "select ItemName,ItemId,ItemLink from ts_gramma where ItemName like ?";
			// The keyword is a bound argument wrapped in %, so any item whose name contains it
			// matches.
			Cursor cursor = db.rawQuery(sql, new String[]{"%" + keyWord + "%"});
			setAdapter(cursor);
			hideKeyboard();
		}
	}

	//显示具体某一条语法的详细信息*************************************************************
	protected void gotoGrammarDetail(Grammar g) {
		// GrammarDetailActivity reads the Grammar back under the key "grammar".
		Intent intent = new Intent(getActivity(), GrammarDetailActivity.class);
		intent.putExtra("grammar", g);
		startActivity(intent);
	}

	//导入数据库中的语法词汇列表
	private List<List<String>> grammarChild;
	private List<List<String>> grammarChildId;
	private List<String> childs;
	private List<String> childIds;
	private SQLiteDatabase record;
	private ExpandableListAdapter exAdapter;
	private List<String> grammarGroup;
	private List<String> childMasters;
	private List<List<String>> grammarChildMaster;
	private ExpandableListView exlv;

	//获取所有语法大项名称列表*************************************************************
	private void loadPracticGs(String index) {
		hideKeyboard();
		practiceGs = new ArrayList<Grammar>();
		lvPractice.setVisibility(View.GONE);
		exlv.setVisibility(View.VISIBLE);
		String sql;
		if (index.equals("qita")){

			practiceGs.add(new Grammar("160000000000","主谓一致",null,null));
			practiceGs.add(new Grammar("250000000000","交际用语",null,null));
			practiceGs.add(new Grammar("150000000000","直接引语和间接引语",null,null));
			practiceGs.add(new Grammar("190000000000","it的用法",null,null));
			practiceGs.add(new Grammar("230000000000","标点符号",null,null));

		}else if (!index.equals("cilei")) {
			sql = "select ItemName,ItemId,ItemLink from ts_gramma where LV =2 and UplevelId = '" + index + "'";

			Cursor cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				Grammar g = new Grammar();
				g.setGrammarStr(cursor.getString(0));
				g.setGrammarId(cursor.getString(1));
				g.setGrammarLink(cursor.getString(2));
				practiceGs.add(g);
			}
			cursor.close();
		}else{
			practiceGs.add(new Grammar("020000000000","名词",null,null));
			practiceGs.add(new Grammar("130000000000","代词",null,null));
			practiceGs.add(new Grammar("240000000000","数词",null,null));
			practiceGs.add(new Grammar("270000000000","形容词",null,null));
			practiceGs.add(new Grammar("280000000000","副词",null,null));
			practiceGs.add(new Grammar("080000000000","非谓语动词",null,null));
			practiceGs.add(new Grammar("040000000000","助动词和情态动词",null,null));
			practiceGs.add(new Grammar("290000000000","介词",null,null));
			practiceGs.add(new Grammar("300000000000","连词",null,null));
			practiceGs.add(new Grammar("260000000000","冠词",null,null));
			practiceGs.add(new Grammar("310000000000","感叹词",null,null));
		}
		setExpendableAdapter();
	}

	//显示可展开的listview列表（大项＋子项）*************************************************************
	private void setExpendableAdapter(){
		// Copies practiceGs and selectIndex into finals, so the background task keeps working on
		// this snapshot even if a later call replaces the fields.
		final List<Grammar> gs = practiceGs;
		final String index = selectIndex;
		final List<String> group = new ArrayList<>();
		final List<List<String>> child = new ArrayList<List<String>>();
		final List<List<String>> childId = new ArrayList<List<String>>();
		final List<List<String>> childMaster = new ArrayList<List<String>>();

		Map<String, String> map = new HashMap<>();
		@SuppressLint("StaticFieldLeak")
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... strings) {
				for (Grammar g:gs) {
					List<String> childs = new ArrayList<>();
					List<String> childIds = new ArrayList<>();
					List<String> childMasters = new ArrayList<>();
					group.add(g.getGrammarStr());
					String prefix;
					// The fixed-list categories match children on the first three id characters
					// and the others on four; for example, id "020000000000" gives prefix "020",
					// so every LV 1 to 3 item whose ItemId starts with "020" becomes a child.
					if(index.equals("qita")||index.equals("cilei")){
						prefix = g.getGrammarId().substring(0, 3);
					}else{
						prefix = g.getGrammarId().substring(0, 4);

					}
					String exsql = "select ItemId,ItemLink,ItemName from ts_gramma where(LV =1 or LV = 2 or LV = 3) and ItemId like '" + prefix +"%'";
					Cursor cursor = db.rawQuery(exsql, null);
					while(cursor.moveToNext()){
						childIds.add(cursor.getString(0));
						// One level query runs for each child; a child with no row gets "0", and
						// each returned row adds one entry.
						String sqlcr = "select level from ts_personal_knowledge_level where knowledge_id = " + cursor.getString(0);
						Cursor cr = record.rawQuery(sqlcr, null);
						if (cr.getCount() != 0) {
							while(cr.moveToNext()){
								childMasters.add(cr.getString(0));
							}
						}
						else {
							childMasters.add("0");
						}
						cr.close();
						childs.add(cursor.getString(2));
					}
					cursor.close();
					// Each group appends one inner list to all three outer lists, so they stay
					// aligned with group.
					child.add(childs);
					childId.add(childIds);
					childMaster.add(childMasters);
				}
				return null;
			}
			@Override
			protected void onPostExecute(String s) {
				// onPostExecute runs on the UI thread, so the lists filled in the background are
				// published and the adapter is built and attached here and not in doInBackground.
				grammarGroup = group;
				grammarChild = child;
				grammarChildId = childId;
				grammarChildMaster = childMaster;
				exAdapter = new MyExpandableListViewAdapter(getActivity(), group, child, childMaster);
				exlv.setAdapter(exAdapter);
				// 展开一项时收起其他所有项
				exlv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapsing every other group keeps at most one group open.
						int groupNum = exlv.getExpandableListAdapter()
								.getGroupCount();
						for (int g = 0; g < groupNum; g++) {
							if (g != groupPosition)
								exlv.collapseGroup(g);
						}
					}
				});
			}
		};
		task.execute();
	}

	//显示搜索到的语法列表*************************************************************
	private void setAdapter(Cursor c) {
		// Replaces practiceGs with the search hits, reading the columns in the SELECT order of
		// showSearchResult: name, id, link.
		practiceGs = new ArrayList<>();
		while(c.moveToNext()){
			Grammar g = new Grammar();
			g.setGrammarStr(c.getString(0));
			g.setGrammarId(c.getString(1));
			g.setGrammarLink(c.getString(2));
			practiceGs.add(g);
		}
		c.close();
		// masters stays aligned with list index by index, and the GrammarAdapter receives both.
		// When nothing matches, the list is cleared and a toast is shown.
		if (practiceGs.size() != 0) {
			list = new ArrayList<String>();
			masters = new ArrayList<String>();
			for (Grammar g:practiceGs) {
				g.getGrammarId();
				// The level is looked up by id and stored both in masters and on the Grammar
				// itself.
				String sql = "select level from ts_personal_knowledge_level where knowledge_id = " + g.getGrammarId();
				Cursor cr = record.rawQuery(sql, null);
				if (cr.getCount() != 0) {
					while(cr.moveToNext()){
						masters.add(cr.getString(0));
						g.setGrammarMaster(cr.getString(0));
					}
				}
				else {
					masters.add("0");
					g.setGrammarMaster("0");
				}
				cr.close();
				list.add(g.getGrammarStr());
			}
			adapter = new GrammarAdapter(getActivity(), list, masters);
			lvPractice.setAdapter(adapter);
		}else {
			// Clearing the adapter removes the results of an earlier search.
			lvPractice.setAdapter(null);
			Toast.makeText(getActivity(), "没有相对应的关键字！", Toast.LENGTH_SHORT).show();
		}
	}

	//初始化空间*************************************************************
	private void setViews() {
		lvPractice = (ListView) view.findViewById(R.id.lvPractice);
		ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
		editText = (EditText) view.findViewById(R.id.etPractice);
		exlv = (ExpandableListView) view.findViewById(R.id.exlv);
		ll_sixMenu = (LinearLayout) view.findViewById(R.id.ll_sixMenu);
		iv_left = (ImageView) view.findViewById(R.id.iv_Left);
		iv_right = (ImageView) view.findViewById(R.id.iv_Right);
		iv_center = (ImageView) view.findViewById(R.id.iv_Center);
		tvBack = (TextView) view.findViewById(R.id.tv_fanhuii);
	}

	/**
	 * One-element array, so the anonymous listener below can write the start x.
	 */
	private float startX[] = new float[1];
	@Override
	public boolean onTouch(final View touchedView, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//时间
				final long startTime = System.currentTimeMillis();
				// Asks the menu row's parent not to intercept the rest of this gesture.
				ll_sixMenu.getParent().requestDisallowInterceptTouchEvent(true);
				// Each down on an icon installs a fresh listener whose timer starts at that down;
				// it returns true, so the row consumes the events it receives.
				ll_sixMenu.setOnTouchListener( new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent sixMenuEvent) {
						switch (sixMenuEvent.getAction()) {
							case MotionEvent.ACTION_DOWN:
								startX[0] = sixMenuEvent.getX();
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								long endTime = System.currentTimeMillis();
								long usetime = endTime - startTime;
								float endX = sixMenuEvent.getX();
								float distance = endX - startX[0];
								// 短按视为点击左右图标，否则按滑动方向切换
								if (usetime < 200) {
									switch (touchedView.getId()) {
										case R.id.iv_Left:
											setLeftToCenter();
											break;

										case R.id.iv_Right:
											setRightToCenter();
											break;

										default:
											break;
									}
									break;
								}
								// Example: a 400 ms drag from x = 50 to x = 120 gives a distance
								// of 70, so the previous position is centered; a drag of 20 pixels
								// or less either way changes nothing.
								if (distance > 20) {
									setLeftToCenter();
								}
								if (distance < -20) {
									setRightToCenter();
								}
								break;
						}
						return true;
					}
				});
				break;
		}
		// Returning false leaves the touch unconsumed by the icon.
		return false ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Acts only when the input method manager reports it is active: it hides the soft keyboard
	 * from the fragment view's window and then calls showSoftInput for that view.
	 */
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()){
			imm.hideSoftInputFromWindow( view.getApplicationWindowToken(), 0);
			imm.showSoftInput(view, 0);
		}
	}

	public void showKeyboard(){
		// Toggles the soft keyboard with HIDE_NOT_ALWAYS, and only when the input method manager
		// is active.
		InputMethodManager imm = (InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()){
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
