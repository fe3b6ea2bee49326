/*
 * Shows a list of grammar items loaded for a saved unit, opens a detail screen for a tapped or
 * randomly chosen item, and on request shows a full-screen popup that groups the loaded items by
 * knowledge type and filters them by mastery range. Grammar loading goes through
 * LoadGradeAndUnitModel, whose callback copies the application's grammar list into three
 * index-aligned lists that feed the main adapter. For the popup, a background database query per
 * grammar fills the Box lists. selector then copies the entries within a mastery range into the
 * lists behind three adapters, and showOrHiden updates headers and visibility from those lists.
 * The view, database and model must be set up in onCreateView before any listener fires.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.adapter.GrammarAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.IFragmentBack;
import com.brivetro.student1.callback.LoadGrammarCallback;
import com.brivetro.student1.entity.GradeAndUnit;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student1.model.LoadGradeAndUnitModel;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LearnFragment extends Fragment {
	private GrammarAdapter garmmarAdapter;
	/**
	 * Grammar objects kept in the same order as grammars and grammarsMaster, so a row index from
	 * the main list's adapter picks the matching object.
	 */
	private List<Grammar> grammarlist = new ArrayList<Grammar>();
	private List<String> grammars = new ArrayList<String>();
	private List<String> grammarsMaster = new ArrayList<String>();
	/**
	 * Adapters for the popup's three lists; they are created in onPostExecute and notified by the
	 * radio listener after selector refills their lists.
	 */
	GrammarAdapter comGAdapter;
	GrammarAdapter impGAdapter;
	GrammarAdapter heXinGAdapter;
	private ListView lvCommondG;
	private ListView lvImprotanceG;
	private ListView lvHeXinG;
	private LoadGradeAndUnitModel model = new LoadGradeAndUnitModel();
	private TextView tvLook;
	private TextView tvRecommend;
	/**
	 * Box entries whose mastery falls in the current range; each name list stays index-aligned
	 * with its Master list.
	 */
	private List<String>comG = new ArrayList<String>();
	private List<String>impG = new ArrayList<String>();
	private List<String>heXG = new ArrayList<String>();
	private List<String>comGMaster = new ArrayList<String>();
	private List<String>impGMaster = new ArrayList<String>();
	private List<String>heXGMaster = new ArrayList<String>();	
	private TextView tvcomGNum;
	private TextView tvimpGNum;
	private TextView tvHeXinGNum;
	private PopupWindow alertDialog;
	private View alertDialogView;
	private TextView tvEmpty;
	private SharedPreferences sp;
	private ListView lvLearn;
	private List<String> unitsName;
	private List<String> unitsSelected;
	private List<String> units;
	private SQLiteDatabase db;
	private RadioButton rbmaster0;
	private RadioButton rbmaster5;
	private RadioButton rbmaster10;
	private GridView gvGrade;
	private GridView gvUnit;
	private TextView tvU;
	private CheckBox checkBox;
	private PopupWindow popupWindow;
	private List<String> grades;
	private TextView emptyView;
	private RadioGroup radioGroup;
	private Button btEnter;
	private Button btCancel;
	private List<GradeAndUnit> gradeAndUnit;
	private View view;
	private MyApplication app = MyApplication.getMyApplication();
	private IFragmentBack callback;
	private TextView tvBack;
	/**
	 * Leaves callback null, so tapping the back label does nothing.
	 */
	public LearnFragment() {
	}
	public LearnFragment(IFragmentBack callback) {
		this.callback = callback;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Assigned before setViews and hideKeyboard, which both read this view.
		view = inflater.inflate(R.layout.fragment_learn, null);
		setViews();
		// Opened here because the popup's background query uses db once per grammar.
		db = app.openCZKKLDB();
		lvLearn.setEmptyView(tvEmpty);
		model.getGradeAndUnit(1);
		// Runs after setViews because a saved unit triggers loadGrammarName, whose callback sets
		// the adapter on lvLearn.
		getSharePreference();
		setListeners();
		return view;
	}
	/**
	 * 获取上次加载的语法 
	 */
	private void getSharePreference(){
		sp = new SharedPreferences(getActivity());
		// Only one saved unit id is read; when Read_Data gives null nothing is loaded and lvLearn
		// keeps showing tvEmpty.
		String shareP = sp.Read_Data("unitId");
		if (shareP != null) {
			unitsSelected = new ArrayList<>();
			unitsSelected.add(shareP);
			loadGrammarName(unitsSelected);
		}
	}
	
	private void setListeners() {
		tvBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.goback();
				}
			}
		});
		lvLearn.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), GrammarDetailActivity.class);
				// position indexes grammarlist directly, which matches the row because loadGrammar
				// fills it in the same order as the grammars list given to the adapter.
				Grammar grammar = grammarlist.get(position);
				intent.putExtra("grammar", grammar);
				startActivity(intent);
			}
		});
		tvLook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no loaded grammars there is nothing to classify, so the popup is not
				// opened.
				if (grammarlist == null || grammarlist.size()==0 ) {
					return;
				}
				showLearnState();
			}
		});
		tvRecommend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), GrammarDetailActivity.class);
				// The intent is built before this check, but nothing is started when the list is
				// empty.
				if (grammarlist == null || grammarlist.size()==0 ) {
					return;
				}
				// With exactly one item that item is chosen without drawing a random number.
				if(grammarlist.size()==1){
				intent.putExtra("grammar", grammarlist.get(0));
				}
				if(grammarlist.size()>=2){
					// nextInt(size) returns 0 to size-1, so for three items index 0, 1 or 2 can be
					// picked.
					int random = new Random().nextInt(grammarlist.size());
					intent.putExtra("grammar", grammarlist.get(random));
				}
				startActivity(intent);
			}
		});
	}
	/**
	 * Copies every Box entry whose integer mastery lies in m <= value < n into the shown lists and
	 * returns how many were copied across all three types. With the ranges used here 60 lands in
	 * (60, 85) and 85 in (85, 101), while the lower bound -1 keeps 0 in the first range. A mastery
	 * string that is not an integer makes parseInt throw NumberFormatException.
	 */
	private int selector(int m ,int n) {
		// The lists are cleared instead of replaced, so the list objects passed to the adapters
		// stay the ones being refilled.
		comG.clear();
		impG.clear();
		heXG.clear();
		comGMaster.clear();
		impGMaster.clear();
		heXGMaster.clear();
		int num=0;
		for (int i = 0; i < comGMasterBox.size(); i++) {
			int master = Integer.parseInt(comGMasterBox.get(i));
			if(master>=m && master<n){
				comG.add(comGBox.get(i));
				comGMaster.add(comGMasterBox.get(i));
			}
		}
		for (int i = 0; i < impGMasterBox.size(); i++) {
			int master = Integer.parseInt(impGMasterBox.get(i));
			if(master>=m && master<n){
				impG.add(impGBox.get(i));
				impGMaster.add(impGMasterBox.get(i));
			}
		}
		for (int i = 0; i < heXGMasterBox.size(); i++) {
			int master = Integer.parseInt(heXGMasterBox.get(i));
			if(master>=m && master<n){
				heXG.add(heXGBox.get(i));
				heXGMaster.add(heXGMasterBox.get(i));
			}
		}
		num = comG.size()+ impG.size() + heXG.size();
		return num;
	}
	/**
	 * Hides the header and list of each type whose filtered list is empty, and otherwise writes
	 * the count into that header.
	 */
	private void showOrHiden() {
		if(comG.size()==0){
			tvcomGNum.setVisibility(View.GONE);
			lvCommondG.setVisibility(View.GONE);
		}else{
			tvcomGNum.setVisibility(View.VISIBLE);
			lvCommondG.setVisibility(View.VISIBLE);
			tvcomGNum.setText("一般语法："+comG.size()+"个");
		}
		if(impG.size()==0){
			lvImprotanceG.setVisibility(View.GONE);
			tvimpGNum.setVisibility(View.GONE);
		}else{
			tvimpGNum.setVisibility(View.VISIBLE);
			lvImprotanceG.setVisibility(View.VISIBLE);
			tvimpGNum.setText("重点语法："+impG.size()+"个");
		}
		if(heXG.size()==0){
			tvHeXinGNum.setVisibility(View.GONE);
			lvHeXinG.setVisibility(View.GONE);
		}else{
			tvHeXinGNum.setVisibility(View.VISIBLE);
			lvHeXinG.setVisibility(View.VISIBLE);
			tvHeXinGNum.setText("核心语法："+heXG.size()+"个");
		}
		// When every type is empty, a new 500-pixel-high message view replaces the previous one in
		// the list's parent and becomes lvHeXinG's empty view; it starts as GONE and AdapterView
		// decides its visibility from lvHeXinG's adapter.
		if(comG.size()==0 && impG.size()==0 && heXG.size()==0){
			ViewGroup parent=(ViewGroup) lvHeXinG.getParent();
			parent.removeView(emptyView);
			emptyView = new TextView(getActivity());
			LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT, 500);
			emptyView.setLayoutParams(params);
			emptyView.setText("当前没有语法点");
			emptyView.setTextSize(24);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setOnClickListener(null);
			emptyView.setVisibility(View.GONE);
			parent.addView(emptyView);
			lvHeXinG.setEmptyView(emptyView);
		} else {
			((ViewGroup) lvHeXinG.getParent()).removeView(emptyView);
		}
	}
	/**
	 * 情况盒子
	 */
	private List<String>comGBox = new ArrayList<String>();
	private List<String>impGBox = new ArrayList<String>();
	private List<String>heXGBox = new ArrayList<String>();
	private List<String>comGMasterBox = new ArrayList<String>();
	private List<String>impGMasterBox = new ArrayList<String>();
	private List<String>heXGMasterBox = new ArrayList<String>();	
	/**
	 * Rebuilds the popup on every call: the Box lists are cleared first so repeated opens do not
	 * pile up earlier results, and a freshly inflated view supplies the widgets that selector's
	 * callers and showOrHiden use.
	 */
	protected void showLearnState() {
		comGBox.clear();
		impGBox.clear();
		heXGBox.clear();
		comGMasterBox.clear();
		impGMasterBox.clear();
		heXGMasterBox.clear();
		alertDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alertdialog_looklearnstate, null, false);
		lvCommondG = (ListView) alertDialogView.findViewById(R.id.lvcommonlyGrammar);
		lvImprotanceG = (ListView) alertDialogView.findViewById(R.id.lvimportanceGrammar);
		lvHeXinG = (ListView) alertDialogView.findViewById(R.id.lvHeXinGrammar);
		tvcomGNum = (TextView) alertDialogView.findViewById(R.id.tvComGNum);
		tvimpGNum = (TextView) alertDialogView.findViewById(R.id.tvimpGNum);
		tvHeXinGNum = (TextView) alertDialogView.findViewById(R.id.tvHeXinGNum);

		rbmaster0 = (RadioButton) alertDialogView.findViewById(R.id.rbmaster0);
		rbmaster5 = (RadioButton) alertDialogView.findViewById(R.id.rbmaster5);
		rbmaster10 = (RadioButton) alertDialogView.findViewById(R.id.rbmaster10);
		radioGroup = (RadioGroup) alertDialogView.findViewById(R.id.rgLearnState);
		// The popup is shown only after onPostExecute has created the three adapters, so by the
		// time a button can be tapped they exist to be notified.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbmaster0:
					// Using -1 as the lower bound makes a mastery of 0 part of this range.
					selector(-1, 60);
					break;
				case R.id.rbmaster5:
					selector(60, 85);
					break;
				case R.id.rbmaster10:
					selector(85, 101);
					break;

				default:
					break;
				}
				showOrHiden();
				comGAdapter.notifyDataSetChanged();
				impGAdapter.notifyDataSetChanged();
				heXinGAdapter.notifyDataSetChanged();
			}
		});
		// Queries run off the main thread, and the popup is built only in onPostExecute after
		// every grammar has been classified.
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>(){
			@Override
			protected String doInBackground(String... params) {
				for (Grammar g : grammarlist) {
					String sql="select KnowledgeType from ts_link_knowldge WHERE KnowledgeId = ?" 
							+ " GROUP BY KnowledgeId";
					// One query per grammar; GROUP BY KnowledgeId collapses repeated link rows for
					// that id into a single row.
					Cursor cc = db.rawQuery(sql, new String[] { String.valueOf(g.getGrammarId()) });
					while (cc.moveToNext()) {
						String type = cc.getString(0);
						// Types "1", "2" and "3" go to the comG, impG and heXG boxes and any other
						// value is dropped; each name is added together with its mastery so index
						// i of a Box list matches index i of its MasterBox list.
						if("1".equals(type)){
							comGBox.add(g.getGrammarStr());
							comGMasterBox.add(g.getGrammarMaster());
						}
						if("2".equals(type)){
							impGBox.add(g.getGrammarStr());
							impGMasterBox.add(g.getGrammarMaster());
						}
						if("3".equals(type)){
							heXGBox.add(g.getGrammarStr());
							heXGMasterBox.add(g.getGrammarMaster());
						}
					}
					// Closed inside the loop so each grammar's cursor is released before the next
					// query.
					cc.close();
				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				/**
				 * 重新分配数据
				 */
				selector(-1, 60);
				// Created after the first selector call, so they start with the entries below 60.
				comGAdapter = new GrammarAdapter(getActivity(), comG, comGMaster);
				impGAdapter = new GrammarAdapter(getActivity(), impG, impGMaster);
				heXinGAdapter = new GrammarAdapter(getActivity(), heXG, heXGMaster);
				lvCommondG.setAdapter(comGAdapter);
				lvImprotanceG.setAdapter(impGAdapter);
				lvHeXinG.setAdapter(heXinGAdapter);
				// Runs before the counting calls below, while the lists still hold the range that
				// the adapters display.
				showOrHiden();
				// Each call refills the shown lists, so the counts take three passes; the range
				// below 60 runs last to leave the lists matching what was just displayed. For
				// example, masters 20, 70 and 90 give a count of 1 on each label.
				int master10 = selector(85, 101);
				int master5 = selector(60, 85);
				int master0 = selector(-1, 60);
				rbmaster0.setText("零掌握："+master0+"个");
				rbmaster5.setText("基本掌握："+master5+"个");
				rbmaster10.setText("完全掌握："+master10+"个");
				// Full screen and focusable, with a translucent background drawable, so the popup
				// covers the fragment and receives touches.
				alertDialog = new PopupWindow(alertDialogView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				ColorDrawable cd = new ColorDrawable(0xB0000000);
				alertDialog.setBackgroundDrawable(cd);
				alertDialog.setFocusable(true);
				alertDialog.showAtLocation(view, Gravity.CENTER, 20, 20);
				// Any touch on the popup's root view dismisses it; returning false leaves the
				// event unconsumed.
				alertDialogView.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(alertDialog.isShowing()){
							alertDialog.dismiss();
						}
						return false;
					}
				});
				
			}
			
		};
		task.execute();
	}
	/**
	 * 保存Preferences
	 */
	protected void saveSharePreference(List<String>us) {
		// Joins the units with a trailing comma, so ["3", "5"] is stored as "3,5,".
		StringBuilder sb = new StringBuilder();
		for(String s:us){
			sb.append(s+",");
		}
		sp.Write_Data("selectUnits", sb.toString());
	}
	/**
	 * 加载语法
	 */
	protected void loadGrammarName(List<String> unitsSelected) {
		// The callback takes its result from app.getGrammars() rather than from any argument, so
		// it depends on the model having filled the application's list first.
		model.getGrammar(unitsSelected, new LoadGrammarCallback() {

			@Override
			public void loadGrammar() {
				// Fills grammarlist from the application's list. Entries with a null or empty
				// name are skipped, and each kept grammar is added together with its name and
				// mastery so all three lists stay index-aligned.
				grammarlist = new ArrayList<>();
				// New lists replace the old ones, which is why showGrammar builds a new adapter
				// around them.
				grammars = new ArrayList<>();
				grammarsMaster = new ArrayList<>();
				for (Grammar g : app.getGrammars()) {
					if (g.getGrammarStr() == null || "".equals(g.getGrammarStr())) {
						continue;
					}
					grammarlist.add(g);
					grammars.add(g.getGrammarStr());
					grammarsMaster.add(g.getGrammarMaster());
				}
				showGrammar();
			}
		});
	}

	/**
	 * 展示语法名称
	 */
	public void showGrammar() {
		// A new adapter is needed each time because loadGrammar swaps in new list objects rather
		// than refilling the old ones.
		garmmarAdapter = new GrammarAdapter(getActivity(), grammars,grammarsMaster);
		lvLearn.setAdapter(garmmarAdapter);
	}
	private void setViews() {
		lvLearn = (ListView) view.findViewById(R.id.lvLearn);
		tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
		tvLook = (TextView) view.findViewById(R.id.tvLook);
		tvRecommend = (TextView) view.findViewById(R.id.tvRecommend);
		tvBack = (TextView) view.findViewById(R.id.tv_fanhui);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// view is set in onCreateView, which runs before onResume, so hideKeyboard can read its
		// context here.
		hideKeyboard();
		super.onResume();
	}
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Uses the window token of this fragment's view, so the keyboard is hidden only when
			// the input method reports itself active.
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
