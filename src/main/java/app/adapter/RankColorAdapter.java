/*
 * Fills a list with rank rows. Each row is built from a map holding "text", "num" and "level"
 * entries, plus a coloured bar. Colours step every two positions: positions 0–1, 2–3, up to 10–11
 * each share a colour, and position 12 onward share one default colour. The colour is written into
 * the bar's background, cast to GradientDrawable, only when a row view is first inflated. A
 * recycled view therefore keeps the colour of the position it was first created for.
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

public class RankColorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map supplies the row's name under "text", count under "num" and level under "level".
     */
    private List<Map<String, String>> items;

    public RankColorAdapter(List<Map<String, String>> list, Context ctx){
        items = list;
        context=ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The texts are set on every call, but the colour is set only inside the inflation branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> itemInfo = items.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_rank_item, null);
            RankItemHolder holder = new RankItemHolder();
            // The bar's background must be a GradientDrawable, because the switch below casts it
            // to one.
            holder.colorBar = convertView.findViewById(R.id.view_color);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_username);
            holder.numView = (TextView)convertView.findViewById(R.id.tv_submit_num);
            holder.levelView = (TextView)convertView.findViewById(R.id.tv_level);

            // Pairs of positions share a colour. For example, position 5 falls with 4 and gets
            // #d29068, and position 14 hits the default, #6595c1.
            switch (position){
                case 0:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#6fb689"));
                    break;
                case 1:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#6fb689"));
                    break;
                case 2:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#b5b26c"));
                    break;
                case 3:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#b5b26c"));
                    break;
                case 4:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#d29068"));
                    break;
                case 5:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#d29068"));
                    break;
                case 6:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#69b9b1"));
                    break;
                case 7:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#69b9b1"));
                    break;
                case 8:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#dc6c96"));
                    break;
                case 9:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#dc6c96"));
                    break;
                case 10:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#96ae54"));
                    break;
                case 11:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#96ae54"));
                    break;
                default:
                    ((GradientDrawable)holder.colorBar.getBackground()).setColor(Color.parseColor("#6595c1"));
                    break;
            }

            convertView.setTag(holder);
        }

        // The holder is read from the tag on both paths, including a freshly inflated view, whose
        // tag was set just above.
        RankItemHolder holder = (RankItemHolder)convertView.getTag();
        holder.nameView.setText(itemInfo.get("text"));
        holder.numView.setText(itemInfo.get("num"));
        holder.levelView.setText(itemInfo.get("level"));

        return convertView;
    }

    class RankItemHolder {

        View colorBar;
        TextView nameView, numView, levelView;
    }
}
