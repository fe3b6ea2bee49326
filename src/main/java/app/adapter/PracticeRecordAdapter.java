/*
 * Lists practice attempts in a list-type widget, using one row layout for entries flagged current
 * and another for the rest. getView numbers each row, shows the raw score and a rounded percentage
 * from getScorePercent, and then applies masking, the comment label, the status icon and the
 * submit-state label. Two constructor flags, fixed for the adapter's life, decide whether the
 * status icon is hidden and whether scores are shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeListAllSubjectBean;

import java.math.BigDecimal;
import java.util.List;

public class PracticeRecordAdapter extends BaseAdapter {
    private List<PracticeListAllSubjectBean.ListBean> items;
    private LayoutInflater inflater;
    private boolean hideStatusIcon;
    private boolean showScore = true;

    public PracticeRecordAdapter(Context context, List<PracticeListAllSubjectBean.ListBean> data, boolean hideIsComment, boolean showScore) {
        this.items = data;
        this.hideStatusIcon = hideIsComment;
        this.showScore = showScore;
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
    public int getViewTypeCount() {
        // With two types declared, the widget only offers a convertView that was inflated for the
        // same type as the position being drawn, which the holder cast below relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for current entries and type 1 for all others; getView picks the layout by the
        // same numbers.
        if (!items.get(position).isCurrent()) return 1;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeViewHolder holder;
        if (convertView == null) {
            holder = new PracticeViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.practice_record_fur_item_layout, null);
            } else {
                convertView = inflater.inflate(R.layout.practice_record_item_layout, null);
            }
            RelativeLayout layoutRoot = convertView.findViewById(R.id.item_root);
            holder.tvIndex = convertView.findViewById(R.id.tv_index);
            holder.tvScore = convertView.findViewById(R.id.tv_score);
            holder.tvPercent = convertView.findViewById(R.id.tv_percent);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvSubmitState = convertView.findViewById(R.id.tv_submit_state);
            holder.ivStatus = convertView.findViewById(R.id.iv_state);
            TextView tvTotalPercent = convertView.findViewById(R.id.tv_total_percent);
            holder.tvReviewLabel = convertView.findViewById(R.id.tv_comment_label);
            holder.tvReview = convertView.findViewById(R.id.tv_comment);

            convertView.setTag(holder);
        } else {
            holder = (PracticeViewHolder) convertView.getTag();
        }

        PracticeListAllSubjectBean.ListBean bean = items.get(position);
        // Rows are numbered from 1, so position 0 shows "1".
        holder.tvIndex.setText(position + 1 + "");
        holder.tvScore.setText(bean.getScore() + "分");
        float percent = getScorePercent(position);
        if (Float.isNaN(percent) || Float.isInfinite(percent)) {
            holder.tvPercent.setText("百分制: --分");
        } else {
            // Rounds half up to a whole number: a score of "173" out of "200" gives 17300 / 200 =
            // 86.5, which becomes 87. The float enters BigDecimal exactly, so a float just below
            // .5 rounds down.
            BigDecimal b = new BigDecimal(percent);
            percent = b.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
            holder.tvPercent.setText("百分制: " + ((int) percent) + "分");
        }
        // Runs after the real values are set, so masking always wins. The percent is still
        // computed; a value that is not finite is shown as "--".
        if (!showScore) {
            holder.tvScore.setText("-- 分");
            holder.tvPercent.setText("百分制: --分");
        }
        holder.tvTime.setText(bean.getComplete_time());
        if ("1".equals(bean.getIs_comment())) {
            holder.tvReview.setVisibility(View.VISIBLE);
            holder.tvReviewLabel.setVisibility(View.VISIBLE);
        } else {
            holder.tvReview.setVisibility(View.GONE);
            holder.tvReviewLabel.setVisibility(View.GONE);
        }
        // The icon is only ever hidden, never shown again; since the flag cannot change after
        // construction, every row gets the same result.
        if (hideStatusIcon) {
            holder.ivStatus.setVisibility(View.GONE);
        }
        // The submit-state label shows whenever the submit time differs from the fixed timestamp
        // string, a null value included, and hides only on an exact match.
        if (!"1970-01-01 00:00:00".equals(bean.getSubmit_time())) {
            if (holder.tvSubmitState.getVisibility() == View.GONE) {
                holder.tvSubmitState.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.tvSubmitState.getVisibility() == View.VISIBLE) {
                holder.tvSubmitState.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * A single holder type serves both view types, since both layouts are searched for the same
     * ids.
     */
    class PracticeViewHolder {
        TextView tvIndex;
        TextView tvScore;
        TextView tvPercent;
        TextView tvTime;
        TextView tvSubmitState;
        ImageView ivStatus;
        TextView tvReviewLabel;
        TextView tvReview;
    }

    /**
     * Returns NaN when either string is not numeric. A total of 0 gives an infinite or NaN
     * value; callers must check before converting to BigDecimal.
     */
    private float getScorePercent(int position) {
        // For a score of "45" and a total of "50", the result is 4500 / 50 = 90.0.
        PracticeListAllSubjectBean.ListBean bean = items.get(position);
        try {
            float score = Float.parseFloat(bean.getScore());
            float totalScore = Float.parseFloat(bean.getTotal_score());
            return (score * 100) / totalScore;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

}
