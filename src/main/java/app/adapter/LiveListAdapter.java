/*
 * Shows live sessions as cards with a title, summary, status label styled by status code, rounded
 * cover image and apply status. Each card has five clickable parts, and each one goes through a
 * DebouncedClickListener that calls the single listener with a type code from 0 to 4 and the row
 * position. The caller tells the parts apart by that code. The listener passed to the constructor
 * must not be null, since every valid click calls it directly.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.LiveListBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.RoundedCornersTransformation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 直播列表Adapter
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<LiveListBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }

    public LiveListAdapter(Context context, List<LiveListBean> items, OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = items;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_list, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, final int position) {
        // The position is read from the holder instead of the parameter. Every click handler below
        // captures this value, so each reports the index as of this bind.
        final int mPosition=holder.getAdapterPosition();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        holder.titleText.setText(items.get(mPosition).getTitle());
        holder.summaryText.setText(items.get(mPosition).getSummary());
        holder.statusText.setText(items.get(mPosition).getStatusStr());
        // Codes "1" and "4" and any unmatched code share one style, "2" has its own colors, and
        // "3" and "5" share a third. Only "3" labels the enter button for replay; every other code
        // labels it for entering the live session.
        switch (items.get(mPosition).getStatusResult()){
            case "1":
                holder.statusText.setTextColor(Color.parseColor("#FC7059"));
                holder.statusText.setBackgroundColor(Color.parseColor("#FEF0EE"));
                holder.enterButton.setText("进入直播");
                break;
            case "2":
                holder.statusText.setTextColor(Color.parseColor("#22A3FB"));
                holder.statusText.setBackgroundColor(Color.parseColor("#E7F6FE"));
                holder.enterButton.setText("进入直播");
                break;
            case "3":
                holder.statusText.setTextColor(Color.parseColor("#999999"));
                holder.statusText.setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.enterButton.setText("录播回放");
                break;
            case "4":
                holder.statusText.setTextColor(Color.parseColor("#FC7059"));
                holder.statusText.setBackgroundColor(Color.parseColor("#FEF0EE"));
                holder.enterButton.setText("进入直播");
                break;
            case "5":
                holder.statusText.setTextColor(Color.parseColor("#999999"));
                holder.statusText.setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.enterButton.setText("进入直播");
                break;
            default:
                holder.statusText.setTextColor(Color.parseColor("#FC7059"));
                holder.statusText.setBackgroundColor(Color.parseColor("#FEF0EE"));
                holder.enterButton.setText("进入直播");
                break;
        }
        // A cover loads only for a non-empty URL; otherwise the image view is not touched. Glide
        // caches the source data on disk, rounds the corners with radius 5 and shows the default
        // cover while loading.
        if (!TextUtils.isEmpty(items.get(mPosition).getImageUrl())) {
            Glide.with(context)
                    .load(items.get(mPosition).getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new RoundedCornersTransformation(context, 5))
                    .placeholder(R.mipmap.ic_live_kb_default)
                    .into(holder.coverImage);
        }
        // Type codes are 0 for the whole card, 1 for the detail button, 2 for replay, 3 for the
        // enter button and 4 for the apply area. The rapid-click hooks are empty here, so repeated
        // quick clicks have no effect.
        holder.itemLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onItemClick(0,mPosition);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.detailButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onItemClick(1,mPosition);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.replayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onItemClick(2,mPosition);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        //报名状态 1已报名 2未报名
        if("2".equals(items.get(mPosition).getIsApply())){
            // For "2" the apply area is shown, and for "1" it is hidden. Any other value leaves
            // both the area and the label as they were.
            holder.applyLayout.setVisibility(View.VISIBLE);
            holder.applyStatusText.setText("未报名");
            holder.applyStatusText.setTextColor(Color.parseColor("#FC7059"));
            holder.applyStatusText.setBackgroundColor(Color.parseColor("#FEF0EE"));
        }else if ("1".equals(items.get(mPosition).getIsApply())){
            holder.applyLayout.setVisibility(View.GONE);
            holder.applyStatusText.setText("已报名");
            holder.applyStatusText.setTextColor(Color.parseColor("#5071AB"));
            holder.applyStatusText.setBackgroundColor(Color.parseColor("#E8ECF4"));
        }

        // The enter button reports type 3 whatever its label says, so the caller must read the
        // item's status itself to tell entering live from replay.
        holder.enterButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onItemClick(3,mPosition);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // Reports type 4 with the bound position.
        holder.applyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onItemClick(4,mPosition);
            }

            @Override
            protected void onRapidClick() {

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs against it.
        return items == null ? 0 : items.size();
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat itemLayout;
        TextView titleText,summaryText,statusText,applyStatusText,applyLayout,replayButton,detailButton,enterButton;
        ImageView coverImage;
        LiveViewHolder(View view) {
            super(view);
            itemLayout=view.findViewById(R.id.item_layout);
            titleText=view.findViewById(R.id.live_title_item_im);
            summaryText=view.findViewById(R.id.live_summary_item_im);
            coverImage=view.findViewById(R.id.live_image_item_im);
            statusText=view.findViewById(R.id.live_status_item_im);
            applyStatusText=view.findViewById(R.id.apply_status_item_im);
            applyLayout=view.findViewById(R.id.item_btn_layout_tv);
            replayButton=view.findViewById(R.id.play_replay_btn_tv);
            detailButton=view.findViewById(R.id.view_detail_btn_tv);
            enterButton=view.findViewById(R.id.enter_btn_tv);
        }
    }
}
