/*
 * Shows study statistics for the word set chosen by the version, grade and unit values kept in
 * SharedPreferences, and sends button presses up to the host activity. getBookUtil loads the word
 * rows, adds a "status" and a "level" entry to each row map, then fills the total, the three
 * per-status counts and the pie chart from those same maps. The shared listmap field is reused by
 * the detail dialog, which regroups the rows by level band and counts statuses within each band.
 * Data is reloaded after the title dialog returns 1 or when setDataChange is called.
 */
package com.brivetro.student1.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.utils.CakeView;
import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student1.utils.Recite_AddDialog;
import com.brivetro.student1.utils.Recite_AddTitleDialog;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Frag_Recite_syn extends Fragment implements Recite_AddTitleDialog.titleDialogLintener,Recite_AddDialog.Recite_AdddialogLintener {

	private TextView recite_syn_tv,recite_syn_back,recite_syn_tv1,recite_syn_tv2,recite_syn_tv3,recite_syn_tv4,
					 recite_syn_tv5,recite_syn_tv6,recite_syn_tv7;
	private RelativeLayout recite_syn_re1,recite_syn_re2;
	private Button recite_syn_bt1,recite_syn_bt2;
	private ReciteWords_SQL sql = new ReciteWords_SQL(getActivity());
	private ReciteWords_Assist assist = new ReciteWords_Assist();
	private CakeView recite_syn_cv;
	private SharedPreferences share;
	private List<Map<String,Object>> listmap;
	/**
	 * Indexed by versionId minus 1 in the range dialog, so a stored versionId of "1" picks the
	 * first entry; a value outside 1 to 6, or one that is not a number, throws when that dialog
	 * opens.
	 */
	private String[] temp_string = new String[]{"人教","外研","牛津","仁爱","上海牛津","鲁教"};
	private Recite_AddDialog adialog;
	private Recite_AddTitleDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_recitewords_syn, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		getBookUtil();
	}
	
	/**
	 * The steps run in a fixed order: getStatus and getLevel add the "status" and "level" keys
	 * that setData later reads. If either step is dropped, the counters and getCakeData hit a null
	 * value. Each run replaces listmap, so the detail dialog always sees the most recent load.
	 */
	private void getBookUtil(){
		listmap = sql.newgetWordInfo(share.Read_Data("versionId"),share.Read_Data("THE_GRADE_SAVE_WRITE"),assist.StringToList(share.Read_Data("THE_UNIT_SAVE_WRITE")));
		getStatus(listmap);
		getLevel(listmap);
		setData(listmap);
		
	}
	/**
	 * Takes maps that already hold "status" and "level". The total is the list size, so it also
	 * counts words whose status is not "0", "1" or "2", which the per-status counters leave out.
	 */
	private void setData(List<Map<String,Object>> tlistmap){
		setWordCount(tlistmap.size());
		getWordnum(tlistmap);
		getCakeData(tlistmap);
	}

	/**
	 * 获得单词的学习情况
	 * @param tlistmap
	 */
	private void getStatus(List<Map<String,Object>> tlistmap){
		// share is created again here even though findView already set it. The version id read
		// below therefore comes from a fresh SharedPreferences object.
		share = new SharedPreferences(getActivity());
		List<String> list = new ArrayList<String>();
		for(Map<String,Object> map:tlistmap){
			list.add(map.get("WordId").toString());
		}
		// The status rows are joined back to the word maps by WordId, and the Level column is
		// stored as "status". If several rows share one WordId, the last match wins, because the
		// inner loop does not stop at the first match.
		List<Map<String,String>> wordstatus = sql.getWordStatus(share.Read_Data("versionId"), list);
		for(int i=0;i<tlistmap.size();i++){
			String tt = tlistmap.get(i).get("WordId").toString();
			boolean b = true;
			for(int j=0;j<wordstatus.size();j++){
				String tb = wordstatus.get(j).get("WordId");
				if(tt.equals(tb)){
					tlistmap.get(i).put("status", wordstatus.get(j).get("Level"));
					b=false;
				}
			}
			if(b){//没有记录，状态就设为0
				tlistmap.get(i).put("status", "0");
			}
		}
	}

	/**
	 * 获得单词的level
	 * @param tlistmap
	 */
	private void getLevel(List<Map<String,Object>> tlistmap){
		List<String> list = new ArrayList<String>();
		for(Map<String,Object> map:tlistmap){
			list.add(map.get("WordId").toString());
		}
		List<Map<String,String>> wordlevel = sql.getWordLevel(list);
		for(int i=0;i<tlistmap.size();i++){
			String tt = tlistmap.get(i).get("WordId").toString();
			boolean b = true;
			for(int j=0;j<wordlevel.size();j++){
				String tb = wordlevel.get(j).get("WordId");
				if(tt.equals(tb)){
					tlistmap.get(i).put("level", wordlevel.get(j).get("Level"));
					b=false;
				}
			}
			if(b){//没有记录，level就设为0
				tlistmap.get(i).put("level", "0");
			}
		}
		
	}
	
	/**
	 * 获得所有单词level的分类
	 * @param tlistmap
	 */
	private void getCakeData(List<Map<String,Object>> tlistmap){
		int lowCount = 0;
		int midCount = 0;
		int highCount = 0;
		// Buckets: above 85 goes to highCount, 61 to 85 to midCount, 60 and below to lowCount. For
		// levels 90, 70, 60 and 0 this gives highCount=1, midCount=1, lowCount=2. A level that is
		// not an integer throws NumberFormatException.
		for(Map<String,Object> map:tlistmap){
			if(Integer.parseInt(map.get("level").toString())>85){
				highCount ++;
			}else if(Integer.parseInt(map.get("level").toString())>60){
				midCount++;
			}else{
				if(Integer.parseInt(map.get("level").toString())<=60){
					lowCount++;
				}
			}
		}
		setCakeView(lowCount, midCount, highCount);
	}

	/**
	 * 获得对应某一个level的单词们
	 * @param tlistmap
	 * @param i
	 * @return
	 */
	private List<Map<String,Object>> getlevelword(List<Map<String,Object>> tlistmap,int i){
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		for(Map<String,Object> map:tlistmap){
			switch (i) {
			case 1:
				if(Integer.parseInt(map.get("level").toString())>85){
					list.add(map);
				}
				break;
			case 2:
				if(Integer.parseInt(map.get("level").toString())>60 &&
				   Integer.parseInt(map.get("level").toString())<=85){
					list.add(map);
				}
				break;
			case 3:
				if(Integer.parseInt(map.get("level").toString())<=60){
					list.add(map);
				}
				break;

			default:
				break;
			}
		}
		return list;
	}
	
	/**
	 * 获得一组单词status的分类
	 * @param tlistmap
	 * @return:下标为0的是一般单词，下标为1的是重点单词，下标为2的是核心单词
	 */
	private List<Integer> getwordinfo(List<Map<String,Object>> tlistmap){
		List<Integer> list = new ArrayList<Integer>();
		int status0Count = 0;
		int status1Count = 0;
		int status2Count = 0;
		for(Map<String,Object> map:tlistmap){
			if(map.get("status").toString().equals("0")){
				status0Count++;
			}else if(map.get("status").toString().equals("1")){
				status1Count++;
			}else if(map.get("status").toString().equals("2")){
				status2Count++;
			}
		}
		list.add(status0Count);
		list.add(status2Count);
		list.add(status1Count);
		return list;
	}
	
	/**
	 * 设置CakeView的所画三块比例
	 * @param lowCount 第三种单词比例
	 * @param midCount	第二种单词比例
	 * @param highCount	第一种单词比例
	 */
	private void setCakeView(int lowCount,int midCount,int highCount){
		// The text colour is set before the data is handed over. The three counts are turned into
		// chart data by ReciteWords_Assist, and a new instance of it is made on every call.
		recite_syn_cv.setTextColor(Color.parseColor("#ffffff"));
		recite_syn_cv.setCakeData(new ReciteWords_Assist().getCakeView(lowCount, midCount, highCount));
	}
	/**
	 * 设置学情统计-总数的变化
	 * @param num
	 */
	private void setWordCount(int num){
		recite_syn_tv1.setText("学情统计：总数"+num);
	}
	
	/**
	 * 根据单词的status设置单词统计数量
	 * @param tlistmap
	 */
	private void getWordnum(List<Map<String,Object>> tlistmap){
		int status0Count = 0;
		int status1Count = 0;
		int status2Count = 0;
		for(Map<String,Object> map:tlistmap){
			if(map.get("status").toString().equals("0")){
				status0Count++;
			}else if(map.get("status").toString().equals("1")){
				status1Count++;
			}else if(map.get("status").toString().equals("2")){
				status2Count++;
			}
		}
		setWordnum(status0Count, status2Count, status1Count);
	}
	

	/**
	 * 向页面设置单词统计的数量
	 * @param num1 未学单词
	 * @param num2 核心单词
	 * @param num3 重点单词
	 */
	private void setWordnum(int num1,int num2,int num3){
		recite_syn_tv5.setText(num1+"个");
		recite_syn_tv6.setText(num2+"个");
		recite_syn_tv7.setText(num3+"个");
	}
	
	/**
	 * 将集合内的数字转换为对应的单元1,2,3,4,5
	 * @param list
	 * @return
	 */
	private String listToString(List<String> list){
		ReciteWords_Assist tAssist = new ReciteWords_Assist();
		List<String> tlist = new ArrayList<String>();
		for(int i=0;i<list.size();i++){
			tlist.add(tAssist.getBookUtil(list.get(i)));
		}
		return tlist.toString();
	}
	/**
	 * Fragment回调Activity的监听接口
	 *
	 */
	public interface SynInterface{
		void onSynListener(int index);
	}
	/**
	 * Fragment中单击事件触发，调用回调方法
	 * @param i
	 */
	private void onListener(int i){
		if(getActivity() instanceof SynInterface){
			((SynInterface)getActivity()).onSynListener(i);
		}
	}
	
	private void findView(){
		recite_syn_cv = (CakeView) getActivity().findViewById(R.id.recite_syn_cv);
		recite_syn_tv = (TextView) getActivity().findViewById(R.id.recite_syn_tv);
		recite_syn_tv1 = (TextView) getActivity().findViewById(R.id.recite_syn_tv1);
		recite_syn_tv2 = (TextView) getActivity().findViewById(R.id.recite_syn_tv2);
		recite_syn_tv3 = (TextView) getActivity().findViewById(R.id.recite_syn_tv3);
		recite_syn_tv4 = (TextView) getActivity().findViewById(R.id.recite_syn_tv4);
		recite_syn_tv5 = (TextView) getActivity().findViewById(R.id.recite_syn_tv5);
		recite_syn_tv6 = (TextView) getActivity().findViewById(R.id.recite_syn_tv6);
		recite_syn_tv7 = (TextView) getActivity().findViewById(R.id.recite_syn_tv7);
		recite_syn_re1 = (RelativeLayout) getActivity().findViewById(R.id.recite_syn_re1);
		recite_syn_re2 = (RelativeLayout) getActivity().findViewById(R.id.recite_syn_re2);
		recite_syn_bt1 = (Button) getActivity().findViewById(R.id.recite_syn_bt1);
		recite_syn_bt2 = (Button) getActivity().findViewById(R.id.recite_syn_bt2);
		recite_syn_back = (TextView) getActivity().findViewById(R.id.recite_syn_back);
		share = new SharedPreferences(getActivity());
		// Each clickable view gets its own listener instance, and the number passed in is the case
		// that frag_synOnClick.onClick runs.
		recite_syn_tv.setOnClickListener(new frag_synOnClick(1));
		recite_syn_re1.setOnClickListener(new frag_synOnClick(2));
		recite_syn_re2.setOnClickListener(new frag_synOnClick(3));
		recite_syn_bt1.setOnClickListener(new frag_synOnClick(4));
		recite_syn_bt2.setOnClickListener(new frag_synOnClick(5));
		recite_syn_back.setOnClickListener(new frag_synOnClick(6));
		String html = "<font color=\"#02c874\">一般</font>单词";
		recite_syn_tv2.setText(Html.fromHtml(html));
		html = "<font color=\"#ff8000\">重点</font>单词";
		recite_syn_tv3.setText(Html.fromHtml(html));
		html = "<font color=\"#d94600\">核心</font>单词";
		recite_syn_tv4.setText(Html.fromHtml(html));

	}
	/**
	 * 该Fragment中单击事件的监听类
	 *
	 */
	private class frag_synOnClick implements View.OnClickListener{
		private int num;
		public frag_synOnClick(int num){
			this.num=num;
		}
		@Override
		public void onClick(View v) {
			switch (num) {
			case 1://添加按钮
				// The dialog is given 1 as its identifier. setReturnListener reloads the data only
				// when the dialog reports back with 1.
				dialog = new Recite_AddTitleDialog(getActivity(), 1,Frag_Recite_syn.this);
				dialog.addDialog();
				break;
			case 2://单元的单击事件
				// The range text is built from the stored selection at click time. A change made
				// through the title dialog therefore shows here without any further refresh.
				String versionId = share.Read_Data("versionId");
				String GradeId = share.Read_Data("THE_GRADE_SAVE_WRITE");
				List<String> unitlist = new ReciteWords_Assist().StringToList(share.Read_Data("THE_UNIT_SAVE_WRITE"));
				adialog = new Recite_AddDialog(getActivity(),
						"查看范围", "版本："+temp_string[Integer.parseInt(versionId)-1]
						+"\n年级："+new ReciteWords_Assist().Grade_numtoclass(GradeId)
						+"\n单元："+listToString(unitlist),5, "确定", "取消", Frag_Recite_syn.this);
					adialog.addDialog();
				break;
			case 3://查看详情的单击事件
				// Passes the listmap field, which the last getBookUtil call set. Opening the
				// dialog does not query the database again.
				addDialog(listmap);
				break;

			case 4://开始背诵前的单击事件
				onListener(1);
				break;
			case 5://开始复习前的单击事件
				onListener(2);
				break;
			case 6://返回键
				// There is no break here, so control falls into default, which only breaks.
				onListener(3);
			default:
				break;
			}
			
		}
		
	}

	@Override
	public void setReturnListener(int num) {
		if(num==1){
			getBookUtil();
		}
	}
	@Override
	public void OnTureLintener(int num) {}
	@Override
	public void OnFalseLintener(int num) {}
	
	/**
	 * 查看详情（零掌握等）
	 * @param tlistmap
	 */
	private void addDialog(List<Map<String,Object>> tlistmap){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.recite_addworddialog, null, false);
		TextView worddialog_one_tv1 = (TextView) view.findViewById(R.id.worddialog_one_tv1);
		TextView worddialog_one_tv2 = (TextView) view.findViewById(R.id.worddialog_one_tv2);
		TextView worddialog_one_tv3 = (TextView) view.findViewById(R.id.worddialog_one_tv3);
		
		TextView worddialog_two_tv1 = (TextView) view.findViewById(R.id.worddialog_two_tv1);
		TextView worddialog_two_tv2 = (TextView) view.findViewById(R.id.worddialog_two_tv2);
		TextView worddialog_two_tv3 = (TextView) view.findViewById(R.id.worddialog_two_tv3);
		TextView worddialog_three_tv1 = (TextView) view.findViewById(R.id.worddialog_three_tv1);
		TextView worddialog_three_tv2 = (TextView) view.findViewById(R.id.worddialog_three_tv2);
		TextView worddialog_three_tv3 = (TextView) view.findViewById(R.id.worddialog_three_tv3);
		LinearLayout worddialog_lin1 = (LinearLayout) view.findViewById(R.id.worddialog_lin1);
		LinearLayout worddialog_lin2 = (LinearLayout) view.findViewById(R.id.worddialog_lin2);
		LinearLayout worddialog_lin3 = (LinearLayout) view.findViewById(R.id.worddialog_lin3);
		TextView worddialog_tv1 = (TextView) view.findViewById(R.id.worddialog_tv1);
		TextView worddialog_tv2 = (TextView) view.findViewById(R.id.worddialog_tv2);
		TextView worddialog_tv3 = (TextView) view.findViewById(R.id.worddialog_tv3);
		// The band sections are filled in order from lowest level to highest. For each band, the
		// total is the sum of getwordinfo's three counts, so words whose status is outside "0",
		// "1" and "2" are left out. For example, band 3 holding levels 0 and 40 with statuses 0
		// and 2 shows a total of 2, with counts 1, 1 and 0. A band with no words hides its row.
		List<Map<String,Object>> list = getlevelword(tlistmap, 3);
		List<Integer> intlist;
		if(list.size()>0){
			intlist = getwordinfo(list);
			worddialog_tv1.setText("零掌握："+(intlist.get(0)+intlist.get(1)+intlist.get(2)));
			worddialog_one_tv1.setText("一般："+String.valueOf(intlist.get(0))+"个");
			worddialog_one_tv2.setText("重点："+String.valueOf(intlist.get(1))+"个");
			worddialog_one_tv3.setText("核心："+String.valueOf(intlist.get(2))+"个");
		}else{
			worddialog_lin1.setVisibility(View.GONE);
		}
		
		list = getlevelword(tlistmap, 2);
		if(list.size()>0){
			intlist = getwordinfo(list);
			worddialog_tv2.setText("基本掌握："+(intlist.get(0)+intlist.get(1)+intlist.get(2)));
			worddialog_two_tv1.setText("一般："+String.valueOf(intlist.get(0))+"个");
			worddialog_two_tv2.setText("重点："+String.valueOf(intlist.get(1))+"个");
			worddialog_two_tv3.setText("核心："+String.valueOf(intlist.get(2))+"个");
		}else{
			worddialog_lin2.setVisibility(View.GONE);
		}
		
		list = getlevelword(tlistmap, 1);
		if(list.size()>0){
			intlist = getwordinfo(list);
			worddialog_tv3.setText("完全掌握："+(intlist.get(0)+intlist.get(1)+intlist.get(2)));
			worddialog_three_tv1.setText("一般："+String.valueOf(intlist.get(0))+"个");
			worddialog_three_tv2.setText("重点："+String.valueOf(intlist.get(1))+"个");
			worddialog_three_tv3.setText("核心："+String.valueOf(intlist.get(2))+"个");
		}else{
			worddialog_lin3.setVisibility(View.GONE);
		}
		// A new dialog is built on every click, and no reference to it is kept.
		new AlertDialog.Builder(getActivity()).setView(view).create().show();
	}

	/**
	 * 界面数据变化
	 */
	public void setDataChange(){
		getBookUtil();
	}
}
