/*
 * Lists practice attempts as rows with a numbered finish time and a score text, and highlights the
 * attempt whose isCurrent flag is set. Each bind attaches a listener for the row's position. A tap
 * passes a one-second throttle shared by all instances of the class, then reaches the
 * ItemSelectListener that was registered through setItemSelectListener. The adapter itself never
 * acts on a selection.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserPracticeDetailBean;

import java.util.List;

public class PracticeDetailAdapter extends BaseAdapter {
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> numbers;
    private LayoutInflater mInflate;

    /**
     * Static, so all instances share one throttle window. It starts at 0, so the first tap passes.
     */
    private static long lastClickTime;

    public PracticeDetailAdapter(Context context, List<UserPracticeDetailBean.UserHomeworkDetailBean> numbers) {
        this.numbers = numbers;
        this.mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeViewHolder holder;
        if (convertView == null) {
            holder = new PracticeViewHolder();
            convertView = mInflate.inflate(R.layout.item_practice, null);
            holder.llStudyBtn = (LinearLayout) convertView.findViewById(R.id.correcting_listview_bj_ln);
            holder.tvTime = (TextView) convertView.findViewById(R.id.correcting_lv_time_tv);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            TextView tvAlertBtn = (TextView) convertView.findViewById(R.id.correcting_listview_bj_alert);
            convertView.setTag(holder);
        } else {
            holder = (PracticeViewHolder) convertView.getTag();
        }
        UserPracticeDetailBean.UserHomeworkDetailBean bean = numbers.get(position);

        // Numbering is one-based from the position: position 2 with store time "x" shows "3.x".
        holder.tvTime.setText((position + 1) + "." + bean.getStoreTime());
        // With score 45 and percentage score 90 the text reads "45分(百分制:90分)".
        String score = bean.getScore() + "分(百分制:" + bean.getPScore() + "分)";
        holder.tvScore.setText(score);
        if(bean.isCurrent()) {
            holder.tvTime.setTextColor(Color.parseColor("#0fa2ff"));
            holder.tvScore.setTextColor(Color.parseColor("#0fa2ff"));
        } else {
            holder.tvTime.setTextColor(Color.parseColor("#333333"));
            holder.tvScore.setTextColor(Color.parseColor("#333333"));
        }
        // A fresh listener holding this bind's position replaces the one left from an earlier bind
        // of a recycled view.
        holder.llStudyBtn.setOnClickListener(new PracticeClickListener(position));
        return convertView;
    }

    /**
     * 防止连续点击间隔1秒
     */
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean allowed = currentTime - lastClickTime >= 1000;
        // Rejected taps also move lastClickTime, so taps 600 ms apart keep being rejected after
        // the first one.
        lastClickTime = currentTime;
        return allowed;
    }

    public class PracticeClickListener implements View.OnClickListener {
        private int position;

        public PracticeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (isClickAllowed()) {
                if(v.getId() == R.id.correcting_listview_bj_ln) {
                    // Until a listener is registered, taps that pass the throttle are silently
                    // dropped.
                    if(itemListener != null) {
                        itemListener.onItemSelect(position);
                    }
                }
            }
        }
    }

    public interface ItemSelectListener {
        void onItemSelect(int position);
    }

    private ItemSelectListener itemListener;

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    class PracticeViewHolder {
        LinearLayout llStudyBtn;
        TextView tvTime; //完成时间
        TextView tvScore; //成绩
    }
}
