/*
 * Lists knowledge points with a title, a status icon from the change flag, and an icon shown when
 * the point has micro-lectures (weikes). One position, chosen through setExpanded, can be opened.
 * That row shows a nested RecyclerView driven by MicroLectureAdapter and an HTML summary of the
 * lecture count. Clicks go to a KnowledgeActionListener with an action type: 0 for a tap on the
 * row and 1 for a tap on the expand title of the expanded row. setExpanded only stores state, so
 * the host must refresh the list for the rows to rebind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.KnowledgeReportDetailBean;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

public class KnowledgeReportAdapter extends RecyclerView.Adapter<KnowledgeReportAdapter.KnowledgeViewHolder> {

    private Context context;
    private List<KnowledgeReportDetailBean.Knowledge> items;
    private KnowledgeActionListener listener;
    /**
     * Starts at 0, so row 0 is the candidate for opening until setExpanded sets another position.
     * It opens only while expanded is true.
     */
    private int selectedPosition;
    /**
     * False by default, so no row shows its sub-list until setExpanded passes true.
     */
    private boolean expanded;

    /**
     * The listener starts null and stays null until setOnItemActionListener is called; click
     * handlers check for this.
     */
    public KnowledgeReportAdapter(Context context, List<KnowledgeReportDetailBean.Knowledge> items){
        this.context = context;
        this.items = items;

    }

    /**
     * The micro-lecture icon, the expand state and the status icon are each set on every bind, so
     * a recycled holder gets new values for these parts.
     */
    @Override
    public void onBindViewHolder(final KnowledgeViewHolder holder, @SuppressLint("RecyclerView") final int position){
        final KnowledgeReportDetailBean.Knowledge model = items.get(position);

        holder.titleView.setText(model.getText());
        if(model.getWeikes() != null && model.getWeikes().size() > 0){
            holder.expandIcon.setVisibility(View.VISIBLE);
        }else {
            holder.expandIcon.setVisibility(View.GONE);
        }

        // A row opens only when it is the selected position and expanded is true. Every other
        // combination collapses it and shows the right-pointing arrow.
        if(selectedPosition == position){
            if(expanded){//展开
                // Attached only while the row is expanded. It reports action type 1 with the
                // holder's layout position at click time.
                holder.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            int pos = holder.getLayoutPosition();
                            listener.onItemAction(view, pos, 1);
                        }
                    }
                });
                if(model.getWeikes() != null && model.getWeikes().size() > 0){
                    // The lecture count is placed in a span coloured #0FA2FF between two plain
                    // text spans. For example, three lectures render the number 3 in that colour.
                    String myHtmlStr = "<span>微课共</span><span style=\"color:#0FA2FF\">" + model.getWeikes().size() + "</span><span>节</span>";
                    holder.summaryView.setText(Html.fromHtml(myHtmlStr));
                    // A fresh LinearLayoutManager and MicroLectureAdapter are created on each bind
                    // of the expanded row, over that model's weike list.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    MicroLectureAdapter adapter = new MicroLectureAdapter(context, model.getWeikes());
                    holder.recyclerView.setAdapter(adapter);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.summaryView.setVisibility(View.VISIBLE);
                    MicroLectureHelper microHelper = new MicroLectureHelper(context);
                }else {
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.summaryView.setVisibility(View.GONE);
                }
                // The sub-list container is shown even when the model has no micro-lectures; in
                // that case only the nested list and the summary are hidden.
                holder.subList.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.ic_arrow_down);
            }else {//收缩
                holder.subList.setVisibility(View.GONE);
                holder.arrowIcon.setImageResource(R.drawable.ic_arrow_right);
            }
        }else {//收缩
            holder.subList.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.ic_arrow_right);
        }

        // The sign of the change flag picks the icon: above zero shows ic_correct, zero shows
        // ic_default, and below zero shows ic_wrong. For example, -1 gives ic_wrong.
        if(model.getChangeFlag() > 0){
            holder.statusIcon.setImageResource(R.drawable.ic_correct);
        }else if(model.getChangeFlag() == 0){
            holder.statusIcon.setImageResource(R.drawable.ic_default);
        }else {
            holder.statusIcon.setImageResource(R.drawable.ic_wrong);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The position is read at click time, so it reflects where the row currently
                    // sits rather than the position bound earlier.
                    int pos = holder.getLayoutPosition();
                    listener.onItemAction(view, pos, 0);
                }
            }
        });
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // View.inflate is called with a null parent, so the item is not attached here;
        // RecyclerView adds it itself.
        View view = View.inflate(context, R.layout.item_knowledge_report, null);
        KnowledgeViewHolder holder = new KnowledgeViewHolder(view);
        return holder;
    }

    public class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, summaryView, expandButton;
        private ImageView statusIcon, expandIcon, arrowIcon;
        private LinearLayout subList;
        private RecyclerView recyclerView;

        public KnowledgeViewHolder(View itemView){
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_knowledge_title);
            statusIcon = (ImageView)itemView.findViewById(R.id.iv_status);
            expandIcon = (ImageView)itemView.findViewById(R.id.iv_weike);
            summaryView = (TextView)itemView.findViewById(R.id.tv_weike_title);
            subList = (LinearLayout)itemView.findViewById(R.id.sub_list);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.weike_recycler_view);
            expandButton = (TextView)itemView.findViewById(R.id.tv_expand_title);
            arrowIcon = (ImageView)itemView.findViewById(R.id.iv_weike_expand);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes every click a no-op.
     */
    public void setOnItemActionListener(KnowledgeActionListener listener){
        this.listener = listener;
    }

    /**
     * 设置展开位置
     * @param expandPosit 列表控件所在项的位置
     * @param isExpanded 子项布局是否展开
     */
    public void setExpanded(int expandPosit, boolean isExpanded){
        // Stores only the state. Passing false for the current position collapses it, and the host
        // must notify the adapter for the change to show.
        selectedPosition = expandPosit;
        expanded = isExpanded;
    }


    @Override
    public int getItemCount(){
        // items is used without a null check, so the constructor must receive a non-null list.
        return items.size();
    }

    /**
     * KnowledgeViewHolder的事件点击接口
     */
    public interface KnowledgeActionListener{
        /**
         * actionType is 0 for a tap on the whole row and 1 for a tap on the expand title inside an
         * expanded row.
         */
        void onItemAction(View view, int position, int actionType);
    }
}
