/*
 * Lists the current unit's target knowledge points (grammar, phrases and words) with whether each
 * is mastered, ordered by level. Loading waits until the view exists, the activity is created and
 * the page is visible. It then runs on a background thread that queries ReciteWords_SQL, merges
 * names with level rows and posts a message back. The handler, on the main thread, sorts and shows
 * the list or an empty-state layout. Tapping an item checks its resources and opens TestActivity
 * for that knowledge point.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.adapter.ListAdapter;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FragmentTeachTarget extends Fragment{

	private SharedPreferences share;
	private ListView lvTeachTarget;
	private ListAdapter listadapter;
	/**
	 * Rows with keys Content, knowId, Score and tlevel; getData replaces it on the worker thread,
	 * and the main thread reads it afterwards.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private ReciteWords_SQL sql = new ReciteWords_SQL(getActivity());
	/**
	 * Each entry's element 0 is the display name and element 1 the knowledge id. levellink rows
	 * carry knowledge_id and level.
	 */
	private LinkedList<List<String>> link;
	private LinkedList<Map<String, String>> levellink;
	private RelativeLayout rel_teach;
	private Handler handler;
	//视图是否已创建
	private boolean isonCreate=false;
	//是否在展示此页面
	private boolean isuser=false;
	/**
	 * Set by onActivityCreated and cleared once a load starts, so later visibility changes do not
	 * reload.
	 */
	private boolean isactivity = false;
	private ProgressDialog progressdialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_teach_target, null);
		initViews(view);
		isonCreate = true;
		add();
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isactivity = true;
		add();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			isuser = true;
		}else{
			isuser = false;
		}
		add();
	}
	
	protected void add(){
		// 只有视图和Activity都已创建且页面对用户可见时才加载数据
		if(isactivity && isonCreate && isuser ){
			start_prodialog();
			new teachThread().start();
			// Clearing only this flag means a load happens once per activity creation, even if the
			// page is hidden and shown again.
			isactivity = false;
		}
	}
	/**
	 * Does the database work off the main thread. The message has no payload; the handler just
	 * reads the list getData left behind.
	 */
	private class teachThread extends Thread{
		@Override
		public void run() {
			super.run();
			getData();
			Message msg = new Message();
			msg.what = 1 ;
			handler.sendMessage(msg);
		}
		
	}
	
	private void showData() {
		listadapter = new ListAdapter(list, getActivity());
		lvTeachTarget.setAdapter(listadapter);
	}

	private void getData() {
		share = new SharedPreferences(getActivity());
		List<List<String>> threelist = new ArrayList<List<String>>();
		
		//目标知识点语法、短语、单词id的列表形式
		List<String> knowledge = sql.Word_Grammar(
				share.Read_Data("versionId"), 
				share.Read_Data("gradeId"), 
				share.Read_Data("unitId")); 
		
		//将目标知识点id分类，语法、短语、单词，分类存放在一个集合里面
		for (int i = 0; i < knowledge.size(); i++) {
			// The first entry's ids are all taken as grammar. Each later entry is split by prefix,
			// with "1" for words and "2" for phrases, and other ids dropped.
			if (i==0) {
				List<String> l = new ArrayList<String>();
				String[] strs = knowledge.get(i).split(",");
				for (int j = 0; j < strs.length; j++) {
					l.add(strs[j]);
				}
				threelist.add(l);
			}else {
				List<String> l1 = new ArrayList<String>();
				List<String> l2 = new ArrayList<String>();
				String[] items = knowledge.get(i).split(",");
				for (int j = 0; j < items.length; j++) {
				if (items[j].startsWith("1")) {//单词
						l1.add(items[j]);
					} else if (items[j].startsWith("2")) {//短语
						l2.add(items[j]);
					}
				}
				// Adding phrases before words puts phrases at index 1 and words at index 2 of
				// threelist, as the lookups below expect.
				threelist.add(l2);
				threelist.add(l1);
			}
		}
		
		link = new LinkedList<List<String>>();
		levellink = new LinkedList<Map<String,String>>();
		if (threelist.get(0).size() > 0) {//语法
			List<String> llllll = sql.doknowledge(threelist.get(0));
			if(llllll.size() >0){
				link.addAll(sql.getGrammaName(llllll));
				levellink.addAll(sql.getKnowledgeLevel(llllll));
			}
		}
		if (threelist.get(1).size()>0) {//短语
			List<String> llllll = sql.doknowledge(threelist.get(1));
			if(llllll.size()>0){
				link.addAll(sql.getPhraseName(llllll));
				levellink.addAll(sql.getKnowledgeLevel(llllll));
			}
		}
		if(threelist.get(2).size() > 0){//单词
			List<String> llllll = sql.doknowledge(threelist.get(2));
			if(llllll.size() > 0){
			link.addAll(sql.getWordName(llllll));
			levellink.addAll(sql.getKnowledgeLevel(llllll));
			}
		}
		
		/**
		 * 将知识点名称与掌握程度合并，等级大于69视为已掌握
		 */
		list = new ArrayList<Map<String,String>>();
		for (int i = 0; i < link.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			boolean b = true;
			map.put("Content", link.get(i).get(0));
			map.put("knowId", link.get(i).get(1));
			for (int j = 0; j < levellink.size(); j++) {
				// Only a level above 69 counts as mastered. A matching row with level "70" gives
				// 已掌握 and tlevel "70". Level "69", or no matching row, falls through to 未掌握 with
				// tlevel "0".
				if (levellink.get(j).get("knowledge_id").equals(link.get(i).get(1)) && Integer.parseInt(levellink.get(j).get("level")) > 69) {
					map.put("Score", "已掌握");
					map.put("tlevel", levellink.get(j).get("level"));
					b = false;
					break;
					}
			}
			if (b) {
				map.put("Score", "未掌握");
				map.put("tlevel", "0");
			} 
			list.add(map);
		}
		
		Log.i("tsfSQL", list.toString());
	}
	private void isadd() {
		if(list.size()>0){
			Knowledge_Sort(list);//排序
			lvTeachTarget.setVisibility(View.VISIBLE);
			rel_teach.setVisibility(View.GONE);
			showData();
		}else{
			lvTeachTarget.setVisibility(View.GONE);
			rel_teach.setVisibility(View.VISIBLE);
		}
	}
	private void initViews(View view) {
		lvTeachTarget = (ListView) view.findViewById(R.id.lv_teach);
		rel_teach = (RelativeLayout) view.findViewById(R.id.rel_teach);
		lvTeachTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				CheckResource check = new CheckResource(getActivity());
				// Type 16 and the item's knowledge type are passed to the resource check; the test
				// opens only if the callback reports success.
				check.checkAll(16, list.get(position).get("knowId"),(tknowledgetype(list.get(position).get("knowId"))+""), new DownFileOK() {
					@Override
					public void downOk(boolean isok) {
						if(isok){
							 start_prodialog();
							String ttype=tknowledgetype(list.get(position).get("knowId"))+"";
							String tId=list.get(position).get("knowId");
							String tlevel=list.get(position).get("tlevel");
							Log.i("OnItemClickListener", ttype+"---"+tId+"---"+tlevel);
							Intent intent = new Intent(getActivity(),TestActivity.class);
							intent.putExtra("testMode", 16);
							intent.putExtra("examMode", 7);
							intent.putExtra("knowledgeType", ttype);
							intent.putExtra("knowledgeId", tId);
							// tlevel is always numeric text here, either the stored level or "0",
							// so parseInt succeeds.
							intent.putExtra("level", Integer.parseInt(tlevel));
							startActivity(intent);
						}
					}
				});
			}
		});
		// Created on the main thread, so isadd and the dialog calls run on the UI thread after the
		// worker posts.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				isadd();
				end_prodialog();
			}
			
		};
	}
	
	/**
	 * 将集合list里面的内容按tlevel从小到大排序
	 * @param list
	 */
	private void Knowledge_Sort(List<Map<String, String>> list) {
		// Exchange sort, ascending by numeric tlevel. Whenever an earlier row has a higher level,
		// the two rows swap places, e.g. levels 80, 0, 75 become 0, 75, 80.
		for (int i = 0; i < list.size()-1; i++) {
			for (int j = i+1; j < list.size(); j++) {
				if (Integer.parseInt(list.get(i).get("tlevel")) > Integer.parseInt(list.get(j).get("tlevel"))) {
					Map<String, String> map1 = list.get(j);
					Map<String, String> map2 = list.get(i);
					 list.remove(i);
					 list.add(i,map1);
					 list.remove(j);
					 list.add(j,map2);
				}
			}
		}
	}
	
	  private int tknowledgetype(String know){
	          int ttype=3;
	          
	          // A type comes only from an 8-character id: prefix "1" gives 1 and "2" gives 2. A
	          // 9-character id or any other prefix gives 3.
	          if (know.startsWith("1") && know.length()==8) {
	                ttype=1;
	          }else if (know.startsWith("2") && know.length()==8){
	                ttype=2;
	          }else{
	                ttype=3;
	          }
	          return ttype;
	    }
	@Override
	public void onStop() {
		super.onStop();
		// Closes any progress dialog left open, including the one shown just before TestActivity
		// starts.
		end_prodialog();
	}
	
	/**
	 * 开始显示等待框
	 */
	private void start_prodialog() {
		progressdialog = new ProgressDialog(getActivity());
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressdialog.setTitle("跳转中...");
		progressdialog.setMessage("正在加载数据，请稍等");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();
	}
	
  /**
   * 关闭等待框
   */
	private void end_prodialog() {
		if (progressdialog != null) {
			progressdialog.dismiss();
			progressdialog = null;
		}
	}

}
