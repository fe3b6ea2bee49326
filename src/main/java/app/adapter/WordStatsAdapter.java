/*
 * Lists text statistics in a ListView, one row per element of the given list: the row's position
 * picks a fixed label in statsLabel and the element's string form is the value. The list must
 * therefore follow statsLabel's order, starting with 单词数 at index 0; positions from 10 up get an
 * empty label. Rows reuse a StatsViewHolder kept as the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.List;

public class WordStatsAdapter extends BaseAdapter {
    private List<Object> items;
    private LayoutInflater inflater;

    public WordStatsAdapter(Context context, List<Object> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        StatsViewHolder holder;
        if (convertView == null) {
            holder = new StatsViewHolder();
            // With a null root the layout's own root layout parameters are dropped and the
            // ListView applies its defaults.
            convertView = inflater.inflate(R.layout.item_word_stats_listview,null);
            holder.labelView = convertView.findViewById(R.id.tv_ciku_item_name);
            holder.valueView = convertView.findViewById(R.id.tv_ciku_item_value);
            convertView.setTag(holder);

        } else {
            holder = (StatsViewHolder) convertView.getTag();
        }

        holder.labelView.setText(statsLabel(position));
        // String concatenation turns any element into text, and a null one into "null".
        holder.valueView.setText(""+items.get(position));
        currentView = convertView;
        return currentView;
    }

    private String statsLabel(int position) {
        return position == 0 ? "单词数"
                : position == 1 ? "平均词长"
                : position == 2 ? "独立词数"
                : position == 3 ? "过渡词数"
                : position == 4 ? "句子个数"
                : position == 5 ? "平均句长"
                : position == 6 ? "简单句数"
                : position == 7 ? "并列句数"
                : position == 8 ? "复合句数"
                : position == 9 ? "并列复合句数"
                : "";
    }

    //定义内部类
    public class StatsViewHolder {
        TextView labelView;
        TextView valueView;
    }
}
