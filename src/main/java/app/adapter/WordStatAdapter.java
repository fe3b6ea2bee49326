/*
 * Shows a list of text statistics, pairing each value in the list with a fixed Chinese label
 * chosen by its position, such as the word count at 0 and the sentence count at 4. Rows reuse
 * recycled views through a holder kept in the view's tag.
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

public class WordStatAdapter extends BaseAdapter {
    /**
     * Values in label order: the element at index i is shown next to the label for position i, so
     * the list order must match getStatLabel.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    public WordStatAdapter(Context context, List<Object> items){
        this.items=items;
        this.inflater=LayoutInflater.from(context);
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
        StatViewHolder holder;
        if(convertView==null){
            holder= new StatViewHolder();
            convertView=inflater.inflate(R.layout.word_stat_layout, null);
            holder.labelView=(TextView)convertView.findViewById(R.id.label);
            holder.valueView=(TextView)convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        }else{
            holder=(StatViewHolder) convertView.getTag();
        }
        holder.labelView.setText(getStatLabel(position));
        // Concatenating with an empty string prints any value through String.valueOf, so a null
        // element shows as "null".
        holder.valueView.setText(""+items.get(position));
        return convertView;
    }

    public class StatViewHolder{
        TextView labelView;
        TextView valueView;
    }
    /**
     * Positions 0 to 9 each have a label; from 10 on the label is empty, while the value is still
     * shown.
     */
    private String getStatLabel(int position){
        if(position==0)
            return "单词数";
        else if(position==1)
            return "平均词长";
        else if(position==2)
            return "独立词数";
        else if(position==3)
            return "过渡词数";
        else if(position==4)
            return "句子个数";
        else if(position==5)
            return "平均句长";
        else if(position==6)
            return "简单句数";
        else if(position==7)
            return "并列句数";
        else if(position==8)
            return "复合句数";
            else if(position==9)
                return "并列复合句数";
            else
                return "";
    }
}
