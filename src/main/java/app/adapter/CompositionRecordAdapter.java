/*
 * Lists submitted compositions, showing title, content, review state, mode, submit time and, for
 * reviewed items, the return time and score. getView fills a cached view holder and attaches a
 * click listener bound to that row's position. A tap passes a one-second throttle shared by all
 * instances. It then maps the correction mode to a numeric type and opens
 * CompositionReviewActivity with the record ids. The state label's styling depends on the result
 * text. Rows with an unrecognised result fall back to the styling the layout had when it was
 * inflated.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.entity.CompositionRecordBean;

import java.util.List;

/**
 * 提交作文记录adapter
 */
public class CompositionRecordAdapter extends BaseAdapter {
    private Context context;
    private List<CompositionRecordBean.ListBean> list;
    private LayoutInflater mInflater;

    /**
     * Static, so the throttle window is shared by every instance of this adapter. It starts at 0,
     * so the first tap always passes.
     */
    private static long lastClickTime;

    public CompositionRecordAdapter(Context context, List<CompositionRecordBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompositionViewHolder holder;
        if(convertView == null) {
            holder = new CompositionViewHolder();
            convertView = mInflater.inflate(R.layout.item_composition_record, null);
            holder.rlMain = (RelativeLayout) convertView.findViewById(R.id.rlMain);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            // The layout's original state background and text colours are captured once per
            // inflated view, before any bind restyles it. The fallback branch can then restore
            // them on a recycled row.
            holder.defaultStateBg = holder.tvState.getBackground();
            holder.defaultStateColors = holder.tvState.getTextColors();
            holder.tvMode = (TextView) convertView.findViewById(R.id.tvMode);
            holder.tvSubmitTime = (TextView) convertView.findViewById(R.id.tvSubmitTime);
            holder.tvRevisedTime = (TextView) convertView.findViewById(R.id.tvRevisedTime);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            convertView.setTag(holder);
        } else {
            holder = (CompositionViewHolder) convertView.getTag();
        }
        CompositionRecordBean.ListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTitle.setSelected(true);
        holder.tvContent.setText(bean.getContent());
        holder.tvState.setText(bean.getResult());
        holder.tvMode.setText(bean.getCorrect_mode());
        holder.tvSubmitTime.setText(bean.getSubmit_time());
        // Only the "已批阅" and "待批阅" states get a colour and visibility here. Any other result
        // gets the layout's original state styling with the revised time and score hidden.
        if("已批阅".equals(bean.getResult())) {
            holder.tvState.setBackgroundResource(R.drawable.correct_state_bg);
            holder.tvState.setTextColor(Color.parseColor("#FD7159"));
            holder.tvRevisedTime.setVisibility(View.VISIBLE);
            holder.tvRevisedTime.setText(bean.getReturn_time());
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(bean.getScore() + "");
            // The score string is parsed as a float: "60" gets the pass background and "59.5" the
            // not-pass one. A score that does not parse throws NumberFormatException during
            // binding.
            if(Float.parseFloat(bean.getScore()) >= 60) {
                holder.tvScore.setBackgroundResource(R.drawable.correct_score_pass_bg);
            } else {
                holder.tvScore.setBackgroundResource(R.drawable.correct_score_notpass_bg);
            }
        } else if("待批阅".equals(bean.getResult())) {
            holder.tvState.setBackgroundResource(R.drawable.correct_state_bg_2);
            holder.tvState.setTextColor(Color.parseColor("#F7A632"));
            holder.tvRevisedTime.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.GONE);
        } else {
            holder.tvState.setBackgroundDrawable(holder.defaultStateBg);
            holder.tvState.setTextColor(holder.defaultStateColors);
            holder.tvRevisedTime.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.GONE);
        }
        // A new listener holding this bind's position replaces the one from any earlier bind of a
        // recycled view.
        holder.rlMain.setOnClickListener(new RecordClickListener(position));
        return convertView;
    }

    /**
     * 防止连续点击间隔1秒
     */
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // The timestamp is updated even when a tap is rejected, so each tap restarts the window.
        // With taps at t, t+600 ms and t+1200 ms, only the first passes, because the third is
        // measured from the second.
        boolean allowed = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return allowed;
    }

    /**
     * Holds the position fixed at bind time and opens the review screen for that row's record.
     */
    public class RecordClickListener implements View.OnClickListener {
        private int position;

        public RecordClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The throttle runs before the view id check, so any tap routed here counts towards
            // the one-second window.
            if (isClickAllowed()) {
                if(v.getId() == R.id.rlMain) {
                    openReview(position);
                }
            }
        }
    }

    /**
     * 打开订正，复习页
     */
    private void openReview(int position) {
        // "粗批" maps to type 2 and "精批" to type 3. Any other mode keeps type 0 and still opens the
        // activity, with the test and practice record ids taken from the same bean.
        int type = 0;
        if("粗批".equals(list.get(position).getCorrect_mode())) {
            type = 2;
        } else if("精批".equals(list.get(position).getCorrect_mode())) {
            type = 3;
        }
        String test_record_id = list.get(position).getTest_record_id();
        String practice_record_id = list.get(position).getPractice_record_id();
        CompositionReviewActivity.startRecordCorrection(context, type, test_record_id, practice_record_id, false, "");
    }

    public class CompositionViewHolder {
        RelativeLayout rlMain;
        TextView tvTitle;
        TextView tvContent;
        TextView tvState;
        Drawable defaultStateBg;
        ColorStateList defaultStateColors;
        TextView tvMode;
        TextView tvSubmitTime;
        TextView tvRevisedTime;
        TextView tvScore;
    }
}
