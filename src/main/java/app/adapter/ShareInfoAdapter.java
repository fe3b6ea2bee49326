/*
 * Lists share targets as rows with a name and an icon, recycling rows through a ShareViewHolder
 * kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ShareInfoBean;

import java.util.List;

/**
 * 分享目标列表适配器
 */
public class ShareInfoAdapter extends BaseAdapter {
    private List<ShareInfoBean> shares;
    private LayoutInflater inflater;

    public ShareInfoAdapter(Context context, List<ShareInfoBean> shares) {
        this.shares = shares;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the AdapterView never asks getView for a row and getView
        // needs no null check of its own.
        return shares == null ? 0 : shares.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list, getItem returns null instead of throwing.
        return shares == null ? null : shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share, parent, false);
            holder = new ShareViewHolder();
            holder.icon = convertView.findViewById(R.id.share_icon_image);
            holder.nameText = convertView.findViewById(R.id.share_name_text);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        holder.nameText.setText(shares.get(position).getName());
        // getImage is used as a drawable resource id.
        holder.icon.setImageResource(shares.get(position).getImage());
        return convertView;
    }

    class ShareViewHolder {
        TextView nameText;
        ImageView icon;
    }
}
