/*
 * Shows a list of model essays in a RecyclerView. Each row is titled by its one-based place in the
 * list and shows the item's content text. The holder looks up both text views once, when it is
 * created.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.FanwenListBean;

import java.util.List;

public class EssayListAdapter extends RecyclerView.Adapter<EssayListAdapter.EssayViewHolder> {

    private List<FanwenListBean.FanwenListsBean> items;
    private Context context;

    public EssayListAdapter(Context context, List<FanwenListBean.FanwenListsBean> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public void onBindViewHolder(EssayViewHolder holder, final int position) {
        // Titles count from one, so position 0 reads "范文1".
        holder.titleText.setText("范文" + (position + 1));
        holder.contentText.setText(items.get(position).getQsContent());
    }

    @Override
    public EssayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_ attributes on the row's root are not
        // applied and RecyclerView supplies default layout params.
        EssayViewHolder essayViewHolder = new EssayViewHolder(View.inflate(context, R.layout.compositoin_item_fanwen, null));
        return essayViewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the title and content views for one essay row.
     */
    public class EssayViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleText;
        private TextView contentText;

        public EssayViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.fanwen_title_text);
            contentText = itemView.findViewById(R.id.fanwen_content_text);
        }
    }
}
