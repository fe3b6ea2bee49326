/*
 * Shows grammar points in a list, each beside a value from a second list at the same index,
 * printed with a percent sign appended. The two lists are matched by position, so the second must
 * be at least as long as the first.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;

public class GrammarAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> grammars;
	private List<String> grammarsMaster;//掌握情况
	
	public GrammarAdapter(Context context,List<String> grammars,List<String> grammarsMaster) {
		this.context=context;
		this.grammars=grammars;
		this.grammarsMaster=grammarsMaster;
	}

	public int getCount() {
		return grammars.size();
	}

	public String getItem(int position) {
		return grammars.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String grammar=grammars.get(position);
		// Both values are read before the row is inflated or reused; a value of 75 shows as 75%.
		String master=grammarsMaster.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_grammar, null);
			holder=new ViewHolder();
			holder.tvGrammar=(TextView) convertView.findViewById(R.id.tvGrammar);
			holder.tvMaster=(TextView) convertView.findViewById(R.id.tvMaster);
			convertView.setTag(holder);
		}
		// The tag is read back in both cases, so a new row and a recycled one go through the same
		// binding.
		holder=(ViewHolder) convertView.getTag();
		holder.tvGrammar.setText(grammar);
		holder.tvMaster.setText(master+"%");
		return convertView;
	}

	class ViewHolder{
		TextView tvGrammar;
		TextView tvMaster;
	}
}
