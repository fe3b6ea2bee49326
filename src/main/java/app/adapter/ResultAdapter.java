/*
 * Lists result entries, each showing a one-based index, its origin, a practice level and preview
 * text. Row taps are reported by position to an OnItemClickListener. Rows are recycled through a
 * holder stored in each view's tag. The level text is computed on every bind from the entry's last
 * practice time and level.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SixInterFacesBKWBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.List;

public class ResultAdapter extends BaseAdapter {

    private static final String TAG = ResultAdapter.class.getName();

    private List<SixInterFacesBKWBean.DataBean> items;

    private LayoutInflater inflater;

    /**
     * Scratch value reused on every bind; after a bind it holds the text of the last row bound.
     */
    private String levelLabel;

    private OnItemClickListener listener;

    public ResultAdapter(Context context, List<SixInterFacesBKWBean.DataBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, unlike getCount.
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only new rows get a holder; recycled rows reuse the one already in their tag.
        if (convertView == null) {
            ResultViewHolder holder = new ResultViewHolder();

            convertView = inflater.inflate(R.layout.listview_result, null);

            holder.container = convertView.findViewById(R.id.result_container);
            holder.indexText = convertView.findViewById(R.id.index_text);
            holder.originText = convertView.findViewById(R.id.origin_text);
            holder.levelText = convertView.findViewById(R.id.level_text);
            holder.previewText = convertView.findViewById(R.id.preview_text);

            convertView.setTag(holder);
        }

        ResultViewHolder viewHolder = (ResultViewHolder) convertView.getTag();

        SixInterFacesBKWBean.DataBean bean = items.get(position);

        // Position 0 shows "1".
        viewHolder.indexText.setText((position+1) + "");
        viewHolder.originText.setText(bean.getOrigin());
        // Example: an empty last_time with level 0 gives 未练习; a set last_time with level 0 gives
        // "0%"; level 75 gives "75%" either way.
        if (TextUtils.isEmpty(bean.getLast_time()) && bean.getLevel() == 0) {
            levelLabel = "未练习";
        } else {
            levelLabel = bean.getLevel() + "%";
        }
        viewHolder.levelText.setText(levelLabel);
        viewHolder.previewText.setText(bean.getPreviewText());

        // Position is captured at bind time, and the debounce drops repeated quick taps. The
        // listener field is read when the tap happens.
        viewHolder.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adapter容器
     */
    class ResultViewHolder {
        RelativeLayout container;
        TextView indexText;
        TextView originText;
        TextView levelText;
        TextView previewText;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int which);
    }
}
