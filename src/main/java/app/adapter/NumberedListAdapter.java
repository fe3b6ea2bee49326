/*
 * Fills a list with string rows, each prefixed by its 1-based number and a period, reusing
 * recycled row views through a holder kept in the view's tag.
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

public class NumberedListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    public NumberedListAdapter(Context context, List<String> items){
        this.items=items;
        this.inflater= LayoutInflater.from(context);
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
        NumberedItemHolder holder;
        // Views are looked up once at inflation; recycled rows get their holder back from the tag.
        if(convertView==null){
            holder= new NumberedItemHolder();
            // No parent is passed, so the row root's XML layout parameters are not applied.
            convertView=inflater.inflate(R.layout.teacher_feedback_row, null);
            holder.numberView=(TextView)convertView.findViewById(R.id.number);
            holder.textView=(TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder=(NumberedItemHolder) convertView.getTag();
        }

        // Position 0 shows "1." and position 9 shows "10.".
        holder.numberView.setText((position+1)+".");
        holder.textView.setText(items.get(position));
        return convertView;
    }
    /**
     * Caches the number and text views of one row.
     */
    public class NumberedItemHolder {
        TextView numberView;
        TextView textView;
    }
}
