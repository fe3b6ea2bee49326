/*
 * Shows room notices as a list, each row with an icon, a time, the text and an on-demand
 * translation panel. A tap on a row's translate button either reuses a stored translation or sends
 * the notice text to a TranslationManager along with the row position. Emoji placeholders are
 * removed from the text before it is sent. The manager reports back through onMessage, which
 * stores the text in the item's tag, marks the item read and rebinds that row. The panel is
 * visible only while an item is read and has a non-empty tag.
 */
package com.daldatia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.animation.TranslationManager;
import com.daldatia.callback.OnMessageListener;
import com.daldatia.model.Notification;
import com.daldatia.model.Notification.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMessageListener {

    private Context context;

    /**
     * A private copy: the constructor and setItems copy elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<Notification> items = new ArrayList<>();


    /**
     * Owned by this adapter. Its results come back through onMessage because the constructor
     * registers this adapter as its listener.
     */
    private TranslationManager translator = new TranslationManager();

    public NoticeAdapter(Context context, List<Notification> notifications) {
        translator.setListener(this);
        this.context = context;
        items.clear();
        // addAll throws on a null list, so callers must pass an empty list rather than null.
        items.addAll(notifications);
    }

    /**
     * Rebuilds the copy in place and redraws every row.
     */
    public void setItems(List<Notification> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onMessage(int position, String message) {
        // A result is matched to a row by index alone. Positions past the current size, for
        // example after setItems shrank the list, are ignored, and entries that are not
        // NotificationItem are skipped.
        if (items.size() > position) {
            Notification item = items.get(position);
            if (item instanceof NotificationItem) {
                NotificationItem data = (NotificationItem) item;
                // Setting read together with the tag makes the next bind show the panel with the
                // translated text.
                data.setTag(message);
                data.setRead(true);
                notifyItemChanged(position);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Silences the lint warning about using position inside listeners. The translate click sends
     * the position captured at bind time, and onMessage later indexes the list with that same
     * value.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        // Every entry is cast to NotificationItem here, whereas onMessage checks the type first.
        NotificationItem item = (NotificationItem) items.get(position);
        // Only these two titles set an icon. For any other title the icon view is left as it was.
        if ("LiveNoticeBoard".equals(item.getTitle())) {
            viewHolder.noticeIcon.setImageResource(R.mipmap.icon_notion);
        } else if ("LiveNoticeInform".equals(item.getTitle())) {
            viewHolder.noticeIcon.setImageResource(R.mipmap.icon_notice_live);
        }

        viewHolder.timeText.setText(item.getFooter());
        viewHolder.contentText.setText(item.getSubtitle());

        // The panel needs both conditions. An unread item with a tag, such as one the user closed,
        // or a read item with no tag shows no panel.
        if (item.isRead() && !TextUtils.isEmpty(item.getTag())) {
            viewHolder.translateLayout.setVisibility(View.VISIBLE);
            viewHolder.translationText.setVisibility(View.VISIBLE);
            viewHolder.translationText.setText(item.getTag());
        } else {
            viewHolder.translateLayout.setVisibility(View.GONE);
            viewHolder.translationText.setVisibility(View.GONE);
        }

        viewHolder.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty tag means the notice was already translated, so the stored text is
                // shown again without a new request.
                if (!TextUtils.isEmpty(item.getTag())) {
                    item.setRead(true);
                    notifyItemChanged(position);
                } else {
                    // strip emoji placeholders such as [em_1] before translating
                    String chat = item.getSubtitle().replaceAll("(\\[em_)\\d{1}(\\])", "");
                    // The regex removes only single-digit codes: "Hi[em_3]!" becomes "Hi!", while
                    // "[em_12]" stays in the text.
                    translator.translate(position, chat);
                }
            }
        });

        viewHolder.translationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing read hides the panel on later binds but keeps the tag, so the next tap
                // reuses it. The layout is also hidden directly, so the row changes without a
                // rebind.
                item.setRead(false);
                viewHolder.translateLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classroom_notice, parent, false);
        return new NoticeViewHolder(view);
    }





    /**
     * Caches one row's views, looked up once when the row view is created.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        public ImageView translateButton;
        public TextView contentText;
        public TextView timeText;

        private LinearLayout translateLayout;
        private TextView translationText;
        private ImageView noticeIcon;
        private ImageView translationClose;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            translateLayout = itemView.findViewById(R.id.ys_class_notion_trans);
            translateButton = itemView.findViewById(R.id.notice_translate);
            contentText = itemView.findViewById(R.id.notice_content);
            LinearLayout layout = itemView.findViewById(R.id.ys_class_notion);
            translationText = itemView.findViewById(R.id.ys_tv_class_translater_content);
            translationClose = itemView.findViewById(R.id.ys_tv_class_translater_close);
            noticeIcon = itemView.findViewById(R.id.notice_icon);

            timeText = itemView.findViewById(R.id.tv_notice_time);

        }
    }


}
