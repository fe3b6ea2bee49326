/*
 * Binds message detail entries into RecyclerView cards showing a reformatted start time, title,
 * summary, an image whose slot depends on the entry's model number, and a button label read from
 * the entry's JSON event data. A tap on a card is forwarded to the event listener with event type
 * 1 or 2 and the bound position, and a long press to the long-click listener. The click listener
 * is attached only if it is set before the row is bound. The long-click handler calls its listener
 * directly, so setOnEventLongClickListener must run before any card is long-pressed.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.MessageDetailBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.DetailViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnEventClickListener listener;
    private OnEventLongClickListener longListener;
    private List<MessageDetailBean> details;

    public MessageDetailAdapter(Context context, List<MessageDetailBean> messageDetailBeans)
    {
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.details=messageDetailBeans;
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {

        // The position argument is replaced by the holder's adapter position and captured as final
        // p, so the click handlers below report that value.
        final int p=position=holder.getAdapterPosition();

        // Start times arrive in the first pattern and are shown in the second, which keeps the
        // same fields but adds year, month and day markers; the result is padded with a space on
        // each side.
        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);

        try {
            String startTime=details.get(p).getStartTime();
            Date date=simpleDateFormat1.parse(startTime);
            startTime=simpleDateFormat2.format(date);
            holder.startTime.setText(" "+startTime+" ");
        } catch (ParseException e) {
            // If parsing fails, the start time view keeps whatever text it already had.
            e.printStackTrace();
        }

        // Model number 1120 shows the URL in the second image slot, 1310 hides both images, 1530
        // uses the first image slot, and any other number only hides the first image.
        switch (details.get(p).getModelNum())
        {
            case 1120:
                // Only an empty string counts as no image; a null URL is not equal to "", so it
                // takes the loading branch.
                if(!"".equals(details.get(p).getImageUrl()))
                {
                    holder.image.setVisibility(View.GONE);
                    holder.secondImage.setVisibility(View.VISIBLE);

                    Glide.with(context).load(details.get(p).getImageUrl())
                            .into(holder.secondImage);
                }
                else
                {
                    holder.image.setVisibility(View.GONE);
                    holder.secondImage.setVisibility(View.GONE);
                }
                // For model 1120 the summary and the first image are always hidden, whatever the
                // URL.
                holder.summary.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);

                break;
            case 1310:
                holder.image.setVisibility(View.GONE);
                holder.secondImage.setVisibility(View.GONE);

                break;
            case 1530:
                if(!"".equals(details.get(p).getImageUrl()))
                {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.secondImage.setVisibility(View.GONE);

                    Glide.with(context).load(details.get(p).getImageUrl())
                            .into(holder.image);
                }
                else
                {
                    holder.image.setVisibility(View.GONE);
                }
                break;
            default:
                holder.image.setVisibility(View.GONE);

        }

        holder.title.setText(details.get(p).getTitle());

        holder.summary.setText(details.get(p).getSummary());

        String eventData=details.get(p).getEventData();

        if(eventData!=null)
        {
            try {
                JSONObject object=new JSONObject(eventData);

                // optString returns an empty string when the key is missing, so the label is
                // blanked rather than left stale.
                String buttonText=object.optString("buttontitle");//事件按钮标题

                holder.buttonText.setText(buttonText);

                // With no listener set at bind time, the card gets no new click handler.
                if(listener!=null)
                {
                    // Event type 1 reports 1 to the listener, and every other event type reports
                    // 2.
                    if(1==details.get(p).getEventType())
                    {
                        holder.card.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                listener.onEvent(1,p);
                            }
                        });
                    }
                    else
                    {
                        holder.card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onEvent(2,p);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON skips both the label and the click handler for this card.
                e.printStackTrace();
            }

        }
        else
        {
            // Entries without event data hide the button label.
            holder.buttonText.setVisibility(View.GONE);
        }

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The listener's return value decides whether the long press is consumed.
                return longListener.onEventLongClick(holder,p);
            }
        });
    }

    @Override
    public MessageDetailAdapter.DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the card's layout params come from the
        // RecyclerView.
        View view=inflater.inflate(R.layout.item_message_detail,parent,false);
        return new DetailViewHolder(view);
    }

    public void setOnEventClickListener(OnEventClickListener listener)
    {
        this.listener=listener;
    }

    public void setOnEventLongClickListener(OnEventLongClickListener longListener)
    {
        this.longListener=longListener;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView startTime;
        CardView card;
        ImageView image;
        TextView title;
        ImageView secondImage;
        TextView summary;
        TextView buttonText;

        DetailViewHolder(View view)
        {
            super(view);
            startTime=view.findViewById(R.id.start_time);
            card=view.findViewById(R.id.card);
            image=view.findViewById(R.id.image);
            title=view.findViewById(R.id.title);
            secondImage=view.findViewById(R.id.second_image);
            summary=view.findViewById(R.id.summary);
            buttonText=view.findViewById(R.id.button_text);
        }

    }

    /**
     * Receives 1 or 2 as chosen in onBindViewHolder, plus the row position.
     */
    public interface OnEventClickListener
    {
        void onEvent(int eventType,int position);
    }

    public interface OnEventLongClickListener
    {
        /**
         * Receives the bound holder and its position; returning true consumes the long press.
         */
        boolean onEventLongClick(RecyclerView.ViewHolder holder,int position);
    }

}
