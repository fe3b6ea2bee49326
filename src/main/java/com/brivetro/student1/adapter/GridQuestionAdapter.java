/*
 * Draws a grid of cards, each showing the name, num and level entries of a map, over a background
 * whose fill color is picked by position. Positions come in pairs that share a color: 0 and 1
 * match, 2 and 3 match, and so on through 19, and any later position reuses the color of 18 and
 * 19. The color is applied to the background drawable of the cell's container view, which must be
 * a GradientDrawable for the cast to succeed.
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

public class GridQuestionAdapter extends BaseAdapter {

	private List<Map<String, String>> strings;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds only the drawable most recently colored; each getView call overwrites it, so nothing
	 * depends on its value between calls.
	 */
	private GradientDrawable gd;

	public GridQuestionAdapter(List<Map<String, String>> strings,
			Context context) {
		this.strings = strings;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gv_question_item, null);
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
		// Recoloring runs on every bind because a recycled cell still carries the color of the
		// position it last showed. For example, a cell first shown at position 0 and reused at
		// position 4 is switched to the color of positions 4 and 5.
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
			gd.setColor(Color.parseColor("#b5b25c"));
			break;
		case 3:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#b5b25c"));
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
			gd.setColor(Color.parseColor("#96af54"));
			break;
		case 11:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#96af54"));
			break;
		case 12:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#5686b2"));
			break;
		case 13:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#5686b2"));
			break;
		case 14:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#b45757"));
			break;
		case 15:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#b45757"));
			break;
		case 16:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#5cb55c"));
			break;
		case 17:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#5cb55c"));
			break;
		case 18:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#8d61c2"));
			break;
		case 19:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#8d61c2"));
			break;

		// Positions past 19 keep the last pair's color, so in a grid of 25 cells positions 18
		// through 24 all share it.
		default:
			gd = (GradientDrawable) holder.view.getBackground();
			gd.setColor(Color.parseColor("#8d61c2"));
			break;
		}
		// The keys name, num and level supply the three labels, so each map needs all three for
		// the card to show full text.
		holder.tvTitle.setText(strings.get(position).get("name"));
		holder.tvNum.setText(strings.get(position).get("num"));
		holder.tvScore.setText(strings.get(position).get("level"));
		return convertView;
	}

	class ViewHolder {
		View view;
		TextView tvTitle;
		TextView tvNum;
		TextView tvScore;
	}
}
