/*
 * Shows a list of hand-raise entries, each with a name and a stage icon, and lets a tap put that
 * peer on stage. How each row looks depends on whether its peer id is a key in
 * LiveRoomObserver.usersByPeerId, which this adapter reads but never writes. A tap asks
 * CHRoomInterface to set the peer's publishstate property to 1 for all room members, then redraws
 * every row. The list is held by reference, not copied, so a replacement list must go through
 * setItems to be shown.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.model.HandItem;
import com.daldatia.manage.LiveRoomObserver;
import com.ralvovo.util.ViewUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.quabetra.parse.toast.ToastUtil;
import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HandNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller and may be null, in which case the list shows no rows.
     */
    private ArrayList<HandItem> items;

    public HandNumAdapter(Context context, ArrayList<HandItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the reference and redraws every row, since the old and new lists are never compared.
     */
    public void setItems(ArrayList<HandItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandNumViewHolder viewHolder = (HandNumViewHolder) holder;
        HandItem item = items.get(position);
        if (item != null) {
            viewHolder.nameView.setText(item.getName());
            // A peer id found in usersByPeerId marks the peer as already on stage, giving it the
            // stage image and a ch_color3 name. Otherwise both the icon and the name use
            // ch_color4.
            if(LiveRoomObserver.usersByPeerId.containsKey(item.getPeerId())) {
                viewHolder.stageView.setImageResource(R.mipmap.icon_stage_but);
                viewHolder.nameView.setTextColor(SkinCompatResources.getColor(context, R.color.ch_color3));
            }else {
                int color = SkinCompatResources.getColor(context, R.color.ch_color4);
                ViewUtils.tintImageWithColor(viewHolder.stageView, color);
                viewHolder.nameView.setTextColor(SkinCompatResources.getColor(context, R.color.ch_color4));
            }

            viewHolder.stageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capacity check runs first and applies to every tap. Once usersByPeerId
                    // holds getMaxVideo() entries, for example 6 of 6, a toast is shown and
                    // nothing is sent, even for a peer already on stage.
                    if (LiveRoomObserver.usersByPeerId.size() >= RoomConfig.getInstance().getMaxVideo()) {
                        ToastUtil.showToast(context, R.string.publish_tip);
                        return;
                    }

                    // Only peers not yet on stage get a request. A tap on a peer already on stage
                    // skips straight to the redraw.
                    if(!LiveRoomObserver.usersByPeerId.containsKey(item.getPeerId())) {
                        // When all audio is muted, the request also carries a mic object with mute
                        // set to 1 and the peer's existing afail value, so the peer goes on stage
                        // muted.
                        if (LiveRoomObserver.allAudioMuted) {
                            // publish with the microphone muted
                            RoomUser user = CHRoomInterface.getInstance().getUser(item.getPeerId());
                            if (user == null) {
                                // Without a room user there is no afail value to copy, so the tap
                                // ends here without a redraw.
                                return;
                            }
                            HashMap<String, Object> properties = new HashMap<>();
                            JSONObject object = new JSONObject();
                            try {
                                object.put("mute", 1);
                                object.put("afail", user.mic.afail);
                            } catch (JSONException e) {
                                // A failed put is only logged, and the request is still sent with
                                // whatever the object holds.
                                e.printStackTrace();
                            }
                            properties.put("publishstate", 1);
                            properties.put("mic", object);
                            CHRoomInterface.getInstance().changeUserProperty(user.peerId, BroadcastTarget.__all.name(), properties);
                        } else {
                            CHRoomInterface.getInstance().changeUserProperty(item.getPeerId(), BroadcastTarget.__all.name(), "publishstate", Integer.valueOf(1));
                        }
                    }
                    // Redraws all rows right after the request is sent. A row's look changes only
                    // once usersByPeerId itself holds the peer.
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hand_num_pop, parent, false);
        return new HandNumViewHolder(view);
    }


    /**
     * Holds one row's name text and stage icon, looked up once when the row view is created.
     */
    class HandNumViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView stageView;

        public HandNumViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hand_name);
            stageView = itemView.findViewById(R.id.iv_hand_stage);
        }
    }

}
