/*
 * Loads the test papers for the version, grade and unit held in SharedPreferences from the local
 * database on a worker thread, adds score data to each paper, regroups the papers by kind and
 * shows them in a list, or shows an empty-state layout when there are none. add() starts a load
 * only after onCreateView, onActivityCreated and a visible user hint have all set their flags. It
 * then shows a progress dialog and runs testThread, which calls setData and messages the handler
 * built in findview. That handler fills the views through isadd and closes the dialog. Adapter
 * clicks come back through onClick.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brivetro.student1.activity.ExamineKnowledgeActivity;
import com.brivetro.student1.activity.Speak_practiceActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.adapter.Frag_test_Adapter;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentTest extends Fragment implements Frag_test_Adapter.Frag_test_Listener {
	
	private ListView frag_test_lv;
	private RelativeLayout frag_test_rel;
	private List<Map<String, String>> listmap = new ArrayList<Map<String, String>>();
	private ReciteWords_SQL sql = new ReciteWords_SQL(getActivity());
	private Handler handler;
	private Map<String, String> map;
	private Frag_test_Adapter adapter;
	private com.brivetro.student1.utils.SharedPreferences share;
	private Intent intent;
	/**
	 * Each of these three flags is set by its own lifecycle callback, and each callback then calls
	 * add(), so the load starts on whichever of the three events arrives last.
	 */
	private boolean isonCreate = false;
	private boolean isUser = false;
	private boolean isActivity = false;
	private Map<String, String> tmap;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test, null);
		isonCreate = true;
		add();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findview();
		isActivity = true;
		add();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			isUser = true;
		}else{
			isUser = false;
		}
		add();
	}
	/**开启线程
	 * 
	 */
	protected void add(){
		if(isActivity&&isonCreate&&isUser){
			start_prodialog("", "");
			new testThread().start();
			// Clearing isActivity means that hiding and showing the fragment again does not start
			// a second load until onActivityCreated runs again.
			isActivity = false;
		}
	}
	/**根据所选单元名称获得paperID,在SQL中查询试卷信息
	 * 
	 */
	private void setData() {
		share = new com.brivetro.student1.utils.SharedPreferences(getActivity());
		// The query result replaces listmap, and the loop below adds score, time, knownum and
		// average to each paper map in place.
		listmap = sql.getPaperUnit_info(share.Read_Data("versionId"), share.Read_Data("gradeId"), share.Read_Data("unitId"));
		/**为每份试卷补充得分情况（score）,时间（time）,正确率（knownum），
		 * 平均分（average）
		 */
			if(listmap.size()>0){
				for (int i = 0; i < listmap.size(); i++) {
					// PaperKind 0 maps to type 1, and any kind above 0 maps to type 2; the type
					// selects how the score data is looked up.
					int type =	returnPapertype(listmap.get(i));
					map = sql.getPaperIdinfomation(listmap.get(i).get("PaperId"),type);
					listmap.get(i).put("score", map.get("score"));
					listmap.get(i).put("time", map.get("time"));
					listmap.get(i).put("knownum", map.get("knownum"));
					listmap.get(i).put("average", map.get("average"));
				}
				// Regrouping can reorder papers and drops any whose kind is not 0 to 3, so listmap
				// afterwards no longer matches the query order.
				listmap = setPaperName(listmap);
		}
	}
	/**判断是否有值，根据listmap数据值显示不同的图片、文字信息
	 * 
	 */
	private void isadd(){
		if(listmap.size()>0){
			Log.i(">>>>>>>>>", listmap.toString());
			frag_test_rel.setVisibility(View.GONE);
			frag_test_lv.setVisibility(View.VISIBLE);
			setlistviewAdapter();
		}else{
			frag_test_rel.setVisibility(View.VISIBLE);
			frag_test_lv.setVisibility(View.GONE);
		}
	}
	/**设置ListView的Adapter
	 * 
	 */
	private void setlistviewAdapter(){
		// The adapter gets the regrouped listmap, so the position it passes to onClick indexes
		// this same list.
		adapter = new Frag_test_Adapter(listmap, getActivity(), this);
		frag_test_lv.setAdapter(adapter);
	}
	/**为List中数据服务，根据数据里的PaperKind属性，
	 * 在List中加入新数据名称newPaperName，同时加笔试卷、人机对话卷等分类
	 * @param listmap
	 * @return
	 */
	private List<Map<String, String>> setPaperName(List<Map<String, String>> listmap){
		// Groups are appended in kind order 0, 2, 1, 3; for example kinds [1,0,3,0] come out as
		// [0,0,1,3], with the two kind-0 papers keeping their relative order.
		List<Map<String, String>> newlistmap = new ArrayList<Map<String,String>>();
		List<Map<String, String>> list = setPaperKind(listmap, 0);
		if(list!=null&&list.size()>0){
			addPaperName(list, 0);
			newlistmap.addAll(list);
		}
		list = setPaperKind(listmap, 2);
		if(list!=null&&list.size()>0){
			addPaperName(list, 2);
			newlistmap.addAll(list);
		}
		list = setPaperKind(listmap, 1);
		if(list!=null&&list.size()>0){
			addPaperName(list, 1);
			newlistmap.addAll(list);
		}
		list = setPaperKind(listmap, 3);
		if(list!=null&&list.size()>0){
			addPaperName(list, 3);
			newlistmap.addAll(list);
		}
		return newlistmap;
	}
	/**给List中分出试卷类别，根据int值不同放到不同List中（相同PaperKind）
	 * @param tlistmap
	 * @param num
	 * @return
	 */
	private List<Map<String, String>> setPaperKind(List<Map<String, String>> tlistmap,int num){
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		for (Map<String, String> map : tlistmap) {
			// Matches PaperKind as a string against the decimal form of num, and requires every
			// map to carry a PaperKind value.
			if(map.get("PaperKind").equals(num+"")){
				list.add(map);
			}
		}
		return list;
	}
	/**为List中新加数据newPaperName，同时加笔试卷、人机对话卷等分类，看PaperKin确定加什么
	 * @param tlistmap
	 * @param num
	 */
	private void addPaperName(List<Map<String, String>> tlistmap,int num){
		for (int i = 0; i < tlistmap.size(); i++) {
			// Numbering restarts at 1 within each group, so the second kind-0 paper is named
			// "笔试自测卷2"; ExWritten is "0" only for kind 0 and "1" for the rest.
			tlistmap.get(i).put("newPaperName", returntname(num)+(i+1));
			if(num==0){
				tlistmap.get(i).put("ExWritten", "0");
			}else{
				tlistmap.get(i).put("ExWritten", "1");
			}
		}
	}
	/**给出int型分类，看值之后确定String值
	 * @param num
	 * @return
	 */
	private String returntname(int num){
		// A num outside 0 to 3 leaves the name prefix empty.
		String name = "";
		switch (num) {
		case 0:name = "笔试自测卷";
			break;
		case 1:name = "听力自测卷";
			break;
		case 2:name = "口语自测卷";
			break;
		case 3:name = "人机对话自测卷";
			break;
		default:
			break;
		}
		return name;
	}
	/**通过Map中PaperKind值，返回int量值
	 * @param map
	 * @return 1或者2
	 */
	private int returnPapertype(Map<String, String> map){
		// Integer.parseInt throws NumberFormatException if PaperKind is not a decimal integer.
		int kind = Integer.parseInt(map.get("PaperKind"));
		return kind>0?2:1;
	}


	/**根据布局ID初始化界面
	 * 
	 */
	private void findview() {
		// The views are looked up in the activity's layout, so this runs from onActivityCreated;
		// the Handler created here receives testThread's message on the thread that called
		// findview.
		frag_test_lv = (ListView)getActivity().findViewById(R.id.frag_test_lv);
		frag_test_rel = (RelativeLayout)getActivity().findViewById(R.id.frag_test_rel);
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
	 * 接收Adapter传来的值，判断是哪个；条件值，做出反应（显示详细试卷内容）
	 * （FragmentTest）
	 */
	@Override
	public void onClick(int num,int position) {
		// position is an index into the regrouped listmap that the adapter shows.
		tmap = listmap.get(position);
		Log.i("Frag_test_Adapter", "listmap："+tmap.toString());
		// num 1 opens the paper's detail screen, and num 2 starts a test after the paper's
		// resources are checked.
		if(num==1){
			intent = new Intent();
			/**笔试卷跳转ExamineKnowledgeActivity，其余跳转Speak_practiceActivity，
			 * 跳转内容为PaperId
			 */
			if(tmap.get("ExWritten").equals("0")){
				intent.setClass(getActivity(), ExamineKnowledgeActivity.class);
				intent.putExtra("PaperId", tmap.get("PaperId"));
			}else if(tmap.get("ExWritten").equals("1")){
				intent.setClass(getActivity(), Speak_practiceActivity.class);
				intent.putExtra("PaperId", tmap.get("PaperId"));
			}
			startActivityForResult(intent, 1);
		}else if(num==2){
			CheckResource cr = new CheckResource(getActivity());
			// TestActivity opens only when the resource check reports success; ExWritten is parsed
			// and sent to it as an int.
			cr.checkAll(3, tmap.get("PaperId"), new DownFileOK() {
				
				@Override
				public void downOk(boolean isOk) {
					if(isOk){
						// This dialog stays open until onStop dismisses it, which happens once
						// TestActivity covers this screen.
						start_prodialog("", "");
						Intent intent = new Intent();
						intent.putExtra("testMode", 3);
						intent.putExtra("examMode", 9);
						intent.putExtra("PaperId", tmap.get("PaperId"));
						intent.putExtra("ExWritten", Integer.parseInt(tmap.get("ExWritten")));
						intent.setClass(getActivity(), TestActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**添加一个子线程，查询试卷信息。用Message来通知handler更新界面
	 */
	private class testThread extends Thread{
		@Override
		public void run() {
			// setData touches only data here, and all view changes wait for the handler message.
			super.run();
			setData();
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	private ProgressDialog progressdialog = null;

	/**
	 * add() and onClick pass empty strings, so the default title and message shown below are the
	 * ones displayed.
	 */
	private void start_prodialog(String title, String message) {
		progressdialog = new ProgressDialog(getActivity());
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (title.length() > 0)
			progressdialog.setTitle(title);
		else
			progressdialog.setTitle("跳转中...");
		if (message.length() > 0)
			progressdialog.setMessage(message);
		else
			progressdialog.setMessage("正在加载数据，请稍等");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();
	}

	/**
	 * Nulling the field after dismissal means later calls, such as the call from onStop, do
	 * nothing.
	 */
	private void end_prodialog() {
		if (progressdialog != null) {
			progressdialog.dismiss();
			progressdialog = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closes any open loading dialog when the fragment stops.
		end_prodialog();
	}


}
