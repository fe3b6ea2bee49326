/*
 * Fills a list widget with rows for EyeImageBean entries. Each row shows a coloured eye icon
 * chosen purely by position, a label visible only on the first row, and a check mark when the bean
 * reports it is selected. The bean itself drives only the check mark; the icon depends on the
 * position alone. Rows are recycled through a holder kept in the view's tag.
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
import com.brivetro.student1.entity.EyeImageBean;

import java.util.ArrayList;
import java.util.List;

public class EyeImageAdapter extends BaseAdapter {


    /**
     * The constructor replaces this initial empty list with its argument.
     */
    private List<EyeImageBean> eyeImages = new ArrayList<EyeImageBean>();
    private LayoutInflater inflater;

    public EyeImageAdapter(List<EyeImageBean> list, Context ctx){
        eyeImages = list;
        inflater = LayoutInflater.from(ctx);
    }
    @Override
    public int getCount() {
        return eyeImages.size();
    }

    @Override
    public Object getItem(int position) {
        return eyeImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The bean is read before the recycling branch because only its selected flag is needed, after
     * the holder is resolved.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EyeViewHolder holder = null;
        EyeImageBean bean = eyeImages.get(position);

        if(convertView == null){
            holder = new EyeViewHolder();
            convertView = inflater.inflate(R.layout.item_image_theme, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        }else {
            holder = (EyeViewHolder) convertView.getTag();
        }

        // Both branches set the visibility, because a recycled view that last showed position 0
        // would otherwise keep its label.
        if(position == 0){
            holder.label.setVisibility(View.VISIBLE);
        }else{
            holder.label.setVisibility(View.GONE);
        }

        // Icons are fixed per position. For example, position 2 always gets eye_purple, whatever
        // its bean holds. The chain covers positions 0 through 5.
        if(position == 0){
            holder.icon.setImageResource(R.drawable.eye_orange);
        }else if(position == 1){
            holder.icon.setImageResource(R.drawable.eye_blue);
        }else if(position == 2){
            holder.icon.setImageResource(R.drawable.eye_purple);
        }
        else if(position == 3){
            holder.icon.setImageResource(R.drawable.eye_green);
        }
        else if(position == 4){
            holder.icon.setImageResource(R.drawable.eye_cyan);
        }
        else if(position == 5){
            holder.icon.setImageResource(R.drawable.eye_yellow_green);
        }
        // The check mark is set in both branches so a recycled row does not keep a previous row's
        // selection state.
        if(bean.isSelect()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
    private class EyeViewHolder{
        ImageView icon;
        TextView label;
        ImageView selectedIcon;
    }

}
