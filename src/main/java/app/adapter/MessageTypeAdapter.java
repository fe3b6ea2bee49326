/*
 * Binds message categories into RecyclerView rows, each showing a logo loaded with Glide, an
 * unread badge, the category name, a summary and a shortened time. Tapping a row passes that
 * category's id and name to the listener. Every value is looked up through the holder's current
 * adapter position instead of the position argument.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.MessageTypeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageTypeAdapter extends RecyclerView.Adapter<MessageTypeAdapter.TypeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnTypeClickListener listener;
    private List<MessageTypeBean> messageTypes;

    public MessageTypeAdapter(Context context, List<MessageTypeBean> messageTypeBeans)
    {
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.messageTypes=messageTypeBeans;
    }

    @Override
    public void onBindViewHolder(MessageTypeAdapter.TypeViewHolder holder, int position) {
        // The handler reads the adapter position at tap time and calls the listener directly, so
        // setOnTypeClickListener must run before a row is tapped.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onTypeClick(messageTypes.get(holder.getAdapterPosition()).getTypeId(),messageTypes.get(holder.getAdapterPosition()).getTypeName());

            }
        });

        // The placeholder image is shown until the logo from the category's URL has loaded.
        Glide.with(context).load(messageTypes.get(holder.getAdapterPosition()).getLogoUrl()).placeholder(R.mipmap.message_notice_logo02).into(holder.logo);

        // A zero count hides the badge. A count below 99 is shown as the number, and 99 or more as
        // "99+", so 5 shows "5" and 150 shows "99+".
        if(messageTypes.get(holder.getAdapterPosition()).getShowBadgeNum()!=0)
        {
            holder.badge.setVisibility(View.VISIBLE);
            int number=messageTypes.get(holder.getAdapterPosition()).getShowBadgeNum();
           if(number<99)
           {
               holder.badge.setText(number+"");
           }
           else
           {
               holder.badge.setText("99+");
           }
        }
        else
        {
            holder.badge.setVisibility(View.GONE);
        }

        holder.title.setText(messageTypes.get(holder.getAdapterPosition()).getTypeName());

        holder.summary.setText(messageTypes.get(holder.getAdapterPosition()).getSummary());

        // Times arrive as year/month/day with seconds and are shown as month, day, hour and minute
        // only, dropping the year and seconds.
        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);

        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

        try {
            String time=messageTypes.get(holder.getAdapterPosition()).getTime();
            Date date=simpleDateFormat1.parse(time);

            time=simpleDateFormat2.format(date);

            holder.time.setText(time);

        } catch (ParseException e) {
            // On a parse failure the time view keeps its previous text.
            e.printStackTrace();
        }

    }

    @Override
    public MessageTypeAdapter.TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_message_type,parent,false);
        return new TypeViewHolder(view);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener)
    {
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return messageTypes.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView logo;
        TextView badge;
        TextView title;
        TextView time;
        TextView summary;

        TypeViewHolder(View view)
        {
            super(view);
            container=view.findViewById(R.id.container);
            logo=view.findViewById(R.id.logo);
            badge=view.findViewById(R.id.badge);
            title=view.findViewById(R.id.title);
            time=view.findViewById(R.id.time);
            summary=view.findViewById(R.id.summary);
        }

    }

    public interface OnTypeClickListener
    {
        /**
         * Receives the tapped category's id and name.
         */
        void onTypeClick(int typeId,String typeName);
    }

}
