/*
 * Draws a bar chart as a list of rows, each showing an income value, a label and a bar whose
 * length is that item's share of the total ratio. The total is summed once in the constructor, so
 * later changes to the list do not rescale the bars. Each bind colors the bar by position and
 * replays a grow animation on it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.IncomeDetailsBean;
import com.brivetro.student1.view.BarGraphItem;

import java.util.List;

public class IncomeBarAdapter extends RecyclerView.Adapter<IncomeBarAdapter.IncomeViewHolder> {
    private Context context;
    private List<IncomeDetailsBean> items;
    /**
     * Sum of every item's ratio at construction time, used as the divisor for each bar.
     */
    private float totalRatio = 0;
    public IncomeBarAdapter(Context context, List<IncomeDetailsBean> items){
        this.context=context;
        this.items=items;
        for (int i = 0; i <items.size() ; i++) {
            totalRatio+=items.get(i).getRatio();
        }
    }

    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {
        IncomeDetailsBean bean=items.get(position);
        holder.incomeView.setText(bean.getIncome()+"");
        // Ratios 2, 3 and 5 give a total of 10, so the bars get 0.2, 0.3 and 0.5; a zero total
        // gives 0/0, which is NaN in float arithmetic.
        holder.barGraph.setRatio(bean.getRatio()/totalRatio);
        holder.barGraph.setColor(colorAt(position));
        holder.dataView.setText(bean.getData());
        // Loaded and started on each bind, so a row scrolled back into view animates again.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.grow_from_right);
        holder.barGraph.startAnimation(anim);
    }
    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.bar_graph_item, parent, false);
        return new IncomeViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder {
        private TextView incomeView;
        private TextView dataView;
        private BarGraphItem barGraph;
        public IncomeViewHolder(View itemView) {
            super(itemView);
            incomeView=itemView.findViewById(R.id.income);
            dataView=itemView.findViewById(R.id.label);
            barGraph=itemView.findViewById(R.id.bar);
        }
    }
    /**
     * Positions 0 to 4 map to five fixed colors; any later position gets an empty string.
     */
    private String colorAt(int position){
        if(position==0)
            return "#92CCF5";
        else if(position==1)
            return "#92F5CF";
        else if(position==2)
            return "#F2E660";
        else if(position==3)
            return "#EDB98A";
        else if(position==4)
            return "#F59E92";
        else
            return "";
    }
}
