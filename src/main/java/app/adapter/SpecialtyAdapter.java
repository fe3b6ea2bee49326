/*
 * Feeds a list of specialty items, each row showing the name, test count, user level, a color
 * swatch, and micro-lecture and state buttons. getView inflates a row once and keeps its views in
 * a SpecialtyHolder stored as the view's tag, then refreshes the values on every call. A tap on
 * the state button goes to the OnItemClickListener set through setOnItemClickListener. A tap on
 * the micro-lecture button saves this item's parameters to shared preferences and opens
 * MicroQuestionWytActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroQuestionWytActivity;
import com.brivetro.student1.entity.SmartSpecialtyBean;

import java.util.List;

public class SpecialtyAdapter extends BaseAdapter {
	/**
	 * Handed to the micro-lecture screen as single_type.
	 */
	private int type;
    private Context context;
    private List<SmartSpecialtyBean.ItemsBean> items; 
    private LayoutInflater inflater;
    
    // 每两项换一种颜色，超出范围时使用最后一种
    private String getColor(int position) {
        // Two consecutive positions share a color: 0 and 1 give the first entry, and 18 and 19
        // give the tenth. From position 20 on, i is 10 or more and the fallback is returned.
        String[] c = {"#6fb689", "#b5b25c", "#d29068", "#69b9b1", "#dc6c96", "#96af54", "#5686b2", "#b45757", "#5cb55c", "#8d61c2"};
        int i = position / 2;
        return 10 > i ? c[i] : "#8d61c2";
    }

    static class SpecialtyHolder {
        View colorView;
        TextView nameView;
        TextView countView;
        TextView levelView;
        TextView weikeView;
        TextView stateView;
    }
    
    public SpecialtyAdapter(List<SmartSpecialtyBean.ItemsBean> infos, Context context, int type) {
        this.items = infos;
        this.context = context;
        this.type=type;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SmartSpecialtyBean.ItemsBean bean = this.items.get(position);

        SpecialtyHolder holder = null;
        if (view == null) {
            this.inflater = LayoutInflater.from(this.context);
            view = this.inflater.inflate(R.layout.item_smart_specialty, null);
            holder = new SpecialtyHolder();
            holder.colorView =  view.findViewById(R.id.view_smart_print_color);
            holder.nameView = (TextView) view.findViewById(R.id.tv_specialty_name);
            holder.countView = (TextView) view.findViewById(R.id.tv_specialty_count);
            holder.levelView = (TextView) view.findViewById(R.id.tv_specialty_level);
            holder.weikeView = (TextView) view.findViewById(R.id.tv_smart_specialty_weike);
            holder.stateView = (TextView) view.findViewById(R.id.smart_specialty_state);
            
            // 修改颜色
            GradientDrawable viewBackground = (GradientDrawable) holder.colorView.getBackground();
            viewBackground.setColor(Color.parseColor(getColor(position)));
            view.setTag(holder);
        }
        
        // Read back from the tag on both paths, so new and recycled rows go through the same
        // binding below.
        holder = (SpecialtyHolder) view.getTag();
        holder.nameView.setText(bean.getName());
        holder.countView.setText(bean.getTestCount());
        // Joined with an empty string so the level is shown as text whatever its type.
        holder.levelView.setText("" + bean.getUserLevel());
        holder.weikeView = (TextView) view.findViewById(R.id.tv_smart_specialty_weike);// 微课
        holder.stateView = (TextView) view.findViewById(R.id.smart_specialty_state);
        // Hidden when the item has no weike list or an empty one.
        if (this.items.get(position).getWeikes() == null || this.items.get(position).getWeikes().size() == 0) {
            holder.weikeView.setVisibility(View.GONE);
        } else {
            holder.weikeView.setVisibility(View.VISIBLE);
        }

        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnItemClickListener must be called before a
                // state button is tapped.
                itemClickListener.onItemClick(v, position);
            }
        });
        holder.weikeView.setOnClickListener(new View.OnClickListener() {// 微课
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroQuestionWytActivity.class);
                // The extra holds the row position, not an item id.
                intent.putExtra("weikes", position);
                SharedPreferences.Editor edit = context.getSharedPreferences("QuestionWeikePracticeParametro", Context.MODE_PRIVATE).edit();
                edit.putInt("single_type", type);
                edit.putString("main_type", bean.getMainType());
                edit.putString("SmartSpecialtyId", bean.getId());
                edit.putBoolean("fromQuestion", true);
                // commit writes synchronously, so the values are stored before the activity starts
                // and reads them.
                edit.commit();
                context.startActivity(intent);
            }
        });
        return view;
    }

    // 处理点击事件
    public OnItemClickListener itemClickListener; //回调接口

    // 接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 暴露给外部使用的方法
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

}
