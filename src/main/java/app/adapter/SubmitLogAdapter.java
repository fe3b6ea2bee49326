/*
 * Lists the submission log entries of a composition course. Each row shows a serial number counted
 * from 1, a correction-mode label, and the creation time after a usage-time caption. Rows reuse a
 * view holder stored as the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionCourseUseDetailBean;

import java.util.List;

public class SubmitLogAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CompositionCourseUseDetailBean.UseRecordBean.SubmitLogBean> records;

    public SubmitLogAdapter(Context context, List<CompositionCourseUseDetailBean.UseRecordBean.SubmitLogBean> records) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubmitLogViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so layout parameters on the root of item_submit_log are
            // not applied.
            convertView = this.inflater.inflate(R.layout.item_submit_log, (ViewGroup) null);
            holder = new SubmitLogViewHolder();
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_serial_number);
            holder.modeText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_open_time);
            convertView.setTag(holder);
        } else {
            holder = (SubmitLogViewHolder) convertView.getTag();
        }

        CompositionCourseUseDetailBean.UseRecordBean.SubmitLogBean record = records.get(position);
        // The serial number is the position plus one, so the first row shows "1"; it follows list
        // order, not any field of the record.
        holder.indexText.setText("" + (position + 1));

        // 设置提交模式显示
        String modeText = "";
        // Correction mode "2" shows AI批改 and "3" shows AI⁺精批. Any other value, null included, sets
        // an empty label, which also clears the text left on a reused row.
        if ("2".equals(record.getCorrect_mode())) {
            modeText = "AI批改";
        } else if ("3".equals(record.getCorrect_mode())) {
            modeText = "AI⁺精批";
        }
        holder.modeText.setText(modeText);

        // 设置使用时间
        holder.timeText.setText("使用时间：" + record.getCreate_time());

        return convertView;
    }

    class SubmitLogViewHolder {
        TextView indexText;
        TextView modeText;
         TextView timeText;

        SubmitLogViewHolder() {
        }
    }
}
