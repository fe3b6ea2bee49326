/*
 * Renders a list of test papers, each row being a map of strings. A "bool" value of "t" expands
 * the row and fills in details loaded from the ReciteWords_SQL helper, and "f" collapses it. The
 * exam code chosen at construction sets the first button's label and is passed to the detail
 * query. Button taps are wrapped in TestpaperonClick objects that carry a button number and the
 * row position. These are forwarded to the caller's TestPaperLintener, so the caller decides what
 * each button does.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.utils.ReciteWords_SQL;
import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class Test_Paper_ListviewAdapter extends BaseAdapter {
	/**
	 * Created in the constructor from the context; getView uses it for a detail lookup each time
	 * an expanded row is bound.
	 */
	private ReciteWords_SQL sql;
	private List<Map<String, String>> listmap;
	private Context context;
	/**
	 * Receives the button number and row position for taps on either row button.
	 */
	private TestPaperLintener testpaperlintener;
	private viewHolder holder;
	private TextPaint tp;
	/**
	 * 1 and 2 choose the first button's text, and the same value is passed to the detail query;
	 * any other value leaves that text as it already is.
	 */
	private int exam;
	/**
	 * Holds the detail map fetched for the row being bound, and is set back to null after use.
	 */
	private Map<String, String> map=null;
	public Test_Paper_ListviewAdapter(List<Map<String, String>> listmap,Context context,TestPaperLintener testpaperlintener,int exam) {
		this.listmap=listmap;
		this.context=context;
		this.testpaperlintener=testpaperlintener;
		this.exam=exam;
		sql=new ReciteWords_SQL(context);
	}
	
	@Override
	public int getCount() {
		return listmap.size();
	}

	@Override
	public Object getItem(int position) {
		return listmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.test_paper_listview, null);
			holder=new viewHolder();
			holder.test_paper_list_body=(LinearLayout)convertView.findViewById(R.id.test_paper_list_body);
			holder.test_paper_list_leftimg=(ImageView)convertView.findViewById(R.id.test_paper_list_leftimg);
			holder.test_paper_list_name=(TextView)convertView.findViewById(R.id.test_paper_list_name);
			holder.test_paper_list_title=(LinearLayout)convertView.findViewById(R.id.test_paper_list_title);
			holder.test_paper_list_tv1=(TextView)convertView.findViewById(R.id.test_paper_list_tv1);
			holder.test_paper_list_tv2=(TextView)convertView.findViewById(R.id.test_paper_list_tv2);
			holder.test_paper_list_tv3=(TextView)convertView.findViewById(R.id.test_paper_list_tv3);
			holder.test_paper_list_tv4=(TextView)convertView.findViewById(R.id.test_paper_list_tv4);
			holder.test_paper_list_tv5=(TextView)convertView.findViewById(R.id.test_paper_list_tv5);
			holder.test_paper_list_bt1=(TextView)convertView.findViewById(R.id.test_paper_list_bt1);
			holder.test_paper_list_bt2=(TextView)convertView.findViewById(R.id.test_paper_list_bt2);
			holder.test_paper_list_tv_true=(TextView)convertView.findViewById(R.id.test_paper_list_tv_true);
			holder.test_paper_list_toptv=(RelativeLayout)convertView.findViewById(R.id.test_paper_list_toptv);
			holder.test_paper_list_num=(TextView)convertView.findViewById(R.id.test_paper_list_num);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		// Integer addition happens before string concatenation, so position 0 shows "1、".
		holder.test_paper_list_num.setText(position+1+"、");
		holder.test_paper_list_name.setText(listmap.get(position).get("PaperName"));
		// Each row map needs non-null "bool" and "Application" values, since equals is called on
		// them.
		if(listmap.get(position).get("bool").equals("t")){
			holder.test_paper_list_body.setVisibility(View.VISIBLE);
			holder.test_paper_list_leftimg.setImageResource(R.drawable.triangle_blue);
			setTextView(holder.test_paper_list_name, true);
			setTextView(holder.test_paper_list_num, true);
			
			// 获取试卷的信息：总分、预计用时、练习次数、知识点数、平均得分.
			map = sql.getPaperIdinfomation(listmap.get(position).get("PaperId"), exam);
			// When the lookup returns null, the five detail text views are not updated.
			if(map!=null){
				holder.test_paper_list_tv1.setText("试卷总分：" + map.get("score") + "分");
				holder.test_paper_list_tv2.setText("预计用时：" + map.get("time") + "分钟");
				holder.test_paper_list_tv3.setText("练习次数：" + map.get("times") + "次");
				holder.test_paper_list_tv4.setText("知识点数："+map.get("knownum"));
				holder.test_paper_list_tv5.setText("平均得分："+map.get("average")+"分");
				// Cleared so that no later bind can read this row's details.
				map=null;
			}
		}else if(listmap.get(position).get("bool").equals("f")){
			holder.test_paper_list_body.setVisibility(View.GONE);
			holder.test_paper_list_leftimg.setImageResource(R.drawable.triangle_grey);
			setTextView(holder.test_paper_list_name, false);
			setTextView(holder.test_paper_list_num, false);
		}
		
		if(exam==1){
			holder.test_paper_list_bt1.setText("查看知识点");
		}else if(exam==2){
			holder.test_paper_list_bt1.setText("查看练习记录");
		}
		
		// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
		// between papers.
		if(listmap.get(position).get("Application").equals("1")){
			holder.test_paper_list_tv_true.setVisibility(View.VISIBLE);
		}else{
			holder.test_paper_list_tv_true.setVisibility(View.INVISIBLE);
		}
		
		
		// The top header area shows only above the first row.
		if(position==0){
			holder.test_paper_list_toptv.setVisibility(View.VISIBLE);
		}else{
			holder.test_paper_list_toptv.setVisibility(View.GONE);
		}

		// A new listener is attached on each bind and replaces the previous one, so a recycled
		// view always reports its current position.
		holder.test_paper_list_bt1.setOnClickListener(new TestpaperonClick(1, position));
		holder.test_paper_list_bt2.setOnClickListener(new TestpaperonClick(2, position));
		return convertView;
	}

	// 修改字体显示格式.
	private void setTextView(TextView textview,boolean bool){
		if(bool){
			textview.setTextColor(Color.parseColor("#0fa2ff"));
			tp = textview.getPaint();
			tp.setFakeBoldText(true);
		}else{
			textview.setTextColor(Color.parseColor("#323232"));
			tp = textview.getPaint();
			tp.setFakeBoldText(false);
		}
	}
	
	private class myThread extends Thread{
		private String paperId;
		public myThread(String paperId){
			this.paperId=paperId;
		}
		public void run() {
			super.run();
			sql.getPaperIdinfomation(paperId,exam);
		}
		
	}
	private class viewHolder{
		ImageView test_paper_list_leftimg;
		TextView test_paper_list_name;
		LinearLayout test_paper_list_title;
		TextView test_paper_list_tv1;
		TextView test_paper_list_tv2;
		TextView test_paper_list_tv3;
		TextView test_paper_list_tv4;
		TextView test_paper_list_tv5;
		TextView test_paper_list_bt1;
		TextView test_paper_list_bt2;
		TextView test_paper_list_tv_true;
		LinearLayout test_paper_list_body;
		RelativeLayout test_paper_list_toptv;
		TextView test_paper_list_num;
	}

	private class TestpaperonClick implements View.OnClickListener{
		/**
		 * i is the button number, which getView passes as 1 or 2; position is the row index at
		 * bind time.
		 */
		private int i,position;
		
		public TestpaperonClick(int i,int position){
			this.i=i;
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			// Both cases forward the same call with the stored values; any other number does
			// nothing.
			switch (i) {
			case 1:
				testpaperlintener.linearOnClick(i, position);
				break;
			case 2:
				testpaperlintener.linearOnClick(i, position);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Implemented by the list's owner; i is 1 for the first button and 2 for the second.
	 */
	public interface TestPaperLintener{
		void linearOnClick(int i,int position);
	}
}
