/*
 * Shows avatar images in a RecyclerView and tracks one selected position, marking that row with an
 * overlay image. A tap records the tapped position and reports it, with the avatar's id, to the
 * registered AvatarClickListener. The mark is drawn from selectedPosition during binding, so it
 * changes on screen only when rows are bound again. selectedPosition is -1 when nothing is
 * selected and can also be set through setSelectedPosition.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.AvatarBean;
import com.brivetro.student1.view.CircleImageView;

import java.util.List;

public class SelectableAvatarAdapter extends RecyclerView.Adapter<SelectableAvatarAdapter.AvatarViewHolder> {

    private Context context;
    private List<AvatarBean> avatars;
    private int selectedPosition = -1;
    private AvatarClickListener listener;

    public SelectableAvatarAdapter(Context context, List<AvatarBean> avatars) {
        this.context = context;
        this.avatars = avatars;

    }

    @Override
    public void onBindViewHolder(final AvatarViewHolder viewHolder, final int position) {
        // With a null or empty list nothing is bound; getItemCount returns 0 in that case, so this
        // is normally not reached.
        if(avatars != null && avatars.size() > 0){
            final AvatarBean avatarBean = avatars.get(position);
            // The stored value is used as a drawable resource id, not a URL.
            int url = avatarBean.getImageUrl();
            viewHolder.avatarImage.setImageResource(url);
            viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click stores the position captured when this row was bound.
                    selectedPosition = position;
                    if(listener != null)
                        listener.onAvatarClick(position, avatarBean.getId());
                }
            });

            // Resource id 0 clears the mark on rows that are not selected, so a recycled row drops
            // a stale mark.
            if(selectedPosition != -1 && selectedPosition == position)
                viewHolder.selectedMark.setImageResource(R.drawable.hat_mapp);
            else
                viewHolder.selectedMark.setImageResource(0);
        }

    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false applies the item layout's params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.user_avatar_item, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(view);
        return holder;
    }

    public void setOnAvatarClickListener(AvatarClickListener listener) {
        this.listener = listener;
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarImage;
        private ImageView selectedMark;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.avatar_image);
            selectedMark = (ImageView) itemView.findViewById(R.id.selected_mark);
        }

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return avatars == null ? 0 : avatars.size();
    }

    public interface AvatarClickListener {
        public void onAvatarClick(int position, int avatarId);
    }

}
