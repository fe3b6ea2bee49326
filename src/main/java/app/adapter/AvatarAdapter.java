/*
 * Shows a set of avatar images in a RecyclerView and reports which one the user taps. Each row
 * binds the image resource of one AvatarGroupBean. A tap passes that bean's id, not its row
 * position, to the listener set through setOnAvatarClickListener, and taps are ignored while no
 * listener is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ChangeHeadPortraitActivity;
import com.brivetro.student1.entity.AvatarGroupBean;

import java.util.List;

/**
 * 定制选择头像的adapter
 *
 */
public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {

	private static final String TAG = ChangeHeadPortraitActivity.class.getSimpleName();
	private List<AvatarGroupBean> avatars;
	private Context context;
	private OnAvatarClickListener clickListener;

	public interface OnAvatarClickListener {
		void onAvatarClick(int id);
	}


	/**
	 * The list is stored, not copied. A null list gives zero rows.
	 */
	public AvatarAdapter(Context context, List<AvatarGroupBean> list) {
		this.context = context;
		this.avatars = list;
	}

	@Override
	public void onBindViewHolder(AvatarHolder paramVH, final int position) {
		paramVH.avatarImage.setImageResource(avatars.get(position).getGroup_image());
		paramVH.avatarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so a listener set after binding still
				// receives taps on rows already shown.
				if (clickListener != null) {
					clickListener.onAvatarClick(avatars.get(position).getId());
				}
			}
		});

	}

	@Override
	public AvatarHolder onCreateViewHolder(ViewGroup paramVG, int paramInt) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_change_head, paramVG, false);
		AvatarHolder vh = new AvatarHolder(view);
		return vh;
	}

	public void setOnAvatarClickListener(OnAvatarClickListener l) {
		this.clickListener = l;
	}

	@Override
	public int getItemCount() {
		return avatars == null ? 0 : avatars.size();
	}

	class AvatarHolder extends RecyclerView.ViewHolder {

		private ImageView avatarImage;

		public AvatarHolder(View view) {
			super(view);
			avatarImage = (ImageView) view.findViewById(R.id.item_avatar_group);
		}
	}
}
