/*
 * Fills a grid of knowledge points; each cell shows a name, a count and a percentage next to a
 * coloured indicator. getView inflates a cell only when none is recycled. At that moment it picks
 * the indicator colour from the position and stores a holder in the view's tag. Every call then
 * reads the holder back and writes the current item's texts.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.KgxxListBean;

import java.util.List;

/**
 * 知识点内容加载适配器
 */
public class KnowledgeGridAdapter extends BaseAdapter {

    private List<KgxxListBean.Gy> items;
    private Context context;
    public KnowledgeGridAdapter(List<KgxxListBean.Gy> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the view check, so both new and recycled cells show data for the
        // current position.
        KgxxListBean.Gy item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kgxx_lvitem, null);
            KnowledgeViewHolder holder = new KnowledgeViewHolder();
            holder.indicatorView = convertView.findViewById(R.id.indicator_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.percentageText = (TextView) convertView.findViewById(R.id.percentage_text);

            // Colours come in pairs: positions 0 and 1 share one, 2 and 3 the next, and so on up
            // to 11; position 12 and beyond all use the default colour. This runs only when a cell
            // is inflated. The cast requires the indicator's background to be a GradientDrawable;
            // any other drawable throws ClassCastException.
            switch (position){
                case 0:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#6fb689"));
                    break;
                case 1:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#6fb689"));
                    break;
                case 2:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#b5b26c"));
                    break;
                case 3:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#b5b26c"));
                    break;
                case 4:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#d29068"));
                    break;
                case 5:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#d29068"));
                    break;
                case 6:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#69b9b1"));
                    break;
                case 7:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#69b9b1"));
                    break;
                case 8:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#dc6c96"));
                    break;
                case 9:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#dc6c96"));
                    break;
                case 10:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#96ae54"));
                    break;
                case 11:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#96ae54"));
                    break;
                default:
                    ((GradientDrawable)holder.indicatorView.getBackground()).setColor(Color.parseColor("#6595c1"));
                    break;
            }

            convertView.setTag(holder);
        }
        // Both paths reach this point with a tagged view, so the holder lookup works for new and
        // recycled cells alike.
        KnowledgeViewHolder holder = (KnowledgeViewHolder) convertView.getTag();
        holder.nameText.setText(item.getMainName());
        holder.countText.setText(item.getCount()+"");
        // The percentage is shown as stored with "%" appended, so 35 becomes "35%"; the count is
        // turned into text by string concatenation.
        holder.percentageText.setText(item.getPercentage()+"%");
        return convertView;
    }

    /**
     * indicatorView is a plain View because only its background is used.
     */
    class KnowledgeViewHolder {
        View indicatorView;
        TextView nameText;
        TextView countText;
        TextView percentageText;
    }

}
