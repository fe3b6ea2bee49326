/*
 * Feeds a ListView with exam history rows, one per ExamRecord in the list given to the
 * constructor. Records whose isCurrent is true use item_exam_history and the rest use
 * item_exam_history2, reported as two view types so the list only hands back a recycled row of the
 * same kind. Each row keeps its TextViews in a RecordHolder stored as the view's tag, and every
 * call rewrites all its shown values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ExamRecord;

import java.util.List;

public class ExamRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ExamRecord> records;

    public ExamRecordAdapter(Context context, List<ExamRecord> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    class RecordHolder {
        TextView scoreView;
        TextView completeTimeView;
        TextView badgeView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return records.get(position).isCurrent() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamRecord item = records.get(position);
        View currentView;
        RecordHolder holder;
        if (convertView == null) {
            holder = new RecordHolder();
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.item_exam_history, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_exam_history2, parent, false);
            }
            holder.scoreView = (TextView) convertView.findViewById(R.id.sct_text);
            holder.completeTimeView = (TextView) convertView.findViewById(R.id.time_text);
            holder.badgeView = (TextView) convertView.findViewById(R.id.badge_text);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        if (MyApplication.getInstance().isArchimedesDevice()) {
            holder.scoreView.setTextSize(13);
        } else {
            holder.scoreView.setTextSize(15);
        }
        // Numbering is 1-based: position 0 shows "1." followed by the completion time.
        holder.completeTimeView.setText((position + 1) + "." + item.getComplete_time());
        // An ascore of exactly "100" shows the score alone; any other ascore is appended to the
        // score with no separator.
        if ("100".equals(item.getAscore())) {
            holder.scoreView.setText(item.getScore());
        } else {
            holder.scoreView.setText(item.getScore() + item.getAscore());
        }
        holder.badgeView.setVisibility(View.GONE);
        currentView = convertView;
        return currentView;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they stay stable only while the list is unchanged.
        return position;
    }
}
