/*
 * Shows type tabs in a RecyclerView. The entry whose isCurrent is true gets the main shape and
 * blue text, and the rest get the cancel shape and grey text. A tap reports only the tapped
 * position to OnTypeClickListener. Nothing here changes the current flag, so the caller updates
 * the beans and notifies the adapter for the highlight to move.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.DetailTopTypeBean;

import java.util.List;

public class TopTypeAdapter extends RecyclerView.Adapter<TopTypeAdapter.TypeViewHolder> {

    private List<DetailTopTypeBean> types;

    private Context context;

    private OnTypeClickListener listener = null;

    public TopTypeAdapter(Context context, List<DetailTopTypeBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public void onBindViewHolder(final TypeViewHolder holder, final int position) {
        holder.nameText.setText(types.get(position).getName());

        // Both branches set the background and the text color, so a recycled holder never keeps
        // the highlight of a tab it showed earlier.
        if (types.get(position).isCurrent()) {
            holder.nameText.setBackgroundResource(R.drawable.shape_doreen_main);
            holder.nameText.setTextColor(Color.parseColor("#1F9FF8"));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.shape_doreen_cancel);
            holder.nameText.setTextColor(Color.parseColor("#999999"));
        }

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so setListener may be called after the
                // tabs are bound.
                if (listener != null) {
                    listener.onTypeClick(position);
                }
            }
        });
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply while
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_top_types, parent, false);
        return new TypeViewHolder(view);
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return types == null ? 0 : types.size();
    }

    /**
     * 内部类 容器
     */
    public class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }

    /**
     * 点击事件接口
     */
    public interface OnTypeClickListener {
        void onTypeClick(int which);
    }
}
