/*
 * Lists reviewed word questions, one row per Recite_Question, showing its word, a label for its
 * question style, and its current level beside its starting level. An up or down icon shows the
 * direction of change. returnStyle turns style codes into labels. The holder and the current
 * question are instance fields, overwritten on each getView call.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student11.R;

import java.util.LinkedList;

public class Word_Homework_Record_Adapter extends BaseAdapter{
	private LayoutInflater inflater;
	private LinkedList<Recite_Question> tQuestionList;
	private viewHolder holder;
	/**
	 * The question bound by the latest getView call.
	 */
	private Recite_Question tquestion;

	public Word_Homework_Record_Adapter(Context context,LinkedList<Recite_Question> tquestionlist){
		this.tQuestionList=tquestionlist;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tQuestionList.size();
	}

	@Override
	public Object getItem(int position) {
		return tQuestionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		tquestion=tQuestionList.get(position);
		holder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_word_homework_record, null);
			holder=new viewHolder();
			holder.tv1=(TextView)convertView.findViewById(R.id.list_word_homework_record_tv1);
			holder.tv2=(TextView)convertView.findViewById(R.id.list_word_homework_record_tv2);
			holder.tv3=(TextView)convertView.findViewById(R.id.list_word_homework_record_tv3);
			holder.img=(ImageView)convertView.findViewById(R.id.list_word_homework_record_img);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		holder.tv1.setText(tquestion.getWordtext());
		holder.tv2.setText(returnStyle(tquestion.getRstyle()));
		// Example: level 80 with a start of 60 gives "80%(60%)" and, below, the level_up icon.
		holder.tv3.setText(tquestion.getTlevel()+"%("+tquestion.getStartlevel()+"%)");
		// For equal levels, the image is cleared with resource 0, so a recycled row does not keep
		// an earlier arrow.
		if(tquestion.getTlevel()>tquestion.getStartlevel()){
			holder.img.setImageResource(R.drawable.level_up);
		}else if(tquestion.getTlevel()<tquestion.getStartlevel()){
			holder.img.setImageResource(R.drawable.level_down);
		}else if(tquestion.getTlevel()==tquestion.getStartlevel()){
			holder.img.setImageResource(0);
		}
		return convertView;
	}

	/**
	 * Maps codes 1 to 10 to Chinese grammar labels; for example, 3 gives "过去式" (past tense) and 10
	 * gives "中文释义" (Chinese meaning). Any other code, including 0 or a negative, returns the
	 * initial "#**#".
	 */
	private String returnStyle(int style){
		String rstyle="#**#";
		switch (style) {
		case 1:
			rstyle="比较级";
			break;
		case 2:
			rstyle="最高级";
			break;
		case 3:
			rstyle="过去式";
			break;
		case 4:
			rstyle="过去分词";
			break;
		case 5:
			rstyle="复数";
			break;
		case 6:
			rstyle="现在分词";
			break;
		case 7:
			rstyle="第三人称单数";
			break;
		case 8:
			rstyle="同义词";
			break;
		case 9:
			rstyle="反义词";
			break;
		case 10:
			rstyle="中文释义";
			break;
		default:
			break;
		}
		return rstyle;
	}

	private class viewHolder{
		private TextView tv1,tv2,tv3,tv4;
		private ImageView img;
	}
}
