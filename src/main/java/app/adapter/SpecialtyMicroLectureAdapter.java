/*
 * Lists the micro-lectures of a specialty in a RecyclerView, one row per entry with its file name,
 * a VIP badge and a play button. Tapping the button builds a MicroLectureStudyData from that row's
 * entry and passes it to a MicroLectureHelper. The adapter creates that helper once and shares it
 * among all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.SmartSpecialtyBean;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

public class SpecialtyMicroLectureAdapter extends RecyclerView.Adapter<SpecialtyMicroLectureAdapter.MicroLectureHolder> {
    private Context context;
    private List<SmartSpecialtyBean.ItemsBean.WeikesBean> items;
    /**
     * Created in the constructor from the same context, so every row's play request goes through
     * this one instance.
     */
    private MicroLectureHelper helper;

    public SpecialtyMicroLectureAdapter(Context context, List<SmartSpecialtyBean.ItemsBean.WeikesBean> items) {
        this.context = context;
        this.items = items;
        helper = new MicroLectureHelper(context);
    }

    @Override
    public void onBindViewHolder(MicroLectureHolder holder, int position) {
        final SmartSpecialtyBean.ItemsBean.WeikesBean weikesBean = items.get(position);
        holder.titleText.setText(weikesBean.getFileName());
        // getIsvip must not return null, because equals is called on its result. Only the exact
        // string "1" shows the badge.
        if(weikesBean.getIsvip().equals("1")) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MicroLectureStudyData data = new MicroLectureStudyData();
                data.setTitle(weikesBean.getFileName());
                data.setMd5(weikesBean.getMd5());
                // The id arrives as a string and is parsed only when the button is tapped. A
                // non-numeric id therefore throws NumberFormatException at that moment, not during
                // binding.
                data.setId(Integer.parseInt(weikesBean.getMicrolectureId()));
                helper.playCourse(context,data);
            }
        });
    }

    @Override
    public MicroLectureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.microlesson_list_item4, null);
        return new MicroLectureHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class MicroLectureHolder extends RecyclerView.ViewHolder {
        private ImageView actionButton;
        private ImageView vipBadge;
        private TextView titleText;

        public MicroLectureHolder(View itemView) {
            super(itemView);
            actionButton = (ImageView) itemView.findViewById(R.id.r6);
            vipBadge = (ImageView) itemView.findViewById(R.id.nsa);
            titleText = (TextView) itemView.findViewById(R.id.zf1);
        }
    }
}
