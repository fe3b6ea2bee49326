/*
 * Lists labelled flags in a RecyclerView, where a tap makes the tapped item the enabled one and
 * reports its value and key to OnChatSelectedListener. The adapter mutates the enabled flags of
 * the list passed to the constructor, which it keeps by reference. Once a listener is set, it
 * redraws all rows after each tap so the icons follow the flags.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.model.LabeledFlag;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<LabeledFlag> items;

    private ChatListAdapter.OnChatSelectedListener listener;

    public ChatListAdapter(Context context, List<LabeledFlag> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ChatListAdapter.OnChatSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
        final LabeledFlag labeledFlag = items.get(position);
        // Row 0 always gets the highlight background; the icon state set here is replaced just
        // below by the item's own flag.
        if (position == 0) {
            chatViewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.vote_result_bg_color));
            chatViewHolder.selectedIcon.setSelected(true);
        }
        chatViewHolder.nameView.setText(labeledFlag.getKey());
        if (labeledFlag.isEnabled()) {
            chatViewHolder.selectedIcon.setSelected(true);
        } else {
            chatViewHolder.selectedIcon.setSelected(false);
        }
        chatViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing, neither flags nor display.
                if (listener != null) {
                    // Clears only the first enabled item it finds, so single selection holds only
                    // if at most one item was enabled before the tap. Tapping the enabled item
                    // clears it and then re-enables it.
                    for (LabeledFlag item: items) {
                        if (item.isEnabled()) {
                            item.setEnabled(false);
                            break;
                        }
                    }
                    labeledFlag.setEnabled(true);
                    // The listener is called before the redraw and sees the flags already updated.
                    listener.onSelected(labeledFlag.getValue(),labeledFlag.getKey());
                    notifyDataSetChanged();
                }
            }
        });
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout background;
        private TextView nameView;
        private ImageView selectedIcon;

        public ChatViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.fl_chat_item);
            nameView = itemView.findViewById(R.id.tv_chat_name);
            selectedIcon = itemView.findViewById(R.id.im_chat_selected);
        }
    }

    public interface OnChatSelectedListener {
        void onSelected(String value,String key);
    }
}
