/*
 * Binds ClassroomRecordBean entries to RecyclerView rows showing a title, a "start-end" time span
 * and a duration string. A tap on a row is reported to a RecordClickListener with the row's
 * position. Both times pass through formatDate, which parses them and formats them again with the
 * "yyyy-MM-dd HH:mm" pattern. setRecords replaces the list but does not notify the RecyclerView,
 * so the caller must trigger a refresh afterwards.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassroomRecordBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ClassroomRecordAdapter extends RecyclerView.Adapter<ClassroomRecordAdapter.RecordViewHolder> {

    private List<ClassroomRecordBean> records;
    private LayoutInflater inflater;

    /**
     * May be null; taps are then ignored inside the click handler.
     */
    private RecordClickListener listener;

    public ClassroomRecordAdapter(Context ctx, List<ClassroomRecordBean> list, RecordClickListener l){
        records = list;
        inflater = LayoutInflater.from(ctx);
        listener = l;
    }

    /**
     * Builds a new SimpleDateFormat on each call. Input that parses comes back in exactly the
     * minute-precision pattern, so anything after the minutes, such as trailing seconds, is
     * dropped by parse and does not appear in the result.
     */
    private String formatDate(String date){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try{
            date = format.format(format.parse(date));
        }catch (ParseException e){
            // On a ParseException the method returns its input unchanged, so a malformed time is
            // still shown as it was received.
            Log.e("info", "日期转换异常");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The start and end times are formatted separately and joined with a hyphen into one text.
     */
    @Override
    public void onBindViewHolder(RecordViewHolder holder, @SuppressLint("RecyclerView") final int positions){
        ClassroomRecordBean record = records.get(positions);
        holder.titleView.setText(record.getTitle());
        String createTime = formatDate(record.getCreate_time());
        String endTime = formatDate(record.getEnd_time());
        holder.timeView.setText(createTime + "-" + endTime);
        holder.durationView.setText(record.getTime_str());

        // A new DebouncedClickListener replaces the holder's previous one on every bind. Only
        // onValidClick forwards the tap; onRapidClick is empty, so taps classed as rapid are
        // dropped.
        holder.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if(listener != null){
                    // Reports the position captured at bind time, not the holder's current layout
                    // position.
                    listener.onRecordClick(positions);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View inflView = inflater.inflate(R.layout.item_classroom_record, parent, false);
        return new RecordViewHolder(inflView);
    }

    /**
     * Only swaps the reference. The caller must call a notify method for the rows to rebind.
     */
    public void setRecords(List<ClassroomRecordBean> recordsModel){
        this.records = recordsModel;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, timeView, durationView;
        LinearLayout container;

        public RecordViewHolder(View view){
            super(view);
            container = (LinearLayout)view.findViewById(R.id.base_layout);
            TextView no = (TextView)view.findViewById(R.id.tv_class_id);
            titleView = (TextView)view.findViewById(R.id.tv_class_title);
            timeView = (TextView)view.findViewById(R.id.tv_class_time);
            durationView = (TextView)view.findViewById(R.id.tv_class_length);
        }
    }

    public interface RecordClickListener{
        void onRecordClick(int position);
    }

    @Override
    public int getItemCount(){
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return records == null ? 0 : records.size();
    }
}
