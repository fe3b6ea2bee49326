/*
 * Shows pairs of strings from two parallel lists as two-column rows in a ListView, reusing row
 * views through an ItemHolder kept as the view tag.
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

public class TwoColumnAdapter extends BaseAdapter {
    private Context context;
    private List<String> firstColumn;
    private List<String> secondColumn;

    /**
     * The row count comes from firstColumn, so secondColumn needs at least as many entries or
     * getView throws IndexOutOfBoundsException.
     */
    public TwoColumnAdapter(Context context, List<String> firstColumn, List<String> secondColumn) {
        this.context = context;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
    }

    @Override
    public String getItem(int position) {
        // Only the left-column value is returned.
        return firstColumn.get(position);
    }

    @Override
    public int getCount() {
        return firstColumn.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String left = firstColumn.get(position);
        String right = secondColumn.get(position);
        if (convertView == null) {
            // The row is inflated without a parent, so the layout_* attributes on its XML root are
            // not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_two_column, null);
            ItemHolder holder = new ItemHolder();
            holder.firstText = (TextView) convertView.findViewById(R.id.tv_item_two_column_left);
            holder.secondText = (TextView) convertView.findViewById(R.id.tv_item_two_column_right);
            convertView.setTag(holder);
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();
        holder.firstText.setText(left);
        // The right value always gets a percent sign appended, so "85" shows as "85%".
        holder.secondText.setText(right + "%");
        return convertView;
    }

    class ItemHolder {
        TextView firstText;
        TextView secondText;
    }
}
