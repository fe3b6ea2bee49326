/*
 * Builds grid cards for written questions from a list of maps, showing the text, num and level
 * entries of each, over a GradientDrawable background colored by position. Positions 0 through 11
 * form six pairs that share a color, and every position from 12 on gets one default color. The
 * inflater is obtained from the context each time a new cell is created.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class GridWrittenQuestionAdapter extends BaseAdapter {

	private List<Map<String, String>> strings;
	private Context context;
	private GradientDrawable gd;

	public GridWrittenQuestionAdapter(List<Map<String, String>> strings,
			Context context) {
		this.strings = strings;
		this.context = context;
	}

	public int getCount() {
		return strings.size();
	}

	public Object getItem(int position) {
		return strings.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The item is fetched before inflation so both branches bind the same map; its title comes
		// from the key text, not name.
		Map<String, String> item = strings.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gv_written_question_item, null);
			holder = new ViewHolder();
			holder.view = convertView.findViewById(R.id.rl_frag_question);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_frag_question);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_frag_question_1);
			holder.tvScore = (TextView) convertView
					.findViewById(R.id.tv_frag_question_2);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Every bind sets the fill, since a recycled cell keeps the color of its previous
		// position.
		switch (position) {
		case 0:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#6fb689"));
			break;
		case 1:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#6fb689"));
			break;
		case 2:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#b5b26c"));
			break;
		case 3:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#b5b26c"));
			break;
		case 4:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#d29068"));
			break;
		case 5:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#d29068"));
			break;
		case 6:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#69b9b1"));
			break;
		case 7:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#69b9b1"));
			break;
		case 8:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#dc6c96"));
			break;
		case 9:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#dc6c96"));
			break;
		case 10:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#96ae54"));
			break;
		case 11:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#96ae54"));
			break;

		// From position 12 on, every cell shares this color; with 14 cells, positions 12 and 13
		// both land here.
		default:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#6595c1"));
			break;
		}
		holder.tvTitle.setText(item.get("text"));
		holder.tvNum.setText(item.get("num"));
		holder.tvScore.setText(item.get("level"));
		return convertView;
	}

	class ViewHolder {
		View view;
		TextView tvTitle;
		TextView tvNum;
		TextView tvScore;
	}
}
