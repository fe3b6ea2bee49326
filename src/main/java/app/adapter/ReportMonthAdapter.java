/*
 * Shows a monthly report timeline in a RecyclerView. Each row has date parts, a free/VIP badge, a
 * title and an HTML summary of mastered knowledge points and question types, and a tap opens
 * LearnDetailsActivity for that month. onCreateViewHolder reads the device type from MyApplication
 * into userType, which picks the row layout and is then used in onBindViewHolder to choose the
 * date format and badge. Binding therefore depends on a holder having been created first. The row
 * count comes from the constructor's itemCount rather than from the list size, and any exception
 * during binding is swallowed, leaving whatever the row already showed.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.LearnDetailsActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ReportMonthBean;

import java.util.List;

/**
 * 报告-月份列表 adapter
 */
public class ReportMonthAdapter extends RecyclerView.Adapter<ReportMonthAdapter.ReportMonthHolder> {

    private Context context;

    /**
     * Row count reported to RecyclerView. It is set once in the constructor and kept apart from
     * months.size().
     */
    private int itemCount=0;

    private LayoutInflater inflater;
    private List<ReportMonthBean.ListsBean> months;

    /**
     * Holds the most recently inflated row view, which is only handed to the new holder.
     */
    private View itemView;

    /**
     * Null until the first onCreateViewHolder call, which fills it from the device type.
     */
    private String userType;

    public ReportMonthAdapter(Context context, List<ReportMonthBean.ListsBean> months, int itemCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.months = months;
        this.itemCount = itemCount;
    }

    @Override
    public void onBindViewHolder(final ReportMonthHolder holder, @SuppressLint("RecyclerView") final int position) {

        Log.d("adapter","222");
        try {

        // The lookup uses the adapter position, and any exception it throws is caught by the outer
        // catch.
        final ReportMonthBean.ListsBean item = months.get(position);

        if (item == null) {
            return;
        }

        // Rows whose dataFlag is not 1 are left untouched, so a recycled holder keeps the previous
        // row's content.
        if(item.getDataFlag()==1){

            //最后一条的底下是不需要线的
            if(position ==months.size() -1){
                // The last list entry hides its connector line.
                holder.lineView.setVisibility(View.GONE);
            }

            // This compares with itemCount rather than the list size; when the two are equal, both
            // this and the check above hit the same row.
            if (position == (itemCount - 1)) {
                holder.lineView.clearAnimation();
                // 最后一项
                holder.lineView.setBackgroundResource(R.drawable.activity_shape);
            }

            // A free flag of 1 shows "免费". Otherwise the badge shows VIP, except on device type
            // "1", where the text is cleared and the background turned white.
            if (item.getFreeFlag() == 1) {
                holder.badgeText.setText("免费");

            } else {
                holder.badgeText.setText("VIP");
                if (!TextUtils.isEmpty(userType)) {
                    if ("1".equals(userType)) {
                        holder.badgeText.setText("");
                        holder.badgeText.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                }
            }

            String time = item.getMonth();
            // Month is split on "-" and the third part is shown as the day. For parts a, b and c,
            // the label below reads "a.b" on device type "1" and "a年b月" otherwise.
            String[] arr = time.split("-");
            holder.dayText.setText(arr[2]);

            if (!TextUtils.isEmpty(userType) && "1".equals(userType)) {
                if (arr != null && arr.length > 0) {
                    holder.monthLabel.setText(arr[0] + "." + arr[1]);
                } else {
                    holder.monthLabel.setText(item.getMonthStr());
                }
            } else {
                if (arr != null && arr.length > 0) {
                    holder.monthLabel.setText(arr[0] + "年" + arr[1] + "月");
                } else {
                    holder.monthLabel.setText(item.getMonthStr());
                }
            }

            ReportMonthBean.ListsBean.KnowledgeBean knowledge = item.getKnowledge();
            ReportMonthBean.ListsBean.Maintype maintype = item.getMaintype();
            // The title is the knowledge month, or empty when there is no knowledge entry.
            holder.titleText.setText(knowledge != null ? knowledge.getMonth() : "");

            holder.iconView.setVisibility(View.VISIBLE);

            // Starts as "<p>". It becomes "本阶段" when knowledge or its total is null, and stays
            // "<p>" when the total parses to 0, so only the question-type text follows.
            String summaryHtml = "<p>";

            if (knowledge == null || knowledge.getTotalCount() == null) {
                summaryHtml = "本阶段";
            } else {

                // Empty count strings count as 0. A non-numeric string makes Integer.valueOf
                // throw, which the outer catch swallows, leaving the row partly bound.
                int knowledgeTotal = 0;
                int knowledgeUnmaster = 0;
                if (knowledge.getTotalCount() != null && (!knowledge.getTotalCount().equals(""))) {
                    knowledgeTotal = Integer.valueOf(knowledge.getTotalCount());
                }
                if (knowledge.getUnmasterCount() != null && (!knowledge.getUnmasterCount().equals(""))) {
                    knowledgeUnmaster = Integer.valueOf(knowledge.getUnmasterCount());
                }

                if (knowledgeTotal > 0) {

                    // For total "12" and unmaster "0" this yields "本阶段12个考察点已全部掌握。"; with unmaster
                    // "3" it yields "本阶段共12个考察点，其中3个掌握较差。".
                    if (knowledgeUnmaster == 0) {
                        //掌握没有缺陷
                        summaryHtml = "<p>本阶段" + "<b><font size=\"13sp\" color=#0FA2FF>" + knowledge.getTotalCount() + "</font></b>" + "个考察点已全部掌握。";
                    } else {
                        //掌握有缺陷
                        summaryHtml = "本阶段共" + "<b><font size=\"13sp\" color=#0FA2FF>" + knowledge.getTotalCount() + "</font></b>" + "个考察点，其中" + "<b><font size=\"13sp\" color=#0FA2FF>" + knowledge.getUnmasterCount() + "</font></b>" + "个掌握较差。";
                    }
                }
            }

            // The question-type sentence is appended after the knowledge sentence. For example,
            // total 4 and unmaster 1 add "共4类题型，其中1个掌握较差。".
            if (maintype != null) {
                int maintypeTotal = 0;
                int maintypeUnmaster = 0;

                if (maintype.getTotalCount() != null && (!maintype.getTotalCount().equals(""))) {
                    maintypeTotal = Integer.valueOf(maintype.getTotalCount());
                }
                if (maintype.getUnmasterCount() != null && (!maintype.getUnmasterCount().equals(""))) {
                    maintypeUnmaster = Integer.valueOf(maintype.getUnmasterCount());
                }
                if (maintypeTotal > 0) {

                    if (maintypeUnmaster == 0) {
                        //掌握没有缺陷
                        summaryHtml += "题型" + "<b><font size=\\\"13sp\\\" color=#0FA2FF>" + maintypeTotal + "</font></b>" + "类已全部掌握。</p>";
                    } else {
                        //掌握有缺陷
                        summaryHtml += "共" + "<b><font size=\"13sp\" color=#0FA2FF>" + maintypeTotal + "</font></b>" + "类题型，其中" + "<b><font size=\"13sp\" color=#0FA2FF>" + maintypeUnmaster + "</font></b>" + "个掌握较差。";
                    }
                }
            }

            // The bold and font color markup is shown as styled text instead of raw tags.
            holder.summaryText.setText(Html.fromHtml(summaryHtml));


            // A new listener is set on each bind, capturing this item, so a recycled row opens its
            // current month. A moreFlag of 1 passes the month string as the "month" extra; any
            // other value only shows a toast.
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.getMoreFlag() == 1) {
                        Intent intent = new Intent(context,
                                LearnDetailsActivity.class);
                        intent.putExtra("month", item.getMonth());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "您选择的这份报告详情页没有数据，或者需要查看权限", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

        }
        } catch (Exception e) {
        }
    }

    @Override
    public ReportMonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("adapter","111");

        // Refreshed each time a holder is created. Device type "1" uses layout_item_report_month1,
        // and an empty or any other value uses layout_item_report_month.
        userType = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(userType)) {
            if ("1".equals(userType)) {
                itemView = inflater.inflate(R.layout.layout_item_report_month1,
                        parent, false);
            }
            else{
                itemView = inflater.inflate(R.layout.layout_item_report_month,
                        parent, false);
            }
        }
        else{
            itemView = inflater.inflate(R.layout.layout_item_report_month,
                    parent, false);
        }

        return new ReportMonthHolder(itemView);
    }

    @Override
    public int getItemCount() {
        Log.d("adapter","333");
        // Returns the constructor's itemCount, not the size of months.
        return itemCount;
    }

    /**
     * 存放控件
     */
    class ReportMonthHolder extends RecyclerView.ViewHolder {
        /**
         * Both row layouts are bound through these same view ids.
         */
        private TextView monthLabel, dayText, badgeText, titleText, summaryText;
        private ImageView iconView,lineView;

        private LinearLayout detailLayout;

        public ReportMonthHolder(View itemView) {
            super(itemView);

            monthLabel = (TextView) itemView.findViewById(R.id.month_tv);
            dayText = (TextView) itemView.findViewById(R.id.day_tv);
            badgeText = (TextView) itemView.findViewById(R.id.badge_tv);
            titleText = (TextView) itemView.findViewById(R.id.month_title_tv);
            summaryText = (TextView) itemView.findViewById(R.id.month_summary_tv);
            iconView = (ImageView) itemView.findViewById(R.id.month_icon_iv);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.month_detail_ll);
            lineView = (ImageView) itemView.findViewById(R.id.line_iv);

        }
    }

}
