/*
 * Lists word analysis rows in a RecyclerView. Each row shows the word text, its category joined to
 * its meaning, and a level as a percentage. Tapping a row reports the row position to the listener
 * set through setOnItemClickListener, and taps are ignored while no listener is set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SixInterfacesKdcBean;

import java.util.List;

/**
 * kdc分析
 *
 */
public class KdcAdapter extends RecyclerView.Adapter<KdcAdapter.KdcViewHolder> {
    private Context context;

    private List<SixInterfacesKdcBean.DataBean> items;
    private OnKdcItemClickListener clickListener;


    /**
     * The list must be non-null, because getItemCount reads its size directly.
     */
    public KdcAdapter(Context context, List<SixInterfacesKdcBean.DataBean> list) {

        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(KdcViewHolder holder, final int position) {
        SixInterfacesKdcBean.DataBean dataBean = items.get(position);
        holder.wordText.setText(dataBean.getText());

        // Category and meaning are joined with no separator between them.
        String text = dataBean.getCategory() + dataBean.getMeaning();

        holder.meaningText.setText(text);
        holder.meaningText.setVisibility(View.VISIBLE);

        // Levels above zero show as given, so 75 becomes "75%". Zero and negative levels all show
        // "0%".
        if (dataBean.getLevel() > 0) {
            holder.levelText.setText(dataBean.getLevel() + "%");
        } else {
            holder.levelText.setText("0%");
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is the one captured at bind time; it is not read again at click
                    // time.
                    clickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public KdcViewHolder onCreateViewHolder(ViewGroup paramVG, int paramInt) {
        // Inflating with no parent means the layout_* attributes on the row's XML root are not
        // applied, and the RecyclerView gives the row default layout parameters instead.
        View view = View.inflate(context, R.layout.item_question_anlaysis, null);

        KdcViewHolder vh = new KdcViewHolder(view);

        return vh;
    }

    public interface OnKdcItemClickListener {
        void onItemClick(int position);
    }


    public void setOnItemClickListener(OnKdcItemClickListener l) {
        this.clickListener = l;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class KdcViewHolder extends RecyclerView.ViewHolder {
        private TextView wordText;
        private TextView meaningText;
        private TextView levelText;
        private RelativeLayout itemLayout;


        public KdcViewHolder(View root) {
            super(root);
            wordText = root.findViewById(R.id.tv_kdc_word);
            meaningText = root.findViewById(R.id.tv_kdc_meaning);
            levelText = root.findViewById(R.id.tv_kdc_level);
            itemLayout = root.findViewById(R.id.rl_kdc_item_layout);


        }
    }

}
