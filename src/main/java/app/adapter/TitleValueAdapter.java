/*
 * Shows a four-column table. Each row takes its title and first value from the first list, and two
 * more values at the same position from the second and third lists. The row count follows the
 * first list alone, so the other two need at least as many entries. Every value is multiplied by
 * 10 before display.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.TitleValueEntity;

import java.util.List;

public class TitleValueAdapter extends BaseAdapter {

    private Context mContext;
    private List<TitleValueEntity> firstColumn;
    private List<TitleValueEntity> secondColumn;
    private List<TitleValueEntity> thirdColumn;

    /**
     * tableList must hold at least three lists, and entries after index 2 are ignored. The inner
     * lists are kept by reference, so changes to them show on the next redraw.
     */
    public TitleValueAdapter(Context context, List<List<TitleValueEntity>> tableList) {
        mContext = context;
        firstColumn = tableList.get(0);
        secondColumn = tableList.get(1);
        thirdColumn = tableList.get(2);
    }

    @Override
    public TitleValueEntity getItem(int position) {
        // Returns only the first-column entry for the row.
        return firstColumn.get(position);
    }

    @Override
    public int getCount() {
        // Row count ignores the second and third lists.
        return firstColumn.size();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TitleValueViewHolder holder;
        if (view == null) {
            // The four views are found once per inflated row and reused through the tag
            // afterwards.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mivideo_tableview, null);
            holder = new TitleValueViewHolder();
            holder.textA = (TextView) view.findViewById(R.id.tv_porduct_tableview_detail_value);
            holder.textB = (TextView) view.findViewById(R.id.et_video_viewing);
            holder.textC = (TextView) view.findViewById(R.id.tv_listen_to_speak);
            holder.textD = (TextView) view.findViewById(R.id.tv_checkit);
            view.setTag(holder);
        } else {
            holder = (TitleValueViewHolder) view.getTag();
        }
        holder.textA.setText(firstColumn.get(position).getTitle());
        // Multiplying by 10.0F makes the product a floating-point number, so a value of 3 displays
        // as "30.0".
        holder.textB.setText(10.0F * firstColumn.get(position).getValue() + "");
        holder.textC.setText(10.0F * secondColumn.get(position).getValue() + "");
        holder.textD.setText(10.0F * thirdColumn.get(position).getValue() + "");
        return view;
    }

    class TitleValueViewHolder {
        public TextView textA;
        public TextView textB;
        public TextView textC;
        public TextView textD;
    }
}
