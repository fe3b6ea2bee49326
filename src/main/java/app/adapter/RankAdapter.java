/*
 * Shows ranking rows built from maps holding a "name" string and "num" and "level" integers; the
 * level is displayed with a percent sign. Each row's bar is tinted from a ten-color palette chosen
 * by row position when the row view is first inflated.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.List;
import java.util.Map;

public class RankAdapter extends BaseAdapter {

    private List<Map<String,Object>> data;
    private LayoutInflater inflater;
    private Context context;

    public RankAdapter(List<Map<String, Object>> data, Context context) {
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are paired onto colors: positions 0 and 1 get the first entry, 2 and 3 the second, and
     * position 20 and above fall back to the last entry.
     */
    private String setItemColor(int position)
    {
        String[] colors={"#6fb689","#b5b25c", "#d29068", "#69b9b1", "#dc6c96", "#96af54", "#5686b2", "#b45757", "#5cb55c", "#8d61c2"};

        int colorLength=10;

        int indexColor=position/2;
        String color=indexColor<colorLength?colors[indexColor]:"#8d61c2";

        return color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String,Object> rank=data.get(position);
        RankViewHolder holder;

        if(convertView == null)
        {
            // The inflater is created lazily here from the context passed to the constructor.
            inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.item_rank_list,null);

            holder=new RankViewHolder();
            holder.bar=convertView.findViewById(R.id.view);
            holder.nameView=convertView.findViewById(R.id.id_rank_name);
            holder.countView=convertView.findViewById(R.id.id_rank_count);
            holder.levelView=convertView.findViewById(R.id.id_rank_level);

            // The cast requires the bar's background to be a GradientDrawable, and the tint is
            // applied only here, when the view is inflated.
            GradientDrawable drawable=(GradientDrawable)holder.bar.getBackground();
            drawable.setColor(Color.parseColor(setItemColor(position)));

            convertView.setTag(holder);
        }

        holder=(RankViewHolder)convertView.getTag();

        holder.nameView.setText((String)rank.get("name"));
        // The casts require Integer values for "num" and "level"; a missing or null value is shown
        // as the text "null".
        holder.countView.setText((Integer)rank.get("num")+"");
        holder.levelView.setText((Integer)rank.get("level")+"%");

        return convertView;
    }

    class RankViewHolder
    {
        View bar;
        TextView nameView;
        TextView countView;
        TextView levelView;
    }

}
