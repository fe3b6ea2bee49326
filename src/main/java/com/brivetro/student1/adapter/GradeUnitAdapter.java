/*
 * Shows grade or unit codes as a list of labels, turning each code into display text through
 * GetData according to mode, and styles each row as checked or unchecked from a parallel list of
 * flags. The caller passes both lists in, and setItemCheckState changes the flag list in place
 * before asking the list to redraw, so getView picks up the new state. In mode 1 a tap selects
 * only the tapped row; in mode 2 each row toggles on its own.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brivetro.student1.utils.GetData;
import com.brivetro.student11.R;

import java.util.List;

public class GradeUnitAdapter extends BaseAdapter implements ListAdapter {
	private Context context;
	private int mode;//1.年级|2.单元
	private List<String> gradeunits;
	/**
	 * Parallel to gradeunits: the flag at index i decides the style of row i, so both lists must
	 * be at least as long as any position getView reads.
	 */
	private List<Boolean> isSelects;
	
	public GradeUnitAdapter(Context context,int mode,List<String> gradeunits,List<Boolean> isSelects) {
		this.context=context;
		this.mode=mode;
		this.gradeunits=gradeunits;
		this.isSelects=isSelects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyGradeUnitViewHolder holder;
		// Reuses a recycled row and its holder when one is given, so findViewById runs only when a
		// row is first inflated.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.list_gradeunitadapter, null);
			holder=new MyGradeUnitViewHolder();
			holder.tv=(TextView) convertView.findViewById(R.id.tv_gradeunit);
			convertView.setTag(holder);
		}else{
			holder=(MyGradeUnitViewHolder) convertView.getTag();
		}
		String string=gradeunits.get(position);
		// Any mode other than 1 or 2 shows the raw code unchanged.
		switch (mode) {
		case 1:
			string=GetData.Grade_numtoclass(string);
			break;
		case 2:
			string=GetData.Util_numtoutil(string);
			break;

		default:
			break;
		}
		holder.tv.setText(string);
		if(isSelects.get(position)){
			setColor(holder.tv,"#0fa2ff", R.drawable.shape_tk_gradeunit_checked);
		}else{
			setColor(holder.tv, "#666666", R.drawable.shape_tk_gradeunit_uncheck);
		}
		return convertView;
	}
	
	private void setColor(TextView tv,String colorString,int resid){
		tv.setTextColor(Color.parseColor(colorString));
		tv.setBackgroundResource(resid);
	}
	
	/**
	 * In mode 1, tapping index 2 of four rows leaves the flags false, false, true, false. In mode
	 * 2 only the tapped flag flips, so tapping it twice restores it. Other modes change no flags
	 * but still trigger a redraw.
	 */
	public void setItemCheckState(int pos){
		switch (mode) {
		case 1:
			for(int i=0;i<isSelects.size();i++){
				if(i==pos){
					isSelects.set(i, true);
				}else{
					isSelects.set(i, false);
				}
			}
			break;
		case 2:
			if(isSelects.get(pos)){
				isSelects.set(pos, false);
			}else{
				isSelects.set(pos, true);
			}
			break;

		default:
			break;
		}
		// The redraw is needed because getView reads the flags only when rows are bound.
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.gradeunits.size();
	}

	public String getItem(int position) {
		return this.gradeunits.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	class MyGradeUnitViewHolder {
		TextView tv;
	}
}
